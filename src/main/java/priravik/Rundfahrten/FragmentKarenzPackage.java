/*
 * Shows one karenz package's name and its five percentage values, with a button that exports the
 * package as a compressed text file. The package is taken from the view model's full-object cache
 * under the class's simple name. Only on a cache miss is it resolved from the arguments and then
 * cached, so later views reuse it without loading again. Export uses the create-file flow: the
 * button launches the intent, and the result callback registered here writes the data to the
 * chosen URI.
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

import galriro.Packages.KarenzPackage;
import galriro.Rundfahrt;

public class FragmentKarenzPackage extends Fragment {

    /**
     * Passes ID and name. onCreateView loads from the user's settings when the ID is non-null and
     * otherwise loads from the assets by name.
     */
    public static Fragment newInstance(KarenzPackage pKarenzPackage){
        Bundle args = new Bundle();
        args.putString("karenzPackageID", pKarenzPackage.karenzPackageID);
        args.putString("karenzPackageName", pKarenzPackage.name);

        Fragment fragment = new FragmentKarenzPackage();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Sets only rundfahrtID, which makes onCreateView take the package straight from the current
     * rundfahrt.
     */
    public static Fragment newInstance(Rundfahrt pRundfahrt){
        Bundle args = new Bundle();
        args.putString("rundfahrtID", pRundfahrt.rundfahrtID);

        Fragment fragment = new FragmentKarenzPackage();
        fragment.setArguments(args);
        return fragment;
    }

    private FragmentContentActivity activity;
    private KarenzPackage karenzPackage;

    private ActivityResultLauncher<Intent> karenzExportLauncher;

    /**
     * Slots 0 to 4 hold kat1, kat2, kat3, EZF and MZF in that order, matching the setText calls at
     * the end.
     */
    private final TextView[] karenzzeiten = new TextView[5];

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        activity = (FragmentContentActivity) getActivity();
        activity.getMyVM().initViewModel(activity);

        // While a cached package exists, the arguments are not read at all.
        Object karenzPackageObject = activity.getMyVM().getFullObject(KarenzPackage.class.getSimpleName());
        if(karenzPackageObject == null) {
            if(getArguments().getString("rundfahrtID") != null){//Admin hat ein Rundfahrt ausgewählt
                // This branch needs the host to be a RundfahrtenActivity; any other
                // FragmentContentActivity fails the cast.
                RundfahrtenActivity activityRundfahrt = (RundfahrtenActivity)activity;
                karenzPackage = activityRundfahrt.getMyVM().rundfahrt.karenzPackage;
            } else {//Fahrer/Gast
                String karenzPackageID = getArguments().getString("karenzPackageID");
                String karenzPackageName = getArguments().getString("karenzPackageName");
                Assetter assetter = new Assetter(activity);
                karenzPackage = karenzPackageID != null?activity.folderer.ladeKarenzPackageSettings(activity.getMyVM().userProfil, karenzPackageID):assetter.ladeKarenzPackage(karenzPackageName);
            }
            activity.getMyVM().addFullObject(KarenzPackage.class.getSimpleName(), karenzPackage);
        } else {
            karenzPackage = (KarenzPackage) karenzPackageObject;
        }

        // Registered during onCreateView, before the fragment is started, as the activity result
        // API requires. The callback reads karenzPackage when the result arrives.
        karenzExportLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                activityResult -> {
                    if(!Helper.onActivityResultCheck(activity, activityResult.getResultCode(), activityResult.getData()))return;//Abbruch des Speichervorgangs
                    TXTIO txtio = new TXTIO(activity);
                    // The returned data URI is used only after the check above has passed.
                    txtio.writeCompressed(activityResult.getData().getData(), karenzPackage.compress());
                    Toast.makeText(activity, "Das Karenzzeitenpaket wurde erfolgreich exportiert!", Toast.LENGTH_SHORT).show();
                }
        );

        View view = inflater.inflate(R.layout.activity_package_karenz, container, false);
        TextView name = view.findViewById(R.id.package_karenz_name);
        Button exportButton = view.findViewById(R.id.package_karenz_export);
        exportButton.setOnClickListener(v -> {
            // The suggested file name is the package name and the current time in ISO 8601 form,
            // joined by an underscore.
            String tmpName = karenzPackage.name + "_" + MyTime.printTime(MyTime.ISO_8601, MyTime.getActTime());
            karenzExportLauncher.launch(Helper.createFile(tmpName, Helper.MIME_TXT, "txt"));
        });

        karenzzeiten[0] = view.findViewById(R.id.package_karenz_kat1);
        karenzzeiten[1] = view.findViewById(R.id.package_karenz_kat2);
        karenzzeiten[2] = view.findViewById(R.id.package_karenz_kat3);
        karenzzeiten[3] = view.findViewById(R.id.package_karenz_katEFZ);
        karenzzeiten[4] = view.findViewById(R.id.package_karenz_katMZF);

        name.setText(karenzPackage.name);

        // Percentages are cast to int, so any fractional part is dropped in the display.
        karenzzeiten[0].setText((int)karenzPackage.prozentKat1 + "");
        karenzzeiten[1].setText((int)karenzPackage.prozentKat2 + "");
        karenzzeiten[2].setText((int)karenzPackage.prozentKat3 + "");
        karenzzeiten[3].setText((int)karenzPackage.prozentEZF + "");
        karenzzeiten[4].setText((int)karenzPackage.prozentMZF + "");
        return view;
    }
}
