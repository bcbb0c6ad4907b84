/*
 * Gathers the 19 views of the activity_settings_fahrer layout into one immutable object: 18
 * TextViews and one Spinner. Control always ends in bind. The inflate overloads create the layout
 * first, while other code may bind a view it already has. bind checks each id in the order
 * written, stops at the first missing one, and reports it by resource name. A ScrollView root is
 * required, because bind casts the view it is given.
 */
package com.example.radiusgo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.radiusgo.R;

/** Binding für die Fahrer-Ansicht. */
public final class ActivitySettingsFahrerBinding implements ViewBinding {
  /**
   * Kept only so getRoot can return it; it is the argument of bind, not a view found by id.
   */
  @NonNull private final ScrollView rootView;

  @NonNull public final TextView settingsFahrerAk;

  @NonNull public final TextView settingsFahrerBerg;

  @NonNull public final TextView settingsFahrerBergPlatz;

  @NonNull public final TextView settingsFahrerDnf;

  @NonNull public final TextView settingsFahrerDsq;

  @NonNull public final TextView settingsFahrerGesamt;

  @NonNull public final TextView settingsFahrerGesamtPlatz;

  @NonNull public final TextView settingsFahrerKarenz;

  @NonNull public final TextView settingsFahrerMannschaft;

  @NonNull public final TextView settingsFahrerNation;

  @NonNull public final TextView settingsFahrerNickname;

  @NonNull public final TextView settingsFahrerNummer;

  @NonNull public final TextView settingsFahrerRennleitung;

  @NonNull public final TextView settingsFahrerSiege;

  /**
   * The only field that is not a TextView, so the view carrying settings_fahrer_spinner must be a
   * Spinner, or the typed assignment in bind throws ClassCastException.
   */
  @NonNull public final Spinner settingsFahrerSpinner;

  @NonNull public final TextView settingsFahrerSprint;

  @NonNull public final TextView settingsFahrerSprintPlatz;

  @NonNull public final TextView settingsFahrerTeam;

  @NonNull public final TextView settingsFahrerTeamPlatz;

  /**
   * Takes the views in the same order as the field declarations. All arguments have already passed
   * a null check in bind, and the constructor itself checks nothing.
   */
  private ActivitySettingsFahrerBinding(@NonNull ScrollView rootView,
      @NonNull TextView settingsFahrerAk, @NonNull TextView settingsFahrerBerg,
      @NonNull TextView settingsFahrerBergPlatz, @NonNull TextView settingsFahrerDnf,
      @NonNull TextView settingsFahrerDsq, @NonNull TextView settingsFahrerGesamt,
      @NonNull TextView settingsFahrerGesamtPlatz, @NonNull TextView settingsFahrerKarenz,
      @NonNull TextView settingsFahrerMannschaft, @NonNull TextView settingsFahrerNation,
      @NonNull TextView settingsFahrerNickname, @NonNull TextView settingsFahrerNummer,
      @NonNull TextView settingsFahrerRennleitung, @NonNull TextView settingsFahrerSiege,
      @NonNull Spinner settingsFahrerSpinner, @NonNull TextView settingsFahrerSprint,
      @NonNull TextView settingsFahrerSprintPlatz, @NonNull TextView settingsFahrerTeam,
      @NonNull TextView settingsFahrerTeamPlatz) {
    this.rootView = rootView;
    this.settingsFahrerAk = settingsFahrerAk;
    this.settingsFahrerBerg = settingsFahrerBerg;
    this.settingsFahrerBergPlatz = settingsFahrerBergPlatz;
    this.settingsFahrerDnf = settingsFahrerDnf;
    this.settingsFahrerDsq = settingsFahrerDsq;
    this.settingsFahrerGesamt = settingsFahrerGesamt;
    this.settingsFahrerGesamtPlatz = settingsFahrerGesamtPlatz;
    this.settingsFahrerKarenz = settingsFahrerKarenz;
    this.settingsFahrerMannschaft = settingsFahrerMannschaft;
    this.settingsFahrerNation = settingsFahrerNation;
    this.settingsFahrerNickname = settingsFahrerNickname;
    this.settingsFahrerNummer = settingsFahrerNummer;
    this.settingsFahrerRennleitung = settingsFahrerRennleitung;
    this.settingsFahrerSiege = settingsFahrerSiege;
    this.settingsFahrerSpinner = settingsFahrerSpinner;
    this.settingsFahrerSprint = settingsFahrerSprint;
    this.settingsFahrerSprintPlatz = settingsFahrerSprintPlatz;
    this.settingsFahrerTeam = settingsFahrerTeam;
    this.settingsFahrerTeamPlatz = settingsFahrerTeamPlatz;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    // Satisfies ViewBinding with a covariant ScrollView return type.
    return rootView;
  }

  @NonNull
  public static ActivitySettingsFahrerBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false. Both overloads therefore share one path, and the new
    // root stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsFahrerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false on purpose, so the inflater returns the layout root for bind even when
    // the caller asked for attaching; the parent still lends its layout params.
    View root = inflater.inflate(R.layout.activity_settings_fahrer, parent, false);
    // Attaching is done here by hand instead of by the inflater, and a true flag with a null
    // parent fails with NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    // Any failure in bind happens after the optional addView, so the partly bound root may already
    // sit in parent.
    return bind(root);
  }

  /**
   * rootView need not come from inflate: any view whose descendants carry these 19 ids and which
   * is itself a ScrollView can be bound.
   */
  @NonNull
  public static ActivitySettingsFahrerBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id kept for the error message.
    int id;
    // Each failed check breaks out to the shared error code after the block, while a full run
    // leaves through the return at its end.
    missingId: {
      // The checks run in declaration order. For instance, if settings_fahrer_team_platz is the
      // only absent id, all 18 earlier lookups succeed and the 19th breaks, leaving id set to
      // team_platz.
      id = R.id.settings_fahrer_ak;
      TextView settingsFahrerAk = ViewBindings.findChildViewById(rootView, id);
      if (settingsFahrerAk == null) {
        break missingId;
      }

      id = R.id.settings_fahrer_berg;
      TextView settingsFahrerBerg = ViewBindings.findChildViewById(rootView, id);
      if (settingsFahrerBerg == null) {
        break missingId;
      }

      id = R.id.settings_fahrer_berg_platz;
      TextView settingsFahrerBergPlatz = ViewBindings.findChildViewById(rootView, id);
      if (settingsFahrerBergPlatz == null) {
        break missingId;
      }

      id = R.id.settings_fahrer_dnf;
      TextView settingsFahrerDnf = ViewBindings.findChildViewById(rootView, id);
      if (settingsFahrerDnf == null) {
        break missingId;
      }

      id = R.id.settings_fahrer_dsq;
      TextView settingsFahrerDsq = ViewBindings.findChildViewById(rootView, id);
      if (settingsFahrerDsq == null) {
        break missingId;
      }

      id = R.id.settings_fahrer_gesamt;
      TextView settingsFahrerGesamt = ViewBindings.findChildViewById(rootView, id);
      if (settingsFahrerGesamt == null) {
        break missingId;
      }

      id = R.id.settings_fahrer_gesamt_platz;
      TextView settingsFahrerGesamtPlatz = ViewBindings.findChildViewById(rootView, id);
      if (settingsFahrerGesamtPlatz == null) {
        break missingId;
      }

      id = R.id.settings_fahrer_karenz;
      TextView settingsFahrerKarenz = ViewBindings.findChildViewById(rootView, id);
      if (settingsFahrerKarenz == null) {
        break missingId;
      }

      id = R.id.settings_fahrer_mannschaft;
      TextView settingsFahrerMannschaft = ViewBindings.findChildViewById(rootView, id);
      if (settingsFahrerMannschaft == null) {
        break missingId;
      }

      id = R.id.settings_fahrer_nation;
      TextView settingsFahrerNation = ViewBindings.findChildViewById(rootView, id);
      if (settingsFahrerNation == null) {
        break missingId;
      }

      id = R.id.settings_fahrer_nickname;
      TextView settingsFahrerNickname = ViewBindings.findChildViewById(rootView, id);
      if (settingsFahrerNickname == null) {
        break missingId;
      }

      id = R.id.settings_fahrer_nummer;
      TextView settingsFahrerNummer = ViewBindings.findChildViewById(rootView, id);
      if (settingsFahrerNummer == null) {
        break missingId;
      }

      id = R.id.settings_fahrer_rennleitung;
      TextView settingsFahrerRennleitung = ViewBindings.findChildViewById(rootView, id);
      if (settingsFahrerRennleitung == null) {
        break missingId;
      }

      id = R.id.settings_fahrer_siege;
      TextView settingsFahrerSiege = ViewBindings.findChildViewById(rootView, id);
      if (settingsFahrerSiege == null) {
        break missingId;
      }

      // The lookup is generic, so the Spinner type is enforced by the cast on assignment, not by
      // the lookup.
      id = R.id.settings_fahrer_spinner;
      Spinner settingsFahrerSpinner = ViewBindings.findChildViewById(rootView, id);
      if (settingsFahrerSpinner == null) {
        break missingId;
      }

      id = R.id.settings_fahrer_sprint;
      TextView settingsFahrerSprint = ViewBindings.findChildViewById(rootView, id);
      if (settingsFahrerSprint == null) {
        break missingId;
      }

      id = R.id.settings_fahrer_sprint_platz;
      TextView settingsFahrerSprintPlatz = ViewBindings.findChildViewById(rootView, id);
      if (settingsFahrerSprintPlatz == null) {
        break missingId;
      }

      id = R.id.settings_fahrer_team;
      TextView settingsFahrerTeam = ViewBindings.findChildViewById(rootView, id);
      if (settingsFahrerTeam == null) {
        break missingId;
      }

      // Last check: after it, id is no longer needed, since the block returns.
      id = R.id.settings_fahrer_team_platz;
      TextView settingsFahrerTeamPlatz = ViewBindings.findChildViewById(rootView, id);
      if (settingsFahrerTeamPlatz == null) {
        break missingId;
      }

      // The narrowing cast of rootView happens only after every child was found, so a root of the
      // wrong type surfaces here as ClassCastException.
      return new ActivitySettingsFahrerBinding((ScrollView) rootView, settingsFahrerAk,
          settingsFahrerBerg, settingsFahrerBergPlatz, settingsFahrerDnf, settingsFahrerDsq,
          settingsFahrerGesamt, settingsFahrerGesamtPlatz, settingsFahrerKarenz,
          settingsFahrerMannschaft, settingsFahrerNation, settingsFahrerNickname,
          settingsFahrerNummer, settingsFahrerRennleitung, settingsFahrerSiege,
          settingsFahrerSpinner, settingsFahrerSprint, settingsFahrerSprintPlatz,
          settingsFahrerTeam, settingsFahrerTeamPlatz);
    }
    // Resolves the int id from the step that broke into its full resource name for a readable
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // Signals the missing view as NullPointerException, naming the id, instead of handing back a
    // binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
