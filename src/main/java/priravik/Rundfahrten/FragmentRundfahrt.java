/*
 * Shows the settings of the current tour, held in the activity's view model, as read-only text,
 * together with its poster and its rule book as a PDF. Two buttons open the point and grace-time
 * packages. Each first stores its package in the view model under the key the target fragment
 * looks up, then swaps the fragment, so the target reuses the tour's object instead of loading
 * one. Some rows depend on others and are hidden when the setting they refine is off.
 */
package priravik.Rundfahrten;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.example.radiusgo.R;

import customviews.PDFViewer;

import io.Helper;

import java.io.File;

import galriro.Rundfahrt;

public class FragmentRundfahrt extends Fragment {
    private ActivityRundfahrten activity;

    public static Fragment newInstance() {
        return new FragmentRundfahrt();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // The host is cast to ActivityRundfahrten, whose view model must hold the tour before
        // rundfahrt is read.
        this.activity = (ActivityRundfahrten)getActivity();
        this.activity.getMyVM().initViewModel(this.activity);
        Rundfahrt rundfahrt = this.activity.getMyVM().rundfahrt;

        // Content
        View rootView = inflater.inflate(R.layout.activity_settings_rundfahrt, container, false);

        // Textviews für die Rundfahrteigenschaften
        TextView name = rootView.findViewById(R.id.settings_rundfahrt_name);
        TextView beschreibung = rootView.findViewById(R.id.settings_rundfahrt_beschreibung);
        TextView sprint = rootView.findViewById(R.id.settings_rundfahrt_sprint);
        TextView bonus = rootView.findViewById(R.id.settings_rundfahrt_bonus);
        TextView stopPanneNurGes = rootView.findViewById(R.id.settings_rundfahrt_stopPanneNurGes);
        TextView stopPanneNurGesZF = rootView.findViewById(R.id.settings_rundfahrt_stopPanneNurGesZF);
        TextView dreiSeksRegel = rootView.findViewById(R.id.settings_rundfahrt_dreiSeksRegel);
        TextView showStops = rootView.findViewById(R.id.settings_rundfahrt_showStops);
        TextView outIsOut = rootView.findViewById(R.id.settings_rundfahrt_outIsOut);
        TextView showPseudoPlatz = rootView.findViewById(R.id.settings_rundfahrt_showPseudoPlatz);
        TextView pseudoPlatzInOrder = rootView.findViewById(R.id.settings_rundfahrt_pseudoPlatzInOrder);
        TextView outFahrerUsageInOutsTeams = rootView.findViewById(R.id.settings_rundfahrt_outFahrerUsageInOutsTeams);
        LinearLayout showPseudoPlatzLL = rootView.findViewById(R.id.settings_rundfahrt_showPseudoPlatz_ll);
        LinearLayout pseudoPlatzInOrderLL = rootView.findViewById(R.id.settings_rundfahrt_pseudoPlatzInOrder_ll);
        LinearLayout outFahrerUsageInOutsTeamsLL = rootView.findViewById(R.id.settings_rundfahrt_outFahrerUsageInOutsTeams_ll);
        TextView shortcutFactor = rootView.findViewById(R.id.settings_rundfahrt_shortcutFactor);
        TextView overspeedFactor = rootView.findViewById(R.id.settings_rundfahrt_overspeedFactor);
        TextView minAnzFahrer = rootView.findViewById(R.id.settings_rundfahrt_min_fahrer_pro_team);
        TextView mzfZeitregelFahrer = rootView.findViewById(R.id.settings_rundfahrt_mzfzeitregelfahrer);
        TextView zeitregelMannschaft = rootView.findViewById(R.id.settings_rundfahrt_zeitregelmannschaft);

        // Knöpfe für die Punkteverteilungen und Karenzzeiten
        Button punkteverteilung = rootView.findViewById(R.id.settings_rundfahrt_punkteverteilungen);
        // Storing the package under "PPPackage" first lets FragmentPPPackage find the object in
        // its cache check and skip its own loading.
        punkteverteilung.setOnClickListener(v -> {
            this.activity.getMyVM().addFullObject("PPPackage", rundfahrt.pppackage);
            this.activity.setFragment(FragmentPPPackage.newInstance(rundfahrt));
        });
        Button karenzzeiten = rootView.findViewById(R.id.settings_rundfahrt_karenzzeiten);
        karenzzeiten.setOnClickListener(v -> {
            // The same pattern, with "KarenzPackage" as the key and FragmentKarenzPackage as the
            // target.
            this.activity.getMyVM().addFullObject("KarenzPackage", rundfahrt.karenzPackage);
            this.activity.setFragment(FragmentKarenzPackage.newInstance(rundfahrt));
        });

        // Visual Views
        ImageView plakat = rootView.findViewById(R.id.settings_rundfahrt_plakat);
        PDFViewer regelwerk = rootView.findViewById(R.id.settings_rundfahrt_regelwerk);

        // Füllen der Daten
        name.setText(rundfahrt.name);
        beschreibung.setText(rundfahrt.beschreibung);
        // Each flag is shown as "Ja" or "Nein".
        sprint.setText(rundfahrt.sprintEtappeEnde ? "Ja" : "Nein");
        bonus.setText(rundfahrt.bonusEtappeEnde ? "Ja" : "Nein");
        stopPanneNurGes.setText(rundfahrt.stopPanneNurGes ? "Ja" : "Nein");
        stopPanneNurGesZF.setText(rundfahrt.stopPanneNurGesZF ? "Ja" : "Nein");
        dreiSeksRegel.setText(rundfahrt.dreiSekundenRegel ? "Ja" : "Nein");
        showStops.setText(rundfahrt.showStops ? "Ja" : "Nein");
        outIsOut.setText(rundfahrt.outIsOut ? "Ja" : "Nein");
        showPseudoPlatz.setText(rundfahrt.showPseudoPlatz ? "Ja" : "Nein");
        pseudoPlatzInOrder.setText(rundfahrt.pseudoPlatzInOrder ? "Ja" : "Nein");
        outFahrerUsageInOutsTeams.setText(rundfahrt.outFahrerUsageInOutsTeams ? "Ja" : "Nein");
        // The pseudo-place row shows only when outIsOut is set. The next two rows show only when
        // both outIsOut and showPseudoPlatz are set. For example, outIsOut true with
        // showPseudoPlatz false shows one row and hides two.
        showPseudoPlatzLL.setVisibility(rundfahrt.outIsOut ? View.VISIBLE : View.GONE);
        pseudoPlatzInOrderLL.setVisibility(rundfahrt.outIsOut && rundfahrt.showPseudoPlatz ? View.VISIBLE : View.GONE);
        outFahrerUsageInOutsTeamsLL.setVisibility(rundfahrt.outIsOut && rundfahrt.showPseudoPlatz ? View.VISIBLE : View.GONE);
        // Factors are shown with a multiplier prefix, so a factor of 1.5 reads as "x 1.5".
        shortcutFactor.setText("x " + rundfahrt.abkuerzFactor);
        overspeedFactor.setText("x " + rundfahrt.overspeedFactor);
        // Concatenating with "" passes a String, because setText(int) would treat the number as a
        // resource ID.
        minAnzFahrer.setText(rundfahrt.minAnzFahrerProTeam + "");
        mzfZeitregelFahrer.setText(rundfahrt.mzfZeitregelFahrerEigene ? "Ja" : "Nein");
        zeitregelMannschaft.setText(rundfahrt.zeitregelMannschaftAlle ? "Ja" : "Nein");

        // Setzten des Plakats
        Drawable plakatDrw = this.activity.folderer.ladeRundfahrtPlakat(this.activity.getMyVM().userProfil, rundfahrt.rundfahrtID);
        // Without a poster, the image view is left unchanged.
        if(plakatDrw != null) Helper.setDrawableAndShow(this.activity, plakatDrw, plakat, true);

        // Setzen des Regelwerkes
        File regelwerkFile = this.activity.folderer.getRundfahrtRegelwerk(this.activity.getMyVM().userProfil, rundfahrt.rundfahrtID);
        // The PDF is set after layout, because before that rootView reports a width of 0. The
        // listener removes itself on its first call, so the file is loaded once, with the root's
        // width and 1000 as its bounds.
        ViewTreeObserver viewTreeObserver = regelwerk.getViewTreeObserver();
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                regelwerk.setResizeBounds(rootView.getWidth(), 1000);
                regelwerk.setResource(regelwerkFile);
            }
        });

        return rootView;
    }
}
