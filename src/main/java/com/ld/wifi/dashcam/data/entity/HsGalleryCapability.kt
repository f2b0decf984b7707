package com.ld.wifi.dashcam.data.entity

import com.ld.wifi.dashcam.enumbean.FileType

/**
 * What a HaiSi device's gallery offers (hisnet getdircapability): the recording types it has and,
 * per type, the device directories that hold them.
 */
data class HsGalleryCapability(
    val supportedTypes: List<FileType>,
    val typeDirMap: Map<FileType, List<String>>
)
