/*
 * Reads the current Wi-Fi SSID and a device protocol mapped from the recognized type's string
 * form, then navigates to the Wi-Fi preview page with both.
 */
package com.jalnenor.fourth.middleware.impl

import android.content.Context
import com.jalnenor.logmanager.util.TypeRecognitionUtil
import com.jalnenor.fourth.navigateToWifiPreviewPage
import com.jalnenor.fourth.getDeviceProtocol
import unnamed.AppLogger
import unnamed.NetworkUtils2

suspend fun tailCall(context: Context, impl: DeviceManagerMiddlewareImpl) {
    AppLogger.logDebug("tailCall()")
    // A missing SSID becomes an empty string, so navigation still proceeds.
    val wifiName = NetworkUtils2.getWifiSsid(context) ?: ""
    val type = getDeviceProtocol(
        TypeRecognitionUtil.getInstance().whichType().toString()
    )
    navigateToWifiPreviewPage(context, type, wifiName, impl)
}
