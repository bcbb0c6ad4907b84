/*
 * Gives typed access to the fragment_eaauswertungen_list layout: a LinearLayout root with four
 * Buttons, a Spinner and a ListView. Inflation and binding are separate steps. inflate creates the
 * view tree and hands its root to bind, while bind alone can wrap a tree that already exists. bind
 * checks the six ids one after another and only then builds the object, so a partly bound instance
 * cannot exist.
 */
package com.example.radiusgo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.radiusgo.R;

public final class FragmentEaauswertungenListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button eaauswertungenDel;

  @NonNull
  public final Spinner eaauswertungenEtappenSpinner;

  @NonNull
  public final Button eaauswertungenImport;

  @NonNull
  public final Button eaauswertungenLeere;

  @NonNull
  public final ListView eaauswertungenList;

  @NonNull
  public final Button eaauswertungenPseudo;

  /**
   * Holds exactly the views bind found. There are no setters, so the references stay fixed for the
   * binding's lifetime.
   */
  private FragmentEaauswertungenListBinding(@NonNull LinearLayout rootView,
      @NonNull Button eaauswertungenDel,
      @NonNull Spinner eaauswertungenEtappenSpinner, @NonNull Button eaauswertungenImport,
      @NonNull Button eaauswertungenLeere, @NonNull ListView eaauswertungenList,
      @NonNull Button eaauswertungenPseudo) {
    this.rootView = rootView;
    this.eaauswertungenDel = eaauswertungenDel;
    this.eaauswertungenEtappenSpinner = eaauswertungenEtappenSpinner;
    this.eaauswertungenImport = eaauswertungenImport;
    this.eaauswertungenLeere = eaauswertungenLeere;
    this.eaauswertungenList = eaauswertungenList;
    this.eaauswertungenPseudo = eaauswertungenPseudo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same LinearLayout that bind received, typed as LinearLayout rather than View.
    return rootView;
  }

  @NonNull
  public static FragmentEaauswertungenListBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false. This form suits callers that attach the root
    // themselves later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEaauswertungenListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the return value as the new LinearLayout. Attaching here
    // would make the inflater return parent, which bind would then treat as the root.
    View root = inflater.inflate(R.layout.fragment_eaauswertungen_list, parent, false);
    if (attachToParent) {
      // parent is dereferenced only on this path, so a null parent is fine whenever attachToParent
      // is false.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEaauswertungenListBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Each failed lookup leaves id holding the id that was not found. For example, if the del
      // button exists but etappen_spinner does not, id ends as the spinner's id when the block is
      // left.
      id = R.id.eaauswertungen_del;
      Button eaauswertungenDel = ViewBindings.findChildViewById(rootView, id);
      if (eaauswertungenDel == null) {
        break missingId;
      }

      id = R.id.eaauswertungen_etappen_spinner;
      Spinner eaauswertungenEtappenSpinner = ViewBindings.findChildViewById(rootView, id);
      if (eaauswertungenEtappenSpinner == null) {
        break missingId;
      }

      id = R.id.eaauswertungen_import;
      Button eaauswertungenImport = ViewBindings.findChildViewById(rootView, id);
      if (eaauswertungenImport == null) {
        break missingId;
      }

      id = R.id.eaauswertungen_leere;
      Button eaauswertungenLeere = ViewBindings.findChildViewById(rootView, id);
      if (eaauswertungenLeere == null) {
        break missingId;
      }

      id = R.id.eaauswertungen_list;
      // ListView is requested here, so a view of another class under this id raises
      // ClassCastException on assignment.
      ListView eaauswertungenList = ViewBindings.findChildViewById(rootView, id);
      if (eaauswertungenList == null) {
        break missingId;
      }

      id = R.id.eaauswertungen_pseudo;
      Button eaauswertungenPseudo = ViewBindings.findChildViewById(rootView, id);
      if (eaauswertungenPseudo == null) {
        break missingId;
      }

      // Built only after all six views are found. The cast requires the layout root to be a
      // LinearLayout.
      return new FragmentEaauswertungenListBinding((LinearLayout) rootView, eaauswertungenDel,
          eaauswertungenEtappenSpinner, eaauswertungenImport, eaauswertungenLeere, eaauswertungenList,
          eaauswertungenPseudo);
    }
    // The numeric id is turned into its resource name so the message shows a readable id instead
    // of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
