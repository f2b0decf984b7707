/*
 * Shows a WiFi guide page and, on every resume, decides from the WiFi state and current SSID what
 * the main button does. It either reopens WiFi settings, or it acts on the keep checkbox and then
 * finishes the guide or sends the user to WiFi settings. Finishing sends the FINISH_ACTION
 * broadcast, which the companion's register helper lets any activity receive so it can close too.
 * The image and a locale-only view are set once in initView. Button texts, visibility and click
 * handlers are reset in onResume so they follow changes made in system settings.
 */
package com.ld.wifi.dashcam.activity.guide

import android.annotation.SuppressLint
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import android.os.Build
import android.provider.Settings
import android.view.View
import android.view.WindowManager
import com.jalnenor.logmanager.BaseMVActivity
import com.jalnenor.logmanager.R
import com.jalnenor.logmanager.util.isChineseLocale
import com.jalnenor.logmanager.util.loadResourceImageWithDefaults
import com.bumptech.glide.Glide
import com.ld.wifi.dashcam.databinding.WifiLayoutWifiGuideBinding
import unnamed.SpUtils

class WifiGuideAty :
    BaseMVActivity<WifiLayoutWifiGuideBinding>(WifiLayoutWifiGuideBinding::inflate) {


    override fun initExtra() {
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = resources.getColor(com.ld.wifi.dashcam.R.color.wifi_guide_color_page_bg)
        // Asks for dark status bar icons over the page-colour status bar, matching the power
        // guide.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    }

    override fun initView() {
        if (isChineseLocale()) {
            binding.ivPowerImg.loadResourceImageWithDefaults(com.jalnenor.logmanager.R.raw.wifi_guide_cn)
            binding.vWiwiwiwi.visibility = View.VISIBLE

        } else {
            //如果是海外版
            binding.ivPowerImg.loadResourceImageWithDefaults(com.jalnenor.logmanager.R.raw.wifi_guide_en)
            binding.vWiwiwiwi.visibility = View.GONE
        }
    }

    override fun setListener() {
        // The tag true means unchecked; a tap checks the box and relabels secondGoButton to next,
        // and a second tap reverts. onResume later resets only that label, not the tag or the
        // checkbox.
        binding.llPowerLl.tag = true
        binding.llPowerLl.setOnClickListener {
            when (binding.llPowerLl.tag) {
                true -> {
                    binding.secondGoButton.text = getString(R.string.next)
                    binding.llPowerLl.tag = false
                    binding.keepCheckBox.isChecked = true
                }

                else -> {
                    binding.secondGoButton.text = getString(R.string.guide_go_setting)
                    binding.llPowerLl.tag = true
                    binding.keepCheckBox.isChecked = false
                }
            }

        }

    }

    override fun onDestroy() {
        super.onDestroy()
        Glide.with(applicationContext).clear(binding.ivPowerImg)
    }

    override fun onResume() {
        super.onResume()
        // Counts resumes with a default of 1, so the first resume stores 2 and the next stores 3;
        // the cast expects the stored value to be an Int.
        val num = SpUtils.get(this, "open_link_num", 1) as Int
        SpUtils.put(this, "open_link_num", num + 1)
        binding.btnPowerGo1.text = getString(R.string.guide_go_setting)
        binding.btnPowerGo1.visibility = View.GONE
        binding.secondGoButton.text = getString(R.string.guide_go_setting)
        // Re-checked on every resume, so coming back from WiFi settings updates the layout;
        // setOnClickListener replaces the earlier listener, so only one handler is active.
        if (isNotOnKnownWifi()) {
            binding.llPowerLl.visibility = View.VISIBLE
            binding.secondGoButton.setOnClickListener {
                onNextClick()
            }
        } else {
            binding.llPowerLl.visibility = View.GONE
            binding.secondGoButton.setOnClickListener {
                onOpenWifiSettingsClick()
            }
        }
    }

    /**
     * If the box is unchecked, this restores the label and opens WiFi settings. If it is checked
     * with WiFi on and not on a known network, it broadcasts FINISH_ACTION and closes. If it is
     * checked but WiFi is off or the network is known, it opens WiFi settings and stays open.
     */
    private fun onNextClick() {
        if (binding.keepCheckBox.isChecked) {
            binding.secondGoButton.text = getString(R.string.next)
            if (isWifiEnabled(this)) {
                if (isNotOnKnownWifi()) {
                    // 发送关闭广播 关闭自己
                    sendBroadcast(Intent(FINISH_ACTION))

                    finish()
                } else {
                    // 跳转wifi设置页面 不关闭自己
                    val intent = Intent(Settings.ACTION_WIFI_SETTINGS)
                    // Only this branch starts settings with FLAG_ACTIVITY_NEW_TASK; the other two
                    // start it in the current task.
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    startActivity(intent)
                }

            } else {
                // 如果wifi没有打开 跳转设置页面 不关闭自己
                startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))
            }
        } else {
            binding.secondGoButton.text = getString(R.string.guide_go_setting)
            // 不保持连接 跳转设置页面 不关闭自己
            startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))
        }
    }

    /**
     * Returns false whenever WiFi is off, and otherwise true unless the SSID contains know, so a
     * null or empty SSID counts as true. For example, the "<unknown ssid>" placeholder that
     * WifiInfo can report contains know and gives false.
     */
    fun isNotOnKnownWifi(): Boolean {
        if (!isWifiEnabled(this)) {
            return false
        }
        val wifiManager = applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        val wifiInfo = wifiManager.connectionInfo
        var ssid = wifiInfo?.ssid

        // An SSID containing "know" returns false
        return if (ssid != null && ssid.isNotEmpty() && ssid.contains("know")) {
            false
        } else {
            true
        }
    }

    private fun onOpenWifiSettingsClick() {
        startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))
    }

    /**
     * Reads only whether the WiFi radio is switched on, not whether a network has been joined.
     */
    fun isWifiEnabled(context: Context): Boolean {
        val wifiManager =
            context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        return wifiManager.isWifiEnabled
    }

    /**
     * Needs an active network that is connected and of WiFi type, and then a WifiInfo whose
     * networkId is not -1, which is what WifiInfo reports when no configured network is
     * associated.
     */
    @SuppressLint("MissingPermission")
    fun isConnectedToWifi(context: Context): Boolean {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo = connectivityManager.activeNetworkInfo

        return if (networkInfo != null && networkInfo.isConnected && networkInfo.type == ConnectivityManager.TYPE_WIFI) {
            val wifiManager =
                context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
            val wifiInfo = wifiManager.connectionInfo
            wifiInfo != null && wifiInfo.networkId != -1

        } else {
            false
        }
    }

    companion object {
        /**
         * Shared by the sender in onNextClick and by receivers registered below, so both sides
         * must use this exact string.
         */
        const val FINISH_ACTION = "WIFI_ACTIVITY_FINISH"

        /**
         * From API 26 the three-argument overload is used with RECEIVER_EXPORTED, and older
         * versions use the two-argument call; each registration needs a matching
         * unregisterFinishReceiver on the same activity.
         */
        fun registerFinishReceiver(context: Activity, receiver: BroadcastReceiver) {
            val intentFilter = IntentFilter(FINISH_ACTION)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.registerReceiver(
                    receiver,
                    intentFilter,
                    Context.RECEIVER_EXPORTED
                )
            } else {
                context.registerReceiver(receiver, intentFilter)
            }
        }

        fun unregisterFinishReceiver(context: Activity, receiver: BroadcastReceiver) {
            // Throws IllegalArgumentException if the receiver is not currently registered on this
            // context.
            context.unregisterReceiver(receiver)
        }
    }
}
