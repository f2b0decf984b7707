package com.jalnenor.fourth.model

import androidx.lifecycle.MutableLiveData
import com.jalnenor.common_base.viewmodel.BaseViewModel
import com.jalnenor.fourth.entity.LastLocationEntity
import com.jalnenor.fourth.entity.StartLiveEntity
import com.jalnenor.fourth.entity.StopLiveEntity
import com.jalnenor.fourth.getFourthApiService
import com.jalnenor.fourth.requestNoCheck
import com.jalnenor.fourth.requestWithoutErrorDefaults
import unnamed.LogHelper

/**
 * The remote live view of one 4G device channel: start the channel, fetch its stream URL, stop,
 * restart or check it, close it when leaving, and poll the device's last location. Results are
 * posted, so they may arrive from a worker thread.
 */
class LiveModel : BaseViewModel() {
    /** Response code of start-live (200 / 3004 go on to the stream URL, 3003 / 3005 end). */
    val startLiveCode = MutableLiveData<Int>()
    /** Stream URL of the started channel; "" when it could not be fetched. */
    val streamUrl = MutableLiveData<String?>()
    /** The channel was closed for a switch; the screen then starts the new channel. */
    val stopLiveResult = MutableLiveData<String?>()
    /** The channel was closed for a retry; the screen then starts it again. */
    val stopLiveRetryResult = MutableLiveData<String?>()
    /** Channel state from channel-check: "0" means the channel is still open. */
    val checkLiveResult = MutableLiveData<String?>()
    val lastLocation = MutableLiveData<LastLocationEntity>()
    /** Socket address the intercom audio is sent to. */
    val liveEvent = MutableLiveData<String>()
    /** Stream URL of the intercom channel. */
    val voiceStreamUrl = MutableLiveData<String?>()

    fun startLive(deviceSn: String, channelNo: Int) {
        // The raw response is taken, because the screen decides on the code itself.
        requestNoCheck({ getFourthApiService().startLive(StartLiveEntity(deviceSn, channelNo)) }, {
            LogHelper.logDebug("startLive code = ${it.code}")
            startLiveCode.postValue(it.code)
        })
    }

    fun loadStreamUrl(deviceSn: String, channelNo: Int) {
        requestNoCheck({ getFourthApiService().getStreamUrl(deviceSn, channelNo) }, {
            streamUrl.postValue(it.data ?: "")
        }, { streamUrl.postValue("") })
    }

    fun stopLive(deviceSn: String, channelNo: Int) {
        requestNoCheck({ getFourthApiService().stopLive(StopLiveEntity(deviceSn, channelNo, 0, 0)) }, {
            stopLiveResult.postValue(it.data)
        })
    }

    fun restartLive(deviceSn: String, channelNo: Int) {
        requestNoCheck({ getFourthApiService().stopLive(StopLiveEntity(deviceSn, channelNo, 0, 0)) }, {
            stopLiveRetryResult.postValue(it.data)
        })
    }

    fun checkLive(deviceSn: String, channelNo: Int) {
        requestNoCheck({ getFourthApiService().channelCheck(deviceSn, channelNo, 0) }, {
            checkLiveResult.postValue(it.data)
        })
    }

    /** Closes the channel on leaving, with the traffic used and the session's start time. */
    fun closeChannel(deviceSn: String, channelNo: Int, traffic: Int, startTime: Long) {
        requestNoCheck({
            getFourthApiService().closeChannel(
                StopLiveEntity(deviceSn, channelNo, 1, traffic, startTime, System.currentTimeMillis())
            )
        }, {
            LogHelper.logDebug("closeChannel = ${it.data}")
        })
    }

    fun loadLatestLocation(deviceSn: String) {
        requestWithoutErrorDefaults(this, { getFourthApiService().getLastLocation(deviceSn) }, {
            if (it != null) lastLocation.postValue(it)
        })
    }
}
