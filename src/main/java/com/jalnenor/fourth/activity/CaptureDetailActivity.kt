/*
 * Shows one captured event that arrives as JSON: its time, a reverse-geocoded address, the car
 * position on a map and a swipeable banner of its media images. The title bar offers actions to
 * delete the event or save its images. onCreate parses the extra into eventEntity, which every
 * later handler reads. Saving runs through a tip popup, then a storage permission request, then an
 * IO coroutine that loads each URL through Coil and writes it to the gallery while a loading popup
 * is shown. Deletion goes through the view model, and its event LiveData closes the screen once a
 * non-null result arrives.
 */
package com.jalnenor.fourth.activity

import android.Manifest
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import androidx.annotation.RequiresApi
import androidx.lifecycle.lifecycleScope
import coil.imageLoader
import coil.load
import coil.request.ImageRequest
import coil.request.SuccessResult
import com.alibaba.android.arouter.facade.annotation.Route
import com.jalnenor.common_base.activity.BaseMVActivity
import com.jalnenor.common_xpopup.XPopup
import com.jalnenor.common_xpopup.tips.TipPopup
import com.jalnenor.common_xpopup.tips.TipPopupWithoutCancel
import com.jalnenor.fourth.AMapController
import com.jalnenor.fourth.LoadingPopup
import com.jalnenor.fourth.R
import com.jalnenor.fourth.databinding.ActivityCaptureDetailBinding
import com.jalnenor.repository.entity.EventEntity
import com.jalnenor.fourth.reverseGeocodeWithCallback
import com.jalnenor.fourth.model.CaptureDetailModel
import com.jalnenor.fourth.showTipPopupBeforePermission
import com.jalnenor.fourth.saveBitmapToGallery
import com.jalnenor.fourth.scanMediaFile
import com.google.gson.Gson
import com.hjq.permissions.XXPermissions
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.holder.BannerImageHolder
import com.youth.banner.indicator.CircleIndicator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.hjq.permissions.OnPermissionCallback
import unnamed.LogHelper
import unnamed.ToastUtil

/**
 * Registered under the route path above so it can be opened by path; callers pass the event JSON
 * under the extra key eventEntity and may pass shareStatus.
 */
@Route(path = "/index/capture_detail")
class CaptureDetailActivity : BaseMVActivity<ActivityCaptureDetailBinding, CaptureDetailModel>() {
    var mediaPath: String? = ""
    private var mapController: AMapController? = null
    private var mapIsOk = false

    /**
     * Set only in the onDenied callbacks and read by showStoragePermissionTip, which is reached
     * only after such a denial with doNotAskAgain set.
     */
    lateinit var permissions: List<String>
    /**
     * Assigned by showLoading; requestSaveImages calls showLoading before it launches the save
     * coroutine, so the dismiss at the end of that coroutine finds it set.
     */
    lateinit var loadingPopup: LoadingPopup

    /**
     * Parsed from the intent in onCreate; the click handlers, the map callback and the geocoding
     * call all read it.
     */
    lateinit var eventEntity: EventEntity
    /**
     * The view model is told to delete only when the popup's confirm block runs; the screen closes
     * later, from the observer in initViewObservable.
     */
    private fun onDeleteClick(v: View) {
        LogHelper.logError("onRightIconClick")
        XPopup.Builder(this)
            .asCustom(
                TipPopup(
                    this,
                    getString(R.string.delete_tip_title),
                    getString(R.string.delete_tip),
                ) {
                    viewModel.deleteEvent(eventEntity)
                }
            )
            .show()
    }

    private fun onSaveClick(v: View) {
        // Array plus returns a new array each time, so two mediaInfo entries give an array of size
        // two in list order, not in the channelNo order the banner uses.
        var arr = arrayOf<String>()
        eventEntity.mediaInfo.forEach { i->
            LogHelper.logError("xxx i.mediaUrl = ${i.mediaUrl}")
            arr += i.mediaUrl
        }
        val tip = getString(R.string.save_pic_permission_tip)
        // The tip is shown before the system dialog, and requestSaveImages runs from its confirm
        // block.
        showTipPopupBeforePermission(
            this,
            tip,
            arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        ) {
            requestSaveImages(arr)
        }
    }

    /**
     * Wired up instead of the delete and save icons when shareStatus is not 0; it builds the same
     * URL array and runs the same flow as onSaveClick.
     */
    private fun onDownloadClick(v: View) {
        var arr = arrayOf<String>()
        eventEntity.mediaInfo.forEach { i->
            LogHelper.logError("xxx i.mediaUrl = ${i.mediaUrl}")
            arr += i.mediaUrl
        }
        val tip = getString(R.string.save_pic_permission_tip)
        showTipPopupBeforePermission(
            this,
            tip,
            arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        ) {
            requestSaveImages(arr)
        }
    }

    /**
     * URLs are fetched and saved one after another on the IO dispatcher, so a slow image delays
     * the ones after it, while a null bitmap or path only skips that one image.
     */
    fun requestSaveImages(arr:Array<String>) {
        XXPermissions.with(this).permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            .request(object : OnPermissionCallback {
                override fun onGranted(permissions: List<String>, isSelected: Boolean) {
                    // When isSelected is false nothing is saved and no loading popup is shown.
                    if (!isSelected) return

                    // Must run before the launch, because the coroutine's final dismiss reads
                    // loadingPopup.
                    showLoading()

                    lifecycleScope.launch(Dispatchers.IO) {
                        LogHelper.logDebug("xxx saveImageToGallery *** arr.size = ${arr.size}")
                        // An image whose bitmap or gallery save comes back null is skipped. The
                        // dismiss still runs after the loop, the success toast only when an image
                        // was saved.
                        var savedAny = false
                        arr.forEach {
                            val bitmap = this@CaptureDetailActivity.getImageBitmapByUrl(it)
                            if (bitmap != null) {
                                val path = saveBitmapToGallery(this@CaptureDetailActivity, bitmap)
                                if (path != null) {
                                    savedAny = true
                                    scanMediaFile(this@CaptureDetailActivity, path)
                                    LogHelper.logDebug("xxx saveImageToGallery *** sendBroadcastToRefresh path:${path}")
                                }
                            }
                        }
                        // The toast and the popup are view work, hence the switch back to the main
                        // thread after the loop.
                        withContext(Dispatchers.Main) {
                            if (savedAny) {
                                ToastUtil.showToast(this@CaptureDetailActivity,getString(R.string.save_successfully_tip))
                            }
                            loadingPopup.dismiss()
                        }
                    }
                }

                override fun onDenied(
                    permissions: MutableList<String>,
                    doNotAskAgain: Boolean
                ) {
                    // Kept so that the settings page opened from showStoragePermissionTip is given
                    // exactly the permissions that were denied.
                    this@CaptureDetailActivity.permissions = permissions
                    if (doNotAskAgain) showStoragePermissionTip()
                }
            })
    }

    fun playVideo(videoUri: String) {
    }
    /**
     * Needs permissions already set by an onDenied callback, because the confirm block passes that
     * field to the system permission settings page.
     */
    fun showStoragePermissionTip() {
        val popup = TipPopupWithoutCancel(
            this,
            getString(R.string.four_dialog_title),
            getString(R.string.storage_permission_tip),
        ) {
            XXPermissions.startPermissionActivity(this, permissions)
        }

        XPopup.Builder(this)
            .dismissOnBackPressed(true)
            .dismissOnTouchOutside(false)
            .asCustom(popup)
            .show()
    }

    override fun initViewObservable() {
        super.initViewObservable()
        // Any non-null value counts as a completed delete, which shows a toast and then finishes;
        // a null value is ignored.
        viewModel.event.observe(this) {
            LogHelper.logError("deleteEventRes = $it")
            it?.let {
                ToastUtil.showToast(this, getString(R.string.delete_tip2))
                finish()
            }
        }
    }

    override fun initData() {
        super.initData()
    }

    override fun initView() {
        super.initView()
    }

    @RequiresApi(Build.VERSION_CODES.M)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val captureResultResponseEntity = intent.getStringExtra("eventEntity")
        // Defaults to 0 when absent, which selects the layout with both the delete and the save
        // icons.
        val shareStatus = intent.getIntExtra("shareStatus", 0)
        LogHelper.logError("captureResultResponseEntity = $captureResultResponseEntity")
        // The map, the title bar, the banner and the text fields set up below all dereference
        // eventEntity, so it is parsed first.
        eventEntity = Gson().fromJson(captureResultResponseEntity, EventEntity::class.java)
        LogHelper.logError("eventEntity = $eventEntity")


        // 处理地图
        mapController = AMapController(this, binding.rlMapParent)
        // The callback records whether the map came up, then places the car marker at the event's
        // latitude and longitude, labelled with the car name.
        mapController?.initMapAsync(
            savedInstanceState,
            supportFragmentManager
        ) { mMapIsOk ->
            mapIsOk = mMapIsOk
            Log.i("bieji", "mMapIsOk:$mapIsOk")
            if (::eventEntity.isInitialized) {
                mapController?.showCarLocation(
                    eventEntity.latitude,
                    eventEntity.longitude,
                    eventEntity.carName
                )
            }
        }


        getTitleBar().setTitle(getString(R.string.capture_detail))
        // With shareStatus 0 the first right slot deletes and the second saves; any other value
        // puts download in the first slot and offers no delete.
        if (shareStatus == 0) {
            getTitleBar().setRightIcon(R.mipmap.capture_bin_icon)
                .setOnClickListener { onDeleteClick(it) }
            getTitleBar().setSecondRightIcon(R.mipmap.capture_download_icon)
                .setOnClickListener { onSaveClick(it) }
        } else {
            getTitleBar().setRightIcon(R.mipmap.capture_download_icon)
                .setOnClickListener { onDownloadClick(it) }
        }
        // The banner is only configured when there is media; images are ordered by channelNo, so
        // entries with channels 2 and 1 show channel 1 first.
        if (eventEntity.mediaInfo.size > 0) {
            // 1、使用简单的URL数组适配器
            binding.banner
                .addBannerLifecycleObserver(this)//添加生命周期观察者
                .setAdapter(
                    ImageNetAdapter(
                        eventEntity.mediaInfo.sortedBy { it.channelNo }
                            .map { it.mediaUrl })
                )
                .setIndicator(CircleIndicator(this))
                .start()
            // Auto loop is turned off after start, so the user swipes through the images by hand.
            binding.banner.isAutoLoop(false)
        }
        LogHelper.logDebug("eventEntity = $eventEntity")
        // The address can be set twice: once by the callback, which posts to the main thread, and
        // once from the returned value, which is applied only when it is neither null nor empty.
        lifecycleScope.launch(Dispatchers.Default) {
            val address =
                reverseGeocodeWithCallback(applicationContext, eventEntity.latitude, eventEntity.longitude) { displayName, address ->
                    lifecycleScope.launch(Dispatchers.Main) {
                        binding.tvAddr.text = address
                    }
                }
            withContext(Dispatchers.Main) {
                if (!address.isNullOrEmpty()) {
                    binding.tvAddr.text = address
                }
            }
        }
        binding.tvTime.text = eventEntity.eventTime
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the map only after the activity's own teardown has run.
        mapController?.destroyMap()
    }
    override fun onPause() {
        super.onPause()
        // Pause and resume are forwarded to the map by name so that it follows the activity's
        // lifecycle.
        mapController?.mapLifecycle("onPause")
    }
    override fun onResume() {
        super.onResume()
        mapController?.mapLifecycle("onResume")
        LogHelper.logDebug("CaptureDetail map resumed")
    }
    /**
     * Binds each banner page to one URL string, scaled to fit inside the view without cropping and
     * loaded through Coil; a null holder is skipped by the safe calls.
     */
    inner class ImageNetAdapter(data : List<String>) : BannerImageAdapter<String>(data) {
        override fun onBindView(
            holder: BannerImageHolder?,
            data: String?,
            position: Int,
            size: Int
        ) {
            //图片加载
            holder?.imageView?.scaleType = ImageView.ScaleType.FIT_CENTER
            holder?.imageView?.load(data)
        }
    }

    /**
     * Builds a new LoadingPopup on each call and replaces the field; back press and outside
     * touches cannot close it, so it stays up until code calls dismiss.
     */
    fun showLoading() {
        loadingPopup = LoadingPopup(this, getString(R.string.pic_saving))
        XPopup.Builder(this)
            .dismissOnBackPressed(false)
            .dismissOnTouchOutside(false)
            .asCustom(loadingPopup)
            .show()
    }

    /**
     * Suspends until Coil finishes the request; a result that is not a SuccessResult, or a
     * drawable that is not a BitmapDrawable, yields null, which callers treat as an image to skip.
     */
    suspend fun Context.getImageBitmapByUrl(url: String): Bitmap? {
        val request = ImageRequest.Builder(this)
            .data(url) // 可以是 URL、File、Uri、资源 ID
            .allowHardware(false) // 关闭硬件位图，确保能获取到 Bitmap
            .build()

        val imageLoader = this.imageLoader
        val result = imageLoader.execute(request)

        return ((result as? SuccessResult)?.drawable as? BitmapDrawable)?.bitmap
    }
    /**
     * Saves up to two images: url always, url2 only when it is not empty, and a null bitmap for
     * either is skipped.
     */
    fun requestCameraPermission(url: String, url2: String) {
        XXPermissions.with(this).permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            .request(object : OnPermissionCallback {
                override fun onGranted(permissions: List<String>, isSelected: Boolean) {
                    if (!isSelected) return

                    // Launched without a dispatcher, so it runs on the lifecycle scope's main
                    // dispatcher, and the toast follows both attempts without checking their
                    // results.
                    lifecycleScope.launch {
                        val imageFront = this@CaptureDetailActivity.getImageBitmapByUrl(url)
                        imageFront?.let { saveBitmapToGallery(this@CaptureDetailActivity,it) }
                        if (url2.isNotEmpty()) {
                            val imageBack = this@CaptureDetailActivity.getImageBitmapByUrl(url2)
                            imageBack?.let { saveBitmapToGallery(this@CaptureDetailActivity,it) }
                        }

                        ToastUtil.showToast(this@CaptureDetailActivity, getString(R.string.save_successfully_tip))
                        loadingPopup.dismiss()
                    }
                }

                override fun onDenied(
                    permissions: MutableList<String>,
                    doNotAskAgain: Boolean
                ) {
                    this@CaptureDetailActivity.permissions = permissions
                    if (doNotAskAgain) showStoragePermissionTip()
                }
            })
    }
}
