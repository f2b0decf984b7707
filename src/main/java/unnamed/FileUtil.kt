package unnamed

import android.content.Context
import java.io.File

/** Folder helpers of the share screen. */
object FileUtil {

    /** Makes the folder dirPath (and its parents) if it is missing; name is only logged. */
    @JvmStatic
    fun createDir(context: Context, dirPath: String, name: String): Boolean {
        val dir = File(dirPath)
        val ok = dir.isDirectory || dir.mkdirs()
        LogHelper.logDebug("createDir $name $dirPath ok=$ok")
        return ok
    }
}
