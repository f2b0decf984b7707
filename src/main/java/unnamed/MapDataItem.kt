package unnamed

/**
 * One address search suggestion of the fence map: id, title, address text and its point (null
 * when the search gave none).
 */
data class MapDataItem(
    val id: String,
    val title: String,
    val address: String,
    val position: MapPosition?
)
