/*
 * Draws a stage route and adds a speed-limit overspeed coloring mode on top of the route coloring
 * it inherits. In that mode the scale runs from zero to the stage's largest overspeed, and each
 * segment takes the overspeed at its starting index. Segments at or below zero are drawn black,
 * and the rest are colored on a green-to-red scale. drawPPs separately places icons for the start,
 * the official start, each route point and the end, but only for those near the map middle.
 */
package customviews.KarteDrawables;

import android.graphics.Color;

import customviews.KarteFahren;

import io.Helper;

import galriro.Etappe;
import galriro.Koordinate;
import galriro.Pointpoint;

public class EtappeDrawable extends StreckeDrawable{

    /**
     * When this is false, route points of type "Stop" get no icon.
     */
    private final boolean showStops;

    public EtappeDrawable(Etappe etappe, Etappe fullEtappe, boolean pShowStops){
        super(etappe, fullEtappe);
        showStops = pShowStops;
    }

    public Etappe getEtappe(){
        // Both getters read the full route held by the superclass.
        return (Etappe) super.getFullStrecke();
    }
    public Etappe getFullEtappe(){
        return (Etappe) super.getFullStrecke();
    }

    @Override
    public double[] getMinMaxValues(double[] preciserAlts) {
        if (coloringType == COLORING_BY_TEMPOLIMIT){
            return new double[]{0, getEtappe().getMaxOverspeedInKmH()};
        }else return super.getMinMaxValues(preciserAlts);
    }

    @Override
    public String getFormattedValueByType(double value){
        if (coloringType == COLORING_BY_TEMPOLIMIT){
            return Helper.formatDouble(value, 0, 0);
        }else return super.getFormattedValueByType(value);
    }

    @Override
    public double getValueByType(int lastIndex, int actIndex, double lastDist, double actDist, double[] preciserAlts){
        if (coloringType == COLORING_BY_TEMPOLIMIT){
            // Only lastIndex is used, so a segment takes the overspeed at its first point.
            return getFullEtappe().getOverspeedInKmH(lastIndex, false);
        }else return super.getValueByType(lastIndex, actIndex, lastDist, actDist, preciserAlts);
    }

    @Override
    public int getColorByValue(double[] minMax, double value, boolean isForeground){
        if (coloringType == COLORING_BY_TEMPOLIMIT){
            if (value <= 0){
                // A value with no overspeed, including a negative one, is drawn black instead of
                // taking a scale color.
                return Color.BLACK;
            }else {
                return Helper.getColorIntByScale(Helper.MAXCOUNT_COLORS, Helper.CIRCLE_COLOR_GREEN, Helper.CIRCLE_COLOR_RED, true, minMax[0], minMax[1], value);
            }
        }else return super.getColorByValue(minMax, value, isForeground);
    }


    public void drawPPs(KarteFahren karteFahren) {
        if (karteFahren == null || !karteFahren.mayDraw()) return;
        if (getFullEtappe() == null) return;

        int maxEntfernung = karteFahren.getMaxEntfernung();

        // Three extra slots hold the start, the official start and the end around the route
        // points. With two route points the waypoint numbers are 0, oswp, pp0, pp1 and the last
        // waypoint index.
        int [] wpnrs = new int[getFullEtappe().pointpoints.size()+3];
        String [] types = new String[getFullEtappe().pointpoints.size()+3];
        String [] kats = new String[getFullEtappe().pointpoints.size()+3];
        wpnrs[0] = 0;
        types[0] = "Anfang";
        kats[0] = "-";
        wpnrs[1] = getFullEtappe().oswp;
        types[1] = "Offizieller Start";
        kats[1] = "-";
        int i = 0;
        while (i < getFullEtappe().pointpoints.size()){
            wpnrs[i+2] = getFullEtappe().pointpoints.get(i).wp;
            types[i+2] = getFullEtappe().pointpoints.get(i).type;
            kats[i+2] = getFullEtappe().pointpoints.get(i).kategorie;
            i++;
        }
        wpnrs[wpnrs.length-1] = getWaypoints().size()-1;
        types[wpnrs.length-1] = "Ende";
        kats[wpnrs.length-1] = "-";

        for (i=0; i<wpnrs.length; i++){
            // An icon is drawn only for a point closer to the map middle than the map's maximum
            // distance, and the icon is chosen by type and category.
            if (showStops || !types[i].equals("Stop"))
            if (karteFahren.middle.getDist(getWaypoints().get(wpnrs[i])) < maxEntfernung)
                karteFahren.drawDrawable(getWaypoints().get(wpnrs[i]), karteFahren.ppIconSize, karteFahren.getActivity().packageGetter.ladeIcon(
                        karteFahren.getActivity().getMyVM().userProfil, Pointpoint.getIconName(types[i], kats[i])));
        }
    }


}
