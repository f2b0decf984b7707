package com.jalnenor.base.base

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatDialog

/**
 * Loading dialog of the base screens: a spinner on a transparent, undimmed window.
 */
class ProgressDialog(context: Context) : AppCompatDialog(context) {

    class Builder(context: Context) {
        private val dialog = ProgressDialog(context)

        /** Back press and outside taps do not close it. */
        fun noClose(): Builder {
            dialog.setCancelable(false)
            dialog.setCanceledOnTouchOutside(false)
            return this
        }

        fun get(): ProgressDialog = dialog
    }

    init {
        setContentView(ProgressBar(context))
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window?.setDimAmount(0f)
    }

    companion object {
        @JvmStatic
        fun newBuilder(context: Context): Builder = Builder(context)
    }
}
