/*
 * Help screen for live-preview failures. It fills a tip with this app's label, picks
 * region-specific illustrations and links to the system mobile network settings. initView sets up
 * the text, images and the click handler. openMobileDataSettings picks a settings action by
 * Android version and falls back to general settings when no activity handles it.
 */
package com.ld.wifi.dashcam.activity.device

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.provider.Settings
import com.bumptech.glide.Glide
import com.ld.wifi.dashcam.R
import com.ld.wifi.dashcam.activity.AbstractActivity
import com.ld.wifi.dashcam.databinding.ActivityLiveHelpBinding
import com.ld.wifi.dashcam.model.LDDashCamLiveModel
import unnamed.TitleBar

open class LDDashCamLiveHelpActivity :
        AbstractActivity<ActivityLiveHelpBinding, LDDashCamLiveModel>() {

    /**
     * Reads the label through the package manager; on NameNotFoundException it logs the trace and
     * returns a fixed placeholder string instead.
     */
    private fun getAppLabel(context: Context): String {
        try {
            val packageManager = context.packageManager
            val packageInfo = packageManager.getPackageInfo(context.packageName, 0)
            return packageInfo.applicationInfo?.loadLabel(packageManager).toString()
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        return "当前应用"
    }

    override fun initView() {
        super.initView()
        getTitleBar().setTitle(getString(R.string.live_video_preview))
        binding.tvGoToSet.setOnClickListener {
            openMobileDataSettings(this@LDDashCamLiveHelpActivity)
        }
        // The app label is passed as the only format argument to the tip string resource.
        binding.tvGoToSetTip.text = String.format(
                getString(R.string.live_preview_fail_tip4),
                getAppLabel(this@LDDashCamLiveHelpActivity)
        )

        // Only the first configured locale decides the images: language zh, or a country code
        // containing CN, TW or HK, picks the Chinese set. For example en-HK gets the Chinese
        // images and fr-FR the English ones.
        val currentLocale = resources.configuration.locales[0]
        val isChineseRegion =
                currentLocale.language == "zh" ||
                        currentLocale.country.contains("CN", ignoreCase = true) ||
                        currentLocale.country.contains("TW", ignoreCase = true) ||
                        currentLocale.country.contains("HK", ignoreCase = true)
        if (isChineseRegion) {
            Glide.with(this).load(R.mipmap.mobile_data_close_ch1).into(binding.ivCloseMobileData1)
            Glide.with(this).load(R.mipmap.mobile_data_close_ch2).into(binding.ivCloseMobileData2)
        } else {
            Glide.with(this).load(R.mipmap.mobile_data_close_en1).into(binding.ivCloseMobileData1)
            Glide.with(this).load(R.mipmap.mobile_data_close_en2).into(binding.ivCloseMobileData2)
        }
    }

    private fun openMobileDataSettings(context: Context) {
        var intent = Intent()
        // The flag is set before the action is chosen; setAction returns the same Intent, so
        // reassigning it keeps NEW_TASK.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        intent =
                when {
                    // Android 12 and later use network operator settings, Android 10 and 11 use
                    // the mobile network action string, and older versions use data roaming
                    // settings.
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.S -> {
                        intent.setAction(Settings.ACTION_NETWORK_OPERATOR_SETTINGS)
                    }
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q -> {
                        intent.setAction("android.settings.MOBILE_NETWORK_SETTINGS")
                    }
                    else -> {
                        intent.setAction(Settings.ACTION_DATA_ROAMING_SETTINGS)
                    }
                }

        // If no activity matches the chosen action, the generic settings screen replaces it, so
        // startActivity still has a target.
        if (context.packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) ==
                        null
        ) {
            intent.setAction(Settings.ACTION_SETTINGS)
        }

        context.startActivity(intent)
    }

    /**
     * The title bar's back button just finishes this screen.
     */
    override fun setListener() {
        super.setListener()
        getTitleBar().setOnBackClickListener(
                object : TitleBar.OnBackClickListener {
                    override fun onBackClick() {
                        finish()
                    }
                }
        )
    }
}
