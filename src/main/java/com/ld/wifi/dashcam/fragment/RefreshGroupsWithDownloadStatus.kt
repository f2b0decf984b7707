/*
 * Rebuilds the fragment's groups from the device video list, merging local download status first,
 * then grouping and refreshing adapter and empty state.
 */
package com.ld.wifi.dashcam.fragment

import android.util.Log
import com.jalnenor.common_roomdb.LocalVideoInfoRepository
import com.jalnenor.common_roomdb.entity.DeviceVideoEntity
import unnamed.VideoGroupHelper

internal suspend fun GalleryVideoFragment.refreshGroupsWithDownloadStatus(data: List<DeviceVideoEntity>) {
    try {
        val repository = LocalVideoInfoRepository.getInstance()
        val mergedList = repository.mergeDownloadStatus(data)
        val newGroups = VideoGroupHelper.group(ArrayList(mergedList))
        // Clearing and refilling keeps the same groups instance that other code edits in place.
        groups.clear()
        groups.addAll(newGroups)
        adapter?.q0()
        refreshEmptyState()
    } catch (e: Exception) {
        Log.e("bieji", "mergeDownloadStatus error: ${e.message}", e)
        // Fall back to grouping the list without download status
        val newGroups = VideoGroupHelper.group(ArrayList(data))
        groups.clear()
        groups.addAll(newGroups)
        adapter?.q0()
        refreshEmptyState()
    }
}
