/*
 * Guides the user through a power step. It shows a guide image chosen by locale and stored country
 * code. A tap on the power layout toggles a keep checkbox and swaps which of two buttons is
 * visible. The second button moves on to the location guide or the WiFi guide. A main-thread
 * handler carries a delayed image load that onPause cancels, and onDestroy clears the Glide
 * request on the image view.
 */
package com.ld.wifi.dashcam.activity.guide

import android.Manifest
import android.app.Application
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Handler
import android.view.View
import android.view.WindowManager
import androidx.core.content.ContextCompat
import com.jalnenor.logmanager.BaseMVActivity
import com.jalnenor.logmanager.util.hasLocationPermission
import com.jalnenor.logmanager.util.isChineseLocale
import com.jalnenor.logmanager.util.isLocationEnabled
import com.jalnenor.logmanager.util.loadResourceImageWithDefaults
import com.bumptech.glide.Glide
import com.ld.wifi.dashcam.databinding.WifiLayoutPowerGuideBinding
import unnamed.SpUtils

class PowerGuideAty :
    BaseMVActivity<WifiLayoutPowerGuideBinding>(WifiLayoutPowerGuideBinding::inflate) {

    /**
     * Created in initView on the main looper; onPause reads it, so initView must have run before
     * the first pause or the lateinit access throws.
     */
    lateinit var handler: Handler

    override fun initExtra() {
        // Lets the window paint the status bar so the page colour set next takes effect; the
        // light-status-bar flag then asks for dark status bar icons.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = resources.getColor(com.ld.wifi.dashcam.R.color.wifi_guide_color_page_bg)
        window.getDecorView().setSystemUiVisibility(
            View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        )
    }

    override fun initView() {
        handler = Handler(getMainLooper())
        if (isChineseLocale()) {
            // 如果是中文区
            binding.ivPowerImg.loadResourceImageWithDefaults(com.jalnenor.logmanager.R.raw.power)
        } else {
            //如果是海外版
            val countryCode = SpUtils.get(this, "countryCode", "") as? String
            // Without a stored code, the image loads only if fine or coarse location was granted,
            // and then only after 2000 ms; with neither permission it is not loaded here at all.
            if (countryCode.isNullOrEmpty()) {
                // 还没有国家码时 先根据定位权限判断
                if (ContextCompat.checkSelfPermission(
                        this,
                        Manifest.permission.ACCESS_FINE_LOCATION
                    ) == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(
                        this,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    // 如果给了定位权限 延迟2S后设置图片
                    handler.postDelayed({
                        // The country code is read again after the delay, so a value stored in
                        // the meantime is used for the MY/31190 check in showPowerImage.
                        showPowerImage(SpUtils.get(this, "countryCode", "") as? String)
                    }, 2000)
                }
            } else {
                // 国家码为 MY 或 31190 时不加载图片
                if (countryCode != "MY" && countryCode != "31190") {
                    // Checked so that no load is started on the view of an activity that is
                    // already destroyed.
                    if (!isDestroyed) {
                        binding.ivPowerImg.loadResourceImageWithDefaults(com.jalnenor.logmanager.R.raw.power)
                    }
                }
            }
        }


    }

    /**
     * Uses the same MY/31190 filter as the stored-code branch; a null or empty code passes it, so
     * the image loads when nothing was stored during the 2-second wait.
     */
    private fun showPowerImage(countryCode: String?) {
        // 国家码为 MY 或 31190 时不加载图片
        if (countryCode != "MY" && countryCode != "31190") {
            if (!isDestroyed) {
                binding.ivPowerImg.loadResourceImageWithDefaults(com.jalnenor.logmanager.R.raw.power)
            }
        }
    }

    override fun setListener() {
        // The tag holds the toggle state, and true means unchecked with btnPowerGo1 shown; the
        // first tap checks the box and reveals btnPowerGo2, and the next tap reverts both.
        binding.powerLayout.tag = true
        binding.powerLayout.setOnClickListener {
            if (binding.powerLayout.tag == true) {
                binding.powerLayout.tag = false
                binding.keepCheckBox.isChecked = true
                binding.btnPowerGo1.visibility = View.GONE
                binding.btnPowerGo2.visibility = View.VISIBLE
            } else {
                binding.powerLayout.tag = true
                binding.keepCheckBox.isChecked = false
                binding.btnPowerGo1.visibility = View.VISIBLE
                binding.btnPowerGo2.visibility = View.GONE
            }

        }
        // With location services off, this opens LocationGuideAty and stays open; with location on
        // but no permission, it opens LocationGuideAty and finishes; with both in place, it opens
        // WifiGuideAty and finishes.
        binding.btnPowerGo2.setOnClickListener {
            if (!isLocationEnabled(this)) {
                val intent = Intent(this, LocationGuideAty::class.java)
                if ((this as Any) is Application) {
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                }
                startActivity(intent)
            } else {
                if (!hasLocationPermission(this)) {
                    val intent = Intent(this, LocationGuideAty::class.java)
                    if ((this as Any) is Application) {
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    }
                    startActivity(intent)
                } else {
                    val intent = Intent(this, WifiGuideAty::class.java)
                    if ((this as Any) is Application) {
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    }
                    startActivity(intent)
                }
                // Runs after both inner branches but not when location services are off, so only
                // in that case does this page stay behind the guide it opened.
                finish()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops any pending or running Glide load into ivPowerImg and releases what it holds.
        Glide.with(applicationContext).clear(binding.ivPowerImg)
    }

    override fun onPause() {
        super.onPause()
        // Drops the pending delayed image post; nothing in this class posts it again on resume, so
        // leaving within 2 seconds means the delayed image is not shown.
        handler.removeCallbacksAndMessages(null)
    }
}
