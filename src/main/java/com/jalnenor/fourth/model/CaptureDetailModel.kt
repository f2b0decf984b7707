/*
 * Deletes one event on the server by its device serial and id, then reports through LiveData which
 * event it was.
 */
package com.jalnenor.fourth.model

import androidx.lifecycle.MutableLiveData
import com.jalnenor.common_base.viewmodel.BaseViewModel
import com.jalnenor.fourth.getFourthApiService
import com.jalnenor.repository.entity.EventEntity
import com.jalnenor.fourth.requestWithoutErrorDefaults
import unnamed.LogHelper

class CaptureDetailModel : BaseViewModel() {

    var event = MutableLiveData<EventEntity>()

    fun deleteEvent(eventEntity: EventEntity) {
        requestWithoutErrorDefaults(this, { getFourthApiService().deleteEvent(eventEntity.deviceSn, eventEntity.id) }, {
            LogHelper.logError("deleteEvent = $it")
            // Posts the entity that was passed in, not the response, so observers know which event
            // the call was for.
            event.postValue(eventEntity)
        }, true)
    }
}
