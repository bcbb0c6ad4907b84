/*
 * Binds ranking entries into simple_ranking_gesamt rows and reuses recycled row views when the
 * list provides them. Each entry is a String array, and its first three fields fill the place,
 * rider and time-or-points columns.
 */
package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.example.radiusgo.R;

import java.util.ArrayList;

import priravik.Rundfahrten.RundfahrtenActivity;

/**
 * Zeigt eine Rangliste: je Zeile Platz, Fahrer und Zeit bzw. Punkte.
 */
public class RankingAdapter extends ArrayAdapter<String[]> {

    public RankingAdapter(RundfahrtenActivity pActivity, ArrayList<String[]> pValues){
        super(pActivity, R.layout.simple_ranking_gesamt, pValues);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        String[] item = getItem(position);
        View v;

        if(convertView == null) {
            v = LayoutInflater.from(getContext()).inflate(R.layout.simple_ranking_gesamt, parent, false);
        } else {
            v = convertView;
        }

        TextView platz = (TextView)v.findViewById(R.id.simple_ranking_gesamt_platz);
        TextView fahrer = (TextView)v.findViewById(R.id.simple_ranking_gesamt_fahrer);
        TextView zeitpunkte = (TextView)v.findViewById(R.id.simple_ranking_gesamt_zeitpunkte);

        // Index 0 is the place, 1 the rider and 2 the time or points. An array shorter than three
        // entries throws ArrayIndexOutOfBoundsException here.
        platz.setText(item[0]);
        fahrer.setText(item[1]);
        zeitpunkte.setText(item[2]);

        return v;
    }
}
