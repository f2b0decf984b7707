/*
 * Shows dashcam media entries as a grouped list, with a date header for each group and no footers.
 * Each entry is bound to an image or a media layout depending on its file type. Thumbnails load
 * through Glide, and some videos fall back to a cached or asynchronously generated thumbnail. In
 * edit mode, taps toggle selection up to a limit of 15; the selected entries are tracked in
 * selectedVideos and selectedCount, and the count is reported through selectListener.
 * setEditMode(MODE_NORMAL) clears every selection and rebinds all items.
 */
package com.ld.wifi.dashcam.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import com.jalnenor.common_roomdb.entity.DeviceVideoEntity
import com.bumptech.glide.Priority
import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter
import com.donkingliang.groupedadapter.holder.BaseViewHolder
import com.ld.wifi.dashcam.R
import com.ld.wifi.dashcam.data.entity.DeviceVideoGroupEntity
import com.ld.wifi.dashcam.enumbean.FileType
import com.ld.wifi.dashcam.formatVideoDateTitle
import com.ld.wifi.dashcam.util.JieliVideoThumbnailLoader
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import unnamed.ResUtils
import java.io.File

class GalleryLocalVideoAdapter(
    private var context: Context,
    private val fileType: FileType,
    // 录制分组数据
    videoList: List<DeviceVideoGroupEntity>,
    private val itemClick: (event: Int, video: Int, entity: DeviceVideoEntity) -> Unit
) :
    GroupedRecyclerViewAdapter(context) {
    /**
     * Every count and bind indexes into this list, so the group and child positions the base
     * adapter passes in must match its current contents.
     */
    private var groupList: List<DeviceVideoGroupEntity> = videoList
    private var editMode: Int = MODE_NORMAL
    private var selectListener: ((Int) -> Unit)? = null
    private val selectedVideos = mutableListOf<DeviceVideoEntity>()
    /**
     * Counts selections made through taps. It is reset to 0 when a tap in edit mode finds
     * selectedVideos empty, and again by setEditMode(MODE_NORMAL).
     */
    private var selectedCount = 0
    /**
     * Built once, on first use, and shared by every Glide request here. If ResUtils returns a
     * drawable, it serves as both the placeholder and the error image.
     */
    private val requestOptions by lazy {
        RequestOptions().dontAnimate().apply {
            // 占位符
            ResUtils.getPlaceholderDrawable(context)?.run {
                placeholder(this)
                error(this)
            }
        }.skipMemoryCache(false)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .priority(Priority.HIGH)
    }

    companion object {
        private const val VIEW_TYPE_IMAGE = 0
        private const val VIEW_TYPE_MEDIA = 1
        private const val MODE_NORMAL = 0
        private const val PHOTO_FILE_TYPE = 3
    }

    override fun getChildLayout(viewType: Int): Int {
        return if (viewType == VIEW_TYPE_MEDIA) {
            R.layout.dev_video_item_media_layout
        } else {
            R.layout.dev_video_item_image_layout
        }
    }

    /**
     * Returns 0 because hasFooter is always false, so no footer is ever inflated.
     */
    override fun getFooterLayout(viewType: Int): Int {
        return 0
    }

    override fun getGroupCount(): Int {
        return groupList.size
    }

    override fun getHeaderLayout(viewType: Int): Int {
        return R.layout.gallery_list_header_layout
    }

    override fun hasFooter(groupPosition: Int): Boolean {
        return false
    }

    override fun hasHeader(groupPosition: Int): Boolean {
        return true
    }

    override fun onBindFooterViewHolder(holder: BaseViewHolder?, groupPosition: Int) {

    }

    /**
     * Each group's header shows its fullDate, formatted by formatVideoDateTitle.
     */
    override fun onBindHeaderViewHolder(holder: BaseViewHolder?, groupPosition: Int) {
        holder?.run {
            setText(
                R.id.tv_head_event_time,
                formatVideoDateTitle(context, groupList[groupPosition].fullDate)
            )
        }
    }

    override fun getChildrenCount(groupPosition: Int): Int {
        return groupList[groupPosition].fileList.size
    }

    /**
     * The layout is chosen per entry. For example, fileType 3 gives VIEW_TYPE_IMAGE (0), and any
     * other value, such as 1, gives VIEW_TYPE_MEDIA (1).
     */
    override fun getChildViewType(groupPosition: Int, childPosition: Int): Int {
        val entity = groupList[groupPosition].fileList[childPosition]
        return if (entity.fileType == PHOTO_FILE_TYPE) {
            VIEW_TYPE_IMAGE
        } else {
            VIEW_TYPE_MEDIA
        }
    }

    override fun onBindChildViewHolder(holder: BaseViewHolder, groupPosition: Int, childPosition: Int) {
        val videoEntity =
            groupList[groupPosition].fileList[childPosition]
        with(videoEntity) {
            updateCheckIcon(holder, videoEntity.selectStatus)
            holder.get<ImageView>(R.id.iv_video_image)?.let { thumbnailView ->
                val isRemote = protocolType == 3 && fileType != PHOTO_FILE_TYPE
                var loadData: Any? = if (fileType == PHOTO_FILE_TYPE) photoThumbnailUrl else videoThumbnailUrl
                val remoteVideoFile = if (isRemote) {
                    // A remote entry counts as available only when the file at
                    // savedFilePath/nameStr exists and is not empty.
                    File(savedFilePath, nameStr).takeIf { it.isFile && it.length() > 0L }
                } else {
                    null
                }
                // A non-empty file at localThumbnailPath takes priority over any URL.
                var thumbnailFile = File(localThumbnailPath).takeIf { it.isFile && it.length() > 0L }
                // 没有缩略图时，查找视频已生成的缩略图缓存
                if (isRemote && remoteVideoFile != null && thumbnailFile == null) {
                    thumbnailFile = JieliVideoThumbnailLoader.getCachedThumbnailFile(context, remoteVideoFile)
                        .takeIf { it.isFile && it.length() > 0L }
                }
                // Source priority is: a local thumbnail file first; otherwise null for remote
                // entries, so the placeholder shows; otherwise the photo or video thumbnail URL
                // picked above.
                if (thumbnailFile != null) {
                    loadData = thumbnailFile
                } else if (isRemote) {
                    loadData = null
                }
                val requestKey = "$savedFilePath|$nameStr"
                // Records which entry this holder currently shows. When a recycled holder is
                // rebound, the tag is overwritten, so the async callback below can skip a result
                // that no longer matches.
                holder.itemView.tag = requestKey
                Glide.with(context)
                    .load(loadData)
                    .apply(requestOptions)
                    .into(thumbnailView)
                // Generation runs only when the video file exists but no thumbnail was found on
                // disk or in the loader cache.
                if (isRemote && remoteVideoFile != null && thumbnailFile == null) {
                    // 异步生成缩略图，条目未被复用时再显示
                    JieliVideoThumbnailLoader.loadThumbnail(context, remoteVideoFile) { file: File ->
                        if (holder.itemView.tag == requestKey) {
                            Glide.with(context)
                                .load(file)
                                .apply(requestOptions)
                                .into(thumbnailView)
                        }
                    }
                }
            }
            holder.setText(R.id.tv_record_time, time)
            holder.get<ImageView>(R.id.iv_camera_road)?.let {
                // The camera tag name is mapped to a drawable resource through ResUtils.
                val cameraRes = getResIdByName(cameraTagImg)
                Glide.with(context)
                    .load(cameraRes)
                    .apply(requestOptions)
                    .into(it)
            }
            // 处理勾选状态
            if (editMode == 0) {
                // The check icon is shown in any edit mode other than 0.
                holder.setVisible(R.id.iv_video_check, View.GONE)
            } else {
                holder.setVisible(R.id.iv_video_check, View.VISIBLE)
            }
            // 处理已下载状态
            holder.setVisible(R.id.iv_video_downloaded, View.GONE)
            // 点击事件
            holder.itemView.setOnClickListener {
                // The positions and entity captured at bind time are passed on, not re-read at
                // click time.
                onVideoItemClick(groupPosition, childPosition, videoEntity, holder, it)
            }

            // Duration and time-lapse markers are set only for media entries.
            if (getChildViewType(groupPosition, childPosition) == VIEW_TYPE_MEDIA) {
                holder.setText(R.id.tv_video_duration, durationStr)
                // The clock icon is hidden when durationStr is null or empty.
                if (durationStr.isNullOrEmpty()) {
                    holder.setVisible(R.id.iv_time_icon, View.GONE)
                } else {
                    holder.setVisible(R.id.iv_time_icon, View.VISIBLE)
                }
                if (videoEntity.isTimeLapse) {
                    holder.setVisible(R.id.iv_timeLapse, View.VISIBLE)
                } else {
                    holder.setVisible(R.id.iv_timeLapse, View.GONE)
                }


            }
        }
    }

    /**
     * 获取资源ID  通过名称
     */
    private fun getResIdByName(imaTag: String): Int {
        // Uses mContext from the base adapter, not the constructor's context.
        return ResUtils.getCameraTagRes(mContext, imaTag)
    }

    /**
     * In normal mode, forwards the tap to itemClick. In edit mode, toggles the entity's
     * selectStatus and updates the check icon directly on the holder without notifying the
     * adapter, then adjusts the count and the list.
     */
    private fun onVideoItemClick(
        groupPosition: Int, childPosition: Int, videoEntity: DeviceVideoEntity,
        holder: BaseViewHolder, view: View
    ) {
        if (editMode == MODE_NORMAL) {
            itemClick.invoke(groupPosition, childPosition, videoEntity)
        } else {
            // 编辑模式
            if (selectedVideos.isEmpty()) {
                // 切换到了编辑模式
                selectedCount = 0
            }
            if (videoEntity.selectStatus == true) {
                // Deselecting always goes ahead, because the limit applies only when adding.
                holder.setBackgroundRes(R.id.iv_video_check, ResUtils.getCheckIconRes(mContext, false))
                videoEntity.selectStatus = false
                selectedCount--
                if (selectedVideos.contains(videoEntity)) {
                    selectedVideos.remove(videoEntity)
                }
            } else {
                //最大全选15个
                if (selectedCount >= 15) {
                    // With 15 already selected, tapping an unselected entry reports -1 and changes
                    // nothing. For example, selectedCount 15 stays 15, and the icon stays
                    // unchecked.
                    selectListener?.invoke(-1)
                    return
                }
                holder.setBackgroundRes(R.id.iv_video_check, ResUtils.getCheckIconRes(mContext, true))
                videoEntity.selectStatus = true
                selectedCount++
                if (!selectedVideos.contains(videoEntity)) {
                    selectedVideos.add(videoEntity)
                }
            }
            // Reports the new count after a toggle; for example, 3 becomes 4 on a select or 2 on a
            // deselect.
            selectListener?.invoke(selectedCount)
        }
    }

    /**
     * 更新勾选图标
     */
    private fun updateCheckIcon(holder: BaseViewHolder, isSelect: Boolean) {
        // The icon resource follows the selection flag, so rebinding redraws the state stored on
        // the entity.
        val drawableId = ResUtils.getCheckIconRes(mContext, isSelect)
        holder.get<ImageView>(R.id.iv_video_check).background =
            mContext?.resources?.getDrawable(drawableId, null)
    }

    /**
     * Any value other than MODE_NORMAL shows the check icons. MODE_NORMAL clears selectStatus on
     * every entry in every group and resets the list and count. notifyDataSetChanged then rebinds
     * everything.
     */
    fun setEditMode(editMode: Int) {
        this.editMode = editMode
        //若editMode=0，表示非编辑状态，需要清除已选择状态
        if (editMode == MODE_NORMAL) {
            val allVideos = mutableListOf<DeviceVideoEntity>()
            groupList.forEach {
                allVideos.addAll(it.fileList)
            }

            allVideos.forEach { videoEntity: DeviceVideoEntity ->
                videoEntity.selectStatus = false
            }
            selectedVideos.clear()
            selectedCount = 0
        }
        notifyDataSetChanged()
    }

    fun getSelectedVideos(): List<DeviceVideoEntity> {
        // Returns the internal list itself, so later taps and setEditMode calls change what the
        // caller holds.
        return selectedVideos
    }

    //监听视频选择列表变化
    fun setSelectListener(listener: (Int) -> Unit) {
        // The listener receives the selected count after each toggle, or -1 when the limit blocks
        // a selection.
        this.selectListener = listener
    }
}
