/*
 * Holds a WifiDevInfo in LiveData; no code here sets or fetches it.
 */
package com.jalnenor.fourth.model

import androidx.lifecycle.MutableLiveData
import com.jalnenor.common_base.viewmodel.BaseViewModel
import com.jalnenor.fourth.entity.WifiDevInfo

class AddDeviceModel : BaseViewModel() {

    var devInfo = MutableLiveData<WifiDevInfo>()

}
