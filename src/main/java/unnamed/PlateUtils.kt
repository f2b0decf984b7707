package unnamed

/**
 * Licence plate text for the cameras: checks of the typed plate, and the "\uXXXX" form the cameras
 * keep Chinese characters in (ASCII stays as it is).
 */
object PlateUtils {
    private const val PROVINCES = "京津沪渝冀豫云辽黑湘皖鲁新苏浙赣鄂桂甘晋蒙陕吉闽贵粤青藏川宁琼"

    /** Ordinary plate: province, letter, then five letters/digits (the last may be 挂/学/警/港/澳). */
    private val standard = Regex("^[$PROVINCES][A-HJ-NP-Z][A-HJ-NP-Z0-9]{4}[A-HJ-NP-Z0-9挂学警港澳]$")

    /** New-energy plate: province, letter, then six letters/digits with D or F first or last. */
    private val special = Regex("^[$PROVINCES][A-HJ-NP-Z](([DF][A-HJ-NP-Z0-9][0-9]{4})|([0-9]{5}[DF]))$")

    @JvmStatic
    fun isStandardPlate(plate: String): Boolean = standard.matches(plate)

    @JvmStatic
    fun isSpecialPlate(plate: String): Boolean = special.matches(plate)

    /** "京A12345" gives "\u4eacA12345". */
    @JvmStatic
    fun encodeChineseToUnicode(text: String): String {
        val sb = StringBuilder()
        for (c in text) {
            if (c.code < 128) sb.append(c) else sb.append("\\u").append(String.format("%04x", c.code))
        }
        return sb.toString()
    }

    /** The reverse of encodeChineseToUnicode; null gives "". */
    @JvmStatic
    fun unicodeToString(text: String?): String {
        if (text == null) return ""
        return Regex("\\\\u([0-9a-fA-F]{4})").replace(text) { it.groupValues[1].toInt(16).toChar().toString() }
    }
}
