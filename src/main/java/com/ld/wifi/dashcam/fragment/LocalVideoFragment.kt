/*
 * Shows the locally saved dashcam files of one FileType as a grouped three-column grid and keeps
 * that grid in step with deletions. initView builds the adapter over the groups list and asks the
 * view model to query this type. Each emission of viewModel.videos is filtered to files that exist
 * on disk, de-duplicated by path, regrouped and copied into groups before the adapter is notified.
 * The activity-scoped SharedLocalGalleryViewModel carries edit-mode and delete notices from the
 * parent, and receives selection counts and has-data flags back. Results from the detail screens
 * come back through detailLauncher and remove the deleted entry from groups in place.
 */
package com.ld.wifi.dashcam.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.activityViewModels
import com.jalnenor.common_base.fragment.BaseMVFragment
import com.jalnenor.common_roomdb.LocalVideoInfoRepository
import com.jalnenor.common_roomdb.VideoInfoRepository
import com.jalnenor.common_roomdb.entity.DeviceVideoEntity
import com.donkingliang.groupedadapter.layoutmanger.GroupedGridLayoutManager
import com.google.gson.Gson
import com.ld.wifi.dashcam.R
import com.ld.wifi.dashcam.activity.gallery.ImageDetailsActivity
import com.ld.wifi.dashcam.adapter.GalleryLocalVideoAdapter
import com.ld.wifi.dashcam.adapter.SpaceItemDecoration
import com.ld.wifi.dashcam.data.entity.DeviceVideoGroupEntity
import com.ld.wifi.dashcam.databinding.FragmentGalleryLocalVideoBinding
import com.ld.wifi.dashcam.enumbean.FileType
import com.ld.wifi.dashcam.gallery.LocalArNavigateHelper
import com.ld.wifi.dashcam.model.LocalGalleryVideoModel
import com.ld.wifi.dashcam.model.SharedLocalGalleryViewModel
import com.ld.wifi.dashcam.showDeleteConfirm
import java.io.File
import java.util.Locale
import unnamed.ToastUtil
import unnamed.ThemeUtils3
import unnamed.VideoGroupHelper

/**
 * initialFileType is only read through the arguments Bundle set in init, or as the fallback when
 * the stored name is missing or not a FileType constant.
 */
class LocalVideoFragment(initialFileType: FileType = FileType.NORMAL) :
    BaseMVFragment<FragmentGalleryLocalVideoBinding, LocalGalleryVideoModel>() {

    // Kept in the arguments, so a page the framework recreates reads its own type back.
    private val fileType: FileType by lazy {
        arguments?.getString(ARG_FILE_TYPE)?.let {
            // A stored name that is not a FileType constant makes valueOf throw; runCatching turns
            // that into null, so initialFileType is used.
            runCatching { FileType.valueOf(it) }.getOrNull()
        } ?: initialFileType
    }

    init {
        // Runs at construction, before fileType is first read, so the lazy property finds this
        // Bundle unless the arguments were replaced before that first read.
        arguments = Bundle().apply { putString(ARG_FILE_TYPE, initialFileType.name) }
    }

    private var pageIndex = 0
    private var loading = false
    private var adapter: GalleryLocalVideoAdapter? = null
    private var editMode = EDIT_MODE_OFF
    /**
     * Last count reported by the adapter's select listener; deleteSelectedVideos does nothing
     * while it is 0.
     */
    private var selectNum = 0
    private var pendingEmpty: Boolean? = null
    /**
     * Raw size of the latest emission, before filtering; only logged.
     */
    private var dataSize = 0
    /**
     * Rows shown by the adapter, one entry per group with its fileList; cleared and refilled on
     * each emission and edited in place by removeDeletedItem.
     */
    private val groups = mutableListOf<DeviceVideoGroupEntity>()

    private val sharedViewModel: SharedLocalGalleryViewModel by activityViewModels()

    companion object {
        private const val LOG_TAG = "biejiLocalGallery"
        private const val ARG_FILE_TYPE = "arg_local_gallery_file_type"
        private const val EDIT_MODE_OFF = 0
        private const val EDIT_MODE_ON = 1
    }

    /**
     * Builds the lowercase key used to detect duplicates: savedFilePath "/Movies/Cam" with nameStr
     * "A.MP4" gives "/movies/cam/a.mp4". A blank nameStr falls back to filePath, and a blank
     * directory resolves the name against the working directory.
     */
    private fun getNormalizedPath(videoEntity: DeviceVideoEntity): String {
        val dirPath = videoEntity.savedFilePath
        val fileName = videoEntity.nameStr
        return if (fileName.isBlank()) {
            videoEntity.filePath
        } else if (dirPath.isBlank()) {
            File(fileName).absolutePath
        } else {
            File(dirPath, fileName).absolutePath
        }.lowercase(Locale.ROOT)
    }

    /**
     * Deletes the selected entries from both repositories by name, leaves edit mode here and in
     * the shared model, then broadcasts the deleted baseNames with this page's type. It does not
     * edit groups itself.
     */
    private fun deleteSelectedVideos() {
        if (selectNum == 0) return
        val deletedBaseNames = ArrayList<String>()
        adapter?.getSelectedVideos()?.forEach { video ->
            deletedBaseNames.add(video.baseName)
            VideoInfoRepository.getInstance().deleteVideoInfoByName(video.nameStr)
            LocalVideoInfoRepository.getInstance().deleteVideoInfo(video.nameStr, video.savedFilePath)
        }
        ToastUtil.showToast(this, getString(R.string.wifi_local_del_success))
        editMode = EDIT_MODE_OFF
        adapter?.setEditMode(EDIT_MODE_OFF)
        sharedViewModel.setIntoState(false, false)
        val intent = Intent("action_video_del_wifi").apply {
            putStringArrayListExtra("del_video_name_list", ArrayList(deletedBaseNames))
            putExtra("arg_key_file_type", fileType.name)
        }
        context?.sendBroadcast(intent)
    }

    /**
     * Declared as a field initializer so the launcher is registered while the fragment is being
     * created, which the Activity Result API requires.
     */
    private val detailLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            val intent: Intent? = result.data
            val deletedFilePath = intent?.getStringExtra("deleted_file_path")
            // Missing extras, or a null result intent, become -1, which makes removeDeletedItem
            // skip the position lookup and match by path.
            val deletedGroupPosition = intent?.getIntExtra("deleted_group_position", -1)
            val deletedChildPosition = intent?.getIntExtra("deleted_child_position", -1)
            Log.i(LOG_TAG, "detailResult fileType=$fileType group=$deletedGroupPosition child=$deletedChildPosition deletedId=$deletedFilePath")
            removeDeletedItem(deletedGroupPosition ?: -1, deletedChildPosition ?: -1, deletedFilePath)
        } else {
            Log.i(LOG_TAG, "detailResult cancel fileType=$fileType code=${result.resultCode}")
        }
    }

    /**
     * Resolves the file the same way as getNormalizedPath but without the filePath fallback: a
     * blank nameStr always counts as missing.
     */
    private fun entityExists(entity: DeviceVideoEntity): Boolean {
        val fileName = entity.nameStr
        val savePath = entity.savedFilePath
        if (fileName.isBlank()) return false
        val path = if (savePath.isBlank()) {
            File(fileName)
        } else {
            File(savePath, fileName)
        }
        return path.exists()
    }

    /**
     * EMERGENCY, PARKING and NORMAL use the media tip; every other FileType uses the photo tip.
     */
    private fun getEmptyTips(): String {
        return when (fileType) {
            FileType.EMERGENCY, FileType.PARKING, FileType.NORMAL -> getString(R.string.list_empty_tips_media)
            else -> getString(R.string.list_empty_tips_photo)
        }
    }

    /**
     * Keeps entities whose file exists, then keeps the first entity for each normalized path.
     * groupBy keeps keys in order of first appearance, so the input order survives. Example: 5 raw
     * entries, 1 missing and 2 sharing a path, give exist=4 and display=3.
     */
    private fun filterDisplayable(data: List<DeviceVideoEntity>): List<DeviceVideoEntity> {
        val existing = ArrayList<DeviceVideoEntity>()
        val missingSamples = ArrayList<String>()
        data.forEach { entity ->
            if (entityExists(entity)) {
                existing.add(entity)
            } else {
                missingSamples.add(
                    "id=${entity.id},base=${entity.baseName},name=${entity.nameStr},dir=${entity.savedFilePath}"
                )
            }
        }
        if (missingSamples.isNotEmpty()) {
            // Only the first three missing entries are logged, with the total count.
            Log.i(LOG_TAG, "filterMissing fileType=$fileType count=${missingSamples.size} samples=${missingSamples.take(3)}")
        }
        val normalized = existing.groupBy { getNormalizedPath(it) }
        val dupes = normalized.filterValues { it.size > 1 }
        dupes.forEach { (key, list) ->
            Log.w(
                LOG_TAG,
                "filterDup fileType=$fileType key=$key ids=${list.map { it.id }} names=${list.map { it.nameStr }} baseNames=${list.map { it.baseName }}"
            )
        }
        val distinct = normalized.values.map { it.first() }
        if (data.size != distinct.size) {
            Log.i(
                LOG_TAG,
                "filterSummary fileType=$fileType raw=${data.size} exist=${existing.size} display=${distinct.size}"
            )
        }
        return distinct
    }

    /**
     * First tries the positions the detail screen returned; if they are out of range, it falls
     * back to matching deletedId against filePath, nameStr, or the last path segment of nameStr.
     * For "/dcim/a/c.mp4" the segment is "c.mp4". Only the first match is removed, and emptied
     * groups are dropped so no header is left without children.
     */
    private fun removeDeletedItem(groupPosition: Int, childPosition: Int, deletedId: String?) {
        var removed = false
        if (groupPosition > -1 && childPosition > -1 && groupPosition < groups.size) {
            val group = groups[groupPosition]
            val fileList = group.fileList
            if (childPosition < fileList.size) {
                fileList.removeAt(childPosition)
                // Dropping the emptied group keeps later group indexes one lower, which matches
                // what the adapter shows after notifyDataChanged.
                if (fileList.isEmpty()) {
                    groups.removeAt(groupPosition)
                }
                removed = true
            }
        }
        if (!removed && !deletedId.isNullOrBlank()) {
            val deletedName = deletedId.substringAfterLast("/")
            outer@ for (group in groups) {
                val iterator = group.fileList.iterator()
                while (iterator.hasNext()) {
                    val item = iterator.next()
                    val match = item.filePath == deletedId ||
                            item.nameStr == deletedId ||
                            item.nameStr.substringAfterLast("/") == deletedName
                    if (match) {
                        iterator.remove()
                        removed = true
                        break@outer
                    }
                }
            }
            // The fallback path may empty a group anywhere in the list, so all empty groups are
            // swept.
            groups.removeAll { it.fileList.isEmpty() }
        }
        Log.i(LOG_TAG, "removeDeletedItem fileType=$fileType removed=$removed group=$groupPosition child=$childPosition deletedId=$deletedId remainGroups=${groups.size}")
        if (removed) {
            adapter?.notifyDataChanged()
            // Removing the last item switches to the empty view and clears this type's has-data
            // flag in the shared model.
            if (groups.isEmpty()) {
                setEmptyState(true)
            }
        }
    }

    private fun setLoadMoreEnabled(enable: Boolean) {
        bindingNonNull.refreshLayout.setEnableLoadMore(enable)
        // Passes the same flag to setNoMoreData, so enabling load-more also marks the footer as
        // having no more data.
        bindingNonNull.footer.setNoMoreData(enable)
    }

    private fun handleLoadMoreResult(isLoad: Boolean) {
        if (isLoad) {
            ToastUtil.showToast(this, getString(R.string.list_footer_tips_one))
        } else {
            bindingNonNull.refreshLayout.finishLoadMore()
        }
    }

    /**
     * Swaps the list and the empty view, and tells the shared model whether this fileType has
     * anything to show.
     */
    private fun setEmptyState(isEmpty: Boolean) {
        if (isEmpty) {
            bindingNonNull.emptyList.visibility = View.VISIBLE
            bindingNonNull.emptyText.text = getEmptyTips()
            bindingNonNull.refreshLayout.visibility = View.GONE
        } else {
            bindingNonNull.emptyList.visibility = View.GONE
            bindingNonNull.refreshLayout.visibility = View.VISIBLE
        }
        sharedViewModel.setHasData(fileType, !isEmpty)
    }

    override fun initViewObservable() {
        super.initViewObservable()
        Log.i(LOG_TAG, "initViewObservable initViewObservable $fileType")
        // Each emission replaces the whole grid; nothing from earlier emissions is merged.
        viewModel.videos.observe(this) { data ->
            val previousSize = dataSize
            dataSize = data.size
            Log.i(LOG_TAG, "observe raw=${data.size} prev=$previousSize fileType=$fileType resumed=${isResumed}")

            // 列表数据被刷新时，重新计算分组并刷新 UI
            val displayable = filterDisplayable(data)
            // The filtered list is copied into a new ArrayList before it is passed to the grouping
            // helper.
            val newGroups = VideoGroupHelper.groupVideos(ArrayList(displayable))
            Log.i(LOG_TAG, "observe refresh fileType=$fileType display=${displayable.size} groups=${newGroups.size} items=${newGroups.sumOf { it.fileList.size }}")

            groups.clear()
            groups.addAll(newGroups)

            adapter?.notifyDataChanged()
            setEmptyState(groups.isEmpty())
        }
        sharedViewModel.noticeEvent.observe(viewLifecycleOwner) {
            // The shared model is activity-scoped, so every page of this fragment receives the
            // same notices; only the resumed page acts on them.
            if (!isResumed) {
                return@observe
            }
            when (it) {
                is SharedLocalGalleryViewModel.Notice.NoticeChildDelete -> {
                    // With nothing selected, no confirm dialog is shown.
                    if (adapter?.getSelectedVideos()?.isEmpty() == true) {
                        return@observe
                    }
                    Log.i(LOG_TAG, "子类收到通知 进行删除 $")
                    showDeleteConfirm(requireContext(), 0) {
                        deleteSelectedVideos()
                    }
                }

                is SharedLocalGalleryViewModel.Notice.NoticeChildEditModel -> {
                    Log.i(LOG_TAG, "子类收到通知 修改编辑模式")
                    // isInto picks between the two edit-mode constants, and the adapter is given
                    // the same value.
                    editMode = if (it.isInto) EDIT_MODE_ON else EDIT_MODE_OFF
                    adapter?.setEditMode(editMode)
                }

                else -> {}
            }
        }
    }

    override fun initView() {
        super.initView()
        // Pull-to-refresh is off; the grid reloads through queryByType in initView and onResume.
        bindingNonNull.refreshLayout.setEnableRefresh(false)
        bindingNonNull.stickyLayout.setSticky(false)
        val localContext = requireContext()
        val themedContext = ThemeUtils3.resolveThemeContext(
            localContext,
            R.style.DashcamThemeLight,
            R.style.DashcamThemeDark
        )

        val galleryLocalVideoAdapter =
            GalleryLocalVideoAdapter(
                themedContext,
                fileType,
                groups
            ) { groupPosition, childPosition, videoEntity ->
                val bundle = Bundle()
                // The entity is sent as JSON, and the two positions use the same keys that
                // detailLauncher reads back from the result.
                bundle.putString("videoEntity", Gson().toJson(videoEntity))
                bundle.putInt("deleted_group_position", groupPosition)
                bundle.putInt("deleted_child_position", childPosition)
                bundle.putString("arg_key_file_type", fileType.name)
                // Entities whose fileType is 3 open ImageDetailsActivity in LOCAL mode; all others
                // go through LocalArNavigateHelper, which is handed the launcher so both paths
                // return to detailLauncher.
                if (videoEntity.fileType == 3) {
                    val picturePreView =
                        Intent(requireContext(), ImageDetailsActivity::class.java)
                    picturePreView.putExtras(bundle)
                    picturePreView.putExtra("mode", "LOCAL")
                    detailLauncher.launch(picturePreView)
                } else {
                    LocalArNavigateHelper.openLocalVideo(
                        requireContext(),
                        videoEntity,
                        bundle
                    ) { intent -> detailLauncher.launch(intent) }
                }
            }.also {
                adapter = it
            }

        // A negative count shows the maximum-selection toast and keeps the previous selectNum.
        // Otherwise the count is stored, and the parent is told whether the selection is now
        // empty.
        adapter!!.setSelectListener { selectNum_ ->
            if (selectNum_ < 0) {
                ToastUtil.showToast(
                    this@LocalVideoFragment,
                    getString(R.string.wifi_download_max_tips)
                )
                return@setSelectListener
            }
            Log.i(LOG_TAG, "selectNum:$selectNum_")
            selectNum = selectNum_
            sharedViewModel.postParentSelect(selectNum_ == 0)
        }
        // Three columns; the grouped manager takes the adapter so it can tell headers from
        // children when sizing spans.
        val gridLayoutManager = GroupedGridLayoutManager(
            themedContext,
            3,
            galleryLocalVideoAdapter
        )
        bindingNonNull.videoList.layoutManager = gridLayoutManager
        bindingNonNull.videoList.adapter = galleryLocalVideoAdapter
        bindingNonNull.videoList.addItemDecoration(SpaceItemDecoration(6))
        // 禁用 RecyclerView 的默认动画
        bindingNonNull.videoList.itemAnimator = null
        setLoadMoreEnabled(true)
        // Initial load. onResume queries again, so the first resume triggers a second query.
        viewModel.queryByType(fileType)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Every layout inflated for this fragment uses the light or dark theme that ThemeUtils3 picks,
     * matching the themed context the adapter receives.
     */
    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val loadInflater = super.onGetLayoutInflater(savedInstanceState)
        // 使用主题上下文克隆布局填充器
        val themeContext = ThemeUtils3.resolveThemeContext(
            loadInflater.context,
            R.style.DashcamThemeLight,
            R.style.DashcamThemeDark
        )
        return loadInflater.cloneInContext(themeContext)
    }

    override fun onResume() {
        super.onResume()
        // Re-queries on every resume, so entries removed elsewhere disappear once their refreshed
        // data arrives.
        viewModel.queryByType(fileType)
        Log.i(LOG_TAG, "onResume fileType=$fileType groups=${groups.size} mDataSize=$dataSize editMode=$editMode")
    }
}
