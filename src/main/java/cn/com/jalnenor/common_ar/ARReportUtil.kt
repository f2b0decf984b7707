/*
 * Reports AR license results and uploads failure logs to a fixed ops server with blocking OkHttp
 * calls. When a call fails, it saves the JSON payload or the log file name in IndexSpUtil under
 * fixed keys. reportArLicense serializes one entity and posts it. uploadFailureLog either reuses a
 * file already in the cache directory or builds a new one: it empties the cache, copies the two
 * newest non-empty source files to temp files, merges them into one text file with numbered lines,
 * waits for its size to settle, and posts it as multipart. Calls block the calling thread,
 * including several Thread.sleep waits.
 */
package cn.com.jalnenor.common_ar

import android.util.Log
import unnamed.Logger4
import com.jalnenor.commen_tools.sputil.IndexSpUtil
import com.jalnenor.common_constant.CommonApp
import com.google.gson.Gson
import java.io.BufferedWriter
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStreamWriter
import java.io.RandomAccessFile
import java.nio.channels.FileChannel
import java.nio.channels.FileLock
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Request
import okhttp3.RequestBody
import org.json.JSONObject

class ARReportUtil {
    /**
     * Built when the object is constructed, so CommonApp.instance must already be available when
     * ARReportUtil is created. Merged logs are written here, and the cached branch of
     * uploadFailureLog reads from here.
     */
    private val cacheDirPath = "/storage/emulated/0/Android/data/" + 
                              CommonApp.instance.packageName + "/files/Download/logcache";

    /**
     * Shared by the upload and its failure paths. It keeps the value from an earlier call until
     * the next upload reaches the point where it is assigned.
     */
    private var mLogFileName = "";
    fun reportArLicense( arLicenseEntity:ArLicenseEntity,uploadResult: (success: Boolean, message: String) -> Unit) {
        try {
            Log.i(TAG, "开始上传ARLicense数据")
            val gson = Gson()
            val jsonData = gson.toJson(arLicenseEntity)
            Log.i(TAG, "上传数据: $jsonData")

            val requestBody = RequestBody.create(
                "application/json; charset=utf-8".toMediaTypeOrNull(),
                jsonData
            )

            val request = Request.Builder()
                .url("http://ops-server.example:8602/ops-service/ar-license/report")
                .post(requestBody)
                .addHeader("Content-Type", "application/json")
                .build()

            // execute() blocks until the server answers, and use closes the response after either
            // branch.
            ARReportClient.instance.newCall(request).execute().use { response ->
                if (response.isSuccessful) {
                    val responseBody = response.body?.string()
                    Log.i(TAG, "ARLicense上传成功: $responseBody")

                    uploadResult.invoke(true, "上传成功,将记录重置位空")
                } else {
                    val errorBody = response.body?.string()
                    Log.i(TAG, "ARLicense上传失败: ${response.code} - $errorBody ${arLicenseEntity.errorLog}")

                    uploadResult.invoke(false, "上传失败: ${response.code}")

                    // Saving rule on HTTP failure: if nothing is stored yet, the payload is
                    // stored. If a record already exists, it is replaced only when arImportResult
                    // is 1, so an older record survives a newer failure with any other result.
                    val jsonDataSave = gson.toJson(arLicenseEntity)
                    val failInfo = IndexSpUtil.decodeString("ar_report_fail_key")
                    if (failInfo.isNullOrBlank()){
                        IndexSpUtil.encode("ar_report_fail_key",jsonDataSave)
                    } else{
                        if(arLicenseEntity.arImportResult == 1) {
                            IndexSpUtil.encode("ar_report_fail_key",jsonDataSave)
                        }

                    }


                }
            }

        } catch (e: Exception) {
            Log.i(TAG, "ARLicense上传异常: ${e.message}:${e}")

            uploadResult.invoke(false, e.message ?: "上传异常")

            // Unlike the HTTP-failure path, an exception always overwrites the stored record,
            // whatever arImportResult is.
            val gson = Gson()
            val jsonDataSave = gson.toJson(arLicenseEntity)
            IndexSpUtil.encode("ar_report_fail_key",jsonDataSave)

            e.printStackTrace()
        }
    }

    /**
     * 直接上传日志文件（带缓存优化）
     * 先将日志文件拷贝到专用缓存途径，然后创建合并文件进行上传
     * @param logPath 日志文件路径，如果为空则使用默认路径
     * @param isCacheLog 是否直接使用缓存日志文件
     * @param uploadResult 上传结果回调
     */
    fun uploadFailureLog(
        logPath: String? = null,
        isCacheLog: Boolean = false,
        uploadResult: (success: Boolean, logId: String?) -> Unit
    ) {
        try {
            // logPath means two things here. In the cached branch it is a file name under
            // cacheDirPath; otherwise it is passed to getLogFile as a full path. With a null
            // logPath the string ends in "null", so the cached branch needs both isCacheLog and a
            // file by that name in the cache.
            val exits = File(cacheDirPath+"/"+logPath).exists()
            Logger4.i("bieji uploadFailureLog 文件是否存在 :${exits} isCacheLog:${isCacheLog}")
            val logFile = if (isCacheLog && exits) {
                // 直接使用缓存日志文件
                File(cacheDirPath+"/"+logPath)
            } else {
                // 缓存处理逻辑
                val sourceLogFile = getLogFile(logPath)
                if (!sourceLogFile.exists()) {
                    Log.i(TAG, "日志文件不存在: ${sourceLogFile.absolutePath}")
                    uploadResult.invoke(false, null)
                    return
                }

                if (sourceLogFile.length() == 0L) {
                    Log.i(TAG, "日志文件为空")
                    uploadResult.invoke(false, null)
                    return
                }

                // 准备缓存目录并创建合并文件
                val cacheDir = prepareCacheDirectory()
                // Returns null when no usable source is found, when verification fails, or on any
                // exception. That null is caught by the check below.
                createMergedCacheCopy(sourceLogFile, cacheDir)
            }

            if (logFile == null || !logFile.exists()) {
                Log.i(TAG, "创建合并文件失败")
                uploadResult.invoke(false, null)
                return
            }

            Log.i(TAG, "开始上传合并日志文件: ${logFile.name}, 大小: ${logFile.length()} bytes")

            // 创建multipart请求
            val requestBody = okhttp3.MultipartBody.Builder()
                .setType(okhttp3.MultipartBody.FORM)
                .addFormDataPart(
                    "file",
                    logFile.name,
                    RequestBody.create("text/plain".toMediaTypeOrNull(), logFile)
                )
                .addFormDataPart(
                    "timestamp",
                    System.currentTimeMillis().toString()
                )
                .build()

            // Assigned before the request so that both the HTTP-failure path and the exception
            // path can save the name.
            mLogFileName = logFile.name;

            val request = Request.Builder()
                .url("http://ops-server.example:8602/ops-service/ar-license/upload-failure-log")
                .post(requestBody)
                .addHeader("Content-Type", "multipart/form-data")
                .build()

            // 使用统一的HTTP客户端
            ARReportClient.instance.newCall(request).execute().use { response ->
                if (response.isSuccessful) {
                    val responseBody = response.body?.string()
                    Logger4.i( "bieji 失败日志上传成功: $responseBody")

                    // The log id is the server's "data" field, or null if it is missing or blank.
                    val logId =extractDataFromJsonResponse(responseBody);
                    uploadResult.invoke(true, logId)
                } else {
                    val errorBody = response.body?.string()
                    Logger4.i( "bieji 失败日志上传失败: ${response.code} - $errorBody ${mLogFileName}")

                    // Saves only the bare file name, which matches how the cached branch resolves
                    // logPath under cacheDirPath.
                    IndexSpUtil.encode("ar_report_fail_log_key",mLogFileName)

                    uploadResult.invoke(false, null)
                }
            }

        } catch (e: Exception) {
            Logger4.i("bieji 失败日志上传异常: ${e.message} ${mLogFileName}")
            IndexSpUtil.encode("ar_report_fail_log_key",mLogFileName)


            uploadResult.invoke(false, null)
            e.printStackTrace()
        }
    }

    /**
     * A non-empty logPath is used as given. Otherwise the logger directory is used, with
     * lingdu_log as the fallback when logger is missing. The fallback's existence is not checked
     * here; the caller does that.
     */
    private fun getLogFile(logPath: String?): File {
        val packageName = CommonApp.instance.packageName

        return if (!logPath.isNullOrEmpty()) {
            File(logPath)
        } else {
            val logDir = File("/storage/emulated/0/Android/data/$packageName/files/Download/logger")
            if (!logDir.exists()) {
                File("/storage/emulated/0/Android/data/$packageName/files/Download/lingdu_log")
            } else {
                logDir
            }
        }
    }

    /**
     * Only direct children are deleted. Non-empty subdirectories stay because File.delete fails on
     * them. The results of delete and mkdirs are ignored, so a failure shows up later when the
     * merged file is written.
     */
    private fun prepareCacheDirectory(): File {
        val cacheDir = File(cacheDirPath)

        if (cacheDir.exists()) {
            cacheDir.listFiles()?.forEach { file ->
                file.delete()
            }
            Log.d(TAG, "清理了旧的缓存文件")
        } else {
            cacheDir.mkdirs()
            Log.d(TAG, "创建了缓存目录: ${cacheDir.absolutePath}")
        }

        return cacheDir
    }

    /**
     * 创建合并文件
     */
    private fun createMergedCacheCopy(sourceFile: File, cacheDir: File): File? {
        return try {
            // 获取最新的两个文件
            val sourceFiles = getStableSourceFiles(sourceFile)

            if (sourceFiles.isEmpty()) {
                Log.w("bieji", "没有找到稳定的源文件")
                return null
            }

            // 创建合并文件
            val mergedFileName = "merged_logs_${SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())}.txt"
            val mergedFile = File(cacheDir, mergedFileName)

            // 如果文件已存在，先删除
            if (mergedFile.exists()) {
                mergedFile.delete()
            }

            // 合并文件内容
            mergeStableFiles(sourceFiles, mergedFile)

            // 验证合并文件是否创建成功且完整
            if (verifyAndWaitForFile(mergedFile)) {
                Log.i("bieji", "合并文件创建成功: ${mergedFile.name}, 大小: ${mergedFile.length()} bytes")
                mergedFile
            } else {
                Log.w("bieji", "合并文件创建失败或验证不通过")
                null
            }

        } catch (e: Exception) {
            Log.e("bieji", "创建合并文件失败: ${e.message}")
            null
        }
    }

    /**
     * 获取稳定的源文件列表，每个文件都是一个稳定的副本
     */
    private fun getStableSourceFiles(sourceFile: File): List<File> {
        // The source may be a single file or a directory. Empty files are skipped in both cases.
        // If an exception happens partway, the copies already made are still returned.
        val stableFiles = mutableListOf<File>()

        try {
            // 获取所有文件
            val candidateFiles = if (sourceFile.isFile) {
                // 如果传入的是单个文件，也作为候选
                listOf(sourceFile).filter { it.exists() && it.length() > 0 }
            } else {
                // 如果是目录，获取目录下的所有文件
                sourceFile.listFiles()?.filter { file ->
                    file.isFile && file.length() > 0
                } ?: emptyList()
            }

            // 按修改时间降序排序，取最新的前2个
            val sortedFiles = candidateFiles.sortedByDescending { it.lastModified() }
            // Same as take(2). For example, files modified at times 5, 9 and 7 give the files from
            // 9 and 7, in that order, so the newest file comes first in the merged output.
            val selectedFiles = sortedFiles.take(minOf(2, sortedFiles.size))

            // 为每个选中的文件创建稳定副本
            for (originalFile in selectedFiles) {
                // Copies that fail come back as null and are skipped, so the list may hold fewer
                // than two files.
                val stableCopy = createStableFileCopy(originalFile)
                if (stableCopy != null) {
                    stableFiles.add(stableCopy)
                }
            }

            Log.d("bieji", "获取到 ${stableFiles.size} 个稳定的源文件副本")

        } catch (e: Exception) {
            Log.w("bieji", "获取稳定源文件失败: ${e.message}")
        }

        return stableFiles
    }

    /**
     * 创建文件的稳定副本
     */
    private fun createStableFileCopy(originalFile: File): File? {
        // The temp file is created in the system temp directory. A returned copy belongs to the
        // caller; mergeStableFiles deletes it after reading.
        var tempFile: File? = null

        try {
            // 创建临时文件
            tempFile = File.createTempFile("temp_log_", ".tmp")

            // 使用带锁的文件复制
            if (copyFileWithLock(originalFile, tempFile)) {
                return tempFile
            }

            // 如果加锁复制失败，尝试重试复制
            if (copyFileWithRetry(originalFile, tempFile)) {
                return tempFile
            }

            // 复制失败，清理临时文件
            tempFile.delete()
            return null

        } catch (e: Exception) {
            Log.w("bieji", "创建稳定副本失败: ${originalFile.name}, ${e.message}")
            tempFile?.delete()
            return null
        }
    }

    /**
     * 使用文件锁进行复制，确保复制过程中文件不被其他进程修改
     */
    private fun copyFileWithLock(source: File, target: File): Boolean {
        // Returns false, so the retry copy is used, when another process holds a conflicting lock
        // (tryLock returns null) or when any step throws.
        var inputChannel: FileChannel? = null
        var outputChannel: FileChannel? = null
        var fileLock: FileLock? = null

        try {
            // 以只读模式打开源文件，并获取共享锁
            val inputStream = RandomAccessFile(source, "r")
            inputChannel = inputStream.channel

            // 尝试获取共享锁（允许其他进程读取）
            fileLock = inputChannel.tryLock(0, Long.MAX_VALUE, true)

            if (fileLock == null || !fileLock.isValid) {
                return false
            }

            // 创建输出文件
            val outputStream = RandomAccessFile(target, "rw")
            outputChannel = outputStream.channel

            // 执行文件复制
            inputChannel.transferTo(0, inputChannel.size(), outputChannel)

            return true

        } catch (e: Exception) {
            return false
        } finally {
            // 释放资源
            fileLock?.release()
            inputChannel?.close()
            outputChannel?.close()
        }
    }

    /**
     * 重试复制，文件大小连续两次相同后才复制
     */
    private fun copyFileWithRetry(source: File, target: File, maxRetries: Int = 3): Boolean {
        // Despite its name, this holds the previous size reading. The first pass never copies.
        // Example with maxRetries 3: sizes 500 then 500 lead to a copy on the second pass after
        // one 200 ms sleep. A size that changes every time, or stays at 0, returns false after
        // three readings.
        var lastModified = -1L

        for (i in 0 until maxRetries) {
            try {
                // 记录当前文件大小
                val beforeModified = source.length()

                if (lastModified == beforeModified && beforeModified > 0) {
                    // 执行复制
                    source.copyTo(target, overwrite = true)
                    return true
                }
                lastModified = beforeModified

                // 等待一段时间再重试
                Thread.sleep(200)

            } catch (e: Exception) {
                Log.w("bieji", "复制重试失败 (${i + 1}/$maxRetries): ${e.message}")
            }
        }

        return false
    }

    /**
     * 将稳定副本合并为一个文件，并删除各副本
     */
    private fun mergeStableFiles(stableFiles: List<File>, mergedFile: File) {
        // Each input is deleted in the finally block below, even if reading it failed. Inputs must
        // therefore be disposable copies, not the original logs.
        if (stableFiles.isEmpty()) return

        FileOutputStream(mergedFile).use { outputStream ->
            // 使用 BufferedWriter 提高写入性能
            val writer = BufferedWriter(OutputStreamWriter(outputStream, Charsets.UTF_8), 8192)

            writer.use { bufferedWriter ->
                // 写入合并文件头信息
                bufferedWriter.write("=".repeat(60) + "\n")
                bufferedWriter.write("日志文件合并报告\n")
                bufferedWriter.write("=".repeat(60) + "\n")
                bufferedWriter.write("合并时间: ${SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(Date())}\n")
                bufferedWriter.write("合并文件数量: ${stableFiles.size}\n")
                bufferedWriter.write("-".repeat(60) + "\n\n")

                // 逐个合并文件内容
                stableFiles.forEachIndexed { index, file ->
                    try {
                        // 写入文件分隔符
                        bufferedWriter.write("[文件 ${index + 1}] ${file.name}\n")
                        // Size, name and modification time describe the temp copy, not the
                        // original. Neither copy method keeps the source timestamp, so the time
                        // shown is when the copy was made.
                        bufferedWriter.write("大小: ${formatFileSize(file.length())}\n")
                        bufferedWriter.write("修改时间: ${SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(Date(file.lastModified()))}\n")
                        bufferedWriter.write("-".repeat(40) + "\n\n")

                        // 读取并写入文件内容，每行带行号
                        if (file.length() > 0) {
                            file.bufferedReader(Charsets.UTF_8).use { reader ->
                                val lines = reader.lineSequence()
                                // Numbering starts at 0 and is padded to six characters, for
                                // example "     0: first line".
                                var lineNumber = 0

                                lines.forEach { line ->
                                    bufferedWriter.write("${lineNumber.toString().padStart(6)}: $line\n")
                                    lineNumber++
                                }
                            }
                        } else {
                            bufferedWriter.write("（空文件）\n")
                        }

                        bufferedWriter.write("\n\n") // 文件之间添加空行

                    } catch (e: Exception) {
                        Log.w("bieji", "合并文件 ${file.name} 失败: ${e.message}")
                        // A read failure is written into the merged file and merging continues. If
                        // the writer itself fails, the exception reaches createMergedCacheCopy.
                        bufferedWriter.write("读取文件 ${file.name} 失败: ${e.message}\n\n")
                    } finally {
                        // 清理临时稳定副本
                        try {
                            file.delete()
                        } catch (e: Exception) {
                        }
                    }
                }

                // 写入合并文件尾信息
                bufferedWriter.write("=".repeat(60) + "\n")
                bufferedWriter.write("合并完成，总计 ${stableFiles.size} 个文件\n")
                bufferedWriter.write("=".repeat(60) + "\n")
            }
        }
    }

    /**
     * 验证并等待文件准备就绪
     */
    private fun verifyAndWaitForFile(file: File, maxWaitMillis: Long = 1000): Boolean {
        // Passes when two size readings 100 ms apart match and are non-zero. Example: 2048 then
        // 2048 returns true after about 100 ms. An empty file fails after ten rounds, about 1 s. A
        // size that keeps changing sleeps twice per round but counts only 100 ms, so the wait can
        // reach about 2 s.
        if (!file.exists()) return false

        var waitedMillis = 0L
        val checkInterval = 100L

        while (waitedMillis < maxWaitMillis) {
            try {
                val fileSize = file.length()
                if (fileSize > 0) {
                    Thread.sleep(checkInterval)

                    // 再次检查文件大小是否稳定
                    val newFileSize = file.length()
                    if (fileSize == newFileSize) {
                        Log.d("bieji", "文件验证通过: ${file.name}, 大小: $fileSize bytes")
                        return true
                    }
                }
            } catch (e: Exception) {
                Log.w("bieji", "文件验证失败: ${e.message}")
            }

            Thread.sleep(checkInterval)
            waitedMillis += checkInterval
        }

        return false
    }

    /**
     * 格式化文件大小
     */
    private fun formatFileSize(size: Long): String {
        // Examples: 1023 gives "1023B", 1536 gives "1.5KB", and 3145728 gives "3.0MB".
        // String.format uses the default locale, so the decimal separator can be a comma.
        return when {
            size < 1024 -> "${size}B"
            size < 1024 * 1024 -> String.format("%.1fKB", size / 1024.0)
            else -> String.format("%.1fMB", size / (1024.0 * 1024.0))
        }
    }

    companion object {
        /**
         * Several private helpers log with the literal "bieji" instead of this constant; the value
         * is the same.
         */
        private const val TAG = "bieji"
    }

    /**
     * Returns null for null or blank input, invalid JSON, a missing or JSON-null "data", or a
     * blank value. Non-string values become text through optString, so {"data":123} gives "123".
     */
    fun extractDataFromJsonResponse(jsonResponse: String?): String? {
        if (jsonResponse.isNullOrBlank()) {
            return null
        }

        return try {
            val jsonObject = JSONObject(jsonResponse)
            val dataValue = if (jsonObject.isNull("data")) null else jsonObject.optString("data", null)
            // 如果 data 为空字符串，也返回 null
            if (dataValue.isNullOrBlank()) null else dataValue
        } catch (e: Exception) {
            // JSON 解析失败，返回 null
            null
        }
    }

}
