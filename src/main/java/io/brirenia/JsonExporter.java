package io.brirenia;

import java.util.ArrayList;

import galriro.Aufzeichnung;
import galriro.Koordinate;
import galriro.Strecke;
import galriro.Trackpoint;
import galriro.Waypoint;

/**
 * <b>Exportiert in das JSON-Format.</b>
 */
public class JsonExporter {
    public static final String COLOR_YELLOW = "yellow", COLOR_BLUE = "blue", COLOR_BLACK = "black", COLOR_RED = "red", COLOR_GREEN = "green", COLOR_WHITE = "white";

    /**
     * Erzeugt JSON-Strings (hier nur 1 Eintrag in der Liste) aus der Punktliste, wo die i-te Koordinate die i-te ist. Ablauf: Bsp. mit zwei Koordinaten:<br>
     * {@code [{"lat": 54.38843998, "lng": 11.83483940, "description": "0", "color": "red"}, {"lat": 54.38843990, "lng": 11.83483330, "description": "1", "color": "red"}]}
     *
     * @param fullStrecke Die Strecke
     * @param color       Die Farbe dieser Koordinatenreihe
     * @param maxCount    intendierte Anzahl der Koordinaten in diesem Eintrag der Ergebnisliste, wobei die Douglas-Peuker-Methode angewandt wird
     * @return Liste der JSON-Einträge
     */
    public static ArrayList<String> jsonFromStrecke(Strecke fullStrecke, String color, int maxCount) {
        ArrayList<Waypoint> res = Koordinate.douglasPeucker(fullStrecke.waypoints, maxCount);
        StringBuilder tmp = new StringBuilder();

        tmp.append("[");
        int counter = 0;
        Waypoint wp;
        for (int i = 0; i < res.size(); i++) {
            //Wird nicht verkleinert, werden nur die Originalpunkte ausgegeben
            wp = res.get(i);

            // When maxCount is smaller than the full waypoint count, every point returned by
            // douglasPeucker is written. Otherwise only points flagged original are written.
            // Example: with 50 waypoints, maxCount 20 writes all of res, while maxCount 50 or more
            // writes only the originals.
            if (maxCount < fullStrecke.waypoints.size() || wp.original) {
                tmp.append("{")
                        .append("\"lat\": ").append(wp.getLat())
                        .append(", \"lng\": ").append(wp.getLon())
                        .append(", \"description\": \"").append(counter)
                        .append("\", \"color\": \"").append(color)
                        .append("\"}, "
                        );
                // description counts written points only, so skipped points leave no gap in the
                // numbering 0, 1, 2, ...
                counter++;
            }
        }
        //Letztes Komma soll weg
        if (counter > 0) {
            // Each entry ends in ", ", so the last two characters are cut. With no entry written
            // nothing is cut, and the result is "[]".
            tmp.delete(tmp.length() - 2, tmp.length());
        }

        tmp.append("]");

        // The list always holds exactly one string.
        ArrayList<String> ret = new ArrayList<>();
        ret.add(tmp.toString());
        return ret;

    }

    /**
     * Erzeugt JSON-Strings (hier nur 1 Eintrag in der Liste) aus der Punktliste, wo die i-te Koordinate die i-te ist. Ablauf: Bsp. mit zwei Koordinaten:<br>
     * {@code [{"lat": 54.38843998, "lng": 11.83483940, "description": "0", "color": "red"}, {"lat": 54.38843990, "lng": 11.83483330, "description": "1", "color": "red"}]}
     *
     * @param aufzeichnung Die Aufzeichnung
     * @param color        Die Farbe dieser Koordinatenreihe
     * @param maxCount     intendierte Anzahl der Trackpoints in diesem Eintrag der Ergebnisliste, wobei die Douglas-Peuker-Methode angewandt wird
     * @return Liste der JSON-Einträge
     */
    public static ArrayList<String> jsonFromAufzeichnung(Aufzeichnung aufzeichnung, String color, int maxCount) {

        ArrayList<Trackpoint> res = Koordinate.douglasPeucker(aufzeichnung.trackpoints, maxCount);
        StringBuilder tmp = new StringBuilder();
        Trackpoint tp;
        tmp.append("[");
        for (int i = 0; i < res.size(); i++) {
            tp = res.get(i);
            // Unlike the Strecke variant, every returned trackpoint is written, and description is
            // its index in res.
            tmp.append("{")
                    .append("\"lat\": ").append(tp.getLat())
                    .append(", \"lng\": ").append(tp.getLon())
                    .append(", \"description\": \"").append(i)
                    .append("\", \"color\": \"").append(color)
                    .append("\"}, "
                    );
        }
        //Letztes Komma soll weg
        if (!res.isEmpty()) {
            // Same removal of the trailing ", "; an empty res yields "[]".
            tmp.delete(tmp.length() - 2, tmp.length());
        }

        tmp.append("]");

        ArrayList<String> ret = new ArrayList<>();
        ret.add(tmp.toString());
        return ret;

    }
}
