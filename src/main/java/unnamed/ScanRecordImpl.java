/*
 * Holds the fields of one Bluetooth LE advertisement in final fields that the constructor sets
 * once from already-parsed values. The getters hand those values back unchanged through
 * AdvertisementRecord, with no copying. Callers therefore share the same lists, maps and arrays as
 * this object.
 */
package unnamed;

import android.os.ParcelUuid;
import android.util.SparseArray;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import java.util.List;
import java.util.Map;

/**
 * Represents a scan record from Bluetooth LE scan.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class ScanRecordImpl implements AdvertisementRecord {

    /**
     * Stored exactly as passed, with no range check.
     */
    private final int advertiseFlags;

    @Nullable
    private final List<ParcelUuid> serviceUuids;

    @Nullable
    private final List<ParcelUuid> overflowServiceUuids;

    private final SparseArray<byte[]> manufacturerData;

    private final Map<ParcelUuid, byte[]> serviceData;

    private final int txPowerLevel;

    // Name of the remote device.
    private final String deviceName;

    /**
     * The raw advertisement bytes are kept alongside the parsed fields, so callers can reparse
     * anything not exposed by the getters.
     */
    private final byte[] advertiseBytes;

    /**
     * In the parameter list, txPowerLevel comes before advertiseFlags, unlike the field order, so
     * positional callers must follow this signature.
     */
    public ScanRecordImpl(@Nullable List<ParcelUuid> serviceUuids,
                          @Nullable List<ParcelUuid> overflowServiceUuids,
                          SparseArray<byte[]> manufacturerData,
                          Map<ParcelUuid, byte[]> serviceData,
                          int txPowerLevel,
                          int advertiseFlags,
                          String deviceName,
                          byte[] advertiseBytes) {
        this.serviceUuids = serviceUuids;
        this.overflowServiceUuids = overflowServiceUuids;
        this.manufacturerData = manufacturerData;
        this.serviceData = serviceData;
        this.deviceName = deviceName;
        this.txPowerLevel = txPowerLevel;
        this.advertiseFlags = advertiseFlags;
        this.advertiseBytes = advertiseBytes;
    }

    @Override
    public Map<ParcelUuid, byte[]> getServiceData() {
        return serviceData;
    }

    @Override
    public int getAdvertiseFlags() {
        return advertiseFlags;
    }

    @Override
    public byte[] getAdvertiseBytes() {
        return advertiseBytes;
    }

    @Override
    public int getTxPowerLevel() {
        return txPowerLevel;
    }

    @Nullable
    @Override
    public byte[] getManufacturerData(int id) {
        // SparseArray.get returns null for an id with no entry; manufacturerData itself must be
        // non-null or this call throws.
        return manufacturerData.get(id);
    }

    @Override
    public SparseArray<byte[]> getAllManufacturerData() {
        return manufacturerData;
    }

    @Nullable
    @Override
    public List<ParcelUuid> getServiceUuids() {
        return serviceUuids;
    }

    @Nullable
    @Override
    public String getDeviceName() {
        return deviceName;
    }

    @Nullable
    @Override
    public List<ParcelUuid> getOverflowServiceUuids() {
        return overflowServiceUuids;
    }

    @Nullable
    @Override
    public byte[] getServiceData(ParcelUuid serviceDataUuid) {
        // A null UUID returns null before the map is touched; serviceData itself must still be
        // non-null.
        if (serviceDataUuid == null) {
            return null;
        }
        return serviceData.get(serviceDataUuid);
    }

}
