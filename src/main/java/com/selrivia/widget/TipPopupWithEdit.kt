/*
 * Shows a bottom sheet that asks for text under a title and uses tip as the field's hint rather
 * than its content. Confirm passes the typed text to confirmClick and closes the sheet. Cancel
 * closes it without calling confirmClick.
 */
package com.selrivia.widget

import android.content.Context
import com.jalnenor.common_xpopup.core.BottomPopupView
import com.jalnenor.widget.R
import com.jalnenor.common_xpopup.databinding.LayoutPopupTipWithEditBinding

open class TipPopupWithEdit (
    context: Context,
    private val title: String?,
    private val tip: String?,
    private val confirmClick:(String)->Unit
) : BottomPopupView(context) {

    override fun getImplLayoutId(): Int {
        return R.layout.layout_popup_tip_with_edit
    }

    override fun onCreate() {
        super.onCreate()
        LayoutPopupTipWithEditBinding.bind(popupImplView).run {
            tvTitle.text = title
            etName.hint = tip
            tvConfirm.setOnClickListener {
                // The text is passed exactly as typed, so an empty field yields an empty string.
                // Nothing is trimmed or checked here.
                confirmClick(etName.text.toString())
                dismiss()
            }
            tvCancel.setOnClickListener {
                dismiss()
            }
        }
    }
}
