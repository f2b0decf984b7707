package unnamed

import android.content.res.ColorStateList
import android.widget.ImageView
import com.jalnenor.fourth.R

/**
 * Tints a page icon with the current 4G theme's primary text colour (follows light/dark).
 */
object IconThemeApplier {
    @JvmStatic
    fun applyIconTint(view: ImageView?) {
        view ?: return
        view.imageTintList = ColorStateList.valueOf(
            ThemeUtils3.resolveColor(view.context, R.attr.fourthColorTextPrimary)
        )
    }
}
