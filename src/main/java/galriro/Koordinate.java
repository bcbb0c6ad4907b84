/*
 * Represents a point on a sphere by latitude and longitude in degrees plus a whole-number
 * altitude, and gathers the geometry for single points and for ordered point lists such as tracks.
 * Distances come from the central angle between two points times RADIUS, and list methods take
 * inclusive start and dest indices. Altitude statistics, gradients and time estimates read a
 * smoothed altitude array from getPreciserAlts; their offset parameter is the list index of that
 * array's element 0, and each list-only overload builds the array for start..dest and passes start
 * as offset. Other methods parse and format text, project to a plane and back, map to screen
 * pixels, simplify tracks by Douglas–Peucker in plan and profile, and select map tiles.
 */
package galriro;

import android.util.Pair;

import datastructures.KoordinateTree;
import datastructures.ZCurveTree;

import io.Helper;
import io.read_write.Compressable;
import io.read_write.Compressor;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.OptionalDouble;
import java.util.stream.IntStream;

import org.apache.commons.math3.geometry.euclidean.threed.Rotation;
import org.apache.commons.math3.geometry.euclidean.threed.RotationConvention;
import org.apache.commons.math3.geometry.euclidean.threed.Vector3D;

/**
 * Instances are mutable; the range-checked constructors and setters never throw but fall back to 0
 * or ignore the value. compress and decompress give a string round trip.
 */
public class Koordinate implements KoordinateTree.KoordinateInterface, Compressable {

    public static final int PROJECTION_STEREOGRAPHIC = 0;

    public static final int PROJECTION_ORTHOGRAPHIC = 1;

    public static final int PROJECTION_GNOMIC = 2;

    public static final int PROJECTION_MERKATOR = 3;

    public static final int PROJECTION_PLATTKARTE = 4;

    /**
     * Sphere radius that turns angles in radians into distances and back; every distance result
     * and every maxDist or radius parameter in this class shares its unit.
     */
    public static final double RADIUS = 6378388;

    /**
     * Shared instances: a setter call on either changes it for every user, so copy with the copy
     * constructor before modifying.
     */
    public static final Koordinate NORTH_POLE = new Koordinate(90f, 0f);
    public static final Koordinate SOUTH_POLE = new Koordinate(-90f, 0f);

    /**
     * Through constructors and setters lat stays in [-90, 90] and lon in [-180, 180); decompress
     * writes the fields directly and skips that check.
     */
    private double lat, lon;
    private short alt;

    public Koordinate() {
        lat = 0f;
        lon = 0f;
        alt = 0;
    }

    /**
     * Invalid input does not throw: the point becomes 0/0. A longitude of exactly 180 is rejected,
     * so that meridian must be given as -180.
     */
    public Koordinate(double pLat, double pLon) {
        if(pLat >= -90f && pLon >= -180f && pLat <= 90f && pLon < 180f) {
            lat = pLat;
            lon = pLon;
        } else {
            lat = 0f;
            lon = 0f;
        }
        alt = 0;
    }

    /**
     * Unlike the two-argument form, an invalid position here also drops pAlt and sets altitude 0.
     */
    public Koordinate(double pLat, double pLon, short pAlt) {
        if(pLat >= -90f && pLon >= -180f && pLat <= 90f && pLon < 180f) {
            lat = pLat;
            lon = pLon;
            alt = pAlt;
        } else {
            lat = 0f;
            lon = 0f;
            alt = 0;
        }
    }

    public Koordinate(Koordinate k) {
        lat = k.lat;
        lon = k.lon;
        alt = k.alt;
    }

    /**
     * Expects degrees, minutes and seconds of latitude, then of longitude. The parts are added, so
     * for southern or western points every part needs the minus sign: {-10, -30, 0, ...} gives
     * -10.5, while {-10, 30, 0, ...} gives -9.5.
     */
    public Koordinate(double[] hms) {
        double pLat = hms[0] + hms[1] / 60d + hms[2] / 3600d;
        double pLon = hms[3] + hms[4] / 60d + hms[5] / 3600d;
        if(pLat >= -90f && pLon >= -180f && pLat <= 90f && pLon < 180f) {
            lat = pLat;
            lon = pLon;
        } else {
            lat = 0f;
            lon = 0f;
        }
        alt = 0;
    }

    @Override
    public String compress() {
        return Compressor.compressStrings("" + lat, "" + lon, "" + alt);
    }


    /**
     * Ignores this instance and builds a new point; parsed values go straight into the fields
     * without a range check, so a compressed point comes back unchanged. Fewer than three parts or
     * a non-numeric part throws.
     */
    @Override
    public Koordinate decompress(String compressedData) {
        String[] data = Compressor.decompressStrings(compressedData);
        Koordinate koordinate = new Koordinate();
        koordinate.lat = Double.parseDouble(data[0]);
        koordinate.lon = Double.parseDouble(data[1]);
        koordinate.alt = Short.parseShort(data[2]);
        return koordinate;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double l) {
        if(l >= -90f && l <= 90f)
            lat = l;
    }

    public double getLon() {
        return lon;
    }

    /**
     * Accepts [-180, 180) only; 180 itself or NaN leaves the old longitude in place.
     */
    public void setLon(double l) {
        if(l >= -180f && l < 180f)
            lon = l;
    }

    public short getAlt() {
        return alt;
    }

    public void setAlt(short a) {
        alt = a;
    }

    /**
     * Reads the toString layout, such as 47.5° N, 8.25° E: the number before the degree sign and,
     * for latitude, the letter after it. Longitude turns negative only when the whole string ends
     * in W, so a trailing space keeps it positive. Input without ", " or without a degree sign
     * throws.
     */
    public static Koordinate valueOfString(String s) {
        String[] values = s.split(", ");
        double tmpLat = Double.parseDouble(values[0].split("°")[0].
                replaceAll(" ", ""));

        if(values[0].split("°")[1].trim().
                charAt(0) == 'S') tmpLat *= -1f;

        double tmpLon = Double.parseDouble(values[1].split("°")[0].
                replaceAll(" ", ""));
        if(s.charAt(s.length() - 1) == 'W') tmpLon *= -1f;
        return new Koordinate(tmpLat, tmpLon);
    }

    /**
     * Reads the toHMSString layout: for 47°30'15.000" N, 8°15'0.000" E the latitude is 47 + 30/60
     * + 15/3600 = 47.50417 and the longitude 8.25. Degrees and minutes must parse as integers; the
     * letter after the closing quote sets the sign.
     */
    public static Koordinate valueOfHMS(String s) {
        String[] values = s.split(", ");

        int hour = Integer.parseInt(values[0].split("°")[0].
                replaceAll(" ", ""));
        int minute = Integer.parseInt(values[0].split("°")[1].split("'")[0].
                replaceAll(" ", ""));
        double second = Double.parseDouble(values[0].split("°")[1].split("'")[1].
                split("\"")[0].replaceAll(" ", ""));
        char dir = values[0].split("°")[1].split("'")[1].
                split("\"")[1].trim().charAt(0);
        // Every part is read as a magnitude and the sign is applied to the sum, matching the
        // unsigned text toHMSString writes.
        double tmpLat = hour + minute / 60d + second / 3600d;
        if(dir == 'S') tmpLat *= -1f;

        int hour1 = Integer.parseInt(values[1].split("°")[0].
                replaceAll(" ", ""));
        int minute1 = Integer.parseInt(values[1].split("°")[1].split("'")[0].
                replaceAll(" ", ""));
        double second1 = Double.parseDouble(values[1].split("°")[1].split("'")[1].
                split("\"")[0].replaceAll(" ", ""));
        char dir1 = values[1].split("°")[1].split("'")[1].
                split("\"")[1].trim().charAt(0);
        double tmpLon = hour1 + minute1 / 60d + second1 / 3600d;
        if(dir1 == 'W') tmpLon *= -1f;

        return new Koordinate(tmpLat, tmpLon);
    }

    /**
     * Only strictly positive values print N (or E in toStringLon), so exactly 0 prints as S or W.
     */
    public String toStringLat() {
        return Helper.formatDouble(Math.abs(lat), 1, 5) + "° " +
                (lat > 0f ? "N" : "S");
    }

    public String toStringLon() {
        return Helper.formatDouble(Math.abs(lon), 1, 5) + "° " +
                (lon > 0f ? "E" : "W");
    }

    public String toString() {
        return toStringLat() + ", " + toStringLon();
    }

    /**
     * Prints absolute degrees because toHMS signs only the degree entries; the hemisphere letters
     * come from lat and lon directly, in the layout valueOfHMS parses.
     */
    public String toHMSString() {
        double[] hms = toHMS();
        String ret = Helper.formatDouble(Math.abs(hms[0]), 1, 0) +
                "°" + Helper.formatDouble(hms[1], 2, 0) + "'" +
                Helper.formatDouble(hms[2], 2, 3) + "\" ";
        ret += lat > 0f ? "N" : "S";
        ret += ", ";
        ret += Helper.formatDouble(Math.abs(hms[3]), 1, 0)
                + "°" + Helper.formatDouble(hms[4], 2, 0) +
                "'" + Helper.formatDouble(hms[5], 2, 3) + "\" ";
        ret += lon > 0f ? "E" : "W";
        return ret;
    }

    /**
     * Each coordinate's absolute value is split into whole degrees, whole minutes and remaining
     * seconds, and only the degree entry gets the sign: lat -47.5 gives {-47, 30, 0}. For lat -0.5
     * the degree entry is -0.0, so callers needing the hemisphere should read lat itself.
     */
    public double[] toHMS() {
        double[] ret = new double[6];
        double d = Math.abs(lat);
        ret[0] = (int) d;
        ret[1] = (int) ((d - (int) d) * 60);
        ret[2] = ((d - (int) d) * 60 - (int) ((d - (int) d) * 60)) * 60;
        ret[0] *= Math.signum(lat);
        d = Math.abs(lon);
        ret[3] = (int) d;
        ret[4] = (int) ((d - (int) d) * 60);
        ret[5] = ((d - (int) d) * 60 - (int) ((d - (int) d) * 60)) * 60;
        ret[3] *= Math.signum(lon);
        return ret;
    }

    public double[] toDoubles() {
        return new double[]{lat, lon, alt};
    }


    /**
     * Picks the section count so no section exceeds maxDist: distance 2500 with maxDist 1000 gives
     * (int) 2.5 + 1 = 3 sections and 4 points; an exact multiple still adds one, so 2000 also
     * gives 3.
     */
    public static ArrayList<Koordinate> koosAufteilenDist(Koordinate k1,
                                                          Koordinate k2, double maxDist) {
        int abschnitte = (int)(k1.getDist(k2) / maxDist) + 1;
        return koosAufteilenN(k1, k2, abschnitte);
    }

    public ArrayList<Koordinate> koosAufteilenN(Koordinate k1, int abschnitte) {
        return koosAufteilenN(this, k1, abschnitte);
    }

    /**
     * Returns abschnitte + 1 points whose ends are the passed objects themselves and whose inner
     * points lie at fractions i / abschnitte along the great circle. With abschnitte 1, or 0 where
     * lambda is infinite but the loop never runs, only the two ends are returned.
     */
    public static ArrayList<Koordinate> koosAufteilenN(Koordinate k1,
                                                       Koordinate k2, int abschnitte) {
        ArrayList<Koordinate> ret = new ArrayList<Koordinate>(abschnitte + 1);
        double lambda = 1d / abschnitte;
        ret.add(k1);
        for (int i = 1; i < abschnitte; i++) {
            ret.add(intermediatePoint(k1, k2, i * lambda));
        }
        ret.add(k2);
        return ret;
    }

    public Koordinate intermediatePoint(Koordinate k1, double lambda) {
        return intermediatePoint(this, k1, lambda);
    }

    /**
     * Rotates k1's unit vector about the normal of the plane through both points by lambda times
     * their central angle, so lambda 0 gives k1, 1 gives k2 and values outside [0, 1] continue
     * along the same great circle. Altitude is interpolated linearly and truncated to short. Equal
     * or opposite points give a zero cross product, for which Vector3D.normalize throws.
     */
    public static Koordinate intermediatePoint(Koordinate k1, Koordinate k2, double lambda) {
        Vector3D v1 = new Vector3D(k1.to3D());
        Vector3D v2 = new Vector3D(k2.to3D());
        Vector3D n = v1.crossProduct(v2).normalize();
        double theta = k1.getDist(k2) * lambda / RADIUS;
        Rotation rotation = new Rotation(n, theta, RotationConvention.VECTOR_OPERATOR);
        Vector3D rotVec = rotation.applyTo(v1);
        Koordinate ret = from3D(rotVec.toArray());
        ret.setAlt((short) (k1.getAlt() + (k2.getAlt() - k1.getAlt()) * lambda));
        return ret;
    }


    public static double degToRad(double d) {
        return Math.PI * d / 180;
    }

    public static double radToDeg(double r) {
        return 180 * r / Math.PI;
    }

    public double koosToWinkel(Koordinate k1, Koordinate k2) {
        return koosToWinkel(this, k1, k2);
    }

    /**
     * Turn angle at k2 on the path k1, k2, k3, in degrees. Neighbours are projected
     * stereographically around k2, so v1 and v2 are plane vectors from k2 toward k1 and k3; 180
     * minus their angle is the deviation from going straight, 0 for a straight path and 180 for a
     * reversal. If k1 or k3 equals k2 the quotient is 0/0, niceAcos maps NaN to π/2 and the result
     * is ±90.
     */
    public static double koosToWinkel(Koordinate k1, Koordinate k2, Koordinate k3) {
        double[] v1 = k1.stereographic(k2);
        double[] v2 = k3.stereographic(k2);
        double winkel = Math.abs(180f - radToDeg(niceAcos((v1[0] * v2[0] + v1[1] * v2[1]) /
                (Math.sqrt((v1[0] * v1[0] + v1[1] * v1[1])
                        * (v2[0] * v2[0] + v2[1] * v2[1]))))));
        // The sign comes from the 2D cross product of plain degree differences with latitude as
        // first component; zero, as on a straight path, counts as positive.
        double vl1 = k2.lat - k1.lat;
        double vb1 = k2.lon - k1.lon;
        double vl2 = k3.lat - k2.lat;
        double vb2 = k3.lon - k2.lon;
        if (vl1 * vb2 - vb1 * vl2 >= 0f) return winkel;
        else return -winkel;
    }

    /**
     * Spherical law of cosines times RADIUS. niceAcos turns rounding overshoot above 1 into an
     * angle of 0, so equal points give 0 instead of NaN. Squaring and taking the root just yields
     * the absolute value of an already non-negative product.
     */
    public static double getDist(Koordinate k1, Koordinate k2) {
        double x1 = degToRad(k1.getLat());
        double y1 = degToRad(k1.getLon());
        double x2 = degToRad(k2.getLat());
        double y2 = degToRad(k2.getLon());
        return Math.sqrt(Math.pow(niceAcos(Math.sin(x1) * Math.sin(x2) +
                Math.cos(x1) * Math.cos(x2) * Math.cos(y2 - y1)) * RADIUS, 2));
    }

    public double getDist(Koordinate k) {
        return getDist(this, k);
    }

    /**
     * Path length from start to dest as the sum of consecutive segments; dest <= start gives an
     * empty range and 0. The parallel sum may differ from a sequential one in the last bits.
     */
    public static double getDist(ArrayList<? extends Koordinate> koordinaten, int start, int dest) {
        return IntStream.rangeClosed(start, dest - 1).
                mapToDouble(value -> koordinaten.get(value + 1).getDist(koordinaten.get(value))).
                parallel().sum();
    }

    /**
     * Element j is the path length from start to start + j, so element 0 is 0 and the last equals
     * getDist over the same range. dest = start - 1 yields an empty array; a smaller dest gives a
     * negative array size and throws.
     */
    public static double[] getCumDists(ArrayList<? extends Koordinate> koordinaten, int start, int dest) {
        double[] ret = new double[dest - start + 1];
        for (int i = start + 1; i <= dest; i++) {
            ret[i - start] = ret[i - start - 1] + koordinaten.get(i).getDist(koordinaten.get(i - 1));
        }
        return ret;
    }

    /**
     * Signed meridian distance: positive when k1 lies north of k2; one degree of latitude gives
     * RADIUS · π / 180.
     */
    public static double getLatDist(Koordinate k1, Koordinate k2) {
        return degToRad(k1.getLat() - k2.getLat()) * RADIUS;
    }

    public double getLatDist(Koordinate k) {
        return getLatDist(this, k);
    }

    /**
     * Both points are placed on their mean latitude and the great-circle distance between them is
     * taken, then made negative when k2 lies west of k1 the shorter way. k1 at lon 10 and k2 at 5
     * differ by a positive amount below π, so negative; k1 at -170 and k2 at 170 differ by -340° ≤
     * -π, the short way west across ±180, also negative.
     */
    public static double getLonDist(Koordinate k1, Koordinate k2) {
        double x1 = degToRad(k1.getLat() + k2.getLat()) / 2.0;
        double y1 = degToRad(k1.getLon());
        double x2 = x1;
        double y2 = degToRad(k2.getLon());
        double ret = niceAcos(Math.sin(x1) * Math.sin(x2) +
                Math.cos(x1) * Math.cos(x2) * Math.cos(y2 - y1)) * RADIUS;
        if ((y1 - y2 > 0f && y1 - y2 <= Math.PI) || y1 - y2 <= -Math.PI)
            ret *= -1;
        return ret;
    }

    public double getLonDist(Koordinate k) {
        return getLonDist(this, k);
    }

    /**
     * Follows a chain of improvements from start: each round asks for the first later index
     * strictly closer to koo than the current best and stops when there is none, so ties keep the
     * earlier index. The skipping inside that search is only exact when consecutive points lie at
     * most maxDist apart.
     */
    public static int findNearestIndex(ArrayList<? extends Koordinate> koordinaten, int start,
                                       int end, Koordinate koo, double maxDist) {
        int nearest = start;
        int current;
        do {
            current = findFirstIndexInKooRange(koordinaten, nearest + 1, end, koo,
                    koo.getDist(koordinaten.get(nearest)), maxDist);
            if (current != -1)
                nearest = current;
            if (current == -1)
                return nearest;
        } while (true);
    }

    public static int findNearestIndex(ArrayList<? extends Koordinate> koordinaten, int start,
                                       Koordinate koo, double maxDist) {
        return findNearestIndex(koordinaten, start, koordinaten.size() - 1, koo, maxDist);
    }

    /**
     * Returns the first index in [start, end] closer to koo than radius, or -1. After a miss at
     * distance dist, a track with steps of at most maxDist cannot get within radius in fewer than
     * (dist - radius) / maxDist steps, so the loop jumps that many plus one: dist 5300, radius
     * 300, maxDist 1000 jumps 6. The compound assignment truncates the double step to int.
     */
    public static int findFirstIndexInKooRange(ArrayList<? extends Koordinate> koordinaten,
                                               int start, int end, Koordinate koo, double radius, double maxDist) {
        for (int i = start; i <= end; ) {
            double dist = koordinaten.get(i).getDist(koo);
            if (dist < radius)
                return i;
            i += Math.max(0, (int) (dist - radius)) / maxDist + 1;
        }
        return -1;
    }

    public static int findFirstIndexInKooRange(ArrayList<? extends Koordinate> koordinaten, int start,
                                               Koordinate koo, double radius, double maxDist) {
        return findFirstIndexInKooRange(koordinaten, start, koordinaten.size() - 1,
                koo, radius, maxDist);
    }

    /**
     * Overload without a step bound, returning the found index (or -1) with the path length from
     * start to where the scan stopped, which is end when nothing is found. start equal to end
     * skips the loop and tests only end; a larger start returns -1 with 0.
     */
    public static Pair<Integer, Double> findFirstIndexInKooRange(ArrayList<? extends Koordinate> koordinaten,
                                                                 int start, int end, Koordinate koo, double radius) {
        double distSum = 0f;
        int i = start;
        for (; i < end; ) {
            double dist = koordinaten.get(i).getDist(koo);
            if (dist < radius)
                return new Pair(i, distSum);
            // The path cannot enter the circle before its own length exceeds dist - radius, so
            // points are passed over while the summed segment lengths stay within that margin,
            // without measuring their distance to koo; tmpDistSum ends as the path length from the
            // old to the new i.
            double tmpDistSum = koordinaten.get(i + 1).getDist(koordinaten.get(i));
            while (++i < end && tmpDistSum <= dist - radius)
                tmpDistSum += koordinaten.get(i).getDist(koordinaten.get(i + 1));
            distSum += tmpDistSum;
        }
        // Skipping stops at end without measuring that point, so it gets its own test here.
        if (i == end && koordinaten.get(i).getDist(koo) < radius)
            return new Pair(end, distSum);
        return new Pair(-1, distSum);
    }

    public static Pair<Integer, Double> findFirstIndexInKooRange(ArrayList<? extends Koordinate> koordinaten,
                                                                 int start, Koordinate koo, double radius) {
        return findFirstIndexInKooRange(koordinaten, start, koordinaten.size() - 1,
                koo, radius);
    }

    /**
     * Total ascent from the positive differences of consecutive smoothed altitudes; preciseAlts[i
     * - offset] must exist for every i in start..dest. Altitudes 100, 105, 103, 110 give 5 + 7 =
     * 12, and getAltDown gives -2 for them.
     */
    public static double getAltUp(double[] preciseAlts, int offset, int start, int dest) {
        return IntStream.rangeClosed(start, dest - 1).
                mapToDouble(value -> preciseAlts[value + 1 - offset] - preciseAlts[value - offset]).
                filter(value -> value > 0).parallel().sum();
    }

    public static double getAltUp(ArrayList<? extends Koordinate> koordinaten, int start, int dest) {
        return getAltUp(getPreciserAlts(koordinaten, start, dest), start, start, dest);
    }

    public static double getAltDown(double[] preciseAlts, int offset, int start, int dest) {
        return IntStream.rangeClosed(start, dest - 1).
                mapToDouble(value -> preciseAlts[value + 1 - offset] - preciseAlts[value - offset]).
                filter(value -> value < 0).parallel().sum();
    }

    public static double getAltDown(ArrayList<? extends Koordinate> koordinaten, int start, int dest) {
        return getAltDown(getPreciserAlts(koordinaten, start, dest), start, start, dest);
    }

    /**
     * Inclusive range; an empty one (dest < start) yields 0 rather than an exception.
     */
    public static double getMinAlt(double[] preciseAlts, int offset, int start, int dest) {
        OptionalDouble od = IntStream.rangeClosed(start, dest).
                mapToDouble(value -> preciseAlts[value - offset]).
                parallel().min();
        return od.isPresent() ? od.getAsDouble() : 0;
    }

    public static double getMinAlt(ArrayList<? extends Koordinate> koordinaten, int start, int dest) {
        return getMinAlt(getPreciserAlts(koordinaten, start, dest), start, start, dest);
    }

    public static double getMaxAlt(double[] preciseAlts, int offset, int start, int dest) {
        OptionalDouble od = IntStream.rangeClosed(start, dest).
                mapToDouble(value -> preciseAlts[value - offset]).
                parallel().max();
        return (od.isPresent() ? od.getAsDouble() : 0);
    }

    public static double getMaxAlt(ArrayList<? extends Koordinate> koordinaten, int start, int dest) {
        return getMaxAlt(getPreciserAlts(koordinaten, start, dest), start, start, dest);
    }

    /**
     * Plain mean of point altitudes, not weighted by segment length, so densely sampled stretches
     * count more.
     */
    public static double getAverageAlt(double[] preciseAlts, int offset, int start, int dest) {
        OptionalDouble od = IntStream.rangeClosed(start, dest).
                mapToDouble(value -> preciseAlts[value - offset]).
                parallel().average();
        return od.isPresent() ? od.getAsDouble() : 0;
    }

    public static double getAverageAlt(ArrayList<? extends Koordinate> koordinaten, int start, int dest) {
        return getAverageAlt(getPreciserAlts(koordinaten, start, dest), start, start, dest);
    }

    /**
     * Gradient at index from one neighbour on each side, shortened at the list ends so index 0
     * uses 0..1. In a single-point list both bounds are 0 and the result is NaN.
     */
    public static double getSteigung(ArrayList<? extends Koordinate> koordinaten, double[] preciseAlts, int offset,
                                     int index) {
        int start = Math.max(index - 1, 0);
        int end = Math.min(index + 1, koordinaten.size() - 1);
        return getAvgSteigung(koordinaten, preciseAlts, offset, start, end);
    }

    /**
     * Mean of segment gradients over rising segments only; zero-length segments give infinite or
     * NaN ratios and are filtered out, and no qualifying segment gives 0.
     */
    public static double getAvgSteigungUp(ArrayList<? extends Koordinate> koordinaten,
                                          double[] preciseAlts, int offset, int start, int dest) {
        OptionalDouble od = IntStream.rangeClosed(start, dest - 1).
                filter(value -> preciseAlts[value + 1 - offset] > preciseAlts[value - offset]).
                mapToDouble(value -> getAvgSteigung(koordinaten, preciseAlts, offset, value, value + 1)).
                filter(d -> Double.isFinite(d)).
                parallel().average();
        return od.isPresent() ? od.getAsDouble() : 0.0;
    }

    public static double getAvgSteigungUp(ArrayList<? extends Koordinate> koordinaten, int start, int dest) {
        return getAvgSteigungUp(koordinaten, getPreciserAlts(koordinaten, start, dest), start, start, dest);
    }

    public static double getAvgSteigungDown(ArrayList<? extends Koordinate> koordinaten,
                                            double[] preciseAlts, int offset, int start, int dest) {
        OptionalDouble od = IntStream.rangeClosed(start, dest - 1).
                filter(value -> preciseAlts[value + 1 - offset] < preciseAlts[value - offset]).
                mapToDouble(value -> getAvgSteigung(koordinaten, preciseAlts, offset, value, value + 1)).
                filter(d -> Double.isFinite(d)).
                parallel().average();
        return od.isPresent() ? od.getAsDouble() : 0.0;
    }

    public static double getAvgSteigungDown(ArrayList<? extends Koordinate> koordinaten, int start, int dest) {
        return getAvgSteigungDown(koordinaten, getPreciserAlts(koordinaten, start, dest), start, start, dest);
    }

    /**
     * Altitude change over path length between the indices: a rise from 400 to 430 over 600 gives
     * 0.05. Zero path length yields an infinite or NaN ratio, which the aggregating callers drop
     * with isFinite.
     */
    public static double getAvgSteigung(ArrayList<? extends Koordinate> koordinaten,
                                        double[] preciseAlts, int offset, int start, int dest) {
        return (preciseAlts[dest - offset] - preciseAlts[start - offset]) /
                getDist(koordinaten, start, dest);
    }

    public static double getAvgSteigung(ArrayList<? extends Koordinate> koordinaten, int start, int dest) {
        return getAvgSteigung(koordinaten, getPreciserAlts(koordinaten, start, dest), start, start, dest);
    }

    /**
     * Symmetric band of three root-mean-square segment gradients, skipping non-finite values and
     * squares above the fixed limit. Gradients 0.03 and -0.04 give sqrt((0.0009 + 0.0016) / 2) ≈
     * 0.0354, so about {-0.106, 0.106, 0}. The computed result has three elements, the early
     * returns two.
     */
    public static double[] getVariancedSteigungIntervall(ArrayList<? extends Koordinate> koordinaten,
                                                         double[] preciseAlts, int offset, int start, int dest) {
        if(start >= dest) return new double[]{0.0, 0.0};
        OptionalDouble od = IntStream.rangeClosed(start, dest - 1).
                mapToDouble(value -> Math.pow(getAvgSteigung(koordinaten, preciseAlts, offset, value, value + 1), 2f)).
                filter(d -> Double.isFinite(d)).
                filter(value -> value <= 0.16000000000000003).
                parallel().average();
        if(!od.isPresent()) return new double[]{0.0, 0.0};
        double ret = Math.sqrt(od.getAsDouble()) * 3.0;
        return new double[]{-ret, ret, 0.0};
    }

    public static double[] getVariancedSteigungIntervall(ArrayList<? extends Koordinate> koordinaten, int start, int dest) {
        return getVariancedSteigungIntervall(koordinaten, getPreciserAlts(koordinaten, start, dest), start, start, dest);
    }

    /**
     * Most negative finite segment gradient, or 0 when the range has none; getMaxSteigung mirrors
     * it for the largest.
     */
    public static double getMinSteigung(ArrayList<? extends Koordinate> koordinaten,
                                        double[] preciseAlts, int offset, int start, int dest) {
        OptionalDouble od = IntStream.rangeClosed(start, dest - 1).
                mapToDouble(value -> getAvgSteigung(koordinaten, preciseAlts, offset, value, value + 1)).
                filter(d -> Double.isFinite(d)).
                parallel().min();
        return od.isPresent() ? od.getAsDouble() : 0.0;
    }

    public static double getMinSteigung(ArrayList<? extends Koordinate> koordinaten, int start, int dest) {
        return getMinSteigung(koordinaten, getPreciserAlts(koordinaten, start, dest), start, start, dest);
    }

    public static double getMaxSteigung(ArrayList<? extends Koordinate> koordinaten,
                                        double[] preciseAlts, int offset, int start, int dest) {
        OptionalDouble od = IntStream.rangeClosed(start, dest - 1).
                mapToDouble(value -> getAvgSteigung(koordinaten, preciseAlts, offset, value, value + 1)).
                filter(d -> Double.isFinite(d)).
                parallel().max();
        return (od.isPresent() ? od.getAsDouble() : 0.0);
    }

    public static double getMaxSteigung(ArrayList<? extends Koordinate> koordinaten, int start, int dest) {
        return getMaxSteigung(koordinaten, getPreciserAlts(koordinaten, start, dest), start, start, dest);
    }

    /**
     * Histogram of path length by whole-percent gradient: element g + 40 sums the lengths of
     * segments whose gradient becomes g percent, for g in -40..40, and steeper segments are left
     * out. Adding 0.5 before the int cast rounds a positive 2.7 % to 3. A flat zero-length segment
     * adds 0 to the 0 % bucket.
     */
    public static double[] getDistsOfSteigung(ArrayList<? extends Koordinate> koordinaten,
                                              double[] preciseAlts, int offset, int start, int dest) {
        double[] meter = new double[81];
        IntStream.rangeClosed(start, dest - 1).
                forEach(value -> {
            double actDist = koordinaten.get(value + 1).getDist(koordinaten.get(value));
            int steigung = (int) (100.0 * (preciseAlts[value + 1 - offset] - preciseAlts[value - offset]) /
                    actDist + 0.5);
            if (steigung < -40 || steigung > 40)
                return;
            meter[steigung + 40] += actDist;
        });
        return meter;
    }

    public static double[] getDistsOfSteigung(ArrayList<? extends Koordinate> koordinaten, int start, int dest) {
        return getDistsOfSteigung(koordinaten, getPreciserAlts(koordinaten, start, dest), start, start, dest);
    }

    /**
     * Mean segment length plus three population standard deviations: segments 10, 20, 30 give mean
     * 20 and deviation sqrt(200 / 3) ≈ 8.16, so about 44.5. An empty range or a mean of 0 gives 0.
     */
    public static double getDistsVarianceInterval(ArrayList<? extends Koordinate> koordinaten, int start, int dest) {
        if (start >= dest) return 0f;
        double avg = getDist(koordinaten, start, dest) / (dest - start);
        if (avg == 0f) return 0f;
        OptionalDouble od = IntStream.rangeClosed(start, dest - 1).
                mapToDouble(value -> Math.pow(avg - koordinaten.get(value).
                        getDist(koordinaten.get(value + 1)), 2)).
                parallel().average();
        if (!od.isPresent()) return 0f;
        return avg + Math.sqrt(od.getAsDouble()) * 3;
    }

    /**
     * Unit vector with x toward lat 0 / lon 0, y toward lat 0 / lon 90 and z toward the north
     * pole; altitude and RADIUS play no part.
     */
    public double[] to3D() {
        double lat = degToRad(getLat());
        double lon = degToRad(getLon());
        return new double[]{Math.cos(lat) * Math.cos(lon),
                Math.cos(lat) * Math.sin(lon), Math.sin(lat)};
    }

    public static Koordinate from3D(double[] xyz) {
        return from3D(xyz[0], xyz[1], xyz[2]);
    }

    /**
     * The vector is normalised first, so any length works. The origin gives NaN, and atan2 can
     * give exactly 180; both fail the constructor's range check and yield 0/0.
     */
    public static Koordinate from3D(double x, double y, double z) {
        double factor = Math.sqrt(x * x + y * y + z * z);
        double radToDeg = radToDeg(Math.asin(z / factor));
        double radToDeg1 = radToDeg(Math.atan2(y / factor, x / factor));
        return new Koordinate(radToDeg, radToDeg1);
    }

    /**
     * Bounds of the unit vectors as {minX, maxX, minY, maxY, minZ, maxZ}; an empty range leaves
     * the ±MAX_VALUE start values.
     */
    public static double[] getMinMaxXYZ(ArrayList<? extends Koordinate> koordinaten, int start, int dest) {
        double[] minMax = new double[]{Double.MAX_VALUE, -Double.MAX_VALUE,
                Double.MAX_VALUE, -Double.MAX_VALUE, Double.MAX_VALUE, -Double.MAX_VALUE};
        for (int i = start; i <= dest; i++) {
            double[] xyz = koordinaten.get(i).to3D();
            minMax[0] = Math.min(minMax[0], xyz[0]);
            minMax[1] = Math.max(minMax[1], xyz[0]);
            minMax[2] = Math.min(minMax[2], xyz[1]);
            minMax[3] = Math.max(minMax[3], xyz[1]);
            minMax[4] = Math.min(minMax[4], xyz[2]);
            minMax[5] = Math.max(minMax[5], xyz[2]);
        }
        return minMax;
    }

    /**
     * Centre of that 3D box pushed back onto the sphere, not the mean of the points; equator
     * points at lon 10 and 30 give lon 20.
     */
    public static Koordinate getMiddle(ArrayList<? extends Koordinate> koordinaten, int start, int dest) {
        double[] tmp = getMinMaxXYZ(koordinaten, start, dest);
        return from3D((tmp[0] + tmp[1]) / 2, (tmp[2] + tmp[3]) / 2, (tmp[4] + tmp[5]) / 2);
    }

    /**
     * Largest distance from getMiddle to any point of the range, never below 1, so a single point
     * or an empty range returns 1.
     */
    public static double getRadius(ArrayList<? extends Koordinate> koordinaten, int start, int dest) {
        Koordinate middle = getMiddle(koordinaten, start, dest);
        double radius = 1;
        for (int i = start; i <= dest; i++) {
            radius = Math.max(radius, middle.getDist(koordinaten.get(i)));
        }
        return radius;
    }

    /**
     * Fraction to percent with one decimal, 0.125 becoming 12.5; DecimalFormat uses the default
     * locale's separator.
     */
    public static String inProzentValue(double value) {
        return new DecimalFormat("0.0").format(value * 100f);
    }

    public static String inProzent(double value) {
        return inProzentValue(value) + " %";
    }

    public static String inMetersValue(double value) {
        return new DecimalFormat("0").format(value);
    }


    public static String inMeters(double value) {
        return inMetersValue(value) + " m";
    }

    public static String inKilometersValue(double value) {
        return inKilometersValue(value, 2);
    }

    public static String inKilometers(double value) {
        return inKilometers(value, 2);
    }

    /**
     * Divides by 1000 and replaces every dot in the formatted text with a comma, whatever the
     * locale.
     */
    public static String inKilometersValue(double value, int stellen) {
        return Helper.formatDouble(value / 1000f, 1, stellen).replace('.', ',');
    }

    public static String inKilometers(double value, int stellen) {
        return inKilometersValue(value, stellen) + " km";
    }


    /**
     * Maps unit-sphere projection coordinates to pixels, with the projection centre at the screen
     * centre and y flipped because screen y grows downward. A distance of radiusKarte spans a
     * quarter of the smaller side: on 800 × 600 with radiusKarte 1000, values {1000 / RADIUS, 0}
     * land at x 400 + 150 = 550.
     */
    public static int[] projectionToScreenPos(double[] values, int sizeX, int sizeY,
                                              float radiusKarte) {
        int[] ret = new int[2];
        double tmpVal = Math.min(sizeX, sizeY) * RADIUS / (4f * radiusKarte);
        ret[0] = (int) (sizeX / 2 + values[0] * tmpVal);
        ret[1] = (int) (sizeY / 2 - values[1] * tmpVal);
        return ret;
    }

    /**
     * Azimuthal perspective projection around m, where tmp = d + cos c and c is the angular
     * distance from m: d = 0 gives gnomonic, d = 1 stereographic, and a very large d approaches
     * orthographic as (d + 1) / tmp tends to 1. Results are on the unit-sphere scale; where tmp is
     * 0, such as the antipode for stereographic, it divides by zero.
     */
    private double[] projection(Koordinate m, int d) {
        double[] ret = new double[2];
        double phi0 = degToRad(m.lat);
        double phi = degToRad(lat);
        double lam = degToRad(lon - m.lon);
        double tmp = d + Math.sin(phi) * Math.sin(phi0) + Math.cos(phi) * Math.cos(phi0) * Math.cos(lam);
        ret[0] = (d + 1) * Math.cos(phi) * Math.sin(lam) / tmp;
        ret[1] = (d + 1) * (Math.sin(phi) * Math.cos(phi0)
                - Math.cos(phi) * Math.sin(phi0) * Math.cos(lam)) / tmp;
        return ret;
    }

    public double[] orthographic(Koordinate m) {
        return projection(m, 10_000_000);
    }

    public double[] stereographic(Koordinate m) {
        return projection(m, 1);
    }

    public double[] gnomic(Koordinate m) {
        return projection(m, 0);
    }

    /**
     * Longitude is taken relative to m, latitude absolutely, so y is 0 on the equator rather than
     * at m, and x is not wrapped into [-π, π). At -90 latitude the tangent is 0 and y is negative
     * infinity.
     */
    public double[] merkator(Koordinate m) {
        return new double[]{degToRad(lon - m.lon), Math.log(Math.tan(degToRad(lat) / 2 + Math.PI / 4))};
    }

    /**
     * Signed distances to m over RADIUS. getLonDist(m) is negative when m lies west of this point,
     * so negating it makes x positive for points east of m; y is positive north of m.
     */
    public double[] plattkarte(Koordinate m) {
        return new double[]{-getLonDist(m) / RADIUS, getLatDist(m) / RADIUS};
    }

    public static double[] screenPosToProjection(int[] pos, float sizeX, float sizeY, float radiusKarte) {
        double[] ret = new double[2];
        double tmpVal = Math.min(sizeX, sizeY) * RADIUS / (4f * radiusKarte);
        ret[0] = (pos[0] - sizeX / 2f) / tmpVal;
        ret[1] = (sizeY / 2f - pos[1]) / tmpVal;
        return ret;
    }

    public static Koordinate invsereGnomic(Koordinate m, double[] values) {
        return invsereProjection(0, m, values);
    }

    public static Koordinate invsereStereographic(Koordinate m, double[] values) {
        return invsereProjection(1, m, values);
    }

    public static Koordinate invsereOrthographic(Koordinate m, double[] values) {
        return invsereProjection(10_000_000, m, values);
    }

    /**
     * Handles d = 1 and d = 10_000_000 only; 0 and any other d return null. c, the angular
     * distance from m, comes back from the plane radius rho as 2·atan(rho / 2R) or asin(rho / R),
     * then the inverse azimuthal formulas give latitude and longitude. A result outside a setter's
     * range is ignored, leaving that field 0.
     */
    private static Koordinate invsereProjection(int d, Koordinate m, double[] values) {
        double phi0 = m.getLat();
        phi0 = degToRad(phi0);
        double lam0 = degToRad(m.getLon());
        double x = values[0];
        double y = values[1];
        x *= RADIUS;
        y *= RADIUS;
        double rho = Math.sqrt(x * x + y * y);
        double c;
        if(d == 0) return null;
        else if(d == 1) c = niceAtan(rho / (2 * RADIUS)) * 2;
        else if(d == 10_000_000) c = niceAsin(rho / RADIUS);
        else return null;
        Koordinate koordinate = new Koordinate();
        koordinate.setLat(radToDeg(niceAsin(Math.cos(c) * Math.sin(phi0) + y / rho * Math.sin(c) * Math.cos(phi0))));
        koordinate.setLon(radToDeg(niceAtan(Math.sin(c) * x / (Math.cos(phi0) * rho *
                Math.cos(c) - Math.sin(phi0) * y * Math.sin(c))) + lam0));
        return koordinate;
    }

    /**
     * Latitude as π/2 − 2·atan(e^−y), which inverts merkator's y; longitude by adding m's
     * longitude back, and a sum outside [-180, 180) leaves 0.
     */
    public Koordinate inverseMerkator(Koordinate m, double[] values) {
        Koordinate ret = new Koordinate();
        ret.setLat(radToDeg((Math.PI / 2) - Math.atan(Math.exp(-values[1])) * 2));
        ret.setLon(radToDeg(values[0] + degToRad(m.lon)));
        return ret;
    }

    /**
     * Sums each segment's length divided by standardTempoProSteigung of its gradient. A
     * zero-length segment makes a NaN gradient and a NaN term, which the finite filter drops.
     */
    public static double getSecondsByStandard(ArrayList<? extends Koordinate> koordinaten,
                                              double[] preciseAlts, int offset, int start, int dest) {
        return IntStream.rangeClosed(start, dest - 1).
                mapToDouble(value -> {
                    double dist = koordinaten.get(value + 1).getDist(koordinaten.get(value));
                    return dist / standardTempoProSteigung((preciseAlts[value + 1 - offset]
                            - preciseAlts[value - offset]) / dist);
                }).
                filter(d -> Double.isFinite(d)).
                parallel().sum();
    }

    public static double getSecondsByStandard(ArrayList<? extends Koordinate> koordinaten, int start, int dest) {
        return getSecondsByStandard(koordinaten, getPreciserAlts(koordinaten, start, dest), start, start, dest);
    }

    /**
     * The argument is a fraction multiplied by 100 first; NaN passes the clamp unchanged, indexes
     * as 0 and makes the result NaN.
     */
    public static double standardTempoProSteigung(double steigung) {
        // gradient in percent, clamped to [-40, 40], interpolated in the table
        double max = Math.max(Math.min(40, steigung * 100), -40);
        int[] tempi = {3171, 3139, 3106, 3072, 3036, 3000, 2964, 2925, 2886, 2847, 2808, 2767, 2725, 2681, 2636, 2592,
                2547, 2500, 2450, 2400, 2350, 2297, 2244, 2189, 2131, 2072, 2014, 1950, 1886, 1819, 1750, 1678, 1603,
                1525, 1444, 1358, 1269, 1178, 1081, 978, 872, 764, 658, 558, 472, 403, 344, 300, 264, 233, 211, 192,
                175, 161, 150, 139, 131, 122, 117, 111, 106, 100, 94, 92, 89, 83, 81, 78, 75, 73, 71, 68, 66, 64, 63,
                61, 60, 58, 57, 56, 54, 53, 52};
        // Entry p + 41 belongs to p percent and is blended with its successor, then scaled by
        // 0.01: 5.25 % uses entries 46 and 47 with weight 0.25, and 40 % uses 81 and 82 with
        // weight 0.
        int t0 = tempi[(int) max + 41];
        int t1 = tempi[(int) max + 42];
        double lambda = max - (int) max;
        return (t0 + (t1 - t0) * lambda) * 0.01;
    }

    /**
     * Arguments pushed past ±1 by rounding map to ±π/2 instead of NaN, and NaN itself maps to 0.
     */
    public static double niceAsin(double arg) {
        if(Double.isNaN(arg)) return 0;
        if(arg >= 1) return Math.PI / 2;
        if(arg <= -1) return -Math.PI / 2;
        return Math.asin(arg);
    }

    /**
     * NaN maps to π/2, so a 0/0 cosine reads as a right angle.
     */
    public static double niceAcos(double arg) {
        if(Double.isNaN(arg)) return Math.PI / 2;
        if(arg >= 1) return 0;
        if(arg <= -1) return Math.PI;
        return Math.acos(arg);
    }

    public static double niceAtan(double arg) {
        if(Double.isNaN(arg)) return 0;
        if(arg >= Double.POSITIVE_INFINITY) return Math.PI / 2;
        if(arg <= Double.NEGATIVE_INFINITY) return -Math.PI / 2;
        return Math.atan(arg);
    }

    /**
     * Turns the stepped stored altitudes of start..dest into smooth values, element 0 belonging to
     * start. Each run of equal altitude is sloped by path length toward the next run's altitude in
     * a forward pass and from the previous run's in a backward pass. Four equally spaced points at
     * 100, 100, 100, 101: forward gives 100, 100.33, 100.67, 101, backward 100, 100, 100, 101,
     * result 100, 100.17, 100.33, 101.
     */
    public static double[] getPreciserAlts(ArrayList<? extends Koordinate> koordinaten, int start, int dest) {
        double[] ret = new double[dest - start + 1];
        int modifiedStart = start;
        int modifiedDest = dest;
        // forward pass: interpolate linearly across runs of equal altitude
        while (modifiedStart - 1 >= 0) {
            // The run containing start is widened backward to its first point, so its slope uses
            // the run's whole length.
            if (koordinaten.get(modifiedStart - 1).getAlt() == koordinaten.get(start).getAlt()) modifiedStart--;
            else break;
        }
        while (modifiedDest + 1 < koordinaten.size()) {
            if (koordinaten.get(modifiedDest + 1).getAlt() == koordinaten.get(dest).getAlt()) modifiedDest++;
            else break;
        }
        // One point past the dest run lets that run's slope reach the following altitude; at the
        // list's end the run stays flat.
        if (modifiedDest + 1 < koordinaten.size()) modifiedDest++;
        for (int k = modifiedStart; k < modifiedDest; ) {
            int startK = k;
            while (k < modifiedDest) {
                if (koordinaten.get(k).getAlt() == koordinaten.get(startK).getAlt()) k++;
                else break;
            }
            int altDiff = koordinaten.get(k).getAlt() - koordinaten.get(startK).getAlt();
            double[] dists = new double[k - startK + 1];
            for (int l = 1; l < k - startK + 1; l++) {
                dists[l] = dists[l - 1] + koordinaten.get(startK + l - 1).getDist(koordinaten.get(startK + l));
            }
            double steigung = altDiff / dists[dists.length - 1];
            // The run's first point was already written as the previous run's end, so it is
            // skipped except at start; indices outside start..dest are passed over.
            for (int l = startK + (startK != start ? 1 : 0);
                 l <= k; l++) {
                if (l - start < 0) continue;
                if (l - start >= ret.length) break;
                ret[l - start] += koordinaten.get(startK).getAlt() + dists[l - startK] * steigung;
            }
        }
        // backward pass; the result is the mean of both passes
        modifiedStart = start;
        modifiedDest = dest;
        while (modifiedStart - 1 >= 0) {
            if (koordinaten.get(modifiedStart - 1).getAlt() == koordinaten.get(start).getAlt()) modifiedStart--;
            else break;
        }
        // One point before the start run lets the backward slope start from the preceding
        // altitude.
        if (modifiedStart - 1 >= 0) modifiedStart--;
        while (modifiedDest + 1 < koordinaten.size()) {
            if (koordinaten.get(modifiedDest + 1).getAlt() == koordinaten.get(dest).getAlt()) modifiedDest++;
            else break;
        }
        // Mirror of the forward loop: each round covers the run k..endK downward, and k stops at
        // the first earlier point with a different altitude or at modifiedStart.
        for (int k = modifiedDest; k > modifiedStart; ) {
            int endK = k;
            while (k > modifiedStart) {
                if (koordinaten.get(k).getAlt() == koordinaten.get(endK).getAlt()) k--;
                else break;
            }
            int altDiff = koordinaten.get(endK).getAlt() - koordinaten.get(k).getAlt();
            double[] dists = new double[endK - k + 1];
            for (int l = 1; l < endK - k + 1; l++) {
                dists[l] = dists[l - 1] + koordinaten.get(k + l - 1).getDist(koordinaten.get(k + l));
            }
            double steigung = altDiff / dists[dists.length - 1];
            for (int l = endK - (endK != dest ? 1 : 0);
                 l >= k; l--) {
                if (l - start >= ret.length) continue;
                if (l - start < 0) break;
                ret[l - start] += koordinaten.get(k).getAlt() + dists[l - k] * steigung;
            }
        }
        for (int k = 0; k < ret.length; k++)
            ret[k] /= 2f;
        return ret;
    }

    /**
     * Weighted mean over neighbours in both directions, stopping at the first neighbour at maxDist
     * or farther; weights are 1 / (d / 10 + 1)², so the point counts 1 and a neighbour 10 away
     * 1/4. Input and result are indexed by list index, and result entries below start stay 0.
     */
    private static double[] averageOutAlts(ArrayList<Koordinate> koordinaten,
                                           double[] modifiedAlts, double maxDist, int start, int dest) {
        double[] ret = new double[dest + 1];
        for (int k = start; k <= dest; k++) {
            double sum = 1;
            ret[k] = modifiedAlts[k];
            for (int j = k - 1; j >= 0; j--) {
                if (koordinaten.get(k).getDist(koordinaten.get(j)) >= maxDist) break;
                double factor = 1 / (Math.pow((koordinaten.get(k).getDist(koordinaten.get(j)) / 10 + 1), 2));
                sum += factor;
                ret[k] += modifiedAlts[j] * factor;
            }
            for (int j = k + 1; j < koordinaten.size(); j++) {
                if (koordinaten.get(k).getDist(koordinaten.get(j)) >= maxDist) break;
                double factor = 1 / (Math.pow((koordinaten.get(k).getDist(koordinaten.get(j)) / 10 + 1), 2));
                sum += factor;
                ret[k] += modifiedAlts[j] * factor;
            }
            ret[k] /= sum;
        }
        return ret;
    }

    public static double getSteigung(double dist, double alt) {
        return alt / dist;
    }

    /**
     * First and last index and any index in mustIndices always pass; other points need both a
     * distance of at least latLonThr and an altitude change of at least altThr from lastSetIndex.
     * A null list returns false.
     */
    public static boolean shouldShowKoordinate(ArrayList<? extends Koordinate> koordinaten, int lastSetIndex,
                                               int actIndex, double latLonThr, double altThr, int... mustIndices) {
        if (koordinaten == null) return false;
        if (actIndex == 0) return true;
        if (actIndex == koordinaten.size() - 1) return true;
        for (int index : mustIndices) {
            if (actIndex == index) return true;
        }
        return (koordinaten.get(lastSetIndex).getDist(koordinaten.get(actIndex)) >= latLonThr)
                && Math.abs(koordinaten.get(actIndex).getAlt()
                    - koordinaten.get(lastSetIndex).getAlt()) >= altThr;
    }

    //region Douglas-Peuker

    public static <T extends Koordinate> ArrayList<T> douglasPeucker(ArrayList<T> koos, int maxCount) {
        // Keeps the first maxCount ranking entries, the first two being the endpoints, and returns
        // their points in list order; maxCount 1 keeps only index 0.
        ArrayList<DouglasPeukerTriple> douglasPeukerTriples = douglasPeucker(koos);
        ArrayList<DouglasPeukerTriple> douglasPeukerTriples1
                = new ArrayList<DouglasPeukerTriple>(douglasPeukerTriples.subList(0, Math.min(maxCount, douglasPeukerTriples.size())));
        douglasPeukerTriples1.sort(Comparator.comparingInt(o -> o.index));
        ArrayList<T> ret = new ArrayList<T>();
        for (DouglasPeukerTriple dpt : douglasPeukerTriples1)
            ret.add(koos.get(dpt.index));
        return ret;
    }

    /**
     * Keeps the ranking prefix whose smallestPreDist is at least epsilon; the descending sort
     * makes the first smaller value end it, and the MAX_VALUE endpoints stay for any finite
     * epsilon.
     */
    public static <T extends Koordinate> ArrayList<T> douglasPeucker(ArrayList<T> koos, double epsilon) {
        ArrayList<DouglasPeukerTriple> douglasPeukerTriples = douglasPeucker(koos);
        int k = 0;
        while (k < douglasPeukerTriples.size()) {
            if (douglasPeukerTriples.get(k).smallestPreDist < epsilon) break;
            k++;
        }
        ArrayList<DouglasPeukerTriple> douglasPeukerTriples1
                = new ArrayList<DouglasPeukerTriple>(douglasPeukerTriples.subList(0, k));
        douglasPeukerTriples1.sort(Comparator.comparingInt(o -> o.index));
        ArrayList<T> ret = new ArrayList<T>();
        for (DouglasPeukerTriple dpt : douglasPeukerTriples1)
            ret.add(koos.get(dpt.index));
        return ret;
    }

    /**
     * Every interior index becomes a split point exactly once, so the ranking has one entry per
     * interior point, sorted by smallestPreDist and dist descending, then index; the endpoints go
     * in front afterward. Fewer than three points give only the endpoint entries.
     */
    private static <T extends Koordinate> ArrayList<DouglasPeukerTriple> douglasPeucker(ArrayList<T> koos) {
        ArrayList<DouglasPeukerTriple> ret = new ArrayList<DouglasPeukerTriple>(koos.size());
        douglasPeucker(ret, null, koos, 0, koos.size() - 1);
        ret.sort((o1, o2) -> {
            if (o1.smallestPreDist != o2.smallestPreDist) return -Double.compare(o1.smallestPreDist, o2.smallestPreDist);
            if (o1.dist != o2.dist) return -Double.compare(o1.dist, o2.dist);
            return Integer.compare(o1.index, o2.index);
        });
        ret.add(0, new DouglasPeukerTriple(0, null, Double.MAX_VALUE));
        ret.add(1, new DouglasPeukerTriple(koos.size() - 1, null, Double.MAX_VALUE));
        return ret;
    }

    /**
     * The point farthest from the great-circle arc between lowIndex and highIndex becomes a node,
     * and both halves recurse with it as parent. negNormalLow and negNormalHigh lie in the arc's
     * plane, perpendicular to the endpoints and facing inward, so positive dot products with both
     * mean the point projects onto the arc; otherwise the distance to the endpoint it lies beyond
     * is used, or the nearer one when beyond both.
     */
    private static <T extends Koordinate> void douglasPeucker(ArrayList<DouglasPeukerTriple> ret,
                                                              DouglasPeukerTriple parent, ArrayList<T> koos, int lowIndex, int highIndex) {
        if (highIndex - lowIndex < 2) return;
        double[] xyzLow = koos.get(lowIndex).to3D();
        double[] xyzHigh = koos.get(highIndex).to3D();
        // Dividing by the sine of the central angle makes the normal a unit vector; equal
        // endpoints give a zero sine, which is why the distance step tests angleLowHigh == 0
        // first.
        double angleLowHigh = niceAcos(Helper.dotProduct3D(xyzLow, xyzHigh));
        double[] normalLowHigh = Helper.crossProduct3D(xyzLow, xyzHigh);
        for (int k = 0; k < 3; k++) {
            normalLowHigh[k] /= Math.sin(angleLowHigh);
        }
        double[] negNormalLow = Helper.crossProduct3D(normalLowHigh, xyzLow);
        double[] negNormalHigh = Helper.crossProduct3D(xyzHigh, normalLowHigh);
        // One-element arrays let the lambda update them; the stream is sequential, so ties keep
        // the lowest index and all-zero distances leave lowIndex + 1.
        int[] maxIndex = new int[]{lowIndex + 1};
        double[] maxDist = new double[]{0};
        IntStream.rangeClosed(lowIndex + 1, highIndex - 1).forEach(k -> {
            double dotProductLow = Helper.dotProduct3D(koos.get(k).to3D(), negNormalLow);
            double dotProductHigh = Helper.dotProduct3D(koos.get(k).to3D(), negNormalHigh);
            double dist;
            if ((dotProductLow <= 0 && dotProductHigh <= 0) || angleLowHigh == 0) {
                dist = Math.min(koos.get(k).getDist(koos.get(lowIndex)),
                        koos.get(k).getDist(koos.get(highIndex)));
            } else if (dotProductLow <= 0) {
                dist = koos.get(k).getDist(koos.get(lowIndex));
            } else if (dotProductHigh <= 0) {
                dist = koos.get(k).getDist(koos.get(highIndex));
            } else {
                // The component along the unit normal is the sine of the angular distance from the
                // great circle, so asin times RADIUS gives that distance.
                dist = niceAsin(Math.abs(Helper.dotProduct3D(koos.get(k).to3D(), normalLowHigh))) * RADIUS;
            }
            if (dist > maxDist[0]) {
                maxIndex[0] = k;
                maxDist[0] = dist;
            }
        });
        // Taking the minimum with the parent's value ranks a split inside a weak parent split no
        // higher than that parent.
        DouglasPeukerTriple node = new DouglasPeukerTriple(maxIndex[0], parent, maxDist[0]);
        ret.add(node);
        douglasPeucker(ret, node, koos, lowIndex, maxIndex[0]);
        douglasPeucker(ret, node, koos, maxIndex[0], highIndex);
    }

    public static <T extends Koordinate> ArrayList<T> douglasPeuckerAlts(ArrayList<T> koos, int maxCount) {
        ArrayList<DouglasPeukerTriple> douglasPeukerTriples = douglasPeuckerAlts(koos);
        ArrayList<DouglasPeukerTriple> douglasPeukerTriples1
                = new ArrayList<DouglasPeukerTriple>(douglasPeukerTriples.subList(0, Math.min(maxCount, douglasPeukerTriples.size())));
        douglasPeukerTriples1.sort(Comparator.comparingInt(o -> o.index));
        ArrayList<T> ret = new ArrayList<T>();
        for (DouglasPeukerTriple dpt : douglasPeukerTriples1)
            ret.add(koos.get(dpt.index));
        return ret;
    }

    public static <T extends Koordinate> ArrayList<T> douglasPeuckerAlts(ArrayList<T> koos, double epsilon) {
        ArrayList<DouglasPeukerTriple> douglasPeukerTriples = douglasPeuckerAlts(koos);
        int k = 0;
        while (k < douglasPeukerTriples.size()) {
            if (douglasPeukerTriples.get(k).smallestPreDist < epsilon) break;
            k++;
        }
        ArrayList<DouglasPeukerTriple> douglasPeukerTriples1
                = new ArrayList<DouglasPeukerTriple>(douglasPeukerTriples.subList(0, k));
        douglasPeukerTriples1.sort(Comparator.comparingInt(o -> o.index));
        ArrayList<T> ret = new ArrayList<T>();
        for (DouglasPeukerTriple dpt : douglasPeukerTriples1)
            ret.add(koos.get(dpt.index));
        return ret;
    }

    /**
     * Profile points have the cumulative path length from point 0 as x and the stored altitude as
     * y; cumDists holds that x for every index.
     */
    private static <T extends Koordinate> ArrayList<DouglasPeukerTriple> douglasPeuckerAlts(ArrayList<T> koos) {
        double[] cumDists = new double[koos.size()];
        for (int k = 0; k < koos.size() - 1; k++) {
            cumDists[k + 1] = cumDists[k] + getDist(koos, k, k + 1);
        }
        ArrayList<DouglasPeukerTriple> ret = new ArrayList<DouglasPeukerTriple>(koos.size());
        douglasPeuckerAlts(ret, null, koos, 0, koos.size() - 1, cumDists);
        ret.sort((o1, o2) -> {
            if (o1.smallestPreDist != o2.smallestPreDist) return -Double.compare(o1.smallestPreDist, o2.smallestPreDist);
            if (o1.dist != o2.dist) return -Double.compare(o1.dist, o2.dist);
            return Integer.compare(o1.index, o2.index);
        });
        ret.add(0, new DouglasPeukerTriple(0, null, Double.MAX_VALUE));
        ret.add(1, new DouglasPeukerTriple(koos.size() - 1, null, Double.MAX_VALUE));
        return ret;
    }

    /**
     * Splits the profile like the spherical version: points whose dot products against (orthoX, 1)
     * from the two ends differ in sign or are zero take the perpendicular distance to the line
     * through the ends, others the distance to the nearer end.
     */
    private static <T extends Koordinate> void douglasPeuckerAlts(ArrayList<DouglasPeukerTriple> ret,
                                                                  DouglasPeukerTriple parent, ArrayList<T> koos, int lowIndex, int highIndex, double[] cumDists) {
        if (highIndex - lowIndex < 2) return;
        //Ursprungsgerade zwischen lowIndex und highIndex
        double by = (koos.get(highIndex).getAlt() - koos.get(lowIndex).getAlt())
                / (cumDists[highIndex] - cumDists[lowIndex]); //Geradensteigung
        double ay = koos.get(lowIndex).getAlt() - cumDists[lowIndex] * by;
        double orthoX = ay - by; //mit orthoY = 1
        int[] maxIndex = new int[]{lowIndex + 1};
        double[] maxDist = new double[]{0};
        IntStream.rangeClosed(lowIndex + 1, highIndex - 1).forEach(k -> {
            double px = cumDists[k];
            double py = koos.get(k).getAlt();
            double dLowX = px - cumDists[lowIndex];
            double dLowY = py - koos.get(lowIndex).getAlt();
            double dHighX = px - cumDists[highIndex];
            double dHighY = py - koos.get(highIndex).getAlt();
            double dotProductLow = Helper.dotProduct2D(orthoX, 1, dLowX, dLowY);
            double dotProductHigh = Helper.dotProduct2D(orthoX, 1, dHighX, dHighY);

            double dist;
            // The cross product of (px, py - ay) with the direction (1, by), divided by that
            // direction's length, is the perpendicular distance to the line y = ay + by · x.
            if(dotProductLow * dotProductHigh <= 0)
                dist = Math.abs(Helper.crossProduct2D(px - 0, py - ay, 1, by) / Math.sqrt(by * by + 1));
            else {
                double distLow = Math.sqrt(Helper.dotProduct2D(dLowX, dLowY, dLowX, dLowY));
                double distHigh = Math.sqrt(Helper.dotProduct2D(dHighX, dHighY, dHighX, dHighY));
                dist = Math.min(distLow, distHigh);
            }
            if (dist > maxDist[0]) {
                maxIndex[0] = k;
                maxDist[0] = dist;
            }
        });
        DouglasPeukerTriple node = new DouglasPeukerTriple(maxIndex[0], parent, maxDist[0]);
        ret.add(node);
        douglasPeuckerAlts(ret, node, koos, lowIndex, maxIndex[0], cumDists);
        douglasPeuckerAlts(ret, node, koos, maxIndex[0], highIndex, cumDists);
    }

    //endregion

    public boolean isLeftOf(Koordinate other) {
        // True when other lies east of this point the shorter way round. lon 170 with other -170:
        // the else branch finds 340 < 20 false and negates to true. Equal longitudes give false.
        if (lon < other.lon) {
            return other.lon - lon < 360 - (other.lon - lon);
        } else {
            return !(lon - other.lon < 360 - (lon - other.lon));
        }
    }

    public boolean shortestLonDistOver180(Koordinate other) {
        return Math.abs(lon - other.lon) >= 180;
    }

    //region Karten
    public TileZXY getTile(int zoom) {
        // Common web-map tile indices: x from longitude, y from the Mercator latitude counted from
        // the top; zoom 1 at lat 0, lon 0 gives tile 1, 1.
        double zoomFactor = Math.pow(2, zoom);
        int x = (int) Math.floor((lon + 180) * zoomFactor / 360);
        double latRad = degToRad(lat);
        int y = (int) Math.floor((1 - Math.log(Math.tan(latRad) + 1 / Math.cos(latRad)) / Math.PI) * zoomFactor / 2);
        return new TileZXY(zoom, x, y);
    }

    /**
     * Walks the tile quadtree level by level up to maxZoom: each tile maybeInRadius accepts is
     * inserted and its four subtiles go to the next level, while a rejected tile drops its
     * subtree. Accepted tiles of every level are inserted, not only those at maxZoom.
     */
    public void getTilesNeeded(int maxZoom, int radius, ZCurveTree<TileZXY> tilesNeeded) {
        ArrayList<TileZXY> todoTiles = new ArrayList<>();
        todoTiles.add(new TileZXY(0, 0, 0));
        ArrayList<TileZXY> doneTiles = new ArrayList<>();
        for (int zoom = 0; zoom <= maxZoom; zoom++) {
            for (TileZXY tile : todoTiles) {
                if (tile.maybeInRadius(this, radius)) {
                    tilesNeeded.insert(tile);
                    doneTiles.add(tile.getSubtile(true, true));
                    doneTiles.add(tile.getSubtile(true, false));
                    doneTiles.add(tile.getSubtile(false, true));
                    doneTiles.add(tile.getSubtile(false, false));
                }
            }
            todoTiles.clear();
            todoTiles.addAll(doneTiles);
            doneTiles.clear();
        }
        todoTiles.clear();
    }

    public static void getTilesNeeded(ArrayList<? extends Koordinate> koos, int maxZoom,
                                      int radius, ZCurveTree<TileZXY> tilesNeeded) {
        for (Koordinate koo : koos)
            koo.getTilesNeeded(maxZoom, radius, tilesNeeded);
    }
    //endregion

    @Override
    public Koordinate getKoordinate() {
        return this;
    }

    /**
     * index is the split point, dist its deviation, and smallestPreDist the minimum dist over the
     * node and its ancestors, which is the largest epsilon at which the point is still kept.
     */
    private static class DouglasPeukerTriple {
        public int index;
        public double dist, smallestPreDist;

        public DouglasPeukerTriple(int pIndex, DouglasPeukerTriple parent, double pDist) {
            index = pIndex;
            dist = pDist;
            smallestPreDist = parent != null ? Math.min(dist, parent.smallestPreDist) : dist;
        }
    }
}
