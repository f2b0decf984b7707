package unnamed

/**
 * Log of the OTA flow; writes through LogHelper.
 */
object OtaLog {
    @JvmStatic
    fun d(msg: String) = LogHelper.logDebug(msg)

    @JvmStatic
    fun i(msg: String) = LogHelper.logInfo(msg)

    @JvmStatic
    fun v(msg: String) = LogHelper.logDebug(msg)

    @JvmStatic
    fun log(msg: String) = LogHelper.logError(msg)
}
