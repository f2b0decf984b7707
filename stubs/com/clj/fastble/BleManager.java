// Stand-in for FastBle (com.clj.fastble, not served): only the members the app calls, run over the
// phone's own android.bluetooth (LE scan, GATT connect, MTU, indicate/notify, write). Without a
// Bluetooth adapter that is on, a scan finds nothing, and connect and every GATT operation report
// failure through their callbacks.
package com.clj.fastble;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.os.Handler;
import android.os.Looper;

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
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class BleManager {
    private static final BleManager INSTANCE = new BleManager();
    private static final int CODE_OTHER = 102;
    /** The descriptor that switches a characteristic's indications / notifications on. */
    private static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private BleScanRuleConfig scanRuleConfig = new BleScanRuleConfig.Builder().build();
    private Application context;
    private Handler main;
    private BluetoothAdapter.LeScanCallback scanning;
    private final Map<String, Link> links = new HashMap<>();

    public static BleManager getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        context = application;
        main = new Handler(Looper.getMainLooper());
    }

    /**
     * The flag is ignored and nothing is logged here, unlike FastBle, where it turns the library's
     * log output on or off.
     */
    public BleManager enableLog(boolean enable) {
        return this;
    }

    /**
     * The count and interval are ignored, so a failed connect is reported at once and never
     * retried, unlike FastBle, which tries that many more times at that interval before it reports
     * onConnectFail.
     */
    public BleManager setReConnectCount(int count, long interval) {
        return this;
    }

    /**
     * The timeout is ignored, so no operation here gives up on its own and each callback waits for
     * the system's answer, unlike FastBle, which reports a timeout failure to the operation's
     * callback once the time passes.
     */
    public BleManager setOperateTimeout(int timeout) {
        return this;
    }

    /**
     * Only the rule's scan timeout is read, in scan. Its device name, MAC and service UUID filters
     * are ignored, so every device found is reported, unlike FastBle, which reports only devices
     * that match the rule.
     */
    public void initScanRule(BleScanRuleConfig config) {
        scanRuleConfig = config;
    }

    private BluetoothAdapter adapter() {
        BluetoothAdapter adapter = context == null ? null : BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled() ? adapter : null;
    }

    /** Scans for the rule's time; each device found is reported once, on the main thread. */
    public void scan(BleScanCallback callback) {
        BluetoothAdapter adapter = adapter();
        List<BleDevice> found = new ArrayList<>();
        cancelScan();
        BluetoothAdapter.LeScanCallback mine = (device, rssi, record) -> main.post(() -> {
            for (BleDevice d : found) {
                if (d.getMac().equals(device.getAddress())) {
                    return;
                }
            }
            BleDevice d = new BleDevice(device.getName(), device.getAddress());
            found.add(d);
            callback.onScanning(d);
        });
        boolean started = adapter != null && adapter.startLeScan(mine);
        callback.onScanStarted(started);
        if (!started) {
            callback.onScanFinished(found);
            return;
        }
        scanning = mine;
        main.postDelayed(() -> {
            if (scanning == mine) {
                cancelScan();
                callback.onScanFinished(found);
            }
        }, scanRuleConfig.getScanTimeOut());
    }

    public void cancelScan() {
        BluetoothAdapter adapter = adapter();
        if (scanning != null && adapter != null) {
            adapter.stopLeScan(scanning);
        }
        scanning = null;
    }

    public void connect(String mac, BleGattCallback callback) {
        callback.onStartConnect();
        BluetoothAdapter adapter = adapter();
        if (adapter == null) {
            callback.onConnectFail(new BleDevice(null, mac), unavailable());
            return;
        }
        BluetoothDevice device = adapter.getRemoteDevice(mac);
        Link link = new Link(new BleDevice(device.getName(), mac), callback);
        links.put(mac, link);
        link.gatt = device.connectGatt(context, false, link, BluetoothDevice.TRANSPORT_LE);
        if (link.gatt == null) {
            links.remove(mac);
            callback.onConnectFail(link.device, unavailable());
        }
    }

    public void setMtu(BleDevice device, int mtu, BleMtuChangedCallback callback) {
        Link link = links.get(device.getMac());
        if (link == null || !link.connected) {
            callback.onSetMTUFailure(unavailable());
            return;
        }
        link.mtu = callback;
        if (!link.gatt.requestMtu(mtu)) {
            link.mtu = null;
            callback.onSetMTUFailure(new BleException(CODE_OTHER, "gatt requestMtu fail"));
        }
    }

    public void notify(BleDevice device, String serviceUuid, String characteristicUuid, BleNotifyCallback callback) {
        Link link = links.get(device.getMac());
        BluetoothGattCharacteristic c = characteristic(link, serviceUuid, characteristicUuid);
        if (c == null || !subscribe(link, c, BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE)) {
            callback.onNotifyFailure(new BleException(CODE_OTHER, "this characteristic not support notify!"));
            return;
        }
        link.notify.put(c.getUuid(), callback);
    }

    public void indicate(BleDevice device, String serviceUuid, String characteristicUuid, BleIndicateCallback callback) {
        Link link = links.get(device.getMac());
        BluetoothGattCharacteristic c = characteristic(link, serviceUuid, characteristicUuid);
        if (c == null || !subscribe(link, c, BluetoothGattDescriptor.ENABLE_INDICATION_VALUE)) {
            callback.onIndicateFailure(new BleException(CODE_OTHER, "this characteristic not support indicate!"));
            return;
        }
        link.indicate.put(c.getUuid(), callback);
    }

    /**
     * The whole array goes out in one characteristic write, and success is reported once as packet
     * 1 of 1. FastBle instead by default splits the data into 20-byte packets and reports each
     * packet with its index and the total.
     */
    public void write(BleDevice device, String serviceUuid, String characteristicUuid, byte[] data, BleWriteCallback callback) {
        Link link = links.get(device.getMac());
        BluetoothGattCharacteristic c = characteristic(link, serviceUuid, characteristicUuid);
        if (c == null) {
            callback.onWriteFailure(new BleException(CODE_OTHER, "this characteristic not support write!"));
            return;
        }
        c.setValue(data);
        link.write.put(c.getUuid(), callback);
        if (!link.gatt.writeCharacteristic(c)) {
            link.write.remove(c.getUuid());
            callback.onWriteFailure(new BleException(CODE_OTHER, "gatt writeCharacteristic fail"));
        }
    }

    public void disconnectAllDevice() {
        for (Link link : new ArrayList<>(links.values())) {
            link.active = true;
            link.gatt.disconnect();
            link.gatt.close();
        }
        links.clear();
    }

    public void destroy() {
        cancelScan();
        disconnectAllDevice();
    }

    private static BluetoothGattCharacteristic characteristic(Link link, String serviceUuid, String characteristicUuid) {
        if (link == null || !link.connected) {
            return null;
        }
        BluetoothGattService service = link.gatt.getService(UUID.fromString(serviceUuid));
        return service == null ? null : service.getCharacteristic(UUID.fromString(characteristicUuid));
    }

    /** Switches the characteristic's indications or notifications on (answered in onDescriptorWrite). */
    private static boolean subscribe(Link link, BluetoothGattCharacteristic c, byte[] value) {
        BluetoothGattDescriptor d = c.getDescriptor(CLIENT_CONFIG);
        if (d == null || !link.gatt.setCharacteristicNotification(c, true)) {
            return false;
        }
        d.setValue(value);
        return link.gatt.writeDescriptor(d);
    }

    private static BleException unavailable() {
        return new BleException(CODE_OTHER, "Bluetooth LE is not available");
    }

    /** One GATT connection; the system's callbacks are handed on to the app's on the main thread. */
    private final class Link extends BluetoothGattCallback {
        final BleDevice device;
        final BleGattCallback callback;
        BluetoothGatt gatt;
        boolean connected;
        boolean active;
        BleMtuChangedCallback mtu;
        final Map<UUID, BleIndicateCallback> indicate = new HashMap<>();
        final Map<UUID, BleNotifyCallback> notify = new HashMap<>();
        final Map<UUID, BleWriteCallback> write = new HashMap<>();

        Link(BleDevice device, BleGattCallback callback) {
            this.device = device;
            this.callback = callback;
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            main.post(() -> {
                if (newState == BluetoothProfile.STATE_CONNECTED && status == BluetoothGatt.GATT_SUCCESS) {
                    if (!g.discoverServices()) {
                        links.remove(device.getMac());
                        callback.onConnectFail(device, new BleException(CODE_OTHER, "GATT discover services exception occurred!"));
                    }
                } else if (newState == BluetoothProfile.STATE_DISCONNECTED || status != BluetoothGatt.GATT_SUCCESS) {
                    boolean was = connected;
                    connected = false;
                    links.remove(device.getMac());
                    if (was) {
                        callback.onDisConnected(active, device, g, status);
                    } else {
                        callback.onConnectFail(device, new BleException(CODE_OTHER, "Gatt Exception Occurred! status " + status));
                    }
                }
            });
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            main.post(() -> {
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    connected = true;
                    callback.onConnectSuccess(device, g, status);
                } else {
                    links.remove(device.getMac());
                    callback.onConnectFail(device, new BleException(CODE_OTHER, "GATT discover services exception occurred!"));
                }
            });
        }

        @Override
        public void onMtuChanged(BluetoothGatt g, int value, int status) {
            main.post(() -> {
                BleMtuChangedCallback c = mtu;
                mtu = null;
                if (c != null && status == BluetoothGatt.GATT_SUCCESS) {
                    c.onMtuChanged(value);
                } else if (c != null) {
                    c.onSetMTUFailure(new BleException(CODE_OTHER, "gatt requestMtu fail, status " + status));
                }
            });
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
            UUID id = d.getCharacteristic().getUuid();
            main.post(() -> {
                BleIndicateCallback i = indicate.get(id);
                BleNotifyCallback n = notify.get(id);
                BleException e = status == BluetoothGatt.GATT_SUCCESS ? null
                        : new BleException(CODE_OTHER, "gatt writeDescriptor fail, status " + status);
                if (i != null) {
                    if (e == null) i.onIndicateSuccess(); else i.onIndicateFailure(e);
                }
                if (n != null) {
                    if (e == null) n.onNotifySuccess(); else n.onNotifyFailure(e);
                }
            });
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            byte[] data = c.getValue();
            main.post(() -> {
                BleWriteCallback w = write.remove(c.getUuid());
                if (w != null && status == BluetoothGatt.GATT_SUCCESS) {
                    w.onWriteSuccess(1, 1, data);
                } else if (w != null) {
                    w.onWriteFailure(new BleException(CODE_OTHER, "gatt writeCharacteristic fail, status " + status));
                }
            });
        }

        @Override
        @SuppressWarnings("deprecation")
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic c) {
            changed(c.getUuid(), c.getValue());
        }

        /** The form Android 13 and later call (it no longer calls the older one when overridden). */
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic c, byte[] value) {
            changed(c.getUuid(), value);
        }

        private void changed(UUID id, byte[] value) {
            main.post(() -> {
                BleIndicateCallback i = indicate.get(id);
                BleNotifyCallback n = notify.get(id);
                if (i != null) {
                    i.onCharacteristicChanged(value);
                }
                if (n != null) {
                    n.onCharacteristicChanged(value);
                }
            });
        }
    }
}
