package unnamed

import android.content.Context

/**
 * Creates the runner of the share screen's LNA compose (burn the LNA AR overlay into the clip).
 *
 * Stand-in runner: the frame drawer of that compose, com.veltetia.composer.ArVideoCanvasOverlay,
 * is left out of the build (its media3-effect base class BitmapOverlay is not served at the media3
 * version of the build, and it needs overlay types the engine does not have yet). Until it is in,
 * every start ends in onError, so the screen dismisses its progress popup, deletes the partial
 * output and shows the message; sharing with the AR switch off is not affected.
 */
object TaskRunnerFactory {

    const val UNAVAILABLE = "AR compose is not available"

    @JvmStatic
    fun create(context: Context): TaskRunner = object : TaskRunner {
        override fun start(request: Request2, callback: DownloadCallback) {
            Logger4.error("AR compose not available for " + request.inputUri)
            callback.onError(UNAVAILABLE)
        }

        override fun cancel() = Unit

        override fun isRunning(): Boolean = false

        override fun release() = Unit
    }
}
