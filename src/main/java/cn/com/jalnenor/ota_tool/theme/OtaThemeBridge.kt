/*
 * Holds swappable lambdas for dark, isLndu and hosted-mode checks and the main route string; the
 * boolean ones default to false.
 */
package cn.com.jalnenor.ota_tool.theme

/**
 * 主题判断与导航路由的提供者，可由外部替换。
 */
object OtaThemeBridge {

    @JvmField
    var isDarkProvider: () -> Boolean = { false }

    @JvmField
    var isLnduProvider: () -> Boolean = { false }

    @JvmField
    var mainRouteProvider: () -> String = { "/main/activity" }

    @JvmField
    var isHostedModeProvider: () -> Boolean = { false }
}
