/*
 * Requests camera permission and passes a RecordAction as the callback.
 */
package cn.com.jalnenor.module_index.activity

class RecordPermissionAction(private val activity: LiveActivity) : () -> Unit {

    override fun invoke() {
        activity.requestCameraPermission(RecordAction(activity))
    }
}
