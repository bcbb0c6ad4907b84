/*
 * Gives typed access to the layout_list_admin layout: a LinearLayout root with two buttons and a
 * ListView. Both inflate methods end in bind. bind finds list_admin_del, list_admin_list and
 * list_admin_neu in that order, then casts the root to LinearLayout. It throws a
 * NullPointerException naming the first of them that is missing.
 */
package com.example.radiusgo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.radiusgo.R;

public final class LayoutListAdminBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button listAdminDel;

  @NonNull
  public final ListView listAdminList;

  @NonNull
  public final Button listAdminNeu;

  /**
   * Private, so instances come only from bind, after all three views are found.
   */
  private LayoutListAdminBinding(@NonNull LinearLayout rootView, @NonNull Button listAdminDel,
      @NonNull ListView listAdminList, @NonNull Button listAdminNeu) {
    this.rootView = rootView;
    this.listAdminDel = listAdminDel;
    this.listAdminList = listAdminList;
    this.listAdminNeu = listAdminNeu;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutListAdminBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutListAdminBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the layout root rather than the parent. Attaching is done below,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_list_admin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutListAdminBinding bind(@NonNull View rootView) {
    // The first view that is not found breaks out to the error below.
    int id;
    missingId: {
      // If list_admin_del is absent, the error names it even when the other two views are also
      // missing, because the lookups run in this order.
      id = R.id.list_admin_del;
      Button listAdminDel = ViewBindings.findChildViewById(rootView, id);
      if (listAdminDel == null) {
        break missingId;
      }

      id = R.id.list_admin_list;
      ListView listAdminList = ViewBindings.findChildViewById(rootView, id);
      if (listAdminList == null) {
        break missingId;
      }

      id = R.id.list_admin_neu;
      Button listAdminNeu = ViewBindings.findChildViewById(rootView, id);
      if (listAdminNeu == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new LayoutListAdminBinding((LinearLayout) rootView, listAdminDel, listAdminList,
          listAdminNeu);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
