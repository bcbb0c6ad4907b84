/*
 * Shows a rider's recording of a stage in a ChooseWpTpView, positioned at a given waypoint.
 * newInstance stores only the stage ID, the rider e-mail and the waypoint number in the arguments.
 * onCreateView resolves these through the host activity's view model. It reuses the full stage and
 * the stage recording cached there under fixed keys, or loads and caches them first. It then wraps
 * the recorded trackpoints in a temporary Aufzeichnung and configures the view before calling
 * init.
 */
package gps;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.example.radiusgo.R;

import customviews.ChooseWpTpView;

import priravik.Rundfahrten.RundfahrtenActivity;

import galriro.Aufzeichnung;
import galriro.Etappe;
import galriro.Fahrer;
import galriro.Rankings.EAAuswertung;
import galriro.Rankings.EtappenAufzeichnung;

public class WpTpZuordnungEADialog extends DialogFragment {
    private TextView actUhrzeit;
    private TextView actTime;
    private TextView abschnittTime;
    public Etappe fullEtappe;
    public Etappe etappe;
    public EAAuswertung eaAuswertung;
    public EtappenAufzeichnung etappenAufzeichnung;
    int[] filledWptpIndices;
    public int wpNr;

    /**
     * Only IDs and the number go into the Bundle; the objects themselves are looked up again in
     * onCreateView.
     */
    public static WpTpZuordnungEADialog newInstance(Etappe pEtappe, Fahrer pFahrer, int pWpnr){
        Bundle args=new Bundle();
        args.putString("etappeID",pEtappe.etappeID);
        args.putString("eMail",pFahrer.eMail);
        args.putInt("wpnr",pWpnr);
        WpTpZuordnungEADialog fragment=new WpTpZuordnungEADialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The dialog must be hosted by a RundfahrtenActivity; any other host fails this cast.
        RundfahrtenActivity activity=(RundfahrtenActivity)getActivity();

        activity.getMyVM().initViewModel(activity);
        // The key is fixed, so any object already stored under "FullEtappe" is used as is; only on
        // a miss is the stage loaded through folderer and stored.
        Object fullEtappeObject=activity.getMyVM().getFullObject("FullEtappe");
        if (fullEtappeObject==null){
            fullEtappe=activity.folderer.ladeEtappeSettings(activity.getMyVM().userProfil,activity.getMyVM().rundfahrt.rundfahrtID,getArguments().getString("etappeID"));
            activity.getMyVM().addFullObject("FullEtappe",fullEtappe);
        }else
            fullEtappe=(Etappe)fullEtappeObject;
        // etappe is the view model's stage with the same ID and is used alongside the full one.
        etappe=activity.getMyVM().getEtappe(fullEtappe.etappeID);

        Fahrer f=activity.getMyVM().getFahrer(getArguments().getString("eMail"));
        eaAuswertung = activity.getMyVM().getEAAuswertung(fullEtappe, f);
        // Same cache-or-load pattern under "EtappenAufzeichnung" for the rider's recording.
        Object etappenAufzeichnungObject=activity.getMyVM().getFullObject("EtappenAufzeichnung");
        if (etappenAufzeichnungObject==null){
            etappenAufzeichnung = activity.getMyVM().getEtappenAufzeichnung(activity, fullEtappe, f);
            activity.getMyVM().addFullObject("EtappenAufzeichnung",etappenAufzeichnung);
        }else
            etappenAufzeichnung=(EtappenAufzeichnung)etappenAufzeichnungObject;

        wpNr = getArguments().getInt("wpnr");
        // The waypoint-to-trackpoint indices are computed before the view is built and then handed
        // to it.
        filledWptpIndices = etappenAufzeichnung.fillWpTpIndices(etappe, fullEtappe, true, true, false, true);

        View view=inflater.inflate(R.layout.dialog_wptp_zuordnung_ea,container,false);
        actUhrzeit=(TextView)view.findViewById(R.id.dialog_wptp_zuordnung_ea_actuhrzeit);
        actTime=(TextView)view.findViewById(R.id.dialog_wptp_zuordnung_ea_acttime);
        abschnittTime=(TextView)view.findViewById(R.id.dialog_wptp_zuordnung_ea_abschnitttime);

        ChooseWpTpView chooseWpTpView=(ChooseWpTpView)view.findViewById(R.id.dialog_wptp_zuordnung_ea_fragment);
        chooseWpTpView.activity=activity;
        chooseWpTpView.setName("Aufzeichnungsanalyse");

        // The view takes an Aufzeichnung, so a temporary one carries the stage recording's
        // trackpoints and the stage's IDs.
        Aufzeichnung tmpAufzeichnung=new Aufzeichnung();
        tmpAufzeichnung.trackpoints=etappenAufzeichnung.getTrackpoints();
        tmpAufzeichnung.streckeID=etappe.streckeID;
        tmpAufzeichnung.etappeID=etappe.etappeID;

        chooseWpTpView.setAufzeichnung(tmpAufzeichnung,-1,-1);
        chooseWpTpView.wpTpIndices=filledWptpIndices;
        chooseWpTpView.setStrecke(etappe,fullEtappe,-1,-1);
        // Options come from slot 4 of the profile's wpTpOptions array.
        chooseWpTpView.wpTpOptions=activity.getMyVM().userProfil.wpTpOptions[4];
        chooseWpTpView.setFokus(0);
        // Starts the view at the requested waypoint number, centred on the current index.
        chooseWpTpView.setActIndex(wpNr);
        chooseWpTpView.setMiddleFokus(ChooseWpTpView.MIDDLE_FOKUS_AKTUELL);
        chooseWpTpView.showStops=true;
        chooseWpTpView.chooseWpTpInterface=new ChooseWpTpView.ChooseWpTpInterface() {
            @Override
            public void onIndicesChanged() {
                chooseWpTpView.getAbschnittIndices();
                chooseWpTpView.getFokus();
            }
        };
        // init runs last, after the recording, indices, route, options and focus have been set.
        chooseWpTpView.init();
        return view;
    }

}
