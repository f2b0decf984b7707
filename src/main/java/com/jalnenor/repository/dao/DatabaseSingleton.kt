/*
 * Builds one AppDatabase per process and caches it, using double-checked locking on a volatile
 * field. It registers migrations that add the awaken and channelCount columns, so files at version
 * 2 or 3 upgrade to 4. Every executed SQL statement and its arguments are logged at debug level on
 * a dedicated single-thread executor.
 */
package com.jalnenor.repository.dao

import android.content.Context
import android.util.Log
import androidx.room.Room
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import java.util.concurrent.Executors

object DatabaseSingleton {
    @Volatile
    private var INSTANCE: AppDatabase? = null
    // 升级数据库版本的迁移代码 2->3
    val MIGRATION_2_3 = object : Migration(2, 3) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // The DEFAULT 0 gives existing rows a value, which the NOT NULL constraint requires.
            database.execSQL("ALTER TABLE DeviceListItemEntity ADD COLUMN awaken INTEGER NOT NULL DEFAULT 0")
        }
    }
    // 升级数据库版本的迁移代码 3->4
    val MIGRATION_3_4= object : Migration(3, 4) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("ALTER TABLE DeviceListItemEntity ADD COLUMN channelCount INTEGER NOT NULL DEFAULT 0")

        }
    }

    fun getDatabase(context: Context): AppDatabase {
        return INSTANCE ?: synchronized(this) {
            // This second check inside the lock stops two threads that both saw null from each
            // building a database.
            INSTANCE?.let { return it }
            val instance = Room.databaseBuilder(
                context.applicationContext,
                AppDatabase::class.java,
                "drivecam"
            ).addMigrations(MIGRATION_2_3,MIGRATION_3_4).setQueryCallback({ sqlQuery, bindArgs ->
                Log.d("Room Log", "SQL Query: $sqlQuery, SQL Args: $bindArgs")
            }, Executors.newSingleThreadExecutor()).build()

            INSTANCE = instance
            instance
        }
    }
}
