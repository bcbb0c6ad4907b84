/*
 * Builds a KML 2.2 document as a list of text lines by concatenating fixed pieces in order: XML
 * header and opening Document, optional name and description, one line style, one Placemark
 * holding a LineString, then the closing footer. The two package-level entry points differ only in
 * their source points and texts, and both use the style id "standardStyle", which the Placemark's
 * styleUrl must match. Recordings export every trackpoint, while routes export only waypoints
 * flagged as original.
 */
package io.brirenia;

import android.content.Context;

import com.example.radiusgo.R;

import java.util.ArrayList;

import galriro.Aufzeichnung;
import galriro.Strecke;
import galriro.Trackpoint;
import galriro.UserProfil;
import galriro.Waypoint;

/**
 * <b>Exportiert in das OGC-KML-Format</b>
 *
 **/
public class KMLExporter {

    //Maskiert Sonderzeichen, damit Namen und Beschreibungen das XML nicht zerstören
    private static String escapeXml(String text) {
        if (text == null) return null;
        // The ampersand must be replaced first; doing it later would turn the already inserted
        // &lt; into &amp;lt;. A null text is returned unchanged.
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&apos;");
    }

    /**
     * Produces one Placemark whose LineString is extruded down to the ground when
     * alsWandVerlaengern is set, with altitudes taken as absolute or clamped to the ground.
     */
    private static ArrayList<String> fromTrackpoints(ArrayList<Trackpoint> trackpoints, String name, String beschreibung, String style, boolean altAbsolute, boolean alsWandVerlaengern) {
        ArrayList<String> ret = new ArrayList<>();

        ret.add("<Placemark>");
        ret.add("<name>" + escapeXml(name) + "</name>");
        ret.add("<description>" + escapeXml(beschreibung) + "</description>");
        ret.add("<styleUrl>#" + style + "</styleUrl>");
        ret.add("<LineString>");
        if (alsWandVerlaengern) ret.add("<extrude>1</extrude>");
        else ret.add("<extrude>0</extrude>");
        if (altAbsolute) ret.add("<altitudeMode>absolute</altitudeMode>");
        else ret.add("<altitudeMode>clampToGround</altitudeMode>");
        StringBuilder koos = new StringBuilder();
        // A null list is not an error and yields an empty coordinates element.
        if(trackpoints!=null) for (Trackpoint trackpoint : trackpoints) {
            // KML expects longitude before latitude, so a point at lat 54.3, lon 11.8, alt 12
            // becomes " 11.8,54.3,12" with a leading space as separator.
            koos.append(" ").append(trackpoint.getLon()).append(",").append(trackpoint.getLat()).append(",").append(trackpoint.getAlt());
        }
        // substring(1) drops the leading space of the first tuple, e.g. " 11.8,54.3,12
        // 11.9,54.4,13" becomes "11.8,54.3,12 11.9,54.4,13"; with no points the element stays
        // empty.
        ret.add("<coordinates>" + (koos.length() > 0 ? koos.substring(1) : "") + "</coordinates>");
        ret.add("</LineString>");
        ret.add("</Placemark>");
        return ret;
    }

    /**
     * Same layout as fromTrackpoints, but only waypoints whose original flag is set contribute
     * coordinates.
     */
    private static ArrayList<String> fromWaypoints(ArrayList<Waypoint> waypoints, String name, String beschreibung, String style, boolean altAbsolute, boolean alsWandVerlaengern) {
        ArrayList<String> ret = new ArrayList<>();
        ret.add("<Placemark>");
        ret.add("<name>" + escapeXml(name) + "</name>");
        ret.add("<description>" + escapeXml(beschreibung) + "</description>");
        ret.add("<styleUrl>#" + style + "</styleUrl>");
        ret.add("<LineString>");
        if (alsWandVerlaengern) ret.add("<extrude>1</extrude>");
        else ret.add("<extrude>0</extrude>");
        if (altAbsolute) ret.add("<altitudeMode>absolute</altitudeMode>");
        else ret.add("<altitudeMode>clampToGround</altitudeMode>");
        StringBuilder koos = new StringBuilder();
        if(waypoints!=null) for (Waypoint waypoint : waypoints) {
            if (waypoint.original)
                koos.append(" ").append(waypoint.getLon()).append(",").append(waypoint.getLat()).append(",").append(waypoint.getAlt());
        }
        ret.add("<coordinates>" + (koos.length() > 0 ? koos.substring(1) : "") + "</coordinates>");
        ret.add("</LineString>");
        ret.add("</Placemark>");
        return ret;
    }

    /**
     * Opens the kml and Document elements that footer closes, so both must wrap everything else.
     */
    private static ArrayList<String> header() {
        ArrayList<String> ret = new ArrayList<>();
        ret.add("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
        ret.add("<kml xmlns=\"http://www.opengis.net/kml/2.2\">");
        ret.add("<Document>");
        return ret;
    }
    /**
     * Each element is omitted when its text is null or empty, instead of being written out empty.
     */
    private static ArrayList<String> metadata(String name, String beschreibung) {
        ArrayList<String> ret = new ArrayList<>();
        if (name != null && !name.isEmpty()) ret.add("<name>" + escapeXml(name) + "</name>");
        if (beschreibung != null && !beschreibung.isEmpty()) ret.add("<description>" + escapeXml(beschreibung) + "</description>");
        return ret;
    }
    /**
     * Null or empty colors fall back to "ff000000", opaque black in KML's aabbggrr notation, for
     * both the line and the polygon fill.
     */
    private static ArrayList<String> style(String styleName, String lineColor, int lineWidth, String polyStyleColor) {
        ArrayList<String> ret = new ArrayList<>();
        // The id given here is what a Placemark references via "#" plus the same name.
        ret.add("<Style id=\"" + styleName + "\">");
        ret.add("<LineStyle>");
        ret.add("<color>" + (lineColor == null || lineColor.isEmpty() ? "ff000000" : lineColor) + "</color>");
        ret.add("<width>" + lineWidth + "</width>");
        ret.add("</LineStyle>");
        ret.add("<PolyStyle>");
        ret.add("<color>" + (polyStyleColor == null || polyStyleColor.isEmpty() ? "ff000000" : polyStyleColor) + "</color>");
        ret.add("</PolyStyle>");
        ret.add("</Style>");
        return ret;
    }

    /**
     * Must be added last to close the elements opened by header.
     */
    private static ArrayList<String> footer() {
        ArrayList<String> ret = new ArrayList<>();
        ret.add("</Document>");
        ret.add("</kml>");
        return ret;
    }

    /**
     * Dieser erstellt eine KML-Datei, die neben der eigentlichen Aufzeichnung keine Wahrzeichen besitzt; die
     * Aufzeichnung wird als extrudierte Linie ausgegeben, die Beschreibung nennt den Ersteller. <br>
     * Außerdem werden Linienfarbe und Flächenfarbe standardmäßig schwarz gesetzt.
     *
     * @param context      Der Context für den App-Namen
     * @param aufzeichnung Die Aufzeichnung
     * @param me           Das UserProfil - des Editierers!!!
     * @return Eine Liste von Strings, die diese KML-Repräsentation darstellt
     */
    static ArrayList<String> kmlFromAufzeichnung(Context context, Aufzeichnung aufzeichnung, UserProfil me) {
        ArrayList<String> ret = new ArrayList<>();

        ret.addAll(header());
        // The document name is the app name plus the recording name; the description names the
        // profile's first and last name, so me must not be null.
        ret.addAll(metadata(context.getResources().getString(R.string.app_name) + " " + aufzeichnung.name , "Eine Aufzeichnung erstellt von " + me.vorname + " " + me.nachname));
        ret.addAll(style("standardStyle", null, 2, null));

        // The Placemark itself gets an empty description; the creator text only appears in the
        // document metadata.
        ret.addAll(fromTrackpoints(aufzeichnung.trackpoints, aufzeichnung.name, "", "standardStyle", false, true));
        ret.addAll(footer());
        return ret;
    }
    /**
     * Dieser erstellt eine KML-Datei aus den Originalpunkten der Strecke; die Beschreibung nennt den Ersteller. <br>
     * Außerdem werden Linienfarbe und Flächenfarbe standardmäßig schwarz gesetzt.
     *
     * @param context     Der Context für den App-Namen
     * @param fullStrecke Die Strecke
     * @param me          Das UserProfil - des Editierers!!!
     * @return Eine Liste von Strings, die diese KML-Repräsentation darstellt
     */
    static ArrayList<String> kmlFromStrecke(Context context, Strecke fullStrecke, UserProfil me) {
        ArrayList<String> ret = new ArrayList<>();

        ret.addAll(header());
        ret.addAll(metadata(context.getResources().getString(R.string.app_name) + " " + fullStrecke.name, "Eine Strecke erstellt von " + me.vorname + " " + me.nachname));
        ret.addAll(style("standardStyle", null, 2, null));


        // Unlike the recording export, the route's own description is passed on to the Placemark.
        ret.addAll(fromWaypoints(fullStrecke.waypoints, fullStrecke.name, fullStrecke.beschreibung, "standardStyle", false, true));

        ret.addAll(footer());
        return ret;
    }
}
