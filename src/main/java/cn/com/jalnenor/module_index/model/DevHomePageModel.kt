/*
 * Drives a device home page by sending requests through the shared request helper and publishing
 * each result on its own LiveData. Each public method wraps one call in request, and its success
 * callback logs and posts the response, so screens observe the fields instead of getting return
 * values. The location, capture, capture-result and online-state callbacks drop a null response,
 * while the device list and event list paths post it unchanged and wakeup only logs it.
 * isShowLoading is true only for capture, event list and wakeup calls. No state links the methods
 * beyond these LiveData fields.
 */
package cn.com.jalnenor.module_index.model

import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.jalnenor.base.base.BaseViewModel
import com.jalnenor.base.http.request
import com.jalnenor.repository.apiService
import com.jalnenor.repository.entity.CaptureRequestEntity
import com.jalnenor.repository.entity.CaptureResponseEntity
import com.jalnenor.repository.entity.DeviceListItemEntity
import com.jalnenor.repository.entity.EventEntity
import com.jalnenor.repository.entity.EventResponseEntity
import com.jalnenor.repository.entity.LastLocationEntity
import com.jalnenor.repository.entity.OnlineStateEntity
import com.jalnenor.util.LogHelper

class DevHomePageModel : BaseViewModel() {

    var lastLocation = MutableLiveData<LastLocationEntity>()
    var getOnlineStateRes = MutableLiveData<OnlineStateEntity>()
    var captureRes = MutableLiveData<CaptureResponseEntity>()
    var captureResultResponse = MutableLiveData<EventEntity>()
    var getEventListRes = MutableLiveData<EventResponseEntity>()
    /**
     * Filled only by getDeviceList, while deviceListx is filled only by getDeviceListx, so an
     * observer of one never sees the other's results.
     */
    var deviceList = MutableLiveData<List<DeviceListItemEntity>>()
    var deviceListx = MutableLiveData<List<DeviceListItemEntity>>()

    fun getDeviceListx() {
        LogHelper.d("lag stalk getDeviceList")
        // The response is posted unchanged, so observers of deviceListx must cope with a null
        // list.
        request({ fetchDeviceListx() },
            success = { res ->
                println("BaseResponse = ${res?.size}")
                LogHelper.d("lag stalk getDeviceListx res")
                deviceListx.postValue(res)
            }, isShowLoading = false
        )
    }


    fun getDeviceList() {
        LogHelper.d("lag stalk getDeviceList")
        request({ fetchDeviceList() },
            success = { res ->
                println("BaseResponse = ${res?.size}")
                LogHelper.d("lag stalk getDeviceList res xxx")
                deviceList.postValue(res)
            }, isShowLoading = false
        )
    }

    fun getLatestLocation(sn: String) {
        request({ fetchLatestLocation(sn) },
            success = { res ->
                LogHelper.e("getLatestLocation = " + res.toString())
                res?.let {
                    // postValue lets the callback publish from any thread, and if several posts
                    // arrive before the main thread dispatches, only the latest reaches observers.
                    lastLocation.postValue(it)
                }
            }, isShowLoading = false
        )

    }

    fun goCapture(captureRequestEntity: CaptureRequestEntity) {
        request({ requestCapture(captureRequestEntity) },
            success = { res ->
                LogHelper.d("goCapture = " + res.toString())
                res?.let {
                    captureRes.postValue(it)
                }
            }, isShowLoading = true
        )
    }

    fun getCaptureResult(deviceSn: String, eventId: Int) {
        // eventId is widened to Long for the request; for example, 42 becomes 42L with no loss.
        request({ requestCaptureResult(deviceSn, eventId.toLong()) },
            success = { res ->
                LogHelper.e("getLatestLocation = " + res.toString())
                res?.let {
                    captureResultResponse.postValue(it)
                }
            }, isShowLoading = false
        )

    }

    fun getEventList(deviceSn: String) {
        // Unlike the location and capture paths, a null response is posted here as is.
        request({ requestEventList(deviceSn) },
            success = { res ->
                getEventListRes.postValue(res)
            }, isShowLoading = true
        )
    }

    fun getOnlineState(sn: String) {
        LogHelper.e("getOnlineState = " + sn)
        request({ requestOnlineState(sn) },
            success = { res ->
                LogHelper.e("getOnlineState = " + res.toString())
                Log.i("bieji", "通过接口获取的在线状态:${res} sn:$sn")
                res?.let {
                    getOnlineStateRes.postValue(it)
                }
            }, isShowLoading = false
        )
    }

    fun awakenDev(imei: String) {
        // The result is only logged and no LiveData changes, so the screen learns nothing beyond
        // the loading indicator.
        request({ apiService.deviceWakeup(imei) },
            success = { res ->
                LogHelper.e("awakenDev = " + res?.toString())
            }, isShowLoading = true
        )
    }
}
