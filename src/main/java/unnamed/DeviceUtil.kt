package unnamed

import android.os.Build

/** Phone checks of the share screen. */
object DeviceUtil {

    /**
     * Motorola phones show a black surface until the first frame plays, so the share screen reads
     * a cover frame itself and shows it before the player starts.
     */
    @JvmStatic
    fun needsLocalCover(): Boolean = Build.MANUFACTURER.equals("motorola", ignoreCase = true)
}
