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
 * Theme of the feedback pages (light or dark, as the guide pages: GuideThemeBridge) and the colours read from it.
 */
object FeedbackThemeHelper {

    /** Sets the feedback theme; called before super.onCreate. */
    @JvmStatic
    fun applyTheme(activity: Activity) {
        activity.setTheme(
            if (GuideThemeBridge.isDarkProvider()) R.style.FeedbackThemeDark else R.style.FeedbackThemeLight
        )
    }

    /** Paints the system bars in the theme's status-bar colour, with dark icons on the light theme. */
    @JvmStatic
    fun syncTheme(activity: Activity) {
        val color = getColor(activity, R.attr.feedbackColorStatusBar)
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
    fun getColor(context: Context, @AttrRes attr: Int): Int {
        val value = TypedValue()
        if (!context.theme.resolveAttribute(attr, value, true)) return 0
        return if (value.resourceId != 0) context.getColor(value.resourceId) else value.data
    }
}
