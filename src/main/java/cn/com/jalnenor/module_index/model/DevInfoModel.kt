/*
 * Sends unbind and plate-name change requests for a device and signals completion on two LiveData
 * fields. Each success posts null, so observers must treat any emission, null included, as the
 * done signal rather than as data.
 */
package cn.com.jalnenor.module_index.model

import androidx.lifecycle.MutableLiveData
import com.jalnenor.base.base.BaseViewModel
import com.jalnenor.base.http.request
import com.jalnenor.util.LogHelper

class DevInfoModel : BaseViewModel() {

    var unbindDevRes = MutableLiveData<String>()
    var updatePlateNumberRes = MutableLiveData<String>()

    fun unbindDevice(sn: String) {
        request({
            requestUnbind(sn)
        },
            success = { res ->
                unbindDevRes.postValue(null)
            }, isShowLoading = false
        )
    }

    /**
     * Shows the loading indicator, unlike unbindDevice.
     */
    fun changeCarName(carName: String, sn: String) {
        // 只针对改车牌
        request({
            requestChangeCarName(carName, sn)
        },
            success = { res ->
                LogHelper.d("updatePlateNumberRes")
                updatePlateNumberRes.postValue(null)
            }, isShowLoading = true
        )
    }
}
