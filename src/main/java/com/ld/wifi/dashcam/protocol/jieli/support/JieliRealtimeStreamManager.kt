/*
 * Keeps one realtime stream and one SDP server shared by every caller, with all three entry points
 * synchronized on the object. prepare first closes any previous session, then reuses or creates
 * the stream, opens it on a camera-specific port, routes video and audio to fixed local ports 6666
 * and 1234, and starts an SDP server on 6789 with those ports. close stops the SDP server and
 * closes the stream but keeps it for reuse. release also unregisters the listener and drops the
 * stream.
 */
package com.ld.wifi.dashcam.protocol.jieli.support

import com.jieli.lib.dv.control.player.OnRealTimeListener
import com.jieli.lib.dv.control.player.RealtimeStream
import unnamed.AppLogger
import unnamed.SdpServer

object JieliRealtimeStreamManager {
    private var stream: RealtimeStream? = null
    private var sdpServer: SdpServer? = null

    /**
     * Only errors and state changes are logged; audio and video frames are ignored here.
     */
    private val streamListener = object : OnRealTimeListener {
        override fun onError(code: Int, message: String) {
            AppLogger.logError("JL M2X realtime stream error code=$code message=$message")
        }
        override fun onStateChanged(state: Int) {
            AppLogger.logDebug("JL M2X realtime stream state=$state")
        }
        override fun onAudio(type: Int, channel: Int, data: ByteArray, timestamp: Long, sequence: Long) = Unit
        override fun onVideo(type: Int, channel: Int, data: ByteArray, timestamp: Long, sequence: Long) = Unit
    }

    @JvmStatic
    @Synchronized
    fun prepare(camera: Int, format: Int, width: Int, height: Int, frameRate: Int, sampleRate: Int): Boolean {
        // Tears down the previous SDP server and stream before reconfiguring.
        close("prepare")

        val streamObj = stream ?: RealtimeStream(1).also {
            it.registerStreamListener(streamListener)
            stream = it
        }

        // Camera 2 uses port 2225; any other value, including 1 or 0, uses 2224.
        val port = if (camera == 2) 2225 else 2224
        // Only format 0 calls setResolution; for other formats width and height only appear in the
        // log.
        if (format == 0) {
            streamObj.setResolution(width, height)
        }
        streamObj.setFrameRate(frameRate)
        streamObj.setSampleRate(sampleRate)
        if (!streamObj.create(port)) {
            AppLogger.logError("JL M2X realtime stream create failed camera=$camera port=$port")
            return false
        }
        streamObj.setSoTimeout(5000)
        streamObj.useDeviceTimestamp(true)
        // On failure the stream is closed but not released, so a later prepare reuses the same
        // object.
        if (!streamObj.configure(6666, 1234)) {
            streamObj.close()
            AppLogger.logError("JL M2X realtime stream configure failed video=6666 audio=1234")
            return false
        }
        sdpServer = SdpServer(6789, format).also {
            it.setFrameRate(frameRate)
            it.setSampleRate(sampleRate)
            it.setVideoPort(6666)
            it.setAudioPort(1234)
            it.start()
        }
        AppLogger.logDebug(
            "JL M2X realtime stream prepared camera=$camera port=$port " +
                    "format=$format size=${width}x$height fps=$frameRate sample=$sampleRate sdp=tcp://127.0.0.1:6789"
        )
        return true
    }

    @JvmStatic
    @Synchronized
    fun close(reason: String) {
        sdpServer?.stop()
        sdpServer = null
        val streamObj = stream ?: return
        AppLogger.logDebug("JL M2X realtime stream close reason=$reason receiving=${streamObj.isReceiving}")
        // runCatching swallows close errors, so callers such as prepare are not interrupted by
        // them.
        runCatching { streamObj.close() }
            .onFailure { AppLogger.logError("JL M2X realtime stream close failed reason=$reason error=${it.message}") }
    }

    @JvmStatic
    @Synchronized
    fun release(reason: String) {
        sdpServer?.stop()
        sdpServer = null
        val streamObj = stream ?: return
        AppLogger.logDebug("JL M2X realtime stream release reason=$reason")
        runCatching { streamObj.unregisterStreamListener(streamListener) }
        runCatching { streamObj.release() }
            .onFailure { AppLogger.logError("JL M2X realtime stream release failed reason=$reason error=${it.message}") }
        // Cleared last, so the next prepare builds a new stream and registers the listener again.
        stream = null
    }
}
