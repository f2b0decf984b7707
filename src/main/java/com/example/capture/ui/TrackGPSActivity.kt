/*
 * Shows one device's recorded GPS track for a single day on an AMap map and animates a car marker
 * along it. The intent supplies an iccid and token, the day's track is loaded on start, and
 * loadTrack parses the server's text into gpsEntities. drawTrack then draws the polyline, the
 * start, end and car markers, and moves the camera. TrackPlayer animates the car, reporting each
 * step through onSeek and completion through onEnd. The calendar button fetches the days that have
 * tracks and reloads the chosen day, the delete button removes the current day, and isPlaying,
 * isPaused and isFinished decide what the play button does.
 */
package com.example.capture.ui

import android.annotation.SuppressLint
import android.app.Dialog
import android.graphics.BitmapFactory
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.SeekBar
import cn.com.jalnenor.lddialog.LDDialog
import cn.com.privemex.basekt.BaseActivity
import cn.com.privemex.basekt.activityViewModelLazy
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.CameraPosition
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.Polyline
import com.amap.api.maps.model.PolylineOptions
import com.example.capture.R
import cn.com.jalnenor.community.api.HttpResponse
import com.example.capture.databinding.ActivityTrackGpsBinding
import com.example.capture.databinding.CustomTitlbarBinding
import com.example.capture.entity.GpsEntity
import com.example.capture.intfeac.SeekBarLensler
import com.example.capture.viewmodel.TrackGPSViewModel
import com.haibin.calendarview.Calendar
import unnamed.BaseObserver
import cn.com.privemex.widgets.dialog.calendar.CalendarDialogUtil
import unnamed.BitmapScaler
import unnamed.clickWithTrigger
import unnamed.WifiGate
import cn.com.jalnenor.community.utils.DialogUtils
import unnamed.Logger4
import unnamed.RxSchedulers
import unnamed.ToastUtils2
import com.ads.srmodule.utils.DateUtil
import unnamed.TrackPlayer

/**
 * The activity is its own seek bar listener, but all three callbacks are empty; the bar only shows
 * playback progress because initView disables touch on it.
 */
class TrackGPSActivity : BaseActivity(), SeekBar.OnSeekBarChangeListener {

    private val model by activityViewModelLazy(TrackGPSViewModel::class)
    private val logTag = "TrackGPSActivity"
    /**
     * Intent extra key for the device iccid; the token uses the literal key "token" instead.
     */
    private val iccidEx = "iccid"

    private lateinit var titleBarBinding: CustomTitlbarBinding
    private lateinit var binding: ActivityTrackGpsBinding

    private lateinit var aMap: AMap

    private var iccid: String? = null
    private var token: String? = null
    /**
     * Day shown and requested, as yyyy-MM-dd text; initView sets it to today and the calendar
     * picker replaces it.
     */
    private var currentDate: String? = null
    /**
     * Prefix that a record's date must start with to be kept; loadTrack fills it from currentDate
     * when it is null or empty.
     */
    private var filterDate: String? = null

    /**
     * Point at a quarter of the list, set by drawTrack and reused by endPlayback to re-centre the
     * camera.
     */
    private var centerLatLng: LatLng? = null
    private var trackPolyline: Polyline? = null
    /**
     * After drawMarkers this holds the car marker, the last one added, which startPlayback hands
     * to the player to move.
     */
    private var currentMarker: Marker? = null

    private var playbackController: TrackPlayer? = null
    /**
     * isPlaying is true between startPlayback and showPlayIcon, isPaused is set by pause and
     * cleared on play, end or resume, and isFinished is set by endPlayback and cleared when a new
     * track loads.
     */
    private var isPlaying = false
    private var isFinished = false
    private var isPaused = false

    private var loadingDialog: Dialog? = null
    /**
     * Parsed points of the current day in server order; loadTrack only appends, so resetTrackView
     * must clear it before a new day loads.
     */
    private var gpsEntities: MutableList<GpsEntity> = mutableListOf()
    /**
     * Public so the nested CalendarCallback can append the parsed dates; deleteTrack empties it.
     */
    val calendars = mutableListOf<Calendar>()

    private fun loadCalendars(onLoaded: () -> Unit) {

        val token = token

        // Without a token this returns without calling onLoaded, so the picker never opens.
        if (token == null) return 

        // iccid is non-null here because initData finishes the activity when the extra is missing.
        model.fetchTrackDates(token, iccid!!).compose(RxSchedulers.ioToMain())

            .subscribe(CalendarCallback(onLoaded, this))
    }

    private fun loadTrack(iccid: String, date: String) {
        Logger4.debug(logTag, "iccid = $iccid")
        Logger4.debug(logTag, "data = $date")
        // Called from initData with today's date and from the picker after resetTrackView has
        // cleared the old points.
        model.fetchTrackData(token!!, iccid, date).compose(RxSchedulers.ioToMain())

            .subscribe(object : BaseObserver<HttpResponse<String>>() {
                override fun handleError(e: Throwable?) {
                    Log.e(logTag, "gps轨迹有问题$e")
                }

                override fun handleNext(t: HttpResponse<String>?) {
                    val gpsData = t?.data
                    if (gpsData == null || gpsData.equals("")) {
                        clearTrackData()
                        return
                    }
                    Logger4.debug(logTag, "it = $gpsData")
                    // Records are separated by ";" and fields by ","; field 0 is the date text, 1
                    // and 2 are latitude and longitude, 4 is speed and 5 is bearing.
                    gpsData.split(";").forEach { gps ->
                        if (gps.split(",").size>3) {
                            val gpsEntity = GpsEntity()
                            gpsEntity.date = gps.split(",")[0]
                            gpsEntity.latitude = gps.split(",")[1].toDouble()
                            gpsEntity.longitude = gps.split(",")[2].toDouble()
                            gpsEntity.speed = gps.split(",")[4].toFloat()
                            gpsEntity.bearing = gps.split(",")[5].toFloat()
                            gpsEntity.lat = LatLng(gpsEntity.latitude, gpsEntity.longitude)
                            if (filterDate.isNullOrEmpty()) {
                                filterDate = currentDate
                            }
                            // Records from another day, and points with a zero latitude or
                            // longitude, are dropped, so the seek bar maximum counts only the kept
                            // points.
                            if (gpsEntity.date.startsWith(filterDate!!) && gpsEntity.latitude != 0.0 && gpsEntity.longitude != 0.0) {
                                gpsEntities.add(gpsEntity)
                            }
                        }
                    }
                    // One seek step per kept point; with 40 kept points the bar runs from 0 to 40.
                    binding.seekBar.setMax(gpsEntities.size)
                    isFinished = false
                    // Zoom 14 is used for a fresh load; togglePlayback redraws at 16 when it
                    // restarts a finished track.
                    drawTrack(14f)
                }
            })
    }

    /**
     * Stops playback and empties both map and point list, so nothing from the previous day remains
     * before a new load or after a delete.
     */
    private fun resetTrackView() {
        binding.speedText.text = currentDate
        playbackController?.stop()
        showPlayIcon()
        binding.seekBar.progress = 0
        aMap.clear()
        Logger4.debug(logTag, "  mgpsentitys.clear()")
        gpsEntities.clear()
        playbackController?.reset()
    }

    /**
     * Shared by the title-bar back button and onDestroy; it ends with the map view's onDestroy, so
     * the map must not be used afterwards.
     */
    private fun releaseMap() {
        pause()
        gpsEntities.clear()
        playbackController?.reset()
        aMap.setMyLocationEnabled(false)
        aMap.clear()
        binding.liveMap.onDestroy()
    }

    private fun clearTrackData() {
        gpsEntities.clear()
        ToastUtils2.show("没有轨迹数据")
    }

    /**
     * The player receives the full point list, the car marker and the map view, and reports back
     * through the listener set in initView.
     */
    private fun startPlayback() {

        binding.trackPlayer?.setImageResource(R.drawable.ic_live_record)
       playbackController?.play(gpsEntities,currentMarker,binding.liveMap)
        isPlaying = true
        isPaused = false
    }

    /**
     * An empty list only shows the toast, so play, calendar-free replay and delete all need a
     * loaded track first.
     */
    private fun togglePlayback() {
        if (gpsEntities.size <= 0) {
            clearTrackData()
            return
        }
        // 处理重新播放逻辑
        if (isFinished && !isPlaying && !isPaused) {
            // A finished track is redrawn before replaying, which also recreates the markers, so
            // currentMarker again points at a car sitting near the start.
            binding.seekBar.progress = 0
            drawTrack(16f)
        }
        // 播放/暂停切换
        if (!isPlaying) {
            startPlayback()
        } else {
            pause()
        }
    }

    /**
     * Needs at least one point, which drawTrack guarantees; each MarkerOptions sets position twice
     * and the later position call, the point, is the one that counts.
     */
    private fun drawMarkers() {
        // 起点标记
        var icon = BitmapDescriptorFactory.fromResource(R.drawable.marker_gree)
        var mendlat = LatLng(gpsEntities[0].latitude, gpsEntities[0].longitude)
        var options = MarkerOptions().position(centerLatLng)
            .setFlat(true)
            .anchor(0.5f, 0.5f)
            .icon(icon)
            .position(mendlat)
        // Start and end markers are stored in currentMarker only briefly; the car marker added
        // last overwrites it.
        currentMarker = aMap.addMarker(options)
        // 终点标记
        val size = gpsEntities.size - 1
        icon = BitmapDescriptorFactory.fromResource(R.drawable.marker_red)
        mendlat = LatLng(gpsEntities[size].latitude, gpsEntities[size].longitude)
        options = MarkerOptions().position(centerLatLng)
            .setFlat(true)
            .anchor(0.5f, 0.5f)
            .icon(icon)
            .position(mendlat)
        currentMarker = aMap.addMarker(options)
        // 车辆标记
        val caricon = BitmapDescriptorFactory.fromBitmap(
            BitmapScaler.scale(
                BitmapFactory.decodeResource(resources, R.drawable.ic_car),
                80,
                80
            )
        )
        // The car is placed on the second point, or on the only point when there is just one.
        mendlat = LatLng(gpsEntities[size.coerceAtMost(1)].latitude, gpsEntities[size.coerceAtMost(1)].longitude)
        options = MarkerOptions().position(centerLatLng)
            .setFlat(true)
            .anchor(0.5f, 0.5f)
            .icon(caricon)
            .position(mendlat)
        currentMarker = aMap.addMarker(options)
    }

    /**
     * Pauses first so the track does not keep moving behind the picker; the loading dialog is
     * closed by the picker path or by CalendarCallback.
     */
    private fun showCalendarDialog() {
        loadingDialog?.show()
        pause()
        loadCalendars { showCalendarPicker(calendars) }
    }
    private fun showCalendarPicker(calendars: List<Calendar>) {
        // Reached when the server returned an empty date array, which CalendarCallback passes on
        // so this toast appears.
        if (calendars.size <= 0) {

            clearTrackData()
            loadingDialog?.dismiss()
            return
        }
        loadingDialog?.dismiss()


        // The picked value is stored by its toString form and used as both currentDate and
        // filterDate, so it must match the prefix of each record's date field.
        CalendarDialogUtil.showCalendar(this,calendars,currentDate){
            Logger4.debug(logTag, "calendar.month = $it")
            currentDate = it.toString()
            filterDate = it.toString()
            resetTrackView()
            loadTrack(iccid!!, currentDate!!)

        }

    }

    /**
     * Clears isPlaying as well as swapping the icon, so pause and endPlayback both leave the play
     * button ready to start.
     */
    private fun showPlayIcon() {
        isPlaying = false
        binding.trackPlayer?.setImageResource(R.drawable.ic_gps_play)
    }

    private fun deleteTrack() {
        // The request carries the current day, so it acts on the track being shown.
        model.queryTrack(token!!, iccid!!, currentDate.toString())
            .compose(RxSchedulers.ioToMain())
           .subscribe(object : BaseObserver<HttpResponse<Any>>() {
                override fun handleError(e: Throwable?) {
                    ToastUtils2.show("删除失败")
                }

                override fun handleNext(t: HttpResponse<Any>?) {
                    ToastUtils2.show("删除成功")
                    // Ends playback and clears the map and list so the deleted day is no longer
                    // shown, and clears the cached dates.
                    endPlayback()
                    resetTrackView()
                    calendars.clear()
                }
            })
    }

    /**
     * Sets isPaused, which keeps togglePlayback from treating the next tap as a restart of a
     * finished track.
     */
    private fun pause() {
        playbackController?.stop()
        showPlayIcon()
        isPaused = true
    }

    private fun drawTrack(zoom: Float) {
        // The map is cleared even when there are no points, so an empty day leaves a blank map.
        aMap.clear()
        if (gpsEntities.isEmpty()) return
        // This index is a quarter of the way into the list, not the middle. For example, 10 points
        // give 10 / 2 / 2 = 2. An empty list draws nothing, and drawMarkers below reads index 1
        // when there is one.
        val center = gpsEntities.size / 2 / 2
        val centerlatitude = gpsEntities[center].latitude
        val centerlongitude = gpsEntities[center].longitude
        centerLatLng = LatLng(gpsEntities[center].latitude, gpsEntities[center].longitude)
        val latLngs = ArrayList<LatLng>()
        for (i in gpsEntities) {
            latLngs.add(LatLng(i.latitude, i.longitude))
        }
        val polylineOptions = PolylineOptions()
            .width(8f).color(-0x10000).addAll(latLngs)
        trackPolyline = aMap.addPolyline(polylineOptions)
        val position = CameraPosition.Builder()
            .zoom(zoom).target(centerLatLng).build()
        val cameraUpdate = CameraUpdateFactory.newCameraPosition(position)
        // moveCamera jumps without animation to the quarter point at the given zoom.
        aMap.moveCamera(cameraUpdate)
        drawMarkers()
    }

    /**
     * Called from the player's onEnd and after a delete; it sets isFinished and clears isPaused so
     * the next tap replays from the start.
     */
    private fun endPlayback() {
        Logger4.debug(logTag, "end")
        isFinished = true
        playbackController?.stop()
        showPlayIcon()
        isPaused = false
        binding.seekBar.progress = 0
        val position = CameraPosition.Builder()
            .zoom(14f).target(centerLatLng).build()
        val cameraUpdate = CameraUpdateFactory.newCameraPosition(position)
        aMap.moveCamera(cameraUpdate)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_track_gps
    }

    override fun initData() {

        //防止手机自动锁屏
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        // Read here rather than in initView; loadTrack below relies on currentDate, which initView
        // sets to today.
        iccid = intent.getStringExtra(iccidEx)
        token = intent.getStringExtra("token")
        if (iccid == null) {
            ToastUtils2.show("iccid 不能为 null")
            finish()
            return
        }
        // The first load uses today; an empty filterDate makes loadTrack fall back to currentDate.
        loadTrack(iccid!!, currentDate!!)
    }

    override fun initView(savedInstanceState: Bundle?) {
        titleBarBinding.titleTv.text = "行车轨迹"
        titleBarBinding.rightImg.visibility = View.GONE
        titleBarBinding.rightText.visibility = View.GONE

        loadingDialog = DialogUtils.createLoadingDialog(this, "", false)

        currentDate = DateUtil.formatTime(
            System.currentTimeMillis(),
            "yyyy-MM-dd"
        )
        binding.speedText.text = currentDate
        Logger4.debug(logTag, "mdefutdata = $currentDate")

        // 点击事件
        binding.trackPlayer.clickWithTrigger(500L. toLong()) { togglePlayback() }
        binding.trackCalendar.clickWithTrigger(500L) { showCalendarDialog() }
        binding.trackDel.clickWithTrigger(500L) { onDeleteClick() }
        titleBarBinding.idBackImg.clickWithTrigger(500L) { releaseMap() }

        // 初始化地图
        binding.seekBar.setOnSeekBarChangeListener(this)
        // Disables touch on the seek bar, so its progress only moves through onSeek.
        binding.seekBar.setTouch(false)
        binding.liveMap.onCreate(savedInstanceState)
        aMap = binding.liveMap.map
        val settings = aMap.uiSettings
        settings.setZoomControlsEnabled(false)
        settings.setScaleControlsEnabled(false)
        titleBarBinding.idBackImg.setOnClickListener { finish() }

        // 初始化播放控制器
        playbackController = TrackPlayer.getInstance()
        playbackController?.init(this)
        playbackController?.setListener(object :SeekBarLensler{
            @SuppressLint("SetTextI18n")
            override fun onSeek(progress: Int, position: Int) {
                // Progress and position are reported separately; the bar takes progress and the
                // label reads the point at position, guarded against an index past the end.
                if (position <= gpsEntities.size - 1) {
                    binding.seekBar.progress = progress
                    var speed = gpsEntities[position].speed
                    var date = gpsEntities[position].date
                    Logger4.log(date)
                    // Speed is multiplied by 3.6 for the KM/H label, so a stored speed of 10 shows
                    // as 36.
                    binding.speedText.text = "$date 速度：" + WifiGate.formatDecimal(speed * 3.6) + "KM/H"
                }
            }

            override fun onEnd() {
                ToastUtils2.show("播放完成")
                endPlayback()
            }

        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The base class runs initView and initData inside its onCreate, and both use the
        // bindings, so they are made first; the title bar is the layout's included live_title.
        binding = ActivityTrackGpsBinding.inflate(layoutInflater)
        titleBarBinding = binding.liveTitle
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
    }

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
    }

    /**
     * releaseMap runs after the base class's onDestroy and also calls pause and the map view's
     * onDestroy.
     */
    protected override fun onDestroy() {
        super.onDestroy()
        releaseMap()
        Logger4.debug(logTag, "onDestroy")
    }

    /**
     * The map view gets each lifecycle call (onCreate, onPause, onResume, onDestroy), as AMap's
     * MapView requires.
     */
    override fun onPause() {
        super.onPause()
        pause()
        binding.liveMap.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Clears isPaused without restarting playback; the user has to tap play again.
        isPaused = false
        binding.liveMap.onResume()
    }

    override fun onStop() {
        Logger4.debug(logTag, "onStop")
        super.onStop()
    }


    /**
     * Pauses before the confirmation dialog, and only a confirm sends the delete request.
     */
    fun onDeleteClick() {
        if (gpsEntities.size <= 0) {
            clearTrackData()
            return
        }
        pause()
        LDDialog.Builder(this)
            .setTitle("提示") //标题
            .setContent("确定删除?") //内容
            .setPositiveButton("确认") { dialog ->
                deleteTrack()
                dialog.dismiss()
            } //左边按钮、右边按钮
            .setNegativeButton("取消") {

                it.dismiss()
            }
            .show()
    }

    /**
     * A nested, not inner, class, so it is given the activity to reach loadingDialog, calendars
     * and logTag.
     */
    class CalendarCallback(private val onLoaded: () -> Unit, private val activity: TrackGPSActivity) : BaseObserver<HttpResponse<Array<String>>>() {
        /**
         * An error only closes the loading dialog, so the picker does not open and no toast
         * appears.
         */
        override fun handleError(e: Throwable?) {
            activity.loadingDialog?.dismiss()
            Log.d("goood", "onErrorResponse: ")

        }

        override fun handleNext(t: HttpResponse<Array<String>>?) {
            // Null data only closes the loading dialog without calling onLoaded, so neither the
            // picker nor the empty-list toast appears.
            val strings = t?.data ?: run { activity.loadingDialog?.dismiss(); return }
            // An empty date array still calls onLoaded, so the caller can show the "no track data"
            // toast.
            if (strings.isEmpty()) {onLoaded();return}
            for (dateText in strings) {
                val calendar = Calendar()
                // Each date must have three dash-separated numeric parts, year, month and day, in
                // that order.
                val split = dateText.split("-")
                calendar.year = split[0].toInt()
                calendar.month = split[1].toInt()
                calendar.day = split[2].toInt()
                activity.calendars.add(calendar)
            }
            Logger4.debug(activity.logTag, "calendarList size = ${activity.calendars.size}")
            // Called after every date has been added, so showCalendarPicker sees the full list.
            onLoaded();


        }
    }
}
