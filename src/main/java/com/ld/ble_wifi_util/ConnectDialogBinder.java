/*
 * Fills the connect tip that BleScanCallback shows when a scanned device's MAC equals the cached
 * one, titled with the device name. Cancel clears the BLE cache and closes. Confirm checks Wi-Fi
 * readiness, passes the connecting text to SYSDiaLogUtils, reads the cached SSIDs and password,
 * and starts a Wi-Fi scan whose results WifiScanCallback uses to choose a network. The activity
 * and application come through BleWifiUtil's static members.
 */
package com.ld.ble_wifi_util;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.clj.fastble.data.BleDevice;
import com.fingerth.supdialogutils.SYSDiaLogUtils;

import com.kongzue.dialog.v3.CustomDialog;
import unnamed.WifiScanHelper;
import unnamed.WifiStateChecker;

class ConnectDialogBinder implements CustomDialog.OnBindView {
    @Override
    public void onBind(CustomDialog dialog, View v) {
        v.setPadding(10, 10, 10, 10);
        TextView titleView = v.findViewById(R.id.tv_ble_name);
        titleView.setText(device.getName());

        TextView tvCancel = v.findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(v1 -> {
            // Resets ble_mac_cache and the refusal flag; the cached SSID and password stay.
            scanCallback.wifiUtil.clearBleWifiCache();
            dialog.doDismiss();
        });
        TextView tvConfirm = v.findViewById(R.id.tv_confirm);
        tvConfirm.setOnClickListener(v1 -> {
            dialog.doDismiss();
            // Checked after dismissing, so a Wi-Fi problem closes the tip and leaves only the
            // toast.
            if (!WifiStateChecker.isReady(BleWifiUtil.getActivity(scanCallback.wifiUtil))) {
                Toast.makeText(BleWifiUtil.application, R.string.wifi_tip, Toast.LENGTH_LONG).show();
                return;
            }
            SYSDiaLogUtils.L(BleWifiUtil.getActivity(scanCallback.wifiUtil), SYSDiaLogUtils.SYSDiaLogType.IosType, BleWifiUtil.getActivity(scanCallback.wifiUtil).getResources().getString(R.string.main_connecting));

            // Each key falls back to its literal default when unset; WifiScanCallback compares
            // whichever values result against scan SSIDs, and one password serves all three names.
            String ssidCache5g = scanCallback.wifiUtil.preferences.getString("ssid_cache_5g", "ssid1");
            String ssidCache2_4g = scanCallback.wifiUtil.preferences.getString("ssid_cache_2.4g", "ssid2");
            String ssidCache = scanCallback.wifiUtil.preferences.getString("ssid_cache", "ssid3");
            String password = scanCallback.wifiUtil.preferences.getString("pwd_cache", "12345678");
            //检查目标wifi是否在范围内
            WifiScanHelper wifiScanHelper = new WifiScanHelper(BleWifiUtil.application.getApplicationContext(),
                    new WifiScanCallback(this, ssidCache5g, password, ssidCache2_4g, ssidCache));
            wifiScanHelper.startScan();

        });
    }
    ConnectDialogBinder(BleScanCallback bleScanCallback, BleDevice bleDevice) {
        scanCallback = bleScanCallback;
        device = bleDevice;
    }
    final BleScanCallback scanCallback;
    final BleDevice device;
}
