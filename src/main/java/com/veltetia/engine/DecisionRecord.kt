package com.veltetia.engine

import unnamed.TurnSignal

/**
 * One lane-guidance decision of the playback overlay, as the lane debug trace writes it: the lanes
 * found and drawn at timeMs, why they were drawn or suppressed, and the turn evidence of the frame.
 */
data class DecisionRecord(
    val timeMs: Long,
    val mode: String,
    val reason: String,
    val rawLaneCount: Int,
    val outputLaneCount: Int,
    val leftConfidence: Float?,
    val rightConfidence: Float?,
    val holdAgeMs: Long?,
    val alphaScale: Float,
    val straightHoldAllowed: Boolean,
    val turnSignal: TurnSignal?,
    val vehicleCount: Int,
    val leadBottom: Float?,
    val leadDistanceMeters: Float?,
    val suppressed: Boolean,
    val farClipY: Float?,
)
