package com.jalnenor.fourth.fragment

import unnamed.ListSelectionListener

class PermissionCallback(
    private val callback: () -> Unit,
    private val deviceFragment: DeviceFragment
) : ListSelectionListener {
    /**
     * The callback runs only when isSelected is true.
     */
    override fun onSelectionChanged(permissions: List<String>, isSelected: Boolean) {
        if (isSelected) {
            callback()
        }
    }

    /**
     * The permission popup is shown only when isSelected is true.
     */
    override fun onSelectionCleared(permissions: List<String>, isSelected: Boolean) {
        if (isSelected) {
            deviceFragment.showPermissionPopup(permissions)
        }
    }
}
