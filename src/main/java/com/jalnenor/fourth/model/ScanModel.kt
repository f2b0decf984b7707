/*
 * Fetches the bind state for a serial number with the loading indicator shown, and keeps each
 * non-null reply in bindState for observers.
 */
package com.jalnenor.fourth.model

import androidx.lifecycle.MutableLiveData
import com.jalnenor.common_base.viewmodel.BaseViewModel
import com.jalnenor.fourth.entity.BindStateResponseEntity
import com.jalnenor.fourth.getFourthApiService
import com.jalnenor.fourth.requestWithoutError

class ScanModel : BaseViewModel() {
    var bindState: MutableLiveData<BindStateResponseEntity> = MutableLiveData()

    fun fetchBindState(sn: String) {
        requestWithoutError({ getFourthApiService().getBindState(sn) }, { BaseResponse ->
            println("BaseResponse = $BaseResponse")
            if (BaseResponse != null) {
                // Assigning value directly needs this callback on the main thread; a null reply
                // leaves the earlier state unchanged.
                bindState.value = BaseResponse
            }
        },showLoading = true)

    }
}
