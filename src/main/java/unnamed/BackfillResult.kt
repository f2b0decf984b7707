package unnamed

/** Plate records after the display backfill, how many plates it changed and from how many donors. */
data class BackfillResult(val records: List<PlateRecord>, val replaced: Int, val donors: Int)
