/*
 * Popup whose next button closes it and opens MobileDataAty when mobile data is enabled, or
 * LogActivity when it is not; the dismiss button only closes it. updateButtonText runs the same
 * mobile data check separately to set the next button's label. The label matches the destination
 * only if the state has not changed between that call and the click.
 */
package com.jalnenor.logmanager.guide

import android.app.Application
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import com.jalnenor.logmanager.LogActivity
import com.jalnenor.logmanager.R
import com.jalnenor.logmanager.databinding.LayoutMobilePopBinding
import com.jalnenor.logmanager.util.BasePopWindow
import com.jalnenor.logmanager.util.isMobileDataEnabled
import unnamed.SpUtils

class OpenMobilePop(context: Context) : BasePopWindow<LayoutMobilePopBinding>(context) {
    
    override fun createBinding(layoutInflater: LayoutInflater): LayoutMobilePopBinding {
        return LayoutMobilePopBinding.inflate(layoutInflater)
    }
    
    override fun setupContent() {
        binding.tvConnectErrorDis.setOnClickListener {
            dismiss()
        }
        
        binding.tvConnectErrorNext.setOnClickListener {
            dismiss()
            
            if (isMobileDataEnabled(context)) {
                val intent = Intent(context, MobileDataAty::class.java)
                // An Application context needs NEW_TASK to start an activity.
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
    
    fun updateButtonText() {
        if (isMobileDataEnabled(context)) {
            binding.tvConnectErrorNext.text = context.getString(R.string.guide_go_setting)
        } else {
            // Stores a fixed 1 under "open_link_num" each time this branch runs; it does not count
            // how often that happens.
            SpUtils.put(context, "open_link_num", 1)
            binding.tvConnectErrorNext.text = context.getString(R.string.feedback_problem)
        }
    }
}
