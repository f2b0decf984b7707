/*
 * Fetches device data for a device home screen through the fourth module's API service and
 * publishes each answer to its own LiveData field. Every request method hands
 * requestWithoutErrorDefaults this view model, a lambda that calls getFourthApiService(), a
 * callback for the response, and a flag that is true for scanChannel, awakenDev, requestEventList
 * and requestFlowInfo and false for the others. Each callback posts its response with postValue,
 * which may be called off the main thread, and observers read results only through the fields.
 */
package com.jalnenor.fourth.model

import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.jalnenor.common_base.viewmodel.BaseViewModel
import com.jalnenor.fourth.getFourthApiService
import com.jalnenor.fourth.requestWithoutErrorDefaults
import com.jalnenor.fourth.entity.CaptureRequestEntity
import com.jalnenor.fourth.entity.CaptureResponseEntity
import com.jalnenor.fourth.entity.DeviceListItemEntity
import com.jalnenor.repository.entity.EventEntity
import com.jalnenor.fourth.entity.EventResponseEntity
import com.jalnenor.fourth.entity.FlowInfoEntityX
import com.jalnenor.fourth.entity.OnlineStateEntity
import unnamed.AwakenStateManager
import unnamed.DeviceLastLocationResult
import unnamed.LogHelper

class DevHomePageModel : BaseViewModel() {
    var logTag = "DevHomePageModel"
    /**
     * Observers attach to the MutableLiveData instance a field holds, so assigning a new one would
     * leave them on the old object. Several posts before the main thread runs may reach observers
     * as only the latest value.
     */
    var latestLocation = MutableLiveData<DeviceLastLocationResult>()
    var onlineState = MutableLiveData<OnlineStateEntity>()
    var captureResult = MutableLiveData<CaptureResponseEntity>()
    var captureEvent = MutableLiveData<EventEntity>()
    var eventList = MutableLiveData<EventResponseEntity>()
    var deviceList = MutableLiveData<List<DeviceListItemEntity>>()
    var deviceListX = MutableLiveData<List<DeviceListItemEntity>>()
    var flowInfo = MutableLiveData<FlowInfoEntityX>()
    var scanResult = MutableLiveData<String>()
    var awakenResult = MutableLiveData<String>()
    fun requestLatestLocation(sn: String) {
        requestWithoutErrorDefaults(this, { getFourthApiService().getLastLocation(sn) }, {
            Log.i(logTag, "getLatestLocation = ${it?.toString()}")
            // Pairs the response with the serial it was requested for. A null response is not
            // posted, so observers never see a null location.
            if (it != null) latestLocation.postValue(DeviceLastLocationResult(sn, it))
        }, false)
    }

    fun requestOnlineState(sn: String) {
        LogHelper.logError("getOnlineState = $sn")
        requestWithoutErrorDefaults(this, { getFourthApiService().getOnlineState(sn) }, {
            LogHelper.logError("getOnlineState = ${it?.toString()}")
            Log.i("bieji", "通过接口获取的在线状态:$it sn:$sn")
            // Null responses are dropped, so onlineState keeps its previous value.
            if (it != null) onlineState.postValue(it)
        }, false)
    }

    fun goCapture(captureRequestEntity: CaptureRequestEntity) {
        requestWithoutErrorDefaults(this, { getFourthApiService().goCapture(captureRequestEntity) }, {
            LogHelper.logDebug("goCapture = ${it?.toString()}")
            if (it != null) {
                Log.i("biejizhuapai", "63 $it")
                // captureResult holds the answer to the capture command itself. The captured event
                // is fetched separately by requestCaptureResult into captureEvent.
                captureResult.postValue(it)
            }
        }, false)
    }

    fun scanChannel(deviceSn: String) {
        requestWithoutErrorDefaults(this, { getFourthApiService().scanChannel(deviceSn) }, {
            println("BaseResponse = $it")
            Log.i("bieji", "scanChannel:$it")
            // Posted without a null check, so scanResult observers may receive null.
            scanResult.postValue(it)
        }, true)
    }
    fun awakenDev(imei: String) {
        requestWithoutErrorDefaults(this, { getFourthApiService().deviceWakeup(imei) }, {
            LogHelper.logError("awakenDev = $it")
            // Marks the IMEI as awakening before publishing. This happens for any response the
            // callback receives, including null.
            AwakenStateManager.startAwaken(imei)
            awakenResult.postValue(it)
        }, true)
    }

    fun requestCaptureResult(deviceSn: String, eventId: Int) {
        requestWithoutErrorDefaults(
            this,
            { getFourthApiService().getCaptureRes(deviceSn, eventId) },
            {
                LogHelper.logError("getLatestLocation = ${it?.toString()}")
                // A null response leaves captureEvent unchanged.
                if (it != null) captureEvent.postValue(it)
            },
            false)
    }

    fun requestDeviceList() {
        LogHelper.logDebug("lag stalk getDeviceList")
        requestWithoutErrorDefaults(
            this,
            { getFourthApiService().getDeviceList() },
            {
                Log.d(logTag, "lag stalk getDeviceList res ${it?.size}")
                // The list is posted even when null, so observers must handle a missing list.
                deviceList.postValue(it)
            },
            false)
    }
    fun requestDeviceListX() {
        LogHelper.logDebug("lag stalk getDeviceList")
        requestWithoutErrorDefaults(
            this,
            { getFourthApiService().getDeviceList() },
            {
                println("BaseResponse = ${it?.size}")
                LogHelper.logDebug("lag stalk getDeviceListx res")
                // Same endpoint as requestDeviceList, but posting to deviceListX means deviceList
                // observers are not notified by this request.
                deviceListX.postValue(it)
            },
            false)
    }
    fun requestEventList(deviceSn:String) {
        // Posts the response unfiltered, including null, and does not log it.
        requestWithoutErrorDefaults(
            this,
            { getFourthApiService().getEventListRedDot(
                deviceSn, 0, 10, 1, 0
            ) },
            { eventList.postValue(it) },
            true)
    }
    // CN devices use the domestic flow endpoint, all others the overseas one
    fun requestFlowInfo(iccid:String,deviceSn:String, isCN: Boolean) {
        // Both branches post to the same flowInfo field, so observers cannot tell from it which
        // endpoint answered.
        if (isCN){
            requestWithoutErrorDefaults(
                this,
                { getFourthApiService().getFlowInfo(iccid, deviceSn) },
                {
                    println("BaseResponse = $it")
                    flowInfo.postValue(it)
                },
                true)
        }else{
            requestWithoutErrorDefaults(
                this,
                { getFourthApiService().getFlowInfoOversea(iccid, deviceSn) },
                {
                    println("BaseResponse = $it")
                    flowInfo.postValue(it)
                },
                true)
        }
    }
}
