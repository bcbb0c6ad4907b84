/*
 * Start screen host that swaps menu and list fragments and turns user actions into storage changes
 * through folderer. onCreate registers three result launchers that parse picked files via
 * PointFileIO, insert the parsed Aufzeichnungen, Strecken or Rundfahrt with its Etappen for the
 * VM's userProfil, and then refresh the FragmentLists found by its class-name tag. Four
 * ListableImplementer fields back those lists: getListables reads a list held in
 * ActivityStartMenuVM, setListables reloads it from folderer, and click handlers open detail
 * activities with a "useremail" extra plus an ID, start a launcher, or confirm a deletion. The
 * launchers must be registered in onCreate before any implementer calls launch.
 */
package menu_start;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProvider;

import general.DialogCallback;
import general.FragmentContentActivity;
import general.FragmentLists;
import general.ListableImplementer;

import io.Helper;
import io.RadiusException;
import io.brirenia.PointFileIO;

import java.util.ArrayList;

import priravik.Rundfahrten.ActivityRundfahrten;
import priravik.SettingsAdminAufzeichnung;
import priravik.SettingsAdminStrecke;

import lorvelia.Rundfahrten.ActivityAdminRundfahrten;

import galriro.Aufzeichnung;
import galriro.Etappe;
import galriro.Rundfahrt;
import galriro.Strecke;

/**
 * Extends FragmentContentActivity, whose folderer field is used for every load, insert and delete
 * here.
 */
public class ActivityStartMenu extends FragmentContentActivity
{
    //LAUNCHERS
    private ActivityResultLauncher<Intent> importAufzeichnungLauncher;
    /**
     * Each launcher is assigned once in onCreate; the Activity Result API requires registration
     * before the activity is started, so launch works only after onCreate has run.
     */
    private ActivityResultLauncher<Intent> importStreckeLauncher;
    private ActivityResultLauncher<Intent> importRundfahrtLauncher;

    @Override
    public ActivityStartMenuVM getMyVM() {
        // ViewModelProvider scoped to this activity returns the same instance on every call and
        // keeps it across configuration changes, so the lists and userProfil it holds survive
        // recreation; the implementers below call this repeatedly instead of caching it.
        return new ViewModelProvider(this).get(ActivityStartMenuVM.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        //INIT
        getMyVM().initViewModel(this);

        //Setze Fragment
        if (savedInstanceState == null)
        {
            // Guarded by the null bundle so this runs only on first creation; on recreation the
            // fragment manager restores the fragments it already held.
            setFragment(FragmentMenuStart.newInstance());
        }


        // Handles the picker started by the Aufzeichnung list's listableOnClickNew; a
        // RadiusException from parsing ends the handler after showing its message, and an empty
        // result ends it before any insert or refresh.
        importAufzeichnungLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    PointFileIO.PointResult pr;

                    //FEHLER SUCHEN
                    try {
                        pr = PointFileIO.importPointFile(this, result);
                    } catch (RadiusException e) {
                        Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
                        return;
                    }

                    //Upload
                    if(pr.aufzeichnungen.isEmpty())
                    {
                        Toast.makeText(this, "Keine Aufzeichnungen vorhanden!", Toast.LENGTH_LONG).show();
                        return;
                    }
                    else
                    {
                        for (Aufzeichnung aufzeichnung : pr.aufzeichnungen)
                            folderer.insertAufzeichnung(getMyVM().userProfil, aufzeichnung);
                        Toast.makeText(this, "Aufzeichnungs-Upload erfolgreich!", Toast.LENGTH_LONG).show();
                    }

                    //Aktualisiere UI
                    final FragmentLists fragmentLists = (FragmentLists) getSupportFragmentManager().findFragmentByTag(FragmentLists.class.getName());
                    // The list fragment is looked up by the tag FragmentLists.class.getName() and
                    // told to reload every list so the new entries show up; this runs only after a
                    // non-empty import.
                    fragmentLists.aktualisiereAll();
                });

        // Same flow as the Aufzeichnung launcher, but fed by the Strecke picker and reading
        // pr.strecken, so an import file holding only Aufzeichnungen ends here with the empty-list
        // toast.
        importStreckeLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    PointFileIO.PointResult pr;

                    //FEHLER SUCHEN
                    try {
                        pr = PointFileIO.importPointFile(this, result);
                    } catch (RadiusException e) {
                        Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
                        return;
                    }

                    //Upload
                    if(pr.strecken.isEmpty())
                    {
                        Toast.makeText(this, "Keine Strecken vorhanden!", Toast.LENGTH_LONG).show();
                        return;
                    }
                    else
                    {
                        for (Strecke strecke : pr.strecken)
                            folderer.insertStrecke(getMyVM().userProfil, strecke);
                        Toast.makeText(this, "Strecken-Upload erfolgreich!", Toast.LENGTH_LONG).show();
                    }

                    //Aktualisiere UI
                    final FragmentLists fragmentLists = (FragmentLists) getSupportFragmentManager().findFragmentByTag(FragmentLists.class.getName());
                    fragmentLists.aktualisiereAll();
                });

        importRundfahrtLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    PointFileIO.RundfahrtResult rr;

                    //FEHLER SUCHEN
                    try {
                        // importRundfahrtFile yields one Rundfahrt with its Etappen instead of
                        // PointResult lists.
                        rr = PointFileIO.importRundfahrtFile(this, result);
                    } catch (RadiusException e) {
                        Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
                        return;
                    }

                    //Upload
                    if(rr != null)
                    {
                        // The Rundfahrt is inserted before its Etappen, and every Etappe is
                        // inserted under rr.rundfahrt.rundfahrtID so it is attached to that
                        // Rundfahrt.
                        folderer.insertRundfahrt(getMyVM().userProfil, rr.rundfahrt);
                        for(Etappe e : rr.etappen)
                            folderer.insertEtappe(getMyVM().userProfil, rr.rundfahrt.rundfahrtID, e);
                    }
                    Toast.makeText(this, "Die Rundfahrt wurde erfolgreich importiert!", Toast.LENGTH_LONG).show();

                    //Aktualisiere UI
                    final FragmentLists fragmentLists = (FragmentLists) getSupportFragmentManager().findFragmentByTag(FragmentLists.class.getName());
                    fragmentLists.aktualisiereAll();
                });
    }

    /**
     * IMPLEMENTERS
     */
    public final ListableImplementer<Aufzeichnung> aufzeichnungListableImplementerAdmin = new ListableImplementer<Aufzeichnung>()
    {
        // Admin view of the user's Aufzeichnungen, bound to the VM's aufzeichnungen list.
        @Override
        public boolean isAdmin() {
            return true;
        }

        @Override
        public ArrayList<Aufzeichnung> getListables() {
            return getMyVM().aufzeichnungen;
        }

        @Override
        public void setListables() {
            // Replaces the VM list with a fresh low-res load from folderer; getListables returns
            // that same reference until the next reload.
            getMyVM().aufzeichnungen = folderer.ladeAlleAufzeichnungenSettingsLowRes(getMyVM().userProfil);
        }

        @Override
        public boolean listableOnSelect(Aufzeichnung element) {
            // Selection is accepted only for entries whose type is 2; Aufzeichnungen created from
            // the "Freies Fahren" entry in FragmentMenuFahren have type 0 and are refused.
            return element.type == 2;
        }

        @Override
        public void listableOnClick(Aufzeichnung element)
        {
            final Intent intent = new Intent(ActivityStartMenu.this, SettingsAdminAufzeichnung.class);
            intent.putExtra("useremail", getMyVM().userProfil.eMail);
            intent.putExtra("aid", element.aufzeichnungID);
            startActivity(intent);
        }

        @Override
        public void listableOnClickNew()
        {
            // The picker result lands in importAufzeichnungLauncher's callback in onCreate; only
            // the TXT, GPX and CSV MIME groups are offered.
            importAufzeichnungLauncher.launch(
                    Helper.openDocument(
                            new String[][]{
                                    Helper.MIME_TXT,
                                    Helper.MIME_GPX,
                                    Helper.MIME_CSV}));
        }

        @Override
        public void listableOnClickDel(Aufzeichnung element, DialogCallback dialogCallback)
        {
            final AlertDialog.Builder builder = new AlertDialog.Builder(ActivityStartMenu.this);
            builder.setTitle("Sicher, dass du die Aufzeichnung löschen möchtest?");
            final AlertDialog dialog;

            // Deletion happens only on the positive button; dialogCallback.onOk lets the caller
            // react after the storage delete and toast.
            builder.setPositiveButton("Löschen", (dialogInterface, i) -> {
                //DELETE IT
                folderer.deleteAufzeichnung(getMyVM().userProfil, element.aufzeichnungID);
                Toast.makeText(ActivityStartMenu.this, "Die Aufzeichnung " + element.name + " wurde gelöscht!", Toast.LENGTH_SHORT).show();
                dialogCallback.onOk();
            });

            // Cancel reports onCancel to the caller before closing the dialog.
            builder.setNegativeButton("Abbrechen", (dialog1, id) -> {
                dialogCallback.onCancel();
                dialog1.cancel();
            });

            dialog = builder.create();
            dialog.show();
            // getButton returns null until the dialog is shown, so the red tint must be applied
            // after show().
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.RED);
        }
    };
    public final ListableImplementer<Strecke> streckeListableImplementerAdmin = new ListableImplementer<Strecke>()
    {
        // Admin view of the user's Strecken; it mirrors the Aufzeichnung implementer except that
        // selection is always refused and KML files are also offered on import.
        @Override
        public boolean isAdmin() {
            return true;
        }

        @Override
        public ArrayList<Strecke> getListables() {
            return getMyVM().strecken;
        }

        @Override
        public void setListables() {
            getMyVM().strecken = folderer.ladeAlleStreckenSettingsLowRes(getMyVM().userProfil);
        }

        @Override
        public boolean listableOnSelect(Strecke element) {
            return false;
        }

        @Override
        public void listableOnClick(Strecke element)
        {
            final Intent intent = new Intent(ActivityStartMenu.this, SettingsAdminStrecke.class);
            intent.putExtra("useremail", getMyVM().userProfil.eMail);
            intent.putExtra("sid", element.streckeID);
            startActivity(intent);
        }

        @Override
        public void listableOnClickNew()
        {
            importStreckeLauncher.launch(
                    Helper.openDocument(
                            new String[][]{
                                    Helper.MIME_TXT,
                                    Helper.MIME_GPX,
                                    Helper.MIME_KML,
                                    Helper.MIME_CSV}));
        }

        @Override
        public void listableOnClickDel(Strecke element, DialogCallback dialogCallback)
        {
            final AlertDialog.Builder builder = new AlertDialog.Builder(ActivityStartMenu.this);
            builder.setTitle("Sicher, dass du die Strecke löschen möchtest?");
            final AlertDialog dialog;

            builder.setPositiveButton("Löschen", (dialogInterface, i) -> {
                //DELETE IT
                folderer.deleteStrecke(getMyVM().userProfil, element.streckeID);
                Toast.makeText(ActivityStartMenu.this, "Die Strecke " + element.name + " wurde gelöscht!", Toast.LENGTH_SHORT).show();
                dialogCallback.onOk();
            });

            builder.setNegativeButton("Abbrechen", (dialog1, id) -> {
                dialogCallback.onCancel();
                dialog1.cancel();
            });

            dialog = builder.create();
            dialog.show();
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.RED);
        }
    };
    public final ListableImplementer<Rundfahrt> rundfahrtListableImplementer = new ListableImplementer<Rundfahrt>()
    {
        // Non-admin Rundfahrt list: loads via ladeAlleRundfahrtenSettings, acts only on selection,
        // and leaves click, new and delete as no-ops.
        @Override
        public boolean isAdmin() {
            return false;
        }

        @Override
        public ArrayList<Rundfahrt> getListables() {
            return getMyVM().rundfahrten;
        }

        @Override
        public void setListables() {
            // This implementer and the admin one below both write getMyVM().rundfahrten, so
            // whichever list reloaded last decides what the other returns from getListables until
            // it reloads.
            getMyVM().rundfahrten = folderer.ladeAlleRundfahrtenSettings(getMyVM().userProfil);
        }

        @Override
        public boolean listableOnSelect(Rundfahrt element)
        {
            // Selecting starts ActivityRundfahrten with the user's eMail and the rundfahrtID, then
            // answers false as the Strecke implementer does.
            final Intent intent = new Intent(ActivityStartMenu.this, ActivityRundfahrten.class);
            intent.putExtra("useremail", getMyVM().userProfil.eMail);
            intent.putExtra("rid", element.rundfahrtID);
            startActivity(intent);
            return false;
        }

        @Override
        public void listableOnClick(Rundfahrt element) {
        }

        @Override
        public void listableOnClickNew() {
        }

        @Override
        public void listableOnClickDel(Rundfahrt element, DialogCallback dialogCallback) {
        }
    };
    public final ListableImplementer<Rundfahrt> rundfahrtListableImplementerAdmin = new ListableImplementer<Rundfahrt>()
    {
        // Admin Rundfahrt list: loaded via ladeAlleAdminRundfahrtenSettings, with clicks opening
        // ActivityAdminRundfahrten, creation offering import or an empty Rundfahrt, and deletion
        // guarded by the user's password.
        @Override
        public boolean isAdmin() {
            return true;
        }

        @Override
        public ArrayList<Rundfahrt> getListables() {
            return getMyVM().rundfahrten;
        }

        @Override
        public void setListables() {
            getMyVM().rundfahrten = folderer.ladeAlleAdminRundfahrtenSettings(getMyVM().userProfil);
        }

        @Override
        public boolean listableOnSelect(Rundfahrt element) {
            return false;
        }

        @Override
        public void listableOnClick(Rundfahrt element)
        {
            final Intent intent = new Intent(ActivityStartMenu.this, ActivityAdminRundfahrten.class);
            intent.putExtra("useremail", getMyVM().userProfil.eMail);
            intent.putExtra("rid", element.rundfahrtID);
            startActivity(intent);
        }

        @Override
        public void listableOnClickNew()
        {
            //MENU
            final AlertDialog.Builder builder = new AlertDialog.Builder(ActivityStartMenu.this);
            final AlertDialog dialog;
            builder.setTitle("Möchtest du eine Rundfahrt importieren?");

            // Yes opens a picker for KML, GPX and ZIP files through Helper.openDocuments with true
            // as its second argument; the picked result is handled by importRundfahrtLauncher.
            builder.setPositiveButton("Ja", (dialogInterface, i) ->
                importRundfahrtLauncher.launch(
                        Helper.openDocuments(
                                new String[][]{
                                        Helper.MIME_KML,
                                        Helper.MIME_GPX,
                                        Helper.MIME_ZIP}, true)));

            builder.setNegativeButton("Nein", (dialog1, id) -> {
                // No creates an empty Rundfahrt owned by the user's eMail, stores it and refreshes
                // every list right away, with no file involved.
                final Rundfahrt r = new Rundfahrt(getMyVM().userProfil.eMail);
                folderer.insertRundfahrt(getMyVM().userProfil, r);
                Toast.makeText(ActivityStartMenu.this, "Eine neue Rundfahrt wurde angelegt!", Toast.LENGTH_LONG).show();
                final FragmentLists fragmentLists = (FragmentLists) getSupportFragmentManager().findFragmentByTag(FragmentLists.class.getName());
                fragmentLists.aktualisiereAll();
            });

            dialog = builder.create();
            dialog.show();
            // Tinted after show() for the same reason as in the delete dialogs.
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.RED);
        }

        @Override
        public void listableOnClickDel(Rundfahrt element, DialogCallback dialogCallback)
        {
            //MENU
            final AlertDialog.Builder builder = new AlertDialog.Builder(ActivityStartMenu.this);
            builder.setTitle("Rundfahrt löschen");
            builder.setMessage("Gib dafür dein Passwort ein:");
            final AlertDialog dialog;

            //Textfeld für Passwort
            final LinearLayout layout = new LinearLayout(builder.getContext());
            layout.setOrientation(LinearLayout.VERTICAL);
            // Height 80 and margins of 8 are raw pixel values, since LinearLayout.LayoutParams and
            // setMargins take pixels, not dp.
            final LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    80
            );
            lp.setMargins(8,0,8,0);
            final EditText input = new EditText(builder.getContext());
            // Masks the typed characters as password dots.
            input.setTransformationMethod(PasswordTransformationMethod.getInstance());
            layout.addView(input, lp);
            builder.setView(layout);

            //BUTTONS
            builder.setPositiveButton("Löschen", (dialogInterface, i) -> {
                //Test
                if(getMyVM().userProfil.password.equals(input.getText().toString()))
                {
                    // Runs only when the typed text equals userProfil.password exactly
                    // (case-sensitive String.equals); on a mismatch nothing is deleted, a toast is
                    // shown, and neither onOk nor onCancel reaches dialogCallback while the dialog
                    // still closes.
                    folderer.deleteRundfahrt(getMyVM().userProfil, element.rundfahrtID);
                    Toast.makeText(ActivityStartMenu.this, "Die Rundfahrt " + element.name + " wurde gelöscht!", Toast.LENGTH_SHORT).show();
                    dialogCallback.onOk();
                }
                else
                    Toast.makeText(ActivityStartMenu.this, "Eingabe nicht korrekt!", Toast.LENGTH_SHORT).show();
            });

            builder.setNegativeButton("Abbrechen", (dialog1, id) -> {
                dialogCallback.onCancel();
                dialog1.cancel();
            });

            dialog = builder.create();
            dialog.show();
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.RED);
        }

    };
}
