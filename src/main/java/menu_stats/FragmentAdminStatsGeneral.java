/*
 * Shows overall statistics for a time range typed into two fields: a tempo chart, total distance,
 * total time and total climb. The range is read and all four values are recomputed from the host
 * ActivityStats view model once when the view is built and again on every refresh click.
 */
package menu_stats;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.example.radiusgo.R;

import customviews.TempoSteigung;

import datastructures.MyTime;

import galriro.Koordinate;

public class FragmentAdminStatsGeneral extends Fragment {

    private TextView streckeGesamt;
    private TextView timeGesamt;
    private TextView altGesamt;
    private EditText starttag;
    private EditText endtag;
    private Button refresh;
    private TempoSteigung tempoSteigung;

    private ActivityStats activity;

    public static Fragment newInstance() {
        return new FragmentAdminStatsGeneral();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        super.onCreateView(inflater, container, savedInstanceState);

        activity=(ActivityStats)getActivity();
        activity.getMyVM().initViewModel(activity);

        View v = inflater.inflate(R.layout.fragment_admin_stats_general, container, false);
        starttag = v.findViewById(R.id.admin_stats_general_time_start);
        endtag = v.findViewById(R.id.admin_stats_general_time_end);
        tempoSteigung = v.findViewById(R.id.admin_stats_general_temposteigung);
        streckeGesamt = v.findViewById(R.id.admin_stats_general_km_gesamt);
        timeGesamt = v.findViewById(R.id.admin_stats_general_time_gesamt);
        altGesamt = v.findViewById(R.id.admin_stats_general_alt_gesamt);
        refresh = v.findViewById(R.id.admin_stats_general_time_refresh);

        refresh.setOnClickListener(v1 -> aktualisiere());
        // Runs only after every view field above is assigned, since aktualisiere reads them all.
        aktualisiere();

        return v;
    }

    private void aktualisiere() {
        // -1 is the default for both bounds; as an end it means no upper limit in the view model,
        // and as a start it admits every recording whose first time is at least -1.
        long start = -1;
        try {
            // Empty or non-numeric input throws and keeps the default, so an empty end field reads
            // as open-ended.
            start = Long.parseLong(starttag.getText().toString());
        }catch (Exception ignored){}
        long end = -1;
        try {
            end = Long.parseLong(endtag.getText().toString());
        }catch (Exception ignored){}
        tempoSteigung.setTempi(activity.getMyVM().getTempoSteigung(start, end));
        streckeGesamt.setText(Koordinate.inKilometers(activity.getMyVM().getDist(start, end)));
        timeGesamt.setText(MyTime.printHMSString(activity.getMyVM().getTime(start, end)));
        altGesamt.setText(Koordinate.inMeters(activity.getMyVM().getAlts(start, end)));
    }
}
