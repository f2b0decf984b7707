package unnamed

import android.content.Context
import android.util.TypedValue
import android.widget.ImageView
import androidx.annotation.AttrRes

/**
 * Resolves a theme attribute that names a resource (drawable/mipmap/colour) to that resource id, so
 * the 4G screens can pick their day or night art from the current theme.
 */
object ThemeResUtils {

    /** The resource id attr points at in the context's theme; 0 when the theme does not set it. */
    @JvmStatic
    fun getAttrResId(context: Context, @AttrRes attr: Int): Int {
        val value = TypedValue()
        if (!context.theme.resolveAttribute(attr, value, true)) return 0
        return value.resourceId
    }

    /** Shows in view the drawable attr points at in the view's theme (the day or night art). */
    @JvmStatic
    fun setImageAttr(view: ImageView, @AttrRes attr: Int) {
        view.setImageResource(getAttrResId(view.context, attr))
    }
}
