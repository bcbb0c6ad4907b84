/*
 * Maps the fragment_paytowin layout, a ScrollView root, to seven final fields: an EditText, five
 * Buttons and an ImageView. Construction runs through bind, which each inflate overload calls on
 * the root it inflated. bind resolves the ids in declaration order and returns a binding only when
 * every view exists. Otherwise it reports the first missing id through a NullPointerException, and
 * no partial object is produced.
 */
package com.example.radiusgo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.radiusgo.R;

public final class FragmentPaytowinBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final EditText fragmentPaytowinPay;

  @NonNull
  public final Button fragmentPaytowinPay0;

  @NonNull
  public final Button fragmentPaytowinPay1;

  @NonNull
  public final Button fragmentPaytowinPay2;

  @NonNull
  public final Button fragmentPaytowinPay3;

  @NonNull
  public final Button fragmentPaytowinSpin;

  @NonNull
  public final ImageView fragmentPaytowinWin;

  /**
   * The seven views arrive already resolved by bind, so each final field is non-null from
   * construction on.
   */
  private FragmentPaytowinBinding(@NonNull ScrollView rootView,
      @NonNull EditText fragmentPaytowinPay, @NonNull Button fragmentPaytowinPay0,
      @NonNull Button fragmentPaytowinPay1, @NonNull Button fragmentPaytowinPay2,
      @NonNull Button fragmentPaytowinPay3, @NonNull Button fragmentPaytowinSpin,
      @NonNull ImageView fragmentPaytowinWin) {
    this.rootView = rootView;
    this.fragmentPaytowinPay = fragmentPaytowinPay;
    this.fragmentPaytowinPay0 = fragmentPaytowinPay0;
    this.fragmentPaytowinPay1 = fragmentPaytowinPay1;
    this.fragmentPaytowinPay2 = fragmentPaytowinPay2;
    this.fragmentPaytowinPay3 = fragmentPaytowinPay3;
    this.fragmentPaytowinSpin = fragmentPaytowinSpin;
    this.fragmentPaytowinWin = fragmentPaytowinWin;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    // Returns the ScrollView given to bind, typed to spare callers a cast.
    return rootView;
  }

  @NonNull
  public static FragmentPaytowinBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed here, so the root is built without a container's layout params and is
    // not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPaytowinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach so that its return value is the inflated ScrollView. With
    // attaching, it would return parent, and bind would search from the container instead of this
    // layout's root.
    View root = inflater.inflate(R.layout.fragment_paytowin, parent, false);
    if (attachToParent) {
      // Only this branch touches parent, so a true attachToParent requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPaytowinBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // fragment_paytowin_pay and fragment_paytowin_pay0 to pay3 are five separate ids, each
      // checked on its own. If pay2 alone is absent, the lookups for pay and pay0 to pay1 pass,
      // and the error names pay2.
      id = R.id.fragment_paytowin_pay;
      EditText fragmentPaytowinPay = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPaytowinPay == null) {
        break missingId;
      }

      id = R.id.fragment_paytowin_pay0;
      Button fragmentPaytowinPay0 = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPaytowinPay0 == null) {
        break missingId;
      }

      id = R.id.fragment_paytowin_pay1;
      Button fragmentPaytowinPay1 = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPaytowinPay1 == null) {
        break missingId;
      }

      id = R.id.fragment_paytowin_pay2;
      Button fragmentPaytowinPay2 = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPaytowinPay2 == null) {
        break missingId;
      }

      id = R.id.fragment_paytowin_pay3;
      Button fragmentPaytowinPay3 = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPaytowinPay3 == null) {
        break missingId;
      }

      id = R.id.fragment_paytowin_spin;
      Button fragmentPaytowinSpin = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPaytowinSpin == null) {
        break missingId;
      }

      id = R.id.fragment_paytowin_win;
      // An ImageView is expected here, so a different view class under this id throws
      // ClassCastException at the assignment.
      ImageView fragmentPaytowinWin = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPaytowinWin == null) {
        break missingId;
      }

      // Runs after all seven lookups pass. The cast requires the layout root to be a ScrollView.
      return new FragmentPaytowinBinding((ScrollView) rootView, fragmentPaytowinPay,
          fragmentPaytowinPay0, fragmentPaytowinPay1, fragmentPaytowinPay2, fragmentPaytowinPay3,
          fragmentPaytowinSpin, fragmentPaytowinWin);
    }
    // id still holds the value from the lookup that failed, and getResourceName turns it into the
    // name shown in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
