/*
 * Shows the point table of one scoring package, one category at a time, and lets the user step
 * through the categories and export the whole package as a compressed text file. The package is
 * resolved once per view model under the key "PPPackage". It comes from the running tour, from the
 * app's assets by name, or from the user's profile folder by ID, and later views reuse the stored
 * object. The back and front buttons change the category label, and initValues reads that label
 * back to fill the twenty value fields, so the label is the only record of the current category.
 */
package priravik.Rundfahrten;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;

import com.example.radiusgo.R;

import datastructures.MyTime;

import general.FragmentContentActivity;

import io.Helper;
import io.ellevik.Assetter;
import io.read_write.TXTIO;

import galriro.Packages.PPPackage;
import galriro.Rundfahrt;

public class FragmentPPPackage extends Fragment {
    /**
     * Twenty value fields in table order; index i shows the i-th entry of the array returned for
     * the current category.
     */
    private final TextView[] punkte = new TextView[20];
    private FragmentContentActivity activity;
    private PPPackage ppPackage;
    private ActivityResultLauncher<Intent> pppExportLauncher;

    // Anzeige der aktuell gewählten Wertungskategorie
    private TextView typkat;

    /**
     * Stores only the package ID and name, so the fragment loads the package itself; a null ID
     * later selects loading from the assets by name.
     */
    public static Fragment newInstance(PPPackage ppPackage) {
        Bundle args = new Bundle();
        args.putString("ppPackageID", ppPackage.ppPackageID);
        args.putString("ppPackageName", ppPackage.name);
        Fragment f = new FragmentPPPackage();
        f.setArguments(args);
        return f;
    }

    /**
     * Passing only the tour ID makes onCreateView take the package from the current tour in the
     * activity's view model instead of loading it.
     */
    public static Fragment newInstance(Rundfahrt rundfahrt) {
        Bundle args = new Bundle();
        args.putString("rundfahrtID", rundfahrt.rundfahrtID);
        Fragment f = new FragmentPPPackage();
        f.setArguments(args);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Registered here, before the fragment is started, as the Activity Result API requires.
        // The callback writes the compressed package to the URI the user picked, and it reads
        // ppPackage only when the result arrives, after the code below has set it.
        this.pppExportLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), activityResult -> {
            if(!Helper.onActivityResultCheck(this.activity, activityResult.getResultCode(), activityResult.getData())) return;
            TXTIO txtIO = new TXTIO(this.activity);
            txtIO.writeCompressed(activityResult.getData().getData(), this.ppPackage.compress());
            Toast.makeText(this.activity, "Das Wertungspaket wurde erfolgreich exportiert!", Toast.LENGTH_SHORT).show();
        });
        this.activity = (FragmentContentActivity)this.getActivity();
        this.activity.getMyVM().initViewModel(this.activity);

        // A non-null entry means the package was already loaded or was put there by the caller, as
        // the tour settings screen does before opening this fragment, so it is reused rather than
        // reloaded.
        Object tmp = this.activity.getMyVM().getFullObject("PPPackage");
        if(tmp == null) {
            // Laden des PPPackages
            if(this.getArguments().getString("rundfahrtID") != null) {
                // This branch needs the hosting activity to be a RundfahrtenActivity, because only
                // its view model holds the tour.
                RundfahrtenActivity activity = (RundfahrtenActivity)this.activity;
                this.ppPackage = activity.getMyVM().rundfahrt.pppackage;
            } else {
                String ppPackageID = this.getArguments().getString("ppPackageID");
                String ppPackageName = this.getArguments().getString("ppPackageName");
                Assetter assetter = new Assetter(this.activity);
                // Without an ID the package is read from the assets by name; with one it is read
                // from the user's profile folder.
                this.ppPackage = ppPackageID == null ? assetter.ladePPPackage(ppPackageName) : this.activity.folderer.ladePPPackageSettings(this.activity.getMyVM().userProfil, ppPackageID);
            }
            this.activity.getMyVM().addFullObject("PPPackage", this.ppPackage);
        } else {
            this.ppPackage = (PPPackage)tmp;
        }

        View rootView = inflater.inflate(R.layout.activity_package_p_p, container, false);

        TextView name = rootView.findViewById(R.id.package_pp_name);
        Button export = rootView.findViewById(R.id.package_pp_export);
        export.setOnClickListener(v -> {
            // The suggested file name is the package name plus the current time in ISO 8601 form,
            // and the user picks the final location in the system's create dialog.
            String tmpName = this.ppPackage.name + "_" + MyTime.printTime(MyTime.ISO_8601, MyTime.getActTime());
            this.pppExportLauncher.launch(Helper.createFile(tmpName, Helper.MIME_TXT, "txt"));
        });
        this.punkte[0] = rootView.findViewById(R.id.package_pp_1);
        this.punkte[1] = rootView.findViewById(R.id.package_pp_2);
        this.punkte[2] = rootView.findViewById(R.id.package_pp_3);
        this.punkte[3] = rootView.findViewById(R.id.package_pp_4);
        this.punkte[4] = rootView.findViewById(R.id.package_pp_5);
        this.punkte[5] = rootView.findViewById(R.id.package_pp_6);
        this.punkte[6] = rootView.findViewById(R.id.package_pp_7);
        this.punkte[7] = rootView.findViewById(R.id.package_pp_8);
        this.punkte[8] = rootView.findViewById(R.id.package_pp_9);
        this.punkte[9] = rootView.findViewById(R.id.package_pp_10);
        this.punkte[10] = rootView.findViewById(R.id.package_pp_11);
        this.punkte[11] = rootView.findViewById(R.id.package_pp_12);
        this.punkte[12] = rootView.findViewById(R.id.package_pp_13);
        this.punkte[13] = rootView.findViewById(R.id.package_pp_14);
        this.punkte[14] = rootView.findViewById(R.id.package_pp_15);
        this.punkte[15] = rootView.findViewById(R.id.package_pp_16);
        this.punkte[16] = rootView.findViewById(R.id.package_pp_17);
        this.punkte[17] = rootView.findViewById(R.id.package_pp_18);
        this.punkte[18] = rootView.findViewById(R.id.package_pp_19);
        this.punkte[19] = rootView.findViewById(R.id.package_pp_20);
        this.typkat = rootView.findViewById(R.id.package_pp_typkat);
        TextView[] punbons = {rootView.findViewById(R.id.package_pp_punbon1), rootView.findViewById(R.id.package_pp_punbon2)};

        // Navigation zum nächsten bzw. vorherigen Wertungswerk
        Button zumBack = rootView.findViewById(R.id.package_pp_back);
        zumBack.setOnClickListener(v -> {
            // Bestimmen der Position
            int pos = PPPackage.findPosOfTypKat(this.typkat.getText().toString());
            // pos comes from the label text; at index 0 the step is skipped, so the label stays on
            // the first category. Column headers are then chosen from pos after the step: above 9
            // they read bonus seconds, otherwise points. For example, stepping back from 11 to 10
            // keeps the bonus header, and stepping from 10 to 9 switches it to points.
            if(pos > 0) {
                this.typkat.setText(PPPackage.typkats[--pos]);
            }

            // Bestimmung der Spaltennamen für bestimmte Wertungen
            if(pos > 9) {
                punbons[0].setText("Bonus (Sek.)");
                punbons[1].setText("Bonus (Sek.)");
            } else {
                punbons[0].setText("Punkte");
                punbons[1].setText("Punkte");
            }

            // Einlesen der Daten
            this.initValues();
        });
        Button zumFront = rootView.findViewById(R.id.package_pp_front);
        zumFront.setOnClickListener(v -> {
            // Bestimmen der Position
            int pos = PPPackage.findPosOfTypKat(this.typkat.getText().toString());
            // Stops at the last entry so the index never runs past typkats; the headers and values
            // below are refreshed even when nothing moved.
            if(pos < PPPackage.typkats.length - 1) {
                this.typkat.setText(PPPackage.typkats[++pos]);
            }

            // Bestimmung der Spaltennamen für bestimmte Wertungen
            if(pos > 9) {
                punbons[0].setText("Bonus (Sek.)");
                punbons[1].setText("Bonus (Sek.)");
            } else {
                punbons[0].setText("Punkte");
                punbons[1].setText("Punkte");
            }

            // Einlesen der Daten
            this.initValues();
        });

        // Einlesen des Namens und der Punkteänderungen
        name.setText(this.ppPackage.name);
        // The first category is shown at start; the column headers are not set here, only in the
        // button handlers.
        this.typkat.setText(PPPackage.typkats[0]);
        this.initValues();

        return rootView;
    }

    private void initValues() {
        // Reads the values for the category named by the label; only the first values.length
        // fields are written, and the rest keep their earlier text.
        int[] values = this.ppPackage.getValuesOfTypKat(this.typkat.getText().toString());
        for(int i = 0; i < values.length; i++) {
            // Concatenating with "" passes a String, because setText(int) would look the number up
            // as a string resource ID.
            this.punkte[i].setText(values[i] + "");
        }
    }
}
