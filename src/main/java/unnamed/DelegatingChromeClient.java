/*
 * Passes each WebChromeClient2 callback on to a replaceable delegate, and does nothing while no
 * delegate is set. Callbacks that return boolean give back the delegate's answer, or false while
 * there is no delegate. Three methods differ: getDefaultVideoPoster and onShowFileChooser never
 * consult the delegate, and onShowCustomViewOrientation forwards to the delegate's
 * onShowCustomView. The delegate field is read afresh on every call, so setDelegate, including
 * setting it to null, takes effect from the next callback on.
 */
package unnamed;

import android.graphics.Bitmap;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.webkit.ValueCallback;

import com.tencent.smtt.export.external.interfaces.ConsoleMessage;

public class DelegatingChromeClient implements WebChromeClient2 {

    /**
     * Null means no handler, and every forwarding method checks it before each call. The field is
     * protected, so subclasses may read or replace it directly as well as through setDelegate.
     */
    protected WebChromeClient2 delegate;

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        // Returns false when no delegate is set, the same fallback used by every boolean callback
        // here.
        if (delegate != null) {
            return delegate.onConsoleMessage(consoleMessage);
        }
        return false;
    }

    @Override
    public Bitmap getDefaultVideoPoster() {
        // Always null; the delegate is not asked for a poster even when one is set.
        return null;
    }

    @Override
    public void onHideCustomView() {
        if (delegate != null) {
            delegate.onHideCustomView();
        }
    }

    @Override
    public void onReceivedIcon(WebViewProvider webViewProvider, Bitmap bitmap) {
        if (delegate != null) {
            delegate.onReceivedIcon(webViewProvider, bitmap);
        }
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback customViewCallback) {
        if (delegate != null) {
            delegate.onShowCustomView(view, customViewCallback);
        }
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String s, ResultCallback2 resultCallback2) {
        if (delegate != null) {
            delegate.onGeolocationPermissionsShowPrompt(s, resultCallback2);
        }
    }

    @Override
    public boolean onJsPrompt(WebViewProvider webViewProvider, String s, String s1, String s2, JsPromptResult jsPromptResult) {
        if (delegate != null) {
            // The JsPromptResult is handed on as is; this class never completes it itself,
            // including when no delegate is set and false is returned.
            return delegate.onJsPrompt(webViewProvider, s, s1, s2, jsPromptResult);
        }
        return false;
    }

    @Override
    public void onCloseWindow(WebViewProvider webViewProvider) {
        if (delegate != null) {
            delegate.onCloseWindow(webViewProvider);
        }
    }

    @Override
    public boolean onRequestFocus() {
        if (delegate != null) {
            return delegate.onRequestFocus();
        }
        return false;
    }

    @Override
    public void onPageFinished() {
        if (delegate != null) {
            delegate.onPageFinished();
        }
    }

    @Override
    public void onExceededDatabaseQuota(long l, long l1, QuotaUpdater quotaUpdater) {
        if (delegate != null) {
            // Both quota numbers and the QuotaUpdater go through unchanged; without a delegate the
            // updater is never called from here.
            delegate.onExceededDatabaseQuota(l, l1, quotaUpdater);
        }
    }

    @Override
    public void onProgressChanged(WebViewProvider webViewProvider, int i) {
        if (delegate != null) {
            delegate.onProgressChanged(webViewProvider, i);
        }
    }

    @Override
    public void onConsoleMessageLog(String s, int i, String s1) {
        if (delegate != null) {
            delegate.onConsoleMessageLog(s, i, s1);
        }
    }

    @Override
    public void onReceivedTitle(WebViewProvider webViewProvider, String s) {
        if (delegate != null) {
            delegate.onReceivedTitle(webViewProvider, s);
        }
    }

    @Override
    public boolean onJsConfirm(WebViewProvider webViewProvider, String s, String s1, JsResult jsResult) {
        if (delegate != null) {
            return delegate.onJsConfirm(webViewProvider, s, s1, jsResult);
        }
        return false;
    }

    @Override
    public void onShowCustomViewOrientation(View view, int i, CustomViewCallback customViewCallback) {
        // Forwards to the delegate's onShowCustomView, not its onShowCustomViewOrientation, so the
        // orientation value i is not passed on.
        if (delegate != null) {
            delegate.onShowCustomView(view, customViewCallback);
        }
    }

    @Override
    public boolean onCreateWindow(WebViewProvider webViewProvider, boolean b, boolean b1, Message message) {
        if (delegate != null) {
            return delegate.onCreateWindow(webViewProvider, b, b1, message);
        }
        return false;
    }

    @Override
    public void onSearchRequested(WebViewProvider webViewProvider, String s, boolean b) {
        if (delegate != null) {
            delegate.onSearchRequested(webViewProvider, s, b);
        }
    }

    @Override
    public boolean onShowFileChooser(WebViewProvider webView, ValueCallback<Uri[]> filePathCallback,
                                     FileChooserParams fileChooserParams) {
        // Always false and never forwarded, so filePathCallback is not invoked from this method;
        // onFileChooserPrompt is the chooser method that is forwarded.
        return false;
    }

    @Override
    public void onReachedMaxAppCacheSize(String s, String s1, long l, long l1, long l2, QuotaUpdater quotaUpdater) {
        if (delegate != null) {
            delegate.onReachedMaxAppCacheSize(s, s1, l, l1, l2, quotaUpdater);
        }
    }

    @Override
    public void onFileChooserPrompt(ValueCallback<Uri[]> valueCallback, String s, String s1, boolean b) {
        if (delegate != null) {
            delegate.onFileChooserPrompt(valueCallback, s, s1, b);
        }
    }

    @Override
    public boolean onJsAlert(WebViewProvider webViewProvider, String s, String s1, JsResult jsResult) {
        if (delegate != null) {
            return delegate.onJsAlert(webViewProvider, s, s1, jsResult);
        }
        return false;
    }

    @Override
    public boolean onJsPromptConfirm(WebViewProvider webViewProvider, String s, String s1, JsResult jsResult) {
        if (delegate != null) {
            return delegate.onJsPromptConfirm(webViewProvider, s, s1, jsResult);
        }
        return false;
    }

    @Override
    public void onGetVisitedHistory(ValueCallback<String[]> valueCallback) {
        if (delegate != null) {
            delegate.onGetVisitedHistory(valueCallback);
        }
    }

    @Override
    public void onFullscreenExit() {
        if (delegate != null) {
            delegate.onFullscreenExit();
        }
    }

    @Override
    public void onRequestPermission(WebViewProvider webViewProvider) {
        if (delegate != null) {
            delegate.onRequestPermission(webViewProvider);
        }
    }

    @Override
    public void onRequestLocation(ValueCallback<Location> valueCallback, ValueCallback<Bundle> valueCallback1) {
        // Both callbacks go to the delegate unchanged; with no delegate, this class never calls
        // either of them.
        if (delegate != null) {
            delegate.onRequestLocation(valueCallback, valueCallback1);
        }
    }

    /**
     * Returns the current delegate, which may be null.
     */
    public WebChromeClient2 getDelegate() {
        return delegate;
    }

    public void setDelegate(WebChromeClient2 delegate) {
        // Accepts null, which turns every forwarding method into a no-op and makes every boolean
        // callback return false.
        this.delegate = delegate;
    }
}
