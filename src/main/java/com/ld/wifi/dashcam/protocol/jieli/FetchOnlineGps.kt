/*
 * Resolves a gallery file path to a URL, has JieliEmbeddedGpsParser read its points, and hands
 * them to the callback as a 200 result on the main thread; any Throwable is logged and sent to
 * onFail there instead.
 */
package com.ld.wifi.dashcam.protocol.jieli

import com.ld.wifi.dashcam.protocol.IProtocolCallBack
import com.ld.wifi.dashcam.protocol.ProtocolResult
import com.ld.wifi.dashcam.util.AppLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun GalleryJieliProtocolHandler.fetchOnlineGps(fName: String, callBack: IProtocolCallBack) {
    try {
        val relativeUrl = fName.trim().replace('\\', '/')
        val url = buildUrl(relativeUrl)
        // Paths missing from fileSizeByPath pass 0L as the size.
        val knownFileSize = fileSizeByPath[relativeUrl] ?: 0L
        val points = JieliEmbeddedGpsParser.fetch(url, knownFileSize)
        withContext(Dispatchers.Main) {
            AppLogger.logDebug("GalleryJieli M2X GPS success points=${points.size}")
            callBack.onSuccess(ProtocolResult(200, "", points))
        }
    } catch (t: Throwable) {
        AppLogger.logError("GalleryJieli M2X GPS failed ${t.message}")
        withContext(Dispatchers.Main) {
            callBack.onFail(t)
        }
    }
}
