/*
 * Room database implementation for a single video_info table. createOpenHelper sets up a
 * RoomOpenHelper delegate at schema version 3, which creates the table and Room's master table,
 * forwards create, open and destructive-migration events to the registered callbacks, and reports
 * every existing schema as valid. The invalidation tracker watches only video_info, clearAllTables
 * empties that table, and videoInfoDao lazily creates one shared VideoInfoDaoImpl.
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

import unnamed.VideoInfoDao;
import unnamed.VideoInfoDaoImpl;

/**
 * Room implementation of CommonDatabase (the build runs no Room compiler): creates the video_info
 * table with the columns of VideoInfoEntity (version 3, with the columns the migrations add) and
 * hands out unnamed.VideoInfoDaoImpl as its DAO.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class CommonDatabase_Impl extends CommonDatabase {
  // Written into Room's master table when the tables are created, and passed as both the identity
  // hash and the legacy hash that RoomOpenHelper compares when it opens an existing file.
  private static final String IDENTITY_HASH = "common_video_info_v3";

  // volatile, so the double-checked creation in videoInfoDao publishes a fully built DAO to other
  // threads.
  private volatile VideoInfoDao _videoInfoDao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(3) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // IF NOT EXISTS leaves an existing table untouched, and videoInfoThree and videoInfoFour
        // are the only columns that allow NULL.
        db.execSQL("CREATE TABLE IF NOT EXISTS `video_info` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `videoName` TEXT NOT NULL, `videoNameBase` TEXT NOT NULL, `videoInfoOne` TEXT NOT NULL, `videoInfoTwo` TEXT NOT NULL, `videoInfoThree` TEXT, `videoInfoFour` TEXT, `protocolType` INTEGER NOT NULL, `mIsArMergeAfter` INTEGER NOT NULL)");
        db.execSQL(RoomMasterTable.CREATE_QUERY);
        db.execSQL(RoomMasterTable.createInsertQuery(IDENTITY_HASH));
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `video_info`");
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
        // mDatabase is set and the tracker is initialised before the onOpen callbacks run, so
        // queries they make go through an open, tracked database.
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
        // The columns of an opened file are never compared with the CREATE statement above.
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
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only video_info is tracked, with no shadow tables or view tables, so observed queries
    // refresh only on writes to that table.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "video_info");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread unless the database builder allowed main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `video_info`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Checkpoints the write-ahead log after the transaction has ended. VACUUM then shrinks the
      // file, but only outside a transaction, because SQLite rejects it inside one.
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
    // Lists the type converters that VideoInfoDaoImpl reports as required, keyed by the DAO
    // interface.
    _typeConvertersMap.put(VideoInfoDao.class, VideoInfoDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public VideoInfoDao videoInfoDao() {
    // Double-checked locking: the lock is taken only while the DAO is still null, and every caller
    // gets the same instance.
    if (_videoInfoDao != null) {
      return _videoInfoDao;
    } else {
      synchronized (this) {
        if (_videoInfoDao == null) {
          _videoInfoDao = new VideoInfoDaoImpl(this);
        }
        return _videoInfoDao;
      }
    }
  }
}
