/*
 * Robolectric tests that drive the admin settings screen through its widgets and check the results
 * in saved profiles, view-model package lists, exported files, list row counts and the text of the
 * latest toast. Before each test a document provider is registered that serves files from the
 * app's cache directory. The start menu is then opened for a logged-in user, and the settings
 * activity is rebuilt from the intent the menu started, which keeps a controller for pausing and
 * resuming. Helpers create test folders in the cache and answer the system folder or file picker
 * with a URI. Other helpers tap, select and delete list rows and go back. Every picker answer has
 * to follow the click that started the picker.
 */
package menu_settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.DocumentsContract;
import android.provider.DocumentsContract.Document;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.example.radiusgo.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

import javax.imageio.ImageIO;

import galriro.Packages.IconPackage;
import galriro.Packages.KarenzPackage;
import galriro.Packages.NaviPackage;
import galriro.Packages.PPPackage;
import galriro.UserProfil;
import general.AppDriver;
import io.read_write.Compressable;
import io.read_write.TXTIO;
import menu_start.ActivityStartMenu;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /** Der Dokument-Anbieter hinter der Ordnerauswahl des Systems: Dokument-IDs sind Dateipfade. */
    public static class Ordner extends ContentProvider {
        /**
         * The same authority registers the provider in the setup method and builds the tree URIs
         * in importiere, so picked folders resolve to this class.
         */
        static final String AUTHORITY = "test.ordner";

        @Override public boolean onCreate() { return true; }

        /**
         * The document ID is a plain path. A URI whose last segment is "children" lists the
         * directory's entries, and any other URI gives one row for the file itself. The MIME type
         * comes only from the extension, so a picked .png file reports image/png and not a
         * directory. Entries that no longer exist on disk produce no row.
         */
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor c = new MatrixCursor(projection);
            File f = new File(DocumentsContract.getDocumentId(uri));
            for (File r : uri.getLastPathSegment().equals("children") ? f.listFiles() : new File[]{f}) {
                String n = r.getName();
                String mime = r.isDirectory() ? Document.MIME_TYPE_DIR : n.endsWith(".png") ? "image/png" : n.endsWith(".mp3") ? "audio/mpeg" : "text/plain";
                // Flags are always 0, so no document offers write, delete or rename support.
                if (r.exists()) c.newRow().add(Document.COLUMN_DOCUMENT_ID, r.getPath()).add(Document.COLUMN_DISPLAY_NAME, n)
                        .add(Document.COLUMN_MIME_TYPE, mime).add(Document.COLUMN_SIZE, r.length()).add(Document.COLUMN_FLAGS, 0);
            }
            return c;
        }

        /**
         * The file is always opened read-only, whatever mode is requested, because the tests only
         * let the app read what was picked.
         */
        @Override public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            return ParcelFileDescriptor.open(new File(DocumentsContract.getDocumentId(uri)), ParcelFileDescriptor.MODE_READ_ONLY);
        }

        /**
         * None of the write operations is supported; they only satisfy the abstract class.
         */
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    private ActivityController<ActivityAdminSettings> controller;
    private ActivityAdminSettings a;

    /** Meldet an und öffnet im Startmenü die Einstellungen. */
    @Before
    public void einstellungen() {
        // The provider has to exist before any picker answer, or the app could not resolve the
        // tree URIs.
        Robolectric.buildContentProvider(Ordner.class).create(Ordner.AUTHORITY);
        ActivityStartMenu menu = AppDriver.startMenu("anna@example.org");
        AppDriver.menu(menu, "Einstellungen");
        // The intent the menu started is replayed into a controller. The later picker answers need
        // this controller to pause and resume the activity.
        controller = Robolectric.buildActivity(ActivityAdminSettings.class, shadowOf(menu).getNextStartedActivity()).setup();
        a = controller.get();
        AppDriver.idle();
    }

    /**
     * The varargs are name and content pairs. For example, ("poi", "settings.txt", "…", "Dom.txt",
     * "Gotischer Dom") writes two UTF-8 files. An existing directory is reused and files with the
     * same name are overwritten.
     */
    private static File ordner(String name, String... dateien) throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        dir.mkdirs();
        // An odd number of varargs makes the loop read past the array and throw.
        for (int i = 0; i < dateien.length; i += 2)
            try (FileOutputStream out = new FileOutputStream(new File(dir, dateien[i]))) { out.write(dateien[i + 1].getBytes("UTF-8")); }
        return dir;
    }

    private static File icons(String name, int size) throws Exception {
        File dir = ordner(name);
        // Every required icon name gets a black square PNG with the given edge length, so a call
        // with 200 yields a complete, uniformly sized set.
        for (String n : IconPackage.ICON_NAMES) ImageIO.write(new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB), "png", new File(dir, n + ".png"));
        return dir;
    }

    private static File navi(String name) throws Exception {
        File dir = ordner(name);
        // Each call to ordner with the same name writes one more file into the directory already
        // created above. The content is only the three bytes "ID3".
        for (String n : NaviPackage.NAVI_NAMES) ordner(name, n + ".mp3", "ID3");
        return dir;
    }

    /** Tippt auf "Neu" und beantwortet die Ordnerauswahl mit dem Ordner; die Einstellungen treten dabei zurück. */
    private void importiere(File dir) {
        klick(R.id.list_admin_neu);
        // The path becomes the tree's document ID, which the provider turns back into a File.
        waehle(DocumentsContract.buildTreeDocumentUri(Ordner.AUTHORITY, dir.getPath()));
    }

    private void waehle(Uri uri) {
        // This fails unless the preceding click has started an activity for result.
        Intent picker = shadowOf(a).getNextStartedActivityForResult().intent;
        // The pause, the result delivery and the resume follow the lifecycle of a real return from
        // the picker. Without the resume the activity would stay paused for the rest of the test.
        controller.pause();
        shadowOf(a).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(uri));
        controller.resume();
        AppDriver.idle();
    }

    private void klick(int id) {
        a.findViewById(id).performClick();
        AppDriver.idle();
    }

    /**
     * The row is tapped twice. loesche uses a single tap to select a row before deleting it, and
     * the tests call oeffne before reading the views of the package screen.
     */
    private void oeffne(String zeile) {
        AppDriver.tap(a, R.id.list_admin_list, zeile);
        AppDriver.tap(a, R.id.list_admin_list, zeile);
    }

    /**
     * The row is selected, delete is pressed and the newest dialog is confirmed. This assumes the
     * delete button has just opened that confirmation dialog.
     */
    private void loesche(String zeile) {
        AppDriver.tap(a, R.id.list_admin_list, zeile);
        klick(R.id.list_admin_del);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppDriver.idle();
    }

    private int zeilen(int listId) {
        return ((ListView) a.findViewById(listId)).getAdapter().getCount();
    }

    private void zurueck() {
        // The tests read saved data only after this call, so leaving a screen through Back is the
        // point where edits are checked.
        a.getOnBackPressedDispatcher().onBackPressed();
        AppDriver.idle();
    }

    private static String toast() {
        // This returns the most recent toast of the whole test, so each check must follow directly
        // after the action that should show it.
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void profileIsSavedWithUniqueStartNumbersAndConfirmedPassword() {
        AppDriver.menu(a, "Profil");
        AppDriver.type(a, R.id.personal_settings_vorname, "Berta");
        AppDriver.type(a, R.id.personal_settings_nickname, "Bergziege");
        // The expected result is [7, 3, 0, 0, 0, 0]. The repeated 7 and 40000 are not kept, and
        // the remaining slots, including the empty one, are saved as 0.
        String[] prios = {"7", "7", "40000", "3", "", "0"};
        int[] ids = {R.id.personal_settings_prio1, R.id.personal_settings_prio2, R.id.personal_settings_prio3,
                R.id.personal_settings_prio4, R.id.personal_settings_prio5, R.id.personal_settings_prio6};
        for (int i = 0; i < ids.length; i++) AppDriver.type(a, ids[i], prios[i]);
        // In both rounds this is clicked before any password is typed.
        klick(R.id.personal_settings_pwdshow);
        AppDriver.type(a, R.id.personal_settings_pwd, "geheim");
        // The repetition differs by one letter, so the stored password must remain unchanged.
        AppDriver.type(a, R.id.personal_settings_pwd2, "gehein");
        zurueck();
        UserProfil u = a.folderer.ladeUserSettings("anna@example.org");
        assertEquals("Berta Bergziege", u.vorname + " " + u.nickname);
        assertEquals("[7, 3, 0, 0, 0, 0]", java.util.Arrays.toString(u.stnrs));
        assertEquals("12345", u.password); // Wiederholung weicht ab

        // In the second round both fields match, and leaving the screen stores the new password.
        AppDriver.menu(a, "Profil");
        klick(R.id.personal_settings_pwdshow);
        AppDriver.type(a, R.id.personal_settings_pwd, "geheim");
        AppDriver.type(a, R.id.personal_settings_pwd2, "geheim");
        zurueck();
        assertEquals("geheim", a.folderer.ladeUserSettings("anna@example.org").password);
    }

    @Test
    public void iconAndVoicePackagesAreImportedViewedChosenAndDeleted() throws Exception {
        AppDriver.menu(a, "Icons");
        // A complete set of 200×200 icons is accepted.
        importiere(icons("icons", 200));
        assertEquals("Das neue Icon-Paket wurde abgespeichert!", toast());
        oeffne("tda18");
        assertEquals(IconPackage.ICON_NAMES.length, zeilen(R.id.fragment_package_list));
        ListView icons = a.findViewById(R.id.fragment_package_list);
        // The view for row 26 is built directly from the adapter to check that its image view
        // received a drawable.
        assertNotNull(((android.widget.ImageView) icons.getAdapter().getView(26, null, icons).findViewById(R.id.simple_pp_image)).getDrawable());
        AppDriver.type(a, R.id.fragment_package_name_et, "Alpen");
        zurueck();
        // The first Back leaves the package view and the second leaves the Icons list.
        zurueck();

        AppDriver.menu(a, "Navigationsstimmen");
        importiere(navi("stimme"));
        // The same voice folder is imported twice. Afterwards the list has three rows, so the
        // second import also adds a row.
        importiere(navi("stimme"));
        assertEquals("Das neue Navi-Paket wurde abgespeichert!", toast());
        assertEquals(3, zeilen(R.id.list_admin_list));
        oeffne("google");
        assertEquals(NaviPackage.NAVI_NAMES.length, zeilen(R.id.fragment_package_list));
        AppDriver.type(a, R.id.fragment_package_name_et, "Anna");
        zurueck();
        // A single tap only selects the renamed package before leaving the list.
        AppDriver.tap(a, R.id.list_admin_list, "Anna");
        zurueck();

        AppDriver.menu(a, "Einstellungen");
        Spinner stimmen = a.findViewById(R.id.settings_navivoicespinner);
        // The spinner holds NaviPackage objects, so the entry is found by comparing names.
        for (int i = 0; i < stimmen.getCount(); i++)
            if (((NaviPackage) stimmen.getItemAtPosition(i)).name.equals("Anna")) stimmen.setSelection(i);
        // After this toggle the saved profile must have echtzeitUpload false.
        klick(R.id.settings_verfolgung);
        zurueck();
        UserProfil u = a.folderer.ladeUserSettings("anna@example.org");
        assertEquals("Anna", u.naviPackage.name);
        assertEquals("tda18", u.iconPackage.name);
        assertFalse(u.echtzeitUpload);

        AppDriver.menu(a, "Icons");
        loesche("Alpen");
        assertEquals("Das Icon Paket Alpen wurde gelöscht!", toast());
        // After the deletion one row is left in the Icons list.
        assertEquals(1, zeilen(R.id.list_admin_list));
    }

    @Test
    public void scoringCertificateStartNumberAndWaitingTimePackagesAreMadeExportedAndDeleted() throws Exception {
        // The export target is a plain file URI in the cache, not a provider document.
        File export = new File(ordner("export"), "paket.txt");
        TXTIO txtio = new TXTIO(a);

        AppDriver.menu(a, "Wertungspakete");
        klick(R.id.list_admin_neu);
        // klick on "Neu" adds a default row, which is then opened by its default name.
        oeffne("Neue Punkteverteilung");
        AppDriver.type(a, R.id.package_admin_pp_name, "Berg");
        klick(R.id.package_admin_pp_front);
        // The export stores 6 as the value of "Bergwertung - 3" at index 1, as checked after
        // decompression.
        AppDriver.type(a, R.id.package_admin_pp_1, "10");
        AppDriver.type(a, R.id.package_admin_pp_2, "6");
        klick(R.id.package_admin_pp_export);
        waehle(Uri.fromFile(export));
        assertEquals("Das Wertungspaket wurde erfolgreich exportiert!", toast());
        // The exported file is read back with the app's own compression format, which proves the
        // export wrote that format.
        PPPackage pp = Compressable.decompress(PPPackage.class, txtio.readCompressed(export));
        assertEquals("Berg", pp.name);
        assertEquals(6, pp.getValue("Bergwertung - 3", 1));
        zurueck();
        loesche("Berg");
        assertEquals("Die Punkteverteilung Berg wurde gelöscht!", toast());
        assertEquals(1, zeilen(R.id.list_admin_list));
        klick(R.id.list_admin_neu);
        oeffne("Neue Punkteverteilung");
        klick(R.id.package_admin_pp_import);
        // The URI points at pp.txt inside the folder. Its plain semicolon text is refused as
        // unreadable, so the import accepts only the compressed format.
        waehle(Uri.fromFile(ordner("text", "pp.txt", "Berg;10;6")).buildUpon().appendPath("pp.txt").build());
        assertEquals("Inhalte nicht lesbar!", toast());
        klick(R.id.package_admin_pp_import);
        waehle(Uri.fromFile(export));
        assertEquals("Das neue Wertungspaket wurde abgespeichert!", toast());
        zurueck();
        // The reimported package keeps the ppPackageID from the export, which is how it is found
        // in the view model.
        assertEquals(6, a.getMyVM().ppPackages.get(a.getMyVM().getPPPackageNrByID(pp.ppPackageID)).getValue("Bergwertung - 3", 1));
        zurueck();

        // Each entry holds the menu title, the default name of a new row, the toast prefix for
        // deletion and the name of an existing template.
        String[][] listen = {{"Urkundenpakete", "Neues Urkundenformat", "Das Urkundenformat", "tda_22.tex"}, {"Startnummerpakete", "Neues Startnummernformat", "Das Startnummernformat", "startnummer_tda22.tex"}};
        for (String[] l : listen) {
            AppDriver.menu(a, l[0]);
            oeffne(l[3]);
            // The template's name and the first line of its content are joined into one string to
            // check both.
            assertEquals(l[3] + " \\documentclass[a4paper]{article}", ((TextView) a.findViewById(R.id.fragment_package_name_tv)).getText() + " "
                    + ((ListView) a.findViewById(R.id.fragment_package_list)).getAdapter().getItem(0));
            zurueck();
            klick(R.id.list_admin_neu);
            // Two new rows with the same default name raise the count to three. Deleting by that
            // name removes only one of them.
            klick(R.id.list_admin_neu);
            assertEquals(3, zeilen(R.id.list_admin_list));
            loesche(l[1]);
            assertEquals(l[2] + " " + l[1] + " wurde gelöscht!", toast());
            assertEquals(2, zeilen(R.id.list_admin_list));
            zurueck();
        }

        AppDriver.menu(a, "Karenzpakete");
        klick(R.id.list_admin_neu);
        oeffne("Neues Karenzpaket");
        AppDriver.type(a, R.id.package_admin_karenz_name, "Flach");
        ((NumberPicker) a.findViewById(R.id.package_karenz_admin_kat1)).setValue(16);
        klick(R.id.package_admin_karenz_export);
        waehle(Uri.fromFile(export));
        assertEquals("Das Karenzzeitenpaket wurde erfolgreich exportiert!", toast());
        zurueck();
        loesche("Flach");
        klick(R.id.list_admin_neu);
        oeffne("Neues Karenzpaket");
        klick(R.id.package_admin_karenz_import);
        // An empty file is refused with the same message as plain text.
        waehle(Uri.fromFile(ordner("leer", "leer.txt", "")).buildUpon().appendPath("leer.txt").build());
        assertEquals("Inhalte nicht lesbar!", toast());
        klick(R.id.package_admin_karenz_import);
        waehle(Uri.fromFile(export));
        assertEquals("Das neue Karenzzeitenpaket wurde abgespeichert!", toast());
        zurueck();
        oeffne("Flach");
        // -1 (keine Karenzzeit) steht als 0 im NumberPicker, 15 % als 16
        assertEquals(16, ((NumberPicker) a.findViewById(R.id.package_karenz_admin_kat1)).getValue());
        assertEquals(0, ((NumberPicker) a.findViewById(R.id.package_karenz_admin_kat2)).getValue());
        zurueck();
        // The model keeps the raw values that the pickers shift by one, so picker value 16 is
        // stored as 15 and picker value 0 as -1.
        KarenzPackage k = a.getMyVM().karenzPackages.get(a.getMyVM().getKarenzPackageNrByName("Flach"));
        assertEquals(15 + " " + -1, k.prozentKat1 + " " + k.prozentKat2);
        // Three rows remain, counted after the deletion and the reimport.
        assertEquals(3, zeilen(R.id.list_admin_list));
    }

    @Test
    public void pointsOfInterestAreImportedAndShown() throws Exception {
        AppDriver.menu(a, "Points of interest");
        // The first line of settings.txt holds the name, country and region separated by
        // semicolons. Each further line describes one POI as name, category, latitude and
        // longitude. Each POI also has a text file with its description.
        importiere(ordner("poi", "settings.txt", "Altstadt;Deutschland;Bayern\nDom,Kirche,48.1,11.5\nTurm,Aussicht,48.2,11.6",
                "Dom.txt", "Gotischer Dom", "Turm.txt", "Alter Turm"));
        assertEquals("Das neue POI Paket wurde abgespeichert!", toast());
        oeffne("Altstadt");
        assertEquals(2, zeilen(R.id.fragment_package_list));
        // Tapping a POI opens a dialog that shows its description file, its category and the
        // region of the package.
        AppDriver.tap(a, R.id.fragment_package_list, "Turm");
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("Alter Turm Aussicht Bayern", ((TextView) d.findViewById(R.id.show_poi_beschreibung)).getText() + " "
                + ((TextView) d.findViewById(R.id.show_poi_kategorie)).getText() + " " + ((TextView) d.findViewById(R.id.show_poi_region)).getText());
        d.dismiss();
        zurueck();
        loesche("Altstadt");
        assertEquals("Das POI Paket Altstadt wurde gelöscht!", toast());
        // After the deletion the list is empty, so the POI list starts with no rows.
        assertEquals(0, zeilen(R.id.list_admin_list));
    }

    @Test
    public void foldersThatAreNoValidPackageAreRefusedWithTheirMessage() throws Exception {
        AppDriver.menu(a, "Icons");
        File klein = icons("klein", 200);
        // One extra 100×100 image among the correctly sized ones is enough to refuse the whole
        // folder, and the message names that file.
        ImageIO.write(new BufferedImage(100, 100, BufferedImage.TYPE_INT_RGB), "png", new File(klein, "achtung.png"));
        importiere(klein);
        assertEquals("Die Bild-Dimensionen von 'achtung.png' entsprechen nicht den Voraussetzungen!", toast());
        File ohne = icons("ohne", 200);
        new File(ohne, "zwischenzeit.png").delete();
        importiere(ohne);
        assertEquals("Es existiert kein Bild mit dem Namen 'zwischenzeit'!", toast());
        // A single PNG is picked as a tree. The provider reports it as image/png, and the import
        // answers that it is not a folder.
        importiere(new File(ohne, "achtung.png"));
        assertEquals("Die ausgewählte Datei ist kein Ordner!", toast());
        // Every refused import leaves the Icons list at its single row.
        assertEquals(1, zeilen(R.id.list_admin_list));
        zurueck();

        AppDriver.menu(a, "Navigationsstimmen");
        importiere(ordner("notiz", "notiz.txt", "ziel"));
        assertEquals("Die Datei 'notiz.txt' ist keine '.mp3' Audio-Datei!", toast());
        // A real .mp3 extension is not enough: the file name must also be one of the expected
        // voice names.
        importiere(ordner("fremd", "hupe.mp3", "ID3"));
        assertEquals("'hupe.mp3' ist kein gültiger Audio-Dateiname!", toast());
        assertEquals(1, zeilen(R.id.list_admin_list));
        zurueck();

        AppDriver.menu(a, "Points of interest");
        // Two POI lines but only one description file make the counts differ.
        importiere(ordner("poi1", "settings.txt", "Altstadt;Deutschland;Bayern\nDom,Kirche,48.1,11.5\nTurm,Aussicht,48.2,11.6", "Dom.txt", "Dom"));
        assertEquals("Die Anzahl an POI und Elementen in settings.txt ist unterschiedlich!", toast());
        // A first line with two fields instead of three is refused.
        importiere(ordner("poi2", "settings.txt", "Altstadt;Bayern\nDom,Kirche,48.1,11.5", "Dom.txt", "Dom"));
        assertEquals("Die 1. Zeile von settings.txt muss genau 3 Einträge lang sein!", toast());
        // A non-numeric latitude makes the line fail to parse as a POI, and the message quotes the
        // line.
        importiere(ordner("poi3", "settings.txt", "Altstadt;Deutschland;Bayern\nDom,Kirche,Nord,11.5", "Dom.txt", "Dom"));
        assertEquals("Das Element 'Dom,Kirche,Nord,11.5' kann nicht als POI interpretiert werden!", toast());
        assertEquals(0, zeilen(R.id.list_admin_list));
    }
}
