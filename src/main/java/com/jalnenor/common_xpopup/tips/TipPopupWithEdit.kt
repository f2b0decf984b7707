/*
 * Shows a bottom prompt with a title and a text field. Confirm passes the field's text to
 * confirmClick and closes; cancel only closes.
 */
package com.jalnenor.common_xpopup.tips

import android.content.Context
import com.jalnenor.common_xpopup.R
import com.jalnenor.common_xpopup.core.BottomPopupView
import com.jalnenor.common_xpopup.databinding.LayoutPopupTipWithEditBinding

open class TipPopupWithEdit (
    context: Context,
    private val title:String?,
    private val tip:String?,
    private val confirmClick:(String)->Unit
) : BottomPopupView(context) {

    override fun getImplLayoutId(): Int = R.layout.layout_popup_tip_with_edit

    override fun onCreate() {
        super.onCreate()
        val binding=LayoutPopupTipWithEditBinding.bind(popupImplView)
        binding.tvTitle.text=title
        // tip is shown only as a hint, so it is never part of the string passed to confirmClick.
        binding.etName.hint = tip
        binding.tvConfirm.setOnClickListener {
            confirmClick.invoke(binding.etName.text.toString())
            dismiss()
        }
        binding.tvCancel.setOnClickListener {
            dismiss()
        }
    }
}
