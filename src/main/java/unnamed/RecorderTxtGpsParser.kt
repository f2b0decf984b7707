/*
 * Turns recorder text log lines into GpsInfo records and passes the list through
 * TrackFilter.filter. parseLines first reads a leading timestamp from every line and takes the
 * first one found as the base. parseLine then splits each line on whitespace, reads coordinates,
 * speed and optional fields by position, and drops lines that fail. Time is stored as seconds
 * since the base stamp, or as the line index when a stamp is missing.
 */
package unnamed

import java.text.SimpleDateFormat
import java.util.Locale
import kotlin.math.abs
import kotlin.math.floor

object RecorderTxtGpsParser {

    /**
     * Date and time take tokens 0 and 1, so latitude, longitude and speed at indices 2 to 4 need
     * at least five tokens.
     */
    private const val MIN_FIELD_COUNT = 5
    private const val DEFAULT_SPEED_UNIT = "km/h"
    private const val DATE_PATTERN = "yyyy/MM/dd HH:mm:ss"

    private val DATE_REGEX = Regex("^\\d{4}/\\d{2}/\\d{2}\\s+\\d{2}:\\d{2}:\\d{2}")
    /**
     * A direction letter, an optional colon, then a signed decimal: "N:31.2" gives groups "N" and
     * "31.2", and "n31.2" matches too.
     */
    private val COORD_REGEX = Regex("([NSEW]):?(-?\\d+(?:\\.\\d+)?)", RegexOption.IGNORE_CASE)

    fun parseLines(lines: List<String>): List<GpsInfo> {
        // Created on each call and set non-lenient, so an impossible field such as month 13 fails
        // parsing instead of rolling over.
        val dateFormat = SimpleDateFormat(DATE_PATTERN, Locale.US).apply { isLenient = false }
        val timestamps = lines.map { line -> parseTimestamp(line, dateFormat) }
        val firstTimestamp = timestamps.firstOrNull { it != null }
        val parsed = ArrayList<GpsInfo>()

        // The index counts every line, dropped ones included, so fallback times still rise with
        // position in the file.
        lines.forEachIndexed { index, rawLine ->
            val gpsInfo = parseLine(rawLine, timestamps[index], firstTimestamp, index.toLong())
            if (gpsInfo != null) {
                parsed += gpsInfo
            }
        }

        return TrackFilter.filter(parsed)
    }

    private fun parseLine(
        rawLine: String,
        lineTimestamp: Long?,
        firstTimestamp: Long?,
        fallbackSecond: Long
    ): GpsInfo? {
        val normalized = rawLine.trim()
        val tokens = normalized.split("\\s+".toRegex()).filter { it.isNotBlank() }
        if (tokens.size < MIN_FIELD_COUNT) return null

        val latitude = parseCoordinate(tokens[2], isLatitude = true) ?: return null
        val longitude = parseCoordinate(tokens[3], isLatitude = false) ?: return null
        val speedRaw = tokens[4].toDoubleOrNull() ?: return null
        // Token 5 is taken as the unit only if it is recognized; otherwise km/h is assumed and
        // token 5 is read as altitude.
        val speedUnit = tokens.getOrNull(5)?.takeIf { isSpeedUnit(it) } ?: DEFAULT_SPEED_UNIT
        // Cursor over the optional fields. For tokens [d, t, N31.2, E121.4, 40, kph, 12.5, 3.0, 8]
        // the unit is kph, the cursor starts at 6, and altitude is 12.5, accuracy 3.0 and
        // satellites 8.
        var fixType = if (speedUnit == tokens.getOrNull(5)) MIN_FIELD_COUNT + 1 else MIN_FIELD_COUNT
        // Optional numeric fields only move the index forward when they parse
        val altitude = tokens.getOrNull(fixType)?.toDoubleOrNull()?.also { fixType++ } ?: 0.0
        val horizontalAccuracy = tokens.getOrNull(fixType)?.toDoubleOrNull()?.also { fixType++ } ?: 0.0
        // The satellites field does not move the cursor; a missing or non-integer token gives 0.
        val satellites = tokens.getOrNull(fixType)?.toIntOrNull() ?: 0
        // The prefixed fields may appear anywhere; the first case-insensitive match wins, and a
        // missing or unparsable one gives 0.0.
        val sX = findDoubleValue(tokens, "x:")
        val sY = findDoubleValue(tokens, "y:")
        val sZ = findDoubleValue(tokens, "z:")

        // A line stamped 5500 ms after the base gives 5500 / 1000 = 5; lines stamped before the
        // base clamp to 0.
        val time = when {
            lineTimestamp != null && firstTimestamp != null ->
                ((lineTimestamp - firstTimestamp) / 1000L).coerceAtLeast(0L)
            else -> fallbackSecond
        }

        return GpsInfo(
            latitude.value,
            longitude.value,
            latitude.direction,
            longitude.direction,
            altitude,
            speedRaw,
            speedUnit,
            time,
            lineTimestamp,
            horizontalAccuracy,
            satellites,
            sX,
            sY,
            sZ
        )
    }

    private fun parseTimestamp(line: String, dateFormat: SimpleDateFormat): Long? {
        // Matches only at the start of the trimmed line; any parse failure gives null.
        val dateMatch = DATE_REGEX.find(line.trim()) ?: return null
        return try {
            dateFormat.parse(dateMatch.value)?.time
        } catch (_: Throwable) {
            null
        }
    }

    private fun findDoubleValue(tokens: List<String>, prefix: String): Double =
        tokens.firstOrNull { it.startsWith(prefix, ignoreCase = true) }
            ?.substringAfter(':')
            ?.toDoubleOrNull()
            ?: 0.0

    private fun parseCoordinate(token: String, isLatitude: Boolean): Coordinate? {
        val match = COORD_REGEX.find(token) ?: return null
        val direction = match.groupValues[1].uppercase(Locale.US)
        val allowedDirections = if (isLatitude) setOf("N", "S") else setOf("E", "W")
        // A latitude token carrying E or W, or the reverse, rejects the whole line.
        if (direction !in allowedDirections) return null

        val rawValue = match.groupValues[2].toDoubleOrNull() ?: return null
        // The sign comes only from the direction, so "S:-31.5" and "S31.5" both give -31.5.
        var numericValue = abs(rawValue)

        val maxValue = if (isLatitude) 90.0 else 180.0
        // Out-of-range values are read as degrees and minutes (dddmm.mmmm)
        if (numericValue > maxValue) {
            // Latitude 3112.5 exceeds 90, so degrees = 31, minutes = 12.5 and the result is 31 +
            // 12.5/60 ≈ 31.208.
            val degrees = floor(numericValue / 100.0)
            val minutes = numericValue - degrees * 100.0
            numericValue = degrees + minutes / 60.0
        }

        // Still out of range after conversion, such as latitude 9500 becoming 95.0, rejects the
        // token.
        if (numericValue > maxValue) return null
        val signedValue = if (direction == "S" || direction == "W") -numericValue else numericValue
        return Coordinate(value = signedValue, direction = direction)
    }

    /**
     * Case-insensitive check; the unit keeps its original casing when stored.
     */
    private fun isSpeedUnit(token: String): Boolean {
        return when (token.lowercase(Locale.US)) {
            "km/h", "kph", "mi/h", "mph" -> true
            else -> false
        }
    }

    private data class Coordinate(
        val value: Double,
        val direction: String
    )
}
