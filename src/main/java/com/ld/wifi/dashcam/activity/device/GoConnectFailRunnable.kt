/*
 * Wraps goConnectFailAct as a Runnable so it can be posted.
 */
package com.ld.wifi.dashcam.activity.device

class GoConnectFailRunnable(private val activity: LDConnectDialogActivity) : Runnable {
    override fun run() {
        activity.goConnectFailAct()
    }
}
