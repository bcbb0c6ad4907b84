/*
 * Extends ArrayAdapter with the stable row ids that drag and drop needs. Each item is a key in a
 * map to an integer id, and getItemId reads that map. notifyDataSetChanged rebuilds the map after
 * each content change, so an item keeps its id across moves and a new item gets a free id.
 * swapItemVisually moves a row through remove and insert, which trigger that rebuild while the
 * adapter notifies on change.
 */
package adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * erweitert den ArrayAdapter um Funktionalität, die mit Drag and Drop benötigt wird
 */
public abstract class DragAdapter<T> extends ArrayAdapter<T> {

    /**
     * Returned by getItemId when a position is out of range or its item has no id.
     */
    final int INVALID_ID = -1;

    /**
     * Items are the keys, so equal items share one entry; for arrays, equality is identity, so
     * each array instance gets its own id.
     */
    private HashMap<T, Integer> mIdMap = new HashMap<>();

    public DragAdapter(Context context, int layoutResourceID, ArrayList<T> objects) {
        super(context, layoutResourceID, objects);
        // Initial ids are the list positions; if two items are equal, the later index wins.
        for (int i = 0; i < objects.size(); i++) {
            mIdMap.put(objects.get(i), i);
        }
    }

    @Override
    public long getItemId(int position) {
        // The bound is the map size, not getCount, so the two must stay in step.
        if (position < 0 || position >= mIdMap.size()) {
            return INVALID_ID;
        }
        T item = getItem(position);
        if(mIdMap.containsKey(item)){
            return mIdMap.get(item);
        } else {
            return INVALID_ID;
        }
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();

        HashMap<T, Integer> tmpIdMap = new HashMap<>();
        for (int i = 0; i < getCount(); i++){
            Integer value = mIdMap.get(getItem(i));
            if (value != null){
                tmpIdMap.put(getItem(i), value);
            } else {
                // Takes the smallest id not used in the old map, e.g. old ids {0, 1, 3} give 2.
                int newID = 0;
                while (mIdMap.containsValue(newID)) newID++;
                tmpIdMap.put(getItem(i), newID);
            }
        }
        mIdMap = tmpIdMap;
    }

    /**
     * Verschiebt das Element von startIndex nach endIndex
     * @param startIndex Start Index
     * @param endIndex End Index
     */
    public void swapItemVisually(int startIndex, int endIndex){
        // The item is removed first, so endIndex counts positions in the shortened list.
        T temp = getItem(startIndex);
        remove(temp);
        insert(temp, endIndex);
    }
}
