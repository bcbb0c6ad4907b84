/*
 * Gives typed access to the four EditText fields of the dialog_minesweeper_dims layout under a
 * FrameLayout root. inflate builds the tree and delegates to bind, which resolves height, meter,
 * minen and width in that order. bind either returns a binding whose fields are all non-null or
 * throws, naming the first id it could not find.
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

public final class DialogMinesweeperDimsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EditText minesweeperDimsHeight;

  @NonNull
  public final EditText minesweeperDimsMeter;

  @NonNull
  public final EditText minesweeperDimsMinen;

  @NonNull
  public final EditText minesweeperDimsWidth;

  /**
   * Only bind calls this private constructor, after checking each EditText against null.
   */
  private DialogMinesweeperDimsBinding(@NonNull FrameLayout rootView,
      @NonNull EditText minesweeperDimsHeight, @NonNull EditText minesweeperDimsMeter,
      @NonNull EditText minesweeperDimsMinen, @NonNull EditText minesweeperDimsWidth) {
    this.rootView = rootView;
    this.minesweeperDimsHeight = minesweeperDimsHeight;
    this.minesweeperDimsMeter = minesweeperDimsMeter;
    this.minesweeperDimsMinen = minesweeperDimsMinen;
    this.minesweeperDimsWidth = minesweeperDimsWidth;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMinesweeperDimsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMinesweeperDimsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only shapes the root's layout params. Attachment is done by hand
    // afterwards, so bind still gets the inflated root.
    View root = inflater.inflate(R.layout.dialog_minesweeper_dims, parent, false);
    // Calling with attachToParent true and a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMinesweeperDimsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Leaving this block with break skips the return and falls through to the exception, with id
    // still set to the lookup that failed, for example R.id.minesweeper_dims_minen when only that
    // field is absent.
    missingId: {
      id = R.id.minesweeper_dims_height;
      EditText minesweeperDimsHeight = ViewBindings.findChildViewById(rootView, id);
      if (minesweeperDimsHeight == null) {
        break missingId;
      }

      id = R.id.minesweeper_dims_meter;
      EditText minesweeperDimsMeter = ViewBindings.findChildViewById(rootView, id);
      if (minesweeperDimsMeter == null) {
        break missingId;
      }

      id = R.id.minesweeper_dims_minen;
      EditText minesweeperDimsMinen = ViewBindings.findChildViewById(rootView, id);
      if (minesweeperDimsMinen == null) {
        break missingId;
      }

      id = R.id.minesweeper_dims_width;
      EditText minesweeperDimsWidth = ViewBindings.findChildViewById(rootView, id);
      if (minesweeperDimsWidth == null) {
        break missingId;
      }

      return new DialogMinesweeperDimsBinding((FrameLayout) rootView, minesweeperDimsHeight,
          minesweeperDimsMeter, minesweeperDimsMinen, minesweeperDimsWidth);
    }
    // Converts the numeric id to its package:type/entry name, so the message shows the layout id
    // instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
