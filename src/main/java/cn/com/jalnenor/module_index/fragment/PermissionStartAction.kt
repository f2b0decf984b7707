/*
 * A no-argument callback that, when invoked, opens XXPermissions' permission page for the stored
 * activity and permission list.
 */
package cn.com.jalnenor.module_index.fragment

import androidx.fragment.app.FragmentActivity
import com.hjq.permissions.XXPermissions

private class PermissionStartAction(
    private val activity: FragmentActivity,
    private val permissions: MutableList<String>
) : Function0<Unit> {
    override fun invoke() {
        XXPermissions.startPermissionActivity(activity, permissions)
    }

}
