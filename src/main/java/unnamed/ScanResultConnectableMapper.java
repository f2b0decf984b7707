/*
 * Turns a platform BLE ScanResult into the library's IsConnectable value; its use is limited to
 * the library group.
 */
package unnamed;

import android.bluetooth.le.ScanResult;

import androidx.annotation.RestrictTo;

import com.polidea.rxandroidble2.scan.IsConnectable;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public interface ScanResultConnectableMapper {

    IsConnectable mapConnectable(ScanResult scanResult);
}
