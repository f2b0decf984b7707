/*
 * Turns a finished download into its final playable file and returns it. postProcess first writes
 * a GPS text sidecar for MOV files. It then picks a step by extension: TS and MOV are remuxed to
 * MP4, AVI is transcoded to MP4, and MP4 gets an audio re-encode only for certain device models or
 * WiFi SSIDs. The FFmpeg helper reports through callbacks, and each one is wrapped in a
 * cancellable suspension so the caller just awaits a File or an exception.
 */
package com.ld.wifi.dashcam.download

import com.jalnenor.common_constant.AppHolder
import com.jalnenor.common_download.downdialog.RxFfmpegUtils
import com.ld.wifi.dashcam.protocol.jieli.JieliEmbeddedGpsParser
import kotlinx.coroutines.suspendCancellableCoroutine
import unnamed.AppConfig
import unnamed.AppLogger
import unnamed.DownloadTaskInfo
import unnamed.NetworkInfoHelper
import unnamed.StorageDirs
import unnamed.isC34Pro
import unnamed.isS58OrL450
import java.io.File
import java.util.Locale
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.math.abs

object DownloadPostProcessor {

    private const val S17_MODEL = "S17"

    /**
     * The returned file may differ from the downloaded one, and conversion failures surface as
     * IllegalStateException.
     */
    suspend fun postProcess(ch: DownloadTaskInfo): File {
        val outputFile = File(ch.savePath, ch.displayName)
        // Files of type 3 skip all processing, including the sidecar, and come back at their saved
        // path.
        if (ch.videoData.fileType == 3) {
            return outputFile
        }
        // This has to run on the original file, because the sidecar step only accepts a .mov
        // extension and the converted result is .mp4.
        writeGpsSidecar(outputFile)

        // The match ignores case, so "clip.MOV" gives "mov" and is remuxed to "clip.mp4" in the
        // same folder.
        return when (outputFile.extension.lowercase()) {
            "ts", "mov" -> convertToMp4(outputFile, outputFile.withExtension("mp4"), isAvi = false)
            "avi" -> convertToMp4(outputFile, outputFile.withExtension("mp4"), isAvi = true)
            "mp4" -> if (needsAacFix(ch.videoData.deviceModel)) {
                // For "clip.mp4" the temporary target is "clip_aac_lc.mp4" beside it.
                fixMp4AacAudio(outputFile, outputFile.withSuffixAndExtension("_aac_lc"))
            } else {
                outputFile
            }
            else -> outputFile
        }
    }

    /**
     * AVI goes through transcodeFast and every other input through remuxVideo. Both write to
     * targetFile.
     */
    private suspend fun convertToMp4(sourceFile: File, targetFile: File, isAvi: Boolean): File =
        suspendCancellableCoroutine { continuation ->
            RxFfmpegUtils(object : RxFfmpegUtils.ConvertListener {
                override fun onSuccess(file: String?) {
                    // Each callback checks isActive first, so a late or repeated callback after
                    // cancellation or resumption is ignored rather than resuming twice.
                    if (!continuation.isActive) return
                    // Without a reported path the expected target is used.
                    val output = if (!file.isNullOrBlank()) File(file) else targetFile
                    // A reported success with no file on disk is treated as a failure.
                    if (!output.exists()) {
                        continuation.resumeWithException(IllegalStateException("transcode output not found: ${output.absolutePath}"))
                        return
                    }
                    continuation.resume(output)
                }

                override fun onError(error: String?) {
                    if (!continuation.isActive) return
                    continuation.resumeWithException(IllegalStateException(error ?: "transcode failed"))
                }

                override fun onCancel() {
                    if (!continuation.isActive) return
                    // Cancellation by the converter is reported as an ordinary failure, not as
                    // coroutine cancellation.
                    continuation.resumeWithException(IllegalStateException("transcode canceled"))
                }
            }).apply {
                if (isAvi) {
                    transcodeFast(sourceFile.absolutePath, targetFile.absolutePath)
                } else {
                    remuxVideo(sourceFile.absolutePath, targetFile.absolutePath)
                }
            }
        }

    private suspend fun fixMp4AacAudio(sourceFile: File, tempFile: File): File =
        suspendCancellableCoroutine { continuation ->
            RxFfmpegUtils(object : RxFfmpegUtils.ConvertListener {
                override fun onSuccess(file: String?) {
                    if (!continuation.isActive) return
                    // Without a reported path the source file is used.
                    val output = if (!file.isNullOrBlank()) File(file) else sourceFile
                    if (!output.exists()) {
                        continuation.resumeWithException(IllegalStateException("transcode output not found: ${output.absolutePath}"))
                        return
                    }
                    continuation.resume(output)
                }

                override fun onError(error: String?) {
                    if (!continuation.isActive) return
                    continuation.resumeWithException(IllegalStateException(error ?: "transcode failed"))
                }

                override fun onCancel() {
                    if (!continuation.isActive) return
                    continuation.resumeWithException(IllegalStateException("transcode canceled"))
                }
            }).convertToAac(sourceFile.absolutePath, tempFile.absolutePath)
        }

    private fun writeGpsSidecar(file: File) {
        // Only MOV files are parsed for embedded GPS.
        if (!file.extension.equals("mov", ignoreCase = true)) {
            return
        }
        val gpsInfos = JieliEmbeddedGpsParser.parseFile(file)
            .filter { it.date.isNotBlank() && it.time.isNotBlank() && it.latitude != 0.0 && it.longitude != 0.0 }
        if (gpsInfos.isEmpty()) {
            return
        }
        // The sidecar goes in the video root, not next to the video. If that folder cannot be
        // created, the step is skipped silently.
        val directory = StorageDirs.videoRoot()
        if (!directory.exists() && !directory.mkdirs()) {
            return
        }
        val sidecar = File(directory, file.nameWithoutExtension + ".txt")
        // Any existing sidecar with the same name is overwritten.
        sidecar.bufferedWriter().use { writer ->
            gpsInfos.forEach { info ->
                val latDirection = if (info.latitude < 0) "S" else "N"
                val lonDirection = if (info.longitude < 0) "W" else "E"
                // Locale.US keeps the dot as the decimal separator. Latitude -33.5, longitude
                // 151.2 and speed 40 give "date time S:33.500000 E:151.200000 40 km/h - - 7 - -
                // -".
                val line = String.format(
                    Locale.US,
                    "%s %s %s:%.6f %s:%.6f %d km/h - - 7 - - -",
                    info.date,
                    info.time,
                    latDirection,
                    abs(info.latitude),
                    lonDirection,
                    abs(info.longitude),
                    info.speed
                )
                writer.appendLine(line)
            }
        }
        AppLogger.logDebug("DownloadPostProcessor saved JL-5X GPS sidecar=${sidecar.absolutePath} points=${gpsInfos.size}")
    }

    private fun needsAacFix(deviceModel: String?): Boolean {
        // A non-blank AppConfig model wins over the task's model. A null task model becomes "".
        val model = AppConfig.deviceModel?.takeIf { it.isNotBlank() } ?: deviceModel.orEmpty()
        if (isC34Pro(model) || isS58OrL450(model)) {
            return true
        }
        // If the model doesn't match, the connected WiFi SSID is checked instead.
        val ssid = NetworkInfoHelper.getWifiSsid(AppHolder.application)
        if (isS58OrL450(ssid)) {
            AppLogger.logDebug("DownloadPostProcessor AAC matched by WiFi SSID=$ssid")
            return true
        }
        // The check ignores case: "S17_1234" matches, while "S17Pro_1" and "s17 pro" do not.
        return ssid.contains(S17_MODEL, true) &&
            !ssid.contains("S17 Pro", true) &&
            !ssid.contains("S17Pro", true)
    }

    private fun File.withExtension(extension: String): File {
        return File(parentFile, "$nameWithoutExtension.$extension")
    }

    private fun File.withSuffixAndExtension(suffix: String): File {
        // Keeps the original extension, so "a.mp4" with "_aac_lc" becomes "a_aac_lc.mp4".
        return File(parentFile, "$nameWithoutExtension$suffix.$extension")
    }
}
