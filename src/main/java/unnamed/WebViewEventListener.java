/*
 * Callback interface with five methods. Each receives a com.tencent.smtt.sdk.y source and a
 * Bundle, along with differing int, long and String arguments.
 */
package unnamed;

import android.os.Bundle;

public interface WebViewEventListener {
    void onWebViewEvent(com.tencent.smtt.sdk.y source, int i, String str, Bundle bundle);

    void onWebViewTransfer(com.tencent.smtt.sdk.y source, int i, long j, int i2, Bundle bundle);

    void onWebViewTiming(com.tencent.smtt.sdk.y source, long j, long j2, Bundle bundle);

    void onWebViewStatus(com.tencent.smtt.sdk.y source, int i, String str, Bundle bundle);

    void onWebViewExtras(com.tencent.smtt.sdk.y source, Bundle bundle);
}
