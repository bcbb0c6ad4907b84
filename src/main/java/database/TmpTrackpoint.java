/*
 * Room entity for the trackpoints table. Inherited fields such as time, lat, lon and alt also
 * become columns.
 */
package database;

import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

import galriro.Trackpoint;

@Entity(tableName = "trackpoints", indices = {@Index(value = {"trackpointID"}, unique = true)})
public class TmpTrackpoint extends Trackpoint {
    // 0 means unsaved: the insert binds nullif(?, 0), so SQLite assigns a new id.
    private long trackpointID= 0;
    // Sets the load order, because the query sorts by nr.
    private int nr = 0;

    private double acc = 0.0;

    private double speed = 0.0;

    @PrimaryKey(autoGenerate = true)
    public long getTrackpointID() {
        return trackpointID;
    }

    public void setTrackpointID(long t) {
        this.trackpointID = t;
    }

    public int getNr() {
        return nr;
    }

    public void setNr(int n) {
        this.nr = n;
    }

    public double getAcc() {
        return acc;
    }

    public void setAcc(double a) {
        this.acc = a;
    }

    public double getSpeed() {
        return speed;
    }

    public void setSpeed(double s) {
        this.speed = s;
    }
}
