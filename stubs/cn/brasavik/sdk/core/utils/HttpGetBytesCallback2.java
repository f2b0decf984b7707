// Stand-in for the (renamed) ad SDK cn.brasavik.sdk (vendor AAR, not served by Maven Central): only the members the project calls; no ad is ever served.
package cn.brasavik.sdk.core.utils;

import java.io.IOException;

import cn.brasavik.sdk.core.domain.HttpResponse;

public interface HttpGetBytesCallback2 {
    void onFailure(IOException e);

    void onResponse(HttpResponse<byte[]> response);

    void onFailBefore(IOException e);
}
