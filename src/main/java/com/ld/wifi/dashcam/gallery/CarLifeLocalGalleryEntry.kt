/*
 * Decides which gallery screen CarLife should open by comparing the local download folders with
 * the database's list of downloaded file paths. markComponentUsed writes a flag into private
 * preferences, and resolve reads that flag back alongside its folder scan. resolve first collects
 * the paths of DownloadManager tasks. On the IO dispatcher it then scans the folders, subtracts
 * the task paths from the database paths, and counts the matching files to choose NEW, OLD or
 * CHOICE.
 */
package com.ld.wifi.dashcam.gallery

import android.content.Context
import android.os.Environment
import com.jalnenor.common_constant.CommonController
import com.jalnenor.common_roomdb.LocalVideoInfoRepository
import com.ld.wifi.dashcam.download.DownloadManager
import java.io.File
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.AppLogger

object CarLifeLocalGalleryEntry {
    enum class Destination {
        NEW,
        OLD,
        CHOICE
    }

    private const val prefsName = "carlife_wifi_gallery"
    private const val componentUsedKey = "component_used"
    private val folderNames = listOf("Movie", "Ro", "Parking")

    /**
     * Returns early outside CarLife or when the flag is already true, so the write and the log
     * happen at most once per preference store.
     */
    fun markComponentUsed(context: Context) {
        if (!CommonController.mIsCarLife) {
            return
        }
        val prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE)
        if (prefs.getBoolean(componentUsedKey, false)) {
            return
        }
        prefs.edit().putBoolean(componentUsedKey, true).apply()
        AppLogger.logDebug("CarLifeLocalGalleryEntry WiFi component used")
    }

    suspend fun resolve(context: Context): Destination {
        // Each task contributes its own path and the same path with an .mp4 extension, so clip.avi
        // yields both clip.avi and clip.mp4; these paths are removed from the database set below.
        val taskPaths = DownloadManager.allTasks().flatMap {
            val taskPath = File(it.savePath, it.displayName)
            listOf(taskPath.absolutePath, File(taskPath.parentFile, taskPath.nameWithoutExtension + ".mp4").absolutePath)
        }.toSet()
        // 文件扫描与数据库查询在 IO 线程执行
        return withContext(Dispatchers.IO) {
            // A null external files directory leaves the file list empty and forces CHOICE below.
            val rootDir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)?.let { File(it, "Lingdu") }
            val photoExtensions = setOf("jpg", "jpeg", "png", "bmp", "webp")
            val filterFiles = rootDir?.let { rootFolder ->
                val videoFiles = folderNames.flatMap { folder ->
                    File(rootFolder, folder).listFiles().orEmpty().filter {
                        it.isFile &&
                            it.extension.equals("mp4", ignoreCase = true) &&
                            !it.name.startsWith("lt") &&
                            !it.name.startsWith("c_")
                    }
                }
                val photoFiles = File(rootFolder, "Photo").listFiles().orEmpty().filter {
                    it.isFile && it.extension.lowercase(Locale.ROOT) in photoExtensions
                }
                videoFiles + photoFiles
            }.orEmpty()
            val matchedPaths = LocalVideoInfoRepository.getInstance().getDownloadedFilePaths()
                .minus(taskPaths)
            val wifiMatchedCount = filterFiles.count { it.absolutePath in matchedPaths }
            val prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE)
            val componentUsed = prefs.getBoolean(componentUsedKey, false) || wifiMatchedCount > 0
            // Example: 5 files with 5 matches give NEW, and so do 0 files with 0 matches. 5 files
            // with 3 matches give CHOICE, because any match sets componentUsed. 5 files with 0
            // matches give OLD unless the stored flag is true.
            val destination = if (rootDir == null) {
                Destination.CHOICE
            } else if (filterFiles.size == wifiMatchedCount) {
                Destination.NEW
            } else if (componentUsed) {
                Destination.CHOICE
            } else {
                Destination.OLD
            }
            AppLogger.logDebug("CarLifeLocalGalleryEntry files=${filterFiles.size} wifiMatched=$wifiMatchedCount componentUsed=$componentUsed destination=$destination")
            destination
        }
    }
}
