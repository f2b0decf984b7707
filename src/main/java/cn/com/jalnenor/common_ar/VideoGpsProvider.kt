/*
 * Loads a video's GPS points, either from a text file under the video root or by asking
 * LDGPSInvoke for them one index at a time. loadGpsInfoList chooses the source on the IO
 * dispatcher, and loadGpsInfoListBlocking wraps it for callers outside coroutines. Every point
 * passes through ARGpsConverter.convert.
 */
package cn.com.jalnenor.common_ar

import android.util.Log
import cn.com.privemex.gps.GPSInfo
import cn.com.privemex.gps.LDGPSInvoke
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import unnamed.StorageDirs

object VideoGpsProvider {

    /**
     * The count from videoInfo sets how many indexes are fetched. A throwing call or a count of
     * zero or less gives an empty list.
     */
    private fun scanVideoGpsInfo(videoPath: String): List<GPSInfo> {
        val result = ArrayList<GPSInfo>(1024)
        val videoInfo = try {
            LDGPSInvoke.getInstance().videoInfo(videoPath)
        } catch (e: Exception) {
            Log.e(TAG, "videoInfo error: ${e.message}")
            return emptyList()
        }
        if (videoInfo <= 0) return emptyList()

        for (i in 0 until videoInfo) {
            // An exception at one index is logged and skipped, so the other points still load.
            try {
                LDGPSInvoke.getInstance().GpsInfoinvoke(i) { gpsInfo ->
                    appendValidGpsInfo(result, gpsInfo)
                }
            } catch (e: Exception) {
                Log.w(TAG, "GpsInfoinvoke[$i] error: ${e.message}")
            }
        }
        return result
    }

    private fun appendValidGpsInfo(result: ArrayList<GPSInfo>, gpsInfo: GPSInfo) {
        // A point with either coordinate exactly 0.0 is dropped, e.g. latitude 31.2 with longitude
        // 0.0.
        if (gpsInfo.latitude == 0.0 || gpsInfo.longitude == 0.0) return
        result.add(ARGpsConverter.convert(gpsInfo))
    }

    private fun parseGpsFile(videoPath: String): List<GPSInfo> {
        val gpsFile = File(StorageDirs.videoRoot(), ARCommUtil.toTxtName(videoPath))
        Log.i(TAG, "YZ gpsFile=${gpsFile.absolutePath}")
        val parsed = ARGpsConverter.readLocalGpsTxtToGpsInfoList(gpsFile)
        if (parsed.isEmpty()) return emptyList()

        val result = ArrayList<GPSInfo>(parsed.size)
        for (arInfo in parsed) {
            result.add(ARGpsConverter.convert(arInfo))
        }
        return result
    }

    /**
     * This blocks the calling thread until loading finishes.
     */
    @JvmStatic
    fun loadGpsInfoListBlocking(videoPath: String, fileName: String, protocolType: Int?): List<GPSInfo> =
        runBlocking(Dispatchers.IO) {
            loadGpsInfoList(videoPath, fileName, protocolType)
        }

    suspend fun loadGpsInfoList(videoPath: String, fileName: String, protocolType: Int?): List<GPSInfo> =
        withContext(Dispatchers.IO) {
            // Protocol type 6 always reads the GPS file; otherwise the video is scanned when no GPS file exists
            if (protocolType == 6) {
                parseGpsFile(fileName)
            } else {
                // This checks the same path that parseGpsFile reads. fileName picks the file, and
                // videoPath is used only for scanning.
                val gpsFile = File(StorageDirs.videoRoot(), ARCommUtil.toTxtName(fileName))
                if (gpsFile.exists()) {
                    parseGpsFile(fileName)
                } else {
                    scanVideoGpsInfo(videoPath)
                }
            }
        }

    private const val TAG = "VideoGpsProvider"
}
