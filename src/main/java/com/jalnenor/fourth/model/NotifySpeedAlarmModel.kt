/*
 * Deletes an event through the fourth API service with showLoading enabled, then posts the given
 * EventEntity to event for observers.
 */
package com.jalnenor.fourth.model

import androidx.lifecycle.MutableLiveData
import com.jalnenor.common_base.viewmodel.BaseViewModel
import com.jalnenor.fourth.getFourthApiService
import com.jalnenor.fourth.requestWithoutErrorDefaults
import com.jalnenor.repository.entity.EventEntity
import unnamed.AppLogger

class NotifySpeedAlarmModel : BaseViewModel() {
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
                // The posted value is the argument, not the response, so it reaches observers even
                // when data is null.
                event.postValue(eventEntity)
            }, showLoading = true)
    }
}
