/*
 * Runs one free ride from end to end. The test registers and logs in, grants location access,
 * opens Fahren and then Freies Fahren in the start menu, and connects the ride activity to a
 * FahrtService it builds itself. It feeds 15 GPS fixes into the service. After the twelfth fix the
 * service is destroyed and the ride is resumed through a new login. The ride is then stopped from
 * the drawer. The test checks that the distance shown always matches the service and that exactly
 * one recording with all 15 points is saved.
 */
package priravik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.os.PowerManager;
import android.util.Pair;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.radiusgo.R;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import database.TmpTrackpoint;
import general.AppDriver;
import general.FragmentContentActivity;
import general.Login;
import gps.FahrtService;
import io.Folderer;
import menu_start.ActivityStartMenu;

import galriro.Aufzeichnung;
import galriro.Koordinate;
import galriro.UserProfil;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static final String EMAIL = "rita@example.org";

    @Test
    public void freieFahrtZeigtDistanzUndWirdGespeichert() {
        Application app = RuntimeEnvironment.getApplication();

        // Registrieren und einloggen
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        ((EditText) login.findViewById(R.id.login_registrieren_eMail)).setText(EMAIL);
        ((EditText) login.findViewById(R.id.login_registrieren_vorname)).setText("Rita");
        ((EditText) login.findViewById(R.id.login_registrieren_nachname)).setText("Rad");
        // The user is registered first, and the login then uses the password "12345".
        login.findViewById(R.id.login_registrieren_registrieren).performClick();
        ((EditText) login.findViewById(R.id.login_login_eMail)).setText(EMAIL);
        ((EditText) login.findViewById(R.id.login_login_pwd)).setText("12345");
        login.findViewById(R.id.login_login_login).performClick();
        // The intent the login started is replayed below to build the start menu.
        Intent startMenuIntent = shadowOf(login).getNextStartedActivity();

        // Standort erlaubt und an, kein Energiesparen
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locationManager = app.getSystemService(LocationManager.class);
        shadowOf(locationManager).setLocationEnabled(true);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(app.getSystemService(PowerManager.class)).setIgnoringBatteryOptimizations(app.getPackageName(), true);

        // Start-Menü -> Fahren -> Freies Fahren
        ActivityStartMenu startMenu = Robolectric.buildActivity(ActivityStartMenu.class, startMenuIntent).setup().get();
        klicke(startMenu, "Fahren");
        klicke(startMenu, "Freies Fahren");
        Intent mainIntent = shadowOf(startMenu).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), mainIntent.getComponent().getClassName());

        // Der Service, mit dem sich MainActivity verbindet
        Intent serviceIntent = new Intent(app, FahrtService.class).putExtra("useremail", EMAIL);
        // The service is built and started by hand. Robolectric then returns its binder when the
        // activity binds, so activity and service share one instance.
        FahrtService service = Robolectric.buildService(FahrtService.class, serviceIntent).create().startCommand(0, 0).get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, FahrtService.class), service.onBind(serviceIntent));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, mainIntent).setup().get();
        // Idling the main looper delivers the bind callback. Only then does the service hold the
        // activity as its callback.
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(main, service.serviceCallbacks);

        // GPS-Fixe, je ~111 m weiter und 20 s später
        TextView radius = main.findViewById(R.id.radius);
        // Starting at -1 lets the first fix pass the strictly-greater check even when its distance
        // is 0.
        double lastDist = -1;
        for (int i = 0; i < 15; i++) {
            if (i == 12) { // App mitten in der Fahrt beendet: der Login führt zurück zur Fahrt
                // The session after the restart comes from a fresh Login whose login is pressed
                // without any input. The ride activity returned by the driver provides the service
                // and the radius view used from then on.
                service.onDestroy();
                Login wieder = Robolectric.buildActivity(Login.class).setup().get();
                wieder.findViewById(R.id.login_login_login).performClick();
                main = AppDriver.fahrt(shadowOf(wieder).getNextStartedActivity());
                service = main.service;
                radius = main.findViewById(R.id.radius);
            }
            TmpTrackpoint tp = new TmpTrackpoint();
            tp.setLat(50.0 + i * 0.001);
            tp.setLon(10.0);
            tp.setAlt((short) 300);
            tp.setTime(1_700_000_000L + 20L * i);
            service.locationChanged(tp);

            // Each fix lies further north, so the distance must grow strictly, also across the
            // restart.
            assertTrue(service.dist > lastDist);
            // The text shown is exactly the service's distance formatted by
            // Koordinate.inKilometers.
            assertEquals(Koordinate.inKilometers(service.dist), radius.getText().toString());
            lastDist = service.dist;
        }
        // 14 gaps of about 111 m each add up to roughly 1.55 km.
        assertTrue(lastDist > 500);

        // Fahrt über den Drawer beenden
        NavigationView navigationView = main.findViewById(R.id.navigationView);
        // performIdentifierAction returns true only if the menu item was handled.
        assertTrue(navigationView.getMenu().performIdentifierAction(R.id.nav_stoppen, 0));

        Intent back = shadowOf(main).getNextStartedActivity();
        assertEquals(ActivityStartMenu.class.getName(), back.getComponent().getClassName());
        assertEquals(EMAIL, back.getStringExtra("useremail"));
        assertTrue(main.isFinishing());

        Folderer folderer = new Folderer(app);
        UserProfil user = folderer.ladeUserSettings(EMAIL);
        // Stopping the ride clears the ID of the active recording in the stored profile.
        assertEquals("", user.actAufzeichnungID);
        ArrayList<Aufzeichnung> aufzeichnungen = folderer.ladeAlleAufzeichnungenSettings(user);
        assertEquals(1, aufzeichnungen.size());
        // All 15 points, including those from before the restart, end up in the single recording.
        assertEquals(15, aufzeichnungen.get(0).trackpoints.size());
    }

    /**
     * The looper is idled first so the menu list is filled. Each adapter item is a Pair whose
     * second element is the row's title, and the first matching title is clicked with a null view.
     * If no title matches, an AssertionError is thrown.
     */
    @SuppressWarnings("unchecked")
    private static void klicke(FragmentContentActivity activity, String titel) {
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = activity.findViewById(R.id.menu_layout_list);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((Pair<Integer, String>) list.getAdapter().getItem(i)).second.equals(titel)) {
                list.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("Kein Menüpunkt " + titel);
    }
}
