/*
 * Sets up the immersion status bar for an activity, delegating entirely to DashcamThemeUiHelper.
 */
package com.ld.wifi.dashcam

import android.app.Activity
import unnamed.DashcamThemeUiHelper

/**
 * 沉浸式状态栏初始化回调。
 */
internal object SrThemeImmersionBridge : (Activity) -> Unit {

    override fun invoke(activity: Activity) {
        DashcamThemeUiHelper.applyImmersionBar(activity)
    }
}
