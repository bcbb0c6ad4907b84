/*
 * Turns the dialog_wptp_zuordnung_ea layout into an object whose final fields point straight at
 * its views: a ScrollView root holding three TextViews and a ChooseWpTpView. Both inflate
 * overloads end in bind. bind looks up each required child by id and builds the object only after
 * all four are found. Otherwise it throws a NullPointerException that names the first missing id.
 */
package com.example.radiusgo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.radiusgo.R;

import customviews.ChooseWpTpView;

public final class DialogWptpZuordnungEaBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView dialogWptpZuordnungEaAbschnitttime;

  @NonNull
  public final TextView dialogWptpZuordnungEaActtime;

  @NonNull
  public final TextView dialogWptpZuordnungEaActuhrzeit;

  @NonNull
  public final ChooseWpTpView dialogWptpZuordnungEaFragment;

  /**
   * Only bind calls this, after every lookup has passed, so each field is set once and is
   * non-null.
   */
  private DialogWptpZuordnungEaBinding(@NonNull ScrollView rootView,
      @NonNull TextView dialogWptpZuordnungEaAbschnitttime,
      @NonNull TextView dialogWptpZuordnungEaActtime,
      @NonNull TextView dialogWptpZuordnungEaActuhrzeit,
      @NonNull ChooseWpTpView dialogWptpZuordnungEaFragment) {
    this.rootView = rootView;
    this.dialogWptpZuordnungEaAbschnitttime = dialogWptpZuordnungEaAbschnitttime;
    this.dialogWptpZuordnungEaActtime = dialogWptpZuordnungEaActtime;
    this.dialogWptpZuordnungEaActuhrzeit = dialogWptpZuordnungEaActuhrzeit;
    this.dialogWptpZuordnungEaFragment = dialogWptpZuordnungEaFragment;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWptpZuordnungEaBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params for the root from,
    // so the root's layout_ attributes are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWptpZuordnungEaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is passed false so that it returns the layout's own ScrollView, which bind
    // needs, rather than parent. Passing parent still gives the root layout params that match the
    // container.
    View root = inflater.inflate(R.layout.dialog_wptp_zuordnung_ea, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWptpZuordnungEaBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Lookups run in field order. If both the abschnitttime and acttime ids are absent, the
      // exception names abschnitttime, the first one checked.
      id = R.id.dialog_wptp_zuordnung_ea_abschnitttime;
      TextView dialogWptpZuordnungEaAbschnitttime = ViewBindings.findChildViewById(rootView, id);
      if (dialogWptpZuordnungEaAbschnitttime == null) {
        break missingId;
      }

      id = R.id.dialog_wptp_zuordnung_ea_acttime;
      TextView dialogWptpZuordnungEaActtime = ViewBindings.findChildViewById(rootView, id);
      if (dialogWptpZuordnungEaActtime == null) {
        break missingId;
      }

      id = R.id.dialog_wptp_zuordnung_ea_actuhrzeit;
      TextView dialogWptpZuordnungEaActuhrzeit = ViewBindings.findChildViewById(rootView, id);
      if (dialogWptpZuordnungEaActuhrzeit == null) {
        break missingId;
      }

      id = R.id.dialog_wptp_zuordnung_ea_fragment;
      ChooseWpTpView dialogWptpZuordnungEaFragment = ViewBindings.findChildViewById(rootView, id);
      if (dialogWptpZuordnungEaFragment == null) {
        break missingId;
      }

      // The root is cast only after all four lookups succeed. A root that is not a ScrollView
      // fails here with a ClassCastException, not the missing-view error.
      return new DialogWptpZuordnungEaBinding((ScrollView) rootView,
          dialogWptpZuordnungEaAbschnitttime, dialogWptpZuordnungEaActtime,
          dialogWptpZuordnungEaActuhrzeit, dialogWptpZuordnungEaFragment);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
