package cn.com.jalnenor.common_ar.live

import android.content.Context
import android.view.View
import android.view.ViewGroup
import cn.com.jalnenor.common_ar.ARParseManager
import com.jalnenor.indexplayer.videoplayer.player.IjkVideoView
import unnamed.AppLogger
import unnamed.ArSupportChecker
import unnamed.CoroutineContextProvider
import unnamed.GpsSample
import unnamed.LiveArConfig2

/**
 * Wraps exactly one backend helper, picked once at creation, and forwards every call to it; calls
 * addressed to the other backend do nothing.
 */
class DeviceGalleryArSessionHelper private constructor(
    context: Context,
    config: LiveArConfig2,
    val backend: DeviceGalleryArBackend,
    onFirstFrame: (DeviceGalleryArBackend) -> Unit
) {
    // Only the helper matching the selected backend is created; the other stays null.
    private val liveHelper = if (backend == DeviceGalleryArBackend.DALTEREX) {
        // onFirstFrame is told which backend produced the first frame.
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
            context: Context,
            config: LiveArConfig2 = LiveArConfig2(),
            onFirstFrame: (DeviceGalleryArBackend) -> Unit
        ): DeviceGalleryArSessionHelper? {
            val selected = if (ArSupportChecker.isSupported(context, ARParseManager.currentInstance())) {
                DeviceGalleryArBackend.LNA
            } else {
                DeviceGalleryArBackend.DALTEREX
            }
            return runCatching {
                DeviceGalleryArSessionHelper(context, config, selected, onFirstFrame)
            }.onSuccess {
                AppLogger.logDebug("Device gallery AR backend=${selected.name} channel=${selected.channel}")
            }.onFailure { e ->
                AppLogger.logError("Device gallery AR init failed backend=${selected.name} error=${e.javaClass.simpleName}")
            }.getOrNull()
        }
    }

    fun attachView(container: ViewGroup, view: IjkVideoView?) {
        liveHelper?.attachPlayer(container, view)
        lnaHelper?.attach(container, view)
    }

    /**
     * rendererProvider is used only by the LNA backend.
     */
    fun attach(
        container: ViewGroup,
        view: View?,
        positionProvider: (() -> Long)? = null,
        durationProvider: (() -> Long)? = null,
        rendererProvider: (() -> View?)? = null
    ) {
        liveHelper?.attachTextureView(container, view, positionProvider, durationProvider)
        lnaHelper?.bindRenderer(container, view, positionProvider, durationProvider, rendererProvider)
    }

    fun detachView(view: IjkVideoView?) {
        liveHelper?.updatePlayer(view)
        lnaHelper?.bindPlayerView(view)
    }

    /**
     * False when the active helper reports AR disabled.
     */
    fun isActive(): Boolean = liveHelper?.isArEnabled() == true || lnaHelper?.isEnabled() == true

    fun connect(host: String) {
        liveHelper?.onHostPause(host)
        lnaHelper?.onHostPaused(host)
    }

    fun connectLnaHost(host: String) {
        lnaHelper?.onHostActive(host)
    }

    fun startSession(scope: CoroutineContextProvider, host: String) {
        liveHelper?.onHostResume(scope, host)
        lnaHelper?.onHostResumed(host)
    }

    fun stopHost(host: String) {
        liveHelper?.onMediaChanged(host)
        lnaHelper?.onMediaChanged(host)
    }

    fun resumeHost(host: String) {
        liveHelper?.onPause(host)
        lnaHelper?.onPlaybackPaused(host)
    }

    fun startStream(scope: CoroutineContextProvider, host: String) {
        liveHelper?.onPlaying(scope, host)
        lnaHelper?.onPlaybackResumed(host)
    }

    fun stopStream(host: String) {
        liveHelper?.release(host)
        lnaHelper?.release(host)
    }

    /**
     * Only the LNA backend takes GPS samples; under DALTEREX they are dropped.
     */
    fun setSamples(samples: List<GpsSample>) {
        lnaHelper?.updateGpsSamples(samples)
    }

    fun setViewActive(view: View?, active: Boolean) {
        liveHelper?.applyVisibility(view, active)
        lnaHelper?.setRendererVisibility(view, active)
    }

    fun closeHost(host: String) {
        liveHelper?.stopAr(host)
        lnaHelper?.onHostStopped(host)
    }

    /**
     * Returns the DALTEREX helper's result if it gives one, otherwise the LNA helper's, and false
     * when neither answers.
     */
    fun startHost(scope: CoroutineContextProvider, enabled: Boolean, host: String): Boolean {
        return liveHelper?.toggleAr(scope, enabled, host)
            ?: (lnaHelper?.toggleEnabled(enabled, host) ?: false)
    }
}
