/*
 * Reads a WebView's current URL from any thread, running the read on the main thread when needed
 * and blocking the caller until it finishes.
 */
package unnamed;

import android.util.Log;
import android.webkit.WebView;

import java.util.concurrent.CountDownLatch;

public class SafeGetUrl {
    private static final String TAG = "SafeGetUrl";
    private static final long TIMEOUT_MS = 200L;
    private String url;
    private WebView webView;

    public SafeGetUrl() {

    }

    public SafeGetUrl(WebView webView) {
        this.webView = webView;
    }

    /**
     * With no WebView set this returns an empty string. Off the main thread the result travels
     * through the url field, which the posted task writes before releasing the latch; the latch
     * wait has no time limit.
     */
    public String getUrl() {
        if (webView == null){
            return "";
        }
        if (ThreadChecker.isMainThread()) {
            return webView.getUrl();
        } else {
            // WebView 只能在主线程访问，切到主线程读取并等待结果
            CountDownLatch countDownLatch = new CountDownLatch(1);
            MainThreadExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    setUrl(webView.getUrl());
                    countDownLatch.countDown();
                }
            });
            try {
                countDownLatch.await();
            } catch (InterruptedException e) {
                Log.e(TAG, "getUrlMethod: InterruptedException "+e.getMessage(),e );
                // Restores the interrupt flag; url then still holds whatever value it had before,
                // possibly null or an earlier read.
                Thread.currentThread().interrupt();
            }
        }
        return url;
    }

    public WebView getWebView() {
        return webView;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setWebView(WebView webView) {
        this.webView = webView;
    }
}
