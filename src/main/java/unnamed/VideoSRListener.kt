package unnamed

/**
 * Play-state callbacks of the Wi-Fi video controller (WifiOnlineVideoController) for the SR
 * dashboard preview that runs beside the video.
 */
interface VideoSRListener {
    fun videoPause()
    fun videoPlay()
    fun videoResume()
    fun videoStop()
    fun videoPrepared()
    fun videoError()
    fun videoRePlayer()
    fun videoComplete()
}
