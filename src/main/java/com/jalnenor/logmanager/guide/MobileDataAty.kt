/*
 * Guides the user to the mobile data settings. The first button opens the data roaming settings
 * screen and finishes; the second only finishes. The image depends on the locale and is reloaded
 * on every resume.
 */
package com.jalnenor.logmanager.guide

import android.content.Context
import android.content.Intent
import android.provider.Settings
import com.jalnenor.logmanager.databinding.LayoutMobileDataBinding
import com.jalnenor.logmanager.util.isChineseLocale
import com.jalnenor.logmanager.util.loadResourceImage
import unnamed.ButtonStyles
import unnamed.GuideResourceHelper
import unnamed.SettingsNavigator

/**
 * MobileDataAty - 移动数据引导页面
 */
class MobileDataAty : GuideThemedActivity<LayoutMobileDataBinding>(LayoutMobileDataBinding::inflate) {

    private fun loadPowerGuideImage() {
        val imageRes = GuideResourceHelper.mobileImageRes(this, isChineseLocale())
        if (imageRes != 0) {
            binding.ivPowerImg.loadResourceImage(imageRes)
        }
    }

    override fun refreshOnResume() {
        loadPowerGuideImage()
    }

    override fun initView() {
        loadPowerGuideImage()
    }

    override fun onResume() {
        super.onResume()
        ButtonStyles.applyBackground(binding.btnPowerGo1)
        ButtonStyles.applyBackground(binding.btnPowerGo2)
    }

    override fun setListener() {
        binding.btnPowerGo1.setOnClickListener {
            // The activity finishes right after the launch, so returning from settings does not
            // land back on this page.
            openDataRoamingSettings(this)
            finish()
        }
        binding.btnPowerGo2.setOnClickListener {
            finish()
        }
    }

    /**
     * Falls back in order: data roaming settings, then general settings, then SettingsNavigator.
     * Each step is taken only when resolveActivity finds no activity for the intent before it.
     */
    fun openDataRoamingSettings(context: Context) {
        val intent = Intent(Settings.ACTION_DATA_ROAMING_SETTINGS)
        // NEW_TASK lets the launch work from any Context, not only an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        if (intent.resolveActivity(context.packageManager) != null) {
            context.startActivity(intent)
        } else {
            openGeneralSettings(context)
        }
    }

    fun openGeneralSettings(context: Context) {
        val intent = Intent(Settings.ACTION_SETTINGS)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        if (intent.resolveActivity(context.packageManager) != null) {
            context.startActivity(intent)
        } else {
            SettingsNavigator.open(this)
        }
    }
}
