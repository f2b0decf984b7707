/*
 * Shows a centered tip with a title, content text and one button labelled from btnLeft; that
 * button closes the popup. A null title or tip leaves that text view empty.
 */
package com.jalnenor.common_xpopup.tips

import android.content.Context
import com.jalnenor.common_xpopup.R
import com.jalnenor.common_xpopup.core.CenterPopupView
import com.jalnenor.common_xpopup.databinding.LayoutCenterImplCustomBinding

class TipPopupCustom(
    context: Context,
    val title: String?,
    val tip: String?,
    val btnLeft: String?,
    val confirmClick: () -> Unit
) : CenterPopupView(context) {

    override fun getImplLayoutId(): Int = R.layout.layout_center_impl_custom

    override fun onCreate() {
        super.onCreate()
        val binding = LayoutCenterImplCustomBinding.bind(popupImplView)
        binding.tvContent.text = tip
        binding.tvTitle.text = title
        // btnLeft labels tvCancel, the only view here given a click listener.
        binding.tvCancel.text = btnLeft
        binding.tvCancel.setOnClickListener {
            dismiss()
        }
    }
}
