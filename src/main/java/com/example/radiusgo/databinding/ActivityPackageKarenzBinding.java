/*
 * Binds the seven child views of the activity_package_karenz layout, one Button and six TextView
 * fields, to typed final fields. inflate builds the layout and passes its root to bind. bind looks
 * up each view, throws on the first one absent, and only then constructs the instance, which is
 * why every field is non-null. Unlike the admin binding, no field here is an EditText, so this
 * layout has only text displays and one export button.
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

public final class ActivityPackageKarenzBinding implements ViewBinding {
   /**
    * Root of the layout, returned by getRoot. bind requires it to be a FrameLayout.
    */
   @NonNull
   private final FrameLayout rootView;

   @NonNull
   public final Button packageKarenzExport;

   /**
    * Kat1 to Kat3, KatEFZ and KatMZF are five TextView fields, each bound from the id with the
    * same suffix.
    */
   @NonNull
   public final TextView packageKarenzKat1;

   @NonNull
   public final TextView packageKarenzKat2;

   @NonNull
   public final TextView packageKarenzKat3;

   @NonNull
   public final TextView packageKarenzKatEFZ;

   @NonNull
   public final TextView packageKarenzKatMZF;

   @NonNull
   public final TextView packageKarenzName;

   /**
    * Parameter order matches bind's lookup order. Six of the seven views are TextView, so swapped
    * arguments would compile without warning.
    */
   private ActivityPackageKarenzBinding(@NonNull FrameLayout rootView, @NonNull Button packageKarenzExport,
         @NonNull TextView packageKarenzKat1, @NonNull TextView packageKarenzKat2,
         @NonNull TextView packageKarenzKat3, @NonNull TextView packageKarenzKatEFZ,
         @NonNull TextView packageKarenzKatMZF, @NonNull TextView packageKarenzName) {
      this.rootView = rootView;
      this.packageKarenzExport = packageKarenzExport;
      this.packageKarenzKat1 = packageKarenzKat1;
      this.packageKarenzKat2 = packageKarenzKat2;
      this.packageKarenzKat3 = packageKarenzKat3;
      this.packageKarenzKatEFZ = packageKarenzKatEFZ;
      this.packageKarenzKatMZF = packageKarenzKatMZF;
      this.packageKarenzName = packageKarenzName;
   }

   @NonNull
   public FrameLayout getRoot() {
      return rootView;
   }

   @NonNull
   public static ActivityPackageKarenzBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   @NonNull
   public static ActivityPackageKarenzBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
         boolean attachToParent) {
      // Passes false so the inflater returns the new root rather than the parent, while the parent
      // still supplies layout parameters.
      View root = inflater.inflate(R.layout.activity_package_karenz, parent, false);
      // parent must be non-null whenever attachToParent is true, because it is dereferenced here.
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }

   @NonNull
   public static ActivityPackageKarenzBinding bind(@NonNull View rootView) {
      // Still holds the failing id after a break, so the message below can name it.
      int id;
      missingId: {
         // Lookups stop at the first absent view. If package_karenz_kat2 were missing, kat3
         // through name would not be looked up, and only kat2 would be reported.
         id = R.id.package_karenz_export;
         Button packageKarenzExport = ViewBindings.findChildViewById(rootView, id);
         if (packageKarenzExport == null) {
            break missingId;
         }

         id = R.id.package_karenz_kat1;
         TextView packageKarenzKat1 = ViewBindings.findChildViewById(rootView, id);
         if (packageKarenzKat1 == null) {
            break missingId;
         }

         id = R.id.package_karenz_kat2;
         TextView packageKarenzKat2 = ViewBindings.findChildViewById(rootView, id);
         if (packageKarenzKat2 == null) {
            break missingId;
         }

         id = R.id.package_karenz_kat3;
         TextView packageKarenzKat3 = ViewBindings.findChildViewById(rootView, id);
         if (packageKarenzKat3 == null) {
            break missingId;
         }

         id = R.id.package_karenz_katEFZ;
         TextView packageKarenzKatEFZ = ViewBindings.findChildViewById(rootView, id);
         if (packageKarenzKatEFZ == null) {
            break missingId;
         }

         id = R.id.package_karenz_katMZF;
         TextView packageKarenzKatMZF = ViewBindings.findChildViewById(rootView, id);
         if (packageKarenzKatMZF == null) {
            break missingId;
         }

         id = R.id.package_karenz_name;
         TextView packageKarenzName = ViewBindings.findChildViewById(rootView, id);
         if (packageKarenzName == null) {
            break missingId;
         }

         // Reached only after all seven lookups succeed. The cast throws ClassCastException if the
         // root is not a FrameLayout.
         return new ActivityPackageKarenzBinding((FrameLayout) rootView, packageKarenzExport, packageKarenzKat1,
            packageKarenzKat2, packageKarenzKat3, packageKarenzKatEFZ, packageKarenzKatMZF, packageKarenzName);
      }

      // Resolves the numeric id to its resource name so the exception message is readable.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
