/*
 * Runs a foreground service that records a ride from location updates. onStartCommand rebuilds its
 * state from storage: the user profile named in the intent, the active recording, the trackpoints
 * buffered in the database and, depending on the recording type, the route, the stage and the
 * tour. locationChanged filters each new point, smooths it, buffers it in the database and in the
 * recording, keeps a running distance and lets the recording decide when to stop.
 * beendeAufzeichnung then saves or deletes the recording, clears the buffer and stops the service;
 * bound clients get the instance through LocalBinder.
 */
package gps;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.example.radiusgo.R;

import database.AsyncCalls;
import database.TmpTrackpoint;

import io.Folderer;
import io.brirenia.PointFileIO;

import java.util.ArrayList;
import java.util.HashSet;

import galriro.Aufzeichnung;
import galriro.Etappe;
import galriro.Koordinate;
import galriro.POI;
import galriro.Packages.POIPackage;
import galriro.Rundfahrt;
import galriro.Strecke;
import galriro.UserProfil;

public class FahrtService extends Service implements GPSInterface
{
    public ServiceCallbacks serviceCallbacks;
    public Folderer folderer;
    public AsyncCalls asyncCalls;

    public Aufzeichnung aufzeichnung;
    /**
     * Mirror of the points buffered in the database; its size also gives the next point number and
     * drives the smoothing and save thresholds.
     */
    private ArrayList<TmpTrackpoint> tmpTrackpoints;
    /**
     * Running path length over tmpTrackpoints, computed in full on start and then extended point
     * by point.
     */
    public double dist = 0;

    public UserProfil userProfil;
    public Rundfahrt rundfahrt;
    public Strecke fullStrecke;
    public Etappe fullEtappe;

    /**
     * True from onStartCommand until onDestroy and readable without binding.
     */
    public static boolean isRunning = false;

    public final HashSet<POI> activePOIs = new HashSet<>();
    public ArrayList<POIPackage> poiPackages = new ArrayList<>();
    public Navigator navigator;

    public GPS gps;

    @Override
    public void onCreate()
    {
        super.onCreate();
        // The channel is created first so that the notification built next can name it.
        this.createNotificationChannel();

        Notification notification = new Notification.Builder(getApplicationContext(), "aufzeichnung")
                .setContentTitle(getResources().getString(R.string.app_name) + " - Fahrtaufzeichnung")
                .setContentText(getResources().getString(R.string.app_name) + " trackt im Hintergrund")
                .setSmallIcon(R.drawable.misc_kompass)
                .setTicker("Ticker")
                .build();

        // From Android Q on, the service is started in the foreground with the location service
        // type.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
        {
            startForeground(1, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION);
        } else
        {
            startForeground(1, notification);
        }

        // The service is both the receiver of positions and the context used to read the geoid
        // table.
        this.gps = new GPS(this, this);
    }

    private void createNotificationChannel()
    {
        NotificationChannel chan = new NotificationChannel("aufzeichnung", this.getResources().getString(R.string.app_name) + " - Fahrtaufzeichnung",
                NotificationManager.IMPORTANCE_DEFAULT);
        chan.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
        NotificationManager service = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        service.createNotificationChannel(chan);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        super.onStartCommand(intent, flags, startId);
        isRunning = true;

        this.folderer = new Folderer(this);
        this.asyncCalls = new AsyncCalls(this);

        // All state comes from storage, so a restarted service picks up the recording named by
        // actAufzeichnungID.
        this.userProfil = this.folderer.ladeUserSettings(intent.getStringExtra("useremail"));
        this.aufzeichnung = this.folderer.ladeAufzeichnungSettings(this.userProfil, this.userProfil.actAufzeichnungID);
        this.tmpTrackpoints = new ArrayList<>(this.asyncCalls.ladeAllTmpTrackpoints());
        // Both lists hold the same point objects, so a later change to a point shows in both.
        this.aufzeichnung.trackpoints = new ArrayList<>(this.tmpTrackpoints); // die Datei hält schon einen Teil davon

        this.dist = Koordinate.getDist(this.tmpTrackpoints, 0, this.tmpTrackpoints.size() - 1);

        // Type 1 follows a single route and type 2 a tour stage, whose tour is loaded as well;
        // other types load neither.
        if (this.aufzeichnung.type == 1)
        {
            this.fullStrecke = this.folderer.ladeStreckeSettings(this.userProfil, this.aufzeichnung.streckeID);
        } else if (this.aufzeichnung.type == 2)
        {
            this.fullEtappe = this.folderer.ladeEtappeSettings(this.userProfil, this.aufzeichnung.rundfahrtID, this.aufzeichnung.etappeID);
            this.fullStrecke = this.fullEtappe;
            this.rundfahrt = this.folderer.ladeRundfahrtSettings(this.userProfil, this.fullEtappe.rundfahrtID);
        }

        // Tour stages skip the POI packages and keep the empty list.
        if (this.aufzeichnung.type != 2) this.poiPackages = this.folderer.ladeAllePOIPackageSettings(this.userProfil);
        this.navigator = new Navigator(this, this.userProfil, this.userProfil.naviPackage);

        // If the system kills the service, it restarts it with the same intent, so the email extra
        // is present again.
        return START_REDELIVER_INTENT;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent)
    {
        // Each bind returns a new binder, and every binder hands out this same service instance.
        return new LocalBinder();
    }

    public class LocalBinder extends Binder
    {
        public FahrtService getService()
        {
            return FahrtService.this;
        }
    }

    public void beendeAufzeichnung()
    {
        // Clients are told before any saving happens.
        if (this.serviceCallbacks != null) this.serviceCallbacks.beendeAufzeichnung();

        // With fewer than two points there is no path, so the recording is deleted instead of
        // saved.
        if (this.tmpTrackpoints.size() < 2)
        {
            this.folderer.deleteAufzeichnung(this.userProfil, this.aufzeichnung.aufzeichnungID);
            Toast.makeText(this, "Es wurde keine Aufzeichnung abgespeichert!", Toast.LENGTH_SHORT).show();
        } else
        {
            // Altitudes are revised in general first, then against the route when one was loaded,
            // before path and track information is derived from them.
            PointFileIO.revalueAlt(this.aufzeichnung.trackpoints);
            if (this.fullStrecke != null) PointFileIO.revalueTPsAltByStrecke(this.aufzeichnung.trackpoints, this.fullStrecke);
            this.aufzeichnung.initPathAndTrackInformation();
            this.folderer.updateAufzeichnungSettings(this.userProfil, this.aufzeichnung);
            Toast.makeText(this, "Die Aufzeichnung wurde abgespeichert!", Toast.LENGTH_SHORT).show();
        }
        // The profile no longer names an active recording, and the database buffer is emptied for
        // the next one.
        this.userProfil.actAufzeichnungID = "";
        this.folderer.updateUserSettings(this.userProfil);
        this.asyncCalls.deleteAllTmpTrackpoints();
        // Once no client is bound, stopSelf leads to onDestroy, which removes the location
        // listener.
        stopSelf();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        FahrtService.isRunning = false;
        this.gps.destroyListener();
    }

    @Override
    public void locationChanged(TmpTrackpoint tp)
    {
        if (tp == null) return;

        if (!this.tmpTrackpoints.isEmpty())
        {
            TmpTrackpoint last = this.tmpTrackpoints.get(this.tmpTrackpoints.size() - 1);

            // Points that are not strictly later than the last one, or lie less than 3 apart from
            // it, are dropped; a point 2.5 away is ignored, and the next one is measured against
            // the same last point.
            if (last.getTime() >= tp.getTime()) return;
            if (last.getDist(tp) < 3) return;
        }
        // The number equals the list index, so numbers run 0, 1, 2 without gaps.
        tp.setNr(this.tmpTrackpoints.size());
        this.tmpTrackpoints.add(tp);
        this.aufzeichnung.trackpoints.add(tp);

        // From the fifth point on, the point's coordinates are replaced by the ARMAPredictor
        // estimate at its index, and the raw reading is not kept.
        if (this.tmpTrackpoints.size() > 4)
        {
            Koordinate tranformedKoo = ARMAPredictor.predict(this.tmpTrackpoints, tp.getNr(), 4, 4);
            tp.setLat(tranformedKoo.getLat());
            tp.setLon(tranformedKoo.getLon());
        }

        // The point is written after smoothing, so the database buffer holds the smoothed
        // coordinates.
        this.asyncCalls.insertTmpTrackpoint(tp);
        // The distance grows by the step from the previous point to this one, both already in
        // their stored form.
        if (this.tmpTrackpoints.size() >= 2) this.dist += this.tmpTrackpoints.get(this.tmpTrackpoints.size() - 2).getDist(this.tmpTrackpoints.get(this.tmpTrackpoints.size() - 1));
        if (this.serviceCallbacks != null) this.serviceCallbacks.update();

        // Only recordings tied to a route or a stage can end themselves here.
        if (this.aufzeichnung.type >= 1)
        {
            boolean beende = this.aufzeichnung.locationChanged(this.tmpTrackpoints, this.fullStrecke);
            if (beende) this.beendeAufzeichnung();
        }

        // Settings are saved at every tenth point, so at 10, 20, 30 and so on, which limits writes
        // to storage.
        if (this.tmpTrackpoints.size() % 10 == 0) this.folderer.updateAufzeichnungSettings(this.userProfil, this.aufzeichnung);
    }
}
