/*
 * Shows the current user's profile in editable fields, including a password pair and six number
 * fields, and writes the edited values back when the page pauses. onCreateView binds the views and
 * fills them from the ViewModel's userProfil. onPause calls saveData, which copies the texts into
 * that same profile object and passes it to activity.folderer.updateUserSettings. The password
 * stays masked until the show button turns on edit mode, and a new password is taken only when
 * both fields agree. On save, valid and distinct numbers move to the front, in their on-screen
 * order.
 */
package menu_settings;

import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.example.radiusgo.R;

import java.util.ArrayList;

/**
 * Eine Übersicht über die wesentlichen Nutzerdaten
 * für im Admin-Bereich eingestuften Nutzer verfügbar.
 */

public class FragmentAdminPersonalSettings extends Fragment {

    private EditText nachname,vorname,nickname,mobil,eMailET,pwd1,pwd2,nationET;
    private LinearLayout pwd2LL;
    /**
     * Six number fields. When loading, index i matches userProfil.stnrs[i], but after saving it
     * need not, because saveData compacts the numbers.
     */
    private final EditText[] stnr = new EditText[6];
    /**
     * Whether password edit mode is on. It starts off and flips on every click of the show button.
     */
    private boolean showChange = false;
    private ActivityAdminSettings activity;

    public static Fragment newInstance(){
        return new FragmentAdminPersonalSettings();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The host must be an ActivityAdminSettings or the cast fails. Its ViewModel is
        // initialised before any profile field is read below.
        activity = (ActivityAdminSettings)getActivity();
        activity.getMyVM().initViewModel(activity);

        //Generiere GUI
        final View view = inflater.inflate(R.layout.activity_personal_settings, container, false);

        //Profil-Anpassung
        vorname = view.findViewById(R.id.personal_settings_vorname);
        nachname = view.findViewById(R.id.personal_settings_nachname);
        nickname = view.findViewById(R.id.personal_settings_nickname);
        eMailET = view.findViewById(R.id.personal_settings_email);
        mobil = view.findViewById(R.id.personal_settings_mobil);
        nationET = view.findViewById(R.id.personal_settings_nation);

        final Button pwdShow = view.findViewById(R.id.personal_settings_pwdshow);
        pwdShow.setOnClickListener(v -> {
            // Turning edit mode on shows the password as plain text and reveals the confirmation
            // row. Turning it off masks the password again and hides the row with INVISIBLE, which
            // keeps the row's space in the layout.
            showChange ^= true;
            if(showChange){
                pwd1.setTransformationMethod(null);
                Toast.makeText(activity,"Das Passwort kann nun bearbeitet werden (mind. 5 Zeichen)!", Toast.LENGTH_SHORT).show();
                pwd2LL.setVisibility(View.VISIBLE);
            }else{
                pwd1.setTransformationMethod(new PasswordTransformationMethod());
                Toast.makeText(activity,"Passwortänderung deaktiviert!", Toast.LENGTH_SHORT).show();
                pwd2LL.setVisibility(View.INVISIBLE);
            }
            pwd1.setEnabled(showChange);
        });

        pwd1 = view.findViewById(R.id.personal_settings_pwd);
        pwd2 = view.findViewById(R.id.personal_settings_pwd2);
        pwd2LL = view.findViewById(R.id.personal_settings_pwd2LL);
        stnr[0] = view.findViewById(R.id.personal_settings_prio1);
        stnr[1] = view.findViewById(R.id.personal_settings_prio2);
        stnr[2] = view.findViewById(R.id.personal_settings_prio3);
        stnr[3] = view.findViewById(R.id.personal_settings_prio4);
        stnr[4] = view.findViewById(R.id.personal_settings_prio5);
        stnr[5] = view.findViewById(R.id.personal_settings_prio6);

        //füttere alle Elemente mit den gespeicherten Daten
        vorname.setText(activity.getMyVM().userProfil.vorname);
        nachname.setText(activity.getMyVM().userProfil.nachname);
        nickname.setText(activity.getMyVM().userProfil.nickname);
        eMailET.setText(activity.getMyVM().userProfil.eMail);
        mobil.setText(activity.getMyVM().userProfil.mobil);
        nationET.setText(activity.getMyVM().userProfil.nation);
        pwd1.setText(activity.getMyVM().userProfil.password);
        // The confirmation starts empty, so the stored password filled in above is saved again
        // only if the user retypes it in both fields.
        pwd2.setText("");
        for(short i=0; i<6; i++){
            // A stored 0 shows as the text "0". On save it fails the nr > 0 check, so it stays 0.
            stnr[i].setText( "" + activity.getMyVM().userProfil.stnrs[i]);
        }
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        saveData();
    }

    private void saveData() { //liest Daten aus den Textboxen und speichere sie in der Datenbank
        activity.getMyVM().userProfil.vorname = vorname.getText().toString();
        activity.getMyVM().userProfil.nachname = nachname.getText().toString();
        activity.getMyVM().userProfil.nickname = nickname.getText().toString();
        activity.getMyVM().userProfil.eMail = eMailET.getText().toString();
        activity.getMyVM().userProfil.mobil = mobil.getText().toString();
        activity.getMyVM().userProfil.nation = nationET.getText().toString();
        // A new password needs at least 5 characters and an exact match in both fields. Otherwise
        // the old password in the profile is kept.
        if(pwd1.getText().toString().length() >= 5 && pwd1.getText().toString().equals(pwd2.getText().toString())){ //nur, wenn beide gleich sind
            activity.getMyVM().userProfil.password = pwd1.getText().toString();
        }
        final ArrayList<Short> tmp = new ArrayList<>();
        // Walks from the last field to the first and inserts each kept number at index 0, so tmp
        // ends up in field order. A number is kept only if it lies between 1 and Short.MAX_VALUE -
        // 1 and no earlier field holds the same value. Example: fields 7, empty, 3, 7 give tmp [7,
        // 3], so stnrs becomes 7, 3, 0, 0, 0, 0. The second 7 is dropped because field 0 already
        // holds it.
        for(short i=5; i>=0; i--){   //rückwärts
            activity.getMyVM().userProfil.stnrs[i]=0;
            if(!stnr[i].getText().toString().isEmpty()){
                int nr = Integer.parseInt(stnr[i].getText().toString());
                if(nr < Short.MAX_VALUE && nr >0 ) {
                    boolean ok = true;
                    for(short j=0; j<i; j++){ //sicherstellen, dass gegen niedrigere also "frühere" Felder Eindeutigkeit besteht
                        if( ! stnr[j].getText().toString().isEmpty()){
                            if(nr == Integer.parseInt(stnr[j].getText().toString())) ok = false;
                        }
                    }
                    if(ok) tmp.add(0,(short)nr); //auf erster Stelle einsetzen
                }
            }
        }
        for(short i=0; i<tmp.size(); i++){
            activity.getMyVM().userProfil.stnrs[i] = tmp.get(i);
        }
        // The slots after the kept numbers are set to 0, so the array holds the kept numbers
        // followed only by zeros.
        for(short i=(short)tmp.size(); i<6; i++){  //Rest auffülle
            activity.getMyVM().userProfil.stnrs[i] = 0;
        }
        activity.folderer.updateUserSettings(activity.getMyVM().userProfil);
    }
}
