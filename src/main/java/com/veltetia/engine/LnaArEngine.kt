/*
 * Keeps an AR overlay in step with video playback. A coroutine loop on Dispatchers.Main.immediate
 * reads the bound source's position and calls renderFrame. renderFrame updates the view bounds,
 * the overlay visibility and the HUD data, then works out a smoothed lane offset, turn evidence
 * and a guidance flag from the GPS track, and passes them to the playback coordinator's
 * requestAnalysis. The smoothing fields, the seeking flag and the last-logged state strings are
 * shared by the loop and the public setters, with no synchronisation. bindDataSource must run
 * before anything renders, since refreshFrame and the loop both need a source; seeks, GPS, model
 * and request changes reset the smoothing, and release cancels the loop.
 */
package com.veltetia.engine

import android.content.Context
import android.graphics.Bitmap
import com.veltetia.overlay.ArHudSkin
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import java.io.File
import java.util.Locale
import kotlin.math.abs
import kotlin.math.max
import unnamed.ArAnalysisProgress
import unnamed.ArPlaybackRequest
import unnamed.DrivingModel
import unnamed.FrameContext
import unnamed.GpsInfo
import unnamed.SegmentIndex
import unnamed.TurnSignal
import unnamed.SeekPointSource
import unnamed.Logger4
import unnamed.ArPlaybackSource
import unnamed.ArAnalysisSummary
import unnamed.DrivingModelProvider
import unnamed.LaneSmoother
import unnamed.ArEngine

/**
 * The default listener is an empty object, so every callback passed to the coordinator runs the
 * interface's own method bodies.
 */
class LnaArEngine(
    context: Context,
    private val scope: CoroutineScope,
    val arView: LnaArView,
    drivingModelProviders: List<DrivingModelProvider> = emptyList(),
    private val listener: AnalysisCallback = object : AnalysisCallback {}
) : ArEngine {

    private var dataSource: ArPlaybackSource? = null
    private var gpsTrack: SegmentIndex? = null
    // Last logged lane direction: 0 is inactive, 1 is right and -1 is left. It exists only so that
    // changes are logged once.
    private var laneCurveState = 0
    private var smoothedLaneOffset = 0f
    // A null value makes the next computeLaneCurve take the damped restart branch instead of
    // easing.
    private var lastLaneTimeMs: Long? = null
    // These three hold the last logged state labels. Setting one to null makes the next state of
    // that kind log again.
    private var motionState: String? = null
    private var guidanceState: String? = null
    private var turnEvidenceState: String? = null
    private var renderJob: Job? = null

    private val runtime = LnaArSdk.requireRuntime()

    private val playbackCoordinator = LocalArPlaybackCoordinator(
        context,
        scope,
        arView.laneOverlay,
        arView.vehicleOverlay,
        arView.plateOverlay,
        arView.hudOverlay,
        runtime,
        drivingModelProviders,
        listener::onProgressChanged,
        listener::onCacheCheckComplete,
        listener::onColdAnalysisStarted,
        listener::onParsedStateChanged
    )

    private val laneSmoother = LaneSmoother()
    // While true, the render loop skips frames and renderFrame leaves overlay visibility alone.
    private var seeking = false
    // Worked example: the previous frame was at 1000 ms with a smoothed offset of 0, and now the
    // time is 1033 ms with a raw offset of 0.1. The elapsed 33 ms gives a weight of 33/450 ≈
    // 0.073, so the offset becomes ≈ 0.0073. That is above 0.003, so a frame is returned.
    private fun computeLaneCurve(currentTimeMs: Long): FrameContext? {
        val frame = laneSmoother.estimate(currentTimeMs, gpsTrack)
        val rawOffset = frame?.offset ?: 0f
        val previousTimeMs = lastLaneTimeMs
        // Eases toward the new offset; after a gap or a backwards jump it restarts from a damped value.
        smoothedLaneOffset = if (previousTimeMs != null && currentTimeMs >= previousTimeMs && currentTimeMs - previousTimeMs <= LANE_SMOOTHING_MAX_GAP_MS) {
            val elapsedMs = max(currentTimeMs - previousTimeMs, 0L)
            val smoothingWeight = (elapsedMs / LANE_SMOOTHING_WINDOW_MS.toFloat()).coerceIn(0f, 1f)
            smoothedLaneOffset + (rawOffset - smoothedLaneOffset) * smoothingWeight
        } else {
            // On a restart only a quarter of the raw offset is used. For example, a raw 0.01 gives
            // 0.0025, which is below the threshold and is zeroed next.
            rawOffset * 0.25f
        }
        lastLaneTimeMs = currentTimeMs
        // Below the threshold the offset is reset to 0 and null is returned, so later frames ease
        // up from zero rather than from a small leftover value.
        val laneFrame = if (abs(smoothedLaneOffset) >= 0.003f) {
            FrameContext(
                offset = smoothedLaneOffset,
                headingDelta = frame?.headingDelta ?: 0f
            )
        } else {
            smoothedLaneOffset = 0f
            null
        }
        logLaneCurve(laneFrame)
        return laneFrame
    }

    // Checks run in a fixed order, and the first missing input returns an inactive signal with its
    // reason. Every result goes through buildTurnState, so each outcome is also logged.
    private fun evaluateTurn(currentTimeMs: Long): TurnSignal {
        val track = gpsTrack?.takeIf { !it.isEmpty() }
            ?: return buildTurnState(false, null, null, "no_gps")

        val currentPoint = track.findSegment(currentTimeMs)
            ?: return buildTurnState(false, null, null, "no_point")

        val speedKmh = currentPoint.toSpeedKmh()
            ?: return buildTurnState(false, null, null, "no_speed")

        // toSpeedKmh has already rejected negative speeds and the threshold is 0.0, so only an
        // exact zero counts as stationary.
        if (speedKmh <= STATIONARY_SPEED_KMH) {
            return buildTurnState(false, speedKmh, 0.0, "stationary")
        }

        val referencePoint = findReferencePoint(track, currentPoint, currentTimeMs)
        if (referencePoint == null || !currentPoint.hasLocation() || !referencePoint.hasLocation()) {
            return buildTurnState(false, speedKmh, null, "no_reference")
        }

        val headingDelta = headingDelta(currentPoint.angleValue, referencePoint.angleValue)
            ?: return buildTurnState(false, speedKmh, null, "no_heading")

        // For example, headings of 350 and 5 give a delta of 15, which is at least 8, so the
        // signal is active with reason "turning".
        val isTurning = headingDelta >= TURN_HEADING_THRESHOLD_DEG
        return buildTurnState(
            active = isTurning,
            speedKmh = speedKmh,
            headingDelta = headingDelta,
            reason = if (isTurning) "turning" else "straight"
        )
    }

    // The result drives overlay visibility. A missing speed still returns true, so only a pause or
    // a zero speed hides the overlay.
    private fun updateMotionState(timeMs: Long, playing: Boolean): Boolean {
        if (!playing) {
            logMotion("paused", null)
            return false
        }

        val point = gpsTrack?.takeIf { !it.isEmpty() }?.findSegment(timeMs)
        val speedKmh = point?.toSpeedKmh()
        val state = when {
            speedKmh == null -> "playing_no_gps"
            speedKmh <= STATIONARY_SPEED_KMH -> "stopped"
            else -> "moving"
        }
        logMotion(state, speedKmh)

        return speedKmh == null || speedKmh > STATIONARY_SPEED_KMH
    }

    // Returns whether guidance is held active. Any active turn signal disables it, while a
    // stationary vehicle enables it before turn evidence is checked.
    private fun updateGuidanceState(timeMs: Long, evaluation: TurnSignal): Boolean {
        val track = gpsTrack?.takeIf { !it.isEmpty() }
        if (track == null) {
            logGuidance("inactive_no_gps", null, null)
            return false
        }

        val currentPoint = track.findSegment(timeMs)
        if (currentPoint == null) {
            logGuidance("inactive_no_point", null, null)
            return false
        }

        val speedKmh = currentPoint.toSpeedKmh()
        if (speedKmh == null) {
            logGuidance("inactive_no_speed", null, null)
            return false
        }

        if (speedKmh <= STATIONARY_SPEED_KMH) {
            logGuidance("active_stationary", speedKmh, 0.0)
            return true
        }

        if (evaluation.active) {
            logGuidance("inactive_turning", speedKmh, evaluation.heading?.toDouble())
            return false
        }

        val lowSpeed = speedKmh < LOW_SPEED_KMH
        // With no heading delta, speeds under 10 km/h still enable guidance. Faster speeds disable
        // it, and only the reason "no_heading" is told apart; every other reason is logged as
        // no_reference.
        return when (val delta = evaluation.heading?.toDouble()) {
            null -> {
                if (lowSpeed) {
                    logGuidance("active_low_speed_default", speedKmh, null)
                    true
                } else {
                    logGuidance(
                        state = if (evaluation.reason == "no_heading") "inactive_no_heading" else "inactive_no_reference",
                        speedKmh = speedKmh,
                        headingDelta = null
                    )
                    false
                }
            }
            else -> {
                logGuidance(
                    state = if (lowSpeed) "active_low_speed" else "active_straight",
                    speedKmh = speedKmh,
                    headingDelta = delta
                )
                true
            }
        }
    }

    // Converts the speed to km/h by its unit label, ignoring case; unknown labels are taken as
    // km/h already. For example, 10 m/s gives 36 and 10 knots gives 18.52.
    private fun GpsInfo.toSpeedKmh(): Double? {
        val rawSpeed = speedValue
        // NaN, infinite and negative speeds become null, which every caller treats as no speed.
        if (!rawSpeed.isFinite() || rawSpeed < 0.0) return null

        return when (speedUnitValue.lowercase(Locale.US)) {
            "kn", "knot", "knots" -> rawSpeed * KMH_PER_KNOT
            "m/s" -> rawSpeed * 3600.0 / 1000.0
            "mph", "mi/h" -> rawSpeed * KMH_PER_MPH
            else -> rawSpeed
        }
    }

    // Like the other log helpers, this logs only when the state label changes from the last one
    // logged.
    private fun logGuidance(state: String, speedKmh: Double?, headingDelta: Double?) {
        if (state == guidanceState) return
        guidanceState = state
        val speedLabel = speedKmh?.let { String.format(Locale.US, "%.1f", it) } ?: "na"
        val headingLabel = headingDelta?.let { String.format(Locale.US, "%.1f", it) } ?: "na"
        Logger4.log(
            "Lane guidance straight hold state=$state speedKmh=$speedLabel headingDelta=$headingLabel"
        )
    }

    // A non-null frame always has an offset of at least 0.003 in size, so it never maps to the
    // inactive state.
    private fun logLaneCurve(frame: FrameContext?) {
        val state = when {
            frame == null -> 0
            frame.offset > 0f -> 1
            else -> -1
        }
        if (state == laneCurveState) return
        laneCurveState = state
        val stateLabel = when (state) {
            1 -> "right"
            -1 -> "left"
            else -> "inactive"
        }
        Logger4.log(
            "GPS lane curve assist state=$stateLabel offset=${frame?.offset ?: 0f} headingDelta=${frame?.headingDelta ?: 0f}"
        )
    }

    private fun logMotion(state: String, speedKmh: Double?) {
        if (state == motionState) return
        motionState = state
        val speedLabel = speedKmh?.let { String.format(Locale.US, "%.1f", it) } ?: "na"
        Logger4.log("Lane guidance motion state=$state speedKmh=$speedLabel")
    }

    private fun logTurnEvidence(state: String, speedKmh: Double?, headingDelta: Double?) {
        if (state == turnEvidenceState) return
        turnEvidenceState = state
        val speedLabel = speedKmh?.let { String.format(Locale.US, "%.1f", it) } ?: "na"
        val headingLabel = headingDelta?.let { String.format(Locale.US, "%.1f", it) } ?: "na"
        Logger4.log(
            "Lane guidance turn evidence state=$state speedKmh=$speedLabel headingDelta=$headingLabel"
        )
    }

    // The log line appears only if a direction was active. The fields are cleared either way.
    private fun resetLaneCurve(reason: String) {
        smoothedLaneOffset = 0f
        lastLaneTimeMs = null
        if (laneCurveState != 0) {
            laneCurveState = 0
            Logger4.log("GPS lane curve assist reset reason=$reason")
        }
    }

    fun getCropFile(cropRef: String): File? = playbackCoordinator.getCropFile(cropRef)

    fun getCropBitmap(cropRef: String, pointer: Long?, scale: Long): Bitmap? =
        playbackCoordinator.getCropBitmap(cropRef, pointer, scale)

    // After pausing, one frame is redrawn so the overlay matches the position where playback
    // stopped.
    fun setPlaybackPaused(isPaused: Boolean) {
        playbackCoordinator.setActive(isPaused)
        if (isPaused) {
            refreshFrame()
        }
    }

    fun applySkin(skin: ArHudSkin) {
        arView.setHudSkin(skin)
        refreshFrame()
    }

    fun applySkinPreset(presetId: Int) {
        applySkin(ArHudSkin.ofAccent(presetId))
    }

    fun applyCustomSkin(accent: Int, background: Int, glow: Int) {
        applySkin(ArHudSkin.ofAccents(accent, background, glow))
    }

    fun setOverlayEnabled(enabled: Boolean) {
        playbackCoordinator.setPreviewEnabled(enabled)
        refreshFrame()
    }

    // dataSource must be set before startRenderLoop, because the loop keeps running only while
    // dataSource is the same instance as its source.
    override fun bindDataSource(source: ArPlaybackSource) {
        resetLaneCurve("player_bound")
        dataSource = source
        playbackCoordinator.bindDataSource(source)
        startRenderLoop(source)
        Logger4.log("LNA AR engine player bound")
    }

    override fun getSeekPointSource(): SeekPointSource? = playbackCoordinator.getResult()

    // Clearing turnEvidenceState makes the first turn result for the new request log.
    override fun startRequest(request: ArPlaybackRequest) {
        turnEvidenceState = null
        resetLaneCurve("source_prepared")
        playbackCoordinator.startRequest(request)
    }

    override fun onModelUpdated(model: DrivingModel) {
        resetLaneCurve("model_changed")
        playbackCoordinator.onModelUpdated(model)
    }

    // A null track is accepted; the turn and guidance checks then report no_gps.
    fun setGpsTrack(points: SegmentIndex?) {
        gpsTrack = points
        turnEvidenceState = null
        resetLaneCurve("gps_changed")
        refreshFrame()
    }

    override fun getProgress(): ArAnalysisProgress = playbackCoordinator.getProgress()

    suspend fun clearAnalysisCache(): Boolean {
        turnEvidenceState = null
        resetLaneCurve("analysis_cache_reset")
        return playbackCoordinator.clearCurrentAnalysisCacheAndReanalyze()
    }

    fun getAnalysisSummary(): ArAnalysisSummary? = playbackCoordinator.getOverlayState()

    fun isAnalysisReady(): Boolean = playbackCoordinator.isActive()

    fun isCacheReady(): Boolean = playbackCoordinator.isSessionReady()

    // Passing true makes requestAnalysis receive restoreOnly = true.
    fun clearVehicleOverlay() {
        playbackCoordinator.setDisableReason("Vehicle overlay cleared: player seek")
        refreshFrame(true)
    }

    // The loop is cancelled first so that no frame runs while the fields below are half cleared.
    override fun release() {
        renderJob?.cancel()
        renderJob = null
        playbackCoordinator.release()
        dataSource = null
        gpsTrack = null
        guidanceState = null
        motionState = null
        turnEvidenceState = null
        resetLaneCurve("released")
        seeking = false
        Logger4.log("LNA AR engine released")
    }

    // Pairs with onSeekStarted: clears the seeking flag, then forces a refresh at the new
    // position.
    fun onSeekEnded() {
        seeking = false
        clearVehicleOverlay()
    }

    // Hides the overlay and sets seeking, so the loop stops rendering until onSeekEnded.
    fun onSeekStarted() {
        seeking = true
        resetLaneCurve("seek_started")
        playbackCoordinator.setOverlayVisibility(false)
        playbackCoordinator.setDisableReason("Vehicle overlay cleared: player seek start")
    }

    // Order matters here: evaluateTurn must run before updateGuidanceState, which uses its result.
    // While seeking, a direct call still requests analysis but leaves visibility unchanged.
    fun renderFrame(timeMs: Long, forceRefresh: Boolean = false) {
        val source = dataSource
        source?.bounds?.let { bounds ->
            arView.updateBounds(bounds)
        }
        if (!seeking) {
            val isPlaying = source?.isPlaying == true
            val motionVisible = updateMotionState(timeMs, isPlaying)
            playbackCoordinator.setOverlayVisibility(motionVisible, isPlaying)
        }
        arView.hudOverlay.updateHudData(timeMs, gpsTrack)
        val laneFrame = computeLaneCurve(timeMs)
        val turnSignal = evaluateTurn(timeMs)
        val guidanceActive = updateGuidanceState(timeMs, turnSignal)
        playbackCoordinator.requestAnalysis(
            timeMs = timeMs,
            restoreOnly = forceRefresh,
            analysisOptions = laneFrame,
            sessionOptions = turnSignal,
            restoreAttempted = guidanceActive
        )
    }

    // Does nothing until a source is bound.
    fun refreshFrame(forceRefresh: Boolean = false) {
        val source = dataSource ?: return
        renderFrame(source.position, forceRefresh)
    }

    // Any earlier loop is cancelled, and the identity check ends this one once another source is
    // bound or release clears dataSource. It waits 33 ms between frames while playing and 120 ms
    // otherwise.
    private fun startRenderLoop(source: ArPlaybackSource) {
        renderJob?.cancel()
        renderJob = scope.launch(Dispatchers.Main.immediate) {
            while (isActive && dataSource === source) {
                if (!seeking) {
                    renderFrame(source.position)
                }
                delay(if (source.isPlaying) 33L else 120L)
            }
        }
    }

    // Prefers a point shortly ahead of the current one and falls back to one shortly behind it.
    private fun findReferencePoint(
        track: SegmentIndex,
        currentPoint: GpsInfo,
        currentTimeMs: Long
    ): GpsInfo? {
        // Looks up the point at current time + 3000 ms and keeps it only if it is strictly later
        // than the current point; otherwise it takes the first later point in the track. The gap
        // is measured in camDateTimeValue units, not playback milliseconds.
        val futurePoint = track.findSegment(currentTimeMs + REFERENCE_SEARCH_WINDOW_MS)?.takeIf { point ->
            point.camDateTimeValue > currentPoint.camDateTimeValue
        } ?: track.segments.firstOrNull { point ->
            point.camDateTimeValue > currentPoint.camDateTimeValue
        }
        if (futurePoint != null && futurePoint.camDateTimeValue - currentPoint.camDateTimeValue <= MAX_REFERENCE_TIME_GAP) {
            return futurePoint
        }

        // The backward lookup time is clamped at 0. The fallback takes the last point before the
        // current one.
        val pastPoint = track.findSegment(max(currentTimeMs - REFERENCE_SEARCH_WINDOW_MS, 0L))
            ?.takeIf { point -> point.camDateTimeValue < currentPoint.camDateTimeValue }
            ?: track.segments.lastOrNull { point -> point.camDateTimeValue < currentPoint.camDateTimeValue }
        if (pastPoint != null && currentPoint.camDateTimeValue - pastPoint.camDateTimeValue <= MAX_REFERENCE_TIME_GAP) {
            return pastPoint
        }

        return null
    }

    // Smallest angle between two headings in degrees, 0..180.
    private fun headingDelta(first: Double, second: Double): Double? {
        if (!first.isFinite() || !second.isFinite()) return null
        // For example, first = 350 and second = 10 gives (10 - 350 + 540) % 360 - 180 = 20. Adding
        // 540 keeps the dividend non-negative for headings in 0..360, because Kotlin's % keeps the
        // sign of the dividend.
        val delta = (second - first + 540.0) % 360.0 - 180.0
        return abs(delta)
    }

    // Every turn result goes through here, so its evidence state ("active_" or "inactive_" plus
    // the reason) is logged on change.
    private fun buildTurnState(
        active: Boolean,
        speedKmh: Double?,
        headingDelta: Double?,
        reason: String
    ): TurnSignal {
        logTurnEvidence(
            state = if (active) "active_$reason" else "inactive_$reason",
            speedKmh = speedKmh,
            headingDelta = headingDelta
        )
        return TurnSignal(
            active = active,
            heading = headingDelta?.toFloat(),
            reason = reason
        )
    }

    // Speed, heading and timing limits used by the methods above. MAX_REFERENCE_TIME_GAP is
    // compared against camDateTimeValue differences, while REFERENCE_SEARCH_WINDOW_MS offsets the
    // playback time.
    private companion object {
        private const val MAX_REFERENCE_TIME_GAP = 8L
        private const val TURN_HEADING_THRESHOLD_DEG = 8.0
        private const val KMH_PER_MPH = 1.609344
        private const val KMH_PER_KNOT = 1.852
        private const val SECONDS_PER_HOUR = 3600.0
        private const val METERS_PER_KM = 1000.0
        private const val PLAYING_FRAME_DELAY_MS = 33L
        private const val IDLE_FRAME_DELAY_MS = 120L
        private const val LANE_SMOOTHING_WINDOW_MS = 450L
        private const val LANE_SMOOTHING_MAX_GAP_MS = 1500L
        private const val LANE_INITIAL_WEIGHT = 0.25f
        private const val LANE_OFFSET_THRESHOLD = 0.003f
        private const val STATIONARY_SPEED_KMH = 0.0
        private const val LOW_SPEED_KMH = 10.0
        private const val REFERENCE_SEARCH_WINDOW_MS = 3000L
    }
}
