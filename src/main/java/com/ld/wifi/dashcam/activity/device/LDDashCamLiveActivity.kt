package com.ld.wifi.dashcam.activity.device

import android.app.Activity
import android.os.Bundle
import android.widget.TextView
import com.ld.wifi.dashcam.R
import unnamed.AppConfig

/**
 * Live view of a connected Wi-Fi dashcam. The connect dialog (and the JieLi bridge) start it once
 * a protocol probe succeeded, with the stream address in "arg_key_file_browse_url" and, for
 * devices that must be put back into recording, "is_enterrecorder".
 *
 * First shell of the screen: it shows the live layout and the stream it was given; player, function
 * panel, settings and gallery entries follow with the protocol handlers.
 */
class LDDashCamLiveActivity : Activity() {

    /** Stream address handed over by the connect dialog. */
    var streamUrl: String? = null
        private set

    /** Whether the device is to be put back into recording when live view starts. */
    var enterRecorder: Boolean = false
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ld_dashcam_live)
        streamUrl = intent.getStringExtra(ARG_KEY_FILE_BROWSE_URL) ?: AppConfig.rtspUrl
        enterRecorder = intent.getBooleanExtra(ARG_IS_ENTER_RECORDER, false)
        findViewById<TextView>(R.id.tv_live_title)?.text = AppConfig.ssid
        findViewById<TextView>(R.id.tv_live_stream)?.text = streamUrl.orEmpty()
    }

    companion object {
        const val ARG_KEY_FILE_BROWSE_URL = "arg_key_file_browse_url"
        const val ARG_IS_ENTER_RECORDER = "is_enterrecorder"
    }
}
