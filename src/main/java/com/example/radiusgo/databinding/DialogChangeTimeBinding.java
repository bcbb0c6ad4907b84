/*
 * Wraps the view tree of layout dialog_change_time, rooted at a FrameLayout, and exposes nine
 * required children as typed final fields: three NumberPickers, a DatePicker, a ToggleButton, a
 * Button, two TextViews and a LinearLayout. inflate builds the tree from the layout resource and
 * hands it to bind. bind checks each child ID in turn, then either builds the instance through the
 * private constructor or throws naming the first absent ID. Fields are set once and never
 * reassigned.
 */
package com.example.radiusgo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.radiusgo.R;

public final class DialogChangeTimeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final NumberPicker changeTimeH;

  @NonNull
  public final TextView changeTimeKeineZeit;

  @NonNull
  public final NumberPicker changeTimeM;

  @NonNull
  public final ToggleButton changeTimeNoTime;

  @NonNull
  public final NumberPicker changeTimeS;

  @NonNull
  public final Button changeTimeSettableTimeButton;

  @NonNull
  public final TextView changeTimeSettableTimeTv;

  /**
   * The assignment from the generic lookup in bind casts to DatePicker. The view with ID
   * change_time_tag must therefore be a DatePicker or a subclass, or bind throws
   * ClassCastException.
   */
  @NonNull
  public final DatePicker changeTimeTag;

  @NonNull
  public final LinearLayout changeTimeTimeLl;

  private DialogChangeTimeBinding(@NonNull FrameLayout rootView,
      @NonNull NumberPicker changeTimeH, @NonNull TextView changeTimeKeineZeit,
      @NonNull NumberPicker changeTimeM, @NonNull ToggleButton changeTimeNoTime,
      @NonNull NumberPicker changeTimeS, @NonNull Button changeTimeSettableTimeButton,
      @NonNull TextView changeTimeSettableTimeTv, @NonNull DatePicker changeTimeTag,
      @NonNull LinearLayout changeTimeTimeLl) {
    this.rootView = rootView;
    this.changeTimeH = changeTimeH;
    this.changeTimeKeineZeit = changeTimeKeineZeit;
    this.changeTimeM = changeTimeM;
    this.changeTimeNoTime = changeTimeNoTime;
    this.changeTimeS = changeTimeS;
    this.changeTimeSettableTimeButton = changeTimeSettableTimeButton;
    this.changeTimeSettableTimeTv = changeTimeSettableTimeTv;
    this.changeTimeTag = changeTimeTag;
    this.changeTimeTimeLl = changeTimeTimeLl;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChangeTimeBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is inflated without parent-derived layout params
    // and stays detached until something adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChangeTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when attachToParent is true, so bind runs on the
    // inflated root itself. Passing true would make inflate return parent instead.
    View root = inflater.inflate(R.layout.dialog_change_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChangeTimeBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order from change_time_h to change_time_time_ll. The first null result
    // breaks out with id still set, so a layout lacking both change_time_m and change_time_s
    // reports only change_time_m.
    missingId: {
      id = R.id.change_time_h;
      NumberPicker changeTimeH = ViewBindings.findChildViewById(rootView, id);
      if (changeTimeH == null) {
        break missingId;
      }

      id = R.id.change_time_keine_zeit;
      TextView changeTimeKeineZeit = ViewBindings.findChildViewById(rootView, id);
      if (changeTimeKeineZeit == null) {
        break missingId;
      }

      id = R.id.change_time_m;
      NumberPicker changeTimeM = ViewBindings.findChildViewById(rootView, id);
      if (changeTimeM == null) {
        break missingId;
      }

      id = R.id.change_time_no_time;
      ToggleButton changeTimeNoTime = ViewBindings.findChildViewById(rootView, id);
      if (changeTimeNoTime == null) {
        break missingId;
      }

      id = R.id.change_time_s;
      NumberPicker changeTimeS = ViewBindings.findChildViewById(rootView, id);
      if (changeTimeS == null) {
        break missingId;
      }

      id = R.id.change_time_settable_time_button;
      Button changeTimeSettableTimeButton = ViewBindings.findChildViewById(rootView, id);
      if (changeTimeSettableTimeButton == null) {
        break missingId;
      }

      id = R.id.change_time_settable_time_tv;
      TextView changeTimeSettableTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (changeTimeSettableTimeTv == null) {
        break missingId;
      }

      id = R.id.change_time_tag;
      DatePicker changeTimeTag = ViewBindings.findChildViewById(rootView, id);
      if (changeTimeTag == null) {
        break missingId;
      }

      id = R.id.change_time_time_ll;
      LinearLayout changeTimeTimeLl = ViewBindings.findChildViewById(rootView, id);
      if (changeTimeTimeLl == null) {
        break missingId;
      }

      // Casting to FrameLayout requires the root of the given tree to be a FrameLayout. A view
      // from a different layout fails here even if all nine IDs resolve.
      return new DialogChangeTimeBinding((FrameLayout) rootView, changeTimeH, changeTimeKeineZeit,
          changeTimeM, changeTimeNoTime, changeTimeS, changeTimeSettableTimeButton,
          changeTimeSettableTimeTv, changeTimeTag, changeTimeTimeLl);
    }
    // Reached only through a break. getResourceName gives the package-qualified name of id, which
    // becomes the message of the NullPointerException thrown next.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
