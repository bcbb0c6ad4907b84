/*
 * Exposes the views of layout activity_settings_rundfahrt as typed public final fields, one per
 * id, so activity code reads and updates them without findViewById calls or casts. Control runs
 * from either inflate overload, which inflates the layout and passes its root to bind. bind looks
 * up twenty-four child views in a fixed order and stops at the first that is absent; otherwise it
 * hands all of them, with the root, to the private constructor. Most bound views are TextViews;
 * two are Buttons, three LinearLayouts, one an ImageView and one a PDFViewer, and the root itself
 * must be a ScrollView.
 */
package com.example.radiusgo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.radiusgo.R;

import customviews.PDFViewer;

public final class ActivitySettingsRundfahrtBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot; typed ScrollView because bind casts the root
   * to that type.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Like every public view field, assigned once in the constructor and non-null for any instance
   * from bind, which checks each lookup before construction.
   */
  @NonNull
  public final TextView settingsRundfahrtBeschreibung;

  @NonNull
  public final TextView settingsRundfahrtBonus;

  @NonNull
  public final TextView settingsRundfahrtDreiSeksRegel;

  /**
   * Declared as Button rather than TextView, so callers get Button methods on it with no cast.
   */
  @NonNull
  public final Button settingsRundfahrtKarenzzeiten;

  @NonNull
  public final TextView settingsRundfahrtMinFahrerProTeam;

  @NonNull
  public final TextView settingsRundfahrtMzfzeitregelfahrer;

  @NonNull
  public final TextView settingsRundfahrtName;

  @NonNull
  public final TextView settingsRundfahrtOutFahrerUsageInOutsTeams;

  /**
   * A LinearLayout bound to its own id, settings_rundfahrt_outFahrerUsageInOutsTeams_ll, separate
   * from the TextView with the same stem. The same id-plus-_ll pairing recurs for
   * pseudoPlatzInOrder and showPseudoPlatz, and both halves of each pair must be present for bind
   * to succeed.
   */
  @NonNull
  public final LinearLayout settingsRundfahrtOutFahrerUsageInOutsTeamsLl;

  @NonNull
  public final TextView settingsRundfahrtOutIsOut;

  @NonNull
  public final TextView settingsRundfahrtOverspeedFactor;

  /**
   * The only ImageView among the fields; the binding holds the reference and sets no content on
   * it.
   */
  @NonNull
  public final ImageView settingsRundfahrtPlakat;

  @NonNull
  public final TextView settingsRundfahrtPseudoPlatzInOrder;

  @NonNull
  public final LinearLayout settingsRundfahrtPseudoPlatzInOrderLl;

  /**
   * The second Button field, with the same direct access to Button methods as
   * settingsRundfahrtKarenzzeiten.
   */
  @NonNull
  public final Button settingsRundfahrtPunkteverteilungen;

  /**
   * Typed as the custom PDFViewer class; bind only checks that a view with
   * settings_rundfahrt_regelwerk exists, so a view with that id of another type would make the
   * assignment in bind throw ClassCastException.
   */
  @NonNull
  public final PDFViewer settingsRundfahrtRegelwerk;

  @NonNull
  public final TextView settingsRundfahrtShortcutFactor;

  @NonNull
  public final TextView settingsRundfahrtShowPseudoPlatz;

  @NonNull
  public final LinearLayout settingsRundfahrtShowPseudoPlatzLl;

  @NonNull
  public final TextView settingsRundfahrtShowStops;

  @NonNull
  public final TextView settingsRundfahrtSprint;

  @NonNull
  public final TextView settingsRundfahrtStopPanneNurGes;

  @NonNull
  public final TextView settingsRundfahrtStopPanneNurGesZF;

  @NonNull
  public final TextView settingsRundfahrtZeitregelmannschaft;

  /**
   * Private and only called by bind, so the argument order must match the call there one for one;
   * with so many same-typed TextView parameters, a swapped pair would still compile and bind views
   * to the wrong fields.
   */
  private ActivitySettingsRundfahrtBinding(@NonNull ScrollView rootView,
      @NonNull TextView settingsRundfahrtBeschreibung, @NonNull TextView settingsRundfahrtBonus,
      @NonNull TextView settingsRundfahrtDreiSeksRegel, @NonNull Button settingsRundfahrtKarenzzeiten,
      @NonNull TextView settingsRundfahrtMinFahrerProTeam,
      @NonNull TextView settingsRundfahrtMzfzeitregelfahrer, @NonNull TextView settingsRundfahrtName,
      @NonNull TextView settingsRundfahrtOutFahrerUsageInOutsTeams,
      @NonNull LinearLayout settingsRundfahrtOutFahrerUsageInOutsTeamsLl,
      @NonNull TextView settingsRundfahrtOutIsOut,
      @NonNull TextView settingsRundfahrtOverspeedFactor,
      @NonNull ImageView settingsRundfahrtPlakat,
      @NonNull TextView settingsRundfahrtPseudoPlatzInOrder,
      @NonNull LinearLayout settingsRundfahrtPseudoPlatzInOrderLl,
      @NonNull Button settingsRundfahrtPunkteverteilungen,
      @NonNull PDFViewer settingsRundfahrtRegelwerk,
      @NonNull TextView settingsRundfahrtShortcutFactor,
      @NonNull TextView settingsRundfahrtShowPseudoPlatz,
      @NonNull LinearLayout settingsRundfahrtShowPseudoPlatzLl,
      @NonNull TextView settingsRundfahrtShowStops, @NonNull TextView settingsRundfahrtSprint,
      @NonNull TextView settingsRundfahrtStopPanneNurGes,
      @NonNull TextView settingsRundfahrtStopPanneNurGesZF,
      @NonNull TextView settingsRundfahrtZeitregelmannschaft) {
    this.rootView = rootView;
    this.settingsRundfahrtBeschreibung = settingsRundfahrtBeschreibung;
    this.settingsRundfahrtBonus = settingsRundfahrtBonus;
    this.settingsRundfahrtDreiSeksRegel = settingsRundfahrtDreiSeksRegel;
    this.settingsRundfahrtKarenzzeiten = settingsRundfahrtKarenzzeiten;
    this.settingsRundfahrtMinFahrerProTeam = settingsRundfahrtMinFahrerProTeam;
    this.settingsRundfahrtMzfzeitregelfahrer = settingsRundfahrtMzfzeitregelfahrer;
    this.settingsRundfahrtName = settingsRundfahrtName;
    this.settingsRundfahrtOutFahrerUsageInOutsTeams = settingsRundfahrtOutFahrerUsageInOutsTeams;
    this.settingsRundfahrtOutFahrerUsageInOutsTeamsLl = settingsRundfahrtOutFahrerUsageInOutsTeamsLl;
    this.settingsRundfahrtOutIsOut = settingsRundfahrtOutIsOut;
    this.settingsRundfahrtOverspeedFactor = settingsRundfahrtOverspeedFactor;
    this.settingsRundfahrtPlakat = settingsRundfahrtPlakat;
    this.settingsRundfahrtPseudoPlatzInOrder = settingsRundfahrtPseudoPlatzInOrder;
    this.settingsRundfahrtPseudoPlatzInOrderLl = settingsRundfahrtPseudoPlatzInOrderLl;
    this.settingsRundfahrtPunkteverteilungen = settingsRundfahrtPunkteverteilungen;
    this.settingsRundfahrtRegelwerk = settingsRundfahrtRegelwerk;
    this.settingsRundfahrtShortcutFactor = settingsRundfahrtShortcutFactor;
    this.settingsRundfahrtShowPseudoPlatz = settingsRundfahrtShowPseudoPlatz;
    this.settingsRundfahrtShowPseudoPlatzLl = settingsRundfahrtShowPseudoPlatzLl;
    this.settingsRundfahrtShowStops = settingsRundfahrtShowStops;
    this.settingsRundfahrtSprint = settingsRundfahrtSprint;
    this.settingsRundfahrtStopPanneNurGes = settingsRundfahrtStopPanneNurGes;
    this.settingsRundfahrtStopPanneNurGesZF = settingsRundfahrtStopPanneNurGesZF;
    this.settingsRundfahrtZeitregelmannschaft = settingsRundfahrtZeitregelmannschaft;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    // Returns the same ScrollView passed to bind, whether or not it was attached to a parent.
    return rootView;
  }

  @NonNull
  public static ActivitySettingsRundfahrtBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the returned root is detached and
    // the null parent is never dereferenced.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsRundfahrtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; parent only supplies layout params, and attaching is done
    // separately below.
    View root = inflater.inflate(R.layout.activity_settings_rundfahrt, parent, false);
    // When true, parent must be non-null, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingsRundfahrtBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so the first missing view can be reported by name.
    int id;
    // Labeled block: any failed lookup breaks out to the code after it, skipping the remaining
    // lookups and construction.
    missingId: {
      // Lookups run in the order of the ids below, and reordering them changes which id is
      // reported when several are absent. For example, with both beschreibung and bonus missing,
      // only beschreibung is named.
      id = R.id.settings_rundfahrt_beschreibung;
      TextView settingsRundfahrtBeschreibung = ViewBindings.findChildViewById(rootView, id);
      if (settingsRundfahrtBeschreibung == null) {
        break missingId;
      }

      id = R.id.settings_rundfahrt_bonus;
      TextView settingsRundfahrtBonus = ViewBindings.findChildViewById(rootView, id);
      if (settingsRundfahrtBonus == null) {
        break missingId;
      }

      id = R.id.settings_rundfahrt_dreiSeksRegel;
      TextView settingsRundfahrtDreiSeksRegel = ViewBindings.findChildViewById(rootView, id);
      if (settingsRundfahrtDreiSeksRegel == null) {
        break missingId;
      }

      // A lookup typed as Button; a view with this id of an unrelated type makes this assignment
      // throw ClassCastException rather than break to the missing-id path.
      id = R.id.settings_rundfahrt_karenzzeiten;
      Button settingsRundfahrtKarenzzeiten = ViewBindings.findChildViewById(rootView, id);
      if (settingsRundfahrtKarenzzeiten == null) {
        break missingId;
      }

      id = R.id.settings_rundfahrt_min_fahrer_pro_team;
      TextView settingsRundfahrtMinFahrerProTeam = ViewBindings.findChildViewById(rootView, id);
      if (settingsRundfahrtMinFahrerProTeam == null) {
        break missingId;
      }

      id = R.id.settings_rundfahrt_mzfzeitregelfahrer;
      TextView settingsRundfahrtMzfzeitregelfahrer = ViewBindings.findChildViewById(rootView, id);
      if (settingsRundfahrtMzfzeitregelfahrer == null) {
        break missingId;
      }

      id = R.id.settings_rundfahrt_name;
      TextView settingsRundfahrtName = ViewBindings.findChildViewById(rootView, id);
      if (settingsRundfahrtName == null) {
        break missingId;
      }

      id = R.id.settings_rundfahrt_outFahrerUsageInOutsTeams;
      TextView settingsRundfahrtOutFahrerUsageInOutsTeams = ViewBindings.findChildViewById(rootView, id);
      if (settingsRundfahrtOutFahrerUsageInOutsTeams == null) {
        break missingId;
      }

      // The _ll id is checked separately from the TextView id just above; a layout that defines
      // only one of the two fails here or there.
      id = R.id.settings_rundfahrt_outFahrerUsageInOutsTeams_ll;
      LinearLayout settingsRundfahrtOutFahrerUsageInOutsTeamsLl = ViewBindings.findChildViewById(rootView, id);
      if (settingsRundfahrtOutFahrerUsageInOutsTeamsLl == null) {
        break missingId;
      }

      id = R.id.settings_rundfahrt_outIsOut;
      TextView settingsRundfahrtOutIsOut = ViewBindings.findChildViewById(rootView, id);
      if (settingsRundfahrtOutIsOut == null) {
        break missingId;
      }

      id = R.id.settings_rundfahrt_overspeedFactor;
      TextView settingsRundfahrtOverspeedFactor = ViewBindings.findChildViewById(rootView, id);
      if (settingsRundfahrtOverspeedFactor == null) {
        break missingId;
      }

      id = R.id.settings_rundfahrt_plakat;
      ImageView settingsRundfahrtPlakat = ViewBindings.findChildViewById(rootView, id);
      if (settingsRundfahrtPlakat == null) {
        break missingId;
      }

      id = R.id.settings_rundfahrt_pseudoPlatzInOrder;
      TextView settingsRundfahrtPseudoPlatzInOrder = ViewBindings.findChildViewById(rootView, id);
      if (settingsRundfahrtPseudoPlatzInOrder == null) {
        break missingId;
      }

      id = R.id.settings_rundfahrt_pseudoPlatzInOrder_ll;
      LinearLayout settingsRundfahrtPseudoPlatzInOrderLl = ViewBindings.findChildViewById(rootView, id);
      if (settingsRundfahrtPseudoPlatzInOrderLl == null) {
        break missingId;
      }

      id = R.id.settings_rundfahrt_punkteverteilungen;
      Button settingsRundfahrtPunkteverteilungen = ViewBindings.findChildViewById(rootView, id);
      if (settingsRundfahrtPunkteverteilungen == null) {
        break missingId;
      }

      id = R.id.settings_rundfahrt_regelwerk;
      PDFViewer settingsRundfahrtRegelwerk = ViewBindings.findChildViewById(rootView, id);
      if (settingsRundfahrtRegelwerk == null) {
        break missingId;
      }

      id = R.id.settings_rundfahrt_shortcutFactor;
      TextView settingsRundfahrtShortcutFactor = ViewBindings.findChildViewById(rootView, id);
      if (settingsRundfahrtShortcutFactor == null) {
        break missingId;
      }

      id = R.id.settings_rundfahrt_showPseudoPlatz;
      TextView settingsRundfahrtShowPseudoPlatz = ViewBindings.findChildViewById(rootView, id);
      if (settingsRundfahrtShowPseudoPlatz == null) {
        break missingId;
      }

      id = R.id.settings_rundfahrt_showPseudoPlatz_ll;
      LinearLayout settingsRundfahrtShowPseudoPlatzLl = ViewBindings.findChildViewById(rootView, id);
      if (settingsRundfahrtShowPseudoPlatzLl == null) {
        break missingId;
      }

      id = R.id.settings_rundfahrt_showStops;
      TextView settingsRundfahrtShowStops = ViewBindings.findChildViewById(rootView, id);
      if (settingsRundfahrtShowStops == null) {
        break missingId;
      }

      id = R.id.settings_rundfahrt_sprint;
      TextView settingsRundfahrtSprint = ViewBindings.findChildViewById(rootView, id);
      if (settingsRundfahrtSprint == null) {
        break missingId;
      }

      id = R.id.settings_rundfahrt_stopPanneNurGes;
      TextView settingsRundfahrtStopPanneNurGes = ViewBindings.findChildViewById(rootView, id);
      if (settingsRundfahrtStopPanneNurGes == null) {
        break missingId;
      }

      id = R.id.settings_rundfahrt_stopPanneNurGesZF;
      TextView settingsRundfahrtStopPanneNurGesZF = ViewBindings.findChildViewById(rootView, id);
      if (settingsRundfahrtStopPanneNurGesZF == null) {
        break missingId;
      }

      // Last lookup; once it succeeds every one of the twenty-four views has been found.
      id = R.id.settings_rundfahrt_zeitregelmannschaft;
      TextView settingsRundfahrtZeitregelmannschaft = ViewBindings.findChildViewById(rootView, id);
      if (settingsRundfahrtZeitregelmannschaft == null) {
        break missingId;
      }

      // Casting rootView throws ClassCastException if the layout root is not a ScrollView;
      // argument order follows the constructor's parameter list.
      return new ActivitySettingsRundfahrtBinding((ScrollView) rootView,
          settingsRundfahrtBeschreibung, settingsRundfahrtBonus, settingsRundfahrtDreiSeksRegel,
          settingsRundfahrtKarenzzeiten, settingsRundfahrtMinFahrerProTeam,
          settingsRundfahrtMzfzeitregelfahrer, settingsRundfahrtName,
          settingsRundfahrtOutFahrerUsageInOutsTeams, settingsRundfahrtOutFahrerUsageInOutsTeamsLl,
          settingsRundfahrtOutIsOut, settingsRundfahrtOverspeedFactor, settingsRundfahrtPlakat,
          settingsRundfahrtPseudoPlatzInOrder, settingsRundfahrtPseudoPlatzInOrderLl,
          settingsRundfahrtPunkteverteilungen, settingsRundfahrtRegelwerk,
          settingsRundfahrtShortcutFactor, settingsRundfahrtShowPseudoPlatz,
          settingsRundfahrtShowPseudoPlatzLl, settingsRundfahrtShowStops, settingsRundfahrtSprint,
          settingsRundfahrtStopPanneNurGes, settingsRundfahrtStopPanneNurGesZF,
          settingsRundfahrtZeitregelmannschaft);
    }
    // Only reached after a break, so id still holds the id whose lookup returned null.
    // getResourceName turns it into its package-qualified name for the message, as in
    // com.example.radiusgo:id/settings_rundfahrt_sprint when the sprint view is the first absent.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked NullPointerException, so callers need not catch it, and a layout mismatch
    // surfaces at bind time.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
