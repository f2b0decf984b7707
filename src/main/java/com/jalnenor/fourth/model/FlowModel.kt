/*
 * Fetches flow info for an ICCID and device serial from the fourth module's API service and
 * exposes it through the flowInfo LiveData. Views observe flowInfo, call fetchFlowInfo, and
 * receive each response as it is posted.
 */
package com.jalnenor.fourth.model

import androidx.lifecycle.MutableLiveData
import com.jalnenor.common_base.viewmodel.BaseViewModel
import com.jalnenor.fourth.entity.FlowInfoEntityX
import com.jalnenor.fourth.getFourthApiService
import com.jalnenor.fourth.requestWithoutErrorDefaults

class FlowModel : BaseViewModel() {
    var flowInfo = MutableLiveData<FlowInfoEntityX>()

    /**
     * isCN only chooses between the domestic and overseas endpoints; both branches handle the
     * response identically and request a loading indicator.
     */
    fun fetchFlowInfo(iccid: String, deviceSn: String,isCN: Boolean) {
        if (isCN){
            requestWithoutErrorDefaults(this,
                { getFourthApiService().getFlowInfo(iccid, deviceSn) },
                { baseResponse ->
                    println("BaseResponse = $baseResponse")
                    // postValue lets the response be delivered from a background thread; observers
                    // may see only the latest of rapid successive posts.
                    flowInfo.postValue(baseResponse)
                },
                showLoading = true
            )
        }else {
            requestWithoutErrorDefaults(this,
                { getFourthApiService().getFlowInfoOversea(iccid, deviceSn) },
                { baseResponse ->
                    println("BaseResponse = $baseResponse")
                    flowInfo.postValue(baseResponse)
                },
                showLoading = true
            )
        }
    }

}
