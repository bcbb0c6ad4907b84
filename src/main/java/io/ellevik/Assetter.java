/*
 * Reads packages and single files bundled in the app's assets. Text-based packages (PPP, Urkunden,
 * Startnummern, Karenzzeiten) are built from the lines of one asset file per package. Icon and
 * navigation packages are only name records whose files are opened later by path. Each bulk loader
 * lists a top-level assets folder and creates one package per entry. Lookup failures mostly end in
 * null rather than an exception.
 */
package io.ellevik;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.drawable.Drawable;
import android.util.Log;

import io.read_write.TXTIO;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;

import galriro.Packages.IconPackage;
import galriro.Packages.KarenzPackage;
import galriro.Packages.NaviPackage;
import galriro.Packages.PPPackage;
import galriro.Packages.StartnummerPackage;
import galriro.Packages.UrkundenPackage;
import galriro.UserProfil;

public class Assetter {
    /**
     * Supplies the AssetManager for every lookup below.
     */
    private final Context context;

    public Assetter(Context pContext) {
        this.context = pContext;
    }

    /**
     * Returns null when listing fails. Entries such as a/x.png and a/y.png both map to a, and
     * distinct keeps it once.
     */
    private String[] listAssetFiles(String path) {
        try {
            // nur die direkten Einträge des Ordners, auch wo der Host tiefere Pfade mitliefert
            return Arrays.stream(context.getAssets().list(path)).map(name -> name.split("/")[0]).distinct().toArray(String[]::new);
        } catch (Exception e) {
        }

        return null;
    }

    /**
     * On failure the error is logged and null is returned, so callers get no exception.
     */
    public InputStream getAsset(String path) {
        try {
            return this.context.getAssets().open(path);
        } catch (Exception e) {
            Log.e("Gollum", e.toString());
        }
        return null;
    }

    /**
     * PPP
     */
    public PPPackage ladePPPackage(String packageName) {
        // The package is constructed from all lines of the asset file PPP/<packageName>. The
        // Urkunden, Startnummern and Karenzzeiten loaders follow the same pattern with their own
        // folder.
        return new PPPackage(TXTIO.getLines(getAsset("PPP/" + packageName)));
    }

    /**
     * Loads one package per entry of the PPP folder, in listing order.
     */
    public ArrayList<PPPackage> ladeAllePPPackages() {
        String[] allNames = listAssetFiles("PPP");
        ArrayList<PPPackage> ret = new ArrayList<>();
        for (String allName : allNames) {
            ret.add(this.ladePPPackage(allName));
        }
        return ret;
    }

    /**
     * Urkunden
     */
    public UrkundenPackage ladeUrkundenPackage(String packageName) {
        return new UrkundenPackage(TXTIO.getLines(getAsset("Urkunden/" + packageName)));
    }

    public ArrayList<UrkundenPackage> ladeAlleUrkundenPackages() {
        String[] allNames = listAssetFiles("Urkunden");
        ArrayList<UrkundenPackage> ret = new ArrayList<>();
        for (String allName : allNames) {
            ret.add(this.ladeUrkundenPackage(allName));
        }
        return ret;
    }

    /**
     * Startnummern
     */
    public StartnummerPackage ladeStartnummerPackage(String packageName) {
        return new StartnummerPackage(TXTIO.getLines(getAsset("Startnummern/" + packageName)));
    }

    public ArrayList<StartnummerPackage> ladeAlleStartnummerPackages() {
        String[] allNames = listAssetFiles("Startnummern");
        ArrayList<StartnummerPackage> ret = new ArrayList<>();
        for (String allName : allNames) {
            ret.add(this.ladeStartnummerPackage(allName));
        }
        return ret;
    }

    /**
     * Karenzzeiten
     */
    public KarenzPackage ladeKarenzPackage(String packageName) {
        return new KarenzPackage(TXTIO.getLines(getAsset("Karenzzeiten/" + packageName)));
    }

    public ArrayList<KarenzPackage> ladeAlleKarenzPackages() {
        String[] allNames = listAssetFiles("Karenzzeiten");
        ArrayList<KarenzPackage> ret = new ArrayList<>();
        for (String allName : allNames) {
            ret.add(this.ladeKarenzPackage(allName));
        }
        return ret;
    }

    /**
     * Icons
     */
    public IconPackage ladeIconPackage(String packageName) {
        // No file is read here. The empty ID marks the package as bundled, which PackageGetter
        // checks to route icon lookups to ladeAssetsIcon. The name is the subfolder under Icons.
        IconPackage iconPackage = new IconPackage();
        iconPackage.iconPackageID = "";
        iconPackage.name = packageName;
        return iconPackage;
    }

    public ArrayList<IconPackage> ladeAlleIconPackages() {
        String[] allNames = listAssetFiles("Icons");
        ArrayList<IconPackage> ret = new ArrayList<>();
        for (String allName : allNames) {
            ret.add(this.ladeIconPackage(allName));
        }
        return ret;
    }

    /**
     * Navikommentare
     */
    public NaviPackage ladeNaviPackage(String packageName) {
        // Like icon packages, only a record is built, with an empty ID and the subfolder name
        // under Navigation.
        NaviPackage naviPackage = new NaviPackage();
        naviPackage.naviPackageID = "";
        naviPackage.name = packageName;
        return naviPackage;
    }

    public ArrayList<NaviPackage> ladeAlleNaviPackages() {
        String[] allNames = listAssetFiles("Navigation");
        ArrayList<NaviPackage> ret = new ArrayList<>();
        for (String allName : allNames) {
            ret.add(this.ladeNaviPackage(allName));
        }
        return ret;
    }

    /**
     * Decodes Icons/<package>/<icon> and sets the bounds to the intrinsic size so the drawable can
     * be drawn directly. Any failure, including a stream that decodes to no drawable, yields null.
     */
    public Drawable ladeAssetsIcon(String packageName, String iconName) {
        try {
            String path = "Icons/" + packageName + "/" + iconName;
            InputStream inputStream = context.getAssets().open(path);

            Drawable d = Drawable.createFromStream(inputStream, null);
            d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            return d;
        } catch (Exception ignored) {
            return null;
        }
    }

    /**
     * Returns a descriptor for Navigation/<package>/<name>, or null if it cannot be opened. openFd
     * works only on assets stored uncompressed.
     */
    public AssetFileDescriptor ladeAssetsNavi(String packageName, String naviName) {
        AssetFileDescriptor afd = null;
        try {
            String path = "Navigation/" + packageName + "/" + naviName;
            afd = context.getAssets().openFd(path);
        } catch (Exception ignored) {
        }
        return afd;
    }

    /**
     * These overloads use the package currently selected in the profile.
     */
    public Drawable ladeAssetsIcon(UserProfil pUserProfil, String iconName) {
        return ladeAssetsIcon(pUserProfil.iconPackage.name, iconName);
    }

    public AssetFileDescriptor ladeAssetsNavi(UserProfil pUserProfil, String naviName) {
        return ladeAssetsNavi(pUserProfil.naviPackage.name, naviName);
    }
}
