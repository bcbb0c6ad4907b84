/*
 * Binds the views of the activity_main layout, whose root is a DrawerLayout, to typed final
 * fields. These include the project's own view classes Profil, KarteFahren, BorderedTextView and
 * NextPPsView alongside a NavigationView. bind looks up eight children in a fixed order, then
 * takes the root itself as one more field, and builds the holder only if every lookup succeeded.
 * If a view is absent, a NullPointerException names its id. inflate feeds the freshly inflated
 * root into bind.
 */
package com.example.radiusgo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.radiusgo.R;
import com.google.android.material.navigation.NavigationView;

import customviews.BorderedTextView;
import customviews.KarteFahren;
import customviews.NextPPsView;
import customviews.Profil;

public final class ActivityMainBinding implements ViewBinding {
    /**
     * Returned by getRoot; the root must be a DrawerLayout or the casts in bind fail with a
     * ClassCastException.
     */
    @NonNull
    private final DrawerLayout rootView;

    @NonNull
    public final ImageView compass;

    @NonNull
    public final Profil hoehenprofil;

    @NonNull
    public final KarteFahren karte;

    @NonNull
    public final ImageView liveRankings;

    @NonNull
    public final BorderedTextView maxTempo;

    @NonNull
    public final NavigationView navigationView;

    @NonNull
    public final NextPPsView nextPPsView;

    @NonNull
    public final TextView radius;

    /**
     * Not looked up by id: bind fills it with the root view, so it and rootView refer to the same
     * DrawerLayout object.
     */
    @NonNull
    public final DrawerLayout relativeLayout;

    /**
     * Private; only bind calls it, after all eight looked-up views were found non-null.
     */
    private ActivityMainBinding(@NonNull DrawerLayout rootView, @NonNull ImageView compass,
            @NonNull Profil hoehenprofil, @NonNull KarteFahren karte,
            @NonNull ImageView liveRankings, @NonNull BorderedTextView maxTempo,
            @NonNull NavigationView navigationView, @NonNull NextPPsView nextPPsView,
            @NonNull TextView radius, @NonNull DrawerLayout relativeLayout) {
        this.rootView = rootView;
        this.compass = compass;
        this.hoehenprofil = hoehenprofil;
        this.karte = karte;
        this.liveRankings = liveRankings;
        this.maxTempo = maxTempo;
        this.navigationView = navigationView;
        this.nextPPsView = nextPPsView;
        this.radius = radius;
        this.relativeLayout = relativeLayout;
    }

    @Override
    @NonNull
    public DrawerLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attaching, so the caller must place getRoot() in a hierarchy.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false makes inflate return the DrawerLayout root, not parent; parent, when
        // non-null, only provides layout params.
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        // A true flag needs a non-null parent, or addView throws a NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMainBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block; id then names the missing view.
        int id;
        missingId: {
            id = R.id.compass;
            ImageView compass = ViewBindings.findChildViewById(rootView, id);
            if (compass == null) {
                break missingId;
            }

            id = R.id.hoehenprofil;
            // findChildViewById is generic, so a view with this id but of another class passes the
            // null check and then fails the assignment with a ClassCastException.
            Profil hoehenprofil = ViewBindings.findChildViewById(rootView, id);
            if (hoehenprofil == null) {
                break missingId;
            }

            id = R.id.karte;
            KarteFahren karte = ViewBindings.findChildViewById(rootView, id);
            if (karte == null) {
                break missingId;
            }

            id = R.id.live_rankings;
            ImageView liveRankings = ViewBindings.findChildViewById(rootView, id);
            if (liveRankings == null) {
                break missingId;
            }

            id = R.id.max_tempo;
            BorderedTextView maxTempo = ViewBindings.findChildViewById(rootView, id);
            if (maxTempo == null) {
                break missingId;
            }

            id = R.id.navigationView;
            NavigationView navigationView = ViewBindings.findChildViewById(rootView, id);
            if (navigationView == null) {
                break missingId;
            }

            id = R.id.nextPPsView;
            NextPPsView nextPPsView = ViewBindings.findChildViewById(rootView, id);
            if (nextPPsView == null) {
                break missingId;
            }

            id = R.id.radius;
            TextView radius = ViewBindings.findChildViewById(rootView, id);
            if (radius == null) {
                break missingId;
            }

            // The root counts as this field without a lookup, so the layout cannot lack it; a
            // non-DrawerLayout root throws a ClassCastException here.
            DrawerLayout relativeLayout = (DrawerLayout) rootView;

            return new ActivityMainBinding((DrawerLayout) rootView, compass, hoehenprofil, karte,
                    liveRankings, maxTempo, navigationView, nextPPsView, radius, relativeLayout);
        }
        // Only reached after a break; id holds the first id that was not found, converted to its
        // package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
