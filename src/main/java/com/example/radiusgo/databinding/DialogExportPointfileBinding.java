/*
 * Wraps the view tree of layout dialog_export_pointfile: a FrameLayout root with one required
 * EditText, exposed as a final field. inflate creates the tree, and bind either finds the EditText
 * under the root and builds the instance, or throws naming its ID.
 */
package com.example.radiusgo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.radiusgo.R;

public final class DialogExportPointfileBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EditText dialogExportPointfileValue;

  private DialogExportPointfileBinding(@NonNull FrameLayout rootView,
      @NonNull EditText dialogExportPointfileValue) {
    this.rootView = rootView;
    this.dialogExportPointfileValue = dialogExportPointfileValue;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogExportPointfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogExportPointfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching happens below, so bind receives the
    // inflated root.
    View root = inflater.inflate(R.layout.dialog_export_pointfile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogExportPointfileBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, the only way to leave this block without returning is a missing
    // dialog_export_pointfile_value, which is then the ID named in the exception.
    missingId: {
      id = R.id.dialog_export_pointfile_value;
      EditText dialogExportPointfileValue = ViewBindings.findChildViewById(rootView, id);
      if (dialogExportPointfileValue == null) {
        break missingId;
      }

      return new DialogExportPointfileBinding((FrameLayout) rootView, dialogExportPointfileValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
