/*
 * Fetches the share QR code for a device serial and posts it to qrCode. On failure, the error's
 * status goes to the base class's uiChangeLiveData.statusEvent instead.
 */
package com.jalnenor.fourth.model

import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.jalnenor.common_base.viewmodel.BaseViewModel
import com.jalnenor.fourth.entity.QrCodeEntity
import com.jalnenor.fourth.fourthApiService
import com.jalnenor.fourth.requestWithErrorDefaults
import unnamed.LogHelper

class DevSharedModel : BaseViewModel() {

    var qrCode = MutableLiveData<QrCodeEntity>()

    fun loadShareQrCode(deviceSn: String) {
        requestWithErrorDefaults(this, {fourthApiService.getSharedQrCode(deviceSn)}, {
            LogHelper.logDebug("getShareRQCode")
            Log.i("getShareRQCode", "it:$it")

            qrCode.postValue(it)
        }, {
            uiChangeLiveData.statusEvent.postValue(it.status)
        }, false)
    }

}
