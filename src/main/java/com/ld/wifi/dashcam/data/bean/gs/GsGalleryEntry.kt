package com.ld.wifi.dashcam.data.bean.gs

/** One file of the GS listing with the folder and camera side it was listed under. */
data class GsGalleryEntry(
    val category: GsGalleryCategory,
    val direction: GsGalleryDirection,
    val file: GsGalleryFile
)
