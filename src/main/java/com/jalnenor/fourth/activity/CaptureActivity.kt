/*
 * Shows the capture events of one device for one day, in pages, and lets the user open, save or
 * delete them. initData reads the device from the "dev_info" JSON extra. The first onResume asks
 * for the last ninety days of flagged dates, and the calendar observer picks the latest flagged
 * date as lastDateStr and requests page 1 for it. The list observer fills eventList, the same list
 * CaptureAdapter displays, and the scroll listener requests later pages. The calendar pick,
 * pull-to-refresh and later resumes all go through reloadEvents, and pageNum tells the observer
 * whether to replace or append.
 */
package com.jalnenor.fourth.activity

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.annotation.RequiresApi
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import coil.imageLoader
import coil.request.ImageRequest
import coil.request.SuccessResult
import com.jalnenor.common_base.activity.BaseMVActivity
import com.jalnenor.common_xpopup.XPopup
import com.jalnenor.common_xpopup.tips.TipPopup
import com.jalnenor.common_xpopup.tips.TipPopupWithoutCancel
import com.jalnenor.fourth.LoadingPopup
import com.jalnenor.fourth.R
import com.jalnenor.fourth.adapter.CaptureAdapter
import com.jalnenor.fourth.databinding.ActivityCaptureBinding
import com.jalnenor.fourth.entity.DeviceListItemEntity
import com.jalnenor.repository.entity.EventEntity
import com.jalnenor.fourth.entity.EventResponseEntity
import com.jalnenor.fourth.entity.DeviceListItemEntityKt.getEmptyDeviceListItemEntity
import com.jalnenor.fourth.formatDate
import com.jalnenor.fourth.getDateNinetyDaysAgo
import com.jalnenor.fourth.getTodayDate
import com.jalnenor.fourth.model.CaptureModel
import com.jalnenor.fourth.showTipPopupBeforePermission
import com.jalnenor.fourth.saveBitmapToGallery
import com.jalnenor.fourth.scanMediaFile
import com.google.gson.Gson
import com.haibin.calendarview.Calendar
import com.hjq.permissions.XXPermissions
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.CalendarCallback
import unnamed.CalendarDialogs
import com.hjq.permissions.OnPermissionCallback
import unnamed.LogHelper
import com.alibaba.android.arouter.facade.annotation.Route
import unnamed.ToastUtil

@Route(path = "/index/capture")
class CaptureActivity  :
    BaseMVActivity<ActivityCaptureBinding, CaptureModel> (),CalendarCallback{

    /**
     * The list instance handed to CaptureAdapter; observers change it in place and then call
     * notifyDataSetChanged instead of giving the adapter a new list.
     */
    var eventList: MutableList<EventEntity> = arrayListOf()
    var adapter  : CaptureAdapter ? = null
    /**
     * Last page requested for the current day: reloadEvents sets it to 1, the scroll listener
     * increments it, and the list observer reads it to decide between replacing and appending.
     */
    var pageNum: Int = 1
    /**
     * Latest list response; only totalPage is read, by the scroll listener, which checks
     * isInitialized first.
     */
    lateinit var eventRes: EventResponseEntity

    /**
     * Set in initData; every request force-unwraps deviceSn, so a null serial throws.
     */
    lateinit var device: DeviceListItemEntity

    /**
     * Assigned only in showLoading; both save coroutines close it, and each onGranted calls
     * showLoading before launching them.
     */
    lateinit var loadingPopup : LoadingPopup


    val selectedCalendars = ArrayList<Calendar>()// 存储多个选中的日期
    val dateFormat = "yyyy-MM-dd"
    /**
     * Day currently listed, as produced by formatDate; it stays empty until the first calendar
     * response or pick, and onResume uses that emptiness to choose between loading the calendar
     * and reloading the day.
     */
    var lastDateStr = ""
    /**
     * Epoch milliseconds of the latest flagged date; 0 means none has been found yet.
     */
    var lastDate :Long = 0L

    /**
     * True only when shareStatus is 0; it decides whether the delete-all icon is visible.
     */
    private var shareable: Boolean = true
    /**
     * Permissions denied in the last request, kept so showPop can open the settings page for them.
     */
    lateinit var permissions: List<String>

    var deviceList: List<DeviceListItemEntity> = ArrayList()


    @SuppressLint("NotifyDataSetChanged")
    @RequiresApi(Build.VERSION_CODES.O)
    override fun initViewObservable() {
        super.initViewObservable()
        //订阅查询告警图标集合返回结果
        viewModel.eventCalendarLiveData.observe(this) {
            LogHelper.logError("calendarSpotsRes = "+it?.toString())
            //设置有数据的日期bit
            for (calendarSpot in it!!){
                if (calendarSpot.value){
                    var calendarMs = calendarSpot.key.split("-")
                    var calendar = Calendar()
                    calendar.year = calendarMs[0].toInt()
                    calendar.month = calendarMs[1].toInt()
                    calendar.day = calendarMs[2].toInt()

                    selectedCalendars.add(calendar)

                    // Keeps the largest timeInMillis, so map order does not matter: flagged dates
                    // at 300 and 100 leave lastDate at 300.
                    if(lastDate == 0L){
                        lastDate = calendar.timeInMillis
                    }else{
                        if(lastDate<calendar.timeInMillis) {
                            lastDate = calendar.timeInMillis
                        }
                    }
                }
            }


            // With no flagged date in the range, the current time is used, so today's list is
            // requested.
            if(lastDate==0L){
                lastDate = System.currentTimeMillis()
            }
            LogHelper.logError("lastDate = $lastDate")
            lastDateStr = formatDate(lastDate)
            //获取最新的一天的数据
            LogHelper.logError("getEventListxxx ")
            // Requests the chosen day at the current pageNum; the answer arrives in
            // eventListLiveData.
            viewModel.getEventList(device.deviceSn!!, lastDateStr, pageNum)

        }

        //更新查询事件集合返回结果
        viewModel.eventListLiveData.observe(this) {
            LogHelper.logError("getEventListRes = "+it?.toString())
            it?.run {
                eventRes = it
                // An empty page switches to the no-data view; a null pageRecords goes to the else
                // branch, where the force-unwrap throws.
                if (it.pageRecords != null && it.pageRecords.size==0) {
                    binding.clNoDevice.visibility = View.VISIBLE
                    binding.llGotDevice.visibility = View.GONE
                } else {
                    binding.clNoDevice.visibility = View.GONE
                    binding.llGotDevice.visibility = View.VISIBLE
                    //更新history数据列表
                    // Page 1 replaces the list; later pages are added to the earlier records.
                    if (pageNum == 1) eventList.clear()
                    eventList.addAll(it.pageRecords!!)

                    binding.recyclerView.adapter?.notifyDataSetChanged()
                }
            }


        }

        //删除结果回调
        viewModel.deletedEventLiveData.observe(this) {
            LogHelper.logError("deleteEventRes = "+it?.toString())
            it?.run {
                ToastUtil.showToast(this@CaptureActivity,getString(R.string.delete_tip2))
                // Removes the first element equal to the emitted entity; if none matches, the list
                // is unchanged but the toast and refresh still happen.
                eventList.remove(it)
                binding.recyclerView.adapter?.notifyDataSetChanged()
            }
        }

        //删除全部结果回调
        viewModel.deleteResultLiveData.observe(this) { it ->
            eventList.clear()
            binding.recyclerView.adapter?.notifyDataSetChanged()

            // Removal goes by Calendar equality, so later calendar dialogs are not given this day
            // as a flagged date.
            selectedCalendars.remove(Calendar().getCalendarFromString(lastDateStr))

            binding.clNoDevice.visibility=View.VISIBLE
            binding.llGotDevice.visibility=View.GONE
        }
    }




    /**
     * Asks for storage permission, then on the main dispatcher loads url and, when it is
     * non-empty, url2 through getImageBitmapByUrl and saves each non-null bitmap. The success
     * toast is shown after these steps whether or not a bitmap was null.
     */
    fun requestCameraPermission(url: String, url2:String) {

        XXPermissions.with(this)
            .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            .request(object : OnPermissionCallback {
                override fun onGranted(
                    permissions: List<String>,
                    allGranted: Boolean
                ) {
                    // A partial grant returns before the loading popup is shown, so nothing needs
                    // closing.
                    if (!allGranted) {
                        return
                    }
                    showLoading()

                    lifecycleScope.launch {
                        val bitmap1 = getImageBitmapByUrl(this@CaptureActivity, url)

                        bitmap1?.let {
                            saveBitmapToGallery(this@CaptureActivity, it )
                        }

                        // An empty second URL means only one image is saved.
                        if (url2.isNotEmpty()){
                            val bitmap2 = getImageBitmapByUrl(this@CaptureActivity, url2)
                            bitmap2?.let {
                                saveBitmapToGallery(this@CaptureActivity, it )
                            }
                        }


                        ToastUtil.showToast(this@CaptureActivity, getString(R.string.save_successfully_tip))
                        loadingPopup.close()
                    }
                }

                override fun onDenied(
                    permissions: List<String>,
                    neverAskAgain: Boolean
                ) {
                    // An ordinary denial only stores the list; the settings popup appears only
                    // when the denial is permanent.
                    this@CaptureActivity.permissions = permissions
                    if (neverAskAgain) {
                        showPop()
                    }
                }
            })

    }


    /**
     * Asks for storage permission, then on the IO dispatcher loads each URL in arr, saves the
     * bitmap and passes each returned path to scanMediaFile before going back to the main thread.
     */
    fun requestCameraPermissionx(arr: Array<String>) {

        XXPermissions.with(this)
            .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            .request(object : OnPermissionCallback {
                override fun onGranted(
                    permissions: List<String>,
                    allGranted: Boolean
                ) {
                    if (!allGranted) {
                        return
                    }
                    showLoading()

                    lifecycleScope.launch(Dispatchers.IO) {
                        LogHelper.logDebug("xxx saveImageToGallery *** arr.size = ${arr.size}")

                        // A URL whose bitmap comes back null is skipped, and then the success
                        // toast is not shown.
                        var savedCount = 0
                        arr.forEach {
                            val bitmap = getImageBitmapByUrl(this@CaptureActivity, it)

                            bitmap?.let {
                                val path = saveBitmapToGallery(this@CaptureActivity, it )
                                path?.let {
                                    savedCount++
                                    scanMediaFile(this@CaptureActivity, it)

                                    LogHelper.logDebug("xxx saveImageToGallery *** sendBroadcastToRefresh path:$path")
                                }
                            }
                        }

                        // The toast and the popup are UI work, so this switches back from IO to
                        // Main.
                        withContext(Dispatchers.Main) {
                            if (savedCount == arr.size) ToastUtil.showToast(this@CaptureActivity, getString(R.string.save_successfully_tip))
                            loadingPopup.close()
                        }


                    }
                }

                override fun onDenied(
                    permissions: List<String>,
                    neverAskAgain: Boolean
                ) {
                    // Same handling as in requestCameraPermission: the denied list is kept and the
                    // settings popup appears only when the denial is permanent.
                    this@CaptureActivity.permissions = permissions
                    if (neverAskAgain) {
                        showPop()
                    }
                }
            })

    }

    /**
     * The popup has no cancel button; confirming opens the system permission page for the stored
     * permissions. Back dismisses it, an outside touch does not.
     */
    fun showPop() {

        val tipPopup = TipPopupWithoutCancel(this, getString(R.string.four_dialog_title),
            getString(R.string.storage_permission_tip))
        {
            XXPermissions.startPermissionActivity(this, permissions)
        }
        XPopup.Builder(this)
            .dismissOnBackPressed(true)
            .dismissOnTouchOutside(false)
            .asCustom(tipPopup)
            .show()

    }

    override fun isStatusBarViewVisible(): Boolean = true

    override fun onCalendarPicked(calendar: Calendar?) {  //日期选择后回调
        LogHelper.logError("calendar = $calendar")
        // A null calendar throws here; otherwise the picked day becomes current and its page 1 is
        // loaded.
        lastDateStr = formatDate(calendar?.timeInMillis!!)
        reloadEvents()
    }


    /**
     * 初始化数据
     */
    @RequiresApi(Build.VERSION_CODES.O)
    override fun initData() {
        super.initData()

        val devInfo = intent.getStringExtra("dev_info")
        LogHelper.logError("devInfo = $devInfo")
        // A null extra makes Gson return null, so the force-unwrap throws inside the try; that
        // failure and any parse failure both fall back to the empty entity.
        device =  try {
            Gson().fromJson(devInfo, DeviceListItemEntity::class.java)!!
        }catch (e:Exception){
            getEmptyDeviceListItemEntity()
        }

        shareable = device.shareStatus==0

        // INVISIBLE rather than GONE keeps the icon's space in the title bar.
        if (shareable){
            getTitleBar().getSecondRightIcon().visibility = View.VISIBLE
        }else{
            getTitleBar().getSecondRightIcon().visibility = View.INVISIBLE
        }
        // Safe call: nothing happens when the adapter has not been created yet.
        adapter?.updateShareState(device.shareStatus)
    }

    /**
     * 初始化视图
     */
    override fun initView() {
        super.initView()

        getTitleBar().setTitle(getString(R.string.capture_record))
        // This activity is passed as the CalendarCallback, so the picked day comes back through
        // onCalendarPicked.
        getTitleBar().setRightIcon(R.mipmap.filter_icon).setOnClickListener {
            LogHelper.logError("onRightIconClick")

            CalendarDialogs.showCalendarDialog(this, lastDateStr, this, selectedCalendars)


        }

        // Deletes every event of the current day after confirmation, with the day shown in
        // parentheses; the result arrives in deleteResultLiveData.
        getTitleBar().setSecondRightIcon(R.mipmap.delete_plus).setOnClickListener {

            if(binding.clNoDevice.visibility== View.VISIBLE){
                ToastUtil.showToast(this@CaptureActivity,getString(R.string.have_no_data))
                return@setOnClickListener
            }

            val tipPopup = TipPopup(this, getString(R.string.four_dialog_title), getString(R.string.delete_confirm)
                +"(${lastDateStr})"){
                viewModel.deleteEventByTime(device.deviceSn!!,lastDateStr)
            }
            XPopup.Builder(this@CaptureActivity)
                .dismissOnBackPressed(true)
                .dismissOnTouchOutside(false)
                .asCustom(tipPopup)
                .show()
        }

        // A span count of 1 lays items out in a single column.
        binding.recyclerView.layoutManager = GridLayoutManager(this, 1)

        // The three lambdas are, in order, open, save and delete. Each checks the first media
        // item's fileState, where 0 shows a toast, and an empty mediaInfo throws.
        adapter =  CaptureAdapter(eventList,{
            if (it.mediaInfo[0].fileState == 0){
                ToastUtil.showToast(this@CaptureActivity,getString(R.string.file_statue_tip))
            }else{
                val bundle = Bundle()
                bundle.putString("eventEntity", Gson().toJson(it))
                bundle.putInt("shareStatus", device.shareStatus)
                val intent = Intent(this@CaptureActivity, CaptureDetailActivity::class.java)
                intent.putExtras(bundle)
                startActivity(intent)
            }
        }, {
            if (it.mediaInfo[0].fileState == 0){
                ToastUtil.showToast(this@CaptureActivity,getString(R.string.file_statue_tip))
            }else{
                // Collects every media URL of the event; with two media items the array holds two
                // URLs, and both must save for the success toast.
                val arrayOfStrings: Array<String> = arrayOf<String>()
                var arr = arrayOfStrings
                it.mediaInfo.forEach {
                    LogHelper.logError("xxx i.mediaUrl = ${it.mediaUrl}")
                    arr += it.mediaUrl
                }

                    showTipPopupBeforePermission(this@CaptureActivity,
                        getString(R.string.save_pic_permission_tip), arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    ) {
                        requestCameraPermissionx(arr)
                    }
            }
        }, {
            if (it.mediaInfo[0].fileState == 0){
                ToastUtil.showToast(this@CaptureActivity,getString(R.string.file_statue_tip))
            }else{
                val tipPopup = TipPopup(this@CaptureActivity, getString(R.string.delete_tip_title),
                    getString(R.string.delete_tip))
                {
                    // The result arrives in deletedEventLiveData, which removes the entity from
                    // the list.
                    this.viewModel.deleteEvent(it)
                }
                XPopup.Builder(this@CaptureActivity)
                    .asCustom(tipPopup)
                    .show()
            }
        })
        binding.recyclerView.adapter = adapter

        // The spinner is cleared right away, not when the response arrives.
        binding.pullRefreshLayout.setOnRefreshListener {
            reloadEvents()
            binding.pullRefreshLayout.isRefreshing = false
        }

        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            @RequiresApi(Build.VERSION_CODES.N)
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                //如果canScrollVertically为flase表示滑动到底部
                //如果newState 为0表示停止滚动
                if (!recyclerView.canScrollVertically(1) &&
                    newState == RecyclerView.SCROLL_STATE_IDLE){

                    // The next page is requested only while pageNum is below totalPage. With
                    // totalPage 3, scrolling to the bottom loads page 2, then page 3, then nothing
                    // more. Nothing is requested before the first list response.
                    if (::eventRes.isInitialized && pageNum<eventRes.totalPage){
                        pageNum++
                        LogHelper.logError("getEventListxxx ")
                        viewModel.getEventList(device.deviceSn!!, lastDateStr, pageNum)

                    }


                }
            }


        })

    }

      /**
       * Setting page 1 makes the list observer clear eventList before adding the new records.
       */
      fun reloadEvents(){
          pageNum = 1
          LogHelper.logError("getEventListxxx ")
          viewModel.getEventList(device.deviceSn!!, lastDateStr, pageNum)
      }


    @SuppressLint("NotifyDataSetChanged")
    @RequiresApi(Build.VERSION_CODES.O)
    override fun onResume() {
        super.onResume()

        LogHelper.logError("xx lastDateStr:$lastDateStr")
        // Once a day is known, every resume reloads that day from page 1; on the first resume the
        // list is cleared and the ninety-day calendar is fetched instead.
        if(lastDateStr.isNotEmpty()) {

           reloadEvents()
        }else{
            //初始化事件列表
            eventList.clear()
            binding.recyclerView.adapter?.notifyDataSetChanged()

            //获取所有日期的告警数据
            viewModel.getEventCalendar(device.deviceSn!!,getDateNinetyDaysAgo(),getTodayDate())

        }
    }


    /**
     * Creates a new popup on each call and replaces the field; back and outside touches are
     * disabled, so only the save coroutines' close() dismisses it.
     */
    fun showLoading() {
        loadingPopup = LoadingPopup(this,getString(R.string.pic_saving))
        XPopup.Builder(this)
            .dismissOnBackPressed(false)
            .dismissOnTouchOutside(false)
            .asCustom(loadingPopup)
            .show()
    }


    // 这是一个挂起函数，便于使用协程
    suspend fun getImageBitmapByUrl(context: Context, url: String): Bitmap? {

        // execute suspends until Coil finishes the request.
        val request = ImageRequest.Builder(context)
            .data(url)
            .allowHardware(false) // 禁用硬件位图以获取可访问的像素
            .build()

        // Only a successful load that yields a BitmapDrawable gives a bitmap; any other result
        // gives null.
        val drawable = context.imageLoader.execute(request).run {
            (this as? SuccessResult)?.drawable as? BitmapDrawable
        }

        return drawable?.bitmap
    }

}
