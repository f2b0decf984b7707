package unnamed

/** Which of the three analyses has a timeline (an empty timeline counts as available). */
data class AnalysisAvailability(val vehicle: Boolean, val lane: Boolean, val plate: Boolean)
