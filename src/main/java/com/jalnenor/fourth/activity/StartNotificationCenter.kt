/*
 * Opens NotificationCenterActivity and passes the current device's serial number under the
 * "device_sn" extra.
 */
package com.jalnenor.fourth.activity

import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle

fun DevHomePageActivity.startNotificationCenter() {
    val context: Context = this
    val bundle = Bundle()
    // If currentDevice or its serial is null, no branch matches and the intent carries no
    // "device_sn" extra.
    val deviceSn: Any? = currentDevice?.deviceSn
    // Stored with the bundle method matching the value's runtime type
    when (deviceSn) {
        is Long -> bundle.putLong("device_sn", deviceSn)
        is String -> bundle.putString("device_sn", deviceSn)
        is Char -> bundle.putChar("device_sn", deviceSn)
        is Int -> bundle.putInt("device_sn", deviceSn)
        is Byte -> bundle.putByte("device_sn", deviceSn)
        is ByteArray -> bundle.putByteArray("device_sn", deviceSn)
        is CharSequence -> bundle.putCharSequence("device_sn", deviceSn)
        is Float -> bundle.putFloat("device_sn", deviceSn)
        is Double -> bundle.putDouble("device_sn", deviceSn)
        is Boolean -> bundle.putBoolean("device_sn", deviceSn)
    }
    val intent = Intent(this, NotificationCenterActivity::class.java)
    intent.putExtras(bundle)
    // Only an Application context needs the new-task flag, because it has no activity task to
    // start into.
    if (context is Application) {
        // setFlags replaces any flags the intent already had.
        intent.setFlags(
            Intent.FLAG_ACTIVITY_NEW_TASK,
        )
    }
    startActivity(intent)
}
