/*
 * Main admin screen for one tour. It lists the tour's stages and offers buttons that switch the
 * activity to the settings, contact, rider, team and ranking screens. A stage is added either by
 * importing a KML or GPX file or by picking a saved route. It is removed after a confirmation
 * dialog and opened by tapping its row a second time. Export zips the tour's folder and copies the
 * zip into a directory the user picks. After every change, aktualisiereAll reloads the stage
 * listables and rebinds the list, which also clears the selection that deleting and opening depend
 * on.
 */
package lorvelia.Rundfahrten;

import android.content.Intent;
import android.net.Uri;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.documentfile.provider.DocumentFile;
import androidx.fragment.app.Fragment;

import com.example.radiusgo.R;

import general.ListableAdapter;

import io.Helper;
import io.RadiusException;
import io.Zippy;
import io.brirenia.PointFileIO;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;

import galriro.Etappe;
import galriro.Fahrer;
import galriro.Mannschaft;
import galriro.Strecke;

public class FragmentMenuAdminRundfahrt extends Fragment {

    private ActivityAdminRundfahrten activity;
    /**
     * Both launchers are registered in onCreateView. Their callbacks read the activity field,
     * which is assigned further down, before any button can launch them.
     */
    private ActivityResultLauncher<Intent> exportRundfahrtLauncher;
    private ActivityResultLauncher<Intent> importEtappeLauncher;

    private ListableAdapter<Etappe> etappeAdapter;

    private ListView list;

    private int posChoosen = -1;

    public static Fragment newInstance() {
        return new FragmentMenuAdminRundfahrt();
    }

    @Override
    public void onResume() {
        super.onResume();
        aktualisiereAll();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater,container,savedInstanceState);

        exportRundfahrtLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                activityResult -> {
                    // The export continues only when Helper.onActivityResultCheck accepts the
                    // result code and data.
                    if(!Helper.onActivityResultCheck(activity,activityResult.getResultCode(),activityResult.getData())) { return; }
                    try {
                        // The zip is first written as the tour's rundfahrtID plus ".zip" into the
                        // app's export folder, then copied into the picked directory. An
                        // IOException or RadiusException from either step is shown as a toast and
                        // skips the success message.
                        File zipFile = new File(activity.folderer.getExportRundfahrtenFile(),activity.getMyVM().rundfahrt.rundfahrtID+".zip");
                        Zippy.zip(activity.folderer.getRundfahrtFile(activity.getMyVM().userProfil, activity.getMyVM().rundfahrt.rundfahrtID).getAbsolutePath(),
                                zipFile.getAbsolutePath());
                        kopiereInOrdner(zipFile, activityResult.getData().getData());
                    } catch (IOException e) {
                        Toast.makeText(activity,e.getMessage(),Toast.LENGTH_LONG).show();
                        return;
                    } catch (RadiusException e) {
                        Toast.makeText(activity,e.getMessage(),Toast.LENGTH_LONG).show();
                        return;
                    }
                    Toast.makeText(activity,"Die Rundfahrt wurde erfolgreich exportiert!",Toast.LENGTH_LONG).show();
                }
        );
        importEtappeLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                activityResult -> {
                    Etappe fullEtappe;
                    try {
                        // A RadiusException from reading the picked file ends the import with a
                        // toast, before anything is stored or added to the view model.
                        fullEtappe = PointFileIO.importEtappe(activity,activityResult,activity.getMyVM().rundfahrt.rundfahrtID);
                    } catch (RadiusException e) {
                        Toast.makeText(activity, e.getMessage(), Toast.LENGTH_LONG).show(); return;
                    }
                    activity.folderer.insertEtappe(activity.getMyVM().userProfil,activity.getMyVM().rundfahrt.rundfahrtID,fullEtappe);
                    // Appends an empty list to the view model's eaAuswertungen for the newly
                    // imported stage.
                    activity.getMyVM().eaAuswertungen.add(new ArrayList<>());
                    Toast.makeText(activity,"Die Etappe wurde erfolgreich importiert!",Toast.LENGTH_LONG).show();
                    //aktualisiere
                    aktualisiereAll();
                });

        activity = (ActivityAdminRundfahrten)getActivity();
        // Needed before aktualisiereData and the handlers, which use the view model's etappen,
        // rundfahrt and userProfil.
        activity.getMyVM().initViewModel(activity);
        aktualisiereData();

        View view = inflater.inflate(R.layout.activity_menu_admin_rundfahrt, container, false);
        Button rundfahrtSettings = view.findViewById(R.id.menu_admin_rundfahrt_settings);
        rundfahrtSettings.setOnClickListener(v -> activity.setFragment(FragmentAdminRundfahrt.newInstance()));
        Button kontakt = view.findViewById(R.id.menu_admin_rundfahrt_kontakt);
        kontakt.setOnClickListener(v -> activity.setFragment(FragmentAdminKontakt.newInstance()));
        Button fahrerButton = view.findViewById(R.id.menu_admin_rundfahrt_fahrer);
        fahrerButton.setOnClickListener(v -> activity.setFragmentsList(ActivityAdminRundfahrten.class.getName()+" - A - "+Fahrer.class.getName()));
        Button teams = view.findViewById(R.id.menu_admin_rundfahrt_teams);
        teams.setOnClickListener(v -> activity.setFragmentsList(ActivityAdminRundfahrten.class.getName()+" - A - "+Mannschaft.class.getName()));
        Button rankings = view.findViewById(R.id.menu_admin_rundfahrt_rankings);
        rankings.setOnClickListener(v -> activity.setFragment(FragmentMenuRankings.newInstance()));

        LinearLayout newdelEtappeLL = view.findViewById(R.id.menu_admin_rundfahrt_neudelLL);
        Button newEtappe = view.findViewById(R.id.menu_admin_rundfahrt_new_etappe);
        // "Ja" opens the document picker for KML and GPX files. "Nein" opens a second dialog
        // listing all saved routes. Tapping a route there adds a stage built from its streckeID,
        // refreshes the list and closes that dialog.
        newEtappe.setOnClickListener(v -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle("Möchtest du eine Etappe importieren?");
            builder.setPositiveButton("Ja",
                    (dialog, which) -> importEtappeLauncher.launch(Helper.openDocuments(new String[][] {Helper.MIME_KML,Helper.MIME_GPX},true))
            );
            builder.setNegativeButton("Nein", (dialog, which) -> {
                ArrayList<Strecke> strecken = activity.folderer.ladeAlleStreckenSettingsLowRes(activity.getMyVM().userProfil);
                ListableAdapter<Strecke> streckeAdapter = new ListableAdapter<>(activity,strecken);
                ListView listView = new ListView(activity);
                listView.setAdapter(streckeAdapter);
                AlertDialog.Builder builderStrecke = new AlertDialog.Builder(activity);
                builderStrecke.setTitle("Wähle eine Strecke");
                builderStrecke.setView(listView);
                AlertDialog dialogStrecke = builderStrecke.create();
                listView.setOnItemClickListener((parent, clickedView, position, id) -> {
                    activity.getMyVM().addEtappe(activity,streckeAdapter.getItem(position).streckeID);
                    aktualisiereAll();
                    dialogStrecke.dismiss();
                });
                dialogStrecke.show();
            });
            AlertDialog dialog = builder.create();
            dialog.show();
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.RED);
        });

        Button delEtappe = view.findViewById(R.id.menu_admin_rundfahrt_del_etappe);
        delEtappe.setOnClickListener(v -> {
            // Without a selected row the button does nothing.
            if(posChoosen != -1) {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle("Sicher, dass du die Etappe löschen möchtest?");
                builder.setPositiveButton("Löschen", (dialog, which) -> {
                    // The name is read before removeEtappe so the toast can still name the deleted
                    // stage.
                    String etappeName = etappeAdapter.getItem(posChoosen).name;
                    activity.getMyVM().removeEtappe(activity,posChoosen);
                    Toast.makeText(activity, "Die Etappe " + etappeName + " wurde gelöscht!", Toast.LENGTH_SHORT).show();
                    //rerender all:
                    aktualisiereAll();
                });
                builder.setNegativeButton("Abbrechen", (dialog, which) -> dialog.cancel());
                AlertDialog dialog = builder.create();
                dialog.show();
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.RED);
            }
        });

        list = view.findViewById(R.id.menu_admin_rundfahrt_etappen_list);
        // The first tap on a row only selects it; tapping the same row again opens that stage. If
        // GPS permission is missing, the permission is requested instead and the stage opens only
        // on a later tap.
        list.setOnItemClickListener((parent, clickedView, position, id) -> {
            if(posChoosen == position) {
                if (Helper.missesGPSAppPermission(activity)) {
                    Helper.requestGPSAppPermission(activity);
                } else {
                    activity.etappeListableImplementerAdmin.listableOnClick(activity.getMyVM().etappen.get(position));
                }
            }
            posChoosen = position;
        });

        LinearLayout exportLL = view.findViewById(R.id.menu_admin_rundfahrt_exportLL);
        Button export = view.findViewById(R.id.menu_admin_rundfahrt_export);
        export.setOnClickListener(v -> exportRundfahrtLauncher.launch(Helper.openDirectory()));

        rankings.setVisibility(View.VISIBLE);
        newdelEtappeLL.setVisibility(View.VISIBLE);
        exportLL.setVisibility(View.VISIBLE);

        aktualisiereAdapterData();

        return view;
    }

    /**
     * Creates a file in the picked directory tree, named like the source and typed with the ZIP
     * MIME type, then streams the source bytes into it. A null from createFile becomes an
     * IOException, so the export callback reports it. Try-with-resources closes the output stream
     * even if copying fails.
     */
    private void kopiereInOrdner(File quelle, Uri ordner) throws IOException {
        DocumentFile ziel = DocumentFile.fromTreeUri(activity, ordner).createFile(Helper.MIME_ZIP[0], quelle.getName());
        if (ziel == null) { throw new IOException("Die Datei konnte nicht erstellt werden!"); }
        try (OutputStream out = activity.getContentResolver().openOutputStream(ziel.getUri())) {
            Files.copy(quelle.toPath(), out);
        }
    }

    /**
     * Called on resume, after an import, after adding a stage from a route and after a deletion.
     * Resetting posChoosen keeps a stale index from selecting a different stage once the list has
     * changed.
     */
    public void aktualisiereAll() {
        aktualisiereData();
        aktualisiereAdapterData();
        posChoosen = -1;
    }

    /**
     * Does not touch list, so onCreateView can call it before the view is inflated.
     */
    public void aktualisiereData() {
        activity.etappeListableImplementerAdmin.setListables();
    }
    /**
     * Builds a new adapter over the view model's current etappen each time, rather than updating
     * the old adapter.
     */
    public void aktualisiereAdapterData() {
        etappeAdapter = new ListableAdapter<>(activity,activity.getMyVM().etappen);
        list.setAdapter(etappeAdapter);
        etappeAdapter.notifyDataSetChanged();
    }
}
