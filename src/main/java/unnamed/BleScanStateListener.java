/*
 * Callback for scan start and stop; an implementation may throw BleScanException.
 */
package unnamed;

import com.polidea.rxandroidble2.exceptions.BleScanException;

public interface BleScanStateListener {
    void onScanStateChanged(boolean isScanning) throws BleScanException;
}
