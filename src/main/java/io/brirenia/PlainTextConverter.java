package io.brirenia;

import datastructures.MyTime;

import io.Helper;
import io.RadiusException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.stream.IntStream;

import galriro.Aufzeichnung;
import galriro.Koordinate;
import galriro.Strecke;
import galriro.Trackpoint;
import galriro.Waypoint;

/**
 * <b>Exportiert in txt - einem Tab-separierten Format</b>
 * <p>Lädt Dateien mit den Spalten "latitude" und "longitude" (optional "altitude (m)" und "time").
 * Sind Höhe und Zeit vorhanden, wird eine Aufzeichnung geladen, sonst eine Koordinatenliste.<br>
 * Strecken werden exportiert, indem über die Originalpunkte iteriert wird.
 *
 **/
public class PlainTextConverter {

    /*
        Trennzeichen: \t
        erste Spalte: R für Route oder T für Trackrow
        danach (bei T zuerst die Zeit) Lat, Lon und Alt
     */
    private static ArrayList<String> fromTrackpoints(ArrayList<Trackpoint> trackpoints, String color, double width, double opacity, String name, String desc) {
        ArrayList<String> ret = new ArrayList<>();
        // An empty recording yields no rows, so the export is only the header.
        if (trackpoints.isEmpty()) return ret;
        String sep = "\t";
        // The first row carries the style columns. The empty field after altitude fills the speed
        // column, giving the 11 header fields. (int) truncates toward zero: 12.9 becomes 12, -3.7
        // becomes -3.
        ret.add("T" + sep +
                MyTime.printTime(MyTime.ISO_8601, trackpoints.get(0).getTime()) + sep +
                trackpoints.get(0).getLat() + sep +
                trackpoints.get(0).getLon() + sep +
                ((int) trackpoints.get(0).getAlt()) + sep +
                sep +
                "#" + color + sep +
                Helper.formatDouble(width, 1, 2) + sep +
                Helper.formatDouble(opacity, 1, 2) + sep +
                name + sep +
                desc
        );
        Trackpoint tp;
        for (int i = 1; i < trackpoints.size(); i++) {
            tp = trackpoints.get(i);
            // Later rows leave speed, color, width, opacity, name and desc empty: five more tabs
            // after the one following altitude, still 11 fields.
            ret.add("T" + sep +
                    MyTime.printTime(MyTime.ISO_8601, tp.getTime()) + sep +
                    tp.getLat() + sep +
                    tp.getLon() + sep +
                    ((int) tp.getAlt()) + sep +
                    sep + sep + sep + sep + sep
            );
        }
        return ret;
    }

    private static ArrayList<String> fromWaypoints(ArrayList<Waypoint> waypoints, String color, double width, double opacity, String name, String desc) {
        ArrayList<String> ret = new ArrayList<>();
        String sep = "\t";
        // Requires at least one waypoint, since get(0) on an empty list throws. The first waypoint
        // is written even when it is not original, because the original check only runs from index
        // 1.
        ret.add("R" + sep +
                waypoints.get(0).getLat() + sep +
                waypoints.get(0).getLon() + sep +
                ((int) waypoints.get(0).getAlt()) + sep +
                "#" + color + sep +
                Helper.formatDouble(width, 1, 2) + sep +
                Helper.formatDouble(opacity, 1, 2) + sep +
                name + sep +
                desc
        );
        Waypoint wp;
        for (int i = 1; i < waypoints.size(); i++) {
            wp = waypoints.get(i);
            if (!wp.original) continue;
            // Four extra tabs leave color, width, opacity, name and desc empty, giving the 9
            // header fields.
            ret.add("R" + sep +
                    wp.getLat() + sep +
                    wp.getLon() + sep +
                    ((int) wp.getAlt()) + sep +
                    sep + sep + sep + sep
            );
        }
        return ret;
    }

    /**
     * Column names must stay as decodeAll looks them up: latitude, longitude, altitude (m) and
     * time, compared case-insensitively. Only the recording header has time, so only it reloads as
     * a track.
     */
    private static ArrayList<String> header(boolean aufzeichnung) {
        ArrayList<String> ret = new ArrayList<>();
        String sep = "\t";
        if (aufzeichnung)//Ladefunktion erwartet dies
            ret.add("type" + sep + "time" + sep + "latitude" + sep + "longitude" + sep + "altitude (m)" + sep + "speed (m/s)" + sep + "color" + sep + "width" + sep + "opacity" + sep + "name" + sep + "desc");
        else
            ret.add("type" + sep + "latitude" + sep + "longitude" + sep + "altitude (m)" + sep + "color" + sep + "width" + sep + "opacity" + sep + "name" + sep + "desc");
        return ret;
    }


    /**
     * Siehe die Details der Klasse, die ganze Aufzeichnung wird in Trackrow-Zeilen ausgegeben.
     *
     * @param aufzeichnung Die Aufzeichnung
     * @return Eine Liste von Strings, die diese Text-Repräsentation darstellt
     */
    static ArrayList<String> plainTextFromAufzeichnung(Aufzeichnung aufzeichnung) {
        ArrayList<String> ret = new ArrayList<>();
        ret.addAll(header(true));

        ret.addAll(fromTrackpoints(aufzeichnung.trackpoints, "000000", 1.5, 1, aufzeichnung.name, ""));
        return ret;
    }

    /**
     * Erstellt eine Tab-separierte Text-Repräsentation der Strecke, wobei nur die Originalpunkte ausgegeben werden.
     *
     * @param fullStrecke Die Strecke
     * @return Eine Liste von Strings, die diese Text-Repräsentation darstellt
     */
    static ArrayList<String> plainTextFromStrecke(Strecke fullStrecke) {
        ArrayList<String> ret = new ArrayList<>();
        ret.addAll(header(false));
        ret.addAll(fromWaypoints(fullStrecke.waypoints, "000000", 1.5, 1, fullStrecke.name, fullStrecke.beschreibung));
        return ret;
    }

    /**
     * Liest die Zeilen einer Tab-separierten *.txt-Datei ein.
     *
     * @param txtList  Der Eingabeinhalt
     * @return Eine Ausgabe, die {@link PointFileIO} nahelegt.
     * @throws RadiusException falls { kein lat grabbar}, {kein lon grabbar} oder ein Punkt nicht interpretiert werden kann
     */
    static PointFileIO.PointResultLists decodeAll(ArrayList<String> txtList) throws RadiusException {
        //Suche nach den Indizes von Lat, Lon, Alt und Zeit
        int[] latLonAltTimeLine = new int[]{-1, -1, -1, -1};
        String[] headers = txtList.get(0).split("\\t");//die Kopfzeile
        for (int col = 0; col < headers.length; col++) {
            if (headers[col].equalsIgnoreCase("latitude")) latLonAltTimeLine[0] = col;
            else if (headers[col].equalsIgnoreCase("longitude")) latLonAltTimeLine[1] = col;
            else if (headers[col].equalsIgnoreCase("altitude (m)")) latLonAltTimeLine[2] = col;
            else if (headers[col].equalsIgnoreCase("time")) latLonAltTimeLine[3] = col;
        }

        //Pflichtspalten prüfen
        if (latLonAltTimeLine[0] == -1) {//-1 = nicht vorhanden
            throw new RadiusException("Keine Spalte der Kategorie '" + "latitude" + "'");
        }
        if (latLonAltTimeLine[1] == -1) {
            throw new RadiusException("Keine Spalte der Kategorie '" + "longitude" + "'");
        }

        //Nun stehen die Koordinaten fest, also wird entweder ein Objekt der Liste TP[] aufgeführt oder der Koordinatenliste koos[].
        boolean isTrack = (latLonAltTimeLine[2] != -1 && latLonAltTimeLine[3] != -1);

        // Altitude alone does not make a track: without time the rows load as Koordinate objects
        // that still carry altitude. Only one array is used, and row i of txtList goes to slot
        // i-1, so each parallel task writes its own slot.
        Trackpoint[] tps = new Trackpoint[isTrack ? txtList.size() - 1 : 0];//ohne Kopfzeile
        Koordinate[] koos = new Koordinate[isTrack ? 0 : txtList.size() - 1];//ohne Kopfzeile

        //Setze nacheinander die Punkte
        IntStream.rangeClosed(1, txtList.size() - 1).parallel().forEach(i -> {
            // Runs once per data row, in parallel and in no fixed order. The range starts at 1 to
            // skip the header; with only a header nothing runs and an empty list is returned.
            Koordinate kooTp = (isTrack) ? new Trackpoint() : new Koordinate();
            String[] tmp = txtList.get(i).split("\\t");
            try {
                kooTp.setLat(Double.parseDouble(tmp[latLonAltTimeLine[0]]));
                kooTp.setLon(Double.parseDouble(tmp[latLonAltTimeLine[1]]));
                if (latLonAltTimeLine[2] != -1) {//wenn's die Höhe als Suchparameter gibt
                    // The cast drops the fraction: 123.9 becomes 123.
                    kooTp.setAlt((short) Double.parseDouble(tmp[latLonAltTimeLine[2]]));
                }

                if (isTrack) {
                    Trackpoint tp = (Trackpoint) kooTp;
                    tp.setTime(MyTime.parseTime(tmp[latLonAltTimeLine[3]]));
                    tps[i - 1] = tp;
                } else {
                    koos[i - 1] = kooTp;
                }
            } catch (Exception e) {
                // Any failure, including a row with too few columns, becomes a RadiusException
                // naming row i, counted from 1 after the header. It is thrown inside the lambda,
                // so RadiusException is unchecked. With several bad rows, which one is reported is
                // not fixed.
                throw new RadiusException("Der " + i + ". Punkt: '" + txtList.get(i) + "' kann nicht interpretiert werden!");
            }

        });

        PointFileIO.PointResultLists ret = new PointFileIO.PointResultLists();
        //Ergebnis der Parallelisierung *nach dem Exceptionwerfen* dem Inhalt übergeben
        if (isTrack) {

            // Import name and description are empty. The copy gives a modifiable list in row
            // order.
            ret.tpLists.add(new PointFileIO.KoordinateListImport("", "", new ArrayList<>(Arrays.asList(tps))));
        } else {

            ret.wpLists.add(new PointFileIO.KoordinateListImport("", "", new ArrayList<>(Arrays.asList(koos))));
        }
        return ret;
    }
}
