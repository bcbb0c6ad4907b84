/*
 * Shows waypoint ranking rows that can be reordered by drag and drop, using DragAdapter's stable
 * ids. Each row is a string array read by fixed index: rank, rider, time, clock time, bonus points
 * and a background marker.
 */
package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.example.radiusgo.R;

import java.util.ArrayList;

import priravik.Rundfahrten.RundfahrtenActivity;

/**
 * String arrays compare by identity, so each row array keeps its own id while being dragged.
 */
public class WPRankingAdapter extends DragAdapter<String[]> {

    public WPRankingAdapter(RundfahrtenActivity pActivity, ArrayList<String[]> pValues){
        super(pActivity, R.layout.simple_ppergebnis_list, pValues);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        String[] item = getItem(position);
        View v;

        if(convertView == null) {
            v = LayoutInflater.from(getContext()).inflate(R.layout.simple_ppergebnis_list, parent, false);
        } else {
            v = convertView;
        }

        TextView platz = (TextView)v.findViewById(R.id.simple_ppergebnis_platz);
        TextView fahrer = (TextView)v.findViewById(R.id.simple_ppergebnis_name);
        TextView zeit = (TextView)v.findViewById(R.id.simple_ppergebnis_zeit);
        TextView uhrzeit = (TextView)v.findViewById(R.id.simple_ppergebnis_uhrzeit);
        TextView zeitpunkte = (TextView)v.findViewById(R.id.simple_ppergebnis_bonpun);

        LinearLayout layout1 = (LinearLayout)v.findViewById(R.id.simple_ppergebnis_ll);

        // Each array needs at least six entries, or these reads throw.
        platz.setText(item[0]);
        fahrer.setText(item[1]);
        zeit.setText(item[2]);
        uhrzeit.setText(item[3]);
        zeitpunkte.setText(item[4]);

        // Only the exact value "White" gives the light background; any other value gives grey, and
        // a null value throws.
        layout1.setBackground(ContextCompat.getDrawable(getContext(), item[5].equals("White") ? R.drawable.design_light_list_view_item : R.drawable.design_light_list_view_item_grey));

        return v;
    }
}
