/*
 * Plays Minesweeper on a GPS grid. The test confirms the empty size dialog first, then enters a
 * 4×3 field with a mine share of 0.25 and 20 m cells, and binds the game activity to a
 * MinesweeperService it builds itself. Location fixes go straight to the service. The first fix
 * creates the board, and a later fix inside the board keeps it. Taps on the map's screen positions
 * first clear every safe cell, which should report a win, and then hit a mine, which should report
 * death and uncover every cell.
 */
package priravik.Minesweeper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.example.radiusgo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import database.TmpTrackpoint;
import datastructures.Minesweeper;
import general.AppDriver;
import gps.MinesweeperService;
import menu_start.ActivityStartMenu;

@RunWith(RobolectricTestRunner.class)
public class MinesweeperTest {
    /**
     * Only latitude and longitude are set, which is all the board lookups below use.
     */
    private static TmpTrackpoint fix(double lat, double lon) {
        TmpTrackpoint tp = new TmpTrackpoint();
        tp.setLat(lat);
        tp.setLon(lon);
        return tp;
    }

    /** Tippt auf die Mitte des Feldes (x, y) der Karte. */
    private static void tippe(MinesweeperActivity a, Minesweeper m, int x, int y) {
        // The screen points of the corners (x, y) and (x+1, y+1) are averaged to find the cell's
        // centre. Only a touch-down event is sent.
        int[] p = a.karte.getScreenPos(m.getKoordinate(x, y)), q = a.karte.getScreenPos(m.getKoordinate(x + 1, y + 1));
        a.karte.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, (p[0] + q[0]) / 2f, (p[1] + q[1]) / 2f, 0));
    }

    @Test
    public void fieldAroundTheFirstFixIsClearedToVictoryAndAMineEndsTheGame() {
        ActivityStartMenu menu = AppDriver.startMenu("anna@example.org");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        AppDriver.menu(menu, "Fahren");
        AppDriver.menu(menu, "Minesweeper");
        // Leere Felder bestätigt: kein Absturz, kein Spiel
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppDriver.idle();
        // After the empty dialog is confirmed, no activity has been started.
        assertNull(shadowOf(menu).getNextStartedActivity());
        AppDriver.menu(menu, "Minesweeper");
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        // Width 4, height 3, mine share 0.25 and 20 m per cell. The share gives 0.25 × 12 = 3
        // mines, as counted below.
        String[] werte = {"4", "3", "0.25", "20"};
        int[] ids = {R.id.minesweeper_dims_width, R.id.minesweeper_dims_height, R.id.minesweeper_dims_minen, R.id.minesweeper_dims_meter};
        for (int i = 0; i < ids.length; i++) ((EditText) d.findViewById(ids[i])).setText(werte[i]);
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppDriver.idle();

        // Das System startet den Dienst, an den sich das Spiel bindet.
        MinesweeperService service = Robolectric.buildService(MinesweeperService.class, new Intent().putExtra("useremail", "anna@example.org")).create().startCommand(0, 1).get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(new ComponentName(menu, MinesweeperService.class), service.onBind(null));
        MinesweeperActivity a = (MinesweeperActivity) AppDriver.nextActivity(menu, MinesweeperActivity.class);
        assertSame(a, service.serviceCallbacks);

        service.locationChanged(fix(48, 11));
        Minesweeper m = service.minesweeper;
        assertEquals("4x3, 20 m", m.getSizeX() + "x" + m.getSizeY() + ", " + Math.round(m.getKoordinate(0, 0).getDist(m.getKoordinate(1, 0))) + " m");
        // A point 0.001° north, about 111 m away, lies beyond the 3 rows of 20 m, so its indices
        // are -1.
        assertEquals("[-1, -1]", java.util.Arrays.toString(m.findIndices(fix(48.001, 11))));
        // The second fix does not replace the board, and the map's middle lies in cell [0, 0].
        service.locationChanged(fix(48.0002, 10.9997));
        assertSame(m, service.minesweeper);
        assertEquals("[0, 0]", java.util.Arrays.toString(m.findIndices(a.karte.middle)));
        // The map is drawn once onto a 320×300 off-screen bitmap before any cell is tapped.
        a.karte.draw(new Canvas(Bitmap.createBitmap(320, 300, Bitmap.Config.ARGB_8888)));

        int minen = 0;
        for (int x = 0; x < 4; x++)
            for (int y = 0; y < 3; y++)
                if (m.isMine(x, y)) minen++;
                else if (!m.isPressed(x, y)) tippe(a, m, x, y);
        assertEquals(3, minen);
        assertEquals("Sieg!!!", ShadowToast.getTextOfLatestToast());

        // Walks through the cells row by row: x wraps from 3 to 0 and then y increases, so (3, 0)
        // is followed by (0, 1). The loop ends at the first mine, and there is one because 3 mines
        // were counted.
        for (int x = 0, y = 0; ; x = (x + 1) % 4, y += x == 0 ? 1 : 0)
            if (m.isMine(x, y)) {
                tippe(a, m, x, y);
                // The mine that was hit is marked with "X".
                assertEquals("X", m.getPressedMines()[x][y]);
                break;
            }
        assertEquals("TOT!!!", ShadowToast.getTextOfLatestToast());
        // After the loss every cell counts as pressed.
        for (int x = 0; x < 4; x++) for (int y = 0; y < 3; y++) assertTrue(m.isPressed(x, y));
    }
}
