/*
 * Gives typed access to the six child views of the activity_rankings_admin layout, whose root is a
 * FrameLayout. A caller either inflates the layout through one of the inflate overloads, which
 * always finish in bind, or passes an already inflated root straight to bind. bind looks up the
 * views by id in a fixed order, stops at the first one that is absent and throws with that id's
 * resource name. It builds the binding only when all six are found.
 */
package com.example.radiusgo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.radiusgo.R;

public final class ActivityRankingsAdminBinding implements ViewBinding {
    /**
     * The same object the caller passed to bind, kept as the FrameLayout it was cast to; getRoot
     * returns it unchanged.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView rankingsAdminAbgefahren;

    @NonNull
    public final Button rankingsAdminDel;

    @NonNull
    public final Spinner rankingsAdminEtappeSpinner;

    @NonNull
    public final Spinner rankingsAdminFahrerSpinner;

    @NonNull
    public final ListView rankingsAdminList;

    @NonNull
    public final Button rankingsAdminNew;

    /**
     * The constructor is private, so bind is the only way to get an instance, and each field is
     * set once here and never changes afterwards.
     */
    private ActivityRankingsAdminBinding(@NonNull FrameLayout rootView, @NonNull TextView rankingsAdminAbgefahren,
            @NonNull Button rankingsAdminDel, @NonNull Spinner rankingsAdminEtappeSpinner,
            @NonNull Spinner rankingsAdminFahrerSpinner, @NonNull ListView rankingsAdminList,
            @NonNull Button rankingsAdminNew) {
        this.rootView = rootView;
        this.rankingsAdminAbgefahren = rankingsAdminAbgefahren;
        this.rankingsAdminDel = rankingsAdminDel;
        this.rankingsAdminEtappeSpinner = rankingsAdminEtappeSpinner;
        this.rankingsAdminFahrerSpinner = rankingsAdminFahrerSpinner;
        this.rankingsAdminList = rankingsAdminList;
        this.rankingsAdminNew = rankingsAdminNew;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityRankingsAdminBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates against the parent so the root can take layout parameters fitting that parent, but
     * attaches it only afterwards and only when attachToParent is true. A true flag therefore
     * needs a non-null parent, since addView is called on it.
     */
    @NonNull
    public static ActivityRankingsAdminBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_rankings_admin, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityRankingsAdminBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Each lookup stores its id before searching, so a break leaves id holding the one view
        // that was not found. For example, if rankings_admin_etappe_spinner is absent, the first
        // two lookups pass, the third breaks with id set to that view's id, and lookups four to
        // six are never tried.
        missingId: {
            id = R.id.rankings_admin_abgefahren;
            TextView rankingsAdminAbgefahren = ViewBindings.findChildViewById(rootView, id);
            if (rankingsAdminAbgefahren == null) {
                break missingId;
            }

            id = R.id.rankings_admin_del;
            Button rankingsAdminDel = ViewBindings.findChildViewById(rootView, id);
            if (rankingsAdminDel == null) {
                break missingId;
            }

            id = R.id.rankings_admin_etappe_spinner;
            Spinner rankingsAdminEtappeSpinner = ViewBindings.findChildViewById(rootView, id);
            if (rankingsAdminEtappeSpinner == null) {
                break missingId;
            }

            id = R.id.rankings_admin_fahrer_spinner;
            Spinner rankingsAdminFahrerSpinner = ViewBindings.findChildViewById(rootView, id);
            if (rankingsAdminFahrerSpinner == null) {
                break missingId;
            }

            id = R.id.rankings_admin_list;
            ListView rankingsAdminList = ViewBindings.findChildViewById(rootView, id);
            if (rankingsAdminList == null) {
                break missingId;
            }

            id = R.id.rankings_admin_new;
            Button rankingsAdminNew = ViewBindings.findChildViewById(rootView, id);
            if (rankingsAdminNew == null) {
                break missingId;
            }

            return new ActivityRankingsAdminBinding((FrameLayout) rootView, rankingsAdminAbgefahren,
                    rankingsAdminDel, rankingsAdminEtappeSpinner, rankingsAdminFahrerSpinner,
                    rankingsAdminList, rankingsAdminNew);
        }
        // getResourceName turns the numeric id into its readable name for the message. A
        // successful run returns from inside the block and never reaches this line.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
