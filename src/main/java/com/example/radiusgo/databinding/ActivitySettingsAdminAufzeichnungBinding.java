/*
 * Binds the views of the activity_settings_admin_aufzeichnung layout, whose root is a ScrollView,
 * to nineteen public fields. Callers get an instance either from an inflate overload, which
 * inflates that layout and may attach it to a parent, or by passing an existing root to bind. bind
 * performs nineteen lookups in the same order as the constructor's parameters. Each lookup has a
 * null check that leaves the labelled block at the first missing view, and the shared id variable
 * then names that view in the NullPointerException thrown at the end. ChooseWpTpView and
 * WrapListView come from the customviews package rather than android.widget.
 */
package com.example.radiusgo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.radiusgo.R;

import customviews.ChooseWpTpView;
import customviews.WrapListView;

public final class ActivitySettingsAdminAufzeichnungBinding implements ViewBinding {
    /**
     * Held with its concrete ScrollView type, so getRoot can override ViewBinding.getRoot with
     * that narrower return type and callers need no cast.
     */
    @NonNull
    private final ScrollView rootView;

    /**
     * Each public field refers to a view inside rootView's hierarchy, found under the id whose
     * name matches the field. The fields are final and set only by the constructor.
     */
    @NonNull
    public final Button settingsAdminAufzeichnungAlsStrecke;

    /**
     * The four export buttons are separate views, each under its own id. A layout lacking any one
     * of them makes bind fail as a whole rather than leaving that field null.
     */
    @NonNull
    public final Button settingsAdminAufzeichnungExportCSV;

    @NonNull
    public final Button settingsAdminAufzeichnungExportGPX;

    @NonNull
    public final Button settingsAdminAufzeichnungExportKML;

    @NonNull
    public final Button settingsAdminAufzeichnungExportPlainText;

    @NonNull
    public final ChooseWpTpView settingsAdminAufzeichnungFragment;

    /**
     * Kommentare and Wertungen each come as a WrapListView plus a TextView whose id adds _text,
     * and bind requires both halves of each pair.
     */
    @NonNull
    public final WrapListView settingsAdminAufzeichnungKommentare;

    @NonNull
    public final TextView settingsAdminAufzeichnungKommentareText;

    @NonNull
    public final TextView settingsAdminAufzeichnungNach;

    /**
     * Nach, Startort, Von and Zielort each pair a TextView with a LinearLayout whose id adds _ll.
     * In bind the TextView is always looked up first and its LinearLayout directly after.
     */
    @NonNull
    public final LinearLayout settingsAdminAufzeichnungNachLl;

    @NonNull
    public final EditText settingsAdminAufzeichnungName;

    @NonNull
    public final TextView settingsAdminAufzeichnungStartort;

    @NonNull
    public final LinearLayout settingsAdminAufzeichnungStartortLl;

    @NonNull
    public final TextView settingsAdminAufzeichnungVon;

    @NonNull
    public final LinearLayout settingsAdminAufzeichnungVonLl;

    @NonNull
    public final WrapListView settingsAdminAufzeichnungWertungen;

    @NonNull
    public final TextView settingsAdminAufzeichnungWertungenText;

    @NonNull
    public final TextView settingsAdminAufzeichnungZielort;

    @NonNull
    public final LinearLayout settingsAdminAufzeichnungZielortLl;

    /**
     * The nineteen parameters arrive in the same order as bind's lookups, and each is stored
     * unchanged in its field. Many share a type, so a reordering here that is not matched in
     * bind's return statement would still compile but put views in the wrong fields.
     */
    private ActivitySettingsAdminAufzeichnungBinding(@NonNull ScrollView rootView,
            @NonNull Button settingsAdminAufzeichnungAlsStrecke,
            @NonNull Button settingsAdminAufzeichnungExportCSV,
            @NonNull Button settingsAdminAufzeichnungExportGPX,
            @NonNull Button settingsAdminAufzeichnungExportKML,
            @NonNull Button settingsAdminAufzeichnungExportPlainText,
            @NonNull ChooseWpTpView settingsAdminAufzeichnungFragment,
            @NonNull WrapListView settingsAdminAufzeichnungKommentare,
            @NonNull TextView settingsAdminAufzeichnungKommentareText,
            @NonNull TextView settingsAdminAufzeichnungNach,
            @NonNull LinearLayout settingsAdminAufzeichnungNachLl,
            @NonNull EditText settingsAdminAufzeichnungName,
            @NonNull TextView settingsAdminAufzeichnungStartort,
            @NonNull LinearLayout settingsAdminAufzeichnungStartortLl,
            @NonNull TextView settingsAdminAufzeichnungVon,
            @NonNull LinearLayout settingsAdminAufzeichnungVonLl,
            @NonNull WrapListView settingsAdminAufzeichnungWertungen,
            @NonNull TextView settingsAdminAufzeichnungWertungenText,
            @NonNull TextView settingsAdminAufzeichnungZielort,
            @NonNull LinearLayout settingsAdminAufzeichnungZielortLl) {
        this.rootView = rootView;
        this.settingsAdminAufzeichnungAlsStrecke = settingsAdminAufzeichnungAlsStrecke;
        this.settingsAdminAufzeichnungExportCSV = settingsAdminAufzeichnungExportCSV;
        this.settingsAdminAufzeichnungExportGPX = settingsAdminAufzeichnungExportGPX;
        this.settingsAdminAufzeichnungExportKML = settingsAdminAufzeichnungExportKML;
        this.settingsAdminAufzeichnungExportPlainText = settingsAdminAufzeichnungExportPlainText;
        this.settingsAdminAufzeichnungFragment = settingsAdminAufzeichnungFragment;
        this.settingsAdminAufzeichnungKommentare = settingsAdminAufzeichnungKommentare;
        this.settingsAdminAufzeichnungKommentareText = settingsAdminAufzeichnungKommentareText;
        this.settingsAdminAufzeichnungNach = settingsAdminAufzeichnungNach;
        this.settingsAdminAufzeichnungNachLl = settingsAdminAufzeichnungNachLl;
        this.settingsAdminAufzeichnungName = settingsAdminAufzeichnungName;
        this.settingsAdminAufzeichnungStartort = settingsAdminAufzeichnungStartort;
        this.settingsAdminAufzeichnungStartortLl = settingsAdminAufzeichnungStartortLl;
        this.settingsAdminAufzeichnungVon = settingsAdminAufzeichnungVon;
        this.settingsAdminAufzeichnungVonLl = settingsAdminAufzeichnungVonLl;
        this.settingsAdminAufzeichnungWertungen = settingsAdminAufzeichnungWertungen;
        this.settingsAdminAufzeichnungWertungenText = settingsAdminAufzeichnungWertungenText;
        this.settingsAdminAufzeichnungZielort = settingsAdminAufzeichnungZielort;
        this.settingsAdminAufzeichnungZielortLl = settingsAdminAufzeichnungZielortLl;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    /**
     * Delegates with a null parent and attachToParent false, so no parent-based layout parameters
     * are applied to the ScrollView root.
     */
    @NonNull
    public static ActivitySettingsAdminAufzeichnungBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passing parent but false to inflate lets the ScrollView get layout parameters suited to
     * parent without being added yet. addView then attaches it only on request, and a null parent
     * with attachToParent true fails at that call.
     */
    @NonNull
    public static ActivitySettingsAdminAufzeichnungBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_settings_admin_aufzeichnung, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySettingsAdminAufzeichnungBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // id is reassigned before every lookup and read only after the block, so after a break it
        // holds exactly the id whose lookup returned null. The ids of later lookups are never
        // read.
        missingId: {
            id = R.id.settings_admin_aufzeichnung_als_strecke;
            Button settingsAdminAufzeichnungAlsStrecke = ViewBindings.findChildViewById(rootView, id);
            if (settingsAdminAufzeichnungAlsStrecke == null) {
                break missingId;
            }

            id = R.id.settings_admin_aufzeichnung_exportCSV;
            Button settingsAdminAufzeichnungExportCSV = ViewBindings.findChildViewById(rootView, id);
            if (settingsAdminAufzeichnungExportCSV == null) {
                break missingId;
            }

            // Example: if the layout has no exportGPX button, lookups one and two succeed and the
            // third breaks with id equal to R.id.settings_admin_aufzeichnung_exportGPX. The
            // remaining sixteen lookups do not run, and the message ends in that entry's resource
            // name.
            id = R.id.settings_admin_aufzeichnung_exportGPX;
            Button settingsAdminAufzeichnungExportGPX = ViewBindings.findChildViewById(rootView, id);
            if (settingsAdminAufzeichnungExportGPX == null) {
                break missingId;
            }

            id = R.id.settings_admin_aufzeichnung_exportKML;
            Button settingsAdminAufzeichnungExportKML = ViewBindings.findChildViewById(rootView, id);
            if (settingsAdminAufzeichnungExportKML == null) {
                break missingId;
            }

            id = R.id.settings_admin_aufzeichnung_exportPlainText;
            Button settingsAdminAufzeichnungExportPlainText = ViewBindings.findChildViewById(rootView, id);
            if (settingsAdminAufzeichnungExportPlainText == null) {
                break missingId;
            }

            id = R.id.settings_admin_aufzeichnung_fragment;
            // The declared type of the local decides the cast on findChildViewById's generic
            // result, so a view of another class under this id throws ClassCastException here
            // instead of reaching the null check.
            ChooseWpTpView settingsAdminAufzeichnungFragment = ViewBindings.findChildViewById(rootView, id);
            if (settingsAdminAufzeichnungFragment == null) {
                break missingId;
            }

            id = R.id.settings_admin_aufzeichnung_kommentare;
            // A WrapListView is required just like the framework widgets; a missing one ends bind
            // through the same break and message.
            WrapListView settingsAdminAufzeichnungKommentare = ViewBindings.findChildViewById(rootView, id);
            if (settingsAdminAufzeichnungKommentare == null) {
                break missingId;
            }

            id = R.id.settings_admin_aufzeichnung_kommentare_text;
            TextView settingsAdminAufzeichnungKommentareText = ViewBindings.findChildViewById(rootView, id);
            if (settingsAdminAufzeichnungKommentareText == null) {
                break missingId;
            }

            id = R.id.settings_admin_aufzeichnung_nach;
            TextView settingsAdminAufzeichnungNach = ViewBindings.findChildViewById(rootView, id);
            if (settingsAdminAufzeichnungNach == null) {
                break missingId;
            }

            // The _ll LinearLayout is checked on its own, so finding
            // settings_admin_aufzeichnung_nach does not mean its container is present.
            id = R.id.settings_admin_aufzeichnung_nach_ll;
            LinearLayout settingsAdminAufzeichnungNachLl = ViewBindings.findChildViewById(rootView, id);
            if (settingsAdminAufzeichnungNachLl == null) {
                break missingId;
            }

            // The only EditText in this binding; a view under this id that is not an EditText
            // fails the cast at this assignment.
            id = R.id.settings_admin_aufzeichnung_name;
            EditText settingsAdminAufzeichnungName = ViewBindings.findChildViewById(rootView, id);
            if (settingsAdminAufzeichnungName == null) {
                break missingId;
            }

            id = R.id.settings_admin_aufzeichnung_startort;
            TextView settingsAdminAufzeichnungStartort = ViewBindings.findChildViewById(rootView, id);
            if (settingsAdminAufzeichnungStartort == null) {
                break missingId;
            }

            id = R.id.settings_admin_aufzeichnung_startort_ll;
            LinearLayout settingsAdminAufzeichnungStartortLl = ViewBindings.findChildViewById(rootView, id);
            if (settingsAdminAufzeichnungStartortLl == null) {
                break missingId;
            }

            id = R.id.settings_admin_aufzeichnung_von;
            TextView settingsAdminAufzeichnungVon = ViewBindings.findChildViewById(rootView, id);
            if (settingsAdminAufzeichnungVon == null) {
                break missingId;
            }

            id = R.id.settings_admin_aufzeichnung_von_ll;
            LinearLayout settingsAdminAufzeichnungVonLl = ViewBindings.findChildViewById(rootView, id);
            if (settingsAdminAufzeichnungVonLl == null) {
                break missingId;
            }

            id = R.id.settings_admin_aufzeichnung_wertungen;
            WrapListView settingsAdminAufzeichnungWertungen = ViewBindings.findChildViewById(rootView, id);
            if (settingsAdminAufzeichnungWertungen == null) {
                break missingId;
            }

            id = R.id.settings_admin_aufzeichnung_wertungen_text;
            TextView settingsAdminAufzeichnungWertungenText = ViewBindings.findChildViewById(rootView, id);
            if (settingsAdminAufzeichnungWertungenText == null) {
                break missingId;
            }

            // Zielort and its container are the last pair checked. A layout missing only one of
            // these two therefore gets through seventeen successful lookups before failing.
            id = R.id.settings_admin_aufzeichnung_zielort;
            TextView settingsAdminAufzeichnungZielort = ViewBindings.findChildViewById(rootView, id);
            if (settingsAdminAufzeichnungZielort == null) {
                break missingId;
            }

            id = R.id.settings_admin_aufzeichnung_zielort_ll;
            LinearLayout settingsAdminAufzeichnungZielortLl = ViewBindings.findChildViewById(rootView, id);
            if (settingsAdminAufzeichnungZielortLl == null) {
                break missingId;
            }

            // Reached only when all nineteen locals are non-null. The ScrollView cast still throws
            // ClassCastException if bind receives a root of another type.
            return new ActivitySettingsAdminAufzeichnungBinding((ScrollView) rootView,
                    settingsAdminAufzeichnungAlsStrecke, settingsAdminAufzeichnungExportCSV,
                    settingsAdminAufzeichnungExportGPX, settingsAdminAufzeichnungExportKML,
                    settingsAdminAufzeichnungExportPlainText, settingsAdminAufzeichnungFragment,
                    settingsAdminAufzeichnungKommentare, settingsAdminAufzeichnungKommentareText,
                    settingsAdminAufzeichnungNach, settingsAdminAufzeichnungNachLl,
                    settingsAdminAufzeichnungName, settingsAdminAufzeichnungStartort,
                    settingsAdminAufzeichnungStartortLl, settingsAdminAufzeichnungVon,
                    settingsAdminAufzeichnungVonLl, settingsAdminAufzeichnungWertungen,
                    settingsAdminAufzeichnungWertungenText, settingsAdminAufzeichnungZielort,
                    settingsAdminAufzeichnungZielortLl);
        }
        // getResourceName gives the package:type/entry form of id, so the exception message names
        // the missing view by its layout id rather than by a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
