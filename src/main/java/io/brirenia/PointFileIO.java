/*
 * Imports Aufzeichnung, Strecke, Rundfahrt and Etappe objects from files picked through an
 * activity result, and exports them as lists of text lines. Each import checks the result, maps
 * the content resolver's MIME type to a suffix, and hands the content to a format-specific decoder
 * that fills a PointResultLists. Trackpoint lists then go through improveTrackpoints, which drops
 * near-duplicate and same-time points, smooths positions with the ARMA predictor and then smooths
 * altitudes in two passes, in that order. Export methods dispatch on a format string and return
 * null for an unknown one. Failures surface as RadiusException carrying a German user message.
 */
package io.brirenia;

import android.content.ClipData;
import android.content.Context;
import android.util.Log;

import androidx.activity.result.ActivityResult;

import datastructures.KoordinateTree;

import general.FragmentContentActivity;

import gps.ARMAPredictor;

import io.Helper;
import io.RadiusException;
import io.Zippy;
import io.read_write.Compressable;
import io.read_write.Compressor;
import io.read_write.TXTIO;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.stream.IntStream;

import galriro.Aufzeichnung;
import galriro.Etappe;
import galriro.Koordinate;
import galriro.Rundfahrt;
import galriro.Strecke;
import galriro.Trackpoint;
import galriro.UserProfil;
import galriro.Waypoint;

public class PointFileIO {

    /**
     * Final output of importPointFile: one Aufzeichnung per decoded trackpoint list and one
     * Strecke per decoded waypoint list, in decoder order.
     */
    public static class PointResult {
        public ArrayList<Aufzeichnung> aufzeichnungen = new ArrayList<>();
        public ArrayList<Strecke> strecken = new ArrayList<>();
    }

    public static class RundfahrtResult {
        public Rundfahrt rundfahrt;
        public ArrayList<Etappe> etappen = new ArrayList<>();
    }

    /**
     * Raw decoder output, before any cleanup; importPointFile turns tpLists into Aufzeichnungen
     * and wpLists into Strecken.
     */
    static class PointResultLists {
        ArrayList<KoordinateListImport<Trackpoint>> tpLists = new ArrayList<>();
        ArrayList<KoordinateListImport<Koordinate>> wpLists = new ArrayList<>();
    }

    /**
     * One named point list read from a file. name must be non-null because the import calls
     * isEmpty on it and substitutes a default name when it is empty.
     */
    static class KoordinateListImport<T extends Koordinate> {
        public String name;
        public String beschreibung;
        public ArrayList<T> list;

        public KoordinateListImport(String pName, String pBeschreibung, ArrayList<T> pList) {
            this.name = pName;
            this.beschreibung = pBeschreibung;
            this.list = pList;
        }
    }

    /**
     * A "txt" file must hold a compressed Aufzeichnung. A "csv" or "gpx" file must decode to
     * exactly one Aufzeichnung and no Strecke. Any other suffix, including "kml", ends at the
     * final throw.
     */
    public static Aufzeichnung importCompressedAufzeichnung(FragmentContentActivity parent, ActivityResult activityResult) throws RadiusException {
        if (!Helper.onActivityResultCheck(parent, activityResult.getResultCode(), activityResult.getData()))
            throw new RadiusException("Inhalte nicht verarbeitbar!");
        String extension = Helper.suffixByMimeType(parent.getContentResolver().getType(activityResult.getData().getData()));
        if (extension == null) throw new RadiusException("Kein gültiges Dateiformat!");
        if (extension.equals("txt")) {
            // A null result from decompress means the text was not in the expected compressed
            // form, which the next line reports to the user.
            Aufzeichnung aufzeichnung = Compressable.decompress(Aufzeichnung.class, new TXTIO(parent).readCompressed(activityResult.getData().getData()));
            if (aufzeichnung == null) { throw new RadiusException("Die Datei ist nicht oder falsch komprimiert!"); }
            return aufzeichnung;
        } else if (extension.equals("csv") || extension.equals("gpx")) {
            // importPointFile repeats the result check and the MIME lookup itself, and it has
            // already run improveTrackpoints on the points.
            PointResult pointResult = importPointFile(parent, activityResult);
            if (!pointResult.strecken.isEmpty()) throw new RadiusException("Es dürfen keine Strecken importiert werden!");
            else if (pointResult.aufzeichnungen.isEmpty()) throw new RadiusException("Keine Aufzeichnung vorhanden!");
            else if (pointResult.aufzeichnungen.size() != 1) throw new RadiusException("Es darf nur eine Aufzeichnung importiert werden!");
            // The single imported record is given type 2 and an empty eMail instead of the user
            // address that importPointFile set.
            pointResult.aufzeichnungen.get(0).type = 2; pointResult.aufzeichnungen.get(0).eMail = "";
            return pointResult.aufzeichnungen.get(0);
        }
        throw new RadiusException("Kein gültiges Dateiformat!");
    }

    /**
     * Reads one file and decodes it line-wise for "txt" and "csv", or as a stream for "gpx" and
     * "kml". It then post-processes every list. A RadiusException from any single list aborts the
     * whole import, even if other lists were valid.
     */
    public static PointResult importPointFile(FragmentContentActivity parent, ActivityResult activityResult) throws RadiusException {
        if (!Helper.onActivityResultCheck(parent, activityResult.getResultCode(), activityResult.getData()))
            throw new RadiusException("Inhalte nicht verarbeitbar!");
        String extension = Helper.suffixByMimeType(parent.getContentResolver().getType(activityResult.getData().getData()));
        if (extension == null) throw new RadiusException("Kein gültiges Dateiformat!");
        PointResultLists lists;
        if (extension.equals("txt") || extension.equals("csv")) {//.txt / .csv
            ArrayList<String> inhalte = new TXTIO(parent).getLines(activityResult.getData().getData());
            // A null or empty line list is treated like an unreadable file, so the decoders never
            // see empty input.
            if (inhalte == null || inhalte.isEmpty()) throw new RadiusException("Inhalte nicht lesbar!");
            if (extension.equals("txt")) {
                lists = PlainTextConverter.decodeAll(inhalte);
            } else {
                lists = CSVConverter.decodeAll(inhalte);
            }
        }
        else if (extension.equals("gpx") || extension.equals("kml")) {//.gpx / .kml
            InputStream inputStream;
            // A failure to open the stream is reported as unreadable content. The stream itself is
            // handed on to XMLImporter.
            try { inputStream = parent.getContentResolver().openInputStream(activityResult.getData().getData()); } catch (Exception e) { throw new RadiusException("Inhalte nicht lesbar!"); }
            if (extension.equals("gpx")) lists = XMLImporter.gpxDecodeAll(inputStream);
            else lists = XMLImporter.kmlDecodeAll(inputStream);
        } else throw new RadiusException("Kein gültiges Dateiformat!");
        PointResult result = new PointResult();
        // improveTrackpoints mutates the list in place and throws if fewer than 2 points survive.
        // The cleaned list is then stored directly as the record's trackpoints.
        for (KoordinateListImport<Trackpoint> tpLists: lists.tpLists) {
            improveTrackpoints(tpLists.list);
            Aufzeichnung aufzeichnung = new Aufzeichnung();
            aufzeichnung.name = tpLists.name.isEmpty()?"Importierte Aufzeichnung":tpLists.name;
            aufzeichnung.eMail = parent.getMyVM().userProfil.eMail;
            aufzeichnung.trackpoints = tpLists.list;
            // Runs only after trackpoints is assigned, since it derives its information from that
            // list.
            aufzeichnung.initPathAndTrackInformation();
            result.aufzeichnungen.add(aufzeichnung);
        }
        for (KoordinateListImport<Koordinate> wpLists: lists.wpLists) {
            // Epsilon 0 still removes inner points within 3 of their predecessor, because that
            // threshold in removeEpsilonGPSPoints is fixed.
            removeEpsilonGPSPoints(wpLists.list, 0);
            ArrayList<Waypoint> wps = Strecke.erstelleWPsVonKoordinatenList(wpLists.list);
            // The check runs after waypoint creation, so it counts the points left after thinning
            // and conversion.
            if (wps.size() < Strecke.MIN_WPS) throw new RadiusException("Zu wenig gültige Punkte (<4)!");
            Strecke fullStrecke = new Strecke();
            fullStrecke.name = wpLists.name.isEmpty()?"Importierte Strecke":wpLists.name;
            fullStrecke.beschreibung = wpLists.beschreibung;
            fullStrecke.setWaypointsFirstTime(wps);
            result.strecken.add(fullStrecke);
        }
        // A file that decoded to no lists at all is rejected here rather than returning an empty
        // result.
        if (result.aufzeichnungen.isEmpty() && result.strecken.isEmpty()) throw new RadiusException("Keine Strecken oder Aufzeichnungen importiert!");
        return result;
    }

    /**
     * Two selected files must be one "kml" and one "gpx", in either order, and are decoded into a
     * RundfahrtResult. A single file must be a "zip" and is unpacked into the user's Rundfahrten
     * folder; that path returns null, so callers must read null as "written to disk".
     */
    public static RundfahrtResult importRundfahrtFile(FragmentContentActivity parent, ActivityResult activityResult) throws RadiusException {
        if (!Helper.onActivityResultCheck(parent, activityResult.getResultCode(), activityResult.getData()))
            throw new RadiusException("Inhalte nicht verarbeitbar!");
        if (activityResult.getData().getClipData() != null) {
            ClipData clipData = activityResult.getData().getClipData();
            if (clipData.getItemCount() != 2)
                throw new RadiusException("Falsche Anzahl an Dateien!");
            String mimeType0 = parent.getContentResolver().getType(clipData.getItemAt(0).getUri());
            String mimeType1 = parent.getContentResolver().getType(clipData.getItemAt(1).getUri());
            String suffix0 = Helper.suffixByMimeType(mimeType0), suffix1 = Helper.suffixByMimeType(mimeType1);
            if (suffix0 == null || suffix1 == null)
                throw new RadiusException("Kein gültiges Dateiformat!");
            // -1 marks "no valid pairing". Two files of the same suffix, or any other suffix,
            // leave it unchanged and are rejected just below.
            int kmlNumber = -1, gpxNumber = -1;
            if (suffix0.equals("kml") && suffix1.equals("gpx")) {
                kmlNumber = 0; gpxNumber = 1;
            } else if (suffix0.equals("gpx") && suffix1.equals("kml")) {
                kmlNumber = 1; gpxNumber = 0;
            }
            if (kmlNumber == -1) throw new RadiusException("Kein gültiges Dateiformat!");
            InputStream inputStreamKML, inputStreamGPX;
            try {
                inputStreamKML = parent.getContentResolver().openInputStream(clipData.getItemAt(kmlNumber).getUri());
                inputStreamGPX = parent.getContentResolver().openInputStream(clipData.getItemAt(gpxNumber).getUri());
            } catch (Exception e) {
                throw new RadiusException("Inhalte nicht lesbar!");
            }
            // openInputStream may return null instead of throwing, so both streams are checked
            // separately from the catch.
            if (inputStreamKML == null)
                throw new RadiusException("Es existiert keine .kml-Datei!");
            if (inputStreamGPX == null)
                throw new RadiusException("Es existiert keine .gpx-Datei!");
            return XMLImporter.kmlGpxDecodeRundfahrtAndEtappen(inputStreamKML, inputStreamGPX, parent.getMyVM().userProfil.eMail);
        } else {
            String mimeType = parent.getContentResolver().getType(activityResult.getData().getData());
            String suffix = Helper.suffixByMimeType(mimeType);
            if (suffix == null) throw new RadiusException("Kein gültiges Dateiformat!");
            if (!suffix.equals("zip"))
                throw new RadiusException("Die ausgewählte Datei muss im '.zip'-Format vorliegen!");
            Zippy.unzip(parent, activityResult.getData().getData(), parent.folderer.getRundfahrtenFile(parent.getMyVM().userProfil).getAbsolutePath());
        }
        return null;
    }

    /**
     * Same two-file "kml" plus "gpx" check as the Rundfahrt import, but a single file is rejected.
     * The decoded Etappe is tied to rundfahrtID.
     */
    public static Etappe importEtappe(FragmentContentActivity parent, ActivityResult activityResult, String rundfahrtID) throws RadiusException {
        if (!Helper.onActivityResultCheck(parent, activityResult.getResultCode(), activityResult.getData()))
            throw new RadiusException("Inhalte nicht verarbeitbar!");
        if (activityResult.getData().getClipData() == null)
            throw new RadiusException("Es müssen mehrere Dateien gewählt werden!");
        ClipData clipData = activityResult.getData().getClipData();
        if (clipData.getItemCount() != 2)
            throw new RadiusException("Falsche Anzahl an Dateien!");
        String mimeType0 = parent.getContentResolver().getType(clipData.getItemAt(0).getUri());
        String mimeType1 = parent.getContentResolver().getType(clipData.getItemAt(1).getUri());
        String suffix0 = Helper.suffixByMimeType(mimeType0), suffix1 = Helper.suffixByMimeType(mimeType1);
        if (suffix0 == null || suffix1 == null) throw new RadiusException("Kein gültiges Dateiformat!");
        int kmlNumber = -1, gpxNumber = -1;
        if (suffix0.equals("kml") && suffix1.equals("gpx")) {
            kmlNumber = 0; gpxNumber = 1;
        } else if (suffix0.equals("gpx") && suffix1.equals("kml")) {
            kmlNumber = 1; gpxNumber = 0;
        }
        if (kmlNumber == -1) throw new RadiusException("Kein gültiges Dateiformat!");
        InputStream inputStreamKML, inputStreamGPX;
        try {
            inputStreamKML = parent.getContentResolver().openInputStream(clipData.getItemAt(kmlNumber).getUri());
            inputStreamGPX = parent.getContentResolver().openInputStream(clipData.getItemAt(gpxNumber).getUri());
        } catch (Exception e) {
            throw new RadiusException("Inhalte nicht lesbar!");
        }
        if (inputStreamKML == null) throw new RadiusException("Es existiert keine .kml-Datei!");
        if (inputStreamGPX == null) throw new RadiusException("Es existiert keine .gpx-Datei!");
        // The streams are passed in "kml", "gpx" order, whatever order the user picked them in.
        return XMLImporter.kmlGpxDecodeEtappe(inputStreamKML, inputStreamGPX, rundfahrtID);
    }

    /**
     * Returns the file content as lines for the given suffix, or null for an unknown format.
     * maxAnzWP only affects "json".
     */
    public static ArrayList<String> exportStrecke(Context context, UserProfil userProfil, Strecke fullStrecke, String format, int maxAnzWP /*(für json)*/) {
        switch (format) {
            case "txt": return PlainTextConverter.plainTextFromStrecke(fullStrecke);
            case "csv": return CSVConverter.csvFromStrecke(fullStrecke);
            case "gpx": return GPXExporter.gpxFromStrecke(context, fullStrecke, userProfil);
            case "kml": return KMLExporter.kmlFromStrecke(context, fullStrecke, userProfil);
            // The json export always receives the fixed "black" argument here.
            case "json": return JsonExporter.jsonFromStrecke(fullStrecke, "black", maxAnzWP);
        }
        return null;
    }

    /**
     * tmpEtappe and rundfahrt are used only by the "gpx" export. Every other format exports
     * fullEtappe through the Strecke path.
     */
    public static ArrayList<String> exportEtappe(Context context, UserProfil userProfil, Etappe tmpEtappe, Etappe fullEtappe, Rundfahrt rundfahrt, String format, int maxAnzWP /*(für json)*/) {
        if (format.equals("gpx")) return GPXExporter.gpxFromEtappe(context, userProfil, tmpEtappe, fullEtappe, rundfahrt);
        else return exportStrecke(context, userProfil, fullEtappe, format, maxAnzWP);
    }

    public static ArrayList<String> exportAufzeichnung(Context context, UserProfil userProfil, Aufzeichnung aufzeichnung, String format, int maxAnzWP /*(für json)*/) {
        switch (format) {
            case "txt": return PlainTextConverter.plainTextFromAufzeichnung(aufzeichnung);
            case "csv": return CSVConverter.csvFromAufzeichnung(aufzeichnung);
            case "gpx": return GPXExporter.gpxFromAufzeichnung(context, aufzeichnung, userProfil);
            case "kml": return KMLExporter.kmlFromAufzeichnung(context, aufzeichnung, userProfil);
            case "json": return JsonExporter.jsonFromAufzeichnung(aufzeichnung, "black", maxAnzWP);
        }
        return null;
    }

    /**
     * The order matters: duplicates are removed before the size check so it counts usable points.
     * Positions are smoothed before the altitude passes because those weight altitudes by
     * distances between positions.
     */
    public static void improveTrackpoints(ArrayList<? extends Trackpoint> trackpoints) throws RadiusException {
        // Epsilon 3 here, against 0 for waypoint imports.
        removeEpsilonGPSPoints(trackpoints,3);
        removeSameTimeTPs(trackpoints);
        if (trackpoints.size() < 2) throw new RadiusException("Zu wenig gültige Punkte (<2)!");
        revalueByArmaFilter(trackpoints);
        // revalueAlt0 first linearises small altitude steps, then revalueAlt1 averages over nearby
        // points.
        revalueAlt0(trackpoints); revalueAlt1(trackpoints);
    }

    /**
     * Runs backwards so removing index j does not shift points still to be visited. It never
     * touches the first or last point, since j stays between 1 and size-2.
     */
    private static void removeSameTimeTPs(ArrayList<? extends Trackpoint> trackpoints) {
        for (int j=trackpoints.size()-2;j>=1;j--) {
            long diffPrevious = Trackpoint.getTimeDiff(trackpoints, j-1, j);
            // A difference below 1 to the previous point is repaired when it is exactly 0 and the
            // next point is at least 2 later. Example: times 10, 10, 13 become 10, 11, 13. With
            // 10, 10, 11 the middle point is removed instead.
            if (diffPrevious < 1) {
                if (diffPrevious == 0 && Trackpoint.getTimeDiff(trackpoints, j, j+1) >= 2)
                    trackpoints.get(j).setTime(trackpoints.get(j).getTime()+1);//korrigieren
                else trackpoints.remove(j);
            }
        }
    }

    /**
     * First and last points are never removed by the second loop. The first loop only trims points
     * lying near the end of the list.
     */
    public static void removeEpsilonGPSPoints(ArrayList<? extends Koordinate> koos, double epsilon) {
        boolean removed = true;
        // The loop continues only while the previous step removed something. It drops trailing
        // points close to the final point and stops at the first pair farther apart than epsilon.
        for (int j=koos.size()-2; removed && j>=0; j--) {
            removed = false;
            // After remove(j), index j holds the former j+1. The next step therefore compares j-1
            // with the same kept point.
            if (koos.get(j).getDist(koos.get(j+1)) <= epsilon) {
                koos.remove(j); removed = true; continue;
            }
            // Also compares copies of both points taken through Compressor's long form and back,
            // so pairs that fall within epsilon only after that round trip are removed as well.
            Koordinate k1a = new Koordinate(Compressor.latLonFromLong(Compressor.latLonToLong(koos.get(j).getLat())), Compressor.latLonFromLong(Compressor.latLonToLong(koos.get(j).getLon())));
            Koordinate k1b = new Koordinate(Compressor.latLonFromLong(Compressor.latLonToLong(koos.get(j+1).getLat())), Compressor.latLonFromLong(Compressor.latLonToLong(koos.get(j+1).getLon())));
            if (k1a.getDist(k1b) <= epsilon) {
                koos.remove(j); removed = true;
            }
        }
        // The inner thinning compares each point with its predecessor, walking backwards so
        // removals do not disturb unvisited indices.
        for (int j=koos.size()-2;j>=1;j--) {
            // The raw-distance threshold here is the fixed 3, not epsilon. Only the round-trip
            // comparison below uses epsilon.
            if (koos.get(j).getDist(koos.get(j-1)) <= 3) {
                koos.remove(j); continue;
            }
            Koordinate k1a = new Koordinate(Compressor.latLonFromLong(Compressor.latLonToLong(koos.get(j).getLat())), Compressor.latLonFromLong(Compressor.latLonToLong(koos.get(j).getLon())));
            Koordinate k1b = new Koordinate(Compressor.latLonFromLong(Compressor.latLonToLong(koos.get(j-1).getLat())), Compressor.latLonFromLong(Compressor.latLonToLong(koos.get(j-1).getLon())));
            if (k1a.getDist(k1b) <= epsilon) koos.remove(j);
        }
    }

    /**
     * Points are updated in place in index order, so when point i is predicted, the earlier
     * entries in the same list already hold their new values.
     */
    private static void revalueByArmaFilter(ArrayList<? extends Koordinate> koos) {
        for (int i=0; i<koos.size(); i++) {
            // The window grows with the index up to 4. Example: i=0 gives 1, i=2 gives 3, and
            // every i from 3 on gives 4. The forward size equals the backward size.
            int sigmaBack = Math.min(4, i+1), sigmaForward = sigmaBack;
            Koordinate transformedKoo = ARMAPredictor.predict(koos, i, sigmaBack, sigmaForward);
            koos.get(i).setLat(transformedKoo.getLat());
            koos.get(i).setLon(transformedKoo.getLon());
        }
    }

    /**
     * Public entry for running both altitude passes without the position cleanup.
     */
    public static void revalueAlt(ArrayList<? extends Trackpoint> trackpoints) {
        revalueAlt0(trackpoints); revalueAlt1(trackpoints);
    }

    private static void revalueAlt0(ArrayList<? extends Trackpoint> trackpoints) {
        // The first anchor is altitude 0, not point 0's altitude, so any point differing from 0 by
        // more than 3 becomes the first real anchor with nothing interpolated before it.
        short lastAlt = 0; int lastAltIndex = 0;
        double distToLast = 0;
        for (int i=1; i<trackpoints.size(); i++) {
            distToLast += trackpoints.get(i).getDist(trackpoints.get(i-1));
            // A new anchor is set when the altitude leaves the ±3 band around the last anchor, and
            // always at the last point, so no trailing run is skipped.
            if (Math.abs(trackpoints.get(i).getAlt() - lastAlt) > 3 || i == trackpoints.size()-1) {
                //alle Höhen zwischen lastAltIndex und i neu berechnen:
                double steigung = (trackpoints.get(i).getAlt() - lastAlt) / distToLast, tmpDist = 0.0;
                // Altitudes between the two anchors are placed on a straight line by path
                // distance. Example: anchor 100, three segments of 10 to a point at 104: point 1
                // gets (short)101.33=101 and point 2 gets (short)102.67=102.
                for (int k = lastAltIndex+1; k<i; k++) {
                    tmpDist += trackpoints.get(k).getDist(trackpoints.get(k-1));
                    trackpoints.get(k).setAlt((short)(lastAlt + tmpDist*steigung));
                }
                lastAlt = trackpoints.get(i).getAlt(); lastAltIndex = i; distToLast = 0.0;
            }
        }
    }

    private static void revalueAlt1(ArrayList<? extends Trackpoint> trackpoints) {
        double[] faktoren = {4,2,1,0}; //insgesamt also: hoehe_i = hoehe_i*faktoren[0] + (hoehe_(i-1)+hoehe_(i+1))*faktoren[1]*(1-0.1*dist_(i,i-1)) + (hoehe_(i-1)+hoehe_(i+1))*faktoren[2]*(1-0.1*abs(10-dist_(i,i-1))) + ... + 0
        // Reading from this snapshot lets the parallel tasks average the unsmoothed altitudes.
        // Each task writes only its own index.
        short[] alts = new short[trackpoints.size()];
        for (int i=0; i<trackpoints.size(); i++) alts[i] = trackpoints.get(i).getAlt();
        // Each point becomes a weighted mean of itself (weight 4) and the points within distance
        // 30 of it.
        IntStream.rangeClosed(0, trackpoints.size()-1).parallel().forEach(i -> {
            double gesamtFaktoren=faktoren[0], neueHoehe = alts[i]*faktoren[0];//erst das Hauptfaktorenverhältnis vor
            int dist_ij;
            for (int j=i-1; j>=0; j--) {
                dist_ij = (int)trackpoints.get(i).getDist(trackpoints.get(j));
                // Scanning stops at the first point 30 or more away in straight-line distance,
                // even if a later point would be closer. That bound also keeps both array indices
                // inside faktoren.
                if (dist_ij >= (faktoren.length-1)*10) break;
                // The weight is linearly interpolated between neighbouring entries using the
                // truncated integer distance. Example: 15 gives 2*0.5+1*0.5=1.5, and 25 gives
                // 1*0.5+0*0.5=0.5.
                double faktor =  faktoren[dist_ij / 10]*(1-((double)(dist_ij % 10))/10) + faktoren[(dist_ij / 10)+1]*(((double)(dist_ij % 10))/10);
                gesamtFaktoren += faktor; neueHoehe += alts[j]*faktor;
            }
            for (int j=i+1; j<trackpoints.size(); j++) {
                dist_ij = (int)trackpoints.get(i).getDist(trackpoints.get(j));
                if (dist_ij >= (faktoren.length-1)*10) break;
                double faktor =  faktoren[dist_ij / 10]*(1-((double)(dist_ij % 10))/10) + faktoren[(dist_ij / 10)+1]*(((double)(dist_ij % 10))/10);
                gesamtFaktoren += faktor; neueHoehe += alts[j]*faktor;
            }
            // The cast to short truncates the weighted mean toward zero.
            trackpoints.get(i).setAlt((short)(neueHoehe/gesamtFaktoren));
        });
    }

    /**
     * Anpassen
     * entsprechend der Strecke
     */
    public static void revalueTPsAltByStrecke(ArrayList<? extends Trackpoint> trackpoints, Strecke fullStrecke) {
        // Trackpoints within 15 of at least one waypoint become fixed points carrying a weighted
        // waypoint altitude. The other points keep their own profile but are shifted by an offset
        // blended between neighbouring fixed points. If no trackpoint has a nearby waypoint,
        // nothing is changed.
        KoordinateTree<Waypoint> wpTree = new KoordinateTree<>(fullStrecke.waypoints);
        double alts[] = new double[trackpoints.size()]; boolean hasNearWP[] = new boolean[trackpoints.size()];
        for (int i=0;i<trackpoints.size(); i++) {
            Trackpoint trackpoint = trackpoints.get(i);
            double gewichtsSum = 0;
            ArrayList<Waypoint> nearWPs = wpTree.query(trackpoint, 15);
            if (!nearWPs.isEmpty()) {
                hasNearWP[i] = true;
                for (Waypoint waypoint: nearWPs) {
                    // The weight halves every 5 units of distance: 1 at distance 0, 0.5 at 5,
                    // 0.125 at 15.
                    double gewicht = Math.pow(2, -waypoint.getDist(trackpoint)/5.0);
                    gewichtsSum += gewicht;
                    alts[i] += waypoint.getAlt()*gewicht;
                }
                alts[i] /= gewichtsSum;
            }
        }
        Log.e("alts", Arrays.toString(alts));
        // Despite its name, lastNotFixedIndex holds the index of the most recent fixed point, with
        // -1 meaning none has been seen yet.
        int lastNotFixedIndex = -1;//TPs mit nahen WPs sind "Festpunkte", dazwischen wird die Höhendifferenz interpoliert
        for (int i=0; i<trackpoints.size(); i++) {
            if (hasNearWP[i]) {
                // Points before the first fixed point are shifted by that point's offset.
                if (lastNotFixedIndex == -1) {//von 0 zu dem ersten:
                    double diff = alts[i]-trackpoints.get(i).getAlt();
                    for (int j=0; j<i; j++) alts[j] = trackpoints.get(j).getAlt()+diff;
                }
                lastNotFixedIndex = i;
            } else {
                // A gap is filled in one go when its first point is reached, that is, when the
                // previous point is fixed. Later points of the same gap skip this block.
                if (lastNotFixedIndex != -1 && hasNearWP[i-1]){
                    int nextFixedIndex = i+1; double diffFront = alts[i-1]-trackpoints.get(i-1).getAlt();
                    while (nextFixedIndex<trackpoints.size() && !hasNearWP[nextFixedIndex]) nextFixedIndex++;
                    // A gap with no fixed point after it keeps the last offset up to the end.
                    if (nextFixedIndex == trackpoints.size()) {//Ende:
                        //i bis zu ende:
                        for (int j = i; j < nextFixedIndex; j++) alts[j] = trackpoints.get(j).getAlt()+diffFront;
                    } else {
                        double diffBack = alts[nextFixedIndex]-trackpoints.get(nextFixedIndex).getAlt();
                        // The offset blends by the distance covered from the front fixed point.
                        // Example: diffFront 10, diffBack -2, halfway through gives
                        // 0.5*10+0.5*(-2)=4.
                        double distDiff = Koordinate.getDist(trackpoints, i-1, nextFixedIndex),
                                   distSum = 0;
                        for (int j=i; j<nextFixedIndex; j++) {
                            distSum += trackpoints.get(j-1).getDist(trackpoints.get(j));
                            alts[j] = trackpoints.get(j).getAlt() + ((1-(distSum/distDiff))*diffFront) + (distSum/distDiff)*diffBack;
                        }
                    }
                }
            }
        }
        // Rounds rather than truncates before storing. It writes only when at least one fixed
        // point exists, since otherwise alts still holds zeros.
        if (lastNotFixedIndex != -1) for (int i=0; i<trackpoints.size(); i++) trackpoints.get(i).setAlt((short)Math.round(alts[i]));
    }


}
