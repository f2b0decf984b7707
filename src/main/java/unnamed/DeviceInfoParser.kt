package unnamed

/**
 * Parses the reply of a Hi (HiSilicon CGI) dashcam's getdeviceattr.cgi, lines of the form
 * var model="D600"; var softversion="xxx-241213";. Missing fields stay null.
 */
object DeviceInfoParser {

    class HiDeviceInfo(val model: String?, val version: String?)

    private val FIELD = Regex("""var\s+(\w+)\s*=\s*"([^"]*)"""")

    fun parseHiDeviceInfo(text: String): HiDeviceInfo {
        val fields = FIELD.findAll(text).associate { it.groupValues[1] to it.groupValues[2] }
        return HiDeviceInfo(fields["model"], fields["softversion"])
    }
}
