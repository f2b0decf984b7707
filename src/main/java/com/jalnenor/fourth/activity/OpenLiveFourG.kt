/*
 * Opens the live 4G screen for the current device, passing it as JSON, unless its status calls for
 * another step first.
 */
package com.jalnenor.fourth.activity

import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.google.gson.Gson

internal fun DevHomePageActivity.openLiveFourG() {
    val device = currentDevice
    // Status 0 shows the capture loading state instead of navigating.
    if (device != null && device.status == 0) {
        showCaptureLoadingState(4)
        return
    }
    val device2 = currentDevice
    // Status 3 wakes the device through awakenDev instead of opening the screen.
    if (device2 != null && device2.status == 3) {
        awakenDev()
        return
    }
    // logic: cancel the running job before navigation
    updateUiJob?.cancel()
    val context: Context = this@openLiveFourG
    val bundle = Bundle()
    val gson = Gson()
    bundle.putString("dev_info", gson.toJson(currentDevice))
    val intent = Intent(context, LiveFourGActivity::class.java)
    intent.putExtras(bundle)
    // An Application context has no task to start into, so it needs FLAG_ACTIVITY_NEW_TASK.
    if (context is Application) {
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
    }
    context.startActivity(intent)
}
