package com.jalnenor.fourth.dao

import androidx.room.Database
import androidx.room.RoomDatabase
import com.jalnenor.fourth.entity.DeviceListItemEntity
import unnamed.DeviceListItemDao

/**
 * The 4G module's device database: the one DeviceListItemEntity table behind the devices tab.
 * AppDatabase_Impl (beside it) is the generated implementation.
 */
@Database(entities = [DeviceListItemEntity::class], version = 1)
abstract class AppDatabase : RoomDatabase() {
    abstract fun deviceListItemDao(): DeviceListItemDao
}
