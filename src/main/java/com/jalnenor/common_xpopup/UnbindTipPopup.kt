/*
 * Shows a bottom sheet with a title, a tip and two buttons, where only the confirm button runs the
 * caller's callback before the sheet closes.
 */
package com.jalnenor.common_xpopup

import android.content.Context
import com.jalnenor.common_xpopup.core.BottomPopupView
import com.jalnenor.common_xpopup.databinding.LayoutPopupTipBinding

open class UnbindTipPopup(
    context: Context,
    private val title: String?,
    private val tip: String?,
    private val btnLeft: String = "",
    private val confirmClick: () -> Unit
) : BottomPopupView(context) {

    override fun getImplLayoutId(): Int {
        return R.layout.layout_popup_tip
    }

    override fun onCreate() {
        super.onCreate()

        val binding = LayoutPopupTipBinding.bind(popupImplView)
        binding.tvTitle.text = title
        binding.tvTip.text = tip

        binding.tvConfirm.setOnClickListener {
            confirmClick()
            dismiss()
        }
        // When btnLeft is left as the empty-string default, the confirm button keeps the text from
        // the layout.
        if (btnLeft != "") {
            binding.tvConfirm.text = btnLeft
        }

        // Cancel only closes the sheet and does not call confirmClick.
        binding.tvCancel.setOnClickListener {
            dismiss()
        }
    }

}
