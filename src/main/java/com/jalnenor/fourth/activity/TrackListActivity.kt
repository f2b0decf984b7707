/*
 * Shows a paged list of one device's tracks, with date filtering, multi-select deletion and
 * background lookup of start and end addresses. The device arrives as JSON in the intent. initView
 * sets up the title bar, adapter and load-more listener, then sends the first page request and the
 * first calendar-spots request. Results come back through view-model observers: trackListData
 * feeds updateUiByData, which appends rows to mTrackList and starts a coroutine that fills in
 * missing addresses; deleteResult drops the selected rows; calendarSpots collects days with data
 * and asks for a second range once. Paging and filter fields are read by buildRequestEntity on
 * every request, so they must be set before a load is called.
 */
package com.jalnenor.fourth.activity

import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.RelativeLayout
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.jalnenor.common_constant.CommonController
import com.jalnenor.common_xpopup.XPopup
import com.jalnenor.common_xpopup.core.BasePopupView
import com.jalnenor.common_xpopup.impl.DeleteConfirmPopupView
import com.jalnenor.fourth.R
import com.jalnenor.fourth.adapter.TrackListAdapter
import com.jalnenor.fourth.databinding.ActivityTrackListBinding
import com.jalnenor.fourth.entity.DeviceListItemEntity
import com.jalnenor.fourth.entity.TrackItemEntity
import com.jalnenor.fourth.entity.TrackListItemEntity
import com.jalnenor.fourth.entity.TrackListRequestEntity
import com.jalnenor.fourth.formatDate
import com.jalnenor.fourth.getDateNinetyDaysAgo
import com.jalnenor.fourth.getDateOffsetByDays
import com.jalnenor.fourth.getTodayDate
import com.jalnenor.fourth.model.TrackListModel
import com.jalnenor.fourth.reverseGeocodeWithCallback
import com.jalnenor.fourth.theme.FourthThemedMVActivity
import com.jalnenor.fourth.view.TipPopupView
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.Gson
import com.haibin.calendarview.Calendar
import com.kongzue.dialog.v3.CustomDialog
import com.scwang.smart.refresh.layout.api.RefreshLayout
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.AppLogger
import unnamed.CalendarDialogs
import unnamed.DarkModeUtils
import unnamed.PreferenceStore
import unnamed.ThemeResUtils
import unnamed.TimeConverter
import unnamed.ToastUtil

/**
 * Edit mode is toggled from the title bar's right icon and shown through the bottom bar clDelAll.
 * Filtering is refused until both calendar responses have arrived.
 */
class TrackListActivity : FourthThemedMVActivity<ActivityTrackListBinding, TrackListModel>() {

    /**
     * Set by onLoadMore and cleared by the next trackListData emission, so the footer's load-more
     * animation is finished only for responses to a load-more request.
     */
    private var mLoadingMore = false
    /**
     * Parsed from the dev_info extra and may be null. Its serial and iccid go into every request,
     * and it is serialized again into each detail-page intent.
     */
    private var device: DeviceListItemEntity? = null

    // 删除弹框
    private var popupView: DeleteConfirmPopupView? = null
    /**
     * Held so that another tap on the help icon while the popup is open does not stack a second
     * one; cleared on confirm and in onDestroy.
     */
    private var reasonTipPopup: TipPopupView? = null

    private var isFilter = false //  是否处于筛选状态
    /**
     * True once the first filtered response has been handled, so later filtered pages append
     * instead of clearing the list. Set back to false whenever a new filter is picked or the
     * filter is removed.
     */
    private var isFirst = false

    private val spots: ArrayList<Calendar> = ArrayList() // 有轨迹数据的日期  日历使用
    /**
     * Two fixed strings filled in initView and handed to the calendar dialog, in the order added
     * there.
     */
    private var options1Items: ArrayList<String> = ArrayList() // 筛选状态的文字
    /**
     * Latest timeInMillis among days reported with data; 0 means none seen yet. Example: days at
     * 1000 and 3000 ms give 3000, whatever order they arrive in.
     */
    private var newData = 0L
    /**
     * Set when error code 6500 arrives; updateEmptyState then shows the not-opened text and image,
     * and onFilterClick refuses to open the calendar. updateEmptyState clears it again once the
     * list has rows.
     */
    private var serviceClose = false
    /**
     * Track last tapped. onDetailResult removes the row with the same id when the detail page
     * reports a successful delete.
     */
    private var mLastTrack: TrackItemEntity? = null

    /**
     * Kept from the calendar callback so the dialog can be dismissed once a filtered result has
     * rows, and on destroy.
     */
    private var yyyyDialog: CustomDialog? = null

    private var isFirstRequest = true

    // 日历数据返回的次数
    private var spotsLocalDate = 0

    /**
     * Handler for the help icon, which setupHelpIcon attaches only when that icon is added.
     */
    private fun onReasonTipClick(it: View) {
        AppLogger.logDebug("TrackList reason tip icon clicked")
        showReasonTipPopup()
    }

    /**
     * The page is incremented before the request is built, so buildRequestEntity sends the next
     * page number with the current filter times.
     */
    private fun onLoadMore(it: RefreshLayout) {
        mPageNum++
        mLoadingMore = true
        viewModel.loadTrackList(buildRequestEntity(), true)
    }

    private val TAG = "bieji"

    // 缓存的轨迹数据
    private var mTrackList: MutableList<TrackItemEntity> = mutableListOf()
    /**
     * Filled in initView through toString() on the device's serial; a missing device gives the
     * text "null" here, not an empty string.
     */
    private var mDeviceSn: String = ""
    /**
     * 1-based page number sent with each request and compared against the response's totalPage to
     * decide whether more pages exist.
     */
    private var mPageNum = 1
    /**
     * Empty while no filter is active; set by onCalendarDateSelected and cleared by reset, so it
     * also selects filtered or unfiltered queries.
     */
    private var mStartTime: String = ""
    private var mEndTime: String = "" // 结束时间

    // 是否是自己的
    private var mIsOwnDev: Boolean = true

    /**
     * Built over the same mTrackList instance, so a change to mTrackList followed by a notify call
     * is what the list shows.
     */
    private var mAdapter: TrackListAdapter? = null

    /**
     * Latest response from trackListData; updateUiByData reads only this field.
     */
    private var mPageData: TrackListItemEntity? = null

    private var mTotalPage = 0 // 一共有多少页数据     默认是0

    /**
     * mNormalMode and mEditMode are the two values mEditFlag takes, and they are passed unchanged
     * to the adapter's setEditMode.
     */
    private val mNormalMode = 0

    private val mEditMode = 1

    // 是否处于编辑模式 0 : 普通模式  1 : 编辑模式
    private var mEditFlag: Int = mNormalMode

    private var mResultFlag = false

    // 选中的数量  底部编辑态的按钮颜色
    private var mLastClickCount = 0

    // 是否全选
    private var mIsAllChoose = false

    /**
     * Coroutine that fills in addresses. It is cancelled before each new pass, when a filter is
     * picked or reset, and in onDestroy, so an older pass stops at its next suspension point.
     */
    private var loadJob: Job? = null

    /**
     * 返回处理
     */
    val detailLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            onDetailResult(result)
        }

    /**
     * All four observers use the activity as lifecycle owner. Together they drive paging,
     * deletion, calendar spots and the service-not-opened state.
     */
    override fun initViewObservable() {
        super.initViewObservable()
        viewModel.trackListData.observe(this) { entity ->
            Log.i(TAG, "mLoadingMore:$mLoadingMore")
            // Only load-more requests set the flag, so the footer animation is ended only after
            // those responses.
            if (mLoadingMore) {
                mLoadingMore = false
                binding.pullTrackList.finishLoadMore() //  结束加载更多
            }
            // updateUiByData reads mPageData rather than taking the entity as an argument, so it
            // must be stored first.
            mPageData = entity
            updateUiByData()
        }

        // 删除的通知 删除成功刷新UI使用
        viewModel.deleteResult.observe(this) {
            // Each selected entry is converted with toInt() and every cached track with that id is
            // removed; e.g. a selection holding 12 drops the track whose id is 12.
            val resultString = resources.getString(R.string.track_del_success_tips)
            ToastUtil.show(this@TrackListActivity, resultString)
            mAdapter?.selectedIds?.forEach { sale ->
                sale.toInt().let { num ->
                    mTrackList.removeIf { it.id == num }
                }
            }
            // The selection is cleared after the removal so the next edit session starts empty.
            // The count, select-all flag, icons and selected-count text are reset to match.
            mAdapter?.selectedIds?.clear()
            mAdapter?.notifyDataSetChanged()
            mLastClickCount = 0
            mIsAllChoose = false
            updateSelectAllIcon(false)
            updateDeleteButton(false)
            // An emptied list switches to the empty view, which also leaves edit mode.
            if (mTrackList.size == 0) {
                updateEmptyState()
            }
            binding.tvChooses.text = getString(
                R.string.selected_number,
                "0"
            )
        }

        // 有轨迹数据的日期 用于日历
        viewModel.calendarSpots.observe(this) { it ->
            AppLogger.logError("calendarSpotsRes = ${it}")
            // Counts responses; onFilterClick needs the count to reach 2, one for each requested
            // range.
            spotsLocalDate += 1
            // Each entry maps a day string to a data flag. Only days flagged true are kept, split
            // on '-' into year, month and day in that order.
            it!!.forEach { (time, b) ->
                if (b) {
                    val timeParts = time.split("-") // 按 '-' 分割字符串

                    val calendar = Calendar();
                    calendar.year = timeParts[0].toInt()
                    calendar.month = timeParts[1].toInt()
                    calendar.day = timeParts[2].toInt()

                    spots.add(calendar)
                    // Keeps the maximum: the first kept day sets it, and later days replace it
                    // only when they are later.
                    if (newData == 0L) {
                        newData = calendar.timeInMillis
                    } else if (newData < calendar.timeInMillis) {
                        newData = calendar.timeInMillis
                    }
                }
            }
            // After the first response the counter is 1, so the second range is requested, built
            // by getDateOffsetByDays(-180) and getDateNinetyDaysAgo(). After the second response
            // the counter is 2 and nothing more is asked for.
            if (spotsLocalDate < 2) {
                Log.i(TAG, "请求第二次的数据")
                viewModel.loadCalendarSpots(
                    mDeviceSn,
                    getDateOffsetByDays(-180),
                    getDateNinetyDaysAgo()
                )
            }
        }

        // 错误码 6500 表示服务暂未开通
        viewModel.uiChangeLiveData.errorCodeEvent.observe(this) { msg ->
            if (msg != null && msg == 6500) {
                // Only code 6500 is handled here; other codes leave the view as it is.
                serviceClose = true
                updateEmptyState()
            }
        }
    }

    /**
     * Reads the device, sets up the title bar and list, then sends the first unfiltered page
     * request (empty start and end times) and the first calendar-spots request for
     * getDateNinetyDaysAgo() to getTodayDate().
     */
    override fun initView() {
        super.initView()
        // 获取需要的参数
        val intentData = intent.getStringExtra("dev_info")
        val gson = Gson()
        // Gson returns null for a null input string, so a missing extra leaves device null and
        // every later use goes through ?.
        device = gson.fromJson(intentData, DeviceListItemEntity::class.java)

        mDeviceSn = device?.deviceSn.toString()
        // Only shareStatus 0 counts as the user's own device; a null device also gives false.
        mIsOwnDev = device?.shareStatus == 0
        Log.i(TAG, "mIsOwnDev:$mIsOwnDev")
        // 初始化 筛选状态的文字
        options1Items.add(resources.getString(R.string.track_filter_tips_two))
        options1Items.add(resources.getString(R.string.track_no_time_data))

        getTitleBar().setTitle(getString(R.string.dev_track))
        setupHelpIcon()

        // 使用皮肤资源而不是固定的 res/drawable
        val filterIcon = ThemeResUtils.getAttrResId(this, R.attr.fourthImgTrackFilter)
        val trackDeleteIcon = ThemeResUtils.getAttrResId(this, R.attr.fourthImgTrackHeaderDelete)
        AppLogger.logDebug("TrackList theme icons applied: filter=$filterIcon, delete=$trackDeleteIcon")
        // 设置右侧的筛选和删除图标
        getTitleBar()
            .addRightIcon(filterIcon)
            .setOnClickListener {
                onFilterClick(it)
            }
        // setRightIcon places the delete icon in the right slot. Its resource id is passed to
        // onEditModeClick so leaving edit mode can restore it.
        getTitleBar()
            .setRightIcon(trackDeleteIcon)
            .setOnClickListener {
                onEditModeClick(trackDeleteIcon, it)
            }
        // The title bar's left view is shown only for the user's own device and kept in the layout
        // (INVISIBLE) otherwise.
        if (mIsOwnDev) {
            getTitleBar().leftView.visibility = View.VISIBLE
        } else {
            getTitleBar().leftView.visibility = View.INVISIBLE
        }
        binding.ivDeleteBg.setOnClickListener { onDeleteButtonClick(it) }

        // A row tap remembers the track for onDetailResult and opens the detail page with the
        // device and the track serialized to JSON. It goes through detailLauncher so the delete
        // result comes back.
        mAdapter = TrackListAdapter(mTrackList) {
            mLastTrack = it
            val intent = Intent(this, TrackDetailsActivity::class.java)
            val bundle = Bundle()
            val data = Gson().toJson(device) // 转成 json 利于传递
            bundle.putString("dev_info", data)
            bundle.putString("track_info", Gson().toJson(it))
            intent.putExtras(bundle)
            detailLauncher.launch(intent)
        }

        // Receives the current selected count. The select-all icon turns on only when every cached
        // row is selected, e.g. 3 of 3, and turns off at 0.
        mAdapter?.setListener { it ->
            mLastClickCount = it
            binding.tvChooses.text =
                getString(
                    R.string.selected_number,
                    mLastClickCount.toString()
                )
            if (mLastClickCount == 0) {
                binding.tvDeleteBtn.setTextColor(
                    DarkModeUtils.resolveColor(this, R.attr.fourthColorTrackDeleteDefaultText)
                )
                binding.ivDeleteBtn.setBackgroundResource(
                    ThemeResUtils.getAttrResId(this, R.attr.fourthImgTrackDeleteDefault)
                )
                updateSelectAllIcon(false)
            } else {
                binding.tvDeleteBtn.setTextColor(
                    DarkModeUtils.resolveColor(this, R.attr.fourthColorTextPrimary)
                )
                binding.ivDeleteBtn.setBackgroundResource(
                    ThemeResUtils.getAttrResId(this, R.attr.fourthImgTrackDelete)
                )
                updateSelectAllIcon(mLastClickCount == mTrackList.size)
            }
            // updateDeleteButton then repaints the same views from the same count and enables the
            // button only when the count is above 0.
            updateDeleteButton(mLastClickCount > 0)
        }

        binding.pullTrackList.setEnableRefresh(false) // 禁用下拉刷新
        binding.pullTrackList.setOnLoadMoreListener { onLoadMore(it) }


        binding.rvTrackList.setLayoutManager(LinearLayoutManager(this))

        binding.rvTrackList.setAdapter(mAdapter)
        // 关闭动画
        binding.rvTrackList.setItemAnimator(null)


        // Select-all toggles between selecting every row and none; see onSelectAllClick.
        binding.ivAllChoose.setOnClickListener { onSelectAllClick(it) }


        // 重置数据
        binding.ivCloseFilter.setOnClickListener { onResetFilterClick(it) }
        // 直接去拉去数据
        viewModel.loadTrackList(buildRequestEntity(), true)
        // 请求日历中有轨迹的日期
        viewModel.loadCalendarSpots(
            mDeviceSn,
            getDateNinetyDaysAgo(),
            getTodayDate()
        )
    }

    /**
     * Cancels the address pass and dismisses any open dialog or popup; setting the fields to null
     * drops the activity's references to them.
     */
    override fun onDestroy() {
        super.onDestroy()
        loadJob?.cancel()
        yyyyDialog?.doDismiss()
        yyyyDialog = null
        popupView?.dismiss()
        popupView = null
        reasonTipPopup?.dismiss()
        reasonTipPopup = null
        AppLogger.logDebug("TrackList lifecycle resources released")
    }

    /**
     * 跳转轨迹详情后的结果处理。
     *
     * 详情页删除成功后移除当前条目并刷新空态。
     *
     * @param result 详情页返回的结果，data 中 success=true 表示删除成功。
     */
    private fun onDetailResult(result: ActivityResult) {
        // mLastTrack is read inside the predicate, so if no track was tapped nothing is removed.
        if (result.resultCode == Activity.RESULT_OK) {
            val data = result.data
            if (data?.getBooleanExtra("success", false) == true) {
                mTrackList.removeIf {
                    val track = mLastTrack
                    track != null && it.id == track.id
                }
                // updateEmptyState follows so that removing the last row shows the empty view and
                // leaves edit mode.
                binding.rvTrackList.adapter?.notifyDataSetChanged()
                updateEmptyState()
            }
        }
    }

    /**
     * 显示轨迹日期选择弹窗。
     */
    private fun showCalendarPopup() {
        AppLogger.logDebug("TrackList calendar popup requested dark=${DarkModeUtils.isDarkMode()}")
        // Passes the current end time, the collected spots and the two status strings; the chosen
        // day comes back through onCalendarDateSelected.
        CalendarDialogs.showTrackCalendarDialog(
            this,
            mEndTime,
            spots,
            options1Items
        ) { ti, schemeCalendar ->
            onCalendarDateSelected(ti, schemeCalendar)
        }
    }

    /**
     * 处理轨迹日历选中日期后的筛选时间与数据刷新。
     *
     * @param ti 当前日期选择弹窗实例。
     * @param schemeCalendar 用户选中的日历对象。
     */
    private fun onCalendarDateSelected(ti: CustomDialog?, schemeCalendar: Calendar) {
        yyyyDialog = ti
        // The end time is the chosen day formatted by formatDate. The start time comes from
        // TimeConverter.filterStartTime on the same millis, and both are shown in the tips banner.
        mEndTime = formatDate(schemeCalendar.timeInMillis)
        mStartTime = TimeConverter.filterStartTime(schemeCalendar.timeInMillis).toString()
        isFilter = true
        // Page 1 with isFirst false makes updateUiByData clear the old list when this filtered
        // response arrives, instead of appending to it.
        mPageNum = 1
        isFirst = false
        // Stops the address pass over the old rows and turns load-more back on, since that pass
        // disables it while running.
        loadJob?.cancel()
        binding.pullTrackList.setEnableLoadMore(true)
        viewModel.loadTrackList(buildRequestEntity(), false)
        binding.tvTipsTitle.text = String.format(
            resources.getString(R.string.track_filter_tips),
            mStartTime,
            mEndTime
        )
    }

    private fun showDeletePopup() {
        // Returns while a delete popup is still showing, so repeated taps do not stack dialogs;
        // otherwise a new popup is built each time.
        if (popupView?.isShow() == true) {
            return
        }
        popupView = DeleteConfirmPopupView(this)
        val deleteTitle = resources.getString(R.string.track_delete_title)
        val deleteTips = resources.getString(R.string.track_delete_title_tips_two)
        popupView!!.setTitleAndContent(deleteTitle, deleteTips)
        // it 是用于告诉后台 删除的数据
        popupView?.setResultListener { updateDelList(it) }
        // Back and outside taps do not dismiss it, so the dialog closes only through its own
        // buttons.
        val basePopupView: BasePopupView = XPopup.Builder(this)
            .dismissOnBackPressed(false)
            .dismissOnTouchOutside(false)
            .asCustom(popupView)
        basePopupView.show()
    }

    /**
     * 删除数据回调
     *
     * @param it
     */
    private fun updateDelList(it: String) {
        // 调用删除数据
        mAdapter?.selectedIds?.let { it1 ->
            viewModel.deleteTrack(
                mDeviceSn,
                it1
            )
        }
    }

    private fun onResetFilterClick(it: View) {
        // Order: leave edit mode, clear paging and cached rows, drop both filter flags, stop the
        // address pass, then request page 1 with empty times.
        exitEditMode()
        reset()
        isFilter = false
        isFirst = false
        loadJob?.cancel()
        // 重新允许加载更多
        binding.pullTrackList.setEnableLoadMore(true)
        viewModel.loadTrackList(buildRequestEntity(), true)

        binding.clFilterTips.visibility = View.GONE
    }

    /**
     * 空视图
     */
    private fun updateEmptyState() {
        //没有数据
        if (mTrackList.isEmpty()) {
            binding.llTrackEmpty.visibility = View.VISIBLE
            binding.pullTrackList.visibility = View.GONE


            // serviceClose decides between the not-opened message and the plain no-data message.
            if (serviceClose) {
                //暂未开通
                binding.tvEmptyUpgrade.text =
                    resources.getString(R.string.track_service_close)
                binding.ivEmptyUpgrade.setImageResource(R.drawable.fourth_track_upgrade_lndu)
            } else {
                //无数据
                binding.tvEmptyUpgrade.text =
                    resources.getString(R.string.track_no_data)
                binding.ivEmptyUpgrade.setImageResource(
                    ThemeResUtils.getAttrResId(this, R.attr.fourthImgTrackNoData)
                )
                serviceClose = false
            }
            // 空的时候退出编辑模式
            exitEditMode()
        } else {
            // 取消空视图
            binding.llTrackEmpty.visibility = View.GONE
            binding.pullTrackList.visibility = View.VISIBLE
            // The list has rows, so a calendar dialog that is still held can be closed.
            yyyyDialog?.doDismiss()
            yyyyDialog = null
            serviceClose = false
        }
    }

    /**
     * 根据请求结果刷新列表，并在后台补全缺失的起止地址。
     */
    private fun updateUiByData() {
        // 筛选状态下没有数据 提示无定位数据
        if (isFilter && mPageData?.pageRecords?.size == 0) {
            // A filtered query with zero records only shows a toast and returns, leaving the
            // previous rows, paging and banner unchanged.
            ToastUtil.show(
                this,
                getString(R.string.track_no_time_data_two)
            )
            return
        }
        // With a filter active, only the first response after a new filter shows the banner and
        // clears the list. isFirst then stays true, so later pages append.
        if (isFilter) {
            if (!isFirst) {
                binding.clFilterTips.visibility = View.VISIBLE
                // 筛选后的第一页数据返回 重置分页状态并清空旧列表
                mPageNum = 1
                // 设置默认的总页面 为0
                mTotalPage = 0
                Log.i(TAG, "清楚数据了")
                mTrackList.clear()
            }
            isFirst = true
        } else {
            binding.clFilterTips.visibility = View.GONE
            if (isFirst) {
                binding.clFilterTips.visibility = View.VISIBLE
            }
        }

        // 请求数据为空
        if (mPageData == null || mPageData?.pageRecords == null || mPageData?.pageRecords?.size == 0) {
            // A missing or empty record list clears the cache, resets the page to 1 and falls back
            // to the empty view.
            Log.i(TAG, "mTrackList 清除了 452")
            mTrackList.clear()
            mPageNum = 1
            updateEmptyState()
            return
        }
        // Pages are 1-based. When the current page equals totalPage the footer shows no more data.
        // Example: totalPage 3 with mPageNum 3 sets no-more, while mPageNum 2 keeps loading on.
        mTotalPage = mPageData?.totalPage ?: 0;
        Log.i(
            TAG, "mTotalPage:$mTotalPage mPageNum:$mPageNum"
        )
        if (mTotalPage == mPageNum) {
            binding.pullTrackList.setNoMoreData(true);
            binding.cfFooter.setNoMoreData(true);
        } else {
            binding.pullTrackList.setNoMoreData(false);
            binding.cfFooter.setNoMoreData(false);
        }
        val data = mPageData?.pageRecords ?: return
        // New rows are appended, then any record with a 0.0 start or end latitude or longitude is
        // removed, so a page made only of such records ends in the empty view.
        mTrackList.addAll(data)
        // 去掉坐标无效的轨迹
        mTrackList.removeIf { t ->
            t.startLatitude == 0.0 || t.startLongitude == 0.0 || t.endLatitude == 0.0 || t.endLongitude == 0.0
        }
        updateEmptyState()
        binding.rvTrackList.adapter?.notifyDataSetChanged()

        loadJob?.cancel()
        // The pass walks a snapshot, so changes to mTrackList on the main thread do not disturb
        // the iteration. The items are the same objects, so addresses written to them appear in
        // the adapter.
        val tracks = mTrackList.toList()
        // Load-more is switched off when the pass starts and back on when it finishes, so a new
        // page is not requested in the middle of the lookups.
        loadJob = lifecycleScope.launch(Dispatchers.IO) {
            Log.i(
                TAG, "逆地理开始,不能加载更多"
            )
            binding.pullTrackList.setEnableLoadMore(false);
            tracks.forEach {
                val startAdd = it?.startAdd // 起始位置
                val endAdd = it?.endAdd // 结束位置
                // A track is skipped when either address is already non-empty; lookups run only
                // for tracks where both are empty or null.
                if ((startAdd != "" && startAdd != null) || (endAdd != "" && endAdd != null)) {
                    // 数据 不是空的跳过
                    return@forEach
                }
                // 开始逆地址转换
                val startAddress = reverseGeocodeWithCallback(
                    this@TrackListActivity,
                    it.startLatitude,
                    it.startLongitude,
                    "" + it.id
                ) { requestId, addressResult ->
                    lifecycleScope.launch(Dispatchers.Main) {
                        // Writes only when the reported request id matches this track's id string.
                        if (requestId == "" + it.id) {
                            it.startAdd = addressResult;
                        }
                    }
                }
                val endAddress = reverseGeocodeWithCallback(
                    this@TrackListActivity,
                    it.endLatitude,
                    it.endLongitude,
                    "" + it.id
                ) { requestId, addressResult ->
                    lifecycleScope.launch(Dispatchers.Main) {
                        if (requestId == "" + it.id) {
                            // Only the end-address callback notifies the adapter. The row's
                            // position is looked up again at that moment because the list may have
                            // changed since the pass began.
                            it.endAdd = addressResult;
                            // 回调的时候才更新数据
                            mAdapter?.notifyItemChanged(
                                mTrackList.indexOf(
                                    it
                                ),
                                -1
                            )
                        }
                    }
                }
                // An empty return leaves the field for the callback to fill.
                if (startAddress.isNotEmpty()) {
                    it.startAdd = startAddress
                }
                if (endAddress.isNotEmpty()) {
                    it.endAdd = endAddress
                }
                // 逐条刷新
                withContext(Dispatchers.Main) {
                    // Each track is repainted on the main thread as soon as its lookups return,
                    // rather than all at once at the end.
                    mAdapter?.notifyItemChanged(mTrackList.indexOf(it), -1)
                }
            }
            Log.i(
                TAG, "逆地理结束,能加载更多"
            )
            // Not reached after cancellation; the code that cancels either re-enables load-more
            // itself or starts a new pass that ends here.
            binding.pullTrackList.setEnableLoadMore(true);
        }
    }

    /**
     * 根据主题获取全选图标
     *
     * @param isSelect
     */
    private fun updateSelectAllIcon(isSelect: Boolean) {
        // The chosen attribute is resolved through the theme, so the checked and unchecked images
        // follow the skin.
        val attr = if (isSelect) R.attr.fourthImgTrackChooseSelected else R.attr.fourthImgTrackChooseDefault
        val id = ThemeResUtils.getAttrResId(this, attr)

        binding.ivAllChoose.setImageResource(id)
    }

    /**
     * Sets the bottom delete button's background, icon, text colour and enabled state together
     * from one flag.
     */
    private fun updateDeleteButton(isSelect: Boolean) {
        val backgroundAttr = if (isSelect) {
            R.attr.fourthImgTrackDeleteBackground
        } else {
            R.attr.fourthImgTrackDeleteBackgroundDefault
        }
        val iconAttr = if (isSelect) R.attr.fourthImgTrackDelete else R.attr.fourthImgTrackDeleteDefault
        // 根据主题，获取tracker的删除按钮颜色
        val textColor = DarkModeUtils.resolveColor(
            this,
            if (isSelect) R.attr.fourthColorTrackDeleteActiveText else R.attr.fourthColorTrackDeleteDefaultText
        )
        binding.ivDeleteBg.setBackgroundResource(ThemeResUtils.getAttrResId(this, backgroundAttr))
        binding.ivDeleteBtn.setBackgroundResource(ThemeResUtils.getAttrResId(this, iconAttr))
        binding.tvDeleteBtn.setTextColor(textColor)
        //如果是黑暗模式，需要设置颜色
        if (DarkModeUtils.isDarkMode()) {
            // In dark mode the icon is tinted with the resolved text colour; in light mode the
            // tint is cleared so none is left from an earlier dark call.
            binding.ivDeleteBtn.backgroundTintList = ColorStateList.valueOf(textColor)
        } else {
            binding.ivDeleteBtn.backgroundTintList = null
        }
        // Disabled when nothing is selected, on top of the zero check in onDeleteButtonClick.
        binding.ivDeleteBg.setEnabled(isSelect)
    }

    /**
     * 重置状态
     */
    private fun reset() {
        // Clearing both times makes the next buildRequestEntity send an unfiltered request for
        // page 1.
        mStartTime = ""
        mEndTime = ""
        mPageNum = 1
        mTotalPage = 0
        mTrackList.clear()
    }

    private fun buildRequestEntity(): TrackListRequestEntity {
        // Built fresh from the current fields on each call. The iccid goes through toString() like
        // the serial, and the last argument is always empty.
        return TrackListRequestEntity(
            mDeviceSn,
            mPageNum,
            device?.iccid.toString(),
            mStartTime,
            mEndTime,
            ""
        )
    }

    private fun exitEditMode() {
        // Leaves edit mode, only when it is active, by simulating a click on the title bar's left
        // view, so it depends on whatever click handler that view has.
        if (mEditFlag == mEditMode) {
            // 模拟点击退出
            getTitleBar().leftView?.callOnClick()
        }
    }

    /**
     * 筛选按钮点击
     *
     * @param it
     */
    private fun onFilterClick(it: View) {
        // Checks run in order: service not opened, then calendar not fully loaded (fewer than two
        // responses), then leave edit mode and debounce with isFastClick before opening the
        // dialog.
        if (serviceClose) {
            val status = resources.getString(R.string.track_service_closeing)
            ToastUtil.show(this, status)
            return
        }
        // 需要请求完成日历数据后才能进行筛选操作
        if (spotsLocalDate < 2) {
            Log.i("bieji", "日历数据没有请求回来,不能筛选")
            val hint =
                resources.getString(R.string.track_footer_tips_one)
            ToastUtil.show(this, hint)
            return
        }
        exitEditMode()
        if (isFastClick()) return
        showCalendarPopup()
    }

    private fun onSelectAllClick(it: View) {
        // Flips the select-all state and passes the new value both to the adapter and to the icon.
        val all = !mIsAllChoose
        mAdapter?.selectAll(all)
        updateSelectAllIcon(all)
        mIsAllChoose = all
    }

    /**
     * id is the delete icon resource captured in initView. Entering edit mode is refused with a
     * toast when there are no rows, but leaving it is always allowed.
     */
    private fun onEditModeClick(id: Int, it: View) {
        // 但是没有数据
        if (mTrackList.isEmpty() && mEditFlag == mNormalMode) {
            ToastUtil.show(
                this,
                resources.getString(R.string.track_no_delete_data)
            )
            return
        }
        if (mEditFlag == mNormalMode) {
            mEditFlag = mEditMode
            val rightIcon = ThemeResUtils.getAttrResId(this, R.attr.fourthImgTrackExitEdit)
            getTitleBar().setRightIcon(rightIcon)
            binding.clDelAll.visibility = View.VISIBLE
            updateDeleteButton(false)
            // Shows the count carried over in mLastClickCount; leaving edit mode sets it back to
            // 0.
            binding.tvChooses.text = getString(R.string.selected_number, "$mLastClickCount")
        } else if (mEditFlag == mEditMode) {
            mEditFlag = mNormalMode
            getTitleBar().setRightIcon(id)
            binding.clDelAll.visibility = View.GONE
            updateDeleteButton(false)
            // 恢复全选状态
            mIsAllChoose = false
            updateSelectAllIcon(mIsAllChoose)
            mLastClickCount = 0
            // 默认选中数量为0
            binding.tvDeleteBtn.setTextColor(
                DarkModeUtils.resolveColor(
                    this,
                    R.attr.fourthColorTrackDeleteDefaultText
                )
            )
            binding.ivDeleteBtn.setBackgroundResource(
                ThemeResUtils.getAttrResId(
                    this,
                    R.attr.fourthImgTrackDeleteDefault
                )
            )
        }
        // The adapter gets the new mode after the flag has changed, in both directions.
        mAdapter?.setEditMode(mEditFlag)
    }

    private fun onDeleteButtonClick(it: View) {
        // Nothing happens unless at least one row is selected.
        if (mLastClickCount == 0) {
            return
        }
        showDeletePopup()
    }

    /**
     * LNDU 版本在标题栏添加帮助图标按钮
     */
    private fun setupHelpIcon() {
        // The help icon, and with it the first-entry tip, exist only when CommonController.mIsLNDU
        // is true.
        if (!CommonController.mIsLNDU) return
        val helpIcon = getTitleBar().addHelpIcon(R.drawable.ic_track_help)
        // 设置图标颜色为次级文字颜色，跟随黑暗/非黑暗模式
        helpIcon.imageTintList =
            ColorStateList.valueOf(DarkModeUtils.resolveColor(this, R.attr.fourthColorTextSecondary))
        helpIcon.contentDescription = getString(R.string.track_reason_tip_entry)
        helpIcon.setOnClickListener { v -> onReasonTipClick(v) }
        // 首次进入轨迹列表时展示一次提示
        showFirstEntryTip()
    }

    /**
     * 首次进入轨迹列表时，等标题栏布局完成后展示提示。
     */
    private fun showFirstEntryTip() {
        // The preference flag records that the tip was shown; once it is true the tip is not
        // scheduled again.
        if (PreferenceStore.getBoolean("track_reason_tip_shown_v1", false) == true) return

        val titleBar = getTitleBar()
        val titleContainer = titleBar.container

        // 需等布局完成后才能计算位置
        titleContainer.post {
            showFirstEntryToast(titleContainer)
        }
    }

    /**
     * 在标题栏下方展示首次进入的提示。
     *
     * @param titleContainer 轨迹列表标题栏容器，用于计算提示位置。
     */
    private fun showFirstEntryToast(titleContainer: RelativeLayout) {
        // The posted task can run after the activity starts finishing, so it returns early then;
        // the flag is checked again in case it was set meanwhile.
        if (isFinishing || isDestroyed) return
        if (PreferenceStore.getBoolean("track_reason_tip_shown_v1", false) == true) return

        val location = IntArray(2)
        titleContainer.getLocationOnScreen(location)
        // The toast sits below the title bar: its screen top plus its height plus 8dp. Example:
        // top 60px, height 150px and density 3 give 60 + 150 + 24 = 234px.
        val yOffset = (8 * resources.displayMetrics.density).toInt()

        ToastUtils.make()
            .setGravity(Gravity.TOP or Gravity.CENTER_HORIZONTAL, 0, location[1] + titleContainer.height + yOffset)
            .setBgColor(Color.BLACK)
            .setTextColor(Color.WHITE)
            .setDurationIsLong(false)
            .show(getString(R.string.track_reason_tip_entry))

        // Saved after showing, so later entries return at the flag checks above.
        PreferenceStore.putValue("track_reason_tip_shown_v1", true)
        AppLogger.logDebug("TrackList first-entry reason toast shown")
    }

    /**
     * 展示轨迹列表使用场景与原因说明弹框。
     */
    private fun showReasonTipPopup() {
        // Returns while the popup is still showing, so taps do not stack copies.
        if (reasonTipPopup?.isShow() == true) {
            return
        }
        val heading = getString(R.string.track_reason_tip_heading)
        val content = getString(R.string.track_reason_tip_content)
        // Only the heading, from index 0 to heading.length, is bold; the newline and the content
        // keep normal style.
        val message = SpannableString("$heading\n$content").apply {
            setSpan(StyleSpan(Typeface.BOLD), 0, heading.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        val title = getString(R.string.track_reason_tip_title)
        val confirmText = getString(R.string.track_reason_tip_confirm)
        // The confirm callback clears the reference so the popup can be opened again later.
        val popupView = TipPopupView(this, title, message, confirmText) {
            reasonTipPopup = null
            AppLogger.logDebug("TrackList reason tip confirmed")
        }
        reasonTipPopup = popupView
        // 345dp converted to pixels for the maximum width; e.g. density 2 gives 690px.
        val popupWidth = (345 * resources.displayMetrics.density).toInt()
        // Back dismisses the popup but outside taps do not.
        XPopup.Builder(this)
            .maxWidth(popupWidth)
            .dismissOnBackPressed(true)
            .dismissOnTouchOutside(false)
            .asCustom(popupView)
            .show()
        AppLogger.logDebug("TrackList reason tip popup shown")
    }
}
