/*
 * Runs a foreground service that passes each location on to a bound client without storing it.
 * onCreate posts a notification on its own channel and creates the GPS helper. onStartCommand
 * loads the user profile named in the intent, and locationChanged hands every non-null point to
 * serviceCallbacks. beendeAufzeichnung notifies the client and stops the service, after which
 * onDestroy removes the location listener.
 */
package gps;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.example.radiusgo.R;

import database.TmpTrackpoint;

import datastructures.Minesweeper;

import io.Folderer;

import galriro.Fahrer;
import galriro.UserProfil;

public class MinesweeperService extends Service implements GPSInterface
{
    public MinesweeperServiceCallbacks serviceCallbacks;

    public Folderer folderer;

    public UserProfil userProfil;
    public Fahrer fahrer;

    public Minesweeper minesweeper;

    public static boolean isRunning = false;

    public GPS gps;

    @Override
    public void onCreate()
    {
        super.onCreate();
        this.createNotificationChannel();

        Notification notification = new Notification.Builder(getApplicationContext(), "minesweeper")
                .setContentTitle(getResources().getString(R.string.app_name) + " - Minesweeper")
                .setContentText(getResources().getString(R.string.app_name) + " trackt im Hintergrund")
                .setSmallIcon(R.drawable.misc_kompass)
                .setTicker("Ticker")
                .build();

        // Id 2 keeps this notification apart from FahrtService, which uses id 1.
        startForeground(2, notification);

        this.gps = new GPS(this, this);
    }

    private void createNotificationChannel()
    {
        NotificationChannel chan = new NotificationChannel("minesweeper", this.getResources().getString(R.string.app_name) + " - Minesweeper",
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

        // Only the profile is restored, and START_REDELIVER_INTENT brings the email back after a
        // restart.
        this.userProfil = this.folderer.ladeUserSettings(intent.getStringExtra("useremail"));

        return START_REDELIVER_INTENT;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent)
    {
        return new MinesweeperService.LocalBinder();
    }

    public class LocalBinder extends Binder
    {
        public MinesweeperService getService()
        {
            return MinesweeperService.this;
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        MinesweeperService.isRunning = false;
        this.gps.destroyListener();
    }

    public void beendeAufzeichnung()
    {
        if (this.serviceCallbacks != null) this.serviceCallbacks.beendeAufzeichnung();
        // The client is told first; once nothing is bound, stopSelf leads to onDestroy.
        stopSelf();
    }

    @Override
    public void locationChanged(TmpTrackpoint tmpTrackpoint)
    {
        // With no callbacks set, positions are dropped.
        if (tmpTrackpoint != null && this.serviceCallbacks != null) this.serviceCallbacks.update(tmpTrackpoint);
    }
}
