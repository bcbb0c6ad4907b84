/*
 * Binds the dialog_show_point_admin layout, whose FrameLayout root holds fourteen required
 * widgets: five TextViews, three ImageViews, four Buttons, a Spinner and a KarteFahren view.
 * Creation always runs through bind, either directly on an existing tree or from the inflate
 * overloads. bind resolves the widgets one at a time in alphabetical id order and calls the
 * private constructor only when none is missing. Callers then read or wire the public final
 * fields.
 */
package com.example.radiusgo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.radiusgo.R;

import customviews.KarteFahren;

public final class DialogShowPointAdminBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView showPointAdminDistFrom;

  @NonNull
  public final ImageView showPointAdminDistFromIcon;

  @NonNull
  public final TextView showPointAdminDistTo;

  @NonNull
  public final ImageView showPointAdminDistToIcon;

  /**
   * Declared as the custom KarteFahren type, so bind's lookup of show_point_admin_etappenkarte
   * must find a view of that class or a subclass.
   */
  @NonNull
  public final KarteFahren showPointAdminEtappenkarte;

  @NonNull
  public final Spinner showPointAdminKmSpinner;

  /**
   * The four Buttons are exposed without listeners. This class attaches none, so click handling
   * belongs to the code holding the binding.
   */
  @NonNull
  public final Button showPointAdminNextKm;

  @NonNull
  public final Button showPointAdminNextWp;

  @NonNull
  public final Button showPointAdminPrevKm;

  @NonNull
  public final Button showPointAdminPrevWp;

  @NonNull
  public final TextView showPointAdminRadius;

  @NonNull
  public final TextView showPointAdminTime;

  @NonNull
  public final ImageView showPointAdminTimeIcon;

  @NonNull
  public final TextView showPointAdminWp;

  /**
   * Takes the root plus the fourteen widgets in the same alphabetical order bind resolves them.
   * Being private, it is reached only from bind.
   */
  private DialogShowPointAdminBinding(@NonNull FrameLayout rootView,
      @NonNull TextView showPointAdminDistFrom, @NonNull ImageView showPointAdminDistFromIcon,
      @NonNull TextView showPointAdminDistTo, @NonNull ImageView showPointAdminDistToIcon,
      @NonNull KarteFahren showPointAdminEtappenkarte, @NonNull Spinner showPointAdminKmSpinner,
      @NonNull Button showPointAdminNextKm, @NonNull Button showPointAdminNextWp,
      @NonNull Button showPointAdminPrevKm, @NonNull Button showPointAdminPrevWp,
      @NonNull TextView showPointAdminRadius, @NonNull TextView showPointAdminTime,
      @NonNull ImageView showPointAdminTimeIcon, @NonNull TextView showPointAdminWp) {
    this.rootView = rootView;
    this.showPointAdminDistFrom = showPointAdminDistFrom;
    this.showPointAdminDistFromIcon = showPointAdminDistFromIcon;
    this.showPointAdminDistTo = showPointAdminDistTo;
    this.showPointAdminDistToIcon = showPointAdminDistToIcon;
    this.showPointAdminEtappenkarte = showPointAdminEtappenkarte;
    this.showPointAdminKmSpinner = showPointAdminKmSpinner;
    this.showPointAdminNextKm = showPointAdminNextKm;
    this.showPointAdminNextWp = showPointAdminNextWp;
    this.showPointAdminPrevKm = showPointAdminPrevKm;
    this.showPointAdminPrevWp = showPointAdminPrevWp;
    this.showPointAdminRadius = showPointAdminRadius;
    this.showPointAdminTime = showPointAdminTime;
    this.showPointAdminTimeIcon = showPointAdminTimeIcon;
    this.showPointAdminWp = showPointAdminWp;
  }

  /**
   * Returns the FrameLayout root, typed narrower than ViewBinding's View.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflate with no parent and no attaching. The root's own layout attributes then
   * have no container to resolve against.
   */
  @NonNull
  public static DialogShowPointAdminBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogShowPointAdminBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is fixed to false so the call returns the layout root, which bind needs. The
    // parent argument only supplies layout params.
    View root = inflater.inflate(R.layout.dialog_show_point_admin, parent, false);
    // A null parent combined with attachToParent true throws at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogShowPointAdminBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step records the id before searching, so a break leaves id on the widget that was not
    // found. Example: if only show_point_admin_next_wp is missing, the first seven lookups
    // succeed, the eighth breaks, and the remaining six are never tried.
    missingId: {
      id = R.id.show_point_admin_dist_from;
      TextView showPointAdminDistFrom = ViewBindings.findChildViewById(rootView, id);
      if (showPointAdminDistFrom == null) {
        break missingId;
      }

      id = R.id.show_point_admin_dist_from_icon;
      ImageView showPointAdminDistFromIcon = ViewBindings.findChildViewById(rootView, id);
      if (showPointAdminDistFromIcon == null) {
        break missingId;
      }

      id = R.id.show_point_admin_dist_to;
      TextView showPointAdminDistTo = ViewBindings.findChildViewById(rootView, id);
      if (showPointAdminDistTo == null) {
        break missingId;
      }

      id = R.id.show_point_admin_dist_to_icon;
      ImageView showPointAdminDistToIcon = ViewBindings.findChildViewById(rootView, id);
      if (showPointAdminDistToIcon == null) {
        break missingId;
      }

      id = R.id.show_point_admin_etappenkarte;
      // findChildViewById is generic, so the KarteFahren type comes from this declaration. A view
      // with this id but of another class raises ClassCastException here rather than returning
      // null.
      KarteFahren showPointAdminEtappenkarte = ViewBindings.findChildViewById(rootView, id);
      if (showPointAdminEtappenkarte == null) {
        break missingId;
      }

      id = R.id.show_point_admin_km_spinner;
      Spinner showPointAdminKmSpinner = ViewBindings.findChildViewById(rootView, id);
      if (showPointAdminKmSpinner == null) {
        break missingId;
      }

      id = R.id.show_point_admin_next_km;
      Button showPointAdminNextKm = ViewBindings.findChildViewById(rootView, id);
      if (showPointAdminNextKm == null) {
        break missingId;
      }

      id = R.id.show_point_admin_next_wp;
      Button showPointAdminNextWp = ViewBindings.findChildViewById(rootView, id);
      if (showPointAdminNextWp == null) {
        break missingId;
      }

      id = R.id.show_point_admin_prev_km;
      Button showPointAdminPrevKm = ViewBindings.findChildViewById(rootView, id);
      if (showPointAdminPrevKm == null) {
        break missingId;
      }

      id = R.id.show_point_admin_prev_wp;
      Button showPointAdminPrevWp = ViewBindings.findChildViewById(rootView, id);
      if (showPointAdminPrevWp == null) {
        break missingId;
      }

      id = R.id.show_point_admin_radius;
      TextView showPointAdminRadius = ViewBindings.findChildViewById(rootView, id);
      if (showPointAdminRadius == null) {
        break missingId;
      }

      id = R.id.show_point_admin_time;
      TextView showPointAdminTime = ViewBindings.findChildViewById(rootView, id);
      if (showPointAdminTime == null) {
        break missingId;
      }

      id = R.id.show_point_admin_time_icon;
      ImageView showPointAdminTimeIcon = ViewBindings.findChildViewById(rootView, id);
      if (showPointAdminTimeIcon == null) {
        break missingId;
      }

      id = R.id.show_point_admin_wp;
      TextView showPointAdminWp = ViewBindings.findChildViewById(rootView, id);
      if (showPointAdminWp == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups found a view. The cast throws ClassCastException if
      // the root is not a FrameLayout.
      return new DialogShowPointAdminBinding((FrameLayout) rootView, showPointAdminDistFrom,
          showPointAdminDistFromIcon, showPointAdminDistTo, showPointAdminDistToIcon,
          showPointAdminEtappenkarte, showPointAdminKmSpinner, showPointAdminNextKm,
          showPointAdminNextWp, showPointAdminPrevKm, showPointAdminPrevWp, showPointAdminRadius,
          showPointAdminTime, showPointAdminTimeIcon, showPointAdminWp);
    }
    // Turns the recorded id into its package:type/entry resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
