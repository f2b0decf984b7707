package com.ld.wifi.dashcam.data.bean.gs

/**
 * Folders of the GS device listing (Config.cgi?action=dir|reardir&property=<property>) and the
 * gallery file type each one gives (0 emergency, 1 parking, 2 normal, 3 snapshot).
 */
enum class GsGalleryCategory(val property: String, val fileType: Int) {
    NORMAL("Normal", 2),
    EVENT("Event", 0),
    PARKING("Parking", 1),
    PHOTO("Photo", 3)
}
