/*
 * Guide screen that gets location permission and location services on before moving to
 * WifiGuideAty. initView picks the guide image from the denied state and the locale, and onResume
 * relabels the first button from the current grant. The first button runs the permission request,
 * and the second skips it. Both end in the same check: with location services on, the screen opens
 * WifiGuideAty and finishes; otherwise it sends the user to the system location settings.
 */
package com.ld.wifi.dashcam.activity.guide

import android.Manifest
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Build
import android.view.View
import android.view.WindowManager
import androidx.core.app.ActivityCompat
import com.bumptech.glide.Glide
import com.jalnenor.logmanager.BaseMVActivity
import com.jalnenor.logmanager.util.hasLocationPermission
import com.jalnenor.logmanager.util.isChineseLocale
import com.jalnenor.logmanager.util.isLocationEnabled
import com.jalnenor.logmanager.util.loadResourceImageWithDefaults
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.ld.wifi.dashcam.R
import com.ld.wifi.dashcam.databinding.WifiLayoutLocationGuideBinding

class LocationGuideAty :
    BaseMVActivity<WifiLayoutLocationGuideBinding>(WifiLayoutLocationGuideBinding::inflate) {

    /**
     * shouldShowRequestPermissionRationale is also false when the permission was never requested
     * or is already granted. The granted case is excluded here; a never-requested permission
     * still returns true.
     */
    fun isLocationPermissionDenied(): Boolean {
        // 检查Activity是否应该显示权限请求理由
        // 如果用户之前拒绝过权限，但选择了"不再询问"，则返回true
        return !hasLocationPermission(this) && !ActivityCompat.shouldShowRequestPermissionRationale(
            this,
            Manifest.permission.ACCESS_FINE_LOCATION
        )
    }

    /**
     * Paints the status bar with the page background and switches to dark status bar icons; the
     * plain assignment to systemUiVisibility replaces, rather than adds to, any system UI flags
     * set before.
     */
    override fun initExtra() {
        // 状态栏颜色
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(resources.getColor(R.color.wifi_guide_color_page_bg))

        //再修改状态栏字体颜色黑色，浅色模式
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    }

    override fun initView() {
        // Picks one of four images: the denied or the normal guide, each in a Chinese or a
        // non-Chinese variant chosen by isChineseLocale.
        if (isLocationPermissionDenied()) {
            if (isChineseLocale()) {
                loadResourceImageWithDefaults(binding.ivPowerImg, com.jalnenor.logmanager.R.raw.location_d_cn)
            } else {
                loadResourceImageWithDefaults(binding.ivPowerImg, com.jalnenor.logmanager.R.raw.localion_f_en)
            }
        } else {
            if (isChineseLocale()) {
                loadResourceImageWithDefaults(binding.ivPowerImg, com.jalnenor.logmanager.R.raw.location_cn)
            } else {
                loadResourceImageWithDefaults(binding.ivPowerImg, com.jalnenor.logmanager.R.raw.location_en)
            }
        }
    }

    /**
     * 设置监听
     */
    override fun setListener() {
        binding.btnPowerGo1.setOnClickListener {
            onNextClick(it)
        }
        binding.btnPowerGo2.setOnClickListener {
            onSettingsClick(it)
        }
    }

    private fun onNextClick(view: View) {
        // 申请定位权限
        requestLocationPermission()
    }

    private fun onSettingsClick(view: View) {
        // Only the location services switch is checked here, not the permission grant.
        if (isLocationEnabled(this)) {
            //以及打开定位
            val context: Context = this
            val intent = Intent(context, WifiGuideAty::class.java)
            if (context is Application) {
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            context.startActivity(intent)
            finish()
        } else {
            // This activity stays open, so onResume refreshes the button label once the user comes
            // back from settings.
            val intent = Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS)
            startActivity(intent)
        }
    }

    private fun requestLocationPermission() {
        XXPermissions.with(this).apply {
            // Android 13		ACCESS_FINE_LOCATION		NEARBY_WIFI_DEVICES
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                permission(Manifest.permission.ACCESS_FINE_LOCATION)
                permission(Manifest.permission.NEARBY_WIFI_DEVICES)
            } else {
                permission(Manifest.permission.ACCESS_FINE_LOCATION)
            }
        }.request(object : OnPermissionCallback {
            override fun onDenied(permissions: MutableList<String>, doNotAskAgain: Boolean) {
                // On any denial, including a permanent one, opens the system permission page for
                // the denied permissions instead of asking again in a dialog.
                XXPermissions.startPermissionActivity(this@LocationGuideAty, permissions)
            }

            // Proceeds only when all requested permissions are granted. After that it follows the
            // same path as the settings button.
            override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
                if (!allGranted) return
                if (isLocationEnabled(this@LocationGuideAty)) {
                    //以及打开定位
                    val context: Context = this@LocationGuideAty
                    val intent = Intent(context, WifiGuideAty::class.java)
                    if (context is Application) {
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    }
                    context.startActivity(intent)
                    finish()
                } else {
                    val intent = Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                    startActivity(intent)
                }
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // 判断定位权限是否开启
        if (hasLocationPermission(this)) {
            // 已开启
            binding.btnPowerGo1.text = getString(com.jalnenor.logmanager.R.string.next)
        } else {
            binding.btnPowerGo1.text = getString(com.jalnenor.logmanager.R.string.location_tip3)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels any pending Glide load on the image view and frees its resource as the activity
        // ends.
        Glide.with(applicationContext).clear(binding.ivPowerImg)
    }
}
