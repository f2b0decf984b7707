package unnamed

/** One file for CommDownloadDialog to fetch: the name it is saved under and its URL. */
data class DownloadItem(
    val fileName: String,
    val url: String,
)
