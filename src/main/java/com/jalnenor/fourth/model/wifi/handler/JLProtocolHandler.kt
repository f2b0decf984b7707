/*
 * Gets and sets the device's access-point credentials through a lazily created DeviceClient that
 * both methods share. Reading registers a notify listener, sends an access request and waits up to
 * 5 seconds for an AP_SSID_INFO notification that carries the password; only the password field of
 * the result is filled. Writing passes the SSID and password to tryToSetApAccount and treats a
 * response of 1 as success.
 */
package com.jalnenor.fourth.model.wifi.handler

import android.content.Context
import com.jalnenor.common_constant.ContextProvider
import com.jalnenor.fourth.entity.DeviceWifiInfo
import com.jieli.lib.dv.control.DeviceClient
import com.jieli.lib.dv.control.connect.response.SendResponse
import com.jieli.lib.dv.control.json.bean.NotifyInfo
import com.jieli.lib.dv.control.receiver.listener.OnNotifyListener
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull


class JLProtocolHandler : IWifiProtocolHandler {
    private val tag = "JLProtocolHandler"
    private var wifiInfo: DeviceWifiInfo? = null
    /**
     * Kept in a field so the finally block can unregister it whether the wait ends by
     * notification, timeout, error or cancellation.
     */
    private var notifyListener: OnNotifyListener? = null


    private val jieLiClient: DeviceClient by lazy {
        DeviceClient(ContextProvider.appContext)
    }

    override suspend fun getWifiDevInfo(): DeviceWifiInfo? {

        return try { withTimeoutOrNull(5000) { // 5秒超时
            suspendCancellableCoroutine<DeviceWifiInfo?> { cont ->

                notifyListener = object : OnNotifyListener {
                    override fun onNotify(info: NotifyInfo?) {
                        if (info?.topic == "AP_SSID_INFO") {
                            val pwd = info.getParams().get("pwd") as String?
                            wifiInfo = DeviceWifiInfo("", pwd ?: "", "", "")
                            // Three paths can resume this continuation. Checking isCompleted stops
                            // a later one from resuming a second time, which would throw.
                            if (!cont.isCompleted) {
                                cont.resume(wifiInfo)
                            }
                        }
                    }
                }
                jieLiClient.registerNotifyListener(notifyListener)
                try {
                    jieLiClient.tryToAccessDevice("1.0", object : SendResponse {
                        override fun onResponse(integer: Int?) {
                            // A reply of 1 means the request was accepted, so the result is left
                            // to the notification. Any other reply, including null, ends the wait
                            // with null.
                            if (integer != null && integer == 1) {
                            } else {
                                if (!cont.isCompleted) {
                                    cont.resume(null)
                                }
                            }
                        }
                    })
                } catch (e: Exception) {
                    if (!cont.isCompleted) {
                        cont.resume(null)
                    }
                }



            }
        }
        } finally {
            notifyListener?.let { jieLiClient.unregisterNotifyListener(it) }
            notifyListener = null
        }
    }


    override fun setWifiPassWord(
        context: Context,
        wifiInfo: DeviceWifiInfo,
        callback: WifiCallback
    ) {
        jieLiClient.tryToSetApAccount(
            wifiInfo.ssid,
            wifiInfo.pass,
            true
        ) { integer ->
            if (integer == null || integer != 1) {
                callback.onFailure("set jl pass fail")
            } else {
                callback.onSuccess()
            }
        }
    }

}
