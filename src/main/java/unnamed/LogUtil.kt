package unnamed

import android.util.Log

/**
 * Debug log of the Wi-Fi/BLE connection steps.
 */
object LogUtil {
    private const val TAG = "LogUtil"

    @JvmStatic
    fun log(msg: String) {
        Log.d(TAG, msg)
    }

    @JvmStatic
    fun v(msg: String) {
        Log.v(TAG, msg)
    }

    @JvmStatic
    fun log(tag: String, msg: String) {
        Log.d(tag, msg)
    }
}
