package unnamed

/**
 * Wake-up state per device (by imei): a wake request starts a 20 s window; the device coming online
 * within it is a success, otherwise the window ends in a timeout that is reported once.
 */
object AwakenStateManager {
    private const val TIMEOUT = 20_000L

    private val startTimes = HashMap<String, Long>()
    private val timedOut = HashSet<String>()

    @Synchronized
    fun startAwaken(imei: String) {
        startTimes[imei] = System.currentTimeMillis()
        timedOut.remove(imei)
    }

    /** A wake request was sent for this device and has not ended in success or timeout yet. */
    @Synchronized
    fun hasPendingAwaken(imei: String): Boolean {
        val start = startTimes[imei] ?: return false
        if (System.currentTimeMillis() - start >= TIMEOUT) {
            startTimes.remove(imei)
            timedOut.add(imei)
            return false
        }
        return true
    }

    @Synchronized
    fun isWaking(imei: String): Boolean = hasPendingAwaken(imei)

    @Synchronized
    fun markAwakenSuccess(imei: String) {
        startTimes.remove(imei)
        timedOut.remove(imei)
    }

    @Synchronized
    fun isAwakenTimeout(imei: String): Boolean {
        hasPendingAwaken(imei)
        return timedOut.contains(imei)
    }

    @Synchronized
    fun clearAwakenTimeout(imei: String) {
        timedOut.remove(imei)
    }
}
