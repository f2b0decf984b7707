package com.ld.wifi.dashcam.datacover.impl

import com.jalnenor.common_roomdb.entity.DeviceVideoEntity
import com.ld.wifi.dashcam.data.bean.gs.GsGalleryCategory
import com.ld.wifi.dashcam.data.bean.gs.GsGalleryEntry
import unnamed.CommFormatUtil
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Turns the GS listing (GsGalleryEntry list collected by GalleryGsProtocolHandler) into gallery
 * entities. Files are served by the device under their listed path, and the thumbnail is loaded
 * from the file itself (as the GS album does). Date fields come from the file name, like the Nova
 * converter.
 */
object GsGalleryEntityMapper {

    private val GS_HOST get() = com.jalnenor.common_repository.DeviceHost.url("http://192.168.1.1")

    @JvmStatic
    fun map(data: Any?): ArrayList<DeviceVideoEntity> {
        val result = ArrayList<DeviceVideoEntity>()
        val entries = (data as? Collection<*>)?.filterIsInstance<GsGalleryEntry>() ?: return result
        entries.forEach { entry ->
            val path = entry.file.name.orEmpty()
            if (path.isBlank()) return@forEach
            val url = GS_HOST + (if (path.startsWith("/")) path else "/$path")
            val fileName = path.substringAfterLast('/')
            val timeInfo = CommFormatUtil.parseFileTime(fileName)
            val size = entry.file.size?.trim()?.toLongOrNull() ?: 0L
            val isPhoto = entry.category == GsGalleryCategory.PHOTO
            result.add(
                DeviceVideoEntity(
                    fileType = entry.category.fileType,
                    videoPlayUrl = url,
                    videoDownloadUrl = url,
                    videoThumbnailUrl = url,
                    photoThumbnailUrl = if (isPhoto) url else "",
                    filePath = path,
                    fileTypeDesc = entry.category.property,
                    nameStr = fileName,
                    startDatetime = entry.file.time.orEmpty(),
                    size = size,
                    sizeStr = size.toString(),
                    fullDate = timeInfo.fullDate,
                    shortDate = timeInfo.shortDate,
                    time = timeInfo.time,
                    timestamp = startMillis(timeInfo.fullDate, timeInfo.time),
                    cameraTagImg = entry.direction.cameraTag,
                    baseName = fileName.substringBeforeLast('.')
                )
            )
        }
        return result
    }

    /** Start of the clip in ms (as the Yizhi mapper sets it; the time line places clips by it), 0 if unknown. */
    private fun startMillis(fullDate: String, time: String): Long =
        runCatching { SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse("$fullDate $time")?.time }.getOrNull() ?: 0L
}
