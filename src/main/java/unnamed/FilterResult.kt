package unnamed

/** Plate records after the exit-visibility filter, and how many plate boxes it hid. */
data class FilterResult(val records: List<PlateRecord>, val hiddenTail: Int)
