/*
 * Builds GPX 1.1 documents as lists of lines, one tag per entry, for a recording, a stage (Etappe)
 * or a route. Each public builder joins header, metadata, a body and the footer in that order,
 * which GPX requires since metadata precedes rte or trk. A recording becomes a single timestamped
 * track segment, while stages and routes become a route of their original waypoints. Free text
 * passes through escapeXml, whereas coordinates and elevations are written as plain numbers.
 */
package io.brirenia;

import android.content.Context;

import com.example.radiusgo.R;

import datastructures.MyTime;

import io.Folderer;

import java.util.ArrayList;

import galriro.Aufzeichnung;
import galriro.Etappe;
import galriro.Fahrer;
import galriro.Rundfahrt;
import galriro.Strecke;
import galriro.Trackpoint;
import galriro.UserProfil;
import galriro.Waypoint;

public class GPXExporter {
    // Maskiert XML-Sonderzeichen in Text- und Attributinhalten
    private static String escapeXml(String text) {
        // & must be replaced first. Otherwise the ampersands added by the later replacements would
        // be escaped again, turning < into &amp;lt;.
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;").replace("'", "&apos;");
    }

    /**
     * Writes one rte element. name and desc appear only when they are non-null and non-empty, and
     * a null waypoint list gives an empty rte.
     */
    private static ArrayList<String> fromWaypoints(
            ArrayList<Waypoint> waypoints,
            String routename, String routebeschreibung) {
        ArrayList<String> ret = new ArrayList<>();

        ret.add("<rte>");
        if (routename != null && !routename.isEmpty()) {
            ret.add("<name>" + escapeXml(routename) + "</name>");
        }
        if (routebeschreibung != null && !routebeschreibung.isEmpty()) {
            ret.add("<desc>" + escapeXml(routebeschreibung) + "</desc>");
        }

        if (waypoints != null) {
            for (Waypoint waypoint : waypoints) {
                // Only original waypoints are exported, the same filter the CSV export applies.
                if (!waypoint.original) continue;
                ret.add("<rtept lat=\"" + waypoint.getLat() + "\" lon=\"" + waypoint.getLon() + "\">");
                // Elevation is truncated to whole units, so 512.7 becomes 512.
                ret.add("<ele>" + (int) waypoint.getAlt() + "</ele>");
                ret.add("</rtept>");
            }
        }
        ret.add("</rte>");

        return ret;
    }

    /**
     * All trackpoints go into one trkseg inside one trk, and unlike route points none are filtered
     * out.
     */
    private static ArrayList<String> fromTrackpoints(ArrayList<Trackpoint> trackpoints,
                                                     String trackname, String trackbeschreibung) {
        ArrayList<String> ret = new ArrayList<>();

        ret.add("<trk>");
        if (trackname != null && !trackname.isEmpty()) {
            ret.add("<name>" + escapeXml(trackname) + "</name>");
        }
        if (trackbeschreibung != null && !trackbeschreibung.isEmpty()) {
            ret.add("<desc>" + escapeXml(trackbeschreibung) + "</desc>");
        }
        ret.add("<trkseg>");

        if (trackpoints != null) {
            for (Trackpoint trackpoint : trackpoints) {
                ret.add("<trkpt lat=\"" + trackpoint.getLat() + "\" lon=\"" + trackpoint.getLon() + "\">");
                ret.add("<ele>" + (int) trackpoint.getAlt() + "</ele>");
                // Time is written in ISO 8601 with milliseconds, whereas the CSV export uses the
                // format without them.
                ret.add("<time>" + MyTime.printTime(MyTime.ISO_8601_PLUS_MILLIS,
                        trackpoint.getTime()) + "</time>");
                ret.add("</trkpt>");
            }
        }
        ret.add("</trkseg>");
        ret.add("</trk>");

        return ret;
    }

    private static ArrayList<String> header(Context context, String ersteller) {
        ArrayList<String> ret = new ArrayList<>();
        ret.add("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"no\" ?>");
        // The creator attribute falls back to the app name when ersteller is null or empty,
        // although every builder here passes the app name anyway.
        ret.add("<gpx version=\"1.1\" creator=\"" + escapeXml(ersteller == null || ersteller.isEmpty() ? "" + context.getResources().getString(R.string.app_name) : ersteller) + "\">");
        return ret;
    }

    /**
     * The metadata element is always written, even when all three values are empty. Each child
     * element appears only when its value is non-empty.
     */
    private static ArrayList<String> metadata(String dateiname, String beschreibung, String autorenname) {
        /*
         * @param dateiname       Beliebiger Name des enthaltenen Streckenverlaufs
         * @param beschreibung    Beliebige Beschreibung des enthaltenen Streckenverlaufs
         * @param autorenname     Beliebiger Name des Autors
         */
        ArrayList<String> ret = new ArrayList<>();

        ret.add("<metadata>");
        if (dateiname != null && !dateiname.isEmpty()) {
            ret.add("<name>" + escapeXml(dateiname) + "</name>");
        }
        if (beschreibung != null && !beschreibung.isEmpty()) {
            ret.add("<desc>" + escapeXml(beschreibung) + "</desc>");
        }
        if (autorenname != null && !autorenname.isEmpty()) {
            ret.add("<author>");
            ret.add("<name>" + escapeXml(autorenname) + "</name>");
            ret.add("</author>");
        }
        ret.add("</metadata>");

        return ret;
    }

    private static ArrayList<String> footer() {
        ArrayList<String> ret = new ArrayList<>();
        ret.add("</gpx>");
        return ret;
    }

    /**
     * The metadata name is the app name plus " Aufzeichnung " plus the recording name. The empty
     * description is omitted, and the author is the user's first and last name. The track gets a
     * fixed name and no description.
     */
    static ArrayList<String> gpxFromAufzeichnung(Context context, Aufzeichnung aufzeichnung, UserProfil userProfil) {
        ArrayList<String> ret = new ArrayList<>(header(context, context.getResources().getString(R.string.app_name)));
        ret.addAll(metadata(context.getResources().getString(R.string.app_name) + " Aufzeichnung " + aufzeichnung.name, "",
                userProfil.vorname + " " + userProfil.nachname));
        ret.addAll(fromTrackpoints(aufzeichnung.trackpoints, "Etappenaufzeichnung", ""));
        ret.addAll(footer());
        return ret;
    }

    static ArrayList<String> gpxFromEtappe(Context context, UserProfil pUserProfil, Etappe etappe, Etappe fullEtappe, Rundfahrt rundfahrt) {
        // Loads the admin's rider settings through Folderer using the tour's ID and admin email,
        // so the metadata author is that admin rather than the current user.
        Folderer folderer = new Folderer(context);
        Fahrer admin = folderer.ladeFahrerSettings(pUserProfil, rundfahrt.rundfahrtID, rundfahrt.adminEMail);
        ArrayList<String> ret = new ArrayList<>(header(context, context.getResources().getString(R.string.app_name)));
        // The name joins the app name, tour name, stage name and the stage start time in its
        // string form. The route points come from fullEtappe, while the route name comes from
        // etappe.
        ret.addAll(metadata(context.getResources().getString(R.string.app_name) + " " + rundfahrt.name + " " + etappe.name + " " + etappe.startzeit, "Etappe " + etappe.name + " der Rundfahrt " + rundfahrt.name,
                admin.vorname + " " + admin.nachname));
        ret.addAll(fromWaypoints(fullEtappe.waypoints, etappe.name, ""));
        ret.addAll(footer());
        return ret;
    }

    /**
     * Same layout as the stage export, but named after the route, authored by the given user, and
     * without a metadata description.
     */
    static ArrayList<String> gpxFromStrecke(Context context, Strecke fullStrecke, UserProfil me) {
        ArrayList<String> ret = new ArrayList<>(header(context, context.getResources().getString(R.string.app_name)));
        ret.addAll(metadata(context.getResources().getString(R.string.app_name) + " " + fullStrecke.name, "",
                me.vorname + " " + me.nachname));
        ret.addAll(fromWaypoints(fullStrecke.waypoints, fullStrecke.name, ""));
        ret.addAll(footer());
        return ret;
    }
}
