/*
 * Guides the user to grant location access and turn location on before moving to WifiGuideAty. The
 * first button requests fine location, plus nearby Wi-Fi devices on Android 13+. Once access is
 * granted, or at once from the second button, it checks that location is on. If so, it opens
 * WifiGuideAty with the forwarded "suppress_broadcast" extra and finishes; if not, it opens
 * location settings and stays open. A denial leads to the app's permission page. The image is
 * reloaded and the first button's label updated on each resume.
 */
package com.jalnenor.logmanager.guide

import android.Manifest
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import androidx.core.app.ActivityCompat
import com.jalnenor.logmanager.R
import com.jalnenor.logmanager.databinding.LayoutLocationGuideBinding
import com.jalnenor.logmanager.util.hasLocationPermission
import com.jalnenor.logmanager.util.isChineseLocale
import com.jalnenor.logmanager.util.isLocationEnabled
import com.jalnenor.logmanager.util.loadResourceImage
import com.bumptech.glide.Glide
import com.hjq.permissions.XXPermissions
import unnamed.ButtonStyles
import unnamed.GuideResourceHelper
import com.hjq.permissions.OnPermissionCallback

class LocationGuideAty : GuideThemedActivity<LayoutLocationGuideBinding>(LayoutLocationGuideBinding::inflate) {

    private fun loadPowerGuideImage() {
        val imageRes = GuideResourceHelper.locationImageRes(
            this,
            isChineseLocale(),
            isLocationPermissionPermanentlyDenied()
        )
        // A result of 0 is treated as no image, and the view is left as it was.
        if (imageRes != 0) {
            binding.ivPowerImg.loadResourceImage(imageRes)
        }
    }

    private fun requestLocationPermission() {
        val permissionRequest = XXPermissions.with(this)

        // Both branches handle the result the same way; they differ only in the extra permission
        // requested on API 33 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Android 13+ also requests NEARBY_WIFI_DEVICES
            permissionRequest.permission(Manifest.permission.ACCESS_FINE_LOCATION)
            permissionRequest.permission(Manifest.permission.NEARBY_WIFI_DEVICES)
            permissionRequest.request(object : OnPermissionCallback {
                override fun onGranted(permission: List<String>, isSelected: Boolean) {
                    if (isLocationEnabled(this@LocationGuideAty)) {
                        val intent = Intent(this@LocationGuideAty, WifiGuideAty::class.java)
                        startActivity(intent.putExtras(buildSuppressExtras()))
                        finish()
                    } else {
                        // Permission is granted but location is off. This page stays open, so
                        // returning from settings runs onResume, which sets the label to next.
                        startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
                    }
                }

                override fun onDenied(permission: List<String>, isPermanentlyDenied: Boolean) {
                    // Sends the user to the app's permission settings for both ordinary and
                    // permanent denials.
                    XXPermissions.startPermissionActivity(this@LocationGuideAty, permission)
                }
            })
        } else {
            permissionRequest.permission(Manifest.permission.ACCESS_FINE_LOCATION)
            permissionRequest.request(object : OnPermissionCallback {
                override fun onGranted(permission: List<String>, isSelected: Boolean) {
                    if (isLocationEnabled(this@LocationGuideAty)) {
                        val intent = Intent(this@LocationGuideAty, WifiGuideAty::class.java)
                        startActivity(intent.putExtras(buildSuppressExtras()))
                        finish()
                    } else {
                        startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
                    }
                }

                override fun onDenied(permission: List<String>, isPermanentlyDenied: Boolean) {
                    XXPermissions.startPermissionActivity(this@LocationGuideAty, permission)
                }
            })
        }
    }

    private fun buildSuppressExtras(): Bundle {
        return Bundle().apply {
            putBoolean("suppress_broadcast", intent.getBooleanExtra("suppress_broadcast", false))
        }
    }

    /**
     * shouldShowRequestPermissionRationale is also false before the first request and once the
     * permission is granted. So this returns true in those cases too, not only after a permanent
     * denial.
     */
    fun isLocationPermissionPermanentlyDenied(): Boolean {
        return !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)
    }

    override fun refreshOnResume() {
        loadPowerGuideImage()
    }

    override fun onResume() {
        super.onResume()
        // super.onResume has already reloaded the image through refreshOnResume. The label here
        // shows whether the first button moves on or asks for permission.
        if (hasLocationPermission(this)) {
            binding.btnPowerGo1.text = getString(R.string.next)
        } else {
            binding.btnPowerGo1.text = getString(R.string.location_tip3)
        }
        ButtonStyles.applyBackground(binding.btnPowerGo1)
        ButtonStyles.applyBackground(binding.btnPowerGo2)
    }

    override fun onDestroy() {
        // Cancels any pending Glide load into the image view before the activity is torn down.
        Glide.with(applicationContext).clear(binding.ivPowerImg)
        super.onDestroy()
    }

    override fun initView() {
        loadPowerGuideImage()
    }

    override fun setListener() {
        binding.btnPowerGo1.setOnClickListener {
            requestLocationPermission()
        }
        binding.btnPowerGo2.setOnClickListener {
            // This button skips the permission request and only checks whether location is
            // switched on.
            if (isLocationEnabled(this)) {
                val intent = Intent(this, WifiGuideAty::class.java)
                startActivity(intent.putExtras(buildSuppressExtras()))
                finish()
            } else {
                startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
            }
        }
    }
}
