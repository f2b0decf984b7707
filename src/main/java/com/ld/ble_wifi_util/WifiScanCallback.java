/*
 * Picks which cached network to join from a Wi-Fi scan. Results are walked in order, and the first
 * whose SSID equals the 5 GHz, 2.4 GHz or plain cached name triggers connectWifi with the single
 * cached password. Example: results Lab then Home-5G, with ssid5g Home-5G and ssidCache Lab,
 * connect to Lab, because result order outranks name order. No match, including an empty list,
 * reports connectWifiFail.
 */
package com.ld.ble_wifi_util;

import android.net.wifi.ScanResult;

import com.fingerth.supdialogutils.SYSDiaLogUtils;

import java.util.List;

import unnamed.DebugLog3;
import unnamed.WifiScanHelper;

class WifiScanCallback implements WifiScanHelper.ScanListener {
    @Override
    public void onScanResults(List<ScanResult> results) {
        for (int i = 0; i < results.size(); i++) {
            DebugLog3.logInfo("ssid:" + results.get(i).SSID);

            // Within one result the 5 GHz name is tested first, then 2.4 GHz, then the plain
            // cached name.
            if (results.get(i).SSID.equals(ssid5g)) {
                binder.scanCallback.wifiUtil.connectWifi(ssid5g, password);
                return;
            } else if (results.get(i).SSID.equals(ssid24g)) {
                binder.scanCallback.wifiUtil.connectWifi(ssid24g, password);
                return;
            } else if (results.get(i).SSID.equals(ssidCache)) {
                binder.scanCallback.wifiUtil.connectWifi(ssidCache, password);
                return;
            }
        }

        //wifi范围扫描完成 处理没扫描到wifi的情况
        SYSDiaLogUtils.d();
        if (BleWifiUtil.getCallback(binder.scanCallback.wifiUtil) != null) {
            BleWifiUtil.getCallback(binder.scanCallback.wifiUtil).connectWifiFail();
        }
    }
    WifiScanCallback(ConnectDialogBinder connectDialogBinder,
                            String ssidCache5g,
                            String pwd,
                            String ssidCache2_4g,
                            String cachedSsid) {
        binder = connectDialogBinder;
        ssid5g = ssidCache5g;
        password = pwd;
        ssid24g = ssidCache2_4g;
        ssidCache = cachedSsid;
    }
    final ConnectDialogBinder binder;
    final String ssid5g;
    final String password;
    final String ssid24g;
    final String ssidCache;
}
