/*
 * Popup that routes the user by the current mobile data state: with data on, its next button opens
 * MobileDataAty, otherwise LogActivity. refreshButtonText sets that button's label to match the
 * route. setupContent does not call it, so the label stays as the layout defines it until it is
 * called.
 */
package com.ld.wifi.dashcam.activity.guide

import android.app.Application
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import com.jalnenor.logmanager.LogActivity
import com.jalnenor.logmanager.R
import com.jalnenor.logmanager.util.BasePopWindow
import com.jalnenor.logmanager.util.isMobileDataEnabled
import com.ld.wifi.dashcam.databinding.WifiLayoutMobilePopBinding
import unnamed.SpUtils

class OpenMobilePop(context: Context) : BasePopWindow<WifiLayoutMobilePopBinding>(context) {

    override fun createBinding(layoutInflater: LayoutInflater): WifiLayoutMobilePopBinding {
        return WifiLayoutMobilePopBinding.inflate(layoutInflater)
    }

    override fun setupContent() {
        binding.tvConnectErrorDis.setOnClickListener {
            dismiss()
        }
        binding.tvConnectErrorNext.setOnClickListener {
            dismiss()
            // Read again at click time, so the route can differ from the label if the data state
            // changed after refreshButtonText.
            if (isMobileDataEnabled(context)) {
                val intent = Intent(context, MobileDataAty::class.java)
                if (context is Application) {
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                }
                context.startActivity(intent)
            } else {
                val intent = Intent(context, LogActivity::class.java)
                if (context is Application) {
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                }
                context.startActivity(intent)
            }
        }
    }

    fun refreshButtonText() {
        if (isMobileDataEnabled(context)) {
            binding.tvConnectErrorNext.text = context.getString(R.string.guide_go_setting)
        } else {
            // Writes 1 under open_link_num each time the data-off label is shown; the value is
            // overwritten, never incremented.
            SpUtils.putInt(context, "open_link_num", 1)
            binding.tvConnectErrorNext.text = context.getString(R.string.feedback_problem)
        }
    }
}
