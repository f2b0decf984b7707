package com.ld.wifi.dashcam.activity.old

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.widget.Button
import android.widget.TextView
import com.ld.wifi.dashcam.R
import com.ld.wifi.dashcam.activity.device.LDConnectDialogActivity
import com.ld.wifi.dashcam.service.WiFiMonitorService

/**
 * Notice WiFiMonitorService opens when the dashcam Wi-Fi is lost while an LD screen other than the
 * live view is on top: it stops the monitor and leads back to the LD connect dialog.
 * Touching outside does not close it; back closes it without reconnecting.
 */
class DialogActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dialog)
        setFinishOnTouchOutside(false)
        stopService(Intent(this, WiFiMonitorService::class.java))

        findViewById<TextView>(R.id.tv_dialog_title).text = getString(R.string.album_note)
        findViewById<TextView>(R.id.tv_dialog_content).text = getString(R.string.dialog_activity_content)
        val enterButton = findViewById<Button>(R.id.btn_dialog_enter)
        enterButton.text = getString(R.string.cam_album_confirm)
        enterButton.setOnClickListener {
            startActivity(Intent(this, LDConnectDialogActivity::class.java))
            finish()
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }
}
