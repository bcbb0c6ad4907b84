package menu_settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;

import com.example.radiusgo.R;

import datastructures.MyTime;

import io.Helper;
import io.RadiusException;
import io.read_write.Compressable;
import io.read_write.TXTIO;

import galriro.Packages.KarenzPackage;

/**
 * Edits one Karenz package: its name and five percentage values. It can also import a package
 * from, and export this one to, a compressed text file.
 */
public class FragmentAdminKarenzPackage extends Fragment {
    
    private ActivityAdminSettings activity;
    private KarenzPackage karenzPackage;
    // eingabe
    private EditText name;
    /**
     * Index order is Kat1, Kat2, Kat3, EZF, MZF. onCreateView and saveData both rely on this
     * order.
     */
    private final NumberPicker[] karenzzeiten = new NumberPicker[5];
    
    private ActivityResultLauncher<Intent> karenzImportLauncher;
    private ActivityResultLauncher<Intent> karenzExportLauncher;
    
    public FragmentAdminKarenzPackage() {
    }
    
    public static Fragment newInstance(KarenzPackage pKarenzPackage) {
        final Bundle bundle = new Bundle();
        bundle.putString("karenzPackageID", pKarenzPackage.karenzPackageID);
        final Fragment fragment = new FragmentAdminKarenzPackage();
        fragment.setArguments(bundle);
        return fragment;
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        
        // The callbacks use activity, which is assigned further down and is set by the time a
        // result arrives.
        karenzImportLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), activityResult -> {
            if (Helper.onActivityResultCheck(activity, activityResult.getResultCode(), activityResult.getData())) {
                final TXTIO txtio = new TXTIO(activity);
                String content = null;
                // A read failure leaves content null, which is reported by the toast below instead
                // of aborting.
                try { content = txtio.readCompressed(activityResult.getData().getData()); } catch (RadiusException ignored) {}
                if (content == null)
                    Toast.makeText(activity, "Inhalte nicht lesbar!", Toast.LENGTH_SHORT).show();
                else {
                    // The imported data is stored as a new package; the package shown in this
                    // fragment stays unchanged.
                    activity.folderer.insertKarenzPackage(activity.getMyVM().userProfil, Compressable.decompress(KarenzPackage.class, content));
                    Toast.makeText(activity, "Das neue Karenzzeitenpaket wurde abgespeichert!", Toast.LENGTH_SHORT).show();
                }
            }
        });
        
        karenzExportLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), activityResult -> {
            if (Helper.onActivityResultCheck(activity, activityResult.getResultCode(), activityResult.getData())) {
                final TXTIO txtio = new TXTIO(activity);
                txtio.writeCompressed(activityResult.getData().getData(), karenzPackage.compress());
                Toast.makeText(activity, "Das Karenzzeitenpaket wurde erfolgreich exportiert!", Toast.LENGTH_SHORT).show();
            }
        });
        
        activity = (ActivityAdminSettings) getActivity();
        activity.getMyVM().initViewModel(activity);
        
        final String karenzPackageID = getArguments().getString("karenzPackageID");
        karenzPackage = activity.getMyVM().karenzPackages.get(activity.getMyVM().getKarenzPackageNrByID(karenzPackageID));
        
        final View view = inflater.inflate(R.layout.activity_package_admin_karenz, container, false);
        name = view.findViewById(R.id.package_admin_karenz_name);
        final Button importPackage = view.findViewById(R.id.package_admin_karenz_import);
        importPackage.setOnClickListener(v -> karenzImportLauncher.launch(Helper.openDocument(new String[][]{Helper.MIME_TXT})));
        final Button exportPackage = view.findViewById(R.id.package_admin_karenz_export);
        exportPackage.setOnClickListener(v -> {
            // The suggested file name is the package name, an underscore, and the current time in
            // ISO 8601 form.
            final String tmpName = karenzPackage.name + "_" + MyTime.printTime(MyTime.ISO_8601, MyTime.getActTime());
            karenzExportLauncher.launch(Helper.createFile(tmpName, Helper.MIME_TXT, "txt"));
        });
        
        karenzzeiten[0] = view.findViewById(R.id.package_karenz_admin_kat1);
        karenzzeiten[1] = view.findViewById(R.id.package_karenz_admin_kat2);
        karenzzeiten[2] = view.findViewById(R.id.package_karenz_admin_kat3);
        karenzzeiten[3] = view.findViewById(R.id.package_karenz_admin_katEFZ);
        karenzzeiten[4] = view.findViewById(R.id.package_karenz_admin_katMZF);
        
        name.setText(karenzPackage.name);
        for (int k = 0; k < 5; k++) {
            karenzzeiten[k].setMinValue(0); // NumberPicker kennt keine negativen Werte: angezeigt wird Wert - 1
            // Picker values 0..101 are displayed as -1..100. A stored 25 is set as 26 and shown as
            // "25".
            karenzzeiten[k].setMaxValue(101);
            karenzzeiten[k].setFormatter(value -> "" + (value - 1));
        }
        // Stored values are shifted up by one to fit the picker, so they must lie within -1..100.
        karenzzeiten[0].setValue(karenzPackage.prozentKat1 + 1);
        karenzzeiten[1].setValue(karenzPackage.prozentKat2 + 1);
        karenzzeiten[2].setValue(karenzPackage.prozentKat3 + 1);
        karenzzeiten[3].setValue(karenzPackage.prozentEZF + 1);
        karenzzeiten[4].setValue(karenzPackage.prozentMZF + 1);
        return view;
    }
    
    @Override
    public void onPause() {
        super.onPause();
        saveData();
    }
    
    private void saveData() {
        karenzPackage.name = name.getText().toString();
        // Reverses the +1 shift, so picker 0 is saved as -1. The short cast loses nothing because
        // values stay within -1..100.
        karenzPackage.prozentKat1 = (short) (karenzzeiten[0].getValue() - 1);
        karenzPackage.prozentKat2 = (short) (karenzzeiten[1].getValue() - 1);
        karenzPackage.prozentKat3 = (short) (karenzzeiten[2].getValue() - 1);
        karenzPackage.prozentEZF = (short) (karenzzeiten[3].getValue() - 1);
        karenzPackage.prozentMZF = (short) (karenzzeiten[4].getValue() - 1);
        
        // Runs on every pause, even when nothing was changed.
        activity.folderer.updateKarenzPackageSettings(activity.getMyVM().userProfil, karenzPackage);
    }
    
}
