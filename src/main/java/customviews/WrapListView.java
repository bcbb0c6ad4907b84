package customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * Eine ListView, die alle ihre Zeilen zeigt: sie misst sich so hoch wie ihr Inhalt,
 * damit sie innerhalb einer ScrollView nicht nur eine Zeile anzeigt.
 */
public class WrapListView extends ListView {
    public WrapListView(Context context) {
        super(context);
    }

    public WrapListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A MeasureSpec size has only 30 bits, so MAX_VALUE >> 2 is the largest AT_MOST height;
        // the list then measures every row.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
