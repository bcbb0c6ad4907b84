/*
 * Gives typed access to the seven input widgets of the dialog_fahrer_filter layout (two
 * NumberPickers, four Spinners and one EditText) under a FrameLayout root. Both inflate overloads
 * build the view tree from the layout resource and pass its root to bind. bind finds each widget
 * by id and constructs the binding only when all seven are present, so no field of a returned
 * instance is ever null.
 */
package com.example.radiusgo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.NumberPicker;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.radiusgo.R;

public final class DialogFahrerFilterBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final NumberPicker fahrerFilterAlter;

  @NonNull
  public final Spinner fahrerFilterGeschlecht;

  @NonNull
  public final Spinner fahrerFilterKlasse;

  @NonNull
  public final EditText fahrerFilterNation;

  @NonNull
  public final Spinner fahrerFilterRadtyp;

  @NonNull
  public final Spinner fahrerFilterTeam;

  @NonNull
  public final NumberPicker fahrerFilterWatt;

  /**
   * Private, so bind is the only path to an instance, and every argument has already passed bind's
   * null checks.
   */
  private DialogFahrerFilterBinding(@NonNull FrameLayout rootView,
      @NonNull NumberPicker fahrerFilterAlter, @NonNull Spinner fahrerFilterGeschlecht,
      @NonNull Spinner fahrerFilterKlasse, @NonNull EditText fahrerFilterNation,
      @NonNull Spinner fahrerFilterRadtyp, @NonNull Spinner fahrerFilterTeam,
      @NonNull NumberPicker fahrerFilterWatt) {
    this.rootView = rootView;
    this.fahrerFilterAlter = fahrerFilterAlter;
    this.fahrerFilterGeschlecht = fahrerFilterGeschlecht;
    this.fahrerFilterKlasse = fahrerFilterKlasse;
    this.fahrerFilterNation = fahrerFilterNation;
    this.fahrerFilterRadtyp = fahrerFilterRadtyp;
    this.fahrerFilterTeam = fahrerFilterTeam;
    this.fahrerFilterWatt = fahrerFilterWatt;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so layout attributes on the root have no container to resolve
   * against, and the view stays detached.
   */
  @NonNull
  public static DialogFahrerFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFahrerFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false. The parent only provides layout params, and
    // attaching happens below, so bind receives the layout root rather than the parent that
    // inflate would return when attaching.
    View root = inflater.inflate(R.layout.dialog_fahrer_filter, parent, false);
    // Requires a non-null parent whenever attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFahrerFilterBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each search, so a break leaves it holding the widget that was missing, and
    // searching stops at the first miss. Example: if fahrer_filter_klasse is absent, alter and
    // geschlecht are found, the third check breaks, and the exception text ends in
    // id/fahrer_filter_klasse.
    missingId: {
      id = R.id.fahrer_filter_alter;
      NumberPicker fahrerFilterAlter = ViewBindings.findChildViewById(rootView, id);
      if (fahrerFilterAlter == null) {
        break missingId;
      }

      id = R.id.fahrer_filter_geschlecht;
      Spinner fahrerFilterGeschlecht = ViewBindings.findChildViewById(rootView, id);
      if (fahrerFilterGeschlecht == null) {
        break missingId;
      }

      id = R.id.fahrer_filter_klasse;
      Spinner fahrerFilterKlasse = ViewBindings.findChildViewById(rootView, id);
      if (fahrerFilterKlasse == null) {
        break missingId;
      }

      id = R.id.fahrer_filter_nation;
      EditText fahrerFilterNation = ViewBindings.findChildViewById(rootView, id);
      if (fahrerFilterNation == null) {
        break missingId;
      }

      id = R.id.fahrer_filter_radtyp;
      Spinner fahrerFilterRadtyp = ViewBindings.findChildViewById(rootView, id);
      if (fahrerFilterRadtyp == null) {
        break missingId;
      }

      id = R.id.fahrer_filter_team;
      Spinner fahrerFilterTeam = ViewBindings.findChildViewById(rootView, id);
      if (fahrerFilterTeam == null) {
        break missingId;
      }

      id = R.id.fahrer_filter_watt;
      NumberPicker fahrerFilterWatt = ViewBindings.findChildViewById(rootView, id);
      if (fahrerFilterWatt == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a FrameLayout.
      return new DialogFahrerFilterBinding((FrameLayout) rootView, fahrerFilterAlter,
          fahrerFilterGeschlecht, fahrerFilterKlasse, fahrerFilterNation, fahrerFilterRadtyp,
          fahrerFilterTeam, fahrerFilterWatt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
