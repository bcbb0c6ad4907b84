/*
 * Builds an object that holds typed references to the views of the activity_settings_etappe
 * layout, so callers need no findViewById calls of their own. Either inflate overload creates the
 * layout and hands its root to bind, and bind can also be called directly on a view that already
 * exists. bind looks up 17 child ids in a fixed order, then either builds the object from all of
 * them or throws at the first one that is absent. All fields are final and are set once in the
 * private constructor, so a binding never changes after bind returns.
 */
package com.example.radiusgo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.radiusgo.R;

import customviews.ChooseWpTpView;
import customviews.StartStreckeButton;
import customviews.WrapListView;

/** Binding für die Etappen-Ansicht. */
public final class ActivitySettingsEtappeBinding implements ViewBinding {
  /**
   * The view that bind received, narrowed to ScrollView; getRoot hands back this exact object.
   */
  @NonNull private final ScrollView rootView;

  @NonNull public final TextView settingsEtappeBeschreibung;

  @NonNull public final TextView settingsEtappeEndort;

  @NonNull public final Button settingsEtappeExport;

  /**
   * Typed as the custom StartStreckeButton, so the view under settings_etappe_fahren must be of
   * that class, or the assignment in bind throws ClassCastException.
   */
  @NonNull public final StartStreckeButton settingsEtappeFahren;

  @NonNull public final ChooseWpTpView settingsEtappeFragment;

  @NonNull public final TextView settingsEtappeKategorie;

  @NonNull public final TextView settingsEtappeLastWP;

  /**
   * One of three WrapListView fields, each found under its own id, so the three are distinct
   * views.
   */
  @NonNull public final WrapListView settingsEtappeList;

  @NonNull public final TextView settingsEtappeMyStarttime;

  @NonNull public final TextView settingsEtappeNach;

  @NonNull public final TextView settingsEtappeName;

  @NonNull public final TextView settingsEtappeNeutralstatus;

  @NonNull public final WrapListView settingsEtappeOverspeedList;

  @NonNull public final TextView settingsEtappeStartort;

  @NonNull public final TextView settingsEtappeStartzeit;

  @NonNull public final WrapListView settingsEtappeStreettypeList;

  @NonNull public final TextView settingsEtappeVon;

  private ActivitySettingsEtappeBinding(@NonNull ScrollView rootView,
      @NonNull TextView settingsEtappeBeschreibung, @NonNull TextView settingsEtappeEndort,
      @NonNull Button settingsEtappeExport, @NonNull StartStreckeButton settingsEtappeFahren,
      @NonNull ChooseWpTpView settingsEtappeFragment, @NonNull TextView settingsEtappeKategorie,
      @NonNull TextView settingsEtappeLastWP, @NonNull WrapListView settingsEtappeList,
      @NonNull TextView settingsEtappeMyStarttime, @NonNull TextView settingsEtappeNach,
      @NonNull TextView settingsEtappeName, @NonNull TextView settingsEtappeNeutralstatus,
      @NonNull WrapListView settingsEtappeOverspeedList,
      @NonNull TextView settingsEtappeStartort, @NonNull TextView settingsEtappeStartzeit,
      @NonNull WrapListView settingsEtappeStreettypeList, @NonNull TextView settingsEtappeVon) {
    this.rootView = rootView;
    this.settingsEtappeBeschreibung = settingsEtappeBeschreibung;
    this.settingsEtappeEndort = settingsEtappeEndort;
    this.settingsEtappeExport = settingsEtappeExport;
    this.settingsEtappeFahren = settingsEtappeFahren;
    this.settingsEtappeFragment = settingsEtappeFragment;
    this.settingsEtappeKategorie = settingsEtappeKategorie;
    this.settingsEtappeLastWP = settingsEtappeLastWP;
    this.settingsEtappeList = settingsEtappeList;
    this.settingsEtappeMyStarttime = settingsEtappeMyStarttime;
    this.settingsEtappeNach = settingsEtappeNach;
    this.settingsEtappeName = settingsEtappeName;
    this.settingsEtappeNeutralstatus = settingsEtappeNeutralstatus;
    this.settingsEtappeOverspeedList = settingsEtappeOverspeedList;
    this.settingsEtappeStartort = settingsEtappeStartort;
    this.settingsEtappeStartzeit = settingsEtappeStartzeit;
    this.settingsEtappeStreettypeList = settingsEtappeStreettypeList;
    this.settingsEtappeVon = settingsEtappeVon;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    // Declared as ScrollView rather than View, so callers get the concrete root type without a
    // cast.
    return rootView;
  }

  @NonNull
  public static ActivitySettingsEtappeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater cannot build layout params for the root, so the root's layout_
    // attributes are dropped, and the root is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsEtappeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false: parent is still used to build layout params, while
    // the call returns the layout's own root rather than parent, which is the view bind must start
    // from.
    View root = inflater.inflate(R.layout.activity_settings_etappe, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, so parent must be non-null in that case.
      parent.addView(root);
    }
    // Runs after attaching, so if an id is missing, root is already inside parent when the
    // exception is thrown.
    return bind(root);
  }

  @NonNull
  public static ActivitySettingsEtappeBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id kept for the error message.
    int id;
    // The return inside this block means the throw below it is reached only through a break.
    missingId: {
      // Lookups stop at the first miss: if both settings_etappe_endort and settings_etappe_von are
      // absent, the break at endort fires first, and only endort is named.
      id = R.id.settings_etappe_beschreibung;
      TextView settingsEtappeBeschreibung = ViewBindings.findChildViewById(rootView, id);
      if (settingsEtappeBeschreibung == null) {
        break missingId;
      }

      id = R.id.settings_etappe_endort;
      TextView settingsEtappeEndort = ViewBindings.findChildViewById(rootView, id);
      if (settingsEtappeEndort == null) {
        break missingId;
      }

      id = R.id.settings_etappe_export;
      Button settingsEtappeExport = ViewBindings.findChildViewById(rootView, id);
      if (settingsEtappeExport == null) {
        break missingId;
      }

      id = R.id.settings_etappe_fahren;
      StartStreckeButton settingsEtappeFahren = ViewBindings.findChildViewById(rootView, id);
      if (settingsEtappeFahren == null) {
        break missingId;
      }

      id = R.id.settings_etappe_fragment;
      ChooseWpTpView settingsEtappeFragment = ViewBindings.findChildViewById(rootView, id);
      if (settingsEtappeFragment == null) {
        break missingId;
      }

      id = R.id.settings_etappe_kategorie;
      TextView settingsEtappeKategorie = ViewBindings.findChildViewById(rootView, id);
      if (settingsEtappeKategorie == null) {
        break missingId;
      }

      id = R.id.settings_etappe_lastWP;
      TextView settingsEtappeLastWP = ViewBindings.findChildViewById(rootView, id);
      if (settingsEtappeLastWP == null) {
        break missingId;
      }

      id = R.id.settings_etappe_list;
      WrapListView settingsEtappeList = ViewBindings.findChildViewById(rootView, id);
      if (settingsEtappeList == null) {
        break missingId;
      }

      id = R.id.settings_etappe_my_starttime;
      TextView settingsEtappeMyStarttime = ViewBindings.findChildViewById(rootView, id);
      if (settingsEtappeMyStarttime == null) {
        break missingId;
      }

      id = R.id.settings_etappe_nach;
      TextView settingsEtappeNach = ViewBindings.findChildViewById(rootView, id);
      if (settingsEtappeNach == null) {
        break missingId;
      }

      id = R.id.settings_etappe_name;
      TextView settingsEtappeName = ViewBindings.findChildViewById(rootView, id);
      if (settingsEtappeName == null) {
        break missingId;
      }

      id = R.id.settings_etappe_neutralstatus;
      TextView settingsEtappeNeutralstatus = ViewBindings.findChildViewById(rootView, id);
      if (settingsEtappeNeutralstatus == null) {
        break missingId;
      }

      id = R.id.settings_etappe_overspeed_list;
      WrapListView settingsEtappeOverspeedList = ViewBindings.findChildViewById(rootView, id);
      if (settingsEtappeOverspeedList == null) {
        break missingId;
      }

      id = R.id.settings_etappe_startort;
      TextView settingsEtappeStartort = ViewBindings.findChildViewById(rootView, id);
      if (settingsEtappeStartort == null) {
        break missingId;
      }

      id = R.id.settings_etappe_startzeit;
      TextView settingsEtappeStartzeit = ViewBindings.findChildViewById(rootView, id);
      if (settingsEtappeStartzeit == null) {
        break missingId;
      }

      id = R.id.settings_etappe_streettype_list;
      WrapListView settingsEtappeStreettypeList = ViewBindings.findChildViewById(rootView, id);
      if (settingsEtappeStreettypeList == null) {
        break missingId;
      }

      id = R.id.settings_etappe_von;
      TextView settingsEtappeVon = ViewBindings.findChildViewById(rootView, id);
      if (settingsEtappeVon == null) {
        break missingId;
      }

      // The ScrollView cast comes after all lookups, so a root of another type that has every id
      // fails here with ClassCastException rather than with the missing-view error.
      return new ActivitySettingsEtappeBinding((ScrollView) rootView, settingsEtappeBeschreibung,
          settingsEtappeEndort, settingsEtappeExport, settingsEtappeFahren, settingsEtappeFragment,
          settingsEtappeKategorie, settingsEtappeLastWP, settingsEtappeList,
          settingsEtappeMyStarttime, settingsEtappeNach, settingsEtappeName,
          settingsEtappeNeutralstatus, settingsEtappeOverspeedList, settingsEtappeStartort,
          settingsEtappeStartzeit, settingsEtappeStreettypeList, settingsEtappeVon);
    }
    // Turns the numeric id kept from the failed step into a name of the form package:type/entry,
    // for example com.example.radiusgo:id/settings_etappe_von. The String may share the label's
    // name because Java keeps labels in their own namespace.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps bind's @NonNull promise, and a layout that lacks
    // one of these ids fails at bind time rather than at the first use of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
