package unnamed

import android.content.Context
import com.jalnenor.common_constant.CommonApp

/**
 * Start-up steps of a module (e.g. push registration). A step registered once the application is
 * set up runs at once with the application context; one registered earlier waits until [runPending]
 * is called with the application.
 */
object StartupRegistry {
    private val pending = mutableListOf<(Context) -> Unit>()

    @Synchronized
    fun register(step: (Context) -> Unit) {
        val app = CommonApp.instance
        if (app != null) step(app) else pending.add(step)
    }

    @Synchronized
    fun runPending(context: Context) {
        val steps = pending.toList()
        pending.clear()
        steps.forEach { it(context) }
    }
}
