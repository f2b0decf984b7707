/*
 * Routes a permission request result to DeviceFragment. When isSelected is true, a grant runs the
 * callback and a denial shows the popup with the denied permissions. Otherwise both are ignored.
 */
package com.jalnenor.fourth.fragment

import com.hjq.permissions.OnPermissionCallback

class PermissionCallback(
    private val callback: () -> Unit,
    private val deviceFragment: DeviceFragment
) : OnPermissionCallback {
    override fun onGranted(permissions: List<String>, isSelected: Boolean) {
        if (isSelected) {
            callback()
        }
    }

    override fun onDenied(permissions: List<String>, isSelected: Boolean) {
        if (isSelected) {
            deviceFragment.showPermissionPopup(permissions)
        }
    }
}
