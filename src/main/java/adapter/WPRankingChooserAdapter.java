/*
 * Binds ranking choices as icon-plus-text rows in the simple_pp_list layout. The text joins the
 * place name with the type, and the icon name comes from Pointpoint.getIconName using the type and
 * category. Dropdown rows are built the same way, so a spinner looks the same open and closed.
 */
package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.radiusgo.R;

import java.util.ArrayList;

import priravik.Rundfahrten.RundfahrtenActivity;

import galriro.Pointpoint;
import galriro.UserProfil;

/**
 * Auswahl einer Wertung: je Zeile das Icon der Wertung und ihr Ort.
 * Ein Element ist {Ortsname, Wegpunkt, Typ, Kategorie}.
 */
public class WPRankingChooserAdapter extends ArrayAdapter<String[]> {

    private final RundfahrtenActivity activity;
    private final UserProfil userProfil;

    public WPRankingChooserAdapter(RundfahrtenActivity pActivity, ArrayList<String[]> pValues, UserProfil pUserProfil){
        super(pActivity, R.layout.simple_pp_list, pValues);
        this.activity = pActivity;
        this.userProfil = pUserProfil;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        String[] item = getItem(position);
        View v;

        if(convertView == null) {
            v = LayoutInflater.from(getContext()).inflate(R.layout.simple_pp_list, parent, false);
        } else {
            v = convertView;
        }

        TextView text = (TextView)v.findViewById(R.id.simple_pp_text);
        // For the item {"Pass", wp, "Berg", "1"} the text is "Pass (Berg)". Index 1, the waypoint,
        // is not used in the row.
        text.setText(item[0] + " (" + item[2] + ")");
        ImageView img = (ImageView)v.findViewById(R.id.simple_pp_image);
        // The icon is loaded with the profile passed to the constructor, not the activity's view
        // model.
        img.setImageDrawable(activity.packageGetter.ladeIcon(userProfil, Pointpoint.getIconName(item[2], item[3])));

        return v;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // Reusing getView keeps the open dropdown rows identical to the closed selection.
        return getView(position, convertView, parent);
    }
}
