package unnamed

import android.util.Log

/**
 * Debug log of the ad banner.
 */
object AdLog {
    private const val TAG = "AdLog"

    @JvmStatic
    fun log(msg: String) {
        Log.d(TAG, msg)
    }

    @JvmStatic
    fun logInfo(msg: String) {
        Log.i(TAG, msg)
    }
}
