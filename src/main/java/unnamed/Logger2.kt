package unnamed

import android.util.Log

/**
 * Log of the older HiSilicon time line (cn/com/privemex/exoplayer/hi): e(msg) under its own tag,
 * log(tag, msg) under the caller's.
 */
object Logger2 {
    private const val TAG = "Logger2"

    @JvmStatic
    fun e(msg: String) {
        Log.e(TAG, msg)
    }

    @JvmStatic
    fun log(tag: String, msg: String) {
        Log.d(tag, msg)
    }
}
