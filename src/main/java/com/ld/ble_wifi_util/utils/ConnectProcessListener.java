package com.ld.ble_wifi_util.utils;

/**
 * Steps of a BLE-assisted Wi-Fi connection to a dash cam, reported to the screen that started it.
 */
public interface ConnectProcessListener {
    void startBleScan();

    void startConnectBle();

    void connectBleSuccess();

    void connectBleFail();

    void startConnectWifi();

    void connectWifiSuccess();

    void connectWifiFail();
}
