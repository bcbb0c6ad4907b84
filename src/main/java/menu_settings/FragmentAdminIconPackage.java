/*
 * Shows one icon package on the admin settings screen and saves its name when the fragment pauses.
 * newInstance stores the package's ID and name as arguments. onCreateView resolves them against
 * the activity's view model to get the shared package object, shows the user's own package (empty
 * ID) with a read-only name and any other package with an editable one, and lists the content
 * through IconPackageContentAdapter. onPause writes the edited name back into that same object and
 * persists it through the activity's folderer.
 */
package menu_settings;

import adapter.IconPackageContentAdapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.example.radiusgo.R;

import galriro.Packages.IconPackage;

public class FragmentAdminIconPackage extends Fragment {
    
    private ActivityAdminSettings activity;
    
    private IconPackage iconPackage;
    // Eingabe
    private EditText nameET;
    
    public FragmentAdminIconPackage() {
    }
    
    /**
     * Only strings go into the bundle; the name is needed as well because the own package has an
     * empty ID.
     */
    public static Fragment newInstance(IconPackage pIconPackage) {
        final Bundle bundle = new Bundle();
        bundle.putString("iconPackageID", pIconPackage.iconPackageID);
        bundle.putString("iconPackageName", pIconPackage.name);
        final Fragment fragment = new FragmentAdminIconPackage();
        fragment.setArguments(bundle);
        return fragment;
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        activity = (ActivityAdminSettings) getActivity();
        // Loads any lists not yet in the view model; lists that are already loaded are kept.
        activity.getMyVM().initViewModel(activity);
        final String iconPackageID = getArguments().getString("iconPackageID");
        final String iconPackageName = getArguments().getString("iconPackageName");
        final int index;
        // An empty ID cannot identify the package, so the name is used instead. Precondition: the
        // package must be in iconPackages, since an index of -1 makes get throw.
        if (iconPackageID.isEmpty())
            index = activity.getMyVM().getIconPackageNrByName(iconPackageName);
        else
            index = activity.getMyVM().getIconPackageNrByID(iconPackageID);
        // Keeps the view model's own instance, so the rename in saveData also shows in the shared
        // list.
        iconPackage = activity.getMyVM().iconPackages.get(index);
        
        final View view = inflater.inflate(R.layout.fragment_package, container, false);
        // Mein eigenes Paket darf nicht veraendert werden:
        if (iconPackage.iconPackageID.isEmpty()) {
            final TextView nameTV = (TextView) view.findViewById(R.id.fragment_package_name_tv);
            nameTV.setVisibility(View.VISIBLE);
            nameTV.setText(iconPackage.name);
        }
        else {
            // nameET is assigned only here, for packages with an ID; saveData checks the same
            // condition before reading it.
            nameET = (EditText) view.findViewById(R.id.fragment_package_name_et);
            nameET.setVisibility(View.VISIBLE);
            nameET.setText(iconPackage.name);
        }
        
        final ListView listView = (ListView) view.findViewById(R.id.fragment_package_list);
        final IconPackageContentAdapter arrayAdapter = new IconPackageContentAdapter(activity, iconPackage);
        listView.setAdapter(arrayAdapter);
        return view;
    }
    
    @Override
    public void onPause() {
        super.onPause();
        // Each pause persists the current name, whatever took the fragment out of the foreground.
        saveData();
    }
    
    private void saveData() {
        if (!iconPackage.iconPackageID.isEmpty()) { // Mein eigenes Paket darf nicht veraendert werden
            iconPackage.name = nameET.getText().toString();
            // Persists the renamed package for the current userProfil.
            activity.folderer.updateIconPackageSettings(activity.getMyVM().userProfil, iconPackage);
        }
    }
    
}
