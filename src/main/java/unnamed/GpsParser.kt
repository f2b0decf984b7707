/*
 * Turns whitespace-separated text lines into GpsInfo records. parseLine reads one line: it skips
 * blanks and "#" comments, extracts latitude and longitude with a direction letter through
 * parseCoordinate, and optionally reads speed, unit and altitude. Parsing a whole file or list of
 * lines is handed to GpsDataParser. Coord only carries a parsed value together with its direction
 * between these steps.
 */
package unnamed

import java.io.File
import java.io.FileNotFoundException

/**
 * GPS 数据解析器
 */
object GpsParser {
    
    private data class Coord(val value: Double, val direction: String)
    
    /**
     * 从文件解析 GPS 数据
     * 
     * @param file 文件对象
     * @return GPS 信息列表
     */
    @Throws(FileNotFoundException::class)
    fun parseFile(file: File): List<GpsInfo> {
        /**
         * A missing path or a directory yields an empty list instead of an exception.
         */
        if (!file.exists() || !file.isFile) {
            return emptyList()
        }
        
        val lines = file.readLines()
        return GpsDataParser.parseLines(lines)
    }
    
    /**
     * 解析单行 GPS 数据
     */
    fun parseLine(line: String, fileStartTime: Long?): GpsInfo? {
        val trimmed = line.trim()
        if (trimmed.isEmpty() || trimmed.startsWith("#")) {
            return null
        }
        
        // 使用正则表达式分割
        val parts = trimmed.split(Regex("\\s+"))
        
        // Only tokens 2 and 3 (coordinates), 4 and 5 (speed and unit) and 6 (altitude) are read.
        // For example, "a b N:22.5 E113.9 40 km/h 15" gives 22.5 N, 113.9 E, 40 km/h and 15 m.
        if (parts.size < 5) {
            return null
        }
        
        // 解析时间
        var time: Long = 0
        if (parts[0].contains("/") && fileStartTime == null) {
            time = 0
        } else {
            // The time is fileStartTime, or 0 when it is null.
            time = fileStartTime ?: 0
        }
        
        // 解析纬度
        val latResult = parseCoordinate(parts[2], true) ?: return null
        
        // 解析经度
        val lngResult = parseCoordinate(parts[3], false) ?: return null
        
        // 解析速度
        var displaySpeedUnit = "km/h"
        var actualSpeed = 0.0
        
        // Speed and unit are read only when a sixth token exists. A five-token line keeps speed
        // 0.0 and "km/h", and an unparsable speed also falls back to 0.0.
        if (parts.size >= 6) {
            actualSpeed = parts[4].toDoubleOrNull() ?: 0.0
            
            if (parts.size > 5) {
                displaySpeedUnit = parts[5]
            }
        }
        
        var altitude = 0.0
        if (parts.size >= 7) {
            altitude = parts[6].toDoubleOrNull() ?: 0.0
        }
        
        return GpsInfo(
            latResult.value, 
            lngResult.value, 
            latResult.direction, 
            lngResult.direction,
            altitude, 
            actualSpeed, 
            displaySpeedUnit, 
            time
        )
    }
    
    /**
     * 解析坐标字符串
     * 例: "N 22.595597", "N:22.595597", "N22.595597"
     */
    private fun parseCoordinate(text: String, isLatitude: Boolean): Coord? {
        // 移除所有空格
        val cleanText = text.replace(" ", "")
        
        // 正则表达式：匹配方向 + 数值 (不区分大小写)
        val pattern = if (isLatitude) {
            // An optional colon may follow the letter, and the number may be signed with optional
            // decimals. find takes the first match anywhere in the token.
            Regex("([NS]):?(-?\\d+\\.?\\d*)", RegexOption.IGNORE_CASE)
        } else {
            Regex("([EW]):?(-?\\d+\\.?\\d*)", RegexOption.IGNORE_CASE)
        }
        
        val matchResult = pattern.find(cleanText) ?: return null
        
        // Direction is upper-cased, so "n:22.5" yields Coord(22.5, "N").
        val direction = matchResult.groupValues[1].uppercase()
        val valueStr = matchResult.groupValues[2]
        val value = valueStr.toDoubleOrNull() ?: return null
        
        return Coord(value, direction)
    }
    
    /**
     * 解析多行 GPS 数据
     */
    fun parseLines(lines: List<String>): List<GpsInfo> {
        return GpsDataParser.parseLines(lines)
    }
}
