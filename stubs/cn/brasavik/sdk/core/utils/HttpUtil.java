// Stand-in for the (renamed) ad SDK cn.brasavik.sdk (vendor AAR, not served by Maven Central): only the members the project calls; no ad is ever served.
package cn.brasavik.sdk.core.utils;

import java.io.IOException;

public class HttpUtil {
    // Ad material download: no ad server here, so it fails at once.
    public static void asyncGetFile(String url, boolean hasAppId, byte[] appIdByte, HttpGetBytesCallback2 callback) {
        callback.onFailure(new IOException("no ad server"));
    }
}
