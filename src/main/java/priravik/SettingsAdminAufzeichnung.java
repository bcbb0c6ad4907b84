/*
 * Shows one recording's settings screen: its editable name, an analysis view of its trackpoints,
 * the Wertungen and comment lists, and the route fields when a route is attached. All data comes
 * from SettingsAdminAufzeichnungVM, which onCreate initialises before any view reads from it. Four
 * export buttons each start their own launcher, and every launcher ends in exportAufzeichnung with
 * a fixed suffix, which asks for a point limit and writes the exported lines to the URI the picker
 * returned. Another button turns the trackpoints into a new route. The edited name is written back
 * and stored on every pause.
 */
package priravik;

import adapter.KommentarAdapter;
import adapter.PPAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProvider;

import com.example.radiusgo.R;

import customviews.ChooseWpTpView;
import customviews.WrapListView;

import datastructures.MyTime;

import general.FragmentContentActivity;

import io.Helper;
import io.RadiusException;
import io.brirenia.PointFileIO;
import io.read_write.TXTIO;

import java.util.ArrayList;

import galriro.Aufzeichnung;
import galriro.Strecke;
import galriro.Waypoint;

public class SettingsAdminAufzeichnung extends FragmentContentActivity {

    /**
     * The only view kept as a field, because saveData reads it again on each pause.
     */
    private EditText name;

    /**
     * One launcher per export format, so each callback knows its suffix without extra state.
     */
    private ActivityResultLauncher<Intent> exportAufzeichnungTXTLauncher;
    private ActivityResultLauncher<Intent> exportAufzeichnungGPXLauncher;
    private ActivityResultLauncher<Intent> exportAufzeichnungKMLLauncher;
    private ActivityResultLauncher<Intent> exportAufzeichnungCSVLauncher;

    /**
     * ViewModelProvider returns the same instance for this activity, including after recreation,
     * so every getMyVM() call here sees the same loaded objects.
     */
    @Override
    public SettingsAdminAufzeichnungVM getMyVM() {
        return new ViewModelProvider(this).get(SettingsAdminAufzeichnungVM.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_admin_aufzeichnung);

        // Launchers have to be registered before the activity is started, which is why this
        // happens first in onCreate; each callback only forwards the result with its fixed suffix.
        exportAufzeichnungTXTLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                activityResult -> exportAufzeichnung(activityResult, "txt"));
        exportAufzeichnungGPXLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                activityResult -> exportAufzeichnung(activityResult, "gpx"));
        exportAufzeichnungKMLLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                activityResult -> exportAufzeichnung(activityResult, "kml"));
        exportAufzeichnungCSVLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                activityResult -> exportAufzeichnung(activityResult, "csv"));

        // Has to run before any VM field is read below, since it loads fullAufzeichnung and, by
        // its type, the route, stage and tour.
        getMyVM().initViewModel(this);
        name = findViewById(R.id.settings_admin_aufzeichnung_name);
        LinearLayout vonLL = findViewById(R.id.settings_admin_aufzeichnung_von_ll);
        LinearLayout nachLL= findViewById(R.id.settings_admin_aufzeichnung_nach_ll);
        LinearLayout startortLL = findViewById(R.id.settings_admin_aufzeichnung_startort_ll);
        LinearLayout zielortLL = findViewById(R.id.settings_admin_aufzeichnung_zielort_ll);
        TextView von = findViewById(R.id.settings_admin_aufzeichnung_von);
        TextView nach = findViewById(R.id.settings_admin_aufzeichnung_nach);
        TextView startort = findViewById(R.id.settings_admin_aufzeichnung_startort);
        TextView zielort = findViewById(R.id.settings_admin_aufzeichnung_zielort);
        Button alsStreckeSpeichern = findViewById(R.id.settings_admin_aufzeichnung_als_strecke);
        alsStreckeSpeichern.setOnClickListener(clickedView -> {
            ArrayList<Waypoint> wps;
            try {
                // The trackpoints are turned into waypoints first; if that throws, the message is
                // shown and no route is created.
                wps = Strecke.erstelleWPsVonTPs(getMyVM().fullAufzeichnung.trackpoints);
            } catch (RadiusException exc) {
                Toast.makeText(this, exc.getMessage(), Toast.LENGTH_LONG).show();
                return;
            }
            Strecke s = new Strecke();
            // Example: a recording named "Tour" with the comments "a" and "b" gives the header
            // line, then an empty line, then "a" and "b" on lines of their own.
            StringBuilder beschreibung = new StringBuilder("Eine von der Aufzeichnung \"" + getMyVM().fullAufzeichnung.name + "\" erstellte Strecke" + System.lineSeparator());
            for (Aufzeichnung.Kommentar kommentar : getMyVM().fullAufzeichnung.kommentare)
                beschreibung.append(System.lineSeparator()).append(kommentar.comment);
            s.beschreibung = beschreibung.toString();
            s.setWaypointsFirstTime(wps);
            // The new route is stored under the current profile; the recording itself is not
            // changed.
            folderer.insertStrecke(getMyVM().userProfil, s);
            Toast.makeText(this, "Eine Strecke basierend auf dieser Aufzeichnung wurde erstellt!", Toast.LENGTH_LONG).show();
        });

        Button exportGPX = findViewById(R.id.settings_admin_aufzeichnung_exportGPX);
        exportGPX.setOnClickListener(v -> {
            // The file name is the recording's name plus the current time in MyTime.ISO_8601 form;
            // the other export buttons build it the same way and differ only in MIME type,
            // extension and launcher.
            String name = getMyVM().fullAufzeichnung.name + "_" + MyTime.printTime(MyTime.ISO_8601, MyTime.getActTime());
            exportAufzeichnungGPXLauncher.launch(Helper.createFile(name, Helper.MIME_GPX, "gpx"));
        });

        Button exportKML = findViewById(R.id.settings_admin_aufzeichnung_exportKML);
        exportKML.setOnClickListener(v -> {
            String name = getMyVM().fullAufzeichnung.name + "_" + MyTime.printTime(MyTime.ISO_8601, MyTime.getActTime());
            exportAufzeichnungKMLLauncher.launch(Helper.createFile(name, Helper.MIME_KML, "kml"));
        });

        Button exportCSV = findViewById(R.id.settings_admin_aufzeichnung_exportCSV);
        exportCSV.setOnClickListener(v -> {
            String name = getMyVM().fullAufzeichnung.name + "_" + MyTime.printTime(MyTime.ISO_8601, MyTime.getActTime());
            exportAufzeichnungCSVLauncher.launch(Helper.createFile(name, Helper.MIME_CSV, "csv"));
        });

        Button exportPlainText = findViewById(R.id.settings_admin_aufzeichnung_exportPlainText);
        exportPlainText.setOnClickListener(v -> {
            String name = getMyVM().fullAufzeichnung.name + "_" + MyTime.printTime(MyTime.ISO_8601, MyTime.getActTime());
            exportAufzeichnungTXTLauncher.launch(Helper.createFile(name, Helper.MIME_TXT, "txt"));
        });

        // The view gets its activity, data, indices and options first, and init() runs last so it
        // sees all of them.
        ChooseWpTpView chooseWpTpView = findViewById(R.id.settings_admin_aufzeichnung_fragment);
        chooseWpTpView.activity = this;
        chooseWpTpView.setName("Aufzeichnungsanalyse");
        chooseWpTpView.setAufzeichnung(getMyVM().fullAufzeichnung, -1, -1);
        chooseWpTpView.wpTpIndices = getMyVM().fullAufzeichnung.wptpIndices;
        chooseWpTpView.setStrecke(getMyVM().fullStrecke, getMyVM().fullStrecke, -1, -1);
        // showStops comes from the tour only when one was loaded, that is, for stage recordings.
        if (getMyVM().rundfahrt != null)
            chooseWpTpView.showStops = getMyVM().rundfahrt.showStops;
        // Only the first entry of the profile's wpTpOptions is used here.
        chooseWpTpView.wpTpOptions = getMyVM().userProfil.wpTpOptions[0];
        chooseWpTpView.init();

        TextView wertungenText = findViewById(R.id.settings_admin_aufzeichnung_wertungen_text);
        WrapListView listWertungen = findViewById(R.id.settings_admin_aufzeichnung_wertungen);
        // The Wertungen list is shown only for stage recordings, where fullEtappe was loaded;
        // otherwise it keeps its hidden state.
        if (getMyVM().fullEtappe != null) {
            PPAdapter ppAdapter = new PPAdapter(this, getMyVM().fullEtappe.getPointpoints(false), getMyVM().rundfahrt.showStops);
            listWertungen.setAdapter(ppAdapter);
            listWertungen.setOnItemClickListener((parent, clickedView, position, id) -> {
                // The row position is used as an index into fullEtappe.pointpoints, so the
                // adapter's rows must be in the order of that list.
                chooseWpTpView.setActIndex(getMyVM().fullEtappe.pointpoints.get(position).wp);
            });
            wertungenText.setVisibility(View.VISIBLE);
            listWertungen.setVisibility(View.VISIBLE);
        }

        TextView kommentareText = findViewById(R.id.settings_admin_aufzeichnung_kommentare_text);
        WrapListView listKommentare = findViewById(R.id.settings_admin_aufzeichnung_kommentare);
        // With no comments, the heading and the list stay hidden.
        if (!getMyVM().fullAufzeichnung.kommentare.isEmpty()) {
            KommentarAdapter kommentareAdapter = new KommentarAdapter(this, getMyVM().fullAufzeichnung);
            listKommentare.setAdapter(kommentareAdapter);
            listKommentare.setOnItemClickListener((parent, clickedView, position, id) -> {
                // The adapter maps the tapped row to its trackpoint index, which the analysis view
                // then jumps to.
                chooseWpTpView.setActIndex(kommentareAdapter.getTPIndex(position));
            });
            kommentareText.setVisibility(View.VISIBLE);
            listKommentare.setVisibility(View.VISIBLE);
        }

        name.setText(getMyVM().fullAufzeichnung.name);
        // For stage recordings fullStrecke is the stage itself, so these fields then show the
        // stage's values.
        if (getMyVM().fullStrecke != null) {
            vonLL.setVisibility(View.VISIBLE);
            nachLL.setVisibility(View.VISIBLE);
            startortLL.setVisibility(View.VISIBLE);
            zielortLL.setVisibility(View.VISIBLE);
            von.setText(getMyVM().fullStrecke.von);
            nach.setText(getMyVM().fullStrecke.nach);
            startort.setText(getMyVM().fullStrecke.startort);
            zielort.setText(getMyVM().fullStrecke.zielort);
        }
    }

    /**
     * Runs when the file picker returns. It asks for a maximum point count, and only on
     * "Exportieren" builds the lines through PointFileIO and writes them to the picked URI.
     */
    private void exportAufzeichnung(ActivityResult activityResult, String suffix) {
        // Stops unless Helper.onActivityResultCheck accepts the result code and data; the data's
        // URI is needed later as the write target.
        if (!Helper.onActivityResultCheck(this, activityResult.getResultCode(), activityResult.getData())) return;
        androidx.appcompat.app.AlertDialog.Builder alertDialog = new androidx.appcompat.app.AlertDialog.Builder(this);
        alertDialog.setTitle("Wie viele Punkte maximal?");
        // Inflated without a parent because the view is attached to the dialog by setView after
        // create().
        View v = LayoutInflater.from(this).inflate(R.layout.dialog_export_pointfile, null);
        EditText maxPoints = v.findViewById(R.id.dialog_export_pointfile_value);
        maxPoints.setEnabled(suffix.equals("json")); // nur beim JSON-Export ist die Punktanzahl frei wählbar
        maxPoints.setText(suffix.equals("json") ? "100" : ("" + getMyVM().fullAufzeichnung.trackpoints.size())); // Standard-Value für JSON-Export ist 100!
        alertDialog.setPositiveButton("Exportieren", (popUpDialog, which) -> {
            TXTIO txtio = new TXTIO(this);
            // The limit is read when the button is tapped, not when the dialog opens, so the
            // field's current text counts.
            ArrayList<String> lines = PointFileIO.exportAufzeichnung(this, getMyVM().userProfil, getMyVM().fullAufzeichnung, suffix, Integer.parseInt(maxPoints.getText().toString()));
            // Writes to the URI carried by the picker's result, which the lambda captures from the
            // enclosing call.
            txtio.writeLines(activityResult.getData().getData(), lines);
            Toast.makeText(this, "Die Aufzeichnung wurde erfolgreich exportiert!", Toast.LENGTH_LONG).show();
        });
        alertDialog.setNegativeButton("Abbrechen",
                (dialog, which) -> dialog.cancel());
        androidx.appcompat.app.AlertDialog alert = alertDialog.create();
        alert.setView(v);
        alert.show();
    }

    @Override
    public void onPause() {
        // Saving on every pause also stores the name when the user leaves for the file picker or
        // closes the screen, with no separate save button.
        super.onPause();

        saveData();
    }

    private void saveData() {
        // Only the name is taken from the views; the rest of the recording is stored as it is in
        // the VM.
        getMyVM().fullAufzeichnung.name = name.getText().toString();
        folderer.updateAufzeichnungSettingsLowRes(getMyVM().userProfil, getMyVM().fullAufzeichnung);
    }
}
