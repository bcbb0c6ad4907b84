/*
 * Lists one stage's evaluations of recorded rides. Each row shows the rider's short name, the
 * start time and a plausibility percentage, all taken from the activity's view model.
 */
package adapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.example.radiusgo.R;

import datastructures.MyTime;

import io.Helper;

import priravik.Rundfahrten.RundfahrtenActivity;

import galriro.Aufzeichnung;
import galriro.Fahrer;
import galriro.Rankings.EAAuswertung;

public class EAAuswertungAdapter extends ArrayAdapter<EAAuswertung> {

    private final RundfahrtenActivity activity;
    private final int etappenIndex;

    public EAAuswertungAdapter(RundfahrtenActivity a, int pEtappenIndex){
        // The view model's evaluation list for this stage becomes the backing list, so changes to
        // it appear after notifyDataSetChanged.
        super(a, R.layout.simple_text_list,a.getMyVM().eaAuswertungen.get(pEtappenIndex));
        this.etappenIndex = pEtappenIndex;
        this.activity = a;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        EAAuswertung item = getItem(position);
        View v;

        if(convertView == null) {
            v = LayoutInflater.from(getContext()).inflate(R.layout.simple_text_list, parent, false);
        } else {
            v = convertView;
        }

        TextView tvName = (TextView)v.findViewById(R.id.simple_text_text);

        // Writes every rider's short name, number and e-mail, next to this row's rider number, to
        // the error log on each getView call.
        for(Fahrer f : activity.getMyVM().fahrer) {
            Log.e("Gollumw", f.getNameKurz() + " " + (int) f.rundfahrtFahrerNr + " " + f.eMail + " " + (int) item.rundfahrtFahrerNr);
        }
        // The evaluation holds a tour rider number; getFahrerNrByRundfahrtFahrerNr turns it into
        // an index into the fahrer list.
        Fahrer fahrer = activity.getMyVM().fahrer.get(activity.getMyVM().getFahrerNrByRundfahrtFahrerNr(item.rundfahrtFahrerNr));

        String name = fahrer.getNameKurz();
        String startzeit = MyTime.printTime(MyTime.DATUM_PLUS_UHRZEIT, item.timestamp);
        // Compares this ride's factor with the stage-wide average and maximum factors; the result
        // is a fraction.
        double real = Aufzeichnung.istRealistisch( activity.getMyVM().getAvgAvgFactorByEtappe( etappenIndex),  activity.getMyVM().getAvgMaxFactorByEtappe( etappenIndex), item.variancedMinMaxAvgFactor);

        // The fraction is multiplied by 100 for display, e.g. 0.85 becomes 85 before
        // Helper.formatDouble formats it and a percent sign is added.
        tvName.setText(name + " (" + startzeit + ") [" + Helper.formatDouble(100 * real, 1, 0) + " %]");

        return v;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getView(position, convertView, parent);
    }

}
