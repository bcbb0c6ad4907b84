/*
 * Gives typed access to the layout_list layout, a LinearLayout root holding one ListView. Both
 * inflate methods end in bind. bind fails with a NullPointerException naming list_list if that
 * view is absent, and with a ClassCastException if the root is not a LinearLayout.
 */
package com.example.radiusgo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.radiusgo.R;

public final class LayoutListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView listList;

  /**
   * Private, so a binding exists only once bind has found list_list.
   */
  private LayoutListBinding(@NonNull LinearLayout rootView, @NonNull ListView listList) {
    this.rootView = rootView;
    this.listList = listList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return this layout's root rather than the parent. When attachToParent is
    // true, the root is then added by hand, which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With a single lookup, a break here always means list_list, so the message below names that
      // ID.
      id = R.id.list_list;
      ListView listList = ViewBindings.findChildViewById(rootView, id);
      if (listList == null) {
        break missingId;
      }

      // The cast to LinearLayout throws ClassCastException for a root of any other type.
      return new LayoutListBinding((LinearLayout) rootView, listList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
