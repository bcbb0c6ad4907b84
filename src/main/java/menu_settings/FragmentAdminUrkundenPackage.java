/*
 * Displays one certificate package as a page: its name as a heading, with each line of its
 * urkundenformat text as a row in a list. The fragment carries just the package ID in its
 * arguments and resolves the package from the ViewModel's urkundenPackages each time the view is
 * created.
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

import galriro.Packages.UrkundenPackage;

/**
 * Umsetzung der PseudoEntity <code>UrkundenPackage</code>
 * in der Darstellung als Seite.
 */

public class FragmentAdminUrkundenPackage extends Fragment {

    private ActivityAdminSettings activity;
    private UrkundenPackage urkundenPackage;

    public static Fragment newInstance(UrkundenPackage pUrkundenPackage){
        final Bundle bundle = new Bundle();
        // The ID is the only argument, so a recreated fragment still finds its package, as long as
        // the ViewModel holds it.
        bundle.putString("urkundenPackageID",pUrkundenPackage.urkundenPackageID);
        final Fragment fragment = new FragmentAdminUrkundenPackage();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        activity = (ActivityAdminSettings) getActivity();
        activity.getMyVM().initViewModel(activity);
        final String urkundenPackageID = getArguments().getString("urkundenPackageID");
        // getUrkundenPackageNrByID has to return a valid index into urkundenPackages, because its
        // result is used directly with get.
        urkundenPackage = activity.getMyVM().urkundenPackages.get(activity.getMyVM().getUrkundenPackageNrByID(urkundenPackageID));

        final View view = inflater.inflate(R.layout.fragment_package, container, false);
        final TextView nameTV = (TextView) view.findViewById(R.id.fragment_package_name_tv);
        nameTV.setVisibility(View.VISIBLE);
        nameTV.setText(urkundenPackage.name);

        final ListView listView = (ListView) view.findViewById(R.id.fragment_package_list);
        // Each newline-separated line becomes its own row. For example, "Title\nDate" gives two
        // rows, and trailing empty lines are dropped by split.
        listView.setAdapter(new ArrayAdapter<>(activity, R.layout.simple_text_list, R.id.simple_text_text, urkundenPackage.urkundenformat.split("\n")));
        return view;
    }
}
