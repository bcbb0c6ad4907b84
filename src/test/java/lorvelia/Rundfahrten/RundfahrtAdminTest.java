package lorvelia.Rundfahrten;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.nfc.tech.TagTechnology;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.DocumentsContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;

import com.example.radiusgo.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowIsoDep;
import org.robolectric.shadows.ShadowNfcAdapter;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;

import galriro.Aufzeichnung;
import galriro.Etappe;
import galriro.Fahrer;
import galriro.Mannschaft;
import galriro.Pointpoint;
import galriro.Rundfahrt;
import galriro.Trackpoint;
import galriro.UserProfil;
import general.AppDriver;
import general.Login;
import general.MyHostApduService;
import io.Zippy;
import io.read_write.TXTIO;
import menu_start.ActivityStartMenu;

/** Rundfahrten als Veranstalter: Organisation → Rundfahrten (Rundfahrt, Fahrer und Mannschaften, Etappen). */
@RunWith(RobolectricTestRunner.class)
public class RundfahrtAdminTest {
    /** Der Dokumentenanbieter des Telefons: Dateien des Testordners mit dem Typ ihrer Endung; legt in gewählten Ordnern an. */
    public static class Dateien extends ContentProvider {
        public boolean onCreate() { return true; }
        public String getType(Uri uri) {
            String n = uri.getLastPathSegment();
            // Any ending not listed here, including no ending at all, is served as PDF.
            return n.endsWith(".zip") ? "application/zip" : n.endsWith(".kml") ? "application/vnd.google-earth.kml+xml"
                    : n.endsWith(".gpx") ? "application/gpx+xml" : n.endsWith(".png") ? "image/png" : n.endsWith(".txt") ? "text/plain" : "application/pdf";
        }
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // Only the last path segment is used, so every URI of this authority maps to a file
            // under the cache dir and not to a real document tree.
            return ParcelFileDescriptor.open(file(uri.getLastPathSegment()), ParcelFileDescriptor.parseMode(mode));
        }
        public Bundle call(String method, String arg, Bundle extras) { // DocumentsContract.createDocument
            Uri parent = extras.getParcelable("uri");
            // The new document id is the parent id plus "/" and the display name; for example,
            // parent "ordner" and name "x.zip" give "ordner/x.zip".
            String id = DocumentsContract.getDocumentId(parent) + "/" + extras.getString("_display_name");
            try {
                // A folder MIME type creates a directory and anything else an empty file. Either
                // call returns false if the target already exists, and a null bundle then makes
                // createDocument fail.
                if (DocumentsContract.Document.MIME_TYPE_DIR.equals(extras.getString("mime_type")) ? !file(id).mkdirs() : !file(id).createNewFile()) return null;
            } catch (IOException e) {
                return null;
            }
            Bundle out = new Bundle();
            // The slash inside the id is encoded into a single path segment, so getLastPathSegment
            // in openFile decodes it back to the nested path under the cache dir.
            out.putParcelable("uri", DocumentsContract.buildDocumentUriUsingTree(parent, id));
            return out;
        }
        /**
         * Queries return no rows and inserts, updates and deletes do nothing; only files and
         * createDocument are served.
         */
        public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        public Uri insert(Uri u, ContentValues v) { return null; }
        public int delete(Uri u, String s, String[] a) { return 0; }
        public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    /** Das Funkfeld: das Lesegerät des Veranstalters spricht mit dem Telefon des Fahrers. */
    @Implements(IsoDep.class)
    public static class Funk extends ShadowIsoDep {
        /**
         * This is static and shared by every IsoDep shadow, so it must be set before a tag is
         * dispatched; otherwise transceive throws.
         */
        static MyHostApduService telefon;
        /**
         * Each command APDU goes straight to the rider's service, and its reply is returned as the
         * tag's answer.
         */
        @Implementation
        protected byte[] transceive(byte[] apdu) { return telefon.processCommandApdu(apdu, null); }
    }

    private ActivityController<ActivityStartMenu> menu;
    private ActivityController<ActivityAdminRundfahrten> admin;

    @Before
    public void setUp() {
        // This authority must match the URIs that pick builds.
        Robolectric.setupContentProvider(Dateien.class, "radiusgo.dateien");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    static File file(String name) { return new File(RuntimeEnvironment.getApplication().getCacheDir(), name); }
    /**
     * The latest dialog must be an androidx AlertDialog, or the cast fails.
     */
    static AlertDialog dialog() { return (AlertDialog) ShadowDialog.getLatestDialog(); }
    /**
     * Every click is followed by idle so posted work finishes before the next assertion.
     */
    static void click(Activity a, int id) { a.findViewById(id).performClick(); AppDriver.idle(); }
    static void click(Dialog d, int id) { d.findViewById(id).performClick(); AppDriver.idle(); }
    static void button(int which) { dialog().getButton(which).performClick(); AppDriver.idle(); }
    static String text(Activity a, int id) { return ((TextView) a.findViewById(id)).getText().toString(); }
    static String toast() { return ShadowToast.getTextOfLatestToast(); }
    static ListAdapter list(Activity a, int id) { return ((ListView) a.findViewById(id)).getAdapter(); }
    /**
     * The selection listener is posted, so idle runs it before returning.
     */
    static void select(Activity a, int id, int value) { ((Spinner) a.findViewById(id)).setSelection(value); AppDriver.idle(); }
    /**
     * Unlike the other helpers, this does not idle.
     */
    static void check(Activity a, int id) { ((SwitchCompat) a.findViewById(id)).setChecked(true); }
    static boolean checked(Activity a, int id) { return ((SwitchCompat) a.findViewById(id)).isChecked(); }
    static Object selected(Activity a, int id) { return ((Spinner) a.findViewById(id)).getSelectedItem(); }

    /** Beantwortet den zuletzt geöffneten Dateiauswahl-Dialog mit den gewählten Dateien. */
    static void pick(Activity a, String... names) {
        // The first name always goes into the data URI. With more than one name, the ClipData also
        // lists every name, the first included, so multi-file pickers see all of them.
        Intent result = new Intent().setData(Uri.parse("content://radiusgo.dateien/" + names[0]));
        for (int i = 0; i < names.length && names.length > 1; i++) {
            ClipData.Item item = new ClipData.Item(Uri.parse("content://radiusgo.dateien/" + names[i]));
            // The first item creates the ClipData with an empty label and no MIME types; later
            // items are appended to it.
            if (i == 0) result.setClipData(new ClipData("", new String[0], item));
            else result.getClipData().addItem(item);
        }
        // This answers the most recent activity started for result and consumes it. If no picker
        // was started, the lookup yields null and the call throws.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK, result);
        AppDriver.idle();
    }

    /**
     * Depth-first search that also checks v itself; returns the first match in pre-order, or null.
     */
    static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T t = find(((ViewGroup) v).getChildAt(i), type);
            if (t != null) return t;
        }
        return null;
    }

    static void register(String eMail, String vorname, String nachname) {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        AppDriver.type(login, R.id.login_registrieren_eMail, eMail);
        AppDriver.type(login, R.id.login_registrieren_vorname, vorname);
        AppDriver.type(login, R.id.login_registrieren_nachname, nachname);
        click(login, R.id.login_registrieren_registrieren);
    }

    /** Meldet sich an; der Rest des Weges geht über das Startmenü. */
    ActivityStartMenu startMenu(String eMail) {
        menu = Robolectric.buildActivity(ActivityStartMenu.class, AppDriver.login(eMail).getIntent()).setup();
        return menu.get();
    }

    ActivityStartMenu rundfahrten(String eMail) {
        AppDriver.menu(startMenu(eMail), "Organisation");
        AppDriver.menu(menu.get(), "Rundfahrten");
        return menu.get();
    }

    /** Öffnet die Rundfahrt aus der Liste: erst auswählen, dann antippen. */
    ActivityAdminRundfahrten open(String name) {
        AppDriver.tap(menu.get(), R.id.list_admin_list, name);
        AppDriver.tap(menu.get(), R.id.list_admin_list, name);
        Intent intent = shadowOf(menu.get()).getNextStartedActivity();
        // The menu is paused and stopped as it would be behind the admin screen, so close can
        // restart it.
        menu.pause().stop();
        admin = Robolectric.buildActivity(ActivityAdminRundfahrten.class, intent).setup();
        AppDriver.idle();
        return admin.get();
    }

    /** Schließt die Rundfahrt (gespeichert wird beim Verlassen der Seiten) und kehrt zur Liste zurück. */
    void close() {
        // Destroying the admin activity is what saves its pages before the list is shown again.
        admin.pause().stop().destroy();
        menu.restart().resume();
        AppDriver.idle();
    }

    /** Schließt und öffnet die Rundfahrt wieder, dann die Seite über den Knopf. */
    ActivityAdminRundfahrten reopen(String name, int button) {
        close();
        ActivityAdminRundfahrten a = open(name);
        click(a, button);
        return a;
    }

    void back() {
        // Going through the dispatcher lets the fragments' back handling run.
        admin.get().getOnBackPressedDispatcher().onBackPressed();
        AppDriver.idle();
    }

    /** Zeilen der FragmentLists: erst auswählen, dann antippen. */
    void openRow(int listId, String text) { openRow(listId, text, admin.get()); }

    static void openRow(int listId, String text, Activity a) {
        AppDriver.tap(a, listId, text);
        AppDriver.tap(a, listId, text);
    }

    /** Eine Rundfahrt als Zip, wie sie ein anderer Veranstalter exportiert: mit Paketen, dem Veranstalter und weiteren Fahrern. */
    static String tourZip(ActivityStartMenu m, String name, String... fahrer) throws IOException {
        Rundfahrt r = new Rundfahrt(m.getMyVM().userProfil.eMail);
        Mannschaft d = new Mannschaft(r.rundfahrtID);
        d.name = "Default";
        r.name = name;
        r.defaultMannschaftID = d.mannschaftID;
        // With number 7 and long name "Anna Berg", this format renders as "Nr 7 Anna Berg".
        r.startnummerPackage.startnummerformat = "Nr §!fahrer_nummer§! §!fahrer_name_lang§!";
        r.urkundenPackage.urkundenformat = "Urkunde §!fahrer_name_lang§!";
        File dir = file("export/" + r.rundfahrtID);
        for (String sub : new String[]{"Etappen", "Fahrer", "Mannschaften"}) new File(dir, sub).mkdirs();
        TXTIO io = new TXTIO(m);
        io.writeCompressed(new File(dir, "settings.txt"), r.compress());
        io.writeCompressed(new File(dir, "Mannschaften/" + d.mannschaftID), d.compress());
        Fahrer f = new Fahrer(m.getMyVM().userProfil, d.mannschaftID, true);
        // The first free wish, 7, becomes the organiser's start number, as the start number test
        // expects.
        f.stnrs = new short[]{7, 8, 9, 10, 11, 12}; // Wunsch-Startnummern
        // Rider files are named by the hash of the mail address; two riders with the same address
        // overwrite each other.
        io.writeCompressed(new File(dir, "Fahrer/" + f.eMail.hashCode()), f.compress());
        for (String n : fahrer) {
            UserProfil u = new UserProfil();
            // Each name needs a space; only the first two words are used, and a single word
            // throws.
            u.vorname = n.split(" ")[0];
            u.nachname = n.split(" ")[1];
            u.eMail = u.vorname.toLowerCase() + "@example.org";
            f = new Fahrer(u, d.mannschaftID, false);
            // The number is the count of rider files already written. The organiser is written
            // first, so the first extra rider gets 1, the next 2.
            f.rundfahrtFahrerNr = (short) new File(dir, "Fahrer").list().length;
            io.writeCompressed(new File(dir, "Fahrer/" + f.eMail.hashCode()), f.compress());
        }
        // Only the file name is returned, because pick resolves names against the cache dir.
        Zippy.zip(dir.getPath(), file(name + ".zip").getPath());
        return name + ".zip";
    }

    void importTour(String zip) {
        click(menu.get(), R.id.list_admin_neu);
        button(AlertDialog.BUTTON_POSITIVE);
        pick(menu.get(), zip);
    }

    @Test
    public void tourSettingsExportDeleteAndImport() throws Exception {
        ActivityStartMenu m = rundfahrten("anna@example.org");
        importTour(tourZip(m, "Tour A"));
        importTour(tourZip(m, "Tour B"));
        assertEquals("Die Rundfahrt wurde erfolgreich importiert!", toast());
        assertEquals(2, list(m, R.id.list_admin_list).getCount());

        ActivityAdminRundfahrten a = open("Tour A");
        click(a, R.id.menu_admin_rundfahrt_settings);
        AppDriver.type(a, R.id.settings_admin_rundfahrt_name, "Tour Alpha");
        AppDriver.type(a, R.id.settings_admin_rundfahrt_beschreibung, "Fünf Etappen");
        check(a, R.id.settings_admin_rundfahrt_dreiSeks);
        select(a, R.id.settings_admin_rundfahrt_overspeedFactor, 2);
        try (FileOutputStream out = new FileOutputStream(file("plakat.png"))) {
            Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Files.write(file("regeln.pdf").toPath(), "%PDF-1.4".getBytes());
        click(a, R.id.settings_admin_rundfahrt_choose_plakat);
        pick(a, "plakat.png");
        click(a, R.id.settings_admin_rundfahrt_choose_regelwerk);
        pick(a, "regeln.pdf");
        assertNotNull(((ImageView) a.findViewById(R.id.settings_admin_rundfahrt_plakat)).getDrawable());
        // After a file is chosen, the rules button shows a timestamp of the form dd.MM.yyyy HH:mm.
        assertTrue(text(a, R.id.settings_admin_rundfahrt_choose_regelwerk).matches("\\d\\d\\.\\d\\d\\.\\d{4} \\d\\d:\\d\\d"));
        back();
        click(a, R.id.menu_admin_rundfahrt_export);
        file("ordner").mkdirs();
        // The last segment of "tree/ordner" is "ordner". The folder is created first because the
        // provider only creates children inside an existing directory.
        pick(a, "tree/ordner");
        assertEquals("Die Rundfahrt wurde erfolgreich exportiert!", toast());
        // The export is named by the tour id inside the chosen folder, not by the tour name.
        File zip = file("ordner/" + a.getMyVM().rundfahrt.rundfahrtID + ".zip");
        close();

        // Löschen verlangt das Passwort.
        for (String passwort : new String[]{"falsch", "12345"}) {
            AppDriver.tap(m, R.id.list_admin_list, "Tour Alpha");
            click(m, R.id.list_admin_del);
            find(dialog().getWindow().getDecorView(), EditText.class).setText(passwort);
            button(AlertDialog.BUTTON_POSITIVE);
        }
        assertEquals("Die Rundfahrt Tour Alpha wurde gelöscht!", toast());
        assertEquals(1, list(m, R.id.list_admin_list).getCount());

        // Der Export bringt sie mit allen Einstellungen, Plakat und Regelwerk zurück.
        Files.copy(zip.toPath(), file("alpha.zip").toPath());
        importTour("alpha.zip");
        a = open("Tour Alpha");
        click(a, R.id.menu_admin_rundfahrt_settings);
        assertEquals("Fünf Etappen", text(a, R.id.settings_admin_rundfahrt_beschreibung));
        assertTrue(checked(a, R.id.settings_admin_rundfahrt_dreiSeks));
        // Spinner position 2 is the entry "2.0".
        assertEquals("2.0", selected(a, R.id.settings_admin_rundfahrt_overspeedFactor));
        assertNotNull(((ImageView) a.findViewById(R.id.settings_admin_rundfahrt_plakat)).getDrawable());
        assertTrue(text(a, R.id.settings_admin_rundfahrt_choose_regelwerk).contains(":"));
    }

    @Test
    public void newToursGetTheDefaultTeamAndTheOrganiserAsRider() {
        // Eine neue Rundfahrt bekommt die eingebauten Pakete aus src/main/assets.
        ActivityStartMenu m = rundfahrten("anna@example.org");
        for (int i = 0; i < 2; i++) {
            click(m, R.id.list_admin_neu);
            // The negative button creates an empty tour; the positive one imports a zip.
            button(AlertDialog.BUTTON_NEGATIVE);
        }
        assertEquals("Eine neue Rundfahrt wurde angelegt!", toast());
        assertEquals(2, list(m, R.id.list_admin_list).getCount());
        ActivityAdminRundfahrten a = open("Neue Rundfahrt");
        Rundfahrt neu = a.getMyVM().rundfahrt;
        assertEquals("ppp_tda22.txt tda_22.tex karenz_tda19.txt", neu.pppackage.name + " " + neu.urkundenPackage.name + " " + neu.karenzPackage.name);
        click(a, R.id.menu_admin_rundfahrt_settings);
        AppDriver.type(a, R.id.settings_admin_rundfahrt_name, "Tour C");
        a = reopen("Tour C", R.id.menu_admin_rundfahrt_teams);
        assertEquals("Default (0)", ((Mannschaft) list(a, R.id.list_admin_list).getItem(0)).getNameLang());
        back();
        click(a, R.id.menu_admin_rundfahrt_fahrer);
        assertEquals("Anna Berg (0)", ((Fahrer) list(a, R.id.list_admin_list).getItem(0)).getNameLang());
        close();
        // The list order is not fixed, so the names are sorted before comparing.
        String[] namen = {((Rundfahrt) list(m, R.id.list_admin_list).getItem(0)).name, ((Rundfahrt) list(m, R.id.list_admin_list).getItem(1)).name};
        Arrays.sort(namen);
        assertEquals(Arrays.asList("Neue Rundfahrt", "Tour C"), Arrays.asList(namen));
    }

    @Test
    public void startNumbersFollowTheWishesAndTheStartNumberPackage() throws Exception {
        ActivityStartMenu m = rundfahrten("anna@example.org");
        importTour(tourZip(m, "Tour A"));
        ActivityAdminRundfahrten a = open("Tour A");
        click(a, R.id.menu_admin_rundfahrt_settings);
        click(a, R.id.settings_admin_rundfahrt_startnummern);
        file("auswahl").mkdirs();
        pick(a, "tree/auswahl");
        assertEquals("Die Startnummern wurden erfolgreich vergeben und erstellt!", toast());
        File[] dirs = file("auswahl").listFiles();
        // The folder name continues after this prefix, so only the prefix is checked.
        assertTrue(dirs[0].getName().startsWith("Startnummern_Tour A_"));
        assertEquals("Nr 7 Anna Berg", new String(Files.readAllBytes(new File(dirs[0], "Startnummer_Anna Berg (7).tex").toPath())).trim());
    }

    @Test
    public void ridersTeamsAndContact() throws Exception {
        register("ben@example.org", "Ben", "Koch");
        register("carl@example.org", "Carl", "Lenz");
        ActivityStartMenu m = rundfahrten("anna@example.org");
        importTour(tourZip(m, "Tour A"));
        ActivityAdminRundfahrten a = open("Tour A");
        click(a, R.id.menu_admin_rundfahrt_fahrer);
        // Ben, Carl and the organiser make three riders.
        click(a, R.id.list_admin_neu); // alle registrierten Nutzer, die noch nicht mitfahren
        assertEquals(3, list(a, R.id.list_admin_list).getCount());
        openRow(R.id.list_admin_list, "Ben Koch (0)");
        AppDriver.type(a, R.id.settings_admin_fahrer_nummer, "7");
        // An amount of 12.5 is shown as "12.50" after reopening.
        AppDriver.type(a, R.id.settings_admin_fahrer_bezahlt, "12.5");
        check(a, R.id.settings_admin_fahrer_ak);
        back();
        openRow(R.id.list_admin_list, "Carl Lenz (0)");
        // Number 7 is already taken, so this rider keeps 0.
        AppDriver.type(a, R.id.settings_admin_fahrer_nummer, "7"); // schon vergeben: bleibt 0
        back();
        AppDriver.tap(a, R.id.list_admin_list, "Anna Berg (0)");
        // The organiser's row hides the delete button.
        assertEquals(View.INVISIBLE, a.findViewById(R.id.list_admin_del).getVisibility()); // der Veranstalter bleibt
        a = reopen("Tour A", R.id.menu_admin_rundfahrt_fahrer);
        openRow(R.id.list_admin_list, "Ben Koch (7)");
        assertEquals("12.50", text(a, R.id.settings_admin_fahrer_bezahlt));
        assertTrue(checked(a, R.id.settings_admin_fahrer_ak));
        back();
        AppDriver.tap(a, R.id.list_admin_list, "Carl Lenz (0)");
        click(a, R.id.list_admin_del);
        button(AlertDialog.BUTTON_POSITIVE);
        assertEquals("Der Fahrer Lenz wurde gelöscht!", toast());
        assertEquals(2, list(a, R.id.list_admin_list).getCount());
        back();

        click(a, R.id.menu_admin_rundfahrt_teams);
        click(a, R.id.list_admin_neu);
        click(a, R.id.list_admin_neu);
        assertEquals(3, list(a, R.id.list_admin_list).getCount());
        openRow(R.id.list_admin_list, "Neue Mannschaft (1)");
        AppDriver.type(a, R.id.settings_admin_mannschaft_name_et, "Team Rot");
        AppDriver.type(a, R.id.settings_admin_mannschaft_nummer_et, "5");
        AppDriver.tap(a, R.id.settings_admin_mannschaft_freefahrer, "Ben Koch (7)");
        click(a, R.id.settings_admin_mannschaft_captain);
        AppDriver.tap(a, R.id.settings_admin_mannschaft_fahrer, "Ben Koch (7)");
        back();
        openRow(R.id.list_admin_list, "Neue Mannschaft (2)");
        // Both name and number are already taken, so this team keeps its old name and number, as
        // the later reopen shows.
        AppDriver.type(a, R.id.settings_admin_mannschaft_name_et, "Team Rot"); // Name und Nummer schon vergeben
        AppDriver.type(a, R.id.settings_admin_mannschaft_nummer_et, "5");
        back();
        a = reopen("Tour A", R.id.menu_admin_rundfahrt_teams);
        openRow(R.id.list_admin_list, "Team Rot (5)");
        assertEquals("Ben Koch (7)", text(a, R.id.settings_admin_mannschaft_captain));
        back();
        openRow(R.id.list_admin_list, "Neue Mannschaft (2)");
        back();
        // Moves the default team to the end so the row is found by its text rather than by
        // position.
        a.getMyVM().mannschaften.add(a.getMyVM().mannschaften.remove(a.getMyVM().getMannschaftNrByID(a.getMyVM().rundfahrt.defaultMannschaftID))); // Default nicht vorn
        openRow(R.id.list_admin_list, "Default (0)");
        // The default team's number is shown in a different view than the admin number field of
        // other teams.
        assertEquals("0", text(a, R.id.settings_mannschaft_nummer));
        back();
        back();

        click(a, R.id.menu_admin_rundfahrt_kontakt);
        AppDriver.tap(a, R.id.kontakt_admin_FMlist, "Anna Berg (0)");
        AppDriver.tap(a, R.id.kontakt_admin_FMlist, "Ben Koch (7)");
        click(a, R.id.kontakt_admin_send);
        // The started intent wraps the mail intent in EXTRA_INTENT.
        Intent mail = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // BCC recipients come in the order they were selected.
        assertEquals(Arrays.asList("anna@example.org", "ben@example.org"), Arrays.asList(mail.getStringArrayExtra(Intent.EXTRA_BCC)));
        assertEquals("Tour A", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        // Position 1 switches the list to teams; mailing a team reaches only its riders.
        select(a, R.id.kontakt_admin_FM, 1);
        AppDriver.tap(a, R.id.kontakt_admin_FMlist, "Team Rot (5)");
        click(a, R.id.kontakt_admin_send);
        mail = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Arrays.asList("ben@example.org"), Arrays.asList(mail.getStringArrayExtra(Intent.EXTRA_BCC)));
        back();

        // Mit der Mannschaft gelöscht kommen ihre Fahrer in die Default-Mannschaft.
        click(a, R.id.menu_admin_rundfahrt_teams);
        AppDriver.tap(a, R.id.list_admin_list, "Team Rot (5)");
        click(a, R.id.list_admin_del);
        button(AlertDialog.BUTTON_POSITIVE);
        assertEquals("Die Mannschaft Team Rot wurde gelöscht!", toast());
        back();
        click(a, R.id.menu_admin_rundfahrt_fahrer);
        openRow(R.id.list_admin_list, "Ben Koch (7)");
        assertEquals("Default (0)", text(a, R.id.settings_admin_fahrer_mannschaft));
    }

    @Test
    @Config(shadows = Funk.class)
    public void riderChecksInByNfc() throws Exception {
        gpx("berg.gpx", "Berg", 10);
        kml("berg.kml", "Bergetappe", "anfang", "offizieller_start", "sprint", "ende");
        ActivityStartMenu m = rundfahrten("anna@example.org");
        importTour(tourZip(m, "Tour A", "Ben Koch"));
        // The NFC hardware, the system feature and the enabled adapter are all set before the
        // admin activity opens.
        ShadowNfcAdapter.setNfcHardwareExists(true);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        shadowOf(NfcAdapter.getDefaultAdapter(RuntimeEnvironment.getApplication())).setEnabled(true);
        ActivityAdminRundfahrten a = open("Tour A");
        importStage(a, "berg.kml", "berg.gpx");
        // Das Telefon des Fahrers bietet seine Etappen-Aufzeichnung an (wie FragmentEtappe es startet).
        Aufzeichnung aufzeichnung = fahrt(91, 0.0001, 2);
        aufzeichnung.type = 2;
        aufzeichnung.eMail = "ben@example.org";
        aufzeichnung.rundfahrtID = a.getMyVM().rundfahrt.rundfahrtID;
        aufzeichnung.etappeID = a.getMyVM().etappen.get(0).etappeID;
        Aufzeichnung.simulateAndSetWptpIndices(a.folderer.ladeEtappeSettings(a.getMyVM().userProfil, aufzeichnung.rundfahrtID, aufzeichnung.etappeID), aufzeichnung, 0);
        String message = aufzeichnung.compress();
        assertTrue(message.length() > 200); // mehr als ein Teil
        // The service gets the message through the start intent, just as the rider's phone would
        // offer it.
        Funk.telefon = Robolectric.buildService(MyHostApduService.class, new Intent().putExtra("message", message)).create().startCommand(0, 1).get();

        shadowOf(NfcAdapter.getDefaultAdapter(a)).dispatchTagDiscovered(
                Tag.createMockTag(new byte[]{1}, new int[]{TagTechnology.ISO_DEP}, new Bundle[]{new Bundle()}, 0));
        // Polls for at most 200 × 50 ms = 10 s, idling each round so the toast posted by the
        // background transfer can appear.
        for (int i = 0; i < 200 && !toast().startsWith("Etappen-Aufzeichnung"); i++) { Thread.sleep(50); AppDriver.idle(); }
        assertEquals("Etappen-Aufzeichnung erfolgreich importiert!", toast());
        click(a, R.id.menu_admin_rundfahrt_rankings);
        AppDriver.menu(a, "Etappen-Aufzeichnung importieren");
        assertTrue(RankingsTest.texte(list(a, R.id.eaauswertungen_list).getView(0, null, null)).startsWith("Koch, B (0)"));
        back();
        AppDriver.menu(a, "Rankings einsehen");
        assertEquals("[Ben Koch (0) | 1 | 000:02:41]", RankingsTest.ranking(a, "Bergetappe", "Etappe", "Gesamt").toString());
    }

    /** Eine Strecke als GPX-Route: n Punkte nach Norden, je 111 m auseinander (dazwischen je zwei Wegpunkte). */
    static void gpx(String name, String route, int n) throws IOException {
        StringBuilder b = new StringBuilder("<?xml version=\"1.0\"?><gpx><rte><name>" + route + "</name>");
        // Route points are 0.001° of latitude apart with elevation rising 1 per point. Ten points
        // give 9 gaps × 3 + 1 = 28 waypoints, with original points at 0, 3, …, 27; twelve points
        // give 34.
        for (int i = 0; i < n; i++) b.append("<rtept lat=\"").append(50 + i * 0.001).append("\" lon=\"8.0\"><ele>").append(100 + i).append("</ele></rtept>");
        Files.write(file(name).toPath(), b.append("</rte></gpx>").toString().getBytes());
    }

    /** Die Wertungspunkte einer Etappe als KML (Icons wie in den Exporten). */
    static void kml(String name, String etappe, String... icons) throws IOException {
        StringBuilder b = new StringBuilder("<?xml version=\"1.0\"?><kml><Document>");
        for (String icon : icons)
            b.append("<Style id=\"s").append(icon).append("\"><IconStyle><Icon><href>").append(icon).append(".png</href></Icon></IconStyle></Style>")
                    .append("<StyleMap id=\"").append(icon).append("\"><Pair><styleUrl>#s").append(icon).append("</styleUrl></Pair></StyleMap>");
        b.append("<Folder><name>").append(etappe).append("</name>");
        // Placemarks sit on route points 0, 1, 5 and 9, which are waypoints 0, 3, 15 and 27. Only
        // four latitudes exist, so more than four icons overflows the array.
        double[] lat = {50.0, 50.001, 50.005, 50.009};
        for (int i = 0; i < icons.length; i++)
            b.append("<Placemark><name>Ort ").append(i).append("</name><styleUrl>#").append(icons[i]).append("</styleUrl><Point><coordinates>8.0,")
                    .append(lat[i]).append(",100</coordinates></Point></Placemark>");
        Files.write(file(name).toPath(), b.append("</Folder></Document></kml>").toString().getBytes());
    }

    /** Importiert die Strecke über Fahren → Strecken und öffnet die Rundfahrten des Veranstalters. */
    ActivityStartMenu mitStrecke(String gpx) {
        ActivityStartMenu m = startMenu("anna@example.org");
        AppDriver.menu(m, "Fahren");
        AppDriver.menu(m, "Strecken");
        click(m, R.id.list_admin_neu);
        pick(m, gpx);
        assertEquals("Strecken-Upload erfolgreich!", toast());
        // Two back presses leave Strecken and then Fahren.
        for (int i = 0; i < 2; i++) m.getOnBackPressedDispatcher().onBackPressed();
        AppDriver.idle();
        AppDriver.menu(m, "Organisation");
        AppDriver.menu(m, "Rundfahrten");
        return m;
    }

    void newStageFromRoute(Activity a) {
        click(a, R.id.menu_admin_rundfahrt_new_etappe);
        button(AlertDialog.BUTTON_NEGATIVE);
        // Picks the first route of the list.
        find(dialog().getWindow().getDecorView(), ListView.class).performItemClick(null, 0, 0);
        AppDriver.idle();
    }

    void importStage(Activity a, String... files) {
        click(a, R.id.menu_admin_rundfahrt_new_etappe);
        button(AlertDialog.BUTTON_POSITIVE);
        pick(a, files);
    }

    /** Text der Ansicht textId in der einzigen Zeile der Liste. */
    static String row(Activity a, int listId, int textId) {
        assertEquals(1, list(a, listId).getCount());
        // The ListView is passed as parent so the row inflates with its layout parameters.
        return ((TextView) list(a, listId).getView(0, null, a.findViewById(listId)).findViewById(textId)).getText().toString();
    }

    static Pointpoint pp(Activity a, int row) {
        return (Pointpoint) list(a, R.id.settings_admin_etappe_wertungen_list).getItem(row);
    }

    Etappe fullEtappe() { return (Etappe) admin.get().getMyVM().getFullObject("FullEtappe"); }

    /** Schließt die Rundfahrt und öffnet die Etappe wieder. */
    void reopenStage(String name) {
        close();
        openRow(R.id.menu_admin_rundfahrt_etappen_list, name, open("Tour A"));
    }

    /** Wählt im ChooseIndexDialog, der über den Knopf aufgeht, einen Wegpunkt: steps Original-Wegpunkte weiter (oder zurück). */
    static void chooseIndex(Activity a, int button, int steps) {
        click(a, button);
        Dialog d = ShadowDialog.getLatestDialog();
        // Forward steps use the next-waypoint button and backward steps use the previous-index
        // button; a steps value of 0 picks the current point.
        for (int i = 0; i < Math.abs(steps); i++) click(d, steps > 0 ? R.id.choose_wptp_next_wp : R.id.choose_wptp_prev_index);
        click(d, R.id.dialog_choose_index_point);
    }

    /** Öffnet die Wertung in der Zeile (erst auswählen, dann antippen). */
    static void openPP(Activity a, int row) {
        ListView pps = a.findViewById(R.id.settings_admin_etappe_wertungen_list);
        // The first click selects the row and the second opens it.
        for (int i = 0; i < 2; i++) pps.performItemClick(null, row, 0);
        AppDriver.idle();
    }

    /** Eine Aufzeichnung: n Trackpunkte nach Norden, dLat Grad und dt Sekunden auseinander. */
    static Aufzeichnung fahrt(int n, double dLat, int dt) {
        Aufzeichnung fahrt = new Aufzeichnung();
        for (int i = 0; i < n; i++) {
            Trackpoint tp = new Trackpoint();
            tp.setLat(50 + i * dLat);
            tp.setLon(8);
            tp.setAlt((short) 100);
            tp.setTime(1_752_487_200L + i * dt);
            fahrt.trackpoints.add(tp);
        }
        fahrt.initPathAndTrackInformation();
        return fahrt;
    }

    /** Die Wegpunkte, an denen die geöffnete Etappe Ranglisten führt. */
    java.util.List<Integer> rankings() {
        java.util.List<Integer> wps = new java.util.ArrayList<>();
        // Rankings are read from the view model's stage, not from the full stage object.
        for (galriro.Rankings.WPRanking r : admin.get().getMyVM().getEtappe(fullEtappe().etappeID).wpRankings) wps.add(r.getWpnr());
        return wps;
    }

    @Test
    public void stagesFromRouteAndFileWithSettingsScoringPointsAndRules() throws Exception {
        gpx("runde.gpx", "Runde", 10);
        gpx("berg.gpx", "Berg", 10);
        kml("berg.kml", "Bergetappe", "anfang", "offizieller_start", "sprint", "ende");
        ActivityStartMenu m = mitStrecke("runde.gpx");
        importTour(tourZip(m, "Tour A"));
        ActivityAdminRundfahrten a = open("Tour A");
        newStageFromRoute(a);
        importStage(a, "berg.kml", "berg.gpx");
        assertEquals("Die Etappe wurde erfolgreich importiert!", toast());
        assertEquals(2, list(a, R.id.menu_admin_rundfahrt_etappen_list).getCount());

        openRow(R.id.menu_admin_rundfahrt_etappen_list, "Neue Etappe ( - )");
        assertEquals("3", text(a, R.id.settings_admin_etappe_osWP)); // zweiter Original-Wegpunkt
        assertEquals("27", text(a, R.id.settings_admin_etappe_lastWP));
        back();
        openRow(R.id.menu_admin_rundfahrt_etappen_list, "Bergetappe (Ort 0 - Ort 3)");
        AppDriver.type(a, R.id.settings_admin_etappe_name, "Königsetappe");
        AppDriver.type(a, R.id.settings_admin_etappe_von, "Adorf");
        AppDriver.type(a, R.id.settings_admin_etappe_os, "Marktplatz");
        check(a, R.id.settings_admin_etappe_neutral);
        select(a, R.id.settings_admin_etappe_kategoriespinner, 3);
        assertEquals(View.VISIBLE, a.findViewById(R.id.settings_admin_etappe_startliste_art_ll).getVisibility());
        select(a, R.id.settings_admin_etappe_startliste_diff, 4); // 5 Minuten zwischen den Startern
        click(a, R.id.settings_admin_etappe_starttag);
        DatePickerDialog datum = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Months are zero-based, so 6 is shown as 07.
        datum.updateDate(2025, 6, 14);
        datum.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.idle();

        // Wertungen: die importierte Sprintwertung und eine neue am ersten Original-Wegpunkt nach dem Start.
        click(a, R.id.settings_admin_etappe_newPP);
        assertEquals(2, list(a, R.id.settings_admin_etappe_wertungen_list).getCount());
        // The new scoring is listed first, at the first original waypoint after the start at 3,
        // which is 6.
        assertEquals(6, pp(a, 0).wp);
        openPP(a, 0);
        AppDriver.type(a, R.id.settings_admin_pp_name, "Bergpreis");
        select(a, R.id.settings_admin_pp_type, 0);
        select(a, R.id.settings_admin_pp_kategorie, 3);
        // One step forward from 6 gives 9.
        chooseIndex(a, R.id.settings_admin_pp_choose, 1); // nächster Original-Wegpunkt
        assertEquals("9", text(a, R.id.settings_admin_pp_wp));
        back();

        // Geschwindigkeitsbegrenzung: leer oder 0 wird abgewiesen.
        click(a, R.id.settings_admin_etappe_overspeed_add);
        Dialog d = ShadowDialog.getLatestDialog();
        click(d, R.id.dialog_choose_overspeed_abschnitt_abschnitt);
        assertEquals("Keine Geschwindigkeitsbegrenzung angegeben!", toast());
        ((EditText) d.findViewById(R.id.dialog_choose_overspeed_abschnitt_speed)).setText("0");
        click(d, R.id.dialog_choose_overspeed_abschnitt_abschnitt);
        assertTrue(toast().startsWith("Die Geschwindigkeitsbegrenzung darf nicht "));
        ((EditText) d.findViewById(R.id.dialog_choose_overspeed_abschnitt_speed)).setText("30");
        click(d, R.id.dialog_choose_overspeed_abschnitt_abschnitt);
        assertEquals("Die Geschwindigkeitsbegrenzung wurde erfolgreich eingefügt!", toast());
        click(a, R.id.settings_admin_etappe_streettype_add);
        d = ShadowDialog.getLatestDialog();
        ((Spinner) d.findViewById(R.id.dialog_choose_street_abschnitt_spinner)).setSelection(3);
        click(d, R.id.dialog_choose_street_abschnitt_abschnitt);
        assertEquals("Der neue Abschnitt wurde erfolgreich eingefügt!", toast());
        // Die Ansicht der Etappe ohne Karte: gilt für den Nutzer.
        click(a, R.id.choose_wptp_settings);
        d = ShadowDialog.getLatestDialog();
        ((SwitchCompat) d.findViewById(R.id.dialog_wptp_options_showKarte)).setChecked(false);
        d.dismiss();
        AppDriver.idle();
        back();

        reopenStage("Königsetappe (Adorf - Ort 3)");
        a = admin.get();
        assertEquals("Marktplatz", text(a, R.id.settings_admin_etappe_os));
        assertEquals("14.07.2025", text(a, R.id.settings_admin_etappe_starttag));
        assertEquals("EZF", selected(a, R.id.settings_admin_etappe_kategoriespinner));
        assertEquals("5", selected(a, R.id.settings_admin_etappe_startliste_diff));
        assertTrue(checked(a, R.id.settings_admin_etappe_neutral));
        assertEquals("Bergpreis Bergwertung 2 9", pp(a, 0).ortsname + " " + pp(a, 0).type + " " + pp(a, 0).kategorie + " " + pp(a, 0).wp);
        assertEquals("Ort 2 Sprintwertung Z 15", pp(a, 1).ortsname + " " + pp(a, 1).type + " " + pp(a, 1).kategorie + " " + pp(a, 1).wp);
        assertEquals("Waldweg", row(a, R.id.settings_admin_etappe_streettype_list, R.id.simple_streettype_name));
        // The limit covers the whole stage, from start waypoint 3 to end 27.
        assertEquals("3 - 27", row(a, R.id.settings_admin_etappe_overspeed_list, R.id.simple_overspeed_abschnitt));
        // With the map switched off, the map layout is not inflated after reopening.
        assertNull(a.findViewById(R.id.choose_wptp_karteLL));

        // Strecke ersetzen: aus einer Datei (länger), dann aus den Strecken (wieder die Runde).
        gpx("lang.gpx", "Lang", 12);
        click(a, R.id.settings_admin_etappe_strecke_replace);
        button(AlertDialog.BUTTON_POSITIVE);
        pick(a, "lang.gpx");
        assertEquals("Die Strecke wurde erfolgreich ersetzt!", toast());
        back();
        reopenStage("Königsetappe (Adorf - Ort 3)");
        a = admin.get();
        assertEquals(34, fullEtappe().waypoints.size());
        assertEquals(34, a.getMyVM().getEtappe(fullEtappe().etappeID).pathInformation.getLength());
        // The climb prize stays at waypoint 9 after the route is replaced.
        assertEquals(9, pp(a, 0).wp);
        click(a, R.id.settings_admin_etappe_strecke_replace);
        button(AlertDialog.BUTTON_NEGATIVE);
        find(dialog().getWindow().getDecorView(), ListView.class).performItemClick(null, 0, 0);
        AppDriver.idle();
        dialog().dismiss();
        back();
        reopenStage("Königsetappe (Adorf - Ort 3)");
        a = admin.get();
        assertEquals(28, fullEtappe().waypoints.size());
        assertEquals(28, a.getMyVM().getEtappe(fullEtappe().etappeID).pathInformation.getLength());
        // Eine längere Strecke, auf der das Ende der Runde nicht liegt: das Ende rückt an ihr Ende.
        StringBuilder umweg = new StringBuilder("<?xml version=\"1.0\"?><gpx><rte><name>Umweg</name>");
        // The last three points are shifted 0.001° east, so the old end at 50.009/8.0 is no longer
        // on the route and the end moves to the last index, 33.
        for (int i = 0; i < 12; i++) umweg.append("<rtept lat=\"").append(50 + i * 0.001).append("\" lon=\"").append(i < 9 ? "8.0" : "8.001").append("\"><ele>100</ele></rtept>");
        Files.write(file("umweg.gpx").toPath(), umweg.append("</rte></gpx>").toString().getBytes());
        click(a, R.id.settings_admin_etappe_strecke_replace);
        button(AlertDialog.BUTTON_POSITIVE);
        pick(a, "umweg.gpx");
        assertEquals(33, a.getMyVM().getEtappe(fullEtappe().etappeID).lastWPToCount);
        back();

        AppDriver.tap(a, R.id.menu_admin_rundfahrt_etappen_list, "Neue Etappe ( - )");
        click(a, R.id.menu_admin_rundfahrt_del_etappe);
        button(AlertDialog.BUTTON_POSITIVE);
        assertEquals("Die Etappe Neue Etappe wurde gelöscht!", toast());
        assertEquals(1, list(a, R.id.menu_admin_rundfahrt_etappen_list).getCount());
    }

    @Test
    public void stageImportCategoryEndAndStartlistRules() throws Exception {
        gpx("berg.gpx", "Berg", 10);
        kml("berg.kml", "Bergetappe", "anfang", "offizieller_start", "sprint", "ende");
        kml("ohne.kml", "Ohne Anfang", "offizieller_start", "sprint", "ende");
        ActivityStartMenu m = rundfahrten("anna@example.org");
        importTour(tourZip(m, "Tour A", "Ben Koch"));
        ActivityAdminRundfahrten a = open("Tour A");
        click(a, R.id.menu_admin_rundfahrt_teams);
        click(a, R.id.list_admin_neu); // eine Mannschaft ohne Fahrer
        back();
        importStage(a, "berg.gpx");
        assertEquals("Es müssen mehrere Dateien gewählt werden!", toast());
        importStage(a, "ohne.kml", "berg.gpx");
        assertTrue(toast().startsWith("Keine/Leere Anfangswertung!"));
        assertEquals(0, list(a, R.id.menu_admin_rundfahrt_etappen_list).getCount());
        importStage(a, "berg.kml", "berg.gpx");
        openRow(R.id.menu_admin_rundfahrt_etappen_list, "Bergetappe (Ort 0 - Ort 3)");
        // Der Start-Wegpunkt einer Wertung (etwa der Fuß eines Anstiegs) führt keine eigene Rangliste.
        openPP(a, 0);
        chooseIndex(a, R.id.settings_admin_pp_choose_start, 1);
        assertEquals("6", text(a, R.id.settings_admin_pp_wp_start));
        // The climb start chosen at 6 adds no ranking of its own.
        assertEquals(Arrays.asList(3, 15, 27), rankings()); // Start, Sprint, Ende
        // Als Bergwertung ans Ende gelegt, dann wieder Sprint: die Wertung rückt davor, die Rangliste des Endes bleibt.
        select(a, R.id.settings_admin_pp_type, 0);
        // Four steps forward from 15 land on the end (27). Turning the scoring back into a sprint
        // then moves it one waypoint before the end, to 26.
        chooseIndex(a, R.id.settings_admin_pp_choose, 4);
        select(a, R.id.settings_admin_pp_type, 1);
        assertEquals(Arrays.asList(3, 26, 27), rankings());
        // Each back step lands on the previous original waypoint: 24, 21, 18, 15.
        chooseIndex(a, R.id.settings_admin_pp_choose, -4);
        assertEquals(Arrays.asList(3, 15, 27), rankings());
        back();
        chooseIndex(a, R.id.settings_admin_etappe_osWPChoose, 1); // der Start später und wieder zurück: am alten Start bleibt keine Rangliste
        chooseIndex(a, R.id.settings_admin_etappe_osWPChoose, -1);
        assertEquals(Arrays.asList(3, 15, 27), rankings());
        back();
        openRow(R.id.menu_admin_rundfahrt_etappen_list, "Bergetappe (Ort 0 - Ort 3)");
        // Two new scorings at waypoint 6 add a ranking there.
        for (int i = 0; i < 2; i++) click(a, R.id.settings_admin_etappe_newPP); // Zwischenzeiten an Wegpunkt 6
        assertEquals(Arrays.asList(3, 6, 15, 27), rankings());

        // Mannschaftszeitfahren: keine Berg-, Sprint- und Bonuswertungen, ihre Ranglisten gehen mit.
        select(a, R.id.settings_admin_etappe_kategoriespinner, 4);
        assertEquals(2, list(a, R.id.settings_admin_etappe_wertungen_list).getCount());
        assertEquals(Arrays.asList(3, 6, 27), rankings());
        openPP(a, 0);
        assertEquals(2, ((Spinner) a.findViewById(R.id.settings_admin_pp_type)).getCount()); // Zwischenzeit, Stop
        back();

        // Das Ende auf die Zwischenzeiten gelegt: sie fallen weg (nur eine Bergwertung darf dort liegen).
        chooseIndex(a, R.id.settings_admin_etappe_lastWPChoose, -7);
        assertEquals("Der letzte Wegpunkt wurde erfolgreich verändert!", toast());
        assertEquals("6", text(a, R.id.settings_admin_etappe_lastWP));
        assertEquals(0, list(a, R.id.settings_admin_etappe_wertungen_list).getCount());
        assertEquals(Arrays.asList(3, 6), rankings());
        // Two steps forward from 6 give 12.
        chooseIndex(a, R.id.settings_admin_etappe_lastWPChoose, 2); // und wieder später
        assertEquals("12", text(a, R.id.settings_admin_etappe_lastWP));
        assertEquals(Arrays.asList(3, 12), rankings());

        // Einzelzeitfahren: Prolog nach Startnummer, "... -> 1." vom Letzten zum Ersten,
        // "1. -> ... (nach Zeit)" mit den Zeitabständen: bei gleicher Gesamtzeit starten beide zugleich.
        select(a, R.id.settings_admin_etappe_kategoriespinner, 3);
        String[][] erste = {{"Anna Berg (0)", "Ben Koch (0)"}, {"Ben Koch (0)", "Anna Berg (0)"}, {"Anna Berg (0)", "Ben Koch (0)"}};
        for (int art = 0; art < 3; art++) {
            select(a, R.id.settings_admin_etappe_startliste_art, art);
            click(a, R.id.settings_admin_etappe_startliste_zeigen);
            ListAdapter start = dialog().getListView().getAdapter();
            assertEquals(Arrays.asList(erste[art]), Arrays.asList(((String[]) start.getItem(0))[2], ((String[]) start.getItem(1))[2]));
            // Start times are in column 4; only the by-time order gives both riders the same one.
            assertEquals(art == 2, ((String[]) start.getItem(0))[4].equals(((String[]) start.getItem(1))[4]));
            // Column 5 is the gap; the team without riders adds no extra gap.
            if (art == 0) assertEquals("+ 2:00", ((String[]) start.getItem(1))[5]); // keine Lücke für die Mannschaft ohne Fahrer
            dialog().dismiss();
        }
        back();
        reopenStage("Bergetappe (Ort 0 - Ort 3)");
        // The last chosen start list order survives closing and reopening.
        assertEquals("1. -> ... (nach Zeit)", selected(admin.get(), R.id.settings_admin_etappe_startliste_art));
    }

    /** Die Uhrzeit in der Zeile der Punkte-Liste von FragmentAdminRankings. */
    static TextView uhrzeit(Activity a, int row) {
        return list(a, R.id.rankings_admin_list).getView(row, null, a.findViewById(R.id.rankings_admin_list)).findViewById(R.id.simple_ranking_pointlist_uhrzeit);
    }

    @Test
    public void waypointTimesOfARiderRecordingCanBeChanged() throws Exception {
        gpx("berg.gpx", "Berg", 10);
        kml("berg.kml", "Bergetappe", "anfang", "offizieller_start", "sprint", "ende");
        ActivityStartMenu m = rundfahrten("anna@example.org");
        importTour(tourZip(m, "Tour A"));
        ActivityAdminRundfahrten a = open("Tour A");
        importStage(a, "berg.kml", "berg.gpx");
        // Die Etappen-Aufzeichnung eines Fahrers (20 km/h die Etappe entlang), ohne zugeordneten Fahrer.
        new TXTIO(a).writeCompressed(file("fahrt.txt"), fahrt(91, 0.0001, 2).compress());
        click(a, R.id.menu_admin_rundfahrt_rankings);
        AppDriver.menu(a, "Etappen-Aufzeichnung importieren");
        click(a, R.id.eaauswertungen_import);
        pick(a, "fahrt.txt");
        // The positive button assigns the recording to the logged-in user.
        button(AlertDialog.BUTTON_POSITIVE); // Fahrer: Anna Berg
        assertEquals("Etappen-Aufzeichnung erfolgreich importiert!", toast());
        back();

        AppDriver.menu(a, "Boni und Mali geben");
        String sprint = uhrzeit(a, 1).getText().toString();
        // This adds one hour, wrapping past midnight; for example, "23:59:10" becomes "00:59:10".
        String neu = String.format("%02d", (Integer.parseInt(sprint.substring(0, 2)) + 1) % 24) + sprint.substring(2);
        uhrzeit(a, 1).performClick();
        AppDriver.idle();
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("Echte Zeit", ((TextView) d.findViewById(R.id.change_time_settable_time_tv)).getText().toString());
        ((android.widget.NumberPicker) d.findViewById(R.id.change_time_h)).setValue(Integer.parseInt(neu.substring(0, 2)));
        // The new hour is kept when the dialog is dismissed, as the check after reopening shows.
        d.dismiss();
        AppDriver.idle();
        uhrzeit(a, 2).performClick();
        AppDriver.idle();
        d = ShadowDialog.getLatestDialog();
        click(d, R.id.change_time_no_time); // keine Zeit am Ziel
        d.dismiss();
        AppDriver.idle();
        a = reopen("Tour A", R.id.menu_admin_rundfahrt_rankings);
        AppDriver.menu(a, "Boni und Mali geben");
        assertEquals(neu, uhrzeit(a, 1).getText().toString());
        assertEquals("--:--:--", uhrzeit(a, 2).getText().toString());
    }
}
