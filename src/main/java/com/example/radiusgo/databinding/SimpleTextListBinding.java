/*
 * Binds the single TextView of the simple_text_list layout, held under a LinearLayout root. Both
 * inflate overloads inflate without attaching, add the root to the parent only when asked, and
 * hand it to bind. bind looks up the text view and throws NullPointerException naming the resource
 * when it is absent.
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

public final class SimpleTextListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView simpleTextText;

  private SimpleTextListBinding(@NonNull LinearLayout rootView, @NonNull TextView simpleTextText) {
    this.rootView = rootView;
    this.simpleTextText = simpleTextText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SimpleTextListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SimpleTextListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is still passed so the root's layout parameters are generated from it, while
    // attaching is done by hand below; attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.simple_text_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SimpleTextListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.simple_text_text;
      TextView simpleTextText = ViewBindings.findChildViewById(rootView, id);
      if (simpleTextText == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException at this cast.
      return new SimpleTextListBinding((LinearLayout) rootView, simpleTextText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
