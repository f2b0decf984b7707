/*
 * Shows a bottom sheet in which a tap anywhere on its container runs confirmClick and then
 * dismisses. The class is open, so subclasses can extend it.
 */
package com.jalnenor.common_xpopup

import android.content.Context
import android.view.View
import com.jalnenor.common_xpopup.core.BottomPopupView
import com.jalnenor.common_xpopup.databinding.LayoutPopupNoNetBinding

open class NoNetPopup(
    context: Context,
    private val confirmClick: () -> Unit,
) : BottomPopupView(context) {

    private fun onConfirmClick(v: View) {
        confirmClick()
        dismiss()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.layout_popup_no_net
    }

    override fun onCreate() {
        super.onCreate()
        LayoutPopupNoNetBinding.bind(popupImplView).also { nl ->
            nl.container.setOnClickListener {
                onConfirmClick(it)
            }

        }
    }

}
