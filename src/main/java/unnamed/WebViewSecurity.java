/*
 * Static helpers that turn off WebView capabilities through its WebSettings or remove named
 * JavaScript interfaces. hardenWebView applies every helper to one view and its settings.
 */
package unnamed;

import android.webkit.WebSettings;
import android.webkit.WebView;

public class WebViewSecurity {
    public static void disableContentAccess(WebSettings settings) {
        settings.setAllowContentAccess(false);
    }

    public static void disableFileAccess(WebSettings settings) {
        // Covers plain file access and both flags that control access from file URLs.
        settings.setAllowFileAccess(false);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
    }

    public static void disableGeolocation(WebSettings settings) {
        settings.setGeolocationEnabled(false);
    }

    public static void restrictMixedContent(WebSettings settings) {
        // MIXED_CONTENT_NEVER_ALLOW stops HTTPS pages from loading HTTP subresources.
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
    }

    /**
     * Leaves the settings unchanged; hardenWebView still calls it as part of its sequence.
     */
    public static void applyNoOp(WebSettings settings) {
    }

    public static void hardenWebView(WebView webView) {
        WebSettings settings = webView.getSettings();

        // Order: file access first, then the interfaces, geolocation, mixed content and content
        // access; each step touches a separate setting.
        disableFileAccess(settings);
        removeJavascriptInterfaces(webView);
        applyNoOp(settings);
        disableGeolocation(settings);
        restrictMixedContent(settings);
        disableContentAccess(settings);
    }

    public static void removeJavascriptInterfaces(WebView webView) {
        // Each of the three names is removed independently of the others.
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
    }
}
