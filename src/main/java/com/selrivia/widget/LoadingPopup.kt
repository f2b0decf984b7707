/*
 * Shows a bottom sheet with an optional tip text above the R.mipmap.loading image, which Glide
 * loads with a circular crop.
 */
package com.selrivia.widget

import android.content.Context
import com.jalnenor.common_xpopup.core.BottomPopupView
import com.jalnenor.widget.R
import com.jalnenor.fourth.databinding.FourPopupLoadingBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.integration.webp.decoder.WebpDrawable
import com.bumptech.glide.integration.webp.decoder.WebpDrawableTransformation
import com.bumptech.glide.load.resource.bitmap.CircleCrop

open class LoadingPopup(
    context: Context,
    private val tip: String?
) : BottomPopupView(context) {

    override fun getImplLayoutId(): Int {
        return R.layout.four_popup_loading
    }

    override fun onCreate() {
        super.onCreate()
        FourPopupLoadingBinding.bind(popupImplView).run {
            tvTip.text = tip
            val transformation = CircleCrop()
            Glide.with(context)
                .load(R.mipmap.loading)
                .optionalTransform(transformation)
                .optionalTransform(
                    WebpDrawable::class.java,
                    WebpDrawableTransformation(transformation)
                )
                .into(ivLoading)
        }
    }
}
