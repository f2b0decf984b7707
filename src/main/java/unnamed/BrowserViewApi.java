/*
 * Declares, with no behavior of its own, the operations a view component built on Android types
 * must offer. These cover loading and navigation calls, drawing onto a Canvas or from a Bitmap,
 * Bundle-based state saving, script evaluation, and many setters and queries. Every method is
 * abstract, so all state lives in implementations and the interface fixes no call order. Where a
 * void method takes a Message, ValueCallback or Runnable, that argument is the only channel in its
 * signature for handing something back to the caller.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Interface fields are implicitly public static final and methods implicitly public abstract, so
 * the explicit modifiers below change nothing and every concrete implementer must supply each
 * method.
 */
public interface BrowserViewApi {
	/**
	 * LAYER_ values run 0 to 2 with NONE as 0, and the same three-value pattern repeats for
	 * FOCUS_, ALIGN_ and CACHE_; because they are plain ints, LAYER_ONE equals FOCUS_ONE and the
	 * compiler cannot catch a value from the wrong group.
	 */
	public static final int LAYER_NONE = 0;
	public static final int LAYER_ONE = 1;
	public static final int LAYER_TWO = 2;
	public static final int FOCUS_NONE = 0;
	public static final int FOCUS_ONE = 1;
	public static final int FOCUS_TWO = 2;
	public static final int ALIGN_NONE = 0;
	public static final int ALIGN_ONE = 1;
	public static final int ALIGN_TWO = 2;
	public static final int CACHE_NONE = 0;
	public static final int CACHE_ONE = 1;
	public static final int CACHE_TWO = 2;
	public abstract Drawable getDrawable(int id, boolean enabled);
	public abstract void goBack();
	/**
	 * Each can* query pairs with the same-named action (goBack, goForward), but nothing here
	 * forces the query to be called first, so each implementation decides what an unchecked action
	 * does.
	 */
	public abstract boolean canGoBack();
	public abstract void sendEvent(String name, int arg1, int arg2);
	/**
	 * Its parameter type matches the return type of getSettings, so the two form a set/get pair.
	 */
	public abstract void setSettings(BrowserSettings settings);
	public abstract void goForward();
	public abstract boolean canGoForward();
	public abstract void setScrollable(boolean scrollable);
	public abstract void stopLoading();
	public abstract String getUrl();
	public abstract void reload();
	public abstract void setAutoPlay(boolean autoPlay);
	public abstract void refreshSelection();
	public abstract void clearCache();
	public abstract void clearHistory();
	public abstract void flushBuffer();
	public abstract void setRange(int start, int end);
	public abstract void postMessage(Message message);
	public abstract void setPlaceholder(Drawable placeholder);
	public abstract void setSize(int width, int height);
	public abstract IpMapping getItemAt(int index);
	/**
	 * Unlike loadUrl, this variant also takes a Message, which is the only way its void signature
	 * offers to notify the caller.
	 */
	public abstract void loadUrlWithHandler(String url, Message callback);
	public abstract void drawContent(Canvas canvas, boolean animated, boolean requireRender);
	public abstract void saveData(String path, String mimeType, String extra, Message message);
	public abstract void setNavigationIcons(
		int width, int progress, int clearButton, int forwardButton, int zoomInButton,
		int zoomOutButton, Drawable backIcon, Drawable forwardIcon, Drawable tabIcon);
	/**
	 * message is typed Object rather than Message, so the compiler accepts any argument here.
	 */
	public abstract boolean checkPermissions(String[] permissions, Object message);
	public abstract void setBackground(Drawable drawable);
	/**
	 * Returns a Bundle, the same type restoreState accepts, so the two form a save and restore
	 * pair.
	 */
	public abstract Bundle saveState();
	public abstract boolean isPlaying();
	public abstract void setHint(CharSequence hint);
	public abstract void setFocusable(boolean focusable);
	public abstract void destroyView();
	public abstract String getTitle();
	public abstract boolean isZoomEnabled();
	public abstract void loadUrl(String url);
	public abstract void pauseRendering();
	public abstract void setOverlay(Drawable drawable);
	public abstract void release();
	public abstract void closeConnection();
	public abstract void setTextSize(int textSize);
	public abstract void setDuration(int duration);
	public abstract void setMode(int mode);
	public abstract void setProgress(int progress);
	public abstract Point getScrollPosition();
	public abstract int getContentHeight();
	public abstract int getScale();
	public abstract boolean isFull();
	/**
	 * Returns Object, so callers must cast and check the result themselves.
	 */
	public abstract Object callHandler(String target, Bundle params);
	public abstract void evaluateScript(String js);
	public abstract boolean isEmpty();
	public abstract boolean isInitialized();
	public abstract void setAlpha(int alpha);
	public abstract boolean isSaved();
	public abstract void setMinHeight(int minHeight);
	public abstract ImageProcessor getController();
	/**
	 * onStart, onResume, onPause and onStop follow Android lifecycle callback names, but the
	 * interface enforces no order among them; callers decide when each runs.
	 */
	public abstract void onResume();
	public abstract void restoreState(Bundle savedState);
	public abstract void addHeader(String name, String value);
	/**
	 * Void with a caller-supplied boolean array, so flags is the only output channel in the
	 * signature; length is passed separately from flags.length.
	 */
	public abstract void fillFlags(int length, boolean[] flags);
	public abstract void showLoading();
	public abstract int getPageCount();
	public abstract void attachContext(Context context);
	/**
	 * The return type is ArrayList rather than List, which ties every implementation to that
	 * concrete class.
	 */
	public abstract ArrayList<BrowserHistory.HistoryItem> getHistoryItems();
	public abstract void setListener(BrowserListener listener);
	public abstract void setUserAgent(String userAgent);
	public abstract void setLayer(int layer);
	public abstract String getName();
	public abstract void setDimensions(int width, int height);
	public abstract void setBounds(int maxWidth, int minWidth);
	public abstract boolean isOffscreen();
	public abstract void setTitleText(CharSequence title);
	public abstract void fetchImage(String url, Message callback);
	public abstract void addDialogEntry(String type, String path, String params, String extra, String visited);
	public abstract int getMaxLength();
	public abstract void clearData();
	public abstract boolean isLoaded();
	public abstract void setEncoding(String encoding);
	/**
	 * Unlike loadUrl, this takes the content itself together with mimeType, encoding and a header
	 * map.
	 */
	public abstract void loadData(String data, String mimeType, String encoding, Map<String, String> headers);
	public abstract int getMinLength();
	public abstract int getContentWidth();
	public abstract void setSelection(int selection);
	@Deprecated
	public abstract Drawable decorateDrawable(Drawable drawable, int color, Bitmap.Config config);
	public abstract int getScrollOffset();
	public abstract void onStart();
	public abstract boolean isSupported(int feature);
	public abstract void setIcon(Drawable icon);
	public abstract void paintOver(Canvas canvas, boolean animated, boolean requireRender, boolean clearCache, boolean opaque);
	public abstract void setFlag(boolean enabled, int flag);
	public abstract void onStop();
	/**
	 * Its return type matches setSettingsHolder's parameter, both being BrowserCallback.
	 */
	public abstract BrowserCallback getSettingsHolder();
	public abstract void importList(String address, List<String> tasks, boolean enqueue);
	public abstract Bitmap getBitmap(int width);
	public abstract boolean isActive();
	public abstract void hideLoading();
	/**
	 * Takes a Runnable, so an implementation can run caller code when it chooses; the interface
	 * does not say when or on which thread.
	 */
	public abstract void drawBitmapAnimated(Bitmap bitmap, boolean progress, boolean column, boolean playing,
		boolean uncompressed, float color, float mode, Runnable callback);
	public abstract void setButton(ButtonData button);
	public abstract void onPause();
	public abstract void requestLayout();
	public abstract boolean hasFocus();
	public abstract void dispatchMessage(Message message);
	public abstract String getOriginalUrl();
	public abstract void addChildView(View child, ViewGroup.LayoutParams params);
	public abstract int getProgress();
	/**
	 * The Bundle comes back through ValueCallback.onReceiveValue, since the method itself returns
	 * nothing.
	 */
	public abstract void requestBundle(Bundle params, ValueCallback<Bundle> callback);
	/**
	 * Like requestBundle but for String results; evaluateScript takes only the script and offers
	 * no way to receive a value.
	 */
	public abstract void evaluateString(String js, boolean sync, int hash, ValueCallback<String> callback);
	public abstract void setCallback(ItemListener callback);
	public abstract void setVisible(boolean visible);
	public abstract void downloadFile(String path, String url, String encoding, Message message);
	public abstract boolean canCreateBitmap(Bitmap.Config config, String title, boolean visible, int width, int height);
	public abstract void recycle();
	public abstract RegistryMode getRegistryMode();
	public abstract void onAppExit();
	public abstract void postData(String path, int containerWidth, int containerHeight, Map<String, String> data);
	public abstract boolean isRecording();
	public abstract void setEnabledState(boolean enabledState);
	public abstract boolean isReady();
	public abstract void openDocument(String database, String version, String name, Message callback);
	public abstract boolean isEnabled();
	public abstract void invalidateAll();
	public abstract int getItemCount();
	public abstract void setMaxWidth(int maxWidth);
	/**
	 * Shares its first three parameters with drawContent and adds a Runnable.
	 */
	public abstract void drawThen(Canvas canvas, boolean animated, boolean requireRender, Runnable callback);
	public abstract void setPressed(boolean pressed);
	public abstract BrowserSettings getSettings();
	public abstract void setRenderMode(int mode);
	public abstract void setLongClickable(boolean longClickable);
	public abstract void setClickable(boolean clickable);
	/**
	 * Unlike the void drawing methods, this returns a boolean that callers can branch on.
	 */
	public abstract boolean drawAndCheck(Canvas canvas, boolean animated);
	public abstract boolean isOpen();
	public abstract void setSmooth(boolean smooth);
	public abstract void sendMessage(Message message);
	public abstract void resetState();
	public abstract void setOrientation(int orientation);
	public abstract void setSpan(int start, int end, boolean active);
	public abstract void setSelected(boolean selected);
	public abstract void addEntry(String name, int score, String timestamp, String mode);
	public abstract PageRenderer getRenderer();
	public abstract void submitForm(String path, String port, String name, String method, String password, Map<String, String> params);
	public abstract void setPageIndex(int index);
	public abstract void setTag(String tag, boolean enabled);
	public abstract boolean isSelectedState();
	public abstract void scrollToOffset(int x, int y);
	public abstract void setSettingsHolder(BrowserCallback settingsHolder);
	public abstract void setVisibility(boolean visibility);
	public abstract void overlayBitmap(Bitmap bitmap1, Bitmap bitmap2, int x, int y);
	public abstract void setColumn(int column);
}
