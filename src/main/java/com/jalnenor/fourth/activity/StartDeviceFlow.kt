/*
 * Opens DevInfoActivity with the current device serialized to JSON under "dev_info" and isSingle
 * set to false.
 */
package com.jalnenor.fourth.activity

import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.google.gson.Gson

internal fun startDeviceFlow(activity: DevHomePageActivity) {
    val context: Context = activity
    val bundle = Bundle()
    // Gson turns a null current device into the string "null", so the extra is always present.
    bundle.putString("dev_info", Gson().toJson(DevHomePageActivity.getCurrentDevice(activity)))
    bundle.putBoolean("isSingle", false)
    val intent = Intent(activity, DevInfoActivity::class.java)
    intent.putExtras(bundle)
    if (context is Application) {
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
    }
    context.startActivity(intent)
}
