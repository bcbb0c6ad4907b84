/*
 * Scores one rider's recorded stage against the planned route and stores the outcome: a pace
 * factor, an average speed, coverage ratios, and lists of time bonuses (negative seconds) and
 * penalties (positive seconds). The constructor first maps route waypoints to recorded
 * trackpoints, then runs the init steps in a fixed order. initFactors must run first, because
 * initShortcuts divides by factor and reInitRadiusBoni multiplies by it. getCumBonMals later
 * spreads the stored bonuses and penalties over the stage's ranking waypoints as running totals.
 * compress and decompress turn the whole result into one string and back, with field positions
 * that must match.
 */
package galriro.Rankings;

import android.util.Log;

import datastructures.MyTime;

import io.read_write.Compressable;
import io.read_write.Compressor;

import java.util.ArrayList;
import java.util.Arrays;

import org.apache.commons.math3.stat.descriptive.DescriptiveStatistics;

import galriro.AufzeichnungPanne;
import galriro.Etappe;
import galriro.Fahrer;
import galriro.Koordinate;
import galriro.Pointpoint;
import galriro.RankZeiten.BergBonMal;
import galriro.RankZeiten.BonMal;
import galriro.RankZeiten.Overspeed;
import galriro.RankZeiten.Panne;
import galriro.RankZeiten.Shortcut;
import galriro.RankZeiten.SprintBonMal;
import galriro.RankZeiten.Stop;
import galriro.RankZeiten.TimeBonMal;
import galriro.RankZeiten.TimeRadiusBonMal;
import galriro.Rundfahrt;
import galriro.Trackpoint;

/**
 * Instances compare against a bare Short rider number, so a sorted collection of evaluations can
 * be searched by rundfahrtFahrerNr without building a full object.
 */
public class EAAuswertung implements Comparable<Short>, Compressable {

    /**
     * Recordings with less standard time than this, in seconds, get the fallback factors instead
     * of measured ones.
     */
    public static final long MIN_SECONDS = 120;
    /**
     * Metres. Below this the recording counts as too short, and above it the value also serves as
     * the weight of the MIN_SPEED / MIN_FACTOR prior in the blended averages.
     */
    public static final int MIN_DIST = 1000;
    /**
     * Floors for avgSpeed and factor. They are also the prior values that initFactors blends with
     * the measured ratios.
     */
    public static final double MIN_SPEED = 0.5, MIN_FACTOR = 0.5;
    /**
     * Half-width, in seconds, of the moving speed average used for overspeed, so the statistics
     * window holds 2 * 5 + 1 = 11 per-second samples.
     */
    public static final int OVERSPEED_MOVING_AVG_WINDOW = 5;
    /**
     * Metres around an event point within which trackpoints count as standing time. The 200.0 used
     * in the deductions equals 2 * MAX_RADIUS.
     */
    public static final int MAX_RADIUS = 100;

    /**
     * These defaults stay in place when the constructor returns early on an e-mail mismatch, so
     * rundfahrtFahrerNr == -1 marks an empty evaluation.
     */
    public String eMail = "";
    public short rundfahrtFahrerNr = -1;
    public long timestamp = -1;

    /**
     * Both values are set only by initFactors. factor above 1 means the rider was faster than the
     * standard time.
     */
    public double avgSpeed = 0, factor = 0;
    /**
     * Three values. In the too-short case they are {0, MIN_FACTOR, MIN_FACTOR}, and otherwise they
     * come from Trackpoint.getVariancedFactorIntervall.
     */
    public double[] variancedMinMaxAvgFactor = new double[3]; //Mindest + Höchstfaktor
    /**
     * Each value is the share of counted standard time whose waypoints were matched within 20 m,
     * 50 m and 200 m, and matched at all. Because the tests are nested, the four values never
     * decrease from index 0 to index 3.
     */
    public double[] abgefahren = new double[4]; //20m 50m 200m und alle

    //Boni und Mali
    public ArrayList<Stop> stopsBoni = new ArrayList<>();
    /**
     * No method here adds to timeBonMals, bergBonMals or sprintBonMals; decompress restores them.
     * timeRadiusBonMals entries are only updated in place by reInitRadiusBoni.
     */
    public ArrayList<Panne> pannenBoni = new ArrayList<>();
    public ArrayList<galriro.RankZeiten.Shortcut> shortcutMali = new ArrayList<>();
    public ArrayList<galriro.RankZeiten.Overspeed> overspeedMali = new ArrayList<>();
    public ArrayList<TimeBonMal> timeBonMals = new ArrayList<>();
    public ArrayList<TimeRadiusBonMal> timeRadiusBonMals = new ArrayList<>();
    public ArrayList<galriro.RankZeiten.BergBonMal> bergBonMals = new ArrayList<>();
    public ArrayList<galriro.RankZeiten.SprintBonMal> sprintBonMals = new ArrayList<>();

    /**
     * Leaves every field at its default. decompress uses it before filling the fields from the
     * string.
     */
    public EAAuswertung() {

    }

    public EAAuswertung(EtappenAufzeichnung etappenAufzeichnung, Etappe etappe, Etappe fullEtappe, Fahrer fahrer) {
        // A recording belonging to a different rider yields an evaluation with default fields and
        // no bonuses or penalties.
        if (!etappenAufzeichnung.eMail.equals(fahrer.eMail)) {
            return;
        }
        eMail = fahrer.eMail;
        rundfahrtFahrerNr = fahrer.rundfahrtFahrerNr;
        timestamp = MyTime.getActTime();

        // One entry per route waypoint, holding the matched trackpoint index, or -1 when the
        // waypoint was not matched. The loops below test for -1 this way.
        int[] filledWptpIndices = getRightFilledIndices(etappenAufzeichnung, etappe, fullEtappe);

        // Order matters: factor must be set before initShortcuts and reInitRadiusBoni read it.
        initFactors(etappe, fullEtappe, etappenAufzeichnung, filledWptpIndices);//avgSpeed,factor, vminMinMaxavg
        initAbgefahren(etappe, fullEtappe, etappenAufzeichnung, filledWptpIndices);
        initShortcuts(etappe, fullEtappe, etappenAufzeichnung, filledWptpIndices);
        reInitOverspeeds(etappe, fullEtappe, etappenAufzeichnung, filledWptpIndices);
        reInitRadiusBoni(etappe, fullEtappe, etappenAufzeichnung, filledWptpIndices);
    }

    @Override
    public String compress() {
        // The argument order is the serialization layout. decompress reads index 0 to 14 in
        // exactly this order, so any new field must be appended to both methods.
        return Compressor.compressStrings(eMail, rundfahrtFahrerNr + "", timestamp + "", avgSpeed + "", factor + ""
                , Compressor.compressDoubleArray(variancedMinMaxAvgFactor), Compressor.compressDoubleArray(abgefahren),
                Compressor.compressCompressablesArrayList(stopsBoni),
                Compressor.compressCompressablesArrayList(pannenBoni),
                Compressor.compressCompressablesArrayList(shortcutMali),
                Compressor.compressCompressablesArrayList(overspeedMali),
                Compressor.compressCompressablesArrayList(timeBonMals),
                Compressor.compressCompressablesArrayList(timeRadiusBonMals),
                Compressor.compressCompressablesArrayList(bergBonMals),
                Compressor.compressCompressablesArrayList(sprintBonMals)
        );
    }

    @Override
    public EAAuswertung decompress(String compressed) {
        // Returns a new object and leaves this one untouched. A malformed string throws from the
        // parse calls or from the array indexing.
        EAAuswertung eaAuswertung = new EAAuswertung();
        String[] strings = Compressor.decompressStrings(compressed);
        eaAuswertung.eMail = strings[0];
        eaAuswertung.rundfahrtFahrerNr = Short.parseShort(strings[1]);
        eaAuswertung.timestamp = Long.parseLong(strings[2]);
        eaAuswertung.avgSpeed = Double.parseDouble(strings[3]);
        eaAuswertung.factor = Double.parseDouble(strings[4]);
        eaAuswertung.variancedMinMaxAvgFactor = Compressor.decompressDoubleArray(strings[5]);
        eaAuswertung.abgefahren = Compressor.decompressDoubleArray(strings[6]);
        eaAuswertung.stopsBoni = Compressor.decompressCompressablesArrayList(Stop.class, strings[7]);
        eaAuswertung.pannenBoni = Compressor.decompressCompressablesArrayList(Panne.class, strings[8]);
        eaAuswertung.shortcutMali = Compressor.decompressCompressablesArrayList(galriro.RankZeiten.Shortcut.class, strings[9]);
        eaAuswertung.overspeedMali = Compressor.decompressCompressablesArrayList(galriro.RankZeiten.Overspeed.class, strings[10]);
        eaAuswertung.timeBonMals = Compressor.decompressCompressablesArrayList(TimeBonMal.class, strings[11]);
        eaAuswertung.timeRadiusBonMals = Compressor.decompressCompressablesArrayList(TimeRadiusBonMal.class, strings[12]);
        eaAuswertung.bergBonMals = Compressor.decompressCompressablesArrayList(galriro.RankZeiten.BergBonMal.class, strings[13]);
        eaAuswertung.sprintBonMals = Compressor.decompressCompressablesArrayList(galriro.RankZeiten.SprintBonMal.class, strings[14]);
        return eaAuswertung;
    }

    @Override
    public int compareTo(Short another) {
        return Short.compare(rundfahrtFahrerNr, another);
    }

    private void initFactors(final Etappe etappe, final Etappe fullEtappe,
                             EtappenAufzeichnung etappenAufzeichnung, final int[] filledWptpIndices) {
        // endTP is the trackpoint matched to the furthest reached waypoint of the full stage. The
        // loop then walks back from the stage start waypoint to the nearest matched waypoint,
        // which requires a matched waypoint at or before oswp.
        int endTP = filledWptpIndices[etappenAufzeichnung.getMaxWP(fullEtappe)];
        int tmp = etappe.oswp;
        while (filledWptpIndices[tmp] == -1) {
            tmp--;
        }
        int startTP = filledWptpIndices[tmp];

        double tpDist = Koordinate.getDist(etappenAufzeichnung.getTrackpoints(), startTP, endTP);
        double realTPTime = Trackpoint.getTimeDiff(etappenAufzeichnung.getTrackpoints(), startTP, endTP);
        double stdTPTime = Koordinate.getSecondsByStandard(etappenAufzeichnung.getTrackpoints(), startTP, endTP);

        if (tpDist < MIN_DIST || stdTPTime < MIN_SECONDS) {
            avgSpeed = MIN_SPEED;
            factor = MIN_FACTOR;
            variancedMinMaxAvgFactor = new double[]{0, MIN_FACTOR, MIN_FACTOR};
        } else {
            // This is a distance-weighted blend of the measured speed with MIN_SPEED at weight
            // MIN_DIST. For example, with 3000 m in 600 s: (3000*3000/600 + 1000*0.5) / 4000 =
            // 3.875 m/s instead of the raw 5.
            avgSpeed = Math.max(MIN_SPEED, (tpDist * tpDist / realTPTime + MIN_DIST * MIN_SPEED) / (tpDist + MIN_DIST));
            // The same blend is applied to the ratio of standard time to real time. For example,
            // with 900 s standard, 600 s real and 3000 m: (1.5*3000 + 500) / 4000 = 1.25.
            factor = Math.max(MIN_FACTOR, (stdTPTime / realTPTime * tpDist + MIN_DIST * MIN_FACTOR) / (tpDist + MIN_DIST));
            variancedMinMaxAvgFactor = Trackpoint.getVariancedFactorIntervall(etappenAufzeichnung.getTrackpoints(), startTP, endTP);
        }
    }


    private void initAbgefahren(final Etappe etappe, final Etappe fullEtappe,
                                final EtappenAufzeichnung etappenAufzeichnung, final int[] filledWptpIndices) {

        // cumTimes[i] is the standard seconds from waypoint 0 to waypoint i along the full route,
        // with cumTimes[0] = 0.
        double[] cumTimes = new double[filledWptpIndices.length];

        //Calc cumTimes
        for (int i = 1; i < cumTimes.length; i++) {
            cumTimes[i] = cumTimes[i - 1] + Trackpoint.getSecondsByStandard(fullEtappe.waypoints, i - 1, i);
        }

        // Each matched waypoint is credited half the standard time to each neighbour; the first
        // waypoint gets only the forward half. For example, with cumTimes 0,10,30,60 and oswp 0:
        // waypoint 0 adds 5, waypoint 1 adds 15 and waypoint 2 adds 25.
        for (int i = etappe.oswp; i < etappe.lastWPToCount; i++) {
            if (filledWptpIndices[i] != -1) {
                double add;
                if (i == etappe.oswp) {
                    add = (cumTimes[i + 1] - cumTimes[i]) / 2.0;
                } else if (i == etappe.lastWPToCount) {
                    add = (cumTimes[i] - cumTimes[i - 1]) / 2.0;
                } else {
                    add = (cumTimes[i + 1] - cumTimes[i - 1]) / 2.0;
                }

                // Distance from the waypoint to its matched trackpoint, truncated to whole metres
                // before the threshold tests.
                int dist = (int) fullEtappe.waypoints.get(i).getDist(etappenAufzeichnung.getTrackpoints().get(filledWptpIndices[i]));

                if (dist < 20) {
                    abgefahren[0] += add;
                }
                if (dist < 50) {
                    abgefahren[1] += add;
                }
                if (dist < 200) {
                    abgefahren[2] += add;
                }
                abgefahren[3] += add;
            }
        }
        // Turns the summed seconds into shares of the counted stretch's standard time.
        double gesStdTime = Koordinate.getSecondsByStandard(fullEtappe.waypoints, etappe.oswp, etappe.lastWPToCount);
        for (int i = 0; i < abgefahren.length; i++) {
            abgefahren[i] = abgefahren[i] / gesStdTime;
        }
    }

    private void initShortcuts(final Etappe etappe, final Etappe fullEtappe,
                               final EtappenAufzeichnung etappenAufzeichnung, final int[] filledWptpIndices) {
        // Walks backwards from the waypoint before the furthest reached one. Each run of unmatched
        // waypoints becomes one Shortcut, spanning from the matched waypoint j before the run (or
        // oswp) to the waypoint after it. For example, if 4 to 6 are unmatched and 3 is matched,
        // starting at i=6 gives j=3, the span is waypoints 3 to 7, wpIndex is 4, and the walk
        // resumes at i=2.
        int i = etappenAufzeichnung.getMaxWP(etappe) - 1;

        while (i > etappe.oswp) {
            if (filledWptpIndices[i] == -1) {
                int j = i;
                while (j > etappe.oswp && filledWptpIndices[j] == -1) {
                    j--;
                }
                double abgekuerzteMeter = Koordinate.getDist(fullEtappe.waypoints, j, i + 1);
                double stdAbgekuerzteTime = Koordinate.getSecondsByStandard(fullEtappe.waypoints, j, i + 1);

                Shortcut shortcut = new Shortcut();
                shortcut.wpIndex = j+1;
                // The route's standard time for the skipped part is converted to this rider's
                // pace. For example, 120 s / factor 1.25 = 96 s of penalty.
                shortcut.bonmal = (int) (stdAbgekuerzteTime / factor);
                shortcut.abge = (int) abgekuerzteMeter;
                shortcutMali.add(shortcut);

                i = j;
            }
            i--;
        }
    }


    public void reInitOverspeeds(final Etappe etappe, final Etappe fullEtappe,
                                 final EtappenAufzeichnung etappenAufzeichnung, final int[] filledWptpIndices) {
        // The method is public and clears its list first, so it can be rerun with a new mapping
        // without leaving duplicates.
        overspeedMali.clear();
        int currentOR = 0;
        // Each outer pass consumes one range, and possibly the following ones, and appends exactly
        // one Overspeed.
        while (currentOR < etappe.overspeedRanges.size()) { //Merge OverspeedRanges
            Etappe.OverspeedRange overspeedRange = etappe.overspeedRanges.get(currentOR);
            int startWP = overspeedRange.startWP;
            int endWP = overspeedRange.endWP;
            // The range is widened outward to the nearest recorded waypoint matches, here read
            // from the raw wptpIndices. An end beyond the route falls back to the last trackpoint.
            while (startWP > 0 && etappenAufzeichnung.wptpIndices[startWP] == -1) {
                startWP--;
            }
            while (endWP < fullEtappe.waypoints.size() && etappenAufzeichnung.wptpIndices[endWP] == -1) {
                endWP++;
            }

            int startTP = filledWptpIndices[startWP];
            int endTP;
            if (endWP < fullEtappe.waypoints.size()) {
                endTP = filledWptpIndices[endWP];
            } else {
                endTP = etappenAufzeichnung.getTrackpoints().size() - 1;
            }
            double cumTime = 0;

            currentOR++;
            // When the widened range maps to no forward stretch of trackpoints, cumTime stays 0
            // and an Overspeed with bonmal 0 is still added.
            if (startTP < endTP) {
                //Merge all overspeedRanges in between
                double minMaxSpeed = overspeedRange.maxspeed;
                // Later ranges that end inside the widened span are absorbed, and the lowest of
                // their speed limits applies to the whole span.
                while (currentOR < etappe.overspeedRanges.size() && etappe.overspeedRanges.get(currentOR).endWP <= endWP) {
                    minMaxSpeed = Math.min(etappe.overspeedRanges.get(currentOR).maxspeed, minMaxSpeed);
                    currentOR++;
                }

                // Speeds are fed as per-second samples: each segment's average speed is added once
                // per whole second of its duration, so the window of 11 values spans about 11
                // seconds.
                DescriptiveStatistics stats = new DescriptiveStatistics();
                stats.setWindowSize(2 * OVERSPEED_MOVING_AVG_WINDOW + 1);
                // Finds the first trackpoint at most 5 s before startTP, never going below index
                // 0.
                int curTP = startTP - OVERSPEED_MOVING_AVG_WINDOW;
                while (curTP < 0 || Trackpoint.getTimeDiff(etappenAufzeichnung.getTrackpoints(), curTP, startTP) > OVERSPEED_MOVING_AVG_WINDOW) {
                    curTP++;
                }

                // Pads the history with the preceding segment's speed for the seconds the window
                // still lacks before curTP.
                if (curTP > 0) {
                    int k = (int) (OVERSPEED_MOVING_AVG_WINDOW - Trackpoint.getTimeDiff(etappenAufzeichnung.getTrackpoints(), curTP, startTP));
                    while (k > 0) {
                        stats.addValue(Trackpoint.getAvgSpeed(etappenAufzeichnung.getTrackpoints(), curTP - 1, curTP));
                        k--;
                    }
                }

                // Preloads samples up to 6 s after startTP so that the first mean is centred on
                // the start second.
                while (curTP + 1 < etappenAufzeichnung.getTrackpoints().size() && Trackpoint.getTimeDiff(etappenAufzeichnung.getTrackpoints(), startTP, curTP + 1) <= OVERSPEED_MOVING_AVG_WINDOW + 1) {
                    int k = (int) Trackpoint.getTimeDiff(etappenAufzeichnung.getTrackpoints(), curTP, curTP + 1);
                    while (k > 0) {
                        stats.addValue(Trackpoint.getAvgSpeed(etappenAufzeichnung.getTrackpoints(), curTP, curTP + 1));
                        k--;
                    }
                    curTP++;
                }
                if (curTP + 1 < etappenAufzeichnung.getTrackpoints().size()) {
                    int k = (int) (OVERSPEED_MOVING_AVG_WINDOW - Trackpoint.getTimeDiff(etappenAufzeichnung.getTrackpoints(), startTP, curTP));
                    while (k > 0) {
                        stats.addValue(Trackpoint.getAvgSpeed(etappenAufzeichnung.getTrackpoints(), curTP, curTP + 1));
                        k--;
                    }
                }

                // Steps one second at a time from startTP's time to endTP's time. Each second adds
                // the excess ratio over 1 as penalty seconds. For example, a mean of 11 m/s
                // against a limit of 10 m/s for 30 s gives 0.1 * 30 = 3 s.
                long currentSecond = etappenAufzeichnung.getTrackpoints().get(startTP).getTime();
                do {
                    double ratio = stats.getMean() / minMaxSpeed;
                    if (ratio > 1) cumTime += ratio - 1;

                    currentSecond++;
                    // curTP advances at most one trackpoint per second, keeping the window ahead
                    // of the current second.
                    if (curTP + 1 < etappenAufzeichnung.getTrackpoints().size() && etappenAufzeichnung.getTrackpoints().get(curTP + 1).getTime() - currentSecond <= OVERSPEED_MOVING_AVG_WINDOW + 1) {
                        curTP++;
                    }

                    if (curTP + 1 < etappenAufzeichnung.getTrackpoints().size())
                        stats.addValue(Trackpoint.getAvgSpeed(etappenAufzeichnung.getTrackpoints(), curTP, curTP + 1));
                } while (currentSecond < etappenAufzeichnung.getTrackpoints().get(endTP).getTime());
            }

            Overspeed overspeed = new Overspeed();
            // The penalty is tied to the unwidened range start, stored one-based in the same way
            // as Shortcut.wpIndex.
            overspeed.wpIndex = overspeedRange.startWP+1;
            overspeed.bonmal = (int) cumTime;
            overspeed.activated = true;
            overspeedMali.add(overspeed);
        }
    }

    public void reInitRadiusBoni(final Etappe etappe, final Etappe fullEtappe,
                                 final EtappenAufzeichnung etappenAufzeichnung, final int[] filledWptpIndices) {
        int maxWP = etappenAufzeichnung.getMaxWP(etappe);

        // The claim marks are shared by all three loops, so a trackpoint's standing time is
        // credited only once. Time-radius entries claim first, then breakdowns, then stops.
        boolean[] isUsedAsBonus = new boolean[etappenAufzeichnung.getTrackpoints().size()];
        // This local shadows the field. It is the flat-ground standard speed at this rider's pace,
        // and 200.0 / avgSpeed is the time allowed for crossing the 200 m circle. For example, at
        // 8 m/s, 25 s is deducted, so 100 s of standing time gives a bonus of -75.
        double avgSpeed = Trackpoint.standardTempoProSteigung(0) * factor;

        for (TimeRadiusBonMal bonMal : timeRadiusBonMals) {
            int tpnr = bonMal.tpIndex;
            // Only events before the trackpoint of the last counted waypoint earn a bonus.
            if (tpnr < filledWptpIndices[etappe.lastWPToCount]) {
                int s = tpnr, e = tpnr;
                // Expands until the first trackpoint at least 100 m from the event point. The two
                // adjustments below step back inside the circle.
                while (s > 0 && etappenAufzeichnung.getTrackpoints().get(tpnr).getDist(etappenAufzeichnung.getTrackpoints().get(s)) < MAX_RADIUS) {
                    s--;
                }
                while (e < etappenAufzeichnung.getTrackpoints().size() - 1 && etappenAufzeichnung.getTrackpoints().get(tpnr).getDist(etappenAufzeichnung.getTrackpoints().get(e)) < MAX_RADIUS) {
                    e++;
                }
                //Find standing times around tpnr
                if (s < tpnr) {
                    s++;
                }
                if (e > tpnr) {
                    e--;
                }

                // Already claimed points are trimmed only from the edges of the window. If realS
                // ends above realE, the time difference is negative and Math.max turns the bonus
                // into 0.
                int realS = s;
                while (realS <= e && isUsedAsBonus[realS]) {
                    realS++;
                }

                int realE = e;
                while (realE >= s && isUsedAsBonus[realE]) {
                    realE--;
                }
                for (int i = realS; i <= realE; i++) {
                    isUsedAsBonus[i] = true;
                }

                int timeArround = (int) (etappenAufzeichnung.getTrackpoints().get(realE).getTime() - etappenAufzeichnung.getTrackpoints().get(realS).getTime());
                Log.e("Gollumss", realS + " " + realE + " " + timeArround + " 200 " + avgSpeed + " " + 200.0 / avgSpeed + " " + factor);
                bonMal.bonmal = (int) -Math.max(timeArround - 200.0 / avgSpeed, 0);
            }
        }

        pannenBoni.clear();
        // Each recorded breakdown produces a new Panne, and approval is checked only later in
        // getCumBonMals.
        for (AufzeichnungPanne aufzeichnungPanne : etappenAufzeichnung.aufzeichnungPannen) {
            int tpnr = aufzeichnungPanne.tpnr;
            if (tpnr < filledWptpIndices[etappe.lastWPToCount]) {
                int s = tpnr, e = tpnr;
                while (s > 0 && etappenAufzeichnung.getTrackpoints().get(tpnr).getDist(etappenAufzeichnung.getTrackpoints().get(s)) < MAX_RADIUS) {
                    s--;
                }
                while (e < etappenAufzeichnung.getTrackpoints().size() - 1 && etappenAufzeichnung.getTrackpoints().get(tpnr).getDist(etappenAufzeichnung.getTrackpoints().get(e)) < MAX_RADIUS) {
                    e++;
                }
                //Find standing times around tpnr
                if (s < tpnr) {
                    s++;
                }
                if (e > tpnr) {
                    e--;
                }

                int realS = s;
                while (realS <= e && isUsedAsBonus[realS]) {
                    realS++;
                }

                int realE = e;
                while (realE >= s && isUsedAsBonus[realE]) {
                    realE--;
                }
                for (int i = realS; i <= realE; i++) {
                    isUsedAsBonus[i] = true;
                }

                int timeArround = (int) (etappenAufzeichnung.getTrackpoints().get(realE).getTime() - etappenAufzeichnung.getTrackpoints().get(realS).getTime());

                Panne subPanne = new Panne();

                int i = 0;
                // The breakdown is assigned to the first waypoint below maxWP whose matched
                // trackpoint lies after tpnr. Unmatched waypoints hold -1 and are therefore passed
                // over.
                while (i < maxWP && filledWptpIndices[i] <= tpnr) {
                    i++;
                }
                subPanne.wpIndex = i;
                subPanne.bonmal = (int) -Math.max(timeArround - 200.0 / avgSpeed, 0);
                subPanne.proof = aufzeichnungPanne.proof;
                pannenBoni.add(subPanne);
            }
        }

        stopsBoni.clear();

        // Only pointpoints of type "Stop" qualify, and only when their matched trackpoint lies
        // within 100 m of the waypoint. Here the circle is centred on the waypoint, not on the
        // trackpoint.
        for (Pointpoint pointpoint : etappe.pointpoints) {
            int tpnr = filledWptpIndices[pointpoint.wp];
            //Find nearest trackpoints
            if (pointpoint.type.equals("Stop") && tpnr != -1 &&
                    etappenAufzeichnung.getTrackpoints().get(tpnr).getDist(fullEtappe.waypoints.get(pointpoint.wp)) < MAX_RADIUS) {
                //Find 100 m around
                int s = tpnr, e = tpnr;
                while (s > 0 && fullEtappe.waypoints.get(pointpoint.wp).getDist(etappenAufzeichnung.getTrackpoints().get(s)) < MAX_RADIUS) {
                    s--;
                }
                while (e < etappenAufzeichnung.getTrackpoints().size() - 1 && fullEtappe.waypoints.get(pointpoint.wp).getDist(etappenAufzeichnung.getTrackpoints().get(e)) < MAX_RADIUS) {
                    e++;
                }
                //Find standing times around tpnr
                if (s < tpnr) {
                    s++;
                }
                if (e > tpnr) {
                    e--;
                }

                int realS = s;
                while (realS <= e && isUsedAsBonus[realS]) {
                    realS++;
                }

                int realE = e;
                while (realE >= s && isUsedAsBonus[realE]) {
                    realE--;
                }
                for (int i = realS; i <= realE; i++) {
                    isUsedAsBonus[i] = true;
                }

                //realS bis realE Standzeit
                int timeArround = (int) (etappenAufzeichnung.getTrackpoints().get(realE).getTime() - etappenAufzeichnung.getTrackpoints().get(realS).getTime());

                // kategorie gives the cap in minutes, and "∞" means no cap. For example, "5" caps
                // the bonus at 300 s; any other non-numeric value throws NumberFormatException.
                int maxTime = Integer.MAX_VALUE;
                if (!pointpoint.kategorie.equals("∞")) {
                    maxTime = Integer.parseInt(pointpoint.kategorie) * 60;
                }

                Stop stop = new Stop();
                stop.wpIndex = pointpoint.wp;
                stop.bonmal = (int) -Math.min(Math.max(timeArround - 200.0 / avgSpeed, 0), maxTime);
                stopsBoni.add(stop);
            }
        }
    }

    /**
     * Keeps the waypoint-to-trackpoint mapping in one place, so the constructor and callers of the
     * public reInit methods use the same flags.
     */
    public int[] getRightFilledIndices(final EtappenAufzeichnung etappenAufzeichnung, final Etappe etappe, final Etappe fullEtappe) {
        //get the right Trackpoints/Waypoint mapping
        return etappenAufzeichnung.fillWpTpIndices(etappe, fullEtappe, true, true, false, false);
    }

    /**
     * Returns one slot per ranking waypoint. An item goes to slot k-1 for the first ranking k,
     * counting from 1, whose waypoint number is at least its wpIndex. Items past every ranking are
     * dropped, except time bonuses, which go to the last slot.
     */
    public int[] getCumBonMals(Rundfahrt rundfahrt, Etappe etappe) {
        int[] cumBonMals = new int[etappe.wpRankings.size()];

        //Stops
        for (Stop stop : stopsBoni) {
            // Depending on the round-trip settings for ZF and non-ZF stages, stop, breakdown and
            // radius bonuses go only into the last slot. The per-waypoint loop never reaches that
            // slot, since k-1 is at most size-2.
            if ((etappe.isZF() && rundfahrt.stopPanneNurGes) || (!etappe.isZF() && rundfahrt.stopPanneNurGesZF)) {
                cumBonMals[cumBonMals.length - 1] += stop.bonmal;
            } else {
                for (int k = 1; k < etappe.wpRankings.size(); k++) {
                    if (etappe.wpRankings.get(k).getWpnr() >= stop.wpIndex) {
                        cumBonMals[k - 1] += stop.bonmal;
                        break;
                    }
                }
            }
        }

        //Pannen
        for (Panne panne : pannenBoni) {
            if (panne.approved) {
                if ((etappe.isZF() && rundfahrt.stopPanneNurGes) || (!etappe.isZF() && rundfahrt.stopPanneNurGesZF)) {
                    cumBonMals[cumBonMals.length - 1] += panne.bonmal;
                } else {
                    for (int k = 1; k < etappe.wpRankings.size(); k++) {
                        if (etappe.wpRankings.get(k).getWpnr() >= panne.wpIndex) {
                            cumBonMals[k - 1] += panne.bonmal;
                            break;
                        }
                    }
                }
            }
        }

        //TimeBonMals
        for (BonMal bonMal : timeBonMals) {
            Log.e("Gollum", "Tmie " + bonMal.grund + " " + bonMal.bonmal);
            boolean used = false;
            for (int k = 1; k < etappe.wpRankings.size(); k++) {
                if (etappe.wpRankings.get(k).getWpnr() >= bonMal.wpIndex) {
                    cumBonMals[k - 1] += bonMal.bonmal;
                    used = true;
                    break;
                }
            }
            if (!used) {
                cumBonMals[cumBonMals.length - 1] += bonMal.bonmal;
            }
        }

        //TimeRadiusBonMals
        for (BonMal bonMal : timeRadiusBonMals) {
            if ((etappe.isZF() && rundfahrt.stopPanneNurGes) || (!etappe.isZF() && rundfahrt.stopPanneNurGesZF)) {
                cumBonMals[cumBonMals.length - 1] += bonMal.bonmal;
            } else {
                for (int k = 1; k < etappe.wpRankings.size(); k++) {
                    if (etappe.wpRankings.get(k).getWpnr() >= bonMal.wpIndex) {
                        cumBonMals[k - 1] += bonMal.bonmal;
                        break;
                    }
                }
            }
        }

        //Shortcuts
        for (Shortcut shortcut : shortcutMali) {
            if (shortcut.activated) {
                for (int k = 1; k < etappe.wpRankings.size(); k++) {
                    if (etappe.wpRankings.get(k).getWpnr() >= shortcut.wpIndex) {
                        // The factor string is parsed on every use, and the compound += truncates
                        // the product. For example, 96 * 1.5 adds 144.
                        cumBonMals[k - 1] += shortcut.bonmal * Double.parseDouble(rundfahrt.abkuerzFactor);
                        break;
                    }
                }
            }
        }

        //Ueberspeeds
        for (Overspeed overspeed : overspeedMali) {
            if (overspeed.activated) {
                for (int k = 1; k < etappe.wpRankings.size(); k++) {
                    if (etappe.wpRankings.get(k).getWpnr() >= overspeed.wpIndex) {
                        cumBonMals[k - 1] += overspeed.bonmal * Double.parseDouble(rundfahrt.overspeedFactor);
                        break;
                    }
                }
            }
        }

        Log.e("Gollumkkk", "CumBM1: " + etappe.osOrtsname + " " + eMail + " " + Arrays.toString(cumBonMals));
        // Turns the per-slot amounts into running totals. For example, [10, -5, 0] becomes [10, 5,
        // 5], and the last slot holds the stage total.
        for (int k = 1; k < cumBonMals.length; k++) {
            cumBonMals[k] += cumBonMals[k - 1];
        }
        Log.e("Gollumkkk", "CumBM2: " + etappe.osOrtsname + " " + eMail + " " + Arrays.toString(cumBonMals));

        return cumBonMals;
    }
}
