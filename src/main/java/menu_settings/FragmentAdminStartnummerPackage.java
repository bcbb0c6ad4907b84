/*
 * Displays one start-number package: its name, and its startnummerformat text with one list row
 * per line. newInstance puts only the package ID into the arguments. onCreateView looks the
 * package up again in the ViewModel through getStartnummerPackageNrByID.
 */
package menu_settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.example.radiusgo.R;

import galriro.Packages.StartnummerPackage;

/**
 * Umsetzung der PseudoEntity <code>StartnummerPackage</code>
 * in der Darstellung als Seite.
 */

public class FragmentAdminStartnummerPackage extends Fragment {

    private ActivityAdminSettings activity;
    private StartnummerPackage startnummerPackage;

    public static Fragment newInstance(StartnummerPackage pStartnummerPackage){
        final Bundle bundle = new Bundle();
        // Only the ID string goes into the Bundle, so the fragment can be rebuilt from its
        // arguments and shows the ViewModel's copy of the package.
        bundle.putString("startnummerPackageID",pStartnummerPackage.startnummerPackageID);
        final Fragment fragment = new FragmentAdminStartnummerPackage();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        activity = (ActivityAdminSettings) getActivity();
        activity.getMyVM().initViewModel(activity);
        final String startnummerPackageID = getArguments().getString("startnummerPackageID");
        // The ID must resolve to a valid index in startnummerPackages. initViewModel runs first,
        // before this lookup.
        startnummerPackage = activity.getMyVM().startnummerPackages.get(activity.getMyVM().getStartnummerPackageNrByID(startnummerPackageID));

        final View view = inflater.inflate(R.layout.fragment_package, container, false);
        final TextView nameTV = (TextView) view.findViewById(R.id.fragment_package_name_tv);
        nameTV.setVisibility(View.VISIBLE);
        nameTV.setText(startnummerPackage.name);

        final ListView listView = (ListView) view.findViewById(R.id.fragment_package_list);
        // Splitting on newlines gives one row per line. String.split drops trailing empty strings,
        // so "A\nB\n" yields two rows, while an empty line in the middle remains an empty row.
        listView.setAdapter(new ArrayAdapter<>(activity, R.layout.simple_text_list, R.id.simple_text_text, startnummerPackage.startnummerformat.split("\n")));
        return view;
    }
}
