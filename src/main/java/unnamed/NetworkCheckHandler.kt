package unnamed

import android.app.Activity

/**
 * Hands the result of an internet reachability check (null = no answer, counted as a failure) to
 * the matching callback of the page that asked for it; a page that is already finishing or
 * destroyed gets neither.
 */
object NetworkCheckHandler {

    @JvmStatic
    fun handleResult(activity: Activity, hasInternet: Boolean?, onSuccess: () -> Unit, onFail: () -> Unit) {
        if (activity.isFinishing || activity.isDestroyed) return
        if (hasInternet == true) onSuccess() else onFail()
    }
}
