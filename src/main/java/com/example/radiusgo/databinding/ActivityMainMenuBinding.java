/*
 * Binds the activity_main_menu layout to eight final Button fields under a FrameLayout root. The
 * inflate overloads create the layout and pass its root to bind. bind resolves each button by id
 * in declaration order and constructs the holder only when all eight exist. The first missing id
 * aborts the lookup and is reported through a NullPointerException. Since bind only reads the
 * views, calling it again on the same root yields a new holder over the same button objects.
 */
package com.example.radiusgo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.radiusgo.R;

public final class ActivityMainMenuBinding implements ViewBinding {
    /**
     * Layout root returned by getRoot; bind casts the supplied view to FrameLayout, so another
     * root type throws a ClassCastException.
     */
    @NonNull
    private final FrameLayout rootView;

    /**
     * All eight button fields are required; dropping any of their ids from the layout makes every
     * bind call throw.
     */
    @NonNull
    public final Button mainMenuAufzeichnungen;

    @NonNull
    public final Button mainMenuFreiesFahren;

    @NonNull
    public final Button mainMenuMinesweeper;

    @NonNull
    public final Button mainMenuPersonalSettings;

    @NonNull
    public final Button mainMenuRundfahrten;

    @NonNull
    public final Button mainMenuSettings;

    @NonNull
    public final Button mainMenuStats;

    @NonNull
    public final Button mainMenuStrecken;

    /**
     * Private, so the only way to obtain an instance is through bind or inflate, which guarantee
     * non-null arguments.
     */
    private ActivityMainMenuBinding(@NonNull FrameLayout rootView,
            @NonNull Button mainMenuAufzeichnungen, @NonNull Button mainMenuFreiesFahren,
            @NonNull Button mainMenuMinesweeper, @NonNull Button mainMenuPersonalSettings,
            @NonNull Button mainMenuRundfahrten, @NonNull Button mainMenuSettings,
            @NonNull Button mainMenuStats, @NonNull Button mainMenuStrecken) {
        this.rootView = rootView;
        this.mainMenuAufzeichnungen = mainMenuAufzeichnungen;
        this.mainMenuFreiesFahren = mainMenuFreiesFahren;
        this.mainMenuMinesweeper = mainMenuMinesweeper;
        this.mainMenuPersonalSettings = mainMenuPersonalSettings;
        this.mainMenuRundfahrten = mainMenuRundfahrten;
        this.mainMenuSettings = mainMenuSettings;
        this.mainMenuStats = mainMenuStats;
        this.mainMenuStrecken = mainMenuStrecken;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMainMenuBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and false, so the result is detached and carries no
        // container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMainMenuBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the call returns the menu's FrameLayout root rather than
        // parent; a given parent still supplies layout params.
        View root = inflater.inflate(R.layout.activity_main_menu, parent, false);
        // Attaching after inflation keeps the root in hand for bind; true together with a null
        // parent throws a NullPointerException at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMainMenuBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block; id then names the missing view.
        int id;
        // The id is written before each lookup, so a break leaves it on the first unfound view;
        // for example, with main_menu_settings and main_menu_stats both absent, the six earlier
        // buttons are found and the message names main_menu_settings.
        missingId: {
            id = R.id.main_menu_aufzeichnungen;
            Button mainMenuAufzeichnungen = ViewBindings.findChildViewById(rootView, id);
            if (mainMenuAufzeichnungen == null) {
                break missingId;
            }

            id = R.id.main_menu_freiesFahren;
            Button mainMenuFreiesFahren = ViewBindings.findChildViewById(rootView, id);
            if (mainMenuFreiesFahren == null) {
                break missingId;
            }

            id = R.id.main_menu_minesweeper;
            Button mainMenuMinesweeper = ViewBindings.findChildViewById(rootView, id);
            if (mainMenuMinesweeper == null) {
                break missingId;
            }

            id = R.id.main_menu_personalSettings;
            Button mainMenuPersonalSettings = ViewBindings.findChildViewById(rootView, id);
            if (mainMenuPersonalSettings == null) {
                break missingId;
            }

            id = R.id.main_menu_rundfahrten;
            Button mainMenuRundfahrten = ViewBindings.findChildViewById(rootView, id);
            if (mainMenuRundfahrten == null) {
                break missingId;
            }

            id = R.id.main_menu_settings;
            Button mainMenuSettings = ViewBindings.findChildViewById(rootView, id);
            if (mainMenuSettings == null) {
                break missingId;
            }

            id = R.id.main_menu_stats;
            Button mainMenuStats = ViewBindings.findChildViewById(rootView, id);
            if (mainMenuStats == null) {
                break missingId;
            }

            id = R.id.main_menu_strecken;
            Button mainMenuStrecken = ViewBindings.findChildViewById(rootView, id);
            if (mainMenuStrecken == null) {
                break missingId;
            }

            // Reached only after all eight lookups succeeded.
            return new ActivityMainMenuBinding((FrameLayout) rootView, mainMenuAufzeichnungen,
                    mainMenuFreiesFahren, mainMenuMinesweeper, mainMenuPersonalSettings,
                    mainMenuRundfahrten, mainMenuSettings, mainMenuStats, mainMenuStrecken);
        }
        // getResourceName turns the failing numeric id into its package:type/entry name for the
        // exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
