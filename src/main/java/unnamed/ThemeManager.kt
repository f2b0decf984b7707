package unnamed

import android.app.Activity
import android.content.Context
import android.util.TypedValue
import androidx.annotation.AttrRes

/** Theme look-ups of the LD dashcam screens. */
object ThemeManager {

    /** Styles the SR screens combine for their status and navigation bars; 0 until a module sets them. */
    @JvmStatic
    var statusBarThemeResId: Int = 0

    @JvmStatic
    var navigationBarThemeResId: Int = 0

    /** Whether a module's theme applies to an activity; set by the module that themes the SR screens. */
    @JvmStatic
    var themeAppliedCheck: ((Activity) -> Boolean)? = null

    /** Told after the SR screens painted their bars, so the module can repaint its own views. */
    @JvmStatic
    var onSystemBarsApplied: ((Activity) -> Unit)? = null

    /** Told when an SR screen enters full screen. */
    @JvmStatic
    var onFullscreenMode: ((Activity) -> Unit)? = null

    @JvmStatic
    fun isThemeApplied(activity: Activity): Boolean = themeAppliedCheck?.invoke(activity) == true

    /** Resource id a theme attribute points at (e.g. ?attr/dashcamImgPassHide); 0 if unset. */
    @JvmStatic
    fun resolveAttrRes(context: Context, @AttrRes attr: Int): Int {
        val value = TypedValue()
        return if (context.theme.resolveAttribute(attr, value, true)) value.resourceId else 0
    }
}
