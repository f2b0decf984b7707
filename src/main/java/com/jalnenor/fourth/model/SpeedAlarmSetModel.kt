/*
 * Reads and writes speed-alarm settings for a serial number: each method hands one API call to
 * requestWithoutError and posts the reply into its own LiveData field for observers.
 */
package com.jalnenor.fourth.model

import androidx.lifecycle.MutableLiveData
import com.jalnenor.common_base.viewmodel.BaseViewModel
import com.jalnenor.fourth.entity.LastLocationEntity
import com.jalnenor.fourth.entity.SpeedAlarmEntity
import com.jalnenor.fourth.entity.SpeedAlarmResponseEntity
import com.jalnenor.fourth.getFourthApiService
import com.jalnenor.fourth.requestWithoutError

class SpeedAlarmSetModel : BaseViewModel() {
    var speedAlarm: MutableLiveData<SpeedAlarmEntity> = MutableLiveData<SpeedAlarmEntity>()
    var speedAlarmResult: MutableLiveData<String> = MutableLiveData<String>()

    var latestLocation: MutableLiveData<LastLocationEntity> = MutableLiveData<LastLocationEntity>()

    /**
     * Runs with the loading indicator off; a null reply is skipped, so the last posted location
     * stays.
     */
    fun fetchLatestLocation(sn: String) {
        requestWithoutError(
            function = { getFourthApiService().getLastLocation(sn) },
            success = {

                if (it != null) {
                    latestLocation.postValue(it)
                }
            }, showLoading = false
        )
    }

    /**
     * Shows the loading indicator and, unlike the location fetch, posts the reply without a null
     * check.
     */
    fun fetchSpeedAlarm(sn: String) {
        requestWithoutError(
            function = { getFourthApiService().getSpeedAlarmInfo(sn) },
            success = {
                speedAlarm.postValue(it)
            }, showLoading = true
        )
    }

    /**
     * Sends the entity as given and posts the returned string to speedAlarmResult.
     */
    fun uploadSpeedAlarm(entity: SpeedAlarmResponseEntity) {
        requestWithoutError(
            function = {
                getFourthApiService().setSpeedAlarmInfo(entity)

            },
            success = {
                speedAlarmResult.postValue(it)
            },
            showLoading = true
        )
    }
}
