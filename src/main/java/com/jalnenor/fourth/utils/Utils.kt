/*
 * Checks whether a device name contains any model from the supported_device_models string array,
 * ignoring case.
 */
package com.jalnenor.fourth.utils

import android.content.Context
import android.content.res.Resources
import com.jalnenor.fourth.R

// 当前的手机型号是否有ff功能
fun showFindMy(context: Context, deviceName: String): Boolean {
    if (deviceName.isBlank()) {
        return false
    }
    try {
        val supportedDevices = context.resources.getStringArray(R.array.supported_device_models)
        val deviceNameToCheck = deviceName.lowercase()
        for (model in supportedDevices) {
            // Blank entries are skipped because an empty model would match every name. For
            // example, model "abc" matches the device name "My ABC Pro".
            if (model.isNotBlank() && deviceNameToCheck.contains(model.lowercase())) {
                return true
            }
        }
    } catch (e: Resources.NotFoundException) {
        // 如果 array 资源不存在（理论上不应该），直接返回 false
        e.printStackTrace()
    } catch (e: Exception) {
        e.printStackTrace()
    }
    // Reached when no model matches or the lookup throws; exceptions are only printed.
    return false
}
