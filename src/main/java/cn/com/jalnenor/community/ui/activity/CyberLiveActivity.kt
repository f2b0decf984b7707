/*
 * Runs a remote live view of a device's cameras. It plays an RTMP stream in a video view, shows
 * the device's reverse-geocoded position on an AMap map, and lets the user switch channels, mute,
 * take a photo or record a clip. The iccid, token and camera count come from the launching intent.
 * requestLive asks the view model for a stream URL, then starts the player, a 10-second heartbeat
 * and a 5-second position poll; each position goes through reverseGeocode to the geocode listener
 * and then to showMarker. The activity finishes itself on pause unless the local album was opened,
 * and back, destroy, channel switching and album opening each call stopLive.
 */
package cn.com.jalnenor.community.ui.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.PersistableBundle
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.com.jalnenor.community.R
import cn.com.jalnenor.community.databinding.ActivityCyberLiveBinding
import cn.com.jalnenor.lddialog.LDDialog
import cn.com.privemex.basekt.BaseActivity
import cn.com.privemex.basekt.activityViewModelLazy
import cn.com.privemex.global.GlobalApplication
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.UiSettings
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.CameraPosition
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.geocoder.GeocodeResult
import com.amap.api.services.geocoder.GeocodeSearch
import com.amap.api.services.geocoder.RegeocodeQuery
import com.amap.api.services.geocoder.RegeocodeResult
import com.dueeeke.videocontroller.StandardVideoController
import com.dueeeke.videoplayer.listener.OnVideoViewStateChangeListener
import com.dueeeke.videoplayer.player.IjkPlayer
import com.dueeeke.videoplayer.player.PlayerConfig
import com.dueeeke.videoplayer.player.PlayerOptionSet
import com.example.capture.R as CaptureR
import com.example.capture.adpter.LiveAdpter
import cn.com.jalnenor.community.api.HttpResponse
import com.example.capture.custom.DividerItemDecoration
import com.example.capture.databinding.CustomTitlbarBinding
import cn.com.jalnenor.community.bean.PositionEntity
import com.example.capture.entity.live.Camera
import com.example.capture.entity.live.LiveResponse
import com.example.capture.utils.RtmpRecordUtils
import com.example.capture.viewmodel.CyberLiveViewModel
import com.google.gson.Gson
import com.gyf.immersionbar.ImmersionBar
import com.kongzue.dialog.v3.TipDialog
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.math.RoundingMode
import java.text.DecimalFormat
import java.util.ArrayList
import java.util.Timer
import java.util.TimerTask
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.ArouterRouter
import unnamed.BaseObserver
import unnamed.DialogHelper
import unnamed.LogUtil
import unnamed.NetworkUtil
import unnamed.RxSchedulers
import unnamed.SpUtils
import unnamed.ToastUtil
import unnamed.ToolUtil

/**
 *远程直播
 * */
class CyberLiveActivity : BaseActivity(), View.OnClickListener, OnVideoViewStateChangeListener,
    LiveAdpter.OnItemClickListener {
    /**
     * Assigned in initView; as a lateinit, any earlier access throws, so initView must run before
     * initData and the click and state callbacks.
     */
    private lateinit var binding: ActivityCyberLiveBinding
    private lateinit var titleBarBinding: CustomTitlbarBinding
    private lateinit var aMap: AMap
    /**
     * Created by startHeartbeat and cancelled on channel switch, on pause, or by
     * StopOnErrorObserver when the server answers 500.
     */
    private var heartbeatTimer: Timer? = null
    /**
     * Replaced on every requestLive call, so only the newest channel request drives position
     * polling.
     */
    private var positionTimer: Timer? = null
    private var marker: Marker? = null
    /**
     * Kept so that onPlayStateChanged can re-apply the chosen volume each time a stream reaches
     * the playing state.
     */
    private var muted: Boolean = false
    private var videoController: StandardVideoController? = null
    private lateinit var liveAdapter: LiveAdpter
    /**
     * Taken from the "count" extra and defaults to 0; only a value above 1 builds the channel
     * list.
     */
    private var cameraCount: Int = 0
    /**
     * Set from the last successful live response and sent back by stopLive when watching ends.
     */
    private var watcherId: String? = null
    /**
     * Counts playback errors since the stream last reached the playing state; reset there and in
     * onResume.
     */
    private var retryCount: Int = 0
    private var geocodeSearch: GeocodeSearch? = null
    private val model: CyberLiveViewModel by activityViewModelLazy(CyberLiveViewModel::class)
    private var iccid = ""
    private var token = ""
    /**
     * Holds the current stream URL; an empty value makes capturePhoto and recordVideo return
     * without doing anything.
     */
    private var url: String = ""
    private var normalScreen = true
    /**
     * Indexed by camera position, so camera i in the list is labelled cameraNames[i].
     */
    private val cameraNames =
        arrayListOf("前路", "后路", "左路", "右路", "左盲", "右盲")
    private val cameras: MutableList<Camera> = ArrayList()
    /**
     * One-based channel id, always list position + 1 when set by onItemClick.
     */
    private var currentChannel = 1

    override fun getLayoutId(): Int {
        return R.layout.activity_cyber_live
    }

    /**
     * Records a clip of the current stream into the app's Movie folder through RtmpRecordUtils.
     */
    private fun recordVideo() {
        if (url == "") {
            return
        }
        // Device models stored under ControlAty.modelKey that contain "170" are refused with a
        // toast.
        val type = SpUtils.get(this, ControlAty.modelKey, "") as String
        if (type.contains("170")) {
            ToastUtil.show("该设备不支持视频抓拍")
            return
        }
        // The loading dialog cannot be cancelled while the recording runs; the outcome comes back
        // through the SaveCallback registered in initData.
        DialogHelper.showLoading(this, null).setCancelable(false)
        RtmpRecordUtils.getRtmpRecordUtils().rtmpRecord(ToolUtil.getAppDir().path + "/lingdu/Movie/", url, "10")
    }

    /**
     * Centres the map on the position at zoom 16 and draws one marker whose icon is a rendered
     * view carrying the address text.
     */
    @SuppressLint("ServiceCast")
    private fun showMarker(address: String,la: Double,lo: Double) {
        LogUtil.error("test_ltnq","lat: $la\nlon: $lo")
        val latLng = LatLng(la, lo)
        val cu = CameraUpdateFactory.newCameraPosition(
            CameraPosition.Builder().zoom(16F)
                .target(latLng).build()
        )
        aMap.moveCamera(cu)
        val inflater = getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Inflated with no parent, because the view only serves as the source for
        // BitmapDescriptorFactory.fromView.
        val view: View = inflater.inflate(R.layout.marker_layout, null)
        view.findViewById<TextView>(R.id.tv_address).text = address
        val markerOptions = MarkerOptions()
            .position(latLng)
            .icon(BitmapDescriptorFactory.fromView(view))
        // Clearing first removes the previous marker, so each position update leaves a single
        // marker on the map.
        aMap.clear()     //清理地图添加的东东。
        marker = aMap.addMarker(markerOptions) as Marker
    }

    /**
     * Saves a screenshot of the current stream into the app's Photo folder; the result is also
     * reported to SaveCallback.
     */
    private fun capturePhoto() {
        if (url == "") {
            return
        }
        DialogHelper.showLoading(this, null).setCancelable(false)
        LogUtil.info("test",ToolUtil.getAppDir().path + "/lingdu/Photo/")
        RtmpRecordUtils.getRtmpRecordUtils().rtmpScreenShot(ToolUtil.getAppDir().path + "/lingdu/Photo/", url)
    }

    /**
     * Flips muted and switches the volume between 0 and 1, together with the matching icon and
     * label.
     */
    private fun toggleMute() {
        if (!muted){
            binding.liveVideo?.setVolume(0F, 0F)
            muted = true
            binding.ivVolume?.setImageResource(CaptureR.drawable.ic_live_sound)
            binding.tvSoundDesc?.text ="静音"
        }else{
            binding.liveVideo?.setVolume(1F, 1F)
            muted = false
            binding.ivVolume?.setImageResource(CaptureR.drawable.volume_icon)
            binding.tvSoundDesc?.text ="音量"
        }


    }

    /**
     * cmid is 0 when called from back, destroy or the title back button, and currentChannel when
     * switching channels or opening the album.
     */
    private fun stopLive(cmid: Int) {
        try {
            binding.liveVideo?.let {
                if (binding.liveVideo!=null){
                    binding.liveVideo.release()
                }
            }
            LogUtil.info("test", "mWachid -- $watcherId")
            LogUtil.info("test", "cmid -- $cmid")
            // If no successful live response has arrived yet, watcherId is null and the !! throws;
            // the catch below only prints it, so no stop command is sent.
            model.sendWatchCommand(token, iccid, cmid, watcherId!!)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(StopCommandObserver())
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * Clears every selection flag so that only the camera selected afterwards is highlighted.
     */
    private fun initList() {
        for (item in cameras) item.isclik = false
    }

    @SuppressLint("CheckResult")
    fun startPlayer(url: String, screenScaleType: Int) {
        val player = IjkPlayer(this)
        player.setPlayerOptionSet(PlayerOptionSet.FOUR_G)
        videoController = StandardVideoController(this)
        videoController?.setPlayStateListener(object : StandardVideoController.PlayStateListener {
            override fun playError() {}
            override fun playComplete() {}
            // Once playback begins, the controller's play and refresh buttons are hidden.
            override fun playIng() {
                videoController.let {
                    videoController?.mPlayButton?.visibility = View.GONE
                    videoController?.mRefreshButton?.visibility = View.GONE
                }
            }
        })
        videoController?.setVideoEdit(false)
        videoController?.setVideoDownload(false)
        videoController?.setLive()
        binding.liveVideo.let { videoView ->
            videoView?.setVideoController(videoController)
            videoView?.setScreenScale(0)
            videoView?.setPlayerConfig(PlayerConfig.Builder().setCustomMediaPlayer(player).build())
            LogUtil.info("test","拉流地址 + $url")
            // Plays the url parameter, not the url field; requestLive sets both to the same value
            // before calling.
            videoView?.setUrl(url)
            videoView?.start()
            TipDialog.I()
        }
    }

    /**
     * Reads the intent extras and builds the horizontal channel list. For example, count 3 gives
     * cameras 0, 1 and 2 named from cameraNames, with only the first selected. With count 0 or 1
     * the list is hidden and cameras stays empty, so onResume returns early and no stream is
     * requested.
     */
    override fun initData() {
        intent?.let {
            it.getStringExtra("iccid")?.let { iccid = it }
            it.getStringExtra("token")?.let { token = it }
            cameraCount = it.getIntExtra("count", 0)
        }
        if (cameraCount > 1) {
            for (i in 0 until cameraCount) {
                if (i == 0){
                    cameras.add(Camera(i, cameraNames[i],true))
                }else{
                    cameras.add(Camera(i, cameraNames[i]))
                }

            }
            liveAdapter = LiveAdpter(this, cameras)
            liveAdapter.setItemListener(this)
            binding.liveRecyc.adapter = liveAdapter
            val linearLayoutManager = LinearLayoutManager(this)
            linearLayoutManager.orientation = RecyclerView.HORIZONTAL
            val itemDecoration: RecyclerView.ItemDecoration =
                DividerItemDecoration(
                    this@CyberLiveActivity,
                    1
                )
            binding.liveRecyc.addItemDecoration(itemDecoration)
            binding.liveRecyc.layoutManager = linearLayoutManager
        } else {
            binding.liveRecyc?.visibility = View.GONE
        }
        // The title back button stops watching with channel 0 before finishing.
        titleBarBinding.idBackImg.setOnClickListener {
            stopLive(0)
            finish()
        }
        aMap = binding.liveMap.map
        val uiSettings: UiSettings = aMap.uiSettings
        uiSettings.isZoomControlsEnabled = false
        uiSettings.isScaleControlsEnabled = false
        // Routes record and screenshot results to SaveCallback.
        RtmpRecordUtils.getRtmpRecordUtils().setOnRxFFmpegCallback(SaveCallback())
    }
    /**
     * Receives the outcome of both recordings and screenshots from RtmpRecordUtils; a path ending
     * in .png comes from a screenshot.
     */
    class SaveCallback : RtmpRecordUtils.OnRxFFmpegCallback {
        override fun onCancel() {
            LogUtil.info("test","onCancel: ")
        }

        override fun onError(message: String) {
            LogUtil.info("test","onError: ")
            TipDialog.I()
        }

        override fun onComplete(filePath: String) {
            LogUtil.info("test","x onComplete: $filePath")
            TipDialog.I()
            if (filePath.endsWith(".png")) ToastUtil.show("已保存到本地相册")
            else ToastUtil.show("已保存到本地相册")
        }
        override fun onProgressTime(progressTime: Long) {
            LogUtil.info("test","progressTime: $progressTime")
        }
    }
    @SuppressLint("UseCompatLoadingForDrawables")
    override fun initView(savedInstanceState: Bundle?) {
        binding = ActivityCyberLiveBinding.inflate(layoutInflater)
        setContentView(binding.root)
        titleBarBinding = CustomTitlbarBinding.bind(binding.root)
        // The map view needs the saved state passed to its own onCreate before the map is used.
        binding.liveMap?.onCreate(savedInstanceState)
        ImmersionBar.with(this, false).run {
            statusBarColor(android.R.color.white)
            fitsSystemWindows(false)
            statusBarDarkFont(true)
            navigationBarColor(android.R.color.black)
            init()
        }
        // Looks up the system status bar height and uses it as the container's top margin, because
        // fitsSystemWindows(false) lets content draw under the bar.
        val resourceId = resources!!.getIdentifier("status_bar_height", "dimen", "android")
        val layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )
        layoutParams.setMargins(0, resources!!.getDimensionPixelSize(resourceId), 0, 0)
        binding.container?.layoutParams = layoutParams
        // Registers this activity for onPlayStateChanged and onPlayerStateChanged.
        binding.liveVideo.addOnVideoViewStateChangeListener(this)
        titleBarBinding.run {
            titleTv.text = "远程直播"
            rightImg.visibility = View.GONE
            rightText.visibility = View.VISIBLE
            rightText.text = "本地相册"
            // The flag is set before navigating so that the onPause that follows does not finish
            // this activity; onResume resets it and requests channel 1 again.
            rightText.setOnClickListener{
                GlobalApplication.isLocalAlbumOpen = true
                ArouterRouter.navigate("/local/video")
                LogUtil.info("test", "进入相册关闭通道--$currentChannel")
                stopLive(currentChannel)
                binding.liveVideo?.let {
                    binding.liveVideo.stopPlayback()
                    binding.liveVideo.release()
                }
            }
        }
        geocodeSearch = GeocodeSearch(this)
        geocodeSearch?.setOnGeocodeSearchListener(object : GeocodeSearch.OnGeocodeSearchListener{
            override fun onRegeocodeSearched(result: RegeocodeResult?, rCode: Int) {
                result?.let {
                    val formatAddress = it.regeocodeAddress.formatAddress
                    LogUtil.log("address:$formatAddress")
                    // The marker is placed at the coordinates of the original query, with the
                    // returned address as its label.
                    showMarker(formatAddress!!,it.regeocodeQuery.point.latitude,it.regeocodeQuery.point.longitude)
                }
            }

            override fun onGeocodeSearched(result: GeocodeResult?, rCode: Int) {
            }

        })
    }

    @SuppressLint("CheckResult")
    override fun onItemClick(itemview: LiveAdpter.ItemViewHodler, position: Int) {
        try {
            LogUtil.info("test", "position = $position")
            cancelTimer(heartbeatTimer)
            LogUtil.info("test", "关闭通道--$currentChannel")
            stopLive(currentChannel)
            val currentId = position + 1
            currentChannel = currentId
            initList()
            LogUtil.info("test", "开始通道--$currentId")
            cameras[position].isclik = true
            // The request and the list refresh run on the main thread after a 500 ms wait on a new
            // thread.
            Observable.create { emitter: ObservableEmitter<String> ->
                Thread.sleep(500L)
                emitter.onNext("i")
            }.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread()).subscribe {
                    requestLive(currentId)
                    liveAdapter.notifyDataSetChanged()
                }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * Leaving by back stops watching with channel 0.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        stopLive(0)
    }

    /**
     * Each action runs only while the network is connected; otherwise a toast is shown.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ll_screen_shot -> {
                if (NetworkUtil.isConnected(this)) capturePhoto()
                else ToastUtil.show(this, "网络不可用，请检查手机网络", true)
            }
            R.id.ll_record -> {
                if (NetworkUtil.isConnected(this)) recordVideo()
                else ToastUtil.show(this, "网络不可用，请检查手机网络", true)
            }
            R.id.ll_set_mute -> {
                if (NetworkUtil.isConnected(this)) toggleMute()
                else ToastUtil.show(this, "网络不可用，请检查手机网络", true)
            }
        }
    }

    /**
     * Forwards destruction to the map view and stops watching with channel 0.
     */
    override fun onDestroy() {
        super.onDestroy()
        binding.liveMap?.onDestroy()
        stopLive(0)
    }

    /**
     * Finishes the activity on any pause except the one caused by opening the local album; both
     * timers are cancelled either way.
     */
    override fun onPause() {
        super.onPause()
        binding.liveMap?.onPause()
        if (!GlobalApplication.isLocalAlbumOpen){
            finish()
        }
        // Each timer is cancelled when it exists.
        if (heartbeatTimer == null && positionTimer == null) return
        cancelTimer(heartbeatTimer)
        cancelTimer(positionTimer)
    }

    /**
     * A cancelled java.util.Timer cannot be scheduled again, so callers create a new Timer after
     * this. A null argument is ignored.
     */
    fun cancelTimer(time: Timer?){
        if (time != null) {
            time.cancel()
            time.purge()
        }
    }

    /**
     * Play state 5 refreshes the view, 3 resets the error count and re-applies the volume, and -1
     * triggers retries. Each error raises retryCount; while it stays below 8, a coroutine calls
     * retry five times, 500 ms apart. For example, the eighth consecutive error makes retryCount 8
     * and no further retries start.
     */
    override fun onPlayStateChanged(playState: Int) {
        LogUtil.info("test", "playState:$playState")
        when (playState) {
            // playback completed
            5 -> {
                binding.liveVideo.refresh()
            }
            // playing
            3 -> {
               retryCount = 0
                if (muted) {
                    LogUtil.info("test", "静音")
                    binding.liveVideo?.setVolume(0F, 0F)
                } else {
                    LogUtil.info("test", "音")
                    binding.liveVideo?.setVolume(1F, 1F)
                }
            }
            // error
            -1 -> {
                retryCount++
                if (retryCount < 8) {
                    lifecycleScope.launch{
                        repeat(5) {
                            binding.liveVideo?.retry()
                            delay(500)
                        }
                    }
                }
            }
        }
    }

    /**
     * State 11 restarts the player and marks full screen; state 10 restarts it only if full screen
     * was marked.
     */
    override fun onPlayerStateChanged(playerState: Int) {
        when (playerState) {
            11 -> {
                LogUtil.info("test", "PLAYER_FULL_SCREEN")
                startPlayer(url, 0)
                normalScreen = false
            }
            10 -> {
                LogUtil.info("test", "PLAYER_NORMAL")
                if (!normalScreen) {
                    startPlayer(url, 5)
                }
            }
        }
    }

    /**
     * Every resume resets playback to channel 1. cameras is filled only when the count is above 1,
     * so index 1 always exists here.
     */
    override fun onResume() {
        super.onResume()
        binding.liveMap?.onResume()
        GlobalApplication.isLocalAlbumOpen = false
        retryCount = 0
        if (cameras.isEmpty()) return
        initList()
        cameras[0].isclik = true
        cameras[1].isclik = false
        currentChannel = 1
        liveAdapter.notifyDataSetChanged()
        requestLive(1)
    }

    /**
     * Both save paths forward the state to the map view so it can restore itself.
     */
    override fun onSaveInstanceState(outState: Bundle, outPersistentState: PersistableBundle) {
        super.onSaveInstanceState(outState, outPersistentState)
        binding.liveMap?.onSaveInstanceState(outState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        binding.liveMap?.onSaveInstanceState(outState)
    }

    /**
     * Requests the stream for channelId. A 200 response starts the heartbeat and the player, while
     * a 500 response clears url, shows the message and stops that channel. Position polling
     * restarts at the end whatever the outcome.
     */
    fun requestLive(channelId: Int) {
        DialogHelper.showLoading(this, "直播正在加载中...")
        model.fetchLiveInfo(token, iccid, channelId)
            .compose(RxSchedulers.applySchedulers()).subscribe(object :
                BaseObserver<HttpResponse<LiveResponse>>() {
                override fun handleError(throwable: Throwable?) {
                    LogUtil.error("test_ltnq",throwable.toString())
                    TipDialog.I()
                    ToastUtil.show("请求出错")
                }
                override fun handleNext(response: HttpResponse<LiveResponse>) {
                    LogUtil.info("test", "iiiiii-----------" + Gson().toJson(response))
                    when (response.code) {
                        200 -> {
                            // A response that arrives while a stream is already playing is
                            // ignored, so the running player and heartbeat are left alone.
                            if (binding.liveVideo.isPlaying)return
                            watcherId = response.data?.watcherId
                            response.data?.rtmpUrl?.let {
                                url = it
                                startHeartbeat(channelId)
                                startPlayer(it, 5)
                            }
                        }
                        500 -> {
                            url = ""
                            TipDialog.I()
                            ToastUtil.show(response.message)
                            stopLive(channelId)
                        }
                    }
                }
            })
        // Polls the device position at once and then every 5000 ms; each result goes through
        // PositionObserver.
        cancelTimer(positionTimer)
        positionTimer = Timer()
        positionTimer!!.schedule(object : TimerTask() {
            override fun run() {
                model.fetchPosition(token, iccid).compose(RxSchedulers.applySchedulers())
                    .subscribe(PositionObserver(this@CyberLiveActivity))
            }
        }, 0, 5000)
    }

    /**
     * Sends a keep-alive for the channel after 10 s and then every 10 s. The field is overwritten,
     * so callers cancel the previous timer first, as onItemClick and onPause do.
     */
    fun startHeartbeat(channelIds: Int){
        heartbeatTimer = Timer()
        heartbeatTimer!!.schedule(object : TimerTask() {
            override fun run() {
                model.sendCommand(token, iccid, channelIds)
                    .compose(RxSchedulers.applySchedulers())
                    .subscribe(StopOnErrorObserver(this@CyberLiveActivity))
            }
        }, 10000, 10000)
    }

    fun getRetryCount():Int{
        return retryCount
    }

    fun setRetryCount(y:Int){
        retryCount = y
    }

    /**
     * Truncates to at most two decimals without trailing zeros: 12.349 gives "12.34", 5.0 gives
     * "5".
     */
    fun formatDecimal(number: Double): String {
        val format = DecimalFormat("0.##")
        format.roundingMode = RoundingMode.FLOOR
        return format.format(number)
    }

    /**
     * Stops and releases the player, then shows a dialog whose confirm button closes the activity.
     */
    fun showLiveEnded() {
        binding.liveVideo.stopPlayback()
        binding.liveVideo.release()
        LDDialog.Builder(this).setTitle("提示").setContent("直播已结束").setPositiveButton("确认") { dialog -> dialog.dismiss();finish() }.show()
    }

    /**
     * Looks up an address within 200 m of the point, treating it as an AMap ("autonavi")
     * coordinate; the result arrives asynchronously at the listener set in initView.
     */
    fun reverseGeocode(latitude: Double, longitude: Double){
        val latLonPoint = LatLonPoint(latitude, longitude)
        val query = RegeocodeQuery(latLonPoint, 200f, "autonavi")
        if (geocodeSearch == null)RegeocodeQuery(latLonPoint, 200f, "gps")
        geocodeSearch?.getFromLocationAsyn(query)
    }

  /**
   * Shows each polled position on the map and writes the date and speed label. The speed is
   * multiplied by 3.6 before formatting and shown with "KM/h"; for example, 10.0 becomes "36".
   */
  private class PositionObserver(private val activity: CyberLiveActivity) :
        BaseObserver<PositionEntity>() {

        override fun handleNext(response: PositionEntity?) {
            response?.data?.let{
                activity.reverseGeocode(it.latitude, it.longitude)
                LogUtil.v("onNextResponse:${it.speed} ")
                activity.binding.tvDateSpeed?.text = it.date + " " + activity.getString(R.string.speed) + activity.formatDecimal(it.speed * 3.6) + "KM/h"
            }
        }

        override fun handleError(e: Throwable?) {
            LogUtil.info("test", "onErrorResponse:$e")
        }

    }
    /**
     * Only logs the reply to a stop command; errors are printed.
     */
    private class StopCommandObserver : BaseObserver<HttpResponse<String>>() {
        override fun handleNext(response: HttpResponse<String>?) {
            LogUtil.info("test", response?.toString())
            LogUtil.info("test", "stop = $response?.toString()")
        }
        override fun handleError(throwable: Throwable) {
            throwable.printStackTrace()
        }
    }
    /**
     * Handles heartbeat replies: a 500 code shows the live-ended dialog and cancels the heartbeat
     * timer, while other replies and errors are only logged or ignored.
     */
    private class StopOnErrorObserver(private val activity: CyberLiveActivity) :
        BaseObserver<HttpResponse<String>>() {
        override fun handleNext(response: HttpResponse<String>?) {
            LogUtil.info("test", response?.toString())
            // the server answers 500 once the live stream has ended
            if (response != null && response.code == 500) {
                activity.showLiveEnded()
                activity.cancelTimer(activity.heartbeatTimer!!)
            }
        }
        override fun handleError(throwable: Throwable) {}

    }
}
