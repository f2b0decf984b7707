package unnamed

import android.util.Log

/** Debug log of the time-line pages. */
object HostLog {
    private const val TAG = "Timeline"

    @JvmStatic
    fun e(message: String) {
        Log.e(TAG, message)
    }

    @JvmStatic
    fun log(tag: String, message: String) {
        Log.d(TAG, "$tag: $message")
    }
}
