/*
 * Extends TipPopup with custom labels for both buttons and a separate action for the cancel-side
 * button. After the base setup it binds the same view again, relabels the buttons and replaces the
 * cancel listener so that rightClick runs before the popup closes.
 */
package com.jalnenor.common_xpopup.tips

import android.annotation.SuppressLint
import android.content.Context
import com.jalnenor.common_constant.R
import com.jalnenor.common_xpopup.databinding.LayoutPopupTipBinding

@SuppressLint("ViewConstructor")
class TipPopupWithCustomBtn(
    context: Context,
    title: String?,
    tip: String?,
    val leftStr:String?,
    val rightStr:String?,
    confirmClick: () -> Unit,
    val rightClick:()->Unit,
) : TipPopup(context, title, tip, confirmClick) {

    override fun onCreate() {
        super.onCreate()
        val binding = LayoutPopupTipBinding.bind(popupImplView)
        leftStr?.let {
            binding.tvConfirm.text = it
        }
        rightStr?.let {
            binding.tvCancel.text = it
        }
        // A null rightStr keeps the label from the layout. An empty one is first set as empty
        // text, and this check then replaces it with the retry string.
        if (rightStr == "") {
            binding.tvCancel.text = context.getString(R.string.btn_retry)
        }
        // This listener replaces the one TipPopup set, so cancel no longer only closes.
        binding.tvCancel.setOnClickListener {
            rightClick.invoke()
            dismiss()
        }
    }
}
