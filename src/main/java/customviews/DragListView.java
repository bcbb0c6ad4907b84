/*
 * A long press records the pressed row as both the start and the current position. From then on
 * onTouchEvent consumes every event. Each move onto a different row asks the adapter to swap the
 * current row with the hovered one and makes the hovered row current. Release or cancel reports
 * the start and end positions to the listener, but only if they differ, and then clears the drag
 * state. The adapter must be a DragAdapter, or the cast on the first move fails.
 */
package customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

import adapter.DragAdapter;

/**
 * Eine ListView, deren Zeilen per Drag and Drop umsortiert werden: langes Drücken greift eine Zeile,
 * Ziehen verschiebt sie (über DragAdapter.swapItemVisually), Loslassen meldet die Verschiebung.
 */
public class DragListView extends ListView {
    public interface ItemMoveInterface {
        void onItemMoved(int startPos, int endPos);
    }

    private ItemMoveInterface itemMoveInterface;
    /**
     * INVALID_POSITION in startPos means no drag is active, and touches go through normal ListView
     * handling.
     */
    private int startPos = INVALID_POSITION;
    private int actPos = INVALID_POSITION;

    public DragListView(Context context) {
        super(context);
        init();
    }

    public DragListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOnItemLongClickListener((parent, view, position, id) -> {
            startPos = position;
            actPos = position;
            return true;
        });
    }

    public void setItemMoveInterface(ItemMoveInterface itemMoveInterface) {
        this.itemMoveInterface = itemMoveInterface;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no drag active, the base class keeps scrolling and item clicks working.
        if (startPos == INVALID_POSITION) return super.onTouchEvent(event);

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                int pos = pointToPosition((int) event.getX(), (int) event.getY());
                if (pos != INVALID_POSITION && pos != actPos) {
                    ((DragAdapter<?>) getAdapter()).swapItemVisually(actPos, pos);
                    actPos = pos;
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A cancel counts as a drop. Dropping back on the starting row reports nothing.
                if (itemMoveInterface != null && actPos != startPos) itemMoveInterface.onItemMoved(startPos, actPos);
                startPos = INVALID_POSITION;
                actPos = INVALID_POSITION;
                return true;
            default:
                return true;
        }
    }
}
