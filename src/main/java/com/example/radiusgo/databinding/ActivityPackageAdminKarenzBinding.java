/*
 * Binds the activity_package_admin_karenz layout to one object with a final field per view: a
 * FrameLayout root holding two buttons, an EditText and five NumberPickers. Either inflate
 * overload creates the tree and delegates to bind. bind finds the eight children by id in a fixed
 * order and throws NullPointerException naming the first one missing; otherwise it passes all of
 * them to the private constructor. Because the fields are set only there, a binding stays tied to
 * the single tree it was built from.
 */
package com.example.radiusgo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.NumberPicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.radiusgo.R;

public final class ActivityPackageAdminKarenzBinding implements ViewBinding {
  /**
   * Top of the layout, returned by getRoot. bind's cast requires it to be a FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button packageAdminKarenzExport;

  @NonNull
  public final Button packageAdminKarenzImport;

  @NonNull
  public final EditText packageAdminKarenzName;

  @NonNull
  public final NumberPicker packageKarenzAdminKat1;

  @NonNull
  public final NumberPicker packageKarenzAdminKat2;

  @NonNull
  public final NumberPicker packageKarenzAdminKat3;

  @NonNull
  public final NumberPicker packageKarenzAdminKatEFZ;

  @NonNull
  public final NumberPicker packageKarenzAdminKatMZF;

  private ActivityPackageAdminKarenzBinding(@NonNull FrameLayout rootView,
      @NonNull Button packageAdminKarenzExport, @NonNull Button packageAdminKarenzImport,
      @NonNull EditText packageAdminKarenzName, @NonNull NumberPicker packageKarenzAdminKat1,
      @NonNull NumberPicker packageKarenzAdminKat2, @NonNull NumberPicker packageKarenzAdminKat3,
      @NonNull NumberPicker packageKarenzAdminKatEFZ,
      @NonNull NumberPicker packageKarenzAdminKatMZF) {
    this.rootView = rootView;
    this.packageAdminKarenzExport = packageAdminKarenzExport;
    this.packageAdminKarenzImport = packageAdminKarenzImport;
    this.packageAdminKarenzName = packageAdminKarenzName;
    this.packageKarenzAdminKat1 = packageKarenzAdminKat1;
    this.packageKarenzAdminKat2 = packageKarenzAdminKat2;
    this.packageKarenzAdminKat3 = packageKarenzAdminKat3;
    this.packageKarenzAdminKatEFZ = packageKarenzAdminKatEFZ;
    this.packageKarenzAdminKatMZF = packageKarenzAdminKatMZF;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPackageAdminKarenzBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attachment, so the returned root has
    // no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPackageAdminKarenzBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False here keeps the inflater from attaching, while parent still supplies layout params. The
    // explicit addView below does the attaching, so parent must be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.activity_package_admin_karenz, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPackageAdminKarenzBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every lookup first writes its id, so a break leaves id pointing at the view that was not
    // found. The eight checks run in order and stop at the first failure.
    missingId: {
      id = R.id.package_admin_karenz_export;
      Button packageAdminKarenzExport = ViewBindings.findChildViewById(rootView, id);
      if (packageAdminKarenzExport == null) {
        break missingId;
      }

      id = R.id.package_admin_karenz_import;
      Button packageAdminKarenzImport = ViewBindings.findChildViewById(rootView, id);
      if (packageAdminKarenzImport == null) {
        break missingId;
      }

      id = R.id.package_admin_karenz_name;
      EditText packageAdminKarenzName = ViewBindings.findChildViewById(rootView, id);
      if (packageAdminKarenzName == null) {
        break missingId;
      }

      id = R.id.package_karenz_admin_kat1;
      NumberPicker packageKarenzAdminKat1 = ViewBindings.findChildViewById(rootView, id);
      if (packageKarenzAdminKat1 == null) {
        break missingId;
      }

      id = R.id.package_karenz_admin_kat2;
      NumberPicker packageKarenzAdminKat2 = ViewBindings.findChildViewById(rootView, id);
      if (packageKarenzAdminKat2 == null) {
        break missingId;
      }

      id = R.id.package_karenz_admin_kat3;
      NumberPicker packageKarenzAdminKat3 = ViewBindings.findChildViewById(rootView, id);
      if (packageKarenzAdminKat3 == null) {
        break missingId;
      }

      id = R.id.package_karenz_admin_katEFZ;
      NumberPicker packageKarenzAdminKatEFZ = ViewBindings.findChildViewById(rootView, id);
      if (packageKarenzAdminKatEFZ == null) {
        break missingId;
      }

      id = R.id.package_karenz_admin_katMZF;
      NumberPicker packageKarenzAdminKatMZF = ViewBindings.findChildViewById(rootView, id);
      if (packageKarenzAdminKatMZF == null) {
        break missingId;
      }

      // Reached only once all eight views were found. A root that is not a FrameLayout makes this
      // cast throw ClassCastException.
      return new ActivityPackageAdminKarenzBinding((FrameLayout) rootView,
          packageAdminKarenzExport, packageAdminKarenzImport, packageAdminKarenzName,
          packageKarenzAdminKat1, packageKarenzAdminKat2, packageKarenzAdminKat3,
          packageKarenzAdminKatEFZ, packageKarenzAdminKatMZF);
    }
    // The resource name replaces the raw integer in the message. Throwing here means no binding is
    // ever built with a missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
