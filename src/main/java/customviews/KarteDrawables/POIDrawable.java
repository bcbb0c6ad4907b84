/*
 * Wraps one POI and draws its settings_poi icon on a KarteFahren map, only when the POI lies
 * strictly closer to the map middle than getMaxEntfernung, and not at all when the map is null or
 * may not draw.
 */
package customviews.KarteDrawables;

import androidx.appcompat.content.res.AppCompatResources;

import com.example.radiusgo.R;

import customviews.KarteFahren;

import galriro.POI;

public class POIDrawable {
    private final POI poi;

    //Konstruktor
    public POIDrawable(POI pPoi) {
        this.poi = pPoi;
    }

    //Getter
    public POI getPOI() {
        return poi;
    }

    public void drawPOIs(KarteFahren karteFahren) {
        if (karteFahren == null || !karteFahren.mayDraw())
            return;
        if (karteFahren.middle.getDist(poi) < karteFahren.getMaxEntfernung()) {
            karteFahren.drawDrawable(poi, karteFahren.poiIconSize, AppCompatResources.getDrawable(karteFahren.getActivity(), R.drawable.settings_poi));
        }
    }
}
