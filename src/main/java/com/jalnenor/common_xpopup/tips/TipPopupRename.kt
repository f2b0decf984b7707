/*
 * Shows a centered rename dialog. It sets the title, labels the cancel button from btnLeft, and
 * passes the edit field's current text to confirmClick when save is tapped. Cancel only closes the
 * popup.
 */
package com.jalnenor.common_xpopup.tips

import android.content.Context
import com.jalnenor.common_xpopup.R
import com.jalnenor.common_xpopup.core.CenterPopupView
import com.jalnenor.common_xpopup.databinding.LayoutCenterImplRenameBinding

class TipPopupRename(
    context: Context,
    val title: String?,
    val tip: String?,
    val btnLeft: String?,
    val confirmClick: (String) -> Unit
) : CenterPopupView(context) {

    override fun getImplLayoutId(): Int = R.layout.layout_center_impl_rename

    override fun onCreate() {
        super.onCreate()
        val binding = LayoutCenterImplRenameBinding.bind(popupImplView)
        binding.tvTitleRename.text = title
        binding.tvCancelRename.text = btnLeft
        binding.tvCancelRename.setOnClickListener {
            dismiss()
        }
        binding.tvSaveRename.setOnClickListener {
            // The text is read when save is tapped, so an untouched or cleared field passes an
            // empty string.
            confirmClick.invoke(binding.etNameRename.text.toString())
        }
    }

}
