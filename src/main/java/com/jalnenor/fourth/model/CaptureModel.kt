/*
 * Wraps the device event API calls for a screen: each public method hands a call on
 * getFourthApiService to request with isShowDialog set to true, and on success publishes the
 * result through one of four LiveData fields that observers watch. The calendar and list fetches
 * post the server response as it comes back. The two deletes post a local value instead: either
 * the entity the caller passed, or an empty string as a bare completion signal. The methods share
 * no state beyond these fields and need no call order.
 */
package com.jalnenor.fourth.model

import androidx.lifecycle.MutableLiveData
import unnamed.AppLogger
import com.jalnenor.common_base.viewmodel.BaseViewModel
import com.jalnenor.repository.entity.EventEntity
import com.jalnenor.fourth.entity.EventResponseEntity
import com.jalnenor.fourth.getFourthApiService
import com.jalnenor.fourth.request

class CaptureModel  : BaseViewModel() {

    /**
     * Filled only by getEventCalendar, with the map the API returns.
     */
    var eventCalendarLiveData: MutableLiveData<Map<String, Boolean>> = MutableLiveData()
    var eventListLiveData: MutableLiveData<EventResponseEntity> = MutableLiveData()
    /**
     * Receives the same EventEntity that was passed to deleteEvent, not the server response, which
     * is only logged.
     */
    var deletedEventLiveData: MutableLiveData<EventEntity> = MutableLiveData()
    /**
     * Set to an empty string after deleteEventByTime succeeds; only the arrival of a value
     * matters.
     */
    var deleteResultLiveData: MutableLiveData<String> = MutableLiveData()

    fun deleteEvent(eventEntity: EventEntity) {
        // postValue hands values to the main thread, so two quick successes may deliver only the
        // latter.
        request(
            { getFourthApiService().deleteEvent(eventEntity.deviceSn, eventEntity.id) },
            success = {
                AppLogger.logError("deleteEvent = $it")
                deletedEventLiveData.postValue(eventEntity)
            },
            isShowDialog = true,
        )
    }

    fun deleteEventByTime(deviceSn: String, date: String) {
        request(
            {
                getFourthApiService().deleteEventByTime(
                    deviceSn,
                    date,
                    1
                )
            }, success = {
                AppLogger.logError("deleteEvent = $it")
                deleteResultLiveData.postValue("")
            },
            isShowDialog = true,
        )
    }

    fun getEventCalendar(deviceSn: String, startDate: String, endDate: String) {
        request(
            {
                getFourthApiService().getEventCalendar(
                    deviceSn,
                    1,
                    startDate,
                    endDate
                )
            },
            success = {
                AppLogger.logError("getEventCalendar = $it")
                eventCalendarLiveData.postValue(it)
            },
            isShowDialog = true
        )
    }

    /**
     * Each success replaces eventListLiveData with that single page, so callers that load several
     * pages must keep the earlier ones themselves.
     */
    fun getEventList(deviceSn: String, date: String, pageNumber: Int) {
        AppLogger.logError("getEventListx = $deviceSn, $date, $pageNumber")
        request(
            {
                // page size is fixed at 50
                getFourthApiService().getEventList(
                    deviceSn,
                    1,
                    date,
                    50,
                    pageNumber
                )
            },
            success = {
                eventListLiveData.postValue(it)
            },
            isShowDialog = true
        )
    }
}
