/*
 * Runs a one-at-a-time download queue for media files. Tasks enter taskMap keyed by the last URL
 * path segment, wait in normalQueue or retryQueue, and are started one by one through an engine
 * from DownloadEngineFactory. The engine reports back through callbackImpl, whose overrides lead
 * into stall checks, progress dispatch, failure marking, completion and onTaskEnded, which pulls
 * the next task. A finished download goes PROCESSING, is post-processed on an IO coroutine, then
 * is stored and saved to the album from the main handler. isDownloading, isPaused, retryMode and
 * the current* fields are the shared state every path checks, and listeners hear each status
 * change with fresh counts.
 */
package com.ld.wifi.dashcam.download

import android.os.Handler
import android.os.Looper
import com.jalnenor.common_constant.AppHolder
import com.jalnenor.common_roomdb.LocalVideoInfoRepository
import com.ld.wifi.dashcam.util.DashcamGalleryOpLogger
import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.OkDownload
import java.io.EOFException
import java.io.File
import java.net.ProtocolException
import java.net.SocketException
import java.util.concurrent.LinkedBlockingQueue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import unnamed.BreakpointStore
import unnamed.DownloadEngine
import unnamed.DownloadEngineFactory
import unnamed.DownloadEngineRequest
import unnamed.DownloadHandle
import unnamed.DownloadLog
import unnamed.DownloadNotifier
import unnamed.DownloadTaskInfo
import unnamed.DownloadTaskListener
import unnamed.DownloadedVideoHandler
import unnamed.YizhiGpsDownloadHelper
import unnamed.MediaFileUtil

// ================== DownloadManager（普通单例）==================
object DownloadManager {

    /* 并发 1 */
    private const val concurrencyLimit = 1
    /**
     * addDownload refuses a new entry once taskMap holds this many tasks, completed ones included,
     * and returns false after calling onQueueFull.
     */
    private const val maxQueueSize = 1500000

    /**
     * Delay between DownloadHeartbeat log lines; the first one fires this long after
     * startDownload.
     */
    private const val heartbeatIntervalMs = 3_000L

    /* —— 队列 —— */
    private val normalQueue = LinkedBlockingQueue<DownloadTask>()
    /**
     * Holds tasks requeued by requeueFailedTask; they start only once normalQueue is empty, and
     * taking one sets retryMode.
     */
    private val retryQueue = LinkedBlockingQueue<DownloadTask>()
    /* —— 状态 —— */
    private val taskMap = linkedMapOf<String, DownloadTaskInfo>()
    /**
     * Listeners are called in registration order; addListener ignores a listener already present,
     * so each hears an event once.
     */
    private val listeners = mutableListOf<DownloadTaskListener>()
    /**
     * True from startDownload until resetCurrentTask; while set, every start method refuses to
     * begin another task, which keeps downloads to one at a time.
     */
    private var isDownloading = false
    /**
     * Set when a retry task starts; while true, startNextIfIdle will not take from normalQueue,
     * leaving that to onTaskEnded.
     */
    private var retryMode = false
    /**
     * Pause lock: blocks every start path and makes onTaskEnded stop the chain; cleared by
     * resumeDownloads and resetAll.
     */
    private var isPaused = false
    /**
     * Holds the running task's id paused by pauseAll; handleCanceled consumes it to set the entry
     * PAUSED instead of removing it.
     */
    private val pausedTaskIds = mutableSetOf<String>()
    /**
     * Ids whose cancellation was requested; handleCanceled consumes the id and drops the entry
     * from taskMap when the engine reports back through updateInfo.
     */
    private val cancelledTaskIds = mutableSetOf<String>()
    /**
     * Drained into normalQueue by resumeDownloads(ONLY_NEW_TASK) and discarded by
     * NEW_TASK_AND_RESUME_OLD, pauseAll and resetAll.
     */
    private val pendingNewTasks = LinkedBlockingQueue<DownloadTask>() // 暂停状态下新加的任务
    /**
     * Id of the running task; removeTasks and cancelTask fall back to the id of currentTask's URL
     * when this is null.
     */
    private var currentTaskId: String? = null
    /**
     * The pending heartbeat Runnable, kept so cancelHeartbeatTask can remove it from mainHandler.
     */
    private var heartbeatTask: Runnable? = null
    /**
     * Handle returned by engine.enqueue; cancelCurrentDownload needs both it and
     * currentPostProcessor to cancel anything.
     */
    private var currentPostProcessJob: DownloadHandle? = null

    /* —— 资源 —— */
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Only one stall check is pending at a time: each schedule call cancels the previous Runnable
     * first.
     */
    private var stallCheckTask: Runnable? = null
    /**
     * Engine that received the current download, cleared together with the handle in
     * resetCurrentTask.
     */
    private var currentPostProcessor: DownloadEngine? = null

    // 定义协程作用域
    private val coroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /* ================== 对外 API ================== */
    private val stalledTaskIds = mutableSetOf<String>()
    /**
     * Bytes in taskMap when the latest stall check was scheduled; a check that finds no growth
     * past this value fails the task. Shared by both engines' checks. The stalledTaskIds set above
     * holds ids failed by a stall until hasFileRecord consumes them.
     */
    private var stallBaselineBytes: Long = 0L

    /**
     * Counts every entry, completed ones included; used as the total in onCountChanged.
     */
    private val taskCount: Int get() = allTasks().size
    val retryQueueSize: Int get() = retryQueue.size
    val pausedTasks: List<DownloadTaskInfo> get() = taskMap.values.filter { it.downloadStatus == DownloadStatus.PAUSED }
    val pendingTasks: List<DownloadTaskInfo> get() = taskMap.values.filter { it.downloadStatus == DownloadStatus.PENDING }

    fun containsTask(taskId: String) = taskMap.containsKey(taskId)

    /**
     * Returns a copy, so callers can iterate while taskMap changes.
     */
    fun allTasks(): List<DownloadTaskInfo> = taskMap.values.toList()

    fun countCompleted() = taskMap.values.count { it.downloadStatus == DownloadStatus.COMPLETED }

    fun countFailed() = taskMap.values.count { it.downloadStatus == DownloadStatus.FAILED }

    fun toTaskId(url: String): String = try {
        url.substringAfterLast('/')
    } catch (_: Exception) {
        url
    }

    /**
     * An unknown id reports PENDING, so this alone cannot tell an absent task from a waiting one.
     */
    fun getTaskStatus(taskId: String): DownloadStatus = taskMap[taskId]?.downloadStatus ?: DownloadStatus.PENDING

    fun hasPausedOrFailed(): Boolean =
        taskMap.values.any {
            it.downloadStatus == DownloadStatus.PAUSED || it.downloadStatus == DownloadStatus.FAILED
        }

    /**
     * PROCESSING counts as active because post-processing still runs after the bytes have arrived.
     */
    fun hasActiveTasks(): Boolean =
        taskMap.values.any {
            it.downloadStatus == DownloadStatus.DOWNLOADING ||
                    it.downloadStatus == DownloadStatus.PROCESSING ||
                    it.downloadStatus == DownloadStatus.PENDING
        }

    fun hasNonCompletedTasks(): Boolean =
        taskMap.values.any { it.downloadStatus != DownloadStatus.COMPLETED }

    /**
     * An empty map returns false, so notifyTaskFinished never signals all done for an empty list.
     */
    fun allTasksCompleted(): Boolean =
        taskMap.isNotEmpty() &&
            taskMap.values.all { it.downloadStatus == DownloadStatus.COMPLETED }

    fun isFailed(taskId: String): Boolean = taskMap[taskId]?.downloadStatus == DownloadStatus.FAILED

    /**
     * Returns the first DOWNLOADING entry in insertion order.
     */
    fun getDownloadingTask(): DownloadTaskInfo? = taskMap.values.firstOrNull { it.downloadStatus == DownloadStatus.DOWNLOADING }

    fun getFailedTasks(): List<DownloadTaskInfo> = taskMap.values.filter { it.downloadStatus == DownloadStatus.FAILED }

    fun addListener(listener: DownloadTaskListener) {
        DownloadLog.debug("addListener:$listener${listeners.contains(listener)}")
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    fun removeListener(listener: DownloadTaskListener) {
        listeners.remove(listener)
    }

    /**
     * Returns how many tasks addDownload accepted; non-FAILED duplicates and queue-full rejections
     * are not counted, while a FAILED duplicate that gets requeued is.
     */
    fun addDownloads(taskInfos: List<DownloadTaskInfo>): Int {
        var addedCount = 0
        taskInfos.forEach {
            if (addDownload(it)) addedCount++
        }
        return addedCount
    }

    fun removeTask(taskId: String) {
        /** 如果任务在execution队列/retry队列，先移除 */
        removeTasks(listOf(taskId))
    }

    /**
     * Duplicate ids are collapsed and unknown ids ignored; waiting entries go first through
     * removeTaskDirectly, the running one last.
     */
    fun removeTasks(taskIds: List<String>) {
        if (taskIds.isEmpty()) return
        DownloadLog.debug("removeTasksForList taskIds:$taskIds")
        val ids = taskIds.distinct()

        val existingIds = ids.filter { taskMap.containsKey(it) }
        if (existingIds.isEmpty()) return
        DownloadLog.debug("removeTasksForList existingIds:$existingIds")

        // Falls back to the running DownloadTask's URL when currentTaskId is null.
        val currentId = currentTaskId ?: currentTask?.let { toTaskId(it.url) }
        val removingCurrent = currentId != null && existingIds.contains(currentId)

        /** 先移除非当前下载的任务 */
        existingIds.filter { it != currentId }.forEach { taskId ->
            removeTaskDirectly(taskId)
        }

        /** 最后处理正在下载的任务 */
        if (removingCurrent && currentId != null) {
            // The running entry stays in taskMap here; it is marked in cancelledTaskIds so that
            // handleCanceled removes it and notifies listeners when the engine reports the cancel.
            taskMap[currentId]?.let {
                DownloadLog.debug("removeTasksForList 取消当前下载任务: $currentId")
                cancelledTaskIds.add(currentId)
                deleteTaskFiles(it)
                cancelCurrentDownload()
                // Clears running state at once so isDownloading no longer blocks the start
                // methods.
                resetCurrentTask()
            }
        } else {
            // When the running task was not among the ids, one count update follows the per-task
            // notifyTaskRemoved calls.
            notifyCountsChanged()
        }
    }

    /**
     * Stops both timers and the running download, then empties every queue and taskMap. The
     * running id is marked cancelled so a later engine report through updateInfo is handled as a
     * removal. Listeners get a single zero count at the end.
     */
    fun resetAll() {
        cancelStallTimer()
        cancelHeartbeatTask()
        stalledTaskIds.clear()
        currentTaskId?.let { cancelledTaskIds.add(it) }
        cancelCurrentDownload()
        pendingNewTasks.clear()
        normalQueue.clear()
        retryQueue.clear()
        taskMap.clear()
        resetCurrentTask()
        lastTask = null
        isDownloading = false
        isPaused = false
        retryMode = false
        listeners.forEach { it.onCountChanged(0,0) }
    }

    /**
     * Lifts the pause lock and requeues PAUSED, FAILED and PENDING entries; see resumeDownloads.
     */
    fun resumeAllTasks() {
        resumeDownloads(ResumeMode.NEW_TASK_AND_RESUME_OLD)
    }

    /**
     * isPaused is set first so that any onTaskEnded reached while cancelling does not start
     * another task. The running task's file is deleted, so resuming restarts it from byte zero.
     */
    fun pauseAll() {
        isPaused = true
        // 1. 暂停当前正在下载的任务
        currentTaskId?.let {
            // Marks the running task so handleCanceled turns it PAUSED rather than dropping it.
            pausedTaskIds.add(it)
            taskMap[it]?.let { task -> deleteTaskFiles(task) }
            cancelCurrentDownload()
        }

        // 2. 清空普通等待队列、重试队列和新加入队列
        normalQueue.clear()
        retryQueue.clear()
        retryMode = false
        pendingNewTasks.clear()
        resetCurrentTask()
        lastTask = null
        // 3. 所有未完成任务状态置为暂停，进度归零
        taskMap.forEach { (id, task) ->
            if (task.downloadStatus != DownloadStatus.COMPLETED) {
                taskMap[id] = task.copy(
                    status = DownloadStatus.PAUSED,
                    progress = 0,
                    currentSize = 0L
                )
            }
        }
        notifyCountsChanged()
    }

    /**
     * Unknown ids are ignored. A waiting task is dropped at once; the running one is only marked
     * and cancelled, and handleCanceled removes it when the engine reports back.
     */
    fun cancelTask(taskId: String) {
        val taskInfo = taskMap[taskId] ?: return
        // 确保任务不在任何队列中
        removeFromRetryQueue(taskId)
        removeFromNormalQueue(taskId)

        val currentId = currentTaskId ?: currentTask?.let { toTaskId(it.url) }
        if (taskId == currentId) {
            DownloadLog.debug("cancelTask:取消正在下载的任务")
            DashcamGalleryOpLogger.logSuccess(
                "gallery_download_cancel",
                "cancelTask",
                "taskId=$taskId name=${taskInfo.displayName} running=true"
            )

            cancelledTaskIds.add(taskId)
            deleteTaskFiles(taskInfo)
            cancelCurrentDownload()
            resetCurrentTask()
        } else {
            DownloadLog.debug("cancelTask:取消非正在下载的任务")
            DashcamGalleryOpLogger.logSuccess(
                "gallery_download_cancel",
                "cancelTask",
                "taskId=$taskId name=${taskInfo.displayName} running=false"
            )
            // Files and any OkDownload breakpoint are cleared before the entry leaves taskMap.
            deleteTaskFiles(taskInfo)
            taskMap.remove(taskId)
            notifyTaskRemoved(taskId)
        }
    }

    /**
     * 重置重试队列
     */
    fun clearRetryQueue() {
        // Only the queue is emptied; the entries stay PENDING in taskMap, and retryMode is left as
        // is.
        retryQueue.clear()
    }
    /**
     * The queue is drained and the kept tasks re-offered, so their order is kept and every task
     * whose URL maps to this id is dropped. An empty queue returns early.
     */
    private fun removeFromNormalQueue(taskId: String) {
        if (normalQueue.isEmpty()) return
        val kept = mutableListOf<DownloadTask>()
        while (normalQueue.isNotEmpty()) {
            val task = normalQueue.poll() ?: continue
            val id = toTaskId(task.url)
            if (id != taskId) kept.add(task)
        }
        kept.forEach { normalQueue.offer(it) }
    }
    /**
     * Same drain-and-refill as removeFromNormalQueue, applied to retryQueue.
     */
    private fun removeFromRetryQueue(taskId: String) {
        if (retryQueue.isEmpty()) return
        val kept = mutableListOf<DownloadTask>()
        while (retryQueue.isNotEmpty()) {
            val task = retryQueue.poll() ?: continue
            val id = toTaskId(task.url)
            if (id != taskId) kept.add(task)
        }
        kept.forEach { retryQueue.offer(it) }
    }

    /**
     * 添加下载任务
     *
     */
    fun addDownload(taskInfo: DownloadTaskInfo): Boolean  {
        // 检查队列大小限制
        DownloadLog.debug("addDownload 60")
        // The notification is refreshed before any check, so even rejected calls update it.
        refreshNotification()

        // The limit counts all taskMap entries, completed ones too.
        if (taskMap.size >= maxQueueSize) {
            DownloadLog.info("addDownload 队列满了不往下载")
            onQueueFull()
            return false
        }

        val existingTask = taskMap[taskInfo.taskIdentifier]
        /** 任务已存在：失败的重新入队，否则跳过本次添加 */
        if (existingTask != null) {
            // A FAILED duplicate is reset and moved to retryQueue rather than normalQueue, and
            // counts as added.
            if (existingTask.downloadStatus == DownloadStatus.FAILED) {
                DownloadLog.info("addDownload re-queue failed taskId=${taskInfo.taskIdentifier}")
                requeueFailedTask(taskInfo.taskIdentifier)
                return true
            }
            DownloadLog.warn("addDownload skip duplicate taskId=${taskInfo.taskIdentifier} " +
                    "existStatus=${existingTask?.downloadStatus} existError=${existingTask?.errorMessage} " +
                    "url=${taskInfo.downloadUrl}")
            return false
        }

        logTaskInfo("addDownload", taskInfo)
        // The DownloadTask is built before the entry is stored; building also creates the save
        // directory if needed.
        val okDownloadTask = buildDownloadTask(taskInfo)
        DownloadLog.info("addDownload okDownloadTaskId=${okDownloadTask.id} taskId=${taskInfo.taskIdentifier}")
        // Whatever status the caller passed, the stored entry starts PENDING.
        val pendingTaskInfo = taskInfo.copy(status = DownloadStatus.PENDING)
        taskMap[taskInfo.taskIdentifier] = pendingTaskInfo

        // Listeners see the task before it can start.
        notifyTaskAdded(pendingTaskInfo)

        // resumeDownloads(ONLY_NEW_TASK) clears isPaused, so adding a task during a pause lifts
        // the lock; old PAUSED entries stay out of the queues.
        if (isPaused) {
            /** 全局暂停时，新任务经暂存队列转入等待队列下载，旧任务保持暂停 */
            DownloadLog.debug("新增任务时检测到暂停状态，仅下载新任务，旧任务保持暂停")
            pendingNewTasks.offer(okDownloadTask)
            resumeDownloads(ResumeMode.ONLY_NEW_TASK)
        } else {
            normalQueue.offer(okDownloadTask)
            startNextIfIdle()
        }
        return true
    }

    /**
     * 重新加入重试队列
     */
    fun requeueFailedTask(taskId: String) {
        // Only FAILED entries are requeued; other statuses and unknown ids return quietly.
        val taskInfo = taskMap[taskId] ?: return
        if (taskInfo.downloadStatus != DownloadStatus.FAILED) return

        removeFromNormalQueue(taskId)
        removeFromRetryQueue(taskId)
        // Partial data is deleted and sizes are zeroed so the retry starts from nothing.
        deleteTaskFiles(taskInfo)

        val okDownloadTask = buildDownloadTask(taskInfo)
        val resetTask = taskInfo.copy(status = DownloadStatus.PENDING,
                progress = 0, currentSize = 0L, totalSize = 0L, errorMsg = null)
        taskMap[taskId] = resetTask

        // startNextIfIdle starts this retry only if nothing is downloading and normalQueue is
        // empty; otherwise onTaskEnded reaches it after the normal queue drains.
        retryQueue.offer(okDownloadTask)
        DownloadLog.info("任务 $taskId 已重新加入重试队列，准备重新下载")
        startNextIfIdle()
    }

    /**
     * A mkdirs failure is only logged and the task is still built. The expected size from
     * resolveExpectedSize is used only for the log line.
     */
    private fun buildDownloadTask(taskInfo: DownloadTaskInfo): DownloadTask {
        val dir = File(taskInfo.savePath)
        if (!dir.exists() && !dir.mkdirs()) {
            DownloadLog.warn("createDownloadTask mkdirs failed path=${dir.absolutePath}")
        }
        val expectedSize = resolveExpectedSize(taskInfo)
        if (expectedSize > 0L) {
            DownloadLog.info("createDownloadTask expectedFileSize=$expectedSize taskId=${taskInfo.taskIdentifier}")
        }

        // One connection per task, no skipping of a file that looks complete, and progress
        // callbacks at most every 100 ms.
        return DownloadTask.Builder(taskInfo.downloadUrl, dir).setFilename(taskInfo.displayName)
            .setPassIfAlreadyCompleted(false)
            .setMinIntervalMillisCallbackProcess(100)
            .setConnectionCount(1)
            .build()
    }

    // ================== 内部实现 ==================
    private fun startNextIfIdle() {
        // Does nothing while a task runs or the pause lock is held.
        DownloadLog.debug("startNextTaskIfNeeded isDownloading:$isDownloading  isPaused:$isPaused")
        if (isDownloading || isPaused) return
        DownloadLog.debug("startNextTaskIfNeeded isRetryMode:$retryMode ${normalQueue.isNotEmpty()}")
        // When retryMode is true and normalQueue is not empty, neither branch matches and nothing
        // starts here; onTaskEnded takes the normal queue first once the retry ends. A retry task
        // starts here only when normalQueue is empty.
        when {
            normalQueue.isNotEmpty() && !retryMode -> {
                DownloadLog.debug("startNextTaskIfNeeded startNextTask")
                startNextPendingTask()
            }

            retryQueue.isNotEmpty()  && normalQueue.isEmpty()-> {
                DownloadLog.debug("startNextTaskIfNeeded startRetryTask")
                startRetryTask()
            }
        }
    }

    /**
     * Guards are checked again because onTaskEnded calls this directly. The polled task leaves the
     * queue even if its id is gone from taskMap, and then nothing starts.
     */
    private fun startNextPendingTask() {
        DownloadLog.debug("isDownloading:$isDownloading isPaused:$isPaused")
        if (isDownloading || isPaused) return
        val okDownloadTask = normalQueue.poll() ?: return
        val taskId = toTaskId(okDownloadTask.url)
        val taskInfo = taskMap[taskId] ?: return
        startDownload(taskInfo, okDownloadTask, "startNextTask")
    }

    /**
     * retryMode is set only once a retry task is actually taken and still present in taskMap.
     */
    private fun startRetryTask() {
        if (isDownloading || isPaused) return
        val okDownloadTask = retryQueue.poll() ?: return
        val taskId = toTaskId(okDownloadTask.url)
        val taskInfo = taskMap[taskId] ?: return
        retryMode = true
        DownloadLog.info("开始重试任务: $taskId")
        startDownload(taskInfo, okDownloadTask, "startRetryTask")
    }

    /**
     * All running state is set before the engine is called, so any engine callback finds
     * currentTaskId and the DOWNLOADING entry.
     */
    private fun startDownload(taskInfo: DownloadTaskInfo, okDownloadTask: DownloadTask, reason: String) {
        val taskId = taskInfo.taskIdentifier
        isDownloading = true
        currentTaskId = taskId
        currentTask = okDownloadTask
        val runningTaskInfo = taskInfo.copy(status = DownloadStatus.DOWNLOADING)
        taskMap[taskId] = runningTaskInfo

        notifyTaskStarted(runningTaskInfo)
        logTaskInfo(reason, taskInfo)
        GsGpsDownloadHelper.downloadIfNeeded(runningTaskInfo)

        // deleteTaskFiles asks DownloadEngineFactory.useOkHttp about the same task to decide
        // whether an OkDownload breakpoint must be cleared.
        val engine = DownloadEngineFactory.createEngine(taskInfo)
        currentPostProcessor = engine
        currentPostProcessJob = engine.enqueue(
            DownloadEngineRequest(taskInfo, okDownloadTask, reason),
            callbackImpl
        )
        // The heartbeat only logs; stall detection is done by the separate stall timers.
        scheduleHeartbeat(taskId)
    }

    /**
     * Single callback object handed to every engine. Each override leads to a handler of this
     * object, as its body shows: cancel handling, completion, failure, progress, stall timers and
     * end of task.
     */
    private val callbackImpl: BreakpointStore = object : BreakpointStore {
        override fun updateInfo(taskId: String, info: DownloadTaskInfo) {
            // Leads to handleCanceled, which removes the entry or marks it PAUSED, depending on
            // which id set holds it.
            handleCanceled(taskId, info)
        }

        override fun findInfo(taskId: String): DownloadTaskInfo? = taskMap[taskId]

        // Returns true once per stall: the id added by a stall timeout is consumed here, so a
        // second call gives false.
        override fun hasFileRecord(taskId: String): Boolean {
            val existed = stalledTaskIds.contains(taskId)
            stalledTaskIds.remove(taskId)
            return existed
        }

        // True only when the task is PAUSED in taskMap.
        override fun removeFileRecord(taskId: String): Boolean = taskMap[taskId]?.downloadStatus == DownloadStatus.PAUSED

        // Leads to notifyTaskStarted with the given info; taskMap is not changed.
        override fun removeInfo(info: DownloadTaskInfo) {
            notifyTaskStarted(info)
        }

        override fun isPaused(): Boolean = this@DownloadManager.isPaused

        override fun resolveOffset(taskInfo: DownloadTaskInfo, currentSize: Long, totalLen: Long): Long =
            resolveResumeOffset(taskInfo, currentSize, totalLen)

        // Returns a progress percent, capped at 99, from calcProgressPercent.
        override fun computeBlockCount(currentSize: Long, totalLen: Long): Int =
            calcProgressPercent(currentSize, totalLen)

        // Leads to handleCompletedTask, which uses the offset as the completed size when it is
        // positive.
        override fun saveBlockProgress(taskId: String, info: DownloadTaskInfo, currentOffset: Long) {
            handleCompletedTask(taskId, info, currentOffset)
        }

        // Restarts the 60 s OkHttp stall timer only when the reported length has grown past the
        // baseline; the restart moves the baseline up to taskMap's current size.
        override fun setFileLength(taskId: String, length: Long) {
            if (length > stallBaselineBytes) {
                scheduleStallCheckOkHttp(taskId, 60_000L, "progress OkHttp")
            }
        }

        // Schedules an OkHttp stall check with the caller's timeout; showLog controls the log
        // line.
        override fun updateFilename(taskId: String, timeoutMs: Long, reason: String, showLog: Boolean) {
            scheduleStallCheckOkHttp(taskId, timeoutMs, reason, showLog)
        }

        // Returns true only when shouldResumeAfterAbort finds a complete file despite the error.
        override fun onTaskEnd(
            okDownloadTask: DownloadTask,
            taskInfo: DownloadTaskInfo,
            targetFile: File,
            targetLen: Long,
            e: Exception?
        ): Boolean = shouldResumeAfterAbort(okDownloadTask, taskInfo, targetFile, targetLen, e)

        // Same growth rule as setFileLength, but for OkDownload stall checks, which match by
        // DownloadTask id.
        override fun recordTaskError(okDownloadTask: DownloadTask, taskId: String, totalLen: Long) {
            if (totalLen > stallBaselineBytes) {
                scheduleStallCheckOkDownload(okDownloadTask, taskId, 60_000L, "progress watchdog")
            }
        }

        override fun saveResponseHeaders(
            okDownloadTask: DownloadTask,
            taskId: String,
            timeoutMs: Long,
            reason: String
        ) {
            scheduleStallCheckOkDownload(okDownloadTask, taskId, timeoutMs, reason)
        }

        // Stops both timers and clears running state without starting the next task; close does
        // that.
        override fun flushAll() {
            cancelStallTimer()
            cancelHeartbeatTask()
            resetCurrentTask()
        }

        override fun clear() {
            refreshNotification()
        }

        // Leads to onTaskEnded, which starts the next queued task unless paused.
        override fun close() {
            onTaskEnded()
        }

        // Stores the engine's info as given, with no listener call.
        override fun replaceInfo(taskId: String, info: DownloadTaskInfo) {
            taskMap[taskId] = info
        }

        // Marks the task FAILED with sizes zeroed after deleting its files; it stays in taskMap
        // and is not requeued here.
        override fun updateFilenameAndEtag(taskId: String, info: DownloadTaskInfo, errorMsg: String) {
            deleteTaskFiles(info)
            taskMap[taskId] = info.copy(
                status = DownloadStatus.FAILED,
                progress = 0,
                currentSize = 0L,
                totalSize = 0L,
                errorMsg = errorMsg
            )
            notifyTaskFailed(taskId, errorMsg)
        }

        override fun updateBlock(taskId: String, percent: Int, currentSize: Long, totalLen: Long) {
            dispatchProgress(taskId, percent, currentSize, totalLen)
        }
    }

    /**
     * A positive currentSize wins, then a positive expected size from the entity, then the file
     * length on disk if it exceeds totalLen, else 0. E.g. currentSize 0, no expected size,
     * totalLen 500 and an 800-byte file gives 800; a 300-byte file gives 0.
     */
    private fun resolveResumeOffset(taskInfo: DownloadTaskInfo, currentSize: Long, totalLen: Long): Long {
        if (currentSize > 0L) return currentSize
        val expectedSize = resolveExpectedSize(taskInfo)
        if (expectedSize > 0L) return expectedSize
        val targetFile = File(taskInfo.savePath, taskInfo.displayName)
        return if (targetFile.exists() && targetFile.length() > totalLen) targetFile.length() else 0L
    }

    /**
     * Cancels any pending check, records taskMap's current size as the baseline and posts a check
     * after timeoutMs on the main looper.
     */
    private fun scheduleStallCheckOkDownload(
        task: DownloadTask,
        taskId: String,
        timeoutMs: Long,
        reason: String
    ) {
        cancelStallTimer()
        val baseline = taskMap[taskId]?.currentSizeBytes ?: 0L
        stallBaselineBytes = baseline
        val runnable = Runnable { onStallCheckOkDownload(task, taskId, reason) }
        stallCheckTask = runnable
        DownloadLog.debug(
            "stallCheck scheduled taskId=$taskId reason=$reason timeoutMs=$timeoutMs " +
                "baseline=$stallBaselineBytes engine=OkDownload"
        )
        mainHandler.postDelayed(runnable, timeoutMs)
    }

    /**
     * Same as the OkDownload variant, but the check matches by currentTaskId instead of
     * DownloadTask id, and logs only when showLog is set.
     */
    private fun scheduleStallCheckOkHttp(
        taskId: String,
        timeoutMs: Long,
        reason: String,
        showLog: Boolean = false
    ) {
        cancelStallTimer()
        val baseline = taskMap[taskId]?.currentSizeBytes ?: 0L
        stallBaselineBytes = baseline
        val runnable = Runnable { onStallCheckOkHttp(taskId, reason) }
        stallCheckTask = runnable
        if (showLog) {
            DownloadLog.debug(
                "stallCheck scheduled taskId=$taskId reason=$reason timeoutMs=$timeoutMs " +
                    "baseline=$stallBaselineBytes engine=OkHttp"
            )
        }
        mainHandler.postDelayed(runnable, timeoutMs)
    }

    /**
     * Replaces any previous heartbeat so only one is pending.
     */
    private fun scheduleHeartbeat(taskId: String) {
        cancelHeartbeatTask()
        val runnable = DownloadHeartbeat(taskId)
        heartbeatTask = runnable
        mainHandler.postDelayed(runnable, heartbeatIntervalMs)
    }

    private fun cancelStallTimer() {
        stallCheckTask?.let { mainHandler.removeCallbacks(it) }
        stallCheckTask = null
    }

    private fun cancelHeartbeatTask() {
        heartbeatTask?.let { mainHandler.removeCallbacks(it) }
        heartbeatTask = null
    }

    /**
     * Reposts itself every heartbeatIntervalMs while its task is DOWNLOADING; another status or a
     * missing entry ends the loop, and cancelHeartbeatTask removes a pending post.
     */
    class DownloadHeartbeat internal constructor(private val taskId: String) : Runnable {
        override fun run() {
            val task = taskMap[taskId] ?: return
            if (task.downloadStatus != DownloadStatus.DOWNLOADING) return
            DownloadLog.info(
                "download heartbeat taskId=$taskId progress=${task.progressValue}% " +
                    "offset=${task.currentSizeBytes} total=${task.totalSizeBytes}"
            )
            mainHandler.postDelayed(this, heartbeatIntervalMs)
        }
    }

    /**
     * Integer percent held to 0..99, so 100 comes only from handleCompletedTask. E.g. 50 of 200
     * gives 25; 200 of 200 gives 100, capped to 99; an unknown total with 1 byte gives 1.
     */
    private fun calcProgressPercent(currentSize: Long, totalLen: Long): Int {
        return if (totalLen > 0L) {
            ((currentSize * 100) / totalLen).toInt().coerceIn(0, 99)
        } else if (currentSize > 0L) {
            1
        } else {
            0
        }
    }

    /**
     * Asks the engine to cancel the job; state is not cleared here, so callers follow with
     * resetCurrentTask.
     */
    private fun cancelCurrentDownload() {
        val engine = currentPostProcessor
        val job = currentPostProcessJob
        if (engine != null && job != null) {
            engine.cancel(job)
        }
    }

    /**
     * Clears running state only; taskMap entries and queues are untouched, and the next task is
     * not started.
     */
    private fun resetCurrentTask() {
        isDownloading = false
        currentTaskId = null
        currentTask = null
        currentPostProcessor = null
        currentPostProcessJob = null
    }

    /**
     * Unlike startNextIfIdle, this ignores retryMode and always takes the normal queue first.
     * retryMode is cleared only here, once both queues are empty, or in pauseAll and resetAll.
     */
    private fun onTaskEnded() {
        // While paused the chain stops here; resumeDownloads restarts it through startNextIfIdle.
        if (isPaused) {
            DownloadLog.debug("taskEnd after pause, do not start next task")
            return
        }
        when {
            normalQueue.isNotEmpty() -> {
                DownloadLog.info("开始下一个正常任务")
                startNextPendingTask()
            }

            retryQueue.isNotEmpty() -> {
                DownloadLog.info("正常队列完成，开始重试队列")
                startRetryTask()
            }

            else -> {
                DownloadLog.info("所有任务已完成")
                retryMode = false
            }
        }
    }

    /**
     * Runs on the main looper after the timeout and ignores timers for a task that is no longer
     * current or no longer DOWNLOADING. Growth past the baseline reschedules a 60 s check; no
     * growth fails the task, cancels the engine and moves on. E.g. baseline 4096 and current 4096
     * fails; current 8192 reschedules with baseline 8192.
     */
    private fun onStallCheckOkHttp(taskId: String, reason: String) {
        if (!isDownloading || currentTaskId != taskId) return
        val current = taskMap[taskId] ?: return
        if (current.downloadStatus != DownloadStatus.DOWNLOADING) return
        val currentSize = current.currentSizeBytes
        if (currentSize > stallBaselineBytes) {
            scheduleStallCheckOkHttp(taskId, 60_000L, "progress resumed OkHttp")
            return
        }

        val errorMessage = "download stall timeout ($reason)"
        DownloadLog.warn("download stall timeout taskId=$taskId reason=$reason baseline=$stallBaselineBytes engine=OkHttp")
        // The flag lets hasFileRecord report this stall once to the engine.
        stalledTaskIds.add(taskId)
        deleteTaskFiles(current)
        taskMap[taskId] = current.copy(
            status = DownloadStatus.FAILED,
            progress = 0,
            currentSize = 0L,
            totalSize = 0L,
            errorMsg = errorMessage
        )
        notifyTaskFailed(taskId, errorMessage)
        // Cancel, reset and onTaskEnded run in this order so the next task starts with
        // isDownloading already cleared.
        cancelCurrentDownload()
        resetCurrentTask()
        onTaskEnded()
    }

    /**
     * Same as onStallCheckOkHttp, but a timer for another task is recognized by comparing the
     * DownloadTask id with currentTask.
     */
    private fun onStallCheckOkDownload(task: DownloadTask, taskId: String, reason: String) {
        if (!isDownloading || currentTask?.id != task.id) return
        val current = taskMap[taskId] ?: return
        if (current.downloadStatus != DownloadStatus.DOWNLOADING) return
        if (current.currentSizeBytes > stallBaselineBytes) {
            scheduleStallCheckOkDownload(task, taskId, 60_000L, "progress resumed")
            return
        }

        val errorMessage = "download stall timeout ($reason)"
        DownloadLog.warn("download stall timeout taskId=$taskId reason=$reason baseline=$stallBaselineBytes url=${task.url}")
        stalledTaskIds.add(taskId)
        deleteTaskFiles(current)
        taskMap[taskId] = current.copy(
            status = DownloadStatus.FAILED,
            progress = 0,
            currentSize = 0L,
            totalSize = 0L,
            errorMsg = errorMessage
        )
        notifyTaskFailed(taskId, errorMessage)
        cancelCurrentDownload()
        resetCurrentTask()
        onTaskEnded()
    }

    /**
     * Refreshes the download notification with the application context.
     */
    private fun refreshNotification() {
        DownloadNotifier.refresh(AppHolder.application)
    }

    private fun shouldResumeAfterAbort(
        task: DownloadTask,
        taskInfo: DownloadTaskInfo,
        targetFile: File,
        targetLen: Long,
        e: Exception?
    ): Boolean {
        if (!targetFile.exists()) return false
        val targetLength = targetFile.length()
        if (targetLength <= 0L) return false

        // A null error gives an empty message, so neither the message checks nor the type checks
        // match and the result is false.
        val msg = e?.message ?: ""
        val isAbort =
            e is SocketException ||
                e is ProtocolException ||
                e is EOFException ||
                msg.contains("unexpected end of stream", ignoreCase = true) ||
                msg.contains("Software caused connection abort", ignoreCase = true)
        if (!isAbort) return false

        val isGoProUrl = task.url.startsWith("http://192.168.") ||
            task.url.contains("/app/download", ignoreCase = true)
        if (!isGoProUrl) return false

        val expectedSize = resolveExpectedSize(taskInfo)
        val completedByEntity = expectedSize > 0L && targetLength >= expectedSize
        val completedByLen = targetLen > 0L && targetLength >= targetLen
        DownloadLog.info(
            "check abort completed url=${task.url} targetLen=$targetLength " +
                "totalLength=$targetLen expectedSize=$expectedSize " +
                "byEntity=$completedByEntity byContentLength=$completedByLen"
        )

        return completedByEntity || completedByLen
    }

    /**
     * Reads a size from videoData by reflection: five field names in order, then five getters,
     * returning the first positive value. Numbers are converted, numeric strings parsed, and
     * anything else or any reflection error counts as 0. E.g. a size field holding "2048" gives
     * 2048; with nothing found the result is 0.
     */
    private fun resolveExpectedSize(taskInfo: DownloadTaskInfo): Long {
        val entity = taskInfo.videoData
        val fieldNames = listOf("size", "fileSize", "fileLength", "videoSize", "fileSizeLong")
        fieldNames.forEach { name ->
            val value = runCatching {
                // getDeclaredField sees only fields declared on the entity's own class, not
                // inherited ones; getMethod below finds public getters, inherited ones included.
                val field = entity.javaClass.getDeclaredField(name)
                field.isAccessible = true
                when (val raw = field.get(entity)) {
                    is Number -> raw.toLong()
                    is String -> raw.toLongOrNull() ?: 0L
                    else -> 0L
                }
            }.getOrNull()
            if (value != null && value > 0L) return value
        }

        val methodNames = listOf("getSize", "getFileSize", "getFileLength", "getVideoSize", "getFileSizeLong")
        methodNames.forEach { name ->
            val value = runCatching {
                val method = entity.javaClass.getMethod(name)
                when (val raw = method.invoke(entity)) {
                    is Number -> raw.toLong()
                    is String -> raw.toLongOrNull() ?: 0L
                    else -> 0L
                }
            }.getOrNull()
            if (value != null && value > 0L) return value
        }
        return 0L
    }

    /**
     * Three outcomes by which set holds the id: cancelled ids are removed from taskMap, paused ids
     * become PAUSED with a counts update, and any other id also becomes PAUSED but listeners get
     * onTaskRemoved. Set.remove both tests and consumes the flag, so each mark is used once.
     */
    private fun handleCanceled(taskId: String, taskInfo: DownloadTaskInfo) {
        when {
            cancelledTaskIds.remove(taskId) -> {
                DashcamGalleryOpLogger.logSuccess(
                    "gallery_download_cancel",
                    "handleCanceled",
                    "taskId=$taskId name=${taskInfo.displayName}"
                )
                taskMap.remove(taskId)
                notifyTaskRemoved(taskId)
            }

            pausedTaskIds.remove(taskId) -> {
                taskMap[taskId] = taskInfo.copy(
                    status = DownloadStatus.PAUSED,
                    progress = 0,
                    currentSize = 0L
                )
                notifyCountsChanged()
            }

            else -> {
                taskMap[taskId] = taskInfo.copy(
                    status = DownloadStatus.PAUSED,
                    progress = 0,
                    currentSize = 0L
                )
                notifyTaskRemoved(taskId)
            }
        }
    }

    /**
     * Cleared by pauseAll and resetAll.
     */
    private var lastTask: DownloadTask? = null
    /**
     * Running DownloadTask; the OkDownload stall check compares its id to recognize timers for
     * other tasks.
     */
    private var currentTask: DownloadTask? = null

    /**
     * The completed size is the offset when positive, else the file length on disk. The entry goes
     * PROCESSING at 100% and listeners hear onTaskDownloaded before post-processing runs on an IO
     * coroutine; both outcomes are posted back to the main handler.
     */
    private fun handleCompletedTask(taskId: String, taskInfo: DownloadTaskInfo, currentOffset: Long) {
        val completedTotal = currentOffset.takeIf { it > 0L } ?: File(taskInfo.savePath, taskInfo.displayName).length()
        DownloadLog.info(
            "download completed taskId=$taskId " +
                "size=$completedTotal path=${taskInfo.savePath}/${taskInfo.displayName}"
        )
        val processingTaskInfo = taskInfo.copy(
            status = DownloadStatus.PROCESSING,
            progress = 100,
            currentSize = completedTotal,
            totalSize = completedTotal
        )
        taskMap[taskId] = processingTaskInfo
        notifyTaskCompleted(taskId)

        coroutineScope.launch {
            runCatching { DownloadPostProcessor.postProcess(processingTaskInfo) }
                .onSuccess { targetFile ->
                    mainHandler.post { finishCompletedTask(taskId, processingTaskInfo, targetFile) }
                }
                .onFailure { e ->
                    mainHandler.post { onPostProcessFailed(taskId, processingTaskInfo, e) }
                }
        }
    }

    /**
     * Ignores results for entries that were removed or are no longer PROCESSING, e.g. paused or
     * reset meanwhile. The saved path and name come from the post-processed file, which may differ
     * from the download target. The entity is stored, handed to DownloadedVideoHandler, saved to
     * the album and passed to YizhiGpsDownloadHelper and GsGpsDownloadHelper before the entry
     * becomes COMPLETED.
     */
    private fun finishCompletedTask(taskId: String, taskInfo: DownloadTaskInfo, targetFile: File) {
        val current = taskMap[taskId] ?: return
        if (current.downloadStatus != DownloadStatus.PROCESSING) return
        val savePath = targetFile.parent ?: taskInfo.savePath
        val fileName = targetFile.name
        val videoEntity = taskInfo.videoData.copy(
            nameStr = fileName,
            fileType = taskInfo.videoData.fileType,
            savedFilePath = savePath,
            extension = targetFile.extension
        )
        val finalTaskInfo = taskInfo.copy(
            filePath = savePath,
            fileName = fileName,
            videoEntity = videoEntity,
            status = DownloadStatus.COMPLETED,
            progress = 100,
            currentSize = targetFile.length().takeIf { it > 0L } ?: taskInfo.currentSizeBytes,
            totalSize = targetFile.length().takeIf { it > 0L } ?: taskInfo.totalSizeBytes
        )
        LocalVideoInfoRepository.getInstance().insertVideoInfo(videoEntity)
        DownloadedVideoHandler.onDownloaded(videoEntity, fileName)

        // fileType 3 goes to the image save; every other type goes to the video save, with the
        // flag true only for fileType 0.
        if (videoEntity.fileType == 3) {
            MediaFileUtil.saveImageFileToAlbum(
                AppHolder.application,
                "${videoEntity.savedFilePath}/${videoEntity.nameStr}",
                videoEntity.nameStr
            )
        } else {
            val relativePath = videoEntity.savedFilePath + "/" + videoEntity.nameStr
            MediaFileUtil.saveVideoToAlbum(
                AppHolder.application,
                relativePath,
                videoEntity.fileType == 0
            )
        }
        YizhiGpsDownloadHelper.INSTANCE.downloadIfNeeded(videoEntity)
        GsGpsDownloadHelper.onVideoCompleted(taskId)
        // taskMap is updated after all the steps above, so listeners are told only once they have
        // run.
        taskMap[taskId] = finalTaskInfo
        DashcamGalleryOpLogger.logSuccess(
            "gallery_download_ok",
            "finishCompletedTask",
            "taskId=$taskId name=$fileName"
        )
        notifyTaskFinished(taskId)
    }

    /**
     * Same guard as finishCompletedTask. The entry becomes FAILED but keeps its progress and
     * sizes, unlike stall failures, which zero them; a null message becomes "transcode failed".
     */
    private fun onPostProcessFailed(taskId: String, taskInfo: DownloadTaskInfo, e: Throwable) {
        val current = taskMap[taskId] ?: return
        if (current.downloadStatus != DownloadStatus.PROCESSING) return
        val errorMessage = e.message ?: "transcode failed"
        DownloadLog.error("post process failed taskId=$taskId errorMsg=$errorMessage", e)
        GsGpsDownloadHelper.cancel(taskId)
        taskMap[taskId] = taskInfo.copy(
            status = DownloadStatus.FAILED,
            errorMsg = errorMessage
        )
        notifyTaskFailed(taskId, errorMessage)
    }

    /**
     * Clears isPaused only; nothing is queued or started.
     */
    private fun releaseGlobalPause() {
        isPaused = false
        // 此处不动任何任务，只解一把锁。
        DownloadLog.debug("解除全局暂停锁，仅允许新任务开始，旧暂停任务保持不动")
    }

    /**
     * NEW_TASK_AND_RESUME_OLD rebuilds normalQueue from taskMap in insertion order and drops
     * pendingNewTasks. PAUSED, FAILED and PENDING entries are requeued, except PENDING entries
     * already waiting in retryQueue.
     */
    private fun resumeDownloads(mode: ResumeMode = ResumeMode.NEW_TASK_AND_RESUME_OLD) {
        // Both modes clear the lock and end in startNextIfIdle.
        isPaused = false
        DownloadLog.debug("下载已恢复，mode:$mode")
        when (mode) {
            ResumeMode.ONLY_NEW_TASK -> {
                DownloadLog.debug("仅下载新任务，不恢复之前暂停/失败的任务")
                // 此时只把新加入的任务放到等待队列，不处理旧任务
                isPaused = false
                // Moves new tasks across in arrival order.
                while (pendingNewTasks.isNotEmpty()) {
                    pendingNewTasks.poll()?.let { normalQueue.offer(it) }
                }
            }

            ResumeMode.NEW_TASK_AND_RESUME_OLD -> {
                isPaused = false
                DownloadLog.debug("恢复全部任务：新任务+旧暂停/失败任务")
                normalQueue.clear()
                pendingNewTasks.clear()
                // Only values of existing keys are replaced, so editing taskMap inside forEach is
                // allowed.
                taskMap.forEach { (id, task) ->
                    when (task.downloadStatus) {
                        // PAUSED entries are requeued without deleting files and keep their
                        // totalSize.
                        DownloadStatus.PAUSED -> {
                            normalQueue.offer(buildDownloadTask(task))
                            taskMap[id] = task.copy(
                                status = DownloadStatus.PENDING,
                                progress = 0,
                                currentSize = 0L
                            )
                            DownloadLog.debug("恢复暂停任务并重新入队: $id")
                        }

                        DownloadStatus.FAILED -> {
                            /** 失败任务清空本地数据，重新下载 */
                            deleteTaskFiles(task)
                            normalQueue.offer(buildDownloadTask(task))
                            taskMap[id] = task.copy(
                                status = DownloadStatus.PENDING,
                                progress = 0,
                                currentSize = 0L,
                                totalSize = 0L,
                                errorMsg = null
                            )
                            DownloadLog.debug("恢复失败任务并重新下载: $id")
                        }

                        DownloadStatus.PENDING -> {
                            if (retryQueue.none { toTaskId(it.url) == id }) {
                                normalQueue.offer(buildDownloadTask(task))
                            }
                        }

                        else -> { /* ignore */
                        }
                    }
                }
            }
        }
        // A task already downloading keeps running and the rebuilt queue waits; DOWNLOADING and
        // PROCESSING entries are not requeued.
        startNextIfIdle()
    }

    /**
     * Cancels GsGpsDownloadHelper work for the task, removes the OkDownload breakpoint of a task
     * rebuilt from the same info when OkHttp is not used, and deletes the file at videoData's
     * savedFilePath and nameStr. Rebuilding also runs buildDownloadTask's directory creation, and
     * a failed delete is not reported.
     */
    private fun deleteTaskFiles(task: DownloadTaskInfo) {
        GsGpsDownloadHelper.cancel(task.taskIdentifier)
        if (!DownloadEngineFactory.useOkHttp(task)) {
            val okDownloadTask = buildDownloadTask(task)
            OkDownload.with().breakpointStore().remove(okDownloadTask.id)
        }
        val file = File(task.videoData.savedFilePath, task.videoData.nameStr)
        if (file.exists()) {
            DownloadLog.info("clearTaskData 删除文件:${task.videoData.nameStr}")
            file.delete()
        }
    }

    private fun onQueueFull() {
    }

    /**
     * Log only; records whether the target already exists when the task is added or started.
     */
    private fun logTaskInfo(tag: String, info: DownloadTaskInfo) {
        val parentDir = File(info.savePath)
        val targetFile = File(parentDir, info.displayName)
        DownloadLog.info(
            "$tag taskId=${info.taskIdentifier} " +
                    "fileName=${info.displayName} fileType=${info.videoData.fileType} " +
                    "url=${info.downloadUrl} parent=${parentDir.absolutePath} " +
                    "parentExists=${parentDir.exists()} " +
                    "target=${targetFile.absolutePath} targetExists=${targetFile.exists()}"
        )
    }

    /* ================== Listener Notification ================== */
    private fun notifyCountsChanged() {
        // Counts are recomputed for every listener call.
        listeners.forEach { listener-> listener.onCountChanged(countCompleted(), taskCount)}

    }

    private fun notifyTaskAdded(taskInfo: DownloadTaskInfo) {
        listeners.forEach { listener ->
            listener.onTaskAdded(taskInfo)
            listener.onCountChanged(countCompleted(), taskCount)
        }
    }

    private fun notifyTaskStarted(taskInfo: DownloadTaskInfo) {
        listeners.forEach { listener ->
            listener.onTaskStarted(taskInfo.taskIdentifier)
            listener.onCountChanged(countCompleted(), taskCount)
        }
    }

    /**
     * Progress goes only to listeners and does not touch taskMap; the stall checks read sizes from
     * taskMap, which engine calls to replaceInfo update.
     */
    private fun dispatchProgress(taskId: String, percent: Int, currentSize: Long, totalLen: Long) {
        if (listeners.isEmpty()){
            DownloadLog.debug("通知任务进度监听器的个数0")
        }
        listeners.forEach { listener ->
            // 单任务进度
            listener.onTaskProgress(taskId, percent, currentSize, totalLen)
        }
    }

    private fun resetListenerProgress(taskId: String) {
        listeners.forEach { listener ->
            //单任务进度(清零)
            listener.onCurrentProgress(0)
        }
    }

    private fun notifyTaskCompleted(taskId: String) {
        listeners.forEach { listener ->
            listener.onTaskDownloaded(taskId)
            listener.onCountChanged(countCompleted(), taskCount)
        }
    }

    /**
     * The failure log is written only when the entry still has a name; listeners are told either
     * way.
     */
    private fun notifyTaskFailed(taskId: String, errorMessage: String) {
        val taskName = taskMap[taskId]?.displayName.orEmpty()
        if (taskName.isNotBlank()) {
            DashcamGalleryOpLogger.logFailure(
                "gallery_download_fail",
                "notifyTaskFailed",
                "taskId=$taskId name=$taskName err=$errorMessage"
            )
        }
        listeners.forEach { listener ->
            listener.onTaskFailed(taskId, errorMessage)
            listener.onCountChanged(countCompleted(), taskCount)
        }
    }

    /**
     * Sends (-1, -1) instead of real counts once every entry is COMPLETED; the completed count is
     * taken once before the loop.
     */
    private fun notifyTaskFinished(taskId: String) {
        val completed = countCompleted()
        listeners.forEach { listener ->
            listener.onTaskFinished(taskId)
            if (allTasksCompleted()) {
                //全部完成
                listener.onCountChanged(-1,-1)
            } else {
                listener.onCountChanged(completed, taskCount)
            }
        }
    }

    private fun notifyTaskRemoved(taskId: String) {
        listeners.forEach { listener ->
            listener.onTaskRemoved(taskId)
            listener.onCountChanged(countCompleted(), taskCount)
        }
    }

    /**
     * Removes one entry that is not running: queued copies go first, PENDING, PAUSED and FAILED
     * entries also lose their files, and COMPLETED entries keep theirs. DOWNLOADING is left to
     * removeTasks, and any other status, such as PROCESSING, is only logged and stays in taskMap.
     */
    private fun removeTaskDirectly(taskId: String) {
        val info = taskMap[taskId] ?: return
        removeFromRetryQueue(taskId)
        removeFromNormalQueue(taskId)
        when (info.downloadStatus) {
            DownloadStatus.PENDING, DownloadStatus.PAUSED, DownloadStatus.FAILED -> {
                deleteTaskFiles(info)
                taskMap.remove(taskId)
                notifyTaskRemoved(taskId)
            }

            DownloadStatus.COMPLETED -> {
                taskMap.remove(taskId)
                notifyTaskRemoved(taskId)
            }

            DownloadStatus.DOWNLOADING -> {
                /* 正在下载，由外层统一处理取消与列表刷新 */
                DownloadLog.debug("removeTaskDirectly 跳过当前下载任务，等待统一处理: $taskId")
            }

            else -> {
                DownloadLog.debug("removeTaskDirectly 其他状态: $taskId")
            }
        }
    }
}
