/*
 * Shows the notification events of the user's devices as a paged list grouped by time, with
 * filters for day, event type and plate, a selection state for deleting events, and per-event
 * downloads. Control starts in initView, which asks for the device list. That reply builds the
 * plate list and then requests the first event page and the first calendar chunk. Each LiveData
 * observer writes into shared fields (notifyGroupList, mCalendarDate, mTotalPage, mReset), and the
 * adapter draws notifyGroupList. Every filter change has to call resetPaging before loadEventList,
 * because the mReset flag set there is what makes loadEventList refetch the calendar and the event
 * observer clear stale groups.
 */
package com.jalnenor.fourth.activity

import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import coil.imageLoader
import coil.request.ImageRequest
import coil.request.SuccessResult
import com.jalnenor.commen_tools.netutil.NetworkUtil
import com.jalnenor.common_download.community.CommDownloadDialog
import com.jalnenor.common_xpopup.XPopup
import com.jalnenor.common_xpopup.impl.DeleteConfirmPopupView
import com.jalnenor.common_xpopup.tips.TipPopupWithoutCancel
import com.jalnenor.fourth.R
import com.jalnenor.fourth.LoadingPopup
import com.jalnenor.fourth.adapter.NotifyAdapter
import com.jalnenor.fourth.databinding.ActivityNotificationCenterBinding
import com.jalnenor.fourth.entity.DeviceListItemEntity
import com.jalnenor.repository.entity.EventEntity
import com.jalnenor.fourth.entity.NotifyGroupEntity
import com.jalnenor.fourth.model.NotificationCenterModel
import com.jalnenor.fourth.popup.FilterListPopup
import com.jalnenor.fourth.popup.NotifyCalendarPopup
import com.jalnenor.fourth.theme.FourthThemedMVActivity
import com.jalnenor.fourth.getDateNinetyDaysAgo
import com.jalnenor.fourth.getTodayDate
import com.jalnenor.fourth.getDateOffsetByDays
import com.jalnenor.fourth.formatDate
import com.jalnenor.fourth.showLoginTipPopup
import com.google.gson.Gson
import com.haibin.calendarview.Calendar
import com.hjq.permissions.XXPermissions
import kotlinx.coroutines.launch
import unnamed.DarkModeUtils
import unnamed.DownloadItem
import unnamed.EventDataConverter
import unnamed.LogHelper
import unnamed.PreferenceStore
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.alibaba.android.arouter.facade.annotation.Route
import unnamed.ThemeResUtils
import unnamed.ToastUtil

/**
 * Registers the activity with ARouter under this path, so it can be opened by route as well as by
 * class.
 */
@Route(path = "/four/notification_center")
class NotificationCenterActivity :
    FourthThemedMVActivity<ActivityNotificationCenterBinding, NotificationCenterModel>() {

    /**
     * Total page count from the last non-empty event reply. resetPaging sets it back to 0, and the
     * empty-reply branch compares it with mPageNum to choose the footer's no-more-data state.
     */
    private var mTotalPage = 0
    private var mSelectedCount = 0
    /**
     * mMode starts at mEditMode (0), the browsing state with load-more on and filters usable.
     * mNormalMode (1) is the selection state that shows the delete bar, disables load-more and
     * makes the filter, read-all and download handlers return early. onEditClick switches between
     * the two values.
     */
    private var mEditMode = 0
    private val mNormalMode = 1
    private var mMode = mEditMode
    /**
     * Handed to the permission settings screen when the user confirms the tip in showPop.
     */
    lateinit var permissions: List<String>
    lateinit var loadingPopup: LoadingPopup


    private var mAllSelected = false
    /**
     * Count of loaded events whose shareStatus is 0. It is recomputed on each selection change and
     * on select-all, and it is the count a selection must reach to count as all selected.
     */
    private var mAllowedDeletionNum: Int = 0
    /**
     * Set by onRefresh before a page request, so the next event reply also ends the footer's
     * load-more animation.
     */
    private var mLoadingMore = false

    /**
     * Counts calendar replies since the last reset. The date filter opens at 2, and loadEventList
     * sets it back to 0 on a reset.
     */
    private var mCalendarLoadCount = 0
    /**
     * Days marked as having events, handed to the calendar popup. Replies only append to it, and
     * it is emptied only when loadEventList runs with mReset set.
     */
    private val mCalendarDate = ArrayList<Calendar>()
    /**
     * Latest marked day in milliseconds among the calendar replies received so far. 0 means no day
     * has been seen yet.
     */
    private var mLastTime: Long = 0
    private var mToBeSearchWord = ""
    private var mPlateNameDialog: NotifyCalendarPopup? = null
    private var mSelectCalendar: Calendar? = null
    private var mLoaded = false
    /**
     * Set only by read-all, so that the next read result shows the "all read" toast. The readEvent
     * observer clears it after each result.
     */
    private var mResultOK = false
    /**
     * Set by resetPaging. Until the event observer clears it, loadEventList refetches the calendar
     * and the next non-empty reply replaces the list instead of appending to it.
     */
    private var mReset = false

    private var mDeleteDialog: DeleteConfirmPopupView? = null
    /**
     * One-based page to request next. onRefresh increments it before the request and resetPaging
     * sets it back to 1.
     */
    private var mPageNum = 1

    /**
     * Index into plateNameList. When the list has more than one plate, index 0 is the leading
     * "all" entry.
     */
    private var mCarNameIndex = 0
    /**
     * Index into the event_type string array. 0 maps to -1 in resolveEventType.
     */
    private var mEventTypeIndex = 0

    private var mLastIndex = -1
    /**
     * Date filter text produced by formatDate. An empty string means no date filter.
     */
    private var mDate = ""

    /**
     * Serial passed in by the caller. The device-list observer uses it to preselect that device's
     * plate.
     */
    private var mDeviceSn: String? = null

    private var mNotifyAdapter: NotifyAdapter? = null
    private var deviceList = mutableListOf<DeviceListItemEntity>()
    private var plateNameList = mutableListOf<String>()
    private var eventTypeList: List<String> = mutableListOf()
    private var eventTypeArrList: List<Int> = mutableListOf()
    /**
     * Handed to NotifyAdapter at construction. The observers change it in place and then call
     * notifyDataChanged, so its identity must not change.
     */
    private var notifyGroupList = mutableListOf<NotifyGroupEntity>()
    /**
     * Reused by every buildDeviceSnFilter call: it is cleared and refilled, and the same list
     * object is returned each time.
     */
    private var choosedDeviceSnArr = mutableListOf<String>()

    companion object {
        private const val TAG = "bieji"
    }

    override fun initViewObservable() {
        super.initViewObservable()
        // Handles one page of events. A non-empty page is grouped by time and appended, or it
        // replaces the list right after a reset. An empty page only updates the footer and the
        // empty view.
        viewModel.eventList.observe(this) { response ->
            Log.i(TAG, "mLoadingMore:$mLoadingMore")
            if (mLoadingMore) {
                mLoadingMore = false
                binding.pullNotifyList.finishLoadMore()
            }
            // A null reply, null records and a zero-size record list all fall into the "no data"
            // branch below.
            if (response != null && response.pageRecords != null && response.pageRecords.size != 0) {
                mTotalPage = response.totalPage
                // When the empty view was showing, resetPaging has already cleared the list (or it
                // was never filled). So only the views are swapped here, and mReset is cleared
                // without clearing the list a second time.
                if (binding.llNotifyEmpty.visibility == View.VISIBLE) {
                    binding.llNotifyEmpty.visibility = View.GONE
                    binding.pullNotifyList.setVisibility(View.VISIBLE)
                    mReset = false
                } else {
                    // After a filter change while the list was visible, this clears any groups
                    // added since resetPaging, so the new page starts the list afresh.
                    if (mReset) {
                        notifyGroupList.clear()
                        mReset = false
                    }
                }
                val events: List<EventEntity> = response.pageRecords
                val groupsAdded = EventDataConverter.groupEventsByTime(events)
                // New groups go after the existing ones, so the pages stay in request order.
                notifyGroupList.addAll(groupsAdded.toMutableList())
                mNotifyAdapter?.notifyDataChanged()
            } else {
                Log.i(TAG, "mNotifyList请求结果是无数据")
                Log.i(TAG, "mTotalPage:$mTotalPage mPageNum:$mPageNum")
                // This keeps load-more open only while mPageNum is below mTotalPage. For example,
                // with 3 pages and page 2 empty the footer stays open, while after a reset (total
                // 0, page 1) it reports no more data.
                if (mTotalPage != mPageNum && mPageNum <= mTotalPage){
                    binding.pullNotifyList.setNoMoreData(false)
                    binding.cfFooter.setNoMoreData(false)
                } else {
                    binding.pullNotifyList.setNoMoreData(true)
                    binding.cfFooter.setNoMoreData(true)
                }
                // With earlier pages still loaded, this keeps the list visible. The empty view
                // appears only when notifyGroupList has no groups.
                updateEmptyView()
            }
        }

        // Each reply maps a day key to a flag. Only days flagged true become calendar marks, and
        // the counter below controls when the date filter unlocks.
        viewModel.eventCalendar.observe(this) { data ->
            LogHelper.logError("calendarSpotsRes = $data")
            mCalendarLoadCount++
            for ((key, hasData) in data!!) {
                when (hasData) {
                    true -> {
                        // The key is split on "-" into year, month and day, each parsed as an
                        // integer. A key without three numeric parts throws here.
                        val parts = key.split("-")
                        Calendar().apply {
                            year = parts[0].toInt()
                            month = parts[1].toInt()
                            day = parts[2].toInt()

                        }.let {
                            mCalendarDate.add(it)

                            // Keeps the latest day seen: the first mark sets it, and later marks
                            // replace it only when they are later.
                            if (mLastTime == 0L) {
                                mLastTime = it.getTimeInMillis()
                            } else {
                                if (mLastTime < it.getTimeInMillis()) {
                                    mLastTime = it.getTimeInMillis()
                                }

                            }
                        }

                    }

                    false -> {
                    }
                }
            }
            // The calendar is fetched in two steps: the last 90 days first, then once that reply
            // arrives, 180 to 90 days ago. The date filter stays refused until mCalendarLoadCount
            // reaches 2, and a filter reset starts both steps again.
            if (mCalendarLoadCount < 2) {
                Log.i(TAG, "请求第二次的数据")
                // The second chunk uses the filter indexes as they are when this reply arrives.
                fetchEventsByDate(getDateOffsetByDays(-180), getDateNinetyDaysAgo())
            }
        }

        viewModel.deviceList.observe(this) { dataList ->
            Log.d(TAG, "deviceList size = ${dataList?.size}")
            // Devices are appended rather than replaced, so a repeated emission would add the same
            // devices again.
            dataList?.let { deviceList.addAll(it) }
            // Only non-null, non-empty car names become plates. Devices without a name can only be
            // reached through the "all" entry.
            plateNameList = dataList?.mapNotNull { it.carName } // 提取非空车牌名
                ?.filter { it.isNotEmpty() } // 过滤空字符串
                ?.toMutableList() ?: mutableListOf()
            // The "all" entry is added only for two or more plates. [A, B] becomes [all, A, B],
            // while [A] stays [A], so with a single plate index 0 is that plate.
            if (plateNameList.isNotEmpty()) {
                if (plateNameList.size > 1) {
                    plateNameList.add(0, resources.getString(R.string.notify_event_type_all))
                }
            }

            // A serial longer than 6 characters picks the index of the matching device's plate
            // name. When that name is not in the list, indexOf gives -1 and the index stays as it
            // was.
            if (mDeviceSn != null && mDeviceSn != "" && mDeviceSn!!.length > 6) {
                val filteredDevices = deviceList.filter {
                    it.deviceSn == mDeviceSn
                }
                filteredDevices.forEach { device ->
                    plateNameList.indexOf(device.carName).takeIf { it >= 0 }?.let { mCarNameIndex = it }
                }
            }

            // With no devices no event request is sent. Otherwise the first page and the most
            // recent 90-day calendar chunk are requested together.
            if (deviceList.isEmpty()) {
                updateEmptyView()
            } else {
                loadEventList()
                fetchEventsByDate(getDateNinetyDaysAgo(), getTodayDate())
            }
        }

        // A null result is treated as success. Every loaded event is then marked read locally,
        // including after a single-event read request, and the toast shows only after read-all.
        viewModel.readEvent.observe(this) {
            if (it == null) {
                if (mResultOK) {
                    ToastUtil.show(this, getString(R.string.notify_all_read_tips))
                }
                for (group in notifyGroupList) {
                    for (event in group.eventList) {
                        event.readState = 1
                    }
                }
                mNotifyAdapter?.notifyDataChanged()
            }
            // Cleared on every result, success or not, so a later single read does not show the
            // read-all toast.
            mResultOK = false
        }

        // On success (null), removes the deleted ids from the loaded groups, drops groups left
        // empty and clears the adapter's selection. A non-null result leaves the list untouched.
        viewModel.deleteResult.observe(this) {
            if (it == null) {
                ToastUtil.show(this, resources.getString(R.string.notify_delete_success_tips))
                var idList = mNotifyAdapter?.selectedIds
                // The ids come from the adapter's selection, the same set the delete popup sent.
                // Groups whose event list is not mutable are skipped by the safe cast.
                idList?.let { ids ->
                    for (group in notifyGroupList) {
                        (group.eventList as? MutableCollection<EventEntity>)?.removeIf { event ->
                            ids.contains(event.id)
                        }
                    }
                }
                // A group emptied by the deletion is removed, so no header is left without rows.
                notifyGroupList.removeIf { it.eventList.isEmpty() }
                mNotifyAdapter?.selectedIds?.clear()
                mNotifyAdapter?.notifyDataChanged()

                // When the list becomes empty, updateEmptyView shows the empty view and also
                // leaves the selection state.
                if (notifyGroupList.size == 0) {
                    updateEmptyView()
                }
            }
        }
        viewModel.uiChangeLiveData.statusEvent.observe(this) {

            Log.i(TAG, "uiChangeLiveData:$it")
        }
    }

    override fun isStatusBarViewVisible(): Boolean {
        return false
    }

    /**
     * Keeps the popup in loadingPopup, so code elsewhere can dismiss it. Touching outside does not
     * close it.
     */
    fun showLoading() {
        loadingPopup = LoadingPopup(this, getString(R.string.video_saving))
        XPopup.Builder(this)
            .dismissOnTouchOutside(false)
            .autoDismiss(false)
            .asCustom(loadingPopup)
            .show()
    }

    /**
     * Offers to open the system permission screen for the permissions list, and closes when
     * touched outside.
     */
    fun showPop() {
        val tipPopup = TipPopupWithoutCancel(
            this,
            getString(R.string.four_dialog_title),
            getString(R.string.storage_permission_tip)
        ) {
            XXPermissions.startPermissionActivity(this, permissions)
        }
        XPopup.Builder(this)
            .dismissOnTouchOutside(true)
            .autoDismiss(false)
            .asCustom(tipPopup)
            .show()
    }

    override fun initView() {
        super.initView()
        getTitleBar().getTitleView().setVisibility(View.GONE)
        // Read before loadDeviceList, so the serial is already there when the device-list observer
        // runs.
        mDeviceSn = intent.getStringExtra("device_sn")

        // 无网络时提示并显示空视图
        lifecycleScope.launch {
            // Runs in the lifecycle coroutine, so the network check does not block initView.
            // Offline, it shows the login tip and the empty view.
            if (!NetworkUtil.hasInternet()) {
                showLoginTipPopup(this@NotificationCenterActivity)
                updateEmptyView()
            }
        }

        viewModel.loadDeviceList()
        // The initial empty view follows the stored flag for whether there are devices, before any
        // reply arrives.
        if (PreferenceStore.getDeviceIsEmpty() == false) {
            binding.llNotifyEmpty.visibility = View.GONE
        } else {
            binding.llNotifyEmpty.visibility = View.VISIBLE
        }
        // Row click handler. When the first media file has fileState 0, it only toasts and marks
        // an unread event read. Otherwise it marks the event read locally (and on the server if it
        // was unread) and opens a detail screen chosen by eventType.
        mNotifyAdapter =
            NotifyAdapter(this, notifyGroupList) { groupIndex, valueIndex, event: EventEntity ->
                if (event.mediaInfo != null && event.mediaInfo.isNotEmpty() && event.mediaInfo[0].fileState == 0) {
                    ToastUtil.show(this, getString(R.string.file_statue_tip))
                    if (event.readState == 0) {
                        viewModel.readEventAll(mutableListOf(event.id))
                        notifyGroupList[groupIndex].eventList[valueIndex].readState = 1
                        mNotifyAdapter?.notifyChildChanged(groupIndex, valueIndex)
                    }
                } else {
                    if (event.readState == 0) {
                        viewModel.readEventAll(mutableListOf(event.id))
                    }
                    notifyGroupList[groupIndex].eventList[valueIndex].readState = 1
                    mNotifyAdapter?.notifyChildChanged(
                        groupIndex,
                        valueIndex
                    )
                    // Types 8 and 0 open NotifyAlarmDetailActivity, 1 opens
                    // NotifyCaptureDetailActivity and 9 opens NotifySpeedAlarmActivity. Any other
                    // type is only marked read.
                    when (event.eventType) {
                        8, 0 -> {
                            val context: Context = this
                            val bundle = Bundle()
                            // The whole event goes to the detail screen as a Gson JSON string
                            // under the key "eventEntity".
                            bundle.putString("eventEntity", Gson().toJson(event))
                            val intent = Intent(this, NotifyAlarmDetailActivity::class.java)
                            intent.putExtras(bundle)
                            if (context is Application) {
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            }
                            context.startActivity(intent)
                        }

                        1 -> {
                            val context: Context = this
                            val bundle = Bundle()
                            bundle.putString("eventEntity", Gson().toJson(event))
                            val intent = Intent(this, NotifyCaptureDetailActivity::class.java)
                            intent.putExtras(bundle)
                            if (context is Application) {
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            }
                            context.startActivity(intent)
                        }

                        9 -> {
                            val context: Context = this
                            val bundle = Bundle()
                            bundle.putString("eventEntity", Gson().toJson(event))
                            // Only the type-9 screen also receives a "shareStatus" extra, set to
                            // "0".
                            bundle.putString("shareStatus", "0")
                            val intent = Intent(this, NotifySpeedAlarmActivity::class.java)
                            intent.putExtras(bundle)
                            if (context is Application) {
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            }
                            context.startActivity(intent)
                        }

                    }
                }
            }
        binding.rvNotifyList.setLayoutManager(LinearLayoutManager(this))
        binding.rvNotifyList.setAdapter(mNotifyAdapter)
        binding.rvNotifyList.setItemAnimator(null)
        binding.stickyLayout.setSticky(false)

        // Called by the adapter when the selection changes. It updates the counter text, enables
        // the delete button only for a non-zero count, and sets the select-all icon by comparing
        // the count with the deletable total.
        mNotifyAdapter?.setSelectCountListener { count ->
            mSelectedCount = count
            binding.tvChooses.text =
                getString(R.string.selected_number, mSelectedCount.toString())
            LogHelper.logDebug("NotificationCenter selection count=$mSelectedCount")
            if (mSelectedCount == 0) {
                updateDeleteButton(false)
                mAllSelected = false
                updateCheckIcon(false)
                binding.tvChooses.visibility = View.GONE
            } else {
                updateDeleteButton(true)
                binding.tvChooses.visibility = View.VISIBLE
                var mAllowedDeletionNumTmp = 0;
                // Adds up the events with shareStatus 0 in every group. With groups holding 2, 1
                // and 0 such events, the total is 3, so selecting 3 marks everything as selected.
                mNotifyAdapter!!.groupList.map { it ->
                    mAllowedDeletionNumTmp += it.eventList.filter { it.shareStatus == 0 }.size
                }
                mAllowedDeletionNum = mAllowedDeletionNumTmp
                Log.i(TAG, "mAllowedDeletionNum:$mAllowedDeletionNum")
                mAllSelected = mSelectedCount == mAllowedDeletionNum
                updateCheckIcon(mAllSelected)
            }
        }

        // Download is refused in the selection state and when the first media file has fileState
        // 0. The check reads mediaInfo[0], so the event is expected to carry at least one media
        // entry.
        mNotifyAdapter?.setDownloadListener { event ->
            if (isNormalMode()) {
                return@setDownloadListener
            }

            if (event.mediaInfo[0].fileState == 0) {
                ToastUtil.show(this, getString(R.string.file_statue_tip))
                return@setDownloadListener
            }

            // Starting a download also marks the event read on the server. Every media URL of the
            // event is downloaded.
            viewModel.readEventAll(mutableListOf(event.id))
            val videos = mutableListOf<String>()
            event.mediaInfo.forEach { videos.add(it.mediaUrl) }
            saveNetworkVideos(videos, event)
        }
        // Pull-to-refresh is off. Only pulling up for more pages triggers a request, through
        // onRefresh.
        binding.pullNotifyList.setEnableRefresh(false)
        binding.pullNotifyList.setOnLoadMoreListener {
            onRefresh(it)
        }
    }

    // 回收使用资源
    override fun onDestroy() {
        super.onDestroy()
        // Destroys and drops the calendar popup and the delete popup, so they do not outlive the
        // activity.
        mPlateNameDialog?.destroy()
        mPlateNameDialog = null
        mDeleteDialog?.destroy()
        mDeleteDialog = null
        LogHelper.logDebug("NotificationCenter lifecycle resources released")
    }

    /**
     * In the selection state the back button only leaves that state; otherwise it closes the
     * activity.
     */
    private fun onBackClick(view : View) {
        if (isNormalMode()) {
            updateEditMode()
            return
        }
        finish()
    }

    /**
     * Recomputes the deletable total. With none, it toasts and leaves the selection unchanged;
     * otherwise it toggles between selecting all and selecting none.
     */
    private fun onCheckAllClick(view : View) {
        var num = 0
        mNotifyAdapter!!.groupList.map { it ->
            num += it.eventList.filter { it.shareStatus == 0 }.size
        }
        mAllowedDeletionNum = num
        if (mAllowedDeletionNum == 0) {
            ToastUtil.show(this, resources.getString(R.string.notify_del_tips_two))
            return
        }
        if (mAllSelected) {
            mNotifyAdapter?.selectAll(false)
            updateCheckIcon(false)
            mAllSelected = false
        } else {
            mNotifyAdapter?.selectAll(true)
            updateCheckIcon(true)
            mAllSelected = true
        }
    }

    private fun onDeleteClick(view : View) {
        // Nothing is selected, so no confirmation is shown.
        if (mSelectedCount == 0) {
            return
        }
        showDeletePopup()
    }

    private fun onEditClick(view : View) {
        // With no groups and an adapter count of 0, entering the selection state is refused with a
        // toast. Leaving that state is still allowed.
        if (notifyGroupList.isEmpty() && mNotifyAdapter != null && mNotifyAdapter?.getItemCount() == 0) {
            if (mMode == mEditMode) {
                ToastUtil.show(this, resources.getString(R.string.notify_no_delete_data))
                return
            }
        }
        // Entering the selection state shows the delete bar with the button disabled and stops
        // load-more, so no pages are appended while items are selected.
        if (mMode == mEditMode) {
            mMode = mNormalMode
            binding.clDelAll.setVisibility(View.VISIBLE)
            updateDeleteButton(false)
            updateCheckIcon(false)
            binding.tvChooses.text = getString(R.string.selected_number, mSelectedCount.toString())
            binding.ivNotifyDelete.setImageResource(ThemeResUtils.getAttrResId(this, R.attr.fourthImgNotifyExitEdit))
            binding.pullNotifyList.setEnableLoadMore(false)
        } else if (mMode == mNormalMode) {
            mMode = mEditMode
            binding.clDelAll.setVisibility(View.GONE)
            mAllSelected = false
            updateCheckIcon(false)
            binding.pullNotifyList.setEnableLoadMore(true)
            // Leaving the selection state clears mSelectedCount and turns load-more back on.
            mSelectedCount = 0
            updateDeleteButton(false)
            binding.ivNotifyDelete.setImageResource(ThemeResUtils.getAttrResId(this, R.attr.fourthImgNotifyDelete))
        }
        // The adapter gets the new mode value last, after the bar and icons are updated.
        mNotifyAdapter?.setEditMode(mMode)
    }

    private fun onReadAllClick(view : View) {
        if (isNormalMode()) {
            return
        }
        // Set before the request, so the readEvent observer knows this result comes from read-all.
        mResultOK = true
        // 请求所有未读
        val ids: MutableList<Int> = mutableListOf()
        for (group in notifyGroupList) {
            for (event in group.eventList) {
                if (event.readState == 0) {
                    ids.add(event.id)
                }
            }
        }
        if (ids.size > 0) {
            // Only the ids of unread loaded events are sent, and only when there is at least one.
            // Events on pages not yet loaded are not included.
            viewModel.readEventAll(ids, true)
        }
    }

    private fun onFilterDateClick(view : View) {
        if (isNormalMode()) {
            return
        }
        // The date picker opens only after both calendar chunks have arrived.
        if (mCalendarLoadCount < 2) {
            Log.i(TAG, "日历数据没有请求回来,不能筛选")
            ToastUtil.show(this, getString(R.string.notify_no_data))
            return
        }
        updateEditMode()
        if (isFastClick()) {
            return
        }
        showCalendar()
    }

    private fun onFilterEventClick(view : View) {
        if (isNormalMode()) {
            return
        }
        showEventPopup()
    }

    private fun onFilterPlateClick(view : View) {
        if (isNormalMode()) {
            return
        }
        if (plateNameList.size == 0) {
            ToastUtil.show(this, getString(R.string.notify_no_data))
            return
        }
        showPlatePopup()
    }
    private fun showCalendar() {
        // The popup gets the marked days, the current selection and the date text. A null pick
        // clears the date filter, and any pick resets paging and reloads from page 1.
        mPlateNameDialog = NotifyCalendarPopup(
            this, mCalendarDate, mSelectCalendar,
            mDate
        ) { calendar ->
            mSelectCalendar = calendar
            // formatDate turns the picked day's milliseconds into the text sent as the date
            // filter.
            mDate = if (calendar == null) "" else formatDate(
                calendar.getTimeInMillis()
            )
            // resetPaging must come before loadEventList, so mReset is already set when
            // loadEventList checks it.
            resetPaging()
            binding.pullNotifyList.setEnableLoadMore(true)
            loadEventList()
        }
        XPopup.Builder(this)
            .backgroundColor(-16)
            .autoDismiss(false)
            .dismissOnTouchOutside(true)
            .asCustom(mPlateNameDialog)
            .show()
    }

    private fun showDeletePopup() {
        // Does nothing while a delete confirmation is already showing, so popups do not stack.
        if (mDeleteDialog != null && mDeleteDialog!!.isShow()) {
            return
        }
        mDeleteDialog = DeleteConfirmPopupView(this)
        mDeleteDialog!!.setTitleAndContent(
            getString(R.string.notify_delete_title),
            getString(R.string.notify_delete_tips)
        )
        mDeleteDialog?.setSaveText(getString(R.string.delete))
        // On confirm, the adapter's current selection is sent. The deleteResult observer later
        // removes these ids from the list.
        mDeleteDialog?.setResultListener {
            mNotifyAdapter?.selectedIds?.let {
                viewModel.deleteEvents(it)
            }
        }

        XPopup.Builder(this)
            .dismissOnTouchOutside(false)
            .autoDismiss(false)
            .asCustom(mDeleteDialog)
            .show()
    }

    private fun showEventPopup() {
        // The names and the codes come from two parallel resource arrays and are reloaded each
        // time the popup opens.
        eventTypeList = listOf(*resources.getStringArray(R.array.event_type)).toMutableList()
        eventTypeArrList = resources.getIntArray(R.array.event_type_code).toList().toMutableList()
        XPopup.Builder(this)
            .autoDismiss(false)
            .backgroundColor(-16)
            .asCustom(
                FilterListPopup(
                    this,
                    getString(R.string.notify_title_event_type),
                    eventTypeList,
                    mEventTypeIndex
                ) { index ->

                    mEventTypeIndex = index
                    // A new event type restarts paging and the calendar before the reload.
                    resetPaging()

                    Log.i(TAG, "mEventTypeIndex:$mEventTypeIndex  it:$index")

                    loadEventList()
                }
            )
            .show()
    }

    private fun showPlatePopup() {
        XPopup.Builder(this)
            .backgroundColor(-16)
            .autoDismiss(false)
            .asCustom(
                FilterListPopup(
                    this,
                    getString(R.string.notify_title_plate),
                    plateNameList,
                    mCarNameIndex
                ) {
                    // A new plate restarts paging and the calendar, and both requests use the new
                    // plate's device serials.
                    mCarNameIndex = it
                    Log.i(TAG, "mCarNameIndex:$mCarNameIndex  it:$it")
                    resetPaging()

                    loadEventList()
                }
            )
            .show()
    }

    private fun buildDeviceSnFilter(carNameIndex: Int): List<String> {
        // Clearing first makes each call describe only the current plate choice.
        choosedDeviceSnArr.clear()
        if (carNameIndex == 0) {
            choosedDeviceSnArr.addAll(deviceList.mapNotNull { it.deviceSn })
        } else {
            // When plateNameList has the leading "all" entry, plate indices are one ahead of the
            // devices that have a plate name: with [all, A, B], index 2 picks the second of them.
            // Index 0 always sends every device serial.
            val listIndex = if (plateNameList.size > 1) carNameIndex - 1 else carNameIndex
            choosedDeviceSnArr.size
            choosedDeviceSnArr.add(deviceList.filter { !it.carName.isNullOrEmpty() }[listIndex].deviceSn.toString())
        }
        return choosedDeviceSnArr
    }

    /**
     * Requests calendar marks between two dates for the current plate and event type.
     */
    private fun fetchEventsByDate(startDate: String, endDate: String) {
        viewModel.loadEventCalendar(
            buildDeviceSnFilter(mCarNameIndex),
            resolveEventType(mEventTypeIndex),
            startDate,
            endDate
        )
    }

    /**
     * Index 0 becomes -1, which is sent with every request when no event type is chosen. Other
     * indexes are looked up in the event_type_code array.
     */
    private fun resolveEventType(eventTypeIndex: Int): Int {
        if (eventTypeIndex == 0) {
            return -1
        }
        // An index at or beyond the code count is moved down by one. With 5 codes, index 3 reads
        // code 3 and index 5 reads code 4.
        val listIndex = if (eventTypeIndex >= eventTypeArrList.size) eventTypeIndex - 1 else eventTypeIndex
        return eventTypeArrList[listIndex]
    }

    private fun loadEventList() {
        // After a reset, the old marks and the latest-day value are dropped, the counter goes back
        // to 0 and the first 90-day chunk is requested again. The calendar observer then requests
        // the second chunk.
        if (mReset) {
            mCalendarDate.clear()
            mLastTime = 0
            mCalendarLoadCount = 0
            fetchEventsByDate(getDateNinetyDaysAgo(), getTodayDate())
        }
        // Requests page mPageNum with the current plate, event type and date filters.
        viewModel.loadEventList(buildDeviceSnFilter(mCarNameIndex), resolveEventType(mEventTypeIndex), mDate, mPageNum)
    }
    /**
     * 上拉加载更多
     */
    private fun onRefresh(it: RefreshLayout) {
        // The page number is raised before the request, and mLoadingMore tells the event observer
        // to finish the footer animation.
        mPageNum++
        mLoadingMore = true
        loadEventList()
    }

    private fun isNormalMode() : Boolean{
        return mMode == mNormalMode
    }

    /**
     * True when the model text contains any of the listed model substrings. Null or empty is
     * false.
     */
    private fun isSupportedDeviceModel(deviceModel: String?): Boolean {
        Log.i(TAG, "deviceModel:$deviceModel")
        return !deviceModel.isNullOrEmpty() && (
                deviceModel.contains("S17") ||
                        deviceModel.contains("S18") ||
                        deviceModel.contains("X4G") ||
                        deviceModel.contains("DAI170C")
                )
    }

    // 通过 Coil 加载图片并转换为 Bitmap
    suspend fun Context.getImageBitmapByUrl(url: String): Bitmap {
        // allowHardware(false) makes Coil return a software bitmap that can be read from code. A
        // failed load or a drawable other than BitmapDrawable makes the casts below throw.
        val request = ImageRequest.Builder(this).data(url).allowHardware(false).build()
        val result = imageLoader.execute(request)
        return ((result as SuccessResult).drawable as BitmapDrawable).bitmap
    }

    /**
     * 下载视频

     */
    private fun saveNetworkVideos(videos: List<String>, eventEntity: EventEntity) {
        Log.i(TAG, "saveNetworkVideo:")
        if (videos.isNotEmpty()) {
            // counter starts at the URL count, and each onFinish call decrements it. The success
            // toast shows on the call that brings it to zero, for example the second call for two
            // URLs.
            var counter = videos.size
            val itemList = mutableListOf<DownloadItem>()
            videos.forEach { url ->
                val saveName = url.substring(url.lastIndexOf('/') + 1)
                itemList.add(DownloadItem(saveName, url))
            }
            // mediaType 1 gets the "Photo" prefix and every other type gets "RO". The prefix is
            // passed to the dialog along with the items.
            val prefix = if (eventEntity.mediaType == 1) "Photo" else "RO"
            val downloadDialog = CommDownloadDialog()
            downloadDialog.setRingColors(
                ContextCompat.getColor(this, R.color.notify_download_progress_ring),
                ContextCompat.getColor(this, R.color.notify_download_progress_accent)
            )
            downloadDialog.setBackgroundStyle(
                R.drawable.notify_download_content_background,
                ContextCompat.getColor(this, R.color.notify_download_title)
            )
            Log.i(TAG, "设备型号:" + eventEntity.deviceModel)
            Log.i(TAG, "是否需要:" + isSupportedDeviceModel(eventEntity.deviceModel))
            // The model check decides the flag passed to setAac. A null model is sent to the
            // dialog as an empty string.
            downloadDialog.setAac(isSupportedDeviceModel(eventEntity.deviceModel))
            downloadDialog.setDownloadDataFull(
                itemList,
                prefix,
                eventEntity.deviceModel ?: "",
                false
            )
            downloadDialog.setCallback(object : CommDownloadDialog.DialogCallback {
                override fun onCancel() {
                }

                override fun onFinish() {
                    if (--counter == 0) {
                        ToastUtil.show(
                            this@NotificationCenterActivity,
                            getString(R.string.save_successfully_tip)
                        )
                    }
                }
            })
            // Shown as a fragment under the tag "dialog". Cancel does nothing here.
            downloadDialog.show(supportFragmentManager, "dialog")
        }
    }

    /**
     * 重置数据，为x下次加载做准备
     */
    private fun resetPaging() {
        // Clears the list and the footer state right away, and sets mReset so the next
        // loadEventList refetches the calendar.
        mPageNum = 1
        mReset = true
        mTotalPage = 0
        binding.pullNotifyList.setNoMoreData(false)
        binding.cfFooter.setNoMoreData(false)
        notifyGroupList.clear()
    }
    private fun updateCheckIcon(isSelected: Boolean) {
        // Both icons are theme attributes, resolved through ThemeResUtils for the active theme.
        val attrId = if (isSelected) R.attr.fourthImgNotifyCheckSelected else R.attr.fourthImgNotifyCheckDefault
        binding.ivAllChoose.setImageResource(ThemeResUtils.getAttrResId(this,attrId))
    }

    /**
     * Switches the background, icon and text colour between the active and the default theme
     * attributes. In dark mode the icon is also tinted with the text colour.
     */
    private fun updateDeleteButton(enabled: Boolean) {
        val backgroundAttrId = if (enabled) R.attr.fourthImgTrackDeleteBackground else R.attr.fourthImgTrackDeleteBackgroundDefault
        val iconAttrId = if (enabled) R.attr.fourthImgTrackDelete else R.attr.fourthImgTrackDeleteDefault
        val textColor = DarkModeUtils.getAttrColor(this,if (enabled) R.attr.fourthColorTrackDeleteActiveText else R.attr.fourthColorTrackDeleteDefaultText)
        binding.ivDeleteBg.setBackgroundResource(ThemeResUtils.getAttrResId(this,backgroundAttrId))
        binding.ivDeleteBtn.setBackgroundResource(ThemeResUtils.getAttrResId(this,iconAttrId))
        binding.tvDeleteBtn.setTextColor(textColor)
        binding.ivDeleteBtn.setBackgroundTintList(if (DarkModeUtils.isDarkMode()) ColorStateList.valueOf(textColor) else null)
        // A disabled background view receives no clicks, and onDeleteClick also checks that the
        // count is zero.
        binding.ivDeleteBg.setEnabled(enabled)
    }

    /**
     * Shows the "no data" view only when no groups are loaded; otherwise it shows the list.
     */
    private fun updateEmptyView() {
        if (notifyGroupList.isEmpty()) {
            binding.llNotifyEmpty.visibility = View.VISIBLE
            binding.pullNotifyList.setVisibility(View.GONE)
            binding.tvEmptyNotify.setText(resources.getString(R.string.notify_no_data))
            binding.ivEmptyNotify.setImageResource(ThemeResUtils.getAttrResId(this,R.attr.fourthImgNotifyNoData))
            // With an empty list the selection state has nothing to act on, so it is left.
            updateEditMode()
        } else {
            binding.llNotifyEmpty.visibility = View.GONE
            binding.pullNotifyList.setVisibility(View.VISIBLE)
        }
    }

    // 处于编辑状态时，模拟点击编辑按钮以退出编辑
    private fun updateEditMode() {
        if (mMode == mNormalMode) {
            // Clicking the edit icon runs onEditClick, which switches mMode back to the browsing
            // value and restores the bar and load-more.
            binding.ivNotifyDelete.callOnClick()
        }
    }
    override fun onStop() {
        super.onStop()
        Log.i(TAG, "onStop doDismiss")
    }

    // 返回按键的处理
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Only in the selection state: it leaves that state and returns without calling super, so
        // the activity is not finished.
        if (keyCode == KeyEvent.KEYCODE_BACK && isNormalMode()) {
            updateEditMode()
            return false // 拦截返回按键事件
        }
        return super.onKeyDown(keyCode, event) // 否则正常处理
    }

    /**
     * Each view is bound to its private handler. Most handlers check isNormalMode() themselves.
     */
    override fun setListener() {
        super.setListener()
        binding.ivNotifyBack.setOnClickListener { view ->
            onBackClick(view)
        }
        binding.ivAllRead.setOnClickListener { view ->
            onReadAllClick(view)
        }
        binding.clTypeSelectDate.setOnClickListener { view -> onFilterDateClick(view)
        }
        binding.clTypeSelectEvent.setOnClickListener { view ->
            onFilterEventClick(view)
        }
        binding.clTypeSelectPlate.setOnClickListener { view ->
            onFilterPlateClick(view)
        }
        binding.ivAllChoose.setOnClickListener { view -> onCheckAllClick(view)

        }
        binding.ivDeleteBg.setOnClickListener { view -> onDeleteClick(view)
        }
        binding.ivNotifyDelete.setOnClickListener { view -> onEditClick(view)
        }
    }
}
