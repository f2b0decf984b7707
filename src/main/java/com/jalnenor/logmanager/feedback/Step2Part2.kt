package com.jalnenor.logmanager.feedback

import android.util.Log
import androidx.lifecycle.lifecycleScope
import com.jalnenor.logmanager.util.TypeRecognitionUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Step2 的第二段逻辑：开启设备日志，成功后重启设备。
 */
internal suspend fun DashCamLogDownloadActivity.startStep2Part2() {
    val instance = TypeRecognitionUtil.getInstance()
    val opened = instance.openGSLog(true)
    Log.e(DashCamLogDownloadActivity.getLogTag(this), "调用开启设备日志接口：$opened")

    // If the device log cannot be opened, the fallback runs on the main thread and no reboot is
    // attempted.
    if (!opened) {
        lifecycleScope.launch(Dispatchers.Main) {
            startStep2Fallback(this@startStep2Part2)
        }
        return
    }

    // The reboot result is only logged. Step2 moves on to the reboot stage whether or not it
    // succeeded.
    val rebooted = TypeRecognitionUtil.getInstance().rebootGSDevice()
    Log.e(DashCamLogDownloadActivity.getLogTag(this), "GS设备重启：$rebooted")
    lifecycleScope.launch(Dispatchers.Main) {
        startStep2Reboot(this@startStep2Part2)
    }
}
