package com.selrivia.widget

import android.content.Context
import cn.com.jalnenor.ui.xpopup.core.BottomPopupView
import com.jalnenor.widget.R
import com.jalnenor.widget.databinding.PopupTipBinding

open class TipPopup (
    context: Context,
    private val title: String?,
    private val tip: String?,
    private val confirmClick:()->Unit
) : BottomPopupView(context) {

    override fun getImplLayoutId(): Int {
        return R.layout.popup_tip
    }

    override fun onCreate() {
        super.onCreate()
        PopupTipBinding.bind(popupImplView).run {
            tvTitile.text = title
            tvTip.text = tip
            // The callback runs before dismiss. Cancel closes without calling it.
            tvConfirm.setOnClickListener {
                confirmClick()
                dismiss()
            }
            tvCancel.setOnClickListener {
                dismiss()
            }
        }
    }
}
