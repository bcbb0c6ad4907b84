/*
 * Draws a list of coordinates, supplied by a subclass through getKoos, onto a KarteFahren map
 * canvas. Each drawn segment is coloured by a selectable value such as height, slope or distance,
 * and a matching colour-scale legend can be drawn. coloringType drives getMinMaxValues,
 * getValueByType, getColorByValue and getFormattedValueByType, which subclasses override to add
 * modes, and the min/max array from getMinMaxValues is passed into drawKoos and drawLegende.
 * firstIndex and secondIndex mark a selected section and actIndex a current point, each -1 when
 * unset. The zoom and touch helpers write and read the map's middle and radius.
 */
package customviews.KarteDrawables;

import android.graphics.BlurMaskFilter;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.Pair;

import customviews.Karte;
import customviews.KarteFahren;

import io.Helper;

import java.util.ArrayList;

import galriro.Koordinate;

/*Klasse für verschiedene Strecken-Draw-Stile */
public abstract class KooListDrawable {
    /**
     * Integer codes stored in coloringType; they run densely from 0 to 7, so each code plus one
     * indexes COLORING_NAMES.
     */
    final public static int COLORING_BY_ALT = 0;
    final public static int COLORING_BY_PERCENT = 1;
    final public static int COLORING_BY_DIST = 2;
    final public static int COLORING_BY_STREET_TYPE = 3;
    final public static int COLORING_BY_TEMPOLIMIT = 4;
    final public static int COLORING_BY_SPEED = 5;
    final public static int COLORING_BY_LEISTUNG = 6;
    final public static int COLORING_BY_TIME = 7;
    final public static int COLORING_NO = -1;
    /**
     * Display names ordered by code plus one: "Keine" for COLORING_NO (-1) sits at index 0, and
     * COLORING_BY_PERCENT (1), for example, is "Steigung" at index 2.
     */
    public final static String[] COLORING_NAMES = new String[]{
            "Keine",
            "Höhe",
            "Steigung",
            "Distanz",
            "Straßentyp",
            "Tempolimit",
            "Tempo",
            "Leistung",
            "Zeit",
    };
    /**
     * Subsets of COLORING_NAMES built with the same code-plus-one indexing, so they hold names,
     * not codes, and a renamed entry changes here too.
     */
    final public static String[] COLORING_LIST_WP_ETAPPE = new String[]{
            COLORING_NAMES[COLORING_NO + 1],
            COLORING_NAMES[COLORING_BY_ALT + 1],
            COLORING_NAMES[COLORING_BY_PERCENT + 1],
            COLORING_NAMES[COLORING_BY_DIST + 1],
            COLORING_NAMES[COLORING_BY_STREET_TYPE + 1],
            COLORING_NAMES[COLORING_BY_TEMPOLIMIT + 1],
    };
    final public static String[] COLORING_LIST_WP = new String[]{
            COLORING_NAMES[COLORING_NO + 1],
            COLORING_NAMES[COLORING_BY_ALT + 1],
            COLORING_NAMES[COLORING_BY_PERCENT + 1],
            COLORING_NAMES[COLORING_BY_DIST + 1],
            COLORING_NAMES[COLORING_BY_STREET_TYPE + 1],
    };
    final public static String[] COLORING_LIST_TP = new String[]{
            COLORING_NAMES[COLORING_NO + 1],
            COLORING_NAMES[COLORING_BY_SPEED + 1],
            COLORING_NAMES[COLORING_BY_LEISTUNG + 1],
            COLORING_NAMES[COLORING_BY_ALT + 1],
            COLORING_NAMES[COLORING_BY_PERCENT + 1],
            COLORING_NAMES[COLORING_BY_DIST + 1],
            COLORING_NAMES[COLORING_BY_TIME + 1],
    };
    //Drawables
    public boolean showLegende = true;
    private final Paint abschnittPaint = new Paint();
    public int defaultColor = Color.BLACK;
    /**
     * Selects the branch taken in every value, colour and format method; with COLORING_NO,
     * getMinMaxValues returns null, so segments take defaultColor.
     */
    public int coloringType = COLORING_NO;

    /**
     * Linear search that maps a display name back to its code by subtracting one, e.g. "Distanz"
     * at index 3 gives COLORING_BY_DIST (2); an unknown name also yields -1, the same as "Keine",
     * and a null name throws NullPointerException.
     */
    public static int getColoringTypeByName(String name) {
        for (int ii = 0; ii < COLORING_NAMES.length; ii++)
            if (name.equals(COLORING_NAMES[ii]))
                return ii - 1;
        return -1;
    }

    public final Paint indexPointPaint = new Paint();
    /**
     * Indices into getKoos(); drawKoos draws a circle with indexPointPaint at each one that is set
     * and lies within range of the map middle.
     */
    public int actIndex = -1, firstIndex = -1, secondIndex = -1;

    public KooListDrawable() {
        Karte.setSTDPaint(abschnittPaint, 1, Color.argb(255, 255, 0, 0), true);
        Karte.setSTDPaint(indexPointPaint, 1, Color.argb(255, 255, 100, 100), true);
    }

    //Minimum,Maximum,Durchmesser o.Ä. für Koorinaten-Werte abrufen, also für Farbcodierung
    public double[] getMinMaxValues(double[] preciserAlts) {
        // Unset bounds fall back to the list ends, so the scale covers the marked section if there
        // is one and otherwise all coordinates.
        int ibeg = firstIndex, iend = secondIndex;
        if (ibeg == -1)
            ibeg = 0;
        if (iend == -1)
            iend = getKoos().size() - 1;
        // Any other type returns null, which makes getColorByValue use defaultColor and makes
        // drawLegende draw nothing.
        if (coloringType == COLORING_BY_ALT)
            return new double[]{Koordinate.getMinAlt(preciserAlts, 0, ibeg, iend), Koordinate.getMaxAlt(preciserAlts, 0, ibeg, iend)};
        else if (coloringType == COLORING_BY_PERCENT)
            return Koordinate.getVariancedSteigungIntervall(getKoos(), preciserAlts, 0, ibeg, iend);
        else if (coloringType == COLORING_BY_DIST) {
            // Distance is measured along the route from the list start, not from ibeg, e.g. 2.0
            // before the section and 3.0 within it gives {2.0, 5.0}.
            double tmp = Koordinate.getDist(getKoos(), 0, ibeg);
            return new double[]{tmp, tmp + Koordinate.getDist(getKoos(), ibeg, iend)};
        } else
            return null;
    }

    //Koordinatenwert formatiert abrufen, also für Farbcodierung
    public String getFormattedValueByType(double value) {
        // Formats scale values for the legend labels; slope is multiplied by 100 first, so 0.045
        // is formatted from 4.5, and an unhandled type gives an empty label.
        if (coloringType == COLORING_NO)
            return Helper.formatDouble(value, 0, 0);
        else if (coloringType == COLORING_BY_ALT)
            return Koordinate.inMetersValue(value);
        else if (coloringType == COLORING_BY_PERCENT)
            return Helper.formatDouble(100 * value, 0, 1);
        else if (coloringType == COLORING_BY_DIST)
            return Koordinate.inKilometersValue(value);
        else
            return "";
    }

    //Koordinatenwert abrufen, also für Farbcodierung
    public double getValueByType(int lastIndex, int actIndex, double lastDist, double actDist, double[] preciserAlts) {
        // Value of one drawn segment from lastIndex to actIndex: the average height or average
        // slope over that index range, or for distance the midpoint of the two along-route
        // distances, e.g. 1000 and 1200 give 1100. Other types give 0.
        if (coloringType == COLORING_BY_ALT)
            return Koordinate.getAverageAlt(preciserAlts, 0, lastIndex, actIndex);
        else if (coloringType == COLORING_BY_PERCENT)
            return Koordinate.getAvgSteigung(getKoos(), preciserAlts, 0, lastIndex, actIndex);
        else if (coloringType == COLORING_BY_DIST)
            return (lastDist + actDist) / 2;
        else
            return 0;
    }

    //Farbcodierung
    public int getColorByValue(double[] minMax, double value, boolean isForeground) {
        // A missing scale or background drawing both fall back to defaultColor; otherwise
        // Helper.getColorIntByScale maps the value against minMax[0] and minMax[1].
        if (minMax != null && isForeground)
            return Helper.getColorIntByScale(minMax[0], minMax[1], value);
        else
            return defaultColor;
    }

    //Route methods
    public void showKoosPart(KarteFahren karteFahren, int startIndex, int endIndex) {
        //Middle-Methoden
        karteFahren.middle = Koordinate.getMiddle(getKoos(), startIndex, endIndex);
        //max. Entfernung kalkulieren, auf die gezoomt wird
        karteFahren.radius = (int) Math.max(25, (showLegende ? 1.2 : 1.1) * Koordinate.getRadius(getKoos(), startIndex, endIndex) / 2);
    }

    public void showAllKoos(KarteFahren karteFahren) {
        showKoosPart(karteFahren, 0, getKoos().size() - 1);
    }

    /**
     * Passes firstIndex and secondIndex unchanged, unlike getMinMaxValues, which replaces -1 by
     * the list ends.
     */
    public void showKoosAbschnitt(KarteFahren karteFahren) {
        showKoosPart(karteFahren, firstIndex, secondIndex);
    }

    /**
     * Linear scan returning {index, distance} of the coordinate in koosStartIndex..koosEndIndex
     * nearest to the touched map position, with the distance truncated to int; ties keep the lower
     * index because the comparison is strict. Before the map has a middle it returns null, and for
     * an empty range it returns {-1, Integer.MAX_VALUE}, since (int) Double.MAX_VALUE narrows to
     * Integer.MAX_VALUE.
     */
    public int[] getNearestIndexByTouchOfPart(KarteFahren karteFahren, int koosStartIndex, int koosEndIndex, int touchX, int touchY) {
        if (karteFahren.middle == null)
            return null;
        Koordinate koo = karteFahren.getKoordinateByTouch(touchX, touchY);
        double dist, nearestDist = Double.MAX_VALUE;
        int nearestIndex = -1;
        for (int ii = koosStartIndex; ii <= koosEndIndex; ii++) {
            dist = koo.getDist(getKoos().get(ii));
            if (nearestIndex == -1 || dist < nearestDist) {
                nearestIndex = ii;
                nearestDist = dist;
            }
        }
        return new int[]{nearestIndex, (int) nearestDist};
    }

    public int[] getNearestIndexByTouchOfAll(KarteFahren karteFahren, int touchX, int touchY) {
        return getNearestIndexByTouchOfPart(karteFahren, 0, getKoos().size() - 1, touchX, touchY);
    }

    /**
     * As in showKoosAbschnitt, the section bounds are passed as given.
     */
    public int[] getNearestIndexByTouchAbschnitt(KarteFahren karteFahren, int touchX, int touchY) {
        return getNearestIndexByTouchOfPart(karteFahren, firstIndex, secondIndex, touchX, touchY);
    }

    /**
     * Every index field and index argument in this class refers to positions in this list.
     */
    public abstract ArrayList<? extends Koordinate> getKoos();

    /**
     * Draws only the stretches near the map middle: it finds the next coordinate within
     * maxEntfernung, extends to the end of that consecutive in-range run, draws its segments, then
     * searches onward, so stretches far off the view are only searched, never drawn.
     */
    public void drawKoos(KarteFahren karteFahren, boolean isForeground, int lineBreite, int indexPointSize, double[] preciserAlts, double[] minMaxAvgValues) {
        if (karteFahren == null || !karteFahren.mayDraw())
            return;
        //Streckenschritt maximal soviele Meter, wie Entfernung der angezeigten Radiuslänge
        int maxEntfernung = karteFahren.getMaxEntfernung();
        //Suche nach unmittelbar nahen Abschnitten/Segmenten/Koordinaten
        int beginAbschnIndex = firstIndex != -1 ? firstIndex : 0;
        // With no section marked, the range is the whole list, so the dimming test further down
        // never fires.
        int endAbschnIndex = secondIndex != -1 ? secondIndex : getKoos().size() - 1;
        int actKooIndex = actIndex != -1 ? actIndex : 0;
        int k, lastk;
        // Paints are rebuilt on each call: the line gets a white glow, and the shadow gets a
        // blurred black stroke slightly wider than the line.
        Paint geomLinePaint = new Paint();
        geomLinePaint.setStyle(Paint.Style.STROKE);
        geomLinePaint.setStrokeWidth(lineBreite);
        geomLinePaint.setShadowLayer(lineBreite + 10, 0, 0, Color.WHITE);
        //Paint vom Schatten zeichnen
        Paint schattenPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        schattenPaint.setColor(Color.BLACK);
        schattenPaint.setStrokeWidth(lineBreite + 2);
        schattenPaint.setStyle(Paint.Style.STROKE);
        schattenPaint.setMaskFilter(new BlurMaskFilter(lineBreite + 4, BlurMaskFilter.Blur.NORMAL));
        //Distanzen für Alt- und Steigungs-Nutzung, also für Farbcodierung
        double kdist, lastdist;
        //Erste Koordinate innerhalb der max. Entfernung
        Pair<Integer, Double> distAndKIndex = Koordinate.findFirstIndexInKooRange(getKoos(), 0, karteFahren.middle, maxEntfernung);
        //Index zum Streckenabschnittsanfang
        //durchlaufe Streckenabschnitte
        k = distAndKIndex.first;
        lastdist = 0;
        // kdist accumulates along-route distance as k advances; the pair's second value is taken
        // as the distance covered by the jump to the found index.
        kdist = distAndKIndex.second;
        // Each pass handles one run of in-range coordinates; the loop ends when
        // findFirstIndexInKooRange reports -1.
        for (; k != -1; ) {
            //suche nächstes Ende
            int maxk = k + 1;
            // maxk stops at the first coordinate after the run that is out of range, so the
            // segment leaving the range is drawn too; at the list end it is pulled back to the
            // last index.
            while (maxk < getKoos().size() && karteFahren.middle.getDist(getKoos().get(maxk)) <= maxEntfernung)
                maxk++;
            if (maxk == getKoos().size())
                maxk--;
            // Stepping back one coordinate also draws the segment entering the range; lastdist is
            // reduced by that segment's length to match the earlier point.
            if (k != 0) {
                lastdist = kdist - getKoos().get(k - 1).getDist(getKoos().get(k));
                k--;
            }
            // lastk is the start of the next drawn segment and k its end.
            lastk = k++;
            //durchlaufe Koordinaten
            for (; k <= maxk; k++) {
                //Aktuelle Distanz kalkulieren, also für Farbcodierung
                kdist += getKoos().get(k).getDist(getKoos().get(k - 1));
                // shouldShowKoordinate decides, using a tenth of the map radius, whether k ends a
                // drawn segment. When it does not, lastk and lastdist stay put, so the next line
                // runs straight from the last drawn point across the skipped ones.
                if (Koordinate.shouldShowKoordinate(getKoos(), lastk, k, karteFahren.radius / 10.0, 0, actKooIndex, beginAbschnIndex, endAbschnIndex, maxk)) {
                    //Farbe
                    double value = getValueByType(lastk, k, lastdist, kdist, preciserAlts);
                    int color = getColorByValue(minMaxAvgValues, value, isForeground);
                    // Only segments with beginAbschnIndex < k <= endAbschnIndex keep their full
                    // colour; e.g. section 10..20 keeps the segments ending at 11 to 20, and the
                    // rest go through Helper.transpareColor.
                    if (k <= beginAbschnIndex || k > endAbschnIndex)
                        color = Helper.transpareColor(color, 0.85);
                    geomLinePaint.setColor(color);
                    int[] lastKoo = karteFahren.getScreenPos(getKoos().get(lastk));
                    int[] koo = karteFahren.getScreenPos(getKoos().get(k));
                    // The blurred shadow is drawn first, and only in the foreground, so the
                    // coloured line paints over it.
                    if (isForeground)
                        karteFahren.can.drawLine(lastKoo[0], lastKoo[1], koo[0], koo[1], schattenPaint);
                    karteFahren.can.drawLine(lastKoo[0], lastKoo[1], koo[0], koo[1], geomLinePaint);
                    lastk = k;
                    lastdist = kdist;
                }
            }
            // After the inner loop k is maxk + 1; reaching the list size means the last coordinate
            // has been handled.
            if (k == getKoos().size())
                break;
            // Adds the segment up to k before searching again from k, so kdist keeps counting
            // along the route across the gap that is out of range.
            kdist += getKoos().get(k - 1).getDist(getKoos().get(k));
            distAndKIndex = Koordinate.findFirstIndexInKooRange(getKoos(), k, karteFahren.middle, maxEntfernung);
            k = distAndKIndex.first;
            kdist += distAndKIndex.second;
        }
        // Marker circles come after all lines so they sit on top; each is drawn only when strictly
        // closer to the middle than maxEntfernung.
        if (firstIndex != -1 && karteFahren.middle.getDist(getKoos().get(firstIndex)) < maxEntfernung) {
            int[] xy = karteFahren.getScreenPos(getKoos().get(firstIndex));
            karteFahren.can.drawCircle(xy[0], xy[1], indexPointSize, indexPointPaint);
        }
        if (secondIndex != -1 && karteFahren.middle.getDist(getKoos().get(secondIndex)) < maxEntfernung) {
            int[] xy = karteFahren.getScreenPos(getKoos().get(secondIndex));
            karteFahren.can.drawCircle(xy[0], xy[1], indexPointSize, indexPointPaint);
        }
        if (actIndex != -1 && karteFahren.middle.getDist(getKoos().get(actIndex)) < maxEntfernung) {
            int[] xy = karteFahren.getScreenPos(getKoos().get(actIndex));
            karteFahren.can.drawCircle(xy[0], xy[1], indexPointSize, indexPointPaint);
        }
    }

    /**
     * Draws a horizontal scale: a white quarter with the min label, a middle half of colour blocks
     * from getColorByValue, a white quarter with the max label, and a frame. It draws nothing when
     * the legend is off, there is no scale, or min equals max.
     */
    public void drawLegende(KarteFahren karteFahren, int xOff, int yOff, int legWidth, int legHeight, double[] minMaxAvgValues) {
        if (karteFahren == null || !karteFahren.mayDraw())
            return;
        if (!showLegende || minMaxAvgValues == null || minMaxAvgValues[0] == minMaxAvgValues[1])
            return;
        Paint legPaint = new Paint();
        legPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        legPaint.setStrokeWidth(1);
        float ratioStreckenLegende = 0.5f;
        int blockAnzlen = 100;
        // The range is split into blockAnzlen + 1 steps, and block ii gets value min + (ii - 1) *
        // blockLength, so block 1 is the minimum, block 102 the maximum, and blocks 0 and 103 fall
        // just outside; e.g. range 0..101 gives steps of 1 and values -1 to 102.
        float blockLength = (float) ((minMaxAvgValues[1] - minMaxAvgValues[0]) / (blockAnzlen + 1));
        Paint textPaint = new Paint();
        textPaint.setTextSize(legHeight / 1.5f);
        //Leerbereich vor
        legPaint.setColor(Color.WHITE);
        // With ratioStreckenLegende 0.5 the colour strip starts at a quarter of legWidth, the min
        // label sits at an eighth, and each of the 104 blocks is legWidth * 0.5 / 104 wide.
        karteFahren.can.drawRect(xOff, yOff, xOff + (1 - ratioStreckenLegende) / 2 * legWidth, yOff + legHeight, legPaint);
        karteFahren.drawText(getFormattedValueByType(minMaxAvgValues[0]), xOff + (1 - ratioStreckenLegende) / 4 * legWidth, yOff + legHeight * 0.5f, textPaint);
        for (int ii = 0; ii < blockAnzlen + 4; ii++) {
            double value = minMaxAvgValues[0] + (ii - 1) * blockLength;
            int color = getColorByValue(minMaxAvgValues, value, true);
            legPaint.setColor(color);
            karteFahren.can.drawRect(xOff + (1 - ratioStreckenLegende) / 2 * legWidth + ii * legWidth * ratioStreckenLegende / (blockAnzlen + 4), yOff,
                    xOff + (1 - ratioStreckenLegende) / 2 * legWidth + (ii + 1) * legWidth * ratioStreckenLegende / (blockAnzlen + 4), yOff + legHeight, legPaint);
        }
        //Leerbereich nach
        legPaint.setColor(Color.WHITE);
        // The trailing white quarter starts at three quarters of legWidth, and the max label sits
        // at seven eighths.
        karteFahren.can.drawRect(xOff + (1 - (1 - ratioStreckenLegende) / 2) * legWidth, yOff, xOff + legWidth, yOff + legHeight, legPaint);
        karteFahren.drawText(getFormattedValueByType(minMaxAvgValues[1]), xOff + (1 - (1 - ratioStreckenLegende) / 4) * legWidth, yOff + legHeight * 0.5f, textPaint);
        //Rahmen
        textPaint.setStyle(Paint.Style.STROKE);
        // The frame reuses textPaint in stroke style, so it keeps Paint's default colour, black.
        textPaint.setStrokeWidth(2);
        karteFahren.can.drawRect(xOff, yOff, xOff + legWidth, yOff + legHeight, textPaint);
    }

}
