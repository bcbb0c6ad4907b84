/*
 * Binds the fragment_admin_stats_general layout, a ScrollView root, to seven typed fields: three
 * TextViews, two EditTexts, a Button and a TempoSteigung view. Callers either inflate the layout
 * through one of the two inflate overloads or pass an existing root to bind. Both ways run the
 * same id-by-id lookup, which yields a fully populated binding or a NullPointerException naming
 * the first id it could not find. The fields are final and public, so callers read the views
 * directly and cannot swap them.
 */
package com.example.radiusgo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.radiusgo.R;

import customviews.TempoSteigung;

public final class FragmentAdminStatsGeneralBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView adminStatsGeneralAltGesamt;

  @NonNull
  public final TextView adminStatsGeneralKmGesamt;

  @NonNull
  public final TempoSteigung adminStatsGeneralTemposteigung;

  @NonNull
  public final EditText adminStatsGeneralTimeEnd;

  @NonNull
  public final TextView adminStatsGeneralTimeGesamt;

  @NonNull
  public final Button adminStatsGeneralTimeRefresh;

  @NonNull
  public final EditText adminStatsGeneralTimeStart;

  /**
   * Private, so every instance comes through bind and has all seven views present.
   */
  private FragmentAdminStatsGeneralBinding(@NonNull ScrollView rootView,
      @NonNull TextView adminStatsGeneralAltGesamt, @NonNull TextView adminStatsGeneralKmGesamt,
      @NonNull TempoSteigung adminStatsGeneralTemposteigung,
      @NonNull EditText adminStatsGeneralTimeEnd, @NonNull TextView adminStatsGeneralTimeGesamt,
      @NonNull Button adminStatsGeneralTimeRefresh, @NonNull EditText adminStatsGeneralTimeStart) {
    this.rootView = rootView;
    this.adminStatsGeneralAltGesamt = adminStatsGeneralAltGesamt;
    this.adminStatsGeneralKmGesamt = adminStatsGeneralKmGesamt;
    this.adminStatsGeneralTemposteigung = adminStatsGeneralTemposteigung;
    this.adminStatsGeneralTimeEnd = adminStatsGeneralTimeEnd;
    this.adminStatsGeneralTimeGesamt = adminStatsGeneralTimeGesamt;
    this.adminStatsGeneralTimeRefresh = adminStatsGeneralTimeRefresh;
    this.adminStatsGeneralTimeStart = adminStatsGeneralTimeStart;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    // Narrows the ViewBinding return type to ScrollView, so callers get the concrete root without
    // a cast.
    return rootView;
  }

  @NonNull
  public static FragmentAdminStatsGeneralBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with no parent and no attaching; the caller adds the
    // returned root to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAdminStatsGeneralBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false even when the caller wants attaching. With true, the
    // inflater would return parent instead of the new root, and bind would search the wrong view.
    View root = inflater.inflate(R.layout.fragment_admin_stats_general, parent, false);
    if (attachToParent) {
      // Attaching is done by hand after inflation. A true attachToParent with a null parent fails
      // at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAdminStatsGeneralBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // The ids are checked in the order the fields are declared. With both alt_gesamt and
      // time_start missing, only alt_gesamt is reported, because the block exits at the first
      // failure.
      id = R.id.admin_stats_general_alt_gesamt;
      TextView adminStatsGeneralAltGesamt = ViewBindings.findChildViewById(rootView, id);
      if (adminStatsGeneralAltGesamt == null) {
        break missingId;
      }

      id = R.id.admin_stats_general_km_gesamt;
      TextView adminStatsGeneralKmGesamt = ViewBindings.findChildViewById(rootView, id);
      if (adminStatsGeneralKmGesamt == null) {
        break missingId;
      }

      id = R.id.admin_stats_general_temposteigung;
      // The variable's type decides what findChildViewById returns. If the layout puts a different
      // view class under this id, the implicit cast throws ClassCastException instead of reaching
      // the missing-id path.
      TempoSteigung adminStatsGeneralTemposteigung = ViewBindings.findChildViewById(rootView, id);
      if (adminStatsGeneralTemposteigung == null) {
        break missingId;
      }

      id = R.id.admin_stats_general_time_end;
      EditText adminStatsGeneralTimeEnd = ViewBindings.findChildViewById(rootView, id);
      if (adminStatsGeneralTimeEnd == null) {
        break missingId;
      }

      id = R.id.admin_stats_general_time_gesamt;
      TextView adminStatsGeneralTimeGesamt = ViewBindings.findChildViewById(rootView, id);
      if (adminStatsGeneralTimeGesamt == null) {
        break missingId;
      }

      id = R.id.admin_stats_general_time_refresh;
      Button adminStatsGeneralTimeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (adminStatsGeneralTimeRefresh == null) {
        break missingId;
      }

      id = R.id.admin_stats_general_time_start;
      EditText adminStatsGeneralTimeStart = ViewBindings.findChildViewById(rootView, id);
      if (adminStatsGeneralTimeStart == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned non-null. The ScrollView cast assumes the
      // layout's root element is a ScrollView.
      return new FragmentAdminStatsGeneralBinding((ScrollView) rootView, adminStatsGeneralAltGesamt,
          adminStatsGeneralKmGesamt, adminStatsGeneralTemposteigung, adminStatsGeneralTimeEnd,
          adminStatsGeneralTimeGesamt, adminStatsGeneralTimeRefresh, adminStatsGeneralTimeStart);
    }
    // getResourceName gives the full package:type/entry form of the id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
