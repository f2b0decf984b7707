/*
 * When online, runs forwardV4Sync, then forwardV3 if isTimedOut(400) holds; that check runs again
 * after the sync.
 */
package com.jalnenor.fourth.fragment

import com.jalnenor.commen_tools.netutil.NetworkUtil
import unnamed.LogHelper

suspend fun RECEIVER_ON_RECEIVE4(fragment: DeviceFragment) {
    if (NetworkUtil.hasInternet() ) {
        LogHelper.logDebug("${fragment.logTag}${fragment.isTimedOut(400)}")
        fragment.forwardV4Sync()
        if (fragment.isTimedOut(400)) {
            fragment.forwardV3()
        }
    }
}
