/*
 * Plays one recorded clip with an AR overlay. initView reads the intent extras and starts the IJK
 * player with an ARVideoController. initData then looks up the clip's database entry, loads GPS
 * and prepares AR data. ArBackendSelector picks the backend: either the LNA analysis queue, whose
 * states arrive in onLnaState, or ARParseManager, whose stored data or finished parse leads to
 * initTplDataSource on IO. arReady gates the switch and merge buttons, and arEnabled holds whether
 * the overlay is shown. A merge runs through the lazily built watermark composer, whose callbacks
 * close the progress popup. onDestroy unregisters both backends and releases the player, the
 * overlay and the map.
 */
package cn.com.jalnenor.common_ar.activity

import android.graphics.Rect
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.RelativeLayout
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import cn.com.jalnenor.common_ar.ARGpsConverter
import cn.com.jalnenor.common_ar.ARParseManager
import cn.com.jalnenor.common_ar.ARParseTask
import cn.com.jalnenor.common_ar.LnaArAnalysisQueue
import cn.com.jalnenor.common_ar.ArView.ARVideoController
import cn.com.jalnenor.common_ar.VideoGpsProvider
import cn.com.jalnenor.common_base.BaseVideoPlayActivity
import cn.com.jalnenor.common_sr.R
import cn.com.jalnenor.common_sr.databinding.ActivityArVideoPlayBinding
import cn.com.jalnenor.common_sr.theme.SrArThemeUiHelper
import com.alibaba.android.arouter.launcher.ARouter
import com.dalterex.libs.combine.media.VideoResamplerListener
import com.dalterex.libs.core.VideoWatermarkComposer
import com.dalterex.libs.gpstpl.datasource.TplDataSource
import com.dalterex.libs.ui.IPlayerDataSource
import com.jalnenor.common_base.viewmodel.BaseViewModel
import com.jalnenor.common_roomdb.VideoInfoEntity
import com.jalnenor.common_roomdb.VideoInfoRepository
import com.jalnenor.common_xpopup.XPopup
import com.jalnenor.common_xpopup.impl.DeleteConfirmPopupView
import com.jalnenor.common_xpopup.impl.MergeProgressPopupView
import com.ld.wifi.dashcam.data.gps.GpsInfoBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import unnamed.AppLogger
import unnamed.ArBackendSelector
import unnamed.LogHelper
import unnamed.ToastUtil
import unnamed.VideoSaver
import java.io.File

/**
 * AR playback of a local recording that has AR data (or can be parsed for it): the video plays in
 * the IJK view with the AR template overlay of its controller, the GPS route runs on the map, and
 * the bottom bar switches the overlay, burns it into a copy of the clip (merge), shares or deletes
 * the clip. A clip not parsed yet is queued in ARParseManager and its progress shown until the
 * overlay can be bound.
 */
class ARVideoPlayActivity : BaseVideoPlayActivity<ActivityArVideoPlayBinding, BaseViewModel>() {

    companion object {
        private const val TAG = "bieji"
        /**
         * Period of the route refresh. At one GPS point per second of video, each tick moves the
         * index by about one point at normal speed.
         */
        private const val MAP_TICK_MS = 1000L
    }

    /**
     * Empty when the intent has no path. Parsing, GPS loading, LNA analysis, the merge output and
     * delete all use this path.
     */
    internal var videoPath: String = ""
    private var fileName: String = ""
    private var videoDurationSec = 0
    private var fileType: String = ""
    /**
     * The merge and the rebind in refreshArController both need isValid to be true here.
     */
    internal var tplDataSource: TplDataSource? = null
    /**
     * Formatted by ARGpsConverter from the same GPS list as mapPoints.
     */
    internal var gpsInfoStrings: List<String> = emptyList()
    /**
     * One entry per GPS sample with only latitude and longitude set; the playback second is used
     * as the index into it.
     */
    private var mapPoints: MutableList<GpsInfoBean> = mutableListOf()
    private var videoInfo: VideoInfoEntity? = null
    internal var arControllerOrNull: ARVideoController? = null
    /**
     * When true, refreshAfterPopup restores the template view's visibility from arEnabled and
     * clears the flag.
     */
    internal var pendingViewRefresh = false
    /**
     * True once either backend has AR data. toggleAr and showMergeConfirm do nothing while it is
     * false, and openShare passes it on as is_support_ar.
     */
    private var arReady = false
    /**
     * Starts true, so the overlay shows as soon as AR becomes ready; toggleAr flips it.
     */
    private var arEnabled = true
    /**
     * Set only after the progress listener is added, so onDestroy removes only a listener that was
     * registered.
     */
    private var parseListening = false
    /**
     * Main-looper handler that runs mapTicker; onDestroy removes its callbacks.
     */
    private val mapHandler = Handler(Looper.getMainLooper())

    /** LNA (on-device vision) analysis is used when the Dalterex parser is not authenticated and ready. */
    internal var isLnaMode = false
    /**
     * Set when the LNA request is made and cleared on LNA failure. onDestroy detaches and
     * unregisters only while it is true.
     */
    private var lnaStarted = false
    /**
     * A single instance, so the listener that is removed is the same object that was registered.
     */
    private val lnaListener = LnaStateListener(this)
    internal var composeSession: Job? = null
    private var mergePopup: MergeProgressPopupView? = null
    /**
     * Merge state that is also read outside this class; each value is -1 until progress is
     * reported.
     */
    internal var composeProgress = -1
    internal var presentationTimeMs = -1L
    internal var maxTimeMs = -1L
    /**
     * The highest progress seen so far; setUiProgress only ever raises it.
     */
    internal var lastProgress = -1

    /** The merged copy is written next to the source as Merge_AR_<name>. */
    internal val outputPath: String
        get() = File(File(videoPath).parent, "Merge_AR_" + File(videoPath).name).absolutePath

    /**
     * Built on first access. requireNotNull throws if the controller is missing, so the first
     * access must come after initView has set arControllerOrNull.
     */
    internal val watermarkComposer: VideoWatermarkComposer by lazy { createWatermarkComposer() }

    /**
     * Kept in one field so onDestroy removes the same lambda that was added. runOnUiThread moves
     * each task update onto the main thread before any view is touched.
     */
    private val parseListener: (ARParseTask) -> Unit = { task -> runOnUiThread { onArParseTask(task) } }

    /**
     * Re-posts itself every MAP_TICK_MS until onDestroy removes it. A tick with no points or a
     * zero duration draws nothing but still re-posts.
     */
    private val mapTicker = object : Runnable {
        override fun run() {
            val duration = binding.videoIjk.duration
            // The route index follows the playback position, one GPS point per second of video.
            if (mapPoints.isNotEmpty() && duration > 0) {
                // For example, position 12 500 ms gives index 12; with 10 points, position 30 000
                // ms gives 30, which is clamped to 9.
                val index = (binding.videoIjk.currentPosition / 1000L).toInt().coerceIn(0, mapPoints.size - 1)
                updateGpsLine(index)
            }
            mapHandler.postDelayed(this, MAP_TICK_MS)
        }
    }

    override fun getVideoContainer(): RelativeLayout = binding.rlMapContainer

    override fun initView() {
        super.initView()
        // Missing extras fall back to an empty path, the path's file name, 0 and an empty type.
        videoPath = intent.getStringExtra("arg_key_file_browse_local") ?: ""
        fileName = intent.getStringExtra("arg_key_file_browse_name") ?: File(videoPath).name
        videoDurationSec = intent.getIntExtra("arg_key_file_browse_videotime", 0)
        fileType = intent.getStringExtra("arg_key_file_browse_file") ?: ""
        LogHelper.logDebug("$TAG ARVideoPlayActivity open path=$videoPath name=$fileName type=$fileType duration=$videoDurationSec")

        binding.tvPlayName.text = fileName
        // The progress row and the LNA view stay hidden until a backend reports.
        binding.rclParserProgress.visibility = View.GONE
        binding.lnaArView.visibility = View.GONE
        binding.ivPlayBack.setOnClickListener { finish() }
        binding.clCommonArSwitch.setOnClickListener { toggleAr() }
        binding.clCommonArMerge.setOnClickListener { showMergeConfirm() }
        binding.clCommonShared.setOnClickListener { openShare() }
        binding.clCommonDelete.setOnClickListener { showDeleteTips() }

        // The controller must exist before the player starts and before watermarkComposer is first
        // read.
        val controller = ARVideoController(this)
        arControllerOrNull = controller
        controller.initExternalBottomView(binding.includeBottomContainer)
        binding.videoIjk.setVideoController(controller)
        binding.videoIjk.setUrl(videoPath)
        binding.videoIjk.start()
        // Draws the buttons in their not-ready state, because arReady is still false here.
        updateArSwitchIcons()
    }

    override fun initData() {
        super.initData()
        // The lookup is by file name. Its callback is ignored once the activity is destroyed.
        VideoInfoRepository.getInstance().querySingleVideo(fileName) { entity ->
            runOnUiThread {
                if (isDestroyed) return@runOnUiThread
                videoInfo = entity
                // The entry's protocol type decides whether the GPS file or the video itself is read.
                loadGps()
                // Runs after videoInfo is set, because queueing a parse needs the entity.
                prepareArData()
            }
        }
    }

    /**
     * AR data on disk is bound at once; otherwise the clip is queued for parsing (only with its
     * database entry) and bound when the parse completes.
     */
    private fun prepareArData() {
        val parseManager = ARParseManager.getInstance()
        // The choice is made again on each call. The LNA branch returns early, so no template
        // parse is queued while LNA runs.
        isLnaMode = ArBackendSelector.useLna(this, parseManager)
        if (isLnaMode) {
            lnaStarted = true
            LnaArAnalysisQueue.request(applicationContext, videoPath, videoInfo, lnaListener)
            return
        }
        // Data already on disk: the clip is marked ready and the data source is loaded off the
        // main thread, with no listener registered.
        if (parseManager.hasArData(videoPath)) {
            arReady = true
            updateArSwitchIcons()
            lifecycleScope.launch(Dispatchers.IO) { initTplDataSource(videoPath) }
            return
        }
        // Without a database entry no parse task is created, and AR stays not ready.
        val entity = videoInfo ?: run {
            LogHelper.logError("$TAG ARVideoPlayActivity no video info, AR parse skipped name=$fileName")
            return
        }
        // The listener is added before addTask, so it is in place when the task starts reporting.
        parseManager.addProgressListener(fileName, parseListener)
        parseListening = true
        parseManager.addTask(videoPath, fileName, entity, true)
    }

    private fun onArParseTask(task: ARParseTask) {
        if (isDestroyed) return
        // PARSING shows the percent. COMPLETED hides it and loads the data source on IO. FAILED
        // hides it and shows a toast. Any other status is ignored.
        when (task.status) {
            ARParseTask.ParseStatus.PARSING -> {
                binding.rclParserProgress.visibility = View.VISIBLE
                binding.tvParserProgress.text = getString(R.string.wifi_ar_progress, task.progress)
            }
            ARParseTask.ParseStatus.COMPLETED -> {
                binding.rclParserProgress.visibility = View.GONE
                arReady = true
                updateArSwitchIcons()
                lifecycleScope.launch(Dispatchers.IO) { initTplDataSource(videoPath) }
            }
            ARParseTask.ParseStatus.FAILED -> {
                binding.rclParserProgress.visibility = View.GONE
                ToastUtil.show(this, getString(R.string.wifi_ar_parse_failed))
            }
            else -> {}
        }
    }

    /** Queue states of the LNA analysis: progress, attaching the engine's overlay, or falling back on failure. */
    internal fun onLnaState(state: LnaArAnalysisQueue.ViewState) {
        // States that arrive after a fallback from LNA, or after the activity is destroyed, are
        // dropped.
        if (!isLnaMode || isDestroyed) return
        // On failure the listener is removed and every LNA flag is cleared, so a later
        // prepareArData starts from a clean state.
        if (state.phase == LnaArAnalysisQueue.Phase.FAILED) {
            LnaArAnalysisQueue.removeListener(videoPath, lnaListener)
            lnaStarted = false
            isLnaMode = false
            arReady = false
            updateArSwitchIcons()
            binding.rclParserProgress.visibility = View.GONE
            LogHelper.logError("$TAG LNA analysis failed path=$videoPath")
            val parseManager = ARParseManager.getInstance()
            // The template backend takes over only when it is authenticated and ready.
            if (parseManager.isAuthenticated() && parseManager.isReady()) prepareArData()
            return
        }
        // Any state that carries an engine re-attaches the overlay with the current arEnabled, so
        // this can run on several progress updates.
        if (state.engine != null) {
            arReady = true
            updateArSwitchIcons()
            LnaArAnalysisQueue.attach(videoPath, binding.videoIjk, arEnabled)
        }
        if (state.phase == LnaArAnalysisQueue.Phase.COMPLETE) {
            binding.rclParserProgress.visibility = View.GONE
        } else {
            binding.rclParserProgress.visibility = View.VISIBLE
            // The percent is clamped: 130 shows as 100 and -5 shows as 0.
            binding.tvParserProgress.text = getString(R.string.wifi_ar_progress, state.percent.coerceIn(0, 100))
        }
    }

    private fun loadGps() {
        // Runs in lifecycleScope, so it is cancelled when the activity is destroyed.
        lifecycleScope.launch {
            val gpsList = VideoGpsProvider.loadGpsInfoList(videoPath, fileName, videoInfo?.protocolType)
            gpsInfoStrings = ARGpsConverter.formatList(gpsList)
            // Only latitude and longitude are carried over; the other two fields are set to 0.
            mapPoints = gpsList.map { GpsInfoBean(it.latitude, it.longitude, 0, 0) }.toMutableList()
            Log.i(TAG, "ARVideoPlayActivity gps points=${gpsList.size}")
            if (mapPoints.isNotEmpty()) {
                drawGpsLine(mapPoints)
                // Removing the callback before posting keeps a single ticker loop if loadGps runs
                // again.
                mapHandler.removeCallbacks(mapTicker)
                mapHandler.post(mapTicker)
            }
        }
    }

    /** Binds the template data and the player to the controller's AR overlay. */
    internal fun bindTplViewsFromActivity() {
        // Does nothing until the controller and its template view exist.
        val tplView = arControllerOrNull?.tplDataView ?: return
        tplView.bindTplDataSource(tplDataSource)
        tplView.bindPlayerDataSource(object : IPlayerDataSource {
            // The overlay asks the player for its position and duration on each query instead of
            // holding copies.
            override fun getCurTime(): Long = binding.videoIjk.currentPosition

            override fun getDuration(): Long = binding.videoIjk.duration

            override fun getSurfaceViewRect(): Rect {
                // An empty Rect is returned while the player has no surface view.
                val surface = binding.videoIjk.videoSurfaceView ?: return Rect()
                return Rect(surface.left, surface.top, surface.right, surface.bottom)
            }
        })
        tplView.visibility = if (arEnabled) View.VISIBLE else View.GONE
    }

    private fun toggleAr() {
        // A tap does nothing before AR is ready.
        if (!arReady) return
        arEnabled = !arEnabled
        // In LNA mode the engine overlay is attached again with the new flag. The template view is
        // shown or hidden in both modes.
        if (isLnaMode) LnaArAnalysisQueue.attach(videoPath, binding.videoIjk, arEnabled)
        arControllerOrNull?.tplDataView?.visibility = if (arEnabled) View.VISIBLE else View.GONE
        updateArSwitchIcons()
    }

    /** Re-applies the current theme to the AR switch/merge buttons. */
    fun updateArSwitchIcons() {
        SrArThemeUiHelper.bindArStates(
            this, arReady, arEnabled,
            binding.ivCommonArMerge, binding.ivCommonArSwitch,
            binding.tvArMerge, binding.tvArMergeGrad,
            binding.tvArSwitch, binding.tvArSwitchGrad
        )
    }

    /** Rebinds the controller's overlay after a theme change. */
    fun refreshArController() {
        val controller = arControllerOrNull ?: return
        // Rebinds only when the template data is valid; otherwise the controller is just redrawn.
        if (tplDataSource?.isValid == true) bindTplViewsFromActivity()
        controller.invalidate()
    }

    private fun showMergeConfirm() {
        // A merge needs AR to be ready and the template data to be valid. The clip is paused
        // before the confirm popup opens.
        if (!arReady || tplDataSource?.isValid != true) return
        binding.videoIjk.pause()
        val popup = DeleteConfirmPopupView(this)
            .setContentText(getString(cn.com.jalnenor.common_res.R.string.ar_play_merge_tips))
            .setResultListener(SetListenerCallback(this)::invoke)
        XPopup.Builder(this).asCustom(popup).show()
    }

    /** Progress popup of a running merge; its cancel stops the merge. */
    fun showMergeTips() {
        // The popup is kept in mergePopup so the composer's finish and error callbacks can dismiss
        // it.
        val popup = MergeProgressPopupView(this).setCancelListener(MergeTipsCancelCallback(this)::invoke)
        mergePopup = popup
        // Back press and outside touches are turned off, so only the cancel button or a composer
        // callback closes it.
        XPopup.Builder(this).dismissOnBackPressed(false).dismissOnTouchOutside(false).asCustom(popup).show()
    }

    fun getMergePopup(): MergeProgressPopupView? = mergePopup

    /** After the merge popup closes: shows the template again if the merge hid it. */
    fun refreshAfterPopup() {
        if (pendingViewRefresh) {
            pendingViewRefresh = false
            arControllerOrNull?.tplDataView?.isVisible = arEnabled
        }
        updateArSwitchIcons()
    }

    fun setUiProgress(progress: Int) {
        composeProgress = progress
        // For example, reports of 40 then 35 leave composeProgress at 35 and lastProgress at 40.
        if (progress > lastProgress) lastProgress = progress
    }

    fun logDurationStage(stage: String, path: String) {
        // Reads the duration metadata only for the log. Any exception logs null, and the retriever
        // is released in both cases.
        val retriever = MediaMetadataRetriever()
        val durationMs = try {
            retriever.setDataSource(path)
            retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
        } catch (e: Exception) {
            null
        } finally {
            retriever.release()
        }
        AppLogger.logInfo("bieji [AR_DURATION] $stage path:$path durationMs:$durationMs")
    }

    private fun createWatermarkComposer(): VideoWatermarkComposer {
        // The composer draws from the controller's template view.
        val composer = VideoWatermarkComposer(requireNotNull(arControllerOrNull).tplDataView)
        composer.setVideoResamplerListener(object : VideoResamplerListener {
            override fun onProgressDetail(videoUri: Uri, percent: Int, timeMs: Long, durationMs: Long) {
                // Progress is moved to the main thread before the shared fields are set and
                // onProgressDetail runs.
                lifecycleScope.launch(Dispatchers.Main) {
                    presentationTimeMs = timeMs
                    maxTimeMs = durationMs
                    onProgressDetail(percent)
                }
            }

            override fun onFinish(videoUri: Uri, outputUri: Uri) {
                // Closes the popup, logs the output duration, saves outputPath, restores the
                // overlay and then shows a toast.
                runOnUiThread {
                    mergePopup?.dismiss()
                    logDurationStage("compose-output", outputPath)
                    VideoSaver.saveVideo(this@ARVideoPlayActivity, outputPath)
                    refreshAfterPopup()
                    ToastUtil.show(this@ARVideoPlayActivity, getString(cn.com.jalnenor.common_res.R.string.ar_play_merge_done))
                }
            }

            override fun onError(videoUri: Uri) {
                runOnUiThread {
                    mergePopup?.dismiss()
                    // The file at outputPath is deleted when the merge fails.
                    VideoSaver.deleteFile(outputPath)
                    refreshAfterPopup()
                    ToastUtil.show(this@ARVideoPlayActivity, getString(cn.com.jalnenor.common_res.R.string.ar_play_merge_failed))
                }
            }
        })
        return composer
    }

    private fun openShare() {
        binding.videoIjk.pause()
        // The same local path goes into both the url and local extras, and arReady goes in as
        // is_support_ar.
        ARouter.getInstance().build("/sr/new_shard_activity")
            .withString("arg_key_file_browse_url", videoPath)
            .withString("arg_key_file_browse_local", videoPath)
            .withString("arg_key_file_browse_name", fileName)
            .withBoolean("is_support_ar", arReady)
            .navigation(this)
    }

    private fun showDeleteTips() {
        val popup = DeleteConfirmPopupView(this)
            .setContentText(getString(cn.com.jalnenor.common_res.R.string.ar_play_delete_tips))
            .setResultListener {
                // The player is released before its file is deleted, and then the screen closes.
                binding.videoIjk.release()
                VideoSaver.deleteFile(videoPath)
                finish()
            }
        XPopup.Builder(this).asCustom(popup).show()
    }

    override fun onPlaybackNotify(msgWhat: Int, index: Int, speed: String) {
        // Map playback notifications are only logged here.
        Log.i(TAG, "ARVideoPlayActivity map notify what=$msgWhat index=$index speed=$speed")
    }

    override fun onResume() {
        super.onResume()
        getMapHelper()?.mapLifecycle("onResume")
    }

    override fun onPause() {
        super.onPause()
        // Playback pauses whenever the screen leaves the foreground.
        binding.videoIjk.pause()
        getMapHelper()?.mapLifecycle("onPause")
    }

    override fun onDestroy() {
        // Ticks and both backends' listeners are stopped first. The overlay is destroyed before
        // its data source and the player, and super runs last.
        mapHandler.removeCallbacks(mapTicker)
        if (parseListening) ARParseManager.getInstance().removeProgressListener(fileName, parseListener)
        if (lnaStarted) {
            LnaArAnalysisQueue.detach(videoPath, binding.videoIjk)
            LnaArAnalysisQueue.removeListener(videoPath, lnaListener)
        }
        arControllerOrNull?.tplDataView?.destroy()
        tplDataSource?.onDestroy()
        binding.videoIjk.release()
        getMapHelper()?.mapLifecycle("onDestroy")
        super.onDestroy()
    }
}
