/*
 * Edit screen for one rider. newInstance passes only the rider's e-mail, and onCreateView looks up
 * the rider and team in the view model and fills the fields. onPause copies the edited values back
 * onto the rider and saves them through folderer, so leaving the screen always saves.
 */
package lorvelia.Rundfahrten;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import com.example.radiusgo.R;

import java.text.DecimalFormat;

import galriro.Fahrer;
import galriro.Mannschaft;

public class FragmentAdminFahrer extends Fragment {
    private ActivityAdminRundfahrten activity;
    private Fahrer fahrer;
    private SwitchCompat rennleitung, ausserKonkurrenz;
    private Spinner dsq;
    private EditText startnummer, bezahlt;

    /**
     * The rider is looked up again by e-mail on creation, so the e-mail must still match a rider
     * in the view model.
     */
    public static Fragment newInstance(Fahrer pFahrer) {
        final Bundle bundle = new Bundle();
        bundle.putString("eMail", pFahrer.eMail);
        final Fragment fragment = new FragmentAdminFahrer();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //Initialisieren der Activity, View und ViewModels
        super.onCreateView(inflater, container, savedInstanceState);
        this.activity = (ActivityAdminRundfahrten) getActivity();
        this.activity.getMyVM().initViewModel(this.activity);

        this.fahrer = this.activity.getMyVM().getFahrer(getArguments().getString("eMail"));
        Mannschaft mannschaft = this.activity.getMyVM().getMannschaft(fahrer.mannschaftID);

        View root = inflater.inflate(R.layout.activity_settings_admin_fahrer, container, false);

        TextView vorname = (TextView) root.findViewById(R.id.settings_admin_fahrer_vorname);
        TextView nachname = (TextView) root.findViewById(R.id.settings_admin_fahrer_nachname);
        TextView nickname = (TextView) root.findViewById(R.id.settings_admin_fahrer_nickname);
        TextView nation = (TextView) root.findViewById(R.id.settings_admin_fahrer_nation);
        startnummer = (EditText) root.findViewById(R.id.settings_admin_fahrer_nummer);
        TextView mannschaftsname = (TextView) root.findViewById(R.id.settings_admin_fahrer_mannschaft);
        bezahlt = (EditText) root.findViewById(R.id.settings_admin_fahrer_bezahlt);
        rennleitung = (SwitchCompat) root.findViewById(R.id.settings_admin_fahrer_rennleitung);
        ausserKonkurrenz = (SwitchCompat) root.findViewById(R.id.settings_admin_fahrer_ak);
        dsq = (Spinner) root.findViewById(R.id.settings_admin_fahrer_dsq);

        // Entry 0 is "-" for no disqualification; the stage at index i is shown at position i+1.
        String[] etappenNamen = new String[activity.getMyVM().etappen.size()+1];
        etappenNamen[0] = "-";
        for(int i=0; i < this.activity.getMyVM().etappen.size(); i++)
            etappenNamen[i+1] = this.activity.getMyVM().etappen.get(i).name;
        ArrayAdapter<String> dsqAA = new ArrayAdapter<>(this.activity, R.layout.simple_text_list, R.id.simple_text_text, etappenNamen);
        dsq.setAdapter(dsqAA);

        vorname.setText(fahrer.vorname);
        nachname.setText(fahrer.nachname);
        nickname.setText(fahrer.nickname);
        nation.setText(fahrer.nation);
        startnummer.setText(fahrer.stnr+"");
        mannschaftsname.setText(mannschaft.getNameLang());
        DecimalFormat df = new DecimalFormat("0.00");
        // bezahlt holds hundredths; for example 1250 becomes "12.50". The comma is replaced
        // because some locales format with a comma, and the value must parse back in saveData.
        bezahlt.setText(df.format((double)(fahrer.bezahlt)/100).replace(",", "."));
        rennleitung.setChecked(fahrer.isRennleitung);
        ausserKonkurrenz.setChecked(fahrer.ausserKonkurrenz);
        dsq.setSelection(activity.getMyVM().getEtappeNrByID(fahrer.dsq)+1);

        return root;
    }

    @Override
    public void onPause() {
        super.onPause();
        saveData();
    }

    /**
     * Empty text fields leave the stored value unchanged. The paid amount is scaled back to
     * hundredths, for example "12.5" gives 1250.
     */
    private void saveData() {
        if(!bezahlt.getText().toString().isEmpty())
            fahrer.bezahlt = (int)Math.round(Double.parseDouble(bezahlt.getText().toString())*100);
        if(!startnummer.getText().toString().isEmpty()) {
            int nr = Integer.parseInt(startnummer.getText().toString());
            // A start number is accepted only from 1 to 32766 and only if no rider has it yet. The
            // check includes this rider, so keeping the current number changes nothing.
            if(nr > 0 && nr < Short.MAX_VALUE) {
                boolean ok = true;
                for(Fahrer f : activity.getMyVM().fahrer)
                    if(f.stnr == nr) ok = false;
                if(ok) fahrer.stnr = Short.parseShort(startnummer.getText().toString());
            }
        }
        fahrer.isRennleitung = rennleitung.isChecked();
        fahrer.ausserKonkurrenz = ausserKonkurrenz.isChecked();
        fahrer.dsq = dsq.getSelectedItemPosition() == 0 ? "" : activity.getMyVM().etappen.get(dsq.getSelectedItemPosition()-1).etappeID; //-1 wegen dem Vorne leer
        // Writes the updated rider settings for the current user profile and tour ID.
        activity.folderer.updateFahrerSettings(activity.getMyVM().userProfil, activity.getMyVM().rundfahrt.rundfahrtID, fahrer);
    }
}
