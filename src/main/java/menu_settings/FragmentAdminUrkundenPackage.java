package menu_settings;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import galriro.Packages.UrkundenPackage;

/**
 * Umsetzung der PseudoEntity <code>UrkundenPackage</code>
 * in der Darstellung als Seite.
 */

public class FragmentAdminUrkundenPackage extends Fragment {

    public static Fragment newInstance(UrkundenPackage pUrkundenPackage){
        final Bundle bundle = new Bundle();
        bundle.putString("urkundenPackageID",pUrkundenPackage.urkundenPackageID);
        final Fragment fragment = new FragmentAdminUrkundenPackage();
        fragment.setArguments(bundle);
        return fragment;
    }
}
