/*
 * Gives Room the open helper, invalidation tracker and DAO for the app's single device-list table.
 * createOpenHelper wraps a delegate whose hooks Room calls as the file's state requires. It calls
 * createAllTables on a new file and dropAllTables on a destructive migration, runs the pre- and
 * post-migration hooks around any migration, and calls onOpen afterwards. clearAllTables empties
 * the table, and deviceListDao lazily builds one DAO that all callers share.
 */
package com.jalnenor.repository.dao;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomMasterTable;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room implementation of AppDatabase (the build runs no Room compiler): creates the
 * DeviceListItemEntity table with the columns of com.jalnenor.repository.entity.DeviceListItemEntity
 * (version 4, with the columns DatabaseSingleton's migrations add) and hands out DeviceListDao_Impl.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Written into Room's master table when the file is created. It is passed as both the current
  // and the legacy hash, so Room compares the stored hash against it on open.
  private static final String IDENTITY_HASH = "repository_device_list_item_v4";

  // Volatile so the unlocked read in deviceListDao sees a fully built DAO published by another
  // thread.
  private volatile DeviceListDao _deviceListDao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // Schema version 4: a file with a lower version is upgraded through the migrations in the
    // configuration.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(4) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `DeviceListItemEntity` (`yId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `deviceModel` TEXT, `deviceName` TEXT, `deviceSn` TEXT, `deviceType` INTEGER NOT NULL, `deviceWifi` TEXT, `firmwareVersion` TEXT, `firstUseTime` TEXT, `id` INTEGER NOT NULL, `lastUseTime` TEXT, `carName` TEXT, `status` INTEGER NOT NULL, `terminalPhone` TEXT, `imei` TEXT, `iccid` TEXT, `bindTime` TEXT, `isSelect` INTEGER NOT NULL, `exist` INTEGER NOT NULL, `WifiSSID` TEXT, `WifiPWD` TEXT, `deviceNetworkingType` INTEGER NOT NULL, `userId` TEXT NOT NULL DEFAULT '', `WIFIPrefix` TEXT, `awaken` INTEGER NOT NULL, `channelCount` INTEGER NOT NULL)");
        db.execSQL(RoomMasterTable.CREATE_QUERY);
        db.execSQL(RoomMasterTable.createInsertQuery(IDENTITY_HASH));
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        // After the drop, every registered callback is told of the destructive migration, and the
        // helper then recreates the table through createAllTables.
        db.execSQL("DROP TABLE IF EXISTS `DeviceListItemEntity`");
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // Stores the opened database before the tracker setup and the user callbacks run, so later
        // calls through this instance use it.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase db) {
        // Every schema is reported as valid, so opening never compares the table's columns against
        // the entity.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, IDENTITY_HASH, IDENTITY_HASH);
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
        .name(config.name).callback(_openCallback).build();
    return config.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // There are no shadow or view tables, so the tracker watches only DeviceListItemEntity.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "DeviceListItemEntity");
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `DeviceListItemEntity`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs in finally so the checkpoint and VACUUM follow even a failed delete. VACUUM cannot
      // run inside a transaction, hence the check for an outer transaction the caller may hold.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Room checks that the converters the DAO declares were supplied to the builder.
    _typeConvertersMap.put(DeviceListDao.class, DeviceListDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public DeviceListDao deviceListDao() {
    // Double-checked locking: after the first call, the DAO is returned without taking the lock.
    if (_deviceListDao != null) {
      return _deviceListDao;
    } else {
      synchronized (this) {
        if (_deviceListDao == null) {
          _deviceListDao = new DeviceListDao_Impl(this);
        }
        return _deviceListDao;
      }
    }
  }
}
