/*
 * Builds the Room plumbing for a single-table video database. createOpenHelper wires a
 * RoomOpenHelper whose delegate creates or drops local_video_db_info and stores IDENTITY_HASH in
 * Room's master table. createInvalidationTracker lets Room observe that table, and deviceVideoDao
 * lazily builds one DeviceVideoDaoImpl that all callers share. On each open the delegate stores
 * the connection in mDatabase and starts invalidation tracking before registered callbacks run.
 * clearAllTables empties the table inside a transaction and then compacts the file.
 */
package com.jalnenor.common_roomdb;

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

import unnamed.DeviceVideoDaoImpl;
import unnamed.LocalVideoDao;

/**
 * Room implementation of LocalVideoDatabase (the build runs no Room compiler): creates the
 * local_video_db_info table with the columns of entity.DeviceVideoEntity and hands out
 * unnamed.DeviceVideoDaoImpl as its DAO.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class LocalVideoDatabase_Impl extends LocalVideoDatabase {
  // Stored in Room's master table on creation and passed to RoomOpenHelper as both the identity
  // and the legacy hash, so a file created with a different value fails Room's identity check when
  // it is opened.
  private static final String IDENTITY_HASH = "local_video_db_info_v1";

  // Volatile so that the unlocked first read in deviceVideoDao sees a fully built instance that
  // another thread published.
  private volatile LocalVideoDao _localVideoDao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // Version 1 is the schema version Room compares with the file's. Room calls dropAllTables only
    // when it falls back to a destructive migration.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Column order and NOT NULL flags must match DeviceVideoEntity and the positions
        // DeviceVideoDaoImpl binds and reads. id is the AUTOINCREMENT key, and because every
        // column is NOT NULL, each must get a value on insert.
        db.execSQL("CREATE TABLE IF NOT EXISTS `local_video_db_info` (`fileType` INTEGER NOT NULL, `videoPlayUrl` TEXT NOT NULL, `videoDownloadUrl` TEXT NOT NULL, `videoThumbnailUrl` TEXT NOT NULL, `photoThumbnailUrl` TEXT NOT NULL, `filePath` TEXT NOT NULL, `fileTypeDesc` TEXT NOT NULL, `nameStr` TEXT NOT NULL, `startDatetime` TEXT NOT NULL, `size` INTEGER NOT NULL, `sizeStr` TEXT NOT NULL, `duration` INTEGER NOT NULL, `durationStr` TEXT NOT NULL, `fullDate` TEXT NOT NULL, `shortDate` TEXT NOT NULL, `time` TEXT NOT NULL, `cameraTagImg` TEXT NOT NULL, `isTimeLapse` INTEGER NOT NULL, `selectStatus` INTEGER NOT NULL, `protocolType` INTEGER NOT NULL, `deviceModel` TEXT NOT NULL, `downloadedStatus` INTEGER NOT NULL, `savedFilePath` TEXT NOT NULL, `srSupportType` INTEGER NOT NULL, `cameraTagHidden` INTEGER NOT NULL, `localThumbnailPath` TEXT NOT NULL, `baseName` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `timestamp` INTEGER NOT NULL, `statue` INTEGER NOT NULL, `fieldOne` TEXT NOT NULL, `fieldTwo` TEXT NOT NULL, `fieldThree` INTEGER NOT NULL, `fieldFour` INTEGER NOT NULL, `fieldFine` INTEGER NOT NULL, `fieldSix` INTEGER NOT NULL)");
        // Creates the master table and records IDENTITY_HASH in it, so later opens can check that
        // this file belongs to this schema.
        db.execSQL(RoomMasterTable.CREATE_QUERY);
        db.execSQL(RoomMasterTable.createInsertQuery(IDENTITY_HASH));
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `local_video_db_info`");
        // Read once into a local. The field is null when no callbacks were registered.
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
        // Must be set before internalInitInvalidationTracker and the user callbacks, because both
        // work through this connection.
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
        // Drops Room's FTS content sync triggers before a migration. This schema declares no FTS
        // tables.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase db) {
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, IDENTITY_HASH, IDENTITY_HASH);
    // The file name comes from the configuration, and the factory from Room's builder picks the
    // SQLite implementation.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
        .name(config.name).callback(_openCallback).build();
    return config.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // There are no shadow or view tables, so local_video_db_info is the only table whose changes
    // re-run observed queries.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "local_video_db_info");
  }

  @Override
  public void clearAllTables() {
    // Fails on the main thread unless the builder allowed main-thread queries, because the delete,
    // checkpoint and VACUUM below block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `local_video_db_info`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs after endTransaction. The full WAL checkpoint writes the deletions into the main
      // file, and VACUUM then shrinks it. SQLite rejects VACUUM inside a transaction, so the
      // inTransaction check skips it while an outer transaction is open.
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
    // Room reads this map to learn which type converters the DAO needs, and DeviceVideoDaoImpl
    // supplies that list.
    _typeConvertersMap.put(LocalVideoDao.class, DeviceVideoDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public LocalVideoDao deviceVideoDao() {
    // Double-checked locking: once the DAO exists the fast path skips the lock, and the null check
    // inside the lock stops two threads from each building an instance.
    if (_localVideoDao != null) {
      return _localVideoDao;
    } else {
      synchronized (this) {
        if (_localVideoDao == null) {
          _localVideoDao = new DeviceVideoDaoImpl(this);
        }
        return _localVideoDao;
      }
    }
  }
}
