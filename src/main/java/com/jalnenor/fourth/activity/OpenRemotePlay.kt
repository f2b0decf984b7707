package com.jalnenor.fourth.activity

import com.google.gson.Gson
import unnamed.a1

private fun DevHomePageActivity.openRemotePlay(): Any? {
    val device = currentDevice
    // Returns null and does not navigate when no device is selected.
    return if (device != null) {
        // logic: build and navigate to the remote play page
        a1.j().d("/remote/play_activity")
            .v0("dev_info", Gson().toJson(device))
            .K()
    } else {
        null
    }
}
