package unnamed;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.jalnenor.fourth.entity.DeviceListItemEntity;

import java.util.List;

@Dao
public interface DeviceListItemDao {

    /**
     * REPLACE overwrites an existing row with the same primary key instead of failing the insert.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertDevices(@r17 DeviceListItemEntity... devices);

    @Update
    void updateDevice(@r17 DeviceListItemEntity device);

    @Query("UPDATE DeviceListItemEntity SET status = :status WHERE deviceSn = :deviceSn")
    void updateStatus(@r17 String deviceSn, int status);

    /**
     * The status guard means no row is written when the status already matches, so table observers
     * see no change.
     */
    @Query("UPDATE DeviceListItemEntity SET status = :status WHERE deviceSn = :deviceSn AND status != :status")
    void updateStatusIfChanged(@r17 String deviceSn, int status);

    @Delete
    void deleteDevice(@r17 DeviceListItemEntity device);

    /**
     * Locally added devices (mIsLocalAddDevice = 1) are returned for any userIds, even an empty
     * list. The newest yId comes first.
     */
    @Query("SELECT * FROM DeviceListItemEntity WHERE userId IN (:userIds) OR mIsLocalAddDevice = 1 ORDER BY yId DESC")
    @r17
    LiveData<List<DeviceListItemEntity>> getAll(@r17 List<String> userIds);

    @Query("SELECT * FROM DeviceListItemEntity WHERE userId IN (:userIds) OR mIsLocalAddDevice = 1 ORDER BY yId DESC")
    @r17
    List<DeviceListItemEntity> getDevicesByUserIds(@r17 List<String> userIds);

    /**
     * With descending yId and LIMIT 1 this is the highest yId, or null when no row matches.
     */
    @a67
    @Query("SELECT * FROM DeviceListItemEntity WHERE userId IN (:userIds) OR mIsLocalAddDevice = 1 ORDER BY yId DESC LIMIT 1")
    DeviceListItemEntity getLatestDevice(@r17 List<String> userIds);

    /**
     * SQLite returns 1 or 0 here, which Room maps to the boolean.
     */
    @Query("SELECT COUNT(*) > 0 FROM DeviceListItemEntity WHERE deviceSn = :deviceSn AND (userId IN (:userIds) OR mIsLocalAddDevice = 1)")
    boolean hasDeviceByDeviceSn(@r17 String deviceSn, @r17 List<String> userIds);

    @Query("SELECT * FROM DeviceListItemEntity WHERE deviceSn = :deviceSn AND (userId IN (:userIds) OR mIsLocalAddDevice = 1)")
    @r17
    DeviceListItemEntity getDeviceByDeviceSn(@r17 String deviceSn, @r17 List<String> userIds);

    @Query("DELETE FROM DeviceListItemEntity WHERE deviceSn = :deviceSn AND (userId IN (:userIds) OR mIsLocalAddDevice = 1)")
    void deleteByDeviceSnUserId(@r17 String deviceSn, @r17 List<String> userIds);

    /**
     * This matches every user's rows, unlike deleteByDeviceSnUserId.
     */
    @Query("DELETE FROM DeviceListItemEntity WHERE deviceSn = :deviceSn")
    void deleteByDeviceSn(@r17 String deviceSn);

    @Query("DELETE FROM DeviceListItemEntity WHERE deviceNetworkingType = :networkingType")
    void deleteByNetworkingType(int networkingType);

    @Query("SELECT * FROM DeviceListItemEntity WHERE deviceNetworkingType = 1")
    @r17
    List<DeviceListItemEntity> getDualSupportDashCam();

    /**
     * This writes WifiSSID on rows whose deviceSn equals oldName. deviceSn itself is left
     * unchanged.
     */
    @Query("UPDATE DeviceListItemEntity SET WifiSSID = :newName WHERE deviceSn = :oldName")
    void updateDeviceDeviceSn(@r17 String newName, @r17 String oldName);

    /**
     * This also reassigns userId, which moves the device into that user's getAll results.
     */
    @Query("UPDATE DeviceListItemEntity SET deviceNetworkingType = :newType, userId = :userId  WHERE deviceSn = :deviceSn")
    void updateDeviceNetworkingType(@r17 String deviceSn, int newType, @r17 String userId);
}
