/*
 * Shows one page of a PDF file at a time as a bitmap sized to fit a bounding box, and lets the
 * user pan with one finger, pinch-zoom with two, and turn pages with a horizontal swipe.
 * setResource opens the file, keeps the renderer and descriptor open, and renders the first page.
 * setPage renders again whenever the page index changes and resets the view matrices. onTouch
 * rebuilds a working matrix from a snapshot taken when the gesture starts, then applies it as the
 * image matrix. The bounds from setResizeBounds should be set before a resource is loaded, because
 * the page size is derived from them.
 */
package customviews;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.GradientDrawable;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;

import java.io.File;

public class PDFViewer extends AppCompatImageView implements View.OnTouchListener {
    /**
     * Largest width and height in pixels the rendered page may take; both stay zero until
     * setResizeBounds is called.
     */
    private int maxWidth = 0;
    private int maxHeight = 0;

    private PdfRenderer pdfRenderer = null;
    private ParcelFileDescriptor fileDescriptor = null;
    /**
     * Zero-based index of the page being shown; prevPage and nextPage keep it within the page
     * count.
     */
    private int page = 0;

    /**
     * The working matrix applied to the image; savedMatrix is the snapshot from the gesture start,
     * and each move recomputes from it so small errors do not add up.
     */
    private Matrix matrix = new Matrix();
    private Matrix savedMatrix = new Matrix();

    private int mode = NONE;
    private static final int NONE = 0;
    private static final int DRAG = 1;
    private static final int ZOOM = 2;
    private final PointF startFirstPoint = new PointF();
    /**
     * Left, top, right and bottom of the image in view coordinates at touch down, after mapping
     * through the matrix.
     */
    private float[] startCorners = new float[4];
    private final PointF zoomMidpoint = new PointF();
    /**
     * Horizontal scale and finger distance captured when the second finger goes down; their
     * product with the spacing ratio gives the absolute zoom.
     */
    private float startZoomAbsolute = 1f;
    private float startZoomSpacing = 1f;

    public PDFViewer(final Context context) {
        super(context);

        init();
    }

    public PDFViewer(final Context context, final AttributeSet attributeSet) {
        super(context, attributeSet);

        init();
    }

    public void setResource(final File resource) {
        if (resource == null || (!resource.exists() && !resource.canRead())) {
            return;
        }

        try {
            // open parcel
            fileDescriptor = ParcelFileDescriptor.open(resource, 268435456);
            // The renderer reads through the descriptor, so both stay open until closeResources.
            pdfRenderer = new PdfRenderer(fileDescriptor);
        } catch (final Exception e) {
            closeResources();
            return;
        }

        // A document with no pages is handled like a failed open.
        if (getPageCount() == 0) {
            closeResources();
            return;
        }

        page = 0;
        setPage();
        this.setVisibility(VISIBLE);
    }

    private int getPageCount() {
        return pdfRenderer != null ? pdfRenderer.getPageCount() : 0;
    }

    private void setPage() {
        try {
            final PdfRenderer.Page rendererPage = pdfRenderer.openPage(page);

            final Bitmap bitmap;
            try {
                final int rendererPageWidth = rendererPage.getWidth();
                final int rendererPageHeight = rendererPage.getHeight();
                // Fits the page's aspect ratio into the bounds; for a 612x792 page (factor about
                // 1.294) and 600x1000 bounds (ratio about 1.667), the width hits the max, giving
                // 600x776.
                final double factor = (double)rendererPageHeight / rendererPageWidth;
                final boolean widthToMax = factor < (double)maxHeight / maxWidth;
                final int width = widthToMax ? maxWidth : (int)(maxHeight / factor + 0.5);
                final int height = widthToMax ? (int)(maxWidth * factor + 0.5) : maxHeight;

                final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
                // Keeps the gravity from the current layout params, which must be LinearLayout
                // params for this cast.
                layoutParams.gravity = ((LinearLayout.LayoutParams)this.getLayoutParams()).gravity;
                this.setLayoutParams(layoutParams);

                bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                rendererPage.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
            } finally {
                // The page is closed in finally because the renderer allows only one open page at
                // a time.
                rendererPage.close();
            }

            this.setImageBitmap(bitmap);

            // Fresh matrices start the new page unzoomed and unpanned; after a swipe, onTouch
            // applies this identity matrix when it finishes.
            matrix = new Matrix();
            savedMatrix = new Matrix();
        } catch (final Exception ignore) { }
    }

    private void prevPage() {
        if (page <= 0) return;

        page--;
        setPage();
    }

    private void nextPage() {
        if (page >= getPageCount() - 1) return;

        page++;
        setPage();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        closeResources();
    }

    private void closeResources() {
        // close the renderer
        if (pdfRenderer != null) {
            pdfRenderer.close();
            pdfRenderer = null;
        }

        // close parcel
        try {
            if (fileDescriptor != null) {
                fileDescriptor.close();
            }
        } catch (final Exception ignore) {}
        // Cleared even if close throws, so a later call never reuses the old descriptor.
        fileDescriptor = null;
    }

    private void init() {
        this.setOnTouchListener(this);
        // The MATRIX scale type lets setImageMatrix fully control how the bitmap is drawn.
        this.setScaleType(ScaleType.MATRIX);
        GradientDrawable border = new GradientDrawable();
        border.setColor(Color.WHITE);
        border.setStroke(1, Color.BLACK);
        this.setBackground(border);
    }

    public void setResizeBounds(final int pMaxWidth, final int pMaxHeight) {
        maxWidth = pMaxWidth;
        maxHeight = pMaxHeight;
    }

    private float moveSpacingX(final MotionEvent event) {
        return event.getX(0) - startFirstPoint.x;
    }

    private float moveSpacingY(final MotionEvent event) {
        return event.getY(0) - startFirstPoint.y;
    }

    private float moveSpacing(final MotionEvent event) {
        float x = event.getX(0) - startFirstPoint.x;
        float y = event.getY(0) - startFirstPoint.y;
        return (float)Math.sqrt(x * x + y * y);
    }

    private float zoomSpacing(final MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float)Math.sqrt(x * x + y * y);
    }

    private void midPoint(final PointF point, final MotionEvent event) {
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        point.set(x / 2f, y / 2f);
    }

    private float getAbsoluteScale() {
        final float[] values = new float[9];
        matrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    private float[] getCornerPoints() {
        return new float[]{0, 0, getImageWidth(), getImageHeight()};
    }

    private float getImageWidth() {
        return getDrawable().getBounds().width();
    }

    private float getImageHeight() {
        return getDrawable().getBounds().height();
    }

    @Override
    public boolean onTouch(final View v, final MotionEvent event) {
        if (getDrawable() == null) return false;
        // Masking drops the pointer index bits, so secondary finger events match the POINTER
        // cases.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) {
                    // Stops parent scroll containers from taking over the gesture.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                // Syncs the working matrix with what is on screen before recording the start
                // state.
                matrix.set(this.getImageMatrix());
                savedMatrix.set(matrix);
                startFirstPoint.set(event.getX(), event.getY());
                startCorners = getCornerPoints();
                matrix.mapPoints(startCorners);
                mode = DRAG;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                startZoomSpacing = zoomSpacing(event);
                startZoomAbsolute = getAbsoluteScale();
                // A second finger within 5 px of the first is ignored, which keeps the scale ratio
                // from dividing by a tiny distance.
                if (startZoomSpacing > 5f) {
                    savedMatrix.set(matrix);
                    midPoint(zoomMidpoint, event);
                    mode = ZOOM;
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Lifting any finger ends the gesture; the finger left down does not pan again
                // until a new ACTION_DOWN.
                mode = NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG) {
                    float moveSpacingX = moveSpacingX(event);
                    float moveSpacingY = moveSpacingY(event);
                    // A right swipe turns back only when the left edge was within 5 px of the
                    // view's left at touch down, i.e. not panned; unzoomed, startCorners[0] is 0,
                    // so a 21 px move right opens the previous page.
                    if (startCorners[0] >= -5f && moveSpacingX > 20) {
                        prevPage();
                        mode = NONE;
                        break;
                    }
                    // The same test mirrored for the right edge against the image width.
                    if (startCorners[2] <= getImageWidth() + 5f && moveSpacingX < -20) {
                        nextPage();
                        mode = NONE;
                        break;
                    }

                    // Clamps the pan so no edge moves inside the view; zoomed 2x on a 600 px
                    // image, the corners run 0 to 1200, so dx is limited to between -600 and 0.
                    moveSpacingX = Math.min(moveSpacingX, -startCorners[0]);
                    moveSpacingX = Math.max(moveSpacingX, getImageWidth() - startCorners[2]);
                    moveSpacingY = Math.min(moveSpacingY, -startCorners[1]);
                    moveSpacingY = Math.max(moveSpacingY, getImageHeight() - startCorners[3]);
                    // Movements under 5 px in total are treated as jitter and leave the matrix
                    // unchanged.
                    if (moveSpacing(event) >= 5f) {
                        matrix.set(savedMatrix);
                        matrix.postTranslate(moveSpacingX, moveSpacingY);
                    }
                } else if (mode == ZOOM) {
                    final float zoomSpacing = zoomSpacing(event);
                    final float scaleStep = zoomSpacing / startZoomSpacing;
                    // A trial scale on a copy shows where the edges would land before anything is
                    // committed.
                    final Matrix tmp = new Matrix(savedMatrix);
                    tmp.postScale(scaleStep, scaleStep, zoomMidpoint.x, zoomMidpoint.y);
                    final float[] corners = getCornerPoints();
                    tmp.mapPoints(corners);

                    // If the zoom would open a gap at an edge, the snapshot's translation is
                    // snapped to that edge and the pivot moved onto it, so zooming out grows from
                    // that border.
                    if (corners[0] >= 0) {
                        setXOfMatrix(savedMatrix, 0);
                        zoomMidpoint.set(0, zoomMidpoint.y);
                    }
                    if (corners[2] <= getImageWidth()) {
                        setXOfMatrix(savedMatrix, getImageWidth() - (corners[2] - corners[0]));
                        zoomMidpoint.set(getImageWidth(), zoomMidpoint.y);
                    }
                    if (corners[1] >= 0) {
                        setYOfMatrix(savedMatrix, 0);
                        zoomMidpoint.set(zoomMidpoint.x, 0);
                    }
                    if (corners[3] <= getImageHeight()) {
                        setYOfMatrix(savedMatrix, getImageHeight() - (corners[3] - corners[1]));
                        zoomMidpoint.set(zoomMidpoint.x, getImageHeight());
                    }

                    // Zooming to 1x or less resets both matrices to identity, and zoom beyond 20x
                    // is ignored.
                    if (startZoomAbsolute * scaleStep <= 1) {
                        savedMatrix.set(new Matrix());
                        matrix.set(new Matrix());
                        break;
                    }
                    if (zoomSpacing > 5 && startZoomAbsolute * scaleStep <= 20) {
                        matrix.set(savedMatrix);
                        matrix.postScale(scaleStep, scaleStep, zoomMidpoint.x, zoomMidpoint.y);
                    }
                }
                break;
        }
        // Applied after every handled event, including resets and page turns.
        this.setImageMatrix(matrix);
        return true;
    }

    /**
     * Sets an absolute translation by post-translating the difference; with MTRANS_X at -150 and x
     * at 0, it translates by 150.
     */
    private void setXOfMatrix(final Matrix tmp, final float x) {
        final float[] values = new float[9];
        tmp.getValues(values);
        tmp.postTranslate(x - values[Matrix.MTRANS_X], 0);
    }

    private void setYOfMatrix(final Matrix tmp, final float y) {
        final float[] values = new float[9];
        tmp.getValues(values);
        tmp.postTranslate(0, y - values[Matrix.MTRANS_Y]);
    }
}
