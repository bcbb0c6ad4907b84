/*
 * Inflates or wraps the simple_overspeed_element layout and exposes its two text views as fields.
 * Inflation goes through bind, which checks simple_overspeed_abschnitt before
 * simple_overspeed_name. It returns a binding only when both are found, and getRoot returns the
 * LinearLayout that bind was given.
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

public final class SimpleOverspeedElementBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView simpleOverspeedAbschnitt;

  @NonNull
  public final TextView simpleOverspeedName;

  private SimpleOverspeedElementBinding(@NonNull LinearLayout rootView,
      @NonNull TextView simpleOverspeedAbschnitt, @NonNull TextView simpleOverspeedName) {
    this.rootView = rootView;
    this.simpleOverspeedAbschnitt = simpleOverspeedAbschnitt;
    this.simpleOverspeedName = simpleOverspeedName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SimpleOverspeedElementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SimpleOverspeedElementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.simple_overspeed_element, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SimpleOverspeedElementBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in this order, so when both views are missing the error names only the
      // abschnitt ID.
      id = R.id.simple_overspeed_abschnitt;
      TextView simpleOverspeedAbschnitt = ViewBindings.findChildViewById(rootView, id);
      if (simpleOverspeedAbschnitt == null) {
        break missingId;
      }

      id = R.id.simple_overspeed_name;
      TextView simpleOverspeedName = ViewBindings.findChildViewById(rootView, id);
      if (simpleOverspeedName == null) {
        break missingId;
      }

      // Once both children are found, the root is cast to LinearLayout. A root of any other view
      // type then fails with a ClassCastException instead of the missing-view message.
      return new SimpleOverspeedElementBinding((LinearLayout) rootView, simpleOverspeedAbschnitt,
          simpleOverspeedName);
    }
    // Reached only through a break, with id holding the view that was not found. getResourceName
    // turns that numeric ID into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
