package gps;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.example.radiusgo.R;

import customviews.ChooseWpTpView;

import lorvelia.Rundfahrten.ActivityAdminRundfahrten;

import java.util.Arrays;

import galriro.Aufzeichnung;
import galriro.Etappe;
import galriro.Fahrer;
import galriro.RankZeiten.BergBonMal;
import galriro.RankZeiten.SprintBonMal;
import galriro.RankZeiten.TimeBonMal;
import galriro.RankZeiten.TimeRadiusBonMal;
import galriro.Rankings.EAAuswertung;
import galriro.Rankings.EtappenAufzeichnung;

/**
 * Dialog for adding a bonus or malus to one rider's record on a stage. The entry is stored through
 * the view model when the dialog closes successfully.
 */
public class AddBonMalDialog extends DialogFragment {

    private ChooseWpTpView chooseWpTpView;
    private Spinner typeSpinner;
    private TextView wpChooseTV;
    private LinearLayout bonmalLL;
    private TextView bonmalHeader;
    private EditText bonmal;
    private EditText grund;
    private Button returnPoint;
    private TextWatcher textWatcher;

    private ArrayAdapter<String> typeAA;
    /**
     * The order matters: the click handler takes the type from its position in this list (0 time,
     * 1 radius, 2 mountain, 3 sprint). The same strings are also compared literally in
     * onTextChanged and changeTypeSpinnerItem.
     */
    private static final String[] BONMAL_ALL_LIST = new String[] {"Zeit-Bonus/Malus", "Zeit-Bonus für Radius",  "Berg-Bonus/Malus", "Sprint-Bonus/Malus"};
    /**
     * Same as the full list without the radius type. Entries must keep the exact text of the full
     * list, because indexOf on the full list maps them back to their type number.
     */
    private static final String[] BONMAL_LAST_WP_LIST = new String[] {"Zeit-Bonus/Malus", "Berg-Bonus/Malus", "Sprint-Bonus/Malus"};

    private boolean isLastWP;

    /**
     * Only IDs and the start index go into the arguments. The stage, rider and record objects are
     * looked up again from the view model in onCreateView.
     */
    public static AddBonMalDialog newInstance(Etappe pEtappe, Fahrer pFahrer, int pStartActIndex) {
        Bundle args = new Bundle();
        args.putString("etappeID", pEtappe.etappeID);
        args.putString("eMail", pFahrer.eMail);
        args.putInt("startActIndex", pStartActIndex);
        AddBonMalDialog fragment = new AddBonMalDialog();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * A public field, not part of the arguments. It is called after the fragment's own dismiss
     * handling.
     */
    public DialogInterface.OnDismissListener onDismissListener;
    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (onDismissListener != null)
            onDismissListener.onDismiss(dialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // The host must be an ActivityAdminRundfahrten, or this cast throws.
        final ActivityAdminRundfahrten activity = ((ActivityAdminRundfahrten) getActivity());
        activity.getMyVM().initViewModel(activity);

        // The fully loaded stage is cached under "FullEtappe", so later dialogs reuse it instead
        // of reloading it. e holds the loaded settings and le the view model's stage with the same
        // ID.
        Object eOb = activity.getMyVM().getFullObject("FullEtappe");
        final Etappe e;
        if (eOb == null) {
            e = activity.folderer.ladeEtappeSettings(activity.getMyVM().userProfil, activity.getMyVM().rundfahrt.rundfahrtID, getArguments().getString("etappeID"));
            activity.getMyVM().addFullObject("FullEtappe", e);
        } else {
            e = (Etappe)eOb;
        }
        Etappe le = activity.getMyVM().getEtappe(e.etappeID);

        final Fahrer f = activity.getMyVM().getFahrer(getArguments().getString("eMail"));
        final EtappenAufzeichnung ea;
        // The record is cached the same way, under "EtappenAufzeichnung".
        Object eAOb = activity.getMyVM().getFullObject("EtappenAufzeichnung");
        if (eAOb == null) {
            ea = activity.getMyVM().getEtappenAufzeichnung(activity, le, f);
            activity.getMyVM().addFullObject("EtappenAufzeichnung", ea);
        } else {
            ea = (EtappenAufzeichnung)eAOb;
        }
        final EAAuswertung eAA = activity.getMyVM().getEAAuswertung(le, f);

        final int startActIndex = getArguments().getInt("startActIndex");
        // wtis maps each waypoint index to a trackpoint index. It is read from index le.oswp up to
        // maxWP, so it must be longer than maxWP.
        int[] wtis = ea.fillWpTpIndices(le, e, true, true, false, false);
        final int maxWP = ea.getMaxWP(e);
        // A start index equal to the path length is treated as the last-waypoint case. The radius
        // type is then not offered and the picker is hidden.
        isLastWP = startActIndex == le.pathInformation.getLength();

        View view = inflater.inflate(R.layout.dialog_add_bonmal, container, false);
        chooseWpTpView = (ChooseWpTpView) view.findViewById(R.id.dialog_add_bonmal_fragment);
        typeSpinner = (Spinner) view.findViewById(R.id.dialog_add_bonmal_typ);
        wpChooseTV = (TextView) view.findViewById(R.id.dialog_add_bonmal_wpchoose);
        bonmalLL = (LinearLayout) view.findViewById(R.id.dialog_add_bonmal_bonmal_ll);
        bonmalHeader = (TextView) view.findViewById(R.id.dialog_add_bonmal_bonmal_header);
        bonmal = (EditText) view.findViewById(R.id.dialog_add_bonmal_bonmal);
        grund = (EditText) view.findViewById(R.id.dialog_add_bonmal_grund);
        returnPoint = (Button) view.findViewById(R.id.dialog_add_bonmal_point);
        Button cancel = (Button) view.findViewById(R.id.dialog_add_bonmal_cancel);

        typeAA = new ArrayAdapter<>(activity, R.layout.simple_text_list, R.id.simple_text_text, isLastWP ? BONMAL_LAST_WP_LIST : BONMAL_ALL_LIST);
        typeSpinner.setAdapter(typeAA);

        chooseWpTpView.activity = activity;
        chooseWpTpView.setName("Bonus/Malus geben");
        chooseWpTpView.setStrecke(le, e, le.oswp + 1, maxWP);
        // Temporary wrapper so the picker can show the recorded trackpoints. Trackpoints are
        // limited to just after waypoint le.oswp up to waypoint maxWP.
        Aufzeichnung tmpA = new Aufzeichnung();
        tmpA.trackpoints = ea.getTrackpoints();
        tmpA.streckeID = le.streckeID;
        tmpA.etappeID = le.etappeID;
        chooseWpTpView.setAufzeichnung(tmpA, wtis[le.oswp] + 1, wtis[maxWP]);
        chooseWpTpView.wpTpIndices = wtis;
        chooseWpTpView.wpTpOptions = activity.getMyVM().userProfil.wpTpOptions[4];
        chooseWpTpView.setMiddleFokus(ChooseWpTpView.MIDDLE_FOKUS_AKTUELL);
        chooseWpTpView.showFokusFokus = false;
        chooseWpTpView.showStops = true;
        chooseWpTpView.setFokus(0);
        chooseWpTpView.setActIndex(startActIndex);
        chooseWpTpView.showActAndOrAbschnitt = ChooseWpTpView.SHOW_AA_ACT;
        chooseWpTpView.init();
        chooseWpTpView.setVisibility(isLastWP ? View.GONE : View.VISIBLE);

        // Attached only while a type with an amount is selected. It relabels the header and button
        // from the sign of the typed value.
        textWatcher = new TextWatcher() {
            /**
             * This method is called to notify you that, within <code>s</code>,
             * the <code>count</code> characters beginning at <code>start</code>
             * are about to be replaced by new text with length <code>after</code>.
             * It is an error to attempt to make changes to <code>s</code> from
             * this callback.
             *
             * @param s
             * @param start
             * @param count
             * @param after
             */
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            /**
             * This method is called to notify you that, within <code>s</code>,
             * the <code>count</code> characters beginning at <code>start</code>
             * have just replaced old text that had length <code>before</code>.
             * It is an error to attempt to make changes to <code>s</code> from
             * this callback.
             *
             * @param s
             * @param start
             * @param before
             * @param count
             */
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // No type selected yet, so there is no label to derive.
                if (typeSpinner.getSelectedItemPosition() == -1) {
                    return;
                }
                if (s.length() == 0) {
                    bonmalHeader.setText("-");
                    returnPoint.setText("-");
                } else {
                    // For time the sign means the opposite of points: "-30" reads as "Bonus
                    // (Sek.)", while "-5" for a mountain or sprint type reads as "Malus (P.)".
                    if (typeSpinner.getSelectedItem().equals("Zeit-Bonus/Malus")) {
                        String btxt = s.toString().contains("-") ? "Bonus" : "Malus";
                        bonmalHeader.setText(btxt + " (Sek.)");
                        returnPoint.setText(btxt + " geben");
                    } else {
                        String btxt = !s.toString().contains("-") ? "Bonus" : "Malus";
                        bonmalHeader.setText(btxt + " (P.)");
                        returnPoint.setText(btxt + " geben");
                    }
                }

            }

            /**
             * This method is called to notify you that, somewhere within
             * <code>s</code>, the text has been changed.
             * It is legitimate to make further changes to <code>s</code> from
             * this callback, but be careful not to get yourself into an infinite
             * loop, because any changes you make will cause this method to be
             * called again recursively.
             * (You are not told where the change took place because other
             * afterTextChanged() methods may already have made other changes
             * and invalidated the offsets.  But if you need to know here,
             * you can use {@link Spannable#setSpan} in {@link #onTextChanged}
             * to mark your place and then look up from here where the span
             * ended up.
             *
             * @param s
             */
            @Override
            public void afterTextChanged(Editable s) {

            }
        };

        returnPoint.setOnClickListener(v -> {
            // Looked up in the full list, so the type number is the same whichever list the
            // spinner shows.
            int typ = Arrays.asList(BONMAL_ALL_LIST).indexOf(typeSpinner.getSelectedItem());
            String btxt = bonmal.getText().toString();
            if (grund.getText().toString().isEmpty()) {
                Toast.makeText(activity, "Es muss ein Grund angegeben werden!", Toast.LENGTH_SHORT).show();
            } else if ((typ != 1) && (btxt.isEmpty() || btxt.equals("-") || Integer.parseInt(btxt) == 0)) {
                Toast.makeText(activity, "Es muss ein Bonus/Malus angegeben werden!", Toast.LENGTH_SHORT).show();
            } else {
                if (typ == 1) {
                    TimeRadiusBonMal trbm = new TimeRadiusBonMal();
                    trbm.grund = grund.getText().toString();
                    trbm.tpIndex = chooseWpTpView.getActIndex();
                    int i = 0;
                    // Finds the first waypoint whose trackpoint index exceeds the chosen one,
                    // capped at maxWP. Example: wtis {0, 10, 25}, maxWP 2, tpIndex 12 gives 2;
                    // tpIndex 5 gives 1.
                    while (i < maxWP && wtis[i] <= trbm.tpIndex) {
                        i++;
                    }
                    trbm.wpIndex = i;
                    activity.getMyVM().addTimeRadiusBonMal(activity, le, e, eAA, trbm);
                } else if (typ == 0) {
                    TimeBonMal tbm = new TimeBonMal();
                    tbm.bonmal = Integer.parseInt(btxt);
                    tbm.grund = grund.getText().toString();
                    // In the last-waypoint case the time entry is tied to the path length,
                    // otherwise to the index chosen in the picker.
                    tbm.wpIndex = isLastWP ? le.pathInformation.getLength() : chooseWpTpView.getActIndex();
                    activity.getMyVM().addTimeBonMal(activity, le, eAA, tbm);
                } else if (typ == 2) {
                    BergBonMal bbm = new BergBonMal();
                    bbm.bonmal = Integer.parseInt(btxt);
                    bbm.grund = grund.getText().toString();
                    // Mountain and sprint entries are always tied to the path length, whatever the
                    // picker shows.
                    bbm.wpIndex = le.pathInformation.getLength();
                    activity.getMyVM().addBergBonMal(activity, le, eAA, bbm);
                } else {
                    SprintBonMal sbm = new SprintBonMal();
                    sbm.bonmal = Integer.parseInt(btxt);
                    sbm.grund = grund.getText().toString();
                    sbm.wpIndex = le.pathInformation.getLength();
                    activity.getMyVM().addSprintBonMal(activity, le, eAA, sbm);
                }
                // Reached only after a valid entry; failed checks leave the dialog open.
                dismiss();
            }
        });

        cancel.setOnClickListener(v -> dismiss());

        // Position 1 is chosen before the listener is attached. It is the radius type in the full
        // list but the mountain type in the last-waypoint list.
        typeSpinner.setSelection(1, false);
        typeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            /**
             * Callback method to be invoked when an item in this view has been
             * selected. This callback is invoked only when the newly selected
             * position is different from the previously selected position or if
             * there was no selected item.
             * <p>
             * Implementers can call getItemAtPosition(position) if they need to access the
             * data associated with the selected item.
             *
             * @param parent   The AdapterView where the selection happened
             * @param view     The view within the AdapterView that was clicked
             * @param position The position of the view in the adapter
             * @param id       The row id of the item that is selected
             */
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                changeTypeSpinnerItem(false);
            }

            /**
             * Callback method to be invoked when the selection disappears from this
             * view. The selection can disappear for instance when touch is activated
             * or when the adapter becomes empty.
             *
             * @param parent The AdapterView that now contains no selected item.
             */
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // Do nothing
            }
        });

        return view;
    }

    /**
     * With init true nothing is changed.
     */
    private void changeTypeSpinnerItem(boolean init) {
        if (init)
            return;

        String typ = (String) typeSpinner.getSelectedItem();
        // Cleared so a value typed for the previous type is not carried over.
        bonmal.setText("");
        // The picker is shown only for the radius type and for the time type outside the
        // last-waypoint case.
        int wp = (!isLastWP && typ.equals("Zeit-Bonus/Malus")) || typ.equals("Zeit-Bonus für Radius") ? View.VISIBLE : View.GONE;
        chooseWpTpView.setVisibility(wp);
        wpChooseTV.setVisibility(wp);
        if (!isLastWP && typ.equals("Zeit-Bonus/Malus")) {
            chooseWpTpView.setFokus(0);
        } else if (typ.equals("Zeit-Bonus für Radius")) {
            chooseWpTpView.setFokus(1);
        }
        if (typ.equals("Zeit-Bonus für Radius")) {
            returnPoint.setText("Bonus geben");
            // Radius needs no amount, so the watcher is removed and the button text stays fixed.
            bonmal.removeTextChangedListener(textWatcher);
            bonmalLL.setVisibility(View.GONE);
        } else {
            // Shows "-" until an amount is typed and the watcher relabels it.
            returnPoint.setText("-");
            bonmal.addTextChangedListener(textWatcher);
            bonmalLL.setVisibility(View.VISIBLE);
            bonmalHeader.setText("-");
        }
    }

}
