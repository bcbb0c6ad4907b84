/*
 * Binds the views of the layout activity_settings_admin_etappe to typed fields so callers can
 * reach each one without calling findViewById themselves. The inflate overloads read the layout
 * from XML and pass its root to bind. Bind looks up every id below that root and stops at the
 * first one that is absent. Only when all 32 are found does it call the private constructor, so a
 * binding object never exists with a view missing. The root must be a ScrollView, since bind casts
 * it to that type before storing it.
 */
package com.example.radiusgo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.radiusgo.R;

import customviews.ChooseWpTpView;
import customviews.WrapListView;

/**
 * One instance holds references to a single inflated view tree; a new tree needs a new binding
 * from inflate or bind, because the fields are final and cannot be pointed elsewhere.
 */
public final class ActivitySettingsAdminEtappeBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it typed as ScrollView; bind
   * stores it after casting the view it received.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final EditText settingsAdminEtappeBeschreibung;

  @NonNull
  public final Button settingsAdminEtappeDelPP;

  /**
   * Declared with the class ChooseWpTpView from the customviews package. Like the other fields, it
   * is found through its id alone and is not created here.
   */
  @NonNull
  public final ChooseWpTpView settingsAdminEtappeFragment;

  @NonNull
  public final Spinner settingsAdminEtappeKategoriespinner;

  @NonNull
  public final TextView settingsAdminEtappeLastWP;

  @NonNull
  public final Button settingsAdminEtappeLastWPChoose;

  @NonNull
  public final EditText settingsAdminEtappeNach;

  @NonNull
  public final EditText settingsAdminEtappeName;

  /**
   * Typed as the appcompat SwitchCompat, so the view under this id must be that class or a
   * subclass of it.
   */
  @NonNull
  public final SwitchCompat settingsAdminEtappeNeutral;

  @NonNull
  public final Button settingsAdminEtappeNewPP;

  @NonNull
  public final EditText settingsAdminEtappeOs;

  @NonNull
  public final TextView settingsAdminEtappeOsWP;

  @NonNull
  public final Button settingsAdminEtappeOsWPChoose;

  @NonNull
  public final Button settingsAdminEtappeOverspeedAdd;

  /**
   * The three WrapListView fields (overspeed, streettype, Wertungen) come from the customviews
   * package and are found the same way as the platform widgets.
   */
  @NonNull
  public final WrapListView settingsAdminEtappeOverspeedList;

  @NonNull
  public final Button settingsAdminEtappeOverspeedRemove;

  @NonNull
  public final Spinner settingsAdminEtappeStartlisteArt;

  /**
   * The two LinearLayout fields are bound alongside the Spinner they sit next to by name. Callers
   * get both the container and the control.
   */
  @NonNull
  public final LinearLayout settingsAdminEtappeStartlisteArtLl;

  @NonNull
  public final Spinner settingsAdminEtappeStartlisteDiff;

  @NonNull
  public final LinearLayout settingsAdminEtappeStartlisteDiffLl;

  @NonNull
  public final Button settingsAdminEtappeStartlisteExportieren;

  @NonNull
  public final Button settingsAdminEtappeStartlisteZeigen;

  @NonNull
  public final EditText settingsAdminEtappeStartort;

  @NonNull
  public final EditText settingsAdminEtappeStarttag;

  @NonNull
  public final EditText settingsAdminEtappeStartzeit;

  @NonNull
  public final Button settingsAdminEtappeStreckeReplace;

  @NonNull
  public final Button settingsAdminEtappeStreettypeAdd;

  @NonNull
  public final WrapListView settingsAdminEtappeStreettypeList;

  @NonNull
  public final Button settingsAdminEtappeStreettypeRemove;

  @NonNull
  public final EditText settingsAdminEtappeVon;

  @NonNull
  public final WrapListView settingsAdminEtappeWertungenList;

  @NonNull
  public final EditText settingsAdminEtappeZielort;

  /**
   * Private, so bind is the only way to build an instance, and bind reaches this call only once
   * all 32 lookups have returned non-null. The argument order must match the order used in the
   * return statement of bind, since many parameters share a type and a swap would still compile.
   */
  private ActivitySettingsAdminEtappeBinding(@NonNull ScrollView rootView,
      @NonNull EditText settingsAdminEtappeBeschreibung, @NonNull Button settingsAdminEtappeDelPP,
      @NonNull ChooseWpTpView settingsAdminEtappeFragment,
      @NonNull Spinner settingsAdminEtappeKategoriespinner,
      @NonNull TextView settingsAdminEtappeLastWP,
      @NonNull Button settingsAdminEtappeLastWPChoose, @NonNull EditText settingsAdminEtappeNach,
      @NonNull EditText settingsAdminEtappeName, @NonNull SwitchCompat settingsAdminEtappeNeutral,
      @NonNull Button settingsAdminEtappeNewPP, @NonNull EditText settingsAdminEtappeOs,
      @NonNull TextView settingsAdminEtappeOsWP,
      @NonNull Button settingsAdminEtappeOsWPChoose,
      @NonNull Button settingsAdminEtappeOverspeedAdd,
      @NonNull WrapListView settingsAdminEtappeOverspeedList,
      @NonNull Button settingsAdminEtappeOverspeedRemove,
      @NonNull Spinner settingsAdminEtappeStartlisteArt,
      @NonNull LinearLayout settingsAdminEtappeStartlisteArtLl,
      @NonNull Spinner settingsAdminEtappeStartlisteDiff,
      @NonNull LinearLayout settingsAdminEtappeStartlisteDiffLl,
      @NonNull Button settingsAdminEtappeStartlisteExportieren,
      @NonNull Button settingsAdminEtappeStartlisteZeigen,
      @NonNull EditText settingsAdminEtappeStartort, @NonNull EditText settingsAdminEtappeStarttag,
      @NonNull EditText settingsAdminEtappeStartzeit,
      @NonNull Button settingsAdminEtappeStreckeReplace,
      @NonNull Button settingsAdminEtappeStreettypeAdd,
      @NonNull WrapListView settingsAdminEtappeStreettypeList,
      @NonNull Button settingsAdminEtappeStreettypeRemove, @NonNull EditText settingsAdminEtappeVon,
      @NonNull WrapListView settingsAdminEtappeWertungenList,
      @NonNull EditText settingsAdminEtappeZielort) {
    // Plain field assignments with no checks; the null checks have already been made in bind.
    this.rootView = rootView;
    this.settingsAdminEtappeBeschreibung = settingsAdminEtappeBeschreibung;
    this.settingsAdminEtappeDelPP = settingsAdminEtappeDelPP;
    this.settingsAdminEtappeFragment = settingsAdminEtappeFragment;
    this.settingsAdminEtappeKategoriespinner = settingsAdminEtappeKategoriespinner;
    this.settingsAdminEtappeLastWP = settingsAdminEtappeLastWP;
    this.settingsAdminEtappeLastWPChoose = settingsAdminEtappeLastWPChoose;
    this.settingsAdminEtappeNach = settingsAdminEtappeNach;
    this.settingsAdminEtappeName = settingsAdminEtappeName;
    this.settingsAdminEtappeNeutral = settingsAdminEtappeNeutral;
    this.settingsAdminEtappeNewPP = settingsAdminEtappeNewPP;
    this.settingsAdminEtappeOs = settingsAdminEtappeOs;
    this.settingsAdminEtappeOsWP = settingsAdminEtappeOsWP;
    this.settingsAdminEtappeOsWPChoose = settingsAdminEtappeOsWPChoose;
    this.settingsAdminEtappeOverspeedAdd = settingsAdminEtappeOverspeedAdd;
    this.settingsAdminEtappeOverspeedList = settingsAdminEtappeOverspeedList;
    this.settingsAdminEtappeOverspeedRemove = settingsAdminEtappeOverspeedRemove;
    this.settingsAdminEtappeStartlisteArt = settingsAdminEtappeStartlisteArt;
    this.settingsAdminEtappeStartlisteArtLl = settingsAdminEtappeStartlisteArtLl;
    this.settingsAdminEtappeStartlisteDiff = settingsAdminEtappeStartlisteDiff;
    this.settingsAdminEtappeStartlisteDiffLl = settingsAdminEtappeStartlisteDiffLl;
    this.settingsAdminEtappeStartlisteExportieren = settingsAdminEtappeStartlisteExportieren;
    this.settingsAdminEtappeStartlisteZeigen = settingsAdminEtappeStartlisteZeigen;
    this.settingsAdminEtappeStartort = settingsAdminEtappeStartort;
    this.settingsAdminEtappeStarttag = settingsAdminEtappeStarttag;
    this.settingsAdminEtappeStartzeit = settingsAdminEtappeStartzeit;
    this.settingsAdminEtappeStreckeReplace = settingsAdminEtappeStreckeReplace;
    this.settingsAdminEtappeStreettypeAdd = settingsAdminEtappeStreettypeAdd;
    this.settingsAdminEtappeStreettypeList = settingsAdminEtappeStreettypeList;
    this.settingsAdminEtappeStreettypeRemove = settingsAdminEtappeStreettypeRemove;
    this.settingsAdminEtappeVon = settingsAdminEtappeVon;
    this.settingsAdminEtappeWertungenList = settingsAdminEtappeWertungenList;
    this.settingsAdminEtappeZielort = settingsAdminEtappeZielort;
  }

  /**
   * Returns the ScrollView, not a plain View, so callers can use scrolling methods without a cast.
   * An activity would usually pass this to setContentView.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Convenience overload. Passing no parent means the inflater has no parent from which to create
   * layout params for the root, and false means nothing is attached.
   */
  @NonNull
  public static ActivitySettingsAdminEtappeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: when attachToParent is true the caller must supply a parent, because the root is
   * added to it directly with addView.
   */
  @NonNull
  public static ActivitySettingsAdminEtappeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag is always passed here, whatever the caller asked for. With true,
    // LayoutInflater.inflate would return the parent rather than the new root, and bind needs the
    // layout root itself. The parent is still passed so the root gets layout params suited to it.
    View root = inflater.inflate(R.layout.activity_settings_admin_etappe, parent, false);
    // Attaching here, after inflation, keeps the result of inflate equal to the layout root while
    // still honouring the caller's attach request.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so the view tree in the returned object is the same one that
    // was added to the parent.
    return bind(root);
  }

  /**
   * Accepts a view that has already been inflated, for example one inflated by a framework or
   * another inflater. It throws instead of returning null when the tree does not match the layout,
   * so callers need no null check on the result.
   */
  @NonNull
  public static ActivitySettingsAdminEtappeBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one leaves the block
    // with its id kept for the error message.
    int id;
    // A labelled block, so that one break statement from any of the 32 checks jumps straight to
    // the error code after it. The success path leaves only through the return statement at the
    // end of the block.
    missingId: {
      // The order of lookups sets which id is reported when several are absent. If both
      // beschreibung and zielort were missing, only beschreibung would be named, because its check
      // comes first.
      id = R.id.settings_admin_etappe_beschreibung;
      // findChildViewById returns null when no view with this id is found under rootView. It is
      // generic over the target type, so the result is cast by this assignment. A view with this
      // id but of an unrelated class would raise ClassCastException here, not take the missing-id
      // path.
      EditText settingsAdminEtappeBeschreibung = ViewBindings.findChildViewById(rootView, id);
      if (settingsAdminEtappeBeschreibung == null) {
        break missingId;
      }

      id = R.id.settings_admin_etappe_delPP;
      Button settingsAdminEtappeDelPP = ViewBindings.findChildViewById(rootView, id);
      if (settingsAdminEtappeDelPP == null) {
        break missingId;
      }

      // This line and the other custom-view lookups depend on the layout's view class matching the
      // declared type, as described for the first lookup.
      id = R.id.settings_admin_etappe_fragment;
      ChooseWpTpView settingsAdminEtappeFragment = ViewBindings.findChildViewById(rootView, id);
      if (settingsAdminEtappeFragment == null) {
        break missingId;
      }

      id = R.id.settings_admin_etappe_kategoriespinner;
      Spinner settingsAdminEtappeKategoriespinner = ViewBindings.findChildViewById(rootView, id);
      if (settingsAdminEtappeKategoriespinner == null) {
        break missingId;
      }

      id = R.id.settings_admin_etappe_lastWP;
      TextView settingsAdminEtappeLastWP = ViewBindings.findChildViewById(rootView, id);
      if (settingsAdminEtappeLastWP == null) {
        break missingId;
      }

      id = R.id.settings_admin_etappe_lastWPChoose;
      Button settingsAdminEtappeLastWPChoose = ViewBindings.findChildViewById(rootView, id);
      if (settingsAdminEtappeLastWPChoose == null) {
        break missingId;
      }

      id = R.id.settings_admin_etappe_nach;
      EditText settingsAdminEtappeNach = ViewBindings.findChildViewById(rootView, id);
      if (settingsAdminEtappeNach == null) {
        break missingId;
      }

      id = R.id.settings_admin_etappe_name;
      EditText settingsAdminEtappeName = ViewBindings.findChildViewById(rootView, id);
      if (settingsAdminEtappeName == null) {
        break missingId;
      }

      id = R.id.settings_admin_etappe_neutral;
      SwitchCompat settingsAdminEtappeNeutral = ViewBindings.findChildViewById(rootView, id);
      if (settingsAdminEtappeNeutral == null) {
        break missingId;
      }

      id = R.id.settings_admin_etappe_newPP;
      Button settingsAdminEtappeNewPP = ViewBindings.findChildViewById(rootView, id);
      if (settingsAdminEtappeNewPP == null) {
        break missingId;
      }

      // Worked case: if the tree lacks settings_admin_etappe_os, the ten checks above pass and
      // this one breaks. The variable id still holds R.id.settings_admin_etappe_os, and that is
      // the id reported below.
      id = R.id.settings_admin_etappe_os;
      EditText settingsAdminEtappeOs = ViewBindings.findChildViewById(rootView, id);
      if (settingsAdminEtappeOs == null) {
        break missingId;
      }

      id = R.id.settings_admin_etappe_osWP;
      TextView settingsAdminEtappeOsWP = ViewBindings.findChildViewById(rootView, id);
      if (settingsAdminEtappeOsWP == null) {
        break missingId;
      }

      id = R.id.settings_admin_etappe_osWPChoose;
      Button settingsAdminEtappeOsWPChoose = ViewBindings.findChildViewById(rootView, id);
      if (settingsAdminEtappeOsWPChoose == null) {
        break missingId;
      }

      id = R.id.settings_admin_etappe_overspeed_add;
      Button settingsAdminEtappeOverspeedAdd = ViewBindings.findChildViewById(rootView, id);
      if (settingsAdminEtappeOverspeedAdd == null) {
        break missingId;
      }

      id = R.id.settings_admin_etappe_overspeed_list;
      WrapListView settingsAdminEtappeOverspeedList = ViewBindings.findChildViewById(rootView, id);
      if (settingsAdminEtappeOverspeedList == null) {
        break missingId;
      }

      id = R.id.settings_admin_etappe_overspeed_remove;
      Button settingsAdminEtappeOverspeedRemove = ViewBindings.findChildViewById(rootView, id);
      if (settingsAdminEtappeOverspeedRemove == null) {
        break missingId;
      }

      id = R.id.settings_admin_etappe_startliste_art;
      Spinner settingsAdminEtappeStartlisteArt = ViewBindings.findChildViewById(rootView, id);
      if (settingsAdminEtappeStartlisteArt == null) {
        break missingId;
      }

      id = R.id.settings_admin_etappe_startliste_art_ll;
      LinearLayout settingsAdminEtappeStartlisteArtLl = ViewBindings.findChildViewById(rootView, id);
      if (settingsAdminEtappeStartlisteArtLl == null) {
        break missingId;
      }

      id = R.id.settings_admin_etappe_startliste_diff;
      Spinner settingsAdminEtappeStartlisteDiff = ViewBindings.findChildViewById(rootView, id);
      if (settingsAdminEtappeStartlisteDiff == null) {
        break missingId;
      }

      id = R.id.settings_admin_etappe_startliste_diff_ll;
      LinearLayout settingsAdminEtappeStartlisteDiffLl = ViewBindings.findChildViewById(rootView, id);
      if (settingsAdminEtappeStartlisteDiffLl == null) {
        break missingId;
      }

      id = R.id.settings_admin_etappe_startliste_exportieren;
      Button settingsAdminEtappeStartlisteExportieren = ViewBindings.findChildViewById(rootView, id);
      if (settingsAdminEtappeStartlisteExportieren == null) {
        break missingId;
      }

      id = R.id.settings_admin_etappe_startliste_zeigen;
      Button settingsAdminEtappeStartlisteZeigen = ViewBindings.findChildViewById(rootView, id);
      if (settingsAdminEtappeStartlisteZeigen == null) {
        break missingId;
      }

      id = R.id.settings_admin_etappe_startort;
      EditText settingsAdminEtappeStartort = ViewBindings.findChildViewById(rootView, id);
      if (settingsAdminEtappeStartort == null) {
        break missingId;
      }

      id = R.id.settings_admin_etappe_starttag;
      EditText settingsAdminEtappeStarttag = ViewBindings.findChildViewById(rootView, id);
      if (settingsAdminEtappeStarttag == null) {
        break missingId;
      }

      id = R.id.settings_admin_etappe_startzeit;
      EditText settingsAdminEtappeStartzeit = ViewBindings.findChildViewById(rootView, id);
      if (settingsAdminEtappeStartzeit == null) {
        break missingId;
      }

      id = R.id.settings_admin_etappe_strecke_replace;
      Button settingsAdminEtappeStreckeReplace = ViewBindings.findChildViewById(rootView, id);
      if (settingsAdminEtappeStreckeReplace == null) {
        break missingId;
      }

      id = R.id.settings_admin_etappe_streettype_add;
      Button settingsAdminEtappeStreettypeAdd = ViewBindings.findChildViewById(rootView, id);
      if (settingsAdminEtappeStreettypeAdd == null) {
        break missingId;
      }

      id = R.id.settings_admin_etappe_streettype_list;
      WrapListView settingsAdminEtappeStreettypeList = ViewBindings.findChildViewById(rootView, id);
      if (settingsAdminEtappeStreettypeList == null) {
        break missingId;
      }

      id = R.id.settings_admin_etappe_streettype_remove;
      Button settingsAdminEtappeStreettypeRemove = ViewBindings.findChildViewById(rootView, id);
      if (settingsAdminEtappeStreettypeRemove == null) {
        break missingId;
      }

      id = R.id.settings_admin_etappe_von;
      EditText settingsAdminEtappeVon = ViewBindings.findChildViewById(rootView, id);
      if (settingsAdminEtappeVon == null) {
        break missingId;
      }

      id = R.id.settings_admin_etappe_wertungen_list;
      WrapListView settingsAdminEtappeWertungenList = ViewBindings.findChildViewById(rootView, id);
      if (settingsAdminEtappeWertungenList == null) {
        break missingId;
      }

      // Last check. Once past it, every local is non-null, which is what the @NonNull fields
      // assume.
      id = R.id.settings_admin_etappe_zielort;
      EditText settingsAdminEtappeZielort = ViewBindings.findChildViewById(rootView, id);
      if (settingsAdminEtappeZielort == null) {
        break missingId;
      }

      // The cast raises ClassCastException if the root of the given tree is not a ScrollView. That
      // case is not turned into the missing-view error, since it happens after all the ids have
      // been found.
      return new ActivitySettingsAdminEtappeBinding((ScrollView) rootView,
          settingsAdminEtappeBeschreibung, settingsAdminEtappeDelPP, settingsAdminEtappeFragment,
          settingsAdminEtappeKategoriespinner, settingsAdminEtappeLastWP,
          settingsAdminEtappeLastWPChoose, settingsAdminEtappeNach, settingsAdminEtappeName,
          settingsAdminEtappeNeutral, settingsAdminEtappeNewPP, settingsAdminEtappeOs,
          settingsAdminEtappeOsWP, settingsAdminEtappeOsWPChoose, settingsAdminEtappeOverspeedAdd,
          settingsAdminEtappeOverspeedList, settingsAdminEtappeOverspeedRemove,
          settingsAdminEtappeStartlisteArt, settingsAdminEtappeStartlisteArtLl,
          settingsAdminEtappeStartlisteDiff, settingsAdminEtappeStartlisteDiffLl,
          settingsAdminEtappeStartlisteExportieren, settingsAdminEtappeStartlisteZeigen,
          settingsAdminEtappeStartort, settingsAdminEtappeStarttag, settingsAdminEtappeStartzeit,
          settingsAdminEtappeStreckeReplace, settingsAdminEtappeStreettypeAdd,
          settingsAdminEtappeStreettypeList, settingsAdminEtappeStreettypeRemove,
          settingsAdminEtappeVon, settingsAdminEtappeWertungenList, settingsAdminEtappeZielort);
    }
    // Reached only through a break, so id holds the first id that was not found. getResourceName
    // turns it into a readable name of the form package:id/entry. For the example above, the entry
    // part would be settings_admin_etappe_os.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws NullPointerException rather than returning null, so a layout that does not match the
    // fields fails at bind time and not later at first use of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
