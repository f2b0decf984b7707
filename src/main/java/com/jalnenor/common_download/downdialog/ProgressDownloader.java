/*
 * Downloads one URL over OkHttp into a destination file and reports progress through a
 * ProgressResponseBody that a network interceptor wraps around each response body, so the listener
 * advances as save reads the stream. download enqueues the request, and a successful response is
 * written to the file from byte zero. When a connection or a write fails with a message that
 * mentions a timeout, an unexpected end of stream or a connection reset, the partial file is
 * deleted and download(0) starts again. One retry counter is shared by both failure paths and is
 * reset only after a complete write; other failures go to DownloadErrorListener.onError, and stop
 * cancels the latest call.
 */
package com.jalnenor.common_download.downdialog;

import android.util.Log;

import com.jalnenor.common_constant.AppHolder;
import com.jalnenor.fourth.NetWorkUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import unnamed.LogHelper;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class ProgressDownloader {
    public static final String TAG = "ProgressDownloader";
    /**
     * Seconds, used for both the read and the write timeout; the connect timeout stays at OkHttp's
     * default.
     */
    private static final int TIMEOUT_READ = 60;

    private String url;
    private File destination;
    private ProgressResponseBody.ProgressListener progressListener;
    private DownloadErrorListener downloadListener;
    private Call call;
    private OkHttpClient client;
    /**
     * Shared budget: after ten retries with no complete write in between, the next retryable
     * failure reports onError. Example: eleven timeouts in a row give ten restarts, then onError.
     */
    private int maxRetryCount = 10;
    private int currentRetryCount = 0;


    public ProgressDownloader(final String url, final File destination, final ProgressResponseBody.ProgressListener progressListener,
                              DownloadErrorListener downloadListener) {
        LogHelper.logDebug("ProgressDownloader:init");
        this.url = url;
        this.destination = destination;
        this.progressListener = progressListener;
        this.downloadListener = downloadListener;

        // The client is built once per downloader, so every retry reuses it and its interceptor.
        client = getProgressClient();
    }

    /**
     * Builds a plain GET for the address returned by DeviceHost.url; no Range header is set, so
     * each request fetches the whole body.
     */
    private Call newCall(long startPoint) {
        Request request = new Request.Builder()
                .url(com.jalnenor.common_repository.DeviceHost.url(url))
                .build();

        return client.newCall(request);
    }


    public OkHttpClient getProgressClient() {
        // The wrapped body reports progress only as save consumes it, not when the headers arrive.
        Interceptor interceptor = chain -> {
            Response originalResponse = chain.proceed(chain.request());
            return originalResponse.newBuilder()
                    .body(new ProgressResponseBody(originalResponse.body(), progressListener))
                    .build();
        };

        return new OkHttpClient.Builder()
                .addNetworkInterceptor(interceptor)
                .readTimeout(TIMEOUT_READ, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT_READ, TimeUnit.SECONDS)
                .build();
    }


    public void download(final long startPoint) {
        // Each call replaces the stored Call, so stop targets the most recent attempt, including a
        // retry.
        call = newCall(startPoint);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

                // A failed connection uses the same message test as a failed write, and any
                // partial file is deleted before the restart.
                if (currentRetryCount < maxRetryCount && shouldRetryAfterSaveError(e)) {
                    currentRetryCount++;

                    if (destination != null && destination.exists()) {
                        boolean deleteResult = destination.delete();
                        LogHelper.logError("ProgressDownloader delete broken file result = " + deleteResult);
                    }

                    LogHelper.logError("ProgressDownloader download failed. retry from start... attempt = " + currentRetryCount);
                    // Enqueues a new asynchronous call from inside the callback, so the retry does
                    // not block this thread.
                    download(0);
                } else {
                    LogHelper.logError("ProgressDownloader :download|onFailure:" + e.getMessage());
                    downloadListener.onError();
                    call.cancel();
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                LogHelper.logDebug("ProgressDownloader :download|onResponse");
                // Non-2xx statuses are not retried; the response is closed to release the
                // connection before onError.
                if (!response.isSuccessful()) {
                    LogHelper.logError("ProgressDownloader :download|onResponse:" + response.code());
                    response.close();
                    downloadListener.onError();
                    return;
                }
                save(response, startPoint);
            }
        });
    }


    /**
     * OkHttp reports a cancelled enqueued call through onFailure, which then applies the usual
     * retry test.
     */
    public void stop() {
        if (call != null) {
            call.cancel();
            call = null;
        }
    }

    private void save(Response response, long startPoint) {
        ResponseBody body = response.body();
        if (body == null) {
            downloadListener.onError();
            return;
        }
        InputStream inputStream = null;
        FileOutputStream outputStream = null;
        try {
            inputStream = body.byteStream();
            // Passing false for append truncates the file, so each attempt rewrites it from the
            // beginning.
            outputStream = new FileOutputStream(destination, false);
            byte[] buffer = new byte[8192];
            int bytesRead;
            // 按实际读取的字节数写入
            while ((bytesRead = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, bytesRead);
            }
            outputStream.flush();
            // Only a full write clears the budget, so a later run of failures starts with a fresh
            // set of retries.
            currentRetryCount = 0;//重置重试次数

        } catch (IOException e) {
            LogHelper.logError("ProgressDownloader catch IoException:" + e.getMessage());
            LogHelper.logError("ProgressDownloader catch currentRetryCount:" + currentRetryCount + " maxRetryCount:" + maxRetryCount);

            if (currentRetryCount < maxRetryCount && shouldRetryAfterSaveError(e)) {
                currentRetryCount++;

                try {
                    // The streams are closed before the delete so the file handle is released; the
                    // finally block closes them again.
                    if (outputStream != null) outputStream.close();
                } catch (Exception ignore) {
                }
                try {
                    if (inputStream != null) inputStream.close();
                } catch (Exception ignore) {
                }

                if (destination != null && destination.exists()) {
                    boolean deleteResult = destination.delete();
                    LogHelper.logError("delete broken file result = " + deleteResult);
                }

                LogHelper.logError("ProgressDownloader save failed. retry from start... attempt = " + currentRetryCount);
                download(0);
            } else {
                // A non-retryable error or an exhausted budget ends in onError, and the partial
                // file is left in place.
                downloadListener.onError();
            }
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    LogHelper.logError("ProgressDownloader finally input close IOException:" + e.getMessage());
                }
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    LogHelper.logError("ProgressDownloader finally output close IOException:" + e.getMessage());
                }
            }
        }
    }


    private boolean isConnectionReset(IOException e) {
        Log.i(TAG, "ProgressDownloader getMessage:" + e.getMessage());
        return (e.getMessage() != null && e.getMessage().contains("Connection reset")) && (NetWorkUtil.getWifiName(AppHolder.application).contains("M600"));
    }

    private boolean isConnectionTimeoutS18(IOException e) {
        Log.i(TAG, "ProgressDownloader getMessage:" + e.getMessage());
        return (e.getMessage() != null && e.getMessage().contains("timeout")) && (NetWorkUtil.getWifiName(AppHolder.application).contains("S18"));
    }

    private boolean shouldRetryInSave(IOException e) {
        String msg = e.getMessage();
        if (msg == null) return false;
        // 仅针对超时/连接被重置类问题允许重试
        return msg.contains("timeout") || msg.contains("Connection reset");
    }

    /**
     * Matches the exception message without regard to case, and a null message never retries.
     * Example: "Connection reset" lowercases to "connection reset" and matches, while "Canceled"
     * matches none of the phrases.
     */
    private boolean shouldRetryAfterSaveError(IOException e) {
        String msg = e.getMessage();
        if (msg == null) return false;
        msg = msg.toLowerCase();
        return msg.contains("timeout")
                || msg.contains("unexpected end of stream")
                || msg.contains("connection reset");
    }

    /**
     * Takes no arguments, so the cause of a failure is visible only in the log.
     */
    public interface DownloadErrorListener {
        void onError();
    }
}
