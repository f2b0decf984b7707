/*
 * Runs a remote live view for one device, identified by the "iccid" and "token" intent extras,
 * showing its stream and its moving position on a map. Each onResume starts the live session on
 * the server, plays the returned RTMP URL, sends a heartbeat every 10 s and polls the position
 * every 2 s. Each position is centred on the map, drawn as a marker labelled with the last
 * reverse-geocoded address, and shown with its date and speed. onPause cancels both timers,
 * onDestroy releases the map, player and geocoder and asks the server to stop the session.
 * Screenshots and recordings go through the shared RtmpRecordUtils callback set in initView.
 */
package com.example.capture.ui

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import cn.com.jalnenor.lddialog.IDialog
import cn.com.jalnenor.lddialog.LDDialog
import cn.com.privemex.basekt.BaseActivity
import cn.com.privemex.basekt.viewModelDelegate
import cn.com.privemex.helper.RxHelper
import cn.com.privemex.network.BaseCallBack
import cn.com.privemex.utils.LogHelper
import cn.com.privemex.utils.ToastUtils
import cn.com.privemex.utils.ToolUtil
import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.BitmapDescriptorFactory
import com.baidu.mapapi.map.MapStatus
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.MapView
import com.baidu.mapapi.map.Marker
import com.baidu.mapapi.map.MarkerOptions
import com.baidu.mapapi.map.MyLocationData
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.search.geocode.GeoCodeResult
import com.baidu.mapapi.search.geocode.GeoCoder
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult
import com.dueeeke.videocontroller.StandardVideoController
import com.dueeeke.videoplayer.listener.OnVideoViewStateChangeListener
import com.dueeeke.videoplayer.player.IjkPlayer
import com.dueeeke.videoplayer.player.IjkVideoView
import com.dueeeke.videoplayer.player.PlayerConfig
import com.example.capture.R
import com.example.capture.api.HttpResponse
import com.example.capture.entity.PositionEntity
import com.example.capture.entity.live.LiveResponse
import com.example.capture.utils.RtmpRecordUtils
import com.example.capture.viewmodel.CyberLiveViewModel
import com.gyf.immersionbar.ImmersionBar
import com.kongzue.dialog.v3.WaitDialog
import java.math.RoundingMode
import java.text.DecimalFormat
import java.util.Timer
import java.util.TimerTask

class CyberLiveActivity : BaseActivity(), View.OnClickListener, OnVideoViewStateChangeListener,
    OnGetGeoCoderResultListener {
    /**
     * Carries all server calls (start, heartbeat, position, stop), each taking the same token and
     * iccid.
     */
    private val model: CyberLiveViewModel by viewModelDelegate(CyberLiveViewModel::class)

    // Filled by reverse geocoding; empty until the first result arrives
    var addr: String = ""

    /**
     * Replaced with a new instance on each setIjkVideo call.
     */
    private var controller: StandardVideoController? = null
    override fun initData() {

    }

    /**
     * Created in initView and destroyed in onDestroy; its results come back through
     * onGetReverseGeoCodeResult.
     */
    lateinit var geoCoder: GeoCoder
    /**
     * Both timers are recreated in initMyData because a cancelled Timer cannot schedule again, and
     * onPause cancels them.
     */
    lateinit var heartBeatTimer: Timer
    /**
     * Tracks the state that setVoice toggles; it starts false, so the first toggle mutes.
     */
    private var isMute = false

    private lateinit var mBaiduMap: BaiduMap

    private var mMoveMarker: Marker? = null

    lateinit var positionTimer: Timer
    /**
     * Stays true: the code never reads or changes it.
     */
    private var isVideoMonitor = true
    private var iccid = ""
    private var token = ""
    /**
     * Holds the current stream URL; empty means no stream, and the screenshot and record actions
     * return early while it is empty.
     */
    private var rtmpString = ""
    override fun getLayoutId(): Int = R.layout.activity_cyber_live

    override fun initView(savedInstanceState: Bundle?) {
        // ImmersionBar turns off fitsSystemWindows, so content would draw under the status bar;
        // the top margin set below pushes the root layout down by the status bar height.
        val immersionBar = ImmersionBar.with(this)
        immersionBar.statusBarColor(android.R.color.white)
        immersionBar.fitsSystemWindows(false)
        immersionBar.statusBarDarkFont(true) //状态栏字体是深色
        immersionBar.navigationBarColor(android.R.color.black)
        immersionBar.init() //必须调用方可应用以上所配置的参数
        val statusBarHeightSystem = resources?.getIdentifier("status_bar_height", "dimen", "android")?.let {
            resources?.getDimensionPixelSize(
                it
            )
        }

        val layoutp = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )

        // If the height lookup gives null, the layout keeps a zero top margin.
        if (statusBarHeightSystem != null) {
            layoutp.setMargins(0, statusBarHeightSystem, 0, 0)
        }
        findViewById<ConstraintLayout>(R.id.cl_total).layoutParams = layoutp

        val videoView = findViewById<IjkVideoView>(R.id.live_video)
        // Routes player and play state changes to onPlayerStateChanged and onPlayStateChanged.
        videoView.addOnVideoViewStateChangeListener(this)

        // The callback is set on the shared RtmpRecordUtils instance, so it handles results for
        // both getScreenShot and recordRtmp.
        RtmpRecordUtils.getRtmpRecordUtils().setOnRxFFmpegCallback(object : RtmpRecordUtils.OnRxFFmpegCallback {
            override fun onComplete(filePath: String) {
                Log.d("goood", "x onComplete: $filePath")
                // Closes the non-cancelable wait dialog opened by getScreenShot or recordRtmp.
                WaitDialog.dismiss()
                if (filePath.endsWith(".png")) {
                    ToastUtils.showToast("已保存到本地相册")
                } else {
                    ToastUtils.showToast("已保存到本地相册")
                }
            }

            override fun onCancel() {
                Log.d("goood", "onCancel: ")
            }

            override fun onError(message: String) {
                Log.d("goood", "onError: ")
                // Errors also close the wait dialog, so the screen is not left blocked.
                WaitDialog.dismiss()
            }

            override fun onProgressTime(progressTime: Long) {
                Log.d("goood", "progressTime: $progressTime")
            }
        })

        findViewById<TextView>(R.id.title_tv).text = "远程直播"
        findViewById<ImageView>(R.id.right_img).visibility = View.GONE
        findViewById<TextView>(R.id.right_text).visibility = View.GONE
        findViewById<ImageView>(R.id.id_back_img).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })

        findViewById<MapView>(R.id.live_map).showScaleControl(false)
        findViewById<MapView>(R.id.live_map).showZoomControls(false)
        mBaiduMap = findViewById<MapView>(R.id.live_map).map

        // The listener must be set before initMyData starts the position polling that calls
        // reverseGeoCode.
        geoCoder = GeoCoder.newInstance()
        geoCoder.setOnGetGeoCodeResultListener(this)
    }

    override fun onResume() {
        super.onResume()
        findViewById<MapView>(R.id.live_map).onResume()
        // Runs on every resume, so returning to the screen starts the live session again and
        // schedules fresh timers.
        initMyData()
    }

    fun initMyData() {
        iccid = intent.getStringExtra("iccid")
        token = intent.getStringExtra("token")
        LogHelper.d("goood", "iccid:$iccid")

        // A stream starts only when the response has a non-null rtmpUrl; any other response or an
        // error only logs.
        model.postStartLive(token, iccid).compose(RxHelper.rxSchedulerHelper())
            .subscribe(
                object :
                    BaseCallBack<HttpResponse<LiveResponse>>() {
                    override fun onNextResponse(t: HttpResponse<LiveResponse>?) {
                        Log.d("ltnq", t.toString())
                        LogHelper.d("goood", t?.code.toString())
                        if (t != null) {
                            val rtmpurl = t.data?.rtmpUrl
                            if (rtmpurl != null) {
                                LogHelper.d("goood", "rtmpurl:$rtmpurl")

                                rtmpString = rtmpurl
                                ToastUtils.showToast("直播流正在加载中")
                                // Scale 5 is the scale used in normal view; onPlayerStateChanged
                                // uses 0 in full screen.
                                setIjkVideo(rtmpurl, 5)
                                LogHelper.d("goood", "url:${rtmpurl}")
                            }
                        }
                    }

                    override fun onErrorResponse(throwable: Throwable?) {
                        Log.e("ltnq", throwable.toString())
                    }
                }
            )

        heartBeatTimer = Timer()
        // The first heartbeat goes out 10 s after scheduling and then every 10 s.
        heartBeatTimer.schedule(object : TimerTask() {
            override fun run() {
                model.heartBeatLive(token, iccid).compose(RxHelper.rxSchedulerHelper())
                    .subscribe(object : BaseCallBack<HttpResponse<String>>() {
                        override fun onNextResponse(t: HttpResponse<String>?) {
                            LogHelper.d("goood", t?.toString())
                            if (t != null) {
                                // A code of 500 ends the session on the client: the confirm dialog
                                // closes the activity and the heartbeat stops.
                                if (t.code == 500) {
                                    showConfirmDialog()
                                    cancelTimer(heartBeatTimer)
                                }
                            }
                        }

                        override fun onErrorResponse(throwable: Throwable) {

                        }
                    })
            }
        }, 10000L, 10000L)

        positionTimer = Timer()
        // The first position request goes out at once (delay 0) and then every 2 s.
        positionTimer.schedule(object : TimerTask() {
            override fun run() {
                model.getAddress(token, iccid).compose(RxHelper.rxSchedulerHelper())
                    .subscribe(object : BaseCallBack<PositionEntity>() {
                        override fun onNextResponse(t: PositionEntity?) {
                            if (t != null) {
                                t.data?.let {
                                    val cy = LatLng(it.latitude, it.longitude)

                                    // Reverse geocoding runs asynchronously, so the marker built
                                    // by setMapOption just below still carries addr from an
                                    // earlier fix, or an empty string on the first one.
                                    geoCoder.reverseGeoCode(ReverseGeoCodeOption().location(cy))
                                    setMapOption(it.latitude, it.longitude)
                                    LogHelper.d("onNextResponse:${it.speed} ")
                                    // speed is multiplied by 3.6 before formatting with the KM/h
                                    // suffix; for example, speed 2.5 gives 9.000000000000002,
                                    // which is floored to "9".
                                    findViewById<TextView>(R.id.tv_date_speed).text =
                                        "${it.date} ${getString(R.string.speed)}${getNoMoreThanTwoDigits(it.speed * 3.6)}KM/h"
                                }
                            }
                        }

                        override fun onErrorResponse(throwable: Throwable?) {
                            Log.e("goood", "onErrorResponse:${throwable}")
                        }
                    })
            }
        }, 0L, 2000L)

    }

    /**
     * Any route that reaches this dialog ends in finish once the button is pressed.
     */
    fun showConfirmDialog() {
        LDDialog.Builder(this)
            .setTitle("提示")
            .setContent("直播已结束")
            .setRightButton("确认", object : IDialog.OnClickListener {
                override fun onClick(dialog: IDialog) {
                    dialog.dismiss()
                    finish()
                }
            }).show()
    }

    private var isFirstSetIjk = true
    /**
     * Each call builds a new IjkPlayer and controller and restarts playback of url, so a scale
     * change also restarts the stream.
     */
    fun setIjkVideo(url: String, scale: Int) {

        val player = IjkPlayer(this)


        controller = StandardVideoController(this)
        controller?.setVideoEdit(false)
        controller?.setVideoDownload(false)
        controller?.setLive()

        findViewById<IjkVideoView>(R.id.live_video).setVideoController(controller)
        findViewById<IjkVideoView>(R.id.live_video).setScreenScale(scale)
        findViewById<IjkVideoView>(R.id.live_video).setPlayerConfig(
            PlayerConfig.Builder()
                .setCustomMediaPlayer(player).build()
        )
        findViewById<IjkVideoView>(R.id.live_video).setUrl(url)
        findViewById<IjkVideoView>(R.id.live_video).start()
    }

    fun setMapOption(lat: Double, lon: Double) {
        Log.d("ltnq", "lat: $lat\nlon: $lon")
        val cy = LatLng(lat, lon)

        val builder = MapStatus.Builder()
        // Zoom 16 is fixed; each position update recentres the camera on the new point with an
        // animation.
        builder.target(cy).zoom(16.0f)

        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()))

        val locData: MyLocationData = MyLocationData.Builder().latitude(lat).longitude(lon).build()
        mBaiduMap.setMyLocationData(locData)

        // The address label is a view inflated on every update and turned into the marker bitmap,
        // so the text is fixed when the marker is created.
        val inflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val customLayout = inflater.inflate(R.layout.marker_layout, null)

        customLayout.findViewById<TextView>(R.id.tv_address).text = "$addr"

        val option = MarkerOptions()
            .position(cy)
            .icon(BitmapDescriptorFactory.fromView(customLayout))

        // Clearing all overlays first keeps a single marker on the map.
        mBaiduMap.clear()

        mMoveMarker = mBaiduMap.addOverlay(option) as Marker
    }

    override fun onPlayerStateChanged(playerState: Int) {
        // 10: normal, 11: full screen
        when (playerState) {
            10 -> {
                LogHelper.d("goood", "PLAYER_NORMAL")
                // A switch back to normal rebuilds the player only after a full-screen switch has
                // set isFirstSetIjk to false.
                if (!isFirstSetIjk) {
                    setIjkVideo(rtmpString, 5)
                }
            }
            11 -> {
                LogHelper.d("goood", "PLAYER_FULL_SCREEN")
                // Full screen rebuilds the player at scale 0 instead of the normal 5.
                setIjkVideo(rtmpString, 0)
                isFirstSetIjk = false
            }
        }
    }

    override fun onPlayStateChanged(playState: Int) {
        Log.d("goood", "playState:$playState")
        when (playState) {
            -1 -> {
                // Clearing the URL disables screenshot and recording before the end-of-live dialog
                // appears.
                rtmpString = ""
                showConfirmDialog()
            }
            5 -> {
                findViewById<IjkVideoView>(R.id.live_video).refresh()
            }
        }
    }


    override fun onGetGeoCodeResult(result: GeoCodeResult?) {

    }

    override fun onGetReverseGeoCodeResult(result: ReverseGeoCodeResult?) {
        LogHelper.d(result?.cityCode.toString())
        LogHelper.d(result?.address.toString())
        // Overwrites addr on every result; only the next setMapOption call picks it up.
        addr = result?.address.toString()
    }

    /**
     * Formats with at most two decimals, cutting toward negative infinity: 12.349 gives "12.34",
     * 3.0 gives "3", -1.234 gives "-1.24".
     */
    fun getNoMoreThanTwoDigits(number: Double): String {
        val formatter = DecimalFormat("0.##")
        formatter.setRoundingMode(RoundingMode.FLOOR)
        return formatter.format(number)
    }

    override fun onDestroy() {
        super.onDestroy()
        geoCoder.destroy()
        findViewById<MapView>(R.id.live_map).onDestroy()
        findViewById<IjkVideoView>(R.id.live_video).release()
        // The stop request is sent with the same token and iccid used to start the session.
        model.postStopLive(token, iccid).compose(RxHelper.rxSchedulerHelper())
            .subscribe(object : BaseCallBack<HttpResponse<String>>() {
                override fun onNextResponse(t: HttpResponse<String>?) {
                    LogHelper.d("goood", t?.toString())
                }

                override fun onErrorResponse(throwable: Throwable) {

                }
            })
    }

    override fun onPause() {
        super.onPause()
        findViewById<MapView>(R.id.live_map).onPause()
        // Both timers exist by now, because onResume always runs initMyData before any onPause.
        cancelTimer(heartBeatTimer)
        cancelTimer(positionTimer)
    }

    fun cancelTimer(time: Timer) {
        // purge drops the cancelled tasks from the timer's queue after cancel stops any further
        // runs.
        time.cancel()
        time.purge()
    }

    /**
     * Dispatches the three live controls by view id; other ids do nothing.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ll_screen_shot -> {
                getScreenShot()
            }
            R.id.ll_record -> {
                recordRtmp()
            }
            R.id.ll_set_mute -> {
                setVoice()
            }
        }
    }

    private fun getScreenShot() {
        if (rtmpString == "") {
            return
        }
        // The dialog cannot be dismissed by the user; it closes in the RtmpRecordUtils onComplete
        // or onError callback.
        val waitDialog = WaitDialog.show(this as AppCompatActivity, null)
        waitDialog.setCancelable(false)
        LogHelper.d("goood", ToolUtil.root_path + "/lingdu/Photo/")
        // Screenshots go to the Photo folder under ToolUtil.root_path and are taken from the
        // stream URL, not from the on-screen view.
        RtmpRecordUtils.getRtmpRecordUtils()
            .rtmpScreenShot(ToolUtil.root_path + "/lingdu/Photo/", rtmpString)
    }

    private fun recordRtmp() {
        if (rtmpString == "") {
            return
        }
        val waitDialog = WaitDialog.show(this as AppCompatActivity, null)
        waitDialog.setCancelable(false)
        // Recordings go to the Movie folder under root_path, from the same stream URL.
        RtmpRecordUtils.getRtmpRecordUtils()
            .rtmpRecord(ToolUtil.root_path + "/lingdu/Movie/", rtmpString, "10")
    }

    private fun setVoice() {
        if (!isMute) {
            // Volume 0 on both channels mutes. The icon and label then switch to the other state's
            // drawable and text.
            findViewById<IjkVideoView>(R.id.live_video).setVolume(0f, 0f)
            isMute = true
            findViewById<ImageView>(R.id.iv_volume).setBackgroundResource(R.drawable.ic_live_sound)
            findViewById<TextView>(R.id.tv_sound_desc).text = "静音"
        } else {
            findViewById<IjkVideoView>(R.id.live_video).setVolume(1f, 1f);
            isMute = false
            findViewById<ImageView>(R.id.iv_volume).setBackgroundResource(R.drawable.volume_icon)
            findViewById<TextView>(R.id.tv_sound_desc).text = "音量"
        }
    }


}
