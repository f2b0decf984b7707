/*
 * Sends a bind request that pairs a device serial number with a car name, then signals completion
 * by posting to bindRes.
 */
package cn.com.jalnenor.module_index.model

import androidx.lifecycle.MutableLiveData
import com.jalnenor.base.base.BaseViewModel
import com.jalnenor.base.http.request
import com.jalnenor.repository.apiService
import com.jalnenor.repository.entity.BindDevRequestResponseEntity

class FourGAndWifiModel:BaseViewModel() {
    var bindRes: MutableLiveData<Int> = MutableLiveData()

    fun bindDevice(sn:String,carName:String){
        request({val beareq=BindDevRequestResponseEntity(sn,carName)
            apiService.bindDevice(beareq)
        }, {

            println("BaseResponse = $it")
            // Posts null, so the emission itself, not its value, marks that the bind response
            // arrived.
            bindRes.postValue(null)
        },false)
    }

}
