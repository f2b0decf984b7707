/*
 * Shows a bottom sheet with a title, a tip and a single button that runs the callback and closes
 * the sheet. When btnState is 1, the button text comes from a shared string resource and the title
 * turns red.
 */
package com.jalnenor.common_xpopup

import android.content.Context
import com.jalnenor.common_xpopup.core.BottomPopupView
import com.jalnenor.common_xpopup.databinding.LayoutPopupUploadFileBinding

class UploadFilePopup(
    context: Context,
    val title: String?,
    val tip: String?,
    private val btnState: Int = 0,
    val confirmClick: () -> Unit
) : BottomPopupView(context) {

    override fun getImplLayoutId(): Int {
        return R.layout.layout_popup_upload_file
    }

    override fun onCreate() {
        super.onCreate()

        val binding = LayoutPopupUploadFileBinding.bind(popupImplView)
        // This moves the content up by 120 pixels from the position it had when onCreate ran.
        popupImplView.y = popupImplView.y - 120
        title?.let {
            binding.tvTitleTipsOne.text = title
        }
        tip?.let {
            binding.tvContentTips.text = tip
        }
        // Any value other than 1, including the default 0, keeps the button text and title color
        // from the layout.
        if (btnState == 1) {
            binding.tvCancelDownload.text = context.resources.getString(com.jalnenor.common_constant.R.string.btn_me_know)
            binding.tvTitleTipsOne.setTextColor(context.resources.getColor(R.color.popup_red_live))
        }

        // The single button serves as both confirm and close.
        binding.tvCancelDownload.setOnClickListener {
            confirmClick()
            dismiss()
        }
    }
}
