package com.jalnenor.logmanager.feedback

/**
 * Step3 的失败收尾逻辑：关闭弹框并标记失败。
 */
internal fun DashCamLogDownloadActivity.startStep3OnFail() {
    // If no dialog exists, dismissal is skipped and the failure is still recorded.
    DashCamLogDownloadActivity.getDownloadProgressDialog(this)?.dismiss()
    DashCamLogDownloadActivity.setStep3Status(this, DashCamLogDownloadActivity.StepStatus.FAIL)
    DashCamLogDownloadActivity.updateStepViewsOf(this)
}
