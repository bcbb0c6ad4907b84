/*
 * Inflates or wraps the simple_pp_list layout, exposing its image view and text view. The inflate
 * overloads differ only in whether a parent is given. Both hand the inflated root to bind, which
 * resolves simple_pp_image and then simple_pp_text, and throws when either is absent.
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

public final class SimplePpListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView simplePpImage;

  @NonNull
  public final TextView simplePpText;

  private SimplePpListBinding(@NonNull LinearLayout rootView, @NonNull ImageView simplePpImage,
      @NonNull TextView simplePpText) {
    this.rootView = rootView;
    this.simplePpImage = simplePpImage;
    this.simplePpText = simplePpText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SimplePpListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from one and stays detached until the caller
    // adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SimplePpListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching is done by addView below, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.simple_pp_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SimplePpListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The first missing ID ends the block. For example, with no simple_pp_image, the text lookup
      // is skipped and the message names simple_pp_image.
      id = R.id.simple_pp_image;
      ImageView simplePpImage = ViewBindings.findChildViewById(rootView, id);
      if (simplePpImage == null) {
        break missingId;
      }

      id = R.id.simple_pp_text;
      TextView simplePpText = ViewBindings.findChildViewById(rootView, id);
      if (simplePpText == null) {
        break missingId;
      }

      return new SimplePpListBinding((LinearLayout) rootView, simplePpImage, simplePpText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
