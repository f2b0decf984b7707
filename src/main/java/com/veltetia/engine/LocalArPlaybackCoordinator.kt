/*
 * Connects a local video's AR overlay to a vision analysis session and keeps the two in step. New
 * requests, model changes and cache resets first reset the overlay controller and then hand the
 * work to the session. When the session reports a changed frame source, the overlay is redrawn at
 * the bound source's current position. requestAnalysis reads seek points from the latest result
 * snapshot, adds progress values and passes both to the overlay controller. The last analysis
 * options, session options and restore flag persist between calls until a new request, model or
 * release clears them.
 */
package com.veltetia.engine

import android.content.Context
import android.graphics.Bitmap
import com.veltetia.overlay.ArOverlayContainer
import java.io.File
import kotlinx.coroutines.CoroutineScope
import unnamed.ArAnalysisProgress
import unnamed.ArPlaybackAnalyzer
import unnamed.ArPlaybackSource
import unnamed.ArPlaybackRequest
import unnamed.DrivingModel
import unnamed.DrivingModelProvider
import unnamed.FrameContext
import unnamed.LocalArRenderState
import unnamed.Logger4
import unnamed.SeekPointSource
import unnamed.SeekPoints
import unnamed.StateChecksKt
import unnamed.TurnSignal

class LocalArPlaybackCoordinator(
    context: Context,
    scope: CoroutineScope,
    laneOverlay: LaneLineOverlayView,
    vehicleOverlay: VehicleBoxOverlayView,
    plateOverlay: PlateBoxOverlayView,
    hudOverlay: ArOverlayContainer,
    sdkRuntime: EngineRuntime,
    drivingModelProviders: List<DrivingModelProvider>,
    private val onProgressChanged: (ArAnalysisProgress) -> Unit,
    private val onCacheCheckComplete: (Boolean) -> Unit,
    private val onColdAnalysisStarted: () -> Unit,
    private val onParsedStateChanged: (String, Boolean?, Boolean?) -> Unit
) : ArPlaybackAnalyzer {
    /**
     * Owns all overlay rendering state; the session feeds it through callbacks such as
     * bindPlateStore and prepareVehicleFallback.
     */
    private val overlayController = LocalArOverlayController(context, scope, laneOverlay, vehicleOverlay, plateOverlay, hudOverlay, sdkRuntime)
    /**
     * Null before bindDataSource and after release; every redraw at the current position is
     * skipped while it is null.
     */
    private var dataSource: ArPlaybackSource? = null
    /**
     * Starts true, so overlays render before setActive is ever called.
     */
    private var active = true
    /**
     * This field and the next two are the defaults requestAnalysis reuses when a caller omits
     * them.
     */
    private var lastAnalysisOptions: FrameContext? = null
    private var lastSessionOptions: TurnSignal? = null
    private var lastRestoreAttempted = false
    /**
     * Video path of the current request, kept so a model update or cache reset can restart the
     * debug trace for the same video.
     */
    private var currentRef: String? = null
    /**
     * A frame source change redraws at the source's position with the stored options, because
     * requestAnalysis is called without arguments.
     */
    private val analysisSession = LocalVisionAnalysisSession(
        context = context,
        scope = scope,
        sdkRuntime = sdkRuntime,
        drivingModelProviders = drivingModelProviders,
        onProgressChanged = { onProgressChanged(it) },
        onCacheCheckComplete = onCacheCheckComplete,
        onColdAnalysisStarted = onColdAnalysisStarted,
        onFrameSourceChanged = {
            dataSource?.let { source ->
                requestAnalysis(source.position)
            }
        },
        onPlateStoreChanged = overlayController::bindPlateStore,
        onVehicleFallbackRequired = overlayController::prepareVehicleFallback,
        onParsedStateChanged = onParsedStateChanged
    )

    override fun bindDataSource(dataSource: ArPlaybackSource) {
        this.dataSource = dataSource
        analysisSession.bindDataSource(dataSource)
        Logger4.d("Local AR playback coordinator bound")
    }

    override fun getResult(): SeekPointSource? = analysisSession.getResultSnapshot()

    /**
     * The stored options are cleared before applyRequest, so a redraw the session triggers for the
     * new video does not reuse options from the previous one.
     */
    override fun startRequest(request: ArPlaybackRequest) {
        currentRef = request.videoPath
        lastRestoreAttempted = false
        lastAnalysisOptions = null
        lastSessionOptions = null
        overlayController.startDebugTrace(request.videoPath)
        overlayController.resetAnalysis(request.preservePlateData)
        analysisSession.applyRequest(request)
    }

    /**
     * Unlike startRequest, already rendered data is always kept here, so the overlay is not
     * blanked while the new model reanalyses.
     */
    override fun onModelUpdated(model: DrivingModel) {
        lastAnalysisOptions = null
        lastSessionOptions = null
        lastRestoreAttempted = false
        currentRef?.let(overlayController::startDebugTrace)
        overlayController.resetAnalysis(preserveRenderedData = true)
        analysisSession.selectDrivingModel(model)
    }

    /**
     * Rendered data is dropped first. If the cache was deleted, only the debug trace restarts. If
     * not, the overlay is redrawn from the existing result at the current position.
     */
    suspend fun clearCurrentAnalysisCacheAndReanalyze(): Boolean {
        overlayController.resetAnalysis(preserveRenderedData = false)
        val deleted = analysisSession.clearCurrentAnalysisCacheAndReanalyze()
        if (deleted) {
            currentRef?.let(overlayController::startDebugTrace)
        } else {
            dataSource?.let { requestAnalysis(it.position) }
        }
        Logger4.d("Local AR current cache reset completed success=$deleted")
        return deleted
    }

    override fun getProgress(): ArAnalysisProgress = analysisSession.getProgress()
    fun setDisableReason(reason: String) = overlayController.clearVehicleOverlay(reason)
    fun getOverlayState() = overlayController.getOverlayState()
    fun isActive(): Boolean = active
    /**
     * Returns the session's precompute-running flag.
     */
    fun isSessionReady(): Boolean = analysisSession.isPrecomputeRunning()

    // Options left out fall back to the ones used by the previous request
    fun requestAnalysis(
        timeMs: Long,
        restoreOnly: Boolean = false,
        analysisOptions: FrameContext? = lastAnalysisOptions,
        sessionOptions: TurnSignal? = lastSessionOptions,
        restoreAttempted: Boolean = lastRestoreAttempted
    ) {
        // Storing the effective values makes the next call without arguments repeat them. For
        // example, a call with restoreAttempted = true keeps it true for later argument-free calls
        // until a request or model update resets it.
        lastAnalysisOptions = analysisOptions
        lastSessionOptions = sessionOptions
        lastRestoreAttempted = restoreAttempted
        val result = getResult()
        // Without a result snapshot, seek points are built from timeMs alone.
        val points = result?.getSeekPoints(timeMs) ?: SeekPoints(timeMs)
        overlayController.processFrame(
            points = points,
            renderState = LocalArRenderState(
                analysisSession.isPrecomputeRunning(),
                StateChecksKt.isAllReady(getProgress()),
                getProgress().vehiclePercent,
                getProgress().platePercent
            ),
            restoreOnly = restoreOnly,
            analysisOptions = analysisOptions,
            sessionOptions = sessionOptions,
            restoreAttempted = restoreAttempted
        )
    }

    fun getCropFile(cropRef: String): File? = analysisSession.plateCropStore?.resolveCropFile(cropRef)
    fun getCropBitmap(cropRef: String, timestampMs: Long?, renderEpochSequence: Long): Bitmap? =
        overlayController.composePlateCrop(cropRef, timestampMs, renderEpochSequence)

    fun setActive(isActive: Boolean) {
        // Repeated calls with the same value do nothing, which avoids a redundant setEnabled call
        // and redraw.
        if (active == isActive) return
        active = isActive
        overlayController.setEnabled(isActive)
        if (isActive) dataSource?.let { requestAnalysis(it.position) }
    }

    fun setOverlayVisibility(previewVisible: Boolean, motionReady: Boolean = previewVisible) {
        // Both flags are combined with active, so an inactive coordinator never reports visible or
        // motion-ready. motionReady follows previewVisible unless it is given.
        overlayController.updateMotionState(previewVisible = previewVisible && active, motionReady = motionReady && active)
    }

    fun setPreviewEnabled(enabled: Boolean) = overlayController.setVehicleDebugEnabled(enabled)

    override fun release() {
        // Stored options and the reference are reset as well, so a later startRequest begins
        // without leftovers from the released session.
        analysisSession.release()
        overlayController.release()
        dataSource = null
        lastAnalysisOptions = null
        lastSessionOptions = null
        lastRestoreAttempted = false
        currentRef = null
        Logger4.d("Local AR playback coordinator released")
    }
}
