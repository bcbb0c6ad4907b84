/*
 * Base view for map screens that converts geographic coordinates to pixels around a center
 * coordinate (middle) and a visible radius in meters, and paints translucent map tiles behind
 * whatever subclasses draw. onDraw stores the current canvas in can before anything else, so
 * drawText, drawDrawable and drawBitmapMatrix work only once a draw pass has set it. The whole
 * view is turned by a fill-after rotate animation; bitmaps are drawn counter-rotated so they stay
 * upright, and touch points are turned back before being converted to coordinates. initClickEvents
 * wires a touch listener that dispatches each release to registered touch, click or long-click
 * callbacks, then redraws.
 */
package customviews;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.example.radiusgo.R;

import general.FragmentContentActivity;

import io.Helper;
import io.TilesMapper;

import java.util.ArrayList;

import galriro.Koordinate;

/**
 * Ein Vaterelement für unsere Verschiedenen karten!
 */
public abstract class Karte extends View {
    /**
     * Canvas of the draw pass in progress; null until the first onDraw.
     */
    public Canvas can = null;
    private final Paint tilesCreditsPaint = new Paint();
    private final Paint tilesCreditsBGPaint = new Paint();
    private TilesMapper tilesMapper;

    /**
     * While null, coordinate conversion and tile drawing return null or do nothing.
     */
    public Koordinate middle = null;
    public float radius = 100; // Wie viele Meter sollen angezeigt werden
    /**
     * Degrees of the view's current rotation target, set by startRotationAnimation.
     */
    protected float rotation = 0;
    public boolean drawRadiusCircle = true;
    private final Paint radiusCirclePaint = new Paint();

    // Schnittstellen um externe Events ansprechen zu koennen:
    public interface KarteOnClickInterface{
        boolean onClickEvent();
    }
    /**
     * Callbacks run in the order they were added.
     */
    protected final ArrayList<KarteOnClickInterface> karteOnClickEvents = new ArrayList<>();
    protected final ArrayList<KarteOnClickInterface> karteOnLongClickEvents = new ArrayList<>();

    public interface KarteOnTouchInterface{
        boolean onTouchEvent(View v, MotionEvent m);
    }
    protected final ArrayList<KarteOnTouchInterface> karteOnTouchEvents = new ArrayList<>();

    public Karte(Context c) {
        super(c);
        init();
    }

    public Karte(Context c, AttributeSet attributeSet) {
        super(c, attributeSet);
        init();
    }

    public String getRadiusString(){
        // The larger the radius, the smaller the second argument passed to inKilometers; below
        // 10,000 meters the value is formatted in meters.
        if (radius >= 1_000_000)
            return Koordinate.inKilometers(radius, 0);
        else if (radius >= 100_000)
            return Koordinate.inKilometers(radius, 1);
        else if (radius >= 10_000)
            return Koordinate.inKilometers(radius, 2);
        else
            return Koordinate.inMeters(radius);
    }

    private void init() {
        // Set some standards
        setSTDPaint(tilesCreditsPaint, 1, ContextCompat.getColor(getContext(), R.color.black), true);
        // Set after setSTDPaint, which would otherwise leave the text size at 1.
        tilesCreditsPaint.setTextSize(20);
        setSTDPaint(tilesCreditsBGPaint, 1, ContextCompat.getColor(getContext(), R.color.white), true);
        setSTDPaint(radiusCirclePaint, 2, ContextCompat.getColor(getContext(), R.color.black), false);
    }

    public FragmentContentActivity getActivity(){
        return Helper.getActivity(getContext());
    }

    public static void setSTDPaint(Paint paint, int size, int color, boolean fill){
        paint.setColor(color);
        paint.setStyle(fill ? Paint.Style.FILL_AND_STROKE : Paint.Style.STROKE);
            // FILL_AND_STROKE sorgt dafuer dass nicht einfach rand oder voll, sondern beides gezeichnet wird
        paint.setAntiAlias(true);
        // size serves as both stroke width and text size.
        paint.setStrokeWidth(size);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setTextSize(size);
    }

    /***
     *
     * @return Die entfernung, die mind. benoetigt wird um vom mittelpunkt zu jedem ecken zu kommen.
     */
    public int getMaxEntfernung(){
        // beruecksichtigt ausschließlich das Seitenverhaeltnis:
        double verh = Math.max(((double) getHeight()) / getWidth(), ((double) getWidth())/getHeight());
        // Example: a 1080 by 1920 view gives verh about 1.778 and sqrt(3.160 + 1) about 2.040, so
        // with radius 100 the result is (int) 407.9 + 1 = 408.
        return (int)(radius * 2 * Math.sqrt(verh * verh + 1))+1;
    }

    public Koordinate getKoordinateByTouch(int x, int y){
        if (middle == null)
            return null;

        int[] cord = new int[2];
        // Moves the touch point so the view center is the origin, rotates it by -rotation and
        // moves it back; the rotate animation only changes drawing, so touches arrive unrotated.
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel.
        x -= getWidth()/2;
        y -= getHeight()/2;

        double rad = Koordinate.degToRad(-rotation);
        int rotatedX = (int)(x * Math.cos(rad) + 0.5 - y * Math.sin(rad));
        y = (int)(x * Math.sin(rad) + 0.5 + y * Math.cos(rad));
        x = rotatedX;

        cord[0] = x + getWidth()/2;
        cord[1] = y + getHeight()/2;

        double[] ist = Koordinate.screenPosToProjection(cord, getWidth(), getHeight(), radius);
        return Koordinate.invsereStereographic(middle, ist);
    }

    public int[] getScreenPos(Koordinate koo){
        if (middle == null)
            return null;

        return Koordinate.projectionToScreenPos(koo.stereographic(middle), getWidth(), getHeight(), radius);
    }

    public void drawText(String text, float x, float y, Paint p){
        if (text.isEmpty())
            return;

        if (!p.isAntiAlias())
            p.setAntiAlias(true);
        float baseline = -p.ascent(); // ascent() is negative
        int width = (int) (p.measureText(text) + 0.5f); // round
        // The bitmap is as tall as ascent plus descent and text is drawn at the baseline, so
        // nothing is clipped; zero-sized results are skipped because a bitmap cannot be created
        // with a zero dimension.
        int height = (int) (baseline + p.descent() + 0.5f);
        if (width > 0 && height > 0){
            Bitmap image = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas smallCan = new Canvas(image);
            smallCan.drawText(text, 0, baseline, p);

            drawBitmapMatrix(x, y, image);
        }
    }

    public void drawDrawable(Koordinate koordinate, int iconSize, Drawable drawable){
        if (middle == null)
            return;

        int[] xy = getScreenPos(koordinate);
        // drawable must be a BitmapDrawable or this cast throws; it is scaled to an iconSize
        // square and drawn centered on the coordinate's screen position.
        Bitmap drawableBitmap = Bitmap.createScaledBitmap(((BitmapDrawable) drawable).getBitmap(), iconSize, iconSize, false);
        drawBitmapMatrix(xy[0], xy[1], drawableBitmap);
    }

    protected void drawBitmapMatrix(float x, float y, Bitmap drawableBitmap){
        Matrix waymatrixW = new Matrix();
        waymatrixW.reset();
        // post operations apply in order: center the bitmap on the origin, counter-rotate it so it
        // stays upright against the view rotation, then move it to (x, y).
        waymatrixW.postTranslate((float) (-drawableBitmap.getWidth()/2.0), (float) (-drawableBitmap.getHeight()/2.0));
        waymatrixW.postRotate(-rotation);
        waymatrixW.postTranslate(x, y);

        can.drawBitmap(drawableBitmap, waymatrixW, null);
    }

    public void addOnClickEvent(KarteOnClickInterface koci){
        karteOnClickEvents.add(koci);
    }
    public void addOnLongClickEvent(KarteOnClickInterface koci){
        karteOnLongClickEvents.add(koci);
    }

    public void addOnTouchEvent(KarteOnTouchInterface koti){
        karteOnTouchEvents.add(koti);
    }

    public void startRotationAnimation(float newRotation){
        // "ABkuerzungs-Animeirung"
        if (rotation * newRotation < 0 && Math.abs(rotation-newRotation) > 180)
            rotation -= Math.signum(rotation) * 360;

        RotateAnimation ra = new RotateAnimation(rotation, newRotation, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        ra.setDuration(980L);
        // Fill-after keeps the final angle once the 980 ms animation ends; rotation is stored as
        // the target at once, before the animation runs.
        ra.setFillAfter(true);
        rotation = newRotation;

        startAnimation(ra);
    }

    public void initClickEvents(){ initClickEvents(null); }
    public void initClickEvents(TextView radiusView) {
        this.setOnTouchListener((v,m) -> {
            int action = (m.getAction() & MotionEvent.ACTION_MASK);

            // Every other action is consumed so the view keeps receiving the gesture up to its
            // release.
            if (action != MotionEvent.ACTION_UP)
                return true;

            boolean gestopt = false;
            // erst touch events ausfuehren:
            for (KarteOnTouchInterface koti : karteOnTouchEvents)
                if (koti.onTouchEvent(v, m))
                    gestopt = true;
            // Any touch callback returning true stops click handling, though all touch callbacks
            // still run first.
            if (gestopt)
                return true;

            // Under 500 ms from press to release counts as a click; click callbacks' return values
            // are ignored, while any long-click callback returning true makes the listener report
            // the event consumed.
            if (m.getEventTime() - m.getDownTime() < 500L)
            { // Wenn es kein langklick war, dann den einfachen klick huepfen lassen
                for (KarteOnClickInterface koci : karteOnClickEvents)
                    koci.onClickEvent();
            }else { // wenn langklick war den longklich hupfen lassen
                for (KarteOnClickInterface kolci : karteOnLongClickEvents)
                    if (kolci.onClickEvent())
                        gestopt = true;
            }

            if (radiusView != null)
                radiusView.setText(getRadiusString());

            invalidate();

            return gestopt;
        });
    }

    /**
     * Zoomt bei einem kurzen Klick hinein.
     */
    public void addZoomInListener(){
        addOnClickEvent(() -> {
            vergroessern();
            return false;
        });
    }

    /**
     * Zoomt bei einem langen Klick heraus.
     */
    public void addZoomOutListener(){
        addOnLongClickEvent(() -> {
            verkleinern();
            return true;
        });
    }

    public void vergroessern(){
        // Halving stops once radius is 25 or less, e.g. 40 becomes 20 and then stays there.
        if (radius > 25)
            radius = radius / 2f;
    }

    public void verkleinern(){
        // The check comes before doubling, so the last doubling can go past the limit.
        if (radius < 9_567_582.f)
            radius = radius*2f;
    }

    private void drawTiles(){
        if (middle == null)
            return;

        if (tilesMapper == null)
            tilesMapper = new TilesMapper(getContext(), getWidth(), getHeight());

        double strechBounds = 2.5;
        double x = Math.min(getWidth(), getHeight()) * 2.0038296882545292E07
                * Math.cos(Koordinate.degToRad(middle.getLat())) / (radius * 512f);

        // zoom is the base-2 log of x / 2.5 rounded up, e.g. x = 40 gives log2(16) = 4. update may
        // return a different zoom, which is clamped below at 0, and strech then becomes x /
        // 2^zoom, here 40 / 16 = 2.5.
        int zoom = (int) Math.ceil(Math.log(x / strechBounds) / Math.log(2));
        float[] zoomAndPixels = tilesMapper.update(getActivity().folderer, getActivity().getMyVM().userProfil, middle, zoom);
        zoom = (int) Math.max(zoomAndPixels[0], 0.0f);
        float strech = (float) (x / (1 << zoom));

        Matrix matrix = new Matrix();
        // pre operations act on tile pixels in reverse order: the pixel offset returned by update
        // is moved to the origin, scaled by strech, then placed at the view center.
        matrix.preTranslate(getWidth() /2.0f, getHeight() /2.0f);
        matrix.preScale(strech,strech);
        matrix.preTranslate(-zoomAndPixels[1], -zoomAndPixels[2]);
        Paint paint = new Paint();
        paint.setFilterBitmap(true);
        ColorMatrix cm = new ColorMatrix();
        // A new ColorMatrix is the identity, so the filter leaves colors unchanged; alpha 120
        // makes the tiles translucent.
        paint.setColorFilter(new ColorMatrixColorFilter(cm));
        paint.setAlpha(120);
        can.drawBitmap(tilesMapper.mergedMap, matrix, paint);

        // A 30 px white strip at the bottom holds the attribution text, centered at the strip's
        // mid-height.
        can.drawRect(0, getHeight()-30, getWidth(), getHeight(), tilesCreditsBGPaint);
        drawText("Kartendaten: \u00A9 OpenStreetMap-Mitwirkende, SRTM | Kartendarstellung: \u00A9 OpenTopoMap (CC-BY-SA)", getWidth()/2, getHeight()-15, tilesCreditsPaint);
    }

    @Override
    public void onDraw(Canvas c) {
        super.onDraw(c);
        // Stored before drawTiles because every drawing helper paints onto can.
        can = c;

        drawTiles();
        // The circle's radius is a quarter of the shorter side, and it is drawn even when middle
        // is null.
        if (drawRadiusCircle)
            can.drawCircle(getWidth()/2, getHeight()/2, Math.min(getWidth()/4, getHeight()/4), radiusCirclePaint);
    }
}
