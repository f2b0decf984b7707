package com.ld.wifi.dashcam.protocol.jieli

/** No-op callback used when exiting the recorder. */
internal object ExitRecorderCallback : () -> Unit {
    /**
     * Does nothing, for callers that require a callback but need no action.
     */
    override fun invoke() = Unit
}
