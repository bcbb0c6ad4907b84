/*
 * Builds a dialog from dialog_show_poi with the point's name as title. It fills the category,
 * coordinate text, its package's land and region, and the content text passed in. poi.poiPackage
 * is dereferenced, so it must be set.
 */
package priravik;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.example.radiusgo.R;

import galriro.POI;

/**
 * Zeigt einen Point of interest: Kategorie, Koordinate, Land und Region seines Pakets und seinen Inhalt.
 */
public class POIContentDialog extends Dialog {

    public POIContentDialog(Context context, POI poi, String content) {
        super(context);
        // The content view must be set before the findViewById calls below, which would otherwise
        // find nothing.
        setContentView(R.layout.dialog_show_poi);
        setTitle(poi.name);

        ((TextView) findViewById(R.id.show_poi_kategorie)).setText(poi.kategorie);
        ((TextView) findViewById(R.id.show_poi_koordinate)).setText(poi.toString());
        ((TextView) findViewById(R.id.show_poi_land)).setText(poi.poiPackage.land);
        ((TextView) findViewById(R.id.show_poi_region)).setText(poi.poiPackage.region);
        ((TextView) findViewById(R.id.show_poi_beschreibung)).setText(content);
    }
}
