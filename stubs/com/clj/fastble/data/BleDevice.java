// Stand-in for FastBle (com.clj.fastble, not served): only the members the app calls.
package com.clj.fastble.data;

/** A Bluetooth LE device found by a scan: its advertised name and MAC address. */
public class BleDevice {
    private final String name;
    private final String mac;

    public BleDevice(String name, String mac) {
        this.name = name;
        this.mac = mac;
    }

    public String getName() {
        return name;
    }

    public String getMac() {
        return mac;
    }
}
