/*
 * Lets the user edit and process one stored route (Strecke) held in the view model: its text
 * fields, street-type sections, exports, derived copies and the start of a recorded ride. onCreate
 * wires every button to the shared fullStrecke and to the ChooseWpTpView, which supplies the
 * current index and the selected section that most actions read. GPS fixes arrive through
 * locationChanged. It stores the latest trackpoint and the index of a nearby start waypoint, and
 * the ride button later uses both. onResume starts listening, and onPause stops it and writes the
 * edited text fields back, so edits are saved whenever the screen is left.
 */
package priravik;

import adapter.StreetTypeAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProvider;

import com.example.radiusgo.R;

import customviews.ChooseWpTpView;
import customviews.StartStreckeButton;
import customviews.WrapListView;

import database.TmpTrackpoint;

import datastructures.MyTime;
import datastructures.ZCurveTree;

import general.FragmentContentActivity;

import gps.ChooseStreetAbschnittDialog;
import gps.GPS;
import gps.GPSInterface;

import io.Helper;
import io.JsonElevationGetter;
import io.OnDownloadedExecuter;
import io.TilesMapper;
import io.brirenia.PointFileIO;
import io.read_write.TXTIO;

import java.util.ArrayList;

import galriro.Aufzeichnung;
import galriro.Koordinate;
import galriro.PathInformation;
import galriro.Strecke;
import galriro.TileZXY;
import galriro.Waypoint;

public class SettingsAdminStrecke extends FragmentContentActivity implements GPSInterface {
    @Override
    public SettingsAdminStreckeVM getMyVM() { return new ViewModelProvider(this).get(SettingsAdminStreckeVM.class); }
    private EditText name, von, nach, startort, zielort, beschreibung;
    private ChooseWpTpView chooseWpTpView;
    private StartStreckeButton fahren;
    private GPS gps_2;
    /**
     * Latest GPS trackpoint from locationChanged; null until a fix arrives, and null again after
     * onPause.
     */
    private TmpTrackpoint tp;
    private ActivityResultLauncher<Intent> exportStreckeGPXLauncher;
    private ActivityResultLauncher<Intent> exportStreckeKMLLauncher;
    private ActivityResultLauncher<Intent> exportStreckeCSVLauncher;
    private ActivityResultLauncher<Intent> exportStreckeTXTLauncher;
    private ActivityResultLauncher<Intent> exportStreckeJsonLauncher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_admin_strecke);

        // Launchers must be registered in onCreate, before the activity is started, as AndroidX
        // requires; each one passes its own suffix to exportStrecke once the file picker returns.
        exportStreckeGPXLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                activityResult -> exportStrecke(activityResult, "gpx")
        );
        exportStreckeKMLLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                activityResult -> exportStrecke(activityResult, "kml")
        );
        exportStreckeCSVLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                activityResult -> exportStrecke(activityResult, "csv")
        );
        exportStreckeTXTLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                activityResult -> exportStrecke(activityResult, "txt")
        );
        exportStreckeJsonLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                activityResult -> exportStrecke(activityResult, "json")
        );

        // Must run before the view setup below, because the views and listeners read fullStrecke,
        // which initViewModel loads.
        getMyVM().initViewModel(this);

        this.name = findViewById(R.id.settings_admin_strecke_name);
        this.von = findViewById(R.id.settings_admin_strecke_von);
        this.nach = findViewById(R.id.settings_admin_strecke_nach);
        this.startort = findViewById(R.id.settings_admin_strecke_startort);
        this.zielort = findViewById(R.id.settings_admin_strecke_endort);
        this.beschreibung = findViewById(R.id.settings_admin_strecke_beschreibung);
        this.chooseWpTpView = findViewById(R.id.settings_admin_strecke_fragment);
        this.chooseWpTpView.activity = this;
        this.chooseWpTpView.setName("Streckenanalyse");
        this.chooseWpTpView.setStrecke(getMyVM().fullStrecke, getMyVM().fullStrecke, -1, -1);
        this.chooseWpTpView.wpTpOptions = getMyVM().userProfil.wpTpOptions[1];
        this.chooseWpTpView.init();

        Button addStreetAbschnitt = findViewById(R.id.settings_admin_strecke_streettype_add);
        addStreetAbschnitt.setOnClickListener(v -> {
            // The section currently chosen in ChooseWpTpView seeds the dialog, together with the
            // full index range from 0 to the last waypoint.
            int[] abschnitt = chooseWpTpView.getAbschnittIndices();
            ChooseStreetAbschnittDialog dialog = ChooseStreetAbschnittDialog.newInstance(
                    getMyVM().fullStrecke, chooseWpTpView.getActIndex(),
                    abschnitt[0], abschnitt[1
                    ], 0, getMyVM().fullStrecke.waypoints.size()-1, true
            );
            dialog.show(getSupportFragmentManager(), "chooseStreetAbschnittDialog");
            dialog.onDismissListener = d -> {
                // A -1 single index combined with a missing start or end means nothing was chosen,
                // so the route stays unchanged.
                if (dialog.returnIndex == -1
                        && (dialog.returnStartIndex == -1 || dialog.returnEndIndex == -1)) return;
                // A -1 single index with both bounds set applies the street type to the start..end
                // range; otherwise it is applied at the single returned index.
                if (dialog.returnIndex == -1) getMyVM().fullStrecke.setWayTypeAbschnitt(
                        dialog.returnStreetType, dialog.returnStartIndex, dialog.returnEndIndex
                );
                else getMyVM().fullStrecke.setWayTypeAbschnitt(dialog.returnStreetType, dialog.returnIndex);
                // The list selection is cleared because row positions may no longer match after
                // the change, then the list and the view are redrawn.
                selectedStreetTypeIndex = -1;
                streetTypeAdapter.notifyDataSetChanged();
                chooseWpTpView.nonIndicesChanged(false);
                Toast.makeText(this, "Der neue Abschnitt wurde erfolgreich eingefügt!", Toast.LENGTH_LONG).show();
            };
        });
        Button removeStreetAbschnitt = findViewById(R.id.settings_admin_strecke_streettype_remove);
        removeStreetAbschnitt.setOnClickListener(v -> {
            // Acts only after a list row was clicked; the index is reset to -1 afterwards, so a
            // second press does nothing until a row is clicked again.
            if (selectedStreetTypeIndex != -1) {
                getMyVM().fullStrecke.removeWayTypeAbschnitt(selectedStreetTypeIndex);
                selectedStreetTypeIndex = -1;
                streetTypeAdapter.notifyDataSetChanged();
                chooseWpTpView.nonIndicesChanged(false);
            }
        });
        WrapListView listStreetTypes = findViewById(R.id.settings_admin_strecke_streettype_list);
        streetTypeAdapter = new StreetTypeAdapter(this, getMyVM().fullStrecke);
        listStreetTypes.setAdapter(streetTypeAdapter);
        listStreetTypes.setOnItemClickListener((parent, view, position, id) -> {
            // Selects the section from this entry's start waypoint to the next entry's start, or
            // to the last waypoint for the final entry: with start waypoints 0, 40, 90 on 120
            // waypoints, row 1 gives 40..90 and row 2 gives 90..119.
            chooseWpTpView.setAbschnitt(
                    getMyVM().fullStrecke.wayTypes.get(position).startWP,
                    position != getMyVM().fullStrecke.wayTypes.size() - 1
                            ? getMyVM().fullStrecke.wayTypes.get(position + 1).startWP
                            : getMyVM().fullStrecke.waypoints.size() - 1
            );
            selectedStreetTypeIndex = position;
        });

        fahren = findViewById(R.id.settings_admin_strecke_fahren);
        fahren.setOnClickListener(view -> {
            // Each press handles only the first unmet condition, in this order, so the user may
            // need several presses before a recording starts.
            if (Helper.missesGPSAppPermission(this)) {
                Helper.requestGPSAppPermission(this);
            }
            else if (Helper.isLocationDisabled(this)) {
                Helper.requestEnableLocation(this);
            }
            else if (Helper.isPowerSaveModeEnabled(this)) {
                Helper.requestDisablePowerSaveMode(this);
            }
            else if (Helper.hasBatteryOptimization(this)) {
                Helper.requestIgnoreBatteryOptimization(this);
            }
            else {
                Intent intent = new Intent(this, MainActivity.class);
                // actWP is the index found by the latest locationChanged; the button is only
                // enabled after such a match.
                Aufzeichnung aufzeichnung = new Aufzeichnung();
                aufzeichnung.type = 1;
                aufzeichnung.streckeID = getMyVM().fullStrecke.streckeID;
                aufzeichnung.name = "Streckenaufzeichnung " + MyTime.printTime(MyTime.ISO_8601, MyTime.getActTime());
                aufzeichnung.imported = false;
                aufzeichnung.initWptpIndices(getMyVM().fullStrecke.pathInformation.getLength(), actWP);
                // The current fix is stored as trackpoint number 0 of the new recording.
                tp.setNr(0);
                asyncCalls.insertTmpTrackpoint(tp);
                aufzeichnung.eMail = getMyVM().userProfil.eMail;
                folderer.insertAufzeichnung(getMyVM().userProfil, aufzeichnung);
                // The profile is pointed at the new recording and saved before MainActivity starts
                // with the user's e-mail.
                getMyVM().userProfil.actAufzeichnungID = aufzeichnung.aufzeichnungID;
                folderer.updateUserSettings(getMyVM().userProfil);
                intent.putExtra("useremail", getMyVM().userProfil.eMail);
                startActivity(intent);
            }
        });

        Button exportGPX = findViewById(R.id.settings_admin_strecke_exportGPX);
        exportGPX.setOnClickListener(v -> {
            // The suggested file name is the route name plus the current ISO 8601 time; the other
            // export buttons below do the same with their own MIME type and suffix.
            String name = getMyVM().fullStrecke.name + "_"
                    + MyTime.printTime(MyTime.ISO_8601, MyTime.getActTime());
            exportStreckeGPXLauncher.launch(Helper.createFile(name, Helper.MIME_GPX, "gpx"));
        });
        Button exportKML = findViewById(R.id.settings_admin_strecke_exportKML);
        exportKML.setOnClickListener(v -> {
            String name = getMyVM().fullStrecke.name + "_"
                    + MyTime.printTime(MyTime.ISO_8601, MyTime.getActTime());
            exportStreckeKMLLauncher.launch(Helper.createFile(name, Helper.MIME_KML, "kml"));
        });
        Button exportCSV = findViewById(R.id.settings_admin_strecke_exportCSV);
        exportCSV.setOnClickListener(v -> {
            String name = getMyVM().fullStrecke.name + "_"
                    + MyTime.printTime(MyTime.ISO_8601, MyTime.getActTime());
            exportStreckeCSVLauncher.launch(Helper.createFile(name, Helper.MIME_CSV, "csv"));
        });
        Button exportPlainText = findViewById(R.id.settings_admin_strecke_exportPlainText);
        exportPlainText.setOnClickListener(v -> {
            String name = getMyVM().fullStrecke.name + "_"
                    + MyTime.printTime(MyTime.ISO_8601, MyTime.getActTime());
            exportStreckeTXTLauncher.launch(Helper.createFile(name, Helper.MIME_TXT, "txt"));
        });
        Button exportJson = findViewById(R.id.settings_admin_strecke_exportJSON);
        exportJson.setOnClickListener(v -> {
            String name = getMyVM().fullStrecke.name + "_"
                    + MyTime.printTime(MyTime.ISO_8601, MyTime.getActTime());
            exportStreckeJsonLauncher.launch(Helper.createFile(name, Helper.MIME_JSON, "json"));
        });
        Button downloadTiles = findViewById(R.id.settings_admin_strecke_loadtiles);
        downloadTiles.setOnClickListener(v -> {
            // Tiles along the route's waypoints are collected into the tree first, then all of
            // them are passed to the download; the view is redrawn when the download callback
            // runs.
            ZCurveTree<TileZXY> tilesNeeded = new ZCurveTree<>();
            Koordinate.getTilesNeeded(getMyVM().fullStrecke.waypoints, 15, 300, tilesNeeded);
            OnDownloadedExecuter onDownloadedExecuter = () -> chooseWpTpView.nonIndicesChanged(false);
            TilesMapper.downloadTiles(this, tilesNeeded.getAll(), onDownloadedExecuter);
        });
        Button downloadAlts = findViewById(R.id.settings_admin_strecke_loadalts);
        downloadAlts.setOnClickListener(v -> {
            Strecke fullStrecke = getMyVM().fullStrecke;
            OnDownloadedExecuter onDownloadedExecuter = () -> {
                // Once elevations are added to the waypoints, PathInformation is rebuilt from them
                // so its values include the new heights, then the route is saved and the view
                // redrawn.
                fullStrecke.pathInformation = new PathInformation(fullStrecke.waypoints);
                folderer.updateStreckeSettings(getMyVM().userProfil, getMyVM().fullStrecke);
                chooseWpTpView.nonIndicesChanged(false);
            };
            JsonElevationGetter.addElevation(this, fullStrecke.waypoints, onDownloadedExecuter);
        });
        Button invert = findViewById(R.id.settings_admin_strecke_invert);
        invert.setOnClickListener(v -> {
            // Saves a new route with the waypoints in reverse order and with from/to and start/end
            // places swapped; fullStrecke itself is not changed.
            Strecke invertierteStrecke = new Strecke();
            invertierteStrecke.name = getMyVM().fullStrecke.name + " (invertiert)";
            invertierteStrecke.beschreibung = getMyVM().fullStrecke.beschreibung + " (invertiert)";
            invertierteStrecke.von = getMyVM().fullStrecke.nach;
            invertierteStrecke.nach = getMyVM().fullStrecke.von;
            invertierteStrecke.startort = getMyVM().fullStrecke.zielort;
            invertierteStrecke.zielort = getMyVM().fullStrecke.startort;
            ArrayList<Waypoint> wps = new ArrayList<>(getMyVM().fullStrecke.waypoints.size());
            // Index size-i-1 walks backwards: with 4 waypoints, i = 0..3 picks 3, 2, 1, 0. The
            // same Waypoint objects are added, not copies.
            for (int i = 0; i < getMyVM().fullStrecke.waypoints.size(); i++) {
                wps.add(getMyVM().fullStrecke.waypoints.get(getMyVM().fullStrecke.waypoints.size()-i-1));
            }
            invertierteStrecke.setWaypointsFirstTime(wps);
            folderer.insertStrecke(getMyVM().userProfil, invertierteStrecke);
            Toast.makeText(this, "Die invertierte Strecke wurde abgespeichert!", Toast.LENGTH_LONG).show();
        });
        Button reduce = findViewById(R.id.settings_admin_strecke_reduce);
        reduce.setOnClickListener(v -> {
            // Saves a new route whose waypoints come from Strecke.erstelleWPsVonTPs applied to the
            // current waypoints; all text fields are kept, with a suffix on name and description.
            Strecke reduzierteStrecke = new Strecke();
            reduzierteStrecke.name = getMyVM().fullStrecke.name + " (reduziert)";
            reduzierteStrecke.beschreibung = getMyVM().fullStrecke.beschreibung + " (reduziert)";
            reduzierteStrecke.von = getMyVM().fullStrecke.von;
            reduzierteStrecke.nach = getMyVM().fullStrecke.nach;
            reduzierteStrecke.startort = getMyVM().fullStrecke.startort;
            reduzierteStrecke.zielort = getMyVM().fullStrecke.zielort;
            reduzierteStrecke.setWaypointsFirstTime(Strecke.erstelleWPsVonTPs(getMyVM().fullStrecke.waypoints));
            folderer.insertStrecke(getMyVM().userProfil, reduzierteStrecke);
            Toast.makeText(this, "Die reduzierte Strecke wurde abgespeichert!", Toast.LENGTH_LONG).show();
        });
        Button trimmen = findViewById(R.id.settings_admin_strecke_trim);
        trimmen.setOnClickListener(v -> {
            Strecke getrimmteStrecke = new Strecke();
            // abs holds the first and last waypoint index, both inclusive, of the section chosen
            // in ChooseWpTpView.
            int[] abs = chooseWpTpView.getAbschnittIndices();
            getrimmteStrecke.name = getMyVM().fullStrecke.name + " (getrimmt: " + abs[0] + " - " + abs[1] + ")";
            getrimmteStrecke.beschreibung = getMyVM().fullStrecke.beschreibung + " (getrimmt auf " + abs[0] + " - " + abs[1] + ")";
            // From/to and place names are kept only if the trimmed section still begins at the
            // first waypoint or ends at the last one; otherwise they are left empty.
            getrimmteStrecke.von = abs[0] == 0 ? getMyVM().fullStrecke.von : "";
            getrimmteStrecke.nach = abs[1] == getMyVM().fullStrecke.waypoints.size() - 1 ? getMyVM().fullStrecke.nach : "";
            getrimmteStrecke.startort = abs[0] == 0 ? getMyVM().fullStrecke.startort : "";
            getrimmteStrecke.zielort = abs[1] == getMyVM().fullStrecke.waypoints.size() - 1 ? getMyVM().fullStrecke.zielort : "";
            // subList excludes its end index, hence the +1: abs = {3, 7} yields the five waypoints
            // 3 to 7.
            ArrayList<Waypoint> wps = new ArrayList<>(getMyVM().fullStrecke.waypoints.subList(abs[0], abs[1]+1));
            wps.set(0, new Waypoint(wps.get(0))); // eigene Enden, die offene Strecke bleibt unverändert
            wps.set(wps.size() - 1, new Waypoint(wps.get(wps.size() - 1)));
            // Both new ends are flagged original, which only affects the copies made above.
            wps.get(0).original = true;
            wps.get(wps.size() - 1).original = true;
            getrimmteStrecke.setWaypointsFirstTime(wps);
            folderer.insertStrecke(getMyVM().userProfil, getrimmteStrecke);
            Toast.makeText(this, "Die getrimmte Strecke wurde abgespeichert!", Toast.LENGTH_LONG).show();
        });
        Button resetStart = findViewById(R.id.settings_admin_strecke_reset_start);
        // The button is hidden unless the first and last waypoints lie less than 50 apart by
        // getDist, so only a closed round course can be given a new start.
        if (getMyVM().fullStrecke.waypoints.get(0).getDist(getMyVM().fullStrecke.waypoints.get(getMyVM().fullStrecke.waypoints.size()-1)) >= 50) {
            resetStart.setVisibility(View.GONE);
        }
        resetStart.setOnClickListener(v -> {
            Strecke resettedStartStrecke = new Strecke();
            resettedStartStrecke.name = getMyVM().fullStrecke.name
                    + " (neuer Start: " + chooseWpTpView.getActIndex() + ")";
            resettedStartStrecke.beschreibung = getMyVM().fullStrecke.beschreibung
                    + " (Ein Rundkurs mit neuem Start an Punkt " + chooseWpTpView.getActIndex() + ")";
            // Texts are kept only if the start stays at index 0.
            resettedStartStrecke.von = chooseWpTpView.getActIndex() == 0 ? getMyVM().fullStrecke.von : "";
            resettedStartStrecke.nach = chooseWpTpView.getActIndex() == 0 ? getMyVM().fullStrecke.nach : "";
            resettedStartStrecke.startort = chooseWpTpView.getActIndex() == 0 ? getMyVM().fullStrecke.startort : "";
            resettedStartStrecke.zielort = chooseWpTpView.getActIndex() == 0 ? getMyVM().fullStrecke.zielort : "";
            // Capacity is size+1 because waypoint 0 may be added once more in the middle.
            ArrayList<Waypoint> wps = new ArrayList<>(getMyVM().fullStrecke.waypoints.size() + 1);
            // Builds the loop from the current index to the end and then on from the start: with 5
            // waypoints and index 2 this gives 2, 3, 4, 0, 1, 2. Waypoint 0 is skipped when the
            // last waypoint lies at distance 0 from it, because the last one already covers that
            // position.
            for (int i = chooseWpTpView.getActIndex(); i < getMyVM().fullStrecke.waypoints.size(); i++) {
                wps.add(getMyVM().fullStrecke.waypoints.get(i));
            }
            if (getMyVM().fullStrecke.waypoints.get(getMyVM().fullStrecke.waypoints.size()-1).getDist(getMyVM().fullStrecke.waypoints.get(0)) > 0) {
                wps.add(getMyVM().fullStrecke.waypoints.get(0));
            }
            for (int i = 1; i <= chooseWpTpView.getActIndex(); i++) {
                wps.add(getMyVM().fullStrecke.waypoints.get(i));
            }
            // The new start and the new end are the same object (index 2 in the example); copying
            // each end separately gives two distinct end waypoints.
            wps.set(0, new Waypoint(wps.get(0))); // eigene Enden, die offene Strecke bleibt unverändert
            wps.set(wps.size() - 1, new Waypoint(wps.get(wps.size() - 1)));
            wps.get(0).original = true;
            wps.get(wps.size() - 1).original = true;
            resettedStartStrecke.setWaypointsFirstTime(wps);
            folderer.insertStrecke(getMyVM().userProfil, resettedStartStrecke);
            Toast.makeText(this, "Die Strecke mit neuem Start wurde abgespeichert!", Toast.LENGTH_LONG).show();
        });

        this.name.setText(getMyVM().fullStrecke.name);
        this.von.setText(getMyVM().fullStrecke.von);
        this.nach.setText(getMyVM().fullStrecke.nach);
        this.startort.setText(getMyVM().fullStrecke.startort);
        this.zielort.setText(getMyVM().fullStrecke.zielort);
        this.beschreibung.setText(getMyVM().fullStrecke.beschreibung);

        // The GPS object is created once here; listening starts only in onResume.
        gps_2 = new GPS(this, this);
    }

    private void exportStrecke(ActivityResult activityResult, String suffix) {
        // Stops when the file picker was cancelled or returned nothing usable, as decided by
        // Helper.onActivityResultCheck.
        if (!Helper.onActivityResultCheck(this, activityResult.getResultCode(), activityResult.getData())) return;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Wie viele Punkte maximal?");
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_export_pointfile, null);
        EditText maxPoints = view.findViewById(R.id.dialog_export_pointfile_value);
        // Only JSON export lets the user choose the point limit, starting at 100; other formats
        // show the waypoint count in a disabled field.
        maxPoints.setEnabled(suffix.equals("json"));
        maxPoints.setText(suffix.equals("json") ? "100" : "" + getMyVM().fullStrecke.waypoints.size());
        builder.setPositiveButton("Exportieren",(dialog1, which) -> {
            TXTIO txtio = new TXTIO(this);
            int maxPointsValue;
            try {
                // A non-numeric entry shows a message and exports nothing; the dialog still closes
                // as usual for an AlertDialog button.
                maxPointsValue = Integer.parseInt(maxPoints.getText().toString().trim());
            } catch (NumberFormatException e) {
                Toast.makeText(this, "Bitte eine gültige Zahl eingeben!", Toast.LENGTH_LONG).show();
                return;
            }
            ArrayList<String> message = PointFileIO.exportStrecke(this, getMyVM().userProfil, getMyVM().fullStrecke, suffix, maxPointsValue);
            // The exported lines are written to the URI the user picked in the file picker.
            txtio.writeLines(activityResult.getData().getData(), message);
            Toast.makeText(this, "Die Strecke wurde erfolgreich exportiert!", Toast.LENGTH_LONG).show();
        });
        builder.setNegativeButton("Abbrechen", (dialog1, which) -> dialog1.cancel());
        AlertDialog dialog = builder.create();
        // The inflated field becomes the dialog content, so its value can be read when Exportieren
        // is pressed.
        dialog.setView(view);
        dialog.show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The ride button stays disabled until locationChanged reports a usable fix.
        fahren.setEnabled(false);
        fahren.setText("Keine GPS Position verfügbar!");
        fahren.updateState(2);
        gps_2.startListen(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The old fix is dropped; after onResume the ride button stays disabled until
        // locationChanged supplies a new one.
        this.tp = null;
        gps_2.destroyListener();
        // Edited texts are written back every time the screen is paused.
        saveData();
    }

    private void saveData() {
        getMyVM().fullStrecke.name = name.getText().toString();
        getMyVM().fullStrecke.von = von.getText().toString();
        getMyVM().fullStrecke.nach = nach.getText().toString();
        getMyVM().fullStrecke.startort = startort.getText().toString();
        getMyVM().fullStrecke.zielort = zielort.getText().toString();
        getMyVM().fullStrecke.beschreibung = beschreibung.getText().toString();
        // Only the text fields changed here; they are saved with updateStreckeSettingsLowRes.
        folderer.updateStreckeSettingsLowRes(getMyVM().userProfil, getMyVM().fullStrecke);
    }

    @Override
    public void locationChanged(TmpTrackpoint t) {
        tp = t;
        // A null fix disables starting but leaves the button text unchanged.
        if (tp == null) {
            fahren.setEnabled(false);
            return;
        }
        chooseWpTpView.setAddKoo(tp);
        // An accuracy of 20 or more blocks starting; the text shows the value converted by
        // Koordinate.inMeters.
        if (tp.getAcc() >= 20) {
            fahren.setEnabled(false);
            fahren.setText("GPS zu ungenau: " + Koordinate.inMeters(tp.getAcc()));
            fahren.updateState(1);
            return;
        }
        // Searches from index 0 for the first waypoint within 20.0 of the fix; the result becomes
        // actWP, the start index used when the ride begins.
        int index = getMyVM().fullStrecke.findFirstWPIndexInKooRange(0, tp, 20.0);
        if (index != -1) {
            actWP = index;
            fahren.setEnabled(true);
            fahren.setText("Strecke fahren");
            fahren.updateState(0);
        }
        else {
            fahren.setEnabled(false);
            fahren.setText("Kein Wegpunkt zum Starten in der Nähe!");
            fahren.updateState(1);
        }
    }

    private StreetTypeAdapter streetTypeAdapter;
    /**
     * -1 means no street-type row is selected; a row click sets it, and every add or remove clears
     * it.
     */
    private int selectedStreetTypeIndex = -1;
    /**
     * Start waypoint index for a new recording; stays 0 until locationChanged finds a waypoint
     * near the fix.
     */
    private int actWP = 0;
}
