/*
 * Guide screen with a locale-chosen image and two buttons: confirm opens the data roaming settings
 * and cancel just closes the screen. Opening settings falls back in steps: the data roaming page,
 * then the main settings page, then SettingsFallback.handle. Each step is tried only when the
 * intent before it resolves to no activity.
 */
package com.ld.wifi.dashcam.activity.guide

import android.content.Context
import android.content.Intent
import android.provider.Settings
import android.view.View
import android.view.WindowManager
import com.jalnenor.logmanager.BaseMVActivity
import com.jalnenor.logmanager.util.isChineseLocale
import com.jalnenor.logmanager.util.loadResourceImageWithDefaults
import com.ld.wifi.dashcam.R
import com.ld.wifi.dashcam.databinding.WifiLayoutMobileDataBinding
import unnamed.SettingsFallback

class MobileDataAty :
    BaseMVActivity<WifiLayoutMobileDataBinding>(WifiLayoutMobileDataBinding::inflate) {

    override fun initExtra() {
        // 状态栏颜色
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(resources.getColor(R.color.wifi_guide_color_page_bg))

        //再修改状态栏字体颜色黑色，浅色模式
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    }

    override fun initView() {
        if (isChineseLocale()) {
            loadResourceImageWithDefaults(binding.ivPowerImg, com.jalnenor.logmanager.R.raw.close_mobile_data)
        } else {
            loadResourceImageWithDefaults(binding.ivPowerImg, com.jalnenor.logmanager.R.raw.close_mobile_data_en)
        }
    }

    override fun setListener() {
        binding.btnPowerGo1.setOnClickListener {
            onConfirmClick(it)
        }
        binding.btnPowerGo2.setOnClickListener {
            onCancelClick(it)
        }
    }

    private fun onConfirmClick(view: View) {
        // finish runs right after the settings page is launched, so leaving settings returns past
        // this screen.
        openDataRoamingSettings(this)
        finish()
    }

    private fun onCancelClick(view: View) {
        finish()
    }

    fun openDataRoamingSettings(context: Context) {
        val dataRoamingIntent = Intent(Settings.ACTION_DATA_ROAMING_SETTINGS)
        // The new-task flag is needed because the context parameter need not be an activity.
        dataRoamingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

        // resolveActivity returns null when no installed app handles the action; checking first
        // avoids an ActivityNotFoundException from startActivity.
        if (dataRoamingIntent.resolveActivity(context.packageManager) != null) {
            context.startActivity(dataRoamingIntent)
        } else {
            // 如果直接跳转失败，则跳转到系统设置
            openSystemSettings(context)
        }
    }

    fun openSystemSettings(context: Context) {
        val settingsIntent = Intent(Settings.ACTION_SETTINGS)
        settingsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

        if (settingsIntent.resolveActivity(context.packageManager) != null) {
            context.startActivity(settingsIntent)
        } else {
            // 系统设置也无法打开
            SettingsFallback.handle(this)
        }
    }
}
