/*
 * Shows the recordings of one selected stage and lets an admin import a recording from a text, CSV
 * or GPX file, generate a pseudo recording, add an empty one, or delete a listed one. Choosing a
 * stage in the spinner runs aktualisiere, which stores the stage in etappe, loads its full
 * settings into fullEtappe and rebuilds the list. The three builder methods read both fields, so a
 * stage must be selected and refreshed before any dialog confirms. New recordings go through the
 * view model's addAufzeichnung, and every change ends with another refresh. posChoosen links a
 * list click to the delete button.
 */
package lorvelia.Rundfahrten;

import adapter.EAAuswertungAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.example.radiusgo.R;

import datastructures.MyTime;

import general.ListableAdapter;

import io.Helper;
import io.RadiusException;
import io.brirenia.PointFileIO;

import java.util.ArrayList;

import galriro.Aufzeichnung;
import galriro.Etappe;
import galriro.Fahrer;
import galriro.Trackpoint;

public class FragmentAdminEAImport extends Fragment {
    private ActivityAdminRundfahrten activity;
    /**
     * etappe is the object shown in the spinner, and fullEtappe is the same stage reloaded through
     * folderer with its waypoints; both are null while no stage is selected.
     */
    private Etappe etappe, fullEtappe;
    private ListView eaListView;
    private Spinner etappenSpinner;
    /**
     * Row index last clicked in the list, or -1 for none; aktualisiere resets it, so delete only
     * acts on a row clicked after the latest refresh.
     */
    private int posChoosen = -1;
    private ActivityResultLauncher<Intent> importDateiLauncher;

    public static Fragment newInstance() {
        return new FragmentAdminEAImport();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        activity = (ActivityAdminRundfahrten) getActivity();
        activity.getMyVM().initViewModel(activity);

        // The launcher is registered while the view is created, because the AndroidX result API
        // requires registration before the fragment is started.
        importDateiLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                activityResult -> { //onActivityResult
                    Aufzeichnung aufzeichnung;
                    try {
                        aufzeichnung = PointFileIO.importCompressedAufzeichnung(activity, activityResult);
                    } catch (RadiusException radiusException) {
                        Toast.makeText(activity, radiusException.getMessage(), Toast.LENGTH_LONG).show();
                        return;
                    }

                    // A recording that already carries a rider e-mail is added as it is; without
                    // one, the admin picks a rider and the track is rebuilt and trimmed against
                    // the selected stage.
                    if (!aufzeichnung.eMail.isEmpty()) {
                        try {
                            activity.getMyVM().addAufzeichnung(activity, aufzeichnung);
                        } catch (RadiusException radiusException) {
                            Toast.makeText(activity, radiusException.getMessage(), Toast.LENGTH_LONG).show();
                            return;
                        }
                        aktualisiere();
                        Toast.makeText(activity, "Etappen-Aufzeichnung erfolgreich importiert!", Toast.LENGTH_LONG).show();
                    } else { //Die Aufzeichnung hat keinen zugeordneten Fahrer
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        builder.setTitle("Fahrer wählen");
                        LinearLayout layout = new LinearLayout(builder.getContext());
                        layout.setOrientation(LinearLayout.VERTICAL);
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

                        Spinner fahrerSpinner = new Spinner(activity);
                        final ListableAdapter<Fahrer> fahrerAA = new ListableAdapter<>(activity, activity.getMyVM().fahrer);
                        fahrerAA.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        fahrerSpinner.setAdapter(fahrerAA);
                        layout.addView(fahrerSpinner, lp);
                        builder.setView(layout);
                        builder.setPositiveButton("Bestätigen", (dialog1, which) -> {
                            // If either spinner has no selection, the dialog closes without
                            // importing anything.
                            if(etappenSpinner.getSelectedItemPosition() != -1 && fahrerSpinner.getSelectedItemPosition() != -1) {
                                Aufzeichnung importAufzeichnung;
                                try {
                                    // The imported trackpoint list is handed over directly, and
                                    // importAufzeichnungFromTPs removes entries from both ends of
                                    // that same list.
                                    importAufzeichnung = importAufzeichnungFromTPs((Fahrer) fahrerSpinner.getSelectedItem(), aufzeichnung.trackpoints);
                                } catch (RadiusException radiusException) {
                                    Toast.makeText(activity, radiusException.getMessage(), Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                activity.getMyVM().addAufzeichnung(activity, importAufzeichnung); //hinzufügen und auch speichern
                                aktualisiere();
                                Toast.makeText(activity, "Etappen-Aufzeichnung erfolgreich importiert!", Toast.LENGTH_LONG).show();
                            }
                        });

                        builder.setNegativeButton("Abbrechen", (dialog1, which) -> dialog1.cancel());
                        AlertDialog dialog = builder.create();
                        dialog.show();
                    }
                });

        View view = inflater.inflate(R.layout.fragment_eaauswertungen_list, container, false);

        etappenSpinner = (Spinner)view.findViewById(R.id.eaauswertungen_etappen_spinner);
        final ListableAdapter<Etappe> etappenAA = new ListableAdapter<>(activity, activity.getMyVM().etappen);
        etappenSpinner.setAdapter(etappenAA);
        // The spinner starts on the stage index the view model reports as the furthest driven one;
        // setting the selection also fires the listener below.
        etappenSpinner.setSelection(activity.getMyVM().getMaxDrivenEtappenIndex());
        etappenSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                aktualisiere();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        eaListView = (ListView)view.findViewById(R.id.eaauswertungen_list);
        eaListView.setAdapter(null); //wird immer erst mit aktualisiere gesetzt
        // The click only remembers the row; nothing is deleted until the delete button is
        // confirmed.
        eaListView.setOnItemClickListener((parent, view1, position, id) -> this.posChoosen = position);

        Button importDatei = (Button) view.findViewById(R.id.eaauswertungen_import);
        // Opens the system document picker limited to the three MIME groups; the result arrives in
        // importDateiLauncher's callback.
        importDatei.setOnClickListener(v -> importDateiLauncher.launch(Helper.openDocument(new String[][]{Helper.MIME_TXT, Helper.MIME_CSV, Helper.MIME_GPX})));

        Button pseudoEA = (Button) view.findViewById(R.id.eaauswertungen_pseudo);
        // Creates a generated track along the selected stage for a chosen rider, using
        // createDissortedAufzeichnung.
        pseudoEA.setOnClickListener(v -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle("Fahrer wählen");
            LinearLayout layout = new LinearLayout(builder.getContext());
            layout.setOrientation(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            Spinner fahrerSpinner = new Spinner(activity);
            final ListableAdapter<Fahrer> fahrerAA = new ListableAdapter<>(activity, activity.getMyVM().fahrer);
            fahrerAA.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            fahrerSpinner.setAdapter(fahrerAA);
            layout.addView(fahrerSpinner, lp);
            builder.setView(layout);
            builder.setPositiveButton("Bestätigen", (dialog1, which) -> {
                if(etappenSpinner.getSelectedItemPosition() != -1 && fahrerSpinner.getSelectedItemPosition() != -1) {
                    Fahrer fahrer = fahrerAA.getItem(fahrerSpinner.getSelectedItemPosition());
                    Aufzeichnung aufzeichnung = createDissortedAufzeichnung(fahrer);
                    activity.getMyVM().addAufzeichnung(activity, aufzeichnung); //hinzufügen und auch speichern
                    aktualisiere();
                }
            });
            builder.setNegativeButton("Abbrechen", (dialog1, which) -> dialog1.cancel());
            AlertDialog dialog = builder.create();
            dialog.show();
        });

        Button leereEA = (Button) view.findViewById(R.id.eaauswertungen_leere);
        // Adds a placeholder recording for a chosen rider that holds only one trackpoint, via
        // leereAufzeichnung.
        leereEA.setOnClickListener(v -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle("Fahrer wählen");
            LinearLayout layout = new LinearLayout(builder.getContext());
            layout.setOrientation(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            Spinner fahrerSpinner = new Spinner(activity);
            final ListableAdapter<Fahrer> fahrerAA = new ListableAdapter<>(activity, activity.getMyVM().fahrer);
            fahrerAA.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            fahrerSpinner.setAdapter(fahrerAA);
            layout.addView(fahrerSpinner, lp);
            builder.setView(layout);
            builder.setPositiveButton("Bestätigen", (dialog1, which) -> {
                if(etappenSpinner.getSelectedItemPosition() != -1 && fahrerSpinner.getSelectedItemPosition() != -1) {
                    Fahrer fahrer = fahrerAA.getItem(fahrerSpinner.getSelectedItemPosition());
                    Aufzeichnung aufzeichnung = leereAufzeichnung(fahrer);
                    activity.getMyVM().addAufzeichnung(activity, aufzeichnung); //hinzufügen und auch speichern
                    aktualisiere();
                }
            });
            builder.setNegativeButton("Abbrechen", (dialog1, which) -> dialog1.cancel());
            AlertDialog dialog = builder.create();
            dialog.show();
        });

        Button delete = (Button) view.findViewById(R.id.eaauswertungen_del);
        delete.setOnClickListener(v -> {
            // Deleting needs both a selected stage and a clicked row; otherwise the button does
            // nothing.
            if(etappenSpinner.getSelectedItemPosition() != -1 && posChoosen != -1) {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle("Etappen-Aufzeichnung löschen");
                builder.setMessage("Gib dafür deinen Nachnamen ein:");

                LinearLayout layout = new LinearLayout(builder.getContext());
                layout.setOrientation(LinearLayout.VERTICAL);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100);
                final EditText input = new EditText(builder.getContext());
                layout.addView(input, lp);
                builder.setView(layout);

                // As confirmation, the entered text must match the surname in the user profile,
                // ignoring case; a mismatch only shows a toast and deletes nothing.
                builder.setPositiveButton("Ok", (dialog, which) -> {
                    if(activity.getMyVM().userProfil.nachname.equalsIgnoreCase(input.getText().toString())) {
                        activity.getMyVM().removeEAAuswertung(activity, etappenSpinner.getSelectedItemPosition(), posChoosen); //hier wird auch direkt gespeichert!
                        aktualisiere();
                        Toast.makeText(activity, "Du hast die Etappen-Aufzeichnung gelöscht!", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(activity, "Eingabe nicht korrekt!", Toast.LENGTH_SHORT).show();
                    }
                });
                builder.setNegativeButton("Abbrechen", (dialog, which) -> dialog.cancel());
                AlertDialog dialog = builder.create();
                dialog.show();
            }
        });

        aktualisiere();

        return view;
    }

    /**
     * Reads the spinner position; with -1 it clears the list and both stage fields, otherwise it
     * loads the full stage settings and builds an adapter for that stage index. In both cases
     * posChoosen returns to -1, because the old row index may not fit the new list.
     */
    public void aktualisiere() {
        int etappeIndex = etappenSpinner.getSelectedItemPosition();
        EAAuswertungAdapter eaAuswertungAA = null;
        if(etappeIndex == -1) {
            eaListView.setAdapter(null);
            this.etappe = null;
            this.fullEtappe = null;
        } else {
            etappe = (Etappe) etappenSpinner.getSelectedItem();
            fullEtappe = activity.folderer.ladeEtappeSettings(activity.getMyVM().userProfil, activity.getMyVM().rundfahrt.rundfahrtID, etappe.etappeID);
            eaAuswertungAA = new EAAuswertungAdapter(activity, etappeIndex);
        }
        eaListView.setAdapter(eaAuswertungAA);
        posChoosen = -1;
    }

    /**
     * Drops leading trackpoints until one lies within range 50 of a stage waypoint between index 0
     * and oswp-1, and takes that waypoint as the start. It then builds the recording, simulates
     * waypoint-to-trackpoint indices from that start, and removes trackpoints after the last
     * reached waypoint. Throws if no trackpoint matches.
     */
    private Aufzeichnung importAufzeichnungFromTPs(Fahrer fahrer, ArrayList<Trackpoint> tps) throws RadiusException {
        //Finde den Start-Index und schneide die führenden Trackpoints heraus, die nicht auf der Etappe liegen
        int startWP = 0;
        while(!tps.isEmpty()) {
            // Only the current first point is tested each round; on a miss it is removed, so the
            // caller's list shrinks until a match is found or the list is empty.
            int index = fullEtappe.findFirstWPIndexInKooRange(0, etappe.oswp-1, tps.get(0), 50);
            if(index != -1) {
                startWP = index;
                break;
            }
            tps.remove(0);
        }

        if(tps.isEmpty()) {
            throw new RadiusException("Die Aufzeichnung hat keine Übereinstimmung mit der Etappe!");
        }

        // Uses a name of the form EA_<short name>_<timestamp>, so repeated imports for one rider
        // get different names.
        Aufzeichnung ret = new Aufzeichnung();
        ret.type = 2;
        ret.name = "EA_" + fahrer.getNameKurz() + "_" + MyTime.getActTimestamp();
        ret.eMail = fahrer.eMail;
        ret.etappeID = this.etappe.etappeID;
        ret.rundfahrtID = activity.getMyVM().rundfahrt.rundfahrtID;
        ret.trackpoints = tps;
        Aufzeichnung.simulateAndSetWptpIndices(this.fullEtappe, ret, startWP);

        //schneide alle Trackpoints ab, die hinter dem EZ liegen
        int maxWP = etappe.pathInformation.getLength()-1;
        // Walks back from the last waypoint to the last one that the simulation linked to a
        // trackpoint; -1 marks a waypoint that was not reached.
        while(ret.wptpIndices[maxWP] == -1) {
            maxWP--;
        }
        // Example: if wptpIndices[maxWP] is 57 and there are 80 trackpoints, entries 58 to 79 are
        // cleared and 58 remain.
        ret.trackpoints.subList(ret.wptpIndices[maxWP]+1, ret.trackpoints.size()).clear();

        // Altitudes are recomputed from the stage only after trimming, and the path and track
        // information is built last from the final point list.
        PointFileIO.revalueTPsAltByStrecke(ret.trackpoints, this.fullEtappe);
        ret.initPathAndTrackInformation();
        return ret;
    }

    /**
     * Generates trackpoints for fullEtappe in up to three attempts. An exception in any attempt is
     * ignored, and the loop stops as soon as a non-empty list exists. If all attempts fail it
     * throws. The rest matches the import path, except that index simulation starts at waypoint 0.
     */
    private Aufzeichnung createDissortedAufzeichnung(Fahrer fahrer) throws RadiusException {

        Aufzeichnung ret = new Aufzeichnung();
        ret.name = "Neue (auto) Aufzeichnung";
        ret.type = 2;
        ret.eMail = fahrer.eMail;
        ret.etappeID = this.etappe.etappeID;
        ret.rundfahrtID = activity.getMyVM().rundfahrt.rundfahrtID;

        //Erstelle dissorted TPs (bis zu 3x versuchen)
        for(int i = 0; i < 3 && (ret.trackpoints == null || ret.trackpoints.isEmpty()); i++) {
            try {
                ret.trackpoints = Trackpoint.createDissortedTrackpoints(this.fullEtappe);
                PointFileIO.improveTrackpoints(ret.trackpoints);
                PointFileIO.revalueTPsAltByStrecke(ret.trackpoints, this.fullEtappe);
            } catch (Exception ignored) {}
        }

        // Reached after three failed or empty attempts; both null and an empty list count as
        // failure.
        if(ret.trackpoints == null || ret.trackpoints.isEmpty()) {
            throw new RadiusException("Die Pseudo-Aufzeichnung konnte nicht erstellt werden!");
        }
        Aufzeichnung.simulateAndSetWptpIndices(this.fullEtappe, ret, 0);

        //schneide alle Trackpoints ab, die hinter dem EZ liegen
        int maxWP = etappe.pathInformation.getLength()-1;
        while(ret.wptpIndices[maxWP] == -1) {
            maxWP--;
        }
        ret.trackpoints.subList(ret.wptpIndices[maxWP]+1, ret.trackpoints.size()).clear();

        PointFileIO.revalueTPsAltByStrecke(ret.trackpoints, this.fullEtappe);
        ret.initPathAndTrackInformation();
        return ret;
    }

    /**
     * Builds a recording with a single trackpoint placed on waypoint oswp-1 of the full stage and
     * stamped with the current time. Index simulation starts at that same waypoint, so the
     * recording is anchored there.
     */
    private Aufzeichnung leereAufzeichnung(Fahrer fahrer) {

        Aufzeichnung ret = new Aufzeichnung();
        ret.type = 2;
        ret.name = "Leere Aufzeichnung";
        ret.eMail = fahrer.eMail;
        ret.etappeID = this.etappe.etappeID;
        ret.rundfahrtID = activity.getMyVM().rundfahrt.rundfahrtID;

        Trackpoint tp = new Trackpoint();
        tp.setLat(this.fullEtappe.waypoints.get(this.etappe.oswp-1).getLat());
        tp.setLon(this.fullEtappe.waypoints.get(this.etappe.oswp-1).getLon());
        tp.setAlt(this.fullEtappe.waypoints.get(this.etappe.oswp-1).getAlt());
        tp.setTime(MyTime.getActTime());
        ret.trackpoints.add(tp);
        Aufzeichnung.simulateAndSetWptpIndices(this.fullEtappe, ret, this.etappe.oswp-1);
        ret.initPathAndTrackInformation();
        return ret;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
