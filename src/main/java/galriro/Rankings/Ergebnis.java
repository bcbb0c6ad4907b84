/*
 * Builds and formats one ranking table, either for riders or for teams, for a single stage point
 * or for the overall standings, as a list of ErgebnisNode rows. An init method first fills the
 * ranking type and the flags, then builds the rows from data in RundfahrtRankings. Time rankings
 * go through addNodesToRanking, and stage-point rankings are built in initLocalRanking; both give
 * every row a 0-based place, and riders marked out get a negative pseudo place. Filters can then
 * drop rows and re-sort them. print and printForWpRanking turn the rows into string arrays, using
 * the leader's time or bonus stored during the build.
 */
package galriro.Rankings;

import android.util.Log;

import datastructures.MyTime;

import java.util.ArrayList;
import java.util.Arrays;

import galriro.Etappe;
import galriro.Fahrer;
import galriro.Mannschaft;
import galriro.Pointpoint;

public class Ergebnis {
    /**
     * Ranking type value that makes isTimeRanking true, so time columns are shown instead of
     * points or bonus.
     */
    public static final String RANKING_TYPKAT_TIME = "Time";

    /**
     * Null until an init method runs; isInitialized, get, copy, the filters and the print methods
     * all test this.
     */
    private ArrayList<ErgebnisNode> ergebnisNodes;

    private boolean mannschaftsRanking, gesRanking;
    private String rankingTypKat;
    /**
     * platz1Time stays -1 until the first row with place 0 is built, and is only set while it is
     * still -1. Reusing an Ergebnis therefore needs reset() before a new init, or time differences
     * keep pointing at the earlier leader.
     */
    private long platz1Time = -1, platz1PointsBonus = 0;
    /**
     * Stored rider filter; the init methods pass it to RundfahrtRankings when they compute times
     * and points, and applyFilter merges later filters into it.
     */
    private FahrerFilter fahrerFilter = new FahrerFilter();
    private ErgebnisFilter ergebnisFilter = null;

    private final RundfahrtRankings rundfahrtRankings;

    public boolean isTimeRanking() {
        return rankingTypKat.equals(RANKING_TYPKAT_TIME);
    }

    public boolean isMannschaftsRanking() {
        return mannschaftsRanking;
    }

    public boolean isGesRanking() {
        return gesRanking;
    }

    /**
     * Only stores the owner; no ranking exists until one of the init methods is called.
     */
    public Ergebnis(RundfahrtRankings pRundfahrtRankings) {
        this.rundfahrtRankings = pRundfahrtRankings;
    }

    /*
     * -----------------------------------------------------------------------------------------------
     * Get
     * -----------------------------------------------------------------------------------------------
     */

    public boolean isInitialized() {
        return ergebnisNodes != null;
    }

    /**
     * Returns null before initialisation, but throws for an index out of range like any ArrayList.
     */
    public final ErgebnisNode get(int index) {
        if (!isInitialized()) return null;
        return ergebnisNodes.get(index);
    }

    public final ArrayList<ErgebnisNode> getAll() {
        return ergebnisNodes;
    }

    /**
     * Unlike get, this has no guard and throws a NullPointerException before initialisation.
     */
    public int size() {
        return ergebnisNodes.size();
    }

    /**
     * Gives back the state a fresh instance has, except that gesRanking becomes true. The filters
     * are kept.
     */
    public Ergebnis reset() {
        rankingTypKat = null;
        mannschaftsRanking = false;
        gesRanking = true;
        ergebnisNodes = null;
        platz1Time = -1;
        platz1PointsBonus = 0;
        return this;
    }

    /**
     * Shallow copy: the list is new, so filtering the copy leaves the original alone. The nodes
     * are inner instances of this Ergebnis, so their strings still read this object's flags and
     * platz1Time.
     */
    public Ergebnis copy() {
        if (!isInitialized()) return null;
        Ergebnis ergebnis = new Ergebnis(rundfahrtRankings);

        ergebnis.rankingTypKat = rankingTypKat;
        ergebnis.mannschaftsRanking = mannschaftsRanking;
        ergebnis.gesRanking = gesRanking;
        ergebnis.platz1Time = platz1Time;
        ergebnis.ergebnisNodes = new ArrayList<>(ergebnisNodes);
        return ergebnis;
    }


    /**
     * Team rankings are returned unchanged because rows there hold team indices, not rider
     * indices. Rows are removed by checking the rider at fahrerMannschaftIndex against the
     * incoming filter.
     */
    public Ergebnis applyFilter(FahrerFilter filter) {
        if (!isInitialized() || filter == null || mannschaftsRanking) return this;

        if (fahrerFilter == null) {
            fahrerFilter = filter;
        } else {
            fahrerFilter.applyFilter(filter);
        }

        ergebnisNodes.removeIf(ergebnisNode -> !filter.fahrerFilterOk(rundfahrtRankings.activity.getMyVM().fahrer.get(ergebnisNode.fahrerMannschaftIndex)));
        return this;
    }

    /**
     * Only the incoming filter decides which rows are removed; the merged filter is only stored.
     * After removal, the rows are sorted again in one of two orders.
     */
    public Ergebnis applyFilter(ErgebnisFilter filter) {
        if (!isInitialized() || filter == null) return this;

        if (ergebnisFilter == null) {
            ergebnisFilter = filter;
        } else {
            ergebnisFilter.applyFilter(filter);
        }

        ergebnisNodes.removeIf(ergebnisNode -> !filter.ergebnisFilterOk(this, ergebnisNode));

        // Ranked rows come first, in ascending place. Out rows follow, ordered by falling negative
        // place: platz -2 shown as "(2)" comes before -5 shown as "(5)".
        if (filter.pseudosInOrder) {
            ergebnisNodes.sort((o1, o2) -> {
                if (o1.platz >= 0 && o2.platz >= 0) {
                    return Long.compare(o1.platz, o2.platz);
                }

                if (o1.platz < 0 && o2.platz < 0) {
                    return -Long.compare(o1.platz, o2.platz);
                }

                if (o1.platz < 0 && o2.platz >= 0) {
                    return 1;
                }
                return -1;
            });
        } else {
            // Mixed order by place including outs. The special case covers a ranked row and an out
            // row with the same displayed number: ranked place 3 shows "4", out place -4 shows
            // "(4)". Negating the compare puts the ranked row first.
            ergebnisNodes.sort((o1, o2) -> {
                if (o1.platz == (-o2.platz) - 1) return -Long.compare(o1.platz, o2.platz);
                return Long.compare(o1.platzInklOuts, o2.platzInklOuts);
            });

        }

        return this;
    }

    /*
     * -----------------------------------------------------------------------------------------------
     * Print data
     * -----------------------------------------------------------------------------------------------
     */

    public ArrayList<String[]> print(boolean nameKurz, boolean differenzen) {
        // Each row is {place, name, time or points/bonus}, with the third column chosen by
        // isTimeRanking.
        ArrayList<String[]> ret = new ArrayList<>();

        if (!isInitialized()) return ret;
        boolean platz1Used = false;
        for (int k = 0; k < ergebnisNodes.size(); k++) {
            boolean alsDifferenz = true;
            if (!differenzen) {
                alsDifferenz = false;
            } else if (ergebnisNodes.get(k).platz == 0 && !platz1Used) {
                alsDifferenz = false;
            } else if (gesRanking && ergebnisNodes.get(k).platz <= -1) {
                alsDifferenz = false;
            }
            if (ergebnisNodes.get(k).platz == 0) platz1Used = true;

            ret.add(new String[]{
                    ergebnisNodes.get(k).getPlatzString(),
                    ergebnisNodes.get(k).getName(nameKurz),
                    isTimeRanking() ? ergebnisNodes.get(k).getTimeString(alsDifferenz) : ergebnisNodes.get(k).getPointsBonusString()});
        }
        return ret;
    }

    /**
     * Six columns: place, name, time, clock time, points/bonus and a row colour. The colour groups
     * tied rows, so the first row is always white.
     */
    public ArrayList<String[]> printForWpRanking(boolean nameKurz, boolean differenzen) {
        ArrayList<String[]> ret = new ArrayList<>();

        if (!isInitialized()) return ret;
        boolean lastWhite = false;
        boolean platz1Used = false;
        for (int k = 0; k < ergebnisNodes.size(); k++) {
            boolean alsDifferenz = true;
            if (!differenzen) {
                alsDifferenz = false;
            } else if (ergebnisNodes.get(k).platz == 0 && !platz1Used) {
                alsDifferenz = false;
            } else if (gesRanking && ergebnisNodes.get(k).platz <= -1) {
                alsDifferenz = false;
            }

            if (ergebnisNodes.get(k).platz == 0) platz1Used = true;

            boolean isWhite = true;
            if (k > 0) {
                int minPlatz = Math.min(ergebnisNodes.get(k).platz, ergebnisNodes.get(k - 1).platz);
                int maxPlatz = Math.max(ergebnisNodes.get(k).platz, ergebnisNodes.get(k - 1).platz);

                // A row keeps the previous colour when it ties with it, or when an out place
                // matches a ranked one (min -4, max 3). Otherwise the colour flips. Trace: row 0
                // white; row 1 differs, so false==true gives grey; row 2 ties with row 1, so
                // true==false stays grey.
                isWhite = (minPlatz == maxPlatz || (-minPlatz - 1) == maxPlatz) == lastWhite;
            }
            lastWhite = isWhite;

            ret.add(new String[]{
                    ergebnisNodes.get(k).getPlatzString(),
                    ergebnisNodes.get(k).getName(nameKurz),
                    ergebnisNodes.get(k).getTimeString(alsDifferenz),
                    ergebnisNodes.get(k).getUhrzeitString(),
                    ergebnisNodes.get(k).getPointsBonusString(),
                    isWhite ? ErgebnisNode.COLOR_WHITE : ErgebnisNode.COLOR_GREY});
        }
        return ret;
    }


    /*
     * -----------------------------------------------------------------------------------------------
     * Init new ranking
     * -----------------------------------------------------------------------------------------------
     */

    public Ergebnis initPointpoint(int etappeIndex, int ppnr) {

        // Maps a point on the stage to the index of its waypoint ranking, then names the ranking
        // as type plus category.
        byte wpRankingIndex = rundfahrtRankings.wpRankingIndicesByPP[etappeIndex][ppnr];
        Pointpoint pp = rundfahrtRankings.activity.getMyVM().etappen.get(etappeIndex).pointpoints.get(ppnr);

        return initLocalRanking(pp.type + " - " + pp.kategorie, etappeIndex, wpRankingIndex);
    }

    public Ergebnis initLastWPSprint(int etappeIndex) {
        galriro.Etappe etappe = rundfahrtRankings.activity.getMyVM().etappen.get(etappeIndex);
        // Uses the last waypoint ranking of the stage. wpRankings must not be empty, because index
        // 0 would later read wpTimes at -1.
        return initLocalRanking("Sprintwertung - " + etappe.kategorie, etappeIndex, etappe.wpRankings.size() - 1);
    }

    public Ergebnis initLastWPBonus(int etappeIndex) {
        galriro.Etappe etappe = rundfahrtRankings.activity.getMyVM().etappen.get(etappeIndex);
        return initLocalRanking("Bonuswertung - " + etappe.kategorie, etappeIndex, etappe.wpRankings.size() - 1);
    }

    public Ergebnis initEtappeEtappeRanking(int etappeIndex) {
        galriro.Etappe etappe = rundfahrtRankings.activity.getMyVM().etappen.get(etappeIndex);
        // Stage ranking by time, taken from the finish, which is the last waypoint ranking.
        return initLocalRanking(RANKING_TYPKAT_TIME, etappeIndex, etappe.wpRankings.size() - 1);
    }

    public Ergebnis initMannschaftEtappeRanking(int etappeIndex) {
        rankingTypKat = RANKING_TYPKAT_TIME;
        gesRanking = false;
        mannschaftsRanking = true;
        ergebnisNodes = new ArrayList<>();

        galriro.Etappe etappe = rundfahrtRankings.activity.getMyVM().etappen.get(etappeIndex);
        // A neutralised stage, or one without a profile, yields an initialised but empty ranking.
        if (etappe.isNeutralized || !etappe.pathInformation.hatProfil()) return this;

        long[][] timesAndStd = rundfahrtRankings.getMannschaftEtappeTimesAndStd(etappeIndex, fahrerFilter);
        ArrayList<long[]> data = new ArrayList<>();
        for (int m = 0; m < rundfahrtRankings.activity.getMyVM().mannschaften.size(); m++) {
            // The default team holds the riders who have no team, so it never gets a ranking row.
            if (rundfahrtRankings.activity.getMyVM().mannschaften.get(m).mannschaftID.equals(rundfahrtRankings.activity.getMyVM().rundfahrt.defaultMannschaftID))
                continue;
            // Each entry is {team index, first value, second value}. The sort below ranks the
            // first value in falling order and breaks ties by the second in rising order.
            data.add(new long[]{m, timesAndStd[m][0], timesAndStd[m][1]});
        }
        data.sort((o1, o2) -> {
            if (o1[1] != o2[1]) return -Long.compare(o1[1], o2[1]);
            else return Long.compare(o1[2], o2[2]);
        });

        boolean[] isOut = new boolean[data.size()];
        for (int m = 0; m < isOut.length; m++)
            isOut[m] = rundfahrtRankings.isOutHereMannschaftEtappe(etappeIndex, data.get(m)[1]);

        return addNodesToRanking(data, isOut);
    }

    public Ergebnis initFahrerGesamtRanking(int etappeInklIndex) {
        rankingTypKat = RANKING_TYPKAT_TIME;
        gesRanking = true;
        mannschaftsRanking = false;

        // sum is indexed by rider, like the fahrer list; the Log.e call writes the whole array to
        // the log on each build.
        long[] sum = rundfahrtRankings.getEtappeGesamtTimes(etappeInklIndex, fahrerFilter);Log.e("ABC", Arrays.toString(sum));

        ArrayList<long[]> data = new ArrayList<>();
        for (int j = 0; j < rundfahrtRankings.activity.getMyVM().fahrer.size(); j++) {
            // Column 1 comes from the cumulative table at etappeInklIndex + 1, so that table has
            // one more stage slot than etappeInklIndex counts. Column 2 is the summed time used as
            // the tie-break.
            data.add(new long[]{j, rundfahrtRankings.secondsByStandardByEtappeByFahrerKummuliert[etappeInklIndex + 1][j], sum[j]});
        }

        data.sort((o1, o2) -> {
            if (o1[1] != o2[1]) return -Long.compare(o1[1], o2[1]);
            else return Long.compare(o1[2], o2[2]);
        });

        boolean[] isOut = new boolean[data.size()];
        for (int j = 0; j < isOut.length; j++)
            isOut[j] = rundfahrtRankings.isOutHereGesamt(etappeInklIndex, (int) data.get(j)[0]);

        return addNodesToRanking(data, isOut);
    }

    public Ergebnis initMannschaftGesamtRanking(int etappeInklIndex) {
        rankingTypKat = RANKING_TYPKAT_TIME;
        gesRanking = true;
        mannschaftsRanking = true;

        long[][] timesAndStd = rundfahrtRankings.getMannschaftGesamtTimesAndStd(etappeInklIndex, fahrerFilter);
        ArrayList<long[]> data = new ArrayList<>();
        for (int m = 0; m < rundfahrtRankings.activity.getMyVM().mannschaften.size(); m++) {
            if (rundfahrtRankings.activity.getMyVM().mannschaften.get(m).mannschaftID.equals(rundfahrtRankings.activity.getMyVM().rundfahrt.defaultMannschaftID))
                continue;
            data.add(new long[]{m, timesAndStd[m][0], timesAndStd[m][1]});
        }
        data.sort((o1, o2) -> {
            if (o1[1] != o2[1]) return -Long.compare(o1[1], o2[1]);
            else return Long.compare(o1[2], o2[2]);
        });

        boolean[] isOut = new boolean[data.size()];
        for (int m = 0; m < isOut.length; m++)
            isOut[m] = rundfahrtRankings.isOutHereMannschaftGesamt(etappeInklIndex, data.get(m)[1]);

        return addNodesToRanking(data, isOut);
    }

    public Ergebnis initBergGesamtRanking(int etappeInklIndex) {
        // Setting the type before building makes isTimeRanking false, so addNodesToRanking stores
        // column 1 as points.
        rankingTypKat = "Bergwertung - T";
        int[] punkte = rundfahrtRankings.getBergGesamtPunkte(etappeInklIndex, fahrerFilter);
        return initPunkteGesamtRanking(etappeInklIndex, punkte);
    }

    public Ergebnis initSprintGesamtRanking(int etappeInklIndex) {
        rankingTypKat = "Sprintwertung - Z";
        int[] punkte = rundfahrtRankings.getSprintGesamtPunkte(etappeInklIndex, fahrerFilter);
        return initPunkteGesamtRanking(etappeInklIndex, punkte);
    }


    /*
     * -----------------------------------------------------------------------------------------------
     * Init primary
     * -----------------------------------------------------------------------------------------------
     */


    public Ergebnis initLocalRanking(String pRankingTypkat, int etappeIndex, int wpRankingIndex) {
        // Rows come straight from the stored waypoint ranking order, so no sorting is done here.
        rankingTypKat = pRankingTypkat;
        gesRanking = false;
        mannschaftsRanking = false;
        ergebnisNodes = new ArrayList<>();

        galriro.Etappe etappe = rundfahrtRankings.activity.getMyVM().etappen.get(etappeIndex);
        if (etappe.isNeutralized || !etappe.pathInformation.hatProfil()) return this;

        int outs = 0;
        WPRanking wpRanking = rundfahrtRankings.activity.getMyVM().etappen.get(etappeIndex).wpRankings.get(wpRankingIndex);

        for (int j = 0; j < wpRanking.getAll().size(); j++) {

            WPRanking.WPRankingNode wpRankingNode = wpRanking.getAll().get(j);

            // Maps the rider number used in the waypoint ranking to an index in the fahrer list.
            int fahrerIndex = rundfahrtRankings.fahrerIndicesByRundfahrtFahrerNr[wpRankingNode.getRundfahrtFahrerNr()];

            boolean isOut = rundfahrtRankings.isOutHereEtappe(etappeIndex, wpRankingIndex, fahrerIndex);

            // A node without the platz-plus-one flag shares the previous row's places. For this to
            // work, the first node of every waypoint ranking must carry the flag, or get(j - 1)
            // fails at j = 0.
            int exclOutsPlatz = !wpRankingNode.getPlatzPlus1() ? ergebnisNodes.get(j - 1).platz : (ergebnisNodes.size() - outs);
            int inclOutsPlatz = !wpRankingNode.getPlatzPlus1() ? ergebnisNodes.get(j - 1).platzInklOuts : (ergebnisNodes.size() - outs);


            int myPlatz;
            if (!isOut) myPlatz = exclOutsPlatz;
            else {
                // Out riders get -(inclOutsPlatz) - 1, so place 0 becomes -1 and prints as "(1)".
                // Counting outs lets later ranked riders close the gap.
                myPlatz = -inclOutsPlatz - 1;
                outs++;
            }

            // Points or bonus come from the package by type and place; pseudo places are passed as
            // they are, negative.
            int pointsBonus = rundfahrtRankings.activity.getMyVM().rundfahrt.pppackage.getValue(rankingTypKat, myPlatz);

            if (myPlatz == 0 && platz1Time == -1) {
                // Times are read at wpRankingIndex - 1, so index 0 cannot be used here.
                platz1Time = rundfahrtRankings.wpTimes[etappeIndex][fahrerIndex][wpRankingIndex - 1];
                platz1PointsBonus = pointsBonus;
            }
            ergebnisNodes.add(new ErgebnisNode(myPlatz, inclOutsPlatz, fahrerIndex, pointsBonus, wpRankingNode.getUhrzeit(),
                    rundfahrtRankings.wpTimes[etappeIndex][fahrerIndex][wpRankingIndex - 1]));
        }
        return this;
    }

    /**
     * Expects data already sorted and isOut in the same order. Rows whose columns 1 and 2 both
     * match the previous row share its places.
     */
    private Ergebnis addNodesToRanking(ArrayList<long[]> data, boolean[] isOut) {
        ergebnisNodes = new ArrayList<>();
        int outs = 0;
        for (int jm = 0; jm < data.size(); jm++) {

            boolean platzPlus1 = ergebnisNodes.isEmpty() || data.get(jm)[1] != data.get(jm - 1)[1] || data.get(jm)[2] != data.get(jm - 1)[2];

            // Trace with rows A, B, C and B out: A gets place 0 and incl 0; B gets incl 1, so
            // platz -2 and outs becomes 1; C gets 2 - 1 = 1 and incl 2.
            int exklOutsPlatz = platzPlus1 ? (ergebnisNodes.size() - outs) : ergebnisNodes.get(jm - 1).platz;
            int inklOutsPlatz = platzPlus1 ? (ergebnisNodes.size()) : ergebnisNodes.get(jm - 1).platzInklOuts;

            int myPlatz;
            if (!isOut[jm]) myPlatz = exklOutsPlatz;
            else {
                myPlatz = -inklOutsPlatz - 1;
                outs++;
            }

            long time = 0;
            int pointsBonus = 0;
            // Time rankings store column 2 as the time, others store column 1 as points; the
            // unused field stays 0.
            if (isTimeRanking()) time = data.get(jm)[2];
            else pointsBonus = (int) data.get(jm)[1];

            if (myPlatz == 0 && platz1Time == -1) {
                if (isTimeRanking()) platz1Time = time;
                else platz1PointsBonus = pointsBonus;
            }


            // Clock time is -1 because overall and team rows have no single passing time.
            ergebnisNodes.add(new ErgebnisNode(myPlatz, inklOutsPlatz, (int) data.get(jm)[0], pointsBonus, -1, time));
        }
        return this;
    }

    private Ergebnis initPunkteGesamtRanking(int etappeInklIndex, int[] punkte) {
        gesRanking = true;
        mannschaftsRanking = false;

        ArrayList<long[]> data = new ArrayList<>();
        for (int j = 0; j < rundfahrtRankings.activity.getMyVM().fahrer.size(); j++) {
            // Column 2 is always 0, so ties depend on points alone.
            data.add(new long[]{j, punkte[j], 0});
        }

        // Highest points first; equal points share a place in addNodesToRanking.
        data.sort((o1, o2) -> -Long.compare(o1[1], o2[1]));

        boolean[] isOut = new boolean[data.size()];
        for (int j = 0; j < isOut.length; j++)
            isOut[j] = rundfahrtRankings.isOutHereGesamt(etappeInklIndex, (int) data.get(j)[0]);

        return addNodesToRanking(data, isOut);
    }


    /*
     * -----------------------------------------------------------------------------------------------
     * Classes
     * -----------------------------------------------------------------------------------------------
     */

    public class ErgebnisNode {
        public static final String COLOR_GREY = "Grey", COLOR_WHITE = "White";

        /**
         * platz is 0-based for ranked rows and negative for out rows; platzInklOuts counts out
         * rows too and sets the mixed sort order. fahrerMannschaftIndex points into the rider or
         * the team list, depending on the outer mannschaftsRanking.
         */
        private final int platz, platzInklOuts, fahrerMannschaftIndex, pointsBonus;
        private final long uhrzeit, time;

        /**
         * The second argument is stored as platzInklOuts.
         */
        public ErgebnisNode(int pPlatz, int pPlatzWithoutOuts, int pFahrerMannschaftIndex, int pPointsBonus, long pUhrzeit, long pTime) {
            this.platz = pPlatz;
            this.platzInklOuts = pPlatzWithoutOuts;
            this.fahrerMannschaftIndex = pFahrerMannschaftIndex;
            this.pointsBonus = pPointsBonus;
            this.uhrzeit = pUhrzeit;
            this.time = pTime;
        }

        public int getPlatz() {
            return this.platz;
        }

        public int getFahrerMannschaftIndex() {
            return this.fahrerMannschaftIndex;
        }

        public long getPointsBonus() {
            return this.pointsBonus;
        }

        public long getUhrzeit() {
            return this.uhrzeit;
        }

        public long getTime() {
            return this.time;
        }

        public String getName(boolean nameKurz) {
            if (!mannschaftsRanking) {
                Fahrer fahrer = rundfahrtRankings.activity.getMyVM().fahrer.get(this.fahrerMannschaftIndex);
                return nameKurz ? fahrer.getNameKurz() : fahrer.getNameLang();
            } else {
                Mannschaft mannschaft = rundfahrtRankings.activity.getMyVM().mannschaften.get(this.fahrerMannschaftIndex);
                return nameKurz ? mannschaft.getNameKurz() : mannschaft.getNameLang();
            }
        }

        public String getPlatzString() {
            if (this.platz < 0) {
                // Negative places print without adding one: -4 shows as "(4)", and place 3 shows
                // as "4".
                return "(" + (-this.platz) + ")";
            } else {
                return "" + (this.platz + 1);
            }
        }

        public String getPointsBonusString() {
            if (this.pointsBonus != 0) {
                // The suffix depends on the outer ranking type, and zero points give an empty
                // cell.
                String ret = this.pointsBonus + " " + rundfahrtRankings.activity.getMyVM().rundfahrt.pppackage.getSuffixOfTypKat(rankingTypKat);
                if (this.platz < 0 && Ergebnis.this.gesRanking) return "(" + ret + ")";
                else return ret;
            } else
                return "";
        }

        public String getUhrzeitString() {
            return MyTime.printTime(MyTime.UHRZEIT, this.uhrzeit) + " Uhr";
        }

        public String getTimeString(boolean alsDifferenz) {
            // -1 marks a missing time and prints as a fixed placeholder.
            if (this.time == -1) return "---:--:--";

            String ret;

            if (alsDifferenz) {
                // Math.max keeps the base at 0 while no leader time is set. Example: time 3725
                // with platz1Time 3600 prints a gap of 125.
                ret = MyTime.printHMSTimeDifference(this.time - Math.max(0, platz1Time));
            } else {
                ret = MyTime.printHMSString(this.time);
            }

            if (this.platz < 0 && Ergebnis.this.gesRanking) return "(" + ret + ")";
            else return ret;
        }
    }

    /**
     * Settings that decide which rows applyFilter keeps and which order it uses afterwards.
     */
    public static class ErgebnisFilter {
        public boolean showPseudoPlatz, pseudosInOrder, nurFallsPunkteOderZeit;


        public ErgebnisFilter(boolean pShowPseudoPlatz, boolean pPseudosInOrder, boolean pNurFallsPunkteOderZeit) {
            this.showPseudoPlatz = pShowPseudoPlatz;
            this.pseudosInOrder = pPseudosInOrder;
            this.nurFallsPunkteOderZeit = pNurFallsPunkteOderZeit;
        }

        /**
         * With nurFallsPunkteOderZeit, time rankings drop rows whose pointsBonus is -1, and other
         * rankings drop rows with 0. Out rows pass only if showPseudoPlatz is set.
         */
        public boolean ergebnisFilterOk(Ergebnis ergebnis, ErgebnisNode ergebnisNode) {
            if (this.nurFallsPunkteOderZeit) {
                if (ergebnis.isTimeRanking()) {
                    if (ergebnisNode.pointsBonus == -1) return false;
                } else {
                    if (ergebnisNode.pointsBonus == 0) return false;
                }
            }
            return showPseudoPlatz || ergebnisNode.platz >= 0;
        }

        /**
         * Merges another filter into this one: pseudosInOrder is taken over, and
         * nurFallsPunkteOderZeit stays set once any filter sets it.
         */
        public void applyFilter(ErgebnisFilter filter) {
            if (!filter.showPseudoPlatz) showPseudoPlatz = true;
            pseudosInOrder = filter.pseudosInOrder;
            if (filter.nurFallsPunkteOderZeit) nurFallsPunkteOderZeit = true;
        }
    }
}
