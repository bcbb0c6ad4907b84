/*
 * Shows a dialog in which the user sets or clears the time a rider reached one waypoint of a
 * stage. The constructor wires the date and time pickers, works out a suggested time shown on a
 * button, and preloads the time currently stored in the waypoint ranking, or the no-time state.
 * The suggestion comes from the first source that gives one: the recorded trackpoint, a filled
 * trackpoint, or an extrapolation from an earlier waypoint. The caller reads the result with
 * getNewTime, where -1 means no time.
 */
package lorvelia.Rundfahrten;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.example.radiusgo.R;

import datastructures.MyTime;

import priravik.Rundfahrten.RundfahrtenActivity;

import galriro.Etappe;
import galriro.Koordinate;
import galriro.Rankings.EtappenAufzeichnung;
import galriro.Trackpoint;

public class DialogChangeWPTime extends Dialog {
    private final TextView keineZeitTV;
    private final DatePicker tag;
    private final LinearLayout timeLL;
    private final ToggleButton noTime;
    private final NumberPicker h;
    private final NumberPicker m;
    private final NumberPicker s;
    /**
     * -1 means that no suggestion has been found yet.
     */
    private long settableTimeValue = -1;

    public DialogChangeWPTime(RundfahrtenActivity pActivity, EtappenAufzeichnung etappenAufzeichnung, Etappe pEtappe, Etappe pFullEtappe, int etappeIndex, int fahrerIndex, int wpRankingIndex) {
        super(pActivity);
        setContentView(R.layout.dialog_change_time);
        keineZeitTV = findViewById(R.id.change_time_keine_zeit);
        tag = findViewById(R.id.change_time_tag);
        timeLL = findViewById(R.id.change_time_time_ll);
        h = findViewById(R.id.change_time_h);
        m = findViewById(R.id.change_time_m);
        s = findViewById(R.id.change_time_s);

        TextView settableTimeTV = findViewById(R.id.change_time_settable_time_tv);
        Button settableTimeButton = findViewById(R.id.change_time_settable_time_button);

        noTime = findViewById(R.id.change_time_no_time);

        // wpnr indexes the arrays returned by fillWpTpIndices, where -1 marks a waypoint that has
        // no trackpoint.
        int wpnr = pActivity.getMyVM().etappen.get(etappeIndex).wpRankings.get(wpRankingIndex).getWpnr();

        // First try: fillWpTpIndices is called with its last two flags false, and a hit gives the
        // suggestion labelled "Echte Zeit".
        int[] filledWptpIndices =etappenAufzeichnung.fillWpTpIndices(pEtappe, pFullEtappe, true, true,false, false);
        if(filledWptpIndices[wpnr] != -1) settableTimeValue = etappenAufzeichnung.getTrackpoints().get(filledWptpIndices[wpnr]).getTime();

        settableTimeTV.setText("Echte Zeit");
        if(settableTimeValue == -1){
            // Second try: the same call with all flags true, and a hit is labelled "Gefüllte
            // Zeit".
            filledWptpIndices = etappenAufzeichnung.fillWpTpIndices(pEtappe, pFullEtappe, true, true, true, true);
            if(filledWptpIndices[wpnr]!= -1) settableTimeValue = etappenAufzeichnung.getTrackpoints().get(filledWptpIndices[wpnr]).getTime();
            settableTimeTV.setText("Gefüllte Zeit");
            if(settableTimeValue == -1){
                // Extrapolate from the last earlier waypoint that has a time
                int k = wpnr-1;
                // Scans back to the nearest earlier waypoint that has a trackpoint; this needs at
                // least one such waypoint, otherwise k drops below zero and the array access
                // throws.
                while (filledWptpIndices[k]==-1){k--;}
                double addStdTime = Koordinate.getSecondsByStandard(pFullEtappe.waypoints, k, wpnr);
                double factor = pActivity.getMyVM().getEAAuswertung(etappeIndex, pActivity.getMyVM().fahrer.get(fahrerIndex)).factor;
                long time = etappenAufzeichnung.getTrackpoints().get(filledWptpIndices[k]).getTime();
                // Adds the standard time from waypoint k to wpnr, scaled by abkuerzFactor and
                // divided by the rider's factor: with abkuerzFactor "0.9", addStdTime 600 and
                // factor 1.2, 0.9*600/1.2 = 450 is added to the time at k. After this branch
                // settableTimeValue is always set.
                settableTimeValue = time+ (long)(Double.parseDouble(pActivity.getMyVM().rundfahrt.abkuerzFactor)*addStdTime/factor);
                settableTimeTV.setText("Approx. Zeit mit Abkürz-Faktor");
            }
        }

        // Pickers show two digits, with hours limited to 0–23 and minutes and seconds to 0–59.
        NumberPicker.Formatter formatter = (int value) -> String.format("%02d", value);
        h.setFormatter(formatter);
        m.setFormatter(formatter);
        s.setFormatter(formatter);

        h.setMinValue(0);
        m.setMinValue(0);
        s.setMinValue(0);

        h.setMaxValue(23);
        m.setMaxValue(59);
        s.setMaxValue(59);

        // Checking the toggle hides the date and time pickers and shows the no-time text;
        // unchecking it reverses this.
        noTime.setOnClickListener(v -> {
            if(noTime.isChecked()) setInvisible();
            else setVisible();
        });

        noTime.setText("--:--:--");

        // Copies the suggestion into the pickers and clears the no-time state.
        settableTimeButton.setOnClickListener((v) ->{
            int[] ymdhms = MyTime.toYMDHMS(settableTimeValue);
            // The month from toYMDHMS goes straight into DatePicker, and getNewTime reads it back
            // through getMonth without conversion.
            tag.updateDate(ymdhms[0], ymdhms[1], ymdhms[2]);
            h.setValue(ymdhms[3]);
            m.setValue(ymdhms[4]);
            s.setValue(ymdhms[5]);

            setVisible();
            noTime.setChecked(false);
        });

        settableTimeButton.setText(MyTime.printTime(MyTime.DATUM, settableTimeValue) + System.lineSeparator()+ MyTime.printTime(MyTime.UHRZEIT, settableTimeValue));

        // The current time is looked up in the waypoint ranking by the rider's rundfahrtFahrerNr;
        // -1 opens the dialog in the no-time state with the pickers hidden.
        long initTime = pActivity.getMyVM().etappen.get(etappeIndex).wpRankings.get(wpRankingIndex).getUhrzeit(pActivity.getMyVM().fahrer.get(fahrerIndex).rundfahrtFahrerNr);

        if(initTime == -1){
            noTime.setChecked(true);
            setInvisible();
        }
        else{
            int[] ymdhmsTmp = MyTime.toYMDHMS(initTime);
            tag.updateDate(ymdhmsTmp[0], ymdhmsTmp[1], ymdhmsTmp[2]);
            h.setValue(ymdhmsTmp[3]);
            m.setValue(ymdhmsTmp[4]);
            s.setValue(ymdhmsTmp[5]);
        }

    }

    private void setVisible(){
        keineZeitTV.setVisibility(View.GONE);
        tag.setVisibility(View.VISIBLE);
        timeLL.setVisibility(View.VISIBLE);
    }

    private void setInvisible(){
        keineZeitTV.setVisibility(View.VISIBLE);
        tag.setVisibility(View.GONE);
        timeLL.setVisibility(View.GONE);
    }

    /**
     * Returns -1 when the no-time toggle is checked; otherwise it combines the date and picker
     * values through MyTime.parseYMDHMS.
     */
    public long getNewTime() {
        if(noTime.isChecked()) return -1;
        return MyTime.parseYMDHMS(tag.getYear(), tag.getMonth(), tag.getDayOfMonth(), h.getValue(), m.getValue(), s.getValue());
    }
}
