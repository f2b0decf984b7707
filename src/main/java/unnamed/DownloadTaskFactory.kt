package unnamed

import android.content.Context
import com.jalnenor.common_roomdb.entity.DeviceVideoEntity
import com.ld.wifi.dashcam.download.DownloadManager
import com.ld.wifi.dashcam.enumbean.FileType
import java.io.File

/**
 * Builds the DownloadManager task of one device file (gallery list, image detail): the task id is
 * DownloadManager.toTaskId(url), the file goes to StorageDirs.videoRoot()/<file type>/<fileName>.
 */
object DownloadTaskFactory {

    @JvmStatic
    fun create(
        nameStr: String,
        url: String,
        fileName: String,
        deviceVideoEntity: DeviceVideoEntity,
        fileType: FileType,
        context: Context
    ): DownloadTaskInfo {
        val directory = File(StorageDirs.videoRoot(), fileType.name)
        DownloadLog.debug("DownloadTaskFactory create name=$nameStr dir=${directory.path} url=$url")
        return DownloadTaskInfo(
            taskId = DownloadManager.toTaskId(url),
            url = url,
            filePath = directory.absolutePath,
            fileName = fileName,
            videoEntity = deviceVideoEntity
        )
    }
}
