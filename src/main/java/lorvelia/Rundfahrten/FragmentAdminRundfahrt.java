/*
 * Renders one Rundfahrt's settings as an admin form and writes the edits back into the object
 * shared with the hosting activity's view model. onCreateView registers three result launchers
 * (rules PDF, poster PNG, start-number export directory), fills the widgets from that Rundfahrt
 * and wires the package-picker dialogs, whose picks go straight into the Rundfahrt. Most widget
 * values are copied back only in onPause through saveData, which then persists the whole Rundfahrt
 * via the activity's folderer. The rules and poster pickers store their file at once, and the
 * start-number export also assigns and saves each Fahrer's number before writing one TeX file per
 * number.
 */
package lorvelia.Rundfahrten;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.documentfile.provider.DocumentFile;
import androidx.fragment.app.Fragment;

import com.example.radiusgo.R;

import datastructures.MyTime;
import datastructures.SSPA;

import general.ListableAdapter;

import io.Helper;
import io.Startnummler;

import java.util.ArrayList;

import galriro.Packages.KarenzPackage;
import galriro.Packages.PPPackage;
import galriro.Packages.StartnummerPackage;
import galriro.Packages.UrkundenPackage;
import galriro.Rundfahrt;

public class FragmentAdminRundfahrt extends Fragment {
    /**
     * Set in onCreateView from getActivity(), so the fragment must be hosted by
     * ActivityAdminRundfahrten or the cast fails; every callback and saveData read it after that
     * point.
     */
    private ActivityAdminRundfahrten activity;
    /**
     * Same reference as the view model's rundfahrt, so dialog picks and saveData change the object
     * the activity holds, not a copy.
     */
    private Rundfahrt rundfahrt;
    private EditText name;
    private EditText beschreibung;
    private SwitchCompat endeSprint;
    private SwitchCompat endeBonus;
    private SwitchCompat stopPanneNurGes;
    private SwitchCompat stopPanneNurGesZF;
    private SwitchCompat showStops;
    private SwitchCompat dreiSekundenRegel;
    private SwitchCompat outIsOut;
    private SwitchCompat showPseudoPlatz;
    private SwitchCompat pseudoPlatzInOrder;
    private SwitchCompat outFahrerUsageInOutsTeams;
    private Spinner shortcutFactor;
    private Spinner overspeedFactor;
    private Button punkteverteilung;
    /**
     * Registered in onCreateView before the hosting activity is resolved; its callback only reads
     * activity once a result arrives, by which time the field is set.
     */
    private ActivityResultLauncher<Intent> choosePlakatLauncher;

    /**
     * Builds the fragment with no arguments bundle; all state comes from the hosting activity's
     * view model.
     */
    public static Fragment newInstance() {
        return (new FragmentAdminRundfahrt());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Stops on a result that Helper.onActivityResultCheck rejects, otherwise stores the picked
        // PDF as the Rundfahrt's rules and shows the new insert timestamp on the button; any
        // exception leaves the button text unchanged and shows a toast instead.
        chooseRegelwerkLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), activityResult -> {
            if (!Helper.onActivityResultCheck(activity, activityResult.getResultCode(), activityResult.getData())) {
                return;
            }
            DocumentFile documentFile =  DocumentFile.fromSingleUri(activity, activityResult.getData().getData());

            try {
                activity.folderer.insertRundfahrtRegelwerk(activity.getMyVM().userProfil, activity.getMyVM().rundfahrt.rundfahrtID, documentFile);
                regelwerk.setText(activity.folderer.getRundfahrtRegelwerkInsertTimestamp(activity.getMyVM().userProfil, activity.getMyVM().rundfahrt.rundfahrtID));

            } catch (Exception e) {
                Toast.makeText(activity, "Inhalte nicht verarbeitbar", Toast.LENGTH_LONG).show();
            }

        });

        // Stores the picked PNG as the poster, then reloads it through the folderer so the
        // ImageView shows the stored copy rather than the raw picked file.
        choosePlakatLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), activityResult -> {
            if (!Helper.onActivityResultCheck(activity, activityResult.getResultCode(), activityResult.getData())) {
                return;
            }
            DocumentFile documentFile =  DocumentFile.fromSingleUri(activity, activityResult.getData().getData());

            try {
                activity.folderer.insertRundfahrtPlakat(activity.getMyVM().userProfil, activity.getMyVM().rundfahrt.rundfahrtID, documentFile);
                Drawable plakatDrw = activity.folderer.ladeRundfahrtPlakat(activity.getMyVM().userProfil, activity.getMyVM().rundfahrt.rundfahrtID);
                Helper.setDrawableAndShow(activity, plakatDrw, plakat, true);

            } catch (Exception e) {
                Toast.makeText(activity, "Inhalte nicht verarbeitbar", Toast.LENGTH_LONG).show();
            }

        });

        exportStartnummerLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), activityResult -> {
            if (!Helper.onActivityResultCheck(activity, activityResult.getResultCode(), activityResult.getData())) return;

            // SSPA.sspa yields one number per Fahrer, matched by list index, so stnrs[k] belongs
            // to fahrer.get(k); each Fahrer is saved immediately, before any TeX is written.
            final short[] stnrs = SSPA.sspa(activity.getMyVM().fahrer);
            for(short k = 0; k < activity.getMyVM().fahrer.size(); k++){
                activity.getMyVM().fahrer.get(k).stnr = stnrs[k];
                activity.folderer.updateFahrerSettings(activity.getMyVM().userProfil, rundfahrt.rundfahrtID, activity.getMyVM().fahrer.get(k));
            }
            // Each filled template gets the name of the same index, so names[j] labels
            // filledStartnummer[j].
            Startnummler startnummler = new Startnummler(activity);
            final String[] filledStartnummer = startnummler.fill_all_latex();
            final String[] names = new String[filledStartnummer.length];
            for(int j = 0; j < filledStartnummer.length; j++) names[j] = startnummler.getStartnummerName(j);

            // Creates a new folder inside the chosen directory named from the Rundfahrt name plus
            // the current timestamp, so repeated exports land in separate folders, each holding
            // one .tex file per start number.
            Helper.createDirectoryWithFiles(activity, activityResult.getData().getData(), "Startnummern_" + activity.getMyVM().rundfahrt.name + "_" + MyTime.getActTimestamp(), names, Helper.MIME_TEX, "tex", filledStartnummer);
            Toast.makeText(activity, "Die Startnummern wurden erfolgreich vergeben und erstellt!", Toast.LENGTH_LONG).show();
        });


        activity = (ActivityAdminRundfahrten) getActivity();
        // Must run before rundfahrt is read on the next lines, which take it from the view model.
        activity.getMyVM().initViewModel(activity);

        rundfahrt = activity.getMyVM().rundfahrt;

        View root = inflater.inflate(R.layout.activity_settings_admin_rundfahrt, container, false);

        name = root.findViewById(R.id.settings_admin_rundfahrt_name);
        beschreibung = root.findViewById(R.id.settings_admin_rundfahrt_beschreibung);
        endeSprint = root.findViewById(R.id.settings_admin_rundfahrt_sprintEnde);
        endeBonus = root.findViewById(R.id.settings_admin_rundfahrt_endeBonus);
        stopPanneNurGes = root.findViewById(R.id.settings_admin_rundfahrt_stopPanneNurGes);
        stopPanneNurGesZF = root.findViewById(R.id.settings_admin_rundfahrt_stopPanneNurGesZF);
        showStops = root.findViewById(R.id.settings_admin_rundfahrt_showStops);
        dreiSekundenRegel = root.findViewById(R.id.settings_admin_rundfahrt_dreiSeks);
        mzfZeitregelFahrer = root.findViewById(R.id.settings_admin_rundfahrt_mzfzeitregelfahrer);
        zeitregelMannschaft = root.findViewById(R.id.settings_admin_rundfahrt_zeitregelmannschaft);
        outIsOut = root.findViewById(R.id.settings_admin_rundfahrt_outIstOut);
        showPseudoPlatz = root.findViewById(R.id.settings_admin_rundfahrt_showPseudoPlatz);
        pseudoPlatzInOrder = root.findViewById(R.id.settings_admin_rundfahrt_pseudoPlatzInOrder);
        outFahrerUsageInOutsTeams = root.findViewById(R.id.settings_admin_rundfahrt_outFahrerUsageInOutsTeams);

        // The two dependent switches show only when both outIsOut and showPseudoPlatz are checked.
        // Because these listeners are attached before the stored values are applied further down,
        // a setChecked that changes state runs them. For example, with both stored true: outIsOut
        // fires first and hides the dependents, because showPseudoPlatz is still unchecked; then
        // showPseudoPlatz fires and shows them.
        outIsOut.setOnCheckedChangeListener((buttonView, isChecked) -> {
            showPseudoPlatz.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            pseudoPlatzInOrder.setVisibility(isChecked && showPseudoPlatz.isChecked() ? View.VISIBLE : View.GONE);
            outFahrerUsageInOutsTeams.setVisibility(isChecked && showPseudoPlatz.isChecked() ? View.VISIBLE : View.GONE);
        });
        // Looks only at its own state, not at outIsOut, so turning it on while outIsOut is off
        // still shows the two dependent switches.
        showPseudoPlatz.setOnCheckedChangeListener((buttonView, isChecked) -> {
            pseudoPlatzInOrder.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            outFahrerUsageInOutsTeams.setVisibility(isChecked ? View.VISIBLE : View.GONE);
        });
        shortcutFactor = root.findViewById(R.id.settings_admin_rundfahrt_shortcutFactor);
        overspeedFactor = root.findViewById(R.id.settings_admin_rundfahrt_overspeedFactor);

        // Factors are kept as strings and saved back via toString, so restoring uses String
        // equality: a stored "2.0" selects index 2, and a value not in this list gives indexOf -1.
        ArrayList<String> factorList;
        factorList = new ArrayList<>();
        factorList.add("1.0");
        factorList.add("1.5");
        factorList.add("2.0");
        factorList.add("2.5");
        factorList.add("3.0");
        ArrayAdapter<String> shortcutFactorAA = new ArrayAdapter<>(activity, R.layout.simple_text_list, R.id.simple_text_text, factorList);
        shortcutFactor.setAdapter(shortcutFactorAA);
        ArrayAdapter<String> overspeedFactorAA = new ArrayAdapter<>(activity, R.layout.simple_text_list, R.id.simple_text_text, factorList);
        overspeedFactor.setAdapter(overspeedFactorAA);

        minAnzFahrer = root.findViewById(R.id.settings_admin_rundfahrt_min_fahrer_pro_team);
        ArrayList<Integer> minAnzFahrerList = new ArrayList<>();
        // Offers team minimums from 1 to 10; saveData casts the selected item back to Integer.
        for(int i = 1; i<=10; i++){
            minAnzFahrerList.add(i);
        }
        ArrayAdapter<Integer> minAnzFahrerAA = new ArrayAdapter<>(activity, R.layout.simple_text_list, R.id.simple_text_text, minAnzFahrerList);
        minAnzFahrer.setAdapter(minAnzFahrerAA);


        punkteverteilung = root.findViewById(R.id.settings_admin_rundfahrt_choose_ppp);
        // Each click reloads all point-distribution packages for the current user profile, so
        // packages added elsewhere appear without recreating the fragment.
        punkteverteilung.setOnClickListener(v -> {
            ListableAdapter<PPPackage> ppPackageAdapter = new ListableAdapter<>(activity, activity.packageGetter.ladeAllePPPackages(activity.getMyVM().userProfil));
            final ListView listView = new ListView(activity);
            listView.setAdapter(ppPackageAdapter);
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle("Wähle eine Punkteverteilung");
            builder.setView(listView);
            // The positive button does not confirm a list choice; it resets the Rundfahrt to a
            // fresh default PPPackage and labels it "Keine Punkte". Its text is colored red after
            // show().
            builder.setPositiveButton("Keine Punkte", (clickedDialog, which) -> {
                rundfahrt.pppackage = new PPPackage();
                punkteverteilung.setText("Keine Punkte");
                clickedDialog.dismiss();
            });
            builder.setNegativeButton("Abbrechen", (clickedDialog, which) -> clickedDialog.cancel());
            final AlertDialog dialog = builder.create();
            // Tapping a row assigns that package to the Rundfahrt right away; it is persisted with
            // the rest on the next onPause.
            listView.setOnItemClickListener((parent, clickedView, position, id) -> {
                rundfahrt.pppackage = ppPackageAdapter.getItem(position);
                punkteverteilung.setText(ppPackageAdapter.getItem(position).name);
                dialog.dismiss();
            });
            dialog.show();
            // getButton only returns the buttons after show(), so the recoloring has to follow it.
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.RED);
        });


        karenzzeiten = root.findViewById(R.id.settings_admin_rundfahrt_choose_karenz);
        karenzzeiten.setOnClickListener(v -> {
            ListableAdapter<KarenzPackage> karenzPackageAdapter = new ListableAdapter<>(activity, activity.packageGetter.ladeAlleKarenzPackages(activity.getMyVM().userProfil));
            final ListView listView = new ListView(activity);
            listView.setAdapter(karenzPackageAdapter);
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle("Wähle ein Karenzzeitpaket");
            builder.setView(listView);
            // Same pattern as the point picker: the red positive button clears to a new empty
            // KarenzPackage rather than confirming a selection.
            builder.setPositiveButton("Keine Karenzzeit", ((clickedDialog, which) -> {
                rundfahrt.karenzPackage = new KarenzPackage();
                karenzzeiten.setText("Keine Karenzzeit");
                clickedDialog.dismiss();
            }));
            builder.setNegativeButton("Abbrechen", (clickedDialog, which) -> clickedDialog.cancel());
            final AlertDialog dialog = builder.create();
            listView.setOnItemClickListener((parent, clickedView, position, id) -> {
                rundfahrt.karenzPackage = karenzPackageAdapter.getItem(position);
                karenzzeiten.setText(karenzPackageAdapter.getItem(position).name);
                dialog.dismiss();
            });
            dialog.show();
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.RED);
        });

        urkundenpaket = root.findViewById(R.id.settings_admin_rundfahrt_choose_urkunden_package);
        // Offers only a list and Abbrechen, with no option to clear; a row tap sets the
        // Rundfahrt's Urkunden package.
        urkundenpaket.setOnClickListener(v -> {
            ListableAdapter<UrkundenPackage> urkundenPackageAdapter = new ListableAdapter<>(activity, activity.packageGetter.ladeAlleUrkundenPackages(activity.getMyVM().userProfil));
            final ListView listView = new ListView(activity);
            listView.setAdapter(urkundenPackageAdapter);
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle("Wähle ein Urkundenformat");
            builder.setView(listView);
            builder.setNegativeButton("Abbrechen", (clickedDialog, which) -> clickedDialog.cancel());
            final AlertDialog dialog = builder.create();
            listView.setOnItemClickListener((parent, clickedView, position, id) -> {
                rundfahrt.urkundenPackage = urkundenPackageAdapter.getItem(position);
                urkundenpaket.setText(urkundenPackageAdapter.getItem(position).name);
                dialog.dismiss();
            });
            dialog.show();
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.RED);
        });

        startnummerpaket = root.findViewById(R.id.settings_admin_rundfahrt_choose_startnummer_package);
        // Same list-only picker for the start-number format that the export launcher's TeX output
        // is built from.
        startnummerpaket.setOnClickListener(v -> {
            ListableAdapter<StartnummerPackage> startnummerPackageAdapter = new ListableAdapter<>(activity, activity.packageGetter.ladeAlleStartnummerPackages(activity.getMyVM().userProfil));
            final ListView listView = new ListView(activity);
            listView.setAdapter(startnummerPackageAdapter);
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle("Wähle ein Startnummerformat");
            builder.setView(listView);
            builder.setNegativeButton("Abbrechen", (clickedDialog, which) -> clickedDialog.cancel());
            final AlertDialog dialog = builder.create();
            listView.setOnItemClickListener((parent, clickedView, position, id) -> {
                rundfahrt.startnummerPackage = startnummerPackageAdapter.getItem(position);
                startnummerpaket.setText(startnummerPackageAdapter.getItem(position).name);
                dialog.dismiss();
            });
            dialog.show();
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.RED);
        });

        regelwerk = root.findViewById(R.id.settings_admin_rundfahrt_choose_regelwerk);
        // The button label shows when the rules were stored, not a file name; picking a file
        // replaces it via chooseRegelwerkLauncher.
        regelwerk.setOnClickListener(v -> chooseRegelwerkLauncher.launch(Helper.openDocument(new String[][] {Helper.MIME_PDF})));

        Button startnummern = root.findViewById(R.id.settings_admin_rundfahrt_startnummern);
        // The export asks only for a target directory; numbering and file creation happen in
        // exportStartnummerLauncher's callback.
        startnummern.setOnClickListener(v -> exportStartnummerLauncher.launch(Helper.openDirectory()));

        Button choosePlakat = root.findViewById(R.id.settings_admin_rundfahrt_choose_plakat);
        choosePlakat.setOnClickListener(v -> choosePlakatLauncher.launch(Helper.openDocument(new String[][] {Helper.MIME_PNG})));
        plakat = root.findViewById(R.id.settings_admin_rundfahrt_plakat);

        // Copies every stored setting into the widgets; the package labels require each package on
        // the Rundfahrt to be non-null.
        name.setText(rundfahrt.name);
        beschreibung.setText(rundfahrt.beschreibung);
        endeSprint.setChecked(rundfahrt.sprintEtappeEnde);
        endeBonus.setChecked(rundfahrt.bonusEtappeEnde);
        stopPanneNurGes.setChecked(rundfahrt.stopPanneNurGes);
        stopPanneNurGesZF.setChecked(rundfahrt.stopPanneNurGesZF);
        showStops.setChecked(rundfahrt.showStops);
        dreiSekundenRegel.setChecked(rundfahrt.dreiSekundenRegel);
        outIsOut.setChecked(rundfahrt.outIsOut);
        showPseudoPlatz.setChecked(rundfahrt.showPseudoPlatz);
        pseudoPlatzInOrder.setChecked(rundfahrt.pseudoPlatzInOrder);
        outFahrerUsageInOutsTeams.setChecked(rundfahrt.outFahrerUsageInOutsTeams);
        shortcutFactor.setSelection(factorList.indexOf(rundfahrt.abkuerzFactor));
        overspeedFactor.setSelection(factorList.indexOf(rundfahrt.overspeedFactor));
        // indexOf compares Integer objects by value, so a stored minimum of 3 selects index 2.
        minAnzFahrer.setSelection(minAnzFahrerList.indexOf(rundfahrt.minAnzFahrerProTeam));
        mzfZeitregelFahrer.setChecked(rundfahrt.mzfZeitregelFahrerEigene);
        zeitregelMannschaft.setChecked(rundfahrt.zeitregelMannschaftAlle);
        punkteverteilung.setText(rundfahrt.pppackage.name);
        karenzzeiten.setText(rundfahrt.karenzPackage.name);
        urkundenpaket.setText(rundfahrt.urkundenPackage.name);
        startnummerpaket.setText(rundfahrt.startnummerPackage.name);
        regelwerk.setText(activity.folderer.getRundfahrtRegelwerkInsertTimestamp(activity.getMyVM().userProfil, activity.getMyVM().rundfahrt.rundfahrtID));

        Drawable plakatDrw = activity.folderer.ladeRundfahrtPlakat(activity.getMyVM().userProfil, activity.getMyVM().rundfahrt.rundfahrtID);
        // A Rundfahrt without a stored poster leaves the ImageView as inflated.
        if(plakatDrw != null) Helper.setDrawableAndShow(activity, plakatDrw, plakat, true);

        return root;
    }

    /**
     * Declared after onCreateView but, like the fields above, assigned there and read by the
     * launchers, dialogs and saveData.
     */
    private Spinner minAnzFahrer;
    private SwitchCompat mzfZeitregelFahrer;
    private SwitchCompat zeitregelMannschaft;
    private Button karenzzeiten;
    private Button urkundenpaket;
    private Button startnummerpaket;
    private Button regelwerk;
    private ImageView plakat;

    private ActivityResultLauncher<Intent> chooseRegelwerkLauncher;
    private ActivityResultLauncher<Intent> exportStartnummerLauncher;

    /**
     * Saving on every pause covers leaving the screen, switching fragments and backgrounding, so
     * there is no explicit save button.
     */
    @Override
    public void onPause() {
        super.onPause();
        saveData();
    }

    /**
     * Copies each widget back into the shared Rundfahrt, then persists the whole object, including
     * any package chosen through the dialogs since the last save. It relies on onCreateView having
     * bound every widget.
     */
    private void saveData() {
        rundfahrt.name = name.getText().toString();
        rundfahrt.beschreibung = beschreibung.getText().toString();
        rundfahrt.sprintEtappeEnde = endeSprint.isChecked();
        rundfahrt.bonusEtappeEnde = endeBonus.isChecked();
        rundfahrt.stopPanneNurGes = stopPanneNurGes.isChecked();
        rundfahrt.stopPanneNurGesZF = stopPanneNurGesZF.isChecked();
        rundfahrt.showStops = showStops.isChecked();
        rundfahrt.dreiSekundenRegel = dreiSekundenRegel.isChecked();
        rundfahrt.outIsOut = outIsOut.isChecked();
        rundfahrt.showPseudoPlatz = showPseudoPlatz.isChecked();
        rundfahrt.pseudoPlatzInOrder = pseudoPlatzInOrder.isChecked();
        rundfahrt.outFahrerUsageInOutsTeams = outFahrerUsageInOutsTeams.isChecked();
        rundfahrt.abkuerzFactor = shortcutFactor.getSelectedItem().toString();
        rundfahrt.overspeedFactor = overspeedFactor.getSelectedItem().toString();
        // The spinner's adapter holds Integer items, so the cast matches what was put in at setup.
        rundfahrt.minAnzFahrerProTeam = (Integer) minAnzFahrer.getSelectedItem();
        rundfahrt.mzfZeitregelFahrerEigene = mzfZeitregelFahrer.isChecked();
        rundfahrt.zeitregelMannschaftAlle = zeitregelMannschaft.isChecked();

        // Writes the full Rundfahrt for the current user profile; start numbers and the rules and
        // poster files were saved separately by their own callbacks.
        activity.folderer.updateRundfahrtSettings(activity.getMyVM().userProfil, rundfahrt);
    }
}
