package unnamed

import com.jalnenor.common_constant.AppHolder
import com.jalnenor.common_roomdb.VideoInfoRepository
import com.jalnenor.common_roomdb.entity.DeviceVideoEntity

/**
 * After a clip from the device is saved: records which device (model, Wi-Fi name, protocol) it
 * came from in the video info table, as the 4G live screen does for its own recordings, so the
 * phone-side player can tell whether the clip supports AR (VideoInfoRepository.isVideoSupportAr).
 */
object DownloadedVideoHandler {

    fun onDownloaded(videoEntity: DeviceVideoEntity, fileName: String) {
        // A blank model or name is skipped by insertLocalMediaInfo itself.
        val model = videoEntity.deviceModel.ifBlank { AppConfig.deviceModel.orEmpty() }
        val wifiName = WifiUtils.getWifiName(AppHolder.application).replace("\"", "")
        VideoInfoRepository.getInstance().insertLocalMediaInfo(
            fileName,
            model,
            wifiName,
            videoEntity.protocolType
        )
    }
}
