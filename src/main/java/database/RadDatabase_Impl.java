package database;

import androidx.annotation.NonNull;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenDelegate;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.processing.Generated;

@Generated("androidx.room.RoomProcessor")
@SuppressWarnings({"unchecked", "deprecation"})
public final class RadDatabase_Impl extends RadDatabase {
  private volatile TmpTrackpointDAO _tmpTrackpointDAO;

  @Override
  @NonNull
  protected RoomOpenDelegate createOpenDelegate() {
    final RoomOpenDelegate _openDelegate = new RoomOpenDelegate(2, "3ca65deb84facac331cc770f38541412", "4d6666a91b02182676f9620f56c4115f") {
      @Override
      public void createAllTables(@NonNull final SQLiteConnection connection) {
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `trackpoints` (`trackpointID` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `nr` INTEGER NOT NULL, `acc` REAL NOT NULL, `speed` REAL NOT NULL, `time` INTEGER NOT NULL, `lat` REAL NOT NULL, `lon` REAL NOT NULL, `alt` INTEGER NOT NULL)");
        SQLite.execSQL(connection, "CREATE UNIQUE INDEX IF NOT EXISTS `index_trackpoints_trackpointID` ON `trackpoints` (`trackpointID`)");
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        SQLite.execSQL(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '3ca65deb84facac331cc770f38541412')");
      }

      @Override
      public void dropAllTables(@NonNull final SQLiteConnection connection) {
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `trackpoints`");
      }

      @Override
      public void onCreate(@NonNull final SQLiteConnection connection) {
      }

      @Override
      public void onOpen(@NonNull final SQLiteConnection connection) {
        internalInitInvalidationTracker(connection);
      }

      @Override
      public void onPreMigrate(@NonNull final SQLiteConnection connection) {
        DBUtil.dropFtsSyncTriggers(connection);
      }

      @Override
      public void onPostMigrate(@NonNull final SQLiteConnection connection) {
      }

      @Override
      @NonNull
      public RoomOpenDelegate.ValidationResult onValidateSchema(
          @NonNull final SQLiteConnection connection) {
        final Map<String, TableInfo.Column> _columnsTrackpoints = new HashMap<String, TableInfo.Column>(8);
        _columnsTrackpoints.put("trackpointID", new TableInfo.Column("trackpointID", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackpoints.put("nr", new TableInfo.Column("nr", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackpoints.put("acc", new TableInfo.Column("acc", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackpoints.put("speed", new TableInfo.Column("speed", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackpoints.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackpoints.put("lat", new TableInfo.Column("lat", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackpoints.put("lon", new TableInfo.Column("lon", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackpoints.put("alt", new TableInfo.Column("alt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysTrackpoints = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesTrackpoints = new HashSet<TableInfo.Index>(1);
        _indicesTrackpoints.add(new TableInfo.Index("index_trackpoints_trackpointID", true, Arrays.asList("trackpointID"), Arrays.asList("ASC")));
        final TableInfo _infoTrackpoints = new TableInfo("trackpoints", _columnsTrackpoints, _foreignKeysTrackpoints, _indicesTrackpoints);
        final TableInfo _existingTrackpoints = TableInfo.read(connection, "trackpoints");
        if (!_infoTrackpoints.equals(_existingTrackpoints)) {
          return new RoomOpenDelegate.ValidationResult(false, "trackpoints(database.TmpTrackpoint).\n"
                  + " Expected:\n" + _infoTrackpoints + "\n"
                  + " Found:\n" + _existingTrackpoints);
        }
        return new RoomOpenDelegate.ValidationResult(true, null);
      }
    };
    return _openDelegate;
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    final Map<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final Map<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "trackpoints");
  }

  @Override
  public void clearAllTables() {
    super.performClear(false, "trackpoints");
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final Map<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(TmpTrackpointDAO.class, TmpTrackpointDAO_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final Set<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  @Override
  public TmpTrackpointDAO getTmpTrackpointDAO() {
    if (_tmpTrackpointDAO != null) {
      return _tmpTrackpointDAO;
    } else {
      synchronized(this) {
        if(_tmpTrackpointDAO == null) {
          _tmpTrackpointDAO = new TmpTrackpointDAO_Impl(this);
        }
        return _tmpTrackpointDAO;
      }
    }
  }
}
