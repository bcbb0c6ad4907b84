/*
 * Wraps the view tree of the activity_menu_admin_rundfahrt layout in one object whose public final
 * fields hold its buttons, its two LinearLayouts and its WrapListView, so callers reach them
 * without lookups of their own. Either inflate overload builds the tree and hands its root to
 * bind. bind finds each required child by id, fails fast on the first one absent, and otherwise
 * passes them all to the private constructor. Every field is set once there, so a binding stays
 * tied to the single tree it was built from, and getRoot returns the ScrollView at its top.
 */
package com.example.radiusgo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.radiusgo.R;

import customviews.WrapListView;

public final class ActivityMenuAdminRundfahrtBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button menuAdminRundfahrtDelEtappe;

  @NonNull
  public final WrapListView menuAdminRundfahrtEtappenList;

  @NonNull
  public final Button menuAdminRundfahrtExport;

  @NonNull
  public final LinearLayout menuAdminRundfahrtExportLL;

  @NonNull
  public final Button menuAdminRundfahrtFahrer;

  @NonNull
  public final Button menuAdminRundfahrtKontakt;

  @NonNull
  public final LinearLayout menuAdminRundfahrtNeudelLL;

  @NonNull
  public final Button menuAdminRundfahrtNewEtappe;

  @NonNull
  public final Button menuAdminRundfahrtRankings;

  @NonNull
  public final Button menuAdminRundfahrtSettings;

  @NonNull
  public final Button menuAdminRundfahrtTeams;

  private ActivityMenuAdminRundfahrtBinding(@NonNull ScrollView rootView,
      @NonNull Button menuAdminRundfahrtDelEtappe,
      @NonNull WrapListView menuAdminRundfahrtEtappenList, @NonNull Button menuAdminRundfahrtExport,
      @NonNull LinearLayout menuAdminRundfahrtExportLL, @NonNull Button menuAdminRundfahrtFahrer,
      @NonNull Button menuAdminRundfahrtKontakt, @NonNull LinearLayout menuAdminRundfahrtNeudelLL,
      @NonNull Button menuAdminRundfahrtNewEtappe, @NonNull Button menuAdminRundfahrtRankings,
      @NonNull Button menuAdminRundfahrtSettings, @NonNull Button menuAdminRundfahrtTeams) {
    this.rootView = rootView;
    this.menuAdminRundfahrtDelEtappe = menuAdminRundfahrtDelEtappe;
    this.menuAdminRundfahrtEtappenList = menuAdminRundfahrtEtappenList;
    this.menuAdminRundfahrtExport = menuAdminRundfahrtExport;
    this.menuAdminRundfahrtExportLL = menuAdminRundfahrtExportLL;
    this.menuAdminRundfahrtFahrer = menuAdminRundfahrtFahrer;
    this.menuAdminRundfahrtKontakt = menuAdminRundfahrtKontakt;
    this.menuAdminRundfahrtNeudelLL = menuAdminRundfahrtNeudelLL;
    this.menuAdminRundfahrtNewEtappe = menuAdminRundfahrtNewEtappe;
    this.menuAdminRundfahrtRankings = menuAdminRundfahrtRankings;
    this.menuAdminRundfahrtSettings = menuAdminRundfahrtSettings;
    this.menuAdminRundfahrtTeams = menuAdminRundfahrtTeams;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMenuAdminRundfahrtBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMenuAdminRundfahrtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater use parent to build the root's layout params
    // while leaving attachment to the check below. When attachToParent is true, parent must not be
    // null or addView throws.
    View root = inflater.inflate(R.layout.activity_menu_admin_rundfahrt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMenuAdminRundfahrtBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores the id before looking it up, so when a lookup returns null and breaks out
    // of this block, id still names the view that was missing. The lookups run in this fixed
    // order, so only the first absent view is reported.
    missingId: {
      id = R.id.menu_admin_rundfahrt_del_etappe;
      Button menuAdminRundfahrtDelEtappe = ViewBindings.findChildViewById(rootView, id);
      if (menuAdminRundfahrtDelEtappe == null) {
        break missingId;
      }

      id = R.id.menu_admin_rundfahrt_etappen_list;
      WrapListView menuAdminRundfahrtEtappenList = ViewBindings.findChildViewById(rootView, id);
      if (menuAdminRundfahrtEtappenList == null) {
        break missingId;
      }

      id = R.id.menu_admin_rundfahrt_export;
      Button menuAdminRundfahrtExport = ViewBindings.findChildViewById(rootView, id);
      if (menuAdminRundfahrtExport == null) {
        break missingId;
      }

      id = R.id.menu_admin_rundfahrt_exportLL;
      LinearLayout menuAdminRundfahrtExportLL = ViewBindings.findChildViewById(rootView, id);
      if (menuAdminRundfahrtExportLL == null) {
        break missingId;
      }

      id = R.id.menu_admin_rundfahrt_fahrer;
      Button menuAdminRundfahrtFahrer = ViewBindings.findChildViewById(rootView, id);
      if (menuAdminRundfahrtFahrer == null) {
        break missingId;
      }

      id = R.id.menu_admin_rundfahrt_kontakt;
      Button menuAdminRundfahrtKontakt = ViewBindings.findChildViewById(rootView, id);
      if (menuAdminRundfahrtKontakt == null) {
        break missingId;
      }

      id = R.id.menu_admin_rundfahrt_neudelLL;
      LinearLayout menuAdminRundfahrtNeudelLL = ViewBindings.findChildViewById(rootView, id);
      if (menuAdminRundfahrtNeudelLL == null) {
        break missingId;
      }

      id = R.id.menu_admin_rundfahrt_new_etappe;
      Button menuAdminRundfahrtNewEtappe = ViewBindings.findChildViewById(rootView, id);
      if (menuAdminRundfahrtNewEtappe == null) {
        break missingId;
      }

      id = R.id.menu_admin_rundfahrt_rankings;
      Button menuAdminRundfahrtRankings = ViewBindings.findChildViewById(rootView, id);
      if (menuAdminRundfahrtRankings == null) {
        break missingId;
      }

      id = R.id.menu_admin_rundfahrt_settings;
      Button menuAdminRundfahrtSettings = ViewBindings.findChildViewById(rootView, id);
      if (menuAdminRundfahrtSettings == null) {
        break missingId;
      }

      id = R.id.menu_admin_rundfahrt_teams;
      Button menuAdminRundfahrtTeams = ViewBindings.findChildViewById(rootView, id);
      if (menuAdminRundfahrtTeams == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded. The cast throws ClassCastException if
      // rootView is not a ScrollView.
      return new ActivityMenuAdminRundfahrtBinding((ScrollView) rootView,
          menuAdminRundfahrtDelEtappe, menuAdminRundfahrtEtappenList, menuAdminRundfahrtExport,
          menuAdminRundfahrtExportLL, menuAdminRundfahrtFahrer, menuAdminRundfahrtKontakt,
          menuAdminRundfahrtNeudelLL, menuAdminRundfahrtNewEtappe, menuAdminRundfahrtRankings,
          menuAdminRundfahrtSettings, menuAdminRundfahrtTeams);
    }
    // Turns the numeric id into its resource name, in the package:type/entry form, so the message
    // names the view. Throwing here means no binding is ever returned with a null field.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
