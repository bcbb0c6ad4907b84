/*
 * Runs the trackpoint table's Room operations on one background thread instead of the caller's
 * thread. Insert and load block the caller on the returned Future until the worker finishes.
 * Delete only queues its task and returns at once. Because the pool has a single thread, tasks run
 * in the order they were queued, so a delete queued before a load finishes first.
 */
package database;

import android.content.Context;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * -----------------------------------------------------------------------------------------------------------------------------------------------------------
 * Klasse
 * ------
 * Asynchroner Zugriff auf die Trackpoints-Datenbanktabelle
 * -----------------------------------------------------------------------------------------------------------------------------------------------------------

 */
public class AsyncCalls {
   private final ExecutorService executorService = Executors.newFixedThreadPool(1);   // Executor bietet Internes Interface für JAVA Threads
   private final RadDatabase db;
   public AsyncCalls(Context context) {
      db = RadDatabase.getInstance(context);
   }

    public long insertTmpTrackpoint(TmpTrackpoint t) {
        try {
            // Any failure, including an interrupt while waiting, returns 0 instead of a row id.
            return executorService.submit(() -> db.getTmpTrackpointDAO().insertTmpTrackpoint(t)).get();
        } catch (Exception e) {
            return 0;
        }
    }

    public void deleteAllTmpTrackpoints() {
        executorService.execute(() -> db.getTmpTrackpointDAO().deleteAllTmpTrackpoints());
    }

    public List<TmpTrackpoint> ladeAllTmpTrackpoints() {
        try {
            return executorService.submit(() -> db.getTmpTrackpointDAO().ladeAllTmpTrackpoints()).get();
        } catch (Exception e) {
            // On failure this returns null rather than an empty list, so callers must check for
            // null.
            return null;
        }
    }
}
