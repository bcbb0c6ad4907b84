/*
 * Robolectric tests that drive the start menu's recording and route lists the way a user would.
 * Each file is written into the cache directory and served through the Docs provider, and pick
 * answers the activity's file-chooser request with that file's URI. Imports and exports report
 * through toasts, which the tests read back along with the list rows and the data the folderer has
 * saved. Exported files are imported again to show the points survive the round trip. openList
 * keeps the menu's controller in a field so a test can pause and resume the menu later. The server
 * test points the app at local tile and elevation servers through system properties and clears
 * them in finally.
 */
package priravik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.example.radiusgo.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import customviews.KarteFahren;
import customviews.Profil;
import datastructures.ZCurveTree;
import galriro.Aufzeichnung;
import galriro.Koordinate;
import galriro.Strecke;
import galriro.TileZXY;
import galriro.Waypoint;
import general.AppDriver;
import io.TilesMapper;
import menu_start.ActivityStartMenu;
import servers.ElevationServer;
import servers.TileServer;

/** Aufzeichnungen und Strecken aus dem Startmenü: Import, Ansicht, Bearbeiten, Export, Löschen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RecordingsRoutesTest {
    /** Spielt den Dokumentenanbieter: content://radiusgo.docs/Pfad, Typ nach Dateiendung. */
    public static class Docs extends ContentProvider {
        /**
         * Returning true marks the provider as loaded, so Robolectric can register it under its
         * authority.
         */
        @Override public boolean onCreate() { return true; }
        /**
         * Finds the MIME type from the URI path's extension and returns null for any extension not
         * in the table, for example an extensionless path.
         */
        @Override public String getType(Uri uri) {
            // Extensions and MIME types alternate: each even index holds an extension and the next
            // index holds its type.
            String[] types = {"txt", "text/plain", "csv", "text/comma-separated-values", "gpx", "application/gpx+xml",
                    "kml", "application/vnd.google-earth.kml+xml", "json", "application/json", "pdf", "application/pdf"};
            // Checks the path for the "." + extension suffix; for example ".../runde.gpx" matches
            // at i = 4 and returns application/gpx+xml.
            for (int i = 0; i < types.length; i += 2) if (uri.getPath().endsWith("." + types[i])) return types[i + 1];
            return null;
        }
        /**
         * The URI path is the absolute file path that doc appended after the authority, so the
         * file opens directly.
         */
        @Override public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // parseMode turns the requested mode string into flags, so exports can write to the
            // same kind of URI that imports read.
            return ParcelFileDescriptor.open(new File(uri.getPath()), ParcelFileDescriptor.parseMode(mode));
        }
        /**
         * Only getType and openFile do anything; the other provider operations return null or
         * zero.
         */
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public Uri insert(Uri u, ContentValues v) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    /**
     * Header of a tab-separated route file; callers add "R" rows with latitude, longitude and
     * altitude in this column order.
     */
    private static final String TXT_ROUTE = "type\tlatitude\tlongitude\taltitude (m)";
    /**
     * Four route points at latitude 48.0, 0.001° of longitude and 10 m of height apart; tests
     * reuse them as lines or joined into one string and rewritten.
     */
    private static final String[] HUEGEL_GPX = {"<gpx><rte><name>Hügel</name>",
            "<rtept lat=\"48.0\" lon=\"9.0\"><ele>300</ele></rtept>", "<rtept lat=\"48.0\" lon=\"9.001\"><ele>310</ele></rtept>",
            "<rtept lat=\"48.0\" lon=\"9.002\"><ele>320</ele></rtept>", "<rtept lat=\"48.0\" lon=\"9.003\"><ele>330</ele></rtept>", "</rte></gpx>"};

    /**
     * The provider is registered before each test so the content URIs built by doc resolve to
     * files.
     */
    @Before
    public void setUp() {
        Robolectric.setupContentProvider(Docs.class, "radiusgo.docs");
    }

    /**
     * Builds a content URI for a cache file; when no lines are given, the file is left as it is so
     * the name can serve as an export target or as an earlier export to import again.
     */
    private static Uri doc(String name, String... lines) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        // Files.write replaces any earlier content of a file with the same name.
        if (lines.length > 0) Files.write(file.toPath(), Arrays.asList(lines));
        // Authority followed by the absolute path, which Docs.openFile turns back into the file.
        return Uri.parse("content://radiusgo.docs" + file.getAbsolutePath());
    }

    /** Beantwortet den gerade geöffneten Dateiauswahldialog mit der Datei. */
    private static void pick(Activity activity, Uri uri) {
        // Takes the intent the activity started for a result (the file chooser) so the reply
        // reaches the activity's result handler.
        Intent asked = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(asked, Activity.RESULT_OK, new Intent().setData(uri));
        // Idling lets the import or export that the result starts run to its toast before the
        // caller asserts.
        AppDriver.idle();
    }

    private static void click(View view) {
        // Every click is followed by idling, so work posted to the main looper has finished before
        // the next step.
        view.performClick();
        AppDriver.idle();
    }

    private static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        // Looks the view up from the decor view, so any view in the activity's window is found.
        return text(activity.getWindow().getDecorView(), id);
    }

    private static void confirm() {
        // Presses the positive button of the dialog shown last, so it must be called while the
        // dialog in question is the latest one.
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
    }

    private static String toast() {
        // Imports and exports report their result only through toasts, so the latest toast text is
        // what the tests compare.
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Set by openList; routeRoundTrip pauses and resumes this menu so the list shows the route
     * edited in another activity.
     */
    private ActivityController<ActivityStartMenu> menuController;

    /** Meldet an und öffnet im Startmenü unter "Fahren" die Liste; der Controller spielt später die Rückkehr zur Liste. */
    private ActivityStartMenu openList(String entry) {
        // setup runs the create, start and resume steps for a start menu built from the intent of
        // the menu that AppDriver signed in.
        menuController = Robolectric.buildActivity(ActivityStartMenu.class, AppDriver.startMenu("anna@example.org").getIntent()).setup();
        ActivityStartMenu menu = menuController.get();
        AppDriver.menu(menu, "Fahren");
        AppDriver.menu(menu, entry);
        return menu;
    }

    /** "Neu" in der Liste und die Datei im Auswahldialog; gibt die Meldung zurück. */
    private static String importFile(ActivityStartMenu menu, String name, String... lines) throws Exception {
        // "Neu" opens the chooser, and pick answers it with the new file.
        click(menu, R.id.list_admin_neu);
        pick(menu, doc(name, lines));
        // If an import showed no toast, this returns whatever toast came before it.
        return toast();
    }

    /**
     * Builds every row view through the adapter with no view to reuse, so rows count even when the
     * list is not laid out on screen.
     */
    private static List<String> rows(Activity activity) {
        ListView list = activity.findViewById(R.id.list_admin_list);
        List<String> ret = new ArrayList<>();
        // Reads the row's text view, e.g. "Hügel ( - )" for a route with no from or to place.
        for (int i = 0; i < list.getAdapter().getCount(); i++) ret.add(text(list.getAdapter().getView(i, null, list), R.id.simple_text_text));
        return ret;
    }

    /** Tippt auf die Zeile, die mit dem Text beginnt: einmal wählt sie aus, ein zweites Mal öffnet sie. */
    private static void tapRow(Activity activity, String prefix, int times) {
        // Only the first row that starts with the prefix is tapped; with no match, the error lists
        // every row.
        ListView list = activity.findViewById(R.id.list_admin_list);
        List<String> rows = rows(activity);
        for (int i = 0; i < rows.size(); i++)
            if (rows.get(i).startsWith(prefix)) {
                // The position is also passed as the item id; taps follow each other with no
                // idling between them.
                for (int k = 0; k < times; k++) list.performItemClick(null, i, i);
                AppDriver.idle();
                return;
            }
        throw new AssertionError("Keine Zeile '" + prefix + "' in " + rows);
    }

    private static ActivityController<SettingsAdminStrecke> openRoute(ActivityStartMenu menu, String prefix) {
        tapRow(menu, prefix, 2);
        // The detail activity is built by hand from the intent the menu started.
        ActivityController<SettingsAdminStrecke> c = Robolectric.buildActivity(SettingsAdminStrecke.class, shadowOf(menu).getNextStartedActivity()).setup();
        AppDriver.idle();
        return c;
    }

    /** Export-Knopf, Zieldatei im Dialog, Punktzahl bestätigen; gibt die geschriebenen Zeilen zurück. */
    private static List<String> export(Activity activity, int button, String file, String maxPoints) throws Exception {
        click(activity, button);
        Uri out = doc(file);
        pick(activity, out);
        // Replaces whatever the point-count field holds before confirming.
        if (maxPoints != null) ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_export_pointfile_value)).setText(maxPoints);
        confirm();
        // The written file sits at the path part of the content URI.
        return Files.readAllLines(new File(out.getPath()).toPath());
    }

    private static void draw(Activity activity) {
        View root = activity.getWindow().getDecorView();
        // Drawing into a bitmap the size of the window makes the custom views run their drawing
        // code under the native graphics mode.
        root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    /**
     * Writes each point as lat/lon/alt, adding /time for trackpoints, each followed by a space,
     * e.g. "48.0/9.0/300 "; onlyOriginal keeps waypoints marked original and needs a list of
     * Waypoints for the cast.
     */
    private static String points(List<? extends Koordinate> koos, boolean onlyOriginal) {
        StringBuilder sb = new StringBuilder();
        for (Koordinate k : koos)
            if (!onlyOriginal || ((Waypoint) k).original)
                sb.append(k.getLat()).append('/').append(k.getLon()).append('/').append(k.getAlt())
                        .append(k instanceof galriro.Trackpoint ? "/" + ((galriro.Trackpoint) k).getTime() : "").append(' ');
        return sb.toString();
    }

    private static int countRoutes(ActivityStartMenu menu, String originals) {
        int n = 0;
        // Counts saved routes whose original waypoints give exactly this string, no matter their
        // name.
        for (Strecke s : menu.folderer.ladeAlleStreckenSettings(menu.getMyVM().userProfil)) if (points(s.waypoints, true).equals(originals)) n++;
        return n;
    }

    @Test
    public void recordingRoundTrip() throws Exception {
        // Three imports succeed, one per format; the GPX file with neither track nor route adds no
        // row, so three rows remain.
        ActivityStartMenu menu = openList("Aufzeichnungen");
        assertEquals("Aufzeichnungs-Upload erfolgreich!", importFile(menu, "fahrt.txt", "type\ttime\tlatitude\tlongitude\taltitude (m)",
                "T\t2024-05-01T10:00:00+0000\t49.0\t8.0\t100", "T\t2024-05-01T10:00:10+0000\t49.001\t8.0\t110"));
        assertEquals("Aufzeichnungs-Upload erfolgreich!", importFile(menu, "runde.gpx", "<gpx><trk><name>Runde</name><trkseg>",
                "<trkpt lat=\"48.0\" lon=\"9.0\"><ele>300</ele><time>2024-05-02T08:00:00Z</time></trkpt>",
                "<trkpt lat=\"48.001\" lon=\"9.0\"><ele>310</ele><time>2024-05-02T08:00:10Z</time></trkpt>",
                "<trkpt lat=\"48.002\" lon=\"9.0\"><ele>320</ele><time>2024-05-02T08:00:20Z</time></trkpt>", "</trkseg></trk></gpx>"));
        assertEquals("Aufzeichnungs-Upload erfolgreich!", importFile(menu, "fahrt.csv", "pos,\"lat\",\"lon\",\"alt\",\"time\"",
                "1,\"47.0\",\"7.0\",\"200\",\"2024-05-03T09:00:00+0000\"", "2,\"47.001\",\"7.0\",\"215\",\"2024-05-03T09:00:10+0000\""));
        assertEquals("Weder Tracks noch Routen!", importFile(menu, "leer.gpx", "<gpx></gpx>"));
        assertEquals(3, rows(menu).size());

        // Eine Notiz, wie sie der Fahrbildschirm an der Aufzeichnung speichert.
        Aufzeichnung runde = null;
        // Looks the saved recording up by name; with more than one match, the last one wins.
        for (Aufzeichnung x : menu.folderer.ladeAlleAufzeichnungenSettings(menu.getMyVM().userProfil)) if (x.name.equals("Runde")) runde = x;
        Aufzeichnung.Kommentar kommentar = new Aufzeichnung.Kommentar();
        kommentar.comment = "Baustelle";
        // Trackpoint 1 is the second fix (48.001, 310 m); the list row and the jump after tapping
        // it below both depend on this.
        kommentar.tpIndex = 1;
        runde.kommentare.add(kommentar);
        // Saving the note before the detail opens lets the activity load it with the recording.
        menu.folderer.updateAufzeichnungSettings(menu.getMyVM().userProfil, runde);

        // The first tap selects the row and the second opens the recording.
        tapRow(menu, "Runde", 2);
        Activity a = AppDriver.nextActivity(menu, SettingsAdminAufzeichnung.class);
        draw(a);
        // Two steps of 0.001° latitude are about 2 × 111 m, shown as "0,22" km with a decimal
        // comma; heights 300 to 320 give 20 m up; fixes at :00 and :20 give 20 s.
        assertEquals("0,22", text(a, R.id.choose_wptp_abschnittDist));
        assertEquals("300", text(a, R.id.choose_wptp_abschnittMinAlt));
        assertEquals("320", text(a, R.id.choose_wptp_abschnittMaxAlt));
        assertEquals("20", text(a, R.id.choose_wptp_abschnittAltUp));
        assertEquals("000:00:20", text(a, R.id.choose_wptp_abschnittTime));
        // The map centres on the middle fix, 48.001.
        assertEquals(48.001, ((KarteFahren) a.findViewById(R.id.choose_wptp_karte)).middle.getLat(), 1e-9);
        // Sprung "Distanz / Max." geht bis zum letzten Trackpunkt, nicht nur 3 m weit.
        ((Spinner) a.findViewById(R.id.choose_wptp_jump_type)).setSelection(2);
        AppDriver.idle();
        ((Spinner) a.findViewById(R.id.choose_wptp_jump_dist)).setSelection(5);
        click(a, R.id.choose_wptp_next_wp);
        // After the jump, the profile's current index is 2, the last of the three trackpoints.
        assertEquals(2, ((Profil) a.findViewById(R.id.choose_wptp_profil)).actIndex);
        assertEquals("526.7", text(a, R.id.choose_wptp_abschnittFaktorAvg)); // Faktor in %, nicht als km/h
        ListView kommentare = a.findViewById(R.id.settings_admin_aufzeichnung_kommentare);
        // The note's row gives its distance from the start: one 0.001° step of latitude is about
        // 0,11 km.
        assertTrue(text(kommentare.getAdapter().getView(0, null, kommentare), R.id.simple_text_text).startsWith("Baustelle (0,11 km"));
        // Tapping the note moves the selection to trackpoint 1, whose height 310 and index 1 the
        // next lines check.
        kommentare.performItemClick(null, 0, 0);
        assertEquals("310", text(a, R.id.choose_wptp_alt));
        assertEquals(1, ((Profil) a.findViewById(R.id.choose_wptp_profil)).actIndex);

        // KML lists longitude, latitude and height, so 9.0,48.0,300 is the first fix.
        assertTrue(export(a, R.id.settings_admin_aufzeichnung_exportKML, "runde.kml", null)
                .contains("<coordinates>9.0,48.0,300 9.0,48.001,310 9.0,48.002,320</coordinates>"));
        // Each format is exported from the open detail activity and then imported again through
        // the menu's list.
        for (String file : new String[]{"runde_export.gpx", "runde_export.csv", "runde_export.txt"}) {
            int button = file.endsWith("gpx") ? R.id.settings_admin_aufzeichnung_exportGPX
                    : file.endsWith("csv") ? R.id.settings_admin_aufzeichnung_exportCSV : R.id.settings_admin_aufzeichnung_exportPlainText;
            export(a, button, file, null);
            assertEquals("Die Aufzeichnung wurde erfolgreich exportiert!", toast());
            click(menu, R.id.list_admin_neu);
            pick(menu, doc(file));
            // The file name is the assertion message, so a failure names the format.
            assertEquals(file, "Aufzeichnungs-Upload erfolgreich!", toast());
        }
        int same = 0;
        for (Aufzeichnung x : menu.folderer.ladeAlleAufzeichnungenSettings(menu.getMyVM().userProfil))
            if (points(x.trackpoints, false).equals(points(runde.trackpoints, false))) same++;
        // The original and its three imported copies have identical points, times included: 4.
        assertEquals(4, same);

        // One tap only selects the row, so the delete button acts on it.
        tapRow(menu, "Runde", 1);
        click(menu, R.id.list_admin_del);
        confirm();
        assertEquals("Die Aufzeichnung Runde wurde gelöscht!", toast());
        // Three imports plus three copies, minus the deleted one, leave five rows; none holds
        // "Runde", so the copies are listed under other names.
        assertEquals(5, rows(menu).size());
        assertFalse(rows(menu).toString().contains("Runde"));
    }

    @Test
    public void routeRoundTrip() throws Exception {
        ActivityStartMenu menu = openList("Strecken");
        // The TXT route has no name and is listed as "Importierte Strecke".
        assertEquals("Strecken-Upload erfolgreich!", importFile(menu, "gerade.txt", TXT_ROUTE,
                "R\t49.0\t8.0\t100", "R\t49.001\t8.0\t105", "R\t49.002\t8.0\t110", "R\t49.003\t8.0\t100"));
        assertEquals("Strecken-Upload erfolgreich!", importFile(menu, "huegel.gpx", HUEGEL_GPX));
        // KML-Koordinaten stehen oft zeilenweise statt durch Leerzeichen getrennt.
        assertEquals("Strecken-Upload erfolgreich!", importFile(menu, "zeilen.kml", "<kml><Placemark><name>Zeilen</name><LineString><coordinates>",
                "8.0,49.0,100", "8.001,49.0,105", "8.002,49.0,110", "8.003,49.0,100", "</coordinates></LineString></Placemark></kml>"));
        // With no from or to place, each row shows its name followed by "( - )".
        assertTrue(rows(menu).containsAll(Arrays.asList("Importierte Strecke ( - )", "Hügel ( - )", "Zeilen ( - )")));

        ActivityController<SettingsAdminStrecke> c = openRoute(menu, "Hügel");
        SettingsAdminStrecke a = c.get();
        // Three steps of 0.001° longitude at latitude 48 are about 3 × 74 m, shown as "0,22";
        // heights 300 to 330 give 30 m up.
        assertEquals("0,22", text(a, R.id.choose_wptp_abschnittDist));
        assertEquals("30", text(a, R.id.choose_wptp_abschnittAltUp));
        int[] fields = {R.id.settings_admin_strecke_name, R.id.settings_admin_strecke_von, R.id.settings_admin_strecke_nach,
                R.id.settings_admin_strecke_startort, R.id.settings_admin_strecke_endort, R.id.settings_admin_strecke_beschreibung};
        String[] values = {"Hügelrunde", "Adorf", "Bdorf", "Markt", "Kirche", "Schöne Runde"};
        // Fills the name, from place, to place, start place, end place and description fields in
        // this order.
        for (int i = 0; i < fields.length; i++) AppDriver.type(a, fields[i], values[i]);
        // The route activity is closed, then the menu is paused and resumed; the row then shows
        // the new name with from and to place.
        c.pause().stop().destroy();
        menuController.pause().resume();
        assertTrue(rows(menu).contains("Hügelrunde (Adorf - Bdorf)"));

        // Opening the renamed route again shows every typed value, so the edits were saved.
        c = openRoute(menu, "Hügelrunde");
        a = c.get();
        for (int i = 0; i < fields.length; i++) assertEquals(values[i], text(a, fields[i]));
        // Later checks count saved routes by these original points.
        String originals = points(a.getMyVM().fullStrecke.waypoints, true);
        assertEquals("48.0/9.0/300 48.0/9.001/310 48.0/9.002/320 48.0/9.003/330 ", originals);
        List<String> json = export(a, R.id.settings_admin_strecke_exportJSON, "huegel.json", null);
        // Each point becomes one object with its index as description.
        assertEquals("[{\"lat\": 48.0, \"lng\": 9.0, \"description\": \"0\", \"color\": \"black\"}, {\"lat\": 48.0, \"lng\": 9.001, \"description\": \"1\", \"color\": \"black\"}, "
                + "{\"lat\": 48.0, \"lng\": 9.002, \"description\": \"2\", \"color\": \"black\"}, {\"lat\": 48.0, \"lng\": 9.003, \"description\": \"3\", \"color\": \"black\"}]", json.get(0));
        assertEquals("Die Strecke wurde erfolgreich exportiert!", toast());
        // Weniger Punkte als die Strecke hat: Douglas-Peucker behält Anfang, Ende und den am weitesten abweichenden Punkt.
        assertEquals(3, export(a, R.id.settings_admin_strecke_exportJSON, "huegel3.json", "3").get(0).split("\\{").length - 1);
        // A limit of 0 writes an empty array.
        assertEquals("[]", export(a, R.id.settings_admin_strecke_exportJSON, "huegel0.json", "0").get(0));
        // Leeres Punktfeld: kein Absturz, nichts exportiert
        click(a, R.id.settings_admin_strecke_exportJSON);
        pick(a, doc("leer.json"));
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_export_pointfile_value)).setText("");
        confirm();
        assertEquals("Bitte eine gültige Zahl eingeben!", toast());
        String[] files = {"huegel_export.gpx", "huegel_export.kml", "huegel_export.csv", "huegel_export.txt"};
        int[] buttons = {R.id.settings_admin_strecke_exportGPX, R.id.settings_admin_strecke_exportKML,
                R.id.settings_admin_strecke_exportCSV, R.id.settings_admin_strecke_exportPlainText};
        // The JSON files are not imported again; only these four formats are.
        for (int i = 0; i < files.length; i++) export(a, buttons[i], files[i], null);
        c.pause().stop().destroy();
        for (String file : files) {
            click(menu, R.id.list_admin_neu);
            pick(menu, doc(file));
            assertEquals(file, "Strecken-Upload erfolgreich!", toast());
        }
        // The edited route plus four imported copies all keep the four original points: 5.
        assertEquals(5, countRoutes(menu, originals));

        // The prefix with "(Adorf" matches the edited route's row, which shows its from and to
        // place.
        tapRow(menu, "Hügelrunde (Adorf", 1);
        click(menu, R.id.list_admin_del);
        confirm();
        assertEquals("Die Strecke Hügelrunde wurde gelöscht!", toast());
        // Deleting one of the five leaves four routes with these points.
        assertEquals(4, countRoutes(menu, originals));
        assertFalse(rows(menu).contains("Hügelrunde (Adorf - Bdorf)"));

        // Auf dem Äquator liegen alle Zwischenpunkte genau auf der Sehne: Douglas-Peucker darf nicht endlos rekursieren.
        importFile(menu, "aequator.gpx", String.join("", HUEGEL_GPX).replace("Hügel", "Äquator").replace("48.0", "0.0"));
        // Opens the equator route and exports it with a limit of three points.
        assertEquals(3, export(openRoute(menu, "Äquator").get(), R.id.settings_admin_strecke_exportJSON, "aequator.json", "3").get(0).split("\\{").length - 1);
    }

    @Test
    public void streetTypesSplitAndMergeAndSectionsBecomeRoutes() throws Exception {
        ActivityStartMenu menu = openList("Strecken");
        // Route with four original points; the waypoint numbers below show that original k is
        // waypoint 2k, with one added waypoint between neighbours.
        importFile(menu, "huegel.gpx", HUEGEL_GPX);
        ActivityController<SettingsAdminStrecke> c = openRoute(menu, "Hügel");
        SettingsAdminStrecke a = c.get();
        // List of street-type sections shown by the route activity.
        ListView types = a.findViewById(R.id.settings_admin_strecke_streettype_list);

        // Waldweg von Originalpunkt 1 (Wegpunkt 2) bis Originalpunkt 2 (Wegpunkt 4) teilt den Abschnitt <Kein>.
        click(a, R.id.settings_admin_strecke_streettype_add);
        // The section dialog is a fragment found by its tag; its view holds the type spinner and
        // the controls that move the section's ends.
        View dialog = ((DialogFragment) a.getSupportFragmentManager().findFragmentByTag("chooseStreetAbschnittDialog")).getView();
        ((Spinner) dialog.findViewById(R.id.dialog_choose_street_abschnitt_spinner)).setSelection(Strecke.WayTypeAbschnitt.TYPE_WALD);
        click(dialog.findViewById(R.id.choose_wptp_next_wp));
        click(dialog.findViewById(R.id.choose_wptp_index_second));
        click(dialog.findViewById(R.id.choose_wptp_prev_index));
        click(dialog.findViewById(R.id.dialog_choose_street_abschnitt_abschnitt));
        // Confirming the dialog's section button inserts the section.
        assertEquals("Der neue Abschnitt wurde erfolgreich eingefügt!", toast());
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < types.getAdapter().getCount(); i++) {
            View row = types.getAdapter().getView(i, null, types);
            // Each row reads "<type> <start>", e.g. "Waldweg ab: 2".
            shown.add(text(row, R.id.simple_streettype_name) + " " + text(row, R.id.simple_streettype_abschnitt));
        }
        // The new section splits the one "<Kein>" section into three, starting at waypoints 0, 2
        // and 4.
        assertEquals(Arrays.asList("<Kein> ab: 0", "Waldweg ab: 2", "<Kein> ab: 4"), shown);

        // Den Abschnitt antippen wählt ihn auf der Karte; Trimmen und Umkehren speichern neue Strecken.
        types.performItemClick(null, 1, 1);
        click(a, R.id.settings_admin_strecke_trim);
        assertEquals("Die getrimmte Strecke wurde abgespeichert!", toast());
        click(a, R.id.settings_admin_strecke_invert);
        assertEquals("Die invertierte Strecke wurde abgespeichert!", toast());
        // Ein Ende zwischen Originalpunkten (Wegpunkt 3): die offene Strecke behält ihre vier Originalpunkte
        click(a, R.id.choose_wptp_index_second);
        click(a, R.id.choose_wptp_prev_index);
        click(a, R.id.settings_admin_strecke_trim);
        // The route still open is unchanged and exports its four original points.
        assertEquals(4, export(a, R.id.settings_admin_strecke_exportJSON, "huegel.json", null).get(0).split("\\{").length - 1);

        // Entfernen verschmilzt die gleichen Nachbarn wieder zu einem Abschnitt.
        types.performItemClick(null, 1, 1);
        click(a, R.id.settings_admin_strecke_streettype_remove);
        assertEquals(1, types.getAdapter().getCount());
        // Closing the activity before loading the saved routes below.
        c.pause().stop().destroy();

        List<String> names = new ArrayList<>();
        for (Strecke s : menu.folderer.ladeAlleStreckenSettings(menu.getMyVM().userProfil)) {
            names.add(s.name);
            // Waypoints 2 to 4 of the trimmed copy are original 1, the added midpoint (9.0015,
            // height 315 between 310 and 320) and original 2.
            if (s.name.equals("Hügel (getrimmt: 2 - 4)")) assertEquals("48.0/9.001/310 48.0/9.0015/315 48.0/9.002/320 ", points(s.waypoints, false));
            // Trimmed at waypoint 3, the copy keeps the added midpoint as its last point, and it
            // now counts as original.
            if (s.name.equals("Hügel (getrimmt: 2 - 3)")) assertEquals("48.0/9.001/310 48.0/9.0015/315 ", points(s.waypoints, true));
            // The inverted copy has the four original points in reverse order.
            if (s.name.endsWith("(invertiert)")) assertEquals("48.0/9.003/330 48.0/9.002/320 48.0/9.001/310 48.0/9.0/300 ", points(s.waypoints, true));
            // The source route keeps the single merged section.
            if (s.name.equals("Hügel")) assertEquals(1, s.wayTypes.size());
        }
        // Natural ordering puts "Hügel" before its suffixed copies.
        names.sort(null);
        assertEquals(Arrays.asList("Hügel", "Hügel (getrimmt: 2 - 3)", "Hügel (getrimmt: 2 - 4)", "Hügel (invertiert)"), names);
    }

    @Test
    public void importRefusesFilesWithoutUsablePointsWithTheirMessage() throws Exception {
        ActivityStartMenu menu = openList("Aufzeichnungen");
        // doc creates no file when no lines are given, so the empty file is made here.
        new File(RuntimeEnvironment.getApplication().getCacheDir(), "leer.txt").createNewFile();
        assertEquals("Inhalte nicht lesbar!", importFile(menu, "leer.txt"));
        // The ".pdf" extension gives a MIME type that the import does not accept.
        assertEquals("Kein gültiges Dateiformat!", importFile(menu, "bild.pdf", "%PDF"));
        // The header names its columns "lat" and "lon" instead of "latitude" and "longitude", so
        // the import finds no latitude column.
        assertEquals("Keine Spalte der Kategorie 'latitude'", importFile(menu, "ohne.txt", "type\tlat\tlon", "T\t49.0\t8.0"));
        // The CSV header has "lng" where the import looks for "lon".
        assertEquals("Keine Spalte der Kategorie 'lon'", importFile(menu, "ohne.csv", "pos,\"lat\",\"lng\"", "1,\"49.0\",\"8.0\""));
        // The message quotes the first data line that fails to parse, here because of the latitude
        // "x".
        assertEquals("Der 1. Punkt: '1,\"x\",\"8.0\",\"1\",\"2024-05-01T10:00:00+0000\"' kann nicht interpretiert werden!",
                importFile(menu, "kaputt.csv", "pos,\"lat\",\"lon\",\"alt\",\"time\"", "1,\"x\",\"8.0\",\"1\",\"2024-05-01T10:00:00+0000\""));
        // An unclosed document cannot be parsed as XML.
        assertEquals("Die Datei kann nicht im XML-Format interpretiert werden!", importFile(menu, "kaputt.gpx", "<gpx><trk>"));
        // Punkte näher als 3 m fallen weg; übrig bleibt einer.
        assertEquals("Zu wenig gültige Punkte (<2)!", importFile(menu, "stand.txt", "type\ttime\tlatitude\tlongitude\taltitude (m)",
                "T\t2024-05-01T10:00:00+0000\t49.0\t8.0\t100", "T\t2024-05-01T10:00:10+0000\t49.00001\t8.0\t100"));
        // Rückwärts laufende Zeiten machen aus dem Track eine Strecke, also keine Aufzeichnung.
        assertEquals("Keine Aufzeichnungen vorhanden!", importFile(menu, "rueckwaerts.gpx", "<gpx><trk><trkseg>",
                "<trkpt lat=\"48.0\" lon=\"9.0\"><time>2024-05-02T08:00:10Z</time></trkpt>", "<trkpt lat=\"48.001\" lon=\"9.0\"><time>2024-05-02T08:00:00Z</time></trkpt>",
                "<trkpt lat=\"48.002\" lon=\"9.0\"><time>2024-05-02T08:00:20Z</time></trkpt>", "<trkpt lat=\"48.003\" lon=\"9.0\"><time>2024-05-02T08:00:30Z</time></trkpt>",
                "</trkseg></trk></gpx>"));
        // None of the refused files added a row.
        assertTrue(rows(menu).isEmpty());

        // Back to the submenu, then into the route list, where route rules apply.
        menu.getOnBackPressedDispatcher().onBackPressed();
        AppDriver.idle();
        AppDriver.menu(menu, "Strecken");
        // Two route rows are fewer than the four required.
        assertEquals("Anzahl der Koordinaten zu klein (< 4)!", importFile(menu, "kurz.txt", TXT_ROUTE, "R\t49.0\t8.0\t1", "R\t49.001\t8.0\t1"));
        // A CSV file with times is taken as a recording, so the route list gets nothing from it.
        assertEquals("Keine Strecken vorhanden!", importFile(menu, "fahrt.csv", "pos,\"lat\",\"lon\",\"alt\",\"time\"",
                "1,\"47.0\",\"7.0\",\"200\",\"2024-05-03T09:00:00+0000\"", "2,\"47.001\",\"7.0\",\"215\",\"2024-05-03T09:00:10+0000\""));
        // The route list stays empty as well.
        assertTrue(rows(menu).isEmpty());
    }

    @Test
    public void recordingImportShiftsOrDropsFixesWithRepeatedTimes() throws Exception {
        ActivityStartMenu menu = openList("Aufzeichnungen");
        // Gleiche Zeit mit Luft zum nächsten Punkt: eine Sekunde später; ohne Luft: der Punkt fällt weg.
        importFile(menu, "zeiten.txt", "type\ttime\tlatitude\tlongitude\taltitude (m)",
                "T\t2024-05-01T10:00:00+0000\t49.0\t8.0\t100", "T\t2024-05-01T10:00:10+0000\t49.001\t8.0\t110",
                "T\t2024-05-01T10:00:10+0000\t49.002\t8.0\t120", "T\t2024-05-01T10:00:20+0000\t49.003\t8.0\t130",
                "T\t2024-05-01T10:00:20+0000\t49.004\t8.0\t140", "T\t2024-05-01T10:00:21+0000\t49.005\t8.0\t150");
        // Expected times are offsets from t0, the first fix's time in epoch seconds.
        long t0 = 1714557600L;
        // Offsets 0, 10, 10, 20, 20, 21: the second 10 becomes 11 because the next fix is at 20;
        // the second 20 would have to become 21, which the next fix already has, so that fix at
        // 49.004 is dropped.
        assertEquals("49.0/8.0/100/" + t0 + " 49.001/8.0/110/" + (t0 + 10) + " 49.002/8.0/120/" + (t0 + 11) + " 49.003/8.0/130/" + (t0 + 20)
                + " 49.005/8.0/150/" + (t0 + 21) + " ", points(menu.folderer.ladeAlleAufzeichnungenSettings(menu.getMyVM().userProfil).get(0).trackpoints, false));
    }

    /** Wartet auf die Arbeit im Hintergrund, bis deren Abschlussmeldung über den Hauptlooper kommt. */
    private static void awaitToast(String text) throws InterruptedException {
        // Polls for up to 60 s of wall time, idling the main looper and then sleeping 50 ms each
        // round; a matching toast shown before the call ends the wait at once.
        for (long end = System.currentTimeMillis() + 60000; System.currentTimeMillis() < end; Thread.sleep(50)) {
            AppDriver.idle();
            if (text.equals(toast())) return;
        }
        // The error quotes the last toast seen, which tells a failure message apart from no
        // message.
        throw new AssertionError("Keine Meldung '" + text + "', zuletzt: " + toast());
    }

    @Test
    public void tilesAndHeightsOfARouteComeFromTheServers() throws Exception {
        // Local servers stand in for the map and height services; the properties set next are how
        // the app finds their base URLs.
        TileServer tileServer = TileServer.start();
        ElevationServer elevationServer = ElevationServer.start();
        System.setProperty("radiusgo.tileServer", tileServer.getBaseUrl());
        System.setProperty("radiusgo.elevationServer", elevationServer.getBaseUrl());
        try {
            ActivityStartMenu menu = openList("Strecken");
            // Four corners of a small square, about 33 m by 30 m, with heights 0 to 30 that the
            // height download replaces.
            importFile(menu, "platz.txt", TXT_ROUTE, "R\t47.9973\t8.9978\t0", "R\t47.9976\t8.9978\t10",
                    "R\t47.9976\t8.9982\t20", "R\t47.9973\t8.9982\t30");
            SettingsAdminStrecke a = openRoute(menu, "Importierte Strecke").get();
            Strecke strecke = a.getMyVM().fullStrecke;
            Koordinate start = strecke.waypoints.get(0);
            // Before any download, the mapper's first value for the route's start at zoom 15 is
            // -1; after the download it is 15.
            assertEquals(-1, new TilesMapper(a, 320, 300).update(a.folderer, a.getMyVM().userProfil, start, 15)[0], 0);

            click(a, R.id.settings_admin_strecke_loadtiles);
            // The download runs in the background, so the test waits for its completion toast.
            awaitToast("Alle Kartenteile wurden erfolgreich heruntergeladen!");
            ZCurveTree<TileZXY> needed = new ZCurveTree<>();
            // Collects the zoom-15 tiles the route's waypoints need into a Z-curve tree.
            Koordinate.getTilesNeeded(strecke.waypoints, 15, 300, needed);
            // Tiles are stored per user in a folder named after the hash code of the account's
            // e-mail, below the parent of the external files folder.
            File tiles = new File(a.getExternalFilesDir(null).getParent(), "Users/" + "anna@example.org".hashCode() + "/Tiles");
            // Each tile must exist as zoom/x/y.png; the tile's text is the failure message.
            for (TileZXY t : needed.getAll()) assertTrue(t.toString(), new File(tiles, t.zoom + "/" + t.x + "/" + t.y + ".png").isFile());
            assertTrue(new File(tiles, "1/0/0.png").isFile()); // gleicher Z-Wert wie 0/0/0
            assertEquals(15, new TilesMapper(a, 320, 300).update(a.folderer, a.getMyVM().userProfil, start, 15)[0], 0);
            // Drawing now runs the views' drawing code with the downloaded tiles on disk.
            draw(a);

            click(a, R.id.settings_admin_strecke_loadalts);
            awaitToast("Alle Höhendaten wurden erfolgreich heruntergeladen!");
            // Loads the saved copy so the test can compare the in-memory and stored heights.
            Strecke saved = menu.folderer.ladeStreckeSettings(menu.getMyVM().userProfil, strecke.streckeID);
            for (int i = 0; i < strecke.waypoints.size(); i++) {
                Waypoint w = strecke.waypoints.get(i);
                // Every waypoint's height is the server's height at its position, rounded, and the
                // saved route holds the same value.
                assertEquals(Math.round(ElevationServer.elevation(w.getLat(), w.getLon())), w.getAlt());
                assertEquals(w.getAlt(), saved.waypoints.get(i).getAlt());
            }
        } finally {
            // Runs even when an assertion fails, so the servers stop and the properties do not
            // reach other tests.
            tileServer.stop();
            elevationServer.stop();
            System.clearProperty("radiusgo.tileServer");
            System.clearProperty("radiusgo.elevationServer");
        }
    }
}
