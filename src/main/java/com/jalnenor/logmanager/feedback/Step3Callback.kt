package com.jalnenor.logmanager.feedback

import android.util.Log
import androidx.lifecycle.lifecycleScope
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Step3 下载回调实现。
 */
internal class Step3Callback(
    private val activity: DashCamLogDownloadActivity
) : DashCamLogDownloadActivity.DownloadCallback {
    override fun onFail(msg: String) {
        Log.e(DashCamLogDownloadActivity.getLogTag(activity), "下载失败 $msg")
        // UI work runs on the main thread through lifecycleScope, so it is cancelled once the
        // activity is destroyed.
        activity.lifecycleScope.launch(Dispatchers.Main) {
            activity.startStep3OnFail()
        }
    }

    /**
     * Cancelling leaves the Step3 status and the dialog unchanged.
     */
    override fun onCancel() {
        // 取消时不做处理。
    }

    override fun onSuccess(file: File) {
        activity.lifecycleScope.launch(Dispatchers.Main) {
            activity.startStep3OnSuccess(file)
        }
    }
}
