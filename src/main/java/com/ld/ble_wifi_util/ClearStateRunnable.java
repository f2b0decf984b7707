/*
 * Drops BleWifiUtil's list dialog and adapter references so showDeviceList can build the list
 * again.
 */
package com.ld.ble_wifi_util;

class ClearStateRunnable implements Runnable {
    ClearStateRunnable(BleWifiUtil wifiUtil) {
        this.wifiUtil = wifiUtil;
    }

    @Override
    public void run() {
        BleWifiUtil.setListAdapter(wifiUtil, null);
        BleWifiUtil.setListDialog(wifiUtil, null);
    }
    final BleWifiUtil wifiUtil;
}
