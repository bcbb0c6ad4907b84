/*
 * Builds the settings main menu, in which nine entries, each an icon resource paired with a label,
 * are shown through a MenuLayoutAdapter in a WrapListView. A click is dispatched by comparing the
 * clicked entry's label with fixed strings. The profile and settings entries open a single
 * fragment through setFragment. The seven package entries call setFragmentsList with a key naming
 * the activity class and the package class.
 */
package menu_settings;

import adapter.MenuLayoutAdapter;

import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.example.radiusgo.R;

import customviews.WrapListView;

import java.util.ArrayList;

import galriro.Packages.IconPackage;
import galriro.Packages.KarenzPackage;
import galriro.Packages.NaviPackage;
import galriro.Packages.POIPackage;
import galriro.Packages.PPPackage;
import galriro.Packages.StartnummerPackage;
import galriro.Packages.UrkundenPackage;

public class FragmentMenuSettings extends Fragment {

    private ActivityAdminSettings activity;

    public static Fragment newInstance(){
        return new FragmentMenuSettings();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The cast requires the host to be an ActivityAdminSettings, since the click handler calls
        // its setFragment and setFragmentsList.
        activity = (ActivityAdminSettings)getActivity();
        activity.getMyVM().initViewModel(activity);

        final View view = inflater.inflate(R.layout.menu_layout,container,false);
        final WrapListView elements = view.findViewById(R.id.menu_layout_list);

        // These labels also serve as dispatch keys in the click listener below. A label changed
        // here must be changed there too, or that entry does nothing when clicked.
        final ArrayList<Pair<Integer,String>> subMenus = new ArrayList<>();
        subMenus.add(new Pair<>(R.drawable.settings_profil,"Profil"));
        subMenus.add(new Pair<>(R.drawable.menu_settings, "Einstellungen"));
        subMenus.add(new Pair<>(R.drawable.settings_icon, "Icons"));
        subMenus.add(new Pair<>(R.drawable.settings_navi, "Navigationsstimmen"));
        subMenus.add(new Pair<>(R.drawable.settings_ppp, "Wertungspakete"));
        subMenus.add(new Pair<>(R.drawable.settings_urkunden, "Urkundenpakete"));
        subMenus.add(new Pair<>(R.drawable.settings_startnummer, "Startnummerpakete"));
        subMenus.add(new Pair<>(R.drawable.settings_karenz, "Karenzpakete"));
        subMenus.add(new Pair<>(R.drawable.settings_poi, "Points of interest"));

        final MenuLayoutAdapter menuLayoutAdapter = new MenuLayoutAdapter(activity, subMenus);
        elements.setAdapter(menuLayoutAdapter);
        // The position indexes subMenus, the same list the adapter shows, so the label is the one
        // the user sees. Key example for Icons: ActivityAdminSettings is in package menu_settings,
        // so the key reads "menu_settings.ActivityAdminSettings - A -
        // galriro.Packages.IconPackage".
        elements.setOnItemClickListener((parent, view1, position, id) -> {
            if(subMenus.get(position).second.equals("Profil")) activity.setFragment(FragmentAdminPersonalSettings.newInstance());
            else if(subMenus.get(position).second.equals("Einstellungen")) activity.setFragment(FragmentAdminSettings.newInstance());
            else if(subMenus.get(position).second.equals("Icons")) activity.setFragmentsList(ActivityAdminSettings.class.getName() + " - A - " + IconPackage.class.getName());
            else if(subMenus.get(position).second.equals("Navigationsstimmen")) activity.setFragmentsList(ActivityAdminSettings.class.getName() + " - A - " + NaviPackage.class.getName());
            else if(subMenus.get(position).second.equals("Wertungspakete")) activity.setFragmentsList(ActivityAdminSettings.class.getName() + " - A - " + PPPackage.class.getName());
            else if(subMenus.get(position).second.equals("Urkundenpakete")) activity.setFragmentsList(ActivityAdminSettings.class.getName() + " - A - " + UrkundenPackage.class.getName());
            else if(subMenus.get(position).second.equals("Startnummerpakete")) activity.setFragmentsList(ActivityAdminSettings.class.getName() + " - A - " + StartnummerPackage.class.getName());
            else if(subMenus.get(position).second.equals("Karenzpakete")) activity.setFragmentsList(ActivityAdminSettings.class.getName() + " - A - " + KarenzPackage.class.getName());
            else if(subMenus.get(position).second.equals("Points of interest")) activity.setFragmentsList(ActivityAdminSettings.class.getName() + " - A - " + POIPackage.class.getName());
        });

        return view;
    }
}
