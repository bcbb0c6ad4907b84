/*
 * Draws a vertical strip showing the upcoming points of a stage that lie within 5000 (the last
 * DISTS entry) of the current position. setPointpoints stores the activity, stage, current
 * waypoint index and trackpoint, then triggers a redraw. onDraw draws a distance scale and
 * measures each target along the stage's waypoints with Koordinate.getDist. It passes each target
 * within range to addProgressView, which places and sizes an icon. getPercent and getY map
 * distance to height so that the far end of the scale is compressed, and onMeasure supplies the
 * width and height that every drawing step reads.
 */
package customviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import general.FragmentContentActivity;

import io.Helper;

import galriro.Etappe;
import galriro.Koordinate;
import galriro.Pointpoint;
import galriro.Trackpoint;

public class NextPPsView extends View {
    private static final float ELEMENT_WIDTH_PERCENT_0 = 0.30f;
    private static final float ELEMENT_WIDTH_PERCENT_1 = 0.45f;
    private static final float ELEMENT_WIDTH_PERCENT_2 = 0.65f;
    /**
     * Distances labelled on the scale. The last entry is also the range limit for shown points and
     * the zero point of getPercent. It has to stay declared above the thresholds below, because
     * static fields are initialised in text order and getPercent reads it.
     */
    private static final int[] DISTS = { 0, 100, 200, 500, 1000, 2000, 5000 };
    /**
     * Icon size breakpoints as getPercent values: 1000 gives 0.64, 500 gives 0.81, 100 gives
     * 0.9604 and 0 gives 1.
     */
    private static final float RESIZE_THRESHOLD_0_A = getPercent(1000);
    private static final float RESIZE_THRESHOLD_0_B = getPercent(500);
    private static final float RESIZE_THRESHOLD_1_A = getPercent(100);
    private static final float RESIZE_THRESHOLD_1_B = getPercent(0);

    private FragmentContentActivity activity = null;
    private Etappe fullEtappe = null;
    /**
     * Index into fullEtappe.waypoints of the current waypoint; -1 means no points are drawn.
     */
    private int actWP = -1;
    private Trackpoint actTP = null;
    private int width = 0;
    private int height = 0;

    private final Paint textPaint = new Paint();
    private final Paint textShadowPaint = new Paint();
    private final Paint markerPaint = new Paint();
    private final Paint distMarkerPaint = new Paint();
    private final Paint whitePaint = new Paint();
    private final Paint bgPaint = new Paint();
    private final Paint borderPaint = new Paint();

    public NextPPsView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        textPaint.setColor(Color.BLACK);
        textPaint.setTextSize(28);
        textPaint.setAntiAlias(true);
        textShadowPaint.setColor(Color.WHITE);
        textShadowPaint.setTextSize(28);
        textShadowPaint.setStyle(Paint.Style.STROKE);
        // A thick white outline drawn under the black text keeps the labels readable over lines
        // and icons.
        textShadowPaint.setStrokeWidth(textShadowPaint.getTextSize() * 0.4f);
        textShadowPaint.setAntiAlias(true);

        markerPaint.setColor(Color.RED);
        markerPaint.setStrokeWidth(5);
        distMarkerPaint.setColor(Color.BLACK);
        distMarkerPaint.setStrokeWidth(2);
        whitePaint.setColor(Color.WHITE);
        bgPaint.setColor(Helper.transpareColor(Color.WHITE, 0.3));
        borderPaint.setColor(Color.BLACK);
        borderPaint.setStyle(Paint.Style.STROKE);
    }

    /**
     * Replaces all drawing inputs at once and schedules onDraw. pActWP of -1, or a null activity
     * or stage, leaves only the scale drawn. A null pActTP counts the current waypoint as zero
     * distance away.
     */
    public void setPointpoints(FragmentContentActivity pActivity, Etappe pFullEtappe, int pActWP, Trackpoint pActTP) {
        activity = pActivity;
        fullEtappe = pFullEtappe;
        actWP = pActWP;
        actTP = pActTP;
        this.invalidate();
    }

    /**
     * Maps a distance to a value from 1 (distance 0) down to 0 (distance 5000) by squaring the
     * remaining fraction, which gives nearer distances more room. For 1000: (5000-1000)/5000 =
     * 0.8, squared 0.64. Results outside 0..1 are clamped.
     */
    private static float getPercent(final double dist) {
        float percent = (float)((DISTS[DISTS.length - 1] - dist) / DISTS[DISTS.length - 1]);
        percent = percent * percent;
        return Math.min(Math.max(percent, 0f), 1f);
    }

    /**
     * Turns a getPercent value into a y coordinate: 1 lands at width/2 near the top and 0 at
     * height - width/2, leaving half an icon width free at each end. With width 200 and height
     * 1000, 0.64 gives 100 + 0.36 * 800 = 388.
     */
    private float getY(final float percent) {
        return width / 2f + (1 - percent) * (height - width);
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);

        canvas.drawRect(0, 0, width, height, bgPaint);

        // Grid lines are drawn every 100 below 1000, then every 1000 up to and including 5000; the
        // squared scale spreads the close lines further apart.
        for (int dist = 0; dist < 1000; dist += 100) {
            final float y = getY(getPercent(dist));
            canvas.drawLine(0, y, width, y, distMarkerPaint);
        }
        for (int dist = 1000; dist <= 5000; dist += 1000) {
            final float y = getY(getPercent(dist));
            canvas.drawLine(0, y, width, y, distMarkerPaint);
        }

        if (activity != null && fullEtappe != null && actWP != -1) {
            // Straight distance from the current trackpoint to the current waypoint; each target
            // then adds the along-route distance from that waypoint onward.
            final double actWPDist = actTP == null ? 0 : fullEtappe.waypoints.get(actWP).getDist(actTP);

            // Only targets at or after the current waypoint index are shown, so points already
            // passed drop off.
            if (actWP <= fullEtappe.oswp) {
                final double dist = actWPDist + Koordinate.getDist(fullEtappe.waypoints, actWP, fullEtappe.oswp);
                if (dist <= DISTS[DISTS.length - 1]) {
                    addProgressView(canvas, dist, Pointpoint.getIconName("Offizieller Start", "-"));
                }
            }

            // A pointpoint can yield two icons: one for its start waypoint when startWP is not -1,
            // and one for its own waypoint. Icons are drawn in this order, so later ones cover
            // earlier ones where they overlap.
            for (final Pointpoint pp : fullEtappe.pointpoints) {
                if (pp.startWP != -1 && actWP <= pp.startWP) {
                    final double dist = actWPDist + Koordinate.getDist(fullEtappe.waypoints, actWP, pp.startWP);
                    if (dist <= DISTS[DISTS.length - 1]) {
                        addProgressView(canvas, dist, pp.getIconName() + "_start");
                    }
                }

                if (actWP <= pp.wp) {
                    final double dist = actWPDist + Koordinate.getDist(fullEtappe.waypoints, actWP, pp.wp);
                    if (dist <= DISTS[DISTS.length - 1]) {
                        addProgressView(canvas, dist, pp.getIconName());
                    }
                }
            }

            if (actWP <= fullEtappe.lastWPToCount) {
                final double dist = actWPDist + Koordinate.getDist(fullEtappe.waypoints, actWP, fullEtappe.lastWPToCount);
                if (dist <= DISTS[DISTS.length - 1]) {
                    addProgressView(canvas, dist, Pointpoint.getIconName("Ende", "-"));
                }
            }
        }

        // With text size 28 and stroke width 2 this is 11, so each baseline sits 11 below its line
        // and the label lies roughly across it.
        final float offset = textPaint.getTextSize() / 2f - distMarkerPaint.getStrokeWidth() - 1;
        for (final int dist : DISTS) {
            canvas.drawText("" + dist, 3, getY(getPercent(dist)) + offset, textShadowPaint);
            canvas.drawText("" + dist, 3, getY(getPercent(dist)) + offset, textPaint);
        }

        // The border is drawn last so icons near the edges cannot cover it.
        canvas.drawRect(0, 0, width, height, borderPaint);
    }

    /**
     * Draws one target: a red line at the distance's y, running from just left of the icon to the
     * right edge, then a white square with the icon on it, right-aligned and centred on y. The
     * square's side is a share of the view width that grows as the target nears: 0.30 beyond 1000,
     * blending to 0.45 between 1000 and 500, 0.45 down to 100, then blending to 0.65 at 0. For
     * 750, percent is 0.85 squared = 0.7225, lambda = 0.0825 / 0.17 ≈ 0.485, size ≈ 0.37. Needs a
     * non-null activity, which onDraw checks first.
     */
    private void addProgressView(final Canvas canvas, final double dist, final String iconName) {
        final Drawable image = activity.packageGetter.ladeIcon(activity.getMyVM().userProfil, iconName);
        final float progressPercent = getPercent(dist);
        final float sizePercent;
        if (progressPercent < RESIZE_THRESHOLD_0_A) {
            sizePercent = ELEMENT_WIDTH_PERCENT_0;
        } else if (progressPercent >= RESIZE_THRESHOLD_0_A && progressPercent < RESIZE_THRESHOLD_0_B) {
            final float lambda = (progressPercent - RESIZE_THRESHOLD_0_A) / (RESIZE_THRESHOLD_0_B - RESIZE_THRESHOLD_0_A);
            sizePercent = lambda * (ELEMENT_WIDTH_PERCENT_1 - ELEMENT_WIDTH_PERCENT_0) + ELEMENT_WIDTH_PERCENT_0;
        } else if (progressPercent >= RESIZE_THRESHOLD_0_B && progressPercent < RESIZE_THRESHOLD_1_A) {
            sizePercent = ELEMENT_WIDTH_PERCENT_1;
        } else if (progressPercent >= RESIZE_THRESHOLD_1_A && progressPercent < RESIZE_THRESHOLD_1_B) {
            final float lambda = (progressPercent - RESIZE_THRESHOLD_1_A) / (RESIZE_THRESHOLD_1_B - RESIZE_THRESHOLD_1_A);
            sizePercent = lambda * (ELEMENT_WIDTH_PERCENT_2 - ELEMENT_WIDTH_PERCENT_1) + ELEMENT_WIDTH_PERCENT_1;
        } else {
            sizePercent = ELEMENT_WIDTH_PERCENT_2;
        }

        final float y = getY(progressPercent);
        final float size = (int)(width * sizePercent);
        canvas.drawLine(width - size - 15, y, width, y, markerPaint);
        // Bounds are set before draw because a Drawable paints into its bounds.
        image.setBounds((int)(width - size), (int)(y - size / 2f), width, (int)(size / 2f + y));
        canvas.drawRect((int)(width - size), (int)(y - size / 2f), width, (int)(size / 2f + y), whitePaint);
        image.draw(canvas);
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Takes the spec sizes whatever the measure mode, so the view fills what the parent
        // offers; getY and all icon sizes depend on these values.
        height = MeasureSpec.getSize(heightMeasureSpec);
        width = MeasureSpec.getSize(widthMeasureSpec);
        this.setMeasuredDimension(width, height);
    }
}
