/*
 * Shows one device's alarm events for a single day in a paged list, and lets the user pick another
 * day, open an event, save its media or delete events. initData parses the device from the intent.
 * onResume, when no day is chosen yet, asks the view model for the marked days of the last ninety
 * days. The calendarSpotsRes observer picks the latest marked day and requests its first page, and
 * further pages come from scrolling to the bottom. events, lastDateStr and pageNumber are shared
 * by the observers, the adapter callbacks and the paging listener, and mDeviceInfo must be set by
 * initData before any request reads it.
 */
package cn.com.jalnenor.module_index.activity

import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.app.Application
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.com.jalnenor.common_res.R
import cn.com.jalnenor.module_index.adapter.AlarmAdapter
import cn.com.jalnenor.module_index.convertTimestampToDateString
import cn.com.jalnenor.module_index.getNinetyDaysAgoDate
import cn.com.jalnenor.module_index.getTodayDate
import cn.com.jalnenor.module_index.databinding.ActivityEventAlarmBinding
import cn.com.jalnenor.module_index.model.EventAlarmModel
import cn.com.jalnenor.module_index.saveImageToGallery
import cn.com.jalnenor.module_index.sendBroadcastToRefresh
import cn.com.jalnenor.ui.xpopup.XPopup
import coil.Coil
import coil.request.ImageRequest
import coil.request.SuccessResult
import com.jalnenor.base.base.BaseMVActivity
import com.jalnenor.repository.entity.DeviceListItemEntity
import com.jalnenor.repository.entity.EventEntity
import com.jalnenor.repository.entity.EventResponseEntity
import com.jalnenor.util.LogHelper
import com.jalnenor.util.toastStr
import com.download.util.DataFile
import com.download.util.Fragmentdialog_Downloading
import com.google.gson.Gson
import com.haibin.calendarview.Calendar
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.selrivia.calendar.CalendarDialogUtil
import com.selrivia.calendar.CalendarListener
import com.selrivia.widget.LoadingPopup
import com.selrivia.widget.TipPopup
import com.selrivia.widget.TipPopupWithoutCancel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Implements CalendarListener so the calendar dialog opened from the filter icon reports the
 * picked day through getValue.
 */
class EventAlarmActivity : BaseMVActivity<ActivityEventAlarmBinding, EventAlarmModel>(),
    CalendarListener {
    /**
     * The same list instance is handed to AlarmAdapter, so observers change it in place and then
     * call notifyDataSetChanged; assigning a new list would leave the adapter showing the old one.
     */
    var events = mutableListOf<EventEntity>()
    /**
     * Days that have events, passed to the calendar dialog to mark. The calendarSpotsRes observer
     * only appends, and a whole-day delete removes one entry.
     */
    val calendarList = ArrayList<Calendar>()
    /**
     * Millisecond time of the latest marked day seen so far; 0 means none has been seen yet.
     */
    var lastDate = 0L
    val dateFormat = "yyyy-MM-dd"
    /**
     * The selected day, sent with every list and delete request. While it is empty, onResume
     * reloads from the calendar step.
     */
    var lastDateStr = ""
    var dataList: List<DeviceListItemEntity> = ArrayList<DeviceListItemEntity>()
    /**
     * Created by showLoading just before the save coroutine starts and dismissed when it ends.
     */
    lateinit var loadingPopup: LoadingPopup
    /**
     * One-based page of the latest list request; firstLoad resets it to 1 and the scroll listener
     * raises it.
     */
    var pageNumber = 1
    /**
     * Last non-null list response; its totalPage caps paging.
     */
    lateinit var eventRes: EventResponseEntity
    lateinit var mDeviceInfo: DeviceListItemEntity
    private val TAG = "EventAlarmActivity"
    private val mModelList = arrayOf("S17", "s17")

    //只需要存储的权限
    lateinit var permissions: List<String>
    /**
     * Wires the header icons, the three row callbacks, pull-to-refresh and bottom-of-list paging.
     */
    override fun initView() {
        super.initView()
        pageHead.setTitleText(R.string.event_alarm)
        pageHead.setRightIconResource(R.mipmap.filter_icon)
            .setOnClickListener {
                LogHelper.e("onRightIconClick")
                // Opens the calendar at the current day with the marked days; the choice comes
                // back through getValue.
                CalendarDialogUtil.showCalendar(
                    this,
                    lastDateStr,
                    this, calendarList
                )
            }
        pageHead.setRightSecIconResource(R.mipmap.delete_plus)
            .setOnClickListener {
                // Asks before deleting every event of the shown day, naming that day in
                // parentheses; the result reaches the deleteEventByTimeRes observer.
                val deletePopupView = TipPopup(
                    this,
                    getString(R.string.dialog_title),
                    getString(R.string.delete_confirm) + "(" + lastDateStr + ")"
                ) {
                    viewModel.deleteEventByTime(
                        mDeviceInfo.deviceSn!!,
                        lastDateStr
                    )

                }
                XPopup.Builder(this)
                    .dismissOnTouchOutside(true)
                    .enableDrag(false)
                    .asCustom(deletePopupView)
                    .show()
            }
        val context = this@EventAlarmActivity
        // A span count of 1 gives one row per line.
        binding.recyclerView.layoutManager = GridLayoutManager(this, 1)
        // Row callbacks, in order: open the detail page, save the media, delete the event. Each
        // reads the first media entry, so an event needs at least one, and a fileState of 0 only
        // shows a tip.
        val alarmAdapter = AlarmAdapter(
            events,
            {
                if (it.mediaInfo[0].fileState == 0) {
                    context.toastStr(
                        getString(R.string.file_statue_tip)
                    )
                } else {
                    // The row is marked read locally before leaving, so onResume's redraw shows it
                    // as read; the event travels as JSON under the key "eventEntity".
                    it.readState = 1
                    val intentContext: Context = context
                    val bundle = Bundle()
                    val eventJson: String = Gson().toJson(it)
                    bundle.putString("eventEntity", eventJson)
                    Intent(intentContext, AlarmDetailActivity::class.java).apply {
                        putExtras(bundle)
                        if (intentContext is Application) {
                            flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        }
                        intentContext.startActivity(this)
                    }
                }
            },
            {//点击主动下载
                if (it.mediaInfo[0].fileState == 0) {
                    context.toastStr(
                        getString(R.string.file_statue_tip)
                    )
                } else {
                    // Marks the event read on the server; the readRes observer then updates the
                    // local row.
                    viewModel.readEvent(it.deviceSn, it.id)
                    // Collects every media URL of the event; plus returns a new array each time.
                    var arr = arrayOf<String>()
                    it.mediaInfo.forEach { i ->
                        LogHelper.e("xxx i.mediaUrl = " + i.mediaUrl)
                        arr = arr.plus(i.mediaUrl)
                    }


                    // Only the storage write permission is asked for.
                    val ps = arrayOf<String>(WRITE_EXTERNAL_STORAGE)

                    // When already granted, saving starts at once; otherwise a popup without a
                    // cancel button explains the need first and then asks.
                    if (XXPermissions.isGranted(context, ps)) {
                        requestCameraPermissionx(arr, ps)
                    } else {
                        val permissionPopView = TipPopupWithoutCancel(
                            context,
                            context.getString(R.string.dialog_title),
                            getString(R.string.save_video_permission_tip)
                        ) {
                            //同意
                            requestCameraPermissionx(arr, ps)
                        }
                        XPopup.Builder(context)
                            .dismissOnTouchOutside(false)
                            .enableDrag(false)
                            .asCustom(permissionPopView)
                            .show()
                    }

                }
            },
            {
                if (it.mediaInfo[0].fileState == 0) {
                    context.toastStr(
                        getString(R.string.file_statue_tip)
                    )
                } else {
                    // Marks read, then asks for confirmation; on confirm the deleteEventRes
                    // observer removes the row.
                    viewModel.readEvent(it.deviceSn, it.id)

                    val tipPopupView =
                        TipPopup(
                            context,
                            context.getString(R.string.delete_tip_title),
                            getString(R.string.delete_tip)
                        ) {
                            //删除
                            viewModel.deleteEvent(it)
                        }
                    XPopup.Builder(context)
                        .asCustom(tipPopupView)
                        .show()
                }
            }
        )
        binding.recyclerView.adapter = alarmAdapter

        // Reloads page 1 of the same day; the spinner is cleared at once rather than after the
        // response.
        binding.pullRefreshLayout.setOnRefreshListener {
            firstLoad()
            binding.pullRefreshLayout.isRefreshing = false
        }

        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Fetch the next page only once the list cannot scroll further down, has come to
                // rest, and more pages remain. With totalPage 3, pageNumber goes 1→2→3 and then
                // stops. Nothing is fetched before eventRes holds a response.
                if (!recyclerView.canScrollVertically(1) && newState == RecyclerView.SCROLL_STATE_IDLE
                    && ::eventRes.isInitialized && pageNumber < eventRes.totalPage
                ) {
                    //发送请求
                    pageNumber++
                    LogHelper.e("getEventListxxx ")
                    viewModel.getEventList(
                        mDeviceInfo.deviceSn!!,
                        lastDateStr,
                        pageNumber
                    )
                }
            }
        })
    }

    /**
     * Used once the storage permission is denied for good; sends the user to the system settings
     * for the permissions that onDenied stored.
     */
    fun showPop(): Unit {
        val tipPopupView =
            TipPopupWithoutCancel(this, getString(R.string.dialog_title), getString(R.string.storage_permission_tip)) {
                //去设置
                XXPermissions.startPermissionActivity(this, permissions)
            }
        XPopup.Builder(this)
            .dismissOnTouchOutside(true)
            .enableDrag(false)
            .asCustom(tipPopupView)
            .show()
    }

    /**
     * Loads the URL through Coil's shared image loader and returns its bitmap. Returns null unless
     * the result is a success holding a BitmapDrawable.
     */
    suspend fun Context.getImageBitmapByUrl(url: String): Bitmap? {
        val request = ImageRequest.Builder(this)
            .data(url)
            .allowHardware(false) // 禁用硬件位图（如果需要访问像素数据）
            .build()

        val imageLoader = Coil.imageLoader(this)
        // A failed request is not a SuccessResult, so the cast gives null and the method returns
        // null.
        val result = imageLoader.execute(request) as? SuccessResult ?: return null
        return (result.drawable as? BitmapDrawable)?.bitmap
    }

    override fun initViewObservable() {
        super.initViewObservable()
        // Keys are day strings split on '-' into year, month and day; only entries whose value is
        // true are counted. If the marked days give times A < B, lastDate ends at B, the latest
        // day.
        viewModel.calendarSpotsRes.observe(this) {
            LogHelper.e("calendarSpotsRes = " + it?.toString())
            it.entries.forEach {
                if (it.value) {
                    val str = it.key as String
                    val strArr = str.split("-")
                    val calendar = Calendar()
                    calendar.year = strArr[0].toInt()
                    calendar.month = strArr[1].toInt()
                    calendar.day = strArr[2].toInt()
                    calendarList.add(calendar)
                    if (lastDate == 0L) {
                        lastDate = calendar.timeInMillis
                    } else {
                        if (lastDate < calendar.timeInMillis) {
                            lastDate = calendar.timeInMillis
                        }
                    }
                }
            }
            LogHelper.e("lastDate = " + lastDate)
            lastDateStr = convertTimestampToDateString(lastDate)
            LogHelper.e("getEventListxxx ")
            // Requests the current pageNumber, which is 1 on a first load.
            viewModel.getEventList(mDeviceInfo.deviceSn!!, lastDateStr, pageNumber)
        }

        // A non-null response is kept for paging. Zero records switch to the empty view and set
        // the day to today; otherwise the records are appended to the rows already shown.
        viewModel.getEventListRes.observe(this) {
            Log.i("bieji", "文件列表:${it?.toString()}")
            LogHelper.e("getEventListRes = " + it?.toString())

            if (it != null) {
                eventRes = it
                if (it.pageRecords?.size == 0) {
                    binding.clNoDevice.visibility = View.VISIBLE
                    binding.llGotDevice.visibility = View.GONE
                    lastDateStr = getTodayDate()
                } else {
                    binding.clNoDevice.visibility = View.GONE
                    binding.llGotDevice.visibility = View.VISIBLE
                    events.addAll(it.pageRecords!!)
                    binding.recyclerView.adapter?.notifyDataSetChanged()
                }
            }
        }


        //deleteEventRes
        viewModel.deleteEventRes.observe(this) {
            LogHelper.e("deleteEventRes = " + it?.toString())
            if (it != null) {
                toastStr(getString(R.string.delete_tip2))
                // Removes by equals, so the returned entity must equal the one in the list.
                events.remove(it)
                binding.recyclerView.adapter?.notifyDataSetChanged()
            }
        }

        viewModel.readRes.observe(this) {
            // Finds the first row with the returned id, marks it read, redraws and stops.
            for (item in events) {
                if (it != null && item.id == it.id) {
                    item.readState = 1
                    binding.recyclerView.adapter?.notifyDataSetChanged()
                    break
                }
            }
        }

        // Whatever the response, clears the rows, shows the empty view and unmarks the deleted
        // day.
        viewModel.deleteEventByTimeRes.observe(this) {
            events.clear()
            binding.recyclerView.adapter?.notifyDataSetChanged()

            // Builds a Calendar from lastDateStr and removes an equal entry from the marked days.
            calendarList.remove(Calendar().getCalendarFromString(lastDateStr))
            binding.clNoDevice.visibility = View.VISIBLE
            binding.llGotDevice.visibility = View.GONE
        }
    }

    /**
     * The device arrives as JSON under "dev_info"; every later request reads its deviceSn.
     */
    override fun initData() {
        super.initData()
        val dev_info = intent.getStringExtra("dev_info")
        LogHelper.e("devInfo = $dev_info")
        mDeviceInfo = Gson().fromJson(
            dev_info,
            DeviceListItemEntity::class.java
        )
    }

    override fun isShowTitleBar(): Boolean {
        return true
    }

    /**
     * Runs each time the page returns to the front.
     */
    override fun onResume() {
        super.onResume()

        LogHelper.e("xx lastDateStr:"+lastDateStr)

        // With no day yet, clear and start over from the calendar of the last ninety days up to
        // today; otherwise only redraw, so read flags set before opening the detail page show.
        if (lastDateStr.length ==0){
            events.clear()
            binding.recyclerView.adapter?.notifyDataSetChanged()
            viewModel.getEventCalendar(
                mDeviceInfo.deviceSn!!,
                getNinetyDaysAgoDate(), getTodayDate()
            )
        }else{
            binding.recyclerView.adapter?.notifyDataSetChanged()
        }

    }

    /**
     * Switches to the picked day and reloads from page 1; a null calendar throws at the !!.
     */
    override fun getValue(calendar: Calendar?) {
        LogHelper.e("calendar = " + calendar)
        val timestamp = calendar?.timeInMillis!!
        lastDateStr = convertTimestampToDateString(timestamp)
        firstLoad()
    }

    /**
     * Clearing first keeps pages of different days from mixing; resetting pageNumber restarts
     * scroll paging.
     */
    fun firstLoad() {
        events.clear()
        binding.recyclerView.adapter?.notifyDataSetChanged()
        pageNumber = 1
        LogHelper.e("getEventListxxx ")
        viewModel.getEventList(mDeviceInfo.deviceSn!!, lastDateStr, pageNumber)
    }


    /**
     * Builds a new popup each call and keeps it in loadingPopup for the save coroutine to dismiss.
     */
    fun showLoading() {
        loadingPopup = LoadingPopup(this, getString(R.string.video_saving))
        XPopup.Builder(this)
            .dismissOnTouchOutside(false)
            .enableDrag(false)
            .asCustom(loadingPopup)
            .show()
    }

    /**
     * arr holds the event's media URLs; saving starts only when every requested permission is
     * granted.
     */
    fun requestCameraPermissionx(arr: Array<String>, ps: Array<String>) {
        XXPermissions.with(this)
            .permission(ps)
            .request(object : OnPermissionCallback {
                override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
                    if (!allGranted) {
                        return
                    }
                    showLoading()
                    // Image downloads and saving run off the main thread. The video dialog, the
                    // toast and popup dismissal go back to Main.
                    lifecycleScope.launch(Dispatchers.Default) {
                        LogHelper.d("xxx saveImageToGallery *** " + "arr.size = " + arr.size)
                        // Stays true only if every URL was a jpg that saved. Two saved jpgs give
                        // the success toast; a jpg plus a video gives none, as the video goes to
                        // the download dialog.
                        var allSaved = true
                        for (it in arr) {
                            // Chosen by URL suffix: a URL ending in "jpg" is loaded as a bitmap
                            // and written to the gallery.
                            if (it.endsWith("jpg")) {
                                val bitmap = this@EventAlarmActivity.getImageBitmapByUrl(it)
                                val saved = bitmap?.let {
                                    saveImageToGallery(this@EventAlarmActivity, it)?.also {
                                        sendBroadcastToRefresh(this@EventAlarmActivity, it) // 通知相册更新
                                        LogHelper.d("xxx saveImageToGallery *** sendBroadcastToRefresh " + "path:" + it)
                                    }
                                }
                                // A null bitmap or a failed gallery write both count as not saved.
                                if (saved == null) allSaved = false
                            } else {
                                //保存视频
                                withContext(Dispatchers.Main) { saveNetworkVideo(it) }
                                // The video is handed to the download dialog, whose outcome is not
                                // tracked here, so the success toast is withheld.
                                allSaved = false
                            }
                        }
                        // The toast and the popup dismissal need the main thread.
                        withContext(Dispatchers.Main) {
                            if (allSaved) toastStr(getString(R.string.save_successfully_tip))
                            loadingPopup.dismiss()
                        }
                    }


                }

                // Keeps the denied list for showPop; the settings popup appears only when the
                // system will no longer ask.
                override fun onDenied(permissions: MutableList<String>, doNotAskAgain: Boolean) {
                    this@EventAlarmActivity.permissions = permissions
                    if (doNotAskAgain) {
                        showPop()
                    }
                }

            })
    }


    /**
     * Returns early on a null or empty URL.
     */
    private fun saveNetworkVideo(videoUrl: String?) {
        Log.i(TAG, "saveNetworkVideo:")
        if (videoUrl == null || videoUrl.isEmpty()) {
            return
        }
        // The file name is the text after the last '/', so "a/b/clip.mp4" gives "clip.mp4".
        val temp_name = videoUrl.substring(videoUrl.lastIndexOf('/') + 1)
        val `object` = DataFile(temp_name, videoUrl)
        //保存

        var downloadingdialog = Fragmentdialog_Downloading()
        Log.i(TAG, "是否是S17:${ isNeedTranscode()}")
        // Passes whether the device model is exactly "S17".
        downloadingdialog.setDeviceType( isNeedTranscode())
        var list = mutableListOf<DataFile>()
         list.add(`object`)
        // The dialog gets a one-item list holding this video.
        downloadingdialog.setVideoList(list,"RO")
        // Both callbacks are empty, so nothing here reacts to dismissal or success.
        downloadingdialog.setFragmentCallback(object : Fragmentdialog_Downloading.FragmentCallback{
            override fun OnDismiss() {
            }

            override fun OnDownLoadSuccess() {
            }

        })
        downloadingdialog.show(supportFragmentManager, "dialog")

    }

    /**
     * Returns true only when deviceModel equals "S17" exactly, case included; a null model gives
     * false.
     */
    private fun isNeedTranscode(): Boolean {
        val need = false
        Log.i(TAG, "__"+(mDeviceInfo == null ))
        Log.i(TAG, "__"+(mDeviceInfo.deviceModel ))
        if (mDeviceInfo != null && mDeviceInfo.deviceModel != null) {
             return mDeviceInfo.deviceModel.equals("S17")
        }
       return need
    }
}
