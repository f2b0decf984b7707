package unnamed

import android.content.Context

/**
 * Records each showing of the connect-error guide popup as an event.
 */
object ConnectErrorStats {
    @JvmStatic
    fun report(context: Context) {
        EventReporter.track("connect_error_pop_show", context.javaClass.simpleName)
    }
}
