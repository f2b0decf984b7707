/*
 * Shows one type of dashcam file stored on the device as a three-column grid grouped by day, and
 * lets the user open, download or delete items. The list is not loaded here: it watches lists,
 * loading flags and has-more flags that a shared activity-scoped model keeps for each file type,
 * and rebuilds its groups on every update. Delete, download and edit-mode commands also arrive
 * through that shared model, and only the page that is currently resumed acts on them. Download
 * progress comes back through the DownloadManager listener. A local broadcast reports files
 * deleted elsewhere, so their download marks and finished tasks can be cleared.
 */
package com.ld.wifi.dashcam.fragment

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.jalnenor.common_base.fragment.BaseMVFragment
import com.jalnenor.common_roomdb.entity.DeviceVideoEntity
import com.donkingliang.groupedadapter.layoutmanger.GroupedGridLayoutManager
import com.google.gson.Gson
import com.ld.wifi.dashcam.R
import com.ld.wifi.dashcam.activity.gallery.ImageDetailsActivity
import com.ld.wifi.dashcam.activity.gallery.VideoPlayOnlineActivity
import com.ld.wifi.dashcam.adapter.GalleryVideoAdapter
import com.ld.wifi.dashcam.adapter.SpaceItemDecoration
import com.ld.wifi.dashcam.data.entity.DeviceVideoGroupEntity
import com.ld.wifi.dashcam.databinding.FragmentGalleryVideoBinding
import com.ld.wifi.dashcam.download.DownloadManager
import com.ld.wifi.dashcam.download.DownloadStatus
import com.ld.wifi.dashcam.enumbean.FileType
import com.ld.wifi.dashcam.getEmptyListTips
import com.ld.wifi.dashcam.model.GalleryVideoModel
import com.ld.wifi.dashcam.model.SharedGalleryViewModel
import com.ld.wifi.dashcam.protocol.IGalleryProtocol
import com.ld.wifi.dashcam.protocol.LDProtocolHandlerFactory
import com.ld.wifi.dashcam.showDeleteConfirm
import com.ld.wifi.dashcam.util.DashcamGalleryOpLogger
import kotlinx.coroutines.launch
import unnamed.AppConfig
import unnamed.AppLogger
import com.ld.wifi.dashcam.protocol.IProtocolCallBack
import com.ld.wifi.dashcam.protocol.ProtocolResult
import com.scwang.smart.refresh.layout.api.RefreshLayout
import unnamed.DownloadTaskListener
import unnamed.DownloadTaskFactory
import unnamed.DownloadTaskInfo
import unnamed.ToastUtil

class GalleryVideoFragment(fileType: FileType) : BaseMVFragment<FragmentGalleryVideoBinding, GalleryVideoModel>(),
    DownloadTaskListener {

    /**
     * The framework recreates fragments through this no-argument constructor. fileType is kept
     * in the arguments, so a recreated page reads its own type back from them.
     */
    constructor() : this(FileType.NORMAL)

    /**
     * Prefers the type name stored in the arguments, so a recreated page keeps its own type. It
     * falls back to the constructor value when the argument is missing or is not a valid FileType
     * name.
     */
    private val fileType: FileType by lazy {
        arguments?.getString(ARG_FILE_TYPE)?.let {
            runCatching { FileType.valueOf(it) }.getOrNull()
        } ?: fileType
    }

    init {
        // Runs for every constructor, so the arguments always hold a type name that the lazy
        // fileType can read back later.
        arguments = Bundle().apply { putString(ARG_FILE_TYPE, fileType.name) }
    }

    companion object {
        private const val TAG: String = "bieji"
        private const val ARG_FILE_TYPE: String = "arg_gallery_file_type"
        /**
         * Values for showDownloadTip: one toast when tasks are queued, another when every selected
         * item is already downloaded.
         */
        private const val TYPE_DOWNLOAD_ADDED: Int = 0
        private const val TYPE_ALL_DOWNLOADED: Int = 1
    }

    private var pageIndex = 0
    private var loadingMore = false
    private var adapter: GalleryVideoAdapter? = null
    /**
     * Passed straight to the adapter: 1 while the page is in edit mode, 0 otherwise.
     */
    private var editMode = 0 // 编辑模式
    /**
     * Set from the adapter's selection listener. deleteSelectedVideos returns early while it is 0.
     */
    private var selectedCount: Int = 0 // 选中的数量
    private var selectionState: Boolean? = null
    private var galleryProtocol: IGalleryProtocol? = null

    /**
     * The adapter gets this same list in its constructor and the fragment changes it in place, so
     * each change must be followed by adapter.notifyDataChanged().
     */
    private val groups: MutableList<DeviceVideoGroupEntity> = ArrayList()

    private val sharedViewModel: SharedGalleryViewModel by activityViewModels()

    // 详情页的结果回调
    private val detailLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result -> onDetailResult(result) }

    /**
     * Wires the page to the shared model: file list, loading flag, has-more flag and parent
     * commands, each filtered to this page's fileType.
     */
    override fun initViewObservable() {
        super.initViewObservable()

        // 1. 订阅数据（列表会自动刷新）
        val liveData = when (fileType) {
            // Each page type watches its own list. Any other type gets null, so no list is
            // observed and the page stays as it is.
            FileType.NORMAL -> sharedViewModel.normalLive
            FileType.PARKING -> sharedViewModel.parkingLive
            FileType.EMERGENCY -> sharedViewModel.emergencyLive
            FileType.SNAPSHOT -> sharedViewModel.snapshotLive
            else -> null
        }

        liveData?.observe(viewLifecycleOwner) { list ->
            viewLifecycleOwner.lifecycleScope.launch {
                // Rebuilds all groups from the full list on each emission. Files are keyed by the
                // first ten characters of fullDate, and groupBy keeps the groups in the order
                // their key first appears in the list.
                groups.clear()
                groups.addAll(
                    list.groupBy { it.fullDate.take(10) }
                        .map { (date, files) -> DeviceVideoGroupEntity(date, files.toMutableList()) }
                )
                adapter?.notifyDataChanged()
                // Also reports to the shared model whether this type has any items.
                updateEmptyState()
            }
        }

        // 2. 订阅 loading 状态（只刷新指定 type）
        sharedViewModel.loadingLive.observe(viewLifecycleOwner) { map ->
            val load = map[fileType] ?: false
            // A type missing from the map counts as not loading, which ends the load-more footer.
            showLoadResult(load)
        }

        // 3. 订阅“是否有更多”状态
        sharedViewModel.hasMoreLive.observe(viewLifecycleOwner) { map ->
            val hasMore = map[fileType] ?: false
            // An ALL key anywhere in the map turns load-more off, whatever value this page's own
            // type has.
            if (map.keys.contains(FileType.ALL)) {
                updateNoMoreState(true)
            } else {
                updateNoMoreState(!hasMore)
            }
        }


        Log.i(TAG,"initViewObservable initViewObservable " + fileType)

        // 4. 订阅统一通知（父层发“下载/删除/编辑”等指令，本页懂就执行）
        sharedViewModel.noticeLive.observe(viewLifecycleOwner) { state ->

            // 关键：只有当前 Fragment 在前台且可见，才响应 notice
            if (!isResumed) return@observe

            // Every page observes the same notice, so the isResumed check above lets only the
            // visible page act. Delete and download do nothing when the adapter reports no
            // selection.
            when (state) {
                is SharedGalleryViewModel.NoticeState.NoticeChildDelete -> {
                    if (adapter?.getSelectedVideos()?.isEmpty() == true)
                        return@observe

                    Log.i(TAG,"子类收到通知 进行删除")
                    showDeleteConfirm(requireContext(), 0) { deleteSelectedVideos() }
                }

                is SharedGalleryViewModel.NoticeState.NoticeChildDownload -> {
                    if (adapter?.getSelectedVideos()?.isEmpty() == true)
                        return@observe

                    Log.i(TAG,"子类收到通知 进行下载")
                    downloadSelectedVideos()
                }

                is SharedGalleryViewModel.NoticeState.NoticeChildEditModel -> {
                    Log.i(TAG,"子类收到通知 修改编辑模式")
                    // Leaving edit mode also resets selectionState to null.
                    editMode = 0
                    if (state.isInto) {
                        editMode = 1
                    } else {
                        selectionState = null
                    }
                    adapter?.setEditMode(editMode)
                }

                else -> {
                    Log.i(TAG,"子类收到通知:" + state + " 但是不需要子类处理")
                }
            }
        }
    }

    override fun initView() {
        super.initView()
        Log.i(TAG,"GalleryVideoFragment initView " + fileType)


        // The matching removeListener call is in onDestroy.
        DownloadManager.addListener(this)

        val protocol = AppConfig.currentProtocol
        // The gallery handler is picked from the protocol configured at the time the view is
        // created. Delete requests go through it.
        galleryProtocol = LDProtocolHandlerFactory.createGalleryHandler(protocol)

        // Refresh is turned off, so the footer's load-more is the only pull action.
        // updateNoMoreState switches it on and off.
        bindingNonNull.refreshLayout.setEnableRefresh(false)
        bindingNonNull.refreshLayout.setOnLoadMoreListener(::onLoadMore)
        // 粘性分组控制
        bindingNonNull.stickyLayout.setSticky(false)

        adapter = GalleryVideoAdapter(
            requireContext(),
            fileType,
            groups
        ) { group, child, itemBean ->
            AppLogger.logDebug(
                "GalleryVideoFragment.openDetail click fileType=$fileType itemFileType=${itemBean.fileType} group=$group child=$child protocol=$protocol name=${itemBean.nameStr} playUrl=${itemBean.videoPlayUrl} filePath=${itemBean.filePath} downloadUrl=${itemBean.videoDownloadUrl}"
            )
            // The item goes to the detail page as JSON along with its group and child positions.
            // onDetailResult reads those positions back to remove the item locally.
            val bundle = Bundle()
            val entityString = Gson().toJson(itemBean)
            bundle.putString("videoEntity", entityString)
            bundle.putInt("deleted_group_position", group)
            bundle.putInt("deleted_child_position", child)
            // 紧急视频不允许删除
            val isCanDel = fileType != FileType.EMERGENCY
            bundle.putBoolean("arg_key_is_can_del", isCanDel)

            // Items with fileType 3 open in the image viewer in ONLINE mode. Every other value
            // opens the online video player. Both are started through detailLauncher, so their
            // results reach onDetailResult.
            if (itemBean.fileType == 3) {

                AppLogger.logDebug("GalleryVideoFragment.openDetail launch ImageDetailsActivity name=${itemBean.nameStr}")
                DashcamGalleryOpLogger.logSuccess(
                    "gallery_photo_open",
                    "openDetail",
                    "name=${itemBean.nameStr} fileType=$fileType online=true"
                )

                val intent = Intent(requireContext(), ImageDetailsActivity::class.java)
                intent.putExtra("mode", "ONLINE")
                intent.putExtras(bundle)
                detailLauncher.launch(intent)
            } else {
                AppLogger.logDebug("GalleryVideoFragment.openDetail launch VideoPlayOnlineActivity name=${itemBean.nameStr}")
                DashcamGalleryOpLogger.logSuccess(
                    "gallery_video_open",
                    "openDetail",
                    "name=${itemBean.nameStr} fileType=$fileType online=true"
                )

                val intent = Intent(requireContext(), VideoPlayOnlineActivity::class.java)
                intent.putExtras(bundle)
                detailLauncher.launch(intent)
            }
        }


        adapter?.setSelectionListener { count ->
            if (count < 0) {
                ToastUtil.showToast(this, getString(R.string.wifi_download_max_tips))
                return@setSelectionListener
            }
            selectedCount = count

            // Tells the parent whether anything is selected.
            sharedViewModel.postSelectState(count > 0)
        }

        // Grid of three columns. The grouped layout manager needs the adapter so it can lay out
        // group rows.
        bindingNonNull.videoList.layoutManager = GroupedGridLayoutManager(requireContext(), 3, adapter)
        bindingNonNull.videoList.setAdapter(adapter)
        bindingNonNull.videoList.addItemDecoration(SpaceItemDecoration(6))
        bindingNonNull.videoList.itemAnimator = null
        // Load-more starts enabled. The hasMoreLive observer turns it off once the shared model
        // reports no more data.
        updateNoMoreState(false)


    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in setListener and the listener added in initView.
        context?.unregisterReceiver(deleteReceiver)
        DownloadManager.removeListener(this)
    }

    private fun loadMoreData() {
        // Asks the shared model for this type's next data. Results arrive through the list and
        // loading observers, not through a return value.
        sharedViewModel.loadSingleTypeData(fileType)
    }

    override fun onResume() {
        super.onResume()
        Log.i(TAG, "GalleryVideoFragment fileType:" + fileType)

        // Tells the parent which file type is now in view.
        sharedViewModel.postPageType(fileType)
    }

    /**
     * Builds the protocol callback for a delete. On success the shared model is told which paths
     * were removed. On failure the list is left unchanged and the error is only logged.
     */
    private fun deleteVideoCallback(
        paths: List<String>,
        fragment: GalleryVideoFragment,
    ) = object : IProtocolCallBack {
        override fun onSuccess(result: ProtocolResult) {
            Log.i(TAG, "响应删除成功")
            DashcamGalleryOpLogger.logSuccess(
                "gallery_delete_success",
                "deleteVideo",
                "count=${paths.size} fileType=$fileType"
            )
            fragment.sharedViewModel.onFilesDeleted(paths)
        }

        override fun onFail(throwable: Throwable) {
            Log.i(TAG, "响应删除失败 ${throwable.message}")
            DashcamGalleryOpLogger.logFailure(
                "gallery_delete_fail",
                "deleteVideo",
                "fileType=$fileType err=${throwable.message}"
            )
        }
    }

    private fun deleteSelectedVideos() {
        // Relies on selectedCount from the selection listener as well as the adapter's own
        // selection.
        if (selectedCount == 0) return
        Log.i(TAG, "删除时,需要检测是有否正在下载的,然后将其移除")

        val selected = adapter?.getSelectedVideos() ?: return
        // Items without a filePath are left out of the device delete. Their download tasks are
        // still looked up from the full selection below.
        val paths = selected.mapNotNull { it.filePath }

        if (paths.isEmpty()) return
        DashcamGalleryOpLogger.logSuccess(
            "gallery_delete_start",
            "deleteVideo",
            "count=${paths.size} fileType=$fileType"
        )

        // 先同步移除下载任务
        val taskNames = selected.toTaskNames()
        // Download tasks for the selected files are removed before the device delete is sent, so
        // no task is left pointing at a file being deleted.
        if (taskNames.isNotEmpty()) {
            Log.i(TAG, "删除前同步移除下载任务: ${taskNames}")
            DownloadManager.removeTasks(taskNames)
        }

        galleryProtocol?.deleteVideo(paths, deleteVideoCallback(paths, this)
        )
    }

    // 辅助函数：将被选中的视频实体转换为下载任务名称（任务ID）
    private fun List<DeviceVideoEntity>.toTaskNames(): List<String> {
        // Uses the task id derived from the download URL when there is one. Otherwise it uses the
        // part of nameStr after the last slash, so "a/b/clip.mp4" gives "clip.mp4". Items with
        // neither are dropped.
        return mapNotNull { item ->
            when {
                !item.videoDownloadUrl.isNullOrBlank() -> DownloadManager.toTaskId(item.videoDownloadUrl)
                !item.nameStr.isNullOrBlank() -> item.nameStr.substringAfterLast("/")
                else -> null
            }
        }.toList()
    }





    // 接收详情页返回（可获取删除结果等）
    private fun onDetailResult(result: ActivityResult) {
        // Only a RESULT_OK return changes anything. The positions are the ones sent in the bundle
        // when the detail page was opened, and a missing position reads as -1.
        if (result.resultCode == Activity.RESULT_OK) {
            val deletedId = result.data?.getStringExtra("deleted_file_path")
            val groupPosition = result.data?.getIntExtra("deleted_group_position", -1)
            val childPosition = result.data?.getIntExtra("deleted_child_position", -1)

            Log.i(TAG, "groupPosition:" + groupPosition + "  childPosition:" + childPosition)
            if (groupPosition!! > -1 && childPosition!! > -1) {
                // Bounds checks skip positions that no longer fit the current groups. For example,
                // group 2 on a page with only two groups is ignored.
                if (groupPosition < groups.size && childPosition < groups[groupPosition].fileList.size) {
                    val name = groups[groupPosition].fileList[childPosition].baseName
                    groups[groupPosition].fileList.removeAt(childPosition)
                    // A day group left with no files is removed so that no empty header is drawn.
                    if (groups[groupPosition].fileList.isEmpty()) {
                        groups.removeAt(groupPosition)
                    }

                    adapter?.notifyDataChanged()

                    if (groups.isEmpty()) {
                        updateEmptyState()
                    }

                }
            }

            Log.i(TAG, "deletedId:" + deletedId)
            deletedId?.let {
                // The deleted path is also passed to the shared model, as the delete callback does
                // after a delete from this page.
                sharedViewModel.onFilesDeleted(listOf(it))
            }
        }
    }




    /**
     * Triggered by the load-more footer. The footer stops when loadingLive reports false for this
     * type and showLoadResult calls finishLoadMore.
     */
    private fun onLoadMore(layout: RefreshLayout) {
        pageIndex++
        loadingMore = true

        lifecycleScope.launch {
            adapter?.notifyDataChanged()
        }

        loadMoreData()
    }

    /**
     * noMoreData true means there are no more pages.
     */
    private fun updateNoMoreState(noMoreData: Boolean) {
        // true disables the load-more gesture and shows the footer's no-more state. false reverses
        // both.
        bindingNonNull.refreshLayout.setEnableLoadMore(!noMoreData)
        bindingNonNull.footer.setNoMoreData(noMoreData)
    }

    private fun showLoadResult(isLoad:Boolean) {
        // While loading is still reported, a toast is shown and the footer keeps loading.
        // finishLoadMore is called only once loading is false.
        if (isLoad) {
            ToastUtil.showToast(this, getString(R.string.list_footer_tips_one))
        } else {
            bindingNonNull.refreshLayout.finishLoadMore()
        }
    }

    private fun showDownloadTip(type:Int = TYPE_DOWNLOAD_ADDED) {
        // Returns without a toast once the fragment has no context.
        context ?: return
        when(type) {
            TYPE_DOWNLOAD_ADDED -> {
                ToastUtil.showToast(this, getString(R.string.download_add_tips))
            }
            TYPE_ALL_DOWNLOADED -> {
                ToastUtil.showToast(this, getString(R.string.wifi_all_downloaded_tips))
            }

        }
    }

    private var downloadStarted = false
    /**
     * Filled with the tasks for one download request and cleared at the start of every request.
     */
    private val pendingDownloads = ArrayList<DownloadTaskInfo>()

    private fun downloadSelectedVideos() {
        pendingDownloads.clear()
        val selected = adapter?.getSelectedVideos() ?: emptyList()
        if (selected.isEmpty()) return

        // 如果所有选中的都已下载，显示提示并停止后续逻辑
        if (selected.all { it.downloadedStatus == 1 }) {
            showDownloadTip(TYPE_ALL_DOWNLOADED)
            return
        }

        // 显示下载添加中的提示
        showDownloadTip(TYPE_DOWNLOAD_ADDED)

        // 创建下载任务（跳过已下载的）
        val itemsToDownload = selected.filterNot { it.downloadedStatus == 1 }

        // Only items not yet downloaded get a task. With three selected and one already
        // downloaded, two tasks are created and the log shows skipped=1.
        itemsToDownload.forEach { item ->
            val task = DownloadTaskFactory.create(
                nameStr = item.nameStr,
                url = item.videoDownloadUrl,
                fileName = item.nameStr,
                deviceVideoEntity = item,
                fileType = fileType,
                context = requireContext()
            )
            pendingDownloads.add(task)


        }

        // 标记下载已开始
        downloadStarted = true

        // 将所有下载任务添加到下载管理器
        if (pendingDownloads.isNotEmpty()) {
            DashcamGalleryOpLogger.logSuccess(
                "gallery_download_start",
                "downloadFile",
                "count=${pendingDownloads.size} fileType=$fileType skipped=${selected.size - itemsToDownload.size}"
            )
            // Once tasks are queued, onTaskCompleted reports each finished one back to the adapter
            // by task id.
            DownloadManager.addDownloads(pendingDownloads)
        }

        // 结束编辑模式
        sharedViewModel.postEditModel(false, false)
    }


    private fun updateEmptyState() {
        // Swaps the list for the empty view and loads type-specific empty text. The result is also
        // posted to the shared model for each type.
        val hasItems = groups.isNotEmpty()
        if(!hasItems) {
            bindingNonNull.emptyList.visibility = View.VISIBLE
            bindingNonNull.emptyText.text = getEmptyListTips(fileType, requireContext())

            bindingNonNull.refreshLayout.visibility = View.GONE
        } else {
            bindingNonNull.emptyList.visibility = View.GONE
            bindingNonNull.refreshLayout.visibility = View.VISIBLE
        }
        sharedViewModel.postPageEmpty(fileType, hasItems)
    }

    /**
     * DownloadListener 实现
     */
    override fun onTaskStarted(taskId: String) {
        super.onTaskStarted(taskId)

    }

    override fun onTaskProgress(taskId: String, progress: Int, current: Long, total: Long) {

    }

    override fun onTaskCompleted(taskId: String) {

        Log.i(TAG,"GalleryVideoFragment onTaskCompleted:" + taskId)
        // The adapter matches the finished task id to its item and marks that item as downloaded.
        adapter?.markDownloaded(taskId)
    }

    override fun onTaskFailed(taskId: String, errorMsg: String) {

    }

    override fun onTaskCancelled(taskId: String) {

    }

    override fun onTaskRemoved(taskId: String) {

    }

    override fun onTaskAdded(taskInfo: DownloadTaskInfo) {
        Log.i(TAG,"GalleryVideoFragment onTaskAdded")

    }

    override fun onCountChanged(currentCount: Int, totalCount: Int) {

    }

    private val deleteReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            when (intent?.action) {
                "action_video_del_wifi" -> {
                    // 接收要删除的视频名称列表
                    val deleteNames = intent.getStringArrayListExtra("del_video_name_list")
                        ?: arrayListOf<String>()
                    // A missing or unknown type name becomes ALL. The broadcast is then handled
                    // only by a page whose own type equals the result.
                    val fileTypeStr = intent.getStringExtra("arg_key_file_type")
                    val delFileType = fileTypeStr?.let {
                        runCatching { FileType.valueOf(it) }.getOrNull()
                    } ?: FileType.ALL
                    if (delFileType != fileType) return

                    Log.i(TAG, "删除的视频名称列表: $deleteNames")

                    deleteNames.forEach {
                        // Download marks are cleared first, by name, for every name in the
                        // broadcast.
                        adapter?.unmarkDownloaded(it)
                    }
                    // 1. 根据名称匹配对应的下载任务
                    val tasksToRemove = mutableListOf<DownloadTaskInfo>()

                    // 遍历所有下载任务，找到需要删除的任务
                    DownloadManager.allTasks().forEach { downloadTask ->
                        // 检查任务是否已完成且名称在删除列表中
                        if (downloadTask.downloadStatus == DownloadStatus.COMPLETED &&
                            deleteNames.isNotEmpty()) {

                            // 使用多种方式尝试匹配文件名
                            val shouldRemove = deleteNames.any { deleteName ->
                                // 1. 匹配显示名称（去掉扩展名）
                                downloadTask.displayName.substringBeforeLast(".") == deleteName ||
                                        // 2. 匹配任务标识符（去掉扩展名）
                                        downloadTask.taskIdentifier.substringBeforeLast(".") == deleteName
                            }

                            if (shouldRemove) {
                                tasksToRemove.add(downloadTask)
                            }
                        }
                    }
                    // 2. 使用任务标识符从下载列表中批量删除匹配的任务
                    val taskIdsToRemove = tasksToRemove.map { it.taskIdentifier }
                    // Matching tasks are removed by identifier in one batch.
                    DownloadManager.removeTasks(taskIdsToRemove)
                }
            }
        }
    }

    fun onTypeChanged(type: Int) {
        if(!isResumed) return

    }

    override fun setListener() {
        super.setListener()
        val filter = IntentFilter()
        filter.addAction("action_video_del_wifi")
        context?.let {
            // Registered as not exported, so other apps cannot deliver this action. It is
            // unregistered in onDestroy.
            ContextCompat.registerReceiver(
                it,
                deleteReceiver,
                filter,
                ContextCompat.RECEIVER_NOT_EXPORTED
            )
        }

    }
}
