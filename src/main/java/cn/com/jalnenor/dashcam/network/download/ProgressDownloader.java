/*
 * Downloads a URL into a local file from a given byte offset with OkHttp, writing the body through
 * a memory-mapped region of that file. download builds a ranged request and enqueues it, and a
 * successful response goes to save. A failure that looks like a connection reset is retried by
 * cloning the call, while the Wi-Fi name contains a fixed string and retries remain. A network
 * interceptor wraps each response body with the progress listener, and
 * DownloadErrorListener.onError is the only failure signal.
 */
package cn.com.jalnenor.dashcam.network.download;

import cn.com.LibApp;
import unnamed.LogHelper;
import cn.com.privemex.utils.WifiUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class ProgressDownloader {

    public static final String TAG = "ProgressDownloader";
    private String url;
    private File destination;
    private ProgressResponseBody.ProgressListener progressListener;
    private DownloadErrorListener downloadListener;
    private Call call;
    private OkHttpClient client;
    /**
     * This is the retry budget. currentRetryCount is never reset, so it counts retries across
     * every download() on this instance.
     */
    private int maxRetryCount = 200;
    private int currentRetryCount = 0;

    public ProgressDownloader(String url, File outPutFile,
                              ProgressResponseBody.ProgressListener progressListener, DownloadErrorListener downloadListener) {
        LogHelper.logDebug("ProgressDownloader:init");
        this.url = url;
        this.destination = outPutFile;
        this.progressListener = progressListener;
        this.downloadListener = downloadListener;
        client = getProgressClient();
    }

    private Call newCall(long startsPoint) {
        // The url passes through DeviceHost.url first. The Range header asks for everything from
        // startsPoint onward, so 1048576 gives "bytes=1048576-".
        Request request = new Request.Builder()
                .url(com.jalnenor.common_repository.DeviceHost.url(url))
                .header("RANGE", "bytes=" + startsPoint + "-")
                .build();
        return client.newCall(request);
    }

    public OkHttpClient getProgressClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Every response this client receives is wrapped, so the reads in save go through
        // ProgressResponseBody with progressListener.
        Interceptor interceptor = chain -> {
            Response originalResponse = chain.proceed(chain.request());
            return originalResponse.newBuilder()
                .body(new ProgressResponseBody(originalResponse.body(), progressListener))
                .build();
        };

        //增加拦截器
        builder.addNetworkInterceptor(interceptor);
        return builder.build();
    }

    public void download(long startsPoint) {
        call = newCall(startsPoint);
        // enqueue runs the callbacks on OkHttp's dispatcher threads, so both listeners are invoked
        // off the caller's thread.
        call.enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                // 下载失败
                if (currentRetryCount < maxRetryCount && isConnectionReset(e) && WifiUtils.getWifiName(LibApp.getInstance().getApplicationContext()).contains("M600")) {
                    // 重试逻辑
                    currentRetryCount++;
                    LogHelper.logErrorTagged(TAG, "Download failed. Retrying... (Attempt " + currentRetryCount + ")");
                    // clone() reuses the same request, so a retry asks again from the original
                    // startsPoint. The field is updated so that stop() cancels the newest attempt.
                    Call retryCall = call.clone();
                    ProgressDownloader.this.call = retryCall;
                    retryCall.enqueue(this);
                } else {
                    LogHelper.logErrorTagged(TAG, ":download|onFailure:" + e.getMessage());
                    downloadListener.onError();
                    call.cancel();
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                LogHelper.logDebugTagged(TAG, ":download|onResponse");
                // Any non-2xx code, including a refused range, closes the response and reports
                // onError. A 206 partial reply counts as successful.
                if (!response.isSuccessful()) {
                    LogHelper.logErrorTagged(TAG, ":download|onResponse:" + response.code());
                    response.close();
                    downloadListener.onError();
                    return;
                }
                save(response, startsPoint);
            }
        });
    }

    /**
     * Cancels the call stored by download(), or the latest retry clone kept in the same field.
     */
    public void stop() {
        if (call != null) {
            call.cancel();
            call = null;
        }
    }

    private void save(Response response, long startsPoint) {
        ResponseBody body = response.body();
        InputStream in = body.byteStream();
        RandomAccessFile savedFile = null;
        FileChannel fileChannel = null;
        try {
            savedFile = new RandomAccessFile(destination,"rw");
            fileChannel = savedFile.getChannel();
            // The mapped window starts at startsPoint and spans body.contentLength(). An unknown
            // length of -1 makes map throw IllegalArgumentException, and more bytes than announced
            // make put throw BufferOverflowException; both reach onError through the
            // RuntimeException catch.
            MappedByteBuffer mappedByteBuffer = fileChannel.map(FileChannel.MapMode.READ_WRITE, startsPoint,body.contentLength());
            byte[] buffer = new byte[1024];
            int len;
            // Copies in 1 KB chunks. Mapping past the end grows the file to startsPoint plus the
            // length up front, not as data arrives.
            while ((len = in.read(buffer)) != -1) {
                mappedByteBuffer.put(buffer,0,len);
            }
        } catch (IOException | RuntimeException e) {
            LogHelper.logErrorTagged(TAG, "catch IoException:" + e.getMessage());
            downloadListener.onError();
        } finally {
            // Each resource is closed separately, and a close failure also calls onError, even
            // when the copy itself finished.
            try {
                if (in != null) {
                    in.close();
                }
                if (fileChannel != null) {
                    fileChannel.close();
                }
                if (savedFile != null) {
                    savedFile.close();
                }
            } catch (IOException e) {
                LogHelper.logErrorTagged(TAG, "finally IOException:" + e.getMessage());
                downloadListener.onError();
            }
        }
    }

    /**
     * 判断是否为连接重置错误
     * @param e IOException
     * @return true if it's a "Connection reset" error, false otherwise
     */
    private boolean isConnectionReset(IOException e) {
        // Matching is done on the message text, so an exception with a null message never counts
        // as a reset.
        return e.getMessage() != null && e.getMessage().contains("Connection reset");
    }


    public interface DownloadErrorListener {
        void onError(); // 下载出现异常时调用
    }
}
