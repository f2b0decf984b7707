/*
 * Shows a bottom tip with a title, a message, a confirm button that runs confirmClick and closes,
 * and a cancel button that only closes. ThemeApplier styles the root and all four texts. The class
 * is open: subclasses call super.onCreate, then bind the same inflated view again to change
 * labels, visibility or listeners.
 */
package com.jalnenor.common_xpopup.tips

import android.content.Context
import com.jalnenor.common_xpopup.R
import com.jalnenor.common_xpopup.core.BottomPopupView
import com.jalnenor.common_xpopup.databinding.LayoutPopupTipBinding
import unnamed.ThemeApplier

open class TipPopup (
    context: Context,
    private val title:String?,
    private val tip:String?,
    private val confirmClick:()->Unit
) : BottomPopupView(context) {

    override fun getImplLayoutId(): Int = R.layout.layout_popup_tip

    override fun onCreate() {
        super.onCreate()
        // The binding wraps the view the superclass inflated, so it is valid only after
        // super.onCreate.
        val binding=LayoutPopupTipBinding.bind(popupImplView)
        binding.tvTitle.text=title
        binding.tvTip.text=tip
        ThemeApplier.applyThemeWithFourTexts(
            context,
            binding.root,
            binding.tvTitle,
            binding.tvTip,
            binding.tvCancel,
            binding.tvConfirm,
        )
        binding.tvConfirm.setOnClickListener {
            confirmClick.invoke()
            dismiss()
        }
        // A subclass that sets its own listener on tvCancel replaces this one.
        binding.tvCancel.setOnClickListener {
            dismiss()
        }
    }
}
