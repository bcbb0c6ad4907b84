/*
 * Robolectric tests for the organiser's rankings work on a tour: they import stage recordings,
 * give bonuses and penalties, reorder placements, and then read rankings, certificate files and
 * start-number files back. Each test begins with tour(), which builds the tour, both stages and
 * the scoring package, and leaves the activity on the rankings menu. All later steps start from
 * that menu. Navigation, dialogs, toasts, file picking and the tour fixture come from
 * RundfahrtAdminTest, through the instance t and its static members. The helpers here flatten
 * adapter rows into " | "-joined strings, so assertions compare the visible text.
 */
package lorvelia.Rundfahrten;

import static lorvelia.Rundfahrten.RundfahrtAdminTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;

import com.example.radiusgo.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import galriro.Aufzeichnung;
import galriro.Trackpoint;
import general.AppDriver;
import io.read_write.TXTIO;
import menu_start.ActivityStartMenu;

/** Rundfahrten als Veranstalter, Rankings: Etappen-Aufzeichnungen auswerten, Boni und Mali, Platzierungen, Rankings, Urkunden. */
@RunWith(RobolectricTestRunner.class)
public class RankingsTest {
    /**
     * Shared fixture object. Its setUp, importTour, open, reopen, openRow and back calls carry the
     * navigation state that every helper here relies on.
     */
    private final RundfahrtAdminTest t = new RundfahrtAdminTest();

    /**
     * Runs t's setup before each test, so tour() and the file helpers find the environment they
     * expect.
     */
    @Before
    public void setUp() { t.setUp(); }

    /**
     * Tour A mit Anna, Ben und Carl, dem eingebauten Wertungspaket und den Etappen Eins (14.07.) und Zwei (15.07.),
     * je Start an Wegpunkt 3, Sprint an 15, Ziel an 27; öffnet die Rankings.
     */
    ActivityAdminRundfahrten tour(String... weitere) throws IOException {
        // Writes the track file that both stage imports below use, so it has to exist before the
        // loop.
        gpx("berg.gpx", "Berg", 10);
        ActivityStartMenu m = t.rundfahrten("anna@example.org");
        // Ben and Carl always come first. Names passed by the caller are appended after them
        // before the tour zip is built.
        ArrayList<String> fahrer = new ArrayList<>(Arrays.asList("Ben Koch", "Carl Lenz"));
        fahrer.addAll(Arrays.asList(weitere));
        t.importTour(tourZip(m, "Tour A", fahrer.toArray(new String[0])));
        ActivityAdminRundfahrten a = t.open("Tour A");
        // Both stages are built the same way: only the name and the start day differ.
        for (String etappe : new String[]{"Eins", "Zwei"}) {
            // Each stage file gets the same four point names, and is then imported together with
            // berg.gpx.
            kml(etappe + ".kml", etappe, "anfang", "offizieller_start", "sprint", "ende");
            t.importStage(a, etappe + ".kml", "berg.gpx");
            // A stage row is labelled with its name and its start and end places.
            openRow(R.id.menu_admin_rundfahrt_etappen_list, etappe + " (Ort 0 - Ort 3)", a);
            click(a, R.id.settings_admin_etappe_starttag);
            DatePickerDialog datum = (DatePickerDialog) ShadowDialog.getLatestDialog();
            // DatePicker months are zero-based, so 6 is July: Eins gets day 14 and Zwei day 15.
            datum.updateDate(2030, 6, etappe.equals("Eins") ? 14 : 15);
            datum.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            AppDriver.idle();
            t.back();
        }
        // Picks the built-in scoring package from the settings dialog. The bonus seconds and
        // points checked later come from it.
        click(a, R.id.menu_admin_rundfahrt_settings);
        click(a, R.id.settings_admin_rundfahrt_choose_ppp);
        waehle(find(dialog().getWindow().getDecorView(), ListView.class), "ppp_tda22.txt");
        t.back();
        // Ends on the rankings menu, which is where importiere and the menu-driven helpers start.
        click(a, R.id.menu_admin_rundfahrt_rankings);
        return a;
    }

    /** Die Fahrt die Etappe entlang (20 km/h bei dt = 2). */
    static Aufzeichnung fahrt(int dt) { return RundfahrtAdminTest.fahrt(91, 0.0001, dt); }

    /** Importiert die Aufzeichnung auf der Etappe, ordnet sie (falls gefragt) dem Fahrer zu; gibt den Toast zurück. */
    String importiere(ActivityAdminRundfahrten a, String etappe, String fahrer, Aufzeichnung fahrt) {
        // Every call overwrites the same fahrt.txt, then delegates to the file-name overload.
        new TXTIO(a).writeCompressed(file("fahrt.txt"), fahrt.compress());
        return importiere(a, etappe, fahrer, "fahrt.txt");
    }

    /**
     * Opens the import screen, selects the stage and picks the file. When a rider is given, it
     * chooses that rider in the dialog's spinner and confirms. It returns the latest toast and
     * goes back, so the caller is on the rankings menu again.
     */
    String importiere(ActivityAdminRundfahrten a, String etappe, String fahrer, String datei) {
        AppDriver.menu(a, "Etappen-Aufzeichnung importieren");
        waehle(a.findViewById(R.id.eaauswertungen_etappen_spinner), etappe);
        click(a, R.id.eaauswertungen_import);
        pick(a, datei);
        // A null rider means no assignment dialog is answered. This is used for recordings that
        // the import turns down by itself.
        if (fahrer != null) {
            waehle(find(dialog().getWindow().getDecorView(), Spinner.class), fahrer);
            button(AlertDialog.BUTTON_POSITIVE);
        }
        // The toast is read before leaving the screen, so the text belongs to this import.
        String ret = toast();
        t.back();
        return ret;
    }

    /** Wählt in Spinner oder Liste die (erste) Zeile, die text zeigt. */
    static void waehle(AdapterView<?> v, String text) {
        // Maps each row to whether it contains text, and takes the first true. The match is on a
        // substring, so "Ben" selects "Ben Koch (0)". With no match the index is -1. Example: for
        // rows ["Berg, A (0) | 1", "Koch, B (0) | 2"] and "Koch", i is 1.
        int i = zeilen(v).stream().map(z -> z.contains(text)).toList().indexOf(true);
        // A list needs an item click for its listener to run, while a spinner only changes its
        // selection. Position and id are both passed as i, with no view.
        if (v instanceof ListView) v.performItemClick(null, i, i);
        else v.setSelection(i);
        // Idling lets the selection listener update dependent views before the next read.
        AppDriver.idle();
    }

    /**
     * Recursive text of a view. A TextView gives its text, and a group joins its children's texts
     * with " | ". Any other view gives an empty string. Example: children "Berg, A (0)", an image
     * and "1" give "Berg, A (0) | 1".
     */
    static String texte(View v) {
        if (v instanceof TextView) return ((TextView) v).getText().toString();
        ArrayList<String> ret = new ArrayList<>();
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) ret.add(texte(((ViewGroup) v).getChildAt(i)));
        // Drops empty parts, so blank labels and non-text children leave no "|  |" gaps in the row
        // strings.
        ret.removeIf(String::isEmpty);
        return String.join(" | ", ret);
    }

    static List<String> zeilen(AdapterView<?> v) {
        ArrayList<String> ret = new ArrayList<>();
        // Each row is inflated fresh from the adapter with no recycled view, so rows outside the
        // visible area are included too.
        for (int i = 0; i < v.getAdapter().getCount(); i++) ret.add(texte(v.getAdapter().getView(i, null, v)));
        return ret;
    }

    /** Rankings einsehen: Etappe, Art und Wertung wählen; die Zeilen "Fahrer | Platz | Zeit/Punkte". */
    static List<String> ranking(ActivityAdminRundfahrten a, String etappe, String art, String wertung) {
        // The spinners are set in order: stage, kind, then scoring. Each choice idles before the
        // next, so the list at the end reflects all three.
        waehle(a.findViewById(R.id.rankings_typ1_spinner), etappe);
        waehle(a.findViewById(R.id.rankings_typ2_spinner), art);
        waehle(a.findViewById(R.id.rankings_typ3_spinner), wertung);
        return zeilen(a.findViewById(R.id.rankings_list));
    }

    /** Boni und Mali: die Punkte-Liste von Fahrer auf der Etappe, je Zeile "Name (Wegpunkt) | Boni und Mali | Zeit". */
    static List<String> punkte(ActivityAdminRundfahrten a, String etappe, String fahrer) {
        waehle(a.findViewById(R.id.rankings_admin_etappe_spinner), etappe);
        waehle(a.findViewById(R.id.rankings_admin_fahrer_spinner), fahrer);
        // Read through the adapter row by row, because these rows use fixed view ids rather than
        // the generic texte join.
        ListView list = a.findViewById(R.id.rankings_admin_list);
        List<String> ret = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            // The bonus text and the cumulative value are concatenated with no separator, so a row
            // holds whichever is filled. Examples: "Windschatten (15) | 30 Sek. | " and "Ort 2
            // (15) | + 30 | 000:01:50".
            ret.add(text(row, R.id.simple_ranking_pointlist_name) + " | " + text(row, R.id.simple_ranking_pointlist_bonmaltext)
                    + text(row, R.id.simple_ranking_pointlist_cumbm) + " | " + text(row, R.id.simple_ranking_pointlist_time));
        }
        return ret;
    }

    static String text(View row, int id) { return ((TextView) row.findViewById(id)).getText().toString(); }

    /** Wählt die Zeile des Punktes aus und öffnet den Dialog für einen neuen Bonus/Malus. */
    static Dialog neuerBonMal(ActivityAdminRundfahrten a, String punkt) {
        // Selects the point's row first. Pressing new without a selected position only shows a
        // toast, as the penalties test checks.
        AppDriver.tap(a, R.id.rankings_admin_list, punkt);
        click(a, R.id.rankings_admin_new);
        // Returns the dialog that was just opened, so gib can fill it in.
        return ShadowDialog.getLatestDialog();
    }

    /** Gibt im Dialog den Bonus/Malus der Art (Zeile im Typ-Spinner) mit Grund und Wert. */
    static void gib(Dialog d, String art, String grund, String wert) {
        ((EditText) d.findViewById(R.id.dialog_add_bonmal_grund)).setText(grund);
        // Selecting the type goes through the same substring match, so the first type row
        // containing art is chosen.
        waehle(d.findViewById(R.id.dialog_add_bonmal_typ), art);
        ((EditText) d.findViewById(R.id.dialog_add_bonmal_bonmal)).setText(wert);
        // The point button checks the input: an empty reason or an empty value gives a toast
        // instead of a new entry.
        click(d, R.id.dialog_add_bonmal_point);
    }

    /** Platzierungen bearbeiten: wählt Etappe und die Wertung "Ende". */
    static ListView platzierungen(ActivityAdminRundfahrten a, String etappe) {
        // Opens the placement editor from the rankings menu. The caller has to go back afterwards
        // to leave it.
        AppDriver.menu(a, "Platzierungen bearbeiten");
        waehle(a.findViewById(R.id.ppergebnis_editor_etappe_spinner), etappe);
        // Chooses the finish scoring point, so the list holds the order at the end of the stage.
        waehle(a.findViewById(R.id.ppergebnis_editor_pp_spinner), "(Ende)");
        return a.findViewById(R.id.ppergebnis_editor_list);
    }

    /** Zieht die Zeile von auf die Zeile nach: lange drücken, ziehen, loslassen (die Zeilen sind höher als die Liste). */
    static void ziehe(ListView list, int von, int nach) {
        // All events share the down time t0, so the list sees them as one gesture.
        long t0 = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t0, t0, MotionEvent.ACTION_DOWN, 5, mitte(list, von), 0));
        // Advances the main looper by twice the long-press timeout, so the press counts as a long
        // press and starts the drag before any move arrives.
        ShadowLooper.idleMainLooper(2 * ViewConfiguration.getLongPressTimeout(), TimeUnit.MILLISECONDS);
        for (int action : new int[]{MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP})
            list.dispatchTouchEvent(MotionEvent.obtain(t0, SystemClock.uptimeMillis(), action, 5, mitte(list, nach), 0));
        // Idles so the reordered list is laid out before plaetze reads it.
        AppDriver.idle();
    }

    /** Die Plätze der Liste; bei zwei Zeilen mit den Namen. */
    static List<String> plaetze(ListView liste) {
        // Splits each row at " | " and keeps the place (second part). With exactly two rows it
        // keeps "name | place" instead. Example: "Berg, A (0) | 1 | 000:02:41" gives "1". Every
        // row needs at least two parts.
        return zeilen(liste).stream().map(z -> z.split(" \\| ")).map(z -> liste.getCount() == 2 ? z[0] + " | " + z[1] : z[1]).toList();
    }

    /**
     * The index goes to getChildAt, so it counts visible children, not adapter positions.
     */
    static float mitte(ListView list, int zeile) {
        View v = list.getChildAt(zeile);
        // Midpoint of the row's visible part: the bottom is capped at the list height. Example: a
        // row from 0 to 900 in a list 640 high gives 320.
        return (v.getTop() + Math.min(v.getBottom(), list.getHeight())) / 2f;
    }

    /** Der Inhalt der Datei, deren Name mit name beginnt, im (einzigen) Ordner, der in ordner angelegt wurde. */
    static String datei(String ordner, String name) throws IOException {
        // Reads the first entry of the folder, expected to be the one subfolder the export
        // created. It returns the first file there whose name starts with name, decoded with the
        // default charset. If nothing matches, it fails with the prefix as the message.
        for (File f : file(ordner).listFiles()[0].listFiles()) if (f.getName().startsWith(name)) return new String(Files.readAllBytes(f.toPath()));
        throw new AssertionError(name);
    }

    /**
     * The height qualifier fixes the screen the placement list is laid out on, and ziehe's touch
     * coordinates depend on it.
     */
    @Test
    @Config(qualifiers = "h640dp")
    public void recordingsBonusesAndPlacementsMakeTheRankingsCertificatesAndStartNumbers() throws Exception {
        // Ben's GPX points: 91 of them, 0.0001° of latitude apart at longitude 8.0, 100 m high and
        // 3 s apart. Instant.toString writes ISO-8601 UTC times.
        ActivityAdminRundfahrten a = tour();
        // Bens Aufzeichnung der ersten Etappe kommt als GPX-Track von einem anderen Gerät.
        StringBuilder gpx = new StringBuilder("<gpx><trk><name>Ben</name><trkseg>");
        for (int i = 0; i < 91; i++)
            gpx.append("<trkpt lat=\"").append(50 + i * 0.0001).append("\" lon=\"8.0\"><ele>100</ele><time>").append(Instant.ofEpochSecond(1_752_487_200L + i * 3)).append("</time></trkpt>");
        Files.write(file("ben.gpx").toPath(), gpx.append("</trkseg></trk></gpx>").toString().getBytes());
        // Anna's recording goes first. The next check reads its stored trackpoints back from the
        // folder data.
        assertEquals("Etappen-Aufzeichnung erfolgreich importiert!", importiere(a, "Eins", "Anna", fahrt(2)));
        // Die Höhen der Aufzeichnung (überall 100 m) folgen nun der Strecke: 100 m am Anfang bis 109 m am Ende.
        for (Trackpoint tp : a.folderer.ladeEtappenAufzeichnungSettings(a.getMyVM().userProfil, a.getMyVM().rundfahrt.rundfahrtID,
                a.getMyVM().etappen.get(0).etappeID, "anna@example.org").getTrackpoints())
            assertEquals(100 + (tp.getLat() - 50) * 1000, tp.getAlt(), 1);
        assertEquals("Etappen-Aufzeichnung erfolgreich importiert!", importiere(a, "Eins", "Ben", "ben.gpx"));
        // Carl has a stage-one recording only. That is why he appears in brackets and as DNF in
        // the later overall and retirement rankings.
        importiere(a, "Eins", "Carl", fahrt(2));
        importiere(a, "Zwei", "Anna", fahrt(3));
        importiere(a, "Zwei", "Ben", fahrt(2)); // Carl fährt die zweite Etappe nicht
        AppDriver.menu(a, "Etappen-Aufzeichnung importieren");
        waehle(a.findViewById(R.id.eaauswertungen_etappen_spinner), "Eins");
        // Three riders recorded stage Eins, so the list has three rows. The second row is Ben's
        // imported GPX.
        assertEquals(3, list(a, R.id.eaauswertungen_list).getCount());
        assertTrue(zeilen(a.findViewById(R.id.eaauswertungen_list)).get(1).matches("Koch, B \\(0\\) \\(.*\\) \\[100 %]"));
        t.back();

        // Anna bekommt auf der ersten Etappe 30 Strafsekunden ab dem Sprint.
        AppDriver.menu(a, "Boni und Mali geben");
        // Anna's third point before any penalty, for comparison with the rows after the 30 s.
        assertEquals("Ort 3 (27) | + 0 | 000:02:41", punkte(a, "Eins", "Anna").get(2));
        gib(neuerBonMal(a, "Ort 2 (15)"), "Zeit-Bonus/Malus", "Windschatten", "30");
        // The penalty row is inserted before Ort 2. From there on 30 s is added to each cumulative
        // value and time, so 000:02:41 at Ort 3 becomes 000:03:11, while Ort 1 stays unchanged.
        assertEquals(Arrays.asList("Ort 1 (3) | + 0 | 000:00:00", "Windschatten (15) | 30 Sek. | ", "Ort 2 (15) | + 30 | 000:01:50",
                "Ort 3 (27) | + 30 | 000:03:11", "Gesamtwertung der Etappe (28) | + 30 | 000:03:11"), punkte(a, "Eins", "Anna"));
        // Das Symbol eines Punktes öffnet die Zuordnung von Etappe und Aufzeichnung.
        ListView punkte = a.findViewById(R.id.rankings_admin_list);
        // The icon is clicked on a freshly inflated row, so its click listener runs without the
        // list being scrolled.
        punkte.getAdapter().getView(2, null, punkte).findViewById(R.id.simple_ranking_pointlist_icon).performClick();
        AppDriver.idle();
        assertTrue(texte(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Aufzeichnungsanalyse"));
        // The dialog is dismissed so that back closes the screen and not the dialog.
        ShadowDialog.getLatestDialog().dismiss();
        t.back();

        // Platzierungen: Anna und Carl kamen zeitgleich an; Anna rückt hinter Carl. Auf Etappe Zwei wird Anna vor Ben gezogen.
        ListView liste = platzierungen(a, "Eins");
        // Anna and Carl both used fahrt(2) and share place 1. Ben's slower track makes him third.
        assertEquals(Arrays.asList("1", "1", "3"), plaetze(liste));
        waehle(liste, "Berg, A (0)");
        // Moves the selected Anna one place down, which puts Carl first.
        click(a, R.id.ppergebnis_editor_down);
        t.back();
        liste = platzierungen(a, "Zwei");
        // Drags the second row onto the first, so Anna moves above Ben on stage Zwei.
        ziehe(liste, 1, 0);
        assertEquals(Arrays.asList("Berg, A (0) | 1", "Koch, B (0) | 2"), plaetze(liste));
        t.back();

        AppDriver.menu(a, "Rankings einsehen");
        // Carl now leads stage one because of the placement move. Anna is 30 s behind, by exactly
        // her penalty. After the "Ort 3" header the finish bonuses follow the same order: -10, -6
        // and -4 s.
        assertEquals(Arrays.asList("Carl Lenz (0) | 1 | 000:02:41", "Anna Berg (0) | 2 | + 30", "Ben Koch (0) | 3 | + 1:29", "Ort 3",
                "Lenz, C (0) | 1 | -10 s", "Berg, A (0) | 2 | -6 s", "Koch, B (0) | 3 | -4 s"), ranking(a, "Eins", "Etappe", "Gesamt"));
        assertEquals("Anna Berg (0) | 1 | 000:04:10", ranking(a, "Zwei", "Etappe", "Gesamt").get(0));
        // Ben's 000:06:41 is his stage-one and stage-two times added together. Carl, who has no
        // stage two, is shown in brackets with the place and time he had.
        assertEquals(Arrays.asList("Koch, B (0) | 1 | 000:06:41", "Berg, A (0) | 2 | + 24", "Lenz, C (0) | (3) | (000:02:31)"), ranking(a, "Zwei", "Gesamt", "Gesamt"));
        assertTrue(ranking(a, "Zwei", "Aufgabe", "Gesamt").contains("Lenz, C (0) | DNF"));
        t.back();
        t.back();

        // Urkunden und Startnummern aus den eingebauten Paketen.
        click(a, R.id.menu_admin_rundfahrt_settings);
        // Chooses the certificate template package, then the start-number package, from the
        // built-in lists.
        click(a, R.id.settings_admin_rundfahrt_choose_urkunden_package);
        waehle(find(dialog().getWindow().getDecorView(), ListView.class), "tda_22.tex");
        click(a, R.id.settings_admin_rundfahrt_choose_startnummer_package);
        waehle(find(dialog().getWindow().getDecorView(), ListView.class), "startnummer_tda22.tex");
        // The target folder has to exist before the tree is picked. The export creates one
        // subfolder in it, which datei reads.
        file("nummern").mkdirs();
        click(a, R.id.settings_admin_rundfahrt_startnummern);
        pick(a, "tree/nummern");
        // (?s) lets .* cross line breaks. The pattern checks a bold number followed by Ben's name
        // in the start-number file.
        assertTrue(datei("nummern", "Startnummer_Ben Koch (").matches("(?s).*\\{\\\\bfseries \\d+}\\\\par\\\\vspace\\{2cm}\n\\{\\\\Huge Ben Koch}.*"));
        t.back();
        click(a, R.id.menu_admin_rundfahrt_rankings);
        file("urkunden").mkdirs();
        AppDriver.menu(a, "Urkunden erstellen");
        pick(a, "tree/urkunden");
        assertEquals("Urkunden wurden erfolgreich erstellt!", toast());
        String ben = datei("urkunden", "Urkunde_Ben_Koch.tex");
        assertTrue(ben.contains("{\\huge Ben Koch ("));
        // Ben wins overall with 000:06:41, and the distance is given as 1,8 km for the two stages.
        assertTrue(ben.contains(")}\\par\\medskip\nbelegte bei der zweitägigen Rundfahrt in der Gesamtwertung\\par\\medskip\n"
                + "{\\LARGE Platz 1}\\par\\medskip\nmit einer Zeit von 000:06:41 über 1,8~km."));
        // One table row per stage. The columns include start, finish, distance, time, place and
        // points.
        assertTrue(ben.contains("1 & Ort 0 & Ort 3 & 0,9 km & 000:04:10 & 3 & 0 & 35 \\\\\\hline\n2 & Ort 0 & Ort 3 & 0,9 km & 000:02:41 & 2 & 0 & 50 \\\\"));
        assertTrue(datei("urkunden", "Urkunde_Anna_Berg.tex").contains("{\\LARGE Platz 2}"));
        assertTrue(datei("urkunden", "Urkunde_Carl_Lenz.tex").contains("{\\LARGE Platz (3)}"));
        assertTrue(ben.contains("& Sprint \\\\\\hline\\hline\n\\end{tabularx}")); // Mannschaftswertung ohne Mannschaften

        // Anna kommt in eine neue Mannschaft: gleich in Rankings und Startnummern, die sie dort lassen; die Mannschaft wird wieder gelöscht, die Urkunden gelingen weiter.
        t.back();
        // Creates a team, then moves Anna from the free riders into it by tapping her row.
        click(a, R.id.menu_admin_rundfahrt_teams);
        click(a, R.id.list_admin_neu);
        t.openRow(R.id.list_admin_list, "Neue Mannschaft (1)");
        ListView frei = a.findViewById(R.id.settings_admin_mannschaft_freefahrer);
        // The row is found by prefix, because a free rider's row carries more text than the name.
        AppDriver.tap(a, frei.getId(), zeilen(frei).stream().filter(z -> z.startsWith("Anna Berg")).findFirst().get());
        t.back();
        t.back();
        click(a, R.id.menu_admin_rundfahrt_rankings);
        AppDriver.menu(a, "Rankings einsehen");
        // The team ranking now lists the new team, in brackets.
        assertEquals(Arrays.asList("Neue Mannschaft | (1) | (000:07:21)"), ranking(a, "Zwei", "Gesamt", "Mannschaft"));
        t.back();
        t.back();
        click(a, R.id.menu_admin_rundfahrt_settings);
        file("nummern2").mkdirs();
        click(a, R.id.settings_admin_rundfahrt_startnummern);
        pick(a, "tree/nummern2");
        // Start numbers exported after the team change carry the team name.
        assertTrue(datei("nummern2", "Startnummer_Anna Berg (").contains("{\\LARGE Neue Mannschaft}"));
        t.back();
        // Reopening the tour shows that Anna's membership was stored, not just held in the screen.
        a = t.reopen("Tour A", R.id.menu_admin_rundfahrt_teams);
        t.openRow(R.id.list_admin_list, "Neue Mannschaft (1)");
        assertTrue(zeilen(a.findViewById(R.id.settings_admin_mannschaft_fahrer)).get(0).startsWith("Anna Berg"));
        t.back();
        AppDriver.tap(a, R.id.list_admin_list, "Neue Mannschaft (1)");
        // The team is deleted and the deletion confirmed. The certificates below still have to be
        // produced without it.
        click(a, R.id.list_admin_del);
        button(AlertDialog.BUTTON_POSITIVE);
        t.back();
        click(a, R.id.menu_admin_rundfahrt_rankings);
        file("urkunden2").mkdirs();
        AppDriver.menu(a, "Urkunden erstellen");
        pick(a, "tree/urkunden2");
        assertEquals("Urkunden wurden erfolgreich erstellt!", toast());
    }

    @Test
    public void aLongStopKeepsTheAverageFactor() {
        // The recording's list is changed in place by adding points after its last one.
        ArrayList<Trackpoint> tps = fahrt(2).trackpoints;
        Trackpoint ende = tps.get(tps.size() - 1);
        // i % 2 alternates 0 and 1, so the latitude flips between the end point and 0.000005°
        // north of it. The time grows 2 s per point, giving 300 points over 600 s.
        for (int i = 1; i <= 300; i++) { // 10 Minuten Halt, das GPS zittert um einen halben Meter
            // Copies the end point so each added point can get its own latitude and time.
            Trackpoint tp = new Trackpoint(ende);
            tp.setLat(ende.getLat() + (i % 2) * 0.000005);
            tp.setTime(ende.getTime() + 2L * i);
            tps.add(tp);
        }
        // Asserts that the interval array keeps length 3 despite the long standstill at the end.
        assertEquals(3, Trackpoint.getVariancedFactorIntervall(tps, 0, tps.size() - 1).length);
    }

    @Test
    public void aStageWithMoreFinishersThanTheScoringTableHoldsShowsItsRankings() throws Exception {
        String[] weitere = new String[14];
        // Fourteen extra riders, "Ra Rad" to "Rn Rad", making 17 riders in all.
        for (int i = 0; i < weitere.length; i++) weitere[i] = "R" + (char) ('a' + i) + " Rad";
        // The first extra name contains "&", which the LaTeX certificate has to escape.
        weitere[0] = "Ra R&d";
        ActivityAdminRundfahrten a = tour(weitere);
        importiere(a, "Eins", "Anna", fahrt(2));
        importiere(a, "Eins", "Ben", fahrt(3));
        importiere(a, "Eins", "Carl", fahrt(4));
        // Each rider gets a slower time step than the one before: the extra riders use 5 to 18.
        for (int i = 0; i < weitere.length; i++) importiere(a, "Eins", weitere[i], fahrt(5 + i));
        AppDriver.menu(a, "Rankings einsehen");
        // Row 16 is the last rider, Rn Rad with step 18, on place 17. This is past the places that
        // the scoring table covers.
        assertEquals("Rn Rad (0) | 17 | + 23:44", ranking(a, "Eins", "Etappe", "Gesamt").get(16));
        t.back();
        t.back();
        click(a, R.id.menu_admin_rundfahrt_settings);
        click(a, R.id.settings_admin_rundfahrt_choose_urkunden_package);
        waehle(find(dialog().getWindow().getDecorView(), ListView.class), "tda_22.tex");
        t.back();
        click(a, R.id.menu_admin_rundfahrt_rankings);
        file("urkunden").mkdirs();
        AppDriver.menu(a, "Urkunden erstellen");
        pick(a, "tree/urkunden");
        // The file name keeps "&", while the certificate text has it escaped as "\&".
        assertTrue(datei("urkunden", "Urkunde_Ra_R&d.tex").contains("{\\huge Ra R\\&d ("));
    }

    @Test
    public void tiedRidersShareThePlaceAndTheBonusUntilANewRecordingSeparatesThem() throws Exception {
        ActivityAdminRundfahrten a = tour();
        importiere(a, "Eins", "Anna", fahrt(2));
        importiere(a, "Eins", "Ben", fahrt(2));
        importiere(a, "Eins", "Carl", fahrt(3));
        AppDriver.menu(a, "Rankings einsehen");
        // Anna and Ben have identical tracks and share place 1 and the 10 s finish bonus. The next
        // place is 3, not 2.
        assertEquals(Arrays.asList("Ben Koch (0) | 1 | 000:02:41", "Anna Berg (0) | 1 | + 0", "Carl Lenz (0) | 3 | + 1:29", "Ort 3",
                "Koch, B (0) | 1 | -10 s", "Berg, A (0) | 1 | -10 s", "Lenz, C (0) | 3 | -4 s"), ranking(a, "Eins", "Etappe", "Gesamt"));
        // The sprint gives both tied riders the same 20 points, and Carl 15.
        assertEquals("[Ort 2, Koch, B (0) | 1 | 20 p, Berg, A (0) | 1 | 20 p, Lenz, C (0) | 3 | 15 p]", ranking(a, "Eins", "Etappe", "Sprint").subList(0, 4).toString());
        // Die Gesamtzeit ist die Etappenzeit abzüglich des Zeitbonus.
        assertEquals(Arrays.asList("Berg, A (0) | 1 | 000:02:31", "Koch, B (0) | 1 | + 0", "Lenz, C (0) | 3 | + 1:35"), ranking(a, "Eins", "Gesamt", "Gesamt"));
        t.back();

        // Bens neue Aufzeichnung ersetzt die alte: nun allein hinter Anna, gleichauf mit Carl.
        importiere(a, "Eins", "Ben", fahrt(3));
        AppDriver.menu(a, "Etappen-Aufzeichnung importieren");
        assertEquals(3, list(a, R.id.eaauswertungen_list).getCount());
        t.back();
        AppDriver.menu(a, "Rankings einsehen");
        // Ben and Carl now have the same track and share place 2 behind Anna.
        assertEquals(Arrays.asList("Anna Berg (0) | 1 | 000:02:41", "Ben Koch (0) | 2 | + 1:29", "Carl Lenz (0) | 2 | + 1:29"), ranking(a, "Eins", "Etappe", "Gesamt").subList(0, 3));
        t.back();

        // Carl, gleichauf mit Ben, wird vor Ben gezogen: nun allein auf Platz 2, nicht gleichauf mit Anna.
        platzierungen(a, "Eins");
        // The node at index 2 is moved to position 1 in the model while the editor is open.
        // Reopening the editor then shows places 1, 2, 3.
        a.getMyVM().etappen.get(0).getLastWPRanking().moveNodeToPos(2, 1);
        t.back();
        assertEquals(Arrays.asList("1", "2", "3"), plaetze(platzierungen(a, "Eins")));
        t.back();

        // Drei-Sekunden-Regel: Carl kommt 2 s nach Ben an und bekommt Bens Zeit, auch in der letzten Gruppe.
        Aufzeichnung carl = fahrt(3);
        // Shifts points 45 to 90 by 2 s, so Carl reaches the finish 2 s after Ben.
        for (galriro.Trackpoint tp : carl.trackpoints.subList(45, 91)) tp.setTime(tp.getTime() + 2);
        importiere(a, "Eins", "Carl", carl);
        t.back();
        click(a, R.id.menu_admin_rundfahrt_settings);
        // Turns the three-second rule on in the tour settings before the rankings are read again.
        check(a, R.id.settings_admin_rundfahrt_dreiSeks);
        t.back();
        click(a, R.id.menu_admin_rundfahrt_rankings);
        AppDriver.menu(a, "Rankings einsehen");
        // Under the rule Carl gets Ben's time, so he stays 1:35 behind, the same gap as with
        // identical tracks.
        assertEquals("Lenz, C (0) | 3 | + 1:35", ranking(a, "Eins", "Gesamt", "Gesamt").get(2));
    }

    @Test
    public void penaltiesCountFromTheirWaypointOnAndNeedAPositionAReasonAndAValue() throws Exception {
        ActivityAdminRundfahrten a = tour();
        Aufzeichnung abkuerzung = fahrt(2);
        // Deleting points 20 to 39 leaves a gap in the track, which the analysis reports as a
        // shortcut.
        abkuerzung.trackpoints.subList(20, 40).clear(); // zwischen 50.002 und 50.004 abgekürzt
        importiere(a, "Eins", "Anna", abkuerzung);
        AppDriver.menu(a, "Boni und Mali geben");
        click(a, R.id.rankings_admin_new);
        // Pressing new with no row selected gives this toast.
        assertEquals("Es muss eine Position ausgewählt werden!", toast());
        AppDriver.tap(a, R.id.rankings_admin_list, "Ort 1 (3)");
        click(a, R.id.rankings_admin_new);
        // A point before the official start cannot take bonus or penalty seconds.
        assertEquals("Bonus- und Malus-Sekunden können frühstens nach dem offiziellen Start vergeben werden!", toast());
        AppDriver.tap(a, R.id.rankings_admin_list, "Abkürzung (7)");
        click(a, R.id.rankings_admin_del);
        // The shortcut was found by the analysis and not given by the organiser, so it cannot be
        // deleted.
        assertEquals("Du kannst nur von dir vergebene Bonus- und Malus-Sekunden löschen!", toast());
        // Die erkannte Abkürzung zählt erst, wenn sie aktiviert wird, und dann ab der nächsten Wertung.
        assertEquals("[Abkürzung (7) | 137 Sek. | , Ort 2 (15) | + 0 | 000:01:20]", punkte(a, "Eins", "Anna").subList(1, 3).toString());
        ListView liste = a.findViewById(R.id.rankings_admin_list);
        ((SwitchCompat) liste.getAdapter().getView(1, null, liste).findViewById(R.id.simple_ranking_pointlist_activated)).setChecked(true);
        AppDriver.idle();
        // 137 s is 2:17, added from Ort 2 on: 000:01:20 plus 2:17 gives 000:03:37.
        assertEquals("[Ort 2 (15) | + 2:17 | 000:03:37, Ort 3 (27) | + 2:17 | 000:04:58]", punkte(a, "Eins", "Anna").subList(2, 4).toString());

        Dialog d = neuerBonMal(a, "Ort 2 (15)");
        // Confirming with every field empty is rejected first for the missing reason, then for the
        // missing value.
        click(d, R.id.dialog_add_bonmal_point);
        assertEquals("Es muss ein Grund angegeben werden!", toast());
        gib(d, "Zeit-Bonus/Malus", "Führungsarbeit", "");
        assertEquals("Es muss ein Bonus/Malus angegeben werden!", toast());
        gib(d, "Zeit-Bonus/Malus", "Führungsarbeit", "-20");
        // A negative value is a bonus: 2:17 minus 20 s leaves + 1:57, and Ort 2 moves to
        // 000:03:17.
        assertEquals("[Führungsarbeit (15) | -20 Sek. | , Ort 2 (15) | + 1:57 | 000:03:17]", punkte(a, "Eins", "Anna").subList(2, 4).toString());
        // Am Ende der Etappe gibt es Berg- und Sprintpunkte, jede Art für ihre Wertung.
        gib(neuerBonMal(a, "Gesamtwertung der Etappe (28)"), "Sprint-Bonus/Malus", "Fairness", "5");
        gib(neuerBonMal(a, "Gesamtwertung der Etappe (28)"), "Berg-Bonus/Malus", "Bergfloh", "3");
        AppDriver.tap(a, R.id.rankings_admin_list, "Führungsarbeit (15)");
        // Deleting the bonus the organiser gave herself works, and the finish total returns to +
        // 2:17.
        click(a, R.id.rankings_admin_del);
        assertEquals("Gesamtwertung der Etappe (28) | + 2:17 | 000:04:58", punkte(a, "Eins", "Anna").get(6));
        t.back();
        AppDriver.menu(a, "Rankings einsehen");
        assertEquals("[Berg, A (0) | 1 | 75 p]", ranking(a, "Eins", "Gesamt", "Sprint").toString()); // 20 + 50 + 5
        assertEquals("[Berg, A (0) | 1 | 3 p]", ranking(a, "Eins", "Gesamt", "Berg").toString());
        // Overall time is the stage time 000:04:58 minus the 10 s finish bonus.
        assertEquals("Berg, A (0) | 1 | 000:04:48", ranking(a, "Eins", "Gesamt", "Gesamt").get(0));
    }

    @Test
    public void recordingsThatDoNotFitAreRefusedAndRidersWithoutOneAreOut() throws Exception {
        ActivityAdminRundfahrten a = tour();
        // Goes back from the rankings menu to the tour menu to reach the stage settings.
        t.back(); // Etappe Eins mit Geschwindigkeitsbegrenzung
        openRow(R.id.menu_admin_rundfahrt_etappen_list, "Eins (Ort 0 - Ort 3)", a);
        // Adds a speed limit of 30 for a section of stage Eins.
        click(a, R.id.settings_admin_etappe_overspeed_add);
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.dialog_choose_overspeed_abschnitt_speed)).setText("30");
        click(d, R.id.dialog_choose_overspeed_abschnitt_abschnitt);
        t.back();
        click(a, R.id.menu_admin_rundfahrt_rankings);
        Aufzeichnung weit = fahrt(2);
        // Moving every point to longitude 9 leaves the track away from the route, so it is
        // refused.
        for (galriro.Trackpoint tp : weit.trackpoints) tp.setLon(9);
        assertEquals("Die Aufzeichnung hat keine Übereinstimmung mit der Etappe!", importiere(a, "Eins", "Anna", weit));
        Aufzeichnung fremd = fahrt(2); // vom Telefon eines Fahrers, aber von einer anderen Rundfahrt
        // Type, e-mail and stage id make the recording look like one from a rider's phone for
        // another stage. It is refused without an assignment dialog, hence the null rider.
        fremd.type = 2;
        fremd.eMail = "ben@example.org";
        fremd.etappeID = "andere";
        assertEquals("Die Aufzeichnung ist nicht zuordenbar!", importiere(a, "Eins", null, fremd));
        importiere(a, "Eins", "Anna", fahrt(2));
        importiere(a, "Eins", "Ben", fahrt(3));
        AppDriver.menu(a, "Etappen-Aufzeichnung importieren");
        // The empty-recording button marks a rider as started without a track. The rider is chosen
        // in the dialog.
        click(a, R.id.eaauswertungen_leere); // Carl ist gestartet, aber nicht angekommen
        waehle(find(dialog().getWindow().getDecorView(), Spinner.class), "Carl");
        button(AlertDialog.BUTTON_POSITIVE);
        click(a, R.id.eaauswertungen_leere); // Bens leere Aufzeichnung ersetzt seine alte auch in den Ranglisten
        waehle(find(dialog().getWindow().getDecorView(), Spinner.class), "Ben");
        button(AlertDialog.BUTTON_POSITIVE);
        // After Ben's empty recording, key 1 has no node left in stage one's finish ranking.
        assertEquals(-1, a.getMyVM().etappen.get(0).getLastWPRanking().findNodeIndex(1));
        // Löschen verlangt den Nachnamen der Veranstalterin.
        for (String name : new String[]{"Koch", "Berg"}) {
            waehle(a.findViewById(R.id.eaauswertungen_list), "Koch");
            click(a, R.id.eaauswertungen_del);
            find(dialog().getWindow().getDecorView(), EditText.class).setText(name);
            button(AlertDialog.BUTTON_POSITIVE);
            assertEquals(name.equals("Koch") ? "Eingabe nicht korrekt!" : "Du hast die Etappen-Aufzeichnung gelöscht!", toast());
        }
        // Deleting Ben's recording leaves Anna's and Carl's.
        assertEquals(2, list(a, R.id.eaauswertungen_list).getCount());
        t.back();
        AppDriver.menu(a, "Rankings einsehen");
        // Riders without a time show dashes and a bracketed shared place after the finisher.
        assertEquals("[Berg, A (0) | 1 | 000:02:31, Koch, B (0) | (2) | ---:--:--, Lenz, C (0) | (2) | ---:--:--]", ranking(a, "Eins", "Gesamt", "Gesamt").toString());
        assertEquals("[Eins | ↓↓↓ | ↓↓↓, Lenz, C (0) | DNF, Koch, B (0) | DNF, Außer Konkurrenz]", ranking(a, "Eins", "Aufgabe", "Gesamt").toString());
        // Die zweite Etappe ist noch niemand gefahren: in der Gesamtwertung danach ist niemand mehr dabei.
        assertEquals("Berg, A (0) | (1) | (000:02:31)", ranking(a, "Zwei", "Gesamt", "Gesamt").get(0));
    }
}
