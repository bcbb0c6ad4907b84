/*
 * Room database holding only the trackpoints table at schema version 2, with Converter registered
 * for field types.
 */
package database;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;

@androidx.room.Database(entities = {TmpTrackpoint.class},
        version = 2, exportSchema = true)
@TypeConverters(Converter.class)
public abstract class RadDatabase extends RoomDatabase {
    private static RadDatabase instance;  // Singleton
    private static final String DB_NAME = "RadDatabase";
    // Synchronized so that concurrent first calls build only one instance.
    public static synchronized RadDatabase getInstance(Context context){
        if (instance == null) {
            // Uses the application context. Destructive fallback means a version change without a
            // migration drops all stored trackpoints.
            instance = Room.databaseBuilder(context.getApplicationContext(),
                            RadDatabase.class,
                    "RadDatabase")
                            .fallbackToDestructiveMigration()
                            .build();
        }
        return instance;
    }


    // Returns DB_NAME, but the builder passes its own literal, so the two must be changed
    // together.
    public String getName() {
        return DB_NAME;
    }

    public abstract TmpTrackpointDAO getTmpTrackpointDAO();   // Funktion liefert DAO

}
