/*
 * Converts GPS records between whitespace-separated text lines and GPSInfo objects.
 * readLocalGpsTxtToGpsInfoList reads a file line by line into GPSInfo entries with signed
 * coordinates, an integer speed and a yyyyMMddHHmmss camDateTime, and formatList/formatInfo turn
 * GPSInfo back into twelve-field lines. The object holds no mutable state, and date formatters are
 * created on each call. Failures become null entries, empty strings or dash placeholders rather
 * than exceptions.
 */
package cn.com.jalnenor.common_ar

import android.util.Log
import cn.com.privemex.gps.GPSInfo
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.abs
import unnamed.AppLogger

/**
 * GPS 数据转换工具类
 */
object ARGpsConverter {

    private const val LOG_TAG = "ARGpsFormatter"

    // 将 yyyy/MM/dd 与 HH:mm:ss 拼接为 yyyyMMddHHmmss 形式的数字，解析失败时返回 0
    private fun parseCamDateTime(dateStr: String, timeStr: String): Long {
        return try {
            // 1. 清理并拼接字符串
            val cleanDate = dateStr.replace("/", "")
            val cleanTime = timeStr.replace(":", "")

            // 2. 拼接为长整型数字
            val combined = "${cleanDate}${cleanTime}"
            // A 10-character date and an 8-character time give 14 digits, which formatDateTime's
            // 14 branch parses back; any non-digit left over makes toLong throw, so the result is
            // 0.
            combined.toLong()
        } catch (e: Exception) {
            0L
        }
    }

    private fun formatDateTime(timestamp: Long): Pair<String, String> {
        try {
            val dateStr = timestamp.toString()
            val length = dateStr.length

            // 1. 按数字位数识别时间格式
            val date = when (length) {
                10 -> Date(timestamp * 1000) // 标准 10 位秒
                13 -> Date(timestamp)        // 标准 13 位毫秒
                14 -> {
                    // 14 位 yyyyMMddHHmmss 格式
                    val sdf = SimpleDateFormat("yyyyMMddHHmmss", Locale.US)
                    // A parse failure lands in the catch, which returns dash placeholders for both
                    // date and time.
                    sdf.parse(dateStr)!!
                }
                else -> Date(timestamp)
            }

            // 2. 格式化
            val dateFormat = SimpleDateFormat("yyyy/MM/dd", Locale.US)
            val timeFormat = SimpleDateFormat("HH:mm:ss", Locale.US)
            return Pair(dateFormat.format(date), timeFormat.format(date))
        } catch (e: Exception) {
            return Pair("----/--/--", "--:--:--")
        }
    }

    private fun formatAxis(label: String, value: Float, isInvalid: Boolean): String {
        return if (isInvalid) {
            "-"
        } else {
            // %+ always prints a sign, so 1.5 gives "x:+1.50".
            String.format(Locale.US, "%s:%+.2f", label, value)
        }
    }

    private fun formatCoordinate(direction: String?, value: Double): String {
        // A value of exactly 0.0 counts as missing, so a point on the equator or prime meridian
        // prints "-:-".
        return if (direction.isNullOrEmpty() || value == 0.0) {
            "-:-"
        } else {
            // The sign is carried by the direction letter, so S with -22.5 prints "S:22.500000".
            String.format(Locale.US, "%s:%.6f", direction, abs(value))
        }
    }

    private fun parseCoordinate(token: String): Pair<String?, Double> {
        val colonIndex = token.indexOf(':')
        // The token needs a non-empty direction before the colon and at least one character after
        // it, so "N:" and ":1" both give (null, 0.0).
        if (colonIndex <= 0 || colonIndex >= token.length - 1) {
            return Pair(null, 0.0)
        }

        val direction = token.substring(0, colonIndex)
        val value = token.substring(colonIndex + 1).toDoubleOrNull() ?: 0.0
        // The sign comes from the letter, not the text: "S:-12.5" and "S:12.5" both give -12.5,
        // and an unparsable number gives 0.0.
        val signedValue = abs(value).let { amountValue ->
            when (direction.uppercase(Locale.US)) {
                "S", "W" -> -amountValue
                else -> amountValue
            }
        }

        return Pair(direction, signedValue)
    }

    private fun parseGpsInfo(line: String): GPSInfo? {
        if (line.isBlank()) return null

        val parts = line.split(Regex("\\s+"))
        // A line with fewer than six tokens becomes a null entry, which the caller keeps in the
        // list.
        if (parts.size < 6) return null

        val camDateStr = parts[0]
        val camTimeStr = parts[1]
        val latToken = parts[2]
        val lngToken = parts[3]
        val speedToken = parts[4]
        val speedUnitToken = parts.getOrNull(5) ?: "km/h"

        val (latDirection, latValue) = parseCoordinate(latToken)
        val (lngDirection, lngValue) = parseCoordinate(lngToken)
        // NaN and infinite values count as no speed, so isSpeedAvailable is false. toInt
        // truncates, so 42.9 becomes 42.
        val speedValue = speedToken.toFloatOrNull()
            ?.takeIf { !it.isInfinite() && !it.isNaN() }

        // Angle, altitude and g-sensor values are not in the line, so they keep whatever a new
        // GPSInfo sets.
        return GPSInfo().apply {
            latitudedirection = latDirection ?: ""
            longitudedirection = lngDirection ?: ""
            latitude = latValue
            longitude = lngValue
            speedUnit = speedUnitToken
            isSpeedAvailable = speedValue != null
            speed = speedValue?.toInt() ?: 0

            camDateTime = parseCamDateTime(camDateStr, camTimeStr)
        }
    }

    fun formatList(gpsList: List<GPSInfo?>?): List<String> {
        if (gpsList.isNullOrEmpty()) return emptyList()
        // Null elements map to "", so the output keeps the input's size and order.
        return gpsList.map { formatInfo(it) }
    }

    /** A separate record with the same values, for the AR/SR consumers; null gives an empty record. */
    fun convert(info: GPSInfo?): GPSInfo = info?.copy() ?: GPSInfo()

    /**
     * Copies the listed fields one by one into a new object, so later writes to the result leave
     * the source's fields unchanged.
     */
    fun GPSInfo.copy(): GPSInfo {
        val target = GPSInfo()
        target.latitude = this.latitude
        target.longitude = this.longitude
        target.longitudedirection = this.longitudedirection
        target.latitudedirection = this.latitudedirection
        target.angle = this.angle
        target.altitude = this.altitude
        target.speed = this.speed
        target.isSpeedAvailable = this.isSpeedAvailable
        target.camDateTime = this.camDateTime
        target.gsenorX = this.gsenorX
        target.gsenorY = this.gsenorY
        target.gsenorZ = this.gsenorZ
        target.speedUnit = this.speedUnit
        return target
    }

    fun readLocalGpsTxtToGpsInfoList(file: File): List<GPSInfo?> {
        if (!file.exists() || !file.isFile) return emptyList()
        return try {
            // useLines closes the file even on failure. Each line yields one entry, so list
            // indices match file lines; any exception discards everything parsed so far.
            file.useLines { lines ->
                lines.map { parseGpsInfo(it.trim()) }.toList()
            }
        } catch (e: Exception) {
            AppLogger.logError("ARGpsFormatter 读取/解析本地GPS失败: ${e.message}")
            emptyList()
        }
    }

    fun formatInfo(info: GPSInfo?): String {
        if (info == null) return ""
        try {
            val (date, timeStr) = formatDateTime(info.camDateTime)
            val lat = formatCoordinate(info.latitudedirection, info.latitude)
            val lon = formatCoordinate(info.longitudedirection, info.longitude)
            // Speed prints with one decimal, so 42 gives "42.0".
            val speedValue = if (info.speed != 0) String.format(Locale.US, "%.1f", info.speed.toFloat()) else "0.0"
            val angleStr = if (info.angle == 0.0f) "-" else String.format(Locale.US, "%.1f", info.angle)
            // Altitude is divided by ten, so 1234 prints "123.4".
            val altStr = if (info.altitude != 0) String.format(Locale.US, "%.1f", info.altitude / 10.0) else "-"
            // Only when all three axes are zero does every axis print "-"; one non-zero axis makes
            // all three print as numbers.
            val isZeroSensor = (info.gsenorX == 0f && info.gsenorY == 0f && info.gsenorZ == 0f)
            val gX = formatAxis("x", info.gsenorX, isZeroSensor)
            val gY = formatAxis("y", info.gsenorY, isZeroSensor)
            val gZ = formatAxis("z", info.gsenorZ, isZeroSensor)
            val fixedMode = "7"
            // The first five fields follow the layout parseGpsInfo reads. The unit is always
            // written as km/h, whatever speedUnit holds.
            return String.format(Locale.US, "%s %s %s %s %s %s %s %s %s %s %s %s", date, timeStr, lat, lon, speedValue, "km/h", angleStr, altStr, fixedMode, gX, gY, gZ)
        } catch (e: Exception) {
            Log.e(LOG_TAG, "格式化失败: ${e.message}")
            return ""
        }
    }
}
