/*
 * Bare activity that shows the connect dialog layout and stays open when the user touches outside
 * it.
 */
package com.ld.wifi.dashcam.activity.device

import android.app.Activity
import android.os.Bundle
import com.ld.wifi.dashcam.R

class LDTestActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_connect_dialog)
        setFinishOnTouchOutside(false)
    }
}
