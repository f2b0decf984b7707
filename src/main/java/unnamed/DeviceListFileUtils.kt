/*
 * Stores named lists of device-name strings in one JSON file in the app's files directory, keyed
 * by a string such as the nova or mstar key, and checks a device model against a list. No copy is
 * kept in memory: each change reads the whole map from disk, edits a mutable copy, and writes the
 * whole map back through saveDeviceLists. Read or parse failures give an empty map, so a missing
 * file looks the same as having no lists.
 */
package unnamed

import cn.com.privemex.global.GlobalApplication
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.File
import java.io.FileReader
import java.io.FileWriter
import java.io.IOException

object DeviceListFileUtils {
    /**
     * Fixed name under filesDir; every read, save and delete resolves this same file.
     */
    private const val FILE_NAME = "device_lists_by_key.json"
    private const val NOVA_KEY = "nova_key"
    private const val MSTAR_KEY = "mstar_key"
    private val GSON = Gson()

    // 添加设备到特定key的列表
    fun addDevice(key: String, deviceName: String) {
        // Reading returns an empty map when the file is missing or unreadable, so the first add
        // creates the file with a single key.
        val deviceLists = readDeviceLists().toMutableMap()
        val currentList = deviceLists.getOrDefault(key, mutableListOf()).toMutableList()

        // Duplicate names are skipped, and nothing is written when the name is already present.
        if (!currentList.contains(deviceName)) {
            currentList.add(deviceName)
            deviceLists[key] = currentList
            saveDeviceLists(deviceLists)
        }
    }

    // 专门添加nova设备
    fun addNovaDevice(name: String) {
        addDevice(NOVA_KEY, name)
    }

    fun deleteDeviceListFile() {
        try {
            val file = File(GlobalApplication.getInstance().filesDir, FILE_NAME)
            if (file.exists()) {
                file.delete()
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    fun removeDevice(key: String, deviceName: String): Boolean {
        val deviceLists = readDeviceLists().toMutableMap()
        // An unknown key returns false without touching the file.
        val currentList = deviceLists[key]?.toMutableList() ?: return false

        // Only the first match is removed, which is enough because addDevice keeps names unique
        // within a list.
        if (currentList.remove(deviceName)) {
            deviceLists[key] = currentList
            saveDeviceLists(deviceLists)
            return true
        }
        return false
    }

    // 删除特定key的列表
    fun removeKey(key: String): Boolean {
        val deviceLists = readDeviceLists().toMutableMap()
        if (deviceLists.containsKey(key)) {
            deviceLists.remove(key)
            saveDeviceLists(deviceLists)
            return true
        }
        return false
    }

    fun readDeviceLists(): Map<String, List<String>> {
        // The TypeToken keeps the generic Map and List types so Gson can build the nested
        // collections.
        val type = object : TypeToken<Map<String, List<String>>>() {}.type
        try {
            val file = File(GlobalApplication.getInstance().filesDir, FILE_NAME)
            if (file.exists()) {
                val reader = FileReader(file)
                val deviceLists = reader.use { GSON.fromJson<Map<String, List<String>>>(it, type) }
                return deviceLists
            } else {
                DebugLog3.log("${file.path}文件不存在")
            }
        } catch (e: IOException) {
            e.printStackTrace()
            DebugLog3.log("读取设备列表失败：${e.message}")
        } catch (e: Exception) {
            e.printStackTrace()
            DebugLog3.log("解析设备列表失败：${e.message}")
        }
        // Both a missing file and a read or parse error end here.
        return emptyMap()
    }

    // 获取特定key的设备列表
    fun getDevices(key: String): List<String> {
        return readDeviceLists()[key] ?: emptyList()
    }

    // 检查设备是否在特定列表中
    fun containsDevice(key: String, deviceModel: String): Boolean {
        val devices = getDevices(key)
        // The match is a substring test with the stored entry inside the model, ignoring case, so
        // an entry "ab" matches the model "XAB-12".
        return devices.any { deviceModel.contains(it, ignoreCase = true) }
    }

    // 检查nova设备
    fun containsNovaDevice(deviceModel: String): Boolean {
        return containsDevice(NOVA_KEY, deviceModel)
    }

    fun saveDeviceLists(deviceLists: Map<String, List<String>>) {
        try {
            val file = File(GlobalApplication.getInstance().filesDir, FILE_NAME)
            // FileWriter truncates the file, so the whole map is rewritten each time.
            val writer = FileWriter(file)
            writer.use { GSON.toJson(deviceLists, it) }
        } catch (e: IOException) {
            e.printStackTrace()
            DebugLog3.log("保存设备列表失败：${e.message}")
        }
    }
}
