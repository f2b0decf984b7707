package com.jalnenor.logmanager.guide.theme

/**
 * Optional hooks for dark / LNDU theme checks.
 * Host may assign providers at runtime.
 */
object GuideThemeBridge {
    /**
     * Both default to false, so checks read as light and non-LNDU until the host assigns a
     * provider.
     */
    @JvmStatic
    var isDarkProvider: () -> Boolean = { false }
    @JvmStatic
    var isLnduProvider: () -> Boolean = { false }
}
