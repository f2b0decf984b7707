/*
 * Turns dashcam file names or time strings into a ParsedTimeInfo holding date, month-day and time
 * text. It also wraps DateFormatter conversions so that any exception returns the input unchanged.
 * parseFileTime strips the directory and extension, then tries four strategies in order: the
 * underscore-separated prefix pattern, the strict formats in DATE_FORMATS, the first 14 leading
 * digits, and finally DateFormatter's getDate and getTime.
 */
package unnamed

import com.ld.wifi.dashcam.data.entity.ParsedTimeInfo
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object CommFormatUtil {
    /**
     * parseDate tries these in list order, and the first format that parses strictly wins.
     */
    private val DATE_FORMATS = listOf(
        "yyyyMMddHHmmss",
        "yyyy-MM-dd HH:mm:ss",
        "yyyy_MM_dd_HH_mm_ss"
    )

    /**
     * Anchored at the start: a 4-digit year, a 4-digit month+day and a 6-digit time, joined by
     * underscores, as in YYYY_MMDD_HHMMSS. Any trailing text is ignored.
     */
    private val FILE_NAME_PATTERN = Regex("^(\\d{4})_(\\d{4})_(\\d{6})")

    private fun formatDate(date: Date, format: String): String {
        // A new formatter is built on each call, so no formatter state is shared between callers.
        val formatter = SimpleDateFormat(format, Locale.US)
        return formatter.format(date)
    }

    private fun parseDate(input: String): Date? {
        DATE_FORMATS.forEach { format ->
            try {
                val formatter: DateFormat = SimpleDateFormat(format, Locale.US).apply {
                    // Non-lenient, so out-of-range fields such as month 13 throw instead of
                    // rolling over.
                    isLenient = false
                }
                // parse(String) only needs a match from the start and may leave trailing
                // characters unread.
                val result = formatter.parse(input)
                if (result != null) return result
            } catch (e: Exception) {
            }
        }
        return null
    }

    private fun parseFileName(fileName: String): ParsedTimeInfo? {
        val match = FILE_NAME_PATTERN.find(fileName) ?: return null
        val yearStr = match.groupValues[1]
        val datePart = match.groupValues[2]
        val timePart = match.groupValues[3]
        if (datePart.length != 4 || timePart.length != 6) return null
        val month = datePart.substring(0, 2).toIntOrNull() ?: return null
        val day = datePart.substring(2, 4).toIntOrNull() ?: return null
        val hour = timePart.substring(0, 2).toIntOrNull() ?: return null
        val minute = timePart.substring(2, 4).toIntOrNull() ?: return null
        val second = timePart.substring(4, 6).toIntOrNull() ?: return null
        // Each field is checked only against its own range, so day 31 in a 30-day month still
        // passes here.
        if (month !in 1..12 || day !in 1..31 || hour !in 0..23 || minute !in 0..59 || second !in 0..59) {
            return null
        }
        // The year is kept exactly as matched, while month and day are re-padded to two digits.
        val filesDate = String.format(Locale.US, "%s-%02d-%02d", yearStr, month, day)
        val filesDateNoYear = String.format(Locale.US, "%02d-%02d", month, day)
        val filesTime = String.format(Locale.US, "%02d:%02d:%02d", hour, minute, second)
        return ParsedTimeInfo(filesDate, filesDateNoYear, filesTime)
    }

    private fun fromDate(date: Date): ParsedTimeInfo {
        val filesDate = formatDate(date, "yyyy-MM-dd")
        val filesDateNoYear = formatDate(date, "MM-dd")
        val filesTime = formatDate(date, "HH:mm:ss")
        return ParsedTimeInfo(filesDate, filesDateNoYear, filesTime)
    }

    fun normalizeFileTime(fileTime: String): String {
        return try {
            // Any exception from DateFormatter, whatever mode is used, yields the original text.
            DateFormatter.convert(fileTime)
        } catch (e: Exception) {
            fileTime
        }
    }

    fun normalizeFileTimeV1(fileTime: String): String {
        return try {
            DateFormatter.convert(fileTime, 1)
        } catch (e: Exception) {
            fileTime
        }
    }

    fun normalizeFileTimeV2(fileTime: String): String {
        return try {
            DateFormatter.convert(fileTime, 2)
        } catch (e: Exception) {
            fileTime
        }
    }

    fun parseFileTime(fileName: String): ParsedTimeInfo {
        // Handles both '/' and '\' separators. A name without a dot keeps its full text.
        val baseName = fileName.substringAfterLast('/').substringAfterLast('\\').substringBeforeLast('.')
        parseFileName(baseName)?.let { return it }
        parseDate(baseName)?.let { return fromDate(it) }
        // takeWhile stops at the first non-digit, so the digits must lead the name. Only a run of
        // 14 or more digits is cut to its first 14 and retried.
        val digitsOnly = baseName.takeWhile { it.isDigit() }
        if (digitsOnly.length >= 14) {
            val trimmed = digitsOnly.substring(0, 14)
            val parsed = parseDate(trimmed)
            if (parsed != null) return fromDate(parsed)
        }
        return try {
            val filesDate = DateFormatter.getDate(baseName)
            val filesTime = DateFormatter.getTime(baseName)
            // The month-day value is whatever follows the first '-' in the date text.
            val filesDateNoYear = filesDate.substringAfter('-')
            ParsedTimeInfo(filesDate, filesDateNoYear, filesTime)
        } catch (e: Exception) {
            // When every strategy fails, all three fields hold the raw input, including any path
            // and extension.
            ParsedTimeInfo(fileName, fileName, fileName)
        }
    }
}
