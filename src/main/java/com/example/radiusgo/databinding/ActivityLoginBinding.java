/*
 * Binds the views of the activity_login layout to nine typed final fields under a FrameLayout
 * root: five text fields, two buttons and two image views. inflate creates the layout and hands
 * its root to bind. bind checks every child in a fixed order and constructs the holder only once
 * all nine are present. The first id that cannot be found ends the lookup and is reported in a
 * NullPointerException. The fields never change after construction, so the binding keeps pointing
 * at the views of that one inflation.
 */
package com.example.radiusgo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.radiusgo.R;

public final class ActivityLoginBinding implements ViewBinding {
    /**
     * Root of the inflated layout; bind casts the given view to FrameLayout, so a different root
     * type fails with a ClassCastException before any field is set.
     */
    @NonNull
    private final FrameLayout rootView;

    /**
     * Fields with login_login ids and with login_registrieren ids are looked up the same way as
     * the rest; every field is mandatory, and none may be absent from the layout.
     */
    @NonNull
    public final EditText loginLoginEMail;

    @NonNull
    public final Button loginLoginLogin;

    @NonNull
    public final EditText loginLoginPwd;

    @NonNull
    public final EditText loginRegistrierenEMail;

    @NonNull
    public final EditText loginRegistrierenNachname;

    @NonNull
    public final Button loginRegistrierenRegistrieren;

    @NonNull
    public final EditText loginRegistrierenVorname;

    /**
     * Both image views are required as well, so removing either from the layout makes every bind
     * call throw.
     */
    @NonNull
    public final ImageView loginStartAnimationBlack;

    @NonNull
    public final ImageView loginStartAnimationImage;

    /**
     * Private, so instances come only from bind, which has already verified that none of the nine
     * views is null before calling this.
     */
    private ActivityLoginBinding(@NonNull FrameLayout rootView,
            @NonNull EditText loginLoginEMail, @NonNull Button loginLoginLogin,
            @NonNull EditText loginLoginPwd, @NonNull EditText loginRegistrierenEMail,
            @NonNull EditText loginRegistrierenNachname,
            @NonNull Button loginRegistrierenRegistrieren,
            @NonNull EditText loginRegistrierenVorname, @NonNull ImageView loginStartAnimationBlack,
            @NonNull ImageView loginStartAnimationImage) {
        this.rootView = rootView;
        this.loginLoginEMail = loginLoginEMail;
        this.loginLoginLogin = loginLoginLogin;
        this.loginLoginPwd = loginLoginPwd;
        this.loginRegistrierenEMail = loginRegistrierenEMail;
        this.loginRegistrierenNachname = loginRegistrierenNachname;
        this.loginRegistrierenRegistrieren = loginRegistrierenRegistrieren;
        this.loginRegistrierenVorname = loginRegistrierenVorname;
        this.loginStartAnimationBlack = loginStartAnimationBlack;
        this.loginStartAnimationImage = loginStartAnimationImage;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
        // Shortcut with no parent and no attaching; the returned root has no container layout
        // params until the caller adds it somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that inflate returns the layout root instead of parent; parent,
        // when given, only contributes layout params here.
        View root = inflater.inflate(R.layout.activity_login, parent, false);
        // Attaching is done separately after inflation; a true flag with a null parent throws a
        // NullPointerException at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityLoginBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block; id then names the missing view.
        int id;
        // Each step stores the id before the lookup, so after a break id still holds the one that
        // failed; for example, if only login_login_pwd is absent, the two earlier views are found
        // and the message names login_login_pwd.
        missingId: {
            id = R.id.login_login_eMail;
            EditText loginLoginEMail = ViewBindings.findChildViewById(rootView, id);
            if (loginLoginEMail == null) {
                break missingId;
            }

            id = R.id.login_login_login;
            Button loginLoginLogin = ViewBindings.findChildViewById(rootView, id);
            if (loginLoginLogin == null) {
                break missingId;
            }

            id = R.id.login_login_pwd;
            EditText loginLoginPwd = ViewBindings.findChildViewById(rootView, id);
            if (loginLoginPwd == null) {
                break missingId;
            }

            id = R.id.login_registrieren_eMail;
            EditText loginRegistrierenEMail = ViewBindings.findChildViewById(rootView, id);
            if (loginRegistrierenEMail == null) {
                break missingId;
            }

            id = R.id.login_registrieren_nachname;
            EditText loginRegistrierenNachname = ViewBindings.findChildViewById(rootView, id);
            if (loginRegistrierenNachname == null) {
                break missingId;
            }

            id = R.id.login_registrieren_registrieren;
            Button loginRegistrierenRegistrieren = ViewBindings.findChildViewById(rootView, id);
            if (loginRegistrierenRegistrieren == null) {
                break missingId;
            }

            id = R.id.login_registrieren_vorname;
            EditText loginRegistrierenVorname = ViewBindings.findChildViewById(rootView, id);
            if (loginRegistrierenVorname == null) {
                break missingId;
            }

            id = R.id.login_startAnimationBlack;
            ImageView loginStartAnimationBlack = ViewBindings.findChildViewById(rootView, id);
            if (loginStartAnimationBlack == null) {
                break missingId;
            }

            id = R.id.login_startAnimationImage;
            ImageView loginStartAnimationImage = ViewBindings.findChildViewById(rootView, id);
            if (loginStartAnimationImage == null) {
                break missingId;
            }

            // Reached only when all nine lookups succeeded; the cast repeats the FrameLayout
            // requirement on the root.
            return new ActivityLoginBinding((FrameLayout) rootView, loginLoginEMail,
                    loginLoginLogin, loginLoginPwd, loginRegistrierenEMail, loginRegistrierenNachname,
                    loginRegistrierenRegistrieren, loginRegistrierenVorname,
                    loginStartAnimationBlack, loginStartAnimationImage);
        }
        // getResourceName turns the numeric id into its package:type/entry name so that the
        // exception text identifies the view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
