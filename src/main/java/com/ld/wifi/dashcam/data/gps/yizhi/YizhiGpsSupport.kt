package com.ld.wifi.dashcam.data.gps.yizhi

import com.jalnenor.common_repository.DeviceHost
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient

/**
 * Shared pieces of the Yizhi GPS downloads (YizhiGpsDownloadHelper, YizhiGpsOnlineFetcher): the
 * GPS file's URL on the device, the local GPS file's name and the HTTP client.
 */
object YizhiGpsSupport {

    /** The Yizhi device's HTTP host (as TypeRecognitionUtil.YI_ZHI_URL). */
    private const val YIZHI_HOST = "http://192.168.169.1"

    val httpClient: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build()
    }

    /**
     * The entity's GPS path as a URL: absolute http/https URLs are kept, a device path gets the
     * device's HTTP host in front (as the player's GPS download does).
     */
    fun resolveGpsDownloadUrl(gpsPath: String): String {
        val path = gpsPath.trim()
        if (path.startsWith("http://") || path.startsWith("https://")) {
            return path
        }
        return DeviceHost.url(YIZHI_HOST) + (if (path.startsWith("/")) path else "/$path")
    }

    /**
     * The local GPS file of a clip: its name with ".txt" in place of its extension ("a.mp4" ->
     * "a.txt"), the name the phone-side player looks for. A blank name gives null.
     */
    fun resolveLocalGpsFileName(videoName: String): String? {
        val name = videoName.trim()
        if (name.isEmpty()) return null
        val dot = name.lastIndexOf('.')
        return (if (dot > 0) name.substring(0, dot) else name) + ".txt"
    }
}
