/*
 * Sends a bind request that pairs a serial number with a car number, and signals completion
 * through bindResult.
 */
package com.jalnenor.fourth.model

import androidx.lifecycle.MutableLiveData
import com.jalnenor.common_base.viewmodel.BaseViewModel
import com.jalnenor.fourth.getFourthApiService
import com.jalnenor.fourth.entity.BindDevRequestResponseEntity
import com.jalnenor.fourth.requestWithoutErrorDefaults

class BindSecModel : BaseViewModel() {

    var bindResult = MutableLiveData<Int>()

    fun bindDevice(sn: String, carName: String) {
        // Whatever the response holds, the callback posts null, so observers learn only that the
        // call finished.
        requestWithoutErrorDefaults(this,
            { getFourthApiService().bindDevice(BindDevRequestResponseEntity(sn = sn, carNumber = carName))
            }, { println("BaseResponse = $it");bindResult.postValue(null) }, true)
    }

}
