/*
 * Turns fused location updates into TmpTrackpoints for a GPSInterface. The constructor loads a
 * comma-separated geoid table from a raw resource. startListen either asks for permission or
 * registers a high-accuracy callback. Each result goes through getTmpTrackpointFromLocation, which
 * corrects the altitude by bilinear interpolation in that table, and then to locationChanged;
 * destroyListener unregisters the callback.
 */
package gps;

import android.content.Context;
import android.location.Location;

import androidx.appcompat.app.AppCompatActivity;

import com.example.radiusgo.R;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.Priority;

import database.TmpTrackpoint;

import io.Helper;
import io.read_write.TXTIO;

import java.io.InputStream;

public class GPS
{
    private final GPSInterface gpsInterface;

    private FusedLocationProviderClient fusedLocationClient;
    private LocationCallback locationCallback;
    private LocationRequest locationRequest;

    /**
     * Grid with 181 latitude values per longitude column, indexed as 181 * (lon + 180) + (lat +
     * 90); the lookups below need at least 361 * 181 = 65341 entries.
     */
    private final short[] geoidModel;

    public GPS(GPSInterface gpsInterface, Context context)
    {
        super();

        this.gpsInterface = gpsInterface;

        InputStream in = context.getResources().openRawResource(R.raw.ellipsoid_model_raw_data);
        String[] values = TXTIO.getText(in).split(",");

        this.geoidModel = new short[values.length];
        for (int i = 0; i < values.length; i++)
        {
            // Any entry that is not a number within the short range makes the constructor throw.
            this.geoidModel[i] = Short.parseShort(values[i]);
        }
    }

    public void startListen(AppCompatActivity listeningActivity)
    {
        // Without permission nothing is registered, so listening starts only on a later call.
        if (Helper.missesGPSAppPermission(listeningActivity))
        {
            Helper.requestGPSAppPermission(listeningActivity);
        } else
        {
            if (this.fusedLocationClient == null)
            {
                this.fusedLocationClient = LocationServices.getFusedLocationProviderClient(listeningActivity);
            }

            if (this.locationRequest == null)
            {
                // Asks for updates every 1000 ms at high accuracy, only after at least 3 m of
                // movement, and never from a cached fix.
                LocationRequest.Builder locationRequest = new LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, 1000).setMinUpdateDistanceMeters(3.0f).setMaxUpdateAgeMillis(0);
                this.locationRequest = locationRequest.build();
            }

            this.locationCallback = new LocationCallback()
            {
                @Override
                public void onLocationResult(LocationResult locationResult)
                {
                    if (locationResult == null) return;
                    if (gpsInterface == null) return;

                    // Only the newest location of a batch is used.
                    TmpTrackpoint ret = GPS.getTmpTrackpointFromLocation(locationResult.getLastLocation(), geoidModel);

                    if (ret == null) return;
                    gpsInterface.locationChanged(ret);
                }
            };

            this.fusedLocationClient.requestLocationUpdates(this.locationRequest, this.locationCallback, null);
        }
    }

    public void destroyListener()
    {
        if (this.fusedLocationClient != null) this.fusedLocationClient.removeLocationUpdates(this.locationCallback);
    }

    public static TmpTrackpoint getTmpTrackpointFromLocation(Location location, short[] geoidModel)
    {
        if (location == null) return null;

        TmpTrackpoint tmpTrackpoint = new TmpTrackpoint();

        double lat, lon, alt;
        int latSmall, lonSmall;

        lat = location.getLatitude();
        lon = location.getLongitude();
        alt = location.getAltitude();

        tmpTrackpoint.setLon(lon);
        tmpTrackpoint.setLat(lat);

        // grid cell below the position, also for negative coordinates
        lonSmall = lon == 180 ? 179 : ((int) Math.floor(lon));
        latSmall = lat == 90 ? 89 : ((int) Math.floor(lat));

        // Bilinear interpolation over four grid corners: lon -0.5 and lat 45.25 give the cell (-1,
        // 45), columns 179 and 180, weights 0.75 and 0.25 toward lat 45 and 46, and 0.5 each
        // across the two longitudes.
        double altLon0Lat0 = geoidModel[181 * (lonSmall + 180) + (latSmall + 90)];
        double altLon0Lat1 = geoidModel[181 * (lonSmall + 180) + (latSmall + 91)];
        double altLon1Lat0 = geoidModel[181 * (lonSmall + 181) + (latSmall + 90)];
        double altLon1Lat1 = geoidModel[181 * (lonSmall + 181) + (latSmall + 91)];

        double altByLon0 = (1 - (lat - latSmall)) * altLon0Lat0 + (lat - latSmall) * altLon0Lat1;
        double altByLon1 = (1 - (lat - latSmall)) * altLon1Lat0 + (lat - latSmall) * altLon1Lat1;

        // The interpolated table value is divided by 100 before it is subtracted, and the cast to
        // short drops the fraction.
        tmpTrackpoint.setAlt((short) (alt - (((1 - (lon - lonSmall)) * altByLon0 + (lon - lonSmall) * altByLon1) / 100)));
        tmpTrackpoint.setAcc((short) location.getAccuracy());

        // Times are in whole seconds; values from 1 to 1659999999 are shifted forward by the fixed
        // step until they reach the threshold, while 0 stays 0.
        long time = location.getTime() / 1000;
        while (time > 0 && time < 1660000000) time += 619315200;
        tmpTrackpoint.setTime(time);
        tmpTrackpoint.setSpeed(location.getSpeed());

        return tmpTrackpoint;
    }
}
