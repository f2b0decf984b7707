/*
 * Listens to a BLE-driven Wi-Fi connection and turns its outcome into one call of a completion
 * helper. Success goes straight to completeConnected. A failure goes to completeFailure, except in
 * LNDU mode, where the code first waits and rechecks with checkAlreadyConnected. The resultHandled
 * flag and onResult are handed to every helper, so all paths share the same state. Connecting,
 * Wi-Fi loss, auth failure, cancel and timeout events do nothing here.
 */
package com.jalnenor.fourth.middleware.impl

import android.content.Context
import com.jalnenor.common_constant.CommonController
import com.ld.ble_wifi_util.BleWifiUtil
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.BleStatusListener
import unnamed.DeviceResult

internal class ConnectWifiStatusListener(
    private val context: Context,
    private val bleWifiUtil: BleWifiUtil,
    private val middleware: DeviceManagerMiddlewareImpl,
    private val ssid: String,
    private val scope: CoroutineScope,
    private val resultHandled: AtomicBoolean,
    private val onResult: (DeviceResult) -> Unit
) : BleStatusListener {
    override fun onConnecting() {}

    override fun onConnectSuccess() {
        completeConnected(context, bleWifiUtil, middleware, ssid, scope, resultHandled, onResult, "callback_success")
    }

    override fun onConnectFailure() {
        if (!CommonController.mIsLNDU) {
            completeFailure(context, bleWifiUtil, middleware, ssid, onResult, resultHandled, "callback_fail")
            return
        }
        // In LNDU mode the failure is not final. After 1200 ms on the main dispatcher the
        // connection is checked again, and if checkAlreadyConnected returns true, no failure is
        // reported.
        scope.launch(Dispatchers.Main) {
            delay(1200)
            if (checkAlreadyConnected(
                    middleware,
                    context,
                    ssid,
                    bleWifiUtil,
                    scope,
                    resultHandled,
                    onResult,
                    "fail_recheck"
                )
            ) {
                return@launch
            }
            completeFailure(context, bleWifiUtil, middleware, ssid, onResult, resultHandled, "callback_fail")
        }
    }

    override fun onWifiLost() {}

    override fun onAuthFailed() {}

    override fun onCancelled() {}

    override fun onTimeout() {}

}
