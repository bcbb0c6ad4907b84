/*
 * Draws an elevation profile as a custom Android view, either of the waypoints of the full Strecke
 * or of a list of trackpoints, as chosen by fokus. onDraw computes altitudes for the whole list,
 * their min and max over the visible index range, and a pixel-per-meter scale. It then draws
 * horizontal guide lines, filled coloured segments, Pointpoint markers when fokus is STRECKE, and
 * optionally a legend. Segment colours come from three helpers switched on coloringType:
 * getMinMaxValues gives the scale range, getValueByType the per-segment value and
 * getColorByTypeAndValue the colour. The can field holds the canvas only during onDraw, so every
 * draw helper depends on being called from there.
 */
package customviews;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.example.radiusgo.R;

import datastructures.MyTime;

import general.FragmentContentActivity;

import io.Helper;

import java.util.ArrayList;

import galriro.Etappe;
import galriro.Koordinate;
import galriro.Pointpoint;
import galriro.Strecke;
import galriro.Trackpoint;
import galriro.Waypoint;

public class Profil extends View{
    private final Paint hoehenlinien = new Paint();
    /**
     * Selects which COLORING_* metric colours the segments; COLORING_NO makes getMinMaxValues
     * return null, so every segment gets defaultColor.
     */
    public int coloringType = COLORING_BY_PERCENT;
    private int defaultColor = Color.BLACK;
    /**
     * STRECKE draws the waypoints of fullStrecke; any other value draws trackpoints.
     */
    public int fokus = STRECKE;
    /**
     * When false, only indices firstIndex..secondIndex are drawn, and the x scale spans just that
     * range.
     */
    public boolean showAllWhenAbschnitt = true; //oder nur farbig markierter Abschnitt gezeigt?
    public boolean showLegende = false;

    /**
     * Assigned at the start of onDraw and read by drawText, drawHoehenlinien, drawProfil, drawPPs
     * and drawLegende.
     */
    private Canvas can;
    /**
     * Read for street-type colouring and, through getEtappe, for the tempolimit scale maximum;
     * fullStrecke supplies the waypoints and Pointpoints.
     */
    private Strecke strecke = null;
    private Strecke fullStrecke = null;
    private ArrayList<? extends Trackpoint> trackpoints = null;

    public final static int COLORING_NO = -1, COLORING_BY_ALT = 0, COLORING_BY_PERCENT = 1, COLORING_BY_DIST = 2, COLORING_BY_STREET_TYPE = 3,
            COLORING_BY_TEMPOLIMIT = 4, COLORING_BY_SPEED = 5, COLORING_BY_LEISTUNG = 6, COLORING_BY_TIME = 7;
    public final static int STRECKE = 0, AUFZEICHNUNG = 1;
    /**
     * Index at which a full-height vertical line is drawn; a value that matches no drawn index
     * draws no line.
     */
    public int actIndex = -1;
    private final Paint actPaint = new Paint();
    /**
     * Bounds of the highlighted section: segments ending at k with firstIndex < k <= secondIndex
     * are drawn opaque, and drawPPs shows only markers whose waypoint index lies in [firstIndex,
     * secondIndex], so with both at -1 no marker is drawn.
     */
    public int firstIndex = -1, secondIndex = -1;

    private final Paint ppLinePaint = new Paint();
    private boolean showStops;
    /**
     * Edge length in pixels of each square marker icon; it also sets the gap used when stacking
     * overlapping icons.
     */
    private int ppIconSize = 50;

    public Profil(Context c){
        super(c);
        // In the layout editor the paints are left at their defaults, because normalMode needs the
        // hosting activity and app colours.
        if(isInEditMode()) return;
        normalMode();
    }
    public Profil(Context c, AttributeSet attributeSet){
        super(c,attributeSet);
        if(isInEditMode()) return;
        normalMode();
    }
    public Profil(Context c, AttributeSet attributeSet, int defStyleAttr){
        super(c,attributeSet,defStyleAttr);
        if(isInEditMode()) return;
        normalMode();
    }

    private ArrayList<? extends Koordinate> getKoosByFokus(){
        return (fokus==STRECKE) ? getWaypoints() : trackpoints;
    }
    public void setStrecke(Strecke pStrecke, Strecke pFullStrecke){
        strecke = pStrecke;
        fullStrecke = pFullStrecke;
    }
    private ArrayList<Waypoint> getWaypoints() {
        return fullStrecke != null ? fullStrecke.waypoints : null;
    }
    public void setTrackpoints(ArrayList<? extends Trackpoint> tps){
        // A null argument is ignored, so the previous list stays in use.
        if(tps != null) trackpoints = tps;
    }

    private int getStartingIndex(){
        // Both bounds are inclusive indices into the list chosen by fokus.
        return showAllWhenAbschnitt ? 0 : firstIndex;
    }
    private int getEndingIndex(){
        return showAllWhenAbschnitt ? getKoosByFokus().size()-1 : secondIndex;
    }
    private Etappe getEtappe() {
        // Returns null whenever strecke is not an Etappe, so callers that need Etappe data get
        // nothing to work with.
        return strecke != null && (strecke instanceof Etappe) ? (Etappe)strecke : null;
    }
    private Etappe getFullEtappe() {
        return fullStrecke != null && (fullStrecke instanceof Etappe) ? (Etappe)fullStrecke : null;
    }

    public void setPointpoints(boolean pShowStops, int pPPIconSize){
        showStops = pShowStops;
        ppIconSize = pPPIconSize;
    }

    /**
     * Unwraps the ContextWrapper chain until it reaches a FragmentContentActivity, and returns
     * null if the chain holds none.
     */
    private FragmentContentActivity getActivity() {
        Context context = getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof FragmentContentActivity) return (FragmentContentActivity)context;
            context = ((ContextWrapper)context).getBaseContext();
        }
        return null;
    }

    /**
     * The same size serves as stroke width and text size.
     */
    private void setSTDPaint(Paint pPaint, int size, int color, boolean fill){
        pPaint.setColor(color);
        pPaint.setStyle(fill ?  Paint.Style.FILL_AND_STROKE : Paint.Style.STROKE);
        pPaint.setAntiAlias(true);
        pPaint.setStrokeWidth(size);
        pPaint.setStrokeJoin(Paint.Join.ROUND);
        pPaint.setStrokeCap(Paint.Cap.ROUND);
        pPaint.setTextSize(size);
    }
    private void normalMode(){
        // defaultColor is what getColorByTypeAndValue returns when there is no value range.
        defaultColor = ContextCompat.getColor(getActivity(), R.color.main_color);
        setSTDPaint(hoehenlinien, 1, Color.rgb(100,100,100), false);
        setSTDPaint(ppLinePaint, 3, ContextCompat.getColor(getActivity(),R.color.black), false);
        setSTDPaint(actPaint,1, ContextCompat.getColor(getContext(), R.color.black), false);
    }

    private void drawText(String text, float x, float y, Paint paint) {
        if (! paint.isAntiAlias()) paint.setAntiAlias(true);

        float baseline = -paint.ascent(); // ascent() is negative
        int width = (int) (paint.measureText(text) + 0.5f); // round
        int height = (int) (baseline + paint.descent() + 0.5f);

        // Rendering into a bitmap sized to the text box lets the text be centred on (x, y) instead
        // of anchored at its baseline; a 40×20 bitmap for x=100, y=50 is drawn with its top-left
        // at (80, 40).
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas myCanvas = new Canvas(bitmap);
        myCanvas.drawText(text, 0, baseline, paint);

        final Matrix matrix = new Matrix(); // transformation matrix initialized to identity (no change)
        matrix.reset();
        matrix.postTranslate((float)(-bitmap.getWidth()/2.0), (float)(-bitmap.getHeight()/2.0)); // center the bitmap on the origin
        matrix.postTranslate(x,y); // move the centered bitmap to the target position

        can.drawBitmap(bitmap, matrix, null);
    }
    private int getX(double actDist, double pixelPerMeter){
        // Maps a distance into 5%–95% of the width; with width 1000 over 5000 m, pixelPerMeter is
        // 0.2, and 2500 m gives 2500*0.2*0.9+50 = 500.
        return (int)(actDist * pixelPerMeter * 0.9 + getWidth() * 0.05);
    }
    private int getY(double[] preciseAlts, int pos, double minAlt, double maxAlt){
        // Puts minAlt at 95% of the height and maxAlt at 35%; with height 400, minAlt maps to
        // y=380 and maxAlt to 380-240 = 140.
        return (int) (getHeight() * 0.95 - getHeight() * 0.6 * (preciseAlts[pos] - minAlt) / (maxAlt - minAlt));
    }

    /**
     * Returns the [min, max] colour scale, or null for COLORING_NO. Slots that no branch sets stay
     * 0, so DIST, TEMPOLIMIT and TIME scale from 0. STREET_TYPE keeps [0, 0], as do SPEED,
     * LEISTUNG and TIME when fokus is STRECKE, which makes drawLegende skip the legend.
     */
    private double[] getMinMaxValues(double[] preciseAlts, double minAlt, double maxAlt){
        double[] minMaxAvgValues = null;
        if(coloringType != COLORING_NO){
            minMaxAvgValues = new double[2];
            if(coloringType == COLORING_BY_ALT){
                minMaxAvgValues[0] = minAlt;
                minMaxAvgValues[1] = maxAlt;
            }else if(coloringType == COLORING_BY_PERCENT){
                // For these branches the Koordinate and Trackpoint helpers replace the whole array
                // with their own result.
                minMaxAvgValues = Koordinate.getVariancedSteigungIntervall(getKoosByFokus(), preciseAlts,0,getStartingIndex(), getEndingIndex());
            }else if(coloringType == COLORING_BY_DIST){
                minMaxAvgValues[1] = Koordinate.getDist(getKoosByFokus(), getStartingIndex(), getEndingIndex());
            }else if(coloringType == COLORING_BY_TEMPOLIMIT){
                minMaxAvgValues[1] = getEtappe().getMaxOverspeedInKmH();
            }else if(fokus == AUFZEICHNUNG){
                if(coloringType == COLORING_BY_SPEED){
                    minMaxAvgValues = Trackpoint.getVariancedSpeedIntervall(trackpoints, getStartingIndex(), getEndingIndex());
                }else if(coloringType == COLORING_BY_LEISTUNG){
                    minMaxAvgValues = Trackpoint.getVariancedFactorIntervall(trackpoints, preciseAlts,0,getStartingIndex(), getEndingIndex());
                }else if(coloringType == COLORING_BY_TIME){
                    minMaxAvgValues[1] = Trackpoint.getTimeDiff(trackpoints,getStartingIndex(),getEndingIndex());
                }
            }
        }
        return minMaxAvgValues;
    }
    /**
     * Formats the legend's end labels; percent and LEISTUNG values are multiplied by 100 first,
     * and time is rounded to the nearest whole unit before printing.
     */
    private String getFormattedValueByType(double value){
        if(coloringType == COLORING_NO){
            return Helper.formatDouble(value,0,0);
        }else if(coloringType == COLORING_BY_ALT){
            return Koordinate.inMetersValue(value);
        }else if(coloringType == COLORING_BY_PERCENT){
            return Helper.formatDouble(100*value,0,1);
        }else if(coloringType == COLORING_BY_DIST){
            return Koordinate.inKilometersValue(value);
        }else if(coloringType == COLORING_BY_STREET_TYPE){
            return Helper.formatDouble(value, 0, 0);
        }else if(coloringType == COLORING_BY_TEMPOLIMIT){
            return Helper.formatDouble(value, 0, 0);
        }else if(coloringType == COLORING_BY_SPEED){
            return Trackpoint.inKmProHValue(value);
        }else if(coloringType == COLORING_BY_LEISTUNG){
            return Helper.formatDouble(100*value, 0, 1);
        }else if(coloringType == COLORING_BY_TIME){
            return MyTime.printHMSString((long)(0.5+value));
        }else return "";
    }
    /**
     * Computes one segment's value from lastIndex to actIndex. DIST uses the midpoint distance,
     * and TIME the midpoint timestamp minus the start point's timestamp. Street type and
     * tempolimit read only lastIndex. Any combination not matched, such as SPEED with fokus
     * STRECKE, yields 0.0.
     */
    private double getValueByType(int lastIndex, int actIndex, double lastDist, double actDist, double[] preciserAlts){
        if(coloringType != COLORING_NO){
            if(coloringType == COLORING_BY_ALT){
                return Koordinate.getAverageAlt(preciserAlts, 0, lastIndex, actIndex);
            }else if(coloringType == COLORING_BY_PERCENT){
                return Koordinate.getAvgSteigung(getKoosByFokus(), preciserAlts,0,lastIndex, actIndex);
            }else if(coloringType == COLORING_BY_DIST){
                return (lastDist+actDist)/2;
            }
            if(fokus == STRECKE){
                if(coloringType == COLORING_BY_STREET_TYPE){
                    return strecke.getWayTypeAbschnittByWpIndex(lastIndex, false);
                }else if(coloringType == COLORING_BY_TEMPOLIMIT) {
                    return getFullEtappe().getOverspeedInKmH(lastIndex, false);
                }
            }else{
                if(coloringType == COLORING_BY_SPEED){
                    return Trackpoint.getAvgSpeed(trackpoints, lastIndex, actIndex);
                }else if(coloringType == COLORING_BY_LEISTUNG){
                    return Trackpoint.getAvgFactor(trackpoints, preciserAlts, 0, lastIndex, actIndex);
                }else if(coloringType == COLORING_BY_TIME) {
                    return (trackpoints.get(lastIndex).getTime()+trackpoints.get(actIndex).getTime())/2.0 - trackpoints.get(getStartingIndex()).getTime();
                }
            }
        }
        return 0.0;
    }
    /**
     * Street type rounds the value to a category and uses its fixed colour; tempolimit draws
     * values <= 0 black and others on a green-to-red scale; every other type uses the default
     * scale over minMax.
     */
    private int getColorByTypeAndValue(double[] minMax, double value){
        if(minMax == null) return defaultColor;
        if(coloringType == COLORING_BY_STREET_TYPE){
            return Strecke.WayTypeAbschnitt.getColor((int)(0.5+value));
        }else if(coloringType == COLORING_BY_TEMPOLIMIT){
            if(value <= 0.0) return Color.BLACK;
            return Helper.getColorIntByScale(Helper.MAXCOUNT_COLORS,Helper.CIRCLE_COLOR_GREEN,Helper.CIRCLE_COLOR_RED,true,minMax[0],minMax[1],value);
        }else return Helper.getColorIntByScale(minMax[0],minMax[1],value);
    }

    private void drawHoehenlinien(double minAlt, double maxAlt){
        Path hPath = new Path();
        // The range runs from 1/12 of the altitude span below minAlt to 19/12 above it, exactly
        // the altitudes getY maps onto 0..height; with minAlt 120 and maxAlt 360, i runs from 100
        // while i < 500.
        for (int i = (int) (minAlt-(maxAlt-minAlt) / 12.0); i < minAlt+(maxAlt-minAlt)*19.0/12; i++) {
            // On the first multiple of 50, i += 49 plus the loop's i++ jumps straight to the next
            // multiple, so the example above draws lines at 100, 150 … 450.
            if(i % 50 == 0){
                int h = (int) (getHeight() * 0.95 - getHeight() * 0.6 * ((i-minAlt) / (maxAlt-minAlt)));
                hPath.moveTo(0, h);
                hPath.lineTo(getWidth(),h);
                i+=49;
            }
        }
        can.drawPath(hPath,hoehenlinien);
    }
    private double[] drawProfil(double[] preciseAlts, double minAlt, double maxAlt, double pixelPerMeter){
        double[] minMaxAvgValues = getMinMaxValues(preciseAlts, minAlt, maxAlt);
        Paint profilPaint = new Paint();
        profilPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        profilPaint.setStrokeWidth(1f);

        // The loop below starts at starting index + 1, so a marker at the first point has to be
        // drawn here.
        if(actIndex == getStartingIndex()){
            can.drawLine(getX(0, pixelPerMeter),0,getX(0, pixelPerMeter),getHeight(),actPaint);
        }

        // Total visible distance, used below as the thinning threshold.
        double allDist = Koordinate.getDist(getKoosByFokus(), getStartingIndex(), getEndingIndex());
        double kDist = 0, lastKDist = 0;
        int lastK = getStartingIndex();
        for(int k=getStartingIndex()+1; k<getKoosByFokus().size() && k<=getEndingIndex(); k++){
            kDist += getKoosByFokus().get(k).getDist(getKoosByFokus().get(k-1));
            if(k == actIndex){
                can.drawLine(getX(kDist, pixelPerMeter),0,getX(kDist, pixelPerMeter),getHeight(),actPaint);
            }
            // Skips points that lie less than 1/200 of the total distance past the last drawn
            // point, which caps the count at about 200 segments; kDist keeps accumulating, so the
            // next drawn segment spans the skipped points. Section boundaries are never skipped,
            // so highlight edges land exactly.
            if(k!=firstIndex && k!=secondIndex && kDist-lastKDist < allDist/200) continue;

            // Each segment is a trapezoid from the bottom edge up to the two altitudes.
            int x0 = getX(lastKDist, pixelPerMeter), y0 = getY(preciseAlts, lastK, minAlt, maxAlt), x1 = getX(kDist, pixelPerMeter), y1 = getY(preciseAlts, k, minAlt, maxAlt);

            Path path = new Path();
            path.moveTo(x0, getHeight());
            path.lineTo(x0, y0);
            path.lineTo(x1, y1);
            path.lineTo(x1, getHeight());
            path.close();
            double value = getValueByType(lastK,k,lastKDist, kDist, preciseAlts);
            int color = getColorByTypeAndValue(minMaxAvgValues, value);
            // Segments outside (firstIndex, secondIndex] are faded with transpareColor(…, 0.85),
            // or skipped entirely when showAllWhenAbschnitt is false; a skipped segment leaves
            // lastK unchanged.
            if(k <= firstIndex || k > secondIndex){
                if(!showAllWhenAbschnitt) continue;
                color = Helper.transpareColor(color, 0.85);
            }

            profilPaint.setColor(color);
            can.drawPath(path,profilPaint);
            // Advanced only after a segment is drawn, so thinned points merge into the next drawn
            // segment.
            lastK = k;
            lastKDist = kDist;
        }
        return minMaxAvgValues;
    }
    private void drawPPs(double[] preciseAlts, double minAlt, double maxAlt, double pixelPerMeter){
        if(getFullEtappe() == null) return;
        // Slot 0 holds the start, slot 1 the official start (oswp), slots 2..n+1 the pointpoints
        // and the last slot the end; 4 pointpoints give 7 entries.
        int[][] lastLeftUp = new int[getFullEtappe().pointpoints.size()+3][2];
        int[] wpnrs = new int[getFullEtappe().pointpoints.size()+3];
        String[] types = new String[getFullEtappe().pointpoints.size()+3];
        String[] kats = new String[getFullEtappe().pointpoints.size()+3];
        wpnrs[0] = 0; types[0] = "Anfang"; kats[0] = "-";
        wpnrs[1] = getFullEtappe().oswp; types[1] = "Offizieller Start"; kats[1] = "-";
        for(int i=0; i<getFullEtappe().pointpoints.size(); i++){
            wpnrs[i+2] = getFullEtappe().pointpoints.get(i).wp;
            types[i+2] = getFullEtappe().pointpoints.get(i).type;
            kats[i+2] = getFullEtappe().pointpoints.get(i).kategorie;
        }
        wpnrs[wpnrs.length-1] = getWaypoints().size()-1; types[wpnrs.length-1] = "Ende"; kats[wpnrs.length-1] = "-";
        for(int i=0; i<wpnrs.length; i++){
            // This filter applies even when showAllWhenAbschnitt is true; skipped entries keep
            // {0,0} in lastLeftUp, and the later passes skip them by the same test.
            if(wpnrs[i] < firstIndex || wpnrs[i] > secondIndex) continue;
            int x = getX(Koordinate.getDist(getWaypoints(),showAllWhenAbschnitt ? 0 : firstIndex, wpnrs[i]), pixelPerMeter), y = getY(preciseAlts, wpnrs[i], minAlt, maxAlt);
            // Centres the icon horizontally on x, with its bottom edge half an icon above the
            // point (top = y - 1.5*size), where the vertical line begins.
            lastLeftUp[i] = new int[]{x - ppIconSize / 2, y - ppIconSize * 3 / 2};
            // Lines for Stop markers are drawn only when showStops is set.
            if(!types[i].equals("Stop") || showStops){
                can.drawLine(x, y-ppIconSize/2f,x,getHeight(),ppLinePaint);
            }
        }
        // shift icons upwards until they no longer overlap the icons to their right
        for(int i=wpnrs.length-1; i>=0; i--){
            // Works right to left, so the icons to the right already have their final positions
            // when icon i is checked against them.
            if(wpnrs[i] < firstIndex || wpnrs[i] > secondIndex) continue;
            if(types[i].equals("Stop") && !showStops) continue;
            boolean hasOverlap = false;
            for(int j=i+1; j<wpnrs.length; j++){
                if(types[j].equals("Stop") && !showStops) continue;
                if(wpnrs[j] < firstIndex || wpnrs[j] > secondIndex) continue;
                // Overlap means the horizontal distance is under size+5 and the vertical distance
                // is under size+5; with size 50, icons 40 px apart horizontally and 20 px
                // vertically overlap.
                if(lastLeftUp[j][0] - lastLeftUp[i][0] < ppIconSize+5 && lastLeftUp[i][1] + ppIconSize+5 > lastLeftUp[j][1] && lastLeftUp[i][1] - ppIconSize-5 < lastLeftUp[j][1]){
                    hasOverlap = true;
                    j=wpnrs.length;
                }
            }
            // Moves j to the first visible marker to the right of i.
            int j=i+1;
            while(j < wpnrs.length && ((types[j].equals("Stop") && !showStops) || wpnrs[j] < firstIndex || wpnrs[j] > secondIndex)) j++;
            // Each round puts icon i's top exactly size+5 above visible marker j, re-checks
            // against all icons to the right, then advances j. The loop ends when nothing overlaps
            // or the markers run out; in the latter case the last position is kept.
            while(hasOverlap && j < wpnrs.length){
                lastLeftUp[i][1] = lastLeftUp[j][1] - ppIconSize-5;
                hasOverlap = false;
                for(int k=i+1; k<wpnrs.length; k++){
                    if(types[k].equals("Stop") && !showStops) continue;
                    if(wpnrs[k] < firstIndex || wpnrs[k] > secondIndex) continue;
                    if(lastLeftUp[k][0] - lastLeftUp[i][0] < ppIconSize+5 && lastLeftUp[i][1] + ppIconSize+5 > lastLeftUp[k][1] && lastLeftUp[i][1] - ppIconSize-5 < lastLeftUp[k][1]){
                        hasOverlap = true;
                        k=wpnrs.length;
                    }
                }
                do{
                    j++;
                }while(j < wpnrs.length && ((types[j].equals("Stop") && !showStops) || wpnrs[j] < firstIndex || wpnrs[j] > secondIndex));
            }
        }
        for(int i=0; i<wpnrs.length; i++){
            if(wpnrs[i] < firstIndex || wpnrs[i] > secondIndex) continue;
            if(types[i].equals("Stop") && !showStops) continue;
            // Loads the icon through the hosting activity, so drawing markers needs getActivity to
            // find one.
            Drawable mCustomImage = getActivity().packageGetter.ladeIcon(getActivity().getMyVM().userProfil, Pointpoint.getIconName(types[i],kats[i]));
            Rect imageBounds = new Rect(lastLeftUp[i][0],lastLeftUp[i][1],lastLeftUp[i][0]+ppIconSize, lastLeftUp[i][1]+ppIconSize);
            mCustomImage.setBounds(imageBounds);
            mCustomImage.draw(can);
        }

    }
    /**
     * Draws white end boxes holding the min and max labels, with the middle half filled by a
     * 100-step colour gradient; it returns early when there is no range or min equals max.
     */
    private void drawLegende(int startX, int startY, int width, int height, double[] minMaxAvgValues){
        if(minMaxAvgValues == null || minMaxAvgValues[0] == minMaxAvgValues[1]) return;
        Paint legPaint = new Paint();
        legPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        legPaint.setStrokeWidth(1f);

        float innerPercent = 0.5f;
        int stepSize = 100;

        Paint textPaint = new Paint();
        textPaint.setTextSize(height/1.7f);
        legPaint.setColor(Color.WHITE);
        can.drawRect(startX,startY,startX+ (1-innerPercent)/2*width,startY+ height,legPaint);
        drawText(getFormattedValueByType(minMaxAvgValues[0]),startX+ (1-innerPercent)/4*width,startY+ height*0.5f,textPaint);
        for(int i=0; i<stepSize; i++){
            // Linear interpolation: i=0 gives min and i=99 lies 99% of the way to max, so the last
            // step ends just short of max.
            double value = (minMaxAvgValues[0]*(stepSize-i)+minMaxAvgValues[1]*i)/ stepSize;
            int color = getColorByTypeAndValue(minMaxAvgValues,value);

            legPaint.setColor(color);
            // The divisor 100 gives each step width*innerPercent/100 pixels, matching stepSize, so
            // the steps exactly fill the middle half.
            can.drawRect(startX + (1-innerPercent)/2*width +i*width*innerPercent/100,startY, startX + (1-innerPercent)/2*width +(i+1)*width*innerPercent/100,startY+ height,legPaint);
        }
        legPaint.setColor(Color.WHITE);
        can.drawRect(startX+ (1-(1-innerPercent)/2)*width,startY, startX+width,startY+ height,legPaint);
        drawText(getFormattedValueByType(minMaxAvgValues[1]),startX+ (1-(1-innerPercent)/4)*width,startY+ height*0.5f,textPaint);

        textPaint.setStyle(Paint.Style.STROKE);
        textPaint.setStrokeWidth(2f);
        // textPaint is reused as a 2 px stroke to frame the whole legend.
        can.drawRect(startX,startY, startX+width,startY+ height,textPaint);
    }

    @Override
    protected void onDraw(Canvas c){
        super.onDraw(c);
        // Nothing is drawn when the list for the current fokus is null.
        if(isInEditMode() || getKoosByFokus() == null) return;
        can = c;

        // Altitudes are computed for the whole list so array indices match list indices; min and
        // max are then taken over the visible range only.
        double[] preciseAlts = Koordinate.getPreciserAlts(getKoosByFokus(), 0, getKoosByFokus().size()-1);
        double minAlt = Koordinate.getMinAlt(preciseAlts, 0, getStartingIndex(), getEndingIndex());
        double maxAlt = Koordinate.getMaxAlt(preciseAlts, 0, getStartingIndex(), getEndingIndex());
        // Width over the visible distance; getX applies a further 0.9 to leave the side margins.
        double pixelPerMeter = getWidth()/Koordinate.getDist(getKoosByFokus(),  getStartingIndex(), getEndingIndex());

        drawHoehenlinien(minAlt, maxAlt);

        double[] minMaxAvgValues = drawProfil(preciseAlts, minAlt, maxAlt, pixelPerMeter);

        // Markers index waypoints, so they are drawn only for STRECKE.
        if(fokus == STRECKE){
            drawPPs(preciseAlts,minAlt,maxAlt,pixelPerMeter);
        }

        if(showLegende){
            // The legend is inset 10 px and is 50 px tall.
            drawLegende(10,10,getWidth()-20,50, minMaxAvgValues);
        }
    }
}
