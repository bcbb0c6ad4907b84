/*
 * Holds the start menu's list state for the activity and its fragments and filters Strecken and
 * Etappen by position. initViewModel fills each list from folderer only while it is still null, so
 * later calls from the activity and fragments keep the lists already held, and aktualisiere swaps
 * in a list chosen by its element class.
 */
package menu_start;

import datastructures.MyTime;
import datastructures.SearchableKooRadius;

import general.FragmentContentActivity;
import general.FragmentContentActivityBaseVM;
import general.Listable;

import java.util.ArrayList;

import galriro.Aufzeichnung;
import galriro.Etappe;
import galriro.Koordinate;
import galriro.Rundfahrt;
import galriro.Strecke;

public class ActivityStartMenuVM extends FragmentContentActivityBaseVM
{
    //Listenstände
    public ArrayList<Aufzeichnung> aufzeichnungen;
    public ArrayList<Rundfahrt> rundfahrten;
    public ArrayList<Strecke> strecken;

    @Override
    public void initViewModel(FragmentContentActivity activity)
    {
        super.initViewModel(activity);

        if(rundfahrten == null)
        {
            rundfahrten = activity.folderer.ladeAlleRundfahrtenSettings(this.userProfil);
        }

        if(strecken == null)
        {
            strecken = activity.folderer.ladeAlleStreckenSettingsLowRes(this.userProfil);
        }

        if(aufzeichnungen == null)
        {
            aufzeichnungen = activity.folderer.ladeAlleAufzeichnungenSettingsLowRes(this.userProfil);
        }
    }

    @SuppressWarnings("unchecked")
    public <T extends Listable> ArrayList<T> aktualisiere(Class<T> c, ArrayList<T> listables)
    {
        // Classes are compared by identity, so a subclass such as Etappe matches none of the
        // branches and leaves state unchanged while its list is still returned.
        if(c == Rundfahrt.class)
        {
            rundfahrten = (ArrayList<Rundfahrt>) listables;
        }
        else if(c == Strecke.class)
        {
            strecken = (ArrayList<Strecke>) listables;
        }
        else if(c == Aufzeichnung.class)
        {
            aufzeichnungen = (ArrayList<Aufzeichnung>) listables;
        }

        return listables;
    }

    //Filter
    public static <T extends Strecke> ArrayList<T> findAllPossibleStrecken(final ArrayList<T> strecken, Koordinate actKoo, final int radius)
    {
        final ArrayList<T> fullStrecken = SearchableKooRadius.findNearElements(strecken, actKoo, radius);
        final ArrayList<Integer> wpIndices = new ArrayList<>();

        for(final T fullStrecke : fullStrecken)
            wpIndices.add(fullStrecke.findFirstWPIndexInKooRange(0, actKoo, radius));

        // Walks backwards so removing index i never shifts entries not yet checked; wpIndices is
        // trimmed in step to stay parallel. An element near by radius but with no waypoint in
        // range gets -1 and is dropped.
        for(int i = fullStrecken.size() - 1; i >= 0; i--)
        {
            if(wpIndices.get(i) == -1)
            {
                fullStrecken.remove(i);
                wpIndices.remove(i);
            }
        }

        return fullStrecken;
    }
    public static ArrayList<Etappe> findAllPossibleEtappen(final ArrayList<Etappe> etappen, Koordinate actKoo, final int radius)
    {
        final ArrayList<Etappe> ret = findAllPossibleStrecken(etappen, actKoo, radius);

        //Remove etappen whose start is more than 12 hours away from now
        for(int i = ret.size() - 1; i >= 0; i--)
        {
            // Math.abs drops Etappen starting over the limit in the past as well as in the future.
            if(Math.abs(ret.get(i).startzeit - MyTime.getActTime()) > 43200)
                ret.remove(i);
        }
        return ret;
    }



}
