/*
 * Summarises a whole recorded track: total time, time and average speed without pauses, speed and
 * pace figures, and per-slope distances, times and speed factors. The list constructor computes
 * every figure once over the full point range. The no-argument constructor and decompress restore
 * those figures from a ten-part string written by compress. The slope arrays use 81 slots, and the
 * derived getters combine the stored arrays on each call.
 */
package galriro;

import io.read_write.Compressable;
import io.read_write.Compressor;
import io.read_write.NumberArrayCompressor;

import java.util.ArrayList;

public class TrackInformation implements Compressable {

    /**
     * The first point's time and the track's total duration, with and without pauses, as reported
     * by Trackpoint.
     */
    private long firstTPTime = 0, time = 0, timeOhnePausen = 0;

    private double avgTempoOhnePausen = 0;

    private double[] variancedMinMaxAvgTempo = new double[0];
    private double[] paceProZehntelOhnePausen = new double[0];

    /**
     * Slot i stands for slope (i - 40) / 100, so slot 0 is -40%, slot 40 is flat and slot 45 is
     * +5%.
     */
    private double[] distsProSteigung = new double[0];       //für jede Steigung im Bereich [-40%, +40%] zurückgelegte Distanz
    private double[] distsProSteigungOhnePausen = new double[0];
    private long[] timesProSteigungOhnePausen = new long[0];
    private double[] variancedMinMaxAvgFactor = new double[0];

    public TrackInformation() {

    }

    /**
     * The list must not be empty, because get(0) is read first; every statistic covers index 0
     * through size - 1.
     */
    public TrackInformation(ArrayList<? extends Trackpoint> trackpoints) {
        firstTPTime = trackpoints.get(0).getTime();
        time = Trackpoint.getTimeDiff(trackpoints, 0, trackpoints.size()-1);

        timeOhnePausen = Trackpoint.getTimeOhnePausen(trackpoints, 0, trackpoints.size()-1);
        avgTempoOhnePausen = Trackpoint.getAvgSpeedOhnePausen(trackpoints, 0, trackpoints.size()-1);

        variancedMinMaxAvgTempo = Trackpoint.getVariancedSpeedIntervall(trackpoints, 0, trackpoints.size()-1);
        paceProZehntelOhnePausen = Trackpoint.getPaceProZehntelOhnePausen(trackpoints, 0, trackpoints.size()-1);

        distsProSteigung = Koordinate.getDistsOfSteigung(trackpoints, 0, trackpoints.size()-1);
        distsProSteigungOhnePausen = Trackpoint.getDistsOfSteigungOhnePausen(trackpoints, 0, trackpoints.size()-1);
        timesProSteigungOhnePausen = Trackpoint.getTimesOfSteigungOhnePausen(trackpoints, 0, trackpoints.size()-1);
        variancedMinMaxAvgFactor = Trackpoint.getVariancedFactorIntervall(trackpoints, 0, trackpoints.size()-1);
    }

    /**
     * Indices 0 to 9 must match the order in compress; index 8 is read with NumberArrayCompressor
     * because the times are longs, and the other arrays are doubles.
     */
    public TrackInformation decompress(String compressedData)
    {
        String[] data = Compressor.decompressStrings(compressedData);
        TrackInformation trackInformation = new TrackInformation();

        trackInformation.firstTPTime = Long.parseLong(data[0]);
        trackInformation.time = Long.parseLong(data[1]);
        trackInformation.timeOhnePausen = Long.parseLong(data[2]);

        trackInformation.avgTempoOhnePausen = Double.parseDouble(data[3]);

        trackInformation.variancedMinMaxAvgTempo = Compressor.decompressDoubleArray(data[4]);
        trackInformation.paceProZehntelOhnePausen = Compressor.decompressDoubleArray(data[5]);

        trackInformation.distsProSteigung = Compressor.decompressDoubleArray(data[6]);
        trackInformation.distsProSteigungOhnePausen = Compressor.decompressDoubleArray(data[7]);
        trackInformation.timesProSteigungOhnePausen = NumberArrayCompressor.decompressLongArray(data[8]);
        trackInformation.variancedMinMaxAvgFactor = Compressor.decompressDoubleArray(data[9]);

        return trackInformation;
    }

    /**
     * The field order here defines the stored layout; adding or reordering a field requires the
     * same change in decompress.
     */
    public String compress()
    {
        return Compressor.compressStrings("" + firstTPTime, "" + time, "" + timeOhnePausen,
                                          "" + avgTempoOhnePausen, Compressor.compressDoubleArray(variancedMinMaxAvgTempo),
                                          Compressor.compressDoubleArray(paceProZehntelOhnePausen), Compressor.compressDoubleArray(distsProSteigung),
                                          Compressor.compressDoubleArray(distsProSteigungOhnePausen), NumberArrayCompressor.compressLongArray(NumberArrayCompressor.defaultCT(), timesProSteigungOhnePausen),
                                          Compressor.compressDoubleArray(variancedMinMaxAvgFactor));
    }

    public long getFirstTPTime() {
        return firstTPTime;
    }

    public long getTime() {
        return time;
    }

    public long getTimeOhnePausen() {
        return timeOhnePausen;
    }

    public double getAvgTempoOhnePausen() {
        return avgTempoOhnePausen;
    }

    /**
     * These getters return the stored arrays themselves, so a caller that writes into one changes
     * this object.
     */
    public double[] getVariancedMinMaxAvgTempo() {
        return variancedMinMaxAvgTempo;
    }

    public double[] getPaceProZehntelOhnePausen() {
        return paceProZehntelOhnePausen;
    }

    public double[] getDistsProSteigung() {
        return distsProSteigung;
    }

    public double[] getDistsProSteigungOhnePausen() {
        return distsProSteigungOhnePausen;
    }

    public long[] getTimesProSteigungOhnePausen() {
        return timesProSteigungOhnePausen;
    }

    /**
     * Computed on each call from the pause-free distance and time arrays, and not stored.
     */
    public double[] getTempoProSteigung() {
        return Trackpoint.getTempoProSteigung(distsProSteigungOhnePausen, timesProSteigungOhnePausen);
    }

    /**
     * For each slope slot with positive distance, the factor is distance / time divided by the
     * standard speed for that slope, so 1 means standard speed. Slots with no distance stay 0.
     * Both arrays need at least 81 entries.
     */
    public static double[] getFactorsProSteigung(double[] distsProSteigung, long[] timesProSteigung) {
        double[] ret = new double[81];

        for(int i=0; i<81; i++) {

            if(distsProSteigung[i] > 0)
                ret[i] = distsProSteigung[i] / timesProSteigung[i] / Koordinate.standardTempoProSteigung(((double) i - 40) / 100);
        }

        return ret;
    }

    public double[] getFactorsProSteigungOhnePausen() {
        return getFactorsProSteigung(distsProSteigungOhnePausen, timesProSteigungOhnePausen);
    }

    /**
     * The average is weighted by distance: sum of factor × distance over the total distance. When
     * all pause-free distances are 0, this is 0/0 and gives NaN.
     */
    public double getAvgFactorOhnePausen() {
        double[] factors = getFactorsProSteigungOhnePausen();

        double sumFactor = 0, sumDist = 0;
        for(int i=0; i<81; i++) {
            sumFactor += factors[i] * distsProSteigungOhnePausen[i];
            sumDist += distsProSteigungOhnePausen[i];
        }

        return sumFactor / sumDist;
    }

    public double[] getVariancedMinMaxAvgFactor() {
        return variancedMinMaxAvgFactor;
    }
}
