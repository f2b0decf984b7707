/*
 * Entry screen that shows the current Wi-Fi SSID and opens the live bicycle screen when the
 * connect button is pressed. Reading the SSID relies on fine location permission, so initExtra
 * requests it, and once it is fully granted the SSID is read again to replace the value shown by
 * initView. A permanent refusal sends the user to the permission settings page; every other
 * outcome is only logged.
 */
package com.brisarel.motorcyclelib.aty

import android.app.Application
import android.content.Intent
import com.hjq.permissions.XXPermissions
import com.brisarel.motorcyclelib.base.BaseMVActivity
import com.brisarel.motorcyclelib.databinding.ActivityMotorcycleBinding
import unnamed.ListSelectionListener
import unnamed.NetworkInfoHelper
import unnamed.logDebug

class MotorcycleActivity :
    BaseMVActivity<ActivityMotorcycleBinding>(ActivityMotorcycleBinding::inflate) {
    override fun initView() {
        val currentSsid = NetworkInfoHelper.getWifiSsid(this@MotorcycleActivity)
        binding.currentSsidText.text = currentSsid
    }

    override fun setListener() {
        binding.connectWifiButton.setOnClickListener {
            val intent = Intent(this@MotorcycleActivity, LiveBicycleActivity::class.java)
            if ((this@MotorcycleActivity as Any) is Application){
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            startActivity(intent)
        }
    }

    override fun initExtra() {
        requestLocationPermission()
    }

    fun requestLocationPermission() {
        XXPermissions.with(this)
            .permission("android.permission.ACCESS_FINE_LOCATION")
            .request(object : ListSelectionListener {
                override fun onSelectionChanged(
                    permissions: MutableList<String>,
                    allGranted: Boolean
                ) {
                    // allGranted is false when only some of the requested permissions were
                    // granted, which the log message notes.
                    if (allGranted) {
                        binding.currentSsidText.text =
                            NetworkInfoHelper.getWifiSsid(this@MotorcycleActivity)
                    } else {
                        logDebug("获取部分权限成功，但部分权限未正常授予")
                    }
                }

                // Called on denial. neverAsk true means the system will no longer show the prompt,
                // so the settings page is the only way left to grant the permission.
                override fun onSelectionCleared(permissions: List<String>, neverAsk: Boolean) {
                    if (neverAsk) {
                        // 权限被永久拒绝
                        logDebug("被永久拒绝授权")
                        XXPermissions.startPermissionActivity(this@MotorcycleActivity, permissions)
                    } else {
                        // 权限未被永久拒绝，但未授予
                        logDebug("获取权限失败")
                    }
                }
            })
    }
}
