package unnamed

import android.content.Context
import android.content.SharedPreferences

/**
 * Key-value store of the OTA screens (firmware info, firmware path, per-SSID cache), kept in the
 * app's SharedPreferences file "ota_sp". Values are stored as text.
 */
object SpUtil {
    private const val FILE = "ota_sp"

    private fun prefs(): SharedPreferences =
        AppRuntime.INSTANCE.application.getSharedPreferences(FILE, Context.MODE_PRIVATE)

    @JvmStatic
    fun put(key: String, value: Any?) {
        prefs().edit().putString(key, value?.toString()).apply()
    }

    @JvmStatic
    fun get(key: String): String? = prefs().getString(key, null)

    @JvmStatic
    fun putString(key: String, value: String?) = put(key, value)

    @JvmStatic
    fun getString(key: String): String? = get(key)

    @JvmStatic
    fun write(key: String, value: Any?) = put(key, value)

    @JvmStatic
    fun read(key: String): String? = get(key)

    @JvmStatic
    fun encode(key: String, value: Any?) = put(key, value)

    @JvmStatic
    fun decodeString(key: String): String? = get(key)

    @JvmStatic
    fun removeKey(key: String) {
        prefs().edit().remove(key).apply()
    }
}
