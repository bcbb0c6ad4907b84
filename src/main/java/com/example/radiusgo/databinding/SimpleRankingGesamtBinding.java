/*
 * Inflates or wraps the simple_ranking_gesamt layout and holds its three text views as final
 * public fields. Every inflate path ends in bind, which resolves fahrer, platz and zeitpunkte in
 * that order. The first ID not found aborts with a NullPointerException naming that resource, so
 * no partial binding is returned.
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

public final class SimpleRankingGesamtBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView simpleRankingGesamtFahrer;

  @NonNull
  public final TextView simpleRankingGesamtPlatz;

  @NonNull
  public final TextView simpleRankingGesamtZeitpunkte;

  private SimpleRankingGesamtBinding(@NonNull LinearLayout rootView,
      @NonNull TextView simpleRankingGesamtFahrer, @NonNull TextView simpleRankingGesamtPlatz,
      @NonNull TextView simpleRankingGesamtZeitpunkte) {
    this.rootView = rootView;
    this.simpleRankingGesamtFahrer = simpleRankingGesamtFahrer;
    this.simpleRankingGesamtPlatz = simpleRankingGesamtPlatz;
    this.simpleRankingGesamtZeitpunkte = simpleRankingGesamtZeitpunkte;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SimpleRankingGesamtBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, no container supplies layout params for the root's layout attributes, and
    // the view is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SimpleRankingGesamtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is kept out of the inflater call so that bind always receives the inflated root
    // itself; with attachToRoot true the inflater would return the parent instead.
    View root = inflater.inflate(R.layout.simple_ranking_gesamt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SimpleRankingGesamtBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id still set to that view's ID. For example, if only
    // zeitpunkte is missing, the two earlier views are found and the message names
    // simple_ranking_gesamt_zeitpunkte.
    missingId: {
      id = R.id.simple_ranking_gesamt_fahrer;
      TextView simpleRankingGesamtFahrer = ViewBindings.findChildViewById(rootView, id);
      if (simpleRankingGesamtFahrer == null) {
        break missingId;
      }

      id = R.id.simple_ranking_gesamt_platz;
      TextView simpleRankingGesamtPlatz = ViewBindings.findChildViewById(rootView, id);
      if (simpleRankingGesamtPlatz == null) {
        break missingId;
      }

      id = R.id.simple_ranking_gesamt_zeitpunkte;
      TextView simpleRankingGesamtZeitpunkte = ViewBindings.findChildViewById(rootView, id);
      if (simpleRankingGesamtZeitpunkte == null) {
        break missingId;
      }

      return new SimpleRankingGesamtBinding((LinearLayout) rootView, simpleRankingGesamtFahrer,
          simpleRankingGesamtPlatz, simpleRankingGesamtZeitpunkte);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
