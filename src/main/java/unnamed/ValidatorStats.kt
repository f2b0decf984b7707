package unnamed

/** Running counters of PlateCandidateValidator, for diagnostics. */
data class ValidatorStats(
    val candidateCount: Int,
    val matchedCount: Int,
    val reacquiredCount: Int,
    val confirmedCount: Int,
    val rejectedCount: Int,
    val saturatedCount: Int,
    val unmatchedCount: Int,
    val lostCount: Int,
    val overlapCount: Int,
    val newOwnerCount: Int,
    val updatedOwnerCount: Int,
    val newTrackFromUnmatchedCount: Int,
    val revivedTrackCount: Int,
    val invalidShapeCount: Int,
    val heldCount: Int,
    val droppedCount: Int,
    val ownerRevivedCount: Int,
)
