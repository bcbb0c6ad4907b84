/*
 * Wraps the fragment_kontakt_admin layout, a FrameLayout holding a Spinner, a ListView and a
 * Button, in an object with one final field per view. The inflate overloads create the tree and
 * pass its root to bind. bind builds the object only if all three ids resolve, and otherwise
 * throws with the name of the first one that did not.
 */
package com.example.radiusgo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.radiusgo.R;

public final class FragmentKontaktAdminBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Spinner kontaktAdminFM;

  @NonNull
  public final ListView kontaktAdminFMlist;

  @NonNull
  public final Button kontaktAdminSend;

  /**
   * Only bind calls this, after all three views are found, so none of the fields is null.
   */
  private FragmentKontaktAdminBinding(@NonNull FrameLayout rootView,
      @NonNull Spinner kontaktAdminFM, @NonNull ListView kontaktAdminFMlist,
      @NonNull Button kontaktAdminSend) {
    this.rootView = rootView;
    this.kontaktAdminFM = kontaktAdminFM;
    this.kontaktAdminFMlist = kontaktAdminFMlist;
    this.kontaktAdminSend = kontaktAdminSend;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentKontaktAdminBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the FrameLayout root gets no container-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentKontaktAdminBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the inflater's return value as the new FrameLayout for bind. Attaching,
    // if requested, is done by the next step.
    View root = inflater.inflate(R.layout.fragment_kontakt_admin, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentKontaktAdminBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // The order of these checks fixes which id is reported: FM before FMlist before send.
      id = R.id.kontakt_admin_FM;
      Spinner kontaktAdminFM = ViewBindings.findChildViewById(rootView, id);
      if (kontaktAdminFM == null) {
        break missingId;
      }

      id = R.id.kontakt_admin_FMlist;
      ListView kontaktAdminFMlist = ViewBindings.findChildViewById(rootView, id);
      if (kontaktAdminFMlist == null) {
        break missingId;
      }

      id = R.id.kontakt_admin_send;
      Button kontaktAdminSend = ViewBindings.findChildViewById(rootView, id);
      if (kontaktAdminSend == null) {
        break missingId;
      }

      // Reached once all three lookups succeed. The cast needs the layout root to be a
      // FrameLayout.
      return new FragmentKontaktAdminBinding((FrameLayout) rootView, kontaktAdminFM,
          kontaktAdminFMlist, kontaktAdminSend);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
