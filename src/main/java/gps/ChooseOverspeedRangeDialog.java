/*
 * Lets the user mark a section of an Etappe between two track indices and enter a maximum speed
 * for it, returning both through public fields. onCreateView takes the full Etappe from the view
 * model cache or loads and caches it. It pairs that Etappe with the view model's own Etappe of the
 * same ID and sets up a ChooseWpTpView in section mode, starting from the given bounds. On confirm
 * the section indices and the speed in metres per second are stored before the dialog dismisses,
 * and the owner reads them in onDismissListener.
 */
package gps;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.example.radiusgo.R;

import customviews.ChooseWpTpView;

import priravik.Rundfahrten.RundfahrtenActivity;

import galriro.Etappe;
import galriro.Strecke;
import galriro.Trackpoint;

public class ChooseOverspeedRangeDialog extends DialogFragment {

    private ChooseWpTpView chooseWpTpView;
    private EditText overspeedTypeSpeed;
    private RundfahrtenActivity activity;
    /**
     * These three fields keep -1, -1 and 0 unless a positive speed was confirmed, which lets the
     * owner detect a cancelled dialog.
     */
    public int returnStartIndex = -1;
    public int returnEndIndex = -1;
    public double returnSpeed = 0;

    public static ChooseOverspeedRangeDialog newInstance(Strecke pStrecke, int pStartActIndex, int pStartFirstIndex, int pStartSecondIndex, int pMinIndex, int pMaxIndex, boolean pOnlyOriginal) {
        Bundle args = new Bundle();
        if (pStrecke instanceof Etappe) {
            args.putString("etappeID", ((Etappe)pStrecke).etappeID);
        } else {
            args.putString("streckeID", pStrecke.streckeID);
        }
        args.putInt("startActIndex", pStartActIndex);
        args.putInt("startFirstIndex", pStartFirstIndex);
        args.putInt("startSecondIndex", pStartSecondIndex);
        args.putInt("minIndex", pMinIndex);
        args.putInt("maxIndex", pMaxIndex);
        args.putBoolean("onlyOriginal", pOnlyOriginal);
        ChooseOverspeedRangeDialog fragment = new ChooseOverspeedRangeDialog();
        fragment.setArguments(args);
        return fragment;
    }

    public DialogInterface.OnDismissListener onDismissListener;
    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // The base dismissal runs first, and the return fields are filled before dismiss(), so the
        // listener reads final values.
        super.onDismiss(dialog);
        if (onDismissListener != null) {
            onDismissListener.onDismiss(dialog);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Kept in a field so the click listener can show its toasts; the host activity must be a
        // RundfahrtenActivity.
        activity = ((RundfahrtenActivity) getActivity());
        activity.getMyVM().initViewModel(activity);

        Object eOb = activity.getMyVM().getFullObject("FullEtappe");
        final Etappe e;
        // With no cached Etappe, the loaded one is stored under "FullEtappe" so later dialogs
        // reuse it without reading the settings again.
        if (eOb == null) {
            e = activity.folderer.ladeEtappeSettings(activity.getMyVM().userProfil, activity.getMyVM().rundfahrt.rundfahrtID, getArguments().getString("etappeID"));
            activity.getMyVM().addFullObject("FullEtappe", e);
        } else {
            e = (Etappe)eOb;
        }
        Etappe le = activity.getMyVM().getEtappe(e.etappeID);

        final int startActIndex = getArguments().getInt("startActIndex");
        final int startFirstIndex = getArguments().getInt("startFirstIndex");
        final int startSecondIndex = getArguments().getInt("startSecondIndex");
        final int minIndex = getArguments().getInt("minIndex");
        final int maxIndex = getArguments().getInt("maxIndex");
        final boolean onlyOriginal = getArguments().getBoolean("onlyOriginal");

        View view = inflater.inflate(R.layout.dialog_choose_overspeed_abschnitt, container, false);
        chooseWpTpView = (ChooseWpTpView) view.findViewById(R.id.dialog_choose_overspeed_abschnitt_fragment);

        chooseWpTpView.activity = activity;
        chooseWpTpView.setName("Maximaltempo setzen");
        chooseWpTpView.setStrecke(le, e, minIndex, maxIndex);
        chooseWpTpView.wpTpOptions = activity.getMyVM().userProfil.wpTpOptions[4];
        chooseWpTpView.onlyOriginal = onlyOriginal;
        // Section display together with MIDDLE_FOKUS_ABSCHNITT puts the view in range mode, and
        // setAbschnitt preselects the start and end indices passed to newInstance.
        chooseWpTpView.showActAndOrAbschnitt = ChooseWpTpView.SHOW_AA_ABSCHNITT;
        chooseWpTpView.showStops = true;
        chooseWpTpView.setActIndex(startActIndex);
        chooseWpTpView.setAbschnitt(startFirstIndex, startSecondIndex);
        chooseWpTpView.setMiddleFokus(ChooseWpTpView.MIDDLE_FOKUS_ABSCHNITT);
        // init runs after all settings so the view is built with them.
        chooseWpTpView.init();

        overspeedTypeSpeed = (EditText) view.findViewById(R.id.dialog_choose_overspeed_abschnitt_speed);

        Button addFromAbschnitt = (Button) view.findViewById(R.id.dialog_choose_overspeed_abschnitt_abschnitt);
        addFromAbschnitt.setOnClickListener(v->{
            if (overspeedTypeSpeed.getText().toString().isEmpty()) {
                Toast.makeText(activity, "Keine Geschwindigkeitsbegrenzung angegeben!", Toast.LENGTH_LONG).show();
            } else {
                // The field is read as whole km/h.
                int speed = Integer.parseInt(overspeedTypeSpeed.getText().toString());
                // Zero or a negative value keeps the dialog open and shows a toast instead.
                if (speed > 0) {
                    // Element 0 of the returned array is the section start and element 1 its end.
                    int[] abschnitt = chooseWpTpView.getAbschnittIndices();
                    returnStartIndex = abschnitt[0];
                    returnEndIndex = abschnitt[1];
                    // Converts km/h to m/s; int divided by double yields a double, e.g. 36 gives
                    // 10.0 and 50 gives about 13.89.
                    returnSpeed = speed / 3.6;
                    dismiss();
                } else {
                    Toast.makeText(activity, "Die Geschwindigkeitsbegrenzung darf nicht " + Trackpoint.inKmProH(0.0) + " oder weniger sein!", Toast.LENGTH_LONG).show();
                }
            }
        });

        Button cancel = (Button) view.findViewById(R.id.dialog_choose_overspeed_abschnitt_cancel);
        // Cancel leaves the return fields at their defaults.
        cancel.setOnClickListener(v -> dismiss());

        return view;
    }

}
