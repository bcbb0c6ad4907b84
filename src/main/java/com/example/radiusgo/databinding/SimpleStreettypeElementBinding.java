/*
 * Binds the three child views of the simple_streettype_element layout (two text views and an image
 * view under a LinearLayout root) to public fields. Callers either inflate the layout, optionally
 * attaching it to a parent, or pass an already inflated root to bind. Both paths end in bind,
 * which looks up each child by ID and throws if any is absent, so a constructed binding holds all
 * three views.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.radiusgo.R;

public final class SimpleStreettypeElementBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView simpleStreettypeAbschnitt;

  @NonNull
  public final ImageView simpleStreettypeImage;

  @NonNull
  public final TextView simpleStreettypeName;

  private SimpleStreettypeElementBinding(@NonNull LinearLayout rootView,
      @NonNull TextView simpleStreettypeAbschnitt, @NonNull ImageView simpleStreettypeImage,
      @NonNull TextView simpleStreettypeName) {
    this.rootView = rootView;
    this.simpleStreettypeAbschnitt = simpleStreettypeAbschnitt;
    this.simpleStreettypeImage = simpleStreettypeImage;
    this.simpleStreettypeName = simpleStreettypeName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SimpleStreettypeElementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SimpleStreettypeElementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and adds the view afterwards, so bind receives the inflated root
    // itself rather than the parent that an attaching inflate would return. parent must be
    // non-null when attachToParent is true, or addView fails.
    View root = inflater.inflate(R.layout.simple_streettype_element, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SimpleStreettypeElementBinding bind(@NonNull View rootView) {
    // id always holds the ID currently being looked up, so after a break it names the first
    // missing view; lookups stop at the first null.
    int id;
    missingId: {
      id = R.id.simple_streettype_abschnitt;
      TextView simpleStreettypeAbschnitt = ViewBindings.findChildViewById(rootView, id);
      if (simpleStreettypeAbschnitt == null) {
        break missingId;
      }

      id = R.id.simple_streettype_image;
      ImageView simpleStreettypeImage = ViewBindings.findChildViewById(rootView, id);
      if (simpleStreettypeImage == null) {
        break missingId;
      }

      id = R.id.simple_streettype_name;
      TextView simpleStreettypeName = ViewBindings.findChildViewById(rootView, id);
      if (simpleStreettypeName == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a root of any other view type throws
      // ClassCastException here.
      return new SimpleStreettypeElementBinding((LinearLayout) rootView, simpleStreettypeAbschnitt,
          simpleStreettypeImage, simpleStreettypeName);
    }
    // Reached only through a break; the resource name of the missing ID becomes the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
