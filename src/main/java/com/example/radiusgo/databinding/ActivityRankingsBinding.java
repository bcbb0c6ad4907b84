/*
 * Gives typed access to the five child views of the activity_rankings layout: one button, one list
 * and three spinners under a FrameLayout root. Instances come only from bind, which both inflate
 * overloads call after inflating. bind fetches each view by id in a fixed order and throws a
 * NullPointerException naming the first id it cannot find.
 */
package com.example.radiusgo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.radiusgo.R;

public final class ActivityRankingsBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final Button rankingsExport;

    @NonNull
    public final ListView rankingsList;

    @NonNull
    public final Spinner rankingsTyp1Spinner;

    @NonNull
    public final Spinner rankingsTyp2Spinner;

    @NonNull
    public final Spinner rankingsTyp3Spinner;

    private ActivityRankingsBinding(@NonNull FrameLayout rootView, @NonNull Button rankingsExport,
            @NonNull ListView rankingsList, @NonNull Spinner rankingsTyp1Spinner,
            @NonNull Spinner rankingsTyp2Spinner, @NonNull Spinner rankingsTyp3Spinner) {
        this.rootView = rootView;
        this.rankingsExport = rankingsExport;
        this.rankingsList = rankingsList;
        this.rankingsTyp1Spinner = rankingsTyp1Spinner;
        this.rankingsTyp2Spinner = rankingsTyp2Spinner;
        this.rankingsTyp3Spinner = rankingsTyp3Spinner;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Shorthand for inflating with no parent and no attaching. The resulting root has no parent
     * until the caller adds it somewhere.
     */
    @NonNull
    public static ActivityRankingsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * With attachToParent false, the caller must add getRoot() to a hierarchy itself. With it
     * true, parent must not be null, because addView is called on it.
     */
    @NonNull
    public static ActivityRankingsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_rankings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityRankingsBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Lookup order only decides which error is reported. With both rankings_list and
        // rankings_typ2_spinner missing, the search breaks at rankings_list, the second lookup,
        // and the message names that id alone.
        missingId: {
            id = R.id.rankings_export;
            Button rankingsExport = ViewBindings.findChildViewById(rootView, id);
            if (rankingsExport == null) {
                break missingId;
            }

            id = R.id.rankings_list;
            ListView rankingsList = ViewBindings.findChildViewById(rootView, id);
            if (rankingsList == null) {
                break missingId;
            }

            id = R.id.rankings_typ1_spinner;
            Spinner rankingsTyp1Spinner = ViewBindings.findChildViewById(rootView, id);
            if (rankingsTyp1Spinner == null) {
                break missingId;
            }

            id = R.id.rankings_typ2_spinner;
            Spinner rankingsTyp2Spinner = ViewBindings.findChildViewById(rootView, id);
            if (rankingsTyp2Spinner == null) {
                break missingId;
            }

            id = R.id.rankings_typ3_spinner;
            Spinner rankingsTyp3Spinner = ViewBindings.findChildViewById(rootView, id);
            if (rankingsTyp3Spinner == null) {
                break missingId;
            }

            // The cast throws ClassCastException if a root that is not a FrameLayout reaches bind,
            // even when every child was found.
            return new ActivityRankingsBinding((FrameLayout) rootView, rankingsExport, rankingsList,
                    rankingsTyp1Spinner, rankingsTyp2Spinner, rankingsTyp3Spinner);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
