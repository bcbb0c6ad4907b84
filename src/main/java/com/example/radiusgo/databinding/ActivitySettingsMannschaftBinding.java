/*
 * Binds the activity_settings_mannschaft layout: nine child views, among them a WrapListView and a
 * Spinner, plus the ScrollView root. The inflate overloads create the layout and pass its root to
 * bind. bind finds each id in turn and either constructs the binding or throws with the name of
 * the first id it could not find.
 */
package com.example.radiusgo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.radiusgo.R;

import customviews.WrapListView;

/** Binding für die Mannschafts-Ansicht. */
public final class ActivitySettingsMannschaftBinding implements ViewBinding {
  /**
   * The bound root itself, returned unchanged by getRoot.
   */
  @NonNull private final ScrollView rootView;

  @NonNull public final TextView settingsMannschaftBerg;

  @NonNull public final TextView settingsMannschaftCaptain;

  /**
   * A custom WrapListView; its id must point to that class, or bind throws ClassCastException on
   * assignment.
   */
  @NonNull public final WrapListView settingsMannschaftList;

  @NonNull public final TextView settingsMannschaftNummer;

  @NonNull public final TextView settingsMannschaftPlatz;

  @NonNull public final TextView settingsMannschaftSiege;

  @NonNull public final TextView settingsMannschaftSprint;

  /**
   * The Spinner under settings_mannschaft_teams, checked for its type by the cast in bind.
   */
  @NonNull public final Spinner settingsMannschaftTeams;

  @NonNull public final TextView settingsMannschaftZeit;

  /**
   * Reached only from bind, after all nine views were found.
   */
  private ActivitySettingsMannschaftBinding(@NonNull ScrollView rootView,
      @NonNull TextView settingsMannschaftBerg, @NonNull TextView settingsMannschaftCaptain,
      @NonNull WrapListView settingsMannschaftList, @NonNull TextView settingsMannschaftNummer,
      @NonNull TextView settingsMannschaftPlatz, @NonNull TextView settingsMannschaftSiege,
      @NonNull TextView settingsMannschaftSprint, @NonNull Spinner settingsMannschaftTeams,
      @NonNull TextView settingsMannschaftZeit) {
    this.rootView = rootView;
    this.settingsMannschaftBerg = settingsMannschaftBerg;
    this.settingsMannschaftCaptain = settingsMannschaftCaptain;
    this.settingsMannschaftList = settingsMannschaftList;
    this.settingsMannschaftNummer = settingsMannschaftNummer;
    this.settingsMannschaftPlatz = settingsMannschaftPlatz;
    this.settingsMannschaftSiege = settingsMannschaftSiege;
    this.settingsMannschaftSprint = settingsMannschaftSprint;
    this.settingsMannschaftTeams = settingsMannschaftTeams;
    this.settingsMannschaftZeit = settingsMannschaftZeit;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingsMannschaftBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the root's layout_ attributes go unused.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsMannschaftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the returned view is the layout root that bind expects, not
    // parent.
    View root = inflater.inflate(R.layout.activity_settings_mannschaft, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Any ScrollView containing these nine ids can be bound, whether inflated here or not.
   */
  @NonNull
  public static ActivitySettingsMannschaftBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id kept for the error message.
    int id;
    // A miss at any step skips the return and falls through to the throw, with id still set to
    // that step's id.
    missingId: {
      id = R.id.settings_mannschaft_berg;
      TextView settingsMannschaftBerg = ViewBindings.findChildViewById(rootView, id);
      if (settingsMannschaftBerg == null) {
        break missingId;
      }

      id = R.id.settings_mannschaft_captain;
      TextView settingsMannschaftCaptain = ViewBindings.findChildViewById(rootView, id);
      if (settingsMannschaftCaptain == null) {
        break missingId;
      }

      id = R.id.settings_mannschaft_list;
      WrapListView settingsMannschaftList = ViewBindings.findChildViewById(rootView, id);
      if (settingsMannschaftList == null) {
        break missingId;
      }

      id = R.id.settings_mannschaft_nummer;
      TextView settingsMannschaftNummer = ViewBindings.findChildViewById(rootView, id);
      if (settingsMannschaftNummer == null) {
        break missingId;
      }

      id = R.id.settings_mannschaft_platz;
      TextView settingsMannschaftPlatz = ViewBindings.findChildViewById(rootView, id);
      if (settingsMannschaftPlatz == null) {
        break missingId;
      }

      id = R.id.settings_mannschaft_siege;
      TextView settingsMannschaftSiege = ViewBindings.findChildViewById(rootView, id);
      if (settingsMannschaftSiege == null) {
        break missingId;
      }

      id = R.id.settings_mannschaft_sprint;
      TextView settingsMannschaftSprint = ViewBindings.findChildViewById(rootView, id);
      if (settingsMannschaftSprint == null) {
        break missingId;
      }

      id = R.id.settings_mannschaft_teams;
      Spinner settingsMannschaftTeams = ViewBindings.findChildViewById(rootView, id);
      if (settingsMannschaftTeams == null) {
        break missingId;
      }

      // If this is the only missing id, the eight lookups before it succeed, and the error names
      // settings_mannschaft_zeit.
      id = R.id.settings_mannschaft_zeit;
      TextView settingsMannschaftZeit = ViewBindings.findChildViewById(rootView, id);
      if (settingsMannschaftZeit == null) {
        break missingId;
      }

      // Casting to ScrollView last means a root of the wrong type fails only when all nine ids are
      // present.
      return new ActivitySettingsMannschaftBinding((ScrollView) rootView, settingsMannschaftBerg,
          settingsMannschaftCaptain, settingsMannschaftList, settingsMannschaftNummer,
          settingsMannschaftPlatz, settingsMannschaftSiege, settingsMannschaftSprint,
          settingsMannschaftTeams, settingsMannschaftZeit);
    }
    // Produces a name like com.example.radiusgo:id/settings_mannschaft_zeit from the stored int
    // id.
    String missingId = rootView.getResources().getResourceName(id);
    // The binding is never returned with a null field; a missing view always ends here.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
