/*
 * Bottom-anchored tip dialog with no view wiring. It gets the base 24dp bottom offset, is 10dp
 * narrower than the base width, and dims the background at 0.6 instead of 0.5.
 */
package com.jalnenor.logmanager.view

import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import com.jalnenor.logmanager.databinding.LayoutConnectTipBinding

class ConnectProgressDialog : BaseDialogFragment<LayoutConnectTipBinding>() {
    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): LayoutConnectTipBinding {
        return  LayoutConnectTipBinding.inflate(inflater, container, false)
    }

    override fun setupViews() {

    }

    override fun getGravity(): Int = Gravity.BOTTOM


    override fun getWidth(): Int = super.getWidth() - dpToPx(10f)

    override fun getDimAmount(): Float {
        return 0.6f
    }
}
