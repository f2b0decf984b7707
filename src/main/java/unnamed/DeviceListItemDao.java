/*
 * Room data-access interface for device rows keyed by serial number (deviceSn). The user-scoped
 * reads and the scoped delete only see rows owned by one of the given userIds or flagged
 * mIsLocalAddDevice = 1, newest first by yId descending. An empty userIds list matches no owner,
 * so those calls then see only locally added rows. Updates by serial, and deleteByDeviceSn, touch
 * every matching row regardless of owner.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
     * REPLACE deletes any existing row with the same primary key and inserts the new one, so
     * re-inserting a known device overwrites it instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertDevices(@NonNull DeviceListItemEntity... devices);

    @Update
    void updateDevice(@NonNull DeviceListItemEntity device);

    @Query("UPDATE DeviceListItemEntity SET status = :status WHERE deviceSn = :deviceSn")
    void updateStatus(@NonNull String deviceSn, int status);

    /**
     * The status != :status condition leaves the row untouched when it already holds that status,
     * so a repeated value writes nothing.
     */
    @Query("UPDATE DeviceListItemEntity SET status = :status WHERE deviceSn = :deviceSn AND status != :status")
    void updateStatusIfChanged(@NonNull String deviceSn, int status);

    @Delete
    void deleteDevice(@NonNull DeviceListItemEntity device);

    /**
     * Room re-runs this query and emits a new list whenever the table changes; getDevicesByUserIds
     * runs the same SQL once on the calling thread.
     */
    @Query("SELECT * FROM DeviceListItemEntity WHERE userId IN (:userIds) OR mIsLocalAddDevice = 1 ORDER BY yId DESC")
    @NonNull
    LiveData<List<DeviceListItemEntity>> getAll(@NonNull List<String> userIds);

    @Query("SELECT * FROM DeviceListItemEntity WHERE userId IN (:userIds) OR mIsLocalAddDevice = 1 ORDER BY yId DESC")
    @NonNull
    List<DeviceListItemEntity> getDevicesByUserIds(@NonNull List<String> userIds);

    /**
     * LIMIT 1 on the descending yId order returns the row with the highest yId, or null when no
     * row qualifies.
     */
    @Nullable
    @Query("SELECT * FROM DeviceListItemEntity WHERE userId IN (:userIds) OR mIsLocalAddDevice = 1 ORDER BY yId DESC LIMIT 1")
    DeviceListItemEntity getLatestDevice(@NonNull List<String> userIds);

    @Query("SELECT COUNT(*) > 0 FROM DeviceListItemEntity WHERE deviceSn = :deviceSn AND (userId IN (:userIds) OR mIsLocalAddDevice = 1)")
    boolean hasDeviceByDeviceSn(@NonNull String deviceSn, @NonNull List<String> userIds);

    @Query("SELECT * FROM DeviceListItemEntity WHERE deviceSn = :deviceSn AND (userId IN (:userIds) OR mIsLocalAddDevice = 1)")
    @NonNull
    DeviceListItemEntity getDeviceByDeviceSn(@NonNull String deviceSn, @NonNull List<String> userIds);

    @Query("DELETE FROM DeviceListItemEntity WHERE deviceSn = :deviceSn AND (userId IN (:userIds) OR mIsLocalAddDevice = 1)")
    void deleteByDeviceSnUserId(@NonNull String deviceSn, @NonNull List<String> userIds);

    /**
     * Unlike deleteByDeviceSnUserId, this removes the serial's rows for every owner, locally added
     * ones included.
     */
    @Query("DELETE FROM DeviceListItemEntity WHERE deviceSn = :deviceSn")
    void deleteByDeviceSn(@NonNull String deviceSn);

    @Query("DELETE FROM DeviceListItemEntity WHERE deviceNetworkingType = :networkingType")
    void deleteByNetworkingType(int networkingType);

    @Query("SELECT * FROM DeviceListItemEntity WHERE deviceNetworkingType = 1")
    @NonNull
    List<DeviceListItemEntity> getDualSupportDashCam();

    /**
     * Despite the parameter names, this writes newName into WifiSSID on rows whose deviceSn equals
     * oldName; deviceSn itself is left unchanged.
     */
    @Query("UPDATE DeviceListItemEntity SET WifiSSID = :newName WHERE deviceSn = :oldName")
    void updateDeviceDeviceSn(@NonNull String newName, @NonNull String oldName);

    /**
     * Sets networking type and owner in one statement, so the row moves to userId.
     */
    @Query("UPDATE DeviceListItemEntity SET deviceNetworkingType = :newType, userId = :userId  WHERE deviceSn = :deviceSn")
    void updateDeviceNetworkingType(@NonNull String deviceSn, int newType, @NonNull String userId);

    /**
     * Stores the password a Wi-Fi device's hotspot was changed to on the rows of that hotspot.
     */
    @Query("UPDATE DeviceListItemEntity SET WifiPWD = :wifiPass WHERE WifiSSID = :wifiName")
    void updateWifiPass(@NonNull String wifiName, @NonNull String wifiPass);
}
