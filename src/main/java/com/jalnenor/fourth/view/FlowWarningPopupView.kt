/*
 * Centered warning dialog with a caller-supplied title and message and two actions, top up and
 * cancel. Each button runs its callback and then dismisses. onCancel defaults to a no-op, so the
 * cancel button only closes the dialog unless the caller passes a callback.
 */
package com.jalnenor.fourth.view

import android.content.Context
import android.view.View
import android.widget.TextView
import com.jalnenor.common_xpopup.core.CenterPopupView
import com.jalnenor.fourth.R
import unnamed.FourthThemeApplier

class FlowWarningPopupView(context: Context,
    private val title: CharSequence,
    private val message: CharSequence,
    private val onTopUp: () -> Unit,
    private val onCancel: () -> Unit = {}
) : CenterPopupView(context) {

    override fun getImplLayoutId(): Int = R.layout.dialog_flow_warning_layout

    // Caps the dialog width at a fixed dimension resource, converted to pixels for the current
    // display density.
    override fun getMaxWidth(): Int {
        return context.resources.getDimensionPixelSize(R.dimen.flow_warning_dialog_width)
    }

    override fun initPopupContent() {
        super.initPopupContent()
        // The theme background is applied to popupImplView rather than to a view looked up by id.
        FourthThemeApplier.applyDialogBackground(popupImplView)
        findViewById<TextView>(R.id.tv_flow_warning_title).text = title
        findViewById<TextView>(R.id.tv_flow_warning_message).text = message
        findViewById<TextView>(R.id.tv_flow_warning_cancel).setOnClickListener {
            onCancelClick(it)
        }
        findViewById<TextView>(R.id.tv_flow_warning_confirm).setOnClickListener {
            onTopUpClick(it)
        }
    }

    private fun onTopUpClick(v: View){
        onTopUp.invoke()
        dismiss()
    }

    private fun onCancelClick(v: View){
        onCancel.invoke()
        dismiss()
    }
}
