/*
 * Centered confirm dialog: the cancel button only closes it, while the other button runs
 * confirmClick and then closes it.
 */
package cn.com.jalnenor.core.popup

import android.content.Context
import cn.com.jalnenor.core.R
import cn.com.jalnenor.core.databinding.LayoutPopupRefuseProtocolBinding
import com.jalnenor.common_xpopup.core.CenterPopupView

class RefuseProtocolPopup(context: Context, val confirmClick: () -> Unit) : CenterPopupView(context) {

    override fun getImplLayoutId(): Int = R.layout.layout_popup_refuse_protocol

    override fun initPopupContent() {
        super.initPopupContent()
        val binding = LayoutPopupRefuseProtocolBinding.bind(popupImplView)
        binding.tvCancel.setOnClickListener {
            dismiss()
        }
        // confirmClick runs before dismiss, so the caller acts while the popup is still showing.
        binding.tvSaveKnow.setOnClickListener {
            confirmClick.invoke()
            dismiss()
        }
    }
}
