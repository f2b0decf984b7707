/*
 * Declares the Room database for VideoInfoEntity rows at schema version 3 and hands out one shared
 * instance through getDatabase. The instance is built lazily from the application context, with
 * both ALTER TABLE migrations registered so that a version 1 file is upgraded through 2 to 3. Each
 * migration logs its SQL error and rethrows it, so opening the database fails.
 */
package com.jalnenor.common_roomdb

import android.util.Log
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.jalnenor.common_constant.AppHolder
import unnamed.VideoInfoDao

/**
 * This version must equal the end version of the last registered migration; raising it without a
 * matching Migration lets the destructive fallback drop and recreate the tables.
 */
@Database(entities = [VideoInfoEntity::class], version = 3, exportSchema = false)
abstract class CommonDatabase : RoomDatabase() {
    abstract fun videoInfoDao(): VideoInfoDao

    companion object {
        @Volatile
        private var INSTANCE: CommonDatabase? = null

        // 版本1→2迁移：新增 mIsArMergeAfter 列
        val MIGRATION_1_2 = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                try {
                    // A failure here is logged and rethrown, so opening the database
                    // fails instead of continuing.
                    database.execSQL("ALTER TABLE video_info ADD COLUMN mIsArMergeAfter INTEGER NOT NULL DEFAULT 0")
                } catch (e: Exception) {
                    Log.i("bieji", "Migration 1->2 failed: ${e.message}")
                    throw e
                }
            }
        }

        // 版本2→3迁移：新增 protocolType 列（默认值 -1）
        val MIGRATION_2_3 = object : Migration(2, 3) {
            override fun migrate(database: SupportSQLiteDatabase) {
                try {
                    database.execSQL("ALTER TABLE video_info ADD COLUMN protocolType INTEGER NOT NULL DEFAULT -1")
                } catch (e: Exception) {
                    Log.i("bieji", "Migration 2->3 failed: ${e.message}")
                    throw e
                }
            }
        }

        fun getDatabase(): CommonDatabase {
            // Double-checked locking: the unlocked read serves the common case, the second check
            // inside synchronized stops two racing callers from building two instances, and
            // @Volatile makes the assignment visible to other threads.
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: Room.databaseBuilder(
                    AppHolder.application,
                    CommonDatabase::class.java,
                    "video_info_database"
                )
                    // 按顺序添加迁移（1->2 与 2->3）
                    .addMigrations(MIGRATION_1_2)
                    .addMigrations(MIGRATION_2_3)
                    // 作为兜底：在没有对应迁移路径时破坏性重建（会清空数据）
                    .fallbackToDestructiveMigration()
                    .build()
                    .also { INSTANCE = it }
            }
        }
    }
}
