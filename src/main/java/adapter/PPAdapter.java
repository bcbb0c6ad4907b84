/*
 * Lists waypoints with name and icon. It can hide those of type "Stop": the constructor records
 * the positions of visible items once, and getCount, getItem and getRealPosition all go through
 * that index list. Adapter positions differ from list positions when stops are hidden.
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

import java.util.ArrayList;

import galriro.Pointpoint;

public class PPAdapter extends ArrayAdapter<Pointpoint> {

    private final FragmentContentActivity activity;
    /**
     * Maps each adapter position to its position in the full list; built once, so later changes to
     * the list are not reflected.
     */
    private final ArrayList<Integer> indices;

    public PPAdapter(FragmentContentActivity a, ArrayList<Pointpoint> pps, boolean showStops){
        super(a, R.layout.simple_pp_list, pps);
        this.activity = a;
        this.indices = new ArrayList<>();
        for ( int i = 0; i < pps.size(); i++) {
            // Keeps an item when stops are shown or its type is not "Stop"; a null type throws
            // here.
            if(showStops || ! pps.get(i).type.equals("Stop")){
                indices.add(i);
            }
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // check if the view already exists
        Pointpoint item = getItem(position);
        View v;

        if(convertView == null) {
            // if the view does not exist, create it.
            v = LayoutInflater.from(getContext()).inflate(R.layout.simple_pp_list, parent, false);
        } else { v = convertView; }

        // Lookup view for data population
        TextView tvPP = (TextView)v.findViewById(R.id.simple_pp_text);
        tvPP.setText(item.ortsname);
        ImageView img = (ImageView)v.findViewById(R.id.simple_pp_image);
        // The icon name comes from the waypoint's type and category and is loaded for the current
        // user profile.
        img.setImageDrawable(activity.packageGetter.ladeIcon(activity.getMyVM().userProfil, Pointpoint.getIconName(item.type, item.kategorie)));
        return v;
    }

    @Override
    public Pointpoint getItem(int position) {
        // Translates the filtered position, e.g. types [Stop, Sprint, Stop, Berg] with stops
        // hidden give indices [1, 3], so position 1 returns item 3.
        return super.getItem(getRealPosition(position));
    }

    /**
     * Callers use this to reach the item in the unfiltered list.
     */
    public int getRealPosition(int position){
        return indices.get(position);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getView(position, convertView, parent);
    }

    @Override
    public int getCount() {
        // Counts only the kept items, so the list view never asks beyond the index list.
        return indices.size();
    }
}
