/*
 * Shows the details of a speed-alarm event that arrives as a JSON extra, and lets the user save
 * event images to the gallery. onCreate parses the extra into eventEntity first, because the map
 * callback, the reverse-geocode coroutine and the speed labels all read it. An AMapController
 * draws the car's position once its asynchronous init reports success, and the activity's pause,
 * resume and destroy calls are forwarded to it. The save flows ask for storage permission,
 * download each image through Coil as a software bitmap, write it to the gallery and dismiss the
 * loading popup. A full denial opens a tip popup that leads to the permission settings.
 */
package com.jalnenor.fourth.activity

import android.Manifest
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.os.Bundle
import android.util.Log
import androidx.annotation.RequiresApi
import androidx.lifecycle.lifecycleScope
import coil.Coil
import coil.request.ImageRequest
import coil.request.SuccessResult
import com.jalnenor.common_xpopup.XPopup
import com.jalnenor.common_xpopup.tips.TipPopupWithoutCancel
import com.jalnenor.fourth.AMapController
import com.jalnenor.fourth.LoadingPopup
import com.jalnenor.fourth.R
import com.jalnenor.fourth.databinding.ActivityNotifySpeedAlarmBinding
import com.jalnenor.repository.entity.EventEntity
import com.jalnenor.fourth.model.NotifySpeedAlarmModel
import com.jalnenor.fourth.reverseGeocodeWithCallback
import com.jalnenor.fourth.saveBitmapToGallery
import com.jalnenor.fourth.scanMediaFile
import com.jalnenor.fourth.theme.FourthThemedMVActivity
import com.google.gson.Gson
import com.hjq.permissions.XXPermissions
import kotlinx.coroutines.Dispatchers
import com.hjq.permissions.OnPermissionCallback
import unnamed.LogHelper
import unnamed.WifiGate
import com.alibaba.android.arouter.facade.annotation.Route
import unnamed.ToastUtil
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@Route(path = "/four/speed_alarm_details")
class NotifySpeedAlarmActivity : FourthThemedMVActivity<ActivityNotifySpeedAlarmBinding, NotifySpeedAlarmModel>() {

    /**
     * Holds the permissions from the last denial so that the settings jump in showPop can name
     * them; it stays unset until onDenied runs.
     */
    lateinit var permissions:List<String>
    /**
     * Assigned only by showLoading, while both save flows dismiss it when they finish, so
     * showLoading must have run before a save completes.
     */
    lateinit var loadingPopup:LoadingPopup

    // 地图控制器
    private var mapController: AMapController? = null
    /**
     * Set from the map init callback to whether the map is ready; here it is only logged.
     */
    private var mapIsOk: Boolean = false

    lateinit var eventEntity:EventEntity
    override fun initViewObservable() {
        super.initViewObservable()

        // A non-null value on viewModel.event shows the delete tip and closes the screen; null
        // values are ignored.
        viewModel.event.observe(this){
            LogHelper.logError("deleteEventRes = ${it.toString()}")
            it?.let {
                ToastUtil.show(this,getString(R.string.delete_tip2))
                this.finish()
            }
        }
    }

    /**
     * 计算超速百分比
     * @param currentSpeed 当前车速
     * @param speedThreshold 设定限速阈值
     * @return 超速百分比 (0-100+)
     */
    private fun calculateExcessPercent(currentSpeed: Int, speedThreshold: Int): Int {
        // At or below the threshold there is no excess, which also keeps the percentage from going
        // negative.
        if (currentSpeed <= speedThreshold) {
            return 0
        }
         // The fraction is computed as a Double and truncated, so speed 115 against threshold 100
         // gives 15 and speed 120 gives 20. A zero threshold with a positive speed divides to
         // Infinity, which toInt turns into Int.MAX_VALUE.
         return ((currentSpeed - speedThreshold).toDouble() / speedThreshold * 100).toInt()
    }
    /**
     * Unit 0 prints the speed as km/h. Any other unit is converted by 0.621371 and formatted
     * through WifiGate.formatDecimal, so a speed of 100 becomes 62.1371 before formatting.
     */
    private fun formatSpeed(osUnit: Int, speed: Int):String{
        return when(osUnit){
            0-> "${speed}KM/H"
            else->"${WifiGate.formatDecimal(speed * 0.621371)}MPH"
        }
    }
    // 根据百分比设置不同颜色
    private fun Int.colorForPercentage(): Int {
        // Bands are checked from the highest down, so 35 takes the first color and 25 the second.
        // Values of 10 and up share the last color with everything below 10.
        return when {
            this >= 30 -> Color.parseColor("#FF130F") // 红色
            this >= 20 -> Color.parseColor("#FF7128") // 橙色
            this >= 10 -> Color.parseColor("#FF9833")
            else -> Color.parseColor("#FF9833")
        }
    }
    @RequiresApi(Build.VERSION_CODES.M)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        var captureResultResponseEntity = intent.getStringExtra("eventEntity")
        val shareStatus: Int = intent.getIntExtra("shareStatus", 0) // default 0
        LogHelper.logError("captureResultResponseEntity = $captureResultResponseEntity")
       // eventEntity must be set here, before the map callback, the geocode coroutine and the
       // labels below read it.
       eventEntity = Gson().fromJson(captureResultResponseEntity, EventEntity::class.java)
        LogHelper.logError("eventEntity = $eventEntity")
        // 先保存控制器，地图回调中会用到
        val controller = AMapController(this, binding.rlMapParent)
        mapController = controller
        // The callback may run later than onCreate. It draws the car only when init succeeded, and
        // it reaches the map through the saved controller.
        controller.initMapAsync(savedInstanceState,supportFragmentManager){yes->
            mapIsOk = yes
            Log.i("bieji","mMapIsOk:$mapIsOk")
            if (yes && ::eventEntity.isInitialized) mapController?.showCarLocation(eventEntity.latitude, eventEntity.longitude, eventEntity.carName)
        }
        getTitleBar().setTitle(getString(R.string.notify_event_type_three))
        //0表示km/h,1表示mph
        LogHelper.logDebug("eventEntity = $eventEntity")
        // Geocoding runs off the main thread. The address can reach the label twice, once through
        // the callback and once from the returned value, and both writes switch to Main because
        // views can only be touched there.
        lifecycleScope.launch(Dispatchers.IO){
            val address=reverseGeocodeWithCallback(
                applicationContext,
                eventEntity.latitude,
                eventEntity.longitude
            ) { key, result ->
                lifecycleScope.launch(Dispatchers.Main){
                    binding.includeInfo.tvEventAddress.setText("$result")
                }
            }
            withContext(Dispatchers.Main){
                // 高德没拿到结果不进行之前的地址填充
                address?.let {
                    // A null or empty result leaves whatever the callback or the layout already
                    // put in the label.
                    if(address.isNotEmpty()){
                        binding.includeInfo.tvEventAddress.setText("$it")
                    }
                }
            }
        }
        binding.includeInfo.tvTime.setText(eventEntity.eventTime)
        binding.includeInfo.tvCarName.setText(eventEntity.carName)
        eventEntity.osUnit
        binding.tvSpeedNow.setText(getString(R.string.speed_excess_info_now,formatSpeed(eventEntity.osUnit,eventEntity.speed.toInt())))
        binding.tvSpeedSet.setText(getString(R.string.speed_excess_info_set,formatSpeed(eventEntity.osUnit,eventEntity.speedThreshold)))
        // The speed is truncated to Int first, so a speed of 120.5 with threshold 100 becomes 20%
        // and takes the second color band.
        val excessPercent = calculateExcessPercent(eventEntity.speed.toInt(),eventEntity.speedThreshold)

        binding.tvExcessNum.text = "${excessPercent}%"
        binding.tvExcessNum.setTextColor(excessPercent.colorForPercentage())
    }
    override fun onDestroy() {
        super.onDestroy()
        // The map view follows the activity lifecycle through these forwarded calls; the safe call
        // covers a controller that was never created.
        mapController?.destroyMap()
    }

    override fun onPause() {
        super.onPause()
        mapController?.mapLifecycle("onPause")
    }

    override fun onResume() {
        super.onResume()
        mapController?.mapLifecycle("onResume")
        LogHelper.logDebug("NotifySpeedAlarm map resumed")
    }
    fun showLoading(){
        // A new popup is built on each call and replaces the field, so the save flows dismiss only
        // the latest one.
        loadingPopup = LoadingPopup(this@NotifySpeedAlarmActivity,getString(R.string.pic_saving))
        XPopup.Builder(this@NotifySpeedAlarmActivity)
            .dismissOnTouchOutside(false)
            .hasShadowBg(false) // 禁用背景阴影
            .asCustom(loadingPopup)
            .show()
    }
    fun requestCameraPermission(url:String,url2:String) {
        XXPermissions.with(this)
            .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            .request(object : OnPermissionCallback {
                override fun onGranted(selectedPermissions: List<String>, isAllGranted: Boolean) {
                    // A partial grant does nothing, so no image is saved and no popup opens.
                    if (!isAllGranted) return
                    // Runs on the main dispatcher. Up to two images are saved, the second only
                    // when url2 is not empty, and the success toast appears even if a download
                    // returned null.
                    lifecycleScope.launch {
                        //保存权限成功后的回调
                        val bitmap=getImageBitmapByUrl(url)
                        bitmap?.let {
                            saveBitmapToGallery(this@NotifySpeedAlarmActivity,it)
                        }
                        if(url2.isNotEmpty()){
                            val bitmap2=getImageBitmapByUrl(url2)
                            bitmap2?.let {
                                saveBitmapToGallery(this@NotifySpeedAlarmActivity,it)
                            }
                        }
                        ToastUtil.show(this@NotifySpeedAlarmActivity,getString(R.string.save_successfully_tip))
                        loadingPopup.dismiss()
                    }
                }

                override fun onDenied(selectedPermissions: List<String>, isAllDenied: Boolean) {
                    // Stored for showPop, which passes the list to the settings screen.
                    this@NotifySpeedAlarmActivity.permissions= selectedPermissions
                    // A partial denial only records the list; the tip popup opens only when every
                    // permission was denied.
                    if (isAllDenied){
                        showPop()
                    }


                    //用户拒绝了权限
                }

            })

    }
    fun  requestCameraPermissionx(arr:Array<String>){
        XXPermissions.with(this)
            .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            .request(object : OnPermissionCallback {
                override fun onGranted(selectedPermissions: List<String>, isAllGranted: Boolean) {
                    if (!isAllGranted) return
                    // The loading popup is shown before the work starts, so the dismiss at the end
                    // has a popup to close.
                    showLoading()
                    // Images are processed one after another on a background dispatcher. A URL
                    // that yields no bitmap is skipped, and each saved path is handed to
                    // scanMediaFile so that the gallery picks up the file.
                    lifecycleScope.launch(Dispatchers.Default){
                        LogHelper.logDebug("xxx saveImageToGallery *** arr.size = ${arr.size}")
                        arr.forEach {
                            val bitmap=getImageBitmapByUrl(it)
                            bitmap?.let {b->
                                saveBitmapToGallery(this@NotifySpeedAlarmActivity,b).let {path ->
                                    path?.let{
                                        scanMediaFile(this@NotifySpeedAlarmActivity, it)
                                        LogHelper.logDebug("xxx saveImageToGallery *** sendBroadcastToRefresh path:$path")

                                    }

                                }
                            }
                        }
                        // UI work returns to Main. The toast and the dismiss happen once, after
                        // every URL has been tried.
                        withContext(Dispatchers.Main){
                            ToastUtil.show(this@NotifySpeedAlarmActivity,getString(R.string.save_successfully_tip))
                            loadingPopup.dismiss()
                        }
                    }
                }

                override fun onDenied(selectedPermissions: List<String>, isAllDenied: Boolean) {
                    this@NotifySpeedAlarmActivity.permissions= selectedPermissions
                    if (isAllDenied){
                        showPop()
                    }
                    //用户拒绝了权限
                }

            })

    }
    suspend fun Context.getImageBitmapByUrl(url: String): Bitmap?{
        val request = ImageRequest.Builder(this)
            .data(url)
            .allowHardware(false)
            .build()
        val imageLoader = Coil.imageLoader(this)

        val result = imageLoader.execute(request)
        // A failed load is not a SuccessResult, and a non-bitmap drawable is not a BitmapDrawable.
        // Either case returns null.
        val drawable = (result as? SuccessResult)?.drawable
        val bitmap = (drawable as? BitmapDrawable)?.bitmap
        return bitmap
    }

    fun showPop(){
        val tipPopup = TipPopupWithoutCancel(
            context = this,
            title = getString(R.string.four_dialog_title),
            tip = getString(R.string.storage_permission_tip),
            confirmClick = {XXPermissions.startPermissionActivity(this@NotifySpeedAlarmActivity, permissions)}
        )
        XPopup.Builder(this)
            .dismissOnTouchOutside(true)
            .hasShadowBg(false) // 禁用背景阴影
            .asCustom(tipPopup)
            .show()
    }
}
