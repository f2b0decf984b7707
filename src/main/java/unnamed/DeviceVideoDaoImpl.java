/*
 * Stores and reads video records in the local_video_db_info table of one Room database. Writes use
 * two reusable compiled statements built in the constructor: an insert-or-replace that binds every
 * entity field to one of 36 positional parameters, and a delete keyed on baseName. Each write runs
 * in its own transaction. Blocking reads build a pooled RoomSQLiteQuery, run it for a Cursor, turn
 * each row into a DeviceVideoEntity by column name, and then release the cursor and the query.
 * Three observable reads instead hand their bound query to the database's invalidation tracker,
 * which reruns it into a fresh list whenever the table changes. The INSERT column list, the bind
 * indexes and the positional DeviceVideoEntity constructor calls must all keep the same column
 * order.
 */
package unnamed;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.jalnenor.common_roomdb.entity.DeviceVideoEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Implements LocalVideoDao over a single RoomDatabase. Every field is final and assigned once in
 * the constructor. The only objects reused across calls are the two compiled statements, which are
 * borrowed for one call at a time, and the pooled queries that each read method acquires for
 * itself.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DeviceVideoDaoImpl implements LocalVideoDao {
  // The database that all work runs against. It opens and ends the write transactions, serves as
  // the target of every DBUtil.query call, and provides the invalidation tracker that drives the
  // LiveData reads.
  private final RoomDatabase __db;

  // Reusable insert statement for DeviceVideoEntity, used only by insert(). Its SQL text and its
  // bind method together define how each entity field maps to a column on the write side.
  private final EntityInsertionAdapter<DeviceVideoEntity> __insertionAdapterOfDeviceVideoInfo;

  // Reusable compiled DELETE keyed on baseName. deleteByBaseName borrows it with acquire, binds
  // the name on each call and hands it back with release.
  private final SharedSQLiteStatement __preparedStmtOfDeleteByBaseName;

  // Builds the two statement holders against the given database. No SQL is executed here; each
  // createQuery only supplies the text that is compiled when a statement is needed.
  public DeviceVideoDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // The adapter pairs fixed SQL from createQuery with a bind method that copies one entity's
    // fields into that SQL's placeholders, each time insert() passes an entity through.
    this.__insertionAdapterOfDeviceVideoInfo = new EntityInsertionAdapter<DeviceVideoEntity>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE means a new row that clashes with an existing row on the primary key
        // or a unique constraint replaces it, so insert also serves as an update. There are 36
        // column names and 36 placeholders, in the same order as the indexes in bind. The 28th,
        // id, is wrapped in nullif(?, 0): an entity with id 7 writes 7, but id 0 writes NULL
        // instead of a literal 0.
        return "INSERT OR REPLACE INTO `local_video_db_info` (`fileType`,`videoPlayUrl`,`videoDownloadUrl`,`videoThumbnailUrl`,`photoThumbnailUrl`,`filePath`,`fileTypeDesc`,`nameStr`,`startDatetime`,`size`,`sizeStr`,`duration`,`durationStr`,`fullDate`,`shortDate`,`time`,`cameraTagImg`,`isTimeLapse`,`selectStatus`,`protocolType`,`deviceModel`,`downloadedStatus`,`savedFilePath`,`srSupportType`,`cameraTagHidden`,`localThumbnailPath`,`baseName`,`id`,`timestamp`,`statue`,`fieldOne`,`fieldTwo`,`fieldThree`,`fieldFour`,`fieldFine`,`fieldSix`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DeviceVideoEntity value) {
        // The int fileType widens to long for bindLong. The read paths narrow it back with getInt,
        // and getVideosByType filters on this column.
        stmt.bindLong(1, value.getFileType());
        // First of the nullable text columns. A null getter result is written as SQL NULL, and
        // every read path turns NULL back into a Java null through isNull rather than getString.
        if (value.getVideoPlayUrl() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getVideoPlayUrl());
        }
        if (value.getVideoDownloadUrl() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getVideoDownloadUrl());
        }
        if (value.getVideoThumbnailUrl() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getVideoThumbnailUrl());
        }
        if (value.getPhotoThumbnailUrl() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPhotoThumbnailUrl());
        }
        if (value.getFilePath() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getFilePath());
        }
        if (value.getFileTypeDesc() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getFileTypeDesc());
        }
        if (value.getNameStr() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getNameStr());
        }
        if (value.getStartDatetime() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getStartDatetime());
        }
        // size is a long on both sides: bound with bindLong here and read with getLong, so values
        // beyond the int range come back intact.
        stmt.bindLong(10, value.getSize());
        if (value.getSizeStr() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getSizeStr());
        }
        // duration is also bound and read as a long. Its text form, durationStr, is stored
        // separately as a nullable string.
        stmt.bindLong(12, value.getDuration());
        if (value.getDurationStr() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getDurationStr());
        }
        if (value.getFullDate() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getFullDate());
        }
        if (value.getShortDate() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getShortDate());
        }
        if (value.getTime() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getTime());
        }
        if (value.getCameraTagImg() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getCameraTagImg());
        }
        final int _tmp;
        // SQLite has no boolean type, so isTimeLapse is stored as 1 for true and 0 for false. The
        // readers treat any nonzero value as true, so true becomes 1 and then true again.
        _tmp = value.isTimeLapse() ? 1 : 0;
        stmt.bindLong(18, _tmp);
        final int _tmp_1;
        // selectStatus uses the same 1 or 0 encoding as isTimeLapse and is decoded with the same
        // nonzero test on the read side.
        _tmp_1 = value.getSelectStatus() ? 1 : 0;
        stmt.bindLong(19, _tmp_1);
        stmt.bindLong(20, value.getProtocolType());
        if (value.getDeviceModel() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getDeviceModel());
        }
        // downloadedStatus is a plain int. getDownloadedVideos only returns rows where this column
        // holds exactly 1.
        stmt.bindLong(22, value.getDownloadedStatus());
        if (value.getSavedFilePath() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getSavedFilePath());
        }
        stmt.bindLong(24, value.getSrSupportType());
        stmt.bindLong(25, value.getCameraTagHidden());
        if (value.getLocalThumbnailPath() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getLocalThumbnailPath());
        }
        // baseName is the key for deleteByBaseName, findByBaseName and findByBaseNames. A null
        // here stores NULL, and such a row cannot be reached by those three, because "= ?" and IN
        // never match NULL in SQL.
        if (value.getBaseName() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getBaseName());
        }
        // The raw id is bound here. The nullif in the SQL, not this line, turns an id of 0 into
        // NULL.
        stmt.bindLong(28, value.getId());
        stmt.bindLong(29, value.getTimestamp());
        // statue is the column filtered by getPendingVideos (fixed 0) and getVideosByStatus (a
        // caller-given value).
        stmt.bindLong(30, value.getStatue());
        if (value.getFieldOne() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, value.getFieldOne());
        }
        if (value.getFieldTwo() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, value.getFieldTwo());
        }
        // fieldThree to fieldSix all go through bindLong. On the read side fieldThree and
        // fieldFour come back with getLong and fieldFine and fieldSix with getInt.
        stmt.bindLong(33, value.getFieldThree());
        stmt.bindLong(34, value.getFieldFour());
        stmt.bindLong(35, value.getFieldFine());
        stmt.bindLong(36, value.getFieldSix());
      }
    };
    // Holder for the delete SQL only. Its single parameter is bound fresh by deleteByBaseName on
    // each call.
    this.__preparedStmtOfDeleteByBaseName = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM local_video_db_info WHERE baseName = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final DeviceVideoEntity devVideoInfo) {
    // Fails fast when a suspending transaction is active on this database, before this method
    // opens its own transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfDeviceVideoInfo.insert(devVideoInfo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteByBaseName(final String baseVideoName) {
    __db.assertNotSuspendingTransaction();
    // Borrows the shared compiled DELETE. It must go back through release in finally so later
    // calls can reuse it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByBaseName.acquire();
    int _argIndex = 1;
    if (baseVideoName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, baseVideoName);
    }
    // Binding happens before the transaction opens; the transaction only wraps the execution and
    // its commit.
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      // Returns from inside try. finally still runs, ending the transaction (a commit, since
      // success was marked) before the count reaches the caller.
      return _result;
    } finally {
      __db.endTransaction();
      // Runs even when execution throws, so a failed delete does not keep the shared statement out
      // of use.
      __preparedStmtOfDeleteByBaseName.release(_stmt);
    }
  }

  @Override
  public List<DeviceVideoEntity> findByBaseNames(final List<String> baseNames) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM local_video_db_info WHERE baseName IN (");
    final int _inputSize = baseNames.size();
    // appendPlaceholders writes the given number of comma-separated "?" marks; a size of 0 writes
    // none and no value is bound.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The query has no fixed parameters besides the list, so the argument count equals the list
    // size.
    final int _argCount = 0 + _inputSize;
    // Pooled query object sized for argCount bindings. It is released in finally after the cursor
    // is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // _argIndex starts at 1 because SQL parameters are 1-based. It advances once per element, null
    // or not, so each name stays at its own position.
    for (String _item : baseNames) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    // Fails fast when a suspending transaction is active, before any cursor is opened.
    __db.assertNotSuspendingTransaction();
    // Runs synchronously on the caller's thread. false and null mean the cursor is not copied and
    // no cancellation signal is used.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop, so each row needs only
      // indexed reads. A column missing from the result throws here rather than partway through
      // the rows, and the table's physical column order does not matter for reading.
      final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "fileType");
      final int _cursorIndexOfVideoPlayUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "videoPlayUrl");
      final int _cursorIndexOfVideoDownloadUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "videoDownloadUrl");
      final int _cursorIndexOfVideoThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "videoThumbnailUrl");
      final int _cursorIndexOfPhotoThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "photoThumbnailUrl");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
      final int _cursorIndexOfFileTypeDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "fileTypeDesc");
      final int _cursorIndexOfNameStr = CursorUtil.getColumnIndexOrThrow(_cursor, "nameStr");
      final int _cursorIndexOfStartDatetime = CursorUtil.getColumnIndexOrThrow(_cursor, "startDatetime");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
      final int _cursorIndexOfSizeStr = CursorUtil.getColumnIndexOrThrow(_cursor, "sizeStr");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfDurationStr = CursorUtil.getColumnIndexOrThrow(_cursor, "durationStr");
      final int _cursorIndexOfFullDate = CursorUtil.getColumnIndexOrThrow(_cursor, "fullDate");
      final int _cursorIndexOfShortDate = CursorUtil.getColumnIndexOrThrow(_cursor, "shortDate");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfCameraTagImg = CursorUtil.getColumnIndexOrThrow(_cursor, "cameraTagImg");
      final int _cursorIndexOfIsTimeLapse = CursorUtil.getColumnIndexOrThrow(_cursor, "isTimeLapse");
      final int _cursorIndexOfSelectStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "selectStatus");
      final int _cursorIndexOfProtocolType = CursorUtil.getColumnIndexOrThrow(_cursor, "protocolType");
      final int _cursorIndexOfDeviceModel = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceModel");
      final int _cursorIndexOfDownloadedStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadedStatus");
      final int _cursorIndexOfSavedFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "savedFilePath");
      final int _cursorIndexOfSrSupportType = CursorUtil.getColumnIndexOrThrow(_cursor, "srSupportType");
      final int _cursorIndexOfCameraTagHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "cameraTagHidden");
      final int _cursorIndexOfLocalThumbnailPath = CursorUtil.getColumnIndexOrThrow(_cursor, "localThumbnailPath");
      final int _cursorIndexOfBaseName = CursorUtil.getColumnIndexOrThrow(_cursor, "baseName");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfStatue = CursorUtil.getColumnIndexOrThrow(_cursor, "statue");
      final int _cursorIndexOfFieldOne = CursorUtil.getColumnIndexOrThrow(_cursor, "fieldOne");
      final int _cursorIndexOfFieldTwo = CursorUtil.getColumnIndexOrThrow(_cursor, "fieldTwo");
      final int _cursorIndexOfFieldThree = CursorUtil.getColumnIndexOrThrow(_cursor, "fieldThree");
      final int _cursorIndexOfFieldFour = CursorUtil.getColumnIndexOrThrow(_cursor, "fieldFour");
      final int _cursorIndexOfFieldFine = CursorUtil.getColumnIndexOrThrow(_cursor, "fieldFine");
      final int _cursorIndexOfFieldSix = CursorUtil.getColumnIndexOrThrow(_cursor, "fieldSix");
      // Capacity is preset to the row count so the list does not grow while rows are added.
      final List<DeviceVideoEntity> _result = new ArrayList<DeviceVideoEntity>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext visits every row. An empty result
      // skips the loop and returns an empty list, not null.
      while(_cursor.moveToNext()) {
        final DeviceVideoEntity _item_1;
        final int _tmpFileType;
        _tmpFileType = _cursor.getInt(_cursorIndexOfFileType);
        final String _tmpVideoPlayUrl;
        // Each nullable text column is checked with isNull first, so a stored NULL becomes a Java
        // null.
        if (_cursor.isNull(_cursorIndexOfVideoPlayUrl)) {
          _tmpVideoPlayUrl = null;
        } else {
          _tmpVideoPlayUrl = _cursor.getString(_cursorIndexOfVideoPlayUrl);
        }
        final String _tmpVideoDownloadUrl;
        if (_cursor.isNull(_cursorIndexOfVideoDownloadUrl)) {
          _tmpVideoDownloadUrl = null;
        } else {
          _tmpVideoDownloadUrl = _cursor.getString(_cursorIndexOfVideoDownloadUrl);
        }
        final String _tmpVideoThumbnailUrl;
        if (_cursor.isNull(_cursorIndexOfVideoThumbnailUrl)) {
          _tmpVideoThumbnailUrl = null;
        } else {
          _tmpVideoThumbnailUrl = _cursor.getString(_cursorIndexOfVideoThumbnailUrl);
        }
        final String _tmpPhotoThumbnailUrl;
        if (_cursor.isNull(_cursorIndexOfPhotoThumbnailUrl)) {
          _tmpPhotoThumbnailUrl = null;
        } else {
          _tmpPhotoThumbnailUrl = _cursor.getString(_cursorIndexOfPhotoThumbnailUrl);
        }
        final String _tmpFilePath;
        if (_cursor.isNull(_cursorIndexOfFilePath)) {
          _tmpFilePath = null;
        } else {
          _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
        }
        final String _tmpFileTypeDesc;
        if (_cursor.isNull(_cursorIndexOfFileTypeDesc)) {
          _tmpFileTypeDesc = null;
        } else {
          _tmpFileTypeDesc = _cursor.getString(_cursorIndexOfFileTypeDesc);
        }
        final String _tmpNameStr;
        if (_cursor.isNull(_cursorIndexOfNameStr)) {
          _tmpNameStr = null;
        } else {
          _tmpNameStr = _cursor.getString(_cursorIndexOfNameStr);
        }
        final String _tmpStartDatetime;
        if (_cursor.isNull(_cursorIndexOfStartDatetime)) {
          _tmpStartDatetime = null;
        } else {
          _tmpStartDatetime = _cursor.getString(_cursorIndexOfStartDatetime);
        }
        final long _tmpSize;
        // size and duration are read with getLong to match the bindLong used on insert.
        _tmpSize = _cursor.getLong(_cursorIndexOfSize);
        final String _tmpSizeStr;
        if (_cursor.isNull(_cursorIndexOfSizeStr)) {
          _tmpSizeStr = null;
        } else {
          _tmpSizeStr = _cursor.getString(_cursorIndexOfSizeStr);
        }
        final long _tmpDuration;
        _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
        final String _tmpDurationStr;
        if (_cursor.isNull(_cursorIndexOfDurationStr)) {
          _tmpDurationStr = null;
        } else {
          _tmpDurationStr = _cursor.getString(_cursorIndexOfDurationStr);
        }
        final String _tmpFullDate;
        if (_cursor.isNull(_cursorIndexOfFullDate)) {
          _tmpFullDate = null;
        } else {
          _tmpFullDate = _cursor.getString(_cursorIndexOfFullDate);
        }
        final String _tmpShortDate;
        if (_cursor.isNull(_cursorIndexOfShortDate)) {
          _tmpShortDate = null;
        } else {
          _tmpShortDate = _cursor.getString(_cursorIndexOfShortDate);
        }
        final String _tmpTime;
        if (_cursor.isNull(_cursorIndexOfTime)) {
          _tmpTime = null;
        } else {
          _tmpTime = _cursor.getString(_cursorIndexOfTime);
        }
        final String _tmpCameraTagImg;
        if (_cursor.isNull(_cursorIndexOfCameraTagImg)) {
          _tmpCameraTagImg = null;
        } else {
          _tmpCameraTagImg = _cursor.getString(_cursorIndexOfCameraTagImg);
        }
        final boolean _tmpIsTimeLapse;
        final int _tmp;
        // The integer flag is decoded with "!= 0": 1 gives true, 0 gives false, and any other
        // nonzero value such as 2 also gives true.
        _tmp = _cursor.getInt(_cursorIndexOfIsTimeLapse);
        _tmpIsTimeLapse = _tmp != 0;
        final boolean _tmpSelectStatus;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfSelectStatus);
        _tmpSelectStatus = _tmp_1 != 0;
        final int _tmpProtocolType;
        _tmpProtocolType = _cursor.getInt(_cursorIndexOfProtocolType);
        final String _tmpDeviceModel;
        if (_cursor.isNull(_cursorIndexOfDeviceModel)) {
          _tmpDeviceModel = null;
        } else {
          _tmpDeviceModel = _cursor.getString(_cursorIndexOfDeviceModel);
        }
        final int _tmpDownloadedStatus;
        _tmpDownloadedStatus = _cursor.getInt(_cursorIndexOfDownloadedStatus);
        final String _tmpSavedFilePath;
        if (_cursor.isNull(_cursorIndexOfSavedFilePath)) {
          _tmpSavedFilePath = null;
        } else {
          _tmpSavedFilePath = _cursor.getString(_cursorIndexOfSavedFilePath);
        }
        final int _tmpSrSupportType;
        _tmpSrSupportType = _cursor.getInt(_cursorIndexOfSrSupportType);
        final int _tmpCameraTagHidden;
        _tmpCameraTagHidden = _cursor.getInt(_cursorIndexOfCameraTagHidden);
        final String _tmpLocalThumbnailPath;
        if (_cursor.isNull(_cursorIndexOfLocalThumbnailPath)) {
          _tmpLocalThumbnailPath = null;
        } else {
          _tmpLocalThumbnailPath = _cursor.getString(_cursorIndexOfLocalThumbnailPath);
        }
        final String _tmpBaseName;
        if (_cursor.isNull(_cursorIndexOfBaseName)) {
          _tmpBaseName = null;
        } else {
          _tmpBaseName = _cursor.getString(_cursorIndexOfBaseName);
        }
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final long _tmpTimestamp;
        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        final int _tmpStatue;
        _tmpStatue = _cursor.getInt(_cursorIndexOfStatue);
        final String _tmpFieldOne;
        if (_cursor.isNull(_cursorIndexOfFieldOne)) {
          _tmpFieldOne = null;
        } else {
          _tmpFieldOne = _cursor.getString(_cursorIndexOfFieldOne);
        }
        final String _tmpFieldTwo;
        if (_cursor.isNull(_cursorIndexOfFieldTwo)) {
          _tmpFieldTwo = null;
        } else {
          _tmpFieldTwo = _cursor.getString(_cursorIndexOfFieldTwo);
        }
        final long _tmpFieldThree;
        _tmpFieldThree = _cursor.getLong(_cursorIndexOfFieldThree);
        final long _tmpFieldFour;
        _tmpFieldFour = _cursor.getLong(_cursorIndexOfFieldFour);
        final int _tmpFieldFine;
        _tmpFieldFine = _cursor.getInt(_cursorIndexOfFieldFine);
        final int _tmpFieldSix;
        _tmpFieldSix = _cursor.getInt(_cursorIndexOfFieldSix);
        // Values are passed by position in the same order as the INSERT column list. This call,
        // that list and bind must change together, or fields land in the wrong constructor
        // parameters.
        _item_1 = new DeviceVideoEntity(_tmpFileType,_tmpVideoPlayUrl,_tmpVideoDownloadUrl,_tmpVideoThumbnailUrl,_tmpPhotoThumbnailUrl,_tmpFilePath,_tmpFileTypeDesc,_tmpNameStr,_tmpStartDatetime,_tmpSize,_tmpSizeStr,_tmpDuration,_tmpDurationStr,_tmpFullDate,_tmpShortDate,_tmpTime,_tmpCameraTagImg,_tmpIsTimeLapse,_tmpSelectStatus,_tmpProtocolType,_tmpDeviceModel,_tmpDownloadedStatus,_tmpSavedFilePath,_tmpSrSupportType,_tmpCameraTagHidden,_tmpLocalThumbnailPath,_tmpBaseName,_tmpId,_tmpTimestamp,_tmpStatue,_tmpFieldOne,_tmpFieldTwo,_tmpFieldThree,_tmpFieldFour,_tmpFieldFine,_tmpFieldSix);
        _result.add(_item_1);
      }
      // The list belongs to the caller. finally still closes the cursor and releases the query,
      // including when a column lookup or conversion throws.
      return _result;
    } finally {
      _cursor.close();
      // The query goes back to the pool only after its cursor is closed.
      _statement.release();
    }
  }

  @Override
  public DeviceVideoEntity findByBaseName(final String baseName) {
    final String _sql = "SELECT * FROM local_video_db_info WHERE baseName = ? LIMIT 1";
    // The query holds exactly one parameter, the name bound at index 1 below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (baseName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, baseName);
    }
    // Fails fast when a suspending transaction is active, before the query runs on the calling
    // thread.
    __db.assertNotSuspendingTransaction();
    // Blocking query with no cursor copy and no cancellation signal; the cursor holds at most one
    // row because of LIMIT 1.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The same by-name column lookup as the list reads; a missing column throws before any row
      // is read.
      final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "fileType");
      final int _cursorIndexOfVideoPlayUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "videoPlayUrl");
      final int _cursorIndexOfVideoDownloadUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "videoDownloadUrl");
      final int _cursorIndexOfVideoThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "videoThumbnailUrl");
      final int _cursorIndexOfPhotoThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "photoThumbnailUrl");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
      final int _cursorIndexOfFileTypeDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "fileTypeDesc");
      final int _cursorIndexOfNameStr = CursorUtil.getColumnIndexOrThrow(_cursor, "nameStr");
      final int _cursorIndexOfStartDatetime = CursorUtil.getColumnIndexOrThrow(_cursor, "startDatetime");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
      final int _cursorIndexOfSizeStr = CursorUtil.getColumnIndexOrThrow(_cursor, "sizeStr");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfDurationStr = CursorUtil.getColumnIndexOrThrow(_cursor, "durationStr");
      final int _cursorIndexOfFullDate = CursorUtil.getColumnIndexOrThrow(_cursor, "fullDate");
      final int _cursorIndexOfShortDate = CursorUtil.getColumnIndexOrThrow(_cursor, "shortDate");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfCameraTagImg = CursorUtil.getColumnIndexOrThrow(_cursor, "cameraTagImg");
      final int _cursorIndexOfIsTimeLapse = CursorUtil.getColumnIndexOrThrow(_cursor, "isTimeLapse");
      final int _cursorIndexOfSelectStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "selectStatus");
      final int _cursorIndexOfProtocolType = CursorUtil.getColumnIndexOrThrow(_cursor, "protocolType");
      final int _cursorIndexOfDeviceModel = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceModel");
      final int _cursorIndexOfDownloadedStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadedStatus");
      final int _cursorIndexOfSavedFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "savedFilePath");
      final int _cursorIndexOfSrSupportType = CursorUtil.getColumnIndexOrThrow(_cursor, "srSupportType");
      final int _cursorIndexOfCameraTagHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "cameraTagHidden");
      final int _cursorIndexOfLocalThumbnailPath = CursorUtil.getColumnIndexOrThrow(_cursor, "localThumbnailPath");
      final int _cursorIndexOfBaseName = CursorUtil.getColumnIndexOrThrow(_cursor, "baseName");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfStatue = CursorUtil.getColumnIndexOrThrow(_cursor, "statue");
      final int _cursorIndexOfFieldOne = CursorUtil.getColumnIndexOrThrow(_cursor, "fieldOne");
      final int _cursorIndexOfFieldTwo = CursorUtil.getColumnIndexOrThrow(_cursor, "fieldTwo");
      final int _cursorIndexOfFieldThree = CursorUtil.getColumnIndexOrThrow(_cursor, "fieldThree");
      final int _cursorIndexOfFieldFour = CursorUtil.getColumnIndexOrThrow(_cursor, "fieldFour");
      final int _cursorIndexOfFieldFine = CursorUtil.getColumnIndexOrThrow(_cursor, "fieldFine");
      final int _cursorIndexOfFieldSix = CursorUtil.getColumnIndexOrThrow(_cursor, "fieldSix");
      final DeviceVideoEntity _result;
      // moveToFirst reports whether a row exists; only then is an entity built from it.
      if(_cursor.moveToFirst()) {
        final int _tmpFileType;
        _tmpFileType = _cursor.getInt(_cursorIndexOfFileType);
        final String _tmpVideoPlayUrl;
        if (_cursor.isNull(_cursorIndexOfVideoPlayUrl)) {
          _tmpVideoPlayUrl = null;
        } else {
          _tmpVideoPlayUrl = _cursor.getString(_cursorIndexOfVideoPlayUrl);
        }
        final String _tmpVideoDownloadUrl;
        if (_cursor.isNull(_cursorIndexOfVideoDownloadUrl)) {
          _tmpVideoDownloadUrl = null;
        } else {
          _tmpVideoDownloadUrl = _cursor.getString(_cursorIndexOfVideoDownloadUrl);
        }
        final String _tmpVideoThumbnailUrl;
        if (_cursor.isNull(_cursorIndexOfVideoThumbnailUrl)) {
          _tmpVideoThumbnailUrl = null;
        } else {
          _tmpVideoThumbnailUrl = _cursor.getString(_cursorIndexOfVideoThumbnailUrl);
        }
        final String _tmpPhotoThumbnailUrl;
        if (_cursor.isNull(_cursorIndexOfPhotoThumbnailUrl)) {
          _tmpPhotoThumbnailUrl = null;
        } else {
          _tmpPhotoThumbnailUrl = _cursor.getString(_cursorIndexOfPhotoThumbnailUrl);
        }
        final String _tmpFilePath;
        if (_cursor.isNull(_cursorIndexOfFilePath)) {
          _tmpFilePath = null;
        } else {
          _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
        }
        final String _tmpFileTypeDesc;
        if (_cursor.isNull(_cursorIndexOfFileTypeDesc)) {
          _tmpFileTypeDesc = null;
        } else {
          _tmpFileTypeDesc = _cursor.getString(_cursorIndexOfFileTypeDesc);
        }
        final String _tmpNameStr;
        if (_cursor.isNull(_cursorIndexOfNameStr)) {
          _tmpNameStr = null;
        } else {
          _tmpNameStr = _cursor.getString(_cursorIndexOfNameStr);
        }
        final String _tmpStartDatetime;
        if (_cursor.isNull(_cursorIndexOfStartDatetime)) {
          _tmpStartDatetime = null;
        } else {
          _tmpStartDatetime = _cursor.getString(_cursorIndexOfStartDatetime);
        }
        final long _tmpSize;
        _tmpSize = _cursor.getLong(_cursorIndexOfSize);
        final String _tmpSizeStr;
        if (_cursor.isNull(_cursorIndexOfSizeStr)) {
          _tmpSizeStr = null;
        } else {
          _tmpSizeStr = _cursor.getString(_cursorIndexOfSizeStr);
        }
        final long _tmpDuration;
        _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
        final String _tmpDurationStr;
        if (_cursor.isNull(_cursorIndexOfDurationStr)) {
          _tmpDurationStr = null;
        } else {
          _tmpDurationStr = _cursor.getString(_cursorIndexOfDurationStr);
        }
        final String _tmpFullDate;
        if (_cursor.isNull(_cursorIndexOfFullDate)) {
          _tmpFullDate = null;
        } else {
          _tmpFullDate = _cursor.getString(_cursorIndexOfFullDate);
        }
        final String _tmpShortDate;
        if (_cursor.isNull(_cursorIndexOfShortDate)) {
          _tmpShortDate = null;
        } else {
          _tmpShortDate = _cursor.getString(_cursorIndexOfShortDate);
        }
        final String _tmpTime;
        if (_cursor.isNull(_cursorIndexOfTime)) {
          _tmpTime = null;
        } else {
          _tmpTime = _cursor.getString(_cursorIndexOfTime);
        }
        final String _tmpCameraTagImg;
        if (_cursor.isNull(_cursorIndexOfCameraTagImg)) {
          _tmpCameraTagImg = null;
        } else {
          _tmpCameraTagImg = _cursor.getString(_cursorIndexOfCameraTagImg);
        }
        final boolean _tmpIsTimeLapse;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsTimeLapse);
        // Same nonzero decoding of the stored 1 or 0 as every other read path in this DAO.
        _tmpIsTimeLapse = _tmp != 0;
        final boolean _tmpSelectStatus;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfSelectStatus);
        _tmpSelectStatus = _tmp_1 != 0;
        final int _tmpProtocolType;
        _tmpProtocolType = _cursor.getInt(_cursorIndexOfProtocolType);
        final String _tmpDeviceModel;
        if (_cursor.isNull(_cursorIndexOfDeviceModel)) {
          _tmpDeviceModel = null;
        } else {
          _tmpDeviceModel = _cursor.getString(_cursorIndexOfDeviceModel);
        }
        final int _tmpDownloadedStatus;
        _tmpDownloadedStatus = _cursor.getInt(_cursorIndexOfDownloadedStatus);
        final String _tmpSavedFilePath;
        if (_cursor.isNull(_cursorIndexOfSavedFilePath)) {
          _tmpSavedFilePath = null;
        } else {
          _tmpSavedFilePath = _cursor.getString(_cursorIndexOfSavedFilePath);
        }
        final int _tmpSrSupportType;
        _tmpSrSupportType = _cursor.getInt(_cursorIndexOfSrSupportType);
        final int _tmpCameraTagHidden;
        _tmpCameraTagHidden = _cursor.getInt(_cursorIndexOfCameraTagHidden);
        final String _tmpLocalThumbnailPath;
        if (_cursor.isNull(_cursorIndexOfLocalThumbnailPath)) {
          _tmpLocalThumbnailPath = null;
        } else {
          _tmpLocalThumbnailPath = _cursor.getString(_cursorIndexOfLocalThumbnailPath);
        }
        final String _tmpBaseName;
        if (_cursor.isNull(_cursorIndexOfBaseName)) {
          _tmpBaseName = null;
        } else {
          _tmpBaseName = _cursor.getString(_cursorIndexOfBaseName);
        }
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final long _tmpTimestamp;
        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        final int _tmpStatue;
        _tmpStatue = _cursor.getInt(_cursorIndexOfStatue);
        final String _tmpFieldOne;
        if (_cursor.isNull(_cursorIndexOfFieldOne)) {
          _tmpFieldOne = null;
        } else {
          _tmpFieldOne = _cursor.getString(_cursorIndexOfFieldOne);
        }
        final String _tmpFieldTwo;
        if (_cursor.isNull(_cursorIndexOfFieldTwo)) {
          _tmpFieldTwo = null;
        } else {
          _tmpFieldTwo = _cursor.getString(_cursorIndexOfFieldTwo);
        }
        final long _tmpFieldThree;
        _tmpFieldThree = _cursor.getLong(_cursorIndexOfFieldThree);
        final long _tmpFieldFour;
        _tmpFieldFour = _cursor.getLong(_cursorIndexOfFieldFour);
        final int _tmpFieldFine;
        _tmpFieldFine = _cursor.getInt(_cursorIndexOfFieldFine);
        final int _tmpFieldSix;
        _tmpFieldSix = _cursor.getInt(_cursorIndexOfFieldSix);
        // Positional constructor call matching the INSERT column order, as in the list reads.
        _result = new DeviceVideoEntity(_tmpFileType,_tmpVideoPlayUrl,_tmpVideoDownloadUrl,_tmpVideoThumbnailUrl,_tmpPhotoThumbnailUrl,_tmpFilePath,_tmpFileTypeDesc,_tmpNameStr,_tmpStartDatetime,_tmpSize,_tmpSizeStr,_tmpDuration,_tmpDurationStr,_tmpFullDate,_tmpShortDate,_tmpTime,_tmpCameraTagImg,_tmpIsTimeLapse,_tmpSelectStatus,_tmpProtocolType,_tmpDeviceModel,_tmpDownloadedStatus,_tmpSavedFilePath,_tmpSrSupportType,_tmpCameraTagHidden,_tmpLocalThumbnailPath,_tmpBaseName,_tmpId,_tmpTimestamp,_tmpStatue,_tmpFieldOne,_tmpFieldTwo,_tmpFieldThree,_tmpFieldFour,_tmpFieldFine,_tmpFieldSix);
      } else {
        // No matching row, or a null name, leads here, so callers must handle a null result.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // The cursor is already closed at this point, so the pooled query can be reused.
      _statement.release();
    }
  }

  @Override
  public LiveData<List<DeviceVideoEntity>> getPendingVideos() {
    final String _sql = "SELECT * FROM local_video_db_info WHERE statue = 0";
    // Zero arguments, so nothing is bound; the same query object serves every rerun.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The string array names the table to watch. false means call() is not wrapped in a
    // transaction. The Callable is created once and reuses _statement on every rerun.
    return __db.getInvalidationTracker().createLiveData(new String[]{"local_video_db_info"}, false, new Callable<List<DeviceVideoEntity>>() {
      @Override
      public List<DeviceVideoEntity> call() throws Exception {
        // The query runs inside call(), not on the thread that called getPendingVideos, so no
        // suspending-transaction check is made here.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up again on each rerun, since every run gets a new cursor.
          final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "fileType");
          final int _cursorIndexOfVideoPlayUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "videoPlayUrl");
          final int _cursorIndexOfVideoDownloadUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "videoDownloadUrl");
          final int _cursorIndexOfVideoThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "videoThumbnailUrl");
          final int _cursorIndexOfPhotoThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "photoThumbnailUrl");
          final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
          final int _cursorIndexOfFileTypeDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "fileTypeDesc");
          final int _cursorIndexOfNameStr = CursorUtil.getColumnIndexOrThrow(_cursor, "nameStr");
          final int _cursorIndexOfStartDatetime = CursorUtil.getColumnIndexOrThrow(_cursor, "startDatetime");
          final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
          final int _cursorIndexOfSizeStr = CursorUtil.getColumnIndexOrThrow(_cursor, "sizeStr");
          final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfDurationStr = CursorUtil.getColumnIndexOrThrow(_cursor, "durationStr");
          final int _cursorIndexOfFullDate = CursorUtil.getColumnIndexOrThrow(_cursor, "fullDate");
          final int _cursorIndexOfShortDate = CursorUtil.getColumnIndexOrThrow(_cursor, "shortDate");
          final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
          final int _cursorIndexOfCameraTagImg = CursorUtil.getColumnIndexOrThrow(_cursor, "cameraTagImg");
          final int _cursorIndexOfIsTimeLapse = CursorUtil.getColumnIndexOrThrow(_cursor, "isTimeLapse");
          final int _cursorIndexOfSelectStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "selectStatus");
          final int _cursorIndexOfProtocolType = CursorUtil.getColumnIndexOrThrow(_cursor, "protocolType");
          final int _cursorIndexOfDeviceModel = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceModel");
          final int _cursorIndexOfDownloadedStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadedStatus");
          final int _cursorIndexOfSavedFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "savedFilePath");
          final int _cursorIndexOfSrSupportType = CursorUtil.getColumnIndexOrThrow(_cursor, "srSupportType");
          final int _cursorIndexOfCameraTagHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "cameraTagHidden");
          final int _cursorIndexOfLocalThumbnailPath = CursorUtil.getColumnIndexOrThrow(_cursor, "localThumbnailPath");
          final int _cursorIndexOfBaseName = CursorUtil.getColumnIndexOrThrow(_cursor, "baseName");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final int _cursorIndexOfStatue = CursorUtil.getColumnIndexOrThrow(_cursor, "statue");
          final int _cursorIndexOfFieldOne = CursorUtil.getColumnIndexOrThrow(_cursor, "fieldOne");
          final int _cursorIndexOfFieldTwo = CursorUtil.getColumnIndexOrThrow(_cursor, "fieldTwo");
          final int _cursorIndexOfFieldThree = CursorUtil.getColumnIndexOrThrow(_cursor, "fieldThree");
          final int _cursorIndexOfFieldFour = CursorUtil.getColumnIndexOrThrow(_cursor, "fieldFour");
          final int _cursorIndexOfFieldFine = CursorUtil.getColumnIndexOrThrow(_cursor, "fieldFine");
          final int _cursorIndexOfFieldSix = CursorUtil.getColumnIndexOrThrow(_cursor, "fieldSix");
          // A new list is built on each rerun, so a list already handed to observers is not
          // changed later.
          final List<DeviceVideoEntity> _result = new ArrayList<DeviceVideoEntity>(_cursor.getCount());
          // An empty table, or no row with statue 0, yields an empty list rather than null.
          while(_cursor.moveToNext()) {
            final DeviceVideoEntity _item;
            final int _tmpFileType;
            _tmpFileType = _cursor.getInt(_cursorIndexOfFileType);
            final String _tmpVideoPlayUrl;
            if (_cursor.isNull(_cursorIndexOfVideoPlayUrl)) {
              _tmpVideoPlayUrl = null;
            } else {
              _tmpVideoPlayUrl = _cursor.getString(_cursorIndexOfVideoPlayUrl);
            }
            final String _tmpVideoDownloadUrl;
            if (_cursor.isNull(_cursorIndexOfVideoDownloadUrl)) {
              _tmpVideoDownloadUrl = null;
            } else {
              _tmpVideoDownloadUrl = _cursor.getString(_cursorIndexOfVideoDownloadUrl);
            }
            final String _tmpVideoThumbnailUrl;
            if (_cursor.isNull(_cursorIndexOfVideoThumbnailUrl)) {
              _tmpVideoThumbnailUrl = null;
            } else {
              _tmpVideoThumbnailUrl = _cursor.getString(_cursorIndexOfVideoThumbnailUrl);
            }
            final String _tmpPhotoThumbnailUrl;
            if (_cursor.isNull(_cursorIndexOfPhotoThumbnailUrl)) {
              _tmpPhotoThumbnailUrl = null;
            } else {
              _tmpPhotoThumbnailUrl = _cursor.getString(_cursorIndexOfPhotoThumbnailUrl);
            }
            final String _tmpFilePath;
            if (_cursor.isNull(_cursorIndexOfFilePath)) {
              _tmpFilePath = null;
            } else {
              _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
            }
            final String _tmpFileTypeDesc;
            if (_cursor.isNull(_cursorIndexOfFileTypeDesc)) {
              _tmpFileTypeDesc = null;
            } else {
              _tmpFileTypeDesc = _cursor.getString(_cursorIndexOfFileTypeDesc);
            }
            final String _tmpNameStr;
            if (_cursor.isNull(_cursorIndexOfNameStr)) {
              _tmpNameStr = null;
            } else {
              _tmpNameStr = _cursor.getString(_cursorIndexOfNameStr);
            }
            final String _tmpStartDatetime;
            if (_cursor.isNull(_cursorIndexOfStartDatetime)) {
              _tmpStartDatetime = null;
            } else {
              _tmpStartDatetime = _cursor.getString(_cursorIndexOfStartDatetime);
            }
            final long _tmpSize;
            _tmpSize = _cursor.getLong(_cursorIndexOfSize);
            final String _tmpSizeStr;
            if (_cursor.isNull(_cursorIndexOfSizeStr)) {
              _tmpSizeStr = null;
            } else {
              _tmpSizeStr = _cursor.getString(_cursorIndexOfSizeStr);
            }
            final long _tmpDuration;
            _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
            final String _tmpDurationStr;
            if (_cursor.isNull(_cursorIndexOfDurationStr)) {
              _tmpDurationStr = null;
            } else {
              _tmpDurationStr = _cursor.getString(_cursorIndexOfDurationStr);
            }
            final String _tmpFullDate;
            if (_cursor.isNull(_cursorIndexOfFullDate)) {
              _tmpFullDate = null;
            } else {
              _tmpFullDate = _cursor.getString(_cursorIndexOfFullDate);
            }
            final String _tmpShortDate;
            if (_cursor.isNull(_cursorIndexOfShortDate)) {
              _tmpShortDate = null;
            } else {
              _tmpShortDate = _cursor.getString(_cursorIndexOfShortDate);
            }
            final String _tmpTime;
            if (_cursor.isNull(_cursorIndexOfTime)) {
              _tmpTime = null;
            } else {
              _tmpTime = _cursor.getString(_cursorIndexOfTime);
            }
            final String _tmpCameraTagImg;
            if (_cursor.isNull(_cursorIndexOfCameraTagImg)) {
              _tmpCameraTagImg = null;
            } else {
              _tmpCameraTagImg = _cursor.getString(_cursorIndexOfCameraTagImg);
            }
            final boolean _tmpIsTimeLapse;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsTimeLapse);
            // Flag decoding: 0 becomes false and any other stored value becomes true.
            _tmpIsTimeLapse = _tmp != 0;
            final boolean _tmpSelectStatus;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfSelectStatus);
            _tmpSelectStatus = _tmp_1 != 0;
            final int _tmpProtocolType;
            _tmpProtocolType = _cursor.getInt(_cursorIndexOfProtocolType);
            final String _tmpDeviceModel;
            if (_cursor.isNull(_cursorIndexOfDeviceModel)) {
              _tmpDeviceModel = null;
            } else {
              _tmpDeviceModel = _cursor.getString(_cursorIndexOfDeviceModel);
            }
            final int _tmpDownloadedStatus;
            _tmpDownloadedStatus = _cursor.getInt(_cursorIndexOfDownloadedStatus);
            final String _tmpSavedFilePath;
            if (_cursor.isNull(_cursorIndexOfSavedFilePath)) {
              _tmpSavedFilePath = null;
            } else {
              _tmpSavedFilePath = _cursor.getString(_cursorIndexOfSavedFilePath);
            }
            final int _tmpSrSupportType;
            _tmpSrSupportType = _cursor.getInt(_cursorIndexOfSrSupportType);
            final int _tmpCameraTagHidden;
            _tmpCameraTagHidden = _cursor.getInt(_cursorIndexOfCameraTagHidden);
            final String _tmpLocalThumbnailPath;
            if (_cursor.isNull(_cursorIndexOfLocalThumbnailPath)) {
              _tmpLocalThumbnailPath = null;
            } else {
              _tmpLocalThumbnailPath = _cursor.getString(_cursorIndexOfLocalThumbnailPath);
            }
            final String _tmpBaseName;
            if (_cursor.isNull(_cursorIndexOfBaseName)) {
              _tmpBaseName = null;
            } else {
              _tmpBaseName = _cursor.getString(_cursorIndexOfBaseName);
            }
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final long _tmpTimestamp;
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            final int _tmpStatue;
            _tmpStatue = _cursor.getInt(_cursorIndexOfStatue);
            final String _tmpFieldOne;
            if (_cursor.isNull(_cursorIndexOfFieldOne)) {
              _tmpFieldOne = null;
            } else {
              _tmpFieldOne = _cursor.getString(_cursorIndexOfFieldOne);
            }
            final String _tmpFieldTwo;
            if (_cursor.isNull(_cursorIndexOfFieldTwo)) {
              _tmpFieldTwo = null;
            } else {
              _tmpFieldTwo = _cursor.getString(_cursorIndexOfFieldTwo);
            }
            final long _tmpFieldThree;
            _tmpFieldThree = _cursor.getLong(_cursorIndexOfFieldThree);
            final long _tmpFieldFour;
            _tmpFieldFour = _cursor.getLong(_cursorIndexOfFieldFour);
            final int _tmpFieldFine;
            _tmpFieldFine = _cursor.getInt(_cursorIndexOfFieldFine);
            final int _tmpFieldSix;
            _tmpFieldSix = _cursor.getInt(_cursorIndexOfFieldSix);
            // Positional constructor arguments in INSERT column order, matching the blocking
            // reads.
            _item = new DeviceVideoEntity(_tmpFileType,_tmpVideoPlayUrl,_tmpVideoDownloadUrl,_tmpVideoThumbnailUrl,_tmpPhotoThumbnailUrl,_tmpFilePath,_tmpFileTypeDesc,_tmpNameStr,_tmpStartDatetime,_tmpSize,_tmpSizeStr,_tmpDuration,_tmpDurationStr,_tmpFullDate,_tmpShortDate,_tmpTime,_tmpCameraTagImg,_tmpIsTimeLapse,_tmpSelectStatus,_tmpProtocolType,_tmpDeviceModel,_tmpDownloadedStatus,_tmpSavedFilePath,_tmpSrSupportType,_tmpCameraTagHidden,_tmpLocalThumbnailPath,_tmpBaseName,_tmpId,_tmpTimestamp,_tmpStatue,_tmpFieldOne,_tmpFieldTwo,_tmpFieldThree,_tmpFieldFour,_tmpFieldFine,_tmpFieldSix);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed here. The query stays acquired because later reruns still
          // need it.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<DeviceVideoEntity>> getVideosByType(final int fileType) {
    // ORDER BY timestamp DESC: rows with timestamps 100, 300 and 200 come back as 300, 200, 100.
    // Rows with equal timestamps have no defined order among themselves.
    final String _sql = "SELECT * FROM local_video_db_info WHERE fileType = ? ORDER BY timestamp DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The int fileType is bound as a long at index 1. The binding stays on the reused query across
    // reruns.
    _statement.bindLong(_argIndex, fileType);
    // Watches local_video_db_info, so a change to any row in the table triggers a rerun, even a
    // row of a different fileType.
    return __db.getInvalidationTracker().createLiveData(new String[]{"local_video_db_info"}, false, new Callable<List<DeviceVideoEntity>>() {
      @Override
      public List<DeviceVideoEntity> call() throws Exception {
        // Reuses the query bound at call time; each run gets a fresh cursor.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "fileType");
          final int _cursorIndexOfVideoPlayUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "videoPlayUrl");
          final int _cursorIndexOfVideoDownloadUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "videoDownloadUrl");
          final int _cursorIndexOfVideoThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "videoThumbnailUrl");
          final int _cursorIndexOfPhotoThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "photoThumbnailUrl");
          final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
          final int _cursorIndexOfFileTypeDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "fileTypeDesc");
          final int _cursorIndexOfNameStr = CursorUtil.getColumnIndexOrThrow(_cursor, "nameStr");
          final int _cursorIndexOfStartDatetime = CursorUtil.getColumnIndexOrThrow(_cursor, "startDatetime");
          final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
          final int _cursorIndexOfSizeStr = CursorUtil.getColumnIndexOrThrow(_cursor, "sizeStr");
          final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfDurationStr = CursorUtil.getColumnIndexOrThrow(_cursor, "durationStr");
          final int _cursorIndexOfFullDate = CursorUtil.getColumnIndexOrThrow(_cursor, "fullDate");
          final int _cursorIndexOfShortDate = CursorUtil.getColumnIndexOrThrow(_cursor, "shortDate");
          final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
          final int _cursorIndexOfCameraTagImg = CursorUtil.getColumnIndexOrThrow(_cursor, "cameraTagImg");
          final int _cursorIndexOfIsTimeLapse = CursorUtil.getColumnIndexOrThrow(_cursor, "isTimeLapse");
          final int _cursorIndexOfSelectStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "selectStatus");
          final int _cursorIndexOfProtocolType = CursorUtil.getColumnIndexOrThrow(_cursor, "protocolType");
          final int _cursorIndexOfDeviceModel = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceModel");
          final int _cursorIndexOfDownloadedStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadedStatus");
          final int _cursorIndexOfSavedFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "savedFilePath");
          final int _cursorIndexOfSrSupportType = CursorUtil.getColumnIndexOrThrow(_cursor, "srSupportType");
          final int _cursorIndexOfCameraTagHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "cameraTagHidden");
          final int _cursorIndexOfLocalThumbnailPath = CursorUtil.getColumnIndexOrThrow(_cursor, "localThumbnailPath");
          final int _cursorIndexOfBaseName = CursorUtil.getColumnIndexOrThrow(_cursor, "baseName");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final int _cursorIndexOfStatue = CursorUtil.getColumnIndexOrThrow(_cursor, "statue");
          final int _cursorIndexOfFieldOne = CursorUtil.getColumnIndexOrThrow(_cursor, "fieldOne");
          final int _cursorIndexOfFieldTwo = CursorUtil.getColumnIndexOrThrow(_cursor, "fieldTwo");
          final int _cursorIndexOfFieldThree = CursorUtil.getColumnIndexOrThrow(_cursor, "fieldThree");
          final int _cursorIndexOfFieldFour = CursorUtil.getColumnIndexOrThrow(_cursor, "fieldFour");
          final int _cursorIndexOfFieldFine = CursorUtil.getColumnIndexOrThrow(_cursor, "fieldFine");
          final int _cursorIndexOfFieldSix = CursorUtil.getColumnIndexOrThrow(_cursor, "fieldSix");
          // The list is presized to the cursor's row count, and the sort order from the SQL is
          // kept as rows are added.
          final List<DeviceVideoEntity> _result = new ArrayList<DeviceVideoEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final DeviceVideoEntity _item;
            final int _tmpFileType;
            _tmpFileType = _cursor.getInt(_cursorIndexOfFileType);
            final String _tmpVideoPlayUrl;
            if (_cursor.isNull(_cursorIndexOfVideoPlayUrl)) {
              _tmpVideoPlayUrl = null;
            } else {
              _tmpVideoPlayUrl = _cursor.getString(_cursorIndexOfVideoPlayUrl);
            }
            final String _tmpVideoDownloadUrl;
            if (_cursor.isNull(_cursorIndexOfVideoDownloadUrl)) {
              _tmpVideoDownloadUrl = null;
            } else {
              _tmpVideoDownloadUrl = _cursor.getString(_cursorIndexOfVideoDownloadUrl);
            }
            final String _tmpVideoThumbnailUrl;
            if (_cursor.isNull(_cursorIndexOfVideoThumbnailUrl)) {
              _tmpVideoThumbnailUrl = null;
            } else {
              _tmpVideoThumbnailUrl = _cursor.getString(_cursorIndexOfVideoThumbnailUrl);
            }
            final String _tmpPhotoThumbnailUrl;
            if (_cursor.isNull(_cursorIndexOfPhotoThumbnailUrl)) {
              _tmpPhotoThumbnailUrl = null;
            } else {
              _tmpPhotoThumbnailUrl = _cursor.getString(_cursorIndexOfPhotoThumbnailUrl);
            }
            final String _tmpFilePath;
            if (_cursor.isNull(_cursorIndexOfFilePath)) {
              _tmpFilePath = null;
            } else {
              _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
            }
            final String _tmpFileTypeDesc;
            if (_cursor.isNull(_cursorIndexOfFileTypeDesc)) {
              _tmpFileTypeDesc = null;
            } else {
              _tmpFileTypeDesc = _cursor.getString(_cursorIndexOfFileTypeDesc);
            }
            final String _tmpNameStr;
            if (_cursor.isNull(_cursorIndexOfNameStr)) {
              _tmpNameStr = null;
            } else {
              _tmpNameStr = _cursor.getString(_cursorIndexOfNameStr);
            }
            final String _tmpStartDatetime;
            if (_cursor.isNull(_cursorIndexOfStartDatetime)) {
              _tmpStartDatetime = null;
            } else {
              _tmpStartDatetime = _cursor.getString(_cursorIndexOfStartDatetime);
            }
            final long _tmpSize;
            _tmpSize = _cursor.getLong(_cursorIndexOfSize);
            final String _tmpSizeStr;
            if (_cursor.isNull(_cursorIndexOfSizeStr)) {
              _tmpSizeStr = null;
            } else {
              _tmpSizeStr = _cursor.getString(_cursorIndexOfSizeStr);
            }
            final long _tmpDuration;
            _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
            final String _tmpDurationStr;
            if (_cursor.isNull(_cursorIndexOfDurationStr)) {
              _tmpDurationStr = null;
            } else {
              _tmpDurationStr = _cursor.getString(_cursorIndexOfDurationStr);
            }
            final String _tmpFullDate;
            if (_cursor.isNull(_cursorIndexOfFullDate)) {
              _tmpFullDate = null;
            } else {
              _tmpFullDate = _cursor.getString(_cursorIndexOfFullDate);
            }
            final String _tmpShortDate;
            if (_cursor.isNull(_cursorIndexOfShortDate)) {
              _tmpShortDate = null;
            } else {
              _tmpShortDate = _cursor.getString(_cursorIndexOfShortDate);
            }
            final String _tmpTime;
            if (_cursor.isNull(_cursorIndexOfTime)) {
              _tmpTime = null;
            } else {
              _tmpTime = _cursor.getString(_cursorIndexOfTime);
            }
            final String _tmpCameraTagImg;
            if (_cursor.isNull(_cursorIndexOfCameraTagImg)) {
              _tmpCameraTagImg = null;
            } else {
              _tmpCameraTagImg = _cursor.getString(_cursorIndexOfCameraTagImg);
            }
            final boolean _tmpIsTimeLapse;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsTimeLapse);
            // A stored 1 gives true and 0 gives false; other nonzero values also read as true.
            _tmpIsTimeLapse = _tmp != 0;
            final boolean _tmpSelectStatus;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfSelectStatus);
            _tmpSelectStatus = _tmp_1 != 0;
            final int _tmpProtocolType;
            _tmpProtocolType = _cursor.getInt(_cursorIndexOfProtocolType);
            final String _tmpDeviceModel;
            if (_cursor.isNull(_cursorIndexOfDeviceModel)) {
              _tmpDeviceModel = null;
            } else {
              _tmpDeviceModel = _cursor.getString(_cursorIndexOfDeviceModel);
            }
            final int _tmpDownloadedStatus;
            _tmpDownloadedStatus = _cursor.getInt(_cursorIndexOfDownloadedStatus);
            final String _tmpSavedFilePath;
            if (_cursor.isNull(_cursorIndexOfSavedFilePath)) {
              _tmpSavedFilePath = null;
            } else {
              _tmpSavedFilePath = _cursor.getString(_cursorIndexOfSavedFilePath);
            }
            final int _tmpSrSupportType;
            _tmpSrSupportType = _cursor.getInt(_cursorIndexOfSrSupportType);
            final int _tmpCameraTagHidden;
            _tmpCameraTagHidden = _cursor.getInt(_cursorIndexOfCameraTagHidden);
            final String _tmpLocalThumbnailPath;
            if (_cursor.isNull(_cursorIndexOfLocalThumbnailPath)) {
              _tmpLocalThumbnailPath = null;
            } else {
              _tmpLocalThumbnailPath = _cursor.getString(_cursorIndexOfLocalThumbnailPath);
            }
            final String _tmpBaseName;
            if (_cursor.isNull(_cursorIndexOfBaseName)) {
              _tmpBaseName = null;
            } else {
              _tmpBaseName = _cursor.getString(_cursorIndexOfBaseName);
            }
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final long _tmpTimestamp;
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            final int _tmpStatue;
            _tmpStatue = _cursor.getInt(_cursorIndexOfStatue);
            final String _tmpFieldOne;
            if (_cursor.isNull(_cursorIndexOfFieldOne)) {
              _tmpFieldOne = null;
            } else {
              _tmpFieldOne = _cursor.getString(_cursorIndexOfFieldOne);
            }
            final String _tmpFieldTwo;
            if (_cursor.isNull(_cursorIndexOfFieldTwo)) {
              _tmpFieldTwo = null;
            } else {
              _tmpFieldTwo = _cursor.getString(_cursorIndexOfFieldTwo);
            }
            final long _tmpFieldThree;
            _tmpFieldThree = _cursor.getLong(_cursorIndexOfFieldThree);
            final long _tmpFieldFour;
            _tmpFieldFour = _cursor.getLong(_cursorIndexOfFieldFour);
            final int _tmpFieldFine;
            _tmpFieldFine = _cursor.getInt(_cursorIndexOfFieldFine);
            final int _tmpFieldSix;
            _tmpFieldSix = _cursor.getInt(_cursorIndexOfFieldSix);
            // Positional arguments in INSERT column order, as in every read path in this DAO.
            _item = new DeviceVideoEntity(_tmpFileType,_tmpVideoPlayUrl,_tmpVideoDownloadUrl,_tmpVideoThumbnailUrl,_tmpPhotoThumbnailUrl,_tmpFilePath,_tmpFileTypeDesc,_tmpNameStr,_tmpStartDatetime,_tmpSize,_tmpSizeStr,_tmpDuration,_tmpDurationStr,_tmpFullDate,_tmpShortDate,_tmpTime,_tmpCameraTagImg,_tmpIsTimeLapse,_tmpSelectStatus,_tmpProtocolType,_tmpDeviceModel,_tmpDownloadedStatus,_tmpSavedFilePath,_tmpSrSupportType,_tmpCameraTagHidden,_tmpLocalThumbnailPath,_tmpBaseName,_tmpId,_tmpTimestamp,_tmpStatue,_tmpFieldOne,_tmpFieldTwo,_tmpFieldThree,_tmpFieldFour,_tmpFieldFine,_tmpFieldSix);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed after each run; the bound query stays alive for the next
          // invalidation.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<DeviceVideoEntity>> getVideosByStatus(final int status) {
    final String _sql = "SELECT * FROM local_video_db_info WHERE statue = ? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The status is bound once at index 1 and reused on each rerun; a different status needs a new
    // call.
    _statement.bindLong(_argIndex, status);
    // Reruns after any committed change to local_video_db_info, whether or not the changed row has
    // this status.
    return __db.getInvalidationTracker().createLiveData(new String[]{"local_video_db_info"}, false, new Callable<List<DeviceVideoEntity>>() {
      @Override
      public List<DeviceVideoEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "fileType");
          final int _cursorIndexOfVideoPlayUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "videoPlayUrl");
          final int _cursorIndexOfVideoDownloadUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "videoDownloadUrl");
          final int _cursorIndexOfVideoThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "videoThumbnailUrl");
          final int _cursorIndexOfPhotoThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "photoThumbnailUrl");
          final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
          final int _cursorIndexOfFileTypeDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "fileTypeDesc");
          final int _cursorIndexOfNameStr = CursorUtil.getColumnIndexOrThrow(_cursor, "nameStr");
          final int _cursorIndexOfStartDatetime = CursorUtil.getColumnIndexOrThrow(_cursor, "startDatetime");
          final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
          final int _cursorIndexOfSizeStr = CursorUtil.getColumnIndexOrThrow(_cursor, "sizeStr");
          final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfDurationStr = CursorUtil.getColumnIndexOrThrow(_cursor, "durationStr");
          final int _cursorIndexOfFullDate = CursorUtil.getColumnIndexOrThrow(_cursor, "fullDate");
          final int _cursorIndexOfShortDate = CursorUtil.getColumnIndexOrThrow(_cursor, "shortDate");
          final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
          final int _cursorIndexOfCameraTagImg = CursorUtil.getColumnIndexOrThrow(_cursor, "cameraTagImg");
          final int _cursorIndexOfIsTimeLapse = CursorUtil.getColumnIndexOrThrow(_cursor, "isTimeLapse");
          final int _cursorIndexOfSelectStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "selectStatus");
          final int _cursorIndexOfProtocolType = CursorUtil.getColumnIndexOrThrow(_cursor, "protocolType");
          final int _cursorIndexOfDeviceModel = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceModel");
          final int _cursorIndexOfDownloadedStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadedStatus");
          final int _cursorIndexOfSavedFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "savedFilePath");
          final int _cursorIndexOfSrSupportType = CursorUtil.getColumnIndexOrThrow(_cursor, "srSupportType");
          final int _cursorIndexOfCameraTagHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "cameraTagHidden");
          final int _cursorIndexOfLocalThumbnailPath = CursorUtil.getColumnIndexOrThrow(_cursor, "localThumbnailPath");
          final int _cursorIndexOfBaseName = CursorUtil.getColumnIndexOrThrow(_cursor, "baseName");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final int _cursorIndexOfStatue = CursorUtil.getColumnIndexOrThrow(_cursor, "statue");
          final int _cursorIndexOfFieldOne = CursorUtil.getColumnIndexOrThrow(_cursor, "fieldOne");
          final int _cursorIndexOfFieldTwo = CursorUtil.getColumnIndexOrThrow(_cursor, "fieldTwo");
          final int _cursorIndexOfFieldThree = CursorUtil.getColumnIndexOrThrow(_cursor, "fieldThree");
          final int _cursorIndexOfFieldFour = CursorUtil.getColumnIndexOrThrow(_cursor, "fieldFour");
          final int _cursorIndexOfFieldFine = CursorUtil.getColumnIndexOrThrow(_cursor, "fieldFine");
          final int _cursorIndexOfFieldSix = CursorUtil.getColumnIndexOrThrow(_cursor, "fieldSix");
          // Fresh list per run, sized to the cursor's row count.
          final List<DeviceVideoEntity> _result = new ArrayList<DeviceVideoEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final DeviceVideoEntity _item;
            final int _tmpFileType;
            _tmpFileType = _cursor.getInt(_cursorIndexOfFileType);
            final String _tmpVideoPlayUrl;
            if (_cursor.isNull(_cursorIndexOfVideoPlayUrl)) {
              _tmpVideoPlayUrl = null;
            } else {
              _tmpVideoPlayUrl = _cursor.getString(_cursorIndexOfVideoPlayUrl);
            }
            final String _tmpVideoDownloadUrl;
            if (_cursor.isNull(_cursorIndexOfVideoDownloadUrl)) {
              _tmpVideoDownloadUrl = null;
            } else {
              _tmpVideoDownloadUrl = _cursor.getString(_cursorIndexOfVideoDownloadUrl);
            }
            final String _tmpVideoThumbnailUrl;
            if (_cursor.isNull(_cursorIndexOfVideoThumbnailUrl)) {
              _tmpVideoThumbnailUrl = null;
            } else {
              _tmpVideoThumbnailUrl = _cursor.getString(_cursorIndexOfVideoThumbnailUrl);
            }
            final String _tmpPhotoThumbnailUrl;
            if (_cursor.isNull(_cursorIndexOfPhotoThumbnailUrl)) {
              _tmpPhotoThumbnailUrl = null;
            } else {
              _tmpPhotoThumbnailUrl = _cursor.getString(_cursorIndexOfPhotoThumbnailUrl);
            }
            final String _tmpFilePath;
            if (_cursor.isNull(_cursorIndexOfFilePath)) {
              _tmpFilePath = null;
            } else {
              _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
            }
            final String _tmpFileTypeDesc;
            if (_cursor.isNull(_cursorIndexOfFileTypeDesc)) {
              _tmpFileTypeDesc = null;
            } else {
              _tmpFileTypeDesc = _cursor.getString(_cursorIndexOfFileTypeDesc);
            }
            final String _tmpNameStr;
            if (_cursor.isNull(_cursorIndexOfNameStr)) {
              _tmpNameStr = null;
            } else {
              _tmpNameStr = _cursor.getString(_cursorIndexOfNameStr);
            }
            final String _tmpStartDatetime;
            if (_cursor.isNull(_cursorIndexOfStartDatetime)) {
              _tmpStartDatetime = null;
            } else {
              _tmpStartDatetime = _cursor.getString(_cursorIndexOfStartDatetime);
            }
            final long _tmpSize;
            _tmpSize = _cursor.getLong(_cursorIndexOfSize);
            final String _tmpSizeStr;
            if (_cursor.isNull(_cursorIndexOfSizeStr)) {
              _tmpSizeStr = null;
            } else {
              _tmpSizeStr = _cursor.getString(_cursorIndexOfSizeStr);
            }
            final long _tmpDuration;
            _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
            final String _tmpDurationStr;
            if (_cursor.isNull(_cursorIndexOfDurationStr)) {
              _tmpDurationStr = null;
            } else {
              _tmpDurationStr = _cursor.getString(_cursorIndexOfDurationStr);
            }
            final String _tmpFullDate;
            if (_cursor.isNull(_cursorIndexOfFullDate)) {
              _tmpFullDate = null;
            } else {
              _tmpFullDate = _cursor.getString(_cursorIndexOfFullDate);
            }
            final String _tmpShortDate;
            if (_cursor.isNull(_cursorIndexOfShortDate)) {
              _tmpShortDate = null;
            } else {
              _tmpShortDate = _cursor.getString(_cursorIndexOfShortDate);
            }
            final String _tmpTime;
            if (_cursor.isNull(_cursorIndexOfTime)) {
              _tmpTime = null;
            } else {
              _tmpTime = _cursor.getString(_cursorIndexOfTime);
            }
            final String _tmpCameraTagImg;
            if (_cursor.isNull(_cursorIndexOfCameraTagImg)) {
              _tmpCameraTagImg = null;
            } else {
              _tmpCameraTagImg = _cursor.getString(_cursorIndexOfCameraTagImg);
            }
            final boolean _tmpIsTimeLapse;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsTimeLapse);
            // Nonzero decoding of the stored flag, the same as in the other readers.
            _tmpIsTimeLapse = _tmp != 0;
            final boolean _tmpSelectStatus;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfSelectStatus);
            _tmpSelectStatus = _tmp_1 != 0;
            final int _tmpProtocolType;
            _tmpProtocolType = _cursor.getInt(_cursorIndexOfProtocolType);
            final String _tmpDeviceModel;
            if (_cursor.isNull(_cursorIndexOfDeviceModel)) {
              _tmpDeviceModel = null;
            } else {
              _tmpDeviceModel = _cursor.getString(_cursorIndexOfDeviceModel);
            }
            final int _tmpDownloadedStatus;
            _tmpDownloadedStatus = _cursor.getInt(_cursorIndexOfDownloadedStatus);
            final String _tmpSavedFilePath;
            if (_cursor.isNull(_cursorIndexOfSavedFilePath)) {
              _tmpSavedFilePath = null;
            } else {
              _tmpSavedFilePath = _cursor.getString(_cursorIndexOfSavedFilePath);
            }
            final int _tmpSrSupportType;
            _tmpSrSupportType = _cursor.getInt(_cursorIndexOfSrSupportType);
            final int _tmpCameraTagHidden;
            _tmpCameraTagHidden = _cursor.getInt(_cursorIndexOfCameraTagHidden);
            final String _tmpLocalThumbnailPath;
            if (_cursor.isNull(_cursorIndexOfLocalThumbnailPath)) {
              _tmpLocalThumbnailPath = null;
            } else {
              _tmpLocalThumbnailPath = _cursor.getString(_cursorIndexOfLocalThumbnailPath);
            }
            final String _tmpBaseName;
            if (_cursor.isNull(_cursorIndexOfBaseName)) {
              _tmpBaseName = null;
            } else {
              _tmpBaseName = _cursor.getString(_cursorIndexOfBaseName);
            }
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final long _tmpTimestamp;
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            final int _tmpStatue;
            _tmpStatue = _cursor.getInt(_cursorIndexOfStatue);
            final String _tmpFieldOne;
            if (_cursor.isNull(_cursorIndexOfFieldOne)) {
              _tmpFieldOne = null;
            } else {
              _tmpFieldOne = _cursor.getString(_cursorIndexOfFieldOne);
            }
            final String _tmpFieldTwo;
            if (_cursor.isNull(_cursorIndexOfFieldTwo)) {
              _tmpFieldTwo = null;
            } else {
              _tmpFieldTwo = _cursor.getString(_cursorIndexOfFieldTwo);
            }
            final long _tmpFieldThree;
            _tmpFieldThree = _cursor.getLong(_cursorIndexOfFieldThree);
            final long _tmpFieldFour;
            _tmpFieldFour = _cursor.getLong(_cursorIndexOfFieldFour);
            final int _tmpFieldFine;
            _tmpFieldFine = _cursor.getInt(_cursorIndexOfFieldFine);
            final int _tmpFieldSix;
            _tmpFieldSix = _cursor.getInt(_cursorIndexOfFieldSix);
            // Positional constructor call in the order of the INSERT column list.
            _item = new DeviceVideoEntity(_tmpFileType,_tmpVideoPlayUrl,_tmpVideoDownloadUrl,_tmpVideoThumbnailUrl,_tmpPhotoThumbnailUrl,_tmpFilePath,_tmpFileTypeDesc,_tmpNameStr,_tmpStartDatetime,_tmpSize,_tmpSizeStr,_tmpDuration,_tmpDurationStr,_tmpFullDate,_tmpShortDate,_tmpTime,_tmpCameraTagImg,_tmpIsTimeLapse,_tmpSelectStatus,_tmpProtocolType,_tmpDeviceModel,_tmpDownloadedStatus,_tmpSavedFilePath,_tmpSrSupportType,_tmpCameraTagHidden,_tmpLocalThumbnailPath,_tmpBaseName,_tmpId,_tmpTimestamp,_tmpStatue,_tmpFieldOne,_tmpFieldTwo,_tmpFieldThree,_tmpFieldFour,_tmpFieldFine,_tmpFieldSix);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed; the bound query remains for later reruns.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public List<DeviceVideoEntity> getDownloadedVideos() {
    final String _sql = "SELECT * FROM local_video_db_info WHERE downloadedStatus = 1 AND savedFilePath != ''";
    // Both conditions are literals in the SQL, so the query takes no arguments.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Fails fast when a suspending transaction is active, before the query runs on the calling
    // thread.
    __db.assertNotSuspendingTransaction();
    // Synchronous query with no cursor copy and no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The by-name column lookup again; a missing column throws before any row is read.
      final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "fileType");
      final int _cursorIndexOfVideoPlayUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "videoPlayUrl");
      final int _cursorIndexOfVideoDownloadUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "videoDownloadUrl");
      final int _cursorIndexOfVideoThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "videoThumbnailUrl");
      final int _cursorIndexOfPhotoThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "photoThumbnailUrl");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
      final int _cursorIndexOfFileTypeDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "fileTypeDesc");
      final int _cursorIndexOfNameStr = CursorUtil.getColumnIndexOrThrow(_cursor, "nameStr");
      final int _cursorIndexOfStartDatetime = CursorUtil.getColumnIndexOrThrow(_cursor, "startDatetime");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
      final int _cursorIndexOfSizeStr = CursorUtil.getColumnIndexOrThrow(_cursor, "sizeStr");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfDurationStr = CursorUtil.getColumnIndexOrThrow(_cursor, "durationStr");
      final int _cursorIndexOfFullDate = CursorUtil.getColumnIndexOrThrow(_cursor, "fullDate");
      final int _cursorIndexOfShortDate = CursorUtil.getColumnIndexOrThrow(_cursor, "shortDate");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfCameraTagImg = CursorUtil.getColumnIndexOrThrow(_cursor, "cameraTagImg");
      final int _cursorIndexOfIsTimeLapse = CursorUtil.getColumnIndexOrThrow(_cursor, "isTimeLapse");
      final int _cursorIndexOfSelectStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "selectStatus");
      final int _cursorIndexOfProtocolType = CursorUtil.getColumnIndexOrThrow(_cursor, "protocolType");
      final int _cursorIndexOfDeviceModel = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceModel");
      final int _cursorIndexOfDownloadedStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadedStatus");
      final int _cursorIndexOfSavedFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "savedFilePath");
      final int _cursorIndexOfSrSupportType = CursorUtil.getColumnIndexOrThrow(_cursor, "srSupportType");
      final int _cursorIndexOfCameraTagHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "cameraTagHidden");
      final int _cursorIndexOfLocalThumbnailPath = CursorUtil.getColumnIndexOrThrow(_cursor, "localThumbnailPath");
      final int _cursorIndexOfBaseName = CursorUtil.getColumnIndexOrThrow(_cursor, "baseName");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfStatue = CursorUtil.getColumnIndexOrThrow(_cursor, "statue");
      final int _cursorIndexOfFieldOne = CursorUtil.getColumnIndexOrThrow(_cursor, "fieldOne");
      final int _cursorIndexOfFieldTwo = CursorUtil.getColumnIndexOrThrow(_cursor, "fieldTwo");
      final int _cursorIndexOfFieldThree = CursorUtil.getColumnIndexOrThrow(_cursor, "fieldThree");
      final int _cursorIndexOfFieldFour = CursorUtil.getColumnIndexOrThrow(_cursor, "fieldFour");
      final int _cursorIndexOfFieldFine = CursorUtil.getColumnIndexOrThrow(_cursor, "fieldFine");
      final int _cursorIndexOfFieldSix = CursorUtil.getColumnIndexOrThrow(_cursor, "fieldSix");
      // Capacity is preset to the number of matching rows.
      final List<DeviceVideoEntity> _result = new ArrayList<DeviceVideoEntity>(_cursor.getCount());
      // No matching row gives an empty list, not null.
      while(_cursor.moveToNext()) {
        final DeviceVideoEntity _item;
        final int _tmpFileType;
        _tmpFileType = _cursor.getInt(_cursorIndexOfFileType);
        final String _tmpVideoPlayUrl;
        if (_cursor.isNull(_cursorIndexOfVideoPlayUrl)) {
          _tmpVideoPlayUrl = null;
        } else {
          _tmpVideoPlayUrl = _cursor.getString(_cursorIndexOfVideoPlayUrl);
        }
        final String _tmpVideoDownloadUrl;
        if (_cursor.isNull(_cursorIndexOfVideoDownloadUrl)) {
          _tmpVideoDownloadUrl = null;
        } else {
          _tmpVideoDownloadUrl = _cursor.getString(_cursorIndexOfVideoDownloadUrl);
        }
        final String _tmpVideoThumbnailUrl;
        if (_cursor.isNull(_cursorIndexOfVideoThumbnailUrl)) {
          _tmpVideoThumbnailUrl = null;
        } else {
          _tmpVideoThumbnailUrl = _cursor.getString(_cursorIndexOfVideoThumbnailUrl);
        }
        final String _tmpPhotoThumbnailUrl;
        if (_cursor.isNull(_cursorIndexOfPhotoThumbnailUrl)) {
          _tmpPhotoThumbnailUrl = null;
        } else {
          _tmpPhotoThumbnailUrl = _cursor.getString(_cursorIndexOfPhotoThumbnailUrl);
        }
        final String _tmpFilePath;
        if (_cursor.isNull(_cursorIndexOfFilePath)) {
          _tmpFilePath = null;
        } else {
          _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
        }
        final String _tmpFileTypeDesc;
        if (_cursor.isNull(_cursorIndexOfFileTypeDesc)) {
          _tmpFileTypeDesc = null;
        } else {
          _tmpFileTypeDesc = _cursor.getString(_cursorIndexOfFileTypeDesc);
        }
        final String _tmpNameStr;
        if (_cursor.isNull(_cursorIndexOfNameStr)) {
          _tmpNameStr = null;
        } else {
          _tmpNameStr = _cursor.getString(_cursorIndexOfNameStr);
        }
        final String _tmpStartDatetime;
        if (_cursor.isNull(_cursorIndexOfStartDatetime)) {
          _tmpStartDatetime = null;
        } else {
          _tmpStartDatetime = _cursor.getString(_cursorIndexOfStartDatetime);
        }
        final long _tmpSize;
        _tmpSize = _cursor.getLong(_cursorIndexOfSize);
        final String _tmpSizeStr;
        if (_cursor.isNull(_cursorIndexOfSizeStr)) {
          _tmpSizeStr = null;
        } else {
          _tmpSizeStr = _cursor.getString(_cursorIndexOfSizeStr);
        }
        final long _tmpDuration;
        _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
        final String _tmpDurationStr;
        if (_cursor.isNull(_cursorIndexOfDurationStr)) {
          _tmpDurationStr = null;
        } else {
          _tmpDurationStr = _cursor.getString(_cursorIndexOfDurationStr);
        }
        final String _tmpFullDate;
        if (_cursor.isNull(_cursorIndexOfFullDate)) {
          _tmpFullDate = null;
        } else {
          _tmpFullDate = _cursor.getString(_cursorIndexOfFullDate);
        }
        final String _tmpShortDate;
        if (_cursor.isNull(_cursorIndexOfShortDate)) {
          _tmpShortDate = null;
        } else {
          _tmpShortDate = _cursor.getString(_cursorIndexOfShortDate);
        }
        final String _tmpTime;
        if (_cursor.isNull(_cursorIndexOfTime)) {
          _tmpTime = null;
        } else {
          _tmpTime = _cursor.getString(_cursorIndexOfTime);
        }
        final String _tmpCameraTagImg;
        if (_cursor.isNull(_cursorIndexOfCameraTagImg)) {
          _tmpCameraTagImg = null;
        } else {
          _tmpCameraTagImg = _cursor.getString(_cursorIndexOfCameraTagImg);
        }
        final boolean _tmpIsTimeLapse;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsTimeLapse);
        _tmpIsTimeLapse = _tmp != 0;
        final boolean _tmpSelectStatus;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfSelectStatus);
        _tmpSelectStatus = _tmp_1 != 0;
        final int _tmpProtocolType;
        _tmpProtocolType = _cursor.getInt(_cursorIndexOfProtocolType);
        final String _tmpDeviceModel;
        if (_cursor.isNull(_cursorIndexOfDeviceModel)) {
          _tmpDeviceModel = null;
        } else {
          _tmpDeviceModel = _cursor.getString(_cursorIndexOfDeviceModel);
        }
        final int _tmpDownloadedStatus;
        // The WHERE clause guarantees this reads back as 1 for every returned row.
        _tmpDownloadedStatus = _cursor.getInt(_cursorIndexOfDownloadedStatus);
        final String _tmpSavedFilePath;
        if (_cursor.isNull(_cursorIndexOfSavedFilePath)) {
          _tmpSavedFilePath = null;
        } else {
          _tmpSavedFilePath = _cursor.getString(_cursorIndexOfSavedFilePath);
        }
        final int _tmpSrSupportType;
        _tmpSrSupportType = _cursor.getInt(_cursorIndexOfSrSupportType);
        final int _tmpCameraTagHidden;
        _tmpCameraTagHidden = _cursor.getInt(_cursorIndexOfCameraTagHidden);
        final String _tmpLocalThumbnailPath;
        if (_cursor.isNull(_cursorIndexOfLocalThumbnailPath)) {
          _tmpLocalThumbnailPath = null;
        } else {
          _tmpLocalThumbnailPath = _cursor.getString(_cursorIndexOfLocalThumbnailPath);
        }
        final String _tmpBaseName;
        if (_cursor.isNull(_cursorIndexOfBaseName)) {
          _tmpBaseName = null;
        } else {
          _tmpBaseName = _cursor.getString(_cursorIndexOfBaseName);
        }
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final long _tmpTimestamp;
        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        final int _tmpStatue;
        _tmpStatue = _cursor.getInt(_cursorIndexOfStatue);
        final String _tmpFieldOne;
        if (_cursor.isNull(_cursorIndexOfFieldOne)) {
          _tmpFieldOne = null;
        } else {
          _tmpFieldOne = _cursor.getString(_cursorIndexOfFieldOne);
        }
        final String _tmpFieldTwo;
        if (_cursor.isNull(_cursorIndexOfFieldTwo)) {
          _tmpFieldTwo = null;
        } else {
          _tmpFieldTwo = _cursor.getString(_cursorIndexOfFieldTwo);
        }
        final long _tmpFieldThree;
        _tmpFieldThree = _cursor.getLong(_cursorIndexOfFieldThree);
        final long _tmpFieldFour;
        _tmpFieldFour = _cursor.getLong(_cursorIndexOfFieldFour);
        final int _tmpFieldFine;
        _tmpFieldFine = _cursor.getInt(_cursorIndexOfFieldFine);
        final int _tmpFieldSix;
        _tmpFieldSix = _cursor.getInt(_cursorIndexOfFieldSix);
        // Same positional mapping as the other readers; it must follow the INSERT column order.
        _item = new DeviceVideoEntity(_tmpFileType,_tmpVideoPlayUrl,_tmpVideoDownloadUrl,_tmpVideoThumbnailUrl,_tmpPhotoThumbnailUrl,_tmpFilePath,_tmpFileTypeDesc,_tmpNameStr,_tmpStartDatetime,_tmpSize,_tmpSizeStr,_tmpDuration,_tmpDurationStr,_tmpFullDate,_tmpShortDate,_tmpTime,_tmpCameraTagImg,_tmpIsTimeLapse,_tmpSelectStatus,_tmpProtocolType,_tmpDeviceModel,_tmpDownloadedStatus,_tmpSavedFilePath,_tmpSrSupportType,_tmpCameraTagHidden,_tmpLocalThumbnailPath,_tmpBaseName,_tmpId,_tmpTimestamp,_tmpStatue,_tmpFieldOne,_tmpFieldTwo,_tmpFieldThree,_tmpFieldFour,_tmpFieldFine,_tmpFieldSix);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Released after the cursor is closed, including when the mapping throws.
      _statement.release();
    }
  }

  // Every value this class reads or writes is a primitive, a boolean stored as 1 or 0, or a
  // String, so it needs no type converter classes and returns an empty list.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
