/*
 * Runs one AR parse at a time for queued video files through the Dalterex parser client, and
 * reports each result to a server. addTask checks the SDK, the file and any existing AR data, then
 * queues a PENDING task keyed by videoId. scheduleNext moves one task into currentTask, preferring
 * one marked playing, and startParsing hands its path to the SDK on a new thread. The SDK callback
 * updates that task by path, posts it to per-video listeners on the main looper, starts the
 * upload, and onTaskFinished frees the slot and schedules the next task. The waiting map,
 * currentTask and the listener map are shared state guarded by the instance monitor, and
 * initialize must have stored a context before addTask accepts anything.
 */
package cn.com.jalnenor.common_ar

import android.content.Context
import android.os.Handler
import android.util.Log
import com.jalnenor.common_constant.AppHolder
import com.jalnenor.common_constant.CommonController
import com.jalnenor.common_roomdb.VideoInfoEntity
import com.dalterex.libs.IArParserClient
import com.dalterex.libs.DalterexAr
import com.dalterex.libs.ar.ArAnalyzeStateCallBack
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.LogHelper
import kotlinx.coroutines.GlobalScope
import unnamed.AppInfoUtils
import unnamed.VideoInfoConverter
import unnamed.DalterexLoggerAdapter

/**
 * @desc: AR解析管理器
 * 功能：
 * 1. 接收视频文件路径 videoPath，触发解析Ar,使用飞度ar相关解析工具库
 * 2. 单线程解析，同一时间只解析一个视频
 * 3. 优先解析视频播放中的任务
 * 4. 前台更新解析进度，切换视频后立即启动解析，本次解析未成功也会调用API上报解析状态
 * 5. 提供addProgressListener接口，其他页面实现回调保持列表进度的一致性，再注销该回调，避免内存泄漏
 */
class ARParseManager private constructor() {

    companion object {
        /**
         * Volatile so that a thread reading INSTANCE outside the lock sees a fully built manager.
         */
        @Volatile
        private var INSTANCE: ARParseManager? = null
        private const val TAG = "bieji"
        fun getInstance(): ARParseManager {
            // This lock is on the companion object, not on the manager instance that every other
            // synchronized block in the class uses.
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: ARParseManager().also { INSTANCE = it }
            }
        }
    }

    // 私有成员变量
    private var currentTask: ARParseTask? = null

    //当前AR解析库的对象
    private var parserClient: IArParserClient? = null

    // 等待队列（使用LinkedHashMap保持插入顺序）
    private val waitingTasks = LinkedHashMap<String, ARParseTask>()

    //AR SDK 授权状态
    @Volatile
    private var authenticated: Boolean? = null
    /**
     * True only after initSdk has passed authorization and obtained a parser client; addTask
     * refuses all work while it is false.
     */
    private var sdkReady = false

    // 保持应用上下文引用
    private var context: Context? = null

    /**
     * Shared by the failure-log upload and the license report below.
     */
    private val uploader = ArReportUploader()


    /**
     * 初始化管理器
     * @param context 应用上下文
     */
    fun initialize(context: Context) {
        // Keeps the application context rather than the caller's, so the singleton does not hold
        // an Activity; notifyProgress needs it for the main looper, and without it no listener is
        // ever called.
        this.context = context.applicationContext
        initSdk()
    }

    /**
     * 解析客户端尚未创建时，使用给定上下文初始化
     */
    private fun ensureInitialized(context: Context) {
        // Returns at once when a client exists; after a failed authorization or an exception the
        // client is still null, so each call retries the whole SDK init.
        if (parserClient != null) return
        this.context = context.applicationContext
        initSdk()
    }

    // 用于跟踪每个videoId的监听器
    private val progressListeners =
        mutableMapOf<String, MutableSet<(ARParseTask) -> Unit>>()

    /**
     * 注册进度监听器（支持多监听器）
     * @param videoId 视频ID
     * @param listener 监听器回调
     */
    fun addProgressListener(
        videoId: String,
        listener: (ARParseTask) -> Unit
    ) {
        // Listeners are held in a set per videoId, so adding the same lambda instance twice stores
        // it once, and removal needs that same instance.
        synchronized(this) {
            val listeners = progressListeners.getOrPut(videoId) { mutableSetOf() }
            listeners.add(listener)
        }
        Log.d(
            TAG,
            "注册监听器 videoId: $videoId, 当前监听器数量: ${progressListeners.size}"
        )
        Log.d(TAG, "注册进度监听器: $videoId")

    }


    /**
     * 移除特定进度监听器
     * @param videoId 视频ID
     * @param listener 监听器回调
     */
    fun removeProgressListener(
        videoId: String,
        listener: (ARParseTask) -> Unit
    ) {
        synchronized(this) {
            progressListeners[videoId]?.remove(listener)
            // Drops the empty set so that videoIds with no listeners do not stay in the map.
            if (progressListeners[videoId]?.isEmpty() == true) {
                progressListeners.remove(videoId)
            }
        }
        Log.d(TAG, "取消进度监听器: $videoId")
    }

    /**
     * 通知进度更新
     * 在主线程通知所有监听该视频的监听器
     */
    private fun notifyProgress(task: ARParseTask) {
        Log.i(TAG, "notifyProgressUpdate ${task.videoId}")

        // With no context (before initialize or after release) nothing is posted; the task object
        // itself is passed, so listeners read its fields as they are when the posted block runs.
        context?.mainLooper?.let { mainLooper ->
            Handler(mainLooper).post {
                // 在锁内复制监听器列表，在锁外回调
                val listeners = synchronized(this) {
                    // Iterating a copy lets a listener add or remove listeners during its own
                    // callback without changing the list being walked.
                    progressListeners[task.videoId]?.toList()
                }
                listeners?.forEach { listener ->
                    Log.d(
                        TAG,
                        "通知进度更新 videoId: ${task.videoId}, 状态: ${task.status}, 进度: ${task.progress}"
                    )
                    listener.invoke(task)
                }
            }
        }
    }


    /**
     * 添加解析任务（支持重复添加）
     * 已存在的任务只更新播放状态
     */
    fun addTask(
        videoPath: String,
        videoId: String,
        videoInfo: VideoInfoEntity,
        playing: Boolean = false
    ) {
        // Checks run in order: SDK ready, file present, already waiting, AR data already on disk,
        // already running, then new task; only the last step queues anything.
        synchronized(this) {

            //应用未初始化时，执行初始化
            context?.let { ensureInitialized(it) }

            // ensureInitialized above runs only when a context was stored earlier, so after
            // release this check keeps refusing until initialize is called again.
            if (!sdkReady || parserClient == null) {
                Log.e(TAG, "AR SDK未初始化，无法添加任务")
                return
            }

            // 检查视频文件是否存在
            if (!File(videoPath).exists()) {
                Log.e(TAG, "视频文件不存在: $videoPath")
                return
            }


            // 检查任务是否已存在
            if (waitingTasks.containsKey(videoId)) {
                //如果有播放状态更新
                val existingTask = waitingTasks[videoId]!!
                // A waiting task only gets its playing flag changed, with no notification or
                // reschedule, so the flag counts at the next scheduleNext.
                existingTask.playing = playing
                Log.d(TAG, "更新任务播放状态: $videoId -> $playing")
                return
            }


            // A video that already has AR data never enters the queue: listeners get one COMPLETED
            // task at 100, and the task is not kept, so getStatus for it returns null.
            if (hasArData(videoPath)) {
                Log.d(TAG, "视频已解析完成: $videoId")
                // 已解析完成时也创建任务并通知
                val completedTask = ARParseTask(
                    videoPath, videoId, videoInfo, System.currentTimeMillis(), playing, 100,
                    ARParseTask.ParseStatus.COMPLETED
                )
                // 立即通知完成状态
                notifyProgress(completedTask)
                return
            }


            // The waiting map was ruled out above, so this can only match currentTask.
            val task = findTaskById(videoId)
            //如果有播放状态更新
            if (task != null) {
                task.playing = playing
                Log.d(
                    TAG,
                    "更新任务播放状态: $videoId -> $playing, 当前状态: ${task.status}"
                )
                notifyProgress(task)
                return
            }

            // 创建新任务
            val newTask = ARParseTask(
                videoPath, videoId, videoInfo, System.currentTimeMillis(), playing, 0,
                ARParseTask.ParseStatus.PENDING
            )

            waitingTasks[videoId] = newTask
            Log.d(
                TAG,
                "添加解析任务: $videoId, 播放状态: $playing, 总任务数: ${waitingTasks.size}"
            )

            // 立即尝试调度
            if (currentTask == null) {
                // Reached only when nothing is running; otherwise the new task waits until
                // onTaskFinished schedules it.
                scheduleNext()
            }
        }
    }

    /**
     * 调度下一个任务（核心调度逻辑）
     */
    private fun scheduleNext() {
        // Reached from addTask, updatePlayState and onTaskFinished, all of which already hold this
        // monitor; the lock is reentrant, so these nested calls do not block.
        synchronized(this) {

            // 核心调度点：只有当前没有任务时才启动新任务
            if (currentTask != null) {
                return
            }

            // 如果没有等待任务，直接返回
            if (waitingTasks.isEmpty()) {
                return
            }

            // 选择优先级任务：播放中的任务优先
            val nextTask = pickPendingTask()
            // Tasks enter the queue as PENDING, so null means no waiting task is PENDING, and
            // currentTask then stays null until the next addTask or updatePlayState.
            if (nextTask != null) {
                // The task is made current and taken out of the map before parsing starts, so
                // callbacks find it through currentTask while the SDK works on it.
                currentTask = nextTask
                waitingTasks.remove(nextTask.videoId)
                startParsing(nextTask)
            }
        }
    }

    /**
     * 开始解析（使用AR解析队列）
     */
    private fun startParsing(task: ARParseTask) {
        // 更新任务状态
        task.status = ARParseTask.ParseStatus.PARSING
        // This runs under scheduleNext's lock; the SDK call is moved to a new thread so that it is
        // not made while the lock is held.
        task.progress = 0

        Log.d(TAG, "开始解析任务: ${task.videoId}, 路径: ${task.videoPath}")
        notifyProgress(task)


        // 使用后台线程执行解析操作
        Thread { runParse(task) }.start()
    }

    /**
     * 使用AR SDK的队列进行解析
     */
    private fun runParse(task: ARParseTask) {

        // Returning normally only means startParserVideo did not throw; the task stays current
        // until onEnd reports a result, while a missing file or an exception fails it and frees
        // the slot at once.
        try {
            // 验证文件存在性
            val file = File(task.videoPath)
            if (!file.exists()) {
                Log.e(TAG, "视频文件不存在: ${task.videoPath}")
                task.status = ARParseTask.ParseStatus.FAILED
                notifyProgress(task)
                onTaskFinished(task)
                return
            }


            // 调用AR SDK开始解析视频
            parserClient?.startParserVideo(task.videoPath)
            Log.d(TAG, "已调用SDK开始解析: ${task.videoId}")

        } catch (e: Exception) {
            Log.e(TAG, "启动解析失败: ${task.videoId}", e)
            task.status = ARParseTask.ParseStatus.FAILED
            notifyProgress(task)
            onTaskFinished(task)
        }
    }

    /**
     * 解析进度监听回调
     */
    private fun createStateCallback(): ArAnalyzeStateCallBack {
        // Registered once in initSdk; the SDK reports by video path, so each callback looks up its
        // task by path and does nothing when no task has that exact path, as after clearAllTasks
        // or pauseForLiveAr.
        return object : ArAnalyzeStateCallBack {


            override fun onStart(videoPath: String?) {
                LogHelper.logDebugTagged(TAG, "开始解析: $videoPath")
            }


            override fun onProgress(videoPath: String?, progress: Int) {
                // Used only for the log line; the task lookup below uses the full videoPath.
                val path = videoPath?.split("/")?.first() // 截取路径中的关键部分
                Log.d(TAG, "解析进度: $path - $progress%")

                val task = findTaskByPath(videoPath)
                task?.let {
                    it.progress = progress
                    notifyProgress(it)
                }
            }

            override fun onEnd(videoPath: String, success: Boolean) {
                Log.d(TAG, "解析结束: $videoPath, 成功: $success")
                LogHelper.logDebugTagged(TAG, "解析结束: $videoPath, 成功: $success")
                // Status is set before notifying and finishing so listeners see the final state;
                // on failure progress keeps its last value, and arUpload only launches a
                // coroutine, so the report does not delay the next task.
                val task = findTaskByPath(videoPath)
                task?.let {
                    if (success) {
                        it.status = ARParseTask.ParseStatus.COMPLETED
                        it.progress = 100
                    } else {
                        it.status = ARParseTask.ParseStatus.FAILED

                    }
                    // AR解析上报
                    arUpload(success, it.videoInfo)

                    notifyProgress(it)
                    // 处理下一个任务
                    onTaskFinished(it)
                }
            }
        }
    }

    /**
     * 任务完成回调
     * 任务完成后立即调度下一个
     */
    private fun onTaskFinished(task: ARParseTask) {

        // Clears currentTask only when the finishing task is the current one, so a late failure
        // from runParse for a task dropped by pauseForLiveAr does not clear a newer parse.
        synchronized(this) {
            // 清理当前任务引用
            if (currentTask?.videoId == task.videoId) {
                currentTask = null
            }

            Log.d(TAG, "任务完成: ${task.videoId}, 状态: ${task.status}")

            // 核心逻辑：调度下一个任务
            scheduleNext()
        }
    }

    /**
     * 应用退出时调用，清理所有任务和缓存
     */
    fun clearAllTasks() {

        // The running task is only logged, and no SDK call is made, so a parse already handed to
        // the SDK keeps going and its end callback finds no task; listeners are removed too and
        // must be registered again.
        synchronized(this) {
            Log.d(TAG, "App退出，清理所有任务，当前任务数: ${waitingTasks.size + if (currentTask != null) 1 else 0}")

            // 停止当前解析任务
            currentTask?.let {
                Log.d(TAG, "停止当前解析任务: ${it.videoId}")
            }

            // 清理状态
            waitingTasks.clear()
            progressListeners.clear()
            currentTask = null

            Log.d(TAG, "所有任务已清理")
        }
    }

    /**
     * 释放资源
     */
    fun release() {
        // After this the context is null, so addTask cannot re-initialize; initialize must be
        // called before new work is accepted.
        clearAllTasks()

        parserClient = null
        sdkReady = false
        authenticated = null
        context = null
        Log.d(TAG, "释放AR解析管理器资源")
    }


    /**
     * 更新视频播放状态
     * 播放状态变化且当前无任务时触发调度
     */
    fun updatePlayState(videoId: String, isPlaying: Boolean) {
        // Looks in the waiting map first, then at currentTask, and ignores unknown ids; changing
        // the flag of the running task does not stop it, since scheduleNext acts only when
        // currentTask is null.
        synchronized(this) {
            val task = waitingTasks[videoId] ?: currentTask?.takeIf { it.videoId == videoId }
            if (task != null) {
                if (task.playing != isPlaying) {
                    task.playing = isPlaying
                    Log.d(TAG, "更新播放状态: $videoId -> $isPlaying")

                    // 如果当前没有任务在执行，立即触发调度
                    if (currentTask == null) {
                        scheduleNext()
                    }
                }
            }
        }
    }


    /**
     * 优先级选择
     */
    private fun pickPendingTask(): ARParseTask? {
        // 优先选择正在播放且状态为待处理的
        val playingPending =
            waitingTasks.values.firstOrNull { it.playing && it.status == ARParseTask.ParseStatus.PENDING }
        // Example: waiting A (not playing), B (playing), C (playing) gives B, the earliest playing
        // task in insertion order; if none is playing, A is chosen.
        if (playingPending != null) {
            Log.d(TAG, "选择正在播放的任务: ${playingPending.videoId}")
            return playingPending
        }

        // 其次选择第一个待处理任务
        val firstPending = waitingTasks.values.firstOrNull { it.status == ARParseTask.ParseStatus.PENDING }
        if (firstPending != null) {
            Log.d(TAG, "按顺序选择任务: ${firstPending.videoId}")
        }
        return firstPending
    }


    /**
     * 根据路径查找任务
     * 同时检查等待队列和当前任务
     */
    private fun findTaskByPath(path: String?): ARParseTask? {
        // Matches by exact string equality with the path that was passed to startParserVideo.
        synchronized(this) {
            // 先检查等待队列
            val task = waitingTasks.values.firstOrNull { it.videoPath == path }
            if (task != null) return task
            // 再检查当前任务
            if (currentTask != null && currentTask!!.videoPath == path) {
                return currentTask
            }
            return null
        }
    }

    /**
     * 获取所有任务状态（用于调试）
     */
    fun getTaskSummaries(): Map<String, String> {
        // Current task first, then waiting tasks in insertion order; finished tasks are not kept,
        // so they never appear here.
        synchronized(this) {
            val summaries = linkedMapOf<String, String>()

            // 当前任务
            currentTask?.let {
                summaries[it.videoId] =
                    "当前解析中 - 状态:${it.status}, 播放:${it.playing}, 进度:${it.progress}%"
            }

            // 等待队列
            waitingTasks.values.forEach {
                summaries[it.videoId] =
                    "等待中 - 状态:${it.status}, 播放:${it.playing}, 进度:${it.progress}%"
            }



            return summaries
        }
    }

    /**
     * 初始化AR SDK
     * 包括授权检查和参数配置
     */
    @Synchronized
    private fun initSdk() {
        // @Synchronized uses the same instance monitor as the synchronized(this) blocks, so the
        // call from addTask re-enters it and init never runs alongside queue changes.
        if (parserClient != null) return

        context?.let { ctx ->
            try {
                // 初始化参数配置
                val params = DalterexAr.InitParameters()
                    .setLogger(DalterexLoggerAdapter())
                    .setLoggerEnabled(true)

                // 初始化SDK
                DalterexAr.init(ctx, params)

                // 检查授权
                authenticated = DalterexAr.isAuthentication()
                // On failed authorization parserClient stays null, so isReady is false and the
                // next addTask retries init.
                if (!authenticated!!) {
                    sdkReady = false
                    LogHelper.logInfoTagged(TAG, "AR SDK授权失败")
                    return
                }
                LogHelper.logDebugTagged(TAG, "AR SDK初始化成功")

                // 创建解析客户端
                parserClient = DalterexAr.getArParserClient()

                // 配置解析参数
                val repairEnabled = CommonController.mIsCarLife || CommonController.mIsDriveCam
                // Repair is on only when either CommonController flag is set; the other two
                // settings are always true.
                parserClient?.setParserParameter(repairEnabled, true, true)

                // 注册回调
                parserClient?.registerArAnalyzeStateCallBack(createStateCallback())

                // Derived from the client, so a null client from getArParserClient leaves the
                // manager unusable even though authorization passed.
                sdkReady = parserClient != null
                LogHelper.logDebugTagged(TAG, "AR解析器初始化成功")

            } catch (e: Exception) {
                // Any exception during init resets all three fields, so the manager counts as
                // unauthorized and not ready.
                authenticated = false
                sdkReady = false
                parserClient = null
                LogHelper.logErrorTagged(TAG, "AR解析器初始化失败 ${e.message}")
            }
        }
    }

    // ========== 辅助方法 ==========
    fun pauseForLiveAr() {
        // Unlike clearAllTasks, this keeps the listeners, marks the running task FAILED and
        // notifies them; no SDK call stops that parse, no report is uploaded, and onEnd later
        // finds no task.
        synchronized(this) {
            LogHelper.logDebug("$TAG pauseOrStopForLiveAr clear app tasks only")
            currentTask?.let { task ->
                //标记失败，清除当前任务
                task.status = ARParseTask.ParseStatus.FAILED
                notifyProgress(task)
                LogHelper.logDebug("$TAG pauseOrStopForLiveAr cancel current: ${task.videoId}")
            }
            currentTask = null

            if (waitingTasks.isNotEmpty()) {
                LogHelper.logDebug(
                    "$TAG pauseOrStopForLiveAr clear waitingQueue size=${waitingTasks.size}"
                )
            }
            waitingTasks.clear()
        }
    }

    /**
     * 通过videoId查找任务
     */
    private fun findTaskById(videoId: String): ARParseTask? {
        // Not synchronized itself; its only caller, addTask, already holds the lock.
        if (currentTask?.videoId == videoId) {
            return currentTask
        }
        return waitingTasks[videoId]
    }

    /**
     * Unknown ids give 0. Reads here hold the lock.
     */
    fun getProgress(videoId: String): Int {
        // A waiting task wins, then the current task; finished tasks are dropped, so a completed
        // video gives 0 here and null from getStatus, and only listeners ever see its final state.
        synchronized(this) {
            return waitingTasks[videoId]?.progress
                ?: if (currentTask?.videoId == videoId) currentTask?.progress ?: 0 else 0
        }
    }

    fun getStatus(videoId: String): ARParseTask.ParseStatus? {
        synchronized(this) {
            return waitingTasks[videoId]?.status
                ?: if (currentTask?.videoId == videoId) currentTask?.status else null
        }
    }

    /**
     * 判断解析文件是否存在
     */
    fun hasArData(videoPath: String): Boolean {
        // Gives false both when no client exists (before init or after release) and when the SDK
        // throws, so a false result does not prove the data is absent.
        return try {
            parserClient?.isExistsARData(videoPath) ?: false
        } catch (e: Exception) {
            Log.e(TAG, "检查AR数据存在性失败", e)
            false
        }
    }

    // ========== 公共查询方法 ==========

    /**
     * 判断AR SDK是否已授权
     */
    fun isAuthenticated(): Boolean {
        // null, meaning never checked or reset by release, counts as not authenticated; the log
        // also shows whether a check was recorded and whether the manager is ready.
        var sdkAuthenticated = authenticated == true

        LogHelper.logDebug(
            "Viidure AR authentication=$sdkAuthenticated "
                    + "recorded=${authenticated != null} ready=${isReady()}"
        )

        return sdkAuthenticated
    }

    /**
     * 判断解析文件是否存在
     */
    fun isArDataExists(videoPath: String): Boolean {
        return hasArData(videoPath)
    }

    /**
     * 删除解析文件
     */
    fun deleteARData(videoPath: String) {
        parserClient?.deleteARData(videoPath)
    }

    /**
     * 检查是否已初始化
     */
    fun isReady(): Boolean = sdkReady && parserClient != null

    fun arUpload(success: Boolean, videoInfo: VideoInfoEntity, channel: Int = 0) {
        // The try covers only starting the coroutine; the work inside it runs later on an IO
        // thread, where uploadArLicense catches its own errors.
        try {
            GlobalScope.launch(Dispatchers.IO) {
                if (success) {
                    uploadArLicense(true, videoInfo, null, channel)
                } else {
                    uploadFailureLogFirst(videoInfo, channel)
                }
            }
        } catch (e: Exception) {
            LogHelper.logErrorTagged(TAG, "arUpload异常: " + e.message)
            e.printStackTrace()
        }
    }

    private suspend fun uploadFailureLogFirst(
        videoInfo: VideoInfoEntity,
        channel: Int
    ) {
        // errorLogName is passed on as it stands when uploadFailureLog returns: it holds the
        // uploaded name only if the callback has already run with success, and is null otherwise.
        withContext(Dispatchers.IO) {
            var errorLogName: String? = null

            // 回调中赋值
            uploader.uploadFailureLog(null, false,
                { isSuccess, info ->
                    if (isSuccess) {
                        // 上传日志成功，拿到上传服务器的名称
                        errorLogName = info
                        LogHelper.logInfoTagged(TAG, "日志上传成功，文件名: $info")
                    } else {
                        // 上传日志失败
                        LogHelper.logInfoTagged(TAG, "日志上传失败: $info")
                    }
                }
            )
            uploadArLicense(false, videoInfo, errorLogName, channel)
        }
    }

    //上报AR解析记录
    private fun uploadArLicense(
        isSuccess: Boolean,
        videoInfo: VideoInfoEntity,
        logName: String?,
        strOther: Int
    ) {
        // 解析结果：1.成功，2.失败
        val uploadType: Int
        // Example: onEnd with a failure calls arUpload with channel 0, giving uploadType 2, the
        // UDID and version from the SDK, and the failure log name if one was set.
        if (isSuccess) {
            uploadType = 1
        } else {
            uploadType = 2
        }
        try {
            val videoInfo1 = VideoInfoConverter.convert(videoInfo.videoInfoOne)
            // 渠道为1时获取设备标识，否则使用SDK获取的UDID
            val udid = if (strOther == 1) {
                AppInfoUtils.getDeviceId(AppHolder.application)
            } else {
                DalterexAr.getUDID()
            }
            val videoInfo2 = videoInfo.videoInfoTwo
            // A null third field is sent as an empty string.
            val videoInfo3 = videoInfo.videoInfoThree.orEmpty()
            // 渠道为1时使用固定版本号，否则由SDK获取
            val sdkVersion =
                if (strOther == 1) "1.0.1.261104.1" else DalterexAr.getSDKVersion()
            // logName：错误日志文件名称，没有错误日志时为空
            val arLicenseEntity = ArLicenseEntity(
                uploadType,
                1,
                udid,
                videoInfo1,
                videoInfo2,
                videoInfo3,
                sdkVersion,
                logName,
                strOther
            )
            //发起上传
            uploader.uploadLicense(arLicenseEntity, false) { isSuccess2, info ->
                LogHelper.logInfoTagged(TAG, "isSuccess:" + isSuccess2 + " info:" + info)
            }
        } catch (e: Exception) {
            // Conversion or SDK errors are only logged here, as is the result of the upload
            // callback, so a failed report never affects the parse queue.
            LogHelper.logErrorTagged(TAG, "uploadArLicense异常: " + e.message)
            e.printStackTrace()
        }
    }

}
