/*
 * Inflates or wraps the simple_menu_element layout and exposes its image view and text view as
 * final fields. Both inflate overloads funnel into bind, which looks the two children up by ID in
 * a fixed order and either builds the binding or throws. Only bind calls the private constructor,
 * so a binding always holds non-null views.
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

public final class SimpleMenuElementBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView simpleMenuImage;

  @NonNull
  public final TextView simpleMenuText;

  private SimpleMenuElementBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView simpleMenuImage, @NonNull TextView simpleMenuText) {
    this.rootView = rootView;
    this.simpleMenuImage = simpleMenuImage;
    this.simpleMenuText = simpleMenuText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SimpleMenuElementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SimpleMenuElementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching happens below and requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.simple_menu_element, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SimpleMenuElementBinding bind(@NonNull View rootView) {
    int id;
    // The id variable keeps the ID last tried, so breaking out of this block reports the first
    // missing view. For example, if the image is found but the text is not, id is simple_menu_text
    // when the message is built.
    missingId: {
      id = R.id.simple_menu_image;
      ImageView simpleMenuImage = ViewBindings.findChildViewById(rootView, id);
      if (simpleMenuImage == null) {
        break missingId;
      }

      id = R.id.simple_menu_text;
      TextView simpleMenuText = ViewBindings.findChildViewById(rootView, id);
      if (simpleMenuText == null) {
        break missingId;
      }

      return new SimpleMenuElementBinding((LinearLayout) rootView, simpleMenuImage, simpleMenuText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
