package unnamed

/** Plate records bound to vehicle tracks, with the binder's counters (logged by the session). */
data class BindingResult(
    val records: List<PlateRecord>,
    val associated: Int,
    val carried: Int,
    val active: Int,
    val projected: Int,
    val grace: Int,
    val expired: Int,
    val maxFollowMs: Long,
    val refreshed: Int,
    val vehicleCompetitionSuppressed: Int,
    val staleExpired: Int,
    val ownerRebound: Int,
    val duplicateSuppressed: Int,
    val lowQualityUnboundSuppressed: Int,
    val confirmedGapFilled: Int,
)
