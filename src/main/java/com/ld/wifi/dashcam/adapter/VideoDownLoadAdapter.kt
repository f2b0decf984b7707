/*
 * Shows download tasks as list rows with a thumbnail, file name, state text, progress bar and
 * action button. onCreateViewHolder captures the Context, and onBindViewHolder hands each task to
 * ViewHolder.bindData. bindData picks a thumbnail source, loads it with Glide, then fills the
 * state UI. When a non-file thumbnail fails to load, a delayed retry is scheduled, and it triggers
 * a rebind through notifyItemChanged. Retry counts and retry times live in adapter-level maps
 * keyed by task id, so every holder shares them. Button taps reach the listener as a code plus the
 * task id.
 */
package com.ld.wifi.dashcam.adapter

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.SystemClock
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.ld.wifi.dashcam.R
import com.ld.wifi.dashcam.download.DownloadStatus
import com.ld.wifi.dashcam.util.JieliVideoThumbnailLoader
import java.io.File
import unnamed.AppLogger
import unnamed.DashcamThemeUiHelper
import unnamed.DownloadTaskInfo
import unnamed.RoundedCornersTransformation
import unnamed.ThemeResUtils
import unnamed.ThemeResources

class VideoDownLoadAdapter(
    private var downloadList: List<DownloadTaskInfo>,
    val itemClick: (DownloadTaskInfo) -> Unit = {},
) : RecyclerView.Adapter<VideoDownLoadAdapter.ViewHolder>() {

    // Receives (code, taskIdentifier) from button taps: 1 for a FAILED task, 0 for a task in any
    // other state except COMPLETED and PROCESSING. While null, taps do nothing.
    private var listener: ((Int, String) -> Unit)? = null
    // Set in onCreateViewHolder; while null, onBindViewHolder binds nothing and bindData skips
    // loading and state UI.
    private var context: Context? = null

    // Keyed by the per-attempt tag taskId|loadPath|attemptIndex; records when each load attempt
    // started.
    private val attemptStartTimes = mutableMapOf<String, Long>()
    // add() returns false for a tag already present, so each attempt logs its failure at most once
    // even if Glide reports it again.
    private val failedTags = mutableSetOf<String>()
    // Same once-per-attempt guard as failedTags, for success logs.
    private val loadedTags = mutableSetOf<String>()
    // Built on the first buildThumbnailOptions call and reused afterwards.
    private var thumbnailOptions: RequestOptions? = null
    // Number of retries already scheduled per task id; an absent entry means 0. It serves both as
    // the attempt index in bindData and as the guard in scheduleRetry.
    private val retryAttempts = mutableMapOf<String, Int>()
    // Per task id, the elapsedRealtime before which bindData will not start a load unless a local
    // file exists.
    private val nextRetryTimes = mutableMapOf<String, Long>()

    // Case-insensitive and trims spaces, so " A.JPG " matches; null or blank gives false.
    private fun isImageFile(fileName: String?): Boolean {
        if (fileName.isNullOrBlank()) return false
        val normalizedName = fileName.trim().lowercase()
        return normalizedName.endsWith(".jpg") ||
            normalizedName.endsWith(".jpeg") ||
            normalizedName.endsWith(".png")
    }

    // Returns the cached options if present, otherwise builds and caches them. Because of caching,
    // the placeholder comes from the Context of the first call. When the theme provides a
    // placeholder, it serves as both the loading and the error drawable.
    private fun buildThumbnailOptions(context: Context): RequestOptions {
        return thumbnailOptions ?: RequestOptions()
            .dontAnimate()
            .apply {
                ThemeResources.placeholderDrawable(context)?.let { placeholder ->
                    placeholder(placeholder)
                    error(placeholder)
                }
            }
            .skipMemoryCache(false)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .priority(Priority.HIGH)
            .transform(RoundedCornersTransformation(4))
            .also { thumbnailOptions = it }
    }

    companion object {
        private const val MAX_RETRY_ATTEMPTS = 3
        /**
         * Indexed by failed attempt, giving 1s, 2s and 4s waits. Attempt 0 failing schedules a
         * retry after 1000 ms; attempt 2 failing waits 4000 ms. Attempt 3 failing hits the size
         * check in scheduleRetry, so at most three retries happen.
         */
        private val retryDelays = longArrayOf(1_000L, 2_000L, 4_000L)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Without a Context the holder keeps whatever it showed before.
        context ?: return
        holder.bindData(downloadList[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.download_list_item_layout, parent, false)
        this.context = parent.context
        return ViewHolder(view)
    }

    fun setListener(listener: (Int, String) -> Unit) {
        this.listener = listener
    }

    override fun getItemCount() = downloadList.size

    // boundTaskId and boundPath record what this holder currently shows, so repeated binds, such
    // as progress updates, don't restart the thumbnail load.
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val thumbnailView: ImageView = itemView.findViewById(R.id.iv_cover)
        private val mediaIconView: ImageView = itemView.findViewById(R.id.iv_media_icon)
        private val fileNameView: TextView = itemView.findViewById(R.id.tv_file_name)
        private val progressStateView: TextView = itemView.findViewById(R.id.tv_progress_state)
        private val progressBar: SeekBar = itemView.findViewById(R.id.seek_bar)
        private val downloadButton: ImageView = itemView.findViewById(R.id.iv_download_btn)
        private var boundTaskId: String? = null
        /**
         * Load path of the last started load. bindData only loads when the new path differs, so
         * setting it to null forces a reload on the next bind.
         */
        private var boundPath: String? = null

        init {
            // Disabled so the bar only displays progress and can't be dragged.
            progressBar.isEnabled = false
            progressBar.setPadding(0, 0, 0, 0)
            progressBar.splitTrack = false
        }

        private fun onDownloadButtonClick(downloadInfo: DownloadTaskInfo, adapter: VideoDownLoadAdapter, view: View) {
            Log.i("bieji","mIvDownloadBtn :${downloadInfo.downloadStatus}")
            // COMPLETED and PROCESSING taps are ignored; FAILED sends 1 and any other status sends
            // 0.
            if (downloadInfo.downloadStatus == DownloadStatus.COMPLETED) {
                return
            }
            if(downloadInfo.downloadStatus == DownloadStatus.PROCESSING) {
                return
            }
            if (downloadInfo.downloadStatus == DownloadStatus.FAILED) {
                adapter.listener?.invoke(1, downloadInfo.taskIdentifier)
            } else {
                adapter.listener?.invoke(0, downloadInfo.taskIdentifier)
            }
        }

        private fun scheduleRetry(taskId: String, failedAttempt: Int) {
            // Checks that the stored count equals this attempt. A repeated or stale failure
            // callback for an attempt that already scheduled a retry then does nothing.
            if (failedAttempt >= retryDelays.size) return
            if ((retryAttempts[taskId] ?: 0) != failedAttempt) return

            val delayMs = retryDelays[failedAttempt]
            // Cleared so the retry rebind reloads even though the load path is unchanged.
            boundPath = null
            retryAttempts[taskId] = failedAttempt + 1
            // Binds during the wait, for example progress updates, see canLoadNow false and don't
            // load early.
            nextRetryTimes[taskId] = SystemClock.elapsedRealtime() + delayMs
            AppLogger.logDebug("DownloadThumbnail retry scheduled taskId=$taskId attempt=${failedAttempt + 1} delayMs=$delayMs")

            val adapter = this@VideoDownLoadAdapter
            itemView.postDelayed({ retryBind(taskId, adapter, failedAttempt) }, delayMs)
        }

        /**
         * Runs after a delay, so the holder may have been recycled or the item moved or removed.
         * The task's current position is looked up in the list; retry only if it is still there.
         */
        private fun retryBind(taskId: String, adapter: VideoDownLoadAdapter, failedAttempt: Int) {
            val bindingPosition = adapter.downloadList.indexOfFirst { it.taskIdentifier == taskId }
            if (bindingPosition < 0) return

            AppLogger.logDebug("DownloadThumbnail retry execute taskId=$taskId attempt=${failedAttempt + 1}")
            // Rebinds through onBindViewHolder; the delay has passed, so canLoadNow is true there.
            adapter.notifyItemChanged(bindingPosition)
        }

        fun bindData(downloadInfo: DownloadTaskInfo) {
            // On a switch to another task, the pending Glide request is cleared so the old image
            // can't land here, and the placeholder is shown.
            if (boundTaskId != downloadInfo.taskIdentifier) {
                boundTaskId = downloadInfo.taskIdentifier
                boundPath = null
                context?.let { Glide.with(it).clear(thumbnailView) }
                thumbnailView.setImageDrawable(context?.let { ThemeResources.placeholderDrawable(it) })
            }

            // fileType 3 uses the photo thumbnail URL; any other type uses the video one.
            val remotePath = if (downloadInfo.videoData.fileType == 3) {
                downloadInfo.videoData.photoThumbnailUrl
            } else {
                downloadInfo.videoData.videoThumbnailUrl
            }
            val isJieliVideo = downloadInfo.videoData.protocolType == 3 && downloadInfo.videoData.fileType != 3
            // Used only for a COMPLETED task whose file exists and is non-empty; a zero-byte file
            // falls back to the remote path.
            val localFile = File(downloadInfo.savePath, downloadInfo.displayName).takeIf {
                downloadInfo.downloadStatus == DownloadStatus.COMPLETED && it.isFile && it.length() > 0L
            }
            // Only the loader's cached file, and only if it is non-empty; otherwise null.
            val jieliThumbnail = if (isJieliVideo) {
                context?.let { JieliVideoThumbnailLoader.getThumbnailFile(it, remotePath) }
                    ?.takeIf { it.isFile && it.length() > 0L }
            } else {
                null
            }
            if (localFile != null) {
                // A usable local file drops earlier retry state, so past remote failures don't
                // delay it.
                retryAttempts.remove(downloadInfo.taskIdentifier)
                nextRetryTimes.remove(downloadInfo.taskIdentifier)
            }
            // Jieli videos use only their cached thumbnail, which may be null, even when a local
            // file exists. Other tasks use the local file, then the remote URL.
            val loadModel: Any? = when {
                isJieliVideo -> jieliThumbnail
                localFile != null -> localFile
                else -> remotePath
            }
            // String identity for the model. A Jieli video without a cached file gets "jieli:"
            // plus the remote path. Once the cache appears, the path becomes the file path, so the
            // next bind reloads.
            val loadPath = when (loadModel) {
                is File -> loadModel.absolutePath
                null -> "jieli:$remotePath"
                else -> remotePath
            }
            val attemptIndex = retryAttempts[downloadInfo.taskIdentifier] ?: 0
            val canLoadNow = localFile != null || SystemClock.elapsedRealtime() >= (nextRetryTimes[downloadInfo.taskIdentifier] ?: 0L)
            // Includes the attempt index, so each retry gets its own tag and its own log lines.
            val currentAttemptTag = "${downloadInfo.taskIdentifier}|$loadPath|$attemptIndex"

            // Same path and no pending wait: nothing reloads and the current image stays.
            if (canLoadNow && loadPath != boundPath) {
                boundPath = loadPath
                val tag = "${downloadInfo.taskIdentifier}|$remotePath"
                // The Jieli loader callback compares this tag to drop a result that arrives after
                // the holder was rebound to another item.
                itemView.tag = tag
                val startTime = SystemClock.elapsedRealtime()
                val adapter = this@VideoDownLoadAdapter
                attemptStartTimes[currentAttemptTag] = startTime
                AppLogger.logDebug("DownloadThumbnail start taskId=${downloadInfo.taskIdentifier} status=${downloadInfo.downloadStatus} progress=${downloadInfo.progressValue} model=$loadPath")
                val ctx = context
                if (ctx != null) {
                    // No RequestListener on this path, so a failure here schedules no retry.
                    if (isJieliVideo && jieliThumbnail == null) {
                        thumbnailView.setImageDrawable(ThemeResources.placeholderDrawable(ctx))
                        JieliVideoThumbnailLoader.loadThumbnail(ctx, remotePath) { imageFile ->
                            if (itemView.tag == tag && boundTaskId == downloadInfo.taskIdentifier) {
                                Glide.with(ctx)
                                    .load(imageFile)
                                    .apply(adapter.buildThumbnailOptions(ctx))
                                    .into(thumbnailView)
                            }
                        }
                    } else {
                        Glide.with(ctx)
                            .load(loadModel)
                            .apply(adapter.buildThumbnailOptions(ctx))
                            .listener(object : RequestListener<Drawable> {
                                override fun onLoadFailed(
                                    e: GlideException?,
                                    model: Any?,
                                    target: Target<Drawable>,
                                    isFirstResource: Boolean,
                                ): Boolean {
                                    // Failure logging is deduplicated per attempt tag.
                                    if (adapter.failedTags.add(currentAttemptTag)) {
                                        val causes = e?.rootCauses?.joinToString(" | ") { "${it.javaClass.simpleName}:${it.message}" }.orEmpty()
                                        AppLogger.logError("DownloadThumbnail failed taskId=${downloadInfo.taskIdentifier} elapsedMs=${SystemClock.elapsedRealtime() - startTime} model=$model causes=$causes")
                                    }
                                    // Files, meaning local downloads and Jieli cache files, are
                                    // not retried; only remote URLs are.
                                    if (loadModel !is File) {
                                        scheduleRetry(downloadInfo.taskIdentifier, attemptIndex)
                                    }
                                    // false lets Glide show the error drawable.
                                    return false
                                }

                                override fun onResourceReady(
                                    resource: Drawable,
                                    model: Any,
                                    target: Target<Drawable>?,
                                    dataSource: DataSource,
                                    isFirstResource: Boolean,
                                ): Boolean {
                                    if (adapter.loadedTags.add(currentAttemptTag)) {
                                        AppLogger.logDebug("DownloadThumbnail success taskId=${downloadInfo.taskIdentifier} elapsedMs=${SystemClock.elapsedRealtime() - startTime} source=$dataSource model=$model")
                                    }
                                    // Success resets retry state, so a later failure starts again
                                    // from attempt 0 with a 1s delay.
                                    adapter.retryAttempts.remove(downloadInfo.taskIdentifier)
                                    adapter.nextRetryTimes.remove(downloadInfo.taskIdentifier)
                                    return false
                                }
                            })
                            .into(thumbnailView)
                    }
                }
            }

            // Without a Context, the state text, button, name and progress are left untouched.
            val ctx = context ?: return
            when (downloadInfo.downloadStatus) {
                DownloadStatus.COMPLETED -> {
                    progressStateView.text = ctx.getString(R.string.wifi_download_state_success)
                    progressStateView.setTextColor(DashcamThemeUiHelper.getThemeColor(ctx, R.attr.dashcamColorDownloadStateSuccess))
                    downloadButton.setImageResource(ThemeResUtils.getAttrResId(ctx, R.attr.dashcamImgDownloadOk))
                }
                DownloadStatus.PROCESSING -> {
                    progressStateView.text = ctx.getString(R.string.wifi_download_state_processing)
                    progressStateView.setTextColor(DashcamThemeUiHelper.getThemeColor(ctx, R.attr.dashcamColorTextSecondary))
                    downloadButton.setImageResource(ThemeResUtils.getAttrResId(ctx, R.attr.dashcamImgDownloadCancel))
                }

                DownloadStatus.FAILED -> {
                    progressStateView.text = ctx.getString(R.string.wifi_download_state_fail)
                    progressStateView.setTextColor(DashcamThemeUiHelper.getThemeColor(ctx, R.attr.dashcamColorDownloadStateFail))
                    downloadButton.setImageResource(ThemeResUtils.getAttrResId(ctx, R.attr.dashcamImgDownloadReload))
                }

                DownloadStatus.DOWNLOADING -> {
                    progressStateView.text = "${downloadInfo.progressValue}%"
                    progressStateView.setTextColor(DashcamThemeUiHelper.getThemeColor(ctx, R.attr.dashcamColorTextSecondary))
                    downloadButton.setImageResource(ThemeResUtils.getAttrResId(ctx, R.attr.dashcamImgDownloadCancel))
                }

                else -> {
                    progressStateView.text = ctx.getString(R.string.wifi_download_state_waiting)
                    progressStateView.setTextColor(DashcamThemeUiHelper.getThemeColor(ctx, R.attr.dashcamColorTextSecondary))
                    downloadButton.setImageResource(ThemeResUtils.getAttrResId(ctx, R.attr.dashcamImgDownloadCancel))
                }
            }

            fileNameView.text = downloadInfo.displayName
            progressBar.progressDrawable = DashcamThemeUiHelper.getProgressDrawable(ctx)
            // COMPLETED and PROCESSING show a full bar; other values are clamped, so 120 shows 100
            // and -5 shows 0.
            val progress = when (downloadInfo.downloadStatus) {
                DownloadStatus.COMPLETED,
                DownloadStatus.PROCESSING -> 100
                else -> downloadInfo.progressValue.coerceIn(0, 100)
            }
            progressBar.progress = progress

            val adapter = this@VideoDownLoadAdapter
            // Re-registered on every bind so the tap sees this bind's downloadInfo and status.
            downloadButton.setOnClickListener {
                onDownloadButtonClick(downloadInfo, adapter, it)
            }

            // Images are detected by file name alone; the media icon shows for everything else.
            if (isImageFile(downloadInfo.displayName)) {
                mediaIconView.visibility = View.GONE
            } else {
                mediaIconView.visibility = View.VISIBLE
            }
        }
    }
}
