/*
 * Exposes device server calls to the UI: each method hands a request lambda and a result lambda to
 * requestWithoutErrorDefaults, and the result lambda posts the response into a matching
 * MutableLiveData for observers. postValue is used because it may be called from any thread,
 * unlike setValue.
 */
package com.jalnenor.fourth.model

import androidx.lifecycle.MutableLiveData
import com.jalnenor.common_base.viewmodel.BaseViewModel
import com.jalnenor.fourth.entity.DevSharedEntity
import com.jalnenor.fourth.entity.LastLocationEntity
import com.jalnenor.fourth.entity.PlateNumberEntity
import com.jalnenor.fourth.entity.UnbindDevEntity
import com.jalnenor.fourth.getFourthApiService
import com.jalnenor.fourth.requestWithoutErrorDefaults
import unnamed.LogHelper

class DevInfoModel : BaseViewModel() {

    var lastLocation = MutableLiveData<LastLocationEntity>()

    fun getLatestLocation(sn: String) {
        requestWithoutErrorDefaults(this, {
            getFourthApiService().getLastLocation(sn)
        }, {
            // A null response is dropped, so lastLocation keeps its previous value rather than
            // emitting null.
            if (it != null) {
                lastLocation.postValue(it!!)
            }
        }, false)
    }

    var unbindResult = MutableLiveData<String>()
    fun unbindDevice(sn: String) {
        requestWithoutErrorDefaults(this, {
            getFourthApiService().unbindDevice(UnbindDevEntity(sn))
        }, {
            // The server's string reply is forwarded unchanged.
            unbindResult.postValue(it)
        }, true)
    }

    var carNameResult = MutableLiveData<String>()
    fun changeCarName(carName: String, sn: String) {
        requestWithoutErrorDefaults(this, {
            getFourthApiService().updatePlateNumber(PlateNumberEntity(carName,sn))
        }, {
            LogHelper.logDebug("updatePlateNumberRes")
            // Null serves only as a completion signal; observers must keep the name they sent,
            // since it is not echoed back.
            carNameResult.postValue(null)
        }, true)
    }

    var sharedList = MutableLiveData<List<DevSharedEntity>>()

    fun getSharedList(deviceSn: String) {
        requestWithoutErrorDefaults(this, {
            getFourthApiService().getSharedList(deviceSn)
        }, {
            LogHelper.logDebug("updatePlateNumberRes")
            sharedList.postValue(it)
        }, false)
    }
}
