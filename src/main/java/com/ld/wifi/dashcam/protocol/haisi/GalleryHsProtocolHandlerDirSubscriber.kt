/*
 * Parses a camera directory listing into camera entries for a waiting coroutine. Each entry from
 * parseSemicolonList is cut at its first dash. It is then given a file name, type, media and
 * thumbnail URLs, date, time and side flag. The whole list is sorted newest first before the
 * coroutine resumes. A request error or any parsing exception resumes it with an exception
 * instead.
 */
package com.ld.wifi.dashcam.protocol.haisi

import com.ld.wifi.dashcam.data.bean.haisi.HiCameraDevice
import com.ld.wifi.dashcam.extractDate
import com.ld.wifi.dashcam.getFileTypeIndex
import com.ld.wifi.dashcam.parseSemicolonList
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import unnamed.ResponseSubscriber

internal class GalleryHsProtocolHandlerDirSubscriber(
    private val fileDir: String,
    private val continuation: Continuation<List<HiCameraDevice>>,
) : ResponseSubscriber<String>() {
    override fun onErrorResponse(throwable: Throwable) {
        continuation.resumeWithException(throwable)
    }

    override fun onNextResponse(response: String) {
        try {
            val result = ArrayList<HiCameraDevice>()
            // 目录前缀：sd// + fileDir
            val dirPrefix = "sd//$fileDir/"

            parseSemicolonList(response).forEach { dirFile ->
                // 1. 按 "-" 分割出路径部分
                val pathPart = if (dirFile.contains("-")) {
                    // Only the text before the first dash is kept, so "a-b-c" yields "a". A dash
                    // is present here, so the split always has at least two parts.
                    dirFile.split("-").let { if (it.size > 1) it[0] else dirFile }
                } else {
                    dirFile
                }

                val device = HiCameraDevice()
                // 2. 提取纯净路径
                device.timelineRawEntry = dirFile
                val safePath = pathPart

                // 3. 解析文件名
                val safeFileName = if (safePath.startsWith(dirPrefix)) {
                    safePath.removePrefix(dirPrefix)
                } else {
                    // A path outside sd//<fileDir>/ falls back to its last segment as the file
                    // name.
                    safePath.substringAfterLast("/")
                }

                device.fileType = getFileTypeIndex(safePath)
                device.strFileName = safeFileName
                device.strUrlPath = com.jalnenor.common_repository.DeviceHost.url("http://192.168.0.1/" + safePath)
                
                // 4. 安全处理缩略图路径
                val dotIndex = safePath.lastIndexOf('.')
                val slashIndex = safePath.lastIndexOf('/')
                // The dot must come after the last slash, so a dot in a folder name is ignored.
                // For example, "sd//x/abc.MP4" gives the thumbnail "sd//x/abc.THM", and a path
                // with no extension gets an empty thumbnail URL.
                if (dotIndex > slashIndex) {
                    val pathNoExt = safePath.substring(0, dotIndex)
                    device.strUrlImg = com.jalnenor.common_repository.DeviceHost.url("http://192.168.0.1/" + "$pathNoExt.THM")
                } else {
                    device.strUrlImg = ""
                }

                device.strNamePath = safePath
                
                // 5. 安全解析日期
                val dateStr = if (safeFileName.length >= 10) {
                    // Only the first ten characters of the name go to extractDate, and shorter
                    // names get an empty date.
                    extractDate(safeFileName.substring(0, 10))
                } else {
                    ""
                }
                
                device.strNameTime = dateStr
                
                // "F." is tested first, so a name containing both gives 0, and a name with neither
                // keeps the entry's default value.
                if (device.strFileName.contains("F.")) {
                    device.strhifr = 0
                } else if (device.strFileName.contains("R.")) {
                    device.strhifr = 1
                }
                device.isLock = false

                // 安全解析时间
                if (safeFileName.length >= 17) {
                    var strlivetime = safeFileName.substring(11, 17)
                    // The insert at 4 runs before the insert at 2, so the first insert does not
                    // shift the second: "123456" becomes "1234:56", then "12:34:56".
                    strlivetime = StringBuilder(strlivetime)
                        .insert(4, ":")
                        .insert(2, ":")
                        .toString()
                    device.strLiveTime = strlivetime
                } else {
                    device.strLiveTime = ""
                }
                result.add(device)
            }
            continuation.resume(result.sortedWith(GalleryHsProtocolHandlerDirComparator()).toMutableList())
        } catch (e: Exception) {
            continuation.resumeWithException(e)
        }
    }
}
