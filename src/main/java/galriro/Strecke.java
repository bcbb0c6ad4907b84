/*
 * Models a route as a waypoint list with text metadata, a path summary (pathInformation) and a
 * list of surface-type sections, each keyed by the waypoint index where it starts. A route is
 * serialized as eleven string fields through Compressor. The low-resolution form reads every field
 * except the waypoint string at index 10, and the full decompress builds on it. Waypoints are made
 * from raw coordinates by splitting each leg into points at most MAX_DIST apart, with the input
 * points flagged as original. Search helpers find nearest or in-range waypoints, some restricted
 * to original ones. Section edits keep wayTypes sorted by startWP, and each section runs to the
 * next section's start.
 */
package galriro;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

import datastructures.MyTime;
import datastructures.SearchableKooRadius;

import general.Listable;

import io.Helper;
import io.RadiusException;
import io.ResourceManager;
import io.brirenia.PointFileIO;
import io.read_write.Compressable;
import io.read_write.Compressor;
import io.read_write.LowResCompressable;

import java.util.ArrayList;

/**
 * Radius search on a route uses the centre and radius held by pathInformation.
 */
public class Strecke implements Listable, LowResCompressable, SearchableKooRadius {

    /**
     * Minimum number of input coordinates, and also the minimum number of waypoints left after
     * thinning.
     */
    public static final int MIN_WPS = 4;
    /**
     * Largest spacing between generated waypoints; it is also passed to every Koordinate search
     * helper.
     */
    public static final double MAX_DIST = 50.0f;
    /**
     * Tolerance for the Douglas-Peucker reduction done in erstelleWPsVonTPs.
     */
    public static final double REDUCING_EPSILON = 3.0;

    public long created = MyTime.getActTime();
    public String streckeID = "";
    public String name = "Neue Strecke";
    public String von = "";
    public String nach = "";
    public String startort = "";
    public String zielort = "";
    public String beschreibung = "";

    public ArrayList<Waypoint> waypoints;
    public ArrayList<WayTypeAbschnitt> wayTypes;

    public PathInformation pathInformation;

    public Strecke(){

        waypoints = new ArrayList<>();
        wayTypes = new ArrayList<>();

        pathInformation = new PathInformation();

        // streckeID is still "" here, so every new instance gets a fresh UUID; decompressLowRes
        // later overwrites it with the stored ID.
        if(streckeID.isEmpty())
            streckeID = Helper.generateUUID();
    }



    /* Compression */

    public static class WayTypeAbschnitt implements Compressable {

        /**
         * Type codes index both NAMES and TYPE_COLORS directly, while IMAGE_NAMES has no entry for
         * TYPE_NONE and is read at code minus one.
         */
        public static final int TYPE_NONE = 0;
        public static final int TYPE_STREET = 1;
        public static final int TYPE_ASPHALT = 2;
        public static final int TYPE_WALD = 3;
        public static final int TYPE_KIES = 4;
        public static final int TYPE_SCHLAMM = 5;
        public static final int TYPE_GRAS = 6;
        public static final int TYPE_SAND = 7;
        public static final int TYPE_KOPFSTEINPFLASTER = 8;

        public static final String[] NAMES = {"<Kein>", "Straße", "Asphaltiert", "Waldweg", "Kiesweg", "Schlammweg", "Gras", "Sand", "Kopfsteinpflaster"};
        private static final String[] IMAGE_NAMES = {"street", "asphalt", "wald", "kies", "schlamm", "gras", "sand", "kopf"};
        private static final int[] TYPE_COLORS = {Color.argb(100, 0, 0, 0), Color.argb(255, 0, 0, 0), Color.argb(255, 0, 100, 0),
                Color.argb(255, 200, 64, 64), Color.argb(255, 100, 100, 100), Color.argb(255, 255, 200, 100), Color.argb(255, 0, 255, 0),
                Color.argb(255,255,255, 0), Color.argb(255, 255, 0, 0)};

        /**
         * Index of the first waypoint of this section; the section ends at the next section's
         * startWP, or at the last waypoint.
         */
        public int startWP;
        public int type;

        public WayTypeAbschnitt(){

            // -1 marks a section that is not yet placed; decompress fills both fields.
            startWP = -1;
            type = TYPE_NONE;
        }

        public WayTypeAbschnitt(int pStartWP, int pType){

            startWP = pStartWP;
            type = pType;
        }

        @Override
        public WayTypeAbschnitt decompress(String compressedData) {

            // Returns a new object and leaves this one untouched; fields are read in the order
            // compress writes them: startWP, then type.
            String[] data = Compressor.decompressStrings(compressedData);

            WayTypeAbschnitt wayTypeAbschnitt = new WayTypeAbschnitt();
            wayTypeAbschnitt.startWP = Integer.parseInt(data[0]);
            wayTypeAbschnitt.type = Integer.parseInt(data[1]);

            return wayTypeAbschnitt;
        }

        @Override
        public String compress() {

            return Compressor.compressStrings(startWP + "", type + "");
        }

        public static Drawable getImage(Context context, int typeIndex){

            if(typeIndex == TYPE_NONE)
                return null;
            // Example: TYPE_WALD (3) reads IMAGE_NAMES[2], "wald", and loads the resource
            // "street_wald".
            return ResourceManager.getResDrawable(context, "street_" + IMAGE_NAMES[typeIndex - 1]);
        }

        public static int getColor(int typeIndex){

            return TYPE_COLORS[typeIndex];
        }
    }

    @Override
    public Strecke decompress(String compressedData) {

        // The string is parsed here only for the waypoint field 10; decompressLowRes parses it
        // again for fields 0 to 9.
        String[] data = Compressor.decompressStrings(compressedData);

        Strecke strecke = decompressLowRes(compressedData);
        strecke.waypoints = Compressor.decompressWaypoints(data[10]);

        return strecke;
    }

    @Override
    public String compress() {

        // Field order 0 to 10 must stay in step with changeLowResInfos and decompressLowRes, which
        // address fields by these indices.
        return Compressor.compressStrings(created + "", streckeID, name, von, nach,
                startort, zielort, beschreibung, pathInformation.compress(), Compressor.compressCompressablesArrayList(wayTypes),
                Compressor.compressWaypoints(waypoints));
    }

    @Override
    public <T extends LowResCompressable> String changeLowResInfos(String compressedData, T lowResT) {

        // Rewrites only fields 2 to 9 of an existing full record. created, the ID and the waypoint
        // string stay as they were, so an edit is saved without decoding waypoints. A lowResT that
        // is not a Strecke throws ClassCastException at this cast.
        Strecke lowRes = (Strecke)lowResT;
        String[] data = Compressor.decompressStrings(compressedData);

        data[2] = lowRes.name;
        data[3] = lowRes.von;
        data[4] = lowRes.nach;
        data[5] = lowRes.startort;
        data[6] = lowRes.zielort;
        data[7] = lowRes.beschreibung;

        data[8] = lowRes.pathInformation.compress();
        data[9] = Compressor.compressCompressablesArrayList(lowRes.wayTypes);

        return Compressor.compressStrings(data);
    }

    @Override
    public Strecke decompressLowRes(String compressedData) {

        String[] data = Compressor.decompressStrings(compressedData);

        // The new object keeps the constructor's empty waypoint list, so a low-res route has no
        // waypoints.
        Strecke strecke = new Strecke();
        strecke.created = Long.parseLong(data[0]);
        strecke.streckeID = data[1];
        strecke.name = data[2];
        strecke.von = data[3];
        strecke.nach = data[4];
        strecke.startort = data[5];
        strecke.zielort = data[6];
        strecke.beschreibung = data[7];

        strecke.pathInformation = Compressable.decompress(PathInformation.class, data[8]);

        strecke.wayTypes = Compressor.decompressCompressablesArrayList(WayTypeAbschnitt.class, data[9]);

        return strecke;
    }



    /* create waypoints */

    public static ArrayList<Waypoint> erstelleWPsVonKoordinatenList(ArrayList<? extends Koordinate> pKoos) throws RadiusException {

        // Null input, or fewer than MIN_WPS coordinates, throws RadiusException before any work is
        // done.
        if(pKoos == null){

            throw new RadiusException("Keine Koordinaten!");
        }

        if(pKoos.size() < MIN_WPS){

            throw new RadiusException("Anzahl der Koordinaten zu klein (< " + MIN_WPS + ")!");
        }

        Waypoint w;
        ArrayList<Waypoint> ret;
        ArrayList<Koordinate> koos;

        ret = new ArrayList<>();

        // Each consecutive pair is split into a list of points. The first entry becomes an
        // original waypoint and the inner entries become non-original ones. The last entry is
        // skipped because it is the next pair's first entry.
        for(int i = 0; i < pKoos.size() - 1; i++){

            koos = Koordinate.koosAufteilenDist(pKoos.get(i), pKoos.get(i+1), MAX_DIST);

            w = new Waypoint();
            w.setLat(koos.get(0).getLat());
            w.setLon(koos.get(0).getLon());
            w.setAlt(koos.get(0).getAlt());
            w.original = true;

            ret.add(w);

            for(int j = 1; j < koos.size() - 1; j++){

                w = new Waypoint();
                w.setLat(koos.get(j).getLat());
                w.setLon(koos.get(j).getLon());
                w.setAlt(koos.get(j).getAlt());
                w.original = false;

                ret.add(w);
            }
        }

        // The final input point is never added inside the loop, so it is appended here as an
        // original waypoint.
        w = new Waypoint();
        w.setLat(pKoos.get(pKoos.size() - 1).getLat());
        w.setLon(pKoos.get(pKoos.size() - 1).getLon());
        w.setAlt(pKoos.get(pKoos.size() - 1).getAlt());
        w.original = true;

        ret.add(w);

        PointFileIO.removeEpsilonGPSPoints(ret, 0);

        // The count is checked again after removeEpsilonGPSPoints has worked on ret in place.
        if(ret.size() < MIN_WPS){

            throw new RadiusException("Anzahl der Wegpunkte zu klein (< " + MIN_WPS + ")!");
        }

        return ret;
    }

    public void setWaypointsFirstTime(ArrayList<Waypoint> w){

        // Rebuilds pathInformation from the new list. It appends one TYPE_NONE section starting at
        // waypoint 0, so with an empty wayTypes the whole route becomes one section.
        waypoints = w;
        pathInformation = new PathInformation(w);
        wayTypes.add(new WayTypeAbschnitt(0, 0));
    }

    public int getSecondOriginalWP(){

        // Starts at 1 to skip the first waypoint. If no later waypoint is original, the loop runs
        // past the end and get throws.
        int oswp = 1;

        while(!waypoints.get(oswp).original){

            oswp++;
        }

        return oswp;
    }

    public static ArrayList<Waypoint> erstelleWPsVonTPs(ArrayList<? extends Koordinate> koos) throws RadiusException{

        // Track points are thinned with REDUCING_EPSILON first, then split into evenly spaced
        // waypoints.
        return erstelleWPsVonKoordinatenList(Koordinate.douglasPeucker(koos, REDUCING_EPSILON));
    }



    /* get Location info functions */

    private static Koordinate getKoordinateAtLambda(ArrayList<Waypoint> waypoints, int start, int dest, double lambda){

        // An invalid range or a null list returns a default Koordinate instead of throwing.
        if(waypoints == null || start < 0 || start > dest || dest >= waypoints.size()){

            return new Koordinate();
        }

        // lamDist is the target distance, lambda times the path length from start to dest. The
        // loop sums segment lengths until it reaches lamDist or dest. lambda2 is the fraction of
        // the segment from i-1 to i that is still needed, and intermediatePoint interpolates at
        // that fraction.
        double lamDist = Koordinate.getDist(waypoints, start, dest) * lambda;
        double sum = 0;

        int i;
        for(i = start + 1; i < dest && sum < lamDist; i++){

            sum += waypoints.get(i).getDist(waypoints.get(i + 1));
        }

        double lambda2 = (lamDist - (sum - waypoints.get(i).getDist(waypoints.get(i - 1)))) / waypoints.get(i).getDist(waypoints.get(i - 1));

        return waypoints.get(i - 1).intermediatePoint(waypoints.get(i), lambda2);
    }

    private int findMountainStart(int start, int bergwertung){

        int lowestIndex, k;
        int prevStart = -1;
        double altSum, newX;

        // Scans down from bergwertung to start+1 for the lowest altitude. Strict < keeps start
        // itself on a tie, and otherwise keeps the highest index holding the minimum.
        lowestIndex = start;
        for(k = bergwertung; k > start; k--){

            if(waypoints.get(k).getAlt() < waypoints.get(lowestIndex).getAlt()){

                lowestIndex = k;
            }
        }

        // Each pass samples 100 altitudes between lowestIndex and bergwertung and averages them.
        // It derives a distance newX from where the current low point sits between that average
        // and the summit, then moves lowestIndex forward by newX of path length. Example: low 100,
        // average 110, summit 200, straight distance 1000 gives (-10/90+1)*500 ≈ 444; a low point
        // equal to the average gives 0 and no move. The loop stops once the index no longer
        // advances or reaches bergwertung.
        while(prevStart < lowestIndex && lowestIndex < bergwertung){

            prevStart = lowestIndex;
            altSum = 0.0;
            for(k = 0; k < 100; k++){

                altSum += getKoordinateAtLambda(waypoints, lowestIndex, bergwertung, k / 100.0).getAlt();
            }
            altSum = altSum / 100;

            newX = ((waypoints.get(lowestIndex).getAlt() - altSum) / (waypoints.get(bergwertung).getAlt() - altSum) + 1) * (waypoints.get(bergwertung).getDist(waypoints.get(lowestIndex)) / 2.0);

            altSum = 0.0;
            while(altSum < newX && lowestIndex < bergwertung){

                altSum += waypoints.get(lowestIndex).getDist(waypoints.get(lowestIndex + 1));
                lowestIndex++;
            }
        }
        // Skips flat or descending steps, so the result is where the climb actually resumes.
        while(lowestIndex < bergwertung && waypoints.get(lowestIndex).getAlt() >= waypoints.get(lowestIndex + 1).getAlt()){

            lowestIndex++;
        }

        return lowestIndex;
    }

    public int findMountainStart(Etappe etappe, int ppnr, int oswp){

        int start;

        // For a "Bergwertung" point, the search starts at the previous Bergwertung's waypoint,
        // looking back only to index 2, or at oswp if there is none. Any other type returns
        // etappe.oswp.
        if(etappe.pointpoints.get(ppnr).type.equals("Bergwertung")){

            start = oswp;
            for(int j = ppnr - 1; j > 1; j--){

                if(etappe.pointpoints.get(j).type.equals("Bergwertung")){

                    start = etappe.pointpoints.get(j).wp;
                    break;
                }
            }

            return findMountainStart(start, etappe.pointpoints.get(ppnr).wp);

        } else{

            return etappe.oswp;
        }
    }

    public void findMountains(int thresholdAltDiff, int thresholdMountainDist, int thresholdSteigung){

        // distSinceStart[i] is the path distance from waypoint 0 to waypoint i; its length comes
        // from pathInformation.getLength().
        double[] distSinceStart = new double[pathInformation.getLength()];
        distSinceStart[0] = 0.0;
        for(int i = 1; i < pathInformation.getLength(); i++){
            distSinceStart[i] = distSinceStart[i - 1] + Waypoint.getDist(waypoints.get(i - 1), waypoints.get(i));
        }

        double stdTempo0 = Trackpoint.standardTempoProSteigung(0);
        double[] factors = new double[pathInformation.getLength()];
        factors[0] = 0.0;
        for(int i = 1; i < pathInformation.getLength(); i++){
            int altDiff = waypoints.get(i).getAlt() - waypoints.get(i - 1).getAlt();
            double distDiff = distSinceStart[i] - distSinceStart[i - 1];
            // Effort per segment is the standard tempo at that slope minus the flat tempo.
            // Negative values are scaled by 1.5, and the running sum lets factors[b]-factors[a]
            // give the extra effort between a and b.
            double factor = Trackpoint.standardTempoProSteigung((double)altDiff / distDiff) - stdTempo0;
            if(factor < 0) factor = factor * 1.5;
            factors[i] = factors[i - 1] + factor;
        }

        ArrayList<Integer> possibleStartIndices = new ArrayList<Integer>();
        for(int i = 0; i < (pathInformation.getLength() - 1); i++){
            if(waypoints.get(i).getAlt() < waypoints.get(i + 1).getAlt()) possibleStartIndices.add(i);
        }

        ArrayList<Integer> bergIndices = new ArrayList<Integer>();
        int altDiff, j, bIndex, sIndex;
        double dist;
        // Every waypoint higher than its predecessor becomes a summit candidate. Walking back over
        // candidates nearer than thresholdMountainDist, any candidate from which the climb to i
        // still reaches thresholdSteigung is dropped, because i continues that climb.
        for(int i = 1; i < pathInformation.getLength(); i++){

            if(waypoints.get(i - 1).getAlt() < waypoints.get(i).getAlt()){
                bergIndices.add(i);
            }
            for(j = bergIndices.size() - 1; j >= 0; j--){
                if(distSinceStart[i] - distSinceStart[bergIndices.get(j)] >= thresholdMountainDist) break;
                double distDiff = distSinceStart[i] - distSinceStart[bergIndices.get(j)];
                int altDiff2 = waypoints.get(i).getAlt() - waypoints.get(bergIndices.get(j)).getAlt();
                if(((double)altDiff2 / distDiff) >= thresholdSteigung) bergIndices.remove(j);
            }
        }

        // For each summit, earlier rising points qualify as starts when distance, altitude gain
        // and average gradient all meet their thresholds.
        ArrayList<ArrayList<Integer>> startIndices = new ArrayList<ArrayList<Integer>>();
        for(int i = 0; i < bergIndices.size(); i++){

            startIndices.add(new ArrayList<Integer>());
            for(j = 0; j < possibleStartIndices.size(); j++){

                if(possibleStartIndices.get(j) >= bergIndices.get(i)) break;
                sIndex = possibleStartIndices.get(j);
                bIndex = bergIndices.get(i);
                dist = distSinceStart[bIndex] - distSinceStart[sIndex];
                altDiff = waypoints.get(bIndex).getAlt() - waypoints.get(sIndex).getAlt();
                if(dist >= thresholdMountainDist && altDiff >= thresholdAltDiff && ((double)altDiff / dist) >= thresholdSteigung) startIndices.get(i).add(possibleStartIndices.get(j));
            }
        }

        // Results are only printed to standard output; no field of the route is changed.
        for(int i = 0; i < startIndices.size(); i++){
            System.out.println("bergIndex: " + bergIndices.get(i));
            for(Integer index: startIndices.get(i)) System.out.println("  startIndex: " + index + " " + (factors[bergIndices.get(i)] - factors[index]));
        }
    }



    /* navigating through waypoints */

    @Override
    public Koordinate getKoordinate() {

        return pathInformation.getMiddle();
    }

    @Override
    public double getRadius() {

        return pathInformation.getRadius();
    }

    public int findNearestWPIndex(int start, int end, Koordinate koo){

        // These four lookups delegate to Koordinate and pass MAX_DIST as the waypoint spacing.
        return Koordinate.findNearestIndex(waypoints, start, end, koo, MAX_DIST);
    }

    public int findNearestWPIndex(int start, Koordinate koo){

        return Koordinate.findNearestIndex(waypoints, start, koo, MAX_DIST);
    }

    public int findFirstWPIndexInKooRange(int start, int end, Koordinate koo, double radius){

        return Koordinate.findFirstIndexInKooRange(waypoints, start, end, koo, radius, MAX_DIST);
    }

    public int findFirstWPIndexInKooRange(int start, Koordinate koo, double radius){

        return Koordinate.findFirstIndexInKooRange(waypoints, start, koo, radius, MAX_DIST);
    }

    public int findNearestIndexOfOriginal(int startWP, int endWP, Koordinate koo){

        // Returns -1 for a negative start, an end past the last waypoint, or a range with no
        // original waypoint.
        if(startWP < 0){

            return -1;

        } else if(endWP >= pathInformation.getLength()){

            return -1;
        }

        while(startWP <= endWP && !waypoints.get(startWP).original){

            startWP++;
        }

        if(startWP > endWP){

            return -1;
        }

        int current, nearest;
        nearest = startWP;

        // Each pass searches after the current best for an original waypoint within the best's
        // distance to koo, and takes it as the new best. The loop ends when none is found, leaving
        // the original nearest to koo.
        do {

            current = findFirstIndexOfOriginalInKooRange(nearest + 1, endWP, koo, koo.getDist(waypoints.get(nearest)));

            if (current != -1) {

                nearest = current;
            }
        } while (current != -1);

        return nearest;
    }

    public int findFirstIndexOfOriginalInKooRange(int startWP, int endWP, Koordinate koo, double radius){

        int actIndex = startWP - 1;

        do {

            // A non-original hit restarts the search one past it, so only original waypoints are
            // returned; the result is -1 when none is in range.
            actIndex = findFirstWPIndexInKooRange(actIndex + 1, endWP, koo, radius);

            if(actIndex != -1 && waypoints.get(actIndex).original){

                return actIndex;
            }
        } while (actIndex != -1);

        return -1;
    }

    public int findFirstIndexOfOriginalInKooRange(int startWP, Koordinate koo, double radius){

        // endWP defaults to the last waypoint.
        return findFirstIndexOfOriginalInKooRange(startWP, pathInformation.getLength() - 1, koo, radius);
    }



    /* Listable implementation */

    @Override
    public String getNameKurz() {

        return name;
    }

    @Override
    public String getNameLang() {

        // Example: name "Tour", von "A", nach "B" gives "Tour (A - B)".
        return name + " (" + von + " - " + nach + ")";
    }



    /* Waytypes implementation */

    public double[] getWayTypeAbschnittDists(int start, int dest){

        // Distances are indexed by type code; 9 is the number of types. Each section's distance is
        // clipped to start..dest. Example: sections at 0 (type 1) and 10 (type 3) with range 5 to
        // 20 give type 1 the distance 5 to 10 and type 3 the distance 10 to 20.
        double[] ret = new double[9];

        if(wayTypes.isEmpty()){

            ret[WayTypeAbschnitt.TYPE_NONE] += Waypoint.getDist(waypoints, start, dest);
            return ret;
        }

        // Any stretch before the first section's startWP counts as TYPE_NONE.
        ret[WayTypeAbschnitt.TYPE_NONE] += Waypoint.getDist(waypoints, start, Math.min(wayTypes.get(0).startWP, dest));

        for(int k = 0; k < wayTypes.size() - 1; k++){

            ret[wayTypes.get(k).type] += Waypoint.getDist(waypoints, Math.max(wayTypes.get(k).startWP, start), Math.min(wayTypes.get(k + 1).startWP, dest));
        }

        ret[wayTypes.get(wayTypes.size() - 1).type] += Waypoint.getDist(waypoints, Math.max(wayTypes.get(wayTypes.size() - 1).startWP, start), dest);

        return ret;
    }

    public int getWayTypeAbschnittByWpIndex(int wpIndex, boolean prev){

        int atIndex = getWayTypeAbschnittIndexByWpIndex(wpIndex);

        // With prev set, a waypoint exactly at a section start reports the previous section's
        // type, that is, the surface leading into the waypoint.
        if(prev && wayTypes.get(atIndex).startWP == wpIndex && atIndex > 0)
            return wayTypes.get(atIndex - 1).type;

        return wayTypes.get(atIndex).type;
    }

    public int getWayTypeAbschnittIndexByWpIndex(int wpIndex){

        // Returns the first section whose half-open range [startWP, end) holds wpIndex. The
        // fallback to the last section covers the final waypoint, which no half-open range
        // contains.
        for(int k = 0; k < wayTypes.size(); k++){

            if(wayTypes.get(k).startWP <= wpIndex && wpIndex < getEndOfWayTypeAbschnitt(k))
                return k;
        }

        return wayTypes.size() - 1;
    }

    public int getEndOfWayTypeAbschnitt(int index){

        if(index == wayTypes.size() - 1){

            return pathInformation.getLength() - 1;
        }
        // A section ends where the next one starts; only the last section ends at the final
        // waypoint.
        return wayTypes.get(index + 1).startWP;
    }

    public void setWayTypeAbschnitt(int type, int start, int end){

        // Empty or reversed ranges are ignored.
        if(start >= end)
            return;

        // Sections lying fully inside the range are dropped. The loop runs backwards so a removal
        // never shifts an unchecked index.
        for(int k = wayTypes.size() - 1; k >= 0; k--){

            if(start <= wayTypes.get(k).startWP && getEndOfWayTypeAbschnitt(k) <= end){

                wayTypes.remove(k);
            }
        }

        // A section that strictly contains the range is split by inserting a copy that starts at
        // end. At most one section can do so, hence the break.
        for(int k = wayTypes.size() - 1; k >= 0; k--){

            if(wayTypes.get(k).startWP < start && end < getEndOfWayTypeAbschnitt(k)){

                wayTypes.add(k + 1, new WayTypeAbschnitt(end, wayTypes.get(k).type));
                break;
            }
        }

        // Sections starting inside [start, end) are pushed to end, so they begin after the new
        // section.
        for(int k = wayTypes.size() - 1; k >= 0; k--){

            if(start <= wayTypes.get(k).startWP && wayTypes.get(k).startWP < end){

                wayTypes.get(k).startWP = end;
            }
        }

        // The new section goes at its sorted position. Example: {0:type 1} on 21 waypoints,
        // setting type 3 on 5..10, gives {0:1, 5:3, 10:1}.
        int index = wayTypes.size() - 1;
        if(wayTypes.isEmpty() || wayTypes.get(index).startWP < start){

            index = wayTypes.size();
            wayTypes.add(new WayTypeAbschnitt(start, type));

        } else {

            while (index >= 0 && wayTypes.get(index).startWP > end)
                index--;

            wayTypes.add(index, new WayTypeAbschnitt(start, type));
        }

        // A following section of the same type that starts at end is absorbed.
        if(index < wayTypes.size() - 1 && wayTypes.get(index + 1).startWP == end && wayTypes.get(index + 1).type == type)
            wayTypes.remove(index + 1);

        // A preceding same-type section that ends at start is merged in. wayTypes.get(index) is
        // evaluated before remove shifts the list, so the new section takes over the removed
        // neighbour's start.
        if(index > 0 && getEndOfWayTypeAbschnitt(index - 1) == start && wayTypes.get(index - 1).type == type){

            wayTypes.get(index).startWP = wayTypes.remove(index - 1).startWP;
        }
    }

    public void setWayTypeAbschnitt(int type, int start){

        // The range runs to the last waypoint.
        setWayTypeAbschnitt(type, start, pathInformation.getLength() - 1);
    }

    public void removeWayTypeAbschnitt(int index){

        // Section 0 is never removed, only reset to TYPE_NONE, so the route always starts with a
        // section. index++ then points at its successor for the merge check below.
        if(index == 0){

            wayTypes.get(index++).type = WayTypeAbschnitt.TYPE_NONE;
        } else{

            // Removing a later section lets the previous one extend over its waypoints.
            wayTypes.remove(index);
        }

        // If the sections on either side now share a type, the later one is dropped so they merge.
        if(index < wayTypes.size() && wayTypes.get(index - 1).type == wayTypes.get(index).type){

            wayTypes.remove(index);
        }
    }
}
