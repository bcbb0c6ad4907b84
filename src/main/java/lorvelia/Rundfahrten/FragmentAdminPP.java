/*
 * Edits one scoring point of a stage: its place name, type, category, start waypoint and waypoint.
 * The stage with its full route data is loaded once and cached in the view model under
 * "FullEtappe". The view model's own stage holds the point being edited. Waypoint changes go
 * through the view model as soon as a chooser dialog closes with a choice. The type spinner
 * decides which categories the category spinner offers and can pull the waypoint off the route's
 * last point. Name, type and category are copied back and the stage is saved when the fragment
 * pauses.
 */
package lorvelia.Rundfahrten;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.example.radiusgo.R;

import gps.ChooseIndexDialog;

import java.util.ArrayList;

import galriro.Etappe;
import galriro.Pointpoint;

public class FragmentAdminPP extends Fragment
{
    private ActivityAdminRundfahrten activity;

    private Etappe etappe;
    private Pointpoint pp;

    private EditText wertung_nameText;
    private Spinner wertung_typSpinner;
    private Spinner wertung_kategorieSpinner;

    /**
     * True until the first type selection, so only that pass restores the stored category; later
     * type changes keep the refilled list's default.
     */
    private boolean firstKatSelection = true;

    /**
     * Stores the stage ID and point index; an index at or beyond the number of points selects the
     * stage's end pseudo point.
     */
    public static Fragment newInstance(final Etappe pEtappe, int pPPNr)
    {
        final Bundle bundle = new Bundle();
        bundle.putString("etappeID", pEtappe.etappeID);
        bundle.putInt("ppnr", pPPNr);
        final Fragment fragment = new FragmentAdminPP();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        activity = (ActivityAdminRundfahrten)getActivity();
        activity.getMyVM().initViewModel(activity);

        // Reuses the cached full stage if one exists; otherwise it is loaded from storage and
        // cached for the next opening.
        final Object fullEtappeObject = activity.getMyVM().getFullObject("FullEtappe");
        final Etappe fullEtappe;
        if(fullEtappeObject == null)
        {
            fullEtappe = activity.folderer.ladeEtappeSettings(activity.getMyVM().userProfil, activity.getMyVM().rundfahrt.rundfahrtID, getArguments().getString("etappeID"));
            activity.getMyVM().addFullObject("FullEtappe", fullEtappe);
        }
        else
            fullEtappe = (Etappe)fullEtappeObject;

        // The view model's stage with the same ID as the full stage is the one edited and saved.
        etappe = activity.getMyVM().getEtappe(fullEtappe.etappeID);
        final int ppNr = getArguments().getInt("ppnr");
        // For example, with three points ppnr 3 picks the end pseudo point and ppnr 2 picks the
        // last real one.
        if(ppNr >= etappe.pointpoints.size())
            pp = etappe.getEndePseudoPP();
        else
            pp = etappe.pointpoints.get(ppNr);
        final View view = inflater.inflate(R.layout.activity_settings_admin_p_p, container, false);

        final TextView wertung_wegpunktText = view.findViewById(R.id.settings_admin_pp_wp);
        final TextView wertung_wegpunktText_start = view.findViewById(R.id.settings_admin_pp_wp_start);

        final Button choosePoint_start = view.findViewById(R.id.settings_admin_pp_choose_start);
        choosePoint_start.setOnClickListener((v) -> {
            // The start waypoint can be chosen between the stage's oswp and the point's current
            // waypoint.
            final ChooseIndexDialog dialog = ChooseIndexDialog.newInstance(etappe, pp.startWP, etappe.oswp, pp.wp, true);
            dialog.show(getChildFragmentManager(), "chooseStreetAbschnittDialog");
            dialog.onDismissListener = (d) -> {
                // A returnIndex of -1 means the dialog closed without a choice, so nothing
                // changes.
                if(dialog.returnIndex == -1)
                    return;
                activity.getMyVM().changePPStartWPNr(activity, etappe, fullEtappe, pp, dialog.returnIndex);
                wertung_wegpunktText_start.setText("" + pp.startWP);
                Toast.makeText(activity, "Der Wertungs-Start-Wegpunkt wurde erfolgreich verändert!", Toast.LENGTH_LONG).show();
            };
        });

        final Button choosePoint = view.findViewById(R.id.settings_admin_pp_choose);
        choosePoint.setOnClickListener((v) -> {
            Log.e("Gollumk", etappe.oswp+1 + " " + (etappe.pathInformation.getLength()-(wertung_typSpinner.getSelectedItem().equals("Bergwertung") ? 1 : 2)));
            // The range runs from just after oswp up to the last route index for a Bergwertung, or
            // one before it for other types; on a 100-point route the upper bound is 99 or 98.
            final ChooseIndexDialog dialog = ChooseIndexDialog.newInstance(etappe, pp.wp, etappe.oswp+1, etappe.pathInformation.getLength()-(wertung_typSpinner.getSelectedItem().equals("Bergwertung") ? 1 : 2), true);
            dialog.show(getChildFragmentManager(), "chooseStreetAbschnittDialog");
            dialog.onDismissListener = (d) -> {
                if(dialog.returnIndex == -1)
                    return;
                activity.getMyVM().changePPWPNr(activity, etappe, fullEtappe, pp, dialog.returnIndex);
                wertung_wegpunktText.setText("" + pp.wp);
                // The start text is refreshed as well, in case changePPWPNr moved startWP.
                wertung_wegpunktText_start.setText("" + pp.startWP);
                Toast.makeText(activity, "Der Wertungs-Wegpunkt wurde erfolgreich verändert!", Toast.LENGTH_LONG).show();
            };
        });
        wertung_nameText = view.findViewById(R.id.settings_admin_pp_name);

        final ImageButton wertung_kategorieImage = view.findViewById(R.id.settings_admin_pp_kategorieimage);

        wertung_typSpinner = view.findViewById(R.id.settings_admin_pp_type);
        final ArrayList<String> wertung_typ_list = new ArrayList<>();
        final ArrayList<String> wertung_kategorie_list = new ArrayList<>();
        // Stages of kategorie MZF offer only Zwischenzeit and Stop.
        if(!etappe.kategorie.equals("MZF"))
        {
            wertung_typ_list.add("Bergwertung");
            wertung_typ_list.add("Sprintwertung");
            wertung_typ_list.add("Bonuswertung");
        }
        wertung_typ_list.add("Zwischenzeit");
        wertung_typ_list.add("Stop");

        final ArrayAdapter<String> wertung_typ_AA = new ArrayAdapter<>(activity, R.layout.simple_text_list, R.id.simple_text_text, wertung_typ_list);
        // This adapter wraps wertung_kategorie_list, which the type listener clears and refills in
        // place.
        final ArrayAdapter<String> wertung_kategorie_AA = new ArrayAdapter<>(activity, R.layout.simple_text_list, R.id.simple_text_text, wertung_kategorie_list);

        wertung_typSpinner.setAdapter(wertung_typ_AA);
        wertung_typSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(final AdapterView<?> parent, final View view, final int position, final long id)
            {
                final String selectedItem = wertung_typSpinner.getSelectedItem().toString();
                wertung_kategorie_list.clear();
                // Only a Bergwertung may sit on the route's last point; any other type is moved to
                // the second-to-last, e.g. from 99 to 98 on a 100-point route.
                if(!selectedItem.equals("Bergwertung") && pp.wp == etappe.pathInformation.getLength() - 1)
                {
                    activity.getMyVM().changePPWPNr(activity, etappe, fullEtappe, pp, etappe.pathInformation.getLength() - 2);
                    wertung_wegpunktText.setText("" + pp.wp);
                    wertung_wegpunktText_start.setText("" + pp.startWP);
                }
                switch(selectedItem)
                {
                    case "Bergwertung":
                    {
                        wertung_kategorie_list.add("T");
                        wertung_kategorie_list.add("4");
                        wertung_kategorie_list.add("3");
                        wertung_kategorie_list.add("2");
                        wertung_kategorie_list.add("1");
                        wertung_kategorie_list.add("H");
                        break;
                    }
                    case "Sprintwertung":
                    {
                    }
                    case "Bonuswertung":
                    {
                        wertung_kategorie_list.add("Z");
                        break;
                    }
                    case "Stop":
                    {
                        wertung_kategorie_list.add("0");
                        wertung_kategorie_list.add("1");
                        wertung_kategorie_list.add("2");
                        wertung_kategorie_list.add("5");
                        wertung_kategorie_list.add("\u221E");
                        break;
                    }
                    // Only Zwischenzeit reaches this case, and it gets the single category "-".
                    default:
                    {
                        wertung_kategorie_list.add("-");
                        break;
                    }
                }
                // Setting the adapter again makes the spinner show the refilled list.
                wertung_kategorieSpinner.setAdapter(wertung_kategorie_AA);
                if(firstKatSelection) {
                    // Restores the stored category on the first pass, e.g. a Bergwertung with
                    // kategorie "2" selects position 3 of T, 4, 3, 2, 1, H.
                    wertung_kategorieSpinner.setSelection(wertung_kategorie_list.indexOf(pp.kategorie));
                    firstKatSelection = false;
                }
            }
            @Override
            public void onNothingSelected(final AdapterView<?> parent)
            {
            }
        });

        // The type listener uses this field. Spinner delivers that listener's first callback
        // during a later layout pass, by which time this field is set.
        wertung_kategorieSpinner = view.findViewById(R.id.settings_admin_pp_kategorie);
        wertung_kategorieSpinner.setAdapter(wertung_kategorie_AA);
        wertung_kategorieSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(final AdapterView<?> parent, final View view, final int position, final long id)
            {
                // The icon is looked up by the name built from the current type and category.
                wertung_kategorieImage.setImageDrawable(activity.packageGetter.ladeIcon(activity.getMyVM().userProfil,
                        Pointpoint.getIconName(wertung_typSpinner.getSelectedItem().toString(), wertung_kategorieSpinner.getSelectedItem().toString())));
            }
            @Override
            public void onNothingSelected(final AdapterView<?> parent)
            {
            }
        });

        wertung_nameText.setText(pp.ortsname);
        // Selecting the stored type fires the type listener, which fills the categories and
        // restores the stored category.
        wertung_typSpinner.setSelection(wertung_typ_list.indexOf(pp.type));
        wertung_wegpunktText.setText("" + pp.wp);

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        saveData();
    }

    private void saveData()
    {
        // Copies the widget values into the point, then saves the view model's stage with the
        // low-resolution update.
        pp.ortsname = wertung_nameText.getText().toString();
        pp.type = wertung_typSpinner.getSelectedItem().toString();
        pp.kategorie = wertung_kategorieSpinner.getSelectedItem().toString();
        activity.folderer.updateEtappeSettingsLowRes(activity.getMyVM().userProfil, etappe.rundfahrtID, etappe);
    }
}
