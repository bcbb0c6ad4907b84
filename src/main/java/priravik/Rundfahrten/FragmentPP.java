/*
 * Shows one scoring point of a stage: its name, its type icon, and a ChooseWpTpView set to the
 * route section leading up to it. The full stage comes from the "FullEtappe" cache entry, or it is
 * loaded and cached if absent. The point list comes from the view model's summary stage with the
 * same ID. A point number at or past the end of that list selects the stage end pseudo point.
 */
package priravik.Rundfahrten;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.example.radiusgo.R;

import customviews.ChooseWpTpView;

import galriro.Etappe;
import galriro.Pointpoint;

public class FragmentPP extends Fragment {
    private ActivityRundfahrten activity;

    public static Fragment newInstance(Etappe pEtappe, int pPPNr) {
        Bundle args = new Bundle();
        args.putString("etappeID", pEtappe.etappeID);
        args.putInt("ppnr", pPPNr);

        Fragment fragment = new FragmentPP();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        super.onCreateView(inflater, container, savedInstanceState);
        activity = (ActivityRundfahrten) getActivity();
        activity.getMyVM().initViewModel(activity);

        Etappe fullEtappe;
        // When the cache already holds a stage, the etappeID argument is not read and the cached
        // stage is used.
        Object fullEtappeObject = activity.getMyVM().getFullObject("FullEtappe");
        if(fullEtappeObject == null){
            String etappeID = getArguments().getString("etappeID");
            fullEtappe = activity.folderer.ladeEtappeSettings(activity.getMyVM().userProfil, activity.getMyVM().rundfahrt.rundfahrtID, etappeID);
            activity.getMyVM().addFullObject("FullEtappe", fullEtappe);
        } else {
            fullEtappe = (Etappe)fullEtappeObject;
        }

        // This summary stage supplies pointpoints and oswp, while the waypoints come from the full
        // stage.
        Etappe etappe = activity.getMyVM().getEtappe(fullEtappe.etappeID);
        //Nummern ab der Anzahl der Wertungspunkte stehen für das Etappenende
        int ppNr = getArguments().getInt("ppnr");
        Pointpoint pp;
        if(ppNr >= etappe.pointpoints.size()){
            pp = etappe.getEndePseudoPP();
        } else{
            pp = etappe.pointpoints.get(ppNr);
        }

        View view = inflater.inflate(R.layout.activity_settings_p_p, container, false);
        TextView name = view.findViewById(R.id.settings_pp_name);
        ImageView typkat = view.findViewById(R.id.settings_pp_kategorieimage);
        ChooseWpTpView chooseWpTpView = view.findViewById(R.id.settings_pp_fragment);
            chooseWpTpView.activity = activity;
            chooseWpTpView.setName("Wertungspunkt-Infos");
            chooseWpTpView.setStrecke(etappe, fullEtappe, -1, -1);
            chooseWpTpView.wpTpOptions = new ChooseWpTpView.WpTpOptions();
                chooseWpTpView.wpTpOptions.showKarte(true);
                chooseWpTpView.wpTpOptions.showPointStats(true);
                chooseWpTpView.wpTpOptions.showAbschnittStats(true);
                chooseWpTpView.wpTpOptions.showProfil(true);
            chooseWpTpView.showStops = activity.getMyVM().rundfahrt.showStops;
            chooseWpTpView.showHeader = false;
            chooseWpTpView.showFokus = false;
            chooseWpTpView.showWpTpMover = false;
            chooseWpTpView.showTempoSteigung = false;
            chooseWpTpView.showLatLonList = false;

            int wpNr = pp.wp;
            if(pp.type.equals("Bergwertung")){
                // For a Bergwertung, the section start is taken from findMountainStart instead of
                // a fixed distance.
                wpNr = fullEtappe.findMountainStart(fullEtappe, ppNr, etappe.oswp);
            }else{
                //Abschnitt beginnt etwa 1000 vor dem Wertungspunkt
                double dist = 0;
                // Steps back one waypoint at a time, adding segment distances until the sum
                // reaches 1000 or waypoint 0 is reached. For example, with waypoints 200 apart and
                // pp.wp 10, it stops at 5 after five steps. With pp.wp 2, it stops at 0 after a
                // total of only 400.
                while(wpNr > 0 && dist < 1000){
                    wpNr--;
                    dist += fullEtappe.waypoints.get(wpNr).getDist(fullEtappe.waypoints.get(wpNr+1));
                }
            }

            // The point itself is both the current index and the end of the section.
            chooseWpTpView.setActIndex(pp.wp);
            chooseWpTpView.setAbschnitt(wpNr, pp.wp);
            chooseWpTpView.setMiddleFokus(ChooseWpTpView.MIDDLE_FOKUS_ABSCHNITT);
            // Called after every option and flag above has been set.
            chooseWpTpView.init();
        name.setText(pp.ortsname);
        // The icon is loaded for the user profile by the point's icon name.
        typkat.setImageDrawable(activity.packageGetter.ladeIcon(activity.getMyVM().userProfil, pp.getIconName()));
        return view;
    }
}
