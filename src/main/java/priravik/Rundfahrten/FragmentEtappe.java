/*
 * Shows one stage of a round trip: its details, waypoint list, street-type and overspeed sections,
 * and an analysis view. The fragment first looks for a stored recording of this stage. If one
 * exists, the export button and NFC card-emulation sharing offer it in compressed form. If none
 * exists, the start button stays disabled until a GPS fix lies within 12 hours of the stage start,
 * is accurate to under 20, and is near a start waypoint. onCreateView builds the views and the GPS
 * object, onResume starts listening, and onPause stops listening and NFC. Starting stores a new
 * recording, marks it active in the user settings and opens MainActivity.
 */
package priravik.Rundfahrten;

import adapter.OverspeedRangeAdapter;
import adapter.PPAdapter;
import adapter.StreetTypeAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.example.radiusgo.R;

import customviews.ChooseWpTpView;
import customviews.StartStreckeButton;
import customviews.WrapListView;

import database.TmpTrackpoint;

import datastructures.MyTime;

import general.MyHostApduService;

import gps.GPS;
import gps.GPSInterface;

import io.Helper;
import io.read_write.TXTIO;

import java.util.ArrayList;

import priravik.MainActivity;

import galriro.Aufzeichnung;
import galriro.Etappe;
import galriro.Koordinate;

public class FragmentEtappe extends Fragment implements GPSInterface{

    private ActivityRundfahrten activity;

    private Etappe etappe, fullEtappe;
    private Aufzeichnung fullAufzeichnung;

    private PPAdapter ppAA;

    private ChooseWpTpView chooseWpTpView;
    private StartStreckeButton fahren;
    private Button export;

    private int actWP = 0;
    private GPS gps;
    private TmpTrackpoint tp;

    private ActivityResultLauncher<Intent> exportEtappenAufzeichnungLauncher;

    /**
     * Only the stage ID goes into the arguments; onCreateView resolves the full stage from the
     * view model or from storage.
     */
    public static Fragment newInstance(Etappe pEtappe){
        Bundle bundle = new Bundle();
        bundle.putString("etappeID", pEtappe.etappeID);
        Fragment fragment = new FragmentEtappe();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();

        searchForAufzeichnung();

        gps.startListen(activity);

        if(Helper.hasNfc(getActivity()) && Helper.hasHCE(getActivity())){
            Intent intent = new Intent(getActivity(), MyHostApduService.class);
            intent.putExtra("message", getDataToSend());
            getActivity().startService(intent);
        }
    }

    /**
     * Each stored recording whose etappeID matches loads the full recording, so with several
     * matches the last one wins. fullAufzeichnung is never cleared here, so a recording found
     * earlier is kept.
     */
    private void searchForAufzeichnung(){
        ArrayList<Aufzeichnung> aufzeichnungen = activity.folderer.ladeAlleAufzeichnungenSettingsLowRes(activity.getMyVM().userProfil);

        for(Aufzeichnung a : aufzeichnungen){
            if(a.etappeID.equals(etappe.etappeID)) fullAufzeichnung = activity.folderer.ladeAufzeichnungSettings(activity.getMyVM().userProfil, a.aufzeichnungID);
        }

        // Export and start are mutually exclusive: export when a recording exists, start
        // otherwise.
        export.setVisibility(fullAufzeichnung == null ? View.GONE : View.VISIBLE);
        fahren.setVisibility(fullAufzeichnung == null ? View.VISIBLE : View.GONE);
        // The start button is reset to a disabled "no GPS" state; only locationChanged can enable
        // it again.
        if(fullAufzeichnung == null){
            fahren.setEnabled(false);
            fahren.setText("Keine GPS Position verfügbar!");
            fahren.updateState(2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // The picker result receives the same compressed recording that NFC sends, written to the
        // URI the user chose.
        exportEtappenAufzeichnungLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    // Returns early when the helper rejects the result, so getData is not used on
                    // a cancelled pick.
                    if(!Helper.onActivityResultCheck(activity, result.getResultCode(), result.getData())) return;

                    TXTIO txtio = new TXTIO(activity);
                    txtio.writeCompressed(result.getData().getData(), getDataToSend());
                    Toast.makeText(activity, "Die Aufzeichnung wurde erfolgreich exportiert!", Toast.LENGTH_SHORT).show();
                });

        // The cast makes this fragment usable only inside ActivityRundfahrten.
        this.activity = (ActivityRundfahrten) getActivity();

        activity.getMyVM().initViewModel(activity);

        // The full stage is cached in the view model under a fixed key, so storage is read only
        // when nothing is cached yet.
        Object fullEtappeObject = activity.getMyVM().getFullObject("FullEtappe");
        if(fullEtappeObject == null){
            fullEtappe = activity.folderer.ladeEtappeSettings(activity.getMyVM().userProfil, activity.getMyVM().rundfahrt.rundfahrtID, getArguments().getString("etappeID"));
            activity.getMyVM().addFullObject("FullEtappe", fullEtappe);
        }
        else fullEtappe = (Etappe) fullEtappeObject;

        // etappe is the view model's copy, used for display and lists; fullEtappe is used for the
        // start-waypoint search.
        etappe = activity.getMyVM().getEtappe(fullEtappe.etappeID);

        View view = inflater.inflate(R.layout.activity_settings_etappe, container, false);

        WrapListView ppListView = view.findViewById(R.id.settings_etappe_list);
        ppAA = new PPAdapter(activity, etappe.getPointpoints(true), activity.getMyVM().rundfahrt.showStops);
        ppListView.setAdapter(ppAA);
        // The adapter turns the list position into the index passed to FragmentPP.
        ppListView.setOnItemClickListener((parent, pView, position, id) -> activity.setFragment(FragmentPP.newInstance(etappe, ppAA.getRealPosition(position))));

        TextView name = view.findViewById(R.id.settings_etappe_name);
        TextView kategorie = view.findViewById(R.id.settings_etappe_kategorie);
        TextView von = view.findViewById(R.id.settings_etappe_von);
        TextView nach = view.findViewById(R.id.settings_etappe_nach);
        TextView startzeit = view.findViewById(R.id.settings_etappe_startzeit);
        TextView startort = view.findViewById(R.id.settings_etappe_startort);
        TextView zielort = view.findViewById(R.id.settings_etappe_endort);
        TextView beschreibung = view.findViewById(R.id.settings_etappe_beschreibung);
        TextView neutralStatus = view.findViewById(R.id.settings_etappe_neutralstatus);

        WrapListView listStreetTypes = view.findViewById(R.id.settings_etappe_streettype_list);
        // A section runs from the clicked entry's startWP to the next entry's startWP, or to the
        // last path index for the final entry. With starts 0, 40 and 90 on a 120-point path, the
        // third entry selects 90 to 119.
        listStreetTypes.setOnItemClickListener((parent, myView, position, id) -> chooseWpTpView.setAbschnitt(etappe.wayTypes.get(position).startWP,
                position != etappe.wayTypes.size() - 1 ? etappe.wayTypes.get(position + 1).startWP : etappe.pathInformation.getLength() - 1));

        StreetTypeAdapter streetTypeAdapter = new StreetTypeAdapter(activity, etappe);
        listStreetTypes.setAdapter(streetTypeAdapter);

        fahren = view.findViewById(R.id.settings_etappe_fahren);

        // Each click handles only the first unmet prerequisite, so the user taps again after
        // granting it.
        fahren.setOnClickListener(v -> {
            if(Helper.missesGPSAppPermission(activity)) Helper.requestGPSAppPermission(activity);
            else if(Helper.isLocationDisabled(activity)) Helper.requestEnableLocation(activity);
            else if(Helper.isPowerSaveModeEnabled(activity)) Helper.requestDisablePowerSaveMode(activity);
            else if(Helper.hasBatteryOptimization(activity)) Helper.requestIgnoreBatteryOptimization(activity);
            else {
                double batteryPercentage = Helper.getBatteryPercentage(activity);

                // Below 50 percent battery a dialog asks for confirmation before recording starts.
                if (batteryPercentage < 50) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setTitle("Niedriger Akkustand (" + batteryPercentage + ")!");

                    builder.setPositiveButton("Aufzeichnung starten", (dialog, which) -> aufzeichnungStarten());
                    builder.setNegativeButton("Abbrechen", (dialog, which) -> dialog.cancel());

                    AlertDialog dialog = builder.create();
                    dialog.show();
                } else aufzeichnungStarten();
            }
        });

        export = view.findViewById(R.id.settings_etappe_export);
        export.setOnClickListener(v -> {
            String tmpName = "EAZ_" + MyTime.getActTimestamp() + "_" + activity.getMyVM().rundfahrt.name + "_" + etappe.name + "_"
                    + activity.getMyVM().userProfil.nachname + ", " + activity.getMyVM().userProfil.vorname;
            exportEtappenAufzeichnungLauncher.launch(Helper.createFile(tmpName, Helper.MIME_TXT, "txt"));
        });

        name.setText(etappe.name);
        kategorie.setText(etappe.kategorie);
        von.setText(etappe.von);
        nach.setText(etappe.nach);
        startzeit.setText(MyTime.printTime(MyTime.DATUM_PLUS_UHRZEIT, etappe.startzeit));
        startort.setText(etappe.startort);
        zielort.setText(etappe.zielort);
        beschreibung.setText(etappe.beschreibung);

        TextView myStarttimeTV = view.findViewById(R.id.settings_etappe_my_starttime);
        activity.getMyVM().getStartlist(activity, etappe);

        myStarttimeTV.setText(activity.getMyVM().getStarttimeString(activity, etappe, activity.getMyVM().userProfil.eMail));

        TextView lastWP = view.findViewById(R.id.settings_etappe_lastWP);
        // The int is concatenated to a String because setText(int) would treat it as a resource
        // ID.
        lastWP.setText("" + etappe.lastWPToCount);

        WrapListView listOverspeedRanges = view.findViewById(R.id.settings_etappe_overspeed_list);
        OverspeedRangeAdapter overspeedRangeAdapter = new OverspeedRangeAdapter(activity, etappe);
        listOverspeedRanges.setAdapter(overspeedRangeAdapter);

        // Same section rule as the street types, built from the overspeed range starts.
        listOverspeedRanges.setOnItemClickListener((parent, myView, position, id) -> chooseWpTpView.setAbschnitt(etappe.overspeedRanges.get(position).startWP, position != etappe.overspeedRanges.size() - 1 ?
                etappe.overspeedRanges.get(position + 1).startWP : etappe.pathInformation.getLength() - 1));

        // Neutralised takes priority over a missing height profile; otherwise the stage counts as
        // scored.
        if(etappe.isNeutralized) neutralStatus.setText("Neutralisiert");
        else if(! etappe.pathInformation.hatProfil()) neutralStatus.setText("Entwurf (kein Höhenprofil)");
        else neutralStatus.setText("Gewertet");

        // The recording and its indices are set before the stage and options, and init runs last.
        chooseWpTpView = view.findViewById(R.id.settings_etappe_fragment);
        chooseWpTpView.activity = activity;
        chooseWpTpView.setName("Analyse");

        searchForAufzeichnung();
        if(fullAufzeichnung != null){
            chooseWpTpView.setAufzeichnung(fullAufzeichnung, -1, -1);
            chooseWpTpView.wpTpIndices = fullAufzeichnung.wptpIndices;
        }

        chooseWpTpView.setStrecke(etappe, fullEtappe, -1, -1);
        chooseWpTpView.wpTpOptions = activity.getMyVM().userProfil.wpTpOptions[2];
        chooseWpTpView.showStops = activity.getMyVM().rundfahrt.showStops;
        chooseWpTpView.init();

        // Created at the end of view creation; onResume and onPause use it.
        gps = new GPS(this, activity);

        return view;
    }

    /**
     * Uses tp and actWP from the last locationChanged that enabled the button. That fix becomes
     * trackpoint number 0.
     */
    private void aufzeichnungStarten(){
        Aufzeichnung aufzeichnung = new Aufzeichnung();
        aufzeichnung.type = 2;
        aufzeichnung.imported = false;
        aufzeichnung.eMail = activity.getMyVM().userProfil.eMail;
        aufzeichnung.rundfahrtID = etappe.rundfahrtID;
        aufzeichnung.etappeID = etappe.etappeID;
        aufzeichnung.streckeID = etappe.streckeID;
        // The index array is sized to the stage path and starts at the waypoint found near the
        // current position.
        aufzeichnung.initWptpIndices(etappe.pathInformation.getLength(), actWP);

        tp.setNr(0);
        activity.asyncCalls.insertTmpTrackpoint(tp);

        activity.folderer.insertAufzeichnung(activity.getMyVM().userProfil, aufzeichnung);
        // The ID is read after the insert and saved in the user settings as the active recording
        // before MainActivity opens.
        activity.getMyVM().userProfil.actAufzeichnungID = aufzeichnung.aufzeichnungID;
        activity.folderer.updateUserSettings(activity.getMyVM().userProfil);

        Intent intent = new Intent(activity, MainActivity.class);
        intent.putExtra("useremail", activity.getMyVM().userProfil.eMail);
        startActivity(intent);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Dropped so a fix from before the pause is not used to start a recording after resuming.
        tp = null;

        gps.destroyListener();

        if(Helper.hasNfc(getActivity()) && Helper.hasHCE(getActivity())){
            Intent intent = new Intent(getActivity(), MyHostApduService.class);
            getActivity().stopService(intent);
        }
    }

    private String getDataToSend(){
        // An empty string is sent or exported when no recording exists.
        if(fullAufzeichnung == null) return "";
        return fullAufzeichnung.compress();
    }

    @Override
    public void locationChanged(TmpTrackpoint t){
        tp = t;

        // The fix is always stored, but with an existing recording the start button needs no
        // update.
        if(fullAufzeichnung != null) return;

        int maxStartDiff = MyTime.HOUR * 12;

        if(tp == null){
            fahren.setEnabled(false);
            return;
        }

        long firstTPTime = tp.getTime();

        chooseWpTpView.setAddKoo(tp);

        // The window is 12 hours either side of the stage start. With a start at 08:00, a fix at
        // 20:30 the same day is past it, and a fix at 19:00 the evening before shows the stage as
        // startable in 1 h.
        if(firstTPTime - etappe.startzeit > maxStartDiff){
            fahren.setEnabled(false);
            fahren.setText("Etappe kann nicht mehr gestartet werden!");
            fahren.updateState(2);
            return;
        }
        if(firstTPTime - etappe.startzeit < -maxStartDiff){
            fahren.setEnabled(false);
            fahren.setText("Etappe in " + MyTime.printHMSString(Math.abs(firstTPTime - etappe.startzeit) - maxStartDiff) + " startbar!");
            fahren.updateState(1);
            return;
        }
        // The same 20.0 limit applies to GPS accuracy and to the start-waypoint search radius.
        if(tp.getAcc() >= 20.0){
            fahren.setEnabled(false);
            fahren.setText("GPS zu ungenau: " + Koordinate.inMeters(tp.getAcc()));
            fahren.updateState(1);
            return;
        }

        // The first waypoint from 0 to oswp - 1 within 20.0 of the fix becomes actWP. The label
        // shows the time left until 12 hours after the start.
        int index = fullEtappe.findFirstWPIndexInKooRange(0, etappe.oswp -1, tp, 20.0);
        if(index != -1){
            actWP = index;
            fahren.setEnabled(true);
            fahren.setText("Etappe fahren (" + MyTime.printHMSString(etappe.startzeit + maxStartDiff - firstTPTime) + " h)");
            fahren.updateState(0);
            return;
        }
        else {
            fahren.setEnabled(false);
            fahren.setText("Kein Startpunkt in der Nähe!");
            fahren.updateState(1);
            return;
        }
    }
}
