package com.selrivia.widget

import android.content.Context
import cn.com.jalnenor.ui.xpopup.core.BottomPopupView
import com.jalnenor.widget.R
import com.jalnenor.widget.databinding.PopupNoNetBinding

open class NoNetPopup(
    context: Context,
    private val confirmClick: () -> Unit
) : BottomPopupView(context) {

    override fun getImplLayoutId(): Int {
        return R.layout.popup_no_net
    }

    override fun onCreate() {
        super.onCreate()
        PopupNoNetBinding.bind(popupImplView).run {
            // A tap anywhere on the root confirms and closes. This is the only handler set here.
            rlRoot.setOnClickListener {
                confirmClick()
                dismiss()
            }
        }
    }
}
