/*
 * Puts a private SharedPreferences file and the default MMKV instance behind one set of encode and
 * decode calls. init must run first: sharedPreferences is lateinit and mmkv stays null until then.
 * encode writes SharedPreferences and then copies the supported types to MMKV. Several decoders
 * read SharedPreferences first and turn to MMKV when that read gives a missing, null or false
 * value. The login, token and device helpers at the end use these decoders with keys from
 * ConstantSpKey.
 */
package com.jalnenor.commen_tools.sputil

import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import com.jalnenor.util.LogHelper
import com.tencent.mmkv.MMKV
import java.util.Base64

/**
 * 首页的sp存储
 */
object IndexSpUtil {

    /**
     * Any read or write before init throws UninitializedPropertyAccessException.
     */
    private lateinit var sharedPreferences: SharedPreferences

    /**
     * While this is null, every mmkv?. call skips the write or returns null.
     */
    var mmkv: MMKV? = null
    fun init(context: Context) {
        sharedPreferences = context.getSharedPreferences("omg", Context.MODE_PRIVATE)
        mmkv = MMKV.defaultMMKV()
    }


    // Encoding methods for different types
    fun encode(key: String, value: Any?) {
        // 存储到SharedPreferences，并同时同步到MMKV
        LogHelper.d("encode key = $key")
        val editor = sharedPreferences.edit()
        when (value) {
            is String -> editor.putString(key, value)
            is Int -> editor.putInt(key, value)
            is Float -> editor.putFloat(key, value)
            is Boolean -> editor.putBoolean(key, value)
            is Long -> editor.putLong(key, value)
            is Double -> editor.putString(key, value.toString()) // Store Double as String
            is ByteArray -> {
                // Below API 26 the bytes are not put in SharedPreferences, but apply and the MMKV
                // copy still run.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    editor.putString(key, Base64.getEncoder().encodeToString(value))
                }
            } // Store ByteArray as Base64 String
            is Set<*> -> {
                @Suppress("UNCHECKED_CAST")
                editor.putStringSet(key, value as Set<String>) // Assumes a Set<String>
            }
            // 不支持的类型不做任何存储
            else -> return
        }
        // Only the listed types reach this point; null and other types returned at else and touch
        // neither store.
        editor.apply()

        // 同时写到MMKV
        encodeMMKV(key, value)
    }
    fun encodeMMKV(key: String, value: Any?) {
        // Sets and null match no branch, so they exist only in SharedPreferences or nowhere. A
        // Double is stored here natively, while SharedPreferences holds it as a string.
        when (value) {
            is String -> mmkv?.encode(key, value)
            is Int -> mmkv?.encode(key, value)
            is Float -> mmkv?.encode(key, value)
            is Boolean -> mmkv?.encode(key, value)
            is Long -> mmkv?.encode(key, value)
            is Double -> mmkv?.encode(key, value)
            is ByteArray -> mmkv?.encode(key, value)
        }
    }

    // Decoding methods for different types
    fun decodeInt(key: String, defaultValue: Int = 0): Int? {
        // Reads SharedPreferences only, with no MMKV fallback, and never returns null.
        return sharedPreferences.getInt(key, defaultValue)
    }

    fun decodeIntNew(key: String, defaultValue: Int = 0): Int? {
        return try {
            // A value present in SharedPreferences is returned as is; a missing key falls back to
            // MMKV with the same default. So getLoginUserId gives -1 when the id is in neither store.
            if (sharedPreferences.contains(key)) {
                sharedPreferences.getInt(key, defaultValue)
            } else {
                decodeIntByMM(key, defaultValue)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // A failed read gives 0 whatever the default. For example, a String stored under the
            // key makes getInt throw, and the result is 0 rather than -1.
            0
        }
    }

    fun decodeIntWithDefault(key: String, defaultValue: Int): Int {
        return sharedPreferences.getInt(key, defaultValue)
    }

    fun decodeDouble(key: String, defaultValue: Double = 0.0): Double {
        // Reads the Double that encode stored as a string: "3.5" gives 3.5, and text that does not
        // parse gives the default.
        return sharedPreferences.getString(key, null)?.toDoubleOrNull() ?: defaultValue
    }

    fun decodeLong(key: String, defaultValue: Long = 0): Long {
        return sharedPreferences.getLong(key, defaultValue)
    }

    fun decodeBoolean(key: String, defaultValue: Boolean = false): Boolean? {
        val value = sharedPreferences.getBoolean(key, defaultValue)
        // A false result, whether stored or from a false default, sends the read to MMKV with
        // default false. It then returns null if mmkv is null.
        if (!value) {
            return decodeBooleanByMM(key)
        }
        return value
    }

    fun decodeFloat(key: String, defaultValue: Float = 0f): Float {
        return sharedPreferences.getFloat(key, defaultValue)
    }

    fun decodeByteArray(key: String): ByteArray? {
        val base64String = sharedPreferences.getString(key, null)
        // The Base64 string in SharedPreferences wins, and MMKV bytes are read only when no string
        // is stored.
        return base64String?.let { Base64.getDecoder().decode(it) } ?: mmkv?.decodeBytes(key)
    }

    fun decodeString(key: String, defaultValue: String = ""): String? {
        var value  = sharedPreferences.getString(key, defaultValue)
        if (value == null){
            value = decodeStringByMM(key)
        }
        return value
    }

    fun decodeStringNew(key: String, defaultValue: String = ""): String? {
        // A null default lets an absent key reach MMKV, which answers "" when it lacks the key as
        // well.
        var value  = sharedPreferences.getString(key, null)
        if (value == null){
            value = decodeStringByMM(key)
        }
        return value
    }

    fun decodeStringByMM(key: String): String? {
        return mmkv?.decodeString(key, "")
    }

    /**
     * A call with only a key picks this overload with default 0, because Kotlin prefers the
     * candidate that needs no default arguments.
     */
    fun decodeIntByMM(key: String): Int? {
        return mmkv?.decodeInt(key, 0)
    }
    fun decodeIntByMM(key: String, defaultState: Int = 1): Int? {
        return mmkv?.decodeInt(key, defaultState)
    }
    fun decodeBooleanByMM(key: String): Boolean? {
        return mmkv?.decodeBool(key, false)
    }

    fun decodeStringWithDefault(key: String, defaultStr: String): String? {
        return sharedPreferences.getString(key, defaultStr)
    }

    fun decodeStringSet(key: String, defaultValue: Set<String> = setOf()): Set<String>? {
        return sharedPreferences.getStringSet(key, defaultValue)
    }

    // Remove specific key-value pair
    fun removeKey(key: String) {
        // The key is removed from SharedPreferences and from MMKV.
        sharedPreferences.edit().apply {
            remove(key)
            apply()
        }
        mmkv?.removeValueForKey(key)
    }

    // Clear all data
    fun clearAll() {
        // Only SharedPreferences is cleared. MMKV keeps its values, so the decoders with an MMKV
        // fallback can still return them afterwards.
        sharedPreferences.edit().apply {
            clear()
            apply()
        }
    }

    /**
     * 获取社区用户登录中心的userId
     */
    fun getLoginUserId(): Int {
        // The !! throws when mmkv is null and the key is absent from SharedPreferences, because the
        // exception arises outside the try in decodeIntNew.
        return decodeIntNew(ConstantSpKey.COMMUNITY_USER_ID, -1)!!
    }

    /**
     * 判断社区用户是否登录
     */
    fun isCommLogin(): Boolean {
        // decodeString defaults to "", so an absent token yields false.
        return !decodeString(ConstantSpKey.COMMUNITY_TOKEN).isNullOrEmpty()
    }

    /**
     * 判断 四代用户是否登录
     */
    fun isFourLogin(): Boolean {
        return !decodeString(ConstantSpKey.FOUR_TOKEN).isNullOrEmpty()
    }

    /**
     * 获取社区用户token
     */
    fun getCommToken(): String? {
        // Unlike isCommLogin, this can return a token held only in MMKV.
        return decodeStringNew(ConstantSpKey.COMMUNITY_TOKEN)
    }

    /**
     * 获取四代用户token
     */
    fun getFourGToken(): String? {
        return decodeString(ConstantSpKey.FOUR_TOKEN)
    }

    /**
     * 获取本地保存的AD开关状态
     */
    fun getAdLocalState(): Int? {
        // Read only from MMKV; an absent key gives 1, and a null mmkv gives null.
        return decodeIntByMM(ConstantSpKey.AD_LOCAL_SWITCH_STATE, 1)
    }

    fun getLocalDevBindTime(): String? {
        return decodeStringNew(ConstantSpKey.DEVICE_BIND_TIME)
    }

    fun getIsHaveDev(): Boolean? {
        // An absent key gives true without touching MMKV. A stored false is replaced by the MMKV
        // value for the key.
        return decodeBoolean(ConstantSpKey.DEVICE_IS_EMPTY, true)
    }
}
