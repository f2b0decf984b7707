// Stand-in for the wifiutils library (not served): why removing a saved network failed.
package com.thanosfisherman.wifiutils.wifiRemove;

public enum RemoveErrorCode {
    COULD_NOT_REMOVE
}
