/*
 * Holds the seven package lists that the admin settings screen's package fragments share.
 * initViewModel fills each list from the activity's packageGetter for userProfil, but only while
 * that list is still null, so later calls keep lists that are already loaded or replaced.
 * aktualisiere swaps in a new list chosen by its element class. The get...Nr methods give a
 * package's position by ID or name, so callers fetch the shared instance with get(index) and edit
 * it in place.
 */
package menu_settings;

import general.FragmentContentActivity;
import general.FragmentContentActivityBaseVM;
import general.Listable;

import java.util.ArrayList;

import galriro.Packages.IconPackage;
import galriro.Packages.KarenzPackage;
import galriro.Packages.NaviPackage;
import galriro.Packages.POIPackage;
import galriro.Packages.PPPackage;
import galriro.Packages.StartnummerPackage;
import galriro.Packages.UrkundenPackage;

public class ActivityAdminSettingsVM extends FragmentContentActivityBaseVM {
    
    /**
     * Null means not yet loaded; once set, initViewModel leaves it alone. Fragments take elements
     * from these lists and change them directly.
     */
    public ArrayList<PPPackage> ppPackages;
    public ArrayList<UrkundenPackage> urkundenPackages;
    public ArrayList<StartnummerPackage> startnummerPackages;
    public ArrayList<KarenzPackage> karenzPackages;
    public ArrayList<IconPackage> iconPackages;
    public ArrayList<NaviPackage> naviPackages;
    public ArrayList<POIPackage> poiPackages;
    
    @Override
    public void initViewModel(final FragmentContentActivity activity) {
        // The base initialisation runs first, before userProfil is passed to every load below.
        super.initViewModel(activity);
        // Each null check makes repeated calls cheap and harmless: every fragment calls this in
        // onCreateView, and a reload would replace the package objects that open fragments hold
        // and edit.
        if (ppPackages == null)
            ppPackages = activity.packageGetter.ladeAllePPPackages(userProfil);
        if (urkundenPackages == null)
            urkundenPackages = activity.packageGetter.ladeAlleUrkundenPackages(userProfil);
        if (startnummerPackages == null)
            startnummerPackages = activity.packageGetter.ladeAlleStartnummerPackages(userProfil);
        if (karenzPackages == null)
            karenzPackages = activity.packageGetter.ladeAlleKarenzPackages(userProfil);
        if (iconPackages == null)
            iconPackages = activity.packageGetter.ladeAlleIconPackages(userProfil);
        if (naviPackages == null)
            naviPackages = activity.packageGetter.ladeAlleNaviPackages(userProfil);
        if (poiPackages == null)
            poiPackages = activity.packageGetter.ladeAllePOIPackages(userProfil);
    }
    
    /**
     * The class token picks the field by identity (==), so only these seven exact classes match;
     * any other class changes no field but still gets its list back. Example:
     * aktualisiere(NaviPackage.class, list) sets naviPackages to list and returns the same list,
     * so the caller can assign and use it in one expression.
     */
    @SuppressWarnings("unchecked")
    public <T extends Listable> ArrayList<T> aktualisiere(Class<T> clazz, ArrayList<T> listables) {
        if (clazz == PPPackage.class)
            ppPackages = (ArrayList<PPPackage>) listables;
        else if (clazz == UrkundenPackage.class)
            urkundenPackages = (ArrayList<UrkundenPackage>) listables;
        else if (clazz == StartnummerPackage.class)
            startnummerPackages = (ArrayList<StartnummerPackage>) listables;
        else if (clazz == KarenzPackage.class)
            karenzPackages = (ArrayList<KarenzPackage>) listables;
        else if (clazz == IconPackage.class)
            iconPackages = (ArrayList<IconPackage>) listables;
        else if (clazz == NaviPackage.class)
            naviPackages = (ArrayList<NaviPackage>) listables;
        else if (clazz == POIPackage.class)
            poiPackages = (ArrayList<POIPackage>) listables;
        return listables;
    }
    
    /**
     * Linear search for the first index whose ppPackageID equals the argument, or -1 when the list
     * is not loaded or nothing matches. With duplicate IDs the lowest index wins. Example: IDs
     * ["a", "b"] and argument "b" give 1.
     */
    public int getPPPackageNrByID(String ppPackageID) {
        if (ppPackages == null)
            return -1;
        for (int i = 0; i < ppPackages.size(); i++)
            if (ppPackages.get(i).ppPackageID.equals(ppPackageID))
                return i;
        return -1;
    }
    
    /**
     * Same search and -1 rules as getPPPackageNrByID, keyed on urkundenPackageID.
     */
    public int getUrkundenPackageNrByID(String urkundenPackageID) {
        if (urkundenPackages == null)
            return -1;
        for (int i = 0; i < urkundenPackages.size(); i++)
            if (urkundenPackages.get(i).urkundenPackageID.equals(urkundenPackageID))
                return i;
        return -1;
    }
    
    /**
     * Same search, keyed on startnummerPackageID.
     */
    public int getStartnummerPackageNrByID(String startnummerPackageID) {
        if (startnummerPackages == null)
            return -1;
        for (int i = 0; i < startnummerPackages.size(); i++)
            if (startnummerPackages.get(i).startnummerPackageID.equals(startnummerPackageID))
                return i;
        return -1;
    }
    
    /**
     * Same search, keyed on karenzPackageID.
     */
    public int getKarenzPackageNrByID(String karenzPackageID) {
        if (karenzPackages == null)
            return -1;
        for (int i = 0; i < karenzPackages.size(); i++)
            if (karenzPackages.get(i).karenzPackageID.equals(karenzPackageID))
                return i;
        return -1;
    }
    
    /**
     * Matches on name instead of ID, with the same first-match and -1 rules.
     */
    public int getKarenzPackageNrByName(String karenzPackageName) {
        if (karenzPackages == null)
            return -1;
        for (int i = 0; i < karenzPackages.size(); i++)
            if (karenzPackages.get(i).name.equals(karenzPackageName))
                return i;
        return -1;
    }
    
    /**
     * Same search, keyed on iconPackageID.
     */
    public int getIconPackageNrByID(String iconPackageID) {
        if (iconPackages == null)
            return -1;
        for (int i = 0; i < iconPackages.size(); i++)
            if (iconPackages.get(i).iconPackageID.equals(iconPackageID))
                return i;
        return -1;
    }
    
    /**
     * FragmentAdminIconPackage uses this when the ID is empty; if two packages share a name, the
     * first one is returned.
     */
    public int getIconPackageNrByName(String iconPackageName) {
        if (iconPackages == null)
            return -1;
        for (int i = 0; i < iconPackages.size(); i++)
            if (iconPackages.get(i).name.equals(iconPackageName))
                return i;
        return -1;
    }
    
    /**
     * Same search, keyed on naviPackageID.
     */
    public int getNaviPackageNrByID(String naviPackageID) {
        if (naviPackages == null)
            return -1;
        for (int i = 0; i < naviPackages.size(); i++)
            if (naviPackages.get(i).naviPackageID.equals(naviPackageID))
                return i;
        return -1;
    }
    
    /**
     * FragmentAdminNaviPackage uses this when the ID is empty; the first package with the name
     * wins.
     */
    public int getNaviPackageNrByName(String naviPackageName) {
        if (naviPackages == null)
            return -1;
        for (int i = 0; i < naviPackages.size(); i++)
            if (naviPackages.get(i).name.equals(naviPackageName))
                return i;
        return -1;
    }
    
    /**
     * Same search, keyed on poiPackageID.
     */
    public int getPOIPackageNrByID(String poiPackageID) {
        if (poiPackages == null)
            return -1;
        for (int i = 0; i < poiPackages.size(); i++)
            if (poiPackages.get(i).poiPackageID.equals(poiPackageID))
                return i;
        return -1;
    }
    
}
