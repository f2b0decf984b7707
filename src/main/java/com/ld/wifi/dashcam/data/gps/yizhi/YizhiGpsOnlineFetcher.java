/*
 * Downloads a GPS text file and parses it in memory with YizhiGpsTxtParser, returning the points
 * without storing them. The URL is first resolved through YizhiGpsSupport, and the request runs on
 * that helper's HTTP client. Because execute() is synchronous, the calling thread blocks until the
 * whole body has been read.
 */
package com.ld.wifi.dashcam.data.gps.yizhi;

import com.ld.wifi.dashcam.data.gps.GpsInfoBean;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import kotlin.io.CloseableKt;
import androidx.annotation.NonNull;
import unnamed.LogHelper;

/**
 * 从设备 {@code gpsUrl} 拉取整文件并在内存中解析，不写入数据库。
 */
public final class YizhiGpsOnlineFetcher {

    public static final YizhiGpsOnlineFetcher INSTANCE = new YizhiGpsOnlineFetcher();

    private static final String TAG = "YizhiGpsOnlineFetcher";

    private YizhiGpsOnlineFetcher() {
    }

    @NonNull
    public List<GpsInfoBean> fetchInMemory(@NonNull String gpsUrlFromEntity) throws Exception {
        String url = YizhiGpsSupport.INSTANCE.resolveGpsDownloadUrl(gpsUrlFromEntity);
        LogHelper.INSTANCE.logDebugTagged(TAG, "fetchInMemory url=" + url);

        Request request = new Request.Builder().url(url).get().build();
        // Network errors from execute() propagate to the caller, and no response exists in that
        // case to close.
        Response response = YizhiGpsSupport.INSTANCE.getHttpClient().newCall(request).execute();
        Throwable failure = null;
        try {
            // A non-2xx status is thrown as an IllegalStateException carrying the code. The
            // finally block still closes the response.
            if (!response.isSuccessful()) {
                throw new IllegalStateException("HTTP " + response.code());
            }
            ResponseBody body = response.body();
            // A missing body is treated as empty text, which yields an empty list.
            String text = body != null ? body.string() : "";
            if (text == null) {
                text = "";
            }
            if (StringsKt.isBlank(text)) {
                return CollectionsKt.emptyList();
            }
            List<GpsInfoBean> parsed = YizhiGpsTxtParser.INSTANCE.parse(text);
            LogHelper.INSTANCE.logDebugTagged(TAG, "fetchInMemory parsed size=" + parsed.size() + " bytes=" + text.length());
            return parsed;
        } catch (Throwable e) {
            failure = e;
            throw e;
        } finally {
            // closeFinally closes the response on every path. If a failure is already propagating,
            // an exception from closing is added to it as suppressed.
            CloseableKt.closeFinally(response, failure);
        }
    }
}
