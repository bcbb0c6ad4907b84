/*
 * Hosts the admin settings screens: on first creation it shows the settings menu fragment, and it
 * exposes seven ListableImplementer objects, one per package kind, which list fragments call to
 * load, open, create and delete packages for the view model's userProfil. Loaded lists are kept in
 * fields of the activity-scoped view model, so each implementer reads back what its own
 * setListables stored. PP, Urkunden, Startnummer and Karenz packages are created in place with a
 * default name, while POI, icon and navi packages are imported from a folder chosen in a directory
 * picker. The picker results arrive through launchers registered in onCreate, which validate the
 * folder before storing it. Every delete first asks for confirmation in a dialog and reports the
 * user's choice back through the given DialogCallback.
 */
package menu_settings;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.documentfile.provider.DocumentFile;
import androidx.lifecycle.ViewModelProvider;

import general.DialogCallback;
import general.FragmentContentActivity;
import general.ListableImplementer;

import io.Helper;

import java.util.ArrayList;

import priravik.Rundfahrten.FragmentKarenzPackage;
import priravik.Rundfahrten.FragmentPPPackage;

import galriro.Packages.IconPackage;
import galriro.Packages.KarenzPackage;
import galriro.Packages.NaviPackage;
import galriro.Packages.POIPackage;
import galriro.Packages.PPPackage;
import galriro.Packages.StartnummerPackage;
import galriro.Packages.UrkundenPackage;

/**
 * The listable fields are public so fragments hosted here can reach them; each is an anonymous
 * class that captures this activity for dialogs, toasts and fragment changes.
 */
public class ActivityAdminSettings extends FragmentContentActivity {

  @Override
  public ActivityAdminSettingsVM getMyVM(){
    // ViewModelProvider hands back the same instance for this activity, also across configuration
    // changes, so every call sees the same package lists and userProfil rather than a fresh
    // object.
    return new ViewModelProvider(this).get(ActivityAdminSettingsVM.class);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Runs on every creation, including recreation, and before setFragment, so the first fragment
    // already works against an initialised view model.
    getMyVM().initViewModel(this);

    // After recreation the fragment manager restores the fragment that was showing, so a new menu
    // fragment is set only on a fresh start, otherwise the restored screen would be replaced.
    if (savedInstanceState == null)
      setFragment(FragmentMenuSettings.newInstance());

    // AndroidX requires launchers to be registered before the activity is started, which is why
    // all three are created here rather than when the user asks to import. The lambda runs when
    // the directory picker returns.
    poiPackageImportLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), activityResult -> {
              // If Helper.onActivityResultCheck rejects the result code or intent, the handler
              // stops before touching the returned data, so nothing is read or stored.
              if(!Helper.onActivityResultCheck(this, activityResult.getResultCode(), activityResult.getData()))
                return;

              // The picker returns a tree URI for the chosen directory; wrapping it as a
              // DocumentFile lets the package check walk its contents.
              DocumentFile f = DocumentFile.fromTreeUri(this, activityResult.getData().getData());
              // checkValidPackage signals success with null; any other value is an error text that
              // is shown unchanged, and in that case nothing is inserted.
              String errorMessage = POIPackage.checkValidPackage(this, (f));
              if(errorMessage == null) {
                folderer.insertPOIPackage(getMyVM().userProfil, (f));
                Toast.makeText(this, "Das neue POI Paket wurde abgespeichert!", Toast.LENGTH_SHORT).show();
              } else {
                Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT).show();
              }

            });

    // Same flow as the POI import, but validated and stored as an icon package; this check also
    // receives the activity as context.
    iconPackageImportLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), activityResult -> {
              if(!Helper.onActivityResultCheck(this, activityResult.getResultCode(), activityResult.getData()))
                return;

              DocumentFile f = DocumentFile.fromTreeUri(this, activityResult.getData().getData());
              String errorMessage = IconPackage.checkValidPackage(this, f);
              if(errorMessage == null) {
                folderer.insertIconPackage(getMyVM().userProfil, f);
                Toast.makeText(this, "Das neue Icon-Paket wurde abgespeichert!", Toast.LENGTH_SHORT).show();
              } else {
                Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT).show();
              }

            });

    // Same flow again for navi packages; unlike the other two checks,
    // NaviPackage.checkValidPackage is given only the folder.
    naviPackageImportLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), activityResult -> {
              if(!Helper.onActivityResultCheck(this, activityResult.getResultCode(), activityResult.getData()))
                return;

              DocumentFile f = DocumentFile.fromTreeUri(this, activityResult.getData().getData());
              String errorMessage = NaviPackage.checkValidPackage(f);
              if(errorMessage == null) {
                folderer.insertNaviPackage(getMyVM().userProfil, f);
                Toast.makeText(this, "Das neue Navi-Paket wurde abgespeichert!", Toast.LENGTH_SHORT).show();
              } else {
                Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT).show();
              }

            });
  }


  /**
   * Assigned in onCreate and only launched from listableOnClickNew of the POI, icon and navi
   * implementers, which can only be clicked once the activity is created.
   */
  private ActivityResultLauncher<Intent> poiPackageImportLauncher;
  private ActivityResultLauncher<Intent> iconPackageImportLauncher;
  private ActivityResultLauncher<Intent> naviPackageImportLauncher;



  /**
   * Admin view of point-distribution packages; packages whose ppPackageID is empty are treated
   * differently on select and on click.
   */
  public final ListableImplementer<PPPackage> ppPackageListableImplementerAdmin = new ListableImplementer<PPPackage>() {

    @Override
    public boolean isAdmin() {
      return true;
    }

    @Override
    public ArrayList<PPPackage> getListables() {
      // Returns whatever setListables last stored in the view model; it does not load anything
      // itself.
      return getMyVM().ppPackages;
    }

    @Override
    public void setListables() {
      getMyVM().ppPackages = packageGetter.ladeAllePPPackages(getMyVM().userProfil);
    }

    @Override
    public boolean listableOnSelect(PPPackage listable) {
      // Selectable only when the ID is empty, e.g. a package with ppPackageID "" returns true, any
      // non-empty ID returns false.
      return listable.ppPackageID.isEmpty();
    }

    @Override
    public void listableOnClick(PPPackage listable) {

      // The package is registered in the view model under the key "PPPackage" before the fragment
      // is created, so the opened screen can pick it up from there.
      getMyVM().addFullObject("PPPackage", listable);

      // Empty ID opens FragmentPPPackage from the Rundfahrten package, any other ID opens the
      // admin editor FragmentAdminPPPackage.
      if(listable.ppPackageID.isEmpty())
        setFragment(FragmentPPPackage.newInstance(listable));
      else
        setFragment(FragmentAdminPPPackage.newInstance(listable));

    }

    @Override
    public void listableOnClickNew() {
      // The new package only gets a default name here and is handed to folderer; the view-model
      // list is not changed until setListables reloads it.
      PPPackage pppackage = new PPPackage();
      pppackage.name = "Neue Punkteverteilung";
      folderer.insertPPPackage(getMyVM().userProfil, pppackage);
    }

    @Override
    public void listableOnClickDel(PPPackage package2Del, DialogCallback dialogCallback) {

      // The dialog captures package2Del; only the positive button deletes, and it does so by
      // ppPackageID, not by object.
      AlertDialog.Builder del_dialog_builder = new AlertDialog.Builder(ActivityAdminSettings.this);
      del_dialog_builder.setTitle("Sicher, dass du die Punkteverteilung löschen möchtest?");
      del_dialog_builder.setPositiveButton("Löschen", (dialog, which) -> {
        folderer.deletePPPackage(getMyVM().userProfil, package2Del.ppPackageID);
        Toast.makeText(ActivityAdminSettings.this, "Die Punkteverteilung "+package2Del.name+" wurde gelöscht!", Toast.LENGTH_SHORT).show();
        // onOk is called after the delete and the toast, so the caller reacts once
        // folderer.deletePPPackage has returned.
        dialogCallback.onOk();
      });
      del_dialog_builder.setNegativeButton("Abbrechen", (dialog, which) -> {
        // Closing the dialog by back or by tapping outside calls neither onOk nor onCancel, since
        // only the two buttons carry listeners.
        dialogCallback.onCancel();
        dialog.cancel();
      });

      AlertDialog del_dialog = del_dialog_builder.create();
      del_dialog.show();
      // getButton returns null until the dialog is shown, so the red delete colour can only be
      // applied after show().
      del_dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.RED);

    }

  };

  /**
   * Admin view of certificate formats; unlike the PP implementer, a click does not register the
   * object in the view model and always opens the admin fragment.
   */
  public final ListableImplementer<UrkundenPackage> urkundenPackageListableImplementerAdmin = new ListableImplementer<UrkundenPackage>() {

    @Override
    public boolean isAdmin() {
      return true;
    }

    @Override
    public ArrayList<UrkundenPackage> getListables() {
      return getMyVM().urkundenPackages;
    }

    @Override
    public void setListables() {
      getMyVM().urkundenPackages = packageGetter.ladeAlleUrkundenPackages(getMyVM().userProfil);
    }

    @Override
    public boolean listableOnSelect(UrkundenPackage listable) {
      // True only for an empty urkundenPackageID, the same rule as the other in-place package
      // kinds.
      return listable.urkundenPackageID.isEmpty();
    }

    @Override
    public void listableOnClick(UrkundenPackage listable) {
      setFragment(FragmentAdminUrkundenPackage.newInstance(listable));
    }

    @Override
    public void listableOnClickNew() {
      UrkundenPackage urkundenPackage = new UrkundenPackage();
      urkundenPackage.name = "Neues Urkundenformat";
      // Stored through insertUrkundenFormat with the default name; the list is refreshed only by a
      // later setListables.
      folderer.insertUrkundenFormat(getMyVM().userProfil, urkundenPackage);
    }

    @Override
    public void listableOnClickDel(UrkundenPackage package2Del, DialogCallback dialogCallback) {

      AlertDialog.Builder del_dialog_builder = new AlertDialog.Builder(ActivityAdminSettings.this);
      del_dialog_builder.setTitle("Sicher, dass du das Urkundenformat löschen möchtest?");
      del_dialog_builder.setPositiveButton("Löschen", (dialog, which) -> {
        // Deletion is keyed by urkundenPackageID; the toast uses the captured name, which is still
        // readable after the delete.
        folderer.deleteUrkundenFormat(getMyVM().userProfil, package2Del.urkundenPackageID);
        Toast.makeText(ActivityAdminSettings.this, "Das Urkundenformat "+package2Del.name+" wurde gelöscht!", Toast.LENGTH_SHORT).show();
        dialogCallback.onOk();
      });
      del_dialog_builder.setNegativeButton("Abbrechen", (dialog, which) -> {
        dialogCallback.onCancel();
        dialog.cancel();
      });

      AlertDialog del_dialog = del_dialog_builder.create();
      del_dialog.show();
      del_dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.RED);

    }

  };

  /**
   * Admin view of start-number formats; it follows the Urkunden pattern, with clicks always going
   * to FragmentAdminStartnummerPackage without registering the object first.
   */
  public final ListableImplementer<StartnummerPackage> startnummerPackageListableImplementerAdmin = new ListableImplementer<StartnummerPackage>() {

    @Override
    public boolean isAdmin() {
      return true;
    }

    @Override
    public ArrayList<StartnummerPackage> getListables() {
      return getMyVM().startnummerPackages;
    }

    @Override
    public void setListables() {
      getMyVM().startnummerPackages = packageGetter.ladeAlleStartnummerPackages(getMyVM().userProfil);
    }

    @Override
    public boolean listableOnSelect(StartnummerPackage listable) {
      // An empty startnummerPackageID makes the entry selectable; any other ID does not.
      return listable.startnummerPackageID.isEmpty();
    }

    @Override
    public void listableOnClick(StartnummerPackage listable) {
      setFragment(FragmentAdminStartnummerPackage.newInstance(listable));
    }

    @Override
    public void listableOnClickNew() {
      StartnummerPackage startnummerPackage = new StartnummerPackage();
      startnummerPackage.name = "Neues Startnummernformat";
      // The new format is stored under its default name; the view-model list stays unchanged until
      // setListables runs.
      folderer.insertStartnummerFormat(getMyVM().userProfil, startnummerPackage);
    }

    @Override
    public void listableOnClickDel(StartnummerPackage package2Del, DialogCallback dialogCallback) {

      AlertDialog.Builder del_dialog_builder = new AlertDialog.Builder(ActivityAdminSettings.this);
      del_dialog_builder.setTitle("Sicher, dass du das Startnummernformat löschen möchtest?");
      del_dialog_builder.setPositiveButton("Löschen", (dialog, which) -> {
        folderer.deleteStartnummerFormat(getMyVM().userProfil, package2Del.startnummerPackageID);
        Toast.makeText(ActivityAdminSettings.this, "Das Startnummernformat "+package2Del.name+" wurde gelöscht!", Toast.LENGTH_SHORT).show();
        dialogCallback.onOk();
      });
      del_dialog_builder.setNegativeButton("Abbrechen", (dialog, which) -> {
        dialogCallback.onCancel();
        dialog.cancel();
      });

      AlertDialog del_dialog = del_dialog_builder.create();
      del_dialog.show();
      del_dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.RED);

    }

  };

  /**
   * Admin view of Karenz packages; it mirrors the PP implementer, including registering the object
   * before opening a fragment.
   */
  public final ListableImplementer<KarenzPackage> karenzPackageListableImplementerAdmin = new ListableImplementer<KarenzPackage>() {

    @Override
    public boolean isAdmin() {
      return true;
    }

    @Override
    public ArrayList<KarenzPackage> getListables() {
      return getMyVM().karenzPackages;
    }

    @Override
    public void setListables() {
      getMyVM().karenzPackages = packageGetter.ladeAlleKarenzPackages(getMyVM().userProfil);
    }

    @Override
    public boolean listableOnSelect(KarenzPackage listable) {
      return listable.karenzPackageID.isEmpty();
    }

    @Override
    public void listableOnClick(KarenzPackage listable) {

      // Registered under the key "KarenzPackage" before either fragment is created, so both target
      // screens can find it in the view model.
      getMyVM().addFullObject("KarenzPackage", listable);

      // Empty karenzPackageID opens FragmentKarenzPackage from the Rundfahrten package, otherwise
      // the admin editor FragmentAdminKarenzPackage opens.
      if(listable.karenzPackageID.isEmpty())
        setFragment(FragmentKarenzPackage.newInstance(listable));
      else
        setFragment(FragmentAdminKarenzPackage.newInstance(listable));

    }

    @Override
    public void listableOnClickNew() {
      KarenzPackage karenzPackage = new KarenzPackage();
      karenzPackage.name = "Neues Karenzpaket";
      // Stored through insertKarenzPackage under a default name, with no list refresh here.
      folderer.insertKarenzPackage(getMyVM().userProfil, karenzPackage);
    }

    @Override
    public void listableOnClickDel(KarenzPackage package2Del, DialogCallback dialogCallback) {

      AlertDialog.Builder del_dialog_builder = new AlertDialog.Builder(ActivityAdminSettings.this);
      del_dialog_builder.setTitle("Sicher, dass du das Karenzpaket löschen möchtest?");
      del_dialog_builder.setPositiveButton("Löschen", (dialog, which) -> {
        folderer.deleteKarenzPackage(getMyVM().userProfil, package2Del.karenzPackageID);
        Toast.makeText(ActivityAdminSettings.this, "Das Karenzpaket "+package2Del.name+" wurde gelöscht!", Toast.LENGTH_SHORT).show();
        dialogCallback.onOk();
      });
      del_dialog_builder.setNegativeButton("Abbrechen", (dialog, which) -> {
        dialogCallback.onCancel();
        dialog.cancel();
      });

      AlertDialog del_dialog = del_dialog_builder.create();
      del_dialog.show();
      del_dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.RED);

    }

  };

  /**
   * Admin view of POI packages; new entries come from a folder import instead of being created in
   * place.
   */
  public final ListableImplementer<POIPackage> poiPackageListableImplementerAdmin = new ListableImplementer<POIPackage>() {

    @Override
    public boolean isAdmin() {
      return true;
    }

    @Override
    public ArrayList<POIPackage> getListables() {
      return getMyVM().poiPackages;
    }

    @Override
    public void setListables() {
      getMyVM().poiPackages = packageGetter.ladeAllePOIPackages(getMyVM().userProfil);
    }

    @Override
    public boolean listableOnSelect(POIPackage listable) {
      // Always false, so no POI package is selectable, whatever its ID.
      return false;
    }

    @Override
    public void listableOnClick(POIPackage listable) {

      // Registered under the key "POIPackage" so FragmentAdminPOIPackage can read the full object
      // from the view model.
      getMyVM().addFullObject("POIPackage", listable);
      setFragment(FragmentAdminPOIPackage.newInstance(listable));

    }

    @Override
    public void listableOnClickNew() {
      // Opens the directory picker; the chosen folder is validated and stored later in the
      // poiPackageImportLauncher callback, not here.
      poiPackageImportLauncher.launch(Helper.openDirectory());
    }

    @Override
    public void listableOnClickDel(POIPackage package2Del, DialogCallback dialogCallback) {

      AlertDialog.Builder del_dialog_builder = new AlertDialog.Builder(ActivityAdminSettings.this);
      del_dialog_builder.setTitle("Sicher, dass du das POI Paket löschen möchtest?");
      del_dialog_builder.setPositiveButton("Löschen", (dialog, which) -> {
        // Deletion is keyed by poiPackageID, after the user confirms in the dialog.
        folderer.deletePOIPackage(getMyVM().userProfil, package2Del.poiPackageID);
        Toast.makeText(ActivityAdminSettings.this, "Das POI Paket "+package2Del.name+" wurde gelöscht!", Toast.LENGTH_SHORT).show();
        dialogCallback.onOk();
      });
      del_dialog_builder.setNegativeButton("Abbrechen", (dialog, which) -> {
        dialogCallback.onCancel();
        dialog.cancel();
      });

      AlertDialog del_dialog = del_dialog_builder.create();
      del_dialog.show();
      del_dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.RED);

    }

  };

  /**
   * Admin view of icon packages; it is imported like POI packages, but an entry with an empty
   * iconPackageID is selectable.
   */
  public final ListableImplementer<IconPackage> iconPackageListableImplementerAdmin = new ListableImplementer<IconPackage>() {

    @Override
    public boolean isAdmin() {
      return true;
    }

    @Override
    public ArrayList<IconPackage> getListables() {
      return getMyVM().iconPackages;
    }

    @Override
    public void setListables() {
      getMyVM().iconPackages = packageGetter.ladeAlleIconPackages(getMyVM().userProfil);
    }

    @Override
    public boolean listableOnSelect(IconPackage listable) {
      return listable.iconPackageID.isEmpty();
    }

    @Override
    public void listableOnClick(IconPackage listable) {
      // Registered under the key "IconPackage" before the admin fragment opens, so that fragment
      // can read the full object.
      getMyVM().addFullObject("IconPackage", listable);
      setFragment(FragmentAdminIconPackage.newInstance(listable));
    }

    @Override
    public void listableOnClickNew() {
      // The result is handled asynchronously by iconPackageImportLauncher, which stores the folder
      // only if IconPackage accepts it.
      iconPackageImportLauncher.launch(Helper.openDirectory());
    }

    @Override
    public void listableOnClickDel(IconPackage package2Del, DialogCallback dialogCallback) {

      AlertDialog.Builder del_dialog_builder = new AlertDialog.Builder(ActivityAdminSettings.this);
      del_dialog_builder.setTitle("Sicher, dass du das Icon Paket löschen möchtest?");
      del_dialog_builder.setPositiveButton("Löschen", (dialog, which) -> {
        // Deletion is keyed by iconPackageID once the user confirms.
        folderer.deleteIconPackage(getMyVM().userProfil, package2Del.iconPackageID);
        Toast.makeText(ActivityAdminSettings.this, "Das Icon Paket "+package2Del.name+" wurde gelöscht!", Toast.LENGTH_SHORT).show();
        dialogCallback.onOk();
      });
      del_dialog_builder.setNegativeButton("Abbrechen", (dialog, which) -> {
        dialogCallback.onCancel();
        dialog.cancel();
      });

      AlertDialog del_dialog = del_dialog_builder.create();
      del_dialog.show();
      del_dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.RED);

    }

  };

  /**
   * Admin view of navigation voice packages; it follows the icon pattern: a folder import for new
   * entries, and empty IDs are selectable.
   */
  public final ListableImplementer<NaviPackage> naviPackageListableImplementerAdmin = new ListableImplementer<NaviPackage>() {

    @Override
    public boolean isAdmin() {
      return true;
    }

    @Override
    public ArrayList<NaviPackage> getListables() {
      return getMyVM().naviPackages;
    }

    @Override
    public void setListables() {
      getMyVM().naviPackages = packageGetter.ladeAlleNaviPackages(getMyVM().userProfil);
    }

    @Override
    public boolean listableOnSelect(NaviPackage listable) {
      // True only for an empty naviPackageID.
      return listable.naviPackageID.isEmpty();
    }

    @Override
    public void listableOnClick(NaviPackage listable) {
      // Registered under the key "NaviPackage" so FragmentAdminNaviPackage can read the full
      // object from the view model.
      getMyVM().addFullObject("NaviPackage", listable);
      setFragment(FragmentAdminNaviPackage.newInstance(listable));
    }

    @Override
    public void listableOnClickNew() {
      // The picked folder is checked and stored in the naviPackageImportLauncher callback
      // registered in onCreate.
      naviPackageImportLauncher.launch(Helper.openDirectory());
    }

    @Override
    public void listableOnClickDel(NaviPackage package2Del, DialogCallback dialogCallback) {

      AlertDialog.Builder del_dialog_builder = new AlertDialog.Builder(ActivityAdminSettings.this);
      del_dialog_builder.setTitle("Sicher, dass du die Navigaionsstimme löschen möchtest?");
      del_dialog_builder.setPositiveButton("Löschen", (dialog, which) -> {
        // Deletion is keyed by naviPackageID; onOk follows only after the delete call and the
        // toast.
        folderer.deleteNaviPackage(getMyVM().userProfil, package2Del.naviPackageID);
        Toast.makeText(ActivityAdminSettings.this, "Die Navigaionsstimme "+package2Del.name+" wurde gelöscht!", Toast.LENGTH_SHORT).show();
        dialogCallback.onOk();
      });
      del_dialog_builder.setNegativeButton("Abbrechen", (dialog, which) -> {
        dialogCallback.onCancel();
        dialog.cancel();
      });

      AlertDialog del_dialog = del_dialog_builder.create();
      del_dialog.show();
      del_dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.RED);

    }

  };

}
