/*
 * Lets an admin reorder the placings of one ranking on one stage. Picking a stage in the first
 * spinner saves the stage being left, rebuilds the second spinner's entries through aktualisierePP
 * and empties the list. Picking an entry there calls aktualisiere, which sets actWPRanking and
 * fills the drag list from a newly built Ergebnis. The up and down buttons and drag-and-drop each
 * move a node inside actWPRanking and then call aktualisiere with the current entry, so the list
 * shows the new order. The shown stage is saved again in onPause.
 */
package lorvelia.Rundfahrten;

import adapter.WPRankingAdapter;
import adapter.WPRankingChooserAdapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;

import com.example.radiusgo.R;

import customviews.DragListView;

import general.ListableAdapter;

import java.util.ArrayList;

import galriro.Etappe;
import galriro.Rankings.Ergebnis;
import galriro.Rankings.FahrerFilter;
import galriro.Rankings.RundfahrtRankings;
import galriro.Rankings.WPRanking;

public class FragmentAdminWPRankings extends Fragment {


    private ActivityAdminRundfahrten activity;

    private Spinner etappenSpinner;
    private Spinner wpRankingChooserSpinner;
    private DragListView rankingList;

    private Etappe etappe;
    private RundfahrtRankings rundfahrtRankings;
    private WPRanking actWPRanking;
    /**
     * Entries for the second spinner, each holding place name, waypoint number, ranking type and
     * stage category. Their order is what aktualisiere relies on: pointpoints first, then the
     * optional sprint and bonus entries, then "Ende" last.
     */
    private final ArrayList<String[]> wpRankingChooser = new ArrayList<>();

    /**
     * Index of the tapped row, or -1 when no row is selected. aktualisiere resets it, so after
     * every move a row must be tapped again before the buttons act.
     */
    private int posChoosen = -1;

    public static Fragment newInstance() {
        return new FragmentAdminWPRankings();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater,container,savedInstanceState);
        activity = (ActivityAdminRundfahrten) getActivity();
        // Initialised here because the stage spinner reads the view model's etappen list and the
        // handlers read its rundfahrt and userProfil.
        activity.getMyVM().initViewModel(activity);
        rundfahrtRankings = new RundfahrtRankings(activity);

        View view = inflater.inflate(R.layout.activity_ppergebnis_editor, container, false);
        Button up = (Button)view.findViewById(R.id.ppergebnis_editor_up);
        Button down = (Button)view.findViewById(R.id.ppergebnis_editor_down);
        down.setOnClickListener(v -> {
            // Does nothing until a row has been tapped. Redrawing through aktualisiere with the
            // spinner's current position also clears posChoosen.
            if(posChoosen != -1) {
                actWPRanking.moveNodeDown(posChoosen);
                up.setVisibility(View.VISIBLE);
                down.setVisibility(View.VISIBLE);
                aktualisiere(wpRankingChooserSpinner.getSelectedItemPosition());
            }
        });
        up.setOnClickListener(v -> {
            if(posChoosen != -1) {
                actWPRanking.moveNodeUp(posChoosen);
                up.setVisibility(View.VISIBLE);
                down.setVisibility(View.VISIBLE);
                aktualisiere(wpRankingChooserSpinner.getSelectedItemPosition());
            }
        });

        etappenSpinner = view.findViewById(R.id.ppergebnis_editor_etappe_spinner);
        final ListableAdapter<Etappe> etappenAA = new ListableAdapter<>(activity,activity.getMyVM().etappen);
        etappenSpinner.setAdapter(etappenAA);
        etappenSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Saves the stage being left before etappe is replaced. On the first selection
                // etappe is still null, so nothing is saved.
                if(etappe != null) { activity.folderer.updateEtappeSettingsLowRes(activity.getMyVM().userProfil,activity.getMyVM().rundfahrt.rundfahrtID,etappe); }
                etappe = etappenAA.getItem(position);
                aktualisierePP();
                // Empties the list until a ranking entry is picked for the new stage.
                aktualisiere(-1);
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) { }
        });

        wpRankingChooserSpinner = view.findViewById(R.id.ppergebnis_editor_pp_spinner);
        wpRankingChooserSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                aktualisiere(position);
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) { }
        });

        rankingList = view.findViewById(R.id.ppergebnis_editor_list);
        // Tapping a row only selects it. Each button is shown only if actWPRanking allows that row
        // to move in that direction.
        rankingList.setOnItemClickListener((parent, clickedView, position, id) -> {
            up.setVisibility(actWPRanking.isMoveableUp(position) ? View.VISIBLE : View.INVISIBLE);
            down.setVisibility(actWPRanking.isMoveableDown(position) ? View.VISIBLE : View.INVISIBLE);
            posChoosen = position;
        });
        rankingList.setItemMoveInterface((startPos, endPos) -> {
            actWPRanking.moveNodeToPos(startPos,endPos);
            aktualisiere(wpRankingChooserSpinner.getSelectedItemPosition());
        });
        etappenSpinner.setSelection(activity.getMyVM().getMaxDrivenEtappenIndex());

        return view;
    }
    /**
     * Example: a stage with two pointpoints and a category other than "MZF", in a tour with
     * sprintEtappeEnde and bonusEtappeEnde both set, gets five entries: pp0, pp1, Sprintwertung,
     * Bonuswertung, Ende. An "MZF" stage gets only its pointpoints and Ende.
     */
    private void aktualisierePP() {
        wpRankingChooser.clear();
        for(int k = 0; k < etappe.pointpoints.size(); k++) {
            wpRankingChooser.add(new String[] {
                    etappe.pointpoints.get(k).ortsname,
                    etappe.pointpoints.get(k).wp+"",
                    etappe.pointpoints.get(k).type,
                    etappe.pointpoints.get(k).kategorie});
        }
        if(!etappe.kategorie.equals("MZF")) {
            if (activity.getMyVM().rundfahrt.sprintEtappeEnde) { wpRankingChooser.add(new String[]{etappe.zielort, etappe.lastWPToCount+"", "Sprintwertung", etappe.kategorie}); }
            if (activity.getMyVM().rundfahrt.bonusEtappeEnde) { wpRankingChooser.add(new String[]{etappe.zielort, etappe.lastWPToCount+"", "Bonuswertung", etappe.kategorie}); }
        }
        wpRankingChooser.add(new String[] { etappe.zielort, etappe.lastWPToCount+"", "Ende", etappe.kategorie });

        WPRankingChooserAdapter wpRankingChooserAdapter = new WPRankingChooserAdapter(activity,wpRankingChooser, activity.getMyVM().userProfil);
        wpRankingChooserSpinner.setAdapter(wpRankingChooserAdapter);
    }
    private void aktualisiere(int pos) {
     if(pos==-1) { rankingList.setAdapter(null); return; }
     Ergebnis ergebnis = new Ergebnis(rundfahrtRankings);
     FahrerFilter fahrerFilter = new FahrerFilter();
     int etappeIndex = etappenSpinner.getSelectedItemPosition();
     // Positions below the pointpoint count show that pointpoint's result and edit the stage
     // ranking found through wpRankingIndicesByPP for this stage and point. Every later position
     // edits the stage's last waypoint ranking.
     if(pos < etappe.pointpoints.size()) {
         ergebnis.initPointpoint(etappeIndex,pos).applyFilter(fahrerFilter).applyFilter(new Ergebnis.ErgebnisFilter(true,false,false));
         //jetzt geht es um den richtigen Editor!
         actWPRanking = etappe.wpRankings.get(rundfahrtRankings.wpRankingIndicesByPP[etappeIndex][pos]);
        }else {
            //finale wertungen:
            actWPRanking = etappe.getLastWPRanking();
            // The final entries are resolved from the end of the list. With the five entries above
            // (size 5), position 4 is the stage result, 3 the bonus and 2 the sprint. With only
            // the sprint enabled (size 4), position 2 equals size-2 with no bonus, so it is also
            // the sprint.
            if(pos == wpRankingChooser.size()-1) { ergebnis.initEtappeEtappeRanking(etappeIndex); }
            else if (pos == wpRankingChooser.size()-2 && activity.getMyVM().rundfahrt.bonusEtappeEnde && !etappe.kategorie.equals("MZF")) {
                ergebnis.initLastWPBonus(etappeIndex).applyFilter(fahrerFilter).applyFilter(new Ergebnis.ErgebnisFilter(true,false,false));
            } else if (((pos == wpRankingChooser.size()-3 && activity.getMyVM().rundfahrt.sprintEtappeEnde) ||
                        (pos == wpRankingChooser.size()-2 && !activity.getMyVM().rundfahrt.bonusEtappeEnde)) &&
                                !etappe.kategorie.equals("MZF")) {
                ergebnis.initLastWPSprint(etappeIndex).applyFilter(fahrerFilter).applyFilter(new Ergebnis.ErgebnisFilter(true,false,false));
            }
        }
        // Results from the "Ende" entry reach this point without the FahrerFilter and
        // ErgebnisFilter that the pointpoint, sprint and bonus branches apply.
        WPRankingAdapter wpRankingAdapter = new WPRankingAdapter(activity, ergebnis.printForWpRanking(true, true));
        rankingList.setAdapter(wpRankingAdapter);
        posChoosen = -1;
    }
    @Override
    public void onPause() {
        super.onPause();
        // Persists the shown stage when the fragment leaves the foreground, matching the save done
        // on a stage switch.
        activity.folderer.updateEtappeSettingsLowRes(activity.getMyVM().userProfil,activity.getMyVM().rundfahrt.rundfahrtID,etappe);
    }
}
