/*
 * Shows a route's waypoints and/or a recording's trackpoints on a map, an elevation profile, a
 * tempo-per-gradient chart and point and section statistics. The user moves a current index and a
 * section between two indices with jump buttons, a coordinate search or the map centring options.
 * Callers set the data with setStrecke and setAufzeichnung, set the public options and
 * wpTpOptions, and then call init(). Until init() runs, the refresh methods return at once.
 * indicesChanged pushes the indices into the map and profile, recomputes every statistic and
 * notifies chooseWpTpInterface. nonIndicesChanged applies fokus, colouring and the extra
 * coordinate. WpTpOptions stores the order of the sections and can be written to and read back
 * from a compressed string.
 */
package customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.example.radiusgo.R;

import customviews.KarteDrawables.AufzeichnungDrawable;
import customviews.KarteDrawables.EtappeDrawable;
import customviews.KarteDrawables.KooDrawable;
import customviews.KarteDrawables.KooListDrawable;
import customviews.KarteDrawables.StreckeDrawable;
import customviews.KarteDrawables.WPTPZuordnungDrawable;

import datastructures.MyTime;

import general.DialogWpTpOptions;
import general.FragmentContentActivity;

import io.Helper;
import io.read_write.Compressable;
import io.read_write.Compressor;

import java.util.ArrayList;
import java.util.Arrays;

import galriro.Aufzeichnung;
import galriro.Etappe;
import galriro.Koordinate;
import galriro.Strecke;
import galriro.Trackpoint;
import galriro.Waypoint;

/* Zeigt eine Strecke und/oder Aufzeichnung an und setzt den Fokus auf deren Wp oder Tp */

public class ChooseWpTpView extends LinearLayout {
    //View
    private LinearLayout allLL;

    //Header
    private RelativeLayout headerLL;
    private TextView headerName;
    private ImageButton settingsButton;

    //Fokus
    private LinearLayout fokusLL;
    private LinearLayout fokusFokusLL;
    private Spinner fokusSpinner;
    private Spinner chooseMiddleSpinner;
    /**
     * The fokus spinner listener compares its items with FOKUS_LIST_WP[0] and FOKUS_LIST_TP[0] to
     * pick fokus 0 or 1, so these strings act as keys as well as labels.
     */
    private static final String[] FOKUS_LIST_WP = {"Strecke"};
    private static final String[] FOKUS_LIST_TP = {"Aufzeichnung"};
    /**
     * Recording comes first so that setFokus can select position 1 - fokus: fokus 1 selects
     * position 0 ("Aufzeichnung") and fokus 0 selects position 1 ("Strecke").
     */
    private static final String[] FOKUS_LIST_TPWP = {"Aufzeichnung", "Strecke"};
    /**
     * Positions match the MIDDLE_FOKUS_ constants, because the spinner listener passes the
     * selected position straight to setMiddleFokus.
     */
    private static final String[] CHOOSE_MIDDLE_LIST = {"Alles", "Abschnitt", "Aktuell"};
    /**
     * Used only while addKoo is set, which adds a fourth position matching MIDDLE_FOKUS_STANDORT.
     */
    private static final String[] CHOOSE_MIDDLE_LIST_ORT = {"Alles", "Abschnitt", "Aktuell", "Standort"};

    //Karte
    private LinearLayout karteLL;
    private TextView karteHeader;
    private LinearLayout karteHeaderColoringLL;
    private Spinner coloringKarteSpinner;
    private KarteFahren karte;

    //Profil
    private LinearLayout profilLL;
    private TextView profilHeader;
    private LinearLayout profilHeaderColoringLL;
    private Spinner coloringProfilSpinner;
    private Profil profil;

    //Tempo <-> Steigung
    private LinearLayout tempoSteigungLL;
    private TextView tempoSteigungHeader;
    private TempoSteigung tempoSteigung;

    //Wp <-> Tp Mover
    private LinearLayout wpTpMoverLL;
    private ToggleButton firstToggleButton;
    private ToggleButton actToggleButton;
    private ToggleButton secondToggleButton;
    private TextView lastTextView;
    private Spinner jumpTypeSpinner;
    private Spinner jumpDistSpinner;
    private CheckBox originalCheckBox;
    /**
     * The trackpoint list repeats "Index" and "Distanz", so code that checks JUMP_TYPE_LIST_WP[0]
     * and [1] also recognises those entries under trackpoint fokus; anything else counts as time.
     */
    private static final String[] JUMP_TYPE_LIST_WP = {"Index", "Distanz"};
    private static final String[] JUMP_TYPE_LIST_TP = {"Index", "Zeit", "Distanz"};
    /**
     * getJumpValue parses these entries with Long.parseLong; "Max." becomes the list size so an
     * index jump reaches either end.
     */
    private static final String[] JUMP_LIST_INDEX = {"1", "10", "100", "1000", "10000", "Max."};
    /**
     * Parsed as the number before the space, multiplied by 1000 when the unit is "km", e.g. "10
     * km" gives 10000 and "100 m" gives 100.
     */
    private static final String[] JUMP_LIST_KM = {"10 m", "100 m", "1 km", "10 km", "100 km", "Max."};
    /**
     * Parsed with MyTime.fromHMS; "Max." becomes Long.MAX_VALUE, so a time jump runs to the end of
     * the list.
     */
    private static final String[] JUMP_LIST_TIME = {"00:00:10", "00:01:00", "00:10:00", "01:00:00", "10:00:00", "Max."};

    //Lat/Lon Liste
    private LinearLayout latLonListLL;
    private TextView latLonListHeader;
    private LinearLayout latLonListDataLL;
    private EditText latLonListLon;
    private EditText latLonListLat;
    private WrapListView latLonListListView;

    //Point
    private LinearLayout pointLL;
    private TextView pointHeader;
    private LinearLayout pointDataLL;
    private TextView pointDistFrom;
    private TextView pointDistTo;
    private TextView pointSteigung;
    private TextView pointLatLon;
    private TextView pointAlt;
    private LinearLayout pointTimeLL;
    private TextView pointTime;
    private TextView pointUhrzeit;
    private LinearLayout pointSpeedLeistungLL;
    private TextView pointSpeed;
    private TextView pointLeistung;

    //Abschnitt
    private LinearLayout abschnittLL;
    private TextView abschnittHeader;
    private LinearLayout abschnittDataLL;
    private LinearLayout abschnittDistAltLL;
    private TextView abschnittDist;
    private TextView abschnittAltMin;
    private TextView abschnittAltMax;
    private LinearLayout abschnittAltLL;
    private TextView abschnittAltUp;
    private TextView abschnittAltDiff;
    private TextView abschnittAltDown;
    private LinearLayout abschnittSteigungLL;
    private TextView abschnittSteigungMin;
    private TextView abschnittSteigungAvg;
    private TextView abschnittSteigungMax;
        //nur fokus = TP
    private LinearLayout abschnittTimeLL;
    private TextView abschnittTime;
    private TextView abschnittTimeBereinigt;
    private LinearLayout abschnittSpeedLL;
    private TextView abschnittSpeedAvg;
    private TextView abschnittSpeedAvgBereinigt;
    private TextView abschnittSpeedMax;
    private LinearLayout abschnittFaktorLL;
    private TextView abschnittFaktorAvg;
    private TextView abschnittFaktorMax;



    /**
     * Set at the end of init(). Until then, indicesChanged, nonIndicesChanged, updateMiddle and
     * wpTpOptionsChanged return at once, and setFokus skips the index conversion and spinner
     * reselection.
     */
    private boolean isInitialized = false;
    //Daten
    public FragmentContentActivity activity = null;
    /**
     * Its onIndicesChanged is called after every indicesChanged run that gets past the
     * initialization check.
     */
    public ChooseWpTpInterface chooseWpTpInterface = null;
        /**
         * Must be non-null before init() whenever any show flag is false, because init() calls its
         * show methods directly. Its orderList decides which sections wpTpOptionsChanged attaches
         * and in what order.
         */
        public ChooseWpTpView.WpTpOptions wpTpOptions = null;
    private Aufzeichnung aufzeichnung = null;
        /**
         * Indexed by waypoint index and holding a trackpoint index. setFokus reads -1 entries as
         * "no trackpoint" when switching to trackpoint fokus, and Aufzeichnung.getWpByTp maps the
         * other way.
         */
        public int[] wpTpIndices = null; // Zuordnung, welcher Trackpoint zu welchem Wegpunkt gehört
    private Strecke strecke = null;
    /**
     * Waypoint lookups, index bounds and the coordinate search all use this list; strecke itself
     * is used for drawing and the Etappe check.
     */
    private Strecke fullStrecke = null; // volle Strecke für WpTp-Zuordnungen (besonders Etappen)

    //Optionen
    public boolean showHeader = true;
    public boolean showHeaderSettings = true;
    public boolean showColoring = true;
    public boolean showFokus = true;
    public boolean showFokusFokus = true;
    public boolean showWpTpMover = true;
    public boolean onlyOriginal = false;
    /**
     * One of SHOW_AA_ACT, SHOW_AA_ABSCHNITT or SHOW_AA_ALL, read in init() to decide which index
     * toggles are shown and which one starts checked.
     */
    public int showActAndOrAbschnitt = SHOW_AA_ALL;
    public boolean showKarteHeader = true;
    public boolean showKarte = true;
    public boolean showProfilHeader = true;
    public boolean showProfil = true;
    public boolean showPointStatsHeader = true;
    public boolean showPointStats = true;
    public boolean showAbschnittStatsHeader = true;
    public boolean showAbschnittStats = true;
    public boolean showTempoSteigungHeader = true;
    public boolean showTempoSteigung = true;
    public boolean showLatLonListHeader = true;
    public boolean showLatLonList = true;
    /**
     * -1 means unset. The getters fall back to the whole list while the matching max index is -1.
     */
    private int minWPIndex = -1;
    private int maxWPIndex = -1;
    private int minTPIndex = -1;
    private int maxTPIndex = -1;
    public boolean showStops = false;

    //Anzuzeigende Daten
    private int actIndex = -1;
    private int firstIndex = -1;
    private int secondIndex = -1;
    /**
     * -1 until the first setFokus call; 0 is waypoint fokus and 1 is trackpoint fokus.
     */
    private int fokus = -1;
    /**
     * Extra coordinate drawn on the map by nonIndicesChanged, and the map middle when middleFokus
     * is MIDDLE_FOKUS_STANDORT.
     */
    private Koordinate addKoo = null;
    /**
     * Field initializers run after super(context) has returned, so getContext() is usable here.
     * init() replaces this single-entry adapter with one matching the data that is present.
     */
    private ArrayAdapter<String> fokusAA = new ArrayAdapter<>(getContext(), R.layout.simple_text_list, R.id.simple_text_text, FOKUS_LIST_WP);
    private int middleFokus = -1;
    private ArrayAdapter<String> chooseMiddleAA = new ArrayAdapter<>(getContext(), R.layout.simple_text_list, R.id.simple_text_text, CHOOSE_MIDDLE_LIST);
    /**
     * Waypoint and trackpoint colourings are stored separately, so each fokus keeps its own choice
     * when the user switches back and forth.
     */
    private int coloringKarteWPs = -1;
    private int coloringKarteTPs = -1;
    /**
     * strecke is still null while fields are initialised, so istEtappe() is false here and the
     * plain waypoint list is used. setFokus rebuilds the adapter once a fokus is set.
     */
    private ArrayAdapter<String> coloringKarteAA = new ArrayAdapter<>(getContext(), R.layout.simple_text_list, R.id.simple_text_text, istEtappe() ? KooListDrawable.COLORING_LIST_WP_ETAPPE : KooListDrawable.COLORING_LIST_WP);
    private int coloringProfilWPs = -1;
    private int coloringProfilTPs = -1;
    private ArrayAdapter<String> coloringProfilAA = new ArrayAdapter<>(getContext(), R.layout.simple_text_list, R.id.simple_text_text, istEtappe() ? KooListDrawable.COLORING_LIST_WP_ETAPPE : KooListDrawable.COLORING_LIST_WP);
    private ArrayAdapter<String> jumpTypeAA = new ArrayAdapter<>(getContext(), R.layout.simple_text_list, R.id.simple_text_text, JUMP_TYPE_LIST_WP);
    private ArrayAdapter<String> jumpDistAA = new ArrayAdapter<>(getContext(), R.layout.simple_text_list, R.id.simple_text_text, JUMP_LIST_INDEX);


    /**
     * The layout is inflated and every listener is wired as soon as the view is constructed; data
     * arrives later through the setters and init().
     */
    public ChooseWpTpView(Context context) {
        super(context);
        createView();
    }

    public ChooseWpTpView(Context context, AttributeSet attrs) {
        super(context, attrs);
        createView();
    }



    /**
     * The recording is always stored. The bounds change only when max ≥ min, and each bound is
     * kept only if it lies inside the trackpoint list. For example, (10, 150) on 100 points sets
     * min to 10 and leaves max at its previous value.
     */
    public void setAufzeichnung(Aufzeichnung pAufzeichnung, int pMinTPIndex, int pMaxTPIndex) {
        aufzeichnung = pAufzeichnung;

        if (pMaxTPIndex < pMinTPIndex) return;

        // Min- und Max-Index setzen
        if (pMinTPIndex >= 0 && pMinTPIndex < getTrackpoints().size())
            minTPIndex = pMinTPIndex;

        if (pMaxTPIndex >= 0 && pMaxTPIndex < getTrackpoints().size())
            maxTPIndex = pMaxTPIndex;
    }

    /**
     * Returns null when no recording is set; the trackpoint code paths assume fokus 1 only occurs
     * with a recording.
     */
    public ArrayList<? extends Trackpoint> getTrackpoints() {
        return (aufzeichnung != null) ? aufzeichnung.trackpoints : null;
    }

    /**
     * Both routes are stored, but the bounds are checked against fullStrecke's waypoints.
     * pFullStrecke must therefore be non-null whenever pMaxWPIndex ≥ pMinWPIndex.
     */
    public void setStrecke(Strecke pStrecke, Strecke pFullStrecke, int pMinWPIndex, int pMaxWPIndex) {
        strecke = pStrecke;
        fullStrecke = pFullStrecke;

        if (pMaxWPIndex < pMinWPIndex) return;

        // Min- und Max-Index setzen
        if (pMinWPIndex >= 0 && pMinWPIndex < fullStrecke.waypoints.size())
            minWPIndex = pMinWPIndex;

        if (pMaxWPIndex >= 0 && pMaxWPIndex < fullStrecke.waypoints.size())
            maxWPIndex = pMaxWPIndex;
    }

    private boolean istEtappe() {
        return strecke != null && strecke instanceof Etappe;
    }

    /**
     * Reads from fullStrecke, so every waypoint index in this view refers to the full route rather
     * than to strecke.
     */
    private ArrayList<Waypoint> getWaypoints() {
        return (fullStrecke != null) ? fullStrecke.waypoints : null;
    }



    public void setName(String name) {
        headerName.setText(name);
    }

    /**
     * minWPIndex is honoured only once maxWPIndex is set; otherwise the range starts at 0. Returns
     * -1 when there are no waypoints.
     */
    private int getMinWPIndex() {
        if (getWaypoints() == null) return -1;
        if (maxWPIndex == -1) return 0;
        return minWPIndex;
    }

    /**
     * With maxWPIndex unset, the last waypoint is the upper bound, e.g. 120 waypoints give 119.
     */
    private int getMaxWPIndex() {
        if (getWaypoints() == null) return -1;
        if (maxWPIndex == -1) return getWaypoints().size() - 1;
        return maxWPIndex;
    }

    /**
     * Same rule as for waypoints: minTPIndex counts only while maxTPIndex is set, otherwise 0.
     */
    private int getMinTPIndex() {
        if (aufzeichnung == null) return -1;
        if (maxTPIndex == -1) return 0;
        return minTPIndex;
    }

    /**
     * With maxTPIndex unset, returns the last trackpoint index of the recording.
     */
    private int getMaxTPIndex() {
        if (aufzeichnung == null) return -1;
        if (maxTPIndex == -1) return getTrackpoints().size() - 1;
        return maxTPIndex;
    }

    /**
     * The method has an empty default, so implementers override it only if they need to react to
     * index changes.
     */
    public interface ChooseWpTpInterface {
        default void onIndicesChanged() {}
    }

    public int getActIndex() {
        return actIndex;
    }

    /**
     * Values outside the range of the current fokus are ignored silently. While fokus is still -1
     * no check applies. The map view is reset only when the middle mode is Aktuell.
     */
    public void setActIndex(int pActIndex) {
        if (fokus == 0 && (pActIndex < getMinWPIndex() || pActIndex > getMaxWPIndex()))
            return;
        else if (fokus == 1 && (pActIndex < getMinTPIndex() || pActIndex > getMaxTPIndex()))
            return;

        actIndex = pActIndex;
        indicesChanged(middleFokus == MIDDLE_FOKUS_AKTUELL);
    }

    /**
     * Returns a fresh two-element array {first, second}, so callers can modify it without
     * affecting the view.
     */
    public int[] getAbschnittIndices() {
        return new int[]{firstIndex, secondIndex};
    }

    /**
     * Rejects first > second and checks only first against the lower bound and second against the
     * upper bound, since with first ≤ second that covers both. The map is reset only in Abschnitt
     * mode.
     */
    public void setAbschnitt(int pFirstIndex, int pSecondIndex) {
        if (pFirstIndex > pSecondIndex) return;

        if (fokus == 0 && (pFirstIndex < getMinWPIndex() || pSecondIndex > getMaxWPIndex()))
            return;
        else if (fokus == 1 && (pFirstIndex < getMinTPIndex() || pSecondIndex > getMaxTPIndex()))
            return;

        firstIndex = pFirstIndex;
        secondIndex = pSecondIndex;
        indicesChanged(middleFokus == MIDDLE_FOKUS_ABSCHNITT);
    }

    /**
     * Switching fokus rebuilds the colouring and jump-type adapters for the new kind of point and
     * toggles the time, speed and factor rows. After init() it also converts the three indices
     * between waypoints and trackpoints through wpTpIndices and reselects the previous spinner
     * entries by name.
     */
    public void setFokus(int pFokus) {
        // Returning early on an unchanged fokus also stops the fokus spinner listener, which calls
        // setFokus, from looping when setFokus itself reselects that spinner.
        if (fokus == pFokus) return;

        coloringKarteAA = new ArrayAdapter<>(getContext(), R.layout.simple_text_list, R.id.simple_text_text,
                (pFokus == 0) ? (istEtappe() ? KooListDrawable.COLORING_LIST_WP_ETAPPE : KooListDrawable.COLORING_LIST_WP) : KooListDrawable.COLORING_LIST_TP);
        coloringProfilAA = new ArrayAdapter<>(getContext(), R.layout.simple_text_list, R.id.simple_text_text,
                (pFokus == 0) ? (istEtappe() ? KooListDrawable.COLORING_LIST_WP_ETAPPE : KooListDrawable.COLORING_LIST_WP) : KooListDrawable.COLORING_LIST_TP);
        jumpTypeAA = new ArrayAdapter<>(getContext(), R.layout.simple_text_list, R.id.simple_text_text,
                (pFokus == 0) ? JUMP_TYPE_LIST_WP : JUMP_TYPE_LIST_TP);

        coloringKarteAA.notifyDataSetChanged();
        originalCheckBox.setVisibility((pFokus == 0) ? LinearLayout.VISIBLE : LinearLayout.GONE);
        pointTimeLL.setVisibility((pFokus == 0) ? LinearLayout.GONE : LinearLayout.VISIBLE);
        pointSpeedLeistungLL.setVisibility((pFokus == 0) ? LinearLayout.GONE : LinearLayout.VISIBLE);
        abschnittTimeLL.setVisibility((pFokus == 0) ? LinearLayout.GONE : LinearLayout.VISIBLE);
        abschnittSpeedLL.setVisibility((pFokus == 0) ? LinearLayout.GONE : LinearLayout.VISIBLE);
        abschnittFaktorLL.setVisibility((pFokus == 0) ? LinearLayout.GONE : LinearLayout.VISIBLE);
        if (showTempoSteigung) tempoSteigungLL.setVisibility((pFokus == 0) ? LinearLayout.GONE : LinearLayout.VISIBLE);

        // Before init() the indices are still -1, so the conversion is skipped and init() fills
        // them afterwards.
        if (isInitialized) {
            //FK Wp
            if (pFokus == 0 && fokus == 1 && wpTpIndices != null && wpTpIndices.length != 0) {
                // Each trackpoint index is mapped to a waypoint through Aufzeichnung.getWpByTp,
                // using the mapping array.
                int newAct = Aufzeichnung.getWpByTp(wpTpIndices, actIndex); // Aus Tp -> nächsten Wp
                int newFirst = Aufzeichnung.getWpByTp(wpTpIndices, firstIndex); // Aus Tp -> nächsten Wp
                int newSecond = Aufzeichnung.getWpByTp(wpTpIndices, secondIndex); // Aus Tp -> nächsten Wp

                // The result is clamped into the waypoint range. The second index falls back to
                // the last allowed waypoint when it has no match (-1) or lies past the range.
                actIndex = Math.max(newAct, getMinWPIndex());
                firstIndex = Math.max(newFirst, getMinWPIndex());
                secondIndex = (newSecond == -1 || newSecond > getMaxWPIndex()) ? getMaxWPIndex() : newSecond;
            }
            //FK Tp
            else if (pFokus == 1 && fokus == 0 && wpTpIndices != null && wpTpIndices.length != 0) {
                // Example: with wpTpIndices = {0, 40, 95} and waypoint indices act 1, first 0,
                // second 2, the trackpoint indices become 40, 0 and 95, or the max trackpoint
                // index if 95 exceeds it. The current waypoint indices must lie within the array.
                actIndex = Math.max(wpTpIndices[actIndex], getMinTPIndex());
                firstIndex = Math.max(wpTpIndices[firstIndex], getMinTPIndex());
                secondIndex = (wpTpIndices[secondIndex] != -1 && wpTpIndices[secondIndex] <= getMaxTPIndex())
                        ? wpTpIndices[secondIndex] : getMaxTPIndex();
            }
        }

        fokus = pFokus;
        // The selected names are read before the adapters are replaced, so the same entries can be
        // found again by name in the new lists.
        String lastSelectedKarteColor = coloringKarteSpinner.getSelectedItem().toString();
        String lastSelectedProfilColor = coloringProfilSpinner.getSelectedItem().toString();
        String lastJumpType = jumpTypeSpinner.getSelectedItem().toString();
        coloringKarteSpinner.setAdapter(coloringKarteAA);
        coloringProfilSpinner.setAdapter(coloringProfilAA);
        jumpTypeSpinner.setAdapter(jumpTypeAA);



        if (isInitialized) {
            // With both data sets present (FOKUS_LIST_TPWP), fokus 0 selects "Strecke" at 1 and
            // fokus 1 selects "Aufzeichnung" at 0. With a single-entry list, min(..., 0) keeps the
            // position at 0.
            fokusSpinner.setSelection(Math.min(1 - pFokus, fokusAA.getCount() - 1));
            int karteIndex = coloringKarteAA.getPosition(lastSelectedKarteColor);
            int profilIndex = coloringProfilAA.getPosition(lastSelectedProfilColor);
            // When the previous colouring name is not in the new list, position 1 is used, the
            // same default that init() sets.
            coloringKarteSpinner.setSelection((karteIndex == -1) ? 1 : karteIndex);
            coloringProfilSpinner.setSelection((profilIndex == -1) ? 1 : profilIndex);
            // "Zeit" does not exist in the waypoint list, so switching to waypoints from a time
            // jump falls back to position 0, "Index".
            jumpTypeSpinner.setSelection(Math.max(0, jumpTypeAA.getPosition(lastJumpType)));

            // Both refreshes reset the map view because the focused point list has changed.
            indicesChanged(true);
            nonIndicesChanged(true);
        }
    }

    public int getFokus() {
        return fokus;
    }

    /**
     * Rebuilds the middle spinner only when the coordinate appears or disappears: null to a
     * coordinate gives true ^ false, so the adapter with "Standort" is set, while one coordinate
     * replacing another gives false ^ false and leaves it alone.
     */
    public void setAddKoo(Koordinate pActKoo) {
        boolean changed = (addKoo == null) ^ (pActKoo == null);
        addKoo = pActKoo;

        if (changed) {
            if (addKoo != null)
                chooseMiddleAA = new ArrayAdapter<>(getContext(), R.layout.simple_text_list, R.id.simple_text_text, CHOOSE_MIDDLE_LIST_ORT);
            else {
                chooseMiddleAA = new ArrayAdapter<>(getContext(), R.layout.simple_text_list, R.id.simple_text_text, CHOOSE_MIDDLE_LIST);
                // Without a coordinate the Standort position no longer exists, so the mode falls
                // back to Alles.
                if (middleFokus == MIDDLE_FOKUS_STANDORT)
                    middleFokus = MIDDLE_FOKUS_ALLES;
            }
            chooseMiddleSpinner.setAdapter(chooseMiddleAA);
        }

        // The map view is reset only when it is centred on this coordinate; otherwise just the
        // marker is redrawn.
        nonIndicesChanged(middleFokus == MIDDLE_FOKUS_STANDORT);
    }

    /**
     * Spinner positions in CHOOSE_MIDDLE_LIST(_ORT); updateMiddle branches on these values.
     */
    public static final int MIDDLE_FOKUS_ALLES = 0;
    public static final int MIDDLE_FOKUS_ABSCHNITT = 1;
    public static final int MIDDLE_FOKUS_AKTUELL = 2;
    public static final int MIDDLE_FOKUS_STANDORT = 3;

    /**
     * Values for showActAndOrAbschnitt: only the current index, only the section, or both with the
     * current index toggle checked first.
     */
    public static final int SHOW_AA_ACT = 0;
    public static final int SHOW_AA_ABSCHNITT = 1;
    public static final int SHOW_AA_ALL = 2;

    /**
     * Takes the raw spinner position without a range check and always resets the map view.
     */
    public void setMiddleFokus(int pMiddleFokus) {
        middleFokus = pMiddleFokus;
        nonIndicesChanged(true);
    }

    /**
     * Inflates the layout, looks up every child view and wires all listeners. The jump, search and
     * toggle handlers edit actIndex, firstIndex and secondIndex directly and then call
     * indicesChanged.
     */
    private void createView() {
        inflate(getContext(), R.layout.fragment_choosewptp, this);

        // In the layout editor only the layout is inflated; no views are looked up and no
        // listeners are attached.
        if (isInEditMode()) return;

        allLL = findViewById(R.id.choose_wptp_allLL);
        //Header
        headerLL = findViewById(R.id.choose_wptp_headerLL);
        headerName = findViewById(R.id.choose_wptp_header_name);
        settingsButton = findViewById(R.id.choose_wptp_settings);
        //Fokus
        fokusLL = findViewById(R.id.choose_wptp_fokusLL);
        fokusFokusLL = findViewById(R.id.choose_wptp_fokusInnerLL);
        fokusSpinner = findViewById(R.id.choose_wptp_fokus);
        fokusSpinner.setAdapter(fokusAA);
        chooseMiddleSpinner = findViewById(R.id.choose_wptp_choose_middle);
        chooseMiddleSpinner.setAdapter(chooseMiddleAA);
        //Karte
        karteLL = findViewById(R.id.choose_wptp_karteLL);
        karteHeader = findViewById(R.id.choose_wptp_karte_header);
        karteHeaderColoringLL = findViewById(R.id.choose_wptp_karte_headerColoringLL);
        coloringKarteSpinner = findViewById(R.id.choose_wptp_farbeKarte);
        coloringKarteSpinner.setAdapter(coloringKarteAA);
        karte = findViewById(R.id.choose_wptp_karte);
        //Profil
        profilLL = findViewById(R.id.choose_wptp_profilLL);
        profilHeader = findViewById(R.id.choose_wptp_profil_header);
        profilHeaderColoringLL = findViewById(R.id.choose_wptp_profil_headerColoringLL);
        coloringProfilSpinner = findViewById(R.id.choose_wptp_farbeProfil);
        coloringProfilSpinner.setAdapter(coloringProfilAA);
        profil = findViewById(R.id.choose_wptp_profil);
        //Tempo <-> Steigung
        tempoSteigungLL = findViewById(R.id.choose_wptp_temposteigungLL);
        tempoSteigungHeader = findViewById(R.id.choose_wptp_temposteigung_header);
        tempoSteigung = findViewById(R.id.choose_wptp_temposteigung);
        //Wp <-> Tp Mover
        wpTpMoverLL = findViewById(R.id.choose_wptp_wptpMoverLL);
        firstToggleButton = findViewById(R.id.choose_wptp_index_first);
        actToggleButton = findViewById(R.id.choose_wptp_index_act);
        secondToggleButton = findViewById(R.id.choose_wptp_index_second);
        lastTextView = findViewById(R.id.choose_wptp_index_last);
        Button jumpPre = findViewById(R.id.choose_wptp_prev_index);
        jumpTypeSpinner = findViewById(R.id.choose_wptp_jump_type);
        jumpTypeSpinner.setAdapter(jumpTypeAA);
        jumpDistSpinner = findViewById(R.id.choose_wptp_jump_dist);
        jumpDistSpinner.setAdapter(jumpDistAA);
        originalCheckBox = findViewById(R.id.choose_wptp_jump_original);
        Button jumpNext = findViewById(R.id.choose_wptp_next_wp);
        //Lat/Lon Liste
        latLonListLL = findViewById(R.id.choose_wptp_latLonListLL);
        latLonListHeader = findViewById(R.id.choose_wptp_latLonList_header);
        latLonListDataLL = findViewById(R.id.choose_wptp_latLonList_dataLL);
        latLonListLon = findViewById(R.id.choose_wptp_latLonList_lon);
        latLonListLat = findViewById(R.id.choose_wptp_latLonList_lat);
        Button latLonListFind = findViewById(R.id.choose_wptp_latLonList_choose);
        latLonListListView = findViewById(R.id.choose_wptp_latLonList_list);
        //Point
        pointLL = findViewById(R.id.choose_wptp_pointLL);
        pointHeader = findViewById(R.id.choose_wptp_point_header);
        pointDataLL = findViewById(R.id.choose_wptp_point_dataLL);
        pointDistFrom = findViewById(R.id.choose_wptp_dist_from);
        pointDistTo = findViewById(R.id.choose_wptp_dist_to);
        pointSteigung = findViewById(R.id.choose_wptp_steigung);
        pointLatLon = findViewById(R.id.choose_wptp_latLon);
        pointAlt = findViewById(R.id.choose_wptp_alt);
        pointTimeLL = findViewById(R.id.choose_wptp_timeLL);
        pointTime = findViewById(R.id.choose_wptp_time);
        pointUhrzeit = findViewById(R.id.choose_wptp_uhrzeit);
        pointSpeedLeistungLL = findViewById(R.id.choose_wptp_speedLeistungLL);
        pointSpeed = findViewById(R.id.choose_wptp_speed);
        pointLeistung = findViewById(R.id.choose_wptp_leistung);
        //Abschnitt
        abschnittLL = findViewById(R.id.choose_wptp_abschnittLL);
        abschnittHeader = findViewById(R.id.choose_wptp_abschnitt_header);
        abschnittDataLL = findViewById(R.id.choose_wptp_abschnitt_dataLL);
        abschnittDistAltLL = findViewById(R.id.choose_wptp_abschnittDistAltLL);
        abschnittDist = findViewById(R.id.choose_wptp_abschnittDist);
        abschnittAltMin = findViewById(R.id.choose_wptp_abschnittMinAlt);
        abschnittAltMax = findViewById(R.id.choose_wptp_abschnittMaxAlt);
        abschnittAltLL = findViewById(R.id.choose_wptp_abschnittAltLL);
        abschnittAltUp = findViewById(R.id.choose_wptp_abschnittAltUp);
        abschnittAltDiff = findViewById(R.id.choose_wptp_abschnittAltDiff);
        abschnittAltDown = findViewById(R.id.choose_wptp_abschnittAltDown);
        abschnittSteigungLL = findViewById(R.id.choose_wptp_abschnittSteigungLL);
        abschnittSteigungMin = findViewById(R.id.choose_wptp_abschnittSteigungMin);
        abschnittSteigungAvg = findViewById(R.id.choose_wptp_abschnittSteigungAvg);
        abschnittSteigungMax = findViewById(R.id.choose_wptp_abschnittSteigungMax);
            //nur für fokus = TP
        abschnittTimeLL = findViewById(R.id.choose_wptp_abschnittTimeLL);
        abschnittTime = findViewById(R.id.choose_wptp_abschnittTime);
        abschnittTimeBereinigt = findViewById(R.id.choose_wptp_abschnittTimeBereinigt);
        abschnittSpeedLL = findViewById(R.id.choose_wptp_abschnittSpeedLL);
        abschnittSpeedAvg = findViewById(R.id.choose_wptp_abschnittSpeedAvg);
        abschnittSpeedAvgBereinigt = findViewById(R.id.choose_wptp_abschnittSpeedAvgBereinigt);
        abschnittSpeedMax = findViewById(R.id.choose_wptp_abschnittSpeedMax);
        abschnittFaktorLL = findViewById(R.id.choose_wptp_abschnittFaktorLL);
        abschnittFaktorAvg = findViewById(R.id.choose_wptp_abschnittFaktorAvg);
        abschnittFaktorMax = findViewById(R.id.choose_wptp_abschnittFaktorMax);

        // activity must be set before the button is clicked. On dismiss, the section order is
        // rebuilt and the user settings are saved through the activity.
        settingsButton.setOnClickListener(v -> {
            DialogWpTpOptions dialog = new DialogWpTpOptions(activity, this);
            dialog.setOnDismissListener(dialogInterface -> {
                wpTpOptionsChanged();
                activity.folderer.updateUserSettings(activity.getMyVM().userProfil);
            });
            dialog.show();
        });

                        
        /** WpTp-Mover */

        //Bei Jump prev
        jumpPre.setOnClickListener(v -> {
            // The previous-jump handler moves whichever index is toggled backwards by the chosen
            // amount, clamps it to the lower bound and, for waypoints, can snap it to an original
            // waypoint.
            String jumpType = jumpTypeSpinner.getSelectedItem().toString();
            long jumpValue = getJumpValue();
            // Picks the index to move: first if its toggle is checked, otherwise act if its toggle
            // is checked, otherwise second.
            int jumpTypeIndex = (firstToggleButton.isChecked()) ? firstIndex : (actToggleButton.isChecked()) ? actIndex : secondIndex;
            int startJumpTypeIndex = jumpTypeIndex;

            if (jumpType.equals(JUMP_TYPE_LIST_WP[0])) { //Index
                // Index jump with a floor of 0, e.g. 25 - 10 = 15. "Max." gives the list size, so
                // the index lands on 0.
                jumpTypeIndex = (int) Math.max(0, jumpTypeIndex - jumpValue);
            } else if (jumpType.equals(JUMP_TYPE_LIST_WP[1])) { //(Distanz)
                double dist = 0;

                // Walks backwards, adding segment distances until the total reaches the jump
                // value, so it can overshoot by up to one segment. With segments of 40 and a jump
                // of 100, it stops after three steps at a total of 120.
                while (jumpTypeIndex > 0 && dist < getJumpValue()) {
                    jumpTypeIndex--;

                    if (fokus == 0)
                        dist += getWaypoints().get(jumpTypeIndex).getDist(getWaypoints().get(jumpTypeIndex + 1));
                    else
                        dist += getTrackpoints().get(jumpTypeIndex).getDist(getTrackpoints().get(jumpTypeIndex + 1));
                }
            } else if (fokus == 1) { //(Zeit für Tp)
                long startingTime = getTrackpoints().get(jumpTypeIndex).getTime();
                // Walks back until the time gap from the start point reaches the jump value. With
                // times 0, 5, 10, 15, 20, a start at index 4 and a jump of 10, the gaps are 0, 5,
                // 10, so it stops at index 2.
                while (jumpTypeIndex > 0 && startingTime - getTrackpoints().get(jumpTypeIndex).getTime() < getJumpValue()) {
                    jumpTypeIndex--;
                }
            }

            int minIndex = (fokus == 0) ? getMinWPIndex() : getMinTPIndex();
            // The walk can pass below the allowed range, so the result is clamped to its lower
            // bound afterwards.
            jumpTypeIndex = Math.max(minIndex, jumpTypeIndex);

            //fokus == Wp (Nach Original filtern)
            if (fokus == 0 && originalCheckBox.isChecked()) {
                //nach unten weitergehen
                while (jumpTypeIndex > minIndex && !getWaypoints().get(jumpTypeIndex).original) {
                    jumpTypeIndex--;
                }

                // falls mitten in letzem abschnitt, nach oben weitergehen bis zum Beginn der alten Position
                while (jumpTypeIndex < startJumpTypeIndex && !getWaypoints().get(jumpTypeIndex).original) {
                    jumpTypeIndex++;
                }
            }

            if (actToggleButton.isChecked()) {
                actIndex = jumpTypeIndex;
                indicesChanged(middleFokus == MIDDLE_FOKUS_AKTUELL);
            }
            else {
                // Moving first backwards can only make it smaller, so it stays ≤ second without a
                // clamp. second is clamped so it never drops below first.
                if (firstToggleButton.isChecked())
                    firstIndex = jumpTypeIndex;
                else
                    secondIndex = Math.max(firstIndex, jumpTypeIndex);
                indicesChanged(middleFokus == MIDDLE_FOKUS_ABSCHNITT);
            }
        });

        //Bei Jump next
        jumpNext.setOnClickListener(v -> {
            // The next-jump handler mirrors the previous-jump one: it moves forward, clamps to the
            // upper bound and can snap to an original waypoint above.
            String jumpType = jumpTypeSpinner.getSelectedItem().toString();
            long jumpValue = getJumpValue();
            int jumpTypeIndex = (firstToggleButton.isChecked()) ? firstIndex : (actToggleButton.isChecked()) ? actIndex : secondIndex;
            int startJumpTypeIndex = jumpTypeIndex;
            // Size of the whole focused list; the result is clamped to the allowed range only
            // after the move.
            int size = ((fokus == 0) ? getWaypoints() : getTrackpoints()).size();

            if (jumpType.equals(JUMP_TYPE_LIST_WP[0])) { //Index
                // Index jump capped at the last element, e.g. 95 + 10 on 100 points gives min(99,
                // 105) = 99.
                jumpTypeIndex = (int) Math.min(size - 1, jumpTypeIndex + jumpValue);
            } else if (jumpType.equals(JUMP_TYPE_LIST_WP[1])) { //(Distanz)
                double dist = 0;

                // Adds each segment ending at the new index until the total reaches the jump
                // value, which can overshoot by one segment, as in the backward case.
                while (jumpTypeIndex < size - 1 && dist < getJumpValue()) {
                    jumpTypeIndex++;

                    if (fokus == 0)
                        dist += getWaypoints().get(jumpTypeIndex - 1).getDist(getWaypoints().get(jumpTypeIndex));
                    else
                        dist += getTrackpoints().get(jumpTypeIndex - 1).getDist(getTrackpoints().get(jumpTypeIndex));
                }
            } else if (fokus == 1) { //(Zeit für Tp)
                long endingTime = getTrackpoints().get(jumpTypeIndex).getTime();
                // Stops at the first trackpoint whose time minus the start time reaches the jump
                // value, or at the last trackpoint.
                while (jumpTypeIndex < size - 1 && (getTrackpoints().get(jumpTypeIndex).getTime() - endingTime < getJumpValue())) {
                    jumpTypeIndex++;
                }
            }

            int maxIndex = (fokus == 0) ? getMaxWPIndex() : getMaxTPIndex();
            // Clamps to the upper bound of the range, which can be below size - 1 when a max index
            // is set.
            jumpTypeIndex = Math.min(maxIndex, jumpTypeIndex);

            //fokus == Wp (Nach Original filtern)
            if (fokus == 0 && originalCheckBox.isChecked()) {
                //nach oben weitergehen
                while (jumpTypeIndex < maxIndex && !getWaypoints().get(jumpTypeIndex).original) {
                    jumpTypeIndex++;
                }

                // falls mitten in letzem abschnitt, nach unten weitergehen bis zum Beginn der alten Position
                while (jumpTypeIndex > startJumpTypeIndex && !getWaypoints().get(jumpTypeIndex).original) {
                    jumpTypeIndex--;
                }
            }

            if (actToggleButton.isChecked()) {
                actIndex = jumpTypeIndex;
                indicesChanged(middleFokus == MIDDLE_FOKUS_AKTUELL);
            }
            else {
                // first is kept ≤ second. Moving second forward can only grow it, so it needs no
                // clamp against first.
                if (firstToggleButton.isChecked())
                    firstIndex = Math.min(jumpTypeIndex, secondIndex);
                else
                    secondIndex = jumpTypeIndex;
                indicesChanged(middleFokus == MIDDLE_FOKUS_ABSCHNITT);
            }
        });

        /** Lat/Lon-Suche */

        latLonListFind.setOnClickListener(view -> {
            // Both fields must contain text, otherwise the search does nothing.
            if (latLonListLat.getText().toString().isEmpty() || latLonListLon.getText().toString().isEmpty())
                return;

            // Latitude is passed first and longitude second, matching the field order.
            Koordinate k = new Koordinate(Double.parseDouble(latLonListLat.getText().toString()), Double.parseDouble(latLonListLon.getText().toString()));
            ArrayList<String> resultList = new ArrayList<>();
            // The adapter is attached only after resultList has been filled below, so it shows
            // every hit.
            ArrayAdapter<String> listAdapter = new ArrayAdapter<>(getContext(), R.layout.simple_text_list, R.id.simple_text_text, resultList);
            ArrayList<Integer> resultIndexList = new ArrayList<>();
            int current;

            if (fokus == 0)  {
                // Starts one below the lower bound because each search begins at current + 1.
                // Every hit moves the start past it, and -1 ends the loop.
                current = getMinWPIndex() - 1;
                while (true) {
                    current = fullStrecke.findFirstWPIndexInKooRange(current + 1, getMaxWPIndex(), k, 25);
                    if (current == -1) break;
                    // A skipped non-original hit still advances current, so the loop keeps moving
                    // forward.
                    if (originalCheckBox.isChecked() && !getWaypoints().get(current).original) continue;
                    // Each entry shows the point's index, its text form and its distance from the
                    // searched coordinate, formatted by Koordinate.inMeters.
                    resultList.add("Wegpunkt " + current + ": " + getWaypoints().get(current) + " (" + Koordinate.inMeters(k.getDist(getWaypoints().get(current))) + ")");
                    resultIndexList.add(current);
                }
            } else {
                current = getMinTPIndex() - 1;
                while (true) {
                    // This search returns a pair whose first element is the index, or -1 when
                    // nothing lies within range 25 of k between current + 1 and the upper bound.
                    current = Koordinate.findFirstIndexInKooRange(getTrackpoints(), current + 1, getMaxTPIndex(), k, 25).first;
                    if (current == -1) break;
                    resultList.add("Trackpunkt " + current + ": " + getTrackpoints().get(current) + " (" + Koordinate.inMeters(k.getDist(getTrackpoints().get(current))) + ")");
                    resultIndexList.add(current);
                }
            }
            latLonListListView.setAdapter(listAdapter);

            //Item angeklickt
            latLonListListView.setOnItemClickListener((parent, view1, position, id) -> {
                if (actToggleButton.isChecked()) {
                    actIndex = resultIndexList.get(position);
                    indicesChanged(middleFokus == MIDDLE_FOKUS_AKTUELL);
                }
                else {
                    // As with the jump buttons, first is clamped to ≤ second and second to ≥
                    // first, so the section never inverts.
                    if (firstToggleButton.isChecked())
                        firstIndex = Math.min(resultIndexList.get(position), secondIndex);
                    else
                        secondIndex = Math.max(firstIndex, resultIndexList.get(position));
                    indicesChanged(middleFokus == MIDDLE_FOKUS_ABSCHNITT);
                }
            });
        });

        /** Spinner Changes */

        chooseMiddleSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                setMiddleFokus(i);
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {}
        });

        // Bei Spinnerwechsel nach jumpTypes
        jumpTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // "Index" and "Distanz" are shared by both type lists, so comparing with the
                // waypoint list covers trackpoint fokus too; any other entry is the time type.
                if (jumpTypeAA.getItem(i).equals(JUMP_TYPE_LIST_WP[0])) //Index
                    jumpDistAA = new ArrayAdapter<>(getContext(), R.layout.simple_text_list, R.id.simple_text_text, JUMP_LIST_INDEX);
                else if (jumpTypeAA.getItem(i).equals(JUMP_TYPE_LIST_WP[1]))//Distanz
                    jumpDistAA = new ArrayAdapter<>(getContext(), R.layout.simple_text_list, R.id.simple_text_text, JUMP_LIST_KM);
                else //Zeitdiff (wenn Fokus = TP)
                    jumpDistAA = new ArrayAdapter<>(getContext(), R.layout.simple_text_list, R.id.simple_text_text, JUMP_LIST_TIME);
                jumpDistSpinner.setAdapter(jumpDistAA);
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {}
        });

        // Bei Spinnerwechsel nach fokus (Wp oder Tp)
        fokusSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Items are matched by name rather than position, because the position of each
                // fokus differs between the one-entry and two-entry lists.
                if (fokusAA.getItem(i).equals(FOKUS_LIST_WP[0])) {//Bei Wp
                    setFokus(0);
                } else if (fokusAA.getItem(i).equals(FOKUS_LIST_TP[0])) {//Bei Tp
                    setFokus(1);
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {}
        });

        coloringKarteSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The name is turned into a colouring type and stored for the current fokus;
                // nonIndicesChanged(false) redraws without moving the map view.
                int type = KooListDrawable.getColoringTypeByName(coloringKarteSpinner.getSelectedItem().toString());
                if (fokus == 0) coloringKarteWPs = type;
                else coloringKarteTPs = type;
                nonIndicesChanged(false);
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {}
        });

        coloringProfilSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                int type = KooListDrawable.getColoringTypeByName(coloringProfilSpinner.getSelectedItem().toString());
                if (fokus == 0) coloringProfilWPs = type;
                else coloringProfilTPs = type;
                nonIndicesChanged(false);
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {}
        });

        /** ToggleBtn Changes */

        firstToggleButton.setOnClickListener(view -> {
            // The three toggles act as a radio group. The clicked one is checked by the click and
            // then disabled, so clicking it again can't uncheck it; the other two are unchecked
            // and enabled.
            firstToggleButton.setEnabled(false);
            actToggleButton.setChecked(false);
            actToggleButton.setEnabled(true);
            secondToggleButton.setChecked(false);
            secondToggleButton.setEnabled(true);
        });

        actToggleButton.setOnClickListener(v -> {
            firstToggleButton.setChecked(false);
            firstToggleButton.setEnabled(true);
            actToggleButton.setEnabled(false);
            secondToggleButton.setChecked(false);
            secondToggleButton.setEnabled(true);
        });

        secondToggleButton.setOnClickListener(view -> {
            firstToggleButton.setChecked(false);
            firstToggleButton.setEnabled(true);
            actToggleButton.setChecked(false);
            actToggleButton.setEnabled(true);
            secondToggleButton.setEnabled(false);
        });

        karteHeader.setOnClickListener(view -> {
            // The new state is taken from the colouring row, and the map follows it, so both are
            // shown or hidden together.
            int newState = karteHeaderColoringLL.getVisibility() == VISIBLE ? GONE : VISIBLE;
            if (showKarteHeader)
                karteHeaderColoringLL.setVisibility(newState);
            karte.setVisibility(newState);
        });

        profilHeader.setOnClickListener(view -> {
            int newState = profilHeaderColoringLL.getVisibility() == VISIBLE ? GONE : VISIBLE;
            if (showProfilHeader)
                profilHeaderColoringLL.setVisibility(newState);
            profil.setVisibility(newState);
        });

        tempoSteigungHeader.setOnClickListener(view -> {
            // Collapses or expands the tempo chart; clicks change nothing while
            // showTempoSteigungHeader is false.
            int newState = tempoSteigung.getVisibility() == VISIBLE ? GONE : VISIBLE;
            if (showTempoSteigungHeader)
                tempoSteigung.setVisibility(newState);
        });

        pointHeader.setOnClickListener(view -> {
            // Collapses or expands the point statistics rows below the header.
            int newState = pointDataLL.getVisibility() == VISIBLE ? GONE : VISIBLE;
            if (showPointStatsHeader)
                pointDataLL.setVisibility(newState);
        });

        abschnittHeader.setOnClickListener(view -> {
            // Collapses or expands the section statistics rows below the header.
            int newState = abschnittDataLL.getVisibility() == VISIBLE ? GONE : VISIBLE;
            if (showAbschnittStatsHeader)
                abschnittDataLL.setVisibility(newState);
        });

        latLonListHeader.setOnClickListener(view -> {
            // Collapses or expands the coordinate input and the result list together.
            int newState = latLonListDataLL.getVisibility() == VISIBLE ? GONE : VISIBLE;
            if (showLatLonListHeader)
                latLonListDataLL.setVisibility(newState);
        });
    }

    // Wird bei Click in jumpPre und jumpNext genutzt
    private long getJumpValue() {
        // Returns a count of points for Index, a distance scaled as parsed from the entry ("1 km"
        // gives 1 * 1000 = 1000) for Distanz, or MyTime.fromHMS of the entry for time.
        String type = jumpTypeSpinner.getSelectedItem().toString();
        String value = jumpDistSpinner.getSelectedItem().toString();

        // "Max." returns the list size for an index jump, enough to reach either end, and
        // Long.MAX_VALUE for the distance and time jumps, so the walk runs to the list end.
        if (value.equals("Max.")) return type.equals(JUMP_TYPE_LIST_WP[0]) ? ((fokus == 0) ? getWaypoints().size() : getTrackpoints().size()) : Long.MAX_VALUE;

        if (type.equals(JUMP_TYPE_LIST_WP[0])) { //Index
            return Long.parseLong(value);
        } else if (type.equals(JUMP_TYPE_LIST_WP[1])) { //Distanz
            long val = Long.parseLong(value.split(" ")[0]);
            if (value.split(" ")[1].equals("km"))
                val *= 1000;
            return val;
        } else { //Zeit (wenn nur Tp)
            return MyTime.fromHMS(value);
        }
    }

    /**
     * Must run after the data, the public options and wpTpOptions have been set. It picks a
     * default fokus and indices, builds the fokus list, applies every visibility option, hands the
     * data to the map and profile, and finally marks the view initialized and runs the first full
     * refresh.
     */
    public void init() {

        // Wenn noch kein Fokus gesetzt wurde, dann setze Fokus automatisch auf Wp oder Tp
        if (fokus == -1) {
            // A recording takes precedence, so with both data sets the view starts on trackpoints.
            if (aufzeichnung != null)
                setFokus(1);
            else if (strecke != null && fullStrecke != null)
                setFokus(0);
        }

        if (fokus == 1) { //Tp ist Fokus
            // Indices still at -1 become the range ends: first and act the lower bound and second
            // the upper bound; indices set earlier are kept.
            firstIndex = (firstIndex == -1) ? getMinTPIndex() : firstIndex;
            actIndex = (actIndex == -1) ? getMinTPIndex() : actIndex;
            secondIndex = (secondIndex == -1) ? getMaxTPIndex() : secondIndex;
            originalCheckBox.setVisibility(GONE);
        } else if (fokus == 0) {
            firstIndex = (firstIndex == -1) ? getMinWPIndex() : firstIndex;
            actIndex = (actIndex == -1) ? getMinWPIndex() : actIndex;
            secondIndex = (secondIndex == -1) ? getMaxWPIndex() : secondIndex;
            originalCheckBox.setVisibility(VISIBLE);
        }
        //Bei customStrecke && aufzeichnung
        if (strecke != null && fullStrecke != null && aufzeichnung != null) {
            fokusAA = new ArrayAdapter<>(getContext(), R.layout.simple_text_list, R.id.simple_text_text, FOKUS_LIST_TPWP);
        }
        //Bei customStrecke, sonst:
        else if (strecke != null && fullStrecke != null) {
            fokusAA = new ArrayAdapter<>(getContext(), R.layout.simple_text_list, R.id.simple_text_text, FOKUS_LIST_WP);
        }
        //Bei aufzeichnung
        else if (aufzeichnung != null) {
            fokusAA = new ArrayAdapter<>(getContext(), R.layout.simple_text_list, R.id.simple_text_text, FOKUS_LIST_TP);
        }

        fokusSpinner.setAdapter(fokusAA);

        // Each section hidden by its show flag is removed from wpTpOptions' order list, so
        // wpTpOptionsChanged never attaches it.
        if (!showFokus) wpTpOptions.showFokus(false);
        if (!showWpTpMover) wpTpOptions.showWpTpMover(false);
        if (!showLatLonList) wpTpOptions.showLatLonList(false);
        if (!showKarte) wpTpOptions.showKarte(false);
        if (!showProfil) wpTpOptions.showProfil(false);
        if (!showTempoSteigung) wpTpOptions.showTempoSteigung(false);
        if (!showPointStats) wpTpOptions.showPointStats(false);
        if (!showAbschnittStats) wpTpOptions.showAbschnittStats(false);

        settingsButton.setVisibility(showHeaderSettings ? VISIBLE : GONE);

        fokusLL.setVisibility(showFokus ? VISIBLE : GONE);
            // The fokus switcher is shown only when waypoints and a recording both exist.
            // INVISIBLE rather than GONE keeps its space in the row.
            fokusFokusLL.setVisibility((showFokusFokus && getWaypoints() != null && aufzeichnung != null) ? VISIBLE : INVISIBLE);
        karteLL.setVisibility(showKarte ? VISIBLE : GONE);
        karteHeader.setVisibility(showKarteHeader ? VISIBLE : GONE);
        karteHeaderColoringLL.setVisibility(showColoring ? VISIBLE : GONE);
        profilLL.setVisibility(showProfil ? VISIBLE : GONE);
        profilHeader.setVisibility(showProfilHeader ? VISIBLE : GONE);
        profilHeaderColoringLL.setVisibility(showColoring ? VISIBLE : GONE);
        tempoSteigungLL.setVisibility(showTempoSteigung ? VISIBLE : GONE);
        tempoSteigungHeader.setVisibility(showTempoSteigungHeader ? VISIBLE : GONE);
        wpTpMoverLL.setVisibility(showWpTpMover ? VISIBLE : GONE);


        // Forces the original-waypoint filter on and locks the checkbox, so the user can't turn it
        // off.
        if (onlyOriginal) {
            originalCheckBox.setChecked(true);
            originalCheckBox.setEnabled(false);
        }

        // In act-only mode the section toggles are hidden and act is checked and locked; in
        // section-only mode act is hidden and first starts checked. Otherwise act starts checked.
        if (showActAndOrAbschnitt == SHOW_AA_ACT) {
            firstToggleButton.setVisibility(GONE);
            secondToggleButton.setVisibility(GONE);
            actToggleButton.setChecked(true);
            actToggleButton.setEnabled(false);
        } else if (showActAndOrAbschnitt == SHOW_AA_ABSCHNITT) {
            actToggleButton.setVisibility(GONE);
            firstToggleButton.setChecked(true);
            firstToggleButton.setEnabled(false);
        } else {
            actToggleButton.setChecked(true); // Standard: actJump
            actToggleButton.setEnabled(false);
        }


        pointLL.setVisibility(showPointStats ? VISIBLE : GONE);
        pointHeader.setVisibility(showPointStatsHeader ? VISIBLE : GONE);
        abschnittLL.setVisibility(showAbschnittStats ? VISIBLE : GONE);
        abschnittHeader.setVisibility(showAbschnittStatsHeader ? VISIBLE : GONE);
        latLonListLL.setVisibility(showLatLonList ? VISIBLE : GONE);
        latLonListHeader.setVisibility(showLatLonListHeader ? VISIBLE : GONE);


        // Alles is the default middle mode; setting the spinner selection also routes through its
        // listener to setMiddleFokus.
        middleFokus = (middleFokus == -1) ? MIDDLE_FOKUS_ALLES : middleFokus;
        chooseMiddleSpinner.setSelection(middleFokus);

        // Position 1 is the default colouring for both spinners, the same fallback setFokus uses.
        coloringKarteSpinner.setSelection(1);
        coloringProfilSpinner.setSelection(1);
        karte.addZoomInListener();
        karte.addZoomOutListener();
        karte.initClickEvents();

        if (strecke != null) {
            StreckeDrawable streckeDrawable;

            // An Etappe route is drawn with EtappeDrawable, which needs fullStrecke to be an
            // Etappe as well, and it also gets the showStops flag.
            if (strecke instanceof Etappe)
                streckeDrawable = new EtappeDrawable((Etappe) strecke, (Etappe) fullStrecke, showStops);
            else
                streckeDrawable = new StreckeDrawable(strecke, fullStrecke);

            karte.addAndSetKooList(streckeDrawable);
        }

        if (aufzeichnung != null) {
            AufzeichnungDrawable aufzeichnungDrawable = new AufzeichnungDrawable(aufzeichnung);
            karte.addAndSetKooList(aufzeichnungDrawable);
        }

        // The waypoint-to-trackpoint mapping is drawn only when both a route and a recording
        // exist.
        if (strecke != null && aufzeichnung != null) {
            karte.setWpTpList(new WPTPZuordnungDrawable(activity, wpTpIndices));
        }

        karte.setFokus(fokus);
        profil.showLegende = true;
        profil.showAllWhenAbschnitt = false;
        profil.setStrecke(strecke, fullStrecke);
        profil.setTrackpoints(getTrackpoints());
        // The pause points drawn in the profile follow showStops; 30 is passed through to the
        // profile unchanged.
        profil.setPointpoints(showStops, 30);

        // The flag must be set before the refresh calls below, since each of them returns at once
        // while the view is uninitialized.
        isInitialized = true;
        wpTpOptionsChanged();
        // onInit = true skips updateMiddle and the redraw here, because indicesChanged right after
        // does both with the final indices.
        nonIndicesChanged(true, true);
        indicesChanged(true);
    }

    /**
     * Sets the visible map area for the middle mode. Alles and Abschnitt fit the whole list or the
     * section only when resetKartenAusschnitt is true. Standort and Aktuell set karte.middle on
     * every call.
     */
    private void updateMiddle(boolean resetKartenAusschnitt) {
        if (!isInitialized) return;

        if (middleFokus == MIDDLE_FOKUS_ALLES) {
            if (resetKartenAusschnitt) {
                if (fokus == 0) karte.getFokusStrecke().showAllKoos(karte);
                else if (fokus == 1) karte.getFokusAufzeichnung().showAllKoos(karte);
            }
            // In Alles mode the profile is told to show everything even while a section is chosen;
            // Abschnitt mode turns this off.
            profil.showAllWhenAbschnitt = true;
        }
        else if (middleFokus == MIDDLE_FOKUS_ABSCHNITT) {
            if (resetKartenAusschnitt) {
                if (fokus == 0) karte.getFokusStrecke().showKoosAbschnitt(karte);
                else if (fokus == 1) karte.getFokusAufzeichnung().showKoosAbschnitt(karte);

            }
            profil.showAllWhenAbschnitt = false;
        }
        else if (middleFokus == MIDDLE_FOKUS_STANDORT) {
            karte.middle = addKoo;
        }
        else {
            // Aktuell mode centres the map on the current point of the focused list.
            karte.middle = (fokus == 0) ? getWaypoints().get(actIndex) : getTrackpoints().get(actIndex);
        }
    }

    /**
     * Public entry that always takes the normal, non-init path, so the middle is updated and both
     * views are redrawn.
     */
    public void nonIndicesChanged(boolean resetKartenAusschnitt) {
        nonIndicesChanged(false, resetKartenAusschnitt);
    }

    private void nonIndicesChanged(boolean onInit, boolean resetKartenAusschnitt) {
        if (!isInitialized) return;

        karte.setFokus(fokus);
        // The coordinate markers are cleared and rebuilt each time, so the map holds one marker
        // for addKoo rather than collecting old ones.
        karte.kooDrawables.clear();
        karte.kooDrawables.add(new KooDrawable(addKoo));

        // Only the drawable of a present data set gets its colouring. The profile receives the
        // colouring of the current fokus.
        if (strecke != null)
            karte.getFokusStrecke().coloringType = coloringKarteWPs;

        if (aufzeichnung != null)
            karte.getFokusAufzeichnung().coloringType = coloringKarteTPs;

        profil.fokus = fokus;
        profil.coloringType = (fokus == 0) ? coloringProfilWPs : coloringProfilTPs;

        if (!onInit) {
            updateMiddle(resetKartenAusschnitt);
            karte.invalidate();
            profil.invalidate();
        }
    }

    /**
     * Pushes the indices into the map and profile, sets the map middle, redraws, then recomputes
     * the point and section statistics for the current fokus and finally notifies
     * chooseWpTpInterface.
     */
    private void indicesChanged(boolean resetKartenAusschnitt) {
        if (!isInitialized) return;

        // Only the drawable of the focused list receives the indices; the other list keeps its old
        // markers.
        if (fokus == 0) { //Fokus = Wp
            karte.getFokusStrecke().actIndex = actIndex;
            karte.getFokusStrecke().firstIndex = firstIndex;
            karte.getFokusStrecke().secondIndex = secondIndex;
        } else if (fokus == 1) { //Fokus = Tp
            karte.getFokusAufzeichnung().actIndex = actIndex;
            karte.getFokusAufzeichnung().firstIndex = firstIndex;
            karte.getFokusAufzeichnung().secondIndex = secondIndex;
        }

        profil.firstIndex = firstIndex;
        profil.secondIndex = secondIndex;
        profil.actIndex = actIndex;

        updateMiddle(resetKartenAusschnitt);
        karte.invalidate();
        profil.invalidate();

        firstToggleButton.setText("P1: " + firstIndex);
        actToggleButton.setText("Akt: " + actIndex);
        secondToggleButton.setText("P2: " + secondIndex);

        //für Fokus auf Wp
        if (fokus == 0) {
            // The altitudes are computed from index 0 to the last waypoint of the full list, and
            // the altitude difference below reads them directly at firstIndex and secondIndex.
            double[] preciserWPAlts = Koordinate.getPreciserAlts(getWaypoints(), 0, getWaypoints().size() - 1);
            lastTextView.setText("" + (getWaypoints().size() - 1));
            pointLatLon.setText(getWaypoints().get(actIndex).toString());
            pointAlt.setText(Koordinate.inMetersValue(getWaypoints().get(actIndex).getAlt()));

            pointDistFrom.setText(Koordinate.inKilometersValue(Koordinate.getDist(getWaypoints(), 0, actIndex)));
            pointDistTo.setText(Koordinate.inKilometersValue(Koordinate.getDist(getWaypoints(), actIndex, getWaypoints().size() - 1)));

            double steigung;
            // The point gradient uses the neighbours on both sides, or one side at the ends. Index
            // 0 uses 0–1, the last index uses size-2 to size-1, and index 5 uses 4–6.
            if (actIndex == 0) { //Einseitige Steigung
                steigung = Koordinate.getAvgSteigung(getWaypoints(), preciserWPAlts, 0, actIndex, actIndex + 1);
            } else if (actIndex == getWaypoints().size() - 1) {//Einseitige Steigung
                steigung = Koordinate.getAvgSteigung(getWaypoints(), preciserWPAlts, 0, actIndex - 1, actIndex);
            } else {
                steigung = Koordinate.getAvgSteigung(getWaypoints(), preciserWPAlts, 0, actIndex - 1, actIndex + 1);
            }
            // The gradient is shown as a percentage with one decimal, e.g. 0.042 becomes 4.2.
            pointSteigung.setText(Helper.formatDouble(steigung * 100, 1, 1));

            abschnittDist.setText(Koordinate.inKilometersValue(Koordinate.getDist(getWaypoints(), firstIndex, secondIndex)));
            abschnittAltMin.setText(Koordinate.inMetersValue(Koordinate.getMinAlt(preciserWPAlts,0,firstIndex,secondIndex)));
            abschnittAltMax.setText(Koordinate.inMetersValue(Koordinate.getMaxAlt(preciserWPAlts,0,firstIndex,secondIndex)));

            int altUp = (int) Koordinate.getAltUp(preciserWPAlts,0,firstIndex,secondIndex);
            // The altitude difference is the net change from first to second, truncated to int
            // like the ascent.
            int altDiff = (int) (preciserWPAlts[secondIndex] - preciserWPAlts[firstIndex]);
            abschnittAltUp.setText(Koordinate.inMetersValue(altUp));
            abschnittAltDiff.setText(Koordinate.inMetersValue(altDiff));
            // Descent is derived as diff - up. With an ascent of 300 and a net difference of +100,
            // it shows -200.
            abschnittAltDown.setText(Koordinate.inMetersValue(-altUp + altDiff));

            abschnittSteigungMin.setText(Koordinate.inProzentValue(Koordinate.getMinSteigung(getWaypoints(),preciserWPAlts,0,firstIndex,secondIndex)));
            abschnittSteigungAvg.setText(Koordinate.inProzentValue(Koordinate.getAvgSteigung(getWaypoints(),preciserWPAlts,0,firstIndex,secondIndex)));
            abschnittSteigungMax.setText(Koordinate.inProzentValue(Koordinate.getMaxSteigung(getWaypoints(),preciserWPAlts,0,firstIndex,secondIndex)));

            // The search fields are prefilled with the current point's coordinates to five
            // decimals.
            latLonListLon.setText(Helper.formatDouble(getWaypoints().get(actIndex).getLon(), 1, 5));
            latLonListLat.setText(Helper.formatDouble(getWaypoints().get(actIndex).getLat(), 1, 5));
        } else { //für Fokus Tp
            // Same statistics as for waypoints, plus the tempo-per-gradient chart, the times,
            // speeds and factors, which exist only for trackpoints.
            double[] preciserTPAlts = Koordinate.getPreciserAlts(getTrackpoints(), 0, getTrackpoints().size() - 1);
            // The chart is recomputed for the section from firstIndex to secondIndex and redrawn
            // right away.
            tempoSteigung.setTempi(Trackpoint.getTempoProSteigung(getTrackpoints(), preciserTPAlts,0,firstIndex,secondIndex));
            tempoSteigung.invalidate();
            lastTextView.setText("" + (getTrackpoints().size() - 1));
            pointLatLon.setText(getTrackpoints().get(actIndex).toString());
            pointAlt.setText(Koordinate.inMetersValue(getTrackpoints().get(actIndex).getAlt()));

            pointDistFrom.setText(Koordinate.inKilometersValue(Koordinate.getDist(getTrackpoints(), 0, actIndex)));
            pointDistTo.setText(Koordinate.inKilometersValue(Koordinate.getDist(getTrackpoints(), actIndex, getTrackpoints().size() - 1)));

            double steigung, speed, factor;
            // Gradient, speed and factor all use the same one-sided or two-sided neighbour window
            // as the waypoint gradient.
            if (actIndex == 0) { //Einseitige Berechnungen
                steigung = Koordinate.getAvgSteigung(getTrackpoints(), preciserTPAlts,0, actIndex, actIndex + 1);
                speed = Trackpoint.getAvgSpeed(getTrackpoints(), actIndex, actIndex + 1);
                factor = Trackpoint.getAvgFactor(getTrackpoints(), preciserTPAlts, 0, actIndex, actIndex + 1);
            } else if (actIndex == getTrackpoints().size() - 1) { //Einseitige Berechnungen
                steigung = Koordinate.getAvgSteigung(getTrackpoints(), preciserTPAlts, 0, actIndex - 1, actIndex);
                speed = Trackpoint.getAvgSpeed(getTrackpoints(), actIndex - 1, actIndex);
                factor = Trackpoint.getAvgFactor(getTrackpoints(), preciserTPAlts, 0, actIndex - 1, actIndex);
            } else {
                steigung = Koordinate.getAvgSteigung(getTrackpoints(), preciserTPAlts, 0, actIndex - 1, actIndex + 1);
                speed = Trackpoint.getAvgSpeed(getTrackpoints(), actIndex - 1, actIndex + 1);
                factor = Trackpoint.getAvgFactor(getTrackpoints(), preciserTPAlts, 0, actIndex - 1, actIndex + 1);
            }

            pointSteigung.setText(Helper.formatDouble(steigung * 100, 1, 1));
            // Elapsed time is measured from the first trackpoint to the current one, while the
            // clock time is the current point's own time.
            pointTime.setText(MyTime.printHMSString(Trackpoint.getTimeDiff(getTrackpoints(),0,actIndex)));
            pointUhrzeit.setText(MyTime.printTime(MyTime.UHRZEIT, getTrackpoints().get(actIndex).getTime()));
            pointSpeed.setText(Trackpoint.inKmProHValue(speed));
            // The factor is shown as a percentage with one decimal, like the gradient.
            pointLeistung.setText(Helper.formatDouble(factor * 100, 1, 1));

            //wird bei TpFokus immer berechnet
            abschnittDist.setText(Koordinate.inKilometersValue(Koordinate.getDist(getTrackpoints(), firstIndex, secondIndex)));
            abschnittAltMin.setText(Koordinate.inMetersValue(Koordinate.getMinAlt(preciserTPAlts,0,firstIndex,secondIndex)));
            abschnittAltMax.setText(Koordinate.inMetersValue(Koordinate.getMaxAlt(preciserTPAlts,0,firstIndex,secondIndex)));

            int altUp = (int) Koordinate.getAltUp(preciserTPAlts,0,firstIndex,secondIndex);
            int altDiff = (int) (preciserTPAlts[secondIndex] - preciserTPAlts[firstIndex]);

            abschnittAltUp.setText(Koordinate.inMetersValue(altUp));
            abschnittAltDiff.setText(Koordinate.inMetersValue(altDiff));
            abschnittAltDown.setText(Koordinate.inMetersValue(-altUp + altDiff));
            abschnittSteigungMin.setText(Koordinate.inProzentValue(Koordinate.getMinSteigung(getTrackpoints(), preciserTPAlts,0,firstIndex,secondIndex)));
            abschnittSteigungAvg.setText(Koordinate.inProzentValue(Koordinate.getAvgSteigung(getTrackpoints(), preciserTPAlts,0,firstIndex,secondIndex)));
            abschnittSteigungMax.setText(Koordinate.inProzentValue(Koordinate.getMaxSteigung(getTrackpoints(), preciserTPAlts,0,firstIndex,secondIndex)));
            abschnittTime.setText(MyTime.printHMSString(Trackpoint.getTimeDiff(getTrackpoints(),firstIndex,secondIndex)));
            // Besides raw time and average speed, the section shows values without pauses as
            // computed by Trackpoint, and the maximum from getOverspeed.
            abschnittTimeBereinigt.setText(MyTime.printHMSString(Trackpoint.getTimeOhnePausen(getTrackpoints(),firstIndex,secondIndex)));
            abschnittSpeedAvg.setText(Trackpoint.inKmProHValue(Trackpoint.getAvgSpeed(getTrackpoints(), firstIndex,secondIndex)));
            abschnittSpeedAvgBereinigt.setText(Trackpoint.inKmProHValue(Trackpoint.getAvgSpeedOhnePausen(getTrackpoints(), firstIndex,secondIndex)));
            abschnittSpeedMax.setText(Trackpoint.inKmProHValue(Trackpoint.getOverspeed(getTrackpoints(),firstIndex,secondIndex)));
            abschnittFaktorAvg.setText(Helper.formatDouble(Trackpoint.getAvgFactor(getTrackpoints(), preciserTPAlts,0,firstIndex,secondIndex) * 100, 1, 1));
            abschnittFaktorMax.setText(Helper.formatDouble(Trackpoint.getMaxFactor(getTrackpoints(), preciserTPAlts,0,firstIndex,secondIndex) * 100, 1, 1));
            latLonListLon.setText(Helper.formatDouble(getTrackpoints().get(actIndex).getLon(), 1, 5));
            latLonListLat.setText(Helper.formatDouble(getTrackpoints().get(actIndex).getLat(), 1, 5));
        }

        // The listener is called last, after every view has been updated.
        if (chooseWpTpInterface != null)
            chooseWpTpInterface.onIndicesChanged();
    }

    /**
     * Rebuilds the top-level layout: the header first if showHeader is set, then one section per
     * known name in orderList, in list order. Names that are not recognised are skipped, and
     * sections missing from the list stay detached.
     */
    private void wpTpOptionsChanged() {
        if (!isInitialized || wpTpOptions == null) return;

        // Removing all children first is needed because Android refuses to add a view that already
        // has a parent.
        allLL.removeAllViews();
        if (showHeader) allLL.addView(headerLL);

        for (String element : wpTpOptions.orderList) {
            if (element.equals("Fokus"))
                allLL.addView(fokusLL);
            else if (element.equals("Punkte verändern"))
                allLL.addView(wpTpMoverLL);
            else if (element.equals("Punkte suchen"))
                allLL.addView(latLonListLL);
            else if (element.equals("Karte"))
                allLL.addView(karteLL);
            else if (element.equals("Profil"))
                allLL.addView(profilLL);
            else if (element.equals("Tempo-Steigung"))
                allLL.addView(tempoSteigungLL);
            else if (element.equals("Punkt-Statistiken"))
                allLL.addView(pointLL);
            else if (element.equals("Abschnitt-Statistiken"))
                allLL.addView(abschnittLL);
        }
    }

    /**
     * Holds the ordered names of the sections to show. The names must match those checked in
     * wpTpOptionsChanged, and their order is the on-screen order.
     */
    public static class WpTpOptions implements Compressable {
        public ArrayList<String> orderList = new ArrayList<>();

        /**
         * Starts with an empty order list, which leaves only the header on screen.
         */
        public WpTpOptions() {}

        /**
         * true adds all eight sections in this default order; false adds none, because removing
         * from an empty list changes nothing.
         */
        public WpTpOptions(boolean initAll) {
            showFokus(initAll);
            showWpTpMover(initAll);
            showLatLonList(initAll);
            showKarte(initAll);
            showProfil(initAll);
            showTempoSteigung(initAll);
            showPointStats(initAll);
            showAbschnittStats(initAll);
        }

        /**
         * Showing appends the name only if it is missing, so there are no duplicates, and a name
         * that is hidden and shown again moves to the end. Hiding removes it.
         */
        public void showFokus(boolean show) {
            if (!show)
                orderList.remove("Fokus");
            else if (!orderList.contains("Fokus"))
                orderList.add("Fokus");
        }

        public void showWpTpMover(boolean show) {
            if (!show)
                orderList.remove("Punkte verändern");
            else if (!orderList.contains("Punkte verändern"))
                orderList.add("Punkte verändern");
        }

        public void showLatLonList(boolean show) {
            if (!show)
                orderList.remove("Punkte suchen");
            else if (!orderList.contains("Punkte suchen"))
                orderList.add("Punkte suchen");
        }

        public void showKarte(boolean show) {
            if (!show)
                orderList.remove("Karte");
            else if (!orderList.contains("Karte"))
                orderList.add("Karte");
        }

        public void showProfil(boolean show) {
            if (!show)
                orderList.remove("Profil");
            else if (!orderList.contains("Profil"))
                orderList.add("Profil");
        }

        public void showTempoSteigung(boolean show) {
            if (!show)
                orderList.remove("Tempo-Steigung");
            else if (!orderList.contains("Tempo-Steigung"))
                orderList.add("Tempo-Steigung");
        }

        public void showPointStats(boolean show) {
            if (!show)
                orderList.remove("Punkt-Statistiken");
            else if (!orderList.contains("Punkt-Statistiken"))
                orderList.add("Punkt-Statistiken");
        }

        public void showAbschnittStats(boolean show) {
            if (!show)
                orderList.remove("Abschnitt-Statistiken");
            else if (!orderList.contains("Abschnitt-Statistiken"))
                orderList.add("Abschnitt-Statistiken");
        }

        @Override
        public String compress() {
            // The names are compressed into one string, which is then compressed again as a
            // one-element array; decompress undoes the two layers in reverse order.
            return Compressor.compressStrings(Compressor.compressStrings(orderList.toArray(new String[0])));
        }

        @Override
        public WpTpOptions decompress(String compressedData) {
            // The outer layer yields a single string in data[0], which holds the compressed name
            // list.
            String[] data = Compressor.decompressStrings(compressedData);
            // Returns a new instance with the decoded order and leaves this one unchanged.
            WpTpOptions wpTpOptions = new WpTpOptions(false);
            wpTpOptions.orderList = new ArrayList<>(Arrays.asList(Compressor.decompressStrings(data[0])));
            return wpTpOptions;
        }
    }
}
