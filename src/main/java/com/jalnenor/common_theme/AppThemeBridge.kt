/*
 * Holds a swappable dark-mode lookup that defaults to CommonController's flag.
 */
package com.jalnenor.common_theme

import com.jalnenor.common_constant.CommonController

/**
 * 读取夜间模式的钩子；由 [AppThemeController] 安装。
 */
object AppThemeBridge {
    @JvmStatic
    var isDarkProvider: () -> Boolean = { CommonController.mIsDashcamDark }
}
