package unnamed;

import androidx.annotation.NonNull;

import com.polidea.rxandroidble2.RxBleDevice;
import com.polidea.rxandroidble2.scan.IsConnectable;
import com.polidea.rxandroidble2.scan.ScanCallbackType;

/**
 * Holds one BLE scan result. All fields are final and set once, and the constructor stores
 * whatever it is given, nulls included.
 */
public class BleScanResult {

    private final RxBleDevice bleDevice;
    private final int rssi;
    /**
     * Kept exactly as passed in; this class applies no clock conversion.
     */
    private final long timestampNanos;
    private final ScanCallbackType callbackType;
    /**
     * toString calls scanRecord.getBytes(), so a null scanRecord makes toString throw
     * NullPointerException.
     */
    private final BleScanRecord scanRecord;
    private final IsConnectable isConnectable;

    public BleScanResult(
            RxBleDevice bleDevice,
            int rssi,
            long timestampNanos,
            ScanCallbackType callbackType,
            BleScanRecord scanRecord,
            IsConnectable isConnectable
    ) {
        this.bleDevice = bleDevice;
        this.rssi = rssi;
        this.timestampNanos = timestampNanos;
        this.callbackType = callbackType;
        this.scanRecord = scanRecord;
        this.isConnectable = isConnectable;
    }

    /**
     * Returns the remote device.
     *
     * @return BLE device
     */
    public RxBleDevice getBleDevice() {
        return bleDevice;
    }

    /**
     * Returns the type of the Bluetooth LE scan callback.
     *
     * @return the callback type
     */
    public ScanCallbackType getCallbackType() {
        return callbackType;
    }

    /**
     * Returns the received signal strength.
     *
     * @return RSSI of this result.
     */
    public int getRssi() {
        return rssi;
    }

    /**
     * Returns the received scan record.
     *
     * @return scan record instance attached to this result.
     */
    public BleScanRecord getScanRecord() {
        return scanRecord;
    }

    /**
     * Returns the timestamp in nanoseconds when the scan record was observed.
     *
     * @return timestamp in nanoseconds when the scan record was observed.
     */
    public long getTimestampNanos() {
        return timestampNanos;
    }

    /**
     * Returns corresponding value of IsConnectable
     */
    public IsConnectable getIsConnectable() {
        return isConnectable;
    }

    @NonNull
    @Override
    public String toString() {
        // Prints the scan record as hex of its raw bytes rather than through its own toString.
        return "ScanResult{"
                + "bleDevice=" + bleDevice
                + ", rssi=" + rssi
                + ", timestampNanos=" + timestampNanos
                + ", callbackType=" + callbackType
                + ", scanRecord=" + HexUtil.bytesToHex(scanRecord.getBytes())
                + ", isConnectable=" + isConnectable
                + '}';
    }
}
