/*
 * Wraps the views of layout activity_settings_p_p in typed final fields so callers skip their own
 * id lookups. Both inflate overloads inflate the layout and pass its root to bind, which finds the
 * three required child views in a fixed order and builds the object through the private
 * constructor. bind also works on a root inflated elsewhere.
 */
package com.example.radiusgo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.radiusgo.R;

import customviews.ChooseWpTpView;

public final class ActivitySettingsPPBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ChooseWpTpView settingsPpFragment;

  @NonNull
  public final ImageView settingsPpKategorieimage;

  @NonNull
  public final TextView settingsPpName;

  /**
   * Private, so instances come only from bind, which has already rejected any null argument.
   */
  private ActivitySettingsPPBinding(@NonNull ScrollView rootView,
      @NonNull ChooseWpTpView settingsPpFragment,
      @NonNull ImageView settingsPpKategorieimage, @NonNull TextView settingsPpName) {
    this.rootView = rootView;
    this.settingsPpFragment = settingsPpFragment;
    this.settingsPpKategorieimage = settingsPpKategorieimage;
    this.settingsPpName = settingsPpName;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingsPPBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsPPBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed only so the root gets layout params from it; false defers attaching, which
    // is done below on request and then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_settings_p_p, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingsPPBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.settings_pp_fragment;
      ChooseWpTpView settingsPpFragment = ViewBindings.findChildViewById(rootView, id);
      if (settingsPpFragment == null) {
        break missingId;
      }

      id = R.id.settings_pp_kategorieimage;
      ImageView settingsPpKategorieimage = ViewBindings.findChildViewById(rootView, id);
      if (settingsPpKategorieimage == null) {
        break missingId;
      }

      id = R.id.settings_pp_name;
      TextView settingsPpName = ViewBindings.findChildViewById(rootView, id);
      if (settingsPpName == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a ScrollView.
      return new ActivitySettingsPPBinding((ScrollView) rootView, settingsPpFragment,
          settingsPpKategorieimage, settingsPpName);
    }
    // Reached only by a break, so id is the first missing one: with settings_pp_kategorieimage
    // absent, the message names it and settings_pp_name is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
