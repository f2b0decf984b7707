package unnamed

import java.io.File

/**
 * Folders of the downloaded clips on the phone.
 */
object StorageDirs {
    /** Root of the downloaded clips (Movie, EMR, ... and the GPS text files named after them). */
    @JvmStatic
    fun videoRoot(): File = File(ToolUtil.downloadDir, "DashRec")
}
