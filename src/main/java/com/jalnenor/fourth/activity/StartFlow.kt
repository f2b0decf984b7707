/*
 * Opens FlowActivity for the current device, passing the device as JSON under dev_info. If the
 * device has no ICCID, it shows a toast and returns instead.
 */
package com.jalnenor.fourth.activity

import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.jalnenor.fourth.R
import com.google.gson.Gson
import unnamed.ToastUtil

/**
 * 启动 该设备所用的套餐信息列表
 */
private fun DevHomePageActivity.startFlow() {
    // A null device also stops here, because ?. yields null and isNullOrEmpty treats null as
    // empty.
    if (getCurrentDevice()?.iccid.isNullOrEmpty()) {
        ToastUtil.showToast(this, getString(R.string.no_flow_info))
        return
    }

    val context: Context = this
    context.startActivity(Intent(context, FlowActivity::class.java).apply {
        if (context is Application) {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        putExtras(Bundle().apply {
            putString("dev_info", Gson().toJson(getCurrentDevice()))
        })
    })
}
