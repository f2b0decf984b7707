/*
 * Base scan listener whose onDeviceFound does nothing by default, so subclasses need only
 * implement onScanFinished.
 */
package unnamed;

import com.clj.fastble.data.BleDevice;

import java.util.List;

public abstract class BleScanResultCallback implements BleScanListener {
    public void onDeviceFound(BleDevice bleDevice) {
    }

    public abstract void onScanFinished(List<BleDevice> list);
}
