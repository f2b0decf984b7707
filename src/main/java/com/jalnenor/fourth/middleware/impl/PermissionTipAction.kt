/*
 * Wraps a context and a permission list as a no-argument function that opens the XXPermissions
 * permission settings screen.
 */
package com.jalnenor.fourth.middleware.impl

import android.content.Context
import com.hjq.permissions.XXPermissions

class PermissionTipAction(
    private val context: Context,
    private val permissions: MutableList<String>
) : () -> Unit {
    override fun invoke() {
        XXPermissions.startPermissionActivity(this.context, this.permissions)
    }
}
