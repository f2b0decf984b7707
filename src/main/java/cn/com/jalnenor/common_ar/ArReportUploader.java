/*
 * Builds, caches and uploads AR license reports, and gathers recent log files into one merged text
 * report for upload. uploadLicense turns an entity into JSON and posts it. It reports the outcome
 * through a callback and, when asked, saves the entity to preferences through cacheLicense on
 * failure; a static set of in-flight JSON strings drops identical concurrent uploads.
 * uploadFailureLog either sends a file already in the cache directory or builds one: it resolves a
 * log path, clears the cache directory, copies the newest logs to temp files, writes them into one
 * numbered report and waits for its size to settle before a multipart post. ArRecordParser turns
 * stored JSON back into an entity, checking its two coded fields.
 */
package cn.com.jalnenor.common_ar;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalnenor.common_constant.AppHolder;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.dalterex.libs.DalterexAr;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.RandomAccessFile;
import java.io.Writer;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.io.CloseableKt;
import kotlin.io.FilesKt;
import kotlin.io.TextStreamsKt;
import kotlin.jvm.JvmStatic;
import kotlin.jvm.functions.Function2;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import unnamed.AppInfoUtils;
import unnamed.LogHelper;
import unnamed.PreferenceStore;

/**
 * 日志处理工具类
 */
public final class ArReportUploader {

    @NonNull
    private static final String TAG = "bieji";

    /**
     * Shared parser behind parseRecord; its private constructor is reachable here because the
     * class is nested.
     */
    @NonNull
    public static final ArRecordParser companion = new ArRecordParser();

    // 正在上传的数据，用于跳过重复上传
    private static final ConcurrentHashMap.KeySetView<String, Boolean> inFlightUploads = ConcurrentHashMap.newKeySet();

    //日志缓存目录
    @NonNull
    private final String cacheDir = "/storage/emulated/0/Android/data/" + AppHolder.Companion.getApplication().getPackageName() + "/files/Download/logcache";

    /**
     * Name of the last file sent by uploadFailureLog; it is saved to preferences when that upload
     * fails, so an exception thrown before it is reassigned stores the previous name, or an empty
     * one on the first call.
     */
    @NonNull
    private String lastLogFileName = "";

    /**
     * Keeps a single pending entity: each call overwrites "ar_report_fail_key" with the new JSON,
     * and a result of 1 also clears the stored failed-log name.
     */
    public void cacheLicense(@NonNull ArLicenseEntity parent) {
        String data = new Gson().toJson(parent); // 转为 JSON
        PreferenceStore.INSTANCE.putValue("ar_report_fail_key", data);
        if (parent.getArImportResult() == 1) {
            PreferenceStore.INSTANCE.putValue("ar_report_fail_log_key", "");
        }
        LogHelper.logError(TAG + " cache ARLicense result=" + parent.getArImportResult() + " scene=" + parent.getScene());
    }

    /**
     * Static entry point that passes IllegalArgumentException from ArRecordParser.parse through to
     * the caller.
     */
    @JvmStatic
    @NonNull
    public static ArLicenseEntity parseRecord(@NonNull String record) {
        return companion.parse(record);
    }

    /**
     * Returns the "data" text of a server reply, or null for null or blank input, malformed JSON,
     * a missing or JSON-null field, or a blank value; for example {"data":"abc"} gives "abc" and
     * {"data":" "} gives null.
     */
    @Nullable
    public String extractData(@Nullable String json) {
        if (json == null || StringsKt.isBlank(json)) {
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject(json);
            // The isNull check makes a JSON null map to null instead of to the text that optString
            // would produce for it.
            String data = jsonObject.isNull("data") ? null : jsonObject.optString("data", null);
            boolean blank = data == null || StringsKt.isBlank(data);
            if (blank) data = null;
            return data;
        } catch (Exception e) {
            return null;
        }
    }


    /**
     * Blocks on execute(), so callers must run it off the Android main thread; the callback runs
     * once per attempt but not at all when the call is skipped as a duplicate.
     */
    public void uploadLicense(@NonNull ArLicenseEntity arLicenseEntity, boolean saveFailure, @NonNull Function2<? super Boolean, ? super String, Unit> uploadResult) {
        String json = new Gson().toJson(arLicenseEntity); // 转为 JSON

        // The key is the whole serialized entity, so only an exact JSON match already in flight is
        // dropped; entities that differ in any field upload in parallel.
        if (!inFlightUploads.add(json)) {
            LogHelper.logError(TAG + " skip duplicate AR upload");
            return;
        }

        try {

            Log.i(TAG, "开始上传ARLicense数据");
            Log.i(TAG, "上传数据: " + json);

            // 1. 创建 JSON 请求体
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);

            // 2. 构建请求
            Request request = new Request.Builder()
                    .url(com.jalnenor.common_repository.CloudServer.url("http://ops.vendor.example:8602/ops-service/ar-license/report"))
                    .post(body)
                    .addHeader("Content-Type", "application/json")
                    .build();


            // 3. 发送请求（完成后自动关闭连接）
            Response response = ARReportClient.Companion.getInstance().newCall(request).execute();
            // Holds the exception thrown while handling the response so closeFinally can close it
            // without hiding that exception.
            Throwable failure = null;

            try {
                if (response.isSuccessful()) {
                    ResponseBody responseBody = response.body();
                    Log.i(TAG, "ARLicense上传成功: " + (responseBody != null ? responseBody.string() : null));
                    // The body is read only for the log; the callback gets a fixed message
                    // instead.
                    uploadResult.invoke(true, "上传成功,将记录重置位空");
                } else {
                    ResponseBody responseBody = response.body();
                    String responseText = responseBody != null ? responseBody.string() : null;
                    Log.i(TAG, "ARLicense上传失败: " + response.code() + " - " + responseText + " " + arLicenseEntity.getErrorLog());
                    uploadResult.invoke(false, "上传失败: " + response.code());
                    // The callback runs before the entity is cached, so code in the callback that
                    // reads the cache does not yet see this failure.
                    if (saveFailure) {
                        cacheLicense(arLicenseEntity);
                    }
                }
            } catch (Throwable error) {
                failure = error;
                throw error;
            } finally {
                CloseableKt.closeFinally(response, failure);
            }
        } catch (Exception error) {
            Log.i(TAG, "ARLicense上传异常: " + error.getMessage() + ":" + error);
            uploadResult.invoke(false, error.getMessage() != null ? error.getMessage() : "上传异常");

            if (saveFailure) {
                cacheLicense(arLicenseEntity);
            }
            error.printStackTrace();
        } finally {
            // Removing the key in finally lets a later identical report through after success, an
            // HTTP failure or an exception.
            inFlightUploads.remove(json);
        }
    }

    /**
     * 上传失败日志文件
     *
     * @param filePath     日志文件路径
     * @param isCacheFile  是否使用缓存目录中的文件
     * @param uploadResult 回调函数
     */
    public void uploadFailureLog(@Nullable String filePath, boolean isCacheFile, @NonNull Function2<? super Boolean,
            ? super String, Unit> uploadResult) {
        // The callback receives the server "data" value on success and null for every failure,
        // whether local or remote.
        try {
            // A null filePath is joined as the text "null", so the cache lookup then checks a file
            // of that name.
            boolean isExists = new File(cacheDir + "/" + filePath).exists();
            LogHelper.logError(TAG + " uploadFailureLog " + "文件是否存在 :" + isExists + " isCacheLog:" + isCacheFile);

            File fileToUpload = null;

            // The cache branch needs both the flag and an existing file; otherwise filePath is
            // treated as a log file or directory path even when isCacheFile is true.
            if (isCacheFile && isExists) {
                fileToUpload = new File(cacheDir + "/" + filePath);
            } else {
                // 获取日志目录
                File logDir = resolveLogDir(filePath);
                if (!logDir.exists()) {
                    Log.i(TAG, "日志文件不存在: " + logDir.getAbsolutePath());
                    uploadResult.invoke(false, null);
                    return;
                }

                // 检查日志文件大小
                if (logDir.length() == 0L) {
                    Log.i(TAG, "日志文件为空");
                    uploadResult.invoke(false, null);
                    return;
                }

                // 创建合并文件
                fileToUpload = prepareCacheDir();
                fileToUpload = mergeLogFiles(logDir, fileToUpload);
            }


            // Null here stands for every failure inside mergeLogFiles, which logs its own cause.
            if (fileToUpload == null || !fileToUpload.exists()) {
                Log.i(TAG, "创建合并文件失败");
                uploadResult.invoke(false, null);
                return;
            }

            Log.i(TAG, "开始上传合并日志文件: " + fileToUpload.getName() + ", 大小: " + fileToUpload.length() + " bytes");

            // 2. 创建 multipart 请求体
            MultipartBody body = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("file", fileToUpload.getName(),
                            RequestBody.create(MediaType.parse("text/plain"), fileToUpload))
                    .addFormDataPart("timestamp", String.valueOf(System.currentTimeMillis()))
                    .build();

            //记录上次日志名称
            lastLogFileName = fileToUpload.getName();

            // 2. 构建请求
            Request request = new Request.Builder()
                    .url(com.jalnenor.common_repository.CloudServer.url("http://ops.vendor.example:8602/ops-service/ar-license/upload-failure-log"))
                    .post(body)
                    .addHeader("Content-Type", "multipart/form-data")
                    .build();

            // 3. 发送请求
            Response response = ARReportClient.Companion.getInstance().newCall(request).execute();
            Throwable failure = null;

            try {
                if (response.isSuccessful()) {
                    ResponseBody responseBody = response.body();
                    String responseText = responseBody != null ? responseBody.string() : null;
                    LogHelper.logError(TAG + " 失败日志上传成功: " + responseText);
                    // A reply without a usable "data" field still counts as success but passes
                    // null.
                    String data = extractData(responseText);
                    uploadResult.invoke(true, data);
                } else {
                    ResponseBody responseBody = response.body();
                    String responseText = responseBody != null ? responseBody.string() : null;
                    LogHelper.logError(TAG + " 失败日志上传失败: " + response.code() + " - " + responseText + " " + lastLogFileName);

                    // The stored name matches the merged file still in cacheDir, which the cache
                    // branch can find by name until the next merge clears the directory.
                    PreferenceStore.INSTANCE.putValue("ar_report_fail_log_key", String.valueOf(lastLogFileName));
                    uploadResult.invoke(false, null);
                }
            } catch (Throwable error) {
                failure = error;
                throw error;
            } finally {
                CloseableKt.closeFinally(response, failure);
            }

        } catch (Exception error) {
            // Exceptions from building the request, the network call or the response handling all
            // end here with the same stored name and a null result.
            LogHelper.logError(TAG + " 失败日志上传异常: " + error.getMessage() + " " + lastLogFileName);
            PreferenceStore.INSTANCE.putValue("ar_report_fail_log_key", String.valueOf(lastLogFileName));
            uploadResult.invoke(false, null);
            error.printStackTrace();
        }
    }



    /**
     * Builds an entity from device details and only caches it, with no upload; hardWare 1 takes
     * the app's device id and a fixed build string, and any other value asks the DalterexAr
     * library for both.
     */
    public void reportLicense(@NonNull String firmwareVersion, @NonNull String recorderModel, @NonNull String wifiName, int hardWare) {
        String udid;
        String buildVersion;

        if (hardWare == 1) {
            udid = AppInfoUtils.getDeviceId(AppHolder.Companion.getApplication());
            buildVersion = "1.0.1.261104.1";
        } else {
            udid = DalterexAr.getUDID();
            buildVersion = DalterexAr.getSDKVersion();
        }

        ArLicenseEntity entity = new ArLicenseEntity(1, 2, udid, firmwareVersion, recorderModel, wifiName, buildVersion, null, hardWare);
        this.cacheLicense(entity);

    }

    /**
     * 合并日志文件
     */
    private File mergeLogFiles(File logDir, File cacheDir) {
        // Returns the merged report file, or null when no source could be copied, writing throws,
        // or the written file never shows a stable non-zero size.
        try {

            // 2. 获取稳定的源文件（最新的2个）
            List<File> stableFiles = collectStableSources(logDir);
            if (stableFiles.isEmpty()) {
                Log.w(TAG, "没有找到稳定的源文件");
                return null;
            }

            // 3. 创建输出文件
            String timeFormat = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
            // The name has one-second resolution, so a second merge within the same second reuses
            // the name, and the delete below clears the old file first.
            String mergedFileName = "merged_logs_" + timeFormat + ".txt";
            File mergedFile = new File(cacheDir, mergedFileName);

            // 确保输出文件不存在
            if (mergedFile.exists()) {
                mergedFile.delete();
            }

            // 4. 执行合并操作
            writeMergedReport(stableFiles, mergedFile);

            // 5. 验证合并文件
            if (waitUntilStable(mergedFile, 1000L)) {
                Log.i(TAG, "合并文件创建成功: " + mergedFile.getName() + ", 大小: " + mergedFile.length() + " bytes");
                return mergedFile;
            } else {
                Log.w(TAG, "合并文件创建失败或验证不通过");
                return null;
            }
        } catch (Exception error) {
            Log.e(TAG, "创建合并文件失败: " + error.getMessage());
            return null;
        }

    }

    /**
     * 确保缓存目录存在
     */
    private File prepareCacheDir() {
        File cacheDirectory = new File(cacheDir);
        if (cacheDirectory.exists()) {
            File[] files = cacheDirectory.listFiles();
            if (files != null) {
                for (File file : files) {
                    file.delete();
                }
            }
            Log.d(TAG, "清理了旧的缓存文件");
        } else {
            cacheDirectory.mkdirs();
            Log.d(TAG, "创建了缓存目录: " + cacheDirectory.getAbsolutePath());
        }
        return cacheDirectory;
    }

    /**
     * 解析日志目录路径
     */
    private File resolveLogDir(String filePath) {
        String packageName = AppHolder.Companion.getApplication().getPackageName();

        File logDir;
        if (filePath != null && filePath.length() != 0) {
            logDir = new File(filePath);
        } else {
            // 如果新路径不存在，尝试旧路径
            File defaultDir = new File("/storage/emulated/0/Android/data/" + packageName + "/files/Download/logger");
            logDir = !defaultDir.exists()
                    ? new File("/storage/emulated/0/Android/data/" + packageName + "/files/Download/lingdu_log") : defaultDir;
        }

        return logDir;
    }


    /**
     * 确保文件稳定后再处理
     */
    private boolean waitUntilStable(File file, long timeoutMs) throws InterruptedException {
        // Each round reads the length and, if it is positive, sleeps 100 ms and compares again,
        // returning true on a match; the round then sleeps another 100 ms and adds 100 to the
        // counter, so a 1000 ms timeout allows 10 rounds.
        if (!file.exists()) return false;

        final long checkInterval = 100L;
        long totalWaited = 0L;
        long maxWait = timeoutMs;

        while (totalWaited < maxWait) {
            try {
                long currentLength = file.length();
                if (currentLength > 0L) {
                    Thread.sleep(checkInterval);
                    long newLength = file.length();

                    if (currentLength == newLength) {
                        Log.d(TAG, "文件验证通过: " + file.getName() + ", 大小: " + currentLength + " bytes");
                        return true;
                    }
                }
            } catch (Exception error) {
                Log.w(TAG, "文件验证失败: " + error.getMessage());
            }

            // A file that stays at zero length fails after about timeoutMs of sleeping, while
            // rounds with a changing positive length take about twice that in real time.
            Thread.sleep(checkInterval);
            totalWaited += checkInterval;
        }

        return false;
    }

    /**
     * 获取稳定的源文件副本
     */
    private List<File> collectStableSources(File logFile) {
        // Accepts either one log file or a directory, whose direct children only are scanned; only
        // non-empty regular files are kept.
        List<File> stableSources = new ArrayList<>();

        try {
            // 获取非空的日志文件
            List<File> allLogFiles;

            if (logFile.isFile()) {
                allLogFiles = new ArrayList<>();
                for (File file : CollectionsKt.listOf(logFile)) {
                    if (file.exists() && file.length() > 0L) {
                        allLogFiles.add(file);
                    }
                }
            } else {

                File[] logFiles = logFile.listFiles();
                if (logFiles != null) {
                    allLogFiles = new ArrayList<>();
                    for (File file : logFiles) {
                        if (file.isFile() && file.length() > 0L) {
                            allLogFiles.add(file);
                        }
                    }
                } else {
                    allLogFiles = CollectionsKt.emptyList();
                }
            }

            // 按修改时间从新到旧排序，最多取2个
            List<File> latestFiles = CollectionsKt.sortedWith((Iterable) allLogFiles, new NewestFirstComparator<>());
            // Keeps at most the two newest by modification time; with five logs, the two most
            // recently changed are merged and the rest ignored.
            List<File> selectedFiles = CollectionsKt.take((Iterable) latestFiles, Math.min(2, latestFiles.size()));

            // Sources whose copy fails are skipped, so the result holds zero, one or two temp
            // copies that the caller must delete.
            for (File srcFile : (Iterable<? extends File>) selectedFiles) {

                File stableCopy = createStableCopy(srcFile);
                if (stableCopy != null) {
                    stableSources.add(stableCopy);
                }
            }

            Log.d(TAG, "获取到 " + stableSources.size() + " 个稳定的源文件副本");

        } catch (Exception error) {
            Log.w(TAG, "获取稳定源文件失败: " + error.getMessage());
        }

        return stableSources;
    }

    /**
     * 创建稳定的文件副本
     */
    private File createStableCopy(File sourceFile) {
        // The copy goes to a temp file in the platform temp directory; a locked copy is tried
        // first, then the size-stable retry into the same file, and the file is deleted if both
        // fail.
        File dstFile = null;
        try {
            dstFile = File.createTempFile("temp_log_", ".tmp");
            boolean success = this.copyFileLocked(sourceFile, dstFile);
            if (success) {
                return dstFile;
            } else if (this.copyWithRetry(sourceFile, dstFile, 3)) {
                return dstFile;
            } else {
                dstFile.delete();
                return null;
            }
        } catch (Exception error) {
            Log.w(TAG, "创建稳定副本失败: " + sourceFile.getName() + ", " + error.getMessage());
            if (dstFile != null) {
                dstFile.delete();
            }

            return null;
        }
    }

    // 持有源文件的共享锁时复制，获取不到锁则返回 false
    private boolean copyFileLocked(File srcFile, File dstFile) throws IOException {
        // tryLock returns null when another process holds an overlapping lock, and errors inside
        // the try are swallowed, so both cases give false; only a failing close can throw.
        boolean copied = false;
        FileChannel srcChannel = null;
        FileLock lock = null;
        FileChannel dstChannel = null;

        try {
            srcChannel = new RandomAccessFile(srcFile, "r").getChannel();
            // The lock is shared, which a read-only channel allows, and covers the whole file
            // range from 0 to Long.MAX_VALUE.
            lock = srcChannel.tryLock(0L, Long.MAX_VALUE, true);
            if (lock != null && lock.isValid()) {
                dstChannel = new RandomAccessFile(dstFile, "rw").getChannel();
                srcChannel.transferTo(0L, srcChannel.size(), dstChannel);
                copied = true;
            }
        } catch (Exception ignored) {
        } finally {
            if (lock != null) {
                lock.release();
            }

            if (srcChannel != null) {
                srcChannel.close();
            }

            if (dstChannel != null) {
                dstChannel.close();
            }
        }

        return copied;
    }

    // 源文件大小连续两次一致时才复制
    private boolean copyWithRetry(File srcFile, File dstFile, int maxRetries) {
        // The first pass can never copy because lastSize starts at -1; with three tries, sizes 500
        // then 500 copy on the second try, while 500, 600 and 700 give false.
        long lastSize = -1L;

        for(int i = 0; i < maxRetries; ++i) {
            try {
                long currentSize = srcFile.length();
                if (lastSize == currentSize && currentSize > 0L) {
                    FilesKt.copyTo(srcFile, dstFile, true, 8192);
                    return true;
                }

                lastSize = currentSize;
                Thread.sleep(200L);
            } catch (Exception error) {
                Log.w(TAG, "复制重试失败 (" + (i + 1) + "/" + maxRetries + "): " + error.getMessage());
            }
        }

        return false;
    }

    /**
     * Writes a header with the time and file count, then one section per file with its name, size
     * and time, and each line prefixed by a zero-based number padded to six characters; an empty
     * list creates no file.
     */
    private void writeMergedReport(List<? extends File> files, File outputFile) throws IOException {
        if (!files.isEmpty()) {
            OutputStreamWriter writer = new OutputStreamWriter(new FileOutputStream(outputFile), Charsets.UTF_8);
            Writer out = new BufferedWriter(writer, 8192);
            Throwable failure = null;

            try {
                int index = 0;
                out.write(StringsKt.repeat("=", 60) + "\n");
                out.write("日志文件合并报告\n");
                out.write(StringsKt.repeat("=", 60) + "\n");
                out.write("合并时间: " + (new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())).format(new Date()) + "\n");
                out.write("合并文件数量: " + files.size() + "\n");
                out.write(StringsKt.repeat("-", 60) + "\n\n");

                for (File file : files) {
                    ++index;

                    try {
                        out.write("[文件 " + index + "] " + file.getName() + "\n");
                        out.write("大小: " + this.formatSize(file.length()) + "\n");
                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                        out.write("修改时间: " + dateFormat.format(new Date(file.lastModified())) + "\n");
                        out.write(StringsKt.repeat("-", 40) + "\n\n");
                        if (file.length() > 0L) {
                            BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), Charsets.UTF_8), 8192);
                            Throwable readFailure = null;

                            try {
                                Iterator<String> lines = TextStreamsKt.lineSequence(reader).iterator();
                                int lineNumber = 0;

                                while(lines.hasNext()) {
                                    String line = lines.next();
                                    // For example, the first line "abc" becomes five spaces, "0:
                                    // abc".
                                    out.write(StringsKt.padStart(String.valueOf(lineNumber), 6, ' ') + ": " + line + "\n");
                                    lineNumber++;
                                }
                            } catch (Throwable error) {
                                readFailure = error;
                                throw error;
                            } finally {
                                CloseableKt.closeFinally(reader, readFailure);
                            }
                        } else {
                            out.write("（空文件）\n");
                        }

                        out.write("\n\n");
                    } catch (Exception error) {
                        Log.w(TAG, "合并文件 " + file.getName() + " 失败: " + error.getMessage());
                        // A read error is written into the report in place of the content, and
                        // merging goes on with the next file.
                        out.write("读取文件 " + file.getName() + " 失败: " + error.getMessage() + "\n\n");
                    } finally {
                        // 合并后删除临时副本
                        try {
                            // Each input is a temp copy, so it is deleted after its section
                            // whether or not reading succeeded.
                            file.delete();
                        } catch (Exception ignored) {
                        }

                    }
                }

                out.write(StringsKt.repeat("=", 60) + "\n");
                out.write("合并完成，总计 " + files.size() + " 个文件\n");
                out.write(StringsKt.repeat("=", 60) + "\n");
            } catch (Throwable error) {
                failure = error;
                throw error;
            } finally {
                CloseableKt.closeFinally(out, failure);
            }

        }
    }

    /**
     * Values below 1024 print as bytes, values below 1048576 as KB, and the rest as MB with one
     * decimal: 1023 gives "1023B", 1536 gives "1.5KB" and 3145728 gives "3.0MB"; String.format
     * uses the default locale, so the decimal mark may be a comma.
     */
    private String formatSize(long bytes) {
        String formatted;
        if (bytes < 1024L) {
            formatted = bytes + "B";
        } else if (bytes < 1048576L) {
            double kb = (double)bytes / (double)1024;
            formatted = String.format("%.1fKB", Arrays.copyOf(new Object[]{kb}, 1));
        } else {
            double mb = (double)bytes / (double)1048576;
            formatted = String.format("%.1fMB", Arrays.copyOf(new Object[]{mb}, 1));
        }

        return formatted;
    }


    public static final class ArRecordParser {
        private ArRecordParser() {
        }

        @JvmStatic
        @NonNull
        public final ArLicenseEntity parse(@NonNull String record) {
            // getAsJsonObject throws IllegalStateException when the record is valid JSON but not
            // an object.
            JsonObject parsedJson = JsonParser.parseString(record).getAsJsonObject();
            // A record without "scene" is given 1 before mapping, so it passes the scene check
            // below.
            if (!parsedJson.has("scene")) {
                parsedJson.addProperty("scene", 1);
            }

            ArLicenseEntity entity = (new Gson()).fromJson(parsedJson, ArLicenseEntity.class);
            // Only arImportResult 1 or 2 and scene 1 or 2 are accepted; anything else, including a
            // defaulted zero from a missing field, throws IllegalArgumentException.
            if (entity.getArImportResult() != 1 &&
                    entity.getArImportResult() != 2) {
                String msg = "Invalid arImportResult=" + entity.getArImportResult();
                throw new IllegalArgumentException(msg.toString());
            } else if (entity.getScene() != 1 &&
                    entity.getScene() != 2) {
                String msg = "Invalid scene=" + entity.getScene();
                throw new IllegalArgumentException(msg.toString());
            } else {
                return entity;
            }
        }


    }


}
