/*
 * Shows a FahrerFilter in spinners, number pickers and a text field, and writes the chosen values
 * back into it. init fills the team spinner from the activity's view model and selects the
 * filter's current values. getFahrerFilter reads the widgets into the same filter object, which is
 * the one passed to the constructor when one is given. Spinner positions map to filter values
 * shifted by one, with position 0 standing for all.
 */
package general;

import android.app.Dialog;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.Spinner;

import com.example.radiusgo.R;

import java.util.ArrayList;

import priravik.Rundfahrten.RundfahrtenActivity;

import galriro.Mannschaft;
import galriro.Rankings.FahrerFilter;

public class DialogFahrerFilter extends Dialog {
    private final RundfahrtenActivity activity;

    private Spinner mannschaftSpinner;
    private NumberPicker alterPicker;
    private Spinner geschlechtSpinner;
    private Spinner klasseSpinner;
    private Spinner radtypSpinner;
    private NumberPicker wattPicker;
    private EditText nationET;

    private FahrerFilter fahrerFilter = new FahrerFilter();

    private final int[] geschlechtListIndices = new int[]{Integer.MAX_VALUE, 0, 1, 2};
    private final int[] klasseListIndices = new int[]{Integer.MAX_VALUE, 0, 1, 2};
    private final int[] radtypListIndices = new int[]{Integer.MAX_VALUE, 0, 1, 2, 3, 4, 5};

    public DialogFahrerFilter(RundfahrtenActivity pActivity) {
        super(pActivity);
        this.activity=pActivity;
        init();
    }
    /**
     * Starts from the given filter instead of a fresh one; init shows its values and
     * getFahrerFilter writes into it.
     */
    public DialogFahrerFilter(RundfahrtenActivity pActivity, FahrerFilter initFahrerFilter) {
        super(pActivity);
        this.activity=pActivity;
        fahrerFilter=initFahrerFilter;
        init();
    }

    private void init(){
        setContentView(R.layout.dialog_fahrer_filter);

        mannschaftSpinner = findViewById(R.id.fahrer_filter_team);
        ArrayList<String> mannschaftList = new ArrayList<>();
        mannschaftList.add("Alle Teams");
        // Team order follows the view model's mannschaften, offset by the leading "Alle Teams"
        // entry, which getFahrerFilter relies on.
        for (Mannschaft mannschaft:activity.getMyVM().mannschaften){
            mannschaftList.add(mannschaft.getNameKurz());
        }
        ArrayAdapter<String> mannschaftAdapter = new ArrayAdapter<>(activity, R.layout.simple_text_list, R.id.simple_text_text, mannschaftList);
        mannschaftSpinner.setAdapter(mannschaftAdapter);

        alterPicker = findViewById(R.id.fahrer_filter_alter);
        alterPicker.setMinValue(0);

        geschlechtSpinner = findViewById(R.id.fahrer_filter_geschlecht);
        String[] geschlechtList = {"Alle", "männlich", "weiblich", "divers"};
        ArrayAdapter<String> geschlechtAdapter = new ArrayAdapter<>(activity, R.layout.simple_text_list, R.id.simple_text_text, geschlechtList);
        geschlechtSpinner.setAdapter(geschlechtAdapter);

        klasseSpinner = findViewById(R.id.fahrer_filter_klasse);
        String[] klasseList = {"Alle", "Anfänger", "Amateur", "Profi"};
        ArrayAdapter<String> klasseAdapter = new ArrayAdapter<>(activity, R.layout.simple_text_list, R.id.simple_text_text, klasseList);
        klasseSpinner.setAdapter(klasseAdapter);

        radtypSpinner = findViewById(R.id.fahrer_filter_radtyp);
        String[] radtypList = {"alle", "Rennrad", "Mountainbike", "Gravel", "Citybike", "Hollandrad", "Oma-Rad"};
        ArrayAdapter<String> radtypAdapter = new ArrayAdapter<>(activity, R.layout.simple_text_list, R.id.simple_text_text, radtypList);
        radtypSpinner.setAdapter(radtypAdapter);

        wattPicker = findViewById(R.id.fahrer_filter_watt);
        wattPicker.setMinValue(0);

        nationET = findViewById(R.id.fahrer_filter_nation);

        //Values
        mannschaftSpinner.setSelection(activity.getMyVM().getMannschaftNrByID(fahrerFilter.mannschaftID));
        alterPicker.setValue(fahrerFilter.maxInklAlter);
        // Filter value -1 means all and lands on position 0, while value 1 selects "weiblich" at
        // position 2.
        geschlechtSpinner.setSelection(fahrerFilter.geschlecht+1);
        klasseSpinner.setSelection(fahrerFilter.klasse+1);
        radtypSpinner.setSelection(fahrerFilter.radtyp+1);
        wattPicker.setValue(fahrerFilter.maxInklWattStunden);
        nationET.setText(fahrerFilter.nation);
    }

    /**
     * Changes and returns the same filter instance on each call, so a caller holding it from an
     * earlier call sees the new values.
     */
    public FahrerFilter getFahrerFilter() {
        // An empty team id stands for all teams.
        if(mannschaftSpinner.getSelectedItemPosition()==0) fahrerFilter.mannschaftID="";
        else fahrerFilter.mannschaftID=activity.getMyVM().mannschaften.get(mannschaftSpinner.getSelectedItemPosition()-1).mannschaftID;//-1, da "Alle Teams" bei 0

        fahrerFilter.maxInklAlter = alterPicker.getValue();

        // Subtract one for the leading "Alle" entry, so position 0 yields -1.
        fahrerFilter.geschlecht = geschlechtSpinner.getSelectedItemPosition()-1;
        fahrerFilter.klasse = klasseSpinner.getSelectedItemPosition()-1;
        fahrerFilter.radtyp = radtypSpinner.getSelectedItemPosition()-1;

        fahrerFilter.maxInklWattStunden = wattPicker.getValue();
        fahrerFilter.nation = nationET.getText().toString();
        return fahrerFilter;
    }
}
