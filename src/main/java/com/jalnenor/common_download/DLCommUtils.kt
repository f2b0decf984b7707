/*
 * Builds the GPS download directory path, ending with a slash, under the app's external files
 * directory.
 */
package com.jalnenor.common_download

import com.jalnenor.common_constant.CommonApp
import java.io.File

object DLCommUtils {
    fun getDashGpsPath(): String {
        val path = StringBuffer()
        try {
            val fileByGMS = CommonApp.getInstance().getExternalFilesDir(null)
            path.append(fileByGMS!!.absolutePath).append("/Download/GPS/")
        } catch (e: Exception) {
            e.printStackTrace()
            // Reached when getExternalFilesDir returns null and the !! throws; a fixed path is
            // then built from the package name instead.
            path.append("/storage/emulated/0/Android/data/")
                .append(CommonApp.getInstance().packageName)
                .append("/files/Download/GPS/")
        }

        return path.toString()
    }
}
