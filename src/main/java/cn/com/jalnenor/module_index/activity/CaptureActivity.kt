/*
 * Shows a device's capture events for one selected day as a paged grid. It also lets the user pick
 * another day from a calendar of days that have events, delete one event or a whole day, open an
 * event's detail screen, and save an event's images to the gallery. When resumed with no day
 * chosen, it asks the view model which days in the last ninety days have events; that observer
 * picks the latest marked day, stores it in lastDateStr and requests page one. The list observer
 * replaces or extends the shared events list according to pageNumber, and scrolling to the bottom
 * asks for the next page until eventRes.totalPage. Every request reads device.deviceSn, so device
 * must be parsed from the intent before any of them runs.
 */
package cn.com.jalnenor.module_index.activity

import android.Manifest
import android.app.Application
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.com.jalnenor.common_res.R
import cn.com.jalnenor.module_index.adapter.CaptureAdapter
import cn.com.jalnenor.module_index.convertTimestampToDateString
import cn.com.jalnenor.module_index.databinding.ActivityCaptureBinding
import cn.com.jalnenor.module_index.getNinetyDaysAgoDate
import cn.com.jalnenor.module_index.getTodayDate
import cn.com.jalnenor.module_index.model.CaptureModel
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
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CaptureActivity : BaseMVActivity<ActivityCaptureBinding, CaptureModel>(), CalendarListener {
    /**
     * Parsed from the "dev_info" JSON extra in initData; its deviceSn is force-unwrapped by every
     * request, so a null serial throws.
     */
    lateinit var device: DeviceListItemEntity
    /**
     * Latest page response; the scroll listener checks isInitialized before reading totalPage, so
     * no paging happens before the first response.
     */
    lateinit var eventRes: EventResponseEntity
    /**
     * Latest marked day in milliseconds, where 0 means no marked day has been seen yet.
     */
    var lastDate: Long = 0
    /**
     * Assigned by showLoading and dismissed after the save loop, which runs only after showLoading
     * has been called.
     */
    lateinit var loadingPopup: LoadingPopup
    /**
     * Permissions reported as denied, kept so showPop can open the settings page for them.
     */
    lateinit var permissions: List<String>
    /**
     * The same list instance is handed to CaptureAdapter, so changing it and calling
     * notifyDataSetChanged updates the grid.
     */
    var events = mutableListOf<EventEntity>()
    /**
     * Days that have events, passed to the calendar dialog to be marked.
     */
    val calendarList = ArrayList<Calendar>()
    val dateFormat = "yyyy-MM-dd"
    /**
     * The selected day; while it is empty, onResume fetches the event calendar instead of the
     * event list.
     */
    var lastDateStr = ""
    var dataList: List<DeviceListItemEntity> = arrayListOf()
    /**
     * One-based page index; it is reset by firstLoad and advanced by the scroll listener.
     */
    var pageNumber = 1

    override fun initView() {
        super.initView()
        pageHead.setTitleText(R.string.capture_record)
        pageHead.setRightIconResource(R.mipmap.filter_icon)
            .setOnClickListener {
                LogHelper.e("onRightIconClick")
                // Opens the calendar at the current day with the marked days; the user's choice
                // comes back through getValue.
                CalendarDialogUtil.showCalendar(this@CaptureActivity, lastDateStr, this@CaptureActivity, calendarList)
            }
        pageHead.setRightSecIconResource(R.mipmap.delete_plus)
            .setOnClickListener {
                val popup = TipPopup(
                    this@CaptureActivity,
                    getString(R.string.dialog_title),
                    getString(R.string.delete_confirm) + "(" + lastDateStr + ")"
                ) {
                    // Deletes every event of the shown day; the outcome arrives through
                    // deleteEventByTimeRes.
                    viewModel.deleteEventByTime(device.deviceSn!!, lastDateStr)
                }
                XPopup.Builder(this@CaptureActivity)
                    .dismissOnTouchOutside(true)
                    .enableDrag(false)
                    .asCustom(popup)
                    .show()
            }

        // A single-column grid, so items stack as a plain list.
        binding.recyclerView.layoutManager = GridLayoutManager(this, 1)
        // The three callbacks open the detail screen, save the images and delete the event. Each
        // first checks the first media item, and a fileState of 0 shows a tip and stops. An event
        // with no media items makes mediaInfo[0] throw.
        val adapter = CaptureAdapter(events, {
            if (it.mediaInfo[0].fileState == 0) {
                toastStr(this@CaptureActivity, getString(R.string.file_statue_tip))
                return@CaptureAdapter
            }
            val context: Context = this@CaptureActivity
            val bundle = Bundle()
            // The whole event travels to the detail screen as JSON under the "eventEntity" key.
            bundle.putString("eventEntity", Gson().toJson(it))
            val intent = Intent(context, CaptureDetailActivity::class.java)
            intent.putExtras(bundle)
            if (context is Application) {
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            context.startActivity(intent)
        }, {
            if (it.mediaInfo[0].fileState == 0) {
                toastStr(this@CaptureActivity, getString(R.string.file_statue_tip))
                return@CaptureAdapter
            }
            // Collects every media URL of the event, in order, for saving.
            var arr = arrayOf<String>()
            it.mediaInfo.forEach { i ->
                LogHelper.e("xxx i.mediaUrl = ${i.mediaUrl}")
                arr += i.mediaUrl
            }
            // With storage access already granted, the request runs at once. Otherwise an
            // explanation dialog, which cannot be dismissed by touching outside, starts the
            // request from its confirm action.
            if (XXPermissions.isGranted(
                    this,
                    arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                )
            ) {
                requestCameraPermissionx(arr)
            } else {
                val popuptips = TipPopupWithoutCancel(
                    this,
                    getString(R.string.dialog_title),
                    getString(R.string.save_pic_permission_tip)
                ) {
                    requestCameraPermissionx(arr)
                }
                XPopup.Builder(this)
                    .dismissOnTouchOutside(false)
                    .enableDrag(false)
                    .asCustom(popuptips)
                    .show()
            }
        }, {
            if (it.mediaInfo[0].fileState == 0) {
                toastStr(this@CaptureActivity, getString(R.string.file_statue_tip))
                return@CaptureAdapter
            }
            val popup = TipPopup(
                this@CaptureActivity,
                getString(R.string.delete_tip_title),
                getString(R.string.delete_tip)
            ) {
                viewModel.deleteEvent(it)
            }
            XPopup.Builder(this)
                .asCustom(popup)
                .show()
        })
        binding.recyclerView.adapter = adapter

        binding.pullRefreshLayout.setOnRefreshListener {
            // Reloads page one; the refresh indicator is cleared right away rather than when the
            // response arrives.
            firstLoad()
            binding.pullRefreshLayout.isRefreshing = false
        }

        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                //不能向上滑最后一个条目很完整
                //newState==RecyclerView.SCROLL_STATE_IDLE 防止在滚动过程中加载下一页数据
                if (!recyclerView.canScrollVertically(1) && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Example: with totalPage 3, reaching the bottom loads page 2 and then page 3;
                    // after that pageNumber equals totalPage and no further request is made.
                    if (this@CaptureActivity::eventRes.isInitialized && pageNumber < eventRes.totalPage) {
                        pageNumber++
                        LogHelper.e("getEventListxxx ")
                        viewModel.getEventList(device.deviceSn!!, lastDateStr, pageNumber)
                    }
                }
            }
        })
    }

    fun requestCameraPermission(url: String, url2: String) {
        XXPermissions.with(this)
            .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            .request(object : OnPermissionCallback {
                override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                    // Saving goes ahead only when every requested permission was granted.
                    if (!all) {
                        return
                    }
                    showLoading()
                    val mainScope = MainScope()
                    mainScope.launch {
                        saveImagesFromUrls(
                            this@CaptureActivity,
                            url,
                            url2
                        )
                    }
                }

                override fun onDenied(
                    permissions: MutableList<String>, never: Boolean
                ) {
                    this@CaptureActivity.permissions = permissions
                    if (never) {
                        showPop()
                    }
                }
            })
    }

    fun requestCameraPermissionx(arr: Array<String>) {
        XXPermissions.with(this)
            .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            .request(object : OnPermissionCallback {
                override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                    if (!all) {
                        return
                    }
                    showLoading()

                    // Loading and writing images run on the Default dispatcher inside
                    // lifecycleScope, so the work is cancelled with the activity.
                    lifecycleScope.launch(Dispatchers.Default){
                        LogHelper.d("xxx saveImageToGallery *** arr.size = ${arr.size}")
                        var savedCount = 0
                        arr.forEach {
                            // Images that fail to load or save are skipped, and then the success
                            // toast is not shown.
                            var bitmap = this@CaptureActivity.getImageBitmapByUrl(it)
                            if (bitmap != null){
                                var path = saveImageToGallery(this@CaptureActivity, bitmap)
                                if (path != null){
                                    savedCount++
                                    sendBroadcastToRefresh(this@CaptureActivity,path)
                                    LogHelper.d("xxx saveImageToGallery *** sendBroadcastToRefresh path:${path}")
                                }
                            }
                        }
                        // The toast and the popup dismissal touch the UI, so they switch back to
                        // Main. The popup is dismissed even when some images failed.
                        withContext(Dispatchers.Main) {
                            if (savedCount == arr.size) toastStr(this@CaptureActivity, getString(R.string.save_successfully_tip))
                            loadingPopup.dismiss()
                        }
                    }
                }

                override fun onDenied(
                    permissions: MutableList<String>, never: Boolean
                ) {
                    // Only a permanent denial leads to the settings prompt; a plain denial just
                    // records the list.
                    this@CaptureActivity.permissions = permissions
                    if (never) {
                        showPop()
                    }
                }
            })
    }

    /**
     * Loads through Coil's shared loader. allowHardware(false) asks for a software bitmap, which
     * can be written to storage. A drawable that is not a BitmapDrawable also yields null.
     */
    suspend fun Context.getImageBitmapByUrl(url: String): Bitmap? {
        val imageLoader = Coil.imageLoader(this)
        val request = ImageRequest.Builder(this)
            .data(url)
            .allowHardware(false)
            .build()

        // The loader returns its result without throwing, and a failed load yields null.
        val result = imageLoader.execute(request) as? SuccessResult ?: return null
        val drawable = result.drawable
        return (drawable as? BitmapDrawable)?.bitmap
    }

    override fun initViewObservable() {
        super.initViewObservable()
        // Each key is split on "-" into year, month and day, so a key not in that three-part
        // numeric form throws. Entries whose value is false are skipped.
        viewModel.calendarSpotsRes.observe(this) { map ->
            LogHelper.e("calendarSpotsRes = ${map?.toString()}")
            for ((dateKey, value) in map) {
                if (value) {
                    val strings = dateKey.split("-")

                    val lunarCalendar = Calendar()
                    lunarCalendar.year = strings[0].toInt()
                    lunarCalendar.month = strings[1].toInt()
                    lunarCalendar.day = strings[2].toInt()
                    calendarList.add(lunarCalendar)

                    // Keeps the largest timeInMillis among marked days. With no marked day,
                    // lastDate stays 0 and that value is still converted and requested.
                    if (lastDate == 0L) {
                        lastDate = lunarCalendar.timeInMillis
                        continue
                    }
                    if (lastDate < lunarCalendar.timeInMillis) {
                        lastDate = lunarCalendar.timeInMillis
                    }
                }
            }

            LogHelper.e("lastDate = ${lastDate}")

            lastDateStr = convertTimestampToDateString(lastDate)
            LogHelper.e("getEventListxxx ")
            // Uses the current pageNumber, which is 1 unless paging has already advanced it.
            viewModel.getEventList(device.deviceSn!!, lastDateStr, pageNumber)
        }

        viewModel.getEventListRes.observe(this) { t ->
            LogHelper.e("getEventListRes = ${t?.toString()}")
            t?.let {
                eventRes = t
                // An empty page shows the no-data view and sets lastDateStr to today, so the next
                // delete prompt and reload use today's date.
                if (t.pageRecords?.size == 0) {
                    binding.clNoDevice.visibility = View.VISIBLE
                    binding.llGotDevice.visibility = View.GONE
                    lastDateStr = getTodayDate()
                    return@observe
                }
                binding.clNoDevice.visibility = View.GONE
                binding.llGotDevice.visibility = View.VISIBLE

                // The first page replaces the whole list, and later pages are added to the earlier
                // records.
                if (pageNumber == 1) {
                    events.clear()
                }
                // Example: on page 2, ten new records are appended after the records of page 1
                // rather than replacing them.
                events.addAll(t.pageRecords!!)
                binding.recyclerView.adapter?.notifyDataSetChanged()
            }
        }

        viewModel.deleteEventRes.observe(this) { t ->
            LogHelper.e("deleteEventRes = ${t?.toString()}")
            t?.let {
                toastStr(this@CaptureActivity, getString(R.string.delete_tip2))
                // Removes the returned event by equality; if no element matches, the list is
                // unchanged.
                events.remove(t)
                binding.recyclerView.adapter?.notifyDataSetChanged()
            }
        }
        // A successful day deletion empties the list and shows the no-data view without a new
        // request.
        viewModel.deleteEventByTimeRes.observe(this) {
            events.clear()
            binding.recyclerView.adapter?.notifyDataSetChanged()
            // Removes the deleted day from the calendar marks so the dialog stops highlighting it.
            calendarList.remove(Calendar().getCalendarFromString(lastDateStr))
            binding.clNoDevice.visibility = View.VISIBLE
            binding.llGotDevice.visibility = View.GONE
        }
    }

    override fun initData() {
        super.initData()
        val devInfo = intent.getStringExtra("dev_info")
        LogHelper.e("devInfo = ${devInfo}")
        // Sets device, which every later request depends on.
        device = Gson().fromJson(devInfo, DeviceListItemEntity::class.java)
    }

    override fun onResume() {
        super.onResume()

        LogHelper.e("xx lastDateStr:$lastDateStr")
        // Without a chosen day, the list is emptied and the calendar is queried from ninety days
        // ago to today. With a chosen day, page one of that day is reloaded, so returning from
        // another screen refreshes the list.
        if (lastDateStr.isNullOrEmpty()) {
            events.clear()
            binding.recyclerView.adapter?.notifyDataSetChanged()
            viewModel.getEventCalendar(device.deviceSn!!, getNinetyDaysAgoDate(), getTodayDate())
        } else {
            firstLoad()
        }
    }

    override fun getValue(calendar: Calendar?) {
        LogHelper.e("calendar = ${calendar}")
        // The picked day becomes lastDateStr; a null calendar throws here.
        lastDateStr = convertTimestampToDateString(calendar!!.timeInMillis)
        firstLoad()
    }

    fun firstLoad() {
        // Resetting to 1 makes the list observer clear the old records before adding the new page.
        pageNumber = 1
        LogHelper.e("getEventListxxx ")
        viewModel.getEventList(device.deviceSn!!, lastDateStr, pageNumber)
    }

    fun showPop() {
        val popuptips = TipPopupWithoutCancel(
            this,
            getString(R.string.dialog_title),
            getString(R.string.storage_permission_tip)
        ) {
            // Opens the system permission page for the permissions recorded in onDenied.
            XXPermissions.startPermissionActivity(this@CaptureActivity, permissions)
        }
        XPopup.Builder(this)
            .dismissOnTouchOutside(true)
            .enableDrag(false)
            .asCustom(popuptips)
            .show()
    }

    fun showLoading() {
        // A new popup replaces the field on each call, so dismissal affects only the latest one.
        loadingPopup = LoadingPopup(this, getString(R.string.pic_saving))
        XPopup.Builder(this)
            .dismissOnTouchOutside(false)
            .enableDrag(false)
            .asCustom(loadingPopup)
            .show()
    }

    override fun isShowTitleBar(): Boolean {
        return true
    }
}
