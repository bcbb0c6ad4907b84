/*
 * Builds the main menu of a rundfahrt. Its buttons and stage list each swap in another fragment
 * through the activity's setFragment. The admin rider is looked up once from the view model so the
 * contact button can mail them. Before a stage opens, its full settings are loaded and cached
 * under "FullEtappe", the same key that FragmentPP reads back.
 */
package priravik.Rundfahrten;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.example.radiusgo.R;

import general.ListableAdapter;

import io.Helper;

import galriro.Etappe;
import galriro.Fahrer;

public class FragmentMenuRundfahrt extends Fragment {
    public static Fragment newInstance(){
        return new FragmentMenuRundfahrt();
    }

    private ActivityRundfahrten activity;
    private Fahrer admin;

    //Besonderheit: Teams, Fahrer und Etappen können ausgewählt werden
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        activity = (ActivityRundfahrten) getActivity();
        activity.getMyVM().initViewModel(activity);
        // Resolved once when the view is built; the contact button uses this rider's eMail.
        admin = activity.getMyVM().getFahrer(activity.getMyVM().rundfahrt.adminEMail);

        View view = inflater.inflate(R.layout.activity_menu_admin_rundfahrt, container, false);
        Button rundfahrtSettings = view.findViewById(R.id.menu_admin_rundfahrt_settings);
        rundfahrtSettings.setOnClickListener(v -> activity.setFragment(FragmentRundfahrt.newInstance()));

        Button kontakt = view.findViewById(R.id.menu_admin_rundfahrt_kontakt);
        kontakt.setOnClickListener(v -> {
            String[] to = {admin.eMail};
            // The recipient, a subject taken from the rundfahrt name and an empty body are added
            // below as extras.
            Intent emailIntent = new Intent(Intent.ACTION_SEND);
            emailIntent.setData(Uri.parse("mailto:"));
            emailIntent.setType("text/plain");

            emailIntent.putExtra(Intent.EXTRA_EMAIL, to);
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, activity.getMyVM().rundfahrt.name);
            emailIntent.putExtra(Intent.EXTRA_TEXT, "");
            try {
                // Wrapped in a chooser. If no app can handle it, the exception is caught and a
                // toast is shown instead.
                startActivity(Intent.createChooser(emailIntent, "Wähle eine App zum senden aus..."));
            } catch (ActivityNotFoundException ex) {
                Toast.makeText(activity, "Du hast keinen eMail-Client installiert", Toast.LENGTH_SHORT).show();
            }
        });

        Button fahrer = view.findViewById(R.id.menu_admin_rundfahrt_fahrer);
        // Opens on the first rider, so the fahrer list must not be empty; the spinner there allows
        // switching.
        fahrer.setOnClickListener(v -> activity.setFragment(FragmentFahrer.newInstance(activity.getMyVM().fahrer.get(0))));

        Button teams = view.findViewById(R.id.menu_admin_rundfahrt_teams);
        // Opens on the first team, so the mannschaften list must not be empty either.
        teams.setOnClickListener(v -> activity.setFragment(FragmentMannschaft.newInstance(activity.getMyVM().mannschaften.get(0))));

        Button rankings = view.findViewById(R.id.menu_admin_rundfahrt_rankings);
        rankings.setOnClickListener(v -> activity.setFragment(FragmentRankings.newInstance()));

        ListView list = view.findViewById(R.id.menu_admin_rundfahrt_etappen_list);
        ListableAdapter<Etappe> etappeAdapter = new ListableAdapter<>(activity, activity.getMyVM().etappen);
        list.setAdapter(etappeAdapter);
        list.setOnItemClickListener((parent, itemView, position, id) -> {
            // Without GPS permission, the click only requests it. The stage opens on a later click
            // once permission has been granted.
            if(Helper.missesGPSAppPermission(activity))Helper.requestGPSAppPermission(activity);
            else {
                // The full stage is cached before the fragment is created, so FragmentPP, which
                // checks this key first, can reuse it instead of loading it again.
                activity.getMyVM().addFullObject("FullEtappe", activity.folderer.ladeEtappeSettings(activity.getMyVM().userProfil, activity.getMyVM().rundfahrt.rundfahrtID, activity.getMyVM().etappen.get(position).etappeID));
                activity.setFragment(FragmentEtappe.newInstance(activity.getMyVM().etappen.get(position)));
            }
        });

        rankings.setVisibility(View.VISIBLE);

        return view;
    }


}
