/*
 * Handles the camera's reply to a delete-video request made from VideoPlayOnlineActivity. When the
 * code is 0 or 200, it logs the success, shows a toast and sets a result extra with the deleted
 * file's path and its group and child positions. It then releases the player and closes the
 * screen. Code -5 logs the failure and shows a dedicated tip. A thrown error logs its message and
 * shows a generic failure toast.
 */
package com.ld.wifi.dashcam.activity.gallery

import android.content.Intent
import com.ld.wifi.dashcam.R
import com.ld.wifi.dashcam.protocol.IProtocolCallBack
import com.ld.wifi.dashcam.protocol.ProtocolResult
import com.ld.wifi.dashcam.util.DashcamGalleryOpLogger
import unnamed.ToastUtil

class DeleteVideoCallback(
    private val activity: VideoPlayOnlineActivity
) : IProtocolCallBack {
    override fun onSuccess(result: ProtocolResult) {
        if (result.code == 0 || result.code == 200) {
            DashcamGalleryOpLogger.logSuccess(
                "gallery_delete_ok",
                "deleteVideo",
                "name=${activity.getVideoEntityOf().nameStr} code=${result.code}"
            )
            ToastUtil.show(activity, activity.getString(R.string.wifi_local_del_success))
            // -1 is Activity.RESULT_OK, so the caller receives the extras only on a confirmed
            // deletion.
            activity.setResult(
                -1,
                Intent().apply {
                    putExtra("deleted_file_path", activity.getVideoEntityOf().filePath)
                    putExtra("deleted_group_position", activity.groupPosition)
                    putExtra("deleted_child_position", activity.childPosition)
                }
            )
            activity.refreshBindingAfterDelete()
            activity.finish()
            return
        }
        // Any code other than 0, 200 or -5 falls through with no log or toast.
        if (result.code == -5) {
            DashcamGalleryOpLogger.logFailure(
                "gallery_delete_fail",
                "deleteVideo",
                "name=${activity.getVideoEntityOf().nameStr} code=-5"
            )
            ToastUtil.show(activity, activity.getString(R.string.file_del_tips_one))
        }
    }

    override fun onFail(throwable: Throwable) {
        // A null throwable message is logged as "delete fail".
        DashcamGalleryOpLogger.logFailure(
            "gallery_delete_fail",
            "deleteVideo",
            "name=${activity.getVideoEntityOf().nameStr} err=${throwable.message ?: "delete fail"}"
        )
        ToastUtil.show(activity, activity.getString(R.string.wifi_local_del_fail))
    }
}
