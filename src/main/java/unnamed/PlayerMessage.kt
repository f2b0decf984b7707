package unnamed

/** A clip list handed to a time-line page; refresh keeps the selected day when it still exists. */
data class PlayerMessage(
    val items: List<TimelineItem> = emptyList(),
    val refresh: Boolean = false,
)
