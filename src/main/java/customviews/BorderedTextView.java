/*
 * Draws the text of an AppCompat text view twice to give it an outline: once filled in the normal
 * text color and once as a stroke in a separate outline color. Outline color and width come from
 * the BorderedTextView styleable attributes when given, defaulting to the current text color and a
 * width of zero, which turns the outline off. The width from XML is taken in dp and converted to
 * pixels once in the constructor, while setStrokeWidth takes pixels directly.
 */
package customviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.example.radiusgo.R;

public class BorderedTextView extends androidx.appcompat.widget.AppCompatTextView {

    private int strokeColor;
    private float strokeWidth;
    private static final int DEFAULT_STROKE_WIDTH = 0;

    public BorderedTextView(Context context) {
        this(context, null);
    }

    public BorderedTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BorderedTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BorderedTextView);
            // Read after super has applied the XML text attributes, so the default outline color
            // is the text color set there.
            strokeColor = typedArray.getColor(R.styleable.BorderedTextView_textBorderColor, getCurrentTextColor());
            strokeWidth = typedArray.getFloat(R.styleable.BorderedTextView_textBorderWidth, DEFAULT_STROKE_WIDTH);
            typedArray.recycle();
        } else { // Set defaults
            strokeColor = getCurrentTextColor();
            strokeWidth = DEFAULT_STROKE_WIDTH;
        }
        // Converted here once, so the stored strokeWidth is in pixels from now on.
        strokeWidth = dpToPx(context, strokeWidth);
    }

    /**
     * Sets stroke color
     *
     * @param strokeColor stroke color
     */
    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
    }

    /**
     * Sets stroke width
     *
     * @param strokeWidth stroke width in pixels
     */
    public void setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A width of 0 or less skips the outline pass and draws the text normally.
        if (strokeWidth > 0) {
            Paint paint = getPaint();
            int originalColor = getCurrentTextColor();
            Shader originalShader = paint.getShader();

            // The fill pass goes first so the stroke pass paints the outline on top of the glyphs.
            paint.setStyle(Paint.Style.FILL);
            super.onDraw(canvas);

            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(strokeWidth);

            setTextColor(strokeColor);
            // The shader is cleared for the stroke pass because a shader on the paint would color
            // the stroke instead of strokeColor; color and shader are both restored afterwards so
            // later draws keep the normal look.
            paint.setShader(null);

            super.onDraw(canvas);
            setTextColor(originalColor);
            paint.setShader(originalShader);
        } else
            super.onDraw(canvas);
    }

    private static int dpToPx(Context context, float dp)
    {
        float density = context.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel, e.g. 2 dp at density 2.75 gives 5.5 + 0.5 = 6.0, cast to 6
        // px.
        return (int) (dp * density + 0.5f);
    }
}
