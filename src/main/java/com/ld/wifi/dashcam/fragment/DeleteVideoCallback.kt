/*
 * Applies the device's answer to a delete request for the given paths to the gallery fragment's
 * groups, selection and shared view model. On success it removes the paths reported in the result
 * data, drops emptied groups, clears the selection and toasts. On failure a BulkDeleteException
 * can still carry deleted paths, and those are pruned the same way before the failure toast.
 */
package com.ld.wifi.dashcam.fragment

import android.util.Log
import com.jalnenor.common_roomdb.entity.DeviceVideoEntity
import com.ld.wifi.dashcam.R
import com.ld.wifi.dashcam.protocol.BulkDeleteException
import com.ld.wifi.dashcam.protocol.IProtocolCallBack
import com.ld.wifi.dashcam.protocol.ProtocolResult
import com.ld.wifi.dashcam.util.DashcamGalleryOpLogger
import unnamed.AppLogger
import unnamed.ToastUtil

class DeleteVideoCallback(
    private val filePaths: List<String>,
    private val fragment: GalleryVideoFragment
) : IProtocolCallBack {

    override fun onFail(throwable: Throwable) {
        Log.i("bieji", "删除失败:${throwable.message}")

        // ✅ 如果是 BulkDeleteException，提取成功删除的列表
        val successfulItems = (throwable as? BulkDeleteException)?.successfulItems ?: emptyList()

        if (successfulItems.isNotEmpty()) {
            // ✅ 从 UI 中移除成功删除的项
            fragment.groups.forEach {
                (it.fileList as? MutableCollection<DeviceVideoEntity>)
                    ?.removeIf { file -> file.filePath in successfulItems }
            }
            // Runs after the file pruning so groups emptied by it disappear; groups already empty
            // are also removed.
            fragment.groups.removeIf { it.fileList.isEmpty() }

            // 清除选中状态
            fragment.adapter?.getSelectedVideos()?.clear()
            fragment.selectedCount = 0
            fragment.adapter?.q0()

            fragment.peekSharedViewModel.updateSelectionState(false, false)
            // Only the paths that actually got deleted are reported here, unlike onSuccess, which
            // reports every requested path.
            fragment.peekSharedViewModel.notifyVideosDeleted(successfulItems)
            AppLogger.logDebug("GalleryVideoFragment partial delete success=${successfulItems.size}")
        }

        DashcamGalleryOpLogger.logFailure(
            "gallery_delete_fail",
            "deleteVideo",
            "count=${filePaths.size} err=${throwable.message ?: "delete fail"}"
        )
        val string: String = fragment.getString(R.string.wifi_local_del_fail)
        ToastUtil.showToast(fragment, string)
    }

    override fun onSuccess(result: ProtocolResult) {
        Log.i("bieji", "删除成功:${result.data}")
        DashcamGalleryOpLogger.logSuccess(
            "gallery_delete_ok",
            "deleteVideo",
            "count=${filePaths.size} fileType=${fragment.fileType}"
        )
        // The data may be one path or a list; for example "a.mp4" removes just that file, while a
        // list keeps only its String entries.
        when (val data = result.data) {
            is String -> {
                fragment.groups.forEach {
                    (it.fileList as? MutableCollection<DeviceVideoEntity>)
                        ?.removeIf { file -> file.filePath == data }
                }
            }

            is List<*> -> {
                val paths = data.filterIsInstance<String>()
                if (paths.isNotEmpty()) {
                    fragment.groups.forEach {
                        (it.fileList as? MutableCollection<DeviceVideoEntity>)
                            ?.removeIf { file -> file.filePath in paths }
                    }
                }
            }

            else -> Log.w("Delete", "Unknown data type: ${data?.javaClass?.simpleName}")
        }
        // Runs for every data shape, including the unknown one, so empty groups never remain.
        fragment.groups.removeIf { it.fileList.isEmpty() }

        fragment.adapter?.getSelectedVideos()?.clear()
        fragment.selectedCount = 0
        fragment.adapter?.q0()

        val string: String = fragment.getString(R.string.wifi_local_del_success)
        ToastUtil.showToast(fragment, string)

        fragment.peekSharedViewModel.updateSelectionState(false, false)

        // The empty state is refreshed only when no group is left after pruning.
        if (fragment.groups.isEmpty()) {
            fragment.refreshEmptyState()
        }
        // Reports all requested paths, not only those named in the result data.
        fragment.peekSharedViewModel.notifyVideosDeleted(filePaths)

    }


}
