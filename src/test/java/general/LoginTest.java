/*
 * Drives the login screen and the start menu through Robolectric, reading results from the latest
 * toast or from the next started activity. The first test registers a user, tells apart a wrong
 * password and an unknown e-mail, then logs in successfully. It also checks that a fresh Login
 * instance refills the form and that logging in still works after the config file is deleted. The
 * second test picks every start-menu entry and checks which fragment or activity each one shows.
 */
package general;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.example.radiusgo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import menu_settings.ActivityAdminSettings;
import menu_start.ActivityStartMenu;
import menu_start.FragmentMenuFahren;
import menu_start.FragmentMenuOrga;
import menu_start.FragmentMenuPaytowin;
import menu_start.FragmentMenuStats;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * Fills both login fields and clicks the login button; it only triggers the attempt, so
     * callers assert on the toast or on the started activity afterwards.
     */
    private static void login(Login login, String eMail, String passwort) {
        AppDriver.type(login, R.id.login_login_eMail, eMail);
        AppDriver.type(login, R.id.login_login_pwd, passwort);
        login.findViewById(R.id.login_login_login).performClick();
    }

    @Test
    public void registerAndLoginTellsWrongPasswordAndUnknownUserApart() {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        AppDriver.type(login, R.id.login_registrieren_eMail, "anna@example.org");
        login.findViewById(R.id.login_registrieren_registrieren).performClick();
        assertEquals("Es wurde keine gültige eMail-Adresse eingegeben!", ShadowToast.getTextOfLatestToast());

        // First and last name are typed into the same form, and the second click succeeds. No
        // password is typed anywhere during registration, yet the login with 12345 succeeds below.
        AppDriver.type(login, R.id.login_registrieren_vorname, "Anna");
        AppDriver.type(login, R.id.login_registrieren_nachname, "Berg");
        login.findViewById(R.id.login_registrieren_registrieren).performClick();
        assertEquals("Der User wurde erfolgreich registriert!", ShadowToast.getTextOfLatestToast());

        login(login, "anna@example.org", "falsch");
        assertEquals("Falsches Passwort!", ShadowToast.getTextOfLatestToast());
        login(login, "otto@example.org", "12345");
        assertEquals("Kein Profil zur entsprechenden eMail-Adresse gefunden!", ShadowToast.getTextOfLatestToast());
        // Neither failed attempt may start an activity, so the queue of started intents must still
        // be empty here.
        assertNull(shadowOf(login).getNextStartedActivity());

        login(login, "Anna@example.org", "12345");
        assertEquals(ActivityStartMenu.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());

        // Die Sitzung bleibt: das Formular ist beim nächsten Start ausgefüllt.
        Login again = Robolectric.buildActivity(Login.class).setup().get();
        // A second activity built from scratch reads the stored session, so both login fields are
        // already filled on the next start.
        assertEquals("anna@example.org", ((android.widget.EditText) again.findViewById(R.id.login_login_eMail)).getText().toString());
        assertEquals("12345", ((android.widget.EditText) again.findViewById(R.id.login_login_pwd)).getText().toString());

        // Fehlt die config.txt, legt der nächste Start sie neu an und lässt die Nutzer stehen.
        assertTrue(new java.io.File(again.getExternalFilesDir(null).getParent(), io.Folderer.CONFIG).delete());
        // A new instance is needed so the start-up path runs again without the config file. The
        // success toast shows that the registered user was kept.
        login(Robolectric.buildActivity(Login.class).setup().get(), "anna@example.org", "12345");
        assertEquals("Login erfolgreich!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void eachStartMenuEntryOpensItsScreen() {
        ActivityStartMenu menu = AppDriver.startMenu("anna@example.org");
        Class<?>[] fragments = {FragmentMenuFahren.class, FragmentMenuOrga.class, FragmentMenuStats.class, FragmentMenuPaytowin.class};
        String[] entries = {"Fahren", "Organisation", "Statistiken", "Pay-To-Win"};
        // The two arrays are paired by index, so they must stay the same length and in the same
        // order.
        for (int i = 0; i < entries.length; i++) {
            AppDriver.menu(menu, entries[i]);
            assertEquals(fragments[i], menu.getSupportFragmentManager().findFragmentById(android.R.id.content).getClass());
            // Going back after each entry returns to the menu so the next entry can be chosen, and
            // idling lets the fragment transaction finish before the next lookup.
            menu.getOnBackPressedDispatcher().onBackPressed();
            AppDriver.idle();
        }
        // Unlike the four entries above, Settings starts a separate ActivityAdminSettings instead
        // of replacing the content fragment, so it is checked through the next started activity.
        AppDriver.menu(menu, "Einstellungen");
        Activity settings = AppDriver.nextActivity(menu, ActivityAdminSettings.class);
        assertTrue(settings.findViewById(R.id.menu_layout_list).isShown());
    }
}
