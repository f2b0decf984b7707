/*
 * Stores and looks up per-video metadata rows through a DAO, keyed by a base name that is the text
 * before the first dot of the file name. Writes and callback-style reads run on new IO coroutines
 * and do not wait for completion, while a few reads run directly on the caller's thread. An
 * in-memory snapshot of all rows backs findByBaseName and isVideoSupportAr; it is filled by
 * refreshNonDefaultCache and after insertLocalMediaInfo. The protocolType field carries a value
 * from insertVideoInfoWithProtocol into the following insertVideoInfo. One shared instance comes
 * from getInstance.
 */
package com.jalnenor.common_roomdb

import android.util.Log
import com.jalnenor.common_constant.AppHolder
import com.jalnenor.common_constant.CommonController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.LogHelper
import unnamed.WifiUtils
import unnamed.getDevModel
import unnamed.isArModel
import unnamed.isDekkaDuoMirror
import unnamed.isDjaS1C
import unnamed.isPvPro
import unnamed.isSpecialDevice
import unnamed.isSupportArLndu

class VideoInfoRepository {
    /**
     * The DAO is fetched once, when the repository is constructed.
     */
    private val dao = CommonDatabase.getDatabase().videoInfoDao()

    // 下一次 insertVideoInfo 写入的协议类型，-1 表示未设置
    private var protocolType: Int = -1

    /**
     * The list is replaced as a whole, never changed in place, and Volatile lets reads on other
     * threads see each new list. It stays empty until the first refresh or local insert, and
     * isVideoSupportAr treats empty as not yet loaded.
     */
    @Volatile
    private var cache: List<VideoInfoEntity> = emptyList()

    /**
     * The entity carries only the name, base name and info, so any other fields keep their
     * defaults. The method returns before the delete runs, and the cache is left unchanged.
     */
    fun deleteVideoInfo(videoName: String, info: String) {
        val videoNameBase = getBaseName(videoName)
        val videoInfo = VideoInfoEntity(
            videoName = videoName,
            videoNameBase = videoNameBase,
            videoInfoTwo = info
        )
        CoroutineScope(Dispatchers.IO).launch {
            dao.delete(videoInfo)
        }

    }

    /**
     * The try only guards computing the base name and launching. An exception inside the coroutine
     * is not caught here. Every name with the same base, such as "clip.mp4" and "clip.jpg", maps
     * to "clip".
     */
    fun deleteVideoInfoByName(videoName: String) {
        try {
            val videoNameBase = getBaseName(videoName)
            CoroutineScope(Dispatchers.IO).launch {
                dao.deleteByVideoNameBase(videoNameBase)
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Runs the DAO query on the caller's thread with no dispatcher switch.
     */
    fun queryNamesByBase(videoName: String): List<String> {
        val videoNameBase = getBaseName(videoName)
        return dao.getInfoOneByVideoNameBase(videoNameBase)

    }
    /**
     * Reads only the cache, so it returns null until the cache is loaded or when no row matches.
     */
    fun findByBaseName(baseName: String): VideoInfoEntity? = cache.firstOrNull { it.videoNameBase == baseName }

    /**
     * The protocolType parameter shadows the field, so the stored field value is neither read nor
     * changed here. A blank Wi-Fi name is stored as "0".
     */
    fun insertLocalMediaInfo(videoName: String, deviceModel: String, deviceWifiName: String, protocolType: Int) {
        if (videoName.isBlank() || deviceModel.isBlank()) {
            return
        }
        val videoInfo = VideoInfoEntity(
            videoName = videoName,
            videoNameBase = getBaseName(videoName),
            videoInfoTwo = deviceModel,
            devModeName = getDevModel(deviceModel),
            videoInfoOne = deviceWifiName.takeIf { it.isNotBlank() } ?: "0",
            protocolType = protocolType
        )
        CoroutineScope(Dispatchers.IO).launch {
            // The insert and the reload share one runCatching, so a failure in either one logs the
            // error and leaves the old cache.
            runCatching {
                dao.insert(videoInfo)
                cache = dao.getAll()
            }.onSuccess {

                LogHelper.logDebug("VideoInfoRepository local media inserted name=$videoName model=${videoInfo.devModeName} protocol=$protocolType")
            }.onFailure {

                LogHelper.logError("VideoInfoRepository local media insert failed name=$videoName error=$it")
            }

        }
    }

    /**
     * Stores the entity as given, and the cache is not refreshed.
     */
    fun insertVideoInfo(videoInfo: VideoInfoEntity) {
        CoroutineScope(Dispatchers.IO).launch {
            dao.insert(videoInfo)
        }
    }

    fun insertVideoInfo(videoName: String, info: String) {
        Log.i("bieji", "insertVideoInfo videoName:$videoName info:$info")
        val videoInfo = VideoInfoEntity(
            videoName = videoName,
            videoNameBase = getBaseName(videoName),
            videoInfoTwo = info,

        )
        Log.i("bieji", "insertVideoInfo baseName:${videoInfo.videoNameBase}")
        // Uses the current Wi-Fi name with double quotes removed, not a value passed in by the
        // caller.
        val wifiName = WifiUtils.getWifiName(AppHolder.application).replace("\"", "")

        Log.i("bieji", "wifiName:$wifiName")

        videoInfo.videoInfoOne = wifiName


        val devModel = getDevModel(info)
        Log.i("bieji", "devModel:$devModel")
        videoInfo.devModeName = devModel

        // 保存协议类型
        videoInfo.protocolType = protocolType

        Log.i("bieji", "insertVideoInfo 31:${videoInfo.videoInfoOne}")

        CoroutineScope(Dispatchers.IO).launch {
            dao.insert(videoInfo)
        }
    }

    /**
     * 插入视频信息（带协议类型）
     */
    fun insertVideoInfoWithProtocol(videoName: String, info: String, protocolType: Int) {
        // The field must be set before the call because insertVideoInfo reads it. It is never
        // reset, so later plain insertVideoInfo calls reuse this value, and the value is -1 if it
        // was never set.
        this.protocolType = protocolType
        insertVideoInfo(videoName, info)
    }

    /**
     * With a loaded cache, the callback runs at once on the caller's thread. Otherwise it runs on
     * Main after a reload. If the table is empty, every call reloads again.
     */
    fun isVideoSupportAr(baseName: String, callback: (Boolean) -> Unit) {
        if (cache.isNotEmpty()) {
            callback(isVideoSupportAr(baseName))
            return
        }
        refreshNonDefaultCache {
            callback(isVideoSupportAr(baseName))
        }
    }
    /**
     * A row must be found for any true result. allSupported short-circuits all the checks. The
     * flags are then tested in order and the first true one decides. For example, with mIsAzDome
     * and mIsLingDu both set, only isSpecialDevice is consulted.
     */
    fun isVideoSupportAr(baseName: String): Boolean {
        val videoInfoEntity = findByBaseName(baseName)
        if (videoInfoEntity != null) {
            // Exceptions from building the log text are swallowed so they cannot change the
            // result.
            try {
                LogHelper.logDebug("isVideoSupportAr videoInfoEntity:${videoInfoEntity.toStringDetail()}")
            } catch (e: Exception) {
            }
        }
        if (videoInfoEntity!=null&&CommonController.allSupported) {
            LogHelper.logDebug("isVideoSupportAr allSupported=true baseName=$baseName")
            return true
        }

        return when {
            CommonController.mIsAzDome -> videoInfoEntity != null && isSpecialDevice(videoInfoEntity.videoInfoTwo)
            CommonController.mIsCarLife -> videoInfoEntity != null && isDjaS1C(
                videoInfoEntity.videoInfoTwo,
                videoInfoEntity.videoInfoOne
            )

            CommonController.mIsLingDu -> videoInfoEntity != null && isArModel(videoInfoEntity.videoInfoTwo)
            CommonController.mIsDekka -> videoInfoEntity != null && isDekkaDuoMirror(videoInfoEntity.videoInfoTwo)
            CommonController.mIsProViewCam -> videoInfoEntity != null && isPvPro(videoInfoEntity.videoInfoTwo)

            CommonController.mIsLNDU -> videoInfoEntity != null && isSupportArLndu(videoInfoEntity.videoInfoTwo)

            else -> false
        }
    }

    /**
     * A query failure is reported as an empty list, and both outcomes are delivered on Main.
     */
    fun queryAllNonDefVideo(callback: (List<VideoInfoEntity>) -> Unit) {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val list = dao.getAll()
                withContext(Dispatchers.Main) { callback(list) }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) { callback(emptyList()) }
            }
        }
    }

    fun queryIsArByName(videoName: String) {
        CoroutineScope(Dispatchers.IO).launch {
            val videoInfoEntity = getVideoByName(videoName)

            val videoInfoTwo = videoInfoEntity.videoInfoTwo
            isSpecialDevice(videoInfoTwo)
        }
    }

    /**
     * The callback gets null when no row matches or the query throws.
     */
    fun querySingleVideo(fileName: String, callback: (VideoInfoEntity?) -> Unit) {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val videoNameBase = getBaseName(fileName)
                val entity = dao.getByVideoNameBase(videoNameBase)
                withContext(Dispatchers.Main) { callback(entity) }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) { callback(null) }
            }
        }
    }

    /**
     * Runs on the caller's thread.
     */
    fun getVideoByName(videoName: String): VideoInfoEntity {
        val videoNameBase = getBaseName(videoName)
        return dao.getByVideoNameBase(videoNameBase)

    }

    /**
     * A failed query becomes an empty list, which also clears the cache. onDone runs on Main after
     * the cache is assigned.
     */
    fun refreshNonDefaultCache(onDone: ((List<VideoInfoEntity>) -> Unit)? = null) {
        CoroutineScope(Dispatchers.IO).launch {
            val data = try {
                dao.getAll()
            } catch (e: Exception) {
                emptyList()
            }
            cache = data
            LogHelper.logInfo("bieji Cache查询回来:${cache.size}")
            withContext(Dispatchers.Main) { onDone?.invoke(data) }
        }
    }

    /**
     * 获取视频名称的基础名称：取第一个 "." 之前的部分，没有 "." 或出错时返回原始名称
     */
    fun getBaseName(videoName: String): String {
        return try {
            // For example, "REC_0001.MP4" gives "REC_0001" and "a.b.c" gives "a".
            if (videoName.contains(".")) {
                videoName.split(".")[0]
            } else {
                videoName
            }
        } catch (e: Exception) {
            e.printStackTrace()
            videoName
        }
    }

    companion object {
        @Volatile
        private var INSTANCE: VideoInfoRepository? = null

        /**
         * Double-checked locking: the second null check inside synchronized stops two threads from
         * each creating an instance.
         */
        fun getInstance(): VideoInfoRepository {
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: VideoInfoRepository().also { INSTANCE = it }
            }
        }
    }
}
