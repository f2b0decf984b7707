/*
 * Popup that shows a tip text with one tinted, tappable range, plus cancel and OK buttons, and
 * forwards each choice to an optional callback.
 */
package com.ld.wifi.dashcam.activity.guide

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import com.jalnenor.logmanager.R
import com.jalnenor.logmanager.util.BasePopWindow
import com.jalnenor.logmanager.util.isSimplifiedChinese
import com.jalnenor.logmanager.util.isTraditionalChinese
import com.ld.wifi.dashcam.databinding.WifiLayoutVpnBinding

class VpnPop(context: Context) : BasePopWindow<WifiLayoutVpnBinding>(context) {
    var callback: Callback2? = null

    override fun setupContent() {

        val spannableString = SpannableString(context.getString(R.string.vpn_tips1))

        val clickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                callback?.onLinkClick()
            }
        }

        // Fixed character offsets are picked by language: 103–120 for simplified or traditional
        // Chinese, 384–406 otherwise. The vpn_tips1 text for the active locale must be at least
        // end characters long, or setSpan throws IndexOutOfBoundsException.
        val start: Int
        val end: Int
        if (isSimplifiedChinese() || isTraditionalChinese()) {
            start = 103
            end = 120
        } else {
            start = 384
            end = 406
        }
        spannableString.setSpan(
            clickableSpan,
            start,
            end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )


        // The colour span uses the same start and end, so exactly the tappable range is tinted.
        val colorSpan =
            ForegroundColorSpan(ContextCompat.getColor(context, com.ld.wifi.dashcam.R.color.wifi_guide_color_accent))
        spannableString.setSpan(colorSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)


        // LinkMovementMethod routes taps on the TextView to the ClickableSpan; without it
        // onLinkClick never fires.
        binding.messageText.movementMethod = LinkMovementMethod.getInstance()
        binding.messageText.text = spannableString

        // Each button dismisses first and then notifies; with no callback set, a tap only
        // dismisses.
        binding.cancelText.setOnClickListener {
            dismiss()
            callback?.onCancel()
        }
        binding.okText.setOnClickListener {
            dismiss()
            callback?.onConfirm()
        }
    }

    override fun createBinding(layoutInflater: LayoutInflater): WifiLayoutVpnBinding {
        return WifiLayoutVpnBinding.inflate(layoutInflater)
    }

    /**
     * Each handler is called after dismiss, so the popup is already closing when it runs.
     */
    interface Callback2 {
        //取消
        fun onCancel()

        //确定
        fun onConfirm()

        //点击提示文字中的链接
        fun onLinkClick()
    }
}
