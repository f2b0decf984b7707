package com.ld.wifi.dashcam.activity.gallery

import android.view.View
import android.widget.RelativeLayout
import androidx.core.view.isVisible
import cn.com.jalnenor.common_ar.ArReportUploader
import cn.com.jalnenor.common_ar.live.DeviceGalleryArBackend
import com.jalnenor.common_roomdb.entity.DeviceVideoEntity
import com.jalnenor.indexplayer.videocontroller.WifiOnlineVideoController
import com.ld.wifi.dashcam.R
import com.ld.wifi.dashcam.activity.comm.BaseVideoPlayActivity
import com.ld.wifi.dashcam.data.gps.GpsInfoBean
import com.ld.wifi.dashcam.databinding.ActivityVideoPlayOnlineBinding
import com.ld.wifi.dashcam.download.DownloadManager
import com.ld.wifi.dashcam.enumbean.FileType
import com.ld.wifi.dashcam.model.VideoPlayOnlineModel
import com.ld.wifi.dashcam.protocol.IGalleryProtocol
import com.ld.wifi.dashcam.protocol.IProtocolCallBack
import com.ld.wifi.dashcam.protocol.LDProtocolHandlerFactory
import com.ld.wifi.dashcam.protocol.ProtocolResult
import com.ld.wifi.dashcam.showDeleteConfirm
import kotlin.math.absoluteValue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import unnamed.AppConfig
import unnamed.AppLogger
import unnamed.ArSupportChecker
import unnamed.DownloadTaskFactory
import unnamed.GpsPoint
import unnamed.MediaCompareTrace
import unnamed.ToastUtil

/**
 * Plays one clip of the device gallery from the device ("videoEntity": the clip as JSON), shows its
 * GPS track on the map and the speed at the playback position, downloads it into the phone album
 * and deletes it on the device. The
 * clip's GPS is asked of the family's gallery handler (getOnlineGps) first; its answer
 * (handleGpsSuccess / handleGpsFail) starts playback. A delete answers RESULT_OK with
 * "deleted_file_path" and the clip's "deleted_group_position" / "deleted_child_position" as the
 * gallery page passed them, so the page drops the tile without listing again.
 * "arg_key_is_can_del" false (locked clips) hides delete.
 */
class VideoPlayOnlineActivity :
    BaseVideoPlayActivity<ActivityVideoPlayOnlineBinding, VideoPlayOnlineModel>() {

    companion object {
        private const val TAG = "VideoPlayOnlineActivity"
        private const val MSG_UPDATE_PROGRESS = 10002

        @JvmStatic
        fun callDeleteVideo(activity: VideoPlayOnlineActivity) {
            activity.deleteVideo()
        }

        @JvmStatic
        fun callCacheOnlineArSuccess(activity: VideoPlayOnlineActivity, backend: DeviceGalleryArBackend) {
            activity.cacheOnlineArSuccess(backend)
        }
    }

    private var galleryProtocol: IGalleryProtocol? = null
    private var playbackStarted = false
    private var gpsReady = false
    private var mapShown = true
    /** The device's GPS records as answered, one a second of video (those the map drops included). */
    private var gpsRecords: List<*> = emptyList<Any>()
    /** The track points the AR overlay takes (valid, speed 0..300, with their index in the device's track). */
    private var arGpsPoints: List<GpsPoint> = emptyList()
    private var lastSecond = -1

    /** Cancelled in onDestroy, which ends the playback-position loop. */
    private val job = SupervisorJob()
    private val scope = CoroutineScope(Dispatchers.Main + job)

    /** Group and child position of the clip in the gallery page that opened it (-1 unknown). */
    val groupPosition: Int
        get() = deletedGroupPosition
    val childPosition: Int
        get() = deletedChildPosition

    fun getBindingOf(): ActivityVideoPlayOnlineBinding = binding

    fun getVideoEntityOf(): DeviceVideoEntity = videoEntity

    override fun getSourceType(): String = "online"

    override fun createMapContainer(): RelativeLayout = binding.rlMapContainer

    override fun getVideoPlayUrl2(): String = videoEntity.videoPlayUrl.ifBlank { videoEntity.videoDownloadUrl }

    override fun initView() {
        super.initView()
        getTitleBar().getTitleView().visibility = View.GONE
        binding.tvPlayName.text = videoEntity.nameStr
        val canDelete = intent.getBooleanExtra("arg_key_is_can_del", true)
        binding.includeCommon.clDeleteParent.visibility = if (canDelete) View.VISIBLE else View.GONE
        videoView = binding.ijkPlaySingle
        galleryProtocol = LDProtocolHandlerFactory.createGalleryHandler(AppConfig.currentProtocol)
        requestGps()
    }

    override fun setListener() {
        super.setListener()
        binding.ivPlayBack.setOnClickListener { finish() }
        binding.includeCommon.clCommonDelete.setOnClickListener {
            showDeleteConfirm(this, 0, SetListenerCallback(this))
        }
        binding.ivMapOnOff.setOnClickListener {
            mapShown = !mapShown
            renderMapStateOf("mapSwitch")
        }
        binding.includeCommon.clCommonDownload.setOnClickListener {
            val downloaded = getDownloadedFilePath()
            if (downloaded != null) {
                AppLogger.logDebug("$TAG download already saved path=$downloaded")
                ToastUtil.showToast(this, getString(R.string.wifi_all_downloaded_tips))
                return@setOnClickListener
            }
            // A task for this clip already queued: the tip again, no second task (a failed one is queued again).
            val taskId = DownloadManager.toTaskId(videoEntity.videoDownloadUrl)
            if (DownloadManager.containsTask(taskId) && !DownloadManager.isFailed(taskId)) {
                ToastUtil.showToast(this, getString(R.string.download_add_tips))
                return@setOnClickListener
            }
            addDownloadTask()
        }
    }

    /** Queues the clip's download into the phone album, as the image detail page does for a photo. */
    private fun addDownloadTask() {
        ToastUtil.showToast(this, getString(R.string.download_add_tips))
        val item = DownloadTaskFactory.create(
            nameStr = videoEntity.nameStr,
            url = videoEntity.videoDownloadUrl,
            fileName = videoEntity.nameStr,
            deviceVideoEntity = videoEntity,
            // The player is given no gallery tab: the album's folder of clips.
            fileType = FileType.NORMAL,
            context = this,
        )
        DownloadManager.addDownload(item)
    }

    /**
     * Asks the family's gallery handler for the clip's GPS track (the device path, as delete names
     * it; Yizhi fetches the GPS file its list named, held in fileTypeDesc).
     */
    private fun requestGps() {
        AppLogger.logDebug("$TAG requestGps name=${videoEntity.nameStr} path=${videoEntity.filePath}")
        galleryProtocol?.getOnlineGps(videoEntity.filePath, object : IProtocolCallBack {
            override fun onSuccess(result: ProtocolResult) {
                if (!isDestroyed) handleGpsSuccess(result)
            }

            override fun onFail(throwable: Throwable) {
                if (!isDestroyed) handleGpsFail(throwable)
            }
        }, videoEntity.fileTypeDesc)
    }

    /** Starts the clip once, whichever GPS answer comes first. */
    fun startInitialPlaybackOf(reason: String) {
        if (playbackStarted) return
        playbackStarted = true
        AppLogger.logDebug("$TAG startInitialPlayback reason=$reason name=${videoEntity.nameStr}")
        initVideoPlayer()
    }

    override fun setupPlayerView() {
        if (onlineController == null) {
            onlineController = WifiOnlineVideoController(this, 1, true)
            onlineController?.setSource(1)
        }
        onlineController?.setVideoEdit(false)
        onlineController?.setVoiceGone(false)
        videoView?.setVideoController(onlineController)
        videoView?.setUrl(playUrl)
        MediaCompareTrace.INSTANCE.logStart(
            getSourceType(),
            videoEntity,
            playUrl,
            playerType,
            if (playerType == "Ijk") playerOptionSet.name else null
        )
        videoView?.start()
        attachController()
    }

    /** With a track, the playback-position loop starts (speed and map follow the video). */
    fun setGpsReady(ready: Boolean) {
        gpsReady = ready
        if (ready) sendMsg(MSG_UPDATE_PROGRESS)
    }

    fun applyArGpsOf(points: List<GpsPoint>, reason: String) {
        arGpsPoints = points
        AppLogger.logDebug("$TAG applyArGps reason=$reason points=${arGpsPoints.size}")
    }

    /** The drawn track is [list], the valid ones of [records]. */
    fun drawGpsTrackOf(list: List<GpsInfoBean>, records: List<*>) {
        gpsRecords = records
        lastSecond = -1
        drawGpsTrack(list)
    }

    // Accepts only finite, non-zero coordinates within the valid latitude/longitude range
    fun isValidGpsOf(bean: GpsInfoBean): Boolean {
        val lat = bean.latitude
        val lng = bean.longitude
        return lat.isFinite() && lng.isFinite() && lat != 0.0 && lng != 0.0 &&
            lat.absoluteValue <= 90.0 && lng.absoluteValue <= 180.0
    }

    /**
     * With GPS: the map (unless switched off), its switch and the speed. Without: the "no GPS" tip,
     * no map and no speed.
     */
    fun renderMapStateOf(reason: String) {
        AppLogger.logDebug("$TAG renderMapState reason=$reason gpsReady=$gpsReady mapShown=$mapShown")
        binding.rlMapContainer.visibility = View.VISIBLE
        binding.clSpeed.isVisible = gpsReady
        binding.ivMapOnOff.isSelected = mapShown
        binding.ivMapOnOff.isVisible = gpsReady
        findViewById<View>(R.id.tv_map_on_off).isVisible = gpsReady
        binding.ivMapTips.isVisible = !gpsReady
        findViewById<View>(R.id.tv_map_tips).isVisible = !gpsReady
        mapProtocol?.updateUiState(if (gpsReady && mapShown) View.VISIBLE else View.GONE)
    }

    fun refreshOfflineMapStateOf() {
        renderMapStateOf("offlineMap")
    }

    /**
     * Shows the speed of the record at the playback position and moves the map's car to the last
     * drawn point up to it, then runs again a second later. One record a second of video; past the
     * records' end the last one holds.
     */
    fun updatePlaybackPositionOf() {
        if (isDestroyed || gpsRecords.isEmpty()) return
        val position = videoView?.currentPosition ?: 0L
        val second = (position / 1000L).toInt().coerceIn(0, gpsRecords.size - 1)
        if (second != lastSecond) {
            (gpsRecords[second] as? GpsInfoBean)?.let { binding.tvSpeed.text = it.speed.toString() }
            val drawn = gpsRecords.take(second + 1).count { it is GpsInfoBean && isValidGpsOf(it) }
            updateMapLine((drawn - 1).coerceAtLeast(0))
            lastSecond = second
        }
        sendMsg(MSG_UPDATE_PROGRESS)
    }

    private fun sendMsg(what: Int) {
        scope.launch { handleSendMsg(what) }
    }

    override fun onNotifyResult(msgWhat: Int, index: Int, speed: String) {
        // 301: the clip played to its end.
        if (msgWhat == 301) {
            onlineController?.resetProgress()
        }
    }

    /** Asks the device to delete the clip; DeleteVideoCallback handles the answer. */
    fun deleteVideo() {
        galleryProtocol?.deleteVideo(videoEntity.filePath, DeleteVideoCallback(this))
    }

    /** An AR backend drew its first frame on this clip: its licence use is kept for the report. */
    private fun cacheOnlineArSuccess(backend: DeviceGalleryArBackend) {
        val firmware = AppConfig.firmwareVersion.orEmpty().trim()
        val chipModel = ArSupportChecker.resolveModel(firmware).ifBlank { firmware }
        ArReportUploader().reportLicense(firmware, chipModel, AppConfig.ssid.orEmpty(), backend.channel)
        AppLogger.logDebug("$TAG cacheOnlineArSuccess firmware=$firmware model=$chipModel channel=${backend.channel}")
    }

    override fun onDestroy() {
        job.cancel()
        super.onDestroy()
    }
}
