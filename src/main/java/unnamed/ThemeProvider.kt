package unnamed

import android.content.Context

/**
 * Theme colours of the time-line page. The app module that themes it sets [colorsResolver] and
 * [iconResolver] (e.g. com.ld.wifi.dashcam.TimelineIconResBridge); with none set the page keeps
 * its layout colours.
 */
object ThemeProvider {

    @JvmStatic
    var colorsResolver: ((Context) -> ThemeColors?)? = null

    @JvmStatic
    var iconResolver: ((Context) -> Int)? = null

    @JvmStatic
    fun getColors(context: Context): ThemeColors? = colorsResolver?.invoke(context)

    /** 0 = keep the layout's icon. */
    @JvmStatic
    fun getIconResource(context: Context): Int = iconResolver?.invoke(context) ?: 0

    data class ThemeColors(
        val rootBackground: Int,
        val primaryText: Int,
        val secondaryText: Int,
        val dividerColor: Int,
        val pointerColor: Int,
        val accentColor: Int,
        val fullscreenBorderColor: Int,
        val downInfoBackground: Int,
        val downTitleText: Int,
        val cancelText: Int,
        val downloadText: Int,
        val dialogDividerColor: Int,
        val playedColor: Int,
        val bufferedColor: Int,
        val unplayedColor: Int,
        val selectedTextColor: Int,
        val unselectedTextColor: Int,
        val selectedBackground: Int,
    )
}
