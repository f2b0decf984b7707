/*
 * Bottom popup showing a tip text and a looping loading image. The text color, the background and
 * the image (white or dark variant) all follow the current theme.
 */
package com.jalnenor.fourth

import android.content.Context
import com.jalnenor.common_xpopup.core.BottomPopupView
import com.jalnenor.fourth.databinding.FourPopupLoadingBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.integration.webp.decoder.WebpDrawable
import com.bumptech.glide.integration.webp.decoder.WebpDrawableTransformation
import com.bumptech.glide.load.resource.bitmap.FitCenter
import unnamed.FourthThemeApplier
import unnamed.ThemeUtils3

open class LoadingPopup(
    context: Context,
    private val popupTip: String?
) : BottomPopupView(context) {
    override fun getImplLayoutId(): Int = R.layout.four_popup_loading

    override fun onCreate() {
        // super.onCreate() runs first, then the view is bound from popupImplView.
        super.onCreate()
        val binding = FourPopupLoadingBinding.bind(popupImplView)
        // A null tip leaves the text view empty.
        binding.tvTip.text = popupTip
        FourthThemeApplier.applyDialogBackground(binding.root)
        binding.tvTip.setTextColor(ThemeUtils3.resolveColor(context, R.attr.fourthColorDialogText))

        // FitCenter is applied both to static drawables and, through WebpDrawableTransformation,
        // to animated WebP frames, so the animated image scales the same way without losing its
        // animation.
        val options = FitCenter()
        Glide
            .with(context)
            .load(if (ThemeUtils3.isDark()) R.mipmap.loading_white else R.mipmap.loading)
            .optionalTransform(options)
            .optionalTransform(WebpDrawable::class.java, WebpDrawableTransformation(options))
            .into(binding.ivLoading)
    }
}
