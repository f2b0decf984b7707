/*
 * Asks the server for a serial number's bind state and publishes any non-null reply through
 * bindState.
 */
package com.jalnenor.fourth.model

import androidx.lifecycle.MutableLiveData
import com.jalnenor.common_base.viewmodel.BaseViewModel
import com.jalnenor.fourth.getFourthApiService
import com.jalnenor.fourth.entity.BindStateResponseEntity
import com.jalnenor.fourth.requestWithoutErrorDefaults

class BindManualModel : BaseViewModel() {

    var bindState = MutableLiveData<BindStateResponseEntity>()

    fun fetchBindState(sn: String) {
        requestWithoutErrorDefaults(this, { getFourthApiService().getBindState(sn) }, {
            println("BaseResponse = $it")
            it?.let {
                // Set with value rather than postValue, so this assignment must run on the main
                // thread.
                bindState.value = it
            }
        }, true)
    }

}
