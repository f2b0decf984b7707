/*
 * Wraps the notification-center API calls for a screen. Each public method runs one call from
 * getFourthApiService inside a request helper and posts the result into one of the MutableLiveData
 * fields, which observers read. The event-list and calendar queries share a filter rule: a
 * negative event type or an empty serial list becomes null, so that filter is left out. No call
 * uses another's result, so they can run in any order.
 */
package com.jalnenor.fourth.model

import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.jalnenor.common_base.viewmodel.BaseViewModel
import com.jalnenor.common_constant.AppHolder
import com.jalnenor.fourth.R
import com.jalnenor.fourth.entity.DeviceListItemEntity
import com.jalnenor.repository.entity.EventEntity
import com.jalnenor.fourth.entity.EventResponseEntity
import com.jalnenor.fourth.getFourthApiService
import com.jalnenor.fourth.requestWithErrorDefaults
import com.jalnenor.fourth.requestWithoutErrorDefaults
import unnamed.LogHelper

class NotificationCenterModel : BaseViewModel() {
    /**
     * Each loadEventList call replaces this value with the newest page rather than merging it with
     * earlier pages.
     */
    var eventList = MutableLiveData<EventResponseEntity>()
    var eventCalendar = MutableLiveData<Map<String, Boolean>>()
    var deviceList = MutableLiveData<List<DeviceListItemEntity>>()
    var readEvent = MutableLiveData<EventEntity>()
    var deleteResult = MutableLiveData<String>()

    /**
     * Posts the localized no-network text through uiChangeLiveData only for the exact status
     * 100777; any other status posts nothing.
     */
    private fun showNoNetTip(status: Int) {
        if (status == 100777) {
            //弹出无网络提示
            uiChangeLiveData.notifyText.postValue(
                AppHolder.application.resources.getString(
                    R.string.no_net_tip
                )
            )
        }
    }

    /**
     * @param deviceSnS 设备sn，为空时不按设备过滤
     * @param eventType 报警类型，小于0时不按类型过滤
     * @param date 日期
     * @param pageNumber 分页
     */
    fun loadEventList(deviceSnS: List<String>, eventType: Int, date: String?, pageNumber: Int) {
        // For example, -1 gives null and 0 stays 0, so any negative value sends no type filter.
        val type = if (eventType > -1) {
            eventType
        } else {
            null
        }
        // An empty list is sent as null rather than as an empty list, so the device filter is left
        // out.
        val sns = if (deviceSnS.size > 0) {
            deviceSnS
        } else null
        Log.i(
            "bieji",
            "getEventList = $sns,date:$date, event:$type ,pageNumber:$pageNumber"
        )
        requestWithoutErrorDefaults(this, {
            // The page size is fixed at 20, and pageNumber is passed through unchanged.
            getFourthApiService().getEventListNotify(sns, type, date, 20, pageNumber)
        }, {
            eventList.postValue(it)
        }, showLoading = true)
    }

    fun deleteEvents(eventIds: List<Int>) {
        requestWithoutErrorDefaults(this, {
            getFourthApiService().deleteEventNotify(eventIds)
        }, {
            LogHelper.logError("deleteEvents = $it")
            // Posts the reply string so observers can react once the deletion finishes.
            deleteResult.postValue(it)
        }, false)
    }

    /**
     * @param deviceSnS 设备sn，为空时不按设备过滤
     * @param eventType 报警类型，小于0时不按类型过滤
     * @param startDate 开始日期
     * @param endDate 结束日期
     */
    fun loadEventCalendar(
        deviceSnS: List<String>,
        eventType: Int,
        startDate: String,
        endDate: String
    ) {
        val type = if (eventType > -1) {
            eventType
        } else {
            null
        }
        val sn = if (deviceSnS.size > 0) {
            deviceSnS
        } else null
        requestWithoutErrorDefaults(this, {
            getFourthApiService().getEventCalendarNotify(
                sn,
                type,
                startDate,
                endDate
            )
        }, {
            LogHelper.logError("getEventCalendar = $it")
            eventCalendar.postValue(it)
        }, true)
    }

    /**
     * 标记消息已读
     */
    fun readEventAll(eventIds: List<Int>, isAllRead: Boolean = false) {
        requestWithoutErrorDefaults(this, {
            getFourthApiService().readEventAll(eventIds)
        }, {
            LogHelper.logError("readEvent = $it")
            // Marking single events read posts nothing; only the isAllRead path notifies readEvent
            // observers.
            if (isAllRead) {
                readEvent.postValue(it)
            }
        }, false)
    }

    fun loadDeviceList() {
        LogHelper.logDebug("lag stalk getDeviceList")
        // Unlike the other loaders, this one uses requestWithErrorDefaults and passes an empty
        // third lambda.
        requestWithErrorDefaults(
            this,
            {
                getFourthApiService().getDeviceList()
            },
            {
                // The safe call allows a null result, which is then posted to deviceList as null.
                println("BaseResponse = ${it?.size}")
                LogHelper.logDebug("lag stalk getDeviceList res")
                deviceList.postValue(it)
            },
            {

            },
            false,
        )

    }
}
