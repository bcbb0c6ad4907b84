/*
 * Shows one rider's details and standings in a rundfahrt, with a spinner to switch riders. The
 * arguments hold the rider's rundfahrtFahrerNr. onCreateView maps that number to a list position,
 * selects it in the spinner and fills every text through initData, which the spinner listener also
 * calls on each new selection. onPause writes the selected rider back into the arguments, so a
 * recreated view opens on that rider. Master data come from the activity's view model, and
 * standings come from a RundfahrtRankings built for each view.
 */
package priravik.Rundfahrten;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.example.radiusgo.R;

import general.ListableAdapter;

import galriro.Fahrer;
import galriro.Mannschaft;
import galriro.Rankings.RundfahrtRankings;

public class FragmentFahrer extends Fragment {
    private ActivityRundfahrten activity;
    private Spinner fahrerSpinner;
    private TextView nickname;
    private TextView nation;
    private TextView startnummer;
    private TextView mannschaftText;
    private ListableAdapter<Fahrer> fahrerAdapter;
    private TextView rennleitung;
    private TextView ausserKonkurrenz;
    private TextView dnf;
    private TextView karenz;
    private TextView dsq;

    private TextView siege;
    private TextView gesamtPlatz;
    private TextView gesamtTime;
    private TextView bergPlatz;
    private TextView bergTime;
    private TextView sprintPlatz;
    private TextView sprintTime;
    private TextView teamPlatz;
    private TextView teamTime;

    private RundfahrtRankings rundfahrtRankings;

    /**
     * Stores only the rider's rundfahrtFahrerNr. onCreateView resolves it to a list position
     * through the view model.
     */
    public static Fragment newInstance(Fahrer pFahrer) {
        Bundle args = new Bundle();
        args.putInt("rundfahrtFahrerNr", pFahrer.rundfahrtFahrerNr);

        Fragment fragment = new FragmentFahrer();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        super.onCreateView(inflater, container, savedInstanceState);
        activity = (ActivityRundfahrten)getActivity();
        // Initialised before any of its lists are read below and in initData.
        activity.getMyVM().initViewModel(activity);
        rundfahrtRankings = new RundfahrtRankings(activity);

        View view = inflater.inflate(R.layout.activity_settings_fahrer, container, false);
        fahrerSpinner = view.findViewById(R.id.settings_fahrer_spinner);
        fahrerSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                initData(position);
            }
            @Override
            public void onNothingSelected(AdapterView<?> parentView) {}
        });
        // The adapter wraps the view model's fahrer list. Spinner position, adapter item and the
        // index into the rankings and stats arrays in initData name the same rider only while
        // these lists share one order.
        fahrerAdapter = new ListableAdapter<>(activity, activity.getMyVM().fahrer);
        fahrerSpinner.setAdapter(fahrerAdapter);

        nickname = view.findViewById(R.id.settings_fahrer_nickname);
        nation = view.findViewById(R.id.settings_fahrer_nation);
        startnummer = view.findViewById(R.id.settings_fahrer_nummer);
        mannschaftText = view.findViewById(R.id.settings_fahrer_mannschaft);

        rennleitung = view.findViewById(R.id.settings_fahrer_rennleitung);
        ausserKonkurrenz = view.findViewById(R.id.settings_fahrer_ak);
        dnf = view.findViewById(R.id.settings_fahrer_dnf);
        karenz = view.findViewById(R.id.settings_fahrer_karenz);
        dsq = view.findViewById(R.id.settings_fahrer_dsq);

        siege = view.findViewById(R.id.settings_fahrer_siege);
        gesamtPlatz = view.findViewById(R.id.settings_fahrer_gesamt_platz);
        gesamtTime = view.findViewById(R.id.settings_fahrer_gesamt);
        bergPlatz = view.findViewById(R.id.settings_fahrer_berg_platz);
        bergTime = view.findViewById(R.id.settings_fahrer_berg);
        sprintPlatz = view.findViewById(R.id.settings_fahrer_sprint_platz);
        sprintTime = view.findViewById(R.id.settings_fahrer_sprint);
        teamPlatz = view.findViewById(R.id.settings_fahrer_team_platz);
        teamTime = view.findViewById(R.id.settings_fahrer_team);

        int rundfahrtFahrerNr = getArguments().getInt("rundfahrtFahrerNr");
        // Turns the stored rundfahrtFahrerNr into a position in the rider list, which is used both
        // for the spinner and for initData.
        int fahrerNr = activity.getMyVM().getFahrerNrByRundfahrtFahrerNr(rundfahrtFahrerNr);
        fahrerSpinner.setSelection(fahrerNr);
        // Called directly so the texts are filled before the view is returned. If the spinner
        // listener later fires for the same position, it only writes the same values again.
        initData(fahrerNr);
        return view;
    }

    @Override
    public void onPause(){
        super.onPause();
        // Saves the rider now selected, not the one originally passed, so coming back shows the
        // last choice.
        getArguments().putInt("rundfahrtFahrerNr", fahrerAdapter.getItem(fahrerSpinner.getSelectedItemPosition()).rundfahrtFahrerNr);
    }

    private void initData(int pFahrerNr){
        Fahrer fahrer = fahrerAdapter.getItem(pFahrerNr);
        // The rider carries only the team ID, which is turned into an index into the view model's
        // mannschaften list.
        Mannschaft mannschaft = activity.getMyVM().mannschaften.get(activity.getMyVM().getMannschaftNrByID(fahrer.mannschaftID));
        nickname.setText(fahrer.nickname);
        nation.setText(fahrer.nation);
        // Cast to int before concatenation so the number prints without a decimal part.
        startnummer.setText((int) fahrer.stnr + "");
        // For example, a team X with nummer 3 is shown as "X (3)".
        mannschaftText.setText(mannschaft.name + " " + "(" + (int)mannschaft.nummer + ")");
        rennleitung.setText(fahrer.isRennleitung?"Ja":"Nein");
        ausserKonkurrenz.setText(!fahrer.ausserKonkurrenz?"Nein":"Ja");
        // For each rider, these arrays hold the index of the stage where that outcome happened, or
        // -1 if it did not. A non-negative value is shown as that stage's name and -1 as "-". The
        // karenz and dsq lines below work the same way.
        dnf.setText(rundfahrtRankings.dnfs[pFahrerNr] != -1?activity.getMyVM().etappen.get(rundfahrtRankings.dnfs[pFahrerNr]).name:"-");
        karenz.setText(rundfahrtRankings.karenzOuts[pFahrerNr] != -1?activity.getMyVM().etappen.get(rundfahrtRankings.karenzOuts[pFahrerNr]).name:"-");
        dsq.setText(rundfahrtRankings.dsqs[pFahrerNr] != -1?activity.getMyVM().etappen.get(rundfahrtRankings.dsqs[pFahrerNr]).name:"-");

        // Rows are riders by position. Column 0 feeds siege, then columns 1 to 8 give place and
        // time pairs for gesamt, berg, sprint and team. The whole table is fetched again on each
        // call.
        String[][] fahrerStats = rundfahrtRankings.getFahrerStats();

        siege.setText(fahrerStats[pFahrerNr][0]);
        gesamtPlatz.setText(fahrerStats[pFahrerNr][1]);
        gesamtTime.setText(fahrerStats[pFahrerNr][2]);
        bergPlatz.setText(fahrerStats[pFahrerNr][3]);
        bergTime.setText(fahrerStats[pFahrerNr][4]);
        sprintPlatz.setText(fahrerStats[pFahrerNr][5]);
        sprintTime.setText(fahrerStats[pFahrerNr][6]);
        teamPlatz.setText(fahrerStats[pFahrerNr][7]);
        teamTime.setText(fahrerStats[pFahrerNr][8]);
    }
}
