/*
 * Lists a stage's overspeed ranges. Each row shows the maximum speed in km/h and the waypoint span
 * where it occurred.
 */
package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.example.radiusgo.R;

import general.FragmentContentActivity;

import galriro.Etappe;
import galriro.Trackpoint;

public class OverspeedRangeAdapter extends ArrayAdapter<Etappe.OverspeedRange> {

    private final FragmentContentActivity activity;

    public OverspeedRangeAdapter(FragmentContentActivity a, Etappe etappe){
        // The layout given to super is not the one used for rows; getView inflates
        // simple_overspeed_element, and getDropDownView delegates to it.
        super(a, R.layout.simple_pp_list, etappe.overspeedRanges);
        activity = a;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Etappe.OverspeedRange item = getItem(position);
        View v;

        if(convertView == null) {
            v = LayoutInflater.from(getContext()).inflate(R.layout.simple_overspeed_element, parent, false);
        } else {
            v = convertView;
        }
        TextView tvName = (TextView)v.findViewById(R.id.simple_overspeed_name);
        // 0.01 is added to maxspeed before Trackpoint.inKmProH converts and formats it.
        tvName.setText(Trackpoint.inKmProH(item.maxspeed + 0.01));
        TextView tvAbschnitt = (TextView)v.findViewById(R.id.simple_overspeed_abschnitt);
        // The span is shown as "start - end" in waypoint numbers.
        tvAbschnitt.setText(item.startWP + " - " + item.endWP);

        return v;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getView(position, convertView, parent);
    }


}
