package unnamed

import java.util.Locale

/**
 * Time texts of the dashcam screens.
 */
object TimeFormatUtil {

    /** seconds as HH:mm:ss (negative counts as 0). */
    @JvmStatic
    fun convertSecondsToTimeVideo(seconds: Long): String {
        val s = seconds.coerceAtLeast(0L)
        return String.format(Locale.US, "%02d:%02d:%02d", s / 3600, s % 3600 / 60, s % 60)
    }
}
