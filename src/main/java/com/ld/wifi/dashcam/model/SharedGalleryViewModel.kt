/*
 * Keeps the dashcam gallery's file lists and page state in one ViewModel, which several screens
 * share and which talks to the device through an IGalleryProtocol. setProtocol and setLoadMode
 * must come before loadData. In SINGLE mode one getVideo call returns every file, which is grouped
 * by fileType. In MULTIPLE mode a GalleryHsProtocolHandler is asked for its supported types and
 * each type is fetched on its own. Every response goes through toEntityList, which drops paths
 * recorded as deleted and sorts newest first, before it fills the four per-type LiveData and
 * pageLive. noticeLive carries one-off messages between the parent screen and its child pages.
 */
package com.ld.wifi.dashcam.model

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jalnenor.common_roomdb.entity.DeviceVideoEntity
import com.ld.wifi.dashcam.enumbean.FileType
import com.ld.wifi.dashcam.enumbean.FileType.ALL
import com.ld.wifi.dashcam.enumbean.FileType.EMERGENCY
import com.ld.wifi.dashcam.enumbean.FileType.NORMAL
import com.ld.wifi.dashcam.enumbean.FileType.PARKING
import com.ld.wifi.dashcam.enumbean.FileType.SNAPSHOT
import com.ld.wifi.dashcam.protocol.IGalleryProtocol
import com.ld.wifi.dashcam.protocol.IProtocolCallBack
import com.ld.wifi.dashcam.protocol.ProtocolResult
import com.ld.wifi.dashcam.protocol.haisi.GalleryHsProtocolHandler
import com.ld.wifi.dashcam.util.DashcamGalleryOpLogger
import kotlinx.coroutines.launch
import unnamed.AppLogger
import unnamed.PathFilter

/**
 * 共享ViewModel
 */
class SharedGalleryViewModel : ViewModel() {
    /**
     * Both markers are searched case-insensitively in throwable messages by isTransientError; they
     * decide whether a per-type failure is ignored or shown.
     */
    companion object {
        private const val LOG_TAG = "SharedGalleryVM"
        private const val TRANSIENT_ERROR_CODE = "0xFFFFF752"
        private const val FUNC_RESULT_MARKER = "SvrFuncResult"
    }

    // 协议处理器
    private var protocol: IGalleryProtocol? = null

    // LiveData：存储各个类型的数据
    private val _emergencyLive = MutableLiveData<List<DeviceVideoEntity>>()
    /**
     * The four per-type lists are what getEntitiesForType, updateTypeData and findEntityByPath
     * read. SINGLE loads and removeDeletedPaths rewrite all four at once, while MULTIPLE loads
     * rewrite one at a time.
     */
    val emergencyLive: LiveData<List<DeviceVideoEntity>> = _emergencyLive

    private val _parkingLive = MutableLiveData<List<DeviceVideoEntity>>()
    val parkingLive: LiveData<List<DeviceVideoEntity>> = _parkingLive

    private val _normalLive = MutableLiveData<List<DeviceVideoEntity>>()
    val normalLive: LiveData<List<DeviceVideoEntity>> = _normalLive

    // 抓拍图片列表的 LiveData
    private val _snapshotLive = MutableLiveData<List<DeviceVideoEntity>>()
    val snapshotLive: LiveData<List<DeviceVideoEntity>> = _snapshotLive

    /**
     * Written only by loadAllDataOnce, and only when the response carries timeline data.
     */
    private val _timelineLive = MutableLiveData<ProtocolTimelineData?>()
    val timelineLive: LiveData<ProtocolTimelineData?> = _timelineLive

    // LiveData：记录哪些文件类型正在加载数据（用于显示进度条或禁用 UI）
    private val _loadingLive = MutableLiveData<Map<FileType, Boolean>>()
    /**
     * Keyed by FileType. setLoadingState replaces the whole map, so types not being updated keep
     * their last value.
     */
    val loadingLive: LiveData<Map<FileType, Boolean>> = _loadingLive

    // LiveData：存储不同文件类型的错误信息，key 为 FileType，value 为错误消息
    private val _errorMessages = MutableLiveData<Map<FileType, String?>>()
    /**
     * A null value for a type means its error was cleared, which happens before each MULTIPLE
     * load.
     */
    val errorMessagesLive: LiveData<Map<FileType, String?>> = _errorMessages

    // LiveData：标识不同文件类型是否还有更多数据可加载
    private val _hasMoreLive = MutableLiveData<Map<FileType, Boolean>>()
    /**
     * SINGLE loads write the ALL key, while per-type loads write their own type.
     */
    val hasMoreLive: LiveData<Map<FileType, Boolean>> = _hasMoreLive

    // 标记当前的加载模式：一次性加载（SINGLE）或分类型加载（MULTIPLE）
    private var loadMode: LoadMode = LoadMode.SINGLE

    private val _pageLive = MutableLiveData<ViewState?>(null)
    /**
     * Starts as null, so observers get no state until the first load or delete changes it.
     */
    val pageLive: LiveData<ViewState?> get() = _pageLive

    private val _dataLive = MutableLiveData<DataState?>(null)
    /**
     * In the shown code it is written only by handleError, together with pageLive.
     */
    val dataLive: LiveData<DataState?> get() = _dataLive

    private val _noticeLive = MutableLiveData<NoticeState>()
    /**
     * Has no initial value. Each post method overwrites it with a new notice.
     */
    val noticeLive: LiveData<NoticeState> get() = _noticeLive

    /**
     * Filled by loadAllDataOnce, removeDeletedPaths and removeByIds, but not by per-type loads.
     * Each update assigns a new map instead of changing the old one.
     */
    private var entitiesByType: Map<FileType, List<DeviceVideoEntity>> = emptyMap()
    /**
     * Every path passed to removeDeletedPaths is added here, and this class never removes one.
     * toEntityList checks against it, so a file deleted earlier stays hidden even if the device
     * still reports it. Duplicates collapse and insertion order is kept.
     */
    private val deletedPathSet = LinkedHashSet<String>()

    fun getEntitiesByType(): Map<FileType, List<DeviceVideoEntity>> = entitiesByType

    /** 按 fileType 分类 */
    private fun groupByFileType(data: List<DeviceVideoEntity>): Map<FileType, List<DeviceVideoEntity>> {
        val result = mutableMapOf<FileType, MutableList<DeviceVideoEntity>>()
        data.forEach { entity ->
            // 根据字段 fileType 的不同，映射到对应的 FileType
            val type = when (entity.fileType) {
                0 -> EMERGENCY
                1 -> PARKING
                2 -> NORMAL
                3 -> SNAPSHOT
                else -> NORMAL
            }
            // 如果 result 中没有该类型对应的列表，则创建新的 ArrayList
            val list = result.getOrPut(type) { mutableListOf() }

            // 将 entity 添加到相应类型的列表中
            list.add(entity)
        }
        return result
    }

    /**
     * Logs the failure, then puts the same message into both pageLive and dataLive. The per-type
     * lists are left as they were.
     */
    private fun handleError(message: String) {
        DashcamGalleryOpLogger.logFailure("gallery_list_load_fail", "handleError", message)
        _pageLive.value = ViewState.Error(message)
        _dataLive.value = DataState.DataError(message)
    }

    /**
     * Returns false for a null message. Otherwise it returns true when the message holds the fixed
     * code, or holds the marker and its first hex token is not exactly 0x0. Example:
     * "SvrFuncResult 0x1A" lowercases to the token 0x1a, so it is transient, while "SvrFuncResult
     * 0x0" is not. With the marker but no hex token, find gives null, which is not "0x0", so the
     * result is true.
     */
    private fun isTransientError(throwable: Throwable?): Boolean {
        val msg = throwable?.message ?: return false
        return msg.contains(TRANSIENT_ERROR_CODE, ignoreCase = true) ||
            (
                msg.contains(FUNC_RESULT_MARKER, ignoreCase = true) &&
                    Regex("0x[0-9a-f]+").find(msg.lowercase())?.value != "0x0"
                )
    }

    // ----- 内部辅助：设置 LiveData 中的各项状态 -----
    private fun setLoadingState(type: FileType, isLoading: Boolean) {
        // The map is copied, changed and reassigned, so observers get a new map object. setValue
        // is main-thread only, so callers must be on the main thread.
        val current = _loadingLive.value?.toMutableMap() ?: mutableMapOf()
        current[type] = isLoading
        _loadingLive.value = current
    }

    private fun setHasMoreState(type: FileType, hasMore: Boolean) {
        val current = _hasMoreLive.value?.toMutableMap() ?: mutableMapOf()
        current[type] = hasMore
        _hasMoreLive.value = current
    }

    private fun setErrorMessage(type: FileType, message: String?) {
        val current = _errorMessages.value?.toMutableMap() ?: mutableMapOf()
        current[type] = message
        _errorMessages.value = current
    }

    // ----- 核心加载：一次性全部加载 -----
    /** 一次性加载所有文件数据 */
    private fun loadAllDataOnce(refresh: Boolean) {
        // 先把协议处理器取出来，避免在回调中多次访问 this.protocol
        val handler = protocol
        // With no handler it goes straight to Error and skips LoadingState.
        if (handler == null) {
            _pageLive.value = ViewState.Error("未设置协议处理器")
            return
        }

        // Captured before the request so both callbacks can log how long the whole call took.
        val requestStart = System.currentTimeMillis()
        AppLogger.logDebug("SharedGalleryVM.loadAllDataOnce start handler=${handler.javaClass.simpleName}")

        _pageLive.value = ViewState.LoadingState

        // 调用协议接口获取全部视频数据
        handler.getVideo(object : IProtocolCallBack {
            // A failed request becomes a page-level error through handleError. Lists and timeline
            // are left unchanged.
            override fun onFail(throwable: Throwable) {
                val cost = System.currentTimeMillis() - requestStart
                AppLogger.logError("SharedGalleryVM.loadAllDataOnce onFail cost=${cost}ms msg=${throwable.message}")
                handleError("加载失败: ${throwable.message}")
            }

            // The work runs in viewModelScope, which by default runs on the main thread, so the
            // LiveData setValue calls below are allowed even if the callback arrives on another
            // thread.
            override fun onSuccess(result: ProtocolResult) {
                val callbackCost = System.currentTimeMillis() - requestStart
                val dataClass = result.data?.javaClass?.simpleName
                AppLogger.logDebug("loadAllDataOnce onSuccess callbackCost=${callbackCost}ms dataClass=$dataClass")
                // 在 viewModelScope 中完成转换和分组
                viewModelScope.launch {
                    try {
                        // 记录转换开始时间（用于性能监控）
                        val convertStart = System.currentTimeMillis()

                        val dataObj = result.data
                        // A null payload is an error and returns before the timeline is emitted.
                        if (dataObj == null) {
                            AppLogger.logError("SharedGalleryVM.loadAllDataOnce data=null")
                            handleError("Video data is null")
                            return@launch
                        }

                        // The timeline is emitted before conversion, so it is already updated even
                        // if conversion then throws.
                        result.timelineData?.let { timelineData ->
                            _timelineLive.value = ProtocolTimelineData(timelineData, refresh)
                            AppLogger.logDebug("SharedGalleryVM timeline payload=${timelineData.javaClass.simpleName} refresh=$refresh")
                        }

                        // Throws IllegalArgumentException for a non-List payload, which the catch
                        // below turns into a conversion error.
                        val entities = toEntityList(result.data)
                        AppLogger.logDebug("SharedGalleryVM.loadAllDataOnce converted size=${entities.size} cost=${System.currentTimeMillis() - convertStart}ms")

                        // 按类型分组
                        val mapped = groupByFileType(entities)
                        AppLogger.logDebug("loadAllDataOnce grouped emergency=${mapped[EMERGENCY]?.size ?: 0} normal=${mapped[NORMAL]?.size ?: 0} parking=${mapped[PARKING]?.size ?: 0} snapshot=${mapped[SNAPSHOT]?.size ?: 0}")

                        // 更新 entitiesByType
                        entitiesByType = mapped

                        // 更新各 LiveData
                        _emergencyLive.value = mapped[EMERGENCY] ?: emptyList()
                        // Missing types get an empty list, so a page whose files are gone is
                        // cleared rather than keeping stale items.
                        _normalLive.value = mapped[NORMAL] ?: emptyList()
                        _parkingLive.value = mapped[PARKING] ?: emptyList()
                        _snapshotLive.value = mapped[SNAPSHOT] ?: emptyList()

                        // 发射成功状态
                        _pageLive.value = ViewState.Success(mapped)
                        // SINGLE mode records hasMore under ALL, not under the individual types.
                        setHasMoreState(ALL, false)

                        // 使用 logSuccess 记录成功日志
                        val totalCostMs = System.currentTimeMillis() - requestStart
                        DashcamGalleryOpLogger.logSuccess(
                            "gallery_list_load_ok",
                            "loadAllDataOnce",
                            "mode=SINGLE count=${entities.size} cost=${totalCostMs}ms"
                        )

                    } catch (e: Exception) {
                        // 在转换/分组阶段发生异常（如解析错误）
                        DashcamGalleryOpLogger.logFailure(
                            "gallery_list_load_fail",
                            "loadAllDataOnce",
                            "err=convert_fail msg=${e.message}"
                        )
                        // Reached when toEntityList or the grouping throws. The LiveData values
                        // set before the exception stay as they are.
                        handleError("数据转换失败: ${e.message}")
                    }
                }
            }
        })
    }

    // ----- 核心加载：多次加载（逐类型加载） -----
    /** 多次加载（多次回调）：加载支持的文件类型数据 */
    private fun loadEachDataSeparately() {
        // 先取快照，避免在异步回调中反复读取 this.protocol
        val handler = this.protocol
        // This mode needs both a handler and, below, the GalleryHsProtocolHandler type, because
        // getSupportedFileTypes is called on that class.
        if (handler == null) {
            _pageLive.value = ViewState.Error("未设置协议处理器")
            return
        }

        if (handler !is GalleryHsProtocolHandler) {
            _pageLive.value = ViewState.Error("当前协议不支持 MULTIPLE 模式")
            return
        }

        // 先通知 UI 进入加载状态
        _pageLive.value = ViewState.LoadingState

        // 使用 viewModelScope 启动协程，并在 catch 中捕获异常
        viewModelScope.launch {
            // getSupportedFileTypes suspends, and an exception from it becomes a page error in the
            // catch below.
            try {
                // getSupportedFileTypes 是 suspend 函数
                val supportedTypes = handler.getSupportedFileTypes()
                Log.i("bieji", "supportedTypes:$supportedTypes")
                // No supported types gives a Success with an empty map, and the per-type lists are
                // left untouched.
                if (supportedTypes.isEmpty()) {
                    // 没有支持的类型时直接发射空结果
                    _pageLive.value = ViewState.Success(emptyMap())
                    return@launch
                }

                // 为每个类型初始化加载状态和错误状态（这些 setLoadingState/setErrorMessage 内部会更新 LiveData）
                supportedTypes.forEach { type ->
                    setLoadingState(type, false)
                    // Every supported type is reset before any request goes out, so results from
                    // an earlier load do not leave stale errors.
                    setErrorMessage(type, null)
                }

                // 逐类型调用加载
                supportedTypes.forEach { type ->
                    loadSingleTypeData(type)
                }

            } catch (e: Exception) {
                // 获取类型出错时更新 UI
                _pageLive.value = ViewState.Error("获取能力失败:${e.message}")
            }
        }
    }

    /** 单类型的数据加载 */
    fun loadSingleTypeData(type: FileType) {
        // Public, so a single type can be reloaded on its own. It does not check loadMode or the
        // handler class.
        Log.i("bieji","type:$type")
        // 取快照，避免回调中重复读取 this.protocol
        val handler = this.protocol
        if (handler == null) {
            _pageLive.value = ViewState.Error("未设置协议处理器")
            return
        }

        val requestStart = System.currentTimeMillis()
        AppLogger.logDebug("SharedGalleryVM.loadSingleTypeData start type=$type handler=${handler.javaClass.simpleName}")

        // 发起协议请求
        handler.getVideoByType(type, object : IProtocolCallBack {
            override fun onFail(throwable: Throwable) {
                val cost = System.currentTimeMillis() - requestStart
                AppLogger.logError("SharedGalleryVM.loadSingleTypeData onFail type=$type cost=${cost}ms msg=${throwable.message}")
                // A transient failure only clears the loading flag: no page error, no error
                // message, and the old list stays visible.
                if (isTransientError(throwable)) {
                    Log.w(LOG_TAG, "transientDeviceNotReady type=$type msg=${throwable.message}")
                    setLoadingState(type, false)
                    return
                }
                // 出错后更新加载状态和错误信息
                handleError("加载失败: ${throwable.message}")
                setLoadingState(type, false)
                setErrorMessage(type, throwable.message)
            }

            override fun onSuccess(result: ProtocolResult) {
                val callbackCost = System.currentTimeMillis() - requestStart
                val dataClass = result.data?.javaClass?.simpleName
                AppLogger.logDebug("loadSingleTypeData onSuccess type=$type callbackCost=${callbackCost}ms dataClass=$dataClass")

                // 在 viewModelScope 中解析并更新 LiveData
                viewModelScope.launch {
                    try {
                        val convertStart = System.currentTimeMillis()
                        val dataObj = result.data
                        // ⚠️ 检查 dataObj 是否存在，如果空则提示并退出
                        if (dataObj == null) {
                            // A null payload is logged and the coroutine returns, without touching
                            // the lists, pageLive or the flags.
                            Log.i("bieji","Video data is null") // 记录错误
                            // 终结：记录失败状态
                            DashcamGalleryOpLogger.logFailure(
                                "gallery_list_load_fail",
                                "loadSingleTypeData",
                                "err=data_null type=$type"
                            )
                            return@launch
                        }
                        // 转换数据：将协议返回的 data 转为 DeviceVideoEntity 列表
                        val entities = toEntityList(result.data)
                        val convertCost = System.currentTimeMillis() - convertStart
                        AppLogger.logDebug("SharedGalleryVM.loadSingleTypeData converted type=$type size=${entities.size} cost=${convertCost}ms")

                        // 更新对应类型的 LiveData
                        // 取旧数据（用于空回包保护）和新数据
                        val oldList = getEntitiesForType(type)
                        // ---------- 回包空保护：如果协议返回为空而本地已有该类型数据，则跳过覆盖 ----------
                        if (entities.isEmpty() && oldList.isNotEmpty()) {
                            Log.w(LOG_TAG, "skipEmptyOverride type=$type oldSize=${oldList.size} keep old data")
                            setLoadingState(type, false)  // 保持之前的数据不变
                            return@launch
                        }
                        // isRefresh is true, so the new list replaces the old one instead of being
                        // appended.
                        updateTypeData(type, entities, true)

                        // 没有更多数据可加载
                        setHasMoreState(type, false)

                        // 清除加载状态
                        setLoadingState(type, false)

                        val totalCostMs = System.currentTimeMillis() - requestStart
                        DashcamGalleryOpLogger.logSuccess(
                            "gallery_list_load_ok",
                            "loadSingleTypeData",
                            "mode=MULTIPLE type=$type count=${entities.size} cost=${totalCostMs}ms"
                        )
                    } catch (e: Exception) {
                        DashcamGalleryOpLogger.logFailure(
                            "gallery_list_load_fail",
                            "loadSingleTypeData",
                            "type=$type err=convert_fail msg=${e.message}"
                        )
                        // This is a page-wide error, as with onFail, and no per-type message is
                        // set here.
                        handleError("数据转换失败: ${e.message}")
                        setLoadingState(type, false)
                    }
                }
            }
        })
    }

    // ----- 内部方法：将新数据插入或替换对应类型的 LiveData -----
    private fun updateTypeData(type: FileType, newData: List<DeviceVideoEntity>, isRefresh: Boolean) {
        // With isRefresh false the lists are joined: current [a, b] plus new [c] gives [a, b, c].
        // ALL and any other type reach the else branch and change nothing. entitiesByType is not
        // written here.
        val currentList = getEntitiesForType(type)
        val updatedList = if (isRefresh) newData else currentList + newData
        when (type) {
            EMERGENCY -> _emergencyLive.value = updatedList
            NORMAL -> _normalLive.value = updatedList
            PARKING -> _parkingLive.value = updatedList
            SNAPSHOT -> _snapshotLive.value = updatedList
            else -> Log.i("bieji", "updateTypeData 未知类型不处理")
        }
    }

    /**
     * Records the paths first so that later toEntityList calls also exclude them. An entity is
     * removed when either its filePath or its nameStr matches any path, as judged by PathFilter.
     * The per-type LiveData are then rebuilt from entitiesByType, or in MULTIPLE mode, where
     * entitiesByType is not filled, from the per-type lists themselves.
     */
    private fun removeDeletedPaths(deletedPaths: List<String>) {
        // The set is updated first, so conversions after this call filter these paths too.
        deletedPathSet.addAll(deletedPaths)
        val source = if (loadMode == LoadMode.MULTIPLE) {
            listOf(EMERGENCY, NORMAL, PARKING, SNAPSHOT).associateWith { getEntitiesForType(it) }
        } else {
            entitiesByType
        }
        // Only this call's paths are applied here, because earlier ones were already removed when
        // they were added. mapValues keeps the source keys, so in SINGLE mode a type that had no
        // key still has none.
        val nextMap = source.mapValues { (_, entities) ->
            entities.filterNot { entity ->
                PathFilter.matchesAny(entity.filePath, deletedPaths) ||
                    PathFilter.matchesAny(entity.nameStr, deletedPaths)
            }
        }
        entitiesByType = nextMap
        // Types without a key in nextMap are written as empty lists.
        _emergencyLive.value = nextMap[EMERGENCY] ?: emptyList()
        _normalLive.value = nextMap[NORMAL] ?: emptyList()
        _parkingLive.value = nextMap[PARKING] ?: emptyList()
        _snapshotLive.value = nextMap[SNAPSHOT] ?: emptyList()
        // pageLive is set to Success with the filtered map in either mode.
        _pageLive.value = ViewState.Success(nextMap)
        AppLogger.logDebug("SharedGalleryVM deleted paths=${deletedPaths.size} remaining=${nextMap.values.sumOf { it.size }}")
    }
    /**
     * A payload that is not a List throws, and list items that are not DeviceVideoEntity are
     * dropped without error. The sort puts the latest fullDate first and breaks ties by time, also
     * descending. Example: two files with the same fullDate and times 10 and 20 come out as 20
     * then 10.
     */
    private fun toEntityList(data: Any?): List<DeviceVideoEntity> {
        if (data !is List<*>) throw IllegalArgumentException("不支持的数据类型")
        val entities = data.filterIsInstance<DeviceVideoEntity>()
            .filterNot { entity ->
                PathFilter.matchesAny(entity.filePath, deletedPathSet) ||
                    PathFilter.matchesAny(entity.nameStr, deletedPathSet)
            }
            .sortedWith(compareByDescending<DeviceVideoEntity> { it.fullDate }
                .thenByDescending { it.time })
        AppLogger.logDebug(
            "SharedGalleryVM gallerySort count=${entities.size} protocol=${entities.firstOrNull()?.protocolType ?: -1} " +
                "first=${entities.firstOrNull()?.nameStr.orEmpty()} last=${entities.lastOrNull()?.nameStr.orEmpty()}",
        )
        return entities
    }
    /**
     * 获取给定类型下所有数据项的通用 DeviceVideoEntity 列表
     */
    private fun getEntitiesForType(type: FileType): List<DeviceVideoEntity> {
        // Reads the LiveData values, so it reflects per-type loads. ALL and any other type give an
        // empty list.
        return when (type) {
            FileType.EMERGENCY -> _emergencyLive.value ?: emptyList()
            FileType.NORMAL    -> _normalLive.value ?: emptyList()
            FileType.PARKING   -> _parkingLive.value ?: emptyList()
            FileType.SNAPSHOT  -> _snapshotLive.value ?: emptyList()
            else -> emptyList()
        }
    }

    fun getEntitiesOf(type: FileType): List<DeviceVideoEntity> {
        // Reads entitiesByType, which per-type loads do not write, so after MULTIPLE loads it
        // reflects only the last SINGLE load or delete.
        return entitiesByType[type] ?: emptyList()
    }

    /**
     * loadMode and protocol are read at call time. refresh is used only in SINGLE mode, where it
     * is copied into ProtocolTimelineData.
     */
    fun loadData(refresh: Boolean = false) {
        AppLogger.logDebug("SharedGalleryVM.loadData start mode=$loadMode handler=${protocol?.javaClass?.simpleName}")
        when (loadMode) {
            LoadMode.SINGLE -> loadAllDataOnce(refresh)
            LoadMode.MULTIPLE -> {
                Log.i("bieji","57 执行loadEachDataSeparately")
                loadEachDataSeparately()
            }
        }
    }

    fun postDeleteResult(isDel: Boolean) {
        if (isDel) {
            // Both notices carry an empty message, so observers can tell them apart only by their
            // class.
            _noticeLive.value = NoticeState.NoticeChildDelete("")
        } else {
            _noticeLive.value = NoticeState.NoticeChildDownload("")
        }
    }

    fun postTimelineDownload(path: String) {
        _noticeLive.value = NoticeState.NoticeChildDownloadTimeLine(path)
    }

    fun postSelectState(hasSelected: Boolean) {
        _noticeLive.value = NoticeState.NoticeParentIsSelect(hasSelected)
    }

    fun onFilesDeleted(deletedPaths: List<String>) {
        // Blank and duplicate paths are dropped: ["a.mp4", "", "a.mp4"] becomes ["a.mp4"]. If
        // nothing is left, no list changes and no notice is sent.
        val confirmedPaths = deletedPaths.filter { it.isNotBlank() }.distinct()
        if (confirmedPaths.isEmpty()) {
            AppLogger.logDebug("SharedGalleryVM ignore delete event without confirmed path")
            return
        }
        removeDeletedPaths(confirmedPaths)
        // The lists are filtered before the notice is posted, so observers reacting to it read the
        // updated data.
        _noticeLive.value = NoticeState.NoticeParentIsDelFinish(confirmedPaths)
    }

    fun postPageEmpty(type: FileType, isDataEmpty: Boolean) {
        _noticeLive.value = NoticeState.NoticeParentPageIsEmpty(type, isDataEmpty)
    }

    fun postPageType(type: FileType) {
        _noticeLive.value = NoticeState.NoticeParentPageType(type)
    }

    /**
     * isChild picks which notice class carries the flag.
     */
    fun postEditModel(isInto: Boolean, isChild: Boolean = true) {
        if (isChild) {
            _noticeLive.value = NoticeState.NoticeChildEditModel(isInto)
        } else {
            _noticeLive.value = NoticeState.NoticeParentEditModel(isInto)
        }

    }

    fun setLoadMode(mode: LoadMode) {
        loadMode = mode
    }

    fun setProtocol(handler: IGalleryProtocol) {
        this.protocol = handler
    }

    fun removeByIds(ids: List<String>) {
        // Compares ids exactly against nameStr and rewrites entitiesByType and pageLive. The
        // per-type LiveData and deletedPathSet are not changed here.
        val nextMap = entitiesByType.mapValues { (_, entities) ->
            entities.filterNot { ids.contains(it.nameStr) }
        }
        entitiesByType = nextMap
        _pageLive.value = ViewState.Success(nextMap)
    }

    fun findEntityByPath(path: String): DeviceVideoEntity? {
        // Only the last path segment is compared, case-insensitively: "/sd/Normal/ABC.MP4" becomes
        // "abc.mp4". A path with no slash is used whole.
        val target = path.substringAfterLast("/").lowercase()
        val all = mutableListOf<DeviceVideoEntity>().apply {
            addAll(_emergencyLive.value.orEmpty())
            addAll(_normalLive.value.orEmpty())
            addAll(_parkingLive.value.orEmpty())
            addAll(_snapshotLive.value.orEmpty())
        }
        // Lists are searched in the order emergency, normal, parking, snapshot, and the first
        // entity whose nameStr, filePath or download URL ends with the same segment is returned.
        return all.firstOrNull {
            it.nameStr.substringAfterLast("/").lowercase() == target
                || it.filePath.substringAfterLast("/").lowercase() == target
                || it.videoDownloadUrl.substringAfterLast("/").lowercase() == target
        }
    }

    // ----- 底层状态 -----
    data class PaginationState(
        val type: FileType,
        val isLoading: Boolean = false,
        val hasMore: Boolean = true,
        val error: String? = null
    )

    /**
     * payload is passed on without type checks. refresh is the flag the SINGLE load was started
     * with.
     */
    data class ProtocolTimelineData(
        val payload: Any,
        val refresh: Boolean,
    )

    // ----- 数据加载模式 -----
    enum class LoadMode { SINGLE, MULTIPLE }

    // ----- 页面通用状态 -----
    sealed class ViewState {
        object LoadingState : ViewState()
        data class Error(val message: String) : ViewState()
        /**
         * The map may have no key for a type that has no files, so readers should default to an
         * empty list.
         */
        data class Success(val data: Map<FileType, List<DeviceVideoEntity>>) : ViewState()
        data class NoticeParentEditModel(val isInto: Boolean, val type: FileType) : ViewState()
    }

    // ----- 数据状态 -----
    sealed class DataState {
        /**
         * Set by handleError at the same time as ViewState.Error, with the same message.
         */
        data class DataError(val message: String) : DataState()
        data class DataLoaded(val data: Map<FileType, List<DeviceVideoEntity>>) : DataState()
    }

    // ----- 各类通知 -----
    sealed class NoticeState {
        data class NoticeChildEditModel(val isInto: Boolean) : NoticeState()
        data class NoticeParentEditModel(val isInto: Boolean) : NoticeState()
        data class NoticeChildDelete(val message: String) : NoticeState()
        /**
         * Carries the blank-free, de-duplicated paths that onFilesDeleted has already removed from
         * the lists.
         */
        data class NoticeParentIsDelFinish(val deletedPaths: List<String>) : NoticeState()
        data class NoticeChildDownload(val message: String) : NoticeState()
        data class NoticeChildDownloadTimeLine(val message: String) : NoticeState()
        data class NoticeParentPageIsEmpty(val type: FileType, val isDataEmpty: Boolean) : NoticeState()
        data class NoticeParentPageType(val type: FileType) : NoticeState()
        data class NoticeParentIsSelect(val hasSelected: Boolean) : NoticeState()
    }
}
