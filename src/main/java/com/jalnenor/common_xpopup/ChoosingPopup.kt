/*
 * Shows a bottom sheet with two option rows and a Cancel row. Each option row runs its own
 * callback and then dismisses the popup, while Cancel only dismisses, so neither callback runs.
 */
package com.jalnenor.common_xpopup

import android.content.Context
import com.jalnenor.common_xpopup.core.BottomPopupView
import com.jalnenor.common_xpopup.databinding.LayoutPopupChoosingBinding

open class ChoosingPopup(
    context: Context,
    private val firstClick: () -> Unit,
    private val secClick: () -> Unit,
) : BottomPopupView(context) {
    override fun getImplLayoutId(): Int {
        return R.layout.layout_popup_choosing
    }

    override fun onCreate() {
        super.onCreate()
        val dialogBinding = LayoutPopupChoosingBinding.bind(popupImplView)
        dialogBinding.tvFirst.setOnClickListener {
            firstClick()
            dismiss()
        }
        dialogBinding.tvSecond.setOnClickListener {
            secClick()
            dismiss()
        }
        dialogBinding.tvCancel.setOnClickListener {
            dismiss()
        }
    }
}
