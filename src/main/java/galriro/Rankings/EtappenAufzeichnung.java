/*
 * Holds one rider's recording of a stage (trackpoints, a per-waypoint table of matched trackpoint
 * indices and breakdowns) and serializes it as five compressed strings. The timing methods first
 * turn the sparse index table into a filled one, either by copying neighbouring entries or by
 * matching standard riding times along waypoints and trackpoints. They then read each waypoint's
 * trackpoint time together with a capped distance correction in seconds. Rankings pick rows from
 * that table by waypoint number. Recordings are matched to riders by comparing their
 * rundfahrtFahrerNr.
 */
package galriro.Rankings;

import io.read_write.Compressable;
import io.read_write.Compressor;
import io.read_write.NumberArrayCompressor;

import java.util.ArrayList;
import java.util.Arrays;

import galriro.Aufzeichnung;
import galriro.AufzeichnungPanne;
import galriro.Etappe;
import galriro.Fahrer;
import galriro.Koordinate;
import galriro.Trackpoint;
import galriro.Waypoint;

public class EtappenAufzeichnung implements Comparable<Short>, Compressable {

    public EtappenAufzeichnung() {

    }

    /**
     * The recording's lists and index array are assigned by reference, so later changes through
     * either object show in both.
     */
    public EtappenAufzeichnung(Aufzeichnung aufzeichnung, Fahrer fahrer) {
        this.rundfahrtFahrerNr = fahrer.rundfahrtFahrerNr;
        this.eMail = fahrer.eMail;
        this.trackpoints = aufzeichnung.trackpoints;
        this.wptpIndices = aufzeichnung.wptpIndices;
        this.aufzeichnungPannen = aufzeichnung.aufzeichnungPannen;
    }

    /*
    compressable
     */

    public String eMail = "";
    /**
     * Stays -1 until set by the constructor or decompress; compareTo orders by this number.
     */
    public short rundfahrtFahrerNr = -1;

    private ArrayList<Trackpoint> trackpoints = new ArrayList<>();
    /**
     * Entry n is the trackpoint index matched to waypoint n, or -1 when none was matched; the fill
     * methods read it up to etappe.lastWPToCount, so it must be at least that long.
     */
    int[] wptpIndices = new int[0];

    public final ArrayList<Trackpoint> getTrackpoints() {
        return trackpoints;
    }

    public final int[] getWptpIndices() {
        return wptpIndices;
    }

    public ArrayList<AufzeichnungPanne> aufzeichnungPannen = new ArrayList<>();



    @Override
    public String compress() {
        // The five parts are written in a fixed order that decompress reads back by position, so
        // both must change together.
        return Compressor.compressStrings(
                eMail,
                "" + rundfahrtFahrerNr,
                Compressor.compressTrackpoints(trackpoints),
                NumberArrayCompressor.compressIntArray(NumberArrayCompressor.orderedCT(2), wptpIndices),
                Compressor.compressCompressablesArrayList(aufzeichnungPannen));
    }

    @Override
    public EtappenAufzeichnung decompress(String compressedData) {
        // Returns a fresh object and leaves the receiver untouched, so it can be called on an
        // empty instance.
        EtappenAufzeichnung etappenAufzeichnung = new EtappenAufzeichnung();
        String[] data = Compressor.decompressStrings(compressedData);
        etappenAufzeichnung.eMail = data[0];
        etappenAufzeichnung.rundfahrtFahrerNr = Short.parseShort(data[1]);
        etappenAufzeichnung.trackpoints = Compressor.decompressTrackpoints(data[2]);
        etappenAufzeichnung.wptpIndices = NumberArrayCompressor.decompressIntArray(data[3]);
        etappenAufzeichnung.aufzeichnungPannen = Compressor.decompressCompressablesArrayList(AufzeichnungPanne.class, data[4]);
        return etappenAufzeichnung;
    }

    @Override
    public int compareTo(Short pRFN) {
        // A null argument throws when it is unboxed.
        return Short.compare(rundfahrtFahrerNr, pRFN);
    }


    /*
    time getter
     */


    public long[][] getAllTimesInklDist(Etappe etappe, Etappe fullEtappe, EAAuswertung eaAuswertung) {
        // Gaps are filled in the start section, by standard-time matching and by copying later
        // indices, but nothing is extrapolated past the last recorded waypoint.
        int[] filledWptpIndices = fillWpTpIndices(etappe, fullEtappe, trackpoints, wptpIndices, true, true, false, true);

        final int firstIndex = 0;

        final ArrayList<Waypoint> waypoints = fullEtappe.waypoints;
        final int lastIndex = fullEtappe.waypoints.size() - 1;
        double[] preciseWpAlts = Koordinate.getPreciserAlts(waypoints, firstIndex, lastIndex);

        // Column 0 is the trackpoint time and column 1 the correction; rows stay -1 for waypoints
        // that still have no trackpoint after filling.
        final long[][] ret = new long[fullEtappe.waypoints.size()][2];

        for (long[] row : ret) {
            Arrays.fill(row, -1);
        }

        for (int wpnr = 0; wpnr < fullEtappe.waypoints.size(); wpnr++) {
            if (filledWptpIndices[wpnr] != -1) {
                final Trackpoint tp = trackpoints.get(filledWptpIndices[wpnr]);

                double steigung = Koordinate.getSteigung(fullEtappe.waypoints, preciseWpAlts, firstIndex, wpnr);
                double speed = Trackpoint.standardTempoProSteigung(steigung) * eaAuswertung.factor;

                // Finds the first later waypoint at least 25 away, so the reference point is built
                // along a leg of usable length.
                int index = wpnr + 1;
                while (index < fullEtappe.waypoints.size() && fullEtappe.waypoints.get(wpnr).getDist(fullEtappe.waypoints.get(index)) < 25) {
                    index++;
                }

                double dist;
                // With no such waypoint, the plain distance from the waypoint to the trackpoint is
                // used.
                if (index == fullEtappe.waypoints.size()) {
                    dist = fullEtappe.waypoints.get(wpnr).getDist(tp);
                } else {
                    // Otherwise a point 50 along the way toward that waypoint is taken and 50 is
                    // subtracted. For example, with the waypoints 200 apart the fraction is 0.25,
                    // and a trackpoint lying on the waypoint gives 50 - 50 = 0.
                    Koordinate refKoo = Koordinate.intermediatePoint(fullEtappe.waypoints.get(wpnr), fullEtappe.waypoints.get(index), 50d / fullEtappe.waypoints.get(wpnr).getDist(fullEtappe.waypoints.get(index)));
                    dist = refKoo.getDist(tp) - 50;
                }
                ret[wpnr][firstIndex] = tp.getTime();
                // The distance is divided by the slope-based standard speed scaled by
                // eaAuswertung.factor, rounded by adding 0.5 before the cast, and capped at 30;
                // e.g. 100 at speed 8 gives 12.5 + 0.5, which becomes 13.
                ret[wpnr][1] = Math.min((long)(dist / speed + 0.5d), 30);
            }
        }

        return ret;
    }

    public long[][] getWPRankingTimes(Etappe etappe, Etappe fullEtappe, EAAuswertung eaAuswertung) {
        long[][] times = getAllTimesInklDist(etappe, fullEtappe, eaAuswertung);

        long[][] ret = new long[etappe.wpRankings.size()][2];
        for (int k = 0; k < ret.length; k++) {
            // Rows are shared with the table from getAllTimesInklDist rather than copied, one per
            // ranked waypoint in wpRankings order.
            ret[k] = times[etappe.wpRankings.get(k).getWpnr()];
        }
        return ret;
    }


    /**
     * Walks back from etappe.lastWPToCount to the last waypoint with a matched trackpoint,
     * returning 0 when none before it has one.
     */
    public int getMaxWP(Etappe etappe) {
        int maxWP = etappe.lastWPToCount;
        while(maxWP > 0 && wptpIndices[maxWP] == -1)
            maxWP--;
        return maxWP;
    }


    public int[] fillWpTpIndices(Etappe etappe, Etappe fullEtappe, boolean os, boolean std, boolean max, boolean round) {
        return fillWpTpIndices(etappe, fullEtappe, trackpoints, wptpIndices, os, std, max, round);
    }


    /**
     * Returns a filled copy of baseWpTpIndices. Each flag enables one step; the steps run in the
     * order os, std, max, round, and each sees the results of the earlier ones.
     */
    public static int[] fillWpTpIndices(Etappe etappe, Etappe fullEtappe, ArrayList<? extends Trackpoint> trackpoints, int[] baseWpTpIndices, boolean os, boolean std, boolean max, boolean round) {

        int maxWP = etappe.lastWPToCount;
        while(maxWP > 0 && baseWpTpIndices[maxWP] == -1)
            maxWP--;

        int[] filledWpTpIndices = new int[baseWpTpIndices.length];
        // The copy keeps the caller's array unchanged by the filling below.
        System.arraycopy(baseWpTpIndices, 0, filledWpTpIndices, 0, baseWpTpIndices.length);

        double[] preciserAltsWP = Koordinate.getPreciserAlts(fullEtappe.waypoints, 0, fullEtappe.waypoints.size() - 1);
        double[] preciserAltsTP = Koordinate.getPreciserAlts(trackpoints, 0, trackpoints.size() - 1);

        // Forward-fills the start section: waypoints 1 to etappe.oswp take the previous waypoint's
        // index when they are unmatched.
        if (os) {
            for (int i = 0; i < etappe.oswp; i++) {
                if (filledWpTpIndices[i + 1] == -1)
                    filledWpTpIndices[i + 1] = filledWpTpIndices[i];
            }
        }

        // Walks down from just below maxWP, skipping matched waypoints and stopping above the
        // start section.
        if (std) {
            for (int highWP = maxWP - 1; highWP > etappe.oswp; highWP--)
                if (filledWpTpIndices[highWP] == -1) {
                    double wpTimeSum = 0;
                    double tpTimeSum = 0;
                    int wpnr;
                    // Matching starts one trackpoint before that of the next matched waypoint and
                    // moves backwards.
                    int tpnr = filledWpTpIndices[highWP + 1] - 1;

                    int lowWP = highWP - 1;
                    while (lowWP > etappe.oswp && filledWpTpIndices[lowWP] == -1)
                        lowWP--;

                    // lowTP bounds the backward search at the trackpoint of the nearest matched
                    // waypoint below the gap.
                    int lowTP = filledWpTpIndices[lowWP];

                    for (wpnr = highWP; wpnr > etappe.oswp && filledWpTpIndices[wpnr] == -1; wpnr--) {
                        // The standard seconds of each unmatched waypoint's leg are added, then
                        // trackpoints are stepped back until their standard seconds catch up. For
                        // example, a 60 s leg with 25 s trackpoint legs takes three steps, and the
                        // waypoint gets tpnr + 1, two below the starting tpnr.
                        wpTimeSum += Trackpoint.getSecondsByStandard(fullEtappe.waypoints, preciserAltsWP, 0, wpnr, wpnr + 1);
                        while (tpnr > lowTP && tpTimeSum < wpTimeSum) {
                            tpTimeSum += Trackpoint.getSecondsByStandard(trackpoints, preciserAltsTP, 0, tpnr, tpnr + 1);
                            tpnr--;
                        }
                        filledWpTpIndices[wpnr] = tpnr + 1;

                        // Stops once the search reaches lowTP, leaving any lower waypoints of this
                        // gap unmatched for the round step.
                        if(tpnr <= lowTP)
                            break;
                    }
                    // Resumes below the gap; the loop's decrement then moves past lowWP.
                    highWP = lowWP;
                }
        }

        // Extrapolates forward from the last matched waypoint up to lastWPToCount with the same
        // standard-time matching, stopping when trackpoints run out.
        if (max) {
            int tpnr = filledWpTpIndices[maxWP];
            double wpTimeSum = 0;
            double tpTimeSum = 0;
            for (int wpnr = maxWP + 1; wpnr <= etappe.lastWPToCount && tpnr + 1 < trackpoints.size(); wpnr++) {
                wpTimeSum += Trackpoint.getSecondsByStandard(fullEtappe.waypoints, preciserAltsWP, 0, wpnr - 1, wpnr);
                while (tpnr + 1 < trackpoints.size() && tpTimeSum < wpTimeSum) {
                    tpnr++;
                    tpTimeSum += Trackpoint.getSecondsByStandard(trackpoints, preciserAltsTP, 0, tpnr - 1, tpnr);
                }

                if (tpnr < trackpoints.size())
                    filledWpTpIndices[wpnr] = tpnr;
            }
        }

        // Fills the remaining gaps above the start section backwards, so an unmatched waypoint
        // takes the next waypoint's index; the last entry is never changed.
        if(round) {
            for (int i = filledWpTpIndices.length - 2; i > etappe.oswp; i--) {
                if (filledWpTpIndices[i] == -1)
                    filledWpTpIndices[i] = filledWpTpIndices[i + 1];
            }
        }
        return filledWpTpIndices;
    }

}
