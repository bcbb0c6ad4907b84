/*
 * Gives typed access to the five children of the activity_ppergebnis_editor layout, whose root is
 * a FrameLayout: two Buttons, two Spinners and a DragListView. inflate hands the inflated root to
 * bind. bind looks up each child by id and builds the binding only when all five are present;
 * otherwise it throws a NullPointerException naming the missing id.
 */
package com.example.radiusgo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.radiusgo.R;

import customviews.DragListView;

public final class ActivityPpergebnisEditorBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button ppergebnisEditorDown;

  @NonNull
  public final Spinner ppergebnisEditorEtappeSpinner;

  /**
   * Declared as DragListView, so the view under ppergebnis_editor_list must be that class or a
   * subclass for the assignment in bind to succeed.
   */
  @NonNull
  public final DragListView ppergebnisEditorList;

  @NonNull
  public final Spinner ppergebnisEditorPpSpinner;

  @NonNull
  public final Button ppergebnisEditorUp;

  /**
   * Called only from bind. The two Buttons and the two Spinners each share a type, so swapping
   * either pair still compiles and wires fields to the wrong views.
   */
  private ActivityPpergebnisEditorBinding(@NonNull FrameLayout rootView,
      @NonNull Button ppergebnisEditorDown, @NonNull Spinner ppergebnisEditorEtappeSpinner,
      @NonNull DragListView ppergebnisEditorList, @NonNull Spinner ppergebnisEditorPpSpinner,
      @NonNull Button ppergebnisEditorUp) {
    this.rootView = rootView;
    this.ppergebnisEditorDown = ppergebnisEditorDown;
    this.ppergebnisEditorEtappeSpinner = ppergebnisEditorEtappeSpinner;
    this.ppergebnisEditorList = ppergebnisEditorList;
    this.ppergebnisEditorPpSpinner = ppergebnisEditorPpSpinner;
    this.ppergebnisEditorUp = ppergebnisEditorUp;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPpergebnisEditorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPpergebnisEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and added by hand, so root stays the layout's own FrameLayout. A true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_ppergebnis_editor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPpergebnisEditorBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, so after a break it holds the first missing id in the written
    // order.
    missingId: {
      id = R.id.ppergebnis_editor_down;
      Button ppergebnisEditorDown = ViewBindings.findChildViewById(rootView, id);
      if (ppergebnisEditorDown == null) {
        break missingId;
      }

      id = R.id.ppergebnis_editor_etappe_spinner;
      Spinner ppergebnisEditorEtappeSpinner = ViewBindings.findChildViewById(rootView, id);
      if (ppergebnisEditorEtappeSpinner == null) {
        break missingId;
      }

      id = R.id.ppergebnis_editor_list;
      DragListView ppergebnisEditorList = ViewBindings.findChildViewById(rootView, id);
      if (ppergebnisEditorList == null) {
        break missingId;
      }

      id = R.id.ppergebnis_editor_pp_spinner;
      Spinner ppergebnisEditorPpSpinner = ViewBindings.findChildViewById(rootView, id);
      if (ppergebnisEditorPpSpinner == null) {
        break missingId;
      }

      id = R.id.ppergebnis_editor_up;
      Button ppergebnisEditorUp = ViewBindings.findChildViewById(rootView, id);
      if (ppergebnisEditorUp == null) {
        break missingId;
      }

      return new ActivityPpergebnisEditorBinding((FrameLayout) rootView, ppergebnisEditorDown,
          ppergebnisEditorEtappeSpinner, ppergebnisEditorList, ppergebnisEditorPpSpinner,
          ppergebnisEditorUp);
    }
    // Resolves the id to its package:type/entry name, so the message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
