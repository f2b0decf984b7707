/*
 * Checks the network and a stored token while a progress dialog is shown, then launches the device
 * home page. The tapped device and the cached device list are passed to it as JSON extras.
 */
package com.jalnenor.fourth.fragment

import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.jalnenor.commen_tools.netutil.NetworkUtil
import com.jalnenor.fourth.activity.DevHomePageActivity
import com.jalnenor.fourth.entity.DeviceListItemEntity
import com.jalnenor.fourth.showLoginTipPopup
import com.google.gson.Gson
import unnamed.AppLogger
import unnamed.PreferenceStore

/**
 * 校验网络状态、登录态，然后打开设备主页。
 */
internal suspend fun DeviceFragment.checkLoginAndOpenHome(item: DeviceListItemEntity) {
    // The dialog covers all three checks and is closed at the end.
    this.progressDialog?.show()
    val hasNet = NetworkUtil.hasInternet()

    if (!hasNet) {
        AppLogger.logDebug("res stalk:***********************************")
        AppLogger.logDebug("")
        // With no network, the login tip popup is shown and nothing is launched.
        showLoginTipPopup(this.requireContext())
    } else {
        AppLogger.logDebug("res stalk:***********************************")
        val token = PreferenceStore.getString("token")
        if (token.isNullOrBlank()) {
            // A missing or blank stored token means the login has expired, so the tip is shown
            // instead of navigating.
            showLoginExpiredTip()
        } else {
            val activity: Context? = this.activity
            // A detached fragment has no activity; then nothing opens, but the dialog is still
            // dismissed below.
            if (activity != null) {
                val intent = Intent(activity, DevHomePageActivity::class.java).apply {
                    this.putExtras(Bundle().apply {
                        // Both extras are JSON strings, so the receiving activity must parse them
                        // back into matching types.
                        this.putString("dev_info", Gson().toJson(item))
                        this.putString("dev_list", Gson().toJson(this@checkLoginAndOpenHome.cachedDeviceList))
                    })
                }
                // 非 Activity 上下文启动时需要新任务栈
                if (activity is Application) {
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                }
                activity.startActivity(intent)
            }
        }
    }
    // Every branch reaches this line, since none returns early.
    this.progressDialog?.dismiss()
}
