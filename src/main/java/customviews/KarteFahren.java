/*
 * Manages the riding map's layers and draws them. Recordings (Aufzeichnung), routes (Strecke) and
 * stages (Etappe) are line drawables; riders, single coordinates and POIs are drawn on top of
 * them. At most one recording and one route or stage are focused at a time. addAndSetKooList
 * focuses a line and looks up the matching counterpart by stage or route ID, while removeKooList
 * falls back to whichever focused line remains. The fokus mode decides which focused line gets the
 * legend in onDraw. onDraw paints unfocused lines first, then points and POIs, then the focused
 * lines with their waypoint-trackpoint assignment, and the riders last.
 */
package customviews;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;

import customviews.KarteDrawables.AufzeichnungDrawable;
import customviews.KarteDrawables.EtappeDrawable;
import customviews.KarteDrawables.FahrerDrawable;
import customviews.KarteDrawables.KooDrawable;
import customviews.KarteDrawables.KooListDrawable;
import customviews.KarteDrawables.POIDrawable;
import customviews.KarteDrawables.StreckeDrawable;
import customviews.KarteDrawables.WPTPZuordnungDrawable;

import java.util.ArrayList;

import priravik.POIContentDialog;

import galriro.Koordinate;
import galriro.POI;

public class KarteFahren extends Karte{
    /**
     * Focus modes pick which focused line carries the legend in onDraw. FOKUS_NONE makes mayDraw
     * false, so onDraw then stops right after super.onDraw and taps are ignored.
     */
    public static final int FOKUS_STRECKE = 0;
    public static final int FOKUS_AUFZEICHNUNG = 1;
    public static final int FOKUS_NONE = -1;

    //Einstellungen
    private int fokus = FOKUS_STRECKE;

    //Fokusobjekte
    private AufzeichnungDrawable fokusAufzeichnung = null;
    /**
     * May also hold an EtappeDrawable, because stages are assigned here as a kind of
     * StreckeDrawable and told apart with instanceof.
     */
    private StreckeDrawable fokusStrecke = null;
    /**
     * Set only by setWpTpList after it is checked against the current focus pair. It is cleared
     * whenever either focused line is replaced or removed, because the check would no longer hold.
     */
    private WPTPZuordnungDrawable fokusWptpZuordnungDrawable = null;

    //AufzÃ¤hlung unfokussierter Linien
    private final ArrayList<AufzeichnungDrawable> aufzeichnungDrawables = new ArrayList<>();
    private final ArrayList<StreckeDrawable> streckeDrawables = new ArrayList<>();
    /**
     * Stages are kept apart from plain routes, so a focused recording can be matched to a stage by
     * etappeID before any route is matched by streckeID.
     */
    private final ArrayList<EtappeDrawable> etappeDrawables = new ArrayList<>();

    //Kennzahlen, Drawables etc
    public int ppIconSize = 40;
    /**
     * Filled by callers and drawn on every frame. Riders are drawn after everything else, and POIs
     * are also searched by the tap listener.
     */
    public final ArrayList<FahrerDrawable> fahrerDrawables = new ArrayList<>();
    public final ArrayList<KooDrawable> kooDrawables = new ArrayList<>();
    public final ArrayList<POIDrawable> poiDrawables = new ArrayList<>();
    public int poiIconSize = 40;

    //KooLinienKram bekommen wir hier by default
    public int lineSize = 8;
    public int indexPointSize = 8;

    public KarteFahren(Context c) {
        super(c);
    }

    public KarteFahren(Context c, AttributeSet attributeSet) {
        super(c, attributeSet);
    }

    //GUETTERKRAM

    public AufzeichnungDrawable getFokusAufzeichnung(){ return this.fokusAufzeichnung; }
    public StreckeDrawable getFokusStrecke(){ return fokusStrecke; }

    /**
     * A switch to a mode whose focused line is missing is ignored: with no recording,
     * setFokus(FOKUS_AUFZEICHNUNG) keeps the current mode. FOKUS_NONE and any other value are
     * taken unchecked.
     */
    public void setFokus(int pFokus){
        //Sonderauswahl bei 0 oder 1
        if(pFokus == FOKUS_STRECKE && fokusStrecke  == null) return;
        if(pFokus == FOKUS_AUFZEICHNUNG && fokusAufzeichnung == null) return;
        fokus = pFokus;
    }

    public int getFokus(){ return fokus; }

    //FOKUS SETZENS UND ENTFERNEN
    public void addAndSetKooList(KooListDrawable kooListDrawable){
        // A recording that is already focused is a no-op. Otherwise it becomes the focus, is
        // registered only once, and the mode switches to recording.
        if(kooListDrawable instanceof AufzeichnungDrawable){
            if(kooListDrawable == fokusAufzeichnung) return;
            fokusAufzeichnung = (AufzeichnungDrawable) kooListDrawable;
            if(!aufzeichnungDrawables.contains(kooListDrawable)){
                aufzeichnungDrawables.add(fokusAufzeichnung);
            }
            fokus = FOKUS_AUFZEICHNUNG;

            //Fokusstrecke synchron mitziehen
            if(fokusStrecke == null || !fokusStrecke.getStrecke().streckeID.equals(fokusAufzeichnung.aufzeichnung.streckeID)) {
                // Runs only when no route is focused or its streckeID differs from the
                // recording's. A stage with the recording's etappeID wins over a route with its
                // streckeID, and the first hit in list order is taken. Example: if stage E and
                // route A are both loaded for a recording with etappeID E and streckeID A, stage E
                // is focused. With no match, fokusStrecke stays null.
                fokusStrecke = null;
                //wp tp zuordnung loeschen
                fokusWptpZuordnungDrawable = null;
                //Entweder Etappe oder Strecke mit passender ID finden
                for(EtappeDrawable etappeDrawable : etappeDrawables){
                    if(etappeDrawable.getEtappe().etappeID.equals(fokusAufzeichnung.aufzeichnung.etappeID)){
                        fokusStrecke = etappeDrawable;
                        return;
                    }
                }
                for(StreckeDrawable streckeDrawable : streckeDrawables){
                    if(streckeDrawable.getStrecke().streckeID.equals(fokusAufzeichnung.aufzeichnung.streckeID)){
                        fokusStrecke = streckeDrawable;
                        return;
                    }
                }
            }
        }else if(kooListDrawable instanceof StreckeDrawable){
            // Mirror case for a route or stage. Stages go into etappeDrawables and plain routes
            // into streckeDrawables, each only once, and the mode switches to route.
            if(kooListDrawable == fokusStrecke) return;
            fokusStrecke = (StreckeDrawable) kooListDrawable;
            if(fokusStrecke instanceof EtappeDrawable){
                if(!etappeDrawables.contains(kooListDrawable)){
                    etappeDrawables.add((EtappeDrawable) fokusStrecke);
                }
            }else{
                if(!streckeDrawables.contains(kooListDrawable)){
                    streckeDrawables.add(fokusStrecke);
                }
            }

            fokus = FOKUS_STRECKE;

            //Synchro-Aufzeichnung aktualisieren
            if(fokusAufzeichnung == null || !fokusAufzeichnung.aufzeichnung.streckeID.equals(fokusStrecke.getStrecke().streckeID)) {
                // Runs when no recording is focused or its streckeID differs. A stage only takes a
                // recording with the same etappeID, while a plain route takes any recording with
                // the same streckeID. The first match in list order wins; otherwise the recording
                // focus stays null.
                fokusAufzeichnung = null;
                //wp tp zuordnung loeschen
                fokusWptpZuordnungDrawable = null;
                //etappenID checken falls die Strecke eine Etappe war, sonst nur streckenID checken
                for(AufzeichnungDrawable aufzeichnungDrawable : aufzeichnungDrawables){
                    if(fokusStrecke instanceof EtappeDrawable){
                        if(aufzeichnungDrawable.aufzeichnung.etappeID.equals(((EtappeDrawable) fokusStrecke).getEtappe().etappeID)){
                            fokusAufzeichnung = aufzeichnungDrawable;
                            return;
                        }
                    }else{
                        if(aufzeichnungDrawable.aufzeichnung.streckeID.equals(fokusStrecke.getStrecke().streckeID)){
                            fokusAufzeichnung = aufzeichnungDrawable;
                            return;
                        }
                    }


                }
            }
        }
    }

    /**
     * Removing a focused line also drops the assignment, then the mode falls back to the other
     * focused line or to FOKUS_NONE. If another recording is still focused, for example when an
     * unfocused one is removed, the mode is left as it was.
     */
    public void removeKooList(KooListDrawable kooListDrawable){
        if(kooListDrawable instanceof AufzeichnungDrawable){
            if(fokusAufzeichnung == kooListDrawable){
                fokusAufzeichnung = null;
                fokusWptpZuordnungDrawable = null;
            }
            aufzeichnungDrawables.remove(kooListDrawable);
            if(fokusAufzeichnung == null) fokus = fokusStrecke != null ? FOKUS_STRECKE : FOKUS_NONE;
        }else if(kooListDrawable instanceof StreckeDrawable){
            if(fokusStrecke == kooListDrawable){
                fokusStrecke = null;
                fokusWptpZuordnungDrawable = null;
            }
            if(kooListDrawable instanceof EtappeDrawable){
                etappeDrawables.remove(kooListDrawable);
            }else{
                streckeDrawables.remove(kooListDrawable);
            }
            if(fokusStrecke == null) fokus = fokusAufzeichnung != null ? FOKUS_AUFZEICHNUNG : FOKUS_NONE;
        }
    }

    /**
     * An assignment is accepted only for the current focus pair. It needs one entry per waypoint
     * of the full route, each between -1 and the recording's last trackpoint index. Example: with
     * 3 waypoints and 100 trackpoints, {0,-1,99} passes, but {0,100,5} or a 2-entry array is
     * rejected and the previous assignment stays.
     */
    public void setWpTpList(WPTPZuordnungDrawable wptpZuordnungDrawable){
        if(fokusAufzeichnung == null || fokusStrecke == null) return;
        if(wptpZuordnungDrawable.wpTPIndices.length != fokusStrecke.getFullStrecke().waypoints.size()) return;
        for(int index : wptpZuordnungDrawable.wpTPIndices){
            if(index < -1 || index >= fokusAufzeichnung.aufzeichnung.trackpoints.size()) return;
        }
        fokusWptpZuordnungDrawable = wptpZuordnungDrawable;
    }

    public void removeWpTpList(){
        fokusWptpZuordnungDrawable = null;
    }

    //ZEIG DICH FEI
    public boolean mayDraw(){
        // Drawing and taps need a view outside edit mode, a known map center and a mode other than
        // FOKUS_NONE.
        return !isInEditMode() && this.middle != null && this.fokus != FOKUS_NONE;
    }

    //LISTENERS

    public void addPOIInfoListener(){
        // Reacts only to ACTION_UP and returns true only when a POI dialog was opened.
        this.addOnTouchEvent((v,motionEvent) -> {
            if(!this.mayDraw()) return false;
            if(motionEvent.getAction() != MotionEvent.ACTION_UP) return false;

            Koordinate koo = this.getKoordinateByTouch((int) motionEvent.getX(),(int) motionEvent.getY());

            //Naechstgelegener Punkt
            int index = -1; double dist = 0;
            // Linear search for the POI nearest to the tapped coordinate. index stays -1 when
            // there are no POIs.
            for(int i = 0; i < poiDrawables.size(); i++){
                double distTmp = koo.getDist(poiDrawables.get(i).getPOI());
                if(index == -1 || distTmp < dist){
                    index = i;
                    dist = distTmp;
                }
            }

            // A tap hits only within a quarter of radius of the nearest POI: with radius 2000,
            // dist must be below 500 in the units getDist returns.
            if(index != -1 && dist < this.radius/4.0) {
                POI poi = poiDrawables.get(index).getPOI();

                // The POI content is loaded for the current user profile before the dialog is
                // built with it.
                String content = getActivity().folderer.ladePOIContent(getActivity().getMyVM().userProfil,poi);

                POIContentDialog poiContentDialog = new POIContentDialog(this.getActivity(),poi,content);
                poiContentDialog.show();

                return true;
            }
            return false;
        });
    }

    public void addFahrerListener(){
        this.addOnTouchEvent((v,motionEvent) -> {
           if(!mayDraw()) return false;
           if(motionEvent.getAction() != MotionEvent.ACTION_UP) return false;

           for(FahrerDrawable fd : fahrerDrawables){
               if(fd.getEtappeDrawable() == fokusStrecke){

               }
           }

           return false;
        });
    }

    //DAZIEL
    @Override
    public void onDraw(Canvas c) {
        super.onDraw(c);
        // The canvas is stored before any drawing, because the drawables below receive only this
        // view, not the canvas.
        can = c;
        if(!this.mayDraw()) return;

        //Grauer Quatsch
        for(AufzeichnungDrawable aufzeichnungDrawable : aufzeichnungDrawables){
            // Unfocused lines go first, unhighlighted (false) and with null altitude arrays, so
            // the focused lines painted later lie on top.
            if(aufzeichnungDrawable != fokusAufzeichnung)
                aufzeichnungDrawable.drawKoos(this,false,lineSize,indexPointSize,null,null);
        }

        for(StreckeDrawable streckeDrawable : streckeDrawables){
            if(streckeDrawable != fokusStrecke)
                streckeDrawable.drawKoos(this,false,lineSize,indexPointSize,null,null);
        }

        for(EtappeDrawable etappeDrawable : etappeDrawables){
            if(etappeDrawable != fokusStrecke)
                etappeDrawable.drawKoos(this,false,lineSize,indexPointSize,null,null);
        }

        for(KooDrawable kooDrawable : kooDrawables){
            kooDrawable.drawKoo(this,indexPointSize);
        }

        for(POIDrawable poiDrawable : poiDrawables){
            poiDrawable.drawPOIs(this);
        }

        if(this.fokus == FOKUS_NONE) return;

        //FOKUS AUFZEICHNUNG? DANN NUR EINE LEGENDE
        if(this.fokus == FOKUS_AUFZEICHNUNG){
            //Waypoints p-p-p-posen
            if(fokusStrecke != null) {
                // Altitudes span the full range 0..size-1. Their min/max values feed drawKoos
                // here, but in recording mode only the recording's values reach the legend.
                double[] altsWPs = Koordinate.getPreciserAlts(fokusStrecke.getKoos(),0,fokusStrecke.getKoos().size()-1);
                double[] minMaxAvgValuesWPs = fokusStrecke.getMinMaxValues(altsWPs);
                fokusStrecke.drawKoos(this,true,lineSize,indexPointSize,altsWPs,minMaxAvgValuesWPs);
                //Zuordnungen hier
                if(fokusWptpZuordnungDrawable != null)
                    fokusWptpZuordnungDrawable.drawZuordnung(this);
                //PPs
                if(fokusStrecke instanceof  EtappeDrawable){
                    ((EtappeDrawable) fokusStrecke).drawPPs(this);
                }
            }
            //Trackpoints
            double[] altsTPs = Koordinate.getPreciserAlts(fokusAufzeichnung.getKoos(),0,fokusAufzeichnung.getKoos().size()-1);
            // Order matters here: the route, its assignment and the stage PPs come first, then the
            // recording is painted over them, then its legend.
            double[] minMaxAvgValuesTPs = fokusAufzeichnung.getMinMaxValues(altsTPs);
            // The legend box sits at (10,10) and spans the view width minus 10 px on each side, so
            // a 1080 px wide view gives 1060.
            fokusAufzeichnung.drawKoos(this,true,lineSize,indexPointSize,altsTPs,minMaxAvgValuesTPs);
            //Legende
            fokusAufzeichnung.drawLegende(this,10,10,this.getWidth()-20,35,minMaxAvgValuesTPs);
        }else {
            //AUFZEICHNUNG NACHZICHEN :)
            if(fokusAufzeichnung != null){
                // In route mode the recording is drawn first, so the route, assignment, PPs and
                // the route's legend lie over it.
                double[] altsTPs = Koordinate.getPreciserAlts(fokusAufzeichnung.getKoos(), 0, fokusAufzeichnung.getKoos().size()-1);
                double[] minMaxAvgValuesTPs = fokusAufzeichnung.getMinMaxValues(altsTPs);
                fokusAufzeichnung.drawKoos(this, true, lineSize, indexPointSize, altsTPs, minMaxAvgValuesTPs);
            }
            //Waypoints p-p-p-posen
            double[] altsWPs = Koordinate.getPreciserAlts(fokusStrecke.getKoos(), 0, fokusStrecke.getKoos().size()-1);
            double[] minMaxAvgValuesWPs = fokusStrecke.getMinMaxValues(altsWPs);
            fokusStrecke.drawKoos(this, true, lineSize, indexPointSize, altsWPs, minMaxAvgValuesWPs);
            //Zuordnungen hier
            if(fokusWptpZuordnungDrawable != null)
                fokusWptpZuordnungDrawable.drawZuordnung(this);
            //PPs
            if(fokusStrecke instanceof  EtappeDrawable){
                ((EtappeDrawable) fokusStrecke).drawPPs(this);
            }
            //Legende auch zeichnen
            fokusStrecke.drawLegende(this,10,10,this.getWidth()-20,35,minMaxAvgValuesWPs);
        }

        //FAHRER
        for(FahrerDrawable fahrerDrawable : fahrerDrawables) fahrerDrawable.drawFahrer(this);
    }

}
