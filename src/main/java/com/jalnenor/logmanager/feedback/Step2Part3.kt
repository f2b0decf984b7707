package com.jalnenor.logmanager.feedback

/**
 * Step2 的第三段逻辑：更新成功状态并进入 Step3。
 */
internal fun DashCamLogDownloadActivity.startStep2Part3() {
    // The status is set before the views refresh, so they show SUCCESS before Step3 starts.
    DashCamLogDownloadActivity.setStep2Status(this, DashCamLogDownloadActivity.StepStatus.SUCCESS)
    DashCamLogDownloadActivity.updateStepViewsOf(this)
    DashCamLogDownloadActivity.startStep3Of(this)
}
