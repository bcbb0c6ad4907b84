/*
 * Lists the road-type sections of a route. Each row shows the type's icon, its name and the
 * waypoint where the section starts.
 */
package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.radiusgo.R;

import general.FragmentContentActivity;

import galriro.Strecke;

public class StreetTypeAdapter extends ArrayAdapter<Strecke.WayTypeAbschnitt> {

    private final FragmentContentActivity activity;

    public StreetTypeAdapter(FragmentContentActivity a, Strecke strecke){
        // The route's wayTypes list is the backing list; rows are built from
        // simple_streettype_element instead of the layout given here.
        super(a, R.layout.simple_pp_list, strecke.wayTypes);
        this.activity = a;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Strecke.WayTypeAbschnitt item = getItem(position);
        View v;

        if(convertView == null) {
            v = LayoutInflater.from(getContext()).inflate(R.layout.simple_streettype_element, parent, false);
        } else {
            v = convertView;
        }
        ImageView img = (ImageView)v.findViewById(R.id.simple_streettype_image);
        // Strecke.WayTypeAbschnitt.getImage picks the drawable for the numeric type.
        img.setImageDrawable(Strecke.WayTypeAbschnitt.getImage(getContext(), item.type));
        TextView tvName = (TextView)v.findViewById(R.id.simple_streettype_name);
        // type is used as an index into NAMES, so it must lie within that array.
        tvName.setText(Strecke.WayTypeAbschnitt.NAMES[item.type]);
        TextView tvAbschnitt = (TextView)v.findViewById(R.id.simple_streettype_abschnitt);
        // Only the start waypoint is shown; a section runs until the next one begins.
        tvAbschnitt.setText("ab: " + item.startWP);

        return v;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getView(position, convertView, parent);
    }


}
