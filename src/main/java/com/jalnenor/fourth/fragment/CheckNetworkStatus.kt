/*
 * Always probes and logs connectivity on each timed run, but reports it through onNetworkChanged
 * only while the fragment is in the foreground.
 */
package com.jalnenor.fourth.fragment

import com.jalnenor.commen_tools.netutil.NetworkUtil
import unnamed.DebugLog3

//定时检测网络
internal suspend fun DeviceFragment.checkNetworkStatus(isFragmentForeground: Boolean) {
    val hasInternet = NetworkUtil.hasInternet()
    DebugLog3.log("定时任务 checkNetworkStatus 是否在前台 = $isFragmentForeground , 是否有网络 = $hasInternet")
    if (isFragmentForeground) {
        onNetworkChanged(hasInternet)
    }
}
