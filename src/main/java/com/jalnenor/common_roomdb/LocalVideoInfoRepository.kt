/*
 * Wraps the local video DAO in a process-wide singleton that keys records by base name, the file
 * name cut at its first dot. Inserts fill in base name, parsed timestamp, download status 1 and
 * duration before writing on an IO coroutine, while deletes remove the row and then the file.
 * mergeDownloadStatus overlays stored download state onto a freshly fetched remote list.
 */
package com.jalnenor.common_roomdb

import android.util.Log
import androidx.lifecycle.LiveData
import com.jalnenor.common_roomdb.entity.DeviceVideoEntity
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.DateFormatter
import unnamed.LocalVideoDao

class LocalVideoInfoRepository {

    companion object {
        @Volatile
        private var INSTANCE: LocalVideoInfoRepository? = null
        fun getInstance(): LocalVideoInfoRepository =
            INSTANCE ?: synchronized(this) {
                INSTANCE ?: LocalVideoInfoRepository().also { INSTANCE = it }
            }
    }

    private val dao: LocalVideoDao = LocalVideoDatabase.getDatabase().deviceVideoDao()

    private fun removeExtension(filename: String): String {
        return try {
            // Keeps only the text before the first dot, so "clip.part.mp4" gives "clip" and names
            // that differ only after the first dot map to the same record.
            if (filename.contains(".")) filename.split(".")[0] else filename
        } catch (e: Exception) {
            e.printStackTrace()
            filename
        }
    }

    // 删除记录并删除本地文件
    fun deleteVideoInfo(videoName: String, saveFilePath: String) {
        Log.i("bieji", "删除 videoName:${videoName}")
        val baseName = removeExtension(videoName)
        Log.i("bieji", "删除 baseName:${baseName}")
        Log.i("bieji", "saveFilePath:${saveFilePath}")
        // Runs in a fresh scope that nothing cancels, so the call returns before the row or the
        // file is gone; the file is deleted only when at least one row matched.
        CoroutineScope(Dispatchers.IO).launch {
            val dbRes = dao.deleteByBaseName(baseName)
            if (dbRes > 0) {
                val completePath = "$saveFilePath${File.separator}$videoName"
                if (File(completePath).exists()) {
                    val isDel = File(completePath).delete()
                    Log.i("bieji", "isDel:${isDel} completePath:$completePath")
                }
            }
        }
    }

    // 获取所有视频的LiveData
    fun getAllVideosLiveData(): LiveData<List<DeviceVideoEntity>> {
        Log.i("bieji", "getAllVideosLiveData")
        return dao.getPendingVideos()
    }

    // 获取已下载文件的完整路径集合（IO线程执行）
    suspend fun getDownloadedFilePaths(): Set<String> =
        withContext(Dispatchers.IO) {
            // Each path is built from the row's folder and file name, so callers can test
            // membership with File.absolutePath values.
            dao.getDownloadedVideos().map { File(it.savedFilePath, it.nameStr).absolutePath }.toSet()
        }

    // 查询单条记录（根据 baseName）
    fun findByBaseName(baseName: String): DeviceVideoEntity? {
        // This is a blocking query, and the database builder does not allow main-thread queries,
        // so call it from a background thread.
        return dao.findByBaseName(baseName)
    }

    // 根据视频类型获取实时 LiveData
    fun getVideosLiveData(fileType: Int): LiveData<List<DeviceVideoEntity>> {
        Log.i("bieji", "getVideosLiveData")
        return dao.getVideosByType(fileType)
    }

    // 插入视频信息
    fun insertVideoInfo(videoInfo: DeviceVideoEntity, info: String = "") {
        Log.i("bieji", "insertVideoInfo videoName:${videoInfo} info:$info")
        val baseName = removeExtension(videoInfo.nameStr)
        val timestampStr = "${videoInfo.fullDate} ${videoInfo.time}"
        Log.i("bieji", "insertVideoInfo baseName:${baseName}")
        Log.i("bieji", "insertVideoInfo timestamp:${timestampStr}")
        // The caller's entity is changed in place, so it carries these derived fields after the
        // call.
        videoInfo.baseName = baseName
        videoInfo.timestamp = DateFormatter.parseTimestamp(timestampStr)
        videoInfo.downloadedStatus = 1
        // File type 3 skips the duration lookup and stores 0 and an empty string; every other type
        // asks DurationHelper for the saved file's duration on the calling thread.
        if (videoInfo.fileType != 3) {
            val completePath = "${videoInfo.savedFilePath}${File.separator}${videoInfo.nameStr}"
            val durationSec = DurationHelper.getDurationSeconds(completePath)
            val durationStr = DurationHelper.formatDuration(durationSec)
            videoInfo.duration = durationSec
            videoInfo.durationStr = durationStr
            Log.i("bieji", "insertVideoInfo durationSec:${durationSec} durationStr:${durationStr} path:${completePath}")
        } else {
            videoInfo.duration = 0
            videoInfo.durationStr = ""
        }
        // Only the insert is asynchronous, so a read made right after this returns may not see the
        // row yet.
        CoroutineScope(Dispatchers.IO).launch {
            dao.insert(videoInfo)
        }
    }

    // 将远程数据列表与本地数据库已有记录按 baseName（忽略大小写）合并：
    // 匹配时覆盖 downloadedStatus、savedFilePath，以及有效的 duration 和缺失的 baseName
    suspend fun mergeDownloadStatus(remoteList: List<DeviceVideoEntity>): List<DeviceVideoEntity> = withContext(Dispatchers.IO) {
        if (remoteList.isEmpty()) return@withContext remoteList

        // 从远程列表生成 baseNames
        val baseNames = remoteList.map { removeExtension(it.nameStr) }.toList()

        // 批量从数据库查询对应的记录
        val dbList = dao.findByBaseNames(baseNames)
        // If two stored rows differ only in case, associateBy keeps the last one.
        val dbMap = dbList.associateBy { it.baseName.lowercase() }

        // 逐条合并（若数据库有记录）
        remoteList.forEach { r ->
            val baseName = removeExtension(r.nameStr).lowercase()
            // For example, remote "CLIP.mp4" becomes the key "clip" and matches a stored row whose
            // baseName is "Clip".
            val local = dbMap[baseName]
            if (local != null) {
                r.downloadedStatus = local.downloadedStatus
                r.savedFilePath = local.savedFilePath
                // 仅在本地时长有效（1~86400 秒）时覆盖 duration
                if (local.duration in 1..86400) {
                    r.duration = local.duration
                    r.durationStr = local.durationStr
                }

                // 远程缺失 baseName 时使用本地的
                if (r.baseName.isBlank() && local.baseName.isNotBlank()) {
                    r.baseName = local.baseName
                }
            } else {
                // 不存在本地记录：下载状态置为 0
                r.downloadedStatus = 0
            }
        }

        // The same list object is returned with its entities changed in place; an empty input is
        // returned untouched.
        remoteList
    }
}
