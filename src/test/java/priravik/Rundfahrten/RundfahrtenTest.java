/*
 * Robolectric tests for the rider's view of a tour. baueRundfahrt writes a whole tour as organiser
 * olga through Folderer and zips it. DateiProvider then serves that zip, or another chosen file,
 * for every content URI that importiere returns from the document picker. The tests import the
 * tour as Rita and then read its settings, riders, teams, stages, rankings and exports, or drive a
 * ride to check the sprint announcement. Two tests check where a mountain climb starts and how bad
 * imports are handled. DateiProvider.file is static and must be set before importiere runs.
 */
package priravik.Rundfahrten;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.location.LocationManager;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.os.PowerManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileNotFoundException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Comparator;

import database.TmpTrackpoint;
import general.AppDriver;
import io.Folderer;
import io.Zippy;
import io.read_write.Compressable;
import io.read_write.TXTIO;
import menu_start.ActivityStartMenu;
import priravik.MainActivity;

import galriro.Aufzeichnung;
import galriro.Etappe;
import galriro.Fahrer;
import galriro.Koordinate;
import galriro.Mannschaft;
import galriro.Packages.KarenzPackage;
import galriro.Packages.PPPackage;
import galriro.Pointpoint;
import galriro.Rankings.EAAuswertung;
import galriro.Rankings.EtappenAufzeichnung;
import galriro.Rankings.WPRanking;
import galriro.Rundfahrt;
import galriro.Strecke;
import galriro.Trackpoint;
import galriro.UserProfil;

@RunWith(RobolectricTestRunner.class)
public class RundfahrtenTest {
    /**
     * Rita is both a rider in the built tour and the user who imports it.
     */
    private static final String RITA = "rita@example.org";

    /** Dokumentenanbieter für die gewählte Datei; der Typ folgt der Endung. */
    public static class DateiProvider extends ContentProvider {
        /**
         * The one file served for every URI, whatever its path. baueRundfahrt or the test itself
         * sets it.
         */
        static File file;
        @Override public boolean onCreate() { return true; }
        /**
         * Only the path's ending decides the type. "tour.zip" gets application/zip, and anything
         * else, such as "tour.txt", gets text/plain, which the import rejects.
         */
        @Override public String getType(Uri uri) { return uri.getPath().endsWith(".zip") ? "application/zip" : "text/plain"; }
        @Override public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // Opens the file read-only whatever mode is asked for.
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
        }
        /**
         * The remaining provider methods do nothing, because the import only needs the type and
         * the file.
         */
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public Uri insert(Uri u, ContentValues v) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    @Before
    public void setUp() {
        Robolectric.setupContentProvider(DateiProvider.class, "radiusgo.test");
    }

    /**
     * Die Veranstalterin legt eine Rundfahrt mit zwei Etappen über eine Strecke, den Teams Blau und Rot und
     * den Fahrern Rita (Blau), Ben und Carl (Rot) an, speichert deren Etappen-Aufzeichnungen, Auswertungen und
     * Wegpunkt-Rankings wie ActivityAdminRundfahrtenVM.addAufzeichnung und exportiert sie als Zip. Sekunden je Wegpunkt: Etappe 1 Rita 40, Ben 42, Carl 48 (über der Karenzzeit),
     * Etappe 2 Ben 40, Rita 41. Gibt Ritas Aufzeichnung der ersten Etappe zurück.
     */
    private static Aufzeichnung baueRundfahrt() {
        // The organiser's start menu supplies the Folderer and profile that all tour data is
        // written under.
        ActivityStartMenu orga = AppDriver.startMenu("olga@example.org");
        Folderer folderer = orga.folderer;
        UserProfil olga = orga.getMyVM().userProfil;

        ArrayList<Koordinate> koos = new ArrayList<>();
        // Five points, 0.005° of latitude apart at longitude 10, climbing from 200 to 240 m.
        for (int i = 0; i <= 4; i++) koos.add(new Koordinate(50.0 + 0.005 * i, 10.0, (short) (200 + 10 * i)));
        Strecke strecke = new Strecke();
        strecke.von = "Adorf";
        strecke.nach = "Bdorf";
        strecke.setWaypointsFirstTime(Strecke.erstelleWPsVonKoordinatenList(koos));

        Rundfahrt rundfahrt = new Rundfahrt(olga.eMail);
        rundfahrt.name = "Tour de Test";
        // Allows a team with a single rider, so Blau with only Rita can be ranked.
        rundfahrt.minAnzFahrerProTeam = 1;
        folderer.insertRundfahrt(olga, rundfahrt);
        Mannschaft[] teams = new Mannschaft[2];
        for (int m = 0; m < 2; m++) {
            teams[m] = new Mannschaft(rundfahrt.rundfahrtID);
            teams[m].name = m == 0 ? "Blau" : "Rot";
            teams[m].nummer = (short) (m + 1);
            folderer.insertMannschaft(olga, rundfahrt.rundfahrtID, teams[m]);
        }
        Fahrer[] fahrer = new Fahrer[3];
        String[][] namen = {{RITA, "Rita", "Rad"}, {"ben@example.org", "Ben", "Berg"}, {"carl@example.org", "Carl", "Cross"}};
        for (int f = 0; f < 3; f++) {
            UserProfil profil = new UserProfil();
            profil.eMail = namen[f][0];
            profil.vorname = namen[f][1];
            profil.nachname = namen[f][2];
            // Math.min(f, 1) puts Rita into Blau and both Ben and Carl into Rot.
            fahrer[f] = new Fahrer(profil, teams[Math.min(f, 1)].mannschaftID, false);
            // Rider numbers 1 to 3 and start numbers 11 to 13. The start numbers are the "(11)" to
            // "(13)" shown in rider labels.
            fahrer[f].rundfahrtFahrerNr = (short) (f + 1);
            fahrer[f].stnr = (short) (11 + f);
            folderer.insertFahrer(olga, rundfahrt.rundfahrtID, fahrer[f]);
        }

        // One row per stage, one column per rider (Rita, Ben, Carl), in seconds per waypoint gap.
        // A 0 means the rider has no recording for that stage, as with Carl on stage 2.
        int[][] sekundenJeWP = {{40, 42, 48}, {41, 40, 0}};
        Aufzeichnung ritasErste = null;
        for (int e = 0; e < 2; e++) {
            Etappe etappe = new Etappe(rundfahrt, strecke);
            etappe.name = "Etappe " + (e + 1);
            // Stage 2 starts 86,400 s, one day, after stage 1.
            etappe.startzeit = 1_700_000_000L + e * 86_400L;
            etappe.oswp = strecke.getSecondOriginalWP();
            // Two rankings: one at the official start and one at the last counted waypoint. Their
            // order has to match the rows of times below, which are indexed by k.
            etappe.wpRankings.add(new WPRanking(etappe.oswp));
            etappe.wpRankings.add(new WPRanking(etappe.lastWPToCount));
            folderer.insertEtappe(olga, rundfahrt.rundfahrtID, etappe);
            for (int f = 0; f < 3; f++) {
                if (sekundenJeWP[e][f] == 0) continue;
                Aufzeichnung a = new Aufzeichnung();
                a.type = 2;
                a.eMail = fahrer[f].eMail;
                a.rundfahrtID = rundfahrt.rundfahrtID;
                a.etappeID = etappe.etappeID;
                a.streckeID = etappe.streckeID;
                for (int w = 0; w < strecke.waypoints.size(); w++) {
                    Trackpoint tp = new Trackpoint(strecke.waypoints.get(w));
                    // Each waypoint is reached sekundenJeWP seconds after the last one. Example:
                    // Rita on stage 1 reaches waypoint 3 at the start time plus 120 s.
                    tp.setTime(etappe.startzeit + (long) w * sekundenJeWP[e][f]);
                    a.trackpoints.add(tp);
                }
                // Waypoint indices and derived track data are set before the recording is wrapped
                // and evaluated.
                Aufzeichnung.simulateAndSetWptpIndices(strecke, a, 0);
                a.initPathAndTrackInformation();
                if (e == 0 && f == 0) ritasErste = a;
                EtappenAufzeichnung ea = new EtappenAufzeichnung(a, fahrer[f]);
                EAAuswertung auswertung = new EAAuswertung(ea, etappe, etappe, fahrer[f]);
                folderer.insertEtappenAufzeichnung(olga, rundfahrt.rundfahrtID, etappe.etappeID, ea);
                folderer.insertEAAuswertung(olga, rundfahrt.rundfahrtID, etappe.etappeID, auswertung);
                // One row of times per waypoint ranking, in the same order as wpRankings. Each row
                // becomes a node with the rider number and two times.
                long[][] times = ea.getWPRankingTimes(etappe, etappe, auswertung);
                for (int k = 0; k < times.length; k++)
                    etappe.wpRankings.get(k).getAll().add(new WPRanking.WPRankingNode(fahrer[f].rundfahrtFahrerNr, true, times[k][0], times[k][1]));
            }
            // Sorting by time including distances makes each ranking's list order its finishing
            // order before the stage is saved.
            for (WPRanking w : etappe.wpRankings) w.getAll().sort(Comparator.comparingLong(WPRanking.WPRankingNode::getUhrzeitInklDists));
            folderer.updateEtappeSettingsLowRes(olga, rundfahrt.rundfahrtID, etappe);
        }
        // The zip goes into the export folder and doubles as the file the provider serves. Its
        // parent folders are created first.
        DateiProvider.file = new File(folderer.getExportRundfahrtenFile(), rundfahrt.rundfahrtID + ".zip");
        DateiProvider.file.getParentFile().mkdirs();
        Zippy.zip(folderer.getRundfahrtFile(olga, rundfahrt.rundfahrtID).getAbsolutePath(), DateiProvider.file.getAbsolutePath());
        return ritasErste;
    }

    /** Start-Menü → Organisation → Rundfahrten → Neu → importieren: wählt die Datei name im Dokumentenwähler. */
    private static void importiere(ActivityStartMenu menu, String name, int resultCode) {
        // Walks from the start menu to the tour list and presses new. It confirms the dialog, then
        // answers the picker with resultCode and a content URI ending in name. Two backs return to
        // the start menu.
        AppDriver.menu(menu, "Organisation");
        AppDriver.menu(menu, "Rundfahrten");
        klick(menu, R.id.list_admin_neu);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppDriver.idle();
        // The picker intent is the activity started for a result by the confirmed dialog.
        Intent picker = shadowOf(menu).getNextStartedActivityForResult().intent;
        shadowOf(menu).receiveResult(picker, resultCode, new Intent().setData(Uri.parse("content://radiusgo.test/" + name)));
        AppDriver.idle();
        zurueck(menu);
        zurueck(menu);
    }

    /**
     * Opens the tour from the riding menu and returns the activity started by the tap.
     */
    private static ActivityRundfahrten oeffne(ActivityStartMenu menu) {
        AppDriver.menu(menu, "Fahren");
        AppDriver.menu(menu, "Rundfahrten");
        AppDriver.tap(menu, R.id.list_list, "Tour de Test");
        return (ActivityRundfahrten) AppDriver.nextActivity(menu, ActivityRundfahrten.class);
    }

    private static void klick(Activity a, int id) {
        a.findViewById(id).performClick();
        AppDriver.idle();
    }

    private static void zurueck(Activity a) {
        ((androidx.activity.ComponentActivity) a).getOnBackPressedDispatcher().onBackPressed();
        AppDriver.idle();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Zeilen einer Liste (oder eines Spinners), je Zeile die Texte durch " | " getrennt. */
    private static ArrayList<String> zeilen(Activity a, int id) {
        AdapterView<?> list = a.findViewById(id);
        ArrayList<String> ret = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) ret.add(texte(list.getAdapter().getView(i, null, list)));
        return ret;
    }

    /**
     * Unlike the rankings helper, this one returns null for non-text views and keeps empty texts.
     * Example: "Cross, C (13)", "" and "Karenzzeit überschritten" give "Cross, C (13) |  |
     * Karenzzeit überschritten".
     */
    private static String texte(View v) {
        if (v instanceof TextView) return ((TextView) v).getText().toString();
        if (!(v instanceof ViewGroup)) return null;
        ArrayList<String> ret = new ArrayList<>();
        for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            String t = texte(((ViewGroup) v).getChildAt(i));
            if (t != null) ret.add(t);
        }
        return String.join(" | ", ret);
    }

    private static void waehle(Activity a, int spinnerId, String text) {
        ((Spinner) a.findViewById(spinnerId)).setSelection(zeilen(a, spinnerId).indexOf(text));
        AppDriver.idle();
    }

    /** Rankings: Etappe, Art und Wertung wählen; gibt die Zeilen "Fahrer | Platz | Zeit/Punkte" zurück. */
    private static ArrayList<String> ranking(Activity a, String etappe, String art, String wertung) {
        waehle(a, R.id.rankings_typ1_spinner, etappe);
        waehle(a, R.id.rankings_typ2_spinner, art);
        waehle(a, R.id.rankings_typ3_spinner, wertung);
        return zeilen(a, R.id.rankings_list);
    }

    /** Tippt auf den Export-Knopf und beantwortet den Dateiwähler; gibt die geschriebene Datei zurück. */
    private static File exportiere(Activity a, int id, String erfolg) {
        klick(a, id);
        // The file name includes the button id, so different exports in one test don't overwrite
        // each other.
        File out = new File(a.getCacheDir(), "export" + id);
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(out)));
        AppDriver.idle();
        // Checks the success toast before the file is handed back for reading.
        assertEquals(erfolg, ShadowToast.getTextOfLatestToast());
        return out;
    }

    @Test
    public void fahrerinImportiertRundfahrtUndSiehtEtappenFahrerTeamsPaketeUndRankings() {
        Aufzeichnung ritasErste = baueRundfahrt();
        ActivityStartMenu menu = AppDriver.startMenu(RITA);
        // Ihre eigene Aufzeichnung der ersten Etappe, wie die Fahrt sie gespeichert hat
        menu.folderer.insertAufzeichnung(menu.getMyVM().userProfil, ritasErste);
        importiere(menu, "tour.zip", Activity.RESULT_OK);
        assertEquals("Die Rundfahrt wurde erfolgreich importiert!", ShadowToast.getTextOfLatestToast());
        ActivityRundfahrten tour = oeffne(menu);
        TXTIO txtio = new TXTIO(tour);

        klick(tour, R.id.menu_admin_rundfahrt_settings);
        assertEquals("Tour de Test", text(tour, R.id.settings_rundfahrt_name));
        // Die Rundfahrt hat kein Regelwerk: eine Berührung der leeren Ansicht bleibt folgenlos.
        tour.findViewById(R.id.settings_rundfahrt_regelwerk).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        klick(tour, R.id.settings_rundfahrt_punkteverteilungen);
        assertEquals("Bergwertung - 4", text(tour, R.id.package_pp_typkat));
        File pp = exportiere(tour, R.id.package_pp_export, "Das Wertungspaket wurde erfolgreich exportiert!");
        // The exported scoring package decompresses back to a package with the built-in name.
        assertEquals("ppp_tda22.txt", Compressable.decompress(PPPackage.class, txtio.readCompressed(pp)).name);
        zurueck(tour);
        klick(tour, R.id.settings_rundfahrt_karenzzeiten);
        assertEquals("10", text(tour, R.id.package_karenz_kat1));
        File karenz = exportiere(tour, R.id.package_karenz_export, "Das Karenzzeitenpaket wurde erfolgreich exportiert!");
        assertEquals(10, Compressable.decompress(KarenzPackage.class, txtio.readCompressed(karenz)).prozentKat1, 0);
        zurueck(tour);
        zurueck(tour);

        klick(tour, R.id.menu_admin_rundfahrt_fahrer);
        waehle(tour, R.id.settings_fahrer_spinner, "Rita Rad (11)");
        assertEquals("Blau (1)", text(tour, R.id.settings_fahrer_mannschaft));
        // Rita wins stage 1 and leads overall.
        assertEquals("1", text(tour, R.id.settings_fahrer_siege));
        assertEquals("1", text(tour, R.id.settings_fahrer_gesamt_platz));
        zurueck(tour);
        klick(tour, R.id.menu_admin_rundfahrt_teams);
        waehle(tour, R.id.settings_mannschaft_teams, "Rot (2)");
        assertEquals("[Ben Berg (12), Carl Cross (13)]", zeilen(tour, R.id.settings_mannschaft_list).toString());
        // Rot is second in the team ranking.
        assertEquals("2.", text(tour, R.id.settings_mannschaft_platz));
        zurueck(tour);

        // Ohne Standortfreigabe fragt die Etappe erst danach
        AppDriver.tap(tour, R.id.menu_admin_rundfahrt_etappen_list, "Etappe 1 (Adorf - Bdorf)");
        // Without location permission a dialog is shown, and the tour menu fragment stays in
        // place.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(tour.getSupportFragmentManager().findFragmentById(android.R.id.content) instanceof FragmentMenuRundfahrt);
        ShadowDialog.getLatestDialog().dismiss();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        AppDriver.tap(tour, R.id.menu_admin_rundfahrt_etappen_list, "Etappe 1 (Adorf - Bdorf)");
        assertEquals("Gewertet", text(tour, R.id.settings_etappe_neutralstatus));
        assertTrue(text(tour, R.id.settings_etappe_my_starttime).endsWith(" Uhr (+ 0)"));
        assertEquals("[Bdorf]", zeilen(tour, R.id.settings_etappe_list).toString());
        // The exported recording matches Rita's stored one in stage id and point count.
        File eigene = exportiere(tour, R.id.settings_etappe_export, "Die Aufzeichnung wurde erfolgreich exportiert!");
        Aufzeichnung exportiert = Compressable.decompress(Aufzeichnung.class, txtio.readCompressed(eigene));
        assertEquals(ritasErste.etappeID, exportiert.etappeID);
        assertEquals(ritasErste.trackpoints.size(), exportiert.trackpoints.size());
        zurueck(tour);
        // Die zweite Etappe ist sie (hier) nicht gefahren: nichts zu exportieren
        AppDriver.tap(tour, R.id.menu_admin_rundfahrt_etappen_list, "Etappe 2 (Adorf - Bdorf)");
        // Rita has no stage-2 recording on her phone, so the export button is hidden.
        assertEquals(View.GONE, tour.findViewById(R.id.settings_etappe_export).getVisibility());
        zurueck(tour);

        // Rankings: zuerst der Gesamtstand nach der letzten gefahrenen Etappe
        klick(tour, R.id.menu_admin_rundfahrt_rankings);
        ArrayList<String> gesamt = zeilen(tour, R.id.rankings_list);
        // Rita: stage 1 is 24:00 minus 10 s = 23:50. Stage 2 is 41 × 48 − 12 × 40 = 1488 s = 24:48
        // minus 6 s = 24:42, so 48:32 in total. Ben: 25:36 − 6 s plus 24:00 − 10 s = 49:20, which
        // is 48 s more.
        assertEquals("Rad, R (11) | 1 | 000:48:32", gesamt.get(0));
        assertEquals("Berg, B (12) | 2 | + 48", gesamt.get(1));
        File rankingDatei = exportiere(tour, R.id.rankings_export, "Das Ranking wurde erfolgreich exportiert!");
        // The exported file's first line puts the place before the name.
        assertEquals("1 | Rad, R (11) | 000:48:32", txtio.getLines(rankingDatei).get(0));
    }

    @Test
    public void rankingsFolgenDenAufzeichnungen() {
        baueRundfahrt();
        ActivityStartMenu menu = AppDriver.startMenu(RITA);
        importiere(menu, "tour.zip", Activity.RESULT_OK);
        ActivityRundfahrten tour = oeffne(menu);
        klick(tour, R.id.menu_admin_rundfahrt_rankings);

        // Etappe 1: Zeit ab dem ersten am offiziellen Start, Zielbonus 10 s, 6 s, 4 s
        ArrayList<String> etappe1 = ranking(tour, "Etappe 1", "Etappe", "Gesamt");
        // Times run from the first rider at the official start. With 48 waypoint gaps to the
        // finish and the official start after 12, Rita needs 36 × 40 s = 24:00. Ben needs 48 × 42
        // − 12 × 40 = 1536 s = 25:36, 1:36 behind.
        assertEquals("[Rita Rad (11) | 1 | 000:24:00, Ben Berg (12) | 2 | + 1:36, Carl Cross (13) | 3 | + 6:24]", etappe1.subList(0, 3).toString());
        assertEquals("[Rad, R (11) | 1 | -10 s, Berg, B (12) | 2 | -6 s, Cross, C (13) | 3 | -4 s]", etappe1.subList(4, 7).toString());
        assertEquals("Ben Berg (12) | 1 | 000:24:00", ranking(tour, "Etappe 2", "Etappe", "Gesamt").get(0));
        // Gesamt mit Bonus; Carl lag über der Karenzzeit (10 %), die Rennleitung fuhr nicht: beide außer Wertung
        assertEquals("[Rad, R (11) | 1 | 000:23:50, Berg, B (12) | 2 | + 1:40, Cross, C (13) | (3) | (000:30:20), Berg, A (0) | (4) | ---:--:--]",
                ranking(tour, "Etappe 1", "Gesamt", "Gesamt").toString());
        // Carl's stage 1 takes 48 × 48 − 480 = 1824 s = 30:24, over 10 % above the winner's 24:00.
        // That puts him out on time, which is why he shows in brackets overall with 30:24 minus 4
        // s.
        assertTrue(ranking(tour, "Etappe 2", "Aufgabe", "Gesamt").contains("Cross, C (13) |  | Karenzzeit überschritten"));
        // Team-Etappenwertung: die Zeit des besten Fahrers jedes Teams (mindestens einer zählt)
        assertEquals("[Blau | 1 | 000:24:00, Rot | 2 | + 1:36]", ranking(tour, "Etappe 1", "Etappe", "Mannschaft").toString());
        assertEquals("[Rot | 1 | 000:24:00, Blau | 2 | + 48]", ranking(tour, "Etappe 2", "Etappe", "Mannschaft").toString());
        zurueck(tour);
        klick(tour, R.id.menu_admin_rundfahrt_fahrer);
        waehle(tour, R.id.settings_fahrer_spinner, "Carl Cross (13)");
        // The rider screen names the stage on which Carl was over the time limit.
        assertEquals("Etappe 1", text(tour, R.id.settings_fahrer_karenz));
    }

    @Test
    public void sprintNachDemOffiziellenStartWirdAngesagt() throws Exception {
        baueRundfahrt();
        ActivityStartMenu menu = AppDriver.startMenu(RITA);
        importiere(menu, "tour.zip", Activity.RESULT_OK);
        ActivityRundfahrten tour = oeffne(menu);
        // Die erste Etappe bekommt einen Sprint hinter dem offiziellen Start
        UserProfil rita = tour.getMyVM().userProfil;
        String rid = tour.getMyVM().rundfahrt.rundfahrtID;
        Etappe etappe = tour.folderer.ladeEtappeSettings(rita, rid, tour.getMyVM().etappen.get(0).etappeID);
        Pointpoint sprint = new Pointpoint();
        sprint.type = Pointpoint.TYPE_SPRINT;
        // Puts the sprint at twice the official-start waypoint, which is after the official start.
        sprint.wp = 2 * etappe.oswp;
        etappe.pointpoints.add(sprint);
        tour.folderer.updateEtappeSettings(rita, rid, etappe);

        Application app = RuntimeEnvironment.getApplication();
        // Location permission, an enabled GPS provider, exemption from battery optimisation and a
        // 90 % battery level are all set before the stage screen is opened.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(app.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(app.getSystemService(PowerManager.class)).setIgnoringBatteryOptimizations(app.getPackageName(), true);
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 90).putExtra(BatteryManager.EXTRA_SCALE, 100));
        AppDriver.tap(tour, R.id.menu_admin_rundfahrt_etappen_list, etappe.getNameLang());
        ((FragmentEtappe) tour.getSupportFragmentManager().findFragmentById(android.R.id.content)).locationChanged(fix(etappe, 0));
        klick(tour, R.id.settings_etappe_fahren);
        MainActivity main = AppDriver.fahrt(shadowOf(tour).getNextStartedActivity());

        // Rita fährt vom Start bis hinter den Sprint; die Ansagen erkennt man an ihrer Stelle im App-Paket
        ArrayList<Long> gehoert = new ArrayList<>();
        // Every media file descriptor is logged by its offset and mapped to one data source, so
        // each announcement can be told apart by where it sits in the app package.
        DataSource.setFileDescriptorTransform((fd, offset) -> { gehoert.add(offset); return "ansage"; });
        // Gives that data source a 100 ms duration, so the media player can prepare and play it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("ansage"), new ShadowMediaPlayer.MediaInfo(100, 0));
        // Feeds one fix per waypoint up to one past the sprint, idling 10 s after each one to
        // match fix's 10 s spacing.
        for (int w = 1; w <= sprint.wp + 1; w++) {
            main.service.locationChanged(fix(etappe, w));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        }
        // The sprint announcement's offset inside the assets shows that it was played.
        assertTrue(gehoert.contains(tour.getAssets().openFd("Navigation/google/sprint.mp3").getStartOffset()));
    }

    /** Wo der Anstieg zur Bergwertung am letzten Wegpunkt einer Etappe mit diesen Höhen (je 111 m auseinander) beginnt. */
    private static int anstieg(int... hoehen) {
        // Points 0.001° of latitude apart at longitude 10, with the given heights.
        ArrayList<Koordinate> koos = new ArrayList<>();
        for (int alt : hoehen) koos.add(new Koordinate(50.0 + 0.001 * koos.size(), 10.0, (short) alt));
        Etappe berg = new Etappe();
        berg.setWaypointsFirstTime(Strecke.erstelleWPsVonKoordinatenList(koos));
        Pointpoint gipfel = new Pointpoint();
        gipfel.type = Pointpoint.TYPE_BERG;
        // The mountain point is the last waypoint.
        gipfel.wp = berg.waypoints.size() - 1;
        berg.pointpoints.add(gipfel);
        return berg.findMountainStart(berg, 0, 0);
    }

    @Test
    public void bergwertungBeginntNieHinterDemGipfel() {
        assertEquals(6, anstieg(300, 200, 100, 150)); // Bergankunft nach einer Senke: am Fuß (Wegpunkte 0 bis 9)
        assertTrue(anstieg(200, 100, 300, 250) <= 9); // Banner kurz hinter der Kuppe
    }

    private static TmpTrackpoint fix(Etappe etappe, int wp) {
        // Builds a location at the given waypoint, with a time of the start plus 10 s per
        // waypoint.
        TmpTrackpoint tp = new TmpTrackpoint();
        tp.setLat(etappe.waypoints.get(wp).getLat());
        tp.setLon(etappe.waypoints.get(wp).getLon());
        tp.setTime(etappe.startzeit + 10L * wp);
        return tp;
    }

    @Test
    public void importVerlangtZipDatei() {
        // A .txt path gets text/plain from the provider. The file itself is never opened.
        DateiProvider.file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "tour.txt");
        ActivityStartMenu menu = AppDriver.startMenu(RITA);
        importiere(menu, "tour.txt", Activity.RESULT_OK);
        assertEquals("Die ausgewählte Datei muss im '.zip'-Format vorliegen!", ShadowToast.getTextOfLatestToast());
        // A cancelled picker leaves nothing to import and gives this toast.
        importiere(menu, "tour.zip", Activity.RESULT_CANCELED);
        assertEquals("Inhalte nicht verarbeitbar!", ShadowToast.getTextOfLatestToast());
        AppDriver.menu(menu, "Fahren");
        AppDriver.menu(menu, "Rundfahrten");
        // Neither import added a tour, so the riding list is empty.
        assertEquals(0, zeilen(menu, R.id.list_list).size());
    }
}
