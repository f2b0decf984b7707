package com.jalnenor.fourth

import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.jalnenor.fourth.activity.DevHomePageActivity
import com.jalnenor.fourth.entity.DeviceListItemEntity
import com.google.gson.Gson
import unnamed.ARouter
import unnamed.LogHelper

/**
 * Both values travel as JSON strings under "dev_info" and "dev_list", so the receiving screen must
 * parse them back.
 */
internal suspend fun openDevHomePageFromPushNav(
    target: DeviceListItemEntity,
    deviceList: List<DeviceListItemEntity>,
    context: Context
) {
    val devInfo = Gson().toJson(target)
    val devList = Gson().toJson(deviceList)

    // Logs only the string lengths, not the device data itself.
    LogHelper.logDebug(
            "push type=7: nav args size dev_info=${devInfo.length}, dev_list=${devList.length}"
    )

    val intent = Intent(context, DevHomePageActivity::class.java).apply {
        putExtras(
                Bundle().apply {
                    // Long values go in as longs, everything else as strings
                    if ((devInfo as Any) is Long) putLong("dev_info", (devInfo as Any) as Long) else putString("dev_info", devInfo)
                    if ((devList as Any) is Long) putLong("dev_list", (devList as Any) as Long) else putString("dev_list", devList)
                }
        )
        // Android requires FLAG_ACTIVITY_NEW_TASK to start an activity from a non-activity
        // context. Assigning flags replaces the whole set, and no other flags were set here.
        if (context is Application) {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
    }
    context.startActivity(intent)

    LogHelper.logDebug("push type=7: startActivity DevHomePageActivity invoked")
}

/**
 * Both fallbacks open the same route and differ only in the log line, so the logs show which path
 * ran.
 */
internal suspend fun navigateMainFallback() {
    ARouter.getInstance().build("/main/activity").navigation()
    LogHelper.logDebug("push type=7: fallback MAIN navigation called")
}

internal suspend fun navigateMainAfterFailure() {
    ARouter.getInstance().build("/main/activity").navigation()
    LogHelper.logDebug("push type=7: failure fallback MAIN navigation called")
}
