/*
 * Lets the user pick an icon package and a navigation voice from the ViewModel's lists and switch
 * real-time upload on or off. The choices are stored in the shared userProfil when the page
 * pauses. Each spinner's adapter wraps the ViewModel list itself, so a spinner position is also
 * the index into that list. Both the preselection in onCreateView and saveData rely on this.
 */
package menu_settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import com.example.radiusgo.R;

import general.ListableAdapter;

import galriro.Packages.IconPackage;
import galriro.Packages.NaviPackage;

/**
 * Einstellungen wie Icons, Navigationsstimme und Echtzeit-Upload
 * des Nutzers anpassen.
 */

public class FragmentAdminSettings extends Fragment {
    private ActivityAdminSettings activity;
    private Spinner ppImageSpinner,naviSpinner;
    private SwitchCompat echtzeitDaten;

    public static Fragment newInstance(){
        return new FragmentAdminSettings();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        activity = (ActivityAdminSettings)getActivity();
        // The host must be an ActivityAdminSettings. Its ViewModel is initialised before the
        // package lists and the profile are read.
        activity.getMyVM().initViewModel(activity);

        final View view = inflater.inflate(R.layout.activity_settings, container, false);
        ppImageSpinner = view.findViewById(R.id.settings_ppimagespinner);
        final ListableAdapter<IconPackage> iconAA = new ListableAdapter<>(activity, activity.getMyVM().iconPackages);
        ppImageSpinner.setAdapter(iconAA);

        naviSpinner = view.findViewById(R.id.settings_navivoicespinner);
        final ListableAdapter<NaviPackage> naviAA = new ListableAdapter<>(activity, activity.getMyVM().naviPackages);
        naviSpinner.setAdapter(naviAA);

        echtzeitDaten = view.findViewById(R.id.settings_verfolgung);

        // Selects the first list entry that equals the profile's current package. With no match,
        // the spinner keeps its default selection, and saveData would then store that entry in the
        // profile.
        for(int i=0; i<activity.getMyVM().iconPackages.size(); i++){
            if(activity.getMyVM().userProfil.iconPackage.equals(activity.getMyVM().iconPackages.get(i))) {
                ppImageSpinner.setSelection(i);
                break;
            }
        }
        for(int i=0; i<activity.getMyVM().naviPackages.size(); i++){
            if(activity.getMyVM().userProfil.naviPackage.equals(activity.getMyVM().naviPackages.get(i))) {
                naviSpinner.setSelection(i);
                break;
            }
        }

        echtzeitDaten.setChecked(activity.getMyVM().userProfil.echtzeitUpload);

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        saveData();
    }

    private void saveData(){
        // The selected positions are turned back into package objects through the same lists. The
        // whole profile, including fields this page did not touch, then goes to
        // activity.folderer.updateUserSettings.
        activity.getMyVM().userProfil.iconPackage = activity.getMyVM().iconPackages.get(ppImageSpinner.getSelectedItemPosition());
        activity.getMyVM().userProfil.naviPackage = activity.getMyVM().naviPackages.get(naviSpinner.getSelectedItemPosition());
        activity.getMyVM().userProfil.echtzeitUpload = echtzeitDaten.isChecked();
        activity.folderer.updateUserSettings(activity.getMyVM().userProfil);
    }
}
