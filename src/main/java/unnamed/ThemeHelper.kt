package unnamed

import android.app.Activity
import android.content.Context
import android.util.TypedValue
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.core.view.WindowCompat
import com.jalnenor.logmanager.R
import com.jalnenor.logmanager.guide.theme.GuideThemeBridge

/**
 * Theme of the guide pages (light or dark, chosen by GuideThemeBridge) and the colours read from it.
 */
object ThemeHelper {

    /** Sets the guide theme; called before super.onCreate. */
    @JvmStatic
    fun applyTheme(activity: Activity) {
        activity.setTheme(
            if (GuideThemeBridge.isDarkProvider()) R.style.GuideThemeDark else R.style.GuideThemeLight
        )
    }

    /** Paints the system bars in the theme's status-bar colour, with dark icons on the light theme. */
    @JvmStatic
    fun refreshTheme(activity: Activity) {
        val color = themeColor(activity, R.attr.guideColorStatusBar)
        activity.window.statusBarColor = color
        activity.window.navigationBarColor = color
        val controller = WindowCompat.getInsetsController(activity.window, activity.window.decorView)
        val light = !GuideThemeBridge.isDarkProvider()
        controller.isAppearanceLightStatusBars = light
        controller.isAppearanceLightNavigationBars = light
    }

    /** The colour the current theme gives attr; 0 when the theme does not set it. */
    @JvmStatic
    @ColorInt
    fun themeColor(context: Context, @AttrRes attr: Int): Int {
        val value = TypedValue()
        if (!context.theme.resolveAttribute(attr, value, true)) return 0
        return if (value.resourceId != 0) context.getColor(value.resourceId) else value.data
    }

    /** The LNDU theme uses round buttons that follow the checkbox state. */
    @JvmStatic
    fun supportsRoundButtons(): Boolean = GuideThemeBridge.isLnduProvider()

    /** Styles the firmware version detail page (its unbind button) for the current OTA theme. */
    @JvmStatic
    fun applyTheme(binding: cn.com.jalnenor.ota_tool.databinding.ActivityVersionDetailBinding) {
        UpdateViewStyler.styleVersionDetail(binding)
    }
}
