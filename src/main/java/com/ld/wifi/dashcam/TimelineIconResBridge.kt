/*
 * Supplies the timeline dialog icon: the calendar mipmap when theming is enabled, otherwise 0.
 */
package com.ld.wifi.dashcam

import android.content.Context
import unnamed.ThemeUtils3

/**
 * 时间轴弹窗图标资源解析回调。
 */
internal object TimelineIconResBridge : (Context) -> Int {

    override fun invoke(context: Context): Int {
        return if (!ThemeUtils3.isThemeEnabled()) 0 else cn.com.privemex.exoplayer.R.mipmap.icon_calendar
    }
}
