/*
 * Declares what a web view backend must provide: loading URLs and raw data, history navigation,
 * scrolling and zoom, text search, a JavaScript bridge, saving and restoring state, certificates
 * and passwords, and pause, resume and destroy. Settings are exposed through the X5 settings
 * interface. Callers register clients, listeners and handlers through the setters. They reach a
 * shared backend through ProviderHolder, and HitTestResult with its payload classes carries the
 * data for a hit test.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Picture;
import android.graphics.Point;
import android.net.http.SslCertificate;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.webkit.ValueCallback;

import com.tencent.smtt.export.external.interfaces.IX5WebSettings;

import java.io.BufferedWriter;
import java.io.File;
import java.util.Map;

public interface WebViewProvider {

    public static final int MODE_NONE = 0;

    public static final int MODE_ONE = 1;

    public static final int MODE_TWO = 2;

    boolean canGoForward();

    int getScrollX();

    /**
     * Pairs with restoreState; both take a Bundle and return a SavedState.
     */
    SavedState saveState(Bundle outState);

    boolean canZoomIn();

    void setViewClient(ViewClient client);

    boolean scrollUp(boolean toTop, int distance);

    void setVerticalScrollbarOverlay(boolean overlay);

    void setEncoding(String encoding);

    int getScrollY();

    /**
     * Same parameters as loadDataWithBaseUrl, except there is no base URL.
     */
    void loadWithData(String data, String mimeType, String encoding, String historyUrl);

    void setHorizontalScrollbarOverlay(boolean overlay);

    Picture capturePicture();

    @Deprecated
    boolean isTextSelectable();

    void setDownloadHandler(DownloadHandler handler);

    void setScrollbarFadingEnabled(boolean enabled);

    boolean scrollDown(boolean toBottom, int distance);

    void reload();

    void stopLoading();

    ViewExtension getViewExtension();

    @Deprecated
    View getZoomControls();

    void dumpState(BufferedWriter writer, int nestingLevel);

    @Deprecated
    boolean saveStateToFile(Bundle state, File file);

    void setScrollOffset(int x, int y);

    void setInitialProgress(int progress);

    @Deprecated
    void setTextSelectable(boolean selectable);

    boolean hasPendingFind(int count);

    boolean isLoading();

    void requestFocusNode(Message message);

    /**
     * The name given here is the key that getJavascriptObject and removeJavascriptInterface use
     * later.
     */
    void addJavascriptInterface(Object object, String name);

    String getOriginalUrl();

    SavedState getCurrentState();

    void clearMatches();

    void loadDataWithBaseUrl(String baseUrl, String data, String mimeType, String encoding, String historyUrl);

    boolean canGoBack();

    void clearCache(boolean includeDiskFiles);

    void clearHistory();

    @Deprecated
    void clearView();

    void computeScroll();

    boolean hasFocus();

    void refreshView();

    void destroy();

    SslCertificate getCertificate();

    void centerSelection();

    Bitmap getFavicon();

    View getHitTestResultView(String name, int flags);

    boolean canZoomOut();

    /**
     * The result comes back through the ValueCallback, not as a return value.
     */
    void evaluateJavascript(String script, boolean flag, ValueCallback<String> callback);

    int getContentHeight();

    int getProgress();

    @Deprecated
    float getScale();

    String getTitle();

    String getUrl();

    View getView();

    void goBack();

    HitTestResult getHitTestResult();

    void setSaveFormData(boolean save);

    void storePassword(String host, String username, String password);

    @Deprecated
    boolean findText(String text, boolean forward);

    IX5WebSettings getX5Settings();

    void resetZoom();

    void clearFormData();

    @Deprecated
    int findAllCount(String text);

    String[] getPasswords(String host, String realm);

    @Deprecated
    boolean restoreStateFromFile(Bundle state, File file);

    void loadUrl(String url);

    void postData(String url, byte[] postData);

    Object getJavascriptObject(String name);

    @Deprecated
    void setHttpAuth(String host, String realm, String auth);

    void requestImageRef(Message message);

    SavedState restoreState(Bundle inState);

    /**
     * onPause/onResume and pauseTimers/resumeTimers are separate pairs, and each pause has its own
     * resume.
     */
    void onPause();

    void onResume();

    void setPictureListener(PictureListener listener);

    void pauseTimers();

    @Deprecated
    boolean isSelectingText();

    void setPageTransitionThreshold(int threshold);

    void removeJavascriptInterface(String name);

    void resumeTimers();

    void clearSslPreferences();

    void setBackgroundColor(int color);

    void setNetworkAvailable(boolean networkUp);

    void setChromeClient(ChromeClient client);

    void setFindListener(FindListener listener);

    void loadUrlWithHeaders(String url, Map<String, String> headers);

    void requestPageDump(Message message);

    void setUserAgent(String userAgent);

    void setCertificate(SslCertificate certificate);

    /**
     * Reports whether destroy has been called, so callers can avoid using a destroyed backend.
     */
    boolean isDestroyed();

    /**
     * Both accessors synchronize on the holder, so a provider set on one thread is seen by
     * getProvider on another. getProvider returns null until setProvider is first called.
     */
    class ProviderHolder {
        private WebViewProvider provider;

        public synchronized WebViewProvider getProvider() {
            return provider;
        }

        public synchronized void setProvider(WebViewProvider provider) {
            this.provider = provider;
        }
    }

    @Deprecated
    interface PictureListener {
        void onNewPicture(WebViewProvider view, Picture picture);

        @Deprecated
        void onNewPictureWithFlag(WebViewProvider view, Picture picture, boolean flag);
    }

    /**
     * Receives the ordinal of the active match, the total number of matches, and whether counting
     * has finished.
     */
    interface FindListener {
        void onFindResultReceived(int activeMatchOrdinal, int numberOfMatches, boolean isDoneCounting);
    }

    /**
     * A plain record with public fields and matching getters and no validation; the fields default
     * to null, 0 and false.
     */
    class ValueRecord {
        public String value;
        public long timestamp;
        public boolean flag;

        public long getTimestamp() {
            return timestamp;
        }

        public String getValue() {
            return value;
        }

        public boolean getFlag() {
            return flag;
        }
    }

    class HitTestResult {
        /**
         * Type 0 is the default that a new result reports; setType does not check values against
         * these constants. TYPE_1 and TYPE_6 are deprecated.
         */
        public static final int HTTP_DTYPE = 0;
        @Deprecated
        public static final int TYPE_1 = 1;
        public static final int TYPE_2 = 2;
        public static final int TYPE_3 = 3;
        public static final int TYPE_4 = 4;
        public static final int TYPE_5 = 5;
        @Deprecated
        public static final int TYPE_6 = 6;
        public static final int TYPE_7 = 7;
        public static final int TYPE_8 = 8;
        public static final int TYPE_9 = 9;
        public static final int TYPE_10 = 10;
        private Object data;
        private Point point;
        private String extra;
        private boolean flag = false;
        private int type = 0;

        // No bitmap by default; subclasses may supply one.
        protected Bitmap getBitmap() {
            return null;
        }

        public Object getData() {
            return data;
        }

        public String getExtra() {
            return extra;
        }

        /**
         * Returns a copy, so callers cannot change the stored point. The Point copy constructor
         * throws NullPointerException if setPoint was never called.
         */
        public Point getPoint() {
            return new Point(point);
        }

        public int getType() {
            return type;
        }

        public boolean isFlag() {
            return flag;
        }

        public void setData(Object data) {
            this.data = data;
        }

        public void setExtra(String extra) {
            this.extra = extra;
        }

        /**
         * Stores the caller's object without copying it, so later changes to that Point show
         * through until the next getPoint copy.
         */
        public void setPoint(Point point) {
            this.point = point;
        }

        public void setFlag(boolean flag) {
            this.flag = flag;
        }

        public void setType(int type) {
            this.type = type;
        }

        /**
         * This and the classes below are inner, non-static classes, so each instance needs an
         * enclosing HitTestResult, as in result.new TextFlagData().
         */
        public class TextFlagData {
            public String text;
            public boolean flag;
        }

        public class TextPairData {
            public String first;
            public String second;
        }

        public class ImageData {
            public String first;
            public String second;
            public Bitmap bitmap;
            public long time;

            /**
             * Ignores this object's own bitmap field and returns the enclosing result's bitmap,
             * which is null unless a subclass overrides getBitmap.
             */
            public Bitmap getBitmap() {
                return HitTestResult.this.getBitmap();
            }
        }

        public class SizedImageData {
            public String text;
            public Bitmap bitmap;
            public long time;
            public int width;
            public int height;

            /**
             * Like ImageData, this returns the enclosing result's bitmap rather than its own
             * bitmap field.
             */
            public Bitmap getBitmap() {
                return HitTestResult.this.getBitmap();
            }
        }
    }
}
