package com.jalnenor.fourth.middleware.impl

import android.content.Context
import com.jalnenor.fourth.TypeRecognitionUtil
import com.jalnenor.fourth.navigateToWifiPreview
import com.jalnenor.fourth.protocolCode
import unnamed.AppLogger
import unnamed.NetworkUtils2

suspend fun tailCall(context: Context, impl: DeviceManagerMiddlewareImpl) {
    AppLogger.logDebug("tailCall()")
    // A missing SSID becomes an empty string, so navigation still runs without a Wi-Fi name.
    val wifiName = NetworkUtils2.getWifiSsid(context) ?: ""
    // The detected type is turned into text first, then mapped to the protocol code.
    val type = protocolCode(
        TypeRecognitionUtil.getInstance().detect().toString()
    )
    navigateToWifiPreview(context, type, wifiName, impl)
}
