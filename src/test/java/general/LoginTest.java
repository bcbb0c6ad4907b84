package general;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;

import com.example.radiusgo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import menu_start.ActivityStartMenu;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    @Test
    public void registerThenLoginReachesStartMenu() {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        ((EditText) login.findViewById(R.id.login_registrieren_eMail)).setText("anna@example.org");
        ((EditText) login.findViewById(R.id.login_registrieren_vorname)).setText("Anna");
        ((EditText) login.findViewById(R.id.login_registrieren_nachname)).setText("Berg");
        login.findViewById(R.id.login_registrieren_registrieren).performClick();

        ((EditText) login.findViewById(R.id.login_login_eMail)).setText("anna@example.org");
        ((EditText) login.findViewById(R.id.login_login_pwd)).setText("12345");
        login.findViewById(R.id.login_login_login).performClick();

        Intent next = Shadows.shadowOf(login).getNextStartedActivity();
        assertEquals(ActivityStartMenu.class.getName(), next.getComponent().getClassName());
        Robolectric.buildActivity(ActivityStartMenu.class, next).setup();
    }
}
