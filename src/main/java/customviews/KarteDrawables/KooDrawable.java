/*
 * Draws a single coordinate as a blue circle of the given radius on the map canvas. It skips the
 * drawing when the map may not draw, when no coordinate is set, or when the point is at least the
 * map's maximum distance from the map middle.
 */
package customviews.KarteDrawables;

import android.graphics.Color;
import android.graphics.Paint;

import customviews.Karte;
import customviews.KarteFahren;

import galriro.Koordinate;

public class KooDrawable {

    private final Paint kooPaint = new Paint();
    private final Koordinate koordinate;


    public KooDrawable(Koordinate pKoordinate){
        koordinate = pKoordinate;
        Karte.setSTDPaint(kooPaint, 1, Color.BLUE, true);
    }

    public void drawKoo(KarteFahren karteFahren, int indexPointSize){

        if (karteFahren == null || !karteFahren.mayDraw()) return;

        if (koordinate == null) return;

        if (karteFahren.middle.getDist(koordinate) >= karteFahren.getMaxEntfernung()) return;

        int[] xy = karteFahren.getScreenPos(koordinate);
        // indexPointSize is used as the circle radius.
        karteFahren.can.drawCircle(xy[0], xy[1], indexPointSize, kooPaint);

    }

}
