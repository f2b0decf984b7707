package unnamed

import android.widget.TextView

/**
 * Enables or disables a round guide button and repaints it for that state.
 */
object ButtonStateHelper {

    @JvmStatic
    fun applyState(button: TextView, enabled: Boolean) {
        button.isEnabled = enabled
        ButtonStyles.applyBackground(button)
    }
}
