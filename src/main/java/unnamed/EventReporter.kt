package unnamed

import android.util.Log

/**
 * Records a named event with where it happened and optional detail. Only logged: no analytics
 * service is attached.
 */
object EventReporter {
    private const val TAG = "EventReporter"

    @JvmStatic
    fun track(event: String, source: String, detail: String? = null) {
        Log.i(TAG, "event=$event source=$source" + (detail?.let { " $it" } ?: ""))
    }

    /** The same with the Wi-Fi name (or other target) the event is about. */
    @JvmStatic
    fun track(event: String, source: String, detail: String?, target: String?) {
        track(event, source, listOfNotNull(detail?.ifEmpty { null }, target?.let { "target=$it" }).joinToString(" "))
    }
}
