package database;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

@Dao
public interface TmpTrackpointDAO {

    /**
     * With REPLACE, inserting an existing id overwrites that row. The call returns the row id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insertTmpTrackpoint(TmpTrackpoint trackpoint);

    @Update
    void updateTmpTrackpoint(TmpTrackpoint trackpoint);

    /**
     * Trackpoints with equal nr values come back in no fixed order.
     */
    @Query("SELECT * FROM trackpoints ORDER BY nr ASC")
    List<TmpTrackpoint> ladeAllTmpTrackpoints();

    // Löscht alle Trackpoints aus der Datenbank
    @Query("DELETE FROM trackpoints")
    void deleteAllTmpTrackpoints();
}
