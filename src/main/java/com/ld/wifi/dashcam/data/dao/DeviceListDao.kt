/*
 * Room data-access interface for the device list table, with the implementation generated by Room.
 * getAll and the by-serial reads are scoped to a list of user IDs through IN (:userIds), while the
 * updates, deleteByDeviceSn, deleteByNetworkingType and getDualSupportDashCam match rows for any
 * user. getAll returns LiveData that Room re-queries when the table changes; the other methods run
 * synchronously on the calling thread.
 */
package com.ld.wifi.dashcam.data.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.ld.wifi.dashcam.data.entity.DeviceListItemEntity

@Dao
interface DeviceListDao {
    /**
     * REPLACE removes any row whose key conflicts and inserts the new one, so re-inserting a
     * device overwrites it.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(vararg devices: DeviceListItemEntity)

    @Query("UPDATE DeviceListItemEntity SET status = :status WHERE deviceSn = :deviceSn")
    fun updateStatus(deviceSn: String, status: Int)

    @Query("UPDATE DeviceListItemEntity SET deviceNetworkingType = :newType, userId = :userId  WHERE deviceSn = :deviceSn")
    fun updateDeviceNetworkingType(deviceSn: String, newType: Int, userId: String)


    /**
     * Writes newName into the WifiSSID column of the row whose deviceSn equals oldName; deviceSn
     * itself is left unchanged.
     */
    @Query("UPDATE DeviceListItemEntity SET WifiSSID = :newName WHERE deviceSn = :oldName")
    fun updateDeviceDeviceSn(newName: String, oldName: String)

    /**
     * Results are ordered newest first by descending yId, and an empty userIds list yields no
     * rows.
     */
    @Query("SELECT * FROM DeviceListItemEntity WHERE userId IN (:userIds) ORDER BY yId DESC")
    fun getAll(userIds: List<String>): LiveData<List<DeviceListItemEntity>>

    @Query("SELECT * FROM DeviceListItemEntity WHERE deviceSn = :deviceSn AND userId IN (:userIds)")
    fun getDeviceByDeviceSn(deviceSn: String, userIds: List<String>): DeviceListItemEntity

    /**
     * COUNT(*) > 0 yields 0 or 1, which Room maps to false or true.
     */
    @Query("SELECT COUNT(*) > 0 FROM DeviceListItemEntity WHERE deviceSn = :deviceSn AND userId IN (:userIds)")
    fun hasDeviceByDeviceSn(deviceSn: String, userIds: List<String>): Boolean

    @Query("DELETE FROM DeviceListItemEntity WHERE deviceNetworkingType = :networkingType")
    fun deleteByNetworkingType(networkingType: Int)

    @Query("DELETE FROM DeviceListItemEntity WHERE deviceSn = :deviceSn")
    fun deleteByDeviceSn(deviceSn: String)

    @Query("DELETE FROM DeviceListItemEntity WHERE deviceSn = :deviceSn AND userId IN (:userIds)")
    fun deleteByDeviceSnUserId(deviceSn: String, userIds: List<String>)

    @Delete
    fun delete(device: DeviceListItemEntity)

    @Update
    fun update(device: DeviceListItemEntity)

    /**
     * The networking type is fixed at 1, and with no user filter the query returns matching
     * devices of every user.
     */
    @Query("SELECT * FROM DeviceListItemEntity WHERE deviceNetworkingType = 1")
    fun getDualSupportDashCam(): List<DeviceListItemEntity>
}
