/*
 * Shows a bottom popup with a title and a tip whose links can be tapped. Agreeing runs
 * confirmClick and then closes the popup. Declining closes it and finishes the host Activity.
 */
package com.selrivia.widget

import android.app.Activity
import android.content.Context
import android.text.method.LinkMovementMethod
import com.jalnenor.common_xpopup.core.BottomPopupView
import com.jalnenor.widget.R
import com.jalnenor.common_xpopup.databinding.LayoutPopupTipBinding

open class AgreePopup(context: Context, private val title: String?, private val tip:CharSequence?, private val confirmClick: () -> Unit) : BottomPopupView(context) {
    override fun getImplLayoutId(): Int {
        return R.layout.layout_popup_tip
    }

    override fun onCreate() {
        super.onCreate()
        // 得到 xml 布局里面所放置的 View,并且操作里面的控件
        popupImplView.y -= 120
        val binding = LayoutPopupTipBinding.bind(popupImplView).apply {
            tvTitle.text = title
            tvTip.text = tip

            tvTip.isClickable = true

            // 设置超链接可点击
            tvTip.movementMethod = LinkMovementMethod.getInstance();

            // 将深色系(深蓝色)换成透明色
           tvTip.highlightColor = context.getColor(R.color.transparent);
            tvConfirm.text = "同意并继续"
            tvCancel.text = "不同意"

            // 点击事件
            tvConfirm.setOnClickListener {
                confirmClick()
                dismiss()
            }
            tvCancel.setOnClickListener {
                dismiss()
                // 点击取消就退出应用
                //关闭应用
                (context as Activity).finish()

            }
        }

    }
}
