/*
 * Shows an admin view of one Fahrer's results on one Etappe and lets them be corrected. Picking a
 * Fahrer or an Etappe in the two spinners loads that pair's EtappenAufzeichnung and EAAuswertung
 * from the activity's view model. aktualisiere then rebuilds a list of RankingsAdminPoint rows
 * sorted by waypoint number. Timed rows show split times, and their clock time can be edited
 * through DialogChangeWPTime. All other rows show bonus or malus text, plus an activation switch
 * for Panne, Shortcut and Overspeed entries. The delete and new buttons act on the row last
 * tapped, whose index pointPosChoosen is reset to -1 on every rebuild.
 */
package lorvelia.Rundfahrten;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import com.example.radiusgo.R;

import datastructures.MyTime;

import general.ListableAdapter;

import gps.AddBonMalDialog;
import gps.WpTpZuordnungEADialog;

import io.Helper;
import io.ResourceManager;

import java.util.ArrayList;
import java.util.Collections;

import galriro.Etappe;
import galriro.Fahrer;
import galriro.Pointpoint;
import galriro.RankZeiten.BergBonMal;
import galriro.RankZeiten.BonMal;
import galriro.RankZeiten.Overspeed;
import galriro.RankZeiten.Panne;
import galriro.RankZeiten.Shortcut;
import galriro.RankZeiten.SprintBonMal;
import galriro.RankZeiten.Stop;
import galriro.RankZeiten.TimeBonMal;
import galriro.RankZeiten.TimeRadiusBonMal;
import galriro.Rankings.EAAuswertung;
import galriro.Rankings.EtappenAufzeichnung;
import galriro.Rankings.RundfahrtRankings;
import galriro.Trackpoint;

/**
 * Fragment state is shared between the spinner listeners, the button handlers and the list
 * adapter, and every change ends in aktualisiere.
 */
public class FragmentAdminRankings extends Fragment {
    private ActivityAdminRundfahrten activity;
    private Spinner fahrerSpinner;
    private ListableAdapter<Fahrer> fahrerAA;
    private Spinner etappenSpinner;
    private ListableAdapter<Etappe> etappenAA;
    private ListView points;
    private PointAdapter pointsAA;
    /**
     * Index of the tapped row in the current adapter, or -1 when no row is chosen.
     */
    private int pointPosChoosen = -1;
    private TextView abgefahren;

    private Fahrer fahrer;
    private Etappe etappe;
    /**
     * Stage settings loaded from storage on each stage selection; they are passed to the view
     * model calls and dialogs that need more than the list entry in the etappen list.
     */
    private Etappe fullEtappe;
    /**
     * Recording and evaluation for the current Fahrer/Etappe pair; aktualisiere builds rows only
     * while the recording is non-null.
     */
    private EtappenAufzeichnung etappenAufzeichnung;
    private EAAuswertung eaAuswertung;

    public static Fragment newInstance() {
        return new FragmentAdminRankings();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        activity = (ActivityAdminRundfahrten) getActivity();
        // The view model is initialised before the adapters below read its fahrer and etappen
        // lists.
        activity.getMyVM().initViewModel(activity);
        View rootView = inflater.inflate(R.layout.activity_rankings_admin, container, false);

        //Spinner
            //Fahrer-Spinner
        fahrerSpinner = rootView.findViewById(R.id.rankings_admin_fahrer_spinner);
        fahrerAA = new ListableAdapter<>(activity, activity.getMyVM().fahrer);
        fahrerSpinner.setAdapter(fahrerAA);
        fahrerSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The recording is reloaded only when both selections exist; while either is still
                // null, the previously loaded recording and evaluation stay in place.
                fahrer = fahrerAA.getItem(i);
                if(etappe != null && fahrer != null){
                    etappenAufzeichnung = activity.getMyVM().getEtappenAufzeichnung(activity, etappe, fahrer);
                    // The loaded recording is also registered with the view model under the key
                    // "EtappenAufzeichnung".
                    activity.getMyVM().addFullObject("EtappenAufzeichnung", etappenAufzeichnung);
                    eaAuswertung = activity.getMyVM().getEAAuswertung(etappe, fahrer);
                }
                aktualisiere();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
            //Etappen-Spinner
        etappenSpinner = rootView.findViewById(R.id.rankings_admin_etappe_spinner);
        etappenAA = new ListableAdapter<>(activity, activity.getMyVM().etappen);
        etappenSpinner.setAdapter(etappenAA);
        // Preselects the index returned by getMaxDrivenEtappenIndex; the spinner reports its
        // initial selection to the listener after layout, so this stage is the first one loaded.
        etappenSpinner.setSelection(activity.getMyVM().getMaxDrivenEtappenIndex());
        etappenSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The full settings are looked up by rundfahrtID and the selected item's etappeID.
                // The lighter etappe object is taken from the view model list at the same index,
                // which matches because the adapter wraps that list.
                fullEtappe = activity.folderer.ladeEtappeSettings(activity.getMyVM().userProfil, activity.getMyVM().rundfahrt.rundfahrtID, etappenAA.getItem(i).etappeID);
                activity.getMyVM().addFullObject("FullEtappe", fullEtappe);
                etappe = activity.getMyVM().etappen.get(i);
                if(etappe != null && fahrer != null){
                    etappenAufzeichnung = activity.getMyVM().getEtappenAufzeichnung(activity, etappe, fahrer);
                    activity.getMyVM().addFullObject("EtappenAufzeichnung", etappenAufzeichnung);
                    eaAuswertung = activity.getMyVM().getEAAuswertung(etappe, fahrer);
                }
                aktualisiere();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        //Points
        points = rootView.findViewById(R.id.rankings_admin_list);
        // Tapping only records the position; the buttons below read it.
        points.setOnItemClickListener((adapterView, view, i, l) -> pointPosChoosen = i);

            //Abgefahren
        abgefahren = rootView.findViewById(R.id.rankings_admin_abgefahren);

        //DEL
        TextView del = rootView.findViewById(R.id.rankings_admin_del);
        del.setOnClickListener(view -> {
            // No row tapped since the last rebuild, so there is nothing to act on.
            if(pointPosChoosen == -1){
                Toast.makeText(activity, "Es muss eine Position ausgewählt werden!", Toast.LENGTH_SHORT).show();
                return;
            }

            // Only rows built from eaAuswertung's TimeBonMal, TimeRadiusBonMal, BergBonMal and
            // SprintBonMal lists carry a bonMal. Stops, breakdowns, shortcuts, overspeeds and
            // timed rows fall through to the toast. Any bonMal that is not one of the first three
            // types is cast to SprintBonMal, and only the time-radius removal also needs
            // fullEtappe.
            if(pointsAA.getItem(pointPosChoosen).bonMal != null){
                if(pointsAA.getItem(pointPosChoosen).bonMal instanceof TimeBonMal)
                    activity.getMyVM().removeTimeBonMal(activity, etappe, eaAuswertung, (TimeBonMal) pointsAA.getItem(pointPosChoosen).bonMal);
                else if(pointsAA.getItem(pointPosChoosen).bonMal instanceof TimeRadiusBonMal)
                    activity.getMyVM().removeTimeRadiusBonMal(activity, etappe, fullEtappe, eaAuswertung, (TimeRadiusBonMal) pointsAA.getItem(pointPosChoosen).bonMal);
                else if(pointsAA.getItem(pointPosChoosen).bonMal instanceof BergBonMal)
                    activity.getMyVM().removeBergBonMal(activity, etappe, eaAuswertung, (BergBonMal) pointsAA.getItem(pointPosChoosen).bonMal);
                else
                    activity.getMyVM().removeSprintBonMal(activity, etappe, eaAuswertung, (SprintBonMal) pointsAA.getItem(pointPosChoosen).bonMal);

                // Rebuilding replaces the adapter, so the deleted row disappears and the selection
                // is cleared.
                aktualisiere();
            }else
                Toast.makeText(activity, "Du kannst nur von dir vergebene Bonus- und Malus-Sekunden löschen!", Toast.LENGTH_SHORT).show();
        });

        //NEW
        TextView bon = rootView.findViewById(R.id.rankings_admin_new);
        bon.setOnClickListener(view -> {
            if(pointPosChoosen == -1){
                Toast.makeText(activity, "Es muss eine Position ausgewählt werden!", Toast.LENGTH_SHORT).show();
                return;
            }else if(pointPosChoosen == 0){
                Toast.makeText(activity, "Bonus- und Malus-Sekunden können frühstens nach dem offiziellen Start vergeben werden!", Toast.LENGTH_SHORT).show();
                return;
            }

            // The new bonus or malus is attached to the waypoint number of the chosen row.
            AddBonMalDialog abmd = AddBonMalDialog.newInstance(etappe, fahrer, pointsAA.getItem(pointPosChoosen).wpnr);
            abmd.show(getChildFragmentManager(), "addBonMalDialog");
            // The list is rebuilt when the dialog closes so a newly added entry appears.
            abmd.onDismissListener = (popup) -> aktualisiere();
        });

        return rootView;
    }

    /**
     * Rebuilds the whole row list from the current recording, evaluation and stage, then installs
     * a fresh adapter. With no recording, the list is empty and the percentage text is cleared.
     */
    private void aktualisiere(){
        ArrayList<RankingsAdminPoint> pointListe = new ArrayList<>();

        if(etappenAufzeichnung != null){
            // Times are fetched by spinner positions, not by the fahrer and etappe objects. Row 0
            // belongs to the official start, row wpRankingIndex to each pointpoint, the
            // second-to-last row to the last waypoint and the last row to the stage total. Each
            // long[] holds duration, clock time (-1 if none), distance malus and cumulative
            // bonus/malus.
            long[][] allTimesArray = RundfahrtRankings.getAllTimesByFahrer(activity, etappenSpinner.getSelectedItemPosition(), fahrerSpinner.getSelectedItemPosition());

            //Offizieller Start
            RankingsAdminPoint osPoint = new RankingsAdminPoint();
            osPoint.name = etappe.osOrtsname;
            osPoint.iconName = "offizieller_start";
            osPoint.iconByPackageGetter = true;
            osPoint.timesArray = allTimesArray[0];
            osPoint.wpnr = etappe.oswp;
            // A wpRankingIndex other than -1 makes the adapter render this as a timed row with an
            // editable clock time.
            osPoint.wpRankingIndex = 0;
            pointListe.add(osPoint);

            //Stop
            for(Stop stop: eaAuswertung.stopsBoni){
                // Rows like this keep wpRankingIndex -1 and have no bonMal, panne, shortcut or
                // overspeed, so they show text only, get no switch and cannot be deleted.
                RankingsAdminPoint rap = new RankingsAdminPoint();
                rap.name = "Stop";
                rap.iconName = "stop_0";
                rap.iconByPackageGetter = true;
                rap.bonmalText = stop.bonmal + " Sek."; //Soll hier nicht mit factor multiplied werden!
                rap.wpnr = stop.wpIndex;

                pointListe.add(rap);
            }

            //Panne
            for(Panne panne: eaAuswertung.pannenBoni){
                RankingsAdminPoint rap = new RankingsAdminPoint();
                rap.name = "Panne/Unfall";
                rap.panne = panne;
                // istAktiv is the initial state of the row's switch; for breakdowns it mirrors the
                // approval flag.
                rap.istAktiv = panne.approved;
                rap.iconName = "rankzeit_panne";
                rap.bonmalText = panne.bonmal + " Sek."; //Zeigt immer den BonMal-Wert an
                rap.wpnr = panne.wpIndex;

                pointListe.add(rap);
            }

            //TimeBonMals
            for(TimeBonMal bonMal: eaAuswertung.timeBonMals){
                RankingsAdminPoint rap = new RankingsAdminPoint();
                rap.bonMal = bonMal;
                rap.name = bonMal.grund;
                rap.iconName = "icon_time_bonmal";
                // Time-based bonus and malus entries are shown in seconds ("Sek."), while mountain
                // and sprint entries further down are shown in points ("P.").
                rap.bonmalText = bonMal.bonmal + " Sek.";
                rap.wpnr = bonMal.wpIndex;

                pointListe.add(rap);
            }

            //TimeRadiusBonMals
            for(TimeRadiusBonMal bonMal: eaAuswertung.timeRadiusBonMals){
                RankingsAdminPoint rap = new RankingsAdminPoint();
                rap.bonMal = bonMal;
                rap.name = bonMal.grund;
                rap.iconName = "icon_time_radius_bonus";
                rap.bonmalText = bonMal.bonmal + " Sek.";
                rap.wpnr = bonMal.wpIndex;

                pointListe.add(rap);
            }

            //BergBonMals
            for(BergBonMal bonMal: eaAuswertung.bergBonMals){
                RankingsAdminPoint rap = new RankingsAdminPoint();
                rap.bonMal = bonMal;
                rap.name = bonMal.grund;
                rap.iconName = "icon_berg_bonmal";
                rap.bonmalText = bonMal.bonmal + " P.";
                rap.wpnr = bonMal.wpIndex;

                pointListe.add(rap);
            }

            //SprintBonMals
            for(SprintBonMal bonMal: eaAuswertung.sprintBonMals){
                RankingsAdminPoint rap = new RankingsAdminPoint();
                rap.bonMal = bonMal;
                rap.name = bonMal.grund;
                rap.iconName = "icon_sprint_bonmal";
                rap.bonmalText = bonMal.bonmal + " P.";
                rap.wpnr = bonMal.wpIndex;

                pointListe.add(rap);
            }

            //Abgekürzte Strecken/Shortcuts
            for(Shortcut shortcut: eaAuswertung.shortcutMali){
                RankingsAdminPoint rap = new RankingsAdminPoint();
                rap.name = "Abkürzung";
                rap.shortcut = shortcut;
                rap.istAktiv = shortcut.activated;
                rap.iconName = "rankzeit_abge";
                // The raw shortcut malus is scaled by the tour's abkuerzFactor, which is parsed
                // from its string form for every row. The cast to long truncates, for example 45 ×
                // 1.5 = 67.5 is shown as 67 Sek.
                rap.bonmalText = (long) (shortcut.bonmal * Double.parseDouble(activity.getMyVM().rundfahrt.abkuerzFactor)) + " Sek.";
                rap.wpnr = shortcut.wpIndex;

                pointListe.add(rap);
            }

            //Tempo-Überschreitungen
            for(Overspeed overspeed: eaAuswertung.overspeedMali){
                for(Etappe.OverspeedRange overspeedRange: etappe.overspeedRanges) {
                    // An overspeed whose wpIndex is 121 matches the range with startWP 120. Only
                    // the first matching range is used, because of the break. An overspeed with no
                    // matching range produces no row.
                    if (overspeedRange.startWP + 1 == overspeed.wpIndex) { //Soll nächsten Wp für maßgeblichen Namen nehmen
                        RankingsAdminPoint rap = new RankingsAdminPoint();
                        rap.name = "Tempo-Überschreitung" + " (" + Trackpoint.inKmProH(overspeedRange.maxspeed) + ")";
                        rap.overspeed = overspeed;
                        rap.istAktiv = overspeed.activated;
                        rap.iconName = "icon_tempo_max";
                        // Same truncating scaling as for shortcuts, using overspeedFactor instead.
                        rap.bonmalText = (long) (overspeed.bonmal * Double.parseDouble(activity.getMyVM().rundfahrt.overspeedFactor)) + " Sek.";
                        rap.wpnr = overspeed.wpIndex;

                        pointListe.add(rap);
                        break;
                    }
                }
            }

            //Pointpoints
            for(Pointpoint pointpoint: etappe.pointpoints){
                RankingsAdminPoint rap = new RankingsAdminPoint();
                // The waypoint number is mapped to its ranking index, which selects the row in
                // allTimesArray and later the wpRankings entry edited through DialogChangeWPTime.
                int wpRankingIndex = etappe.getWPRankingIndexByWpNr(pointpoint.wp);

                // prio 1 places a pointpoint after any prio-0 entry on the same waypoint.
                rap.prio = 1;
                rap.name = pointpoint.ortsname;
                rap.iconName = pointpoint.getIconName();
                rap.iconByPackageGetter = true;
                rap.timesArray = allTimesArray[wpRankingIndex];
                rap.wpnr = pointpoint.wp;
                rap.wpRankingIndex = wpRankingIndex;

                pointListe.add(rap);
            }

            //Letzter Wegpunkt
            RankingsAdminPoint lastWPPoint = new RankingsAdminPoint();

            lastWPPoint.prio = 2;
            lastWPPoint.name = etappe.nach;
            lastWPPoint.iconName = "ende";
            lastWPPoint.iconByPackageGetter = true;
            // The last waypoint and the stage total share the final ranking index, so editing the
            // clock time on either row changes the same wpRankings entry.
            lastWPPoint.timesArray = allTimesArray[allTimesArray.length - 2];
            lastWPPoint.wpnr = etappe.lastWPToCount;
            lastWPPoint.wpRankingIndex = etappe.wpRankings.size() - 1;

            pointListe.add(lastWPPoint);

            //Ganz unten wieder Gesamtwertung
            RankingsAdminPoint gesamtPoint = new RankingsAdminPoint();

            gesamtPoint.prio = 3;
            gesamtPoint.name = "Gesamtwertung der Etappe";
            gesamtPoint.iconName = "icon_gesamt";
            gesamtPoint.timesArray = allTimesArray[allTimesArray.length - 1];
            // Using the path length as waypoint number sorts the total after the entries at lower
            // waypoint numbers, and prio 3 keeps it last among ties.
            gesamtPoint.wpnr = etappe.pathInformation.getLength();
            gesamtPoint.wpRankingIndex = etappe.wpRankings.size() - 1;
            pointListe.add(gesamtPoint);

            // The sort uses RankingsAdminPoint.compareTo: waypoint number first, prio second.
            Collections.sort(pointListe);

            // Shows the four abgefahren fractions, each multiplied by 100, joined by " / ".
            abgefahren.setText(
                    Helper.formatDouble(eaAuswertung.abgefahren[0] * 100, 1,1) +
                            " / " + Helper.formatDouble(eaAuswertung.abgefahren[1] * 100, 1,1) +
                            " / " + Helper.formatDouble(eaAuswertung.abgefahren[2] * 100, 1,1) +
                            " / " + Helper.formatDouble(eaAuswertung.abgefahren[3] * 100, 1,1) +
                            " % (s)"
            );
        }else{
            abgefahren.setText("");
        }

        pointsAA = new PointAdapter(activity, pointListe);
        points.setAdapter(pointsAA);
        // The old index may now point at a different row, so the selection is cleared after every
        // rebuild.
        pointPosChoosen = -1;
    }

    /**
     * Opens the waypoint-to-trackpoint dialog for the given waypoint of the current stage and
     * rider.
     */
    private void showKarte(int wpnr){
        WpTpZuordnungEADialog wpTPZDialog = WpTpZuordnungEADialog.newInstance(etappe, fahrer, wpnr);
        wpTPZDialog.show(getChildFragmentManager(), "chooseOverspeedAbschnittDialog");
    }

    /**
     * Item in der Punktliste
     */
    private static class RankingsAdminPoint implements Comparable<RankingsAdminPoint>{
        public int prio = 0;
        public String name;
        public String iconName;
        public boolean iconByPackageGetter = false;
        public int wpnr;
        public int wpRankingIndex = -1;
        public String bonmalText;
            //Activation-Section
        public boolean istAktiv = false;
            //BonMal-Section
        public BonMal bonMal = null;
        public Panne panne = null;
        public Shortcut shortcut = null;
        public Overspeed overspeed = null;
            //Gesamtzeit-Section
        public long[] timesArray = null;

        @Override
        public int compareTo(@NonNull RankingsAdminPoint other) {
            // Equal waypoint numbers are ordered by prio: 0 for start and bonus/malus entries, 1
            // for pointpoints, 2 for the last waypoint, 3 for the total. A TimeBonMal and a
            // pointpoint both at waypoint 50 therefore list the TimeBonMal first.
            if(other.wpnr == this.wpnr) //Dann entparallelisieren
                return Integer.compare(prio, other.prio);

            return Integer.compare(wpnr, other.wpnr);
        }
    }

    /**
     * Adapter für Liste der Punkte
     */
    private class PointAdapter extends ArrayAdapter<RankingsAdminPoint>{
        public PointAdapter(@NonNull Context context, @NonNull ArrayList<RankingsAdminPoint> points) {
            super(context, R.layout.simple_rankings_pointlist, points);
        }

        @NonNull
        @Override
        public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            //Get the data item for this position
            RankingsAdminPoint rankingsPoint = getItem(position);
            //Inflate the view
            View rowView = LayoutInflater.from(getContext()).inflate(R.layout.simple_rankings_pointlist, parent, false);

            //Icon clickable machen
            ImageView iconIV = rowView.findViewById(R.id.simple_ranking_pointlist_icon);
            // Tapping the icon opens the map dialog for the row's waypoint number.
            iconIV.setOnClickListener(v -> showKarte(rankingsPoint.wpnr));

            //Name
            TextView nameTV = rowView.findViewById(R.id.simple_ranking_pointlist_name);

            //Activation-Section
            SwitchCompat activatedSC = rowView.findViewById(R.id.simple_ranking_pointlist_activated);

            //BonMal-Section
            TextView bonmaltextTV = rowView.findViewById(R.id.simple_ranking_pointlist_bonmaltext);
            LinearLayout addLL = rowView.findViewById(R.id.simple_ranking_pointlist_addLL);

                //Bei Gesamtwertung
            TextView zeitTV = rowView.findViewById(R.id.simple_ranking_pointlist_time);
            TextView uhrzeitTV = rowView.findViewById(R.id.simple_ranking_pointlist_uhrzeit);
            TextView distMalTV = rowView.findViewById(R.id.simple_ranking_pointlist_distmal);
            TextView cumBMTV = rowView.findViewById(R.id.simple_ranking_pointlist_cumbm);

            //Items
            nameTV.setText(rankingsPoint.name + " (" + rankingsPoint.wpnr + ")");
            // Icons of start, stop, pointpoint and end rows come from packageGetter for the user
            // profile; the rest come from the app's drawables by name.
            if(rankingsPoint.iconByPackageGetter)
                iconIV.setImageDrawable(activity.packageGetter.ladeIcon(activity.getMyVM().userProfil, rankingsPoint.iconName));
            else
                iconIV.setImageDrawable(ResourceManager.getResDrawable(activity, rankingsPoint.iconName));

            if(rankingsPoint.wpRankingIndex != -1){ //Für Punkte mit Zeitwertung
                activatedSC.setVisibility(View.GONE);
                bonmaltextTV.setVisibility(View.GONE);
                addLL.setVisibility(View.VISIBLE);

                zeitTV.setText(MyTime.printHMSString(rankingsPoint.timesArray[0]));
                // A clock time of -1 means no time is recorded and is shown as dashes.
                String strUhrzeit = (rankingsPoint.timesArray[1] != -1) ? MyTime.printTime(MyTime.UHRZEIT, rankingsPoint.timesArray[1]) : "--:--:--";
                uhrzeitTV.setText(strUhrzeit);
                uhrzeitTV.setOnClickListener(view -> { //Öffnet DialogChangeWPTime
                    // The dialog is given spinner positions and the row's ranking index, which
                    // identify the wpRankings entry to change.
                    DialogChangeWPTime dialog = new DialogChangeWPTime(activity, etappenAufzeichnung, etappe, fullEtappe, etappenSpinner.getSelectedItemPosition(), fahrerSpinner.getSelectedItemPosition(), rankingsPoint.wpRankingIndex);
                    dialog.setOnDismissListener((dialogInterface) -> {
                        // The stage is read from the view model again at dismiss time, and its
                        // ranking is edited directly. A -1 from getNewTime deletes the rider's
                        // entry. Any other value updates an existing entry or inserts a new one.
                        Etappe etappe1 = activity.getMyVM().etappen.get(etappenSpinner.getSelectedItemPosition());
                        long newUhrzeit = dialog.getNewTime();
                        // findNodeIndex returns -1 when the rider has no entry in this ranking.
                        int nodeIndex = etappe1.wpRankings.get(rankingsPoint.wpRankingIndex).findNodeIndex(fahrer.rundfahrtFahrerNr);
                        if(newUhrzeit == -1){ //Eintrag löschen
                            if(nodeIndex != -1){ //Falls Eintrag existiert -> Löschen
                                etappe1.wpRankings.get(rankingsPoint.wpRankingIndex).removeNode(fahrer.rundfahrtFahrerNr);
                            } //Ansonsten: Nichts machen
                        }else{ //Eintrag weiterverwenden
                            if(nodeIndex != -1) //Eintrag existiert bereits -> UpdateTime
                                etappe1.wpRankings.get(rankingsPoint.wpRankingIndex).setUhrzeit(fahrer.rundfahrtFahrerNr, newUhrzeit);
                            else{ //Eintrag existiert nicht, muss hinzugefügt werden
                                // A missing entry is inserted with the new clock time and 0L as
                                // the last argument.
                                etappe1.wpRankings.get(rankingsPoint.wpRankingIndex).insertNode(activity, etappenSpinner.getSelectedItemPosition(), fahrer.rundfahrtFahrerNr, newUhrzeit, 0L);
                            }
                        }

                        // The changed stage is saved before the list is rebuilt, so the refetched
                        // times include the edit.
                        activity.folderer.updateEtappeSettingsLowRes(activity.getMyVM().userProfil, activity.getMyVM().rundfahrt.rundfahrtID, etappe1);
                        aktualisiere();
                    });
                    dialog.show();
                });
                distMalTV.setText(MyTime.printHMSTimeDifference(rankingsPoint.timesArray[2]));
                cumBMTV.setText(MyTime.printHMSTimeDifference(rankingsPoint.timesArray[3]));
            }else{ //Für sonstige Einträge
                bonmaltextTV.setVisibility(View.VISIBLE);
                // Only breakdown, shortcut and overspeed rows can be switched on and off.
                boolean activatable = (rankingsPoint.panne != null || rankingsPoint.shortcut != null || rankingsPoint.overspeed != null);
                activatedSC.setVisibility((activatable) ? View.VISIBLE : View.GONE);
                if(activatable){
                    // The checked state is set before the listener is attached, and on a freshly
                    // inflated view this keeps the initial state from triggering a view model
                    // call.
                    activatedSC.setChecked(rankingsPoint.istAktiv);
                    activatedSC.setOnCheckedChangeListener((compoundButton, isChecked) -> {
                        // Breakdowns go through setApproval, while shortcuts and overspeeds go
                        // through setActivation, each with fullEtappe and the current evaluation.
                        if(rankingsPoint.panne != null)
                            activity.getMyVM().setApproval(activity, fullEtappe, eaAuswertung, rankingsPoint.panne, isChecked);
                        else if(rankingsPoint.shortcut != null)
                            activity.getMyVM().setActivation(activity, fullEtappe, eaAuswertung, rankingsPoint.shortcut, isChecked);
                        else if(rankingsPoint.overspeed != null)
                            activity.getMyVM().setActivation(activity, fullEtappe, eaAuswertung, rankingsPoint.overspeed, isChecked);

                        // Rebuilding after a toggle refreshes the timed rows, whose values are
                        // fetched again from RundfahrtRankings.
                        aktualisiere();
                    });
                }

                bonmaltextTV.setText(rankingsPoint.bonmalText);

                // Untimed rows hide the time, clock time and malus section.
                addLL.setVisibility(View.GONE);
            }

            return rowView;
        }

        @Override
        public View getDropDownView(int position, @Nullable View view, @NonNull ViewGroup parent) {
            // Drop-down rows reuse the normal row layout.
            return getView(position, view, parent);
        }
    }
}
