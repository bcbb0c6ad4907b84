/*
 * Binds the five required child views of the activity_settings_admin_mannschaft layout to final
 * fields of one object, among them two WrapListView lists from the customviews package. inflate
 * creates the view tree and hands its root to bind. bind finds each view by id in a fixed order,
 * then builds the instance or throws naming the first id it could not find. The object keeps only
 * the ScrollView root and these references.
 */
package com.example.radiusgo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.radiusgo.R;

import customviews.WrapListView;

/**
 * The constructor is private and called only from bind, so every public field is non-null on any
 * instance a caller receives.
 */
public final class ActivitySettingsAdminMannschaftBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ToggleButton settingsAdminMannschaftCaptain;

  @NonNull
  public final WrapListView settingsAdminMannschaftFahrer;

  @NonNull
  public final WrapListView settingsAdminMannschaftFreefahrer;

  @NonNull
  public final EditText settingsAdminMannschaftNameEt;

  @NonNull
  public final EditText settingsAdminMannschaftNummerEt;

  private ActivitySettingsAdminMannschaftBinding(@NonNull ScrollView rootView,
      @NonNull ToggleButton settingsAdminMannschaftCaptain,
      @NonNull WrapListView settingsAdminMannschaftFahrer,
      @NonNull WrapListView settingsAdminMannschaftFreefahrer,
      @NonNull EditText settingsAdminMannschaftNameEt,
      @NonNull EditText settingsAdminMannschaftNummerEt) {
    this.rootView = rootView;
    this.settingsAdminMannschaftCaptain = settingsAdminMannschaftCaptain;
    this.settingsAdminMannschaftFahrer = settingsAdminMannschaftFahrer;
    this.settingsAdminMannschaftFreefahrer = settingsAdminMannschaftFreefahrer;
    this.settingsAdminMannschaftNameEt = settingsAdminMannschaftNameEt;
    this.settingsAdminMannschaftNummerEt = settingsAdminMannschaftNummerEt;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingsAdminMannschaftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsAdminMannschaftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view as the layout root even when a
    // parent is given, which bind relies on for its ScrollView cast.
    View root = inflater.inflate(R.layout.activity_settings_admin_mannschaft, parent, false);
    // A true flag with a null parent fails here with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingsAdminMannschaftBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // The captain toggle is checked first, so if it and a list are both missing, the error names
      // settings_admin_mannschaft_captain.
      id = R.id.settings_admin_mannschaft_captain;
      ToggleButton settingsAdminMannschaftCaptain = ViewBindings.findChildViewById(rootView, id);
      if (settingsAdminMannschaftCaptain == null) {
        break missingId;
      }

      id = R.id.settings_admin_mannschaft_fahrer;
      // The lookup is generic, so its result is cast to WrapListView on assignment; a view with
      // this id of an unrelated type would fail here with ClassCastException.
      WrapListView settingsAdminMannschaftFahrer = ViewBindings.findChildViewById(rootView, id);
      if (settingsAdminMannschaftFahrer == null) {
        break missingId;
      }

      id = R.id.settings_admin_mannschaft_freefahrer;
      WrapListView settingsAdminMannschaftFreefahrer = ViewBindings.findChildViewById(rootView, id);
      if (settingsAdminMannschaftFreefahrer == null) {
        break missingId;
      }

      id = R.id.settings_admin_mannschaft_name_et;
      EditText settingsAdminMannschaftNameEt = ViewBindings.findChildViewById(rootView, id);
      if (settingsAdminMannschaftNameEt == null) {
        break missingId;
      }

      id = R.id.settings_admin_mannschaft_nummer_et;
      EditText settingsAdminMannschaftNummerEt = ViewBindings.findChildViewById(rootView, id);
      if (settingsAdminMannschaftNummerEt == null) {
        break missingId;
      }

      // Reached only after all five views were found.
      return new ActivitySettingsAdminMannschaftBinding((ScrollView) rootView,
          settingsAdminMannschaftCaptain, settingsAdminMannschaftFahrer,
          settingsAdminMannschaftFreefahrer, settingsAdminMannschaftNameEt,
          settingsAdminMannschaftNummerEt);
    }
    // id still holds the id of the failed lookup, which getResourceName turns into a readable name
    // for the message.
    String missingId2 = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId2));
  }
}
