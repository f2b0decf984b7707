/*
 * Shows a vehicle's last reported position and the user's own position on an AMap map, and hands
 * navigation to an installed map app. The device JSON from the intent supplies deviceSn, which the
 * view model uses to fetch the latest location; the latestLocation observer converts it from GPS,
 * stores both raw and converted pairs, adds the car markers, and launches a reverse-geocode
 * coroutine that refreshes the address bubble. A one-shot location client fills the user
 * coordinates and marker, and the orientation sensor rotates that marker. The navigate button
 * needs valid car coordinates, then shows a bottom dialog whose adapter onResume rebuilds, so
 * setupDialogs must assign mapRV before the first onResume.
 */
package com.jalnenor.fourth.activity

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.CoordinateConverter
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.CameraPosition
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.jalnenor.common_xpopup.XPopup
import com.jalnenor.fourth.InstallAppInfo
import com.jalnenor.fourth.reverseGeocode
import com.jalnenor.fourth.R
import com.jalnenor.fourth.adapter.MapAppAdapter
import com.jalnenor.fourth.databinding.ActivityOneTouchCarFinderBinding
import com.jalnenor.fourth.entity.DeviceListItemEntity
import com.jalnenor.fourth.entity.LastLocationEntity
import com.jalnenor.fourth.formatLocationTime
import com.jalnenor.fourth.model.OneTouchCarModel
import com.jalnenor.fourth.theme.FourthThemedMVActivity
import com.jalnenor.fourth.view.AlertPopupView
import com.jalnenor.fourth.view.TipPopupView
import com.google.gson.Gson
import com.gyf.immersionbar.ImmersionBar
import com.hjq.permissions.XXPermissions

import kotlin.math.abs

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import unnamed.CoordinateHelper
import unnamed.FourthThemeApplier
import unnamed.LogHelper
import unnamed.MapAppInfo
import unnamed.PreferenceStore
import unnamed.DarkModeUtils

class OneTouchCarFinder : FourthThemedMVActivity<ActivityOneTouchCarFinderBinding, OneTouchCarModel>(),
    SensorEventListener {
    /**
     * Built once in setupDialogs; it holds the RecyclerView of installed map apps, and its click
     * callback comes from the adapter created in onResume.
     */
    private var mapListDialog: AlertDialog? = null
    private var tipDialog: AlertDialog? = null
    private lateinit var mapRV: RecyclerView

    private var deviceEntity: DeviceListItemEntity? = null
    private var locationMarker: Marker? = null
    private var locationClient: AMapLocationClient? = null
    private var locationOption: AMapLocationClientOption? = null
    private var sensorManager: SensorManager? = null
    /**
     * Last applied sensor heading in whole degrees, starting at 0; onSensorChanged compares
     * readings against it so small jitter is ignored.
     */
    private var lastAzimuth: Float = 0f

    /**
     * Filled only by a successful one-shot fix; until then both stay 0.0, so Locate Me and the
     * navigation start point use (0, 0).
     */
    private var userLatitude: Double = 0.0
    private var userLongitude: Double = 0.0
    /**
     * Vehicle position after conversion from GPS, used for markers, the camera and most navigation
     * apps; a (0, 0) pair means unavailable and isValidCoordinate rejects it.
     */
    private var carLatitude: Double = 0.0
    private var carLongitude: Double = 0.0
    /**
     * Vehicle position exactly as received; only the com.baidu.BaiduMap branch and the reverse
     * geocode use it, and it is zeroed whenever the converted pair is unusable.
     */
    private var rawCarLatitude: Double = 0.0
    private var rawCarLongitude: Double = 0.0
    private var locationJob: Job? = null
    private var deviceSn = ""
    /**
     * Kept in step with the user's zoom by onCameraChangeFinish, so the locate buttons and the car
     * camera move keep the current zoom instead of resetting to 18.
     */
    private var zoomLevel = 18f
    /**
     * Cached so the adapter rebuilt in onResume starts with the list from the last navigate tap.
     */
    private var mapApps: List<MapAppInfo> = emptyList()

    override fun shouldMapInsets(): Boolean = true

    override fun isStatusBarViewVisible(): Boolean = false

    private fun applyCardBackgroundTheme() {
        val cardBackgroundColor = DarkModeUtils.getThemeColor(this, R.attr.fourthColorCardBackground)
        binding.constraintLayout.setBgColor(cardBackgroundColor)
        binding.LocateMe.setBgColor(cardBackgroundColor)
        binding.LocateCard.setBgColor(cardBackgroundColor)
        binding.navigateToVehicle.let { FourthThemeApplier.applyConfirmButton(it) }
        LogHelper.logDebug("OneTouchCarFinder domestic theme applied")
    }

    override fun initView() {
        super.initView()
        applyCardBackgroundTheme()
        // 沉浸式状态栏
        ImmersionBar.with(this, false)
                .statusBarColorInt(Color.TRANSPARENT) // 全透明
                .fitsSystemWindows(false)
                .transparentStatusBar()
                .navigationBarAlpha(1.0f)
                .navigationBarColorInt(DarkModeUtils.getThemeColor(this, R.attr.fourthColorNavigationBar)) // 导航栏颜色
                .statusBarDarkFont(false)
                .init()

        // Precondition: the dev_info extra must hold JSON for a DeviceListItemEntity with a
        // deviceSn, or the !! below throws and the screen fails to open.
        val devInfo = intent.getStringExtra("dev_info")
        LogHelper.logError("devInfo = $devInfo")
        deviceEntity = Gson().fromJson(devInfo, DeviceListItemEntity::class.java)
        deviceSn = deviceEntity?.deviceSn!!

        // Starts the fetch whose result arrives through the latestLocation observer registered in
        // onCreate.
        viewModel.fetchLatestLocation(deviceSn)
        bindClickListeners()
        // Must run before onResume, which assigns an adapter to the lateinit mapRV created here.
        setupDialogs()

        binding.map.map.setOnCameraChangeListener(object : AMap.OnCameraChangeListener {
            override fun onCameraChange(cameraPosition: CameraPosition?) {}

            override fun onCameraChangeFinish(cameraPosition: CameraPosition?) {
                zoomLevel = cameraPosition!!.zoom

            }

        })
    }

    private fun bindClickListeners() {
        binding.LocateMe.setOnClickListener {
            binding.map.map.animateCamera(
                CameraUpdateFactory.newCameraPosition(
                    CameraPosition.builder()
                        .target(LatLng(userLatitude, userLongitude))
                        .zoom(zoomLevel) // 设置级别
                        .build()
                )
            )
        }
        binding.LocateCard.setOnClickListener {
            binding.map.map.animateCamera(
                CameraUpdateFactory.newCameraPosition(
                    CameraPosition.builder()
                        .target(LatLng(carLatitude, carLongitude))
                        .zoom(zoomLevel) // 设置级别
                        .build()
                )
            )
        }

        binding.navigateToVehicle.setOnClickListener {
            // Both pairs are checked because the com.baidu.BaiduMap branch navigates with the raw
            // pair while the others use the converted one.
            if (!isValidCoordinate(carLatitude, carLongitude) || !isValidCoordinate(rawCarLatitude, rawCarLongitude)) {
                LogHelper.logDebug("OneTouchCarFinder navigation blocked: vehicle destination unavailable")
                Toast.makeText(this, R.string.no_car_location, Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            LogHelper.logDebug("OneTouchCarFinder navigation requested: lat=$carLatitude, lon=$carLongitude")
            // Re-read on every tap, so apps installed or removed while the screen is open are
            // picked up.
            mapApps = InstallAppInfo.getAllMapAppInfo(this)
            if (InstallAppInfo.isReadAppsPermission) {
                (mapRV.adapter as MapAppAdapter).setData(mapApps)
                mapListDialog?.show()
            } else {
                requestLocationPermission()
            }
        }

        binding.ivLeftArrow.setOnClickListener {
            finish()
        }
    }

    private fun setupDialogs() {
        // 创建弹窗视图, 使用list布局
        val dialogView =
            LayoutInflater.from(this).inflate(R.layout.dialog_map_list, null, false)
        FourthThemeApplier.applyDialogBackground(dialogView)

        mapRV = dialogView.findViewById(R.id.map_list_rv)
        val cancel = dialogView.findViewById<TextView>(R.id.cancel)

        mapRV.layoutManager = LinearLayoutManager(this)

        cancel.setOnClickListener {
            mapListDialog?.dismiss()
        }

        // 创建弹窗
        mapListDialog = AlertDialog.Builder(this)
            .setView(dialogView)
            .create()

        mapListDialog?.window?.setWindowAnimations(R.style.MyDialogStyle)
        // 设置弹窗背景为透明
        mapListDialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        // 设置可以取消
        mapListDialog?.setCancelable(true)

        // Window.setLayout takes pixels, so the width is 300 px regardless of screen density.
        mapListDialog?.window?.setLayout(300, ViewGroup.LayoutParams.WRAP_CONTENT) // 使用 'WRAP_CONTENT'

// 审查属性以设置位置
        val mapListDialogParams = mapListDialog?.getWindow()?.getAttributes()
        mapListDialogParams?.gravity = Gravity.BOTTOM

        // 创建弹窗视图
        val tipDialogView: View =
            LayoutInflater.from(this).inflate(R.layout.dialog_tip_layout, null, false)
        FourthThemeApplier.applyDialogBackground(tipDialogView)


        // 创建弹窗
        tipDialog = AlertDialog.Builder(this)
            .setView(tipDialogView)
            .create()

        tipDialog?.window?.setWindowAnimations(R.style.MyDialogStyle)
        // 设置弹窗背景为透明
        tipDialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        // 设置可以取消
        tipDialog?.setCancelable(true)

        tipDialog?.window?.setLayout(
            300,
            ViewGroup.LayoutParams.WRAP_CONTENT
        ) // 使用 'WRAP_CONTENT'

// 审查属性以设置位置
        val tipDialogParams = tipDialog?.getWindow()?.getAttributes()
        tipDialogParams?.gravity = Gravity.BOTTOM
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.map.onCreate(savedInstanceState)
        // Chosen once at creation; switching dark mode while the screen is open does not change
        // it.
        binding.map.map.mapType = if (DarkModeUtils.isDarkMode()) AMap.MAP_TYPE_NIGHT else AMap.MAP_TYPE_NORMAL
        LogHelper.logDebug("OneTouchCarFinder AMap theme applied")
        binding.map.map.setOnMapLoadedListener {
            // The mask hides the map until its first frame is drawn.
            binding.mapLoadingMask.visibility = View.GONE
            LogHelper.logDebug("OneTouchCarFinder AMap first frame ready")
        }
        binding.map.map.uiSettings.isRotateGesturesEnabled =
            false //设置旋转手势是否可用。


        sensorManager = getSystemService(Context.SENSOR_SERVICE) as SensorManager
        // TYPE_ORIENTATION reports the azimuth in values[0] (DATA_X), which onSensorChanged reads.
        val sensor = sensorManager?.getDefaultSensor(Sensor.TYPE_ORIENTATION)
        sensorManager?.registerListener(
            this,
            sensor,
            SensorManager.SENSOR_DELAY_UI
        )

        startLocation()

        viewModel.latestLocation.observe(this) { lastLocationEntity: LastLocationEntity ->
            locationJob?.cancel()
            // Resetting all four coordinates makes the navigate button refuse with no_car_location
            // instead of routing to a stale or (0, 0) point.
            if (!isValidCoordinate(lastLocationEntity.latitude, lastLocationEntity.longitude)) {
                carLatitude = 0.0
                carLongitude = 0.0
                rawCarLatitude = 0.0
                rawCarLongitude = 0.0
                LogHelper.logDebug("OneTouchCarFinder invalid vehicle location: lat=${lastLocationEntity.latitude}, lon=${lastLocationEntity.longitude}")
                return@observe
            }
            // CoordinateHelper.convert turns the GPS pair into the map's coordinate system; the
            // converted pair is checked again because it can also come out unusable.
            val lastLocation = CoordinateHelper.convert(
                this,
                LatLng(lastLocationEntity.latitude, lastLocationEntity.longitude),
                CoordinateConverter.CoordType.GPS
            )
            val azimuth = lastLocationEntity.direction
            rawCarLatitude = lastLocationEntity.latitude
            rawCarLongitude = lastLocationEntity.longitude
            carLatitude = lastLocation.latitude
            carLongitude = lastLocation.longitude
            if (!isValidCoordinate(carLatitude, carLongitude)) {
                rawCarLatitude = 0.0
                rawCarLongitude = 0.0
                LogHelper.logDebug("OneTouchCarFinder invalid converted vehicle location: lat=$carLatitude, lon=$carLongitude")
                return@observe
            }

            // 生成位置小车marker
            val inflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val markerLayout = inflater.inflate(R.layout.marker_car_layout, null)
            val locationAddress = markerLayout.findViewById<TextView>(R.id.location_address)
            val locationAddressTime = markerLayout.findViewById<TextView>(R.id.location_address_time)
            locationAddressTime.text = formatLocationTime(
                lastLocationEntity.time,
                lastLocationEntity.formattedDateTime,
                PreferenceStore.getString("serverTimeZone", "Asia/Shanghai") ?: "Asia/Shanghai"
            )
            locationAddress.visibility = View.VISIBLE
            locationAddressTime.visibility = View.VISIBLE
            // Raw coordinates act as the bubble text until the reverse geocode returns a non-blank
            // address.
            locationAddress.text = "${lastLocationEntity.latitude} ${lastLocationEntity.longitude}"

            val markerOptions = MarkerOptions()
                .position(LatLng(carLatitude, carLongitude))
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.new_car_location_img))
                .anchor(0.5f, 0.8f)
                .rotateAngle((360 - azimuth).toFloat())
                .zIndex(1f)

            // Car icon at zIndex 1; the address bubble below is at zIndex 2, so the bubble draws
            // on top.
            binding.map.map.addMarker(markerOptions)
            val markerOptions2 = MarkerOptions()
                .position(LatLng(carLatitude, carLongitude))
                .icon(BitmapDescriptorFactory.fromView(markerLayout))
                .anchor(0.5f, 1.2f)
                .zIndex(2f)
            // The reference is kept because fromView renders the layout once, so the coroutine
            // must call setIcon again after changing the text.
            val addMarker = binding.map.map.addMarker(markerOptions2)
            binding.map.map.moveCamera(
                CameraUpdateFactory.newLatLngZoom(
                    LatLng(carLatitude, carLongitude),
                    zoomLevel
                )
            )
            LogHelper.logDebug("OneTouchCarFinder vehicle destination ready: lat=$carLatitude, lon=$carLongitude")

            // Raw coordinates are captured in locals so the coroutine geocodes the values for this
            // result even if the fields change later.
            val vehicleLatitude = lastLocationEntity.latitude
            val vehicleLongitude = lastLocationEntity.longitude
            // lifecycleScope cancels this job when the activity is destroyed, and the next
            // location result cancels it through locationJob.
            locationJob = lifecycleScope.launch {
                val address = withContext(Dispatchers.IO) {
                    reverseGeocode(applicationContext, vehicleLatitude, vehicleLongitude)
                }
                // A null or blank address leaves the coordinate text shown.
                if (!address.isNullOrBlank()) {
                    locationAddress.text = address
                    addMarker?.setIcon(BitmapDescriptorFactory.fromView(markerLayout))
                }
                LogHelper.logDebug("OneTouchCarFinder vehicle address resolved: lat=$vehicleLatitude, lon=$vehicleLongitude")
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering stops sensor callbacks from touching the marker after the screen is gone;
        // map teardown comes last.
        sensorManager?.unregisterListener(this)
        mapListDialog?.dismiss()
        tipDialog?.dismiss()
        locationClient?.onDestroy()
        LogHelper.logDebug("OneTouchCarFinder lifecycle resources released")
        binding.map.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        binding.map.onPause()
    }

    override fun onResume() {
        super.onResume()
        binding.map.onResume()
        // The callback dismisses the dialog and dispatches on the chosen package name; each known
        // app gets the user position as start and the car as destination, and any other package
        // shows the no-map-apps tip.
        mapRV.adapter = MapAppAdapter(mapApps.toMutableList()) { packageName ->
            mapListDialog?.dismiss()
            when (packageName) {
                "com.autonavi.minimap" -> {
                    InstallAppInfo.openGaoDeNavi(this, userLatitude, userLongitude, getString(R.string.my_position), carLatitude, carLongitude, deviceEntity?.carName.orEmpty())
                }

                "com.baidu.BaiduMap" -> {
                    // This branch passes the raw vehicle pair, not the converted one.
                    InstallAppInfo.openBaiDuNavi(this, userLatitude, userLongitude, getString(R.string.my_position), rawCarLatitude, rawCarLongitude, deviceEntity?.carName.orEmpty())
                }

                "com.tencent.map" -> {
                    InstallAppInfo.openTencentMap(this, userLatitude, userLongitude, getString(R.string.my_position), carLatitude, carLongitude, deviceEntity?.carName.orEmpty())
                }

                "com.google.android.apps.maps" -> {
                    // This call takes no place names, only the two coordinate pairs.
                    InstallAppInfo.openGoogleNavi(this, userLatitude, userLongitude, carLatitude, carLongitude)
                }

                else -> showNoMapAppsTip()
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        binding.map.onSaveInstanceState(outState)
    }

    override fun onSensorChanged(sensorEvent: SensorEvent?) {
        // The azimuth is rounded to whole degrees and applied only when it differs from the last
        // one by more than 1: from 10, a reading of 11 is skipped and 12 is applied.
        if (sensorEvent!!.sensor.type == Sensor.TYPE_ORIENTATION) {
            val x = sensorEvent.values[SensorManager.DATA_X]
            val azimuth = Math.round(x)
            if (abs((azimuth - lastAzimuth).toDouble()) > 1) {
                lastAzimuth = azimuth.toFloat()
                // The user marker is rotated by the negated azimuth; nothing happens until the
                // location listener has created it.
                locationMarker?.setRotateAngle(-azimuth.toFloat())
            }
        }
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
    }

    private fun startLocation() {
        // The location SDK keeps its own privacy consent (the map screens give the search SDK's).
        AMapLocationClient.updatePrivacyShow(applicationContext, true, true)
        AMapLocationClient.updatePrivacyAgree(applicationContext, true)
        locationClient = AMapLocationClient(applicationContext)
        //初始化定位参数
        locationOption = AMapLocationClientOption()
        locationOption!!.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy)
        // A single fix only: the user position is set once per screen and never tracked
        // afterwards.
        locationOption!!.setOnceLocation(true)
        locationClient!!.setLocationOption(locationOption)
        locationClient!!.setLocationListener { location: AMapLocation? ->
            //可在其中解析AMapLocation获取相应内容。
            if (location != null && location.errorCode == 0) {
                userLatitude = location.latitude
                userLongitude = location.longitude
                updateUserMarker(userLatitude, userLongitude)
            } else {
                Toast.makeText(
                    this,
                    resources.getString(R.string.location_failure_tips) + location?.errorInfo.orEmpty(),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
        locationClient!!.startLocation()
    }

    private fun updateUserMarker(latitude: Double, longitude: Double) {
        val latLng = LatLng(latitude, longitude)
        // Creates the marker on the first fix and only moves it afterwards, so one user marker
        // exists at a time.
        if (locationMarker == null) {
            val descriptor = BitmapDescriptorFactory.fromResource(R.mipmap.user_location)
            val markerOptions = MarkerOptions()
                .position(latLng)
                .icon(descriptor)
                .anchor(0.5f, 0.5f)
            locationMarker = binding.map.map.addMarker(markerOptions)
        } else {
            locationMarker!!.setPosition(latLng)
        }
    }

    /**
     * Rejects NaN, infinities, out-of-range values and the (0, 0) pair used as the unavailable
     * marker: (0.0, 0.0) and (91.0, 10.0) fail, (30.0, 120.0) passes.
     */
    private fun isValidCoordinate(latitude: Double, longitude: Double): Boolean {
        return !latitude.isInfinite() &&
                !latitude.isNaN() &&
                !longitude.isInfinite() &&
                !longitude.isNaN() &&
                latitude in -90.0..90.0 &&
                longitude in -180.0..180.0 &&
                !(latitude == 0.0 && longitude == 0.0)
    }

    /**
     * Back and outside taps are disabled, so only the popup's own button closes it.
     */
    private fun showNoMapAppsTip() {
        val popupView = TipPopupView(
            this, getString(R.string.map_not_install),
            getString(R.string.please_install_map_apps),
            getString(R.string.i_know),
        ) {}
        XPopup.Builder(this)
            .dismissOnBackPressed(false)
            .dismissOnTouchOutside(false)
            .asCustom(popupView)
            .show()
    }

    /**
     * Despite the name, this asks for the installed-apps permission that navigation needs, opening
     * its settings page when the user chooses go_open.
     */
    private fun requestLocationPermission() {
        val popupView = AlertPopupView(
            this, getString(R.string.please_open_permission),
            getString(R.string.nav_car_need_read_apps_permission),
            getString(R.string.dialog_cancel),
            getString(R.string.go_open),
        ) {
            // Passes the GET_INSTALLED_APPS permission string to XXPermissions to open the
            // matching settings screen.
            XXPermissions.startPermissionActivity(
                this@OneTouchCarFinder,
                *arrayOf("com.android.permission.GET_INSTALLED_APPS")
            )
        }
        XPopup.Builder(this)
            .dismissOnBackPressed(false)
            .dismissOnTouchOutside(false)
            .asCustom(popupView)
            .show()
    }
}
