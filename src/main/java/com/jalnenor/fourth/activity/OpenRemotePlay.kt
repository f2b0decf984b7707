package com.jalnenor.fourth.activity

import com.google.gson.Gson
import com.alibaba.android.arouter.launcher.ARouter

internal fun DevHomePageActivity.openRemotePlay(): Any? {
    val device = currentDevice
    // Returns null and does not navigate when no device is selected.
    return if (device != null) {
        // logic: build and navigate to the remote play page
        ARouter.getInstance().build("/remote/play_activity")
            .withString("dev_info", Gson().toJson(device))
            .navigation()
    } else {
        null
    }
}
