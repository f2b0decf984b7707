/*
 * Shows a bottom sheet with a title, a message, a confirm button and an optional cancel button.
 * Confirm runs confirmClick and then dismisses; cancel only dismisses.
 */
package com.jalnenor.common_xpopup

import android.content.Context
import android.view.View
import com.jalnenor.common_xpopup.core.BottomPopupView
import com.jalnenor.common_xpopup.databinding.LayoutPopupMeKnowBinding

class MeKnowBottomPopup(
    context: Context,
    private val title: String?,
    private val tip: String?,
    private val btnState: Int = 0,
    private val single: Boolean = true,
    private val btnText: String? = null,
    private val confirmClick: () -> Unit,
) : BottomPopupView(context) {

    private fun onCloseClick(v: View) {
        dismiss()
    }

    private fun onConfirmClick(v: View) {
        confirmClick()
        dismiss()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.layout_popup_me_know
    }

    override fun onCreate() {
        super.onCreate()
        LayoutPopupMeKnowBinding.bind(popupImplView).also { pl ->
            if (title != null) {
                pl.tvTitleKnow.text = title
            }

            if (tip != null) {
                pl.tvContentKnow.text = tip
            }

            // With single true, the cancel button is removed from the layout, so confirm is the
            // only way out through a button.
            pl.tvCancel.visibility = if (single) View.GONE else View.VISIBLE

            // A non-null btnText always wins. Otherwise btnState 1 selects btn_confirm, 2 selects
            // btn_me_know, and any other value, including the default 0, falls back to
            // btn_continue.
            var text = btnText
            if (text == null) {
                text = when (btnState) {
                    1 -> context.resources.getString(com.jalnenor.common_constant.R.string.btn_confirm)
                    2 -> context.resources.getString(com.jalnenor.common_constant.R.string.btn_me_know)
                    else -> context.resources.getString(com.jalnenor.common_constant.R.string.btn_continue)
                }
            }

            pl.tvSaveKnow.text = text

            pl.tvCancel.setOnClickListener {
                onCloseClick(it)
            }

            pl.tvSaveKnow.setOnClickListener {
                onConfirmClick(it)
            }
        }

    }
}
