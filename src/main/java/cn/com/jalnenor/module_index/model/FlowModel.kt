/*
 * Requests traffic info for a SIM and device from the domestic or overseas endpoint, chosen by
 * isCN, and posts the response to flowInfoRes for observers to read.
 */
package cn.com.jalnenor.module_index.model

import androidx.lifecycle.MutableLiveData
import com.jalnenor.base.base.BaseViewModel
import com.jalnenor.base.http.request
import com.jalnenor.repository.apiService
import com.jalnenor.repository.entity.FlowInfoEntityX

class FlowModel :BaseViewModel(){
    var flowInfoRes: MutableLiveData<FlowInfoEntityX> = MutableLiveData()
    fun getFlowInfo(iccid: String, deviceSn: String,isCN:Boolean) {
        if(isCN) {
            request({ apiService.getFlowInfo(iccid, deviceSn) }, {
                println("BaseResponse = $it")
                // postValue can be called from any thread; if several values arrive before
                // observers run, only the latest is delivered.
                flowInfoRes.postValue(it)
            }, true)
        }else{
            request({ apiService.getFlowInfoOversea(iccid,deviceSn) }, {
                println("BaseResponse = $it")
                flowInfoRes.postValue(it)
            }, true)
        }
    }
}
