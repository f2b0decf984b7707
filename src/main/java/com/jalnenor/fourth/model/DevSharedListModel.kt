/*
 * Holds the shared-user list of one device and the outcomes of renaming or unbinding a share, each
 * as LiveData that a screen observes. Every method hands requestWithoutErrorDefaults a lambda
 * calling fourthApiService plus a success callback that posts the reply, and the calls are
 * independent and need no order.
 */
package com.jalnenor.fourth.model

import androidx.lifecycle.MutableLiveData
import com.jalnenor.common_base.viewmodel.BaseViewModel
import com.jalnenor.fourth.entity.DevSharedAliasBody
import com.jalnenor.fourth.entity.DevSharedEntity
import com.jalnenor.fourth.entity.UnbindSharedBody
import com.jalnenor.fourth.fourthApiService
import com.jalnenor.fourth.requestWithoutErrorDefaults
import unnamed.LogHelper

class DevSharedListModel : BaseViewModel() {

    /**
     * The whole list is replaced on each successful load, and postValue lets the success callback
     * run off the main thread.
     */
    var sharedList = MutableLiveData<List<DevSharedEntity>>()

    var aliasResult = MutableLiveData<String>()

    var unbindResult = MutableLiveData<String>()

    fun loadSharedList(deviceSn: String) {
        requestWithoutErrorDefaults(this, { fourthApiService.getSharedList(deviceSn) }, {
            LogHelper.logDebug("updatePlateNumberRes")
            sharedList.postValue(it)
        }, showLoading = true)
    }

    /**
     * The share id is wrapped in UnbindSharedBody, and the string reply is what observers of
     * unbindResult receive.
     */
    fun unbindShared(id: Int) {
        requestWithoutErrorDefaults(this, { fourthApiService.unbindShared(UnbindSharedBody(id)) }, {
            LogHelper.logDebug("unbindShared")

            unbindResult.postValue(it)
        }, showLoading = true)
    }


    /**
     * Arguments reach DevSharedAliasBody in the order deviceId, name, shareId.
     */
    fun updateAlias(deviceId:Int, name: String, shareId: Int) {
        requestWithoutErrorDefaults(this, { fourthApiService.updateAlias(DevSharedAliasBody(deviceId,name,shareId)) }, {
            LogHelper.logDebug("updateAlias")
            aliasResult.postValue(it)
        }, showLoading = true)
    }

}
