package com.jalnenor.logmanager.feedback

import android.util.Log
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/* ==================== 网络判定 ==================== */

private class InternetCheckFailedAction(  //网络不可用的情况
    private val activity: DashCamLogDownloadActivity
) : () -> Unit {
    /**
     * Posted to Main within lifecycleScope so the callback can touch views; a null failCallback
     * only logs.
     */
    override fun invoke() {
        //通知网络连接失败
        activity.lifecycleScope.launch(Dispatchers.Main) {
            Log.e(activity.logTag, "网络判断失败")
            activity.failCallback?.invoke()
        }
    }
}
