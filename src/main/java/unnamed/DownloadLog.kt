package unnamed

/** Log lines of the LD download queue and its engines, tagged "DownloadManager". */
object DownloadLog {
    private const val TAG = "DownloadManager"

    fun debug(msg: String) {
        LogHelper.logDebugTagged(TAG, msg)
    }

    fun info(msg: String) {
        LogHelper.logInfoTagged(TAG, msg)
    }

    fun warn(msg: String) {
        LogHelper.logInfoTagged(TAG, "WARN $msg")
    }

    fun error(msg: String, e: Throwable? = null) {
        LogHelper.logErrorTagged(TAG, if (e == null) msg else "$msg: ${e.javaClass.simpleName} ${e.message}")
    }
}
