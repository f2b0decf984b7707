/*
 * Shows a bottom sheet from layout_popup_no_net. A tap anywhere on its container runs confirmClick
 * and then closes it.
 */
package com.selrivia.widget

import android.content.Context
import com.jalnenor.common_xpopup.core.BottomPopupView
import com.jalnenor.widget.R
import com.jalnenor.common_xpopup.databinding.LayoutPopupNoNetBinding

open class NoNetPopup(
    context: Context,
    private val confirmClick: () -> Unit
) : BottomPopupView(context) {

    override fun getImplLayoutId(): Int {
        return R.layout.layout_popup_no_net
    }

    override fun onCreate() {
        super.onCreate()
        LayoutPopupNoNetBinding.bind(popupImplView).run {
            // The whole container is the only tap target, so there is no separate cancel path.
            container.setOnClickListener {
                confirmClick()
                dismiss()
            }
        }
    }
}
