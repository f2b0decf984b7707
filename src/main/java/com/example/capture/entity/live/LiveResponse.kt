package com.example.capture.entity.live

/** Answer to a live-stream start: the stream address and the id that stops this watcher's stream. */
class LiveResponse {
    var watcherId: String? = null
    var rtmpUrl: String? = null
}
