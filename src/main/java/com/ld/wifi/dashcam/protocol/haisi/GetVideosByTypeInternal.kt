/*
 * Gathers the camera files of one file type by looking up its directories in the gallery
 * capability, loading each directory with files, and merging the results without repeated paths in
 * descending path order.
 */
package com.ld.wifi.dashcam.protocol.haisi

import android.util.Log
import com.ld.wifi.dashcam.data.bean.haisi.HiCameraDevice
import com.ld.wifi.dashcam.data.entity.HsGalleryCapability
import com.ld.wifi.dashcam.enumbean.FileType

internal suspend fun GalleryHsProtocolHandler.getVideosByTypeInternal(
    cap: HsGalleryCapability?,
    type: FileType
): List<HiCameraDevice> {
    // Without a passed capability it is fetched; a type absent from typeDirMap yields no
    // directories and an empty list.
    val capability = cap ?: prepareGalleryCapability()
    val targetDirs = capability.typeDirMap[type].orEmpty()
    Log.i("GalleryHs", "type=$type targetDirs=$targetDirs")
    if (targetDirs.isEmpty()) {
        return ArrayList()
    }

    val all = ArrayList<HiCameraDevice>()
    targetDirs.forEach { dir ->
        try {
            val count = getFileCountWithCache(dir)
            Log.i("GalleryHs", "type=$type dir=$dir count=$count")
            if (count > 0) {
                all.addAll(getVideoByDirSuspend(dir, count))
            }
        } catch (e: Exception) {
            // A failing directory is logged and skipped; the others are still loaded
            Log.e("GalleryHs", "load dir=$dir failed: ${e.message}")
        }
    }
    // For duplicate strNamePath values the first one loaded is kept, so paths b, a, b become b, a.
    return all
        .distinctBy { it.strNamePath }
        .sortedWith(compareByDescending { it.strNamePath })
        .toList()
}
