/*
 * Declares the callbacks and commands passed between a browser view and its host. These cover page
 * state and mode codes, loading and error reports, dialogs, file choosing, downloads, lifecycle
 * events, touch and scroll forwarding, and navigation. No behaviour is defined here; every method
 * is abstract, and each implementer decides what a call does.
 */
package unnamed;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.ValueCallback;

import java.util.HashMap;
import java.util.List;

public interface BrowserCallback {
  /**
   * State codes run from 0 to 6 in one sequence, so a single int holds exactly one of them.
   */
  int STATE_IDLE = 0;

  int STATE_LOADING = 1;

  int STATE_LOADED = 2;

  int STATE_ERROR = 3;

  int STATE_PAUSED = 4;

  int STATE_STOPPED = 5;

  int STATE_DESTROYED = 6;

  /**
   * Mode codes continue from 7 to 11 (0x7 to 0xb), so they never share a value with the state
   * codes 0 to 6.
   */
  int MODE_NORMAL = 0x7;

  int MODE_FULLSCREEN = 0x8;

  int MODE_POPUP = 0x9;

  int MODE_PRINT = 0xa;

  int MODE_SAVE = 0xb;

  /**
   * MODE_DEFAULT is 1, which lies outside the 7 to 11 range of the other mode codes and has the
   * same value as STATE_LOADING.
   */
  int MODE_DEFAULT = 1;

  void notifyProgress(int code, String title, String message, int progress);

  void setLoading(int state);

  void onRequestPermissionsResult(String[] permissions, int[] results, int[] flags, int requestCode);

  void onShowDialog(String url, int type, HashMap<String, String> params);

  void onCloseWindow(int windowId);

  boolean onShowFileChooser(String url, String[] acceptTypes, ValueCallback<Boolean> callback, boolean capture);

  void onPageFinished();

  void reload();

  void showDialog(String url, int type, HashMap<String, String> params);

  void onDownloadRequested(String url, String mimeType, boolean confirmed, String fileName);

  boolean onAuthRequest(BrowserViewApi view, String host);

  void onError(int code, String message);

  void onSizeChanged(int width, int height, int flags);

  void onActivityResult(String[] names, int[] values, int[] results, int[] codes);

  void loadUrl(String url);

  void goBack();

  void setScrollPosition(int x, int y);

  void setSource(String url, String data);

  void stopLoading();

  void clearCache();

  void setFullscreen(boolean fullscreen);

  void restoreState(Bundle state);

  void onResume();

  void onPause();

  void onTabSelected(TabItem tab, TabInfo info, int index);

  void onDestroy();

  /**
   * Takes left, top, right and bottom in the same order as View.layout, followed by the view
   * concerned.
   */
  void onLayout(int left, int top, int right, int bottom, View view);

  void attachView(View view);

  boolean onTouchDown(MotionEvent event, View view);

  /**
   * Parameters follow the order of View.overScrollBy, with the view appended at the end.
   */
  boolean onTouchEvent(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent, View view);

  boolean onTouchMove(MotionEvent event, View view);

  /**
   * Parameters follow View.onOverScrolled, with the view appended at the end.
   */
  void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY, View view);

  Object callHandler(String method, Bundle args);

  boolean onTouchUp(MotionEvent event, View view);

  void release();

  void invalidate();

  void onMessage(int what, int arg, String message, boolean handled);

  boolean confirm(String title, String message);

  void onProgress(int progress, String message);

  void reportEvent(String event, boolean success, long time, String detail, int code);

  int findMatches(String text, List<String> matches);

  Object invokeMethod(String method, Bundle args, Object arg1, Object arg2, Object arg3, Object arg4);

  /**
   * Arguments follow View.onScrollChanged: the new left and top come first, then the old ones.
   */
  void onScrollChanged(int left, int top, int oldLeft, int oldTop);

  void hide();

  boolean canGoBack();

  void onItemSelected(int position, int id, String text);

  void show();

  void pause();

  void onReceivedError(BrowserViewApi view, String message);

  void setEnabledState(boolean enabled, boolean visible);

  void showToast(int duration, String message);

  boolean onCookieSet(String url, CookieInfo cookie);

  void onNotify(String tag, String title, String message, int id);

  void onStop();
}
