package unnamed

import android.util.Log

/**
 * Debug log of the device list banner.
 */
object DebugLog {
    private const val TAG = "DebugLog"

    @JvmStatic
    fun log(msg: String) {
        Log.d(TAG, msg)
    }

    @JvmStatic
    fun log(tag: String, msg: Any?) {
        Log.d(tag, msg.toString())
    }
}
