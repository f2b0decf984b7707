package unnamed

import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Display forms of the 4G event times ("yyyy-MM-dd HH:mm:ss" strings from the server) and media
 * durations.
 */
object DateFormatter {

    /** The time of day ("HH:mm:ss") of an event time; the text unchanged when it does not parse. */
    @JvmStatic
    fun formatTime(dateTime: String?): String {
        if (dateTime.isNullOrEmpty()) return ""
        return try {
            val date = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(dateTime) ?: return dateTime
            SimpleDateFormat("HH:mm:ss", Locale.US).format(date)
        } catch (e: Exception) {
            dateTime
        }
    }

    /** A duration in seconds as "mm:ss" ("h:mm:ss" from one hour). */
    @JvmStatic
    fun formatDuration(seconds: Int): String {
        val s = if (seconds < 0) 0 else seconds
        val h = s / 3600
        val m = s % 3600 / 60
        val sec = s % 60
        return if (h > 0) String.format(Locale.US, "%d:%02d:%02d", h, m, sec)
        else String.format(Locale.US, "%02d:%02d", m, sec)
    }

    /** The day ("yyyy-MM-dd") of an event time; the text unchanged when it does not parse. */
    @JvmStatic
    fun formatDate(dateTime: String?): String {
        if (dateTime.isNullOrEmpty()) return ""
        return try {
            val date = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(dateTime) ?: return dateTime
            SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date)
        } catch (e: Exception) {
            dateTime
        }
    }

    /** A duration in seconds in hours and minutes with the given unit texts ("1h5min"; "5min" under an hour). */
    @JvmStatic
    fun formatDuration(seconds: Long, hourUnit: String, minuteUnit: String): String {
        val s = if (seconds < 0) 0 else seconds
        val h = s / 3600
        val m = s % 3600 / 60
        return if (h > 0) "$h$hourUnit$m$minuteUnit" else "$m$minuteUnit"
    }

    /** A "yyyy-MM-dd HH:mm:ss" time (a file's date and time of day) as epoch milliseconds; 0 when it does not parse. */
    @JvmStatic
    fun parseTimestamp(dateTime: String?): Long {
        if (dateTime.isNullOrBlank()) return 0L
        return try {
            SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(dateTime.trim())?.time ?: 0L
        } catch (e: Exception) {
            0L
        }
    }

    /**
     * Date and time of a dashcam file name (its first 14 digits, yyyyMMddHHmmss) in one of three
     * forms: 0 "yyyy-MM-dd HH:mm:ss", 1 "yyyy-MM-dd", 2 "HH:mm:ss". Throws when the name holds no
     * such date.
     */
    @JvmStatic
    @JvmOverloads
    fun convert(fileTime: String, mode: Int = 0): String {
        val digits = fileTime.filter { it.isDigit() }
        require(digits.length >= 14) { "no date in $fileTime" }
        val parser = SimpleDateFormat("yyyyMMddHHmmss", Locale.US).apply { isLenient = false }
        val date = parser.parse(digits.substring(0, 14)) ?: throw IllegalArgumentException(fileTime)
        val pattern = when (mode) {
            1 -> "yyyy-MM-dd"
            2 -> "HH:mm:ss"
            else -> "yyyy-MM-dd HH:mm:ss"
        }
        return SimpleDateFormat(pattern, Locale.US).format(date)
    }

    /** "yyyy-MM-dd" of a dashcam file name (see convert). */
    @JvmStatic
    fun getDate(fileName: String): String = convert(fileName, 1)

    /** "HH:mm:ss" of a dashcam file name (see convert). */
    @JvmStatic
    fun getTime(fileName: String): String = convert(fileName, 2)

    /** "yyyy-MM-dd HH:mm:ss" of a dashcam file name (see convert). */
    @JvmStatic
    fun getDateTime(fileName: String): String = convert(fileName, 0)
}
