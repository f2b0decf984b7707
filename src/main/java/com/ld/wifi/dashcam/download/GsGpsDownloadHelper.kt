/*
 * Fetches a GPS text track for a video download task, checks that it parses to at least one point,
 * and saves it as a .txt file under the video root. Each task id maps to one request state in a
 * concurrent map. Callbacks and the background write act only while the map still holds that same
 * state object, so a cancel or newer request makes older results drop out. The write goes to a
 * token-named temp file and is renamed under the state's lock, which also guards the saved and
 * completed flags that cancel and onVideoCompleted read.
 */
package com.ld.wifi.dashcam.download

import android.system.Os
import com.ld.wifi.dashcam.data.gps.gs.GsGpsTextParser
import com.ld.wifi.dashcam.protocol.gs.resolveGsGpsFileName
import com.ld.wifi.dashcam.util.TypeRecognitionUtil
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStreamWriter
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import unnamed.AppConfig
import unnamed.AppLogger
import unnamed.DashCamFileService
import unnamed.DownloadTaskInfo
import unnamed.ResponseSubscriber
import unnamed.StorageDirs

object GsGpsDownloadHelper {
    /**
     * SupervisorJob keeps a failure in one launched write from cancelling the scope for later
     * writes.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * Gives each request a distinct temp file name, e.g. token 7 for clip.mp4 yields
     * clip.txt.7.tmp.
     */
    private val tokenCounter = AtomicLong()
    /**
     * Keyed by task id, so each task has at most one current request.
     */
    private val activeRequests = ConcurrentHashMap<String, RequestState>()

    fun downloadIfNeeded(taskInfo: DownloadTaskInfo) {
        if (!needsGpsDownload(taskInfo)) return

        // Drops any earlier request for this task first, so its late callbacks fail
        // isCurrentRequest and its partial or unpaired GPS file is removed.
        cancel(taskInfo.taskIdentifier)
        val videoFileName = resolveGsGpsFileName(taskInfo.displayName)
        if (videoFileName.isBlank()) {
            AppLogger.logDebug("GsGpsDownload skip emptyFile taskId=${taskInfo.taskIdentifier}")
            return
        }

        val requestState = RequestState(
            taskId = taskInfo.taskIdentifier,
            videoFileName = videoFileName,
            token = tokenCounter.incrementAndGet(),
            repository = DashCamFileService()
        )
        activeRequests[requestState.taskId] = requestState
        AppLogger.logDebug("GsGpsDownload request start taskId=${requestState.taskId} property=${requestState.videoFileName}")

        requestState.repository.loadGsVideoGps(
            requestState.videoFileName,
            object : ResponseSubscriber<String>() {
                override fun onNextResponse(response: String) {
                    // Responses for a replaced or cancelled request are ignored.
                    if (!isCurrentRequest(requestState)) return
                    requestState.repository.clear()
                    val parsed = GsGpsTextParser.INSTANCE.parse(response)
                    // A body with no parseable points is rejected; the two-argument remove only
                    // drops the entry if it still belongs to this request.
                    if (parsed.points.isEmpty()) {
                        activeRequests.remove(requestState.taskId, requestState)
                        AppLogger.logDebug(
                            "GsGpsDownload reject taskId=${requestState.taskId} bodyLength=${response.length} points=0"
                        )
                        return
                    }
                    AppLogger.logDebug(
                        "GsGpsDownload response taskId=${requestState.taskId} points=${parsed.points.size} units=${parsed.speedUnits} bodyLength=${response.length}"
                    )
                    // File IO runs on the IO scope, and the raw response body is written, not the
                    // parsed points.
                    scope.launch {
                        writeGpsFile(requestState, response)
                    }
                }

                override fun onErrorResponse(throwable: Throwable) {
                    // The two-argument remove returns false when the request was already replaced
                    // or cancelled, so a stale error changes nothing.
                    if (!activeRequests.remove(requestState.taskId, requestState)) return
                    requestState.repository.clear()
                    discardTempFile(requestState)
                    AppLogger.logDebug(
                        "GsGpsDownload request failed taskId=${requestState.taskId} error=${throwable.message}"
                    )
                }
            }
        )
    }

    fun cancel(taskId: String) {
        val requestState = activeRequests.remove(taskId) ?: return
        // Shares the lock with the rename block in writeGpsFile, so a cancel and a rename cannot
        // interleave.
        synchronized(requestState) {
            requestState.repository.clear()
            discardTempFile(requestState)
            // A saved GPS file is kept only if its video also finished; otherwise it is deleted
            // with the cancelled download.
            if (requestState.gpsSaved && !requestState.videoCompleted) {
                gpsFileFor(requestState).delete()
            }
        }
        AppLogger.logDebug("GsGpsDownload canceled taskId=$taskId gpsSaved=${requestState.gpsSaved}")
    }

    fun onVideoCompleted(taskId: String) {
        // No entry means the task is unknown, cancelled, or already fully finished.
        val requestState = activeRequests[taskId] ?: return
        synchronized(requestState) {
            requestState.videoCompleted = true
            // If GPS is not yet saved the entry stays, so writeGpsFile can remove it after
            // renaming when it sees videoCompleted.
            if (requestState.gpsSaved) {
                activeRequests.remove(taskId, requestState)
            }
        }
        AppLogger.logDebug("GsGpsDownload video completed taskId=$taskId gpsSaved=${requestState.gpsSaved}")
    }

    // Writes to a temp file first and renames it over the target only while the request is still current.
    private fun writeGpsFile(requestState: RequestState, content: String) {
        val targetFile = gpsFileFor(requestState)
        val tempFile = tempFileFor(requestState)
        try {
            targetFile.parentFile?.let { parent ->
                if (!parent.exists() && !parent.mkdirs()) {
                    throw IllegalStateException("create GPS directory failed")
                }
            }
            FileOutputStream(tempFile).use { outputStream ->
                OutputStreamWriter(outputStream, Charsets.UTF_8).use { writer ->
                    writer.write(content)
                    writer.flush()
                    // Forces the bytes to storage before the rename makes the file visible under
                    // its final name.
                    outputStream.fd.sync()
                }
            }
            synchronized(requestState) {
                // A cancel or newer request arrived during the write, so the temp file is
                // discarded and the target is left untouched.
                if (!isCurrentRequest(requestState)) {
                    tempFile.delete()
                    return
                }
                // Os.rename replaces an existing target and throws on failure, which the catch
                // below handles.
                Os.rename(tempFile.absolutePath, targetFile.absolutePath)
                requestState.gpsSaved = true
                if (requestState.videoCompleted) {
                    activeRequests.remove(requestState.taskId, requestState)
                }
            }
            AppLogger.logDebug(
                "GsGpsDownload save success taskId=${requestState.taskId} path=${targetFile.absolutePath} size=${targetFile.length()}"
            )
        } catch (throwable: Throwable) {
            // On any failure the temp file and, if still current, the entry are dropped.
            tempFile.delete()
            activeRequests.remove(requestState.taskId, requestState)
            AppLogger.logDebug("GsGpsDownload save failed taskId=${requestState.taskId} error=${throwable.message}")
        }
    }

    /**
     * Uses identity, not data-class equality, so only this exact request counts as current.
     */
    private fun isCurrentRequest(requestState: RequestState): Boolean =
        activeRequests[requestState.taskId] === requestState

    private fun discardTempFile(requestState: RequestState) {
        val tempFile = tempFileFor(requestState)
        if (tempFile.exists()) {
            tempFile.delete()
        }
    }

    private fun needsGpsDownload(taskInfo: DownloadTaskInfo): Boolean {
        // Downloads only under this protocol, for files whose fileType is not 3 and whose name
        // does not end in .jpg or .jpeg in any case.
        if (AppConfig.currentProtocol != TypeRecognitionUtil.Protocols.LD_SIG_MASTAR) return false
        if (taskInfo.videoData.fileType == 3) return false
        val lowerName = taskInfo.displayName.lowercase()
        return !lowerName.endsWith(".jpg") && !lowerName.endsWith(".jpeg")
    }

    private fun gpsFileFor(requestState: RequestState): File {
        // Strips the last extension: clip.mp4 and a.b.mp4 give clip.txt and a.b.txt, and a name
        // without a dot just gets .txt appended.
        val dotIndex = requestState.videoFileName.lastIndexOf('.')
        val baseName = if (dotIndex >= 0) requestState.videoFileName.substring(0, dotIndex) else requestState.videoFileName
        return File(StorageDirs.videoRoot(), "$baseName.txt")
    }

    private fun tempFileFor(requestState: RequestState): File {
        val targetFile = gpsFileFor(requestState)
        return File(targetFile.parentFile, "${targetFile.name}.${requestState.token}.tmp")
    }

    /**
     * Flags are volatile because logging reads them outside the lock.
     */
    private data class RequestState(
        val taskId: String,
        val videoFileName: String,
        val token: Long,
        val repository: DashCamFileService,
        @Volatile var videoCompleted: Boolean = false,
        @Volatile var gpsSaved: Boolean = false
    )
}
