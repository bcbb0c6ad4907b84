/*
 * Wraps the view tree of layout dialog_choose_overspeed_abschnitt, exposing two Buttons, a
 * ChooseWpTpView and an EditText as final fields alongside the ScrollView root. Callers either
 * inflate the layout or hand an existing root to bind. Both paths end in bind, which requires all
 * four IDs and builds the instance through the private constructor.
 */
package com.example.radiusgo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.radiusgo.R;

import customviews.ChooseWpTpView;

public final class DialogChooseOverspeedAbschnittBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button dialogChooseOverspeedAbschnittAbschnitt;

  @NonNull
  public final Button dialogChooseOverspeedAbschnittCancel;

  @NonNull
  public final ChooseWpTpView dialogChooseOverspeedAbschnittFragment;

  /**
   * Holds the EditText itself, not its text, so reading it later gives whatever the field contains
   * at that moment.
   */
  @NonNull
  public final EditText dialogChooseOverspeedAbschnittSpeed;

  private DialogChooseOverspeedAbschnittBinding(@NonNull ScrollView rootView,
      @NonNull Button dialogChooseOverspeedAbschnittAbschnitt,
      @NonNull Button dialogChooseOverspeedAbschnittCancel,
      @NonNull ChooseWpTpView dialogChooseOverspeedAbschnittFragment,
      @NonNull EditText dialogChooseOverspeedAbschnittSpeed) {
    this.rootView = rootView;
    this.dialogChooseOverspeedAbschnittAbschnitt = dialogChooseOverspeedAbschnittAbschnitt;
    this.dialogChooseOverspeedAbschnittCancel = dialogChooseOverspeedAbschnittCancel;
    this.dialogChooseOverspeedAbschnittFragment = dialogChooseOverspeedAbschnittFragment;
    this.dialogChooseOverspeedAbschnittSpeed = dialogChooseOverspeedAbschnittSpeed;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChooseOverspeedAbschnittBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, since the root is added to it with
   * addView after inflation.
   */
  @NonNull
  public static DialogChooseOverspeedAbschnittBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_choose_overspeed_abschnitt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChooseOverspeedAbschnittBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, after any break, it names the view whose lookup failed.
    int id;
    missingId: {
      id = R.id.dialog_choose_overspeed_abschnitt_abschnitt;
      Button dialogChooseOverspeedAbschnittAbschnitt = ViewBindings.findChildViewById(rootView, id);
      if (dialogChooseOverspeedAbschnittAbschnitt == null) {
        break missingId;
      }

      id = R.id.dialog_choose_overspeed_abschnitt_cancel;
      Button dialogChooseOverspeedAbschnittCancel = ViewBindings.findChildViewById(rootView, id);
      if (dialogChooseOverspeedAbschnittCancel == null) {
        break missingId;
      }

      id = R.id.dialog_choose_overspeed_abschnitt_fragment;
      // This lookup is reached only after both Button IDs have resolved. A missing fragment ID
      // therefore reports dialog_choose_overspeed_abschnitt_fragment even if the speed view is
      // also missing.
      ChooseWpTpView dialogChooseOverspeedAbschnittFragment = ViewBindings.findChildViewById(rootView, id);
      if (dialogChooseOverspeedAbschnittFragment == null) {
        break missingId;
      }

      id = R.id.dialog_choose_overspeed_abschnitt_speed;
      EditText dialogChooseOverspeedAbschnittSpeed = ViewBindings.findChildViewById(rootView, id);
      if (dialogChooseOverspeedAbschnittSpeed == null) {
        break missingId;
      }

      // The unchecked cast to ScrollView throws ClassCastException if bind is given a root of
      // another type, even with all four children present.
      return new DialogChooseOverspeedAbschnittBinding((ScrollView) rootView,
          dialogChooseOverspeedAbschnittAbschnitt, dialogChooseOverspeedAbschnittCancel,
          dialogChooseOverspeedAbschnittFragment, dialogChooseOverspeedAbschnittSpeed);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException rather than returning null, so a caller never receives a
    // half-filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
