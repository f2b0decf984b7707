/*
 * Puts two alternative AR session helpers behind one facade. create picks a backend from
 * ArSupportChecker, and the constructor builds only that backend's helper. Every other method
 * forwards to whichever helper is non-null, so only one helper ever sees a call. The constructor
 * is private, so instances come only from create, which logs the choice and returns null if
 * construction throws. What each method does is set by the helper call it forwards to rather than
 * by its own name; for example connect reaches the pause hooks and closeHost reaches stopAr and
 * onHostStopped.
 */
package cn.com.jalnenor.common_ar.live

import android.content.Context
import android.view.View
import android.view.ViewGroup
import cn.com.jalnenor.common_ar.ARParseManager
import com.jalnenor.indexplayer.videoplayer.player.IjkVideoView
import unnamed.LogHelper
import unnamed.ArSupportChecker
import kotlinx.coroutines.CoroutineScope
import unnamed.GpsInfo
import unnamed.LiveArConfig2

class DeviceGalleryArSessionHelper private constructor(
    context: Context,
    config: LiveArConfig2,
    val backend: DeviceGalleryArBackend,
    onFirstFrame: (DeviceGalleryArBackend) -> Unit
) {
    // Only the helper matching the selected backend is created; the other stays null.
    private val liveHelper = if (backend == DeviceGalleryArBackend.DALTEREX) {
        // The first-frame callback reports the backend chosen at construction, so the caller
        // learns which helper produced the frame.
        LiveArSessionHelper(context, config) { onFirstFrame(backend) }
    } else {
        null
    }
    private val lnaHelper = if (backend == DeviceGalleryArBackend.LNA) {
        LnaLiveArSessionHelper(context, config) { onFirstFrame(backend) }
    } else {
        null
    }

    companion object {
        /**
         * Chooses LNA when ArSupportChecker accepts the current ARParseManager instance, otherwise
         * DALTEREX, and returns null instead of throwing if construction fails.
         */
        fun create(
            activity: Context,
            sourceConfig: LiveArConfig2 = LiveArConfig2(),
            onBackendReady: (DeviceGalleryArBackend) -> Unit
        ): DeviceGalleryArSessionHelper? {
            val selected = if (ArSupportChecker.isSupported(activity, ARParseManager.getInstance())) {
                DeviceGalleryArBackend.LNA
            } else {
                DeviceGalleryArBackend.DALTEREX
            }
            // runCatching catches anything either helper constructor throws, and the error log
            // records only the exception class name.
            return runCatching {
                DeviceGalleryArSessionHelper(activity, sourceConfig, selected, onBackendReady)
            }.onSuccess {
                LogHelper.logDebug("Device gallery AR backend=${selected.name} channel=${selected.channel}")
            }.onFailure { e ->
                LogHelper.logError("Device gallery AR init failed backend=${selected.name} error=${e.javaClass.simpleName}")
            }.getOrNull()
        }
    }

    fun attachView(container: ViewGroup, view: IjkVideoView?) {
        liveHelper?.attachPlayer(container, view)
        lnaHelper?.attach(container, view)
    }

    fun attach(
        overlayLayout: ViewGroup,
        playerView: View?,
        getCurrentPosition: (() -> Long)? = null,
        getDuration: (() -> Long)? = null,
        rendererProvider: (() -> View?)? = null
    ) {
        liveHelper?.attachTextureView(overlayLayout, playerView, getCurrentPosition, getDuration)
        lnaHelper?.bindRenderer(overlayLayout, playerView, getCurrentPosition, getDuration, rendererProvider)
    }

    /**
     * This rebinds the player view on the existing helper instead of removing it, and a null view
     * is passed through unchanged.
     */
    fun detachView(view: IjkVideoView?) {
        liveHelper?.updatePlayer(view)
        lnaHelper?.bindPlayerView(view)
    }

    /**
     * A missing helper gives null, which never equals true, so the result reflects only the
     * selected backend's state.
     */
    fun isActive(): Boolean = liveHelper?.isArEnabled == true || lnaHelper?.isEnabled() == true

    fun connect(tag: String) {
        liveHelper?.onHostPause(tag)
        lnaHelper?.onHostPaused(tag)
    }

    /**
     * Reaches only the LNA helper; under DALTEREX this does nothing.
     */
    fun connectLnaHost(tag: String) {
        lnaHelper?.onHostActive(tag)
    }

    /**
     * Here and in startStream, the scope is used only by the DALTEREX helper; the LNA calls take
     * just the tag.
     */
    fun startSession(scope: CoroutineScope, tag: String) {
        liveHelper?.onHostResume(scope, tag)
        lnaHelper?.onHostResumed(tag)
    }

    fun stopHost(tag: String) {
        liveHelper?.onMediaChanged(tag)
        lnaHelper?.onMediaChanged(tag)
    }

    fun resumeHost(tag: String) {
        liveHelper?.onPause(tag)
        lnaHelper?.onPlaybackPaused(tag)
    }

    fun startStream(scope: CoroutineScope, tag: String) {
        liveHelper?.onPlaying(scope, tag)
        lnaHelper?.onPlaybackResumed(tag)
    }

    fun stopStream(tag: String) {
        liveHelper?.release(tag)
        lnaHelper?.release(tag)
    }

    /**
     * Only the LNA backend takes GPS samples; under DALTEREX they are dropped.
     */
    fun setSamples(samples: List<GpsInfo>) {
        lnaHelper?.updateGpsSamples(samples)
    }

    fun setViewActive(view: View?, active: Boolean) {
        liveHelper?.applyVisibility(view, active)
        lnaHelper?.setRendererVisibility(view, active)
    }

    fun closeHost(tag: String) {
        liveHelper?.stopAr(tag)
        lnaHelper?.onHostStopped(tag)
    }

    /**
     * Returns the DALTEREX helper's result if it gives one, otherwise the LNA helper's, and false
     * when neither answers.
     */
    fun startHost(scope: CoroutineScope, allowWithoutConfirmation: Boolean, tag: String): Boolean {
        // With LNA selected, liveHelper is null, so toggleEnabled's result is returned; with
        // neither helper present the answer is false.
        return liveHelper?.toggleAr(scope, allowWithoutConfirmation, tag)
            ?: (lnaHelper?.toggleEnabled(allowWithoutConfirmation, tag) ?: false)
    }
}
