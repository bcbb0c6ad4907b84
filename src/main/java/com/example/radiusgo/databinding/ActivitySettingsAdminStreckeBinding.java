/*
 * Gives typed references to the 22 views of the activity_settings_admin_strecke layout, so callers
 * need no id lookups of their own. Both inflate methods build the view tree from that layout and
 * pass its root to bind. bind looks up each view by id in a fixed order and then calls the private
 * constructor with all of them. bind can also be called on a tree inflated elsewhere, as long as
 * the root is a ScrollView holding every id. The binding only stores references and adds no
 * listeners or state to the views.
 */
package com.example.radiusgo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.radiusgo.R;

import customviews.ChooseWpTpView;
import customviews.StartStreckeButton;
import customviews.WrapListView;

/**
 * Final, with a private constructor, so instances come only from bind, either directly or through
 * inflate; every field is final and is set once.
 */
public final class ActivitySettingsAdminStreckeBinding implements ViewBinding {
    /**
     * The root the lookups started from, kept private and exposed through getRoot rather than as a
     * field.
     */
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final EditText settingsAdminStreckeBeschreibung;

    @NonNull
    public final EditText settingsAdminStreckeEndort;

    @NonNull
    public final Button settingsAdminStreckeExportCSV;

    @NonNull
    public final Button settingsAdminStreckeExportGPX;

    @NonNull
    public final Button settingsAdminStreckeExportJSON;

    @NonNull
    public final Button settingsAdminStreckeExportKML;

    @NonNull
    public final Button settingsAdminStreckeExportPlainText;

    /**
     * Its layout element must be StartStreckeButton or a subclass, because the generic lookup
     * result is cast on assignment in bind and a different class throws ClassCastException.
     */
    @NonNull
    public final StartStreckeButton settingsAdminStreckeFahren;

    /**
     * Same type rule as the field above: the element with this id must be a ChooseWpTpView, or the
     * assignment in bind throws ClassCastException.
     */
    @NonNull
    public final ChooseWpTpView settingsAdminStreckeFragment;

    @NonNull
    public final Button settingsAdminStreckeInvert;

    @NonNull
    public final Button settingsAdminStreckeLoadalts;

    @NonNull
    public final Button settingsAdminStreckeLoadtiles;

    @NonNull
    public final EditText settingsAdminStreckeNach;

    @NonNull
    public final EditText settingsAdminStreckeName;

    @NonNull
    public final Button settingsAdminStreckeReduce;

    @NonNull
    public final Button settingsAdminStreckeResetStart;

    @NonNull
    public final EditText settingsAdminStreckeStartort;

    @NonNull
    public final Button settingsAdminStreckeStreettypeAdd;

    /**
     * A WrapListView from the project's customviews package; bind requires the layout to declare
     * that exact class or a subclass.
     */
    @NonNull
    public final WrapListView settingsAdminStreckeStreettypeList;

    @NonNull
    public final Button settingsAdminStreckeStreettypeRemove;

    @NonNull
    public final Button settingsAdminStreckeTrim;

    @NonNull
    public final EditText settingsAdminStreckeVon;

    /**
     * Many arguments share the type EditText or Button, so a swap against the call in bind would
     * still compile but bind fields to the wrong widgets; the parameter order must match that
     * call.
     */
    private ActivitySettingsAdminStreckeBinding(@NonNull ScrollView rootView,
            @NonNull EditText settingsAdminStreckeBeschreibung,
            @NonNull EditText settingsAdminStreckeEndort,
            @NonNull Button settingsAdminStreckeExportCSV,
            @NonNull Button settingsAdminStreckeExportGPX,
            @NonNull Button settingsAdminStreckeExportJSON,
            @NonNull Button settingsAdminStreckeExportKML,
            @NonNull Button settingsAdminStreckeExportPlainText,
            @NonNull StartStreckeButton settingsAdminStreckeFahren,
            @NonNull ChooseWpTpView settingsAdminStreckeFragment,
            @NonNull Button settingsAdminStreckeInvert,
            @NonNull Button settingsAdminStreckeLoadalts,
            @NonNull Button settingsAdminStreckeLoadtiles,
            @NonNull EditText settingsAdminStreckeNach,
            @NonNull EditText settingsAdminStreckeName,
            @NonNull Button settingsAdminStreckeReduce,
            @NonNull Button settingsAdminStreckeResetStart,
            @NonNull EditText settingsAdminStreckeStartort,
            @NonNull Button settingsAdminStreckeStreettypeAdd,
            @NonNull WrapListView settingsAdminStreckeStreettypeList,
            @NonNull Button settingsAdminStreckeStreettypeRemove, @NonNull Button settingsAdminStreckeTrim,
            @NonNull EditText settingsAdminStreckeVon) {
        this.rootView = rootView;
        this.settingsAdminStreckeBeschreibung = settingsAdminStreckeBeschreibung;
        this.settingsAdminStreckeEndort = settingsAdminStreckeEndort;
        this.settingsAdminStreckeExportCSV = settingsAdminStreckeExportCSV;
        this.settingsAdminStreckeExportGPX = settingsAdminStreckeExportGPX;
        this.settingsAdminStreckeExportJSON = settingsAdminStreckeExportJSON;
        this.settingsAdminStreckeExportKML = settingsAdminStreckeExportKML;
        this.settingsAdminStreckeExportPlainText = settingsAdminStreckeExportPlainText;
        this.settingsAdminStreckeFahren = settingsAdminStreckeFahren;
        this.settingsAdminStreckeFragment = settingsAdminStreckeFragment;
        this.settingsAdminStreckeInvert = settingsAdminStreckeInvert;
        this.settingsAdminStreckeLoadalts = settingsAdminStreckeLoadalts;
        this.settingsAdminStreckeLoadtiles = settingsAdminStreckeLoadtiles;
        this.settingsAdminStreckeNach = settingsAdminStreckeNach;
        this.settingsAdminStreckeName = settingsAdminStreckeName;
        this.settingsAdminStreckeReduce = settingsAdminStreckeReduce;
        this.settingsAdminStreckeResetStart = settingsAdminStreckeResetStart;
        this.settingsAdminStreckeStartort = settingsAdminStreckeStartort;
        this.settingsAdminStreckeStreettypeAdd = settingsAdminStreckeStreettypeAdd;
        this.settingsAdminStreckeStreettypeList = settingsAdminStreckeStreettypeList;
        this.settingsAdminStreckeStreettypeRemove = settingsAdminStreckeStreettypeRemove;
        this.settingsAdminStreckeTrim = settingsAdminStreckeTrim;
        this.settingsAdminStreckeVon = settingsAdminStreckeVon;
    }

    /**
     * Returns the ScrollView that was handed to bind, which narrows the View return type declared
     * by ViewBinding.
     */
    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    /**
     * With no parent, the inflated root gets no layout params from a container and is attached
     * nowhere; the caller must place getRoot() itself.
     */
    @NonNull
    public static ActivitySettingsAdminStreckeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater is always called with attachToRoot false, so the parent only supplies layout
     * params. Attaching afterward with addView keeps the layout root as the returned view, since
     * an attached inflate returns the parent instead. If attachToParent is true, parent must be
     * non-null, or addView throws NullPointerException.
     */
    @NonNull
    public static ActivitySettingsAdminStreckeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_settings_admin_strecke, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // If a required id is missing, bind throws here. When attachToParent was true, the root
        // has already been added to parent by then.
        return bind(root);
    }

    /**
     * Each lookup assigns id before searching, so id always names the view that failed when the
     * labeled block is left. A layout missing any one view yields no binding at all.
     */
    @NonNull
    public static ActivitySettingsAdminStreckeBinding bind(@NonNull View rootView) {
        // The first missing view leaves the block with its id for the error below.
        int id;
        missingId: {
            // Check order decides only which id the error reports. If both the endort and trim
            // views are missing, the endort check breaks first and its name appears in the
            // message.
            id = R.id.settings_admin_strecke_beschreibung;
            // findChildViewById searches the views below rootView and returns null when none has
            // this id; the null is caught on the next line.
            EditText settingsAdminStreckeBeschreibung = ViewBindings.findChildViewById(rootView, id);
            if (settingsAdminStreckeBeschreibung == null) {
                break missingId;
            }

            id = R.id.settings_admin_strecke_endort;
            EditText settingsAdminStreckeEndort = ViewBindings.findChildViewById(rootView, id);
            if (settingsAdminStreckeEndort == null) {
                break missingId;
            }

            id = R.id.settings_admin_strecke_exportCSV;
            Button settingsAdminStreckeExportCSV = ViewBindings.findChildViewById(rootView, id);
            if (settingsAdminStreckeExportCSV == null) {
                break missingId;
            }

            id = R.id.settings_admin_strecke_exportGPX;
            Button settingsAdminStreckeExportGPX = ViewBindings.findChildViewById(rootView, id);
            if (settingsAdminStreckeExportGPX == null) {
                break missingId;
            }

            id = R.id.settings_admin_strecke_exportJSON;
            Button settingsAdminStreckeExportJSON = ViewBindings.findChildViewById(rootView, id);
            if (settingsAdminStreckeExportJSON == null) {
                break missingId;
            }

            id = R.id.settings_admin_strecke_exportKML;
            Button settingsAdminStreckeExportKML = ViewBindings.findChildViewById(rootView, id);
            if (settingsAdminStreckeExportKML == null) {
                break missingId;
            }

            id = R.id.settings_admin_strecke_exportPlainText;
            Button settingsAdminStreckeExportPlainText = ViewBindings.findChildViewById(rootView, id);
            if (settingsAdminStreckeExportPlainText == null) {
                break missingId;
            }

            id = R.id.settings_admin_strecke_fahren;
            // The lookup is typed to the custom button class, so a plain Button under this id
            // would fail the cast rather than return null.
            StartStreckeButton settingsAdminStreckeFahren = ViewBindings.findChildViewById(rootView, id);
            if (settingsAdminStreckeFahren == null) {
                break missingId;
            }

            id = R.id.settings_admin_strecke_fragment;
            // A missing element breaks out like the others, but an element of another class throws
            // ClassCastException here instead of reaching the missing-view error.
            ChooseWpTpView settingsAdminStreckeFragment = ViewBindings.findChildViewById(rootView, id);
            if (settingsAdminStreckeFragment == null) {
                break missingId;
            }

            id = R.id.settings_admin_strecke_invert;
            Button settingsAdminStreckeInvert = ViewBindings.findChildViewById(rootView, id);
            if (settingsAdminStreckeInvert == null) {
                break missingId;
            }

            id = R.id.settings_admin_strecke_loadalts;
            Button settingsAdminStreckeLoadalts = ViewBindings.findChildViewById(rootView, id);
            if (settingsAdminStreckeLoadalts == null) {
                break missingId;
            }

            id = R.id.settings_admin_strecke_loadtiles;
            Button settingsAdminStreckeLoadtiles = ViewBindings.findChildViewById(rootView, id);
            if (settingsAdminStreckeLoadtiles == null) {
                break missingId;
            }

            id = R.id.settings_admin_strecke_nach;
            EditText settingsAdminStreckeNach = ViewBindings.findChildViewById(rootView, id);
            if (settingsAdminStreckeNach == null) {
                break missingId;
            }

            id = R.id.settings_admin_strecke_name;
            EditText settingsAdminStreckeName = ViewBindings.findChildViewById(rootView, id);
            if (settingsAdminStreckeName == null) {
                break missingId;
            }

            id = R.id.settings_admin_strecke_reduce;
            Button settingsAdminStreckeReduce = ViewBindings.findChildViewById(rootView, id);
            if (settingsAdminStreckeReduce == null) {
                break missingId;
            }

            id = R.id.settings_admin_strecke_reset_start;
            Button settingsAdminStreckeResetStart = ViewBindings.findChildViewById(rootView, id);
            if (settingsAdminStreckeResetStart == null) {
                break missingId;
            }

            id = R.id.settings_admin_strecke_startort;
            EditText settingsAdminStreckeStartort = ViewBindings.findChildViewById(rootView, id);
            if (settingsAdminStreckeStartort == null) {
                break missingId;
            }

            id = R.id.settings_admin_strecke_streettype_add;
            Button settingsAdminStreckeStreettypeAdd = ViewBindings.findChildViewById(rootView, id);
            if (settingsAdminStreckeStreettypeAdd == null) {
                break missingId;
            }

            id = R.id.settings_admin_strecke_streettype_list;
            // Like the other lookups, this reports only absence through the break; a wrong class
            // fails earlier with a cast error.
            WrapListView settingsAdminStreckeStreettypeList = ViewBindings.findChildViewById(rootView, id);
            if (settingsAdminStreckeStreettypeList == null) {
                break missingId;
            }

            id = R.id.settings_admin_strecke_streettype_remove;
            Button settingsAdminStreckeStreettypeRemove = ViewBindings.findChildViewById(rootView, id);
            if (settingsAdminStreckeStreettypeRemove == null) {
                break missingId;
            }

            id = R.id.settings_admin_strecke_trim;
            Button settingsAdminStreckeTrim = ViewBindings.findChildViewById(rootView, id);
            if (settingsAdminStreckeTrim == null) {
                break missingId;
            }

            id = R.id.settings_admin_strecke_von;
            EditText settingsAdminStreckeVon = ViewBindings.findChildViewById(rootView, id);
            if (settingsAdminStreckeVon == null) {
                break missingId;
            }

            // Reached only after all 22 lookups succeed. The ScrollView cast is checked last, so a
            // tree whose root is another view type passes every lookup and then throws
            // ClassCastException here.
            return new ActivitySettingsAdminStreckeBinding((ScrollView) rootView,
                    settingsAdminStreckeBeschreibung, settingsAdminStreckeEndort,
                    settingsAdminStreckeExportCSV, settingsAdminStreckeExportGPX,
                    settingsAdminStreckeExportJSON, settingsAdminStreckeExportKML,
                    settingsAdminStreckeExportPlainText, settingsAdminStreckeFahren,
                    settingsAdminStreckeFragment, settingsAdminStreckeInvert,
                    settingsAdminStreckeLoadalts, settingsAdminStreckeLoadtiles,
                    settingsAdminStreckeNach, settingsAdminStreckeName,
                    settingsAdminStreckeReduce, settingsAdminStreckeResetStart,
                    settingsAdminStreckeStartort, settingsAdminStreckeStreettypeAdd,
                    settingsAdminStreckeStreettypeList, settingsAdminStreckeStreettypeRemove,
                    settingsAdminStreckeTrim, settingsAdminStreckeVon);
        }
        // getResourceName gives the full package:type/entry form, for example
        // com.example.radiusgo:id/settings_admin_strecke_trim, so the message names the exact
        // layout id.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing here instead of returning null keeps the @NonNull promise on every field and on
        // bind's result.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
