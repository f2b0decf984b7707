package com.ld.wifi.dashcam.data.bean.gs

/**
 * Camera side of a GS listing request: "dir" lists the front camera, "reardir" the rear one;
 * cameraTag is the tag the gallery shows on the item.
 */
enum class GsGalleryDirection(val action: String, val cameraTag: String) {
    FRONT("dir", "F"),
    REAR("reardir", "R")
}
