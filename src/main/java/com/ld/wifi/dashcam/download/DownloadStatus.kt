package com.ld.wifi.dashcam.download

/**
 * State of one download task of DownloadManager: queued, running, paused by the user, done
 * downloading and being converted/saved (PROCESSING), saved, or failed.
 */
enum class DownloadStatus {
    PENDING,
    DOWNLOADING,
    PAUSED,
    PROCESSING,
    COMPLETED,
    FAILED
}
