/*
 * Fetches a device's last location into LiveData for observers and tells the server that an event
 * was read; both calls go through requestWithoutErrorDefaults with the API service.
 */
package com.jalnenor.fourth.model

import androidx.lifecycle.MutableLiveData
import com.jalnenor.common_base.viewmodel.BaseViewModel
import com.jalnenor.fourth.getFourthApiService
import com.jalnenor.fourth.entity.CaptureResponseEntity
import com.jalnenor.fourth.entity.LastLocationEntity
import com.jalnenor.fourth.requestWithoutErrorDefaults
import unnamed.LogHelper

class AlarmDetailModel : BaseViewModel() {

    var lastLocation = MutableLiveData<LastLocationEntity>()
    var captureResponse = MutableLiveData<CaptureResponseEntity>()

    fun getLatestLocation(sn: String) {
        requestWithoutErrorDefaults(this, { getFourthApiService().getLastLocation(sn) }, {
            LogHelper.logError("getLatestLocation = $it")
            // A null response is skipped, so observers keep the last location they had.
            it?.let {
                lastLocation.postValue(it)
            }
        }, false)
    }
    
    fun readEvent(deviceSn: String, eventId: Int) {
        // The response is only logged; nothing is posted.
        requestWithoutErrorDefaults(this, { getFourthApiService().readEvent(deviceSn, eventId) }, {
            LogHelper.logError("readEvent = $it")
        }, false)
    }
}
