/*
 * Bottom popup that inflates popup_dev_detail; onCreate binds the inflated view but keeps no
 * reference, so the layout shows only its own static content.
 */
package cn.com.jalnenor.module_index.activity

import android.content.Context

import cn.com.jalnenor.module_index.R
import cn.com.jalnenor.module_index.databinding.PopupDevDetailBinding
import cn.com.jalnenor.ui.xpopup.core.BottomPopupView

class DevDetailPopup(context: Context) : BottomPopupView(context) {
    override fun getImplLayoutId(): Int {
        return R.layout.popup_dev_detail
    }

    override fun onCreate() {
        super.onCreate()
        PopupDevDetailBinding.bind(popupImplView)
    }
}
