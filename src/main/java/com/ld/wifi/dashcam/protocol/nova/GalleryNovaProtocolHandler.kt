/*
 * Gallery operations for a dash cam on the Nova protocol: it lists files, deletes one or many, and
 * fetches GPS data, and each operation reports through an IProtocolCallBack. Requests go through a
 * DashCamFileService created at construction. Listing results also pass through the converter
 * chosen in init. Most failures still arrive through onSuccess with a non-success code such as
 * 400, 109 or ProtocolResult.fail(). Only the batch delete uses onFail, with a
 * BulkDeleteException. The batch delete runs the single-file delete on each path in turn inside an
 * IO coroutine, then reports once on the main dispatcher.
 */
package com.ld.wifi.dashcam.protocol.nova

import android.util.Log
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ld.wifi.dashcam.data.bean.DashCamFile
import com.ld.wifi.dashcam.data.bean.nova.CamFileBean
import com.ld.wifi.dashcam.data.bean.nova.CamListCmdBean
import com.ld.wifi.dashcam.data.bean.nova.SortClass
import com.ld.wifi.dashcam.data.gps.GpsInfoBean
import com.ld.wifi.dashcam.data.gps.NetCallBack
import com.ld.wifi.dashcam.data.gps.NoveGspUtil
import com.ld.wifi.dashcam.datacover.ILDDataConverter
import com.ld.wifi.dashcam.datacover.LDDataConverterHandlerFactory
import com.ld.wifi.dashcam.enumbean.FileType
import com.ld.wifi.dashcam.protocol.BulkDeleteException
import com.ld.wifi.dashcam.protocol.IGalleryProtocol
import com.ld.wifi.dashcam.protocol.IProtocolCallBack
import com.ld.wifi.dashcam.protocol.ProtocolResult
import com.ld.wifi.dashcam.util.DashcamGalleryOpLogger
import java.util.concurrent.CancellationException
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import unnamed.AppConfig
import unnamed.DashCamFileService
import unnamed.ResponseSubscriber

class GalleryNovaProtocolHandler : IGalleryProtocol {
    /**
     * Carries every network call in this handler: the file listing, the single-file delete, and
     * through it each step of the batch delete.
     */
    private val repository: DashCamFileService
    /**
     * getVideo uses this to turn the raw beans from the camera into DashCamFile entries.
     */
    internal var mDataConverter: ILDDataConverter

    init {
        // The converter is picked once, from AppConfig.currentProtocol at construction, so later
        // changes to that setting do not affect this instance.
        this.mDataConverter =
            LDDataConverterHandlerFactory.createHandler(AppConfig.currentProtocol)
        repository = DashCamFileService()
    }


    /**
     * Reports every outcome through onSuccess. A transport error or an unusable body gives code
     * 400 with empty strings. A parsed list gives code 200.
     */
    private fun getOnlineGpsNova(mLocal: String, callBack: IProtocolCallBack) {
        NoveGspUtil.getGspInfo(mLocal, object : NetCallBack {
            override fun onResponseError(error: Any) {
                callBack.onSuccess(ProtocolResult(400, "", ""))
            }

            override fun onResponseSuccess(gpsData: Any) {
                // The response counts as a failure if its text contains "error:" in any letter
                // case, or is 10 characters or fewer. For example, an empty JSON array "[]" has 2
                // characters and is rejected before parsing.
                if (gpsData.toString().contains("error:", ignoreCase = true) || gpsData.toString().length <= 10) {
                    callBack.onSuccess(ProtocolResult(400, "", ""))
                } else {
                    val listType = object :
                        TypeToken<List<GpsInfoBean>>() {
                    }.type
                    // The TypeToken carries the generic List<GpsInfoBean> type to Gson, so
                    // elements come back as GpsInfoBean objects rather than untyped maps.
                    val gpsBeanList = Gson().fromJson<List<GpsInfoBean?>>(gpsData.toString(), listType)

                    callBack.onSuccess(ProtocolResult(200, "", gpsBeanList))
                }
            }
        })
    }


    /**
     * Deletes one file and always answers through onSuccess, even on a network error. Status 0 or
     * 200 maps to ProtocolResult.success(). Status -5 keeps its own code. Any other status maps to
     * fail(). Log entries carry only the part after the last '/', so "/DCIM/a.mp4" is logged as
     * "a.mp4".
     */
    override fun deleteVideo(mLocal: String, callBack: IProtocolCallBack) {
        repository.deleteCamFile(mLocal, object : ResponseSubscriber<CamListCmdBean>() {
            override fun onNextResponse(reply: CamListCmdBean) {
                when (reply.status) {
                    0, 200 -> {
                        DashcamGalleryOpLogger.logSuccess(
                            "gallery_delete_api",
                            "deleteVideo",
                            "file=${mLocal.substringAfterLast('/')}",
                            "nova/deleteVideo"
                        )
                        callBack.onSuccess(ProtocolResult.success())
                    }
                    -5 -> {
                        DashcamGalleryOpLogger.logFailure(
                            "gallery_delete_api",
                            "deleteVideo",
                            "file=${mLocal.substringAfterLast('/')} status=${reply.status}",
                            "nova/deleteVideo"
                        )
                        // -5 is passed through as the result code instead of collapsing into
                        // fail(), so callers can tell this status apart from other rejections.
                        callBack.onSuccess(ProtocolResult(reply.status, "", ""))
                    }


                    else -> {
                        DashcamGalleryOpLogger.logFailure(
                            "gallery_delete_api",
                            "deleteVideo",
                            "file=${mLocal.substringAfterLast('/')} status=${reply.status}",
                            "nova/deleteVideo"
                        )
                        callBack.onSuccess(ProtocolResult.fail())
                    }
                }
            }

            override fun onErrorResponse(throwable: Throwable) {
                DashcamGalleryOpLogger.logFailure(
                    "gallery_delete_api",
                    "deleteVideo",
                    "file=${mLocal.substringAfterLast('/')} err=${throwable.message ?: "network error"}",
                    "nova/deleteVideo"
                )
                // A transport error yields the same fail() result as an unknown status, so callers
                // cannot tell them apart from the result alone.
                callBack.onSuccess(ProtocolResult.fail())
            }
        })
    }

    /**
     * When a device is connected, the request is built from mLocal alone.
     */
    override fun getOnlineGps(mLocal: String, callBack: IProtocolCallBack, gpsUrl: String) {
        // With no connected device no request is made, and the callback gets code 400 at once.
        if (!AppConfig.novaConnected) {
            callBack.onSuccess(ProtocolResult(400, "", ""))
            return
        }
        getOnlineGpsNova(mLocal, callBack)
    }

    /**
     * For an empty list, the success result with an empty list is delivered at once on the calling
     * thread, and no coroutine is started. Otherwise, files are deleted one after another, never
     * in parallel, and the callback fires once after the whole batch.
     */
    override fun deleteVideo(fPaths: List<String>, callBack: IProtocolCallBack) {
        // 如果列表为空，直接回调成功
        if (fPaths.isEmpty()) {
            callBack.onSuccess(ProtocolResult.success(emptyList<String>()))
            return
        }

        // 在协程中执行批量删除
        CoroutineScope(Dispatchers.IO).launch {
            // Each path that completes normally lands in exactly one of these two lists.
            // failedList pairs each path with a reason text.
            val successList = mutableListOf<String>()
            val failedList = mutableListOf<Pair<String, String>>() // <文件路径, 错误信息>
            val totalCount = fPaths.size

            try {
                var completedCount = 0

                // 逐个删除文件
                for (fPath in fPaths) {
                    // The counter goes up before the request, so the log shows the file's position
                    // whatever the outcome. For example, the third of five files logs as 3/5. The
                    // 200 ms pause runs before every request, including the first, so n files take
                    // at least n × 200 ms.
                    completedCount++
                    // 每次请求间隔200ms
                    delay(200)

                    try {
                        // 使用suspendCancellableCoroutine转换Callback为suspend
                        val isSuccess = suspendCancellableCoroutine<Boolean> { continuation ->
                            deleteVideo(fPath, object : IProtocolCallBack {
                                override fun onSuccess(result: ProtocolResult) {
                                    // Only code 0 counts as success here. Any other code is
                                    // recorded as "delete fail", including the -5 passed through
                                    // by the single delete.
                                    val success = result.code == 0
                                    if (success) {
                                        successList.add(fPath)
                                    } else {
                                        failedList.add(fPath to "delete fail")
                                    }
                                    continuation.resume(success)
                                }

                                override fun onFail(throwable: Throwable) {
                                    failedList.add(fPath to (throwable.message ?: "删除失败"))
                                    continuation.resume(false)
                                }
                            })
                        }

                        if (isSuccess) {
                            Log.d("BatchDelete", "删除成功: $fPath (${completedCount}/${totalCount})")
                        } else {
                            Log.w("BatchDelete", "删除失败: $fPath (${completedCount}/${totalCount})")
                        }
                    } catch (e: CancellationException) {
                        // 协程被取消
                        failedList.add(fPath to "操作被取消")
                        // On cancellation, the current path is recorded as cancelled and the loop
                        // stops. Paths after it appear in neither list.
                        Log.w("BatchDelete", "删除被取消: $fPath")
                        break
                    } catch (e: Exception) {
                        // 其他异常
                        failedList.add(fPath to (e.message ?: "未知错误"))
                        // Any other exception is recorded against this path only, and the loop
                        // goes on to the next file.
                        Log.e("BatchDelete", "删除异常: $fPath - ${e.message}")
                    }
                    // Throws if the coroutine was cancelled between files, which ends the loop
                    // before the next pause.
                    ensureActive()
                }

                // 在主线程回调结果
                withContext(Dispatchers.Main) {
                    // There are three outcomes. If nothing failed, onSuccess gets the success
                    // list. If every file failed, onFail gets an exception with only the failures.
                    // If the results were mixed, onFail gets both lists. For example, 5 paths with
                    // 3 deleted and 2 failed give an onFail message carrying both counts.
                    if (failedList.isEmpty()) {
                        DashcamGalleryOpLogger.logSuccess(
                            "gallery_delete_api",
                            "batchDelete",
                            "count=${successList.size}",
                            "nova/deleteVideo"
                        )
                        callBack.onSuccess(ProtocolResult.success(successList))
                    } else {
                        if (successList.isEmpty()) {
                            DashcamGalleryOpLogger.logFailure(
                                "gallery_delete_api",
                                "batchDelete",
                                "fail=${failedList.size} success=0",
                                "nova/deleteVideo"
                            )
                            // 全部失败
                            callBack.onFail(
                                BulkDeleteException(
                                    "全部删除失败，共 ${failedList.size} 个文件",
                                    failedList
                                )
                            )
                        } else {
                            DashcamGalleryOpLogger.logFailure(
                                "gallery_delete_api",
                                "batchDelete",
                                "success=${successList.size} fail=${failedList.size}",
                                "nova/deleteVideo"
                            )
                            // 部分失败
                            callBack.onFail(
                                BulkDeleteException(
                                    "成功 ${successList.size} 个，失败 ${failedList.size} 个",
                                    failedList,
                                    successList
                                )
                            )
                        }
                    }
                }
            } catch (e: Exception) {
                // An exception that escapes the loop is still reported once on the main
                // dispatcher. It carries whatever both lists held at that moment.
                withContext(Dispatchers.Main) {
                    DashcamGalleryOpLogger.logFailure(
                        "gallery_delete_api",
                        "batchDelete",
                        "err=${e.message ?: "batch error"}",
                        "nova/deleteVideo"
                    )
                    callBack.onFail(
                        BulkDeleteException(
                            "批量删除异常: ${e.message}",
                            failedList,
                            successList
                        )
                    )
                }
            }
        }
    }

    override fun deleteImage() {

    }

    override fun downloadFile() {
    }


    private var mPhotoFileList = ArrayList<DashCamFile>()
    private var mDashFileListM = ArrayList<DashCamFile>()
    private var mDashFileListR = ArrayList<DashCamFile>()
    private var mAllFileList = ArrayList<DashCamFile>()
    private val sortClass = SortClass()

    /**
     * 获取视频列表
     */
    override fun getVideo(callBack: IProtocolCallBack) {
        // Requests the full file list once. The result code is 200 both for an empty listing and
        // for a filled one, and 109 on a transport error.
        Log.i("bieji","58 getVideo 发起请求")
        repository.loadCamFileList(object : ResponseSubscriber<CamFileBean>() {
            override fun onNextResponse(camFileBean: CamFileBean) {
                Log.i("bieji","61 数据回来了")

                val fileBeans = camFileBean.getALLFile()
                // A missing or empty listing returns empty lists in both data slots, so the
                // converter is never called with nothing to convert.
                if (fileBeans == null || fileBeans.isEmpty()) {
                    DashcamGalleryOpLogger.logSuccess(
                        "gallery_list_api",
                        "getVideo",
                        "count=0",
                        "nova/getAllVideo"
                    )
                    callBack.onSuccess(ProtocolResult(200, "", emptyList<DashCamFile>(), emptyList<Any>()))
                    return
                }
                DashcamGalleryOpLogger.logSuccess(
                    "gallery_list_api",
                    "getVideo",
                    "count=${fileBeans.size}",
                    "nova/getAllVideo"
                )
                // The converted DashCamFile list goes in the third slot and the raw beans in the
                // fourth. Callers therefore get both views of the same listing.
                callBack.onSuccess(
                    ProtocolResult(
                        200,
                        "",
                        mDataConverter.onTransformGalleryData(fileBeans),
                        fileBeans
                    )
                )
            }

            override fun onErrorResponse(throwable: Throwable) {
                DashcamGalleryOpLogger.logFailure(
                    "gallery_list_api",
                    "getVideo",
                    "err=${throwable.message ?: "network error"}",
                    "nova/getAllVideo"
                )
                // Code 109 marks a failed listing. Callers must check the code because onFail is
                // not called on this path.
                callBack.onSuccess(ProtocolResult(109, "", ""))
            }
        })
    }

    override fun getVideoByType(type: FileType, callBack: IProtocolCallBack) {
    }
}
