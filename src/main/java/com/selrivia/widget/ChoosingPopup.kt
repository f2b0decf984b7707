package com.selrivia.widget

import android.content.Context
import cn.com.jalnenor.ui.xpopup.core.BottomPopupView
import com.jalnenor.widget.R
import com.jalnenor.widget.databinding.PopupChoosingBinding

/**
 * Each choice runs its callback before dismissing, so the callback still sees the popup open;
 * cancel only dismisses.
 */
open class ChoosingPopup(context: Context, private val firstClick: () -> Unit, private val secClick: () -> Unit) : BottomPopupView(context) {
    override fun getImplLayoutId(): Int {
        return R.layout.popup_choosing
    }

    override fun onCreate() {
        super.onCreate()
        // 得到 xml 布局里面所放置的 View,并且操作里面的控件
        val binding = PopupChoosingBinding.bind(popupImplView).apply {
            tvFirst.setOnClickListener {
                firstClick()
                dismiss()
            }
            tvSec.setOnClickListener {
                secClick()
                dismiss()
            }
            tvCancel.setOnClickListener {
                dismiss()
            }
        }
    }
}
