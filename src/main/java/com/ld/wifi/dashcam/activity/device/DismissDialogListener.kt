/*
 * Closes the activity's dialog on dismissal; dialog must not be null.
 */
package com.ld.wifi.dashcam.activity.device

import unnamed.ConfirmDialog

class DismissDialogListener(private val activity: LDConnectDialogActivity) : ConfirmDialog.DismissListener {
    override fun onDismiss() {
        activity.dialog!!.dismiss()
    }
}
