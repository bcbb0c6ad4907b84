/*
 * Runs the app's entry screen, with a login form, a registration form and an intro animation over
 * a black overlay. onCreate prepares the folder system through Folderer, loads the stored Config
 * and fills in the login fields from the last user's profile. login checks the entered email and
 * password against all stored profiles, saves the session in Config and opens the next activity.
 * registrieren stores a new profile with an email and a name. folderer and config are shared by
 * these steps, so onCreate must run first.
 */
package general;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.example.radiusgo.R;

import datastructures.MyTime;

import io.Folderer;
import io.Helper;

import java.util.ArrayList;

import priravik.MainActivity;

import menu_start.ActivityStartMenu;

import galriro.Config;
import galriro.UserProfil;

public class Login extends AppCompatActivity {
    private Folderer folderer;
    private Config config;

    private EditText registrieren_eMail;
    private EditText registrieren_vorname;
    private EditText registrieren_nachname;

    private EditText login_eMail;
    private EditText login_passwort;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        this.folderer = new Folderer(this);

        // Login 1/2.
        this.login_eMail = findViewById(R.id.login_login_eMail);
        this.login_passwort = findViewById(R.id.login_login_pwd);
        Button login_login = findViewById(R.id.login_login_login);
        login_login.setOnClickListener(view -> login());

        // Init. Folder-System
        this.folderer.initFolderSystem();

        // Loaded after initFolderSystem so the folders exist; login later changes this same object
        // and writes it back.
        this.config = this.folderer.ladeConfigSettings();
        // An empty stored email means nobody has logged in before, so no field is filled in.
        if (!this.config.getActUserEMail().isEmpty()) {
            // Autofill.
            UserProfil userProfil = this.folderer.ladeUserSettings(this.config.getActUserEMail());
            this.login_eMail.setText(userProfil.eMail);
            // The password is filled in only while the stored expiry is later than the current
            // time from MyTime.getActTime; after that only the email is filled in.
            if (this.config.getLogInUntil() > MyTime.getActTime()) {
                this.login_passwort.setText(userProfil.password);
            }
        }

        // Registrieren.
        this.registrieren_eMail = findViewById(R.id.login_registrieren_eMail);
        this.registrieren_vorname = findViewById(R.id.login_registrieren_vorname);
        this.registrieren_nachname = findViewById(R.id.login_registrieren_nachname);
        Button registrieren_registrieren = findViewById(R.id.login_registrieren_registrieren);
        registrieren_registrieren.setOnClickListener(view -> registrieren());

        // Animation.
        ImageView startAnimationImage = findViewById(R.id.login_startAnimationImage);

        Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.misc_radfahrer);
        double newWidth = 512;
        // Scales the picture to 512 px wide and keeps its aspect ratio, e.g. a 1024 by 768 bitmap
        // gives a height of 768 * (512 / 1024) = 384 px.
        double newHeight = bitmap.getHeight() * (newWidth / ((double) bitmap.getWidth()));
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, (int) newWidth, (int) newHeight, true);

        startAnimationImage.setImageBitmap(scaled);
        ImageView startAnimationBlack = findViewById(R.id.login_startAnimationBlack);

        // Tapping the image skips the intro by hiding the image and the overlay at once.
        startAnimationImage.setOnClickListener(v -> {
            startAnimationImage.setVisibility(View.GONE);
            startAnimationBlack.setVisibility(View.GONE);
        });

        // The image fades in over 2000 ms. Then the image and the overlay fade out together over
        // another 2000 ms, and finally both are set to GONE so they stop covering the forms.
        startAnimationImage.animate().alpha(1).setDuration(2000).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                startAnimationBlack.animate().alpha(0).setDuration(2000);
                startAnimationImage.animate().alpha(0).setDuration(2000).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);

                        startAnimationImage.setVisibility(View.GONE);
                        startAnimationBlack.setVisibility(View.GONE);
                    }
                });
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Called on every start of the activity, not only the first.
        Helper.requestIgnoreBatteryOptimization(this);
    }

    public void login() {
        // Eingabe.
        String eMail = this.login_eMail.getText().toString().toLowerCase();
        String passwort = this.login_passwort.getText().toString();

        // Prüfen.
        if (!eMail.contains("@") || !eMail.contains(".")) {
            Toast.makeText(this, "Es wurde keine gültige eMail-Adresse eingegeben!", Toast.LENGTH_LONG).show();
            return;
        }

        // Falls ich die Email findest, dann prüfe nun das Passwort und falls es übereinstimmt, dann starten und die Session speichern.
        boolean foundUser = false;
        // Loads every stored profile and compares the emails one by one.
        ArrayList<UserProfil> userProfile = this.folderer.ladeAlleUserSettings();
        for (UserProfil u : userProfile) {
            if (u.eMail.equals(eMail)) {
                foundUser = true;

                // Passwort.
                if (u.password.equals(passwort)) {
                    // A correct password stores the user's email and a new expiry, the current
                    // time plus 432000, in config and writes it out; onCreate uses both to fill in
                    // the fields next time.
                    this.config.setActUserEMail(u.eMail);
                    this.config.setLogInUntil(MyTime.getActTime() + 432000L);
                    this.folderer.updateConfigSettings(this.config);
                    Toast.makeText(this, "Login erfolgreich!", Toast.LENGTH_LONG).show();
                    Intent intent;
                    // A nonempty actAufzeichnungID sends the user to MainActivity, otherwise to
                    // ActivityStartMenu; in both cases the email is passed as the "useremail"
                    // extra.
                    if (!u.actAufzeichnungID.isEmpty()) {
                        intent = new Intent(this, MainActivity.class);
                    } else {
                        intent = new Intent(this, ActivityStartMenu.class);
                    }
                    intent.putExtra("useremail", u.eMail);
                    startActivity(intent);
                } else {
                    // A wrong password still counts as a found user, so only this message appears
                    // and not the one for an unknown email.
                    Toast.makeText(getApplicationContext(), "Falsches Passwort!", Toast.LENGTH_SHORT).show();
                }

                break;
            }
        }

        // Wurde der User nicht gefunden, so zeige ihm das an.
        if (!foundUser) {
            Toast.makeText(this, "Kein Profil zur entsprechenden eMail-Adresse gefunden!", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Needs "@" and "." in the email and nonempty first and last names. The email is lowercased
     * before storing so that login can find it. Only the email and the names are set on the new
     * profile before Folderer.insertUser stores it.
     */
    public void registrieren() {
        // Eingaben.
        String eMail = this.registrieren_eMail.getText().toString();
        String vorname = this.registrieren_vorname.getText().toString();
        String nachname = this.registrieren_nachname.getText().toString();

        // Prüfen.
        if (!eMail.contains("@") || !eMail.contains(".") || vorname.isEmpty() || nachname.isEmpty()) {
            Toast.makeText(this, "Es wurde keine gültige eMail-Adresse eingegeben!", Toast.LENGTH_LONG).show();
            return;
        }

        // Erstellen und abspeichern.
        UserProfil userProfil = new UserProfil();
        userProfil.eMail = eMail.toLowerCase();
        userProfil.vorname = vorname;
        userProfil.nachname = nachname;

        this.folderer.insertUser(userProfil);
        Toast.makeText(this, "Der User wurde erfolgreich registriert!", Toast.LENGTH_LONG).show();
    }
}
