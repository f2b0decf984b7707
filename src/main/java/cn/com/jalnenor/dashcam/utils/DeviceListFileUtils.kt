/*
 * Keeps a map from string keys to lists of device-name strings as one JSON file in the app's files
 * directory, read and written with Gson. No map is held in memory: every lookup reloads the whole
 * file through getDeviceLists, and every change reloads it, edits a copy and rewrites the whole
 * file through saveDeviceLists. A missing file, a read error or unparseable content all read as an
 * empty map, so callers never see an exception from a read. Lookups match by case-insensitive
 * substring: a model string matches when it contains any name stored under the key.
 */
package cn.com.jalnenor.dashcam.utils

import cn.com.privemex.global.GlobalApplication
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ld.ble_wifi_util.utils.LogHelperx
import java.io.File
import java.io.FileReader
import java.io.FileWriter
import java.io.IOException

object DeviceListFileUtils {

    private const val FILE_NAME = "device_lists_by_key.json"
    /**
     * One Gson instance serves both serialising and parsing.
     */
    private val gson = Gson()
    private const val NOVA_KEY ="nova_key"
    private const val MSTAR_KEY ="mstar_key"

    /**
     * 保存 Map<Key, List<String>>
     */
    fun saveDeviceLists(deviceLists: Map<String, List<String>>) {
        try {
            // FileWriter truncates an existing file, so the map passed in replaces everything
            // stored before, including keys it omits.
            val file = File(GlobalApplication.getContext().filesDir, FILE_NAME)
            val writer = FileWriter(file)
            // use closes the writer even when serialisation throws, so the file handle is never
            // left open.
            writer.use { gson.toJson(deviceLists, it) }
        } catch (e: IOException) {
            e.printStackTrace()
            LogHelperx.e("保存设备列表失败：${e.message}")
        }
    }

    /**
     * 读取 Map<Key, List<String>>
     */
    fun getDeviceLists(): Map<String, List<String>> {
        try {
            val file = File(GlobalApplication.getContext().filesDir, FILE_NAME)
            if (file.exists()) {
                val reader = FileReader(file)
                // The anonymous TypeToken subclass keeps the full generic type, so Gson builds a
                // map of string lists instead of guessing element types.
                val mapType = object : TypeToken<Map<String, List<String>>>() {}.type
                val result = reader.use { gson.fromJson<Map<String, List<String>>>(it, mapType) }
                return result
            } else {
                LogHelperx.e(file.path+"文件不存在")
            }
        } catch (e: IOException) {
            e.printStackTrace()
            LogHelperx.e("读取设备列表失败：${e.message}")
        }catch (e: Exception){
            e.printStackTrace()
            LogHelperx.e("解析设备列表失败：${e.message}")
        }
        // Reached when the file is missing or any read or parse step failed.
        return emptyMap()
    }

    /**
     * 向指定 key 下添加设备名（防止重复）
     */
    fun addDeviceNameForKey(key: String, deviceName: String) {
        // Example: the file holds {"nova_key":["A"]}; adding "B" writes ["A","B"], while adding
        // "A" again matches the existing entry and writes nothing.
        val currentMap = getDeviceLists().toMutableMap()
        // toMutableList copies the list, so the parsed list is never edited in place.
        val list = currentMap.getOrDefault(key, mutableListOf()).toMutableList()
        if (!list.contains(deviceName)) {
            list.add(deviceName)
            currentMap[key] = list
            saveDeviceLists(currentMap)
        }
    }

    fun addNovaDevice(name:String){
        addDeviceNameForKey(NOVA_KEY,name)
    }

    fun isNovaDeviceName(deviceModel: String): Boolean {
        val novaList = getDeviceNamesForKey(NOVA_KEY)
        for (name in novaList) {
            // Example: stored name "X1" matches models "x1pro" and "CAM-X1", because the check is
            // contains, not equality.
            if (deviceModel.contains(name, ignoreCase = true)) {
                return true
            }
        }
        return false
    }

    /**
     * 获取指定 key 下的设备名列表
     */
    fun getDeviceNamesForKey(key: String): List<String> {
        // A key with no entry gives an empty list rather than null.
        return getDeviceLists()[key] ?: emptyList()
    }

    /**
     * 判断某个 deviceModel 是否存在于指定 key 的设备列表中
     */
    fun isDeviceModelExistsForKey(key: String, deviceModel: String): Boolean {
        val deviceList = getDeviceNamesForKey(key)
        for (name in deviceList) {
            if (deviceModel.contains(name, ignoreCase = true)) {
                return true
            }
        }
        return false
    }

    /**
     * 清空所有设备列表
     */
    fun clearAllDeviceLists() {
        try {
            val file = File(GlobalApplication.getContext().filesDir, FILE_NAME)
            if (file.exists()) {
                file.delete()
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    /**
     * 删除指定 key 中的设备名
     */
    fun deleteDeviceNameForKey(key: String, deviceName: String): Boolean {
        val currentMap = getDeviceLists().toMutableMap()
        // Null when the key is absent, so the check below fails and nothing is written.
        val list = currentMap[key]?.toMutableList()
        // remove drops only the first matching entry; the key stays even if its list becomes
        // empty.
        if (list?.remove(deviceName) == true) {
            currentMap[key] = list
            saveDeviceLists(currentMap)
            return true
        }
        return false
    }

    /**
     * 删除整个 key 及其设备列表
     */
    fun deleteKey(key: String): Boolean {
        val currentMap = getDeviceLists().toMutableMap()
        // The file is rewritten only when the key is present; otherwise it is left untouched and
        // false is returned.
        if (currentMap.containsKey(key)) {
            currentMap.remove(key)
            saveDeviceLists(currentMap)
            return true
        }
        return false
    }
}
