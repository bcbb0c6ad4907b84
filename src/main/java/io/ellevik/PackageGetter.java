/*
 * Merges packages from user storage (Folderer) with those bundled as assets (Assetter), and
 * resolves single icons and navigation sounds from whichever source a package belongs to. The list
 * loaders return the storage packages first, with the asset packages appended and no duplicates
 * removed. Single lookups go to the assets when the package ID is empty and to storage otherwise.
 * When nothing is found, they fall back to a fixed asset package. POI packages come only from
 * storage.
 */
package io.ellevik;

import android.content.Context;
import android.graphics.drawable.Drawable;

import io.Folderer;

import java.util.ArrayList;

import galriro.Packages.IconPackage;
import galriro.Packages.KarenzPackage;
import galriro.Packages.NaviPackage;
import galriro.Packages.POIPackage;
import galriro.Packages.PPPackage;
import galriro.Packages.StartnummerPackage;
import galriro.Packages.UrkundenPackage;
import galriro.UserProfil;

public class PackageGetter {
    /**
     * Both helpers are built from the same Context in the constructor and kept for the object's
     * lifetime.
     */
    private final Folderer folderer;
    private final Assetter assetter;

    public PackageGetter(Context context) {
        this.folderer = new Folderer(context);
        this.assetter = new Assetter(context);
    }

    public ArrayList<PPPackage> ladeAllePPPackages(UserProfil pUserProfil) {
        ArrayList<PPPackage> foldererPackages = folderer.ladeAllePPPackagesSettings(pUserProfil);
        ArrayList<PPPackage> assetterPackages = assetter.ladeAllePPPackages();
        // The asset packages are appended to the list Folderer returned, so the caller receives
        // that same list object.
        foldererPackages.addAll(assetterPackages);

        return foldererPackages;
    }

    public ArrayList<UrkundenPackage> ladeAlleUrkundenPackages(UserProfil pUserProfil) {
        ArrayList<UrkundenPackage> foldererPackages = folderer.ladeAlleUrkundenPackageSettings(pUserProfil);
        ArrayList<UrkundenPackage> assetterPackages = assetter.ladeAlleUrkundenPackages();
        foldererPackages.addAll(assetterPackages);

        return foldererPackages;
    }

    public ArrayList<StartnummerPackage> ladeAlleStartnummerPackages(UserProfil pUserProfil) {
        ArrayList<StartnummerPackage> foldererPackages = folderer.ladeAlleStartnummerPackageSettings(pUserProfil);
        ArrayList<StartnummerPackage> assetterPackages = assetter.ladeAlleStartnummerPackages();
        foldererPackages.addAll(assetterPackages);

        return foldererPackages;
    }

    public ArrayList<KarenzPackage> ladeAlleKarenzPackages(UserProfil pUserProfil) {
        ArrayList<KarenzPackage> foldererPackages = folderer.ladeAlleKarenzPackageSettings(pUserProfil);
        ArrayList<KarenzPackage> assetterPackages = assetter.ladeAlleKarenzPackages();
        foldererPackages.addAll(assetterPackages);

        return foldererPackages;
    }

    public ArrayList<IconPackage> ladeAlleIconPackages(UserProfil pUserProfil) {
        ArrayList<IconPackage> foldererPackages = folderer.ladeAlleIconPackageSettings(pUserProfil);
        ArrayList<IconPackage> assetterPackages = assetter.ladeAlleIconPackages();
        foldererPackages.addAll(assetterPackages);

        return foldererPackages;
    }

    public ArrayList<NaviPackage> ladeAlleNaviPackages(UserProfil pUserProfil) {
        ArrayList<NaviPackage> foldererPackages = folderer.ladeAlleNaviPackageSettings(pUserProfil);
        ArrayList<NaviPackage> assetterPackages = assetter.ladeAlleNaviPackages();
        foldererPackages.addAll(assetterPackages);

        return foldererPackages;
    }

    public ArrayList<POIPackage> ladeAllePOIPackages(UserProfil pUserProfil) {
        // No asset POI packages are loaded, so only storage is queried.
        return folderer.ladeAllePOIPackageSettings(pUserProfil);
    }

    public Drawable ladeIcon(UserProfil userProfil, IconPackage iconPackage, String iconName) {
        // The suffix is added only when missing. The check is case-sensitive, so arrow.PNG becomes
        // arrow.PNG.png.
        if (!iconName.endsWith(".png")) {
            iconName += ".png";
        }
        Drawable ret;
        // An empty ID marks a package bundled in the assets. Any other ID is looked up in storage
        // through Folderer.
        if (iconPackage.iconPackageID.isEmpty()) {
            ret = assetter.ladeAssetsIcon(iconPackage.name, iconName);
        } else {
            ret = folderer.ladeIconPackageIcon(userProfil, iconPackage, iconName);
        }
        // If the chosen source has no such icon, the same file name is tried in a fixed fallback
        // asset package, and the result can still be null.
        if (ret == null) {
            ret = assetter.ladeAssetsIcon("tda18", iconName);
        }
        return ret;
    }

    /**
     * The result is typed Object because it is either an AssetFileDescriptor from the assets or
     * whatever Folderer returns for stored packages, so callers must check its type. The suffix,
     * routing and fallback follow the same steps as ladeIcon, with .mp3.
     */
    public Object ladeNavi(UserProfil userProfil, NaviPackage naviPackage, String naviName) {
        if (!naviName.endsWith(".mp3")) {
            naviName += ".mp3";
        }
        Object ret;
        if (naviPackage.naviPackageID.isEmpty()) {
            ret = assetter.ladeAssetsNavi(naviPackage.name, naviName);
        } else {
            ret = folderer.ladeNaviPackageNavi(userProfil, naviPackage, naviName);
        }
        if (ret == null) {
            // If the chosen source yields nothing, a fixed fallback navigation package in the
            // assets is tried, and this too may return null.
            ret = assetter.ladeAssetsNavi("google", naviName);
        }
        return ret;
    }

    /**
     * Same steps as the icon lookup above, but using the icon package selected in the profile.
     */
    public Drawable ladeIcon(UserProfil userProfil, String iconName) {
        if (!iconName.endsWith(".png")) {
            iconName += ".png";
        }
        Drawable ret;
        if (userProfil.iconPackage.iconPackageID.isEmpty()) {
            ret = assetter.ladeAssetsIcon(userProfil.iconPackage.name, iconName);
        } else {
            ret = folderer.ladeIconPackageIcon(userProfil, userProfil.iconPackage, iconName);
        }
        if (ret == null) {
            ret = assetter.ladeAssetsIcon("tda18", iconName);
        }
        return ret;
    }

    /**
     * Same steps as the navigation lookup above, but using the profile's selected navigation
     * package.
     */
    public Object ladeNavi(UserProfil userProfil, String naviName) {
        if (!naviName.endsWith(".mp3")) {
            naviName += ".mp3";
        }
        Object ret;
        if (userProfil.naviPackage.naviPackageID.isEmpty()) {
            ret = assetter.ladeAssetsNavi(userProfil.naviPackage.name, naviName);
        } else {
            ret = folderer.ladeNaviPackageNavi(userProfil, userProfil.naviPackage, naviName);
        }
        if (ret == null) {
            ret = assetter.ladeAssetsNavi("google", naviName);
        }
        return ret;
    }


}
