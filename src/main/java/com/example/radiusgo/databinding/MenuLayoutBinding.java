/*
 * Gives typed access to the menu_layout layout, a ScrollView root that holds one WrapListView
 * under menu_layout_list. Both inflate methods end in bind. bind throws a NullPointerException
 * naming that ID if the list is missing. It fails the ScrollView cast if the root has another
 * type.
 */
package com.example.radiusgo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.radiusgo.R;

import customviews.WrapListView;

public final class MenuLayoutBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final WrapListView menuLayoutList;

  /**
   * Private, so instances come only from bind, after menu_layout_list has been found.
   */
  private MenuLayoutBinding(@NonNull ScrollView rootView, @NonNull WrapListView menuLayoutList) {
    this.rootView = rootView;
    this.menuLayoutList = menuLayoutList;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the ScrollView itself, not the parent. Attaching happens below,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.menu_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.menu_layout_list;
      // The assignment throws ClassCastException if the view under this ID is not a WrapListView.
      WrapListView menuLayoutList = ViewBindings.findChildViewById(rootView, id);
      if (menuLayoutList == null) {
        break missingId;
      }

      // Reached only when the list was found. The cast throws ClassCastException if the root is
      // not a ScrollView.
      return new MenuLayoutBinding((ScrollView) rootView, menuLayoutList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A missing list is reported as a NullPointerException that carries the full resource name of
    // menu_layout_list.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
