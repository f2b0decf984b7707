/*
 * Shows one recorded track and replays it on a map. It reads device and track JSON from the
 * intent, fills the summary fields, asks the view model for the track's points and for the days
 * that have data, and passes the filtered points to TrackMapHelper for animated replay. Progress
 * callbacks from the helper move the seek bar and update the current speed, time and address. The
 * play button, seek bar and speed popup control the helper in return. The flags playing, paused,
 * finished and summaryMode are shared by these paths. A confirmed delete goes through the view
 * model, then the activity returns RESULT_OK and closes.
 */
package com.jalnenor.fourth.activity

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar

import androidx.annotation.RequiresApi
import androidx.lifecycle.lifecycleScope

import com.amap.api.maps.model.LatLng
import com.jalnenor.common_xpopup.XPopup
import com.jalnenor.common_xpopup.impl.DeleteConfirmPopupView
import com.jalnenor.fourth.TrackMapHelper
import com.jalnenor.fourth.R
import com.jalnenor.fourth.formatDate
import com.jalnenor.fourth.reverseGeocodeWithCallback
import com.jalnenor.fourth.databinding.ActivityTrackDetailsBinding
import com.jalnenor.fourth.entity.DeviceListItemEntity
import com.jalnenor.fourth.entity.TrackEntity
import com.jalnenor.fourth.entity.TrackItemEntity
import com.jalnenor.fourth.model.TrackDetailsModel
import com.jalnenor.fourth.popup.TrackSpeedPopup
import com.jalnenor.fourth.theme.FourthThemedMVActivity
import com.google.gson.Gson
import com.haibin.calendarview.Calendar

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import unnamed.AppLogger
import unnamed.CalendarCallback
import unnamed.DarkModeUtils
import unnamed.DateFormatter
import unnamed.NumberFormatter
import com.alibaba.android.arouter.facade.annotation.Route
import unnamed.ToastUtil
import unnamed.TrackPoint

/**
 * 轨迹详情页面，展示轨迹回放地图与轨迹信息。
 * 路由："/index/track_desc"。
 * 配合 [TrackMapHelper] 管理地图回放，并处理删除操作。
 */
@Route(path = "/index/track_desc")
class TrackDetailsActivity : FourthThemedMVActivity<ActivityTrackDetailsBinding, TrackDetailsModel>(),CalendarCallback {
    /**
     * Track id from the intent, 0 when the parsed track or its id is missing; it is passed to
     * loadTrackInfo and deleteTrack.
     */
    private var trackId = 0
    /**
     * Set in initIntent; onCalendarPicked and the calendarSpots observer read device.deviceSn with
     * !!, so both throw if the serial is null.
     */
    lateinit var device: DeviceListItemEntity
    private var trackItem: TrackItemEntity? = null
    private var mapHelper: TrackMapHelper? = null
    /**
     * String form of device.deviceSn, used for loading and deleting this track.
     */
    private var deviceSn = ""
    /**
     * Points kept after the trackData observer filters them; togglePlayPause treats an empty list
     * as no data, and resetUi clears it.
     */
    private var trackEntities: MutableList<TrackEntity> = ArrayList()

    /**
     * Day string passed to loadDayTrack, taken either from the calendar pick or from the latest
     * day with data.
     */
    var selectedDate: String = ""
    private var startTime: String? = null
    private var endTime: String? = null
    
    private var startAddress: String? = null
    private var panelExpanded: Boolean = true
    /**
     * playing, paused and finished together decide what the play button does; see togglePlayPause.
     */
    private var playing: Boolean = false
    private var finished: Boolean = false
    private var paused: Boolean = false
    private val TAG = "bieji"
    private var endAddress: String? = null
    private var mileage = 0.0
    private var avgSpeedText: String? = null
    /**
     * Milliseconds of the latest day with data seen so far; 0 means none yet, and the value
     * carries over between calendarSpots emissions.
     */
    var lastDate = 0L
    private var deletePopup: DeleteConfirmPopupView? = null
    /**
     * Starts true, but initIntent keeps it true only for shareStatus 0; it decides whether
     * initView adds the delete icon.
     */
    private var canDelete: Boolean = true
    private var actionIcon: ImageView? = null
    /**
     * Collects one Calendar for each day marked true in calendarSpots.
     */
    private val calendars = ArrayList<Calendar>()
    
    /**
     * Set only when the status code observer receives 6500.
     */
    private var serviceClosed = false
    /**
     * While true, updateUiByEntity shows the start address, start time and average speed instead
     * of per-point values; playback end sets it and startPlayback clears it.
     */
    private var summaryMode = false

    /**
     * During playback, reverse geocoding runs only when progress is a multiple of this; with 5,
     * progress 10 triggers a lookup and progress 11 does not.
     */
    private var progressThreshold = 5

    /**
     * Formats the picked day, clears the UI and map, then loads that day's tracks; a null calendar
     * throws at the !!.
     */
    override fun onCalendarPicked(calendar: Calendar?) {
        AppLogger.logError("calendar = $calendar")
        selectedDate = formatDate(calendar?.timeInMillis!!)
        resetUi()
        viewModel.loadDayTrack(device.deviceSn!!, selectedDate)
    }

    /**
     * speedLabels and speedValues are parallel lists read with the same speedIndex, so they must
     * stay the same length and order; the default index 1 means "1.0x" and 1.0f.
     */
    private var speedLabels: List<String> = listOf("2.0x", "1.0x", "0.5x")
    private var speedValues: List<Float> = listOf(2.0f, 1.0f, 0.5f)
    private var speedIndex: Int = 1

    /** 显示删除确认弹窗，用户确认后调用 ViewModel 删除轨迹。 */
    private fun showDeleteDialog() {
        // Prevents a second confirm popup from stacking on one that is already showing.
        if (deletePopup?.isShow() == true) {
            return
        }
        deletePopup = DeleteConfirmPopupView(this)
        deletePopup?.setTitleAndContent(
            resources.getString(R.string.track_delete_title),
            resources.getString(R.string.track_delete_title_tips)
        )
        // Any result deletes the single trackId; success comes back through the deleteResult
        // observer in onCreate.
        deletePopup?.setResultListener { _ ->
            viewModel.deleteTrack(deviceSn, listOf(trackId))
        }
        // Outside taps and drag are disabled, so only the popup's own buttons close it.
        XPopup.Builder(this)
            .dismissOnTouchOutside(false)
            .enableDrag(false)
            .asCustom(deletePopup)
            .show()
    }

    private fun onDeleteButtonClick() {
        showDeleteDialog()
    }

    /**
     * 轨迹服务被关闭时的提示。
     */
    private fun showServiceClosedTip() {
        val text = resources.getString(R.string.track_service_close)
        ToastUtil.show(this, text)
    }

    /** 打开速度选择弹窗，速度档位变化后更新按钮文字与回放速率。 */
    private fun showSpeedPopup() {
        Log.i(TAG,"mSpeedIndex:$speedIndex")

        // The popup opens with the current index preselected; picking index 0, for example, sets
        // the helper speed to 2.0f and the button text to "2.0x".
        XPopup.Builder(this)
            .dismissOnTouchOutside(true)
            .enableDrag(false)
            .asCustom(
                TrackSpeedPopup(
                    this,
                    getString(R.string.track_selection_speed),
                    speedLabels,
                    speedIndex
                ) { selected ->
                    speedIndex = selected
                    Log.i(TAG,"mSpeedIndex select:$speedIndex")
                    mapHelper?.setSpeed(speedValues[speedIndex])
                    binding.tvMultiple.text = speedLabels[speedIndex]
                }
            )
            .show()
    }
    /**
     * 将播放按钮切换回待播状态图标。
     */
    private fun resetPlayIcon() {
        // Clearing playing here means every caller of resetPlayIcon leaves the activity in the
        // non-playing state.
        playing = false
        binding.trackPlayer.setImageResource(R.mipmap.track_play_icon)
    }
    /**
     * 折叠/展开播放控制面板。
     */
    private fun togglePanel() {
        // The expanded panel and the collapsed opener are shown one at a time.
        panelExpanded = !panelExpanded
        if (panelExpanded) {
            binding.clTrackPanel.visibility = View.VISIBLE
            binding.clTrackPanelOpen.visibility = View.GONE
        } else {
            binding.clTrackPanel.visibility = View.GONE
            binding.clTrackPanelOpen.visibility = View.VISIBLE
        }
        // Reapplies tints and backgrounds, which cover both panel views.
        applyTheme4()
        AppLogger.logDebug("TrackDetails panel expanded=${panelExpanded}")
    }
    /**
     * 重置界面所有显示字段与地图状态。
     */
    private fun resetUi() {
        // Clears the displayed values, the map, the seek bar and the kept points; finished and
        // paused are left as they are.
        binding.tvCurrentSpeed.text = "--"
        binding.tvStartTime.text = "--"
        binding.tvEndTime.text = "--"
        mapHelper?.clear()
        resetPlayIcon()
        binding.seekBar.progress = 0
        trackEntities.clear()
    }

    /**
     * 重新开始地图上的轨迹回放。
     */
    private fun restartPlayback() {
        // Used both when new data arrives and when a start follows a finished playback.
        mapHelper?.replay()
    }
    /**
     * 播放完成时更新状态与图标并提示。
     */
    private fun onPlayComplete() {
        // Together with resetPlayIcon this leaves finished true and playing and paused false,
        // which is the state togglePlayPause checks before replaying from zero.
        finished = true
        resetPlayIcon()
        paused = false
        binding.seekBar.progress = 0
        ToastUtil.show(this@TrackDetailsActivity, getString(R.string.play_complete))
    }
    /**
     * 暂停播放并更新图标。
     */
    private fun pause() {
        // resetPlayIcon clears playing, and paused marks that the next start resumes in place.
        mapHelper?.pause(false)
        resetPlayIcon()
        paused = true
    }
    /**
     * 没有轨迹数据时清理地图并提示。
     */
    private fun showNoTrackData() {
        mapHelper?.clear()
        ToastUtil.show(this@TrackDetailsActivity, getString(R.string.do_not_have_track_data))
    }
    /**
     * 开始播放并切换为暂停图标。
     */
    private fun startPlayback() {
        // Clearing summaryMode lets progress callbacks show per-point values again.
        binding.trackPlayer.setImageResource(R.mipmap.pause_icon)
        mapHelper?.play()
        playing = true
        paused = false
        summaryMode = false
    }
    /**
     * 切换播放/暂停状态。
     */
    private fun togglePlayPause() {
        // With no kept points, the tap only clears the map and shows a toast; no flag changes.
        if (trackEntities.size <= 0){
            showNoTrackData()
            return
        }
        // After completion, onPlayComplete leaves finished true with playing and paused false.
        // Only in that state does a start replay from zero; after a pause, playback resumes in
        // place. The replay clears finished, so a later pause resumes in place too.
        if (finished && !playing && !paused) {
            binding.seekBar.progress = 0
            restartPlayback()
            finished = false
        }

        // After the optional replay, a non-playing state starts playback and a playing state
        // pauses it.
        if (!playing) {
            startPlayback()
        } else {
            pause()
        }
    }
    /**
     * 显示设备详情弹窗。
     */
    fun showDevDetail() {
        XPopup.Builder(this)
            .asCustom(DevDetailPopup(this))
            .show()
    }

    /**
     * 观察状态码，轨迹服务关闭时给出提示。
     */
    override fun initViewObservable() {
        // Only code 6500 reacts here: it sets serviceClosed and shows a toast; other codes are
        // ignored.
        viewModel.uiChangeLiveData.codeEvent.observe(this) { code ->
            if (code != null && code == 6500) {
                serviceClosed = true
                showServiceClosedTip()
            }
        }
    }

    /**
     * 从 Intent 中读取设备/轨迹信息并刷新界面。
     */
    private fun initIntent() {
        val devInfo = intent.getStringExtra("dev_info")
        val trackInfo = intent.getStringExtra("track_info")
        AppLogger.logError("devInfo = $devInfo")
        // Both extras are JSON strings parsed with Gson into the device and track entities.
        device = Gson().fromJson(devInfo, DeviceListItemEntity::class.java)
        trackItem =  Gson().fromJson(trackInfo, TrackItemEntity::class.java)

        deviceSn = device.deviceSn.toString()
        canDelete = device.shareStatus == 0
        trackId = trackItem?.id ?: 0

        trackItem?.let {
            // The formatted start and end times are kept because updateUiByEntity shows startTime
            // again in the resting state.
            startTime = DateFormatter.formatTime(it.startTime)
            endTime = DateFormatter.formatTime(it.endTime)
            binding.tvStartTime.text = startTime
            binding.tvEndTime.text = endTime
            binding.tvTrackDate.text = DateFormatter.formatDate(it.startTime)
            // Geocoding runs on Default. Each call's return value is stored, and its callback
            // posts the result to Main, where it writes the same fields and views. After both
            // calls, the returned values are written on Main.
            lifecycleScope.launch(Dispatchers.Default) {
                startAddress = reverseGeocodeWithCallback(
                    this@TrackDetailsActivity, it.startLatitude, it.startLongitude
                ) { key, value ->
                    lifecycleScope.launch(Dispatchers.Main) {
                        startAddress = value
                        binding.tvStartAddress.text = startAddress
                        binding.tvCurrentAddr.text = startAddress
                    }
                }
                endAddress = reverseGeocodeWithCallback(
                    this@TrackDetailsActivity, it.endLatitude, it.endLongitude
                ) { key, value ->
                    lifecycleScope.launch(Dispatchers.Main) {
                        endAddress = value
                        binding.tvEndAddress.text = endAddress
                    }
                }
                withContext(Dispatchers.Main) {
                    binding.tvStartAddress.text = startAddress
                    binding.tvEndAddress.text = endAddress
                    binding.tvCurrentAddr.text = startAddress
                }
            }
            binding.tvRoute.text = it.mileage.toString() + " km"
            // Kept for setTrackData, which receives it when points arrive.
            mileage = it.mileage
            binding.tvDuration.text = DateFormatter.formatDuration(it.travelDuration, "h", "min")
            // This text is also the current-speed value shown at rest and in summary mode.
            avgSpeedText = it.avgSpeed.toString() + "km/h"
            binding.tvAvgSpeed.text = avgSpeedText
            binding.tvCurrentDuration.text = startTime
            binding.tvCurrentSpeed.text = avgSpeedText
        }

    }

    /**
     * Holds one LatLng for each kept entity, in the same order, so an index from a progress
     * callback selects the matching coordinate.
     */
    private var points: MutableList<LatLng> = ArrayList()
    /**
     * 加载轨迹详情数据。
     */
    @RequiresApi(Build.VERSION_CODES.O)
    override fun initData() {
        // Uses deviceSn and trackId, which initIntent sets, so it relies on initView having run
        // first.
        super.initData()
        viewModel.loadTrackInfo(deviceSn,trackId)
    }

    /**
     * 初始化标题栏、删除按钮与轨迹数据的观察。
     */
    @Throws(PackageManager.NameNotFoundException::class)
    override fun initView() {
        super.initView()
        getTitleBar().setTitle(getString(R.string.track_desc_title))
        // Must run before the canDelete check, since canDelete comes from the parsed device.
        initIntent()

        // 分享状态为 0 时才显示删除按钮
        if (canDelete) {
            actionIcon = getTitleBar().addRightIcon(R.mipmap.delete_plus)
            actionIcon?.setOnClickListener {
                onDeleteButtonClick()
            }
        }

        applyTheme4()

        // An empty emission only shows a toast. Otherwise the observer keeps entities with
        // positioningState 1 and drops those at exactly (0, 0).
        viewModel.trackData.observe(this) {
            if (it.isEmpty()){
                ToastUtil.show(this@TrackDetailsActivity, this.resources.getString(R.string.have_no_data))

                return@observe
            }
            //如果轨迹数据不为空，也要判断是否具有经纬度
            Log.i(TAG,"trackData = $it")
            //保留已定位且经纬度不为0的数据
            trackEntities = it.filter { entity -> entity.positioningState ==1 }.toMutableList()
            trackEntities.removeIf { entity -> entity.longitude==0.0 && entity.latitude==0.0 }
            Log.i("bieji","经纬度的原始数据大小:${trackEntities.size} 控制进度的阈值:${progressThreshold}")
            //轨迹数据量过大时按1500个点抽样
            val dividend = if (trackEntities.size>1500) trackEntities.size/1500 else 1

            points.clear()
            //设置轨迹
            AppLogger.logError("dividend = $dividend")

            // The helper calls back with the seek bar maximum and a point; that point is shown in
            // the resting state (process 0, index 0).
            mapHelper?.setTrackData(mileage,dividend,trackEntities){max,data ->
                updateUiByEntity(0, 0, data)

                Log.i("bieji","seekBar max:$max")
                binding.seekBar.max = max
            }

            // Rebuilt from the filtered list, so indices match what the helper plays.
            trackEntities.forEach { entity ->
                points.add(LatLng(entity.latitude,entity.longitude))
            }

            if (trackEntities.size == 0) {
                ToastUtil.show(this@TrackDetailsActivity, this.resources.getString(R.string.have_no_data))
                return@observe
            }

            Log.i(TAG,"地理位置 过滤后的大小:${trackEntities.size}")

            // Clearing finished before replay means the next start is treated as a fresh start,
            // not a post-completion restart; the play icon is not changed.
            finished = false
            restartPlayback()

        }
    }
    /**
     * 主题变化后重新应用配色。
     */
    override fun onThemeApplied() {
        applyTheme4()
    }
    /**
     * 按当前主题为卡片与图标着色。
     */
    private fun applyTheme4() {
        // Reads the themed colors again on every call, so a theme change or panel toggle picks up
        // the current mode.
        val bg = DarkModeUtils.getAttrColor(this, R.attr.fourthColorCardBackground)
        val textPrimary = ColorStateList.valueOf(DarkModeUtils.getAttrColor(this, R.attr.fourthColorTextPrimary))
        val textSecondary = ColorStateList.valueOf(DarkModeUtils.getAttrColor(this, R.attr.fourthColorTextSecondary))

        binding.clBottomInfo.setBgColor(bg)
        binding.clTrackPanelOpen.setBgColor(bg)

        binding.trackPlayer.setImageTintList(textPrimary)
        binding.ivTrackPanel.setImageTintList(textSecondary)
        binding.ivTrackPanelOpen.setImageTintList(textSecondary)

        // These four icons are tinted through their background rather than the image tint.
        listOf<View>(binding.ivDuration, binding.ivIconEnd, binding.ivIconStart, binding.ivRoute).forEach {
            it.backgroundTintList = textSecondary
        }

        actionIcon?.setImageTintList(textPrimary)

        AppLogger.logDebug("TrackDetails theme dark=${DarkModeUtils.isDarkMode()}")
    }

    /** 初始化地图、回放进度回调与数据观察。 */
    @RequiresApi(Build.VERSION_CODES.M)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Created after super.onCreate; every other use goes through ?., so calls made while it is
        // null do nothing.
        mapHelper = TrackMapHelper(this@TrackDetailsActivity, binding.rlTrackMapParent)
        mapHelper?.onCreate(savedInstanceState, supportFragmentManager)

        // On the last step the page enters summary mode, runs completion handling and shows
        // resting values. Otherwise the seek bar follows the progress and the point is shown.
        mapHelper?.setOnPlayProgressListener { last, process, index, track ->
            if (last) {
                summaryMode = true
                onPlayComplete()
                updateUiByEntity(0, 0, track)
            } else {
                binding.seekBar.progress = process //同步进度条进度
                updateUiByEntity(process, index, track)
            }
        }

        //根据有轨迹的日期获取最近一天的轨迹数据
        viewModel.calendarSpots.observe(this@TrackDetailsActivity) {
            AppLogger.logError("calendarSpotsRes = $it")
            // A null emission throws at the !!. Each true key is split on "-" into year, month and
            // day ints, and lastDate is raised to the largest timeInMillis seen.
            it!!.forEach { item ->
                if (item.value) {
                    val split = item.key.split("-")

                    val calendar = Calendar().apply {
                        year = split[0].toInt()
                        month = split[1].toInt()
                        day = split[2].toInt()
                    }
                    calendars.add(calendar)

                    if (lastDate == 0L) {
                        lastDate = calendar.timeInMillis
                    } else if (lastDate < calendar.timeInMillis) {
                        lastDate = calendar.timeInMillis
                    }
                }
            }
            AppLogger.logError("lastDate = $lastDate")
            Log.i("bieji",lastDate.toString())

                // Runs even if no entry was true, in which case lastDate keeps its earlier value.
                selectedDate = formatDate(lastDate)

                AppLogger.logError("getEventListxxx ")
                viewModel.loadDayTrack(device.deviceSn!!, selectedDate)

        }
        //删除成功后返回结果并关闭页面
        viewModel.deleteResult.observe(this) {
            // Any emission counts as success: the caller receives RESULT_OK with success=true, and
            // the page closes.
            setResult(Activity.RESULT_OK,Intent().apply {
                putExtra("success",true)
            })
            finish()
        }
    }

    /**
     * 销毁地图。
     */
    override fun onDestroy() {
        super.onDestroy()
        // The map is destroyed after the superclass.
        mapHelper?.onDestroy()
    }
    /**
     * 暂停播放并通知地图。
     */
    override fun onPause() {
        super.onPause()
        // pause() clears playing and sets paused even after completion; the call is then forwarded
        // to the map.
        pause()
        mapHelper?.mapLifecycle("onPause")
    }
    /**
     * 恢复时通知地图。
     */
    override fun onResume() {
        super.onResume()
        // Clears paused without restarting, so a finished playback still replays from zero on the
        // next tap.
        paused = false
        mapHelper?.mapLifecycle("onResume")
    }
    /**
     * 设置按钮点击与进度条拖动监听。
     */
    override fun setListener() {
        super.setListener()
        binding.trackPlayer.setOnClickListener {
            Log.i(TAG,"progress:${binding.seekBar.progress}")
            Log.i(TAG,"max:${binding.seekBar.max}")
            // 进度停在末尾时先回到起点
            if (binding.seekBar.progress == binding.seekBar.max - 2) {
                mapHelper?.seekTo(0, false)
            }
            togglePlayPause()
        }
        binding.ivTrackPanel.setOnClickListener { togglePanel() }
        binding.clTrackPanelOpen.setOnClickListener { togglePanel() }
        binding.tvMultiple.setOnClickListener { showSpeedPopup() }
        binding.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(
                seekBar: SeekBar?,
                progress: Int,
                fromUser: Boolean
            ) {
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                Log.i(TAG,"onStartTrackingTouch process:${seekBar?.progress}")
                // Pausing for the seek only while playing lets onStopTrackingTouch pass the same
                // flag, so playback continues only if it was running.
                if (playing){
                    mapHelper?.pauseForSeek()
                }
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                Log.i(TAG,"StopTrack process:${seekBar?.progress}")

                // A null seekBar throws at the !!.
                mapHelper?.seekTo(seekBar?.progress!!,playing)

            }
        })
    }

    /** 根据回放点更新当前地址、时间与速度。 */
    private fun updateUiByEntity(process: Int, index: Int, entity: TrackPoint) {
        // The resting state and summary mode both show the start address, start time and average
        // speed, then return.
        if (process == 0 && index == 0 || summaryMode) {
            binding.tvCurrentAddr.text = startAddress
            binding.tvCurrentDuration.text = startTime
            binding.tvCurrentSpeed.text = avgSpeedText
            return
        }

        val speed = entity.speed
        val time = entity.time

            binding.tvCurrentSpeed.text = "${NumberFormatter.instance.format(speed)}km/h"
            // Requires a non-null time on the point, or the !! throws.
            binding.tvCurrentDuration.text = DateFormatter.formatTime(time!!)

        // An index inside points uses the stored coordinate; otherwise the entity's own latitude
        // and longitude are used.
        if (process % progressThreshold == 0){

            if (index <= points.size - 1) {
                //进度查点的时候要使用播放到的坐标点获取
                 lifecycleScope.launch(Dispatchers.Default) {
                    val address =   reverseGeocodeWithCallback(
                            this@TrackDetailsActivity,points[index].latitude, points[index].longitude
                        ) { key, value ->
                            lifecycleScope.launch(Dispatchers.Main) {
                                binding.tvCurrentAddr.text = value
                            }
                        }


                     // reverseGeocodeWithCallback both returns a value and calls back. A non-empty returned value
                     // is shown now, and a callback result that arrives later overwrites the same
                     // view.
                     withContext(Dispatchers.Main){
                         if (!address.isNullOrEmpty()){
                             binding.tvCurrentAddr.text = address
                         }
                     }
                }

            } else {
                lifecycleScope.launch(Dispatchers.Default) {
                   val address = reverseGeocodeWithCallback(
                        this@TrackDetailsActivity, entity.latitude, entity.longitude
                    ) { key, value ->
                        lifecycleScope.launch(Dispatchers.Main) {
                            binding.tvCurrentAddr.text = value
                        }
                    }
                    withContext(Dispatchers.Main){
                        if (!address.isNullOrEmpty()){
                            binding.tvCurrentAddr.text = address
                        }
                    }
                }

            }

        }
        else if (!playing){//未播放时根据坐标点获取地址
            lifecycleScope.launch(Dispatchers.Default) {
                val address = reverseGeocodeWithCallback(
                    this@TrackDetailsActivity,points[index].latitude, points[index].longitude
                ) { key, value ->
                    lifecycleScope.launch(Dispatchers.Main) {
                        binding.tvCurrentAddr.text = value
                    }
                }
                withContext(Dispatchers.Main){
                    if (!address.isNullOrEmpty()){
                        binding.tvCurrentAddr.text = address
                    }
                }
            }
        }

    }
}
