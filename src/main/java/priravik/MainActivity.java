/*
 * Binds to FahrtService, first starting it as a foreground service if it is not running yet. Once
 * connected, the activity registers itself as the service's callback, draws the route or stage and
 * the live recording on the map and elevation profile, and redraws on every update call. update
 * also extends the maximum speed incrementally, refreshes the drawer-selected value and progress
 * along the route, and triggers navigation announcements. Drawer items end or abandon the ride,
 * attach breakdowns and notes to the latest trackpoint, toggle points of interest and set the
 * volume. Unbinding leaves the ride running in the service.
 */
package priravik;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;

import com.example.radiusgo.R;
import com.example.radiusgo.databinding.ActivityMainBinding;

import customviews.KarteDrawables.AufzeichnungDrawable;
import customviews.KarteDrawables.EtappeDrawable;
import customviews.KarteDrawables.POIDrawable;
import customviews.KarteDrawables.StreckeDrawable;
import customviews.Profil;

import database.TmpTrackpoint;

import datastructures.MyTime;

import general.FragmentContentActivity;

import gps.FahrtService;
import gps.Navigator;
import gps.ServiceCallbacks;

import java.util.ArrayList;
import java.util.function.Consumer;

import menu_start.ActivityStartMenu;

import priravik.Rundfahrten.ActivityRundfahrten;

import galriro.Aufzeichnung;
import galriro.AufzeichnungPanne;
import galriro.Koordinate;
import galriro.POI;
import galriro.Packages.POIPackage;
import galriro.Trackpoint;
import galriro.Waypoint;

/**
 * Fahrtbildschirm: zeigt die laufende Aufzeichnung des FahrtService (freie Fahrt, Strecke oder Etappe)
 * auf Karte und Höhenprofil und bedient die Fahrt über das Drawer-Menü.
 */
public class MainActivity extends FragmentContentActivity implements SensorEventListener, ServiceCallbacks {
    private ActivityMainBinding binding;
    private SensorManager mSensorManager;

    private ActionBarDrawerToggle t;
    private long lastBackPress = 0;

    public FahrtService service;
    /**
     * True only while a bindService call succeeded and unbind has not run yet. This guards against
     * a second unbindService and against compass clicks without a connection.
     */
    private boolean shouldUnbindService;

    private StreckeDrawable streckeDrawable;
    /**
     * Holds one drawer item id: nav_dist, nav_height, nav_speed or nav_time.
     */
    private int anzeige = R.id.nav_dist; // welcher Wert im Radius-Feld steht
    private double maxTempo = 0;
    /**
     * Starts at 1 because the first speed needs the segment between trackpoints 0 and 1.
     */
    private int maxTempoBis = 1;        // bis zu diesem Trackpoint ist maxTempo berechnet
    private int naviZaehler = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // requestFeature must run before setContentView, which is why the base class sets no
        // content.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        if (getSupportActionBar() != null) getSupportActionBar().hide();
        binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The view model is initialized before initXML wires up the views.
        getMyVM().initViewModel(this);
        initXML();

        Intent intent = new Intent(this, FahrtService.class);
        intent.putExtra("useremail", getIntent().getStringExtra("useremail"));
        if(!FahrtService.isRunning){
            startForegroundService(intent); //innerhalb von 5 Sekunden postet der Service seine Notification
        }
        // Binding happens whether or not the service was just started. The started service
        // outlives this binding.
        shouldUnbindService = bindService(intent, serviceConnection, BIND_AUTO_CREATE);
        if(!shouldUnbindService) Log.e("Gollum","shouldUnbindSevice = false");
    }

    private void initXML(){ // R.layout.activity_main
        mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);

        binding.compass.setImageResource(R.drawable.misc_kompass);
        binding.compass.setOnClickListener(v -> {
            if(service != null && shouldUnbindService) service.gps.startListen(this);
        });

        binding.karte.addZoomInListener();
        binding.karte.addZoomOutListener();
        binding.karte.addPOIInfoListener();
        binding.karte.initClickEvents();

        binding.navigationView.setNavigationItemSelectedListener(this::menuItemSelected);
        t = new ActionBarDrawerToggle(this, binding.relativeLayout, 0 , 0);
        binding.relativeLayout.addDrawerListener(t);
        t.syncState();
    }

    //Die Fahrt des Services auf Karte, Profil und Wertungsanzeige legen
    private void initFahrt(){
        if(service.fullStrecke != null){
            boolean showStops = service.rundfahrt != null && service.rundfahrt.showStops;
            // When a stage exists, it replaces the plain route on the map. Stops are shown only if
            // a round trip exists and its showStops is set.
            streckeDrawable = service.fullEtappe != null ? new EtappeDrawable(service.fullEtappe, service.fullEtappe, showStops)
                    : new StreckeDrawable(service.fullStrecke, service.fullStrecke);
            binding.karte.addAndSetKooList(streckeDrawable);
            binding.hoehenprofil.setStrecke(service.fullStrecke, service.fullStrecke);
            binding.hoehenprofil.setPointpoints(showStops, 30);
        }
        binding.karte.addAndSetKooList(new AufzeichnungDrawable(service.aufzeichnung));
        binding.hoehenprofil.fokus = service.fullStrecke != null ? Profil.STRECKE : Profil.AUFZEICHNUNG;

        // Only recordings of type 2 show the next-points view and the live-rankings button, and
        // the label follows the button.
        boolean etappe = service.aufzeichnung.type == 2;
        binding.nextPPsView.setVisibility(etappe ? View.VISIBLE : View.GONE);
        binding.liveRankings.setVisibility(etappe ? View.VISIBLE : View.GONE);
        findViewById(R.id.live_rankings_text).setVisibility(binding.liveRankings.getVisibility());
        binding.liveRankings.setImageResource(R.drawable.icon_live_rankings);
        binding.liveRankings.setOnClickListener(v -> { //Rankings der Rundfahrt
            Intent intent = new Intent(this, ActivityRundfahrten.class);
            intent.putExtra("useremail", getIntent().getStringExtra("useremail"));
            intent.putExtra("rid", service.aufzeichnung.rundfahrtID);
            startActivity(intent);
        });
        setPOIDrawables();
    }

    @Override
    public void update() {
        // update may arrive before the connection or after a disconnect. The empty check keeps
        // tps.get(n - 1) valid.
        if(service == null) return;
        ArrayList<Trackpoint> tps = service.aufzeichnung.trackpoints;
        int n = tps.size();
        if(n == 0) return;
        Trackpoint tp = tps.get(n - 1);

        // Only segments not yet examined are checked. With maxTempoBis 4 and n 6, segments 3→4 and
        // 4→5 are checked, and maxTempoBis ends at 6. Speeds that are not finite are skipped.
        for(; maxTempoBis < n; maxTempoBis++){
            double tempo = Trackpoint.getAvgSpeed(tps, maxTempoBis - 1, maxTempoBis);
            if(Double.isFinite(tempo)) maxTempo = Math.max(maxTempo, tempo);
        }
        binding.maxTempo.setText(Trackpoint.inKmProH(maxTempo));
        binding.radius.setText(getAnzeige(tps));

        binding.karte.middle = tp;
        // The profile receives trackpoints only once at least two exist.
        if(n >= 2) binding.hoehenprofil.setTrackpoints(tps);

        //Fortschritt auf Strecke oder Etappe
        if(service.fullStrecke != null){
            // The recording's index may exceed the last waypoint, so it is clamped. With 10
            // waypoints, actWP 10 becomes 9.
            int actWP = Math.min(service.aufzeichnung.actWP, service.fullStrecke.waypoints.size() - 1);
            streckeDrawable.actIndex = actWP;
            binding.hoehenprofil.actIndex = actWP;
            if(service.fullEtappe != null) binding.nextPPsView.setPointpoints(this, service.fullEtappe, actWP, tp);

            // Navigation runs only past the first waypoint, only while the index was not clamped,
            // and only when the latest point is a TmpTrackpoint. Each run increments naviZaehler
            // once.
            if(actWP > 0 && actWP == service.aufzeichnung.actWP && tp instanceof TmpTrackpoint){
                service.navigator.navigiereStrecke((TmpTrackpoint) tp, actWP, service.fullStrecke, service.aufzeichnung.offset, naviZaehler++);
                service.navigator.navigierePP((TmpTrackpoint) tp, service.fullStrecke, service.fullStrecke, actWP);
                service.navigator.play();
            }
        }

        binding.karte.invalidate();
        binding.hoehenprofil.invalidate();
    }

    //Der im Drawer gewählte Wert
    private String getAnzeige(ArrayList<Trackpoint> tps){
        int n = tps.size();
        if(anzeige == R.id.nav_height) return Koordinate.inMeters(tps.get(n - 1).getAlt());
        // A single trackpoint gives speed 0.
        if(anzeige == R.id.nav_speed) return Trackpoint.inKmProH(n >= 2 ? Trackpoint.getAvgSpeed(tps, n - 2, n - 1) : 0);
        if(anzeige == R.id.nav_time) return MyTime.printHMSString(Trackpoint.getTimeDiff(tps, 0, n - 1));
        String dist = Koordinate.inKilometers(service.dist);
        if(service.fullStrecke == null) return dist;
        ArrayList<Waypoint> wps = service.fullStrecke.waypoints;
        int actWP = Math.min(service.aufzeichnung.actWP, wps.size() - 1);
        // The remaining distance is the gap from the latest point to the current waypoint plus the
        // route length from that waypoint to the last one. The result reads "<distance> (noch
        // <remaining>)".
        return dist + " (noch " + Koordinate.inKilometers(tps.get(n - 1).getDist(wps.get(actWP)) + Koordinate.getDist(wps, actWP, wps.size() - 1)) + ")";
    }

    private boolean menuItemSelected(MenuItem item){
        // The drawer closes first, even when no service is bound and the method returns false.
        binding.relativeLayout.closeDrawers();
        if(service == null) return false;
        int id = item.getItemId();
        // The index is taken at tap time, so a breakdown or note refers to the position when the
        // dialog opened, not when it is saved. It is -1 while no trackpoint exists.
        int tpIndex = service.aufzeichnung.trackpoints.size() - 1;

        if(id == R.id.nav_stoppen){
            service.beendeAufzeichnung();
        }else if(id == R.id.nav_aufgeben){
            //Aufgabe: die Aufzeichnung endet vor dem Ziel, ihre Wegpunktindizes bleiben offen
            new AlertDialog.Builder(this).setTitle("Wirklich aufgeben?")
                    .setPositiveButton("Aufgeben", (d, w) -> { if(service != null) service.beendeAufzeichnung(); })
                    .setNegativeButton("Abbrechen", (d, w) -> d.cancel()).show();
        }else if(id == R.id.nav_panne || id == R.id.nav_notiz){
            if(tpIndex < 0){
                Toast.makeText(this, "Noch keine Position vorhanden!", Toast.LENGTH_SHORT).show();
                return true;
            }
            if(id == R.id.nav_panne) textDialog("Panne melden", text -> {
                AufzeichnungPanne panne = new AufzeichnungPanne();
                panne.tpnr = tpIndex;
                panne.proof = text;
                service.aufzeichnung.aufzeichnungPannen.add(panne);
            });
            else textDialog("Notiz", text -> {
                Aufzeichnung.Kommentar kommentar = new Aufzeichnung.Kommentar();
                kommentar.comment = text;
                kommentar.tpIndex = tpIndex;
                service.aufzeichnung.kommentare.add(kommentar);
            });
        }else if(id == R.id.nav_poi){
            //Points of interest ein- bzw. ausblenden
            if(service.activePOIs.isEmpty()){
                // An empty active list is filled with the points of interest of every package. A
                // non-empty list is cleared. The map is redrawn in both cases.
                for(POIPackage poiPackage : service.poiPackages) service.activePOIs.addAll(poiPackage.pois);
                if(service.activePOIs.isEmpty()) Toast.makeText(this, "Keine Points of interest vorhanden!", Toast.LENGTH_SHORT).show();
            }else service.activePOIs.clear();
            setPOIDrawables();
        }else if(id == R.id.nav_lauter){
            service.navigator.lauter();
        }else if(id == R.id.nav_leiser){
            service.navigator.leiser();
        }else if(id == R.id.nav_volume){
            String[] stufen = new String[Navigator.volumePower.length];
            // The labels count from zero. With 5 volume levels they read 0/4 through 4/4.
            for(int i = 0; i < stufen.length; i++) stufen[i] = i + "/" + (stufen.length - 1);
            new AlertDialog.Builder(this).setTitle("Lautstärke")
                    .setSingleChoiceItems(stufen, service.userProfil.volumeIndex, (d, which) -> {
                        // The chosen index is stored as a byte and written to the user settings at
                        // once.
                        service.userProfil.volumeIndex = (byte) which;
                        folderer.updateUserSettings(service.userProfil);
                        d.dismiss();
                    }).show();
        }else{ //nav_dist, nav_height, nav_speed, nav_time
            // Any other id becomes the displayed value. getAnzeige falls back to distance for ids
            // it does not handle.
            anzeige = id;
            update();
        }
        return true;
    }

    private void textDialog(String title, Consumer<String> onOK){
        EditText text = new EditText(this);
        // Save does nothing if the service disconnected while the dialog was open.
        new AlertDialog.Builder(this).setTitle(title).setView(text)
                .setPositiveButton("Speichern", (d, w) -> { if(service != null) onOK.accept(text.getText().toString()); })
                .setNegativeButton("Abbrechen", (d, w) -> d.cancel()).show();
    }

    private void setPOIDrawables(){
        // The list is rebuilt from scratch, so deactivated points disappear.
        binding.karte.poiDrawables.clear();
        for(POI poi : service.activePOIs) binding.karte.poiDrawables.add(new POIDrawable(poi));
        binding.karte.invalidate();
    }

    public void unbind(){
        if(shouldUnbindService){
            // The callback is cleared only if it still points to this instance, so a newer
            // MainActivity that registered later keeps its callbacks.
            if(service != null && service.serviceCallbacks == this) service.serviceCallbacks = null;
            unbindService(serviceConnection);
            shouldUnbindService = false;
        }
    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
        unbind(); //die Fahrt läuft im Service weiter
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        if(t.onOptionsItemSelected(item)) return true;
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume(){
        super.onResume();

        //compass
        mSensorManager.registerListener(this, mSensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION), SensorManager.SENSOR_DELAY_GAME);
    }

    @Override
    protected void onPause(){
        super.onPause();

        //compass
        mSensorManager.unregisterListener(this);
    }

    @Override
    public void onSensorChanged(SensorEvent event){
        // The azimuth is negated so the needle turns against the device heading. The animation
        // starts and ends at the same angle, so the needle jumps there, and setFillAfter keeps it
        // there.
        float degree = -Math.round(event.values[0]);

        RotateAnimation ra = new RotateAnimation(degree, degree, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        ra.setFillAfter(true);

        binding.compass.startAnimation(ra);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i){

    }

    @Override
    public void beendeAufzeichnung() {
        // The service calls this when the recording ends. The activity unbinds, returns to the
        // start menu above cleared activities and finishes.
        unbind();
        Intent intent = new Intent(this, ActivityStartMenu.class);
        intent.putExtra("useremail", getIntent().getStringExtra("useremail"));
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    private final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder pService) {
            service = ((FahrtService.LocalBinder) pService).getService();
            // Callbacks are registered before GPS listening starts, so the first updates reach
            // this activity. initFahrt must precede update because update uses streckeDrawable.
            service.serviceCallbacks = MainActivity.this;
            service.gps.startListen(MainActivity.this);

            initFahrt();
            update();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // With service null, update and the drawer items do nothing.
            service = null;
        }
    };

    @Override
    public void onBackPressed(){
        // A second press within 3000 ms ends the recording if the service is running and otherwise
        // goes back normally. A slower press only shows the warning and restarts the window.
        if(System.currentTimeMillis() - lastBackPress < 3000){
            if(service != null && FahrtService.isRunning) service.beendeAufzeichnung();
            else super.onBackPressed();
        }
        else{
            Toast.makeText(this, "Erneutes Drücken beendet die Fahrt!", Toast.LENGTH_LONG).show();
            lastBackPress = System.currentTimeMillis();
        }
    }
}
