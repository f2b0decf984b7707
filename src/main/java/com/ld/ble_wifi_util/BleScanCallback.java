/*
 * Receives BLE scan events for BleWifiUtil and keeps its shared device list. The list is emptied
 * when a scan starts. Each device whose non-empty name passes DeviceCompatibility is appended
 * once, and the list dialog's adapter is refreshed when the scan ends. Each match also asks
 * BleWifiUtil for the single-device dialog. A device whose MAC equals the stored ble_mac_cache
 * value also closes a showing list dialog and opens a connect tip bound by ConnectDialogBinder.
 */
package com.ld.ble_wifi_util;

import android.text.TextUtils;
import android.util.Log;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.clj.fastble.data.BleDevice;
import com.kongzue.dialog.util.BaseDialog;

import java.util.List;


import com.kongzue.dialog.v3.CustomDialog;
import unnamed.DeviceCompatibility;

class BleScanCallback extends com.clj.fastble.callback.BleScanCallback {
    final BleWifiUtil wifiUtil;

    BleScanCallback(BleWifiUtil wifiUtil) {
        this.wifiUtil = wifiUtil;
    }

    @Override
    public void onScanStarted(boolean success) {
        // The same list backs the list dialog's adapter, so clearing it here also empties what
        // that dialog shows once it refreshes.
        BleWifiUtil.getBleDevices(wifiUtil).clear();
    }

    @Override
    public void onScanning(BleDevice bleDevice) {
        String name = bleDevice.getName();
        if (!TextUtils.isEmpty(name)) {
            // The second argument is true only when the host package equals BleWifiUtil's target
            // package, recorded in checkBluetoothEnable.
            boolean matchesModelList = DeviceCompatibility.matchesModelList(name, BleWifiUtil.isTargetApp(wifiUtil));
            if (matchesModelList) {
                Log.e("ddddd1", bleDevice.getName());
                Log.e("ddddd2", bleDevice.getMac());

                //匹配成功
                //根据蓝牙广播或者MAC地址过滤，去重
                if (!BleWifiUtil.getBleDevices(wifiUtil).contains(bleDevice)) {
                    //加入到自己的集合中
                    BleWifiUtil.getBleDevices(wifiUtil).add(bleDevice);
                }

                // Always index 0, the first match of this scan, not necessarily this device. The
                // list can't be empty here because the device was just added or already present.
                // Repeat calls are ignored by showSingleDeviceDialog while its dialog is showing.
                wifiUtil.showSingleDeviceDialog(BleWifiUtil.getBleDevices(wifiUtil).get(0));

                String cacheMacAddr = wifiUtil.preferences.getString("ble_mac_cache", "");
                String scanMacAddr = bleDevice.getMac();
                if (cacheMacAddr.equals(scanMacAddr)) {
                    if (null != BleWifiUtil.getListDialog(wifiUtil) && BleWifiUtil.getListDialog(wifiUtil).isShow) {
                        BleWifiUtil.getListDialog(wifiUtil).doDismiss();
                    }

                    // The binder gets this callback so it can reach wifiUtil, and the matched
                    // device for the dialog title.
                    BleWifiUtil.setTipDialog(wifiUtil, CustomDialog.show((AppCompatActivity) (BleWifiUtil.getActivity(wifiUtil)), R.layout.layout_connect_tip_dialog, new ConnectDialogBinder(this, bleDevice)));

                    BleWifiUtil.getTipDialog(wifiUtil).setOnBackClickListener(() -> {
                        BleWifiUtil.getTipDialog(wifiUtil).doDismiss();
                        return false;
                    });
                    BleWifiUtil.getTipDialog(wifiUtil).setAlign(BaseDialog.ALIGN.BOTTOM);

                    BleWifiUtil.getTipDialog(wifiUtil).setCustomLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
                }
            }

        }
    }

    @Override
    public void onScanFinished(List<BleDevice> scanResultList) {
        if (null != BleWifiUtil.getListDialog(wifiUtil) && null != BleWifiUtil.getListAdapter(wifiUtil) && BleWifiUtil.getListDialog(wifiUtil).isShow) {
            BleWifiUtil.getListAdapter(wifiUtil).notifyDataSetChanged();
        }
    }
}
