/*
 * Requests camera permission and passes a ScreenShotAction as the callback.
 */
package cn.com.jalnenor.module_index.activity

class ScreenShotPermissionAction(private val activity: LiveActivity) : () -> Unit {

    override fun invoke() {
        activity.requestCameraPermission(ScreenShotAction(activity))
    }
}
