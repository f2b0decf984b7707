/*
 * Provides one lazily built Room database for the app, with schema migration steps from version 2
 * through 11 and logging of SQL statements. getDatabase uses double-checked locking on a volatile
 * field, so concurrent first calls build the database only once. Every migration step adds NOT
 * NULL columns with defaults to DeviceListItemEntity, so existing rows receive those default
 * values.
 */
package com.ld.wifi.dashcam.data.dao

import android.content.Context
import android.util.Log
import androidx.room.Room
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import java.util.concurrent.Executors

object DatabaseSingleton {
    /**
     * Volatile makes a fully built instance visible to threads that read it outside the
     * synchronized block.
     */
    @Volatile
    private var INSTANCE: AppDatabase? = null

    /**
     * The fast path returns the cached instance without locking; the second null check inside
     * synchronized stops a thread that waited for the lock from building a second database.
     */
    fun getDatabase(context: Context): AppDatabase = INSTANCE ?: synchronized(this) {
        // applicationContext keeps the singleton from holding on to a caller's Activity or
        // Service.
        INSTANCE ?: Room.databaseBuilder(context.applicationContext, AppDatabase::class.java, "drivecam")
            .addMigrations(
                MIGRATION_2_3,
                MIGRATION_3_4,
                MIGRATION_4_5,
                MIGRATION_5_6,
                MIGRATION_6_7,
                MIGRATION_7_8,
                MIGRATION_8_9,
                MIGRATION_9_10,
                MIGRATION_10_11
            )
            .setQueryCallback({ sqlQuery, bindArgs ->
                // 在这里处理 SQL 查询日志
                Log.d("Room Log", "SQL Query: $sqlQuery, SQL Args: $bindArgs")
            }, Executors.newSingleThreadExecutor()) // 使用单线程执行器
            .build().also { INSTANCE = it }
    }

    val MIGRATION_2_3: Migration = object : Migration(2, 3) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // SQLite requires a DEFAULT when adding a NOT NULL column, and that default fills
            // every existing row.
            database.execSQL("ALTER TABLE DeviceListItemEntity ADD COLUMN awaken INTEGER NOT NULL DEFAULT 0")
        }
    }

    val MIGRATION_3_4: Migration = object : Migration(3, 4) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("ALTER TABLE DeviceListItemEntity ADD COLUMN channelCount INTEGER NOT NULL DEFAULT 0")
        }
    }

    val MIGRATION_4_5: Migration = object : Migration(4, 5) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("ALTER TABLE DeviceListItemEntity ADD COLUMN canRemotePlayBack INTEGER NOT NULL DEFAULT 0")
        }
    }

    val MIGRATION_5_6: Migration = object : Migration(5, 6) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // Existing rows get the fixed text default.
            database.execSQL("ALTER TABLE DeviceListItemEntity ADD COLUMN simManufacturer TEXT NOT NULL  DEFAULT 'ecar'")
        }
    }

    val MIGRATION_6_7: Migration = object : Migration(6, 7) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("ALTER TABLE DeviceListItemEntity ADD COLUMN overseas  INTEGER NOT NULL DEFAULT 0")
        }
    }

    val MIGRATION_7_8: Migration = object : Migration(7, 8) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("ALTER TABLE DeviceListItemEntity ADD COLUMN voiceSupport  INTEGER NOT NULL DEFAULT 0")
        }
    }

    val MIGRATION_8_9: Migration = object : Migration(8, 9) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("ALTER TABLE DeviceListItemEntity ADD COLUMN requireOfficialSimCard  INTEGER NOT NULL DEFAULT 0")
        }
    }

    val MIGRATION_9_10: Migration = object : Migration(9, 10) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // One step adds five columns; for existing rows, deviceShareMaxCount starts at 5 and
            // both image columns start as the text '0'.
            database.execSQL("ALTER TABLE DeviceListItemEntity ADD COLUMN shareCount INTEGER NOT NULL DEFAULT 0")
            database.execSQL("ALTER TABLE DeviceListItemEntity ADD COLUMN shareStatus INTEGER NOT NULL DEFAULT 0")
            database.execSQL("ALTER TABLE DeviceListItemEntity ADD COLUMN deviceShareMaxCount INTEGER NOT NULL DEFAULT 5")
            database.execSQL("ALTER TABLE DeviceListItemEntity ADD COLUMN largeImage TEXT NOT NULL DEFAULT '0'")
            database.execSQL("ALTER TABLE DeviceListItemEntity ADD COLUMN smallImage TEXT NOT NULL DEFAULT '0' ")
        }
    }

    val MIGRATION_10_11: Migration = object : Migration(10, 11) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("ALTER TABLE DeviceListItemEntity ADD COLUMN osSupported INTEGER NOT NULL DEFAULT 0")
        }
    }
}
