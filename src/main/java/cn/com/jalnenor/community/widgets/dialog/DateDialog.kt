/*
 * A date dialog built entirely in code. The Builder collects the texts and a listener, and show()
 * creates the dialog through the private constructor and shows it. Each of the two buttons reports
 * to the listener before closing the dialog.
 */
package cn.com.jalnenor.community.widgets.dialog

import android.content.Context
import android.widget.DatePicker
import android.widget.LinearLayout
import android.widget.TextView
import android.view.Gravity

/**
 * Date picker dialog: a title, a date picker (today at start) and cancel / confirm buttons.
 * Confirm hands the year, the month (1-12) and the day to the listener.
 */
class DateDialog private constructor(context: Context, builder: Builder) : BaseDialog(context) {

    /**
     * Implementers need only onSelected, since onCancel has an empty default.
     */
    interface OnListener {
        fun onSelected(dialog: BaseDialog?, year: Int, month: Int, day: Int)
        fun onCancel(dialog: BaseDialog?) {}
    }

    init {
        val density = context.resources.displayMetrics.density
        // Converts 16 dp of padding to pixels, e.g. 48 px at density 3.
        val pad = (16 * density).toInt()
        val picker = DatePicker(context)
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(pad, pad, pad, pad)
        }
        // With no title set, no title row is added.
        builder.title?.let { root.addView(TextView(context).apply { text = it; textSize = 17f; gravity = Gravity.CENTER }) }
        root.addView(picker)
        val buttons = LinearLayout(context).apply { gravity = Gravity.END }
        buttons.addView(TextView(context).apply {
            // A null text falls back to the system's cancel label; the confirm button does the
            // same with OK.
            text = builder.cancel ?: context.getString(android.R.string.cancel)
            setPadding(pad, pad, pad, pad)
            setOnClickListener {
                builder.listener?.onCancel(this@DateDialog)
                dismiss()
            }
        })
        buttons.addView(TextView(context).apply {
            text = builder.confirm ?: context.getString(android.R.string.ok)
            setPadding(pad, pad, pad, pad)
            setOnClickListener {
                // DatePicker months run 0-11, so March arrives as 2 and the listener gets 3. The
                // listener runs before dismiss, while the dialog is still shown.
                builder.listener?.onSelected(this@DateDialog, picker.year, picker.month + 1, picker.dayOfMonth)
                dismiss()
            }
        })
        root.addView(buttons)
        setContentView(root)
    }

    class Builder(private val context: Context) {
        internal var title: CharSequence? = null
        internal var confirm: CharSequence? = null
        internal var cancel: CharSequence? = null
        internal var listener: OnListener? = null

        fun setTitle(title: CharSequence?) = apply { this.title = title }
        fun setConfirm(text: CharSequence?) = apply { this.confirm = text }
        fun setCancel(text: CharSequence?) = apply { this.cancel = text }
        fun setListener(listener: OnListener?) = apply { this.listener = listener }

        /**
         * This is the only way to create the dialog, since the constructor is private.
         */
        fun show(): DateDialog = DateDialog(context, this).also { it.show() }
    }
}
