/*
 * Connects the activity_settings_admin_rundfahrt layout to typed Java references, so calling code
 * can reach its 25 named controls without its own lookups. Either inflate overload builds the view
 * tree and hands it to bind, which finds every required view by id in a fixed order. It then
 * passes all of them, with the root, to the private constructor. If any lookup fails, no binding
 * object is created and the call throws instead, so a caller that receives a binding can rely on
 * every field being set.
 */
package com.example.radiusgo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.radiusgo.R;

/**
 * Holds exactly one reference per required view plus the root, all final, so a binding stays tied
 * to the tree it was built from. To show it, the caller passes getRoot() to setContentView or adds
 * it to a parent. An instance comes only from inflate or bind, because the constructor is private.
 */
public final class ActivitySettingsAdminRundfahrtBinding implements ViewBinding {
  /**
   * Root of the bound tree; bind casts the view it receives to ScrollView, so a layout whose top
   * element is some other type fails there with a ClassCastException.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Each public field below is filled by bind from the view with the matching id. Because bind
   * throws before construction when a lookup fails, none of them is ever null on a live binding.
   */
  @NonNull
  public final EditText settingsAdminRundfahrtBeschreibung;

  @NonNull
  public final Button settingsAdminRundfahrtChooseKarenz;

  @NonNull
  public final Button settingsAdminRundfahrtChoosePlakat;

  @NonNull
  public final Button settingsAdminRundfahrtChoosePpp;

  @NonNull
  public final Button settingsAdminRundfahrtChooseRegelwerk;

  @NonNull
  public final Button settingsAdminRundfahrtChooseStartnummerPackage;

  @NonNull
  public final Button settingsAdminRundfahrtChooseUrkundenPackage;

  @NonNull
  public final SwitchCompat settingsAdminRundfahrtDreiSeks;

  @NonNull
  public final SwitchCompat settingsAdminRundfahrtEndeBonus;

  /**
   * The three Spinner fields are bound like the others; this class sets no adapter or selection on
   * them, so their contents come from the layout or from calling code.
   */
  @NonNull
  public final Spinner settingsAdminRundfahrtMinFahrerProTeam;

  @NonNull
  public final SwitchCompat settingsAdminRundfahrtMzfzeitregelfahrer;

  @NonNull
  public final EditText settingsAdminRundfahrtName;

  @NonNull
  public final SwitchCompat settingsAdminRundfahrtOutFahrerUsageInOutsTeams;

  @NonNull
  public final SwitchCompat settingsAdminRundfahrtOutIstOut;

  @NonNull
  public final Spinner settingsAdminRundfahrtOverspeedFactor;

  /**
   * Only ImageView in the binding; like every field, it is exposed directly, and this class never
   * changes its image.
   */
  @NonNull
  public final ImageView settingsAdminRundfahrtPlakat;

  @NonNull
  public final SwitchCompat settingsAdminRundfahrtPseudoPlatzInOrder;

  @NonNull
  public final Spinner settingsAdminRundfahrtShortcutFactor;

  @NonNull
  public final SwitchCompat settingsAdminRundfahrtShowPseudoPlatz;

  @NonNull
  public final SwitchCompat settingsAdminRundfahrtShowStops;

  @NonNull
  public final SwitchCompat settingsAdminRundfahrtSprintEnde;

  @NonNull
  public final Button settingsAdminRundfahrtStartnummern;

  @NonNull
  public final SwitchCompat settingsAdminRundfahrtStopPanneNurGes;

  @NonNull
  public final SwitchCompat settingsAdminRundfahrtStopPanneNurGesZF;

  @NonNull
  public final SwitchCompat settingsAdminRundfahrtZeitregelmannschaft;

  /**
   * Only stores its arguments; every null check has already been done in bind, which is the sole
   * caller, so the constructor itself validates nothing.
   */
  private ActivitySettingsAdminRundfahrtBinding(@NonNull ScrollView rootView,
      @NonNull EditText settingsAdminRundfahrtBeschreibung,
      @NonNull Button settingsAdminRundfahrtChooseKarenz, @NonNull Button settingsAdminRundfahrtChoosePlakat,
      @NonNull Button settingsAdminRundfahrtChoosePpp, @NonNull Button settingsAdminRundfahrtChooseRegelwerk,
      @NonNull Button settingsAdminRundfahrtChooseStartnummerPackage,
      @NonNull Button settingsAdminRundfahrtChooseUrkundenPackage,
      @NonNull SwitchCompat settingsAdminRundfahrtDreiSeks,
      @NonNull SwitchCompat settingsAdminRundfahrtEndeBonus,
      @NonNull Spinner settingsAdminRundfahrtMinFahrerProTeam,
      @NonNull SwitchCompat settingsAdminRundfahrtMzfzeitregelfahrer,
      @NonNull EditText settingsAdminRundfahrtName,
      @NonNull SwitchCompat settingsAdminRundfahrtOutFahrerUsageInOutsTeams,
      @NonNull SwitchCompat settingsAdminRundfahrtOutIstOut,
      @NonNull Spinner settingsAdminRundfahrtOverspeedFactor,
      @NonNull ImageView settingsAdminRundfahrtPlakat,
      @NonNull SwitchCompat settingsAdminRundfahrtPseudoPlatzInOrder,
      @NonNull Spinner settingsAdminRundfahrtShortcutFactor,
      @NonNull SwitchCompat settingsAdminRundfahrtShowPseudoPlatz,
      @NonNull SwitchCompat settingsAdminRundfahrtShowStops,
      @NonNull SwitchCompat settingsAdminRundfahrtSprintEnde,
      @NonNull Button settingsAdminRundfahrtStartnummern,
      @NonNull SwitchCompat settingsAdminRundfahrtStopPanneNurGes,
      @NonNull SwitchCompat settingsAdminRundfahrtStopPanneNurGesZF,
      @NonNull SwitchCompat settingsAdminRundfahrtZeitregelmannschaft) {
    this.rootView = rootView;
    this.settingsAdminRundfahrtBeschreibung = settingsAdminRundfahrtBeschreibung;
    this.settingsAdminRundfahrtChooseKarenz = settingsAdminRundfahrtChooseKarenz;
    this.settingsAdminRundfahrtChoosePlakat = settingsAdminRundfahrtChoosePlakat;
    this.settingsAdminRundfahrtChoosePpp = settingsAdminRundfahrtChoosePpp;
    this.settingsAdminRundfahrtChooseRegelwerk = settingsAdminRundfahrtChooseRegelwerk;
    this.settingsAdminRundfahrtChooseStartnummerPackage = settingsAdminRundfahrtChooseStartnummerPackage;
    this.settingsAdminRundfahrtChooseUrkundenPackage = settingsAdminRundfahrtChooseUrkundenPackage;
    this.settingsAdminRundfahrtDreiSeks = settingsAdminRundfahrtDreiSeks;
    this.settingsAdminRundfahrtEndeBonus = settingsAdminRundfahrtEndeBonus;
    this.settingsAdminRundfahrtMinFahrerProTeam = settingsAdminRundfahrtMinFahrerProTeam;
    this.settingsAdminRundfahrtMzfzeitregelfahrer = settingsAdminRundfahrtMzfzeitregelfahrer;
    this.settingsAdminRundfahrtName = settingsAdminRundfahrtName;
    this.settingsAdminRundfahrtOutFahrerUsageInOutsTeams = settingsAdminRundfahrtOutFahrerUsageInOutsTeams;
    this.settingsAdminRundfahrtOutIstOut = settingsAdminRundfahrtOutIstOut;
    this.settingsAdminRundfahrtOverspeedFactor = settingsAdminRundfahrtOverspeedFactor;
    this.settingsAdminRundfahrtPlakat = settingsAdminRundfahrtPlakat;
    this.settingsAdminRundfahrtPseudoPlatzInOrder = settingsAdminRundfahrtPseudoPlatzInOrder;
    this.settingsAdminRundfahrtShortcutFactor = settingsAdminRundfahrtShortcutFactor;
    this.settingsAdminRundfahrtShowPseudoPlatz = settingsAdminRundfahrtShowPseudoPlatz;
    this.settingsAdminRundfahrtShowStops = settingsAdminRundfahrtShowStops;
    this.settingsAdminRundfahrtSprintEnde = settingsAdminRundfahrtSprintEnde;
    this.settingsAdminRundfahrtStartnummern = settingsAdminRundfahrtStartnummern;
    this.settingsAdminRundfahrtStopPanneNurGes = settingsAdminRundfahrtStopPanneNurGes;
    this.settingsAdminRundfahrtStopPanneNurGesZF = settingsAdminRundfahrtStopPanneNurGesZF;
    this.settingsAdminRundfahrtZeitregelmannschaft = settingsAdminRundfahrtZeitregelmannschaft;
  }

  /**
   * Returns the same ScrollView instance on every call, typed narrower than the View that
   * ViewBinding declares.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflating without a parent: it passes null and false, so the tree is not attached
   * anywhere and the root gets no layout parameters from a container.
   */
  @NonNull
  public static ActivitySettingsAdminRundfahrtBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A parent may be given even when attachToParent is false; the inflater then uses it only to
   * build the root's layout parameters. When attachToParent is true, parent must be non-null,
   * because it is dereferenced to add the view.
   */
  @NonNull
  public static ActivitySettingsAdminRundfahrtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent fixed at false so the call always returns the layout's own root
    // rather than the parent. That root is what bind expects; attachment is then done by hand just
    // below.
    View root = inflater.inflate(R.layout.activity_settings_admin_rundfahrt, parent, false);
    // Attaching after inflation keeps the return value of inflater.inflate the layout root in both
    // cases. If true were passed to inflate, the call would return the parent, and bind would
    // search the wrong view.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on a tree that already exists, for example one inflated elsewhere or set as content. It
   * succeeds only when all 25 ids are present below rootView with views of the declared types. A
   * view with the right id but a different class makes the typed assignment fail with a
   * ClassCastException rather than the error below.
   */
  @NonNull
  public static ActivitySettingsAdminRundfahrtBinding bind(@NonNull View rootView) {
    // The first view that is not found breaks out to the error below with its id.
    int id;
    // Any failed lookup leaves the labelled block with id still holding the id that was just
    // tried. The successful path returns from inside the block, so the code after it runs only on
    // failure.
    missingId: {
      // id is reassigned before every lookup, which is what makes the error name the failing view.
      // Checks run in this written order and stop at the first miss. If both the name field and
      // the image view are absent, the message reports settings_admin_rundfahrt_name, since it is
      // checked before settings_admin_rundfahrt_plakat.
      id = R.id.settings_admin_rundfahrt_beschreibung;
      EditText settingsAdminRundfahrtBeschreibung = ViewBindings.findChildViewById(rootView, id);
      if (settingsAdminRundfahrtBeschreibung == null) {
        break missingId;
      }

      id = R.id.settings_admin_rundfahrt_choose_karenz;
      Button settingsAdminRundfahrtChooseKarenz = ViewBindings.findChildViewById(rootView, id);
      if (settingsAdminRundfahrtChooseKarenz == null) {
        break missingId;
      }

      id = R.id.settings_admin_rundfahrt_choose_plakat;
      Button settingsAdminRundfahrtChoosePlakat = ViewBindings.findChildViewById(rootView, id);
      if (settingsAdminRundfahrtChoosePlakat == null) {
        break missingId;
      }

      id = R.id.settings_admin_rundfahrt_choose_ppp;
      Button settingsAdminRundfahrtChoosePpp = ViewBindings.findChildViewById(rootView, id);
      if (settingsAdminRundfahrtChoosePpp == null) {
        break missingId;
      }

      id = R.id.settings_admin_rundfahrt_choose_regelwerk;
      Button settingsAdminRundfahrtChooseRegelwerk = ViewBindings.findChildViewById(rootView, id);
      if (settingsAdminRundfahrtChooseRegelwerk == null) {
        break missingId;
      }

      id = R.id.settings_admin_rundfahrt_choose_startnummer_package;
      Button settingsAdminRundfahrtChooseStartnummerPackage = ViewBindings.findChildViewById(rootView, id);
      if (settingsAdminRundfahrtChooseStartnummerPackage == null) {
        break missingId;
      }

      id = R.id.settings_admin_rundfahrt_choose_urkunden_package;
      Button settingsAdminRundfahrtChooseUrkundenPackage = ViewBindings.findChildViewById(rootView, id);
      if (settingsAdminRundfahrtChooseUrkundenPackage == null) {
        break missingId;
      }

      id = R.id.settings_admin_rundfahrt_dreiSeks;
      // Each switch is found as a SwitchCompat, so the layout must declare a view of that class or
      // a subclass for this id; a plain platform Switch would not match the type.
      SwitchCompat settingsAdminRundfahrtDreiSeks = ViewBindings.findChildViewById(rootView, id);
      if (settingsAdminRundfahrtDreiSeks == null) {
        break missingId;
      }

      id = R.id.settings_admin_rundfahrt_endeBonus;
      SwitchCompat settingsAdminRundfahrtEndeBonus = ViewBindings.findChildViewById(rootView, id);
      if (settingsAdminRundfahrtEndeBonus == null) {
        break missingId;
      }

      id = R.id.settings_admin_rundfahrt_min_fahrer_pro_team;
      // Spinners are looked up the same way as the other controls; an empty spinner still counts
      // as found, since only the view's presence is checked.
      Spinner settingsAdminRundfahrtMinFahrerProTeam = ViewBindings.findChildViewById(rootView, id);
      if (settingsAdminRundfahrtMinFahrerProTeam == null) {
        break missingId;
      }

      id = R.id.settings_admin_rundfahrt_mzfzeitregelfahrer;
      SwitchCompat settingsAdminRundfahrtMzfzeitregelfahrer = ViewBindings.findChildViewById(rootView, id);
      if (settingsAdminRundfahrtMzfzeitregelfahrer == null) {
        break missingId;
      }

      id = R.id.settings_admin_rundfahrt_name;
      EditText settingsAdminRundfahrtName = ViewBindings.findChildViewById(rootView, id);
      if (settingsAdminRundfahrtName == null) {
        break missingId;
      }

      id = R.id.settings_admin_rundfahrt_outFahrerUsageInOutsTeams;
      SwitchCompat settingsAdminRundfahrtOutFahrerUsageInOutsTeams = ViewBindings.findChildViewById(rootView, id);
      if (settingsAdminRundfahrtOutFahrerUsageInOutsTeams == null) {
        break missingId;
      }

      id = R.id.settings_admin_rundfahrt_outIstOut;
      SwitchCompat settingsAdminRundfahrtOutIstOut = ViewBindings.findChildViewById(rootView, id);
      if (settingsAdminRundfahrtOutIstOut == null) {
        break missingId;
      }

      id = R.id.settings_admin_rundfahrt_overspeedFactor;
      Spinner settingsAdminRundfahrtOverspeedFactor = ViewBindings.findChildViewById(rootView, id);
      if (settingsAdminRundfahrtOverspeedFactor == null) {
        break missingId;
      }

      id = R.id.settings_admin_rundfahrt_plakat;
      ImageView settingsAdminRundfahrtPlakat = ViewBindings.findChildViewById(rootView, id);
      if (settingsAdminRundfahrtPlakat == null) {
        break missingId;
      }

      id = R.id.settings_admin_rundfahrt_pseudoPlatzInOrder;
      SwitchCompat settingsAdminRundfahrtPseudoPlatzInOrder = ViewBindings.findChildViewById(rootView, id);
      if (settingsAdminRundfahrtPseudoPlatzInOrder == null) {
        break missingId;
      }

      id = R.id.settings_admin_rundfahrt_shortcutFactor;
      Spinner settingsAdminRundfahrtShortcutFactor = ViewBindings.findChildViewById(rootView, id);
      if (settingsAdminRundfahrtShortcutFactor == null) {
        break missingId;
      }

      id = R.id.settings_admin_rundfahrt_showPseudoPlatz;
      SwitchCompat settingsAdminRundfahrtShowPseudoPlatz = ViewBindings.findChildViewById(rootView, id);
      if (settingsAdminRundfahrtShowPseudoPlatz == null) {
        break missingId;
      }

      id = R.id.settings_admin_rundfahrt_showStops;
      SwitchCompat settingsAdminRundfahrtShowStops = ViewBindings.findChildViewById(rootView, id);
      if (settingsAdminRundfahrtShowStops == null) {
        break missingId;
      }

      id = R.id.settings_admin_rundfahrt_sprintEnde;
      SwitchCompat settingsAdminRundfahrtSprintEnde = ViewBindings.findChildViewById(rootView, id);
      if (settingsAdminRundfahrtSprintEnde == null) {
        break missingId;
      }

      id = R.id.settings_admin_rundfahrt_startnummern;
      Button settingsAdminRundfahrtStartnummern = ViewBindings.findChildViewById(rootView, id);
      if (settingsAdminRundfahrtStartnummern == null) {
        break missingId;
      }

      id = R.id.settings_admin_rundfahrt_stopPanneNurGes;
      SwitchCompat settingsAdminRundfahrtStopPanneNurGes = ViewBindings.findChildViewById(rootView, id);
      if (settingsAdminRundfahrtStopPanneNurGes == null) {
        break missingId;
      }

      id = R.id.settings_admin_rundfahrt_stopPanneNurGesZF;
      SwitchCompat settingsAdminRundfahrtStopPanneNurGesZF = ViewBindings.findChildViewById(rootView, id);
      if (settingsAdminRundfahrtStopPanneNurGesZF == null) {
        break missingId;
      }

      id = R.id.settings_admin_rundfahrt_zeitregelmannschaft;
      SwitchCompat settingsAdminRundfahrtZeitregelmannschaft = ViewBindings.findChildViewById(rootView, id);
      if (settingsAdminRundfahrtZeitregelmannschaft == null) {
        break missingId;
      }

      // Reached only after all 25 lookups returned non-null. The arguments must follow the
      // constructor's parameter order exactly, because several neighbouring parameters share a
      // type and a swap would compile but bind the wrong view.
      return new ActivitySettingsAdminRundfahrtBinding((ScrollView) rootView,
          settingsAdminRundfahrtBeschreibung, settingsAdminRundfahrtChooseKarenz,
          settingsAdminRundfahrtChoosePlakat, settingsAdminRundfahrtChoosePpp,
          settingsAdminRundfahrtChooseRegelwerk, settingsAdminRundfahrtChooseStartnummerPackage,
          settingsAdminRundfahrtChooseUrkundenPackage, settingsAdminRundfahrtDreiSeks,
          settingsAdminRundfahrtEndeBonus, settingsAdminRundfahrtMinFahrerProTeam,
          settingsAdminRundfahrtMzfzeitregelfahrer, settingsAdminRundfahrtName,
          settingsAdminRundfahrtOutFahrerUsageInOutsTeams, settingsAdminRundfahrtOutIstOut,
          settingsAdminRundfahrtOverspeedFactor, settingsAdminRundfahrtPlakat,
          settingsAdminRundfahrtPseudoPlatzInOrder, settingsAdminRundfahrtShortcutFactor,
          settingsAdminRundfahrtShowPseudoPlatz, settingsAdminRundfahrtShowStops,
          settingsAdminRundfahrtSprintEnde, settingsAdminRundfahrtStartnummern,
          settingsAdminRundfahrtStopPanneNurGes, settingsAdminRundfahrtStopPanneNurGesZF,
          settingsAdminRundfahrtZeitregelmannschaft);
    }
    // Turns the numeric id of the first missing view into its full resource name of the form
    // package:id/entry, so the message points at a layout entry instead of an opaque number.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException carrying that resource name, so callers of inflate or bind
    // see a missing view as an unchecked exception rather than a null field later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
