/*
 * Shows each string as a single-line text row and extends DragAdapter, so a DragListView can
 * reorder its rows.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.radiusgo.R;

import java.util.ArrayList;

/**
 * Zeigt eine verschiebbare Liste von Texten (simple_text_list).
 */
public class SimpleTextAdapter extends DragAdapter<String> {

    public SimpleTextAdapter(Context c, ArrayList<String> pValues){
        super(c, R.layout.simple_text_list, pValues);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v;

        if(convertView == null) {
            v = LayoutInflater.from(getContext()).inflate(R.layout.simple_text_list, parent, false);
        } else {
            v = convertView;
        }

        TextView text = (TextView)v.findViewById(R.id.simple_text_text);
        // The text is read with getItem(position) on every bind and never cached, so the row
        // always shows what the adapter currently holds at that position.
        text.setText(getItem(position));

        return v;
    }
}
