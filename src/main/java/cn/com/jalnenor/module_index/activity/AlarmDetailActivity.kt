/*
 * Shows one alarm event: it decodes the event from an intent extra as JSON, then shows either an
 * image banner or up to three video channels, places a map marker at the event's position and
 * fills in a reverse-geocoded address. Videos play in IjkVideoView players that play() binds to
 * the layout. A coroutine started by initTimeJob polls the active player every 150 ms to drive the
 * portrait or landscape seek bar and time label. Fullscreen swaps the portrait players for one
 * landscape player and back, and every swap cancels the timer and releases all players first. The
 * play buttons' selected state, mIsPlayComplete and whether timerJob is cancelled together decide
 * between start, retry and rebuilding a player. onCreate must run the map's privacy setup before
 * onResume creates the geocoder and queries it.
 */
package cn.com.jalnenor.module_index.activity

import android.content.Context
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.lifecycleScope

import cn.com.jalnenor.module_index.R
import cn.com.jalnenor.module_index.convertLocation
import cn.com.jalnenor.module_index.formatTwoDigits
import cn.com.jalnenor.module_index.isLandscape
import cn.com.jalnenor.module_index.onClick
import cn.com.jalnenor.module_index.setScreenOrientation
import cn.com.jalnenor.module_index.databinding.ActivityAlarmDetailBinding
import cn.com.jalnenor.module_index.model.AlarmDetailModel
import cn.com.jalnenor.ui.xpopup.XPopup
import cn.com.jalnenor.ui.xpopup.core.BasePopupView

import coil.Coil
import coil.request.ImageRequest

import com.alibaba.android.arouter.launcher.ARouter
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.CoordinateConverter
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.CameraPosition
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.core.ServiceSettings
import com.amap.api.services.geocoder.GeocodeResult
import com.amap.api.services.geocoder.GeocodeSearch
import com.amap.api.services.geocoder.RegeocodeQuery
import com.amap.api.services.geocoder.RegeocodeResult
import com.jalnenor.base.base.ActivityManager
import com.jalnenor.base.base.BaseMVActivity
import com.jalnenor.base.title.PageHeadx
import com.jalnenor.repository.entity.EventEntity
import com.jalnenor.util.LogHelper
import com.bumptech.glide.Glide
import com.bumptech.glide.integration.webp.decoder.WebpDrawable
import com.bumptech.glide.integration.webp.decoder.WebpDrawableTransformation
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.dueeeke.videoplayer.listener.OnVideoViewStateChangeListener
import com.dueeeke.videoplayer.player.IjkPlayer
import com.dueeeke.videoplayer.player.IjkVideoView
import com.dueeeke.videoplayer.player.PlayerConfig
import com.dueeeke.videoplayer.player.PlayerOptionSet
import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.source.ExtractorMediaSource
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.EventLogger
import com.google.gson.Gson
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.gyf.immersionbar.ktx.showStatusBar
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.holder.BannerImageHolder
import com.youth.banner.indicator.CircleIndicator

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class AlarmDetailActivity :
    BaseMVActivity<ActivityAlarmDetailBinding, AlarmDetailModel>(),
    GeocodeSearch.OnGeocodeSearchListener {
    /**
     * Log tag used by the Log.i calls in this class.
     */
    private val TAG = AlarmDetailActivity::class.java.simpleName

    /**
     * Set from the "eventEntity" extra in onResume; being lateinit, any read before the first
     * onResume throws.
     */
    lateinit var eventEntity: EventEntity
    /**
     * Set to true by playCompleted when a player reports state 5, and set back to false on state
     * 3; the play buttons call retry() instead of start() while it is true.
     */
    private var mIsPlayComplete = false

    /**
     * Rebuilt on every onResume with this activity as listener, so reverse-geocoding results
     * arrive in onRegeocodeSearched.
     */
    lateinit var geoCoder: GeocodeSearch
    /**
     * Last reverse-geocoded address; it holds "--" when the result carries none.
     */
    var addr = ""

    /**
     * Channel that the fullscreen button opens when there is more than one: 1 is left, 2 is right,
     * 3 is top; the ivLeft, ivRight and ivTop clicks set it.
     */
    var selectedIndex = 1

    /**
     * With several channels, the first fullscreen tap only shows a hint on ivRight and does not
     * open fullscreen; that tap or any channel selection clears this flag.
     */
    var isFirstClickFullscreen = true

    /**
     * URL last sent to fullscreen; the landscape play button rebuilds the full player from it
     * after the timer has been cancelled.
     */
    var selectedUrl: String? = null

    /**
     * 播放位置
     */
    private var mPlayPross: Long = 0

    /**
     * 播放器
     */
    internal var mIjkFullPlay: IjkVideoView? = null
    /**
     * The portrait players stay null until play() assigns them from the binding for the matching
     * channel count.
     */
    private var mIjkPlaySingle: IjkVideoView? = null
    private var mIjkPlayDoubleLeft: IjkVideoView? = null
    private var mIjkPlayDoubleRight: IjkVideoView? = null
    private var mIjkPlayThreeTop: IjkVideoView? = null

    var isSelectLeft: Boolean? = null


    /**
     * Progress-polling coroutine; initTimeJob refuses to launch a second one while this one is
     * active.
     */
    var timerJob: Job? = null


    override fun onResume() {
        super.onResume()

        // The geocoder must exist before getFromLocationAsyn runs further down, because geoCoder
        // is lateinit.
        geoCoder = GeocodeSearch(this)
        geoCoder.setOnGeocodeSearchListener(this)

        pageHead.setTitleText(getString(cn.com.jalnenor.common_res.R.string.event_alarm_shake))
        pageHead.setBackClick(object : PageHeadx.IBack {
            override fun onPressBack() {
                LogHelper.d("onPressBack()")
                myFinish()
            }
        })


        val eventEntityStr = intent.getStringExtra("eventEntity")
        eventEntity = Gson().fromJson(eventEntityStr, EventEntity::class.java)
        Log.i(TAG,"eventEntityStr:"+eventEntityStr)
        LogHelper.e("gooood eventEntity = $eventEntity")

        // mediaType 1 shows the image banner; every other value goes to the else branch, where
        // only 2 starts video.
        when (eventEntity.mediaType) {
            1 -> {
                //图片
                binding.bottomContainer.visibility = View.GONE
                binding.flExo.visibility = View.GONE
                binding.flBanner.visibility = View.VISIBLE
                // Banner images are ordered by channelNo, so channel 1 comes first; auto-looping
                // is turned off after start, so the user swipes through them by hand.
                if (eventEntity.mediaInfo != null && eventEntity.mediaInfo.size > 0) {
                    binding.banner
                        .addBannerLifecycleObserver(this)
                        .setAdapter(ImageNetAdapter(eventEntity.mediaInfo.sortedBy { it.channelNo }
                            .map { it.mediaUrl }))
                        .setIndicator(CircleIndicator(this))
                        .start()
                    binding.banner.isAutoLoop(false)
                }

            }
            else -> {
                //视频
                if (eventEntity.mediaType == 2) {
                    binding.ivPlay.setSelected(true)
                    binding.seekBar.isEnabled = false
                    // isPlayed is set by play(), so only the first resume starts playback; a later
                    // resume, for example after the app comes back from the background, leaves the
                    // players alone and shows the play button as paused.
                    if (!isPlayed) {
                        play()
                    } else {
                        binding.ivPlay.setSelected(false)
                    }
                }
            }
        }


        // Event coordinates are converted from GPS into the map's coordinate system, and the same
        // converted point feeds both the marker and the address lookup.
        val gpsLocation = convertLocation(
            this, LatLng(
                eventEntity.latitude,
                eventEntity.longitude
            ), CoordinateConverter.CoordType.GPS
        )
        // A converted point of exactly 0.0, 0.0 counts as having no location: the camera goes to a
        // fixed fallback point with a plain marker and no car label, while the address lookup
        // below still uses the zero point.
        if (gpsLocation.latitude == 0.0 && gpsLocation.longitude == 0.0) {
            setMapOptionWithoutIcon(
                39.9092, 116.3975,
                binding.map.map,
                ""
            )
        } else {

            setMapOption(
                gpsLocation.latitude, gpsLocation.longitude,
                binding.map.map,
                "",
                eventEntity.direction
            )
        }

        getFromLocationAsyn(LatLonPoint(gpsLocation.latitude, gpsLocation.longitude))

        // Passes the device serial and event id to the view model; its lastLocation updates,
        // observed below, can later move the marker.
        viewModel.readEvent(eventEntity.deviceSn, eventEntity.id)

        binding.tvTime.text = eventEntity.eventTime

        initViewObservablex()

        // videoDuration is in seconds and the bars work in milliseconds, so 15 s gives a max of
        // 15000. Skipped when there is no mediaInfo entry.
        if (eventEntity.mediaInfo != null && eventEntity.mediaInfo.isNotEmpty()) {
            binding.seekBar.max = (eventEntity.mediaInfo[0].videoDuration) * 1000
            binding.seekBarx.max = (eventEntity.mediaInfo[0].videoDuration) * 1000

            // The minutes field is always "00" and only the seconds go through formatTwoDigits, so
            // a 15 s clip reads "00:15".
            binding.totalTime.text = "00:${eventEntity.mediaInfo[0].videoDuration.formatTwoDigits()}"
            binding.totalTimex.text = "00:${eventEntity.mediaInfo[0].videoDuration.formatTwoDigits()}"
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The privacy flags are set before the map view's onCreate, so the map and the search
        // service created later in onResume see them already set.
        ServiceSettings.updatePrivacyShow(this, true, true)
        ServiceSettings.updatePrivacyAgree(this, true)

        // Forwards the lifecycle to the map view; onDestroy pairs with it by calling
        // binding.map.onDestroy.
        binding.map.onCreate(savedInstanceState)
    }

    /**
     * Wraps a DevDetailPopup in an XPopup builder and shows it; it returns the popup view so the
     * caller can dismiss it.
     */
    fun showPop(): BasePopupView {
        val edtPop = DevDetailPopup(this)
        return XPopup.Builder(this).asCustom(edtPop).show()
    }

    /**
     * rCode is not checked: a null result or an address without formatAddress shows "--".
     */
    override fun onRegeocodeSearched(result: RegeocodeResult?, rCode: Int) {

        addr = result?.regeocodeAddress?.formatAddress ?: "--"
        binding.tvAddr.text = addr

        LogHelper.d("addr = $addr")

    }

    /**
     * 添加带车牌号的地图点
     */
    private fun setMapOption(
        lat: Double, lon: Double, aMap: AMap, addr: String,
        direction: Float
    ) {
        // Moves the camera to zoom 16 on the point, then renders a custom layout that shows
        // eventEntity.carName into a bitmap marker icon; direction only appears in the log as 360
        // - direction, and the marker is not rotated.
        val latLng = LatLng(lat, lon)
        aMap.moveCamera(
            CameraUpdateFactory
                .newCameraPosition(
                    CameraPosition.Builder()
                        .zoom(16f)
                        .target(latLng).build()
                )
        )
        val inflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view: View =
            inflater.inflate(R.layout.marker_layout_with_car_no, null)
        val carNoTV = view.findViewById<TextView>(R.id.tv_car_no)
        carNoTV.text = eventEntity.carName
        val markerOptions = MarkerOptions().position(latLng)
            .icon(BitmapDescriptorFactory.fromView(view))

        LogHelper.d("360 - direction = ${(360 - direction)}")

        // Clearing first keeps exactly one marker on the map, so each lastLocation update replaces
        // the earlier marker instead of adding another.
        aMap.clear()
        aMap.addMarker(markerOptions)

    }


    private fun setMapOptionWithoutIcon(lat: Double, lon: Double, aMap: AMap, addr: String) {
        // Same camera move as setMapOption, but with the default marker icon and no car label;
        // clear() again leaves only this marker.
        val latLng = LatLng(lat, lon)
        aMap.moveCamera(
            CameraUpdateFactory
                .newCameraPosition(
                    CameraPosition.Builder()
                        .zoom(16f)
                        .target(latLng).build()
                )
        )
        val markerOptions = MarkerOptions().position(latLng)
        aMap.clear()
        aMap.addMarker(markerOptions)
    }

    /**
     * 根据经纬度转地址
     */
    private fun getFromLocationAsyn(latLonPoint: LatLonPoint) {
        // Reverse-geocodes within a 200 search radius, treating the point as already in the map's
        // coordinate type; the answer arrives asynchronously in onRegeocodeSearched.
        val query = RegeocodeQuery(latLonPoint, 200f, GeocodeSearch.AMAP)
        geoCoder.getFromLocationAsyn(query)
    }

    /**
     * Forward geocoding is never requested here; the empty body only satisfies the listener
     * interface.
     */
    override fun onGeocodeSearched(result: GeocodeResult?, rCode: Int) {

    }

    /**
     * Each lastLocation value goes through the same path as the initial position: GPS conversion,
     * replacement of the marker with the car label, then a new address lookup.
     */
    fun initViewObservablex() {
        viewModel.lastLocation.observe(this) {
            LogHelper.e("lastLocation = ${it}")

            val gpsLocation = convertLocation(
                this,
                LatLng(it.latitude, it.longitude),
                CoordinateConverter.CoordType.GPS
            )
            setMapOption(
                gpsLocation.latitude, gpsLocation.longitude,
                binding.map.map,
                "",
                eventEntity.direction
            )

            getFromLocationAsyn(LatLonPoint(gpsLocation.latitude, gpsLocation.longitude))
        }
    }

    /**
     * The timer is cancelled first so the polling loop stops reading players that are about to be
     * released; then the players are released and the map is cleared before its view is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()

        // 结束Job
        cancelTimeJob()
        releaseExo()
        releaseIJK()
        binding.map.map.clear()
        binding.map.onDestroy()

    }


    /**
     * Latest playback position in milliseconds, written by the polling loop.
     */
    private var mProgressPlay: Long = 0

    /**
     * Becomes true on the first play(); onResume checks it so returning to the activity does not
     * restart playback.
     */
    var isPlayed = false

    /**
     * 初始化播放进度的Job
     */
    fun initTimeJob() {
        // The early return keeps a single poller; a cancelled job is not active, so after
        // completion or a fullscreen switch a new job starts with the position reset to 0.
        if (timerJob != null && timerJob!!.isActive) {
            return
        }
        mProgressPlay = 0
        // Launched in lifecycleScope, so the loop also ends when the activity is destroyed.
        timerJob = lifecycleScope.launch {
            while (true) {

                // The later checks overwrite the earlier ones, so the left channel wins over the
                // full player, which wins over the single player; showFullScreen releases single
                // and left first, so in fullscreen the full player drives the bar.
                if (mIjkPlaySingle != null) {
                    Log.i(TAG, "mIjkPlaySingle progress")
                    mProgressPlay = mIjkPlaySingle!!.currentPosition
                }
                if (mIjkFullPlay != null) {
                    mProgressPlay = mIjkFullPlay!!.currentPosition
                    Log.i(TAG, "mIjkFullPlay progress")

                }
                if (mIjkPlayDoubleLeft != null) {
                    mProgressPlay = mIjkPlayDoubleLeft!!.currentPosition
                }

                // The bar is chosen from the requested orientation, not the measured one. For
                // example, a position of 7350 ms sets progress to 7350 and the label to "00:" plus
                // formatTwoDigits(7).
                if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    //显示横屏
                    binding.seekBarx.progress = mProgressPlay.toInt()
                    binding.currTimex.text = "00:${(mProgressPlay / 1000).toInt().formatTwoDigits()}"
                } else {
                    binding.seekBar.progress = mProgressPlay.toInt()
                    binding.currTime.text = "00:${(mProgressPlay / 1000).toInt().formatTwoDigits()}"
                }


                if (mIjkPlaySingle != null &&
                    mIjkFullPlay != null &&
                    mIjkPlayDoubleLeft != null
                ) {
                }


                // Polls about every 150 ms; delay is also the point where cancelTimeJob stops the
                // loop.
                delay(150)
            }
        }
    }

    fun ifComplete(player: Player) {
        // For an ExoPlayer Player: at STATE_ENDED it resets the play button, label and bar for the
        // current orientation, stops polling and releases that player.
        if (player.playbackState == Player.STATE_ENDED) {
            if (isLandscape(this@AlarmDetailActivity)) {
                //显示横屏
                binding.ivPlayx.isSelected = false
                binding.currTimex.text = "00:00"
                binding.seekBarx.setProgress(0)
            } else {
                //竖屏
                LogHelper.d("ivPlay onClick 2 ***")
                binding.ivPlay.isSelected = false
                binding.currTime.text = "00:00"
                binding.seekBar.setProgress(0)
            }
            cancelTimeJob()
            player.release()
        }
    }

    fun cancelTimeJob() {
        // cancel() leaves timerJob set, so isCancelled stays true; the play buttons read that to
        // know they must reset the bar and restart polling.
        if (timerJob != null) {
            timerJob?.cancel()
        }
    }

    override fun setListener() {
        super.setListener()

        // Portrait toggle: selected means playing; it pauses or resumes all four portrait players
        // together, and players that were never bound are null and skipped.
        binding.ivPlay.onClick {
            LogHelper.d("ivPlay onClick")
            if (binding.ivPlay.isSelected) {
                binding.ivPlay.isSelected = false
                mIjkPlaySingle?.pause()
                mIjkPlayDoubleLeft?.pause()
                mIjkPlayDoubleRight?.pause()
                mIjkPlayThreeTop?.pause()
            } else {
                LogHelper.d("ivPlay onClick 2")
                binding.ivPlay.isSelected = true

                // A cancelled timer means playback completed, so the label and bar start again
                // from zero and a new poller starts before the players resume.
                if (timerJob?.isCancelled == true) {
                    binding.currTime.text = "00:00"
                    binding.seekBar.progress = 0
                    initTimeJob()
                }
                // After completion the players call retry() to play from the start; otherwise
                // start() resumes from the paused position.
                if (!mIsPlayComplete) {
                    mIjkPlaySingle?.start()
                    mIjkPlayDoubleLeft?.start()
                    mIjkPlayDoubleRight?.start()
                    mIjkPlayThreeTop?.start()
                } else {
                    mIjkPlaySingle?.retry()
                    mIjkPlayDoubleLeft?.retry()
                    mIjkPlayDoubleRight?.retry()
                    mIjkPlayThreeTop?.retry()
                }

            }
        }

        binding.ivPlayx.onClick {
            // Landscape toggle for the single fullscreen player.
            if (binding.ivPlayx.isSelected) {
                binding.ivPlayx.isSelected = false
                mIjkFullPlay?.pause()
            } else {
                binding.ivPlayx.isSelected = true
                // When the timer has been cancelled, playback has completed, so the whole
                // fullscreen player is rebuilt from selectedUrl, which the fullscreen entry set
                // beforehand.
                if (timerJob?.isCancelled == true) {
                    binding.currTimex.text = "00:00"
                    binding.seekBarx.progress = 0

                    showFullScreen(selectedUrl!!)
                } else {
                    if (mIsPlayComplete) {
                        mIjkFullPlay?.retry()
                    } else {
                        mIjkFullPlay?.start()
                    }
                }
            }
        }

        binding.fullscreen.setOnClickListener {
            // Snapshots the current progress before fullscreen releases the portrait players.
            mPlayPross = mProgressPlay

            // With one channel, the URL comes from the tag that initIJKViedo stored on the single
            // player.
            if (eventEntity.mediaInfo.size == 1) {
                mIjkPlaySingle?.let { player ->
                    val url = player.tag as String
                    selectedUrl = url
                    showFullScreen(url)
                }
            } else {

                // After the first tap, the channel chosen by selectedIndex opens fullscreen; a
                // selectedIndex with no bound player opens nothing.
                if (!isFirstClickFullscreen) {
                    if (selectedIndex == 1) {
                        mIjkPlayDoubleLeft?.let { player ->
                            val url = player.tag as String
                            selectedUrl = url
                            showFullScreen(url)
                        }
                    } else if (selectedIndex == 2) {
                        mIjkPlayDoubleRight?.let { player ->
                            val url = player.tag as String
                            selectedUrl = url
                            showFullScreen(url)
                        }
                    } else if (selectedIndex == 3) {
                        mIjkPlayThreeTop?.let { player ->
                            val url = player.tag as String
                            selectedUrl = url
                            showFullScreen(url)
                        }
                    }

                    return@setOnClickListener
                } else {
                    // The first tap only marks ivRight with a circle-cropped animated gesture
                    // image and a frame as a hint, and stays in portrait.
                    isFirstClickFullscreen = false

                    val circleCrop = CircleCrop()

                    Glide.with(this)
                        .load(cn.com.jalnenor.common_res.R.drawable.gesture)
                        .optionalTransform(WebpDrawable::class.java, WebpDrawableTransformation(circleCrop))
                        .into(binding.ivRight)
                    binding.ivRight.background = getDrawable(R.drawable.frame)
                }
            }
        }

        binding.ivLeft.setOnClickListener {
            // Selecting a channel frames its thumbnail, clears the other frames and wipes the
            // gesture hint from ivRight by loading a transparent color into it.
            isFirstClickFullscreen = false

            selectedIndex = 1
            binding.ivLeft.background = getDrawable(R.drawable.frame)
            binding.ivRight.background = getDrawable(android.R.color.transparent)
            binding.ivTop.background = getDrawable(android.R.color.transparent)

            Glide.with(this)
                .load(android.R.color.transparent)
                .into(binding.ivRight)
        }

        binding.ivRight.setOnClickListener {
            // Same selection pattern for the right channel, index 2.
            isFirstClickFullscreen = false
            selectedIndex = 2
            binding.ivRight.background = getDrawable(R.drawable.frame)
            binding.ivLeft.background = getDrawable(android.R.color.transparent)
            binding.ivTop.background = getDrawable(android.R.color.transparent)

            Glide.with(this)
                .load(android.R.color.transparent)
                .into(binding.ivRight)
        }

        binding.ivTop.setOnClickListener {
            // Same selection pattern for the top channel, index 3, which only shows with three
            // channels.
            isFirstClickFullscreen = false
            selectedIndex = 3
            binding.ivTop.background = getDrawable(R.drawable.frame)
            binding.ivLeft.background = getDrawable(android.R.color.transparent)
            binding.ivRight.background = getDrawable(android.R.color.transparent)

            Glide.with(this)
                .load(android.R.color.transparent)
                .into(binding.ivRight)
        }




        binding.fullscreenx.setOnClickListener {

            // Leaving fullscreen: stops polling, releases every player, restores the status and
            // navigation bars and the title, and requests portrait; the 500 ms delay gives the
            // rotation time before play() rebuilds the portrait players from the start, and only
            // then is the full container hidden.
            lifecycleScope.launch {

                cancelTimeJob()
                releaseExo()
                mIjkFullPlay = null
                val immersionBar = ImmersionBar.with(this@AlarmDetailActivity, false)
                immersionBar.statusBarColor(android.R.color.white)
                immersionBar.fitsSystemWindows(true)
                immersionBar.navigationBarColor(android.R.color.black)
                immersionBar.statusBarDarkFont(true)
                immersionBar.navigationBarColorInt(Color.BLACK)
                immersionBar.init()

                pageHead.layoutTitle.visibility = View.VISIBLE
                setScreenOrientation(this@AlarmDetailActivity!!, true)
                binding.ivPlay.isSelected = true
                binding.seekBar.isEnabled = false
                delay(500)
                play()


                binding.flFull.visibility = View.GONE
                binding.ijkFullPlay.visibility = View.GONE
            }

        }


        binding.ivFullBack.setOnClickListener {
            // The back arrow on the fullscreen view leaves fullscreen exactly like the fullscreenx
            // button, in the same order and with the same 500 ms delay.
            lifecycleScope.launch {
                cancelTimeJob()
                releaseExo()
                mIjkFullPlay = null
                val immersionBar = ImmersionBar.with(this@AlarmDetailActivity, false)
                immersionBar.statusBarColor(android.R.color.white)
                immersionBar.fitsSystemWindows(true)
                immersionBar.navigationBarColor(android.R.color.black)
                immersionBar.statusBarDarkFont(true)
                immersionBar.navigationBarColorInt(Color.BLACK)
                immersionBar.init()

                pageHead.layoutTitle.visibility = View.VISIBLE
                setScreenOrientation(this@AlarmDetailActivity!!, true)
                binding.ivPlay.isSelected = true
                binding.seekBar.isEnabled = false
                delay(500)
                play()

                binding.flFull.visibility = View.GONE
                binding.ijkFullPlay.visibility = View.GONE
            }
        }

    }


    fun initVideo(video_view: PlayerView?, url: String) {

        // Stores the URL in the view's tag, builds an ExoPlayer with a default track selector and
        // an event logger, prepares an extractor source for the URL, hides the built-in controller
        // and starts as soon as the player is ready.
        video_view!!.tag = url
        LogHelper.d("initVideo url = $url")


        //创建一个默认的 TrackSelector
        val bandwidthMeter = DefaultTrackSelector()
        val mPlayer = ExoPlayerFactory.newSimpleInstance(this@AlarmDetailActivity, bandwidthMeter)
        mPlayer.addAnalyticsListener(EventLogger(bandwidthMeter))

        //将播放器载体绑定给播放器，用于播放
        video_view.setPlayer(mPlayer)
        //设置数据工厂
        val dataSourceFactory = DefaultDataSourceFactory(this@AlarmDetailActivity, "my_video")

        //设置资源
        val videoSource =
            ExtractorMediaSource.Factory(dataSourceFactory).createMediaSource(Uri.parse(url))
        mPlayer.prepare(videoSource)

        video_view.setUseController(false)
        //开始加载资源
        mPlayer.playWhenReady = true
    }


    // 初始化视频播放
    private fun initIJKViedo(playerIJK: IjkVideoView, url: String) {

        // The tag carries the URL so the fullscreen button can read it back; the player uses the
        // RemotePlayback option set and auto-rotation.
        playerIJK.tag = url
        val player = IjkPlayer(this@AlarmDetailActivity)
        player.setPlayerOptionSet(PlayerOptionSet.RemotePlayback)
        //自动横竖屏切换
        playerIJK.setPlayerConfig(
            PlayerConfig.Builder()
                .autoRotate()
                .setCustomMediaPlayer(player)//设置IjkPlayer
                .build()
        )

        //播放状态监听
        var position = 0
        // position is found by comparing identity with the fields, so play() assigns the fields
        // before calling; the full and top players match none of them and keep 0, which only shows
        // up in logs.
        if (playerIJK == mIjkPlayDoubleLeft) {
            position = 1
            Log.i(TAG, "左边的视频start播放了")
        }
        if (playerIJK == mIjkPlayDoubleRight) {
            position = 2
            Log.i(TAG, "右边的视频start播放了")
        }
        if (playerIJK == mIjkPlaySingle) {
            position = 0
            Log.i(TAG, "单路小屏的视频start播放了")
        }
        // The listener is attached before setUrl and start so the first state changes are already
        // reported.
        playerIJK.addOnVideoViewStateChangeListener(videoPlayStateChangeListener(position))
        playerIJK.setUrl(url)
        playerIJK.start()

    }

    fun play() {
        // The timer starts before the players so the bar counts from 0; the flag stops later
        // onResume calls from playing again.
        isPlayed = true
        initTimeJob()
        Log.i(TAG, "视频的数量:${eventEntity.mediaInfo.size}")

        // Only counts of 1, 2 and 3 bind players; any other count binds none, though the poller is
        // already running.
        when (eventEntity.mediaInfo.size) {
            1 -> {
                //1路视频
                mIjkPlaySingle = binding.ijkPlaySingle
                mIjkPlaySingle?.visibility = View.VISIBLE


                initIJKViedo(mIjkPlaySingle!!, eventEntity.mediaInfo[0].mediaUrl)

            }
            2 -> {
                //两路视频
                binding.ivTop.visibility = View.GONE
                binding.ijkPlayThreeTop.visibility = View.GONE

                mIjkPlayDoubleLeft = binding.ijkPlayDoubleLeft
                mIjkPlayDoubleRight = binding.ijkPlayDoubleRight

                // With two channels the lower channelNo goes left and the other goes right, for
                // example channels 2 and 5 become left and right.
                val sortedList = eventEntity.mediaInfo.sortedBy { it.channelNo }
                sortedList.forEachIndexed { index, mediaInfo ->
                    binding.ivLeft.setTextVisibility(false)
                    binding.ivRight.setTextVisibility(false)
                    if (index == 0) {
                        Log.i(TAG, "准备播放第一个视频左边")

                        initIJKViedo(mIjkPlayDoubleLeft!!, mediaInfo.mediaUrl)

                    } else if (index == 1) {
                        Log.i(TAG, "准备播放第二个视频右边")

                        initIJKViedo(mIjkPlayDoubleRight!!, mediaInfo.mediaUrl)
                    }
                }

            }
            3 -> {
                //三路视频
                binding.ivTop.visibility = View.VISIBLE
                binding.ijkPlayThreeTop.visibility = View.VISIBLE
                mIjkPlayDoubleLeft = binding.ijkPlayDoubleLeft
                mIjkPlayDoubleRight = binding.ijkPlayDoubleRight
                mIjkPlayThreeTop = binding.ijkPlayThreeTop
                // With three channels placement follows channelNo itself, so 1 goes left, 2 goes
                // right and 3 goes top; an entry with any other number is not played.
                eventEntity.mediaInfo.forEach {
                    if (it.channelNo == 1) {
                        initIJKViedo(mIjkPlayDoubleLeft!!, it.mediaUrl)
                    } else if (it.channelNo == 2) {
                        initIJKViedo(mIjkPlayDoubleRight!!, it.mediaUrl)
                    } else if (it.channelNo == 3) {
                        initIJKViedo(mIjkPlayThreeTop!!, it.mediaUrl)
                    }
                }

            }

        }
    }

    fun releaseExo() {

        //如果单路视频还有视频没有播放完，则release掉
        if (mIjkPlaySingle != null) {
            mIjkPlaySingle?.stopPaly()
            mIjkPlaySingle?.release()
            mIjkPlaySingle = null
        }
        if (mIjkFullPlay != null) {
            mIjkFullPlay?.stopPaly()
            mIjkFullPlay?.release()
            mIjkFullPlay = null
        }

        if (mIjkPlayDoubleLeft != null) {
            mIjkPlayDoubleLeft?.stopPaly()
            mIjkPlayDoubleLeft?.release()
            mIjkPlayDoubleLeft = null
        }

        if (mIjkPlayDoubleRight != null) {
            mIjkPlayDoubleRight?.stopPaly()
            mIjkPlayDoubleRight?.release()
        }
        if (mIjkPlayThreeTop != null) {
            mIjkPlayThreeTop?.stopPaly()
            mIjkPlayThreeTop?.release()
        }


    }


    // 释放视频播放资源
    private fun releaseIJK() {
        // Stops and releases only the single-channel player; onDestroy calls it after releaseExo.
        if (mIjkPlaySingle != null) {
            mIjkPlaySingle!!.stopPaly()
            mIjkPlaySingle!!.release()
        }
    }


    fun showFullScreen(url: String) {

        // Order matters: polling stops, the full container appears, the portrait players are
        // released, the navigation bar is hidden, the title is hidden and landscape is requested;
        // after 500 ms for the rotation the full player starts the URL and polling restarts
        // against it.
        lifecycleScope.launch {
            cancelTimeJob()

            binding.flFull.visibility = View.VISIBLE

            binding.ijkFullPlay.visibility = View.VISIBLE

            releaseExo()

            val immersionBar = ImmersionBar.with(this@AlarmDetailActivity, false)
            immersionBar.statusBarColor(android.R.color.white)
            immersionBar.fitsSystemWindows(false)
            immersionBar.transparentStatusBar()
            immersionBar.hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
            this@AlarmDetailActivity.showStatusBar()
            immersionBar.statusBarDarkFont(true)

            immersionBar.init()

            pageHead.layoutTitle.visibility = View.GONE
            binding.ivPlayx.isSelected = true
            binding.seekBarx.isEnabled = false
            setScreenOrientation(this@AlarmDetailActivity!!, false)


            mIjkFullPlay = binding.ijkFullPlay

            delay(500)
            initIJKViedo(mIjkFullPlay!!, url)

            // 更新界面
            initTimeJob()
        }
    }


    // 监听应用在前后台的情况
    override fun onAppBackgrounded() {
        // Pauses by replaying the toggle clicks, so the button states stay consistent; the
        // landscape toggle is only pressed while the fullscreen container is visible.
        super.onAppBackgrounded()

        LogHelper.d("bg bg bg")

        //如果是在播放中，则暂停播放
        if (binding.ivPlay.isSelected) {
            binding.ivPlay.performClick()
        }

        //全屏播放中
        if (binding.flFull.visibility == View.VISIBLE) {
            if (binding.ivPlayx.isSelected) {
                binding.ivPlayx.performClick()
            }
        }

    }


    override fun onBackPressed() {
        // Routes the system back key through myFinish, the same as the title bar's back arrow.
        LogHelper.d("*** onBackPressed()")
        myFinish()
    }

    fun myFinish() {
        // If this is the only activity in the manager, it navigates to the "/main/activity" route
        // and then finishes all activities; otherwise it just finishes itself.
        val amount = ActivityManager.getInstance().activityAmount
        LogHelper.d("activity num: $amount")
        if (amount == 1) {
            ARouter.getInstance().build("/main/activity").navigation()
            ActivityManager.getInstance().finishAllActivity()
        } else
            this@AlarmDetailActivity.finish()
    }

    private fun videoPlayStateChangeListener(position: Int): OnVideoViewStateChangeListener {
        return object : OnVideoViewStateChangeListener {
            /**
             * Player-state changes are ignored; only play-state values are handled.
             */
            override fun onPlayerStateChanged(playerState: Int) {

            }

            override fun onPlayStateChanged(playState: Int) {

                // position is used only in logs, and the same listener type serves every player.
                when (playState) {
                    // 空闲
                    0 -> {
                        Log.i(TAG, "PlayState:关闭")

                    }
                    // 暂停
                    4 -> {
                        Log.i(TAG, "PlayState:暂停")
                    }
                    // 播放中
                    3 -> {
                        Log.i(TAG, "PlayState:播放中________:$position")
                        // Each time any player starts, the right and top views are muted, so only
                        // the left, single or full player is audible.
                        mIsPlayComplete = false
                        binding.ijkPlayThreeTop.setVolume(0f, 0f)
                        binding.ijkPlayDoubleRight.setVolume(0f, 0f)
                    }
                    // 错误
                    -1 -> {
                        Log.i(TAG, "播放错误:播放错误")
                    }
                    // 播放完成
                    5 -> {
                        Log.i(TAG, "PlayState:播放完成")
                        // Completion resets the UI and marks the players complete so the next tap
                        // calls retry().
                        playCompleted()
                    }
                }
            }
        }
    }

    private fun playCompleted() {
        // Resets the play button, label and bar for the current orientation without releasing the
        // player, so retry() can restart it; it then cancels polling.
        if (isLandscape(this@AlarmDetailActivity)) {
            //显示横屏
            binding.ivPlayx.isSelected = false
            binding.currTimex.text = "00:00"
            binding.seekBarx.setProgress(0)
        } else {
            //竖屏
            LogHelper.d("ivPlay onClick 2 ***")
            binding.ivPlay.isSelected = false
            binding.currTime.text = "00:00"
            binding.seekBar.setProgress(0)
        }

        mIsPlayComplete = true
        cancelTimeJob()
    }

    inner class ImageNetAdapter(data: List<String>) : BannerImageAdapter<String>(data) {
        override fun onBindView(
            holder: BannerImageHolder?,
            data: String?,
            position: Int,
            size: Int
        ) {

            // Each URL is loaded by Coil into the holder's ImageView, scaled to fit; a null holder
            // or image view is skipped.
            holder?.imageView?.scaleType = ImageView.ScaleType.FIT_CENTER
            holder?.imageView?.let {
                Coil.imageLoader(it.context).enqueue(
                    ImageRequest.Builder(it.context)
                        .data(data)
                        .target(it)
                        .build()
                )
            }
        }
    }

}
