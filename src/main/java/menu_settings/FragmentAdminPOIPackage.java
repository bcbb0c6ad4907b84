/*
 * Shows one POI package read-only: its name and its POIs. Tapping a row loads that POI's content
 * and opens it in a dialog. Unlike the icon and navi fragments, it passes only the ID, has no
 * lookup by name, and saves nothing on pause.
 */
package menu_settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.example.radiusgo.R;

import general.ListableAdapter;

import priravik.POIContentDialog;

import galriro.POI;
import galriro.Packages.POIPackage;

public class FragmentAdminPOIPackage extends Fragment {
    
    private ActivityAdminSettings activity;
    private POIPackage poiPackage;
    
    public FragmentAdminPOIPackage() {
    }
    
    /**
     * Only the ID is stored, so the package needs an ID that matches an entry in poiPackages;
     * otherwise the index is -1 and get throws.
     */
    public static Fragment newInstance(POIPackage pPoiPackage) {
        final Bundle bundle = new Bundle();
        bundle.putString("poiPackageID", pPoiPackage.poiPackageID);
        final Fragment fragment = new FragmentAdminPOIPackage();
        fragment.setArguments(bundle);
        return fragment;
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        activity = (ActivityAdminSettings) getActivity();
        // Loads any view model lists that are still missing before the lookup.
        activity.getMyVM().initViewModel(activity);
        final String poiPackageID = getArguments().getString("poiPackageID");
        poiPackage = activity.getMyVM().poiPackages.get(activity.getMyVM().getPOIPackageNrByID(poiPackageID));
        
        final View view = inflater.inflate(R.layout.fragment_package, container, false);
        final TextView nameTV = (TextView) view.findViewById(R.id.fragment_package_name_tv);
        nameTV.setVisibility(View.VISIBLE);
        nameTV.setText(poiPackage.name);
        
        final ListView listView = (ListView) view.findViewById(R.id.fragment_package_list);
        // The adapter wraps the package's own pois list, so getItem(position) returns the POI
        // object from that list.
        final ListableAdapter<POI> listableAdapter = new ListableAdapter<>(activity, poiPackage.pois);
        listView.setAdapter(listableAdapter);
        listView.setOnItemClickListener((parent, clickedView, position, id) -> {
            if (position != -1) {
                // Content is loaded on every tap for the current userProfil and passed to the
                // dialog with the same POI.
                final String content = activity.folderer.ladePOIContent(activity.getMyVM().userProfil, listableAdapter.getItem(position));
                final POIContentDialog poiContentDialog = new POIContentDialog(activity, listableAdapter.getItem(position), content);
                poiContentDialog.show();
            }
        });
        
        return view;
    }
    
}
