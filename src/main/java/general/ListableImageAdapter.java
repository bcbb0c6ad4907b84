/*
 * Binds ListableImage items to rows of the simple_pp_list layout, each showing the item's icon and
 * short name.
 */
package general;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.example.radiusgo.R;

import java.util.ArrayList;

public class ListableImageAdapter<T extends ListableImage> extends ArrayAdapter<T> {
    public ListableImageAdapter(Context context, ArrayList<T> listables) {
        super(context, R.layout.simple_text_list, listables);
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        T item = getItem(position);

        // Recycled rows still hold the previous item's icon and text, so both are set on every
        // call and not only after inflating.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.simple_pp_list, parent, false);
        }

        ImageView image = convertView.findViewById(R.id.simple_pp_image);
        image.setImageDrawable(item.getIcon());
        TextView tv = convertView.findViewById(R.id.simple_pp_text);
        tv.setText(item.getNameKurz());

        return convertView;
    }
}
