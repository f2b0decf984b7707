package unnamed

import android.app.Activity
import android.content.Context
import android.util.TypedValue
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.annotation.StyleRes
import androidx.core.view.WindowCompat
import com.jalnenor.common_theme.AppThemeBridge

/**
 * Day/night theme helpers of the themed MVVM screens: picks the style for the current mode and
 * paints the status bar and title row from theme attributes.
 */
object ThemeUtils3 {

    /** Whether the app is in night mode. */
    @JvmStatic
    fun isDark(): Boolean = AppThemeBridge.isDarkProvider()

    /**
     * The second style in night mode, the first otherwise. The themed screens pass their light
     * style first (getDarkThemeStyle names it) and their dark style second.
     */
    @JvmStatic
    @StyleRes
    fun resolveThemeRes(@StyleRes lightRes: Int, @StyleRes darkRes: Int): Int =
        if (isDark()) darkRes else lightRes

    /** Sets the light or the dark style on activity (before its content is inflated). */
    @JvmStatic
    fun applyTheme(activity: Activity, @StyleRes lightRes: Int, @StyleRes darkRes: Int) {
        activity.setTheme(resolveThemeRes(lightRes, darkRes))
    }

    /** context wrapped in the light or the dark style, whichever the current mode asks for. */
    @JvmStatic
    fun resolveThemeContext(context: Context, @StyleRes lightRes: Int, @StyleRes darkRes: Int): Context =
        ContextThemeWrapper(context, resolveThemeRes(lightRes, darkRes))

    /** The colour the activity's theme gives attr; 0 when the theme does not set it. */
    @JvmStatic
    @ColorInt
    fun resolveColor(context: Context, @AttrRes attr: Int): Int {
        val value = TypedValue()
        if (!context.theme.resolveAttribute(attr, value, true)) return 0
        return if (value.resourceId != 0) context.getColor(value.resourceId) else value.data
    }

    /** Status bar in the theme colour, with dark icons in day mode. */
    @JvmStatic
    fun setStatusBarColor(activity: Activity, @AttrRes attr: Int) {
        activity.window.statusBarColor = resolveColor(activity, attr)
        WindowCompat.getInsetsController(activity.window, activity.window.decorView)
            .isAppearanceLightStatusBars = !isDark()
    }

    /** Title row in the status-bar colour, title text and back icon in their theme colours. */
    @JvmStatic
    fun applyTitleBarColors(
        activity: Activity,
        titleBar: View?,
        backView: ImageView?,
        titleView: TextView?,
        @AttrRes titleTextColorAttr: Int,
        @AttrRes backIconAttr: Int,
    ) {
        titleView?.setTextColor(resolveColor(activity, titleTextColorAttr))
        backView?.setColorFilter(resolveColor(activity, backIconAttr))
        titleBar?.setBackgroundColor(activity.window.statusBarColor)
    }
}
