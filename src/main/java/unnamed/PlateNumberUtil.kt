package unnamed

/**
 * Checks and cleans a licence plate text before it is sent to a dashcam.
 */
object PlateNumberUtil {

    /** True when the plate is empty or only blanks. */
    @JvmStatic
    fun isBlank(plate: String?): Boolean = plate.isNullOrBlank()

    /** True when the plate holds anything but letters, digits, blanks and '-' (CJK letters count as letters). */
    @JvmStatic
    fun isInvalid(plate: String?): Boolean =
        plate.orEmpty().any { !(it.isLetterOrDigit() || it == ' ' || it == '-') }

    /** The plate without leading/trailing blanks and in upper case. */
    @JvmStatic
    fun normalize(plate: String?): String = plate.orEmpty().trim().uppercase()
}
