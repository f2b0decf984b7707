package unnamed

import android.content.res.ColorStateList
import android.widget.CheckBox
import com.jalnenor.logmanager.R

/**
 * Colours a feedback switch check box: the theme accent when checked, the secondary text colour otherwise.
 */
object CheckBoxHelper {
    @JvmStatic
    fun setup(checkBox: CheckBox) {
        val context = checkBox.context
        val checked = FeedbackThemeHelper.getColor(context, R.attr.feedbackColorAccent)
        val unchecked = FeedbackThemeHelper.getColor(context, R.attr.feedbackColorTextSecondary)
        checkBox.buttonTintList = ColorStateList(
            arrayOf(intArrayOf(android.R.attr.state_checked), intArrayOf()),
            intArrayOf(checked, unchecked)
        )
    }
}
