/*
 * Cancels any pending tip job, then shows the five-minute tip.
 */
package com.jalnenor.fourth.activity

/**
 * If tipJob is null, only the tip is shown.
 */
class LiveFourGTipPopupCancel(private val activity: LiveFourGActivity) {
    operator fun invoke() {
        activity.tipJob?.cancel()
        activity.showFiveMinTip()
    }
}
