package unnamed

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.jalnenor.logmanager.R

/**
 * Paints the feedback dialogs (warm tip and download tip) in the feedback theme's dialog colours.
 */
object DialogStyler {

    /** LogManagerDialog: title, tips, cancel / confirm and the divider between them. */
    @JvmStatic
    fun applyWarmTip(context: Context, binding: ViewBinding) {
        applyDialogColors(context, binding.root)
    }

    /** ProgressDialog: tips, cancel and the divider above it. */
    @JvmStatic
    fun applyDownloadTip(context: Context, binding: ViewBinding) {
        applyDialogColors(context, binding.root)
    }

    private fun applyDialogColors(context: Context, root: View) {
        color(context, R.attr.feedbackColorDialogBackground)?.let { root.setBackgroundColor(it) }
        text(context, root, R.id.tv_title, R.attr.feedbackColorDialogTitle)
        text(context, root, R.id.tv_tip1, R.attr.feedbackColorDialogContent)
        text(context, root, R.id.tv_tip2, R.attr.feedbackColorDialogContent)
        text(context, root, R.id.tv_cancel, R.attr.feedbackColorDialogButtonCancel)
        text(context, root, R.id.tv_confirm, R.attr.feedbackColorDialogButtonConfirm)
        color(context, R.attr.feedbackColorDialogDivider)?.let { divider ->
            root.findViewById<View>(R.id.v_line)?.setBackgroundColor(divider)
            root.findViewById<View>(R.id.v_divider_horizontal)?.setBackgroundColor(divider)
        }
    }

    private fun text(context: Context, root: View, id: Int, attr: Int) {
        val view = root.findViewById<TextView>(id) ?: return
        color(context, attr)?.let { view.setTextColor(it) }
    }

    /** The theme's colour for attr, null when the theme does not set it. */
    private fun color(context: Context, attr: Int): Int? {
        val value = android.util.TypedValue()
        if (!context.theme.resolveAttribute(attr, value, true)) return null
        return if (value.resourceId != 0) context.getColor(value.resourceId) else value.data
    }
}
