/*
 * Implements the gallery protocol for this dashcam family by calling the device file service and
 * turning its replies into ProtocolResult callbacks. Listing goes through getVideo, which runs the
 * raw file list through the protocol's data converter, and getVideoByType filters that converted
 * list on the app side. Deleting a single file turns the device reply text into a pass or fail
 * result, and the batch delete calls that single-file delete once per path, in order, on an IO
 * coroutine before reporting once on the main thread. Online GPS tracks are fetched from a URL on
 * IO and handed back on the main thread.
 */
package com.ld.wifi.dashcam.protocol.yizhi

import com.jalnenor.common_roomdb.entity.DeviceVideoEntity
import com.ld.wifi.dashcam.data.bean.yizhi.YzFileListResponse
import com.ld.wifi.dashcam.data.gps.yizhi.YizhiGpsOnlineFetcher
import com.ld.wifi.dashcam.datacover.LDDataConverterHandlerFactory
import com.ld.wifi.dashcam.enumbean.FileType
import com.ld.wifi.dashcam.protocol.BulkDeleteException
import com.ld.wifi.dashcam.protocol.IGalleryProtocol
import com.ld.wifi.dashcam.protocol.IProtocolCallBack
import com.ld.wifi.dashcam.protocol.ProtocolResult
import com.ld.wifi.dashcam.util.DashcamGalleryOpLogger
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import unnamed.AppConfig
import unnamed.AppLogger
import unnamed.DashCamFileService
import unnamed.ResponseSubscriber

/**
 * 相册协议处理器
 */
class GalleryYizhiProtocolHandler : IGalleryProtocol {
    private val tag = "GalleryYizhiProtocolHandler"
    /**
     * One service instance per handler, and every device request from this class goes through it.
     */
    private val repository = DashCamFileService()
    /**
     * The converter is picked once, when the handler is built, from the protocol configured at
     * that moment; it does not follow later changes to AppConfig.currentProtocol.
     */
    private val mDataConverter = LDDataConverterHandlerFactory.createHandler(
        AppConfig.currentProtocol
    )

    /**
     * Treats the reply as success when it contains "success" in any letter case, or the exact text
     * "result":0 with no space after the colon. A null reply is never a success, and a reply such
     * as {"result": 0} with a space does not match.
     */
    private fun isSuccessResponse(result: String?): Boolean {
        return result?.contains("success", ignoreCase = true) == true || result?.contains(
            "\"result\":0",
            ignoreCase = true
        ) == true
    }

    /**
     * Always answers through onSuccess, both on network errors and on device rejections, so
     * callers must read the result inside ProtocolResult rather than rely on onFail. The batch
     * delete below depends on this.
     */
    override fun deleteVideo(fPath: String, callBack: IProtocolCallBack) {
        AppLogger.logDebugTagged(tag, "deleteVideo: file=$fPath")
        repository.deleteYizhiFile2(fPath, object : ResponseSubscriber<String>() {
            override fun onErrorResponse(throwable: Throwable) {
                AppLogger.logErrorTagged(tag, "deleteVideo error: file=$fPath msg=${throwable.message}")
                DashcamGalleryOpLogger.logFailure(
                    "gallery_delete_api",
                    "deleteVideo",
                    "file=${fPath.substringAfterLast('/')} err=${throwable.message ?: "network error"}",
                    "app/deletefile"
                )
                // A transport error is reported as a failed ProtocolResult through onSuccess, not
                // through onFail.
                callBack.onSuccess(ProtocolResult.fail())
            }

            override fun onNextResponse(result: String) {
                if (isSuccessResponse(result)) {
                    AppLogger.logDebugTagged(tag, "deleteVideo success: file=$fPath")
                    DashcamGalleryOpLogger.logSuccess(
                        "gallery_delete_api",
                        "deleteVideo",
                        "file=${fPath.substringAfterLast('/')}",
                        "app/deletefile"
                    )
                    callBack.onSuccess(ProtocolResult.success())
                    return
                }

                AppLogger.logErrorTagged(tag, "deleteVideo fail: file=$fPath result=$result")
                DashcamGalleryOpLogger.logFailure(
                    "gallery_delete_api",
                    "deleteVideo",
                    "file=${fPath.substringAfterLast('/')} resp=${DashcamGalleryOpLogger.toResultText(result)}",
                    "app/deletefile"
                )
                callBack.onSuccess(ProtocolResult.fail())
            }
        })
    }

    override fun deleteImage() {

    }

    override fun downloadFile() {

    }

    /**
     * A blank URL and an empty track both give code 400 with empty data, and a fetched track gives
     * code 200 with the points as data. Only a thrown exception reaches onFail.
     */
    override fun getOnlineGps(fName: String, callBack: IProtocolCallBack, gpsUrl: String) {
        // Catches empty and whitespace-only URLs before any coroutine or network work starts.
        if (gpsUrl.isBlank()) {
            AppLogger.logDebugTagged(tag, "getOnlineGps: empty gpsUrl file=$fName")
            callBack.onSuccess(ProtocolResult(400, "", ""))
            return
        }
        // Each call starts its own coroutine scope that nothing else keeps, so the fetch cannot be
        // cancelled from outside.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val data = YizhiGpsOnlineFetcher.INSTANCE.fetchInMemory(gpsUrl)
                // Switches to the main thread so the callback can touch UI state.
                withContext(Dispatchers.Main) {
                    if (data.isEmpty()) {
                        AppLogger.logDebugTagged(tag, "getOnlineGps: empty track file=$fName")
                        callBack.onSuccess(ProtocolResult(400, "", ""))
                    } else {
                        AppLogger.logDebugTagged(tag, "getOnlineGps: success file=$fName points=${data.size}")
                        callBack.onSuccess(ProtocolResult(200, "", data))
                    }
                }
            } catch (e: Exception) {
                AppLogger.logErrorTagged(tag, "getOnlineGps error file=$fName msg=${e.message}")
                withContext(Dispatchers.Main) {
                    callBack.onFail(e)
                }
            }
        }
    }

    /**
     * Passes errors straight to onFail. On success the result holds the converted entity list as
     * data and also keeps the raw device response alongside it.
     */
    override fun getVideo(callBack: IProtocolCallBack) {
        AppLogger.logDebugTagged(tag, "getVideo: request app/getfilelist")
        repository.loadYizhiFileList(object :
            ResponseSubscriber<YzFileListResponse>() {
            override fun onErrorResponse(throwable: Throwable) {
                AppLogger.logErrorTagged(tag, "getVideo error: ${throwable.message}")
                DashcamGalleryOpLogger.logFailure(
                    "gallery_list_api",
                    "getVideo",
                    "err=${throwable.message ?: "network error"}",
                    "app/getfilelist"
                )
                callBack.onFail(throwable)
            }

            override fun onNextResponse(response: YzFileListResponse) {
                val converted = mDataConverter.onTransformGalleryData(response)
                AppLogger.logDebugTagged(tag, "getVideo: convert success, size=${converted.size}")
                DashcamGalleryOpLogger.logSuccess(
                    "gallery_list_api",
                    "getVideo",
                    "count=${converted.size}",
                    "app/getfilelist"
                )
                callBack.onSuccess(ProtocolResult(200, "", converted, response))
            }
        })
    }

    /**
     * Turns the enum into the number stored in the entity's fileType field, for example PARKING
     * gives 1.
     */
    private fun fileTypeToInt(fileType: FileType): Int {
        return when (fileType) {
            FileType.EMERGENCY -> 0
            FileType.PARKING -> 1
            FileType.NORMAL -> 2
            FileType.SNAPSHOT -> 3
            // This value is never compared, because getVideoByType lets ALL through before calling
            // this mapping.
            FileType.ALL -> -1 // 特殊值，表示全部
        }
    }

    /**
     * Fetches the whole list every time and filters it, so each call costs a full device list
     * request.
     */
    override fun getVideoByType(type: FileType, callBack: IProtocolCallBack) {
        // 在应用层按类型过滤
        getVideo(object : IProtocolCallBack {
            override fun onSuccess(result: ProtocolResult) {
                // If the data is not an ArrayList, for example null, the filter runs on an empty
                // list and the caller still gets code 200 with no items.
                val allVideos =
                    result.data as? ArrayList<DeviceVideoEntity> ?: ArrayList<DeviceVideoEntity>()
                val filtered =
                    allVideos.filter { type == FileType.ALL || it.fileType == fileTypeToInt(type) }
                AppLogger.logDebugTagged(tag, "getVideoByType: type=$type size=${filtered.size}")
                callBack.onSuccess(ProtocolResult(200, "", ArrayList(filtered)))
            }

            override fun onFail(throwable: Throwable) {
                callBack.onFail(throwable)
            }
        })
    }

    /**
     * Deletes one path at a time and waits for each reply before the next, so the device never
     * gets overlapping delete requests. Every path ends up in exactly one of the two lists.
     */
    override fun deleteVideo(fPaths: List<String>, callBack: IProtocolCallBack) {
        // An empty input succeeds at once with an empty list and sends no request.
        if (fPaths.isEmpty()) {
            callBack.onSuccess(ProtocolResult.success(emptyList<String>()))
            return
        }

        // Work runs in a new IO scope that nothing else keeps, and the caller only hears the
        // outcome through the callback.
        CoroutineScope(Dispatchers.IO).launch {
            val successList = mutableListOf<String>()
            val failedList = mutableListOf<Pair<String, String>>()
            val totalCount = fPaths.size
            
            try {
                fPaths.forEachIndexed { index, path ->
                    try {
                        // 逐个删除文件，等待每个删除操作完成后再继续
                        val success = suspendCancellableCoroutine<Boolean> { continuation ->
                            deleteVideo(path, object : IProtocolCallBack {
                                override fun onSuccess(result: ProtocolResult) {
                                    // Because the single delete always answers through onSuccess,
                                    // this code check decides the item's fate: only code 0 counts
                                    // as deleted.
                                    if (result.code == 0) {
                                        successList.add(path)
                                        continuation.resume(true)
                                    } else {
                                        failedList.add(Pair(path, "delete fail"))
                                        continuation.resume(false)
                                    }
                                }
                                
                                override fun onFail(throwable: Throwable) {
                                    failedList.add(Pair(path, throwable.message ?: "delete fail"))
                                    continuation.resume(false)
                                }
                            })
                        }
                        AppLogger.logDebugTagged(tag, "batchDelete item file=$path success=$success (${index + 1}/$totalCount)")
                    } catch (e: CancellationException) {
                        failedList.add(Pair(path, "operation cancelled"))
                        throw e // 重新抛出取消异常
                    } catch (e: Exception) {
                        failedList.add(Pair(path, e.message ?: "unknown error"))
                        AppLogger.logErrorTagged(tag, "batchDelete item error file=$path msg=${e.message}")
                    }

                    // 检查协程是否被取消
                    ensureActive()
                }
                
                // 在主线程回调结果
                withContext(Dispatchers.Main) {
                    // Outcome rules: with no failures the call succeeds with the deleted paths,
                    // with no successes it fails carrying only the failures, and otherwise it
                    // fails carrying both lists. Example: 3 paths with 2 deleted give the message
                    // "success=2, fail=1".
                    when {
                        failedList.isEmpty() -> {
                            DashcamGalleryOpLogger.logSuccess(
                                "gallery_delete_api",
                                "batchDelete",
                                "count=${successList.size}",
                                "app/deletefile"
                            )
                            callBack.onSuccess(ProtocolResult.success(successList))
                        }
                        successList.isEmpty() -> {
                            DashcamGalleryOpLogger.logFailure(
                                "gallery_delete_api",
                                "batchDelete",
                                "fail=${failedList.size} success=0",
                                "app/deletefile"
                            )
                            callBack.onFail(BulkDeleteException("all delete fail, count=${failedList.size}", failedList))
                        }
                        else -> {
                            DashcamGalleryOpLogger.logFailure(
                                "gallery_delete_api",
                                "batchDelete",
                                "success=${successList.size} fail=${failedList.size}",
                                "app/deletefile"
                            )
                            callBack.onFail(BulkDeleteException("success=${successList.size}, fail=${failedList.size}", failedList, successList))
                        }
                    }
                }
            } catch (e: Exception) {
                // Errors outside the per-item handling still report whatever partial lists were
                // built up to that point.
                withContext(Dispatchers.Main) {
                    DashcamGalleryOpLogger.logFailure(
                        "gallery_delete_api",
                        "batchDelete",
                        "err=${e.message ?: "batch error"}",
                        "app/deletefile"
                    )
                    callBack.onFail(BulkDeleteException("batch delete error: ${e.message}", failedList, successList))
                }
            }
        }
    }
}
