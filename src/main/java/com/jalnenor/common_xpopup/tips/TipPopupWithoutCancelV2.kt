/*
 * Works like TipPopupWithoutCancel, but the confirm label comes from confirmText instead of a type
 * flag. After TipPopup's setup it binds the view again and shows or hides cancel. It then sets the
 * confirm label and, when cancel is hidden, widens confirm.
 */
package com.jalnenor.common_xpopup.tips

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import com.jalnenor.common_xpopup.databinding.LayoutPopupTipBinding
import unnamed.StringUtil

class TipPopupWithoutCancelV2(
    context: Context,
    title: String?,
    tip: String?,
    private val confirmText: String?,
    private val cancelHide: Boolean = true,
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
        // If StringUtil.isEmpty reports confirmText as empty, the label from the layout stays.
        if (!StringUtil.isEmpty(confirmText)) {
            binding.tvConfirm.text = confirmText

        }

        // These are the same params TipPopupWithoutCancel uses: full width and weight 2. They are
        // set only when cancel is hidden.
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
