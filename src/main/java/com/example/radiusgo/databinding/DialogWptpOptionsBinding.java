/*
 * Binds the dialog_wptp_options layout: a LinearLayout root holding one DragListView and eight
 * SwitchCompat toggles, all required. bind resolves the nine widgets by id, the DragListView first
 * and then the switches in alphabetical order of their ids. It builds the binding only if every
 * lookup succeeds; otherwise it throws with the first missing id. The inflate overloads create the
 * view tree from the resource and route it through bind, so an instance never holds a null field.
 */
package com.example.radiusgo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.radiusgo.R;

import customviews.DragListView;

public final class DialogWptpOptionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as the custom DragListView, so the view with id dialog_wptp_options_order must be that
   * class or a subclass, or bind fails with ClassCastException.
   */
  @NonNull
  public final DragListView dialogWptpOptionsOrder;

  /**
   * The eight SwitchCompat fields are bare references. This class reads and sets no checked state,
   * so initial state comes from the layout and changes are handled by whoever holds the binding.
   */
  @NonNull
  public final SwitchCompat dialogWptpOptionsShowAbschnitt;

  @NonNull
  public final SwitchCompat dialogWptpOptionsShowFokus;

  @NonNull
  public final SwitchCompat dialogWptpOptionsShowKarte;

  @NonNull
  public final SwitchCompat dialogWptpOptionsShowLatLonList;

  @NonNull
  public final SwitchCompat dialogWptpOptionsShowProfil;

  @NonNull
  public final SwitchCompat dialogWptpOptionsShowPunkt;

  @NonNull
  public final SwitchCompat dialogWptpOptionsShowTempoSteigung;

  @NonNull
  public final SwitchCompat dialogWptpOptionsShowWpTpMover;

  /**
   * Private and called only from bind, with arguments in the same order as the lookups.
   */
  private DialogWptpOptionsBinding(@NonNull LinearLayout rootView,
      @NonNull DragListView dialogWptpOptionsOrder,
      @NonNull SwitchCompat dialogWptpOptionsShowAbschnitt,
      @NonNull SwitchCompat dialogWptpOptionsShowFokus,
      @NonNull SwitchCompat dialogWptpOptionsShowKarte,
      @NonNull SwitchCompat dialogWptpOptionsShowLatLonList,
      @NonNull SwitchCompat dialogWptpOptionsShowProfil,
      @NonNull SwitchCompat dialogWptpOptionsShowPunkt,
      @NonNull SwitchCompat dialogWptpOptionsShowTempoSteigung,
      @NonNull SwitchCompat dialogWptpOptionsShowWpTpMover) {
    this.rootView = rootView;
    this.dialogWptpOptionsOrder = dialogWptpOptionsOrder;
    this.dialogWptpOptionsShowAbschnitt = dialogWptpOptionsShowAbschnitt;
    this.dialogWptpOptionsShowFokus = dialogWptpOptionsShowFokus;
    this.dialogWptpOptionsShowKarte = dialogWptpOptionsShowKarte;
    this.dialogWptpOptionsShowLatLonList = dialogWptpOptionsShowLatLonList;
    this.dialogWptpOptionsShowProfil = dialogWptpOptionsShowProfil;
    this.dialogWptpOptionsShowPunkt = dialogWptpOptionsShowPunkt;
    this.dialogWptpOptionsShowTempoSteigung = dialogWptpOptionsShowTempoSteigung;
    this.dialogWptpOptionsShowWpTpMover = dialogWptpOptionsShowWpTpMover;
  }

  /**
   * Returns the LinearLayout root, typed narrower than View.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWptpOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWptpOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflate, so the returned view is the LinearLayout root that bind
    // casts. The parent, when non-null, only supplies layout params.
    View root = inflater.inflate(R.layout.dialog_wptp_options, parent, false);
    // attachToParent true needs a non-null parent, as addView is invoked on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWptpOptionsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A failed lookup breaks out with id left on that widget, skipping the return. Example: with
    // dialog_wptp_options_order and showAbschnitt found but showFokus absent, the third check
    // breaks, and the message ends in id/dialog_wptp_options_showFokus.
    missingId: {
      id = R.id.dialog_wptp_options_order;
      DragListView dialogWptpOptionsOrder = ViewBindings.findChildViewById(rootView, id);
      if (dialogWptpOptionsOrder == null) {
        break missingId;
      }

      id = R.id.dialog_wptp_options_showAbschnitt;
      SwitchCompat dialogWptpOptionsShowAbschnitt = ViewBindings.findChildViewById(rootView, id);
      if (dialogWptpOptionsShowAbschnitt == null) {
        break missingId;
      }

      id = R.id.dialog_wptp_options_showFokus;
      SwitchCompat dialogWptpOptionsShowFokus = ViewBindings.findChildViewById(rootView, id);
      if (dialogWptpOptionsShowFokus == null) {
        break missingId;
      }

      id = R.id.dialog_wptp_options_showKarte;
      SwitchCompat dialogWptpOptionsShowKarte = ViewBindings.findChildViewById(rootView, id);
      if (dialogWptpOptionsShowKarte == null) {
        break missingId;
      }

      id = R.id.dialog_wptp_options_showLatLonList;
      SwitchCompat dialogWptpOptionsShowLatLonList = ViewBindings.findChildViewById(rootView, id);
      if (dialogWptpOptionsShowLatLonList == null) {
        break missingId;
      }

      id = R.id.dialog_wptp_options_showProfil;
      SwitchCompat dialogWptpOptionsShowProfil = ViewBindings.findChildViewById(rootView, id);
      if (dialogWptpOptionsShowProfil == null) {
        break missingId;
      }

      id = R.id.dialog_wptp_options_showPunkt;
      SwitchCompat dialogWptpOptionsShowPunkt = ViewBindings.findChildViewById(rootView, id);
      if (dialogWptpOptionsShowPunkt == null) {
        break missingId;
      }

      id = R.id.dialog_wptp_options_showTempoSteigung;
      SwitchCompat dialogWptpOptionsShowTempoSteigung = ViewBindings.findChildViewById(rootView, id);
      if (dialogWptpOptionsShowTempoSteigung == null) {
        break missingId;
      }

      // Last lookup; passing it means all nine widgets exist.
      id = R.id.dialog_wptp_options_showWpTpMover;
      SwitchCompat dialogWptpOptionsShowWpTpMover = ViewBindings.findChildViewById(rootView, id);
      if (dialogWptpOptionsShowWpTpMover == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a LinearLayout.
      return new DialogWptpOptionsBinding((LinearLayout) rootView, dialogWptpOptionsOrder,
          dialogWptpOptionsShowAbschnitt, dialogWptpOptionsShowFokus, dialogWptpOptionsShowKarte,
          dialogWptpOptionsShowLatLonList, dialogWptpOptionsShowProfil, dialogWptpOptionsShowPunkt,
          dialogWptpOptionsShowTempoSteigung, dialogWptpOptionsShowWpTpMover);
    }
    // getResourceName yields the package:type/entry form, so the message shows the id name as
    // written in the layout rather than its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
