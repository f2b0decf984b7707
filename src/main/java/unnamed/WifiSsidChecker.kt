package unnamed

import android.content.Context
import com.jalnenor.fourth.isKnownDashcamSsid

/**
 * SSID checks of the 4G/Wi-Fi entry page. A legacy Wi-Fi SSID is one of the dash cam hotspot
 * names the app recognises by name alone (FourthUtil isKnownDashcamSsid).
 */
object WifiSsidChecker {
    @JvmStatic
    fun isLegacyWifiSsid(context: Context, ssid: String?): Boolean {
        if (ssid.isNullOrBlank()) return false
        return isKnownDashcamSsid(ssid)
    }
}
