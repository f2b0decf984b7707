/*
 * Shows a two-button popup that reports to ConnectErrorStats when its content is set up. The
 * dismiss button only closes it. The next button closes it and opens PowerGuideAty, passing the
 * constructor's suppressGuideFinishBroadcast flag.
 */
package com.jalnenor.logmanager.guide

import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import com.jalnenor.logmanager.databinding.LayoutConnectErrorBinding
import com.jalnenor.logmanager.util.BasePopWindow
import unnamed.ConnectErrorStats

/**
 * ConnectErrorPop - 连接错误提示弹窗
 *
 * 确认按钮将用户引导到 PowerGuideAty 页面。
 */
class ConnectErrorPop @JvmOverloads constructor(
    context: Context,
    private val suppressGuideFinishBroadcast: Boolean = false
) : BasePopWindow<LayoutConnectErrorBinding>(context) {
    
    override fun createBinding(layoutInflater: LayoutInflater): LayoutConnectErrorBinding {
        return LayoutConnectErrorBinding.inflate(layoutInflater)
    }
    
    override fun setupContent() {
        ConnectErrorStats.report(context)

        binding.tvConnectErrorDis.setOnClickListener {
            dismiss()
        }
        
        binding.tvConnectErrorNext.setOnClickListener {
            dismiss()
            val bundle = Bundle().apply {
                // LocationGuideAty reads this same key from its own intent and forwards it, using
                // false when it is absent.
                putBoolean("suppress_broadcast", suppressGuideFinishBroadcast)
            }
            val intent = Intent(context, PowerGuideAty::class.java).apply {
                putExtras(bundle)
                // An Application context has no task of its own, so Android needs
                // FLAG_ACTIVITY_NEW_TASK to start an activity from it. An Activity context
                // launches into its current task.
                if (context is Application) {
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                }
            }
            context.startActivity(intent)
        }
    }
}
