/*
 * Keeps a list of names in file_names.txt under the app's files directory, one per line.
 * saveDeviceName appends a line, getSSIDNames reads all lines back, removeDeviceName rewrites the
 * file without exact matches, containsDeviceName does a substring test, and deleteNameFile removes
 * the file. Each call opens the file again and nothing is cached, so every method sees the latest
 * writes. IO errors are printed and logged rather than thrown.
 */
package cn.com.jalnenor.dashcam.utils

import cn.com.privemex.global.GlobalApplication
import java.io.File
import java.io.FileWriter
import java.io.IOException
import unnamed.DebugLog3

object NavaSSIDSaveUtils {

    /**
     * 删除文件
     */
    fun deleteNameFile() {
        try {
            val file = File(GlobalApplication.getContext().filesDir, "file_names.txt")
            //判断文件是否存在
            if (file.exists()) {
                // The return value of delete is ignored, so a failed delete goes unreported.
                file.delete()
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }


    /**
     * 从文本文件中删除指定名称
     *
     * @param deviceName 要删除的名称
     * @return 如果删除成功返回 true，否则返回 false
     */
    fun removeDeviceName(deviceName: String): Boolean {
        try {
            // 创建文件对象
            val file = File(GlobalApplication.getContext().filesDir, "file_names.txt")
            if (file.exists()) {
                var removed = false // 标记是否成功删除
                // Reads the whole list from disk again through getSSIDNames.
                val names = getSSIDNames().toMutableList() // 获取所有名称并转换为可变列表

                // 遍历列表，删除所有匹配的名称
                val iterator = names.iterator()
                while (iterator.hasNext()) {
                    // Exact match. Every duplicate of the name is removed, not just the first.
                    if (iterator.next() == deviceName) {
                        iterator.remove()
                        removed = true
                    }
                }

                // 如果有删除操作，写回文件
                if (removed) {
                    // Replaces the whole file. If every line matched, the file remains but is left
                    // empty.
                    val writer = FileWriter(file, false) // 覆盖写入
                    for (name in names) {
                        writer.append(name).append("\n")
                    }
                    writer.close()
                    return true // 返回删除成功
                }
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
        // Also reached when the file exists but no line matched.
        return false // 未找到指定名称、文件不存在或写入失败
    }


    /**
     * 获取文件中保存的名称列表
     */
    fun getSSIDNames(): MutableList<String> {
        val deviceNames = mutableListOf<String>()
        try {
            val file = File(GlobalApplication.getContext().filesDir, "file_names.txt")
            if (file.exists()) {
                // One entry per line, in file order. An existing empty file gives an empty list.
                file.forEachLine { deviceNames.add(it) }
            } else {
                DebugLog3.log(file.path + " 文件不存在")
            }
        } catch (e: IOException) {
            e.printStackTrace()
            DebugLog3.log("getFileNames()Error:" + e.message)
        }

        return deviceNames
    }


    /**
     * 判断是已否存在
     */
    fun containsDeviceName(deviceName: String): Boolean {
        val nameList = getSSIDNames()
        for (name in nameList) {
            // Tests whether the given name contains a saved name, not equality; e.g. saved "Cam"
            // matches "DashCam_01".
            if (deviceName.contains(name)) {
                return true
            }
        }
        return false
    }

    /**
     * 保存设备名称
     */
    fun saveDeviceName(deviceName: String) {
        try {
            val file = File(GlobalApplication.getContext().filesDir, "file_names.txt")

            // Append mode creates the file when it is missing and does not check for duplicates,
            // so the same name can be stored more than once.
            val writer = FileWriter(file, true) // 设置为true以追加内容

            writer.append(deviceName).append("\n")
            writer.close()
            DebugLog3.log("$deviceName 写入成功：")
        } catch (e: IOException) {
            e.printStackTrace()
            DebugLog3.log("$deviceName 写入失败：${e.message}")
        }
    }
}
