/*
 * Shows a guide screen for the ADAS setting: after the base view setup it sets the title bar text
 * from a string resource and closes the screen when the title bar's back button is tapped.
 */
package com.ld.wifi.dashcam.activity.setting

import android.content.pm.PackageManager
import com.ld.wifi.dashcam.R
import com.ld.wifi.dashcam.activity.AbstractActivity
import com.ld.wifi.dashcam.databinding.ActivityAdasGuideBinding
import com.ld.wifi.dashcam.model.LDDashCamSettingModel
import unnamed.TitleBar

class LDDashCamADASGuideActivity : AbstractActivity<ActivityAdasGuideBinding, LDDashCamSettingModel>() {

    @Throws(PackageManager.NameNotFoundException::class)
    override fun initView() {
        super.initView()
        getTitleBar().setTitle(getString(R.string.nova_setting_adas_guide))
        getTitleBar().setOnBackClickListener(object : TitleBar.OnBackClickListener {
            override fun onBackClick() {
                finish()
            }
        })
    }
}
