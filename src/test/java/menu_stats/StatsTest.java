/*
 * Tests the general statistics screen. Two synthetic rides are stored for the logged-in user, and
 * the totals of distance, time and climb are checked for several start and end filters. The last
 * check compares the tempo stored for one slope slot with the standard tempo for a 2 % slope.
 */
package menu_stats;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.example.radiusgo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import galriro.Aufzeichnung;
import galriro.Koordinate;
import galriro.Trackpoint;
import general.AppDriver;
import menu_start.ActivityStartMenu;

@RunWith(RobolectricTestRunner.class)
public class StatsTest {
    /** Speichert eine Fahrt nach Norden: alle 20 s ein Punkt, je 0,0009° (100 m) weiter. */
    private static void fahrt(ActivityStartMenu menu, long start, int punkte) {
        Aufzeichnung a = new Aufzeichnung();
        for (int i = 0; i < punkte; i++) {
            Trackpoint tp = new Trackpoint();
            // 0.0009° of latitude is about 100 m, and the altitude rises 2 m per point. Over 100 m
            // this gives the 2 % slope checked at the end.
            tp.setLat(48 + i * 0.0009);
            tp.setLon(11);
            tp.setAlt((short) (500 + 2 * i));
            tp.setTime(start + i * 20);
            a.trackpoints.add(tp);
        }
        // The derived path and track data must be filled before the recording is stored.
        a.initPathAndTrackInformation();
        menu.folderer.insertAufzeichnung(menu.getMyVM().userProfil, a);
    }

    private static String summen(ActivityStats s, String start, String ende) {
        AppDriver.type(s, R.id.admin_stats_general_time_start, start);
        AppDriver.type(s, R.id.admin_stats_general_time_end, ende);
        s.findViewById(R.id.admin_stats_general_time_refresh).performClick();
        return ((TextView) s.findViewById(R.id.admin_stats_general_km_gesamt)).getText() + " " + ((TextView) s.findViewById(R.id.admin_stats_general_time_gesamt)).getText()
                + " " + ((TextView) s.findViewById(R.id.admin_stats_general_alt_gesamt)).getText();
    }

    @Test
    public void totalsCoverTheRecordingsOfTheChosenPeriod() {
        ActivityStartMenu menu = AppDriver.startMenu("anna@example.org");
        // The first ride has 11 points, so 10 gaps give 1 km, 200 s (3:20) and 20 m of climb. The
        // second has 21 points, giving 2 km, 400 s (6:40) and 40 m. Together this is 10:00 and 60
        // m.
        fahrt(menu, 1_700_000_000L, 11);
        fahrt(menu, 1_710_000_000L, 21);
        AppDriver.menu(menu, "Statistiken");
        AppDriver.menu(menu, "Generelle Statistiken");
        ActivityStats s = (ActivityStats) AppDriver.nextActivity(menu, ActivityStats.class);
        // Empty start and end fields count every recording.
        assertEquals("3,01 km 000:10:00 60 m", summen(s, "", ""));
        // 1705000000 lies between the two start times, so this start filter keeps only the second
        // ride and the end filter only the first.
        assertEquals("2,00 km 000:06:40 40 m", summen(s, "1705000000", ""));
        assertEquals("1,00 km 000:03:20 20 m", summen(s, "", "1705000000"));
        // No ride starts between the two bounds, so everything is zero.
        assertEquals("0,00 km 000:00:00 0 m", summen(s, "1705000000", "1706000000"));
        // Both rides start exactly on a bound and are still counted, so both bounds include rides
        // that start on them.
        assertEquals("3,01 km 000:10:00 60 m", summen(s, "1700000000", "1710000000"));
        // 100 m in 20 s bei 2 % Steigung, gemessen am Standardtempo für 2 %
        assertEquals(5 / Koordinate.standardTempoProSteigung(0.02), s.getMyVM().getTempoSteigung(-1, -1)[42], 0.01);
    }
}
