/*
 * Splits a path or dash-separated string into parts. File(path).name removes the directories, and
 * then plain string cuts at the last "." or at "-" give the base name, the extension or a version
 * suffix, with no shared state.
 */
package com.jalnenor.commen_tools.fileutil

import android.util.Log
import java.io.File

object FileHelper {
    /**
     * 获取文件名（带扩展名）
     */
    fun getFullName(filePath: String): String {
        return File(filePath).name
    }

    /**
     * 获取不带扩展名的文件名
     */
    fun getBaseName(filePath: String): String {
        val name = File(filePath).name
        // With no dot, the whole name comes back; "a.tar.gz" gives "a.tar".
        return name.substringBeforeLast(".")
    }

    /**
     * 获取文件扩展名（不含点）
     */
    fun getExtension(filePath: String): String {
        val name = File(filePath).name
        // With no dot this is ""; "a.tar.gz" gives "gz".
        return name.substringAfterLast(".", "")
    }

    /**
     * 获取设备名称中的开发版本号
     * 例如：从 "MyDevice-v2.1.0-alpha" 获取 "alpha"
     * @param info 设备型号字符串
     * @param isSplit 是否需要拆分版本信息
     * @return 拆分后的版本信息或原始字符串
     */
    fun getDevVersion(info: String, isSplit: Boolean = false): String {
        // 如果不需要拆分，直接返回原字符串
        if (!isSplit) return info
        
        // 处理空字符串
        if (info.isBlank()) return info
        
        var result = info
        try {
            // 使用短横线分割字符串
            val parts = info.split("-")
            // 如果分割后有超过1部分，取最后一部分
            if (parts.size > 1) {
                // "MyDevice-v2.1.0-alpha" splits into three parts and gives "alpha"; a trailing
                // dash gives "".
                result = parts.last()
            }
        } catch (e: Exception) {
            // 捕获并记录可能的异常
            Log.e("getDevVersion", "Error parsing device model: ${e.message}")
            // 发生异常时返回原字符串
        }
        return result
    }

}
