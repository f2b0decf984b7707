package com.jalnenor.logmanager.feedback

import android.content.Context
import android.util.Log
import com.jalnenor.logmanager.util.TypeRecognitionUtil
import java.io.File
import java.math.BigDecimal
import java.math.RoundingMode
import kotlinx.coroutines.delay

/**
 * Step3 的成功收尾逻辑：关闭日志模式并缓存文件信息。
 */
internal suspend fun DashCamLogDownloadActivity.startStep3OnSuccess(file: File?) {
    // The dialog is dismissed on both the missing-file path and the success path.
    DashCamLogDownloadActivity.getDownloadProgressDialog(this)?.dismiss()
    if (file == null || !file.exists()) {
        Log.e(DashCamLogDownloadActivity.getLogTag(this), "下载失败file is null")
        DashCamLogDownloadActivity.setStep3Status(this, DashCamLogDownloadActivity.StepStatus.FAIL)
        DashCamLogDownloadActivity.updateStepViewsOf(this)
        return
    }

    DashCamLogDownloadActivity.setStep3Status(this, DashCamLogDownloadActivity.StepStatus.SUCCESS)
    DashCamLogDownloadActivity.updateStepViewsOf(this)

    val instance = TypeRecognitionUtil.getInstance()
    // Passing false turns device logging off. The result is only logged, so a failure here does
    // not undo Step3's SUCCESS.
    val closed = instance.openGSLog(false)
    Log.e(DashCamLogDownloadActivity.getLogTag(this), "文件下载成功，关闭日志模式：$closed")

    val fileName = file.name
    // For example, 1536 bytes gives 1.5 and 1000 bytes gives 0.9765625, which rounds to "1.0".
    val fileSizeKB = file.length().toDouble() / 1024
    val formattedSize = BigDecimal(fileSizeKB.toString()).setScale(1, RoundingMode.HALF_UP).toString()
    val fileInfo = "$fileName (${formattedSize}KB)"

    Log.e(DashCamLogDownloadActivity.getLogTag(this), "文件下载成功，缓存文件信息到 SP：$fileInfo")
    val sp = getSharedPreferences(DashCamLogDownloadActivity.getPrefsName(this), Context.MODE_PRIVATE)
    // apply() writes in the background. The stored size has a space ("1.5 KB"), unlike fileInfo.
    sp.edit()
        .putBoolean("has_download", true)
        .putString("log_file_name", fileName)
        .putString("log_file_size", "$formattedSize KB")
        .putString("log_file_path", file.absolutePath)
        .apply()

    // Keeps the success state on screen for three seconds before leaving the page.
    delay(3000)
    DashCamLogDownloadActivity.onTitleBarBackOf(this)
}
