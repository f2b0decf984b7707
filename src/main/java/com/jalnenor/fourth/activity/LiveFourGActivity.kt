/*
 * Shows a live video stream from a remote device, with a map of its latest position, traffic and
 * speed counters, snapshot and clip saving, and push-to-talk audio. Start-up runs as a chain:
 * initView asks the view model to start live on a channel, the startLiveCode observer then
 * requests the stream URL, and the streamUrl observer hands that URL to the player. setupState
 * records how far this chain got, so showSetUpTip and retryBySetUp can report and resume the right
 * step. Player state callbacks drive recovery: errors, pauses and completions count into
 * errorCount and restart through completeRestart, while watchdog jobs check the channel or restart
 * when preparing or buffering stalls. A five-second loop updates traffic and requests the latest
 * location, and going to the background or stopping ends the activity and reports the stop to the
 * server.
 */
package com.jalnenor.fourth.activity

import android.Manifest
import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.os.CountDownTimer
import android.util.Log
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import androidx.annotation.RequiresApi
import androidx.lifecycle.lifecycleScope
import com.jalnenor.common_constant.CommonController
import com.jalnenor.common_roomdb.VideoInfoRepository
import com.jalnenor.common_xpopup.CameraListPopup
import com.jalnenor.common_xpopup.XPopup
import com.jalnenor.common_xpopup.tips.TipPopupWithCustomBtn
import com.jalnenor.common_xpopup.tips.TipPopupWithoutCancel
import com.jalnenor.fourth.AMapController
import com.jalnenor.fourth.LoadingPopup
import com.jalnenor.fourth.R
import com.jalnenor.fourth.databinding.ActivityLiveIndexBinding
import com.jalnenor.fourth.entity.DeviceListItemEntity
import com.jalnenor.fourth.entity.StopLiveEntity
import com.jalnenor.fourth.entity.DeviceListItemEntityKt.getEmptyDeviceListItemEntity
import com.jalnenor.fourth.formatFileSize
import com.jalnenor.fourth.formatLocationTime
import com.jalnenor.fourth.getFourthApiService
import com.jalnenor.fourth.getSignalLevelIcon
import com.jalnenor.fourth.getTrafficRxBytes
import com.jalnenor.fourth.model.LiveModel
import com.jalnenor.fourth.padTwoDigits
import com.jalnenor.fourth.requestNoCheck
import com.jalnenor.fourth.showTipPopupBeforePermission
import com.jalnenor.fourth.saveLastFrame
import com.jalnenor.fourth.scanMediaFile
import com.jalnenor.fourth.onClick
import com.jalnenor.fourth.theme.FourthThemedMVActivity
import com.jalnenor.indexplayer.videocontroller.StandardVideoControllerPlus
import com.jalnenor.indexplayer.videoplayer.player.IjkPlayer
import com.jalnenor.indexplayer.videoplayer.player.IjkVideoView
import com.jalnenor.indexplayer.videoplayer.player.PlayerConfig2
import com.jalnenor.indexplayer.videoplayer.player.PlayerOptionSet
import com.bumptech.glide.Glide
import com.bumptech.glide.integration.webp.decoder.WebpDrawable
import com.bumptech.glide.integration.webp.decoder.WebpDrawableTransformation
import com.google.gson.Gson
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.kongzue.dialog.v3.TipDialog
import java.io.File
import java.io.IOException
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.MainScope
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import unnamed.AudioStreamSender
import unnamed.DebugLog3
import unnamed.FFmpegRecorder
import unnamed.LogHelper
import unnamed.PlayerEventListener
import unnamed.PermissionHelper
import unnamed.PreferenceStore
import com.blankj.utilcode.util.ScreenUtils
import unnamed.ThemeUtils3
import unnamed.ToastUtil
import kotlinx.coroutines.Dispatchers
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/index/live")
class LiveFourGActivity :
    FourthThemedMVActivity<ActivityLiveIndexBinding, LiveModel>() {
    /**
     * The single listener that playUrl attaches and releasePlayer removes, so a released player no
     * longer drives the recovery logic below. It handles both screen-mode changes and playback
     * states.
     */
    private val mOnVideoViewStateChangeListener: PlayerEventListener =
        object : PlayerEventListener {
            override fun onPlayerStateChanged(playerState: Int) {
                when (playerState) {
                    // 竖屏
                    IjkVideoView.PLAYER_NORMAL -> {
                        LogHelper.logError("onPlayerStateChanged")
                        videoController?.setIvBackVisibility(false);
                        videoController?.setFullscreen(false);
                        CommonController.mIsKaCam
                        // Portrait bars: the status bar takes the theme colour when
                        // CommonController.mIsLNDU is set and is white otherwise. Dark status text
                        // is used unless mIsLNDU and the dark theme are both on.
                        ImmersionBar.with(this@LiveFourGActivity, false).apply {
                            if (CommonController.mIsLNDU) {
                                statusBarColorInt(ThemeUtils3.resolveColor(
                                    this@LiveFourGActivity,
                                    R.attr.fourthColorStatusBar
                                ))
                            } else {
                                statusBarColor(android.R.color.white)
                            }
                            navigationBarColor(android.R.color.black)
                            statusBarDarkFont(!(CommonController.mIsLNDU && ThemeUtils3.isDark()))
                            navigationBarColorInt(Color.BLACK)
                        }.init()
                    }

                    // 全屏
                    IjkVideoView.PLAYER_FULL_SCREEN -> {
                        LogHelper.logError("onPlayerStateChanged")
                        // Only in full screen does the controller show its back icon. The bars
                        // become transparent, the navigation bar is hidden and the window switches
                        // to full screen.
                        videoController?.setIvBackVisibility(true);
                        videoController?.setFullscreen(true);
                        ImmersionBar.with(this@LiveFourGActivity, false).apply {
                            statusBarColor(android.R.color.white)
                            fitsSystemWindows(false)
                            transparentBar()
                            hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
                            ScreenUtils.setFullScreen(this@LiveFourGActivity)
                            statusBarDarkFont(!(CommonController.mIsLNDU && ThemeUtils3.isDark()))
                        }.init()
                    }
                }
            }

            override fun onPlayStateChanged(playState: Int) {
                // Every state change first clears playInProgress and cancels the buffering
                // watchdog. So the 15 s watchdog started by STATE_BUFFERING fires only if no other state
                // arrives within 15 s.
                Log.i(logTag, "onPlayStateChanged:$playState")
                LogHelper.logInfo("black screen stalk: playState:${playState}")
                playInProgress = false
                playerJob?.cancel()
                when (playState) {
                    // 播放出错
                    IjkVideoView.STATE_ERROR -> {
                        // Errors accumulate in errorCount across restarts, and completeRestart
                        // gives up with a tip once the count exceeds 3. playFine is cleared so
                        // saveSnapshot stops storing frames from a broken stream.
                        errorCount++
                        Log.i(logTag, "播放错误 errorTime ${errorCount}")
                        LogHelper.logError("play error IjkVideoView.STATE_ERROR errorTime $errorCount")
                        completeRestart()
                        playFine = false
                    }

                    // 准备中
                    IjkVideoView.STATE_PREPARING -> {
                        // Here playing means "preparing". STATE_PREPARED clears it, and if that does not
                        // happen within 10 s the channel is checked.
                        playing = true
                        // The job is kept in stateJob so STATE_PREPARED or STATE_PLAYING can
                        // cancel it. Its channel check is answered through the checkLiveResult
                        // observer registered in onCreate.
                        val jobs = lifecycleScope.launch {
                            delay(10_000)
                            if (playing) {
                                checkChannelExists()
                            }
                        }
                        stateJob = jobs
                    }

                    // 准备完成
                    IjkVideoView.STATE_PREPARED -> {
                        // Cancelling here is what stops the 10 s channel check; the generic cancel
                        // at the top of this method only covers playerJob.
                        if (stateJob?.isActive == true) {
                            stateJob?.cancel()
                        }
                        TipDialog.dismiss()
                        playing = false
                    }

                    // 播放中
                    IjkVideoView.STATE_PLAYING -> {
                        // playerReady starts true and is cleared on the first STATE_PLAYING, so
                        // the controller's locked loading indicator is hidden only once per
                        // activity.
                        if (playerReady) {
                            videoController?.setIsShowLockedLoad(false)
                            playerReady = false
                        }
                        playFine = true
                        if (binding.switchPb.visibility == View.VISIBLE) {
                            binding.switchPb.visibility = View.GONE
                        }
                        if (stateJob?.isActive == true) {
                            stateJob?.cancel()
                        }
                        //隐藏正在重试弹窗
                        if (setupPopup?.isShow == true) {
                            setupPopup?.dismiss()
                        }
                        setupPopup = null
                        // Reaching playback ends the start-up chain. setupState -1 makes a later
                        // showSetUpTip show the final tip and makes retryBySetUp do a full retry,
                        // and the step label is cleared.
                        setupState = -1
                        binding.tvLiveSetup.text = ""
                        binding.tvLiveSetup.visibility = View.GONE
                        // Each successful play forgives one error, so errorCount counts net
                        // failures. For example error, error, play leaves it at 1, and two more
                        // errors then make 3, which still retries.
                        if (errorCount > 0) {
                            errorCount--
                        }
                        Log.i(logTag, "STATE_PLAYING errorTime $errorCount")
                        // ready gates the mute, capture and record buttons. hideSnapshot removes
                        // the frozen frame that showSnapshot put up during a restart or channel
                        // switch.
                        ready = true
                        hideSnapshot()
                    }

                    // 暂停
                    IjkVideoView.STATE_PAUSED -> {
                        // A pause is treated like an error: it is counted and the stream is
                        // restarted.
                        errorCount++
                        LogHelper.logError("errorTime $errorCount")
                        Log.i(logTag, "STATE_PAUSED 准备重新开始 errorTime $errorCount")
                        completeRestart()
                    }

                    // 播放结束
                    IjkVideoView.STATE_PLAYBACK_COMPLETED -> {
                        // Completion is also treated as a failure, because a live stream is not
                        // expected to end.
                        errorCount++
                        Log.i(logTag, "STATE_PLAYBACK_COMPLETED errorTime $errorCount")
                        LogHelper.logError("play error IjkVideoView.STATE_PLAYBACK_COMPLETED errorTime $errorCount")
                        completeRestart()
                    }

                    // 开始缓冲
                    IjkVideoView.STATE_BUFFERING -> {
                        // Buffering clears ready, so the media buttons do nothing until
                        // STATE_BUFFERED or STATE_PLAYING sets it again.
                        ready = false
                        playInProgress = true
                        val jobs = lifecycleScope.launch {
                            delay(15000)
                            if (playInProgress) {
                                completeRestart()
                            }
                        }
                        playerJob = jobs
                    }

                    // 缓冲结束
                    IjkVideoView.STATE_BUFFERED -> {
                        ready = true
                        playInProgress = false
                    }
                }
            }
        }

    var ready: Boolean = false//播放器是否准备好
    private var playerReady: Boolean = true//初始直播重试播放标记
    /**
     * Starts true and here means "preparing". Only STATE_PREPARING sets it and only STATE_PREPARED
     * clears it.
     */
    private var playing: Boolean = true

    lateinit var device: DeviceListItemEntity
    /**
     * The getTrafficRxBytes value taken in initView. The traffic shown and reported is the growth
     * since this value.
     */
    var baseFlow = 0L
    var lastLocationFlow = 0L
    var traffic = 0//单次直播流量
    private var stateJob: Job? = null
    var muted: Boolean = true//默认静音
    /**
     * The channel is 1-based. It picks the camera label, the camera tag and the preselected picker
     * row (channelNo - 1).
     */
    var channelNo = 1 //通道
    var liveUrl = ""
    var errorCount = 0
    private var liveCheckTimes = 0
    private var setupPopup: TipPopupWithCustomBtn? = null
    private var playerJob: Job? = null
    lateinit var permissions: List<String>
    var videoController: StandardVideoControllerPlus? = null
    private var flowJob: Job? = null
    var tipJob: Job? = null
    private var playFine: Boolean = false//直播是否稳定
    private var playInProgress: Boolean = false
    var tipTimer: CountDownTimer? = null
    private var statusPopup: TipPopupWithoutCancel? = null//设备状态弹窗
    private var savingPopup: LoadingPopup? = null
    private var recordingPopup: LoadingPopup? = null
    /**
     * retry clears it and a new stream URL sets it again, which pauses the traffic and location
     * loop in between.
     */
    var showFlow = true //是否需要显示流量
    private var s17ModelName: String = "S17 Pro"
    var cameraNames: MutableList<String> = mutableListOf()
    var videoView: IjkVideoView? = null
    var player: IjkPlayer? = null
    private val logTag = "bieji"
    /**
     * Values used: 0 start requested, 1 start code received, 2 stream URL received, -1 playing or
     * given up, 10000 channel check running. showSetUpTip and retryBySetUp branch on it.
     */
    internal var setupState: Int = 0//开播步骤,用于失败提示和重试

    var streamCall: Call? = null
    private var mapController: AMapController? = null
    /**
     * The lastLocation observer compares sameLocationCount with this limit to choose how the
     * address text is written.
     */
    private var locationLimit: Int = 4
    private var sameLocationCount: Int = 0
    /**
     * Stays 0 until onStop sets it. Its value is sent with both closeChannel and stopLive.
     */
    private var lastTimestamp: Long = 0L
    val audioStreamSenderG711a: AudioStreamSender by lazy { AudioStreamSender() }
    /**
     * Holds the metadata taken when a capture or recording starts, until the recorder reports
     * finish, cancel or error. Keys are absolute paths, so the path the recorder reports later
     * finds the same entry.
     */
    private val pendingMedia = ConcurrentHashMap<String, PendingLocalMedia>()

    private data class PendingLocalMedia(
        val fileType: Int,
        val cameraTag: String,
        val deviceModel: String,
        val deviceWifiName: String,
        val protocolType: Int,
        val capturedAtMillis: Long
    )

    /**
     * Forwards the result to PermissionHelper. A grant starts the intercom, and a denial shows the
     * permission layout with its cancel and settings buttons.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        PermissionHelper.INSTANCE.onRequestPermissionsResult(
            requestCode,
            grantResults,
            { startVoiceIntercom() },
            { binding.layoutVoicePermission.visibility = View.VISIBLE }
        )
    }

    @SuppressLint("SuspiciousIndentation", "SetTextI18n")
    override fun initView() {
        super.initView()
        applyTheme3()
        //直播都从前置摄像头开始
        PreferenceStore.putValue("camIndex", 0)
        videoView = binding.ijkDevicesLive
        baseFlow = getTrafficRxBytes()
        val devJson = intent.getStringExtra("dev_info")
        // Malformed dev_info JSON falls back to an empty device entity. If the device has a null
        // deviceSn, every deviceSn!! below throws.
        device = try {
            Gson().fromJson(devJson, DeviceListItemEntity::class.java)
        } catch (ex: Exception) {
            getEmptyDeviceListItemEntity()
        }
        Log.i(logTag, "device = $device")
        //是否显示语音对讲
        binding.iv4gVoice.visibility =
            if (device.voiceSupport != 0) View.VISIBLE else View.GONE
        //是否显示切换镜头
        binding.ivLiveSwitch.visibility =
            if (device.channelCount > 1) View.VISIBLE else View.GONE
        // Only 3 or 4 channels fill cameraNames, which feed the channel picker. One or two
        // channels are handled by the switch button without a list.
        when (device.channelCount) {
            3 -> {
                cameraNames.add(resources.getString(R.string.switch_cam_type1))
                cameraNames.add(resources.getString(R.string.switch_cam_type2))
                cameraNames.add(resources.getString(R.string.switch_cam_type3))
            }

            4 -> {
                cameraNames.add(resources.getString(R.string.four_switch_cam_type1))
                cameraNames.add(resources.getString(R.string.four_switch_cam_type2))
                cameraNames.add(resources.getString(R.string.four_switch_cam_type3))
                cameraNames.add(resources.getString(R.string.four_switch_cam_type4))
            }
        }
        getTitleBar().setTitle(device.carName)
        player = IjkPlayer(this)
        // A deviceModel equal to s17ModelName gets the Gs63mlicon option set; any other model, or
        // none, gets FOUR_G_LIVE.
        when (!device.deviceModel.isNullOrEmpty() && device.deviceModel == s17ModelName) {
            true -> {
                Log.i(logTag, "is S17 Pro")
                player?.setOptionSet(PlayerOptionSet.Gs63mlicon)
            }

            false -> player?.setOptionSet(PlayerOptionSet.FOUR_G_LIVE)
        }
        if (videoController == null) {
            videoController = StandardVideoControllerPlus(this)
        }
        videoController?.setPlayStateListener(object :
            StandardVideoControllerPlus.PlayStateListener {
            override fun onPlayStarted() {
                videoController?.ivPlay?.visibility = View.GONE
                videoController?.ivRefresh?.visibility = View.GONE
            }

            override fun onPlayCompleted() {
            }

            override fun playError() {
                LogHelper.logDebug("*** playError ***")
            }

        });
        videoController?.setVideoEdit(false)
        videoController?.setVideoDownload(false)
        videoController?.setFullscreen(false);
        videoController?.setLive()
        videoView!!.setVideoController(videoController)
        videoView!!.setPlayerConfig(
            PlayerConfig2.PlayerConfigBuilder().setPlayer(player!!).build()
        )
        //计算流量
        flowJob = lifecycleScope.launch {
            var prevB = getTrafficRxBytes() // 获取初始接收字节数
            var prevT = System.currentTimeMillis() // 获取当前时间
            while (true) {
                if (showFlow) {
                    val rxBytes = getTrafficRxBytes() // 获取当前接收字节数
                    val now = System.currentTimeMillis()
                    val bytesPerSecond =
                        (rxBytes - prevB) * 1000L / (now - prevT).coerceAtLeast(1L)
                    // The label keeps its old text while no traffic has been counted since
                    // baseFlow.
                    val flow = getTrafficRxBytes() - baseFlow
                    // This total is what closeChannel and stopLive report.
                    traffic = flow.toInt() //流量
                    LogHelper.logDebug("show flow = ${formatFileSize(flow)} ")
                    if (flow != 0L) {
                        binding.tvFlow.text =
                            formatFileSize(flow) + "," + formatSpeed(bytesPerSecond)
                    }
                    viewModel.loadLatestLocation(device.deviceSn!!)
                    LogHelper.logError("black screen stalk: getLatestLocation")
                    lastLocationFlow = getTrafficRxBytes()
                    prevB = rxBytes
                    prevT = now
                }
                LogHelper.logError("delay(5000)")
                // 每5秒更新一次
                delay(5000)
            }
        }
        // The file suffix picks the popup: a path ending in ".png" is a capture, and anything else
        // is a recording.
        FFmpegRecorder.getInstance().setCallback(object : FFmpegRecorder.FFmpegCallback {
            override fun onFinish2(filePath: String) {
                // Must run before the toast and scan so the metadata stored by startLocalMedia is
                // written for this path.
                handleSavedMedia(filePath)
                LogHelper.logDebugTagged("test", "x onComplete: $filePath")
                TipDialog.dismiss()
                if (filePath.endsWith(".png")) {
                    ToastUtil.showToast(this@LiveFourGActivity, getString(R.string.pic_saved_to_album))
                    savingPopup?.dismiss()
                } else {
                    ToastUtil.showToast(this@LiveFourGActivity, getString(R.string.video_saved_to_album))
                    recordingPopup?.dismiss()
                }
                scanMediaFile(this@LiveFourGActivity, filePath)
            }

            override fun onProgress2(time: Long) {
                LogHelper.logDebugTagged("test", "progressTime: $time")
            }

            // Dropping the pending entry here and in onError keeps pendingMedia from holding
            // metadata for files that were never produced.
            override fun onCanceledFile(filePath: String) {
                pendingMedia.remove(File(filePath).absolutePath)
                LogHelper.logError("4G local media canceled path=$filePath")
                if (filePath.endsWith(".png")) savingPopup?.dismiss() else recordingPopup?.dismiss()
            }

            override fun onError(filePath: String, message: String) {
                pendingMedia.remove(File(filePath).absolutePath)
                LogHelper.logError("4G local media failed path=$filePath message=$message")
                TipDialog.dismiss()
                // The same suffix rule as onFinish2 closes the popup of the failed capture or
                // recording.
                if (filePath.endsWith(".png")) savingPopup?.dismiss() else recordingPopup?.dismiss()
            }
        })
        showFiveMinTip()
        LogHelper.logError("black screen stalk: startLive")
        // With state 0, a timeout now shows the first setup tip and its retry calls startLive
        // again.
        setupState = 0
        binding.tvLiveSetup.text = getString(R.string.live_setup_one)
        viewModel.startLive(device.deviceSn!!, channelNo)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun setListener() {
        super.setListener()
        // The toggle is ignored until the player is ready, and the icon mirrors the new state.
        // playUrl reapplies muted when the stream is restarted.
        binding.ivLiveSonance.onClick {
            if (!ready) return@onClick
            muted = !muted
            if (muted) {
                LogHelper.logDebug("ijkPlayer?.setVolume(0f, 0f)")
                player?.setVolume(0f, 0f)
                binding.ivLiveSonance.setImageResource(R.mipmap.live_silence_icon)
            } else {
                LogHelper.logDebug("ijkPlayer?.setVolume(1f, 1f)")
                player?.setVolume(1f, 1f)
                binding.ivLiveSonance.setImageResource(R.mipmap.live_sonance_icon)
            }
        }
        // The saving popup opened here is closed by the recorder's finish, cancel or error
        // callback for a ".png" path.
        binding.ivLiveCapture.onClick(3_000) {
            if (!ready) return@onClick
            showSavingPopup()
            startLocalMedia(3, LiveFourGPreparedStartCallback(this@LiveFourGActivity))
        }
        // Recording asks for storage permission first. It then opens the recording popup, starts
        // local media of type 1, swaps the icon and runs the 10 s countdown, which restores the
        // icon.
        binding.ivLiveRecord.onClick(2_000) {
            if (!ready) {
                ToastUtil.showToast(this@LiveFourGActivity, getString(R.string.not_ready))
                return@onClick
            }
            showTipPopupBeforePermission(this@LiveFourGActivity,
                getString(R.string.save_video_permission_tip),
                arrayOf(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                )
            ) {
                showLoading()
                startLocalMedia(1, LiveFourGRecordStartCallback(this@LiveFourGActivity))
                binding.ivLiveRecord.setImageResource(R.mipmap.live_record_icon)
                startCountDown()
            }
        }
        binding.ivLiveSwitch.onClick(3_000) {
            when (device.channelCount) {
                1 -> {
                    ToastUtil.showToast(this@LiveFourGActivity, getString(R.string.only_one_camera))
                }

                // Order matters: stopLive uses the old channel, and the assignment that follows
                // switches to the new one. The stopLiveResult observer then starts live on the new
                // channelNo. Example: channel 1 becomes 2, and 2 becomes 1.
                2 -> {
                    showSnapshot()
                    releasePlayer()
                    binding.switchPb.visibility = View.VISIBLE
                    viewModel.stopLive(device.deviceSn!!, channelNo)
                    channelNo = if (channelNo == 1) 2 else 1//通道之间切换
                    LogHelper.logDebug("channelNo = $channelNo")
                }

                3, 4 -> {
                    LogHelper.logDebug("xxx channelNo = $channelNo")
                    // The picker preselects channelNo - 1 and returns a 0-based index. Picking the
                    // third row gives index 2, which becomes channel 3; picking the current row
                    // does nothing.
                    XPopup.Builder(this@LiveFourGActivity)
                        .dismissOnTouchOutside(false)
                        .asCustom(
                            CameraListPopup(
                                this@LiveFourGActivity,
                                getString(R.string.cam_switch),
                                cameraNames,
                                channelNo - 1
                            ) { index: Int ->
                                //同样的摄像头不进行操作
                                if (index + 1 != channelNo) {
                                    showSnapshot()
                                    releasePlayer()
                                    binding.switchPb.visibility = View.VISIBLE
                                    viewModel.stopLive(device.deviceSn!!, channelNo)
                                    channelNo = index + 1
                                }
                            }
                        ).show()
                }
            }
        }
        binding.ivLiveFullscreen.setOnClickListener {
            videoController?.hideController()
        }
        binding.vLive.setOnClickListener {
            // Tapping the video area toggles the row of media buttons.
            binding.layoutVideoBtn.visibility =
                if (binding.layoutVideoBtn.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        }
        //开启对讲
        binding.iv4gVoice.setOnClickListener {
            // With record-audio permission the intercom starts at once; otherwise the request
            // result arrives in onRequestPermissionsResult.
            if (PermissionHelper.INSTANCE.hasRecordAudioPermission(this)) {
                //打开对讲
                startVoiceIntercom()
            } else {
                PermissionHelper.INSTANCE.requestRecordAudioPermission(this)
            }
        }
        //没有权限取消
        binding.btnPermissionCancel.setOnClickListener {
            binding.layoutVoicePermission.visibility = View.GONE
        }
        //没有权限去设置
        binding.btnPermissionSetting.setOnClickListener {
            binding.layoutVoicePermission.visibility = View.GONE
            PermissionHelper.INSTANCE.openAppSettings(this)
        }
        // Tapping the voice overlay ends the intercom. startLiveRequest stops the audio sender,
        // cancels the stream pull and asks for closeChannel.
        binding.layoutVoice.setOnClickListener {
            binding.layoutBottom.visibility = View.VISIBLE
            binding.layoutVoice.visibility = View.GONE
            //关闭对讲
            startLiveRequest()
        }
        //长按开始对讲
        val detector = GestureDetector(this, object : GestureDetector.SimpleOnGestureListener() {
            // The same animated image is loaded into three views. If the sender's queue is empty,
            // capture resumes; otherwise the animation is hidden and the intercom is started
            // again.
            override fun onLongPress(e: MotionEvent) {
                binding.layoutVoice.visibility = View.VISIBLE;
                binding.ivVoiceDance11.visibility = View.VISIBLE
                binding.ivVoiceDance22.visibility = View.VISIBLE
                binding.ivVoiceDance33.visibility = View.VISIBLE
                binding.tvVoiceText.visibility = View.GONE
                val transformation = FitCenter()
                Glide.with(this@LiveFourGActivity).load(R.mipmap.ic_voice_dance_webp)
                    .optionalTransform(transformation)
                    .optionalTransform(WebpDrawable::class.java, WebpDrawableTransformation(transformation))
                    .into(binding.ivVoiceDance11)
                Glide.with(this@LiveFourGActivity).load(R.mipmap.ic_voice_dance_webp)
                    .optionalTransform(transformation)
                    .optionalTransform(WebpDrawable::class.java, WebpDrawableTransformation(transformation))
                    .into(binding.ivVoiceDance22)
                Glide.with(this@LiveFourGActivity).load(R.mipmap.ic_voice_dance_webp)
                    .optionalTransform(transformation)
                    .optionalTransform(WebpDrawable::class.java, WebpDrawableTransformation(transformation))
                    .into(binding.ivVoiceDance33)
                //继续对讲
                if (audioStreamSenderG711a.isSendQueueEmpty()) {
                    audioStreamSenderG711a.resumeCapture()
                } else {
                    binding.ivVoiceDance11.visibility = View.GONE
                    binding.ivVoiceDance22.visibility = View.GONE
                    binding.ivVoiceDance33.visibility = View.GONE
                    startVoiceIntercom()
                }
            }
        })
        // Every touch is passed to the detector and consumed, so the long press above can begin.
        // Lifting or cancelling pauses capture and restores the hint text, so audio is captured
        // only while the finger stays down.
        binding.ivVoice.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
                binding.ivVoiceDance11.visibility = View.GONE
                binding.ivVoiceDance22.visibility = View.GONE
                binding.ivVoiceDance33.visibility = View.GONE
                binding.tvVoiceText.visibility = View.VISIBLE
                //暂停对讲
                audioStreamSenderG711a.pauseCapture()
            }
            detector.onTouchEvent(event)
            true
        }
    }

    /**
     * liveEvent starts the sender with the event value only when its send queue is not empty. A
     * voice stream URL is pulled only when it starts with "http", and a null value makes it!!
     * throw.
     */
    override fun initViewObservable() {
        super.initViewObservable()
        //返回开启对讲
        viewModel.liveEvent.observe(this) {
            if (!audioStreamSenderG711a.isSendQueueEmpty()) {
                audioStreamSenderG711a.start(this, it)
            }
        }
        //对讲返回流地址
        viewModel.voiceStreamUrl.observe(this) {
            if (it!!.startsWith("http")) {
                fetchStreamUrl(it)
            }
        }
    }

    /**
     * Any move to the background ends the activity; onStop finishes it as well.
     */
    override fun onAppBackground() {
        super.onAppBackground()
        LogHelper.logDebug("bg bg bg")
        finish()
    }

    /**
     * Examples: 1023 gives "1023B/s", 1536 gives "1.5KB/s" and 3145728 gives "3.0MB/s".
     * String.format uses the default locale, so the decimal separator follows it.
     */
    private fun formatSpeed(bytesPerSecond: Long): String {
        return when {
            bytesPerSecond < 1024 -> "${bytesPerSecond}B/s"
            bytesPerSecond < 1024 * 1024 -> String.format("%.1fKB/s", bytesPerSecond / 1024.0)
            else -> String.format("%.1fMB/s", bytesPerSecond / (1024.0 * 1024.0))
        }
    }

    /**
     * 连续出错超过3次提示失败,否则截图后重试
     */
    private fun completeRestart() {
        // Example: the 4th net failure takes errorCount to 4. That resets it to 0, sets setupState
        // -1 and shows the final tip instead of retrying. Otherwise the last frame is frozen on
        // screen, and 2 s later retry tears down and restarts the stream.
        if (errorCount > 3) {
            errorCount = 0
            setupState = -1
            showSetUpTip()
            return
        }
        ready = false
        lifecycleScope.launch {
            showSnapshot()
            delay(2000)
            retry()
        }
    }

    /**
     * Used to end the intercom, including from showSetUpTip and onDestroy. It does not start the
     * live stream itself.
     */
    private fun startLiveRequest() {
        audioStreamSenderG711a.stop()
        cancelStreamCall()
        viewModel.closeChannel(device.deviceSn!!, channelNo, traffic, lastTimestamp)
    }

    /**
     * Only one status popup is shown at a time. Status 0 and 3 choose a message, any other status
     * returns without a popup, and confirming finishes the activity.
     */
    private fun showStatueDialog(statue: Int) {
        if (statusPopup?.isShow == true) {
            return
        }
        val msg: String = when (statue) {
            0 -> getString(R.string.dev_offline)
            3 -> getString(R.string.device_sleep)
            else -> {
                getString(R.string.dev_offline)
                return
            }
        }
        statusPopup = TipPopupWithoutCancel(
            this,
            getString(R.string.four_dialog_title),
            msg
        ) {
            finish()
        }
        XPopup.Builder(this)
            .hasShadowBg(true)
            .dismissOnTouchOutside(false)
            .asCustom(statusPopup).show()
    }

    /**
     * Example: a tick with 7400 ms left gives 7 whole seconds, so the text shows "00:03". Because
     * 7 is odd, the red dot is visible, and it blinks each second.
     */
    private fun startCountDown() {
        binding.rlCountDown.visibility = View.VISIBLE
        val time: Long = 10;
        // 录像倒计时
        tipTimer = object : CountDownTimer(time * 1000, 1000) {
            @SuppressLint("SetTextI18n")
            override fun onTick(millisUntilFinished: Long) {
                binding.tvCountDown.text =
                    "00:${padTwoDigits((time - millisUntilFinished / 1000).toInt())}"
                if (millisUntilFinished / 1000 % 2 == 0L) {
                    binding.rtvDot.visibility = View.INVISIBLE
                } else {
                    binding.rtvDot.visibility = View.VISIBLE
                }
            }

            override fun onFinish() {
                binding.rlCountDown.visibility = View.GONE
                updateRecordIcon()
            }
        }.apply {
            start()
        }
    }

    /**
     * The popup appears after 3 minutes. If neither button is pressed within 10 s, the activity
     * finishes. "Continue" cancels this job before its finish() runs and schedules a fresh
     * 3-minute cycle.
     */
    internal fun showFiveMinTip() {
        tipJob = lifecycleScope.launch {
            delay(1000 * 60 * 3)
            val tipPopup = TipPopupWithCustomBtn(
                this@LiveFourGActivity, getString(R.string.four_dialog_title),
                getString(R.string.already_five_min),
                getString(R.string.do_not_continue_watch), getString(R.string.continue_watch),
                {
                    finish()
                },
                {
                    tipJob?.cancel()
                    showFiveMinTip()
                }
            )
            XPopup.Builder(this@LiveFourGActivity)
                .hasShadowBg(false)
                .dismissOnTouchOutside(
                    false
                )
                .asCustom(tipPopup)
                .show()
            delay(1000 * 10)
            finish()
        }
    }

    /**
     * The frame is shown over the video as a placeholder during restarts and switches.
     * saveSnapshot also stores it, but only while playback was stable.
     */
    private fun showSnapshot() {
        val bitmap = videoView?.captureFrame(liveUrl)
        if (bitmap != null) {
            binding.lastZhen.setImageBitmap(bitmap)
            binding.lastZhen.visibility = View.VISIBLE
        }
        saveSnapshot()
    }

    /**
     * Restores the idle record icon for the current theme, at start-up and when the recording
     * countdown ends.
     */
    private fun updateRecordIcon() {
        val recordIcon = if (ThemeUtils3.isDark()) {
            R.mipmap.live_record_icon
        } else {
            R.mipmap.ic_4g_record
        }
        binding.ivLiveRecord.setImageResource(recordIcon)
    }

    private fun applyTheme3() {
        updateRecordIcon()
        binding.layoutBottom.setBgColor(ThemeUtils3.resolveColor(this, R.attr.fourthColorCardBackground))
        LogHelper.logDebug("LiveFourGActivity theme applied dark=${ThemeUtils3.isDark()}")
    }

    private fun showSetUpTip() {
        // Any setupState without a message, such as 10000 during a channel check, shows nothing.
        // The -1 case also resets liveCheckTimes.
        val tip = when (setupState) {
            0 -> getString(R.string.live_error_tips_one)
            1 -> getString(R.string.live_error_tips_two)
            2 -> getString(R.string.live_error_tips_three)
            -1 -> {
                liveCheckTimes = 0
                getString(R.string.live_error_tips_four)
            }//最大值出现
            else -> {
                return
            }
        }
        //已经在显示中
        if (setupPopup != null) return;
        setupPopup = TipPopupWithCustomBtn(
            this, getString(R.string.four_dialog_title),
            tip,
            getString(R.string.do_not_continue_watch), "",
            {
                finish()
            },
            {
                setupPopup?.dismiss() //移除弹窗
                setupPopup = null
                retryBySetUp()
            }
        )
        XPopup.Builder(this@LiveFourGActivity)
            .hasShadowBg(false)
            .dismissOnTouchOutside(
                false
            )
            .asCustom(setupPopup)
            .show()
        // If the intercom overlay is open, it is closed together with the voice channel when the
        // failure tip appears.
        if (binding.layoutVoice.visibility == View.VISIBLE) {
            binding.layoutVoice.visibility = View.GONE
            startLiveRequest()
        }
    }

    fun pausePlayer() {
        // Unlike releasePlayer, this keeps the state listener attached.
        videoView?.stopPaly()
        videoView?.release()
    }

    /**
     * Called from a Default-dispatcher coroutine, so the view work is posted to the UI thread. The
     * listener is attached before start() so the first states are seen, and the mute flag is
     * reapplied after start.
     */
    fun playUrl(url: String) {
        runOnUiThread {
            videoView?.setUrl(url)
            videoView?.addPlayerListener(mOnVideoViewStateChangeListener)
            videoView?.setScreenScale(0)
            LogHelper.logDebug("videoView!!.start()")
            videoView?.start()
            applyMute(muted)
        }
    }

    private fun saveSnapshot() {
        // Only frames from stable playback are stored; capture or save errors are printed and
        // ignored.
        if (!playFine) return
        try {
            val bitmap = videoView?.captureFrame(liveUrl)
            if (bitmap != null) {
                val result = saveLastFrame(this, bitmap, device.deviceSn.toString())
                Log.i("bieji", "success:$result")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun showLoading() {
        recordingPopup = LoadingPopup(this, getString(R.string.recording))
        XPopup.Builder(this).hasShadowBg(false).dismissOnTouchOutside(
            false
        ).asCustom(recordingPopup).show()
    }

    private fun retryBySetUp() {
        // Resumes at the recorded step: 0 re-sends startLive, 1 re-requests the stream URL and 2
        // replays liveUrl. Anything else, including -1, does a full retry.
        when (setupState) {
            0 -> {
                viewModel.startLive(device.deviceSn!!, channelNo);
            }

            1 -> {
                viewModel.loadStreamUrl(device.deviceSn!!, channelNo)
            }

            2 -> {
                playUrl(liveUrl)
            }

            else -> {
                lifecycleScope.launch {
                    retry() //重启摄像头直播 通道检测
                }
            }
        }
    }

    fun showDevDetailPopup() {
        XPopup.Builder(this).asCustom(DevDetailPopup(this)).show()
    }

    /**
     * 销毁播放器后重新开播
     */
    private suspend fun retry() {
        // Resets the chain to step 0 and pauses the traffic loop until a new stream URL arrives.
        // The player is released 1 s before restartLive is requested.
        Log.i(logTag, "重试播放,销毁播放器-请求Stop直播")
        setupState = 0
        LogHelper.logDebug("*** retry ***")
        showFlow = false
        releasePlayer()
        delay(1000) // Delay for 1 second before starting
        viewModel.restartLive(device.deviceSn!!, channelNo)
    }

    private fun checkChannelExists() {
        Log.i(logTag, "准备重新开始,检测通道是否存在")
        // State 10000 makes showSetUpTip silent while the check runs. The answer arrives through
        // checkLiveResult.
        setupState = 10000
        viewModel.checkLive(device.deviceSn!!, channelNo)
    }

    private fun hideSnapshot() {
        binding.lastZhen.visibility = View.GONE
    }

    private fun releasePlayer() {
        // The listener is removed before stopping, so state changes caused by this teardown are
        // not handled by the recovery logic.
        videoView?.let { player ->
            //重新关闭时移除
            player.removePlayerListener(mOnVideoViewStateChangeListener)
            //释放播放器和界面资源
            player.stopPaly()
            player.release()
        }
    }

    private fun startVoiceIntercom() {
        // Schedules showLoading 15 s later. It then checks the channel, and only a data value of
        // "0" leads to requesting the voice stream URL. That URL arrives through the
        // voiceStreamUrl observer.
        viewModel.notifyText()
        lifecycleScope.launch {
            try {
                delay(15_000)
                viewModel.showLoading()
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
        viewModel.requestNoCheck({
            getFourthApiService().channelCheck(device.deviceSn!!, channelNo, 0)
        }, {
            if (it.data == "0") {
                viewModel.requestNoCheck({
                    getFourthApiService().getVoiceStreamUrl(device.deviceSn!!, channelNo, 1)
                }, {
                    viewModel.showToast(resources.getString(R.string.talkie_tips_one))
                    viewModel.showLoading()
                })
            } else {
                viewModel.showToast(resources.getString(R.string.talkie_tips_two))
                viewModel.showLoading()
            }
        })
    }

    private fun fetchStreamUrl(url: String) {
        // The call is kept in streamCall so startLiveRequest can cancel the pull. A new
        // OkHttpClient is built for each call.
        val request = Request.Builder().url(url).build()

        streamCall = OkHttpClient().newCall(request)
        streamCall?.enqueue(StreamPullCallback())
    }

    private fun applyMute(isMute: Boolean) {
        if (isMute) {
            LogHelper.logDebug("ijkPlayer?.setVolume(0f, 0f)")
            player?.setVolume(0f, 0f)
        } else {
            LogHelper.logDebug("ijkPlayer?.setVolume(1f, 1f)")
            player?.setVolume(1f, 1f)
        }
    }

    private fun cancelStreamCall() {
        streamCall?.cancel()
        DebugLog3.log("流拉取已断开")
    }

    /**
     * 设备协议转换为本地媒体库中的协议类型
     */
    private fun mapProtocolType(protocol: Int): Int {
        // Values not listed, such as 5, map to -1.
        return when (protocol) {
            0 -> 2
            1 -> 0
            2 -> 1
            3 -> 5
            4 -> 6
            6 -> 3
            else -> -1
        }
    }

    /**
     * 当前通道对应的摄像头标记
     */
    private fun getCameraTypeTag(): String {
        // Channel 1 and any unlisted channel give "F". Channel 3 depends on whether the device has
        // 4 channels.
        return when (channelNo) {
            2 -> "R"
            3 -> if (device.channelCount == 4) "X" else "I"
            4 -> "Y"
            else -> "F"
        }
    }

    /**
     * Device metadata is taken now, before the recorder picks a path. The callback handed to start
     * stores it under that path once the path is known. The WiFi name prefers wifiSSID and falls
     * back to deviceWifi, then to "".
     */
    private fun startLocalMedia(
        fileType: Int,
        start: (FFmpegRecorder.OutputFileCallback) -> Unit
    ) {
        val cameraTag = getCameraTypeTag()
        val deviceModel = device.deviceModel ?: ""
        var deviceWifiName = device.wifiSSID ?: ""
        if (deviceWifiName.isBlank()) {
            deviceWifiName = device.deviceWifi ?: ""
        }
        val pending = PendingLocalMedia(
            fileType = fileType,
            cameraTag = cameraTag,
            deviceModel = deviceModel,
            deviceWifiName = deviceWifiName,
            protocolType = mapProtocolType(device.protocol),
            capturedAtMillis = System.currentTimeMillis()
        )
        start(FFmpegRecorder.OutputFileCallback { path ->
            val normalizedPath = File(path).absolutePath
            pendingMedia[normalizedPath] = pending
            LogHelper.logDebug("4G local media prepared path=$path type=$fileType camera=${pending.cameraTag} model=${pending.deviceModel}")
        })
    }

    private fun handleSavedMedia(filePath: String) {
        // A finished file without a pending entry is only logged. Only the file name, not the full
        // path, is written to the media table.
        val pending = pendingMedia.remove(File(filePath).absolutePath)
        if (pending == null) {
            LogHelper.logDebug("4G local media metadata missing path=$filePath")
            return
        }
        VideoInfoRepository.getInstance().insertLocalMediaInfo(
            File(filePath).name,
            pending.deviceModel,
            pending.deviceWifiName,
            pending.protocolType
        )
    }

    @RequiresApi(23)
    override fun onCreate(savedInstanceState: Bundle?) {
        // The window background is set before super.onCreate runs.
        window.decorView.setBackgroundColor(Color.BLACK)
        super.onCreate(savedInstanceState)
        val aMapController = AMapController(this, binding.rlLiveMapParent)
        mapController =
            aMapController
        aMapController.initMap(savedInstanceState, supportFragmentManager)

        //获取最近的位置信息
        viewModel.lastLocation.observe(this) {
            LogHelper.logError("lastLocation = $it")
            mapController?.updateDirection(it.latitude, it.longitude, it.direction.toFloat())
            // Below locationLimit the address is written from a background coroutine posted back
            // to the UI thread; after that it is set directly. The count grows whenever the shown
            // text starts with the new latitude.
            if (sameLocationCount < locationLimit) {
                lifecycleScope.launch(Dispatchers.IO) {
                    val text = "${it.latitude} ${it.longitude}"
                    runOnUiThread {
                        binding.tvAddr.text = text
                    }
                }
            } else {
                binding.tvAddr.text = "${it.latitude} ${it.longitude}"
            }
            if (binding.tvAddr.text.toString().startsWith(it.latitude.toString())) {
                sameLocationCount++;
            }
            binding.tvSpeed.text = it.speed.toString()
            binding.tvTime.text = formatLocationTime(
                it.time, it.formattedDateTime,
                PreferenceStore.getString("serverTimeZone", "Asia/Shanghai")!!
            )
            Log.i(logTag, "测试当前状态:it.onlineState:" + it.onlineState)
            Log.i(logTag, "当前播放状态:mIsPlayFine:" + this.playFine)
            Log.i(logTag, "当前播放状态:videoView isPlaying:" + this.videoView?.isPlaying)
            // The offline or sleep dialog appears only when the device reports a state other than
            // 1 while the video is not playing.
            if (it.onlineState != 1 && videoView?.isPlaying != true) {
                showStatueDialog(it.onlineState)
            }
            binding.ivSignalLevel.setImageResource(getSignalLevelIcon(it.signalLevel))
        }
        //开启直播回调 返回流地址
        viewModel.streamUrl.observe(this) {
            // An empty URL shows the tip for step 1. Otherwise playback starts from a
            // Default-dispatcher coroutine, and playUrl moves it to the UI thread.
            if (it.isNullOrEmpty()) {
                showSetUpTip()
                return@observe
            }
            setupState = 2
            binding.tvLiveSetup.text = getString(R.string.live_setup_three)
            showFlow = true
            LogHelper.logInfo("black screen stalk: urlRes=$it")
            liveUrl = it
            lifecycleScope.launch(Dispatchers.Default) {
                playUrl(it)
            }
        }
        //停止直播
        viewModel.stopLiveResult.observe(this) {
            LogHelper.logError("stopLiveRes = $it")
            viewModel.startLive(device.deviceSn!!, channelNo)
        }
        viewModel.stopLiveRetryResult.observe(this) {
            LogHelper.logError("stopLiveRes = $it")
            viewModel.startLive(device.deviceSn!!, channelNo)
        }
        //开启直播 code
        viewModel.startLiveCode.observe(this) {
            // Codes 200 and 3004 set the camera label and request the stream URL. 3003 shows the
            // step-1 tip, 3005 shows a popup that finishes the activity, and other codes only
            // update the step.
            setupState = 1
            binding.tvLiveSetup.text = getString(R.string.live_setup_two)
            LogHelper.logError("startLiveRes = $it")
            when (it) {
                200, 3004 -> {
                    when (channelNo) {
                        1 -> binding.tvFr.text = getString(R.string.front)
                        2 -> binding.tvFr.text = getString(R.string.back)
                        3 -> {
                            binding.tvFr.text =
                                if (device.channelCount == 4) getString(R.string.c_left) else getString(
                                    R.string.internal
                                )
                        }

                        4 -> binding.tvFr.text = getString(R.string.c_right)
                    }
                    viewModel.loadStreamUrl(device.deviceSn!!, channelNo)
                }

                3003 -> {
                    showSetUpTip()
                }

                3005 -> {
                    val tipPopup = TipPopupWithoutCancel(
                        this,
                        getString(R.string.four_dialog_title),
                        getString(R.string.have_no_back_cam)
                    ) {
                        finish()
                    }
                    XPopup.Builder(this).hasShadowBg(false).dismissOnTouchOutside(
                        false
                    ).asCustom(tipPopup).show()
                }
            }
        }
        viewModel.checkLiveResult.observe(this) {
            liveCheckTimes = 0
            Log.i(logTag, "checkLive:$it")
            // "0" replays liveUrl on the existing view without adding the listener again; any
            // other answer does a full retry.
            when ("0" == it) {
                true -> {
                    //继续重新开始
                    videoView?.setUrl(liveUrl)
                    videoView?.start()
                }

                false ->
                    lifecycleScope.launch {
                        retry()
                    }
            }
        }
        viewModel.uiChangeLiveData.timeoutEvent.observe(this) {
            LogHelper.logError("timeoutEvent")
            // The tip shown depends on setupState at the moment of the timeout.
            showSetUpTip()
        }
    }

    override fun onPause() {
        super.onPause()
        mapController?.mapLifecycle("onPause")
        //保存一张截图
        saveSnapshot()
    }

    fun showSavingPopup() {
        savingPopup = LoadingPopup(this, getString(R.string.pic_saving))
        XPopup.Builder(this).hasShadowBg(false).dismissOnTouchOutside(
            false
        ).asCustom(savingPopup).show()
    }

    override fun onDestroy() {
        super.onDestroy()
        LogHelper.logError("live track onDestroy")
        mapController?.destroyMap()
        // The player is released before the view is destroyed, and the intercom channel is closed
        // last.
        releasePlayer()
        //计时业务
        tipTimer?.cancel()
        tipTimer = null
        flowJob?.cancel()
        tipJob?.cancel()
        playerJob?.cancel()
        stateJob?.cancel()
        statusPopup?.dismiss()
        statusPopup = null
        setupPopup?.dismiss()
        setupPopup = null
        savingPopup?.dismiss()
        savingPopup = null
        recordingPopup?.dismiss()
        recordingPopup = null
        videoView?.destroy()
        startLiveRequest()
        LogHelper.logDebug("LiveFourG lifecycle resources released")
    }

    override fun onResume() {
        super.onResume()
        LogHelper.logError("live track onResume")
        mapController?.mapLifecycle("onResume")
    }


    override fun onStop() {
        // MainScope is not tied to this activity, so the stopLive report can still run while the
        // activity finishes. lastTimestamp is set only on the first stop.
        MainScope().launch(Dispatchers.IO) {
            try {
                if (lastTimestamp == 0L) {
                    lastTimestamp = System.currentTimeMillis()
                }
                getFourthApiService().stopLive(
                    StopLiveEntity(
                        device.deviceSn!!,
                        channelNo,
                        2,
                        traffic,
                        lastTimestamp,
                        System.currentTimeMillis()
                    )
                )
            } catch (e: Exception) {
                LogHelper.logError("stopLive error = ${e.message}")
            }
        }
        super.onStop()
        LogHelper.logError("live track onStop")
        flowJob?.cancel()
        finish()
    }

    /**
     * Response bodies are closed unread, and failures are only printed.
     */
    private class StreamPullCallback : Callback {
        override fun onFailure(call: Call, e: IOException) {
            e.printStackTrace()
        }

        override fun onResponse(call: Call, response: Response) {
            response.close()
        }
    }
}
