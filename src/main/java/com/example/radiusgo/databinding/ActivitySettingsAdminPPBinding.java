/*
 * Binds the eight required child views of the activity_settings_admin_p_p layout to final fields.
 * A caller gets an instance from inflate, which builds the view tree and passes its root to bind,
 * or calls bind on a view inflated elsewhere from the same layout. bind finds the views by id in a
 * fixed order and either returns the binding or throws with the name of the first missing id.
 * Nothing is cached between calls, so each bind call repeats every lookup.
 */
package com.example.radiusgo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.radiusgo.R;

/**
 * Fields are final, so an instance keeps pointing at the views found during bind even if the tree
 * is changed later.
 */
public final class ActivitySettingsAdminPPBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button settingsAdminPpChoose;

  @NonNull
  public final Button settingsAdminPpChooseStart;

  @NonNull
  public final Spinner settingsAdminPpKategorie;

  @NonNull
  public final ImageButton settingsAdminPpKategorieimage;

  @NonNull
  public final EditText settingsAdminPpName;

  @NonNull
  public final Spinner settingsAdminPpType;

  @NonNull
  public final TextView settingsAdminPpWp;

  @NonNull
  public final TextView settingsAdminPpWpStart;

  /**
   * Called only from bind, with views it has already checked for null.
   */
  private ActivitySettingsAdminPPBinding(@NonNull ScrollView rootView,
      @NonNull Button settingsAdminPpChoose, @NonNull Button settingsAdminPpChooseStart,
      @NonNull Spinner settingsAdminPpKategorie,
      @NonNull ImageButton settingsAdminPpKategorieimage, @NonNull EditText settingsAdminPpName,
      @NonNull Spinner settingsAdminPpType, @NonNull TextView settingsAdminPpWp,
      @NonNull TextView settingsAdminPpWpStart) {
    this.rootView = rootView;
    this.settingsAdminPpChoose = settingsAdminPpChoose;
    this.settingsAdminPpChooseStart = settingsAdminPpChooseStart;
    this.settingsAdminPpKategorie = settingsAdminPpKategorie;
    this.settingsAdminPpKategorieimage = settingsAdminPpKategorieimage;
    this.settingsAdminPpName = settingsAdminPpName;
    this.settingsAdminPpType = settingsAdminPpType;
    this.settingsAdminPpWp = settingsAdminPpWp;
    this.settingsAdminPpWpStart = settingsAdminPpWpStart;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): the root gets no layout params from a parent and is
   * not attached.
   */
  @NonNull
  public static ActivitySettingsAdminPPBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsAdminPPBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater create layout params suited to it, while attachToRoot false
    // makes the call return the layout root itself.
    View root = inflater.inflate(R.layout.activity_settings_admin_p_p, parent, false);
    if (attachToParent) {
      // Attached by hand after inflating; parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose subtree holds all eight ids, but the root must also be a ScrollView or
   * the cast before construction throws ClassCastException.
   */
  @NonNull
  public static ActivitySettingsAdminPPBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // Lookup order decides the reported id. With both settings_admin_pp_choose and
      // settings_admin_pp_wp_start missing, the message names only settings_admin_pp_choose.
      id = R.id.settings_admin_pp_choose;
      Button settingsAdminPpChoose = ViewBindings.findChildViewById(rootView, id);
      if (settingsAdminPpChoose == null) {
        break missingId;
      }

      id = R.id.settings_admin_pp_choose_start;
      Button settingsAdminPpChooseStart = ViewBindings.findChildViewById(rootView, id);
      if (settingsAdminPpChooseStart == null) {
        break missingId;
      }

      id = R.id.settings_admin_pp_kategorie;
      Spinner settingsAdminPpKategorie = ViewBindings.findChildViewById(rootView, id);
      if (settingsAdminPpKategorie == null) {
        break missingId;
      }

      id = R.id.settings_admin_pp_kategorieimage;
      ImageButton settingsAdminPpKategorieimage = ViewBindings.findChildViewById(rootView, id);
      if (settingsAdminPpKategorieimage == null) {
        break missingId;
      }

      id = R.id.settings_admin_pp_name;
      EditText settingsAdminPpName = ViewBindings.findChildViewById(rootView, id);
      if (settingsAdminPpName == null) {
        break missingId;
      }

      id = R.id.settings_admin_pp_type;
      Spinner settingsAdminPpType = ViewBindings.findChildViewById(rootView, id);
      if (settingsAdminPpType == null) {
        break missingId;
      }

      id = R.id.settings_admin_pp_wp;
      TextView settingsAdminPpWp = ViewBindings.findChildViewById(rootView, id);
      if (settingsAdminPpWp == null) {
        break missingId;
      }

      id = R.id.settings_admin_pp_wp_start;
      TextView settingsAdminPpWpStart = ViewBindings.findChildViewById(rootView, id);
      if (settingsAdminPpWpStart == null) {
        break missingId;
      }

      // Only reached when none of the eight lookups broke out of the block.
      return new ActivitySettingsAdminPPBinding((ScrollView) rootView, settingsAdminPpChoose,
          settingsAdminPpChooseStart, settingsAdminPpKategorie, settingsAdminPpKategorieimage,
          settingsAdminPpName, settingsAdminPpType, settingsAdminPpWp, settingsAdminPpWpStart);
    }
    // id holds the last assigned id, which is the one whose lookup returned null.
    String missingId2 = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId2));
  }
}
