/*
 * Shows a theme preview screen. After the base setup, it titles the bar, makes back close the
 * screen, and shows the current preset's name in a label.
 */
package com.ld.wifi.dashcam.activity.theme

import com.ld.wifi.dashcam.R
import com.ld.wifi.dashcam.activity.AbstractActivity
import com.ld.wifi.dashcam.databinding.ActivityDashcamThemePreviewBinding
import com.ld.wifi.dashcam.model.DashcamThemePreviewModel
import com.ld.wifi.dashcam.theme.DashcamThemeManager
import unnamed.TitleBar

class DashcamThemePreviewActivity : AbstractActivity<ActivityDashcamThemePreviewBinding, DashcamThemePreviewModel>() {
    override fun initView() {
        super.initView()
        getTitleBar().setTitle(getString(R.string.dashcam_theme_preview_title))
        getTitleBar().setOnBackClickListener(object : TitleBar.OnBackClickListener {
            override fun onBackClick() {
                finish()
            }
        })
        // The preset name is read once here, so a later change to the preset will not update this
        // label.
        binding.tvPresetLabel.text = getString(R.string.dashcam_theme_preview_preset, DashcamThemeManager.currentPreset.name)
    }
}
