/*
 * Builds a bottom popup from a layout with a title, content and two buttons. It fills their texts
 * from the constructor values when the popup initializes.
 */
package com.jalnenor.common_xpopup

import android.content.Context
import android.view.View
import android.widget.TextView
import com.jalnenor.common_xpopup.core.BottomPopupView

/**
 * Two-button popup: the start button only calls close(); the end button calls confirmClick, then close().
 */
class AlertPopupView (
    context: Context,
    val title: String,
    val content: String,
    val startBtnText: String,
    val endBtnText: String,
    val confirmClick: () -> Unit,
): BottomPopupView(context) {
    override fun getImplLayoutId(): Int {
        return R.layout.common_dialog_alert_layout
    }

    /**
     * The views are looked up after super.initPopup() runs. The four ids must exist in
     * common_dialog_alert_layout, or setting text on a missing view fails.
     */
    override fun initPopup() {
        super.initPopup()

        val dialogTitle = findViewById<TextView>(R.id.dialog_title)
        val dialogContent = findViewById<TextView>(R.id.dialog_content)
        val startBtn = findViewById<TextView>(R.id.dialog_start_btn)
        val endBtn = findViewById<TextView>(R.id.dialog_end_btn)

        dialogTitle.text = title
        dialogContent.text = content
        startBtn.text = startBtnText
        endBtn.text = endBtnText
        startBtn.setOnClickListener(::onStartClick)
        endBtn.setOnClickListener(::onEndClick)
    }


    /**
     * apply returns the popup itself, and the click listener ignores that value.
     */
    private fun onStartClick(v: View) = apply {
        close()
    }

    private fun onEndClick(v: View) = apply {
        confirmClick.invoke()
        close()
    }
}
