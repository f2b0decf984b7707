package com.ld.wifi.dashcam.enumbean

/** Where the image of ImageDetailsActivity lives: on the device (ONLINE) or on the phone (LOCAL). */
enum class ImageDetailMode {
    ONLINE,
    LOCAL
}
