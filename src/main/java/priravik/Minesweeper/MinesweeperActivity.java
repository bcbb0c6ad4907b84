/*
 * Runs a location-based Minesweeper game in a full-screen activity. onCreate reads the board
 * width, height, mine share and metres per field from the intent, starts the MinesweeperService if
 * it is not running, and binds to it. Once connected, the service gets this activity as its
 * callback target and starts GPS, and the zoom buttons are wired. On the first update callback the
 * board is built around the current trackpoint and stored on the service; later updates only
 * recentre the map. An orientation-sensor listener, registered in onResume and removed in onPause,
 * rotates the compass image.
 */
package priravik.Minesweeper;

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
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.drawerlayout.widget.DrawerLayout;

import com.example.radiusgo.R;

import customviews.KarteMinesweeper;

import datastructures.Minesweeper;

import general.FragmentContentActivity;

import gps.MinesweeperService;
import gps.MinesweeperServiceCallbacks;

import galriro.Koordinate;
import galriro.Trackpoint;

public class MinesweeperActivity extends FragmentContentActivity implements SensorEventListener, MinesweeperServiceCallbacks {
    private ImageView compass;
    private TextView radius;
    private SensorManager mSensorManager;

    public KarteMinesweeper karte;

    private ActionBarDrawerToggle t;
    private long lastBackPress = 0;

    public MinesweeperService service;
    private boolean shouldUnbindService;

    /**
     * These defaults are always overwritten in onCreate, which falls back to its own values (10,
     * 10, 0.1, 10) when an extra is missing.
     */
    private int sizeX = 8, sizeY = 8;
    private double prozentMines = 0.15;
    private int lengthInMProField = 20;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        getMyVM().initViewModel(this);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        if (getSupportActionBar() != null) getSupportActionBar().hide();
        setContentView(R.layout.activity_minesweeper);
        initXML();

        sizeX = getIntent().getIntExtra("width", 10);
        sizeY = getIntent().getIntExtra("height", 10);
        prozentMines = getIntent().getDoubleExtra("mines", 0.1);
        // A share outside the open range 0 to 1 would give no mines or a fully mined board, so it
        // is reset to 0.1.
        if(prozentMines <= 0 || prozentMines >= 1) prozentMines = 0.1;

        lengthInMProField = getIntent().getIntExtra("meter", 10);

        radius.setText(karte.getRadiusString());

        Intent intent = new Intent(this, MinesweeperService.class);
        intent.putExtra("useremail", getIntent().getStringExtra("useremail"));
        if(!MinesweeperService.isRunning){
            startForegroundService(intent); //kann im Vordergrund gestartet werden, danach muss innerhalb von 5 sekunden eine notification gepostet werden onStartCommand
        }
        // The result of bindService is kept so that unbind only calls unbindService for a binding
        // that succeeded. Unbinding a connection that is not registered throws.
        shouldUnbindService = bindService(intent, serviceConnection, BIND_AUTO_CREATE);
        if(!shouldUnbindService) Log.e("Gollum","shouldUnbindSevice = false");
    }

    @Override
    public void update(Trackpoint tp) {
        // The board lives on the service, so it is created only once per service instance, around
        // the first trackpoint received.
        if(service.minesweeper == null){
            // half of the field size in screen units, around the screen centre (500, 500)
            int width = (int) (lengthInMProField * sizeX / 2.0);
            int height = (int) (lengthInMProField * sizeY / 2.0);
            int[] screenUpperLeft = new int[] {500 - width, 500 - height};
            int[] screenLowerLeft = new int[] {500 - width, 500 + height};
            int[] screenLowerRight = new int[] {500 + width, 500 + height};
            int[] screenUpperRight = new int[] {500 + width, 500 - height};
            // All four corners go through the same fixed arguments, so the board's on-screen
            // extent maps consistently onto projected coordinates.
            double[] projectedUpperLeft = Koordinate.screenPosToProjection(screenUpperLeft, 1000f, 1000f, 250f);
            double[] projectedLowerLeft = Koordinate.screenPosToProjection(screenLowerLeft, 1000f, 1000f, 250f);
            double[] projectedLowerRight = Koordinate.screenPosToProjection(screenLowerRight, 1000f, 1000f, 250f);
            double[] projectedUpperRight = Koordinate.screenPosToProjection(screenUpperRight, 1000f, 1000f, 250f);

            // Mine count rounds to the nearest integer; 10 x 10 fields at 0.1 gives (int)(10 +
            // 0.5) = 10 mines. The corners are inverse-projected around tp and passed in the order
            // upper-left, lower-left, lower-right, upper-right.
            service.minesweeper = new Minesweeper(sizeX, sizeY, (int) (sizeX*sizeY*prozentMines + 0.5),
                    Koordinate.invsereStereographic(tp, projectedUpperLeft),
                    Koordinate.invsereStereographic(tp, projectedLowerLeft),
                    Koordinate.invsereStereographic(tp, projectedLowerRight),
                    Koordinate.invsereStereographic(tp, projectedUpperRight));

            karte.setMinesweeper(service.minesweeper);
        }

        karte.middle = tp;
        karte.invalidate();
    }

    /**
     * Clearing the flag after the first call makes repeated calls, for example from onDestroy and
     * the service callback, harmless.
     */
    public void unbind(){
        if(shouldUnbindService){
            unbindService(serviceConnection);
            shouldUnbindService = false;
        }
    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
        if(service != null) service.beendeAufzeichnung();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        if(t.onOptionsItemSelected(item)) return true;
        return super.onOptionsItemSelected(item);
    }

    private void initXML(){ // R.layout.activity_minesweeper
        karte = findViewById(R.id.minesweeper_karte);
        compass = findViewById(R.id.minesweeper_compass);
        radius = findViewById(R.id.minesweeper_radius);

        mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);

        compass.setOnClickListener(v -> {
            // GPS listening is restarted only while the service is connected and still bound.
            if(service != null && shouldUnbindService) service.gps.startListen(this);
        });

        DrawerLayout dl = findViewById(R.id.relativeLayout);
        t = new ActionBarDrawerToggle(this, dl, 0 , 0);
        dl.addDrawerListener(t);
        t.syncState();
    }

    private float currentDegree = 0f;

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
        // For the orientation sensor values[0] is the azimuth in degrees. Negating it turns the
        // image against the device heading; an azimuth of 90 gives a rotation of -90.
        float degree = -Math.round(event.values[0]);

        // Start and end angles are equal, so the rotation is applied at once. setFillAfter keeps
        // it after the animation ends.
        RotateAnimation ra = new RotateAnimation(degree, degree, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        ra.setFillAfter(true);

        compass.startAnimation(ra);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i){

    }

    @Override
    public void beendeAufzeichnung() {
        unbind();
    }

    private final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className,IBinder pService) {
            // The local binder hands back the service object itself. This lets the activity read
            // service.minesweeper and lets the service call update.
            service = ((MinesweeperService.LocalBinder) pService).getService();
            service.serviceCallbacks = MinesweeperActivity.this;
            service.gps.startListen(MinesweeperActivity.this);

            // The zoom buttons are wired only after connecting, so before that they do nothing.
            // Each click refreshes the radius label and redraws the map.
            Button vergroessern = findViewById(R.id.minesweeper_vergroessern);
            Button verkleinern = findViewById(R.id.minesweeper_verkleinern);

            vergroessern.setOnClickListener(v -> {
                karte.vergroessern();
                radius.setText(karte.getRadiusString());

                karte.invalidate();
            });

            verkleinern.setOnClickListener(v -> {
                karte.verkleinern();
                radius.setText(karte.getRadiusString());

                karte.invalidate();
            });
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            service = null;
        }
    };

    @Override
    public void onBackPressed(){
        // The first press only shows a toast and stores the time. A second press within 3000 ms
        // stops the service's recording and then leaves the activity.
        if(System.currentTimeMillis() - lastBackPress < 3000){
            if(MinesweeperService.isRunning) service.beendeAufzeichnung();
            super.onBackPressed();
        }
        else{
            Toast.makeText(this, "Erneutes Drücken beendet Minesweeper!", Toast.LENGTH_LONG).show();
            lastBackPress = System.currentTimeMillis();
        }
    }
}
