/*
 * Bottom popup that inflates four_popup_dev_detail and applies only the theme background to its
 * root, binding popupImplView in onCreate once the layout exists.
 */
package com.jalnenor.fourth.activity

import android.content.Context
import com.jalnenor.common_xpopup.core.BottomPopupView
import com.jalnenor.fourth.R
import com.jalnenor.fourth.databinding.FourPopupDevDetailBinding
import unnamed.FourthThemeApplier

class DevDetailPopup(context: Context) : BottomPopupView(context) {
    override fun getImplLayoutId(): Int {
        return R.layout.four_popup_dev_detail
    }

    override fun onCreate() {
        super.onCreate()
        val binding = FourPopupDevDetailBinding.bind(popupImplView)
        FourthThemeApplier.applyDialogBackground(binding.root)
    }

}
