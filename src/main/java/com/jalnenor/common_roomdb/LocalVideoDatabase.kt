/*
 * Provides a separate Room database file for DeviceVideoEntity rows at version 1, built once from
 * the application context and shared through getDatabase with the same double-checked locking.
 */
package com.jalnenor.common_roomdb

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.jalnenor.common_constant.AppHolder
import com.jalnenor.common_roomdb.entity.DeviceVideoEntity
import unnamed.LocalVideoDao

@Database(entities = [DeviceVideoEntity::class], version = 1, exportSchema = false)
abstract class LocalVideoDatabase : RoomDatabase() {

    abstract fun deviceVideoDao(): LocalVideoDao

    companion object {
        @Volatile
        private var INSTANCE: LocalVideoDatabase? = null

        fun getDatabase(): LocalVideoDatabase {
            return INSTANCE ?: synchronized(this) {
                // No migrations or destructive fallback are registered, so raising the version
                // without adding a migration makes opening fail; main-thread queries are not
                // enabled either.
                INSTANCE ?: Room.databaseBuilder(
                    AppHolder.application,
                    LocalVideoDatabase::class.java,
                    "local_video_info_database"
                ).build().also { INSTANCE = it }
            }
        }
    }
}
