/*
 * Bottom popup built from a single-button layout. It sets no text of its own, and its only
 * behaviour is to close when the cancel_btn view is tapped.
 */
package cn.com.jalnenor.common_sr.popup

import android.content.Context
import android.widget.TextView

import cn.com.jalnenor.common_sr.R

import com.jalnenor.common_xpopup.core.BottomPopupView

class SrNoDataPopupView(context: Context) : BottomPopupView(context) {

    override fun getImplLayoutId(): Int = R.layout.single_btn_dialog_layout

    override fun onCreate() {
        super.onCreate()
        val view = popupImplView.findViewById<TextView>(R.id.cancel_btn)
        view.setOnClickListener {
            dismiss()
        }
    }
}
