/*
 * Shows one captured event passed in as JSON: an image banner, a map marker at the event location,
 * its reverse-geocoded address and its time, plus title-bar actions to delete the event or save
 * its images. onCreate parses the intent extra into eventEntity, and the click handlers and
 * setMapOption read that field afterwards. The address arrives asynchronously through
 * onRegeocodeSearched, and a delete result arrives through the view model observed in
 * initViewObservable. Saving goes through a permission request, then a coroutine that downloads
 * with Coil and writes to the gallery. That coroutine shares loadingPopup with showLoading, and
 * the permission-denial callbacks share the permissions field with showPop.
 */
package cn.com.jalnenor.module_index.activity

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.lifecycleScope

import cn.com.jalnenor.common_res.R
import cn.com.jalnenor.module_index.convertLocation
import cn.com.jalnenor.module_index.databinding.ActivityCaptureDetailBinding
import cn.com.jalnenor.module_index.model.CaptureDetailModel
import cn.com.jalnenor.module_index.saveImageToGallery
import cn.com.jalnenor.module_index.sendBroadcastToRefresh
import cn.com.jalnenor.ui.xpopup.XPopup

import coil.imageLoader
import coil.request.ImageRequest
import coil.request.SuccessResult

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
import com.jalnenor.repository.entity.EventEntity
import com.jalnenor.util.LogHelper
import com.jalnenor.util.toastStr
import com.google.gson.Gson
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.holder.BannerImageHolder
import com.youth.banner.indicator.CircleIndicator
import com.selrivia.widget.LoadingPopup
import com.selrivia.widget.TipPopup
import com.selrivia.widget.TipPopupWithoutCancel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CaptureDetailActivity : BaseMVActivity<ActivityCaptureDetailBinding, CaptureDetailModel>(),
    GeocodeSearch.OnGeocodeSearchListener {

    /**
     * Last reverse-geocoded address, empty until onRegeocodeSearched runs.
     */
    var addr = ""
    /**
     * Assigned by showLoading and dismissed at the end of the save coroutine, so it must be shown
     * before that coroutine can dismiss it.
     */
    lateinit var loadingPopup: LoadingPopup
    lateinit var eventEntity: EventEntity
    /**
     * Set by the onDenied callbacks and read by showPop, which is only called after that
     * assignment.
     */
    lateinit var permissions: MutableList<String>
    lateinit var geoCoder: GeocodeSearch

    override fun initView() {
        super.initView()

    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The privacy flags are set before GeocodeSearch is built below, because the AMap services
        // SDK expects privacy consent first.
        ServiceSettings.updatePrivacyShow(this, true, true)
        ServiceSettings.updatePrivacyAgree(this, true)
        // The MapView needs its lifecycle forwarded; this call is paired with
        // binding.map.onDestroy in onDestroy.
        binding.map.onCreate(savedInstanceState)

        geoCoder = GeocodeSearch(this)
        geoCoder.setOnGeocodeSearchListener(this)

        // 获取 Intent 中的数据
        val captureResultResponseEntity = intent.getStringExtra("eventEntity")
        LogHelper.e("captureResultResponseEntity = $captureResultResponseEntity")
        // The JSON from the "eventEntity" extra is parsed once here, and every later step reads
        // this field.
        eventEntity = Gson().fromJson(captureResultResponseEntity, EventEntity::class.java)
        LogHelper.e("eventEntity = $eventEntity")

        //标题处理
        pageHead.setTitleText(getString(R.string.capture_detail))
        // The bin icon only opens a confirmation popup whose action comes from
        // deleteTipPopupAction; the deletion result comes back through viewModel.deleteEventRes.
        pageHead.setRightIconResource(R.mipmap.capture_bin_icon).setOnClickListener {
            // 执行右侧图标点击后的操作
            LogHelper.e("onRightIconClick")
            XPopup.Builder(this)
                .asCustom(
                    TipPopup(
                        this,
                        getString(R.string.delete_tip_title),
                        getString(R.string.delete_tip),
                        deleteTipPopupAction(this)
                    )
                ).show()


        }
        pageHead.setRightSecIconResource(R.mipmap.capture_download_icon).setOnClickListener {
            // 执行右次图标点击后的操作
            var mediaUrls = arrayOf<String>()
            for (i in eventEntity.mediaInfo) {
                LogHelper.e("xxx i.mediaUrl = ${i.mediaUrl}")
                mediaUrls += i.mediaUrl
            }
            val message = getString(R.string.save_pic_permission_tip)
            // Even when storage access is already granted, the flow goes through
            // requestCameraPermissionx so the save work stays in its onGranted callback; otherwise
            // an explanatory dialog without a cancel button comes first.
            if (XXPermissions.isGranted(
                    this,
                    arrayOf(Permission.WRITE_EXTERNAL_STORAGE)
                )
            ) {
                requestCameraPermissionx(mediaUrls)
            } else {
                //动态申请存储权限
                XPopup.Builder(this).dismissOnTouchOutside(false).enableDrag(false)
                    .asCustom(
                        TipPopupWithoutCancel(
                            this,
                            getString(R.string.dialog_title),
                            message,
                            {
                                requestCameraPermissionx(mediaUrls)
                            })
                    ).show()
            }
        }

        //图片轮播处理
        if (eventEntity.mediaInfo.size > 0) {
            // Tying the banner to the activity lifecycle lets it pause and stop with the screen.
            binding.banner.addBannerLifecycleObserver(this)
                .setAdapter(ImageNetAdapter(eventEntity.mediaInfo.sortedBy {
                    it.mediaType == 14
                }.map {
                    it.mediaUrl
                }))
                .setIndicator(CircleIndicator(this))
                .start()
            // Auto-looping is switched off after start, so the images change only when swiped.
            binding.banner.isAutoLoop(false)
        }
        LogHelper.d("eventEntity = $eventEntity")

        //地图显示处理
        val locationRes = convertLocation(
            this, LatLng(
                eventEntity.latitude, eventEntity.longitude
            ), CoordinateConverter.CoordType.GPS
        )
        LogHelper.d("locationRes = $locationRes")
        // A converted point of exactly (0.0, 0.0) gets a fixed fallback coordinate with a plain
        // marker; otherwise the marker carries the car name. Reverse geocoding below uses
        // locationRes in both cases.
        if (locationRes.latitude == 0.0 && locationRes.longitude == 0.0) {
            setMapOptionWithoutIcon(39.9092, 116.3975, binding.map.map, "")
        } else {
            setMapOption(locationRes.latitude, locationRes.longitude, binding.map.map, "")
        }

        //逆地址解析
        getFromLocationAsyn(LatLonPoint(locationRes.latitude, locationRes.longitude))

        //事件时间
        binding.tvTime.text = eventEntity.eventTime
    }

    /**
     * Confirming this dialog opens the system permission page for the list stored in permissions.
     */
    fun showPop(){
        XPopup.Builder(this).dismissOnTouchOutside(true).enableDrag(false)
            .asCustom(
                TipPopupWithoutCancel(
                    this,
                    getString(R.string.dialog_title),
                    getString(R.string.storage_permission_tip),
                    {
                        XXPermissions.startPermissionActivity(
                            this,
                            permissions
                        )
                    }
                )
            ).show()

    }

    override fun initData() {
        super.initData()

    }

    /**
     * The result code p1 is not checked here; a null result or a missing address shows "--".
     */
    override fun onRegeocodeSearched(p0: RegeocodeResult?, p1: Int) {
        addr = p0?.regeocodeAddress?.formatAddress ?: "--"
        binding.tvAddr.text = addr
        LogHelper.d("addr = $addr")
    }

    override fun onGeocodeSearched(p0: GeocodeResult?, p1: Int) {

    }

    /**
     * The first parameter holds the latitude. The camera centres at zoom 16, and the marker icon
     * is rendered from an inflated view labelled with carName. aMap.clear runs before addMarker,
     * so only this one marker remains.
     */
    private fun setMapOption(
        orientation: Double,
        locationLongitude: Double,
        aMap: AMap,
        addr: String
    ) {
        val locationLatLng = LatLng(orientation, locationLongitude)
        aMap.moveCamera(
            CameraUpdateFactory.newCameraPosition(
                CameraPosition.Builder()
                    .zoom(16f)
                    .target(locationLatLng)
                    .build()
            )
        )

        //创建自定义Marker
        val inflater =
            getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view: View =
            inflater.inflate(cn.com.jalnenor.module_index.R.layout.marker_layout_with_car_no, null)
        val tvCarNo = view.findViewById<TextView>(cn.com.jalnenor.module_index.R.id.tv_car_no)
        tvCarNo.text = eventEntity.carName

        // 创建一个 Marker 对象
        val markerOptions = MarkerOptions()
            .position(locationLatLng)
            .icon(BitmapDescriptorFactory.fromView(view))

        // 清空地图上的所有标记
        aMap.clear()


        // 将标记添加到地图上
        aMap.addMarker(markerOptions)
    }

    /**
     * Same camera move as setMapOption, but the marker uses the default icon and has no car label.
     */
    private fun setMapOptionWithoutIcon(
        orientation: Double,
        locationLongitude: Double,
        aMap: AMap,
        addr: String
    ) {
        val locationLatLng = LatLng(orientation, locationLongitude)
        aMap.moveCamera(
            CameraUpdateFactory.newCameraPosition(
                CameraPosition.Builder()
                    .zoom(16f)
                    .target(locationLatLng)
                    .build()
            )
        )

        // 创建一个 Marker 对象
        val markerOptions = MarkerOptions()
            .position(locationLatLng)

        // 清空地图上的所有标记
        aMap.clear()


        // 将标记添加到地图上
        aMap.addMarker(markerOptions)
    }

    /**
     * 发起逆地理编码请求
     */
    private fun getFromLocationAsyn(latLonPoint: LatLonPoint) {
        // 第一个参数表示一个Latlng，第二参数表示范围多少米，第三个参数表示是高德坐标系、还是gps原生坐标系
        val query = RegeocodeQuery(latLonPoint, 200f, GeocodeSearch.AMAP)
        // GeocodeSearch.AMAP matches the point, which already went through convertLocation from
        // GPS; 200 is the search radius in metres.
        geoCoder.getFromLocationAsyn(query)// 设置异步逆地理编码请求
    }

    override fun initViewObservable() {
        super.initViewObservable()
        // A non-null result is taken as a successful delete: a toast is shown and the screen
        // closes. A null value does nothing.
        viewModel.deleteEventRes.observe(this) {
            LogHelper.e("deleteEventRes = ${it.toString()}")
            it?.let {
                toastStr(this, getString(R.string.delete_tip2))
                finish()
            }

        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Markers are cleared before the MapView's destroy is forwarded.
        binding.map.map.clear()
        binding.map.onDestroy()
    }

    /**
     * Each URL is loaded by Coil straight into the holder's ImageView; FIT_CENTER keeps the whole
     * image visible.
     */
    inner class ImageNetAdapter(data: List<String>) :
        BannerImageAdapter<String>(data) {
        override fun onBindView(
            holder: BannerImageHolder?,
            data: String?,
            position: Int,
            size: Int
        ) {
            holder?.imageView?.scaleType = ImageView.ScaleType.FIT_CENTER
            holder?.imageView?.let {
                it.context.imageLoader.enqueue(
                    ImageRequest.Builder(it.context)
                        .data(data)
                        .target(it)
                        .build()
                )
            }
        }
    }

    fun showFlvVlc(videoUri: String) {
    }

    /**
     * If not every permission was granted, it returns silently. On grant, the work runs in a new
     * MainScope coroutine that is not tied to the activity lifecycle.
     */
    fun requestCameraPermission(url: String, url2: String) {// 申请存储权限
        XXPermissions.with(this)
            .permission(Permission.WRITE_EXTERNAL_STORAGE)
            .request(object : OnPermissionCallback {
                override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
                    if (!allGranted) {

                        return
                    }
                    MainScope().launch {
                        cameraPermissionGrantedWork(
                            this@CaptureDetailActivity,
                            url,
                            url2
                        )
                    }

                }

                // The denied list is kept for showPop, and the settings dialog appears only for a
                // permanent denial.
                override fun onDenied(permissions: MutableList<String>, doNotAskAgain: Boolean) {
                    this@CaptureDetailActivity.permissions = permissions
                    if (doNotAskAgain) {
                        showPop()
                    }
                }
            })
    }

    /**
     * 根据url获取bitmap
     * @receiver Context
     * @param url String
     * @return Bitmap
     */
    suspend fun Context.getImageBitmapByUrl(url: String): Bitmap? {
        // allowHardware(false) keeps the bitmap in software memory so its pixels can be read back
        // when saving.
        val request = ImageRequest.Builder(this)
            .data(url)
            .allowHardware(false)
            .build()
        val imageLoader = imageLoader
        // Any result other than SuccessResult, such as a failed load, returns null.
        val result: SuccessResult = imageLoader.execute(request) as? SuccessResult ?: return null
        // A drawable that is not a plain bitmap also yields null.
        val drawable: BitmapDrawable = result.drawable as? BitmapDrawable ?: return null
        return drawable.bitmap
    }

    fun showLoading(){
        // Each call builds a new popup and replaces the field, so the completion step dismisses
        // the latest one.
        loadingPopup =  LoadingPopup(
            this,
            getString(R.string.pic_saving)
        )
        XPopup.Builder(this).dismissOnTouchOutside(false).enableDrag(false)
            .asCustom(
                loadingPopup
            ).show()

    }

    fun requestCameraPermissionx(arr: Array<String>) {// 申请存储权限
        XXPermissions.with(this)
            .permission(Permission.WRITE_EXTERNAL_STORAGE)
            .request(object : OnPermissionCallback {
                override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
                    if (!allGranted) {

                        return
                    }

                    showLoading()
                    // Images are downloaded and saved off the main thread. A URL that fails to
                    // load is skipped without notice, and the success toast is shown afterwards
                    // only when an image was saved.
                    lifecycleScope.launch(Dispatchers.Default) {
                        LogHelper.d("xxx saveImageToGallery *** arr.size = ${arr.size}")
                        var savedAny = false
                        // URLs are downloaded and saved one after another, in mediaInfo order.
                        for (i in arr) {
                            this@CaptureDetailActivity.getImageBitmapByUrl(i)?.let {
                                val path = saveImageToGallery(this@CaptureDetailActivity, it)
                                if (path != null) {
                                    savedAny = true
                                    sendBroadcastToRefresh(this@CaptureDetailActivity, path) // 刷新相册
                                    LogHelper.d("xxx saveImageToGallery *** sendBroadcastToRefresh path:${path}")
                                }
                            }
                        }

                        // Toasts and popups must be touched on the main thread; the loading popup
                        // is dismissed even when nothing was saved.
                        withContext(Dispatchers.Main) {
                            if (savedAny) toastStr(
                                this@CaptureDetailActivity,
                                getString(R.string.save_successfully_tip)
                            )
                            loadingPopup.dismiss()
                        }
                    }

                }

                override fun onDenied(permissions: MutableList<String>, doNotAskAgain: Boolean) {
                    this@CaptureDetailActivity.permissions = permissions
                    if (doNotAskAgain) {
                        showPop()
                    }
                }
            })
    }
}
