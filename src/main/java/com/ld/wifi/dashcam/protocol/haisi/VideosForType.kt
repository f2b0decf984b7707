/*
 * Runs getVideosByTypeInternal and pairs the list it returns with the requested type, so the
 * caller can tell which type each result belongs to.
 */
package com.ld.wifi.dashcam.protocol.haisi

import com.ld.wifi.dashcam.data.bean.haisi.HiCameraDevice
import com.ld.wifi.dashcam.data.entity.HsGalleryCapability
import com.ld.wifi.dashcam.enumbean.FileType

suspend fun GalleryHsProtocolHandler.videosForType(type: FileType, capability: HsGalleryCapability): Pair<FileType, List<HiCameraDevice>> = getVideosByTypeInternal(type,capability).let {  list ->
    type to list
}
