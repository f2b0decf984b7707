/*
 * Lists a dash camera's gallery over its file service. It first learns which file types and
 * directories the device supports, then counts the files in each directory (with retries), then
 * lists them. The capability snapshot and the per-directory counts are cached under a key built
 * from the current protocol and SSID. getVideo goes through prepareGalleryCapability and fetches
 * every supported type concurrently. It merges the lists, builds timeline entries, and delivers
 * the result or failure on the main thread through small wrapper objects. The file service works
 * with callbacks, which are turned into suspend functions with suspendCoroutine.
 */
package com.ld.wifi.dashcam.protocol.haisi

import android.util.Log
import com.ld.wifi.dashcam.data.bean.haisi.HiCameraDevice
import com.ld.wifi.dashcam.data.entity.HsGalleryCapability
import com.ld.wifi.dashcam.data.gps.HsGspUtil
import com.ld.wifi.dashcam.datacover.ILDDataConverter
import com.ld.wifi.dashcam.datacover.LDDataConverterHandlerFactory
import com.ld.wifi.dashcam.enumbean.FileType
import com.ld.wifi.dashcam.parseCapabilityList
import com.ld.wifi.dashcam.parseCount
import com.ld.wifi.dashcam.protocol.IGalleryProtocol
import com.ld.wifi.dashcam.protocol.IProtocolCallBack
import com.ld.wifi.dashcam.protocol.ProtocolResult
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import java.util.concurrent.ConcurrentHashMap
import unnamed.AppConfig
import unnamed.DashCamFileService
import unnamed.HiTimelineRawFile
import unnamed.ResponseSubscriber

class GalleryHsProtocolHandler : IGalleryProtocol {
    companion object {
        private const val TAG = "GalleryHs"
        private const val DIR_COUNT_MAX_RETRY = 3
        private const val SVR_RESULT_KEY = "SvrFuncResult"
    }

    /**
     * Both caches use this as their device part. A null or blank SSID falls back to "unknown", so
     * every such device shares one cache entry. For example, protocol P with SSID "CarDV" gives
     * "P_CarDV".
     */
    private fun currentDeviceKey(): String {
        val deviceId = AppConfig.ssid.takeUnless { it.isNullOrBlank() } ?: "unknown"
        return "${AppConfig.currentProtocol}_$deviceId"
    }

    /**
     * 从响应中提取 SvrFuncResult 码，未找到返回 null。
     */
    private fun extractSvrFuncResultCode(raw: String): String? {
        // Captures the hex-like run after the key and an equals sign, with optional spaces around
        // the sign. Only the first match counts, so "SvrFuncResult = 0x0" yields "0x0".
        val regex = Regex("""$SVR_RESULT_KEY\s*=\s*([0-9A-Fa-fx]+)""")
        return regex.find(raw)?.groupValues?.getOrNull(1)
    }

    /**
     * Assigned once in init; every request in this handler goes through it.
     */
    private val repository: DashCamFileService

    // 使用 SupervisorJob，避免子协程失败影响整个 scope
    private val scope = CoroutineScope(Dispatchers.Default + SupervisorJob())

    var mDataConverter: ILDDataConverter =
        LDDataConverterHandlerFactory.createHandler(AppConfig.currentProtocol)

    /**
     * Serializes capability fetches, so callers that arrive together make one request per device
     * instead of one each.
     */
    private val capabilityMutex = Mutex()
    /**
     * One negotiated snapshot per device key, filled by prepareGalleryCapability.
     */
    private val capabilityCache = ConcurrentHashMap<String, HsGalleryCapability>()

    // 目录文件数缓存，key=deviceKey_dirName，避免多次拉取时重复请求同一目录
    private val dirCountCache = ConcurrentHashMap<String, Int>()

    // 内部异常：表示设备未就绪（SvrFuncResult 非成功码），用于在 getFileCountWithRetry 内决定是否重试
    private class DeviceNotReadyException(message: String, val code: String) : RuntimeException(message)

    init {
        repository = DashCamFileService()
    }

    /**
     * Runs on the handler's scope. Any Exception thrown while fetching or merging is delivered as
     * a failure, also on the main thread.
     */
    override fun getVideo(callBack: IProtocolCallBack) {
        scope.launch {
            try {
                // 1. 先并发获取所有类型的视频
                val typeVideosMap = getAllVideosBySupportedTypes()

                // 2. 合并所有类型的视频，并按类型整理时间线原始条目
                val allVideos = typeVideosMap.values.flatten()
                // Timeline entries are built per type, while allVideos keeps the videos of every
                // type.
                val timelineRawCopy = typeVideosMap.flatMap { (type, videos) ->
                    val section = when (type) {
                        // NORMAL maps to section 0 and EMERGENCY to section 1. Any other type gets
                        // a null section, so its videos add no timeline entries.
                        FileType.NORMAL -> 0
                        FileType.EMERGENCY -> 1
                        else -> null
                    }
                    videos.mapNotNull { video ->
                        val raw = video.timelineRawEntry
                        // A video with a null or blank raw entry is also left out of the timeline.
                        if (raw.isNullOrBlank() || section == null) null
                        else HiTimelineRawFile(raw, section)
                    }
                }

                // 3. 切到主线程回调数据
                withContext(Dispatchers.Main) {
                    GalleryHsProtocolHandlerVideoSuccess(
                        merged = allVideos,
                        callBack = callBack,
                        handler = this@GalleryHsProtocolHandler,
                        timelineFiles = timelineRawCopy
                    ).deliver()
                }

            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    GalleryHsProtocolHandlerVideoFailure(e = e, callBack = callBack).deliver()
                }
            }
        }
    }

    /**
     * 获取当前设备支持的文件类型。
     */
    suspend fun getSupportedFileTypes(forceRefresh: Boolean = false): List<FileType> {
        // With forceRefresh the capability request is always sent again, replacing the cached
        // snapshot.
        return prepareGalleryCapability(forceRefresh).supportedTypes
    }

    /**
     * 目录文件数查询，结果按 deviceKey_dirName 缓存，命中则直接复用，不重复请求。
     */
    suspend fun getFileCountWithCache(dirName: String): Int {
        // For example, device key "P_CarDV" and directory "norm" give "P_CarDV_norm".
        val cacheKey = "${currentDeviceKey()}_$dirName"
        // Only positive counts are cached, so a directory that read as 0 is requested again.
        dirCountCache[cacheKey]?.let { return it }
        // On a cache miss, the retry path decides the count, and it never throws.
        val count = getFileCountWithRetry(dirName)
        if (count > 0) dirCountCache[cacheKey] = count
        return count
    }

    /**
     * 最多尝试 DIR_COUNT_MAX_RETRY 次，失败后依次等待 300ms / 600ms 再重试，全部失败时返回 0。
     */
    private suspend fun getFileCountWithRetry(dirName: String): Int {
        var lastError: Throwable? = null
        // Attempts are numbered 0, 1 and 2. A failed attempt 0 waits 300 ms and a failed attempt 1
        // waits 600 ms. There is no wait after the last attempt.
        repeat(DIR_COUNT_MAX_RETRY) { attempt ->
            try {
                // A reply that is not a number becomes 0 and returns at once, with no retry. Only
                // thrown errors are retried.
                val count = getFileSizeByDirNameSuspend(dirName).toIntOrNull() ?: 0
                // Logs only when an earlier attempt had failed; the attempt is logged one-based.
                if (attempt > 0) {
                    Log.i(TAG, "dirCount retrySuccess dir=$dirName attempt=${attempt + 1} count=$count")
                }
                return count
            } catch (e: DeviceNotReadyException) {
                lastError = e
                Log.w(TAG, "dirCount deviceNotReady dir=$dirName attempt=${attempt + 1}/${DIR_COUNT_MAX_RETRY} code=${e.code}")
                if (attempt < DIR_COUNT_MAX_RETRY - 1) {
                    delay((attempt + 1) * 300L)
                }
            } catch (e: Throwable) {
                lastError = e
                Log.w(TAG, "dirCount failed dir=$dirName attempt=${attempt + 1}: ${e.message}")
                if (attempt < DIR_COUNT_MAX_RETRY - 1) {
                    delay((attempt + 1) * 300L)
                }
            }
        }
        // The fallback 0 is not cached by getFileCountWithCache, so the directory is requested
        // again on the next call.
        Log.e(TAG, "dirCount fallbackZero dir=$dirName reason=${lastError?.message}")
        return 0
    }

    /**
     * 判断 SvrFuncResult 返回码是否表示成功（0x0 / 0）。
     */
    private fun isSvrSuccessCode(code: String): Boolean {
        // Only "0x0" and "0" count as success, after trimming and lowercasing. So "0X0 " passes,
        // but "0x00" or "1" is treated as not ready.
        val normalized = code.trim().lowercase()
        return normalized == "0x0" || normalized == "0"
    }

    /**
     * 清空全部缓存（能力 + 目录文件数）。
     */
    fun clearAllCache() {
        capabilityCache.clear()
        dirCountCache.clear()
    }

    /**
     * Removes only the current device key's entries and leaves other devices' caches in place.
     */
    fun clearCurrentDeviceCache() {
        val deviceKey = currentDeviceKey()
        capabilityCache.remove(deviceKey)
        // 同时清空该设备下所有目录文件数缓存
        dirCountCache.keys.filter { it.startsWith("${deviceKey}_") }.forEach { dirCountCache.remove(it) }
    }

    override fun deleteImage() {
    }

    override fun downloadFile() {
    }

    override fun getOnlineGps(
        mLocal: String,
        callBack: IProtocolCallBack,
        gpsUrl: String
    ) {
        // With no current device no request is made, and the callback gets code 400 at once.
        if (AppConfig.ssid.isNullOrBlank()) {
            callBack.onSuccess(ProtocolResult(400, "", ""))
            return
        }
        // The GPS result reaches the caller through the wrapper callback.
        HsGspUtil.getGspInfo(mLocal, GalleryHsProtocolHandlerOnlineGpsCallBack(callBack))
    }

    override fun deleteVideo(
        mLocal: String,
        callBack: IProtocolCallBack
    ) {
        // The path is passed to both the delete request and its callback.
        repository.deleteHisnetFile(mLocal, DeleteVideoCallback(mLocal, callBack))
    }

    override fun deleteVideo(
        fPaths: List<String>,
        callBack: IProtocolCallBack
    ) {
        // An empty list succeeds at once with an empty result, without contacting the device.
        if (fPaths.isEmpty()) {
            callBack.onSuccess(ProtocolResult.success(emptyList<Any>()))
            return
        }
        // Runs the batch delete on the Default dispatcher in a fresh scope, not the handler's
        // scope.
        CoroutineScope(Dispatchers.Default).launch {
            deleteVideoBatch(fPaths, callBack)
        }
    }

    /**
     * 按能力协商后的目录声明获取视频。
     */
    suspend fun getVideoByDirSuspend(fileDir: String, count: Int, page: Int = 1, pageSize: Int = 20, isPaging: Boolean = false): List<HiCameraDevice> =
        suspendCoroutine { continuation ->
            repository.setFile2(fileDir, count, GalleryHsProtocolHandlerDirSubscriber(fileDir, continuation))
        }

    /**
     * 获取设备目录能力支持声明。
     */
    suspend fun getDirCapabilitySuspend(): String = suspendCoroutine { continuation ->
        repository.loadDirCapability(DirCapabilityCallback(continuation))
    }

    /**
     * 按目录名获取文件数量字符串（RawText）。
     */
    suspend fun getFileSizeByDirNameSuspend(dirName: String): String = suspendCoroutine { continuation ->
        repository.setFileSize2(dirName, object : ResponseSubscriber<String>() {
            override fun onErrorResponse(throwable: Throwable) {
                // The error surfaces as an exception at the suspended caller, where the retry loop
                // catches it.
                continuation.resumeWithException(throwable)
            }

            override fun onNextResponse(result: String) {
                // 返回中带有非成功的 SvrFuncResult 时视为设备未就绪，由外层重试逻辑处理。
                val funcResultCode = extractSvrFuncResultCode(result)
                // A reply with no SvrFuncResult at all counts as success and goes straight to
                // parsing.
                if (funcResultCode != null && !isSvrSuccessCode(funcResultCode)) {
                    continuation.resumeWithException(
                        DeviceNotReadyException(
                            "device not ready: $SVR_RESULT_KEY=$funcResultCode",
                            funcResultCode
                        )
                    )
                    // Stops here so the continuation is not resumed a second time below.
                    return
                }
                continuation.resume(parseCount(result))
            }
        })
    }




    /**
     * 并发获取列表所有类型的视频信息
     */
    suspend fun getAllVideosBySupportedTypes(): Map<FileType, List<HiCameraDevice>> = withContext(Dispatchers.Default) {
        // The capability is fetched once and shared by every type's request. If any type's fetch
        // fails, awaitAll throws, and getVideo reports the whole call as failed.
        val capability = prepareGalleryCapability()
        capability.supportedTypes
            .map { type ->
                async { videosForType(type, capability) }
            }
            .awaitAll()
            .toMap()
    }

    /**
     * 获取普通录像文件，去重后倒序排列
     */
    suspend fun getNormalData(page: Int = 1, pageSize: Int = 20, isPaging: Boolean = false): List<HiCameraDevice> {
        return withContext(Dispatchers.Default) {
            // Directories are read in the order the capability lists them.
            val capability = prepareGalleryCapability()
            val normalDirs = capability.typeDirMap[FileType.NORMAL].orEmpty()
            if (normalDirs.isEmpty()) {
                Log.i(TAG, "getNormalData: no normal dirs")
                return@withContext mutableListOf<HiCameraDevice>()
            }
            val merged = mutableListOf<HiCameraDevice>()
            for (dir in normalDirs) {
                val count = getFileCountWithCache(dir)
                Log.i(TAG, "getNormalData dir=$dir count=$count")
                // A directory whose count is 0 or failed is skipped with no listing request.
                if (count <= 0) continue
                val pageData = getVideoByDirSuspend(dir, count, page, pageSize, isPaging)
                merged.addAll(pageData)
            }
            // distinctBy keeps the first file for each path, so a file found in two directories
            // appears once, in the position taken from the earlier directory. The comparator then
            // sets the final order.
            merged
                .distinctBy { it.strNamePath }
                .sortedWith(GalleryHsProtocolHandlerNormalDataComparator())
                .toMutableList()
        }
    }

    /**
     * 按类型获取视频
     */
    override fun getVideoByType(type: FileType, callBack: IProtocolCallBack) {
        // Results and failures are both delivered on the main thread, tagged with the requested
        // type.
        scope.launch {
            try {
                val data = getVideosByTypeInternal(type)
                withContext(Dispatchers.Main) {
                    GalleryHsProtocolHandlerVideoTypeSuccess(type = type, videos = data, callBack = callBack, handler = this@GalleryHsProtocolHandler).deliver()
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    GalleryHsProtocolHandlerVideoTypeFailure(type = type, e = e, callBack = callBack).deliver()
                }
            }
        }
    }

    // 切背景线程获取视频信息
    suspend fun getVideosByTypeInternal(
        type: FileType,
        capability: HsGalleryCapability? = null
    ): List<HiCameraDevice> {
        return withContext(Dispatchers.Default) {
            // Calls the two-argument overload with the arguments in the order (capability, type).
            getVideosByTypeInternal(capability, type)
        }
    }

    /**
     * 建立/复用图库能力协商快照，后续按类型直接取声明好的目录。
     */
    suspend fun prepareGalleryCapability(forceRefresh: Boolean = false): HsGalleryCapability {
        // The cache is read first without the lock, so a cached snapshot returns without waiting
        // on the mutex.
        val deviceKey = currentDeviceKey()
        capabilityCache[deviceKey]?.let {
            if (!forceRefresh) return it
        }
        return capabilityMutex.withLock {
            // Checked again inside the lock, so callers that waited behind a fetch reuse its
            // result. forceRefresh skips both checks, and each forcing caller refetches.
            capabilityCache[deviceKey]?.let {
                if (!forceRefresh) return@withLock it
            }
            val xml = getDirCapabilitySuspend()
            Log.i(TAG, "getDirCapability raw = $xml")
            // Each directory name is trimmed and blanks are dropped before resolving, so stray
            // whitespace in the reply cannot produce empty directory entries.
            val dirList = parseCapabilityList(xml)
                .map { it.trim() }
                .filter { it.isNotEmpty() }
            val resolved = HsCapabilityResolver.resolve(deviceKey, dirList)
            // Stored even with forceRefresh, replacing the earlier snapshot for this device.
            capabilityCache[deviceKey] = resolved
            Log.i(
                TAG,
                "prepareGalleryCapability device=$deviceKey supported=${resolved.supportedTypes} map=${resolved.typeDirMap}"
            )
            resolved
        }
    }

}
