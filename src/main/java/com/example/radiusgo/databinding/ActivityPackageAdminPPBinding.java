/*
 * Wraps the views of the activity_package_admin_p_p layout in one object, so callers reach each of
 * its 24 child views through a typed final field instead of repeated findViewById calls. Callers
 * get an instance either from inflate, which builds the layout and hands its root to bind, or by
 * calling bind directly on a root they already have. bind looks up every required view, and the
 * private constructor runs only once all of them are found, so an instance never holds a null
 * field. The layout's root must be a FrameLayout, because bind casts it to one.
 */
package com.example.radiusgo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.radiusgo.R;

public final class ActivityPackageAdminPPBinding implements ViewBinding {
   /**
    * Root of the layout. It is kept private and exposed only through getRoot.
    */
   @NonNull
   private final FrameLayout rootView;

   /**
    * First of sixteen numbered input fields, Pp1 to Pp16. Together with packageAdminPpName they
    * are the layout's seventeen EditText views, and each is bound from the id whose suffix matches
    * its number.
    */
   @NonNull
   public final EditText packageAdminPp1;

   @NonNull
   public final EditText packageAdminPp10;

   @NonNull
   public final EditText packageAdminPp11;

   @NonNull
   public final EditText packageAdminPp12;

   @NonNull
   public final EditText packageAdminPp13;

   @NonNull
   public final EditText packageAdminPp14;

   @NonNull
   public final EditText packageAdminPp15;

   @NonNull
   public final EditText packageAdminPp16;

   @NonNull
   public final EditText packageAdminPp2;

   @NonNull
   public final EditText packageAdminPp3;

   @NonNull
   public final EditText packageAdminPp4;

   @NonNull
   public final EditText packageAdminPp5;

   @NonNull
   public final EditText packageAdminPp6;

   @NonNull
   public final EditText packageAdminPp7;

   @NonNull
   public final EditText packageAdminPp8;

   @NonNull
   public final EditText packageAdminPp9;

   /**
    * The four buttons back, export, front and import are only held here. Their click handling has
    * to be set up by whatever code owns this binding.
    */
   @NonNull
   public final Button packageAdminPpBack;

   @NonNull
   public final Button packageAdminPpExport;

   @NonNull
   public final Button packageAdminPpFront;

   @NonNull
   public final Button packageAdminPpImport;

   @NonNull
   public final EditText packageAdminPpName;

   /**
    * The last three fields are typed as TextView, not EditText, matching the type bind assigns the
    * views with these ids to.
    */
   @NonNull
   public final TextView packageAdminPpPunbon1;

   @NonNull
   public final TextView packageAdminPpPunbon2;

   @NonNull
   public final TextView packageAdminPpTypkat;

   /**
    * Takes the views in the same order that bind finds them. The numbered fields sort as text, so
    * 10 to 16 come between 1 and 2. Many parameters share a type, so swapping two arguments still
    * compiles but would wire a field to the wrong view.
    */
   private ActivityPackageAdminPPBinding(@NonNull FrameLayout rootView, @NonNull EditText packageAdminPp1,
         @NonNull EditText packageAdminPp10, @NonNull EditText packageAdminPp11, @NonNull EditText packageAdminPp12,
         @NonNull EditText packageAdminPp13, @NonNull EditText packageAdminPp14, @NonNull EditText packageAdminPp15,
         @NonNull EditText packageAdminPp16, @NonNull EditText packageAdminPp2, @NonNull EditText packageAdminPp3,
         @NonNull EditText packageAdminPp4, @NonNull EditText packageAdminPp5, @NonNull EditText packageAdminPp6,
         @NonNull EditText packageAdminPp7, @NonNull EditText packageAdminPp8, @NonNull EditText packageAdminPp9,
         @NonNull Button packageAdminPpBack, @NonNull Button packageAdminPpExport, @NonNull Button packageAdminPpFront,
         @NonNull Button packageAdminPpImport, @NonNull EditText packageAdminPpName,
         @NonNull TextView packageAdminPpPunbon1, @NonNull TextView packageAdminPpPunbon2,
         @NonNull TextView packageAdminPpTypkat) {
      this.rootView = rootView;
      this.packageAdminPp1 = packageAdminPp1;
      this.packageAdminPp10 = packageAdminPp10;
      this.packageAdminPp11 = packageAdminPp11;
      this.packageAdminPp12 = packageAdminPp12;
      this.packageAdminPp13 = packageAdminPp13;
      this.packageAdminPp14 = packageAdminPp14;
      this.packageAdminPp15 = packageAdminPp15;
      this.packageAdminPp16 = packageAdminPp16;
      this.packageAdminPp2 = packageAdminPp2;
      this.packageAdminPp3 = packageAdminPp3;
      this.packageAdminPp4 = packageAdminPp4;
      this.packageAdminPp5 = packageAdminPp5;
      this.packageAdminPp6 = packageAdminPp6;
      this.packageAdminPp7 = packageAdminPp7;
      this.packageAdminPp8 = packageAdminPp8;
      this.packageAdminPp9 = packageAdminPp9;
      this.packageAdminPpBack = packageAdminPpBack;
      this.packageAdminPpExport = packageAdminPpExport;
      this.packageAdminPpFront = packageAdminPpFront;
      this.packageAdminPpImport = packageAdminPpImport;
      this.packageAdminPpName = packageAdminPpName;
      this.packageAdminPpPunbon1 = packageAdminPpPunbon1;
      this.packageAdminPpPunbon2 = packageAdminPpPunbon2;
      this.packageAdminPpTypkat = packageAdminPpTypkat;
   }

   /**
    * Declares FrameLayout rather than View as the return type, which Java allows when implementing
    * the interface method, so callers need no cast.
    */
   @NonNull
   public FrameLayout getRoot() {
      return rootView;
   }

   @NonNull
   public static ActivityPackageAdminPPBinding inflate(@NonNull LayoutInflater inflater) {
      // With a null parent the view is not attached, and the root's layout_ attributes are not
      // resolved against any container.
      return inflate(inflater, null, false);
   }

   @NonNull
   public static ActivityPackageAdminPPBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
         boolean attachToParent) {
      // Passes false here even when attaching, because with true LayoutInflater would return the
      // parent rather than the new root, and bind needs the root itself. The parent is still
      // passed so that its layout parameters apply to the root.
      View root = inflater.inflate(R.layout.activity_package_admin_p_p, parent, false);
      // When attachToParent is true, parent must be non-null, since it is dereferenced here.
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }

   @NonNull
   public static ActivityPackageAdminPPBinding bind(@NonNull View rootView) {
      // Declared outside the labelled block so that, after a break, it still holds the id whose
      // lookup failed.
      int id;
      // Each lookup below either keeps the found view or breaks out of this block. Control never
      // falls off the block's end, because the block ends in a return.
      missingId: {
         // Lookups run in this fixed order and stop at the first absent view. If
         // package_admin_pp_10 were missing, the lookups for pp_11 onward would not run, and the
         // error would name pp_10 alone even if other ids were missing too.
         id = R.id.package_admin_pp_1;
         // Returns null rather than throwing when no view with this id is found under rootView,
         // and the check below turns that null into a break. The result is cast to the declared
         // type, so a view of another class under this id fails with ClassCastException instead.
         EditText packageAdminPp1 = ViewBindings.findChildViewById(rootView, id);
         if (packageAdminPp1 == null) {
            break missingId;
         }

         id = R.id.package_admin_pp_10;
         EditText packageAdminPp10 = ViewBindings.findChildViewById(rootView, id);
         if (packageAdminPp10 == null) {
            break missingId;
         }

         id = R.id.package_admin_pp_11;
         EditText packageAdminPp11 = ViewBindings.findChildViewById(rootView, id);
         if (packageAdminPp11 == null) {
            break missingId;
         }

         id = R.id.package_admin_pp_12;
         EditText packageAdminPp12 = ViewBindings.findChildViewById(rootView, id);
         if (packageAdminPp12 == null) {
            break missingId;
         }

         id = R.id.package_admin_pp_13;
         EditText packageAdminPp13 = ViewBindings.findChildViewById(rootView, id);
         if (packageAdminPp13 == null) {
            break missingId;
         }

         id = R.id.package_admin_pp_14;
         EditText packageAdminPp14 = ViewBindings.findChildViewById(rootView, id);
         if (packageAdminPp14 == null) {
            break missingId;
         }

         id = R.id.package_admin_pp_15;
         EditText packageAdminPp15 = ViewBindings.findChildViewById(rootView, id);
         if (packageAdminPp15 == null) {
            break missingId;
         }

         id = R.id.package_admin_pp_16;
         EditText packageAdminPp16 = ViewBindings.findChildViewById(rootView, id);
         if (packageAdminPp16 == null) {
            break missingId;
         }

         id = R.id.package_admin_pp_2;
         EditText packageAdminPp2 = ViewBindings.findChildViewById(rootView, id);
         if (packageAdminPp2 == null) {
            break missingId;
         }

         id = R.id.package_admin_pp_3;
         EditText packageAdminPp3 = ViewBindings.findChildViewById(rootView, id);
         if (packageAdminPp3 == null) {
            break missingId;
         }

         id = R.id.package_admin_pp_4;
         EditText packageAdminPp4 = ViewBindings.findChildViewById(rootView, id);
         if (packageAdminPp4 == null) {
            break missingId;
         }

         id = R.id.package_admin_pp_5;
         EditText packageAdminPp5 = ViewBindings.findChildViewById(rootView, id);
         if (packageAdminPp5 == null) {
            break missingId;
         }

         id = R.id.package_admin_pp_6;
         EditText packageAdminPp6 = ViewBindings.findChildViewById(rootView, id);
         if (packageAdminPp6 == null) {
            break missingId;
         }

         id = R.id.package_admin_pp_7;
         EditText packageAdminPp7 = ViewBindings.findChildViewById(rootView, id);
         if (packageAdminPp7 == null) {
            break missingId;
         }

         id = R.id.package_admin_pp_8;
         EditText packageAdminPp8 = ViewBindings.findChildViewById(rootView, id);
         if (packageAdminPp8 == null) {
            break missingId;
         }

         id = R.id.package_admin_pp_9;
         EditText packageAdminPp9 = ViewBindings.findChildViewById(rootView, id);
         if (packageAdminPp9 == null) {
            break missingId;
         }

         // The button lookups follow the same pattern as the text fields; only the declared type,
         // and so the cast, differs.
         id = R.id.package_admin_pp_back;
         Button packageAdminPpBack = ViewBindings.findChildViewById(rootView, id);
         if (packageAdminPpBack == null) {
            break missingId;
         }

         id = R.id.package_admin_pp_export;
         Button packageAdminPpExport = ViewBindings.findChildViewById(rootView, id);
         if (packageAdminPpExport == null) {
            break missingId;
         }

         id = R.id.package_admin_pp_front;
         Button packageAdminPpFront = ViewBindings.findChildViewById(rootView, id);
         if (packageAdminPpFront == null) {
            break missingId;
         }

         id = R.id.package_admin_pp_import;
         Button packageAdminPpImport = ViewBindings.findChildViewById(rootView, id);
         if (packageAdminPpImport == null) {
            break missingId;
         }

         id = R.id.package_admin_pp_name;
         EditText packageAdminPpName = ViewBindings.findChildViewById(rootView, id);
         if (packageAdminPpName == null) {
            break missingId;
         }

         id = R.id.package_admin_pp_punbon1;
         TextView packageAdminPpPunbon1 = ViewBindings.findChildViewById(rootView, id);
         if (packageAdminPpPunbon1 == null) {
            break missingId;
         }

         id = R.id.package_admin_pp_punbon2;
         TextView packageAdminPpPunbon2 = ViewBindings.findChildViewById(rootView, id);
         if (packageAdminPpPunbon2 == null) {
            break missingId;
         }

         id = R.id.package_admin_pp_typkat;
         TextView packageAdminPpTypkat = ViewBindings.findChildViewById(rootView, id);
         if (packageAdminPpTypkat == null) {
            break missingId;
         }

         // Reached only when all 24 lookups succeed. The cast requires the layout's root to be a
         // FrameLayout and throws ClassCastException otherwise.
         return new ActivityPackageAdminPPBinding((FrameLayout) rootView, packageAdminPp1, packageAdminPp10,
            packageAdminPp11, packageAdminPp12, packageAdminPp13, packageAdminPp14, packageAdminPp15,
            packageAdminPp16, packageAdminPp2, packageAdminPp3, packageAdminPp4, packageAdminPp5, packageAdminPp6,
            packageAdminPp7, packageAdminPp8, packageAdminPp9, packageAdminPpBack, packageAdminPpExport,
            packageAdminPpFront, packageAdminPpImport, packageAdminPpName, packageAdminPpPunbon1,
            packageAdminPpPunbon2, packageAdminPpTypkat);
      }

      // Turns the numeric id left by the break into its resource name, so the message names the
      // missing view instead of a bare integer.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
