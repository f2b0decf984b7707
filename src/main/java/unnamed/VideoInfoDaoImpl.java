/*
 * Room data-access implementation for the video_info table. Writes use an insertion adapter, a
 * deletion adapter and a shared delete statement, all built once in the constructor. Each write
 * runs inside a transaction that commits only if no exception escapes. Reads acquire a pooled
 * RoomSQLiteQuery, run it through DBUtil, map cursor rows into VideoInfoEntity objects or a single
 * text column, and release the cursor and query in a finally block. Each method first asserts that
 * no suspending transaction is running.
 */
package unnamed;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.jalnenor.common_roomdb.VideoInfoEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class VideoInfoDaoImpl implements VideoInfoDao {
  /**
   * Database that every adapter, shared statement and query below is bound to.
   */
  private final RoomDatabase __db;

  /**
   * Built once and reused. Its INSERT OR REPLACE overwrites a row whose key already exists instead
   * of failing on the conflict.
   */
  private final EntityInsertionAdapter<VideoInfoEntity> __insertionAdapterOfVideoInfoEntity;

  /**
   * Deletes by primary key only, as its query shows.
   */
  private final EntityDeletionOrUpdateAdapter<VideoInfoEntity> __deletionAdapterOfVideoInfoEntity;

  /**
   * Reusable statement handed out by acquire. Each acquire must be paired with release, or the
   * statement cannot be reused.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByName;

  public VideoInfoDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfVideoInfoEntity = new EntityInsertionAdapter<VideoInfoEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) binds an id of 0 as NULL, so an entity with id 0 does not store key 0 and
        // the database can assign one. An entity with id 7 inserts row 7, or replaces it if it
        // exists.
        return "INSERT OR REPLACE INTO `video_info` (`id`,`videoName`,`videoNameBase`,`videoInfoOne`,`videoInfoTwo`,`videoInfoThree`,`videoInfoFour`,`protocolType`,`mIsArMergeAfter`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, VideoInfoEntity value) {
        // Parameter positions 1 to 9 follow the column order in the INSERT above. Changing the
        // order in one place but not the other writes values into the wrong columns.
        stmt.bindLong(1, value.getId());
        // Null text is bound with bindNull, because bindString does not accept a null value.
        if (value.getVideoName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getVideoName());
        }
        if (value.getVideoNameBase() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getVideoNameBase());
        }
        if (value.getVideoInfoOne() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getVideoInfoOne());
        }
        if (value.getVideoInfoTwo() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getVideoInfoTwo());
        }
        if (value.getVideoInfoThree() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getVideoInfoThree());
        }
        if (value.getVideoInfoFour() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getVideoInfoFour());
        }
        stmt.bindLong(8, value.getProtocolType());
        // The boolean is stored as an integer, 1 for true and 0 for false. The read methods turn
        // any non-zero value back into true.
        final int _tmp = value.getMIsArMergeAfter() ? 1 : 0;
        stmt.bindLong(9, _tmp);
      }
    };
    this.__deletionAdapterOfVideoInfoEntity = new EntityDeletionOrUpdateAdapter<VideoInfoEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `video_info` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, VideoInfoEntity value) {
        // Only the id is bound, so the other fields of the passed entity have no effect on which
        // row is deleted.
        stmt.bindLong(1, value.getId());
      }
    };
    this.__preparedStmtOfDeleteByName = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every row with that base name, not just one.
        final String _query = "DELETE FROM video_info WHERE videoNameBase = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final VideoInfoEntity videoInfo) {
    // Room's guard against running this blocking call while a suspending transaction is active.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfVideoInfoEntity.insert(videoInfo);
      // Reached only if the insert did not throw. endTransaction in finally then commits, or rolls
      // back if this line was skipped.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final VideoInfoEntity videoInfo) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the DELETE for this entity's id. If no row has that id, nothing is deleted and no
      // error is raised.
      __deletionAdapterOfVideoInfoEntity.handle(videoInfo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteByVideoNameBase(final String videoNameBase) {
    __db.assertNotSuspendingTransaction();
    // Acquired before binding and released in finally after the transaction ends, so a failing
    // delete still returns the statement.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByName.acquire();
    int _argIndex = 1;
    // A null base name is bound as NULL. Because = NULL is never true in SQL, nothing is deleted
    // in that case.
    if (videoNameBase == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, videoNameBase);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByName.release(_stmt);
    }
  }

  @Override
  public List<VideoInfoEntity> getAll() {
    final String _sql = "SELECT * FROM video_info";
    // The query takes no bind arguments. It comes from Room's pool and goes back there through
    // release in finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // false means the cursor is not copied into memory, and no cancellation signal is passed.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up by name once, before any row is read. The lookup throws if
      // the result lacks one of these columns, for example after a schema change.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfVideoName = CursorUtil.getColumnIndexOrThrow(_cursor, "videoName");
      final int _cursorIndexOfVideoNameBase = CursorUtil.getColumnIndexOrThrow(_cursor, "videoNameBase");
      final int _cursorIndexOfVideoInfoOne = CursorUtil.getColumnIndexOrThrow(_cursor, "videoInfoOne");
      final int _cursorIndexOfVideoInfoTwo = CursorUtil.getColumnIndexOrThrow(_cursor, "videoInfoTwo");
      final int _cursorIndexOfVideoInfoThree = CursorUtil.getColumnIndexOrThrow(_cursor, "videoInfoThree");
      final int _cursorIndexOfVideoInfoFour = CursorUtil.getColumnIndexOrThrow(_cursor, "videoInfoFour");
      final int _cursorIndexOfProtocolType = CursorUtil.getColumnIndexOrThrow(_cursor, "protocolType");
      final int _cursorIndexOfMIsArMergeAfter = CursorUtil.getColumnIndexOrThrow(_cursor, "mIsArMergeAfter");
      // Sized to the row count. An empty table yields an empty list, never null.
      final List<VideoInfoEntity> _result = new ArrayList<VideoInfoEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final VideoInfoEntity _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpVideoName;
        if (_cursor.isNull(_cursorIndexOfVideoName)) {
          _tmpVideoName = null;
        } else {
          _tmpVideoName = _cursor.getString(_cursorIndexOfVideoName);
        }
        final String _tmpVideoNameBase;
        if (_cursor.isNull(_cursorIndexOfVideoNameBase)) {
          _tmpVideoNameBase = null;
        } else {
          _tmpVideoNameBase = _cursor.getString(_cursorIndexOfVideoNameBase);
        }
        final String _tmpVideoInfoOne;
        if (_cursor.isNull(_cursorIndexOfVideoInfoOne)) {
          _tmpVideoInfoOne = null;
        } else {
          _tmpVideoInfoOne = _cursor.getString(_cursorIndexOfVideoInfoOne);
        }
        final String _tmpVideoInfoTwo;
        if (_cursor.isNull(_cursorIndexOfVideoInfoTwo)) {
          _tmpVideoInfoTwo = null;
        } else {
          _tmpVideoInfoTwo = _cursor.getString(_cursorIndexOfVideoInfoTwo);
        }
        final String _tmpVideoInfoThree;
        if (_cursor.isNull(_cursorIndexOfVideoInfoThree)) {
          _tmpVideoInfoThree = null;
        } else {
          _tmpVideoInfoThree = _cursor.getString(_cursorIndexOfVideoInfoThree);
        }
        final String _tmpVideoInfoFour;
        if (_cursor.isNull(_cursorIndexOfVideoInfoFour)) {
          _tmpVideoInfoFour = null;
        } else {
          _tmpVideoInfoFour = _cursor.getString(_cursorIndexOfVideoInfoFour);
        }
        final int _tmpProtocolType;
        _tmpProtocolType = _cursor.getInt(_cursorIndexOfProtocolType);
        final boolean _tmpMIsArMergeAfter;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfMIsArMergeAfter);
        // Any non-zero stored value becomes true, matching the 1 and 0 written by the insertion
        // adapter.
        _tmpMIsArMergeAfter = _tmp != 0;
        _item = new VideoInfoEntity(_tmpId,_tmpVideoName,_tmpVideoNameBase,_tmpVideoInfoOne,_tmpVideoInfoTwo,_tmpVideoInfoThree,_tmpVideoInfoFour,_tmpProtocolType,_tmpMIsArMergeAfter);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<String> getInfoOneByVideoNameBase(final String videoNameBase) {
    final String _sql = "SELECT videoInfoOne FROM video_info WHERE videoNameBase = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (videoNameBase == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, videoNameBase);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // One string per matching row, in cursor order. The entry is null where videoInfoOne is
      // NULL. Column 0 is read by position because only that column is selected.
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final String _item;
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getString(0);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public VideoInfoEntity getByVideoNameBase(final String videoNameBase) {
    final String _sql = "SELECT * FROM video_info WHERE videoNameBase = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (videoNameBase == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, videoNameBase);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfVideoName = CursorUtil.getColumnIndexOrThrow(_cursor, "videoName");
      final int _cursorIndexOfVideoNameBase = CursorUtil.getColumnIndexOrThrow(_cursor, "videoNameBase");
      final int _cursorIndexOfVideoInfoOne = CursorUtil.getColumnIndexOrThrow(_cursor, "videoInfoOne");
      final int _cursorIndexOfVideoInfoTwo = CursorUtil.getColumnIndexOrThrow(_cursor, "videoInfoTwo");
      final int _cursorIndexOfVideoInfoThree = CursorUtil.getColumnIndexOrThrow(_cursor, "videoInfoThree");
      final int _cursorIndexOfVideoInfoFour = CursorUtil.getColumnIndexOrThrow(_cursor, "videoInfoFour");
      final int _cursorIndexOfProtocolType = CursorUtil.getColumnIndexOrThrow(_cursor, "protocolType");
      final int _cursorIndexOfMIsArMergeAfter = CursorUtil.getColumnIndexOrThrow(_cursor, "mIsArMergeAfter");
      final VideoInfoEntity _result;
      // Only the first matching row is mapped, and any further rows with the same base name are
      // ignored. No match, including a null argument, returns null.
      if(_cursor.moveToFirst()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpVideoName;
        if (_cursor.isNull(_cursorIndexOfVideoName)) {
          _tmpVideoName = null;
        } else {
          _tmpVideoName = _cursor.getString(_cursorIndexOfVideoName);
        }
        final String _tmpVideoNameBase;
        if (_cursor.isNull(_cursorIndexOfVideoNameBase)) {
          _tmpVideoNameBase = null;
        } else {
          _tmpVideoNameBase = _cursor.getString(_cursorIndexOfVideoNameBase);
        }
        final String _tmpVideoInfoOne;
        if (_cursor.isNull(_cursorIndexOfVideoInfoOne)) {
          _tmpVideoInfoOne = null;
        } else {
          _tmpVideoInfoOne = _cursor.getString(_cursorIndexOfVideoInfoOne);
        }
        final String _tmpVideoInfoTwo;
        if (_cursor.isNull(_cursorIndexOfVideoInfoTwo)) {
          _tmpVideoInfoTwo = null;
        } else {
          _tmpVideoInfoTwo = _cursor.getString(_cursorIndexOfVideoInfoTwo);
        }
        final String _tmpVideoInfoThree;
        if (_cursor.isNull(_cursorIndexOfVideoInfoThree)) {
          _tmpVideoInfoThree = null;
        } else {
          _tmpVideoInfoThree = _cursor.getString(_cursorIndexOfVideoInfoThree);
        }
        final String _tmpVideoInfoFour;
        if (_cursor.isNull(_cursorIndexOfVideoInfoFour)) {
          _tmpVideoInfoFour = null;
        } else {
          _tmpVideoInfoFour = _cursor.getString(_cursorIndexOfVideoInfoFour);
        }
        final int _tmpProtocolType;
        _tmpProtocolType = _cursor.getInt(_cursorIndexOfProtocolType);
        final boolean _tmpMIsArMergeAfter;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfMIsArMergeAfter);
        _tmpMIsArMergeAfter = _tmp != 0;
        _result = new VideoInfoEntity(_tmpId,_tmpVideoName,_tmpVideoNameBase,_tmpVideoInfoOne,_tmpVideoInfoTwo,_tmpVideoInfoThree,_tmpVideoInfoFour,_tmpProtocolType,_tmpMIsArMergeAfter);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<VideoInfoEntity> getWithInfoTwo() {
    // NULL != '0' is not true in SQL, so rows whose videoInfoTwo is NULL are dropped along with
    // those equal to "0". Values such as "1" or "" are kept.
    final String _sql = "SELECT * FROM video_info WHERE videoInfoTwo != '0'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfVideoName = CursorUtil.getColumnIndexOrThrow(_cursor, "videoName");
      final int _cursorIndexOfVideoNameBase = CursorUtil.getColumnIndexOrThrow(_cursor, "videoNameBase");
      final int _cursorIndexOfVideoInfoOne = CursorUtil.getColumnIndexOrThrow(_cursor, "videoInfoOne");
      final int _cursorIndexOfVideoInfoTwo = CursorUtil.getColumnIndexOrThrow(_cursor, "videoInfoTwo");
      final int _cursorIndexOfVideoInfoThree = CursorUtil.getColumnIndexOrThrow(_cursor, "videoInfoThree");
      final int _cursorIndexOfVideoInfoFour = CursorUtil.getColumnIndexOrThrow(_cursor, "videoInfoFour");
      final int _cursorIndexOfProtocolType = CursorUtil.getColumnIndexOrThrow(_cursor, "protocolType");
      final int _cursorIndexOfMIsArMergeAfter = CursorUtil.getColumnIndexOrThrow(_cursor, "mIsArMergeAfter");
      // One entity per row that passed the filter. If none pass, the list is empty.
      final List<VideoInfoEntity> _result = new ArrayList<VideoInfoEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final VideoInfoEntity _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpVideoName;
        if (_cursor.isNull(_cursorIndexOfVideoName)) {
          _tmpVideoName = null;
        } else {
          _tmpVideoName = _cursor.getString(_cursorIndexOfVideoName);
        }
        final String _tmpVideoNameBase;
        if (_cursor.isNull(_cursorIndexOfVideoNameBase)) {
          _tmpVideoNameBase = null;
        } else {
          _tmpVideoNameBase = _cursor.getString(_cursorIndexOfVideoNameBase);
        }
        final String _tmpVideoInfoOne;
        if (_cursor.isNull(_cursorIndexOfVideoInfoOne)) {
          _tmpVideoInfoOne = null;
        } else {
          _tmpVideoInfoOne = _cursor.getString(_cursorIndexOfVideoInfoOne);
        }
        final String _tmpVideoInfoTwo;
        if (_cursor.isNull(_cursorIndexOfVideoInfoTwo)) {
          _tmpVideoInfoTwo = null;
        } else {
          _tmpVideoInfoTwo = _cursor.getString(_cursorIndexOfVideoInfoTwo);
        }
        final String _tmpVideoInfoThree;
        if (_cursor.isNull(_cursorIndexOfVideoInfoThree)) {
          _tmpVideoInfoThree = null;
        } else {
          _tmpVideoInfoThree = _cursor.getString(_cursorIndexOfVideoInfoThree);
        }
        final String _tmpVideoInfoFour;
        if (_cursor.isNull(_cursorIndexOfVideoInfoFour)) {
          _tmpVideoInfoFour = null;
        } else {
          _tmpVideoInfoFour = _cursor.getString(_cursorIndexOfVideoInfoFour);
        }
        final int _tmpProtocolType;
        _tmpProtocolType = _cursor.getInt(_cursorIndexOfProtocolType);
        final boolean _tmpMIsArMergeAfter;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfMIsArMergeAfter);
        _tmpMIsArMergeAfter = _tmp != 0;
        _item = new VideoInfoEntity(_tmpId,_tmpVideoName,_tmpVideoNameBase,_tmpVideoInfoOne,_tmpVideoInfoTwo,_tmpVideoInfoThree,_tmpVideoInfoFour,_tmpProtocolType,_tmpMIsArMergeAfter);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    // No type converters are declared, because every column maps directly to an int, a String or a
    // boolean.
    return Collections.emptyList();
  }
}
