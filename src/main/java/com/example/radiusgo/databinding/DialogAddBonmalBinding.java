/*
 * Wraps the view tree of layout dialog_add_bonmal and exposes its nine required child views as
 * typed final fields, alongside the root ScrollView. Both inflate overloads funnel into bind. bind
 * looks up each child by ID in a fixed order, then either builds the object through the private
 * constructor or throws when a child is absent. Because bind is the only path to the constructor,
 * every field of a returned instance refers to a view that existed in the tree when it was bound.
 * The class holds no other state.
 */
package com.example.radiusgo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.radiusgo.R;

import customviews.ChooseWpTpView;

/**
 * The generic result of ViewBindings.findChildViewById is cast to each declared field type at
 * assignment in bind. So if a view in the layout has a different class from the type declared
 * here, bind fails with ClassCastException rather than returning null.
 */
public final class DialogAddBonmalBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final EditText dialogAddBonmalBonmal;

  @NonNull
  public final TextView dialogAddBonmalBonmalHeader;

  @NonNull
  public final LinearLayout dialogAddBonmalBonmalLl;

  @NonNull
  public final Button dialogAddBonmalCancel;

  /**
   * Typed as the custom ChooseWpTpView, so the view with ID dialog_add_bonmal_fragment must be
   * that class or a subclass for bind to succeed.
   */
  @NonNull
  public final ChooseWpTpView dialogAddBonmalFragment;

  @NonNull
  public final EditText dialogAddBonmalGrund;

  @NonNull
  public final Button dialogAddBonmalPoint;

  @NonNull
  public final Spinner dialogAddBonmalTyp;

  @NonNull
  public final TextView dialogAddBonmalWpchoose;

  /**
   * Private so that instances come only from bind, after each argument has been checked against
   * null.
   */
  private DialogAddBonmalBinding(@NonNull ScrollView rootView, @NonNull EditText dialogAddBonmalBonmal,
      @NonNull TextView dialogAddBonmalBonmalHeader, @NonNull LinearLayout dialogAddBonmalBonmalLl,
      @NonNull Button dialogAddBonmalCancel, @NonNull ChooseWpTpView dialogAddBonmalFragment,
      @NonNull EditText dialogAddBonmalGrund, @NonNull Button dialogAddBonmalPoint,
      @NonNull Spinner dialogAddBonmalTyp, @NonNull TextView dialogAddBonmalWpchoose) {
    this.rootView = rootView;
    this.dialogAddBonmalBonmal = dialogAddBonmalBonmal;
    this.dialogAddBonmalBonmalHeader = dialogAddBonmalBonmalHeader;
    this.dialogAddBonmalBonmalLl = dialogAddBonmalBonmalLl;
    this.dialogAddBonmalCancel = dialogAddBonmalCancel;
    this.dialogAddBonmalFragment = dialogAddBonmalFragment;
    this.dialogAddBonmalGrund = dialogAddBonmalGrund;
    this.dialogAddBonmalPoint = dialogAddBonmalPoint;
    this.dialogAddBonmalTyp = dialogAddBonmalTyp;
    this.dialogAddBonmalWpchoose = dialogAddBonmalWpchoose;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAddBonmalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes parent to the inflater only so the root gets layout params matching that parent, with
   * attachToRoot kept false. Attaching, when requested, is done by a separate addView.
   */
  @NonNull
  public static DialogAddBonmalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_add_bonmal, parent, false);
    if (attachToParent) {
      // parent is nullable, but with attachToParent true and parent null this call throws
      // NullPointerException. The one-argument overload avoids this by passing false.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAddBonmalBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so after a break it still names the view that was
    // missing.
    int id;
    // Each failed lookup breaks out of this labelled block and skips all later lookups. For
    // example, if dialog_add_bonmal_bonmal and dialog_add_bonmal_bonmal_header are found but
    // dialog_add_bonmal_bonmal_ll is not, id keeps that third ID and control jumps past the
    // return.
    missingId: {
      id = R.id.dialog_add_bonmal_bonmal;
      EditText dialogAddBonmalBonmal = ViewBindings.findChildViewById(rootView, id);
      if (dialogAddBonmalBonmal == null) {
        break missingId;
      }

      id = R.id.dialog_add_bonmal_bonmal_header;
      TextView dialogAddBonmalBonmalHeader = ViewBindings.findChildViewById(rootView, id);
      if (dialogAddBonmalBonmalHeader == null) {
        break missingId;
      }

      id = R.id.dialog_add_bonmal_bonmal_ll;
      LinearLayout dialogAddBonmalBonmalLl = ViewBindings.findChildViewById(rootView, id);
      if (dialogAddBonmalBonmalLl == null) {
        break missingId;
      }

      id = R.id.dialog_add_bonmal_cancel;
      Button dialogAddBonmalCancel = ViewBindings.findChildViewById(rootView, id);
      if (dialogAddBonmalCancel == null) {
        break missingId;
      }

      id = R.id.dialog_add_bonmal_fragment;
      ChooseWpTpView dialogAddBonmalFragment = ViewBindings.findChildViewById(rootView, id);
      if (dialogAddBonmalFragment == null) {
        break missingId;
      }

      id = R.id.dialog_add_bonmal_grund;
      EditText dialogAddBonmalGrund = ViewBindings.findChildViewById(rootView, id);
      if (dialogAddBonmalGrund == null) {
        break missingId;
      }

      id = R.id.dialog_add_bonmal_point;
      Button dialogAddBonmalPoint = ViewBindings.findChildViewById(rootView, id);
      if (dialogAddBonmalPoint == null) {
        break missingId;
      }

      id = R.id.dialog_add_bonmal_typ;
      Spinner dialogAddBonmalTyp = ViewBindings.findChildViewById(rootView, id);
      if (dialogAddBonmalTyp == null) {
        break missingId;
      }

      id = R.id.dialog_add_bonmal_wpchoose;
      TextView dialogAddBonmalWpchoose = ViewBindings.findChildViewById(rootView, id);
      if (dialogAddBonmalWpchoose == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ScrollView. Any other root type throws
      // ClassCastException here, even after all nine lookups have succeeded.
      return new DialogAddBonmalBinding((ScrollView) rootView, dialogAddBonmalBonmal,
          dialogAddBonmalBonmalHeader, dialogAddBonmalBonmalLl, dialogAddBonmalCancel,
          dialogAddBonmalFragment, dialogAddBonmalGrund, dialogAddBonmalPoint, dialogAddBonmalTyp,
          dialogAddBonmalWpchoose);
    }
    // Turns the numeric ID into its full resource name, such as one ending in
    // id/dialog_add_bonmal_bonmal_ll in the example above, so the exception message names the view
    // instead of an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
