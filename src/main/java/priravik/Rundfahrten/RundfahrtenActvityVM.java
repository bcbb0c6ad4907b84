/*
 * Holds one tour's riders, teams, stages and per-stage evaluation lists, loading each lazily
 * through the activity's folderer in initViewModel. Lookups by ID, e-mail or rider number scan the
 * cached lists and return a position or -1, and the matching getters turn -1 into null.
 * getStartlist combines the cached lists with overall standings from Ergebnis to build display
 * rows for a stage's start order, and getStarttimeString reads one rider's row from it. Further
 * builders produce numbered participant and team lists and averages over a stage's evaluations.
 */
package priravik.Rundfahrten;

import datastructures.MyTime;

import general.FragmentContentActivity;
import general.FragmentContentActivityBaseVM;
import general.Listable;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.OptionalDouble;

import galriro.Etappe;
import galriro.Fahrer;
import galriro.Mannschaft;
import galriro.Rankings.EAAuswertung;
import galriro.Rankings.Ergebnis;
import galriro.Rankings.EtappenAufzeichnung;
import galriro.Rankings.FahrerFilter;
import galriro.Rankings.RundfahrtRankings;
import galriro.Rundfahrt;

/**
 * eaAuswertungen is indexed by stage position, so the int etappenNr parameters below are positions
 * as returned by getEtappeNrByID.
 */
public class RundfahrtenActvityVM extends FragmentContentActivityBaseVM {
    /**
     * getStartlist uses ranking entries' getFahrerMannschaftIndex values as positions into this
     * list when it is ranking riders.
     */
    public ArrayList<Fahrer> fahrer;
    public ArrayList<Mannschaft> mannschaften;
    public ArrayList<Etappe> etappen;
    /**
     * One inner list per stage, appended in the order of etappen at load time, so the outer index
     * matches a stage's position in etappen as loaded.
     */
    public ArrayList<ArrayList<EAAuswertung>> eaAuswertungen;
    /**
     * Loaded first because its rundfahrtID keys every other load below.
     */
    public Rundfahrt rundfahrt;

    /**
     * Each field is loaded only while still null, so data already present survives a repeated
     * call. The order matters: the tour comes from the intent extra "rid" and must exist before
     * the others, and etappen must be loaded before eaAuswertungen, which gets one list per stage.
     */
    public void initViewModel(FragmentContentActivity activity) {
        super.initViewModel(activity);
        if (rundfahrt == null){
            rundfahrt = activity.folderer.ladeRundfahrtSettings(userProfil, activity.getIntent().getStringExtra("rid"));
        }
        if (fahrer == null){
            fahrer = activity.folderer.ladeAlleFahrerSettings(userProfil, rundfahrt.rundfahrtID);
        }
        if (mannschaften == null){
            mannschaften = activity.folderer.ladeAlleMannschaftenSettings(userProfil, rundfahrt.rundfahrtID);
        }
        if (etappen == null){
            etappen = activity.folderer.ladeAlleEtappenSettingsLowRes(userProfil, rundfahrt.rundfahrtID);
        }
        if (eaAuswertungen == null){
            eaAuswertungen = new ArrayList<>();
            for (Etappe e : etappen){
                eaAuswertungen.add(activity.folderer.ladeAlleEAAuswertungenSettings(userProfil, rundfahrt.rundfahrtID, e.etappeID));
            }
        }
    }
    /**
     * Only the name "Rundfahrt" is answered here; every other name is passed to the base class.
     */
    public Object getFullObject(String name) {
        if (name.equals("Rundfahrt")){
            return rundfahrt;
        }
        return super.getFullObject(name);
    }
    /**
     * Stores the given list in whichever of the three fields matches the class token, then returns
     * it unchanged; any other class is returned without being stored. The casts are unchecked, so
     * the token alone decides the target field.
     */
    public<T extends Listable> ArrayList<T> aktualisiere(Class<T> tClass, ArrayList<T> tArrayList){
        if (tClass == Etappe.class){
            etappen = (ArrayList<Etappe>) tArrayList;
        }
        else if (tClass == Fahrer.class){
            fahrer = (ArrayList<Fahrer>) tArrayList;
        }
        else if (tClass == Mannschaft.class){
            mannschaften = (ArrayList<Mannschaft>) tArrayList;
        }
        return tArrayList;
    }

    /**
     * Returns -1 both when stages are not loaded and when no ID matches; with duplicate IDs the
     * first match wins.
     */
    public int getEtappeNrByID(String etappeID){
        if (etappen == null) return -1;
        for (int i = 0; i < etappen.size(); i++){
            if (etappen.get(i).etappeID.equals(etappeID)) return i;
        }
        return -1;
    }
    /**
     * Yields null for an unknown ID or unloaded stages.
     */
    public Etappe getEtappe(String etappeID) {
        int nr = getEtappeNrByID(etappeID);
        if (nr == -1) return null;
        return etappen.get(nr);
    }

    public int getFahrerNrByEMail(String eMail){
        if (fahrer == null) return -1;
        for (int i = 0; i < fahrer.size(); i++){
            if (fahrer.get(i).eMail.equals(eMail)) return i;
        }
        return -1;
    }
    /**
     * Matches the rider number carried by evaluations, not the start number stnr.
     */
    public int getFahrerNrByRundfahrtFahrerNr(int rundfahrtFahrerNr){
        if (fahrer == null) return -1;
        for (int i = 0; i < fahrer.size(); i++){
            if (fahrer.get(i).rundfahrtFahrerNr == rundfahrtFahrerNr) return i;
        }
        return -1;
    }
    public Fahrer getFahrer(String eMail) {
        int nr = getFahrerNrByEMail(eMail);
        if (nr == -1) return null;
        return fahrer.get(nr);
    }

    public int getMannschaftNrByID(String mannschaftID){
        if (mannschaften == null) return -1;
        for (int i = 0; i < mannschaften.size(); i++){
            if (mannschaften.get(i).mannschaftID.equals(mannschaftID)) return i;
        }
        return -1;
    }
    public Mannschaft getMannschaft(String mannschaftID) {
        int nr = getMannschaftNrByID(mannschaftID);
        if (nr == -1) return null;
        return mannschaften.get(nr);
    }

    /**
     * etappenNr is not range-checked, so an invalid stage position throws from get instead of
     * producing -1; -1 only means no evaluation for that rider in the stage.
     */
    public int getEAAuswertungIndex(int etappenNr, int rundfahrtFahrerNr){
        //returns -1 when error
        ArrayList<EAAuswertung> tmp = eaAuswertungen.get(etappenNr);
        for (int i = 0; i < tmp.size(); i++){
            if (tmp.get(i).rundfahrtFahrerNr == rundfahrtFahrerNr) return i;
        }
        return -1;
    }
    public int getEAAuswertungIndex(int etappenNr, Fahrer fahrer){
        //returns -1 when error
        return getEAAuswertungIndex(etappenNr, fahrer.rundfahrtFahrerNr);
    }
    /**
     * ret[0] is the stage's position in etappen, ret[1] the evaluation's position inside that
     * stage's list.
     */
    public int[] getEAAuswertungIndex(Etappe etappe, Fahrer fahrer){
        //returns array of size 2 (etappenindex, faherindex), -1 in one component when error
        int[] ret = new int[2];
        ret[0] = getEtappeNrByID(etappe.etappeID);
        ret[1] =getEAAuswertungIndex(ret[0], fahrer);
        return ret;
    }
    /**
     * The index found is a position inside eaAuswertungen.get(etappenNr), so it is read back from
     * that same inner list.
     */
    public EAAuswertung getEAAuswertung(int etappenNr, int rundfahrtFahrerNr){
        int index = getEAAuswertungIndex(etappenNr,rundfahrtFahrerNr);
        if (index != -1){
            return eaAuswertungen.get(etappenNr).get(index);
        }
        else return null;
    }
    public EAAuswertung getEAAuswertung(int etappenNr, Fahrer fahrer){
        int index = getEAAuswertungIndex(etappenNr,fahrer);
        if (index != -1){
            return eaAuswertungen.get(etappenNr).get(index);
        }
        else return null;
    }
    public EAAuswertung getEAAuswertung(Etappe etappe,Fahrer fahrer){
        int[] indices = getEAAuswertungIndex(etappe,fahrer);
        // Both components must be valid before the nested lists are read.
        if (indices[0] != -1 && indices[1] != -1){
            return eaAuswertungen.get(indices[0]).get(indices[1]);
        }
        else return null;
    }
    /**
     * Any exception thrown while loading the recording is swallowed and reported as null.
     */
    public EtappenAufzeichnung getEtappenAufzeichnung(RundfahrtenActivity activity, Etappe etappe, Fahrer fahrer){
        try {
            return activity.folderer.ladeEtappenAufzeichnungSettings(userProfil, rundfahrt.rundfahrtID, etappe.etappeID, fahrer.eMail);
        }
        catch (Exception e){
            return null;
        }
    }
    /**
     * Each row numbers its entry from 1 in column 0. A non-time-trial stage lists everyone by
     * overall standing with one shared start time. A time trial with STARTLIST_PROLOG orders by
     * start and team numbers, and any other startlist value orders by overall standings, ascending
     * for STARTLIST_BY_TIME_DIFFS and reversed otherwise.
     */
    public ArrayList<String[]> getStartlist(RundfahrtenActivity activity, Etappe etappe){
        //id, email, nameLang, mannschaft, Startzeit, Zeitdiff
        ArrayList<String[]> ret = new ArrayList<>(fahrer.size());

        //sort fahrer nach stnr
        ArrayList<Integer> fahrerIndices = new ArrayList<>(fahrer.size());
        for (int i = 0; i < fahrer.size(); i++) fahrerIndices.add(i);
        // ArrayList.sort is stable, so the later sorts by rank keep start-number order among equal
        // places.
        fahrerIndices.sort((o1, o2) -> Integer.compare(fahrer.get(o1).stnr,fahrer.get(o2).stnr));

        //sort mannschaften nach nummer
        ArrayList<Integer> mannschaftIndices = new ArrayList<>(fahrer.size());
        for (int i = 0; i < mannschaften.size(); i++) mannschaftIndices.add(i);
        mannschaftIndices.sort((o1, o2) -> Integer.compare(mannschaften.get(o1).nummer,mannschaften.get(o2).nummer));

        // nextTime is the start being assigned and prevTime the previous one, so column 5 shows
        // the gap to the preceding starter and the first row shows a gap of zero.
        long prevTime = etappe.startzeit;
        long nextTime = etappe.startzeit;

        if (!etappe.isZF()){
            RundfahrtRankings rundfahrtRankings = new RundfahrtRankings(activity);
            Ergebnis ergebnis = new Ergebnis(rundfahrtRankings);
            ergebnis.initFahrerGesamtRanking(getEtappeNrByID(etappe.etappeID));
            // Riders absent from the ranking keep place 0 and tie with the leader, staying in
            // start-number order among themselves.
            int[] plaetze = new int[fahrer.size()];
            for (int i = 0; i < ergebnis.getAll().size(); i++){
                plaetze[ergebnis.get(i).getFahrerMannschaftIndex()] = i;
            }
            fahrerIndices.sort(Comparator.comparingInt(o -> plaetze[o]));
            // Every rider gets the stage start time and a zero gap, since all start together.
            while (ret.size() < fahrer.size()){
                ret.add(new String[]{""+(ret.size()+1),
                            fahrer.get(fahrerIndices.get(ret.size())).eMail,
                            fahrer.get(fahrerIndices.get(ret.size())).getNameLang(),
                            getMannschaft(fahrer.get(fahrerIndices.get(ret.size())).mannschaftID).getNameKurz(),
                            MyTime.printTime(MyTime.UHRZEIT, etappe.startzeit)+" Uhr", MyTime.printHMSTimeDifference(0)});
            }
        }
        else{
            // The prolog layout ignores standings and uses team number and start number only.
            if (etappe.startlist == Etappe.STARTLIST_PROLOG) {//Normale Startliste
                if (etappe.kategorie.equals("MZF")){//Mannschaftszeitfahren
                    // Riders of one team share a start time. For example, with teams A then B and
                    // starttimeDiffs d, every A rider starts at T (all gaps zero), the first B
                    // rider at T+d with gap d and the rest of B with gap zero. nextTime advances
                    // once per team, even for a team with no riders.
                    for (int m : mannschaftIndices) {
                        for (int i : fahrerIndices) {
                            if (fahrer.get(i).mannschaftID.equals(mannschaften.get(m).mannschaftID)) {
                                ret.add(new String[]{"" + (ret.size() + 1),
                                        fahrer.get(i).eMail,
                                        fahrer.get(i).getNameLang(),
                                        mannschaften.get(m).getNameKurz(),
                                        MyTime.printTime(MyTime.UHRZEIT, nextTime)+" Uhr",
                                        MyTime.printHMSTimeDifference(nextTime - prevTime)});
                                prevTime = nextTime;
                            }
                        }
                        nextTime += etappe.starttimeDiffs;
                    }
                }
                else{//Einzelzeitfahren
                    // Each pass over the teams takes the remaining rider of each team with the
                    // lowest start number. With team A holding two riders and B one, the order is
                    // A1, B1, A2 at T, T+d, T+2d.
                    while (!fahrerIndices.isEmpty()) {//TODO immer einen vor (oder nach) Letztplatzierten?
                        for (int m : mannschaftIndices) {
                            // The list size before the scan shows whether this team contributed a
                            // rider.
                            int vorherM = fahrerIndices.size();
                            for (int i = 0; i < fahrerIndices.size(); i++) {
                                if (fahrer.get(fahrerIndices.get(i)).mannschaftID.equals(mannschaften.get(m).mannschaftID)) {
                                    ret.add(new String[]{"" + (ret.size() + 1),
                                            fahrer.get(fahrerIndices.get(i)).eMail,
                                            fahrer.get(fahrerIndices.get(i)).getNameLang(),
                                            mannschaften.get(m).getNameKurz(),
                                            MyTime.printTime(MyTime.UHRZEIT, nextTime)+" Uhr",
                                            MyTime.printHMSTimeDifference(nextTime - prevTime)});
                                    prevTime = nextTime;
                                    // Removing the chosen rider ends the outer while loop once
                                    // everyone is placed; break stops after one rider per team per
                                    // pass.
                                    fahrerIndices.remove(i);
                                    break;
                                }
                            }
                            // Only a team that placed a rider advances the clock, so a team with
                            // no riders left leaves no empty slot.
                            if (fahrerIndices.size() < vorherM) nextTime += etappe.starttimeDiffs;
                        }
                    }
                }
            }
            else{//Nach Gesamtstand ziehen
                RundfahrtRankings rundfahrtRankings = new RundfahrtRankings(activity);
                Ergebnis ergebnis = new Ergebnis(rundfahrtRankings);
                if (etappe.kategorie.equals("MZF")){//Mannschaftszeitfahren
                    // Team standings are taken at this stage's position in etappen.
                    ergebnis.initMannschaftGesamtRanking(getEtappeNrByID(etappe.etappeID));
                    int[] plaetze = new int[mannschaften.size()];
                    long[] times = new long[mannschaften.size()];
                    for (int i = 0; i < ergebnis.getAll().size(); i++){
                        // Place and overall time are stored by team position, so the sort and the
                        // gap computation can look them up by index.
                        plaetze[ergebnis.get(i).getFahrerMannschaftIndex()] = i;
                        times[ergebnis.get(i).getFahrerMannschaftIndex()] = ergebnis.get(i).getTime();
                    }
                    // Multiplying by -1 reverses the order, so STARTLIST_BY_TIME_DIFFS starts the
                    // leader first and any other value starts the last-placed team first.
                    int i = etappe.startlist == Etappe.STARTLIST_BY_TIME_DIFFS ? 1 : -1;
                    mannschaftIndices.sort(Comparator.comparingInt(o -> i*plaetze[o]));
                    for (int mm = 0; mm < mannschaftIndices.size(); mm++){
                        int m = mannschaftIndices.get(mm);
                        for (int j : fahrerIndices) {
                            if (fahrer.get(j).mannschaftID.equals(mannschaften.get(m).mannschaftID)) {
                                ret.add(new String[]{"" + (ret.size() + 1),
                                        fahrer.get(j).eMail,
                                        fahrer.get(j).getNameLang(),
                                        mannschaften.get(m).getNameKurz(),
                                        MyTime.printTime(MyTime.UHRZEIT, nextTime)+" Uhr",
                                        MyTime.printHMSTimeDifference(nextTime - prevTime)});
                                prevTime = nextTime;
                            }
                        }

                        // The gap to the next team is the difference in overall times, clamped to
                        // 0..starttimeDiffs. With starttimeDiffs 120, times 1000 and 1050 give a
                        // gap of 50, while 1000 and 1300 give 120. After the last team, or in
                        // reversed order, the fixed interval is used.
                        if (etappe.startlist == Etappe.STARTLIST_BY_TIME_DIFFS && mm < mannschaftIndices.size()-1){
                            nextTime += Math.max(0,Math.min(etappe.starttimeDiffs,
                                                            times[mannschaftIndices.get(mm+1)]-times[m]));
                        }
                        else{
                            nextTime += etappe.starttimeDiffs;
                        }
                    }
                }
                else{//Einzelzeitfahren
                    // Rider standings are taken at this stage's position, as for teams above.
                    ergebnis.initFahrerGesamtRanking(getEtappeNrByID(etappe.etappeID));
                    int[] plaetze = new int[fahrer.size()];
                    long[] times = new long[fahrer.size()];
                    for (int j = 0; j < ergebnis.getAll().size(); j++){
                        plaetze[ergebnis.get(j).getFahrerMannschaftIndex()] = j;
                        times[ergebnis.get(j).getFahrerMannschaftIndex()] = ergebnis.get(j).getTime();
                    }
                    int i = etappe.startlist == Etappe.STARTLIST_BY_TIME_DIFFS ? 1 : -1;
                    // The same sign trick as for teams decides leader-first or last-first order.
                    fahrerIndices.sort(Comparator.comparingInt(o -> i*plaetze[o]));
                    for (int jj = 0; jj < fahrerIndices.size(); jj++){
                        int j = fahrerIndices.get(jj);
                        ret.add(new String[]{"" + (ret.size() + 1),
                                fahrer.get(j).eMail,
                                fahrer.get(j).getNameLang(),
                                getMannschaft(fahrer.get(j).mannschaftID).getNameKurz(),
                                MyTime.printTime(MyTime.UHRZEIT, nextTime)+" Uhr",
                                MyTime.printHMSTimeDifference(nextTime - prevTime)});
                        prevTime = nextTime;
                        // Riders start one by one, and the next start is pushed by the clamped
                        // difference in overall times, as in the team case.
                        if (etappe.startlist == Etappe.STARTLIST_BY_TIME_DIFFS && jj < fahrerIndices.size()-1){
                            nextTime += Math.max(0,Math.min(etappe.starttimeDiffs,
                                                            times[fahrerIndices.get(jj+1)]-times[j]));
                        }
                        else{
                            nextTime += etappe.starttimeDiffs;
                        }
                    }
                }
            }
        }
        return ret;
    }
    /**
     * Rebuilds the whole start list on every call and matches on the e-mail in column 1. It
     * returns start time and gap as "time (gap)", or the placeholder when the rider is not listed.
     */
    public String getStarttimeString(RundfahrtenActivity activity, Etappe etappe, String eMail){
        //(Startzeit, Zeitdiff)
        ArrayList<String[]> startlist = getStartlist(activity,etappe);
        for (String[] starter : startlist){
            if (starter[1].equals(eMail)){
                return starter[4]+" ("+starter[5]+")";
            }
        }
        return "--:--:--";
    }
    /**
     * Only riders accepted by the filter are listed, sorted by start number; column 0 is the
     * running row number, not stnr.
     */
    public ArrayList<String[]> getTeilnehmerliste(FahrerFilter fahrerFilter){
        //id, nameLang, mannschaftsName
        ArrayList<String[]> ret = new ArrayList<>(fahrer.size());
        ArrayList<Integer> fahrerIndices = new ArrayList<>(fahrer.size());
        for (int i = 0; i < fahrer.size(); i++){
            if (fahrerFilter.fahrerFilterOk(fahrer.get(i))) fahrerIndices.add(i);
        }
        fahrerIndices.sort((o1, o2) -> Integer.compare(fahrer.get(o1).stnr,fahrer.get(o2).stnr));

        while (ret.size() < fahrerIndices.size()){
            ret.add(new String[]{""+(ret.size()+1),
                        fahrer.get(fahrerIndices.get(ret.size())).getNameLang(),
                        getMannschaft(fahrer.get(fahrerIndices.get(ret.size())).mannschaftID).getNameKurz()});
        }
        return ret;
    }
    /**
     * Teams are ordered by their number field; column 0 is again a running row number.
     */
    public ArrayList<String[]> getMannschaftenliste(){
        //id, nameKurz
        ArrayList<String[]> ret = new ArrayList<>(mannschaften.size());
        ArrayList<Integer> mannschaftenIndices = new ArrayList<>(mannschaften.size());
        for (int i = 0; i < mannschaften.size(); i++) mannschaftenIndices.add(i);
        mannschaftenIndices.sort((o1, o2) -> Integer.compare(mannschaften.get(o1).nummer,mannschaften.get(o2).nummer));

        while (ret.size() < mannschaften.size()){
            ret.add(new String[]{""+(ret.size()+1),
                                mannschaften.get(mannschaftenIndices.get(ret.size())).getNameKurz()});
        }
        return ret;
    }

    /**
     * Scans from the last stage backwards and returns the first stage that has any evaluation, or
     * -1 when every list is empty.
     */
    public int getMaxDrivenEtappenIndex(){
        //alles groesser ist sicher nicht gefahren, alles kleiner wahrscheinlich
        for (int e = eaAuswertungen.size()-1; e >= 0; e--) {
            if (!eaAuswertungen.get(e).isEmpty()) return e;
        }
        return -1;
    }
    /**
     * Averages avgSpeed over the stage's evaluations; an empty list gives an empty OptionalDouble
     * and thus 0.
     */
    public double getAvgSpeedByEtappe(int etappeIndex){
        OptionalDouble od = eaAuswertungen.get(etappeIndex).stream().parallel().mapToDouble(eaAuswertung -> eaAuswertung.avgSpeed).average();
        return od.isPresent() ? od.getAsDouble() : 0;
    }
    public double getAvgAvgFactorByEtappe(int etappeIndex){
        // Averages element 2 of each evaluation's variancedMinMaxAvgFactor, with 0 for a stage
        // without evaluations.
        OptionalDouble od = eaAuswertungen.get(etappeIndex).stream().parallel().mapToDouble(eaAuswertung -> eaAuswertung.variancedMinMaxAvgFactor[2]).average();
        return od.isPresent() ? od.getAsDouble() : 0;
    }
    /**
     * Same as above but over element 1 of variancedMinMaxAvgFactor.
     */
    public double getAvgMaxFactorByEtappe(int etappeIndex){
        OptionalDouble od = eaAuswertungen.get(etappeIndex).stream().parallel().mapToDouble(eaAuswertung -> eaAuswertung.variancedMinMaxAvgFactor[1]).average();
        return od.isPresent() ? od.getAsDouble() : 0;
    }
}
