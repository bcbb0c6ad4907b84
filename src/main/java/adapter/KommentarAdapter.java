/*
 * Lists the comments of a recording. Each row shows the comment text, the route distance from the
 * first trackpoint to the comment's trackpoint, and that trackpoint itself. getTP and getTPIndex
 * let callers find the trackpoint behind a row.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.example.radiusgo.R;

import galriro.Aufzeichnung;
import galriro.Koordinate;
import galriro.Trackpoint;

public class KommentarAdapter extends ArrayAdapter<Aufzeichnung.Kommentar> {

    private final Aufzeichnung aufzeichnung;

    public KommentarAdapter(Context c, Aufzeichnung pAufzeichnung){
        // The recording's comment list is the backing list, so positions here index
        // aufzeichnung.kommentare directly.
        super(c, R.layout.simple_text_list, pAufzeichnung.kommentare);
        this.aufzeichnung = pAufzeichnung;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v;

        if(convertView == null) {
            v = LayoutInflater.from(getContext()).inflate(R.layout.simple_text_list, parent, false);
        } else {
            v = convertView;
        }

        TextView tvName = (TextView)v.findViewById(R.id.simple_text_text);
        // The distance is summed over trackpoints 0 up to tpIndex and converted to kilometres; a
        // tpIndex outside the trackpoint list fails in getTP.
        tvName.setText(aufzeichnung.kommentare.get(position).comment + " (" + Koordinate.inKilometers(Koordinate.getDist(aufzeichnung.trackpoints, 0, aufzeichnung.kommentare.get(position).tpIndex)) + ", [" + getTP(position).toString() + "])");

        return v;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getView(position, convertView, parent);
    }

    /**
     * Resolves a row to its trackpoint by the comment's stored tpIndex.
     */
    public Trackpoint getTP(int position){
        return aufzeichnung.trackpoints.get(aufzeichnung.kommentare.get(position).tpIndex);
    }

    public int getTPIndex(int position){
        return aufzeichnung.kommentare.get(position).tpIndex;
    }
}
