package com.jalnenor.logmanager.feedback

import kotlinx.coroutines.delay

/* ==================== STEP2 ==================== */

private fun DashCamLogDownloadActivity.showStep2Progress() {
    showProgressDialog()
}

private fun DashCamLogDownloadActivity.handleStep2Failure() {
    showUnsupportedDialogOf()
    dismissProgressDialog()
    setStep2Status(DashCamLogDownloadActivity.StepStatus.FAIL)
    updateStepViewsOf()
}

/**
 * The progress dialog is closed during the 5 s wait; then step 2 restarts if Wi-Fi connects,
 * otherwise it is marked failed.
 */
private suspend fun DashCamLogDownloadActivity.waitAndCheckWifi() {
    dismissProgressDialog()
    delay(5000)
    checkWifiConnectionOf(
        successRunnable = { startStep2Of() },
        failRunnable = { setStep2Status(DashCamLogDownloadActivity.StepStatus.FAIL); updateStepViewsOf() }
    )
}
