/*
 * Holds one Bluetooth LE scan result in final fields set by the constructor, and its getters
 * return them unchanged. getAddress and getDeviceName read through to the BluetoothDevice.
 * getDeviceName gives null when the device is null, while getAddress needs a device.
 */
package unnamed;

import android.bluetooth.BluetoothDevice;

import com.polidea.rxandroidble2.scan.IsConnectable;
import com.polidea.rxandroidble2.scan.ScanCallbackType;

public class ScanResultImpl implements ScanResultBase {
    private final BluetoothDevice device;
    private final int rssi;
    private final long timestamp;
    private final vu8 scanRecord;
    private final IsConnectable isConnectable;
    private final ScanCallbackType callbackType;

    public ScanResultImpl(
            final BluetoothDevice device,
            int rssi,
            long timestamp,
            final vu8 scanRecord,
            final ScanCallbackType callbackType,
            final IsConnectable isConnectable
    ) {
        this.device = device;
        this.rssi = rssi;
        this.timestamp = timestamp;
        this.scanRecord = scanRecord;
        this.callbackType = callbackType;
        this.isConnectable = isConnectable;
    }

    /**
     * Returns the constructor's value unchanged, so the unit is whatever the caller supplied.
     */
    @Override
    public long getTimestampNanos() {
        return timestamp;
    }

    @Override
    public ScanCallbackType getCallbackType() {
        return callbackType;
    }

    @Override
    public vu8 getScanRecord() {
        return scanRecord;
    }

    @Override
    public int getRssi() {
        return rssi;
    }

    public BluetoothDevice getBluetoothDevice() {
        return device;
    }

    public IsConnectable isConnectableDevice() {
        return isConnectable;
    }

    @Override
    public String getAddress() {
        return device.getAddress();
    }

    @Override
    public String getDeviceName() {
        BluetoothDevice btDevice = getBluetoothDevice();
        return btDevice == null ? null : btDevice.getName();
    }
}
