/*
 * Holds a com.jalnenor.fourth.entity WifiDevInfo in observable, replaceable MutableLiveData.
 */
package com.ld.wifi.dashcam.model

import androidx.lifecycle.MutableLiveData
import com.jalnenor.common_base.viewmodel.BaseViewModel
import com.jalnenor.fourth.entity.WifiDevInfo

class WifiDownloadModel : BaseViewModel() {
    var devInfo = MutableLiveData<WifiDevInfo>()
}
