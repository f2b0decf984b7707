/*
 * Sends a bind request that wraps the serial number and car name, then signals completion through
 * the bindResult LiveData.
 */
package com.jalnenor.fourth.model

import androidx.lifecycle.MutableLiveData
import com.jalnenor.common_base.viewmodel.BaseViewModel
import com.jalnenor.fourth.entity.BindDevRequestResponseEntity
import com.jalnenor.fourth.getFourthApiService
import com.jalnenor.fourth.requestWithoutErrorDefaults

class FourGAndWifiModel : BaseViewModel() {
    var bindResult = MutableLiveData<Int>()

    fun bindDevice(sn: String, carName: String) {
        requestWithoutErrorDefaults(this, {
            getFourthApiService().bindDevice(
                BindDevRequestResponseEntity(
                    sn,
                    carName
                )
            )
        }, {
            println("BaseResponse = $it")
            // Posts null rather than a result code, so observers learn only that the callback ran
            // and must accept a null Int.
            bindResult.postValue(null)
        }, false)
    }

}
