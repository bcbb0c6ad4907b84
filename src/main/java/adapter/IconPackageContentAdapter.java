/*
 * Lists every name in IconPackage.ICON_NAMES as one row that shows the name and the icon for that
 * name. The icon is loaded from the given package through the activity's packageGetter, using the
 * user profile held in the activity's view model. The row layout is inflated only when the list
 * has no recycled view to hand back.
 */
package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.radiusgo.R;

import general.FragmentContentActivity;

import java.util.Arrays;

import galriro.Packages.IconPackage;

/**
 * Zeigt die Icons eines Icon-Pakets: je Zeile das Icon und sein Name.
 */
public class IconPackageContentAdapter extends ArrayAdapter<String> {

    private final FragmentContentActivity activity;
    private final IconPackage iconPackage;

    public IconPackageContentAdapter(FragmentContentActivity a, IconPackage pIconPackage){
        // The items come from Arrays.asList over the fixed ICON_NAMES array, so the list has a
        // fixed size and add or remove on this adapter throws UnsupportedOperationException.
        super(a, R.layout.simple_pp_list, Arrays.asList(IconPackage.ICON_NAMES));
        this.activity = a;
        this.iconPackage = pIconPackage;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        String iconName = getItem(position);
        View v;

        if(convertView == null) {
            v = LayoutInflater.from(getContext()).inflate(R.layout.simple_pp_list, parent, false);
        } else {
            v = convertView;
        }

        TextView text = (TextView)v.findViewById(R.id.simple_pp_text);
        text.setText(iconName);
        ImageView img = (ImageView)v.findViewById(R.id.simple_pp_image);
        // The icon is looked up again on every bind, recycled rows included, so a reused row never
        // keeps the previous item's icon.
        img.setImageDrawable(activity.packageGetter.ladeIcon(activity.getMyVM().userProfil, iconPackage, iconName));

        return v;
    }
}
