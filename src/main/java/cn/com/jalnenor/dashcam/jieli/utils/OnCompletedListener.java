package cn.com.jalnenor.dashcam.jieli.utils;

/**
 * Result callback of the JieLi helpers (JSonManager.parseJSonData gives true when the file list
 * was read).
 */
public interface OnCompletedListener<T> {
    void onCompleted(T result);
}
