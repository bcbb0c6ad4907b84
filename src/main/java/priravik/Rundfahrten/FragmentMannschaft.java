/*
 * Shows one team in a rundfahrt, with a spinner to switch teams: its number, its captain, its
 * other riders and its team stats. The arguments carry the team ID, which onCreateView turns into
 * a list position, selects and renders through initData. The spinner listener renders again on
 * each change, and onPause stores the selected team's ID back into the arguments. Riders and
 * captain are loaded from stored settings on every selection. Stats come from a RundfahrtRankings
 * built for each view.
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

import customviews.WrapListView;

import general.ListableAdapter;

import java.util.ArrayList;

import lorvelia.Rundfahrten.ActivityAdminRundfahrten;

import galriro.Fahrer;
import galriro.Mannschaft;
import galriro.Rankings.RundfahrtRankings;

public class FragmentMannschaft extends Fragment {
    private RundfahrtenActivity activity;

    private TextView nummer;
    private TextView captain;
    private WrapListView fahrerView;
    private Spinner mannschaftSpinner;
    private ListableAdapter<Mannschaft> mannschaftAdapter;

    private TextView siege;
    private TextView berg;
    private TextView sprint;
    private TextView teamPlatz;
    private TextView teamTime;

    private RundfahrtRankings rundfahrtRankings;

    /**
     * Keyed by mannschaftID, so the team is looked up by ID each time the view is created.
     */
    public static Fragment newInstance(Mannschaft pMannschaft) {
        Bundle args = new Bundle();
        args.putString("mannschaftID", pMannschaft.mannschaftID);

        Fragment fragment = new FragmentMannschaft();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        super.onCreateView(inflater, container, savedInstanceState);
        activity = (RundfahrtenActivity)getActivity();
        activity.getMyVM().initViewModel(activity);
        rundfahrtRankings = new RundfahrtRankings(activity);

        View view = inflater.inflate(R.layout.activity_settings_mannschaft, container, false);
        nummer = view.findViewById(R.id.settings_mannschaft_nummer);
        captain = view.findViewById(R.id.settings_mannschaft_captain);
        fahrerView = view.findViewById(R.id.settings_mannschaft_list);
        mannschaftSpinner = view.findViewById(R.id.settings_mannschaft_teams);
        // Spinner positions match indices of the view model's mannschaften list, which is also the
        // row index into the stats table in initData.
        mannschaftAdapter = new ListableAdapter<>(activity, activity.getMyVM().mannschaften);
        mannschaftSpinner.setAdapter(mannschaftAdapter);
        mannschaftSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                initData(position);
            }
            @Override
            public void onNothingSelected(AdapterView<?> parentView) {}
        });

        siege = view.findViewById(R.id.settings_mannschaft_siege);
        berg = view.findViewById(R.id.settings_mannschaft_berg);
        sprint = view.findViewById(R.id.settings_mannschaft_sprint);
        teamPlatz = view.findViewById(R.id.settings_mannschaft_platz);
        teamTime = view.findViewById(R.id.settings_mannschaft_zeit);

        String mannschaftID = getArguments().getString("mannschaftID");
        // In the admin activity the team stays fixed to the one passed in; the spinner is shown
        // but cannot be changed.
        if(activity instanceof ActivityAdminRundfahrten)mannschaftSpinner.setEnabled(false);
        int mannschaftNr = activity.getMyVM().getMannschaftNrByID(mannschaftID);
        mannschaftSpinner.setSelection(mannschaftNr);
        initData(mannschaftNr);
        return view;
    }

    @Override
    public void onPause(){
        super.onPause();
        // Keeps the selected team so that a recreated view reopens on it.
        getArguments().putString("mannschaftID", mannschaftAdapter.getItem(mannschaftSpinner.getSelectedItemPosition()).mannschaftID);
    }

    private void initData(int pMannschaftNr){
        Mannschaft mannschaft = mannschaftAdapter.getItem(pMannschaftNr);
        nummer.setText((int) mannschaft.nummer + "");
        // The captain is left out of this list and shown in its own field below.
        ArrayList<Fahrer> fahrer = activity.folderer.ladeAlleFahrerSettingsVonMannschaftOhneCaptain(activity.getMyVM().userProfil, activity.getMyVM().rundfahrt.rundfahrtID, mannschaft.mannschaftID, mannschaft.captainEMail);
        ListableAdapter<Fahrer> fahrerAdapter = new ListableAdapter<>(activity, fahrer);
        fahrerView.setAdapter(fahrerAdapter);

        // An empty captainEMail means no captain. The field is then cleared so that the captain of
        // a previously selected team does not remain.
        if(!mannschaft.captainEMail.isEmpty()) {
            Fahrer captainFahrer = activity.folderer.ladeFahrerSettings(activity.getMyVM().userProfil, activity.getMyVM().rundfahrt.rundfahrtID, mannschaft.captainEMail);
            captain.setText(captainFahrer.getNameLang());
        } else {
            captain.setText("");
        }

        // Rows follow the team order, and columns 0 to 4 feed siege, berg, sprint, team place and
        // team time. The table is computed again on every selection.
        String[][] mannschaftStats = rundfahrtRankings.getMannschaftenStats(null);

        siege.setText(mannschaftStats[pMannschaftNr][0]);
        berg.setText(mannschaftStats[pMannschaftNr][1]);
        sprint.setText(mannschaftStats[pMannschaftNr][2]);
        teamPlatz.setText(mannschaftStats[pMannschaftNr][3]);
        teamTime.setText(mannschaftStats[pMannschaftNr][4]);
    }
}
