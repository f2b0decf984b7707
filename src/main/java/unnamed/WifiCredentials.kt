package unnamed

/**
 * A dash cam's hotspot name and password as its BLE link hands them over; BleWifiUtil then joins
 * that Wi-Fi network.
 */
data class WifiCredentials(val ssid: String, val password: String)
