/*
 * Shows a dialog in which the user picks either one point or a section of a route, plus a street
 * type, and hands the choice back through public fields. newInstance packs the route ID and the
 * start indices into the arguments. onCreateView resolves the full route from the activity's view
 * model cache or from storage, configures the chooser view and the spinner, and wires three
 * buttons. Each confirm button writes its result fields and dismisses, and onDismiss then calls
 * the caller's listener, which reads those fields; fields left at -1 show which choice, if any,
 * was made.
 */
package gps;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.example.radiusgo.R;

import customviews.ChooseWpTpView;

import general.FragmentContentActivity;

import priravik.Rundfahrten.RundfahrtenActivity;

import lorvelia.Rundfahrten.ActivityAdminRundfahrten;

import galriro.Etappe;
import galriro.Strecke;

public class ChooseStreetAbschnittDialog extends DialogFragment
{
    private FragmentContentActivity activity;
    private ChooseWpTpView chooseWpTpView;
    private Spinner streetTypeSpinner;
    private ImageView streetTypeImage;

    /**
     * Called whenever the dialog is dismissed, including on cancel, so the caller reads the return
     * fields from here.
     */
    public DialogInterface.OnDismissListener onDismissListener;

    /**
     * Set only by the point button to the chooser's current index; stays -1 when a section was
     * chosen or the dialog was cancelled.
     */
    public int returnIndex = -1;

    /**
     * Both are set together by the section button from the chooser's section indices and stay -1
     * otherwise.
     */
    public int returnStartIndex = -1;
    public int returnEndIndex = -1;

    /**
     * Spinner position of the chosen street type, written by either confirm button; it keeps 0 on
     * cancel, so check the index fields before using it.
     */
    public int returnStreetType = 0;

    @Override
    public void onDismiss(@NonNull DialogInterface dialog)
    {
        super.onDismiss(dialog);
        // The listener is optional; without it the results are still set, but nobody is told.
        if (onDismissListener != null) onDismissListener.onDismiss(dialog);
    }

    public static ChooseStreetAbschnittDialog newInstance(Strecke pStrecke, int pStartActIndex, int pStartFirstIndex, int pStartSecondIndex, int pMinIndex, int pMaxIndex, boolean pOnlyOriginal)
    {
        Bundle bundle = new Bundle();

        // An Etappe is stored under a different key than a plain Strecke, and onCreateView uses
        // the presence of etappeID to pick the loader.
        if (pStrecke instanceof Etappe)
        {
            bundle.putString("etappeID", ((Etappe) pStrecke).etappeID);
        } else {
            bundle.putString("streckeID", pStrecke.streckeID);
        }
        // Only IDs, ints and a flag go into the bundle, so the dialog can be rebuilt from its
        // arguments alone.
        bundle.putInt("startActIndex", pStartActIndex);
        bundle.putInt("startFirstIndex", pStartFirstIndex);
        bundle.putInt("startSecondIndex", pStartSecondIndex);
        bundle.putInt("minIndex", pMinIndex);
        bundle.putInt("maxIndex", pMaxIndex);
        bundle.putBoolean("onlyOriginal", pOnlyOriginal);

        ChooseStreetAbschnittDialog fragment = new ChooseStreetAbschnittDialog();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        super.onCreateView(inflater, container, savedInstanceState);

        this.activity = (FragmentContentActivity) getActivity();
        this.activity.getMyVM().initViewModel(this.activity);

        // The view model cache is checked for an Etappe first, then for a Strecke; a hit skips the
        // storage load entirely.
        Object fullStreckeObject = this.activity.getMyVM().getFullObject("FullEtappe");
        if (fullStreckeObject == null) fullStreckeObject = this.activity.getMyVM().getFullObject("FullStrecke");
        Strecke fullStrecke;

        if (fullStreckeObject == null)
        {
            if (getArguments().getString("etappeID") != null)
            {
                // Loading an Etappe needs the Rundfahrt ID, so on this path the activity must be a
                // RundfahrtenActivity or the cast fails.
                fullStrecke = activity.folderer.ladeEtappeSettings(activity.getMyVM().userProfil, ((RundfahrtenActivity) activity).getMyVM().rundfahrt.rundfahrtID, getArguments().getString("etappeID"));
                // The loaded route is cached in the view model, so later dialogs in the same
                // activity reuse it.
                this.activity.getMyVM().addFullObject("FullEtappe", fullStrecke);
            } else
            {
                fullStrecke = activity.folderer.ladeStreckeSettings(activity.getMyVM().userProfil, getArguments().getString("streckeID"));
                this.activity.getMyVM().addFullObject("FullStrecke", fullStrecke);
            }
        } else
        {
            fullStrecke = (Strecke) fullStreckeObject;
        }
        Strecke strecke = fullStrecke;
        // In the admin activity the chooser shows the view model's copy of the Etappe with the
        // same ID, while fullStrecke stays the loaded one; fullStrecke must then be an Etappe.
        if (activity instanceof ActivityAdminRundfahrten)
        {
            strecke = ((ActivityAdminRundfahrten) activity).getMyVM().getEtappe(((Etappe) fullStrecke).etappeID);
        }

        int startActIndex = getArguments().getInt("startActIndex");
        int startFirstIndex = getArguments().getInt("startFirstIndex");
        int startSecondIndex = getArguments().getInt("startSecondIndex");
        int minIndex = getArguments().getInt("minIndex");
        int maxIndex = getArguments().getInt("maxIndex");
        boolean onlyOriginal = getArguments().getBoolean("onlyOriginal");

        View rootView = inflater.inflate(R.layout.dialog_choose_street_abschnitt, container, false);

        this.chooseWpTpView = (ChooseWpTpView) rootView.findViewById(R.id.dialog_choose_street_abschnitt_fragment);
        this.chooseWpTpView.activity = this.activity;
        this.chooseWpTpView.setName("Terrain setzen");
        this.chooseWpTpView.setStrecke(strecke, fullStrecke, minIndex, maxIndex);
        this.chooseWpTpView.wpTpOptions = this.activity.getMyVM().userProfil.wpTpOptions[4];
        this.chooseWpTpView.onlyOriginal = onlyOriginal;
        this.chooseWpTpView.showActAndOrAbschnitt = ChooseWpTpView.SHOW_AA_ABSCHNITT;
        this.chooseWpTpView.showStops = true;
        // The start point and section come from the arguments, and init runs last, after every
        // option has been set.
        this.chooseWpTpView.setActIndex(startActIndex);
        this.chooseWpTpView.setAbschnitt(startFirstIndex, startSecondIndex);
        this.chooseWpTpView.setMiddleFokus(ChooseWpTpView.MIDDLE_FOKUS_ALLES);
        this.chooseWpTpView.init();

        this.streetTypeImage = rootView.findViewById(R.id.dialog_choose_street_abschnitt_image);
        this.streetTypeSpinner = rootView.findViewById(R.id.dialog_choose_street_abschnitt_spinner);

        ArrayAdapter<String> streetSpinnerAA = new ArrayAdapter<>(this.activity, R.layout.simple_text_list, R.id.simple_text_text, Strecke.WayTypeAbschnitt.NAMES);
        this.streetTypeSpinner.setAdapter(streetSpinnerAA);
        // Position 1 is preselected, so a confirm button always reads a chosen street type even if
        // the user never touches the spinner.
        this.streetTypeSpinner.setSelection(1);
        this.streetTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
            {
                // The picture follows the spinner and uses the same position as the index into the
                // street type images.
                streetTypeImage.setImageDrawable(Strecke.WayTypeAbschnitt.getImage(activity, position));
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {}
        });

        Button addFromPoint = (Button) rootView.findViewById(R.id.dialog_choose_street_abschnitt_point);
        addFromPoint.setOnClickListener(v ->
        {
            // Only the single point field is filled; the section indices stay -1.
            this.returnIndex = this.chooseWpTpView.getActIndex();
            this.returnStreetType = this.streetTypeSpinner.getSelectedItemPosition();
            this.dismiss();
        });

        Button addFromAbschnitt = (Button) rootView.findViewById(R.id.dialog_choose_street_abschnitt_abschnitt);
        addFromAbschnitt.setOnClickListener(v ->
        {
            // The array is read at 0 and 1, so the chooser must return at least two indices.
            int[] abschnitt = this.chooseWpTpView.getAbschnittIndices();
            this.returnStartIndex = abschnitt[0];
            this.returnEndIndex = abschnitt[1];
            this.returnStreetType = this.streetTypeSpinner.getSelectedItemPosition();
            this.dismiss();
        });

        Button cancelButton = (Button) rootView.findViewById(R.id.dialog_choose_street_abschnitt_cancel);
        // Cancel writes nothing, so every index stays -1 and the street type stays 0.
        cancelButton.setOnClickListener(v -> this.dismiss());

        return rootView;
    }
}
