package com.ld.wifi.dashcam.protocol.haisi

import android.util.Log
import com.ld.wifi.dashcam.data.entity.HsGalleryCapability
import com.ld.wifi.dashcam.enumbean.FileType
import com.ld.wifi.dashcam.getFileTypeKeywords

/**
 * Sorts the directories a HaiSi device declares into recording types by the directory-name
 * keywords of each type (FileType.getFileTypeKeywords: "norm", "emr", "Parking", "photo" ...,
 * case ignored). A directory goes to the first type it matches; a type with no directory is not
 * supported.
 */
object HsCapabilityResolver {

    private val TYPES = listOf(FileType.NORMAL, FileType.EMERGENCY, FileType.PARKING, FileType.SNAPSHOT)

    fun resolve(deviceKey: String, dirs: List<String>): HsGalleryCapability {
        val typeDirMap = linkedMapOf<FileType, MutableList<String>>()
        for (dir in dirs) {
            val type = TYPES.firstOrNull { type ->
                type.getFileTypeKeywords().any { it.isNotEmpty() && dir.contains(it, ignoreCase = true) }
            }
            if (type == null) {
                Log.i("GalleryHs", "capability device=$deviceKey unmatched dir=$dir")
                continue
            }
            typeDirMap.getOrPut(type) { mutableListOf() }.add(dir)
        }
        return HsGalleryCapability(
            supportedTypes = TYPES.filter { typeDirMap.containsKey(it) },
            typeDirMap = typeDirMap
        )
    }
}
