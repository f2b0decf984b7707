/*
 * Builds a popup whose body text holds one colored, tappable range and two buttons, and reports
 * the user's choice through VpnPopListener. setupContent wraps the vpn_tips1 string in a
 * SpannableString and marks a fixed character range chosen by language. It also turns on
 * LinkMovementMethod so the span receives taps. Confirm and cancel both dismiss the popup before
 * notifying the listener.
 */
package com.jalnenor.logmanager.guide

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
import com.jalnenor.logmanager.databinding.LayoutVpnBinding
import com.jalnenor.logmanager.util.BasePopWindow
import com.jalnenor.logmanager.util.isSimplifiedChinese
import com.jalnenor.logmanager.util.isTraditionalChinese

class VpnPop(context: Context) : BasePopWindow<LayoutVpnBinding>(context) {

    interface VpnPopListener {
        fun onConfirm()
        fun onCancel()
        fun onLinkClick()
    }

    /**
     * When this is null, taps still dismiss the popup but no event is delivered.
     */
    var listener: VpnPopListener? = null

    override fun createBinding(inflater: LayoutInflater): LayoutVpnBinding {
        return LayoutVpnBinding.inflate(inflater)
    }

    override fun setupContent() {
        val sp = SpannableString(context.getString(R.string.vpn_tips1))

        // 创建点击事件
        val clickableSpan: ClickableSpan = object : ClickableSpan() {
            override fun onClick(view: View) {
                // Tapping the link does not dismiss the popup, unlike the two buttons.
                listener?.onLinkClick()
            }
        }
        val startPosition: Int
        val endPosition: Int
        // The offsets are fixed per language and must match the translated vpn_tips1 text. setSpan
        // throws IndexOutOfBoundsException if the end offset is past the string's length. Example:
        // 384 to 406 covers 22 characters, with the end offset exclusive.
        if (isSimplifiedChinese() || isTraditionalChinese()) {
            startPosition = 103
            endPosition = 120
        } else {
            startPosition = 384
            endPosition = 406
        }

        sp.setSpan(clickableSpan, startPosition, endPosition, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        val color = ContextCompat.getColor(context, R.color.color_main)
        val colorSpan = ForegroundColorSpan(color)
        sp.setSpan(colorSpan, startPosition, endPosition, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        // Without this movement method the TextView would not send taps to the ClickableSpan.
        binding.tvVpnText.movementMethod = LinkMovementMethod.getInstance()
        binding.tvVpnText.text = sp

        binding.tvVpnCancel.setOnClickListener { onCancelClick(it) }
        binding.tvVpnOk.setOnClickListener { onConfirmClick(it) }
    }

    private fun onConfirmClick(v: View) {
        // The popup is dismissed first, so the listener runs after it is already closed.
        dismiss()
        listener?.onConfirm()
    }

    private fun onCancelClick(v: View) {
        dismiss()
        listener?.onCancel()
    }
}
