package menu_settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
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

import galriro.Packages.PPPackage;

/**
 * Admin page for one PPPackage. It shows the package name and the 16 values of one typkat at a
 * time, and exports or imports packages as compressed text files.
 */
public class FragmentAdminPPPackage extends Fragment {

    private ActivityAdminSettings activity;
    public PPPackage ppPackage;
    private EditText name;
    /**
     * Sixteen fields. saveData always reads all sixteen, so the layout must provide
     * package_admin_pp_1 through package_admin_pp_16.
     */
    private final EditText[] punkte = new EditText[16];
    private TextView typkat;
    private final TextView[] punbons = new TextView[2];

    private ActivityResultLauncher<Intent> pppExportLauncher;
    private ActivityResultLauncher<Intent> pppImportLauncher;

    /**
     * Only the package ID goes into the arguments. onCreateView looks the package up again in the
     * view model by that ID.
     */
    public static Fragment newInstance(PPPackage pPPackage){
        final Bundle bundle = new Bundle();
        bundle.putString("ppPackageID",pPPackage.ppPackageID);
        final Fragment fragment = new FragmentAdminPPPackage();
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Both launchers are registered at the start of onCreateView, before the fragment is
        // started, as the Activity Result API requires. Their callbacks run later, by which time
        // the activity field below is set.
        pppExportLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), activityResult -> {
            if(!Helper.onActivityResultCheck(activity, activityResult.getResultCode(), activityResult.getData())) return;
            final TXTIO txtio = new TXTIO(activity);
            // This writes the package as it is in memory. Edits in the fields are only part of it
            // once saveData has run.
            txtio.writeCompressed(activityResult.getData().getData(),ppPackage.compress());
            Toast.makeText(activity,"Das Wertungspaket wurde erfolgreich exportiert!", Toast.LENGTH_SHORT).show();
        });

        pppImportLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), activityResult -> {
            if(!Helper.onActivityResultCheck(activity, activityResult.getResultCode(), activityResult.getData())) return;

            final TXTIO txtio = new TXTIO(activity);
            String content = null;
            // A read failure is handled like unreadable content: content stays null and the toast
            // below reports it.
            try { content = txtio.readCompressed(activityResult.getData().getData()); } catch (RadiusException ignored) {}
            if(content == null){
                Toast.makeText(activity,"Inhalte nicht lesbar!",Toast.LENGTH_SHORT).show();
                return;
            }
            // The imported package is stored as an additional package for the current user. The
            // package shown on this page is not replaced.
            activity.folderer.insertPPPackage(activity.getMyVM().userProfil, Compressable.decompress(PPPackage.class,content));
            Toast.makeText(activity,"Das neue Wertungspaket wurde abgespeichert!",Toast.LENGTH_SHORT).show();
        });

        activity = (ActivityAdminSettings)getActivity();
        activity.getMyVM().initViewModel(activity);

        final String id = getArguments().getString("ppPackageID");
        // The ID must exist in the view model's ppPackages, because the list index comes from
        // getPPPackageNrByID.
        ppPackage = activity.getMyVM().ppPackages.get(activity.getMyVM().getPPPackageNrByID(id));

        final View view = inflater.inflate(R.layout.activity_package_admin_p_p, container, false);
        name = view.findViewById(R.id.package_admin_pp_name);
        final Button export = view.findViewById(R.id.package_admin_pp_export);
        export.setOnClickListener(v -> {
            // The file name is the package name, an underscore and the current time in ISO 8601
            // form, with the extension "txt".
            final String tmpName = ppPackage.name + "_" + MyTime.printTime(MyTime.ISO_8601, MyTime.getActTime());
            pppExportLauncher.launch(Helper.createFile(tmpName, Helper.MIME_TXT, "txt"));
        });
        final Button importPPP = view.findViewById(R.id.package_admin_pp_import);
        importPPP.setOnClickListener(v -> pppImportLauncher.launch(Helper.openDocument(new String[][]{Helper.MIME_TXT})));
        punkte[0] = view.findViewById(R.id.package_admin_pp_1);
        punkte[1] = view.findViewById(R.id.package_admin_pp_2);
        punkte[2] = view.findViewById(R.id.package_admin_pp_3);
        punkte[3] = view.findViewById(R.id.package_admin_pp_4);
        punkte[4] = view.findViewById(R.id.package_admin_pp_5);
        punkte[5] = view.findViewById(R.id.package_admin_pp_6);
        punkte[6] = view.findViewById(R.id.package_admin_pp_7);
        punkte[7] = view.findViewById(R.id.package_admin_pp_8);
        punkte[8] = view.findViewById(R.id.package_admin_pp_9);
        punkte[9] = view.findViewById(R.id.package_admin_pp_10);
        punkte[10] = view.findViewById(R.id.package_admin_pp_11);
        punkte[11] = view.findViewById(R.id.package_admin_pp_12);
        punkte[12] = view.findViewById(R.id.package_admin_pp_13);
        punkte[13] = view.findViewById(R.id.package_admin_pp_14);
        punkte[14] = view.findViewById(R.id.package_admin_pp_15);
        punkte[15] = view.findViewById(R.id.package_admin_pp_16);

        typkat = view.findViewById(R.id.package_admin_pp_typkat);
        final Button back = view.findViewById(R.id.package_admin_pp_back);
        // The values of the current typkat are saved before switching, so edits are not lost.
        back.setOnClickListener(v -> {
            saveData();
            int pos = PPPackage.findPosOfTypKat(typkat.getText().toString());
            // Position 0 is the lower end. Pressing back there keeps the typkat and reloads the
            // same values.
            if(pos > 0){
                pos-=1;
                typkat.setText(PPPackage.typkats[pos]);
            }
            // Positions above 9 are labelled as bonus seconds, and positions 0 to 9 as points. For
            // example, moving from 10 to 9 switches both labels back to "Punkte".
            if(pos > 9){
                punbons[0].setText("Bonus (Sek.)");
                punbons[1].setText("Bonus (Sek.)");
            }else{
                punbons[0].setText("Punkte");
                punbons[1].setText("Punkte");
            }
            aktualisiere();
        });
        final Button front = view.findViewById(R.id.package_admin_pp_front);
        front.setOnClickListener(v -> {
            saveData();
            int pos = PPPackage.findPosOfTypKat(typkat.getText().toString());
            // The last entry of typkats is the upper end. Pressing front there only reloads the
            // same values.
            if(pos < PPPackage.typkats.length -1){
                pos+=1;
                typkat.setText(PPPackage.typkats[pos]);
            }
            if(pos > 9){
                punbons[0].setText("Bonus (Sek.)");
                punbons[1].setText("Bonus (Sek.)");
            }else{
                punbons[0].setText("Punkte");
                punbons[1].setText("Punkte");
            }
            aktualisiere();
        });
        // These labels are looked up after the listeners are set. That order works because the
        // listeners only use them when clicked.
        punbons[0] = view.findViewById(R.id.package_admin_pp_punbon1);
        punbons[1] = view.findViewById(R.id.package_admin_pp_punbon2);
        name.setText(ppPackage.name);
        // Each new view starts at the first typkat. The header labels keep their layout text until
        // back or front is pressed.
        typkat.setText(PPPackage.typkats[0]);
        aktualisiere();


        return view;
    }

    /**
     * Fills the fields from the package for the typkat shown. Entry i goes to field i, so at most
     * 16 values fit. If fewer are returned, the remaining fields keep their old text.
     */
    public void aktualisiere() {
        final int[] values = ppPackage.getValuesOfTypKat(typkat.getText().toString());
        for(int i=0; i<values.length; i++){
            punkte[i].setText("" + values[i]);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saving on pause writes pending edits to storage when the page is left.
        saveData();
    }

    /**
     * Empty fields count as 0. The values are stored under the typkat currently displayed, and the
     * whole package is then persisted through folderer.
     */
    private void saveData() { //Eingaben werden gelesen und in das Wertungspaket geschrieben
            final int[] tmp = new int[16];
            ppPackage.name = name.getText().toString();
            for(int i=0; i<tmp.length; i++){
                tmp[i]=0;
                if( ! punkte[i].getText().toString().isEmpty()) {
                    tmp[i] = Integer.parseInt(punkte[i].getText().toString());
                }
            }
            ppPackage.setValuesOfTypKat(typkat.getText().toString(), tmp);
            activity.folderer.updatePPPackageSettings(activity.getMyVM().userProfil,ppPackage);
    }
}
