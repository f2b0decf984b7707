/*
 * Shows a bottom popup with a title, tip text whose links can be tapped, and agree and disagree
 * buttons. Agreeing runs confirmClick and then closes. Disagreeing closes and finishes the hosting
 * Activity.
 */
package com.jalnenor.common_xpopup

import android.app.Activity
import android.content.Context
import android.os.Build
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.annotation.RequiresApi
import com.jalnenor.common_xpopup.core.BottomPopupView
import com.jalnenor.common_xpopup.databinding.LayoutPopupTipBinding

/**
 * @description: Tip-Popup
 */
open class AgreePopup(
    context: Context,
    private val title: String?,
    private val tip: CharSequence?,
    private val confirmClick: () -> Unit,
) : BottomPopupView(context) {

    override fun getImplLayoutId(): Int = R.layout.layout_popup_tip

    @RequiresApi(Build.VERSION_CODES.M)
    override fun onCreate() {
        super.onCreate()
        getPopupImplView().apply {
            // Moves the content up 120 pixels from its laid-out position.
            y -= 120
        }
        LayoutPopupTipBinding.bind(popupImplView).apply {
            tvTitle.text = title
            tvTip.text = tip
            tvTip.isClickable = true
            // LinkMovementMethod makes clickable spans in tip respond to taps. The highlight color
            // sets how a tapped link is tinted.
            tvTip.movementMethod = LinkMovementMethod.getInstance()
            tvTip.highlightColor = context.getColor(R.color.popup_bg_transparency_)
            tvConfirm.text = "同意并继续"
            tvCancel.text = "不同意"
            tvConfirm.setOnClickListener(::onConfirmClick)
            tvCancel.setOnClickListener(::onCancelClick)
        }
    }


    /**
     * confirmClick runs before close().
     */
    private fun onConfirmClick(v: View) = apply {
        confirmClick.invoke()
        close()
    }

    /**
     * The popup's context must be an Activity, or the cast below throws.
     */
    private fun onCancelClick(v: View) {
        close()
        (context as Activity).finish()
    }
}
