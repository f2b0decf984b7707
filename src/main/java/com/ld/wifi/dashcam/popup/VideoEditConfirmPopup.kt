/*
 * Shows a centred confirmation dialog with an optional title, body and button labels. onCreate
 * binds the inflated layout and falls back to string resources for null labels. It then applies
 * the theme's button colours and wires each button to run its callback and then close().
 */
package com.ld.wifi.dashcam.popup

import android.content.Context
import com.jalnenor.common_xpopup.core.CenterPopupView
import com.ld.wifi.dashcam.R
import com.ld.wifi.dashcam.databinding.LayoutPopupVideoEditConfirmBinding
import unnamed.DashcamThemeUiHelper

/**
 * confirmClick is required; cancelClick may be null, and then Cancel only dismisses the dialog.
 */
class VideoEditConfirmPopup(
    context: Context,
    val title: String?,
    val content: String?,
    private val confirmText: String? = null,
    private val cancelText: String? = null,
    val confirmClick: () -> Unit,
    val cancelClick: (() -> Unit)? = null
) : CenterPopupView(context) {

    override fun getImplLayoutId(): Int = R.layout.layout_popup_video_edit_confirm

    override fun onCreate() {
        super.onCreate()
        val binding = LayoutPopupVideoEditConfirmBinding.bind(popupImplView)
        // A null title or content leaves the text from the layout in place.
        title?.let { binding.title.text = it }
        content?.let { binding.content.text = it }
        // A label passed in always wins; only null falls back to the string resource.
        binding.okButton.text = confirmText ?: context.getString(R.string.cam_album_confirm)
        binding.cancelButton.text = cancelText ?: context.getString(R.string.album_cancel)
        DashcamThemeUiHelper.applyDialogButtonColors(binding.cancelButton, binding.okButton)
        binding.cancelButton.setOnClickListener { handleCancelClick() }
        binding.okButton.setOnClickListener { handleConfirmClick() }
    }

    private fun handleConfirmClick() {
        // The callback runs before close(), so an exception thrown by confirmClick skips close().
        confirmClick()
        close()
    }

    private fun handleCancelClick() {
        // With no cancelClick, close() still runs.
        cancelClick?.invoke()
        close()
    }
}
