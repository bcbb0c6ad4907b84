/*
 * Gives typed access to the views of karte_freies_fahren_layout, whose root is a DrawerLayout.
 * Both inflate methods end in bind, which looks up twenty child views by ID in a fixed order,
 * among them the custom Profil and KarteFahren views and a Material NavigationView. The first view
 * missing ends the lookup with a NullPointerException naming its ID. The relativeLayout field is
 * never looked up: it is the root itself, so it and getRoot return the same object.
 */
package com.example.radiusgo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.radiusgo.R;
import com.google.android.material.navigation.NavigationView;

import customviews.KarteFahren;
import customviews.Profil;

public final class KarteFreiesFahrenLayoutBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, which returns it typed as DrawerLayout.
   */
  @NonNull
  private final DrawerLayout rootView;

  /**
   * Typed as Profil, so bind throws ClassCastException if the view under R.id.hoehenprofil has a
   * different class.
   */
  @NonNull
  public final Profil hoehenprofil;

  @NonNull
  public final ImageView karteCompass;

  @NonNull
  public final TextView karteFreiesFahrenDistSoFar;

  @NonNull
  public final TextView karteFreiesFahrenDistToGo;

  @NonNull
  public final TextView karteFreiesFahrenHoehe;

  @NonNull
  public final TextView karteFreiesFahrenTimeSoFar;

  /**
   * Typed as KarteFahren, so the view found under R.id.karte_karte must be of that class for bind
   * to succeed.
   */
  @NonNull
  public final KarteFahren karteKarte;

  @NonNull
  public final TextView karteLat;

  @NonNull
  public final TextView karteLiveRankings;

  @NonNull
  public final TextView karteLon;

  @NonNull
  public final TextView karteNach;

  @NonNull
  public final ImageView karteNextPP;

  @NonNull
  public final TextView karteNextPPText;

  @NonNull
  public final LinearLayout karteStats1Ll;

  @NonNull
  public final LinearLayout karteStats2Ll;

  @NonNull
  public final TextView karteTempo;

  @NonNull
  public final TextView karteVon;

  @NonNull
  public final LinearLayout karteVonNachLl;

  /**
   * This is the Material NavigationView. It is found as a child of the root like any other view,
   * and its absence fails bind the same way.
   */
  @NonNull
  public final NavigationView navigationView;

  @NonNull
  public final TextView radius;

  /**
   * Refers to the same object as rootView, because bind assigns it by casting the root rather than
   * by searching for it.
   */
  @NonNull
  public final DrawerLayout relativeLayout;

  /**
   * Private, so instances come only from bind after all twenty lookups and the root cast have
   * succeeded. Every field is final and set once here.
   */
  private KarteFreiesFahrenLayoutBinding(@NonNull DrawerLayout rootView,
      @NonNull Profil hoehenprofil, @NonNull ImageView karteCompass,
      @NonNull TextView karteFreiesFahrenDistSoFar,
      @NonNull TextView karteFreiesFahrenDistToGo, @NonNull TextView karteFreiesFahrenHoehe,
      @NonNull TextView karteFreiesFahrenTimeSoFar, @NonNull KarteFahren karteKarte,
      @NonNull TextView karteLat, @NonNull TextView karteLiveRankings, @NonNull TextView karteLon,
      @NonNull TextView karteNach, @NonNull ImageView karteNextPP, @NonNull TextView karteNextPPText,
      @NonNull LinearLayout karteStats1Ll, @NonNull LinearLayout karteStats2Ll,
      @NonNull TextView karteTempo, @NonNull TextView karteVon,
      @NonNull LinearLayout karteVonNachLl, @NonNull NavigationView navigationView,
      @NonNull TextView radius, @NonNull DrawerLayout relativeLayout) {
    this.rootView = rootView;
    this.hoehenprofil = hoehenprofil;
    this.karteCompass = karteCompass;
    this.karteFreiesFahrenDistSoFar = karteFreiesFahrenDistSoFar;
    this.karteFreiesFahrenDistToGo = karteFreiesFahrenDistToGo;
    this.karteFreiesFahrenHoehe = karteFreiesFahrenHoehe;
    this.karteFreiesFahrenTimeSoFar = karteFreiesFahrenTimeSoFar;
    this.karteKarte = karteKarte;
    this.karteLat = karteLat;
    this.karteLiveRankings = karteLiveRankings;
    this.karteLon = karteLon;
    this.karteNach = karteNach;
    this.karteNextPP = karteNextPP;
    this.karteNextPPText = karteNextPPText;
    this.karteStats1Ll = karteStats1Ll;
    this.karteStats2Ll = karteStats2Ll;
    this.karteTempo = karteTempo;
    this.karteVon = karteVon;
    this.karteVonNachLl = karteVonNachLl;
    this.navigationView = navigationView;
    this.radius = radius;
    this.relativeLayout = relativeLayout;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    // Returns the root passed to bind, the same object held in relativeLayout.
    return rootView;
  }

  @NonNull
  public static KarteFreiesFahrenLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container layout parameters and is attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KarteFreiesFahrenLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching the root, so the view returned is the DrawerLayout
    // itself and not the parent; a non-null parent still supplies layout parameters.
    View root = inflater.inflate(R.layout.karte_freies_fahren_layout, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, so that case needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KarteFreiesFahrenLayoutBinding bind(@NonNull View rootView) {
    // The first view that is not found breaks out to the error below.
    int id;
    missingId: {
      // id is updated before each lookup, so after a break it holds the ID that was not found.
      id = R.id.hoehenprofil;
      Profil hoehenprofil = ViewBindings.findChildViewById(rootView, id);
      if (hoehenprofil == null) {
        break missingId;
      }

      id = R.id.karte_compass;
      ImageView karteCompass = ViewBindings.findChildViewById(rootView, id);
      if (karteCompass == null) {
        break missingId;
      }

      // For example, if hoehenprofil and karte_compass exist but karte_freies_fahren_distSoFar
      // does not, the block breaks here and the message names karte_freies_fahren_distSoFar.
      id = R.id.karte_freies_fahren_distSoFar;
      TextView karteFreiesFahrenDistSoFar = ViewBindings.findChildViewById(rootView, id);
      if (karteFreiesFahrenDistSoFar == null) {
        break missingId;
      }

      id = R.id.karte_freies_fahren_distToGo;
      TextView karteFreiesFahrenDistToGo = ViewBindings.findChildViewById(rootView, id);
      if (karteFreiesFahrenDistToGo == null) {
        break missingId;
      }

      id = R.id.karte_freies_fahren_hoehe;
      TextView karteFreiesFahrenHoehe = ViewBindings.findChildViewById(rootView, id);
      if (karteFreiesFahrenHoehe == null) {
        break missingId;
      }

      id = R.id.karte_freies_fahren_timeSoFar;
      TextView karteFreiesFahrenTimeSoFar = ViewBindings.findChildViewById(rootView, id);
      if (karteFreiesFahrenTimeSoFar == null) {
        break missingId;
      }

      id = R.id.karte_karte;
      KarteFahren karteKarte = ViewBindings.findChildViewById(rootView, id);
      if (karteKarte == null) {
        break missingId;
      }

      id = R.id.karte_lat;
      TextView karteLat = ViewBindings.findChildViewById(rootView, id);
      if (karteLat == null) {
        break missingId;
      }

      id = R.id.karte_live_rankings;
      TextView karteLiveRankings = ViewBindings.findChildViewById(rootView, id);
      if (karteLiveRankings == null) {
        break missingId;
      }

      id = R.id.karte_lon;
      TextView karteLon = ViewBindings.findChildViewById(rootView, id);
      if (karteLon == null) {
        break missingId;
      }

      id = R.id.karte_nach;
      TextView karteNach = ViewBindings.findChildViewById(rootView, id);
      if (karteNach == null) {
        break missingId;
      }

      id = R.id.karte_nextPP;
      ImageView karteNextPP = ViewBindings.findChildViewById(rootView, id);
      if (karteNextPP == null) {
        break missingId;
      }

      id = R.id.karte_nextPPText;
      TextView karteNextPPText = ViewBindings.findChildViewById(rootView, id);
      if (karteNextPPText == null) {
        break missingId;
      }

      id = R.id.karte_stats_1_ll;
      LinearLayout karteStats1Ll = ViewBindings.findChildViewById(rootView, id);
      if (karteStats1Ll == null) {
        break missingId;
      }

      id = R.id.karte_stats_2_ll;
      LinearLayout karteStats2Ll = ViewBindings.findChildViewById(rootView, id);
      if (karteStats2Ll == null) {
        break missingId;
      }

      id = R.id.karte_tempo;
      TextView karteTempo = ViewBindings.findChildViewById(rootView, id);
      if (karteTempo == null) {
        break missingId;
      }

      id = R.id.karte_von;
      TextView karteVon = ViewBindings.findChildViewById(rootView, id);
      if (karteVon == null) {
        break missingId;
      }

      id = R.id.karte_von_nach_ll;
      LinearLayout karteVonNachLl = ViewBindings.findChildViewById(rootView, id);
      if (karteVonNachLl == null) {
        break missingId;
      }

      // The ID entry is navigationView in camel case, unlike the snake_case IDs above. It has to
      // be spelled exactly this way in the layout.
      id = R.id.navigationView;
      NavigationView navigationView = ViewBindings.findChildViewById(rootView, id);
      if (navigationView == null) {
        break missingId;
      }

      id = R.id.radius;
      TextView radius = ViewBindings.findChildViewById(rootView, id);
      if (radius == null) {
        break missingId;
      }

      // Needs no null check, since it is the root passed in. The cast throws ClassCastException if
      // that root is not a DrawerLayout, before any binding is built.
      DrawerLayout relativeLayout = (DrawerLayout) rootView;

      // The root is passed twice, once as rootView and once as relativeLayout, which is why both
      // fields hold the same object.
      return new KarteFreiesFahrenLayoutBinding((DrawerLayout) rootView, hoehenprofil, karteCompass,
          karteFreiesFahrenDistSoFar, karteFreiesFahrenDistToGo, karteFreiesFahrenHoehe,
          karteFreiesFahrenTimeSoFar, karteKarte, karteLat, karteLiveRankings, karteLon, karteNach,
          karteNextPP, karteNextPPText, karteStats1Ll, karteStats2Ll, karteTempo, karteVon,
          karteVonNachLl, navigationView, radius, relativeLayout);
    }
    // Converts the failing numeric ID into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Signals any missing view with a NullPointerException, so that is the type callers must
    // catch.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
