package com.jalnenor.logmanager.feedback

import android.util.Log
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

private class InternetCheckSucceededAction(  //网络可用的情况
    private val activity: DashCamLogDownloadActivity,
) : () -> Unit {
    /**
     * Runs on Main within lifecycleScope; a null successCallback leaves only the log line.
     */
    override fun invoke() {
        // 通知网络连接成功
        activity.lifecycleScope.launch(Dispatchers.Main) {
            Log.e(activity.logTag, "网络判断成功")
            activity.successCallback?.invoke()

        }
    }
}
