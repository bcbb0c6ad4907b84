package menu_settings;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import galriro.Packages.StartnummerPackage;

/**
 * Umsetzung der PseudoEntity <code>StartnummerPackage</code>
 * in der Darstellung als Seite.
 */

public class FragmentAdminStartnummerPackage extends Fragment {

    public static Fragment newInstance(StartnummerPackage pStartnummerPackage){
        final Bundle bundle = new Bundle();
        bundle.putString("startnummerPackageID",pStartnummerPackage.startnummerPackageID);
        final Fragment fragment = new FragmentAdminStartnummerPackage();
        fragment.setArguments(bundle);
        return fragment;
    }
}
