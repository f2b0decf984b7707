/*
 * Variant of TipPopup that can hide the cancel button and can relabel confirm with the retry
 * string. It runs the base setup, then binds the same view again and sets visibility, text and the
 * confirm button's layout params. The defaults hide cancel and keep the confirm label.
 */
package com.jalnenor.common_xpopup.tips

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import com.jalnenor.common_constant.R
import com.jalnenor.common_xpopup.databinding.LayoutPopupTipBinding

class TipPopupWithoutCancel(
    context: Context,
    title: String?,
    tip: String?,
    private val cancelHide: Boolean = true,
    private val rightBtnType: Int = 0,  // 1 shows the retry text on the confirm button
    confirmClick: () -> Unit,
) : TipPopup(context, title, tip, confirmClick) {

    override fun onCreate() {
        super.onCreate()

        val binding = LayoutPopupTipBinding.bind(popupImplView)
        if (cancelHide) {
            binding.tvCancel.visibility = View.GONE
        } else {
            binding.tvCancel.visibility = View.VISIBLE
        }


        // Only the value 1 changes the label. The default 0 and any other value keep it.
        if (rightBtnType == 1) {
            binding.tvConfirm.text = context.getString(R.string.btn_retry)
        }

        // With cancel hidden, confirm gets new params with full width and weight 2, which replace
        // the params from the layout. When cancel is shown, the layout's params stay.
        if (cancelHide) {
            val lp = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            lp.weight = 2F
            binding.tvConfirm.layoutParams = lp
        }
    }
}
