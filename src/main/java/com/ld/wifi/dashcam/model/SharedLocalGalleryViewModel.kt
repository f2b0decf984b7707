/*
 * Shares state between a gallery parent page and its per-FileType child pages. Children report
 * through setHasData whether their type has files, and that per-type cache is folded into one
 * any-data flag the parent observes. Edit mode is one shared flag. Every mode change, selection
 * report or delete request goes out through the single noticeEvent LiveData, so a new notice
 * replaces the previous one and an observer that attaches late receives only the latest. All
 * setters use setValue, so they must be called on the main thread.
 */
package com.ld.wifi.dashcam.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.jalnenor.common_roomdb.entity.DeviceVideoEntity
import com.ld.wifi.dashcam.enumbean.FileType

/**
 * 共享ViewModel
 * 父页面与子页面之间共享编辑状态、各类型是否有数据的标志以及消息通知
 */
class SharedLocalGalleryViewModel : ViewModel() {

    // 各类型文件加载状态（每个FileType对应是否正在加载）
    private val _loadingStates = MutableLiveData<Map<FileType, Boolean>>()

    // 是否处于编辑模式的标记（全局编辑状态）
    private val _intoFlag = MutableLiveData(false)

    //文件都在的文件夹路径
    private val _folderPaths = MutableLiveData<Map<FileType, String>>()

    // 是否有任何文件类型存在数据
    private val _anyDataFlag = MutableLiveData(false)

    // 存储所有文件数据的结果（FileType -> 视频实体列表）
    private var _filesByType: Map<FileType, List<DeviceVideoEntity>> = emptyMap()

    // 存储各文件类型是否有数据的缓存Map
    private val hasDataByType = mutableMapOf<FileType, Boolean>()

    // 加载结果（默认为空）
    private val _loadResult = MutableLiveData<LoadResult?>(null)

    // 画面状态：整体加载情况（默认为空）
    private val _galleryState = MutableLiveData<GalleryState?>(null)

    // 消息事件
    private val _noticeEvent = MutableLiveData<Notice>()

    //各文件类型是数据加载状态（加载中/加载完成）
    val loadingStates: LiveData<Map<FileType, Boolean>> = _loadingStates

    // 文件都在的文件夹路径
    val folderPaths: LiveData<Map<FileType, String>> = _folderPaths

    //返回是否是编辑状态
    fun isInto(): Boolean = _intoFlag.value ?: false

    //各模块是否数据存在
    fun hasAnyData(): Boolean = _anyDataFlag.value ?: false

    // 获取编辑状态的只读LiveData（供父页面观察）
    fun getIntoFlag(): LiveData<Boolean> = _intoFlag

    /**
     * Returns the mutable instance typed as read-only LiveData so observers cannot change it; the
     * next two getters work the same way.
     */
    fun getLoadResult(): LiveData<LoadResult?> = _loadResult

    fun getGalleryState(): LiveData<GalleryState?> = _galleryState

    fun getAnyDataFlag(): LiveData<Boolean> = _anyDataFlag

    // 消息事件
    val noticeEvent: LiveData<Notice> = _noticeEvent

    /**
     * 子页面通知：是否数据存在（父页面需及时知道各页面是否都没有数据）
     */
    fun setHasData(fileType: FileType, hasData: Boolean) {
        // Example: EMERGENCY=true and PARKING=false give true; setting EMERGENCY=false afterwards
        // gives false. A repeated call for the same type overwrites its entry, and types never
        // reported are not counted.
        hasDataByType[fileType] = hasData
        // 检查是否有任何类型存在数据
        _anyDataFlag.value = hasDataByType.values.any { it }
    }

    /**
     * 设置编辑模式状态（进入/退出编辑）
     * @param isInto 是否进入编辑模式
     */
    fun setIntoState(isInto: Boolean, isChild: Boolean = true) {
        // The flag is set before the notice, so a notice observer calling isInto() already sees
        // the new state, because setValue dispatches synchronously.
        _intoFlag.value = isInto
        // Children call with the default true; the parent passes false to get the parent notice
        // instead.
        if (isChild) {
            //子页面的显示
            _noticeEvent.value = Notice.NoticeChildEditModel(isInto)
        } else {
            //父页面的显示
            _noticeEvent.value = Notice.NoticeParentEditModel(isInto)
        }
    }

    // 父页面通知：确认删除后进行子页面的pending删除
    fun postChildDelete() {
        // Tells child pages to delete their pending selection; a later notice on the same LiveData
        // replaces it.
        _noticeEvent.value = Notice.NoticeChildDelete("")
    }

    /**
     * Forwards the parent's selection state unchanged as a notice.
     */
    fun postParentSelect(isEmpty: Boolean) {
        _noticeEvent.value = Notice.NoticeParentIsSelect(isEmpty)
    }

    /**
     * 设置指定文件类型的加载状态
     * @param fileType 文件类型
     * @param isLoading 是否正在加载
     */
    private fun setLoading(fileType: FileType, isLoading: Boolean) {
        // Copies the current map so the map already emitted stays unchanged; a null state starts
        // from an empty map. Example: {EMERGENCY=true} plus (PARKING, true) emits {EMERGENCY=true,
        // PARKING=true}.
        val currentStates = _loadingStates.value?.toMutableMap() ?: mutableMapOf()
        currentStates[fileType] = isLoading
        _loadingStates.value = currentStates
    }

    // 加载结果密封类（加载错误/加载成功）
    sealed class LoadResult {
        //加载错误时信息的显示
        data class DataError(val message: String) : LoadResult()

        //加载成功时的数据的显示
        data class DataLoaded(val data: Map<FileType, List<DeviceVideoEntity>>) : LoadResult()

    }

    // 画面状态密封类（整体界面状态）
    sealed class GalleryState {
        //界面加载完全错误时信息的显示
        data class Error(val message: String) : GalleryState()

        //界面加载完全成功时的数据的显示
        data class Success(val data: Map<FileType, List<DeviceVideoEntity>>) : GalleryState()

        //初始化时界面的标志
        object Idle : GalleryState()

        // 编辑模式状态（true=进入，false=退出）
        data class NoticeParentEditModel(val isInto: Boolean) : GalleryState()
    }

    // 消息事件密封类（通知类型）
    sealed class Notice {
        //父页面通知：编辑模式切换
        data class NoticeParentEditModel(val isInto: Boolean) : Notice()

        //父页面通知：选择状态
        data class NoticeParentIsSelect(val isEmpty: Boolean) : Notice()

        //子页面通知：编辑
        data class NoticeChildEditModel(val isInto: Boolean) : Notice()

        //父页面确认删除后通知子页面删除
        data class NoticeChildDelete(val message: String) : Notice()
    }
}
