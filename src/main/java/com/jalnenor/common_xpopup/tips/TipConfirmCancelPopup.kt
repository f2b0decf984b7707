/*
 * Shows a bottom tip with a title, a message and two buttons. Each button runs its own callback
 * and then closes the popup. The view is bound in onCreate, after the superclass has inflated
 * popupImplView from getImplLayoutId.
 */
package com.jalnenor.common_xpopup.tips

import android.content.Context
import com.jalnenor.common_xpopup.R
import com.jalnenor.common_xpopup.core.BottomPopupView
import com.jalnenor.common_xpopup.databinding.LayoutPopupTipBinding

open class TipConfirmCancelPopup(
    context: Context,
    private val title: String?,
    private val tip: String?,
    private val confirmClick: () -> Unit,
    private val cancelClick: () -> Unit
) : BottomPopupView(context) {

    override fun getImplLayoutId(): Int = R.layout.layout_popup_tip

    override fun onCreate() {
        super.onCreate()
        val binding = LayoutPopupTipBinding.bind(popupImplView)
        binding.tvTitle.text = title
        binding.tvTip.text = tip
        // The callback runs before dismiss is called, for both buttons.
        binding.tvConfirm.setOnClickListener {
            confirmClick.invoke()
            dismiss()
        }
        binding.tvCancel.setOnClickListener {
            cancelClick.invoke()
            dismiss()
        }
    }
}
