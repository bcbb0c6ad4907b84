/*
 * Gives typed references to the two Spinners and the SwitchCompat of the activity_settings layout.
 * inflate builds the tree from that layout and passes its root to bind. bind finds each view by id
 * in a fixed order, stops at the first missing one, and only then casts the root to ScrollView and
 * calls the constructor.
 */
package com.example.radiusgo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.radiusgo.R;

public final class ActivitySettingsBinding implements ViewBinding {
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final Spinner settingsNavivoicespinner;

    @NonNull
    public final Spinner settingsPpimagespinner;

    /**
     * Uses the AppCompat SwitchCompat, so the layout element with this id must be that class or a
     * subclass, or the assignment in bind fails with a cast error.
     */
    @NonNull
    public final SwitchCompat settingsVerfolgung;

    private ActivitySettingsBinding(@NonNull ScrollView rootView,
            @NonNull Spinner settingsNavivoicespinner, @NonNull Spinner settingsPpimagespinner,
            @NonNull SwitchCompat settingsVerfolgung) {
        this.rootView = rootView;
        this.settingsNavivoicespinner = settingsNavivoicespinner;
        this.settingsPpimagespinner = settingsPpimagespinner;
        this.settingsVerfolgung = settingsVerfolgung;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so the layout root stays the returned view; the parent, if
        // given, only supplies layout params. A true attachToParent requires a non-null parent for
        // addView.
        View root = inflater.inflate(R.layout.activity_settings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySettingsBinding bind(@NonNull View rootView) {
        // The first missing view leaves the block with its id for the error below.
        int id;
        missingId: {
            id = R.id.settings_navivoicespinner;
            Spinner settingsNavivoicespinner = ViewBindings.findChildViewById(rootView, id);
            if (settingsNavivoicespinner == null) {
                break missingId;
            }

            id = R.id.settings_ppimagespinner;
            Spinner settingsPpimagespinner = ViewBindings.findChildViewById(rootView, id);
            if (settingsPpimagespinner == null) {
                break missingId;
            }

            // Checked last, so if several views are missing, the error names one of the spinners
            // before this switch.
            id = R.id.settings_verfolgung;
            SwitchCompat settingsVerfolgung = ViewBindings.findChildViewById(rootView, id);
            if (settingsVerfolgung == null) {
                break missingId;
            }

            // Reached only when all three views exist; the ScrollView cast can still throw if the
            // layout root has another type.
            return new ActivitySettingsBinding((ScrollView) rootView, settingsNavivoicespinner,
                    settingsPpimagespinner, settingsVerfolgung);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
