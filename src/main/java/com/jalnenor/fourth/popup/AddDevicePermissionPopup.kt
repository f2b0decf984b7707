/*
 * Shows a bottom popup explaining why the app needs location and/or Bluetooth permission, with the
 * app's own label filled into each text. Only the groups the caller asks for are made visible.
 * Both buttons run the caller's lambda and then close the popup.
 */
package com.jalnenor.fourth.popup

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import com.jalnenor.common_xpopup.core.BottomPopupView
import com.jalnenor.fourth.R
import com.jalnenor.fourth.databinding.LayoutPopupAddDevicePermissionBinding

@SuppressLint("ViewConstructor")
class AddDevicePermissionPopup constructor(
    context: Context,
    private val showLocation: Boolean,
    private val showBluetooth: Boolean,
    private val confirmClick: () -> Unit,
    private val cancelClick: () -> Unit
) : BottomPopupView(context) {

    override fun getImplLayoutId(): Int {
        return R.layout.layout_popup_add_device_permission
    }

    override fun onCreate() {
        super.onCreate()
        // The binding is taken from popupImplView after super.onCreate(), and that view is built
        // from the layout given by getImplLayoutId.
        val binding = LayoutPopupAddDevicePermissionBinding.bind(popupImplView)
        val appName = context.applicationInfo.loadLabel(context.packageManager).toString()
        binding.tvPermissionTitle.text =
            context.getString(R.string.add_device_permission_title, appName)
        binding.tvLocationPermissionDescription.text =
            context.getString(R.string.add_device_location_permission_description, appName)
        binding.tvBluetoothPermissionDescription.text =
            context.getString(R.string.add_device_bluetooth_permission_description, appName, appName)
        binding.locationPermissionGroup.visibility = if (showLocation) VISIBLE else GONE
        binding.bluetoothPermissionGroup.visibility = if (showBluetooth) VISIBLE else GONE
        binding.tvPermissionOpen.setOnClickListener(::onConfirmClick)
        binding.tvPermissionCancel.setOnClickListener(::onCancelClick)
    }

    /**
     * The caller's lambda runs before dismiss(), so it executes while the popup is still showing.
     */
    private fun onConfirmClick(v: View) {
        confirmClick.invoke()
        dismiss()
    }

    private fun onCancelClick(v: View) {
        cancelClick.invoke()
        dismiss()
    }
}
