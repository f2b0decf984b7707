/*
 * Shows the detail page for one event that arrives as a JSON string in the intent. The page has a
 * map with the car's location, an info card with the car name, time and address, and the event
 * media: images in a banner, or video in one IjkVideoView with a horizontal icon strip for
 * switching channels. onCreate parses the event, starts the async map setup, and builds
 * mediaIconList and its adapter. onResume loads the images or the video by mediaType, marks the
 * event read through the view model, and fills in the time and the reverse-geocoded address.
 * selectedIndex and mediaIconList are shared by the icon click handler and playVideo. System back
 * and the title bar back button both go through exitPage.
 */
package com.jalnenor.fourth.activity

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import androidx.activity.OnBackPressedCallback
import androidx.annotation.RequiresApi
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import coil.imageLoader
import coil.request.ImageRequest
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.jalnenor.common_constant.CommonActivityManager
import com.jalnenor.common_constant.CommonController
import com.jalnenor.common_xpopup.XPopup
import com.jalnenor.common_xpopup.core.BasePopupView
import com.jalnenor.fourth.AMapController
import com.jalnenor.fourth.R
import com.jalnenor.fourth.adapter.MediaIconAdapter
import com.jalnenor.fourth.databinding.ActivityNotifyAlarmDetailBinding
import com.jalnenor.repository.entity.EventEntity
import com.jalnenor.fourth.entity.MediaIconEntity
import com.jalnenor.fourth.getDirectionLabel
import com.jalnenor.fourth.getMinutesSincePostTime
import com.jalnenor.fourth.model.NotifyAlarmDetailModel
import com.jalnenor.fourth.reverseGeocodeWithCallback
import com.jalnenor.fourth.theme.FourthThemedMVActivity
import com.jalnenor.indexplayer.videocontroller.CommunityVideoController
import com.jalnenor.indexplayer.videoplayer.player.IjkPlayer
import com.jalnenor.indexplayer.videoplayer.player.IjkVideoView
import com.jalnenor.indexplayer.videoplayer.player.PlayerConfig2
import com.jalnenor.indexplayer.videoplayer.player.PlayerOptionSet
import com.google.gson.Gson
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.holder.BannerImageHolder
import com.youth.banner.indicator.CircleIndicator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.FourthThemeApplier
import unnamed.LogHelper
import unnamed.PlayerEventListener
import unnamed.StatusBarUtils
import unnamed.ThemeUtils3
import unnamed.ThemeResUtils
import unnamed.TitleBar
import com.jalnenor.logmanager.util.getScreenWidth

/**
 * ARouter opens this page by this path; the caller must put the event JSON under the "eventEntity"
 * extra that onCreate reads.
 */
@Route(path = "/four/notify_alarm_detail")
class NotifyAlarmDetailActivity :
    FourthThemedMVActivity<ActivityNotifyAlarmDetailBinding, NotifyAlarmDetailModel>() {
    companion object {
        private const val TAG = "bieji"
    }

    /**
     * Assigned once in onCreate from the intent JSON; onResume and playVideo read it, so it must
     * be parsed before either runs.
     */
    private lateinit var eventEntity: EventEntity
    /**
     * Assigned only in loadMediaVideo, so it stays null for image events, and releaseVideo and
     * onStop then do nothing to a player.
     */
    private var videoView: IjkVideoView? = null //视频控件
    private var isPlaying: Boolean = false //是否正在播放
    /**
     * Index in mediaIconList of the selected channel icon; it starts at 0, so the first entry is
     * selected on creation and labels the first video.
     */
    private var selectedIndex = 0
    private var isVideoRunning = false              // 是否在播放视频
    /**
     * Set in onStop and never reset in this class, so after the page has been stopped once,
     * onResume no longer reloads a video event.
     */
    private var isStopped: Boolean = false //是否在执行onstop

    private var mapController: AMapController? = null
    /**
     * Holds the flag reported by the initMapAsync callback; the car marker is placed whatever its
     * value.
     */
    private var mapIsOk = false
    private var videoController: CommunityVideoController? = null
    private var mediaIconAdapter: MediaIconAdapter? = null
    private var isSosEvent: Boolean = false // 是否为 SOS 事件
    /**
     * Filled once in onCreate and never empty afterwards: one entry per mediaInfo item, or a
     * single blank placeholder on channel 1 when there is no media.
     */
    private val mediaIconList = mutableListOf<MediaIconEntity>()
    /**
     * Channel numbers are 1-based, so a media item with channelNo n takes its name from index n -
     * 1 of this list.
     */
    private var channelNames = listOf<String>()

    /**
     * Reads colors and icon resources from the current theme attributes; it runs in onCreate and
     * again from onThemeApplied, so a theme switch repaints the card.
     */
    private fun applyInfoCardTheme() {
        val main = binding.includeInfo
        val primary = ThemeUtils3.resolveColor(this, R.attr.fourthColorTextPrimary)
        main.notifyInfoCard.setBgColor(ThemeUtils3.resolveColor(this, R.attr.fourthColorCardBackground))
        main.tvCarName.setTextColor(primary)
        main.tvTime.setTextColor(primary)
        main.tvEventAddress.setTextColor(primary)
        main.ivIconCar.setImageResource(ThemeResUtils.getAttrResId(this, R.attr.fourthImgHomeCar))
        main.ivEventTime.setImageResource(ThemeResUtils.getAttrResId(this, R.attr.fourthImgNotifyTime))
        main.ivEventAddress.setImageResource(ThemeResUtils.getAttrResId(this, R.attr.fourthImgHomeAddress))
        LogHelper.logDebug("NotifyAlarmDetail theme dark=${ThemeUtils3.isDark()}")
    }

    /**
     * 返回事件媒体数据缺失提示内容
     */
    private fun getSosMediaTip(eventTime: String?): String {
        // The tip depends on the event's age: an interval of 45 minutes gives tips_one, and
        // exactly 30 or less gives tips_two.
        val interval = getMinutesSincePostTime(eventTime)
        Log.i(TAG, "时间间隔:${interval}")
        return if (interval > 30) {
            getString(R.string.notify_sos_media_tips_one)
        } else {
            getString(R.string.notify_sos_media_tips_two)
        }
    }

    /**
     * 播放视频
     */
    private fun playVideo(
        ijkVideoView: IjkVideoView,
        url: String?,
    ) {
        Log.i(TAG, "mSelectedIndex:${selectedIndex}")
        Log.i(TAG, "mMediaIconList.size:${mediaIconList.size}")
        // The bounds check keeps the previous label when selectedIndex is past the list; otherwise
        // the label comes from the selected entry's channelId and the event's channelCount.
        if (mediaIconList.size > selectedIndex) {
            val channelId = mediaIconList[selectedIndex].channelId
            val label = getDirectionLabel(channelId, eventEntity.channelCount)
            binding.tvChannel.text = label
        }
        // The channel badge is shown even when the URL is empty and the empty-media panel covers
        // the player.
        binding.ivChannelBg.visibility = View.VISIBLE
        binding.tvChannel.visibility = View.VISIBLE

        // The controller is created lazily on the first call and reused for every later channel
        // switch, so the progress style is applied only once.
        if (videoController == null) {
            videoController =
                CommunityVideoController(this, 1)
            videoController?.setProgressStyle(
                R.drawable.notify_video_progress_drawable,
                R.drawable.notify_video_progress_thumb_drawable,
            )
        }
        //播放前先重置状态
        ijkVideoView.reset()
        videoController?.setVideoEdit(false)
        videoController?.setVoiceGone(true)
        videoController?.setShowBlackFrame(true, this)
        ijkVideoView.tag = url
        // A new IjkPlayer is built on every call, so tapping another channel swaps in a fresh
        // player on the same view.
        val player = IjkPlayer(this)
        player.setOptionSet(PlayerOptionSet.RemotePlayback)
        ijkVideoView.setVideoController(videoController) //用户界面控制控件
        ijkVideoView.setPlayerConfig(
            PlayerConfig2.PlayerConfigBuilder()
                .setMute() //使用者可自己设置是否静音
                .setPlayer(player)
                .build(),
        )

        if (ijkVideoView == videoView) {
            Log.i(TAG, "单路小屏的视频start播放了")
        }

        // The listener index is always 0 here, so its log lines cannot tell channels apart.
        ijkVideoView.setPlayStateListener(createPlayerListener(0))
        ijkVideoView.setUrl(url)
        ijkVideoView.start()//启动播放
        // A null or empty URL still goes through setUrl and start; the empty-media panel is then
        // shown, with a tip chosen by the event's age.
        if (url != null && url != "") {
            binding.clMediaEmpty.visibility = View.GONE
        } else {
            binding.clMediaEmpty.visibility = View.VISIBLE
            binding.tvMediaTips.text = getSosMediaTip(eventEntity.eventTime)
        }
    }

    // 播放完成时调用，当前不做处理
    private fun onPlaybackEnded() {
    }

    /**
     * 创建播放器状态变化监听器
     */
    private fun createPlayerListener(index: Int): PlayerEventListener {
        // Apart from logging, most play states change nothing; completion calls onPlaybackEnded,
        // and the player-state branch switches the system bars between normal and full screen.
        return object : PlayerEventListener {
            override fun onPlayStateChanged(playState: Int) {
                when (playState) {
                    IjkVideoView.STATE_ERROR -> {
                        Log.i(TAG, "播放错误:播放错误__________:${index}")
                    }

                    IjkVideoView.STATE_IDLE -> Log.i(TAG, "PlayState:关闭")

                    IjkVideoView.STATE_PLAYING -> {
                        Log.i(TAG, "PlayState:播放中________:${index}")
                        isPlaying = false
                    }

                    IjkVideoView.STATE_PAUSED -> {
                        Log.i(TAG, "PlayState:暂停__________:${index}")
                    }

                    IjkVideoView.STATE_PLAYBACK_COMPLETED -> {
                        Log.i(
                            TAG,
                            "PlayState:播放完成__________:${index}",
                        )
                        onPlaybackEnded()
                    }
                }
            }

            override fun onPlayerStateChanged(playerState: Int) {
                when (playerState) {
                    // PLAYER_NORMAL restores normal bars, using themed system bars on LNDU builds and
                    // fixed white/black bars otherwise. PLAYER_FULL_SCREEN hides the navigation bar for full
                    // screen.
                    IjkVideoView.PLAYER_NORMAL -> {
                        LogHelper.logDebug("NotifyAlarmDetail player returned to normal mode")
                        StatusBarUtils.restoreNormalMode(this@NotifyAlarmDetailActivity)
                        // The two inset flags are passed on exactly as this activity reports them,
                        // so the restored bars match the page's non-video layout.
                        if(CommonController.mIsLNDU){
                            FourthThemeApplier.applySystemBars(this@NotifyAlarmDetailActivity,
                                R.attr.fourthColorToolbarBackground,
                                isStatusBarViewVisible(), shouldMapInsets()
                            )
                        }else{

                        ImmersionBar.with(this@NotifyAlarmDetailActivity, false).apply {
                            statusBarColor(android.R.color.white)
                            fitsSystemWindows(true)
                            navigationBarColor(android.R.color.black)
                            statusBarDarkFont(true)
                            navigationBarColorInt(Color.BLACK)
                            init()
                        }
                        }
                    }

                    IjkVideoView.PLAYER_FULL_SCREEN -> {
                        LogHelper.logError("onPlayerStateChanged")
                        // Full screen sets a transparent status bar with no window fitting and
                        // hides the navigation bar; StatusBarUtils.applyFullScreen runs inside the
                        // builder before init applies it.
                        ImmersionBar.with(this@NotifyAlarmDetailActivity, false).apply {
                            statusBarColor(android.R.color.white)
                            fitsSystemWindows(false)
                            transparentStatusBar()
                            hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
                            StatusBarUtils.applyFullScreen(this@NotifyAlarmDetailActivity)
                            statusBarDarkFont(true)
                            init()
                        }
                    }
                }
            }
        }
    }

    override fun onAppBackground() {
        super.onAppBackground()
        LogHelper.logDebug("bg bg bg")
    }


    /**
     * There are three outcomes: on LNDU builds the page simply finishes; otherwise, if this is the
     * only activity in the stack, "/main/activity" is opened before finishAll runs; in every other
     * case the page finishes.
     */
    fun exitPage() {
        val num = CommonActivityManager.lazyInstance.getStackSize()
        LogHelper.logDebug("activity num: $num")

        if (CommonController.mIsLNDU) {
            LogHelper.logDebug("NotifyAlarmDetail finish to LNDU host stack")
            finish()
        } else if (CommonActivityManager.lazyInstance.getStackSize() == 1) { // 如果activity只剩一个，返回首页
            ARouter.getInstance().build("/main/activity").navigation()
            CommonActivityManager.lazyInstance.finishAll()
        } else {
            finish()
        }
    }

    /**
     * Always plays the first mediaInfo URL, whatever selectedIndex is; with no media it passes ""
     * so the empty panel and its age-based tip appear.
     */
    fun loadMediaVideo() {
        videoView = binding.ijkPlaySingle
        videoView?.visibility = View.VISIBLE

        if (eventEntity.mediaInfo != null && eventEntity.mediaInfo.isNotEmpty()) {
            playVideo(
                videoView!!,
                eventEntity.mediaInfo[0].mediaUrl
            )
            Log.i(TAG, "视频的数量:${eventEntity.mediaInfo.size}")
        } else {
            playVideo(
                videoView!!, "",
            )
            Log.i(TAG, "视频的数量:0")
        }
    }

    /**
     * 释放播放器
     */
    fun releaseVideo() {
        // Release, stop and reset run in that order on the same view; videoView itself stays
        // assigned afterwards.
        if (videoView != null) {
            videoView?.release()
            videoView?.stopPaly()
            videoView?.reset()
        }
        LogHelper.logDebug("NotifyAlarmDetail player released")
    }

    fun createDevDetailPopup(): BasePopupView {
        return XPopup.Builder(this)
            .asCustom(DevDetailPopup(this))
            .show()
    }

    override fun onThemeApplied() {
        applyInfoCardTheme()
    }

    /**
     * Both the dispatcher callback registered in onCreate and the title bar back listener end in
     * exitPage rather than a plain finish.
     */
    override fun onBackPressed() {
        LogHelper.logDebug("*** onBackPressed()")
        exitPage()
    }

    @RequiresApi(Build.VERSION_CODES.M)
    override fun onCreate(savedInstanceState: Bundle?) {
        // The callback is registered with this activity as lifecycle owner before super.onCreate,
        // so the dispatcher drops it when the activity is destroyed.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // 禁用回调，防止无限循环
                isEnabled = false
                try {
                    // 在这里调用你的 onBackPressed()
                    this@NotifyAlarmDetailActivity.onBackPressed()
                } finally {
                    // 重新启用回调，以便未来返回事件可以被处理
                    isEnabled = true
                }
            }
        })
        super.onCreate(savedInstanceState)
        applyInfoCardTheme()

        // The event is a Gson-serialized EventEntity string; every later field access depends on
        // this parse.
        val eventStr = intent.getStringExtra("eventEntity")
        eventEntity = Gson().fromJson(eventStr, EventEntity::class.java)

        isSosEvent = eventEntity.eventType == 8 // 是否为 SOS 事件
        val mapParentLayout = binding.rlMapParent
        mapController = AMapController(this, mapParentLayout)

        // Map setup is asynchronous, so the callback can run after onCreate returns; by then
        // eventEntity is set, and the car marker uses the event's coordinates and car name.
        mapController?.initMapAsync(savedInstanceState, supportFragmentManager) { isOk ->
            mapIsOk = isOk
            Log.i(TAG, "mMapIsOk:${mapIsOk}")
            if (::eventEntity.isInitialized) {
                mapController?.showCarLocation(eventEntity.latitude, eventEntity.longitude, eventEntity.carName)
            }
        }

        binding.includeInfo.tvCarName.text = eventEntity.carName

        channelNames = resources.getStringArray(R.array.event_channel).toMutableList()
        // 有媒体信息
        if ((eventEntity.mediaInfo != null) && eventEntity.mediaInfo.isNotEmpty()) {
            // Each channelNo must be between 1 and the size of channelNames. For example,
            // channelNo 2 takes the second name, while 0 would index -1 and throw.
            eventEntity.mediaInfo.forEach { mediaInfo ->
                val entity = MediaIconEntity(
                    mediaInfo.mediaUrl,
                    mediaInfo.thumbnail,
                    channelNames[mediaInfo.channelNo - 1],
                    mediaInfo.channelNo,
                )
                mediaIconList.add(entity)
            }
            // selectedIndex is still 0 here, so the first media entry starts as selected.
            if (mediaIconList.size > 0) {
                mediaIconList[selectedIndex].isSelect = true
            }
        }else{//无媒体信息
            // The placeholder has an empty URL, thumbnail and name on channel 1, which keeps the
            // list non-empty for the adapter and for playVideo's label lookup.
            val entity = MediaIconEntity(
                "",
                "",
                "",
                1
            )
            mediaIconList.add(entity)
            mediaIconList[0].isSelect = true
        }

        // The icon strip appears only when there are at least two media items; with one item, an
        // empty list or null, the RecyclerView and its scroll container are both hidden.
        if (eventEntity.mediaInfo != null) {
            if (eventEntity.mediaInfo.size > 1) {
                binding.rvIcons.visibility = View.VISIBLE
                binding.hsvIcons.visibility = View.VISIBLE
            } else {
                binding.rvIcons.visibility = View.GONE
                binding.hsvIcons.visibility = View.GONE
            }
        }else{
            binding.rvIcons.visibility = View.GONE
            binding.hsvIcons.visibility = View.GONE
        }
        // On a tap, the old entry's flag is cleared, the new position is stored and flagged, the
        // list is refreshed, and the clicked URL is played if a video view exists. For example,
        // tapping position 2 while 0 is selected flags entry 2 and labels the video from it.
        mediaIconAdapter = MediaIconAdapter(
            this,
            mediaIconList,
            getScreenWidth(this),
        ) { position: Int, entity: MediaIconEntity ->
            mediaIconList[selectedIndex].isSelect = false
            selectedIndex = position
            mediaIconList[selectedIndex].isSelect = true
            mediaIconAdapter?.notifyDataSetChanged()
            videoView?.let { playVideo(it, entity.mediaUrl) }
        }
        binding.rvIcons.adapter = mediaIconAdapter
        binding.rvIcons.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.rvIcons.setHasFixedSize(true)
        // With no item animator, the full refreshes in the click handler redraw items without
        // change animations.
        binding.rvIcons.itemAnimator = null
        mediaIconAdapter?.notifyDataSetChanged()
    }

    /**
     * The player and the map are released after the superclass teardown; the map controller is
     * told to destroy its map only here.
     */
    override fun onDestroy() {
        super.onDestroy()
        releaseVideo()
        mapController?.destroyMap()
    }

    override fun onPause() {
        super.onPause()
        mapController?.mapLifecycle("onPause")
    }

    override fun onResume() {
        super.onResume()
        mapController?.mapLifecycle("onResume")
        // The title and back listener are set again on every resume.
        getTitleBar().setTitle(getString(R.string.event_alarm_shake))
        getTitleBar().setOnBackClickListener(object : TitleBar.OnBackClickListener {
            override fun onBackClick() {
                LogHelper.logDebug("onPressBack()")
                exitPage()
            }
        })
        LogHelper.logError("gooood eventEntity = " + eventEntity)
        // mediaType 1 shows a banner of images and 2 plays video; any other value touches neither
        // media view but still marks the event read and loads the address.
        when (eventEntity.mediaType) {
            1 -> { // 图片
                binding.ijkPlaySingle.visibility = View.GONE
                binding.banner.visibility = View.VISIBLE
                if (eventEntity.mediaInfo != null && eventEntity.mediaInfo.isNotEmpty()) {
                    // Banner pages are ordered by channelNo ascending, so channels 3, 1, 2 are
                    // shown as 1, 2, 3; auto looping is turned off after start.
                    binding.banner.addBannerLifecycleObserver(this)
                        .setAdapter(
                            ImageNetAdapter(eventEntity.mediaInfo.sortedBy { it.channelNo }
                                .map { it.mediaUrl })
                        )
                        .setIndicator(CircleIndicator(this)).start()
                    binding.banner.isAutoLoop(false)
                }
            }

            2 -> { // 视频
                // This return leaves onResume entirely, so after a stop, video events also skip
                // readEvent and the time and address updates below.
                if (isStopped) {
                    return
                }
                loadMediaVideo()
            }

            else -> {}
        }
        // Runs on each resume that reaches this point, so the same event can be reported as read
        // more than once.
        viewModel.readEvent(eventEntity.deviceSn, eventEntity.id)
        binding.includeInfo.tvTime.text = eventEntity.eventTime

        LogHelper.logDebug("xxx addr = " + eventEntity.latitude + "," + eventEntity.longitude)
        // The address can be written twice: by the callback, posted to the main thread, and by the
        // returned value if it is non-empty. An empty return leaves the callback's text in place.
        lifecycleScope.launch(Dispatchers.IO) {
            val address =
                reverseGeocodeWithCallback(this@NotifyAlarmDetailActivity.applicationContext, eventEntity.latitude, eventEntity.longitude) { _, address ->
                    lifecycleScope.launch(Dispatchers.Main) {
                        binding.includeInfo.tvEventAddress.text = address
                    }
                }
            withContext(Dispatchers.Main) {
                if (!address.isNullOrEmpty()) {
                    binding.includeInfo.tvEventAddress.text = address
                }
            }
        }
    }

    /**
     * Stopping only pauses the player and does not release it; isStopped also blocks the video
     * reload in later onResume calls.
     */
    override fun onStop() {
        super.onStop()
        isStopped = true
        isVideoRunning = false
        Log.i(TAG, "onStop 暂停播放")
        videoView?.pause()
        mapController?.mapLifecycle("onStop")
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    override fun setListener() {
        super.setListener()
    }

    /**
     * Inner class; each banner page loads its URL with Coil straight into the holder's ImageView,
     * scaled to fit inside the view.
     */
    inner class ImageNetAdapter(data: List<String>) : BannerImageAdapter<String>(data) {
        override fun onBindView(holder: BannerImageHolder?, data: String?, position: Int, size: Int) {
            holder?.imageView?.scaleType = ImageView.ScaleType.FIT_CENTER
            holder?.imageView?.let { view ->
                view.context.imageLoader.enqueue(
                    ImageRequest.Builder(view.context)
                        .data(data)
                        .target(view)
                        .build(),
                )
            }
        }
    }
}
