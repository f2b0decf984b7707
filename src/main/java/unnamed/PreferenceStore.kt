/*
 * Persists settings in a private SharedPreferences file and mirrors writes into the default MMKV
 * instance, reading from MMKV when SharedPreferences lacks a usable value. init must run before
 * any accessor, because the lateinit SharedPreferences field throws on first use otherwise, and
 * until then mmkv stays null so MMKV reads return null. putValue writes SharedPreferences first
 * and then calls saveToMmkv, remove deletes from both stores, and clear empties only
 * SharedPreferences. The token, device and community helpers each pick a key and one of the
 * fallback readers.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import androidx.annotation.RequiresApi
import com.tencent.mmkv.MMKV
import java.util.Base64

object PreferenceStore {
    private lateinit var sharedPreferences: SharedPreferences
    var mmkv: MMKV? = null

    /**
     * Any false from SharedPreferences, stored or default, is replaced by the MMKV value, so a
     * stored false with a true MMKV entry returns true, and a null mmkv returns null.
     */
    fun getBoolean(key: String, default: Boolean = false): Boolean? {
        val value = sharedPreferences.getBoolean(key, default)
        return if (!value) getMmkvBoolean(key) else value
    }

    /**
     * putValue stores doubles as strings, so a missing key or unparsable text such as "abc"
     * returns default.
     */
    fun getDouble(key: String, default: Double = 0.0): Double {
        var value = default
        sharedPreferences.getString(key, null)?.let {
            value = it.toDoubleOrNull() ?: default
        }
        return value
    }

    fun getInteger(key: String, default: Int = 0): Int? {
        return sharedPreferences.getInt(key, default)
    }

    /**
     * MMKV is used when the key is missing or holds 0, so a stored 0 never comes from
     * SharedPreferences. Any exception, such as a ClassCastException for a non-int entry, prints a
     * stack trace and returns 0 rather than default.
     */
    fun getIntSafe(key: String, default: Int = 0): Int? {
        return try {
            val value: Int?
            if (sharedPreferences.contains(key) && sharedPreferences.getInt(key, default) != 0) {
                value = sharedPreferences.getInt(key, default)
            } else {
                value = getMmkvIntWithDefault(key, default)
            }
            value
        } catch (e: Exception) {
            e.printStackTrace()
            0
        }
    }

    // The default value is not used here; a missing key falls back to MMKV
    fun getStringOrMmkv(key: String, default: String = ""): String? {
        return sharedPreferences.getString(key, null) ?: getMmkvString(key)
    }
    /**
     * Here default is reached only when mmkv is null, because decodeString already falls back to
     * an empty string.
     */
    fun getStringWithFallback(key: String, default: String = ""): String? {
        return sharedPreferences.getString(key, null) ?: getMmkvString(key) ?: default
    }

    fun getMmkvBoolean(key: String): Boolean? {
        return mmkv?.decodeBool(key, false)
    }
    fun getMmkvString(key: String): String? {
        return mmkv?.decodeString(key, "")
    }
    fun getMmkvInt(key: String): Int? {
        return mmkv?.decodeInt(key, 0)
    }

    fun getMmkvIntWithDefault(key: String, default: Int = 1): Int? {
        return mmkv?.decodeInt(key, default)
    }

    fun getFloat(key: String, default: Float = 0f): Float {
        return sharedPreferences.getFloat(key, default)
    }

    fun getInt(key: String, default: Int): Int {
        return sharedPreferences.getInt(key, default)
    }

    fun getLong(key: String, default: Long = 0L): Long {
        return sharedPreferences.getLong(key, default)
    }

    fun getString(key: String, defaultStr: String = ""): String? {
        return sharedPreferences.getString(key, defaultStr)
    }

    /**
     * Decodes the Base64 text written by putValue; malformed text makes decode throw
     * IllegalArgumentException.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    fun getByteArray(key: String): ByteArray? {
        return sharedPreferences.getString(key, null)?.let {
            Base64.getDecoder().decode(it)
        }
    }

    fun getStringSet(key: String, default: Set<String> = emptySet()): Set<String>? {
        return sharedPreferences.getStringSet(key, default)
    }

    /**
     * An unsupported type returns before apply and before the MMKV write, so nothing is stored. A
     * Double such as 1.5 becomes the string "1.5" for getDouble, and below API 26 a ByteArray is
     * skipped in SharedPreferences but still reaches MMKV.
     */
    fun putValue(key: String, value: Any?) {
        LogHelper.logDebug("encode key = $key")
        sharedPreferences.edit().apply {
            when (value) {
                is String -> putString(key, value)
                is Float -> putFloat(key, value)
                is Boolean -> putBoolean(key, value)
                is Int -> putInt(key, value)
                is Long -> putLong(key, value)
                is Double -> putString(key, value.toString())
                is ByteArray -> {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        putString(key, Base64.getEncoder().encodeToString(value))
                    }
                }
                is Set<*> -> putStringSet(key, value as Set<String>)
                else -> return
            }
            apply()
        }
        saveToMmkv(key, value)
    }
    /**
     * Picks the encode overload by runtime type; a Set falls to the else branch, so sets reach
     * only SharedPreferences.
     */
    fun saveToMmkv(key: String, value: Any?) {
        when (value) {
            is String -> mmkv?.encode(key, value)
            is Float -> mmkv?.encode(key, value)
            is Boolean -> mmkv?.encode(key, value)
            is Int -> mmkv?.encode(key, value)
            is Long -> mmkv?.encode(key, value)
            is Double -> mmkv?.encode(key, value)
            is ByteArray -> mmkv?.encode(key, value)
            is Void ->{
            }else -> return
        }
    }
    fun remove(key: String) {
        sharedPreferences.edit().apply {
            // The key is removed from both SharedPreferences and MMKV.
            remove(key)
            apply()
        }
        mmkv?.removeValueForKey(key)
    }

    /**
     * MMKV entries survive, so the fallback readers can still return values after clear.
     */
    fun clear() {
        sharedPreferences.edit().apply {
            clear()
            apply()
        }
    }

    fun isInitialized(): Boolean = ::sharedPreferences.isInitialized

    fun init(context: Context) {
        if (isInitialized()) return
        sharedPreferences = context.getSharedPreferences("omg", Context.MODE_PRIVATE)
        mmkv = MMKV.defaultMMKV()
    }

    fun hasToken(): Boolean {
        val token = getStringWithFallback("token","")
        return !token.isNullOrEmpty()
    }

    fun hasCommunityToken(): Boolean {
        val token = getStringWithFallback("community_token","")
        return !token.isNullOrEmpty()
    }
    fun getToken(): String? {
        return getStringWithFallback("token","")
    }
    fun getCommunityToken(): String? {
        // Unlike getToken, this returns null when the key is missing and mmkv is null, because
        // getStringOrMmkv adds no final default.
        return getStringOrMmkv("community_token","")
    }
    fun getDeviceIsEmpty(): Boolean? {
        return getBoolean("device_is_empty", true)
    }
    fun getWifiDownloadTips(): Boolean? {
        return getMmkvBoolean("wifi_download_tips_key")
    }

    /**
     * Returns 1 when MMKV has no entry and null when mmkv is null.
     */
    fun getAdLocalSwitchState(): Int? {
        return getMmkvIntWithDefault("ad_local_switch_state",1)
    }
    fun getDeviceBindTime(): String? {
        return getStringOrMmkv("device_bind_time", "")
    }
    /**
     * getIntSafe returns -1 only when MMKV has no entry for the key; its catch path returns 0.
     */
    fun getCommunityUserId(): Int {
        return getIntSafe("community_user_id", -1)!!
    }
}
