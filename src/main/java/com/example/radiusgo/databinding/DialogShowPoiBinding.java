/*
 * Exposes the five TextViews of the dialog_show_poi layout, whose root is a ScrollView, as final
 * fields. The inflate overloads create the tree and pass it to bind. bind looks the TextViews up
 * by id in a fixed order and builds the binding only once all five are found, so callers can fill
 * them without null checks.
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

public final class DialogShowPoiBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView showPoiBeschreibung;

  @NonNull
  public final TextView showPoiKategorie;

  @NonNull
  public final TextView showPoiKoordinate;

  @NonNull
  public final TextView showPoiLand;

  @NonNull
  public final TextView showPoiRegion;

  /**
   * Private, and every argument comes from a successful lookup in bind.
   */
  private DialogShowPoiBinding(@NonNull ScrollView rootView,
      @NonNull TextView showPoiBeschreibung, @NonNull TextView showPoiKategorie,
      @NonNull TextView showPoiKoordinate, @NonNull TextView showPoiLand,
      @NonNull TextView showPoiRegion) {
    this.rootView = rootView;
    this.showPoiBeschreibung = showPoiBeschreibung;
    this.showPoiKategorie = showPoiKategorie;
    this.showPoiKoordinate = showPoiKoordinate;
    this.showPoiLand = showPoiLand;
    this.showPoiRegion = showPoiRegion;
  }

  /**
   * Returns the ScrollView itself, typed narrower than ViewBinding's View, so callers need no
   * cast.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogShowPoiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogShowPoiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false keeps the returned view as the ScrollView root. Passing
    // true to inflate would return the parent instead, while bind expects the layout root.
    View root = inflater.inflate(R.layout.dialog_show_poi, parent, false);
    // Callers must supply a parent when attachToParent is true, since it is dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogShowPoiBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A missing TextView breaks out with id still naming it, and later lookups are skipped. So if
    // both land and region were absent, only show_poi_land would be reported.
    missingId: {
      id = R.id.show_poi_beschreibung;
      TextView showPoiBeschreibung = ViewBindings.findChildViewById(rootView, id);
      if (showPoiBeschreibung == null) {
        break missingId;
      }

      id = R.id.show_poi_kategorie;
      TextView showPoiKategorie = ViewBindings.findChildViewById(rootView, id);
      if (showPoiKategorie == null) {
        break missingId;
      }

      id = R.id.show_poi_koordinate;
      TextView showPoiKoordinate = ViewBindings.findChildViewById(rootView, id);
      if (showPoiKoordinate == null) {
        break missingId;
      }

      id = R.id.show_poi_land;
      TextView showPoiLand = ViewBindings.findChildViewById(rootView, id);
      if (showPoiLand == null) {
        break missingId;
      }

      id = R.id.show_poi_region;
      TextView showPoiRegion = ViewBindings.findChildViewById(rootView, id);
      if (showPoiRegion == null) {
        break missingId;
      }

      // Reached only after all five checks pass. The cast throws ClassCastException if the
      // inflated root is not a ScrollView.
      return new DialogShowPoiBinding((ScrollView) rootView, showPoiBeschreibung, showPoiKategorie,
          showPoiKoordinate, showPoiLand, showPoiRegion);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
