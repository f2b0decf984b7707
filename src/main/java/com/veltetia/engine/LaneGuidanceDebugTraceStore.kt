/*
 * Records lane-guidance decisions as JSON Lines trace files in a subdirectory of the cache root.
 * All file work runs as tasks on one daemon thread. start closes any open trace, prunes old traces
 * and opens a new file with a start record. appendSnapshot writes one decision line for each new
 * timestamp. stop closes the trace and shuts the executor down. The writer, file, record count and
 * last timestamp are read and changed only inside those tasks, so they need no locking.
 * appendSnapshot does nothing until a start task has opened a writer.
 */
package com.veltetia.engine

import java.io.BufferedWriter
import java.io.File
import java.io.OutputStreamWriter
import java.util.Comparator
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean
import org.json.JSONObject
import unnamed.Logger4

internal class LaneGuidanceDebugTraceStore(cacheRoot: File) {
    private val traceDir = File(cacheRoot, DIR_NAME)
    private val stopped = AtomicBoolean(false)
    /**
     * A single-thread executor runs tasks in submission order, so a start called before an append
     * is carried out first.
     */
    private val executor = Executors.newSingleThreadExecutor { runnable -> newTraceThread(runnable) }

    private var writer: BufferedWriter? = null
    private var currentFile: File? = null
    private var recordCount = 0
    /**
     * The sentinel means the first snapshot after opening is never skipped, unless its timeMs is
     * itself Long.MIN_VALUE.
     */
    private var lastSnapshotTimeMs = Long.MIN_VALUE

    fun start(sourcePath: String) {
        enqueue {
            // Closing first means a second start does not leave the earlier writer open;
            // closeTrace returns at once when nothing is open.
            closeTrace("restart")
            try {
                if (!traceDir.exists()) {
                    traceDir.mkdirs()
                }
                // Pruning runs before the new file exists, so the new file is never counted or
                // deleted.
                cleanupOldFiles()
                // For example, "/data/drive 1.mp4" gives "lane-guidance-drive_1-<millis>.jsonl",
                // which isTraceFile matches in later cleanups.
                val file = File(traceDir, "lane-guidance-${sanitizeSource(sourcePath)}-${System.currentTimeMillis()}.jsonl")
                currentFile = file
                writer = BufferedWriter(OutputStreamWriter(file.outputStream(), Charsets.UTF_8))
                recordCount = 0
                lastSnapshotTimeMs = Long.MIN_VALUE
                writer?.let { bufferedWriter ->
                    val startJson = JSONObject()
                        .put("event", "start")
                        .put("source", sourcePath)
                        .put("createdAtMs", System.currentTimeMillis())
                    writeRecord(bufferedWriter, startJson)
                }
                Logger4.log("Lane guidance debug trace file=${file.absolutePath}")
            } catch (error: Throwable) {
                // After any failure the state is cleared, so appends are ignored until the next
                // start.
                writer = null
                currentFile = null
                recordCount = 0
                lastSnapshotTimeMs = Long.MIN_VALUE
                Logger4.log("Lane guidance debug trace start failed: ${error.message}")
            }
        }
    }

    fun appendSnapshot(snapshot: DecisionRecord, motionEnabled: Boolean) {
        enqueue {
            val bufferedWriter = writer ?: return@enqueue
            // Only a repeat of the last kept timestamp is dropped. The timestamp is stored before
            // writing, so a failed write still marks it as seen.
            if (snapshot.timeMs == lastSnapshotTimeMs) return@enqueue
            lastSnapshotTimeMs = snapshot.timeMs
            try {
                writeRecord(bufferedWriter, snapshot.toDecisionJson(motionEnabled))
                recordCount += 1
                // The buffer is flushed after decision records 30, 60 and so on; the start record
                // is not counted. Lines in between reach the file only on a later flush or on
                // close.
                if (recordCount % FLUSH_INTERVAL == 0) {
                    bufferedWriter.flush()
                }
            } catch (error: Throwable) {
                Logger4.log("Lane guidance debug trace write failed: ${error.message}")
                closeTrace("write_failed")
            }
        }
    }

    fun stop(reason: String) {
        // Only the first stop gets past this check; any later call returns.
        if (!stopped.compareAndSet(false, true)) return
        // This uses execute directly because enqueue now drops work. Earlier queued tasks still
        // run first, and shutdown rejects any new ones.
        executor.execute {
            closeTrace(reason)
        }
        executor.shutdown()
    }

    // Keeps the newest files, leaving room for the trace about to be created.
    private fun cleanupOldFiles() {
        // Dropping MAX_TRACE_FILES - 1 keeps the 7 newest files, so there are at most 8 once the
        // new trace is created. A null listing deletes nothing.
        traceDir.listFiles { file -> file.isTraceFile() }
            ?.sortedWith(NewestFirstComparator())
            ?.drop(MAX_TRACE_FILES - 1)
            ?.forEach { file ->
                if (!file.delete()) {
                    Logger4.log("Lane guidance debug trace cleanup failed file=${file.name}")
                }
            }
    }

    private fun writeRecord(bufferedWriter: BufferedWriter, json: JSONObject) {
        bufferedWriter.write(json.toString())
        bufferedWriter.newLine()
    }

    private fun closeTrace(reason: String) {
        // The state is cleared before flushing, so it is reset even if flush or close throws.
        val openWriter = writer ?: return
        val file = currentFile
        val records = recordCount
        writer = null
        currentFile = null
        recordCount = 0
        lastSnapshotTimeMs = Long.MIN_VALUE
        try {
            openWriter.flush()
            openWriter.close()
        } catch (error: Throwable) {
            Logger4.log("Lane guidance debug trace close failed: ${error.message}")
        }
        if (file != null) {
            Logger4.log("Lane guidance debug trace closed reason=$reason file=${file.absolutePath} records=$records")
        }
    }

    private fun enqueue(action: () -> Unit) {
        // If stop runs between this check and execute, the rejection is caught and not logged,
        // because stopped is then true.
        if (stopped.get()) return
        try {
            executor.execute(action)
        } catch (error: Throwable) {
            if (!stopped.get()) {
                Logger4.log("Lane guidance debug trace queue failed: ${error.message}")
            }
        }
    }

    private fun DecisionRecord.toDecisionJson(motionEnabled: Boolean): JSONObject {
        return JSONObject()
            .put("event", "decision")
            .put("timeMs", timeMs)
            .put("mode", mode)
            .put("reason", reason)
            .put("renderedLane", outputLaneCount > 0 && !suppressed)
            .put("rawLaneCount", rawLaneCount)
            .put("outputLaneCount", outputLaneCount)
            .putNullable("leftConfidence", leftConfidence?.toDouble())
            .putNullable("rightConfidence", rightConfidence?.toDouble())
            .putNullable("holdAgeMs", holdAgeMs)
            .put("alphaScale", alphaScale)
            .put("straightHoldAllowed", straightHoldAllowed)
            .put("motionEnabled", motionEnabled)
            .put("vehicleCount", vehicleCount)
            .putNullable("leadBottom", leadBottom?.toDouble())
            .putNullable("leadDistanceMeters", leadDistanceMeters?.toDouble())
            .put("suppressed", suppressed)
            .putNullable("farClipY", farClipY?.toDouble())
            .put("turnActive", turnSignal?.active == true)
            .putNullable("turnReason", turnSignal?.reason)
            .putNullable("headingDeltaDegrees", turnSignal?.heading?.toDouble())
    }

    private fun JSONObject.putNullable(key: String, value: Any?): JSONObject {
        // In org.json, put with a null value removes the key, so JSONObject.NULL is used to keep
        // the key with an explicit null.
        return put(key, value ?: JSONObject.NULL)
    }

    private fun sanitizeSource(sourcePath: String): String {
        val name = File(sourcePath).nameWithoutExtension.ifBlank { "source" }
        // Disallowed characters become underscores and the label is cut to 48 characters, so a
        // name made only of spaces yields underscores rather than "source".
        return name.replace(Regex("[^A-Za-z0-9._-]"), "_").take(MAX_SOURCE_LABEL_LENGTH).ifBlank { "source" }
    }

    companion object {
        private const val DIR_NAME = "lane-guidance-debug"
        private const val MAX_TRACE_FILES = 8
        private const val FLUSH_INTERVAL = 30
        private const val MAX_SOURCE_LABEL_LENGTH = 48

        private fun File.isTraceFile(): Boolean {
            return isFile && name.startsWith("lane-guidance-") && extension == "jsonl"
        }

        private fun newTraceThread(runnable: Runnable): Thread {
            val thread = Thread(runnable, "lna-lane-trace")
            // As a daemon thread it does not keep the JVM alive, so records still buffered at exit
            // can be lost.
            thread.isDaemon = true
            return thread
        }
    }

    private class NewestFirstComparator : Comparator<File> {
        override fun compare(a: File, b: File): Int {
            // Swapping the arguments sorts by descending lastModified, newest first.
            return b.lastModified().compareTo(a.lastModified())
        }
    }
}
