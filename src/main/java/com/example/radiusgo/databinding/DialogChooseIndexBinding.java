/*
 * Wraps the view tree of layout dialog_choose_index: a ScrollView root holding two Buttons and a
 * ChooseWpTpView, exposed as final fields. inflate builds the tree and passes it to bind, which
 * resolves the three child IDs in order and throws for the first one absent.
 */
package com.example.radiusgo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.radiusgo.R;

import customviews.ChooseWpTpView;

public final class DialogChooseIndexBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button dialogChooseIndexCancel;

  @NonNull
  public final ChooseWpTpView dialogChooseIndexFragment;

  /**
   * Like the other fields, this is non-null in any instance, because bind returns only after the
   * view was found.
   */
  @NonNull
  public final Button dialogChooseIndexPoint;

  private DialogChooseIndexBinding(@NonNull ScrollView rootView,
      @NonNull Button dialogChooseIndexCancel, @NonNull ChooseWpTpView dialogChooseIndexFragment,
      @NonNull Button dialogChooseIndexPoint) {
    this.rootView = rootView;
    this.dialogChooseIndexCancel = dialogChooseIndexCancel;
    this.dialogChooseIndexFragment = dialogChooseIndexFragment;
    this.dialogChooseIndexPoint = dialogChooseIndexPoint;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChooseIndexBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChooseIndexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. Attaching is left to the addView below, so that
    // the inflated root, not parent, reaches bind.
    View root = inflater.inflate(R.layout.dialog_choose_index, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChooseIndexBinding bind(@NonNull View rootView) {
    int id;
    // Example: with dialog_choose_index_cancel and dialog_choose_index_fragment present but
    // dialog_choose_index_point absent, the third check breaks out of this block. id still equals
    // R.id.dialog_choose_index_point, and the exception message ends with
    // id/dialog_choose_index_point.
    missingId: {
      id = R.id.dialog_choose_index_cancel;
      Button dialogChooseIndexCancel = ViewBindings.findChildViewById(rootView, id);
      if (dialogChooseIndexCancel == null) {
        break missingId;
      }

      id = R.id.dialog_choose_index_fragment;
      ChooseWpTpView dialogChooseIndexFragment = ViewBindings.findChildViewById(rootView, id);
      if (dialogChooseIndexFragment == null) {
        break missingId;
      }

      id = R.id.dialog_choose_index_point;
      Button dialogChooseIndexPoint = ViewBindings.findChildViewById(rootView, id);
      if (dialogChooseIndexPoint == null) {
        break missingId;
      }

      return new DialogChooseIndexBinding((ScrollView) rootView, dialogChooseIndexCancel,
          dialogChooseIndexFragment, dialogChooseIndexPoint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
