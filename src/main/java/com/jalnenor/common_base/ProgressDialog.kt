package com.jalnenor.common_base

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatDialog

/**
 * Loading dialog of the MVVM base screens: a spinner on a transparent, undimmed window.
 */
class ProgressDialog(context: Context) : AppCompatDialog(context) {

    class Builder(private val context: Context) {
        private var cancelable = true

        /** The default look: cancelable, spinner only. */
        fun setDefaults(): Builder {
            cancelable = true
            return this
        }

        fun build(): ProgressDialog {
            val dialog = ProgressDialog(context)
            dialog.setCancelable(cancelable)
            return dialog
        }
    }

    init {
        setContentView(ProgressBar(context))
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window?.setDimAmount(0f)
    }
}
