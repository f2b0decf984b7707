/*
 * Hosts a timeline whose behaviour is chosen by a protocol and a device model read from the
 * fragment arguments. Snapshots arriving through onStrokeAdded are filtered against every path
 * removed so far and stored. They are applied only while the view is ready, and initView replays
 * the last stored one. deletePaths records paths and pushes a refiltered refresh snapshot through
 * the same route. isIjkPath and createPlayerOptions choose the playback route and options from the
 * protocol, the model and the path.
 */
package cn.com.privemex.exoplayer

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import cn.com.privemex.exoplayer.bridge.TimelineProtocol
import com.jalnenor.indexplayer.videoplayer.player.PlayerOptionSet
import unnamed.AppLogger
import unnamed.CanvasHost
import unnamed.DeviceTsUrlChecker
import unnamed.HiSiliconOptions
import unnamed.PathFilter
import unnamed.PlayerMessage
import unnamed.TimelineSnapshotMapper

class UnifiedTimelineFragment : BaseTimelineFragment(), CanvasHost {

    /**
     * A missing argument or key falls back to NOVA, and so does a name that is not a
     * TimelineProtocol constant, because runCatching swallows the exception from valueOf. Being
     * lazy, it reads the arguments on first use, after the factory methods have set them.
     */
    private val protocol: TimelineProtocol by lazy {
        arguments?.getString(ARG_PROTOCOL)
            ?.let { runCatching { TimelineProtocol.valueOf(it) }.getOrNull() }
            ?: TimelineProtocol.NOVA
    }

    /**
     * Holds the last filtered snapshot, even before the view exists, so initView can replay it.
     */
    private var snapshot: PlayerMessage? = null
    private var viewReady = false
    /**
     * Grows for the fragment's lifetime and is not cleared in onDestroyView, so snapshots that
     * arrive later stay filtered.
     */
    private val removedPaths = mutableSetOf<String>()
    private var onRefresh: (() -> Unit)? = null

    override fun getContentView(): View? {
        return videoSurface
    }

    override fun getModelName(): String {
        // Yields an empty string when there is no model argument; createForProtocol stores ""
        // explicitly.
        return arguments?.getString(ARG_DEVICE_MODEL).orEmpty()
    }

    override fun getPlatformName(): String {
        return protocol.name
    }

    override fun getParentView(): ViewGroup? {
        return binding?.timelineArOverlay
    }

    /**
     * Forwards to the callback given through setOnCloseListener, and does nothing if none was set
     * or after onDestroy.
     */
    override fun undo() {
        AppLogger.logDebug("UnifiedTimeline request host refresh protocol=$protocol")
        onRefresh?.invoke()
    }

    override fun onRefreshRequested(refresh: Boolean) {
        AppLogger.logDebug("UnifiedTimeline waiting snapshot protocol=$protocol refresh=$refresh")
    }

    override fun isIjkPath(path: String): Boolean {
        // The query and fragment are stripped so that "clip.ts?t=1" still ends in ".ts". The
        // DeviceTsUrlChecker calls below receive the raw path instead.
        val cleanPath = path
            .substringBefore('?')
            .substringBefore('#')
        return when (protocol) {
            TimelineProtocol.HI_SILICON -> {
                // Any .ts path qualifies, local or remote.
                cleanPath.endsWith(".ts", ignoreCase = true)
            }

            TimelineProtocol.YIZHI -> {
                val isHttpTs = (
                    cleanPath.startsWith("http://", ignoreCase = true) ||
                        cleanPath.startsWith("https://", ignoreCase = true)
                    ) && cleanPath.endsWith(".ts", ignoreCase = true)

                val isSpecialTsModel =
                    isHttpTs &&
                        (
                            DeviceTsUrlChecker.isHs996xTsUrl(
                                getModelName(),
                                path
                            ) ||
                                DeviceTsUrlChecker.isHs880bTsUrl(
                                    getModelName(),
                                    path
                                ) ||
                                DeviceTsUrlChecker.isM500sTsUrl(
                                    getModelName(),
                                    path
                                )
                        )

                // Online .ts goes to IJK for special models, or for allowed app packages / models.
                val forceDirectTsPackages = FORCE_DIRECT_TS_PACKAGES
                val appPackage = context?.packageName.orEmpty()
                val forceDirectTsModels: Set<String> = FORCE_DIRECT_TS_MODELS[appPackage].orEmpty()
                // The model is trimmed and compared without case. With FORCE_DIRECT_TS_MODELS
                // declared empty, only the package set can grant this.
                val allowForceDirectTs = appPackage in forceDirectTsPackages ||
                    forceDirectTsModels.any { it.equals(getModelName().trim(), ignoreCase = true) }

                val useIjkPlayer = isSpecialTsModel || (isHttpTs && allowForceDirectTs)
                val routeLog = "UnifiedTimeline Yizhi route app=$appPackage model=${getModelName()} " +
                    "onlineTs=$isHttpTs specialModel=$isSpecialTsModel appAllowed=${appPackage in forceDirectTsPackages} " +
                    "modelAllowed=${forceDirectTsModels.any { it.equals(getModelName().trim(), ignoreCase = true) }} " +
                    "useIjk=$useIjkPlayer path=$path"
                // Logs only when the message differs from the previous one, so repeated checks of
                // the same path do not flood the log.
                if (routeLog != lastRouteLog) {
                    AppLogger.logDebug(routeLog)
                    lastRouteLog = routeLog
                }
                useIjkPlayer
            }

            else -> {
                false
            }
        }
    }

    private var lastRouteLog: String? = null

    override fun onStrokeAdded(snapshot: PlayerMessage) {
        // Items whose path matches any previously removed path are dropped before the snapshot is
        // stored.
        val list = snapshot.items.filterNot { PathFilter.matchesAny(it.filePath(), removedPaths) }
        val newMessage = snapshot.copy(items = list)

        this.snapshot = newMessage

        AppLogger.logDebug(
            "UnifiedTimeline snapshot protocol=$protocol count=${newMessage.items.size} " +
                "refresh=${newMessage.refresh} viewReady=$viewReady"
        )

        // Before initView, or after onDestroyView, the snapshot is only stored.
        if (viewReady) {
            applySnapshot(newMessage)
        }
    }

    override fun initView() {
        super.initView()

        // Set after the base initView has run, so the replay below and any later snapshot apply to
        // an initialised view.
        viewReady = true

        snapshot?.let {
            applySnapshot(it)
        }
    }

    override fun deletePaths(deletedPaths: List<String>) {
        if (deletedPaths.isEmpty()) return

        // Blank entries are skipped so they never enter the lasting filter set. Paths are recorded
        // even when no snapshot exists yet.
        removedPaths.addAll(deletedPaths.filterNot { it.isBlank() })

        val current = snapshot
        if (current == null) {
            AppLogger.logDebug("UnifiedTimeline remove skipped, snapshot unavailable protocol=$protocol")
            return
        }

        // Only the new paths are checked here, since earlier removals were already filtered out
        // when the snapshot was stored.
        val filtered = current.items
            .filterNot { PathFilter.matchesAny(it.filePath(), deletedPaths) }

        // For example, 10 items of which 3 match gives requested equal to the list size and
        // removed=3.
        AppLogger.logDebug(
            "UnifiedTimeline remove protocol=$protocol " +
                "requested=${deletedPaths.size} removed=${current.items.size - filtered.size}"
        )

        // Re-enters onStrokeAdded with refresh=true, which filters again against removedPaths,
        // stores the result and applies it if the view is ready.
        onStrokeAdded(
            PlayerMessage(
                items = filtered,
                refresh = true
            )
        )
    }

    /**
     * Despite the name, this stores the callback that undo invokes.
     */
    override fun setOnCloseListener(onRefresh: (() -> Unit)?) {
        this.onRefresh = onRefresh
    }

    override fun onDestroyView() {
        // Cleared before the base teardown so snapshots arriving without a view are kept for the
        // next initView.
        viewReady = false
        super.onDestroyView()
    }

    override fun onDestroy() {
        // Drops the host callback so the fragment no longer holds it once destroyed.
        onRefresh = null
        super.onDestroy()
    }

    override fun createPlayerOptions(path: String): PlayerOptionSet {
        // The device-specific checks run in order (Hs996x, Hs880b, M500s), and the first match
        // wins over the protocol defaults below.
        if (protocol == TimelineProtocol.YIZHI && DeviceTsUrlChecker.isHs996xTsUrl(getModelName(), path)) {
            return PlayerOptionSet.YizhiHs996xOnlinePlayback
        }
        if (protocol == TimelineProtocol.YIZHI && DeviceTsUrlChecker.isHs880bTsUrl(getModelName(), path)) {
            return PlayerOptionSet.YizhiHs880bOnlinePlayback
        }
        if (protocol == TimelineProtocol.YIZHI && DeviceTsUrlChecker.isM500sTsUrl(getModelName(), path)) {
            return PlayerOptionSet.RemotePlayback
        }
        return if (protocol == TimelineProtocol.HI_SILICON) {
            // Options are chosen by the device model alone, regardless of the path.
            HiSiliconOptions.forModel(getModelName())!!
        } else {
            super.createPlayerOptions(path)
        }
    }

    companion object {

        private const val ARG_PROTOCOL = "timeline_protocol"
        private const val ARG_DEVICE_MODEL = "timeline_device_model"

        // App packages allowed to play online .ts directly with IJK.
        private val FORCE_DIRECT_TS_PACKAGES: Set<String> = setOf(
            "cn.com.jalnenor.dashcam",
            "cn.com.jalnenor.dashcam.debug"
        )

        // Per app package, device models allowed to play online .ts directly with IJK.
        private val FORCE_DIRECT_TS_MODELS: Map<String, Set<String>> = emptyMap()

        /**
         * Builds a fragment whose model argument is "", so the model-based checks get an empty
         * model.
         */
        @JvmStatic
        fun createForProtocol(
            protocol: TimelineProtocol
        ): UnifiedTimelineFragment {
            return UnifiedTimelineFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_PROTOCOL, protocol.name)
                    putString(ARG_DEVICE_MODEL, "")
                }
            }
        }

        @JvmStatic
        fun createForDevice(
            protocol: TimelineProtocol,
            deviceModel: String
        ): UnifiedTimelineFragment {
            return UnifiedTimelineFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_PROTOCOL, protocol.name)
                    putString(ARG_DEVICE_MODEL, deviceModel)
                }
            }
        }
    }

    /**
     * Maps the items into timeline results and passes the refresh flag on to the base
     * applyTimelineResult.
     */
    private fun applySnapshot(message: PlayerMessage) {
        applyTimelineResult(
            TimelineSnapshotMapper.mapItems(message.items),
            message.refresh
        )
    }
}
