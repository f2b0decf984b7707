/*
 * Starts one OkHttp call per task in enqueue and returns a handle that wraps it, which cancel
 * later uses to stop it. Body bytes are written on OkHttp's callback thread into the target file,
 * from the resume offset on. Status and progress reports are posted to the main looper, so they
 * run in the order they were posted. Every path (success, HTTP or IO error, pause or cancel) ends
 * in finish, which picks the outcome from the error and the call state and then closes the host.
 */
package unnamed

import android.os.Handler
import android.os.Looper
import com.ld.wifi.dashcam.download.DownloadStatus
import java.io.File
import java.io.IOException
import java.io.RandomAccessFile
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

/**
 * Downloads a DownloadManager task with OkHttp (the families DownloadEngineFactory.useOkHttp
 * names). It resumes a partly written file with a Range request and reports through the host the
 * same way OkDownloadEngine does: DOWNLOADING at the start, progress per chunk (which also re-arms
 * the host's stall watch), and at the end a completion, a removal/stall cancel, an abort the host
 * accepts as complete, or a failure. As OkDownload's callbacks, these reports run on the main thread.
 */
class OkHttpEngine : DownloadEngine {

    private val client = OkHttpClient()
    /**
     * Progress, status and finish run through this handler, but isPaused, removeFileRecord,
     * resolveOffset and computeBlockCount are still called on OkHttp's thread.
     */
    private val main = Handler(Looper.getMainLooper())

    override fun onTaskInfo(taskInfo: DownloadTaskInfo) {
    }

    override fun enqueue(request: DownloadEngineRequest, host: BreakpointStore): DownloadHandle {
        val taskInfo = request.taskInfo
        val taskId = taskInfo.taskIdentifier
        val queueTask = request.queueTask
        host.clear()
        DownloadLog.debug("${request.source} engine=OkHttp taskId=$taskId url=${taskInfo.downloadUrl}")
        host.updateFilename(taskId, 20000L, "${request.source} enqueue", true)

        val target = File(taskInfo.savePath, taskInfo.displayName)
        target.parentFile?.let { if (!it.exists()) it.mkdirs() }
        // The resume point is the size already on disk. For example, a 3145728-byte partial file
        // sends "Range: bytes=3145728-", while a missing or empty file sends no Range header.
        val startOffset = if (target.exists()) target.length() else 0L
        val builder = Request.Builder().url(taskInfo.downloadUrl)
        if (startOffset > 0L) {
            builder.header("Range", "bytes=$startOffset-")
        }
        val call = client.newCall(builder.build())
        call.enqueue(object : Callback {
            // A connection failure reaches finish with a total of 0, so finish picks the canceled,
            // abort or failure branch.
            override fun onFailure(call: Call, e: IOException) {
                main.post { finish(call, e, 0L) }
            }

            override fun onResponse(call: Call, response: Response) {
                var totalLength = 0L
                try {
                    response.use {
                        if (!it.isSuccessful) {
                            throw IOException("HTTP ${it.code}")
                        }
                        val body = it.body ?: throw IOException("empty body")
                        // 206 appends to what is on disk; any other success starts the file again.
                        val offset = if (it.code == 206) startOffset else 0L
                        val contentLength = body.contentLength()
                        // For example, a 206 with offset 3145728 and a body of 1048576 bytes gives
                        // a total of 4194304. An unknown length (-1) gives 0.
                        totalLength = if (contentLength > 0L) offset + contentLength else 0L
                        // This is checked once the headers arrive. If the host is paused or
                        // removeFileRecord returns true, the call is canceled and the throw sends
                        // finish to its canceled branch.
                        if (host.isPaused || host.removeFileRecord(taskId)) {
                            DownloadLog.info("taskStart ignored after pause: $taskId")
                            call.cancel()
                            throw IOException("Canceled")
                        }
                        // This is posted before any progress post, so the DOWNLOADING status
                        // always reaches the host first.
                        main.post {
                            host.replaceInfo(taskId, taskInfo.copy(status = DownloadStatus.DOWNLOADING))
                            host.removeInfo(taskInfo)
                        }
                        totalLength = host.resolveOffset(taskInfo, totalLength, offset)
                        RandomAccessFile(target, "rw").use { file ->
                            file.setLength(offset)
                            file.seek(offset)
                            val buffer = ByteArray(64 * 1024)
                            var written = offset
                            var lastPercent = -1
                            val input = body.byteStream()
                            while (true) {
                                val read = input.read(buffer)
                                if (read < 0) break
                                file.write(buffer, 0, read)
                                written += read
                                // Copying the value into a val makes each posted lambda keep this
                                // chunk's byte count instead of a later value of written.
                                val length = written
                                main.post { host.setFileLength(taskId, length) }
                                // Progress is posted only when computeBlockCount's value changes,
                                // not on every chunk.
                                val percent = host.computeBlockCount(written, totalLength)
                                if (percent != lastPercent) {
                                    lastPercent = percent
                                    main.post {
                                        host.findInfo(taskId)?.let { current ->
                                            host.replaceInfo(taskId, current.copy(progress = percent, currentSize = length, totalSize = totalLength))
                                        }
                                        host.updateBlock(taskId, percent, length, totalLength)
                                    }
                                }
                            }
                        }
                    }
                    // Success is posted only after use has closed both the file and the response.
                    main.post { finish(call, null, totalLength) }
                } catch (e: Exception) {
                    main.post { finish(call, e, totalLength) }
                }
            }

            private fun finish(call: Call, error: Exception?, totalLength: Long) {
                host.flushAll()
                val current = host.findInfo(taskId)
                // With no record there is nothing to update, so the host is closed here and the
                // shared close below is skipped.
                if (current == null) {
                    DownloadLog.warn("taskEnd taskInfo missing taskId=$taskId")
                    host.close()
                    return
                }
                val file = File(current.savePath, current.displayName)
                DownloadLog.debug("taskEnd engine=OkHttp taskId=$taskId error=${error?.message} targetLen=${if (file.exists()) file.length() else -1L}")
                when {
                    error == null -> host.saveBlockProgress(taskId, current, host.resolveOffset(taskInfo, totalLength, file.length()))
                    // If the record is still there, the host's stall watch did the cancel and the
                    // code only logs. Otherwise the task was removed and its current info is
                    // written back.
                    call.isCanceled() -> if (host.hasFileRecord(taskId)) {
                        DownloadLog.info("taskEnd canceled after stall timeout: $taskId")
                    } else {
                        DownloadLog.info("任务被移除:$taskId")
                        host.updateInfo(taskId, current)
                    }
                    // A true return means the host accepts the abort as complete, so progress is
                    // saved at the file's current length.
                    host.onTaskEnd(queueTask, current, file, totalLength, error) -> {
                        DownloadLog.debug("taskEnd treat abort as completed taskId=$taskId targetLen=${file.length()}")
                        host.saveBlockProgress(taskId, current, file.length())
                    }
                    else -> {
                        // The error cannot be null here, since the first branch took that case.
                        // For example, "HTTP 404" becomes "ERROR: HTTP 404".
                        val errorMsg = "ERROR" + (error.message?.let { ": $it" } ?: "")
                        DownloadLog.warn("taskFailed taskId=$taskId errorMsg=$errorMsg")
                        host.updateFilenameAndEtag(taskId, current, errorMsg)
                    }
                }
                host.close()
            }
        })
        return DownloadHandle.CallHandle(call)
    }

    /**
     * Handles of any other kind are ignored.
     */
    override fun cancel(handle: DownloadHandle) {
        (handle as? DownloadHandle.CallHandle)?.call?.cancel()
    }
}
