/*
 * Binds the views of the activity_settings_admin_fahrer layout to typed final fields, so callers
 * reach each control without their own findViewById calls. An instance comes from one of the
 * inflate methods, which inflate the layout and pass its root to bind, or from bind called
 * directly on a view already inflated from that layout. bind looks up all ten required child views
 * in a fixed order. It then either builds the binding or throws on the first view it cannot find.
 * The instance keeps the ScrollView root for getRoot and holds no other state.
 */
package com.example.radiusgo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.radiusgo.R;

/**
 * Only bind calls the private constructor, so every public field is non-null on any instance a
 * caller receives.
 */
public final class ActivitySettingsAdminFahrerBinding implements ViewBinding {
  /**
   * Root of the inflated layout, typed as ScrollView because bind casts the passed root to that
   * type.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final SwitchCompat settingsAdminFahrerAk;

  @NonNull
  public final EditText settingsAdminFahrerBezahlt;

  @NonNull
  public final Spinner settingsAdminFahrerDsq;

  @NonNull
  public final TextView settingsAdminFahrerMannschaft;

  @NonNull
  public final TextView settingsAdminFahrerNachname;

  @NonNull
  public final TextView settingsAdminFahrerNation;

  @NonNull
  public final TextView settingsAdminFahrerNickname;

  @NonNull
  public final EditText settingsAdminFahrerNummer;

  @NonNull
  public final SwitchCompat settingsAdminFahrerRennleitung;

  @NonNull
  public final TextView settingsAdminFahrerVorname;

  /**
   * Stores views that bind has already found and null-checked; it does no lookups or checks of its
   * own.
   */
  private ActivitySettingsAdminFahrerBinding(@NonNull ScrollView rootView,
      @NonNull SwitchCompat settingsAdminFahrerAk, @NonNull EditText settingsAdminFahrerBezahlt,
      @NonNull Spinner settingsAdminFahrerDsq, @NonNull TextView settingsAdminFahrerMannschaft,
      @NonNull TextView settingsAdminFahrerNachname, @NonNull TextView settingsAdminFahrerNation,
      @NonNull TextView settingsAdminFahrerNickname, @NonNull EditText settingsAdminFahrerNummer,
      @NonNull SwitchCompat settingsAdminFahrerRennleitung,
      @NonNull TextView settingsAdminFahrerVorname) {
    this.rootView = rootView;
    this.settingsAdminFahrerAk = settingsAdminFahrerAk;
    this.settingsAdminFahrerBezahlt = settingsAdminFahrerBezahlt;
    this.settingsAdminFahrerDsq = settingsAdminFahrerDsq;
    this.settingsAdminFahrerMannschaft = settingsAdminFahrerMannschaft;
    this.settingsAdminFahrerNachname = settingsAdminFahrerNachname;
    this.settingsAdminFahrerNation = settingsAdminFahrerNation;
    this.settingsAdminFahrerNickname = settingsAdminFahrerNickname;
    this.settingsAdminFahrerNummer = settingsAdminFahrerNummer;
    this.settingsAdminFahrerRennleitung = settingsAdminFahrerRennleitung;
    this.settingsAdminFahrerVorname = settingsAdminFahrerVorname;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and stays detached
   * until the caller places getRoot() somewhere.
   */
  @NonNull
  public static ActivitySettingsAdminFahrerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsAdminFahrerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params for the root.
    // Attaching is left false here and done by hand below, so bind always receives the layout's
    // own root rather than the parent.
    View root = inflater.inflate(R.layout.activity_settings_admin_fahrer, parent, false);
    // parent must be non-null whenever attachToParent is true, because it is dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Expects the root of this layout. A root of another type throws ClassCastException at the cast,
   * and a root lacking one of the ids throws NullPointerException naming that id.
   */
  @NonNull
  public static ActivitySettingsAdminFahrerBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // Lookups run in this order, so the reported id is the first missing one in the sequence.
      // For example, if both settings_admin_fahrer_ak and settings_admin_fahrer_vorname are
      // absent, only settings_admin_fahrer_ak is named.
      id = R.id.settings_admin_fahrer_ak;
      // findChildViewById returns null rather than throwing when no view with the id is found,
      // which is what the null check below relies on.
      SwitchCompat settingsAdminFahrerAk = ViewBindings.findChildViewById(rootView, id);
      if (settingsAdminFahrerAk == null) {
        break missingId;
      }

      id = R.id.settings_admin_fahrer_bezahlt;
      EditText settingsAdminFahrerBezahlt = ViewBindings.findChildViewById(rootView, id);
      if (settingsAdminFahrerBezahlt == null) {
        break missingId;
      }

      id = R.id.settings_admin_fahrer_dsq;
      Spinner settingsAdminFahrerDsq = ViewBindings.findChildViewById(rootView, id);
      if (settingsAdminFahrerDsq == null) {
        break missingId;
      }

      id = R.id.settings_admin_fahrer_mannschaft;
      TextView settingsAdminFahrerMannschaft = ViewBindings.findChildViewById(rootView, id);
      if (settingsAdminFahrerMannschaft == null) {
        break missingId;
      }

      id = R.id.settings_admin_fahrer_nachname;
      TextView settingsAdminFahrerNachname = ViewBindings.findChildViewById(rootView, id);
      if (settingsAdminFahrerNachname == null) {
        break missingId;
      }

      id = R.id.settings_admin_fahrer_nation;
      TextView settingsAdminFahrerNation = ViewBindings.findChildViewById(rootView, id);
      if (settingsAdminFahrerNation == null) {
        break missingId;
      }

      id = R.id.settings_admin_fahrer_nickname;
      TextView settingsAdminFahrerNickname = ViewBindings.findChildViewById(rootView, id);
      if (settingsAdminFahrerNickname == null) {
        break missingId;
      }

      id = R.id.settings_admin_fahrer_nummer;
      EditText settingsAdminFahrerNummer = ViewBindings.findChildViewById(rootView, id);
      if (settingsAdminFahrerNummer == null) {
        break missingId;
      }

      id = R.id.settings_admin_fahrer_rennleitung;
      SwitchCompat settingsAdminFahrerRennleitung = ViewBindings.findChildViewById(rootView, id);
      if (settingsAdminFahrerRennleitung == null) {
        break missingId;
      }

      id = R.id.settings_admin_fahrer_vorname;
      TextView settingsAdminFahrerVorname = ViewBindings.findChildViewById(rootView, id);
      if (settingsAdminFahrerVorname == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded; the cast requires the layout root to be a
      // ScrollView.
      return new ActivitySettingsAdminFahrerBinding((ScrollView) rootView, settingsAdminFahrerAk,
          settingsAdminFahrerBezahlt, settingsAdminFahrerDsq, settingsAdminFahrerMannschaft,
          settingsAdminFahrerNachname, settingsAdminFahrerNation, settingsAdminFahrerNickname,
          settingsAdminFahrerNummer, settingsAdminFahrerRennleitung, settingsAdminFahrerVorname);
    }
    // id still holds the value assigned just before the failed lookup, so the message names
    // exactly the missing view, in the package:type/name form that getResourceName returns.
    String missingId2 = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId2));
  }
}
