/*
 * Feeds the full route's waypoints to KooListDrawable and adds street-type colouring. Each
 * segment's type comes from the other route through getWayTypeAbschnittByWpIndex, and its colour
 * from Strecke.WayTypeAbschnitt.getColor. Every other colouring mode falls through to the base
 * class, and segments without a scale are drawn in the red set by the constructor.
 */
package customviews.KarteDrawables;

import android.graphics.Color;

import io.Helper;

import java.util.ArrayList;

import galriro.Koordinate;
import galriro.Strecke;
import galriro.Waypoint;

/*Wrapper-Klasse für Strecken-Draw für dieses View */
public class StreckeDrawable extends KooListDrawable {
    //Strecke mit gewählten Wegabschnitt
    private Strecke strecke;
    //Strecke mit allen Wegpunkten
    private Strecke fullStrecke;

    //Konstruktor
    public StreckeDrawable(Strecke pStrecke, Strecke pFullStrecke) {
        this.strecke = pStrecke;
        this.fullStrecke = pFullStrecke;
        this.defaultColor = Color.argb(255, 255, 0, 0);
    }

    //Getter und Setter
    public Strecke getStrecke() {
        return strecke;
    }

    public Strecke getFullStrecke() {
        return fullStrecke;
    }

    public ArrayList<? extends Waypoint> getWaypoints() {
        // Returns null when no full route is set, and getKoos passes that null on.
        return fullStrecke != null ? fullStrecke.waypoints : null;
    }

    //Minimum,Maximum,Durchmesser o.Ä. für Koorinaten-Werte abrufen, also für Farbcodierung
    @Override
    public double[] getMinMaxValues(double[] preciserAlts) {
        return super.getMinMaxValues(preciserAlts);
    }

    //Koordinatenwert formatiert abrufen, also für Farbcodierung
    @Override
    public String getFormattedValueByType(double value) {
        if (coloringType == COLORING_BY_STREET_TYPE)
            return Helper.formatDouble(value, 0, 0);
        else
            return super.getFormattedValueByType(value);
    }

    //Koordinatenwert abrufen, also für Farbcodierung
    @Override
    public double getValueByType(int lastIndex, int actIndex, double lastDist, double actDist, double[] preciserAlts) {
        if (coloringType == COLORING_BY_STREET_TYPE)
            return strecke.getWayTypeAbschnittByWpIndex(lastIndex, false);
        else
            return super.getValueByType(lastIndex, actIndex, lastDist, actDist, preciserAlts);
    }

    //Farbcodierung
    @Override
    public int getColorByValue(double[] minMax, double value, boolean isForeground) {
        if (coloringType == COLORING_BY_STREET_TYPE) {
            // Ignores minMax, which getMinMaxValues leaves null in this mode, and rounds half up
            // before the colour lookup, e.g. 2.4 gives 2 and 2.6 gives 3.
            return Strecke.WayTypeAbschnitt.getColor((int) (0.5 + value));
        } else
            return super.getColorByValue(minMax, value, isForeground);
    }

    @Override
    public ArrayList<? extends Koordinate> getKoos() {
        return getWaypoints();
    }
}
