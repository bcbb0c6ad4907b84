/*
 * Marks riders on the focused stage by drawing a point at each rider's current waypoint, with the
 * start number beside it. Each status row holds, at index 0, a key used to find the rider in
 * fahrer. At index 1 it holds a waypoint number as text, which indexes the waypoints of the stage
 * drawable.
 */
package customviews.KarteDrawables;

import android.graphics.Color;
import android.graphics.Paint;

import customviews.Karte;
import customviews.KarteFahren;

import java.util.Arrays;

import galriro.Fahrer;
import galriro.Koordinate;

public class FahrerDrawable {

    //Fahrer
    private final Fahrer[] fahrer;
    private final String[][] fahrerStati;
    private final Paint stnrPaint = new Paint();

    private final EtappeDrawable etappeDrawable;


    public FahrerDrawable(Fahrer[] pFahrer, String[][] pFahrerStati, EtappeDrawable pEtappeDrawable){
        this.fahrer = pFahrer;
        this.fahrerStati = pFahrerStati;
        Karte.setSTDPaint(stnrPaint, 1, Color.BLACK, false);
        etappeDrawable = pEtappeDrawable;
    }

    public EtappeDrawable getEtappeDrawable() {
        return etappeDrawable;
    }

    public Koordinate getKooOfFahrer(int j) {
        // The second status field is parsed as a waypoint index, and a non-numeric value throws
        // NumberFormatException.
        return etappeDrawable.getWaypoints().get(Integer.parseInt(fahrerStati[j][1]));
    }

    public String getInfoOfNearestFahrer() {

        return "";
    }

    public void drawFahrer(KarteFahren karteFahren){

        if (karteFahren == null || !karteFahren.mayDraw()) return;

        // Riders belong to one stage, so nothing is drawn while the map focuses another route.
        if (etappeDrawable != karteFahren.getFokusStrecke()) return;

        if (fahrer == null || fahrerStati == null) return;
        // A null rider, status row or status field stops all drawing rather than skipping only
        // that entry.
        for (Fahrer f : fahrer){
            if (f == null) return;
        }
        for (String [] fs : fahrerStati){
            if (fs == null) return;
            for (String fss : fs){
                if (fss == null) return;
            }
        }

        //Fahrer anzeigen
        int maxEntfernung = karteFahren.getMaxEntfernung();
        for (String [] fahrerStatus : fahrerStati){
            int wpnr = Integer.parseInt(fahrerStatus[1]);

            if (karteFahren.middle.getDist(etappeDrawable.getWaypoints().get(wpnr)) < maxEntfernung){
                //Fahrer finden
                int index = Arrays.binarySearch(fahrer, fahrerStatus[0]);

                int[] xy = karteFahren.getScreenPos(etappeDrawable.getWaypoints().get(wpnr));
                double offset = 10;
                double rad = Koordinate.degToRad(karteFahren.getRotation());
                // The label sits 10 px from the point along the map rotation. At 0 degrees it
                // moves 10 px right. At 90 degrees it moves 10 px down, because adding 0.5 rounds
                // the near-zero cosine part to 0.
                int newX = xy[0] + (int)(Math.cos(rad)*offset + 0.5);
                int newY = xy[1] + (int)(Math.sin(rad)*offset + 0.5);
                karteFahren.can.drawPoint(xy[0], xy[1], stnrPaint);
                karteFahren.drawText(""+(int)fahrer[index].stnr, newX, newY, stnrPaint);
            }
        }

    }

}
