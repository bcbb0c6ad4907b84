/*
 * Gives typed access to the views of the activity_personal_settings layout, whose root is a
 * ScrollView. The inflate overloads inflate that layout and pass its root to bind. bind looks up
 * sixteen children by id: fourteen EditTexts, one LinearLayout and one Button. Only when all of
 * them are found does it build the binding through the private constructor, which stores each view
 * in a final field. A missing id ends in a NullPointerException that names it, so an instance
 * always holds all sixteen views.
 */
package com.example.radiusgo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.radiusgo.R;

public final class ActivityPersonalSettingsBinding implements ViewBinding {
  /**
   * bind casts its argument to ScrollView, so the layout's top-level element must be a ScrollView
   * or binding fails with a ClassCastException.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final EditText personalSettingsEmail;

  @NonNull
  public final EditText personalSettingsMobil;

  @NonNull
  public final EditText personalSettingsNachname;

  @NonNull
  public final EditText personalSettingsNation;

  @NonNull
  public final EditText personalSettingsNickname;

  @NonNull
  public final EditText personalSettingsPrio1;

  @NonNull
  public final EditText personalSettingsPrio2;

  @NonNull
  public final EditText personalSettingsPrio3;

  @NonNull
  public final EditText personalSettingsPrio4;

  @NonNull
  public final EditText personalSettingsPrio5;

  @NonNull
  public final EditText personalSettingsPrio6;

  @NonNull
  public final EditText personalSettingsPwd;

  @NonNull
  public final EditText personalSettingsPwd2;

  /**
   * This field is a container rather than an input, and it is held separately from
   * personalSettingsPwd2. The view under its id must be a LinearLayout or a subclass for bind to
   * succeed.
   */
  @NonNull
  public final LinearLayout personalSettingsPwd2LL;

  @NonNull
  public final Button personalSettingsPwdshow;

  @NonNull
  public final EditText personalSettingsVorname;

  /**
   * Called only from bind. Fourteen parameters share the EditText type, so the compiler cannot
   * catch swapped arguments, and the order here must stay in step with the call at the end of
   * bind.
   */
  private ActivityPersonalSettingsBinding(@NonNull ScrollView rootView,
      @NonNull EditText personalSettingsEmail, @NonNull EditText personalSettingsMobil,
      @NonNull EditText personalSettingsNachname, @NonNull EditText personalSettingsNation,
      @NonNull EditText personalSettingsNickname, @NonNull EditText personalSettingsPrio1,
      @NonNull EditText personalSettingsPrio2, @NonNull EditText personalSettingsPrio3,
      @NonNull EditText personalSettingsPrio4, @NonNull EditText personalSettingsPrio5,
      @NonNull EditText personalSettingsPrio6, @NonNull EditText personalSettingsPwd,
      @NonNull EditText personalSettingsPwd2, @NonNull LinearLayout personalSettingsPwd2LL,
      @NonNull Button personalSettingsPwdshow, @NonNull EditText personalSettingsVorname) {
    this.rootView = rootView;
    this.personalSettingsEmail = personalSettingsEmail;
    this.personalSettingsMobil = personalSettingsMobil;
    this.personalSettingsNachname = personalSettingsNachname;
    this.personalSettingsNation = personalSettingsNation;
    this.personalSettingsNickname = personalSettingsNickname;
    this.personalSettingsPrio1 = personalSettingsPrio1;
    this.personalSettingsPrio2 = personalSettingsPrio2;
    this.personalSettingsPrio3 = personalSettingsPrio3;
    this.personalSettingsPrio4 = personalSettingsPrio4;
    this.personalSettingsPrio5 = personalSettingsPrio5;
    this.personalSettingsPrio6 = personalSettingsPrio6;
    this.personalSettingsPwd = personalSettingsPwd;
    this.personalSettingsPwd2 = personalSettingsPwd2;
    this.personalSettingsPwd2LL = personalSettingsPwd2LL;
    this.personalSettingsPwdshow = personalSettingsPwdshow;
    this.personalSettingsVorname = personalSettingsVorname;
  }

  /**
   * Returns the root typed as ScrollView rather than View, narrowing the ViewBinding signature.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPersonalSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater builds no LayoutParams for the root ScrollView, so layout_
    // attributes on it are ignored.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPersonalSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached even when attaching, so root is the ScrollView itself and not the parent
    // that LayoutInflater returns when it attaches. A given parent still supplies LayoutParams.
    View root = inflater.inflate(R.layout.activity_personal_settings, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPersonalSettingsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is recorded before each lookup, so a break leaves it on the view that failed. The first
    // missing id in the written order is the one reported: with both personal_settings_prio4 and
    // personal_settings_vorname absent, prio4 is named.
    missingId: {
      id = R.id.personal_settings_email;
      EditText personalSettingsEmail = ViewBindings.findChildViewById(rootView, id);
      if (personalSettingsEmail == null) {
        break missingId;
      }

      id = R.id.personal_settings_mobil;
      EditText personalSettingsMobil = ViewBindings.findChildViewById(rootView, id);
      if (personalSettingsMobil == null) {
        break missingId;
      }

      id = R.id.personal_settings_nachname;
      EditText personalSettingsNachname = ViewBindings.findChildViewById(rootView, id);
      if (personalSettingsNachname == null) {
        break missingId;
      }

      id = R.id.personal_settings_nation;
      EditText personalSettingsNation = ViewBindings.findChildViewById(rootView, id);
      if (personalSettingsNation == null) {
        break missingId;
      }

      id = R.id.personal_settings_nickname;
      EditText personalSettingsNickname = ViewBindings.findChildViewById(rootView, id);
      if (personalSettingsNickname == null) {
        break missingId;
      }

      id = R.id.personal_settings_prio1;
      EditText personalSettingsPrio1 = ViewBindings.findChildViewById(rootView, id);
      if (personalSettingsPrio1 == null) {
        break missingId;
      }

      id = R.id.personal_settings_prio2;
      EditText personalSettingsPrio2 = ViewBindings.findChildViewById(rootView, id);
      if (personalSettingsPrio2 == null) {
        break missingId;
      }

      id = R.id.personal_settings_prio3;
      EditText personalSettingsPrio3 = ViewBindings.findChildViewById(rootView, id);
      if (personalSettingsPrio3 == null) {
        break missingId;
      }

      id = R.id.personal_settings_prio4;
      EditText personalSettingsPrio4 = ViewBindings.findChildViewById(rootView, id);
      if (personalSettingsPrio4 == null) {
        break missingId;
      }

      id = R.id.personal_settings_prio5;
      EditText personalSettingsPrio5 = ViewBindings.findChildViewById(rootView, id);
      if (personalSettingsPrio5 == null) {
        break missingId;
      }

      id = R.id.personal_settings_prio6;
      EditText personalSettingsPrio6 = ViewBindings.findChildViewById(rootView, id);
      if (personalSettingsPrio6 == null) {
        break missingId;
      }

      id = R.id.personal_settings_pwd;
      EditText personalSettingsPwd = ViewBindings.findChildViewById(rootView, id);
      if (personalSettingsPwd == null) {
        break missingId;
      }

      id = R.id.personal_settings_pwd2;
      EditText personalSettingsPwd2 = ViewBindings.findChildViewById(rootView, id);
      if (personalSettingsPwd2 == null) {
        break missingId;
      }

      id = R.id.personal_settings_pwd2LL;
      // The generic lookup casts to LinearLayout on assignment, so a view with this id of another
      // class throws ClassCastException instead of the missing-view error.
      LinearLayout personalSettingsPwd2LL = ViewBindings.findChildViewById(rootView, id);
      if (personalSettingsPwd2LL == null) {
        break missingId;
      }

      id = R.id.personal_settings_pwdshow;
      Button personalSettingsPwdshow = ViewBindings.findChildViewById(rootView, id);
      if (personalSettingsPwdshow == null) {
        break missingId;
      }

      id = R.id.personal_settings_vorname;
      EditText personalSettingsVorname = ViewBindings.findChildViewById(rootView, id);
      if (personalSettingsVorname == null) {
        break missingId;
      }

      // Only reached when all sixteen lookups returned views; the arguments follow the
      // constructor's parameter order.
      return new ActivityPersonalSettingsBinding((ScrollView) rootView, personalSettingsEmail,
          personalSettingsMobil, personalSettingsNachname, personalSettingsNation,
          personalSettingsNickname, personalSettingsPrio1, personalSettingsPrio2,
          personalSettingsPrio3, personalSettingsPrio4, personalSettingsPrio5,
          personalSettingsPrio6, personalSettingsPwd, personalSettingsPwd2, personalSettingsPwd2LL,
          personalSettingsPwdshow, personalSettingsVorname);
    }
    // Converts the failing numeric id to its package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
