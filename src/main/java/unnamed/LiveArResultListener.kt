package unnamed

/** Receives, on the main thread, what the live AR session found for each analysed frame. */
fun interface LiveArResultListener {
    fun onResult(frameData: LnaFrameData)
}
