/*
 * Wraps a single private SharedPreferences store in a singleton so values can be written by their
 * runtime type and read back with typed getters. init must run first, because every other method
 * uses the lateinit field and throws UninitializedPropertyAccessException before it is set. Double
 * and ByteArray have no native preference type, so encode stores them as text (decimal or Base64)
 * and decodeDouble and decodeByteArray parse that text back. Writes use apply, so they reach disk
 * asynchronously but are visible to later reads at once.
 */
package com.jalnenor.util

import android.content.Context
import android.content.SharedPreferences
import java.util.Base64

/**
 * SharedPreferences工具类
 */
object SpUtil {

    /**
     * Assigned by init and shared by every read and write below.
     */
    private lateinit var sharedPreferences: SharedPreferences

    /**
     * 初始化SharedPreferences
     */
    fun init(context: Context) {
        sharedPreferences = context.getSharedPreferences("omg", Context.MODE_PRIVATE)
    }

    /**
     * 存储数据，使用类型检测的方式
     */
    fun encode(key: String, value: Any?) {
        // Logs before the type check, so values of unsupported types are logged even though they
        // are never saved.
        LogHelper.d("encode key = $key, value = $value")
        val editor = sharedPreferences.edit()

        // The stored entry's type decides which decode works, and reading a key with a different
        // getter throws ClassCastException. For example, a Double 1.5 is stored as the string
        // "1.5".
        when (value) {
            is String -> editor.putString(key, value)
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            is Float -> editor.putFloat(key, value)
            is Boolean -> editor.putBoolean(key, value)
            is Double -> editor.putString(key, value.toString()) // Double需要转为String存储
            is ByteArray -> editor.putString(key, Base64.getEncoder().encodeToString(value as ByteArray)) // ByteArray转为Base64字符串
            is Set<*> -> {
                @Suppress("UNCHECKED_CAST")
                editor.putStringSet(key, value as Set<String>)
            }
            else -> return // 不处理的类型
        }

        // Reached only for a handled type. The else branch returns before apply, so nothing is
        // written and any existing value stays.
        editor.apply()
    }

    fun decodeInt(key: String, defaultValue: Int = 0): Int {
        return sharedPreferences.getInt(key, defaultValue)
    }

    fun decodeIntWithDefault(key: String, defaultValue: Int): Int {
        return sharedPreferences.getInt(key, defaultValue)
    }

    fun decodeDouble(key: String, defaultValue: Double = 0.0): Double {
        val storedValue = sharedPreferences.getString(key, null)
        // A missing key or unparseable text such as "abc" gives defaultValue, while "2.5" gives
        // 2.5.
        return storedValue?.toDoubleOrNull() ?: defaultValue
    }

    fun decodeLong(key: String, defaultValue: Long = 0L): Long {
        return sharedPreferences.getLong(key, defaultValue)
    }

    fun decodeBoolean(key: String, defaultValue: Boolean = false): Boolean {
        return sharedPreferences.getBoolean(key, defaultValue)
    }

    fun decodeFloat(key: String, defaultValue: Float = 0.0f): Float {
        return sharedPreferences.getFloat(key, defaultValue)
    }

    fun decodeByteArray(key: String): ByteArray? {
        val base64String = sharedPreferences.getString(key, null)
        // Returns null when the key is absent. Malformed Base64 makes decode throw
        // IllegalArgumentException.
        return base64String?.let { Base64.getDecoder().decode(it) }
    }

    fun decodeString(key: String, defaultValue: String = ""): String? {
        return sharedPreferences.getString(key, defaultValue)
    }

    fun decodeStringWithDefault(key: String, defaultStr: String): String? {
        return sharedPreferences.getString(key, defaultStr)
    }

    fun decodeStringSet(key: String, defaultValue: Set<String> = emptySet()): Set<String>? {
        return sharedPreferences.getStringSet(key, defaultValue)
    }

    /**
     * 删除键值对
     */
    fun removeKey(key: String) {
        val editor = sharedPreferences.edit()
        editor.remove(key)
        editor.apply()
    }

    /**
     * 删除所有数据
     */
    fun clearAll() {
        val editor = sharedPreferences.edit()
        // Removes every key in this store, not only keys written through encode.
        editor.clear()
        editor.apply()
    }
}
