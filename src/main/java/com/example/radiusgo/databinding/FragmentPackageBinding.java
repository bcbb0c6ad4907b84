/*
 * Binds the fragment_package layout, a FrameLayout root, to a ListView, an EditText and a
 * TextView. The two inflate overloads differ only in whether a parent supplies layout params and
 * whether the root is added to it. Both then call bind, which resolves the three ids in order and
 * either constructs the binding or throws a NullPointerException with the first unresolved id's
 * name.
 */
package com.example.radiusgo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.radiusgo.R;

public final class FragmentPackageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ListView fragmentPackageList;

  @NonNull
  public final EditText fragmentPackageNameEt;

  @NonNull
  public final TextView fragmentPackageNameTv;

  /**
   * Each argument is a view bind has already found, so the final fields hold non-null references.
   */
  private FragmentPackageBinding(@NonNull FrameLayout rootView,
      @NonNull ListView fragmentPackageList, @NonNull EditText fragmentPackageNameEt,
      @NonNull TextView fragmentPackageNameTv) {
    this.rootView = rootView;
    this.fragmentPackageList = fragmentPackageList;
    this.fragmentPackageNameEt = fragmentPackageNameEt;
    this.fragmentPackageNameTv = fragmentPackageNameTv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPackageBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPackageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the FrameLayout itself. bind must receive that
    // root, not parent.
    View root = inflater.inflate(R.layout.fragment_package, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true ends in a NullPointerException on this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPackageBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // A missing list id stops the lookups at once, so the name_et and name_tv ids are not
      // checked in that case.
      id = R.id.fragment_package_list;
      ListView fragmentPackageList = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPackageList == null) {
        break missingId;
      }

      id = R.id.fragment_package_name_et;
      EditText fragmentPackageNameEt = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPackageNameEt == null) {
        break missingId;
      }

      id = R.id.fragment_package_name_tv;
      TextView fragmentPackageNameTv = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPackageNameTv == null) {
        break missingId;
      }

      // Built after all three lookups succeed. A root that is not a FrameLayout fails this cast
      // with ClassCastException.
      return new FragmentPackageBinding((FrameLayout) rootView, fragmentPackageList,
          fragmentPackageNameEt, fragmentPackageNameTv);
    }
    // getResourceName supplies the id's full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
