/*
 * Fetches and deletes a device's events through the fourth API service, and publishes each result
 * on its own LiveData field for observers. Every method wraps one API call in
 * requestWithoutErrorDefaults, passing this model, a request lambda, a success callback and a
 * flag. The callbacks publish with postValue, so they can run off the main thread.
 */
package com.jalnenor.fourth.model

import androidx.lifecycle.MutableLiveData
import com.jalnenor.common_base.viewmodel.BaseViewModel
import com.jalnenor.repository.entity.EventEntity
import com.jalnenor.fourth.entity.EventResponseEntity
import com.jalnenor.fourth.getFourthApiService
import com.jalnenor.fourth.requestWithoutErrorDefaults
import unnamed.LogHelper

class EventAlarmModel : BaseViewModel() {
    var calendar = MutableLiveData<Map<String, Boolean>?>()
    var eventResponse = MutableLiveData<EventResponseEntity?>()
    /**
     * Receives the entity that was passed to deleteEvent, not the server's reply, so observers
     * know which item to drop.
     */
    var deletedEvent = MutableLiveData<EventEntity>()
    var eventDetail = MutableLiveData<EventEntity>()
    /**
     * Only an empty string is ever posted here, so it acts as a completion signal.
     */
    var deleteByTimeResult = MutableLiveData<String?>()

    fun deleteEvent(eventEntity: EventEntity) {
        requestWithoutErrorDefaults(this, { getFourthApiService().deleteEvent(eventEntity.deviceSn, eventEntity.id) }, {
            LogHelper.logError("deleteEvent = " + it.toString())
            deletedEvent.postValue(eventEntity)
        }, true)
    }

    fun deleteEventByTime(deviceSn: String, date: String) {
        requestWithoutErrorDefaults(this, { getFourthApiService().deleteEventByTime(deviceSn, date, 0) }, {
            LogHelper.logError("deleteEvent = " + it.toString())
            deleteByTimeResult.postValue("")
        }, true)
    }

    fun getEventCalendar(deviceSn: String, startDate: String, endDate: String) {
        requestWithoutErrorDefaults(this, { getFourthApiService().getEventCalendar(deviceSn, 0, startDate, endDate) }, {
            LogHelper.logError("getEventCalendar = " + it.toString())
            calendar.postValue(it)
        }, true)
    }

    /**
     * Each call posts a single page and replaces the previous value, so observers must accumulate
     * pages themselves.
     */
    fun getEventList(deviceSn: String, date: String, pageNumber: Int) {
        LogHelper.logError("getEventListx = " + deviceSn + ", " + date + ", " + pageNumber)
        requestWithoutErrorDefaults(this, {
            getFourthApiService().getEventList(deviceSn, 0, date, 50, pageNumber)
        }, {
            eventResponse.postValue(it)
        }, true)
    }

    fun readEvent(deviceSn: String, eventId: Int) {
        requestWithoutErrorDefaults(this, {
            getFourthApiService().readEvent(deviceSn, eventId)
        }, {
            LogHelper.logError("readEvent = " + it.toString())
            eventDetail.postValue(it)
        }, false)
    }
}
