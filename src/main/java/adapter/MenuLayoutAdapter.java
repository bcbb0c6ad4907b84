/*
 * Shows menu entries as an icon plus a label. Each entry is a pair of a drawable resource id and a
 * text.
 */
package adapter;

import android.content.Context;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.radiusgo.R;

import java.util.ArrayList;

/**
 * The pair's first value is a drawable resource id and its second the label.
 */
public class MenuLayoutAdapter extends ArrayAdapter<Pair<Integer,String>> {

    public MenuLayoutAdapter(Context c, ArrayList<Pair<Integer,String>> elements){
        super(c, R.layout.simple_menu_element, elements);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // check if the view already exists
        Pair<Integer,String> item = getItem(position);
        View v;

        if(convertView == null) {
            // if the view does not exist, create it.
            v = LayoutInflater.from(getContext()).inflate(R.layout.simple_menu_element, parent, false);
        } else { v = convertView; }

        // Lookup view for data population
        ImageView img = (ImageView)v.findViewById(R.id.simple_menu_image);
        // first must be a valid drawable resource, or setImageResource cannot load it.
        img.setImageResource(item.first);
        TextView tvPP = (TextView)v.findViewById(R.id.simple_menu_text);
        tvPP.setText(item.second);

        return v;
    }

}
