package com.ld.wifi.dashcam.protocol.jieli

import com.jalnenor.common_repository.DeviceHost
import com.jalnenor.common_roomdb.entity.DeviceVideoEntity
import com.ld.wifi.dashcam.GlobalApplication
import com.ld.wifi.dashcam.enumbean.FileType
import com.ld.wifi.dashcam.protocol.IGalleryProtocol
import com.ld.wifi.dashcam.protocol.IProtocolCallBack
import com.ld.wifi.dashcam.protocol.ProtocolResult
import java.net.URL
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject
import unnamed.AppConfig
import unnamed.AppLogger
import unnamed.CommFormatUtil

/**
 * JieLi gallery. The device names where its file lists are (FORWARD_/BEHIND_MEDIA_FILES_LIST,
 * which JieliMessageService keeps in AppConfig.NetworkUrls; the usual paths until one came) and
 * serves them on its web port 8080: JSON entries of name, path, createTime (yyyyMMddHHmmss) and
 * type (0 photo, 1 video, 2 emergency), as the old JieLi album reads them. The front list and the
 * rear list are read; a file is downloaded from its path on the same port; a delete goes over the
 * control channel (FILES_DELETE with the file's path).
 */
class GalleryJieliProtocolHandler : IGalleryProtocol {

    private val client get() = JieliClientManager.get(GlobalApplication.appContext)

    private val deviceIp: String
        get() = AppConfig.gatewayIp?.takeIf { it.isNotBlank() } ?: "192.168.1.1"

    private fun url(path: String): String =
        DeviceHost.url("http://$deviceIp:8080/" + path.trimStart('/'))

    override fun getVideo(callBack: IProtocolCallBack) {
        val lists = listOf(
            (AppConfig.NetworkUrls.forwardMediaFilesList ?: AppConfig.NetworkUrls.VF_LIST_PATH_1) to "F",
            (AppConfig.NetworkUrls.behindMediaFilesList ?: AppConfig.NetworkUrls.VF_LIST_PATH_2) to "R"
        )
        CoroutineScope(Dispatchers.IO).launch {
            val files = ArrayList<DeviceVideoEntity>()
            var failure: Throwable? = null
            var read = 0
            for ((path, cameraTag) in lists) {
                try {
                    files.addAll(toEntities(URL(url(path)).readText(), cameraTag))
                    read++
                } catch (e: Exception) {
                    AppLogger.logError("JL gallery list $path failed: ${e.message}")
                    failure = e
                }
            }
            withContext(Dispatchers.Main) {
                if (read == 0 && failure != null) callBack.onFail(failure!!)
                else callBack.onSuccess(ProtocolResult(200, "", files))
            }
        }
    }

    override fun getVideoByType(type: FileType, callBack: IProtocolCallBack) {
        getVideo(callBack)
    }

    private fun toEntities(text: String, cameraTag: String): List<DeviceVideoEntity> {
        val value = org.json.JSONTokener(text.trim()).nextValue()
        val entries = value as? JSONArray ?: (value as? JSONObject)?.let { o ->
            o.keys().asSequence().mapNotNull { o.opt(it) as? JSONArray }.firstOrNull()
        } ?: return emptyList()
        return (0 until entries.length()).mapNotNull { entries.optJSONObject(it) }.map { entry ->
            val path = entry.optString("path")
            val name = entry.optString("name").ifEmpty { path.substringAfterLast('/') }
            val fileUrl = url(path)
            val timeInfo = CommFormatUtil.parseFileTime(entry.optString("createTime").ifEmpty { name })
            // Gallery file types: 0 emergency, 2 normal, 3 snapshot.
            val fileType = when (entry.optInt("type")) {
                0 -> 3
                2 -> 0
                else -> 2
            }
            DeviceVideoEntity(
                fileType = fileType,
                videoPlayUrl = fileUrl,
                videoDownloadUrl = fileUrl,
                videoThumbnailUrl = fileUrl,
                photoThumbnailUrl = if (fileType == 3) fileUrl else "",
                filePath = path,
                nameStr = name,
                fullDate = timeInfo.fullDate,
                shortDate = timeInfo.shortDate,
                time = timeInfo.time,
                timestamp = runCatching {
                    SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse("${timeInfo.fullDate} ${timeInfo.time}")?.time
                }.getOrNull() ?: 0L,
                cameraTagImg = cameraTag,
                protocolType = 3,
                baseName = name.substringBeforeLast('.')
            )
        }
    }

    override fun downloadFile() {
    }

    override fun deleteImage() {
    }

    override fun deleteVideo(fPaths: List<String>, callBack: IProtocolCallBack) {
        client.tryToDeleteFile(fPaths) { code ->
            if (code == 1) callBack.onSuccess(ProtocolResult.success(fPaths))
            else callBack.onFail(IllegalStateException("JL delete failed: $code"))
        }
    }

    override fun deleteVideo(fPath: String, callBack: IProtocolCallBack) {
        deleteVideo(listOf(fPath), callBack)
    }

    /** The JieLi device names no GPS track for a file here: an empty answer. */
    override fun getOnlineGps(fName: String, callBack: IProtocolCallBack, gpsUrl: String) {
        callBack.onSuccess(ProtocolResult(400, "", ""))
    }
}
