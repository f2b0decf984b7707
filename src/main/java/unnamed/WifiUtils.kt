package unnamed

/**
 * Wi-Fi helpers (getWifiName answers "Not connected" without a connection): the 4G module's
 * NetWorkUtil.
 */
typealias WifiUtils = com.jalnenor.fourth.NetWorkUtil
