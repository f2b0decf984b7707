/*
 * Shows a centered expiry notice that closes itself two seconds after it appears. Each start
 * cancels the previous timer job, so only the newest countdown can dismiss, and onDismiss cancels
 * any job still pending.
 */
package com.jalnenor.fourth.view

import android.content.Context
import com.jalnenor.common_xpopup.core.BasePopupView
import com.jalnenor.common_xpopup.core.CenterPopupView
import com.jalnenor.fourth.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ExpiredPopupView(context: Context) : CenterPopupView(context) {

    override fun getImplLayoutId(): Int = R.layout.dialog_expired_layout

    private var autoDismissJob: Job? = null

    private fun startAutoDismiss() {
        autoDismissJob?.cancel()
        // The delay runs on GlobalScope's default dispatcher; dismiss is switched to
        // Dispatchers.Main because it changes views.
        autoDismissJob = GlobalScope.launch {
            delay(2000)
            withContext(Dispatchers.Main) {
                dismiss()
            }
        }
    }

    override fun onCreate() {
        super.onCreate()
        startAutoDismiss()
    }

    override fun onDismiss() {
        super.onDismiss()
        // Cancelling here stops a pending timer from calling dismiss again on a popup that is
        // already closed.
        autoDismissJob?.cancel()
    }

    // Shown again on every tap of an expired row, so each show starts its own 2-second dismiss.
    override fun show(): BasePopupView {
        val popup = super.show()
        startAutoDismiss()
        return popup
    }
}
