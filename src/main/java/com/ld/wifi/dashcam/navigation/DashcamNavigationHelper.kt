package com.ld.wifi.dashcam.navigation

import android.app.Activity
import android.content.Intent
import com.jalnenor.common_constant.CommonController
import com.ld.wifi.dashcam.network.DashcamNetworkRoute
import unnamed.MessageBus
import unnamed.Router

/**
 * Helpers that leave the dashcam screens for the host main activity. The dashcam network binding
 * is always released before navigating.
 */
object DashcamNavigationHelper {
    /**
     * 宿主 App 主Activity 路由。
     * 默认通过 CommonController.mIsLNDU 判断，可在 Application 中覆盖。
     */
    @JvmStatic
    var mainRouteProvider: () -> String = {
        if (CommonController.mIsLNDU) "/autokey/main"
        else "/main/activity"
    }

    /** 返回宿主 App 主Activity 路由。 */
    @JvmStatic
    fun getMainRoute(): String = mainRouteProvider()

    @JvmStatic
    fun doNothing() {
    }

    /** 释放 dashcam 网络，然后回到主应用并关闭当前Activity 。 */
    @JvmStatic
    @JvmOverloads
    fun returnToMain(activity: Activity, sendA102: Boolean = true) {
        // The process-wide network binding is released first, so the host screens open with
        // default network selection instead of the dashcam WiFi.
        DashcamNetworkRoute.release(activity.applicationContext, "return_to_host_main")
        Router.getInstance()
            .build(getMainRoute())
            .addFlags(
                Intent.FLAG_ACTIVITY_SINGLE_TOP or
                    Intent.FLAG_ACTIVITY_CLEAR_TOP
            )
            .navigation(activity)
        if (sendA102) {
            // Skipped when sendA102 is false; the navigation and finish still happen.
            MessageBus.getDefault().post(2021, "backMainActivity")
        }
        // Only the current activity is closed, as in navigateToMainAndFinish; CLEAR_TOP has
        // already removed the screens above the host main activity.
        activity.finish()
    }

    /** 释放 dashcam 专用网络，并导航到宿主主Activity 。 */
    @JvmStatic
    fun navigateToMainAndFinish(activity: Activity) {
        DashcamNetworkRoute.release(activity.applicationContext, "navigate_to_host_main")
        Router.getInstance()
            .build(getMainRoute())
            .addFlags(
                Intent.FLAG_ACTIVITY_SINGLE_TOP or
                    Intent.FLAG_ACTIVITY_CLEAR_TOP
            )
            .navigation(activity)
        activity.finish()
    }
}
