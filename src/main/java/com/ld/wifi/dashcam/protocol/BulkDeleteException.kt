package com.ld.wifi.dashcam.protocol

/**
 * A batch delete on the dashcam that did not delete every file: failedItems holds each failed
 * path with its error, successfulItems the paths that were deleted.
 */
class BulkDeleteException(
    message: String,
    val failedItems: List<Pair<String, String>>,
    val successfulItems: List<String> = emptyList()
) : Exception(message)
