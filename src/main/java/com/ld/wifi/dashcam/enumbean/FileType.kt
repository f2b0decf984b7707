package com.ld.wifi.dashcam.enumbean

/**
 * Kinds of dashcam recordings a gallery tab lists (ALL = every kind).
 */
enum class FileType {
    ALL,
    NORMAL,
    EMERGENCY,
    PARKING,
    SNAPSHOT
}
