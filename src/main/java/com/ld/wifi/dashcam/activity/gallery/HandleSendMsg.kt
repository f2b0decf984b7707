/*
 * 10002 waits one second, then updates the playback position; 10004 refreshes the offline map
 * state; other codes are ignored.
 */
package com.ld.wifi.dashcam.activity.gallery

import kotlinx.coroutines.delay

internal suspend fun VideoPlayOnlineActivity.handleSendMsg(what: Int) {
    when (what) {
        10002 -> {
            delay(1000L)
            updatePlaybackPositionOf()
        }

        10004 -> {
            refreshOfflineMapStateOf()
        }
    }
}
