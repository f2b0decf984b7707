/*
 * Runs a Wi-Fi device unbind in a background coroutine when invoked as a no-argument function, and
 * reports the result through onResult.
 */
package com.jalnenor.fourth.middleware.impl

import android.content.Context
import com.jalnenor.fourth.entity.DeviceListItemEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import unnamed.DeviceResult
import kotlinx.coroutines.Dispatchers

class UnbindTipPopupAction(
    private val context: Context,
    private val device: DeviceListItemEntity,
    private val impl: DeviceManagerMiddlewareImpl,
    private val onResult: (DeviceResult) -> Unit
) : () -> Unit {

    override fun invoke() {
        // Each call creates a fresh scope on the Default dispatcher, so the launched work is not
        // tied to the caller's lifecycle.
        CoroutineScope(Dispatchers.Default).launch {
            unbindWifiDevice(context, device, impl, onResult)
        }
    }
}
