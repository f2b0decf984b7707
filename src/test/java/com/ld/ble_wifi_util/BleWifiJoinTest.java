package com.ld.ble_wifi_util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.os.Looper;

import com.jalnenor.fourth.activity.FindMyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetwork;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.UUID;
import java.util.function.BooleanSupplier;

/**
 * The Bluetooth part of the card tap: as the devices tab does when shown, the app scans for dashcams; a
 * dashcam's advert brings up its card, "connect" opens its GATT link, and the Wi-Fi name and key
 * the dashcam indicates there make the phone ask Android for that Wi-Fi, binding the app to it once
 * Android has joined it. The test plays the dashcam's Bluetooth side through Robolectric's
 * Bluetooth shadows.
 */
@RunWith(RobolectricTestRunner.class)
public class BleWifiJoinTest {

    private static final UUID SERVICE = UUID.fromString("15f1e600-a277-43fc-a484-dd39ef8a9100");
    private static final UUID WIFI_INFO = UUID.fromString("15f1e601-a277-43fc-a484-dd39ef8a9100");
    private static final UUID CONTROL = UUID.fromString("15f1e602-a277-43fc-a484-dd39ef8a9100");
    private static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private static void waitFor(BooleanSupplier done) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    @Test
    public void dashcamFoundOverBluetoothHandsOverItsWifi() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        FindMyActivity host = Robolectric.buildActivity(FindMyActivity.class).setup().get();

        // As the devices tab does when shown.
        BleWifiUtil ble = BleWifiUtil.getInstance(app);
        ble.setActivityResume(true);
        ble.checkBluetoothEnable(host);
        waitFor(() -> !shadowOf(adapter).getLeScanCallbacks().isEmpty());

        // The dashcam advertises.
        String mac = "0C:11:22:33:44:55";
        BluetoothDevice dashcam = adapter.getRemoteDevice(mac);
        shadowOf(dashcam).setName("LNDU-Z600X_5A1B");
        shadowOf(adapter).getSingleLeScanCallback().onLeScan(dashcam, -50, new byte[0]);
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ble_connect).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(shadowOf(dashcam).getBluetoothGatts().isEmpty());

        // Its GATT side: the Wi-Fi info it indicates, and the control point the app writes.
        BluetoothGatt gatt = shadowOf(dashcam).getBluetoothGatts().get(0);
        BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic info = new BluetoothGattCharacteristic(WIFI_INFO,
                BluetoothGattCharacteristic.PROPERTY_INDICATE, BluetoothGattCharacteristic.PERMISSION_READ);
        info.addDescriptor(new BluetoothGattDescriptor(CLIENT_CONFIG,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(info);
        service.addCharacteristic(new BluetoothGattCharacteristic(CONTROL,
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE));
        shadowOf(gatt).addDiscoverableService(service);
        shadowOf(gatt).allowCharacteristicNotification(info);
        shadowOf(gatt).notifyConnection(mac);
        // The app connects, sets its MTU (after 500 ms), then subscribes to the Wi-Fi info (500 ms later).
        waitFor(() -> shadowOf(gatt).getLatestWrittenBytes() != null);
        byte[] wifi = "{\"ssid\":\"LNDU-Z600X_5A1B\",\"pwd\":\"12345678\"}".getBytes(StandardCharsets.UTF_8);
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        java.util.Set<ConnectivityManager.NetworkCallback> before = new java.util.HashSet<>(shadowOf(connectivity).getNetworkCallbacks());
        shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, info, wifi);

        // The app keeps the dashcam's Wi-Fi and asks Android to join it.
        waitFor(() -> shadowOf(connectivity).getNetworkCallbacks().size() > before.size());
        assertEquals("LNDU-Z600X_5A1B", ble.preferences.getString("ssid_cache", ""));
        assertEquals(mac, ble.preferences.getString("ble_mac_cache", ""));
        ConnectivityManager.NetworkCallback joined = null;
        for (ConnectivityManager.NetworkCallback c : shadowOf(connectivity).getNetworkCallbacks()) {
            joined = before.contains(c) ? joined : c;
        }
        assertNotNull(joined);

        // Android joins it: the app's requests go over it from then on.
        Network network = ShadowNetwork.newInstance(7);
        joined.onAvailable(network);
        assertNotNull(connectivity.getBoundNetworkForProcess());
        assertEquals(network, connectivity.getBoundNetworkForProcess());
    }
}
