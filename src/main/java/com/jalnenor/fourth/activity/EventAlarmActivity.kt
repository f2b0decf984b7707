/*
 * Shows one device's alarm events for a selected day as a paged list, and lets the user pick
 * another day, open, delete or save events. The device arrives as JSON in the intent. The first
 * resume asks the view model which days of the last ninety have events, selects the latest of them
 * and requests that day's first page. View-model LiveData results are applied to eventList, the
 * same list the adapter displays, and each change is followed by notifyDataSetChanged. Saving asks
 * for storage permission, writes image URLs to the gallery on the IO dispatcher and passes other
 * media to a download dialog.
 */
package com.jalnenor.fourth.activity

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.annotation.RequiresApi
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import coil.imageLoader
import coil.request.ImageRequest
import coil.request.SuccessResult
import com.jalnenor.common_base.activity.BaseMVActivity
import com.jalnenor.common_download.downdialog.Fragmentdialog_Downloading
import com.jalnenor.common_xpopup.XPopup
import com.jalnenor.common_xpopup.tips.TipPopup
import com.jalnenor.common_xpopup.tips.TipPopupWithoutCancel
import com.jalnenor.fourth.LoadingPopup
import com.jalnenor.fourth.R
import com.jalnenor.fourth.adapter.AlarmAdapter
import com.jalnenor.fourth.databinding.ActivityEventAlarmBinding
import com.jalnenor.fourth.entity.DeviceListItemEntity
import com.jalnenor.repository.entity.EventEntity
import com.jalnenor.fourth.entity.EventResponseEntity
import com.jalnenor.fourth.entity.DeviceListItemEntityKt.getEmptyDeviceListItemEntity
import com.jalnenor.fourth.formatDate
import com.jalnenor.fourth.getDateNinetyDaysAgo
import com.jalnenor.fourth.getTodayDate
import com.jalnenor.fourth.model.EventAlarmModel
import com.jalnenor.fourth.showTipPopupBeforePermission
import com.jalnenor.fourth.saveBitmapToGallery
import com.jalnenor.fourth.scanMediaFile
import com.google.gson.Gson
import com.haibin.calendarview.Calendar
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.CalendarCallback
import unnamed.CalendarDialogs
import unnamed.DownloadItem
import unnamed.LogHelper
import unnamed.ToastUtil
import com.alibaba.android.arouter.facade.annotation.Route

/**
 * The router path lets other modules open this screen, and the caller must put the device JSON
 * under "dev_info". Without it the screen uses an empty device entity.
 */
@Route(path = "/index/event_alarm")
class EventAlarmActivity : BaseMVActivity<ActivityEventAlarmBinding, EventAlarmModel>(),
    CalendarCallback {
    /**
     * Holds the callbacks built in initView. It stays null until then, so earlier calls on it are
     * skipped through the safe call.
     */
    private var adapter: AlarmAdapter? = null
    /**
     * Filled by the denied-permission callback before showPop reads it to open the system
     * permission page.
     */
    lateinit var permissions: MutableList<String>
    /**
     * Keeps the last page response so the scroll listener can compare currentPage with totalPage.
     * Its isInitialized check guards the listener until the first response arrives.
     */
    lateinit var eventRes: EventResponseEntity
    /**
     * This same list instance is handed to AlarmAdapter, so clearing, adding or removing here
     * changes what the list shows once notifyDataSetChanged runs.
     */
    var eventList = mutableListOf<EventEntity>()

    /**
     * Days that have events, passed to the calendar dialog. Each calendar emission adds to this
     * list without clearing it, and a delete-by-day removes the deleted day.
     */
    val calendars = ArrayList<Calendar>()

    val dateFormat = "yyyy-MM-dd"

    lateinit var mDeviceInfo: DeviceListItemEntity
    private var isOwner: Boolean = true

    override fun isStatusBarViewVisible(): Boolean {
        return true
    }

    /**
     * When the no-data layout is showing, only a toast appears. Otherwise a confirm dialog naming
     * lastDateStr deletes every event of that day for this device's serial.
     */
    private fun showDeleteAllPopup(view: View) {

        if (binding.clNoDevice.visibility == View.VISIBLE) {
            var content = getString(R.string.have_no_data)
            ToastUtil.showToast(this, content)
            return
        }
        var content = getString(R.string.delete_confirm) + "(" + lastDateStr + ")"

        var tipPopup = TipPopup(
            this, getString(R.string.four_dialog_title), content
        ) {
            viewModel.deleteEventByTime(mDeviceInfo.deviceSn!!, lastDateStr)
        }

        XPopup.Builder(this).dismissOnBackPressed(true).dismissOnTouchOutside(false)
            .asCustom(tipPopup).show()
    }

    /**
     * The spinner is turned off right after the request is sent, not when the response arrives.
     */
    private fun refreshEvents() {
        reloadEvents()
        binding.pullRefreshLayout.isRefreshing = false
    }

    /**
     * Shown after a permanent denial. Confirming opens the system settings page for the
     * permissions stored by onDenied.
     */
    fun showPop() {
        val tipPopup = TipPopupWithoutCancel(this,
            getString(R.string.four_dialog_title),
            getString(R.string.storage_permission_tip)
        ) {
            XXPermissions.startPermissionActivity(
                this, permissions
            )

        }

        XPopup.Builder(this).dismissOnBackPressed(true).dismissOnTouchOutside(false)
            .asCustom(tipPopup).show()
    }


    /**
     * Epoch millis of the latest day with events. Zero means none has been seen yet.
     */
    var lastDate: Long = 0

    /**
     * 选中的日期
     */
    var lastDateStr: String = ""


    @SuppressLint("NotifyDataSetChanged")
    @RequiresApi(Build.VERSION_CODES.O)
    override fun onResume() {
        super.onResume()
        LogHelper.logError("xx lastDateStr:$lastDateStr")
        // An empty selection means no day has been chosen yet, so the marked days are fetched
        // again and their result selects a day. A chosen day only refreshes the list view.
        if (lastDateStr.isEmpty()) {
            eventList.clear()
            binding.recyclerView.adapter?.notifyDataSetChanged()
            viewModel.getEventCalendar(
                mDeviceInfo.deviceSn!!, getDateNinetyDaysAgo(), getTodayDate()
            )
        } else {
            binding.recyclerView.adapter?.notifyDataSetChanged()
        }
    }

    override fun onCalendarPicked(calendar: Calendar?) {
        LogHelper.logError("calendar = $calendar")
        // The picked day becomes the selection, and reloadEvents restarts paging from page 1 for
        // it.
        lastDateStr = formatDate(calendar!!.timeInMillis)
        reloadEvents()
    }

    lateinit var loadingPopup: LoadingPopup

    /**
     * Must run before the IO coroutine in onGranted starts, because that coroutine later dismisses
     * this lateinit popup.
     */
    fun showLoading() {
        loadingPopup =
            LoadingPopup(this, getString(R.string.video_saving))


        XPopup.Builder(this).dismissOnBackPressed(false).dismissOnTouchOutside(false)
            .asCustom(loadingPopup).show()


    }

    private fun showCalendarFilter(view: View) {
        LogHelper.logError("onRightIconClick")
        // Passes the current selection and the marked days so the dialog can show both. The pick
        // comes back through onCalendarPicked.
        CalendarDialogs.showCalendarDialog(this, lastDateStr, this, calendars)
    }

    @SuppressLint("NotifyDataSetChanged")
    @RequiresApi(Build.VERSION_CODES.O)
    override fun initViewObservable() {
        super.initViewObservable()
        // Each map entry pairs a day key with a flag, and only keys whose flag is true are turned
        // into calendar markers. The key is split on "-" into year, month and day. lastDate keeps
        // the largest timeInMillis seen. For keys with times 100, 300 and 200, lastDate ends at
        // 300. If no key is true, the current time is used, so the selection is today. The first
        // page for that day is then requested.
        viewModel.calendar.observe(this) {
            LogHelper.logError("calendarSpotsRes = $it")
            it!!.forEach { (key, value) ->
                if (value) {
                    val keys: List<String> = key.split("-")

                    val calendar = Calendar()
                    calendar.year = keys[0].toInt()
                    calendar.month = keys[1].toInt()
                    calendar.day = keys[2].toInt()
                    calendars.add(calendar)
                    if (lastDate == 0L) {
                        lastDate = calendar.timeInMillis
                    } else {
                        if (lastDate < calendar.timeInMillis) {
                            lastDate = calendar.timeInMillis
                        }
                    }
                }
            }
            if (lastDate == 0L) {
                lastDate = System.currentTimeMillis()
            }

            LogHelper.logError("lastDate = $lastDate")
            lastDateStr = formatDate(lastDate)

            LogHelper.logError("getEventListxxx ")
            viewModel.getEventList(mDeviceInfo.deviceSn!!, lastDateStr, currentPage)
        }

        viewModel.eventResponse.observe(this) { entity ->
            Log.i("bieji", "文件列表:" + entity?.toString())
            LogHelper.logError("getEventListRes = $entity")
            entity?.let { it ->
                eventRes = it
                // An empty page switches to the no-data layout. Otherwise its records are appended
                // after the ones already shown.
                if (it.pageRecords?.size == 0) {
                    binding.clNoDevice.visibility = View.VISIBLE
                    binding.llGotDevice.visibility = View.GONE
                } else {
                    binding.clNoDevice.visibility = View.GONE
                    binding.llGotDevice.visibility = View.VISIBLE

                    eventList.addAll(it.pageRecords!!)
                    binding.recyclerView.adapter?.notifyDataSetChanged()
                }
            }
        }

        viewModel.deletedEvent.observe(this) {
            LogHelper.logError("deleteEventRes = $it")
            it?.let {
                ToastUtil.showToast(this, getString(R.string.delete_tip2))
                // The list removes the entry equal to the deleted event, so EventEntity equality
                // decides which row disappears.
                eventList.remove(it)
                binding.recyclerView.adapter?.notifyDataSetChanged()
            }
        }

        viewModel.eventDetail.observe(this) {
            // The labeled run lets the forEach stop at the first entry whose id matches the detail
            // result. That entry is marked read (readState 1) and redrawn.
            run loop@{
                eventList.forEach { entity2 ->
                    if (it != null && entity2.id == it.id) {
                        entity2.readState = 1
                        binding.recyclerView.adapter?.notifyDataSetChanged()
                        return@loop
                    }
                }
            }


        }

        viewModel.deleteByTimeResult.observe(this) {
            eventList.clear()
            binding.recyclerView.adapter?.notifyDataSetChanged()

            // Removes the deleted day from the calendar markers, so the filter dialog no longer
            // highlights it.
            calendars.remove(Calendar().getCalendarFromString(lastDateStr))

            binding.clNoDevice.visibility = View.VISIBLE
            binding.llGotDevice.visibility = View.GONE
        }
    }

    /**
     * One-based page index. reloadEvents resets it to 1, and the scroll listener raises it.
     */
    var currentPage = 1

    @RequiresApi(Build.VERSION_CODES.O)
    override fun initData() {
        super.initData()

        var devInfo = intent.getStringExtra("dev_info")
        LogHelper.logError("devInfo = $devInfo")
        try {
            // If the extra is missing, Gson returns null and the !! throws. That, or malformed
            // JSON, falls through to the empty device entity.
            mDeviceInfo = Gson().fromJson(devInfo, DeviceListItemEntity::class.java)!!
        } catch (e: Exception) {
            mDeviceInfo = getEmptyDeviceListItemEntity()
        }

        // A shareStatus of 0 counts as owner, and only then is the delete-all icon visible.
        // INVISIBLE keeps the title bar layout unchanged for shared devices.
        isOwner = mDeviceInfo.shareStatus == 0
        if (isOwner) {
            getTitleBar().getSecondRightIcon().visibility = View.VISIBLE
        } else {
            getTitleBar().getSecondRightIcon().visibility = View.INVISIBLE
        }
        adapter?.updateShareState(mDeviceInfo.shareStatus)
    }

    var deviceList: List<DeviceListItemEntity> = ArrayList()
    override fun initView() {
        super.initView()
        getTitleBar().setTitle(getString(R.string.event_alarm))
        getTitleBar().setRightIcon(R.mipmap.filter_icon).setOnClickListener {
            showCalendarFilter(it)
        }
        getTitleBar().setSecondRightIcon(R.mipmap.delete_plus).setOnClickListener {
            showDeleteAllPopup(it)
        }
        // A grid of one column lays the events out as a single vertical list.
        binding.recyclerView.layoutManager = GridLayoutManager(this, 1)
        val onItemClick: (EventEntity) -> Unit = { item ->
            run {
                // Every row action reads mediaInfo[0], so each event is expected to carry at least
                // one media item. A fileState of 0 blocks the action with a toast.
                if (item.mediaInfo[0].fileState == 0) {
                    ToastUtil.showToast(this, getString(R.string.file_statue_tip))
                } else {
                    item.readState = 1
                    val context: Context = this
                    val bundle = Bundle()
                    // The whole event is sent to AlarmDetailActivity as JSON under "eventEntity".
                    // readState is set first so this row shows as read when the list is redrawn.
                    bundle.putString("eventEntity", Gson().toJson(item))
                    val intent = Intent(this, AlarmDetailActivity::class.java)
                    intent.putExtras(bundle)
                    if (context is Application) {
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    }
                    context.startActivity(intent)
                }
            }
            Unit
        }
        // Marks the event read on the server side, gathers every media URL of the event in order,
        // and shows a permission explanation. Only after that does it request storage permission
        // and start saving.
        val branchDownloadClick: (EventEntity) -> Unit = { item ->
            run {
                if (item.mediaInfo[0].fileState == 0) {
                    ToastUtil.showToast(this, getString(R.string.file_statue_tip))
                } else {
                    viewModel.readEvent(item.deviceSn, item.id)
                    var urlArray = arrayOf<String>()

                    item.mediaInfo.forEach {
                        LogHelper.logError("xxx i.mediaUrl = ${it.mediaUrl}")
                        urlArray = urlArray.plus(it.mediaUrl)
                    }
                    val permissionArray = arrayOf("android.permission.WRITE_EXTERNAL_STORAGE")

                    showTipPopupBeforePermission(
                        this,
                        getString(R.string.save_video_permission_tip),
                        permissionArray
                    ) {
                        requestCameraPermissionx(urlArray, permissionArray)

                    }
                }
            }
            Unit
        }

        // Confirmation is required before the view model deletes the event. Its result arrives
        // through deletedEvent, which removes the row.
        val onDeleteClick: (EventEntity) -> Unit = { item ->
            if (item.mediaInfo[0].fileState == 0) {
                ToastUtil.showToast(this, getString(R.string.file_statue_tip))
            } else {
                viewModel.readEvent(item.deviceSn, item.id)
                val tipPopup = TipPopup(
                    this,
                    getString(R.string.delete_tip_title),
                    getString(R.string.delete_tip)
                ) {
                    viewModel.deleteEvent(item)
                }
                XPopup.Builder(this).asCustom(tipPopup).show()
            }
            Unit
        }

        adapter = AlarmAdapter(
            eventList, onItemClick, branchDownloadClick, onDeleteClick
        )
        binding.recyclerView.adapter = adapter

        binding.pullRefreshLayout.setOnRefreshListener {
            refreshEvents()
        }

        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            @RequiresApi(Build.VERSION_CODES.N)
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // The next page is requested only when the list cannot scroll further down and has
                // stopped. Nothing is requested before eventRes holds a response.
                if (!recyclerView.canScrollVertically(1) && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Paging stops at totalPage. With totalPage 3, scrolling to the bottom fetches
                    // pages 2 and 3 and then nothing more.
                    if (::eventRes.isInitialized && currentPage < eventRes.totalPage) {
                        currentPage++
                        LogHelper.logError("getEventListxxx ")
                        viewModel.getEventList(
                            mDeviceInfo.deviceSn!!, lastDateStr, currentPage
                        )
                    }

                }
            }
        })

    }

    @SuppressLint("NotifyDataSetChanged")
    fun reloadEvents() {
        eventList.clear()
        binding.recyclerView.adapter?.notifyDataSetChanged()

        currentPage = 1
        LogHelper.logError("getEventListxxx ")
        viewModel.getEventList(mDeviceInfo.deviceSn!!, lastDateStr, currentPage)
    }

    /**
     * True when the device model starts with "S17" or "S18", or contains "X4G" or "DAI170C". A
     * null model gives false.
     */
    private fun isSpecialModel(): Boolean {
        Log.i(tag, "__" + (mDeviceInfo == null))
        Log.i(tag, "__" + mDeviceInfo.deviceModel)
        return mDeviceInfo.deviceModel?.run {
            if (startsWith("S17") || startsWith("S18") || contains("X4G") || contains("DAI170C")) {
                true
            } else {
                false
            }
        } ?: false
    }

    private val deviceModelKeys =
        arrayOf("S17", "s17")

    /**
     * Loads the URL through Coil's shared image loader. Hardware bitmaps are disabled so the
     * result is a software bitmap that can be written to storage. Both a failed request and a
     * non-bitmap drawable give null.
     */
    suspend fun Context.getImageBitmapByUrl(url: String): Bitmap? {
        val loader = imageLoader
        val request = ImageRequest.Builder(this)
            .data(url)
            .allowHardware(false)
            .build()

        val result = loader.execute(request)
        // 检查 result 是否是 SuccessResult 类型
        return if (result is SuccessResult) {
            // result.drawable 是 Drawable 类型，可以转换为 BitmapDrawable
            val drawable = result.drawable
            // 检查 drawable 是否是 BitmapDrawable 类型
            if (drawable is BitmapDrawable) {
                drawable.bitmap// 返回 Bitmap 类型
            } else {
                null // 请求成功，但返回的不是位图（比如可能是Vector图）
            }
        } else {
            null // 请求失败
        }
    }

    private val tag = "EventAlarmActivity"

    private fun requestCameraPermissionx(arr: Array<String>, PERMISSIONS: Array<String>) {


        // The PERMISSIONS array is spread into the request, so the callbacks may report several
        // permissions at once.
        XXPermissions.with(this).permission(*PERMISSIONS)
            .request(object : OnPermissionCallback {
                override fun onDenied(
                    permissions: MutableList<String>, never: Boolean
                ) {
                    // Stored so showPop can pass exactly the denied permissions to the settings
                    // page. The popup appears only when the denial is permanent.
                    this@EventAlarmActivity.permissions = permissions
                    if (never) {
                        showPop()
                    }
                }

                override fun onGranted(
                    permissions: MutableList<String>, all: Boolean
                ) {
                    // A partial grant does nothing, so no saving starts unless every requested
                    // permission was granted.
                    if (!all) {
                        return
                    }
                    showLoading()

                    // Loading and saving bitmaps suspends on the IO dispatcher; the download
                    // dialog and, after every URL has been handled, the popup dismissal switch
                    // back to the main thread.
                    lifecycleScope.launch(Dispatchers.IO) {
                        val context = this@EventAlarmActivity
                        LogHelper.logDebug("xxx saveImageToGallery *** arr.size = ${arr.size}")
                        var index = 0
                        // URLs containing "jpg" are decoded and saved one by one, and each saved
                        // file is scanned into the media store. Any other URL is acted on only
                        // when it is the last item, and then the whole array goes to the download
                        // dialog. For [a.jpg, b.mp4], a.jpg is saved here, and at index 1 == size
                        // - 1 both URLs are passed to saveNetworkVideos. If the last URL contains
                        // "jpg", the dialog does not open.
                        arr.forEach { item ->
                            if (item.contains("jpg")) {

                                val bitmap = context.getImageBitmapByUrl(item)
                                bitmap?.let {
                                    val path = saveBitmapToGallery(context, bitmap)
                                    path?.let {
                                        scanMediaFile(context, path)

                                        LogHelper.logDebug("xxx saveImageToGallery *** sendBroadcastToRefresh path:$path")
                                    }
                                }
                            } else {
                                // 非图片文件，遍历到最后一项时交给下载弹窗处理
                                Log.i(tag, "index:" + index)
                                Log.i(tag, "arr.size:" + (arr.size - 1))
                                if (index == arr.size - 1) {
                                    withContext(Dispatchers.Main) { saveNetworkVideos(arr) }
                                }
                            }
                            index++
                        }
                        // Runs after every URL has been handled, including the switch to the
                        // download dialog, so the loading popup closes only then.
                        withContext(Dispatchers.Main) {
                            loadingPopup.dismiss()
                        }
                    }

                }
            })
    }

    private fun saveNetworkVideos(videoUrls: Array<String>?) {
        Log.i(tag , "saveNetworkVideo:")
        videoUrls?.let { urlArray ->
            if (urlArray.isNotEmpty()) {
                // 创建下载项列表
                val downloadItems = urlArray.map { videoUrl ->
                    // 从URL中提取文件名（简单处理，假设URL最后一个斜杠后是文件名）
                    val fileName = videoUrl.substring(videoUrl.lastIndexOf('/') + 1)
                    DownloadItem(fileName, videoUrl)
                }

                // 显示下载dialog
                val downloadDialog = Fragmentdialog_Downloading()
                Log.i(tag , "是否是S17:" + isSpecialModel())
                Log.i(tag , "设备型号:" + mDeviceInfo.deviceModel)
                // The result of the model check is passed to the dialog's setIsAac, together with
                // the device model string, or an empty string when the model is null.
                downloadDialog.setIsAac(isSpecialModel())
                // 传入下载项列表
                downloadDialog.initDownloadData(downloadItems, "RO", mDeviceInfo.deviceModel ?: "")

                // 添加下载完成回调
                downloadDialog.setListener(object : Fragmentdialog_Downloading.DownloadCallback {
                    override fun onFinish() {
                        // A toast is shown only when the dialog reports completion. Cancelling
                        // shows nothing.
                        ToastUtil.showToast(this@EventAlarmActivity, getString(R.string.save_successfully_tip))
                    }

                    override fun onCancel() {
                    }
                })

                downloadDialog.show(supportFragmentManager, "dialog")
            }
        }
    }
}
