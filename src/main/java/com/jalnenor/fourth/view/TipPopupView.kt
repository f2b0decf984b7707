package com.jalnenor.fourth.view

import android.content.Context
import android.view.View
import android.widget.TextView
import com.jalnenor.common_round.RoundLinearLayout
import com.jalnenor.common_xpopup.core.CenterPopupView
import com.jalnenor.fourth.R
import unnamed.FourthThemeApplier

/**
 * Centered popup showing a title, content text and a single confirm button built from the
 * constructor arguments.
 */
class TipPopupView(context: Context, val title: String, val content: CharSequence, val confirmBtnTxt: String, val confirmClick: () -> Unit) : CenterPopupView(context) {

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_tip
    }

    /**
     * super.initPopup() runs first; the views below are looked up only after it returns.
     */
    override fun initPopup() {
        super.initPopup()

        val dialogCard = findViewById<RoundLinearLayout>(R.id.dialog_card)
        val dialogTitle = findViewById<TextView>(R.id.dialog_title)
        val dialogContent = findViewById<TextView>(R.id.dialog_content)
        val dialogBtn = findViewById<TextView>(R.id.dialog_btn)
        val dialogDivider: View = findViewById(R.id.dialog_divider)

        dialogTitle.text = title
        dialogContent.text = content
        dialogBtn.text = confirmBtnTxt

        FourthThemeApplier.applyTipDialog(context, dialogCard, dialogTitle, dialogContent, dialogBtn, dialogDivider)

        dialogBtn.setOnClickListener {
            // The confirm callback runs before close(), so it fires even if close() changes the popup.
            confirmClick()
            close()
        }
    }
}
