/*
 * Deletes the given files one at a time by turning each callback-based deleteVideo call into a
 * suspension, so each delete finishes before the next one starts. Every path ends up in either the
 * success list or the failure list, together with a reason. The loop exits early if the coroutine
 * is cancelled. Afterwards the shared lists are reported exactly once on the main thread, through
 * either onSuccess or a BulkDeleteException.
 */
package com.ld.wifi.dashcam.protocol.haisi

import android.util.Log
import com.ld.wifi.dashcam.protocol.BulkDeleteException
import com.ld.wifi.dashcam.protocol.IProtocolCallBack
import com.ld.wifi.dashcam.protocol.ProtocolResult
import com.ld.wifi.dashcam.util.DashcamGalleryOpLogger
import java.util.concurrent.CancellationException
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

/**
 * 批量删除多个文件（带进度日志和错误处理）
 *
 * @param fPaths 要删除的文件路径列表
 * @param callBack 回调：
 *   - onSuccess: 返回成功删除的文件列表
 *   - onFail: 返回 BulkDeleteException，包含失败的文件和原因
 */
suspend fun GalleryHsProtocolHandler.deleteVideoBatch(
    fPaths: List<String>,
    callBack: IProtocolCallBack
) {
    // These lists are filled from inside the per-file callbacks and read only after the loop, so
    // they must outlive every iteration.
    val successFiles = mutableListOf<String>()
    val failedFiles = mutableListOf<Pair<String, String>>() // Pair<文件路径, 失败原因>

    try {
        val totalCount = fPaths.size
        // The label lets a cancellation leave the whole forEachIndexed while still reaching the
        // result reporting below.
        run loop@{
            fPaths.forEachIndexed { index, path ->
                try {
                    // 将每个文件的删除操作转换为挂起函数
                    val isSuccess = suspendCancellableCoroutine<Boolean> { continuation ->
                        deleteVideo(path, object : IProtocolCallBack {
                            override fun onSuccess(result: ProtocolResult) {
                                // A result with a non-zero code counts as a failure, even though
                                // it arrives through onSuccess.
                                val success = result.code == 0
                                if (success) {
                                    successFiles.add(path)
                                } else {
                                    failedFiles.add(path to "delete fail")
                                }
                                continuation.resume(success)
                            }

                            override fun onFail(throwable: Throwable) {
                                failedFiles.add(path to (throwable.message ?: "删除失败"))
                                continuation.resume(false)
                            }
                        })
                    }

                    // 每删除完一个文件
                    if (isSuccess) {
                        Log.d("BatchDelete", "删除成功: $path (${index + 1}/$totalCount)")
                    } else {
                        Log.w("BatchDelete", "删除失败: $path (${index + 1}/$totalCount)")
                    }
                } catch (e: CancellationException) {
                    // 协程被取消：立即停止剩余操作，仍回调已有结果
                    failedFiles.add(path to "操作被取消")
                    // Only the loop stops here, and the partial results are still reported. If
                    // ensureActive throws below, that exception falls through to the outer catch
                    // instead.
                    return@loop
                } catch (e: Exception) {
                    // Any other error affects only this path, and the loop moves on to the next
                    // file.
                    failedFiles.add(path to (e.message ?: "未知错误"))
                }

                // 协程取消时立即终止循环
                currentCoroutineContext().ensureActive()
            }
        }

        // 确保在主线程回调
        withContext(NonCancellable + Dispatchers.Main) {
            // 返回结果
            when {
                // An empty fPaths also lands here, so it reports onSuccess with an empty list and
                // logs count=0.
                failedFiles.isEmpty() -> {
                    DashcamGalleryOpLogger.logSuccess(
                        "gallery_delete_api",
                        "batchDelete",
                        "count=${successFiles.size}",
                        "hisnet/deletefile"
                    )
                    callBack.onSuccess(ProtocolResult.success(successFiles))
                }

                successFiles.isEmpty() -> {
                    callBack.onFail(BulkDeleteException(
                        "全部删除失败，共 ${failedFiles.size} 个文件",
                        failedFiles
                    ))
                }

                else -> {
                    callBack.onFail(BulkDeleteException(
                        "成功 ${successFiles.size} 个，失败 ${failedFiles.size} 个",
                        failedFiles,
                        successFiles
                    ))
                }
            }
        }
    } catch (e: Exception) {
        // 确保在主线程回调
        withContext(NonCancellable + Dispatchers.Main) {
            // Whatever was collected before the exception is still passed along with it.
            callBack.onFail(BulkDeleteException(
                "批量删除异常: ${e.message}",
                failedFiles,
                successFiles
            ))
        }
    }
}
