/*
 * Builds the admin screen of a rundfahrt: it supplies list adapters for riders, teams and stages
 * and imports stage recordings received over NFC. Each adapter reads and replaces a list held on
 * the activity-scoped view model, fills it through folderer, and opens a detail fragment, often
 * after storing the clicked object in the view model under a string key. Reader mode for NFC-A
 * tags is switched on in onResume and off in onPause. Each discovered tag is read by an
 * NfcTagEvaluator on a new thread, and its message comes back through onNfcMessage, which
 * decompresses it and adds it to the view model on the UI thread.
 */
package lorvelia.Rundfahrten;

import android.graphics.Color;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProvider;

import general.DialogCallback;
import general.ListableImplementer;
import general.NfcTagEvaluator;

import io.Helper;
import io.RadiusException;
import io.brirenia.PointFileIO;
import io.read_write.Compressable;
import io.read_write.TXTIO;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import priravik.Rundfahrten.FragmentMannschaft;
import priravik.Rundfahrten.RundfahrtenActivity;

import galriro.Aufzeichnung;
import galriro.Etappe;
import galriro.Fahrer;
import galriro.Mannschaft;
import galriro.Rankings.EAAuswertung;
import galriro.Rankings.EtappenAufzeichnung;
import galriro.UserProfil;

public class ActivityAdminRundfahrten extends RundfahrtenActivity implements NfcTagEvaluator.OnMessageReceived, NfcAdapter.ReaderCallback{
    private NfcAdapter nfcAdapter;

    /**
     * Rider adapter for admins: the rider whose eMail equals the rundfahrt's adminEMail is the one
     * shown as selected.
     */
    public final ListableImplementer<Fahrer> fahrerListableImplementerAdmin =
            new ListableImplementer<Fahrer>() {
                @Override
                public boolean isAdmin() {
                    return true;
                }

                @Override
                public ArrayList<Fahrer> getListables() {
                    return getMyVM().fahrer;
                }

                @Override
                public void setListables() {
                    // Replaces the view model's rider list with freshly loaded settings for the
                    // current user profile and rundfahrtID; getListables then returns whatever was
                    // stored last.
                    getMyVM().fahrer = folderer.ladeAlleFahrerSettings(getMyVM().userProfil, getMyVM().rundfahrt.rundfahrtID);
                }

                @Override
                public boolean listableOnSelect(Fahrer element) {
                    return element.eMail.equals(getMyVM().rundfahrt.adminEMail);
                }

                @Override
                public void listableOnClick(Fahrer element) {
                    // The full rider is stored in the view model under the key "Fahrer" before the
                    // fragment is switched.
                    getMyVM().addFullObject("Fahrer", element);
                    setFragment(FragmentAdminFahrer.newInstance(element));
                }

                @Override
                public void listableOnClickNew() {
                    ArrayList<UserProfil> userProfile = folderer.ladeAlleUserSettings();
                    // Adds each known user profile that is not yet a rider here, matched by eMail,
                    // so repeated clicks create no duplicates: with three profiles of which two
                    // are already riders, only one is added.
                    for(UserProfil newFahrerUserProfil: userProfile){
                        Log.e("Gollum", newFahrerUserProfil.eMail + " " + newFahrerUserProfil.eMail.hashCode());
                        if(getMyVM().getFahrer(newFahrerUserProfil.eMail)==null){
                            getMyVM().addFahrer(ActivityAdminRundfahrten.this, newFahrerUserProfil);
                        }
                    }
                }

                @Override
                public void listableOnClickDel(Fahrer element, DialogCallback dialogCallback) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(ActivityAdminRundfahrten.this);
                    builder.setTitle("Sicher, dass du den Fahrer von der Rundfahrt entfernen möchtest?");
                    // Only the positive button removes the rider and calls onOk; the negative
                    // button calls onCancel and closes the dialog, and dismissing it any other way
                    // calls neither callback.
                    builder.setPositiveButton("Entfernen", (dialog, which) -> {
                        getMyVM().removeFahrer(ActivityAdminRundfahrten.this, element);
                        Toast.makeText(ActivityAdminRundfahrten.this, "Der Fahrer " + element.nachname + " wurde gelöscht!", Toast.LENGTH_SHORT).show();
                        dialogCallback.onOk();
                    });
                    builder.setNegativeButton("Abbrechen", (dialog, which) -> {
                        dialogCallback.onCancel();
                        dialog.cancel();
                    });
                    AlertDialog dialog = builder.create();
                    dialog.show();
                    // The button is looked up after show(), because AlertDialog only creates its
                    // buttons once the dialog is shown.
                    dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.RED);
                }
            };

    /**
     * Team adapter for admins: the team whose ID equals the rundfahrt's defaultMannschaftID is the
     * one shown as selected.
     */
    public final ListableImplementer<Mannschaft> mannschaftListableImplementerAdmin =
            new ListableImplementer<Mannschaft>() {
                @Override
                public boolean isAdmin() {
                    return true;
                }

                @Override
                public ArrayList<Mannschaft> getListables() {
                    return getMyVM().mannschaften;
                }

                @Override
                public void setListables() {
                    getMyVM().mannschaften = folderer.ladeAlleMannschaftenSettings(getMyVM().userProfil, getMyVM().rundfahrt.rundfahrtID);
                }

                @Override
                public boolean listableOnSelect(Mannschaft element) {
                    return element.mannschaftID.equals(getMyVM().rundfahrt.defaultMannschaftID);
                }

                @Override
                public void listableOnClick(Mannschaft element) {
                    // The default team opens the plain FragmentMannschaft with the view model's
                    // own copy, looked up by ID, and is not stored as a full object; every other
                    // team is stored under "Mannschaft" and opens the admin fragment.
                    if(element.mannschaftID.equals(getMyVM().rundfahrt.defaultMannschaftID)){
                        setFragment(FragmentMannschaft.newInstance(getMyVM().getMannschaft(getMyVM().rundfahrt.defaultMannschaftID)));
                    }else {
                        getMyVM().addFullObject("Mannschaft", element);
                        setFragment(FragmentAdminMannschaft.newInstance(element));
                    }
                }

                @Override
                public void listableOnClickNew() {
                    getMyVM().addMannschaft(ActivityAdminRundfahrten.this);
                }

                @Override
                public void listableOnClickDel(Mannschaft element, DialogCallback dialogCallback) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(ActivityAdminRundfahrten.this);
                    builder.setTitle("Sicher, dass du die Mannschaft löschen möchtest?");
                    // Same confirm flow as for riders: only the positive button deletes the team
                    // and calls onOk.
                    builder.setPositiveButton("Löschen", (dialog, which) -> {
                        getMyVM().removeMannschaft(ActivityAdminRundfahrten.this, element);
                        Toast.makeText(ActivityAdminRundfahrten.this, "Die Mannschaft " + element.name + " wurde gelöscht!", Toast.LENGTH_SHORT).show();
                        dialogCallback.onOk();
                    });
                    builder.setNegativeButton("Abbrechen", (dialog, which) -> {
                        dialogCallback.onCancel();
                        dialog.cancel();
                    });
                    AlertDialog dialog = builder.create();
                    dialog.show();
                    dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.RED);
                }
            };

    /**
     * Stage adapter for admins: no stage is ever selected, and the add and delete hooks do
     * nothing, so stages cannot be added or removed from this list.
     */
    public final ListableImplementer<Etappe> etappeListableImplementerAdmin =
            new ListableImplementer<Etappe>() {
                @Override
                public boolean isAdmin() {
                    return true;
                }

                @Override
                public ArrayList<Etappe> getListables() {
                    return getMyVM().etappen;
                }

                @Override
                public void setListables() {
                    // The list holds low-resolution stage settings; the full settings are loaded
                    // only when a stage is clicked.
                    getMyVM().etappen = folderer.ladeAlleEtappenSettingsLowRes(getMyVM().userProfil, getMyVM().rundfahrt.rundfahrtID);
                }

                @Override
                public boolean listableOnSelect(Etappe element) {
                    return false;
                }

                @Override
                public void listableOnClick(Etappe element) {
                    // The fully loaded stage is stored under "FullEtappe", while the fragment
                    // itself receives the low-resolution list element.
                    getMyVM().addFullObject("FullEtappe", folderer.ladeEtappeSettings(
                            getMyVM().userProfil,
                            getMyVM().rundfahrt.rundfahrtID,
                            element.etappeID));
                    setFragment(FragmentAdminEtappe.newInstance(element));
                }

                @Override
                public void listableOnClickNew() {

                }

                @Override
                public void listableOnClickDel(Etappe element, DialogCallback dialogCallback) {

                }
            };

    @Override
    public ActivityAdminRundfahrtenVM getMyVM() {
        // A new provider is built on each call, but for the same activity it returns the same view
        // model instance, so all adapters and callbacks share one state.
        return new ViewModelProvider(this).get(ActivityAdminRundfahrtenVM.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

            // The menu fragment is set only on first creation; after a recreation the fragment
            // manager restores the fragments that were shown.
            if (savedInstanceState == null) {
                setFragment(FragmentMenuAdminRundfahrt.newInstance());
            }

        // getDefaultAdapter returns null on devices without NFC, which is why onResume and onPause
        // check for null.
        nfcAdapter = NfcAdapter.getDefaultAdapter(this);
        }

        private void exportAllTracks(){
            TXTIO txtio = new TXTIO(this);
            for(int i=0; i<getMyVM().eaAuswertungen.size();i++){
                for(EAAuswertung ea: getMyVM().eaAuswertungen.get(i)){
                    EtappenAufzeichnung eta = folderer.ladeEtappenAufzeichnungSettings(getMyVM().userProfil, getMyVM().rundfahrt.rundfahrtID, getMyVM().etappen.get(i).etappeID, ea.eMail);
                    Aufzeichnung auf = new Aufzeichnung();
                    auf.type = 2;
                    auf.aufzeichnungID = Helper.generateUUID();
                    auf.etappeID = getMyVM().etappen.get(i).etappeID;
                    auf.eMail = ea.eMail;
                    auf.name = "TDA23_"+getMyVM().etappen.get(i).name+"_"+ea.eMail;
                    auf.aufzeichnungPannen = eta.aufzeichnungPannen;
                    auf.wptpIndices = eta.getWptpIndices();
                    auf.trackpoints = eta.getTrackpoints();
                    ArrayList<String> list = PointFileIO.exportAufzeichnung(this, getMyVM().userProfil, auf, "gpx", 0);
                    File f = new File(folderer.getExportRundfahrtenFile(),"TDA23_"+getMyVM().etappen.get(i).name+"_"+ea.eMail+".gpx");
                    txtio.writeLines(f, list);
                }
            }
    }

    @Override
    public void onResume() {
        super.onResume();

        if(nfcAdapter != null && nfcAdapter.isEnabled()){
            // Reader mode listens only for NFC-A tags and skips the platform's NDEF check;
            // discovered tags are passed to this activity's onTagDiscovered.
            nfcAdapter.enableReaderMode(this, this,
                    NfcAdapter.FLAG_READER_NFC_A |
                            NfcAdapter.FLAG_READER_SKIP_NDEF_CHECK,
                    null);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Reader mode is turned off while paused, behind the same guard used to turn it on.
        if(nfcAdapter != null && nfcAdapter.isEnabled()) nfcAdapter.disableReaderMode(this);
    }

    @Override
    public void onTagDiscovered(Tag tag) {

        // The tag is read on its own thread by NfcTagEvaluator, which reports back through
        // onNfcMessage on this activity.
        NfcTagEvaluator nfcTagEvaluator = new NfcTagEvaluator(tag, this);
        Thread thread = new Thread(nfcTagEvaluator);
        thread.start();
    }

    @Override
    public void onNfcMessage(String message) {
        Log.e("Gollum", message);
        try {
            // If decoding fails, only the stack trace is printed and nothing is imported or shown
            // to the user.
            Aufzeichnung aufzeichnung = Compressable.decompress(Aufzeichnung.class, message);
            // The view model update and the toasts run on the UI thread because this callback may
            // arrive on the evaluator thread; a RadiusException from the import is shown as a
            // toast with its message.
            runOnUiThread(() -> {
                try {
                    getMyVM().addAufzeichnung(this, aufzeichnung);
                    Toast.makeText(this, "Etappen-Aufzeichnung erfolgreich importiert!", Toast.LENGTH_LONG).show();
                } catch (RadiusException radiusException) {
                    Toast.makeText(this, radiusException.getMessage(), Toast.LENGTH_LONG).show();
                }
            });
        } catch (Exception e1) {
            System.out.println(Arrays.toString(e1.getStackTrace()));
        }
    }
}
