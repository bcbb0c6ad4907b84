/*
 * Draws a recorded track on the map by passing its trackpoints to the shared coordinate-list
 * drawing, and supplies the numbers behind the speed, effort and time coloring modes.
 * getMinMaxValues gives the scale range, getValueByType gives the value of one segment between two
 * indices, getFormattedValueByType labels it and getColorByValue picks the color. Any other mode
 * falls through to KooListDrawable. Every mode reads the trackpoints of the held recording.
 */
package customviews.KarteDrawables;

import android.graphics.Color;

import datastructures.MyTime;

import io.Helper;

import java.util.ArrayList;

import galriro.Aufzeichnung;
import galriro.Koordinate;
import galriro.Trackpoint;

public class AufzeichnungDrawable extends KooListDrawable{

    public Aufzeichnung aufzeichnung;

    public AufzeichnungDrawable(Aufzeichnung pAufzeichnung){
        aufzeichnung = pAufzeichnung;
        // The default line color is opaque blue.
        super.defaultColor = Color.argb(255, 0, 0, 255);
    }
    public ArrayList<? extends Trackpoint> getTrackpoints(){
        // Returns null when no recording is set, and the coloring methods below index into this
        // list, so they need a recording.
        return aufzeichnung == null ? null : aufzeichnung.trackpoints;
    }

    @Override
    public ArrayList<? extends Koordinate> getKoos() {
        return getTrackpoints();
    }

    @Override
    public double[] getMinMaxValues(double[] preciserAlts) {
        // An index of -1 means no bound was chosen, so the range falls back to the first or last
        // trackpoint.
        int firstKooIndex = (firstIndex != -1) ? firstIndex : 0;
        int secondKooIndex = (secondIndex != -1) ? secondIndex : getKoos().size() - 1;
        if (coloringType == COLORING_BY_SPEED){
            return Trackpoint.getVariancedSpeedIntervall(getTrackpoints(), firstKooIndex, secondKooIndex);
        }else if (coloringType == COLORING_BY_LEISTUNG){
            return Trackpoint.getVariancedFactorIntervall(getTrackpoints(), preciserAlts, 0, firstKooIndex, secondKooIndex);
        }else if (coloringType == COLORING_BY_TIME){
            // Time mode measures from the first trackpoint, not from the range start. With times
            // 40, 100 and 160 at indices 0, 1 and 2 and a range of 1..2, the scale runs from 60 to
            // 120.
            return new double[]{getTrackpoints().get(firstKooIndex).getTime() - getTrackpoints().get(0).getTime(), getTrackpoints().get(secondKooIndex).getTime() - getTrackpoints().get(0).getTime()};
        }else return super.getMinMaxValues(preciserAlts);
    }

    @Override
    public String getFormattedValueByType(double value){
        if (coloringType == COLORING_BY_SPEED){
            return Trackpoint.inKmProHValue(value);
        }else if (coloringType == COLORING_BY_LEISTUNG){
            // Effort values are scaled by 100 before formatting.
            return Helper.formatDouble(value*100, 0, 1);
        }else if (coloringType == COLORING_BY_TIME){
            // Adding 0.5 before the cast rounds a non-negative value to the nearest whole unit, so
            // 59.6 becomes 60.
            return MyTime.printHMSString((long)(0.5+value));
        }else return super.getFormattedValueByType(value);
    }

    public double getValueByType(int lastIndex, int actIndex, double lastDist, double actDist, double[] preciserAlts){
        if (coloringType == COLORING_BY_SPEED){
            return Trackpoint.getAvgSpeed(getTrackpoints(), lastIndex, actIndex);
        }else if (coloringType == COLORING_BY_LEISTUNG){
            return Trackpoint.getAvgFactor(getTrackpoints(), preciserAlts, 0, lastIndex, actIndex);
        }else if (coloringType == COLORING_BY_TIME){
            // A segment's time is the mean of its two endpoint times minus the first trackpoint's
            // time, so times of 100 and 110 with a start of 40 give 65.
            return (getTrackpoints().get(lastIndex).getTime()+getTrackpoints().get(actIndex).getTime())/2.0 - getTrackpoints().get(0).getTime();
        }
        else return super.getValueByType(lastIndex, actIndex, lastDist, actDist, preciserAlts);
    }

    @Override
    public int getColorByValue(double[] minMax, double value, boolean isForeground){
        // Every branch hands over to the superclass color scale, so only the value and range
        // differ per mode.
        if (coloringType == COLORING_BY_SPEED){
            return super.getColorByValue(minMax, value, isForeground);
        }else if (coloringType == COLORING_BY_LEISTUNG){
            return super.getColorByValue(minMax, value, isForeground);
        }else if (coloringType == COLORING_BY_TIME){
            return super.getColorByValue(minMax, value, isForeground);
        }
        else return super.getColorByValue(minMax, value, isForeground);
    }


}
