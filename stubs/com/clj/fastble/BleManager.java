// Stand-in for FastBle (com.clj.fastble, not served): only the members the app calls. There is no
// Bluetooth LE stack here: a scan finds nothing, and connect and every GATT operation report
// failure through their callbacks.
package com.clj.fastble;

import android.app.Application;

import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleIndicateCallback;
import com.clj.fastble.callback.BleMtuChangedCallback;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.scan.BleScanRuleConfig;

import java.util.ArrayList;

public class BleManager {
    private static final BleManager INSTANCE = new BleManager();
    private static final int CODE_OTHER = 102;

    private BleScanRuleConfig scanRuleConfig = new BleScanRuleConfig.Builder().build();

    public static BleManager getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
    }

    public BleManager enableLog(boolean enable) {
        return this;
    }

    public BleManager setReConnectCount(int count, long interval) {
        return this;
    }

    public BleManager setOperateTimeout(int timeout) {
        return this;
    }

    public void initScanRule(BleScanRuleConfig config) {
        scanRuleConfig = config;
    }

    public void scan(BleScanCallback callback) {
        callback.onScanStarted(false);
        callback.onScanFinished(new ArrayList<>());
    }

    public void cancelScan() {
    }

    public void connect(String mac, BleGattCallback callback) {
        callback.onStartConnect();
        callback.onConnectFail(new BleDevice(null, mac), unavailable());
    }

    public void setMtu(BleDevice device, int mtu, BleMtuChangedCallback callback) {
        callback.onSetMTUFailure(unavailable());
    }

    public void notify(BleDevice device, String serviceUuid, String characteristicUuid, BleNotifyCallback callback) {
        callback.onNotifyFailure(unavailable());
    }

    public void indicate(BleDevice device, String serviceUuid, String characteristicUuid, BleIndicateCallback callback) {
        callback.onIndicateFailure(unavailable());
    }

    public void write(BleDevice device, String serviceUuid, String characteristicUuid, byte[] data, BleWriteCallback callback) {
        callback.onWriteFailure(unavailable());
    }

    public void disconnectAllDevice() {
    }

    public void destroy() {
    }

    private static BleException unavailable() {
        return new BleException(CODE_OTHER, "Bluetooth LE is not available");
    }
}
