package unnamed

import android.content.Context

/**
 * Remembers the last dashcam Wi-Fi name change (name before and after) and the last Wi-Fi name and
 * password sent to the dashcam, so the app can tell the changed hotspot from an unknown one when
 * the phone reconnects.
 */
object WifiNameStore {

    private const val PREFS = "dashcam_wifi_name_store"
    private const val KEY_ORIGINAL = "original_ssid"
    private const val KEY_NEW = "new_ssid"
    private const val KEY_SSID = "ssid"
    private const val KEY_PASSWORD = "password"

    @JvmStatic
    fun saveSsidChange(context: Context, originalSsid: String, newSsid: String) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
            .putString(KEY_ORIGINAL, originalSsid)
            .putString(KEY_NEW, newSsid)
            .apply()
    }

    @JvmStatic
    fun saveCredentials(context: Context, ssid: String, password: String) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
            .putString(KEY_SSID, ssid)
            .putString(KEY_PASSWORD, password)
            .apply()
    }
}
