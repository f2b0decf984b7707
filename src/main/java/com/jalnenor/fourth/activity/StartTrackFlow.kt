/*
 * Opens TrackListActivity with the current device, read through the currentDevice property,
 * serialized to JSON as the "dev_info" extra.
 */
package com.jalnenor.fourth.activity

import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.google.gson.Gson

internal fun startTrackFlow(activity: DevHomePageActivity) {
    val context: Context = activity
    val bundle = Bundle()
    bundle.putString("dev_info", Gson().toJson(activity.currentDevice))
    val intent = Intent(activity, TrackListActivity::class.java)
    intent.putExtras(bundle)
    if (context is Application) {
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
    }
    context.startActivity(intent)
}
