/*
 * Shows a bottom sheet with a title and a message. Confirm runs confirmClick and then closes the
 * sheet, while Cancel only closes it. A null title or tip shows as empty text.
 */
package com.selrivia.widget

import android.content.Context
import com.jalnenor.common_xpopup.core.BottomPopupView
import com.jalnenor.widget.R
import com.jalnenor.common_xpopup.databinding.LayoutPopupTipBinding

open class TipPopup (
    context: Context,
    private val title: String?,
    private val tip: String?,
    private val confirmClick:()->Unit
) : BottomPopupView(context) {

    override fun getImplLayoutId(): Int {
        return R.layout.layout_popup_tip
    }

    override fun onCreate() {
        super.onCreate()
        LayoutPopupTipBinding.bind(popupImplView).run {
            tvTitle.text = title
            tvTip.text = tip
            tvConfirm.setOnClickListener {
                confirmClick()
                dismiss()
            }
            // Cancel never calls confirmClick.
            tvCancel.setOnClickListener {
                dismiss()
            }
        }
    }
}
