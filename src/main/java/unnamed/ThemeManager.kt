package unnamed

import android.content.Context
import android.util.TypedValue
import androidx.annotation.AttrRes

/** Theme look-ups of the LD dashcam screens. */
object ThemeManager {

    /** Resource id a theme attribute points at (e.g. ?attr/dashcamImgPassHide); 0 if unset. */
    @JvmStatic
    fun resolveAttrRes(context: Context, @AttrRes attr: Int): Int {
        val value = TypedValue()
        return if (context.theme.resolveAttribute(attr, value, true)) value.resourceId else 0
    }
}
