package unnamed

import androidx.annotation.AttrRes
import com.jalnenor.common_round.RoundButton

/**
 * Colours a page's main action button with the theme colour named by themeAttr.
 */
fun applyActionButton(button: RoundButton, enabled: Boolean = true, @AttrRes themeAttr: Int) {
    button.setBgColor(ThemeUtils3.resolveColor(button.context, themeAttr))
    button.isEnabled = enabled
}
