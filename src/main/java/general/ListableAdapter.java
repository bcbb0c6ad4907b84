/*
 * Binds Listable items to rows of the simple_text_list layout and shows each item's long name. A
 * recycled convertView is reused when one is passed in, and drop-down rows use the same view so
 * the adapter also fits a Spinner.
 */
package general;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.example.radiusgo.R;

import java.util.ArrayList;

public class ListableAdapter<T extends Listable> extends ArrayAdapter<T> {
    public ListableAdapter(Context context, ArrayList<T> listables) {
        super(context, R.layout.simple_text_list, listables);
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        T item = getItem(position);

        // Inflates a new row only when there is no recycled row to reuse.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.simple_text_list, parent, false);
        }

        TextView tvName = convertView.findViewById(R.id.simple_text_text);
        tvName.setText(item.getNameLang());

        return convertView;
    }

    @Override
    public View getDropDownView(int position, View convertView, @NonNull ViewGroup parent) {
        return getView(position, convertView, parent);
    }
}
