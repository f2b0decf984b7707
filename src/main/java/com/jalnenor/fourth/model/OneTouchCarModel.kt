/*
 * Fetches the last reported location for a serial number and exposes it as LiveData:
 * fetchLatestLocation launches in viewModelScope, which is cancelled when the view model is
 * cleared, and the success callback posts the reply to latestLocation.
 */
package com.jalnenor.fourth.model

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.jalnenor.common_base.viewmodel.BaseViewModel
import com.jalnenor.fourth.getFourthApiService
import com.jalnenor.fourth.entity.LastLocationEntity
import com.jalnenor.fourth.requestWithoutError
import kotlinx.coroutines.launch

class OneTouchCarModel : BaseViewModel() {
    var latestLocation: MutableLiveData<LastLocationEntity> = MutableLiveData<LastLocationEntity>()


    fun fetchLatestLocation(sn: String) {

        viewModelScope.launch {
            requestWithoutError({ getFourthApiService().getLastLocation(sn)}, {
                Log.i("ddddddd", "getLatestLocation: $it")
                latestLocation.postValue(it)
            }, )
        }
    }
}
