package unnamed

import com.jalnenor.common_roomdb.entity.DeviceVideoEntity
import com.ld.wifi.dashcam.download.DownloadStatus

/**
 * One download task: the device file (videoEntity) fetched from url into filePath/fileName.
 * Status, progress and errorMsg can change after construction, and equals and hashCode both read
 * them. The second set of getters returns the same fields under the names the download code uses.
 */
data class DownloadTaskInfo(
    val taskId: String,
    val url: String,
    val filePath: String,
    val fileName: String,
    val videoEntity: DeviceVideoEntity,
    var status: DownloadStatus = DownloadStatus.PENDING,
    var progress: Int = 0,
    val currentSize: Long = 0L,
    val totalSize: Long = 0L,
    var errorMsg: String? = null
) {
    val downloadUrl: String get() = url
    val savePath: String get() = filePath
    val displayName: String get() = fileName
    val videoData: DeviceVideoEntity get() = videoEntity
    val downloadStatus: DownloadStatus get() = status
    val progressValue: Int get() = progress
    val currentSizeBytes: Long get() = currentSize
    val totalSizeBytes: Long get() = totalSize
    val errorMessage: String? get() = errorMsg
    val taskIdentifier: String get() = taskId
}
