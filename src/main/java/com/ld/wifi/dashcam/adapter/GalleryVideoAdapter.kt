/*
 * Shows device files as a grouped list: each group has a date header over its files, and each file
 * row shows a thumbnail, the record time, a camera tag, a downloaded badge and a check box. A
 * click on a row either goes to the itemClick callback (editMode 0) or toggles its selection.
 * Selection is capped at 15, and the current count is reported through the selection listener.
 * markDownloaded and unmarkDownloaded find one entity by file name, change its download fields in
 * place and refresh only that row. Selection state lives in three places: each entity's
 * selectStatus, selectedVideos and selectedCount, and setEditMode(0) resets all three.
 */
package com.ld.wifi.dashcam.adapter

import android.content.Context
import android.util.Log
import android.view.View
import android.widget.ImageView
import com.jalnenor.common_roomdb.entity.DeviceVideoEntity
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter
import com.donkingliang.groupedadapter.holder.BaseViewHolder
import com.ld.wifi.dashcam.R
import com.ld.wifi.dashcam.data.entity.DeviceVideoGroupEntity
import com.ld.wifi.dashcam.enumbean.FileType
import com.ld.wifi.dashcam.formatVideoDateTitle
import com.ld.wifi.dashcam.util.JieliVideoThumbnailLoader
import unnamed.AppLogger
import com.bumptech.glide.load.engine.DiskCacheStrategy
import unnamed.FileNameUtils
import com.bumptech.glide.request.RequestOptions
import unnamed.ResUtils

/**
 * Grouped gallery list of device files, where each group is one date header over its files. Every
 * child in fileList is a DeviceVideoEntity.
 */
class GalleryVideoAdapter(
    private val context: Context,
    private val fileType: FileType,
    private var videoList: List<DeviceVideoGroupEntity>,
    private val itemClick: (groupIndex: Int, childIndex: Int, videoEntity: DeviceVideoEntity) -> Unit
) : GroupedRecyclerViewAdapter(context) {

    /**
     * Matches either the entity's baseName or the file name from nameStr with its last extension
     * dropped, ignoring case. For example, "/DCIM/A001.MP4" becomes "A001", so baseName "a001"
     * matches. Only the first match is changed, and when nothing matches only a warning is logged.
     */
    fun unmarkDownloaded(baseName: String) {
        videoList.forEachIndexed { groupIndex, group ->
            group.fileList.forEachIndexed { childIndex, entity ->
                if (entity.baseName.equals(baseName, ignoreCase = true) ||
                    FileNameUtils.getNameFromPath(entity.nameStr).substringBeforeLast(".").equals(baseName, ignoreCase = true)
                ) {
                    // downloadedStatus 0 hides the downloaded badge when the row is rebound, and
                    // savedFilePath is set to an empty string rather than null.
                    entity.downloadedStatus = 0
                    entity.savedFilePath = ""
                    Log.i("bieji", "删除后取消下载标识: group=$groupIndex child=$childIndex name=${entity.nameStr}")
                    // Refreshes only this child row, which runs onBindChildViewHolder for it
                    // again.
                    notifyChildChanged(groupIndex, childIndex)
                    // Leaves the whole function, so any later entity with the same name keeps its
                    // state and the warning below is skipped.
                    return
                }
            }
        }
        Log.w("bieji", "删除后未找到对应item: $baseName")
    }

    /**
     * Compares only the text after the last "/" in both names, ignoring case, so "/sd/REC_01.mp4"
     * matches an entity named "REC_01.MP4" in any folder. A null or blank savedPath keeps the
     * entity's earlier savedFilePath.
     */
    fun markDownloaded(nameStr: String, savedPath: String? = null) {
        val targetName = nameStr.substringAfterLast("/")
        videoList.forEachIndexed { groupIndex, group ->
            group.fileList.forEachIndexed { childIndex, entity ->
                if (entity.nameStr.substringAfterLast("/").equals(targetName, ignoreCase = true)) {
                    entity.downloadedStatus = 1
                    if (!savedPath.isNullOrBlank()) {
                        entity.savedFilePath = savedPath
                    }
                    Log.i("bieji", "下载完成刷新: group=$groupIndex child=$childIndex name=${entity.nameStr}")
                    notifyChildChanged(groupIndex, childIndex)
                    return
                }
            }
        }
        Log.w("bieji", "下载完成未找到对应item: $nameStr")
    }

    /**
     * 0 means normal browsing; any other value shows the check boxes and turns row clicks into
     * selection toggles.
     */
    private var editMode = 0
    /**
     * Holds the same entity objects whose selectStatus the click handler flips, kept in click
     * order.
     */
    private val selectedVideos = mutableListOf<DeviceVideoEntity>()

    // 这里不要泄露 View / RecyclerView，只缓存“当前勾选数量”
    private var selectedCount = 0
    /**
     * Once selectedCount reaches this value, new selections are refused and the listener gets -1
     * instead of a count.
     */
    private val maxSelectionCount = 15

    // 把“超过上限”的提示交回 Activity：Adapter 不拿 ToastUtils
    private var onSelectionListener: ((count: Int) -> Unit)? = null

    private fun getAdapterContext(): Context = context

    /**
     * Built on first use and shared by every thumbnail load, both the normal bind and the
     * asynchronous thumbnail callback. When ResUtils returns a placeholder it also serves as the
     * error image; otherwise neither is set.
     */
    private val thumbnailOptions: RequestOptions by lazy {
        val placeholder = ResUtils.getPlaceholderDrawable(getAdapterContext())
        var options = RequestOptions().centerCrop()
        placeholder?.let { icon ->
            options = options.placeholder(icon).error(icon)
        }
        options.skipMemoryCache(false)
            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
            .priority(Priority.HIGH)
    }

    /**
     * Returns the adapter's own list, which later clicks and setEditMode(0) keep changing.
     */
    fun getSelectedVideos(): List<DeviceVideoEntity> = selectedVideos

    /**
     * After each toggle the listener receives the current selectedCount, or -1 when the cap blocks
     * a selection.
     */
    fun setSelectionListener(listener: (count: Int) -> Unit) {
        this.onSelectionListener = listener
    }

    override fun getGroupCount(): Int = videoList.size

    override fun getChildrenCount(groupPosition: Int): Int = videoList[groupPosition].fileList.size

    override fun hasFooter(groupPosition: Int): Boolean = false

    /**
     * Every group has a header and no footer, so a group's positions are its header followed by
     * its children.
     */
    override fun hasHeader(groupPosition: Int): Boolean = true

    /**
     * viewType comes from getChildViewType: TYPE_VIDEO uses the media layout, and any other value
     * uses the image layout.
     */
    override fun getChildLayout(viewType: Int): Int {
        return if (viewType == TYPE_VIDEO) {
            R.layout.dev_video_item_media_layout
        } else {
            R.layout.dev_video_item_image_layout
        }
    }

    override fun getHeaderLayout(viewType: Int): Int {
        return R.layout.gallery_list_header_layout
    }

    override fun getFooterLayout(viewType: Int): Int = TYPE_NONE

    /**
     * Only entities with fileType 3 are bound as images; every other fileType, including unknown
     * values, is bound as a video.
     */
    override fun getChildViewType(groupPosition: Int, childPosition: Int): Int {
        val childData = videoList[groupPosition].fileList[childPosition]
        return if (childData.fileType == FILE_TYPE_PHOTO) {
            TYPE_IMAGE
        } else {
            TYPE_VIDEO
        }
    }

    /**
     * The header text is the group's fullDate passed through formatVideoDateTitle.
     */
    override fun onBindHeaderViewHolder(holder: BaseViewHolder?, groupPosition: Int) {
        holder?.setText(
            R.id.tv_head_event_time,
            formatVideoDateTitle(context, videoList[groupPosition].fullDate)
        )
    }

    override fun onBindFooterViewHolder(holder: BaseViewHolder?, groupPosition: Int) {
        // no-op
    }

    override fun onBindChildViewHolder(holder: BaseViewHolder, groupPosition: Int, childPosition: Int) {
        val videoEntity = videoList[groupPosition].fileList[childPosition]

        // --- 勾选状态 ---
        setCheckStatus(holder, videoEntity.selectStatus)

        if (fileType == FileType.SNAPSHOT) {
            Log.i("bieji", "" + videoEntity.photoThumbnailUrl)
        }

        // --- 缩略图 ---
        holder.get<ImageView>(R.id.iv_video_image)?.let { imageView ->
            val isJieliThumb = videoEntity.protocolType == 3 && videoEntity.fileType != FILE_TYPE_PHOTO
            // Photos use photoThumbnailUrl and every other file uses videoThumbnailUrl.
            val imageUrl = if (videoEntity.fileType == FILE_TYPE_PHOTO) {
                videoEntity.photoThumbnailUrl
            } else {
                videoEntity.videoThumbnailUrl
            }
            // The tag records which URL this row is showing now. The async callback checks it so
            // that a recycled row does not receive a thumbnail meant for an earlier item.
            holder.itemView.tag = imageUrl
            // Only video files with protocolType 3 check the file cache, and a cached file counts
            // only if it is a regular file with nonzero length.
            val cached = if (isJieliThumb) JieliVideoThumbnailLoader.getCachedFile(context, imageUrl) else null
            val validCached = cached?.takeIf { it.isFile && it.length() > 0L }

            val glide = Glide.with(context)
            // A valid cached file is loaded first. A protocolType 3 video without one loads null,
            // so the placeholder shows; every other item loads its URL directly.
            val loader: Any? = validCached ?: if (isJieliThumb) null else imageUrl
            glide
                .load(loader)
                .apply(thumbnailOptions)
                .into(imageView)

            // 第一次进入只展示缓存；异步生成后由回调单独更新已绑定的 ImageView。
            if (isJieliThumb && validCached == null) {
                // Runs only when no valid cached file exists. The callback drops the file if the
                // row's tag has changed since this bind; otherwise it loads the file with the same
                // options into this ImageView.
                JieliVideoThumbnailLoader.requestThumbnail(context, imageUrl) { file ->
                    if (holder.itemView.tag != imageUrl) return@requestThumbnail
                    Glide.with(getAdapterContext())
                        .load(file)
                        .apply(thumbnailOptions)
                        .into(imageView)
                }
            }
        }
        // --- 文本信息 ---
        holder.setText(R.id.tv_record_time, videoEntity.time)

        // --- 摄像头标签 ---
        holder.get<ImageView>(R.id.iv_camera_road)?.setImageResource(
            getCameraTagResId(
                (if (videoEntity.protocolType == 0) {
                    // For protocolType 0 the tag is derived from the file name instead of the
                    // stored cameraTagImg. A mismatch is only logged; the entity keeps its old
                    // value.
                    com.ld.wifi.dashcam.getFileTypeCode(videoEntity.nameStr)
                } else {
                    videoEntity.cameraTagImg
                }).also { actualCameraTagImg ->
                    if (actualCameraTagImg != videoEntity.cameraTagImg) {
                        AppLogger.logDebug(
                            "GalleryVideoAdapter camera tag corrected: name=${videoEntity.nameStr} entity=${videoEntity.cameraTagImg} actual=$actualCameraTagImg"
                        )
                    }
                }
            )
        )

        // --- 勾选框显示控制（编辑模式显示） ---
        if (editMode == 0) {
            holder.setVisible(R.id.iv_video_check, View.GONE)
        } else {
            holder.setVisible(R.id.iv_video_check, View.VISIBLE)
        }

        // --- 不同 fileType 的下载状态显示 ---
        when (fileType) {
            // For NORMAL and PARKING the badge shows only when downloadedStatus is 1.
            FileType.NORMAL -> {
                if (videoEntity.downloadedStatus == 1) {
                    holder.setVisible(R.id.iv_video_downloaded, View.VISIBLE)
                } else {
                    holder.setVisible(R.id.iv_video_downloaded, View.GONE)
                }
            }

            FileType.PARKING -> {
                if (videoEntity.downloadedStatus == 1) {
                    holder.setVisible(R.id.iv_video_downloaded, View.VISIBLE)
                } else {
                    holder.setVisible(R.id.iv_video_downloaded, View.GONE)
                }
            }

            // EMERGENCY also writes the status back, so 1 stays 1 and any other value becomes 0.
            FileType.EMERGENCY -> {
                if (videoEntity.downloadedStatus == 1) {
                    holder.setVisible(R.id.iv_video_downloaded, View.VISIBLE)
                    videoEntity.downloadedStatus = 1
                } else {
                    holder.setVisible(R.id.iv_video_downloaded, View.GONE)
                    videoEntity.downloadedStatus = 0
                }
            }

            FileType.SNAPSHOT -> {

                // Names ending in jpg or png, and all other names, take the same steps: show the
                // badge only at status 1, and store 0 for any other value.
                if (videoEntity.nameStr.endsWith("jpg",ignoreCase = true) || videoEntity.nameStr.endsWith("png",ignoreCase = true)){
                    if (videoEntity.downloadedStatus == 1) {
                        holder.setVisible(R.id.iv_video_downloaded, View.VISIBLE)
                        videoEntity.downloadedStatus = 1
                    } else {
                        holder.setVisible(R.id.iv_video_downloaded, View.GONE)
                        videoEntity.downloadedStatus = 0
                    }
                }else{
                    if (videoEntity.downloadedStatus == 1) {
                        holder.setVisible(R.id.iv_video_downloaded, View.VISIBLE)
                        videoEntity.downloadedStatus = 1
                    } else {
                        holder.setVisible(R.id.iv_video_downloaded, View.GONE)
                        videoEntity.downloadedStatus = 0
                    }
                }



            }

            else -> { /* no-op */
            }
        }

        // --- 点击事件 ---
        holder.itemView?.setOnClickListener {
            // In browse mode, itemClick receives the positions captured at bind time together with
            // the entity.
            if (editMode == 0) {
                itemClick(groupPosition, childPosition, videoEntity)
            } else {
                // 最大选择数量，点击当前按钮时如果超过最大显示toast
                if (selectedVideos.isEmpty()) selectedCount = 0

                // selectStatus decides whether this click deselects or selects. Just before this,
                // an empty selectedVideos resets selectedCount to 0 so the count starts over with
                // the list.
                if (videoEntity.selectStatus) {
                    // --- 取消勾选 ---
                    holder.setBackgroundRes(R.id.iv_video_check, ResUtils.getCheckIconRes(mContext, false))
                    videoEntity.selectStatus = false
                    // Lowers the count shown to the listener; the entity is also removed from
                    // selectedVideos if present.
                    selectedCount--

                    if (selectedVideos.contains(videoEntity)) selectedVideos.remove(videoEntity)
                } else {
                    // --- 选中 ---
                    if (selectedCount >= maxSelectionCount) {
                        // 通知 Activity：-1 代表“超过上限，请提示用户”
                        onSelectionListener?.invoke(-1)
                        // At the cap, the icon and state stay as they are and the listener gets
                        // only -1. For example, with 15 items selected, a 16th click reports -1
                        // and selects nothing.
                        return@setOnClickListener
                    }

                    // Sets the check icon directly on the holder, so the row updates without
                    // notifying the adapter.
                    holder.setBackgroundRes(R.id.iv_video_check, ResUtils.getCheckIconRes(mContext, true))
                    videoEntity.selectStatus = true
                    selectedCount++

                    if (!selectedVideos.contains(videoEntity)) selectedVideos.add(videoEntity)
                }

                // 同步 Activity
                onSelectionListener?.invoke(selectedCount)
            }
        }

        // 1 is TYPE_VIDEO, so only video rows show or hide the time-lapse mark, based on
        // isTimeLapse.
        if(getChildViewType(groupPosition,childPosition) == 1){
            if(videoEntity.isTimeLapse){
                holder.setVisible(R.id.iv_timeLapse, View.VISIBLE)
            }else{
                holder.setVisible(R.id.iv_timeLapse, View.GONE)
            }
        }

    }

    /**
     * Sets the check icon as the background on every bind from the entity's selectStatus, so a
     * recycled row never keeps another item's check state.
     */
    private fun setCheckStatus(holder: BaseViewHolder, isChecked: Boolean) {
        val checkIcon = ResUtils.getCheckIconRes(mContext, isChecked)
        holder.get<ImageView>(R.id.iv_video_check).background = mContext?.resources?.getDrawable(checkIcon, null)
    }

    /**
     * Any nonzero mode enters edit mode. Mode 0 clears selectStatus on every entity in all groups,
     * empties selectedVideos and resets the count. In both cases the whole list is rebound so the
     * check boxes appear or disappear.
     */
    fun setEditMode(mode: Int) {
        editMode = mode
        if (mode == 0) {
            // 退出编辑模式时清空选中状态
            videoList.flatMap { it.fileList }.forEach { it.selectStatus = false }
            selectedVideos.clear()
            selectedCount = 0
        }
        notifyDataSetChanged()
    }

    /**
     * Passes the tag string worked out during binding to ResUtils, which picks the icon resource.
     */
    private fun getCameraTagResId(tag: String): Int {
        return ResUtils.getCameraTagRes(mContext, tag)
    }

    /**
     * FILE_TYPE_PHOTO is compared with an entity's fileType, while the TYPE_ constants are view
     * types returned to the grouped adapter.
     */
    companion object {
        private const val TYPE_NONE = 0
        private const val TYPE_IMAGE = 0
        private const val TYPE_VIDEO = 1
        private const val FILE_TYPE_PHOTO = 3
    }
}
