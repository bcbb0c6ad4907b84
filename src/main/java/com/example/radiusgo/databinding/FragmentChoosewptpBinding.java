/*
 * Binds one inflated layout to an object that holds a final, typed reference to each of 79 child
 * views, and the layout's root must be a ScrollView. There are two ways in: the two inflate
 * overloads inflate the layout resource fragment_choosewptp and then call bind, or a caller passes
 * an already inflated view straight to bind. bind looks up every id in a fixed order and stops at
 * the first one that is absent, throwing a NullPointerException that names that resource. Only
 * when all 79 lookups succeed does it cast the root and call the private constructor. The object
 * keeps no state beyond these references, all set once in the constructor, and getRoot returns the
 * root view.
 */
package com.example.radiusgo.databinding;

import androidx.viewbinding.ViewBindings;

import com.example.radiusgo.R;

/**
 * Implements the ViewBinding contract, whose one required method, getRoot, is overridden below
 * with the narrower ScrollView return type. The constructor is private, so instances come only
 * from the static factories, and every instance has passed the full presence check in bind.
 */
public final class FragmentChoosewptpBinding implements androidx.viewbinding.ViewBinding {

  /**
   * Private, unlike the child fields, and exposed only through getRoot. It is the same object that
   * was passed to bind, cast to ScrollView, so the root and every child field belong to one view
   * tree.
   */
  @androidx.annotation.NonNull
  private final android.widget.ScrollView rootView;

  /**
   * Each public final field holds a child of rootView that bind found by its matching id. None can
   * be null, because bind throws before construction when any lookup fails, and none can be
   * reassigned after the constructor runs.
   */
  @androidx.annotation.NonNull
  public final android.widget.TextView chooseWptpAbschnittAltDiff;

  @androidx.annotation.NonNull
  public final android.widget.TextView chooseWptpAbschnittAltDown;

  /**
   * Typed as LinearLayout, so the view under its id must be a LinearLayout or a subclass. The
   * generic result of findChildViewById is cast implicitly where bind assigns it, so a view of
   * another class throws ClassCastException there and never takes the null path.
   */
  @androidx.annotation.NonNull
  public final android.widget.LinearLayout chooseWptpAbschnittAltLL;

  @androidx.annotation.NonNull
  public final android.widget.TextView chooseWptpAbschnittAltUp;

  @androidx.annotation.NonNull
  public final android.widget.LinearLayout chooseWptpAbschnittDataLL;

  @androidx.annotation.NonNull
  public final android.widget.TextView chooseWptpAbschnittDist;

  @androidx.annotation.NonNull
  public final android.widget.LinearLayout chooseWptpAbschnittDistAltLL;

  @androidx.annotation.NonNull
  public final android.widget.TextView chooseWptpAbschnittFaktorAvg;

  @androidx.annotation.NonNull
  public final android.widget.LinearLayout chooseWptpAbschnittFaktorLL;

  @androidx.annotation.NonNull
  public final android.widget.TextView chooseWptpAbschnittFaktorMax;

  @androidx.annotation.NonNull
  public final android.widget.TextView chooseWptpAbschnittHeader;

  @androidx.annotation.NonNull
  public final android.widget.LinearLayout chooseWptpAbschnittLL;

  @androidx.annotation.NonNull
  public final android.widget.TextView chooseWptpAbschnittMaxAlt;

  @androidx.annotation.NonNull
  public final android.widget.TextView chooseWptpAbschnittMinAlt;

  @androidx.annotation.NonNull
  public final android.widget.TextView chooseWptpAbschnittSpeedAvg;

  @androidx.annotation.NonNull
  public final android.widget.TextView chooseWptpAbschnittSpeedAvgBereinigt;

  @androidx.annotation.NonNull
  public final android.widget.LinearLayout chooseWptpAbschnittSpeedLL;

  @androidx.annotation.NonNull
  public final android.widget.TextView chooseWptpAbschnittSpeedMax;

  @androidx.annotation.NonNull
  public final android.widget.TextView chooseWptpAbschnittSteigungAvg;

  @androidx.annotation.NonNull
  public final android.widget.LinearLayout chooseWptpAbschnittSteigungLL;

  @androidx.annotation.NonNull
  public final android.widget.TextView chooseWptpAbschnittSteigungMax;

  @androidx.annotation.NonNull
  public final android.widget.TextView chooseWptpAbschnittSteigungMin;

  @androidx.annotation.NonNull
  public final android.widget.TextView chooseWptpAbschnittTime;

  @androidx.annotation.NonNull
  public final android.widget.TextView chooseWptpAbschnittTimeBereinigt;

  @androidx.annotation.NonNull
  public final android.widget.LinearLayout chooseWptpAbschnittTimeLL;

  @androidx.annotation.NonNull
  public final android.widget.LinearLayout chooseWptpAllLL;

  @androidx.annotation.NonNull
  public final android.widget.TextView chooseWptpAlt;

  /**
   * The first of six Spinner fields. Any Spinner subclass placed under this id satisfies the type,
   * but a plain view of another class fails the implicit cast in bind.
   */
  @androidx.annotation.NonNull
  public final android.widget.Spinner chooseWptpChooseMiddle;

  @androidx.annotation.NonNull
  public final android.widget.TextView chooseWptpDistFrom;

  @androidx.annotation.NonNull
  public final android.widget.LinearLayout chooseWptpDistSteigungLL;

  @androidx.annotation.NonNull
  public final android.widget.TextView chooseWptpDistTo;

  @androidx.annotation.NonNull
  public final android.widget.Spinner chooseWptpFarbeKarte;

  @androidx.annotation.NonNull
  public final android.widget.Spinner chooseWptpFarbeProfil;

  @androidx.annotation.NonNull
  public final android.widget.Spinner chooseWptpFokus;

  @androidx.annotation.NonNull
  public final android.widget.LinearLayout chooseWptpFokusInnerLL;

  @androidx.annotation.NonNull
  public final android.widget.LinearLayout chooseWptpFokusLL;

  /**
   * The only field typed as RelativeLayout. Changing the layout's container for this id to another
   * ViewGroup class would compile, but bind would then fail at run time with ClassCastException.
   */
  @androidx.annotation.NonNull
  public final android.widget.RelativeLayout chooseWptpHeaderLL;

  @androidx.annotation.NonNull
  public final android.widget.TextView chooseWptpHeaderName;

  /**
   * One of three ToggleButton fields. The checked state these carry is the view's own state; this
   * class neither reads it nor keeps a copy of it.
   */
  @androidx.annotation.NonNull
  public final android.widget.ToggleButton chooseWptpIndexAct;

  @androidx.annotation.NonNull
  public final android.widget.ToggleButton chooseWptpIndexFirst;

  /**
   * Typed as TextView, unlike the ToggleButton fields around it. Any TextView subclass under this
   * id passes bind, ToggleButton included, but code using this field gets only TextView methods
   * unless it casts.
   */
  @androidx.annotation.NonNull
  public final android.widget.TextView chooseWptpIndexLast;

  @androidx.annotation.NonNull
  public final android.widget.ToggleButton chooseWptpIndexSecond;

  @androidx.annotation.NonNull
  public final android.widget.Spinner chooseWptpJumpDist;

  /**
   * The only CheckBox field. Since CheckBox is a CompoundButton, any code that needs checked-state
   * methods can use them here without a cast.
   */
  @androidx.annotation.NonNull
  public final android.widget.CheckBox chooseWptpJumpOriginal;

  @androidx.annotation.NonNull
  public final android.widget.Spinner chooseWptpJumpType;

  /**
   * Typed as the project class customviews.KarteFahren, so the layout must place exactly that
   * class or a subclass under this id. A change to that class's hierarchy can therefore break bind
   * at run time, not at compile time.
   */
  @androidx.annotation.NonNull
  public final customviews.KarteFahren chooseWptpKarte;

  @androidx.annotation.NonNull
  public final android.widget.TextView chooseWptpKarteHeader;

  @androidx.annotation.NonNull
  public final android.widget.LinearLayout chooseWptpKarteHeaderColoringLL;

  @androidx.annotation.NonNull
  public final android.widget.LinearLayout chooseWptpKarteLL;

  @androidx.annotation.NonNull
  public final android.widget.TextView chooseWptpLatLon;

  @androidx.annotation.NonNull
  public final android.widget.LinearLayout chooseWptpLatLonAltLL;

  /**
   * One of three Button fields. All of them stay reachable for listeners for as long as this
   * binding object is kept.
   */
  @androidx.annotation.NonNull
  public final android.widget.Button chooseWptpLatLonListChoose;

  @androidx.annotation.NonNull
  public final android.widget.LinearLayout chooseWptpLatLonListDataLL;

  @androidx.annotation.NonNull
  public final android.widget.TextView chooseWptpLatLonListHeader;

  @androidx.annotation.NonNull
  public final android.widget.LinearLayout chooseWptpLatLonListLL;

  /**
   * One of two EditText fields. Because they are held as live views, text read through them
   * reflects current user input, not the value at bind time.
   */
  @androidx.annotation.NonNull
  public final android.widget.EditText chooseWptpLatLonListLat;

  /**
   * Typed as the project class customviews.WrapListView, and it follows the same rule as the other
   * custom-typed fields: a view of another class under this id fails the cast in bind.
   */
  @androidx.annotation.NonNull
  public final customviews.WrapListView chooseWptpLatLonListList;

  @androidx.annotation.NonNull
  public final android.widget.EditText chooseWptpLatLonListLon;

  @androidx.annotation.NonNull
  public final android.widget.TextView chooseWptpLeistung;

  @androidx.annotation.NonNull
  public final android.widget.Button chooseWptpNextWp;

  @androidx.annotation.NonNull
  public final android.widget.LinearLayout chooseWptpPointDataLL;

  @androidx.annotation.NonNull
  public final android.widget.TextView chooseWptpPointHeader;

  @androidx.annotation.NonNull
  public final android.widget.LinearLayout chooseWptpPointLL;

  @androidx.annotation.NonNull
  public final android.widget.Button chooseWptpPrevIndex;

  /**
   * Typed as the project class customviews.Profil. A mismatch between the layout and this type
   * shows up only when bind runs, as ClassCastException.
   */
  @androidx.annotation.NonNull
  public final customviews.Profil chooseWptpProfil;

  @androidx.annotation.NonNull
  public final android.widget.TextView chooseWptpProfilHeader;

  @androidx.annotation.NonNull
  public final android.widget.LinearLayout chooseWptpProfilHeaderColoringLL;

  @androidx.annotation.NonNull
  public final android.widget.LinearLayout chooseWptpProfilLL;

  /**
   * The only ImageButton field. An ImageButton is not a TextView, so unlike the Button fields it
   * offers no text methods.
   */
  @androidx.annotation.NonNull
  public final android.widget.ImageButton chooseWptpSettings;

  @androidx.annotation.NonNull
  public final android.widget.TextView chooseWptpSpeed;

  @androidx.annotation.NonNull
  public final android.widget.LinearLayout chooseWptpSpeedLeistungLL;

  @androidx.annotation.NonNull
  public final android.widget.TextView chooseWptpSteigung;

  /**
   * Typed as the project class customviews.TempoSteigung, the last of the four project-class
   * fields. All four are checked only by the implicit casts in bind.
   */
  @androidx.annotation.NonNull
  public final customviews.TempoSteigung chooseWptpTemposteigung;

  @androidx.annotation.NonNull
  public final android.widget.TextView chooseWptpTemposteigungHeader;

  @androidx.annotation.NonNull
  public final android.widget.LinearLayout chooseWptpTemposteigungLL;

  @androidx.annotation.NonNull
  public final android.widget.TextView chooseWptpTime;

  @androidx.annotation.NonNull
  public final android.widget.LinearLayout chooseWptpTimeLL;

  @androidx.annotation.NonNull
  public final android.widget.TextView chooseWptpUhrzeit;

  /**
   * The last of the 79 child fields. Adding a field means adding a matching constructor parameter
   * and assignment, a lookup in bind and an argument in the final constructor call, all kept in
   * the same relative order.
   */
  @androidx.annotation.NonNull
  public final android.widget.LinearLayout chooseWptpWptpMoverLL;

  /**
   * Reachable only from bind, which supplies every argument after its null checks. The parameter
   * order must match the argument order in the call at the end of bind exactly. Many neighbouring
   * parameters share a type, so a swap would still compile yet store the wrong view in a field.
   */
  private FragmentChoosewptpBinding(@androidx.annotation.NonNull android.widget.ScrollView rootView,
      @androidx.annotation.NonNull android.widget.TextView chooseWptpAbschnittAltDiff,
      @androidx.annotation.NonNull android.widget.TextView chooseWptpAbschnittAltDown,
      @androidx.annotation.NonNull android.widget.LinearLayout chooseWptpAbschnittAltLL,
      @androidx.annotation.NonNull android.widget.TextView chooseWptpAbschnittAltUp,
      @androidx.annotation.NonNull android.widget.LinearLayout chooseWptpAbschnittDataLL,
      @androidx.annotation.NonNull android.widget.TextView chooseWptpAbschnittDist,
      @androidx.annotation.NonNull android.widget.LinearLayout chooseWptpAbschnittDistAltLL,
      @androidx.annotation.NonNull android.widget.TextView chooseWptpAbschnittFaktorAvg,
      @androidx.annotation.NonNull android.widget.LinearLayout chooseWptpAbschnittFaktorLL,
      @androidx.annotation.NonNull android.widget.TextView chooseWptpAbschnittFaktorMax,
      @androidx.annotation.NonNull android.widget.TextView chooseWptpAbschnittHeader,
      @androidx.annotation.NonNull android.widget.LinearLayout chooseWptpAbschnittLL,
      @androidx.annotation.NonNull android.widget.TextView chooseWptpAbschnittMaxAlt,
      @androidx.annotation.NonNull android.widget.TextView chooseWptpAbschnittMinAlt,
      @androidx.annotation.NonNull android.widget.TextView chooseWptpAbschnittSpeedAvg,
      @androidx.annotation.NonNull android.widget.TextView chooseWptpAbschnittSpeedAvgBereinigt,
      @androidx.annotation.NonNull android.widget.LinearLayout chooseWptpAbschnittSpeedLL,
      @androidx.annotation.NonNull android.widget.TextView chooseWptpAbschnittSpeedMax,
      @androidx.annotation.NonNull android.widget.TextView chooseWptpAbschnittSteigungAvg,
      @androidx.annotation.NonNull android.widget.LinearLayout chooseWptpAbschnittSteigungLL,
      @androidx.annotation.NonNull android.widget.TextView chooseWptpAbschnittSteigungMax,
      @androidx.annotation.NonNull android.widget.TextView chooseWptpAbschnittSteigungMin,
      @androidx.annotation.NonNull android.widget.TextView chooseWptpAbschnittTime,
      @androidx.annotation.NonNull android.widget.TextView chooseWptpAbschnittTimeBereinigt,
      @androidx.annotation.NonNull android.widget.LinearLayout chooseWptpAbschnittTimeLL,
      @androidx.annotation.NonNull android.widget.LinearLayout chooseWptpAllLL,
      @androidx.annotation.NonNull android.widget.TextView chooseWptpAlt,
      @androidx.annotation.NonNull android.widget.Spinner chooseWptpChooseMiddle,
      @androidx.annotation.NonNull android.widget.TextView chooseWptpDistFrom,
      @androidx.annotation.NonNull android.widget.LinearLayout chooseWptpDistSteigungLL,
      @androidx.annotation.NonNull android.widget.TextView chooseWptpDistTo,
      @androidx.annotation.NonNull android.widget.Spinner chooseWptpFarbeKarte,
      @androidx.annotation.NonNull android.widget.Spinner chooseWptpFarbeProfil,
      @androidx.annotation.NonNull android.widget.Spinner chooseWptpFokus,
      @androidx.annotation.NonNull android.widget.LinearLayout chooseWptpFokusInnerLL,
      @androidx.annotation.NonNull android.widget.LinearLayout chooseWptpFokusLL,
      @androidx.annotation.NonNull android.widget.RelativeLayout chooseWptpHeaderLL,
      @androidx.annotation.NonNull android.widget.TextView chooseWptpHeaderName,
      @androidx.annotation.NonNull android.widget.ToggleButton chooseWptpIndexAct,
      @androidx.annotation.NonNull android.widget.ToggleButton chooseWptpIndexFirst,
      @androidx.annotation.NonNull android.widget.TextView chooseWptpIndexLast,
      @androidx.annotation.NonNull android.widget.ToggleButton chooseWptpIndexSecond,
      @androidx.annotation.NonNull android.widget.Spinner chooseWptpJumpDist,
      @androidx.annotation.NonNull android.widget.CheckBox chooseWptpJumpOriginal,
      @androidx.annotation.NonNull android.widget.Spinner chooseWptpJumpType,
      @androidx.annotation.NonNull customviews.KarteFahren chooseWptpKarte,
      @androidx.annotation.NonNull android.widget.TextView chooseWptpKarteHeader,
      @androidx.annotation.NonNull android.widget.LinearLayout chooseWptpKarteHeaderColoringLL,
      @androidx.annotation.NonNull android.widget.LinearLayout chooseWptpKarteLL,
      @androidx.annotation.NonNull android.widget.TextView chooseWptpLatLon,
      @androidx.annotation.NonNull android.widget.LinearLayout chooseWptpLatLonAltLL,
      @androidx.annotation.NonNull android.widget.Button chooseWptpLatLonListChoose,
      @androidx.annotation.NonNull android.widget.LinearLayout chooseWptpLatLonListDataLL,
      @androidx.annotation.NonNull android.widget.TextView chooseWptpLatLonListHeader,
      @androidx.annotation.NonNull android.widget.LinearLayout chooseWptpLatLonListLL,
      @androidx.annotation.NonNull android.widget.EditText chooseWptpLatLonListLat,
      @androidx.annotation.NonNull customviews.WrapListView chooseWptpLatLonListList,
      @androidx.annotation.NonNull android.widget.EditText chooseWptpLatLonListLon,
      @androidx.annotation.NonNull android.widget.TextView chooseWptpLeistung,
      @androidx.annotation.NonNull android.widget.Button chooseWptpNextWp,
      @androidx.annotation.NonNull android.widget.LinearLayout chooseWptpPointDataLL,
      @androidx.annotation.NonNull android.widget.TextView chooseWptpPointHeader,
      @androidx.annotation.NonNull android.widget.LinearLayout chooseWptpPointLL,
      @androidx.annotation.NonNull android.widget.Button chooseWptpPrevIndex,
      @androidx.annotation.NonNull customviews.Profil chooseWptpProfil,
      @androidx.annotation.NonNull android.widget.TextView chooseWptpProfilHeader,
      @androidx.annotation.NonNull android.widget.LinearLayout chooseWptpProfilHeaderColoringLL,
      @androidx.annotation.NonNull android.widget.LinearLayout chooseWptpProfilLL,
      @androidx.annotation.NonNull android.widget.ImageButton chooseWptpSettings,
      @androidx.annotation.NonNull android.widget.TextView chooseWptpSpeed,
      @androidx.annotation.NonNull android.widget.LinearLayout chooseWptpSpeedLeistungLL,
      @androidx.annotation.NonNull android.widget.TextView chooseWptpSteigung,
      @androidx.annotation.NonNull customviews.TempoSteigung chooseWptpTemposteigung,
      @androidx.annotation.NonNull android.widget.TextView chooseWptpTemposteigungHeader,
      @androidx.annotation.NonNull android.widget.LinearLayout chooseWptpTemposteigungLL,
      @androidx.annotation.NonNull android.widget.TextView chooseWptpTime,
      @androidx.annotation.NonNull android.widget.LinearLayout chooseWptpTimeLL,
      @androidx.annotation.NonNull android.widget.TextView chooseWptpUhrzeit,
      @androidx.annotation.NonNull android.widget.LinearLayout chooseWptpWptpMoverLL) {
    // Stores references only: nothing here inflates, measures or changes a view. After
    // construction the object is effectively immutable, since every field is final.
    this.rootView = rootView;
    this.chooseWptpAbschnittAltDiff = chooseWptpAbschnittAltDiff;
    this.chooseWptpAbschnittAltDown = chooseWptpAbschnittAltDown;
    this.chooseWptpAbschnittAltLL = chooseWptpAbschnittAltLL;
    this.chooseWptpAbschnittAltUp = chooseWptpAbschnittAltUp;
    this.chooseWptpAbschnittDataLL = chooseWptpAbschnittDataLL;
    this.chooseWptpAbschnittDist = chooseWptpAbschnittDist;
    this.chooseWptpAbschnittDistAltLL = chooseWptpAbschnittDistAltLL;
    this.chooseWptpAbschnittFaktorAvg = chooseWptpAbschnittFaktorAvg;
    this.chooseWptpAbschnittFaktorLL = chooseWptpAbschnittFaktorLL;
    this.chooseWptpAbschnittFaktorMax = chooseWptpAbschnittFaktorMax;
    this.chooseWptpAbschnittHeader = chooseWptpAbschnittHeader;
    this.chooseWptpAbschnittLL = chooseWptpAbschnittLL;
    this.chooseWptpAbschnittMaxAlt = chooseWptpAbschnittMaxAlt;
    this.chooseWptpAbschnittMinAlt = chooseWptpAbschnittMinAlt;
    this.chooseWptpAbschnittSpeedAvg = chooseWptpAbschnittSpeedAvg;
    this.chooseWptpAbschnittSpeedAvgBereinigt = chooseWptpAbschnittSpeedAvgBereinigt;
    this.chooseWptpAbschnittSpeedLL = chooseWptpAbschnittSpeedLL;
    this.chooseWptpAbschnittSpeedMax = chooseWptpAbschnittSpeedMax;
    this.chooseWptpAbschnittSteigungAvg = chooseWptpAbschnittSteigungAvg;
    this.chooseWptpAbschnittSteigungLL = chooseWptpAbschnittSteigungLL;
    this.chooseWptpAbschnittSteigungMax = chooseWptpAbschnittSteigungMax;
    this.chooseWptpAbschnittSteigungMin = chooseWptpAbschnittSteigungMin;
    this.chooseWptpAbschnittTime = chooseWptpAbschnittTime;
    this.chooseWptpAbschnittTimeBereinigt = chooseWptpAbschnittTimeBereinigt;
    this.chooseWptpAbschnittTimeLL = chooseWptpAbschnittTimeLL;
    this.chooseWptpAllLL = chooseWptpAllLL;
    this.chooseWptpAlt = chooseWptpAlt;
    this.chooseWptpChooseMiddle = chooseWptpChooseMiddle;
    this.chooseWptpDistFrom = chooseWptpDistFrom;
    this.chooseWptpDistSteigungLL = chooseWptpDistSteigungLL;
    this.chooseWptpDistTo = chooseWptpDistTo;
    this.chooseWptpFarbeKarte = chooseWptpFarbeKarte;
    this.chooseWptpFarbeProfil = chooseWptpFarbeProfil;
    this.chooseWptpFokus = chooseWptpFokus;
    this.chooseWptpFokusInnerLL = chooseWptpFokusInnerLL;
    this.chooseWptpFokusLL = chooseWptpFokusLL;
    this.chooseWptpHeaderLL = chooseWptpHeaderLL;
    this.chooseWptpHeaderName = chooseWptpHeaderName;
    this.chooseWptpIndexAct = chooseWptpIndexAct;
    this.chooseWptpIndexFirst = chooseWptpIndexFirst;
    this.chooseWptpIndexLast = chooseWptpIndexLast;
    this.chooseWptpIndexSecond = chooseWptpIndexSecond;
    this.chooseWptpJumpDist = chooseWptpJumpDist;
    this.chooseWptpJumpOriginal = chooseWptpJumpOriginal;
    this.chooseWptpJumpType = chooseWptpJumpType;
    this.chooseWptpKarte = chooseWptpKarte;
    this.chooseWptpKarteHeader = chooseWptpKarteHeader;
    this.chooseWptpKarteHeaderColoringLL = chooseWptpKarteHeaderColoringLL;
    this.chooseWptpKarteLL = chooseWptpKarteLL;
    this.chooseWptpLatLon = chooseWptpLatLon;
    this.chooseWptpLatLonAltLL = chooseWptpLatLonAltLL;
    this.chooseWptpLatLonListChoose = chooseWptpLatLonListChoose;
    this.chooseWptpLatLonListDataLL = chooseWptpLatLonListDataLL;
    this.chooseWptpLatLonListHeader = chooseWptpLatLonListHeader;
    this.chooseWptpLatLonListLL = chooseWptpLatLonListLL;
    this.chooseWptpLatLonListLat = chooseWptpLatLonListLat;
    this.chooseWptpLatLonListList = chooseWptpLatLonListList;
    this.chooseWptpLatLonListLon = chooseWptpLatLonListLon;
    this.chooseWptpLeistung = chooseWptpLeistung;
    this.chooseWptpNextWp = chooseWptpNextWp;
    this.chooseWptpPointDataLL = chooseWptpPointDataLL;
    this.chooseWptpPointHeader = chooseWptpPointHeader;
    this.chooseWptpPointLL = chooseWptpPointLL;
    this.chooseWptpPrevIndex = chooseWptpPrevIndex;
    this.chooseWptpProfil = chooseWptpProfil;
    this.chooseWptpProfilHeader = chooseWptpProfilHeader;
    this.chooseWptpProfilHeaderColoringLL = chooseWptpProfilHeaderColoringLL;
    this.chooseWptpProfilLL = chooseWptpProfilLL;
    this.chooseWptpSettings = chooseWptpSettings;
    this.chooseWptpSpeed = chooseWptpSpeed;
    this.chooseWptpSpeedLeistungLL = chooseWptpSpeedLeistungLL;
    this.chooseWptpSteigung = chooseWptpSteigung;
    this.chooseWptpTemposteigung = chooseWptpTemposteigung;
    this.chooseWptpTemposteigungHeader = chooseWptpTemposteigungHeader;
    this.chooseWptpTemposteigungLL = chooseWptpTemposteigungLL;
    this.chooseWptpTime = chooseWptpTime;
    this.chooseWptpTimeLL = chooseWptpTimeLL;
    this.chooseWptpUhrzeit = chooseWptpUhrzeit;
    // With this last assignment, all 80 references, the root and 79 children, are set, and none of
    // them is null.
    this.chooseWptpWptpMoverLL = chooseWptpWptpMoverLL;
  }

  /**
   * Covariant override: callers that hold this class get a ScrollView without casting, while
   * callers that hold only the ViewBinding interface still receive a View. Repeated calls return
   * the same object.
   */
  @Override
  @androidx.annotation.NonNull
  public android.widget.ScrollView getRoot() {
    // Returns the same instance that bind was given, so any view the caller already holds for the
    // root is identical to this one.
    return rootView;
  }

  /**
   * Convenience form with no parent. The layout is inflated detached, so the layout_ attributes on
   * its root are not resolved against any parent, and the caller must attach getRoot itself.
   */
  @androidx.annotation.NonNull
  public static FragmentChoosewptpBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    // Passes attachToParent as false, so the null parent is never dereferenced in the overload
    // below.
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false. With true and a null parent, the addView
   * call throws NullPointerException after inflation has already happened.
   */
  @androidx.annotation.NonNull
  public static FragmentChoosewptpBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, even when attaching is requested. With true,
    // LayoutInflater would return the parent instead of the layout's own root. The parent, when
    // given, still supplies layout parameters for the root.
    android.view.View root = inflater.inflate(R.layout.fragment_choosewptp, parent, false);
    if (attachToParent) {
      // Attaching happens before bind, so if bind then throws for a missing id, the partly usable
      // view has already been added to parent.
      parent.addView(root);
    }
    // Lookups run under root, not parent, so views elsewhere in parent with a matching id cannot
    // satisfy a lookup.
    return bind(root);
  }

  /**
   * Accepts any view, including one inflated elsewhere, but succeeds only if all 79 ids are found
   * under rootView and rootView is a ScrollView. Child failures surface in lookup order: a missing
   * id raises NullPointerException, and a view of the wrong class raises ClassCastException at its
   * assignment. A root that is not a ScrollView is detected last, at the constructor call.
   */
  @androidx.annotation.NonNull
  public static FragmentChoosewptpBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
    // Every view is required; the first one not found leaves the block and is reported by its id.
    int id;
    // A labelled block rather than a loop or helper. break missingId jumps straight past the
    // constructor call to the throw below, and because id is declared outside the block it still
    // holds the value that failed. The label shares its name with the String local below without
    // clashing, as Java keeps labels and variables in separate namespaces.
    missingId: {
      // Each id is stored in id right before its lookup. A lookup given the constant directly,
      // without updating id, would make a failure report the previous id instead of its own.
      id = R.id.choose_wptp_abschnittAltDiff;
      // findChildViewById returns null when the id is absent under rootView. A present view of a
      // different class does not return null; it fails the implicit cast on this assignment.
      android.widget.TextView chooseWptpAbschnittAltDiff = ViewBindings.findChildViewById(rootView, id);
      if (chooseWptpAbschnittAltDiff == null) {
        // Leaves the block at once, so no later id is looked up. When several views are missing,
        // only the first in this order is reported.
        break missingId;
      }

      id = R.id.choose_wptp_abschnittAltDown;
      android.widget.TextView chooseWptpAbschnittAltDown = ViewBindings.findChildViewById(rootView, id);
      if (chooseWptpAbschnittAltDown == null) {
        break missingId;
      }

      id = R.id.choose_wptp_abschnittAltLL;
      android.widget.LinearLayout chooseWptpAbschnittAltLL = ViewBindings.findChildViewById(rootView, id);
      if (chooseWptpAbschnittAltLL == null) {
        break missingId;
      }

      id = R.id.choose_wptp_abschnittAltUp;
      android.widget.TextView chooseWptpAbschnittAltUp = ViewBindings.findChildViewById(rootView, id);
      if (chooseWptpAbschnittAltUp == null) {
        break missingId;
      }

      id = R.id.choose_wptp_abschnitt_dataLL;
      android.widget.LinearLayout chooseWptpAbschnittDataLL = ViewBindings.findChildViewById(rootView, id);
      if (chooseWptpAbschnittDataLL == null) {
        break missingId;
      }

      // Lookups do not depend on one another's results. Reordering them changes only which missing
      // id is reported first, never which views end up bound.
      id = R.id.choose_wptp_abschnittDist;
      android.widget.TextView chooseWptpAbschnittDist = ViewBindings.findChildViewById(rootView, id);
      if (chooseWptpAbschnittDist == null) {
        break missingId;
      }

      id = R.id.choose_wptp_abschnittDistAltLL;
      android.widget.LinearLayout chooseWptpAbschnittDistAltLL = ViewBindings.findChildViewById(rootView, id);
      if (chooseWptpAbschnittDistAltLL == null) {
        break missingId;
      }

      id = R.id.choose_wptp_abschnittFaktorAvg;
      android.widget.TextView chooseWptpAbschnittFaktorAvg = ViewBindings.findChildViewById(rootView, id);
      if (chooseWptpAbschnittFaktorAvg == null) {
        break missingId;
      }

      id = R.id.choose_wptp_abschnittFaktorLL;
      android.widget.LinearLayout chooseWptpAbschnittFaktorLL = ViewBindings.findChildViewById(rootView, id);
      if (chooseWptpAbschnittFaktorLL == null) {
        break missingId;
      }

      id = R.id.choose_wptp_abschnittFaktorMax;
      android.widget.TextView chooseWptpAbschnittFaktorMax = ViewBindings.findChildViewById(rootView, id);
      if (chooseWptpAbschnittFaktorMax == null) {
        break missingId;
      }

      id = R.id.choose_wptp_abschnitt_header;
      android.widget.TextView chooseWptpAbschnittHeader = ViewBindings.findChildViewById(rootView, id);
      if (chooseWptpAbschnittHeader == null) {
        break missingId;
      }

      id = R.id.choose_wptp_abschnittLL;
      android.widget.LinearLayout chooseWptpAbschnittLL = ViewBindings.findChildViewById(rootView, id);
      if (chooseWptpAbschnittLL == null) {
        break missingId;
      }

      id = R.id.choose_wptp_abschnittMaxAlt;
      android.widget.TextView chooseWptpAbschnittMaxAlt = ViewBindings.findChildViewById(rootView, id);
      if (chooseWptpAbschnittMaxAlt == null) {
        break missingId;
      }

      id = R.id.choose_wptp_abschnittMinAlt;
      android.widget.TextView chooseWptpAbschnittMinAlt = ViewBindings.findChildViewById(rootView, id);
      if (chooseWptpAbschnittMinAlt == null) {
        break missingId;
      }

      id = R.id.choose_wptp_abschnittSpeedAvg;
      android.widget.TextView chooseWptpAbschnittSpeedAvg = ViewBindings.findChildViewById(rootView, id);
      if (chooseWptpAbschnittSpeedAvg == null) {
        break missingId;
      }

      id = R.id.choose_wptp_abschnittSpeedAvgBereinigt;
      android.widget.TextView chooseWptpAbschnittSpeedAvgBereinigt = ViewBindings.findChildViewById(rootView, id);
      if (chooseWptpAbschnittSpeedAvgBereinigt == null) {
        break missingId;
      }

      id = R.id.choose_wptp_abschnittSpeedLL;
      android.widget.LinearLayout chooseWptpAbschnittSpeedLL = ViewBindings.findChildViewById(rootView, id);
      if (chooseWptpAbschnittSpeedLL == null) {
        break missingId;
      }

      id = R.id.choose_wptp_abschnittSpeedMax;
      android.widget.TextView chooseWptpAbschnittSpeedMax = ViewBindings.findChildViewById(rootView, id);
      if (chooseWptpAbschnittSpeedMax == null) {
        break missingId;
      }

      id = R.id.choose_wptp_abschnittSteigungAvg;
      android.widget.TextView chooseWptpAbschnittSteigungAvg = ViewBindings.findChildViewById(rootView, id);
      if (chooseWptpAbschnittSteigungAvg == null) {
        break missingId;
      }

      id = R.id.choose_wptp_abschnittSteigungLL;
      android.widget.LinearLayout chooseWptpAbschnittSteigungLL = ViewBindings.findChildViewById(rootView, id);
      if (chooseWptpAbschnittSteigungLL == null) {
        break missingId;
      }

      id = R.id.choose_wptp_abschnittSteigungMax;
      android.widget.TextView chooseWptpAbschnittSteigungMax = ViewBindings.findChildViewById(rootView, id);
      if (chooseWptpAbschnittSteigungMax == null) {
        break missingId;
      }

      id = R.id.choose_wptp_abschnittSteigungMin;
      android.widget.TextView chooseWptpAbschnittSteigungMin = ViewBindings.findChildViewById(rootView, id);
      if (chooseWptpAbschnittSteigungMin == null) {
        break missingId;
      }

      id = R.id.choose_wptp_abschnittTime;
      android.widget.TextView chooseWptpAbschnittTime = ViewBindings.findChildViewById(rootView, id);
      if (chooseWptpAbschnittTime == null) {
        break missingId;
      }

      id = R.id.choose_wptp_abschnittTimeBereinigt;
      android.widget.TextView chooseWptpAbschnittTimeBereinigt = ViewBindings.findChildViewById(rootView, id);
      if (chooseWptpAbschnittTimeBereinigt == null) {
        break missingId;
      }

      id = R.id.choose_wptp_abschnittTimeLL;
      android.widget.LinearLayout chooseWptpAbschnittTimeLL = ViewBindings.findChildViewById(rootView, id);
      if (chooseWptpAbschnittTimeLL == null) {
        break missingId;
      }

      id = R.id.choose_wptp_allLL;
      android.widget.LinearLayout chooseWptpAllLL = ViewBindings.findChildViewById(rootView, id);
      if (chooseWptpAllLL == null) {
        break missingId;
      }

      // Worked case: if the layout lacked the view for choose_wptp_alt, lookups 1 to 26 would
      // succeed, this 27th would return null, id would keep R.id.choose_wptp_alt, and the
      // exception message would end in id/choose_wptp_alt.
      id = R.id.choose_wptp_alt;
      android.widget.TextView chooseWptpAlt = ViewBindings.findChildViewById(rootView, id);
      if (chooseWptpAlt == null) {
        break missingId;
      }

      // The first Spinner lookup. The local's declared type is what decides the cast, so changing
      // the field type without changing this local would not compile, and that keeps the two in
      // step.
      id = R.id.choose_wptp_choose_middle;
      android.widget.Spinner chooseWptpChooseMiddle = ViewBindings.findChildViewById(rootView, id);
      if (chooseWptpChooseMiddle == null) {
        break missingId;
      }

      id = R.id.choose_wptp_dist_from;
      android.widget.TextView chooseWptpDistFrom = ViewBindings.findChildViewById(rootView, id);
      if (chooseWptpDistFrom == null) {
        break missingId;
      }

      id = R.id.choose_wptp_distSteigungLL;
      android.widget.LinearLayout chooseWptpDistSteigungLL = ViewBindings.findChildViewById(rootView, id);
      if (chooseWptpDistSteigungLL == null) {
        break missingId;
      }

      id = R.id.choose_wptp_dist_to;
      android.widget.TextView chooseWptpDistTo = ViewBindings.findChildViewById(rootView, id);
      if (chooseWptpDistTo == null) {
        break missingId;
      }

      id = R.id.choose_wptp_farbeKarte;
      android.widget.Spinner chooseWptpFarbeKarte = ViewBindings.findChildViewById(rootView, id);
      if (chooseWptpFarbeKarte == null) {
        break missingId;
      }

      id = R.id.choose_wptp_farbeProfil;
      android.widget.Spinner chooseWptpFarbeProfil = ViewBindings.findChildViewById(rootView, id);
      if (chooseWptpFarbeProfil == null) {
        break missingId;
      }

      id = R.id.choose_wptp_fokus;
      android.widget.Spinner chooseWptpFokus = ViewBindings.findChildViewById(rootView, id);
      if (chooseWptpFokus == null) {
        break missingId;
      }

      id = R.id.choose_wptp_fokusInnerLL;
      android.widget.LinearLayout chooseWptpFokusInnerLL = ViewBindings.findChildViewById(rootView, id);
      if (chooseWptpFokusInnerLL == null) {
        break missingId;
      }

      id = R.id.choose_wptp_fokusLL;
      android.widget.LinearLayout chooseWptpFokusLL = ViewBindings.findChildViewById(rootView, id);
      if (chooseWptpFokusLL == null) {
        break missingId;
      }

      // The only lookup typed as RelativeLayout. A container of another class under this id passes
      // the null check only to fail the cast on this line.
      id = R.id.choose_wptp_headerLL;
      android.widget.RelativeLayout chooseWptpHeaderLL = ViewBindings.findChildViewById(rootView, id);
      if (chooseWptpHeaderLL == null) {
        break missingId;
      }

      id = R.id.choose_wptp_header_name;
      android.widget.TextView chooseWptpHeaderName = ViewBindings.findChildViewById(rootView, id);
      if (chooseWptpHeaderName == null) {
        break missingId;
      }

      // The three ToggleButton lookups each use their own id, so a layout that swapped in a
      // TextView under one of them fails right here.
      id = R.id.choose_wptp_index_act;
      android.widget.ToggleButton chooseWptpIndexAct = ViewBindings.findChildViewById(rootView, id);
      if (chooseWptpIndexAct == null) {
        break missingId;
      }

      id = R.id.choose_wptp_index_first;
      android.widget.ToggleButton chooseWptpIndexFirst = ViewBindings.findChildViewById(rootView, id);
      if (chooseWptpIndexFirst == null) {
        break missingId;
      }

      // Typed as TextView, so a ToggleButton or any other TextView subclass under this id passes,
      // while a non-text view fails the cast.
      id = R.id.choose_wptp_index_last;
      android.widget.TextView chooseWptpIndexLast = ViewBindings.findChildViewById(rootView, id);
      if (chooseWptpIndexLast == null) {
        break missingId;
      }

      id = R.id.choose_wptp_index_second;
      android.widget.ToggleButton chooseWptpIndexSecond = ViewBindings.findChildViewById(rootView, id);
      if (chooseWptpIndexSecond == null) {
        break missingId;
      }

      id = R.id.choose_wptp_jump_dist;
      android.widget.Spinner chooseWptpJumpDist = ViewBindings.findChildViewById(rootView, id);
      if (chooseWptpJumpDist == null) {
        break missingId;
      }

      id = R.id.choose_wptp_jump_original;
      android.widget.CheckBox chooseWptpJumpOriginal = ViewBindings.findChildViewById(rootView, id);
      if (chooseWptpJumpOriginal == null) {
        break missingId;
      }

      id = R.id.choose_wptp_jump_type;
      android.widget.Spinner chooseWptpJumpType = ViewBindings.findChildViewById(rootView, id);
      if (chooseWptpJumpType == null) {
        break missingId;
      }

      // The first of four lookups typed as a project class. The view must have been inflated as
      // customviews.KarteFahren or a subclass, which the layout decides, not this code.
      id = R.id.choose_wptp_karte;
      customviews.KarteFahren chooseWptpKarte = ViewBindings.findChildViewById(rootView, id);
      if (chooseWptpKarte == null) {
        break missingId;
      }

      id = R.id.choose_wptp_karte_header;
      android.widget.TextView chooseWptpKarteHeader = ViewBindings.findChildViewById(rootView, id);
      if (chooseWptpKarteHeader == null) {
        break missingId;
      }

      id = R.id.choose_wptp_karte_headerColoringLL;
      android.widget.LinearLayout chooseWptpKarteHeaderColoringLL = ViewBindings.findChildViewById(rootView, id);
      if (chooseWptpKarteHeaderColoringLL == null) {
        break missingId;
      }

      id = R.id.choose_wptp_karteLL;
      android.widget.LinearLayout chooseWptpKarteLL = ViewBindings.findChildViewById(rootView, id);
      if (chooseWptpKarteLL == null) {
        break missingId;
      }

      id = R.id.choose_wptp_latLon;
      android.widget.TextView chooseWptpLatLon = ViewBindings.findChildViewById(rootView, id);
      if (chooseWptpLatLon == null) {
        break missingId;
      }

      id = R.id.choose_wptp_latLonAltLL;
      android.widget.LinearLayout chooseWptpLatLonAltLL = ViewBindings.findChildViewById(rootView, id);
      if (chooseWptpLatLonAltLL == null) {
        break missingId;
      }

      // A Button lookup. Because ImageButton is not a Button, a layout that swapped one for the
      // other under this id would fail the cast here.
      id = R.id.choose_wptp_latLonList_choose;
      android.widget.Button chooseWptpLatLonListChoose = ViewBindings.findChildViewById(rootView, id);
      if (chooseWptpLatLonListChoose == null) {
        break missingId;
      }

      id = R.id.choose_wptp_latLonList_dataLL;
      android.widget.LinearLayout chooseWptpLatLonListDataLL = ViewBindings.findChildViewById(rootView, id);
      if (chooseWptpLatLonListDataLL == null) {
        break missingId;
      }

      id = R.id.choose_wptp_latLonList_header;
      android.widget.TextView chooseWptpLatLonListHeader = ViewBindings.findChildViewById(rootView, id);
      if (chooseWptpLatLonListHeader == null) {
        break missingId;
      }

      id = R.id.choose_wptp_latLonListLL;
      android.widget.LinearLayout chooseWptpLatLonListLL = ViewBindings.findChildViewById(rootView, id);
      if (chooseWptpLatLonListLL == null) {
        break missingId;
      }

      // EditText lookup. The binding captures the view, not its text, so later edits remain
      // visible through the field.
      id = R.id.choose_wptp_latLonList_lat;
      android.widget.EditText chooseWptpLatLonListLat = ViewBindings.findChildViewById(rootView, id);
      if (chooseWptpLatLonListLat == null) {
        break missingId;
      }

      // Typed as customviews.WrapListView. A plain ListView under this id would fail the cast
      // unless it is that subclass.
      id = R.id.choose_wptp_latLonList_list;
      customviews.WrapListView chooseWptpLatLonListList = ViewBindings.findChildViewById(rootView, id);
      if (chooseWptpLatLonListList == null) {
        break missingId;
      }

      id = R.id.choose_wptp_latLonList_lon;
      android.widget.EditText chooseWptpLatLonListLon = ViewBindings.findChildViewById(rootView, id);
      if (chooseWptpLatLonListLon == null) {
        break missingId;
      }

      id = R.id.choose_wptp_leistung;
      android.widget.TextView chooseWptpLeistung = ViewBindings.findChildViewById(rootView, id);
      if (chooseWptpLeistung == null) {
        break missingId;
      }

      id = R.id.choose_wptp_next_wp;
      android.widget.Button chooseWptpNextWp = ViewBindings.findChildViewById(rootView, id);
      if (chooseWptpNextWp == null) {
        break missingId;
      }

      id = R.id.choose_wptp_point_dataLL;
      android.widget.LinearLayout chooseWptpPointDataLL = ViewBindings.findChildViewById(rootView, id);
      if (chooseWptpPointDataLL == null) {
        break missingId;
      }

      id = R.id.choose_wptp_point_header;
      android.widget.TextView chooseWptpPointHeader = ViewBindings.findChildViewById(rootView, id);
      if (chooseWptpPointHeader == null) {
        break missingId;
      }

      id = R.id.choose_wptp_pointLL;
      android.widget.LinearLayout chooseWptpPointLL = ViewBindings.findChildViewById(rootView, id);
      if (chooseWptpPointLL == null) {
        break missingId;
      }

      id = R.id.choose_wptp_prev_index;
      android.widget.Button chooseWptpPrevIndex = ViewBindings.findChildViewById(rootView, id);
      if (chooseWptpPrevIndex == null) {
        break missingId;
      }

      // Typed as customviews.Profil. As with the other project-class lookups, a mismatch shows up
      // only when this line runs.
      id = R.id.choose_wptp_profil;
      customviews.Profil chooseWptpProfil = ViewBindings.findChildViewById(rootView, id);
      if (chooseWptpProfil == null) {
        break missingId;
      }

      id = R.id.choose_wptp_profil_header;
      android.widget.TextView chooseWptpProfilHeader = ViewBindings.findChildViewById(rootView, id);
      if (chooseWptpProfilHeader == null) {
        break missingId;
      }

      id = R.id.choose_wptp_profil_headerColoringLL;
      android.widget.LinearLayout chooseWptpProfilHeaderColoringLL = ViewBindings.findChildViewById(rootView, id);
      if (chooseWptpProfilHeaderColoringLL == null) {
        break missingId;
      }

      id = R.id.choose_wptp_profilLL;
      android.widget.LinearLayout chooseWptpProfilLL = ViewBindings.findChildViewById(rootView, id);
      if (chooseWptpProfilLL == null) {
        break missingId;
      }

      // The only ImageButton lookup. A Button under this id would fail the cast, since the two
      // classes are siblings, not subtypes of each other.
      id = R.id.choose_wptp_settings;
      android.widget.ImageButton chooseWptpSettings = ViewBindings.findChildViewById(rootView, id);
      if (chooseWptpSettings == null) {
        break missingId;
      }

      id = R.id.choose_wptp_speed;
      android.widget.TextView chooseWptpSpeed = ViewBindings.findChildViewById(rootView, id);
      if (chooseWptpSpeed == null) {
        break missingId;
      }

      id = R.id.choose_wptp_speedLeistungLL;
      android.widget.LinearLayout chooseWptpSpeedLeistungLL = ViewBindings.findChildViewById(rootView, id);
      if (chooseWptpSpeedLeistungLL == null) {
        break missingId;
      }

      id = R.id.choose_wptp_steigung;
      android.widget.TextView chooseWptpSteigung = ViewBindings.findChildViewById(rootView, id);
      if (chooseWptpSteigung == null) {
        break missingId;
      }

      // The last project-class lookup, typed as customviews.TempoSteigung.
      id = R.id.choose_wptp_temposteigung;
      customviews.TempoSteigung chooseWptpTemposteigung = ViewBindings.findChildViewById(rootView, id);
      if (chooseWptpTemposteigung == null) {
        break missingId;
      }

      id = R.id.choose_wptp_temposteigung_header;
      android.widget.TextView chooseWptpTemposteigungHeader = ViewBindings.findChildViewById(rootView, id);
      if (chooseWptpTemposteigungHeader == null) {
        break missingId;
      }

      id = R.id.choose_wptp_temposteigungLL;
      android.widget.LinearLayout chooseWptpTemposteigungLL = ViewBindings.findChildViewById(rootView, id);
      if (chooseWptpTemposteigungLL == null) {
        break missingId;
      }

      id = R.id.choose_wptp_time;
      android.widget.TextView chooseWptpTime = ViewBindings.findChildViewById(rootView, id);
      if (chooseWptpTime == null) {
        break missingId;
      }

      id = R.id.choose_wptp_timeLL;
      android.widget.LinearLayout chooseWptpTimeLL = ViewBindings.findChildViewById(rootView, id);
      if (chooseWptpTimeLL == null) {
        break missingId;
      }

      id = R.id.choose_wptp_uhrzeit;
      android.widget.TextView chooseWptpUhrzeit = ViewBindings.findChildViewById(rootView, id);
      if (chooseWptpUhrzeit == null) {
        break missingId;
      }

      // The 79th and final lookup. Passing this check means every local in the block is non-null
      // when the constructor call below runs.
      id = R.id.choose_wptp_wptpMoverLL;
      android.widget.LinearLayout chooseWptpWptpMoverLL = ViewBindings.findChildViewById(rootView, id);
      if (chooseWptpWptpMoverLL == null) {
        break missingId;
      }

      // Reached only when all 79 locals are non-null. The cast of rootView to ScrollView comes
      // last, so a wrong root class surfaces only after every child id has been found. The
      // arguments must stay in the constructor's parameter order.
      return new FragmentChoosewptpBinding((android.widget.ScrollView) rootView,
          chooseWptpAbschnittAltDiff, chooseWptpAbschnittAltDown, chooseWptpAbschnittAltLL,
          chooseWptpAbschnittAltUp, chooseWptpAbschnittDataLL, chooseWptpAbschnittDist,
          chooseWptpAbschnittDistAltLL, chooseWptpAbschnittFaktorAvg, chooseWptpAbschnittFaktorLL,
          chooseWptpAbschnittFaktorMax, chooseWptpAbschnittHeader, chooseWptpAbschnittLL,
          chooseWptpAbschnittMaxAlt, chooseWptpAbschnittMinAlt, chooseWptpAbschnittSpeedAvg,
          chooseWptpAbschnittSpeedAvgBereinigt, chooseWptpAbschnittSpeedLL,
          chooseWptpAbschnittSpeedMax, chooseWptpAbschnittSteigungAvg, chooseWptpAbschnittSteigungLL,
          chooseWptpAbschnittSteigungMax, chooseWptpAbschnittSteigungMin, chooseWptpAbschnittTime,
          chooseWptpAbschnittTimeBereinigt, chooseWptpAbschnittTimeLL, chooseWptpAllLL,
          chooseWptpAlt, chooseWptpChooseMiddle, chooseWptpDistFrom, chooseWptpDistSteigungLL,
          chooseWptpDistTo, chooseWptpFarbeKarte, chooseWptpFarbeProfil, chooseWptpFokus,
          chooseWptpFokusInnerLL, chooseWptpFokusLL, chooseWptpHeaderLL, chooseWptpHeaderName,
          chooseWptpIndexAct, chooseWptpIndexFirst, chooseWptpIndexLast, chooseWptpIndexSecond,
          chooseWptpJumpDist, chooseWptpJumpOriginal, chooseWptpJumpType, chooseWptpKarte,
          chooseWptpKarteHeader, chooseWptpKarteHeaderColoringLL, chooseWptpKarteLL,
          chooseWptpLatLon, chooseWptpLatLonAltLL, chooseWptpLatLonListChoose,
          chooseWptpLatLonListDataLL, chooseWptpLatLonListHeader, chooseWptpLatLonListLL,
          chooseWptpLatLonListLat, chooseWptpLatLonListList, chooseWptpLatLonListLon,
          chooseWptpLeistung, chooseWptpNextWp, chooseWptpPointDataLL, chooseWptpPointHeader,
          chooseWptpPointLL, chooseWptpPrevIndex, chooseWptpProfil, chooseWptpProfilHeader,
          chooseWptpProfilHeaderColoringLL, chooseWptpProfilLL, chooseWptpSettings, chooseWptpSpeed,
          chooseWptpSpeedLeistungLL, chooseWptpSteigung, chooseWptpTemposteigung,
          chooseWptpTemposteigungHeader, chooseWptpTemposteigungLL, chooseWptpTime, chooseWptpTimeLL,
          chooseWptpUhrzeit, chooseWptpWptpMoverLL);
    }
    // Reached only through a break. getResourceName turns the int id into its full name, of the
    // form package:type/entry, for example one ending in id/choose_wptp_time when that view is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    // No partial binding is built or returned: bind either yields a complete object or throws.
    // Callers that catch this exception get no reference to the views that were already found.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
