/*
 * Shows the details of one captured event: onCreate decodes an EventEntity from the "eventEntity"
 * JSON intent extra, then fills a map, an image banner and an info card from it. Media entries are
 * sorted by channelNo everywhere they are read, so the banner position kept in currentIndex points
 * at the same entry that showCurrentChannel labels. Saving images goes through a storage
 * permission request, then a coroutine that loads each URL as a bitmap with Coil and writes it to
 * the gallery, while the popup from showLoading stays open. Map lifecycle calls are passed from
 * onPause, onResume and onDestroy to the map controller.
 */
package com.jalnenor.fourth.activity

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.widget.ImageView
import androidx.annotation.RequiresApi
import androidx.lifecycle.lifecycleScope
import coil.imageLoader
import coil.request.ImageRequest
import coil.request.SuccessResult
import com.jalnenor.common_xpopup.XPopup
import com.jalnenor.common_xpopup.tips.TipPopupWithoutCancel
import com.jalnenor.fourth.AMapController
import com.jalnenor.fourth.LoadingPopup
import com.jalnenor.fourth.R
import com.jalnenor.fourth.databinding.ActivityNotifyCaptureDetailBinding
import com.jalnenor.repository.entity.EventEntity
import com.jalnenor.fourth.reverseGeocodeWithCallback
import com.jalnenor.fourth.getDirectionLabel
import com.jalnenor.fourth.model.NotifyCaptureDetailModel
import com.jalnenor.fourth.saveBitmapToGallery
import com.jalnenor.fourth.scanMediaFile
import com.jalnenor.fourth.theme.FourthThemedMVActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.google.gson.Gson
import com.hjq.permissions.XXPermissions
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.holder.BannerImageHolder
import com.youth.banner.listener.OnPageChangeListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.hjq.permissions.OnPermissionCallback
import unnamed.LogHelper
import com.alibaba.android.arouter.facade.annotation.Route
import unnamed.ThemeResUtils
import unnamed.ThemeUtils3
import unnamed.ToastUtil

@Route(path = "/four/notify_capture_detail")
class NotifyCaptureDetailActivity : FourthThemedMVActivity<ActivityNotifyCaptureDetailBinding, NotifyCaptureDetailModel>() {

    /**
     * Set from the map init callback; here it is only stored and logged.
     */
    private var mapIsOk: Boolean = false
    /**
     * Assigned in onCreate from the intent JSON; nearly every other member reads it, so none of
     * them may run before that assignment.
     */
    lateinit var eventEntity: EventEntity
    /**
     * Number of media entries, used to size the page indicator; it stays 0 when the event has no
     * media.
     */
    private var mediaCount = 0
    /**
     * Current banner page, used as an index into the channelNo-sorted media list.
     */
    private var currentIndex = 0
    /**
     * Taken from the "doRead" extra; when true, onCreate asks the view model to mark the event
     * read.
     */
    private var doRead = false
    private var mapController: AMapController? = null

    /**
     * Resolves card and text colours and icon resources from theme attributes, so the info card
     * follows the current light or dark theme; it runs right after super.onCreate, before any
     * event data is bound.
     */
    private fun applyThemeColors2() {
        binding.includeInfo.apply {
            val cardColor = ThemeUtils3.resolveColor(this@NotifyCaptureDetailActivity, R.attr.fourthColorCardBackground)
            val textColor = ThemeUtils3.resolveColor(this@NotifyCaptureDetailActivity, R.attr.fourthColorTextPrimary)

            notifyInfoCard.setBgColor(cardColor)
            tvCarName.setTextColor(textColor)
            tvTime.setTextColor(textColor)
            tvEventAddress.setTextColor(textColor)

            ivIconCar.setImageResource(ThemeResUtils.getAttrResId(this@NotifyCaptureDetailActivity, R.attr.fourthImgHomeCar))
            ivEventTime.setImageResource(ThemeResUtils.getAttrResId(this@NotifyCaptureDetailActivity, R.attr.fourthImgNotifyTime))
            ivEventAddress.setImageResource(ThemeResUtils.getAttrResId(this@NotifyCaptureDetailActivity, R.attr.fourthImgHomeAddress))
            LogHelper.logDebug("NotifyCaptureDetail theme dark=${ThemeUtils3.isDark()}")
        }


    }

    /**
     * Sorts media the same way the banner data is sorted, so currentIndex picks the entry on
     * screen. Example: channels 3, 1, 2 on page 0 give the label for channel 1, built by
     * getDirectionLabel with the event's channelCount. With no media or an index out of range the
     * text is left as it was, but both label views are still made visible.
     */
    private fun showCurrentChannel() {
        val media = eventEntity.mediaInfo?.sortedBy { it.channelNo }
        if (!media.isNullOrEmpty() && media.size > currentIndex) {
             media[currentIndex].channelNo.let {
                 val directional = getDirectionLabel(it,eventEntity.channelCount)
                 binding.tvChannel.text = directional
             }
        }
        binding.ivChannelBg.visibility = android.view.View.VISIBLE
        binding.tvChannel.visibility = android.view.View.VISIBLE
    }


    /**
     * Declared as a Context extension so the coroutines below can call it on the activity; it
     * returns null whenever Coil's result is not a SuccessResult.
     */
    suspend fun Context.getImageBitmapByUrl(url: String): Bitmap? {
        val request: ImageRequest = ImageRequest.Builder(this).data(url).allowHardware(false).build() // disables hardware bitmap for direct access to pixels
        val imageLoader = this.imageLoader

        val result = imageLoader.execute(request) as? SuccessResult ?: return null

        val drawable = result.drawable
        return (drawable as BitmapDrawable).bitmap
    }

    /**
     * Shows a toast and finishes the screen once the view model's event LiveData emits a non-null
     * value; null emissions are ignored.
     */
    override fun initViewObservable() {
        super.initViewObservable()
        viewModel.event.observe(this) { event->
            LogHelper.logError("deleteEventRes = $event")
            if (event != null) {
                ToastUtil.show(this,getString(R.string.delete_tip2))
                finish()
            }
        }
    }


    /**
     * Filled by onDenied before showPop reads it.
     */
    lateinit var permissions:List<String>
    /**
     * Created by showLoading; the save flows dismiss it when they finish, so it must be assigned
     * before they reach that step.
     */
    lateinit var loadingPopup: LoadingPopup
    /**
     * Asks for WRITE_EXTERNAL_STORAGE and, only when all requested permissions are granted, shows
     * the loading popup and saves each URL in arr in order on the IO dispatcher.
     */
    fun requestCameraPermissionx(arr: Array<String>) {
        XXPermissions.with(this)
            .permission("android.permission.WRITE_EXTERNAL_STORAGE")
            .request(object : OnPermissionCallback {
                override fun onGranted(permissions: List<String>, all: Boolean) {
                    if (all) {
                        showLoading()
                        lifecycleScope.launch(Dispatchers.IO) {
                            val activity = this@NotifyCaptureDetailActivity
                            LogHelper.logDebug("xxx saveImageToGallery *** arr.size = ${arr.size}")
                            // Records whether at least one bitmap was written, so the success
                            // toast appears only then; the popup is dismissed either way.
                            var savedAny = false
                            for (s in arr) {
                                // 加载Bitmap
                                val bitmap = activity.getImageBitmapByUrl(s)
                                if (bitmap != null) {
                                    // Only a non-null result from saveBitmapToGallery counts as
                                    // saved, and that result is what scanMediaFile receives.
                                    saveBitmapToGallery(activity, bitmap)?.let {
                                        savedAny = true
                                        scanMediaFile(activity, it)
                                        LogHelper.logDebug("xxx saveImageToGallery *** sendBroadcastToRefresh path:$it")
                                    }
                                }
                            }
                            // The toast and the popup are UI work, so they switch back from the IO
                            // dispatcher.
                            withContext(Dispatchers.Main) {
                                if (savedAny) {
                                    ToastUtil.show(activity,getString(R.string.save_successfully_tip))
                                }
                                loadingPopup.dismiss()
                            }
                        }

                    }
                }

                // The denied list is kept on the activity so showPop can pass it to the permission
                // settings screen; after a plain denial nothing else happens.
                override fun onDenied(permissions: List<String>, doNotAskAgain: Boolean) {
                    this@NotifyCaptureDetailActivity.permissions = permissions
                    if (doNotAskAgain) {
                        showPop()
                    }
                }
            })
    }

    /**
     * Same permission flow for at most two images: url is always loaded, url2 only when it is not
     * empty. The coroutine runs on lifecycleScope's main dispatcher, with Coil suspending during
     * each load.
     */
    fun requestCameraPermission( url: String, url2: String) {
        XXPermissions.with(this)
            .permission("android.permission.WRITE_EXTERNAL_STORAGE")
            .request(object : OnPermissionCallback {
                override fun onGranted(permissions: List<String>, all: Boolean) {
                    if (all) {
                        lifecycleScope.launch {
                            val activity = this@NotifyCaptureDetailActivity
                            // 加载Bitmap
                            val bitmap = activity.getImageBitmapByUrl(url)
                            bitmap?.let {
                                saveBitmapToGallery(activity, it)
                            }
                            if (url2.isNotEmpty()) {
                                val bitmap2 = activity.getImageBitmapByUrl(url2)
                                bitmap2?.let {
                                    saveBitmapToGallery(activity, it)
                                }
                            }
                            ToastUtil.show(activity,getString(R.string.save_successfully_tip))
                            loadingPopup.dismiss()
                        }
                    }
                }

                override fun onDenied(permissions: List<String>, doNotAskAgain: Boolean) {
                    this@NotifyCaptureDetailActivity.permissions = permissions
                    if (doNotAskAgain) {
                        showPop()
                    }
                }
            })
    }

    /**
     * Used only after a permanent denial; its confirm action opens the system permission page for
     * the stored permissions. Back press closes it, touches outside do not.
     */
    fun showPop() {
        val popupWithoutCancel = TipPopupWithoutCancel(
            this,  // 上下文环境
            this.getString(R.string.four_dialog_title),
            this.getString(R.string.storage_permission_tip)
        ) { XXPermissions.startPermissionActivity(this@NotifyCaptureDetailActivity, permissions) }

        XPopup.Builder(this)
            .dismissOnBackPressed(true)
            .dismissOnTouchOutside(false)
            .asCustom(popupWithoutCancel)
            .show()
    }
    @RequiresApi(Build.VERSION_CODES.M)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        applyThemeColors2()

        // Besides the event JSON, the extras read are "shareStatus" (default 0) and "doRead"
        // (default false).
        val eventJson = intent.getStringExtra("eventEntity")
        val shareStatus = intent.getIntExtra("shareStatus", 0)
        doRead = intent.getBooleanExtra("doRead", false)
        LogHelper.logError("captureResultResponseEntity = $eventJson")
        // Gson builds the entity from the JSON string; the map callback, readEvent, the banner and
        // the info card all read it, so it has to be assigned here first.
        eventEntity = Gson().fromJson(eventJson,EventEntity::class.java)
        LogHelper.logError("eventEntity = $eventEntity")

        val layout = binding.rlMapParent
         mapController = AMapController(this, layout)
        // Once the map reports it is ready, the event's coordinates and car name are placed on it;
        // the isInitialized check keeps the callback from reading an unassigned eventEntity.
        mapController?.initMapAsync(savedInstanceState,supportFragmentManager){isOk->
            mapIsOk = isOk
            Log.i("bieji","mMapIsOk:${mapIsOk}")
            if (::eventEntity.isInitialized) {
                mapController?.showCarLocation(eventEntity.latitude, eventEntity.longitude, eventEntity.carName)
            }
        }

        if (doRead) {
            viewModel.readEvent(eventEntity.deviceSn,eventEntity.id)
        }

        getTitleBar().setTitle(getString(R.string.capture_detail))
        // With media, each sorted entry is logged, the first channel label is set, the banner is
        // filled and page changes keep currentIndex, the label and the indicator in step. Without
        // media the indicator area is hidden instead.
        if (eventEntity.mediaInfo != null && eventEntity.mediaInfo.size>0) {
            mediaCount = eventEntity.mediaInfo.size
            eventEntity.mediaInfo
                .sortedBy { it.channelNo }
                .forEachIndexed { index, media ->
                    LogHelper.logDebug("NotifyCaptureDetail image[$index] channel=${media.channelNo} fileState=${media.fileState} url=${media.mediaUrl}")
                }

            showCurrentChannel()
            // 然后在初始化Banner后设置监听器
            val banner = binding.banner.addBannerLifecycleObserver(this)

            fun showUrl() {
                // The URL list comes from the channelNo-sorted media, so banner page n lines up
                // with entry n in showCurrentChannel.
                val sortedData = eventEntity.mediaInfo.sortedBy { it.channelNo }.map { it.mediaUrl }
                banner.setAdapter(ImageNetAdapter(sortedData)).start()
            }
            showUrl()
            binding.banner.addOnPageChangeListener(object : OnPageChangeListener {
                override fun onPageSelected(position: Int) {
                    Log.i("bieji","onPageSelected position:${position}")
                    // 页面选中回调
                   currentIndex = position
                    showCurrentChannel()
                    binding.indicator.animatePageSelected(position)
                }

                override fun onPageScrollStateChanged(state: Int) {
                    // 滚动状态变化
                }

                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                )
            {
                // 页面滚动中
            }
            })

            // With auto loop off, pages change only when the user swipes.
            binding.banner.isAutoLoop(false)

            // One indicator per media entry, with the first one selected.
            binding.indicator.createIndicators(mediaCount,0)

        } else {
            // banner没有图片，需要隐藏下部分视图前后的选择指示器，无任何操作
            binding.clIndicator.visibility = android.view.View.GONE
        }

        LogHelper.logDebug("eventEntity = $eventEntity")

        // Resolve the event location to an address and show it
        lifecycleScope.launch(Dispatchers.Default) {
            // Runs on the Default dispatcher; the address from the callback and the returned
            // address are both written on the main thread, the returned one only when it is not
            // null or empty.
            val addr = reverseGeocodeWithCallback(applicationContext, eventEntity.latitude, eventEntity.longitude) { key, result ->
                lifecycleScope.launch(Dispatchers.Main) {
                    binding.includeInfo.tvEventAddress.setText(result)
                }
            }

            withContext(Dispatchers.Main) {
                if (!addr.isNullOrEmpty()) {
                    binding.includeInfo.tvEventAddress.setText(addr)
                }
            }
        }
        // Time and car name are shown exactly as stored in the entity.
        binding.includeInfo.tvTime.setText(eventEntity.eventTime)
        binding.includeInfo.tvCarName.setText(eventEntity.carName)
    }

    /**
     * Destroy
     *
     */
    override fun onDestroy() {
        super.onDestroy()
        // Releases the map after the activity's own teardown.
        mapController?.destroyMap()
    }

    override fun onPause() {
        super.onPause()
        // The map controller gets lifecycle events as name strings, matching the "onResume" call
        // below.
        mapController?.mapLifecycle("onPause")
    }

    /**
     * Resume
     */
    override fun onResume() {
        super.onResume()
        mapController?.mapLifecycle("onResume")
        LogHelper.logDebug("NotifyCaptureDetail map resumed")
    }

    /**
     * Builds a new LoadingPopup on each call and replaces loadingPopup; back press and outside
     * touch cannot close it, so the save code has to dismiss it.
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
     * 适配器，加载网络图片
     */
    inner class ImageNetAdapter(data: List<String>) : BannerImageAdapter<String>(data) {

        /**
         * 显示网络图片适配的视图持有者绑定视图
         */
        override fun onBindView(holder: BannerImageHolder?, data: String?, position: Int, size: Int) {
            LogHelper.logDebug("NotifyCaptureDetail bind position=$position size=$size holderReady=${holder != null} url=$data")
            // A null holder ends binding before any load starts.
            val imageView = holder?.imageView ?: return
            imageView.scaleType = ImageView.ScaleType.CENTER_CROP

            // Same drawable for placeholder and error
            val placeholder = ThemeResUtils.getAttrResId(this@NotifyCaptureDetailActivity,R.attr.fourthImgNotifyMediaPlaceholder)
            LogHelper.logDebug("NotifyCaptureDetail Glide load start position=$position url=$data")
            // Glide loads the URL into the holder's image view; both listener paths show the
            // indicator area and return false, so Glide still sets the loaded or error drawable
            // itself.
            Glide.with(imageView)
                .load(data)
                .placeholder(placeholder)
                .error(placeholder)
                .listener(object : RequestListener<Drawable> {
                    override fun onResourceReady(
                        resource: Drawable,
                        model: Any,
                        target: Target<Drawable>,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        LogHelper.logDebug("NotifyCaptureDetail Glide load success position=$position source=$dataSource url=$data")
                        binding.clIndicator.visibility = android.view.View.VISIBLE
                        return false
                    }

                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>,
                        isFirstResource: Boolean
                    ): Boolean {
                        // Whenever e is non-null, the logged error label is GlideException's
                        // simple name, followed by the message and the first root cause's message.
                        val exception = e?.let { GlideException::class.java.simpleName }
                        val message = e?.message
                        val causeMessage = e?.rootCauses?.firstOrNull()?.message
                        LogHelper.logError("NotifyCaptureDetail Glide load failed position=$position url=$data error=$exception: $message cause=$causeMessage")

                        binding.clIndicator.visibility = android.view.View.VISIBLE
                        return false
                    }
                })
                .into(imageView)


        }
    }
}
