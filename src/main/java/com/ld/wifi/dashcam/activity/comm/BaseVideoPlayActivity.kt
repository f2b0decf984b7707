/*
 * Base activity for dashcam video playback screens. It parses a DeviceVideoEntity from intent JSON
 * in initView, builds the map protocol and forwards each lifecycle event to it. initVideoPlayer
 * then picks the Exo or Ijk backend from the device model, source type, URL suffix and Wi-Fi SSID.
 * Both backends install a PlayerConfig2 on the subclass's videoView, call setupPlayerView and
 * register the shared playerListener, which re-enables audio, schedules a delayed trace, reports
 * the end of playback and switches theme for fullscreen. initView must run before initVideoPlayer,
 * because videoEntity is lateinit and is read there without a guard.
 */
package com.ld.wifi.dashcam.activity.comm

import android.os.Handler
import android.os.Looper
import android.widget.RelativeLayout
import androidx.viewbinding.ViewBinding
import com.jalnenor.common_base.viewmodel.BaseViewModel
import com.jalnenor.common_constant.CommonController
import com.jalnenor.common_roomdb.LocalVideoInfoRepository
import com.jalnenor.common_roomdb.entity.DeviceVideoEntity
import com.jalnenor.indexplayer.videocontroller.WifiOnlineVideoController
import com.jalnenor.indexplayer.videoplayer.player.ExoMediaPlayer
import com.jalnenor.indexplayer.videoplayer.player.IjkPlayer
import com.jalnenor.indexplayer.videoplayer.player.IjkVideoView
import com.jalnenor.indexplayer.videoplayer.player.PlayerConfig2
import com.jalnenor.indexplayer.videoplayer.player.PlayerOptionSet
import com.jalnenor.logmanager.util.getWifiSsid
import com.google.gson.Gson
import com.ld.wifi.dashcam.activity.DashcamThemedMVActivity
import com.ld.wifi.dashcam.data.gps.GpsInfoBean
import com.ld.wifi.dashcam.protocol.map.IMapCommProtocol
import com.ld.wifi.dashcam.protocol.map.IMapOverseas
import com.ld.wifi.dashcam.protocol.nova.NovaXudongModelUtil
import com.ld.wifi.dashcam.protocol.yizhi.YzM350hModelUtil
import com.ld.wifi.dashcam.util.TypeRecognitionUtil
import com.mapbox.mapboxsdk.maps.MapView
import com.mapbox.mapboxsdk.maps.MapboxMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import java.io.File
import unnamed.AppConfig
import unnamed.AppLogger
import unnamed.DashcamThemeUiHelper
import unnamed.DeviceTsUrlChecker
import unnamed.MediaCompareTrace
import unnamed.PlayerOptionResolver
import unnamed.PlayerEventListener

/**
 * 视频播放公共基类。
 *
 * - 地图初始化、页面事件回调、获取视频名称/时长 在此共用
 * - 地图生命周期由 [IMapCommProtocol.mapLifecycle] 统一派发
 * - 根据播放地址与设备型号选择 ExoMediaPlayer 或 IjkPlayer
 */
abstract class BaseVideoPlayActivity<VB : ViewBinding, VM : BaseViewModel> : DashcamThemedMVActivity<VB, VM>() {

    companion object {
        private const val DEBUG = true

        // novaVersion 以这些型号结尾时 .ts/.mov 使用 Exo 播放
        private val specialModelNames = listOf("HNT102K")
    }

    /**
     * Set only by initIjkPlayer and cleared by initExoPlayer, so a non-null value means the
     * current backend is Ijk. It is passed to MediaCompareTrace.logReady.
     */
    protected var ijkPlayer: IjkPlayer? = null
    /**
     * Stays "unknown" until one of the init paths runs. Only the value "Ijk" lets
     * ensureAudioEnabled act.
     */
    protected var playerType: String = "unknown"
    /**
     * Set by player states 10 and 11 in playerListener, and read by shouldReapplyTheme.
     */
    private var fullscreen = false

    /**
     * Main-looper handler for the delayed status trace. onDestroy clears every callback it holds.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Generation counter: each scheduleStatusUpdate increments it, and only the callback holding
     * the latest value acts. Example: two play starts within one second post tokens 1 and 2, and
     * callback 1 then sees 2 and returns.
     */
    private var refreshToken = 0
    /**
     * Assigned at the start of initVideoPlayer. applyIjkOptions falls back to getVideoPlayUrl2
     * while it is blank.
     */
    protected var playUrl: String = ""
    /**
     * Replaced only in applyIjkOptions, so on the Exo path it keeps RemotePlayback.
     */
    protected var playerOptionSet: PlayerOptionSet = PlayerOptionSet.RemotePlayback

    // ==================== 地图 ====================

    private var mapInstance: MapView? = null
    private var mapboxMap: MapboxMap? = null

    /**
     * 地图协议：在 initView 中构造为 IMapOverseas。
     */
    var mapProtocol: IMapCommProtocol? = null

    /**
     * 地图内容容器：由各子类提供，交给 IMapOverseas 使用。
     */
    protected abstract fun createMapContainer(): RelativeLayout

    // ==================== Activity 生命周期 ====================

    override fun onPause() {
        // resumed is cleared after super.onPause, so updateMapLine drops updates while in the
        // background. The map is paused before the video.
        AppLogger.logDebug("BaseVideoPlayActivity.onPause start name=${getVideoName()}")
        super.onPause()
        resumed = false
        mapProtocol?.mapLifecycle("onPause")
        AppLogger.logDebug("BaseVideoPlayActivity.onPause before pause")
        videoView?.pause()
        AppLogger.logDebug("BaseVideoPlayActivity.onPause end")
    }

    override fun onResume() {
        super.onResume()
        AppLogger.logDebug("BaseVideoPlayActivity.onResume name=${getVideoName()}")
        // Only the flag and the map are updated here; playback is not restarted in this method.
        resumed = true
        mapProtocol?.mapLifecycle("onResume")
    }

    override fun onStart() {
        super.onStart()
        AppLogger.logDebug("BaseVideoPlayActivity.onStart name=${getVideoName()}")
        mapProtocol?.mapLifecycle("onStart")
    }

    override fun onStop() {
        super.onStop()
        AppLogger.logDebug("BaseVideoPlayActivity.onStop name=${getVideoName()}")
        mapProtocol?.mapLifecycle("onStop")
    }

    override fun onDestroy() {
        // Pending status callbacks are dropped first, so updateStatusDelayed cannot run after
        // destroy.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
        // The listener is removed before release, so late state callbacks no longer reach this
        // activity.
        videoView?.removePlayerListener(playerListener)
        mapProtocol?.mapLifecycle("onDestroy")
        // After release the view is nulled, so later ?. calls such as ensureAudioEnabled become
        // no-ops.
        if (videoView != null) {
            videoView?.pause()
            videoView?.release()
            videoView = null
        }
    }

    // ==================== 播放器状态 ====================
    /**
     * 子类视频播放核心对象
     * */
    protected var videoView: IjkVideoView? = null

    protected var onlineController: WifiOnlineVideoController? = null
    /**
     * Only cleared here, when playback starts (state 3). Nothing in this class sets it to true.
     */
    protected var paused = false

    /**
     * 地图/播放事件回调，由子类实现
     */
    abstract fun onNotifyResult(msgWhat: Int, index: Int, speed: String)

    /**
     * 播放器状态回调
     */
    val playerListener: PlayerEventListener = object : PlayerEventListener {
        // States not listed below are ignored.
        override fun onPlayStateChanged(playState: Int) {
            when (playState) {
                // 视频开始播放
                3 -> {
                    paused = false
                    ensureAudioEnabled()
                    // Every start, including restarts after a pause, reschedules the trace and
                    // supersedes any pending one.
                    scheduleStatusUpdate()
                }
                // 播放完成
                5 -> {
                    notifyPlayEventDefault()
                }
                // 视频播放出错
                -1 -> {
                    // Guarded because reading the lateinit entity before initView has parsed it
                    // would throw.
                    if (::videoEntity.isInitialized) {
                        MediaCompareTrace.INSTANCE.logError(getSourceType(), videoEntity, null)
                    }
                }
                // 已准备好播放
                2 -> {
                    ensureAudioEnabled()
                }
            }
        }

        override fun onPlayerStateChanged(playerState: Int) {
            AppLogger.logDebug("BaseVideoPlayActivity.onPlayerStateChanged state=$playerState name=${getVideoName()}")
            when (playerState) {
                // 普通（竖屏）模式
                10 -> {
                    AppLogger.logDebug("BaseVideoPlayActivity.onPlayerStateChanged normal")
                    fullscreen = false
                    DashcamThemeUiHelper.applyThemeUi(this@BaseVideoPlayActivity)
                    // The controller theme is reapplied after leaving fullscreen.
                    attachController()
                }
                // 全屏模式
                11 -> {
                    AppLogger.logDebug("BaseVideoPlayActivity.onPlayerStateChanged fullscreen")
                    fullscreen = true
                    DashcamThemeUiHelper.applyImmersionBar(this@BaseVideoPlayActivity)
                }
            }
        }
    }

    /**
     * Both stay -1 when the intent lacks the extras.
     */
    protected var deletedGroupPosition: Int = -1
    protected var deletedChildPosition: Int = -1
    var lastPlayUrl: String? = null
    protected var fileTypeName: String = ""
    protected lateinit var videoEntity: DeviceVideoEntity

    /**
     * 播放过程强制取消关闭声音
     */
    protected fun ensureAudioEnabled() {
        // Only the Ijk backend is forced to unmute. Exo volume is left untouched.
        if (playerType != "Ijk") return
        try {
            onlineController?.setMuteState(false)
            videoView?.setMute(false)
            videoView?.setVolume(1f, 1f)
        } catch (e: Exception) {
            AppLogger.logError("MediaCompareTrace ensureAudioFail ${e.message}")
        }
    }

    private fun notifyPlayEventDefault() {
        // Sends code 301, index 0 and an empty speed to the subclass callback once playback
        // completes.
        onNotifyResult(301, 0, "")
    }

    private fun scheduleStatusUpdate() {
        // Increment first, then capture: the posted lambda keeps this value and compares it
        // against refreshToken one second later.
        val token = ++refreshToken
        handler.postDelayed({ updateStatusDelayed(token) }, 1000)
    }

    private fun updateStatusDelayed(token: Int) {
        if (token != refreshToken) return
        if (::videoEntity.isInitialized) {
            MediaCompareTrace.INSTANCE.logReady(
                getSourceType(), videoEntity, videoView, onlineController, ijkPlayer
            )
        }
    }

    // ==================== 地图操作 ====================

    /**
     * GPS 绘制轨迹线
     */
    open fun drawGpsTrack(list: List<GpsInfoBean>) {
        mapProtocol?.drawLine(list)
    }

    /**
     * 按索引更新地图轨迹线（仅在前台时）
     */
    fun updateMapLine(index: Int) {
        // Updates arriving while not resumed are discarded, not queued.
        if(!resumed){
            return
        }
        mapProtocol?.updateLine(index)
    }

    /**
     * False until the first onResume.
     */
    private var resumed = false

    // ==================== 播放控制 ====================

    protected fun initVideoPlayer() {
        // The URL is captured first so the logs and applyIjkOptions all see the same value.
        playUrl = getVideoPlayUrl2()
        // The entity is read without a guard, so initView must have run.
        val videoName = videoEntity.nameStr
        // The rules are checked in order and the first match wins: app plus V100/V300, then PV
        // PRO, then online V100/V300, then the URL-suffix and SSID rules.
        if (NovaXudongModelUtil.isLnduApp() && NovaXudongModelUtil.isV100OrV300()) {
            AppLogger.logDebug("BaseVideoPlayActivity temporary V100/V300 player=Ijk playUrl=$playUrl")
            initIjkPlayer()
            return
        }
        if (isPvProDevice()) {
            AppLogger.logDebug(
                "BaseVideoPlayActivity.initIJKVideo PV-PRO force Ijk " +
                    "mode=${getSourceType()} name=$videoName playUrl=$playUrl " +
                    "filePath=${videoEntity.filePath} deviceInfo=${getDeviceInfo()}"
            )
            initIjkPlayer()
            return
        }
        // Applies only when the subclass reports "online". The Lndu app uses Exo here, any other
        // app uses Ijk.
        if (getSourceType() == "online" && NovaXudongModelUtil.isV100OrV300()) {
            AppLogger.logDebug(
                "BaseVideoPlayActivity.initIJKVideo online V100/V300 name=$videoName " +
                    "lndu=${NovaXudongModelUtil.isLnduApp()} playUrl=$playUrl"
            )
            if (NovaXudongModelUtil.isLnduApp()) initExoPlayer() else initIjkPlayer()
            return
        }
        val lowerUrl = playUrl
        // The suffix checks ignore case, so ".TS" and ".mov" both match.
        val isTSOrMOV = lowerUrl.endsWith(".ts", true) || lowerUrl.endsWith(".mov", true)
        // A null version becomes "", so no model suffix matches and useExoForGalleryTsMov alone
        // decides.
        val nova = AppConfig.DeviceModels.version ?: ""
        val novaEx = specialModelNames.any { nova.endsWith(it, true) } ||
            NovaXudongModelUtil.useExoForGalleryTsMov()
        AppLogger.logDebug(
            "BaseVideoPlayActivity.initIJKVideo name=$videoName playUrl=$playUrl " +
                "novaVersion=$nova useExoForTsMov=$novaEx isTsMov=$isTSOrMOV"
        )
        // Keep-screen-on is set only on this path; the earlier returns do not reach it.
        videoView?.setKeepScreenOn(true)
        // Example: a ".MOV" URL whose version ends with a listed model gives Exo. An ".mp4" URL on
        // an SSID containing "S17" gives Ijk, and on any other SSID gives Exo.
        if (isTSOrMOV) {
            if (novaEx) initExoPlayer() else initIjkPlayer()
        } else {
            // SSID 含 S17 时使用 Ijk，其余使用 Exo
            if (getWifiSsid(this).contains("S17")) {
                initIjkPlayer()
            } else {
                initExoPlayer()
            }
        }
    }

    /**
     * 使用 ExoMediaPlayer 初始化播放器
     */
    private fun initExoPlayer() {
        // Cleared so the status trace does not receive a stale Ijk instance.
        ijkPlayer = null
        playerType = "Exo"
        AppLogger.logDebug("BaseVideoPlayActivity player=Exo name=${getVideoName()}")
        val exoPlayer = ExoMediaPlayer(this)
        videoView?.setPlayerConfig(
            PlayerConfig2.PlayerConfigBuilder()
                .setPlayer(exoPlayer)
                .build()
        )
        // The subclass view is set up after the config is installed and before the listener is
        // registered.
        setupPlayerView()
        registerPlayerListener()
    }

    private fun initIjkPlayer() {
        playerType = "Ijk"
        AppLogger.logDebug("BaseVideoPlayActivity player=Ijk name=${getVideoName()}")
        val ijk = IjkPlayer(this)
        ijkPlayer = ijk
        // Options are applied before the player is handed to PlayerConfig2.
        applyIjkOptions(ijk)
        videoView?.setPlayerConfig(
            PlayerConfig2.PlayerConfigBuilder()
                .setPlayer(ijk)
                .build()
        )
        setupPlayerView()
        registerPlayerListener()
    }

    private fun applyIjkOptions(ijkPlayer: IjkPlayer) {
        val url = playUrl.ifBlank { getVideoPlayUrl2() }
        // Only an http or https scheme counts as online, ignoring case. Any other URL, such as a
        // local path, ends in RemotePlayback.
        val isOnlineHttp = url.startsWith("http://", ignoreCase = true) || url.startsWith("https://", ignoreCase = true)
        val isOnlineTsHttp = isOnlineHttp && url.endsWith(".ts", ignoreCase = true)
        val isLanduOnlineTsHttp = isOnlineTsHttp &&
            AppConfig.currentProtocol == TypeRecognitionUtil.Protocols.YI_ZHI &&
            YzM350hModelUtil.isM350HFamily()
        val isYiZhiAllPlatform1HttpTs = isOnlineTsHttp && AppConfig.currentProtocol == TypeRecognitionUtil.Protocols.YI_ZHI &&
            DeviceTsUrlChecker.isHs996xTsUrl(AppConfig.model, url)
        val isYiZhiAllPlatform2HttpTs =isOnlineTsHttp && AppConfig.currentProtocol == TypeRecognitionUtil.Protocols.YI_ZHI &&
                DeviceTsUrlChecker.isHs880bTsUrl(AppConfig.model, url)
        playerOptionSet = when {
            isLanduOnlineTsHttp -> PlayerOptionSet.YizhiM350OnlinePlayback
            isYiZhiAllPlatform1HttpTs -> PlayerOptionSet.YizhiHs996xOnlinePlayback
            isYiZhiAllPlatform2HttpTs -> PlayerOptionSet.YizhiHs880bOnlinePlayback
            NovaXudongModelUtil.useGalleryOnlineIjkPlayback() && isOnlineHttp ->
                PlayerOptionSet.NovatekV300OnlinePlayback
            // Any other online URL has its option set chosen by PlayerOptionResolver from the
            // entity model, firmware, model and product model.
            isOnlineHttp -> PlayerOptionResolver.resolve(
                videoEntity.deviceModel,
                AppConfig.firmwareVersion,
                AppConfig.model,
                AppConfig.PRODUCT_MODEL
            )
            else -> PlayerOptionSet.RemotePlayback
        }
        AppLogger.logDebug(
            "BaseVideoPlayActivity gallery IJK option=$playerOptionSet " +
                "onlineHttp=$isOnlineHttp onlineTs=$isOnlineTsHttp yizhiM350=$isLanduOnlineTsHttp " +
                "yizhiHs996x=$isYiZhiAllPlatform1HttpTs yizhiHs880b=$isYiZhiAllPlatform2HttpTs " +
                "name=${getVideoName()}"
        )
        ijkPlayer.setOptionSet(playerOptionSet)
        AppLogger.logDebug(
            "BaseVideoPlayActivity IJK option=$playerOptionSet " +
                "model=${videoEntity.deviceModel} firmware=${AppConfig.firmwareVersion}"
        )
    }

    protected fun registerPlayerListener() {
        // Remove, then add, so a repeated init never leaves the listener registered twice.
        videoView?.removePlayerListener(playerListener)
        videoView?.addPlayerListener(playerListener)
    }

    protected abstract fun setupPlayerView()

    protected fun attachController() {
        DashcamThemeUiHelper.applyVideoControllerTheme(this, onlineController)
    }

    /**
     * 全屏时不重新应用主题
     */
    override fun shouldReapplyTheme(): Boolean = !fullscreen

    // ==================== 通用获取 ====================

    /**
     * 视频基础文件名（不含后缀）
     */
    private fun resolveBaseName(): String =
        if (::videoEntity.isInitialized && videoEntity.baseName.isNotBlank()) {
            videoEntity.baseName
        } else {
            val name = if (::videoEntity.isInitialized) videoEntity.nameStr else ""
            // Cuts at the first dot: "clip.001.mp4" gives "clip". A name with no dot, or a leading
            // dot (index 0), is kept whole. An uninitialized entity gives "".
            val extIndex = name.indexOf('.')
            if (extIndex > 0) name.substring(0, extIndex) else name
        }

    private fun findExistingFile(dirPath: String, nameStr: String, baseName: String): File? {
        // Candidates are tried in this order: the exact name, then .mp4, .MP4, .ts and .TS. The
        // first file that exists and is non-empty wins; zero-length files are skipped.
        return listOf(
            File(dirPath, nameStr),
            File(dirPath, "$baseName.mp4"),
            File(dirPath, "$baseName.MP4"),
            File(dirPath, "$baseName.ts"),
            File(dirPath, "$baseName.TS")
        ).firstOrNull { it.exists() && it.length() > 0 }
    }

    /**
     * 获取视频名 filename+suffix
     */
    protected fun getVideoName(): String =
        if (::videoEntity.isInitialized) videoEntity.nameStr else "uninitialized"

    protected fun getVideoDuration(): Long {
        if (!::videoEntity.isInitialized) return 0
        val entityDuration = videoEntity.duration
        // Only 1..86400 is accepted. Zero, negative or larger values fall back to the Room record.
        // Example: entity 0 with Room 120 gives 120; Room 90000 gives 0.
        if (entityDuration in 1L..86_400L) return entityDuration

        val baseName = resolveBaseName()
        val localEntity = queryLocalVideo(baseName)
        val localDuration = localEntity?.duration ?: 0L
        return if (localDuration in 1L..86_400L) localDuration else 0
    }

    /**
     * 在 IO 线程同步查询本地视频记录（Room）。
     */
    private fun queryLocalVideo(baseName: String): DeviceVideoEntity? {
        // A blank base name skips the database entirely.
        if (baseName.isBlank()) return null
        return try {
            // runBlocking holds the calling thread until the IO query finishes. Errors are logged
            // and become null.
            runBlocking(Dispatchers.IO) {
                LocalVideoInfoRepository.getInstance().findByBaseName(baseName)
            }
        } catch (e: Exception) {
            AppLogger.logError("BaseVideoPlayActivity.queryLocalVideo baseName=$baseName error=${e.message}")
            null
        }
    }

    // ==================== 初始化 ====================
    override fun initView() {
        super.initView()
        // The map is built on the subclass's container and assigned before its result callback is
        // set.
        val mapOverseas = IMapOverseas(this, createMapContainer())
        mapProtocol = mapOverseas
        AppLogger.logDebug(
            "BaseVideoPlayActivity map initialized=${mapOverseas.javaClass.simpleName} " +
                "carLife=${CommonController.mIsCarLife}"
        )
        // A null code or index becomes 0, and a null message becomes "".
        mapProtocol?.setNotifyResult { what, info, msg ->
            onNotifyResult(what ?: 0, info ?: 0, msg.orEmpty())
        }
        deletedGroupPosition = intent.getIntExtra("deleted_group_position", -1)
        deletedChildPosition = intent.getIntExtra("deleted_child_position", -1)
        // When the extra is missing, toString on null yields the text "null", not an empty string.
        fileTypeName = (intent.getStringExtra("arg_key_file_type") as String?).toString()
        val videoEntityJson = intent.getStringExtra("videoEntity")
        AppLogger.logDebug(
            "BaseVideoPlayActivity.initView parse videoEntity " +
                "group=$deletedGroupPosition child=$deletedChildPosition " +
                "fileTypeName=$fileTypeName jsonLength=${videoEntityJson?.length ?: 0} " +
                "protocol=${AppConfig.currentProtocol}"
        )
        // If the "videoEntity" extra is absent, Gson returns null and the assignment to this
        // non-null property throws.
        videoEntity = Gson().fromJson(videoEntityJson, DeviceVideoEntity::class.java)
        AppLogger.logDebug(
            "BaseVideoPlayActivity.initView parsed videoEntity name=${videoEntity.nameStr} " +
                "fileType=${videoEntity.fileType} playUrl=${videoEntity.videoPlayUrl} " +
                "filePath=${videoEntity.filePath} desc=${videoEntity.fileTypeDesc}"
        )
    }

    /**
     * Open so subclasses can change where the URL comes from. By default it is the entity's
     * videoPlayUrl.
     */
    protected open fun getVideoPlayUrl2(): String = videoEntity.videoPlayUrl

    /**
     * 获取设备型号信息（用于判断特殊设备）
     * 优先级：videoEntity.deviceModel > AppConfig.firmwareVersion > AppConfig.DeviceModels.version
     */
    private fun getDeviceInfo(): String {
        // The first non-blank source wins. Example: a blank entity model with firmware " X1 "
        // returns "X1".
        val videoModel = videoEntity.deviceModel.trim()
        if (videoModel.isNotEmpty()) return videoModel
        val firmware = (AppConfig.firmwareVersion ?: "").trim()
        if (firmware.isNotEmpty()) return firmware
        return (AppConfig.DeviceModels.version ?: "").trim()
    }

    /**
     * 判断当前是否 PV-PRO 设备，仅允许走 IJK。
     */
    private fun isPvProDevice(): Boolean = isPvProInfo(getDeviceInfo())

    private fun isPvProInfo(deviceInfo: String): Boolean {
        // Spaces become hyphens so both spellings match, ignoring case. Example: "pv pro 2"
        // normalizes to "pv-pro-2" and matches the PV-PRO prefix.
        val normalizedInfo = deviceInfo.replace(" ", "-")
        return deviceInfo.startsWith("PV PRO", ignoreCase = true) ||
               deviceInfo.endsWith("-PV PRO-", ignoreCase = true) ||
               normalizedInfo.startsWith("PV-PRO", ignoreCase = true) ||
               normalizedInfo.endsWith("-PV-PRO-", ignoreCase = true)
    }

    /**
     * 播放来源类型，由子类覆盖
     */
    protected open fun getSourceType(): String = "unknown"

    /**
     * 已下载本地文件的绝对路径
     */
    protected fun getDownloadedFilePath(): String? =
        resolveDownloadedFile()?.absolutePath

    /**
     * 查找已下载（downloadedStatus == 1）的本地可用文件。
     */
    protected fun resolveDownloadedFile(): File? {
        // Any status other than 1, or an uninitialized entity, returns null.
        if (::videoEntity.isInitialized && videoEntity.downloadedStatus == 1) {
            try {
                val baseName = resolveBaseName()
                // The entity's own saved directory is tried first. The Room record's directory and
                // name are tried next, paired with the entity-derived base name.
                if (videoEntity.savedFilePath.isNotBlank()) {
                    val file = findExistingFile(videoEntity.savedFilePath, videoEntity.nameStr, baseName)
                    if (file != null) return file
                }
                val localEntity = queryLocalVideo(baseName)
                if (localEntity != null && localEntity.savedFilePath.isNotBlank()) {
                    val file = findExistingFile(localEntity.savedFilePath, localEntity.nameStr, baseName)
                    if (file != null) return file
                }
            } catch (e: Exception) {
                // File or database errors are logged and the method returns null.
                AppLogger.logError("BaseVideoPlayActivity.resolveDownloadedLocalFile error=${e.message}")
            }
        }
        return null
    }

    /**
     * 视频时长，无效时返回 0
     */
    protected fun getDurationOrZero(): Long {
        val duration = getVideoDuration()
        // Any non-positive duration collapses to 0.
        if (duration > 0) return duration
        return 0
    }

}
