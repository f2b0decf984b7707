/*
 * Reapplies theme UI to an activity: applies the resolved theme resource, runs a refresh chosen by
 * activity type, then updates the map for video play activities.
 */
package com.ld.wifi.dashcam

import android.app.Activity
import cn.com.jalnenor.common_ar.activity.ARVideoPlayActivity
import cn.com.jalnenor.common_base.BaseVideoPlayActivity
import cn.com.jalnenor.common_play.NewVideoShareActivity
import unnamed.ActivityThemeHelper
import unnamed.DashcamThemeUiHelper

/**
 * Activity UI 重应用回调。
 */
internal object SrThemeActivityBridge : (Activity) -> Unit {

    override fun invoke(activity: Activity) {
        val themeResId = IndexInitializer.themeResId(activity)
        DashcamThemeUiHelper.applyThemeUi(activity, themeResId)

        // ARVideoPlayActivity skips ActivityThemeHelper.refresh; every other activity gets it,
        // NewVideoShareActivity only after its dark UI step.
        when (activity) {
            is ARVideoPlayActivity -> {
                activity.refreshArController()
                activity.updateArSwitchIcons()
            }
            is NewVideoShareActivity -> {
                activity.applyDarkUi()
                ActivityThemeHelper.refresh(activity)
            }
            else -> ActivityThemeHelper.refresh(activity)
        }

        // Kept outside the when, so a video play activity also runs its branch above.
        if (activity is BaseVideoPlayActivity<*, *>) {
            activity.applyThemeToMap()
        }
    }
}
