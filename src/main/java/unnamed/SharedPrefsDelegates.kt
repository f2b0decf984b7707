package unnamed

import android.content.SharedPreferences
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Property delegates over SharedPreferences. With encrypt = true the value is stored as AES text
 * (AesCipher, keyed by initCipherKey); a missing or unreadable value reads as "" or 0.
 */
private val cipherKeyLock = Any()
private var cipherKeySet = false

/**
 * The first key given in the process is kept: the settings classes that call this (community
 * Settings, UserPrefs, the network Settings) read and write the same preferences file and entries,
 * so they must share one key.
 */
fun SharedPreferences.initCipherKey(key: String) {
    synchronized(cipherKeyLock) {
        if (cipherKeySet) return
        AesCipher.getInstance().setKey(key)
        cipherKeySet = true
    }
}

fun SharedPreferences.stringPref(key: String, default: String = "", encrypt: Boolean = false): ReadWriteProperty<Any, String> =
    object : ReadWriteProperty<Any, String> {
        override fun getValue(thisRef: Any, property: KProperty<*>): String {
            val stored = getString(key, null) ?: return default
            return if (encrypt) AesCipher.getInstance().decrypt(stored) else stored
        }

        override fun setValue(thisRef: Any, property: KProperty<*>, value: String) {
            val stored = if (encrypt) AesCipher.getInstance().encrypt(value) else value
            edit().putString(key, stored).apply()
        }
    }

fun SharedPreferences.intPref(key: String, default: Int = 0, encrypt: Boolean = false): ReadWriteProperty<Any, Int> =
    object : ReadWriteProperty<Any, Int> {
        override fun getValue(thisRef: Any, property: KProperty<*>): Int {
            if (!encrypt) return getInt(key, default)
            val stored = getString(key, null) ?: return default
            return AesCipher.getInstance().decrypt(stored).toIntOrNull() ?: default
        }

        override fun setValue(thisRef: Any, property: KProperty<*>, value: Int) {
            if (encrypt) {
                edit().putString(key, AesCipher.getInstance().encrypt(value.toString())).apply()
            } else {
                edit().putInt(key, value).apply()
            }
        }
    }
