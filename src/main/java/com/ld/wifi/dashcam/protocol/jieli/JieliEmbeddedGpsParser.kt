package com.ld.wifi.dashcam.protocol.jieli

import java.io.File
import kotlin.math.roundToInt

/**
 * GPS points a JieLi recorder stamps into its .mov files. The points are kept as text records of
 * the same shape the recorder reports live (VI_GPS_RTDATA) and the GPS sidecars hold:
 * "2024/03/15 14:25:30 N:22.543210 E:113.912345 60 km/h". The file is scanned for such records
 * in order; a record repeated for the same date and time is kept once.
 */
object JieliEmbeddedGpsParser {

    /** One point: date "yyyy/M/d", time "H:mm:ss", signed degrees, speed in km/h. */
    data class GpsPoint(
        val date: String,
        val time: String,
        val latitude: Double,
        val longitude: Double,
        val speed: Int
    )

    private const val CHUNK_SIZE = 64 * 1024
    /** Longer than any record, so a record cut by a chunk border is found in the next pass. */
    private const val OVERLAP = 256

    private val RECORD = Regex(
        "(\\d{4}/\\d{1,2}/\\d{1,2})\\s+(\\d{1,2}:\\d{2}:\\d{2})\\s+" +
            "([NS]):\\s*(\\d+(?:\\.\\d+)?)\\s+([EW]):\\s*(\\d+(?:\\.\\d+)?)\\s+" +
            "([+-]?\\d+(?:\\.\\d+)?)\\s*km/h",
        RegexOption.IGNORE_CASE
    )

    /** A missing or unreadable file gives an empty list. */
    fun parseFile(file: File): List<GpsPoint> {
        if (!file.isFile) return emptyList()
        val points = ArrayList<GpsPoint>()
        val seen = HashSet<String>()
        runCatching {
            file.inputStream().buffered().use { input ->
                val buffer = ByteArray(CHUNK_SIZE)
                var carry = ""
                while (true) {
                    val read = input.read(buffer)
                    if (read < 0) break
                    // ISO-8859-1 maps every byte to one char, so binary data cannot break decoding.
                    val text = carry + String(buffer, 0, read, Charsets.ISO_8859_1)
                    val keepFrom = (text.length - OVERLAP).coerceAtLeast(0)
                    var carryFrom = keepFrom
                    for (match in RECORD.findAll(text)) {
                        // A match reaching into the carried tail is taken in the next pass.
                        if (match.range.last >= keepFrom) {
                            carryFrom = minOf(keepFrom, match.range.first)
                            break
                        }
                        toPoint(match)?.let { if (seen.add(it.date + " " + it.time)) points.add(it) }
                    }
                    carry = text.substring(carryFrom)
                }
                RECORD.findAll(carry).forEach { match ->
                    toPoint(match)?.let { if (seen.add(it.date + " " + it.time)) points.add(it) }
                }
            }
        }
        return points
    }

    private fun toPoint(match: MatchResult): GpsPoint? {
        val values = match.groupValues
        val latitude = values[4].toDoubleOrNull() ?: return null
        val longitude = values[6].toDoubleOrNull() ?: return null
        if (latitude > 90.0 || longitude > 180.0) return null
        val speed = values[7].toDoubleOrNull()?.roundToInt()?.coerceAtLeast(0) ?: 0
        return GpsPoint(
            date = values[1],
            time = values[2],
            latitude = if (values[3].equals("S", ignoreCase = true)) -latitude else latitude,
            longitude = if (values[5].equals("W", ignoreCase = true)) -longitude else longitude,
            speed = speed
        )
    }
}
