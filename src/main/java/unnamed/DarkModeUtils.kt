package unnamed

import android.content.Context
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt

/**
 * Day/night helpers of the 4G screens: whether night mode is on, and the colour a theme attribute
 * gives in the context's theme (getAttrColor, getThemeColor and resolveColor are the same lookup
 * under the names their callers use).
 */
object DarkModeUtils {

    /** Whether the app is in night mode. */
    @JvmStatic
    fun isDarkMode(): Boolean = ThemeUtils3.isDark()

    /** The colour the context's theme gives attr; 0 when the theme does not set it. */
    @JvmStatic
    @ColorInt
    fun getAttrColor(context: Context, @AttrRes attr: Int): Int = ThemeUtils3.resolveColor(context, attr)

    @JvmStatic
    @ColorInt
    fun getThemeColor(context: Context, @AttrRes attr: Int): Int = getAttrColor(context, attr)

    @JvmStatic
    @ColorInt
    fun resolveColor(context: Context, @AttrRes attr: Int): Int = getAttrColor(context, attr)
}
