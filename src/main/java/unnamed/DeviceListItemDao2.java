/*
 * Stores and loads DeviceListItemEntity rows in the DeviceListItemEntity SQLite table through
 * Room. Whole-object writes go through three adapters built in the constructor: insert-or-replace,
 * delete by yId and update by yId. Field-level writes reuse seven shared statements, each
 * acquired, bound, run in a transaction and released. Reads that filter by user ids build their
 * SQL per call with one placeholder per id, and they always also admit rows whose
 * mIsLocalAddDevice is 1. Each result row is decoded by column name into the 38-argument
 * DeviceListItemEntity constructor, and getAll wraps that decoding in LiveData that re-runs
 * whenever the table is written.
 */
package unnamed;

import android.database.Cursor;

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

import com.jalnenor.fourth.entity.DeviceListItemEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Implements DeviceListItemDao on top of one RoomDatabase and keeps no row data itself. Its only
 * state is the adapters and statement caches created once in the constructor. Every instance
 * method except getAll calls assertNotSuspendingTransaction on the calling thread before running
 * SQL. getAll instead runs its query later, inside the LiveData it returns.
 */
@SuppressWarnings("unchecked")
public final class DeviceListItemDao2 implements DeviceListItemDao {
  /**
   * Database that owns every statement below. Each write here is bracketed by its
   * beginTransaction, setTransactionSuccessful and endTransaction calls, and its invalidation
   * tracker is what lets getAll notice writes made through any of these methods.
   */
  private final RoomDatabase __db;

  /**
   * Writes whole entities with INSERT OR REPLACE. It is used only by insertDevices, which may pass
   * several entities that are all written inside one transaction.
   */
  private final EntityInsertionAdapter<DeviceListItemEntity> __insertionAdapterOfDeviceListItemEntity;

  /**
   * Deletes by yId alone. Every other field of the passed entity is ignored, so an entity whose
   * yId matches no row deletes nothing.
   */
  private final EntityDeletionOrUpdateAdapter<DeviceListItemEntity> __deletionAdapterOfDeviceListItemEntity;

  /**
   * Overwrites all 38 columns of the row whose yId equals the entity's yId. A row that does not
   * exist is not created by this adapter.
   */
  private final EntityDeletionOrUpdateAdapter<DeviceListItemEntity> __updateAdapterOfDeviceListItemEntity;

  /**
   * Reusable DELETE keyed on deviceSn, used by deleteByDeviceSn. It removes every row with that
   * serial, whatever its userId or mIsLocalAddDevice.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByDeviceSn;

  /**
   * Reusable DELETE keyed on deviceNetworkingType, used by deleteByNetworkingType; one call can
   * remove many rows.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByNetworkingType;

  /**
   * Reusable UPDATE that sets deviceNetworkingType and userId together for a serial. Its
   * placeholders are bound as type, new user id, serial, which differs from the Java parameter
   * order.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateDeviceNetworkingType;

  /**
   * Unconditional status write for a serial, used by updateStatus.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateStatus;

  /**
   * Sets WifiPWD on every row that shares a WifiSSID, used by updateWifiPass.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateWifiPass;

  /**
   * Status write that skips rows already holding the target status, used by updateStatusIfChanged.
   * The status value fills two placeholders.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateStatusIfChanged;

  /**
   * Sets WifiSSID on rows matching a deviceSn, used by updateDeviceDeviceSn.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateDeviceDeviceSn;

  /**
   * Creates every adapter and shared statement up front, each bound to the same database. Their
   * createQuery methods only return SQL text, which the Room base classes compile when a statement
   * is first acquired, so building this object runs no SQL.
   */
  public DeviceListItemDao2(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDeviceListItemEntity = new EntityInsertionAdapter<DeviceListItemEntity>(__db) {
      @Override
      public String createQuery() {
        // The column list and the 38 placeholders must stay in the same order as the bind calls
        // below, because binding is by position. nullif(?, 0) turns a yId of 0 into NULL, so a new
        // entity whose yId is still 0 is not stored with that literal key. If yId is an INTEGER
        // PRIMARY KEY, SQLite then assigns the next rowid. OR REPLACE means a row that clashes on
        // a key or unique constraint, such as an existing yId, is deleted and replaced instead of
        // failing the insert.
        return "INSERT OR REPLACE INTO `DeviceListItemEntity` (`yId`,`deviceModel`,`deviceName`,`deviceSn`,`deviceType`,`deviceWifi`,`firmwareVersion`,`firstUseTime`,`id`,`lastUseTime`,`carName`,`status`,`terminalPhone`,`imei`,`iccid`,`bindTime`,`isSelect`,`exist`,`WifiSSID`,`WifiPWD`,`deviceNetworkingType`,`userId`,`wifiPrefix`,`awaken`,`channelCount`,`canRemotePlayBack`,`simManufacturer`,`overseas`,`voiceSupport`,`requireOfficialSimCard`,`shareCount`,`largeImage`,`smallImage`,`shareStatus`,`deviceShareMaxCount`,`osSupported`,`protocol`,`mIsLocalAddDevice`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DeviceListItemEntity value) {
        // Position 1 feeds nullif. A yId of 0 is inserted as NULL, while a yId of 12 is inserted
        // as 12 and replaces any existing row with key 12.
        stmt.bindLong(1, value.getYId());
        // bindString must not receive null, so every nullable String column goes through this
        // check. A null field becomes SQL NULL at its own position, and the later positions are
        // unaffected.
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
        // Primitive int fields can never be null, so they are bound directly as longs with no
        // check.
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
        // SQLite has no boolean type, so isSelect is stored as 1 for true and 0 for false. The
        // readers below turn any nonzero value back into true.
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
        stmt.bindLong(26, value.getCanRemotePlayBack());
        if (value.getSimManufacturer() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getSimManufacturer());
        }
        stmt.bindLong(28, value.getOverseas());
        stmt.bindLong(29, value.getVoiceSupport());
        stmt.bindLong(30, value.getRequireOfficialSimCard());
        stmt.bindLong(31, value.getShareCount());
        if (value.getLargeImage() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, value.getLargeImage());
        }
        if (value.getSmallImage() == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, value.getSmallImage());
        }
        stmt.bindLong(34, value.getShareStatus());
        stmt.bindLong(35, value.getDeviceShareMaxCount());
        stmt.bindLong(36, value.getOsSupported());
        stmt.bindLong(37, value.getProtocol());
        // mIsLocalAddDevice is stored as 1 or 0 like isSelect. The value 1 is what the user-id
        // queries and deleteByDeviceSnUserId test with mIsLocalAddDevice = 1, so it decides
        // whether a row is visible regardless of its userId.
        final int _tmp_1 = value.getMIsLocalAddDevice() ? 1 : 0;
        stmt.bindLong(38, _tmp_1);
      }
    };
    this.__deletionAdapterOfDeviceListItemEntity = new EntityDeletionOrUpdateAdapter<DeviceListItemEntity>(__db) {
      @Override
      public String createQuery() {
        // Only the key is matched, so deleteDevice needs an entity whose yId is set. nullif is not
        // applied here, so a yId of 0 deletes only a row actually stored with key 0.
        return "DELETE FROM `DeviceListItemEntity` WHERE `yId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DeviceListItemEntity value) {
        // The single placeholder takes the entity's yId; nothing else from the entity reaches the
        // database.
        stmt.bindLong(1, value.getYId());
      }
    };
    this.__updateAdapterOfDeviceListItemEntity = new EntityDeletionOrUpdateAdapter<DeviceListItemEntity>(__db) {
      @Override
      public String createQuery() {
        // SET lists every column including yId, and the WHERE adds a 39th placeholder for the key.
        // With OR ABORT, a constraint violation cancels this statement's changes and throws.
        // updateDevice then never reaches setTransactionSuccessful, so its transaction rolls back.
        return "UPDATE OR ABORT `DeviceListItemEntity` SET `yId` = ?,`deviceModel` = ?,`deviceName` = ?,`deviceSn` = ?,`deviceType` = ?,`deviceWifi` = ?,`firmwareVersion` = ?,`firstUseTime` = ?,`id` = ?,`lastUseTime` = ?,`carName` = ?,`status` = ?,`terminalPhone` = ?,`imei` = ?,`iccid` = ?,`bindTime` = ?,`isSelect` = ?,`exist` = ?,`WifiSSID` = ?,`WifiPWD` = ?,`deviceNetworkingType` = ?,`userId` = ?,`wifiPrefix` = ?,`awaken` = ?,`channelCount` = ?,`canRemotePlayBack` = ?,`simManufacturer` = ?,`overseas` = ?,`voiceSupport` = ?,`requireOfficialSimCard` = ?,`shareCount` = ?,`largeImage` = ?,`smallImage` = ?,`shareStatus` = ?,`deviceShareMaxCount` = ?,`osSupported` = ?,`protocol` = ?,`mIsLocalAddDevice` = ? WHERE `yId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DeviceListItemEntity value) {
        // Positions 1 to 38 are bound exactly as in the insertion adapter. yId here is bound
        // as-is, without nullif, so a yId of 0 is written as 0.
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
        stmt.bindLong(26, value.getCanRemotePlayBack());
        if (value.getSimManufacturer() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getSimManufacturer());
        }
        stmt.bindLong(28, value.getOverseas());
        stmt.bindLong(29, value.getVoiceSupport());
        stmt.bindLong(30, value.getRequireOfficialSimCard());
        stmt.bindLong(31, value.getShareCount());
        if (value.getLargeImage() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, value.getLargeImage());
        }
        if (value.getSmallImage() == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, value.getSmallImage());
        }
        stmt.bindLong(34, value.getShareStatus());
        stmt.bindLong(35, value.getDeviceShareMaxCount());
        stmt.bindLong(36, value.getOsSupported());
        stmt.bindLong(37, value.getProtocol());
        final int _tmp_1 = value.getMIsLocalAddDevice() ? 1 : 0;
        stmt.bindLong(38, _tmp_1);
        // Position 39 is the WHERE key. It uses the same getYId() as position 1, which keeps the
        // row's key unchanged, so an update never moves a row to another yId.
        stmt.bindLong(39, value.getYId());
      }
    };
    this.__preparedStmtOfDeleteByDeviceSn = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // A null serial is bound as NULL, and deviceSn = NULL is never true in SQL.
        // deleteByDeviceSn(null) therefore removes nothing; it does not remove the rows whose
        // deviceSn is NULL.
        final String _query = "DELETE FROM DeviceListItemEntity WHERE deviceSn = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByNetworkingType = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Matches on the stored integer only, so calling with a type that no row holds is a no-op.
        final String _query = "DELETE FROM DeviceListItemEntity WHERE deviceNetworkingType = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateDeviceNetworkingType = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Placeholder 1 is the new deviceNetworkingType, 2 is the new userId and 3 is the serial
        // to match. Every row with that serial changes, including rows flagged mIsLocalAddDevice.
        final String _query = "UPDATE DeviceListItemEntity SET deviceNetworkingType = ?, userId = ?  WHERE deviceSn = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateWifiPass = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The new password is placeholder 1 and the SSID to match is placeholder 2. Rows of
        // several devices that share one SSID all receive the same password.
        final String _query = "UPDATE DeviceListItemEntity SET WifiPWD = ? WHERE WifiSSID = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Every row with the serial gets the status even if it already holds that value, so each
        // call writes the matching rows.
        final String _query = "UPDATE DeviceListItemEntity SET status = ? WHERE deviceSn = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateStatusIfChanged = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The status != ? clause leaves rows that already hold the value unmatched. A repeated
        // call with the same status therefore changes zero rows.
        final String _query = "UPDATE DeviceListItemEntity SET status = ? WHERE deviceSn = ? AND status != ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateDeviceDeviceSn = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Only one column changes here: every row with the given deviceSn gets the same WifiSSID
        // value, and deviceSn itself is left as it was.
        final String _query = "UPDATE DeviceListItemEntity SET WifiSSID = ? WHERE deviceSn = ?";
        return _query;
      }
    };
  }

  @Override
  public void insertDevices(final DeviceListItemEntity... device) {
    // Checks that the calling thread is not inside a suspending Room transaction before it opens a
    // blocking one.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All the varargs entities are written in one transaction. If any insert throws,
      // setTransactionSuccessful is skipped and endTransaction rolls back the earlier rows too. A
      // call with no entities commits an empty transaction.
      __insertionAdapterOfDeviceListItemEntity.insert(device);
      __db.setTransactionSuccessful();
    } finally {
      // endTransaction runs in finally, so the transaction closes on both paths. It commits only
      // when setTransactionSuccessful was reached.
      __db.endTransaction();
    }
  }

  @Override
  public void deleteDevice(final DeviceListItemEntity deviceListItemEntity) {
    __db.assertNotSuspendingTransaction();
    // Each delete opens its own transaction. Calling deleteDevice in a loop commits once per
    // entity, unless the caller already holds an outer transaction that this one nests inside.
    __db.beginTransaction();
    try {
      // handle binds the entity's yId and runs the DELETE; the affected-row count it returns is
      // discarded.
      __deletionAdapterOfDeviceListItemEntity.handle(deviceListItemEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateDevice(final DeviceListItemEntity deviceListItemEntity) {
    // The update runs in its own transaction. When it is called inside a caller's transaction it
    // nests, and the outer transaction decides the final commit.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Rewrites the whole row by yId. An entity whose yId matches no row changes nothing and
      // raises no error.
      __updateAdapterOfDeviceListItemEntity.handle(deviceListItemEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteByDeviceSn(final String sn) {
    __db.assertNotSuspendingTransaction();
    // acquire hands back the cached compiled DELETE. It must be released after use, which the
    // finally block below does after the transaction ends.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByDeviceSn.acquire();
    int _argIndex = 1;
    if (sn == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, sn);
    }
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the number of deleted rows, which this method does not report
      // to the caller.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The statement is released after endTransaction, so it is returned even when the delete
      // throws. A statement left acquired would make every later call compile a fresh copy instead
      // of reusing the cached one.
      __preparedStmtOfDeleteByDeviceSn.release(_stmt);
    }
  }

  @Override
  public void deleteByDeviceSnUserId(final String deviceSn, final List<String> userIds) {
    __db.assertNotSuspendingTransaction();
    // The SQL is built per call because the IN list needs one placeholder per user id. With
    // deviceSn "A" and userIds ["u1", "u2"] it becomes DELETE ... WHERE deviceSn = ? AND (userId
    // IN (?,?) OR mIsLocalAddDevice = 1), with "A" bound at 1, "u1" at 2 and "u2" at 3.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM DeviceListItemEntity WHERE deviceSn = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND (userId IN (");
    // userIds must be non-null, because size() is called on it. With an empty list the clause
    // becomes userId IN (), which SQLite accepts and treats as matching nothing, so only locally
    // added rows with that serial are deleted.
    final int _inputSize = userIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    // The parentheses keep the serial test applied to both branches. Without them, every locally
    // added row would match whatever its deviceSn.
    _stringBuilder.append(") OR mIsLocalAddDevice = 1)");
    final String _sql = _stringBuilder.toString();
    // The statement is compiled fresh on each call rather than shared, because the placeholder
    // count changes with the list size.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    if (deviceSn == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, deviceSn);
    }
    // Position 1 holds the serial, so the user ids start at 2. A null id binds NULL, which never
    // equals any userId under IN.
    _argIndex = 2;
    for (String _item : userIds) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteByNetworkingType(final int type) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByNetworkingType.acquire();
    int _argIndex = 1;
    // The type is bound directly as a long; the int parameter has no null case.
    _stmt.bindLong(_argIndex, type);
    __db.beginTransaction();
    try {
      // Runs inside its own transaction, so either every row of that type is removed or, if the
      // delete fails, none is.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after the transaction ends, on success or failure, so the next call reuses this
      // compiled DELETE.
      __preparedStmtOfDeleteByNetworkingType.release(_stmt);
    }
  }

  @Override
  public LiveData<List<DeviceListItemEntity>> getAll(final List<String> userId) {
    // Builds SELECT * ... WHERE userId IN (?, ...) OR mIsLocalAddDevice = 1 ORDER BY yId DESC.
    // Matching rows come back highest key first, with locally added rows mixed in by yId rather
    // than grouped.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM DeviceListItemEntity WHERE userId IN (");
    final int _inputSize = userId.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") OR mIsLocalAddDevice = 1 ORDER BY yId DESC");
    final String _sql = _stringBuilder.toString();
    // Only the user ids are parameters, so the argument count equals the list size. For three ids
    // the query object is acquired with 3 slots.
    final int _argCount = 0 + _inputSize;
    // Borrows a query object from Room's shared pool. It is bound once here and reused for every
    // LiveData refresh, and it returns to the pool only when the callable's finalize runs.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : userId) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // The LiveData watches the DeviceListItemEntity table. While it has active observers, any
    // write to that table through this database makes it run the callable again and post the fresh
    // list; this includes every write method in this class. The false argument means the callable
    // is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"DeviceListItemEntity"}, false, new Callable<List<DeviceListItemEntity>>() {
      @Override
      public List<DeviceListItemEntity> call() throws Exception {
        // Runs the same bound statement on every refresh, with no cancellation signal. The cursor
        // is closed in the finally block after each run.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are resolved by name once per query, before the row loop, so the
          // column order of SELECT * does not matter. A missing column makes the lookup throw
          // before any row is read.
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
          final int _cursorIndexOfCanRemotePlayBack = CursorUtil.getColumnIndexOrThrow(_cursor, "canRemotePlayBack");
          final int _cursorIndexOfSimManufacturer = CursorUtil.getColumnIndexOrThrow(_cursor, "simManufacturer");
          final int _cursorIndexOfOverseas = CursorUtil.getColumnIndexOrThrow(_cursor, "overseas");
          final int _cursorIndexOfVoiceSupport = CursorUtil.getColumnIndexOrThrow(_cursor, "voiceSupport");
          final int _cursorIndexOfRequireOfficialSimCard = CursorUtil.getColumnIndexOrThrow(_cursor, "requireOfficialSimCard");
          final int _cursorIndexOfShareCount = CursorUtil.getColumnIndexOrThrow(_cursor, "shareCount");
          final int _cursorIndexOfLargeImage = CursorUtil.getColumnIndexOrThrow(_cursor, "largeImage");
          final int _cursorIndexOfSmallImage = CursorUtil.getColumnIndexOrThrow(_cursor, "smallImage");
          final int _cursorIndexOfShareStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "shareStatus");
          final int _cursorIndexOfDeviceShareMaxCount = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceShareMaxCount");
          final int _cursorIndexOfOsSupported = CursorUtil.getColumnIndexOrThrow(_cursor, "osSupported");
          final int _cursorIndexOfProtocol = CursorUtil.getColumnIndexOrThrow(_cursor, "protocol");
          final int _cursorIndexOfMIsLocalAddDevice = CursorUtil.getColumnIndexOrThrow(_cursor, "mIsLocalAddDevice");
          // Capacity is taken from the cursor's row count. An empty result yields an empty list,
          // never null.
          final List<DeviceListItemEntity> _result = new ArrayList<DeviceListItemEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final DeviceListItemEntity _item_1;
            final int _tmpYId;
            // Each row is read column by column. String columns check isNull first so that SQL
            // NULL becomes Java null, while int columns are read with getInt directly.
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
            // The stored integer becomes true for any nonzero value, so 1 reads as true and 0 as
            // false.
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
            final int _tmpCanRemotePlayBack;
            _tmpCanRemotePlayBack = _cursor.getInt(_cursorIndexOfCanRemotePlayBack);
            final String _tmpSimManufacturer;
            if (_cursor.isNull(_cursorIndexOfSimManufacturer)) {
              _tmpSimManufacturer = null;
            } else {
              _tmpSimManufacturer = _cursor.getString(_cursorIndexOfSimManufacturer);
            }
            final int _tmpOverseas;
            _tmpOverseas = _cursor.getInt(_cursorIndexOfOverseas);
            final int _tmpVoiceSupport;
            _tmpVoiceSupport = _cursor.getInt(_cursorIndexOfVoiceSupport);
            final int _tmpRequireOfficialSimCard;
            _tmpRequireOfficialSimCard = _cursor.getInt(_cursorIndexOfRequireOfficialSimCard);
            final int _tmpShareCount;
            _tmpShareCount = _cursor.getInt(_cursorIndexOfShareCount);
            final String _tmpLargeImage;
            if (_cursor.isNull(_cursorIndexOfLargeImage)) {
              _tmpLargeImage = null;
            } else {
              _tmpLargeImage = _cursor.getString(_cursorIndexOfLargeImage);
            }
            final String _tmpSmallImage;
            if (_cursor.isNull(_cursorIndexOfSmallImage)) {
              _tmpSmallImage = null;
            } else {
              _tmpSmallImage = _cursor.getString(_cursorIndexOfSmallImage);
            }
            final int _tmpShareStatus;
            _tmpShareStatus = _cursor.getInt(_cursorIndexOfShareStatus);
            final int _tmpDeviceShareMaxCount;
            _tmpDeviceShareMaxCount = _cursor.getInt(_cursorIndexOfDeviceShareMaxCount);
            final int _tmpOsSupported;
            _tmpOsSupported = _cursor.getInt(_cursorIndexOfOsSupported);
            final int _tmpProtocol;
            _tmpProtocol = _cursor.getInt(_cursorIndexOfProtocol);
            final boolean _tmpMIsLocalAddDevice;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfMIsLocalAddDevice);
            _tmpMIsLocalAddDevice = _tmp_1 != 0;
            // Arguments follow the table's column order, which must also be the constructor's
            // parameter order. If two String parameters were swapped, the call would still compile
            // but the values would land in each other's fields.
            _item_1 = new DeviceListItemEntity(_tmpYId,_tmpDeviceModel,_tmpDeviceName,_tmpDeviceSn,_tmpDeviceType,_tmpDeviceWifi,_tmpFirmwareVersion,_tmpFirstUseTime,_tmpId,_tmpLastUseTime,_tmpCarName,_tmpStatus,_tmpTerminalPhone,_tmpImei,_tmpIccid,_tmpBindTime,_tmpIsSelect,_tmpExist,_tmpWifiSSID,_tmpWifiPWD,_tmpDeviceNetworkingType,_tmpUserId,_tmpWifiPrefix,_tmpAwaken,_tmpChannelCount,_tmpCanRemotePlayBack,_tmpSimManufacturer,_tmpOverseas,_tmpVoiceSupport,_tmpRequireOfficialSimCard,_tmpShareCount,_tmpLargeImage,_tmpSmallImage,_tmpShareStatus,_tmpDeviceShareMaxCount,_tmpOsSupported,_tmpProtocol,_tmpMIsLocalAddDevice);
            _result.add(_item_1);
          }
          return _result;
        } finally {
          // The cursor is closed on every run. The statement is not released here because later
          // refreshes reuse it.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returns the pooled query object only when the garbage collector finalizes the callable,
        // so the object stays out of the pool for the whole life of the LiveData.
        _statement.release();
      }
    });
  }

  @Override
  public List<DeviceListItemEntity> getDevicesByUserIds(final List<String> userId) {
    // Synchronous counterpart of getAll: the same SQL and ordering, run once on the calling thread
    // and returned as a plain list.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM DeviceListItemEntity WHERE userId IN (");
    // A null list fails at size() before any SQL is built. An empty list leaves userId IN (), so
    // only locally added rows come back.
    final int _inputSize = userId.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") OR mIsLocalAddDevice = 1 ORDER BY yId DESC");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : userId) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // The assertion comes after binding but before the query, so no SQL has run if it throws.
    __db.assertNotSuspendingTransaction();
    // The query runs at once on the calling thread; nothing here moves it to another thread.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // These 38 lookups match the 38 columns written by the insertion adapter. Adding a column to
      // the entity means changing both adapters, these lookups and the constructor call together.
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
      final int _cursorIndexOfCanRemotePlayBack = CursorUtil.getColumnIndexOrThrow(_cursor, "canRemotePlayBack");
      final int _cursorIndexOfSimManufacturer = CursorUtil.getColumnIndexOrThrow(_cursor, "simManufacturer");
      final int _cursorIndexOfOverseas = CursorUtil.getColumnIndexOrThrow(_cursor, "overseas");
      final int _cursorIndexOfVoiceSupport = CursorUtil.getColumnIndexOrThrow(_cursor, "voiceSupport");
      final int _cursorIndexOfRequireOfficialSimCard = CursorUtil.getColumnIndexOrThrow(_cursor, "requireOfficialSimCard");
      final int _cursorIndexOfShareCount = CursorUtil.getColumnIndexOrThrow(_cursor, "shareCount");
      final int _cursorIndexOfLargeImage = CursorUtil.getColumnIndexOrThrow(_cursor, "largeImage");
      final int _cursorIndexOfSmallImage = CursorUtil.getColumnIndexOrThrow(_cursor, "smallImage");
      final int _cursorIndexOfShareStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "shareStatus");
      final int _cursorIndexOfDeviceShareMaxCount = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceShareMaxCount");
      final int _cursorIndexOfOsSupported = CursorUtil.getColumnIndexOrThrow(_cursor, "osSupported");
      final int _cursorIndexOfProtocol = CursorUtil.getColumnIndexOrThrow(_cursor, "protocol");
      final int _cursorIndexOfMIsLocalAddDevice = CursorUtil.getColumnIndexOrThrow(_cursor, "mIsLocalAddDevice");
      final List<DeviceListItemEntity> _result = new ArrayList<DeviceListItemEntity>(_cursor.getCount());
      // Each cursor row becomes one entity, appended in cursor order, so the list keeps the ORDER
      // BY yId DESC order.
      while(_cursor.moveToNext()) {
        final DeviceListItemEntity _item_1;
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
        final int _tmpCanRemotePlayBack;
        _tmpCanRemotePlayBack = _cursor.getInt(_cursorIndexOfCanRemotePlayBack);
        final String _tmpSimManufacturer;
        if (_cursor.isNull(_cursorIndexOfSimManufacturer)) {
          _tmpSimManufacturer = null;
        } else {
          _tmpSimManufacturer = _cursor.getString(_cursorIndexOfSimManufacturer);
        }
        final int _tmpOverseas;
        _tmpOverseas = _cursor.getInt(_cursorIndexOfOverseas);
        final int _tmpVoiceSupport;
        _tmpVoiceSupport = _cursor.getInt(_cursorIndexOfVoiceSupport);
        final int _tmpRequireOfficialSimCard;
        _tmpRequireOfficialSimCard = _cursor.getInt(_cursorIndexOfRequireOfficialSimCard);
        final int _tmpShareCount;
        _tmpShareCount = _cursor.getInt(_cursorIndexOfShareCount);
        final String _tmpLargeImage;
        if (_cursor.isNull(_cursorIndexOfLargeImage)) {
          _tmpLargeImage = null;
        } else {
          _tmpLargeImage = _cursor.getString(_cursorIndexOfLargeImage);
        }
        final String _tmpSmallImage;
        if (_cursor.isNull(_cursorIndexOfSmallImage)) {
          _tmpSmallImage = null;
        } else {
          _tmpSmallImage = _cursor.getString(_cursorIndexOfSmallImage);
        }
        final int _tmpShareStatus;
        _tmpShareStatus = _cursor.getInt(_cursorIndexOfShareStatus);
        final int _tmpDeviceShareMaxCount;
        _tmpDeviceShareMaxCount = _cursor.getInt(_cursorIndexOfDeviceShareMaxCount);
        final int _tmpOsSupported;
        _tmpOsSupported = _cursor.getInt(_cursorIndexOfOsSupported);
        final int _tmpProtocol;
        _tmpProtocol = _cursor.getInt(_cursorIndexOfProtocol);
        final boolean _tmpMIsLocalAddDevice;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfMIsLocalAddDevice);
        _tmpMIsLocalAddDevice = _tmp_1 != 0;
        _item_1 = new DeviceListItemEntity(_tmpYId,_tmpDeviceModel,_tmpDeviceName,_tmpDeviceSn,_tmpDeviceType,_tmpDeviceWifi,_tmpFirmwareVersion,_tmpFirstUseTime,_tmpId,_tmpLastUseTime,_tmpCarName,_tmpStatus,_tmpTerminalPhone,_tmpImei,_tmpIccid,_tmpBindTime,_tmpIsSelect,_tmpExist,_tmpWifiSSID,_tmpWifiPWD,_tmpDeviceNetworkingType,_tmpUserId,_tmpWifiPrefix,_tmpAwaken,_tmpChannelCount,_tmpCanRemotePlayBack,_tmpSimManufacturer,_tmpOverseas,_tmpVoiceSupport,_tmpRequireOfficialSimCard,_tmpShareCount,_tmpLargeImage,_tmpSmallImage,_tmpShareStatus,_tmpDeviceShareMaxCount,_tmpOsSupported,_tmpProtocol,_tmpMIsLocalAddDevice);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      // The cursor and the pooled query are both freed here, on success and on any exception.
      // getAll differs because it must keep its query for later refreshes.
      _statement.release();
    }
  }

  @Override
  public DeviceListItemEntity getLatestDevice(final List<String> userId) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM DeviceListItemEntity WHERE userId IN (");
    final int _inputSize = userId.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    // LIMIT 1 after ORDER BY yId DESC picks the matching row with the largest yId. Take rows with
    // yId 3 (userId u1), 5 (userId u2) and 7 (local, userId u9): with ids [u1], rows 3 and 7
    // match, and row 7 is returned.
    _stringBuilder.append(") OR mIsLocalAddDevice = 1 ORDER BY yId DESC LIMIT 1");
    final String _sql = _stringBuilder.toString();
    // LIMIT adds no placeholder, so the count is the list size, as in getAll.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : userId) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.assertNotSuspendingTransaction();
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
      final int _cursorIndexOfCanRemotePlayBack = CursorUtil.getColumnIndexOrThrow(_cursor, "canRemotePlayBack");
      final int _cursorIndexOfSimManufacturer = CursorUtil.getColumnIndexOrThrow(_cursor, "simManufacturer");
      final int _cursorIndexOfOverseas = CursorUtil.getColumnIndexOrThrow(_cursor, "overseas");
      final int _cursorIndexOfVoiceSupport = CursorUtil.getColumnIndexOrThrow(_cursor, "voiceSupport");
      final int _cursorIndexOfRequireOfficialSimCard = CursorUtil.getColumnIndexOrThrow(_cursor, "requireOfficialSimCard");
      final int _cursorIndexOfShareCount = CursorUtil.getColumnIndexOrThrow(_cursor, "shareCount");
      final int _cursorIndexOfLargeImage = CursorUtil.getColumnIndexOrThrow(_cursor, "largeImage");
      final int _cursorIndexOfSmallImage = CursorUtil.getColumnIndexOrThrow(_cursor, "smallImage");
      final int _cursorIndexOfShareStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "shareStatus");
      final int _cursorIndexOfDeviceShareMaxCount = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceShareMaxCount");
      final int _cursorIndexOfOsSupported = CursorUtil.getColumnIndexOrThrow(_cursor, "osSupported");
      final int _cursorIndexOfProtocol = CursorUtil.getColumnIndexOrThrow(_cursor, "protocol");
      final int _cursorIndexOfMIsLocalAddDevice = CursorUtil.getColumnIndexOrThrow(_cursor, "mIsLocalAddDevice");
      final DeviceListItemEntity _result;
      // moveToFirst is false when nothing matches, which sends control to the null branch instead
      // of the decoder.
      if(_cursor.moveToFirst()) {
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
        final int _tmpCanRemotePlayBack;
        _tmpCanRemotePlayBack = _cursor.getInt(_cursorIndexOfCanRemotePlayBack);
        final String _tmpSimManufacturer;
        if (_cursor.isNull(_cursorIndexOfSimManufacturer)) {
          _tmpSimManufacturer = null;
        } else {
          _tmpSimManufacturer = _cursor.getString(_cursorIndexOfSimManufacturer);
        }
        final int _tmpOverseas;
        _tmpOverseas = _cursor.getInt(_cursorIndexOfOverseas);
        final int _tmpVoiceSupport;
        _tmpVoiceSupport = _cursor.getInt(_cursorIndexOfVoiceSupport);
        final int _tmpRequireOfficialSimCard;
        _tmpRequireOfficialSimCard = _cursor.getInt(_cursorIndexOfRequireOfficialSimCard);
        final int _tmpShareCount;
        _tmpShareCount = _cursor.getInt(_cursorIndexOfShareCount);
        final String _tmpLargeImage;
        if (_cursor.isNull(_cursorIndexOfLargeImage)) {
          _tmpLargeImage = null;
        } else {
          _tmpLargeImage = _cursor.getString(_cursorIndexOfLargeImage);
        }
        final String _tmpSmallImage;
        if (_cursor.isNull(_cursorIndexOfSmallImage)) {
          _tmpSmallImage = null;
        } else {
          _tmpSmallImage = _cursor.getString(_cursorIndexOfSmallImage);
        }
        final int _tmpShareStatus;
        _tmpShareStatus = _cursor.getInt(_cursorIndexOfShareStatus);
        final int _tmpDeviceShareMaxCount;
        _tmpDeviceShareMaxCount = _cursor.getInt(_cursorIndexOfDeviceShareMaxCount);
        final int _tmpOsSupported;
        _tmpOsSupported = _cursor.getInt(_cursorIndexOfOsSupported);
        final int _tmpProtocol;
        _tmpProtocol = _cursor.getInt(_cursorIndexOfProtocol);
        final boolean _tmpMIsLocalAddDevice;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfMIsLocalAddDevice);
        _tmpMIsLocalAddDevice = _tmp_1 != 0;
        // Single-row read: the same per-column decoding as the list queries, done once for the
        // first row only.
        _result = new DeviceListItemEntity(_tmpYId,_tmpDeviceModel,_tmpDeviceName,_tmpDeviceSn,_tmpDeviceType,_tmpDeviceWifi,_tmpFirmwareVersion,_tmpFirstUseTime,_tmpId,_tmpLastUseTime,_tmpCarName,_tmpStatus,_tmpTerminalPhone,_tmpImei,_tmpIccid,_tmpBindTime,_tmpIsSelect,_tmpExist,_tmpWifiSSID,_tmpWifiPWD,_tmpDeviceNetworkingType,_tmpUserId,_tmpWifiPrefix,_tmpAwaken,_tmpChannelCount,_tmpCanRemotePlayBack,_tmpSimManufacturer,_tmpOverseas,_tmpVoiceSupport,_tmpRequireOfficialSimCard,_tmpShareCount,_tmpLargeImage,_tmpSmallImage,_tmpShareStatus,_tmpDeviceShareMaxCount,_tmpOsSupported,_tmpProtocol,_tmpMIsLocalAddDevice);
      } else {
        // No matching row yields null rather than an exception, so callers must check the result.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public DeviceListItemEntity getDeviceByDeviceSn(final String sn, final List<String> userId) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Combines an exact serial match with the same user-id or local-device filter. The parentheses
    // around the OR keep the serial requirement on both branches.
    _stringBuilder.append("SELECT * FROM DeviceListItemEntity WHERE deviceSn = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND (userId IN (");
    final int _inputSize = userId.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") OR mIsLocalAddDevice = 1)");
    final String _sql = _stringBuilder.toString();
    // One slot for the serial plus one per user id. A serial with three ids needs 4 arguments: the
    // serial at position 1 and the ids at 2 to 4.
    final int _argCount = 1 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (sn == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sn);
    }
    // User ids start at position 2 because position 1 already holds the serial.
    _argIndex = 2;
    for (String _item : userId) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.assertNotSuspendingTransaction();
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
      final int _cursorIndexOfCanRemotePlayBack = CursorUtil.getColumnIndexOrThrow(_cursor, "canRemotePlayBack");
      final int _cursorIndexOfSimManufacturer = CursorUtil.getColumnIndexOrThrow(_cursor, "simManufacturer");
      final int _cursorIndexOfOverseas = CursorUtil.getColumnIndexOrThrow(_cursor, "overseas");
      final int _cursorIndexOfVoiceSupport = CursorUtil.getColumnIndexOrThrow(_cursor, "voiceSupport");
      final int _cursorIndexOfRequireOfficialSimCard = CursorUtil.getColumnIndexOrThrow(_cursor, "requireOfficialSimCard");
      final int _cursorIndexOfShareCount = CursorUtil.getColumnIndexOrThrow(_cursor, "shareCount");
      final int _cursorIndexOfLargeImage = CursorUtil.getColumnIndexOrThrow(_cursor, "largeImage");
      final int _cursorIndexOfSmallImage = CursorUtil.getColumnIndexOrThrow(_cursor, "smallImage");
      final int _cursorIndexOfShareStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "shareStatus");
      final int _cursorIndexOfDeviceShareMaxCount = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceShareMaxCount");
      final int _cursorIndexOfOsSupported = CursorUtil.getColumnIndexOrThrow(_cursor, "osSupported");
      final int _cursorIndexOfProtocol = CursorUtil.getColumnIndexOrThrow(_cursor, "protocol");
      final int _cursorIndexOfMIsLocalAddDevice = CursorUtil.getColumnIndexOrThrow(_cursor, "mIsLocalAddDevice");
      final DeviceListItemEntity _result;
      // The query has no ORDER BY. When several rows share the serial and pass the filter, the row
      // decoded is whichever one SQLite returns first.
      if(_cursor.moveToFirst()) {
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
        final int _tmpCanRemotePlayBack;
        _tmpCanRemotePlayBack = _cursor.getInt(_cursorIndexOfCanRemotePlayBack);
        final String _tmpSimManufacturer;
        if (_cursor.isNull(_cursorIndexOfSimManufacturer)) {
          _tmpSimManufacturer = null;
        } else {
          _tmpSimManufacturer = _cursor.getString(_cursorIndexOfSimManufacturer);
        }
        final int _tmpOverseas;
        _tmpOverseas = _cursor.getInt(_cursorIndexOfOverseas);
        final int _tmpVoiceSupport;
        _tmpVoiceSupport = _cursor.getInt(_cursorIndexOfVoiceSupport);
        final int _tmpRequireOfficialSimCard;
        _tmpRequireOfficialSimCard = _cursor.getInt(_cursorIndexOfRequireOfficialSimCard);
        final int _tmpShareCount;
        _tmpShareCount = _cursor.getInt(_cursorIndexOfShareCount);
        final String _tmpLargeImage;
        if (_cursor.isNull(_cursorIndexOfLargeImage)) {
          _tmpLargeImage = null;
        } else {
          _tmpLargeImage = _cursor.getString(_cursorIndexOfLargeImage);
        }
        final String _tmpSmallImage;
        if (_cursor.isNull(_cursorIndexOfSmallImage)) {
          _tmpSmallImage = null;
        } else {
          _tmpSmallImage = _cursor.getString(_cursorIndexOfSmallImage);
        }
        final int _tmpShareStatus;
        _tmpShareStatus = _cursor.getInt(_cursorIndexOfShareStatus);
        final int _tmpDeviceShareMaxCount;
        _tmpDeviceShareMaxCount = _cursor.getInt(_cursorIndexOfDeviceShareMaxCount);
        final int _tmpOsSupported;
        _tmpOsSupported = _cursor.getInt(_cursorIndexOfOsSupported);
        final int _tmpProtocol;
        _tmpProtocol = _cursor.getInt(_cursorIndexOfProtocol);
        final boolean _tmpMIsLocalAddDevice;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfMIsLocalAddDevice);
        _tmpMIsLocalAddDevice = _tmp_1 != 0;
        _result = new DeviceListItemEntity(_tmpYId,_tmpDeviceModel,_tmpDeviceName,_tmpDeviceSn,_tmpDeviceType,_tmpDeviceWifi,_tmpFirmwareVersion,_tmpFirstUseTime,_tmpId,_tmpLastUseTime,_tmpCarName,_tmpStatus,_tmpTerminalPhone,_tmpImei,_tmpIccid,_tmpBindTime,_tmpIsSelect,_tmpExist,_tmpWifiSSID,_tmpWifiPWD,_tmpDeviceNetworkingType,_tmpUserId,_tmpWifiPrefix,_tmpAwaken,_tmpChannelCount,_tmpCanRemotePlayBack,_tmpSimManufacturer,_tmpOverseas,_tmpVoiceSupport,_tmpRequireOfficialSimCard,_tmpShareCount,_tmpLargeImage,_tmpSmallImage,_tmpShareStatus,_tmpDeviceShareMaxCount,_tmpOsSupported,_tmpProtocol,_tmpMIsLocalAddDevice);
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
  public List<DeviceListItemEntity> getDualSupportDashCam() {
    // Fixed SQL with the literal 1 and no placeholders. There is no user-id or local-device
    // filter, so rows of every user are returned.
    final String _sql = "SELECT * FROM DeviceListItemEntity WHERE deviceNetworkingType = 1";
    // Zero arguments are requested because nothing needs binding; the pooled object is still
    // released in finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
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
      final int _cursorIndexOfCanRemotePlayBack = CursorUtil.getColumnIndexOrThrow(_cursor, "canRemotePlayBack");
      final int _cursorIndexOfSimManufacturer = CursorUtil.getColumnIndexOrThrow(_cursor, "simManufacturer");
      final int _cursorIndexOfOverseas = CursorUtil.getColumnIndexOrThrow(_cursor, "overseas");
      final int _cursorIndexOfVoiceSupport = CursorUtil.getColumnIndexOrThrow(_cursor, "voiceSupport");
      final int _cursorIndexOfRequireOfficialSimCard = CursorUtil.getColumnIndexOrThrow(_cursor, "requireOfficialSimCard");
      final int _cursorIndexOfShareCount = CursorUtil.getColumnIndexOrThrow(_cursor, "shareCount");
      final int _cursorIndexOfLargeImage = CursorUtil.getColumnIndexOrThrow(_cursor, "largeImage");
      final int _cursorIndexOfSmallImage = CursorUtil.getColumnIndexOrThrow(_cursor, "smallImage");
      final int _cursorIndexOfShareStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "shareStatus");
      final int _cursorIndexOfDeviceShareMaxCount = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceShareMaxCount");
      final int _cursorIndexOfOsSupported = CursorUtil.getColumnIndexOrThrow(_cursor, "osSupported");
      final int _cursorIndexOfProtocol = CursorUtil.getColumnIndexOrThrow(_cursor, "protocol");
      final int _cursorIndexOfMIsLocalAddDevice = CursorUtil.getColumnIndexOrThrow(_cursor, "mIsLocalAddDevice");
      // Rows come back in no stated order, since the query has no ORDER BY.
      final List<DeviceListItemEntity> _result = new ArrayList<DeviceListItemEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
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
        final int _tmpCanRemotePlayBack;
        _tmpCanRemotePlayBack = _cursor.getInt(_cursorIndexOfCanRemotePlayBack);
        final String _tmpSimManufacturer;
        if (_cursor.isNull(_cursorIndexOfSimManufacturer)) {
          _tmpSimManufacturer = null;
        } else {
          _tmpSimManufacturer = _cursor.getString(_cursorIndexOfSimManufacturer);
        }
        final int _tmpOverseas;
        _tmpOverseas = _cursor.getInt(_cursorIndexOfOverseas);
        final int _tmpVoiceSupport;
        _tmpVoiceSupport = _cursor.getInt(_cursorIndexOfVoiceSupport);
        final int _tmpRequireOfficialSimCard;
        _tmpRequireOfficialSimCard = _cursor.getInt(_cursorIndexOfRequireOfficialSimCard);
        final int _tmpShareCount;
        _tmpShareCount = _cursor.getInt(_cursorIndexOfShareCount);
        final String _tmpLargeImage;
        if (_cursor.isNull(_cursorIndexOfLargeImage)) {
          _tmpLargeImage = null;
        } else {
          _tmpLargeImage = _cursor.getString(_cursorIndexOfLargeImage);
        }
        final String _tmpSmallImage;
        if (_cursor.isNull(_cursorIndexOfSmallImage)) {
          _tmpSmallImage = null;
        } else {
          _tmpSmallImage = _cursor.getString(_cursorIndexOfSmallImage);
        }
        final int _tmpShareStatus;
        _tmpShareStatus = _cursor.getInt(_cursorIndexOfShareStatus);
        final int _tmpDeviceShareMaxCount;
        _tmpDeviceShareMaxCount = _cursor.getInt(_cursorIndexOfDeviceShareMaxCount);
        final int _tmpOsSupported;
        _tmpOsSupported = _cursor.getInt(_cursorIndexOfOsSupported);
        final int _tmpProtocol;
        _tmpProtocol = _cursor.getInt(_cursorIndexOfProtocol);
        final boolean _tmpMIsLocalAddDevice;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfMIsLocalAddDevice);
        _tmpMIsLocalAddDevice = _tmp_1 != 0;
        // Each row is decoded the same way as in the user-id queries, since SELECT * returns the
        // same 38 columns.
        _item = new DeviceListItemEntity(_tmpYId,_tmpDeviceModel,_tmpDeviceName,_tmpDeviceSn,_tmpDeviceType,_tmpDeviceWifi,_tmpFirmwareVersion,_tmpFirstUseTime,_tmpId,_tmpLastUseTime,_tmpCarName,_tmpStatus,_tmpTerminalPhone,_tmpImei,_tmpIccid,_tmpBindTime,_tmpIsSelect,_tmpExist,_tmpWifiSSID,_tmpWifiPWD,_tmpDeviceNetworkingType,_tmpUserId,_tmpWifiPrefix,_tmpAwaken,_tmpChannelCount,_tmpCanRemotePlayBack,_tmpSimManufacturer,_tmpOverseas,_tmpVoiceSupport,_tmpRequireOfficialSimCard,_tmpShareCount,_tmpLargeImage,_tmpSmallImage,_tmpShareStatus,_tmpDeviceShareMaxCount,_tmpOsSupported,_tmpProtocol,_tmpMIsLocalAddDevice);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public boolean hasDeviceByDeviceSn(final String sn, final List<String> userId) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // COUNT(*) > 0 makes SQLite return a single row holding 1 or 0, so the existence check decodes
    // no entity.
    _stringBuilder.append("SELECT COUNT(*) > 0 FROM DeviceListItemEntity WHERE deviceSn = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND (userId IN (");
    // userId must be non-null. With an empty list only the locally added branch remains, so the
    // method then reports whether a local row with that serial exists.
    final int _inputSize = userId.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") OR mIsLocalAddDevice = 1)");
    final String _sql = _stringBuilder.toString();
    // One slot for the serial plus one per id, so a serial with two ids gives 3 arguments.
    final int _argCount = 1 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (sn == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sn);
    }
    _argIndex = 2;
    for (String _item : userId) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final boolean _result;
      // An aggregate query yields one row, so the answer normally comes from column 0 and the
      // false branch is only a fallback.
      if(_cursor.moveToFirst()) {
        final int _tmp;
        // Column 0 holds the comparison result: 1 becomes true and 0 false. For example, two
        // matching rows give COUNT 2, 2 > 0 evaluates to 1, and the method returns true.
        _tmp = _cursor.getInt(0);
        _result = _tmp != 0;
      } else {
        _result = false;
      }
      return _result;
    } finally {
      _cursor.close();
      // Both resources are freed on every path; the answer is already held in a boolean.
      _statement.release();
    }
  }

  @Override
  public void updateDeviceNetworkingType(final String deviceSn, final int type,
      final String newUserId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateDeviceNetworkingType.acquire();
    int _argIndex = 1;
    // Binding follows the SQL, not the parameter list: type at 1, newUserId at 2, deviceSn at 3. A
    // null newUserId clears userId to NULL. After that the row matches the user-id queries only if
    // its mIsLocalAddDevice is 1.
    _stmt.bindLong(_argIndex, type);
    _argIndex = 2;
    if (newUserId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, newUserId);
    }
    _argIndex = 3;
    if (deviceSn == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, deviceSn);
    }
    // The write runs in its own transaction, so both columns change together or not at all.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateDeviceNetworkingType.release(_stmt);
    }
  }

  @Override
  public void updateWifiPass(final String wifiName, final String wifiPass) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateWifiPass.acquire();
    int _argIndex = 1;
    // The password is bound before the SSID, even though the parameters arrive as (wifiName,
    // wifiPass), because the SET placeholder comes first in the SQL. A null wifiPass stores NULL,
    // and a null wifiName matches no rows.
    if (wifiPass == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, wifiPass);
    }
    _argIndex = 2;
    if (wifiName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, wifiName);
    }
    __db.beginTransaction();
    try {
      // One statement may touch many rows, and the transaction makes them all change or none.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateWifiPass.release(_stmt);
    }
  }

  @Override
  public void updateStatus(final String deviceSn, final int status) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateStatus.acquire();
    int _argIndex = 1;
    // status at 1 and deviceSn at 2 follow the placeholder order in SET ... WHERE.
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

  @Override
  public void updateStatusIfChanged(final String deviceSn, final int status) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateStatusIfChanged.acquire();
    int _argIndex = 1;
    // The new status goes at placeholder 1 and the serial at 2. For example, with status 2, a row
    // already holding 2 is left alone, while a row holding 1 becomes 2.
    _stmt.bindLong(_argIndex, status);
    _argIndex = 2;
    if (deviceSn == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, deviceSn);
    }
    _argIndex = 3;
    // Placeholder 3 repeats the status for the status != ? test. When no row matches, SQLite fires
    // no per-row update trigger, so Room's invalidation tracker sees no change and getAll's
    // LiveData does not re-run.
    _stmt.bindLong(_argIndex, status);
    __db.beginTransaction();
    try {
      // The changed-row count is dropped, so callers cannot tell whether the status actually
      // differed.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateStatusIfChanged.release(_stmt);
    }
  }

  @Override
  public void updateDeviceDeviceSn(final String newName, final String oldName) {
    __db.assertNotSuspendingTransaction();
    // newName is written into WifiSSID at placeholder 1, and oldName is compared with deviceSn at
    // placeholder 2. deviceSn keeps its value.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateDeviceDeviceSn.acquire();
    int _argIndex = 1;
    // A null newName clears WifiSSID to NULL on the matched rows, while a null oldName matches no
    // rows at all.
    if (newName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, newName);
    }
    _argIndex = 2;
    if (oldName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, oldName);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateDeviceDeviceSn.release(_stmt);
    }
  }

  /**
   * Reports the type converters this DAO depends on.
   */
  public static List<Class<?>> getRequiredConverters() {
    // Every column maps straight to a String, int or boolean through the bind and get calls above,
    // so no converter is needed and the list is empty.
    return Collections.emptyList();
  }
}
