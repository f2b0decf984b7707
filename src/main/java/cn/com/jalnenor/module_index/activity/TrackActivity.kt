/*
 * Shows one device's recorded GPS track for a chosen day on an AMap map and replays it with a
 * moving car marker. The device comes as JSON in the intent, and initData asks the view model
 * which days of the last ninety have data. The calendarSpots observer finds the latest such day
 * and loads its track. The dayTrackList observer filters the points, thins them, converts them to
 * map coordinates and draws the route. Playback is driven by GpsMoveInstence, which reports
 * progress through onSeek and onEnd, while isPlaying, ispus and isReplay decide whether the play
 * button starts, pauses or redraws and restarts.
 */
package cn.com.jalnenor.module_index.activity

import android.app.Dialog
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Bundle
import android.util.Log

import com.example.capture.utils.zoomImg
import com.jalnenor.fourth.DataUtil
import unnamed.TrackPoint as GpsEntity
import cn.com.jalnenor.module_index.GpsMoveInstence
import cn.com.jalnenor.module_index.R
import com.example.capture.intfeac.SeekBarLensler
import unnamed.CoordinateHelper.convert as convertLocation
import com.jalnenor.fourth.formatDate as convertTimestampToDateString
import com.jalnenor.fourth.getDateNinetyDaysAgo as getNinetyDaysAgoDate
import com.jalnenor.fourth.getTodayDate
import com.jalnenor.fourth.activity.DevDetailPopup
import com.jalnenor.fourth.databinding.ActivityTrackBinding
import com.jalnenor.fourth.model.TrackModel
import com.jalnenor.common_xpopup.XPopup

import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdate
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.CoordinateConverter
import com.amap.api.maps.UiSettings
import com.amap.api.maps.model.BitmapDescriptor
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.CameraPosition
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.Polyline
import com.amap.api.maps.model.PolylineOptions
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.core.ServiceSettings
import com.amap.api.services.geocoder.GeocodeResult
import com.amap.api.services.geocoder.GeocodeSearch
import com.amap.api.services.geocoder.RegeocodeQuery
import com.amap.api.services.geocoder.RegeocodeResult
import com.jalnenor.common_base.activity.BaseMVActivity
import com.jalnenor.repository.entity.DeviceListItemEntity
import com.jalnenor.fourth.entity.TrackEntity
import com.jalnenor.util.LogHelper
import com.jalnenor.util.toastStr
import com.google.gson.Gson
import com.haibin.calendarview.Calendar
import cn.com.privemex.widgets.dialog.calendar.CalendarDialogUtil
import cn.com.privemex.widgets.dialog.calendar.CalendarListener

class TrackActivity : BaseMVActivity<ActivityTrackBinding, TrackModel>(), GeocodeSearch.OnGeocodeSearchListener,CalendarListener {

    private val TAG = "TrackActivity"

    /**
     * Located raw points of the loaded day, still in GPS coordinates. onRegeocodeSearched compares
     * reply latitudes against the first and last of these to tell start and end replies apart.
     */
    private var trackEntitys = mutableListOf<TrackEntity>()

    /**
     * Thinned, map-converted points used for the polyline, the markers, the seek bar maximum and
     * playback. onSeek indexes into this list with gpsIndex.
     */
    private var mgpsentitys = mutableListOf<GpsEntity>()

    private var miccid: String? = null

    private var token: String? = null

    private val ICCID_KEY = "iccid"

    private var mgpsInstence: GpsMoveInstence? = null

    private var mPolyline: Polyline? = null

    /**
     * Set by end() after a replay finishes, so the next press of the play button redraws the route
     * before playing again.
     */
    private var isReplay = false

    /**
     * True only while playback is paused by pause(); end(), playGps and onResume set it back to
     * false.
     */
    private var ispus = false

    private var mdefutdata: String? = null

    private var mtarget: LatLng? = null

    private var dialog: Dialog? = null

    private var mMoveMarker: Marker? = null

    private var isPlaying = false

    lateinit var geoCoder: GeocodeSearch

    lateinit var device:DeviceListItemEntity

    lateinit var aMap:AMap

    private var selectDate:String? = null

    var addr: String? = ""

    var lastDate:Long = 0

    val calendarList = ArrayList<Calendar>()

    val dateFormat = "yyyy-MM-dd"
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Privacy consent is declared before the map and GeocodeSearch are created, because the
        // AMap SDK requires it before its services are used.
        ServiceSettings.updatePrivacyShow(this, true, true)
        ServiceSettings.updatePrivacyAgree(this, true)
        binding.map.onCreate(savedInstanceState)
        aMap = binding.map.map
        aMap.setOnCameraChangeListener(object : AMap.OnCameraChangeListener{
            override fun onCameraChange(cameraPosition: CameraPosition) {
                val newZoomLevel = cameraPosition.zoom
                // Only a real zoom change is stored, so mPreviousZoomLevel keeps the user's last
                // zoom for redraws and replays. It is passed to the player only while playing.
                if (newZoomLevel != mPreviousZoomLevel) {
                    mPreviousZoomLevel = newZoomLevel
                    if (isPlaying){
                        // 缩放级别发生变化
                        mgpsInstence?.setCurrentZoom(mPreviousZoomLevel)
                    }
                }
            }

            override fun onCameraChangeFinish(cameraPosition: CameraPosition?) {
            }
        })
        val mAmap: UiSettings? = aMap?.getUiSettings()
        if (mAmap != null) {
            mAmap?.setZoomControlsEnabled(false)
        }
        if (mAmap != null) {
            mAmap?.setScaleControlsEnabled(false)
        }
        mgpsInstence = GpsMoveInstence.getInstance()
        mgpsInstence?.init(this)
        mgpsInstence?.setBarLensler(object : SeekBarLensler {
            override fun onSeek(number: Int, gpsIndex: Int) {
                // For an empty list, size - 1 is -1, so every non-negative index is skipped.
                if (gpsIndex <= mgpsentitys!!.size -1 ){
                    binding.seekBar.progress = number
                    val gpsEntity = mgpsentitys!![gpsIndex]
                    val speed = gpsEntity.speed
                    val time = gpsEntity.time
                    binding.tvSpeed.text = "${DataUtil.fomant(speed)}km/h"
                    binding.tvTime.text = time
                    LogHelper.e("onSeek number = "+ number)
                    // Reverse geocoding runs only on every tenth progress step (0, 10, 20, ...) to
                    // limit requests. These queries use converted coordinates with the AMAP type,
                    // so their latitudes rarely match the raw start or end latitude and the reply
                    // usually lands in the current-address label.
                    if (number % 10 == 0){
                        //地理位置
                        geoCoder?.getFromLocationAsyn(RegeocodeQuery(LatLonPoint(gpsEntity.latitude,gpsEntity.longitude),200f,GeocodeSearch.AMAP))
                    }
                }
            }

            override fun onEnd() {
                // On finish, the current address is set to the end address already resolved,
                // instead of waiting for one more geocode reply.
                binding.tvCurrentAddr.text = binding.tvAddrEnd.text
                toastStr(this@TrackActivity,getString(cn.com.jalnenor.common_res.R.string.play_complete))
                end()
            }
        })

        geoCoder = GeocodeSearch(this)
        geoCoder.setOnGeocodeSearchListener(this)
        // Keys are split on "-" and read as year, month and day, so each key must have at least
        // three numeric parts or toInt and the index throw. lastDate keeps the largest
        // timeInMillis among true entries, for example 2 over 1 if those were two entries, and
        // that day's track is loaded. device must already be set by initView when this fires.
        viewModel.calendarSpots.observe(this){map->
            LogHelper.e("calendarSpotsRes = "+ map)
            //选中最新一天的点
            for (entry in map.orEmpty().entries) {
                if (entry.value){
                    val dateTime = entry.key.split("-")
                    val cdr = Calendar()
                    cdr.year = dateTime[0].toInt()
                    cdr.month = dateTime[1].toInt()
                    cdr.day = dateTime[2].toInt()
                    calendarList.add(cdr)
                    // Zero means no day has been seen yet. If the map has no true entry, lastDate
                    // stays 0 and that value is still formatted and loaded.
                    if (lastDate == 0L){
                        lastDate = cdr.timeInMillis
                    }else{
                        if (lastDate < cdr.timeInMillis){
                            lastDate = cdr.timeInMillis
                        }
                    }
                }

            }
            LogHelper.e("lastDate = "+ lastDate)
            lastDateStr = convertTimestampToDateString(lastDate)
            LogHelper.e("getEventListxxx ")
            viewModel.loadDayTrack(device.deviceSn!!,lastDateStr)

        }

    }
    override fun initView() {
        super.initView()
        getTitleBar().setTitle(getString(cn.com.jalnenor.common_res.R.string.dev_track))
        val devString = intent.getStringExtra("dev_info")
        LogHelper.e("devInfo = "+ devString)
        device = Gson().fromJson(devString,DeviceListItemEntity::class.java)
        val calendarSpotsRes = viewModel.calendarSpots
        // Second observer on the same LiveData; it only logs.
        calendarSpotsRes.observe(this){map->
            LogHelper.e("calendarSpotsRes = "+ map)
        }
        // Points are appended to mgpsentitys without clearing it here, so a new day loads cleanly
        // only after dataClear has emptied the list, as getValue does.
        viewModel.dayTrackList.observe(this){
            if (it.isNullOrEmpty()){
                return@observe
            }
            Log.i(TAG,"trackData = "+ it)

            trackEntitys = it.filter {
                it.positioningState==1 && it.longitude > 0 && it.latitude > 0//仅保留已定位且经纬度大于0的点
            }.toMutableList()
            // Keeps roughly 1500 points at most by taking every dividend-th located point. Integer
            // division: 4500 located points gives 3, so about 1500 are kept, while 2999 gives 1 and
            // all are kept.
            val dividend = if (trackEntitys.size > 1500) trackEntitys.size/1500 else 1
            LogHelper.e("dividend = "+ dividend)
            // Filters the raw list again with the same rule as above. forEachIndexed then keeps
            // indices 0, dividend, 2*dividend and so on.
            it.filter {
                it.positioningState==1 && it.longitude > 0 && it.latitude > 0
            }.toMutableList().forEachIndexed { index, trackEntity ->
                if (index % dividend == 0) {
                    val gpsentity = GpsEntity()
                    //coordinateConverter 定位转换
                    val lng = convertLocation(this,LatLng(trackEntity.latitude,trackEntity.longitude), CoordinateConverter.CoordType.GPS)
                    gpsentity.latitude = lng.latitude
                    gpsentity.longitude = lng.longitude
                    gpsentity.speed = trackEntity.speed
                    gpsentity.direction = trackEntity.direction
                    gpsentity.latLng = LatLng(lng.latitude, lng.longitude)
                    gpsentity.time = trackEntity.time
                    mgpsentitys.add(gpsentity)
                }
            }
            // The seek bar range equals the number of kept points, not the raw count.
            binding.seekBar.setMax(mgpsentitys!!.size)
            LogHelper.e("trackData = "+ it.size)
            // Times and the first speed come from the unfiltered list, so they can belong to
            // points that were filtered out.
            binding.tvStartTime.text = it[0].time
            binding.tvEndTime.text = it[it.size-1].time
            binding.tvSpeed.text = "${DataUtil.fomant(it[0].speed)}km/h"
            binding.tvTime.text = it[0].time

            Log.i(TAG, "地理位置 原始大小:" + it.size+" ")
            Log.i(TAG, "地理位置 过滤后的大小:" + trackEntitys.size)
            if (trackEntitys.isNotEmpty()) {
                // Start and end are geocoded from raw coordinates with the GPS type, and both
                // requests run asynchronously. Their replies are told apart only by latitude in
                // onRegeocodeSearched.
                geoCoder.getFromLocationAsyn(RegeocodeQuery(LatLonPoint(trackEntitys[0].latitude,trackEntitys[0].longitude),200f,GeocodeSearch.GPS))
                geoCoder.getFromLocationAsyn(RegeocodeQuery(LatLonPoint(trackEntitys[trackEntitys.size-1].latitude,trackEntitys[trackEntitys.size-1].longitude),200f,GeocodeSearch.GPS))
            }
            isReplay = false
            drwgps(mPreviousZoomLevel)
        }
    }

    override fun initData() {
        super.initData()
        // Requires device from initView. Asks for the calendar spots from ninety days ago to
        // today; the result drives calendarSpots and then the first track load.
        viewModel.loadCalendarSpots(device.deviceSn!!,getNinetyDaysAgoDate(),getTodayDate())
    }

    /**
     * A null result gives an empty address but returns early, because the query point is null.
     * When the start and end latitudes are equal, the first branch wins, so both replies fill the
     * start label.
     */
    override fun onRegeocodeSearched(result: RegeocodeResult?, resultCode: Int) {
        val address = if (result != null && result.regeocodeAddress != null
            && result.regeocodeAddress.formatAddress != null) result.regeocodeAddress.formatAddress else ""
        addr = address
        val point = result?.regeocodeQuery?.point
        //判断是那个参数请求的
        val lat = point?.latitude ?: return
        if (trackEntitys.isEmpty()) return
        if (lat == trackEntitys[0].latitude){//起点
            Log.i(TAG, "起点位置:$address")
            binding.tvAddrStart.text = address
        }else if (lat == trackEntitys[trackEntitys.size-1].latitude){//终点
            Log.i(TAG, "终点位置:$address")
            binding.tvAddrEnd.text = address
        }else{//当前位置
            Log.i(TAG, "当前位置:$address")
            binding.tvCurrentAddr.text = address
        }

    }

    override fun onGeocodeSearched(result: GeocodeResult?, resultCode: Int) {

    }

    private fun getFromLocationAsyn(point: LatLonPoint) {
        val query = RegeocodeQuery(point, 200f,GeocodeSearch.AMAP)
        geoCoder.getFromLocationAsyn(query)
    }

    var mPreviousZoomLevel:Float = 13.0F

    override fun setListener() {
        super.setListener()
        // The calendar dialog gets calendarList as its marked days and reports the chosen day back
        // through getValue.
        binding.trackCalendar.setOnClickListener {
            CalendarDialogUtil.showCalendar(this@TrackActivity,
                calendarList,
                "", this)
        }
        binding.trackPlayer.setOnClickListener {
            playingManage()
        }
    }

    var lastDateStr = ""

    /**
     * The camera centres on the point at a quarter of the list, for example index 2 for 10 points
     * (10 / 2 / 2), not on the midpoint. aMap.clear removes the old polyline and markers before
     * the route is drawn again.
     */
    private fun drwgps(zoom:Float) {
        if (mgpsentitys == null || mgpsentitys!!.size == 0) {
            toastStr(this@TrackActivity,getString(cn.com.jalnenor.common_res.R.string.do_not_have_track_data))
            return
        }
        aMap?.clear()
        // 中心点
        val index = mgpsentitys!!.size / 2 / 2
        val lat: Double = mgpsentitys!!.get(index).latitude
        val lon: Double = mgpsentitys!!.get(index).longitude
        mtarget = LatLng(mgpsentitys!!.get(index).latitude,
            mgpsentitys!!.get(index).longitude)
        LogHelper.e("mtarget = "+ mtarget)

        val list = mutableListOf<LatLng>()

        mgpsentitys.forEach {
            list.add(LatLng(it.latitude,it.longitude))
        }
        LogHelper.e("gps amount = "+ list.size)
        aMap.addPolyline(PolylineOptions().addAll(list).width(8f).color(Color.RED))

        val cameraPosition: CameraPosition = CameraPosition.Builder().zoom(zoom)
            .target(mtarget).build()
        val update: CameraUpdate = CameraUpdateFactory.newCameraPosition(cameraPosition)
        aMap?.moveCamera(update)
        setMapOption()
    }

    /**
     * With three points or fewer no markers are added, so mMoveMarker keeps its previous value,
     * possibly null. A green marker goes at the first point, a red one at the last, and the 80x80
     * car icon at index 1. mMoveMarker ends as the car marker, and playGps hands that marker to
     * the player.
     */
    private fun setMapOption() {
        if (mgpsentitys == null || mgpsentitys!!.isEmpty() || mgpsentitys!!.size <= 3) return
        val smoothMarker: BitmapDescriptor =
            BitmapDescriptorFactory.fromResource(R.drawable.marker_gree)
        val markerOptions2 = MarkerOptions().position(mtarget).setFlat(true)
            .anchor(0.5f, 0.5f).icon(smoothMarker).position(LatLng(mgpsentitys!!.get(0).latitude,
                mgpsentitys!!.get(0).longitude))
        mMoveMarker = aMap.addMarker(markerOptions2) as Marker

        var i = mgpsentitys!!.size - 1
        val smoothMarkerr: BitmapDescriptor =
            BitmapDescriptorFactory.fromResource(R.drawable.marker_red)
        val markerOptions2r = MarkerOptions().position(mtarget).setFlat(true)
            .anchor(0.5f, 0.5f).icon(smoothMarkerr).position(LatLng(mgpsentitys!!.get(i).latitude,
                mgpsentitys!!.get(i).longitude))
        mMoveMarker = aMap.addMarker(markerOptions2r) as Marker

        val bitbit = BitmapFactory.decodeResource(resources, R.mipmap.ic_car_index) // 加载本地图片
        val scaleBitmap = zoomImg(bitbit, 80, 80)
        val bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(scaleBitmap)
        if (mgpsentitys!!.size >= 2) {
            val markerOptions = MarkerOptions()
                .position(mtarget)
                .setFlat(true)
                .anchor(0.5f, 0.5f)
                .icon(bitmapDescriptor)
                .position(LatLng(mgpsentitys!![1].latitude, mgpsentitys!![1].longitude))
            mMoveMarker = aMap.addMarker(markerOptions) as Marker
        }
    }

    /**
     * Resets to a replayable state: isReplay true and ispus false make the next play press redraw
     * from the start in playingManage.
     */
    private fun end() {
        isReplay = true
        if (mgpsInstence != null) mgpsInstence?.pause()
        stopStatus()
        ispus = false
        binding.seekBar.setProgress(0)
        val cameraPosition: CameraPosition = CameraPosition.Builder().zoom(mPreviousZoomLevel)
            .target(mtarget).build()
        val update: CameraUpdate = CameraUpdateFactory.newCameraPosition(cameraPosition)
        aMap.moveCamera(update)
    }

    private fun stopStatus() {
        isPlaying = false
        binding.trackPlayer.setImageResource(cn.com.jalnenor.common_res.R.mipmap.track_play_icon)
    }

    override fun onResume() {
        super.onResume()
        ispus = false
        binding.map.onResume()
    }

    override fun onPause() {
        super.onPause()
        pause()
        binding.map.onPause()
    }

    /**
     * Marks the pause so playingManage resumes rather than redrawing, even if a replay had
     * finished.
     */
    private fun pause() {
        mgpsInstence?.pause()
        stopStatus()
        ispus = true
    }

    /**
     * Redrawing is needed only after a completed playback that was not paused since; otherwise the
     * button just toggles between playGps and pause.
     */
    private fun playingManage() {
        //播放
        if (mgpsentitys == null || mgpsentitys!!.size <= 0) {
            noDataToast()
            return
        }
        if (isReplay && !isPlaying && !ispus) {
            binding.seekBar.setProgress(0)
            drwgps(mPreviousZoomLevel)
            isReplay = false
        }
        if (!isPlaying) playGps()
        else pause()
    }

    private fun noDataToast() {
        mgpsentitys.clear()
        toastStr(this@TrackActivity,getString(cn.com.jalnenor.common_res.R.string.do_not_have_track_data))
    }

    /**
     * Passes the current zoom before runplay so the player starts at the user's zoom level. Later
     * zoom changes reach it through the camera listener.
     */
    private fun playGps() {
        binding.trackPlayer.setImageResource(R.mipmap.pause_icon)
        mgpsInstence?.setCurrentZoom(mPreviousZoomLevel)
        mgpsInstence?.runplay(mgpsentitys, mMoveMarker, binding.map)

        isPlaying = true
        ispus = false
    }

    /**
     * 清除数据
     */
    private fun dataClear() {
        binding.tvSpeed.text = "--"
        binding.tvStartTime.text = "--"
        binding.tvEndTime.text = "--"
        binding.tvAddrStart.text = "--"
        binding.tvAddrEnd.text = "--"
        binding.tvCurrentAddr.text = "--"
        binding.tvTime.text = "--"
        mgpsInstence?.pause()
        stopStatus()
        binding.seekBar.setProgress(0)
        binding.map?.map?.clear()
        mgpsentitys.clear()
        trackEntitys.clear()
        mgpsInstence?.clear()
    }

    /**
     * Overlays are cleared before the MapView is destroyed, matching the onCreate, onResume and
     * onPause calls made on it.
     */
    override fun onDestroy() {
        super.onDestroy()
        binding.map.map.clear()
        binding.map.onDestroy()
    }

    /**
     * A null calendar throws at the !! before any data is cleared. The chosen day is formatted,
     * old data cleared, then that day's track is requested.
     */
    override fun getValue(calendar: Calendar?) {
        LogHelper.e("calendar = "+ calendar)
        lastDateStr = convertTimestampToDateString(calendar?.timeInMillis!!)
        dataClear()
        viewModel.loadDayTrack(device.deviceSn!!,lastDateStr)
    }

    /**
     * Shows a DevDetailPopup built with this activity through XPopup.
     */
    fun showPop(){
        XPopup.Builder(this)
            .asCustom(DevDetailPopup(this))
            .show()

    }
}
