/*
 * Draws connector lines between the focused route's waypoints and the focused recording's
 * trackpoints, using wpTPIndices, which maps a waypoint index to a trackpoint index or -1. For the
 * focused object's current, first and second marked index, it finds that point and its
 * counterpart. With route focus it reads wpTPIndices directly; with recording focus it uses the
 * reverse lookup Aufzeichnung.getWpByTp. Each end gets a screen position only when it is closer to
 * the map middle than getMaxEntfernung, and a line is drawn only when both ends have one.
 */
package customviews.KarteDrawables;

import android.content.Context;
import android.graphics.Paint;

import androidx.core.content.ContextCompat;

import com.example.radiusgo.R;

import customviews.Karte;
import customviews.KarteFahren;

import java.util.ArrayList;

import galriro.Aufzeichnung;
import galriro.Trackpoint;
import galriro.Waypoint;

public class WPTPZuordnungDrawable {
    //Zuordnung von Wegpunkten zu Trackpunkten
    public int[] wpTPIndices;
    //Drawables
    private final Paint zuordnungPaint = new Paint();

    //Konstruktor
    public WPTPZuordnungDrawable(Context context, int[] pWpTPIndices) {
        // The array is assigned, not copied, and the field is public, so later changes to the
        // mapping show in the next draw.
        this.wpTPIndices = pWpTPIndices;
        //Paints
        Karte.setSTDPaint(zuordnungPaint, 2, ContextCompat.getColor(context, R.color.main_color), false);
    }

    public void drawZuordnung(KarteFahren karteFahren) {
        if (karteFahren == null || !karteFahren.mayDraw())
            return;
        // A screen position stays null for any end that is unset, unmapped or out of range, and a
        // null end suppresses its line.
        int[] xyFirstWp = null, xyFirstTP = null, xyActWp = null, xyActTP = null, xySecondWp = null, xySecondTP = null;
        int actIndex, actLocalTPIndex, actLocalWpIndex, firstIndex, firstLocalTPIndex, firstLocalWpIndex, secondIndex, secondLocalTPIndex, secondLocalWpIndex;
        // Both point lists are fetched whatever the focus, since each line joins one waypoint and
        // one trackpoint.
        ArrayList<? extends Waypoint> waypoints = karteFahren.getFokusStrecke().getWaypoints();
        ArrayList<? extends Trackpoint> trackpoints = karteFahren.getFokusAufzeichnung().getTrackpoints();
        //Fokus=Strecke
        if (karteFahren.getFokus() == 0) {
            actIndex = karteFahren.getFokusStrecke().actIndex;
            firstIndex = karteFahren.getFokusStrecke().firstIndex;
            secondIndex = karteFahren.getFokusStrecke().secondIndex;
            if (karteFahren.getFokusStrecke().actIndex != -1 && karteFahren.middle.getDist(waypoints.get(actIndex)) < karteFahren.getMaxEntfernung()) {
                xyActWp = karteFahren.getScreenPos(waypoints.get(actIndex));
                // wpTPIndices is indexed by waypoint index, so it needs an entry for every marked
                // waypoint; -1 means no assigned trackpoint, and then only the waypoint position
                // is set.
                actLocalTPIndex = wpTPIndices[actIndex];
                if (actLocalTPIndex != -1 && karteFahren.middle.getDist(trackpoints.get(actLocalTPIndex)) < karteFahren.getMaxEntfernung()) {
                    xyActTP = karteFahren.getScreenPos(trackpoints.get(actLocalTPIndex));
                }
            }
            if (firstIndex != -1 && karteFahren.middle.getDist(waypoints.get(firstIndex)) < karteFahren.getMaxEntfernung()) {
                xyFirstWp = karteFahren.getScreenPos(waypoints.get(firstIndex));
                firstLocalTPIndex = wpTPIndices[firstIndex];
                if (firstLocalTPIndex != -1 && karteFahren.middle.getDist(trackpoints.get(firstLocalTPIndex)) < karteFahren.getMaxEntfernung()) {
                    xyFirstTP = karteFahren.getScreenPos(trackpoints.get(firstLocalTPIndex));
                }
            }
            if (secondIndex != -1 && karteFahren.middle.getDist(waypoints.get(secondIndex)) < karteFahren.getMaxEntfernung()) {
                xySecondWp = karteFahren.getScreenPos(waypoints.get(secondIndex));
                secondLocalTPIndex = wpTPIndices[secondIndex];
                if (secondLocalTPIndex != -1 && karteFahren.middle.getDist(trackpoints.get(secondLocalTPIndex)) < karteFahren.getMaxEntfernung()) {
                    xySecondTP = karteFahren.getScreenPos(trackpoints.get(secondLocalTPIndex));
                }
            }
        } else //Fokus=Aufzeichnung
        {
            actIndex = karteFahren.getFokusAufzeichnung().actIndex;
            firstIndex = karteFahren.getFokusAufzeichnung().firstIndex;
            secondIndex = karteFahren.getFokusAufzeichnung().secondIndex;
            if (actIndex != -1 && karteFahren.middle.getDist(trackpoints.get(actIndex)) < karteFahren.getMaxEntfernung()) {
                xyActTP = karteFahren.getScreenPos(trackpoints.get(actIndex));
                // Reverse lookup from trackpoint to waypoint; a -1 result is treated as no
                // counterpart.
                actLocalWpIndex = Aufzeichnung.getWpByTp(wpTPIndices, actIndex);
                if (actLocalWpIndex != -1 && karteFahren.middle.getDist(waypoints.get(actLocalWpIndex)) < karteFahren.getMaxEntfernung()) {
                    xyActWp = karteFahren.getScreenPos(waypoints.get(actLocalWpIndex));
                }
            }
            if (firstIndex != -1 && karteFahren.middle.getDist(trackpoints.get(firstIndex)) < karteFahren.getMaxEntfernung()) {
                xyFirstTP = karteFahren.getScreenPos(trackpoints.get(firstIndex));
                firstLocalWpIndex = Aufzeichnung.getWpByTp(wpTPIndices, firstIndex);
                if (firstLocalWpIndex != -1 && karteFahren.middle.getDist(waypoints.get(firstLocalWpIndex)) < karteFahren.getMaxEntfernung()) {
                    xyFirstWp = karteFahren.getScreenPos(waypoints.get(firstLocalWpIndex));
                }
            }
            if (secondIndex != -1 && karteFahren.middle.getDist(trackpoints.get(secondIndex)) < karteFahren.getMaxEntfernung()) {
                xySecondTP = karteFahren.getScreenPos(trackpoints.get(secondIndex));
                secondLocalWpIndex = Aufzeichnung.getWpByTp(wpTPIndices, secondIndex);
                if (secondLocalWpIndex != -1 && karteFahren.middle.getDist(waypoints.get(secondLocalWpIndex)) < karteFahren.getMaxEntfernung()) {
                    xySecondWp = karteFahren.getScreenPos(waypoints.get(secondLocalWpIndex));
                }
            }
        }
        // Up to three lines are drawn, for first, current and second, all with the same paint; a
        // pair with only one end in range draws nothing.
        if (xyFirstWp != null && xyFirstTP != null) {
            karteFahren.can.drawLine(xyFirstWp[0], xyFirstWp[1], xyFirstTP[0], xyFirstTP[1], zuordnungPaint);
        }
        if (xyActWp != null && xyActTP != null) {
            karteFahren.can.drawLine(xyActWp[0], xyActWp[1], xyActTP[0], xyActTP[1], zuordnungPaint);
        }
        if (xySecondWp != null && xySecondTP != null) {
            karteFahren.can.drawLine(xySecondWp[0], xySecondWp[1], xySecondTP[0], xySecondTP[1], zuordnungPaint);
        }
    }
}
