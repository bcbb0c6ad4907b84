/*
 * Inflates or wraps the simple_ppergebnis_list layout and exposes five text views plus a
 * LinearLayout field. bind looks up the text views by ID in a fixed order, stops at the first
 * missing one, and builds the binding only when all are found. The simplePpergebnisLl field is not
 * looked up: it is the root view itself, so it and getRoot return the same object.
 */
package com.example.radiusgo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.radiusgo.R;

public final class SimplePpergebnisListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView simplePpergebnisBonpun;

  /**
   * Same object as rootView, assigned in bind by casting the root, so changes made through either
   * reference affect one view.
   */
  @NonNull
  public final LinearLayout simplePpergebnisLl;

  @NonNull
  public final TextView simplePpergebnisName;

  @NonNull
  public final TextView simplePpergebnisPlatz;

  @NonNull
  public final TextView simplePpergebnisUhrzeit;

  @NonNull
  public final TextView simplePpergebnisZeit;

  private SimplePpergebnisListBinding(@NonNull LinearLayout rootView,
      @NonNull TextView simplePpergebnisBonpun, @NonNull LinearLayout simplePpergebnisLl,
      @NonNull TextView simplePpergebnisName, @NonNull TextView simplePpergebnisPlatz,
      @NonNull TextView simplePpergebnisUhrzeit, @NonNull TextView simplePpergebnisZeit) {
    this.rootView = rootView;
    this.simplePpergebnisBonpun = simplePpergebnisBonpun;
    this.simplePpergebnisLl = simplePpergebnisLl;
    this.simplePpergebnisName = simplePpergebnisName;
    this.simplePpergebnisPlatz = simplePpergebnisPlatz;
    this.simplePpergebnisUhrzeit = simplePpergebnisUhrzeit;
    this.simplePpergebnisZeit = simplePpergebnisZeit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SimplePpergebnisListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SimplePpergebnisListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching is separate and requires a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.simple_ppergebnis_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SimplePpergebnisListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The order is bonpun, name, platz, uhrzeit, zeit. With bonpun and name present but platz
      // missing, id is simple_ppergebnis_platz when the block is left, and the message names it.
      id = R.id.simple_ppergebnis_bonpun;
      TextView simplePpergebnisBonpun = ViewBindings.findChildViewById(rootView, id);
      if (simplePpergebnisBonpun == null) {
        break missingId;
      }

      // No lookup is made for this field, so it can never trigger the missing-view error. A root
      // that is not a LinearLayout throws a ClassCastException here, before the name lookup runs.
      LinearLayout simplePpergebnisLl = (LinearLayout) rootView;

      id = R.id.simple_ppergebnis_name;
      TextView simplePpergebnisName = ViewBindings.findChildViewById(rootView, id);
      if (simplePpergebnisName == null) {
        break missingId;
      }

      id = R.id.simple_ppergebnis_platz;
      TextView simplePpergebnisPlatz = ViewBindings.findChildViewById(rootView, id);
      if (simplePpergebnisPlatz == null) {
        break missingId;
      }

      id = R.id.simple_ppergebnis_uhrzeit;
      TextView simplePpergebnisUhrzeit = ViewBindings.findChildViewById(rootView, id);
      if (simplePpergebnisUhrzeit == null) {
        break missingId;
      }

      id = R.id.simple_ppergebnis_zeit;
      TextView simplePpergebnisZeit = ViewBindings.findChildViewById(rootView, id);
      if (simplePpergebnisZeit == null) {
        break missingId;
      }

      return new SimplePpergebnisListBinding((LinearLayout) rootView, simplePpergebnisBonpun,
          simplePpergebnisLl, simplePpergebnisName, simplePpergebnisPlatz, simplePpergebnisUhrzeit,
          simplePpergebnisZeit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
