/*
 * Toggles which sections of a ChooseWpTpView are shown and displays their order in a draggable
 * list. Each switch is visible only if the view allows that section. Each switch forwards its
 * state to the view's wpTpOptions and refreshes the adapter over wpTpOptions.orderList. Initial
 * switch states come from whether orderList contains each section's label, and are set after the
 * listeners are attached.
 */
package general;

import adapter.SimpleTextAdapter;

import android.app.Dialog;
import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import com.example.radiusgo.R;

import customviews.ChooseWpTpView;
import customviews.DragListView;

public class DialogWpTpOptions extends Dialog {
    private final FragmentContentActivity activity;
    private final ChooseWpTpView chooseWpTpView;

    public DialogWpTpOptions(FragmentContentActivity pActivity, ChooseWpTpView pChooseWpTpView){
        super(pActivity);
        activity=pActivity;
        chooseWpTpView=pChooseWpTpView;
        init();
    }

    private void init(){
        setContentView(R.layout.dialog_wptp_options);

        SwitchCompat fokusSwitch = findViewById(R.id.dialog_wptp_options_showFokus);
        SwitchCompat wpTpMoverSwitch = findViewById(R.id.dialog_wptp_options_showWpTpMover);
        SwitchCompat latLonListSwitch = findViewById(R.id.dialog_wptp_options_showLatLonList);
        SwitchCompat karteSwitch = findViewById(R.id.dialog_wptp_options_showKarte);
        SwitchCompat profilSwitch = findViewById(R.id.dialog_wptp_options_showProfil);
        SwitchCompat tempoSteigungSwitch = findViewById(R.id.dialog_wptp_options_showTempoSteigung);
        SwitchCompat pointsSwitch = findViewById(R.id.dialog_wptp_options_showPunkt);
        SwitchCompat abschnitteSwitch = findViewById(R.id.dialog_wptp_options_showAbschnitt);

        // A hidden switch still gets its listener and initial state below; visibility only decides
        // whether the user can change it.
        fokusSwitch.setVisibility(chooseWpTpView.showFokus?View.VISIBLE:View.GONE);
        wpTpMoverSwitch.setVisibility(chooseWpTpView.showWpTpMover?View.VISIBLE:View.GONE);
        latLonListSwitch.setVisibility(chooseWpTpView.showLatLonList?View.VISIBLE:View.GONE);
        karteSwitch.setVisibility(chooseWpTpView.showKarte?View.VISIBLE:View.GONE);
        profilSwitch.setVisibility(chooseWpTpView.showProfil?View.VISIBLE:View.GONE);
        // The tempo-gradient switch also needs trackpoints to exist on the view.
        tempoSteigungSwitch.setVisibility(chooseWpTpView.showTempoSteigung&&chooseWpTpView.getTrackpoints() != null?View.VISIBLE:View.GONE);
        pointsSwitch.setVisibility(chooseWpTpView.showPointStats?View.VISIBLE:View.GONE);
        abschnitteSwitch.setVisibility(chooseWpTpView.showAbschnittStats?View.VISIBLE:View.GONE);


        DragListView orderListView = findViewById(R.id.dialog_wptp_options_order);
        // The adapter is given orderList, and each listener calls notifyDataSetChanged after
        // changing the options so that the list redraws.
        SimpleTextAdapter orderAdapter = new SimpleTextAdapter(activity, chooseWpTpView.wpTpOptions.orderList);
        orderListView.setAdapter(orderAdapter);

        fokusSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            chooseWpTpView.wpTpOptions.showFokus(isChecked);
            orderAdapter.notifyDataSetChanged();
        });
        wpTpMoverSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            chooseWpTpView.wpTpOptions.showWpTpMover(isChecked);
            orderAdapter.notifyDataSetChanged();
        });
        latLonListSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            chooseWpTpView.wpTpOptions.showLatLonList(isChecked);
            orderAdapter.notifyDataSetChanged();
        });
        karteSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            chooseWpTpView.wpTpOptions.showKarte(isChecked);
            orderAdapter.notifyDataSetChanged();
        });
        profilSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            chooseWpTpView.wpTpOptions.showProfil(isChecked);
            orderAdapter.notifyDataSetChanged();
        });
        tempoSteigungSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            chooseWpTpView.wpTpOptions.showTempoSteigung(isChecked);
            orderAdapter.notifyDataSetChanged();
        });
        pointsSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            chooseWpTpView.wpTpOptions.showPointStats(isChecked);
            orderAdapter.notifyDataSetChanged();
        });
        abschnitteSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            chooseWpTpView.wpTpOptions.showAbschnittStats(isChecked);
            orderAdapter.notifyDataSetChanged();
        });

        // Listeners are already attached, so any switch whose state changes here also runs its
        // wpTpOptions call and adapter refresh; a label must match its orderList entry exactly, or
        // the switch is set unchecked.
        fokusSwitch.setChecked(chooseWpTpView.wpTpOptions.orderList.contains("Fokus"));
        wpTpMoverSwitch.setChecked(chooseWpTpView.wpTpOptions.orderList.contains("Punkte verändern"));
        latLonListSwitch.setChecked(chooseWpTpView.wpTpOptions.orderList.contains("Punkte suchen"));
        karteSwitch.setChecked(chooseWpTpView.wpTpOptions.orderList.contains("Karte"));
        profilSwitch.setChecked(chooseWpTpView.wpTpOptions.orderList.contains("Profil"));
        tempoSteigungSwitch.setChecked(chooseWpTpView.wpTpOptions.orderList.contains("Tempo-Steigung"));
        pointsSwitch.setChecked(chooseWpTpView.wpTpOptions.orderList.contains("Punkt-Statistiken"));
        abschnitteSwitch.setChecked(chooseWpTpView.wpTpOptions.orderList.contains("Abschnitt-Statistiken"));
    }
}
