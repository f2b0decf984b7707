package unnamed

import com.jalnenor.fourth.entity.MonetEntity

/**
 * One way of asking a Wi-Fi dash cam for its monet data (serial, SIM, hotspot, protocol).
 * Returns null when the camera does not answer in that form.
 */
interface WifiDevice {
    suspend fun getWifiDevInfo(): MonetEntity?
}
