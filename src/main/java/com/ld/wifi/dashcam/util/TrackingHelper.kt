package com.ld.wifi.dashcam.util

/** Use tracking of the device gallery (the local-album link in the gallery tips). */
object TrackingHelper {
    fun report() {
        DashcamGalleryOpLogger.logSuccess("gallery_local_link", "report")
    }
}
