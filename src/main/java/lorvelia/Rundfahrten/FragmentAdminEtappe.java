/*
 * Lets an admin view and edit one Etappe of a Rundfahrt: stage details, category and start list,
 * start date and time, Pointpoints, street-type sections, overspeed ranges, the official start
 * waypoint and the last counted waypoint, and replacing its track. The lightweight `etappe` comes
 * from the view model's list, while `fullEtappe` carries the full waypoint list and is cached in
 * the view model under "FullEtappe", so it is loaded from storage only once. Most listeners write
 * straight into `etappe`; structural edits go through view-model methods and are followed by
 * re-sorting the Pointpoints, rebuilding their adapter and telling `chooseWpTpView` that indices
 * changed. `replaceStrecke` matches the old original waypoints to a new track and moves every
 * stored waypoint index to the new numbering. Text fields and the neutral switch are written back
 * to `etappe` and saved in `onPause`.
 */
package lorvelia.Rundfahrten;

import adapter.OverspeedRangeAdapter;
import adapter.PPAdapter;
import adapter.StartlistAdapter;
import adapter.StreetTypeAdapter;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import com.example.radiusgo.R;

import customviews.ChooseWpTpView;
import customviews.WrapListView;

import datastructures.MyTime;

import general.ListableAdapter;

import gps.ChooseIndexDialog;
import gps.ChooseOverspeedRangeDialog;
import gps.ChooseStreetAbschnittDialog;

import io.Helper;
import io.RadiusException;
import io.brirenia.PointFileIO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import galriro.Etappe;
import galriro.PathInformation;
import galriro.Pointpoint;
import galriro.Strecke;
import galriro.Waypoint;

/**
 * Each Etappe is held twice: `etappe`, which every edit here changes, and `fullEtappe`, whose
 * `waypoints` are used for original-waypoint checks and for replacing the track.
 */
public class FragmentAdminEtappe extends Fragment {

    private ActivityAdminRundfahrten activity;
    /**
     * After `replaceStrecke` both objects share one `PathInformation` built from the new
     * waypoints.
     */
    private Etappe etappe, fullEtappe;
    /**
     * Row of `ppList` tapped last, or -1 for none; a second tap on the same row opens that
     * Pointpoint, and `aktualisiereAll` clears it because sorting can move rows.
     */
    private int posChoosen = -1;

    private PPAdapter ppAdapter;
    private WrapListView ppList;

    private EditText name, von, nach, startort, zielort, beschreibung, starttag, startzeit, osName;
    private TextView lastWP, osWP;
    private Spinner kat;

    private SwitchCompat isNeutralSwitch;

    /**
     * A spinner position is stored straight into `etappe.startlist`, so this order has to match
     * the Etappe start-list constants.
     */
    private static final String[] startlistTypes = new String[]{"Prolog", "... -> 1.", "1. -> ... (nach Zeit)"};
    /**
     * Position i means i + 1 minutes: the listener stores (i + 1) * 60 and
     * `aktualisiereStartlistAdapters` reverses it with / 60 - 1, e.g. "3" at position 2 becomes
     * 180 and 180 selects position 2 again.
     */
    private static final String[] startlistDiffs = new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9", "10"};
    private ArrayAdapter<String> startlistTypeAA, startlistDiffsAA;
    private LinearLayout startlistArtLL, startlistDiffLL;
    private Spinner startlistType, startlistDiff;

    private ChooseWpTpView chooseWpTpView;
    private StreetTypeAdapter streetTypeAdapter;
    private OverspeedRangeAdapter overspeedRangeAdapter;
    /**
     * Rows selected in the street-type and overspeed lists, or -1; they are reset after every add
     * or remove, so removing always needs a fresh tap.
     */
    private int selectedStreetTypeIndex = -1, selectedOverspeedRangeIndex = -1;

    /**
     * Created in `onCreateView` through `registerForActivityResult`, which the Activity Result API
     * needs before the fragment is started; the "Ja" branch of the replace dialog launches it.
     */
    private ActivityResultLauncher<Intent> replaceEtappeLauncher;

    /**
     * Only the stage ID goes into the arguments; `onCreateView` reads "etappeID" to load the full
     * stage when the view model has none cached.
     */
    public static Fragment newInstance(Etappe pEtappe) {
        Bundle bundle = new Bundle();
        bundle.putString("etappeID", pEtappe.etappeID);
        Fragment newFrag = new FragmentAdminEtappe();
        newFrag.setArguments(bundle);
        return newFrag;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // The host must be an `ActivityAdminRundfahrten`; its view model is initialised before any
        // of its data is read below.
        activity = (ActivityAdminRundfahrten) getActivity();
        activity.getMyVM().initViewModel(activity);

        // A cached full stage is reused so that recreating the view keeps unsaved waypoint changes
        // and skips reading from storage.
        Object fullEtappeObject = activity.getMyVM().getFullObject("FullEtappe");
        if (fullEtappeObject == null) {
            fullEtappe = activity.folderer.ladeEtappeSettings(activity.getMyVM().userProfil, activity.getMyVM().rundfahrt.rundfahrtID, getArguments().getString("etappeID"));
            activity.getMyVM().addFullObject("FullEtappe", fullEtappe);
        } else {
            fullEtappe = (Etappe) fullEtappeObject;
        }
        // Looked up by the ID of the full stage, so both objects always describe the same Etappe.
        etappe = activity.getMyVM().getEtappe(fullEtappe.etappeID);

        // Pointpoints are sorted before the first adapter is built so the rows appear in sorted
        // order.
        aktualisierePPData();

        View root = inflater.inflate(R.layout.activity_settings_admin_etappe, container, false);
        name = root.findViewById(R.id.settings_admin_etappe_name);
        von = root.findViewById(R.id.settings_admin_etappe_von);
        nach = root.findViewById(R.id.settings_admin_etappe_nach);
        startort = root.findViewById(R.id.settings_admin_etappe_startort);
        zielort = root.findViewById(R.id.settings_admin_etappe_zielort);

        ArrayAdapter<String> katAA = new ArrayAdapter<>(activity, R.layout.simple_text_list, R.id.simple_text_text, Etappe.katList);
        kat = root.findViewById(R.id.settings_admin_etappe_kategoriespinner);
        kat.setAdapter(katAA);
        // Also fires once when the stored category is selected during setup, in which case old and
        // new category are equal and the saved time window stays as it is.
        kat.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // The old category and ZF state are read before `kategorie` is overwritten; every
                // branch below compares against them.
                String oldKat = etappe.kategorie;
                boolean wasZF = etappe.isZF();
                String newKat = kat.getSelectedItem().toString();
                etappe.kategorie = kat.getSelectedItem().toString();
                // Only a change into "MZF" calls `changeToMZF` and refreshes the Pointpoint list;
                // selecting "MZF" when it was already set does nothing here.
                if (!oldKat.equals("MZF") && newKat.equals("MZF")) {
                    activity.getMyVM().changeToMZF(activity, etappe, fullEtappe);
                    aktualisiereAll();
                }
                // Entering a ZF category from a non-ZF one switches to STARTLIST_LAST_TO_BEST, and
                // a real category change loads the default window for EZF or MZF; leaving ZF sets
                // STARTLIST_BY_TIME_DIFFS and a window of 0.
                if (etappe.isZF()) {
                    if (!wasZF) {
                        etappe.startlist = Etappe.STARTLIST_LAST_TO_BEST;
                    }
                    if (oldKat.equals(newKat)) {
                        //Beim Öffnen bleibt das gespeicherte Zeitfenster
                    } else if (etappe.kategorie.equals("EZF")) {
                        etappe.starttimeDiffs = Etappe.STARTTIME_DIFF_EZF_STD;
                    } else {
                        etappe.starttimeDiffs = Etappe.STARTTIME_DIFF_MZF_STD;
                    }
                } else {
                    if (wasZF) {
                        etappe.startlist = Etappe.STARTLIST_BY_TIME_DIFFS;
                        etappe.starttimeDiffs = 0;
                    }
                }
                // The start-list type and spacing rows are shown only for ZF categories, and the
                // spinners are then synced to the new values.
                startlistArtLL.setVisibility(etappe.isZF() ? View.VISIBLE : View.GONE);
                startlistDiffLL.setVisibility(etappe.isZF() ? View.VISIBLE : View.GONE);
                aktualisiereStartlistAdapters();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        beschreibung = root.findViewById(R.id.settings_admin_etappe_beschreibung);

        Button addStreetAbschnitt = root.findViewById(R.id.settings_admin_etappe_streettype_add);
        // Opens the section dialog preset to the section shown in `chooseWpTpView`, allowing any
        // path index from 0 to the last one.
        addStreetAbschnitt.setOnClickListener(v -> {
            int[] abschnitt = chooseWpTpView.getAbschnittIndices();
            ChooseStreetAbschnittDialog dialog = ChooseStreetAbschnittDialog.newInstance(etappe, chooseWpTpView.getActIndex(), abschnitt[0], abschnitt[1], 0, etappe.pathInformation.getLength() - 1, true);
            dialog.show(getChildFragmentManager(), "chooseStreetAbschnittDialog");
            dialog.onDismissListener = d -> {
                // The dialog returns either one index or a start/end pair; it counts as cancelled
                // only when the index is missing and the pair is incomplete.
                if (dialog.returnIndex == -1 && (dialog.returnStartIndex == -1 || dialog.returnEndIndex == -1)) {
                    //Funktion abgebrochen
                } else {
                    if (dialog.returnIndex == -1) {
                        etappe.setWayTypeAbschnitt(dialog.returnStreetType, dialog.returnStartIndex, dialog.returnEndIndex);
                    } else {
                        etappe.setWayTypeAbschnitt(dialog.returnStreetType, dialog.returnIndex);
                    }
                    selectedStreetTypeIndex = -1;
                    streetTypeAdapter.notifyDataSetChanged();
                    chooseWpTpView.nonIndicesChanged(false);
                    Toast.makeText(activity, "Der neue Abschnitt wurde erfolgreich eingefügt!", Toast.LENGTH_LONG).show();
                }
            };
        });

        // A failed import shows the exception message and leaves the stage untouched; on success
        // only the waypoints of the first imported track are used.
        replaceEtappeLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                activityResult -> {
                    PointFileIO.PointResult pointResult;
                    try {
                        pointResult = PointFileIO.importPointFile(activity, activityResult);
                    } catch (RadiusException radiusException) {
                        Toast.makeText(activity, radiusException.getMessage(), Toast.LENGTH_LONG).show();
                        return;
                    }
                    replaceStrecke(pointResult.strecken.get(0).waypoints);
                });
        Button replaceStrecke = root.findViewById(R.id.settings_admin_etappe_strecke_replace);
        // "Ja" opens the document picker for KML or GPX files; "Nein" lists the user's stored
        // tracks instead.
        replaceStrecke.setOnClickListener(v -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle("Möchtest du die neue Strecke importieren?");
            builder.setPositiveButton("Ja", (dialogInterface, which) -> replaceEtappeLauncher.launch(Helper.openDocuments(new String[][]{Helper.MIME_KML, Helper.MIME_GPX}, true)));
            builder.setNegativeButton("Nein", (dialogInterface, which) -> {
                ArrayList<Strecke> strecken = activity.folderer.ladeAlleStreckenSettingsLowRes(activity.getMyVM().userProfil);
                ListableAdapter<Strecke> streckeAdapter = new ListableAdapter<>(activity, strecken);
                ListView listView = new ListView(activity);
                listView.setAdapter(streckeAdapter);
                AlertDialog.Builder builderStrecke = new AlertDialog.Builder(activity);
                builderStrecke.setTitle("Wähle eine Strecke");
                builderStrecke.setView(listView);
                AlertDialog dialogStrecke = builderStrecke.create();
                // The list was filled from low-resolution settings, so the tapped track is loaded
                // again by its ID to get its full waypoint list.
                listView.setOnItemClickListener((parent, clickedView, position, id) -> {
                    replaceStrecke(activity.folderer.ladeStreckeSettings(activity.getMyVM().userProfil, streckeAdapter.getItem(position).streckeID).waypoints);
                });
                dialogStrecke.show();
            });
            AlertDialog dialog = builder.create();
            dialog.show();
            // `getButton` is only used after `show()`, because before that the dialog has not
            // created its buttons.
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.RED);
        });

        Button removeStreetAbschnitt = root.findViewById(R.id.settings_admin_etappe_streettype_remove);
        removeStreetAbschnitt.setOnClickListener(v -> {
            // Does nothing until a row of the street-type list has been tapped.
            if (selectedStreetTypeIndex != -1) {
                etappe.removeWayTypeAbschnitt(selectedStreetTypeIndex);
                selectedStreetTypeIndex = -1;
                streetTypeAdapter.notifyDataSetChanged();
                chooseWpTpView.nonIndicesChanged(false);
            }
        });
        WrapListView listStreetTypes = root.findViewById(R.id.settings_admin_etappe_streettype_list);
        // Shows the tapped section in `chooseWpTpView`; it ends where the next row starts, or at
        // the last path index for the final row.
        listStreetTypes.setOnItemClickListener((parent, clickedView, position, id) -> {
            //Die Sicht auf den ChooseWpTpView ändert sich
            chooseWpTpView.setAbschnitt(etappe.wayTypes.get(position).startWP, position != etappe.wayTypes.size() - 1 ?
                    etappe.wayTypes.get(position + 1).startWP : etappe.pathInformation.getLength() - 1);
            selectedStreetTypeIndex = position;
        });
        streetTypeAdapter = new StreetTypeAdapter(activity, etappe);
        listStreetTypes.setAdapter(streetTypeAdapter);

        chooseWpTpView = root.findViewById(R.id.settings_admin_etappe_fragment);
        chooseWpTpView.activity = activity;
        chooseWpTpView.setName("Etappenanalyse");
        chooseWpTpView.setStrecke(etappe, fullEtappe, -1, -1);
        // Index 3 selects the Etappe entry of the user's `wpTpOptions`.
        int wpTpIndex = 3; //Etappe
        chooseWpTpView.wpTpOptions = activity.getMyVM().userProfil.wpTpOptions[wpTpIndex];
        chooseWpTpView.showStops = true;
        // `init()` comes last so it sees the activity, name, stage, options and stop flag set
        // above.
        chooseWpTpView.init();

        starttag = root.findViewById(R.id.settings_admin_etappe_starttag);
        starttag.setOnClickListener(v -> {
            // After the picked date is written to the day field, `startzeit` is rebuilt by parsing
            // the day text and the time text together, so both fields must keep the formats
            // `printTime` produces.
            DatePickerDialog.OnDateSetListener date = (view, year, month, day) -> {
                starttag.setText(MyTime.printTime(MyTime.DATUM, MyTime.parseYMDHMS(year, month, day, 12, 0, 0)));
                etappe.startzeit = MyTime.parseTime(starttag.getText().toString() + " " + startzeit.getText().toString());
            };

            // The dialog opens at the year, month and day of the current start time.
            int[] tmp = MyTime.toYMDHMS(etappe.startzeit);
            new DatePickerDialog(activity, date, tmp[0], tmp[1], tmp[2]).show();
        });

        startzeit = root.findViewById(R.id.settings_admin_etappe_startzeit);
        startzeit.setOnClickListener(v -> {
            // Like the date listener, the time listener first updates the time text and then
            // re-parses day plus time into `etappe.startzeit`.
            TimePickerDialog.OnTimeSetListener time = (view, hour, minute) -> {
                startzeit.setText(MyTime.printTime(MyTime.UHRZEIT_SHORT, MyTime.fromHMS(hour - 1, minute, 0L)));
                //TODO:Warum 1 Stunde verschoben?
                etappe.startzeit = MyTime.parseTime(starttag.getText().toString() + " " + startzeit.getText().toString());
            };

            int[] tmp = MyTime.toYMDHMS(etappe.startzeit);
            // A 24-hour picker opened at the hour and minute of the current start time.
            new TimePickerDialog(activity, time, tmp[3], tmp[4], true).show();
        });

        startlistArtLL = root.findViewById(R.id.settings_admin_etappe_startliste_art_ll);
        startlistTypeAA = new ArrayAdapter<>(activity, R.layout.simple_text_list, R.id.simple_text_text, startlistTypes);
        startlistType = root.findViewById(R.id.settings_admin_etappe_startliste_art);
        startlistType.setAdapter(startlistTypeAA);
        // Only a ZF stage keeps the picked position; any other stage is forced to
        // STARTLIST_BY_TIME_DIFFS.
        startlistType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int index, long l) {
                //Gespeichert wie Etappe.STARTLIST_PROLOG, _LAST_TO_BEST, _BY_TIME_DIFFS (0, 1, 2)
                etappe.startlist = etappe.isZF() ? index : Etappe.STARTLIST_BY_TIME_DIFFS;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        startlistDiffLL = root.findViewById(R.id.settings_admin_etappe_startliste_diff_ll);
        startlistDiffsAA = new ArrayAdapter<>(activity, R.layout.simple_text_list, R.id.simple_text_text, startlistDiffs);
        startlistDiff = root.findViewById(R.id.settings_admin_etappe_startliste_diff);
        startlistDiff.setAdapter(startlistDiffsAA);
        startlistDiff.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int index, long l) {
                // For a ZF stage position 4 stores (4 + 1) * 60 = 300; a non-ZF stage always
                // stores 0.
                etappe.starttimeDiffs = (etappe.isZF() ? index + 1 : 0) * 60;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        Button startlistShow = root.findViewById(R.id.settings_admin_etappe_startliste_zeigen);
        startlistShow.setOnClickListener(v -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle("Startliste");
            // The view model builds the start list for this stage each time the button is pressed,
            // so it reflects the current category and spacing.
            StartlistAdapter startlistAA = new StartlistAdapter(activity, activity.getMyVM().getStartlist(activity, etappe));
            builder.setAdapter(startlistAA, null);
            builder.show();
        });

        Button startlistExport = root.findViewById(R.id.settings_admin_etappe_startliste_exportieren);
        startlistExport.setEnabled(false);
        startlistExport.setOnClickListener(v -> {

        });

        isNeutralSwitch = root.findViewById(R.id.settings_admin_etappe_neutral);

        // A first adapter so `ppList` has one right away; `aktualisierePPAdapter` at the end of
        // this method replaces it.
        ppAdapter = new PPAdapter(activity, etappe.getPointpoints(false), true);
        ppList = root.findViewById(R.id.settings_admin_etappe_wertungen_list);
        ppList.setAdapter(ppAdapter);
        // The first tap only selects a row; tapping the same row again caches that Pointpoint
        // under "Pointpoint" and opens `FragmentAdminPP` for it.
        ppList.setOnItemClickListener((parent, view, position, id) -> {
            if (posChoosen == position) {
                activity.getMyVM().addFullObject("Pointpoint", etappe.pointpoints.get(position));
                activity.setFragment(FragmentAdminPP.newInstance(etappe, position));
            }
            posChoosen = position;
        });

        Button newPP = root.findViewById(R.id.settings_admin_etappe_newPP);
        newPP.setOnClickListener(v -> {
            // `posChoosen` may be -1 here and is passed on as it is; afterwards the list is
            // re-sorted and the selection cleared.
            activity.getMyVM().addPP(activity, etappe, fullEtappe, posChoosen);
            aktualisiereAll();
            chooseWpTpView.nonIndicesChanged(false);
        });

        Button delPP = root.findViewById(R.id.settings_admin_etappe_delPP);
        delPP.setOnClickListener(v -> {
            // Deleting needs a selected row, because `removePP` gets the selected position.
            if (posChoosen != -1) {
                activity.getMyVM().removePP(activity, etappe, fullEtappe, posChoosen);
                aktualisiereAll();
                chooseWpTpView.nonIndicesChanged(false);
            }
        });

        osName = root.findViewById(R.id.settings_admin_etappe_os);
        osWP = root.findViewById(R.id.settings_admin_etappe_osWP);
        Button osChoose = root.findViewById(R.id.settings_admin_etappe_osWPChoose);
        osChoose.setOnClickListener(v -> {
            // The search starts at index 1 and stops at the first original waypoint of the full
            // stage, which becomes the lowest allowed official start; the highest is one before
            // `lastWPToCount`.
            int firstOriginal = 1;
            while (!fullEtappe.waypoints.get(firstOriginal).original) {
                firstOriginal++;
            }
            ChooseIndexDialog dialog = ChooseIndexDialog.newInstance(etappe, etappe.oswp, firstOriginal, etappe.lastWPToCount - 1, true);
            dialog.show(getChildFragmentManager(), "chooseStreetAbschnittDialog");
            dialog.onDismissListener = d -> {
                if (dialog.returnIndex == -1) {
                    //Funktion abgebrochen
                } else {
                    // After the official start moves, the displayed number is updated and an
                    // overspeed range with speed 0.0 is set from 0 to the new `oswp`.
                    activity.getMyVM().changeOsWP(activity, etappe, fullEtappe, dialog.returnIndex);
                    osWP.setText("" + etappe.oswp);
                    etappe.setOverspeedRange(0.0, 0, etappe.oswp);
                    selectedOverspeedRangeIndex = -1;
                    overspeedRangeAdapter.notifyDataSetChanged();
                    chooseWpTpView.nonIndicesChanged(false);
                    aktualisiereAll();
                    Toast.makeText(activity, "Der offizielle Start wurde erfolgreich verändert!", Toast.LENGTH_LONG).show();
                }
            };
        });

        lastWP = root.findViewById(R.id.settings_admin_etappe_lastWP);
        Button lastWPChoose = root.findViewById(R.id.settings_admin_etappe_lastWPChoose);
        lastWPChoose.setOnClickListener(v -> {
            // The last counted waypoint can only be chosen after the official start, up to the
            // last path index.
            ChooseIndexDialog dialog = ChooseIndexDialog.newInstance(etappe, etappe.lastWPToCount, etappe.oswp + 1, etappe.pathInformation.getLength() - 1, true);
            dialog.show(getChildFragmentManager(), "chooseStreetAbschnittDialog");
            dialog.onDismissListener = d -> {
                if (dialog.returnIndex == -1) {
                    //Funktion abgebrochen
                } else {
                    activity.getMyVM().changeLastWPToCount(activity, etappe, fullEtappe, dialog.returnIndex);
                    lastWP.setText("" + etappe.lastWPToCount);
                    aktualisiereAll();
                    Toast.makeText(activity, "Der letzte Wegpunkt wurde erfolgreich verändert!", Toast.LENGTH_LONG).show();
                }
            };
        });

        Button addOverspeedRange = root.findViewById(R.id.settings_admin_etappe_overspeed_add);
        addOverspeedRange.setOnClickListener(v -> {
            int[] abschnitt = chooseWpTpView.getAbschnittIndices();
            // The preset is clamped so the start is at least `oswp` and the end is past the start:
            // a view of {10, 10} with `oswp` 20 becomes start max(min(10, 9), 20) = 20 and end
            // max(21, 10) = 21.
            abschnitt[0] = Math.max(Math.min(abschnitt[0], abschnitt[1] - 1), etappe.oswp);
            abschnitt[1] = Math.max(abschnitt[0] + 1, abschnitt[1]);
            ChooseOverspeedRangeDialog dialog = ChooseOverspeedRangeDialog.newInstance(etappe, chooseWpTpView.getActIndex(), abschnitt[0], abschnitt[1], etappe.oswp, etappe.pathInformation.getLength() - 1, true);
            dialog.show(getChildFragmentManager(), "chooseOverspeedAbschnittDialog");
            dialog.onDismissListener = d -> {
                // Cancelled when either end of the range is missing; a complete range goes through
                // the view model and clears the list selection.
                if (dialog.returnStartIndex == -1 || dialog.returnEndIndex == -1) {
                    //Funktion abgebrochen
                } else {
                    activity.getMyVM().addOverspeedRange(activity, etappe, fullEtappe, dialog.returnSpeed, dialog.returnStartIndex, dialog.returnEndIndex);
                    selectedOverspeedRangeIndex = -1;
                    overspeedRangeAdapter.notifyDataSetChanged();
                    chooseWpTpView.nonIndicesChanged(false);
                    Toast.makeText(activity, "Die Geschwindigkeitsbegrenzung wurde erfolgreich eingefügt!", Toast.LENGTH_LONG).show();
                }
            };
        });
        Button removeOverspeedRange = root.findViewById(R.id.settings_admin_etappe_overspeed_remove);
        removeOverspeedRange.setOnClickListener(v -> {
            // Does nothing until a row of the overspeed list has been tapped.
            if (selectedOverspeedRangeIndex != -1) {
                activity.getMyVM().removeOverspeedRange(activity, etappe, fullEtappe, selectedOverspeedRangeIndex);
                selectedOverspeedRangeIndex = -1;
                overspeedRangeAdapter.notifyDataSetChanged();
                chooseWpTpView.nonIndicesChanged(false);
            }
        });
        WrapListView listOverspeedRanges = root.findViewById(R.id.settings_admin_etappe_overspeed_list);
        overspeedRangeAdapter = new OverspeedRangeAdapter(activity, etappe);
        listOverspeedRanges.setAdapter(overspeedRangeAdapter);
        // Shows the tapped range from its start to its end waypoint and marks it for removal.
        listOverspeedRanges.setOnItemClickListener((parent, clickedView, position, id) -> {
            //Die Sicht auf den ChooseWpTpView ändert sich
            chooseWpTpView.setAbschnitt(etappe.overspeedRanges.get(position).startWP, etappe.overspeedRanges.get(position).endWP);
            selectedOverspeedRangeIndex = position;
        });

        name.setText(etappe.name);
        von.setText(etappe.von);
        nach.setText(etappe.nach);
        startort.setText(etappe.startort);
        zielort.setText(etappe.zielort);

        // The loop selects the stored category; if none matches, the spinner keeps its default
        // position.
        int oldDiff = etappe.starttimeDiffs;
        for (int i = 0; i < Etappe.katList.length; i++) {
            if (Etappe.katList[i].equals(etappe.kategorie)) {
                kat.setSelection(i);
                break;
            }
        }
        etappe.starttimeDiffs = oldDiff;
        //Kategorie setzt das Zeitfenster, wenn es geändert wird. Das soll hier nicht passieren
        beschreibung.setText(etappe.beschreibung);

        starttag.setText(MyTime.printTime(MyTime.DATUM, etappe.startzeit));
        startzeit.setText(MyTime.printTime(MyTime.UHRZEIT_SHORT, etappe.startzeit));
        // Syncs the start-list spinners to the stored type and spacing.
        aktualisiereStartlistAdapters();

        osName.setText(etappe.osOrtsname);
        osWP.setText("" + etappe.oswp);
        lastWP.setText("" + etappe.lastWPToCount);
        isNeutralSwitch.setChecked(etappe.isNeutralized);

        // The button to move the official start is made visible only when this stage has no
        // evaluations yet; otherwise it keeps the visibility from the layout.
        if (activity.getMyVM().eaAuswertungen.get(activity.getMyVM().getEtappeNrByID(etappe.etappeID)).isEmpty()) {
            osChoose.setVisibility(View.VISIBLE);
        }
        aktualisierePPAdapter();
        return root;
    }

    /**
     * Selection is cleared after sorting because the chosen row may now hold a different
     * Pointpoint.
     */
    private void aktualisiereAll() {
        aktualisierePPData();
        aktualisierePPAdapter();
        posChoosen = -1;
    }

    /**
     * Orders Pointpoints by their own `compareTo`.
     */
    private void aktualisierePPData() {
        Collections.sort(etappe.pointpoints);
    }

    /**
     * Builds a new adapter on a fresh `getPointpoints(false)` list instead of notifying the old
     * one.
     */
    private void aktualisierePPAdapter() {
        ppAdapter = new PPAdapter(activity, etappe.getPointpoints(false), true);
        ppList.setAdapter(ppAdapter);
        ppAdapter.notifyDataSetChanged();
    }

    /**
     * Setting the adapters again resets both spinners; only a ZF stage then gets its stored type
     * and spacing selected, e.g. `starttimeDiffs` 120 selects position 1 ("2").
     */
    private void aktualisiereStartlistAdapters() {
        startlistType.setAdapter(startlistTypeAA);
        startlistDiff.setAdapter(startlistDiffsAA);
        if (etappe.isZF()) {
            startlistType.setSelection(etappe.startlist);
            startlistDiff.setSelection(etappe.starttimeDiffs / 60 - 1);
        }
    }

    /**
     * Wraps the new waypoints in a Strecke so its original-waypoint search can be used, then
     * records for each old waypoint index the matching new index.
     */
    private void replaceStrecke(ArrayList<Waypoint> wps) {
        Strecke strecke = new Strecke();
        strecke.setWaypointsFirstTime(wps);

        //Wegpunkt in fullEtappe.waypoints -> Index in strecke.waypoints
        int[] wpwpZuordnung = new int[fullEtappe.waypoints.size()];
        // -1 means not matched; non-original old waypoints always stay -1.
        Arrays.fill(wpwpZuordnung, -1);

        // `lastSetNew` is the last new index already used, so every later match lies after it and
        // the mapping keeps the order of both tracks.
        int k = 0, lastSetNew = -1;
        while (k < fullEtappe.waypoints.size()) {
            if (!fullEtappe.waypoints.get(k).original) {
                k++;
                continue;
            }

            // Every new original within 2.5 of old waypoint k, searched after the last match, is
            // tried as a starting point, and the one whose aligned run holds the most originals is
            // kept.
            int lastFound = lastSetNew, longestOriginalStreak = 0, lengthOfLongestOriginalStreak = 0;
            while (true) { //Alle passenden Starts durchsuchen und den längsten Lauf merken
                int bestStreakSoFar = longestOriginalStreak;
                lastFound = strecke.findFirstIndexOfOriginalInKooRange(lastFound + 1, wps.size() - 1, fullEtappe.waypoints.get(k), 2.5);
                if (lastFound == -1) {
                    break;
                }
                int streakLength = 1;
                longestOriginalStreak = 1;
                // Walks both lists side by side from the candidate: the run ends when one side is
                // original and the other is not, or when two originals are not closer than 2.5;
                // non-original pairs lengthen the run but add no original.
                while (k + streakLength < fullEtappe.waypoints.size() && lastFound + streakLength < strecke.waypoints.size()) { //Wie viele Matches folgen jetzt?
                    int wpFromNew = k + streakLength;
                    int wpFromOld = lastFound + streakLength;
                    boolean isOriginalCurrent = fullEtappe.waypoints.get(wpFromNew).original;
                    boolean isOriginalToCompare = strecke.waypoints.get(wpFromOld).original;
                    if (isOriginalCurrent != isOriginalToCompare) {
                        break;
                    }
                    if (isOriginalCurrent) { //nur bei Originalen wird die Entfernung geprüft
                        double dist = fullEtappe.waypoints.get(wpFromNew).getDist(strecke.waypoints.get(wpFromOld));
                        if (!(dist < 2.5)) {
                            break;
                        }
                        longestOriginalStreak++;
                    }
                    streakLength++;
                }
                // Only a strictly longer original run replaces the best match, so on a tie the
                // earlier candidate wins; e.g. runs of 3 at new index 40 and 5 at 90 map k to 90.
                if (longestOriginalStreak > bestStreakSoFar) { //Nur merken, falls ich den längsten Lauf so gefunden habe
                    lengthOfLongestOriginalStreak = streakLength;
                    wpwpZuordnung[k] = lastFound;
                } else {
                    longestOriginalStreak = bestStreakSoFar;
                }
            }
            // Copies the best run: with k = 12 matched to 30 and a run length of 4, the originals
            // among old 12..15 map to 30..33, `lastSetNew` becomes 33 and k jumps to 16.
            if (longestOriginalStreak > 0) { //mindestens ein Original wurde gefunden
                for (int add = 1; add < lengthOfLongestOriginalStreak; add++) { //Nun den Rest hinzufügen
                    if (fullEtappe.waypoints.get(k + add).original) { //Nur Originale wurden geprüft
                        wpwpZuordnung[k + add] = wpwpZuordnung[k] + add;
                    }
                }
                lastSetNew = wpwpZuordnung[k] + lengthOfLongestOriginalStreak - 1;
                k += lengthOfLongestOriginalStreak;
            } else {
                // No candidate within reach leaves k unmatched and moves on by one.
                k++;
            }
        }
        //um die nicht gematchten Wegpunkte richtig einzufügen ;)
        k = etappe.oswp;
        // The new official start is the nearest matched index at or before the old one, stopping
        // at 1; from there it moves forward to an original, whose mapped value may still be -1.
        while (k > 1) {
            if (wpwpZuordnung[k] != -1) {
                break;
            }
            k--;
        }
        while (!fullEtappe.waypoints.get(k).original) {
            k++;
        }
        int newOsWP = wpwpZuordnung[k];

        // Each stored index is moved back to the nearest matched waypoint but not below `oswp` +
        // 1, then forward to an original, and takes its new index; a Pointpoint `startWP` of -1
        // stays -1.
        for (Pointpoint pp : etappe.pointpoints) {
            k = pp.startWP;
            while (k - 1 > etappe.oswp) {
                if (wpwpZuordnung[k] != -1) {
                    break;
                }
                k--;
            }
            while (k != -1 && !fullEtappe.waypoints.get(k).original) {
                k++;
            }
            pp.startWP = k == -1 ? -1 : wpwpZuordnung[k]; //-1: kein eigener Start-Wegpunkt
            k = pp.wp;
            while (k - 1 > etappe.oswp) {
                if (wpwpZuordnung[k] != -1) {
                    break;
                }
                k--;
            }
            while (!fullEtappe.waypoints.get(k).original) {
                k++;
            }
            pp.wp = wpwpZuordnung[k];
        }

        // Both ends of each overspeed range are remapped in the same way as the Pointpoints.
        for (Etappe.OverspeedRange or : etappe.overspeedRanges) {
            k = or.startWP;
            while (k - 1 > etappe.oswp) {
                if (wpwpZuordnung[k] != -1) {
                    break;
                }
                k--;
            }
            while (!fullEtappe.waypoints.get(k).original) {
                k++;
            }
            or.startWP = wpwpZuordnung[k];
            k = or.endWP;
            while (k - 1 > etappe.oswp) {
                if (wpwpZuordnung[k] != -1) {
                    break;
                }
                k--;
            }
            while (!fullEtappe.waypoints.get(k).original) {
                k++;
            }
            or.endWP = wpwpZuordnung[k];
        }

        // Street-type sections store only their start, which is remapped in the same way.
        for (Strecke.WayTypeAbschnitt wt : etappe.wayTypes) {
            k = wt.startWP;
            while (k - 1 > etappe.oswp) {
                if (wpwpZuordnung[k] != -1) {
                    break;
                }
                k--;
            }
            while (!fullEtappe.waypoints.get(k).original) {
                k++;
            }
            wt.startWP = wpwpZuordnung[k];
        }

        // The last counted waypoint searches forward instead, to the next matched index; if none
        // is found by the end, it becomes the last new waypoint.
        k = etappe.lastWPToCount;
        while (k < wpwpZuordnung.length - 1) {
            if (wpwpZuordnung[k] != -1) {
                break;
            }
            k++;
        }
        etappe.lastWPToCount = wpwpZuordnung[k] != -1 ? wpwpZuordnung[k] : wps.size() - 1;

        // The waypoints are swapped only after every index has been computed from the old list;
        // the official start is then applied through the view model and the full stage is saved.
        fullEtappe.waypoints = wps;
        fullEtappe.pathInformation = new PathInformation(fullEtappe.waypoints);
        etappe.pathInformation = fullEtappe.pathInformation;
        activity.getMyVM().changeOsWP(activity, etappe, fullEtappe, newOsWP);
        activity.folderer.updateEtappeSettings(activity.getMyVM().userProfil, etappe.rundfahrtID, fullEtappe);
        Toast.makeText(activity, "Die Strecke wurde erfolgreich ersetzt!", Toast.LENGTH_LONG).show();
        aktualisiereAll();
    }

    @Override
    public void onPause() {
        super.onPause();
        saveData();
    }

    /**
     * Copies only the text fields and the neutral switch; the other values were already written
     * into `etappe` by their listeners, and only the low-resolution settings are saved here.
     */
    private void saveData() {
        etappe.name = name.getText().toString();
        etappe.von = von.getText().toString();
        etappe.nach = nach.getText().toString();
        etappe.startort = startort.getText().toString();
        etappe.zielort = zielort.getText().toString();
        etappe.beschreibung = beschreibung.getText().toString();
        etappe.osOrtsname = osName.getText().toString();
        etappe.isNeutralized = isNeutralSwitch.isChecked();
        activity.folderer.updateEtappeSettingsLowRes(activity.getMyVM().userProfil, activity.getMyVM().rundfahrt.rundfahrtID, etappe);
    }
}
