/*
 * Gives typed access to the activity_minesweeper layout: its root DrawerLayout, a
 * KarteMinesweeper, a compass ImageView, a radius TextView and two buttons. The inflate overloads
 * build the tree and call bind. bind looks up the five child views by id, throws on the first one
 * absent, and otherwise stores them with the root in final fields.
 */
package com.example.radiusgo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.radiusgo.R;

import customviews.KarteMinesweeper;

public final class ActivityMinesweeperBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final ImageView minesweeperCompass;

  @NonNull
  public final KarteMinesweeper minesweeperKarte;

  @NonNull
  public final TextView minesweeperRadius;

  @NonNull
  public final Button minesweeperVergroessern;

  @NonNull
  public final Button minesweeperVerkleinern;

  /**
   * Holds the same object as rootView. bind does not look it up but casts the root itself, so it
   * can never be reported missing.
   */
  @NonNull
  public final DrawerLayout relativeLayout;

  private ActivityMinesweeperBinding(@NonNull DrawerLayout rootView,
      @NonNull ImageView minesweeperCompass, @NonNull KarteMinesweeper minesweeperKarte,
      @NonNull TextView minesweeperRadius, @NonNull Button minesweeperVergroessern,
      @NonNull Button minesweeperVerkleinern, @NonNull DrawerLayout relativeLayout) {
    this.rootView = rootView;
    this.minesweeperCompass = minesweeperCompass;
    this.minesweeperKarte = minesweeperKarte;
    this.minesweeperRadius = minesweeperRadius;
    this.minesweeperVergroessern = minesweeperVergroessern;
    this.minesweeperVerkleinern = minesweeperVerkleinern;
    this.relativeLayout = relativeLayout;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMinesweeperBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMinesweeperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only to build layout params, and the attaching happens below. With
    // attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.activity_minesweeper, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMinesweeperBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before every lookup, so after a break it identifies the missing view. Only the
    // first absent view in this order is reported.
    missingId: {
      id = R.id.minesweeper_compass;
      ImageView minesweeperCompass = ViewBindings.findChildViewById(rootView, id);
      if (minesweeperCompass == null) {
        break missingId;
      }

      id = R.id.minesweeper_karte;
      KarteMinesweeper minesweeperKarte = ViewBindings.findChildViewById(rootView, id);
      if (minesweeperKarte == null) {
        break missingId;
      }

      id = R.id.minesweeper_radius;
      TextView minesweeperRadius = ViewBindings.findChildViewById(rootView, id);
      if (minesweeperRadius == null) {
        break missingId;
      }

      id = R.id.minesweeper_vergroessern;
      Button minesweeperVergroessern = ViewBindings.findChildViewById(rootView, id);
      if (minesweeperVergroessern == null) {
        break missingId;
      }

      id = R.id.minesweeper_verkleinern;
      Button minesweeperVerkleinern = ViewBindings.findChildViewById(rootView, id);
      if (minesweeperVerkleinern == null) {
        break missingId;
      }

      // This field needs no null check, since it is the root that was passed in.
      DrawerLayout relativeLayout = (DrawerLayout) rootView;

      // Both root arguments come from the same cast, which throws ClassCastException if the
      // layout's root is not a DrawerLayout.
      return new ActivityMinesweeperBinding((DrawerLayout) rootView, minesweeperCompass,
          minesweeperKarte, minesweeperRadius, minesweeperVergroessern, minesweeperVerkleinern,
          relativeLayout);
    }
    // Resolves the id to its resource name for the message, so the failure points at a view name
    // rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
