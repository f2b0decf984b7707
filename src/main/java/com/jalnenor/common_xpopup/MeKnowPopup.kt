/*
 * Shows a centered dialog built from the same layout as MeKnowBottomPopup, with a title, a
 * message, a confirm button and an optional cancel button, and passes the views to ThemeApplier.
 * Confirm runs confirmClick and then dismisses, while cancel only dismisses.
 */
package com.jalnenor.common_xpopup

import android.content.Context
import android.view.View
import com.jalnenor.common_xpopup.core.CenterPopupView
import com.jalnenor.common_xpopup.databinding.LayoutPopupMeKnowBinding
import unnamed.ThemeApplier

class MeKnowPopup(
    context: Context,
    val title: String?,
    val tip: String?,
    private var btnState: Int = 0,
    private var single: Boolean = true,
    private var btnText: String? = null,
    val confirmClick: () -> Unit
) : CenterPopupView(context) {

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

            // single defaults to true, which hides cancel so that only the confirm button shows.
            if (single) {
                pl.tvCancel.visibility = View.GONE
            } else {
                pl.tvCancel.visibility = View.VISIBLE
            }

            // Label choice: an explicit btnText is used as is. Otherwise btnState 1 gives
            // btn_confirm and 2 gives btn_me_know, and every other value, for example the default
            // 0, gives btn_continue.
            var text = btnText
            if (text == null) {
                text = when (btnState) {
                    1 -> context.resources.getString(com.jalnenor.common_constant.R.string.btn_confirm)
                    2 -> context.resources.getString(com.jalnenor.common_constant.R.string.btn_me_know)
                    else -> context.resources.getString(com.jalnenor.common_constant.R.string.btn_continue)
                }
            }

            pl.tvSaveKnow.text = text

            // This runs after the texts and visibility are set, and it also receives the divider
            // view, which MeKnowBottomPopup never styles.
            ThemeApplier.applyThemeWithDivider(
                context,
                pl.root,
                pl.tvTitleKnow,
                pl.tvContentKnow,
                pl.tvCancel,
                pl.tvSaveKnow,
                pl.viewKnowLine
            )

            pl.tvCancel.setOnClickListener {
                onCloseClick(it)
            }

            pl.tvSaveKnow.setOnClickListener {
                onConfirmClick(it)
            }
        }

    }
}
