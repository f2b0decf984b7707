/*
 * Deletes an event or marks it read through the fourth API service. After deleteEvent's request
 * returns, the EventEntity passed in is posted to event so observers learn which entry was
 * removed; readEvent only logs its result.
 */
package com.jalnenor.fourth.model

import androidx.lifecycle.MutableLiveData
import com.jalnenor.common_base.viewmodel.BaseViewModel
import com.jalnenor.fourth.getFourthApiService
import com.jalnenor.fourth.requestWithoutErrorDefaults
import com.jalnenor.repository.entity.EventEntity
import unnamed.AppLogger

class NotifyCaptureDetailModel : BaseViewModel() {
    var event = MutableLiveData<EventEntity>()

    fun deleteEvent(eventEntity: EventEntity) {
        requestWithoutErrorDefaults(this, {
            getFourthApiService().deleteEvent(
                eventEntity.deviceSn,
                eventEntity.id
            )
        },
            { data ->
                AppLogger.logError("deleteEvent = $data")
                // Posts the argument rather than data, so the entity is published whatever the
                // response holds, including null.
                event.postValue(eventEntity)
            }, showLoading = true)
    }

    fun readEvent(
        deviceSn: String,
        eventId: Int,
    ) {
        requestWithoutErrorDefaults(this, {
            getFourthApiService().readEvent(deviceSn, eventId)
        }, { data ->
            AppLogger.logError("readEvent = $data")
        }, showLoading = false)
    }
}
