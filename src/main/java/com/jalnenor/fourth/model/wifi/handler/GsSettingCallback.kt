/*
 * Turns the device's JSON settings reply into a DeviceWifiInfo and resumes the suspended
 * getWifiDevInfo coroutine with it. The coroutine gets null when the request fails, when parsing
 * throws, or when no entry has a password. The first currentValues entry with a non-empty password
 * wins; its SSID and password are copied, and cancel and protocolType are left empty.
 */
package com.jalnenor.fourth.model.wifi.handler

import com.jalnenor.fourth.entity.DeviceWifiInfo
import com.jalnenor.fourth.entity.GsGetSettingBean
import com.google.gson.Gson
import kotlinx.coroutines.CancellableContinuation
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import unnamed.LogHelper
import java.io.IOException
import kotlin.coroutines.resume

/**
 * 解析设备设置，用第一个带密码的条目恢复协程，没有则返回null
 */
class GsSettingCallback(
    private val continuation: CancellableContinuation<DeviceWifiInfo?>
) : Callback {
    override fun onFailure(call: Call, e: IOException) {
        LogHelper.logDebug("device stalk"+":onFailure = ${e.message}")
        continuation.resume(null)
    }

    override fun onResponse(call: Call, response: Response) {
        try {
            val json = response.body?.string()
            LogHelper.logDebug("device stalk: GS json success = $json")
            // A null body makes Gson return null, so the currentValues access below throws into
            // the catch, which resumes with null.
            val gsGetSettingBean = Gson().fromJson(json, GsGetSettingBean::class.java)
            // Guards against a second resume, which a continuation rejects with
            // IllegalStateException; forEach cannot break, so later entries are skipped by
            // returning early from the lambda.
            var resumed = false

            gsGetSettingBean.currentValues.forEach { modelBean ->
                if (resumed) return@forEach
                modelBean.password?.takeIf { it.isNotEmpty() }?.let { password ->
                    val deviceWifiInfo = DeviceWifiInfo(
                        ssid = modelBean.wifiSSID,
                        pass = password,
                        cancel = "",
                        protocolType = ""
                    )
                    continuation.resume(deviceWifiInfo)
                    resumed = true
                }
            }

            if (!resumed) {
                continuation.resume(null)
            }
        } catch (e: Exception) {
            LogHelper.logDebug("device stalk:json Fail = ${e.message}")
            continuation.resume(null)
        }
    }
}
