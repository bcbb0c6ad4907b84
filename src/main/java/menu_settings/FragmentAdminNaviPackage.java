/*
 * Shows one navi package, lets the user rename it unless it is their own (empty ID), and plays a
 * navi entry when its row is tapped. newInstance passes the ID and name. onCreateView resolves the
 * shared package from the view model, builds a Navigator for it, and lists NaviPackage.NAVI_NAMES.
 * onPause writes the edited name into the shared object and persists it through the folderer.
 */
package menu_settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.example.radiusgo.R;

import gps.Navigator;

import galriro.Packages.NaviPackage;

public class FragmentAdminNaviPackage extends Fragment {
    
    private ActivityAdminSettings activity;
    private NaviPackage naviPackage;
    /**
     * Built anew in each onCreateView for the resolved package and used by the row click listener.
     */
    private Navigator navigator;
    // Eingabe
    private EditText nameET;
    
    public FragmentAdminNaviPackage() {
    }
    
    public static Fragment newInstance(NaviPackage pNaviPackage) {
        final Bundle bundle = new Bundle();
        bundle.putString("naviPackageID", pNaviPackage.naviPackageID);
        bundle.putString("naviPackageName", pNaviPackage.name);
        final Fragment fragment = new FragmentAdminNaviPackage();
        fragment.setArguments(bundle);
        return fragment;
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        activity = (ActivityAdminSettings) getActivity();
        activity.getMyVM().initViewModel(activity);
        final String naviPackageID = getArguments().getString("naviPackageID");
        final String naviPackageName = getArguments().getString("naviPackageName");
        final int index;
        // With an empty ID the package is found by name. Precondition: it must be present in
        // naviPackages, or get(-1) throws.
        if (naviPackageID.isEmpty())
            index = activity.getMyVM().getNaviPackageNrByName(naviPackageName);
        else
            index = activity.getMyVM().getNaviPackageNrByID(naviPackageID);
        // The view model's own instance, so the rename in saveData reaches the shared list.
        naviPackage = activity.getMyVM().naviPackages.get(index);
        
        // Created only after naviPackage is resolved, because it is constructed from that package
        // and userProfil.
        navigator = new Navigator(activity, activity.getMyVM().userProfil, naviPackage);
        
        final View view = inflater.inflate(R.layout.fragment_package, container, false);
        // Mein eigenes Paket darf nicht veraendert werden:
        if (naviPackage.naviPackageID.isEmpty()) {
            final TextView nameTV = (TextView) view.findViewById(R.id.fragment_package_name_tv);
            nameTV.setVisibility(View.VISIBLE);
            nameTV.setText(naviPackage.name);
        }
        else {
            // nameET is set only on this branch; saveData reads it under the matching non-empty-ID
            // condition.
            nameET = (EditText) view.findViewById(R.id.fragment_package_name_et);
            nameET.setVisibility(View.VISIBLE);
            nameET.setText(naviPackage.name);
        }
        
        final ListView listView = (ListView) view.findViewById(R.id.fragment_package_list);
        // Rows come from the static NaviPackage.NAVI_NAMES, so every package lists the same
        // entries, and a row's position indexes that array directly.
        final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(activity, R.layout.simple_text_list, R.id.simple_text_text, NaviPackage.NAVI_NAMES);
        listView.setAdapter(arrayAdapter);
        listView.setOnItemClickListener((parent, clickedView, position, id) -> {
            // A position of -1 means no row; otherwise the tapped name is added to the navigator's
            // playlist and playback starts.
            if (position != -1) {
                navigator.addToPlaylist(NaviPackage.NAVI_NAMES[position]);
                navigator.play();
            }
        });
        
        return view;
    }
    
    @Override
    public void onPause() {
        super.onPause();
        // Persists the name whenever the fragment pauses.
        saveData();
    }
    
    private void saveData() {
        if (!naviPackage.naviPackageID.isEmpty()) { // Mein eigenes Paket darf nicht veraendert werden
            naviPackage.name = nameET.getText().toString();
            // Saves the renamed package for the current userProfil.
            activity.folderer.updateNaviPackageSettings(activity.getMyVM().userProfil, naviPackage);
        }
    }
    
}
