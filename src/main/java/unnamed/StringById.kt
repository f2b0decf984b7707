package unnamed

import com.ld.wifi.dashcam.GlobalApplication

/**
 * Kotlin form of ContextStringsKt.getStringById (Kotlin callers import it as unnamed.getStringById).
 * It uses the application context, so it needs no Activity. An unknown id throws
 * Resources.NotFoundException.
 */
fun getStringById(id: Int): String {
    return GlobalApplication.appContext.getString(id)
}
