/*
 * Shows one dashcam photo full-screen, either from the device over the network (ONLINE) or from a
 * saved local file (LOCAL), and offers delete, download or share depending on that mode. initView
 * reads the entry from intent extras first, then initActionBar picks the image source and visible
 * actions, and only then is the image loaded with Glide. Deleting goes through deleteByMode:
 * ONLINE calls the device protocol and LOCAL removes the database record and broadcasts the
 * removal. Both paths end in finishWithResult, which hands the removed entry's path and list
 * positions back to the caller.
 */
package com.ld.wifi.dashcam.activity.gallery

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.Drawable
import android.util.Log
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.jalnenor.common_roomdb.LocalVideoInfoRepository
import com.jalnenor.common_roomdb.entity.DeviceVideoEntity
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.google.gson.Gson
import com.ld.wifi.dashcam.R
import com.ld.wifi.dashcam.activity.AbstractActivity
import com.ld.wifi.dashcam.databinding.ActivityImageDetailBinding
import com.ld.wifi.dashcam.download.DownloadManager
import com.ld.wifi.dashcam.enumbean.FileType
import com.ld.wifi.dashcam.enumbean.ImageDetailMode
import com.ld.wifi.dashcam.model.ImageDetailModel
import com.ld.wifi.dashcam.protocol.IGalleryProtocol
import com.ld.wifi.dashcam.protocol.IProtocolCallBack
import com.ld.wifi.dashcam.protocol.LDProtocolHandlerFactory
import com.ld.wifi.dashcam.protocol.ProtocolResult
import com.ld.wifi.dashcam.util.DashcamGalleryOpLogger
import com.ld.wifi.dashcam.showDeleteConfirm
import kotlinx.coroutines.launch
import java.io.File
import unnamed.AppConfig
import unnamed.AppLogger
import unnamed.DashcamThemeUiHelper
import unnamed.DownloadTaskFactory
import unnamed.FileProviderUtils
import unnamed.ShareChooser
import unnamed.ThemeResUtils
import unnamed.ThemeResources
import unnamed.ToastUtil
import com.alibaba.android.arouter.facade.annotation.Route

/**
 * 图片详情页
 */
@Route(path = "/wifi/device_image_detail")
class ImageDetailsActivity : AbstractActivity<ActivityImageDetailBinding, ImageDetailModel>() {

    companion object {
        private const val TAG = "bieji"
    }

    /**
     * List positions of this entry in the caller's grouped list, echoed back on delete; they stay
     * -1 when the extras are missing.
     */
    private var groupPosition: Int = -1
    private var childPosition: Int = -1
    /**
     * Set from the "videoEntity" JSON extra in initView; every other method reads it, so none may
     * run before initView.
     */
    private lateinit var videoEntity: DeviceVideoEntity
    private var mode: ImageDetailMode? = null

    /**
     * Only created in ONLINE mode by initActionBar; while it is null, deleteDeviceFile's request
     * is silently skipped.
     */
    private var protocol: IGalleryProtocol? = null
    private var filePath: String? = null

    /**
     * Glide source and share path: a thumbnail URL in ONLINE mode, a local file path in LOCAL
     * mode.
     */
    private var imageUrl: String = ""

    private var deleteChanged = false


    /**
     * Removes any queued download for this entry before asking the device to delete it, so a
     * pending download cannot refetch the file.
     */
    private fun deleteDeviceFile() {
        lifecycleScope.launch {
            DownloadManager.removeTask(DownloadManager.toTaskId(videoEntity.videoDownloadUrl))
            DashcamGalleryOpLogger.logSuccess(
                "gallery_delete_start",
                "deleteDeviceFile",
                "name=${videoEntity.nameStr} file=${filePath.toString().substringAfterLast('/')}"
            )
            protocol?.deleteVideo(filePath.toString(), object : IProtocolCallBack {
                override fun onSuccess(result: ProtocolResult) {
                    // Either 0 or 200 counts as success. Only -5 gets its own tip; any other code
                    // shows nothing and keeps the page open.
                    if (result.code == 0 || result.code == 200) {
                        DashcamGalleryOpLogger.logSuccess(
                            "gallery_delete_ok",
                            "deleteDeviceFile",
                            "name=${videoEntity.nameStr} code=${result.code}"
                        )
                        ToastUtil.showToast(
                            this@ImageDetailsActivity,
                            getString(R.string.wifi_local_del_success)
                        )
                        finishWithResult()
                    } else if (result.code == -5) {
                        DashcamGalleryOpLogger.logFailure(
                            "gallery_delete_fail",
                            "deleteDeviceFile",
                            "name=${videoEntity.nameStr} code=-5"
                        )
                        ToastUtil.showToast(
                            this@ImageDetailsActivity,
                            getString(R.string.file_del_tips_one)
                        )
                    }
                }

                override fun onFail(throwable: Throwable) {
                    DashcamGalleryOpLogger.logFailure(
                        "gallery_delete_fail",
                        "deleteDeviceFile",
                        "name=${videoEntity.nameStr} err=${throwable.message ?: "delete fail"}"
                    )
                    ToastUtil.showToast(
                        this@ImageDetailsActivity,
                        getString(R.string.wifi_local_del_fail)
                    )
                }
            })
        }
    }

    /**
     * A null mode does nothing, so the confirm dialog then has no effect.
     */
    private fun deleteByMode() {
        when (mode) {
            ImageDetailMode.ONLINE -> deleteDeviceFile()
            ImageDetailMode.LOCAL -> deleteLocalFile()
            else -> {}
        }
    }

    /**
     * Unlike the online path, the local delete is not awaited. The record is removed, listeners
     * are told and the page closes right away.
     */
    private fun deleteLocalFile() {
        LocalVideoInfoRepository.getInstance()
            .deleteVideoInfo(videoEntity.nameStr, videoEntity.savedFilePath)
        notifyDelete()
        ToastUtil.showToast(this, getString(R.string.wifi_local_del_success))
        finishWithResult()
    }

    private fun addDownloadTask() {
        ToastUtil.showToast(this, getString(R.string.download_add_tips))
        val item = DownloadTaskFactory.create(
            nameStr = videoEntity.nameStr,
            url = videoEntity.videoDownloadUrl,
            fileName = videoEntity.nameStr,
            deviceVideoEntity = videoEntity,
            fileType = FileType.SNAPSHOT,
            context = this,
        )
        DownloadManager.addDownload(item)
    }

    /**
     * Must run before the Glide load in initView because it fills imageUrl. For example,
     * savedFilePath "/x/y" and nameStr "a.jpg" give the local path "/x/y/a.jpg".
     */
    private fun initActionBar() {
        binding.tvImageName.text = videoEntity.nameStr
        if (mode == ImageDetailMode.ONLINE) {
            protocol = LDProtocolHandlerFactory.createGalleryHandler(AppConfig.currentProtocol)
            AppLogger.logDebug("ImageDetailsActivity.initActionBar online handler=${protocol?.javaClass?.simpleName}")
            binding.includeCommon.clDownloadParent.visibility = View.VISIBLE
            imageUrl = videoEntity.photoThumbnailUrl
            // A status of 1 means the file was already downloaded; the action then gets the "done"
            // icon and the disabled label color, and the click handler refuses it.
            if (videoEntity.downloadedStatus == 1) {
                binding.includeCommon.ivCommonDownload.setImageResource(ThemeResUtils.getAttrResId(this, R.attr.dashcamImgDownloadOk))
                binding.includeCommon.tvDownload.setTextColor(
                    DashcamThemeUiHelper.getThemeColor(
                        this,
                        R.attr.dashcamColorActionLabelDisabled
                    )
                )
            }
        } else {
            binding.includeCommon.clDownloadParent.visibility = View.GONE
            binding.includeCommon.clSharedParent.visibility = View.VISIBLE
            imageUrl = videoEntity.savedFilePath + File.separator + videoEntity.nameStr
        }
    }

    /**
     * Sends the base name to broadcast receivers listening for "action_video_del_wifi", but only
     * when the caller passed a non-blank "arg_key_file_type".
     */
    private fun notifyDelete() {
        val fileType = intent.getStringExtra("arg_key_file_type") ?: ""
        if (fileType.isBlank()) {
            AppLogger.logDebug("ImageDetailsActivity.notifyDelete skip fileType empty name=${videoEntity.nameStr}")
            return
        }

        // If baseName is blank it falls back to the name without its last extension, so "clip.jpg"
        // becomes "clip".
        val baseName =
            videoEntity.baseName.ifBlank { videoEntity.nameStr.substringBeforeLast('.') }
        Intent("action_video_del_wifi").let { deleteIntent ->
            deleteIntent.putStringArrayListExtra("del_video_name_list", arrayListOf(baseName))
            deleteIntent.putExtra("arg_key_file_type", fileType)
            sendBroadcast(deleteIntent)
        }
        AppLogger.logDebug("ImageDetailsActivity.notifyDelete baseName=$baseName fileType=$fileType")
    }

    /**
     * Reached through the system back callback. A RESULT_OK with an empty "delete_list" is set
     * only when deleteChanged is true; otherwise the page closes with no result.
     */
    private fun back() {
        if (deleteChanged) {
            val intent = Intent()
            intent.putExtra("delete_list", "")
            setResult(Activity.RESULT_OK, intent)
        }
        finish()
    }

    /**
     * Returns the removed entry's path and both positions so the caller can drop that item from
     * its list.
     */
    private fun finishWithResult() {
        val intent = Intent()
        intent.putExtra("deleted_file_path", videoEntity.filePath)
        intent.putExtra("deleted_group_position", groupPosition)
        intent.putExtra("deleted_child_position", childPosition)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    /**
     * Builds a FileProvider URI from imageUrl as a local file. The share area is only made visible
     * in LOCAL mode, where imageUrl is a file path.
     */
    private fun shareImage() {
        Log.i("biejiTM:", "mImageUrl:$imageUrl")
        val fileUri = FileProviderUtils.getFileProviderUri(this, File(imageUrl))
        ShareChooser.Builder(this)
            .setType("image/*")
            .setStream(fileUri)
            .setTitle("Share Image") // 自定义提示语
            .build()
            .show()
    }

    override fun initView() {
        super.initView()
        AppLogger.logDebug("ImageDetailsActivity.initView start protocol=${AppConfig.currentProtocol}")
        getTitleBar().getTitleView().visibility = View.GONE
        // The positions are read from the same extra keys that finishWithResult later writes back.
        groupPosition = intent.getIntExtra("deleted_group_position", -1)
        childPosition = intent.getIntExtra("deleted_child_position", -1)
        val videoEntityJson = intent.getStringExtra("videoEntity")
        AppLogger.logDebug(
            "ImageDetailsActivity.initView parse videoEntity group=$groupPosition child=$childPosition jsonLength=${videoEntityJson?.length ?: 0}"
        )
        videoEntity = Gson().fromJson(videoEntityJson, DeviceVideoEntity::class.java)
        // A missing "mode" extra defaults to ONLINE; valueOf throws for any string that is not a
        // constant name.
        mode = ImageDetailMode.valueOf(
            intent.getStringExtra("mode") ?: ImageDetailMode.ONLINE.name
        )
        AppLogger.logDebug(
            "ImageDetailsActivity.initView parsed mode=$mode " +
                "name=${videoEntity.nameStr} fileType=${videoEntity.fileType} photoUrl=${videoEntity.photoThumbnailUrl} filePath=${videoEntity.filePath}"
        )
        if (mode == ImageDetailMode.ONLINE) {
            DashcamGalleryOpLogger.logSuccess(
                "gallery_photo_open",
                "initView",
                "name=${videoEntity.nameStr} fileType=${videoEntity.fileType} online=true"
            )
        }
        initActionBar()
        DashcamThemeUiHelper.applyThemeUi(this)
        // Kept separately for the device delete call. filePath is the device-side path, not the
        // local imageUrl.
        filePath = videoEntity.filePath
        // SIZE_ORIGINAL loads the full resolution, and DiskCacheStrategy.DATA caches the fetched
        // source bytes rather than the decoded result.
        val options = RequestOptions()
            .dontAnimate()
            .override(Target.SIZE_ORIGINAL)
            .skipMemoryCache(false)
            .diskCacheStrategy(DiskCacheStrategy.DATA)
            .priority(com.bumptech.glide.Priority.HIGH)
        Glide.with(this)
            .load(imageUrl)
            .apply(options)
            .listener(object : RequestListener<Drawable> {
                // Load outcomes are logged to the gallery log only in ONLINE mode.
                override fun onLoadFailed(
                    e: com.bumptech.glide.load.engine.GlideException?,
                    model: Any?,
                    target: Target<Drawable>,
                    isFirstResource: Boolean
                ): Boolean {
                    AppLogger.logError("ImageDetailsActivity.loadImage failed name=${videoEntity.nameStr} msg=${e?.message}")
                    if (mode == ImageDetailMode.ONLINE) {
                        DashcamGalleryOpLogger.logFailure(
                            "gallery_photo_load_fail",
                            "loadImage",
                            "name=${videoEntity.nameStr} err=${e?.message ?: "load fail"}"
                        )
                    }
                    binding.pbImageLoad.visibility = View.GONE
                    // Returning false lets Glide go on and show the error placeholder set below.
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable,
                    model: Any,
                    target: Target<Drawable>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    AppLogger.logDebug("ImageDetailsActivity.loadImage success name=${videoEntity.nameStr}")
                    if (mode == ImageDetailMode.ONLINE) {
                        DashcamGalleryOpLogger.logSuccess(
                            "gallery_photo_load_ok",
                            "loadImage",
                            "name=${videoEntity.nameStr}"
                        )
                    }
                    binding.pbImageLoad.visibility = View.GONE
                    // False lets Glide put the drawable into the view itself; the listener only
                    // hides the progress bar.
                    return false
                }

            })
            .error(ThemeResources.placeholderDrawable(this))
            .into(binding.pvImage)
        AppLogger.logDebug("ImageDetailsActivity.initView end")

        // 处理返回按钮点击事件
        onBackPressedDispatcher.addCallback(this, object :
            androidx.activity.OnBackPressedCallback(true) {
            // System back goes through back() so its result rule applies, whereas the on-screen
            // back icon calls finish() directly.
            override fun handleOnBackPressed() {
                // 系统返回键处理
                back()
            }
        })
    }

    override fun setListener() {
        super.setListener()
        binding.includeCommon.clCommonDelete.setOnClickListener {
            // The delete only runs from the confirm dialog's callback.
            showDeleteConfirm(this, 0) { deleteByMode() }
        }

        binding.includeCommon.clCommonDownload.setOnClickListener {
            if (videoEntity.downloadedStatus == 1) {
                ToastUtil.showToast(this, getString(R.string.wifi_all_downloaded_tips))
                return@setOnClickListener
            }
            // A task already queued for this URL only repeats the "added" tip, so no duplicate
            // download is created.
            if (DownloadManager.containsTask(DownloadManager.toTaskId(videoEntity.videoDownloadUrl))) {
                ToastUtil.showToast(this, getString(R.string.download_add_tips))
                return@setOnClickListener
            }
            // The new task is queued as FileType.SNAPSHOT.
            addDownloadTask()
        }

        binding.includeCommon.clSharedParent.setOnClickListener {
            shareImage()
        }

        // Closes without setResult, so the caller sees no result even after changes.
        binding.ivImgBack.setOnClickListener {
            finish()
        }
    }
}
