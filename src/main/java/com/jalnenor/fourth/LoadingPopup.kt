package com.jalnenor.fourth

import android.content.Context
import com.jalnenor.common_xpopup.core.BottomPopupView
import com.jalnenor.fourth.databinding.FourPopupLoadingBinding
import com.bumptech.glide.integration.webp.decoder.WebpDrawable
import unnamed.BitmapTransform
import unnamed.FourthThemeApplier
import unnamed.ThemeUtils3
import unnamed.WebpTransform

open class LoadingPopup(
    context: Context,
    private val popupTip: String?
) : BottomPopupView(context) {
    override fun getImplLayoutId(): Int = R.layout.four_popup_loading

    override fun r() {
        // super.r() runs first, then the view is bound from popupImplView.
        super.r()
        val binding = FourPopupLoadingBinding.bind(popupImplView)
        // A null tip shows empty text.
        binding.tvTip.text = popupTip
        FourthThemeApplier.applyDialogBackground(binding.root)
        binding.tvTip.setTextColor(ThemeUtils3.getColorAttr(context, R.attr.fourthColorDialogText))

        val options = BitmapTransform()
        com.bumptech.glide.a
            .F(context)
            .q(if (ThemeUtils3.isDarkTheme()) R.mipmap.loading_white else R.mipmap.loading)
            .y0(options)
            .A0(WebpDrawable::class.java, WebpTransform(options))
            .y1(binding.ivLoading)
    }
}
