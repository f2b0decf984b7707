/*
 * Shows one alarm event from its JSON intent extra: the event's location on a map, its time and
 * reverse-geocoded address, and, depending on mediaType, either an image banner or one to three
 * muted video streams with a shared play button and seek bar. onCreate parses the event and starts
 * the map, and onResume then builds the banner or schedules playMedia, which picks a layout and
 * hands each stream to playInView. A single timeJob polls the active player every 150 ms into
 * whichever seek bar fits the orientation, and per-view state listeners set playbackEnded and stop
 * that job when a stream completes. Tapping the video surface can open one stream in a landscape
 * full-screen view via showFullScreen; the restore handlers go back to portrait and call playMedia
 * again. Every switch stops and releases all players first, so the video view fields are
 * reassigned on each switch.
 */
package com.jalnenor.fourth.activity

import android.annotation.SuppressLint
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import androidx.activity.OnBackPressedCallback
import androidx.annotation.RequiresApi
import androidx.lifecycle.lifecycleScope
import coil.load
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.jalnenor.common_base.activity.BaseMVActivity
import com.jalnenor.common_constant.CommonActivityManager
import com.jalnenor.common_constant.CommonController
import com.jalnenor.common_xpopup.XPopup
import com.jalnenor.common_xpopup.core.BasePopupView
import com.jalnenor.fourth.AMapController
import com.jalnenor.fourth.R
import com.jalnenor.fourth.databinding.ActivityAlarmDetailBinding
import com.jalnenor.repository.entity.EventEntity
import com.jalnenor.fourth.reverseGeocodeWithCallback
import com.jalnenor.fourth.isLandscape
import com.jalnenor.fourth.model.AlarmDetailModel
import com.jalnenor.fourth.padTwoDigits
import com.jalnenor.fourth.onClick
import com.jalnenor.fourth.setScreenOrientation
import com.jalnenor.indexplayer.videoplayer.player.IjkPlayer
import com.jalnenor.indexplayer.videoplayer.player.IjkVideoView
import com.jalnenor.indexplayer.videoplayer.player.PlayerConfig2
import com.jalnenor.indexplayer.videoplayer.player.PlayerOptionSet
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.integration.webp.decoder.WebpDrawable
import com.bumptech.glide.integration.webp.decoder.WebpDrawableTransformation
import com.google.android.exoplayer2.Player
import com.google.gson.Gson
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.gyf.immersionbar.ktx.showStatusBar
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.holder.BannerImageHolder
import com.youth.banner.indicator.CircleIndicator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.AppLogger
import unnamed.PlayerEventListener
import unnamed.TitleBar

/**
 * Reached through ARouter at this path; the caller must supply an "eventEntity" string extra
 * holding the event as JSON, because onCreate parses it unconditionally.
 */
@Route(path = "/index/alarm_detail")
class AlarmDetailActivity : BaseMVActivity<ActivityAlarmDetailBinding, AlarmDetailModel>() {

    /**
     * Set by playMedia; onResume plays only while this is false, and onStop clears it when it
     * pauses running playback.
     */
    private var started = false
    /**
     * Set by onStop when it pauses playback; while true, onResume's video branch returns at once
     * and skips the rest of onResume.
     */
    private var pausedOnStop = false
    /**
     * Created in onCreate, given lifecycle calls in onPause, onResume and onStop, and destroyed in
     * onDestroy.
     */
    private var mapController: AMapController? = null
    /**
     * Holds the result reported by initMapAsync; in this class it is only logged.
     */
    private var mapReady = false
    /**
     * URL of the stream to show full screen, read from the tag that playInView puts on each video
     * view.
     */
    private var selectedUrl: String? = null
    /**
     * Assigned in onCreate; onResume and playMedia read it without an initialization check, so
     * onCreate must run first.
     */
    private lateinit var eventEntity: EventEntity
    /**
     * At most one polling job runs because startTimeJob returns while this is active; the play
     * buttons start a new one only once this job is cancelled.
     */
    var timeJob: Job? = null

    /**
     * A cancelled job stays in timeJob, which lets the play click handlers detect isCancelled and
     * restart polling.
     */
    fun cancelTimeJob() {
        timeJob?.cancel()
    }

    /**
     * When the state is 4, resets the controls of the current orientation, stops polling and
     * releases the given player.
     */
    fun onPlayerEnded(player: Player) {
        // 4 = playback ended
        if (player.playbackState == 4) {
            if (isLandscape(this)){
                binding.ivPlayx.isSelected = false
                binding.currTimex.text = "00:00"
                binding.seekBarx.progress = 0 // 重置进度条
            }else{
                AppLogger.logDebug("ivPlay onClick 2 ***")
                binding.ivPlay.isSelected = false
                binding.currTime.text = "00:00"
                binding.seekBar.progress = 0 // 重置进度条
            }
            cancelTimeJob()
            player.release()
        }
    }

    /**
     * Polls the position of the active player every 150 ms and writes it to the seek bar and the
     * elapsed-time text; the loop runs until timeJob is cancelled or the lifecycle scope ends.
     */
    fun startTimeJob() {
        if (timeJob?.isActive == true) return
        // Starting from zero keeps the first update from showing a position left over from the
        // previous stream.
        currentPosition = 0L // 重置进度
        timeJob = lifecycleScope.launch {
                while (true) {
                    // Each non-null view overwrites currentPosition in the order single, full
                    // screen, left, so the last non-null one wins; in the two- and three-stream
                    // layouts the left stream drives the bar, and right and third are never
                    // polled.
                    singleVideoView?.let {
                        Log.i(TAG, "mIjkPlaySingle progress")
                        currentPosition = it.getCurrentPosition()
                    }
                    fullScreenVideoView?.let {
                        currentPosition = it.getCurrentPosition()
                        Log.i(TAG, "mIjkFullPlay progress")
                    }
                    leftVideoView?.let {
                        currentPosition = it.getCurrentPosition()
                    }

                    // Chooses the control set by requestedOrientation, not isLandscape, so it
                    // follows the orientation showFullScreen and the restore handlers asked for.
                    if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                        binding.seekBarx.setProgress(currentPosition.toInt())
                        // Minutes are always written as "00" and seconds come from integer
                        // division, e.g. 12500 ms gives 12, so the text shows "00:12" after
                        // padTwoDigits.
                        binding.currTimex.text = "00:" + padTwoDigits((currentPosition/1000).toInt())
                    }else{
                        binding.seekBar.setProgress(currentPosition.toInt())
                        binding.currTime.text = "00:" + padTwoDigits((currentPosition/1000).toInt())
                    }
                    delay(150)
                }
            }
    }

    /**
     * Marks playback as started, starts polling, then picks a layout by the number of media items;
     * a count other than 1, 2 or 3 matches no branch, so no stream plays even though polling has
     * started.
     */
    fun playMedia() {
        started = true
        startTimeJob()
        val mediaItems = eventEntity.mediaInfo
        Log.i(TAG, "视频的数量:" + mediaItems.size)

        when (mediaItems.size) {
            1 -> {
                singleVideoView = binding.ijkPlaySingle
                singleVideoView?.visibility = View.VISIBLE
                playInView(singleVideoView!!, mediaItems[0].mediaUrl)
            }

            2 -> {
                binding.llDirection.visibility = View.VISIBLE
                binding.ivTop.visibility = View.GONE
                binding.ijkPlayThreeTop.visibility = View.GONE
                leftVideoView = binding.ijkPlayDoubleLeft
                rightVideoView = binding.ijkPlayDoubleRight
                // After sorting by channelNo the lower channel plays on the left; the right stream
                // is launched 100 ms after the left one, in its own coroutine.
                mediaItems.sortedBy { it.channelNo }
                    .forEachIndexed { index, media ->
                        binding.ivLeft.setTextVisibility(false)
                        binding.ivRight.setTextVisibility(false)
                        when (index) {
                            0 -> {
                                lifecycleScope.launch {
                                    Log.i(TAG, "准备播放第一个视频左边")
                                    playInView(leftVideoView!!, media.mediaUrl)
                                }
                            }

                            1 -> lifecycleScope.launch{
                                delay(100)
                                Log.i(TAG, "准备播放第二个视频右边")
                                playInView(rightVideoView!!, media.mediaUrl)
                            }
                        }

                    }
            }

            // With three items each stream is placed by its channelNo rather than by list order;
            // an item whose channelNo is not 1, 2 or 3 is not played.
            3 -> {
                binding.llDirection.visibility = View.VISIBLE
                binding.ivTop.visibility = View.VISIBLE
                binding.ijkPlayThreeTop.visibility = View.VISIBLE
                leftVideoView = binding.ijkPlayDoubleLeft
                rightVideoView = binding.ijkPlayDoubleRight
                thirdVideoView = binding.ijkPlayThreeTop
                mediaItems.forEach { media ->
                    when (media.channelNo) {
                        1 -> playInView(leftVideoView!!, media.mediaUrl)
                        2 -> playInView(rightVideoView!!,media.mediaUrl)
                        3 -> playInView(thirdVideoView!!,media.mediaUrl)
                    }
                }
            }
        }
    }

    /**
     * Gives the view a new muted IjkPlayer with the RemotePlayback option set, attaches a state
     * listener, then sets the URL and starts playback.
     */
    private fun playInView(ijkVideoView: IjkVideoView, url: String) {
        // onVideoSurfaceClick reads this tag back to reopen the same stream full screen.
        ijkVideoView.setTag(url)
        ijkVideoView.setPlayerConfig(
            PlayerConfig2.PlayerConfigBuilder()
                .setMute()
                .setPlayer(IjkPlayer(this).apply {
                    setOptionSet(PlayerOptionSet.RemotePlayback)
                }).build())

        // The channel number only labels the log lines; left gives 1, right gives 2, and the
        // single, third and full-screen views all give 0.
        var channel = 0
        if (ijkVideoView == leftVideoView) {
            channel = 1
            Log.i(TAG, "左边的视频start播放了")
        }
        if (ijkVideoView == rightVideoView) {
            channel = 2
            Log.i(TAG, "右边的视频start播放了")
        }
        if (ijkVideoView == singleVideoView) {
            channel = 0
            Log.i(TAG, "单路小屏的视频start播放了")
        }
        ijkVideoView.setPlayStateListener(createPlayStateListener(channel))
        ijkVideoView.setUrl(url)
        ijkVideoView.start()
    }

    /**
     * Runs when any stream reports completion, so with several streams the first to finish resets
     * the shared controls and stops polling for all of them.
     */
    private fun onPlaybackCompleted() {
        if (isLandscape(this)){
            binding.ivPlayx.isSelected = false
            binding.currTimex.text = "00:00"
            binding.seekBarx.progress = 0 // 重置进度条
        }else{
            AppLogger.logDebug("ivPlay onClick 2 ***")
            binding.ivPlay.isSelected = false
            binding.currTime.text = "00:00"
            binding.seekBar.progress = 0 // 重置进度条
        }
        // playbackEnded switches the play buttons from start() to retry(). It is cleared again
        // when a listener reports STATE_PLAYING.
        playbackEnded = true
        cancelTimeJob()
    }

    /**
     * One listener is built per video view, and the channel it captures is used only in log
     * messages.
     */
    private fun createPlayStateListener(channel: Int)  = object : PlayerEventListener {
        override fun onPlayerStateChanged(playerState: Int) {

        }

        override fun onPlayStateChanged(playState: Int) {
            when (playState) {
                IjkVideoView.STATE_ERROR -> Log.i(TAG, "播放错误:播放错误__________:" + channel)
                IjkVideoView.STATE_IDLE -> Log.i(TAG, "PlayState:关闭")
                // Any stream reaching the playing state clears playbackEnded and mutes the top and
                // right views, whether or not those views are in use.
                IjkVideoView.STATE_PLAYING -> {
                    Log.i(TAG, "PlayState:播放中________:" + channel)
                    playbackEnded = false
                    binding.ijkPlayThreeTop.setVolume(0f,0f)
                    binding.ijkPlayDoubleRight.setVolume(0f,0f)
                }
                IjkVideoView.STATE_PAUSED -> Log.i(TAG, "PlayState:暂停__________:" + channel)
                IjkVideoView.STATE_PLAYBACK_COMPLETED -> {
                    Log.i(TAG, "PlayState:播放完成__________:" + channel)
                    onPlaybackCompleted()
                }
            }
        }
    }

    /**
     * Last polled position in milliseconds, written by the polling job and copied on each surface
     * tap.
     */
    private var currentPosition: Long = 0
    private var savedPosition: Long = 0 // 保存进度
    /**
     * Each field is null until playMedia or showFullScreen assigns it; stopAllVideos releases them
     * and sets single, full-screen and left back to null.
     */
    private var singleVideoView: IjkVideoView? = null
    private var fullScreenVideoView: IjkVideoView? = null
    private var leftVideoView: IjkVideoView? = null
    private var rightVideoView: IjkVideoView? = null
    private var thirdVideoView: IjkVideoView? = null
    private var playbackEnded = false
    /**
     * 1 is left, 2 is right, 3 is top; on taps after the first this decides which stream opens
     * full screen.
     */
    private var selectedChannel = 1  // 默认是左边
    /**
     * With several streams the first surface tap only shows the gesture hint; choosing a layout
     * directly clears this too, so the next tap opens full screen.
     */
    private var firstTap = true
    private val TAG = "AlarmDetailActivity"

    /**
     * Stops and releases the single view but keeps the reference, unlike stopAllVideos.
     */
    private fun releaseSingleVideoView() {
        singleVideoView?.stopPaly()
        singleVideoView?.release()
    }

    /**
     * A single stream opens full screen on any tap; with several, the first tap shows a hint on
     * the right frame and later taps open the stream for selectedChannel.
     */
    private fun onVideoSurfaceClick(view: View) {
        savedPosition = currentPosition

        if (eventEntity.mediaInfo.size == 1) {
            singleVideoView?.let {
                selectedUrl = it.tag as String
                showFullScreen(selectedUrl!!)
            }
            return
        }
        // First tap logic
        if (firstTap) {
            firstTap = false
            // Highlight right layout with frame and gesture icon
            val balanced = CircleCrop()
            Glide.with(this@AlarmDetailActivity)
                .load(R.mipmap.gesture)
                .optionalTransform(WebpDrawable::class.java, WebpDrawableTransformation(balanced))
                .into(binding.ivRight)
            binding.ivRight.background = getDrawable(R.drawable.frame)

            return
        }

        // Second and further taps open fullscreen based on the selected VideoView
        when (selectedChannel) {
            1 -> leftVideoView?.let {
                selectedUrl = it.tag as String
                showFullScreen(selectedUrl!!)
            }
            2 -> rightVideoView?.let {
                selectedUrl = it.tag as String
                showFullScreen(selectedUrl!!)
            }
            3 -> thirdVideoView?.let {
                selectedUrl = it.tag as String
                showFullScreen(selectedUrl!!)
            }
        }
    }

    /**
     * Moves the frame to the chosen layout and clears the other two; loading a transparent color
     * into ivRight removes the gesture hint from the first tap.
     */
    private fun onSelectLeftLayout(view: View) {
        firstTap = false
        selectedChannel = 1
        // Update left and right frames and gesture icon
        binding.ivLeft.background = getDrawable(R.drawable.frame)
        binding.ivRight.background = getDrawable(android.R.color.transparent)
        binding.ivTop.background = getDrawable(android.R.color.transparent)
        Glide.with(this@AlarmDetailActivity)
            .load(android.R.color.transparent)
            .into(binding.ivRight)
    }


    /**
     * Frame handling is the same as for the left layout, but selects the right stream.
     */
    private fun onSelectRightLayout(view: View) {
        firstTap = false
        selectedChannel = 2
        // Update left and right frames and gesture icon
        binding.ivRight.background = getDrawable(R.drawable.frame)
        binding.ivLeft.background = getDrawable(android.R.color.transparent)
        binding.ivTop.background = getDrawable(android.R.color.transparent)
        Glide.with(this@AlarmDetailActivity)
            .load(android.R.color.transparent)
            .into(binding.ivRight)
    }

    /**
     * Frame handling is the same as for the left layout, but selects the top stream; only the
     * three-stream layout shows this frame.
     */
    private fun onSelectThirdLayout(view: View) {
        firstTap = false
        selectedChannel = 3
        // Update left and right frames and gesture icon
        binding.ivTop.background = getDrawable(R.drawable.frame)
        binding.ivLeft.background = getDrawable(android.R.color.transparent)
        binding.ivRight.background = getDrawable(android.R.color.transparent)
        Glide.with(this@AlarmDetailActivity)
            .load(android.R.color.transparent)
            .into(binding.ivRight)
    }

    /**
     * Leaves full screen: stops polling and all players, restores the system bars and title, asks
     * for portrait, waits 500 ms, calls playMedia, and only then hides the full-screen container.
     */
    private fun onRestoreScreenClick(view: View) {
        lifecycleScope.launch{
            cancelTimeJob()
            stopAllVideos()
            fullScreenVideoView = null
            // restore system bars
            val setBar = if (CommonController.mIsKaCam) R.color.kacam_white_index else android.R.color.white
            ImmersionBar.with(this@AlarmDetailActivity, false)
                .statusBarColor(setBar)
                .fitsSystemWindows(true)
                .navigationBarColor(android.R.color.black)
                .statusBarDarkFont(true)
                .navigationBarColorInt(Color.BLACK)
                .init()
            getTitleBar().getTitleView().visibility = View.VISIBLE
            setScreenOrientation(this@AlarmDetailActivity, true)
            // Shows the button as playing and disables seeking before the streams restart.
            binding.ivPlay.isSelected = true
            binding.seekBar.isEnabled = false
            // resume own videos
            delay(500)
            // playMedia assigns the small-screen views again and starts each stream through
            // playInView; savedPosition is not passed on.
            playMedia()
            binding.flFull.visibility = View.GONE
            binding.ijkFullPlay.visibility = View.GONE
        }
    }

    /**
     * Does the same steps as onRestoreScreenClick and is wired to the full-screen back icon
     * instead of the fullscreenx control.
     */
    private fun onRestoreScreenKaCamClick(view: View) {
        lifecycleScope.launch {
            cancelTimeJob()
            stopAllVideos()
            fullScreenVideoView = null
            // restore system bars
            val setBar = if (CommonController.mIsKaCam) R.color.kacam_white_index else android.R.color.white
            ImmersionBar.with(this@AlarmDetailActivity, false)
                .statusBarColor(setBar)
                .fitsSystemWindows(true)
                .navigationBarColor(android.R.color.black)
                .statusBarDarkFont(true)
                .navigationBarColorInt(Color.BLACK)
                .init()
            getTitleBar().getTitleView().visibility = View.VISIBLE
            setScreenOrientation(this@AlarmDetailActivity, true)
            binding.ivPlay.isSelected = true
            binding.seekBar.isEnabled = false
            // resume own videos
            delay(500)
            playMedia()
            binding.flFull.visibility = View.GONE
            binding.ijkFullPlay.visibility = View.GONE
        }
    }

    /**
     * Releases the players but keeps only some references: single, left and full-screen are
     * cleared, while right and third stay bound to their layout views until playMedia reassigns them.
     */
    fun stopAllVideos() {
        singleVideoView?.let {
            it.stopPaly()
            it.release()
            singleVideoView = null
        }
        // Stop fullScreenVideoView
        fullScreenVideoView?.let {
            it.stopPaly()
            it.release()
            fullScreenVideoView = null
        }
        // Stop leftVideoView
        leftVideoView?.let {
            it.stopPaly()
            it.release()
            leftVideoView = null
        }
        // Stop rightVideoView
        rightVideoView?.let {
            it.stopPaly()
            it.release()
        }
        // Stop thirdVideoView
        thirdVideoView?.let {
            it.stopPaly()
            it.release()
        }
    }

    /**
     * Pauses by clicking the play buttons themselves, so the click handlers update selection and
     * pause the players; the full-screen button is clicked only while its container is visible.
     */
    override fun onAppBackground() {
        super.onAppBackground()
        AppLogger.logDebug("bg bg bg")
        if (binding.ivPlay.isSelected) {
            binding.ivPlay.performClick()
        }
        if (binding.flFull.visibility == View.VISIBLE && binding.ivPlayx.isSelected){
            binding.ivPlayx.performClick()
        }
    }

    /**
     * Banner adapter whose items are image URLs, each loaded with Coil and fitted inside the page.
     */
    inner class ImageNetAdapter(data: List<String>) : BannerImageAdapter<String>(data) {
        override fun onBindView(
            holder: BannerImageHolder?, data: String?,
            position: Int, size: Int
        ) {
            holder?.imageView?.scaleType = ImageView.ScaleType.FIT_CENTER

            holder?.imageView?.load(data)
        }
    }

    /**
     * Order matters: polling stops, all small-screen players are released, bars and title are
     * hidden, landscape is requested, then after 500 ms the chosen URL plays in the full-screen
     * view and polling restarts.
     */
    fun showFullScreen(url: String) {
        lifecycleScope.launch {
            cancelTimeJob()
            binding.flFull.visibility = View.VISIBLE
            binding.ijkFullPlay.visibility = View.VISIBLE
            // stopAllVideos also nulls fullScreenVideoView, so that field is assigned only after
            // this call.
            stopAllVideos()
            ImmersionBar.with(this@AlarmDetailActivity, false).apply {
                statusBarColor(android.R.color.white)
                fitsSystemWindows(false)
                transparentStatusBar()
                hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
                this@AlarmDetailActivity.showStatusBar()
                statusBarDarkFont(true)
                init()
            }
            getTitleBar().getTitleView().visibility = View.GONE
            binding.ivPlayx.isSelected = true
            binding.seekBarx.isEnabled = false
            setScreenOrientation(this@AlarmDetailActivity, false)
            // The polling job reads this field, so it must be set before startTimeJob.
            fullScreenVideoView = binding.ijkFullPlay
            delay(500)
            playInView(fullScreenVideoView!!,url)
            // The job was cancelled at the start, so it is no longer active and a new one starts
            // here, from a position of zero.
            startTimeJob()
        }
    }

    /**
     * Builds the device-detail popup, shows it at once and returns the shown view.
     */
    fun buildDevDetailPopup(): BasePopupView {
        return XPopup.Builder(this)
            .asCustom(DevDetailPopup(this))
            .show()
    }

    @RequiresApi(Build.VERSION_CODES.M)
    override fun onCreate(savedInstanceState: Bundle?) {
        // Registered before super.onCreate; the callback disables itself while calling
        // onBackPressed so a dispatch back through the dispatcher does not re-enter it, and the
        // finally block turns it on again even if the call throws.
        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // 禁用当前回调并触发默认行为
                    isEnabled = false
                    try {
                        onBackPressed()
                    } finally {
                        isEnabled = true // 恢复
                    }
                }
            }
        )
        super.onCreate(savedInstanceState)
        // 接受event事件
        val eventJson = intent.getStringExtra("eventEntity")
        eventEntity = Gson().fromJson(eventJson, EventEntity::class.java)

        mapController = AMapController(this, binding.rlMapParent)
        // When the map reports ready, the car marker is placed at the event's coordinates with the
        // car name.
        mapController!!.initMapAsync(savedInstanceState, supportFragmentManager) { mapIsOk ->
            mapReady = mapIsOk
            Log.i("bieji", "mMapIsOk:" + mapReady)
            if (::eventEntity.isInitialized) {
                mapController?.showCarLocation(eventEntity.latitude, eventEntity.longitude, eventEntity.carName)
            }
        }
    }

    /**
     * Stops polling before releasing the players, then destroys the map.
     */
    override fun onDestroy() {
        super.onDestroy()
        cancelTimeJob()
        stopAllVideos()
        mapController?.destroyMap()

    }

    override fun onPause() {
        super.onPause()
        mapController?.mapLifecycle("onPause")
    }

    override fun onBackPressed() {
        AppLogger.logDebug("*** onBackPressed()")
        handleBackNavigation()
    }

    /**
     * If this is the only activity in the manager's stack, opens the main route and finishes every
     * activity; otherwise it finishes only this one.
     */
    fun handleBackNavigation() {
        val manager = CommonActivityManager.lazyInstance
        AppLogger.logDebug("activity num: ${manager.getStackSize()}")
        // 如果只有一个Activity，返回到主界面
        if (manager.getStackSize() == 1) {
            ARouter.getInstance().build("/main/activity").navigation()
            manager.finishAll()
        } else {
            // 结束当前Activity，展示上级Activity
            finish()
        }
    }

    /**
     * Runs on every resume, so the title, back listener, banner or playback, readEvent, address
     * lookup and time labels are all set up again each time.
     */
    override fun onResume() {
        super.onResume()
        mapController?.mapLifecycle("onResume")
        getTitleBar().setTitle(getString(R.string.event_alarm_shake))

        getTitleBar().setOnBackClickListener(object : TitleBar.OnBackClickListener {
            override fun onBackClick() {
                AppLogger.logDebug("onPressBack()")

                handleBackNavigation()
            }
        })

        AppLogger.logInfo("gooood eventEntity = $eventEntity")

        // mediaType 1 shows images in a banner and 2 shows video; any other value sets up neither.
        when (eventEntity.mediaType) {
            1 -> {
                binding.bottomContainer.visibility = View.GONE
                binding.flExo.visibility = View.GONE
                binding.flBanner.visibility = View.VISIBLE
                if (eventEntity.mediaInfo.size > 0) {
                    binding.banner
                        .addBannerLifecycleObserver(this)
                        .setAdapter(
                            ImageNetAdapter(eventEntity.mediaInfo.sortedBy { it.channelNo }.map { it.mediaUrl }
                        ))
                        .setIndicator(CircleIndicator(this))
                        .start()
                    binding.banner.isAutoLoop(false)
                }
            }

            2 -> {
                // This return also skips readEvent, the time and address text and the seek bar
                // limits below.
                if (pausedOnStop) return
                binding.ivPlay.isSelected = true
                binding.seekBar.isEnabled = false
                // Playback starts 500 ms later only when it has not yet started; otherwise the
                // button is shown as paused and the players are left as they are.
                if (!started) lifecycleScope.launch(Dispatchers.Main) {
                    delay(500)
                    playMedia()
                } else {
                    binding.ivPlay.isSelected = false
                }
            }
        }
        viewModel.readEvent(eventEntity.deviceSn, eventEntity.id)
        binding.tvTime.text = eventEntity.eventTime
        AppLogger.logDebug("xxx addr = ${eventEntity.latitude}," + "${eventEntity.longitude}")
        // The address can arrive two ways, through the callback, which posts to the main thread,
        // and through the return value, which is written only when it is not empty; whichever
        // comes last is shown.
        lifecycleScope.launch(Dispatchers.IO) {
            var address = reverseGeocodeWithCallback(applicationContext,eventEntity.latitude, eventEntity.longitude, reverseResult= { key, result  ->
                lifecycleScope.launch(Dispatchers.Main) {
                    binding.tvAddr.text=result
                }
            })
            withContext(Dispatchers.Main) {
                if (!address.isNullOrEmpty()) {
                    binding.tvAddr.text = address
                }

            }
        }
        // videoDuration is in seconds and is scaled to milliseconds so it matches
        // getCurrentPosition, e.g. 15 s gives max 15000 and total "00:15". They are set only when
        // mediaInfo holds at least one item.
        if (eventEntity.mediaInfo.isNotEmpty()) {
            binding.seekBar.max = eventEntity.mediaInfo[0].videoDuration * 1000
            binding.seekBarx.max = eventEntity.mediaInfo[0].videoDuration * 1000
            binding.totalTime.text = "00:" + padTwoDigits(eventEntity.mediaInfo[0].videoDuration)
            binding.totalTimex.text = "00:" + padTwoDigits(eventEntity.mediaInfo[0].videoDuration)
        }
    }

    /**
     * Acts only when the play button shows playing: it pauses the four small-screen views and
     * records the pause so onResume does not restart playback.
     */
    override fun onStop() {
        super.onStop()
        if (binding.ivPlay.isSelected) {
            // 如果正在播放，则暂停播放
            pausedOnStop = true    //页面是否onstop的状态
            started = false
            Log.i(TAG, "onStop 暂停播放")
            binding.ivPlay.isSelected = false
            singleVideoView?.pause()
            leftVideoView?.pause()
            rightVideoView?.pause()
            thirdVideoView?.pause()
        }
        mapController?.mapLifecycle("onStop")

    }
    /**
     * Wires the play buttons for the small-screen and full-screen controls and the tap targets for
     * the surface, the three layout frames and the two restore controls.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    override fun setListener() {
        super.setListener()
        binding.ivPlay.onClick {
            AppLogger.logDebug("ivPlay onClick")
            // The selected state of ivPlay stands for playing, so a click toggles between pausing
            // and starting every small-screen view.
            if (binding.ivPlay.isSelected) { //点击暂停
                binding.ivPlay.isSelected = false
                singleVideoView?.pause()
                leftVideoView?.pause()
                rightVideoView?.pause()
                thirdVideoView?.pause()
            } else {  //点击播放
                AppLogger.logDebug("ivPlay onClick 2")
                binding.ivPlay.isSelected = true

                // Polling restarts only if the last job was cancelled, e.g. after completion or a
                // screen switch; if timeJob is null, nothing restarts.
                timeJob?.let {
                    if (it.isCancelled) {
                        binding.currTime.text = "00:00"
                        binding.seekBar.progress = 0 // 重置进度条
                        startTimeJob()
                    }
                }

                // After completion the views are retried, not started, so finished streams play
                // again.
                if (!playbackEnded) {
                    singleVideoView?.start()
                    leftVideoView?.start()
                    rightVideoView?.start()
                    thirdVideoView?.start()
                } else {
                    singleVideoView?.retry()
                    leftVideoView?.retry()
                    rightVideoView?.retry()
                    thirdVideoView?.retry()

                }
            }
        }
        // Same toggle as ivPlay, but only for the full-screen view and its own seek bar and time
        // text.
        binding.ivPlayx.onClick {

            if (binding.ivPlayx.isSelected) {
                binding.ivPlayx.isSelected = false
                fullScreenVideoView?.pause()
            } else {
                binding.ivPlayx.isSelected = true
                timeJob?.let {
                    if (it.isCancelled) {
                        binding.currTimex.text = "00:00"
                        binding.seekBarx.progress = 0 // 重置进度条
                        startTimeJob()
                    }
                }
                if (playbackEnded) {
                    fullScreenVideoView?.retry()
                } else {
                    fullScreenVideoView?.start()
                }
            }
        }

        binding.fullscreen.setOnClickListener(::onVideoSurfaceClick)
        binding.ivLeft.setOnClickListener(::onSelectLeftLayout)
        binding.ivRight.setOnClickListener(::onSelectRightLayout)
        binding.ivTop.setOnClickListener(::onSelectThirdLayout)
        binding.fullscreenx.setOnClickListener(::onRestoreScreenClick)
        binding.ivFullBack.setOnClickListener(::onRestoreScreenKaCamClick)
    }
}
