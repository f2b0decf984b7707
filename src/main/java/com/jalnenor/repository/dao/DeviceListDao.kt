/*
 * Declares Room queries over the device table, where each row is scoped by a userId string. Most
 * lookups take a list of userIds so that one call can cover several accounts. getAll returns
 * LiveData that emits again whenever the table changes. The other methods are blocking and must
 * run off the main thread, because the builder does not allow main-thread queries.
 */
package com.jalnenor.repository.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.jalnenor.repository.entity.DeviceListItemEntity

@Dao
interface DeviceListDao {
    @Query("SELECT * FROM DeviceListItemEntity WHERE userId in (:userIds)")
    fun getAll(userIds: List<String>): LiveData<List<DeviceListItemEntity>>
    /**
     * Returns true when at least one row matches the serial under any of the listed userIds.
     */
    @Query("SELECT COUNT(*) > 0 FROM DeviceListItemEntity WHERE deviceSn = :deviceSn AND userId in (:userIds)")
    fun hasDeviceByDeviceSn(deviceSn: String,userIds: List<String>): Boolean
    // Insert ignore conflict strategy
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertAll(vararg devices: DeviceListItemEntity)

    @Delete
    fun delete(device: DeviceListItemEntity)

    @Update
    fun update(device: DeviceListItemEntity)

    /**
     * If several rows match, Room returns only the first one.
     */
    @Query("SELECT * FROM DeviceListItemEntity WHERE deviceSn = :deviceSn AND userId in (:userIds)")
    fun getDeviceByDeviceSn(deviceSn: String,userIds: List<String>): DeviceListItemEntity?

    @Query("UPDATE DeviceListItemEntity SET deviceNetworkingType = :newType WHERE deviceSn = :deviceSn AND userId = :userId")
    fun updateDeviceNetworkingType(deviceSn: String, newType: Int,userId: String)
    /**
     * Ignores userId, so it returns rows of every account that have a WIFI prefix.
     */
    @Query("SELECT * FROM DeviceListItemEntity WHERE WIFIPrefix IS NOT NULL")
    fun getDualSupportDashCam(): List<DeviceListItemEntity>
    /**
     * Removes rows with this serial for every userId, unlike the scoped deleteByDeviceSnUserId
     * below.
     */
    @Query("DELETE FROM DeviceListItemEntity WHERE deviceSn = :deviceSn")
    fun deleteByDeviceSn(deviceSn: String)
    @Query("DELETE FROM DeviceListItemEntity WHERE deviceSn = :deviceSn AND userId in (:userIds)")
    fun deleteByDeviceSnUserId(deviceSn: String,userIds: List<String>)

    // 根据networkingType删除设备
    @Query("DELETE FROM DeviceListItemEntity WHERE deviceNetworkingType = :networkingType")
    fun deleteByNetworkingType(networkingType: Int)

    // 更新设备状态
    @Query("UPDATE DeviceListItemEntity SET status = :status WHERE  deviceSn = :deviceSn")
    fun updateStatus(deviceSn: String, status: Int)
}
