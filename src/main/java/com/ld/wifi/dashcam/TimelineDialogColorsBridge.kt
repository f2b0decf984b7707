/*
 * Builds the timeline dialog's colors from the current theme, or returns null when theming is off
 * or no dialog button colors are available. Button colors come from the helper's dialog colors.
 * Text, background, divider and progress colors are read from theme attributes against a themed
 * application context. Toast and bubble colors mix fixed literals with theme attributes.
 */
package com.ld.wifi.dashcam

import android.content.Context
import unnamed.DashcamThemeUiHelper
import unnamed.ThemeUtils3
import unnamed.TimelineDialogTheme

/**
 * 时间轴弹窗颜色列表解析回调。
 */
internal object TimelineDialogColorsBridge : (Context) -> TimelineDialogTheme.ThemeColors? {

    override fun invoke(context: Context): TimelineDialogTheme.ThemeColors? {
        // The theme check runs before any color lookup, and null tells the caller that no theme
        // colors apply.
        if (!ThemeUtils3.isThemeEnabled()) return null
        val buttons = DashcamThemeUiHelper.getDialogColors(context) ?: return null
        val appContext = context.applicationContext
        // Built from the application context with both Dashcam styles passed, so attributes
        // resolve from one of those styles rather than from the calling activity's theme.
        val themeContext = ThemeUtils3.themedContext(
            appContext,
            R.style.DashcamThemeLight,
            R.style.DashcamThemeDark
        )
        // Each is resolved once: primary serves the title and message text, and secondary serves
        // the content text.
        val textPrimary = DashcamThemeUiHelper.getThemeColor(themeContext, R.attr.dashcamColorTextPrimary)
        val textSecondary = DashcamThemeUiHelper.getThemeColor(themeContext, R.attr.dashcamColorTextSecondary)
        return TimelineDialogTheme.ThemeColors(
            windowBackground = DashcamThemeUiHelper.getThemeColor(themeContext, R.attr.dashcamColorPageBackground),
            titleTextColor = textPrimary,
            contentTextColor = textSecondary,
            lineTextColor = DashcamThemeUiHelper.getThemeColor(themeContext, R.attr.dashcamColorDivider),
            messageTextColor = textPrimary,
            cancelButtonTextColor = buttons.cancelTextColor(),
            cancelButtonBackgroundColor = buttons.cancelBackgroundColor(),
            confirmButtonTextColor = buttons.confirmTextColor(),
            confirmButtonBackgroundColor = buttons.confirmBackgroundColor(),
            neutralButtonTextColor = buttons.neutralTextColor(),
            neutralButtonBackgroundColor = buttons.neutralBackgroundColor(),
            progressRingColor = DashcamThemeUiHelper.getThemeColor(themeContext, R.attr.dashcamColorDownloadProgress),
            progressRingWaitColor = DashcamThemeUiHelper.getThemeColor(themeContext, R.attr.dashcamColorDownloadProgressBackground),
            toastBackgroundColor = 0xCCFFFFFF.toInt(),
            toastTextColor = DashcamThemeUiHelper.getThemeColor(themeContext, R.attr.dashcamColorTextOnMedia),
            toastStrokeColor = 0xFFFFFFFF.toInt(),
            toastShadowColor = 0xFF000000.toInt(),
            toastIconTintColor = DashcamThemeUiHelper.getThemeColor(themeContext, R.attr.dashcamColorTextSecondary),
            bubbleBackgroundColor = 0xFFFFFFFF.toInt(),
            bubbleTextColor = 0xFF000000.toInt(),
            bubbleStrokeColor = DashcamThemeUiHelper.getThemeColor(themeContext, R.attr.dashcamColorTextPrimary)
        )
    }
}
