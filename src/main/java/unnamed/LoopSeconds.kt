package unnamed

/** The loop-recording length (seconds) the device time line assumes for a clip of unknown length. */
object LoopSeconds {

    /** The device's loop length when it is known (positive), else the default. */
    @JvmStatic
    fun resolve(seconds: Int, defaultSeconds: Int): Int = if (seconds > 0) seconds else defaultSeconds
}

/** Loop length used when the device's setting is not known (1 minute, the devices' first option). */
object LoopSettings {
    val defaultSeconds: Int = 60
}
