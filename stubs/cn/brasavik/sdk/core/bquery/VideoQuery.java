// Stand-in for the (renamed) ad SDK cn.brasavik.sdk (vendor AAR, not served by Maven Central): only the members the project calls; no ad is ever served.
package cn.brasavik.sdk.core.bquery;

import cn.brasavik.sdk.core.exception.ErrorCodes;

public class VideoQuery {
    // Ad video download: no ad server here, so it fails at once.
    public void load(String url, int retry, LoadCallback callback) {
        callback.onFail(ErrorCodes.LOAD_VIDEO_FAIL, "no ad server");
    }
}
