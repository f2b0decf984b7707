/*
 * Stores and reads device rows in the single DeviceListItemEntity table through Room, mapping each
 * row to and from a DeviceListItemEntity with 25 columns. The constructor builds reusable insert,
 * delete and update adapters and four shared fixed statements, all tied to one RoomDatabase. Each
 * write method binds its arguments and then runs inside a transaction that commits only if the
 * statement finishes without throwing. Queries that filter by a list of user ids build their SQL
 * on every call, because the number of placeholders follows the list size. getAll returns LiveData
 * that reruns its query when Room marks the table changed, while the other reads run once on the
 * calling thread and close their cursor before returning.
 */
package com.jalnenor.repository.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.jalnenor.repository.entity.DeviceListItemEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Holds no row data of its own; every field is set once in the constructor and bound to the
 * database passed there, so an instance only serves that database.
 */
@SuppressWarnings("unchecked")
public final class DeviceListDao_Impl implements DeviceListDao {
  /**
   * Owns the connection and the transactions that every write method opens and closes; getAll also
   * uses its invalidation tracker to learn when the table changes.
   */
  private final RoomDatabase __db;

  /**
   * Writes whole entities; the bind order in its adapter must follow the column list of its INSERT
   * text position by position, or values land in the wrong columns.
   */
  private final EntityInsertionAdapter<DeviceListItemEntity> __insertionAdapterOfDeviceListItemEntity;

  /**
   * Matches rows by yId only, so every other field of the entity passed to delete has no effect on
   * which row goes.
   */
  private final EntityDeletionOrUpdateAdapter<DeviceListItemEntity> __deletionAdapterOfDeviceListItemEntity;

  /**
   * Rewrites all 25 columns of the row found by yId; it takes 26 arguments because yId is bound a
   * second time for the WHERE clause.
   */
  private final EntityDeletionOrUpdateAdapter<DeviceListItemEntity> __updateAdapterOfDeviceListItemEntity;

  /**
   * Shared statement for deleteByDeviceSn; acquire hands it out, and release must follow before
   * the next caller can reuse the compiled form.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByDeviceSn;

  /**
   * Shared statement for deleteByNetworkingType, used with the same acquire then release pairing.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByNetworkingType;

  /**
   * Shared statement for updateDeviceNetworkingType; its three arguments are bound in SQL order,
   * not in the Java parameter order.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateDeviceNetworkingType;

  /**
   * Shared statement for updateStatus, which changes only the status column of rows matching a
   * serial.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateStatus;

  /**
   * Only creates the adapter and statement objects; Room compiles each SQL text lazily the first
   * time that statement is acquired, not here.
   */
  public DeviceListDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // Each call to insert on this adapter rebinds the same compiled statement for each entity, so
    // the bind method below runs once per row.
    this.__insertionAdapterOfDeviceListItemEntity = new EntityInsertionAdapter<DeviceListItemEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // nullif turns a yId of 0 into NULL, so 0 itself is never written as a key by this insert;
        // any other yId, for example 7, is written as given. OR REPLACE removes an existing row
        // that conflicts on a unique column before the new row is inserted, so no exception is
        // thrown for such a clash.
        return "INSERT OR REPLACE INTO `DeviceListItemEntity` (`yId`,`deviceModel`,`deviceName`,`deviceSn`,`deviceType`,`deviceWifi`,`firmwareVersion`,`firstUseTime`,`id`,`lastUseTime`,`carName`,`status`,`terminalPhone`,`imei`,`iccid`,`bindTime`,`isSelect`,`exist`,`WifiSSID`,`WifiPWD`,`deviceNetworkingType`,`userId`,`wifiPrefix`,`awaken`,`channelCount`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement stmt,
          final DeviceListItemEntity value) {
        // The raw yId is bound even when it is 0, because the nullif in the SQL does the
        // conversion.
        stmt.bindLong(1, value.getYId());
        // Nullable String fields are bound as SQL NULL when null, since bindString on the platform
        // statement rejects a null value with an exception.
        if (value.getDeviceModel() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDeviceModel());
        }
        if (value.getDeviceName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDeviceName());
        }
        if (value.getDeviceSn() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDeviceSn());
        }
        // int fields cannot be null in Java, so they are bound directly without a null check.
        stmt.bindLong(5, value.getDeviceType());
        if (value.getDeviceWifi() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getDeviceWifi());
        }
        if (value.getFirmwareVersion() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getFirmwareVersion());
        }
        if (value.getFirstUseTime() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getFirstUseTime());
        }
        // id is a separate column from yId; only yId is used as the key by the delete and update
        // adapters.
        stmt.bindLong(9, value.getId());
        if (value.getLastUseTime() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getLastUseTime());
        }
        if (value.getCarName() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getCarName());
        }
        stmt.bindLong(12, value.getStatus());
        if (value.getTerminalPhone() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getTerminalPhone());
        }
        if (value.getImei() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getImei());
        }
        if (value.getIccid() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getIccid());
        }
        if (value.getBindTime() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getBindTime());
        }
        // The boolean is stored as 1 or 0; the read methods turn any nonzero value back into true.
        final int _tmp = value.isSelect() ? 1 : 0;
        stmt.bindLong(17, _tmp);
        // exist, like status, awaken and channelCount, is an int written as is; no range is
        // checked here.
        stmt.bindLong(18, value.getExist());
        if (value.getWifiSSID() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getWifiSSID());
        }
        if (value.getWifiPWD() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getWifiPWD());
        }
        stmt.bindLong(21, value.getDeviceNetworkingType());
        if (value.getUserId() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getUserId());
        }
        if (value.getWifiPrefix() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getWifiPrefix());
        }
        stmt.bindLong(24, value.getAwaken());
        // Position 25 must stay channelCount, the last name in the INSERT column list.
        stmt.bindLong(25, value.getChannelCount());
      }
    };
    // Used by delete; handle binds the entity and runs the statement once.
    this.__deletionAdapterOfDeviceListItemEntity = new EntityDeletionOrUpdateAdapter<DeviceListItemEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // An entity whose yId matches no row deletes nothing and raises no error.
        return "DELETE FROM `DeviceListItemEntity` WHERE `yId` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement stmt,
          final DeviceListItemEntity value) {
        // Only yId is read from the entity, so the object needs no other field set to delete its
        // row.
        stmt.bindLong(1, value.getYId());
      }
    };
    // Used by update; like the deletion adapter, it runs one statement per handled entity.
    this.__updateAdapterOfDeviceListItemEntity = new EntityDeletionOrUpdateAdapter<DeviceListItemEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // OR ABORT makes a constraint violation throw and undo just this statement; the exception
        // then skips setTransactionSuccessful in update, so the surrounding transaction rolls
        // back. Because yId is both set and matched with the same value, this update never changes
        // a row's key.
        return "UPDATE OR ABORT `DeviceListItemEntity` SET `yId` = ?,`deviceModel` = ?,`deviceName` = ?,`deviceSn` = ?,`deviceType` = ?,`deviceWifi` = ?,`firmwareVersion` = ?,`firstUseTime` = ?,`id` = ?,`lastUseTime` = ?,`carName` = ?,`status` = ?,`terminalPhone` = ?,`imei` = ?,`iccid` = ?,`bindTime` = ?,`isSelect` = ?,`exist` = ?,`WifiSSID` = ?,`WifiPWD` = ?,`deviceNetworkingType` = ?,`userId` = ?,`wifiPrefix` = ?,`awaken` = ?,`channelCount` = ? WHERE `yId` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement stmt,
          final DeviceListItemEntity value) {
        // Positions 1 to 25 repeat the insert binding exactly, so both adapters must be changed
        // together when a column is added.
        stmt.bindLong(1, value.getYId());
        if (value.getDeviceModel() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDeviceModel());
        }
        if (value.getDeviceName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDeviceName());
        }
        if (value.getDeviceSn() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDeviceSn());
        }
        stmt.bindLong(5, value.getDeviceType());
        if (value.getDeviceWifi() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getDeviceWifi());
        }
        if (value.getFirmwareVersion() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getFirmwareVersion());
        }
        if (value.getFirstUseTime() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getFirstUseTime());
        }
        stmt.bindLong(9, value.getId());
        if (value.getLastUseTime() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getLastUseTime());
        }
        if (value.getCarName() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getCarName());
        }
        stmt.bindLong(12, value.getStatus());
        if (value.getTerminalPhone() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getTerminalPhone());
        }
        if (value.getImei() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getImei());
        }
        if (value.getIccid() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getIccid());
        }
        if (value.getBindTime() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getBindTime());
        }
        final int _tmp = value.isSelect() ? 1 : 0;
        stmt.bindLong(17, _tmp);
        stmt.bindLong(18, value.getExist());
        if (value.getWifiSSID() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getWifiSSID());
        }
        if (value.getWifiPWD() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getWifiPWD());
        }
        stmt.bindLong(21, value.getDeviceNetworkingType());
        if (value.getUserId() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getUserId());
        }
        if (value.getWifiPrefix() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getWifiPrefix());
        }
        stmt.bindLong(24, value.getAwaken());
        stmt.bindLong(25, value.getChannelCount());
        // Argument 26 feeds the WHERE clause and carries the same yId as argument 1; an entity
        // with no stored row updates nothing.
        stmt.bindLong(26, value.getYId());
      }
    };
    this.__preparedStmtOfDeleteByDeviceSn = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // A null deviceSn is compared with = NULL, which is never true in SQL, so such a call
        // deletes no row.
        final String _query = "DELETE FROM DeviceListItemEntity WHERE deviceSn = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByNetworkingType = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // The integer is matched exactly; every row with that networking type is removed,
        // whichever user owns it.
        final String _query = "DELETE FROM DeviceListItemEntity WHERE deviceNetworkingType = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateDeviceNetworkingType = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // With deviceSn "A", type 2 and userId "u" the arguments are 2 at position 1, "u" at 2 and
        // "A" at 3; every row with serial "A" gets both new values.
        final String _query = "UPDATE DeviceListItemEntity SET deviceNetworkingType = ?, userId = ?  WHERE deviceSn = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateStatus = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Changes status on all rows with this serial across all users, leaving every other column
        // as it was.
        final String _query = "UPDATE DeviceListItemEntity SET status = ? WHERE deviceSn = ?";
        return _query;
      }
    };
  }

  /**
   * Writes every entity in one transaction, so either all rows are stored or, if any insert
   * throws, none of them are; an empty array just opens and commits an empty transaction.
   */
  @Override
  public void insertAll(final DeviceListItemEntity... devices) {
    // Room check that throws when called inside a transaction opened by suspending code, where
    // blocking work on this thread is not allowed; every method here runs it before touching the
    // database.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Conflicts on a unique column replace the older row rather than failing, because of OR
      // REPLACE in the adapter's SQL.
      __insertionAdapterOfDeviceListItemEntity.insert(devices);
      // Marking success before endTransaction is what makes it commit; if insert throws, this line
      // is skipped and endTransaction rolls back.
      __db.setTransactionSuccessful();
    } finally {
      // Runs on every path so the transaction is never left open on the connection.
      __db.endTransaction();
    }
  }

  /**
   * Removes the single row whose yId equals the entity's yId, inside its own transaction.
   */
  @Override
  public void delete(final DeviceListItemEntity device) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds the entity through the deletion adapter and executes the DELETE once.
      __deletionAdapterOfDeviceListItemEntity.handle(device);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Overwrites the stored row that has the same yId with all fields of the given entity; fields
   * left null in the entity become NULL columns.
   */
  @Override
  public void update(final DeviceListItemEntity device) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A constraint violation here throws out of handle, and the finally block below then rolls
      // the transaction back.
      __updateAdapterOfDeviceListItemEntity.handle(device);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Removes every row with this serial for all users; deleteByDeviceSnUserId is the variant
   * limited to given user ids.
   */
  @Override
  public void deleteByDeviceSn(final String deviceSn) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired and bound before the transaction opens; the release in
    // finally runs even if the delete throws, so the statement is not left held.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByDeviceSn.acquire();
    int _argIndex = 1;
    if (deviceSn == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, deviceSn);
    }
    // Binding happens outside the transaction because it does not touch the database; only the
    // execution needs to be inside.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Release comes after endTransaction so the statement is returned only once it is no longer
      // in use.
      __preparedStmtOfDeleteByDeviceSn.release(_stmt);
    }
  }

  /**
   * Deletes all rows whose deviceNetworkingType equals the argument, across all users.
   */
  @Override
  public void deleteByNetworkingType(final int deviceNetworkingType) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByNetworkingType.acquire();
    int _argIndex = 1;
    // The int is widened to a long for binding; any int value is allowed and simply matches no row
    // if none has it.
    _stmt.bindLong(_argIndex, deviceNetworkingType);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByNetworkingType.release(_stmt);
    }
  }

  /**
   * Sets the networking type and userId on all rows with this serial; a null userId stores NULL,
   * and a null deviceSn updates nothing because = NULL never matches.
   */
  @Override
  public void updateDeviceNetworkingType(final String deviceSn, final int deviceNetworkingType,
      final String userId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateDeviceNetworkingType.acquire();
    int _argIndex = 1;
    // Argument order follows the SQL text: type at 1, userId at 2 and deviceSn at 3, the reverse
    // of how deviceSn and type appear in the method signature.
    _stmt.bindLong(_argIndex, deviceNetworkingType);
    _argIndex = 2;
    if (userId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, userId);
    }
    _argIndex = 3;
    if (deviceSn == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, deviceSn);
    }
    __db.beginTransaction();
    try {
      // Runs once for all matching rows; the number of rows changed is not returned to the caller.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateDeviceNetworkingType.release(_stmt);
    }
  }

  /**
   * Changes status on every row with this serial, for all users, in one transaction.
   */
  @Override
  public void updateStatus(final String deviceSn, final int status) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateStatus.acquire();
    int _argIndex = 1;
    // status takes position 1 and deviceSn position 2, matching the order of the question marks in
    // the SQL.
    _stmt.bindLong(_argIndex, status);
    _argIndex = 2;
    if (deviceSn == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, deviceSn);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateStatus.release(_stmt);
    }
  }

  /**
   * Returns rows whose userId is in the list, highest yId first, as LiveData that reloads whenever
   * the DeviceListItemEntity table changes.
   */
  @Override
  public LiveData<List<DeviceListItemEntity>> getAll(final List<String> userIds) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM DeviceListItemEntity WHERE userId IN (");
    // A null list throws NullPointerException here. An empty list builds IN (), which SQLite
    // accepts and which matches no row, so the LiveData then holds an empty list.
    final int _inputSize = userIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") ORDER BY yId DESC");
    final String _sql = _stringBuilder.toString();
    // For userIds ["a","b"] the SQL is the SELECT with IN (?,?) followed by ORDER BY yId DESC,
    // with 2 arguments: "a" at 1 and "b" at 2.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : userIds) {
      // A null entry binds NULL, which never equals a stored userId under IN, so it adds no
      // matches.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    // Watches only DeviceListItemEntity; any write to that table through this database marks the
    // LiveData stale and reruns the callable while observers are active. false means the query is
    // not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"DeviceListItemEntity"}, false, new Callable<List<DeviceListItemEntity>>() {
      @Override
      @Nullable
      public List<DeviceListItemEntity> call() throws Exception {
        // Each rerun reuses the statement bound above, so the user id list is fixed when getAll is
        // called and later changes to the caller's list are not seen.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name on each run; a missing column throws instead of
          // reading values from the wrong position.
          final int _cursorIndexOfYId = CursorUtil.getColumnIndexOrThrow(_cursor, "yId");
          final int _cursorIndexOfDeviceModel = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceModel");
          final int _cursorIndexOfDeviceName = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceName");
          final int _cursorIndexOfDeviceSn = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceSn");
          final int _cursorIndexOfDeviceType = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceType");
          final int _cursorIndexOfDeviceWifi = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceWifi");
          final int _cursorIndexOfFirmwareVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "firmwareVersion");
          final int _cursorIndexOfFirstUseTime = CursorUtil.getColumnIndexOrThrow(_cursor, "firstUseTime");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfLastUseTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUseTime");
          final int _cursorIndexOfCarName = CursorUtil.getColumnIndexOrThrow(_cursor, "carName");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfTerminalPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "terminalPhone");
          final int _cursorIndexOfImei = CursorUtil.getColumnIndexOrThrow(_cursor, "imei");
          final int _cursorIndexOfIccid = CursorUtil.getColumnIndexOrThrow(_cursor, "iccid");
          final int _cursorIndexOfBindTime = CursorUtil.getColumnIndexOrThrow(_cursor, "bindTime");
          final int _cursorIndexOfIsSelect = CursorUtil.getColumnIndexOrThrow(_cursor, "isSelect");
          final int _cursorIndexOfExist = CursorUtil.getColumnIndexOrThrow(_cursor, "exist");
          final int _cursorIndexOfWifiSSID = CursorUtil.getColumnIndexOrThrow(_cursor, "WifiSSID");
          final int _cursorIndexOfWifiPWD = CursorUtil.getColumnIndexOrThrow(_cursor, "WifiPWD");
          final int _cursorIndexOfDeviceNetworkingType = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceNetworkingType");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfWifiPrefix = CursorUtil.getColumnIndexOrThrow(_cursor, "wifiPrefix");
          final int _cursorIndexOfAwaken = CursorUtil.getColumnIndexOrThrow(_cursor, "awaken");
          final int _cursorIndexOfChannelCount = CursorUtil.getColumnIndexOrThrow(_cursor, "channelCount");
          // Sized from the row count so the list does not grow while being filled.
          final List<DeviceListItemEntity> _result = new ArrayList<DeviceListItemEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final DeviceListItemEntity _item_1;
            final int _tmpYId;
            _tmpYId = _cursor.getInt(_cursorIndexOfYId);
            final String _tmpDeviceModel;
            // String columns are checked for NULL first so a stored NULL comes back as null; int
            // columns are read with getInt directly.
            if (_cursor.isNull(_cursorIndexOfDeviceModel)) {
              _tmpDeviceModel = null;
            } else {
              _tmpDeviceModel = _cursor.getString(_cursorIndexOfDeviceModel);
            }
            final String _tmpDeviceName;
            if (_cursor.isNull(_cursorIndexOfDeviceName)) {
              _tmpDeviceName = null;
            } else {
              _tmpDeviceName = _cursor.getString(_cursorIndexOfDeviceName);
            }
            final String _tmpDeviceSn;
            if (_cursor.isNull(_cursorIndexOfDeviceSn)) {
              _tmpDeviceSn = null;
            } else {
              _tmpDeviceSn = _cursor.getString(_cursorIndexOfDeviceSn);
            }
            final int _tmpDeviceType;
            _tmpDeviceType = _cursor.getInt(_cursorIndexOfDeviceType);
            final String _tmpDeviceWifi;
            if (_cursor.isNull(_cursorIndexOfDeviceWifi)) {
              _tmpDeviceWifi = null;
            } else {
              _tmpDeviceWifi = _cursor.getString(_cursorIndexOfDeviceWifi);
            }
            final String _tmpFirmwareVersion;
            if (_cursor.isNull(_cursorIndexOfFirmwareVersion)) {
              _tmpFirmwareVersion = null;
            } else {
              _tmpFirmwareVersion = _cursor.getString(_cursorIndexOfFirmwareVersion);
            }
            final String _tmpFirstUseTime;
            if (_cursor.isNull(_cursorIndexOfFirstUseTime)) {
              _tmpFirstUseTime = null;
            } else {
              _tmpFirstUseTime = _cursor.getString(_cursorIndexOfFirstUseTime);
            }
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpLastUseTime;
            if (_cursor.isNull(_cursorIndexOfLastUseTime)) {
              _tmpLastUseTime = null;
            } else {
              _tmpLastUseTime = _cursor.getString(_cursorIndexOfLastUseTime);
            }
            final String _tmpCarName;
            if (_cursor.isNull(_cursorIndexOfCarName)) {
              _tmpCarName = null;
            } else {
              _tmpCarName = _cursor.getString(_cursorIndexOfCarName);
            }
            final int _tmpStatus;
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            final String _tmpTerminalPhone;
            if (_cursor.isNull(_cursorIndexOfTerminalPhone)) {
              _tmpTerminalPhone = null;
            } else {
              _tmpTerminalPhone = _cursor.getString(_cursorIndexOfTerminalPhone);
            }
            final String _tmpImei;
            if (_cursor.isNull(_cursorIndexOfImei)) {
              _tmpImei = null;
            } else {
              _tmpImei = _cursor.getString(_cursorIndexOfImei);
            }
            final String _tmpIccid;
            if (_cursor.isNull(_cursorIndexOfIccid)) {
              _tmpIccid = null;
            } else {
              _tmpIccid = _cursor.getString(_cursorIndexOfIccid);
            }
            final String _tmpBindTime;
            if (_cursor.isNull(_cursorIndexOfBindTime)) {
              _tmpBindTime = null;
            } else {
              _tmpBindTime = _cursor.getString(_cursorIndexOfBindTime);
            }
            final boolean _tmpIsSelect;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsSelect);
            // Any nonzero stored value reads as true, not only the 1 the adapters write.
            _tmpIsSelect = _tmp != 0;
            final int _tmpExist;
            _tmpExist = _cursor.getInt(_cursorIndexOfExist);
            final String _tmpWifiSSID;
            if (_cursor.isNull(_cursorIndexOfWifiSSID)) {
              _tmpWifiSSID = null;
            } else {
              _tmpWifiSSID = _cursor.getString(_cursorIndexOfWifiSSID);
            }
            final String _tmpWifiPWD;
            if (_cursor.isNull(_cursorIndexOfWifiPWD)) {
              _tmpWifiPWD = null;
            } else {
              _tmpWifiPWD = _cursor.getString(_cursorIndexOfWifiPWD);
            }
            final int _tmpDeviceNetworkingType;
            _tmpDeviceNetworkingType = _cursor.getInt(_cursorIndexOfDeviceNetworkingType);
            final String _tmpUserId;
            if (_cursor.isNull(_cursorIndexOfUserId)) {
              _tmpUserId = null;
            } else {
              _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            }
            final String _tmpWifiPrefix;
            if (_cursor.isNull(_cursorIndexOfWifiPrefix)) {
              _tmpWifiPrefix = null;
            } else {
              _tmpWifiPrefix = _cursor.getString(_cursorIndexOfWifiPrefix);
            }
            final int _tmpAwaken;
            _tmpAwaken = _cursor.getInt(_cursorIndexOfAwaken);
            final int _tmpChannelCount;
            _tmpChannelCount = _cursor.getInt(_cursorIndexOfChannelCount);
            // Values are passed in the same order as the insert column list, from yId to
            // channelCount.
            _item_1 = new DeviceListItemEntity(_tmpYId,_tmpDeviceModel,_tmpDeviceName,_tmpDeviceSn,_tmpDeviceType,_tmpDeviceWifi,_tmpFirmwareVersion,_tmpFirstUseTime,_tmpId,_tmpLastUseTime,_tmpCarName,_tmpStatus,_tmpTerminalPhone,_tmpImei,_tmpIccid,_tmpBindTime,_tmpIsSelect,_tmpExist,_tmpWifiSSID,_tmpWifiPWD,_tmpDeviceNetworkingType,_tmpUserId,_tmpWifiPrefix,_tmpAwaken,_tmpChannelCount);
            _result.add(_item_1);
          }
          return _result;
        } finally {
          // The cursor is closed even if a column lookup or a read throws, so no cursor leaks
          // across reruns.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Hands the bound query back to Room's pool once the callable itself is collected, since
        // every rerun needs it until then.
        _statement.release();
      }
    });
  }

  /**
   * Answers whether any row has this serial together with one of the listed user ids; null serial
   * or an empty list both give false.
   */
  @Override
  public boolean hasDeviceByDeviceSn(final String deviceSn, final List<String> userIds) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT COUNT(*) > 0 FROM DeviceListItemEntity WHERE deviceSn = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND userId IN (");
    final int _inputSize = userIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // For deviceSn "X" and userIds ["u1","u2"] the SQL ends in deviceSn = ? AND userId IN (?,?),
    // with 3 arguments: "X" at 1, "u1" at 2, "u2" at 3.
    final int _argCount = 1 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (deviceSn == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, deviceSn);
    }
    // User ids always start at position 2, directly after the serial bound at position 1.
    _argIndex = 2;
    for (String _item : userIds) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    __db.assertNotSuspendingTransaction();
    // Runs on the calling thread; the result reflects the table at this moment and is not updated
    // later.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final boolean _result;
      // COUNT without GROUP BY always yields exactly one row, so this branch normally runs; the
      // else covers an empty cursor only.
      if (_cursor.moveToFirst()) {
        final int _tmp;
        _tmp = _cursor.getInt(0);
        // The SQL expression COUNT(*) > 0 produces 1 or 0, which becomes true or false.
        _result = _tmp != 0;
      } else {
        _result = false;
      }
      return _result;
    } finally {
      // Both the cursor and the pooled statement are released on every path, including when a read
      // throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the first row matching the serial and one of the user ids, or null; with several
   * matches and no ORDER BY, which row comes first is left to SQLite.
   */
  @Override
  public DeviceListItemEntity getDeviceByDeviceSn(final String deviceSn,
      final List<String> userIds) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM DeviceListItemEntity WHERE deviceSn = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND userId IN (");
    final int _inputSize = userIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 1 + _inputSize;
    // Argument count is 1 for the serial plus one per user id, the same layout as in
    // hasDeviceByDeviceSn.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (deviceSn == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, deviceSn);
    }
    _argIndex = 2;
    for (String _item : userIds) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // All 25 column positions are resolved before checking for a row, so a missing column throws
      // even when no row matches.
      final int _cursorIndexOfYId = CursorUtil.getColumnIndexOrThrow(_cursor, "yId");
      final int _cursorIndexOfDeviceModel = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceModel");
      final int _cursorIndexOfDeviceName = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceName");
      final int _cursorIndexOfDeviceSn = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceSn");
      final int _cursorIndexOfDeviceType = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceType");
      final int _cursorIndexOfDeviceWifi = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceWifi");
      final int _cursorIndexOfFirmwareVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "firmwareVersion");
      final int _cursorIndexOfFirstUseTime = CursorUtil.getColumnIndexOrThrow(_cursor, "firstUseTime");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfLastUseTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUseTime");
      final int _cursorIndexOfCarName = CursorUtil.getColumnIndexOrThrow(_cursor, "carName");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfTerminalPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "terminalPhone");
      final int _cursorIndexOfImei = CursorUtil.getColumnIndexOrThrow(_cursor, "imei");
      final int _cursorIndexOfIccid = CursorUtil.getColumnIndexOrThrow(_cursor, "iccid");
      final int _cursorIndexOfBindTime = CursorUtil.getColumnIndexOrThrow(_cursor, "bindTime");
      final int _cursorIndexOfIsSelect = CursorUtil.getColumnIndexOrThrow(_cursor, "isSelect");
      final int _cursorIndexOfExist = CursorUtil.getColumnIndexOrThrow(_cursor, "exist");
      final int _cursorIndexOfWifiSSID = CursorUtil.getColumnIndexOrThrow(_cursor, "WifiSSID");
      final int _cursorIndexOfWifiPWD = CursorUtil.getColumnIndexOrThrow(_cursor, "WifiPWD");
      final int _cursorIndexOfDeviceNetworkingType = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceNetworkingType");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfWifiPrefix = CursorUtil.getColumnIndexOrThrow(_cursor, "wifiPrefix");
      final int _cursorIndexOfAwaken = CursorUtil.getColumnIndexOrThrow(_cursor, "awaken");
      final int _cursorIndexOfChannelCount = CursorUtil.getColumnIndexOrThrow(_cursor, "channelCount");
      final DeviceListItemEntity _result;
      // Only the first row is read; any further matching rows are ignored.
      if (_cursor.moveToFirst()) {
        final int _tmpYId;
        _tmpYId = _cursor.getInt(_cursorIndexOfYId);
        final String _tmpDeviceModel;
        if (_cursor.isNull(_cursorIndexOfDeviceModel)) {
          _tmpDeviceModel = null;
        } else {
          _tmpDeviceModel = _cursor.getString(_cursorIndexOfDeviceModel);
        }
        final String _tmpDeviceName;
        if (_cursor.isNull(_cursorIndexOfDeviceName)) {
          _tmpDeviceName = null;
        } else {
          _tmpDeviceName = _cursor.getString(_cursorIndexOfDeviceName);
        }
        final String _tmpDeviceSn;
        if (_cursor.isNull(_cursorIndexOfDeviceSn)) {
          _tmpDeviceSn = null;
        } else {
          _tmpDeviceSn = _cursor.getString(_cursorIndexOfDeviceSn);
        }
        final int _tmpDeviceType;
        _tmpDeviceType = _cursor.getInt(_cursorIndexOfDeviceType);
        final String _tmpDeviceWifi;
        if (_cursor.isNull(_cursorIndexOfDeviceWifi)) {
          _tmpDeviceWifi = null;
        } else {
          _tmpDeviceWifi = _cursor.getString(_cursorIndexOfDeviceWifi);
        }
        final String _tmpFirmwareVersion;
        if (_cursor.isNull(_cursorIndexOfFirmwareVersion)) {
          _tmpFirmwareVersion = null;
        } else {
          _tmpFirmwareVersion = _cursor.getString(_cursorIndexOfFirmwareVersion);
        }
        final String _tmpFirstUseTime;
        if (_cursor.isNull(_cursorIndexOfFirstUseTime)) {
          _tmpFirstUseTime = null;
        } else {
          _tmpFirstUseTime = _cursor.getString(_cursorIndexOfFirstUseTime);
        }
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpLastUseTime;
        if (_cursor.isNull(_cursorIndexOfLastUseTime)) {
          _tmpLastUseTime = null;
        } else {
          _tmpLastUseTime = _cursor.getString(_cursorIndexOfLastUseTime);
        }
        final String _tmpCarName;
        if (_cursor.isNull(_cursorIndexOfCarName)) {
          _tmpCarName = null;
        } else {
          _tmpCarName = _cursor.getString(_cursorIndexOfCarName);
        }
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        final String _tmpTerminalPhone;
        if (_cursor.isNull(_cursorIndexOfTerminalPhone)) {
          _tmpTerminalPhone = null;
        } else {
          _tmpTerminalPhone = _cursor.getString(_cursorIndexOfTerminalPhone);
        }
        final String _tmpImei;
        if (_cursor.isNull(_cursorIndexOfImei)) {
          _tmpImei = null;
        } else {
          _tmpImei = _cursor.getString(_cursorIndexOfImei);
        }
        final String _tmpIccid;
        if (_cursor.isNull(_cursorIndexOfIccid)) {
          _tmpIccid = null;
        } else {
          _tmpIccid = _cursor.getString(_cursorIndexOfIccid);
        }
        final String _tmpBindTime;
        if (_cursor.isNull(_cursorIndexOfBindTime)) {
          _tmpBindTime = null;
        } else {
          _tmpBindTime = _cursor.getString(_cursorIndexOfBindTime);
        }
        final boolean _tmpIsSelect;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsSelect);
        // Any nonzero stored value reads as true.
        _tmpIsSelect = _tmp != 0;
        final int _tmpExist;
        _tmpExist = _cursor.getInt(_cursorIndexOfExist);
        final String _tmpWifiSSID;
        if (_cursor.isNull(_cursorIndexOfWifiSSID)) {
          _tmpWifiSSID = null;
        } else {
          _tmpWifiSSID = _cursor.getString(_cursorIndexOfWifiSSID);
        }
        final String _tmpWifiPWD;
        if (_cursor.isNull(_cursorIndexOfWifiPWD)) {
          _tmpWifiPWD = null;
        } else {
          _tmpWifiPWD = _cursor.getString(_cursorIndexOfWifiPWD);
        }
        final int _tmpDeviceNetworkingType;
        _tmpDeviceNetworkingType = _cursor.getInt(_cursorIndexOfDeviceNetworkingType);
        final String _tmpUserId;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null;
        } else {
          _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        }
        final String _tmpWifiPrefix;
        if (_cursor.isNull(_cursorIndexOfWifiPrefix)) {
          _tmpWifiPrefix = null;
        } else {
          _tmpWifiPrefix = _cursor.getString(_cursorIndexOfWifiPrefix);
        }
        final int _tmpAwaken;
        _tmpAwaken = _cursor.getInt(_cursorIndexOfAwaken);
        final int _tmpChannelCount;
        _tmpChannelCount = _cursor.getInt(_cursorIndexOfChannelCount);
        _result = new DeviceListItemEntity(_tmpYId,_tmpDeviceModel,_tmpDeviceName,_tmpDeviceSn,_tmpDeviceType,_tmpDeviceWifi,_tmpFirmwareVersion,_tmpFirstUseTime,_tmpId,_tmpLastUseTime,_tmpCarName,_tmpStatus,_tmpTerminalPhone,_tmpImei,_tmpIccid,_tmpBindTime,_tmpIsSelect,_tmpExist,_tmpWifiSSID,_tmpWifiPWD,_tmpDeviceNetworkingType,_tmpUserId,_tmpWifiPrefix,_tmpAwaken,_tmpChannelCount);
      } else {
        // No match, including a null serial or an empty user id list, gives null rather than an
        // exception.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every row whose deviceNetworkingType is 1, for all users, in the order SQLite yields
   * them since the SQL has no ORDER BY.
   */
  @Override
  public List<DeviceListItemEntity> getDualSupportDashCam() {
    final String _sql = "SELECT * FROM DeviceListItemEntity WHERE deviceNetworkingType = 1";
    // The SQL has no placeholders, so the query is acquired with an argument count of 0 and
    // nothing is bound.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Runs once on the calling thread; later table changes are not reflected in the returned list.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfYId = CursorUtil.getColumnIndexOrThrow(_cursor, "yId");
      final int _cursorIndexOfDeviceModel = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceModel");
      final int _cursorIndexOfDeviceName = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceName");
      final int _cursorIndexOfDeviceSn = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceSn");
      final int _cursorIndexOfDeviceType = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceType");
      final int _cursorIndexOfDeviceWifi = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceWifi");
      final int _cursorIndexOfFirmwareVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "firmwareVersion");
      final int _cursorIndexOfFirstUseTime = CursorUtil.getColumnIndexOrThrow(_cursor, "firstUseTime");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfLastUseTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUseTime");
      final int _cursorIndexOfCarName = CursorUtil.getColumnIndexOrThrow(_cursor, "carName");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfTerminalPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "terminalPhone");
      final int _cursorIndexOfImei = CursorUtil.getColumnIndexOrThrow(_cursor, "imei");
      final int _cursorIndexOfIccid = CursorUtil.getColumnIndexOrThrow(_cursor, "iccid");
      final int _cursorIndexOfBindTime = CursorUtil.getColumnIndexOrThrow(_cursor, "bindTime");
      final int _cursorIndexOfIsSelect = CursorUtil.getColumnIndexOrThrow(_cursor, "isSelect");
      final int _cursorIndexOfExist = CursorUtil.getColumnIndexOrThrow(_cursor, "exist");
      final int _cursorIndexOfWifiSSID = CursorUtil.getColumnIndexOrThrow(_cursor, "WifiSSID");
      final int _cursorIndexOfWifiPWD = CursorUtil.getColumnIndexOrThrow(_cursor, "WifiPWD");
      final int _cursorIndexOfDeviceNetworkingType = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceNetworkingType");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfWifiPrefix = CursorUtil.getColumnIndexOrThrow(_cursor, "wifiPrefix");
      final int _cursorIndexOfAwaken = CursorUtil.getColumnIndexOrThrow(_cursor, "awaken");
      final int _cursorIndexOfChannelCount = CursorUtil.getColumnIndexOrThrow(_cursor, "channelCount");
      // An empty table or no rows with type 1 gives an empty list, never null.
      final List<DeviceListItemEntity> _result = new ArrayList<DeviceListItemEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final DeviceListItemEntity _item;
        final int _tmpYId;
        _tmpYId = _cursor.getInt(_cursorIndexOfYId);
        final String _tmpDeviceModel;
        if (_cursor.isNull(_cursorIndexOfDeviceModel)) {
          _tmpDeviceModel = null;
        } else {
          _tmpDeviceModel = _cursor.getString(_cursorIndexOfDeviceModel);
        }
        final String _tmpDeviceName;
        if (_cursor.isNull(_cursorIndexOfDeviceName)) {
          _tmpDeviceName = null;
        } else {
          _tmpDeviceName = _cursor.getString(_cursorIndexOfDeviceName);
        }
        final String _tmpDeviceSn;
        if (_cursor.isNull(_cursorIndexOfDeviceSn)) {
          _tmpDeviceSn = null;
        } else {
          _tmpDeviceSn = _cursor.getString(_cursorIndexOfDeviceSn);
        }
        final int _tmpDeviceType;
        _tmpDeviceType = _cursor.getInt(_cursorIndexOfDeviceType);
        final String _tmpDeviceWifi;
        if (_cursor.isNull(_cursorIndexOfDeviceWifi)) {
          _tmpDeviceWifi = null;
        } else {
          _tmpDeviceWifi = _cursor.getString(_cursorIndexOfDeviceWifi);
        }
        final String _tmpFirmwareVersion;
        if (_cursor.isNull(_cursorIndexOfFirmwareVersion)) {
          _tmpFirmwareVersion = null;
        } else {
          _tmpFirmwareVersion = _cursor.getString(_cursorIndexOfFirmwareVersion);
        }
        final String _tmpFirstUseTime;
        if (_cursor.isNull(_cursorIndexOfFirstUseTime)) {
          _tmpFirstUseTime = null;
        } else {
          _tmpFirstUseTime = _cursor.getString(_cursorIndexOfFirstUseTime);
        }
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpLastUseTime;
        if (_cursor.isNull(_cursorIndexOfLastUseTime)) {
          _tmpLastUseTime = null;
        } else {
          _tmpLastUseTime = _cursor.getString(_cursorIndexOfLastUseTime);
        }
        final String _tmpCarName;
        if (_cursor.isNull(_cursorIndexOfCarName)) {
          _tmpCarName = null;
        } else {
          _tmpCarName = _cursor.getString(_cursorIndexOfCarName);
        }
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        final String _tmpTerminalPhone;
        if (_cursor.isNull(_cursorIndexOfTerminalPhone)) {
          _tmpTerminalPhone = null;
        } else {
          _tmpTerminalPhone = _cursor.getString(_cursorIndexOfTerminalPhone);
        }
        final String _tmpImei;
        if (_cursor.isNull(_cursorIndexOfImei)) {
          _tmpImei = null;
        } else {
          _tmpImei = _cursor.getString(_cursorIndexOfImei);
        }
        final String _tmpIccid;
        if (_cursor.isNull(_cursorIndexOfIccid)) {
          _tmpIccid = null;
        } else {
          _tmpIccid = _cursor.getString(_cursorIndexOfIccid);
        }
        final String _tmpBindTime;
        if (_cursor.isNull(_cursorIndexOfBindTime)) {
          _tmpBindTime = null;
        } else {
          _tmpBindTime = _cursor.getString(_cursorIndexOfBindTime);
        }
        final boolean _tmpIsSelect;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsSelect);
        // Any nonzero stored value reads as true.
        _tmpIsSelect = _tmp != 0;
        final int _tmpExist;
        _tmpExist = _cursor.getInt(_cursorIndexOfExist);
        final String _tmpWifiSSID;
        if (_cursor.isNull(_cursorIndexOfWifiSSID)) {
          _tmpWifiSSID = null;
        } else {
          _tmpWifiSSID = _cursor.getString(_cursorIndexOfWifiSSID);
        }
        final String _tmpWifiPWD;
        if (_cursor.isNull(_cursorIndexOfWifiPWD)) {
          _tmpWifiPWD = null;
        } else {
          _tmpWifiPWD = _cursor.getString(_cursorIndexOfWifiPWD);
        }
        final int _tmpDeviceNetworkingType;
        _tmpDeviceNetworkingType = _cursor.getInt(_cursorIndexOfDeviceNetworkingType);
        final String _tmpUserId;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null;
        } else {
          _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        }
        final String _tmpWifiPrefix;
        if (_cursor.isNull(_cursorIndexOfWifiPrefix)) {
          _tmpWifiPrefix = null;
        } else {
          _tmpWifiPrefix = _cursor.getString(_cursorIndexOfWifiPrefix);
        }
        final int _tmpAwaken;
        _tmpAwaken = _cursor.getInt(_cursorIndexOfAwaken);
        final int _tmpChannelCount;
        _tmpChannelCount = _cursor.getInt(_cursorIndexOfChannelCount);
        // Values follow the insert column order, from yId to channelCount.
        _item = new DeviceListItemEntity(_tmpYId,_tmpDeviceModel,_tmpDeviceName,_tmpDeviceSn,_tmpDeviceType,_tmpDeviceWifi,_tmpFirmwareVersion,_tmpFirstUseTime,_tmpId,_tmpLastUseTime,_tmpCarName,_tmpStatus,_tmpTerminalPhone,_tmpImei,_tmpIccid,_tmpBindTime,_tmpIsSelect,_tmpExist,_tmpWifiSSID,_tmpWifiPWD,_tmpDeviceNetworkingType,_tmpUserId,_tmpWifiPrefix,_tmpAwaken,_tmpChannelCount);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Deletes rows with this serial only when their userId is in the list, leaving the same serial
   * under other users in place.
   */
  @Override
  public void deleteByDeviceSnUserId(final String deviceSn, final List<String> userIds) {
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM DeviceListItemEntity WHERE deviceSn = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND userId IN (");
    // An empty list yields IN (), which matches no row in SQLite, so nothing is deleted; a null
    // list throws NullPointerException here.
    StringUtil.appendPlaceholders(_stringBuilder, userIds.size());
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Compiled anew on each call because the placeholder count depends on the list size, which a
    // single shared statement cannot hold.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    if (deviceSn == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, deviceSn);
    }
    // User ids start at position 2 after the serial; with ["u1","u2"] they take positions 2 and 3.
    _argIndex = 2;
    for (String _item : userIds) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    __db.beginTransaction();
    try {
      // All matching rows go in one statement, so the delete is all or nothing inside this
      // transaction.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Every column maps directly to a String, int or boolean, so no type converters are needed and
   * the returned list is empty.
   */
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
