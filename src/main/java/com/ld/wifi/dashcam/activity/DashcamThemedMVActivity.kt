/*
 * Chooses the style an activity is built with and applies themed status bar and toolbar colors at
 * several lifecycle points, logging each step through DashcamStatusBarDebug. getThemeResId returns
 * the light style in three cases: the theme should not apply, the window is translucent or
 * floating, or the manager is not yet initialized. Otherwise it defers to the base class. Theme UI
 * is applied from a decor-view post after onCreate and again on each resume, unless
 * shouldReapplyTheme is overridden to false.
 */
package com.ld.wifi.dashcam.activity

import android.os.Bundle
import android.util.Log
import androidx.annotation.StyleRes
import androidx.viewbinding.ViewBinding
import com.jalnenor.common_base.activity.ThemedMVActivity
import com.jalnenor.common_base.viewmodel.BaseViewModel
import com.ld.wifi.dashcam.R
import com.ld.wifi.dashcam.theme.DashcamThemeManager
import unnamed.DashcamStatusBarDebug
import unnamed.DashcamThemeUiHelper

/**
 * 行车记录仪业务页主题基类（ThemedMVActivity + 状态栏/Toolbar 配色）
 */
abstract class DashcamThemedMVActivity<V : ViewBinding, VM : BaseViewModel> :
    ThemedMVActivity<V, VM>() {

    override fun getThemeResId(): Int {
        if (!DashcamThemeManager.shouldApplyTheme(this) ||
            DashcamThemeManager.isTranslucentOrFloating(this)
        ) {
            return R.style.DashcamThemeLight
        }
        // 主题尚未初始化时使用浅色
        if (!DashcamThemeManager.isInitialized()) {
            return R.style.DashcamThemeLight
        }
        return super.getThemeResId()
    }

    /**
     * getThemeStyle maps to DashcamThemeDark and getDarkThemeStyle to DashcamThemeLight, so edit
     * the two together.
     */
    @StyleRes
    override fun getThemeStyle(): Int = R.style.DashcamThemeDark

    @StyleRes
    override fun getDarkThemeStyle(): Int = R.style.DashcamThemeLight

    /**
     * Status bar state is logged before and after super.onCreate, so the base class's changes can
     * be compared.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        DashcamStatusBarDebug.logStatusBar(
            this,
            "ON_CREATE_BEFORE_SUPER",
            "DashcamThemedMVActivity.onCreate"
        )
        Log.i(
            "DashcamStatusBar",
            "isInitBar()=${shouldInitImmersionBar()} " +
                "(false=BaseMVActivity 不应调用 initBar/白色状态栏)"
        )
        super.onCreate(savedInstanceState)
        DashcamStatusBarDebug.logStatusBar(
            this,
            "ON_CREATE_AFTER_SUPER",
            "DashcamThemedMVActivity.onCreate"
        )
        val activity = this
        // The post defers theme UI until the decor view's queue runs after onCreate, and
        // shouldApplyTheme is checked again at that time.
        window.decorView.post {
            DashcamStatusBarDebug.logStatusBar(activity, "ON_CREATE_POST", "decorView.post")
            if (DashcamThemeManager.shouldApplyTheme(activity)) {
                DashcamThemeUiHelper.applyThemeUi(activity)
            }
        }
    }

    /**
     * Theme UI is applied after super.onResume, so it follows whatever the base class sets on
     * resume. A skip is logged together with the shouldReapplyTheme value.
     */
    override fun onResume() {
        DashcamStatusBarDebug.logStatusBar(this, "ON_RESUME_BEFORE_SUPER", "DashcamThemedMVActivity.onResume")
        super.onResume()
        DashcamStatusBarDebug.logStatusBar(this, "ON_RESUME_AFTER_SUPER", "DashcamThemedMVActivity.onResume")
        if (shouldReapplyTheme() && DashcamThemeManager.shouldApplyTheme(this)) {
            DashcamThemeUiHelper.applyThemeUi(this)
        } else {
            DashcamStatusBarDebug.logStatusBar(
                this,
                "ON_RESUME_SKIP_APPLY",
                "DashcamThemedMVActivity.onResume",
                "shouldReapply=${shouldReapplyTheme()}"
            )
        }
    }

    /**
     * Returning false stops only the onResume apply; the apply posted from onCreate still runs.
     */
    protected open fun shouldReapplyTheme(): Boolean = true

    /**
     * These attributes give the base class its page background, status bar, title text and back
     * icon colors. Title and back icon share dashcamColorTextPrimary.
     */
    override fun getBackgroundColorAttr(): Int = R.attr.dashcamColorPageBackground

    override fun getStatusBarColorAttr(): Int = R.attr.dashcamColorStatusBar

    override fun getTitleTextColorAttr(): Int = R.attr.dashcamColorTextPrimary

    override fun getBackIconAttr(): Int = R.attr.dashcamColorTextPrimary
}
