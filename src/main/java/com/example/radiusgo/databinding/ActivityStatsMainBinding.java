/*
 * Binds layout activity_stats_main to typed fields: a ScrollView root plus eleven required child
 * views, which are nine TextViews, one WrapListView and one Spinner. Either inflate overload
 * inflates the layout and passes the root to bind. bind looks up the children in a fixed order and
 * throws, naming the first absent id; otherwise it builds the instance through the private
 * constructor, whose fields are then fixed for its lifetime.
 */
package com.example.radiusgo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.radiusgo.R;

import customviews.WrapListView;

public final class ActivityStatsMainBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the inflated root to ScrollView, so the root passed in must be
   * one.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView statsMainAnzAufzeichnungen;

  @NonNull
  public final TextView statsMainAverageSpeed;

  /**
   * Typed as the custom WrapListView class; bind assigns the lookup result to that type, so a view
   * of another class under stats_main_erfolge throws ClassCastException there.
   */
  @NonNull
  public final WrapListView statsMainErfolge;

  @NonNull
  public final TextView statsMainEtappen;

  @NonNull
  public final TextView statsMainEtappensiege;

  @NonNull
  public final TextView statsMainHoehenmeter;

  @NonNull
  public final TextView statsMainKm;

  @NonNull
  public final TextView statsMainRundfahrten;

  @NonNull
  public final TextView statsMainRundfahrtsiege;

  @NonNull
  public final TextView statsMainTime;

  /**
   * A Spinner, so adapters and selection listeners can be set on it directly; the binding itself
   * installs none.
   */
  @NonNull
  public final Spinner statsMainZeitraum;

  /**
   * Private; bind is the only caller and passes views already checked non-null, in this parameter
   * order.
   */
  private ActivityStatsMainBinding(@NonNull ScrollView rootView,
      @NonNull TextView statsMainAnzAufzeichnungen, @NonNull TextView statsMainAverageSpeed,
      @NonNull WrapListView statsMainErfolge, @NonNull TextView statsMainEtappen,
      @NonNull TextView statsMainEtappensiege, @NonNull TextView statsMainHoehenmeter,
      @NonNull TextView statsMainKm, @NonNull TextView statsMainRundfahrten,
      @NonNull TextView statsMainRundfahrtsiege, @NonNull TextView statsMainTime,
      @NonNull Spinner statsMainZeitraum) {
    this.rootView = rootView;
    this.statsMainAnzAufzeichnungen = statsMainAnzAufzeichnungen;
    this.statsMainAverageSpeed = statsMainAverageSpeed;
    this.statsMainErfolge = statsMainErfolge;
    this.statsMainEtappen = statsMainEtappen;
    this.statsMainEtappensiege = statsMainEtappensiege;
    this.statsMainHoehenmeter = statsMainHoehenmeter;
    this.statsMainKm = statsMainKm;
    this.statsMainRundfahrten = statsMainRundfahrten;
    this.statsMainRundfahrtsiege = statsMainRundfahrtsiege;
    this.statsMainTime = statsMainTime;
    this.statsMainZeitraum = statsMainZeitraum;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStatsMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attachment: the result is a detached root, and the null parent is never
    // dereferenced.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStatsMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false; parent only supplies layout params. Attaching is done explicitly
    // below only when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_stats_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStatsMainBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so the first missing view can be reported by name.
    int id;
    missingId: {
      // First lookup; if several ids are absent, the exception reports the earliest in this
      // sequence, e.g. stats_main_km before stats_main_time.
      id = R.id.stats_main_anz_aufzeichnungen;
      TextView statsMainAnzAufzeichnungen = ViewBindings.findChildViewById(rootView, id);
      if (statsMainAnzAufzeichnungen == null) {
        break missingId;
      }

      id = R.id.stats_main_average_speed;
      TextView statsMainAverageSpeed = ViewBindings.findChildViewById(rootView, id);
      if (statsMainAverageSpeed == null) {
        break missingId;
      }

      id = R.id.stats_main_erfolge;
      WrapListView statsMainErfolge = ViewBindings.findChildViewById(rootView, id);
      if (statsMainErfolge == null) {
        break missingId;
      }

      id = R.id.stats_main_etappen;
      TextView statsMainEtappen = ViewBindings.findChildViewById(rootView, id);
      if (statsMainEtappen == null) {
        break missingId;
      }

      id = R.id.stats_main_etappensiege;
      TextView statsMainEtappensiege = ViewBindings.findChildViewById(rootView, id);
      if (statsMainEtappensiege == null) {
        break missingId;
      }

      id = R.id.stats_main_hoehenmeter;
      TextView statsMainHoehenmeter = ViewBindings.findChildViewById(rootView, id);
      if (statsMainHoehenmeter == null) {
        break missingId;
      }

      id = R.id.stats_main_km;
      TextView statsMainKm = ViewBindings.findChildViewById(rootView, id);
      if (statsMainKm == null) {
        break missingId;
      }

      id = R.id.stats_main_rundfahrten;
      TextView statsMainRundfahrten = ViewBindings.findChildViewById(rootView, id);
      if (statsMainRundfahrten == null) {
        break missingId;
      }

      id = R.id.stats_main_rundfahrtsiege;
      TextView statsMainRundfahrtsiege = ViewBindings.findChildViewById(rootView, id);
      if (statsMainRundfahrtsiege == null) {
        break missingId;
      }

      id = R.id.stats_main_time;
      TextView statsMainTime = ViewBindings.findChildViewById(rootView, id);
      if (statsMainTime == null) {
        break missingId;
      }

      id = R.id.stats_main_zeitraum;
      // Last lookup; reaching the return below means all eleven views were found.
      Spinner statsMainZeitraum = ViewBindings.findChildViewById(rootView, id);
      if (statsMainZeitraum == null) {
        break missingId;
      }

      // Fails with ClassCastException instead of the missing-id message if the root is not a
      // ScrollView.
      return new ActivityStatsMainBinding((ScrollView) rootView, statsMainAnzAufzeichnungen,
          statsMainAverageSpeed, statsMainErfolge, statsMainEtappen, statsMainEtappensiege,
          statsMainHoehenmeter, statsMainKm, statsMainRundfahrten, statsMainRundfahrtsiege,
          statsMainTime, statsMainZeitraum);
    }
    // id holds the value set just before the failing lookup, so the message names exactly that
    // view, e.g. com.example.radiusgo:id/stats_main_zeitraum if only the Spinner is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
