/*
 * Computes a multi-stage race's results from the view model's riders, teams, stages and
 * per-waypoint rankings, and turns them into point arrays, time arrays and string rows. The
 * constructor does the heavy work once. It builds index lookups, records the stage at which each
 * rider is DNF, DSQ or karenz-out, and derives per-stage elapsed finish times, applying the
 * three-second grouping where it is enabled. The out checks and the Gesamt, Berg, Sprint and
 * Mannschaft methods read those arrays and mostly hand the ranking and printing to Ergebnis.
 * Static helpers turn clock times, start times, added-distance times and cumulative BonMal values
 * into elapsed times, and getRanking routes a request to the matching list builder.
 */
package galriro.Rankings;

import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Optional;

import priravik.Rundfahrten.RundfahrtenActivity;

import galriro.Etappe;
import galriro.Fahrer;
import galriro.Koordinate;
import galriro.Mannschaft;
import galriro.Pointpoint;
import galriro.RankZeiten.BonMal;
import galriro.Rundfahrt;
import galriro.Trackpoint;

/**
 * The final arrays filled by the constructor reflect the view model as it was during construction
 * and are not recomputed, so they go stale if riders, stages or rankings change afterwards.
 */
public class RundfahrtRankings {

    /**
     * Gives access to the view model (getMyVM) and to the stage loader (folderer); every instance
     * method reads its riders, teams and stages through it.
     */
    public final RundfahrtenActivity activity;
    /**
     * Lookup from a rider's rundfahrtFahrerNr to that rider's position in the view model's fahrer
     * list, built by getFahrerHashTable.
     */
    public final int[] fahrerIndicesByRundfahrtFahrerNr;
    /**
     * Team index for each rider index, resolved once with getMannschaftNrByID so the team loops
     * below can avoid repeated ID lookups.
     */
    public final int[] mannschaftIndicesByFahrerIndices;
    /**
     * For each stage and each pointpoint of that stage, the index in the stage's wpRankings whose
     * wp number matches the pointpoint's wp; the values are cast to byte, so a ranking index must
     * stay within the byte range.
     */
    public final byte[][] wpRankingIndicesByPP;

    /**
     * Standard time per stage from Trackpoint.getSecondsByStandard; it stays 0 for neutralized
     * stages and stages without a profile, because the constructor skips them.
     */
    public final long[] secondsByStandardEtappen;
    /**
     * Prefix sums of secondsByStandardEtappen with one extra leading slot, so entry i is the total
     * of stages 0 to i-1. For example, stage values 1000, 0 and 2000 give 0, 1000, 1000, 3000.
     */
    public final long[] secondsByStandardEtappenKummuliert;
    /**
     * Per-rider version of the prefix sums, indexed [stage+1][rider]; a stage adds its standard
     * time only if the rider appears in that stage's last WP ranking, so a rider who never
     * finished a counted stage keeps 0 throughout.
     */
    public final long[][] secondsByStandardByEtappeByFahrerKummuliert;
    /**
     * Index of the first counted stage whose last WP ranking lacks the rider, or -1 if there is
     * none.
     */
    public final byte[] dnfs;
    /**
     * Stage index matching the rider's dsq stage ID, or -1 when the rider's dsq field is empty.
     */
    public final byte[] dsqs;
    /**
     * Index of the first counted stage at which the rider's time exceeded the karenz limit, or -1;
     * it is filled stage by stage at the end of the constructor.
     */
    public final byte[] karenzOuts;

    /**
     * Per stage and rider, the elapsed time to the final ranking column of getAllTimes, including
     * cumulative BonMal and the three-second grouping but not bonus points; -1 marks no time, a
     * skipped stage or a stage whose OS ranking is empty.
     */
    public final long[][] gesSemiRawTimes;

    /**
     * Classification keys matched by the inner switches of getRanking.
     */
    public final static String WERTUNGEN_GESAMT = "Gesamt";
    public final static String WERTUNGEN_BERG = "Berg";
    public final static String WERTUNGEN_SPRINT = "Sprint";
    public final static String WERTUNGEN_MANNSCHAFT = "Mannschaft";

    /**
     * Ranking-type keys matched by the outer switch of getRanking; ARTEN_AUFGABE ignores the
     * classification key.
     */
    public final static String ARTEN_GESAMT = "Gesamt";
    public final static String ARTEN_ETAPPE = "Etappe";
    public final static String ARTEN_AUFGABE = "Aufgabe";

    /**
     * Reason texts put in the third column of getOutsGesamt rows; AUFGABE_AUSSER_KONKURRENZ also
     * serves as that group's header text.
     */
    public final static String AUFGABE_AUSSER_KONKURRENZ = "Außer Konkurrenz";
    public final static String AUFGABE_DNF = "DNF";
    public final static String AUFGABE_DSQ = "DSQ";
    public final static String AUFGABE_KARENZ = "Karenzzeit überschritten";

    /**
     * Per stage and rider, the intermediate times copied from getAllTimes columns 1 to n-1, where
     * n is the stage's ranking count. The rows stay null for stages the constructor skips, and
     * they stay filled with -1 when the OS ranking is empty.
     */
    public long[][][] wpTimes;

    /**
     * Resolved through the activity on each call rather than cached, so it returns whatever
     * rundfahrt object the view model currently holds.
     */
    public Rundfahrt getRundfahrt(){
        return activity.getMyVM().rundfahrt;
    }

    /**
     * Builds a direct-address table from rundfahrtFahrerNr to list index, so lookups cost one
     * array access instead of a search.
     */
    public static int[] getFahrerHashTable(RundfahrtenActivity pActivity){
        // The table is sized from the last rider's number, so the fahrer list must be non-empty
        // and its last entry must carry the largest rundfahrtFahrerNr; otherwise get(-1) or the
        // stores below throw.
        int[] ret = new int[pActivity.getMyVM().fahrer.get(pActivity.getMyVM().fahrer.size()-1).rundfahrtFahrerNr+1];
        for(int j = 0; j < pActivity.getMyVM().fahrer.size(); j++){
            // Numbers that belong to no rider keep the array default 0.
            ret[pActivity.getMyVM().fahrer.get(j).rundfahrtFahrerNr] = j;
        }
        return ret;
    }

    /**
     * Returns each rider's start clock time for a stage, taken from the stage's OS ranking; the
     * chosen rule depends on whether the stage is a ZF and on its kategorie.
     */
    public static long[] getMyOsUhrzeit(RundfahrtenActivity pActivity, int pEtappeIndex){
        Etappe thisEtappe = pActivity.getMyVM().etappen.get(pEtappeIndex);
        WPRanking osRanking = thisEtappe.getOSRanking();
        int[] fahrerHashTable = getFahrerHashTable(pActivity);
        long[] ret = new long[pActivity.getMyVM().fahrer.size()];
        // With no OS entries there is no start reference, so every rider gets -1, the same marker
        // used for missing clock times.
        if(osRanking.getAll().isEmpty()){
            Arrays.fill(ret, -1);
        }else if(!thisEtappe.isZF()){
            Arrays.fill(ret, osRanking.getAll().get(0).getUhrzeitInklDists());
        }else if(thisEtappe.kategorie.equals("EZF") || pActivity.getMyVM().rundfahrt.mzfZeitregelFahrerEigene){
            for(WPRanking.WPRankingNode node: osRanking.getAll()) {
                ret[fahrerHashTable[node.getRundfahrtFahrerNr()]] = node.getUhrzeitInklDists();
            }
        }else{
            // Team rule: within each team, the first node in ranking order whose time is not -1
            // sets the team's start time. A -1 leaves the slot open, so the next team member can
            // fill it.
            long[] mannschaftOsUhrzeit = new long[pActivity.getMyVM().mannschaften.size()];
            Arrays.fill(mannschaftOsUhrzeit, -1);
            for(WPRanking.WPRankingNode node: osRanking.getAll()){
                int fahrerIndex = fahrerHashTable[node.getRundfahrtFahrerNr()];
                int mannschaftIndex = pActivity.getMyVM().getMannschaftNrByID(pActivity.getMyVM().fahrer.get(fahrerIndex).mannschaftID);
                if(mannschaftOsUhrzeit[mannschaftIndex] == -1){
                    mannschaftOsUhrzeit[mannschaftIndex] = node.getUhrzeitInklDists();
                }
            }
            for(WPRanking.WPRankingNode node: osRanking.getAll()){
                int fahrerIndex = fahrerHashTable[node.getRundfahrtFahrerNr()];
                int mannschaftIndex = pActivity.getMyVM().getMannschaftNrByID(pActivity.getMyVM().fahrer.get(fahrerIndex).mannschaftID);
                // Ranked riders whose own start is -1 are left at the default 0 instead of
                // receiving the team time.
                if(node.getUhrzeitInklDists() != -1){
                    ret[fahrerIndex] = mannschaftOsUhrzeit[mannschaftIndex];
                }
            }
        }
        return ret;
    }

    /**
     * Gathers, for each rider, the cumulative BonMal values per WP ranking of the stage from that
     * rider's EAAuswertung; riders without an evaluation keep a row of zeros.
     */
    public static int[][] getCumBonMals(RundfahrtenActivity pActivity, int pEtappeIndex){

        Etappe thisEtappe = pActivity.getMyVM().etappen.get(pEtappeIndex);

        int[][] ret = new int[pActivity.getMyVM().fahrer.size()][thisEtappe.wpRankings.size()];

        int[] fahrerHashTable = getFahrerHashTable(pActivity);
        for(EAAuswertung auswert : pActivity.getMyVM().eaAuswertungen.get(pEtappeIndex)){
            ret[fahrerHashTable[auswert.rundfahrtFahrerNr]] = auswert.getCumBonMals(pActivity.getMyVM().rundfahrt, thisEtappe);
        }
        return ret;
    }

    /**
     * Clock time per rider and column. There is one more column than there are WP rankings, and
     * riders absent from a ranking keep -1.
     */
    public static long[][] getUhrzeiten(RundfahrtenActivity pActivity, int pEtappeIndex){
        Etappe thisEtappe = pActivity.getMyVM().etappen.get(pEtappeIndex);
        long[][] ret = new long[pActivity.getMyVM().fahrer.size()][thisEtappe.wpRankings.size()+1];
        for(long[] retN: ret)
            Arrays.fill(retN, -1);
        int[] fahrerHashTable = getFahrerHashTable(pActivity);
        for(int wpIndex = 0; wpIndex < thisEtappe.wpRankings.size()+1; wpIndex++){
            // The extra last column re-reads the last ranking. With 3 rankings, columns 0, 1, 2
            // and 3 read rankings 0, 1, 2 and 2. This lets the last column pair with the last
            // cumulative BonMal in getAllTimes, while the column before it pairs with the
            // second-to-last BonMal.
            int thisWPIndex = Math.min(wpIndex, thisEtappe.wpRankings.size()-1);
            for(WPRanking.WPRankingNode node: thisEtappe.wpRankings.get(thisWPIndex).getAll()){
                ret[fahrerHashTable[node.getRundfahrtFahrerNr()]][wpIndex] = node.getUhrzeit();
            }
        }
        return ret;
    }

    /**
     * Same column layout as getUhrzeiten but for added-distance times; riders absent from a
     * ranking keep 0 rather than -1.
     */
    public static long[][] getAddDistTimes(RundfahrtenActivity pActivity, int pEtappeIndex){
        Etappe thisEtappe = pActivity.getMyVM().etappen.get(pEtappeIndex);

        long[][] ret = new long[pActivity.getMyVM().fahrer.size()][thisEtappe.wpRankings.size()+1];

        int[] fahrerHashTable = getFahrerHashTable(pActivity);
        for(int wpIndex = 0; wpIndex < thisEtappe.wpRankings.size()+1; wpIndex++){
            int thisWPIndex = Math.min(wpIndex, thisEtappe.wpRankings.size()-1);
            for(WPRanking.WPRankingNode node: thisEtappe.wpRankings.get(thisWPIndex).getAll()){
                ret[fahrerHashTable[node.getRundfahrtFahrerNr()]][wpIndex] = node.getAddDistTime();
            }
        }
        return ret;
    }

    /**
     * Combines the four tables above into elapsed times per rider and column. Column 0 carries no
     * BonMal, and column k (k ≥ 1) adds the cumulative BonMal of ranking k-1.
     */
    public static long[][] getAllTimes(RundfahrtenActivity pActivity, int pEtappeIndex){
        Etappe thisEtappe = pActivity.getMyVM().etappen.get(pEtappeIndex);

        long[][] ret = new long[pActivity.getMyVM().fahrer.size()][thisEtappe.wpRankings.size()+1];

        long[] myOsUhrzeit = getMyOsUhrzeit(pActivity, pEtappeIndex);
        int[][] cumBonMals = getCumBonMals(pActivity, pEtappeIndex);
        long[][] uhrzeiten = getUhrzeiten(pActivity, pEtappeIndex);
        long[][] addDistTimes =  getAddDistTimes(pActivity, pEtappeIndex);

        for(int fahrerIndex = 0; fahrerIndex < pActivity.getMyVM().fahrer.size(); fahrerIndex++){
            // A missing clock time stays -1. Otherwise the elapsed time is the clock time minus
            // the start plus the added-distance time, floored at 0 so a clock time before the
            // start cannot go negative.
            ret[fahrerIndex][0] = uhrzeiten[fahrerIndex][0] == -1 ? -1 : Math.max(0, uhrzeiten[fahrerIndex][0] - myOsUhrzeit[fahrerIndex] + addDistTimes[fahrerIndex][0]);

            for(int wpIndex = 1; wpIndex < thisEtappe.wpRankings.size()+1; wpIndex++) {
                // Example: clock 5000, start 1000, added distance 20 and cumulative BonMal -10
                // give 5000-1000+20-10 = 4010.
                ret[fahrerIndex][wpIndex] = uhrzeiten[fahrerIndex][wpIndex] == -1 ? -1 : Math.max(0, uhrzeiten[fahrerIndex][wpIndex] - myOsUhrzeit[fahrerIndex] + addDistTimes[fahrerIndex][wpIndex] + cumBonMals[fahrerIndex][wpIndex-1]);
            }
        }
        return ret;
    }

    /**
     * Single-rider form of the array overload, with the same branch order, used by
     * getAllTimesByFahrer to avoid building whole tables.
     */
    public static long getMyOsUhrzeit(RundfahrtenActivity pActivity, int pEtappeIndex, int pFahrerIndex){
        Etappe thisEtappe = pActivity.getMyVM().etappen.get(pEtappeIndex);
        WPRanking osRanking = thisEtappe.getOSRanking();
        int[] fahrerHashTable = getFahrerHashTable(pActivity);
        if(osRanking.getAll().isEmpty())    // Keine Uhrzeiten vorhanden
            return -1;

        if(!thisEtappe.isZF()) // Alle selben Zeit
            return osRanking.getAll().get(0).getUhrzeitInklDists();

        if(thisEtappe.kategorie.equals("EZF") || pActivity.getMyVM().rundfahrt.mzfZeitregelFahrerEigene){
           // Looks the rider up directly in the OS ranking via getUhrzeitInklDist.
           return osRanking.getUhrzeitInklDist(pActivity.getMyVM().fahrer.get(pFahrerIndex).rundfahrtFahrerNr);
        }

        // Team rule: returns the time of the first OS node, in ranking order, whose rider shares
        // this rider's mannschaftID, even if that time is -1; it returns -1 when no teammate is
        // ranked.
        for(WPRanking.WPRankingNode node: osRanking.getAll()){
            int nodeFahrerIndex = fahrerHashTable[node.getRundfahrtFahrerNr()];
            if(pActivity.getMyVM().fahrer.get(nodeFahrerIndex).mannschaftID.equals(pActivity.getMyVM().fahrer.get(pFahrerIndex).mannschaftID)) {
                return node.getUhrzeitInklDists();
            }
        }
        return -1;
    }

    /**
     * Returns a zero array of the stage's ranking count when the rider has no EAAuswertung, so
     * callers can index it without a null check.
     */
    public static int[] getCumBonMal(RundfahrtenActivity pActivity, int pEtappeIndex, int pFahrerIndex){
        EAAuswertung auswert = pActivity.getMyVM().getEAAuswertung(pEtappeIndex, pActivity.getMyVM().fahrer.get(pFahrerIndex));
        if(auswert == null)
            return new int[pActivity.getMyVM().etappen.get(pEtappeIndex).wpRankings.size()];
        return auswert.getCumBonMals(pActivity.getMyVM().rundfahrt, pActivity.getMyVM().etappen.get(pEtappeIndex));
    }

    /**
     * Single-rider row of getUhrzeiten with the same duplicated last column.
     */
    public static long[] getUhrzeit(RundfahrtenActivity pActivity, int pEtappeIndex, int pFahrerIndex){
        Etappe thisEtappe = pActivity.getMyVM().etappen.get(pEtappeIndex);
        long[] ret = new long[thisEtappe.wpRankings.size()+1];
        Arrays.fill(ret, -1);
        for(int wpIndex = 0; wpIndex < thisEtappe.wpRankings.size()+1; wpIndex++){
            int thisWPIndex = Math.min(wpIndex, thisEtappe.wpRankings.size()-1);
            ret[wpIndex] = thisEtappe.wpRankings.get(thisWPIndex).getUhrzeit(pActivity.getMyVM().fahrer.get(pFahrerIndex).rundfahrtFahrerNr);
        }
        return ret;
    }

    /**
     * Single-rider row of getAddDistTimes with the same duplicated last column.
     */
    public static long[] getAddDistTime(RundfahrtenActivity pActivity, int pEtappeIndex, int pFahrerIndex){
        Etappe thisEtappe = pActivity.getMyVM().etappen.get(pEtappeIndex);
        long[] ret = new long[thisEtappe.wpRankings.size()+1];
        for(int wpIndex = 0; wpIndex < thisEtappe.wpRankings.size()+1; wpIndex++){
            int thisWPIndex = Math.min(wpIndex, thisEtappe.wpRankings.size()-1);
            ret[wpIndex] = thisEtappe.wpRankings.get(thisWPIndex).getAddDistTime(pActivity.getMyVM().fahrer.get(pFahrerIndex).rundfahrtFahrerNr);
        }
        return ret;
    }

    /**
     * Returns one row per column of getAllTimes holding four values: elapsed time, raw clock time,
     * added-distance time and the cumulative BonMal that was applied. Row 0 reports 0 BonMal
     * because none is applied there.
     */
    public static long[][] getAllTimesByFahrer(RundfahrtenActivity pActivity, int pEtappeIndex, int pFahrerIndex){
        Etappe thisEtappe = pActivity.getMyVM().etappen.get(pEtappeIndex);

        long[][] ret = new long[thisEtappe.wpRankings.size()+1][4];

        long myOsUhrzeit = getMyOsUhrzeit(pActivity, pEtappeIndex, pFahrerIndex);
        int[] cumBonMal = getCumBonMal(pActivity, pEtappeIndex, pFahrerIndex);
        long[] uhrzeit = getUhrzeit(pActivity, pEtappeIndex, pFahrerIndex);
        long[] addDistTime = getAddDistTime(pActivity, pEtappeIndex, pFahrerIndex);

        ret[0][0] = uhrzeit[0] == -1 ? -1 : Math.max(0, uhrzeit[0] - myOsUhrzeit + addDistTime[0]);
        ret[0][1] = uhrzeit[0];
        ret[0][2] = addDistTime[0];
        ret[0][3] = 0;
        for(int wpIndex = 1; wpIndex < thisEtappe.wpRankings.size()+1; wpIndex++) {
            ret[wpIndex][0] = uhrzeit[wpIndex] == -1 ? -1 : Math.max(0, uhrzeit[wpIndex] - myOsUhrzeit + addDistTime[wpIndex] + cumBonMal[wpIndex - 1]);
            ret[wpIndex][1] = uhrzeit[wpIndex];
            ret[wpIndex][2] = addDistTime[wpIndex];
            ret[wpIndex][3] = cumBonMal[wpIndex-1];
        }
        return ret;
    }

    /**
     * Order matters: the lookups, dnfs and dsqs must exist before the times are computed, and
     * karenzOuts comes last because isOutHereGesamt reads dnfs, dsqs and the partly filled
     * karenzOuts.
     */
    public RundfahrtRankings(RundfahrtenActivity pActivity){
        activity = pActivity;
        Rundfahrt rundfahrt = getRundfahrt();
        ArrayList<Fahrer> fahrer = activity.getMyVM().fahrer;
        ArrayList<Etappe> etappen = activity.getMyVM().etappen;

        fahrerIndicesByRundfahrtFahrerNr = getFahrerHashTable(activity);
        mannschaftIndicesByFahrerIndices = new int[fahrer.size()];
        for(int fahrerIndex = 0; fahrerIndex < fahrer.size(); fahrerIndex++){
            mannschaftIndicesByFahrerIndices[fahrerIndex] = activity.getMyVM().getMannschaftNrByID(fahrer.get(fahrerIndex).mannschaftID);
        }

        wpRankingIndicesByPP = new byte[etappen.size()][];
        for(int etappeIndex = 0; etappeIndex < etappen.size(); etappeIndex++){
            Etappe etappe = etappen.get(etappeIndex);
            wpRankingIndicesByPP[etappeIndex] = new byte[etappe.pointpoints.size()];
            for(int ppIndex = 0; ppIndex < etappe.pointpoints.size(); ppIndex++){
                // Translates each pointpoint's wp number into the position of its ranking within
                // wpRankings for that stage.
                wpRankingIndicesByPP[etappeIndex][ppIndex] = (byte)etappe.getWPRankingIndexByWpNr(etappe.pointpoints.get(ppIndex).wp);
            }
        }

        // The byte loop variable means stage indices are stored as bytes, matching the byte arrays
        // used for dnfs, dsqs and karenzOuts.
        dnfs = new byte[fahrer.size()]; Arrays.fill(dnfs,(byte)-1);
        for(int fahrerIndex = 0; fahrerIndex < fahrer.size(); fahrerIndex++){
            for(byte etappeNr = 0; etappeNr < etappen.size(); etappeNr++){
                // Only counted stages (not neutralized, with a profile) can make a rider DNF; the
                // break keeps the earliest such stage.
                if(!etappen.get(etappeNr).isNeutralized && etappen.get(etappeNr).pathInformation.hatProfil() && etappen.get(etappeNr).getLastWPRanking().findNodeIndex(fahrer.get(fahrerIndex).rundfahrtFahrerNr) == -1){
                    dnfs[fahrerIndex] = etappeNr;
                    break;
                }
            }
        }

        dsqs = new byte[fahrer.size()];
        for(int fahrerIndex = 0; fahrerIndex < fahrer.size(); fahrerIndex++){
            // The stage ID from the dsq field is resolved to a stage index via getEtappeNrByID.
            dsqs[fahrerIndex] = (byte)(fahrer.get(fahrerIndex).dsq.isEmpty() ? -1 : activity.getMyVM().getEtappeNrByID(fahrer.get(fahrerIndex).dsq));
        }

        secondsByStandardEtappen = new long[etappen.size()];

        wpTimes = new long[etappen.size()][fahrer.size()][];

        gesSemiRawTimes = new long[etappen.size()][fahrer.size()];

        for(int etappeIndex = 0; etappeIndex < etappen.size(); etappeIndex++){
            // Neutralized and profile-less stages are skipped entirely: their standard time stays
            // 0, their wpTimes rows stay null and their gesSemiRawTimes stay 0 rather than -1.
            if(etappen.get(etappeIndex).isNeutralized || !etappen.get(etappeIndex).pathInformation.hatProfil()){
                continue;
            }
            // The full stage settings are loaded because the waypoint list needed for the standard
            // time comes from ladeEtappeSettings.
            Etappe fullEtappe = activity.folderer.ladeEtappeSettings(activity.getMyVM().userProfil, rundfahrt.rundfahrtID, etappen.get(etappeIndex).etappeID);
            secondsByStandardEtappen[etappeIndex] = (long) Trackpoint.getSecondsByStandard(fullEtappe.waypoints, etappen.get(etappeIndex).oswp, etappen.get(etappeIndex).lastWPToCount);

            for(int j = 0; j < fahrer.size(); j++) {
                // The rows are pre-filled with -1 before the OS check, so a stage with no start
                // times still reports every time as missing.
                wpTimes[etappeIndex][j] = new long[etappen.get(etappeIndex).wpRankings.size() - 1];
                Arrays.fill(wpTimes[etappeIndex][j], -1);
            }
            Arrays.fill(gesSemiRawTimes[etappeIndex], -1);

            // Without OS entries getAllTimes would subtract a start of -1, so the stage keeps its
            // -1 times and the computation stops here.
            if(etappen.get(etappeIndex).getOSRanking().getAll().isEmpty())
                continue;

            long[][] allTimes = getAllTimes(activity, etappeIndex);
            for(int j = 0; j < fahrer.size(); j++)  {
                // Copies getAllTimes columns 1 to n-1 into wpTimes, leaving out column 0 and the
                // final duplicated column.
                System.arraycopy(allTimes[j], 1, wpTimes[etappeIndex][j], 0, etappen.get(etappeIndex).wpRankings.size() - 1);
            }
            for(int j = 0; j < fahrer.size(); j++){
                // Column n is the last ranking with all cumulative BonMal applied, which becomes
                // the stage's finish time.
                gesSemiRawTimes[etappeIndex][j] = allTimes[j][etappen.get(etappeIndex).wpRankings.size()];
            }
            // Three-second grouping, applied to stages where isZF() is false when
            // dreiSekundenRegel is set: riders who arrive in a chain with gaps of at most 3 all
            // get the chain leader's time.
            if(!etappen.get(etappeIndex).isZF() && rundfahrt.dreiSekundenRegel){
                ArrayList<Long> sortedGesTimes  = new ArrayList<>();
                for(int fahrerIndex = 0; fahrerIndex < fahrer.size(); fahrerIndex++) {
                    if(gesSemiRawTimes[etappeIndex][fahrerIndex] != -1){
                        sortedGesTimes.add(gesSemiRawTimes[etappeIndex][fahrerIndex]);
                    }
                }
                sortedGesTimes.sort(Comparator.comparingLong(o -> o));
                // Reduces the sorted times to group heads, where a time is dropped if it lies
                // within 3 of the previous time, so chains can stretch. Example: 100, 102, 105,
                // 110, 111 become heads 100 and 110, because 102-100=2, 105-102=3 and 111-110=1
                // all drop, while 110-105=5 starts a new group.
                for(int i = 0; i < sortedGesTimes.size(); i++){
                    long lastSGT = sortedGesTimes.get(i);
                    while(i+1 < sortedGesTimes.size()){
                        long thisTime = sortedGesTimes.get(i+1);
                        if(thisTime - lastSGT <= 3){
                            sortedGesTimes.remove(i+1);
                            lastSGT = thisTime;
                        }else{
                            break;
                        }
                    }
                }

                // Each rider time strictly between head k and head k+1, or above the last head, is
                // set to head k. In the example, 102 and 105 become 100 and 111 becomes 110, while
                // times equal to a head are unchanged.
                for(int anshlagPlatz = 0; anshlagPlatz < sortedGesTimes.size(); anshlagPlatz++){
                    for(int fahrerIndex = 0; fahrerIndex < fahrer.size(); fahrerIndex++){
                        if(sortedGesTimes.get(anshlagPlatz) < gesSemiRawTimes[etappeIndex][fahrerIndex] && (anshlagPlatz+1 == sortedGesTimes.size() || gesSemiRawTimes[etappeIndex][fahrerIndex] < sortedGesTimes.get(anshlagPlatz+1))){
                            gesSemiRawTimes[etappeIndex][fahrerIndex] = sortedGesTimes.get(anshlagPlatz);
                        }
                    }
                }
            }

            for(EAAuswertung auswert: activity.getMyVM().eaAuswertungen.get(etappeIndex)){
                int fahrerIndex = fahrerIndicesByRundfahrtFahrerNr[auswert.rundfahrtFahrerNr];
                // Wert wird hier noch nicht weiterverwendet
                long gesTime = gesSemiRawTimes[etappeIndex][fahrerIndex];
            }
        }

        // Filled after the loop so every secondsByStandardEtappen entry, including the 0 of
        // skipped stages, is final.
        secondsByStandardEtappenKummuliert = new long[etappen.size()+1];
        for(int i = 1; i < etappen.size()+1; i++){
            secondsByStandardEtappenKummuliert[i] = secondsByStandardEtappenKummuliert[i-1] + secondsByStandardEtappen[i-1];
        }

        secondsByStandardByEtappeByFahrerKummuliert = new long[etappen.size()+1][fahrer.size()];
        for(int j = 0; j < fahrer.size(); j++){
            for(int etappeIndex = 0; etappeIndex < etappen.size(); etappeIndex++){
                // A stage adds to the rider's cumulative standard time only if it counts and the
                // rider appears in its last WP ranking.
                if(!etappen.get(etappeIndex).isNeutralized && etappen.get(etappeIndex).pathInformation.hatProfil() && etappen.get(etappeIndex).getLastWPRanking().findNodeIndex(fahrer.get(j).rundfahrtFahrerNr) != -1){
                    secondsByStandardByEtappeByFahrerKummuliert[etappeIndex+1][j] = secondsByStandardEtappen[etappeIndex];
                }
                // Carries the running total forward even for stages that added nothing, so slot
                // e+1 covers stages 0 to e.
                secondsByStandardByEtappeByFahrerKummuliert[etappeIndex+1][j] += secondsByStandardByEtappeByFahrerKummuliert[etappeIndex][j];
            }
        }

        karenzOuts = new byte[fahrer.size()];
        Arrays.fill(karenzOuts, (byte)-1);
        // Stages are processed in order, so once outIsOut is set, riders karenz-out at an earlier
        // stage are excluded from later minima through isOutHereGesamt.
        for(byte etappeIndex = 0; etappeIndex < etappen.size(); etappeIndex++){
            if(etappen.get(etappeIndex).isNeutralized || !etappen.get(etappeIndex).pathInformation.hatProfil())
                continue;
            ArrayList<Long> notOutSortedGesTimes = new ArrayList<>();
            for(int fahrerIndex = 0; fahrerIndex < fahrer.size(); fahrerIndex++){
                // The reference time is the fastest time among riders who are still in the race at
                // this stage and have a time.
                if(isOutHereGesamt(etappeIndex, fahrerIndex) || gesSemiRawTimes[etappeIndex][fahrerIndex] == -1)
                    continue;
                notOutSortedGesTimes.add(gesSemiRawTimes[etappeIndex][fahrerIndex]);
            }
            // With no eligible time the limit stays Long.MAX_VALUE, so nobody is marked out on
            // this stage.
            Optional<Long> ol = notOutSortedGesTimes.stream().parallel().min(Comparator.comparingLong(o -> o));
            long karenzZeit = Long.MAX_VALUE;
            if(ol.isPresent())
                karenzZeit = rundfahrt.karenzPackage.getKarrenzZeit(ol.get(), etappen.get(etappeIndex));
            for(int fahrerIndex = 0; fahrerIndex < fahrer.size(); fahrerIndex++){
                // The -1 marker for missing times never exceeds a limit of at least -1; the == -1
                // check keeps the first stage at which a rider went over the limit.
                if(gesSemiRawTimes[etappeIndex][fahrerIndex] > karenzZeit && karenzOuts[fahrerIndex] == -1){
                    karenzOuts[fahrerIndex] = etappeIndex;
                }
            }
        }
    }

    /**
     * Tells whether a rider is excluded from overall standings after the given stage: außer
     * Konkurrenz, DSQ at or before that stage, or, when outIsOut is set, DNF or karenz-out at or
     * before it.
     */
    public boolean isOutHereGesamt(int pEtappeInklIndex, int pFahrerIndex){
        if(activity.getMyVM().fahrer.get(pFahrerIndex).ausserKonkurrenz)
            return true;

        if(dsqs[pFahrerIndex] > -1 && dsqs[pFahrerIndex] <= pEtappeInklIndex)
            return true;

        if(getRundfahrt().outIsOut) {
            if (dnfs[pFahrerIndex] > -1 && dnfs[pFahrerIndex] <= pEtappeInklIndex)
                return true;

            if (karenzOuts[pFahrerIndex] > -1 && karenzOuts[pFahrerIndex] <= pEtappeInklIndex)
                return true;
        }
        return false;
    }

    /**
     * Stage version of the out check: DSQ counts from its own stage, while DNF and karenz-out
     * count only from the following stage, so the rider still appears in the results of the stage
     * where they dropped.
     */
    public boolean isOutHereEtappe(int pEtappeInklIndex, int pRankingNr, int pFahrerIndex){
        if(activity.getMyVM().fahrer.get(pFahrerIndex).ausserKonkurrenz)
            return true;

        if(dsqs[pFahrerIndex] > -1 && dsqs[pFahrerIndex] <= pEtappeInklIndex)
            return true;

        if(getRundfahrt().outIsOut) {
            if (dnfs[pFahrerIndex] > -1 && dnfs[pFahrerIndex] < pEtappeInklIndex)
                return true;

            if (karenzOuts[pFahrerIndex] > -1 && karenzOuts[pFahrerIndex] < pEtappeInklIndex)
                return true;
        }

        // Neutralized and profile-less stages do not exclude anyone beyond the earlier checks.
        if(activity.getMyVM().etappen.get(pEtappeInklIndex).isNeutralized)
            return false;

        if(!activity.getMyVM().etappen.get(pEtappeInklIndex).pathInformation.hatProfil())
            return false;

        // A pRankingNr of -1 means the stage's last WP ranking; the rider is out if they are
        // missing from the chosen ranking.
        int pRankingIndex = (pRankingNr == -1) ? activity.getMyVM().etappen.get(pEtappeInklIndex).wpRankings.size()-1 : pRankingNr;
        return activity.getMyVM().etappen.get(pEtappeInklIndex).wpRankings.get(pRankingIndex).findNodeIndex(activity.getMyVM().fahrer.get(pFahrerIndex).rundfahrtFahrerNr) == -1;
    }

    /**
     * A team is out if its accumulated standard time falls below the required total, which is the
     * cumulative standard through the given stage times minAnzFahrerProTeam. This compares against
     * a total of the kind built in column 0 of getMannschaftGesamtTimesAndStd.
     */
    public boolean isOutHereMannschaftGesamt(int pEtappeInklIndex, long pStdTime){
        if(!getRundfahrt().outIsOut)
            return false;
        // Example: minAnzFahrerProTeam 3 and stage standards 1000 and 2000 require 9000; a team
        // that fielded 3 and then 2 counted riders reaches 3000+4000 = 7000 and is out.
        return pStdTime < secondsByStandardEtappenKummuliert[pEtappeInklIndex+1] * getRundfahrt().minAnzFahrerProTeam;
    }

    /**
     * Same test as above for a single stage, using only that stage's standard time.
     */
    public boolean isOutHereMannschaftEtappe(int pEtappeInklIndex, long pStdTime){
        if(!getRundfahrt().outIsOut)
            return false;
        return pStdTime < secondsByStandardEtappen[pEtappeInklIndex] * getRundfahrt().minAnzFahrerProTeam;
    }

    /**
     * Returns Berg points per rider index for one stage: the points of every Bergwertung
     * pointpoint's Ergebnis plus the rider's bergBonMals from EAAuswertung.
     */
    public int[] getBergEtappePunkte(int pEtappeInklIndex, FahrerFilter pFahrerFilter){
        Etappe thisEtappe = activity.getMyVM().etappen.get(pEtappeInklIndex);
        int[] ret = new int[activity.getMyVM().fahrer.size()];
        // Uncounted stages return all zeros, so sums over stages can include them safely.
        if(thisEtappe.isNeutralized || !thisEtappe.pathInformation.hatProfil()){
            return ret;
        }
        for(int ppIndex = 0; ppIndex < thisEtappe.pointpoints.size(); ppIndex++){
            Pointpoint point = thisEtappe.pointpoints.get(ppIndex);
            if(!point.type.equals("Bergwertung"))
                continue;
            Ergebnis ergebnis = new Ergebnis(this);
            ergebnis.initPointpoint(pEtappeInklIndex, ppIndex).applyFilter(pFahrerFilter);
            for(Ergebnis.ErgebnisNode node: ergebnis.getAll()){
                // For these rankings getFahrerMannschaftIndex is used as an index into the
                // rider-sized array.
                ret[node.getFahrerMannschaftIndex()] += node.getPointsBonus();
            }
        }
        // The BonMal adjustments are added without the filter, for every rider that has an
        // evaluation on this stage.
        for(EAAuswertung auswert: activity.getMyVM().eaAuswertungen.get(pEtappeInklIndex)){
            int fahrerIndex = fahrerIndicesByRundfahrtFahrerNr[auswert.rundfahrtFahrerNr];
            for(BonMal bm: auswert.bergBonMals){
                ret[fahrerIndex] += bm.bonmal;
            }
        }
        return ret;
    }
    /**
     * Builds display rows for a stage's Berg pointpoints, each non-empty block framed by a row
     * holding the ortsname and a blank separator row.
     */
    public ArrayList<String[]> getBergEtappe(int pEtappeInklIndex, FahrerFilter pFahrerFilter){
        Etappe thisEtappe = activity.getMyVM().etappen.get(pEtappeInklIndex);
        ArrayList<String[]> ret = new ArrayList<>();
        if(thisEtappe.isNeutralized || !thisEtappe.pathInformation.hatProfil()){
            return ret;
        }
        for(int ppIndex = 0; ppIndex < thisEtappe.pointpoints.size(); ppIndex++){
            Pointpoint point = thisEtappe.pointpoints.get(ppIndex);
            if(!point.type.equals("Bergwertung"))
                continue;
            Ergebnis ergebnis = new Ergebnis(this);
            // The second filter is built with false for both pseudo-place arguments, unlike the
            // Gesamt views, which pass the rundfahrt settings.
            ergebnis.initPointpoint(pEtappeInklIndex, ppIndex).applyFilter(pFahrerFilter).applyFilter(new Ergebnis.ErgebnisFilter(false, false, true));
            ArrayList<String[]> tmp  = ergebnis.print(true, false);
            if(!tmp.isEmpty()){
                ret.add(new String[]{"",point.ortsname,""});
                ret.addAll(tmp);
                ret.add(new String[]{"","",""});
            }
        }
        // Drops the trailing blank separator so the list ends with real result rows.
        if(!ret.isEmpty())
            ret.remove(ret.size()-1);
        return ret;
    }

    /**
     * Sums getBergEtappePunkte over stages 0 to pEtappeInklIndex inclusive, so uncounted stages
     * add zeros.
     */
    public int[] getBergGesamtPunkte(int pEtappeInklIndex, FahrerFilter pFahrerFilter){
        int[] ret = new int[activity.getMyVM().fahrer.size()];
        for(int etappeIndex = 0; etappeIndex <= pEtappeInklIndex; etappeIndex++){
            int[] tmp = getBergEtappePunkte(etappeIndex, pFahrerFilter);
            for(int i = 0; i < activity.getMyVM().fahrer.size(); i++){
                ret[i] += tmp[i];
            }
        }
        return ret;
    }

    /**
     * Ranking, filtering and printing are left to Ergebnis.initBergGesamtRanking; pseudo places
     * follow showPseudoPlatz and pseudoPlatzInOrder.
     */
    public ArrayList<String[]> getBergGesamt(int pEtappeInklIndex, FahrerFilter pFahrerFilter){
        Ergebnis ergebnis = new Ergebnis(this);
        ergebnis.initBergGesamtRanking(pEtappeInklIndex).applyFilter(pFahrerFilter).applyFilter(new Ergebnis.ErgebnisFilter(getRundfahrt().showPseudoPlatz, getRundfahrt().pseudoPlatzInOrder, true));
        return ergebnis.print(true, false);
    }

    /**
     * Sprint counterpart of getBergEtappePunkte, which can also include the stage finish.
     */
    public int[] getSprintEtappePunkte(int pEtappeInklIndex, FahrerFilter pFahrerFilter){
        Etappe thisEtappe = activity.getMyVM().etappen.get(pEtappeInklIndex);
        int[] ret = new int[activity.getMyVM().fahrer.size()];
        if(thisEtappe.isNeutralized || !thisEtappe.pathInformation.hatProfil())
            return ret;
        for(int ppIndex = 0; ppIndex < thisEtappe.pointpoints.size(); ppIndex++){
            Pointpoint point = thisEtappe.pointpoints.get(ppIndex);
            if(!point.type.equals("Sprintwertung"))
                continue;
            Ergebnis ergebnis = new Ergebnis(this);
            ergebnis.initPointpoint(pEtappeInklIndex, ppIndex).applyFilter(pFahrerFilter);
            for(Ergebnis.ErgebnisNode node: ergebnis.getAll()){
                ret[node.getFahrerMannschaftIndex()] += node.getPointsBonus();
            }
        }
        // The stage finish counts as a sprint unless kategorie is MZF, and only when
        // sprintEtappeEnde is set.
        if(!thisEtappe.kategorie.equals("MZF") && getRundfahrt().sprintEtappeEnde){
            Ergebnis ergebnis = new Ergebnis(this);
            ergebnis.initLastWPSprint(pEtappeInklIndex).applyFilter(pFahrerFilter);
            for(Ergebnis.ErgebnisNode node: ergebnis.getAll()){
                ret[node.getFahrerMannschaftIndex()] += node.getPointsBonus();
            }
        }
        for(EAAuswertung auswert: activity.getMyVM().eaAuswertungen.get(pEtappeInklIndex)){
            int fahrerIndex = fahrerIndicesByRundfahrtFahrerNr[auswert.rundfahrtFahrerNr];
            for(BonMal bm: auswert.sprintBonMals){
                ret[fahrerIndex] += bm.bonmal;
            }
        }

        return ret;
    }

    /**
     * Same block layout as getBergEtappe; the finish block is headed by the stage's nach field
     * instead of a pointpoint's ortsname.
     */
    public ArrayList<String[]> getSprintEtappe(int pEtappeInklIndex, FahrerFilter pFahrerFilter){
        Etappe thisEtappe = activity.getMyVM().etappen.get(pEtappeInklIndex);
        ArrayList<String[]> ret = new ArrayList<>();
        if(thisEtappe.isNeutralized || !thisEtappe.pathInformation.hatProfil())
            return ret;
        for(int ppIndex = 0; ppIndex < thisEtappe.pointpoints.size(); ppIndex++){
            Pointpoint point = thisEtappe.pointpoints.get(ppIndex);
            if(!point.type.equals("Sprintwertung"))
                continue;
            Ergebnis ergebnis = new Ergebnis(this);
            ergebnis.initPointpoint(pEtappeInklIndex, ppIndex).applyFilter(pFahrerFilter).applyFilter(new Ergebnis.ErgebnisFilter(false, false, true));
            ArrayList<String[]> tmp  = ergebnis.print(true, false);
            if(!tmp.isEmpty()){
                ret.add(new String[]{"",point.ortsname,""});
                ret.addAll(tmp);
                ret.add(new String[]{"","",""});
            }
        }
        if(!thisEtappe.kategorie.equals("MZF") && getRundfahrt().sprintEtappeEnde){
            Ergebnis ergebnis = new Ergebnis(this);
            ergebnis.initLastWPSprint(pEtappeInklIndex).applyFilter(pFahrerFilter).applyFilter(new Ergebnis.ErgebnisFilter(false, false, true));
            ArrayList<String[]> tmp  = ergebnis.print(true, false);
            if(!tmp.isEmpty()){
                ret.add(new String[]{"",thisEtappe.nach,""});
                ret.addAll(tmp);
                ret.add(new String[]{"","",""});
            }
        }
        if(!ret.isEmpty())
            ret.remove(ret.size()-1);
        return ret;
    }

    /**
     * Sums getSprintEtappePunkte over stages 0 to pEtappeInklIndex inclusive.
     */
    public int[] getSprintGesamtPunkte(int pEtappeInklIndex, FahrerFilter pFahrerFilter){
        int[] ret = new int[activity.getMyVM().fahrer.size()];
        for(int etappeIndex = 0; etappeIndex <= pEtappeInklIndex; etappeIndex++){
            int[] tmp = getSprintEtappePunkte(etappeIndex, pFahrerFilter);
            for(int i = 0; i < activity.getMyVM().fahrer.size(); i++){
                ret[i] += tmp[i];
            }
        }
        return ret;
    }

    public ArrayList<String[]> getSprintGesamt(int pEtappeInklIndex, FahrerFilter pFahrerFilter){
        Ergebnis ergebnis = new Ergebnis(this);
        ergebnis.initSprintGesamtRanking(pEtappeInklIndex).applyFilter(pFahrerFilter).applyFilter(new Ergebnis.ErgebnisFilter(getRundfahrt().showPseudoPlatz,getRundfahrt().pseudoPlatzInOrder, true));
        return ergebnis.print(true, false);
    }

    /**
     * Returns the stage's own ranking rows, followed by a block for each Bonuswertung pointpoint
     * and, when enabled, one for the finish. Unlike the Berg and Sprint lists, these blocks get no
     * blank separator rows.
     */
    public ArrayList<String[]> getEtappeEtappe(int pEtappeInklIndex, FahrerFilter pFahrerFilter){
        Etappe thisEtappe = activity.getMyVM().etappen.get(pEtappeInklIndex);
        if(thisEtappe.isNeutralized || !thisEtappe.pathInformation.hatProfil()){
            return new ArrayList<>();
        }
        Ergebnis ergebnis = new Ergebnis(this);
        // The pseudo-place order argument is fixed to true here rather than taken from
        // pseudoPlatzInOrder.
        ergebnis.initEtappeEtappeRanking(pEtappeInklIndex).applyFilter(pFahrerFilter).applyFilter(new Ergebnis.ErgebnisFilter(getRundfahrt().showPseudoPlatz, true, true));
        ArrayList<String[]> ret = ergebnis.print(false, true);
        // Bonus blocks are added only when their printed result is non-empty.
        for(int ppIndex = 0; ppIndex < thisEtappe.pointpoints.size(); ppIndex++){
            Pointpoint point = thisEtappe.pointpoints.get(ppIndex);
            if(!point.type.equals("Bonuswertung"))
                continue;
            Ergebnis ergebnis2 = new Ergebnis(this);
            ergebnis2.initPointpoint(pEtappeInklIndex, ppIndex).applyFilter(pFahrerFilter).applyFilter(new Ergebnis.ErgebnisFilter(false, false, true));
            ArrayList<String[]> tmp  = ergebnis2.print(true, false);
            if(!tmp.isEmpty()){
                ret.add(new String[]{"",point.ortsname,""});
                ret.addAll(tmp);
            }
        }
        // The finish bonus block uses the same MZF and bonusEtappeEnde gate as the sprint finish.
        if(!thisEtappe.kategorie.equals("MZF") && getRundfahrt().bonusEtappeEnde){
            Ergebnis ergebnis3 = new Ergebnis(this);
            ergebnis3.initLastWPBonus(pEtappeInklIndex).applyFilter(pFahrerFilter).applyFilter(new Ergebnis.ErgebnisFilter(false, false, true));
            ArrayList<String[]> tmp  = ergebnis3.print(true, false);
            if(!tmp.isEmpty()){
                ret.add(new String[]{"",thisEtappe.nach,""});
                ret.addAll(tmp);
            }
        }
        return ret;
    }

    /**
     * Adds up bonus values per rider index from the stage's Bonuswertung pointpoints and, when
     * enabled, the finish; uncounted stages return zeros.
     */
    public int[] getBonusSecsEtappe(int pEtappeInklIndex, FahrerFilter pFahrerFilter){
        int[] ret = new int[activity.getMyVM().fahrer.size()];
        Etappe thisEtappe = activity.getMyVM().etappen.get(pEtappeInklIndex);
        if(thisEtappe.isNeutralized || !thisEtappe.pathInformation.hatProfil()){
            return ret;
        }
        for(int ppIndex = 0; ppIndex < thisEtappe.pointpoints.size(); ppIndex++){
            Pointpoint point = thisEtappe.pointpoints.get(ppIndex);
            if(!point.type.equals("Bonuswertung"))
                continue;
            Ergebnis ergebnis = new Ergebnis(this);
            ergebnis.initPointpoint(pEtappeInklIndex, ppIndex).applyFilter(pFahrerFilter);
            for(Ergebnis.ErgebnisNode node: ergebnis.getAll()){
                ret[node.getFahrerMannschaftIndex()] += node.getPointsBonus();
            }
        }
        if(!thisEtappe.kategorie.equals("MZF") && getRundfahrt().bonusEtappeEnde){
            Ergebnis ergebnis = new Ergebnis(this);
            ergebnis.initLastWPBonus(pEtappeInklIndex).applyFilter(pFahrerFilter);
            for(Ergebnis.ErgebnisNode node: ergebnis.getAll()){
                ret[node.getFahrerMannschaftIndex()] += node.getPointsBonus();
            }
        }
        return ret;
    }

    /**
     * Returns overall times per rider: the sum over stages 0 to pEtappeInklIndex of
     * gesSemiRawTimes plus that stage's bonus value, skipping stages where the rider has no time.
     */
    public long[] getEtappeGesamtTimes(int pEtappeInklIndex, FahrerFilter pFahrerFilter){
        long[] ret = new long[activity.getMyVM().fahrer.size()];

        // The bonus arrays are computed once per stage up front rather than inside the rider loop.
        int[][] boni = new int[pEtappeInklIndex+1][];
        for(int etappeIndex = 0; etappeIndex <= pEtappeInklIndex; etappeIndex++){
            boni[etappeIndex] = getBonusSecsEtappe(etappeIndex, pFahrerFilter);
        }
        Log.e("HSDDD", Arrays.deepToString(gesSemiRawTimes));
        for(int fahrerIndex = 0; fahrerIndex < activity.getMyVM().fahrer.size(); fahrerIndex++){

            // A cumulative standard of 0 means the rider reached no counted stage's final ranking
            // by this point, so they get -1 instead of a sum of 0.
            if(secondsByStandardByEtappeByFahrerKummuliert[pEtappeInklIndex+1][fahrerIndex] == 0){
                ret[fahrerIndex] = -1; // in keiner gewerteten Etappe angekommen
            }else{
                for(int etappeIndex = 0; etappeIndex <= pEtappeInklIndex; etappeIndex++){
                    if(gesSemiRawTimes[etappeIndex][fahrerIndex] != -1){
                        // Example: stage times 3600 and 4000 with bonus values 0 and -10 give
                        // 3600+4000-10 = 7590; a stage with time -1 adds neither its time nor its
                        // bonus.
                        ret[fahrerIndex] += gesSemiRawTimes[etappeIndex][fahrerIndex] + boni[etappeIndex][fahrerIndex];
                    }
                }
            }

        }
        return ret;
    }

    /**
     * The printed overall ranking takes its pseudo places from showPseudoPlatz and
     * pseudoPlatzInOrder.
     */
    public ArrayList<String[]> getEtappeGesamt(int pEtappeInklIndex, FahrerFilter pFahrerFilter){
        Log.e("GGG", "Hallo");
        Ergebnis ergebnis = new Ergebnis(this);
        ergebnis.initFahrerGesamtRanking(pEtappeInklIndex).applyFilter(pFahrerFilter).applyFilter(new Ergebnis.ErgebnisFilter(getRundfahrt().showPseudoPlatz, getRundfahrt().pseudoPlatzInOrder, true));
        ArrayList<Ergebnis.ErgebnisNode> tmp = new Ergebnis(this).initFahrerGesamtRanking(pEtappeInklIndex).getAll();
        for(Ergebnis.ErgebnisNode k : tmp){
            Log.e("Gollum", k.getName(true)+" "+k.getTime());
        }
        return ergebnis.print(true, true);
    }

    /**
     * Returns, for each team, the standard total [0] and the time sum [1] of its best
     * minAnzFahrerProTeam ranked riders on one stage; uncounted stages yield an empty array.
     */
    public long[][] getMannschaftEtappeTimesAndStd(int pEtappeInklIndex, FahrerFilter pFahrerFilter){

        if(activity.getMyVM().etappen.get(pEtappeInklIndex).isNeutralized || !activity.getMyVM().etappen.get(pEtappeInklIndex).pathInformation.hatProfil())
            return new long[0][];

        long[][] ret = new long[activity.getMyVM().mannschaften.size()][2];

        Ergebnis ergebnis = new Ergebnis(this);
        ergebnis.initEtappeEtappeRanking(pEtappeInklIndex).applyFilter(pFahrerFilter);
        ArrayList<ArrayList<Long>> tmpTimes = new ArrayList<>(activity.getMyVM().mannschaften.size());

        for(Mannschaft m : activity.getMyVM().mannschaften){
            tmpTimes.add(new ArrayList<>());
        }
        for(Ergebnis.ErgebnisNode node: ergebnis.getAll()){
            // Only riders with a place of 0 or above count toward their team.
            if(node.getPlatz() >= 0)
                tmpTimes.get(mannschaftIndicesByFahrerIndices[node.getFahrerMannschaftIndex()]).add(node.getTime());
        }


        for(int mannschaftsIndex = 0; mannschaftsIndex < activity.getMyVM().mannschaften.size(); mannschaftsIndex++){
            Collections.sort(tmpTimes.get(mannschaftsIndex));
            // A team with fewer ranked riders than minAnzFahrerProTeam counts all of them, which
            // also lowers its standard total.
            int anzFahrer = Math.min(getRundfahrt().minAnzFahrerProTeam, tmpTimes.get(mannschaftsIndex).size());

            ret[mannschaftsIndex][0] = anzFahrer * secondsByStandardEtappen[pEtappeInklIndex];

            for(int fahrerIndex = 0; fahrerIndex < anzFahrer; fahrerIndex++){
                ret[mannschaftsIndex][1] += tmpTimes.get(mannschaftsIndex).get(fahrerIndex);
            }
            // Example: min 3, standard 1000 and times 500, 400, 600, 700 sort to 400, 500, 600, so
            // [1]=1500 and [0]=3000. A team with no ranked riders has [0]=0, so [1] becomes -1.
            if(ret[mannschaftsIndex][0]==0)
                ret[mannschaftsIndex][1] = -1;

        }
        return ret;
    }

    public ArrayList<String[]> getMannschaftEtappe(int pEtappeInklIndex, FahrerFilter pFahrerFilter){

        if(activity.getMyVM().etappen.get(pEtappeInklIndex).isNeutralized || !activity.getMyVM().etappen.get(pEtappeInklIndex).pathInformation.hatProfil())
            return new ArrayList<>();

        Ergebnis ergebnis = new Ergebnis(this);
        ergebnis.initMannschaftEtappeRanking(pEtappeInklIndex).applyFilter(pFahrerFilter).applyFilter(new Ergebnis.ErgebnisFilter(getRundfahrt().showPseudoPlatz, getRundfahrt().pseudoPlatzInOrder,true));
        return ergebnis.print(true, true);
    }

    /**
     * Overall team version: accumulates the standard totals and best-rider time sums over counted
     * stages up to pEtappeInklIndex, using gesSemiRawTimes.
     */
    public long[][] getMannschaftGesamtTimesAndStd(int pEtappeInklIndex, FahrerFilter pFahrerFilter){

        long[][] ret = new long[activity.getMyVM().mannschaften.size()][2];

        for(int etappeIndex = 0; etappeIndex <= pEtappeInklIndex; etappeIndex++){
            if(activity.getMyVM().etappen.get(etappeIndex).isNeutralized || !activity.getMyVM().etappen.get(etappeIndex).pathInformation.hatProfil())
                continue;

            ArrayList<ArrayList<Long>> tmpTimes = new ArrayList<>(activity.getMyVM().mannschaften.size());

            for(Mannschaft m : activity.getMyVM().mannschaften){
                tmpTimes.add(new ArrayList<>());
            }
            for(int fahrerIndex = 0; fahrerIndex < activity.getMyVM().fahrer.size(); fahrerIndex++){
                // A rider counts only if they pass the filter, are not out for the overall
                // standings at that stage and have a time.
                if(pFahrerFilter.fahrerFilterOk(activity.getMyVM().fahrer.get(fahrerIndex)) && !isOutHereGesamt(etappeIndex, fahrerIndex) && gesSemiRawTimes[etappeIndex][fahrerIndex] != -1){
                    tmpTimes.get(mannschaftIndicesByFahrerIndices[fahrerIndex]).add(gesSemiRawTimes[etappeIndex][fahrerIndex]);
                }
            }

            for(int mannschaftsIndex = 0; mannschaftsIndex < activity.getMyVM().mannschaften.size(); mannschaftsIndex++){
                Collections.sort(tmpTimes.get(mannschaftsIndex));
                int anzFahrer = Math.min(getRundfahrt().minAnzFahrerProTeam, tmpTimes.get(mannschaftsIndex).size());

                // Column 0 keeps accumulating across stages, which is what
                // isOutHereMannschaftGesamt compares against.
                ret[mannschaftsIndex][0] += anzFahrer * secondsByStandardEtappen[etappeIndex];

                for(int fahrerIndex = 0; fahrerIndex < anzFahrer; fahrerIndex++){
                    ret[mannschaftsIndex][1] += tmpTimes.get(mannschaftsIndex).get(fahrerIndex);
                }
                // While the accumulated standard is still 0, the time sum is reset to -1 after
                // each stage.
                if(ret[mannschaftsIndex][0]==0)
                    ret[mannschaftsIndex][1] = -1;

            }
        }
        return ret;
    }

    /**
     * Ranking and printing are left to Ergebnis.initMannschaftGesamtRanking with the rundfahrt's
     * pseudo-place settings.
     */
    public ArrayList<String[]> getMannschaftGesamt(int pEtappeInklIndex, FahrerFilter pFahrerFilter){

        Ergebnis ergebnis = new Ergebnis(this);
        ergebnis.initMannschaftGesamtRanking(pEtappeInklIndex).applyFilter(pFahrerFilter).applyFilter(new Ergebnis.ErgebnisFilter(getRundfahrt().showPseudoPlatz, getRundfahrt().pseudoPlatzInOrder,true));
        return ergebnis.print(true, true);
    }

    /**
     * The list is built bottom-up and reversed at the end: außer Konkurrenz riders and their
     * header first, then, for each stage in turn, its out riders followed by the stage header.
     */
    public ArrayList<String[]> getOutsGesamt(int pEtappeInklIndex, FahrerFilter pFahrerFilter){
        ArrayList<String[]> ret= new ArrayList<>();
        ArrayList<Integer> fahrerIndices = new ArrayList<>();
        // Riders are scanned from the last index down. After the final reversal, the außer
        // Konkurrenz riders appear in ascending index order below their header.
        for(int fahrerIndex = activity.getMyVM().fahrer.size()-1; fahrerIndex >= 0; fahrerIndex--){
            Fahrer fahrer = activity.getMyVM().fahrer.get(fahrerIndex);
            if(!pFahrerFilter.fahrerFilterOk(fahrer)){
                continue;
            }
            if(fahrer.ausserKonkurrenz) {
                ret.add(new String[]{"", activity.getMyVM().fahrer.get(fahrerIndex).getNameKurz(), AUFGABE_AUSSER_KONKURRENZ});
            }else{
                fahrerIndices.add(fahrerIndex);
            }
        }
        ret.add(new String[]{"",AUFGABE_AUSSER_KONKURRENZ,""});
        for(int etappeIndex = 0; etappeIndex <= pEtappeInklIndex; etappeIndex++){
            // Iterating backwards lets remove(fahrernIndex) take a rider out without shifting the
            // positions still to be visited; a removed rider is not listed again at a later stage.
            for(int fahrernIndex = fahrerIndices.size()-1; fahrernIndex >= 0; fahrernIndex--){
                int fahrerIndex = fahrerIndices.get(fahrernIndex);
                Fahrer fahrer = activity.getMyVM().fahrer.get(fahrerIndex);
                if(!pFahrerFilter.fahrerFilterOk(fahrer)){
                    continue;
                }

                // DSQ is checked first and applies regardless of outIsOut; DNF and karenz-out are
                // listed only when outIsOut is set, and a rider is listed under the first matching
                // reason.
                if(dsqs[fahrerIndex] == etappeIndex){
                    ret.add(new String[]{"", activity.getMyVM().fahrer.get(fahrerIndex).getNameKurz(), AUFGABE_DSQ});
                    fahrerIndices.remove(fahrernIndex);
                }else if(getRundfahrt().outIsOut && dnfs[fahrerIndex] == etappeIndex){
                    ret.add(new String[]{"", activity.getMyVM().fahrer.get(fahrerIndex).getNameKurz(), AUFGABE_DNF});
                    fahrerIndices.remove(fahrernIndex);
                }else if(getRundfahrt().outIsOut && karenzOuts[fahrerIndex] == etappeIndex){
                    ret.add(new String[]{"", activity.getMyVM().fahrer.get(fahrerIndex).getNameKurz(), AUFGABE_KARENZ});
                    fahrerIndices.remove(fahrernIndex);
                }

            }
            // Added after the stage's riders so that, once reversed, the arrow header sits above
            // them.
            ret.add(new String[]{"↓↓↓", activity.getMyVM().etappen.get(etappeIndex).name, "↓↓↓"});
        }
        // After reversal the latest stage comes first, and each header precedes its riders.
        Collections.reverse(ret);
        return ret;
    }

    /**
     * Unmatched pArt or pWertung values fall through to an empty list.
     */
    public ArrayList<String[]> getRanking(int pEtappeIndex, String pArt, String pWertung, FahrerFilter pFahrerFilter){
        switch(pArt){
            case ARTEN_AUFGABE:
                return getOutsGesamt(pEtappeIndex, pFahrerFilter);
            case ARTEN_ETAPPE:
                switch(pWertung){
                    case WERTUNGEN_GESAMT:
                        return getEtappeEtappe(pEtappeIndex, pFahrerFilter);
                    case WERTUNGEN_BERG:
                        return getBergEtappe(pEtappeIndex, pFahrerFilter);
                    case WERTUNGEN_SPRINT:
                        return getSprintEtappe(pEtappeIndex, pFahrerFilter);
                    case WERTUNGEN_MANNSCHAFT:
                        return getMannschaftEtappe(pEtappeIndex, pFahrerFilter);
                }
                break;
            case ARTEN_GESAMT:
                switch(pWertung){
                    case WERTUNGEN_GESAMT:
                        return getEtappeGesamt(pEtappeIndex, pFahrerFilter);
                    case WERTUNGEN_BERG:
                        return getBergGesamt(pEtappeIndex, pFahrerFilter);
                    case WERTUNGEN_SPRINT:
                        return getSprintGesamt(pEtappeIndex, pFahrerFilter);
                    case WERTUNGEN_MANNSCHAFT:
                        return getMannschaftGesamt(pEtappeIndex, pFahrerFilter);
                }
                break;
        }
        return new ArrayList<>();
    }

    /**
     * Maps each rider index to their place string in the overall ranking after the final stage;
     * riders not in the filtered result keep an empty string.
     */
    public String[] getGesamtPlaetze(FahrerFilter pFahrerFilter){
        String[] ret = new String[activity.getMyVM().fahrer.size()];
        Arrays.fill(ret, "");
        Ergebnis ergebnis = new Ergebnis(this);
        // The first filter argument is fixed to true here, instead of following showPseudoPlatz.
        ergebnis.initFahrerGesamtRanking(activity.getMyVM().etappen.size()-1).applyFilter(pFahrerFilter).applyFilter(new Ergebnis.ErgebnisFilter(true, false, true));
        for(Ergebnis.ErgebnisNode k : ergebnis.getAll()){
            ret[k.getFahrerMannschaftIndex()] = k.getPlatzString();
        }
        return ret;
    }

    /**
     * Same shape as getGesamtPlaetze but holding time strings, with pseudo places following
     * showPseudoPlatz.
     */
    public String[] getGesamtZeiten(FahrerFilter pFahrerFilter){
        String[] ret = new String[activity.getMyVM().fahrer.size()];
        Arrays.fill(ret, "");
        Ergebnis ergebnis = new Ergebnis(this);
        ergebnis.initFahrerGesamtRanking(activity.getMyVM().etappen.size()-1).applyFilter(pFahrerFilter).applyFilter(new Ergebnis.ErgebnisFilter(getRundfahrt().showPseudoPlatz, false, true));
        for(Ergebnis.ErgebnisNode k : ergebnis.getAll()){
            ret[k.getFahrerMannschaftIndex()] = k.getTimeString(false);
        }
        return ret;
    }

    /**
     * Returns each rider's total distance over counted stages, formatted with
     * Koordinate.inKilometersValue.
     */
    public String[] getGesamtDists(){
        String[] ret = new String[activity.getMyVM().fahrer.size()];
        Arrays.fill(ret, "");

        double[] dists = new double[activity.getMyVM().etappen.size()];
        for(int etappeIndex = 0; etappeIndex < activity.getMyVM().etappen.size(); etappeIndex++){
            Etappe etappe = activity.getMyVM().etappen.get(etappeIndex);
            // Only counted stages load their waypoints; the others keep distance 0.
            if(!etappe.isNeutralized && etappe.pathInformation.hatProfil()) {
                Etappe fullEtappe = activity.folderer.ladeEtappeSettings(activity.getMyVM().userProfil, getRundfahrt().rundfahrtID, activity.getMyVM().etappen.get(etappeIndex).etappeID);
                dists[etappeIndex] = Koordinate.getDist(fullEtappe.waypoints, etappe.oswp, etappe.lastWPToCount);
            }
        }
        double[] distsByFahrer = new double[activity.getMyVM().fahrer.size()];
        for(int fahrerIndex = 0; fahrerIndex < activity.getMyVM().fahrer.size(); fahrerIndex++){
            for(int etappeIndex = 0; etappeIndex < activity.getMyVM().etappen.size(); etappeIndex++) {
                // A stage's distance is credited when the rider appears in its last WP ranking;
                // uncounted stages add their 0.
                if (activity.getMyVM().etappen.get(etappeIndex).getLastWPRanking().findNodeIndex(activity.getMyVM().fahrer.get(fahrerIndex).rundfahrtFahrerNr) != -1) {
                    distsByFahrer[fahrerIndex] += dists[etappeIndex];
                }
            }
            ret[fahrerIndex] = Koordinate.inKilometersValue(distsByFahrer[fahrerIndex], 1);
        }
        return ret;
    }

    /**
     * Returns, for each rider, one row per stage plus a final total row. The 8 columns are stage
     * number, von, nach, distance, time, place, Berg points and Sprint points.
     */
    public String[][][] getFahrerAufEtappen(FahrerFilter pFahrerFilter){
        String[][][] ret = new String[activity.getMyVM().fahrer.size()][activity.getMyVM().etappen.size()+1][8];

        double distSum = 0;
        int[] bergpunkteSum = new int[activity.getMyVM().fahrer.size()];
        int[] sprintpunkteSum = new int[activity.getMyVM().fahrer.size()];
        for(int etappeIndex = 0; etappeIndex < activity.getMyVM().etappen.size(); etappeIndex++){
            Etappe etappe = activity.getMyVM().etappen.get(etappeIndex);
            Etappe fullEtappe = activity.folderer.ladeEtappeSettings(activity.getMyVM().userProfil, getRundfahrt().rundfahrtID, activity.getMyVM().etappen.get(etappeIndex).etappeID);
            // The distance is computed for every stage, including uncounted ones, for display, but
            // only counted stages add to distSum.
            double dist = Koordinate.getDist(fullEtappe.waypoints, etappe.oswp, etappe.lastWPToCount);
            if(!etappe.isNeutralized && etappe.pathInformation.hatProfil()) {
                distSum += dist;
            }

            Ergebnis ergebnis = new Ergebnis(this);
            ergebnis.initEtappeEtappeRanking(etappeIndex).applyFilter(pFahrerFilter).applyFilter(new Ergebnis.ErgebnisFilter(true, false, true));

            int[] bergpunkte = getBergEtappePunkte(etappeIndex, pFahrerFilter);
            int[] sprintpunkte = getSprintEtappePunkte(etappeIndex, pFahrerFilter);
            for(int fahrerIndex = 0; fahrerIndex < activity.getMyVM().fahrer.size(); fahrerIndex++){
                // Defaults are written first; time and place are then overwritten below for riders
                // present in the stage's filtered ranking.
                ret[fahrerIndex][etappeIndex][0] = "" + (etappeIndex+1);
                ret[fahrerIndex][etappeIndex][1] = etappe.von;
                ret[fahrerIndex][etappeIndex][2] = etappe.nach;
                ret[fahrerIndex][etappeIndex][3] = Koordinate.inKilometers(dist,1);
                ret[fahrerIndex][etappeIndex][4] = "---:--:--";
                ret[fahrerIndex][etappeIndex][5] = "-";
                ret[fahrerIndex][etappeIndex][6] = (!etappe.isNeutralized && etappe.pathInformation.hatProfil()) ? ""+bergpunkte[fahrerIndex] : "-";
                ret[fahrerIndex][etappeIndex][7] = (!etappe.isNeutralized && etappe.pathInformation.hatProfil()) ? ""+sprintpunkte[fahrerIndex] : "-";

            }
            // Uncounted stages keep the placeholder time and place.
            if(!etappe.isNeutralized && etappe.pathInformation.hatProfil()) {
                for (Ergebnis.ErgebnisNode k : ergebnis.getAll()) {
                    ret[k.getFahrerMannschaftIndex()][etappeIndex][4] = k.getTimeString(false);
                    ret[k.getFahrerMannschaftIndex()][etappeIndex][5] = k.getPlatzString();
                }
            }

            for(int i = 0; i < activity.getMyVM().fahrer.size(); i++){
                bergpunkteSum[i] += bergpunkte[i];
                sprintpunkteSum[i] += sprintpunkte[i];
            }


        }
        // Overall time and place come from the ranking after the last stage, independent of the
        // per-stage loop.
        String[] gesZeiten = getGesamtZeiten(pFahrerFilter);
        String[] gesPlaetze = getGesamtPlaetze(pFahrerFilter);

        for(int fahrerIndex = 0; fahrerIndex < activity.getMyVM().fahrer.size(); fahrerIndex++){
            // Row index etappen.size() is the extra total row.
            ret[fahrerIndex][activity.getMyVM().etappen.size()][0] = "Gesamt";
            ret[fahrerIndex][activity.getMyVM().etappen.size()][1] = "";
            ret[fahrerIndex][activity.getMyVM().etappen.size()][2] = "";

            ret[fahrerIndex][activity.getMyVM().etappen.size()][3] = Koordinate.inKilometers(distSum,1);
            ret[fahrerIndex][activity.getMyVM().etappen.size()][4] = gesZeiten[fahrerIndex];

            ret[fahrerIndex][activity.getMyVM().etappen.size()][5] = gesPlaetze[fahrerIndex];
            ret[fahrerIndex][activity.getMyVM().etappen.size()][6] = ""+bergpunkteSum[fahrerIndex];
            ret[fahrerIndex][activity.getMyVM().etappen.size()][7] = ""+sprintpunkteSum[fahrerIndex];
        }
        return ret;
    }

    /**
     * Builds a table of rank positions, not riders. Columns 0 to 3 hold the Gesamt place, name,
     * printed time and rider index, 4 to 7 the same for Berg and 8 to 11 for Sprint.
     */
    public String[][] getGesamtwertungen(FahrerFilter pFahrerFilter){

        Ergebnis ergebnisGesamt = new Ergebnis(this);
        ergebnisGesamt.initFahrerGesamtRanking(activity.getMyVM().etappen.size()-1).applyFilter(pFahrerFilter).applyFilter(new Ergebnis.ErgebnisFilter(getRundfahrt().showPseudoPlatz, getRundfahrt().pseudoPlatzInOrder, true));
        ArrayList<String[]> ergebnisGesamtPrinted = ergebnisGesamt.print(true, true);

        Ergebnis ergebnisBerg = new Ergebnis(this);
        ergebnisBerg.initBergGesamtRanking(activity.getMyVM().etappen.size()-1).applyFilter(pFahrerFilter).applyFilter(new Ergebnis.ErgebnisFilter(getRundfahrt().showPseudoPlatz, getRundfahrt().pseudoPlatzInOrder, true));

        Ergebnis ergebnisSprint = new Ergebnis(this);
        ergebnisSprint.initSprintGesamtRanking(activity.getMyVM().etappen.size()-1).applyFilter(pFahrerFilter).applyFilter(new Ergebnis.ErgebnisFilter(getRundfahrt().showPseudoPlatz, getRundfahrt().pseudoPlatzInOrder, true));

        // The row count follows the Gesamt ranking, and cells a classification does not reach stay
        // empty strings.
        String[][] ret = new String[ergebnisGesamt.size()][12];
        for(String[] i: ret){
            Arrays.fill(i,"");
        }

        for(int fahrerIndex = 0; fahrerIndex< ergebnisGesamt.size(); fahrerIndex++){
            ret[fahrerIndex][0] = ergebnisGesamt.get(fahrerIndex).getPlatzString();
            ret[fahrerIndex][1] = ergebnisGesamt.get(fahrerIndex).getName(true);
            // Takes column 2 of the printed row at the same position, so it relies on print
            // producing one row per node in the same order.
            ret[fahrerIndex][2] = ergebnisGesamtPrinted.get(fahrerIndex)[2];
            ret[fahrerIndex][3] = ""+ergebnisGesamt.get(fahrerIndex).getFahrerMannschaftIndex();
        }

        // The Berg and Sprint blocks fill rows by their own rank positions, so a row can hold
        // different riders across its three blocks.
        for(int fahrerIndex = 0; fahrerIndex< ergebnisBerg.size(); fahrerIndex++){
            ret[fahrerIndex][4] = ergebnisBerg.get(fahrerIndex).getPlatzString();
            ret[fahrerIndex][5] = ergebnisBerg.get(fahrerIndex).getName(true);
            ret[fahrerIndex][6] = ergebnisBerg.get(fahrerIndex).getPointsBonusString();
            ret[fahrerIndex][7] = ""+ergebnisBerg.get(fahrerIndex).getFahrerMannschaftIndex();
        }

        for(int fahrerIndex = 0; fahrerIndex< ergebnisSprint.size(); fahrerIndex++){
            ret[fahrerIndex][8] = ergebnisSprint.get(fahrerIndex).getPlatzString();
            ret[fahrerIndex][9] = ergebnisSprint.get(fahrerIndex).getName(true);
            ret[fahrerIndex][10] = ergebnisSprint.get(fahrerIndex).getPointsBonusString();
            ret[fahrerIndex][11] = ""+ergebnisSprint.get(fahrerIndex).getFahrerMannschaftIndex();
        }
        return ret;
    }

    /**
     * Returns one row per ranked team: place, name, printed time, stage wins, Berg points, Sprint
     * points and team index.
     */
    public String[][] getMannschaftswertung(FahrerFilter pFahrerFilter){
        int[][] mannschaftwertungsStats = getMannschaftswertungValues(pFahrerFilter);

        Ergebnis ergebnisMannschaft = new Ergebnis(this);
        ergebnisMannschaft.initMannschaftGesamtRanking(activity.getMyVM().etappen.size()-1).applyFilter(pFahrerFilter).applyFilter(new Ergebnis.ErgebnisFilter(getRundfahrt().showPseudoPlatz, false, true));
        ArrayList<String[]> ergebnisMannschaftPrinted = ergebnisMannschaft.print(true, true);
        String[][] ret = new String[ergebnisMannschaft.size()][7];

        for(int mannschaftIndex = 0; mannschaftIndex< ergebnisMannschaft.size(); mannschaftIndex++){
            ret[mannschaftIndex][0] = ergebnisMannschaft.get(mannschaftIndex).getPlatzString();
            ret[mannschaftIndex][1] = ergebnisMannschaft.get(mannschaftIndex).getName(true);
            ret[mannschaftIndex][2] = ergebnisMannschaftPrinted.get(mannschaftIndex)[2];

            // The stats are looked up by the team index of the node, not by its rank position.
            ret[mannschaftIndex][3] = ""+mannschaftwertungsStats[ergebnisMannschaft.get(mannschaftIndex).getFahrerMannschaftIndex()][0];
            ret[mannschaftIndex][4] = ""+mannschaftwertungsStats[ergebnisMannschaft.get(mannschaftIndex).getFahrerMannschaftIndex()][1];
            ret[mannschaftIndex][5] = ""+mannschaftwertungsStats[ergebnisMannschaft.get(mannschaftIndex).getFahrerMannschaftIndex()][2];
            ret[mannschaftIndex][6] = ""+ergebnisMannschaft.get(mannschaftIndex).getFahrerMannschaftIndex();
        }
        return ret;
    }

    /**
     * Counts per team the stage wins and the Berg and Sprint overall points of its ranked riders
     * after the last stage.
     */
    public int[][] getMannschaftswertungValues(FahrerFilter pFahrerFilter){
        int[][] siegeBergSprint = new int[activity.getMyVM().mannschaften.size()][3]; // 0 Siege, 1 Berg, 2 Sprint

        for(int etappeIndex = 0; etappeIndex < activity.getMyVM().etappen.size(); etappeIndex++){
            if(activity.getMyVM().etappen.get(etappeIndex).isNeutralized || !activity.getMyVM().etappen.get(etappeIndex).pathInformation.hatProfil())
                continue;

            Ergebnis ergebnisEtappe = new Ergebnis(this);
            ergebnisEtappe.initEtappeEtappeRanking(etappeIndex).applyFilter(pFahrerFilter);
            for(Ergebnis.ErgebnisNode ergebnisn: ergebnisEtappe.getAll()){
                // Places are zero-based here: getPlatz() == 0 marks the stage winner.
                if(ergebnisn.getPlatz() == 0){
                    siegeBergSprint[mannschaftIndicesByFahrerIndices[ergebnisn.getFahrerMannschaftIndex()]][0]++;
                    break;  // nur der erste Sieger zählt
                }
            }
        }

        Ergebnis ergebnisBerg = new Ergebnis(this);
        ergebnisBerg.initBergGesamtRanking(activity.getMyVM().etappen.size()-1).applyFilter(pFahrerFilter);
        Ergebnis ergebnisSprint = new Ergebnis(this);
        ergebnisSprint.initSprintGesamtRanking(activity.getMyVM().etappen.size()-1).applyFilter(pFahrerFilter);

        // Nodes with a negative place contribute no points to their team.
        for(Ergebnis.ErgebnisNode ergebnisn: ergebnisBerg.getAll()){
            if(ergebnisn.getPlatz() >= 0)
                siegeBergSprint[mannschaftIndicesByFahrerIndices[ergebnisn.getFahrerMannschaftIndex()]][1] += ergebnisn.getPointsBonus();
        }
        for(Ergebnis.ErgebnisNode ergebnisn: ergebnisSprint.getAll()){
            if(ergebnisn.getPlatz() >= 0)
                siegeBergSprint[mannschaftIndicesByFahrerIndices[ergebnisn.getFahrerMannschaftIndex()]][2] += ergebnisn.getPointsBonus();
        }
        return siegeBergSprint;
    }


    /**
     * Returns 9 columns per rider index: stage wins, Gesamt place and time, Berg place and points,
     * Sprint place and points, and team place and time.
     */
    public String[][] getFahrerStats(){
        // The overall rankings are taken up to the stage index reported by
        // getMaxDrivenEtappenIndex, not the last stage in the list.
        int maxIndex = activity.getMyVM().getMaxDrivenEtappenIndex();

        String[][] ret = new String[activity.getMyVM().fahrer.size()][9];
        int[] wins = new int[activity.getMyVM().fahrer.size()];
        for(int etappeIndex = 0; etappeIndex < activity.getMyVM().etappen.size(); etappeIndex++){
            if(activity.getMyVM().etappen.get(etappeIndex).isNeutralized || !activity.getMyVM().etappen.get(etappeIndex).pathInformation.hatProfil())
                continue;

            Ergebnis ergebnisEtappe = new Ergebnis(this);
            ergebnisEtappe.initEtappeEtappeRanking(etappeIndex).applyFilter(new Ergebnis.ErgebnisFilter(false,false, true));
            for(Ergebnis.ErgebnisNode ergebnisn: ergebnisEtappe.getAll()){
                // Unlike getMannschaftswertungValues, this loop does not stop at the first winner,
                // so every node at place 0 gets a win.
                if(ergebnisn.getPlatz() == 0){
                    wins[ergebnisn.getFahrerMannschaftIndex()]++;
                }
            }
        }

        Ergebnis ergebnisGesamt = new Ergebnis(this);
        ergebnisGesamt.initFahrerGesamtRanking(maxIndex).applyFilter(new Ergebnis.ErgebnisFilter(true,false, false));
        for(Ergebnis.ErgebnisNode ergebnisn: ergebnisGesamt.getAll()){
            ret[ergebnisn.getFahrerMannschaftIndex()][1] = ergebnisn.getPlatzString();
            ret[ergebnisn.getFahrerMannschaftIndex()][2] = ergebnisn.getTimeString(false);
        }
        Ergebnis ergebnisBerg = new Ergebnis(this);
        ergebnisBerg.initBergGesamtRanking(maxIndex).applyFilter(new Ergebnis.ErgebnisFilter(true,false, false));
        for(Ergebnis.ErgebnisNode ergebnisn: ergebnisBerg.getAll()){
            ret[ergebnisn.getFahrerMannschaftIndex()][3] = ergebnisn.getPlatzString();
            ret[ergebnisn.getFahrerMannschaftIndex()][4] = ergebnisn.getPointsBonusString();
        }
        Ergebnis ergebnisSprint = new Ergebnis(this);
        ergebnisSprint.initSprintGesamtRanking(maxIndex).applyFilter(new Ergebnis.ErgebnisFilter(true,false, false));
        for(Ergebnis.ErgebnisNode ergebnisn: ergebnisSprint.getAll()){
            ret[ergebnisn.getFahrerMannschaftIndex()][5] = ergebnisn.getPlatzString();
            ret[ergebnisn.getFahrerMannschaftIndex()][6] = ergebnisn.getPointsBonusString();
        }
        Ergebnis ergebnisMannschaft = new Ergebnis(this);
        ergebnisMannschaft.initMannschaftGesamtRanking(maxIndex).applyFilter(new Ergebnis.ErgebnisFilter(true,false, false));
        String[][] tmpMannschaftData = new String[activity.getMyVM().mannschaften.size()][2];
        for(Ergebnis.ErgebnisNode ergebnisn: ergebnisMannschaft.getAll()){
            tmpMannschaftData[ergebnisn.getFahrerMannschaftIndex()][0] = ergebnisn.getPlatzString()+".";
            tmpMannschaftData[ergebnisn.getFahrerMannschaftIndex()][1] = ergebnisn.getTimeString(false);
        }
        for(int fahrerIndex = 0; fahrerIndex < ret.length; fahrerIndex++){
            ret[fahrerIndex][0] = ""+wins[fahrerIndex];
            // Riders in the rundfahrt's default team get placeholders instead of team data.
            if(!activity.getMyVM().fahrer.get(fahrerIndex).mannschaftID.equals(getRundfahrt().defaultMannschaftID)){
                int mIndex = activity.getMyVM().getMannschaftNrByID(activity.getMyVM().fahrer.get(fahrerIndex).mannschaftID);
                ret[fahrerIndex][7] = tmpMannschaftData[mIndex][0];
                ret[fahrerIndex][8] = tmpMannschaftData[mIndex][1];
            }else{
                ret[fahrerIndex][7] = "-";
                ret[fahrerIndex][8] = "---:--:--";
            }
        }
        return ret;
    }

    /**
     * Returns 5 columns per team index: wins, Berg points, Sprint points, place followed by a dot,
     * and time.
     */
    public String[][] getMannschaftenStats(FahrerFilter pFahrerFilter){
        int[][] values = getMannschaftswertungValues(pFahrerFilter);
        String[][] ret = new String[activity.getMyVM().mannschaften.size()][5];

        Ergebnis ergebnis = new Ergebnis(this);
        ergebnis.initMannschaftGesamtRanking(activity.getMyVM().getMaxDrivenEtappenIndex()).applyFilter(new Ergebnis.ErgebnisFilter(true,false,false));
        for(Ergebnis.ErgebnisNode ergebnisn: ergebnis.getAll()){
            ret[ergebnisn.getFahrerMannschaftIndex()][3] = ergebnisn.getPlatzString()+".";
            ret[ergebnisn.getFahrerMannschaftIndex()][4] = ergebnisn.getTimeString(false);
        }

        for(int mannschaftIndex = 0; mannschaftIndex < activity.getMyVM().mannschaften.size(); mannschaftIndex++){
            ret[mannschaftIndex][0] = ""+values[mannschaftIndex][0];
            ret[mannschaftIndex][1] = ""+values[mannschaftIndex][1];
            ret[mannschaftIndex][2] = ""+values[mannschaftIndex][2];
        }
        // The default team's row is overwritten after the loops, replacing whatever values it got
        // with zeros and placeholders.
        int defaultTeamIndex = activity.getMyVM().getMannschaftNrByID(getRundfahrt().defaultMannschaftID);
        ret[defaultTeamIndex][0] = "0";
        ret[defaultTeamIndex][1] = "0";
        ret[defaultTeamIndex][2] = "0";
        ret[defaultTeamIndex][3] = "-";
        ret[defaultTeamIndex][4] = "---:--:--";
        return ret;
    }
}
