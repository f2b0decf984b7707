package unnamed

import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.widget.TextView
import com.jalnenor.logmanager.R

/**
 * Round guide buttons: the accent colour while enabled, the disabled colour otherwise, with the
 * text colour of the theme.
 */
object ButtonStyles {

    @JvmStatic
    fun applyTo(button: TextView) {
        applyBackground(button)
    }

    @JvmStatic
    fun applyBackground(button: TextView) {
        val context = button.context
        val radius = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 44f, context.resources.displayMetrics
        )
        val color = ThemeHelper.themeColor(
            context,
            if (button.isEnabled) R.attr.guideColorAccent else R.attr.guideColorButtonDisabled
        )
        button.background = GradientDrawable().apply {
            setColor(color)
            cornerRadius = radius
        }
        button.setTextColor(ThemeHelper.themeColor(context, R.attr.guideColorTextOnAccent))
    }
}
