package unnamed

/** One file for CommDownloadDialog to fetch: the name it is saved under and its URL. */
data class DownloadItem(
    val fileName: String,
    val url: String,
) {
    /** The item's GPS text file on the device, when it has one; empty means none. */
    @JvmField
    var gpsUrl: String? = null
}
