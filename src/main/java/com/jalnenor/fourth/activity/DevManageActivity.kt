/*
 * Shows the user's devices in a two-column grid and opens either a device's details or a camera
 * scan screen. viewModel.getDeviceList is called in initView and again in every onResume. Its
 * results come back through deviceListData, whose observer copies them into deviceList and redraws
 * the adapter. Tapping the add button first shows a tip, then requests camera permission. A
 * permanent denial stores the denied list in permissions and offers a dialog that opens the system
 * permission page for that list.
 */
package com.jalnenor.fourth.activity

import android.Manifest
import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import com.jalnenor.common_base.activity.BaseMVActivity
import com.jalnenor.common_xpopup.XPopup
import com.jalnenor.common_xpopup.tips.TipPopupWithoutCancel
import com.jalnenor.fourth.R
import com.jalnenor.fourth.adapter.DevManageAdapter
import com.jalnenor.fourth.databinding.ActivityDevManageBinding
import com.jalnenor.fourth.entity.DeviceListItemEntity
import com.jalnenor.fourth.model.DeviceFragmentModel
import com.jalnenor.fourth.showTipPopupBeforePermission
import com.google.gson.Gson
import com.hjq.permissions.XXPermissions
import com.hjq.permissions.OnPermissionCallback
import unnamed.LogHelper
import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/index/dev_manage")
class DevManageActivity : BaseMVActivity<ActivityDevManageBinding, DeviceFragmentModel>() {

    /**
     * The adapter holds this same list object, so it is changed in place; assigning a new list
     * would leave the adapter showing the old one.
     */
    var deviceList: MutableList<DeviceListItemEntity> = mutableListOf()

    /**
     * Must be assigned before the confirm action of showCameraPermissionTip runs; only onDenied
     * assigns it.
     */
    lateinit var permissions: List<String>

    @SuppressLint("NotifyDataSetChanged")
    @Throws(PackageManager.NameNotFoundException::class)
    override fun initView() {
        super.initView()
        getTitleBar().setTitle(getString(R.string.dev_manage))
        // Starts the fetch; results arrive later through the deviceListData observer below.
        viewModel.getDeviceList()
        binding.recyclerView.layoutManager =
            GridLayoutManager(this, 2)
        // On first start nothing has filled deviceList yet, so this logs 0.
        LogHelper.logDebug("dataList.size = ${deviceList.size}")
        val adapter = DevManageAdapter(deviceList) { entity ->
            LogHelper.logDebug("xxxdataList.size${deviceList.size}")
            val context: Context = this@DevManageActivity
            context.startActivity(Intent(context, DevInfoActivity::class.java).apply {
                if (context is Application) {
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                }
                putExtras(Bundle().apply {
                    putString("dev_info", Gson().toJson(entity))
                    // isSingle is true only when exactly one device is listed: one device gives
                    // true, two give false.
                    putBoolean("isSingle", deviceList.size ==1)
                })
            })
        }
        binding.recyclerView.adapter = adapter
        viewModel.deviceListData.observe(this) {
            LogHelper.logDebug("aaa BaseResponse = ${it?.size}")
            deviceList.clear()
            // Clearing before adding replaces the contents, so repeated refreshes from onResume
            // never duplicate entries; a null value throws here.
            deviceList.addAll(it!!)
            adapter.notifyDataSetChanged()
        }
    }


    override fun setListener() {
        super.setListener()
        binding.btnAddDevice.setOnClickListener { onScanClicked() }
    }

    private fun onScanClicked() {
        // The lambda runs the actual permission request only after the tip popup.
        showTipPopupBeforePermission(this, getString(R.string.take_photo_permission_tip), arrayOf(Manifest.permission.CAMERA)) {
            //相机权限请求
            requestCameraAndScan()
        }
    }

    /**
     *
     * 相机权限请求
     */
    fun requestCameraAndScan() {
        XXPermissions.with(this)
            .permission(Manifest.permission.CAMERA)
            .request(object : OnPermissionCallback {
                override fun onGranted(permissions: List<String>, allGranted: Boolean) {
                    // Scan opens only when every requested permission is granted; here that is
                    // just CAMERA.
                    if (allGranted) {
                        val context: Context = this@DevManageActivity
                        context.startActivity(Intent(context, ScanActivity::class.java).apply {
                            if (context is Application) {
                                flags = Intent.FLAG_ACTIVITY_NEW_TASK
                            }
                        })
                    }
                }

                override fun onDenied(permissions: List<String>, doNotAskAgain: Boolean) {
                    // Stored so showCameraPermissionTip can open settings for exactly these
                    // permissions.
                    this@DevManageActivity.permissions = permissions
                    // An ordinary denial does nothing; only a permanent one shows the settings
                    // dialog.
                    if (doNotAskAgain) {
                        showCameraPermissionTip()
                    }
                }
            })
    }

    override fun onResume() {
        super.onResume()
        // Refreshes every time the screen returns to the foreground.
        viewModel.getDeviceList()
    }


    fun showCameraPermissionTip() {
        val dialog = TipPopupWithoutCancel(
            this,
            getString(R.string.four_dialog_title),
            getString(R.string.camera_permission_tip),
            false
        ) {
            XXPermissions.startPermissionActivity(this, permissions)
        }
        // Back press closes the dialog, but touching outside it does not.
        XPopup.Builder(this).dismissOnBackPressed(true)
            .dismissOnTouchOutside(false)
            .asCustom(dialog).show()
    }

}
