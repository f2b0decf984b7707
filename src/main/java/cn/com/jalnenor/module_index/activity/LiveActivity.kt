/*
 * Shows a device's live video stream next to its latest map position, address, speed and traffic
 * used, with controls to mute, take a snapshot, record ten seconds, switch camera and go
 * fullscreen. initView reads the device from the dev_info extra, sets up the player and
 * controller, starts a five-second polling loop and asks the view model to start the live stream.
 * The LiveData observers in onCreate chain the steps: a start result fetches a stream URL, and
 * that URL starts playback. Player states set stateOk, which gates the buttons, and errorTime,
 * which picks retry or give-up; retries and camera switches tear the player down, then stop and
 * restart the stream.
 */
package cn.com.jalnenor.module_index.activity

import android.Manifest
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Environment
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.lifecycleScope
import cn.com.jalnenor.common_res.R
import cn.com.jalnenor.module_index.LiveStreamManager
import cn.com.jalnenor.module_index.RtmpRecordUtils
import cn.com.jalnenor.module_index.convertLocation
import cn.com.jalnenor.module_index.databinding.ActivityLiveIndexBinding
import cn.com.jalnenor.module_index.formatSize
import cn.com.jalnenor.module_index.formatTwoDigits
import cn.com.jalnenor.module_index.getCurrentByte
import cn.com.jalnenor.module_index.model.LiveModel
import cn.com.jalnenor.module_index.onClick
import cn.com.jalnenor.module_index.sendBroadcastToRefresh
import cn.com.jalnenor.ui.xpopup.XPopup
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
import com.jalnenor.base.base.BaseMVActivity
import com.jalnenor.repository.entity.DeviceListItemEntity
import com.jalnenor.repository.entity.StopLiveEntity
import com.jalnenor.repository.getApiService
import com.jalnenor.util.LogHelper
import com.jalnenor.util.SpUtil
import com.jalnenor.util.convertTimestampToDateTime
import com.jalnenor.util.toastStr
import com.dueeeke.videocontroller.StandardVideoControllerPlus
import com.dueeeke.videoplayer.listener.OnVideoViewStateChangeListener
import com.dueeeke.videoplayer.player.IjkPlayer
import com.dueeeke.videoplayer.player.IjkVideoView
import com.dueeeke.videoplayer.player.PlayerConfig
import com.dueeeke.videoplayer.player.PlayerOptionSet
import com.google.gson.Gson
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.gyf.immersionbar.ktx.showStatusBar
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.kongzue.dialog.v3.WaitDialog
import com.selrivia.widget.CameraListPopup
import com.selrivia.widget.LoadingPopup
import com.selrivia.widget.TipPopupWithCustomBtn
import com.selrivia.widget.TipPopupWithoutCancel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

  /**
   * Also acts as the reverse-geocoding listener, so address lookups started in getFromLocationAsyn
   * come back to onRegeocodeSearched here.
   */
  class LiveActivity : BaseMVActivity<ActivityLiveIndexBinding, LiveModel>() , GeocodeSearch.OnGeocodeSearchListener{
    lateinit var loadingPopup: LoadingPopup
    /**
     * Kept apart from loadingPopup so a finished snapshot closes only its own dialog while a
     * recording's dialog stays open.
     */
    lateinit var loadingCapturePopup: LoadingPopup

    lateinit var geoCoder: GeocodeSearch

    var videoView: IjkVideoView? = null
    var job: Job? = null
    /**
     * Holds the buffering check started on STATE_BUFFERING; every play state change cancels it, so
     * only the newest buffering episode is checked.
     */
    private var mIsBufferJob: Job? = null
    var fiveMinJob: Job? = null

    var controller: StandardVideoControllerPlus? = null
    internal var mBufferNum = 0
    internal var mIsBuffering = false
    private var mLiveStreamManager: LiveStreamManager? = null

    /**
     * IJK 播放器
     */
    var ijkPlayer: IjkPlayer? = null

    /**
     * Bytes used since the page opened, as an Int; the polling loop refreshes it and onStop sends
     * it with the stopLive request.
     */
    var currByte = 0
    lateinit var device: DeviceListItemEntity

    var firstByte = 0L
    var lastByte = 0L
    lateinit var permissions:List<String>
    lateinit var offlineTipPopup:TipPopupWithoutCancel
     /**
      * Count of error, pause and completion states since the last STATE_PLAYING; a value above 3
      * makes the listener give up and call showTip.
      */
     var errorTime = 0
    /**
     * True only while the player reports playing or buffered; the mute, capture and record buttons
     * do nothing until it is set.
     */
    var stateOk = false
    var time: CountDownTimer? = null

    override fun initView() {
      super.initView()
      // Sets the stored camIndex back to 0 each time the page is set up.
      SpUtil.encode("camIndex", 0)
      videoView = binding.ijkDevicesLive
      //获取起始流量值
      firstByte = getCurrentByte()
      // Parses the whole device from the dev_info JSON extra; later calls use deviceSn with !!, so
      // they need the extra to carry a serial number.
      val deviceStr = intent.getStringExtra("dev_info")
      val gson = Gson()
      device = gson.fromJson(deviceStr, DeviceListItemEntity::class.java)
      LogHelper.e("device = $device")
      // The three camera names are only added for three-channel devices, because only that branch
      // of the switch button opens the list popup.
      if (device.channelCount == 3) {
        types.add(resources.getString(R.string.switch_cam_type1))
        types.add(resources.getString(R.string.switch_cam_type2))
        types.add(resources.getString(R.string.switch_cam_type3))
      }
      //设置标题
      pageHead.setTitleText(device.carName)

      ijkPlayer = IjkPlayer(this)
      //默认 4G 直播
      if (device.deviceModel.isNullOrEmpty()) {
        ijkPlayer?.setPlayerOptionSet(PlayerOptionSet.FOUR_G_LIVE)
      } else if ("${device.deviceModel}" == mModelOne) {
        Log.i(TAG, "is S17 Pro")
        ijkPlayer?.setPlayerOptionSet(PlayerOptionSet.Gs63mlicon)
      } else {
        ijkPlayer?.setPlayerOptionSet(PlayerOptionSet.FOUR_G_LIVE)
      }

      if (controller == null) {
        controller = StandardVideoControllerPlus(this)
      }
      controller?.setPlayStateListener(object : StandardVideoControllerPlus.PlayStateListener {
        override fun playIng() {
          controller?.mPlayButton?.visibility = View.GONE
          controller?.mRefreshButton?.visibility = View.GONE
        }


        override fun playError() {
          LogHelper.d("*** playError ***")
        }

        override fun playComplete() {
        }
      })
      controller?.setVideoEdit(false)
      //不显示下载按钮
      controller?.setVideoDownload(false)
      controller?.setFullscreen(false)
      controller?.setLive()
      // The controller and the custom IjkPlayer must be attached before initVideo sets a URL and
      // calls start.
      videoView!!.setVideoController(controller)
      videoView!!.setPlayerConfig(
        PlayerConfig.Builder()
          .setCustomMediaPlayer(ijkPlayer!!)
          .build()
      )

      // 每 5 秒统计一次流量并刷新最新位置
      job = lifecycleScope.launch {
        while (true) {
          if (excuteTag) {
            //计算流量 bytes
            val curByte = getCurrentByte() - firstByte
            currByte = curByte.toInt()
            LogHelper.d("show flow = ${curByte.formatSize()}")
            if (curByte != 0L) {
              binding.tvFlow.text = "${getString(R.string.flow_str)}${curByte.formatSize()}"
            }
            // Each poll asks for a fresh location; the answer arrives through the lastLocation
            // observer in onCreate, which moves the map marker.
            viewModel.getLatestLocation(device.deviceSn!!)
            LogHelper.e("black screen stalk: getLatestLocation")
            lastByte = getCurrentByte()
          }
          LogHelper.e("delay(5000)")
          delay(5000)
        }

      }
      RtmpRecordUtils.getRtmpRecordUtils()
        .setOnRxFFmpegCallback(object : RtmpRecordUtils.OnRxFFmpegCallback {
          // The file extension tells the two jobs apart: a .png path closes the snapshot dialog,
          // and any other path closes the recording dialog.
          override fun onComplete(filePath: String) {
            LogHelper.e("test", "x onComplete: $filePath")
            WaitDialog.dismiss()
            if(filePath.endsWith(".png")){
              toastStr(
                this@LiveActivity,
                getString(R.string.pic_saved_to_album)
              )
              loadingCapturePopup.dismiss()
            }else{
              toastStr(
                this@LiveActivity,
                getString(R.string.video_saved_to_album)
              )
              loadingPopup.dismiss()
            }
            sendBroadcastToRefresh(this@LiveActivity, filePath)
          }

          override fun onCancel() {
            LogHelper.e("test", "onCancel: ")
            // Cancel and error can arrive before either dialog has been created, so each lateinit
            // popup is checked before it is dismissed.
            if (this@LiveActivity::loadingCapturePopup.isInitialized) loadingCapturePopup.dismiss()
            if (this@LiveActivity::loadingPopup.isInitialized) loadingPopup.dismiss()
          }

          override fun onError(message: String) {
            LogHelper.e("test", "onError: ")
            WaitDialog.dismiss()
            if (this@LiveActivity::loadingCapturePopup.isInitialized) loadingCapturePopup.dismiss()
            if (this@LiveActivity::loadingPopup.isInitialized) loadingPopup.dismiss()

          }

          override fun onProgressTime(progressTime: Long) {
            LogHelper.e("test", "progressTime: $progressTime")
          }
        })



      // Starts the watch-time timer when the page is set up.
      showFiveMinTip()

      LogHelper.e("black screen stalk: startLive")
      // Starts the chain that leads to playback: startLiveRes, then getStreamUrl, then urlRes,
      // then initVideo.
      viewModel.startLive(device.deviceSn!!, channelNo)

      // Built once here and reused, so the lastLocation observer can check isShow and avoid
      // opening the offline dialog twice.
      offlineTipPopup = TipPopupWithoutCancel(this, getString(R.string.dialog_title),
        getString(R.string.dev_offline)){
        finish()
      }


    }

    override fun onCreate(savedInstanceState: Bundle?) {
      // Sets a black window background before super.onCreate runs, so the window is black before
      // the layout is drawn.
      window.decorView.setBackgroundColor(Color.BLACK)
      super.onCreate(savedInstanceState)
      // The map services' privacy flags are set before the GeocodeSearch below is built.
      ServiceSettings.updatePrivacyShow(this, true, true);

      ServiceSettings.updatePrivacyAgree(this, true);
      // Forwards the creation state to the MapView; onDestroy passes on its destroy in the same
      // way.
      binding.map.onCreate(savedInstanceState)
      geoCoder = GeocodeSearch(this)
      geoCoder.setOnGeocodeSearchListener(this)
      viewModel.lastLocation.observe(this) {
        LogHelper.e("lastLocation = $it")
        val source = LatLng(it.latitude, it.longitude)
        // Raw GPS coordinates are converted into the map's coordinate system first, so both the
        // marker and the reverse-geocode query use converted values.
        val result = convertLocation(this, source, CoordinateConverter.CoordType.GPS)
        setMapOption(result.latitude, result.longitude, binding.map.map, "", it.direction)
        getFromLocationAsyn(LatLonPoint(result.latitude, result.longitude))
        binding.tvSpeed.text = it.speed.toString()
        binding.tvTime.text = it.time.convertTimestampToDateTime()
        // Only onlineState 0 does anything here: it opens the offline dialog, whose button closes
        // the page.
        when (it.onlineState) {
          0 -> {
            if(!offlineTipPopup.isShow){
              showOfflineDialog()
            }
          }
        }
      }

      viewModel.urlRes.observe(this) {
        //播放
        excuteTag = true
        LogHelper.e("urlRes = $it")
        LogHelper.e("black screen stalk: urlRes")
        url = it
        // Launched on Dispatchers.Default, but initVideo posts all of its player calls back to the
        // UI thread.
        lifecycleScope.launch(Dispatchers.Default) {
          initVideo(it)
        }
      }

      // Follows a camera switch: the switch stops the old channel first, and this observer starts
      // whatever channelNo holds when the stop result arrives.
      viewModel.stopLiveRes.observe(this) {
        LogHelper.e("stopLiveRes = $it")
        viewModel.startLive(device.deviceSn!!, channelNo)
      }

      // Second half of retry: once stopLiveRetry answers, the stream is started again on the same
      // channel.
      viewModel.stopLiveResRetry.observe(this) {
        LogHelper.e("stopLiveRes = $it")
        viewModel.startLive(device.deviceSn!!, channelNo)
      }

      viewModel.startLiveRes.observe(this) {
        LogHelper.e("startLiveRes = $it")
        when(it){
          // Codes 200 and 3004 are both handled as success: the camera label is set from channelNo
          // and the stream URL is requested. 3005 shows a dialog that closes the page, and any
          // other code does nothing.
          200, 3004 ->{
            when(channelNo){
              1->{
                binding.tvFr.text = getString(R.string.front)
              }
              2->{
                binding.tvFr.text = getString(R.string.back)
              }
              3->{
                binding.tvFr.text = getString(R.string.internal)
              }
            }
            viewModel.getStreamUrl(device.deviceSn!!, channelNo)
          }
          3005 ->{
            XPopup.Builder(this).dismissOnTouchOutside(false).enableDrag(false)
              .asCustom(TipPopupWithoutCancel(this, getString(R.string.dialog_title),
                getString(R.string.have_no_back_cam)) { finish() }).show()
          }
        }
      }

      // A timeout reported by the view model is handled like too many play errors: the stream is
      // torn down and the page-closing tip is shown.
      viewModel.uiChangeLiveData.timeoutEvent.observe(this){
        LogHelper.e("timeoutEvent")
        showTip()
      }
    }

    fun showPop() {
      XPopup.Builder(this)
        .asCustom(DevDetailPopup(this))
        .show()
    }


    /**
     * 播放流
     */
    fun initVideo(url: String) {
      // Adds the state listener on every call; onDestroyVideo removes it, so each stop before a
      // restart keeps one listener on the view.
      runOnUiThread {
        videoView?.setUrl(url)
        videoView?.addOnVideoViewStateChangeListener(mOnVideoViewStateChangeListener)
        videoView?.setScreenScale(IjkVideoView.SCREEN_SCALE_DEFAULT)
        LogHelper.d("videoView!!.start()")
        videoView?.start()
        // Applies the current mute state to the new stream; isMute starts as true, so a stream
        // starts silent until the user taps the sound button.
        setMutex(isMute)
      }
    }

    override fun onRegeocodeSearched(result: RegeocodeResult?, rCode: Int) {
      // A null result or null address becomes an empty string, so the label is cleared rather than
      // left showing an old address.
      addr = result?.regeocodeAddress?.formatAddress ?: ""
      binding.tvAddr.text = addr
      LogHelper.d("addr = $addr")
    }

    override fun onGeocodeSearched(result: GeocodeResult?, code: Int) {

    }

    /**
     * The zoom level used by every map refresh; the camera listener stores the user's pinch zoom
     * here, so five-second updates do not reset it.
     */
    var mPreviousZoomLevel = 16f

    /**
     * Rebuilds the map view on each location update: the camera moves to the point at the stored
     * zoom, all overlays are cleared, and one marker is added. The camera listener is set again
     * each time, replacing the previous one.
     */
    private fun setMapOption(lat: Double, lon: Double, aMap: AMap, addr: String, direction: Float) {
      val position = LatLng(lat, lon)

      val cu = CameraUpdateFactory.newCameraPosition(
        CameraPosition.Builder()
        .zoom(mPreviousZoomLevel)
        .target(position)
        .build()
      )
      // Rotate gestures are turned off and zoom gestures are kept on.
      aMap.uiSettings.isRotateGesturesEnabled = false
      aMap.uiSettings.isZoomGesturesEnabled = true


      aMap.moveCamera(cu)

      val inflater =
        getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
      val markView =
        inflater.inflate(cn.com.jalnenor.module_index.R.layout.marker_layout_index, null) //缩放固定大小小标点
      // marker覆盖到地图上
      val markerOption: MarkerOptions =
        MarkerOptions()
          .position(position)
          .icon(BitmapDescriptorFactory.fromView(markView))
          .rotateAngle(360 - direction)

      // Clears the map before adding the marker, so only the newest position is shown.
      aMap.clear()
      aMap.addMarker(markerOption)

      aMap.setOnCameraChangeListener(object : AMap.OnCameraChangeListener{
        override fun onCameraChange(p0: CameraPosition) {
          if(p0.zoom != mPreviousZoomLevel){
            mPreviousZoomLevel = p0.zoom
            Log.i(TAG, "onCameraChange:${mPreviousZoomLevel}")
          }
        }

        override fun onCameraChangeFinish(p0: CameraPosition?) {
          Log.i(TAG, "onCameraChangeFinish:${mPreviousZoomLevel}")
          // When a gesture ends, the camera snaps to the saved zoom level, which keeps the next
          // refresh at the zoom the user picked.
          aMap.moveCamera(CameraUpdateFactory.zoomTo(mPreviousZoomLevel))
        }
      })

    }

    private fun getFromLocationAsyn(latLonPoint: LatLonPoint) {
      // 第一个参数表示一个Latlng，第二参数表示范围多少米，第三个参数表示是火系坐标系还是GPS原生坐标系
      val query = RegeocodeQuery(latLonPoint, 200f, GeocodeSearch.AMAP)
      geoCoder.getFromLocationAsyn(query)
    }

    override fun onDestroy() {
      super.onDestroy()
      LogHelper.e("live track onDestroy")
      // The map is cleared and then destroyed, the player is torn down, and the watch-time job is
      // cancelled so its delayed finish does not run after destroy.
      mLiveStreamManager?.stopMonitoring()
      binding.map.map.clear()
      binding.map.onDestroy()
      onDestroyVideo()
      fiveMinJob?.cancel()
      videoView?.clearOnVideoViewStateChangeListeners()
    }

    override fun onStop() {
      // Sends the stop request on a separate MainScope coroutine so it can still run after the
      // activity stops; a network failure is only logged.
      MainScope().launch(Dispatchers.IO) {
        try {
          getApiService().stopLive(StopLiveEntity(device.deviceSn!!, channelNo, 2, currByte))
        } catch (e: Exception) {
          LogHelper.e("stopLive error = ${e.message}")
        }
      }
      super.onStop()
      LogHelper.e("live track onStop")
      // Cancels the polling loop; the onResume shown here only logs, so the loop does not start
      // again on resume.
      job?.cancel()
    }

    override fun setListener() {
      super.setListener()
      binding.ivLiveSonance.onClick {
        if (!stateOk){
          return@onClick
        }
        // Flips the flag and sets the volume at once; setMutex applies the same flag again
        // whenever a new stream starts.
        isMute = !isMute
        if (isMute) {
          LogHelper.d("ijkPlayer?.setVolume(0f, 0f)")
          ijkPlayer?.setVolume(0f, 0f)
          binding.ivLiveSonance.setImageResource(R.mipmap.live_silence_icon)
        } else {
          LogHelper.d("ijkPlayer?.setVolume(1f, 1f)")
          ijkPlayer?.setVolume(1f, 1f)
          binding.ivLiveSonance.setImageResource(R.mipmap.live_sonance_icon)
        }
      }
      binding.ivLiveCapture.onClick(3000) {
        if (!stateOk){
          toastStr(this, "还未准备好")
          return@onClick
        }
        val message = getString(R.string.save_pic_permission_tip)
        // The capture action opens the saving dialog and then asks for a frame to be written to a
        // timestamped .png under root_path.
        val captureGrantedAction: () -> Unit = {
          showCaptureLoading()
          RtmpRecordUtils.getRtmpRecordUtils().startRecordPic(url, device.deviceSn, channelNo,
            "$root_path/${System.currentTimeMillis()}.png")
        }
        // If the permission is already granted, the request goes ahead directly; if not, an
        // explanation dialog comes first and its button starts the request.
        if (XXPermissions.isGranted(this, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE))) {
          requestCameraPermission(captureGrantedAction)
        } else {
          XPopup.Builder(this)
            .dismissOnTouchOutside(false)
            .enableDrag(false)
            .asCustom(
              TipPopupWithoutCancel(
                this,
                getString(R.string.dialog_title),
                message
              ) { requestCameraPermission(captureGrantedAction) }
            ).show()
        }
      }
      binding.ivLiveRecord.onClick(2000) {
        if (!stateOk){
          toastStr(
            this@LiveActivity,
            getString(R.string.not_ready)
          )
          return@onClick
        }
        // 录像
        val message = getString(R.string.save_video_permission_tip)
        // The record action opens the recording dialog and the ten-second on-screen countdown,
        // then starts writing a timestamped .mp4 under root_path.
        val recordGrantedAction: () -> Unit = {
          showLoading()
          countDown()
          RtmpRecordUtils.getRtmpRecordUtils().startRecordVideo(url, device.deviceSn, channelNo,
            "$root_path/${System.currentTimeMillis()}.mp4")
        }
        if (XXPermissions.isGranted(this, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE))) {
          requestCameraPermission(recordGrantedAction)
        } else {
          XPopup.Builder(this)
            .dismissOnTouchOutside(false)
            .enableDrag(false)
            .asCustom(
              TipPopupWithoutCancel(
                this,
                getString(R.string.dialog_title),
                message
              ) { requestCameraPermission(recordGrantedAction) }
            ).show()
        }

      }


      binding.ivLiveSwitch.onClick(3000) {

        // One channel only shows a toast. Two channels toggle between 1 and 2. Three channels open
        // a list of camera names.
        when (device.channelCount) {
          1 -> {
            toastStr(this@LiveActivity, getString(R.string.only_one_camera))
            return@onClick
          }
          2 -> {
            onDestroyVideo()
            // Stops the stream under the old channelNo before it changes; the stopLiveRes observer
            // then starts the new channel.
            viewModel.stopLive(device.deviceSn!!, channelNo)
            channelNo = if (channelNo == 1) {
              2
            } else {
              1
            }
            LogHelper.d("channelNo = $channelNo")
          }
          3 -> {
            LogHelper.d("xxx channelNo = $channelNo")
            // The list is zero-based and channels are one-based, so picking list entry 2 sets
            // channelNo to 3, and channelNo minus 1 marks the current entry.
            val cameraSwitchAction: (Int) -> Unit = { position ->
              onDestroyVideo()
              viewModel.stopLive(device.deviceSn!!, channelNo)
              channelNo = position + 1
              LogHelper.d("channelNo = $channelNo")
            }
            XPopup.Builder(this).enableDrag(false)
              .asCustom(CameraListPopup(this, getString(R.string.cam_switch), types, channelNo-1, cameraSwitchAction)).show()
          }
        }

      }
      binding.ivLiveFullscreen.setOnClickListener {
        controller!!.doStartStopFullScreen()
      }
    }

    /**
     * Stops and releases the player but leaves the state listener attached, unlike onDestroyVideo.
     */
    fun reset(){
      videoView?.stopPlayback()
      videoView?.release()
    }

    /**
     * Removes the listener before stopping playback, so the states produced by stopping do not
     * feed errorTime or start a retry.
     */
    fun onDestroyVideo() {
      if (videoView != null) {
        videoView?.removeOnVideoViewStateChangeListener(mOnVideoViewStateChangeListener)
        videoView?.stopPlayback()
        videoView?.release()
      }
    }

    private fun showOfflineDialog() {
      XPopup.Builder(this).dismissOnTouchOutside(true).enableDrag(false)
        .asCustom(offlineTipPopup).show()
    }

    /**
     * Despite the name, this asks for WRITE_EXTERNAL_STORAGE; the action runs only when every
     * requested permission is granted.
     */
    fun requestCameraPermission(myFunction: () -> Unit = {}) {
      XXPermissions.with(this).permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        .request(object : OnPermissionCallback {
          override fun onGranted(permissions: MutableList<String>, all: Boolean) {
            if (all) {
              myFunction()
            }
          }

          override fun onDenied(permissions: MutableList<String>, never: Boolean) {
            // Stores the denied list so the settings-page popup can open the system permission
            // page for exactly those permissions.
            this@LiveActivity.permissions = permissions
            showPermissionPop()
          }
        })
    }

    fun showPermissionPop() {
      val tipPopup = TipPopupWithoutCancel(this, getString(R.string.dialog_title),
        getString(R.string.storage_permission_tip)) {
        XXPermissions.startPermissionActivity(this, permissions)
      }
      XPopup.Builder(this).dismissOnTouchOutside(true).enableDrag(false)
        .asCustom(tipPopup).show()
    }

    private val TAG = "LiveActivity"
    /**
     * Turns player state changes into the screen and system bar layout. It also runs the retry
     * policy and updates stateOk.
     */
    private val mOnVideoViewStateChangeListener = object : OnVideoViewStateChangeListener {
      override fun onPlayerStateChanged(playerState: Int) {
        // Normal mode shows the system bars with a white status bar, while fullscreen hides the
        // navigation bar and makes the status bar transparent. The controller's back icon only
        // shows in fullscreen.
        when (playerState) {
          IjkVideoView.PLAYER_NORMAL -> {
            LogHelper.e("onPlayerStateChanged")
            controller?.setIvBackVisibility(false)
            ImmersionBar.with(this@LiveActivity, false)
              .statusBarColor(android.R.color.white)
              .fitsSystemWindows(true)
              .navigationBarColor(android.R.color.black)
              .statusBarDarkFont(true)
              .navigationBarColorInt(Color.BLACK)
              .init()
          }
          IjkVideoView.PLAYER_FULL_SCREEN -> {
            LogHelper.e("onPlayerStateChanged")
            controller?.setIvBackVisibility(true)
            ImmersionBar.with(this@LiveActivity, false).apply {
              statusBarColor(android.R.color.white)
              fitsSystemWindows(false)
              transparentStatusBar()
              hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
              this@LiveActivity.showStatusBar()
              statusBarDarkFont(true)
              init()
            }
          }
        }

      }

      override fun onPlayStateChanged(playState: Int) {

        Log.i(TAG, "onPlayStateChanged:"+playState )
        LogHelper.d("ltnq playState $playState")
        LogHelper.e("black screen stalk: playState:$playState")
        // Any new state ends a buffering episode, so a BUFFERING that gives way to PLAYING within
        // the check window does not lead to a retry.
        mIsBuffering = false
        mIsBufferJob?.cancel()
        when (playState) {
          // Error, pause and completion all count toward errorTime. The first three each schedule
          // a retry, and the fourth one in a row, for example counts 1, 2, 3 and then 4, calls
          // showTip instead.
          IjkVideoView.STATE_ERROR ->{
            errorTime++
            Log.i(TAG, "播放错误 errorTime $errorTime")
            LogHelper.e("errorTime $errorTime")
            LogHelper.e("play error IjkVideoView.STATE_ERROR")
            if(errorTime>3){
              showTip()
              return
            }
            stateOk = false
            lifecycleScope.launch {
              retry()
            }
          }

          IjkVideoView.STATE_PREPARING -> { //正在加载
          }

          IjkVideoView.STATE_PREPARED ->
            //播放准备就绪
            WaitDialog.dismiss()

          IjkVideoView.STATE_PLAYING -> {
            //播放中
            errorTime = 0
            Log.i(TAG, "播放成功 errorTime 0")
            stateOk = true

          }

          IjkVideoView.STATE_BUFFERING -> { //正在缓冲
            // Buffering does not touch errorTime. checkBuffering retries only when buffering
            // still lasts after 6 s, and shows the tip after five such retries.
            stateOk = false
            mIsBuffering = true
            mIsBufferJob = lifecycleScope.launch {
              checkBuffering()
            }
          }

          IjkVideoView.STATE_BUFFERED -> {
            //缓冲就绪
            stateOk = true

          }

          IjkVideoView.STATE_PAUSED -> { //暂停播放
            errorTime++
            LogHelper.e("errorTime $errorTime")
            Log.i(TAG, "暂停播放 errorTime $errorTime")
            if(errorTime>3){
              showTip()
              return
            }
            stateOk = false
            lifecycleScope.launch {
              retry()
            }

          }

          IjkVideoView.STATE_PLAYBACK_COMPLETED -> {
            errorTime++
            Log.i(TAG, "播放完成 errorTime $errorTime")
            LogHelper.e("errorTime $errorTime")
            LogHelper.e("play error IjkVideoView.STATE_PLAYBACK_COMPLETED")

            if(errorTime>3){
              showTip()
              return
            }
            stateOk = false
            lifecycleScope.launch {
              retry()
            }

          }

        }
      }
    }

    /**
     * isFirstSetIjk is never read in this class.
     */
    private var isFirstSetIjk = true

    /**
     * Snapshots and recordings are written directly under the root of external storage.
     */
    var root_path = Environment.getExternalStorageDirectory().toString()

    var types = mutableListOf<String>()
    var isMute = true

    var addr: String? = ""
    /**
     * Camera channel, starting at 1: 1 is front, 2 is back and 3 is internal, going by the labels
     * set in the startLiveRes observer.
     */
    var channelNo = 1
    var url = ""
    /**
     * Gate for the polling loop's work, cleared by retry and showTip and set again whenever a new
     * stream URL arrives.
     */
    var excuteTag = true

    override fun onResume() {
      super.onResume()
      LogHelper.e("live track onResume")
    }

    /**
     * After 180000 ms a dialog asks whether to keep watching, and the page closes if nothing is
     * chosen within 10000 ms. Choosing to continue cancels this job, which also drops its pending
     * finish, and starts a new timer of the same length.
     */
    fun showFiveMinTip() {
      fiveMinJob = lifecycleScope.launch {
        delay(180000)
        val tipPopup = TipPopupWithCustomBtn(
          this@LiveActivity,
          getString(R.string.dialog_title),
          getString(R.string.already_five_min),
          getString(R.string.do_not_continue_watch),
          getString(R.string.continue_watch),
          { finish() },
          {
            fiveMinJob?.cancel()
            showFiveMinTip()
          }
        )
        XPopup.Builder(this@LiveActivity).dismissOnTouchOutside(false).enableDrag(false)
          .asCustom(tipPopup).show()
        // 提示后 10 秒内未选择则退出
        delay(10000)
        finish()
      }
    }

    fun showLoading() {
      loadingPopup = LoadingPopup(this, getString(R.string.recording))
      XPopup.Builder(this).dismissOnTouchOutside(false).enableDrag(false)
        .asCustom(loadingPopup).show()
    }

    fun setMutex(isMute: Boolean) {
      if (isMute) {
        LogHelper.d("ijkPlayer?.setVolume(0f, 0f)")
        ijkPlayer?.setVolume(0f, 0f)
      } else {
        LogHelper.d("ijkPlayer?.setVolume(1f, 1f)")
        ijkPlayer?.setVolume(1f, 1f)
      }
    }

    /**
     * Closes the page once the app goes to the background.
     */
    override fun onAppBackgrounded() {
      super.onAppBackgrounded()
      LogHelper.d("bg bg bg")
      finish()
    }

    /**
     * Runs a ten-second overlay that ticks each second; with 7400 ms left, 7400 / 1000 gives 7, so
     * 10 - 7 = 3 seconds so far is passed to formatTwoDigits.
     */
    fun countDown() {
      binding.rlCountDown.visibility = View.VISIBLE
      time = object : CountDownTimer(10000, 1000) {
        override fun onTick(millisUntilFinished: Long) {
          binding.tvCountDown.text = "00:" + formatTwoDigits((10 - millisUntilFinished / 1000).toInt())
          binding.ivLiveRecord.setImageResource(R.mipmap.record_normal)
        }

        override fun onFinish() {
          binding.rlCountDown.visibility = View.GONE
        }
      }
      time!!.start()
    }

    fun showCaptureLoading() {
      loadingCapturePopup = LoadingPopup(this, getString(R.string.pic_saving))
      XPopup.Builder(this).dismissOnTouchOutside(false).enableDrag(false)
        .asCustom(loadingCapturePopup).show()
    }

    /**
     * The final give-up path: it stops polling and the buffering check and releases the player,
     * then shows a dialog that can only close the page.
     */
    fun showTip() {
      excuteTag = false
      job?.cancel()
      mIsBufferJob?.cancel()
      onDestroyVideo()
      val tipPopup = TipPopupWithoutCancel(this, getString(R.string.dialog_title),
        getString(R.string.dev_error)) {
        finish()
      }
      XPopup.Builder(this).dismissOnTouchOutside(false).enableDrag(false)
        .asCustom(tipPopup).show()
    }

    /**
     * Pauses polling and tears down the player, waits one second, then asks for a stop. The
     * stopLiveResRetry observer then starts the stream again, and a new URL sets excuteTag and
     * restarts playback.
     */
    suspend fun retry() {
      LogHelper.d("*** retry ***")
      excuteTag = false
      onDestroyVideo()
      delay(1000)
      viewModel.stopLiveRetry(device.deviceSn!!, channelNo)
    }

    /**
     * Compared as a plain string with the device model in initView to choose the Gs63mlicon player
     * options.
     */
    private val mModelOne = "S17 Pro"


  }
