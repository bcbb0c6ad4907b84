/*
 * Lets an admin pick riders or teams from a multi-select list and then opens a mail chooser
 * addressed to the matching riders' e-mail addresses. The group spinner decides which view-model
 * list fills the ListView. The send button reads the checked positions back against that same
 * list, so list positions must line up with the order of the view model's fahrer or mannschaften.
 * Choosing a team collects every rider whose mannschaftID equals that team's ID, and all addresses
 * go into BCC.
 */
package lorvelia.Rundfahrten;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.example.radiusgo.R;

import java.util.ArrayList;

import galriro.Fahrer;
import galriro.Mannschaft;

public class FragmentAdminKontakt extends Fragment
{
    /**
     * Cast from the hosting activity in onCreateView; both listeners reach the shared view model
     * through it.
     */
    private ActivityAdminRundfahrten activity;

    public static Fragment newInstance()
    {
        return new FragmentAdminKontakt();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        activity = (ActivityAdminRundfahrten)getActivity();
        // Initialised before any list is built, since both listeners read fahrer and mannschaften
        // from the view model.
        activity.getMyVM().initViewModel(activity);

        final View view = inflater.inflate(R.layout.fragment_kontakt_admin, container, false);

        final ListView listFM = view.findViewById(R.id.kontakt_admin_FMlist);
        final Spinner gruppe = view.findViewById(R.id.kontakt_admin_FM);
        // Rebuilds the list on every group change and replaces the adapter, so checks made under
        // the other group are dropped.
        gruppe.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(final AdapterView<?> parent, final View view, final int position, final long id)
            {
                ArrayList<String> listFMList = new ArrayList<>();
                if(gruppe.getSelectedItem().toString().equals("Fahrer"))
                {
                    for (final Fahrer value : activity.getMyVM().fahrer)
                        listFMList.add(value.getNameLang());
                }
                else
                {
                    // Teams are shown as name plus number, e.g. a team named Blau with nummer 7
                    // shows as "Blau (7)".
                    for (final Mannschaft m : activity.getMyVM().mannschaften)
                        listFMList.add(m.name + " (" + m.nummer + ")");
                }
                final ArrayAdapter<String> listFMAA = new ArrayAdapter<>(activity, R.layout.simple_text_list, R.id.simple_text_text, listFMList);
                // Multiple choice is what lets getCheckedItemPositions in the send handler report
                // several rows.
                listFM.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE);
                listFM.setAdapter(listFMAA);
            }
            @Override
            public void onNothingSelected(final AdapterView<?> parent) {

            }
        });

        final ArrayList<String> gruppeList = new ArrayList<>();
        gruppeList.add("Fahrer");
        gruppeList.add("Mannschaften");
        final ArrayAdapter<String> gruppeAA = new ArrayAdapter<>(activity, R.layout.simple_text_list, R.id.simple_text_text, gruppeList);
        // Setting the adapter selects "Fahrer" at position 0, which runs the listener above and
        // fills the list with riders.
        gruppe.setAdapter(gruppeAA);

        final Button send = view.findViewById(R.id.kontakt_admin_send);
        send.setOnClickListener((v) -> {
            final int len = listFM.getCount();
            // Row i maps to index i of fahrer or mannschaften because the list was built in that
            // order; unchecked or never touched rows read as false.
            final SparseBooleanArray checked = listFM.getCheckedItemPositions();
            ArrayList<String> eMails = new ArrayList<>();
            if(gruppe.getSelectedItem().toString().equals("Fahrer"))
            {
                String element;
                for (int i = 0; i < len; i++)
                    if (checked.get(i)) {
                        element = activity.getMyVM().fahrer.get(i).eMail;
                        eMails.add(element);
                    }
            }
            else
            {
                String element;
                for(int i = 0; i < len; i++)
                {
                    if(checked.get(i)) {
                        // For each checked team, every rider is scanned and each one whose
                        // mannschaftID matches is added; a team without riders adds nothing.
                        for(final Fahrer value : activity.getMyVM().fahrer)
                        {
                            if(activity.getMyVM().mannschaften.get(i).mannschaftID.equals(value.mannschaftID)) {
                                element = value.eMail;
                                eMails.add(element);
                            }
                        }
                    }
                }
            }
            String[] to = null;
            // Recipients go only into BCC while the To field stays null; with nothing checked the
            // BCC array is empty.
            String[] bcc = eMails.toArray(new String[0]);
            Intent emailIntent = new Intent(Intent.ACTION_SEND);
            emailIntent.setData(Uri.parse("mailto:"));
            emailIntent.setType("text/plain");
            emailIntent.putExtra(Intent.EXTRA_EMAIL  , to);
            emailIntent.putExtra(Intent.EXTRA_BCC  , bcc);
            // The subject is the tour's name and the body starts empty.
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, activity.getMyVM().rundfahrt.name);
            emailIntent.putExtra(Intent.EXTRA_TEXT   , "");
            // Without any app able to handle the intent, a toast tells the user instead of the
            // exception escaping the click.
            try {
                startActivity(Intent.createChooser(emailIntent, "Wähle eine App zum senden aus..."));
            }
            catch (ActivityNotFoundException ex)
            {
                Toast.makeText(activity, "Du hast keinen eMail-Client installiert", Toast.LENGTH_SHORT).show();
            }
        });

        return view;
    }
}
