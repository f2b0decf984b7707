package com.ld.wifi.dashcam.datacover.impl

import com.jalnenor.common_roomdb.entity.DeviceVideoEntity
import com.ld.wifi.dashcam.data.bean.yizhi.YzFileListResponse
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Turns the Yizhi file list (app/getfilelist: device folders loop / emr / event / park with their
 * files) into gallery entities. fileType uses the numbers GalleryYizhiProtocolHandler filters by
 * (0 emergency, 1 parking, 2 normal, 3 photo); files are served by the device under their listed
 * path, video thumbnails by app/getthumbnail; dates come from createtime (seconds). fileTypeDesc
 * holds the file's GPS path (GPSPATH), which the online player and the GPS download fetch.
 */
object YzGalleryEntityMapper {

    private val YZ_HOST get() = com.jalnenor.common_repository.DeviceHost.url("http://192.168.169.1")

    @JvmStatic
    fun map(data: Any?): ArrayList<DeviceVideoEntity> {
        val result = ArrayList<DeviceVideoEntity>()
        val response = data as? YzFileListResponse ?: return result
        response.info.orEmpty().forEach { folder ->
            folder.files.orEmpty().forEach { file ->
                val path = file.name.orEmpty()
                if (path.isBlank()) return@forEach
                val url = YZ_HOST + (if (path.startsWith("/")) path else "/$path")
                val fileName = path.substringAfterLast('/')
                val fileType = fileTypeOf(folder.folder, path)
                val date = Date((file.createtime?.toLongOrNull() ?: 0L) * 1000L)
                result.add(
                    DeviceVideoEntity(
                        fileType = fileType,
                        videoPlayUrl = url,
                        videoDownloadUrl = url,
                        videoThumbnailUrl = if (fileType == 3) url else "$YZ_HOST/app/getthumbnail?file=$path",
                        photoThumbnailUrl = if (fileType == 3) url else "",
                        filePath = path,
                        fileTypeDesc = file.GPSPATH.orEmpty(),
                        nameStr = fileName,
                        startDatetime = file.createtime.orEmpty(),
                        size = file.size,
                        sizeStr = file.size.toString(),
                        fullDate = format(date, "yyyy-MM-dd"),
                        shortDate = format(date, "MM-dd"),
                        time = format(date, "HH:mm:ss"),
                        timestamp = date.time,
                        baseName = fileName.substringBeforeLast('.')
                    )
                )
            }
        }
        return result
    }

    private fun fileTypeOf(folder: String?, path: String): Int {
        val folderName = folder.orEmpty().lowercase(Locale.US)
        val lowerPath = path.lowercase(Locale.US)
        return when {
            lowerPath.endsWith(".jpg") || lowerPath.endsWith(".jpeg") || folderName.contains("photo") -> 3
            folderName == "emr" || folderName == "event" || lowerPath.contains("_lock") -> 0
            folderName.startsWith("park") -> 1
            else -> 2
        }
    }

    private fun format(date: Date, pattern: String): String = SimpleDateFormat(pattern, Locale.US).format(date)
}
