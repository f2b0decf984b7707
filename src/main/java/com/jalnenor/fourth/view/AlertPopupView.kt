/*
 * Shows a centered two-button dialog whose title, body and button labels all come from the
 * constructor. initPopup fills the layout's views and wires the buttons: the start button only
 * closes the dialog, while the end button runs confirmClick and then closes it.
 */
package com.jalnenor.fourth.view

import android.content.Context
import android.view.View
import android.widget.TextView
import com.jalnenor.common_xpopup.core.CenterPopupView
import com.jalnenor.fourth.R
import unnamed.FourthThemeApplier

class AlertPopupView (
    context: Context,
    val title:String,
    val content:String,
    val startBtnText:String,
    val endBtnText:String,
    val confirmClick:()->Unit
        ) : CenterPopupView(context) {

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_alert_layout
    }

    override fun initPopup() {
        super.initPopup()

        val card = findViewById<View>(R.id.dialog_card)
        FourthThemeApplier.applyDialogBackground(card)

        val tvTitle = findViewById<TextView>(R.id.dialog_title)
        val tvContent = findViewById<TextView>(R.id.dialog_content)
        val btnStart = findViewById<TextView>(R.id.dialog_start_btn)
        val btnEnd = findViewById<TextView>(R.id.dialog_end_btn)

        tvTitle.text = title
        tvContent.text = content
        btnStart.text = startBtnText
        btnEnd.text = endBtnText

        btnStart.setOnClickListener {
            onCancelClick(it)
        }

        btnEnd.setOnClickListener {
            onConfirmClick(it)
        }

    }

    /**
     * confirmClick runs before dismiss, so it executes while the dialog is still on screen; if the
     * callback throws, dismiss is never reached.
     */
    private fun onConfirmClick(v: View){
        confirmClick.invoke()
        dismiss()
    }

    private fun onCancelClick(v: View){
        dismiss()
    }

}
