/*
 * Edits one team's name, number, captain and member riders. Riders move between this team's list
 * and the list of the tour's default team, the free riders, by tapping them. Each move is written
 * through folderer and also to the view model's copy of the rider. The captain toggle arms a mode
 * in which the next tap in the team list makes that rider captain. Name and number are checked and
 * saved when the fragment pauses.
 */
package lorvelia.Rundfahrten;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.example.radiusgo.R;

import customviews.WrapListView;

import general.ListableAdapter;

import java.util.ArrayList;

import galriro.Fahrer;
import galriro.Mannschaft;

public class FragmentAdminMannschaft extends Fragment
{
    private ActivityAdminRundfahrten activity;

    /**
     * The team being edited, looked up by the ID passed to newInstance; freeMannschaft is the
     * tour's default team that holds unassigned riders.
     */
    private Mannschaft mannschaft;
    private Mannschaft freeMannschaft;
    /**
     * Null when the team's captain e-mail is empty; otherwise initCaptain loads it by that e-mail.
     */
    private Fahrer captain;

    private WrapListView fahrerListView;
    private WrapListView freeFahrerListView;
    private ToggleButton captainTB;

    private ListableAdapter<Fahrer> fahrerAdapter;
    private ListableAdapter<Fahrer> freeFahrerAdapter;

    private EditText nameET;
    private EditText nummerET;

    /**
     * Only the team ID goes into the arguments, so the team object is looked up again in the view
     * model when the view is created.
     */
    public static Fragment newInstance(final Mannschaft pMannschaft)
    {
        final Bundle bundle = new Bundle();
        bundle.putString("mannschaftID", pMannschaft.mannschaftID);
        final Fragment fragment = new FragmentAdminMannschaft();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState)
    {
        super.onCreateView(inflater, container, savedInstanceState);

        activity = (ActivityAdminRundfahrten)getActivity();
        activity.getMyVM().initViewModel(activity);

        mannschaft = activity.getMyVM().getMannschaft(getArguments().getString("mannschaftID"));
        freeMannschaft = activity.getMyVM().getMannschaft(activity.getMyVM().rundfahrt.defaultMannschaftID);
        final View view = inflater.inflate(R.layout.activity_settings_admin_mannschaft, container, false);

        nameET = view.findViewById(R.id.settings_admin_mannschaft_name_et);
        nummerET = view.findViewById(R.id.settings_admin_mannschaft_nummer_et);

        captainTB = view.findViewById(R.id.settings_admin_mannschaft_captain);
        // ToggleButton flips its own checked state before this listener runs. With a captain set,
        // the click removes the captain and unchecks the button again. Without one, the button
        // stays checked and so arms captain selection for the next tap in the team list.
        captainTB.setOnClickListener((v) -> {
            if(captain != null)
            {
                mannschaft.captainEMail = "";
                captainTB.setChecked(false);
                activity.folderer.updateMannschaftSettings(activity.getMyVM().userProfil, activity.getMyVM().rundfahrt.rundfahrtID, mannschaft);
                initCaptain();
                initFahrer();
            }
        });

        fahrerListView = view.findViewById(R.id.settings_admin_mannschaft_fahrer);
        fahrerListView.setOnItemClickListener((parent, clickedView, position, id) -> {
            // In armed captain mode the tapped rider becomes captain and the mode switches off;
            // otherwise the tapped rider is moved to the default team.
            if(captainTB.isChecked())
            {
                captain = fahrerAdapter.getItem(position);
                captainTB.setChecked(false);
                mannschaft.captainEMail = captain.eMail;
                activity.folderer.updateMannschaftSettings(activity.getMyVM().userProfil, activity.getMyVM().rundfahrt.rundfahrtID, mannschaft);
                initCaptain();
            }
            else
            {
                fahrerAdapter.getItem(position).mannschaftID = freeMannschaft.mannschaftID;
                activity.folderer.updateFahrerSettings(activity.getMyVM().userProfil, activity.getMyVM().rundfahrt.rundfahrtID, fahrerAdapter.getItem(position));
                // The view model's rider, found by e-mail, gets the same team ID so it matches
                // what was just stored.
                activity.getMyVM().getFahrer(fahrerAdapter.getItem(position).eMail).mannschaftID = freeMannschaft.mannschaftID;
                initFreeFahrer();
            }
            // Runs after both branches, since a new captain and a removed rider both change the
            // team list.
            initFahrer();
        });

        freeFahrerListView = view.findViewById(R.id.settings_admin_mannschaft_freefahrer);
        freeFahrerListView.setOnItemClickListener((parent, clickedView, position, id) -> {
                // Moves a free rider into this team, stores it, mirrors the change in the view
                // model, then refreshes both lists.
                freeFahrerAdapter.getItem(position).mannschaftID = mannschaft.mannschaftID;
                activity.folderer.updateFahrerSettings(activity.getMyVM().userProfil, activity.getMyVM().rundfahrt.rundfahrtID, freeFahrerAdapter.getItem(position));
                activity.getMyVM().getFahrer(freeFahrerAdapter.getItem(position).eMail).mannschaftID = mannschaft.mannschaftID;
                initFreeFahrer();
                initFahrer();
        });

        initCaptain();
        initFahrer();
        initFreeFahrer();

        nameET.setText(mannschaft.name);
        nummerET.setText("" + mannschaft.nummer);

        return view;
    }

    private void initCaptain()
    {
        // An empty captain e-mail means no captain; captain becomes null, and the toggle's click
        // then does not clear anything.
        if(!mannschaft.captainEMail.isEmpty())
        {
            captain = activity.folderer.ladeFahrerSettings(activity.getMyVM().userProfil, activity.getMyVM().rundfahrt.rundfahrtID,
                    mannschaft.captainEMail);
            captainTB.setText(captain.getNameLang());
        }
        else
        {
            captain = null;
            captainTB.setText("");
        }
    }

    private void initFahrer()
    {
        // Each call loads the riders from storage again and builds a fresh adapter instead of
        // editing the old list.
        final ArrayList<Fahrer> rundfahrtFahrer = activity.folderer.ladeAlleFahrerSettingsVonMannschaftOhneCaptain(activity.getMyVM().userProfil, activity.getMyVM().rundfahrt.rundfahrtID,
                mannschaft.mannschaftID, mannschaft.captainEMail);
        fahrerAdapter = new ListableAdapter<>(activity, rundfahrtFahrer);
        fahrerListView.setAdapter(fahrerAdapter);
    }

    private void initFreeFahrer()
    {
        final ArrayList<Fahrer> freeRundfahrtFahrer = activity.folderer.ladeAlleFahrerSettingsVonMannschaft(activity.getMyVM().userProfil, activity.getMyVM().rundfahrt.rundfahrtID,
                activity.getMyVM().rundfahrt.defaultMannschaftID);
        freeFahrerAdapter = new ListableAdapter<>(activity, freeRundfahrtFahrer);
        freeFahrerListView.setAdapter(freeFahrerAdapter);
    }

    @Override
    public void onPause()
    {
        super.onPause();
        saveData();
    }

    private void saveData()
    {
        // The new name is taken only if no team, this one included, already uses it, so an
        // unchanged name simply stays as it was.
        boolean okName = true;
        for (final Mannschaft m : activity.getMyVM().mannschaften)
            if (m.name.equals(nameET.getText().toString()))
            {
                okName = false;
                break;
            }
        if (okName)
            mannschaft.name = nameET.getText().toString();

        if(!nummerET.getText().toString().isEmpty())
        {
            final int nr = Integer.parseInt(nummerET.getText().toString());
            // Only 1 to 32766 is accepted, which fits in a short; e.g. "40000" or "0" is ignored
            // and the old number kept.
            if(nr > 0 && nr < 32767)
            {
                boolean ok = true;
                // A number already used by any team is rejected, e.g. entering 5 while another
                // team has 5 keeps the old number.
                for (final Mannschaft m : activity.getMyVM().mannschaften)
                    if (m.nummer == Short.parseShort(nummerET.getText().toString()))
                    {
                        ok = false;
                        break;
                    }
                if (ok)
                    mannschaft.nummer = Short.parseShort(nummerET.getText().toString());
            }
        }

        // Written on every pause, even when both edits were rejected.
        activity.folderer.updateMannschaftSettings(activity.getMyVM().userProfil, activity.getMyVM().rundfahrt.rundfahrtID, mannschaft);
    }
}
