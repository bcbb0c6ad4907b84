/*
 * Gives typed access to the views of the activity_package_p_p layout, whose root is a FrameLayout.
 * The inflate overloads inflate that layout and pass its root to bind, and bind can also be called
 * directly with a root inflated elsewhere. bind looks up twenty-seven children by resource id, one
 * after another: twenty-four TextViews and three Buttons. Only when every lookup succeeds does it
 * build the binding through the private constructor, which stores each view in a final field. If
 * any child is missing, no instance is built and a NullPointerException naming that id is thrown
 * instead, so a binding always holds all twenty-seven views.
 */
package com.example.radiusgo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.radiusgo.R;

public final class ActivityPackagePPBinding implements ViewBinding {
  /**
   * bind casts the view it receives to FrameLayout, so the layout's top-level element must be a
   * FrameLayout or bind fails with a ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * The packagePp fields come from ids package_pp_1 to package_pp_20 with matching numbers, but
   * they are declared in string order, so packagePp10 to packagePp19 come before packagePp2.
   */
  @NonNull
  public final TextView packagePp1;

  @NonNull
  public final TextView packagePp10;

  @NonNull
  public final TextView packagePp11;

  @NonNull
  public final TextView packagePp12;

  @NonNull
  public final TextView packagePp13;

  @NonNull
  public final TextView packagePp14;

  @NonNull
  public final TextView packagePp15;

  @NonNull
  public final TextView packagePp16;

  @NonNull
  public final TextView packagePp17;

  @NonNull
  public final TextView packagePp18;

  @NonNull
  public final TextView packagePp19;

  @NonNull
  public final TextView packagePp2;

  @NonNull
  public final TextView packagePp20;

  @NonNull
  public final TextView packagePp3;

  @NonNull
  public final TextView packagePp4;

  @NonNull
  public final TextView packagePp5;

  @NonNull
  public final TextView packagePp6;

  @NonNull
  public final TextView packagePp7;

  @NonNull
  public final TextView packagePp8;

  @NonNull
  public final TextView packagePp9;

  /**
   * These three fields are typed Button, so the views under their ids must be Buttons or
   * subclasses, or bind fails when it assigns them.
   */
  @NonNull
  public final Button packagePpBack;

  @NonNull
  public final Button packagePpExport;

  @NonNull
  public final Button packagePpFront;

  @NonNull
  public final TextView packagePpName;

  @NonNull
  public final TextView packagePpPunbon1;

  @NonNull
  public final TextView packagePpPunbon2;

  @NonNull
  public final TextView packagePpTypkat;

  /**
   * Only bind calls this constructor, passing the views in exactly this parameter order. Nearly
   * every parameter is a TextView, so swapping two arguments still compiles and silently wires a
   * field to the wrong view. Any change here must be mirrored in the call at the end of bind.
   */
  private ActivityPackagePPBinding(@NonNull FrameLayout rootView, @NonNull TextView packagePp1,
      @NonNull TextView packagePp10, @NonNull TextView packagePp11, @NonNull TextView packagePp12,
      @NonNull TextView packagePp13, @NonNull TextView packagePp14, @NonNull TextView packagePp15,
      @NonNull TextView packagePp16, @NonNull TextView packagePp17, @NonNull TextView packagePp18,
      @NonNull TextView packagePp19, @NonNull TextView packagePp2, @NonNull TextView packagePp20,
      @NonNull TextView packagePp3, @NonNull TextView packagePp4, @NonNull TextView packagePp5,
      @NonNull TextView packagePp6, @NonNull TextView packagePp7, @NonNull TextView packagePp8,
      @NonNull TextView packagePp9, @NonNull Button packagePpBack, @NonNull Button packagePpExport,
      @NonNull Button packagePpFront, @NonNull TextView packagePpName,
      @NonNull TextView packagePpPunbon1, @NonNull TextView packagePpPunbon2,
      @NonNull TextView packagePpTypkat) {
    this.rootView = rootView;
    this.packagePp1 = packagePp1;
    this.packagePp10 = packagePp10;
    this.packagePp11 = packagePp11;
    this.packagePp12 = packagePp12;
    this.packagePp13 = packagePp13;
    this.packagePp14 = packagePp14;
    this.packagePp15 = packagePp15;
    this.packagePp16 = packagePp16;
    this.packagePp17 = packagePp17;
    this.packagePp18 = packagePp18;
    this.packagePp19 = packagePp19;
    this.packagePp2 = packagePp2;
    this.packagePp20 = packagePp20;
    this.packagePp3 = packagePp3;
    this.packagePp4 = packagePp4;
    this.packagePp5 = packagePp5;
    this.packagePp6 = packagePp6;
    this.packagePp7 = packagePp7;
    this.packagePp8 = packagePp8;
    this.packagePp9 = packagePp9;
    this.packagePpBack = packagePpBack;
    this.packagePpExport = packagePpExport;
    this.packagePpFront = packagePpFront;
    this.packagePpName = packagePpName;
    this.packagePpPunbon1 = packagePpPunbon1;
    this.packagePpPunbon2 = packagePpPunbon2;
    this.packagePpTypkat = packagePpTypkat;
  }

  /**
   * Narrows the ViewBinding return type from View to FrameLayout, so callers can use FrameLayout
   * methods on the root without a cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, LayoutInflater cannot build LayoutParams for the root, so layout_
   * attributes on the layout's top-level element are ignored.
   */
  @NonNull
  public static ActivityPackagePPBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPackagePPBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching. When LayoutInflater attaches the view
    // itself, it returns the parent rather than the new view, and bind needs the layout's own top
    // view. A given parent still supplies LayoutParams for the root.
    View root = inflater.inflate(R.layout.activity_package_p_p, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPackagePPBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every failed lookup jumps out of this labeled block to the shared error path, and id is
    // assigned before each lookup so it still holds the failing id after a break. Lookups run in
    // the written order, so when several views are missing only the first one checked is reported.
    // For example, if package_pp_3 and package_pp_20 are both absent, package_pp_20 is checked
    // first and is the one named in the message.
    missingId: {
      id = R.id.package_pp_1;
      // findChildViewById is generic, so its result is cast to the declared type on assignment. A
      // view with this id but a different class throws ClassCastException here rather than
      // reaching the missing-view path.
      TextView packagePp1 = ViewBindings.findChildViewById(rootView, id);
      if (packagePp1 == null) {
        break missingId;
      }

      id = R.id.package_pp_10;
      TextView packagePp10 = ViewBindings.findChildViewById(rootView, id);
      if (packagePp10 == null) {
        break missingId;
      }

      id = R.id.package_pp_11;
      TextView packagePp11 = ViewBindings.findChildViewById(rootView, id);
      if (packagePp11 == null) {
        break missingId;
      }

      id = R.id.package_pp_12;
      TextView packagePp12 = ViewBindings.findChildViewById(rootView, id);
      if (packagePp12 == null) {
        break missingId;
      }

      id = R.id.package_pp_13;
      TextView packagePp13 = ViewBindings.findChildViewById(rootView, id);
      if (packagePp13 == null) {
        break missingId;
      }

      id = R.id.package_pp_14;
      TextView packagePp14 = ViewBindings.findChildViewById(rootView, id);
      if (packagePp14 == null) {
        break missingId;
      }

      id = R.id.package_pp_15;
      TextView packagePp15 = ViewBindings.findChildViewById(rootView, id);
      if (packagePp15 == null) {
        break missingId;
      }

      id = R.id.package_pp_16;
      TextView packagePp16 = ViewBindings.findChildViewById(rootView, id);
      if (packagePp16 == null) {
        break missingId;
      }

      id = R.id.package_pp_17;
      TextView packagePp17 = ViewBindings.findChildViewById(rootView, id);
      if (packagePp17 == null) {
        break missingId;
      }

      id = R.id.package_pp_18;
      TextView packagePp18 = ViewBindings.findChildViewById(rootView, id);
      if (packagePp18 == null) {
        break missingId;
      }

      id = R.id.package_pp_19;
      TextView packagePp19 = ViewBindings.findChildViewById(rootView, id);
      if (packagePp19 == null) {
        break missingId;
      }

      id = R.id.package_pp_2;
      TextView packagePp2 = ViewBindings.findChildViewById(rootView, id);
      if (packagePp2 == null) {
        break missingId;
      }

      id = R.id.package_pp_20;
      TextView packagePp20 = ViewBindings.findChildViewById(rootView, id);
      if (packagePp20 == null) {
        break missingId;
      }

      id = R.id.package_pp_3;
      TextView packagePp3 = ViewBindings.findChildViewById(rootView, id);
      if (packagePp3 == null) {
        break missingId;
      }

      id = R.id.package_pp_4;
      TextView packagePp4 = ViewBindings.findChildViewById(rootView, id);
      if (packagePp4 == null) {
        break missingId;
      }

      id = R.id.package_pp_5;
      TextView packagePp5 = ViewBindings.findChildViewById(rootView, id);
      if (packagePp5 == null) {
        break missingId;
      }

      id = R.id.package_pp_6;
      TextView packagePp6 = ViewBindings.findChildViewById(rootView, id);
      if (packagePp6 == null) {
        break missingId;
      }

      id = R.id.package_pp_7;
      TextView packagePp7 = ViewBindings.findChildViewById(rootView, id);
      if (packagePp7 == null) {
        break missingId;
      }

      id = R.id.package_pp_8;
      TextView packagePp8 = ViewBindings.findChildViewById(rootView, id);
      if (packagePp8 == null) {
        break missingId;
      }

      id = R.id.package_pp_9;
      TextView packagePp9 = ViewBindings.findChildViewById(rootView, id);
      if (packagePp9 == null) {
        break missingId;
      }

      id = R.id.package_pp_back;
      Button packagePpBack = ViewBindings.findChildViewById(rootView, id);
      if (packagePpBack == null) {
        break missingId;
      }

      id = R.id.package_pp_export;
      Button packagePpExport = ViewBindings.findChildViewById(rootView, id);
      if (packagePpExport == null) {
        break missingId;
      }

      id = R.id.package_pp_front;
      Button packagePpFront = ViewBindings.findChildViewById(rootView, id);
      if (packagePpFront == null) {
        break missingId;
      }

      id = R.id.package_pp_name;
      TextView packagePpName = ViewBindings.findChildViewById(rootView, id);
      if (packagePpName == null) {
        break missingId;
      }

      id = R.id.package_pp_punbon1;
      TextView packagePpPunbon1 = ViewBindings.findChildViewById(rootView, id);
      if (packagePpPunbon1 == null) {
        break missingId;
      }

      id = R.id.package_pp_punbon2;
      TextView packagePpPunbon2 = ViewBindings.findChildViewById(rootView, id);
      if (packagePpPunbon2 == null) {
        break missingId;
      }

      id = R.id.package_pp_typkat;
      TextView packagePpTypkat = ViewBindings.findChildViewById(rootView, id);
      if (packagePpTypkat == null) {
        break missingId;
      }

      // Reached only when all twenty-seven lookups returned views; the argument order mirrors the
      // constructor's parameters one for one.
      return new ActivityPackagePPBinding((FrameLayout) rootView, packagePp1, packagePp10,
          packagePp11, packagePp12, packagePp13, packagePp14, packagePp15, packagePp16, packagePp17,
          packagePp18, packagePp19, packagePp2, packagePp20, packagePp3, packagePp4, packagePp5,
          packagePp6, packagePp7, packagePp8, packagePp9, packagePpBack, packagePpExport,
          packagePpFront, packagePpName, packagePpPunbon1, packagePpPunbon2, packagePpTypkat);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message names
    // the missing view instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
