/*
 * Plays a local dashcam video from disk, draws the video's GPS route on a map that follows
 * playback, and offers delete, share and SR actions. initView builds videoPath from the saved
 * entity and attaches the player. It then starts a one-second ticker that adds up real playing
 * time and loads GPS points in lifecycleScope. The loaded points fill mapPoints, decide which SR
 * buttons appear, and may create SRServices. These results also set gpsQueryFinished,
 * hasValidSrGps and srServices, which isSrActionAllowed checks before any SR button works.
 * Progress notification 101 starts a coroutine loop on scope that moves the map line to the
 * current second. The play time summed by the ticker decides on exit whether AlbumRating is marked
 * pending.
 */
package com.ld.wifi.dashcam.activity.gallery

import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.widget.RelativeLayout

import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.lifecycleScope

import cn.com.jalnenor.common_ar.VideoGpsProvider
import cn.com.jalnenor.common_play.NewVideoShareActivity
import cn.com.jalnenor.common_sr.SRServices
import cn.com.jalnenor.common_sr.R as SrR
import cn.com.privemex.gps.GPSInfo

import com.jalnenor.common_roomdb.LocalVideoInfoRepository
import com.jalnenor.common_roomdb.VideoInfoRepository
import com.jalnenor.indexplayer.videocontroller.WifiOnlineVideoController
import com.ld.wifi.dashcam.R
import com.ld.wifi.dashcam.activity.comm.BaseVideoPlayActivity
import com.ld.wifi.dashcam.data.gps.GpsInfoBean
import com.ld.wifi.dashcam.databinding.ActivityVideoPlayLocalBinding
import com.ld.wifi.dashcam.showDeleteConfirm
import cn.com.jalnenor.dashcam.constant.Constant
import unnamed.DashcamThemeUiHelper
import com.ld.wifi.dashcam.model.VideoPlayOnlineModel

import java.io.File
import java.util.ArrayList

import kotlin.math.absoluteValue

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import unnamed.AlbumRating
import unnamed.AppLogger
import unnamed.FileProviderUtils
import unnamed.MediaCompareTrace
import unnamed.ShareChooser
import unnamed.SrUiUtils
import unnamed.ToastUtil
import unnamed.VideoSRListener

/**
 * Mutable state is declared at the bottom of the class, and several methods read and write it.
 * finished and resumed control the playback ticker. gpsQueryFinished, hasValidSrGps and srServices
 * gate the SR actions.
 */
class VideoPlayLocalActivity :
    BaseVideoPlayActivity<ActivityVideoPlayLocalBinding, VideoPlayOnlineModel>() {
    companion object { private const val TAG = "VideoPlayLocalActivity"
        /**
         * Compared with playMs, which counts only time spent actually playing while resumed, not
         * the video's length. For example, 12 000 ms clears the pending rating and 20 000 ms marks
         * it.
         */
        private const val SHORT_PLAY_THRESHOLD_MS = 15_000L
        /**
         * This is the only value sendMsg acts on. Any other value launches a coroutine that does
         * nothing.
         */
        private const val MSG_UPDATE_PROGRESS = 10002
    }
    override fun getSourceType(): String {
        return "local"
    }
    override fun createMapContainer(): RelativeLayout {
        return binding.rlMapContainer
    }
    /**
     * The controller is created only when absent, so a repeated call reuses it and only reapplies
     * its settings. The mute listener switches the player volume between 0 and 1 on both channels.
     */
    override fun setupPlayerView() {
        if (onlineController == null) {
            onlineController = WifiOnlineVideoController(this, 1, true)
            onlineController?.setSource(1)
        }
        onlineController?.setVideoEdit(false)
        onlineController?.setVoiceGone(false)
        onlineController?.setShowBlackFrame(true, this)
        onlineController?.setOnIsMuteListener { isMute: Boolean ->
            if (isMute) {
                AppLogger.logDebug("$TAG ijkPlayer?.setVolume(0f, 0f)")
                videoView?.setVolume(0f, 0f)
            } else {
                AppLogger.logDebug("$TAG ijkPlayer?.setVolume(1f, 1f)")
                videoView?.setVolume(1f, 1f)
            }
        }
        videoView?.setScreenScale(3)
        videoView?.setVideoController(onlineController)
        AppLogger.logDebug("$TAG 本地文件是否存在:${File(videoEntity.savedFilePath).exists()}")
        videoView?.setUrl("file://$videoPath")
        // The player option set name is logged only when the player type is "Ijk"; otherwise null
        // is passed.
        MediaCompareTrace.INSTANCE.logStart(
            getSourceType(),
            videoEntity,
            "file://$videoPath",
            playerType,
            if (playerType == "Ijk") playerOptionSet.name else null
        )
        videoView?.start()
        attachController()
    }
    override fun initView() {
        super.initView()
        getTitleBar().getTitleView().visibility = View.GONE
        DashcamThemeUiHelper.applyThemeUi(this)
        // Back navigation and the back button on the layout both run exitWithRating before finish,
        // so play time is judged on either path.
        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    exitWithRating()
                    finish()
                }
            }
        )
        binding.tvPlayName.text = videoEntity.nameStr
        // Set before attachPlayerView and loadVideoGps, because loadVideoGps passes this path to
        // the GPS provider.
        videoPath = videoEntity.savedFilePath + File.separator + videoEntity.nameStr
        srSupportType = videoEntity.srSupportType
        AppLogger.logDebug("$TAG initView name=${videoEntity.nameStr} path=$videoPath srSupportType=$srSupportType protocol=${videoEntity.protocolType}")
        attachPlayerView()
        startPlaybackTimer()
        // The SR buttons start hidden and stay so until applySrEntry runs after the GPS load.
        hideSrEntry()
        loadVideoGps()
    }
    /**
     * Code 101 schedules one syncSecond a second later, and syncSecond keeps rescheduling itself
     * from then on. Code 301 only resets the controller's progress.
     */
    override fun onNotifyResult(msgWhat: Int, index: Int, speed: String) {
        if (msgWhat == 101) {
            sendMsg(MSG_UPDATE_PROGRESS)
        } else if (msgWhat == 301) {
            onlineController?.resetProgress()
        }
    }
    /**
     * Chooses the SR buttons from srSupportType and the GPS result. Type 3 or no valid GPS hides
     * both. Type 0 shows only merge, 1 only switch, 2 both, and any other value hides both.
     * Showing buttons does not enable the controller's SR feature; initSrPreview does that.
     */
    private fun applySrEntry() {
        when {
            srSupportType == 3 -> {
                AppLogger.logDebug("$TAG applySrEntry hide: srSupportType=3")
                hideSrEntry()
            }

            !hasValidSrGps -> {
                AppLogger.logDebug("$TAG applySrEntry hide: no valid GPS raw=${rawGps.size} srSupportType=$srSupportType")
                hideSrEntry()
            }

            else -> {
                when (srSupportType) {
                    0 -> {
                        binding.includeLocal.clCommonSrMerge.visibility = View.VISIBLE
                        binding.includeLocal.clCommonSrSwitch.visibility = View.GONE
                    }

                    1 -> {
                        binding.includeLocal.clCommonSrSwitch.visibility = View.VISIBLE
                        binding.includeLocal.clCommonSrMerge.visibility = View.GONE
                    }

                    2 -> {
                        binding.includeLocal.clCommonSrSwitch.visibility = View.VISIBLE
                        binding.includeLocal.clCommonSrMerge.visibility = View.VISIBLE
                    }

                    else -> hideSrEntry()
                }
                // Counted only for the log line.
                val validGpsCount = rawGps.count { it.isValidGps() }
                AppLogger.logDebug("$TAG applySrEntry show srSupportType=$srSupportType validGps=$validGpsCount")
            }
        }
    }
    /**
     * Also turns off the controller's SR feature. If onlineController is still null, that call is
     * skipped.
     */
    private fun hideSrEntry() {
        binding.includeLocal.clCommonSrSwitch.visibility = View.GONE
        binding.includeLocal.clCommonSrMerge.visibility = View.GONE
        onlineController?.setSRFeature(false)
    }
    /**
     * When SR is open the label offers close_sr, so the text always names the opposite action.
     */
    private fun updateSrSwitchState(open: Boolean) {
        binding.includeLocal.ivCommonSrSwitch.setImageResource(SrUiUtils.getSrSwitchIcon(this, open))
        binding.includeLocal.tvSrSwitch.text = getString(
            if (open) SrR.string.close_sr
            else SrR.string.open_sr
        )
    }
    /**
     * A load exception is treated as an empty list, so the flags and buttons are still settled.
     * rawGps keeps every point for logging, while mapPoints keeps only valid ones. For example, 5
     * raw points of which 2 have a zero coordinate give 3 map points and hasValidSrGps true.
     */
    private fun loadVideoGps() {
        AppLogger.logDebug("$TAG getVideoGps start path=$videoPath name=${videoEntity.nameStr} protocol=${videoEntity.protocolType} srSupportType=$srSupportType")
        lifecycleScope.launch {
            val gpsList: List<GPSInfo> = try {
                VideoGpsProvider.loadGpsInfoList(videoPath, videoEntity.nameStr, videoEntity.protocolType)
            } catch (e: Exception) {
                AppLogger.logError("$TAG getVideoGps load error msg=${e.message}")
                emptyList()
            }
            // Set first, so that after this point isSrActionAllowed no longer reports the GPS as
            // still loading.
            gpsQueryFinished = true
            rawGps = gpsList
            logGpsSummary("loaded", gpsList)
            val validList = gpsList.filter { it.isValidGps() }
            hasValidSrGps = validList.isNotEmpty()
            // Cleared before refilling, so syncSecond never sees points from an earlier load.
            mapPoints.clear()
            validList.forEach {
                mapPoints.add(GpsInfoBean(it.latitude, it.longitude, 0, 0))
            }
            if (mapPoints.isEmpty()) {
                AppLogger.logDebug("$TAG getVideoGps no valid map GPS, skip map route")
            } else {
                AppLogger.logDebug("$TAG getVideoGps draw map route points=${mapPoints.size}")
                drawGpsTrack(mapPoints)
                // The map container is made visible only when there is a route to draw.
                updateMapVisibility()
            }
            applySrEntry()
            // SR is set up at most once, and only when the controller exists, because
            // initSrPreview needs the controller's srRootView. The else branch only logs.
            if (srSupportType != 3 && hasValidSrGps && srServices == null && onlineController != null) {
                initSrPreview(validList.toMutableList())
            } else if (srSupportType != 3 && !hasValidSrGps) {
                AppLogger.logDebug("$TAG getVideoGps skip SR init: no valid GPS")
            }
        }
    }
    /**
     * Logs the first and last valid points and their camera times. The early return for zero valid
     * points keeps first and last from throwing when nothing matches.
     */
    private fun logGpsSummary(stage: String, rawList: List<GPSInfo>) {
        val validCount = rawList.count { it.isValidGps() }
        AppLogger.logDebug("$TAG getVideoGps $stage raw=${rawList.size} valid=$validCount queryFinish=$gpsQueryFinished hasValidSrGps=$hasValidSrGps")
        if (validCount == 0) return
        val first = rawList.first { it.isValidGps() }
        val last = rawList.last { it.isValidGps() }
        AppLogger.logDebug("$TAG getVideoGps $stage first=(${first.latitude},${first.longitude}) last=(${last.latitude},${last.longitude}) firstTime=${first.camDateTime} lastTime=${last.camDateTime}")
    }
    /**
     * Returns early for an empty list, an existing srServices, or a missing srRootView. Otherwise
     * it wires player events to the SR timer: pause and stop stop it, resume starts it, and replay
     * resets the overlay to the current position before restarting. initSRView receives a position
     * supplier and a pause callback. A null result counts as failure, which marks the switch
     * closed and hides the SR entry.
     */
    private fun initSrPreview(gpsList: List<GPSInfo>) {
        if (gpsList.isEmpty()) {
            AppLogger.logDebug("$TAG initSrPreview skip: empty gpsList")
            return
        }
        if (srServices != null) {
            AppLogger.logDebug("$TAG initSrPreview skip: already initialized")
            return
        }
        val srRootView = onlineController?.srRootView
        if (srRootView == null) {
            AppLogger.logDebug("$TAG initSrPreview skip: srRootView null")
            return
        }
        AppLogger.logDebug("$TAG initSrPreview start gpsCount=${gpsList.size} path=$videoPath")
        srServices = SRServices()
        onlineController?.setSrCallbackEnabled(true)
        onlineController?.setVideoSRListener(object : VideoSRListener {
            override fun videoPause() {
                srServices?.stopTimer()
            }

            override fun videoPlay() {}

            override fun videoResume() {
                srServices?.startTimer()
            }

            override fun videoStop() {
                srServices?.stopTimer()
            }

            override fun videoPrepared() {}

            override fun videoError() {}

            override fun videoRePlayer() {
                // The position supplier returns 0 when there is no videoView.
                srServices?.resetSRParView { videoView?.currentPosition?.toInt() ?: 0 }
                srServices?.startTimer()
            }

            override fun videoComplete() {}
        })
        val isInit = srServices?.initSRView(
            videoPath,
            Constant.DashPath.DASH_MOVIE,
            srRootView,
            this,
            gpsList.toMutableList(),
            { videoView?.currentPosition?.toInt() ?: 0 },
            { videoView?.pause() }
        ) ?: false
        AppLogger.logDebug("$TAG initSrPreview result isInit=$isInit gpsCount=${gpsList.size}")
        if (isInit) {
            updateSrSwitchState(true)
            onlineController?.setSRFeature(true)
        } else {
            AppLogger.logError("$TAG initSrPreview failed, hide SR entry")
            updateSrSwitchState(false)
            onlineController?.setSRFeature(false)
            hideSrEntry()
        }
        // The controller's own SR button calls toggleSr directly, without the isSrActionAllowed
        // check used by the layout buttons.
        onlineController?.srSwitchBtn?.setOnClickListener { toggleSr(it) }
    }
    // Accepts only finite, non-zero coordinates within the valid latitude/longitude range
    private fun GPSInfo.isValidGps(): Boolean {
        val lat = latitude
        val lng = longitude
        return !lat.isNaN() && !lng.isNaN() && !lat.isInfinite() && !lng.isInfinite() &&
            lat != 0.0 && lng != 0.0 && lat.absoluteValue <= 90.0 && lng.absoluteValue <= 180.0
    }
    /**
     * Runs once, guarded by finished. It stops the ticker and folds the open playing segment into
     * playMs before comparing it with the threshold. Setting finished also stops the ticker from
     * posting again.
     */
    private fun exitWithRating() {
        if (finished) return
        stopPlaybackTimer()
        pausePlaybackTimer()
        finished = true
        if (playMs < SHORT_PLAY_THRESHOLD_MS) {
            AlbumRating.clearPending()
            AppLogger.logInfo("$TAG albumRating skip short playMs=$playMs")
            return
        }
        AppLogger.logInfo("$TAG albumRating mark pending playMs=$playMs")
        AlbumRating.markPending(playMs)
    }
    /**
     * Sets finished and stops the timers without calling exitWithRating, so deleting never marks a
     * rating. It removes the records from both repositories and broadcasts the base name with the
     * file type before finishing.
     */
    private fun deleteCurrentVideo() {
        videoView?.pause()
        finished = true
        stopPlaybackTimer()
        pausePlaybackTimer()
        VideoInfoRepository
            .getInstance()
            .deleteVideoInfoByName(videoEntity.nameStr)
        LocalVideoInfoRepository.getInstance()
            .deleteVideoInfo(videoEntity.nameStr, videoEntity.savedFilePath)
        ToastUtil
            .show(this, getString(R.string.wifi_local_del_success))
        val nameList: MutableList<String> = mutableListOf(videoEntity.baseName)
        val intent = Intent("action_video_del_wifi")
        intent.putStringArrayListExtra("del_video_name_list", ArrayList(nameList))
        intent.putExtra("arg_key_file_type", fileTypeName)
        sendBroadcast(intent)
        finish()
    }
    /**
     * Checks run in order. Type 3 blocks silently. A GPS load still in progress, no valid GPS, or
     * no srServices each block and show the same toast.
     */
    private fun isSrActionAllowed(action: String): Boolean {
        if (srSupportType == 3) {
            AppLogger.logDebug("$TAG SR $action blocked: srSupportType=3")
            return false
        }
        if (!gpsQueryFinished) {
            AppLogger.logDebug("$TAG SR $action blocked: gps loading")
            ToastUtil.show(this, getString(R.string.failed_to_open_tips_four))
            return false
        }
        if (!hasValidSrGps || srServices == null) {
            AppLogger.logDebug("$TAG SR $action blocked: hasValidGps=$hasValidSrGps srServices=${srServices != null} rawGps=${rawGps.size}")
            ToastUtil.show(this, getString(R.string.failed_to_open_tips_four))
            return false
        }
        return true
    }
    /**
     * Uses baseName if it is not blank, otherwise the name without its extension, so "clip.mp4"
     * becomes "clip". videoPath is passed as both the local and the URL extra. Any exception is
     * caught and only logged.
     */
    private fun sharePlayback() {
        try {
            val fileName = videoEntity.baseName.ifBlank {
                videoEntity.nameStr.substringBeforeLast('.')
            }
            val isSupportAr = VideoInfoRepository.getInstance()
                .isVideoSupportAr(fileName)
            val localShareIntent = Intent(
                this,
                NewVideoShareActivity::class.java
            )
            localShareIntent.putExtra(
                "arg_key_file_browse_local",
                videoPath
            )
            localShareIntent.putExtra(
                "arg_key_file_browse_url",
                videoPath
            )
            localShareIntent.putExtra(
                "arg_key_file_browse_name",
                videoEntity.nameStr
            )
            localShareIntent.putExtra("is_support_ar", isSupportAr)
            startActivity(localShareIntent)
        } catch (e: Exception) {
            e.printStackTrace()
            AppLogger.logDebug("$TAG startShared error: $e")
        }
    }
    /**
     * Merging only opens the SRServices popup.
     */
    private fun mergeSr() {
        srServices?.showPopup()
    }
    /**
     * updateVisibility returns the new SR state. A missing srServices yields false, so the
     * controller and the switch show SR as closed.
     */
    private fun toggleSr(view: View?) {
        val openSr = srServices?.updateVisibility()
            ?: false
        onlineController?.setIsShowSR(openSr)
        updateSrSwitchState(openSr)
    }
    override fun setListener() {
        super.setListener()
        binding.includeLocal.clCommonDelete.setOnClickListener {
            AppLogger.logDebug("$TAG 用户点击了 删除")
            showDeleteConfirm(this, 0) {
                deleteCurrentVideo()
            }
        }
        binding.includeLocal.clCommonShared.setOnClickListener {
            AppLogger.logDebug("$TAG mVideoPath:$videoPath")
            // A duration under 15 goes to the system share chooser with a FileProvider URI for the
            // file. Longer videos open the share activity instead.
            if (videoEntity.duration < 15L) {
                val videoUri =
                    FileProviderUtils.getFileProviderUri(
                        applicationContext,
                        File(videoPath)
                    )
                ShareChooser
                    .Builder(this)
                    .setType("video/*")
                    .setStream(videoUri)
                    .setTitle(resources.getString(SrR.string.settings_video_settings))
                    .build()
                    .show()
            } else {
                sharePlayback()
            }
        }
        binding.includeLocal.clCommonSrMerge.setOnClickListener {
            if (!isSrActionAllowed("merge")) return@setOnClickListener
            mergeSr()
        }
        binding.includeLocal.clCommonSrSwitch.setOnClickListener {
            if (!isSrActionAllowed("switch")) return@setOnClickListener
            toggleSr(it)
        }
        binding.ivPlayBack.setOnClickListener {
            exitWithRating()
            finish()
        }
    }
    /**
     * Cancelling job ends the syncSecond loop and any pending delay. lifecycleScope is cancelled
     * by the lifecycle itself.
     */
    override fun onDestroy() {
        stopPlaybackTimer()
        pausePlaybackTimer()
        job.cancel()
        super.onDestroy()
    }
    override fun onPause() {
        // Cleared before folding, so the next tick does not reopen a segment while the activity is
        // paused.
        resumed = false
        pausePlaybackTimer()
        super.onPause()
    }
    override fun onResume() {
        super.onResume()
        // Counting resumes only at the next tick, through markPlayStart.
        resumed = true
    }
    private fun attachPlayerView() {
        videoView = binding.ijkPlaySingle
        videoView?.visibility = View.VISIBLE
        initVideoPlayer()
    }
    /**
     * Does nothing once finished. It resets all counters and removes any pending ticker before
     * posting, so only one tick chain runs on the main looper.
     */
    private fun startPlaybackTimer() {
        if (finished) return
        if (handler == null) handler = Handler(Looper.getMainLooper())
        lastTickSecond = -1
        playMs = 0L
        playStartMs = 0L
        handler?.removeCallbacks(playbackTicker)
        handler?.post(playbackTicker)
    }
    /**
     * Keeps an already open segment's start, so repeated ticks during playback do not shorten it.
     */
    private fun markPlayStart() {
        if (playStartMs <= 0L) playStartMs = SystemClock.elapsedRealtime()
    }
    /**
     * Adds the open segment to playMs and closes it. For example, a start of 10 000 and a now of
     * 13 500 add 3 500. A second call adds nothing, and the coercion keeps the added amount from
     * going negative.
     */
    private fun pausePlaybackTimer() {
        if (playStartMs <= 0L) return
        playMs += (SystemClock.elapsedRealtime() - playStartMs)
            .coerceAtLeast(0L)
        playStartMs = 0L
    }
    private fun updateMapVisibility() {
        binding.rlMapContainer.visibility = View.VISIBLE
        mapProtocol
            ?.updateUiState(0)
    }
    /**
     * Repeats every 1000 ms until finished is set.
     */
    private val playbackTicker =
        object: Runnable {
            override fun run() {
                tickPlayback()
                if (!finished) handler?.postDelayed(this, 1000L)
            }
        }
    // Play time only accumulates while the activity is resumed and the position advances by small steps
    private fun tickPlayback() {
        if (finished || isDestroyed) return
        val view = videoView ?: return
        if (!resumed) {
            pausePlaybackTimer()
            return
        }
        // The position is in whole seconds.
        val position = (view.currentPosition / 1000).toInt()
        // The delta is null on the first tick after a reset, because lastTickSecond is -1.
        val delta = lastTickSecond.takeIf { it >= 0 }?.let { position - it }
        // A jump of more than 2 seconds, as after a seek, or no movement, as when stalled, closes
        // the segment. For example, going from 10 to 11 while playing keeps counting, and from 10
        // to 30 stops it. The next tick with a normal step reopens it.
        if (delta != null && (delta.absoluteValue > 2 || delta == 0)) {
            pausePlaybackTimer()
        } else if (position >= 1 && view.isPlaying) {
            markPlayStart()
        } else {
            pausePlaybackTimer()
        }
        lastTickSecond = position
    }
    private fun stopPlaybackTimer() {
        handler?.removeCallbacks(playbackTicker)
    }
    /**
     * Each call launches one coroutine in scope that waits a second before syncing, so it stops
     * when job is cancelled.
     */
    private fun sendMsg(what: Int) {
        scope.launch {
            if (what == MSG_UPDATE_PROGRESS) {
                delay(1000L)
                syncSecond()
            }
        }
    }
    /**
     * Starts at -1 so the first synced second always draws the line.
     */
    private var lastSecond = -1
    /**
     * Maps one GPS point to each second of video. The index is the position in seconds, clamped to
     * the last point. For example, with 120 points, 45 300 ms gives index 45 and 200 000 ms gives
     * 119. The map is redrawn only when the index changes.
     */
    private fun syncSecond() {
        // An empty route stops the loop once the GPS load has finished. While it is still loading,
        // the loop keeps polling.
        if (isDestroyed) return
        if (mapPoints.isEmpty()) {
            if (!gpsQueryFinished) sendMsg(MSG_UPDATE_PROGRESS)
            return
        }
        // Falls back to 0 when there is no videoView.
        val timeMs = videoView?.currentPosition ?: 0L
        currentSecond = (timeMs / 1000L).toInt()
        val lastIndex = mapPoints.size - 1
        currentSecond = currentSecond.coerceAtMost(lastIndex)
        if (currentSecond != lastSecond) {
            updateMapLine(currentSecond)
            lastSecond = currentSecond
        }
        // Reschedules itself about every second. The loop ends once mapPoints is empty after the
        // GPS load, the activity is destroyed, or job is cancelled in onDestroy.
        sendMsg(MSG_UPDATE_PROGRESS)
    }
    private var currentSecond = 0
    /**
     * True once the GPS load finds at least one valid point. It gates SR setup and SR actions.
     */
    private var hasValidSrGps = false
    /**
     * Set when the GPS load ends, even if it failed.
     */
    private var gpsQueryFinished = false
    /**
     * The last position seen by the ticker, in seconds. -1 means no tick has been seen since the
     * reset.
     */
    private var lastTickSecond = -1
    /**
     * Once true, the ticker stops posting, and startPlaybackTimer and exitWithRating do nothing.
     */
    private var finished = false
    private var resumed = false
    /**
     * Every loaded point, valid or not, kept for logging.
     */
    private var rawGps: List<GPSInfo> = emptyList()
    /**
     * Taken from the entity. Values 0 to 2 select which SR buttons show, and 3 disables SR.
     */
    private var srSupportType = 0
    private var videoPath: String = ""
    /**
     * Non-null once initSrPreview has run past its guards, whether or not initialisation
     * succeeded.
     */
    private var srServices: SRServices? = null
    private var handler: Handler? = null

    /**
     * A SupervisorJob, so a failing coroutine does not cancel the others launched in scope.
     */
    private val job = SupervisorJob()
    private val scope =
        CoroutineScope(
            Dispatchers.Main + job
        )
    private var mapPoints: MutableList<GpsInfoBean> = mutableListOf()
    /**
     * Milliseconds from closed playing segments only. The open segment is added by
     * pausePlaybackTimer.
     */
    private var playMs = 0L
    /**
     * The elapsedRealtime at which the current segment started. 0 means no segment is open.
     */
    private var playStartMs = 0L
}
