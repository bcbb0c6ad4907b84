/*
 * Inflates or wraps the simple_startlist layout and exposes five text views and a LinearLayout
 * field. bind resolves diffs, mannschaft, name, nr and time by ID in that order, throwing on the
 * first one missing. The simpleStartlistLayout field is not looked up but is the root itself, so
 * it and getRoot return the same view.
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

public final class SimpleStartlistBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView simpleStartlistDiffs;

  /**
   * Aliases rootView rather than a child, so layout changes through this field act on the root
   * view.
   */
  @NonNull
  public final LinearLayout simpleStartlistLayout;

  @NonNull
  public final TextView simpleStartlistMannschaft;

  @NonNull
  public final TextView simpleStartlistName;

  @NonNull
  public final TextView simpleStartlistNr;

  @NonNull
  public final TextView simpleStartlistTime;

  private SimpleStartlistBinding(@NonNull LinearLayout rootView,
      @NonNull TextView simpleStartlistDiffs, @NonNull LinearLayout simpleStartlistLayout,
      @NonNull TextView simpleStartlistMannschaft, @NonNull TextView simpleStartlistName,
      @NonNull TextView simpleStartlistNr, @NonNull TextView simpleStartlistTime) {
    this.rootView = rootView;
    this.simpleStartlistDiffs = simpleStartlistDiffs;
    this.simpleStartlistLayout = simpleStartlistLayout;
    this.simpleStartlistMannschaft = simpleStartlistMannschaft;
    this.simpleStartlistName = simpleStartlistName;
    this.simpleStartlistNr = simpleStartlistNr;
    this.simpleStartlistTime = simpleStartlistTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SimpleStartlistBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SimpleStartlistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching is separate and needs a non-null parent.
    View root = inflater.inflate(R.layout.simple_startlist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SimpleStartlistBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Since id is reassigned before every lookup, a break leaves it on the missing view. For
      // example, with diffs and mannschaft present but name absent, the message names
      // simple_startlist_name, and nr and time are never looked up.
      id = R.id.simple_startlist_diffs;
      TextView simpleStartlistDiffs = ViewBindings.findChildViewById(rootView, id);
      if (simpleStartlistDiffs == null) {
        break missingId;
      }

      // This is a cast of the root, not a lookup. It comes after the diffs check, so a missing
      // diffs view is reported before a non-LinearLayout root would raise a ClassCastException.
      LinearLayout simpleStartlistLayout = (LinearLayout) rootView;

      id = R.id.simple_startlist_mannschaft;
      TextView simpleStartlistMannschaft = ViewBindings.findChildViewById(rootView, id);
      if (simpleStartlistMannschaft == null) {
        break missingId;
      }

      id = R.id.simple_startlist_name;
      TextView simpleStartlistName = ViewBindings.findChildViewById(rootView, id);
      if (simpleStartlistName == null) {
        break missingId;
      }

      id = R.id.simple_startlist_nr;
      TextView simpleStartlistNr = ViewBindings.findChildViewById(rootView, id);
      if (simpleStartlistNr == null) {
        break missingId;
      }

      id = R.id.simple_startlist_time;
      TextView simpleStartlistTime = ViewBindings.findChildViewById(rootView, id);
      if (simpleStartlistTime == null) {
        break missingId;
      }

      return new SimpleStartlistBinding((LinearLayout) rootView, simpleStartlistDiffs,
          simpleStartlistLayout, simpleStartlistMannschaft, simpleStartlistName, simpleStartlistNr,
          simpleStartlistTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
