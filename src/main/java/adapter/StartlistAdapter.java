/*
 * Shows a start list, one string array per rider. The array is read by fixed index: 0 is the
 * number, 2 the name, 3 the team, 4 the time and 5 the difference; index 1 is not shown. Rows
 * alternate between two backgrounds by rider number.
 */
package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.example.radiusgo.R;

import java.util.ArrayList;

import priravik.Rundfahrten.RundfahrtenActivity;

public class StartlistAdapter extends ArrayAdapter<String[]> {

    public StartlistAdapter(RundfahrtenActivity pActivity, ArrayList<String[]> pValues){
        super(pActivity, R.layout.simple_startlist, pValues);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        String[] item = getItem(position);
        View v;

        if(convertView == null) {
            v = LayoutInflater.from(getContext()).inflate(R.layout.simple_startlist, parent, false);
        } else {
            v = convertView;
        }

        TextView nr = (TextView)v.findViewById(R.id.simple_startlist_nr);
        TextView name = (TextView)v.findViewById(R.id.simple_startlist_name);
        TextView team = (TextView)v.findViewById(R.id.simple_startlist_mannschaft);
        TextView time = (TextView)v.findViewById(R.id.simple_startlist_time);
        TextView diff = (TextView)v.findViewById(R.id.simple_startlist_diffs);
        LinearLayout layout1 = (LinearLayout)v.findViewById(R.id.simple_startlist_layout);

        // Each array needs at least six entries, or the reads below throw.
        nr.setText(item[0]);
        name.setText(item[2]);
        team.setText(item[3]);
        time.setText(item[4]);
        diff.setText(item[5]);

        // The number must parse as an integer or NumberFormatException is thrown; even numbers get
        // the light background and odd ones the grey, e.g. "7" is grey.
        layout1.setBackground(ContextCompat.getDrawable(getContext(), (Integer.parseInt(item[0]) % 2 == 0) ? R.drawable.design_light_list_view_item : R.drawable.design_light_list_view_item_grey));

        return v;
    }
}
