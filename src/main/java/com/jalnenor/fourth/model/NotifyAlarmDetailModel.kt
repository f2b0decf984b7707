/*
 * Fetches a device's last known location and marks an event as read through the fourth API
 * service, each via requestWithoutErrorDefaults with showLoading off. Only the location result is
 * published, through latestLocation, for observers to read; readEvent's result is logged and
 * otherwise dropped.
 */
package com.jalnenor.fourth.model

import androidx.lifecycle.MutableLiveData
import com.jalnenor.common_base.viewmodel.BaseViewModel
import com.jalnenor.fourth.getFourthApiService
import com.jalnenor.fourth.requestWithoutErrorDefaults
import com.jalnenor.fourth.entity.CaptureResponseEntity
import com.jalnenor.fourth.entity.LastLocationEntity
import unnamed.AppLogger

class NotifyAlarmDetailModel : BaseViewModel() {
    var latestLocation = MutableLiveData<LastLocationEntity>()
    var captureResponse = MutableLiveData<CaptureResponseEntity>()

    fun getLatestLocation(sn: String) {
        requestWithoutErrorDefaults(this, {
            getFourthApiService().getLastLocation(sn)
        },
            { data ->
                AppLogger.logError("getLatestLocation = $data")
                // A null result leaves latestLocation unchanged, so observers keep the previous
                // location rather than receiving null.
                if (data != null) {
                    latestLocation.postValue(data)
                }
            }, showLoading = false)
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
