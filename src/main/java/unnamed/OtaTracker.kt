package unnamed

/**
 * Records the steps of the OTA flow (event, where, detail, device SSID, protocol) in the log.
 */
object OtaTracker {
    @JvmStatic
    fun success(event: String, where: String, detail: String, ssid: String, protocol: Int) {
        LogHelper.logInfo("ota_track ok event=$event at=$where $detail ssid=$ssid protocol=$protocol")
    }

    @JvmStatic
    fun failure(event: String, where: String, detail: String, ssid: String, protocol: Int) {
        LogHelper.logError("ota_track fail event=$event at=$where $detail ssid=$ssid protocol=$protocol")
    }
}
