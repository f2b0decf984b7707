/*
 * Popup for a connection error: it inflates its own layout and passes the context to
 * ConnectErrorHandler on setup. It offers two buttons, one that only closes it and one that closes
 * it and opens PowerGuideAty.
 */
package com.ld.wifi.dashcam.activity.guide

import android.app.Application
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import com.jalnenor.logmanager.util.BasePopWindow
import com.ld.wifi.dashcam.databinding.WifiLayoutConnectErrorBinding
import unnamed.ConnectErrorHandler

class ConnectErrorPop(context: Context) : BasePopWindow<WifiLayoutConnectErrorBinding>(context) {

    override fun createBinding(layoutInflater: LayoutInflater): WifiLayoutConnectErrorBinding {
        return WifiLayoutConnectErrorBinding.inflate(layoutInflater)
    }

    override fun setupContent() {
        ConnectErrorHandler.handle(context)

        binding.tvConnectErrorDis.setOnClickListener {
            dismiss()
        }

        binding.tvConnectErrorNext.setOnClickListener {
            dismiss()
            // The new-task flag is added only for an Application context, which has no task of its
            // own to start an activity in.
            val intent = Intent(context, PowerGuideAty::class.java)
            if (context is Application) {
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            context.startActivity(intent)
        }
    }
}
