/*
 * Holds the user's recordings for the statistics screen and sums figures over those whose first
 * track-point time lies in a requested range. The recordings are loaded in the first initViewModel
 * call, so every getter needs initViewModel to have run first. Each getter applies the same
 * filter: start time at or below the first track-point time and, unless the end is -1, that time
 * at or below the end.
 */
package menu_stats;

import general.FragmentContentActivity;
import general.FragmentContentActivityBaseVM;
import general.Listable;

import java.util.ArrayList;

import galriro.Aufzeichnung;
import galriro.TrackInformation;

public class ActivityStatsVM extends FragmentContentActivityBaseVM{

    public ArrayList<Aufzeichnung> aufzeichnungen;

    public ActivityStatsVM(){
        super();
        aufzeichnungen=null;
    }

    @Override
    public void initViewModel(FragmentContentActivity activity){
        super.initViewModel(activity);
        // The null check keeps repeated calls from the activity and its fragments from reloading
        // the list.
        if(aufzeichnungen==null)
            aufzeichnungen=activity.folderer.ladeAlleAufzeichnungenSettingsLowRes(userProfil);
    }

    public <T extends Listable> ArrayList<T> aktualisiere(Class<T> c,ArrayList<T> fraggedListables){
        return fraggedListables;
    }

    public double [] getTempoSteigung(long startTime, long endTime){
        // Both totals have 81 slots and are summed index by index, so each recording's per-slot
        // arrays must hold at least 81 entries.
        double [] d_ges = new double[81];
        long [] t_ges = new long[81];

        for(Aufzeichnung aufzeichnung: aufzeichnungen){
            if(startTime <= aufzeichnung.trackInformation.getFirstTPTime() &&
                    (endTime==-1 || aufzeichnung.trackInformation.getFirstTPTime()<=endTime)){
                double [] d = aufzeichnung.trackInformation.getDistsProSteigungOhnePausen();
                long [] t = aufzeichnung.trackInformation.getTimesProSteigungOhnePausen();
                for(int i=0; i<d_ges.length; i++){
                    d_ges[i]+=d[i];
                    t_ges[i]+=t[i];
                }
            }
        }

        // The summed distances and times go together into getFactorsProSteigung; for example two
        // matching recordings with 100 and 300 in slot 5 give 400 there.
        return TrackInformation.getFactorsProSteigung(d_ges, t_ges);
    }

    public long getTime(long startTime, long endTime){
        long t = 0;
        for(Aufzeichnung aufzeichnung: aufzeichnungen) {
            if(startTime <= aufzeichnung.trackInformation.getFirstTPTime() &&
                    (endTime==-1 || aufzeichnung.trackInformation.getFirstTPTime()<=endTime)){
                t += aufzeichnung.trackInformation.getTime();
            }
        }
        return t;
    }

    public double getDist(long startTime, long endTime){
        double d = 0;
        for(Aufzeichnung aufzeichnung: aufzeichnungen) {
            if(startTime <= aufzeichnung.trackInformation.getFirstTPTime() &&
                    (endTime==-1 || aufzeichnung.trackInformation.getFirstTPTime()<=endTime)){
                double [] ds = aufzeichnung.trackInformation.getDistsProSteigungOhnePausen();
                for(int i=0; i<81; i++){
                    d+=ds[i];
                }
            }
        }
        return d;
    }

    public int getAlts(long startTime, long endTime){
        int a = 0;
        for(Aufzeichnung aufzeichnung: aufzeichnungen) {
            if(startTime <= aufzeichnung.trackInformation.getFirstTPTime() &&
                    (endTime==-1 || aufzeichnung.trackInformation.getFirstTPTime()<=endTime)){
                a += aufzeichnung.pathInformation.getAltUp();
            }
        }
        return a;
    }
}
