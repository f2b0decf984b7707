/*
 * Accumulates normalized plate readings per track and returns the text whose age-decayed
 * confidence sums highest within a sliding time window. Readings without a track pass straight
 * through with one vote. For a tracked reading, observe prunes stale entries, caps the history,
 * groups the readings by text and accepts the winner only with enough votes or one very confident
 * read. clear drops all per-track history.
 */
package com.veltetia.vision

import kotlin.math.exp

class PlateTextConsensus(
    private val windowMs: Long = DefaultWindowMs,
    private val maxObservations: Int = DefaultMaxObservations,
    private val minVotes: Int = DefaultMinVotes
) {
    private data class Observation(
        val timeMs: Long,
        val text: String,
        val confidence: Float
    )

    data class Decision(
        val text: String,
        val confidence: Float,
        val votes: Int
    )

    private val observationsByKey = linkedMapOf<Long, MutableList<Observation>>()

    fun clear() {
        observationsByKey.clear()
    }

    /**
     * Returns null when the text fails normalization, when no group forms, or when the winning
     * group has too little support.
     */
    fun observe(trackId: Long?, timeMs: Long, recognition: RecognitionResult.Recognized): Decision? {
        val text = normalizeText(recognition.recognizedText) ?: return null
        if (trackId == null) {
            return Decision(text = text, confidence = recognition.score, votes = 1)
        }

        val observations = observationsByKey.getOrPut(trackId) { mutableListOf() }
        // Drops readings older than windowMs and any stamped after timeMs, so calling with an
        // earlier time discards the newer history for that track.
        observations.removeAll { timeMs - it.timeMs > windowMs || it.timeMs > timeMs }
        observations.add(Observation(timeMs = timeMs, text = text, confidence = recognition.score.coerceIn(0f, 1f)))
        // The list is in insertion order, so the oldest readings are dropped first.
        while (observations.size > maxObservations) {
            observations.removeAt(0)
        }

        // A reading's weight is confidence × e^(-age/DecayMs). A 0.8 reading taken 900 ms ago adds
        // 0.8 × e^-1 ≈ 0.29; one taken now adds 0.8.
        val candidate = observations
            .groupBy { it.text }
            .map { (groupedText, group) ->
                val weight = group.sumOf { observation ->
                    observation.confidence * exp(-(timeMs - observation.timeMs).coerceAtLeast(0L) / DecayMs)
                }
                Triple(groupedText, group, weight)
            }
            .maxByOrNull { it.third }
            ?: return null

        val votes = candidate.second.size
        val maxConfidence = candidate.second.maxOf { it.confidence }
        // A single reading is accepted only at 0.93 or above; otherwise the group needs minVotes
        // readings.
        if (votes < minVotes && maxConfidence < ConfidenceAcceptThreshold) {
            return null
        }

        return Decision(text = candidate.first, confidence = maxConfidence, votes = votes)
    }

    private fun normalizeText(raw: String): String? {
        val cleaned = raw.uppercase().filter { it.isLetterOrDigit() }
        // Length is checked after uppercasing and stripping non-alphanumerics, so "AB-12 3CD"
        // becomes "AB123CD" (7 chars) and passes.
        if (cleaned.length !in MinTextLength..MaxTextLength) return null
        return cleaned
    }

    companion object {
        const val consensusVersion = "track-text-consensus-v1"
        private const val DefaultWindowMs = 1_800L
        private const val DefaultMaxObservations = 6
        private const val DefaultMinVotes = 2
        private const val DecayMs = 900.0
        private const val ConfidenceAcceptThreshold = 0.93f
        private const val MinTextLength = 5
        private const val MaxTextLength = 10
    }
}
