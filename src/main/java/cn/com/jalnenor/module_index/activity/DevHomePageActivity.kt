/*
 * Shows one tracked device on an AMap map with its latest position, speed, time, online state and
 * street address, and lets the user switch device, request a capture or open the live view. Each
 * resume fetches the device list; its observer picks the current device by serial and starts a
 * 5-second location poll. Each location result is converted from GPS coordinates, drawn as a
 * rotated marker and reverse-geocoded, and the geocoder's callback fills the address label. A
 * capture request starts a 300 ms result poll that ends on a result, which opens the detail
 * screen, or on timeout. The fields device, curDevSn, curDevImei and locationTag are shared by all
 * these paths, and both polling jobs are cancelled in onPause and onDestroy.
 */
package cn.com.jalnenor.module_index.activity

import android.app.Application
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import androidx.core.os.bundleOf

import cn.com.jalnenor.common_res.R
import cn.com.jalnenor.module_index.commonTip
import cn.com.jalnenor.module_index.convertLocation
import cn.com.jalnenor.module_index.onClick
import cn.com.jalnenor.module_index.databinding.ActivityDevHomePageBinding
import cn.com.jalnenor.module_index.model.DevHomePageModel
import cn.com.jalnenor.ui.xpopup.XPopup

import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdate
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
import com.jalnenor.repository.entity.CaptureRequestEntity
import com.jalnenor.repository.entity.DeviceListItemEntity
import com.jalnenor.util.LogHelper
import com.jalnenor.util.convertTimestampToDateTime
import com.jalnenor.util.toastStr
import com.google.gson.Gson
import com.gyf.immersionbar.ImmersionBar
import com.selrivia.widget.LoadingPopup

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DevHomePageActivity : BaseMVActivity<ActivityDevHomePageBinding, DevHomePageModel>(),
    GeocodeSearch.OnGeocodeSearchListener {

    /**
     * Entry currently displayed; onlineStateUI writes its status (0 offline, 1 online, 3 sleep),
     * and the capture and control clicks read it to choose their action.
     */
    var device: DeviceListItemEntity? = null
    lateinit var geoCoder: GeocodeSearch
    /**
     * Camera position from the last non-zero fix, built in setMapOption and reused by moveCam;
     * null until the first valid location arrives.
     */
    var cameraUpdate: CameraUpdate? = null
    lateinit var loadingCapturePopup: LoadingPopup
    /**
     * Capture-result polling coroutine; locationJob below is the 5-second location loop. Both come
     * from MainScope, which is not tied to the lifecycle, so they are cancelled by hand.
     */
    var job: Job? = null
    var locationJob: Job? = null
    private var mDeviceModel: String? = null

    var dataList: MutableList<DeviceListItemEntity> = mutableListOf()
    var addr: String? = ""
    var curDevSn: String = ""
    var curDevImei: String = ""
    /**
     * When true, the next setMapOption moves the camera onto the fix once and clears the flag; it
     * is set back to true whenever the shown device changes.
     */
    var locationTag: Boolean = true

    override fun isShowTitleBar(): Boolean {
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The AMap SDK expects privacy consent to be recorded before its map and search objects
        // are used, so these calls come before GeocodeSearch is created.
        ServiceSettings.updatePrivacyShow(this, true, true)
        ServiceSettings.updatePrivacyAgree(this, true)
        // MapView needs the activity lifecycle forwarded; onResume, onPause and onDestroy below do
        // the same.
        binding.map.onCreate(savedInstanceState)
        geoCoder = GeocodeSearch(this)
        geoCoder.setOnGeocodeSearchListener(this)
        viewModel.lastLocation.observe(this) {
            LogHelper.e("lastLocation = $it")
            // The raw GPS fix is converted to the map's coordinate system once, and the converted
            // point feeds both the marker and the reverse-geocode query.
            val gAddr = convertLocation(this, LatLng(it.latitude, it.longitude), CoordinateConverter.CoordType.GPS)
            setMapOption(gAddr.latitude, gAddr.longitude, binding.map.map, "", it.direction)

            getFromLocationAsyn(LatLonPoint(gAddr.latitude, gAddr.longitude))
            binding.tvSpeed.text = it.speed.toString()
            binding.tvTime.text = it.time.convertTimestampToDateTime()
            // Keeps the switch popup's list in step with the latest online state of the shown
            // device.
            dataList.forEach { item ->
                if (item.deviceSn == device?.deviceSn) item.status = it.onlineState
            }
            onlineStateUI(it.onlineState)
            if (it.positioningState == 1) {
                binding.ivGps.setImageResource(R.mipmap.gps_available)
            } else {
                binding.ivGps.setImageResource(R.mipmap.gps_unavailable)
            }
        }

        viewModel.captureRes.observe(this) {
            LogHelper.d("captureRes = $it")
            showCaptureLoading()
            // Poll the capture result every 300 ms, up to 50 times
            job?.cancel()
            job = MainScope().launch {
                repeat(50) { count ->
                    delay(300L)
                    if (isActive) {
                        LogHelper.d("getCaptureResult*******************************")
                        viewModel.getCaptureResult(curDevSn, it.eventId)
                    }
                    // On the last try (count 49) the loading popup closes and the timeout toast
                    // shows. A captureResultResponse arriving earlier cancels the job, so this
                    // branch is never reached.
                    if (count == 49) {
                        cancelCaptureLoading()
                        toastStr(getString(R.string.capture_timeout))
                    }
                }
            }
        }
        // A capture result ends polling, closes the loading popup and hands the result to
        // CaptureDetailActivity as JSON under "eventEntity".
        viewModel.captureResultResponse.observe(this) {
            LogHelper.d("captureResultResponse = $it")
            job?.cancel()
            cancelCaptureLoading()
            val context: Context = this@DevHomePageActivity
            val intent = Intent(context, CaptureDetailActivity::class.java)
            intent.putExtras(bundleOf("eventEntity" to Gson().toJson(it)))
            if (context is Application) {
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            context.startActivity(intent)
        }

        viewModel.deviceList.observe(this) {
            LogHelper.e("getEventListRes = $it")
            it?.let { list ->
                var count = 0
                // Looks for curDevSn in the fresh list and breaks on a match. If the last element
                // is reached without a match, that last element becomes the device and the map
                // resets. Example: list [A, B] with curDevSn "C" gives device B. An empty list
                // leaves device unchanged.
                for (it1 in list) {
                    count++
                    if (it1.deviceSn == curDevSn) {
                        device = it1
                        break
                    } else if (count == list.size) {
                        LogHelper.e("device = it1[0] count = $count")
                        device = list[list.size - 1]
                        curDevSn = device!!.deviceSn!!
                        curDevImei = device!!.imei!!
                        locationTag = true
                        initLocationInfo()
                    }
                }
                dataList.clear()
                dataList.addAll(list)
                LogHelper.d("dataList size = ${dataList.size}")
                binding.tvCarNo.text = device?.carName
                // Restarts the 5-second location loop for the device chosen above; onPause stopped
                // it, and onResume re-enters here through getDeviceList_2.
                undateUI()
                // Fetches events for the current serial; their count drives the red dot in
                // initViewObservable.
                viewModel.getEventList(curDevSn)
            }
        }
    }

    /**
     * The answer arrives asynchronously in onRegeocodeSearched. The point is already converted,
     * which is why the query uses "autonavi" coordinates.
     */
    private fun getFromLocationAsyn(latLng: LatLonPoint) {
        // 逆地址编码查询条件：逆地址查询的地理坐标点、查询范围、坐标类型。
        // 设置周边搜索的范围，以米为单位
        val query = RegeocodeQuery(latLng, 200F, "autonavi")
        // 异步查询
        geoCoder.getFromLocationAsyn(query)
    }

    override fun onDestroy() {
        super.onDestroy()
        LogHelper.e("live track *** home page onDestroy")
        // Markers are cleared before the MapView is destroyed. The MainScope jobs are cancelled
        // here because nothing else stops them.
        binding.map.map.clear()
        binding.map.onDestroy()
        LogHelper.e("onDestroy")
        job?.cancel()
        locationJob?.cancel()
    }

    override fun onStop() {
        super.onStop()
        LogHelper.e("onStop")
    }

    override fun onResume() {
        super.onResume()
        // Starts the deviceList observer chain, which restarts location polling after onPause
        // cancelled it.
        viewModel.getDeviceList_2()
        binding.map.onResume()
        LogHelper.d("curDevSn: $curDevSn")
    }

    override fun onPause() {
        super.onPause()
        binding.map.onPause()
        window.decorView.setBackgroundColor(Color.BLACK)
        LogHelper.e("onStop")
        job?.cancel()
        locationJob?.cancel()
    }

    override fun initView() {
        super.initView()
        ImmersionBar.with(this, false)
            .statusBarColor(android.R.color.white)
            .fitsSystemWindows(false)
            .transparentStatusBar()
            .navigationBarAlpha(1f)
            .statusBarDarkFont(false)
            .init()
        // The "dev_info" extra must hold JSON with a non-null deviceSn and imei, or the !!
        // operators throw.
        val data = intent.getStringExtra("dev_info")
        val entity = Gson().fromJson(data, DeviceListItemEntity::class.java)

        mDeviceModel = entity.deviceModel
        Log.i(this.javaClass.name, "deviceModel:$mDeviceModel")
        curDevSn = entity.deviceSn!!
        curDevImei = entity.imei!!
    }

    /**
     * Cancels any earlier loop so each call leaves exactly one. curDevSn is read on every pass, so
     * a device switch takes effect on the next tick.
     */
    fun undateUI() {
        // Refresh the latest location every 5 seconds
        locationJob?.cancel()
        locationJob = MainScope().launch {
            while (true) {
                LogHelper.e("undateUI")
                viewModel.getLatestLocation(curDevSn)
                delay(5_000L)
            }
        }
        binding.tvCarNo.text = device?.carName
    }

    override fun setListener() {
        super.setListener()
        // Each row handler runs its action on the main dispatcher in a new MainScope coroutine.
        binding.ll5.setOnClickListener {
            MainScope().launch(Dispatchers.IO) {
                withContext(Dispatchers.Main) {
                    clickLl5(this@DevHomePageActivity)
                }
            }
        }
        binding.ll4.setOnClickListener {
            MainScope().launch(Dispatchers.IO) {
                withContext(Dispatchers.Main) {
                    clickLl4(this@DevHomePageActivity)
                }
            }
        }
        binding.ll3.setOnClickListener {
            MainScope().launch(Dispatchers.IO) {
                withContext(Dispatchers.Main) {
                    clickLl3(this@DevHomePageActivity)
                }
            }
        }
        binding.ll2.setOnClickListener {
            MainScope().launch(Dispatchers.IO) {
                withContext(Dispatchers.Main) {
                    clickLl2(this@DevHomePageActivity)
                }
            }
        }
        binding.ll1.setOnClickListener {
            MainScope().launch(Dispatchers.IO) {
                withContext(Dispatchers.Main) {
                    clickLl1(this@DevHomePageActivity)
                }
            }
        }
        // Status 0 only shows a toast and status 3 sends a wake request. Any other status,
        // including a null device, requests a capture, whose reply reaches the captureRes observer
        // and starts polling.
        binding.llCapture.onClick(intervalTime = 2000L) {
            MainScope().launch(Dispatchers.IO) {
                withContext(Dispatchers.Main) {
                    if (device?.status == 0) {
                        toastStr(getString(R.string.device_offline))
                    } else if (device?.status == 3) {
                        commonTip(getString(R.string.dev_awake_tip))
                        viewModel.awakenDev(curDevImei)
                    } else {
                        viewModel.goCapture(CaptureRequestEntity(0, curDevSn, 1))
                    }
                }
            }
        }
        binding.llCtrl.onClick {

            MainScope().launch(Dispatchers.IO) {
                withContext(Dispatchers.Main) {
                    // Uses the same status rules as capture. The live screen path stops location
                    // polling first; onResume restarts it on return.
                    when (device?.status) {
                        0 -> {
                            toastStr(getString(R.string.device_offline))
                        }
                        3 -> {
                            commonTip(getString(R.string.dev_awake_tip))
                            viewModel.awakenDev(curDevImei)
                        }
                        else -> {
                            locationJob?.cancel()
                            val context: Context = this@DevHomePageActivity
                            val intent = Intent(context, LiveActivity::class.java)
                            intent.putExtras(bundleOf("dev_info" to Gson().toJson(device)))
                            if (context is Application) {
                                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                            }
                            context.startActivity(intent)
                        }
                    }
                }
            }
        }
        // deviceListx serves only the switch popup: tapping the car name or triangle fetches it,
        // and this observer refreshes dataList and opens the popup.
        viewModel.deviceListx.observe(this) { deviceList ->
            deviceList?.let {
                dataList.clear()
                dataList.addAll(deviceList)
                showPop()
            }

        }
        binding.tvCarNo.setOnClickListener {
            viewModel.getDeviceListx_2()
        }
        binding.ivTriangle.setOnClickListener {
            viewModel.getDeviceListx_2()
        }
        binding.ivLeftArrow.setOnClickListener {
            finish()
        }
        binding.mScrollview.viewTreeObserver.addOnScrollChangedListener {
            val pWidth = binding.rllIndicateContainer.width - binding.ivIndicate.width
            val scrollX = binding.mScrollview.scrollX
            // Maps scroll progress onto the indicator track. Example: content 1000 px, viewport
            // 400 px and track 100 px give, at scrollX 300, 300*100/600 = 50 px left margin.
            val pIndicate = (scrollX.toDouble() * pWidth / (binding.mScrollview.getChildAt(0).width - binding.mScrollview.width)).toInt()
            setMargin(pIndicate)
        }
        binding.ivClickLocation.setOnClickListener {
            moveCam()
        }
    }

    /**
     * Re-centres on the last fix; does nothing before the first valid location.
     */
    private fun moveCam() {
        if (cameraUpdate != null) {
            binding.map.map.moveCamera(cameraUpdate)
        }
    }

    /**
     * A lat or lon of 0.0 is treated as no fix and skipped. cameraUpdate is refreshed on every
     * fix, but the camera moves only while locationTag is set, so the 5-second updates do not
     * override the user's panning.
     */
    private fun setMapOption(lat: Double, lon: Double, aMap: AMap, addr: String, direction: Float) {
        if (lat != 0.0 && lon != 0.0) {
            LogHelper.e("direction = $direction")
            val latLng = LatLng(lat, lon)
            cameraUpdate = CameraUpdateFactory.newCameraPosition(
                CameraPosition.Builder().zoom(16f)
                    .target(latLng).build()
            )
            aMap.uiSettings.isRotateGesturesEnabled = false
            if (locationTag) {
                aMap.moveCamera(cameraUpdate)
                locationTag = false
            }
            val markerViewTemp: View =
                (getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(
                    cn.com.jalnenor.module_index.R.layout.marker_layout_index, null
                )
            val markerOptions = MarkerOptions()
                .position(latLng)
                .icon(
                    BitmapDescriptorFactory.fromView(
                        markerViewTemp
                    )
                ).rotateAngle(360 - direction)
            // Clearing first keeps exactly one marker on the map after each update.
            aMap.clear()
            aMap.addMarker(markerOptions)
        }
    }

    override fun onRegeocodeSearched(result: RegeocodeResult?, rCode: Int) {
        // A missing result or address yields an empty label rather than null.
        addr =
            result?.regeocodeAddress?.formatAddress ?: ""
        binding.tvAddr.text = addr
        LogHelper.d("addr = $addr")
    }

    override fun onGeocodeSearched(result: GeocodeResult?, rCode: Int) {

    }

    /**
     * Marks the current serial as selected and opens the switch popup. device must already be set
     * by the deviceList observer, or device!! throws.
     */
    fun showPop() {
        for (item in dataList) {
            if (item.deviceSn == curDevSn) {
                item.select = true
                break
            }
        }
        XPopup.Builder(this).asCustom(
            DevSwitchPopup(
                this,
                dataList,
                device!!.apply { select = true }) { deviceItem ->
                locationTag = true
                device = deviceItem
                initLocationInfo()
                viewModel.getLatestLocation(deviceItem.deviceSn!!)
                curDevSn = deviceItem.deviceSn!!
                curDevImei = deviceItem.imei!!
                viewModel.getEventList(curDevSn)
            }).show()
    }

    override fun initViewObservable() {
        super.initViewObservable()
        viewModel.getEventListRes.observe(this) {
            LogHelper.e("getEventListRes = $it")
            it?.let {
                // The red dot shows when the event page has at least one record.
                if (it.pageRecords.size > 0) {
                    binding.ivRedDot.visibility = View.VISIBLE
                } else binding.ivRedDot.visibility = View.GONE
                return@observe
            }
        }
        // With no location available, the online state is fetched on its own so the status button
        // still updates.
        viewModel.uiChangeLiveData.haveNoLocation.observe(this) {
            LogHelper.d("*** haveNoLocation ***")
            viewModel.getOnlineState(curDevSn)
        }

        viewModel.getOnlineStateRes.observe(this) {
            onlineStateUI(it.status)
        }
    }

    /**
     * Resets the panel to placeholders and offline styling, then centres on a fixed default point
     * until the next fix arrives. The local cameraUpdate shadows the field, so moveCam still
     * targets the last real fix.
     */
    fun initLocationInfo() {
        binding.tvCarNo.text = device?.carName
        binding.btnDevStatus.setText(getString(R.string.dev_switch_offline))
        binding.btnDevStatus.setBgColor(getColor(R.color.black_ccc))
        binding.tvTime.text = "--"
        binding.tvSpeed.text = "--"
        binding.tvAddr.text = "--"
        binding.map.map.clear()
        val latLng = LatLng(39.9092, 116.3975)
        val cameraUpdate =
            CameraUpdateFactory.newCameraPosition(
                CameraPosition.Builder()
                    .zoom(16f)
                    .target(latLng)
                    .build()
            )
        binding.map.map.moveCamera(cameraUpdate)
    }


    fun showCaptureLoading() {
        // If the popup is already showing nothing happens, so repeated captureRes emissions do not
        // stack popups; otherwise a new popup is built that cannot be dismissed by touch or drag.
        if (::loadingCapturePopup.isInitialized && loadingCapturePopup.isShow) {

        } else {
            loadingCapturePopup =
                LoadingPopup(this, getString(R.string.capture_tip))
            XPopup.Builder(this).dismissOnTouchOutside(false).enableDrag(false)
                .asCustom(loadingCapturePopup).show()
        }
    }

    fun cancelCaptureLoading() {
        // The isInitialized check lets this run before any capture without touching the unset
        // lateinit field.
        if (::loadingCapturePopup.isInitialized && loadingCapturePopup.isShow) {
            loadingCapturePopup.dismiss()
        }
    }

    fun setMargin(marginLeft: Int) {
        // Assumes ivIndicate sits in a LinearLayout, or the cast fails.
        val lp = binding.ivIndicate.layoutParams as LinearLayout.LayoutParams
        lp.leftMargin = marginLeft
        binding.ivIndicate.layoutParams = lp
    }

    /**
     * Maps 0, 1 and 3 to offline, online and sleep, writes the value back into device.status for
     * the click handlers, and shows the GPS icon only when online. Any other value leaves the UI
     * unchanged.
     */
    fun onlineStateUI(status: Int) {
        when (status) {
            0 -> {
                LogHelper.d("it.status == 1 ***")
                device?.status = 0
                binding.btnDevStatus.setText(getString(R.string.dev_switch_offline))
                binding.btnDevStatus.setBgColor(getColor(R.color.black_ccc))
                binding.ivGps.visibility = View.GONE
            }
            1 -> {
                LogHelper.d("it.status == 1")
                device?.status = 1
                binding.btnDevStatus.setText(getString(R.string.dev_switch_online))
                binding.btnDevStatus.setBgColor(getColor(R.color.main_green))
                binding.ivGps.visibility = View.VISIBLE
            }
            3 -> {
                LogHelper.d("it.status == 2")
                device?.status = 3
                binding.btnDevStatus.setText(getString(R.string.dev_switch_sleep))
                binding.btnDevStatus.setBgColor(getColor(R.color.app_color_e0ff6100))
                binding.ivGps.visibility = View.GONE
            }
        }
    }
}
