/*
 * Wraps the view tree of layout dialog_choose_street_abschnitt: a ScrollView root with three
 * Buttons, a ChooseWpTpView, an ImageView and a Spinner, held as final fields. The inflate
 * overloads create the tree from the resource and delegate to bind. bind checks the six child IDs
 * one after another and stops at the first absent one, throwing with its resource name. Otherwise
 * it passes all six views to the private constructor.
 */
package com.example.radiusgo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.radiusgo.R;

import customviews.ChooseWpTpView;

public final class DialogChooseStreetAbschnittBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button dialogChooseStreetAbschnittAbschnitt;

  @NonNull
  public final Button dialogChooseStreetAbschnittCancel;

  @NonNull
  public final ChooseWpTpView dialogChooseStreetAbschnittFragment;

  @NonNull
  public final ImageView dialogChooseStreetAbschnittImage;

  @NonNull
  public final Button dialogChooseStreetAbschnittPoint;

  /**
   * This field holds the Spinner widget only; this class sets neither its adapter nor its
   * selection.
   */
  @NonNull
  public final Spinner dialogChooseStreetAbschnittSpinner;

  /**
   * Arguments arrive in the same order as the fields are declared and the IDs are checked in bind.
   * Reordering one list without the others would swap views of the same type, such as the three
   * Buttons, without any error.
   */
  private DialogChooseStreetAbschnittBinding(@NonNull ScrollView rootView,
      @NonNull Button dialogChooseStreetAbschnittAbschnitt,
      @NonNull Button dialogChooseStreetAbschnittCancel,
      @NonNull ChooseWpTpView dialogChooseStreetAbschnittFragment,
      @NonNull ImageView dialogChooseStreetAbschnittImage,
      @NonNull Button dialogChooseStreetAbschnittPoint,
      @NonNull Spinner dialogChooseStreetAbschnittSpinner) {
    this.rootView = rootView;
    this.dialogChooseStreetAbschnittAbschnitt = dialogChooseStreetAbschnittAbschnitt;
    this.dialogChooseStreetAbschnittCancel = dialogChooseStreetAbschnittCancel;
    this.dialogChooseStreetAbschnittFragment = dialogChooseStreetAbschnittFragment;
    this.dialogChooseStreetAbschnittImage = dialogChooseStreetAbschnittImage;
    this.dialogChooseStreetAbschnittPoint = dialogChooseStreetAbschnittPoint;
    this.dialogChooseStreetAbschnittSpinner = dialogChooseStreetAbschnittSpinner;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChooseStreetAbschnittBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false. This is legal because addView is reached only when
    // attachToParent is true.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChooseStreetAbschnittBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_choose_street_abschnitt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChooseStreetAbschnittBinding bind(@NonNull View rootView) {
    int id;
    // With six sequential checks, a layout missing both dialog_choose_street_abschnitt_image and
    // dialog_choose_street_abschnitt_spinner reports only the image ID. The break at the fourth
    // check skips the rest.
    missingId: {
      id = R.id.dialog_choose_street_abschnitt_abschnitt;
      Button dialogChooseStreetAbschnittAbschnitt = ViewBindings.findChildViewById(rootView, id);
      if (dialogChooseStreetAbschnittAbschnitt == null) {
        break missingId;
      }

      id = R.id.dialog_choose_street_abschnitt_cancel;
      Button dialogChooseStreetAbschnittCancel = ViewBindings.findChildViewById(rootView, id);
      if (dialogChooseStreetAbschnittCancel == null) {
        break missingId;
      }

      id = R.id.dialog_choose_street_abschnitt_fragment;
      ChooseWpTpView dialogChooseStreetAbschnittFragment = ViewBindings.findChildViewById(rootView, id);
      if (dialogChooseStreetAbschnittFragment == null) {
        break missingId;
      }

      id = R.id.dialog_choose_street_abschnitt_image;
      ImageView dialogChooseStreetAbschnittImage = ViewBindings.findChildViewById(rootView, id);
      if (dialogChooseStreetAbschnittImage == null) {
        break missingId;
      }

      id = R.id.dialog_choose_street_abschnitt_point;
      Button dialogChooseStreetAbschnittPoint = ViewBindings.findChildViewById(rootView, id);
      if (dialogChooseStreetAbschnittPoint == null) {
        break missingId;
      }

      id = R.id.dialog_choose_street_abschnitt_spinner;
      Spinner dialogChooseStreetAbschnittSpinner = ViewBindings.findChildViewById(rootView, id);
      if (dialogChooseStreetAbschnittSpinner == null) {
        break missingId;
      }

      // Reached only if all six lookups returned non-null. The ScrollView cast then checks the
      // root's type.
      return new DialogChooseStreetAbschnittBinding((ScrollView) rootView,
          dialogChooseStreetAbschnittAbschnitt, dialogChooseStreetAbschnittCancel,
          dialogChooseStreetAbschnittFragment, dialogChooseStreetAbschnittImage,
          dialogChooseStreetAbschnittPoint, dialogChooseStreetAbschnittSpinner);
    }
    // id still holds the ID of the failed lookup, and getResourceName renders it as a
    // package-qualified name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
