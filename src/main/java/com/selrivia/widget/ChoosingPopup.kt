/*
 * Shows a bottom popup with two choices and a cancel button. Each choice runs its callback and
 * then dismisses the popup, while cancel only dismisses it.
 */
package com.selrivia.widget

import android.content.Context
import com.jalnenor.common_xpopup.core.BottomPopupView
import com.jalnenor.widget.R
import com.jalnenor.common_xpopup.databinding.LayoutPopupChoosingBinding

open class ChoosingPopup(context: Context, private val firstClick: () -> Unit, private val secClick: () -> Unit) : BottomPopupView(context) {
    override fun getImplLayoutId(): Int {
        return R.layout.layout_popup_choosing
    }

    override fun onCreate() {
        super.onCreate()
        // 得到 xml 布局里面所放置的 View,并且操作里面的控件
        val binding = LayoutPopupChoosingBinding.bind(popupImplView).apply {
            tvFirst.setOnClickListener {
                // The callback runs before dismiss, so it executes while the popup is still on
                // screen.
                firstClick()
                dismiss()
            }
            tvSecond.setOnClickListener {
                secClick()
                dismiss()
            }
            tvCancel.setOnClickListener {
                dismiss()
            }
        }
    }
}
