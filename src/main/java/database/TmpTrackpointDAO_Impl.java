package database;

import androidx.annotation.NonNull;
import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.annotation.processing.Generated;

@Generated("androidx.room.RoomProcessor")
@SuppressWarnings({"unchecked", "deprecation"})
public final class TmpTrackpointDAO_Impl implements TmpTrackpointDAO {
  private final RoomDatabase __db;

  private final EntityInsertAdapter<TmpTrackpoint> __insertAdapterOfTmpTrackpoint;

  private final EntityDeleteOrUpdateAdapter<TmpTrackpoint> __updateAdapterOfTmpTrackpoint;

  public TmpTrackpointDAO_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfTmpTrackpoint = new EntityInsertAdapter<TmpTrackpoint>() {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `trackpoints` (`trackpointID`,`nr`,`acc`,`speed`,`time`,`lat`,`lon`,`alt`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final TmpTrackpoint entity) {
        statement.bindLong(1, entity.getTrackpointID());
        statement.bindLong(2, entity.getNr());
        statement.bindDouble(3, entity.getAcc());
        statement.bindDouble(4, entity.getSpeed());
        statement.bindLong(5, entity.getTime());
        statement.bindDouble(6, entity.getLat());
        statement.bindDouble(7, entity.getLon());
        statement.bindLong(8, entity.getAlt());
      }
    };
    this.__updateAdapterOfTmpTrackpoint = new EntityDeleteOrUpdateAdapter<TmpTrackpoint>() {
      @Override
      @NonNull
      protected String createQuery() {
        return "UPDATE OR ABORT `trackpoints` SET `trackpointID` = ?,`nr` = ?,`acc` = ?,`speed` = ?,`time` = ?,`lat` = ?,`lon` = ?,`alt` = ? WHERE `trackpointID` = ?";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final TmpTrackpoint entity) {
        statement.bindLong(1, entity.getTrackpointID());
        statement.bindLong(2, entity.getNr());
        statement.bindDouble(3, entity.getAcc());
        statement.bindDouble(4, entity.getSpeed());
        statement.bindLong(5, entity.getTime());
        statement.bindDouble(6, entity.getLat());
        statement.bindDouble(7, entity.getLon());
        statement.bindLong(8, entity.getAlt());
        statement.bindLong(9, entity.getTrackpointID());
      }
    };
  }

  @Override
  public long insertTmpTrackpoint(final TmpTrackpoint trackpoint) {
    return DBUtil.performBlocking(__db, false, true, (_connection) -> {
      return __insertAdapterOfTmpTrackpoint.insertAndReturnId(_connection, trackpoint);
    });
  }

  @Override
  public void updateTmpTrackpoint(final TmpTrackpoint trackpoint) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __updateAdapterOfTmpTrackpoint.handle(_connection, trackpoint);
      return null;
    });
  }

  @Override
  public List<TmpTrackpoint> ladeAllTmpTrackpoints() {
    final String _sql = "SELECT * FROM trackpoints ORDER BY nr ASC";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _columnIndexOfTrackpointID = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "trackpointID");
        final int _columnIndexOfNr = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "nr");
        final int _columnIndexOfAcc = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "acc");
        final int _columnIndexOfSpeed = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "speed");
        final int _columnIndexOfTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "time");
        final int _columnIndexOfLat = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lat");
        final int _columnIndexOfLon = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lon");
        final int _columnIndexOfAlt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "alt");
        final List<TmpTrackpoint> _result = new ArrayList<TmpTrackpoint>();
        while (_stmt.step()) {
          final TmpTrackpoint _item;
          _item = new TmpTrackpoint();
          final long _tmp;
          _tmp = _stmt.getLong(_columnIndexOfTrackpointID);
          _item.setTrackpointID(_tmp);
          final int _tmp_1;
          _tmp_1 = (int) (_stmt.getLong(_columnIndexOfNr));
          _item.setNr(_tmp_1);
          final double _tmp_2;
          _tmp_2 = _stmt.getDouble(_columnIndexOfAcc);
          _item.setAcc(_tmp_2);
          final double _tmp_3;
          _tmp_3 = _stmt.getDouble(_columnIndexOfSpeed);
          _item.setSpeed(_tmp_3);
          final long _tmp_4;
          _tmp_4 = _stmt.getLong(_columnIndexOfTime);
          _item.setTime(_tmp_4);
          final double _tmp_5;
          _tmp_5 = _stmt.getDouble(_columnIndexOfLat);
          _item.setLat(_tmp_5);
          final double _tmp_6;
          _tmp_6 = _stmt.getDouble(_columnIndexOfLon);
          _item.setLon(_tmp_6);
          final short _tmp_7;
          _tmp_7 = (short) (_stmt.getLong(_columnIndexOfAlt));
          _item.setAlt(_tmp_7);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public void deleteAllTmpTrackpoints() {
    final String _sql = "DELETE FROM trackpoints";
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        _stmt.step();
      } finally {
        _stmt.close();
      }
      return null;
    });
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
