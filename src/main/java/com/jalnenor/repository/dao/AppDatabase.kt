/*
 * Declares the Room database at schema version 4, holding one device table and exposing its DAO.
 */
package com.jalnenor.repository.dao

import androidx.room.Database
import androidx.room.RoomDatabase
import com.jalnenor.repository.entity.DeviceListItemEntity

@Database(entities = [DeviceListItemEntity::class], version = 4)
 abstract class AppDatabase : RoomDatabase() {
    abstract fun deviceListDao(): DeviceListDao
}
