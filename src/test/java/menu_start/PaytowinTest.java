/*
 * Tests the Pay-To-Win spin, which shows an image chosen from the typed amount. The helper types
 * an amount, presses spin and returns the drawable resource that the result image was created
 * from, so the test can compare it with the sand and cobblestone drawables. The test first checks
 * that the preset button fills in the amount 5.
 */
package menu_start;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.ImageView;

import com.example.radiusgo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import general.AppDriver;

@RunWith(RobolectricTestRunner.class)
public class PaytowinTest {
    /**
     * Robolectric's shadow drawable keeps the resource ID the drawable was loaded from, which
     * identifies the image without comparing pixels.
     */
    private static int spin(ActivityStartMenu menu, String betrag) {
        AppDriver.type(menu, R.id.fragment_paytowin_pay, betrag);
        menu.findViewById(R.id.fragment_paytowin_spin).performClick();
        return shadowOf(((ImageView) menu.findViewById(R.id.fragment_paytowin_win)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void theSpinShowsTheImageForTheAmount() {
        ActivityStartMenu menu = AppDriver.startMenu("anna@example.org");
        AppDriver.menu(menu, "Pay-To-Win");
        menu.findViewById(R.id.fragment_paytowin_pay1).performClick();
        assertEquals("5", ((EditText) menu.findViewById(R.id.fragment_paytowin_pay)).getText().toString());
        // Zufall in [0, Betrag): unter 1 immer Sand, bei 10^12 praktisch sicher über 40, also Kopfsteinpflaster
        assertEquals(R.drawable.street_sand, spin(menu, "0,5"));
        // A non-numeric amount also gives sand, the same result as an amount below 1.
        assertEquals(R.drawable.street_sand, spin(menu, "viel"));
        assertEquals(R.drawable.street_kopf, spin(menu, "1000000000000"));
    }
}
