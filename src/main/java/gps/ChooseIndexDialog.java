/*
 * Shows a dialog in which the user picks one waypoint or trackpoint index of a Strecke or Etappe
 * inside a given range, and hands the choice back through a public field. newInstance packs the ID
 * and the index settings into the fragment arguments. onCreateView takes the full object from the
 * view model cache, or loads and caches it, then configures a ChooseWpTpView with it. Callers set
 * onDismissListener and read returnIndex there once the dialog closes.
 */
package gps;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.example.radiusgo.R;

import customviews.ChooseWpTpView;

import general.FragmentContentActivity;

import priravik.Rundfahrten.RundfahrtenActivity;

import lorvelia.Rundfahrten.ActivityAdminRundfahrten;

import galriro.Etappe;
import galriro.Strecke;

public class ChooseIndexDialog extends DialogFragment {

    private ChooseWpTpView chooseWpTpView;
    /**
     * Stays -1 unless the confirm button was pressed, so the dismiss listener can read -1 as a
     * cancelled choice.
     */
    public int returnIndex = -1;

    public static ChooseIndexDialog newInstance(Strecke pStrecke, int pStartActIndex, int pMinIndex, int pMaxIndex, boolean pOnlyOriginal) {
        Bundle args = new Bundle();
        // Only one of the two IDs is stored; onCreateView tells the cases apart by whether
        // "etappeID" is present.
        if (pStrecke instanceof Etappe) {
            args.putString("etappeID", ((Etappe)pStrecke).etappeID);
        } else {
            args.putString("streckeID", pStrecke.streckeID);
        }
        args.putInt("startActIndex", pStartActIndex);
        args.putInt("minIndex", pMinIndex);
        args.putInt("maxIndex", pMaxIndex);
        args.putBoolean("onlyOriginal", pOnlyOriginal);
        ChooseIndexDialog fragment = new ChooseIndexDialog();
        fragment.setArguments(args);
        return fragment;
    }

    public DialogInterface.OnDismissListener onDismissListener;
    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // The base dismissal runs before the listener, and returnIndex is set before dismiss(), so
        // the listener always sees the final value.
        super.onDismiss(dialog);
        if (onDismissListener != null)
            onDismissListener.onDismiss(dialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        final FragmentContentActivity activity = ((FragmentContentActivity) getActivity());
        activity.getMyVM().initViewModel(activity);

        // A cached Etappe wins over a cached Strecke; a freshly loaded object is cached under the
        // matching key so later dialogs skip loading the settings again.
        Object eOb = activity.getMyVM().getFullObject("FullEtappe");
        if (eOb == null)
            eOb = activity.getMyVM().getFullObject("FullStrecke");
        final Strecke s;
        if (eOb == null) {
            if (getArguments().getString("etappeID") != null) {
                // This branch casts the activity to RundfahrtenActivity to reach the rundfahrt ID,
                // so an "etappeID" argument requires that host type.
                s = activity.folderer.ladeEtappeSettings(activity.getMyVM().userProfil, ((RundfahrtenActivity) activity).getMyVM().rundfahrt.rundfahrtID, getArguments().getString("etappeID"));
                activity.getMyVM().addFullObject("FullEtappe", s);
            } else {
                s = activity.folderer.ladeStreckeSettings(activity.getMyVM().userProfil, getArguments().getString("streckeID"));
                activity.getMyVM().addFullObject("FullStrecke", s);
            }
        } else {
            s = (Strecke)eOb;
        }
        // In the admin activity the view model's own Etappe with the same ID is passed next to the
        // full object, and this cast requires s to be an Etappe; in any other activity both
        // arguments are the same object.
        Strecke ls = activity instanceof ActivityAdminRundfahrten ? ((ActivityAdminRundfahrten)activity).getMyVM().getEtappe(((Etappe)s).etappeID) : s;

        final int startActIndex = getArguments().getInt("startActIndex");
        final int minIndex = getArguments().getInt("minIndex");
        final int maxIndex = getArguments().getInt("maxIndex");
        final boolean onlyOriginal = getArguments().getBoolean("onlyOriginal");

        View view = inflater.inflate(R.layout.dialog_choose_index, container, false);
        chooseWpTpView = (ChooseWpTpView) view.findViewById(R.id.dialog_choose_index_fragment);

        chooseWpTpView.activity = activity;
        chooseWpTpView.setName("Wegpunkt wählen");
        // minIndex and maxIndex bound the indices the view lets the user choose.
        chooseWpTpView.setStrecke(ls, s, minIndex, maxIndex);
        chooseWpTpView.wpTpOptions = activity.getMyVM().userProfil.wpTpOptions[4];
        chooseWpTpView.onlyOriginal = onlyOriginal;
        chooseWpTpView.showActAndOrAbschnitt = ChooseWpTpView.SHOW_AA_ACT;
        chooseWpTpView.setActIndex(startActIndex);
        chooseWpTpView.setMiddleFokus(ChooseWpTpView.MIDDLE_FOKUS_AKTUELL);
        chooseWpTpView.showStops = true;
        // init runs after every setting above so the view is built with them.
        chooseWpTpView.init();

        Button returnPoint = (Button) view.findViewById(R.id.dialog_choose_index_point);
        returnPoint.setOnClickListener(v -> {
            // The selection is copied before dismiss() so the dismiss listener can read it.
            returnIndex = chooseWpTpView.getActIndex();
            dismiss();
        });

        Button cancel = (Button) view.findViewById(R.id.dialog_choose_index_cancel);
        cancel.setOnClickListener(v -> {
            dismiss();
        });

        return view;
    }

}
