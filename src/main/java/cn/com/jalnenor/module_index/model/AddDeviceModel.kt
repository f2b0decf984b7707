/*
 * Holds one LiveData that carries a WifiDevInfo result to whatever observes this model.
 */
package cn.com.jalnenor.module_index.model

import androidx.lifecycle.MutableLiveData
import com.jalnenor.base.base.BaseViewModel
import com.jalnenor.repository.entity.WifiDevInfo

class AddDeviceModel : BaseViewModel() {

    var getWifiDevInfoRes = MutableLiveData<WifiDevInfo>()
}
