/*
 * Robolectric helpers that drive the app through its views. login fills Login's registration and
 * login forms and starts whichever activity Login launched. start builds any activity from its
 * intent and then drains the main looper. fahrt starts FahrtService and registers its binder with
 * the shadow application so MainActivity's bindService connects to it. tap finds a list row by its
 * displayed text and clicks it.
 */
package general;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.example.radiusgo.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import gps.FahrtService;
import menu_start.ActivityStartMenu;
import priravik.MainActivity;

/** Bedient die App wie ein Nutzer: Registrieren, Anmelden, Menüpunkte antippen. */
public class AppDriver {
    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    public static void idle() {
        // Runs all tasks pending on the main looper, so posted work such as service connection
        // callbacks completes before the test continues.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Registriert den Nutzer und meldet ihn an; gibt die gestartete Activity zurück. */
    public static Activity login(String eMail) {
        // setup drives the activity through create, start and resume.
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        type(login, R.id.login_registrieren_eMail, eMail);
        type(login, R.id.login_registrieren_vorname, "Anna");
        type(login, R.id.login_registrieren_nachname, "Berg");
        // The registration form takes no password. Login then uses the same e-mail with the fixed
        // password "12345".
        login.findViewById(R.id.login_registrieren_registrieren).performClick();
        type(login, R.id.login_login_eMail, eMail);
        type(login, R.id.login_login_pwd, "12345");
        login.findViewById(R.id.login_login_login).performClick();
        // getNextStartedActivity yields the intent Login fired. Without one, start fails on the
        // null intent.
        return start(shadowOf(login).getNextStartedActivity());
    }

    public static ActivityStartMenu startMenu(String eMail) {
        // Throws ClassCastException if login leads to anything other than the start menu.
        return (ActivityStartMenu) login(eMail);
    }

    /** Startet die Activity des Intents, wie Android es täte. */
    public static Activity start(Intent intent) {
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            Activity activity = Robolectric.buildActivity(c, intent).setup().get();
            idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Startet den FahrtService (wie MainActivity ihn anstößt) und die MainActivity des Intents, die sich mit ihm verbindet. */
    public static MainActivity fahrt(Intent main) {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, FahrtService.class).putExtra("useremail", main.getStringExtra("useremail"));
        // The service is created and receives one start command with flags 0 and start id 0.
        FahrtService service = Robolectric.buildService(FahrtService.class, intent).create().startCommand(0, 0).get();
        // After this, bindService for that component returns the service's binder, and
        // MainActivity's ServiceConnection receives it when the looper idles.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, FahrtService.class), service.onBind(intent));
        return (MainActivity) start(main);
    }

    /** Tippt in der sichtbaren Liste mit der Id listId auf den Eintrag, dessen Zeile den Text zeigt. */
    public static void tap(Activity activity, int listId, String text) {
        ListView list = activity.findViewById(listId);
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each row is built fresh with no recycled view and searched through its whole view
            // tree. The first matching row is clicked, and no match fails the test.
            View row = adapter.getView(i, null, list);
            if (shows(row, text)) {
                list.performItemClick(row, i, adapter.getItemId(i));
                idle();
                return;
            }
        }
        fail("Kein Eintrag '" + text + "'");
    }

    /** Tippt im Menü (menu_layout) auf den Eintrag. */
    public static void menu(Activity activity, String text) {
        tap(activity, R.id.menu_layout_list, text);
    }

    public static Activity nextActivity(Activity from, Class<?> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        // Fails if the next started activity is not of the expected class; otherwise that activity
        // is started.
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return start(next);
    }

    private static boolean shows(View v, String text) {
        // contentEquals compares the text as a CharSequence, so styled text with the same
        // characters also matches.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return true;
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) if (shows(g.getChildAt(i), text)) return true;
        }
        return false;
    }
}
