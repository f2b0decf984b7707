/*
 * Opens CaptureActivity and passes the current device to it as Gson JSON under the "dev_info"
 * extra.
 */
package com.jalnenor.fourth.activity

import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.google.gson.Gson

fun DevHomePageActivity.startCaptureWithDeviceInfo() {
    val context: Context = this
    val bundle = Bundle()
    // Gson's toJson returns a String, so the value is stored with putString under "dev_info".
    val device: Any? = Gson().toJson(currentDevice)
    // Stored with the bundle method matching the value's runtime type
    when (device) {
        is Long -> bundle.putLong("dev_info", device)
        is String -> bundle.putString("dev_info", device)
        is Char -> bundle.putChar("dev_info", device)
        is Int -> bundle.putInt("dev_info", device)
        is Byte -> bundle.putByte("dev_info", device)
        is ByteArray -> bundle.putByteArray("dev_info", device)
        is CharSequence -> bundle.putCharSequence("dev_info", device)
        is Float -> bundle.putFloat("dev_info", device)
        is Double -> bundle.putDouble("dev_info", device)
        is Boolean -> bundle.putBoolean("dev_info", device)
    }
    val intent = Intent(this, CaptureActivity::class.java)
    intent.putExtras(bundle)
    // Only an Application context needs the new-task flag, because it has no activity task to
    // start into.
    if (context is Application) {
        // setFlags replaces any flags already on the intent.
        intent.setFlags(
            Intent.FLAG_ACTIVITY_NEW_TASK,
        )
    }
    // Starts the activity from this activity.
    startActivity(intent)
}
