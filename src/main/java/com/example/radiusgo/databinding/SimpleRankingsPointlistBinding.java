/*
 * Inflates or wraps the simple_rankings_pointlist layout and exposes a switch, an icon, a nested
 * LinearLayout and six text views as final fields. Both inflate overloads pass the inflated root
 * to bind, which checks nine IDs one by one and throws on the first missing view. getRoot returns
 * the outer LinearLayout given to bind. simpleRankingPointlistAddLL is a separate child layout
 * found by ID, not the root.
 */
package com.example.radiusgo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.radiusgo.R;

public final class SimpleRankingsPointlistBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SwitchCompat simpleRankingPointlistActivated;

  /**
   * A nested LinearLayout located by ID inside the root, distinct from rootView.
   */
  @NonNull
  public final LinearLayout simpleRankingPointlistAddLL;

  @NonNull
  public final TextView simpleRankingPointlistBonmaltext;

  @NonNull
  public final TextView simpleRankingPointlistCumbm;

  @NonNull
  public final TextView simpleRankingPointlistDistmal;

  @NonNull
  public final ImageView simpleRankingPointlistIcon;

  @NonNull
  public final TextView simpleRankingPointlistName;

  @NonNull
  public final TextView simpleRankingPointlistTime;

  @NonNull
  public final TextView simpleRankingPointlistUhrzeit;

  private SimpleRankingsPointlistBinding(@NonNull LinearLayout rootView,
      @NonNull SwitchCompat simpleRankingPointlistActivated,
      @NonNull LinearLayout simpleRankingPointlistAddLL,
      @NonNull TextView simpleRankingPointlistBonmaltext,
      @NonNull TextView simpleRankingPointlistCumbm,
      @NonNull TextView simpleRankingPointlistDistmal,
      @NonNull ImageView simpleRankingPointlistIcon,
      @NonNull TextView simpleRankingPointlistName,
      @NonNull TextView simpleRankingPointlistTime,
      @NonNull TextView simpleRankingPointlistUhrzeit) {
    // Only bind calls this private constructor, after every argument was checked non-null, so the
    // fields never hold null.
    this.rootView = rootView;
    this.simpleRankingPointlistActivated = simpleRankingPointlistActivated;
    this.simpleRankingPointlistAddLL = simpleRankingPointlistAddLL;
    this.simpleRankingPointlistBonmaltext = simpleRankingPointlistBonmaltext;
    this.simpleRankingPointlistCumbm = simpleRankingPointlistCumbm;
    this.simpleRankingPointlistDistmal = simpleRankingPointlistDistmal;
    this.simpleRankingPointlistIcon = simpleRankingPointlistIcon;
    this.simpleRankingPointlistName = simpleRankingPointlistName;
    this.simpleRankingPointlistTime = simpleRankingPointlistTime;
    this.simpleRankingPointlistUhrzeit = simpleRankingPointlistUhrzeit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SimpleRankingsPointlistBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the returned view is detached and its root layout attributes get no params
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SimpleRankingsPointlistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching is done afterwards and assumes a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.simple_rankings_pointlist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SimpleRankingsPointlistBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // findChildViewById returns its result through a generic cast. If the view with this ID is
      // not a SwitchCompat, the assignment fails with a ClassCastException rather than the
      // missing-view message.
      id = R.id.simple_ranking_pointlist_activated;
      SwitchCompat simpleRankingPointlistActivated = ViewBindings.findChildViewById(rootView, id);
      if (simpleRankingPointlistActivated == null) {
        break missingId;
      }

      // Lookups continue in declaration order. With activated found and addLL missing, id is
      // simple_ranking_pointlist_addLL at the break, and the remaining seven lookups are skipped.
      id = R.id.simple_ranking_pointlist_addLL;
      LinearLayout simpleRankingPointlistAddLL = ViewBindings.findChildViewById(rootView, id);
      if (simpleRankingPointlistAddLL == null) {
        break missingId;
      }

      id = R.id.simple_ranking_pointlist_bonmaltext;
      TextView simpleRankingPointlistBonmaltext = ViewBindings.findChildViewById(rootView, id);
      if (simpleRankingPointlistBonmaltext == null) {
        break missingId;
      }

      id = R.id.simple_ranking_pointlist_cumbm;
      TextView simpleRankingPointlistCumbm = ViewBindings.findChildViewById(rootView, id);
      if (simpleRankingPointlistCumbm == null) {
        break missingId;
      }

      id = R.id.simple_ranking_pointlist_distmal;
      TextView simpleRankingPointlistDistmal = ViewBindings.findChildViewById(rootView, id);
      if (simpleRankingPointlistDistmal == null) {
        break missingId;
      }

      id = R.id.simple_ranking_pointlist_icon;
      ImageView simpleRankingPointlistIcon = ViewBindings.findChildViewById(rootView, id);
      if (simpleRankingPointlistIcon == null) {
        break missingId;
      }

      id = R.id.simple_ranking_pointlist_name;
      TextView simpleRankingPointlistName = ViewBindings.findChildViewById(rootView, id);
      if (simpleRankingPointlistName == null) {
        break missingId;
      }

      id = R.id.simple_ranking_pointlist_time;
      TextView simpleRankingPointlistTime = ViewBindings.findChildViewById(rootView, id);
      if (simpleRankingPointlistTime == null) {
        break missingId;
      }

      // This is the last lookup; if only uhrzeit is missing, all eight earlier views were found
      // and discarded before the throw.
      id = R.id.simple_ranking_pointlist_uhrzeit;
      TextView simpleRankingPointlistUhrzeit = ViewBindings.findChildViewById(rootView, id);
      if (simpleRankingPointlistUhrzeit == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded. The root cast requires the layout's top
      // element to be a LinearLayout.
      return new SimpleRankingsPointlistBinding((LinearLayout) rootView,
          simpleRankingPointlistActivated, simpleRankingPointlistAddLL,
          simpleRankingPointlistBonmaltext, simpleRankingPointlistCumbm, simpleRankingPointlistDistmal,
          simpleRankingPointlistIcon, simpleRankingPointlistName, simpleRankingPointlistTime,
          simpleRankingPointlistUhrzeit);
    }
    // The id left from the failed step becomes a full resource name, so the exception tells which
    // of the nine views the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
