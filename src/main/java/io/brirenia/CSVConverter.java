/*
 * Converts recordings (Aufzeichnung) and routes (Strecke) to CSV lines and parses such lines back
 * into point lists. Each export starts with one header line from header(), then one line per
 * point; every cell except the leading position number is wrapped in double quotes, and cells are
 * joined with commas. decodeAll finds the lat, lon, alt and time columns by their header names.
 * Whether both alt and time are present decides if the lines come back as trackpoints or as plain
 * coordinates. Cells must not contain commas themselves, because parsing splits on every comma.
 */
package io.brirenia;

import datastructures.MyTime;

import io.RadiusException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.stream.IntStream;

import galriro.Aufzeichnung;
import galriro.Koordinate;
import galriro.Strecke;
import galriro.Trackpoint;
import galriro.Waypoint;

public class CSVConverter {
    /**
     * Emits only waypoints whose original flag is set, and counter numbers only those, so skipped
     * waypoints leave no gaps in the pos column. The nine empty cells after alt fill speed through
     * custom_coords, which matches the header built without a time column.
     */
    private static ArrayList<String> fromWaypoints(ArrayList<Waypoint> waypoints) {
        ArrayList<String> ret = new ArrayList<>();
        final String sep = "\",\"";

        int counter = 1;
        for (int i = 0; i < waypoints.size(); i++) {
            Waypoint wp = waypoints.get(i);
            if (wp.original) {
                ret.add(
                        counter + "," +
                                "\"" +
                                wp.getLat() + sep +
                                wp.getLon() + sep +
                                ((int) wp.getAlt()) + sep +
                                sep +
                                sep +
                                sep +
                                sep +
                                sep +
                                sep +
                                sep +
                                sep +
                                "\""
                );
                counter++;
            }
        }
        return ret;
    }

    /**
     * Position is i + 1 for every trackpoint, since none are filtered out. The time cell is
     * followed by nine empty cells, giving the 14 columns of header(true).
     */
    private static ArrayList<String> fromTrackpoints(ArrayList<Trackpoint> trackpoints) {
        ArrayList<String> ret = new ArrayList<>();
        final String sep = "\",\"";

        for (int i = 0; i < trackpoints.size(); i++) {
            Trackpoint tp = trackpoints.get(i);
            ret.add(
                    (i + 1) + "," +
                            "\"" +
                            tp.getLat() + sep +
                            tp.getLon() + sep +
                            ((int) tp.getAlt()) + sep +
                            MyTime.printTime(MyTime.ISO_8601, tp.getTime()) + sep +
                            sep +
                            sep +
                            sep +
                            sep +
                            sep +
                            sep +
                            sep +
                            sep +
                            "\""
            );
        }

        return ret;
    }

    /**
     * Returns a one-element list so callers can seed their result with it. The pos cell is left
     * unquoted, mirroring the unquoted position number in the data lines.
     */
    private static ArrayList<String> header(boolean aufzeichnung) {
        final String sep = "\",\"";

        ArrayList<String> ret = new ArrayList<>();
        ret.add(
                "" + "pos," + "\"" +
                        "lat" + sep +
                        "lon" + sep +
                        "alt" + sep +
                        (aufzeichnung ? "time" + sep : "") + //Ladefunktion erkennt Strecken am Fehlen der Zeit
                        "speed" + sep +
                        "bearing" + sep +
                        "acc" + sep +
                        "heartRate" + sep +
                        "cadence" + sep +
                        "temperature" + sep +
                        "strides" + sep +
                        "speed_sensor" + sep +
                        "custom_coords" + "\""
        );
        return ret;
    }

    static ArrayList<String> csvFromAufzeichnung(Aufzeichnung aufzeichnung) {
        ArrayList<String> ret = new ArrayList<>(header(true));
        ret.addAll(fromTrackpoints(aufzeichnung.trackpoints));
        return ret;
    }

    static ArrayList<String> csvFromStrecke(Strecke fullStrecke) {
        ArrayList<String> ret = new ArrayList<>(header(false));
        ret.addAll(fromWaypoints(fullStrecke.waypoints));
        return ret;
    }

    static PointFileIO.PointResultLists decodeAll(ArrayList<String> csvList) throws RadiusException {
        // Holds the column indices of lat, lon, alt and time in that order, with -1 for a column
        // the header lacks. A recording header splits into pos, "lat", "lon", "alt", "time", ...,
        // giving {1, 2, 3, 4}. A route header gives {1, 2, 3, -1}.
        int[] latLonAltTimeLine = {-1, -1, -1, -1};
        // csvList must hold at least the header line, because get(0) on an empty list throws.
        // Header names are matched with their quotes and without regard to case.
        final String[] headerFields = csvList.get(0).split(",");
        for (int column = 0; column < headerFields.length; column++) {

            if (headerFields[column].equalsIgnoreCase("\"lat\""))
                latLonAltTimeLine[0] = column;
            else if (headerFields[column].equalsIgnoreCase("\"lon\""))
                latLonAltTimeLine[1] = column;
            else if (headerFields[column].equalsIgnoreCase("\"alt\""))
                latLonAltTimeLine[2] = column;
            else if (headerFields[column].equalsIgnoreCase("\"time\""))
                latLonAltTimeLine[3] = column;
        }
        if (latLonAltTimeLine[0] == -1)
            throw new RadiusException("Keine Spalte der Kategorie 'lat'");
        if (latLonAltTimeLine[1] == -1)
            throw new RadiusException("Keine Spalte der Kategorie 'lon'");
        // A track needs both alt and time. Lat and lon alone, or with only alt, yield plain
        // coordinates.
        final boolean isTrack = !(latLonAltTimeLine[2] == -1 || latLonAltTimeLine[3] == -1);

        // Only the array for the chosen kind gets one slot per data line, and the other stays
        // empty. With just a header line, both arrays are empty and the result holds no points.
        final Trackpoint[] tps = new Trackpoint[isTrack ? csvList.size() - 1 : 0];
        final Koordinate[] koos = new Koordinate[!isTrack ? csvList.size() - 1 : 0];

        // Rows are parsed in parallel. Each index i writes only slot i - 1, so no two workers
        // share a slot and the arrays keep input order.
        IntStream.rangeClosed(1, csvList.size() - 1).parallel().forEach(i -> {
            Koordinate koo;
            if (isTrack) {
                koo = new Trackpoint();
            } else {
                koo = new Koordinate();
            }

            final String[] cellFields = csvList.get(i).split(",");
            try {
                koo.setLat(Double.parseDouble(trimString(cellFields[latLonAltTimeLine[0]])));
                koo.setLon(Double.parseDouble(trimString(cellFields[latLonAltTimeLine[1]])));

                // Altitude is parsed as a double and truncated to short, so "512.7" becomes 512.
                // Without an alt column it is not set.
                if (latLonAltTimeLine[2] != -1)
                    koo.setAlt((short) Double.parseDouble(trimString(cellFields[latLonAltTimeLine[2]])));

                if (isTrack) {
                    Trackpoint tp = ((Trackpoint) koo);
                    tp.setTime(MyTime.parseTime(trimString(cellFields[latLonAltTimeLine[3]])));
                    tps[i - 1] = tp;
                } else {
                    koos[i - 1] = koo;
                }
            } catch (Exception e) {
                // Any failure in a row is rethrown as RadiusException naming the 1-based point
                // index and the raw line; this covers a missing cell, a cell too short to trim, or
                // an unparsable number or time. If several rows are bad, the parallel run does not
                // fix which one is reported.
                throw new RadiusException("Der " + i + ". Punkt: '" + csvList.get(i) + "' kann nicht interpretiert werden!");
            }
        });

        PointFileIO.PointResultLists ret = new PointFileIO.PointResultLists();
        if (isTrack) {
            ret.tpLists.add(new PointFileIO.KoordinateListImport("", "", new ArrayList<>(Arrays.asList(tps))));
        } else {
            ret.wpLists.add(new PointFileIO.KoordinateListImport("", "", new ArrayList<>(Arrays.asList(koos))));
        }

        return ret;
    }

    /**
     * Drops the first and last character, which are the surrounding quotes, so "48.1" with its
     * quotes becomes 48.1. Input shorter than two characters throws, and decodeAll turns that into
     * its row error.
     */
    private static String trimString(String input) {
        return input.substring(1, input.length() - 1);
    }
}
